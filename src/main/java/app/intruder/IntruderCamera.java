package app.intruder;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.app.protector.locker.pro.data.preference.AppPreference;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes a silent front-camera photo after a wrong try on the lock screen. CameraCaptureTask opens
 * the camera (mode 0) and shoots a moment later (mode 1). The JPEG is saved in the app's files as
 * dd_MM_yyyy_HH_mm_ss.jpg and its path appended to "saved_photo_key".
 */
public final class IntruderCamera implements Camera.PictureCallback {
    /**
     * Set by the lock view; not read here.
     */
    public String label;
    public Context context;
    public Camera camera;

    /**
     * Opens the front camera with an offscreen preview; a device without one takes no photo.
     */
    public synchronized void open() {
        if (camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    camera = Camera.open(id);
                    camera.enableShutterSound(false);
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setRotation(info.orientation);
                    camera.setParameters(parameters);
                    camera.setPreviewTexture(new SurfaceTexture(0));
                    camera.startPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                    discardCapture();
                }
                return;
            }
        }
    }

    public synchronized void capture() {
        if (camera == null) {
            return;
        }
        try {
            camera.takePicture(null, null, this);
        } catch (Exception e) {
            e.printStackTrace();
            discardCapture();
        }
    }

    @Override
    public synchronized void onPictureTaken(byte[] data, Camera taken) {
        try {
            File dir = new File(context.getFilesDir(), "intruders");
            dir.mkdirs();
            File file = new File(dir, new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss", Locale.US).format(new Date()) + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            AppPreference.getInstance(context).appendToList("saved_photo_key", file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            discardCapture();
        }
    }

    /**
     * Drops a capture that has not been taken yet, e.g. after a successful unlock, and frees the
     * camera.
     */
    public synchronized void discardCapture() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
