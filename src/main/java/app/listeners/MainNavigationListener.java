/*
 * Click handler for the main screen: modes 0 to 2 each open one screen (settings, security
 * settings, vault), mode 3 opens the search bar, and any other mode closes it. Opening and closing
 * both run a flip animation on the same search layout.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.app.protector.locker.pro.activities.MainActivity;
import com.app.protector.locker.pro.activities.SecuritySettingsActivity;
import com.app.protector.locker.pro.activities.SettingsActivity;
import com.app.protector.locker.pro.activities.VaultActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import executor.AnimationEndListener;

public final class MainNavigationListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MainNavigationListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;

            case 1:
                activity.startActivity(new Intent(activity, SecuritySettingsActivity.class));
                break;

            case 2:
                activity.startActivity(new Intent(activity, VaultActivity.class));
                break;

            case 3:
                // Acts only while the layout is GONE, so a tap while the bar is already open does
                // nothing.
                if (activity.searchLayout.getVisibility() == View.GONE) {
                    activity.searchLayout.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.FlipInX).duration(500L).playOn(activity.searchLayout);
                    activity.searchButton.setVisibility(View.GONE);
                    // Focus moves into the search view as soon as the bar appears.
                    activity.searchView.requestFocus();
                }
                break;

            default:
                activity.searchView.setIconified(true);
                // The flip-out takes 200 ms against the 500 ms flip-in, and an
                // AnimationEndListener built with 10 and the activity runs when it ends.
                YoYo.with(Techniques.FlipOutX).duration(200L).onEnd(new AnimationEndListener(10,
                        activity)).playOn(activity.searchLayout);
                break;
        }
    }
}
