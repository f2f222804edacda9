/*
 * Keeps a TextView's input filters and transformation method in step with one enabled flag. When
 * enabled, it makes sure the view carries its own EmojiInputFilter and has its transformation
 * wrapped in EmojiTransformationMethod. When disabled, it strips both. setEnabled writes the flag
 * and then reapplies both pieces through getFilters and wrapTransformationMethod.
 */
package app.emoji;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import emojihelpers.EmojiHelperBase;

public final class EmojiTextViewHelper extends EmojiHelperBase {
    /**
     * Starts true. getFilters and wrapTransformationMethod read it to decide whether to add or
     * strip the emoji pieces.
     */
    public boolean enabled;
    public final EmojiInputFilter filter;
    public final TextView textView;

    public EmojiTextViewHelper(TextView textView) {
        this.textView = textView;
        this.enabled = true;
        this.filter = new EmojiInputFilter(textView);
    }

    @Override
    public final InputFilter[] getFilters(InputFilter[] inputFilterArr) {
        if (!this.enabled) {
            // Disabled path: records the index of every EmojiInputFilter, whether or not it is
            // this helper's own instance.
            SparseArray sparseArray = new SparseArray(1);
            for (int i = 0; i < inputFilterArr.length; i++) {
                InputFilter inputFilter = inputFilterArr[i];
                if (inputFilter instanceof EmojiInputFilter) {
                    sparseArray.put(i, inputFilter);
                }
            }
            // With no emoji filters found, the original array is returned rather than a copy.
            if (sparseArray.size() == 0) {
                return inputFilterArr;
            }
            int length = inputFilterArr.length;
            // Copies the remaining filters in their order. For example, [A, E, B] with an emoji
            // filter at index 1 gives the two-slot array [A, B].
            InputFilter[] inputFilterArr2 = new InputFilter[inputFilterArr.length - sparseArray.size()];
            int i2 = 0;
            for (int i3 = 0; i3 < length; i3++) {
                if (sparseArray.indexOfKey(i3) < 0) {
                    inputFilterArr2[i2] = inputFilterArr[i3];
                    i2++;
                }
            }
            return inputFilterArr2;
        }
        int length2 = inputFilterArr.length;
        // Enabled path: presence is checked by identity against this helper's own filter. A
        // different EmojiInputFilter instance therefore does not count, and the own filter is
        // appended beside it.
        for (int i4 = 0; i4 < length2; i4++) {
            if (inputFilterArr[i4] == this.filter) {
                return inputFilterArr;
            }
        }
        // Appends the filter at the end, so [A, B] becomes [A, B, filter]. An array already
        // holding it was returned above, so repeated calls add it only once.
        InputFilter[] inputFilterArr3 = new InputFilter[inputFilterArr.length + 1];
        System.arraycopy(inputFilterArr, 0, inputFilterArr3, 0, length2);
        inputFilterArr3[length2] = this.filter;
        return inputFilterArr3;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void setAllCaps(boolean z) {
        // Only turning all-caps on rewraps the current transformation method; false leaves it
        // untouched.
        if (z) {
            TextView textView = this.textView;
            textView.setTransformationMethod(wrapTransformationMethod(textView.getTransformationMethod()));
        }
    }

    @Override
    public final void setEnabled(boolean z) {
        // The flag is set first because both calls below read it.
        this.enabled = z;
        TextView textView = this.textView;
        textView.setTransformationMethod(wrapTransformationMethod(textView.getTransformationMethod()));
        textView.setFilters(getFilters(textView.getFilters()));
    }

    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        // Disabled: unwraps one EmojiTransformationMethod layer back to its delegate; anything
        // else is returned as is.
        if (!this.enabled) {
            return transformationMethod instanceof EmojiTransformationMethod ? ((EmojiTransformationMethod) transformationMethod).delegate : transformationMethod;
        } else if (transformationMethod instanceof EmojiTransformationMethod) {
            return transformationMethod;
        } else {
            // Password transformations are never wrapped, so masked text gets no emoji processing.
            // A null method is wrapped as well, and EmojiTransformationMethod copes with a null
            // delegate.
            return transformationMethod instanceof PasswordTransformationMethod ? transformationMethod : new EmojiTransformationMethod(transformationMethod);
        }
    }
}
