// Stand-in for a web-view plugin's JavaScript channel object.
package webview;

public final class JsChannelBridge {
    public final ChannelHost host;
    public final String channelName;

    public JsChannelBridge(ChannelHost host, String channelName) {
        this.host = host;
        this.channelName = channelName;
    }
}
