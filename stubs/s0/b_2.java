// Stand-in for media3's AudioProcessor.AudioFormat (minified library code): PCM sample rate, channels, encoding.
package s0;

public final class b_2 {
    /** NOT_SET: the format an inactive processor reports. */
    public static final b_2 e = new b_2(-1, -1, -1);

    public final int a;
    public final int b;
    public final int c;
    /** Bytes per frame for 8/16/24/32-bit and float PCM, else -1. */
    public final int d;

    public b_2(int sampleRate, int channelCount, int encoding) {
        a = sampleRate;
        b = channelCount;
        c = encoding;
        int bytes;
        switch (encoding) {
            case 3: bytes = 1; break;                 // 8-bit
            case 2: case 0x10000000: bytes = 2; break; // 16-bit (little/big endian)
            case 0x15: case 0x50000000: bytes = 3; break; // 24-bit
            case 0x16: case 0x60000000: case 4: bytes = 4; break; // 32-bit, float
            default: bytes = -1;
        }
        d = bytes == -1 ? -1 : bytes * channelCount;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof b_2)) return false;
        b_2 f = (b_2) o;
        return a == f.a && b == f.b && c == f.c;
    }

    @Override
    public int hashCode() {
        return (a * 31 + b) * 31 + c;
    }

    @Override
    public String toString() {
        return "AudioFormat[sampleRate=" + a + ", channelCount=" + b + ", encoding=" + c + ']';
    }
}
