package m;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.protector.locker.pro.activities.CreateSecurityQuestionsActivity;

/**
 * Kind 1: the answer field's TextWatcher. Done shows as enabled (alpha 1.0, which
 * SecurityQuestionClickListener tests) at 3 characters or more, and dimmed (0.5) below that.
 */
public final class m2_2 implements TextWatcher {
    public final CreateSecurityQuestionsActivity activity;
    public final int kind;

    public m2_2(CreateSecurityQuestionsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.doneButton.setAlpha(s.length() >= 3 ? 1.0f : 0.5f);
    }
}
