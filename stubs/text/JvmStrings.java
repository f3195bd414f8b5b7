// Stand-in for Kotlin's string helpers under another name (see StringUtils).
package text;

public final class JvmStrings extends StringUtils {
    private JvmStrings() {
    }
}
