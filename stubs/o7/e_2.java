// Stand-in for Kotlin's StringsKt (minified), see text.StringUtils: w0 trimEnd, t0 substringBefore,
// r0 substringAfter, v0 trim, u0 take, p0 split, m0 isBlank, j0 contains.
package o7;

import java.util.List;

import text.StringUtils;

public final class e_2 {
    private e_2() {
    }

    public static String w0(String text, char trailing) {
        return StringUtils.trimEnd(text, trailing);
    }

    public static String t0(String text, char delimiter) {
        return StringUtils.substringBefore(text, delimiter);
    }

    public static String r0(String text, char delimiter) {
        return StringUtils.substringAfter(text, delimiter);
    }

    public static CharSequence v0(String text) {
        return StringUtils.trim(text);
    }

    public static String u0(String text, int count) {
        return StringUtils.take(text, count);
    }

    public static List p0(String text, String[] delimiters) {
        return StringUtils.split(text, delimiters);
    }

    public static boolean m0(String text) {
        return StringUtils.isBlank(text);
    }

    public static boolean j0(String text, String other, boolean ignoreCase) {
        return StringUtils.contains(text, other, ignoreCase);
    }
}
