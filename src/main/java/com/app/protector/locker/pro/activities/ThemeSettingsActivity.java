/*
 * Lets the user choose the unlock screen background (a color, a gallery picture or the default
 * gradient) and previews the choice on a layout. Each control gets the same listener type with its
 * own mode number. The picture choice returns through onActivityResult, where the image is decoded
 * at reduced size, turned upright from its EXIF orientation, written as a JPEG into app-private
 * storage, and its path stored in preferences. Two preference keys are shared with
 * refreshBackground: one names the active background kind, the other holds the value for that
 * kind.
 */
package com.app.protector.locker.pro.activities;

import app.bitmap.BitmapRotator;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.listeners.InsetsPaddingListener;
import app.listeners.ThemeSettingsListener;
import app.media.MediaUtils;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.WeakHashMap;

public class ThemeSettingsActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0b00000000;
    public Context appContext;
    /**
     * Preview surface repainted by refreshBackground; it must be found before the first refresh
     * call.
     */
    public ConstraintLayout backgroundLayout;
    public CardView customColorButton, customPictureButton, defaultButton;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 110 is the gallery pick started below; a cancelled pick, or a result with no
        // data URI, does nothing and shows no toast.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getData() != null) {
                    Uri selectedImage = data.getData();
                    String filePath = "";
                    // The labeled block lets a decode failure jump past the saving steps straight
                    // to the empty-path check, which then shows an error toast.
                    saveImage:
                    {
                        Bitmap bitmap;
                        try {
                            // The image is first decoded at full size only to read its width, then
                            // decoded again at the reduced size from a freshly opened stream.
                            Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                            InputStream pfd_inputStream = getContentResolver().openInputStream(selectedImage);

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Example: a 2000-pixel-wide image gives 4, so about a quarter of each
                            // dimension; the decoder rounds this to a power of two, and widths
                            // under 1000 give 0 or 1, which both mean no reduction.
                            options.inSampleSize = originalBitmap.getWidth() / 500;
                            bitmap = BitmapFactory.decodeStream(pfd_inputStream, null, options);
                            pfd_inputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            break saveImage;
                        }

                        if (bitmap != null) {
                            ExifInterface exif = null;
                            try {
                                // The DATA column holds a file path, which is needed because
                                // ExifInterface is opened below from a path, not from the URI.
                                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                                // A null cursor or a missing column throws here; the catch absorbs
                                // it and filePath stays empty.
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex(filePathColumn[DEFAULT_VALUE]);
                                filePath = cursor.getString(columnIndex);
                                // Cloud and scoped-storage pickers give no path, which reads as empty.
                                if (filePath == null) {
                                    filePath = "";
                                }
                                cursor.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Log.e("QWWQWQ", "Initial image path: " + filePath);
                            try {
                                File file = new File(filePath);
                                // When no usable path was found this throws, exif stays null, and
                                // the picture keeps its decoded orientation.
                                exif = new ExifInterface(file.getAbsolutePath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            int orientation = ExifInterface.ORIENTATION_NORMAL;
                            if (exif != null) {
                                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            }

                            // Only the three pure rotations are corrected; mirrored and other
                            // orientation values leave the bitmap unchanged.
                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_180: {
                                    bitmap = BitmapRotator.rotateBitmap(bitmap, 180);
                                    break;
                                }
                                case ExifInterface.ORIENTATION_ROTATE_90: {
                                    bitmap = BitmapRotator.rotateBitmap(bitmap, 90);
                                    break;
                                }
                                case ExifInterface.ORIENTATION_ROTATE_270: {
                                    bitmap = BitmapRotator.rotateBitmap(bitmap, 270);
                                    break;
                                }
                            }
                        }

                        // The file name is made from the day, month, year, 12-hour clock hour,
                        // minute and second, plus a .jpg suffix.
                        String now = DateFormat.format("dd_MM_yyyy_hh_mm_ss", new Date()).toString();
                        String filename = now + ".jpg";
                        File file = new File(getFilesDir(), filename);
                        // From here filePath is reused to name the copy in private storage, not
                        // the gallery file.
                        filePath = file.getAbsolutePath();

                        Log.d("SAVED", "saveToInternal: filepath = " + filePath);

                        // Write image to private storage...
                        try {
                            FileOutputStream fo = new FileOutputStream(file);
                            // If decoding returned null, this call throws, and the catch marks the
                            // failure by clearing filePath.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
                            fo.flush();
                            fo.close();
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            filePath = "";
                        }
                    }

                    Log.e("QWWQWQ", "Selected theme Image: " + selectedImage);

                    // This is empty when the labeled block was left early or the write failed.
                    if (filePath.isEmpty()) {
                        Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show();
                    } else {
                        // The path is stored before the kind key is switched, so refreshBackground
                        // finds a value when it reads both keys.
                        AppPreference.getInstance(ThemeSettingsActivity.this).putString("picture_bg_unlock_theme", filePath);
                        AppPreference.getInstance(ThemeSettingsActivity.this).putString("current_unlock_theme", "picture_bg_unlock_theme");
                        refreshBackground();
                    }
                }
            }
        } else if (requestCode == 111 && resultCode == RESULT_OK) {
            // On a successful 111 result the gallery picker opens with request 110, whose result
            // lands in the first branch.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 110);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppPreference.getInstance(ThemeSettingsActivity.this).getBoolean("dark_mode", false)) {
            setTheme(R.style.DarkTheme);
        }

        setContentView(R.layout.activity_theme_settings);

        // Content draws edge to edge behind transparent bars; insets are then passed to the
        // listener set on the root below.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Contrast enforcement exists only from API 29; left on, it would add a scrim behind
            // the transparent navigation bar.
            getWindow().setNavigationBarContrastEnforced(false);
        }

        View rootView = findViewById(R.id.main);
        View appBarView = findViewById(R.id.appBarLayout);

        InsetsPaddingListener insetsListener = new InsetsPaddingListener(appBarView, 4);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);

        boolean darkMode = AppPreference.getInstance(getApplicationContext()).getBoolean("dark_mode", false);

        Window window = getWindow();
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, rootView);
        // Status bar icons are always light; navigation bar icons turn dark only when dark mode is
        // off.
        insetsController.setAppearanceLightStatusBars(false);

        Window secondWindow = getWindow();
        WindowInsetsControllerCompat secondInsetsController = new WindowInsetsControllerCompat(secondWindow, rootView);
        secondInsetsController.setAppearanceLightNavigationBars(!darkMode);

        appContext = getApplicationContext();

        Toolbar toolbar = findViewById(R.id.toolbar_settings);
        toolbar.setTitle(getResources().getString(R.string.setting_customize_unlock_screen));
        toolbar.setNavigationOnClickListener(new ThemeSettingsListener(this, 0));

        backgroundLayout = findViewById(R.id.themeLayoutBG);
        customColorButton = findViewById(R.id.bgCustomColorBtn);
        customPictureButton = findViewById(R.id.bgCustomPictureBtn);
        defaultButton = findViewById(R.id.bgDefaultBtn);

        // Runs after the views are found and before the listeners are attached, so the preview
        // shows the saved choice at once.
        refreshBackground();

        customColorButton.setOnClickListener(new ThemeSettingsListener(this, 1));
        customPictureButton.setOnClickListener(new ThemeSettingsListener(this, 2));
        defaultButton.setOnClickListener(new ThemeSettingsListener(this, 3));
    }

    public final void refreshBackground() {
        // The stored kind picks how the preview is painted; any value other than the color or
        // picture kind shows the default gradient.
        String bgKey = AppPreference.getInstance(ThemeSettingsActivity.this).getString("current_unlock_theme");
        if (bgKey.equals("color_bg_unlock_theme")) {
            // The color is read as a color int stored under the same key name as the kind.
            backgroundLayout.setBackgroundColor(AppPreference.getInstance(ThemeSettingsActivity.this).getInt("color_bg_unlock_theme"));
        } else if (bgKey.equals("picture_bg_unlock_theme")) {
            // The file saved by onActivityResult is decoded again from its path on each refresh.
            Bitmap bitmap = MediaUtils.decodeBitmapFile(AppPreference.getInstance(ThemeSettingsActivity.this).getString("picture_bg_unlock_theme"));
            backgroundLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
        } else {
            backgroundLayout.setBackground(ContextCompat.getDrawable(ThemeSettingsActivity.this, R.drawable.bg_gradient_main));
        }
    }

}
