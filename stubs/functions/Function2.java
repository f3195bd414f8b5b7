// Stand-in for Kotlin's two-argument function type (kotlin.jvm.functions.Function2).
package functions;

public interface Function2 {
    Object invoke(Object arg1, Object arg2);
}
