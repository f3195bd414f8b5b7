/*
 * Runs Google authorization end to end through MainActivity's platform channel 0 under
 * Robolectric. Each test boots the activity, optionally installs the services package, sends
 * authorize calls, sends the consent request started with code 9731, feeds its result back through
 * onActivityResult and then checks the reply text.
 */
package tv.belverex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import engine.DartMessenger;
import engine.DartMessenger.Reply;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Google authorization through handler 0 and the consent result 9731. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationTest {
    private static final String CH = "tv.belverex/platform/0";
    private MainActivity activity;
    private DartMessenger dart;

    private void boot() {
        // setup() takes the activity through to resumed, after which the engine's messenger is
        // read from it.
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        dart = activity.flutterEngine.b.q;
    }

    /**
     * Installs an enabled services package in the shadow package manager; before this the
     * available call answers false.
     */
    private void installServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.setLongVersionCode(12451000);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = true;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private Reply authorize() {
        Map<String, Object> args = new HashMap<>();
        args.put("scopes", Arrays.asList("email", "profile"));
        args.put("serverClientId", "web-client");
        Reply reply = dart.sendMethodCall(CH, "authorize", args);
        // Replies posted to the main looper only arrive once it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /** The consent screen the last authorize started (request 9731), as an intent. */
    private Intent consent() {
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(9731, request.requestCode);
        // Sending the request starts the consent activity, whose intent carries the request
        // extras.
        request.send();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Feeds the consent result back under request code 9731 and lets the posted reply run.
     */
    private void result(int code, Intent data) {
        activity.onActivityResult(9731, code, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void authorizeRepliesThroughConsent() {
        boot();
        installServices();
        assertEquals(true, dart.sendMethodCall(CH, "available", null).value);
        Reply first = authorize();
        Reply second = authorize();
        // A second authorize answers the waiting one with error=superseded and takes its place.
        assertEquals("success {available=true, error=superseded}", first.toString());
        assertEquals("pending", second.toString());
        Intent shown = consent();
        assertEquals(Arrays.asList("email", "profile"), shown.getStringArrayListExtra("scopes"));
        assertEquals("web-client", shown.getStringExtra("serverClientId"));
        result(Activity.RESULT_OK, new Intent().putExtra("accessToken", "tok").putExtra("email", "a@b.c")
                .putStringArrayListExtra("grantedScopes", new ArrayList<>(Arrays.asList("email"))));
        // Extras the result lacks are reported as null, and the email is kept as the next account.
        assertEquals("success {available=true, accessToken=tok, serverAuthCode=null, idToken=null, email=a@b.c,"
                + " grantedScopes=[email]}", second.toString());
        // The granted account is offered to the next authorization.
        Reply third = authorize();
        assertEquals("a@b.c", consent().getStringExtra("accountName"));
        result(Activity.RESULT_OK, new Intent().putExtra("serverAuthCode", "code"));
        assertEquals("code", ((Map) third.value).get("serverAuthCode"));
    }

    @Test
    public void authorizeWithoutScopesLeavesNextCallWaiting() {
        boot();
        installServices();
        // A call without scopes is refused with an error, and the next valid authorize still waits
        // for consent.
        assertEquals("error error requestedScopes cannot be null or empty null",
                dart.sendMethodCall(CH, "authorize", new HashMap<>()).toString());
        Reply reply = authorize();
        assertEquals("pending", reply.toString());
        consent();
        result(Activity.RESULT_CANCELED, null);
        assertEquals("success {available=true, error=cancelled}", reply.toString());
    }

    @Test
    public void unavailableFailedAndCancelled() {
        boot();
        assertEquals(false, dart.sendMethodCall(CH, "available", null).value);
        // Without the services package authorize answers available=false at once.
        assertEquals("success {available=false}", authorize().toString());
        installServices();
        Reply reply = authorize();
        result(Activity.RESULT_CANCELED, null);
        assertEquals("success {available=true, error=cancelled}", reply.toString());
        reply = authorize();
        // An OK result with a status reports it as status: message.
        result(Activity.RESULT_OK, new Intent().putExtra("status", 16).putExtra("statusMessage", "denied"));
        assertEquals("success {available=true, error=16: denied}", reply.toString());
        shadowOf(activity).setThrowIntentSenderException(true);
        // When sending the consent request throws, the call is answered at once with
        // consent_failed and the exception message.
        assertEquals("success {available=true, error=consent_failed: PendingIntent was canceled}", authorize().toString());
    }
}
