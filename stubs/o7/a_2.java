// Stand-in for Kotlin's Charsets (minified): a is UTF-8, as text.TextEncoding.charset.
package o7;

import java.nio.charset.Charset;

public final class a_2 {
    public static final Charset a = text.TextEncoding.charset;

    private a_2() {
    }
}
