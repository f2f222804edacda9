/*
 * Wraps an editor's InputConnection so that deletions requested by an input method are first
 * offered to InputConnectionHelper. When the helper declines, the wrapped connection handles them.
 * The constructor also records EmojiCompat's state in the EditorInfo once emoji data has loaded.
 */
package app.emoji;

import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import emojiediting.InputConnectionHelper;

public final class EmojiInputConnection extends InputConnectionWrapper {
    public final EditText editText;
    public final InputConnectionHelper helper;

    public EmojiInputConnection(EditText editText, InputConnection inputConnection, EditorInfo editorInfo) {
        super(inputConnection, false);
        InputConnectionHelper inputConnectionHelper = new InputConnectionHelper();
        this.editText = editText;
        this.helper = inputConnectionHelper;
        // EditorInfo is changed only when EmojiCompat is configured and its load state is 1, the
        // library's succeeded state. While loading, in any other state, or with a null EditorInfo,
        // it is left as it was.
        if (EmojiCompat.isConfigured()) {
            EmojiCompat manager = EmojiCompat.get();
            int loadState = manager.getLoadState();
            if (loadState != 0) {
                if (loadState == 1) {
                    if (editorInfo == null) {
                        return;
                    }
                    // A null extras Bundle is replaced with an empty one so that updateEditorInfo
                    // has a Bundle to write into.
                    if (editorInfo.extras == null) {
                        editorInfo.extras = new Bundle();
                    }
                    // Writes the metadata version and the replace-all flag.
                    manager.updateEditorInfo(editorInfo);
                }
            }
        }
    }

    @Override
    public final boolean deleteSurroundingText(int i, int i2) {
        // A true result from the helper means it performed the delete, so the wrapped connection
        // is skipped. The false flag here, against true in the code-point variant, tells the
        // helper the counts are UTF-16 units.
        return InputConnectionHelper.handleDeleteSurroundingText(this, this.editText.getEditableText(), i, i2, false) || super.deleteSurroundingText(i, i2);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(int i, int i2) {
        // Same flow as deleteSurroundingText, but the counts are code points, so a surrogate pair
        // counts as one.
        return InputConnectionHelper.handleDeleteSurroundingText(this, this.editText.getEditableText(), i, i2, true) || super.deleteSurroundingTextInCodePoints(i, i2);
    }
}
