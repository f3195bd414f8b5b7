// Stand-in for media3's DefaultHttpDataSource (only its Factory settings are used).
package androidx.media3.datasource;

public final class DefaultHttpDataSource {
    /** m: connect timeout ms, n: read timeout ms, o: allow cross-protocol redirects. */
    public static final class Factory {
        public int m = 8000;
        public int n = 8000;
        public boolean o;
    }
}
