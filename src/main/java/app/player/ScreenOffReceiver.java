package app.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import tv.belverex.app.MainActivity;

/**
 * Registered by handler group 3 (mode 3) after it launched another app. When the screen goes off
 * while that app is in front, the host activity is brought back to the front, so the TV wakes up
 * on this app. The host unregisters it once it is resumed, and on destroy.
 */
public final class ScreenOffReceiver extends BroadcastReceiver {
    public final int mode;
    public final MainActivity host;

    public ScreenOffReceiver(final int mode, final MainActivity host) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent == null || !Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) return;
        try {
            host.startActivity(new Intent(host, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        } catch (Throwable e) {
            Log.w("NaboLaunch", "screen off: could not return to the app: " + e);
        }
    }
}
