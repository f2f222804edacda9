// Stand-in for emoji2-views-helper's package-private EmojiTextViewHelper.HelperInternal: the base
// of app.emoji's text view helpers, doing nothing until a subclass overrides it.
package emojihelpers;

import android.text.InputFilter;
import android.text.method.TransformationMethod;

public abstract class EmojiHelperBase {

    public InputFilter[] getFilters(InputFilter[] filters) {
        return filters;
    }

    public boolean isEnabled() {
        return false;
    }

    public void setAllCaps(boolean allCaps) {
    }

    public void setEnabled(boolean enabled) {
    }

    public TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        return transformationMethod;
    }
}
