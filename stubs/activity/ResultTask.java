// Stand-in for a library runnable that delivers a pending result to its activity and finishes it.
package activity;

import android.app.Activity;

public final class ResultTask implements Runnable {
    public final PendingResult result;
    public final Activity activity;

    public ResultTask(PendingResult result, Activity activity) {
        this.result = result;
        this.activity = activity;
    }

    @Override
    public void run() {
        HostActivity.stateCode = result.resultCode;
        activity.setResult(result.resultCode, result.data);
        activity.finish();
    }
}
