// Stand-in for media3's PlaybackParameters (library code): speed and pitch.
package r0;

public final class p0_2 {
    public static final p0_2 c = new p0_2(1f, 1f);

    /**
     * Unlike media3, this stub keeps no precomputed scaled speed for converting playout time to
     * media time.
     */
    public final float a;
    public final float b;

    public p0_2(float speed, float pitch) {
        u0.a_2.e("speed must be positive", speed > 0f);
        u0.a_2.e("pitch must be positive", pitch > 0f);
        a = speed;
        b = pitch;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof p0_2 && a == ((p0_2) o).a && b == ((p0_2) o).b;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(a) + Float.floatToIntBits(b);
    }
}
