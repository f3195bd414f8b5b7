// Stand-in for media3's LoadErrorHandlingPolicy.LoadErrorInfo (m: how many times the load has failed).
package a6;

public final class e0_2 {
    public final int m;

    public e0_2(int errorCount) {
        this.m = errorCount;
    }
}
