// Stand-in for a web-view plugin's WebChromeClient implementation: holds its API.
package t6;

public class ChromeClientHandler extends PopupWebChromeClient {
    public final DisplayTracker api;

    public ChromeClientHandler(DisplayTracker api) {
        this.api = api;
    }
}
