// Stand-in for a media3 type that callers only pass along (a video-processing configuration).
package r0;

public final class q0_2 {
}
