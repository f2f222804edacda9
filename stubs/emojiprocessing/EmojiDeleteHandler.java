// Stand-in for emoji2's private EmojiProcessor.delete (used by app.emoji.EmojiKeyListener): deletes a
// whole emoji before (or, with forward, after) the cursor, through EmojiCompat's public key handling.
package emojiprocessing;

import android.text.Editable;
import android.view.KeyEvent;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiDeleteHandler {

    public static boolean handleDelete(Editable editable, KeyEvent event, boolean forward) {
        return EmojiCompat.handleOnKeyDown(editable, forward ? KeyEvent.KEYCODE_FORWARD_DEL : KeyEvent.KEYCODE_DEL, event);
    }
}
