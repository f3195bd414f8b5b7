/*
 * A ValueKey with a shared INSTANCE. Equality needs a NoOpKey and then only ComparisonHelper
 * checks on constant nulls, and the hash comes from a fixed array, so every instance gets the same
 * hash.
 */
package auth.defaults;

import api.ValueKey;

import checks.ComparisonHelper;

import java.util.Arrays;

public final class NoOpKey implements ValueKey {
    public static final NoOpKey INSTANCE = new NoOpKey();
    @Override
    public final boolean equals(Object other) {
        return other == this || (other instanceof NoOpKey
                && ComparisonHelper.equal(null, null) && ComparisonHelper.equal(null, null) && ComparisonHelper.equal(null, null) && ComparisonHelper.equal(null, null) && ComparisonHelper.equal(null, null));
    }
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{false, false, null, false, false, null, null, null, null});
    }
}
