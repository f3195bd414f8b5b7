// Stand-in for Google Play services' remote authorize call: it grants nothing and asks for consent.
package calls;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.util.ArrayList;

import auth.AuthorizationResult;
import identity.TaskClient;
import task.PendingTask;

public final class RequestCallback {
    public static final String ACTION_AUTHORIZE = "com.google.android.gms.auth.api.identity.AUTHORIZE";
    public final TaskClient client;
    public final AuthorizationRequest request;

    public RequestCallback(TaskClient client, AuthorizationRequest request) {
        this.client = client;
        this.request = request;
    }

    /** Completes the task with a result that holds only the consent screen's pending intent. */
    public void accept(TaskClient target, PendingTask task) {
        Context context = (Context) target.context;
        ArrayList<String> scopes = new ArrayList<>();
        for (Object scope : request.m) {
            scopes.add(String.valueOf(scope));
        }
        Intent consent = new Intent(ACTION_AUTHORIZE).setClass(context, SignInHubActivity.class)
                .putStringArrayListExtra("scopes", scopes)
                .putExtra("serverClientId", request.n)
                .putExtra("idTokenRequested", request.o)
                .putExtra("offlineAccess", request.p)
                .putExtra("forceRefresh", request.t)
                .putExtra("accountName", request.s)
                .putExtra("hostedDomain", request.r);
        if (request.u != null) consent.putExtra("resourceParameters", request.u);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, consent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Play services can instead complete with the granted tokens and no pending intent when
        // consent was already given.
        task.setResult(new AuthorizationResult(pendingIntent, null));
    }
}
