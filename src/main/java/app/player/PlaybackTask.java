/*
 * Runnable that carries many unrelated deferred actions behind one integer id. Each instance holds
 * a target, an id and a payload, and run switches on the id, casting target and payload to the
 * types that branch expects. Callers choose an id and post the task to a Handler, executor or
 * thread: EventDispatcher posts ids 1 and 8, and the HLS server's accept loop (id 25) starts one
 * id-26 task per socket. The branches share a few locals declared before the switch, and most of
 * them read or write state on the target object. So an id must always be paired with the matching
 * target type.
 */
package app.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.ViewGroup;

import androidx.media3.ui.PlayerView;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.io.BufferedInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import activity.HostActivity;
import activity.PendingResult;
import activity.ResultTask;
import analytics.AnalyticsHub;
import analytics.CountersAction;
import analytics.EventAction;
import analytics.EventStamp;
import analytics.VideoSizeAction;
import app.hls.CastPipeline;
import app.hls.ExoVideoPlayer;
import app.hls.HlsSegmenter;
import app.hls.HlsServer;
import bridge.ApiRegistrar;
import callback.CallbackHolder;
import channel.EventOutput;
import engine.DartMessenger;
import channel.PayloadCodec;
import collect.ListAccess;
import collect.ListFactory;
import collect.MapFactory;
import consumers.SnapshotConsumer;
import engine.CodecCounters;
import engine.ComponentListener;
import engine.CompositeTimeline;
import engine.PlaybackState;
import engine.PlayerImpl;
import engine.ReuseInfo;
import engine.SourceHolder;
import extractor.SeekIndex;
import extractor.UnseekableIndex;
import forward.ResultForwarder;
import functions.ReplyCallback;
import loading.PlaylistLoader;
import media.MediaTimeline;
import media.PeriodInfo;
import media.StreamFormat;
import media.TrackEventSource;
import media.TrackInfo;
import media.VideoDimensions;
import messaging.BasicChannel;
import observers.ListenerEntry;
import observers.TrackListener;
import playlist.PlaylistController;
import playlist.PlaylistRef;
import playlist.PlaylistRefresher;
import reply.ReplyTask;
import scheduler.SlotRegistry;
import sink.SinkCallback;
import source.ListenerTask;
import source.PeriodKey;
import source.ProgressivePeriod;
import lang.Checks;
import support.SignalLatch;
import tasks.TaskEntry;
import tasks.TaskHandle;
import tasks.TaskSlot;
import text.StringMatch;
import text.StringOps;
import text.TextEncoding;
import tuple.ValuePair;
import typeface.TypefaceCallback;
import update.PlaybackUpdate;
import util.EventHub;
import util.StateChecks;
import video.SurfaceTextureHolder;
import webview.ChannelError;
import webview.ChannelHost;
import webview.InstanceTracker;
import webview.JsChannelBridge;
import worker.Job;
import worker.LatchTask;
import worker.LatchWaiter;
import worker.ServiceHost;
import worker.TaskRunner;

public final class PlaybackTask implements Runnable {
    /**
     * Selects the branch of run. Any value without its own case falls to the default branch, which
     * treats the target as a Context and the payload as a deep-link string.
     */
    public final int taskId;
    /**
     * Each branch casts this to its own type, so pairing an id with the wrong target fails with
     * ClassCastException inside run.
     */
    public final Object target;
    public final Object payload;

