// Stand-in for media3's video-size listener callback (library code).
package analytics;

import media.VideoDimensions;

public final class VideoSizeAction {
    public final VideoDimensions size;

    public VideoSizeAction(VideoDimensions size) {
        this.size = size;
    }
}
