/*
 * Checked exception for a stream format that cannot be played, keeping that format so callers can
 * report which one failed.
 */
package app.player;

import media.StreamFormat;
import processing.UnhandledFormatException;

public final class FormatPlaybackException extends Exception {
    public final StreamFormat format;
    /**
     * Wraps the processing-layer failure as the cause while adding the rejected format.
     */
    public FormatPlaybackException(UnhandledFormatException cause, StreamFormat format) {
        super(cause);
        this.format = format;
    }

    public FormatPlaybackException(String message, StreamFormat format) {
        super(message);
        this.format = format;
    }
}
