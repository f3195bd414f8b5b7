/*
 * Runs once on the cast GL thread. It initializes EGL with a recordable RGBA8888 ES 2 config and
 * creates the preview window surface. If it can, it also creates an H.264 encoder with its input
 * surface. It then compiles the shared shader program and makes two external textures, each with a
 * SurfaceTexture reporting frames on the same handler. Everything is stored in CastPipeline's
 * static fields, which drawFrame later reads on this thread. On success, run starts the frame
 * loop; on any failure, it calls teardown instead.
 */
package j1;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLExt;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import app.hls.CastPipeline;
import app.hls.FrameAvailableListener;

/**
 * Set-up task of the cast GL thread: EGL, the input textures (offscreen display and headless
 * video), the video encoder and its input surface, the preview surface; then starts the frame
 * loop. Sets the ready flag and wakes the waiting thread whether or not set-up worked.
 */
public final class h0 implements Runnable {
    /**
     * Positions pass through unchanged; texture coordinates are multiplied by the SurfaceTexture
     * transform that CastPipeline.draw uploads into uTex.
     */
    static final String VERTEX = "attribute vec4 aPos;attribute vec4 aTex;uniform mat4 uTex;varying vec2 vTex;"
            + "void main(){gl_Position=aPos;vTex=(uTex*aTex).xy;}";
    /**
     * External OES textures need this extension and the samplerExternalOES type; sTex stays on
     * unit 0, where draw binds the texture.
     */
    static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;varying vec2 vTex;uniform samplerExternalOES sTex;"
            + "void main(){gl_FragColor=texture2D(sTex,vTex);}";

    public final Surface displaySurface;
    public final Handler handler;
    public final Object lock;
    /**
     * Its m field turns true after run finishes, whether set-up succeeded or not.
     */
    public final h7.m_2 ready;

    public h0(Surface displaySurface, Handler handler, Object lock, h7.m_2 ready) {
        this.displaySurface = displaySurface;
        this.handler = handler;
        this.lock = lock;
        this.ready = ready;
    }

    @Override
    public final void run() {
        try {
            setUp();
            // The frame loop is posted only after a complete set-up.
            handler.post(CastPipeline.frameTask);
        } catch (Throwable t) {
            Log.e("NABO", "cast GL setup failed", t);
            // Releases whatever part of the set-up already exists.
            CastPipeline.teardown();
        }
        // Setting and notifying under the same lock means a thread that checks ready.m under that
        // lock cannot miss the wake-up.
        synchronized (lock) {
            ready.m = true;
            lock.notifyAll();
        }
    }

