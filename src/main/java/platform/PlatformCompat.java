package platform;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.Service;
import android.app.role.RoleManager;
import android.content.Intent;
import android.content.pm.ServiceInfo;

import tv.belverex.app.EpisodicOverlayService;

/**
 * Calls into framework APIs newer than the minimum SDK, kept apart so callers only reach them
 * behind their own SDK checks. The role methods all concern the assistant role.
 */
public final class PlatformCompat {
    private PlatformCompat() {
    }

    /** API 29+. */
    public static boolean isRoleAvailable(final RoleManager roleManager) {
        return roleManager.isRoleAvailable(RoleManager.ROLE_ASSISTANT);
    }

    /** API 29+. */
    public static boolean isRoleHeld(final RoleManager roleManager) {
        return roleManager.isRoleHeld(RoleManager.ROLE_ASSISTANT);
    }

    /** API 29+: the system screen that asks the user to grant the assistant role. */
    public static Intent createRoleRequest(final RoleManager roleManager) {
        return roleManager.createRequestRoleIntent(RoleManager.ROLE_ASSISTANT);
    }

    /** API 29+: mode of the draw-over-other-apps op for the package (0 = allowed). */
    public static int checkOp(final AppOpsManager appOps, final int uid, final String packageName) {
        return appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, uid, packageName);
    }

    /** API 34+: EpisodicOverlayService's notice, with the type its manifest entry declares. */
    public static void startForegroundWithType(final Service service, final Notification notice) {
        service.startForeground(EpisodicOverlayService.NOTIF_ID, notice, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }

    /** API 29+: RemoteTvService's notice, with the type its manifest entry declares. */
    public static void startForegroundSinceQ(final Service service, final Notification notice) {
        service.startForeground(4771, notice, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }
}
