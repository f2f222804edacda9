package popup;

import androidx.appcompat.widget.SearchView;

import app.listeners.OverlayClickListener;

/**
 * Merged callbacks, told apart by {@code kind}: 6 the main screen's search query listener,
 * 7 the app lock screen's unlock callback, 11 the colour-picker popup holder ({@code q}),
 * 20, 21 and 22 the app lists' lock-changed callbacks (read by MultiActionClickListener).
 */
public final class PopupHolder implements SearchView.OnQueryTextListener, OverlayClickListener {
    public final int kind;
    public final Object target;
    public Object q;

    public PopupHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public PopupHolder(int kind) {
        this(kind, null);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // KIND6-SUBMIT
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // KIND6-CHANGE
        return false;
    }

    @Override
    public void onUnlocked() {
        // KIND7
    }
}
