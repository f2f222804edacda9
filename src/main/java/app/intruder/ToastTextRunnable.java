package app.intruder;

import android.content.Context;
import android.widget.Toast;

/**
 * Same as ToastResourceRunnable, but shows literal text instead of a resource.
 */
public final class ToastTextRunnable implements Runnable {
	public final Context context;
	public final String message;
	public final boolean useLongDuration;

	public ToastTextRunnable(Context context, String message, boolean useLongDuration) {
		this.context = context;
		this.message = message;
		this.useLongDuration = useLongDuration;
	}

	@Override
	public void run() {
		Toast.makeText(context, message, useLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
