// Stand-in for media3's ExtractorsFactory interface (minified library code).
package q1;

public interface p_2 {
    /** createExtractors() */
    m_2[] c();
}
