// Stand-in for a media3 type that callers only pass along (a load-start event argument).
package r0;

public final class m1_2 {
}
