// Stand-in for media3's BaseAudioProcessor (minified library code): configuration and output-buffer handling.
package s0;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class e_2 implements d_2 {
    public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    /** Formats in effect since the last flush. */
    public b_2 inputAudioFormat = b_2.e;
    public b_2 outputAudioFormat = b_2.e;
    private b_2 pendingInputAudioFormat = b_2.e;
    private b_2 pendingOutputAudioFormat = b_2.e;
    private ByteBuffer buffer = EMPTY_BUFFER;
    private ByteBuffer outputBuffer = EMPTY_BUFFER;

    @Override
    public final b_2 configure(b_2 inputFormat) {
        pendingInputAudioFormat = inputFormat;
        pendingOutputAudioFormat = g(inputFormat);
        return isActive() ? pendingOutputAudioFormat : b_2.e;
    }

    @Override
    public boolean isActive() {
        return !pendingOutputAudioFormat.equals(b_2.e);
    }

    @Override
    public ByteBuffer getOutput() {
        ByteBuffer out = outputBuffer;
        outputBuffer = EMPTY_BUFFER;
        return out;
    }

    @Override
    public final void flush() {
        outputBuffer = EMPTY_BUFFER;
        inputAudioFormat = pendingInputAudioFormat;
        outputAudioFormat = pendingOutputAudioFormat;
        h();
    }

    /** onConfigure: the output format for inputFormat, or b_2.e if the processor does not apply. */
    public b_2 g(b_2 inputFormat) {
        return b_2.e;
    }

    /** onFlush */
    public void h() {
    }

    /** replaceOutputBuffer: a cleared buffer of at least size bytes that becomes the next output. */
    public final ByteBuffer k(int size) {
        if (buffer.capacity() < size) {
            buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            buffer.clear();
        }
        outputBuffer = buffer;
        return buffer;
    }
}
