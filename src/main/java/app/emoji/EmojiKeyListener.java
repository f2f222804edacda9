/*
 * Decorates another KeyListener. Delete and forward-delete presses are first passed to
 * EmojiDeleteHandler. Every other key event, meta-state call and input-type query goes unchanged
 * to the wrapped listener.
 */
package app.emoji;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

import emojiediting.KeyListenerHelper;

import emojiprocessing.EmojiDeleteHandler;

public final class EmojiKeyListener implements KeyListener {
    public final KeyListener delegate;
    public final KeyListenerHelper helper;

    public EmojiKeyListener(KeyListener keyListener) {
        KeyListenerHelper keyListenerHelper = new KeyListenerHelper();
        this.delegate = keyListener;
        this.helper = keyListenerHelper;
    }

    @Override
    public final void clearMetaKeyState(View view, Editable editable, int i) {
        this.delegate.clearMetaKeyState(view, editable, i);
    }

    @Override
    public final int getInputType() {
        return this.delegate.getInputType();
    }

    @Override
    public final boolean onKeyDown(View view, Editable editable, int i, KeyEvent keyEvent) {
        KeyListenerHelper keyListenerHelper = this.helper;
        keyListenerHelper.getClass();
        boolean handled;
        // KEYCODE_DEL deletes backward and KEYCODE_FORWARD_DEL deletes forward, and the boolean
        // passed to the handler selects that direction. Any other key code is treated as unhandled
        // here.
        if (i == KeyEvent.KEYCODE_DEL) {
            handled = EmojiDeleteHandler.handleDelete(editable, keyEvent, false);
        } else if (i == KeyEvent.KEYCODE_FORWARD_DEL) {
            handled = EmojiDeleteHandler.handleDelete(editable, keyEvent, true);
        } else {
            handled = false;
        }
        // When the handler declines, the wrapped listener processes the key exactly as it would
        // without this class.
        if (!handled) {
            return this.delegate.onKeyDown(view, editable, i, keyEvent);
        }
        // A handled delete bypasses the wrapped listener, so the meta-key reset that normally
        // follows a keypress is done here before the key is reported consumed.
        MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
        return true;
    }

    @Override
    public final boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return this.delegate.onKeyOther(view, editable, keyEvent);
    }

    @Override
    public final boolean onKeyUp(View view, Editable editable, int i, KeyEvent keyEvent) {
        return this.delegate.onKeyUp(view, editable, i, keyEvent);
    }
}
