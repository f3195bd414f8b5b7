// Stand-in for media3's TrackSelectionParameters language helper (library code): normalised language lists.
package r0;

import java.util.ArrayList;
import java.util.Locale;

public final class g1_2 {
    /** Normalises each tag to a lower-case BCP 47 tag with two-letter languages where one exists ("eng" -> "en"). */
    public static v4.i0_2 c(String... languages) {
        ArrayList out = new ArrayList();
        for (String language : languages) out.add(d(language));
        return v4.i0_2.n(out);
    }

    public static String d(String language) {
        if (language == null) return null;
        String tag = language.replace('_', '-').toLowerCase(Locale.ROOT);
        if (tag.isEmpty() || tag.equals("und")) return tag;
        String main = tag.split("-", 2)[0];
        if (main.length() == 3) {
            for (String two : Locale.getISOLanguages()) {
                if (new Locale(two).getISO3Language().equals(main)) {
                    return two + tag.substring(3);
                }
            }
        }
        return tag;
    }
}
