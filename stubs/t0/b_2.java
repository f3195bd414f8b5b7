// Stand-in for media3's Cue (library code): one cue's text.
package t0;

public final class b_2 {
    public final CharSequence a;

    public b_2(CharSequence text) {
        a = text;
    }
}
