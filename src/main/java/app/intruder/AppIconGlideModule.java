package app.intruder;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;

/**
 * Registers the package-name icon loader (AppComponentFactory type 0) ahead of Glide's own String
 * loaders, so that Glide.with(ctx).load(packageName) shows that app's icon. Glide finds this module
 * through its "GlideModule" meta-data entry in AndroidManifest.xml.
 */
public final class AppIconGlideModule implements GlideModule {

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
	}

	@Override
	public void registerComponents(Context context, Glide glide, Registry registry) {
		registry.prepend(String.class, Drawable.class, new AppComponentFactory(context, 0));
	}
}
