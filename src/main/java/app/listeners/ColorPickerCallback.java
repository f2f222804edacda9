package app.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.protector.locker.pro.activities.ThemeSettingsActivity;
import com.app.protector.locker.pro.data.preference.AppPreference;

import top.defaults.colorpicker.ColorObserver;

/**
 * Colour-change callback. The target's type must match the mode, or the cast in onColor throws
 * ClassCastException.
 */
public final class ColorPickerCallback implements ColorObserver {
    public final int mode;
    public final KeyEvent.Callback target;

    public ColorPickerCallback(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    private void discard(int color, boolean fromUser, boolean isDevEditing) {
    }

    public final void onColor(int color, boolean fromUser, boolean isDevEdit) {
        switch (mode) {
            case 0:
                // The activity's own observer does not react to color changes
                break;

            case 1:
                ((View) target).setBackgroundColor(color);
                break;

            default:
                ((ColorObserver) target).onColor(color, fromUser, isDevEdit);
                break;
        }
    }

    /**
     * Mode 0, on the popup's OK: the picked colour becomes the unlock-screen background.
     */
    public final void onColorPicked(int color) {
        ThemeSettingsActivity activity = (ThemeSettingsActivity) target;
        AppPreference.getInstance(activity).preferences.edit().putInt("color_bg_unlock_theme", color).apply();
        AppPreference.getInstance(activity).putString("current_unlock_theme", "color_bg_unlock_theme");
        activity.refreshBackground();
    }

    /**
     * Only the indicator is kept and the holder and hex view are ignored, so mode 1 just paints
     * the indicator.
     */
    public ColorPickerCallback(popup.PopupHolder popupHolder, View indicator, TextView hexView) {
        this.mode = 1;
        this.target = indicator;
    }

}
