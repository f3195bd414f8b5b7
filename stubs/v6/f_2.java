// Stand-in for Kotlin's Triple (minified): first, second and third are m, n and o.
package v6;

import java.util.Objects;

public final class f_2 {
    public final Object m;
    public final Object n;
    public final Object o;

    public f_2(Object first, Object second, Object third) {
        this.m = first;
        this.n = second;
        this.o = third;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof f_2 && Objects.equals(m, ((f_2) obj).m) && Objects.equals(n, ((f_2) obj).n)
                && Objects.equals(o, ((f_2) obj).o);
    }

    @Override
    public int hashCode() {
        // Unlike Kotlin's Triple, whose hash starts from the first element's hash rather than 31,
        // this gives different values.
        return Objects.hash(m, n, o);
    }

    @Override
    public String toString() {
        return "(" + m + ", " + n + ", " + o + ")";
    }
}
