// Stand-in for the shared_preferences_android plugin's Pigeon message helpers (library code).
package plugin;

import java.util.ArrayList;
import java.util.List;

public final class Plugin {
    private Plugin() {
    }

    /** A successful reply: a one-element list holding the result. */
    public static List wrapResult(final Object result) {
        final List reply = new ArrayList(1);
        reply.add(result);
        return reply;
    }
}
