// Stand-in for Kotlin's StringsKt (minified): h0 replace, i0 startsWith, g0 endsWith; see text.StringUtils.
package o7;

import text.StringUtils;

public final class m_2 {
    private m_2() {
    }

    public static String h0(String text, String oldValue, String newValue) {
        return StringUtils.replace(text, oldValue, newValue);
    }

    public static boolean i0(String text, String prefix, boolean ignoreCase) {
        return StringUtils.startsWith(text, prefix, ignoreCase);
    }

    public static boolean g0(String text, String suffix, boolean ignoreCase) {
        return StringUtils.endsWith(text, suffix, ignoreCase);
    }
}
