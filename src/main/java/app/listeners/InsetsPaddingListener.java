package app.listeners;

import android.view.View;

import c1.a2_2;
import c1.r_2;
import c1.y1_2;

import u0.c_2;

/**
 * Applies window insets as padding. Every mode currently does the same thing.
 */
public final class InsetsPaddingListener implements r_2 {

    public final int mode;
    public final View view;

    public InsetsPaddingListener(View view, int mode) {

        this.mode = mode;
        this.view = view;

    }

    @Override
    public final a2_2 c(View view, a2_2 insets) {

        y1_2 impl = insets.a;
        // Type 1 insets give the top padding (their b value) and type 2 insets give the bottom
        // padding (their d value).
        c_2 systemBars = impl.f(1);
        c_2 imeInsets = impl.f(2);

        switch (mode) {
            case 0:
                if (this.view != null) {
                    // setPadding replaces all four sides, so any left or right padding from the
                    // layout is reset to 0.
                    this.view.setPadding(0, systemBars.b, 0, 0);
                    view.setPadding(0, 0, 0, imeInsets.d);
                } else {
                    // Without a separate view, one view takes both values, e.g. b=63 and d=0 give
                    // padding (0, 63, 0, 0).
                    view.setPadding(0, systemBars.b, 0, imeInsets.d);
                }
                break;

            case 1:
                if (this.view != null) {
                    this.view.setPadding(0, systemBars.b, 0, 0);
                    view.setPadding(0, 0, 0, imeInsets.d);
                } else {
                    view.setPadding(0, systemBars.b, 0, imeInsets.d);
                }
                break;

            case 2:
                if (this.view != null) {
                    this.view.setPadding(0, systemBars.b, 0, 0);
                    view.setPadding(0, 0, 0, imeInsets.d);
                } else {
                    view.setPadding(0, systemBars.b, 0, imeInsets.d);
                }
                break;

            case 3:
                if (this.view != null) {
                    this.view.setPadding(0, systemBars.b, 0, 0);
                    view.setPadding(0, 0, 0, imeInsets.d);
                } else {
                    view.setPadding(0, systemBars.b, 0, imeInsets.d);
                }
                break;

            case 4:
                if (this.view != null) {
                    this.view.setPadding(0, systemBars.b, 0, 0);
                    view.setPadding(0, 0, 0, imeInsets.d);
                } else {
                    view.setPadding(0, systemBars.b, 0, imeInsets.d);
                }
                break;

            case 5:
                if (this.view != null) {
                    this.view.setPadding(0, systemBars.b, 0, 0);
                    view.setPadding(0, 0, 0, imeInsets.d);
                } else {
                    view.setPadding(0, systemBars.b, 0, imeInsets.d);
                }
                break;

            default:
                if (this.view != null) {
                    this.view.setPadding(0, systemBars.b, 0, 0);
                    view.setPadding(0, 0, 0, imeInsets.d);
                } else {
                    view.setPadding(0, systemBars.b, 0, imeInsets.d);
                }
                break;
        }
        // Insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