    void setUp() {
        // Set first, so audio and video timestamps share this base from the start.
        CastPipeline.startNs = System.nanoTime();
        android.opengl.EGLDisplay dpy = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // The version array receives the major and minor versions in slots 0 and 1.
        if (dpy == null || !EGL14.eglInitialize(dpy, version, 0, version, 1)) {
            throw new IllegalStateException("eglInitialize failed");
        }
        CastPipeline.eglDisplay = dpy;
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // EGL_RECORDABLE_ANDROID lets a surface of this config feed a MediaCodec input surface;
        // the 8-bit alpha serves the blended overlay.
        int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        if (!EGL14.eglChooseConfig(dpy, attribs, 0, configs, 0, 1, count, 0) || configs[0] == null) {
            throw new IllegalStateException("eglChooseConfig failed");
        }
        EGLConfig config = configs[0];
        CastPipeline.eglConfig = config;
        CastPipeline.eglContext = EGL14.eglCreateContext(dpy, config, EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        if (CastPipeline.eglContext == null || CastPipeline.eglContext.equals(EGL14.EGL_NO_CONTEXT)) {
            throw new IllegalStateException("eglCreateContext failed");
        }
        int[] none = {EGL14.EGL_NONE};
        CastPipeline.displaySurface = displaySurface;
        // The preview target; drawFrame falls back to it when there is no encoder surface.
        CastPipeline.displayEgl = EGL14.eglCreateWindowSurface(dpy, config, displaySurface, none, 0);

        // The encoder draws from its own input surface; without one (no surface input), only
        // audio is encoded.
        try {
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", CastPipeline.WIDTH, CastPipeline.HEIGHT);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 4_000_000);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            // A key frame about every second, so mux can cut a segment at the first key frame
            // after 2 s.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            MediaCodec codec = MediaCodec.createEncoderByType("video/avc");
            // Stored before configure, so the catch below can release a codec that failed part
            // way.
            CastPipeline.videoCodec = codec;
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // MediaCodec only allows createInputSurface between configure and start.
            Surface surface = codec.createInputSurface();
            if (surface == null) throw new IllegalStateException("no encoder input surface");
            CastPipeline.encoderSurface = surface;
            codec.start();
            CastPipeline.encoderEgl = EGL14.eglCreateWindowSurface(dpy, config, surface, none, 0);
        } catch (Throwable t) {
            // encoderEgl stays null, so drawFrame renders only the preview and no video reaches
            // the segmenter.
            Log.w("NABO", "cast video encoder unavailable, audio only", t);
            MediaCodec codec = CastPipeline.videoCodec;
            CastPipeline.videoCodec = null;
            if (codec != null) codec.release();
        }
        android.opengl.EGLSurface current =
                CastPipeline.encoderEgl != null ? CastPipeline.encoderEgl : CastPipeline.displayEgl;
        // The GL calls that follow need a current context.
        if (!EGL14.eglMakeCurrent(dpy, current, current, CastPipeline.eglContext)) {
            throw new IllegalStateException("eglMakeCurrent failed");
        }

        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) throw new IllegalStateException("link: " + GLES20.glGetProgramInfoLog(program));
        GLES20.glUseProgram(program);
        CastPipeline.aPos = GLES20.glGetAttribLocation(program, "aPos");
        CastPipeline.aTex = GLES20.glGetAttribLocation(program, "aTex");
        CastPipeline.uTex = GLES20.glGetUniformLocation(program, "uTex");
        GLES20.glEnableVertexAttribArray(CastPipeline.aPos);
        GLES20.glEnableVertexAttribArray(CastPipeline.aTex);
        // Premultiplied-alpha blending, used by render in overlay mode.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Both quads cover all of clip space; texCoords runs 0..1 in the same corner order
        // (bottom-left, bottom-right, top-left, top-right) for the triangle strip.
        CastPipeline.fullQuad = CastPipeline.floats(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
        CastPipeline.videoPosBuf = CastPipeline.floats(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
        CastPipeline.texCoords = CastPipeline.floats(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);

        int[] tex = new int[2];
        GLES20.glGenTextures(2, tex, 0);
        for (int t : tex) {
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, t);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        }
        FrameAvailableListener listener = new FrameAvailableListener();
        CastPipeline.inputTex = tex[0];
        CastPipeline.secondTex = tex[1];
        SurfaceTexture input = new SurfaceTexture(tex[0]);
        // The UI input is sized to the encoder; the video texture keeps the size its producer
        // sets.
        input.setDefaultBufferSize(CastPipeline.WIDTH, CastPipeline.HEIGHT);
        // Frame-available callbacks for both textures arrive on this handler's thread.
        input.setOnFrameAvailableListener(listener, handler);
        CastPipeline.inputTexture = input;
        SurfaceTexture second = new SurfaceTexture(tex[1]);
        second.setOnFrameAvailableListener(listener, handler);
        CastPipeline.secondTexture = second;
        CastPipeline.secondSurface = new Surface(second);
        // Set last: the starting thread reads it as the sign that the pipeline exists.
        CastPipeline.inputSurface = new Surface(input);
    }

    /**
     * Compiles one shader and throws with its info log on failure; run catches that and tears
     * down.
     */
    static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) throw new IllegalStateException("shader: " + GLES20.glGetShaderInfoLog(shader));
        return shader;
    }
}
