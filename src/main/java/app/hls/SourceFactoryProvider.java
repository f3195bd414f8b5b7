/*
 * Builds the object the player uses for its audio chain, holding exactly one processor: the tap or
 * the spectrum processor given at construction. Both fields are final and set only in the
 * constructors, so factoryType always matches the type of the stored processor, and a() casts the
 * processor back by that type.
 */
package app.hls;

import android.content.Context;

import app.player.f0_2;
import app.player.o0_2;
import s0.d_2;
import s0.e_2;

/**
 * Player factory that plugs either an {@link AudioTapProcessor} or a
 * {@link SpectrumProcessor} into the audio path.
 */
public final class SourceFactoryProvider extends z0.j_2 {

    public final int factoryType; // 0 = AudioTapProcessor, 1 = SpectrumProcessor
    public final e_2 processor;

    public SourceFactoryProvider(Context context, AudioTapProcessor processor) {
        super(context);
        this.factoryType = 0; this.processor = processor;
    }

    public SourceFactoryProvider(SpectrumProcessor processor, Context context) {
        super(context);
        this.factoryType = 1; this.processor = processor;
    }

    @Override
    public final o0_2 a(Context context) {
        e_2 proc = processor;
        context.getClass();
        // Both branches build the same one-element chain; only the cast differs.
        switch (factoryType) {
            case 0: {
                AudioTapProcessor tap = (AudioTapProcessor) proc;
                f0_2 builder = new f0_2(context);
                d_2[] processors = new d_2[1];
                processors[0] = tap;
                builder.d = new a5.i_2(processors);
                return builder.b();
            }
            default: {
                SpectrumProcessor spec = (SpectrumProcessor) proc;
                f0_2 builder = new f0_2(context);
                d_2[] processors = new d_2[1];
                processors[0] = spec;
                builder.d = new a5.i_2(processors);
                return builder.b();
            }
        }
    }
}
