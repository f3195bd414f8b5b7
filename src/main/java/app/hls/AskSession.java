/*
 * A voice-interaction session that never shows a UI of its own. Each time it is shown, it starts
 * MainActivity with the nabo_ask extra set to true and then hides itself at once.
 */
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
    public final void onShow(Bundle args, int showFlags) {
        super.onShow(args, showFlags);
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("nabo_ask", true);
        getContext().startActivity(intent);
        // Hiding right after the start leaves the screen to the activity.
        hide();
    }
}
