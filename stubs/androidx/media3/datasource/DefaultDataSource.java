// Stand-in for media3's DefaultDataSource (only its Factory is used).
package androidx.media3.datasource;

import android.content.Context;

public final class DefaultDataSource {
    /** Reads local sources itself and http(s) through the upstream factory. */
    public static final class Factory {
        public final Context context;
        public final DefaultHttpDataSource.Factory upstream;

        public Factory(Context context, DefaultHttpDataSource.Factory upstream) {
            this.context = context;
            this.upstream = upstream;
        }
    }
}
