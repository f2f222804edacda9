/*
 * Shows one intruder photo, whose path comes from the "EXTRA_IMAGE_PATH" extra. The title is the
 * file name without its extension. If that name parses in the dd_MM_yyyy_HH_mm_ss form, it is
 * shown as a date and time instead. Glide loads the image centre-cropped over a grey placeholder.
 * Delete, share and toolbar navigation use PhotoViewClickListener with modes 0, 1 and 2. Save uses
 * ToggleClickListener and is given the file name with its extension.
 */
package com.app.protector.locker.pro.activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import app.listeners.InsetsPaddingListener;
import app.listeners.PhotoViewClickListener;
import dialog.ToggleClickListener;

public class IntrudersPhotoViewActivity extends AppCompatActivity {
    public ImageView photoView ;
    public TextView photoTitle;
    public ImageView deleteButton;
    public ImageView saveButton;
    public ImageView shareButton;
    public String imagePath;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1. Apply the theme BEFORE inflating any layouts or views
        if (AppPreference.getInstance(this).getBoolean("dark_mode", false)) {
            // The theme is chosen from the same "dark_mode" flag that later sets the
            // navigation-bar icon colour.
            setTheme(R.style.DarkTheme);
        }

        // 2. Set the layout for this activity
        setContentView(R.layout.activity_intruders_photo_view);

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
        View headerView = findViewById(R.id.appBarLayout);
        // Mode 1 here differs from the mode 0 the intruders list passes to the same listener type.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, new InsetsPaddingListener(headerView, 1));

        // 5. Retrieve dark_mode setting to adjust status bar icons
        boolean darkMode = AppPreference.getInstance(getApplicationContext())
                .getBoolean("dark_mode", false);
        // Status-bar icons stay light in both themes; navigation-bar icons follow the inverse of
        // dark mode.
        Window window = getWindow();
        WindowInsetsControllerCompat windowInsetsControllerCompat = new WindowInsetsControllerCompat(window, mainLayout);
        windowInsetsControllerCompat.setAppearanceLightStatusBars(false);
        window = getWindow();
        windowInsetsControllerCompat = new WindowInsetsControllerCompat(window, mainLayout);
        windowInsetsControllerCompat.setAppearanceLightNavigationBars(!darkMode);

        // Initialize UI components
        photoView = findViewById(R.id.photoView);
        photoTitle = findViewById(R.id.photoTitle);
        deleteButton = findViewById(R.id.deletePhotoBtn);
        saveButton = findViewById(R.id.savePhotoBtn);
        shareButton = findViewById(R.id.sharePhotoBtn);

        Toolbar toolbar = findViewById(R.id.toolbar_intruders);
        toolbar.setNavigationOnClickListener(new PhotoViewClickListener(this, 2));

        // Show the intruder images
        imagePath = getIntent().getStringExtra("EXTRA_IMAGE_PATH");
        // A missing extra becomes "Unknown", so the splitting below never sees null; Glide is then
        // given that string as the path.
        imagePath = imagePath != null ? imagePath : "Unknown";

        // Extract image name and show it as a date when it matches the file name pattern
        String[] pathTokens = imagePath.split("/");
        // Takes the last path segment and keeps the text before its first dot. Example:
        // "/dir/photo.v2.jpg" gives "photo".
        String name = pathTokens[pathTokens.length - 1].split("\\.")[0];
        // If parsing fails, the raw name from the step above stays as the title.
        try {
            name = DateFormat.format("dd/MM/yyyy HH:mm:ss", new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss").parse(name))
                    .toString();
        } catch (ParseException e) {
            // fallback if parsing fails
        }
        photoTitle.setText(name);

        // The application context is passed to Glide instead of the activity.
        Glide.with(getApplicationContext()).asBitmap().centerCrop()
                .placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.gray_placeholder, null)).load(imagePath).into(photoView);
        // get the name of the file with it format
        String[] path = imagePath.split("/");
        // Unlike the title, this label keeps the extension, for example "photo.v2.jpg".
        String imageLabel = path[path.length - 1];

        deleteButton.setOnClickListener(new PhotoViewClickListener(this, 0));
        // The save handler receives the file name, while delete and share receive only the
        // activity.
        saveButton.setOnClickListener(new ToggleClickListener(this, imageLabel, 1));
        shareButton.setOnClickListener(new PhotoViewClickListener(this, 1));
    }
}
