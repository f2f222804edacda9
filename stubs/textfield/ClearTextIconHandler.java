// Stand-in for material's package-private ClearTextEndIconDelegate (not public in any served version),
// as ActionClickListener kind 3 uses it: the text field it clears and its end icon.
package textfield;

import android.view.View;
import android.widget.EditText;

public class ClearTextIconHandler {
    public EditText editText;
    public View endIcon;

    /** Shows the clear icon only while there is text to clear. */
    public void refreshIconState() {
        if (endIcon != null && editText != null) {
            endIcon.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
