package app.listeners;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Back-key callbacks, told apart by {@code kind}: 0 the main screen, 1 the app lock screen.
 */
public final class ListenerHolder extends OnBackPressedCallback {
    public int kind;
    public Object target;

    public ListenerHolder(AppCompatActivity target, int kind) {
        super(true);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handleOnBackPressed() {
        if (kind == 0) {
            // KIND0
        } else {
            // KIND1
        }
    }
}
