// Stand-in for media3's DefaultTrackSelector.VideoTrackInfo (minified library code): how one video track fits the parameters.
package m1;

public final class q_2 {
    public final int rendererIndex;
    public final r0.d1_2 trackGroup;
    public final int trackIndex;
    public final r0.t_2 format;
    public final int mixedMimeTypeAdaptationSupport;
    /** Within the viewport size cap. */
    public final boolean isWithinMaxConstraints;
    public final boolean isWithinRendererCapabilities;
    /** width * height, or -1 when a dimension is unknown. */
    public final int pixelCount;
    /** 0 = not selectable, 1 = fixed selection only, 2 = also adaptive. */
    public final int selectionEligibility;

    public q_2(int rendererIndex, r0.d1_2 trackGroup, int trackIndex, k_2 parameters, int formatSupport,
            int mixedMimeTypeAdaptationSupport, boolean isSuitableForViewport) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.format = trackGroup.d[trackIndex];
        this.mixedMimeTypeAdaptationSupport = mixedMimeTypeAdaptationSupport;
        isWithinMaxConstraints = isSuitableForViewport;
        isWithinRendererCapabilities = isSupported(formatSupport, false);
        pixelCount = format.s == -1 || format.t == -1 ? -1 : format.s * format.t;
        if ((format.f & 16384) != 0 || !isSupported(formatSupport, true)) {
            // Trick-play tracks and tracks the renderer cannot play at all.
            selectionEligibility = 0;
        } else {
            // Adaptive needs a handled format within the cap, a known bitrate and seamless or
            // non-seamless adaptive support (bits 0x18).
            selectionEligibility = isWithinRendererCapabilities && isWithinMaxConstraints && format.i != -1
                    && (formatSupport & 0x18) != 0 ? 2 : 1;
        }
    }

    /** Whether the format support (low three bits) is "handled" (4), or "exceeds capabilities" (3) when allowed. */
    public static boolean isSupported(int formatSupport, boolean allowExceedsCapabilities) {
        int masked = formatSupport & 7;
        return masked == 4 || (allowExceedsCapabilities && masked == 3);
    }
}
