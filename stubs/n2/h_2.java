// Stand-in for media3's SubtitleExtractor (minified library code): a side-loaded subtitle file read with a parser.
package n2;

public final class h_2 implements q1.m_2 {
    public final SubtitleParserFactory.Parser a;
    public final r0.t_2 b;

    public h_2(SubtitleParserFactory.Parser parser, r0.t_2 format) {
        a = parser;
        b = format;
    }
}
