// Stand-in for the values() of an int-coded enum: the constants are numbered from 1, 0 means none.
package enums;

public final class IntEnums {
    private IntEnums() {
    }

    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
