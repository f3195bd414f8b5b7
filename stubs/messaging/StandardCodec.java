// Stand-in for Flutter's StandardMessageCodec; the stand-in messenger passes Java objects unchanged.
package messaging;

public class StandardCodec implements channel.PayloadCodec {
    public static final StandardCodec INSTANCE = new StandardCodec();
}
