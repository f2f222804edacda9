package app.intruder;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * Glide data fetcher that loads an installed application's icon, looked up by package name.
 */
public final class AppIconFetcher implements DataFetcher<Drawable> {
	public final Context context;
	public final String packageName;

	public AppIconFetcher(Context context, String packageName) {
		this.context = context;
		this.packageName = packageName;
	}

	@Override
	public final Class<Drawable> getDataClass() {
		return Drawable.class;
	}

	@Override
	public final void cleanup() {
	}

	@Override
	public final void cancel() {
	}

	@Override
	public final DataSource getDataSource() {
		return DataSource.LOCAL;
	}

	@Override
	public final void loadData(Priority priority, DataCallback<? super Drawable> callback) {
		// Any failure, including an unknown package name, is passed to the callback rather than
		// thrown.
		try {
			Drawable iconDrawable = context.getPackageManager().getApplicationIcon(packageName);
			callback.onDataReady(iconDrawable);
		} catch (Exception ex) {
			callback.onLoadFailed(ex);
		}
	}

}
