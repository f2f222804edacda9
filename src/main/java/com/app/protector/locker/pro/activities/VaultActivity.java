/*
 * Shows the vault as a two-column grid of items kept in preferences, and handles importing and
 * deleting them. Import starts with a multi-select media picker; the result is gathered into a URI
 * list and handed, with a non-cancelable progress dialog, to a worker thread that stores each item
 * through saveVaultItem. Delete splits URIs into MediaStore ones, which from API 30 go through a
 * system consent request answered back in onActivityResult, and others deleted directly through
 * the content resolver. The item list is refilled from preferences on create and on every resume,
 * and UI refreshes are posted to the main thread as task objects given a mode number.
 */
package com.app.protector.locker.pro.activities;

import app.intruder.AppUtils;
import app.intruder.VaultImportItem;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DialogCheckListener;
import app.listeners.InsetsPaddingListener;
import app.listeners.VaultClickListener;
import app.listeners.VaultImportTask;
import app.listeners.VaultInfoDialogListener;
import app.listeners.VaultRefreshTask;
import app.media.ui.MediaAdapter;
import tasks.ProgressTask;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;

import dialog.MessageDialog;

import executor.AnimationEndListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class VaultActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0b00000000;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public RecyclerView recyclerView;
    /**
     * Refilled in place by loadVaultItems rather than replaced, so the reference passed to the
     * adapter in onCreate remains the same object.
     */
    public ArrayList vaultItems;
    public MediaAdapter adapter;
    public FloatingActionButton addButton;
    public ImageView noItemsIcon, warningButton;

    /**
     * Static and given the activity so a dialog callback can call it; the dialog is closed first,
     * whatever happens next. Elements are cast to Uri, so the list must hold only URIs.
     */
    public static void deleteSelectedItems(VaultActivity activity, MessageDialog alertDialog, ArrayList vaultSelectedItems) {
        alertDialog.dismiss();
        if (!vaultSelectedItems.isEmpty()) {
            if (!vaultSelectedItems.isEmpty()) {
                ArrayList<Uri> mediaUris = new ArrayList<>();
                ArrayList<Uri> regularUris = new ArrayList<>();

                Iterator iterator = vaultSelectedItems.iterator();
                while (iterator.hasNext()) {
                    Uri uri = (Uri) iterator.next();
                    // An authority containing "media" counts as MediaStore, which also matches the
                    // media documents provider; a null authority goes to direct deletion.
                    if (uri.getAuthority() != null && uri.getAuthority().contains("media")) {
                        mediaUris.add(uri);
                    } else {
                        regularUris.add(uri);
                    }
                }

                // Handle Media Store URIs first
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !mediaUris.isEmpty()) {
                    try {
                        // From API 30 the system asks the user before deleting MediaStore items,
                        // and the answer arrives as request 867.
                        android.content.IntentSender intentSender = MediaStore.createDeleteRequest(activity.getContentResolver(), mediaUris).getIntentSender();
                        activity.startIntentSenderForResult(intentSender, 867, null, 0, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Fall back to deleting them directly
                        regularUris.addAll(mediaUris);
                        mediaUris.clear();
                    }
                } else {
                    // Below API 30, or when the request cannot be built, MediaStore URIs are
                    // deleted directly along with the rest.
                    regularUris.addAll(mediaUris);
                    mediaUris.clear();
                }

                // Handle other URIs directly
                boolean hasError = false;
                // Each failure only sets the flag, so one bad URI does not stop the others, and a
                // delete that matches no row counts as success. Example: two media URIs on API 30
                // plus one failing file URI launch the request, show the error now, and the 867
                // result later shows its own toast or error. With no direct URIs, only the 867
                // result reports.
                if (!regularUris.isEmpty()) {
                    iterator = regularUris.iterator();
                    while (iterator.hasNext()) {
                        Uri uri = (Uri) iterator.next();
                        try {
                            activity.getContentResolver().delete(uri, null, null);
                        } catch (SecurityException se) {
                            se.printStackTrace();
                            hasError = true;
                        } catch (IllegalArgumentException iae) {
                            iae.printStackTrace();
                            hasError = true;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            hasError = true;
                        }
                    }

                    // Success is reported here only when no media URIs wait for the consent dialog.
                    // Otherwise it is left to the 867 result.
                    if (mediaUris.isEmpty()) {
                        if (hasError) {
                            activity.showDeleteError();
                        } else {
                            AppUtils.showToastDelayed(activity, R.string.successfully, false);
                        }
                    } else if (hasError) {
                        // The 867 result covers only the media URIs.
                        activity.showDeleteError();
                    }
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Request 667 is the picker from pickMedia; every branch runs inside the try, so any
            // thrown error ends in a delayed error toast rather than a crash.
            if (requestCode == 667 && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    ArrayList<Uri> selectedImages = new ArrayList<>();

                    // A picker may put its first pick in getData and also every pick in ClipData, so
                    // ClipData is read when present. Otherwise the selection holds one URI, or none when
                    // getData is null.
                    if (data.getData() != null && data.getClipData() == null) {
                        // Single image selected
                        selectedImages.add(data.getData());
                    } else if (data.getClipData() != null) {
                        // Multiple images selected
                        ClipData mClipData = data.getClipData();
                        for (int i = DEFAULT_VALUE; i < mClipData.getItemCount(); i++) {
                            ClipData.Item item = mClipData.getItemAt(i);
                            selectedImages.add(item.getUri());
                        }
                    }

                    Log.e("QWWQWQ", "Selected Images size: " + selectedImages.size());
                    Log.e("QWWQWQ", "Selected Images: " + selectedImages);
                    // An empty list still reaches encryptItems, whose dialog then shows 0/0.
                    encryptItems(selectedImages);
                }
            } else if (requestCode == 867) {
                // Any non-OK answer to the consent request, including the user declining it, shows
                // the delete error dialog.
                if (resultCode == Activity.RESULT_OK) {
                    AppUtils.showToastDelayed(this, R.string.successfully, false);
                } else {
                    showDeleteError();
                }
            } else if (requestCode == 767 && resultCode == Activity.RESULT_OK) {
                // Open the media picker again
                pickMedia();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToastDelayed(this, R.string.error_unknown, true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppPreference.getInstance(VaultActivity.this).getBoolean("dark_mode", false)) {
            setTheme(R.style.DarkTheme);
        }

        setContentView(R.layout.activity_vault);

        // Same edge-to-edge setup as the other settings screens: transparent bars, with insets
        // passed to the listener on the root.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }

        View rootView = findViewById(R.id.main);
        View appBarView = findViewById(R.id.appBarLayout);

        InsetsPaddingListener insetsListener = new InsetsPaddingListener(appBarView, 5);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);

        boolean darkMode = AppPreference.getInstance(getApplicationContext()).getBoolean("dark_mode", false);

        Window window = getWindow();
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, rootView);
        insetsController.setAppearanceLightStatusBars(false);

        Window secondWindow = getWindow();
        WindowInsetsControllerCompat secondInsetsController = new WindowInsetsControllerCompat(secondWindow, rootView);
        secondInsetsController.setAppearanceLightNavigationBars(!darkMode);

        Toolbar toolbar = findViewById(R.id.toolbar_vault);
        toolbar.setTitle(getResources().getString(R.string.vault));
        toolbar.setNavigationOnClickListener(new VaultClickListener(this, 0));

        addButton = findViewById(R.id.plusBtn);
        noItemsIcon = findViewById(R.id.noItemsIcon);
        warningButton = findViewById(R.id.warningBtn);

        recyclerView = findViewById(R.id.recycler_view);
        vaultItems = new ArrayList();
        // Filled before the adapter is built, so the adapter starts with the stored items.
        loadVaultItems();
        adapter = new MediaAdapter(this, vaultItems);

        addButton.setOnClickListener(new VaultClickListener(this, 1));
        warningButton.setOnClickListener(new VaultClickListener(this, 2));

        adapter.callback = new AnimationEndListener(12, this);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so changes made while away show up; the null
        // check guards the extra refresh.
        loadVaultItems();

        if (adapter != null) {
            runOnUiThread(new VaultRefreshTask(this, 1));
        }
    }

    public final void loadVaultItems() {
        // Clearing first keeps repeated calls from duplicating entries.
        vaultItems.clear();

        vaultItems.addAll(AppPreference.getInstance(VaultActivity.this).getVaultItems());

        // Reverses the stored order: stored items a, b, c are listed c, b, a.
        Collections.reverse(vaultItems);

        Log.e("SAVED", "Saved vault items: " + vaultItems);

        runOnUiThread(new VaultRefreshTask(this, 2));
    }

    /**
     * Maps a picked URI to a MediaStore URI, or returns null when none can be found; MediaStore
     * URIs pass through unchanged.
     */
    public final Uri resolveMediaUri(Uri uri) {
        if (uri == null) return null;

        if (uri.getAuthority() == null) {
            return null;
        }

        // If it's already a media store URI, return immediately
        if (uri.getAuthority().contains("media")) {
            return uri;
        }

        // Google Photos URIs can contain the real URI in the path segments
        if (uri.getAuthority().contains("com.google.android.apps.photos.contentprovider")) {
            // A path segment that is itself a full MediaStore URI is parsed and returned as is.
            List<String> segments = uri.getPathSegments();
            for (String segment : segments) {
                if (segment.startsWith("content://media/")) {
                    return Uri.parse(segment);
                }
            }

            // The media URI may also sit in the last segment
            String lastSegment = uri.getLastPathSegment();
            if (lastSegment != null && lastSegment.contains("content://media/")) {
                return Uri.parse(lastSegment);
            }
        }

        try {
            // Document ids look like type:number; for example "image:42" gives type image and id
            // 42, so the result is the external images collection URI with 42 appended. Types
            // other than image or video, or a non-numeric id, end in null.
            if (DocumentsContract.isDocumentUri(this, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                if (docId != null && docId.contains(":")) {
                    String[] split = docId.split(":");
                    String type = split[DEFAULT_VALUE];
                    String id = split[1];

                    Uri contentUri = null;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    }
                    if (contentUri != null) {
                        return ContentUris.withAppendedId(contentUri, Long.parseLong(id));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns true after appending one record for the item and posting a refresh, or false after
     * any failure, in which case a progress task for that item is posted instead.
     */
    public final boolean saveVaultItem(VaultImportItem item) {
        try {
            // The cast assumes filePath holds a String; anything else throws and is caught below
            // as a failure.
            String itemUrl = (String) item.filePath;
            if (!item.isValid()) {
                throw new FileNotFoundException();
            }
            // A random UUID gives each record its own id, so importing the same file twice stores
            // two records. Each record holds the id, a thumbnail path, a key and the item URL, in
            // that order; here the thumbnail and key parts are empty strings.
            String keyID = UUID.randomUUID().toString();
            String encryptedThumbnailFilePath = "";
            String aesKey = "";
            // Fields are joined with "₱", so that character is replaced inside each value
            AppPreference.getInstance(VaultActivity.this).appendToList("saved_vault_item_key",
                    keyID.replace("₱", "P") + "₱" + encryptedThumbnailFilePath.replace("₱", "P") + "₱"
                    + aesKey.replace("₱", "P") + "₱" + itemUrl.replace("₱", "P"));
            // runOnUiThread runs the refresh at once on the main thread, or posts it there
            // otherwise, so this method can be called from the import thread.
            runOnUiThread(new VaultRefreshTask(this, 0));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new ProgressTask(this, 7, item));
            return false;
        }
    }

    public final void pickMedia() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        // Both the type string and EXTRA_MIME_TYPES are set, so a picker that reads either one
        // limits the choice to images and videos; the result comes back as request 667.
        pickIntent.setType("image/*, video/*");
        pickIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(pickIntent, 667);
    }

    /**
     * Builds a non-cancelable progress dialog that starts at 0 of the list size, for example 0/3
     * for three URIs, then passes the list and the dialog to a new background thread and returns
     * at once.
     */
    public final void encryptItems(ArrayList toImports) {
        MessageDialog vaultDialog = new MessageDialog(this);
        vaultDialog.setTitle(null);
        vaultDialog.setCancelable(false);
        vaultDialog.setOnCancelListener(null);

        View customVaultProgressDialog = LayoutInflater.from(this).inflate(R.layout.vault_custom_progress_dialog, null);
        vaultDialog.setContentView(customVaultProgressDialog);
        vaultDialog.titleText = customVaultProgressDialog.findViewById(R.id.vaultDialogTitle);
        vaultDialog.messageText = customVaultProgressDialog.findViewById(R.id.vaultDialogMessage);
        vaultDialog.actionText = customVaultProgressDialog.findViewById(R.id.vaultDialogProgressText);
        ProgressBar progressBar = customVaultProgressDialog.findViewById(R.id.vaultDialogProgressBar);

        vaultDialog.actionText.setText("");
        String str = getString(R.string.encrypting) + "...";
        vaultDialog.titleText.setText(str);
        vaultDialog.setCancelable(false);
        String str2 = "0/" + toImports.size();
        vaultDialog.actionText.setText(str2);
        vaultDialog.show();
        Window window = vaultDialog.getWindow();
        if (window != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitted to the
            // content. The window is only set up after show.
            window.setLayout(-1, -2);
        }

        Thread thread = new Thread(new VaultImportTask(this, toImports, vaultDialog));
        thread.start();
    }

    /**
     * With fromImport, the user must tick the checkbox to enable OK and cannot dismiss the dialog
     * by tapping outside; otherwise the checkbox and divider are hidden and the dialog can be
     * dismissed freely.
     */
    public final void showVaultInfoDialog(boolean fromImport) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_vault_info, null);
        CheckBox vaultInfoCheckbox = dialogView.findViewById(R.id.vaultInfoCheckbox);
        View vaultInfoDivider = dialogView.findViewById(R.id.vaultInfoDivider);

        if (!fromImport) {
            vaultInfoCheckbox.setVisibility(View.GONE);
            vaultInfoDivider.setVisibility(View.GONE);
        }

        MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(this);
        alertBuilder.setTitle(null);
        alertBuilder.setView(dialogView);
        alertBuilder.setPositiveButton(R.string.ok, new VaultInfoDialogListener(this, fromImport));

        if (fromImport) {
            alertBuilder.setNegativeButton(R.string.cancel, null);
            alertBuilder.setCancelable(false);
        } else {
            alertBuilder.setCancelable(true);
        }

        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.show();

        if (fromImport) {
            // getButton returns the button only after show, so disabling it and wiring the
            // checkbox must come after show.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            vaultInfoCheckbox.setOnCheckedChangeListener(new DialogCheckListener(alertDialog, 3));
        }
    }

    /**
     * Shared by both delete paths: failed direct deletes and a declined or failed consent request.
     */
    public final void showDeleteError() {
        MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(this);
        alertBuilder.setTitle(R.string.attention);
        Drawable dialogIcon = ContextCompat.getDrawable(this, R.drawable.problem);
        if (dialogIcon != null) {
            // The warning icon is tinted with the theme's text color so it matches both light and
            // dark themes.
            int color = AppUtils.resolveThemeColor(this, R.attr.textColor);
            DrawableCompat.setTint(dialogIcon, color);
            alertBuilder.setIcon(dialogIcon);
        }
        alertBuilder.setMessage(R.string.some_files_could_not_be_deleted);
        alertBuilder.setPositiveButton(R.string.ok, null);
        alertBuilder.show();
    }

}
