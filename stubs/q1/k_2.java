// Stand-in for media3's DefaultExtractorsFactory (minified library code): this host has no container extractors.
package q1;

public final class k_2 implements p_2 {
    @Override
    public m_2[] c() {
        return new m_2[0];
    }
}
