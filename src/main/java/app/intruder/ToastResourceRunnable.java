package app.intruder;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast built from a string resource when run. It is posted to the main looper by
 * showToastDelayed.
 */
public final class ToastResourceRunnable implements Runnable {
	public final Context context;
	public final int messageRes;
	public final boolean useLongDuration;

	public ToastResourceRunnable(Context context, int messageRes, boolean useLongDuration) {
		this.context = context;
		this.messageRes = messageRes;
		this.useLongDuration = useLongDuration;
	}

	@Override
	public void run() {
		Toast.makeText(context, messageRes, useLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
