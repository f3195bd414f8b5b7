// Stand-in for the media3 HLS component that owns the playlist tracker (library code).
package playlist;

public final class PlaylistController {
    public final PlaylistTracker tracker = new PlaylistTracker();
}
