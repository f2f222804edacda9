package app.listeners;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.app.protector.locker.pro.activities.MainActivity;

/**
 * Back-key callbacks, told apart by {@code kind}: 0 the main screen, 1 the app lock screen.
 */
public final class ListenerHolder extends OnBackPressedCallback {
    public int kind;
    public Object target;

    public ListenerHolder(boolean enabled) {

        super(enabled);

    }

    public ListenerHolder(AppCompatActivity target, int kind) {
        this(true);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handleOnBackPressed() {
        if (kind == 0) {
            ((MainActivity) target).handleBack();
        } else {
            // Leaves without unlocking: the whole app closes, so nothing behind the lock shows.
            ((AppCompatActivity) target).finishAffinity();
        }
    }
}
