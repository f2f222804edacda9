package app.intruder;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Glide data fetcher that loads an installed application's icon, looked up by package name.
 */
public final class AppIconFetcher implements com.bumptech.glide.load.data.e_2 {
	public final Context context;
	public final String packageName;

	public AppIconFetcher(Context context, String packageName) {
		this.context = context;
		this.packageName = packageName;
	}

	@Override
	public final Class a() {
		return Drawable.class;
	}

	@Override
	public final void b() {
	}

	@Override
	public final void cancel() {
	}

	@Override
	public final int d() {
		return 1;
	}

	@Override
	public final void f(com.bumptech.glide.i priority, com.bumptech.glide.load.data.d_2 callback) {
		// Any failure, including an unknown package name, is passed to the callback rather than
		// thrown.
		try {
			Drawable iconDrawable = context.getPackageManager().getApplicationIcon(packageName);
			callback.e(iconDrawable);
		} catch (Exception ex) {
			callback.c(ex);
		}
	}

}
