/*
 * Returns the Random kept in its ThreadLocalValue field, cast from what that holder's get returns.
 */
package random;

import common.ThreadLocalValue;

import java.util.Random;

public final class ThreadRandomSource extends RandomSource {
    public final ThreadLocalValue randomHolder = new ThreadLocalValue(1);

    @Override
    public final Random getRandom() {
        return (Random) this.randomHolder.get();
    }
}
