package app.apps;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.MainActivity;

/**
 * The main screen's pages: locked apps, user apps, system apps.
 */
public final class AppsPagerAdapter extends FragmentPagerAdapter {
    public final MainActivity activity;
    public final Fragment[] pages;
    public final String[] titles;

    public AppsPagerAdapter(MainActivity activity) {
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
        pages = new Fragment[]{activity.systemAppsFragment, activity.userAppsFragment, activity.lockedAppsFragment};
        titles = new String[]{activity.getString(R.string.tab_locked_apps), activity.getString(R.string.tab_user_apps),
                activity.getString(R.string.tab_system_apps)};
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * After the activity is recreated the fragment manager shows the restored pages, not the new
     * ones the activity made, so the activity's fields are pointed at the pages that show.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        pages[position] = fragment;
        if (fragment instanceof AppListFragment) {
            activity.systemAppsFragment = (AppListFragment) fragment;
        } else if (fragment instanceof OtherAppsFragment) {
            activity.userAppsFragment = (OtherAppsFragment) fragment;
        } else {
            activity.lockedAppsFragment = (AllAppsFragment) fragment;
        }
        return fragment;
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
