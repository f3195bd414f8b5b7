/*
 * Goes foreground with an ongoing casting notification on each start command and asks to be
 * restarted after it is killed.
 */
package tv.belverex.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import io.flutter.view.n_2;

import platform.PlatformCompat;

/**
 * Foreground service with an ongoing notification while the app casts to
 * the TV.
 */
public final class RemoteTvService extends Service {
    /** Read (and ignored) by callers as a class-initialization touch. */
    public static int defaultValue;
    @Override
    public final IBinder onBind(final Intent intent) {
        // Start-only service: binding returns no interface.
        return null;
    }

    @Override
    public final int onStartCommand(final Intent intent, final int flags, final int startId) {
        final NotificationManager manager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from API 26 and are created before the notification is
        // posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            n_2.C();
            manager.createNotificationChannel(n_2.z());
        }
        final Notification notification = n_2.c(this)
                .setContentTitle("Casting to your TV")
                .setContentText("NaboTV is streaming to your TV")
                .setSmallIcon(getApplicationInfo().icon)
                .setOngoing(true)
                .build();
        // API 29 and up goes through PlatformCompat; earlier levels use startForeground with id
        // 4771. Both paths return START_STICKY, so the system may restart the service with a null
        // intent, which this method never reads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PlatformCompat.startForegroundSinceQ(this, notification);
            return START_STICKY;
        }
        startForeground(4771, notification);
        return START_STICKY;
    }
}
