// Stand-in for media3's DecoderReuseEvaluation (library code); only passed along, never read.
package engine;

public final class ReuseInfo {
}
