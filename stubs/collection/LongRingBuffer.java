// Stand-in for media3's LongArrayQueue (library code): a power-of-two ring of longs that its user grows.
package collection;

public final class LongRingBuffer {
    public long[] elements;
    public int head;
    public int tail = -1;
    public int size;
    public int mask;

    public LongRingBuffer(int capacity) {
        if (Integer.bitCount(capacity) != 1) {
            throw new IllegalArgumentException("capacity must be a power of two: " + capacity);
        }
        elements = new long[capacity];
        mask = capacity - 1;
    }
}
