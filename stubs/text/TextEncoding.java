// Stand-in for Kotlin's Charsets.UTF_8; o7.a_2.a is the same charset.
package text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class TextEncoding {
    public static final Charset charset = StandardCharsets.UTF_8;

    private TextEncoding() {
    }
}
