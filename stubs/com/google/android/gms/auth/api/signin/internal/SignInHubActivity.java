// Stand-in for Google Play services' sign-in hub activity (the consent screen host).
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class SignInHubActivity extends Activity {
    /** Runs result work on the main thread. */
    public final Executor m_3 = command -> new Handler(Looper.getMainLooper()).post(command);
}
