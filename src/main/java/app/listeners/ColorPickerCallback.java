package app.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Colour-change callback. The target's type must match the mode, or the cast in applyColor throws
 * ClassCastException.
 */
public final class ColorPickerCallback {
    public final int mode;
    public final KeyEvent.Callback target;

    public ColorPickerCallback(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    private void discard(int color, boolean fromUser, boolean isDevEditing) {
    }

    public final void applyColor(int color, boolean fromUser, boolean isDevEdit) {
        switch (mode) {
            case 0:
                // The activity's own observer does not react to color changes
                break;

            case 1:
                ((View) target).setBackgroundColor(color);
                break;

            default:
                ((t9.e_2) target).g(color, fromUser, isDevEdit);
                break;
        }
    }

    /**
     * Only the indicator is kept and the holder and hex view are ignored, so mode 1 just paints
     * the indicator.
     */
    public ColorPickerCallback(p5.f_2 popupHolder, View indicator, TextView hexView) {
        this.mode = 1;
        this.target = indicator;
    }

}
