// Stand-in for material's package-private PasswordToggleEndIconDelegate (not public in any served
// version), as ActionClickListener kind 5 uses it: the password field and its end icon.
package textfield;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

public class PasswordToggleIconHandler {
    public EditText editText;
    public View endIcon;

    /** Marks the icon checked while the password is shown. */
    public void refreshIconState() {
        if (endIcon != null && editText != null) {
            endIcon.setActivated(!(editText.getTransformationMethod() instanceof PasswordTransformationMethod));
        }
    }
}
