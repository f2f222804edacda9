/*
 * Click handler for the unlock-screen theme settings: mode 0 closes the screen, mode 1 shows a
 * colour picker popup, mode 2 opens the system image picker, and any other mode switches back to
 * the default theme. The popup wires two ColorPickerCallback observers to one picker. One paints a
 * preview swatch as the colour changes, and the other saves the colour when OK is tapped.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.ThemeSettingsActivity;
import com.app.protector.locker.pro.data.preference.AppPreference;

import top.defaults.colorpicker.ColorPickerView;

public final class ThemeSettingsListener implements View.OnClickListener {
    public final int mode;
    public final ThemeSettingsActivity activity;

    public ThemeSettingsListener(ThemeSettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (mode) {
            case 0:
                activity.finish();
                break;

            case 1:
                Context context = activity.appContext;
                // The picker and the preview swatch both start at the app's primary colour.
                int color = activity.getResources().getColor(R.color.colorPrimary);
                String okTitle = activity.getString(R.string.done);
                String cancelTitle = activity.getString(R.string.cancel);
                popup.PopupHolder popupHolder = new popup.PopupHolder(11);
                View anchor = activity.customColorButton;
                // Mode 0 ignores live colour changes, so nothing is saved until OK calls
                // onColorPicked.
                ColorPickerCallback observer = new ColorPickerCallback(activity, 0);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // If no inflater is returned, no popup is shown and the click has no effect.
                if (inflater != null) {
                    View popupView = inflater.inflate(R.layout.top_defaults_view_color_picker_popup, null);
                    ColorPickerView colorPickerView = (ColorPickerView) popupView.findViewById(R.id.colorPickerView);
                    // -2 is WRAP_CONTENT for width and height, so the popup sizes to its layout.
                    PopupWindow popupWindow = new PopupWindow(popupView, -2, -2);
                    popupHolder.q = popupWindow;
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                    ((PopupWindow) popupHolder.q).setOutsideTouchable(true);
                    colorPickerView.setInitialColor(color);
                    colorPickerView.setEnabledBrightness(true);
                    colorPickerView.setEnabledAlpha(false);
                    colorPickerView.setOnlyUpdateOnTouchEventUp(false);
                    colorPickerView.subscribe(observer);
                    TextView cancelButton = (TextView) popupView.findViewById(R.id.cancel);
                    cancelButton.setText(cancelTitle);
                    cancelButton.setOnClickListener(new com.google.android.material.datepicker.n_2(7, popupHolder));
                    TextView okButton = (TextView) popupView.findViewById(R.id.ok);
                    okButton.setText(okTitle);
                    // The popup is dismissed before the colour is saved. onColorPicked stores it
                    // as the background colour, makes the colour theme current and refreshes the
                    // background.
                    okButton.setOnClickListener(v -> {
                        ((PopupWindow) popupHolder.q).dismiss();
                        observer.onColorPicked(colorPickerView.getColor());
                    });
                    View colorIndicator = popupView.findViewById(R.id.colorIndicator);
                    TextView colorHex = (TextView) popupView.findViewById(R.id.colorHex);
                    colorIndicator.setVisibility(View.VISIBLE);
                    // The swatch is shown in place of the hex text, which stays hidden.
                    colorHex.setVisibility(View.GONE);
                    colorIndicator.setBackgroundColor(color);
                    // This second observer, in mode 1, paints the swatch with each colour the
                    // picker reports.
                    colorPickerView.subscribe(new ColorPickerCallback(popupHolder, colorIndicator, colorHex));
                    ((PopupWindow) popupHolder.q).setElevation(10.0F);
                    ((PopupWindow) popupHolder.q).setAnimationStyle(R.style.TopDefaultsViewColorPickerPopupAnimation);
                    // Without the custom colour button, the popup's own view serves as the parent
                    // for showAtLocation; the popup is centred either way.
                    View parent = anchor == null ? popupView : anchor;
                    ((PopupWindow) popupHolder.q).showAtLocation(parent, Gravity.CENTER, 0, 0);
                }
                break;

            case 2:
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 110 lets the activity recognise this pick when its result returns.
                activity.startActivityForResult(pickIntent, 110);
                break;

            default:
                AppPreference.getInstance(activity).putString("current_unlock_theme",
                        "default_unlock_theme");
                activity.refreshBackground();
                break;
        }
    }
}
