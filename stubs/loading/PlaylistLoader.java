// Stand-in for media3's HLS MediaPlaylistBundle (library code): loads a playlist now or once the reload time comes.
package loading;

import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;

import java.util.ArrayList;

import app.player.PlaybackTask;

public final class PlaylistLoader {
    public final Uri uri;
    public final Handler handler;
    public final long reloadIntervalMs;
    /** Set when the server allows delta updates (skipping old segments). */
    public boolean canSkip;
    public boolean loadScheduled;
    public long earliestNextLoadMs;
    /** Every url loaded, in order; this stand-in fetches nothing. */
    public final ArrayList<Uri> loadedUris = new ArrayList<>();

    public PlaylistLoader(Uri uri, Handler handler, long reloadIntervalMs) {
        this.uri = uri;
        this.handler = handler;
        this.reloadIntervalMs = reloadIntervalMs;
    }

    public void load(boolean allowDeltaUpdates) {
        Uri target = allowDeltaUpdates && canSkip ? uri.buildUpon().appendQueryParameter("_HLS_skip", "YES").build() : uri;
        if (loadScheduled) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (now < earliestNextLoadMs) {
            loadScheduled = true;
            handler.postDelayed(new PlaybackTask(this, 5, target), earliestNextLoadMs - now);
        } else {
            loadNow(target);
        }
    }

    public void loadNow(Uri target) {
        loadedUris.add(target);
        earliestNextLoadMs = SystemClock.elapsedRealtime() + reloadIntervalMs;
    }
}
