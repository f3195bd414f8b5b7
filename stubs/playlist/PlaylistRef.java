// Stand-in for a media3 HLS playlist reference (library code).
package playlist;

import android.net.Uri;

public final class PlaylistRef {
    public final Uri uri;

    public PlaylistRef(Uri uri) {
        this.uri = uri;
    }
}
