package app.hls;

import android.media.AudioFormat;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import s0.b_2;
import s0.e_2;

/**
 * Audio processor that passes its input through unchanged, hands a copy scaled by
 * {@link CastPipeline#audioGain} to the cast pipeline and periodically emits spectrum bands.
 */
public final class AudioTapProcessor extends e_2 {

    public int sampleRate;
    public int channelCount;

    @Override
    public final void f(ByteBuffer inputBuffer) throws IOException {
        int rem = inputBuffer.remaining();
        if (rem == 0) return;

        CastPipeline.lastActivityNs = System.nanoTime();

        double gain = CastPipeline.audioGain;
        ByteBuffer output;
        // Gain 1.0 passes a view of the input bytes. Other gains copy and scale each 16-bit
        // little-endian sample, clamped to the short range, e.g. 20000 × 2.0 gives 32767. An odd
        // trailing byte is dropped.
        if (gain == 1.0) {
            output = inputBuffer.duplicate();
        } else {
            ByteBuffer source = inputBuffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
            output = ByteBuffer.allocate(source.remaining()).order(ByteOrder.LITTLE_ENDIAN);
            while (source.remaining() >= 2) {
                int scaled = (int) (source.getShort() * gain);
                output.putShort((short) Math.max(-32768, Math.min(32767, scaled)));
            }
            ((Buffer) output).flip();
        }

        output.getClass();
        CastPipeline.encodeAudio(this.sampleRate, output, channelCount);

        // A duplicate has its own position, so inputBuffer stays intact for the pass-through
        // below.
        ByteBuffer samples = inputBuffer.duplicate();
        samples.getClass();
        // Samples are read as 16-bit shorts; configuration only accepts 16-bit PCM.
        samples.order(ByteOrder.LITTLE_ENDIAN);
        int totalSamples = samples.remaining() / 2;

        // Downmix each frame to mono into the rolling analysis window
        int sampleIdx = 0;
        // Only whole frames are analysed; a trailing partial frame is skipped.
        while (sampleIdx + channelCount <= totalSamples) {
            double sample = 0.0;
            for (int channel = 0; channel < channelCount; channel++) {
                sample += samples.getShort() / 32768.0;
            }
            CastPipeline.waveSamples[CastPipeline.frameCount++] = sample / (double)channelCount;

            if (CastPipeline.frameCount >= 1024) {
                long now = System.currentTimeMillis();
                // Spectrum at most every 33 ms, measured with wall-clock milliseconds.
                if (now - CastPipeline.lastBandsMs >= 33L) {
                    CastPipeline.lastBandsMs = now;
                    double[] spectrum = SpectrumAnalyzer.computeBands(CastPipeline.waveSamples, this.sampleRate);
                    List bands = w6.g_2.p0(spectrum);
                    ResultDispatcher dispatcher = CastPipeline.bandsSink;
                    if (dispatcher != null) {
                        dispatcher.a(bands);
                    }
                }
                // Keeps the newer half, so consecutive windows overlap by 512 samples and the next
                // analysis follows after 512 more frames.
                System.arraycopy(CastPipeline.waveSamples, 512, CastPipeline.waveSamples, 0, 512);
                CastPipeline.frameCount = 512;
            }
            sampleIdx += channelCount;
        }
        // The output carries the input bytes unchanged; the put consumes inputBuffer.
        ByteBuffer outBuffer = k(rem);
        outBuffer.getClass();
        outBuffer.put(inputBuffer);
        ((Buffer) outBuffer).flip();
    }

    @Override
    public final b_2 g(b_2 inputAudioFormat) {
        this.sampleRate = inputAudioFormat.a;
        this.channelCount = Math.max(1, inputAudioFormat.b);

        // A new format starts with an empty analysis window.
        CastPipeline.frameCount = 0;
        // only 16-bit PCM (encoding 2) is accepted
        if (inputAudioFormat.c != AudioFormat.ENCODING_PCM_16BIT) {
            b_2 notSet = b_2.e;
            notSet.getClass();
            return notSet;
        }
        return inputAudioFormat;
    }

    @Override
    public final void h() {
        CastPipeline.frameCount = 0;
    }
}
