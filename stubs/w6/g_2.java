// Stand-in for Kotlin's ArraysKt (minified): o0 joins two byte arrays, p0 lists a double array.
package w6;

import java.util.ArrayList;
import java.util.List;

public final class g_2 {
    private g_2() {
    }

    public static byte[] o0(byte[] first, byte[] second) {
        byte[] joined = new byte[first.length + second.length];
        System.arraycopy(first, 0, joined, 0, first.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        return joined;
    }

    public static List p0(double[] values) {
        ArrayList list = new ArrayList(values.length);
        for (double value : values) {
            list.add(value);
        }
        return list;
    }
}
