// Stand-in for media3's Extractor interface (minified library code); extractors here only carry what they were built for.
package q1;

public interface m_2 {
}
