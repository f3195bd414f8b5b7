// Stand-in for media3's minified listener event lambda (ListenerSet.Event): kind 20 is onAudioAttributesChanged.
package t6;

public final class e0_2 implements u0.j_2 {
    public final int kind;
    public final Object value;

    public e0_2(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void a(Object listener) {
        if (kind != 20) throw new IllegalStateException("event kind " + kind);
        ((r0.t0_2) listener).onAudioAttributesChanged((r0.f_2) value);
    }
}
