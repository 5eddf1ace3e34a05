/*
 * Waits 2 seconds once and then calls the listener's onSessionReady on the main thread, whether
 * the timer emits or fails. start replaces any pending wait and cancel drops it, so at most one
 * callback is pending per instance.
 */
package it.belrolix.base.feature.startup;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.disposable.DisposableContainer;

import java.util.concurrent.TimeUnit;

import scheduler.AndroidSchedulers;

import session.SessionCallback;

class SplashTimer {

    private SessionCallback listener;

    private DisposableContainer disposables;

    SplashTimer(SessionCallback listener) {
        this.listener = listener;

        this.disposables = new DisposableContainer();
    }

    public void start() {

        // Disposing first means a repeated start restarts the full 2 seconds instead of queueing a
        // second callback.
        disposables.disposeAll();

        // Notifies the listener after a fixed splash delay
        Observable
                .timer(2L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.getMainThreadScheduler())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onError(@NonNull Throwable t) {

                        // An error counts as the wait having ended, so the listener is told in
                        // either case.
                        listener.onSessionReady();

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                        disposables.add(d);

                    }

                    @Override
                    public void onNext(@NonNull Long l) {

                        listener.onSessionReady();

                    }
                });

    }

    public void cancel() {

        disposables.disposeAll();

    }

}
