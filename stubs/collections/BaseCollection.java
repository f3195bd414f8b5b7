// Stand-in for Kotlin's AbstractCollection: its toString formats elements through t6.CallbackDispatcher kind 1.
package collections;

import java.util.AbstractCollection;

public abstract class BaseCollection extends AbstractCollection {
    @Override
    public String toString() {
        t6.CallbackDispatcher format = new t6.CallbackDispatcher(1, this);
        StringBuilder text = new StringBuilder("[");
        for (Object element : this) {
            // An empty first element drops the next comma, unlike Kotlin.
            if (text.length() > 1) {
                text.append(", ");
            }
            text.append(format.invoke(element));
        }
        return text.append(']').toString();
    }
}
