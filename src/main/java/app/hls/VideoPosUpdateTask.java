/*
 * Rewrites the shared CastPipeline.videoPosBuf with the four corners of a rectangle and rewinds it
 * so a reader starts at the first float. The corners go in the order (xMin, yMin), (xMax, yMin),
 * (xMin, yMax), (xMax, yMax). The buffer must hold at least 8 floats, or put throws.
 */
package app.hls;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public final class VideoPosUpdateTask implements Runnable {
    public final float xMin, yMin, xMax, yMax;

    public VideoPosUpdateTask(float xMin, float yMin, float xMax, float yMax) {
        this.xMin = xMin;
        this.yMin = yMin;
        this.xMax = xMax;
        this.yMax = yMax;
    }

    @Override
    public final void run() {
        FloatBuffer buffer = CastPipeline.videoPosBuf;
        if (buffer == null) {
            h7.h_2.c("videoPosBuf");
            throw null;
        }
        ((Buffer) buffer).clear();
        buffer = CastPipeline.videoPosBuf;
        if (buffer == null) {
            h7.h_2.c("videoPosBuf");
            throw null;
        }
        float[] corners = new float[8];
        corners[0] = xMin;
        corners[1] = yMin;
        corners[2] = xMax;
        corners[3] = yMin;
        corners[4] = xMin;
        corners[5] = yMax;
        corners[6] = xMax;
        corners[7] = yMax;

        // After put the position is 8. Resetting it to 0 leaves the limit where clear put it, at
        // capacity, so readers see the whole buffer rather than exactly 8 floats.
        buffer.put(corners);

        buffer = CastPipeline.videoPosBuf;
        if (buffer == null) {
            h7.h_2.c("videoPosBuf");
            throw null;
        }

        ((Buffer) buffer).position(0);
    }
}
