// Stand-in for a web-view plugin's JavaScript-channel API: holds the registrar.
package webview;

import bridge.ApiRegistrar;

public final class ChannelHost {
    public final ApiRegistrar registrar;

    public ChannelHost(ApiRegistrar registrar) {
        this.registrar = registrar;
    }
}
