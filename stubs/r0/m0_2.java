// Stand-in for media3's MimeTypes (library code): MIME normalisation and the track type of a MIME type.
package r0;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class m0_2 {
    static final Set<String> TEXT = new HashSet<>(Arrays.asList("application/x-media3-cues", "application/cea-608",
            "application/cea-708", "application/x-mp4-cea-608", "application/x-subrip", "application/ttml+xml",
            "application/x-quicktime-tx3g", "application/x-mp4-vtt", "application/x-rawcc", "application/vobsub",
            "application/pgs", "application/dvbsubs"));

    public static String l(String mimeType) {
        if (mimeType == null) return null;
        String m = mimeType.toLowerCase(Locale.ROOT);
        switch (m) {
            case "audio/x-flac": return "audio/flac";
            case "audio/mp3": return "audio/mpeg";
            case "audio/x-wav": return "audio/wav";
            default: return m;
        }
    }

    /** Track type: 1 audio, 2 video, 3 text, 4 image, 5 metadata, -1 unknown. */
    public static int h(String mimeType) {
        if (mimeType == null || mimeType.isEmpty()) return -1;
        String m = l(mimeType);
        if (m.startsWith("audio/")) return 1;
        if (m.startsWith("video/")) return 2;
        if (m.startsWith("text/") || TEXT.contains(m)) return 3;
        if (m.startsWith("image/")) return 4;
        if (m.equals("application/id3") || m.equals("application/x-emsg") || m.equals("application/x-scte35")
                || m.equals("application/x-icy")) return 5;
        // Unlike media3, which returns 6 for camera-motion data and checks registered custom MIME
        // types before giving up, this stub returns -1 here.
        return -1;
    }
}
