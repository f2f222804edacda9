package app.intruder;

/**
 * Mode 0 opens the intruder camera (off the main thread); mode 1 takes the photo.
 */
public final class CameraCaptureTask implements Runnable {
    public final IntruderCamera camera;
    public final int mode;

    public CameraCaptureTask(IntruderCamera camera, int mode) {
        this.camera = camera;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            camera.open();
        } else {
            camera.capture();
        }
    }
}
