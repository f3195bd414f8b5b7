// Stand-in for media3's SeekMap.Unseekable (library code).
package extractor;

/**
 * Lacks media3 Unseekable's getSeekPoints method.
 */
public final class UnseekableIndex implements SeekIndex {
    public final long durationUs;

    public UnseekableIndex(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }
}
