/*
 * Runs EmojiCompat over text as it is typed into an EditText. When emoji data has loaded, only the
 * changed range is processed immediately. While loading, or before loading has started, an init
 * callback is registered instead. reprocessSelection processes an attached field's whole text
 * while keeping its selection.
 */
package app.emoji;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import emojiwatch.EditTextInitCallback;

public final class EmojiTextWatcher implements TextWatcher {
    /**
     * Created on first need and then reused, so every registration hands EmojiCompat the same
     * callback object.
     */
    public EditTextInitCallback spanWatcher;
    public final EditText editText;
    public boolean enabled;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
        this.enabled = true;
    }

    public static void reprocessSelection(EditText editText, int i) {
        // Does nothing unless the second argument is 1 and the field is non-null and attached to a
        // window.
        if (i == 1) {
            if (editText != null && editText.isAttachedToWindow()) {
                Editable editableText = editText.getEditableText();
                // The selection ends are read before processing and written back afterward, so the
                // caret or range stays where it was. A negative end means that end is unset, and
                // if only one end is valid a collapsed caret is placed there.
                int selectionStart = Selection.getSelectionStart(editableText);
                int selectionEnd = Selection.getSelectionEnd(editableText);
                EmojiCompat manager = EmojiCompat.get();
                int length;
                // A null editable yields length 0, so process is called over an empty range.
                if (editableText == null) {
                    length = 0;
                } else {
                    manager.getClass();
                    length = editableText.length();
                }
                manager.process(editableText, 0, length);
                if (selectionStart >= 0 && selectionEnd >= 0) {
                    Selection.setSelection(editableText, selectionStart, selectionEnd);
                } else if (selectionStart >= 0) {
                    Selection.setSelection(editableText, selectionStart);
                } else if (selectionEnd >= 0) {
                    Selection.setSelection(editableText, selectionEnd);
                }
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        EditText editText = this.editText;
        // Skips layout-editor previews, a disabled watcher, an unconfigured manager and
        // non-spannable text. It also skips edits whose replaced length i2 exceeds the inserted
        // length i3, that is, pure deletions and shrinking replacements.
        if (!editText.isInEditMode() && this.enabled && EmojiCompat.isConfigured() && i2 <= i3 && (charSequence instanceof Spannable)) {
            int loadState = EmojiCompat.get().getLoadState();
            // Acts on load states 0, 1 and 3; in any other state the text is left alone.
            if (loadState == 0 || loadState == 1 || loadState == 3) {
                if (loadState == 1) {
                    // Processes only the inserted span, from i to i + i3. For example, typing two
                    // characters at offset 5 processes 5 to 7.
                    EmojiCompat.get().process((Spannable) charSequence, i, i3 + i);
                    return;
                }
                EmojiCompat manager = EmojiCompat.get();
                if (this.spanWatcher == null) {
                    this.spanWatcher = new EditTextInitCallback(editText);
                }
                // Not yet loaded: the callback is registered so that work is deferred until
                // EmojiCompat finishes initialising.
                manager.registerInitCallback(this.spanWatcher);
            }
        }
    }
}
