// Stand-in for Flutter's MethodCall (io.flutter.plugin.common.MethodCall).
package channel;

import java.util.Map;

/** A method name with its arguments. */
public class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The value of key when the arguments are a Map, null when there are no arguments. */
    public Object argument(String key) {
        if (arguments == null) return null;
        if (arguments instanceof Map) return ((Map) arguments).get(key);
        throw new ClassCastException("arguments are not a Map: " + arguments);
    }

    @Override
    public String toString() {
        return method + " " + arguments;
    }
}
