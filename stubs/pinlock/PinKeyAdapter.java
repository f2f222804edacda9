// Stand-in for the keypad adapter of the andrognito PinLockView library (its PinLockAdapter, which
// the app names pinlock.PinKeyAdapter): the keys of the PinLockView stand-in and the digit each types.
package pinlock;

import android.widget.TextView;

public class PinKeyAdapter {
    /** Keys by position: 1-9 in the first three rows, then the blank (9) and the key below 8 (10). */
    public final TextView[] keys = new TextView[11];
    /** The digit each position types; -1 for the blank. */
    public int[] keyValues;

    /** Spreads the ten digits of a key set over the eleven positions, leaving position 9 blank. */
    public static int[] adjustKeyValues(int[] keyValues) {
        int[] adjusted = new int[keyValues.length + 1];
        for (int i = 0; i < keyValues.length; i++) {
            if (i < 9) {
                adjusted[i] = keyValues[i];
            } else {
                adjusted[i] = -1;
                adjusted[i + 1] = keyValues[i];
            }
        }
        return adjusted;
    }

    /** Shows each key's digit. */
    public void refresh() {
        for (int i = 0; i < keys.length; i++) {
            keys[i].setText(keyValues[i] < 0 ? "" : String.valueOf(keyValues[i]));
        }
    }
}
