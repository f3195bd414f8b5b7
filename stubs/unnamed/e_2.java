// Stand-in for Kotlin's string-concatenation helper (minified), see unnamed.Strings.
package unnamed;

public final class e_2 {
    private e_2() {
    }

    public static String k(String prefix, int value) {
        return Strings.concat(prefix, value);
    }
}
