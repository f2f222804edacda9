/*
 * Exercises the vault: hiding picked media, listing it, and the restore, delete, share and play
 * actions from the list rows and from VaultItemViewActivity. setUp resets the preference singleton
 * and FileProvider's cache, marks the vault info as shown and finds mediaDir, the private folder
 * that hidden files go to. Imports run off the main thread behind a progress dialog that
 * waitForImport waits out, while restore, delete and share run through AsyncTask, which
 * finishBackgroundTasks drains. Tests either feed a picker result built by picked, or seed
 * mediaDir and the saved list with hide before the activity starts.
 */
package com.app.protector.locker.pro.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VaultActivityTest {

    private AppPreference preference;
    private File mediaDir;

    @Before
    public void setUp() {
        AppPreference.instance = null;
        // FileProvider keeps the roots it parsed in a static cache, while each test has its own data dir.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        preference = AppPreference.getInstance(RuntimeEnvironment.getApplication());
        // The vault info is marked as already seen so tests start straight on the vault screen.
        preference.putBoolean("is_vault_info_shown", true);
        // getDir creates the folder if absent; assertions read the hidden files from it.
        mediaDir = RuntimeEnvironment.getApplication().getDir("mediaDir", Context.MODE_PRIVATE);
    }

    @Test
    public void pickedPicturesAndVideoAreHiddenAndListed() throws Exception {
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class).setup().get();
        vault.addButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(vault).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        Intent data = picked(vault, "cat.jpg", "dog.png", "clip.mp4");
        // Pickers may also put the first pick in getData.
        data.setData(data.getClipData().getItemAt(0).getUri());
        shadowOf(vault).receiveResult(pick.intent, Activity.RESULT_OK, data);
        waitForImport();

        String[] hidden = mediaDir.list();
        Arrays.sort(hidden);
        // list returns names in no set order, so they are sorted before comparing; the hidden
        // files keep their original names.
        assertArrayEquals(new String[]{"cat.jpg", "clip.mp4", "dog.png"}, hidden);
        assertEquals(3, vault.recyclerView.getAdapter().getItemCount());
        // The originals are deleted once hidden.
        assertTrue(shadowOf(vault.getContentResolver()).getDeletedUris().containsAll(Arrays.asList(
                Uri.parse("content://com.example.photos/cat.jpg"), Uri.parse("content://com.example.photos/dog.png"),
                Uri.parse("content://com.example.photos/clip.mp4"))));
    }

    @Test
    public void galleryOriginalsDeletedDirectlyAreReported() throws Exception {
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class).setup().get();
        vault.addButton.performClick();
        // A media documents URI with a one-byte stream, as the system gallery returns.
        Uri gallery = Uri.parse("content://com.android.providers.media.documents/document/image%3A5");
        shadowOf(vault.getContentResolver()).registerInputStream(gallery, new ByteArrayInputStream(new byte[]{1}));
        shadowOf(vault).receiveResult(shadowOf(vault).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(gallery));
        waitForImport();

        // Such originals are deleted through the content resolver and the import still ends with
        // the success toast.
        assertTrue(shadowOf(vault.getContentResolver()).getDeletedUris().contains(gallery));
        assertTrue(ShadowToast.showedToast(vault.getString(R.string.successfully)));
    }

    @Test
    public void aFileThatCannotBeCopiedIsReportedAndTheRestKept() throws Exception {
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class).setup().get();
        vault.addButton.performClick();
        Intent data = picked(vault, "cat.jpg");
        Uri lost = Uri.parse("content://com.example.photos/lost.jpg");
        // No stream is registered for lost.jpg, so opening it fails: only cat.jpg is kept, a toast
        // names the failed file, and the lost original is left undeleted.
        data.getClipData().addItem(new ClipData.Item(lost));
        shadowOf(vault).receiveResult(shadowOf(vault).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        waitForImport();

        assertArrayEquals(new String[]{"cat.jpg"}, mediaDir.list());
        assertEquals(1, vault.vaultItems.size());
        assertTrue(ShadowToast.showedToast(vault.getString(R.string.error_failed_to_hide, "lost.jpg")));
        assertFalse(shadowOf(vault.getContentResolver()).getDeletedUris().contains(lost));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void viewerRestoresDeletesSharesAndPlays() throws Exception {
        hide("a.jpg");
        hide("b.jpg");
        hide("clip.mp4");
        ActivityController<VaultActivity> controller = Robolectric.buildActivity(VaultActivity.class).setup();
        VaultActivity vault = controller.get();

        IntrudersActivityTest.assertShowsPicture(row(vault.recyclerView, "a.jpg").findViewById(R.id.vaultImagePreview));
        VaultItemViewActivity viewer = open(vault, "a.jpg");
        IntrudersActivityTest.assertShowsPicture(viewer.vaultMediaView);
        viewer.restoreMediaBtn.performClick();
        confirm();
        // Restoring copies the file to Pictures/Vault, removes it from mediaDir and closes the
        // viewer.
        assertEquals(viewer.getString(R.string.saved_to) + " 'Pictures/Vault/a.jpg'", ShadowToast.getTextOfLatestToast());
        IntrudersActivityTest.assertGalleryEntry(viewer, "a.jpg", "Pictures/Vault");
        assertFalse(new File(mediaDir, "a.jpg").exists());
        assertTrue(viewer.isFinishing());

        viewer = open(vault, "b.jpg");
        viewer.deleteMediaBtn.performClick();
        confirm();
        assertTrue(viewer.isFinishing());
        // Pausing and resuming the vault after the viewer closes lets the list catch up before it
        // is counted.
        controller.pause().resume();
        assertEquals(1, vault.vaultItems.size());
        assertArrayEquals(new String[]{"clip.mp4"}, mediaDir.list());

        viewer = open(vault, "clip.mp4");
        viewer.shareMediaBtn.performClick();
        finishBackgroundTasks();
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share URI uses the app's fileprovider authority with the media root that maps to
        // mediaDir.
        assertEquals("content://com.app.protector.locker.pro.fileprovider/media/clip.mp4",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // On a device the public folders sit under the external storage root; Robolectric keeps them apart.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        viewer.playIcon.performClick();
        finishBackgroundTasks();
        Intent play = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertTrue(play.getData().toString().endsWith("clip.mp4"));
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void listRowsShareRestoreAndDelete() throws Exception {
        hide("a.jpg");
        hide("b.jpg");
        hide("c.jpg");
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class).setup().get();

        row(vault.recyclerView, "c.jpg").findViewById(R.id.shareMediaBtn).performClick();
        finishBackgroundTasks();
        Intent share = shadowOf(vault).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.app.protector.locker.pro.fileprovider/media/c.jpg",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        row(vault.recyclerView, "b.jpg").findViewById(R.id.restoreMediaBtn).performClick();
        confirm();
        assertEquals(vault.getString(R.string.saved_to) + " 'Pictures/Vault/b.jpg'", ShadowToast.getTextOfLatestToast());
        IntrudersActivityTest.assertGalleryEntry(vault, "b.jpg", "Pictures/Vault");

        row(vault.recyclerView, "a.jpg").findViewById(R.id.deleteMediaBtn).performClick();
        confirm();
        assertEquals(1, vault.recyclerView.getAdapter().getItemCount());
        // Deleting from a row also drops the entry from the saved list in the preferences, leaving
        // one of three.
        assertEquals(1, preference.getStringList("saved_vault_item_key").size());
        assertArrayEquals(new String[]{"c.jpg"}, mediaDir.list());
    }

    /** A picker result of content URIs whose streams hold each name's bytes. */
    private static Intent picked(Activity activity, String... names) {
        // The first URI creates the ClipData and each later one is added to it; with no names the
        // clip stays null.
        ClipData clip = null;
        for (String name : names) {
            Uri uri = Uri.parse("content://com.example.photos/" + name);
            // Each stream holds the bytes of its own name, so every hidden file gets distinct,
            // non-empty content.
            shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(name.getBytes()));
            if (clip == null) {
                clip = ClipData.newRawUri(null, uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        return data;
    }

    /** The import runs on its own thread and ends by closing its progress dialog. */
    private static void waitForImport() throws Exception {
        // The latest dialog at this point is the import's progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        // Polls up to 500 times at 10 ms, about five seconds, idling each time so the close posted
        // from the import thread can run.
        for (int i = 0; i < 500 && progress.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
    }

    private void hide(String name) throws Exception {
        // Only .jpg names get a real JPEG the previews can decode; other names get five raw bytes.
        if (name.endsWith(".jpg")) {
            IntrudersActivityTest.writeJpeg(new File(mediaDir, name));
        } else {
            try (FileOutputStream out = new FileOutputStream(new File(mediaDir, name))) {
                out.write(new byte[]{1, 2, 3, 4, 5});
            }
        }
        // The entry joins an id part and the file name with a fixed three-character run, so the
        // activity lists the file on start.
        preference.appendToList("saved_vault_item_key", "id-" + name + "\u20b1\u20b1\u20b1" + name);
    }

    private static VaultItemViewActivity open(VaultActivity vault, String name) {
        // Clicking the card starts the viewer; Robolectric only records that intent, so the viewer
        // is built from it by hand.
        row(vault.recyclerView, name).findViewById(R.id.vaultCardView).performClick();
        Intent intent = shadowOf(vault).getNextStartedActivity();
        return Robolectric.buildActivity(VaultItemViewActivity.class, intent).setup().get();
    }

    private static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirmed actions run in the background, so they are drained before the caller asserts
        // on their results.
        finishBackgroundTasks();
    }

    /** AsyncTask.execute runs tasks in order; the posted follow-ups then run on the main looper. */
    private static void finishBackgroundTasks() throws Exception {
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        AsyncTask.execute(marker);
        // Waiting on the marker proves every earlier task has run; after five seconds a
        // TimeoutException fails the test.
        marker.get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView recyclerView, String title) {
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create and bind its
        // rows; only rows laid out in that area are searched.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View row = recyclerView.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.vaultMediaTitle)).getText())) {
                return row;
            }
        }
        // No row with the given title fails the test here, instead of as a null pointer in the
        // caller.
        throw new AssertionError("no row " + title);
    }
}
