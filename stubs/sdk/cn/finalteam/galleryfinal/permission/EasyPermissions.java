// Stand-in for GalleryFinal's bundled EasyPermissions (not served by any registry): checks and
// requests run-time permissions through the platform and sorts the answers for the callbacks.
package cn.finalteam.galleryfinal.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {
    public interface PermissionCallbacks {
        void onPermissionsGranted(List<String> perms);

        void onPermissionsDenied(List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (context.checkPermission(perm, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the system for the permissions; the rationale is not shown.
     */
    public static void requestPermissions(Object host, String rationale, int requestCode, String... perms) {
        if (host instanceof Activity) {
            // A host that is not an Activity, such as a Fragment, asks for nothing here, unlike
            // EasyPermissions, which also accepts fragments.
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        }
    }

    /**
     * Calls onPermissionsGranted with the granted ones (if any) and onPermissionsDenied with the
     * denied ones (if any) on each receiver that is a PermissionCallbacks.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(denied);
                }
            }
        }
    }
}
