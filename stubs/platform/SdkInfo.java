// Stand-in for the Kotlin stdlib SDK version: Build.VERSION.SDK_INT, or null when <= 0.
package platform;

import android.os.Build;

public class SdkInfo {
    public static final Integer apiVersion = Build.VERSION.SDK_INT > 0 ? Build.VERSION.SDK_INT : null;
}
