// Stand-in for top.defaults.colorpicker.ColorPickerView (duanhong169 colorpicker, served by no registry):
// a plain hue bar over a brightness bar, with only the members the app calls.
package top.defaults.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns touches into an opaque colour: across the upper half, or the whole view when brightness is
 * off, x picks the hue; across the lower half, x picks the brightness. Each change is pushed to
 * every subscriber. Saturation always stays at 1 in this stub, unlike the library's colour wheel,
 * where saturation can be picked too.
 */
public class ColorPickerView extends View {
    private final float[] hsv = {0f, 1f, 1f};
    private final List<ColorObserver> observers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean brightnessEnabled = true;
    private boolean onlyUpdateOnTouchEventUp;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitialColor(int color) {
        Color.colorToHSV(color, hsv);
        notifyObservers(false);
    }

    public void setEnabledBrightness(boolean enable) {
        brightnessEnabled = enable;
        invalidate();
    }

    /** Alpha is not offered: every colour is opaque. */
    public void setEnabledAlpha(boolean enable) {
    }

    public void setOnlyUpdateOnTouchEventUp(boolean only) {
        onlyUpdateOnTouchEventUp = only;
    }

    public void subscribe(ColorObserver observer) {
        observers.add(observer);
        observer.onColor(getColor(), false, true);
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    private void notifyObservers(boolean fromUser) {
        invalidate();
        for (ColorObserver observer : observers) {
            observer.onColor(getColor(), fromUser, true);
        }
    }

    /** The upper half (the whole view without brightness) picks the hue, the lower half the brightness. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float fraction = Math.max(0f, Math.min(1f, event.getX() / Math.max(1, getWidth())));
        if (brightnessEnabled && event.getY() > getHeight() / 2f) {
            hsv[2] = fraction;
        } else {
            hsv[0] = fraction * 359f;
        }
        if (!onlyUpdateOnTouchEventUp || action == MotionEvent.ACTION_UP) {
            notifyObservers(true);
        } else {
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        float hueBottom = brightnessEnabled ? getHeight() / 2f : getHeight();
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f % 360f, 1f, 1f});
        }
        paint.setShader(new LinearGradient(0, 0, w, 0, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, hueBottom, paint);
        if (brightnessEnabled) {
            int full = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
            paint.setShader(new LinearGradient(0, 0, w, 0, Color.BLACK, full, Shader.TileMode.CLAMP));
            canvas.drawRect(0, hueBottom, w, getHeight(), paint);
        }
        paint.setShader(null);
    }
}
