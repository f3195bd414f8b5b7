// Stand-in for Kotlin's EmptyList (minified): m is the one collections.EmptyListSingleton list.
package w6;

import java.util.List;

public final class p_2 {
    public static final List m = collections.EmptyListSingleton.INSTANCE;

    private p_2() {
    }
}
