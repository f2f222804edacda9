package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns a decoded picture by its EXIF angle.
 */
public final class BitmapRotator {

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
