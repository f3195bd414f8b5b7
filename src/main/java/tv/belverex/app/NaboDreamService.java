package tv.belverex.app;

import android.content.Intent;
import android.service.dreams.DreamService;

/**
 * Screensaver entry point: when the dream starts it opens the main activity
 * with the `nabo_screensaver` extra and finishes right away.
 */
public final class NaboDreamService extends DreamService {
    @Override
    public final void onDreamingStarted() {
        super.onDreamingStarted();
        // The dream only hands off; the main activity shows the screensaver.
        setInteractive(false);
        setFullscreen(true);
        final Intent intent = new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("nabo_screensaver", true);
        startActivity(intent);
        // Finishing right after starting the activity ends the dream at once.
        finish();
    }
}
