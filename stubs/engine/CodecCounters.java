// Stand-in for media3's DecoderCounters (library code); the callers only lock on it and pass it on.
package engine;

public final class CodecCounters {
}
