package app.intruder;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.app.protector.locker.pro.activities.VaultActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One picked file being hidden: the constructor copies the content into the private "mediaDir".
 * A failed copy leaves no file behind, and isValid() then reports false.
 */
public final class VaultImportItem {
    /**
     * The bare name of the copy in mediaDir, which becomes the saved name of the vault record.
     */
    public String filePath;
    public File file;

    public VaultImportItem(VaultActivity activity, Uri uri) {
        String name = null;
        try (Cursor cursor = activity.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (name == null) {
            name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "file";
        }
        // The list and the viewer tell pictures from videos by the extension.
        if (!name.contains(".")) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
            name = extension != null ? name + "." + extension : name;
        }
        File dir = activity.getDir("mediaDir", Context.MODE_PRIVATE);
        file = new File(dir, name);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, name.contains(".") ? AppUtils.insertBeforeExtension(name, "_" + i) : name + "_" + i);
        }
        filePath = file.getName();
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
    }

    public boolean isValid() {
        return file.exists();
    }
}
