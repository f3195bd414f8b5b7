/*
 * Exercises the WebView bridge pieces against Robolectric shadows and a recording DartMessenger:
 * popup creation through the chrome client, JavaScript dialog and file-chooser replies, download
 * and JavaScript-channel messages, display-listener swapping, platform-view lookup by instance id,
 * and failure wrapping. The shared InstanceManager matters: a channel message for an instance not
 * yet added to it is not sent.
 */
package t6;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.*;
import android.view.View;
import android.webkit.*;
import java.lang.reflect.Proxy;
import java.util.*;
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
    private final ChromeClientHandler chrome = new ChromeClientHandler(api);

    /**
     * A failed AsyncResult, used to check that each callback reports failures instead of
     * answering.
     */
    private static AsyncResult failure() {
        return new AsyncResult(new core.Failure(new IllegalStateException()));
    }

    /**
     * Every method of this proxy returns the parsed URL, so getUrl() gives it.
     */
    private static WebResourceRequest request(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class[]{WebResourceRequest.class}, (p, m, a) -> Uri.parse(url));
    }

    @Test
    public void popupOpensOnlyWithClientAndSendsDeclinedUrlsToTheOpener() {
        WebView opener = new WebView(context);
        List<Object> sent = new ArrayList<>();
        Handler target = new Handler(Looper.getMainLooper(), m -> sent.add(m.obj));
        WebView.WebViewTransport transport = opener.new WebViewTransport();
        // Without a webViewClient on the chrome client, no popup window is opened and
        // onCreateWindow returns false.
        assertFalse(chrome.onCreateWindow(opener, false, true, Message.obtain(target, 1, transport)));
        chrome.webViewClient = new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest r) {
                return r.getUrl().getHost().equals("own.example");
            }
        };
        assertTrue(chrome.onCreateWindow(opener, false, true, Message.obtain(target, 1, transport)));
        // The transport message is only delivered once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(transport), sent);
        WebView popup = transport.getWebView();
        WebViewClient popupClient = shadowOf(popup).getWebViewClient();
        // The popup's client overrides every load; URLs the chrome's webViewClient does not claim
        // go to the opener, while own.example ones are kept back, so the opener's last URL stays
        // a.example.
        assertTrue(popupClient.shouldOverrideUrlLoading(popup, request("https://a.example/x")));
        assertTrue(popupClient.shouldOverrideUrlLoading(popup, request("https://own.example/")));
        assertEquals("https://a.example/x", shadowOf(opener).getLastLoadedUrl());
    }

    @Test
    public void jsDialogsAndFileChooserAnswerOrReportFailures() {
        List<String> answers = new ArrayList<>();
        // Kind 0 confirms on true and cancels on false; kind 1 confirms on any answer; kind 2
        // confirms with the text and cancels on null; failures neither confirm nor cancel, leaving
        // "none".
        Object[][] cases = {{0, true}, {0, false}, {1, null}, {2, "typed"}, {2, null}, {0, failure()}, {1, failure()}, {2, failure()}};
        for (Object[] c : cases) {
            String[] done = {"none"};
            JsPromptResult result = new JsPromptResult(r -> done[0] = "" + ((JsPromptResult) r).getStringResult());
            new JsResultCallback(chrome, result, (int) c[0]).invoke(c[1] instanceof AsyncResult ? c[1] : new AsyncResult(c[1]));
            answers.add(shadowOf(result).wasCancelled() ? "cancel" : done[0]);
        }
        assertEquals(Arrays.asList("null", "cancel", "null", "typed", "cancel", "none", "none", "none"), answers);
        List<Object> chosen = new ArrayList<>();
        // The chooser gets the strings parsed as Uri values, in order; the failed call hands it
        // nothing.
        new FileChooserCallback(chrome, true, chosen::add).invoke(new AsyncResult(Arrays.asList("file:///a", "content://b/c")));
        new FileChooserCallback(chrome, true, chosen::add).invoke(failure());
        assertArrayEquals(new Uri[]{Uri.parse("file:///a"), Uri.parse("content://b/c")}, (Uri[]) chosen.get(0));
        assertEquals(1, chosen.size());
        // Each of the four failures, three dialog ones and the chooser one, is logged under the
        // registrar tag.
        assertEquals(4, ShadowLog.getLogsForTag("PigeonProxyApiRegistrar").size());
    }

    @Test
    public void downloadAndJavaScriptChannelMessagesReachDart() {
        DownloadStartListener download = new DownloadStartListener(api);
        download.onDownloadStart("https://x/f", "UA", "attachment", "application/zip", 42L);
        webview.JsChannelBridge bridge = new webview.JsChannelBridge(new webview.ChannelHost(api.host), "chan");
        // The bridge is not yet in the instance manager, so the message is dropped.
        new app.player.PlaybackTask(bridge, 16, "hi").run(); // missing instance: nothing is sent
        instances.add(bridge);
        new app.player.PlaybackTask(bridge, 16, "hi").run();
        String p = "dev.flutter.pigeon.webview_flutter_android.";
        // Each message goes to its pigeon channel with the listener or bridge instance first, then
        // the callback arguments in order.
        assertEquals(Arrays.asList(p + "DownloadListener.onDownloadStart " + Arrays.asList(download, "https://x/f", "UA",
                "attachment", "application/zip", 42L), p + "JavaScriptChannel.postMessage [" + bridge + ", hi]"),
                Arrays.asList(messenger.sent.get(0).toString(), messenger.sent.get(1).toString()));
        assertEquals(2, messenger.sent.size());
    }

    @Test
    public void listenForDisplaysSwapsOnlyTheProxyListener() {
        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        DisplayManager.DisplayListener earlier = new io.flutter.view.t_2(new ArrayList(), dm, 2);
        dm.registerDisplayListener(earlier, null);
        // The listener registered earlier stays first; only the proxy's listener is added, wrapped
        // in a t_2 listing it alone.
        DisplayListenerProxy proxy = api.listenForDisplays();
        ArrayList now = android.support.v4.media.session.b_2.e0(dm);
        assertEquals(2, now.size());
        assertSame(earlier, now.get(0));
        assertEquals(Arrays.asList(proxy.displayListener), ((io.flutter.view.t_2) now.get(1)).listeners);
    }

    @Test
    public void platformViewsByInstanceIdAndCallbackDispatch() {
        PlatformViewFactory factory = new PlatformViewFactory(instances);
        View plain = new View(context);
        PlatformViewAdapter registered = new PlatformViewAdapter(plain);
        instances.add(registered, 1);
        instances.add(plain, 2);
        instances.add("text", 3);
        // An instance already adapted comes back as is, a plain View is wrapped so getView gives
        // it, a null id gives null, and an instance that is no View throws.
        assertSame(registered, factory.create(context, 0, 1));
        assertSame(plain, factory.create(context, 0, 2).getView());
        assertNull(factory.create(context, 0, null));
        assertThrows(IllegalStateException.class, () -> factory.create(context, 0, 3));
        Object[] got = new Object[1];
        // A failed core.Result reaches the callback as an AsyncResult marked failed.
        new CallbackDispatcher(0, (functions.Callback) a -> got[0] = a).invoke(new core.Result(new core.Failure(new Error())));
        assertTrue(((AsyncResult) got[0]).failed);
        collections.BaseCollection self = new collections.BaseCollection() {
            public Iterator iterator() { return Arrays.asList(this, 7, null).iterator(); }
            public int size() { return 3; }
        };
        // A collection holding itself prints as (this Collection) instead of recursing.
        assertEquals("[(this Collection), 7, null]", self.toString());
    }
}
