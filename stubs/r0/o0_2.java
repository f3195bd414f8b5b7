// Stand-in for a media3 type that callers only pass along (a load-completed event argument).
package r0;

public final class o0_2 {
}
