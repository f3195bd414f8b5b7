package auth;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import identity.TaskClient;
import reply.MethodResult;
import settings.ClientConfig;

/**
 * Google authorizer glue. One authorize call waits at a time in pendingResult; the consent result
 * or a failure answers it once.
 */
public final class Plugin {
    public static MethodResult pendingResult;
    /** The activity that shows consent; replies are delivered on its UI thread. */
    public static Activity host;
    /** Account of the last granted consent, offered to the next authorization. */
    public static String accountName;

    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }

    public static void initAuthorizer(Activity activity) {
        host = activity;
    }

    public static TaskClient createClient(Activity activity) {
        initAuthorizer(activity);
        return new TaskClient(activity, new ClientConfig(accountName));
    }

    /** The reply for a consent result: its granted data, or the failure it carries is thrown. */
    public static Map unwrap(Object result) {
        if (result instanceof RuntimeException) {
            throw (RuntimeException) result;
        }
        Bundle data = ((AuthorizationResult) result).data;
        String email = data.getString(TaskClient.EXTRA_EMAIL);
        if (email != null) {
            accountName = email;
        }
        return toResultMap(data);
    }

    public static Map toResultMap(Bundle data) {
        Map map = new LinkedHashMap();
        map.put("available", Boolean.TRUE);
        map.put("accessToken", data.getString(TaskClient.EXTRA_ACCESS_TOKEN));
        map.put("serverAuthCode", data.getString(TaskClient.EXTRA_SERVER_AUTH_CODE));
        map.put("idToken", data.getString(TaskClient.EXTRA_ID_TOKEN));
        map.put("email", data.getString(TaskClient.EXTRA_EMAIL));
        List scopes = data.getStringArrayList(TaskClient.EXTRA_GRANTED_SCOPES);
        map.put("grantedScopes", scopes != null ? scopes : Collections.emptyList());
        return map;
    }

    /** Answers the waiting authorize call, if any, once. */
    public static void reply(final Map payload) {
        final MethodResult result = pendingResult;
        pendingResult = null;
        if (result == null) {
            Log.w("MEDIAAPP", "GoogleAuthorizer: no pending authorize for " + payload);
            return;
        }
        Activity activity = host;
        if (activity != null) {
            activity.runOnUiThread(() -> result.success(payload));
        } else {
            result.success(payload);
        }
    }

    public static void sendResult(Map payload) {
        reply(payload);
    }
}
