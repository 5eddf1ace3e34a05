/*
 * Keeps the customer's tessera in CustomerSession rather than in the database. It is fetched with
 * the session token and stored in the session, and loadTessera reads it back through the base
 * class fallback. Refreshing clears customer data through SdkBootstrap.
 */
package data.loader;

import api.ServiceContext;

import auth.AuthSession;

import it.belrolix.base.network.services.tessera.model.Tessera;

import java.util.concurrent.TimeUnit;

import session.CustomerSession;

import sdk.SdkBootstrap;

import io.reactivex.Observable;

import app.shopdb.DaoProvider;

public class TesseraDataLoader extends CachedDataLoader<Tessera> {

    @Override
    public void storeResult(Tessera tessera) {
        // A null tessera or one without an id is not stored. The base class still records the
        // update timestamp after this call.
        if(tessera != null && tessera.getId() != null) {
            CustomerSession.getInstance().setTessera(tessera);
        }
    }

    public TesseraDataLoader(ServiceContext remoteSource, DaoProvider cacheStore, AuthSession authSession) {
        super(remoteSource,cacheStore,authSession);
    }

    private static Tessera readCachedTessera() {
        return CustomerSession.getInstance().getTessera();
    }

    @Override
    public Observable<Tessera> fetchRemote() {
        return remoteSource.tesseraService.getTessera(authSession.getToken());
    }

    @Override
    protected void onCacheCleared() {
        // This is the same SdkBootstrap call that ProfileDataLoader.onCacheCleared makes.
        SdkBootstrap.getInstance().clearCustomerData();
    }

    @Override
    public long getTtlMillis() {
        return TimeUnit.HOURS.toMillis(8);
    }

    @Override
    public String getCacheKey() {
        return "TesseraDataLoader";
    }

    public Observable<Tessera> loadTessera(boolean refreshRemote) {
        // The lambda reads the session at each run, so a reread after a remote fetch sees the
        // newly stored tessera.
        return loadWithFallback(refreshRemote, () -> readCachedTessera());
    }
}
