/*
 * Handles the asynchronous answer to a file chooser request. A failure is passed to
 * HostApi.reportError, and the ValueCallback is not called. A success carries a list of strings,
 * which are parsed into Uri objects.
 */
package t6;

import android.net.Uri;
import android.webkit.ValueCallback;

import java.util.List;
import java.util.Objects;

public final class FileChooserCallback implements functions.Callback {
    public final boolean allowMultiple;
    public final ValueCallback callback;
    public final ChromeClientHandler owner;

    public FileChooserCallback(ChromeClientHandler chromeClientHandler, boolean allowMultiple, ValueCallback callback) {
        this.owner = chromeClientHandler;
        this.allowMultiple = allowMultiple;
        this.callback = callback;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        AsyncResult asyncResult = (AsyncResult) obj;
        if (asyncResult.failed) {
            bridge.HostApi hostApi = this.owner.api.host;
            Throwable error = asyncResult.error;
            // A failed result is expected to carry its Throwable, and a null one throws here
            // before any reporting.
            Objects.requireNonNull(error);
            hostApi.getClass();
            bridge.HostApi.reportError(error);
            return null;
        }
        List list = (List) asyncResult.value;
        Objects.requireNonNull(list);
        // The Uri array is delivered only when allowMultiple is true. Each string becomes one
        // element, so a list of two strings gives two Uris in the same order.
        if (this.allowMultiple) {
            Uri[] uris = new Uri[list.size()];
            for (int i = 0; i < list.size(); i++) {
                uris[i] = Uri.parse((String) list.get(i));
            }
            this.callback.onReceiveValue(uris);
        }
        return null;
    }
}
