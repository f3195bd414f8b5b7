/*
 * Hosts the Flutter engine and wires the native side to Dart: configureFlutterEngine creates the
 * app method channel, ten platform channels, a cast channel, a speech event channel and nine
 * preference channels on the engine's messenger. onNewIntent either handles a package-installer
 * session result or passes one launch extra on through methodChannel, storing it in a pending
 * field while that channel is still null. onStop and onResume share per-player state on
 * ExoVideoPlayer.instances: onStop saves position and play state and pauses, and onResume rebuilds
 * the source and restores them. Consent-screen results are answered through Plugin, a RECORD_AUDIO
 * result answers the pending permissionCallback, and onResume also cancels the part-break reminder
 * service.
 */
package tv.belverex.app;

import auth.Plugin;

import base.BaseActivity;

import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.net.wifi.WifiManager;
import android.os.Build;

import identity.TaskClient;

import app.player.ScreenOffReceiver;

import b5.f_2;

import lang.Checks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import reply.MethodResult;

import platform.PlatformCompat;

import v6.b_2;

import collections.CollectionUtils;
import collections.EmptyIterable;
import collections.ArrayUtils;
import collections.MapUtils;

import app.hls.ExoVideoPlayer;
import app.hls.SpeechListener;

import media.ExoPlayerWrapper;

import app.cast.CastChannelHandler;
import app.hls.PlatformChannelHandler;
import app.storage.PrefsMethodHandler;
import app.storage.SharedPrefsStore;
import channel.EventChannel;
import engine.DartMessenger;
import messaging.BasicChannel;
import messaging.StandardCodec;
import t6.PlatformViewFactory;

/**
 * Main activity: forwards launch extras to the Dart side, handles package
 * installer and consent results, and pauses/resumes the video players with
 * the activity lifecycle.
 */
public final class MainActivity extends BaseActivity {
    /**
     * Log tag shared by every log call in this class.
     */
    private static final String TAG = "NABO";
    /** Request code of the GoogleAuthorizer consent screen. */
    public static final int REQUEST_DEVICE_CONSENT = 9731;
    /**
     * Matched in onActivityResult, where the role result is only logged.
     */
    public static final int REQUEST_ASSISTANT_ROLE = 7413;
    /**
     * Matched in onRequestPermissionsResult; any other code goes to super.
     */
    public static final int REQUEST_RECORD_AUDIO = 7414;
    /** Read (and ignored) by callers as a class-initialization touch. */
    public static int defaultValue;

    /**
     * Null until configureFlutterEngine assigns it; onNewIntent checks it to choose between
     * sending an extra and storing it in a pending field.
     */
    public f_2 methodChannel;
    public f_2 secondaryChannel;
    /**
     * Cleared in onDestroy; the speech event channel callbacks check it for null before touching
     * its listener.
     */
    public SpeechListener controller;
    /**
     * Pending result waiting on the user's RECORD_AUDIO grant; answered in
     * `onRequestPermissionsResult(...)`.
     */
    public MethodResult permissionCallback;
    /**
     * Runtime-registered receiver, unregistered on resume and on destroy.
     */
    public ScreenOffReceiver receiver;
    public WifiManager.MulticastLock multicastLock;
    /**
     * Launch requests that arrived while `methodChannel` was still null.
     */
    public String pendingQuery;
    /**
     * Set by onNewIntent when a screensaver or ask extra arrives before methodChannel exists; a
     * later intent of the same kind sets it again.
     */
    public boolean pendingScreensaver;
    public boolean pendingAsk;
    public String pendingYoutube;
    /**
     * Codec names mapped to their MediaCodec MIME types.
     */
    public final Map codecMap = MapUtils.toMap(
            new b_2("h264", "video/avc"),
            new b_2("avc", "video/avc"),
            new b_2("hevc", "video/hevc"),
            new b_2("h265", "video/hevc"),
            new b_2("mpeg4", "video/mp4v-es"),
            new b_2("msmpeg4", "video/mp4v-es"),
            new b_2("mpeg2video", "video/mpeg2"),
            new b_2("mpeg1video", "video/mpeg2"),
            new b_2("vc1", "video/wvc1"),
            new b_2("vp8", "video/x-vnd.on2.vp8"),
            new b_2("vp9", "video/x-vnd.on2.vp9"),
            new b_2("av1", "video/av01"),
            new b_2("aac", "audio/mp4a-latm"),
            new b_2("ac3", "audio/ac3"),
            new b_2("eac3", "audio/eac3"),
            new b_2("dca", "audio/vnd.dts"),
            new b_2("dts", "audio/vnd.dts"),
            new b_2("truehd", "audio/true-hd"),
            new b_2("mlp", "audio/true-hd"),
            new b_2("mp3", "audio/mpeg"),
            new b_2("mp2", "audio/mpeg-L2"),
            new b_2("flac", "audio/flac"),
            new b_2("opus", "audio/opus"),
            new b_2("vorbis", "audio/vorbis"),
            new b_2("pcm_s16le", "audio/raw"),
            new b_2("pcm", "audio/raw"));

