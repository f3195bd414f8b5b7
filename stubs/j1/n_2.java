// Stand-in for a media3 supplier lambda (minified library code): hands back the object it captured.
package j1;

import java.util.function.Supplier;

public final class n_2 implements Supplier {
    public final int kind;
    public final Object value;

    public n_2(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
