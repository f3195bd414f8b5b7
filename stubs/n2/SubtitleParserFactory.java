// Stand-in for media3's DefaultSubtitleParserFactory (library code): which subtitle formats have a parser.
package n2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class SubtitleParserFactory {
    static final Set<String> SUPPORTED = new HashSet<>(Arrays.asList("text/vtt", "text/x-ssa",
            "application/x-mp4-vtt", "application/x-subrip", "application/x-quicktime-tx3g",
            "application/pgs", "application/vobsub", "application/dvbsubs", "application/ttml+xml"));

    /** A parser for one subtitle MIME type (it keeps the format; nothing is decoded here). */
    public static final class Parser {
        public final String mimeType;

        Parser(String mimeType) {
            this.mimeType = mimeType;
        }
    }

    /** supportsFormat(format) */
    public boolean a(r0.t_2 format) {
        return format.m != null && SUPPORTED.contains(format.m);
    }

    /** create(format) */
    public Parser g(r0.t_2 format) {
        if (!a(format)) throw new IllegalArgumentException("Unsupported MIME type: " + format.m);
        return new Parser(format.m);
    }
}
