package auth.defaults;

import com.google.android.gms.common.api.Scope;

import client.ScopeFlags;

public abstract class AuthScopes {
    /**
     * Created once, when the class is first initialized.
     */
    public static final ScopeFlags SCOPE_FLAGS = new ScopeFlags(2);

    // The scope objects are created here but not kept.
    static {
        new Scope("profile", 1);
        new Scope("email", 1);
    }
}
