/*
 * Displays one vault entry. onCreate reads the entry's id, paths, saved name and media type from
 * the launching intent, shows the name and a Glide preview of the saved file, and gives the
 * delete, restore, share, play and toolbar views VaultItemClickListener instances that carry this
 * activity and distinct integer codes. State sits in public fields, which those listeners can
 * reach through the activity. A file placed in pendingDeleteFile is deleted on the next stop.
 */
package com.app.protector.locker.pro.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.listeners.InsetsPaddingListener;
import app.listeners.VaultItemClickListener;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import executor.AnimationEndListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VaultItemViewActivity extends AppCompatActivity {

    public static final int INITIAL_VALUE = 0;
    /**
     * Set from intent extras in onCreate. Absent extras stay null, except mediaSavedName, which
     * falls back to "Unknown".
     */
    public String mediaSavedName, mediaInitAbsolutePath, mediaSavedAbsolutePath, mediaInitRelativePath, vaultId;
    public ImageView vaultMediaView, restoreMediaBtn, deleteMediaBtn, shareMediaBtn, playIcon;
    public TextView mediaTitle;

    public ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Deleted and cleared at the next onStop.
     */
    public File pendingDeleteFile;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The theme has to be set before setContentView inflates the layout, or the inflated views
        // keep the default theme.
        if (AppPreference.getInstance(this).getBoolean("dark_mode", false)){
            setTheme(R.style.DarkTheme);
        }

        setContentView(R.layout.activity_vault_item_view);

        // Content draws behind the transparent bars, and the inset values go to the listener set
        // on the main view.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // This call exists only from API 29. With it off, the system adds no contrast scrim behind
        // the transparent navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }

        final View mainView = findViewById(R.id.main);
        final View appBarLayout = findViewById(R.id.appBarLayout);

        ViewCompat.setOnApplyWindowInsetsListener(mainView, new InsetsPaddingListener(appBarLayout, 6));

        // Same singleton as above; the context passed here does not matter once it exists.
        boolean isInDarkMode = AppPreference.getInstance(getApplicationContext()).getBoolean("dark_mode", false);

        // Pick the insets controller implementation matching the platform version
        // As on the other screens: light status bar icons always, dark navigation bar icons only
        // when dark mode is off.
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), mainView);
        windowInsetsController.setAppearanceLightStatusBars(false);
        windowInsetsController.setAppearanceLightNavigationBars(!isInDarkMode);


        vaultMediaView = findViewById(R.id.vaultMediaView);
        playIcon = findViewById(R.id.playIcon);
        mediaTitle = findViewById(R.id.vaultMediaTitle);
        restoreMediaBtn = findViewById(R.id.restoreMediaBtn);
        deleteMediaBtn = findViewById(R.id.deleteMediaBtn);
        shareMediaBtn = findViewById(R.id.shareMediaBtn);

        Toolbar toolbar = findViewById(R.id.toolbar_intruders);
        toolbar.setNavigationOnClickListener(new VaultItemClickListener(this, 4));


        vaultId = getIntent().getStringExtra("EXTRA_VAULT_ID");
        mediaSavedAbsolutePath = getIntent().getStringExtra("EXTRA_MEDIA_FILE_SAVED_ABSOLUTE_PATH");
        mediaInitAbsolutePath = getIntent().getStringExtra("EXTRA_MEDIA_FILE_INIT_ABSOLUTE_PATH");
        mediaInitRelativePath = getIntent().getStringExtra("EXTRA_MEDIA_FILE_INIT_RELATIVE_PATH");
        mediaSavedName = getIntent().getStringExtra("EXTRA_MEDIA_FILE_SAVED_NAME");
        // A missing flag defaults to true, so the entry counts as an image and the play icon keeps
        // the visibility the layout gives it.
        boolean isImage = getIntent().getBooleanExtra("EXTRA_MEDIA_FILE_TYPE", true);
        if (!isImage) playIcon.setVisibility(View.VISIBLE);
        mediaSavedName = mediaSavedName != null ? mediaSavedName : "Unknown";
        mediaTitle.setText(mediaSavedName);
        ((RequestBuilder) Glide.with(getApplicationContext())
                .asBitmap()
                .centerCrop()
                .placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.gray_placeholder, null)))
                .load(mediaSavedAbsolutePath)
                .into(vaultMediaView);

        // These listeners differ only in the integer code: 0 for the delete view, 1 restore, 2
        // share, 3 play icon, and 4 for the toolbar above.
        deleteMediaBtn.setOnClickListener(new VaultItemClickListener(this, 0));
        restoreMediaBtn.setOnClickListener(new VaultItemClickListener(this, 1));
        shareMediaBtn.setOnClickListener(new VaultItemClickListener(this, 2));
        playIcon.setOnClickListener(new VaultItemClickListener(this, 3));


        // Used as the callback of resultLauncher below, so it receives each ActivityResult
        // delivered through that launcher.
        AnimationEndListener mediaPickerListener = new AnimationEndListener(13, this);

        // Register the result callback with the activity's result registry before the activity is started
        // Each registration takes a unique key from the shared counter, for example
        // "activity_rq#0", then "activity_rq#1".
        // A container already stored under this key is reused, so its earlier observers are kept.
        // Registration is only allowed before the lifecycle reaches STARTED. Moving this block to
        // onStart or later makes it throw.
        // Click handlers start the picker through resultLauncher. It stays null until onCreate has
        // run to this point.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), mediaPickerListener);
    }

    /**
     * Resolves mediaName in the app-private directory from getDir, which creates it if needed, and
     * deletes it. A missing file only logs false, and a null name throws inside the try, so
     * callers never see an exception.
     */
    public final void deleteInternalMedia(String mediaName) {
        final String MEDIA_STORAGE_DIRECTORY = "mediaDir";
        try {
            File file = new File(getDir(MEDIA_STORAGE_DIRECTORY, MODE_PRIVATE), mediaName);
            boolean b = file.delete();
            Log.d("QWQWQ", "'" + mediaName + "' file deleting result: " + b);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("QWQWQ", "failed to delete media from internal: " + mediaName);
        }
    }

    @Override
    public final void onStop() {

        super.onStop();

        if (pendingDeleteFile != null) {
            boolean delete = pendingDeleteFile.delete();
            // Cleared even if delete returned false, so a failed delete is not retried on a later
            // stop.
            pendingDeleteFile = null;
            Log.d("AAAZC", "onStop, deleteResult: " + delete);
        }
    }

    /**
     * Overwrites dest with the bytes of source through a 1024-byte buffer until read returns -1; a
     * 2500-byte file is written as 1024, 1024 and 452 bytes. Both streams close even when a read
     * or write throws, and the IOException reaches the caller.
     */
    public static void copyFile(File source, File dest) throws IOException {

        try (InputStream in = new FileInputStream(source);
             OutputStream out1 = new FileOutputStream(dest)) {

            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out1.write(buffer, 0, length);
            }
        }
    }

}
