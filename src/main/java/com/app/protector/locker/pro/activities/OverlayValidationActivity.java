/*
 * Shows the lock overlay as a full-screen activity. It reads two intent extras: a flag for whether
 * the main screen opens afterwards, and an icon name. It builds a LockOverlayView inside the frame
 * layout, and shows the forgot-password link only when the flag is set and a security answer other
 * than "skip" is stored. The static isVisible field is true from onResume until onPause, and
 * onResume also sets up biometrics again.
 */
package com.app.protector.locker.pro.activities;

import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;

import popup.PopupHolder;

import app.listeners.ListenerHolder;
import app.listeners.LockOverlayView;

public class OverlayValidationActivity extends AppCompatActivity {

    public FrameLayout overlayContainer;
    public LockOverlayView overlayView;
    public boolean shouldOpenMainActivity = false;
    /**
     * Shared across instances and switched by onResume and onPause, so it reflects whichever
     * overlay instance changed it last.
     */
    public static boolean isVisible = false;
    public String overlayIconName = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_overlay);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
        shouldOpenMainActivity = getIntent().getBooleanExtra("should_main_activity_key", false);
        overlayIconName = getIntent().getStringExtra("overlay_activity_icon");
        overlayContainer = findViewById(R.id.frameLayout);
        overlayView = new LockOverlayView(this);

        overlayView.refreshUnlockLayout();

        // The outer check reads the preference through the activity and the inner one through the
        // overlay's context. Only the inner check leaves out the literal "skip" value.
        if(!AppPreference.getInstance(this).getString("security_answer").isEmpty() && shouldOpenMainActivity){
            // Shows the underlined recovery link when a real security answer is set
            ContextWrapper overlayContext = overlayView.context;
            if (!AppPreference.getInstance(overlayContext).getString("security_answer").isEmpty()
                    && !AppPreference.getInstance(overlayContext).getString("security_answer").equals("skip")) {
                TextView forgotPasswordText = overlayView.forgotPasswordView;
                forgotPasswordText.setPaintFlags(forgotPasswordText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                overlayView.forgotPasswordView.setVisibility(View.VISIBLE);
            }
        }

        // The "uninstall" name maps to a bundled key icon. Any other name is treated as a package
        // name. With no name at all, the fake icon is used only when that option is enabled.
        if (overlayIconName != null) {
            if(overlayIconName.equals("uninstall")){
                overlayView.setAppIcon(ContextCompat.getDrawable(this, R.drawable.key_setting_icon));
            }else{
                Drawable overlayIcon = null;
                try {
                    // getApplicationIcon throws when no installed package has this name. The
                    // exception is ignored and setAppIcon is then not called.
                    overlayIcon = getPackageManager().getApplicationIcon(overlayIconName);
                } catch (Exception ignored) {}
                if(overlayIcon != null){
                    overlayView.setAppIcon(overlayIcon);
                }
            }
        }else if(AppPreference.getInstance(this).getBoolean("fake_app_option", false)){
            overlayView.setAppIcon(ContextCompat.getDrawable(this, R.drawable.app_icon_fake));
        }

        // Added only after its icon and link visibility have been set.
        overlayContainer.addView(overlayView);

        overlayView.setOverlayClickListener(new PopupHolder(7, this));

        getOnBackPressedDispatcher().addCallback(this, new ListenerHolder(this, 1));

    }

    @Override
    public final void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        isVisible = true;
        // Runs on every resume, so biometrics are set up again each time the overlay returns to
        // the foreground.
        overlayView.setupBiometric(false);
    }
}
