/*
 * Static helpers for media files and UI resources. They resolve colors and drawables from styled
 * attributes, guess MIME types, and size growable buffers. They also copy a file either into
 * MediaStore or into a cache folder for sharing, and both copy paths use getMimeType to pick the
 * collection or intent type. getDynamiteClassLoader keeps two shared static fields, the thread it
 * finds or starts and that thread's context class loader, and fills them lazily under the class
 * lock so that later calls return the cached loader.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.content.FileProvider;

import com.app.protector.locker.pro.R;

import app.media.g_2;
import app.intruder.AppUtils;
import app.intruder.ToastTextRunnable;
import i9.c_2;
import util.PathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Objects;

public abstract class MediaUtils {
    /**
     * Cached result of getDynamiteClassLoader; once it is non-null, it is returned without
     * searching the thread groups again.
     */
    public static ClassLoader dynamiteClassLoader;
    /**
     * Stays null when the main thread group is missing or enumeration threw SecurityException, so
     * a later call searches again.
     */
    public static Thread dynamiteThread;

    public static final long convertDuration(long duration, c_2 sourceUnit, c_2 targetUnit) {
        // A null unit fails here with a NullPointerException naming the parameter, before any
        // conversion runs.
        Objects.requireNonNull(sourceUnit, "sourceUnit");
        Objects.requireNonNull(targetUnit, "targetUnit");
        return targetUnit.p.convert(duration, sourceUnit.p);
    }

    public static void logDebug(String tag, String msg) {
        // The tag is shortened first because API 25 and below reject longer tags.
        Log.d(truncateLogTag(tag), msg);
    }

    public static int newCapacity(int oldCapacity, int minCapacity) {
        // A negative minCapacity means the caller's required size already overflowed int.
        if (minCapacity < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }
        // Grows by half plus one: an old capacity of 10 gives 16.
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            // If growth is not enough, jumps to the power of two at or above minCapacity: a
            // minimum of 100 gives highestOneBit(99) = 64, shifted to 128.
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        // Overflow in either formula shows up as a negative value and is clamped to
        // Integer.MAX_VALUE; for example, a minimum of 2^30 + 1 shifts to a negative number.
        return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
    }

    /**
     * A resource reference is resolved through AppCompatResources first. A missing value, a zero id or a null
     * result falls back to the attribute's own color state list.
     */
    public static ColorStateList resolveColorStateListFromStyle(Context context, TintTypedArray attributes, int index) {
        // The raw TypedArray supplies hasValue and getResourceId, while the final fallback still
        // goes through the TintTypedArray.
        TypedArray typedArray = attributes.getWrappedTypeArray();
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    /**
     * Same order as above: first the resource id through AppCompatResources, then the array's own color state
     * list.
     */
    public static ColorStateList resolveColorStateList(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * A resource id is resolved through AppCompatResources first. A missing value, a zero id or a null result
     * falls back to the array's drawable.
     */
    public static Drawable resolveDrawable(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable drawable = AppCompatResources.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return typedArray.getDrawable(index);
    }

    /**
     * Returns null when the file cannot be opened or read; decodeStream itself also returns null
     * for data it cannot decode.
     */
    public static Bitmap decodeBitmapFile(String path) {
        try {
            File file = new File(path);
            FileInputStream fileInputStream = new FileInputStream(file);
            // The existing stream variable is closed after decoding, including when decoding
            // throws.
            try (fileInputStream) {
                return BitmapFactory.decodeStream(fileInputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getMimeType(String url) {
        String mimeType = null;
        // 46 is the character code of '.', so the extension is everything after the last dot:
        // "clip.MP4" gives "mp4" after lowercasing.
        int x = url.lastIndexOf(46);
        if (x != -1) {
            String extension = url.substring(x + 1).toLowerCase();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(extension);
        }
        // With no dot or an unknown extension, falls back to URLConnection's name-based lookup,
        // which may still return null.
        if (mimeType == null) {
            try {
                String mimeType2 = URLConnection.guessContentTypeFromName(url);
                return mimeType2;
            } catch (Exception e) {
                e.printStackTrace();
                return mimeType;
            }
        }
        return mimeType;
    }

    public static boolean isLargeFontScale(Context context) {
        // True at 130% font size or more; the system default scale is 1.0.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /**
     * Returns true only when a row was inserted and the copy finished. A type that does not start
     * with "video", including a null type, goes to the image collection.
     */
    public static boolean saveFileToMediaStore(Context context, String displayName, String path, String folder) {
        ContentResolver resolver = context.getContentResolver();
        String mimeType = getMimeType(path);
        Uri contentUri = null;
        if (mimeType != null && mimeType.startsWith("video")) {
            // API 29 and later address the primary external volume by name; older releases use the
            // fixed EXTERNAL_CONTENT_URI.
            if (Build.VERSION.SDK_INT >= 29) {
                contentUri = MediaStore.Video.Media.getContentUri("external_primary");
            } else {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }
            // folder is rebuilt from the Movies directory name, the separator and the given
            // folder. It is stored as relative_path only on API 29 and later, but it appears in
            // the success message on every level.
            folder = PathUtils.concat(new StringBuilder().append(Environment.DIRECTORY_MOVIES), File.separator, folder);
        } else {
            if (Build.VERSION.SDK_INT >= 29) {
                contentUri = MediaStore.Images.Media.getContentUri("external_primary");
            } else {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            folder = PathUtils.concat(new StringBuilder().append(Environment.DIRECTORY_PICTURES), File.separator, folder);
        }
        ContentValues values = new ContentValues();
        values.put("_display_name", displayName);
        values.put("mime_type", mimeType);
        // On API 29 and later the row starts as pending, so other apps do not see it while the
        // bytes are still being written.
        if (Build.VERSION.SDK_INT >= 29) {
            values.put("relative_path", folder);
            values.put("is_pending", 1);
        }
        // A null Uri means the insert failed, so there is no row to clean up.
        Uri fileUri = resolver.insert(contentUri, values);
        if (fileUri == null) {
            return false;
        }
        try {
            File file = new File(path);
            FileInputStream in = new FileInputStream(file);
            OutputStream out;
            try {
                out = resolver.openOutputStream(fileUri);
                if (out != null) {
                    try {
                        // Copies in 4096-byte chunks until read returns -1. The nested catches
                        // close each stream, attach close failures as suppressed and rethrow into
                        // the outer catch.
                        byte[] buf = new byte[4096];
                        while (true) {
                            int len = in.read(buf);
                            if (len <= 0) {
                                break;
                            }
                            out.write(buf, 0, len);
                        }
                    } catch (Throwable th2) {
                        try {
                            out.close();
                        } catch (Throwable th3) {
                            th2.addSuppressed(th3);
                        }
                        throw th2;
                    }
                    out.close();
                }
            } catch (Throwable th4) {
                try {
                    in.close();
                } catch (Throwable th5) {
                    th4.addSuppressed(th5);
                }
                throw th4;
            }
            in.close();
            // A null output stream would leave an empty row, so that row is deleted and the call
            // reports failure.
            if (out == null) {
                resolver.delete(fileUri, null, null);
                return false;
            }
            // Clearing is_pending publishes the finished file to other apps.
            if (Build.VERSION.SDK_INT >= 29) {
                values.clear();
                values.put("is_pending", 0);
                resolver.update(fileUri, values, null, null);
            }
            String message = context.getString(R.string.saved_to) + " '" + folder + File.separator + displayName + "'";
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Posting to the main looper lets the toast show even when this runs on a background
            // thread.
            mainHandler.post(new ToastTextRunnable(context, message, true));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                resolver.delete(fileUri, null, null);
            } catch (Exception e2) {
            }
            AppUtils.showToastDelayed(context, R.string.error_failed_to_save_file, false);
            return false;
        }
    }

    /**
     * Copies the file into the cache's "media" folder under its last path segment, then offers it
     * in a chooser through the package's FileProvider. Any exception, such as a missing source
     * file, ends in the unknown-error toast.
     */
    public static void shareFile(Context context, String path) {
        try {
            String[] parts = path.split("/");
            String fileName = parts[parts.length - 1];
            File outputDir = new File(context.getCacheDir(), "media");
            // If the folder cannot be made, opening the output stream throws and the catch handles
            // it.
            outputDir.mkdirs();
            File file = new File(path);
            File newFile = new File(outputDir, fileName);
            FileInputStream in = new FileInputStream(file);
            // FileOutputStream truncates an existing cached file of the same name, so a repeated
            // share overwrites the earlier copy.
            FileOutputStream out = new FileOutputStream(newFile);
            byte[] buf = new byte[1024];
            while (true) {
                int len = in.read(buf);
                if (len <= 0) {
                    break;
                }
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            // The authority must match a provider declared as "<package>.fileprovider" whose paths
            // cover the cache "media" folder; otherwise getUriForFile throws
            // IllegalArgumentException.
            Uri imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", newFile);
            // A freshly built default VmPolicy replaces the current one, turning off earlier VM
            // checks for the rest of the process.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.VmPolicy vmPolicy = builder.build();
            StrictMode.setVmPolicy(vmPolicy);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.STREAM", imageUri);
            // Flags 1 and 2 are FLAG_GRANT_READ_URI_PERMISSION and
            // FLAG_GRANT_WRITE_URI_PERMISSION, which let the receiving app open the content Uri.
            intent.addFlags(1);
            intent.addFlags(2);
            // The type comes from the original path and may be null when no MIME type matches.
            intent.setType(getMimeType(path));
            context.startActivity(Intent.createChooser(intent, null));
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToastDelayed(context, R.string.error_unknown, false);
        }
    }

    // Log tags longer than 23 characters are cut on API 25 and below.
    public static String truncateLogTag(String str) {
        // Tags of 23 characters or fewer, and any tag on API 26 and later, pass unchanged; a
        // 30-character tag on API 25 keeps its first 23 characters.
        if (Build.VERSION.SDK_INT > 25 || 23 >= str.length()) {
            return str;
        }
        return str.substring(0, 23);
    }

    // Finds or starts the "GmsDynamite" thread and returns its context class loader.
    public static synchronized ClassLoader getDynamiteClassLoader() {
        // If dynamiteThread is already set but its loader is still null, later calls re-read that
        // same thread instead of searching again.
        if (dynamiteClassLoader == null) {
            if (dynamiteThread == null) {
                // The search starts from the main thread's group, so other code that looks there
                // by name finds the same group and thread.
                ThreadGroup threadGroup = Looper.getMainLooper().getThread().getThreadGroup();
                Thread loaderThread = null;
                if (threadGroup != null) {
                    // Locking Void.class serializes this find-or-create step with other code that
                    // locks it, so two callers do not each create a group or thread.
                    synchronized (Void.class) {
                        try {
                            int activeGroupCount = threadGroup.activeGroupCount();
                            ThreadGroup[] threadGroupArr = new ThreadGroup[activeGroupCount];
                            threadGroup.enumerate(threadGroupArr);
                            ThreadGroup loaderGroup = null;
                            int i = 0;
                            while (true) {
                                if (i < activeGroupCount) {
                                    ThreadGroup group = threadGroupArr[i];
                                    // enumerate also copies nested groups, so a "dynamiteLoader"
                                    // group anywhere below the main group is reused.
                                    if (!"dynamiteLoader".equals(group.getName())) {
                                        i++;
                                    } else {
                                        loaderGroup = group;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            if (loaderGroup == null) {
                                // Created directly under the main thread's group when none is
                                // found.
                                loaderGroup = new ThreadGroup(threadGroup, "dynamiteLoader");
                            }
                            int activeCount = loaderGroup.activeCount();
                            Thread[] threadArr = new Thread[activeCount];
                            loaderGroup.enumerate(threadArr);
                            Thread found = null;
                            int i2 = 0;
                            while (true) {
                                if (i2 >= activeCount) {
                                    break;
                                }
                                Thread candidate = threadArr[i2];
                                // Looks for an existing "GmsDynamite" thread in the loader group
                                // or its subgroups before starting a new one.
                                if (!"GmsDynamite".equals(candidate.getName())) {
                                    i2++;
                                } else {
                                    found = candidate;
                                    break;
                                }
                            }
                            loaderThread = found;
                            if (loaderThread == null) {
                                loaderThread = new g_2(loaderGroup, "GmsDynamite");
                                // The new thread's context class loader is set to null before
                                // start, so the read below gives null unless that thread changes
                                // it.
                                loaderThread.setContextClassLoader(null);
                                loaderThread.start();
                            }
                        } catch (SecurityException e) {
                            Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.getMessage());
                        }
                    }
                }
                dynamiteThread = loaderThread;
            }
            if (dynamiteThread != null) {
                synchronized (dynamiteThread) {
                    try {
                        // If this throws SecurityException, dynamiteClassLoader stays null and the
                        // method returns null.
                        dynamiteClassLoader = dynamiteThread.getContextClassLoader();
                    } catch (SecurityException e2) {
                        Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e2.getMessage());
                    }
                }
            }
        }
        // Null whenever the thread or its loader could not be obtained, so callers must handle a
        // null loader.
        return dynamiteClassLoader;
    }
}
