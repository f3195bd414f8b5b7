/*
 * Declares the playback callbacks. onFailure is the only abstract method, so each implementer must
 * provide it, while the rest default to doing nothing. CastChannelHandler uses onRenderStarted and
 * onTrackSelected.
 */
package app.cast;

import app.cast.b_2;

import j1.y_2;

import java.io.IOException;

import r0.m1_2;
import r0.o0_2;
import r0.v0_2;

public interface PlaybackListener {
    default void onLoadStarted(m1_2 eventTime) {}
    default void onLoadCompleted(o0_2 loadEventInfo) {}
    void onFailure(TrackState eventTime, j1.t_2 loadEventInfo,
                   y_2 mediaLoadData, IOException error);
    default void onPositionChanged(TrackState eventTime, int state, long mediaTimeMs) {}
    default void onStateChanged(int state) {}
    default void onTrackSelected(v0_2 trackGroups, b_2 trackSelections) {}
    default void onError(z0.e_2 error) {}
    default void onRenderStarted(TrackState eventTime, y_2 event) {}
}
