// decodableCodecs' filter and mapper over MediaCodecInfo (handler 1): kind 6 keeps decoders, kind 7 gives a codec's MIME types.
package sequences;

import android.media.MediaCodecInfo;

public final class CodecSelector implements g7.l {
    public final int kind;

    public CodecSelector(int kind) {
        this.kind = kind;
    }

    @Override
    public Object a(Object codec) {
        MediaCodecInfo info = (MediaCodecInfo) codec;
        if (kind == 6) {
            return !info.isEncoder();
        }
        return new ArrayBackedSequence(1, info.getSupportedTypes());
    }
}
