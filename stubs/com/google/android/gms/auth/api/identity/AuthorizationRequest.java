// Stand-in for Google Play services' AuthorizationRequest (fields kept as given).
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;
import android.os.Bundle;

import java.util.List;

public final class AuthorizationRequest {
    /** Requested scopes. */
    public final List m;
    /** Server client id. */
    public final String n;
    /** Id token requested. */
    public final boolean o;
    /** Offline access (server auth code) requested. */
    public final boolean p;
    public final Account q;
    /** Hosted domain. */
    public final String r;
    /** Account name from the client's settings. */
    public final String s;
    /** Force refresh. */
    public final boolean t;
    /** Resource parameters. */
    public final Bundle u;

    public AuthorizationRequest(List scopes, String serverClientId, boolean idToken, boolean offline, Account account,
            String hostedDomain, String accountName, boolean forceRefresh, Bundle params) {
        this.m = scopes;
        this.n = serverClientId;
        this.o = idToken;
        this.p = offline;
        this.q = account;
        this.r = hostedDomain;
        this.s = accountName;
        this.t = forceRefresh;
        this.u = params;
    }
}
