// Stand-in for a web-view plugin's platform WebView: like the engine's WebView it listens for display changes.
package t6;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.View;
import android.webkit.WebView;

import io.flutter.plugin.platform.PlatformView;

public final class DisplayListenerProxy extends WebView implements PlatformView {
    public final DisplayTracker api;
    /** The listener this web view registers, as the browser engine does when a WebView is made. */
    public final DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
        }

        @Override
        public void onDisplayRemoved(int displayId) {
        }

        @Override
        public void onDisplayChanged(int displayId) {
            requestLayout();
        }
    };

    public DisplayListenerProxy(DisplayTracker api) {
        super((Context) api.host.context);
        this.api = api;
        ((DisplayManager) getContext().getSystemService(Context.DISPLAY_SERVICE)).registerDisplayListener(displayListener, null);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void dispose() {
    }
}
