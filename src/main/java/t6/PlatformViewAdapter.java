/*
 * Wraps a plain View as a PlatformView and returns it from getView. dispose does nothing, so the
 * view is not released here.
 */
package t6;

import android.view.View;

import io.flutter.plugin.platform.PlatformView;

public final class PlatformViewAdapter implements PlatformView {
    public final View view;

    public PlatformViewAdapter(View view) {
        this.view = view;
    }

    @Override // io.flutter.plugin.platform.PlatformView
    public final void dispose() {
    }

    @Override // io.flutter.plugin.platform.PlatformView
    public final View getView() {
        return this.view;
    }
}
