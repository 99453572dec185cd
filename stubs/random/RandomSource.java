// Stand-in for the Kotlin stdlib AbstractPlatformRandom: a random source backed by a java.util.Random.
package random;

import java.util.Random;

public abstract class RandomSource {
    public abstract Random getRandom();
}
