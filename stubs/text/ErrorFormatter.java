// Stand-in for Kotlin's string-concatenation helper under another name (see unnamed.Strings).
package text;

public final class ErrorFormatter extends unnamed.Strings {
    private ErrorFormatter() {
    }
}
