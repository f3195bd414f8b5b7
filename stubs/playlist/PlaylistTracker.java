// Stand-in for media3's DefaultHlsPlaylistTracker (library code): one loader per playlist url.
package playlist;

import android.net.Uri;

import java.util.HashMap;

import loading.PlaylistLoader;

public final class PlaylistTracker {
    public final HashMap<Uri, PlaylistLoader> loaders = new HashMap<>();
}
