// Stand-in for Guava's RegularImmutableList (minified library code): an immutable list over an array.
package v4;

public final class z0_2 extends i0_2 {
    /** The empty list. */
    public static final z0_2 q = new z0_2(new Object[0]);

    private final Object[] elements;

    private z0_2(Object[] elements) {
        this.elements = elements;
    }

    /** Wraps a copy of the array; null elements are rejected as Guava does. */
    static z0_2 r(Object[] array) {
        if (array.length == 0) return q;
        Object[] copy = array.clone();
        for (int i = 0; i < copy.length; i++) {
            if (copy[i] == null) throw new NullPointerException("at index " + i);
        }
        return new z0_2(copy);
    }

    @Override
    public Object get(int index) {
        return elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}
