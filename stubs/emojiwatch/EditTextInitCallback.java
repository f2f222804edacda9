// Stand-in for emoji2-views-helper's private EmojiTextWatcher.InitCallbackImpl: reprocesses the
// edit text once EmojiCompat has loaded.
package emojiwatch;

import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

import app.emoji.EmojiTextWatcher;

public class EditTextInitCallback extends EmojiCompat.InitCallback {
    public final WeakReference<EditText> editText;

    public EditTextInitCallback(EditText editText) {
        this.editText = new WeakReference<>(editText);
    }

    @Override
    public void onInitialized() {
        EmojiTextWatcher.reprocessSelection(editText.get(), EmojiCompat.LOAD_STATE_SUCCEEDED);
    }
}
