// Stand-in for Flutter's DartExecutor.DartEntrypoint.
package c6;

public final class a_2 {
    public final String bundlePath;
    public final String function;

    public a_2(String bundlePath, String function) {
        this.bundlePath = bundlePath;
        this.function = function;
    }

    @Override
    public String toString() {
        // Flutter's DartEntrypoint prints a longer, labelled form instead.
        return bundlePath + ":" + function;
    }
}
