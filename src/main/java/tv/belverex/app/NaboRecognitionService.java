/*
 * Recognition service that takes no audio: a start request is answered at once with ERROR_CLIENT
 * when a callback is given, and cancel and stop do nothing.
 */
package tv.belverex.app;

import android.content.Intent;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;

/**
 * Placeholder recognition service: every listening request is answered with
 * `SpeechRecognizer.ERROR_CLIENT`.
 */
public final class NaboRecognitionService extends RecognitionService {
    @Override
    public final void onCancel(final Callback callback) {
    }

    @Override
    public final void onStartListening(final Intent recognizerIntent, final Callback callback) {
        try {
            if (callback != null) {
                callback.error(SpeechRecognizer.ERROR_CLIENT);
            }
        } catch (final Throwable e) {
            // callback.error can throw the checked RemoteException; rethrow passes it on unchanged
            // instead of wrapping it.
            throw rethrow(e);
        }
    }

    @Override
    public final void onStopListening(final Callback callback) {
    }

    // Rethrows any exception unchanged, checked ones included.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
