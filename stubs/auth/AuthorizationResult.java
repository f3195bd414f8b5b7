// Stand-in for Google Play services' AuthorizationResult.
package auth;

import android.app.PendingIntent;
import android.os.Bundle;

/** Either a consent pending intent, or the granted data (access token, server auth code, scopes...). */
public final class AuthorizationResult {
    public final PendingIntent pendingIntent;
    public final Bundle data;

    public AuthorizationResult(PendingIntent pendingIntent, Bundle data) {
        this.pendingIntent = pendingIntent;
        this.data = data;
    }
}