    /** Names of the preferences handler's message channels, by operation 0-8. */
    static final String[] PREFS_OPS = {"remove", "setBool", "setString", "setInt", "setDouble",
            "setStringUnchecked", "setStringList", "clear", "getAll"};

    /**
     * The start: the launch intent is handled like a new one while no channel exists yet, so its
     * extras are kept for handler 7; then the channels, handlers and the player view factory are
     * created on the engine's messenger.
     */
    @Override
    public void configureFlutterEngine(final b6.c_2 engine) {
        // This runs before methodChannel is assigned below, so the launch extras land in the
        // pending fields instead of being sent. onNewIntent also calls setIntent with the same
        // intent, which changes nothing.
        if (getIntent() != null) onNewIntent(getIntent());
        final DartMessenger messenger = engine.b.q;
        // Assigned here, so every later intent is sent at once rather than stored.
        methodChannel = new f_2(messenger, "tv.belverex/app");
        // Ids 0 to 9 inclusive, e.g. "tv.belverex/platform/3" gets a PlatformChannelHandler built
        // with id 3.
        for (int id = 0; id <= 9; id++) {
            new f_2(messenger, "tv.belverex/platform/" + id).H(new PlatformChannelHandler(this, id));
        }
        new f_2(messenger, "tv.belverex/cast").H(new CastChannelHandler(this, 0, engine));
        engine.r.m.f("tv.belverex.app/exoplayer", new PlatformViewFactory(messenger));
        // The controller exists before the event channel, so a listen callback can attach its
        // events sink; both callbacks check for null because onDestroy clears controller.
        controller = new SpeechListener(this);
        new EventChannel(messenger, "tv.belverex/speech").x0(new l6.i_2() {
            @Override
            public void b(final l6.h_2 events) {
                if (controller != null) controller.listener = events;
            }

            @Override
            public void onCancel() {
                if (controller != null) controller.listener = null;
            }
        });
        // One store serves all nine channels, and the loop index is the operation number: e.g. op
        // 6 listens on "tv.belverex/prefs/setStringList" and hands 6 to PrefsMethodHandler.
        final SharedPrefsStore store = new SharedPrefsStore(this);
        for (int op = 0; op < PREFS_OPS.length; op++) {
            new BasicChannel(messenger, "tv.belverex/prefs/" + PREFS_OPS[op], StandardCodec.INSTANCE, null)
                    .setMessageHandler(new PrefsMethodHandler(store, op));
        }
    }

