// Stand-in for Kotlin's Pair under its minified name: the same class as tuple.ValuePair.
package v6;

public final class b_2 extends tuple.ValuePair {
    public b_2(Object first, Object second) {
        super(first, second);
    }
}
