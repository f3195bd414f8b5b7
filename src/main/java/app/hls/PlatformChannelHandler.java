/*
 * Answers Flutter-style platform-channel calls from one MainActivity. `handlerId` picks which
 * group of methods an instance serves: authorization through Play services, GPU and codec queries,
 * device description, launching other apps, an overlay service, speech recognition, a Wi-Fi
 * multicast lock, one-shot values held by the activity, self-update through PackageInstaller, and
 * the assistant role. Every branch reads its arguments from the `MethodCall` and answers through
 * the `MethodResult`, usually before returning. The exceptions are authorization and the
 * permission request, which park the result for a later reply. Shared state lives on the activity
 * (pending values, receiver, lock, speech controller, permission callback), so calls on different
 * channels can affect each other through it.
 */
package app.hls;

import android.accounts.Account;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.app.UiModeManager;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.speech.SpeechRecognizer;
import android.util.Log;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.common.api.Scope;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import auth.Plugin;
import buffers.ListBufferIterator;
import buffers.MutableListBuffer;
import calls.RequestCallback;
import channel.MethodCall;
import channel.MethodCallHandler;
import checks.ComparisonHelper;
import collections.ArrayUtils;
import collections.CollectionUtils;
import collections.EmptyListSingleton;
import collections.EmptyMapSingleton;
import collections.EmptySetSingleton;
import collections.ListUtils;
import collections.MapUtils;
import platform.PlatformCompat;
import consumers.FailureConsumer;
import app.player.PlaybackTask;
import app.player.ScreenOffReceiver;
import enums.IntEnums;
import executors.TaskExecutor;
import gms.ApiFeature;
import gms.ServicesAvailability;
import gms.ServicesVersion;
import t6.CallbackDispatcher;
import t6.ResultConsumer;
import identity.ApiConstants;
import identity.TaskClient;
import keys.BundleKeys;
import listeners.DefaultExecutors;
import listeners.FailureCallback;
import listeners.SuccessCallback;
import queue.TaskSource;
import reply.MethodResult;
import requests.RequestBuilder;
import sequences.ArrayBackedSequence;
import sequences.ChainedIterator;
import sequences.ChainedSequence;
import sequences.CodecSelector;
import sequences.EmptySequenceHolder;
import settings.ClientConfig;
import task.PendingTask;
import text.JvmStrings;
import text.MatchGroupList;
import text.StringUtils;
import tuple.ValuePair;

import tv.belverex.app.EpisodicOverlayService;
import tv.belverex.app.MainActivity;

/**
 * One class serves several channels; each registered instance gets its own `handlerId`, and
 * `onMethodCall` switches on that id before looking at the method name.
 */
public final class PlatformChannelHandler implements MethodCallHandler {

    /**
     * Selects the method group handled by this instance: 0 through 8 map to explicit cases, and
     * any other value falls to the assistant-role group in the default branch.
     */
    public final int handlerId;
    /**
     * Host activity used as `Context`, as the source of system services, and as the holder of
     * state that outlives a single call, such as pending results, the multicast lock and the
     * screen-off receiver.
     */
    public final MainActivity activity;

    public PlatformChannelHandler(MainActivity activity, int handlerId) {
        this.handlerId = handlerId;
        this.activity = activity;
    }

