/*
 * Overlay view that shows one app's icon and name with a lock button and a cancel button.
 * setAppInfo fills it and wires the buttons to ToggleClickListener kind 0 and ActionClickListener
 * action 1. Both handlers close the overlay through shouldCloseListener, so it must be set before
 * either button is clicked.
 */
package dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.intruder.AppInfo;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;
import com.bumptech.glide.Glide;

public final class AppInstalledView extends ConstraintLayout {

    public final ImageView iconView;

    public final Context context;

    public final CardView lockButton;

    public final TextView nameView;

    public final ImageView cancelButton;

    public ShouldCloseListener shouldCloseListener;

    public AppInstalledView(Context context) {

        super(context);

        this.context = context;

        // The theme is set on the context before inflation so the inflated layout picks up dark or
        // light styling.
        if (AppPreference.getInstance(context).getBoolean("dark_mode", false))
            context.setTheme(R.style.DarkTheme);
        else
            context.setTheme(R.style.AppTheme);

        View inflatedLayout = LayoutInflater.from(context).inflate(R.layout.new_app_installed_view, this, true);

        this.iconView = inflatedLayout.findViewById(R.id.dialogAppIcon);
        this.nameView = inflatedLayout.findViewById(R.id.dialogAppName);

        this.lockButton = inflatedLayout.findViewById(R.id.dialogLockBtn);
        this.cancelButton = inflatedLayout.findViewById(R.id.dialogCancelBtn);
    }

    public void setAppInfo(AppInfo appInfo) {

        // The icon request passes the package name string as Glide's model.
        Glide.with(context).load(appInfo.packageName).into(iconView);

        nameView.setText(appInfo.appName);

        ToggleClickListener toggleViewListener = new ToggleClickListener(this, appInfo, 0);

        lockButton.setOnClickListener(toggleViewListener);

        ActionClickListener actionViewListener = new ActionClickListener(1, this);

        cancelButton.setOnClickListener(actionViewListener);
    }

    public void setShouldCloseListener(ShouldCloseListener shouldCloseListener) {
        // Both button handlers cast this to PairCallback, so any other implementation fails on
        // click.
        this.shouldCloseListener = shouldCloseListener;
    }
}
