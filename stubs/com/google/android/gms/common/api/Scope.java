// Stand-in for Google Play services' OAuth Scope.
package com.google.android.gms.common.api;

public final class Scope {
    public final String uri;
    public final int version;

    public Scope(String uri, int version) {
        this.uri = uri;
        this.version = version;
    }

    @Override
    public String toString() {
        return uri;
    }
}
