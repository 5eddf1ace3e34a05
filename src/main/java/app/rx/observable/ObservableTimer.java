/*
 * Emits the single value 0L after the given delay on the scheduler's thread, then completes.
 * TimerObserver is both the Runnable handed to scheduleDirect and the Disposable given downstream,
 * and its reference slot holds the pending task.
 */
package app.rx.observable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Emit 0L after the time period has elapsed.
 */
public final class ObservableTimer extends Observable<Long> {
	final long delay;
	final TimeUnit unit;
	final Scheduler scheduler;

	public ObservableTimer(long delay, TimeUnit unit, Scheduler scheduler) {
		this.delay = delay;
		this.unit = unit;
		this.scheduler = scheduler;
	}

	@Override
	protected void subscribeActual(Observer<? super Long> observer) {
		TimerObserver parent = new TimerObserver(observer);
		observer.onSubscribe(parent);
		parent.setDisposable(scheduler.scheduleDirect(parent, delay, unit));
	}

	static final class TimerObserver extends AtomicReference<Disposable>
			implements Disposable, Runnable {

		private static final long serialVersionUID = -2809475196591179431L;

		final Observer<? super Long> downstream;

		TimerObserver(Observer<? super Long> downstream) {
			this.downstream = downstream;
		}

		@Override
		public void run() {
			if (!isDisposed()) {
				downstream.onNext(0L);
				// Swapping in EmptyDisposable before onComplete means a later dispose no longer
				// reaches the finished task, and isDisposed stays false.
				lazySet(EmptyDisposable.INSTANCE);
				downstream.onComplete();
			}
		}
		@Override
		public void dispose() {
			DisposableHelper.dispose(this);
		}

		@Override
		public boolean isDisposed() {
			return get() == DisposableHelper.DISPOSED;
		}

		public void setDisposable(Disposable disposable) {
			// trySet only fills an empty slot, so when run has already stored EmptyDisposable the
			// task handle is dropped; if dispose came first, the handle is disposed.
			DisposableHelper.trySet(this, disposable);
		}
	}
}
