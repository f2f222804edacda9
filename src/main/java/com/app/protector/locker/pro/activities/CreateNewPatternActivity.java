/*
 * Lets the user create either a pattern or a PIN, chosen by the "create_type_key" extra: 1, which
 * is also the default, means pattern, and any other value means PIN. CreatePatternListener and
 * PinInputListener are both given this activity, with its public pattern, pinCode and
 * patternLayoutSize fields. saveAndFinish reads those fields when storing the result. It writes
 * the secret to AppPreference and records it as the current unlock mode. It may then route to
 * security-question setup or the main screen, and it finishes with RESULT_OK.
 */
package com.app.protector.locker.pro.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andrognito.pinlockview.PinLockView;
import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;
import com.app.protector.locker.pro.patternlockview.PatternLockView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import androidx.core.view.WindowCompat;

import app.listeners.CreatePatternListener;
import app.listeners.PinInputListener;


public class CreateNewPatternActivity extends AppCompatActivity {

    /**
     * Raw list that saveAndFinish serialises to JSON with Gson under "pattern_key".
     */
    public final ArrayList pattern = new ArrayList();
    public PatternLockView patternLockView;
    public PinLockView pinLockView;
    public LinearLayout pinLayout;
    public TextView pinText;
    public String pinCode = "";
    /**
     * Dots per side of the pattern grid; onCreate replaces it with the intent extra or the stored
     * preference.
     */
    public int patternLayoutSize = 3;
    /**
     * 1 selects pattern mode; every other value selects PIN mode.
     */
    public int createType;
    public TextView overlayHintText;
    public boolean shouldOpenMainActivity = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        if (AppPreference.getInstance(this).getBoolean("dark_mode", false)) {
            // The theme is applied before setContentView so the inflated layout picks it up.
            setTheme(R.style.DarkTheme);
        }
        setContentView(R.layout.activity_create_new_pattern);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= 29) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
        patternLockView = findViewById(R.id.patternLockView);
        pinLockView = findViewById(R.id.pinLockView);
        pinLayout = findViewById(R.id.pinLayout);
        pinText = findViewById(R.id.pinText);
        overlayHintText = findViewById(R.id.overlayHintText);

        createType = getIntent().getIntExtra("create_type_key", 1);

        patternLayoutSize = getIntent().getIntExtra("pattern_layout_size", -1);
        // -1 marks a missing extra, so the stored size is used, and 3 if none is stored. Example:
        // with no extra and no saved size, the grid is 3 by 3.
        if (patternLayoutSize == -1) {
            patternLayoutSize = AppPreference.getInstance(this).preferences.getInt("pattern_layout_size", 3);
        }

        shouldOpenMainActivity = getIntent().getBooleanExtra("should_main_activity_key", false);

        if (createType == 1) {
            overlayHintText.setText(R.string.create_pattern_title);
            patternLockView.setVisibility(View.VISIBLE);
            // The dot count is applied only in pattern mode; in PIN mode the pattern view is just
            // hidden.
            patternLockView.setDotCount(patternLayoutSize);
            pinLayout.setVisibility(View.GONE);
        } else {
            overlayHintText.setText(R.string.create_pin);
            patternLockView.setVisibility(View.GONE);
            pinLayout.setVisibility(View.VISIBLE);
        }

        // Both listeners are attached in either mode, so each can reach the activity's shared
        // fields.
        patternLockView.addPatternLockListener(new CreatePatternListener(this));
        pinLockView.setPinLockListener(new PinInputListener(this));
    }

    /**
     * Passing "pin_code_key" as str stores pinCode; any other value stores the pattern list.
     * Either way the matching key name becomes "current_unlock_mode".
     */
    public static void saveAndFinish(CreateNewPatternActivity activity, String str) {
        activity.overlayHintText.setText(activity.getString(R.string.successfully));
        if (str.equals("pin_code_key")) {
            AppPreference.getInstance(activity).putString("pin_code_key", activity.pinCode);
            AppPreference.getInstance(activity).putString("current_unlock_mode", "pin_code_key");
        } else {
            // Store the pattern as JSON
            AppPreference.getInstance(activity).putString("pattern_key", new GsonBuilder().create().toJson(activity.pattern));
            // The grid size is saved next to the pattern so the stored pattern keeps the dot count
            // it was drawn on.
            SharedPreferences.Editor editor = AppPreference.getInstance(activity).preferences.edit();
            editor.putInt("pattern_layout_size", activity.patternLayoutSize);
            editor.apply();

            // Only the mode marker switches; a PIN saved earlier is not removed here.
            AppPreference.getInstance(activity).putString("current_unlock_mode", "pattern_key");
        }

        // Without a stored security answer, question setup comes first, and the flag is passed on
        // so that screen also knows to continue to the main screen.
        if (activity.shouldOpenMainActivity) {
            if (AppPreference.getInstance(activity).getString("security_answer").isEmpty()) {
                Intent intent = new Intent(activity, CreateSecurityQuestionsActivity.class);
                intent.putExtra("should_main_activity_key", true);
                activity.startActivity(intent);
            } else {
                activity.startActivity(new Intent(activity, MainActivity.class));
            }
        }

        // RESULT_OK is set in both branches, whether or not another screen was started.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
