// Stand-in for Flutter's MethodCall under the minified name the player and cast handlers use.
package l6;

/** n is the method name, o the arguments, l(key) one argument. */
public final class a_2 extends channel.MethodCall {
    public final Object n;
    public final Object o;

    public a_2(String method, Object arguments) {
        super(method, arguments);
        this.n = method;
        this.o = arguments;
    }

    public Object l(String key) {
        return argument(key);
    }
}
