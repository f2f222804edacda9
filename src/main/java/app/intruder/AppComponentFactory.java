package app.intruder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Build;

import androidx.emoji2.text.EmojiCompat;
import androidx.lifecycle.y0_2;

import executor.f0_2;

import com.google.android.gms.internal.measurement.h4_2;

import g5.z_2;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import m.r3_2;

/**
 * One class that plays several roles; type picks which constructor path and which model loader it
 * uses.
 */
public final class AppComponentFactory implements ModelLoaderFactory {
	public Context context;
	public final int type;

	/**
	 * Leaves context null, so buildGraph throws until a context is assigned.
	 */
	public AppComponentFactory() {
		type = 1;
	}

	public AppComponentFactory(Context context, int type) {
		this.type = type;

		// Every type keeps the application context rather than the given one, so holding this
		// object does not keep an activity alive.
		switch (type) {
			case 7:
				this.context = context.getApplicationContext();
				break;
			case 8:
				this.context = context.getApplicationContext();
				break;
			default:
				Objects.requireNonNull(context);
				Context appContext = context.getApplicationContext();
				Objects.requireNonNull(appContext);
				this.context = appContext;
				break;
		}
	}

	/**
	 * Keeps the given context as is, without switching to the application context.
	 */
	public AppComponentFactory(Context context, int type, boolean ignored) {
		this.type = type;
		this.context = context;
	}

	public void a(EmojiCompat.MetadataRepoLoaderCallback initializer) {
		r1.a_2 threadFactory = new r1.a_2("EmojiCompatInitializer");
		// At most one worker thread; extra tasks wait in the unbounded deque in order.
		ThreadPoolExecutor threadPoolExecutor =
				new ThreadPoolExecutor(
						/* corePoolSize= */ 0,
						/* maximumPoolSize= */ 1,
						/* keepAliveTime= */ 15L,
						/* units= */ TimeUnit.SECONDS,
						/* workQueue= */ new LinkedBlockingDeque<Runnable>(),
						threadFactory);
		// With a core size of 0, no thread stays alive: the single worker exits after 15 idle
		// seconds.
		threadPoolExecutor.allowCoreThreadTimeOut(true);
		threadPoolExecutor.execute(new f0_2(this, initializer, threadPoolExecutor, 1));
	}

	public f4.j_2 buildGraph() {
		Context context = this.context;
		if (context == null) {
			throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
		}
		// Order matters: q, s and the shared providers are read back right after they are
		// assigned, so each must be set before its first use.
		f4.j_2 component = new f4.j_2();
		component.p = h4.a_2.a(f4.m_2.a);
		e.a_2 contextFactory = new e.a_2(context);
		component.q = contextFactory;
		b8.c_2 creationFactory = new b8.c_2(22, contextFactory);
		component.r = h4.a_2.a(new h4_2(contextFactory, 15, creationFactory));
		e.a_2 storeContext = component.q;
		component.s = new m4.e_2(storeContext, 1);
		p8.a_2 nameProvider = h4.a_2.a(new m4.e_2(storeContext, 0));
		m4.e_2 storeFactory = component.s;
		p8.a_2 storeProvider = h4.a_2.a(new m4.j_2(storeFactory, 0, nameProvider));
		component.t = storeProvider;
		z_2 clock = new z_2(23);
		e.a_2 schedulerContext = component.q;
		ProviderFactory schedulerFactory = new ProviderFactory(schedulerContext, storeProvider, clock, 23);
		p8.a_2 executorProvider = component.p;
		p8.a_2 registryProvider = component.r;
		y0_2 scheduler = new y0_2(executorProvider, registryProvider, schedulerFactory, storeProvider, storeProvider, 3);
		r3_2 uploader = new r3_2();
		uploader.p = schedulerContext;
		uploader.q = registryProvider;
		uploader.r = storeProvider;
		uploader.s = schedulerFactory;
		uploader.t = executorProvider;
		uploader.u = storeProvider;
		uploader.v = storeProvider;
		c7.m_2 initializer = new c7.m_2(executorProvider, storeProvider, schedulerFactory, storeProvider);
		component.u = h4.a_2.a(new ProviderFactory(scheduler, uploader, initializer, 10));
		return component;
	}

	public PackageInfo getPackageInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(packageName, flags);
	}

	/**
	 * A caller with our own uid is checked through y4.a_2.h. Other callers are looked up by
	 * package name on API 26+. Older APIs and uids with no name give false.
	 */
	public boolean isCallerInstantApp() {
		Context context = this.context;

		if (Binder.getCallingUid() == android.os.Process.myUid()) {
			return y4.a_2.h(context);
		} else if (Build.VERSION.SDK_INT >= 26) {
			final String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
			if (nameForUid != null) {
				return context.getPackageManager().isInstantApp(nameForUid);
			}
		}
		return false;
	}

	public Object get() {
		// Returns the ConnectivityManager whatever the type.
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@Override
	public ModelLoader build(MultiModelLoaderFactory factory) {
		return switch (type) {
			case 0 -> new AppUriModelLoader(context, 0);
			case 4 -> new AppUriModelLoader(context, 1);
			case 5 -> new AppUriModelLoader(context, 2);
			default -> new AppUriModelLoader(context, 3);
		};
	}

	@Override
	public void teardown() {
	}
}
