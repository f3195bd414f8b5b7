// Stand-in for media3's MediaItem (library code): what is to be played.
package r0;

public final class g0_2 {
    public final String a;
    public final c0_2 b;
    public final b0_2 c;
    public final j0_2 d;
    public final z_2 e;
    public final d0_2 f;

    public g0_2(String mediaId, z_2 clipping, c0_2 localConfiguration, b0_2 liveConfiguration, j0_2 metadata,
            d0_2 requestMetadata) {
        a = mediaId;
        b = localConfiguration;
        c = liveConfiguration;
        d = metadata;
        e = clipping;
        f = requestMetadata;
    }
}
