// Stand-in for media3's DefaultVideoFrameProcessor (minified library code): input streams and their effects; renders nothing.
package y0;

import java.util.List;

public final class n_2 {
    /** Guards j. */
    public final Object m = new Object();
    /** Input stream info registered while another stream is still being processed. */
    public Object j;
    /** Input stream info whose effects are configured, and those effects. */
    public Object active;
    public List effects;

    public n_2(List effects) {
        this.effects = effects;
    }
}
