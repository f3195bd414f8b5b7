package t6;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PopupWebChromeClient extends WebChromeClient {
    public WebViewClient webViewClient;

    @Override // android.webkit.WebChromeClient
    public final boolean onCreateWindow(WebView webView, boolean z, boolean z2, Message message) {
        // Without a webViewClient no popup is offered. Returning false tells the WebView that no
        // new window was created.
        if (this.webViewClient == null) {
            return false;
        }
        WebView webView2 = new WebView(webView.getContext());
        webView2.setWebViewClient(new UrlLoadingWebViewClient(this, webView));
        ((WebView.WebViewTransport) message.obj).setWebView(webView2);
        // The transport message must be sent after setWebView so that the new window opens in
        // webView2.
        message.sendToTarget();
        return true;
    }
}
