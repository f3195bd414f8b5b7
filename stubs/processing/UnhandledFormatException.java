// Stand-in for media3's AudioProcessor.UnhandledAudioFormatException (library code).
package processing;

import media.StreamFormat;

public final class UnhandledFormatException extends Exception {
    public final StreamFormat format;

    public UnhandledFormatException(StreamFormat format) {
        super("Unhandled input format: " + format);
        this.format = format;
    }
}
