package tv.belverex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import engine.DartMessenger;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The start example (run by README's command, not part of `mvn test`): boots MainActivity with the
 * Flutter stand-in and plays the Dart side from a file of lines:
 * <pre>
 * launch key=value ...           extras of the launch intent (before any other line)
 * intent key=value ...           an intent delivered to onNewIntent (key "action" sets its action)
 * result code resultCode k=v ... onActivityResult with an intent holding the extras
 * listen channel                 listen to an event channel; its events are printed
 * message channel [json]         a message to a message channel
 * advance ms                     runs the main looper's clock forward
 * channel method [json]          a method call
 * </pre>
 * Every reply, every event and everything the Java side sends to Dart is printed. Services the app
 * starts are run as Android would (Robolectric only records the start); their foreground notices,
 * windows they add or remove, and their stopping are printed too.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() throws Exception {
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("example", "example/start.txt")));
        Intent launch = new Intent(Intent.ACTION_MAIN);
        while (!lines.isEmpty() && lines.get(0).startsWith("launch")) {
            System.out.println("> " + lines.get(0));
            fill(launch, lines.remove(0).split("\\s+"), 1);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch);
        MainActivity activity = controller.setup().get();
        DartMessenger dart = activity.flutterEngine.b.q;
        dart.setDartHandler((channel, message, reply) -> System.out.println("dart <- " + channel + " " + message));
        windows = windows(activity);
        host(activity);
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] w = line.trim().split("\\s+", 3);
            Object reply = null;
            switch (w[0]) {
                case "intent":
                    activity.onNewIntent(fill(new Intent(), line.trim().split("\\s+"), 1));
                    break;
                case "result":
                    String[] r = line.trim().split("\\s+");
                    activity.onActivityResult(Integer.parseInt(r[1]), Integer.parseInt(r[2]), fill(new Intent(), r, 3));
                    break;
                case "listen":
                    final String name = w[1];
                    dart.listen(name, event -> System.out.println("event " + name + " " + event));
                    break;
                case "message":
                    reply = dart.sendMessage(w[1], w.length > 2 ? json(w[2]) : null);
                    break;
                case "advance":
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(w[1])));
                    break;
                default:
                    reply = dart.sendMethodCall(w[0], w[1], w.length > 2 ? json(w[2]) : null);
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (reply != null) System.out.println("< " + reply);
            host(activity);
        }
        controller.pause().stop().destroy();
    }

    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private List<View> windows;

    /** Android's part that Robolectric only records: started services get their start command. */
    @SuppressWarnings("unchecked")
    private void host(MainActivity activity) throws Exception {
        for (Intent i; (i = shadowOf(activity).getNextStartedService()) != null; ) {
            String name = i.getComponent().getClassName();
            ServiceController<? extends Service> c = services.get(name);
            if (c == null) {
                services.put(name, c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), i).create());
            }
            System.out.println("service " + name + " " + i.getAction());
            Notification before = shadowOf(c.get()).getLastForegroundNotification();
            c.withIntent(i).startCommand(0, 1);
            Notification n = shadowOf(c.get()).getLastForegroundNotification();
            if (n != null && n != before) {
                System.out.println("notice " + n.getChannelId() + " " + n.extras.get(Notification.EXTRA_TITLE)
                        + " / " + n.extras.get(Notification.EXTRA_TEXT));
            }
        }
        for (Iterator<Map.Entry<String, ServiceController<? extends Service>>> it = services.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, ServiceController<? extends Service>> e = it.next();
            if (shadowOf(e.getValue().get()).isStoppedBySelf()) {
                System.out.println("service " + e.getKey() + " stopped");
                e.getValue().destroy();
                it.remove();
            }
        }
        List<View> now = windows(activity);
        for (View v : now) if (!windows.contains(v)) System.out.println("window + " + text(v));
        for (View v : windows) if (!now.contains(v)) System.out.println("window - " + text(v));
        windows = now;
    }

    private static List<View> windows(MainActivity activity) {
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(android.content.Context.WINDOW_SERVICE))).getViews();
    }

    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(b.length() > 0 ? " | " : "").append(text(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static Intent fill(Intent intent, String[] words, int from) {
        for (int i = from; i < words.length; i++) {
            String[] kv = words[i].split("=", 2);
            String v = kv[1];
            if (kv[0].equals("action")) intent.setAction(v);
            else if (v.equals("true") || v.equals("false")) intent.putExtra(kv[0], Boolean.parseBoolean(v));
            else if (v.matches("-?\\d+")) intent.putExtra(kv[0], Integer.parseInt(v));
            else intent.putExtra(kv[0], v);
        }
        return intent;
    }

    private static Object json(String text) throws Exception {
        return plain(new JSONTokener(text).nextValue());
    }

    private static Object plain(Object v) throws Exception {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            Map<String, Object> m = new LinkedHashMap<>();
            for (Iterator<String> k = o.keys(); k.hasNext(); ) {
                String key = k.next();
                m.put(key, plain(o.get(key)));
            }
            return m;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) l.add(plain(a.get(i)));
            return l;
        }
        return v == JSONObject.NULL ? null : v;
    }
}
