// authorize's failure listener (PlatformChannelHandler case 0): answers the waiting authorize call.
package consumers;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FailureConsumer {
    public final int kind;

    public FailureConsumer(int kind) {
        this.kind = kind;
    }

    public void onFailure(Exception error) {
        Log.w("MEDIAAPP", "GoogleAuthorizer: authorize failed: " + error.getMessage());
        Map payload = new LinkedHashMap();
        // available stays true even on failure; the reply marks the failure with an error entry
        // instead.
        payload.put("available", Boolean.TRUE);
        // String.valueOf turns a null message into the text "null".
        payload.put("error", String.valueOf(error.getMessage()));
        auth.Plugin.sendResult(payload);
    }
}
