package app.consent;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.ralsatec.pdfreader.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ThemeHelper {

    // The id the ad SDK asks for to treat this device as a test device: MD5 of ANDROID_ID in upper case hex.
    public static String admobTestDeviceId(Context context) throws NoSuchAlgorithmException {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes());
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    // Colours the status bar with the app's dark primary colour.
    public static void applyTheme(Activity activity) {
        activity.getWindow().setStatusBarColor(activity.getColor(R.color.colorPrimaryDark));
    }
}
