// Stand-in for a PCM-feed audio plugin (library code): the method channel it reports feed requests on.
package app.sampling;

import b5.f_2;

public final class FeedSampleSink {
    public final f_2 channel;

    public FeedSampleSink(f_2 channel) {
        this.channel = channel;
    }
}
