// Stand-in for the andrognito PinLockView library (com.andrognito.pinlockview 2.1.0), which no
// registry serves: a keypad of the ten digits and delete that builds a PIN of up to 4 digits, with
// only the members the app calls.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import pinlock.PinEntryListener;
import pinlock.PinKeyAdapter;

/** Keys in rows of three: 1-9, then a blank, 0 and delete (the library's layout). */
public class PinLockView extends LinearLayout {

    /** The library's default key set (DEFAULT_KEY_SET); the app shuffles it in place. */
    public static int[] c1 = {1, 2, 3, 4, 5, 6, 7, 8, 9, 0};
    private static final int PIN_LENGTH = 4;
    /** The key set in use (the library's mCustomKeySet). */
    public int[] b1;
    /** The keypad (the library's mAdapter). */
    public PinKeyAdapter Y0 = new PinKeyAdapter();
    private String pin = "";
    private PinEntryListener listener;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int height = (int) (64 * getResources().getDisplayMetrics().density);
        int width = (int) (80 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < 12; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
            }
            TextView key = new TextView(context);
            key.setGravity(Gravity.CENTER);
            key.setTextColor(Color.WHITE);
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            row.addView(key, new LayoutParams(width, LayoutParams.MATCH_PARENT));
            if (i < 11) {
                Y0.keys[i] = key;
            }
            if (i < 9 || i == 10) {
                final int position = i;
                key.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onNumberClicked(Y0.keyValues[position]);
                    }
                });
            } else if (i == 11) {
                key.setText("\u232B");
                key.setContentDescription("delete");
                key.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDeleteClicked();
                    }
                });
            }
        }
        setCustomKeySet(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 0});
    }

    public void setPinLockListener(PinEntryListener pinLockListener) {
        listener = pinLockListener;
    }

    /** Clears the typed PIN without calling the listener. */
    public void resetPinLockView() {
        pin = "";
    }

    /** resetPinLockView() under the library's shrunk name, as the lock overlay calls it. */
    public void f0() {
        resetPinLockView();
    }

    /** The ten digits in key order (1-9, then the key below 8). */
    public void setCustomKeySet(int[] customKeySet) {
        b1 = customKeySet;
        Y0.keyValues = PinKeyAdapter.adjustKeyValues(customKeySet);
        Y0.refresh();
    }

    private void onNumberClicked(int digit) {
        if (pin.length() < PIN_LENGTH) {
            pin = pin + digit;
            if (listener != null) {
                if (pin.length() == PIN_LENGTH) {
                    listener.onComplete(pin);
                } else {
                    listener.onPinChanged(pin);
                }
            }
        } else if (listener != null) {
            listener.onComplete(pin);
        }
    }

    private void onDeleteClicked() {
        if (!pin.isEmpty()) {
            pin = pin.substring(0, pin.length() - 1);
        }
        if (listener != null) {
            if (pin.isEmpty()) {
                listener.onEmpty();
            } else {
                listener.onPinChanged(pin);
            }
        }
    }
}
