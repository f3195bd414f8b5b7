// Stand-in for a Flutter embedding Runnable that delivers one key press (down, then up) to a view.
package io.flutter.plugin.platform;

import android.view.KeyEvent;
import android.view.View;

public final class f_2 implements Runnable {
    public final int keyCode;
    public final int mode;
    public final View view;

    public f_2(int keyCode, int mode, View view) {
        this.keyCode = keyCode;
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void run() {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}
