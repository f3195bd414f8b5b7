/*
 * Checked exception for a failed AudioTrack setup, carrying the error code, the attempted
 * configuration in its message and whether a retry may succeed.
 */
package app.player;

import media.StreamFormat;

public final class AudioTrackInitException extends Exception {
    public final int errorCode;
    public final boolean recoverable;

    public AudioTrackInitException(int errorCode, int sampleRate, int channels, int bufferSize, StreamFormat format, boolean recoverable, RuntimeException cause) {
        // Example message: "AudioTrack init failed -1 Config(48000, 2, 4096) <format>
        // (recoverable)".
        super("AudioTrack init failed " + errorCode + " Config(" + sampleRate + ", " + channels + ", " + bufferSize + ") " + format + (recoverable ? " (recoverable)" : ""), cause);
        this.errorCode = errorCode;
        this.recoverable = recoverable;
    }
}
