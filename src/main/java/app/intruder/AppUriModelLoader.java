package app.intruder;

import android.content.Context;
import android.net.Uri;

import n3.e0_2;

/**
 * Glide model loader whose kind picks the model. Kind 0 takes package-name strings and returns
 * icons. Kind 1 takes URIs. Kind 2 takes non-video URIs and kind 3 takes video URIs.
 */
public final class AppUriModelLoader implements k3.o_2 {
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
	public boolean a(Object model) {
		return switch (kind) {
			case 0 -> {
				final String stringModel = (String) model;

				// A string counts as a package name when it has a dot, no slash, and no "http"
				// prefix. For example, "com.example.app" matches but "a/b.png" does not.
				yield stringModel.contains(".") && !stringModel.startsWith("http") && !stringModel.contains("/");
			}
			case 1 -> y.a_2.m((Uri) model);
			case 2 -> {
				final Uri uriModel = (Uri) model;
				yield y.a_2.m(uriModel) && !uriModel.getPathSegments().contains("video");
			}
			default -> {
				final Uri uriModel = (Uri) model;
				yield y.a_2.m(uriModel) && uriModel.getPathSegments().contains("video");
			}
		};
	}

	@Override
	public k3.n_2 b(Object model, int width, int height, e3.h options) {
		switch (kind) {
			case 0 -> {
				final String s = (String) model;
				return new k3.n_2(
						new z3.b_2(s),
						new AppIconFetcher(context, s));
			}
			case 1 -> {
				final Uri uriModel = (Uri) model;
				return new k3.n_2(
						new z3.b_2(uriModel),
						new k3.k_2(context, 0, uriModel));
			}
			case 2 -> {
				final Uri uriModel = (Uri) model;
				// Thumbnails are only served for explicitly sized requests of at most 512x384
				if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE &&
						width <= 512 && height <= 384) {
					return new k3.n_2(
							new z3.b_2(uriModel),
							f3.b_2.c(context, uriModel, new f3.a_2(context.getContentResolver(), 0)));
				}
			}
			default -> {
				final Uri uriModel = (Uri) model;
				if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE &&
						width <= 512 && height <= 384) {
					// A video thumbnail is served only when the option under e0_2.d is exactly -1.
					// A missing option or any other value falls through to null.
					Long duration = (Long) options.c(e0_2.d);

					if (duration != null && duration == -1L) {
						return new k3.n_2(
								new z3.b_2(uriModel),
								f3.b_2.c(context, uriModel, new f3.a_2(context.getContentResolver(), 1)));
					}
				}
			}
		}
		// Null means this loader declines the model, including requests that are unsized or too
		// large.
		return null;
	}
}
