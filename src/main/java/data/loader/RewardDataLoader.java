/*
 * Caches rewards in the local reward table. The full reward list is fetched with the session token
 * and replaces the table, and loadRewards filters it by area id through the base class fallback.
 * Its freshness window is 8 hours.
 */
package data.loader;

import api.ServiceContext;

import auth.AuthSession;

import it.belrolix.base.network.services.catalog.model.Reward;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import app.shopdb.DaoProvider;

public class RewardDataLoader extends CachedDataLoader<List<Reward>> {

    @Override
    public void storeResult(List<Reward> rewards) {
        // Clearing before inserting keeps only the latest remote list.
        cacheStore.getRewardDao().clearAll();
        cacheStore.getRewardDao().insertAll(rewards);
    }

    public RewardDataLoader(ServiceContext remoteSource, DaoProvider cacheStore, AuthSession authSession) {
        super(remoteSource,cacheStore,authSession);
    }

    private List<Reward> readCachedRewards(String areaId) {
        return cacheStore.getRewardDao().findByAreaId(areaId);
    }

    @Override
    public Observable<List<Reward>> fetchRemote() {
        // The remote call returns all rewards, and filtering happens only in the local query.
        return remoteSource.catalogService.getRewards(authSession.getToken());
    }

    @Override
    protected void onCacheCleared() {
        cacheStore.getRewardDao().clearAll();
    }

    @Override
    public long getTtlMillis() {
        return TimeUnit.HOURS.toMillis(8);
    }

    @Override
    public String getCacheKey() {
        return "RewardDataLoader";
    }

    public Observable<List<Reward>> loadRewards(boolean refreshRemote, String shopId) {
        // The shopId argument is passed as the area id to findByAreaId.
        return loadWithFallback(refreshRemote, () -> readCachedRewards(shopId));
    }
}
