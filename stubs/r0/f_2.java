// Stand-in for media3's AudioAttributes (library code): content type and usage of the played audio.
package r0;

public final class f_2 {
    /** Content type (2 music, 3 movie) and usage (1 media). */
    public final int a;
    public final int b;

    public f_2(int contentType) {
        a = contentType;
        b = 1;
    }

    /** The platform attributes for audio focus requests. */
    public android.media.AudioAttributes c() {
        return new android.media.AudioAttributes.Builder().setContentType(a).setUsage(b).build();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof f_2 && a == ((f_2) o).a && b == ((f_2) o).b;
    }

    @Override
    public int hashCode() {
        return 31 * a + b;
    }
}
