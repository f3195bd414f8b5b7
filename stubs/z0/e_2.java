// Stand-in for media3's ExoPlaybackException (library code): a playback error with its error code.
package z0;

public final class e_2 extends Exception {
    /** Error code (as PlaybackException's codes, e.g. 2001 network failure, 4001 decoding failed). */
    public final int a;

    public e_2(String message, Throwable cause, int errorCode) {
        super(message, cause);
        a = errorCode;
    }
}
