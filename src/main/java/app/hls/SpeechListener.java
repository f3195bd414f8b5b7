/*
 * Receives speech recognizer callbacks for MainActivity and forwards them to the listener field as
 * maps with a type key, dropping them when no listener is set. The done flag lets only the first
 * of error and final through per session. done starts true, so those two stay silent until other
 * code sets it to false. release cancels and destroys the recognizer and clears the field.
 */
package app.hls;

import android.app.Activity;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import l6.h_2;
import tv.belverex.app.MainActivity;
import v6.b_2;
import w6.q_2;
import w6.s;

public final class SpeechListener implements RecognitionListener {
    public SpeechListener(MainActivity mainActivity) {
        mainActivity.getClass();
        this.activity = mainActivity;
        this.done = true;
    }

    /**
     * Maps SpeechRecognizer error constants to short text; codes not listed go to unnamed.e_2.k
     * with the prefix code.
     */
    public static String errorToText(int error) {
        if (error == SpeechRecognizer.ERROR_NETWORK_TIMEOUT) {
            return "network timeout";
        }
        if (error == SpeechRecognizer.ERROR_NETWORK) {
            return "network";
        }
        if (error == SpeechRecognizer.ERROR_AUDIO) {
            return "audio";
        }
        if (error == SpeechRecognizer.ERROR_SERVER) {
            return "server";
        }
        if (error == SpeechRecognizer.ERROR_CLIENT) {
            return "client";
        }
        if (error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
            return "no speech";
        }
        if (error == SpeechRecognizer.ERROR_NO_MATCH) {
            return "no match";
        }
        if (error == SpeechRecognizer.ERROR_RECOGNIZER_BUSY) {
            return "recognizer busy";
        }
        if (error != SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS) {
            return unnamed.e_2.k("code ", error);
        }
        return "permission denied";
    }

    /**
     * Takes the first recognition candidate and passes it through o7.e_2.v0. Returns null for a
     * null bundle, a missing or empty list, a null first entry, or text that comes out empty.
     */
    public static String extractResult(Bundle bundle) {
        List<String> candidates;
        if (bundle != null && (candidates = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)) != null) {
            String first = !candidates.isEmpty() ? candidates.get(0) : null;
            if (first != null) {
                String text = o7.e_2.v0(first).toString();
                if (text.length() != 0) {
                    return text;
                }
            }
        }
        return null;
    }

    public final void emit(String type, Map map) {
        h_2 eventSink = this.listener;
        if (eventSink != null) {
            // LinkedHashMap keeps type as the first key, and a payload entry named type would
            // replace its value.
            LinkedHashMap event = new LinkedHashMap(Collections.singletonMap("type", type));
            event.putAll(map);
            eventSink.a(event);
        }
    }

    /**
     * Failures in cancel or destroy are logged, not rethrown, and the field is cleared either way,
     * so a second call finds null and skips the teardown.
     */
    public final void release() {
        SpeechRecognizer speechRecognizer = this.recognizer;
        if (speechRecognizer != null) {
            try {
                speechRecognizer.cancel();
                speechRecognizer.destroy();
            } catch (Throwable th) {
                Log.w("NABO", "speech: destroy failed", th);
            }
        }
        this.recognizer = null;
    }

    @Override // android.speech.RecognitionListener
    public final void onBeginningOfSpeech() {
        emit("speech", q_2.m);
    }

    @Override // android.speech.RecognitionListener
    public final void onBufferReceived(byte[] bArr) {
    }

    @Override // android.speech.RecognitionListener
    public final void onEndOfSpeech() {
        emit("end", q_2.m);
    }

    @Override // android.speech.RecognitionListener
    public final void onError(int error) {
        Log.i("NABO", "speech: error " + error + " (" + errorToText(error) + ")");
        Map errorMap = s.g0(new b_2[]{new b_2("code", Integer.valueOf(error)), new b_2("message", errorToText(error))});
        // The error is logged even when done is already set, but an event is emitted only for the
        // first terminal callback.
        if (this.done) {
            return;
        }
        this.done = true;
        emit("error", errorMap);
    }

    @Override // android.speech.RecognitionListener
    public final void onEvent(int i, Bundle bundle) {
    }

    @Override // android.speech.RecognitionListener
    public final void onPartialResults(Bundle bundle) {
        // Partial results are not gated by done, so they are still sent after a final or error
        // event.
        String text = extractResult(bundle);
        if (text == null) {
            return;
        }
        emit("partial", Collections.singletonMap("text", text));
    }

    @Override // android.speech.RecognitionListener
    public final void onReadyForSpeech(Bundle bundle) {
        emit("ready", q_2.m);
    }

    @Override // android.speech.RecognitionListener
    public final void onResults(Bundle bundle) {
        String text = extractResult(bundle);
        Log.i("NABO", "speech: results chars=" + (text != null ? text.length() : -1));
        // text can be null here and is still sent as the final event's text, and the log shows -1
        // chars for it.
        Map finalEvent = Collections.singletonMap("text", text);
        if (this.done) {
            return;
        }
        this.done = true;
        emit("final", finalEvent);
    }

    @Override // android.speech.RecognitionListener
    public final void onRmsChanged(float f) {
    }

    public final Activity activity;
    public h_2 listener;
    public boolean done;
    public SpeechRecognizer recognizer;
}
