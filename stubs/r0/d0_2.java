// Stand-in for media3's MediaItem.RequestMetadata (library code): the empty request metadata.
package r0;

public final class d0_2 {
    public static final d0_2 a = new d0_2();
}
