package io.flutter.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Notification and service helpers for API levels above the minimum SDK: the channels of the
 * part-reminder and casting notices, their builders, foreground-service starts and receiver
 * registration with an export flag.
 */
public final class n_2 {
    public static final String EPISODIC_CHANNEL = "nabo_episodic";
    public static final String CAST_CHANNEL = "nabo_remote_tv";

    private static NotificationChannel episodicChannel;
    private static NotificationChannel castChannel;

    private n_2() {
    }

    /** API 26+: builds both notification channels once. */
    public static synchronized void C() {
        if (episodicChannel == null) {
            episodicChannel = new NotificationChannel(EPISODIC_CHANNEL, "Part reminders",
                    NotificationManager.IMPORTANCE_LOW);
        }
        if (castChannel == null) {
            castChannel = new NotificationChannel(CAST_CHANNEL, "TV casting",
                    NotificationManager.IMPORTANCE_LOW);
        }
    }

    /** API 26+: the part-reminder channel. */
    public static NotificationChannel d() {
        C();
        return episodicChannel;
    }

    /** API 26+: the casting channel. */
    public static NotificationChannel z() {
        C();
        return castChannel;
    }

    /** API 26+: a builder on the part-reminder channel. */
    public static Notification.Builder b(final Context context) {
        return new Notification.Builder(context, EPISODIC_CHANNEL);
    }

    /** A builder on the casting channel (no channel below API 26). */
    public static Notification.Builder c(final Context context) {
        return Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CAST_CHANNEL)
                : new Notification.Builder(context);
    }

    /** API 26+: starts a service that must go to the foreground. */
    public static ComponentName r(final Context context, final Intent intent) {
        return context.startForegroundService(intent);
    }

    /** API 33+: registers a receiver for broadcasts from the system or this app only. */
    public static Intent v(final Context context, final BroadcastReceiver receiver, final IntentFilter filter) {
        return context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
