/*
 * Picks the shared RandomSource once, at class load: ThreadRandomSource when SdkInfo.apiVersion is
 * known and below 34, and FallbackRandomSource otherwise, including when the version is null.
 */
package random;

import platform.SdkInfo;

import sdkrandom.FallbackRandomSource;

public abstract class RandomSourceFactory {
    public static final RandomSource source;

    static {
        Integer version = SdkInfo.apiVersion;
        if (version != null && version.intValue() < 34) {
            source = new ThreadRandomSource();
        } else {
            source = new FallbackRandomSource();
        }
    }

    public RandomSourceFactory() {}

    public RandomSourceFactory(int i) {}
}
