package app.apps;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.MainActivity;

/**
 * The main screen's pages: locked apps, user apps, system apps.
 */
public final class AppsPagerAdapter extends FragmentPagerAdapter {
    public final Fragment[] pages;
    public final String[] titles;

    public AppsPagerAdapter(MainActivity activity) {
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        pages = new Fragment[]{activity.systemAppsFragment, activity.userAppsFragment, activity.lockedAppsFragment};
        titles = new String[]{activity.getString(R.string.tab_locked_apps), activity.getString(R.string.tab_user_apps),
                activity.getString(R.string.tab_system_apps)};
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }
}
