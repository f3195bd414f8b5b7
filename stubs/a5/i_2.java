// Stand-in for media3's DefaultAudioProcessorChain (library code): the audio processors applied in order.
package a5;

public final class i_2 {
    public final s0.d_2[] a;

    public i_2(s0.d_2[] audioProcessors) {
        a = audioProcessors.clone();
    }
}
