package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.app.protector.locker.pro.activities.MainActivity;

/**
 * Page callbacks of the main screen's ViewPager: a selected or scrolled page clears the search
 * query, and a scroll-state change does nothing.
 */
public final class MainPanelListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public MainPanelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageSelected(int page) {
        activity.searchView.setIconified(true);
    }

    @Override
    public final void onPageScrolled(int i, float v, int pixels) {
        activity.searchView.setIconified(true);
    }
}
