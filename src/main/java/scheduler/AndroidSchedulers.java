package scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import x7.Scheduler;
import y7.SchedulerPlugins;

public final class AndroidSchedulers {


	/**
	 * The holder class delays creating the main-looper Handler until first use. The JVM's class
	 * initialisation makes that creation happen once, even across threads.
	 */
	private static final class MainThreadHolder {
		static final Scheduler instance = new HandlerScheduler(new Handler(Looper.getMainLooper()));
	}


	private static final Scheduler mainThreadScheduler = SchedulerPlugins.d(new Callable<Scheduler>() {
		@Override
		public Scheduler call() throws Exception {
			return MainThreadHolder.instance;
		}
	});

	/**
	 * Passes the stored scheduler through SchedulerPlugins.e on every call rather than caching the
	 * result.
	 */
	public static Scheduler getMainThreadScheduler() {
		return SchedulerPlugins.e(mainThreadScheduler);
	}

}
