/*
 * Subclass of m0.c0_2 that returns 6 from q for every dataType. It returns 0 from r while
 * errorInfo.m is 3 or less, and defers to the parent after that.
 */
package app.hls;

import a6.e0_2;

import m0.c0_2;

public final class SegmentPolicy extends c0_2 {
    @Override // m0.c0_2
    public final int q(int dataType) {
        return 6;
    }

    @Override // m0.c0_2
    public final long r(e0_2 errorInfo) {
        if (errorInfo.m <= 3) {
            return 0L;
        }
        return super.r(errorInfo);
    }

    public SegmentPolicy(int minimumLoadableRetryCount) {
        super(minimumLoadableRetryCount);
    }
}
