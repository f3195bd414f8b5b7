// Stand-in for media3's ProgressiveMediaPeriod (library code): its seek-map and preparation state.
package source;

import extractor.SeekIndex;

public final class ProgressivePeriod {
    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean seekable, boolean live);
    }

    public final Listener listener;
    public final Object metadataHeaders;
    public final boolean lengthKnown;
    public SeekIndex seekIndex;
    public long durationUs = -9223372036854775807L;
    public boolean live;
    public int dataType = 1;
    public boolean prepared;

    public ProgressivePeriod(Listener listener, Object metadataHeaders, boolean lengthKnown) {
        this.listener = listener;
        this.metadataHeaders = metadataHeaders;
        this.lengthKnown = lengthKnown;
    }

    /** Marks the period prepared once a seek index is known and reports the source info. */
    public void finishPreparing() {
        if (prepared || seekIndex == null) {
            return;
        }
        prepared = true;
        listener.onSourceInfoRefreshed(durationUs, seekIndex.isSeekable(), live);
    }
}
