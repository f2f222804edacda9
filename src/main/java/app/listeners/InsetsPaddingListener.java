/*
 * Applies system-bar insets as view padding: the status bar top inset and the navigation bar
 * bottom inset are read on each call and written with setPadding. They are either split between a
 * stored view and the view the listener is attached to, or both go onto the attached view when no
 * view is stored. Every mode, including the default, runs the same code, so the mode value does
 * not change the result.
 */
package app.listeners;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {

    public final int mode;
    /**
     * Optional view that takes the top padding; when null, the attached view takes both values.
     */
    public final View view;

    public InsetsPaddingListener(View view, int mode) {

        this.mode = mode;
        this.view = view;

    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {

        // The status bar insets give the top padding and the navigation bar insets the bottom
        // padding.
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());

        switch (mode) {
            case 0:
                // With a stored view, it gets only the top inset and the attached view only the
                // bottom one. setPadding replaces all four sides, so left and right become 0 on
                // both. If the stored view is the attached view itself, the second call overwrites
                // the first and only the bottom padding remains.
                if (this.view != null) {
                    this.view.setPadding(0, systemBars.top, 0, 0);
                    view.setPadding(0, 0, 0, imeInsets.bottom);
                } else {
                    // Without a separate view, one view takes both values, e.g. top=63 and
                    // bottom=0 give padding (0, 63, 0, 0).
                    view.setPadding(0, systemBars.top, 0, imeInsets.bottom);
                }
                break;

            case 1:
                if (this.view != null) {
                    this.view.setPadding(0, systemBars.top, 0, 0);
                    view.setPadding(0, 0, 0, imeInsets.bottom);
                } else {
                    view.setPadding(0, systemBars.top, 0, imeInsets.bottom);
                }
                break;

            case 2:
                if (this.view != null) {
                    this.view.setPadding(0, systemBars.top, 0, 0);
                    view.setPadding(0, 0, 0, imeInsets.bottom);
                } else {
                    view.setPadding(0, systemBars.top, 0, imeInsets.bottom);
                }
                break;

            case 3:
                if (this.view != null) {
                    this.view.setPadding(0, systemBars.top, 0, 0);
                    view.setPadding(0, 0, 0, imeInsets.bottom);
                } else {
                    view.setPadding(0, systemBars.top, 0, imeInsets.bottom);
                }
                break;

            case 4:
                if (this.view != null) {
                    this.view.setPadding(0, systemBars.top, 0, 0);
                    view.setPadding(0, 0, 0, imeInsets.bottom);
                } else {
                    view.setPadding(0, systemBars.top, 0, imeInsets.bottom);
                }
                break;

            case 5:
                if (this.view != null) {
                    this.view.setPadding(0, systemBars.top, 0, 0);
                    view.setPadding(0, 0, 0, imeInsets.bottom);
                } else {
                    view.setPadding(0, systemBars.top, 0, imeInsets.bottom);
                }
                break;

            default:
                if (this.view != null) {
                    this.view.setPadding(0, systemBars.top, 0, 0);
                    view.setPadding(0, 0, 0, imeInsets.bottom);
                } else {
                    view.setPadding(0, systemBars.top, 0, imeInsets.bottom);
                }
                break;
        }
        // Returning the same object leaves the insets unconsumed, so they stay available to the
        // rest of the dispatch.
        return insets;
    }
}
