// Stand-in for media3's DefaultLoadErrorHandlingPolicy (library code): retry counts and delays for failed loads.
package m0;

public class c0_2 {
    /** -1 = the default count for the data type. */
    public final int m;

    public c0_2() {
        this(-1);
    }

    public c0_2(int minimumLoadableRetryCount) {
        m = minimumLoadableRetryCount;
    }

    /** Minimum retry count: 6 for progressive live (data type 7), else 3, unless one was given. */
    public int q(int dataType) {
        return m == -1 ? (dataType == 7 ? 6 : 3) : m;
    }

    /** Retry delay: one second more per error so far, at most five seconds. */
    public long r(a6.e0_2 errorInfo) {
        return Math.min((errorInfo.m - 1) * 1000L, 5000L);
    }
}
