package t6;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PopupWebChromeClient extends WebChromeClient {
    public WebViewClient webViewClient;

    @Override // android.webkit.WebChromeClient
    public final boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        // Without a webViewClient no popup is offered. Returning false tells the WebView that no
        // new window was created.
        if (this.webViewClient == null) {
            return false;
        }
        WebView popup = new WebView(webView.getContext());
        popup.setWebViewClient(new UrlLoadingWebViewClient(this, webView));
        ((WebView.WebViewTransport) message.obj).setWebView(popup);
        // The transport message must be sent after setWebView so that the new window opens in
        // the popup.
        message.sendToTarget();
        return true;
    }
}
