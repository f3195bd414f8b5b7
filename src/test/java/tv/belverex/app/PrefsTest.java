/*
 * Robolectric tests exercise the preference channels, one message channel per operation under
 * tv.belverex/prefs/, each taking a list of arguments and replying with a list. They check round
 * trips of each value type and the prefix and allow-list filtering of getAll. They also check the
 * refusal of strings that begin with a reserved type prefix, clearing, and the error reply when a
 * stored value cannot be decoded.
 */
package tv.belverex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import app.storage.EmitValueCoroutine;
import engine.DartMessenger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prefs.StorageKey;
import prefs.StorageWriter;

/** The preferences message channels (PrefsMethodHandler ops 0-8) over their store. */
@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
    /**
     * Prefixes that mark a stored string as another type; setString refuses any value starting
     * with one of them.
     */
    private static final String DOUBLE = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu";
    private static final String LIST = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu";
    private static final String BIG = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBCaWdJbnRlZ2Vy";
    private DartMessenger dart;

    /**
     * The activity and messenger are built on the first send and reused for the rest of the test.
     * Every reply must be a success, so failures show up inside reply values.
     */
    private Object send(String op, Object... args) {
        if (dart == null) {
            dart = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get()
                    .flutterEngine.b.q;
        }
        DartMessenger.Reply reply = dart.sendMessage("tv.belverex/prefs/" + op, Arrays.asList(args));
        assertEquals("success", reply.kind);
        return reply.value;
    }

    private Map all(String prefix, List allow) {
        // getAll wraps its map in a one-element list.
        return (Map) ((List) send("getAll", prefix, allow)).get(0);
    }

    @Test
    public void valuesRoundTrip() {
        List ok = Arrays.asList(true);
        assertEquals(ok, send("setBool", "flutter.b", true));
        assertEquals(ok, send("setString", "flutter.s", "text"));
        // 5000000000 is beyond int range and comes back as a long.
        assertEquals(ok, send("setInt", "flutter.i", 5000000000L));
        assertEquals(ok, send("setDouble", "flutter.d", 0.1));
        assertEquals(ok, send("setStringList", "flutter.l", Arrays.asList("a", "b")));
        assertEquals(ok, send("setString", "other.s", "x"));
        Map expected = new HashMap();
        expected.put("flutter.b", true);
        expected.put("flutter.s", "text");
        expected.put("flutter.i", 5000000000L);
        expected.put("flutter.d", 0.1);
        expected.put("flutter.l", Arrays.asList("a", "b"));
        assertEquals(expected, all("flutter.", null));
        assertEquals(ok, send("remove", "flutter.s"));
        // The allow list narrows the prefix match: other.s is allowed but lacks the prefix, and
        // flutter.i and flutter.l are not allowed.
        assertEquals("{flutter.b=true, flutter.d=0.1}", all("flutter.", Arrays.asList("flutter.b", "flutter.d", "other.s")).toString());
        // EmitValueCoroutine writes its long under its key through the writer it is invoked with.
        StorageWriter writer = new StorageWriter();
        new EmitValueCoroutine(new StorageKey("k"), 7L, null).invoke(writer, null);
        assertEquals(7L, writer.get(new StorageKey("k")));
    }

    @Test
    public void refusalAndClearing() {
        for (String prefix : new String[]{DOUBLE, LIST, BIG}) {
            // Each is refused with false and nothing is stored, as the empty map below shows.
            assertEquals(Arrays.asList(false), send("setString", "flutter.r", prefix + "1"));
        }
        assertEquals("{}", all("flutter.", null).toString());
        // The unchecked string skips the refusal and is read back as the value its prefix names.
        send("setStringUnchecked", "flutter.u", DOUBLE + "1.5");
        send("setStringUnchecked", "flutter.v", BIG + "zz");
        send("setBool", "flutter.b", true);
        send("setBool", "other.b", true);
        // "1.5" after the DOUBLE prefix reads back as the double 1.5.
        assertEquals(1.5, all("flutter.", null).get("flutter.u"));
        // clear removes only keys that both carry the prefix and are allowed, so other.b stays.
        assertEquals(Arrays.asList(true), send("clear", "flutter.", Arrays.asList("flutter.u", "other.b")));
        // TreeMap sorts the keys so the printed order is fixed.
        assertEquals("{flutter.b=true, flutter.v=1295, other.b=true}", new java.util.TreeMap(all("", null)).toString());
        // A null allow list clears every key under the prefix.
        send("clear", "flutter.", null);
        assertEquals("{other.b=true}", all("", null).toString());
    }

    @Test
    public void errorReply() {
        // A LIST-prefixed value whose remainder does not deserialize makes getAll reply with a
        // three-part error list: class name, a second entry, then the cause.
        send("setStringUnchecked", "flutter.l", LIST + "bm90IGEgbGlzdA==");
        List error = (List) send("getAll", "flutter.", null);
        assertEquals(3, error.size());
        assertEquals("RuntimeException", error.get(0));
        assertEquals(true, ((String) error.get(2)).startsWith("Cause: java.io.StreamCorruptedException"));
        // A missing key or a value of another type fails before the store: no reply value, nothing stored.
        assertNull(send("remove", (Object) null));
        // The literal 5 arrives as an Integer, not the Long that setInt received above.
        assertNull(send("setInt", "flutter.i", 5));
        assertEquals("{}", all("flutter.i", null).toString());
    }
}
