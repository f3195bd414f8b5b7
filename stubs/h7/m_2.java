// Stand-in for Kotlin's Ref.BooleanRef (minified): a boolean cell shared between threads/lambdas.
package h7;

public final class m_2 {
    public boolean m;
}
