package t6;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WebViewPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final engine.DartMessenger messenger = new engine.DartMessenger();
    private final InstanceManager instances = new InstanceManager();
    private final DisplayTracker api = new DisplayTracker(new bridge.HostApi(context, messenger, instances), 0);

    private static AsyncResult failure(String text) {
        return new AsyncResult(new core.Failure(new IllegalStateException(text)));
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("PigeonProxyApiRegistrar").stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void popupOpensOnlyWithClientAndSendsDeclinedUrlsToTheOpener() {
        WebView opener = new WebView(context);
        PopupWebChromeClient chrome = new PopupWebChromeClient();
        Object[] got = new Object[1];
        Handler target = new Handler(Looper.getMainLooper(), m -> { got[0] = m.obj; return true; });
        WebView.WebViewTransport transport = opener.new WebViewTransport();
        assertFalse(chrome.onCreateWindow(opener, false, true, Message.obtain(target, 1, transport)));

        boolean[] decline = {true};
        chrome.webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return !decline[0];
            }
        };
        assertTrue(chrome.onCreateWindow(opener, false, true, Message.obtain(target, 1, transport)));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(transport, got[0]);
        WebView popup = transport.getWebView();
        WebViewClient popupClient = shadowOf(popup).getWebViewClient();
        assertTrue(popupClient.shouldOverrideUrlLoading(popup, request("https://a.example/x")));
        assertEquals("https://a.example/x", shadowOf(opener).getLastLoadedUrl());
        decline[0] = false;
        assertTrue(popupClient.shouldOverrideUrlLoading(popup, request("https://b.example/")));
        assertEquals("https://a.example/x", shadowOf(opener).getLastLoadedUrl());
    }

    @Test
    public void jsDialogsAndFileChooserAnswerOrReportFailures() {
        ChromeClientHandler chrome = new ChromeClientHandler(api);
        List<String> answers = new ArrayList<>();
        Object[][] cases = {{0, true}, {0, false}, {1, null}, {2, "typed"}, {2, ""}, {2, null},
                {0, failure("dialog0")}, {1, failure("dialog1")}, {2, failure("dialog2")}};
        for (Object[] c : cases) {
            String[] done = {"none"};
            JsPromptResult result = new JsPromptResult(r -> done[0] = String.valueOf(((JsPromptResult) r).getStringResult()));
            Object answer = c[1] instanceof AsyncResult ? c[1] : new AsyncResult(c[1]);
            new JsResultCallback(chrome, result, (int) c[0]).invoke(answer);
            answers.add(shadowOf(result).wasCancelled() ? "cancel" : done[0]);
        }
        assertEquals(Arrays.asList("null", "cancel", "null", "typed", "", "cancel", "none", "none", "none"), answers);
        assertTrue(logged("dialog0") && logged("dialog1") && logged("dialog2"));

        List<Object> chosen = new ArrayList<>();
        new FileChooserCallback(chrome, true, chosen::add).invoke(new AsyncResult(Arrays.asList("file:///a", "content://b/c")));
        new FileChooserCallback(chrome, true, chosen::add).invoke(failure("chooser"));
        assertTrue(logged("chooser"));
        assertEquals(1, chosen.size());
        assertArrayEquals(new Uri[]{Uri.parse("file:///a"), Uri.parse("content://b/c")}, (Uri[]) chosen.get(0));
    }

    @Test
    public void downloadAndJavaScriptChannelMessagesReachDart() {
        DownloadStartListener download = new DownloadStartListener(api);
        download.onDownloadStart("https://x/f.bin", "UA", "attachment", "application/octet-stream", 42L);
        engine.DartMessenger.Sent sent = messenger.sent.get(0);
        assertEquals("dev.flutter.pigeon.webview_flutter_android.DownloadListener.onDownloadStart", sent.channel);
        assertEquals(Arrays.asList(download, "https://x/f.bin", "UA", "attachment", "application/octet-stream", 42L), sent.message);

        webview.JsChannelBridge bridge = new webview.JsChannelBridge(new webview.ChannelHost(api.host), "chan");
        new app.player.PlaybackTask(bridge, 16, "hi").run();
        assertEquals(1, messenger.sent.size());
        instances.add(bridge);
        new app.player.PlaybackTask(bridge, 16, "hi").run();
        sent = messenger.sent.get(1);
        assertEquals("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", sent.channel);
        assertEquals(Arrays.asList(bridge, "hi"), sent.message);
    }

    @Test
    public void listenForDisplaysSwapsOnlyTheProxyListener() {
        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        DisplayManager.DisplayListener own = new DisplayManager.DisplayListener() {
            public void onDisplayAdded(int id) {}
            public void onDisplayRemoved(int id) {}
            public void onDisplayChanged(int id) {}
        };
        dm.registerDisplayListener(own, null);
        DisplayListenerProxy proxy = api.listenForDisplays();
        ArrayList now = android.support.v4.media.session.b_2.e0(dm);
        assertTrue(now.contains(own));
        assertFalse(now.contains(proxy.displayListener));
        io.flutter.view.t_2 wrapper = (io.flutter.view.t_2) now.get(now.size() - 1);
        assertEquals(Arrays.asList(proxy.displayListener), wrapper.listeners);
    }

    @Test
    public void platformViewsByInstanceIdAndCallbackDispatch() {
        PlatformViewFactory factory = new PlatformViewFactory(instances);
        View plain = new View(context);
        PlatformViewAdapter registered = new PlatformViewAdapter(plain);
        instances.add(registered, 1);
        instances.add(plain, 2);
        instances.add("text", 3);
        assertSame(registered, factory.create(context, 0, 1));
        assertSame(plain, factory.create(context, 0, 2).getView());
        assertNull(factory.create(context, 0, null));
        assertThrows(IllegalStateException.class, () -> factory.create(context, 0, 3));

        Object[] got = new Object[1];
        new CallbackDispatcher(0, (functions.Callback) a -> got[0] = a).invoke(new core.Result(new core.Failure(new Error("e"))));
        assertTrue(((AsyncResult) got[0]).failed);
        collections.BaseCollection self = new collections.BaseCollection() {
            public Iterator iterator() {
                return Arrays.asList(this, 7, null).iterator();
            }

            public int size() {
                return 3;
            }
        };
        assertEquals("[(this Collection), 7, null]", self.toString());
    }

    private static WebResourceRequest request(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class[]{WebResourceRequest.class}, (p, m, a) -> Uri.parse(url));
    }
}
