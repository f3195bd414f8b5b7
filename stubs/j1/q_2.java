// Stand-in for media3's DefaultMediaSourceFactory (minified library code): data source, extractors, subtitle parsers, error policy.
package j1;

public final class q_2 {
    public final androidx.media3.datasource.DefaultDataSource.Factory a;
    public final q1.p_2 b;
    /** Subtitle parsers for side-loaded subtitle files. */
    public final n2.SubtitleParserFactory c = new n2.SubtitleParserFactory();
    /** Load error handling policy; null means the default. */
    public m0.c0_2 d;

    public q_2(androidx.media3.datasource.DefaultDataSource.Factory dataSourceFactory, q1.p_2 extractorsFactory) {
        a = dataSourceFactory;
        b = extractorsFactory;
    }

    /** setLoadErrorHandlingPolicy(policy) */
    public q_2 f(m0.c0_2 policy) {
        policy.getClass();
        d = policy;
        return this;
    }
}
