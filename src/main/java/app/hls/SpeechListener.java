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
        // done starts true, so error and final results are dropped until done is cleared. After
        // that, whichever of the two comes first is emitted once and sets done again.
        this.done = true;
    }

    /**
     * Codes 1 to 9 follow the SpeechRecognizer ERROR_ constants. Any other code goes through
     * unnamed.e_2.k with the prefix "code ".
     */
    public static String errorToText(int i) {
        if (i == 1) {
            return "network timeout";
        }
        if (i == 2) {
            return "network";
        }
        if (i == 3) {
            return "audio";
        }
        if (i == 4) {
            return "server";
        }
        if (i == 5) {
            return "client";
        }
        if (i == 6) {
            return "no speech";
        }
        if (i == 7) {
            return "no match";
        }
        if (i == 8) {
            return "recognizer busy";
        }
        if (i != 9) {
            return unnamed.e_2.k("code ", i);
        }
        return "permission denied";
    }

    public static String extractResult(Bundle bundle) {
        List<String> stringArrayList;
        // Only the first candidate is used. Returns null for a missing bundle or list, an empty
        // list, a null first entry, or text that is empty after o7.e_2.v0.
        if (bundle != null && (stringArrayList = bundle.getStringArrayList("results_recognition")) != null) {
            String str = (String) (!stringArrayList.isEmpty() ? stringArrayList.get(0) : null);
            if (str != null) {
                String text = o7.e_2.v0(str).toString();
                if (text.length() != 0) {
                    return text;
                }
            }
        }
        return null;
    }

    public final void emit(String str, Map map) {
        h_2 eventSink = this.listener;
        if (eventSink != null) {
            // The type key is put first, so an entry named type in map replaces it. Nothing is
            // sent without a listener.
            LinkedHashMap linkedHashMap = new LinkedHashMap(Collections.singletonMap("type", str));
            linkedHashMap.putAll(map);
            eventSink.a(linkedHashMap);
        }
    }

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
        // The field is cleared even when cancel or destroy throws, so a second release does
        // nothing.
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
    public final void onError(int i) {
        // Errors are always logged, even when done suppresses the event.
        Log.i("NABO", "speech: error " + i + " (" + errorToText(i) + ")");
        Map errorMap = s.g0(new b_2[]{new b_2("code", Integer.valueOf(i)), new b_2("message", errorToText(i))});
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
        String extractResult = extractResult(bundle);
        if (extractResult == null) {
            return;
        }
        emit("partial", Collections.singletonMap("text", extractResult));
    }

    @Override // android.speech.RecognitionListener
    public final void onReadyForSpeech(Bundle bundle) {
        emit("ready", q_2.m);
    }

    @Override // android.speech.RecognitionListener
    public final void onResults(Bundle bundle) {
        String extractResult = extractResult(bundle);
        Log.i("NABO", "speech: results chars=" + (extractResult != null ? extractResult.length() : -1));
        // A final event is sent even when no text was found, with a null text value.
        Map singletonMap = Collections.singletonMap("text", extractResult);
        if (this.done) {
            return;
        }
        this.done = true;
        emit("final", singletonMap);
    }

    @Override // android.speech.RecognitionListener
    public final void onRmsChanged(float f) {
    }

    public final Activity activity;
    public h_2 listener;
    public boolean done;
    public SpeechRecognizer recognizer;
}
