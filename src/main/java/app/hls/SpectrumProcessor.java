/*
 * Audio processor that taps the PCM stream for the spectrum display and passes the audio on
 * unchanged. g records the sample rate and channel count from the input format and resets the
 * shared buffer position. f mixes each 16-bit frame to mono into the player's samples array. Each
 * time 1024 samples have collected, f computes bands at most every 33 ms and posts them through
 * the player's handler, then copies the input to the output.
 */
package app.hls;

import android.media.AudioFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import app.player.PlaybackTask;
import s0.b_2;
import s0.e_2;
import w6.g_2;

public final class SpectrumProcessor extends e_2 {
    public SpectrumProcessor(ExoVideoPlayer exoVideoPlayer) {
        this.player = exoVideoPlayer;
    }

    @Override // s0.e_2
    public final b_2 g(b_2 inputFormat) {
        this.sampleRate = inputFormat.a;
        int channels = inputFormat.b;
        // Kept at one or more, so the mono average never divides by zero and the frame loop always
        // moves forward.
        this.channelCount = channels < 1 ? 1 : channels;
        this.player.bufferPos = 0;
        // Returns the input format for 16-bit PCM; any other encoding gets b_2.e instead.
        if (inputFormat.c == AudioFormat.ENCODING_PCM_16BIT) {
            return inputFormat;
        }
        return b_2.e;
    }

    @Override // s0.e_2
    public final void h() {
        // Resetting bufferPos drops any partial window, so old samples are not mixed with new
        // ones.
        this.player.bufferPos = 0;
    }

    @Override // s0.e_2
    public final void f(ByteBuffer byteBuffer) {
        int remaining = byteBuffer.remaining();
        if (remaining == 0) {
            return;
        }
        // Read the 16-bit PCM without consuming the input, mixing each frame down to mono
        ByteBuffer samples = byteBuffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        samples.getClass();
        // Two bytes per sample, so a stray odd byte is ignored: 4096 stereo bytes give 2048
        // samples and 1024 frames. A partial frame at the end is left out of the analysis.
        int sampleCount = samples.remaining() / 2;
        int offset = 0;
        while (true) {
            int channels = this.channelCount;
            if (offset + channels <= sampleCount) {
                double sum = 0.0d;
                for (int channel = 0; channel < channels; channel++) {
                    sum += samples.getShort() / 32768.0d;
                }
                ExoVideoPlayer exoVideoPlayer = this.player;
                // player.samples must hold 1024 values; bufferPos lives on the player and is reset
                // in g and h.
                double[] spectrumBuffer = exoVideoPlayer.samples;
                int pos = exoVideoPlayer.bufferPos;
                exoVideoPlayer.bufferPos = pos + 1;
                spectrumBuffer[pos] = sum / this.channelCount;
                offset += channels;
                if (exoVideoPlayer.bufferPos >= 1024) {
                    long now = System.currentTimeMillis();
                    // With 33 ms between posts, updates stay near 30 per second; windows that fill
                    // sooner are not posted but still shift.
                    if (now - exoVideoPlayer.lastPostMs >= 33) {
                        exoVideoPlayer.lastPostMs = now;
                        List bands = g_2.p0(SpectrumAnalyzer.computeBands(spectrumBuffer, this.sampleRate));
                        exoVideoPlayer.handler.post(new PlaybackTask(exoVideoPlayer, 24, bands));
                    }
                    // Keep the second half so consecutive windows overlap by 50%
                    System.arraycopy(spectrumBuffer, 512, spectrumBuffer, 0, 512);
                    // Starting the next window at 512 means every further 512 frames trigger
                    // another analysis.
                    exoVideoPlayer.bufferPos = 512;
                }
            } else {
                // Pass the audio through unchanged
                ByteBuffer output = k(remaining);
                output.getClass();
                // put consumes byteBuffer, which the analysis read only through a duplicate, so
                // the whole input reaches the output.
                output.put(byteBuffer);
                ((Buffer) output).flip();
                return;
            }
        }
    }

    public int channelCount = 2;
    public int sampleRate = 48000;
    public final ExoVideoPlayer player;
}
