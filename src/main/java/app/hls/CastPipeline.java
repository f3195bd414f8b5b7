/*
 * Captures the offscreen UI and the headless player's video through two external GL textures and
 * composites them at 1280x720 on the GL thread about every 33 ms. Each composite goes to an H.264
 * encoder surface and to a preview window surface. PCM from the audio tap is AAC-encoded on the
 * caller's thread under the class lock. Output from both encoders passes through drain, which
 * builds video access units or ADTS frames, and then through mux, which writes them under the
 * segmenter's lock and decides where segments end. h0 must fill the GL fields before drawFrame
 * runs. stop posts teardown to the GL thread, then releases the player, the audio encoder, the
 * server and the segments.
 */
package app.hls;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import app.player.PlaybackTask;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import support.SignalLatch;

/**
 * The cast pipeline. The offscreen display draws into {@link #inputSurface}; the GL thread (set up
 * by j1.h0) draws that frame, and the headless player's video from {@link #secondSurface}, into
 * the video encoder's own input surface and into the preview texture. Encoded video and the
 * tapped PCM (AAC) are muxed by {@link #segmenter} and served by {@link #nanoServer}.
 */
public final class CastPipeline {
    /**
     * Used for the viewport, the input texture's buffer size and the video encoder's format in h0,
     * so all three must agree.
     */
    public static final int WIDTH = 1280, HEIGHT = 720;
    /** Segments are cut at the first keyframe (or audio frame when no video flows) after 2 s. */
    static final long SEGMENT_US = 2_000_000L;
    /**
     * A rate's position in this table is the ADTS sampling-frequency index that adts writes, so
     * the order matters; for example, 44100 is at index 4.
     */
    static final int[] AAC_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    /**
     * Chooses the layering that render uses; it is read on the GL thread each frame.
     */
    public static volatile boolean blendEnabled;
    public static Context appContext;
    public static Handler mainHandler;
    public static volatile HandlerThread glThread;
    public static volatile Handler glHandler;
    /**
     * Its monitor serializes mux and the reset in stop.
     */
    public static final HlsSegmenter segmenter = new HlsSegmenter();
    public static final HlsServer nanoServer = new HlsServer(segmenter);

    // Headless player and what the audio tap / cue listener hand on.
    public static z0.z_2 exoPlayer;
    /**
     * Gates both the latching and the drawing of the second texture; teardown turns it off, so
     * each new pipeline starts without the video layer.
     */
    public static volatile boolean secondaryEnabled;
    public static volatile double audioGain = 1.0;
    public static volatile long lastActivityNs;
    public static final double[] waveSamples = new double[1024];
    public static int frameCount;
    public static long lastBandsMs;
    public static volatile ResultDispatcher bandsSink;
    public static volatile ResultDispatcher cuesSink;

    // GL state, owned by the GL thread.
    public static Surface inputSurface, secondSurface, encoderSurface, displaySurface;
    public static SurfaceTexture inputTexture, secondTexture;
    /**
     * Texture names and shader locations, all filled in by h0.setUp.
     */
    public static int inputTex, secondTex, aPos, aTex, uTex;
    public static FloatBuffer videoPosBuf;
    public static FloatBuffer fullQuad, texCoords;
    /**
     * One scratch matrix reused by every draw call, which is safe only because all drawing stays
     * on the GL thread.
     */
    public static final float[] texMatrix = new float[16];
    public static EGLDisplay eglDisplay;
    public static EGLContext eglContext;
    public static EGLConfig eglConfig;
    public static EGLSurface encoderEgl, displayEgl;
    public static MediaCodec videoCodec;
    /**
     * Set by h0 at setup; video presentation times and nowUs both count from it, so audio and
     * video share one clock.
     */
    public static long startNs;

    // Audio encoder, guarded by the class lock.
    static MediaCodec audioCodec;
    static int audioRate, audioChannels;
    /**
     * audioBaseUs of -1 means there is no timestamp base yet, so the next encodeAudio call
     * re-bases.
     */
    static long audioBaseUs = -1, audioFrames;
    /**
     * Becomes true with the first muxed video frame; from then on, only video key frames cut
     * segments. stop clears it.
     */
    static boolean videoMuxed;

    /**
     * A single instance, so that teardown's removeCallbacks can find the pending repost.
     */
    public static final Runnable frameTask = CastPipeline::drawFrame;

    private CastPipeline() {}

