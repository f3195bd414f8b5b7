// Stand-in for Kotlin's Pair (kotlin.Pair); v6.b_2 is the same class under its minified name.
package tuple;

import java.util.Objects;

/**
 * Kotlin's Pair is final and Serializable; this one is neither.
 */
public class ValuePair {
    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ValuePair && Objects.equals(first, ((ValuePair) obj).first)
                && Objects.equals(second, ((ValuePair) obj).second);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(first) * 31 + Objects.hashCode(second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
