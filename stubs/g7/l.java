// Stand-in for Kotlin's one-argument function type (Function1) under its minified name.
package g7;

public interface l {
    Object a(Object arg);
}
