/*
 * Dialog for the autostart permission prompt; its constructor sets none of its fields, so views
 * and context must be assigned before showAutostartPrompt runs.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.app.protector.locker.pro.data.preference.AppPreference;

import permissions.PermissionChecks;

public final class AutostartDialog extends Dialog {
    public Context context;

    public ImageView checkIcon;
    public ImageView autostartSuccessIcon;

    public CardView autostartButton;
    public CardView extraPermissionsButton;

    public final void showAutostartPrompt() {
        checkIcon.setVisibility(View.VISIBLE);
        String string = "extra";
        // Each call appends "extra" to the stored autostart_xiaomi string, so the value grows by
        // that suffix every time.
        AppPreference.getInstance(this.context).putString("autostart_xiaomi", AppPreference.getInstance(this.context).getString("autostart_xiaomi") + string);
        // The dialog stays open unless the autostart check reports it enabled.
        if (PermissionChecks.isAutostartEnabled(this.context)) {
            this.dismiss();
        }
    }

    public AutostartDialog(Context context) {
        super(context);
    }
}
