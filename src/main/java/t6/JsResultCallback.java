/*
 * Resolves a pending WebView JavaScript dialog once its asynchronous answer arrives. The kind
 * chooses the dialog: 0 is confirm, 1 is alert, and any other value is prompt. In every kind, a
 * failed result goes to HostApi.reportError and leaves the JsResult unresolved. invoke always
 * returns null.
 */
package t6;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import java.util.Objects;

public final class JsResultCallback implements functions.Callback {
    public final int kind;
    public final ChromeClientHandler owner;
    public final JsResult result;

    public JsResultCallback(ChromeClientHandler chromeClientHandler, JsResult jsResult, int kind) {
        this.kind = kind;
        this.owner = chromeClientHandler;
        this.result = jsResult;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        JsResult jsResult = this.result;
        ChromeClientHandler handler = this.owner;
        switch (this.kind) {
            case 0:
                AsyncResult confirmResult = (AsyncResult) obj;
                if (confirmResult.failed) {
                    bridge.HostApi confirmHost = handler.api.host;
                    Throwable confirmError = confirmResult.error;
                    // A failure must carry its Throwable. A null one throws NullPointerException
                    // before reporting.
                    Objects.requireNonNull(confirmError);
                    confirmHost.getClass();
                    bridge.HostApi.reportError(confirmError);
                    return null;
                } else if (Boolean.TRUE.equals(confirmResult.value)) {
                    jsResult.confirm();
                    return null;
                } else {
                    jsResult.cancel();
                    return null;
                }
            case 1:
                AsyncResult alertResult = (AsyncResult) obj;
                if (alertResult.failed) {
                    bridge.HostApi alertHost = handler.api.host;
                    Throwable alertError = alertResult.error;
                    Objects.requireNonNull(alertError);
                    alertHost.getClass();
                    bridge.HostApi.reportError(alertError);
                    return null;
                }
                // An alert has no choice to make, so any successful value confirms it.
                jsResult.confirm();
                return null;
            default:
                // The prompt kind needs a JsPromptResult, and any other JsResult would throw
                // ClassCastException here.
                JsPromptResult jsPromptResult = (JsPromptResult) jsResult;
                AsyncResult promptResult = (AsyncResult) obj;
                if (promptResult.failed) {
                    bridge.HostApi promptHost = handler.api.host;
                    Throwable promptError = promptResult.error;
                    Objects.requireNonNull(promptError);
                    promptHost.getClass();
                    bridge.HostApi.reportError(promptError);
                } else {
                    String text = (String) promptResult.value;
                    // A non-null string, the empty string included, confirms with that text. Null
                    // cancels the prompt.
                    if (text != null) {
                        jsPromptResult.confirm(text);
                    } else {
                        jsPromptResult.cancel();
                    }
                }
                return null;
        }
    }
}
