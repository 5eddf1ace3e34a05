/*
 * Exposes the shop list through a ShopsDataLoader the service builds itself, and answers the
 * logged-in question from the SessionService it was given. refresh resets only the shops loader
 * and leaves the session untouched.
 */
package services;

import api.ServiceContext;

import app.shopdb.DaoProvider;

import auth.AuthSession;

import data.loader.ShopsDataLoader;

import io.reactivex.Observable;

import it.belrolix.base.network.services.shop.model.Shop;

import java.util.List;

/**
 * The shops, through their cached loader, and the logged-in state.
 */
public class UserService implements LifecycleService {

    private final ShopsDataLoader shopsLoader;
    private final SessionService sessionService;

    public UserService(ServiceContext serviceContext, DaoProvider daoProvider, SessionService sessionService) {
        this.shopsLoader = new ShopsDataLoader(serviceContext, daoProvider, new AuthSession());
        this.sessionService = sessionService;
    }

    public Observable<List<Shop>> getShops(boolean refresh) {
        return shopsLoader.loadShops(refresh);
    }

    /**
     * Asks the SessionService on every call instead of keeping its own copy of the answer.
     */
    public boolean isLoggedIn() {
        return sessionService.isLoggedIn();
    }

    @Override
    public void refresh() {
        shopsLoader.refresh();
    }
}
