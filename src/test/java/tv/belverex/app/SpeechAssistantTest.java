/*
 * Drives MainActivity's speech, assistant-role, voice-session, recognition-service and dream code
 * under Robolectric by sending method calls the way Dart would through the engine's messenger.
 * Each test checks the replies and the events that arrive on the speech event channel. Every test
 * boots its own activity or service, so no state carries from one test to the next. Recognizer
 * callbacks are fired by hand through the shadow of the latest SpeechRecognizer, so the order of
 * the triggers in a test is the order the expected events list must show.
 */
package tv.belverex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.Manifest;
import android.app.Activity;
import android.app.role.RoleManager;
import android.content.AttributionSource;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.IRecognitionListener;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;

import app.hls.AskSession;
import app.hls.SpeechListener;

import engine.DartMessenger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SpeechAssistantTest {
    /**
     * Method channel for the speech calls: available, start, stop, cancel, hasPermission and
     * requestPermission.
     */
    private static final String SPEECH = "tv.belverex/platform/5";
    /**
     * Method channel for the assistant-role calls: available, request and isDefault.
     */
    private static final String ASSISTANT = "tv.belverex/platform/9";

    /**
     * Runs the activity through Robolectric's full setup, so the engine and its channels exist
     * before the first method call.
     */
    private static MainActivity boot() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /**
     * Builds the Bundle a recognizer hands to its results callbacks, under
     * SpeechRecognizer.RESULTS_RECOGNITION's key, with the texts kept in order; results() gives an
     * empty list and results((String) null) gives a list holding one null.
     */
    private static Bundle results(String... texts) {
        Bundle b = new Bundle();
        b.putStringArrayList("results_recognition", new ArrayList<>(Arrays.asList(texts)));
        return b;
    }

    @Test
    public void speechStartsAndSendsEvents() {
        MainActivity activity = boot();
        DartMessenger dart = activity.flutterEngine.b.q;
        List<Object> events = new ArrayList<>();
        dart.listen("tv.belverex/speech", events::add);
        // Permission is granted first, because speechRefusalsAndPermission shows that start
        // replies false without RECORD_AUDIO.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals(true, dart.sendMethodCall(SPEECH, "available", null).value);
        // The locale argument must reach the recognizer intent as RecognizerIntent.EXTRA_LANGUAGE,
        // which the next assertion checks.
        assertEquals(true, dart.sendMethodCall(SPEECH, "start", Collections.singletonMap("locale", "de-DE")).value);
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        ShadowSpeechRecognizer shadow = shadowOf(recognizer);
        assertEquals("de-DE", shadow.getLastRecognizerIntent().getStringExtra("android.speech.extra.LANGUAGE"));
        shadow.triggerOnReadyForSpeech(new Bundle());
        // The padded text shows that partial results are trimmed: " hal " arrives as "hal".
        shadow.triggerOnPartialResults(results(" hal "));
        shadow.triggerOnEndOfSpeech();
        shadow.triggerOnResults(results("hallo welt"));
        shadow.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH); // after the final result: dropped
        assertEquals(true, dart.sendMethodCall(SPEECH, "stop", null).value);
        assertEquals(true, dart.sendMethodCall(SPEECH, "start", null).value);
        assertTrue(shadow.isDestroyed()); // a new start releases the previous recognizer
        // This error fires on the recognizer made by the second start, and it is expected as code
        // 2 with the text network.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        assertEquals(true, dart.sendMethodCall(SPEECH, "cancel", null).value);
        // Neither stop nor the dropped ERROR_NO_MATCH adds an event, while cancel adds one of type
        // cancelled.
        assertEquals("[{type=ready}, {type=partial, text=hal}, {type=end}, {type=final, text=hallo welt},"
                + " {type=error, code=2, message=network}, {type=cancelled}]", events.toString());
    }

    @Test
    public void speechRefusalsAndPermission() {
        MainActivity activity = boot();
        DartMessenger dart = activity.flutterEngine.b.q;
        List<Object> events = new ArrayList<>();
        dart.listen("tv.belverex/speech", events::add);
        // Without RECORD_AUDIO, hasPermission and start both refuse.
        assertEquals(false, dart.sendMethodCall(SPEECH, "hasPermission", null).value);
        assertEquals(false, dart.sendMethodCall(SPEECH, "start", null).value);
        // The reply stays open until onRequestPermissionsResult arrives with request code 7414.
        DartMessenger.Reply reply = dart.sendMethodCall(SPEECH, "requestPermission", null);
        assertEquals(7414, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(7414, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("success true", reply.toString());
        // the platform interrupts a request made while one is in flight (empty results): denied
        reply = dart.sendMethodCall(SPEECH, "requestPermission", null);
        assertEquals("success false", reply.toString());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals(true, dart.sendMethodCall(SPEECH, "hasPermission", null).value);
        // Once the permission is held, requestPermission replies true immediately, without waiting
        // for a result callback.
        assertEquals(true, dart.sendMethodCall(SPEECH, "requestPermission", null).value);
        // no recognition service on the device: start still replies true and sends an error event
        shadowOf(activity.getPackageManager()).removeService(new ComponentName(activity, NaboRecognitionService.class));
        assertEquals(false, dart.sendMethodCall(SPEECH, "available", null).value);
        assertEquals(true, dart.sendMethodCall(SPEECH, "start", null).value);
        // This is the only event in the list, so the earlier refused start and the permission
        // requests send nothing on the event channel.
        assertEquals("[{type=error, code=-1, message=no recognizer on this device}]", events.toString());
    }

    @Test
    public void assistantRoleIsRequested() {
        MainActivity activity = boot();
        DartMessenger dart = activity.flutterEngine.b.q;
        RoleManager roles = activity.getSystemService(RoleManager.class);
        // The request refuses while the role is not available on the device.
        assertEquals(false, dart.sendMethodCall(ASSISTANT, "request", null).value);
        shadowOf(roles).addAvailableRole(RoleManager.ROLE_ASSISTANT);
        assertEquals(true, dart.sendMethodCall(ASSISTANT, "available", null).value);
        assertEquals(true, dart.sendMethodCall(ASSISTANT, "request", null).value);
        // The role request is started for a result with request code 7413.
        assertEquals(7413, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        activity.onActivityResult(7413, Activity.RESULT_OK, null);
        // isDefault is read from the role being held, after the result has been delivered.
        shadowOf(roles).addHeldRole(RoleManager.ROLE_ASSISTANT);
        assertEquals(true, dart.sendMethodCall(ASSISTANT, "isDefault", null).value);

        NaboVoiceInteractionSessionService sessions =
                Robolectric.buildService(NaboVoiceInteractionSessionService.class).create().get();
        AskSession session = (AskSession) sessions.onNewSession(null);
        // The session's onCreate runs before onShow, in the order the platform uses.
        shadowOf(session).create();
        session.onShow(null, 0);
        // Showing the session opens MainActivity with the nabo_ask extra set.
        Intent ask = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), ask.getComponent().getClassName());
        assertTrue(ask.getBooleanExtra("nabo_ask", false));

        // the platform hands the service a Callback around the client's listener
        NaboRecognitionService service = Robolectric.buildService(NaboRecognitionService.class).create().get();
        // A one-element array, because the anonymous listener can only write through an
        // effectively final reference.
        int[] error = {0};
        IRecognitionListener client = new IRecognitionListener.Default() {
            @Override
            public void onError(int code) {
                error[0] = code;
            }
        };
        // The Callback constructor is not public, so it is built by reflection with a null
        // AttributionSource; starting with an empty intent must end in onError with ERROR_CLIENT.
        service.onStartListening(new Intent(), ReflectionHelpers.callConstructor(RecognitionService.Callback.class,
                from(RecognitionService.class, service), from(IRecognitionListener.class, client),
                from(AttributionSource.class, null)));
        assertEquals(SpeechRecognizer.ERROR_CLIENT, error[0]);
    }

    @Test
    public void dreamOpensTheScreensaver() {
        ServiceController<NaboDreamService> dream = Robolectric.buildService(NaboDreamService.class).create();
        // Starting the dream opens MainActivity with nabo_screensaver and then stops the service
        // itself.
        dream.get().onDreamingStarted();
        Intent intent = shadowOf(dream.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("nabo_screensaver", false));
        assertTrue(shadowOf(dream.get()).isStoppedBySelf());
    }

    @Test
    public void errorTextsAndResults() {
        String[] names = {"network timeout", "network", "audio", "server", "client", "no speech",
                "no match", "recognizer busy", "permission denied"};
        // Codes 1 to 9 map to names[code - 1]; for example, code 7 gives names[6], "no match".
        for (int code = 1; code <= 9; code++) assertEquals(names[code - 1], SpeechListener.errorToText(code));
        // Codes outside 1 to 9, such as 0 and 13, fall back to "code N".
        assertEquals("code 0", SpeechListener.errorToText(0));
        assertEquals("code 13", SpeechListener.errorToText(13));
        // Only the first entry is used, trimmed: "  hi " becomes "hi" and "other" is ignored.
        assertEquals("hi", SpeechListener.extractResult(results("  hi ", "other")));
        // A missing bundle, a missing key, an empty list, a null first entry and a blank first
        // entry all give null.
        assertNull(SpeechListener.extractResult(null));
        assertNull(SpeechListener.extractResult(new Bundle()));
        assertNull(SpeechListener.extractResult(results()));
        assertNull(SpeechListener.extractResult(results((String) null)));
        assertNull(SpeechListener.extractResult(results("   ")));
    }
}