    /**
     * Codec names of the compressed audio formats the device can play
     * directly (API 29+). Each encoding is checked once, as 48 kHz 5.1 media
     * playback; an unsupported or failing check contributes no names.
     */
    public static List findDirectPlaybackFormats() {
        // AudioTrack.isDirectPlaybackSupported exists only from API 29, so older devices report an
        // empty list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return EmptyIterable.EMPTY;
        final AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build();
        // Each encoding maps to the codec names it covers; DTS yields both "dca" and "dts", and
        // TrueHD both "truehd" and "mlp".
        Map encodingMap = MapUtils.toMap(
                new b_2(AudioFormat.ENCODING_AC3, Plugin.listOf("ac3")),
                new b_2(AudioFormat.ENCODING_E_AC3, Plugin.listOf("eac3")),
                new b_2(AudioFormat.ENCODING_DTS, ArrayUtils.toList(new String[]{"dca", "dts"})),
                new b_2(AudioFormat.ENCODING_DTS_HD, Plugin.listOf("dts_hd")),
                new b_2(AudioFormat.ENCODING_DOLBY_TRUEHD,
                        ArrayUtils.toList(new String[]{"truehd", "mlp"})));
        Iterable<Map.Entry> entries = encodingMap.entrySet();
        ArrayList result = new ArrayList();
        Iterator<Map.Entry> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry pair = iterator.next();
            // Keys are the boxed AudioFormat encoding constants.
            int encoding = ((Number) pair.getKey()).intValue();
            List formats = (List) pair.getValue();
            try {
                final AudioFormat fmt = new AudioFormat.Builder()
                        .setEncoding(encoding)
                        .setSampleRate(48000)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_5POINT1)
                        .build();
                // Only a supported encoding keeps its names. If AC3 and DTS pass and the rest
                // fail, the result holds ac3, dca and dts, in the map's iteration order.
                if (!AudioTrack.isDirectPlaybackSupported(fmt, attrs)) {
                    formats = EmptyIterable.EMPTY;
                }
            } catch (Exception ignored) {
                // A failing query counts as unsupported.
                formats = EmptyIterable.EMPTY;
            }
            CollectionUtils.addAll(result, formats);
        }
        return result;
    }

    /**
     * Whether the app can be offered the assistant role: API 29+, a
     * VoiceInteractionService declared by this package, and the role
     * available in the RoleManager. Every step is logged.
     */
    public final boolean isAssistantAvailable() {
        final boolean apiOk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        boolean serviceDeclared = false;
        boolean roleExists = false;
        boolean roleAvailable = false;
        if (apiOk) {
            final Intent intent = new Intent("android.service.voice.VoiceInteractionService");
            // The loop looks for a service of this package among those answering the
            // VoiceInteractionService action; a ResolveInfo without serviceInfo compares with a
            // null package name.
            final List services = getPackageManager().queryIntentServices(intent, 0);
            if (!services.isEmpty()) {
                for (Object rs : services) {
                    final ResolveInfo info = (ResolveInfo) rs;
                    final String packageName =
                            info.serviceInfo != null ? info.serviceInfo.packageName : null;
                    if (Checks.areEqual(packageName, this.getPackageName())) {
                        serviceDeclared = true;
                        break;
                    }
                }
            }
            final RoleManager roleManager = getSystemService(RoleManager.class);
            // roleExists only feeds the log; the result uses roleAvailable, which is false when
            // there is no RoleManager.
            roleExists = roleManager != null;
            roleAvailable = roleManager != null && PlatformCompat.isRoleAvailable(roleManager);
        }
        android.util.Log.i(TAG, "assistant availability: sdk=" + Build.VERSION.SDK_INT
                + "(ok=" + apiOk + ") declared=" + serviceDeclared
                + " roleManager=" + roleExists + " roleAvailable=" + roleAvailable);
        // Example: on API 28 nothing is queried, the log shows ok=false declared=false
        // roleManager=false, and the result is false.
        return apiOk && serviceDeclared && roleAvailable;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The role result is logged and returned without calling super.
        if (requestCode == REQUEST_ASSISTANT_ROLE) {
            final boolean granted = resultCode == RESULT_OK;
            android.util.Log.i(TAG, "assistant role request -> " + (granted ? "granted" : "declined"));
            return;
        }
        if (requestCode == REQUEST_DEVICE_CONSENT) {
            final boolean approved = (resultCode == RESULT_OK);
            // Approval without result data is answered like a cancel.
            if (approved && (data != null)) {
                try {
                    // A failure in initialising the authorizer, reading the task result or
                    // replying lands in the catch. The catch replies with available true and the
                    // exception message, or "consent_result_failed" when the message is null.
                    Plugin.initAuthorizer(this);
                    final TaskClient client = TaskClient.fromIntent(data);
                    Plugin.reply(Plugin.unwrap(client.result));
                } catch (final Throwable e) {
                    android.util.Log.w(TAG, "GoogleAuthorizer: consent result failed: " + e.getMessage());
                    final Map payload = MapUtils.toMap(
                            new b_2("available", Boolean.TRUE),
                            new b_2("error", (e.getMessage() != null) ? e.getMessage() : "consent_result_failed"));
                    Plugin.reply(payload);
                }
            } else {
                // Declined or empty result: the reply still says available, with the error
                // "cancelled".
                final Map payload = MapUtils.toMap(
                        new b_2("available", Boolean.TRUE),
                        new b_2("error", "cancelled"));
                Plugin.reply(payload);
            }
            return;
        }
        // Request codes other than the two above are left to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDestroy() {
        // unregisterReceiver throws when the receiver is not registered; that is ignored, and the
        // field is cleared either way.
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (final Throwable ignored) {
            }
            receiver = null;
        }
        // Released first, then the listener and the reference are dropped, so the event channel
        // callbacks find no controller afterwards.
        if (controller != null) {
            controller.release();
            controller.listener = null;
        }
        controller = null;
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the latest intent.
        setIntent(intent);
        // Package installer session results.
        if (Checks.areEqual(intent.getAction(), "tv.belverex.INSTALL_RESULT")) {
            // A result without EXTRA_STATUS reads as Integer.MIN_VALUE and takes the default
            // branch, which logs it with any status message.
            int installStatus = intent.getIntExtra(android.content.pm.PackageInstaller.EXTRA_STATUS,
                    Integer.MIN_VALUE);
            switch (installStatus) {
                case android.content.pm.PackageInstaller.STATUS_PENDING_USER_ACTION: {
                    // The user has to confirm the install: open the installer's screen.
                    final Intent confirm = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                            ? ((Intent) a0.f_2.j(intent))
                            : ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT));
                    // The nested intent (read through a0.f_2.j on API 33+, from EXTRA_INTENT
                    // before that) is started only when it resolves to an activity of another
                    // package. One that resolves to this app or to nothing is logged as
                    // unexpected, and a missing one as having no intent.
                    if (confirm != null && !opensExternalActivity(confirm)) {
                        android.util.Log.w(TAG, "install: pending user action with an unexpected intent");
                    } else if (confirm != null) {
                        // URI grant flags are stripped, so starting it passes on no URI access
                        // from this app; NEW_TASK is added.
                        confirm.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            // A failure to start the installer screen is logged, and the intent is
                            // not retried.
                            startActivity(confirm);
                        } catch (final Throwable e) {
                            android.util.Log.e(TAG, "install confirm", e);
                        }
                    } else {
                        android.util.Log.w(TAG, "install: pending user action with no intent");
                    }
                    break;
                }
                case android.content.pm.PackageInstaller.STATUS_SUCCESS:
                    android.util.Log.i(TAG, "install: succeeded");
                    break;
                default:
                    android.util.Log.w(TAG, "install: status=" + installStatus + " "
                            + intent.getStringExtra(android.content.pm.PackageInstaller.EXTRA_STATUS_MESSAGE));
                    break;
            }
            return;
        }
        // Launch extras go to the Dart side, or are kept until the channel
        // exists. Only the first matching extra is handled.
        if (intent.getBooleanExtra("nabo_screensaver", false)) {
            if (methodChannel != null) {
                methodChannel.v("screensaver", Boolean.TRUE, null);
            } else {
                pendingScreensaver = true;
            }
            return;
        }
        if (intent.getBooleanExtra("nabo_ask", false)) {
            if (methodChannel != null) {
                methodChannel.v("askNabo", null, null);
            } else {
                pendingAsk = true;
            }
            return;
        }
        final String query = intent.getStringExtra("nabo_search");
        if (query != null) {
            if (methodChannel != null) {
                methodChannel.v("search", query, null);
            } else {
                pendingQuery = query;
            }
            return;
        }
        final String yt = intent.getStringExtra("nabo_youtube");
        // Last check, so no return is needed after it.
        if (yt != null) {
            if (methodChannel != null) {
                methodChannel.v("play", yt, null);
            } else {
                pendingYoutube = yt;
            }
        }
    }

    /**
     * Whether the intent resolves to an activity of another package, such as
     * the system package installer's confirmation screen.
     */
    private boolean opensExternalActivity(final Intent target) {
        // resolveActivity gives null when nothing matches, which counts as not external.
        final ComponentName component = target.resolveActivity(getPackageManager());
        return component != null && !getPackageName().equals(component.getPackageName());
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode != REQUEST_RECORD_AUDIO) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty grantResults, as when the request is interrupted, counts as denied.
        final boolean granted = grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        android.util.Log.i(TAG, "speech: RECORD_AUDIO -> " + (granted ? "granted" : "denied"));
        if (permissionCallback != null) {
            permissionCallback.success(granted);
        }
        // Cleared so a later result cannot answer the same callback twice.
        permissionCallback = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Dropped on every resume; unregister failures are ignored as in onDestroy.
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (final Throwable ignored) {
            }
            receiver = null;
        }
        // Returning to the app cancels any pending part-break reminders.
        try {
            // CANCEL is sent whether or not the service runs, and the service stops itself on it.
            // startService can throw when the app may not start services; that is ignored.
            startService(new Intent(this, EpisodicOverlayService.class)
                    .setAction("tv.belverex.episodic.CANCEL"));
        } catch (final Throwable ignored) {
        }
        // Restart the players suspended in onStop: set the saved source
        // again, seek to the saved position and restore the play state.
        for (ExoVideoPlayer videoPlayer : ExoVideoPlayer.instances) {
            ExoPlayerWrapper player = videoPlayer.player;
            // Only players paused by onStop carry pendingResume. The flag is cleared before the
            // url check, so a player without a url is no longer marked for resuming.
            if (!videoPlayer.pendingResume) {
                continue;
            }
            videoPlayer.pendingResume = false;
            final String url = videoPlayer.url;
            if (url == null) {
                continue;
            }
            // The source is rebuilt from url and subtitles. The saved position is applied only
            // above zero, so 0 starts from the beginning, and the saved playWhenReady is restored
            // before prepare.
            player.setSource(ExoVideoPlayer.buildMediaSource(url, videoPlayer.subtitles));
            final long pos = videoPlayer.pausedPositionMs;
            if (pos > 0L) {
                player.seekTo(pos);
            }
            player.setPlayWhenReady(videoPlayer.pausedWasPlaying);
            player.prepare();
        }
    }

    @Override
    public final void onStop() {
        // Pause every video player with a source while the activity is
        // stopped, saving its position and play state for onResume.
        for (ExoVideoPlayer videoPlayer : ExoVideoPlayer.instances) {
            ExoPlayerWrapper player = videoPlayer.player;
            // Audio-only players keep playing and players without a url are skipped. pendingResume
            // stops a second onStop from saving again, which would record the paused state and
            // lose pausedWasPlaying.
            if (!videoPlayer.audioOnly && !videoPlayer.pendingResume && videoPlayer.url != null) {
                videoPlayer.pausedPositionMs = player.getCurrentPosition();
                videoPlayer.pausedWasPlaying = player.getPlayWhenReady();
                videoPlayer.pendingResume = true;
                player.setPlayWhenReady(false);
            }
        }
        // Players are paused before the base class stops the activity.
        super.onStop();
    }
}
