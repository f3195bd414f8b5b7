// Stand-in for media3's LoadEventInfo (minified library code): what was loaded, from where, how long it took.
package j1;

import java.util.Map;

public final class t_2 {
    public final android.net.Uri a;
    public final long b;
    public final Map c;
    public final long d;
    public final long e;
    public final long f;

    public t_2(long loadTaskId, android.net.Uri uri, Map responseHeaders, long elapsedRealtimeMs,
            long loadDurationMs, long bytesLoaded) {
        b = loadTaskId;
        a = uri;
        c = responseHeaders;
        d = elapsedRealtimeMs;
        e = loadDurationMs;
        f = bytesLoaded;
    }
}
