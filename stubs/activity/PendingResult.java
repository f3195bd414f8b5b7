// Stand-in for an activity result waiting to be delivered (library code).
package activity;

import android.content.Intent;

public final class PendingResult {
    public final int resultCode;
    public final Intent data;

    public PendingResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
