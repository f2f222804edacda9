// Stand-in for material's package-private DropdownMenuEndIconDelegate (not public in any served
// version), as ActionClickListener kind 4 uses it: its end icon shows or hides the dropdown.
package textfield;

import android.widget.AutoCompleteTextView;

public class DropdownIconHandler {
    public AutoCompleteTextView autoCompleteTextView;

    public void onIconClicked() {
        if (autoCompleteTextView == null) {
            return;
        }
        if (autoCompleteTextView.isPopupShowing()) {
            autoCompleteTextView.dismissDropDown();
        } else {
            autoCompleteTextView.showDropDown();
        }
    }
}
