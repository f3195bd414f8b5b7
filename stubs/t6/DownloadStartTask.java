// Stand-in for a web-view plugin's download-start call to the Dart side.
package t6;

import java.util.Arrays;

import bridge.HostApi;

/** Sends the listener and the five download arguments on the DownloadListener.onDownloadStart channel. */
public final class DownloadStartTask implements Runnable {
    public static final String CHANNEL = "dev.flutter.pigeon.webview_flutter_android.DownloadListener.onDownloadStart";
    public final DownloadStartListener listener;
    public final String url;
    public final String userAgent;
    public final String contentDisposition;
    public final String mimetype;
    public final long contentLength;

    public DownloadStartTask(DownloadStartListener listener, String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        this.listener = listener;
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimetype = mimetype;
        this.contentLength = contentLength;
    }

    @Override
    public void run() {
        HostApi host = listener.owner.host;
        // The reply is ignored here, whereas the plugin's generated call passes a reply handler
        // that reports channel errors to its callback.
        new messaging.BasicChannel((engine.DartMessenger) host.messenger, CHANNEL, host.codec(), null)
                .send(Arrays.asList(listener, url, userAgent, contentDisposition, mimetype, contentLength), null);
    }
}
