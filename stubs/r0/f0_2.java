// Stand-in for media3's MediaItem.SubtitleConfiguration (library code): one side-loaded subtitle file.
package r0;

public final class f0_2 {
    public final android.net.Uri a;
    public final String b;
    public final String c;
    public final String d;
    public final String e;

    /** Uri, MIME type, language, label and id as set on the builder. */
    public f0_2(a5.l builder) {
        a = builder.m;
        b = builder.n;
        c = builder.o;
        d = builder.p;
        e = builder.q;
    }
}
