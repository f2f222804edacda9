/*
 * Two-step PIN setup for CreateNewPatternActivity. The first completed PIN is stored in the
 * activity's pinCode, and a second entry equal to it is saved under "pin_code_key" before the
 * activity finishes. Changes and clears are mirrored into pinText.
 */
package app.listeners;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.CreateNewPatternActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import pinlock.PinEntryListener;

public final class PinInputListener implements PinEntryListener {
    public final CreateNewPatternActivity activity;

    public PinInputListener(CreateNewPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPinChanged(String pin) {
        this.activity.pinText.setText(pin);
    }

    @Override
    public final void onEmpty() {
        this.activity.pinText.setText("");
    }

    @Override
    public final void onComplete(String pin) {
        CreateNewPatternActivity activity = this.activity;
        activity.pinText.setText(pin);
        // An empty pinCode marks the first entry, so pinCode must be non-null here. The PIN is
        // read back from pinText, which was just set to pin.
        if (activity.pinCode.isEmpty()) {
            activity.pinCode = activity.pinText.getText().toString();
            activity.overlayHintText.setText(activity.getString(R.string.confirm_pin));
            activity.pinLockView.resetPinLockView();
            activity.pinText.setText("");
        } else if (pin.equals(activity.pinCode)) {
            CreateNewPatternActivity.saveAndFinish(activity, "pin_code_key");
        } else {
            // Mismatch keeps the stored PIN, so the next completed entry is again compared with
            // it.
            activity.pinLockView.resetPinLockView();
            activity.pinText.setText("");
            YoYo.with(Techniques.Shake).duration(600L).playOn(activity.pinLockView);
        }
    }
}
