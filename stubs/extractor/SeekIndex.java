// Stand-in for media3's SeekMap (library code).
package extractor;

public interface SeekIndex {
    long getDurationUs();

    boolean isSeekable();
}
