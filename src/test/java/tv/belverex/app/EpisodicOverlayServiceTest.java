/*
 * Robolectric tests drive the episodic break reminder end to end. A method call on handler 4 of
 * the platform channel makes the activity start the service with an ARM intent. The tests run that
 * intent through a ServiceController, then step the main looper's clock to check when the overlay
 * window appears, what it says, when it goes away and when the service stops itself. Cancel calls,
 * activity resumes and the overlay-permission methods are checked the same way, through the
 * intents the activity starts.
 */
package tv.belverex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import engine.DartMessenger;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class EpisodicOverlayServiceTest {
    /**
     * Milliseconds in a minute, so delays below read as minutes of playback.
     */
    private static final long MIN = 60_000L;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private DartMessenger dart;

    @Before
    public void boot() {
        ShadowChoreographer.setFrameDelay(Duration.ZERO); // drawing the overlay must not move the clock
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        activity = controller.get();
        // Every channel call in these tests goes through this messenger; its reply prints as kind
        // and value, such as "success true".
        dart = activity.flutterEngine.b.q;
        // Cleared so that getNextStartedService in arm() returns the ARM intent and not that
        // earlier one.
        shadowOf(activity).clearStartedServices(); // the CANCEL sent by onResume
    }

    /** Arms through handler 4 and runs the started service as Android would. */
    private ServiceController<EpisodicOverlayService> arm(Object... kv) {
        Map<String, Object> args = new HashMap<>();
        // Arguments come as alternating key and value, so kv must have an even length.
        for (int i = 0; i < kv.length; i += 2) args.put((String) kv[i], kv[i + 1]);
        // The handler replies true before the service runs; Robolectric only queues the started
        // intent, which the next line picks up.
        assertEquals("success true", dart.sendMethodCall("tv.belverex/platform/4", "arm", args).toString());
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals("tv.belverex.episodic.ARM", started.getAction());
        // create() and startCommand(0, 1) run onCreate and onStartCommand with that intent, so the
        // schedule counts from the current looper time.
        return Robolectric.buildService(EpisodicOverlayService.class, started).create().startCommand(0, 1);
    }

    private static void advance(long ms) {
        // idleFor moves the paused main looper's clock forward and runs every task that falls due
        // on the way, in time order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String body(EpisodicOverlayService s) {
        // Child 0 of the overlay holds the title and child 1 the message; null means no overlay is
        // up.
        return s.overlayView == null ? null : ((TextView) s.overlayView.getChildAt(1)).getText().toString();
    }

    @Test
    public void scheduleMarksTenMinuteRuleAndCleanUp() {
        EpisodicOverlayService s = arm("title", "Dune", "partMinutes", 45, "runtimeMinutes", 100).get();
        assertEquals(7411, shadowOf(s).getLastForegroundNotificationId());
        assertEquals("nabo_episodic", shadowOf(s).getLastForegroundNotification().getChannelId());
        // Partition 45 over runtime 100 puts marks at 45 and 90 minutes; nothing at 45 min minus 1
        // ms and the text at exactly 45 min shows the mark fires on time.
        advance(45 * MIN - 1);
        assertNull(s.overlayView);
        advance(1);
        assertEquals("End of part 1 (45 min). Time for a break?", body(s));
        advance(45 * MIN); // the mark at 90 is exactly ten minutes from the end: still reminded
        assertEquals("End of part 2 (45 min). Time for a break?", body(s));
        advance(12_000L); // default showSeconds
        assertNull(s.overlayView);
        // Worked time: the clock stands at 90 min + 12 s, and this step brings it to 160 min minus
        // 1 ms, one millisecond short of 100 + 60.
        advance(70 * MIN - 12_001L); // clean-up one hour after the 100-minute runtime
        assertFalse(shadowOf(s).isStoppedBySelf());
        advance(1);
        assertTrue(shadowOf(s).isStoppedBySelf());

        // A mark within ten minutes of the end is dropped; none left (or no part length) stops at once.
        EpisodicOverlayService t = arm("partMinutes", 45, "runtimeMinutes", 95).get();
        advance(45 * MIN);
        assertEquals("End of part 1 (45 min). Time for a break?", body(t));
        // Runtime 95 puts the 90-minute mark five minutes from the end, inside the ten-minute
        // window, so only part 1 is shown.
        advance(45 * MIN);
        assertNull(t.overlayView);
        // With runtime 54 the only mark, 45, is nine minutes from the end, so the schedule is
        // empty and the service stops on start.
        assertTrue(shadowOf(arm("partMinutes", 45, "runtimeMinutes", 54).get()).isStoppedBySelf());
        assertTrue(shadowOf(arm().get()).isStoppedBySelf());
        // No runtime: marks are laid over four hours (100 and 200 minutes).
        EpisodicOverlayService u = arm("partMinutes", 100, "showSeconds", 5).get();
        // Part 1 at 100 minutes hid after its 5 s, so the text read at exactly 200 minutes is part
        // 2's.
        advance(200 * MIN);
        assertEquals("End of part 2 (100 min). Time for a break?", body(u));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void overlayShownAndRemoved() {
        EpisodicOverlayService s = arm("title", "Heat", "partMinutes", 30, "runtimeMinutes", 170, "showSeconds", 5).get();
        advance(30 * MIN);
        View box = s.overlayView;
        // The window manager shadow lists the views currently added, so membership shows whether
        // the overlay window is attached.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(s.getSystemService(Context.WINDOW_SERVICE))).getViews();
        assertTrue(windows.contains(box));
        assertEquals("Heat", ((TextView) s.overlayView.getChildAt(0)).getText().toString());
        assertEquals("End of part 1 (30 min). Time for a break?", body(s));
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) box.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, lp.type);
        assertEquals(840, lp.width); // 420 dp at density 2
        assertEquals(64, lp.x);
        // showSeconds is 5 here: the same view is still up at 4.999 s and removed at 5 s.
        advance(4_999L);
        assertTrue(s.overlayView == box);
        advance(1);
        assertNull(s.overlayView);
        windows = ((ShadowWindowManagerImpl) Shadow.extract(s.getSystemService(Context.WINDOW_SERVICE))).getViews();
        assertFalse(windows.contains(box));
        // Hiding one overlay does not stop the service, since marks up to 160 minutes remain.
        assertFalse(shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void cancelAndResumeDropEverything() {
        ServiceController<EpisodicOverlayService> c = arm("partMinutes", 30, "runtimeMinutes", 170);
        EpisodicOverlayService s = c.get();
        advance(30 * MIN);
        assertTrue(s.overlayView != null);
        // cancel replies true and makes the activity start another intent, delivered below to the
        // same service as start id 2.
        assertEquals("success true", dart.sendMethodCall("tv.belverex/platform/4", "cancel", null).toString());
        c.withIntent(shadowOf(activity).getNextStartedService()).startCommand(0, 2);
        assertNull(s.overlayView);
        assertTrue(shadowOf(s).isStoppedBySelf());
        // 300 minutes passes every later mark and the clean-up time with nothing reappearing, so
        // the cancel also drops the posted tasks.
        advance(300 * MIN);
        assertNull(s.overlayView);

        c = arm("partMinutes", 30, "runtimeMinutes", 170);
        // Pause and resume make the activity start the service again with the intent left by
        // onResume, which ends the armed schedule as a cancel does.
        controller.pause().resume();
        c.withIntent(shadowOf(activity).getNextStartedService()).startCommand(0, 2);
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        advance(30 * MIN);
        assertNull(c.get().overlayView);

        // The other methods of handler 4.
        assertEquals("success false", dart.sendMethodCall("tv.belverex/platform/4", "canOverlay", null).toString());
        // Until the shadow grants it, canOverlay replies false.
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals("success true", dart.sendMethodCall("tv.belverex/platform/4", "canOverlay", null).toString());
        // requestOverlay replies true at once and opens the overlay-permission settings screen for
        // this package.
        assertEquals("success true", dart.sendMethodCall("tv.belverex/platform/4", "requestOverlay", null).toString());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }
}
