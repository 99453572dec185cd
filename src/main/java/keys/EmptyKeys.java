/*
 * A KeyedValue with no fields and one shared instance. equals is true for the same object, false
 * for anything that is not an EmptyKeys, and otherwise the result of KeyChecks.areEqual(null,
 * null) ANDed five times.
 */
package keys;

import keyed.KeyedValue;

import checks.KeyChecks;

import java.util.Arrays;

public final class EmptyKeys implements KeyedValue {

    public static final EmptyKeys instance = new EmptyKeys();

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof EmptyKeys)) {
            return false;
        }

        return KeyChecks.areEqual(null, null) &&
                KeyChecks.areEqual(null, null) &&
                KeyChecks.areEqual(null, null) &&
                KeyChecks.areEqual(null, null) &&
                KeyChecks.areEqual(null, null);
    }

    @Override
    public final int hashCode() {
        // Hashes a fixed array, so every instance gets the same hash code.
        return Arrays.hashCode(new Object[]{false,
                false, null,
                false, false, null,
                null, null, null});
    }
}
