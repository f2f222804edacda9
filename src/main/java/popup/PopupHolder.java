package popup;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.SearchView;

import com.app.protector.locker.pro.activities.MainActivity;
import com.app.protector.locker.pro.activities.OverlayValidationActivity;
import com.app.protector.locker.pro.activities.PermissionsActivity;

import app.listeners.OverlayClickListener;
import permissions.PermissionChecks;

/**
 * Merged callbacks, told apart by {@code kind}: 6 the main screen's search query listener,
 * 7 the app lock screen's unlock callback, 11 the colour-picker popup holder ({@code q}),
 * 20, 21 and 22 the app lists' lock-changed callbacks (read by MultiActionClickListener).
 */
public final class PopupHolder implements SearchView.OnQueryTextListener, OverlayClickListener {
    public final int kind;
    public final Object target;
    public Object q;

    public PopupHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public PopupHolder(int kind) {
        this(kind, null);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        ((MainActivity) target).filterApps(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        ((MainActivity) target).filterApps(newText);
        return false;
    }

    @Override
    public void onUnlocked() {
        OverlayValidationActivity activity = (OverlayValidationActivity) target;
        if (activity.shouldOpenMainActivity) {
            activity.startActivity(new Intent(activity, PermissionChecks.hasRequiredPermissions(activity)
                    ? MainActivity.class
                    : PermissionsActivity.class));
        } else {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}
