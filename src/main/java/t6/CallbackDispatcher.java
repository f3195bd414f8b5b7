/*
 * Dispatches one callback to one of four behaviours, chosen by the kind number given at
 * construction. The target object is cast to a different type in each case: a callback, a
 * collection, the overlay service, or an Activity. Kinds 0 and 3 return Unit. Kinds 1 and 2 return
 * a string and an Integer.
 */
package t6;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;
import android.util.TypedValue;

import tv.belverex.app.EpisodicOverlayService;
import tv.belverex.app.MainActivity;

public final class CallbackDispatcher implements functions.Callback {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        core.Unit unit = core.Unit.INSTANCE;
        Object targetObject = this.target;
        switch (this.kind) {
            case 0:
                ((functions.Callback) targetObject).invoke(new AsyncResult(((core.Result) obj).value));
                return unit;
            case 1:
                Object collection = (collections.BaseCollection) targetObject;
                // Compares by identity, so a collection that holds itself prints a marker and not
                // its own contents.
                if (obj == collection) {
                    return "(this Collection)";
                }
                return String.valueOf(obj);
            case 2:
                Context context = (EpisodicOverlayService) targetObject;
                float dp = (Float) obj;
                // The unit is dp. The float is scaled by display density and
                // truncated, so 10 dp at density 2.0 gives 20.
                return Integer.valueOf((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
            default:
                Activity activity = (Activity) targetObject;
                auth.AuthorizationResult authorizationResult = (auth.AuthorizationResult) obj;
                PendingIntent pendingIntent = authorizationResult.pendingIntent;
                // A pending intent means the user must still grant consent, so it is launched and
                // its answer comes back through the Activity result with REQUEST_DEVICE_CONSENT.
                // Without one, the authorization data is sent at once.
                if (pendingIntent != null) {
                    try {
                        activity.startIntentSenderForResult(pendingIntent.getIntentSender(), MainActivity.REQUEST_DEVICE_CONSENT, null, 0, 0, 0, null);
                    } catch (Throwable error) {
                        // If the consent screen cannot be shown, a two-entry map is still sent:
                        // available is true, and error holds "consent_failed: " followed by the
                        // exception message.
                        tuple.ValuePair[] pairs = new tuple.ValuePair[2];
                        Log.w("MEDIAAPP", "GoogleAuthorizer: could not show consent: " + error.getMessage());
                        pairs[0] = new tuple.ValuePair("available", Boolean.TRUE);
                        String message = unnamed.Strings.concat("consent_failed: ", error.getMessage());
                        pairs[1] = new tuple.ValuePair("error", message);
                        auth.Plugin.sendResult(collections.MapUtils.mapOf(pairs));
                    }
                } else {
                    auth.Plugin.sendResult(auth.Plugin.toResultMap(authorizationResult.data));
                }
                return unit;
        }
    }
}
