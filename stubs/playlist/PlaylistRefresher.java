// Stand-in for a media3 HLS playlist-refresh callback (library code).
package playlist;

import callback.CallbackHolder;

public final class PlaylistRefresher {
    public final CallbackHolder callbackHolder;

    public PlaylistRefresher(CallbackHolder callbackHolder) {
        this.callbackHolder = callbackHolder;
    }
}
