/*
 * Caches flyers in the local flyer table. The full flyer list is fetched with the session token
 * and replaces the table, and loadFlyer returns one flyer looked up by shop id. Its freshness
 * window is 8 hours.
 */
package data.loader;

import api.ServiceContext;

import auth.AuthSession;

import it.belrolix.base.network.services.shop.model.Flyer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import app.shopdb.DaoProvider;

public class FlyerDataLoader extends CachedDataLoader<List<Flyer>> {

    @Override
    public void storeResult(List<Flyer> flyers) {
        // Clearing first leaves only the latest remote list in the table.
        cacheStore.getFlyerDao().clearAll();
        cacheStore.getFlyerDao().insertAll(flyers);
    }

    public FlyerDataLoader(ServiceContext remoteSource, DaoProvider cacheStore, AuthSession authSession) {
        super(remoteSource,cacheStore,authSession);
    }

    private Flyer readCachedFlyer(String shopId) {
        return cacheStore.getFlyerDao().findByShopId(shopId);
    }

    @Override
    public Observable<List<Flyer>> fetchRemote() {
        // The current session token is read on every fetch.
        return remoteSource.shopService.getFlyers(authSession.getToken());
    }

    @Override
    protected void onCacheCleared() {
        cacheStore.getFlyerDao().clearAll();
    }

    @Override
    public long getTtlMillis() {
        return TimeUnit.HOURS.toMillis(8);
    }

    @Override
    public String getCacheKey() {
        return "FlyerDataLoader";
    }

    public Observable<Flyer> loadFlyer(String flyerCode) {
        // refreshRemote is always false here, and the flyerCode argument is used as the shop id in
        // findByShopId.
        return loadWithFallback(false, () -> readCachedFlyer(flyerCode));
    }
}
