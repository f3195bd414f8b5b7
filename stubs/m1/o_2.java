// Stand-in for media3's DefaultTrackSelector.TrackInfo.Factory (minified library code).
package m1;

public interface o_2 {
    /** create(rendererIndex, trackGroup, formatSupports): one entry per track of the group. */
    v4.i0_2 b(int rendererIndex, r0.d1_2 trackGroup, int[] formatSupports);
}
