/*
 * Ties a bridge.HostApi to display-listener handling. listenForDisplays reads the host context's
 * DisplayManager and compares two listener lists, taken before and after a DisplayListenerProxy is
 * built. Listeners that appear only in the second list are unregistered and replaced.
 */
package t6;

import android.content.Context;
import android.hardware.display.DisplayManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class DisplayTracker {
    public final bridge.HostApi host;

    /**
     * The int argument does not change the outcome: each branch rejects a null hostApi through
     * getClass() and stores it.
     */
    public DisplayTracker(bridge.HostApi hostApi, int i) {
        switch (i) {
            case 1:
                hostApi.getClass();
                this.host = hostApi;
                return;
            case 2:
                hostApi.getClass();
                this.host = hostApi;
                return;
            case 3:
                hostApi.getClass();
                this.host = hostApi;
                return;
            case 4:
                hostApi.getClass();
                this.host = hostApi;
                return;
            default:
                hostApi.getClass();
                this.host = hostApi;
                return;
        }
    }

    public DisplayListenerProxy listenForDisplays() {
        DisplayManager displayManager = (DisplayManager) ((Context) this.host.context).getSystemService(Context.DISPLAY_SERVICE);
        // This list must be read before the proxy is constructed, so that the later list can show
        // what construction added.
        ArrayList listenersBefore = android.support.v4.media.session.b_2.e0(displayManager);
        DisplayListenerProxy proxy = new DisplayListenerProxy(this);
        ArrayList addedListeners = android.support.v4.media.session.b_2.e0(displayManager);
        // removeAll leaves only the entries missing from the earlier list. If nothing was added,
        // the proxy is returned with no registration changes.
        addedListeners.removeAll(listenersBefore);
        // Listeners registered between the two snapshots are swapped for a wrapping listener.
        if (!addedListeners.isEmpty()) {
            Iterator it = addedListeners.iterator();
            while (it.hasNext()) {
                // Each iteration unregisters one added listener and registers a new wrapper, built
                // from the whole added list and the manager.
                displayManager.unregisterDisplayListener((DisplayManager.DisplayListener) it.next());
                displayManager.registerDisplayListener(new io.flutter.view.t_2(addedListeners, displayManager, 2), null);
            }
        }
        return proxy;
    }
}
