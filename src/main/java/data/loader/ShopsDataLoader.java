/*
 * Caches the shop list in the catalog DAO. The list is fetched with the session token and replaces
 * the stored shops, and loadShops reads them back through the base class fallback. Its freshness
 * window is 8 hours.
 */
package data.loader;

import api.ServiceContext;

import auth.AuthSession;

import it.belrolix.base.network.services.shop.model.Shop;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import app.shopdb.DaoProvider;

public class ShopsDataLoader extends CachedDataLoader<List<Shop>> {

    @Override
    public void storeResult(List<Shop> shops) {
        // The catalog is cleared before saving, so shops removed remotely don't remain.
        cacheStore.getCatalogDao().clear();
        cacheStore.getCatalogDao().saveShops(shops);
    }

    public ShopsDataLoader(ServiceContext remoteSource, DaoProvider cacheStore, AuthSession authSession) {
        super(remoteSource,cacheStore,authSession);
    }

    private List<Shop> readCachedShops() {
        return cacheStore.getCatalogDao().loadShops();
    }

    @Override
    public Observable<List<Shop>> fetchRemote() {
        // The current session token is read on every fetch.
        return remoteSource.shopService.getShops(authSession.getToken());
    }

    @Override
    protected void onCacheCleared() {
        cacheStore.getCatalogDao().clear();
    }

    @Override
    public long getTtlMillis() {
        return TimeUnit.HOURS.toMillis(8);
    }

    @Override
    public String getCacheKey() {
        return "ShopsDataLoader";
    }

    public Observable<List<Shop>> loadShops(boolean refreshRemote) {
        // If reading the stored shops fails, this fetches remotely, saves and reloads them.
        return loadWithFallback(refreshRemote, this::readCachedShops);
    }
}
