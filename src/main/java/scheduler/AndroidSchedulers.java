/*
 * Provides an RxJava Scheduler for Android's main thread, built from the main Looper and
 * registered through RxAndroidPlugins so that installed hooks can replace it.
 */
package scheduler;

import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;

import java.util.concurrent.Callable;

public final class AndroidSchedulers {


	/**
	 * The holder class loads only when its field is first read, so the Looper-backed scheduler is
	 * created when the Callable below is first called.
	 */
	private static final class MainThreadHolder {
		static final Scheduler instance = io.reactivex.android.schedulers.AndroidSchedulers.from(Looper.getMainLooper());
	}


	/**
	 * initMainThreadScheduler runs during class initialization and hands the Callable to any
	 * installed init handler, or else calls it directly.
	 */
	private static final Scheduler mainThreadScheduler = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
		@Override
		public Scheduler call() throws Exception {
			return MainThreadHolder.instance;
		}
	});

	/**
	 * Passes the stored scheduler through RxAndroidPlugins.onMainThreadScheduler on every call rather than caching the
	 * result.
	 */
	public static Scheduler getMainThreadScheduler() {
		return RxAndroidPlugins.onMainThreadScheduler(mainThreadScheduler);
	}

}
