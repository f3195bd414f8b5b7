// Stand-in for media3's UnknownSubtitlesExtractor (minified library code): a subtitle track with no parser.
package j1;

public final class p_2 implements q1.m_2 {
    public final r0.t_2 a;

    public p_2(r0.t_2 format) {
        a = format;
    }
}