    public PlaybackTask(Object target, int taskId, Object payload) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // These locals are shared across branches. positionUs starts at the sentinel
        // -9223372036854775807L (Long.MIN_VALUE + 1) and is passed on unchanged when no
        // discontinuity position is computed. rangeHeader stays null unless a Range header is
        // read, and charIndex must start at 0 for the slash scan in case 26.
        long positionUs = -9223372036854775807L;
        String rangeHeader = null;
        Object rangeValue = null;
        int charIndex = 0;
        switch (this.taskId) {
            case 0: {
                EventDispatcher dispatcher = (EventDispatcher) this.target;
                StreamFormat format = (StreamFormat) this.payload;
                ComponentListener listener = dispatcher.player;
                PlayerImpl player = listener.player;
                // The format is stored before the analytics event goes out, so listeners reacting
                // to the event already see it on the player.
                player.audioFormat = format;
                AnalyticsHub collector = player.analytics;
                collector.dispatch(collector.readingEventTime(), 1009, new EventAction(24));
                return;
            }
            case 1: {
                EventDispatcher dispatcher = (EventDispatcher) this.target;
                // locking publishes the counters' latest state to this thread
                synchronized ((CodecCounters) this.payload) {
                }
                ComponentListener listener = dispatcher.player;
                PlayerImpl player = listener.player;
                AnalyticsHub collector = player.analytics;
                collector.dispatch(collector.eventTimeFor(collector.periodTracker.readingPeriod), 1013,
                        new EventAction(20));
                // The format is cleared only after the disabled event has been dispatched.
                player.audioFormat = null;
                return;
            }
            case 2: {
                SinkCallback sinkCallback = (SinkCallback) this.target;
                AudioSinkEvent event = (AudioSinkEvent) this.payload;
                // The sink callback's owner must be an AudioOutputRenderer, whose dispatcher
                // decides which thread receives the event.
                EventDispatcher dispatcher = ((AudioOutputRenderer) sinkCallback.owner).eventDispatcher;
                Handler handler = dispatcher.handler;
                if (handler != null) {
                    // The event is re-posted to the dispatcher's handler thread as its own task.
                    // With no handler it is silently dropped.
                    handler.post(new AudioEventTask(dispatcher, event, 2));
                }
                return;
            }
            case 3: {
                SignInHubActivity hubActivity = (SignInHubActivity) this.target;
                PendingResult result = (PendingResult) this.payload;
                int stateCode = HostActivity.stateCode;
                // The pending result is handed to the activity's executor rather than being
                // processed on this thread.
                hubActivity.m_3.execute(new ResultTask(result, hubActivity));
                return;
            }
            case 4: {
                PlaylistRefresher refresher = (PlaylistRefresher) this.target;
                PlaylistRef ref = (PlaylistRef) this.payload;
                CallbackHolder holder = refresher.callbackHolder;
                // The refresh is keyed by the reference's URI: the controller's tracker maps each
                // URI to its loader, and load(true) is called on it.
                Uri uri = ref.uri;
                ((PlaylistController) holder.owner).tracker.loaders.get(uri).load(true);
                return;
            }
            case 5: {
                PlaylistLoader loader = (PlaylistLoader) this.target;
                Uri uri = (Uri) this.payload;
                // The scheduled flag is cleared before loading, so it is already false while
                // loadNow runs and any new request can schedule another load.
                loader.loadScheduled = false;
                loader.loadNow(uri);
                return;
            }
            case 6: {
                ProgressivePeriod period = (ProgressivePeriod) this.target;
                SeekIndex seekIndex = (SeekIndex) this.payload;
                // When metadata headers are present, an unseekable index with the sentinel
                // duration replaces the supplied one. The duration below is still read from the
                // supplied index.
                period.seekIndex = period.metadataHeaders == null ? seekIndex : new UnseekableIndex(-9223372036854775807L);
                period.durationUs = seekIndex.getDurationUs();
                boolean live;
                // The period counts as live only when both its length is unknown and the index
                // reports the sentinel duration. A known length or a real duration makes it
                // non-live.
                if (!period.lengthKnown && seekIndex.getDurationUs() == -9223372036854775807L) {
                    live = true;
                } else {
                    live = false;
                }
                period.live = live;
                period.dataType = live ? 7 : 1;
                // A period that is already prepared only reports refreshed source info. Otherwise
                // this index completes preparation.
                if (period.prepared) {
                    period.listener.onSourceInfoRefreshed(period.durationUs, seekIndex.isSeekable(), period.live);
                } else {
                    period.finishPreparing();
                }
                return;
            }
            case 7: {
                ViewGroup viewGroup = (ViewGroup) this.target;
                viewGroup.getClass();
                viewGroup.endViewTransition(null);
                throw null;
            }
            case 8: {
                EventDispatcher dispatcher = (EventDispatcher) this.target;
                VideoDimensions dimensions = (VideoDimensions) this.payload;
                ComponentListener listener = dispatcher.player;
                PlayerImpl player = listener.player;
                // Dimensions are stored before event 25 is sent, so listeners reading the player
                // see the new size.
                player.videoDimensions = dimensions;
                player.listeners.send(25, new VideoSizeAction(dimensions));
                return;
            }
            case 9: {
                EventDispatcher dispatcher = (EventDispatcher) this.target;
                StreamFormat format = (StreamFormat) this.payload;
                ComponentListener listener = dispatcher.player;
                PlayerImpl player = listener.player;
                player.videoFormat = format;
                AnalyticsHub collector = player.analytics;
                collector.dispatch(collector.readingEventTime(), 1017, new EventAction(22));
                return;
            }
            case 10: {
                EventDispatcher dispatcher = (EventDispatcher) this.target;
                CodecCounters counters = (CodecCounters) this.payload;
                // locking publishes the counters' latest state to this thread
                synchronized (counters) {
                }
                ComponentListener listener = dispatcher.player;
                PlayerImpl player = listener.player;
                AnalyticsHub collector = player.analytics;
                EventStamp eventTime = collector.eventTimeFor(collector.periodTracker.readingPeriod);
                collector.dispatch(eventTime, 1020, new CountersAction(eventTime, counters, 1));
                // Same order as case 1: the event goes out first and the video format is cleared
                // afterwards.
                player.videoFormat = null;
                return;
            }
            case 11: {
                SurfaceTextureHolder holder = (SurfaceTextureHolder) this.target;
                SurfaceTexture texture = (SurfaceTexture) this.payload;
                SurfaceTexture oldTexture = holder.surfaceTexture;
                Surface oldSurface = holder.surface;
                // A new Surface is built over the incoming texture and installed before anything
                // is released.
                Surface surface = new Surface(texture);
                holder.surfaceTexture = texture;
                holder.surface = surface;
                // Every listener's player is switched to the new surface before the old texture
                // and surface are released, so none keeps rendering into a released surface.
                for (ComponentListener listener : holder.listeners) {
                    listener.player.setVideoSurface(surface);
                }
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                return;
            }
            case 12: {
                ResultForwarder forwarder = (ResultForwarder) this.target;
                forwarder.consumer.accept(this.payload);
                return;
            }
            case 13:
                ((TypefaceCallback) this.target).onTypefaceReady((Typeface) this.payload);
                return;
            case 14: {
                TaskSlot slot = (TaskSlot) this.target;
                TaskEntry entry = (TaskEntry) this.payload;
                slot.getClass();
                // onStart runs before the entry becomes the slot's current entry, and onChange
                // runs only after the swap.
                entry.onStart.run();
                slot.current = entry;
                slot.onChange.run();
                return;
            }
            case 15: {
                SlotRegistry registry = (SlotRegistry) this.target;
                TaskSlot slot = (TaskSlot) this.payload;
                synchronized (registry) {
                    // The active set is copied before this slot is added, so the loop below
                    // refreshes only the slots that were active before, and this slot is not
                    // refreshed twice.
                    HashSet snapshot = new HashSet<>(registry.activeSlots);
                    registry.pendingSlots.remove(slot);
                    registry.activeSlots.add(slot);
                    TaskEntry current = slot.current;
                    TaskHandle handle;
                    // The current entry's key is dropped from the key map when the slot has no
                    // current entry, the entry has no handle, or its handle's state is not active.
                    if (current == null || (handle = current.handle) == null || !handle.state.isActive()) {
                        TaskEntry entry = slot.current;
                        if ((entry != null ? entry.key() : null) != null) {
                            HashMap byKey = registry.slotsByKey;
                            TaskEntry latest = slot.current;
                            byKey.remove(latest != null ? latest.key() : rangeValue);
                        }
                    }
                    // The whole move from pending to active, and all refreshes, happen under the
                    // registry lock, so other threads never see a half-updated registry.
                    registry.refresh(slot);
                    for (TaskSlot other : (HashSet<TaskSlot>) snapshot) {
                        registry.refresh(other);
                    }
                }
                return;
            }
            case 16: {
                JsChannelBridge channelBridge = (JsChannelBridge) this.target;
                String message = (String) this.payload;
                ChannelHost host = channelBridge.host;
                ReplyCallback replyCallback = new ReplyCallback(1);
                // Calling getClass on a null message throws NullPointerException before anything
                // is sent.
                message.getClass();
                ApiRegistrar registrar = host.registrar;
                registrar.getClass();
                // The message is forwarded only when the bridge is registered in the registrar's
                // instance tracker.
                if (!((InstanceTracker) registrar.instanceTracker).contains(channelBridge)) {
                    new ChannelError("missing-instance-error",
                            "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.",
                            "");
                } else {
                    DartMessenger messenger = (DartMessenger) registrar.messenger;
                    PayloadCodec codec = registrar.codec();
                    // The Dart side receives a two-element list: the bridge instance first, then
                    // the message.
                    new BasicChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", codec,
                            null).send(ListFactory.listOf(channelBridge, message), new ReplyTask(23, replyCallback));
                }
                return;
            }
            case 17: {
                // The payload consumer receives the hub's snapshot taken at run time, not at
                // posting time.
                EventHub hub = (EventHub) this.target;
                ((SnapshotConsumer) this.payload).accept(hub.snapshot());
                return;
            }
            case 18: {
                LatchWaiter waiter = (LatchWaiter) this.target;
                CountDownLatch latch = (CountDownLatch) this.payload;
                // This task only moves the latch onto the waiter's runner. The LatchTask posted
                // there does the waiting or counting.
                waiter.runner.post(new LatchTask(waiter, latch, 1));
                return;
            }
            case 19: {
                TrackEventSource eventSource = (TrackEventSource) this.target;
                TrackInfo info = (TrackInfo) this.payload;
                // Each listener is notified on its own executor, so a slow listener does not delay
                // the others.
                for (ListenerEntry entry : ((ServiceHost) eventSource.owner).dispatcher.listeners) {
                    TrackListener listener = entry.listener;
                    entry.executor.execute(new ListenerTask(entry, listener, info, 1));
                }
                return;
            }
            case 20: {
                TaskRunner runner = (TaskRunner) this.target;
                Job job = (Job) this.payload;
                runner.getClass();
                // Exceptions from the job go to the runner's error handler. Errors, which are not
                // Exceptions, are not caught and propagate out of run.
                try {
                    job.run();
                } catch (Exception e) {
                    runner.onError(e);
                }
                return;
            }
            case 21: {
                PlayerImpl player = (PlayerImpl) this.target;
                PlaybackUpdate playbackUpdate = (PlaybackUpdate) this.payload;
                // Each update settles operationAcks pending operations. State is applied only once
                // the count reaches zero. For example, 3 pending minus 2 acks leaves 1, and the
                // update waits.
                int pendingAcks = player.pendingAcks -= playbackUpdate.operationAcks;
                if (playbackUpdate.hasDiscontinuity) {
                    player.pendingDiscontinuityReason = playbackUpdate.discontinuityReason;
                    player.hasPendingDiscontinuity = true;
                }
                if (pendingAcks == 0) {
                    MediaTimeline timeline = playbackUpdate.state.timeline;
                    // When the timeline goes from non-empty to empty, the masking index and
                    // position are reset so no stale seek target survives.
                    if (!player.playbackState.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingIndex = -1;
                        player.maskingPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List childTimelines = Arrays.asList(((CompositeTimeline) timeline).timelines);
                        // The composite timeline must have exactly one child per source holder.
                        // Each holder then receives the child at its own index.
                        StateChecks.checkState(childTimelines.size() == player.sourceHolders.size());
                        for (int i = 0; i < childTimelines.size(); i++) {
                            ((SourceHolder) player.sourceHolders.get(i)).timeline = (MediaTimeline) childTimelines.get(i);
                        }
                    }
                    boolean discontinuity;
                    if (player.hasPendingDiscontinuity) {
                        // A pending discontinuity counts only if the period changed or the new
                        // start position differs from the current position. The same period at the
                        // same position is treated as no jump.
                        if (playbackUpdate.state.periodId.equals(player.playbackState.periodId)
                                && playbackUpdate.state.startPositionUs == player.playbackState.positionUs) {
                            discontinuity = false;
                        } else {
                            discontinuity = true;
                        }
                        if (discontinuity) {
                            // For a content period in a non-empty timeline, the position is made
                            // window-relative. For example, a start of 2,000,000 us plus a
                            // positionInWindowUs of 500,000 gives 2,500,000 us. Ads and empty
                            // timelines keep the raw start position.
                            if (!timeline.isEmpty() && !playbackUpdate.state.periodId.isAd()) {
                                PlaybackState state = playbackUpdate.state;
                                PeriodKey periodId = state.periodId;
                                long startPositionUs = state.startPositionUs;
                                Object periodUid = periodId.uid;
                                PeriodInfo period = player.period;
                                // Fills the player's shared PeriodInfo scratch object for this
                                // period's uid. Its positionInWindowUs is read on the next lines.
                                timeline.getPeriodByUid(periodUid, period);
                                positionUs = startPositionUs + period.positionInWindowUs;
                            } else {
                                positionUs = playbackUpdate.state.startPositionUs;
                            }
                        }
                    } else {
                        positionUs = -9223372036854775807L;
                        discontinuity = false;
                    }
                    // The pending flag is cleared whether or not a discontinuity was reported, so
                    // it cannot carry over into the next update.
                    player.hasPendingDiscontinuity = false;
                    player.updatePlaybackState(playbackUpdate.state, 1, discontinuity,
                            player.pendingDiscontinuityReason, positionUs, -1, false);
                }
                return;
            }
            case 22:
                PlayerView.a((PlayerView) this.target, (Bitmap) this.payload);
                return;
            case 23: {
                Object glLock = this.target;
                SignalLatch latch = (SignalLatch) this.payload;
                try {
                    // Teardown failures are only logged, so the latch below is signaled even if GL
                    // cleanup throws.
                    CastPipeline.teardown();
                } catch (Throwable throwable) {
                    Log.e("RELAY", "GL teardown failed", throwable);
                }
                // The flag is set and notifyAll is called under the same lock that waiters hold,
                // so a waiter checking signaled cannot miss the wake-up.
                synchronized (glLock) {
                    latch.signaled = true;
                    glLock.notifyAll();
                }
                return;
            }
            case 24: {
                ExoVideoPlayer videoPlayer = (ExoVideoPlayer) this.target;
                List bands = (List) this.payload;
                EventOutput sink = videoPlayer.eventSink;
                // Band updates are dropped while no event sink is attached. Otherwise they are
                // sent as a map with "event" set to "bands" and the list under "value".
                if (sink != null) {
                    sink.send(MapFactory.mapOf(new ValuePair("event", "bands"), new ValuePair("value", bands)));
                }
                return;
            }
            case 25: {
                HlsServer server = (HlsServer) this.target;
                ServerSocket serverSocket = (ServerSocket) this.payload;
                // The accept loop keeps going while the server's running flag is set. Each
                // accepted connection is served on its own thread by task id 26.
                while (server.running) {
                    try {
                        Socket socket = serverSocket.accept();
                        Thread t = new Thread(new PlaybackTask(server, 26, socket));
                        // Daemon threads keep open client connections from holding the process
                        // alive.
                        t.setDaemon(true);
                        t.start();
                    } catch (Throwable ignore) {
                        // Accept failures are ignored while the server is running. Once running is
                        // false, a failure, such as from the socket being closed, ends the loop.
                        if (!server.running) break;
                    }
                }
                return;
            }
            case 26: {
                HlsServer server = (HlsServer) this.target;
                Socket socket = (Socket) this.payload;
                socket.getClass();
                server.getClass();
                // path stays empty unless the request target has a slash after the token. An empty
                // path is served as the playlist.
                String path = "";
                respond: {
                    Throwable failure;
                    failed: {
                        OutputStream writer;
                        int seg;
                        int off;
                        try {
                            // The request line and headers are read from a buffered stream. A null
                            // request line means the client sent nothing, and the socket is just
                            // closed.
                            BufferedInputStream inputStream = new BufferedInputStream(socket.getInputStream());
                            String requestLine = HlsServer.readLine(inputStream);
                            if (requestLine == null) {
                                break respond;
                            }
                            // Header lines are read until a blank or null line. Only a Range
                            // header is kept, and all others are skipped.
                            while (true) {
                                String headerLine = HlsServer.readLine(inputStream);
                                if (headerLine == null || headerLine.length() == 0) {
                                    // The second space-separated word of the request line is the
                                    // target, and its query string is dropped. For example, "GET
                                    // //T/seg1.ts?x=1 HTTP/1.1" gives "//T/seg1.ts".
                                    String requestTarget = (String) ListAccess.getOrNull(1, StringOps.split(requestLine, new char[]{' '}));
                                    String pathWithoutQuery = StringOps.substringBefore(requestTarget == null ? "" : requestTarget, '?');
                                    char[] slashes = {'/'};
                                    int length = pathWithoutQuery.length();
                                    int start = 0;
                                    CharSequence trimmed;
                                    // skip the leading '/' characters of the request path
                                    while (true) {
                                        if (start >= length) {
                                            trimmed = "";
                                            break;
                                        }
                                        char ch = pathWithoutQuery.charAt(start);
                                        // Compares ch against each entry of slashes. charIndex
                                        // ends at the matching index on a match, or at -1 once all
                                        // entries are exhausted.
                                        while (true) {
                                            if (charIndex >= 1) {
                                                charIndex = -1;
                                                break;
                                            }
                                            if (ch == slashes[charIndex]) {
                                                break;
                                            }
                                            charIndex++;
                                        }
                                        // At the first character that is not a slash, the rest of
                                        // the string is kept. "//T/seg1.ts" becomes "T/seg1.ts",
                                        // and an all-slash path becomes "".
                                        if ((charIndex >= 0 ? 1 : 0) == 0) {
                                            trimmed = pathWithoutQuery.subSequence(start, pathWithoutQuery.length());
                                            break;
                                        }
                                        start++;
                                        charIndex = 0;
                                    }
                                    String tokenAndPath = trimmed.toString();
                                    writer = socket.getOutputStream();
                                    tokenAndPath.getClass();
                                    // 47 is '/'. Text before the first slash is the token, and
                                    // text after it is the path. "T/seg1.ts" splits into "T" and
                                    // "seg1.ts", while "T" alone gives token "T" and an empty
                                    // path.
                                    int slashIndex = tokenAndPath.indexOf(47, 0);
                                    String token = slashIndex >= 0 ? tokenAndPath.substring(0, slashIndex) : tokenAndPath;
                                    if (slashIndex >= 0) {
                                        slashIndex++;
                                        path = tokenAndPath.substring(slashIndex);
                                    }
                                    // An empty server token rejects every request. Otherwise a
                                    // mismatched token also gets the same 404 as an unknown file.
                                    if (server.token.length() == 0 || !Checks.tokenMatches(token, server.token)) {
                                        writer.getClass();
                                        byte[] body = "not found".getBytes(TextEncoding.charset);
                                        body.getClass();
                                        HlsServer.writeResponse(404, writer, "text/plain", body);
                                        break respond;
                                    }
                                    // A bare token or any .m3u8 path, matched case-sensitively,
                                    // returns the current playlist text.
                                    if (path.length() == 0 || StringMatch.endsWith(path, ".m3u8", false)) {
                                        writer.getClass();
                                        byte[] body = server.store.playlist.getBytes(TextEncoding.charset);
                                        body.getClass();
                                        HlsServer.writeResponse(200, writer, "application/vnd.apple.mpegurl", body);
                                        break respond;
                                    }
                                    // For .ts paths, the Range header, or null when none was sent,
                                    // is parsed into a segment index and offset before leaving the
                                    // header loop.
                                    if (StringMatch.endsWith(path, ".ts", false)) {
                                        ValuePair range = HlsServer.parseRange(rangeHeader);
                                        seg = ((Number) range.first).intValue();
                                        off = ((Number) range.second).intValue();
                                        break;
                                    }
                                    writer.getClass();
                                    byte[] body = "not found".getBytes(TextEncoding.charset);
                                    body.getClass();
                                    HlsServer.writeResponse(404, writer, "text/plain", body);
                                    break respond;
                                }
                                if (StringMatch.startsWith(headerLine, "Range:", true)) {
                                    rangeHeader = StringOps.trim(StringOps.substringAfter(headerLine, ':')).toString();
                                    rangeValue = rangeHeader;
                                }
                                // charIndex is reset after every header line so the slash scan
                                // always starts from index 0.
                                charIndex = 0;
                            }
                        } catch (Throwable throwable) {
                            failure = throwable;
                            break failed;
                        }
                        HlsSegmenter segmenter = server.store;
                        try {
                            // A non-negative segment index from the range selects a partial read
                            // at the given offset. A negative index falls back to looking up the
                            // whole segment by path.
                            if (seg >= 0) {
                                byte[] data = segmenter.readSegment(seg, path, off);
                                if (data != null) {
                                    writer.getClass();
                                    server.writePartialResponse(seg, writer, path, data);
                                    break respond;
                                }
                                writer.getClass();
                                byte[] body = "no segment".getBytes(TextEncoding.charset);
                                body.getClass();
                                HlsServer.writeResponse(404, writer, "text/plain", body);
                                break respond;
                            }
                            // The whole segment is looked up by path. A missing entry returns 404
                            // "no segment".
                            byte[] data = segmenter.segments.get(path);
                            if (data != null) {
                                writer.getClass();
                                HlsServer.writeResponse(200, writer, "video/mp2t", data);
                                break respond;
                            }
                            writer.getClass();
                            byte[] body = "no segment".getBytes(TextEncoding.charset);
                            body.getClass();
                            HlsServer.writeResponse(404, writer, "text/plain", body);
                            break respond;
                        } catch (Throwable throwable) {
                            failure = throwable;
                        }
                    }
                    // Any failure while reading the request or writing the response lands here.
                    // Everything thrown is swallowed and run returns without reaching the close
                    // below.
                    Throwable throwable2 = failure;
                    try {
                        throw throwable2;
                    } catch (Throwable rethrown) {
                        try {
                            android.support.v4.media.session.b_2.j(socket, throwable2);
                            throw rethrown;
                        } catch (Throwable ignore) {
                            return;
                        }
                    }
                }
                // Only requests that ended with a response or an empty request close the socket
                // here. Close failures are ignored.
                try {
                    socket.close();
                } catch (Throwable ignore) {
                }
                return;
            }
            // Opens the deep link in one specific package. FLAG_ACTIVITY_NEW_TASK is needed by a
            // non-Activity context. Failures, such as the package not being installed, are only
            // logged.
            default: {
                Context context = (Context) this.target;
                String deepLink = (String) this.payload;
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
                            .setPackage("com.hulu.plus")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    Log.i("RelayLaunch", "hulu two-stage: deep link fired after 1500ms");
                } catch (Exception throwable) {
                    Log.w("RelayLaunch", "hulu two-stage: delayed deep link failed: " + throwable);
                }
                return;
            }
        }
    }

    /**
     * Same fields as the three-argument constructor, with the payload typed as a StreamFormat and
     * the id passed last.
     */
    public PlaybackTask(Object target, StreamFormat payload, ReuseInfo extra, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }
}