    /**
     * Dispatches on `handlerId`, then on the method name. Every path either replies once or stores
     * the result to be answered later, and unknown names get `notImplemented`. No branch throws on
     * ordinary failure; most catch errors and reply with a default value instead.
     */
    @Override
    public final void onMethodCall(MethodCall call, MethodResult result) {
        // Read once into a local, since almost every branch needs the activity as `Context` or as
        // a state holder.
        MainActivity host = this.activity;
        switch (this.handlerId) {
            case 0: {
                String method = call.method;
                if (method.equals("available")) {
                    // `isAvailable` returns 0 when Play services meets the minimum version, so the
                    // reply is a plain boolean.
                    result.success(ServicesAvailability.INSTANCE.isAvailable(host, ServicesVersion.MIN_APK_VERSION) == 0);
                    return;
                } else if (method.equals("authorize")) {
                    // Defaults to an empty list when no "scopes" argument is sent. An empty list
                    // then fails the non-empty requirement a few lines below.
                    Iterable scopes = EmptyListSingleton.INSTANCE;
                    Iterable requestedScopes = (List) call.argument("scopes");
                    if (requestedScopes != null) {
                        scopes = requestedScopes;
                    }
                    String serverClientIdArgument = (String) call.argument("serverClientId");
                    // A missing `serverClientId` becomes the empty string rather than null, so the
                    // request constructor always receives a `String`.
                    String serverClientId = serverClientIdArgument == null ? "" : serverClientIdArgument;
                    // When services are unavailable, the reply is a map with available=false
                    // instead of an error. The caller can tell this apart from a superseded call,
                    // whose map carries available=true.
                    if (ServicesAvailability.INSTANCE.isAvailable(host, ServicesVersion.MIN_APK_VERSION) != 0) {
                        result.success(Collections.singletonMap("available", Boolean.FALSE));
                        return;
                    }
                    // Each scope string becomes a `Scope` object. For example, two strings produce
                    // a two-element list, sized up front from the iterable.
                    ArrayList scopeList = new ArrayList(CollectionUtils.sizeOf(scopes));
                    Iterator it = scopes.iterator();
                    while (it.hasNext()) {
                        scopeList.add(new Scope((String) it.next(), 1));
                    }
                    // Throws when no scopes were given. It runs before the pending result is
                    // swapped, so an earlier waiting call is left untouched.
                    ComparisonHelper.require("requestedScopes cannot be null or empty", !scopeList.isEmpty());
                    // A newer authorize call replaces any one still waiting for its result
                    MethodResult previousResult = Plugin.pendingResult;
                    if (previousResult != null) {
                        // The displaced caller still gets exactly one reply, marked as superseded,
                        // so no Dart future is left hanging.
                        previousResult.success(MapUtils.mapOf(new ValuePair("available", Boolean.TRUE), new ValuePair("error", "superseded")));
                    }
                    // Stored in a static, so only one authorize call can wait at a time across all
                    // handler instances.
                    Plugin.pendingResult = result;
                    // A first request built from the arguments. Its fields are read back below and
                    // validated before a second, final request is constructed.
                    AuthorizationRequest authorizationRequest = new AuthorizationRequest(scopeList, serverClientId, true, false, null, null, null, true, null);
                    TaskClient client = Plugin.createClient(host);
                    List requestScopes = authorizationRequest.m;
                    // Repeats the non-empty check on the list read back from the first request.
                    ComparisonHelper.require("requestedScopes cannot be null or empty", requestScopes != null && !requestScopes.isEmpty());
                    Bundle resourceParams = null;
                    // Copies only string entries whose key matches one of the candidate keys into
                    // a fresh `Bundle`. Unmatched keys and null values are dropped.
                    BaseBundle requestParams = authorizationRequest.u;
                    if (requestParams != null) {
                        for (String key : requestParams.keySet()) {
                            String value = requestParams.getString(key);
                            // Candidates are scanned in order and the first whose key string
                            // equals the bundle key wins. A result of 0 means no match.
                            int[] candidates = IntEnums.values(2);
                            int matchedKey = 0;
                            for (int candidate : candidates) {
                                if (BundleKeys.keyOf(candidate).equals(key)) {
                                    matchedKey = candidate;
                                    break;
                                }
                            }
                            if (value != null && matchedKey != 0) {
                                // Created lazily, so the final request gets a null bundle when
                                // nothing matched.
                                if (resourceParams == null) {
                                    resourceParams = new Bundle();
                                }
                                resourceParams.putString(BundleKeys.keyOf(matchedKey), value);
                            }
                        }
                    }
                    String hostedDomain = authorizationRequest.r;
                    if (hostedDomain != null) {
                        // A non-null value must also be non-empty, or this requirement throws.
                        ComparisonHelper.requireNotEmpty(hostedDomain);
                    }
                    Account account = authorizationRequest.q;
                    String requestedClientId = authorizationRequest.n;
                    String offlineClientId;
                    boolean offlineAccess;
                    // The offline pair is taken only when both the flag and a client id are
                    // present. Otherwise both locals are cleared.
                    if (authorizationRequest.p && requestedClientId != null) {
                        offlineClientId = requestedClientId;
                        offlineAccess = true;
                    } else {
                        offlineAccess = false;
                        offlineClientId = null;
                    }
                    boolean forceRefresh;
                    boolean idTokenRequested;
                    if (authorizationRequest.o && requestedClientId != null) {
                        // When both flags are set, the two ids must agree. The offline id is
                        // copied from the same field, so it is either null or equal here.
                        ComparisonHelper.require("two different server client ids provided", offlineClientId == null || offlineClientId.equals(requestedClientId));
                        forceRefresh = authorizationRequest.t;
                        idTokenRequested = true;
                    } else {
                        idTokenRequested = false;
                        forceRefresh = false;
                        // When the second flag is off, the client id falls back to the offline
                        // one, which may be null.
                        requestedClientId = offlineClientId;
                    }
                    // The account name comes from the client's settings, not from the call
                    // arguments.
                    String accountName = ((ClientConfig) client.settings).accountName;
                    // The validated request passed to the task client; it replaces the first one
                    // entirely.
                    AuthorizationRequest validatedRequest = new AuthorizationRequest(requestScopes, requestedClientId, idTokenRequested, offlineAccess, account, hostedDomain, accountName, forceRefresh, resourceParams);
                    RequestBuilder requestBuilder = new RequestBuilder();
                    requestBuilder.apis = new ApiFeature[]{ApiConstants.API};
                    requestBuilder.callback = new RequestCallback(client, validatedRequest);
                    // The builder is filled field by field, and a copy made from those same fields
                    // is what `execute` receives.
                    requestBuilder.isSet = false;
                    requestBuilder.featureId = 1534;
                    PendingTask pendingTask = client.execute(0, new RequestBuilder(requestBuilder, requestBuilder.apis, requestBuilder.isSet, requestBuilder.featureId));
                    ResultConsumer resultConsumer = new ResultConsumer(26, new CallbackDispatcher(3, host));
                    TaskSource taskSource = pendingTask.source;
                    TaskExecutor taskExecutor = DefaultExecutors.MAIN;
                    // The success listener is attached first, and the task is flushed after each
                    // listener so each one is delivered. Both run on the main executor.
                    taskSource.addListener(new SuccessCallback(taskExecutor, resultConsumer));
                    pendingTask.flush();
                    // The failure path uses its own consumer. The final reply for this call comes
                    // from those consumers through the stored static result, not from here.
                    taskSource.addListener(new FailureCallback(taskExecutor, new FailureConsumer(14)));
                    pendingTask.flush();
                    return;
                } else {
                    // The group only knows "available" and "authorize".
                    result.notImplemented();
                    return;
                }
            }
            case 1: {
                String method = call.method;
                if (method.equals("glRenderer")) {
                    // Kept null until created, so the cleanup below only releases what was
                    // actually made.
                    EGLDisplay display = null;
                    EGLContext context = null;
                    EGLSurface surface = null;
                    // Stays the empty string when EGL setup fails or `glGetString` returns null.
                    // The caller never receives null.
                    Object renderer = "";
                    try {
                        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
                        // The major and minor version outputs are written into two separate
                        // arrays, at offsets 0 and 1, and then ignored.
                        EGL14.eglInitialize(display, new int[2], 0, new int[2], 1);
                        EGLConfig[] configs = new EGLConfig[1];
                        // Requests a single config that supports OpenGL ES 2 rendering to a
                        // pbuffer surface.
                        EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE}, 0, configs, 0, 1, new int[1], 0);
                        context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
                        // A 1x1 offscreen pbuffer is enough to make the context current, which GL
                        // string queries need.
                        surface = EGL14.eglCreatePbufferSurface(display, configs[0], new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
                        EGL14.eglMakeCurrent(display, surface, surface, context);
                        // Read while the context is current. An `Exception` from any EGL step
                        // jumps to the empty catch, and cleanup then runs after the try.
                        String glRenderer = GLES20.glGetString(GLES20.GL_RENDERER);
                        if (glRenderer != null) {
                            renderer = glRenderer;
                        }
                    } catch (Exception e) {
                        // A failing EGL setup leaves the renderer empty
                    } catch (Throwable th) {
                        // Non-`Exception` throwables are released the same way and then rethrown,
                        // so the display is never left initialized on that path.
                        if (display != null) {
                            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                            if (surface != null) {
                                EGL14.eglDestroySurface(display, surface);
                            }
                            if (context != null) {
                                EGL14.eglDestroyContext(display, context);
                            }
                            EGL14.eglTerminate(display);
                        }
                        throw th;
                    }
                    // Teardown order: unbind first, then destroy the surface and the context, then
                    // terminate the display.
                    if (display != null) {
                        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                        if (surface != null) {
                            EGL14.eglDestroySurface(display, surface);
                        }
                        if (context != null) {
                            EGL14.eglDestroyContext(display, context);
                        }
                        EGL14.eglTerminate(display);
                    }
                    // Replies with the renderer string, or "" after any caught failure.
                    result.success(renderer);
                    return;
                } else if (method.equals("decodableCodecs")) {
                    // Stays an empty list if anything below throws, so the caller always gets a
                    // list.
                    Iterable codecs = EmptyListSingleton.INSTANCE;
                    try {
                        // `REGULAR_CODECS` limits the scan to codecs usable for normal playback.
                        MediaCodecInfo[] codecInfos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
                        // An empty array becomes the shared empty sequence; otherwise the array is
                        // wrapped as a sequence.
                        Object codecSequence = codecInfos.length == 0 ? EmptySequenceHolder.INSTANCE : new ArrayBackedSequence(1, codecInfos);
                        CodecSelector decoderFilter = new CodecSelector(6);
                        // The two chained sequences are walked lazily by the iterator below, which
                        // yields the MIME strings that get collected.
                        ChainedSequence decoders = new ChainedSequence(codecSequence, decoderFilter, 0);
                        CodecSelector typeMapper = new CodecSelector(7);
                        ChainedSequence supportedTypes = new ChainedSequence(decoders, typeMapper);
                        Iterator iterator = new ChainedIterator(supportedTypes, (byte) 0);
                        Set mimes;
                        // Builds a lowercase, duplicate-free set in first-seen order, with cheap
                        // forms for zero or one item. For example, "video/AVC" and "video/avc"
                        // collapse to one "video/avc".
                        if (!iterator.hasNext()) {
                            mimes = EmptySetSingleton.INSTANCE;
                        } else {
                            String first = (String) iterator.next();
                            String firstLower = first.toLowerCase(Locale.ROOT);
                            if (!iterator.hasNext()) {
                                mimes = Collections.singleton(firstLower);
                            } else {
                                LinkedHashSet set = new LinkedHashSet();
                                set.add(firstLower);
                                while (iterator.hasNext()) {
                                    String next = (String) iterator.next();
                                    set.add(next.toLowerCase(Locale.ROOT));
                                }
                                mimes = set;
                            }
                        }
                        // Keeps the `codecMap` entries whose value, lower-cased, is one of the
                        // device's MIME types.
                        Iterable entries = host.codecMap.entrySet();
                        ArrayList matching = new ArrayList();
                        for (Object entry : entries) {
                            String mime = ((String) ((Map.Entry) entry).getValue()).toLowerCase(Locale.ROOT);
                            if (mimes.contains(mime)) {
                                matching.add(entry);
                            }
                        }
                        // Collects the keys of the matching entries, in map iteration order.
                        ArrayList names = new ArrayList(CollectionUtils.sizeOf(matching));
                        int size = matching.size();
                        for (int index = 0; index < size; index++) {
                            names.add((String) ((Map.Entry) matching.get(index)).getKey());
                        }
                        // Direct playback formats are appended after the codec names.
                        Collection formats = MainActivity.findDirectPlaybackFormats();
                        ArrayList combined = new ArrayList(formats.size() + names.size());
                        combined.addAll(names);
                        combined.addAll(formats);
                        // The `LinkedHashSet` drops duplicates while keeping names first. For
                        // example, names [a, b] plus formats [b, c] give [a, b, c].
                        codecs = ListUtils.toList(new LinkedHashSet(combined));
                    } catch (Exception e) {
                        // On failure, the empty default list is still returned below.
                        Log.w("NaboVideo", "decodableCodecs query failed: " + e);
                    }
                    result.success(codecs);
                    return;
                } else {
                    result.notImplemented();
                    return;
                }
            }
            case 2: {
                String method = call.method;
                switch (method) {
                    case "isTelevision": {
                        Object systemService = host.getSystemService("uimode");
                        UiModeManager uiModeManager = systemService instanceof UiModeManager ? (UiModeManager) systemService : null;
                        // Returns true when the UI mode is television. Otherwise, or when the
                        // service is missing, it falls back to whether the leanback feature is
                        // present.
                        result.success(uiModeManager == null || uiModeManager.getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION ? host.getPackageManager().hasSystemFeature("android.software.leanback") : true);
                        return;
                    }
                    case "deviceName": {
                        String name = null;
                        // A user-set device name wins when it is not blank, and it is trimmed
                        // before use.
                        String userDeviceName = Settings.Global.getString(host.getContentResolver(), "device_name");
                        if (userDeviceName != null && !StringUtils.isBlank(userDeviceName)) {
                            name = StringUtils.trim(userDeviceName).toString();
                        } else {
                            String manufacturer = Build.MANUFACTURER;
                            if (manufacturer != null) {
                                // Upper-cases only the first character when it is lowercase. For
                                // example, "maker" becomes "Maker", and the rest of the string is
                                // kept as is.
                                if (manufacturer.length() > 0) {
                                    // Title-case the first letter of the manufacturer
                                    char first = manufacturer.charAt(0);
                                    String head;
                                    if (Character.isLowerCase(first)) {
                                        head = String.valueOf(first).toUpperCase(Locale.ROOT);
                                        // When upper-casing yields more than one char, the tail is
                                        // lower-cased, except for the one listed char. A
                                        // single-char result is replaced by the title-case form.
                                        if (head.length() > 1) {
                                            if (first != '\u0149') {
                                                head = head.charAt(0) + head.substring(1).toLowerCase(Locale.ROOT);
                                            }
                                        } else {
                                            head = String.valueOf(Character.toTitleCase(first));
                                        }
                                    } else {
                                        head = String.valueOf(first);
                                    }
                                    name = new StringBuilder().append(head).append(manufacturer.substring(1)).toString();
                                } else {
                                    name = manufacturer;
                                }
                            }
                            // A null manufacturer leaves the name empty, so the checks below see a
                            // blank name.
                            if (name == null) {
                                name = "";
                            }
                            String model = "";
                            String buildModel = Build.MODEL;
                            if (buildModel != null) {
                                model = buildModel;
                            }
                            // Blank model and blank name give "Android device". A name the model
                            // does not already start with, ignoring case, is prefixed: "Maker" and
                            // "X1" give "Maker X1". Otherwise the model alone is used, for example
                            // "Maker X1" when the model already contains the maker.
                            if (StringUtils.isBlank(model)) {
                                if (StringUtils.isBlank(name)) {
                                    name = "Android device";
                                }
                            } else if (!StringUtils.isBlank(name) && !JvmStrings.startsWith(model, name, true)) {
                                name = name + " " + model;
                            } else {
                                name = model;
                            }
                        }
                        // Always a non-null string, because every branch above assigns one.
                        result.success(name);
                        return;
                    }
                    case "deviceModel": {
                        String buildManufacturer = Build.MANUFACTURER;
                        // Same idea as "deviceName", but both parts are trimmed, no title-casing
                        // or settings lookup is done, and the result can be "" when both are
                        // empty.
                        String manufacturer = buildManufacturer != null ? StringUtils.trim(buildManufacturer).toString() : null;
                        if (manufacturer == null) {
                            manufacturer = "";
                        }
                        String buildModel = Build.MODEL;
                        String model = buildModel != null ? StringUtils.trim(buildModel).toString() : null;
                        if (model == null) {
                            model = "";
                        }
                        Object name = "";
                        if (model.length() == 0) {
                            if (manufacturer.length() != 0) {
                                name = manufacturer;
                            }
                        } else if (manufacturer.length() == 0 || JvmStrings.startsWith(model, manufacturer, true)) {
                            name = model;
                        } else {
                            name = manufacturer + " " + model;
                        }
                        result.success(name);
                        return;
                    }
                    case "deviceProfile": {
                        // Keys are present only when their source value exists. The caller must
                        // treat "abi", "release" and the memory and display keys as optional; only
                        // "sdk" is always set.
                        HashMap profile = new HashMap();
                        String[] abis = Build.SUPPORTED_ABIS;
                        // The first supported ABI is the preferred one; a null or empty array
                        // leaves the key out.
                        String abi = (abis == null || abis.length == 0) ? null : abis[0];
                        if (abi != null) {
                            profile.put("abi", abi);
                        }
                        profile.put("sdk", Integer.valueOf(Build.VERSION.SDK_INT));
                        String release = Build.VERSION.RELEASE;
                        if (release != null) {
                            profile.put("release", release);
                        }
                        try {
                            Object systemService = host.getSystemService("activity");
                            ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
                            if (activityManager != null) {
                                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                                activityManager.getMemoryInfo(memoryInfo);
                                long bytesPerMb = 1048576L;
                                // Whole mebibytes, rounded down. For example, totalMem 4294967296
                                // bytes divided by 1048576 gives 4096.
                                profile.put("ramMb", Long.valueOf(memoryInfo.totalMem / bytesPerMb));
                                profile.put("availMb", Long.valueOf(memoryInfo.availMem / bytesPerMb));
                                profile.put("lowMem", Boolean.valueOf(memoryInfo.lowMemory));
                                // `getMemoryClass` already reports the per-app heap limit in
                                // megabytes, so no division is needed.
                                profile.put("heapMb", Integer.valueOf(activityManager.getMemoryClass()));
                            }
                        } catch (Throwable e) {
                            // Memory and display are guarded separately, so a failure in one still
                            // returns the other keys.
                            Log.w("NABO", "deviceProfile: memory unavailable: " + e.getMessage());
                        }
                        try {
                            // The refresh rate is cast to int, which truncates: 59.94 becomes 59.
                            profile.put("refreshHz", Integer.valueOf((int) host.getWindowManager().getDefaultDisplay().getRefreshRate()));
                        } catch (Throwable e) {
                            Log.w("NABO", "deviceProfile: display unavailable: " + e.getMessage());
                        }
                        result.success(profile);
                        return;
                    }
                }
                // Reached only for unknown method names, because every known case returns.
                result.notImplemented();
                return;
            }
            case 3: {
                String method = call.method;
                switch (method) {
                    case "isInstalled": {
                        String packageName = (String) call.argument("packageName");
                        // Any non-null package resolved by `PackageLookup` counts as installed.
                        result.success(PackageLookup.resolvePackage(host, packageName) != null);
                        return;
                    }
                    case "youtube": {
                        boolean launched = false;
                        String videoId = (String) call.argument("videoId");
                        if (videoId != null) {
                            // A blank id is treated like a missing one, so nothing is launched and
                            // the reply is false.
                            String nonBlankVideoId = StringUtils.isBlank(videoId) ? null : videoId;
                            if (nonBlankVideoId != null) {
                                String watchUrl = "https://www.youtube.com/watch?v=".concat(nonBlankVideoId);
                                PackageManager packageManager = host.getPackageManager();
                                // Read once and used to decide whether the generic browser-style
                                // intent is added.
                                boolean hasLeanback = packageManager.hasSystemFeature("android.software.leanback");
                                // Candidates in priority order: one VIEW intent per listed
                                // package, then an unscoped VIEW, which is added only on devices
                                // without leanback.
                                MutableListBuffer intents = new MutableListBuffer(10);
                                for (String youtubePackage : (List<String>) ArrayUtils.asList(new String[]{"com.google.android.youtube.tv", "com.amazon.firetv.youtube", "com.google.android.youtube"})) {
                                    intents.add(new Intent("android.intent.action.VIEW", Uri.parse(watchUrl)).setPackage(youtubePackage));
                                }
                                if (!hasLeanback) {
                                    intents.add(new Intent("android.intent.action.VIEW", Uri.parse(watchUrl)));
                                }
                                intents.checkIsMutable();
                                // Locked read-only before iterating; the loop only reads from it.
                                intents.isReadOnly = true;
                                // An empty buffer is swapped for the shared empty list so
                                // iteration still works.
                                ListIterator iterator = (intents.length <= 0 ? MutableListBuffer.EMPTY : intents).listIterator(0);
                                while (true) {
                                    ListBufferIterator bufferIterator = (ListBufferIterator) iterator;
                                    if (!bufferIterator.hasNext()) {
                                        break;
                                    }
                                    Intent next = (Intent) bufferIterator.next();
                                    // `NEW_TASK` is required because the start may come from
                                    // outside a fresh activity task.
                                    next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Skips intents no activity can handle. The first intent that
                                    // resolves and starts without throwing ends the loop; a
                                    // throwing start moves on to the next candidate.
                                    if (next.resolveActivity(packageManager) != null) {
                                        try {
                                            host.startActivity(next);
                                            launched = true;
                                            break;
                                        } catch (Exception ignoredError) {
                                        }
                                    }
                                }
                            }
                        }
                        // True only when some candidate actually started.
                        result.success(Boolean.valueOf(launched));
                        return;
                    }
                    case "launch": {
                        boolean launched = false;
                        String packageName = (String) call.argument("packageName");
                        String uri = (String) call.argument("uri");
                        PackageManager packageManager = host.getPackageManager();
                        // A resolved package name takes precedence. When none resolves, the raw
                        // argument is used if it is not blank, so a launch can still be attempted.
                        String targetPackage = PackageLookup.resolvePackage(host, packageName);
                        if (targetPackage == null) {
                            targetPackage = (packageName == null || StringUtils.isBlank(packageName)) ? null : packageName;
                        }
                        String link = null;
                        if (uri != null && !StringUtils.isBlank(uri)) {
                            link = StringUtils.trimEnd(uri, '/');
                        }
                        boolean huluStarted = false;
                        // The two-stage path applies only to this one package, only with a link,
                        // and only when the manufacturer matches ignoring case.
                        if ("com.hulu.plus".equals(targetPackage) && link != null) {
                            String maker = Build.MANUFACTURER;
                            if (maker != null && maker.equalsIgnoreCase("Amazon")) {
                                // On Fire TV, Hulu is opened first and the deep link is sent after a delay,
                                // which needs an exemption from background activity starts
                                boolean exempt = false;
                                try {
                                    // From Android Q on, the app-op result is checked first; the
                                    // overlay permission is accepted as a second way to qualify.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        if (PlatformCompat.checkOp((AppOpsManager) host.getSystemService("appops"), android.os.Process.myUid(), host.getPackageName()) == AppOpsManager.MODE_ALLOWED) {
                                            exempt = true;
                                        }
                                    }
                                    if (!exempt && Settings.canDrawOverlays(host)) {
                                        exempt = true;
                                    }
                                } catch (Exception ignoredError) {
                                }
                                if (!exempt) {
                                    Log.i("NaboLaunch", "hulu: no background-start exemption; using direct deep link");
                                } else {
                                    Intent huluIntent = host.getPackageManager().getLaunchIntentForPackage("com.hulu.plus");
                                    if (huluIntent != null) {
                                        huluIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        try {
                                            host.startActivity(huluIntent);
                                            // After the plain launch, a `PlaybackTask` carrying
                                            // the link is posted to the main looper to run 1500 ms
                                            // later.
                                            new Handler(Looper.getMainLooper()).postDelayed(new PlaybackTask(host, 27, link), 1500L);
                                            huluStarted = true;
                                        } catch (Exception e) {
                                            // A failed plain launch leaves `huluStarted` false, so
                                            // the normal candidate list below still runs.
                                            Log.w("NaboLaunch", "hulu two-stage: plain launch failed: " + e);
                                        }
                                    }
                                }
                            }
                        }
                        // The two-stage path counts as launched at once, without waiting for the
                        // delayed task.
                        if (huluStarted) {
                            launched = true;
                        } else {
                            MutableListBuffer intents = new MutableListBuffer(10);
                            if (targetPackage != null && link != null) {
                                Intent deepLink = null;
                                // Builds at most one package-specific deep link. Each case adds it
                                // only when the link matches its expected shape; otherwise
                                // `deepLink` stays null.
                                switch (targetPackage) {
                                    case "com.apple.atve.androidtv.appletv":
                                        if (StringUtils.contains(link, "tv.apple.com", false)) {
                                            String separator = link.indexOf('?', 0) >= 0 ? "&" : "?";
                                            deepLink = new Intent("android.intent.action.VIEW", Uri.parse(link + separator + "action=play"));
                                            deepLink.setPackage("com.apple.atve.androidtv.appletv");
                                            deepLink.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        }
                                        break;
                                    case "com.amazon.amazonvideo.livingroom": {
                                        // Takes the first alphanumeric id after "/detail/". For
                                        // example, ".../detail/AB12cd/more" yields "AB12cd", which
                                        // is rebuilt into a fixed URL with a US territory
                                        // parameter.
                                        Matcher matcher = Pattern.compile("/detail/([A-Za-z0-9]+)").matcher(link);
                                        text.MatcherMatch match = matcher.find(0) ? new text.MatcherMatch(matcher, link) : null;
                                        if (match != null) {
                                            // The group list is built on first use and cached on
                                            // the match.
                                            if (match.groups == null) {
                                                match.groups = new MatchGroupList(match);
                                            }
                                            MatchGroupList matchGroups = (MatchGroupList) match.groups;
                                            String detailId = (String) matchGroups.get(1);
                                            if (detailId != null) {
                                                deepLink = new Intent("android.intent.action.VIEW", Uri.parse("https://app.primevideo.com/detail?gti=" + detailId + "&territory=US"));
                                                deepLink.setPackage("com.amazon.amazonvideo.livingroom");
                                                deepLink.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            }
                                        }
                                        break;
                                    }
                                    case "com.peacocktv.peacockandroid":
                                        if (StringUtils.contains(link, "peacocktv.com", false)) {
                                            String programmeId = StringUtils.trimEnd(link, '/');
                                            int lastSlash = programmeId.lastIndexOf('/', programmeId.length() - 1);
                                            if (lastSlash != -1) {
                                                programmeId = programmeId.substring(lastSlash + 1, programmeId.length());
                                            }
                                            if (programmeId.indexOf('-', 0) < 0) {
                                                programmeId = null;
                                            }
                                            if (programmeId != null) {
                                                // The JSON payload is URL-encoded so its quotes and
                                                // braces survive inside the query parameter.
                                                String deeplinkData = Uri.encode("{\"pvid\":\"" + programmeId + "\",\"type\":\"PROGRAMME\",\"action\":\"PLAY\"}");
                                                deepLink = new Intent("android.intent.action.VIEW", Uri.parse("https://www.peacocktv.com/deeplink?deeplinkData=" + deeplinkData));
                                                deepLink.setPackage("com.peacocktv.peacockandroid");
                                                deepLink.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            }
                                        }
                                        break;
                                    case "com.netflix.ninja": {
                                        // Takes digits after "/title/" or "/watch/". For example,
                                        // ".../title/81234" gives "81234". Without a match, an
                                        // all-digit last path segment is used instead.
                                        Matcher matcher = Pattern.compile("/(?:title|watch)/(\\d+)").matcher(link);
                                        text.MatcherMatch match = matcher.find(0) ? new text.MatcherMatch(matcher, link) : null;
                                        String titleId = null;
                                        if (match != null) {
                                            if (match.groups == null) {
                                                match.groups = new MatchGroupList(match);
                                            }
                                            MatchGroupList matchGroups = (MatchGroupList) match.groups;
                                            titleId = (String) matchGroups.get(1);
                                        }
                                        if (titleId == null) {
                                            // Fall back to a last path segment made only of digits
                                            String lastPathSegment = Uri.parse(link).getLastPathSegment();
                                            if (lastPathSegment != null) {
                                                boolean allDigits = true;
                                                for (int index = 0; index < lastPathSegment.length(); index++) {
                                                    if (!Character.isDigit(lastPathSegment.charAt(index))) {
                                                        allDigits = false;
                                                        break;
                                                    }
                                                }
                                                if (allDigits) {
                                                    titleId = lastPathSegment;
                                                }
                                            }
                                        }
                                        if (titleId != null) {
                                            deepLink = new Intent("android.intent.action.VIEW", Uri.parse("https://www.netflix.com/watch/".concat(titleId)));
                                            // Targets an explicit activity rather than just a
                                            // package. `setFlags` replaces all flags, and
                                            // `CLEAR_TASK` with `EXCLUDE_FROM_RECENTS` starts the
                                            // app in a fresh task.
                                            deepLink.setClassName("com.netflix.ninja", "com.netflix.ninja.MainActivity");
                                            deepLink.putExtra("source", "30");
                                            deepLink.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        }
                                        break;
                                    }
                                    case "com.wbd.stream":
                                        if (StringUtils.contains(link, "hbomax.com", false)) {
                                            // Rewrites the host in place, so "play.hbomax.com/x"
                                            // becomes "play.max.com/x". The other hosts containing
                                            // the matched text pass through unchanged.
                                            String maxLink = JvmStrings.replace(link, "play.hbomax.com", "play.max.com");
                                            deepLink = new Intent("android.intent.action.VIEW", Uri.parse(maxLink));
                                            deepLink.setPackage("com.wbd.stream");
                                            deepLink.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                if (deepLink != null) {
                                    intents.add(deepLink);
                                }
                            }
                            // Fallback order after the deep link: a VIEW of the raw link scoped to
                            // the package, then the package's launcher intent, then an unscoped
                            // VIEW of the link. The first one that resolves and starts wins.
                            if (targetPackage != null && link != null) {
                                intents.add(new Intent("android.intent.action.VIEW", Uri.parse(link)).setPackage(targetPackage));
                            }
                            if (targetPackage != null) {
                                // May be null for packages with no launcher activity; in that case
                                // nothing is added.
                                Intent launchIntent = packageManager.getLaunchIntentForPackage(targetPackage);
                                if (launchIntent != null) {
                                    intents.add(launchIntent);
                                }
                            }
                            if (link != null) {
                                intents.add(new Intent("android.intent.action.VIEW", Uri.parse(link)));
                            }
                            intents.checkIsMutable();
                            intents.isReadOnly = true;
                            ListIterator iterator = (intents.length <= 0 ? MutableListBuffer.EMPTY : intents).listIterator(0);
                            while (true) {
                                ListBufferIterator bufferIterator = (ListBufferIterator) iterator;
                                if (!bufferIterator.hasNext()) {
                                    break;
                                }
                                Intent next = (Intent) bufferIterator.next();
                                // Each candidate, including the launcher intent, gets `NEW_TASK`
                                // before resolving; the Netflix intent already carries it.
                                next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (next.resolveActivity(packageManager) != null) {
                                    try {
                                        host.startActivity(next);
                                        launched = true;
                                        break;
                                    } catch (Exception ignoredError) {
                                    }
                                }
                            }
                        }
                        // After any successful launch, a screen-off receiver is registered once.
                        // The null check on `host.receiver` prevents registering a second one on
                        // later launches.
                        if (launched && host.receiver == null) {
                            ScreenOffReceiver screenOffReceiver = new ScreenOffReceiver(3, host);
                            host.receiver = screenOffReceiver;
                            IntentFilter intentFilter = new IntentFilter("android.intent.action.SCREEN_OFF");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                io.flutter.view.n_2.v(host, screenOffReceiver, intentFilter);
                            } else {
                                host.registerReceiver(screenOffReceiver, intentFilter);
                            }
                        }
                        // Replies with whether some path started an activity.
                        result.success(Boolean.valueOf(launched));
                        return;
                    }
                    default:
                        result.notImplemented();
                        return;
                }
            }
            case 4: {
                String method = call.method;
                // "arm" is handled last: every other name is dispatched first, and only "arm"
                // falls through to the block below.
                if (!method.equals("arm")) {
                    if (method.equals("cancel")) {
                        try {
                            // Sends the cancel action to the overlay service. Any throwable is
                            // swallowed, so the reply is true either way.
                            host.startService(new Intent(host, EpisodicOverlayService.class).setAction("tv.belverex.episodic.CANCEL"));
                        } catch (Throwable ignoredError) {
                        }
                        result.success(Boolean.TRUE);
                        return;
                    }
                    if (method.equals("requestOverlay")) {
                        try {
                            // Opens the overlay settings for this package first, then the general
                            // page if that fails. The reply is false only when both starts throw.
                            host.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + host.getPackageName())));
                            result.success(Boolean.TRUE);
                            return;
                        } catch (Throwable ignoredError) {
                            try {
                                host.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION"));
                                result.success(Boolean.TRUE);
                                return;
                            } catch (Throwable ignoredFallbackError) {
                                result.success(Boolean.FALSE);
                                return;
                            }
                        }
                    } else {
                        if (method.equals("canOverlay")) {
                            // Reports the current overlay permission without asking for it.
                            result.success(Boolean.valueOf(Settings.canDrawOverlays(host)));
                            return;
                        }
                        result.notImplemented();
                        return;
                    }
                }
                String titleArgument = (String) call.argument("title");
                // Defaults when arguments are missing: title "your film", both minute values 0,
                // and `showSeconds` 12.
                String title = titleArgument == null ? "your film" : titleArgument;
                Integer partMinutesArgument = (Integer) call.argument("partMinutes");
                int partMinutes = partMinutesArgument != null ? partMinutesArgument.intValue() : 0;
                Integer runtimeMinutesArgument = (Integer) call.argument("runtimeMinutes");
                int runtimeMinutes = runtimeMinutesArgument != null ? runtimeMinutesArgument.intValue() : 0;
                Integer showSecondsArgument = (Integer) call.argument("showSeconds");
                int showSeconds = showSecondsArgument != null ? showSecondsArgument.intValue() : 12;
                // All four values travel as extras on the ARM action, so the service gets them
                // from the start intent.
                Intent armIntent = new Intent(host, EpisodicOverlayService.class).setAction("tv.belverex.episodic.ARM").putExtra("title", title).putExtra("partMinutes", partMinutes).putExtra("runtimeMinutes", runtimeMinutes).putExtra("showSeconds", showSeconds);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    io.flutter.view.n_2.r(host, armIntent);
                } else {
                    host.startService(armIntent);
                }
                // True means the start was issued; nothing here confirms that the service accepted
                // it.
                result.success(Boolean.TRUE);
                return;
            }
            case 5: {
                String method = call.method;
                switch (method) {
                    case "cancel": {
                        // `done` is set before releasing, and the cancelled event is emitted after
                        // release with an empty map. With no controller, the call still replies
                        // true.
                        SpeechListener speechListener = host.controller;
                        if (speechListener != null) {
                            speechListener.done = true;
                            speechListener.release();
                            speechListener.emit("cancelled", EmptyMapSingleton.INSTANCE);
                        }
                        result.success(Boolean.TRUE);
                        return;
                    }
                    case "available": {
                        SpeechListener speechListener = host.controller;
                        // False both when no controller exists and when the device has no
                        // recognizer.
                        result.success(speechListener != null ? SpeechRecognizer.isRecognitionAvailable(speechListener.activity) : false);
                        return;
                    }
                    case "stop": {
                        SpeechListener speechListener = host.controller;
                        if (speechListener != null) {
                            // Only asks an existing recognizer to stop; nothing is released here,
                            // unlike "cancel".
                            SpeechRecognizer speechRecognizer = speechListener.recognizer;
                            if (speechRecognizer != null) {
                                speechRecognizer.stopListening();
                            }
                        }
                        result.success(Boolean.TRUE);
                        return;
                    }
                    case "start": {
                        // Without the microphone permission, the call replies false and nothing is
                        // created.
                        if (host.checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                            Log.i("NABO", "speech: start refused, RECORD_AUDIO not granted");
                            result.success(Boolean.FALSE);
                            return;
                        }
                        SpeechListener speechListener = host.controller;
                        if (speechListener != null) {
                            String locale = (String) call.argument("locale");
                            // A fixed code of -1 marks errors raised here, as opposed to
                            // recognizer-reported ones.
                            Integer errorCode = -1;
                            // Any earlier recognizer is released before a new one is made, so only
                            // one is active.
                            speechListener.release();
                            Context context = speechListener.activity;
                            // A missing recognizer is reported as an "error" event, not through
                            // the reply.
                            if (!SpeechRecognizer.isRecognitionAvailable(context)) {
                                speechListener.emit("error", MapUtils.mapOf(new ValuePair("code", errorCode), new ValuePair("message", "no recognizer on this device")));
                            } else {
                                SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(context);
                                // The controller is both the listener and the holder of the new
                                // recognizer, and `done` is reset for this session.
                                recognizer.setRecognitionListener(speechListener);
                                speechListener.recognizer = recognizer;
                                speechListener.done = false;
                                Intent recognizeIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                                // Free-form model, partial results on, at most one result. The
                                // language extra is added only for a non-empty locale.
                                recognizeIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                                recognizeIntent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
                                recognizeIntent.putExtra("android.speech.extra.MAX_RESULTS", 1);
                                recognizeIntent.putExtra("calling_package", context.getPackageName());
                                if (locale != null && locale.length() != 0) {
                                    recognizeIntent.putExtra("android.speech.extra.LANGUAGE", locale);
                                }
                                try {
                                    recognizer.startListening(recognizeIntent);
                                } catch (Throwable e) {
                                    // A failed `startListening` becomes an "error" event whose
                                    // message falls back to fixed text when the throwable has
                                    // none.
                                    Log.w("NABO", "speech: startListening failed", e);
                                    String message = e.getMessage();
                                    speechListener.emit("error", MapUtils.mapOf(new ValuePair("code", errorCode), new ValuePair("message", message == null ? "startListening failed" : message)));
                                }
                            }
                        }
                        // True means the request was handled; failures reach the caller only as
                        // emitted events.
                        result.success(Boolean.TRUE);
                        return;
                    }
                    case "hasPermission":
                        // A plain check that never prompts the user.
                        result.success(Boolean.valueOf(host.checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED));
                        return;
                    case "requestPermission": {
                        // When the permission is already granted, the call replies true at once
                        // and shows no dialog.
                        if (host.checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                            result.success(Boolean.TRUE);
                            return;
                        }
                        MethodResult previousCallback = host.permissionCallback;
                        if (previousCallback != null) {
                            // A still-waiting earlier request is answered false, so only the
                            // newest caller waits for the dialog.
                            previousCallback.success(Boolean.FALSE);
                        }
                        // The reply is deferred: this result stays in `permissionCallback` and no
                        // success is sent here.
                        host.permissionCallback = result;
                        host.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, MainActivity.REQUEST_RECORD_AUDIO);
                        return;
                    }
                    default:
                        result.notImplemented();
                        return;
                }
            }
            case 6: {
                String method = call.method;
                if (method.equals("acquire")) {
                    // The lock is created only once and reused. If Wi-Fi is unavailable, null is
                    // stored and creation is retried on the next acquire.
                    if (host.multicastLock == null) {
                        Object systemService = host.getApplicationContext().getSystemService("wifi");
                        WifiManager wifiManager = systemService instanceof WifiManager ? (WifiManager) systemService : null;
                        WifiManager.MulticastLock wifiLock = null;
                        if (wifiManager != null) {
                            WifiManager.MulticastLock createdLock = wifiManager.createMulticastLock("nabo-cast-discovery");
                            if (createdLock != null) {
                                // Reference counted, so each "acquire" needs a matching "release"
                                // before multicast reception stops.
                                createdLock.setReferenceCounted(true);
                                wifiLock = createdLock;
                            }
                        }
                        host.multicastLock = wifiLock;
                    }
                    WifiManager.MulticastLock multicastLock = host.multicastLock;
                    if (multicastLock != null) {
                        // Each call adds one count. The reply is true even when no lock could be
                        // created.
                        multicastLock.acquire();
                    }
                    result.success(Boolean.TRUE);
                    return;
                } else if (method.equals("release")) {
                    try {
                        WifiManager.MulticastLock multicastLock = host.multicastLock;
                        if (multicastLock != null) {
                            // Removes one count. Any throwable, such as releasing more times than
                            // acquired, is swallowed and the reply is still true.
                            multicastLock.release();
                        }
                    } catch (Throwable ignoredError) {
                    }
                    result.success(Boolean.TRUE);
                    return;
                } else {
                    result.notImplemented();
                    return;
                }
            }
            case 7: {
                String method = call.method;
                switch (method) {
                    // Each consume call returns the pending value and then clears it, so a second
                    // call returns null or false. For example, a stored query is delivered once.
                    case "consumeSearch":
                        result.success(host.pendingQuery);
                        host.pendingQuery = null;
                        return;
                    case "consumeAsk":
                        result.success(host.pendingAsk);
                        host.pendingAsk = false;
                        return;
                    case "exitToBackground":
                        // `true` moves the whole task to the back regardless of which activity is
                        // on top.
                        host.moveTaskToBack(true);
                        result.success(Boolean.TRUE);
                        return;
                    case "consume":
                        result.success(host.pendingYoutube);
                        host.pendingYoutube = null;
                        return;
                    case "consumeScreensaver":
                        result.success(host.pendingScreensaver);
                        host.pendingScreensaver = false;
                        return;
                    default:
                        result.notImplemented();
                        return;
                }
            }
            case 8: {
                String method = call.method;
                switch (method) {
                    case "canInstall":
                        // Before Android O there is no per-app install permission, so the answer
                        // is always true.
                        result.success(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? host.getPackageManager().canRequestPackageInstalls() : true);
                        return;
                    case "currentVersion": {
                        Map versionInfo;
                        try {
                            PackageInfo packageInfo = host.getPackageManager().getPackageInfo(host.getPackageName(), 0);
                            // From P on, the full 64-bit version code is read; older versions
                            // widen the int code.
                            long longVersionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : (long) packageInfo.versionCode;
                            String versionName = packageInfo.versionName;
                            if (versionName == null) {
                                versionName = "";
                            }
                            versionInfo = MapUtils.mapOf(new ValuePair("versionCode", Long.valueOf(longVersionCode)), new ValuePair("versionName", versionName));
                        } catch (Throwable e) {
                            Log.w("NABO", "currentVersion failed: " + e.getMessage());
                            // On failure, the reply keeps the same map shape with code 0 and an
                            // empty name.
                            versionInfo = MapUtils.mapOf(new ValuePair("versionCode", Long.valueOf(0L)), new ValuePair("versionName", ""));
                        }
                        result.success(versionInfo);
                        return;
                    }
                    case "installerPackage": {
                        String installer = null;
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                // From R on, the installer comes from `getInstallSourceInfo`;
                                // older versions use the legacy call. Null means unknown or
                                // failed.
                                installer = host.getPackageManager().getInstallSourceInfo(host.getPackageName()).getInstallingPackageName();
                            } else {
                                installer = host.getPackageManager().getInstallerPackageName(host.getPackageName());
                            }
                        } catch (Throwable e) {
                            Log.w("NABO", "installerPackage failed: " + e.getMessage());
                        }
                        result.success(installer);
                        return;
                    }
                    case "openInstallSettings": {
                        Intent settingsIntent;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // From O on, opens this app's unknown-sources page; older versions get
                            // the general security settings.
                            settingsIntent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + host.getPackageName()));
                        } else {
                            settingsIntent = new Intent("android.settings.SECURITY_SETTINGS");
                        }
                        try {
                            host.startActivity(settingsIntent);
                        } catch (Throwable e) {
                            Log.w("NABO", "install settings: " + e.getMessage());
                        }
                        // Replies null whether or not the settings page opened.
                        result.success(null);
                        return;
                    }
                    case "install": {
                        String path = (String) call.argument("path");
                        if (path == null) {
                            path = "";
                        }
                        File file = new File(path);
                        String installError = null;
                        // A missing path becomes "", which is not a file, so a missing argument
                        // and an empty download get the same message.
                        if (!file.isFile() || file.length() == 0) {
                            installError = "The downloaded file is missing or empty";
                        } else {
                            try {
                                PackageInstaller packageInstaller = host.getPackageManager().getPackageInstaller();
                                // A full install session pinned to this app's own package name.
                                PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
                                sessionParams.setAppPackageName(host.getPackageName());
                                int sessionId = packageInstaller.createSession(sessionParams);
                                PackageInstaller.Session session = packageInstaller.openSession(sessionId);
                                try {
                                    // Declares the exact byte count up front, with offset 0, from
                                    // the file length checked above.
                                    OutputStream sessionOutput = session.openWrite("nabotv.apk", 0L, file.length());
                                    try {
                                        FileInputStream fileInputStream = new FileInputStream(file);
                                        try {
                                            byte[] buffer = new byte[8192];
                                            // Copies 8192 bytes at a time until `read` returns -1.
                                            // A partial read writes only `read` bytes.
                                            for (int read = fileInputStream.read(buffer); read >= 0; read = fileInputStream.read(buffer)) {
                                                sessionOutput.write(buffer, 0, read);
                                            }
                                        } catch (Throwable copyError) {
                                            android.support.v4.media.session.b_2.j(fileInputStream, copyError);
                                            throw copyError;
                                        }
                                        fileInputStream.close();
                                        // `fsync` runs before the stream closes, so the written
                                        // bytes are persisted before commit.
                                        session.fsync(sessionOutput);
                                    } catch (Throwable writeError) {
                                        android.support.v4.media.session.b_2.j(sessionOutput, writeError);
                                        throw writeError;
                                    }
                                    sessionOutput.close();
                                    // `FLAG_MUTABLE` is added only from S on, where a mutability
                                    // flag must be stated.
                                    int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
                                    Intent resultIntent = new Intent(host, MainActivity.class).setAction("tv.belverex.INSTALL_RESULT");
                                    // The session id doubles as the PendingIntent request code, so
                                    // each install session gets its own PendingIntent instead of
                                    // matching one left by an earlier session with the same
                                    // action. Committing only hands the package to the installer.
                                    // The outcome arrives later as the tv.belverex.INSTALL_RESULT
                                    // action on MainActivity, not through this reply.
                                    session.commit(PendingIntent.getActivity(host, sessionId, resultIntent, flags).getIntentSender());
                                } catch (Throwable sessionError) {
                                    android.support.v4.media.session.b_2.j(session, sessionError);
                                    throw sessionError;
                                }
                                // Closed only after a successful commit; the error paths above
                                // handle the session themselves before rethrowing.
                                session.close();
                            } catch (Throwable e) {
                                Log.e("NABO", "APK install failed", e);
                                String message = e.getMessage();
                                // Any failure in the session steps becomes an error string, with a
                                // fixed text when the throwable has none.
                                installError = message == null ? "Install failed" : message;
                            }
                        }
                        // Null means the package was handed to the installer; a string is the
                        // reason it was not.
                        result.success(installError);
                        return;
                    }
                    default:
                        result.notImplemented();
                        return;
                }
            }
            default: {
                String method = call.method;
                if (method.equals("request")) {
                    boolean requested = true;
                    // False when the assistant is unavailable, when there is no `RoleManager`, or
                    // when starting the request throws. True only means the role dialog was
                    // started, not that the role was granted.
                    if (host.isAssistantAvailable()) {
                        RoleManager roleManager = host.getSystemService(RoleManager.class);
                        if (roleManager != null) {
                            try {
                                // The outcome of the role request arrives later in the activity,
                                // under `REQUEST_ASSISTANT_ROLE`.
                                host.startActivityForResult(PlatformCompat.createRoleRequest(roleManager), MainActivity.REQUEST_ASSISTANT_ROLE);
                            } catch (Throwable e) {
                                Log.w("NABO", "assistant role request failed: " + e.getMessage(), e);
                                requested = false;
                            }
                        } else {
                            requested = false;
                        }
                    } else {
                        requested = false;
                    }
                    result.success(Boolean.valueOf(requested));
                    return;
                } else {
                    // "isDefault" falls through to the block below; "available" and unknown names
                    // are answered here.
                    if (!method.equals("isDefault")) {
                        if (method.equals("available")) {
                            result.success(Boolean.valueOf(host.isAssistantAvailable()));
                            return;
                        }
                        result.notImplemented();
                        return;
                    }
                    boolean isDefault = false;
                    // Before Android Q there is no `RoleManager`, so the reply is always false.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        RoleManager roleManager = host.getSystemService(RoleManager.class);
                        if (roleManager != null) {
                            isDefault = PlatformCompat.isRoleHeld(roleManager);
                        }
                    }
                    result.success(Boolean.valueOf(isDefault));
                    return;
                }
            }
        }
    }
}
