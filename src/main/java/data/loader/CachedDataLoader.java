/*
 * Base for loaders that serve data from a local store and fall back to a remote call.
 * loadWithFallback runs a CacheSource with the subclass query and this object as its validator. On
 * error it takes the shared fetchOnce(fetchRemote()) stream: each result is stored through
 * storeResult, timestamped under getCacheKey, and then the query reruns on the stored data.
 * isCacheValid compares that timestamp plus getTtlMillis with the current time. Calls that overlap
 * while a fetch is pending share one ReplaySubject, so only one remote request runs at a time.
 */
package data.loader;

import cache.CacheQuery;
import cache.CacheSource;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.ReplaySubject;

import app.shopdb.DaoProvider;

import api.ServiceContext;

import auth.AuthSession;

import io.reactivex.disposables.Disposable;

import sdk.SdkBootstrap;

public abstract class CachedDataLoader<T> implements CacheSource.Validator {
    private final String tag = getClass().getCanonicalName();
    /**
     * Guards cachedResult so concurrent fallbacks can't each start a remote request.
     */
    private final Object lock = new Object();
    protected ServiceContext remoteSource;
    protected DaoProvider cacheStore;
    protected AuthSession authSession;
    /**
     * Stream of the pending or last remote fetch; it is replaced only after it has completed or
     * failed.
     */
    private ReplaySubject<T> cachedResult;

    public CachedDataLoader(ServiceContext remoteSource, DaoProvider cacheStore, AuthSession authSession) {
        this.remoteSource = remoteSource;
        this.cacheStore = cacheStore;
        this.authSession = authSession;
    }

    @Override
    public boolean isCacheValid() {
        long now = System.currentTimeMillis();
        long lastUpdated = getLastUpdated();
        long ttl = getTtlMillis();
        // Example: with lastUpdated 1,000, ttl 28,800,000 and now 28,801,001, the sum 28,801,000
        // is not greater than now, so the cache counts as invalid.
        boolean cacheValid = (lastUpdated + ttl) > now;
        return cacheValid;
    }

    /**
     * Starts the remote call unless a previous one is still pending;
     * the result is stored in the cache before it is emitted.
     */
    private Observable<T> fetchOnce(Observable<T> remoteCall) {
        synchronized (lock) {
            // A subject still pending is returned as is, so a second caller joins the running
            // request. A fresh fetch starts only when there is none yet, or when the previous one
            // finished or failed.
            if (cachedResult == null || cachedResult.hasComplete() || cachedResult.hasThrowable()) {
                cachedResult = ReplaySubject.create();
                // The subscription starts here, not when the caller subscribes. ReplaySubject
                // replays results to callers that subscribe later.
                remoteCall
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Observer<T>() {
                            @Override
                            public void onNext(T result) {
                                // Storing and timestamping before emitting means a downstream
                                // reread of the cache already sees the new data and a valid
                                // timestamp.
                                storeResult(result);
                                markUpdated();
                                cachedResult.onNext(result);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // After an error the subject counts as terminated, so the next
                                // call starts a new fetch.
                                cachedResult.onError(e);
                            }

                            @Override
                            public void onComplete() {
                                cachedResult.onComplete();
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                            }
                        });
            }
            return cachedResult;
        }
    }

    public abstract Observable<T> fetchRemote();

    /**
     * Epoch millisecond of the last stored update for this loader's cache key.
     */
    private long getLastUpdated() {
        // Timestamps are keyed by getCacheKey, so each subclass needs its own key, or loaders
        // would share freshness.
        return SdkBootstrap.getInstance().getLastUpdate(getCacheKey());
    }

    /**
     * Actually store result to cache
     */
    public abstract void storeResult(T result);

    private void markUpdated() {
        SdkBootstrap.getInstance().saveLastUpdate(getCacheKey());
    }

    /**
     * Removes the stored timestamp, then lets the subclass clear its own stored data.
     */
    public void refresh() {
        SdkBootstrap.getInstance().clearLastUpdate(this.getCacheKey());
        this.onCacheCleared();
    }

    protected abstract void onCacheCleared();

    public abstract long getTtlMillis();

    public abstract String getCacheKey();

    /**
     * Reads through the cached source; if that fails, fetches remotely and reads the cache again.
     */
    protected <R> Observable<R> loadWithFallback(boolean refreshRemote, CacheQuery<R> fetchCached) {
        // Any error from the cached read makes the loader fall back to the remote call.
        return Observable.create(new CacheSource<>(fetchCached, this, cacheStore.getContext(), refreshRemote))
                .onErrorResumeNext(error -> {return chainLoad(fetchOnce(fetchRemote()), fetchCached);});
    }

    private <R> Observable<R> chainLoad(Observable<T> first, CacheQuery<R> second) {
        // Each remote emission is discarded and replaced by rerunning the cache query, so callers
        // get the query's type R rather than the remote type T.
        return first.map(dataModel -> second.run());
    }
}
