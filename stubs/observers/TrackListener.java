// Stand-in for a media3 event-listener interface (library code).
package observers;

import media.TrackInfo;

public interface TrackListener {
    void onTrackInfo(TrackInfo info);
}
