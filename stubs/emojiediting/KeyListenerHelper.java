// Stand-in for emoji2-views-helper's EmojiKeyListener.EmojiCompatHandleKeyDownHelper (not reachable
// from outside its package): hands a key press to EmojiCompat, which deletes a whole emoji on
// backspace or forward delete.
package emojiediting;

import android.text.Editable;
import android.view.KeyEvent;

import androidx.emoji2.text.EmojiCompat;

public class KeyListenerHelper {

    public boolean handleKeyDown(Editable editable, int keyCode, KeyEvent event) {
        return EmojiCompat.handleOnKeyDown(editable, keyCode, event);
    }
}
