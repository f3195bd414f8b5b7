// Stand-in for the track information a media3 event listener receives (library code).
package media;

public final class TrackInfo {
    public final String id;

    public TrackInfo(String id) {
        this.id = id;
    }
}
