/*
 * Gives the customer's card as an Observable by delegating to a TesseraDataLoader built in the
 * constructor, and refresh resets that same loader, so both calls act on one shared cache.
 */
package services;

import api.ServiceContext;

import app.shopdb.DaoProvider;

import auth.AuthSession;

import data.loader.TesseraDataLoader;

import io.reactivex.Observable;

import it.belrolix.base.network.services.tessera.model.Tessera;

/**
 * The customer's card with its coupons, through its cached loader.
 */
public class StoreService implements LifecycleService {

    private final TesseraDataLoader tesseraLoader;

    public StoreService(ServiceContext serviceContext, DaoProvider daoProvider, SessionService sessionService) {
        this.tesseraLoader = new TesseraDataLoader(serviceContext, daoProvider, new AuthSession());
    }

    public Observable<Tessera> getTessera(boolean refresh) {
        // The refresh flag reaches the loader unchanged.
        return tesseraLoader.loadTessera(refresh);
    }

    @Override
    public void refresh() {
        tesseraLoader.refresh();
    }
}
