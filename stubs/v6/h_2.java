// Stand-in for Kotlin's Unit under its minified name; a is the one core.Unit instance.
package v6;

public final class h_2 {
    public static final core.Unit a = core.Unit.INSTANCE;

    private h_2() {
    }
}
