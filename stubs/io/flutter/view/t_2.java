// Stand-in for the web-view plugin's wrapping display listener (kind 2) installed by DisplayTracker.
package io.flutter.view;

import android.hardware.display.DisplayManager;

import java.util.ArrayList;

/** Forwards display events to the wrapped listeners; a change of a display that is gone is dropped. */
public final class t_2 implements DisplayManager.DisplayListener {
    public final ArrayList listeners;
    public final DisplayManager displayManager;
    public final int kind;

    public t_2(ArrayList listeners, DisplayManager displayManager, int kind) {
        this.listeners = listeners;
        this.displayManager = displayManager;
        this.kind = kind;
    }

    @Override
    public void onDisplayAdded(int displayId) {
        for (Object listener : listeners) {
            ((DisplayManager.DisplayListener) listener).onDisplayAdded(displayId);
        }
    }

    @Override
    public void onDisplayRemoved(int displayId) {
        for (Object listener : listeners) {
            ((DisplayManager.DisplayListener) listener).onDisplayRemoved(displayId);
        }
    }

    @Override
    public void onDisplayChanged(int displayId) {
        if (displayManager.getDisplay(displayId) == null) return;
        for (Object listener : listeners) {
            ((DisplayManager.DisplayListener) listener).onDisplayChanged(displayId);
        }
    }
}
