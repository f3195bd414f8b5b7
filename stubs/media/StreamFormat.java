// Stand-in for media3's Format (library code).
package media;

public final class StreamFormat {
    public final String id;
    public final String sampleMimeType;
    public final String codecs;
    public final int bitrate;

    public StreamFormat(String id, String sampleMimeType, String codecs, int bitrate) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.bitrate = bitrate;
    }

    @Override
    public String toString() {
        // media3's string also lists label, container, language and more.
        return "Format(" + id + ", " + sampleMimeType + ", " + codecs + ", " + bitrate + ")";
    }
}
