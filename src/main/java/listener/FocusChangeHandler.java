package listener;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.protector.locker.pro.activities.MainActivity;

/**
 * Focus listener of the main screen's search query (kind 2): the keyboard is shown while the query
 * has focus and hidden when it loses it (for example when the search bar is closed).
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        MainActivity activity = (MainActivity) target;
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            keyboard.showSoftInput(view.findFocus(), 0);
        } else {
            keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
