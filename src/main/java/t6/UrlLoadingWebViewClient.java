/*
 * Serves as the WebViewClient of a popup WebView, where webView is the opener WebView passed in by
 * PopupWebChromeClient. Every URL the popup tries to load is first offered to the chrome client's
 * webViewClient. If that client does not handle it, the URL is loaded in the opener.
 */
package t6;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlLoadingWebViewClient extends WebViewClient {
    public final PopupWebChromeClient chromeClient;
    public final WebView webView;

    public UrlLoadingWebViewClient(PopupWebChromeClient popupWebChromeClient, WebView webView) {
        super();
        this.chromeClient = popupWebChromeClient;
        this.webView = webView;
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A null webViewClient would throw here.
        if (!this.chromeClient.webViewClient.shouldOverrideUrlLoading(this.webView, request)) {
            this.webView.loadUrl(request.getUrl().toString());
            return true;
        }
        // Both paths return true, so the popup itself never loads the URL.
        return true;
    }
}
