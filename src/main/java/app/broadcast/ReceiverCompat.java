/*
 * Registers broadcast receivers and starts foreground services through static helpers. When flag
 * bit 4 is set and no permission is given, registration is guarded by a package-specific receiver
 * permission that the app itself must hold. Otherwise the call forwards the permission and handler
 * and passes only bit 1 of the flags to the context.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.core.content.PermissionChecker;

import util.PathUtils;

public abstract class ReceiverCompat {

    public static Intent registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String permission, Handler handler, int flags) {
        // Non-exported receivers without a permission are guarded by the package's own receiver permission.
        if ((flags & 4) != 0 && permission == null) {
            String receiverPermission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            // A result of 0 means granted; any other result throws instead of registering.
            if (PermissionChecker.checkSelfPermission(context, receiverPermission) == 0) return context.registerReceiver(broadcastReceiver, intentFilter, receiverPermission, handler);
            throw new RuntimeException(PathUtils.concat("Permission ", receiverPermission, " is required by your application to receive broadcasts, please add it to your manifest"));
        }
        return context.registerReceiver(broadcastReceiver, intentFilter, permission, handler, flags & 1);
    }

    public static ComponentName startForegroundServiceCompat(Context context, Intent intent) {
        return context.startForegroundService(intent);
    }
}
