/*
 * Gives the catalogue of areas, rewards and flyers through three cached loaders sharing one
 * AuthSession, and says whether the session token has expired. refresh passes to all three loaders
 * together, so a session event reaches every catalogue cache at once.
 */
package services;

import api.ServiceContext;

import app.shopdb.DaoProvider;

import auth.AuthSession;

import data.loader.AreaDataLoader;
import data.loader.FlyerDataLoader;
import data.loader.RewardDataLoader;

import io.reactivex.Observable;

import it.belrolix.base.network.services.catalog.model.Area;
import it.belrolix.base.network.services.catalog.model.Reward;
import it.belrolix.base.network.services.shop.model.Flyer;

import java.util.List;

/**
 * The catalogue (areas, rewards, flyers) through their cached loaders, and the token expiry check.
 */
public class ProductService implements LifecycleService {

    private final AreaDataLoader areaLoader;
    private final RewardDataLoader rewardLoader;
    private final FlyerDataLoader flyerLoader;
    private final SessionService sessionService;

    public ProductService(ServiceContext serviceContext, DaoProvider daoProvider, SessionService sessionService) {
        AuthSession authSession = new AuthSession();
        this.areaLoader = new AreaDataLoader(serviceContext, daoProvider, authSession);
        this.rewardLoader = new RewardDataLoader(serviceContext, daoProvider, authSession);
        this.flyerLoader = new FlyerDataLoader(serviceContext, daoProvider, authSession);
        this.sessionService = sessionService;
    }

    /** True when the session token is missing or past its expiry. */
    public boolean checkToken() {
        // Defers to SessionService: true when no token is stored or the clock has reached its
        // expiry; the token is not renewed here.
        return sessionService.isTokenExpired();
    }

    public Observable<List<Area>> getAreas(boolean refresh) {
        return areaLoader.loadAreas(refresh);
    }

    public Observable<List<Reward>> getRewards(boolean refresh, String areaId) {
        return rewardLoader.loadRewards(refresh, areaId);
    }

    public Observable<Flyer> getFlyer(String shopId) {
        return flyerLoader.loadFlyer(shopId);
    }

    @Override
    public void refresh() {
        areaLoader.refresh();
        rewardLoader.refresh();
        flyerLoader.refresh();
    }
}
