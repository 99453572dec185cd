// Stand-in for the Kotlin stdlib reflective SDK version: Build.VERSION.SDK_INT, or null when unreadable or <= 0.
package platform;

public class SdkInfo {
    public static final Integer apiVersion = read();

    private static Integer read() {
        try {
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (value instanceof Integer && (Integer) value > 0) {
                return (Integer) value;
            }
        } catch (Throwable e) {
            // not on Android, or the field cannot be read
        }
        return null;
    }
}
