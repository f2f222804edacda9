package app.listeners;

import com.app.protector.locker.pro.activities.MainActivity;

/**
 * Panel callbacks from the main screen: b and c both call searchView.r(true), and a does nothing.
 */
public final class MainPanelListener implements q2.e_2 {
    public final MainActivity activity;

    public MainPanelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int i) {
    }

    @Override
    public final void b(int page) {
        activity.searchView.r(true);
    }

    @Override
    public final void c(int i, float v) {
        activity.searchView.r(true);
    }
}
