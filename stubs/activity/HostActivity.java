// Stand-in for a library host-activity helper (library code): the code of the last result delivered.
package activity;

public final class HostActivity {
    public static volatile int stateCode;

    private HostActivity() {
    }
}
