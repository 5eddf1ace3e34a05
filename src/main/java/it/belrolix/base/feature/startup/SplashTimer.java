package it.belrolix.base.feature.startup;

import androidx.annotation.NonNull;

import disposables.SubscriptionHandle;

import app.disposable.DisposableContainer;

import java.util.concurrent.TimeUnit;

import mainthread.MainThreadScheduler;

import schedulers.IoScheduler;

import session.SessionCallback;

import reactive.ApiCall;
import reactive.ResultObserver;

/**
 * Calls onSessionReady on the listener once, 2 seconds after start().
 */
class SplashTimer {

    private SessionCallback listener;

    private DisposableContainer disposables;

    SplashTimer(SessionCallback listener) {
        this.listener = listener;

        this.disposables = new DisposableContainer();
    }

    public void start() {

        // Disposing the previous timer first means repeated start() calls, one per resume, never
        // stack callbacks.
        disposables.disposeAll();

        // Notifies the listener after a fixed splash delay
        ApiCall
                .timer(2L, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ResultObserver<Long>() {

                    @Override
                    public void onError(@NonNull Throwable t) {

                        // An error is also reported as ready, so startup cannot stall on a failed
                        // timer.
                        listener.onSessionReady();

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NonNull SubscriptionHandle d) {

                        disposables.add(d);

                    }

                    @Override
                    public void onNext(@NonNull Long l) {

                        listener.onSessionReady();

                    }
                });

    }

    /**
     * After cancel, no callback reaches the listener until start() is called again.
     */
    public void cancel() {

        disposables.disposeAll();

    }

}
