// Stand-in for media3's MediaItem.LiveConfiguration.Builder (library code): live offsets and speeds, unset by default.
package r0;

public final class a0_2 {
    public long a = -9223372036854775807L;
    public long b = -9223372036854775807L;
    public long c = -9223372036854775807L;
    public float d = -3.4028235E38f;
    public float e = -3.4028235E38f;
}
