/*
 * Front for EmojiTextViewHelper that passes filters, transformation methods and all-caps changes
 * to the helper only once EmojiCompat is configured, returning inputs unchanged until then.
 */
package app.emoji;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import emojihelpers.EmojiHelperBase;

/**
 * Every call checks EmojiCompat.isConfigured() first, so nothing reaches the helper's manager-dependent
 * paths before a manager exists.
 */
public final class EmojiTextViewDelegate extends EmojiHelperBase {
    public final EmojiTextViewHelper helper;

    public EmojiTextViewDelegate(TextView textView) {
        this.helper = new EmojiTextViewHelper(textView);
    }

    @Override
    public final InputFilter[] getFilters(InputFilter[] inputFilterArr) {
        // Unconfigured: the caller's array comes back as is, so no emoji filter is added or
        // removed.
        boolean z = EmojiCompat.isConfigured();
        EmojiTextViewHelper emojiTextViewHelper = this.helper;
        return z ? emojiTextViewHelper.getFilters(inputFilterArr) : inputFilterArr;
    }

    @Override
    public final boolean isEnabled() {
        return this.helper.enabled;
    }

    @Override
    public final void setAllCaps(boolean z) {
        // Unconfigured calls are dropped entirely, so the transformation method is not rewrapped.
        boolean z2 = EmojiCompat.isConfigured();
        EmojiTextViewHelper emojiTextViewHelper = this.helper;
        if (z2) {
            emojiTextViewHelper.setAllCaps(z);
        }
    }

    @Override
    public final void setEnabled(boolean z) {
        EmojiTextViewHelper emojiTextViewHelper = this.helper;
        // Without a configured manager only the flag is stored, and the helper's setEnabled, which
        // rewrites the view's transformation method and filters, is not run. isEnabled reads this
        // same flag, so it reflects the request either way.
        if (EmojiCompat.isConfigured()) {
            emojiTextViewHelper.setEnabled(z);
        } else {
            emojiTextViewHelper.enabled = z;
        }
    }

    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        return EmojiCompat.isConfigured() ? this.helper.wrapTransformationMethod(transformationMethod) : transformationMethod;
    }
}
