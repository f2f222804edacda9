package app.intruder;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.MediaStoreFileLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Glide model loader whose kind picks the model. Kind 0 takes package-name strings and returns
 * icons. Kind 1 takes URIs. Kind 2 takes non-video URIs and kind 3 takes video URIs.
 */
public final class AppUriModelLoader implements ModelLoader {
	public final int kind;
	public final Context context;

	public AppUriModelLoader(Context context, int kind) {
		this.kind = kind;

		// Only kind 1 keeps the context as given; the others hold the application context.
		switch (kind) {
			case 1 -> this.context = context;
			case 2 -> this.context = context.getApplicationContext();
			case 3 -> this.context = context.getApplicationContext();
			default -> this.context = context.getApplicationContext();
		}
	}

	@Override
	public boolean handles(Object model) {
		return switch (kind) {
			case 0 -> {
				final String stringModel = (String) model;

				// A string counts as a package name when it has a dot, no slash, and no "http"
				// prefix. For example, "com.example.app" matches but "a/b.png" does not.
				yield stringModel.contains(".") && !stringModel.startsWith("http") && !stringModel.contains("/");
			}
			case 1 -> MediaStoreUtil.isMediaStoreUri((Uri) model);
			case 2 -> {
				final Uri uriModel = (Uri) model;
				yield MediaStoreUtil.isMediaStoreUri(uriModel) && !uriModel.getPathSegments().contains("video");
			}
			default -> {
				final Uri uriModel = (Uri) model;
				yield MediaStoreUtil.isMediaStoreUri(uriModel) && uriModel.getPathSegments().contains("video");
			}
		};
	}

	@Override
	public LoadData buildLoadData(Object model, int width, int height, Options options) {
		switch (kind) {
			case 0 -> {
				final String s = (String) model;
				return new LoadData(
						new ObjectKey(s),
						new AppIconFetcher(context, s));
			}
			case 1 -> {
				final Uri uriModel = (Uri) model;
				return new LoadData(
						new ObjectKey(uriModel),
						new MediaStoreFileLoader(context).buildLoadData(uriModel, width, height, options).fetcher);
			}
			case 2 -> {
				final Uri uriModel = (Uri) model;
				// Thumbnails are only served for explicitly sized requests of at most 512x384
				if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE &&
						width <= 512 && height <= 384) {
					return new LoadData(
							new ObjectKey(uriModel),
							ThumbFetcher.buildImageFetcher(context, uriModel));
				}
			}
			default -> {
				final Uri uriModel = (Uri) model;
				if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE &&
						width <= 512 && height <= 384) {
					// A video thumbnail is served only when the option VideoDecoder.TARGET_FRAME is exactly -1.
					// A missing option or any other value falls through to null.
					Long duration = options.get(VideoDecoder.TARGET_FRAME);

					if (duration != null && duration == -1L) {
						return new LoadData(
								new ObjectKey(uriModel),
								ThumbFetcher.buildVideoFetcher(context, uriModel));
					}
				}
			}
		}
		// Null means this loader declines the model, including requests that are unsized or too
		// large.
		return null;
	}
}