    /**
     * GL reads client vertex arrays from direct buffers in native byte order. The position is
     * reset to 0 so GL starts at the first value; eight floats take 32 bytes.
     */
    public static FloatBuffer floats(float... v) {
        FloatBuffer b = ByteBuffer.allocateDirect(v.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        b.put(v).position(0);
        return b;
    }

    /**
     * Microseconds since startNs; 1.5 s after setup gives 1_500_000.
     */
    static long nowUs() {
        return (System.nanoTime() - startNs) / 1000L;
    }

    /** One frame at 30 fps: latch the newest input frames, draw into the encoder and the preview. */
    static void drawFrame() {
        Handler h = glHandler;
        // A missing handler or display ends the loop, because nothing reposts the task.
        if (h == null || eglDisplay == null) return;
        // The repost happens before drawing, so a frame that throws (and is only logged below)
        // does not stop the loop; 33 ms gives about 30 fps.
        h.postDelayed(frameTask, 33);
        try {
            // updateTexImage needs a current context, so the encoder surface, or the preview if
            // there is none, is made current first. Each frame is latched once and drawn into both
            // targets.
            EGLSurface first = encoderEgl != null ? encoderEgl : displayEgl;
            EGL14.eglMakeCurrent(eglDisplay, first, first, eglContext);
            inputTexture.updateTexImage();
            if (secondaryEnabled) secondTexture.updateTexImage();
            if (encoderEgl != null) {
                render();
                // The frame is stamped in nanoseconds since startNs, on the same clock as nowUs
                // for audio.
                EGLExt.eglPresentationTimeANDROID(eglDisplay, encoderEgl, System.nanoTime() - startNs);
                EGL14.eglSwapBuffers(eglDisplay, encoderEgl);
                // Non-blocking: the encoder's ready output is collected right after each frame.
                drain(videoCodec, true);
            }
            if (displayEgl != null) {
                // The preview gets a second render of the same latched textures.
                EGL14.eglMakeCurrent(eglDisplay, displayEgl, displayEgl, eglContext);
                render();
                EGL14.eglSwapBuffers(eglDisplay, displayEgl);
            }
        } catch (Throwable t) {
            Log.e("NABO", "cast frame failed", t);
        }
    }

    /** Overlay mode puts the video under the translucent UI; otherwise the video sits on top of it. */
    static void render() {
        // The viewport is fixed at 1280x720 whatever the preview surface's size.
        GLES20.glViewport(0, 0, WIDTH, HEIGHT);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        boolean video = secondaryEnabled;
        // In blend mode the video goes down first, and the UI is then blended over it with ONE,
        // ONE_MINUS_SRC_ALPHA (set in h0), so translucent UI areas show the video. Otherwise both
        // layers are opaque, and the video covers the UI wherever videoPosBuf places it; h0 sets
        // that to the full frame.
        if (blendEnabled) {
            if (video) draw(secondTex, secondTexture, videoPosBuf);
            GLES20.glEnable(GLES20.GL_BLEND);
            draw(inputTex, inputTexture, fullQuad);
            GLES20.glDisable(GLES20.GL_BLEND);
        } else {
            draw(inputTex, inputTexture, fullQuad);
            if (video) draw(secondTex, secondTexture, videoPosBuf);
        }
    }

    /**
     * The SurfaceTexture's own transform goes to uTex and is applied to texCoords in the vertex
     * shader; four vertices form a triangle-strip quad with the program bound in h0.
     */
    static void draw(int tex, SurfaceTexture st, FloatBuffer pos) {
        st.getTransformMatrix(texMatrix);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, tex);
        GLES20.glUniformMatrix4fv(uTex, 1, false, texMatrix, 0);
        GLES20.glVertexAttribPointer(aPos, 2, GLES20.GL_FLOAT, false, 0, pos);
        GLES20.glVertexAttribPointer(aTex, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /** Encodes PCM (16-bit little-endian, interleaved) to AAC; a format change restarts the encoder. */
    public static synchronized void encodeAudio(int sampleRate, ByteBuffer pcm, int channels) {
        // Audio is dropped while no GL thread exists, that is, before start and after stop.
        if (glThread == null) return;
        // Bytes per sample frame: 2 bytes per sample times the channels, so stereo gives 4.
        int frameBytes = 2 * channels;
        try {
            // The first call, or a new rate or channel count, rebuilds the encoder, and
            // releaseAudio resets the timestamp base.
            if (audioCodec == null || sampleRate != audioRate || channels != audioChannels) {
                releaseAudio();
                int rateIndex = 0;
                while (rateIndex < AAC_RATES.length && AAC_RATES[rateIndex] != sampleRate) rateIndex++;
                // A rate not in the table (44000, for example) throws here. The catch releases the
                // audio encoder, and the next call tries again.
                if (rateIndex == AAC_RATES.length) throw new IllegalArgumentException("AAC sample rate " + sampleRate);
                MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRate, channels);
                format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                format.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
                MediaCodec codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
                // Stored before configure so that, if configure or start fails, the catch still
                // releases this codec.
                audioCodec = codec;
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                codec.start();
                audioRate = sampleRate;
                audioChannels = channels;
            }
            // Timestamps follow the sample count; a stall of over a second (pause) re-bases them.
            long now = nowUs();
            // The expected clock is the base plus the samples queued. For example, at 48000 Hz
            // with base 0 and 96000 frames the expected time is 2_000_000; a real clock of
            // 3_500_000 is 1.5 s ahead, so the base moves to now and the count restarts.
            if (audioBaseUs < 0 || now - (audioBaseUs + audioFrames * 1_000_000L / sampleRate) > 1_000_000L) {
                audioBaseUs = now;
                audioFrames = 0;
            }
            // Only whole sample frames are queued; a trailing partial frame stays in pcm.
            while (pcm.remaining() >= frameBytes) {
                int index = audioCodec.dequeueInputBuffer(10_000);
                // If no input buffer frees up within 10 ms, the loop stops and the remaining pcm
                // is left unconsumed.
                if (index < 0) break;
                ByteBuffer in = audioCodec.getInputBuffer(index);
                int n = Math.min(in.remaining(), pcm.remaining());
                // Trims to whole frames; with 4095 bytes free, plenty of PCM and 4-byte frames,
                // 4092 bytes are queued.
                n -= n % frameBytes;
                // The duplicate carries the limit for the copy, so pcm's own limit is untouched;
                // its position is advanced by hand on the next line.
                ByteBuffer chunk = pcm.duplicate();
                chunk.limit(chunk.position() + n);
                in.put(chunk);
                pcm.position(pcm.position() + n);
                // For example, at 48000 Hz with 1024 frames already queued, the timestamp is the
                // base plus 21333 µs.
                audioCodec.queueInputBuffer(index, 0, n, audioBaseUs + audioFrames * 1_000_000L / sampleRate, 0);
                audioFrames += n / frameBytes;
                drain(audioCodec, false);
            }
        } catch (Throwable t) {
            Log.e("NABO", "cast audio encode failed", t);
            releaseAudio();
        }
    }

    /**
     * Callers hold the class lock. The fields are cleared before stopping, so the state is reset
     * even if stop throws; a RuntimeException from stop is ignored so that release still runs.
     */
    static void releaseAudio() {
        MediaCodec codec = audioCodec;
        audioCodec = null;
        audioBaseUs = -1;
        audioFrames = 0;
        if (codec != null) {
            try {
                codec.stop();
            } catch (RuntimeException ignored) {
            }
            codec.release();
        }
    }

    /** Hands every ready output buffer to the segmenter. */
    static void drain(MediaCodec codec, boolean video) throws IOException {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int index;
        // A zero timeout never blocks. Other negative codes, such as a format or buffer change,
        // are skipped and the loop continues.
        while ((index = codec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (index < 0) continue;
            ByteBuffer out = codec.getOutputBuffer(index);
            byte[] data = new byte[info.size];
            // Copies just the valid range, and the codec buffer is returned before muxing.
            out.limit(info.offset + info.size).position(info.offset);
            out.get(data);
            codec.releaseOutputBuffer(index, false);
            // Video config data (parameter sets) goes to the segmenter. Audio config is dropped,
            // because every audio frame gets its own ADTS header instead.
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                if (video) segmenter.extractParameterSets(data);
            } else if (data.length > 0) {
                boolean key = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                mux(video, video ? segmenter.buildAccessUnit(data, key) : adts(data), info.presentationTimeUs, key);
            }
        }
    }

    /**
     * Called from the GL thread for video and from the audio caller for audio; the segmenter lock
     * keeps their writes from interleaving.
     */
    static void mux(boolean video, byte[] data, long ptsUs, boolean key) throws IOException {
        synchronized (segmenter) {
            videoMuxed |= video;
            if (segmenter.lastTimestamp < 0) {
                // The first frame after a reset starts the clock of the first segment.
                segmenter.lastTimestamp = ptsUs;
            } else if ((video ? key : !videoMuxed) && ptsUs - segmenter.lastTimestamp >= SEGMENT_US) {
                segmenter.rollSegment(ptsUs);
            }
            // 0xE0 and 0xC0 are the MPEG PES stream ids of the first video and the first audio
            // stream. Video passes ptsUs a second time; audio passes -1.
            segmenter.writePesPackets(video ? 0x100 : 0x101, video ? 0xE0 : 0xC0, data, ptsUs,
                    video ? ptsUs : -1, key);
        }
    }

    /** Prefixes a raw AAC-LC frame with its 7-byte ADTS header. */
    static byte[] adts(byte[] aac) {
        // The ADTS frame length counts the header, so a 371-byte AAC frame gives 378.
        int len = aac.length + 7;
        int rateIndex = 0;
        while (AAC_RATES[rateIndex] != audioRate) rateIndex++;
        byte[] frame = new byte[len];
        // 0xFFF plus 0x1 means sync word, MPEG-4, layer 0 and protection absent, so no CRC and a
        // 7-byte header.
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xF1;
        // 0x40 puts the LC profile (object type 2 minus 1) in the top two bits, then the rate
        // index, then the high channel bit; 44100 in stereo gives 0x50.
        frame[2] = (byte) (0x40 | (rateIndex << 2) | (audioChannels >> 2));
        // The low two channel bits come first, then the top two bits of the 13-bit length; stereo
        // with length 378 gives 0x80.
        frame[3] = (byte) (((audioChannels & 3) << 6) | (len >> 11));
        // Length bits 10 to 3: 378 >> 3 = 47, which is 0x2F.
        frame[4] = (byte) (len >> 3);
        // The low three length bits come first, then the start of buffer fullness 0x7FF; 378 & 7 =
        // 2 gives 0x5F.
        frame[5] = (byte) (((len & 7) << 5) | 0x1F);
        // The rest of the fullness bits, and zero in the raw-block count, meaning one AAC frame
        // per header.
        frame[6] = (byte) 0xFC;
        System.arraycopy(aac, 0, frame, 7, aac.length);
        return frame;
    }

    /** Releases everything the GL thread holds; runs on the GL thread (PlaybackTask 23). */
    public static void teardown() {
        Handler h = glHandler;
        // Drops the pending frame. drawFrame would stop anyway once eglDisplay is null below.
        if (h != null) h.removeCallbacks(frameTask);
        MediaCodec codec = videoCodec;
        videoCodec = null;
        if (codec != null) {
            try {
                codec.stop();
            } catch (RuntimeException ignored) {
            }
            codec.release();
        }
        if (eglDisplay != null) {
            // The context is detached before its surfaces and the context itself are destroyed.
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (encoderEgl != null) EGL14.eglDestroySurface(eglDisplay, encoderEgl);
            if (displayEgl != null) EGL14.eglDestroySurface(eglDisplay, displayEgl);
            if (eglContext != null) EGL14.eglDestroyContext(eglDisplay, eglContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(eglDisplay);
        }
        eglDisplay = null;
        eglContext = null;
        encoderEgl = displayEgl = null;
        for (Surface s : new Surface[]{inputSurface, secondSurface, encoderSurface, displaySurface}) {
            if (s != null) s.release();
        }
        for (SurfaceTexture st : new SurfaceTexture[]{inputTexture, secondTexture}) {
            if (st != null) st.release();
        }
        inputSurface = secondSurface = encoderSurface = displaySurface = null;
        inputTexture = secondTexture = null;
        secondaryEnabled = false;
    }

    /**
     * Stops casting: GL teardown on the GL thread (waits up to 2 s), then the headless player,
     * the audio encoder, the server and the segments.
     */
    public static void stop() throws InterruptedException, IOException {
        // Teardown is posted to the GL thread. The loop rechecks the latch after each wake and
        // waits only for the remaining milliseconds, at least 1, because wait(0) would block
        // without end.
        HandlerThread thread = glThread;
        Handler h = glHandler;
        if (thread != null && h != null) {
            Object lock = new Object();
            SignalLatch latch = new SignalLatch();
            h.post(new PlaybackTask(lock, 23, latch));
            long deadline = System.nanoTime() + 2_000_000_000L;
            synchronized (lock) {
                while (!latch.signaled && System.nanoTime() < deadline) {
                    lock.wait(Math.max(1L, (deadline - System.nanoTime()) / 1_000_000L));
                }
            }
            // quitSafely still runs messages already queued, teardown included, even after a
            // timeout.
            thread.quitSafely();
        }
        // From now on, encodeAudio returns at once.
        glThread = null;
        glHandler = null;
        z0.z_2 exo = exoPlayer;
        exoPlayer = null;
        if (exo != null) exo.A();
        // The class lock keeps an encodeAudio call in progress from racing the release.
        synchronized (CastPipeline.class) {
            releaseAudio();
        }
        nanoServer.running = false;
        if (nanoServer.serverSocket != null) nanoServer.serverSocket.close();
        // Reset together with videoMuxed under the segmenter lock, so audio may cut segments again
        // in the next session.
        synchronized (segmenter) {
            segmenter.reset();
            videoMuxed = false;
        }
        bandsSink = null;
        cuesSink = null;
    }
}
