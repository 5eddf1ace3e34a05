/*
 * Keeps the area catalog in the local area table. The remote list from the catalog service
 * replaces the table in full, and the table stays fresh for 8 hours. loadAreas reads the table
 * through the base class's cache-or-remote fallback.
 */
package data.loader;

import api.ServiceContext;

import auth.AuthSession;

import it.belrolix.base.network.services.catalog.model.Area;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import app.shopdb.DaoProvider;

public class AreaDataLoader extends CachedDataLoader<List<Area>> {

    @Override
    public void storeResult(List<Area> areas) {
        // The table is cleared before inserting, so it holds only the latest remote list and areas
        // dropped on the server don't linger.
        cacheStore.getAreaDao().clearAll();
        cacheStore.getAreaDao().insertAll(areas);
    }

    public AreaDataLoader(ServiceContext remoteSource, DaoProvider cacheStore, AuthSession authSession) {
        super(remoteSource,cacheStore,authSession);
    }

    private List<Area> readCachedAreas() {
        return cacheStore.getAreaDao().getAll();
    }

    @Override
    public Observable<List<Area>> fetchRemote() {
        return remoteSource.catalogService.getAreas();
    }

    @Override
    protected void onCacheCleared() {
        cacheStore.getAreaDao().clearAll();
    }

    @Override
    public long getTtlMillis() {
        // 8 hours is 28,800,000 ms, which isCacheValid adds to the last update time.
        return TimeUnit.HOURS.toMillis(8);
    }

    @Override
    public String getCacheKey() {
        return "AreaDataLoader";
    }

    public Observable<List<Area>> loadAreas(boolean refreshRemote) {
        // If the cached read fails, this fetches remotely, stores the result and then reruns
        // readCachedAreas.
        return loadWithFallback(refreshRemote, this::readCachedAreas);

    }
}
