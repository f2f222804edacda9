/*
 * Ends the object it was built with once its broadcast arrives. The kind fixed at construction
 * decides what target is cast to, and so what is closed.
 */
package g;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.protector.locker.pro.activities.BiometricInitializationActivity;
import com.app.protector.locker.pro.services.AppLockerService;

/**
 * Closes its target when its broadcast arrives: kind 2 finishes the fingerprint host activity,
 * kind 3 stops the lock service.
 */
public final class StopActionReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public StopActionReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any kind other than 2 takes the default branch and treats target as the lock service.
        switch (kind) {
            case 2:
                ((BiometricInitializationActivity) target).finish();
                return;
            default: {
                AppLockerService service = (AppLockerService) target;
                // The lock view is taken down first, while the service is still running.
                service.hideOverlay();
                service.stopSelf();
            }
        }
    }
}
