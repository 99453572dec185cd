// Stand-in for the Kotlin stdlib PlatformThreadLocalRandom: the current thread's ThreadLocalRandom.
package sdkrandom;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import random.RandomSource;

public class FallbackRandomSource extends RandomSource {
    @Override
    public Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
