// Stand-in for emoji2-views-helper's EmojiInputConnection.EmojiCompatDeleteHelper (not reachable
// from outside its package): lets EmojiCompat delete whole emoji around the cursor.
package emojiediting;

import android.text.Editable;
import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.EmojiCompat;

public class InputConnectionHelper {

    public static boolean handleDeleteSurroundingText(InputConnection inputConnection, Editable editable,
            int beforeLength, int afterLength, boolean inCodePoints) {
        return EmojiCompat.handleDeleteSurroundingText(inputConnection, editable, beforeLength, afterLength,
                inCodePoints);
    }
}
