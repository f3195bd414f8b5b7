// Stand-in for the shared_preferences_android plugin's legacy SharedPreferences store (library code).
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Android SharedPreferences ("FlutterSharedPreferences"). Doubles and lists are kept as strings
 * behind their prefixes (written by PrefsMethodHandler) and read back here as values.
 */
public final class SharedPrefsStore implements PrefsStoreHolder {
    public static final String LIST_PREFIX = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu";
    public static final String BIG_INTEGER_PREFIX = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBCaWdJbnRlZ2Vy";
    public static final String DOUBLE_PREFIX = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu";

    public final SharedPreferences preferences;
    public final ListEncoder listEncoder = new ListEncoder();

    public SharedPrefsStore(final Context context) {
        preferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    }

    /** Removes every key with the prefix (and in allowList when one is given); the commit result. */
    public final Boolean clearPrefixed(final String prefix, final List allowList) {
        final SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith(prefix) && (allowList == null || allowList.contains(key))) editor.remove(key);
        }
        return editor.commit();
    }

    /** Every key with the prefix (and in allowList when one is given), with decoded values. */
    public final Map getAllPrefixed(final String prefix, final List allowList) {
        final Map result = new HashMap();
        for (Map.Entry<String, ?> e : preferences.getAll().entrySet()) {
            final String key = e.getKey();
            if (key.startsWith(prefix) && (allowList == null || allowList.contains(key))) {
                result.put(key, decode(e.getValue()));
            }
        }
        return result;
    }

    private Object decode(final Object value) {
        if (!(value instanceof String)) return value;
        final String s = (String) value;
        if (s.startsWith(LIST_PREFIX)) return listEncoder.decode(s.substring(LIST_PREFIX.length()));
        if (s.startsWith(BIG_INTEGER_PREFIX)) {
            return new BigInteger(s.substring(BIG_INTEGER_PREFIX.length()), Character.MAX_RADIX);
        }
        if (s.startsWith(DOUBLE_PREFIX)) return Double.valueOf(s.substring(DOUBLE_PREFIX.length()));
        return s;
    }

    /** String lists as Base64 of their Java serialization; decoding accepts only string lists. */
    public static final class ListEncoder {
        public final String encode(final List list) {
            try {
                final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                final ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(new ArrayList(list));
                out.flush();
                return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public final List decode(final String encoded) {
            try (ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT))) {
                @Override
                protected Class<?> resolveClass(final ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!desc.getName().equals("java.util.ArrayList")) throw new InvalidClassException(desc.getName());
                    return super.resolveClass(desc);
                }
            }) {
                return (List) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
