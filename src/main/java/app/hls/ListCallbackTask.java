/*
 * Runnable that, when run, gives a stored list to a listener through its a method, so
 * ResultDispatcher can move that call onto the UI thread.
 */
package app.hls;

import java.util.List;

import l6.h_2;

public final class ListCallbackTask implements Runnable {
    public final h_2 listener;
    public final List items;

    public ListCallbackTask(h_2 listener, List items, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.items = items;
    }

    @Override // java.lang.Runnable
    public final void run() {
        h_2 target = this.listener;
        List list = this.items;
        // Both branches make the same call, so mode does not change the result.
        switch (this.mode) {
            case 0:
                target.a(list);
                return;
            default:
                target.a(list);
                return;
        }
    }

    public final int mode;
}
