/*
 * Dialog whose helper's host activity ActionClickListener action 0 uses to request battery
 * optimization exemption.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;

import executor.AnimationEndListener;

public final class BatteryOptimizationDialog extends Dialog {

    public AnimationEndListener helper;

    public BatteryOptimizationDialog(Context context) {
        super(context);
    }

}
