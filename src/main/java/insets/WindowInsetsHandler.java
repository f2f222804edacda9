package insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Insets listener of the main screen (kind 4): the app bar is padded below the status bar and the
 * search button is lifted above the navigation bar. The insets are passed on unconsumed, so the
 * lists below still get them.
 */
public final class WindowInsetsHandler implements OnApplyWindowInsetsListener {
    public final Object activity;
    public final View appBar;
    public final View searchButton;
    public final int kind;

    public WindowInsetsHandler(Object activity, View appBar, View searchButton, int kind) {
        this.activity = activity;
        this.appBar = appBar;
        this.searchButton = searchButton;
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        appBar.setPadding(0, statusBars.top, 0, 0);
        searchButton.setTranslationY(-navigationBars.bottom);
        return insets;
    }
}
