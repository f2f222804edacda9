package s5;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CompoundButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.protector.locker.pro.activities.IntrudersActivity;
import com.app.protector.locker.pro.activities.MainActivity;
import com.app.protector.locker.pro.activities.SettingsActivity;
import com.app.protector.locker.pro.data.preference.AppPreference;

/**
 * Merged switch listeners, told apart by kind: 1 the intruder photo switch, 2 the automatic
 * theme chip.
 */
public final class a_2 implements CompoundButton.OnCheckedChangeListener {
    public final Object activity;
    public final int kind;

    public a_2(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (kind == 1) {
            IntrudersActivity intruders = (IntrudersActivity) activity;
            // Turning it on needs the camera; the permission result stores the switch instead.
            if (isChecked && ContextCompat.checkSelfPermission(intruders, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(intruders, new String[]{Manifest.permission.CAMERA}, intruders.CAMERA_PERMISSION_REQUEST_CODE);
            } else {
                AppPreference.getInstance(intruders).putBoolean("take_photo", isChecked);
            }
            return;
        }
        SettingsActivity settings = (SettingsActivity) activity;
        AppPreference.getInstance(settings).putBoolean("auto_mode", isChecked);
        // While the theme follows the system, the manual dark mode row is dimmed and disabled.
        settings.darkModeSwitch.setAlpha(isChecked ? 0.5f : 1f);
        settings.themeLayout.setEnabled(!isChecked);
        // Restarted as after the dark mode switch, so both screens pick up the theme.
        if (MainActivity.instance != null) {
            MainActivity.instance.finish();
        }
        settings.activity.finish();
        settings.startActivity(new Intent(settings.activity, MainActivity.class));
        settings.startActivity(new Intent(settings.activity, settings.activity.getClass()));
    }
}
