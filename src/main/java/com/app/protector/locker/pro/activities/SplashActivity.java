/*
 * Shows a splash screen for one second, then opens the unlock screen if a secret is stored for the
 * current unlock mode, or the terms-of-use setup screen if not. The saved theme, the saved locale
 * and an optional alternate icon are applied before the delayed hand-off, which also passes on the
 * daily reminder flag.
 */
package com.app.protector.locker.pro.activities;

import app.intruder.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;

public class SplashActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0b00000000;
    /**
     * Set once in onCreate before the delayed task reads it; it stays false when the active mode
     * has no stored secret.
     */
    public boolean hasUnlockSetup = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView so the layout inflates with it.
        if (AppPreference.getInstance(SplashActivity.this).getBoolean("dark_mode", false)) {
            setTheme(R.style.DarkTheme);
        }

        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_splash);

        ImageView splashIcon = findViewById(R.id.splashIcon);
        if (AppPreference.getInstance(this).getBoolean("fake_app_option", false)) {
            splashIcon.setImageResource(R.drawable.app_icon_fake);
            splashIcon.setImageTintList(null); // remove tint
        }

        // Pick the insets controller matching the running API level
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat windowInsetController = new WindowInsetsControllerCompat(window, decorView);
        // Hides both status and navigation bars; a swipe shows them only briefly.
        windowInsetController.hide(WindowInsetsCompat.Type.systemBars());
        windowInsetController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        // Any mode other than the pattern value falls back to checking the PIN key, so only the
        // pattern mode reads the pattern secret.
        if (AppPreference.getInstance(this).getString("current_unlock_mode").equals("pattern_key")) {
            if (!AppPreference.getInstance(this).getString("pattern_key").isEmpty()) {
                hasUnlockSetup = true;
            }
        } else {
            if (!AppPreference.getInstance(this).getString("pin_code_key").isEmpty()) {
                hasUnlockSetup = true;
            }
        }

        new Handler().postDelayed(() -> {
            Intent i = new Intent(SplashActivity.this, hasUnlockSetup ? UnlockActivity.class : SetupTermsOfUseActivity.class);

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The incoming extra is read as a string, but the forwarded one is the boolean
                // true; any non-null value, even an empty one, counts.
                if (getIntent().getStringExtra("daily_reminder") != null) {
                    i.putExtra("daily_reminder", true);
                }
            }

            startActivity(i);

            // finish removes the splash from the back stack, and the transition override must
            // follow it directly so the slide applies to this switch.
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }, 1000);
    }

}
