/*
 * Decides, on each subscription, between the local cache and the network. Used with
 * Observable.create, it either emits the one cached value and completes, or signals an error that
 * the caller treats as a cue to fetch remotely.
 */
package cache;

import android.content.Context;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits the cached value while the validator says the cache is valid and no refresh is asked;
 * otherwise, or when the cache holds nothing, it errors so that the caller fetches remotely.
 */
public class CacheSource<R> implements ObservableOnSubscribe<R> {

    public interface Validator {
        boolean isCacheValid();
    }

    private final CacheQuery<R> query;
    private final Validator validator;
    private final boolean refresh;

    public CacheSource(CacheQuery<R> query, Validator validator, Context context, boolean refresh) {
        this.query = query;
        this.validator = validator;
        this.refresh = refresh;
    }

    @Override
    public void subscribe(ObservableEmitter<R> emitter) throws Exception {
        // With refresh set, neither the validator nor the query runs. If the query throws, the
        // stream also ends with an error. Example: refresh false, cache valid, query returns null,
        // so the stream still errors.
        R value = !refresh && validator.isCacheValid() ? query.run() : null;
        if (value == null) {
            emitter.onError(new IllegalStateException("cache miss"));
        } else {
            emitter.onNext(value);
            emitter.onComplete();
        }
    }
}
