// Stand-in for media3's DefaultAudioSink (minified library code): runs PCM through its audio processors; there is no audio output.
package app.player;

import android.content.Context;

import java.io.IOException;
import java.nio.ByteBuffer;

import s0.b_2;
import s0.d_2;

public final class o0_2 {
    public final Context context;
    public final d_2[] processors;
    /** Format of the PCM given to configure, and the format after the active processors. */
    public b_2 inputFormat = b_2.e;
    public b_2 outputFormat = b_2.e;
    /** Bytes that came out of the processors so far. */
    public long bytesWritten;

    o0_2(f0_2 builder) {
        context = builder.a;
        processors = builder.d != null ? builder.d.a : new d_2[0];
    }

    /** Configures every processor in order, each with the output format of the active ones before it, then flushes them. */
    public b_2 configure(b_2 format) {
        inputFormat = format;
        b_2 current = format;
        for (d_2 p : processors) {
            b_2 out = p.configure(current);
            if (p.isActive()) current = out;
        }
        for (d_2 p : processors) p.flush();
        outputFormat = current;
        return current;
    }

    /** handleBuffer: passes input through the active processors and returns what reaches the output. */
    public ByteBuffer handleBuffer(ByteBuffer input) throws IOException {
        ByteBuffer buffer = input;
        for (d_2 p : processors) {
            if (!p.isActive()) continue;
            p.f(buffer);
            buffer = p.getOutput();
        }
        bytesWritten += buffer.remaining();
        return buffer;
    }

    /** Flushes every processor (a seek or a new stream). */
    public void flush() {
        for (d_2 p : processors) p.flush();
    }
}
