/*
 * Robolectric tests check how MainActivity hands intents to Dart. Extras on the launch intent are
 * held until a method call on handler 7 of the platform channel consumes them, while intents that
 * arrive later are pushed to Dart on the tv.belverex/app channel. Install-result intents are
 * checked too: a pending user action starts the confirmation activity only when it belongs to
 * another package.
 */
package tv.belverex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import engine.DartMessenger;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static MainActivity boot(Intent launch) {
        // setup() runs create, start and resume, so each call builds a fresh activity with its own
        // engine and launch extras.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private static Object call(MainActivity activity, String method) {
        // Only the reply value is returned; the one test that needs the reply kind reads it
        // directly.
        return activity.flutterEngine.b.q.sendMethodCall("tv.belverex/platform/7", method, null).value;
    }

    @Test
    public void launchExtrasAreKeptUntilConsumedOnce() {
        MainActivity activity = boot(new Intent(Intent.ACTION_MAIN).putExtra("nabo_search", "news"));
        // Each launch extra is handed out once: the first consume returns it, the second returns
        // null.
        assertEquals("news", call(activity, "consumeSearch"));
        assertNull(call(activity, "consumeSearch"));
        activity = boot(new Intent(Intent.ACTION_MAIN).putExtra("nabo_youtube", "abc"));
        assertEquals("abc", call(activity, "consume"));
        assertNull(call(activity, "consume"));
        activity = boot(new Intent(Intent.ACTION_MAIN).putExtra("nabo_screensaver", true));
        // Boolean extras read back false, not null, once consumed.
        assertEquals(true, call(activity, "consumeScreensaver"));
        assertEquals(false, call(activity, "consumeScreensaver"));
        activity = boot(new Intent(Intent.ACTION_MAIN).putExtra("nabo_ask", true));
        assertEquals(true, call(activity, "consumeAsk"));
        assertEquals(false, call(activity, "consumeAsk"));
        assertEquals(true, call(activity, "exitToBackground"));
        assertEquals("notImplemented", activity.flutterEngine.b.q
                .sendMethodCall("tv.belverex/platform/7", "nope", null).kind);
    }

    @Test
    public void laterIntentsReachDartWithTheFirstMatchingExtraOnly() {
        MainActivity activity = boot(new Intent(Intent.ACTION_MAIN));
        DartMessenger dart = activity.flutterEngine.b.q;
        List<String> seen = new ArrayList<>();
        // The replaced Dart handler records each message the activity pushes as channel and
        // message text.
        dart.setDartHandler((channel, message, reply) -> seen.add(channel + " " + message));
        // With both screensaver and search extras only the screensaver is sent, and search "x" is
        // dropped.
        activity.onNewIntent(new Intent().putExtra("nabo_screensaver", true).putExtra("nabo_search", "x"));
        activity.onNewIntent(new Intent().putExtra("nabo_ask", true));
        activity.onNewIntent(new Intent().putExtra("nabo_search", "cats"));
        activity.onNewIntent(new Intent().putExtra("nabo_youtube", "v1"));
        assertEquals(List.of("tv.belverex/app screensaver true", "tv.belverex/app askNabo null",
                "tv.belverex/app search cats", "tv.belverex/app play v1"), seen);
        // Later intents are sent and not stored, so nothing is left for consumeSearch.
        assertNull(call(activity, "consumeSearch"));
    }

    @Test
    public void installConfirmationStartsOnlyForAnotherPackagesActivity() {
        MainActivity activity = boot(new Intent(Intent.ACTION_MAIN));
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.Confirm");
        // Registering the installer activity lets the confirmation intent resolve.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(installer);
        Intent confirm = new Intent().setComponent(installer).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.onNewIntent(result(PackageInstaller.STATUS_PENDING_USER_ACTION).putExtra(Intent.EXTRA_INTENT, confirm));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(installer, started.getComponent());
        // The flags are exactly FLAG_ACTIVITY_NEW_TASK, so the read-URI grant on the original
        // intent is not carried over.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());

        Intent own = new Intent().setComponent(new ComponentName(activity, MainActivity.class));
        // An intent for this app's own activity, a pending action without an intent and a success
        // status all start nothing and send nothing to Dart.
        activity.onNewIntent(result(PackageInstaller.STATUS_PENDING_USER_ACTION).putExtra(Intent.EXTRA_INTENT, own));
        activity.onNewIntent(result(PackageInstaller.STATUS_PENDING_USER_ACTION));
        activity.onNewIntent(result(PackageInstaller.STATUS_SUCCESS));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.flutterEngine.b.q.sent.isEmpty());
    }

    private static Intent result(int status) {
        return new Intent("tv.belverex.INSTALL_RESULT").putExtra(PackageInstaller.EXTRA_STATUS, status);
    }
}
