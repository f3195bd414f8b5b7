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
        // When the buffer is unset, the task calls h7.h_2.c and then throws a
        // NullPointerException.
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
        // Four x,y corners: (xMin,yMin), (xMax,yMin), (xMin,yMax), (xMax,yMax). The buffer must
        // hold at least 8 floats, or put throws.
        float[] newArray = new float[8];
        newArray[0] = xMin;
        newArray[1] = yMin;
        newArray[2] = xMax;
        newArray[3] = yMin;
        newArray[4] = xMin;
        newArray[5] = yMax;
        newArray[6] = xMax;
        newArray[7] = yMax;

        buffer.put(newArray);

        buffer = CastPipeline.videoPosBuf;
        if (buffer == null) {
            h7.h_2.c("videoPosBuf");
            throw null;
        }

        ((Buffer) buffer).position(0);
    }
}
