// Stand-in for Kotlin's string-concatenation helper: each part as String.valueOf would give it.
package unnamed;

public class Strings {
    protected Strings() {
    }

    public static String concat(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        return text.toString();
    }
}
