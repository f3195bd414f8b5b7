// Stand-in for media3's AudioSink interface (library code); callers only pass it on.
package app.player;

public interface SpeechController {
}
