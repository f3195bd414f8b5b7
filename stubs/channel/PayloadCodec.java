// Stand-in for Flutter's MessageCodec; the stand-in messenger passes Java objects unchanged, so it has no members.
package channel;

public interface PayloadCodec {
}
