// Stand-in for media3's AudioProcessor interface (minified library code): PCM in, PCM out.
package s0;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface d_2 {
    /** Configures the processor for inputFormat; returns the output format, or b_2.e when inactive. */
    b_2 configure(b_2 inputFormat);

    boolean isActive();

    /** queueInput: consumes input and makes output available through getOutput(). */
    void f(ByteBuffer input) throws IOException;

    ByteBuffer getOutput();

    /** Applies the pending configuration and drops buffered output. */
    void flush();
}
