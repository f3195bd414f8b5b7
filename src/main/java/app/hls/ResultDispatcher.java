/*
 * Callback that takes a list and posts it to the listener on the activity's UI thread through
 * ListCallbackTask. It returns v6.h_2.a right away, before the listener has run.
 */
package app.hls;

import android.app.Activity;

import java.util.List;

import g7.l;
import l6.h_2;

public final class ResultDispatcher implements l {
    public final Activity activity;
    public final h_2 listener;

    public ResultDispatcher(Activity activity, h_2 listener, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.listener = listener;
    }

    @Override // g7.l
    public final Object a(Object obj) {
        // A non-list argument throws ClassCastException, and a null argument fails the getClass
        // check.
        List list = (List) obj;
        list.getClass();
        switch (this.mode) {
            case 0:
                this.activity.runOnUiThread(new ListCallbackTask(this.listener, list, 0));
                return v6.h_2.a;
            default:
                this.activity.runOnUiThread(new ListCallbackTask(this.listener, list, 1));
                return v6.h_2.a;
        }
    }

    public final int mode;
}
