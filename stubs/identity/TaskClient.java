// Stand-in for Google Play services' AuthorizationClient.
package identity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import auth.AuthorizationResult;
import gms.ServicesAvailability;
import gms.ServicesVersion;
import requests.RequestBuilder;
import task.PendingTask;

public final class TaskClient {
    /** Consent result extras: status code (0 success), its message, and the granted data. */
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_STATUS_MESSAGE = "statusMessage";
    public static final String EXTRA_ACCESS_TOKEN = "accessToken";
    public static final String EXTRA_SERVER_AUTH_CODE = "serverAuthCode";
    public static final String EXTRA_ID_TOKEN = "idToken";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_GRANTED_SCOPES = "grantedScopes";

    public final Object context;
    public final Object settings;
    /** For a client read from a consent intent: the AuthorizationResult, or the exception it failed with. */
    public Object result;

    public TaskClient(Context context, settings.ClientConfig settings) {
        this.context = context;
        this.settings = settings;
    }

    /** Runs the call; it fails at once when Google Play services is not available. */
    public PendingTask execute(int method, RequestBuilder call) {
        PendingTask task = new PendingTask();
        int status = ServicesAvailability.INSTANCE.isAvailable((Context) context, ServicesVersion.MIN_APK_VERSION);
        if (status != 0) {
            task.setException(new IllegalStateException("service_unavailable: " + status));
            return task;
        }
        try {
            call.callback.accept(this, task);
        } catch (RuntimeException e) {
            if (!task.complete) task.setException(e);
        }
        return task;
    }

    /** Reads the authorization result from the consent screen's result intent. */
    public static TaskClient fromIntent(Intent data) {
        TaskClient client = new TaskClient(null, new settings.ClientConfig(null));
        Bundle extras = data == null ? null : data.getExtras();
        int status = extras == null ? 8 : extras.getInt(EXTRA_STATUS, 0);
        if (status != 0) {
            String message = extras == null ? null : extras.getString(EXTRA_STATUS_MESSAGE);
            client.result = new IllegalStateException(status + ": " + (message != null ? message : "authorization failed"));
        } else if (extras.getString(EXTRA_ACCESS_TOKEN) == null && extras.getString(EXTRA_SERVER_AUTH_CODE) == null) {
            client.result = new IllegalStateException("8: no authorization result in intent");
        } else {
            client.result = new AuthorizationResult(null, extras);
        }
        return client;
    }
}
