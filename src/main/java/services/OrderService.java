/*
 * Fills the LifecycleService slot with a constructor that keeps none of its arguments and a
 * refresh that does nothing.
 */
package services;

import api.ServiceContext;

import app.shopdb.DaoProvider;

/**
 * Orders: the app keeps none yet, so there is nothing to refresh.
 */
public class OrderService implements LifecycleService {

    public OrderService(ServiceContext serviceContext, DaoProvider daoProvider, SessionService sessionService) {
    }

    @Override
    public void refresh() {
    }
}
