/*
 * Drives the two-step pattern setup on CreateNewPatternActivity. The first valid draw is stored in
 * the activity's pattern list, and the second must match it before the pattern is saved under
 * "pattern_key" and the activity finishes. The emptiness of that shared list decides which step a
 * draw belongs to and which hint onStarted shows.
 */
package app.listeners;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.CreateNewPatternActivity;
import com.app.protector.locker.pro.patternlockview.listener.PatternLockViewListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.intruder.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class CreatePatternListener implements PatternLockViewListener {
    public final CreateNewPatternActivity activity;

    public CreatePatternListener(CreateNewPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(List pattern) {
        ArrayList arrayList = activity.pattern;
        // Fewer than three cells is rejected at either step. For example, a two-dot draw shows the
        // too-short error and shakes the view, while any stored first pattern is kept.
        if (pattern.size() >= 3) {
            if (arrayList.isEmpty()) {
                // The first draw is copied into the activity list before the view is cleared for
                // the confirming draw.
                arrayList.addAll(activity.patternLockView.getPattern());
                activity.patternLockView.clearPattern();
                activity.overlayHintText.setText(activity.getString(R.string.redraw_pattern_title));
            } else if (AppUtils.isSamePattern(arrayList, pattern)) {
                // Match: the view returns to mode 0 and the activity saves under "pattern_key" and
                // finishes.
                activity.patternLockView.setViewMode(0);
                CreateNewPatternActivity.saveAndFinish(activity, "pattern_key");
            } else {
                // Mismatch: error mode, hint and shake. The stored first pattern stays, so the
                // next draw is again checked against it.
                activity.patternLockView.setViewMode(2);
                activity.overlayHintText.setText(activity.getString(R.string.recreate_pattern_error));
                YoYo.with(Techniques.Shake).duration(600L).playOn(activity.patternLockView);
            }
        } else {
            activity.patternLockView.setViewMode(2);
            activity.overlayHintText.setText(activity.getString(R.string.pattern_too_short));
            YoYo.with(Techniques.Shake).duration(600L).playOn(activity.patternLockView);
        }
    }

    @Override
    public final void onStarted() {
        ArrayList arrayList = activity.pattern;
        if (arrayList.isEmpty()) {
            activity.overlayHintText.setText(activity.getString(R.string.create_pattern_title));
            return;
        } else {
            activity.overlayHintText.setText(activity.getString(R.string.redraw_pattern_title));
            return;
        }
    }

    @Override
    public final void onCleared() {
    }

    @Override
    public final void onProgress(List progressPattern) {
    }
}
