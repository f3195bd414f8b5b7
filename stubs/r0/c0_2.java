// Stand-in for media3's MediaItem.LocalConfiguration (library code): URI, MIME type, stream keys, side-loaded subtitles.
package r0;

import java.util.List;

public final class c0_2 {
    public final android.net.Uri a;
    public final String b;
    public final Object c;
    public final List d;
    public final v4.i0_2 e;
    public final long f;

    public c0_2(android.net.Uri uri, String mimeType, Object drmConfiguration, List streamKeys,
            v4.i0_2 subtitleConfigurations, long imageDurationMs) {
        a = uri;
        b = mimeType;
        c = drmConfiguration;
        d = streamKeys;
        e = subtitleConfigurations;
        f = imageDurationMs;
    }
}
