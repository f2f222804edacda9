/*
 * Shows intruder photos in a two-column grid. The photos are paths stored as a string list under
 * "saved_photo_key" and are shown in reverse of their stored order. One list instance is shared
 * with MediaAdapter, and loadPhotos refills it in place both at creation and on every resume. A
 * switch mirrors the "take_photo" preference, kept in line with the camera permission. When the
 * permission is missing, a stored true flag is cleared at startup. When a request with code 456 is
 * granted, onRequestPermissionsResult sets the flag to true.
 */
package com.app.protector.locker.pro.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import executor.AnimationEndListener;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;

import java.util.ArrayList;
import java.util.Collections;

import app.listeners.InsetsPaddingListener;
import app.listeners.IntrudersRefreshTask;
import app.media.ui.MediaAdapter;
import dialog.ActionClickListener;
import s5.a_2;

public class IntrudersActivity extends AppCompatActivity {
    /**
     * The same list object is handed to the adapter, so loadPhotos clears and refills it rather
     * than replacing it.
     */
    public ArrayList photos;
    public ImageView noItemsIcon;
    public SwitchCompat takePhotoSwitch;
    public MediaAdapter photoAdapter;

    public RecyclerView recyclerView;

    /**
     * Only permission results carrying this code are handled in onRequestPermissionsResult;
     * results with other codes are ignored.
     */
    public final int CAMERA_PERMISSION_REQUEST_CODE = 456;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1. Apply the theme BEFORE inflating any layouts or views
        if (AppPreference.getInstance(this).getBoolean("dark_mode", false)) {
            setTheme(R.style.DarkTheme);
        }

        // 2. Set the layout for this activity
        setContentView(R.layout.activity_intruders);

        // 3. Set full-screen / system UI flags
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // 4. Configure window insets & status bar appearance
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }

        // --- Window-insets fix for edge-to-edge under translucent system bars ---
        View mainLayout = findViewById(R.id.main);
        // The header view and mode 0 go to the insets listener that pads the layout for the system
        // bars.
        View headerView = findViewById(R.id.appBarLayout);
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, new InsetsPaddingListener(headerView, 0));

        // 5. Retrieve dark_mode setting to adjust status bar icons
        boolean darkMode = AppPreference.getInstance(getApplicationContext())
                .getBoolean("dark_mode", false);
        // Status-bar icons stay light in both themes; navigation-bar icons are dark in the light
        // theme and light in the dark theme.
        Window window = getWindow();
        WindowInsetsControllerCompat windowInsetsControllerCompat = new WindowInsetsControllerCompat(window, mainLayout);
        windowInsetsControllerCompat.setAppearanceLightStatusBars(false);
        window = getWindow();
        windowInsetsControllerCompat = new WindowInsetsControllerCompat(window, mainLayout);
        windowInsetsControllerCompat.setAppearanceLightNavigationBars(!darkMode);

        // 6. Find views and initialize
        recyclerView     = findViewById(R.id.recycler_view);
        noItemsIcon      = findViewById(R.id.noItemsIcon);
        takePhotoSwitch  = findViewById(R.id.takePhotoOfIntruders);

        // The list must exist before loadPhotos runs, because loadPhotos clears it first.
        photos = new ArrayList<>();

        // 7. Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar_intruders);
        toolbar.setTitle(getResources().getString(R.string.setting_photo_of_intruders));
        toolbar.setNavigationOnClickListener(new dialog.ActionClickListener(7, this));

        // 8. Load photos & set adapter
        loadPhotos();
        // The adapter is built after the first load, so it starts with the current photos.
        photoAdapter = new MediaAdapter(this, photos);

        // 9. Camera permission switch logic
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            // With the camera granted, the switch simply shows the saved preference.
            takePhotoSwitch.setChecked(
                    AppPreference.getInstance(this).getBoolean("take_photo", false)
            );
        } else if (AppPreference.getInstance(this).getBoolean("take_photo", false)) {
            // The saved flag is true but the camera is not granted, so the flag is reset and the
            // user is told. If the flag is already false, the switch is left as the layout sets
            // it.
            AppPreference.getInstance(this).putBoolean("take_photo", false);
            takePhotoSwitch.setChecked(false);
            Toast.makeText(
                    this,
                    getString(R.string.camera_permission_not_granted),
                    Toast.LENGTH_LONG
            ).show();
        }
        // The listener is attached after the initial setChecked calls, so setting up the switch's
        // state does not trigger it.
        takePhotoSwitch.setOnCheckedChangeListener(
                new a_2(this, 1)
        );

        // 10. RecyclerView setup
        photoAdapter.callback = new executor.AnimationEndListener(9, this);
        // A grid with two columns per row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(photoAdapter);
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // An empty result array is handled the same as a denial.
            if (grantResults.length > 0) {
                boolean hasPermission = true;
                // A single denied entry is enough to treat the whole request as denied.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        hasPermission = false;
                        break;
                    }
                }
                if (hasPermission) {
                    AppPreference.getInstance(this).putBoolean("take_photo", true);
                    takePhotoSwitch.setChecked(true);
                } else {
                    // On denial only the switch is reset; the preference is not written here.
                    takePhotoSwitch.setChecked(false);
                    Toast.makeText(
                            this,
                            getString(R.string.camera_permission_not_granted),
                            Toast.LENGTH_LONG
                    ).show();
                }
            } else {
                takePhotoSwitch.setChecked(false);
                Toast.makeText(
                        this,
                        getString(R.string.camera_permission_not_granted),
                        Toast.LENGTH_LONG
                ).show();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadPhotos();
        // The adapter is normally set by now, since onCreate runs before onResume; the check
        // avoids posting a refresh without it.
        if (photoAdapter != null) {
            runOnUiThread(new IntrudersRefreshTask(this, 0));
        }
    }

    /**
     * Clears the list, refills it from the stored string list and reverses it. Example: stored [a,
     * b, c] is shown as [c, b, a]. It then posts IntrudersRefreshTask in mode 1.
     */
    public final void loadPhotos() {
        photos.clear();
        photos.addAll(AppPreference.getInstance(this).getStringList("saved_photo_key"));
        Collections.reverse(photos);
        Log.e("SAVED", "Saved intruders photo items: " + photos);
        runOnUiThread(new IntrudersRefreshTask(this, 1));
    }
}
