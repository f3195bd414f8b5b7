// Stand-in for media3's Format (library code): the fields of one track's format that callers read.
package r0;

public final class t_2 {
    /** id, label, language, sample MIME type; the numeric fields are -1 (no value) unless given. */
    public String a;
    public String b;
    public String d;
    public int e;
    public int f;
    public int i = -1;
    public String j;
    public String l;
    public String m;
    public int s = -1;
    public int t = -1;
    public float u = -1f;

    public t_2(String id, String label, String language, String sampleMimeType) {
        a = id;
        b = label;
        d = language;
        m = m0_2.l(sampleMimeType);
    }

    /** A video format of the given size. */
    public t_2(String id, String sampleMimeType, int width, int height) {
        this(id, null, null, sampleMimeType);
        s = width;
        t = height;
    }
}
