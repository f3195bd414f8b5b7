// Stand-in for media3's MediaMetadata (library code): the empty metadata.
package r0;

public final class j0_2 {
    public static final j0_2 y = new j0_2();
}
