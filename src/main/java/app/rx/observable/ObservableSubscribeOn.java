/*
 * Moves the subscription to an upstream source onto a scheduler and forwards onNext, onError and
 * onComplete to the downstream observer unchanged, on whatever thread the source emits them.
 * subscribeActual gives the downstream a SubscribeOnObserver first, then schedules a SubscribeTask
 * that subscribes the source to that same observer. The observer keeps two disposables: the
 * scheduled task in its own reference and the source's in upstreamDisposable, so disposing it
 * cancels whichever stage is live.
 */
package app.rx.observable;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import java.util.concurrent.atomic.AtomicReference;
import observable.SourceOperator;

/**
 * Subscribes to the source on the given scheduler and relays its events to the downstream observer.
 */
public final class ObservableSubscribeOn<T> extends SourceOperator<T, T> {
	final Scheduler scheduler;

	public ObservableSubscribeOn(ObservableSource<T> source, Scheduler scheduler) {
		super(source);
		this.scheduler = scheduler;
	}

	@Override
	protected void subscribeActual(final Observer<? super T> observer) {

		final SubscribeOnObserver<T> parent = new SubscribeOnObserver<>(observer);

		// onSubscribe runs before scheduling so the downstream can dispose at once; if it does,
		// setOnce later finds the slot disposed and disposes the returned task instead of storing
		// it.
		observer.onSubscribe(parent);
		parent.setDisposable(scheduler.scheduleDirect(new SubscribeTask(parent)));
	}

	final class SubscribeTask implements Runnable {
		private final SubscribeOnObserver<T> parent;

		SubscribeTask(SubscribeOnObserver<T> parent) {
			this.parent = parent;
		}

		@Override
		public void run() {
			source.subscribe(parent);
		}
	}

	static final class SubscribeOnObserver<T> extends AtomicReference<Disposable>
			implements Observer<T>, Disposable {

		private static final long serialVersionUID = 8094547886072529208L;
		final Observer<? super T> downstream;

		final AtomicReference<Disposable> upstreamDisposable;
		SubscribeOnObserver(Observer<? super T> downstream) {
			this.downstream = downstream;
			this.upstreamDisposable = new AtomicReference<>();
		}

		@Override
		public void dispose() {
			DisposableHelper.dispose(upstreamDisposable);
			DisposableHelper.dispose(this);
		}

		@Override
		public boolean isDisposed() {
			// Checks only the task slot; dispose marks it DISPOSED even after the task has already
			// run.
			return DisposableHelper.isDisposed(get());
		}

		@Override
		public void onSubscribe(Disposable disposable) {
			DisposableHelper.setOnce(this.upstreamDisposable, disposable);
		}

		@Override
		public void onNext(T t) {
			downstream.onNext(t);
		}

		@Override
		public void onError(Throwable throwable) {
			downstream.onError(throwable);
		}

		@Override
		public void onComplete() {
			downstream.onComplete();
		}

		void setDisposable(Disposable disposable) {
			DisposableHelper.setOnce(this, disposable);
		}
	}
}
