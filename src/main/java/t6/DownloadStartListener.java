/*
 * Turns each WebView download-start event into a DownloadStartTask that carries all five
 * arguments. The task is posted through the owner's host, not handled on the calling thread.
 */
package t6;

import android.webkit.DownloadListener;

public final class DownloadStartListener implements DownloadListener {
    public final DisplayTracker owner;

    public DownloadStartListener(DisplayTracker displayTracker) {
        this.owner = displayTracker;
    }

    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        this.owner.host.post(new DownloadStartTask(this, url, userAgent, contentDisposition, mimetype, contentLength));
    }
}
