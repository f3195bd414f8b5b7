package app.hls;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.service.voice.VoiceInteractionSession;

import tv.belverex.app.MainActivity;

public final class AskSession extends VoiceInteractionSession {
    public AskSession(Context context) {
        super(context);
    }

    @Override // android.service.voice.VoiceInteractionSession
    public final void onShow(Bundle bundle, int i) {
        super.onShow(bundle, i);
        // The session shows no UI of its own. It opens MainActivity with the nabo_ask extra and
        // hides itself right away.
        Intent intent = new Intent(getContext(), (Class<?>) MainActivity.class);
        intent.addFlags(805306368);
        intent.putExtra("nabo_ask", true);
        getContext().startActivity(intent);
        hide();
    }
}
