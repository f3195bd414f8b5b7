// Stand-in for a media3 video-frame-processor task lambda (minified library code).
package y0;

public final class h_2 implements Runnable {
    public final n_2 processor;
    public final Object value;
    public final int kind;

    public h_2(n_2 processor, Object value, int kind) {
        this.processor = processor;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 0: configure the processor's effects for the given input stream.
        processor.active = value;
    }
}
