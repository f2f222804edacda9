package app.emoji;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

import emojicompat.EmojiManager;

import emojihelpers.EmojiHelperBase;

/**
 * Every call checks EmojiManager.instance first, so nothing reaches the helper's manager-dependent
 * paths before a manager exists.
 */
public final class EmojiTextViewDelegate extends EmojiHelperBase {
    public final EmojiTextViewHelper helper;

    public EmojiTextViewDelegate(TextView textView) {
        this.helper = new EmojiTextViewHelper(textView);
    }

    @Override
    public final InputFilter[] getFilters(InputFilter[] inputFilterArr) {
        boolean z = EmojiManager.instance != null;
        EmojiTextViewHelper emojiTextViewHelper = this.helper;
        return z ? emojiTextViewHelper.getFilters(inputFilterArr) : inputFilterArr;
    }

    @Override
    public final boolean isEnabled() {
        return this.helper.enabled;
    }

    @Override
    public final void setAllCaps(boolean z) {
        boolean z2 = EmojiManager.instance != null;
        EmojiTextViewHelper emojiTextViewHelper = this.helper;
        if (z2) {
            emojiTextViewHelper.setAllCaps(z);
        }
    }

    @Override
    public final void setEnabled(boolean z) {
        EmojiTextViewHelper emojiTextViewHelper = this.helper;
        if (EmojiManager.instance != null) {
            emojiTextViewHelper.setEnabled(z);
        } else {
            // Without a manager the flag is only stored; the view's filters and transformation
            // method are left unchanged.
            emojiTextViewHelper.enabled = z;
        }
    }

    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        return EmojiManager.instance != null ? this.helper.wrapTransformationMethod(transformationMethod) : transformationMethod;
    }
}
