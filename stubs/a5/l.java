// Stand-in for media3's MediaItem.SubtitleConfiguration.Builder (library code): uri, MIME type, language, label, id.
package a5;

public final class l {
    public android.net.Uri m;
    public String n;
    public String o;
    public String p;
    public String q;
}
