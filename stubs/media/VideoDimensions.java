// Stand-in for media3's VideoSize (library code).
package media;

public final class VideoDimensions {
    public final int width;
    public final int height;

    public VideoDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
