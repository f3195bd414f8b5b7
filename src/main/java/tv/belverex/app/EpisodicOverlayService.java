/*
 * Keeps a foreground service running while a title is watched in parts, and posts one
 * EpisodeOverlayTask per part mark plus one later OverlayTask on a main-thread handler. An ARM
 * intent first drops every callback left from an earlier arm and removes any overlay, so a new arm
 * replaces the old schedule. CANCEL and onDestroy clear the same handler and overlay through
 * removeOverlay, which also resets the shared overlayView field.
 */
package tv.belverex.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.LinearLayout;

import io.flutter.view.n_2;

import platform.PlatformCompat;

import app.hls.EpisodeOverlayTask;
import app.hls.OverlayTask;

/**
 * Reminds the user at every part mark while a title is watched in parts.
 * Runs in the foreground with a notification and posts one reminder task per
 * part mark, plus a final clean-up task after the end of the title.
 *
 * ARM extras: title (String), partMinutes (int), runtimeMinutes (int),
 * showSeconds (int). CANCEL drops all pending reminders and any overlay.
 */
public final class EpisodicOverlayService extends Service {
    private static final String ACTION_ARM = "tv.belverex.episodic.ARM";
    private static final String ACTION_CANCEL = "tv.belverex.episodic.CANCEL";
    public static final int NOTIF_ID = 7411;
    /** Read (and ignored) by callers as a class-initialization touch. */
    public static int defaultValue;

    /**
     * Every task is posted on this handler, so removeCallbacksAndMessages(null) drops the whole
     * schedule in one call; the tasks run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public LinearLayout overlayView;

    @Override
    public final IBinder onBind(Intent intent) {
        // Start-only service: binding returns no interface.
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a restart by the system, gives a null action; like an unknown
        // action it matches neither branch and the method returns START_NOT_STICKY without doing
        // anything.
        final String action = intent != null ? intent.getAction() : null;
        if (ACTION_CANCEL.equals(action)) {
            handler.removeCallbacksAndMessages(null);
            removeOverlay();
            stopSelf();
            return START_NOT_STICKY;
        }
        if (ACTION_ARM.equals(action)) {
            final String title = intent.getStringExtra("title") != null
                    ? intent.getStringExtra("title")
                    : "your film";
            final int partMinutes = intent.getIntExtra("partMinutes", 0);
            final int runtimeMinutes = intent.getIntExtra("runtimeMinutes", 0);
            final int showSeconds = intent.getIntExtra("showSeconds", 12);
            // A part length of zero or less gives no marks, so the service stops before it ever
            // goes foreground.
            if (partMinutes <= 0) {
                stopSelf();
                return START_NOT_STICKY;
            }
            startForegroundWithNotice(title);
            handler.removeCallbacksAndMessages(null);
            removeOverlay();
            final long partMs = partMinutes * 60_000L;
            // Without a runtime the schedule assumes four hours.
            final long runtimeMs = runtimeMinutes > 0
                    ? runtimeMinutes * 60_000L
                    : 4 * 3_600_000L;
            long scheduled = 0;
            int part = 1;
            // Example with partMinutes 30 and runtimeMinutes 100 (6,000,000 ms): marks at 30, 60
            // and 90 minutes are posted, and 120 fails the loop test. The 90-minute mark leaves
            // exactly ten minutes and is kept, because the skip test is strictly less than ten
            // minutes.
            while (part * partMs < runtimeMs) {
                // No reminder at marks within ten minutes of the end.
                if (runtimeMs - part * partMs < 10 * 60_000L) break;
                handler.postDelayed(
                        new EpisodeOverlayTask(this, title, part, partMinutes, showSeconds),
                        part * partMs);
                scheduled = part * partMs;
                part++;
            }
            // Nothing was posted, e.g. partMinutes 60 with runtime 65, where the only mark leaves
            // five minutes; the service stops even though it is already in the foreground.
            if (scheduled == 0) {
                stopSelf();
                return START_NOT_STICKY;
            }
            // The later of the last mark plus its display time plus one second, and the runtime.
            // Continuing the example: max(5,400,000 + 12,000 + 1,000, 6,000,000) is 6,000,000, so
            // the last task runs at 9,600,000 ms, 160 minutes after arming.
            final long endAt = Math.max(scheduled + showSeconds * 1000L + 1000L, runtimeMs);
            handler.postDelayed(
                    new OverlayTask(this, 0), endAt + 60L * 60_000L);
        }
        return START_NOT_STICKY;
    }

    private void startForegroundWithNotice(String title) {
        final NotificationManager nm =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from API 26, so the channel is created before the
        // notification is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            n_2.C();
            nm.createNotificationChannel(n_2.d());
        }
        final Notification notice = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? n_2.b(this)
                        : new Notification.Builder(this))
                .setSmallIcon(android.R.drawable.ic_media_pause)
                .setContentTitle("Watching " + title + " in parts")
                .setContentText("You'll get a reminder at each part mark")
                .build();
        // API 34 and up goes through PlatformCompat; older levels call startForeground with
        // NOTIF_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            PlatformCompat.startForegroundWithType(this, notice);
        } else {
            startForeground(NOTIF_ID, notice);
        }
    }

    public final void removeOverlay() {
        if (overlayView != null) {
            // The field is cleared before removeView, so a second call does nothing and a throwing
            // removeView (e.g. a view that is not attached) leaves no stale reference.
            final LinearLayout toRemove = overlayView;
            overlayView = null;
            try {
                ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(toRemove);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Posted tasks hold a reference to this service, so they are dropped before it is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        removeOverlay();
        super.onDestroy();
    }
}
