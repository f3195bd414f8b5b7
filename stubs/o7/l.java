// Stand-in for Kotlin's toIntOrNull (minified), see text.StringUtils.
package o7;

public final class l {
    private l() {
    }

    public static Integer f0(String value) {
        return text.StringUtils.toIntOrNull(value);
    }
}
