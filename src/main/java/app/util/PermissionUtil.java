package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.net.Uri;

import logging.AppLog;

public final class PermissionUtil {

    // the version name of this app, empty when the package cannot be read
    public static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // Logs whether the grant on the uri is now kept across restarts.
    public static void persistPermission(ContentResolver contentResolver, Uri uri) {
        for (UriPermission permission : contentResolver.getPersistedUriPermissions()) {
            if (permission.getUri().equals(uri)) {
                AppLog.log("persistPermission: read=%s write=%s", permission.isReadPermission(), permission.isWritePermission());
                return;
            }
        }
        AppLog.warn("persistPermission: no persisted permission for " + uri);
    }
}
