// Stand-in for FlutterInjector (l() is the process-wide instance, m its FlutterLoader).
package s6;

public final class c_2 {
    private static c_2 instance;
    public final f6.d_2 m = new f6.d_2();

    public static synchronized c_2 l() {
        if (instance == null) instance = new c_2();
        return instance;
    }
}
