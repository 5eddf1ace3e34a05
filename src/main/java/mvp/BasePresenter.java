/*
 * Collects presenters' subscriptions in one CompositeDisposable that dispose clears.
 */
package mvp;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the presenters: keeps their subscriptions so that dispose() cancels them all.
 */
public abstract class BasePresenter {

    protected CompositeDisposable disposables = new CompositeDisposable();

    public void dispose() {
        // clear disposes each subscription but keeps the container usable for new ones.
        disposables.clear();
    }
}
