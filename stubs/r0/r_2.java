// Stand-in for media3's FlagSet (library code): the set of event flags raised in one iteration.
package r0;

import android.util.SparseBooleanArray;

public final class r_2 {
    public final SparseBooleanArray a = new SparseBooleanArray();

    public r_2 add(int flag) {
        a.append(flag, true);
        return this;
    }

    public boolean contains(int flag) {
        return a.get(flag);
    }

    public int size() {
        return a.size();
    }

    public int get(int index) {
        return a.keyAt(index);
    }
}
