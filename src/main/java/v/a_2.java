package v;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Insets listener of OtherAppsFragment's list (b_2 and c_2 serve the other two lists): pads its
 * bottom by the navigation bar so the last row can scroll clear of it.
 */
public class a_2 implements OnApplyWindowInsetsListener {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        view.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);
        return insets;
    }
}
