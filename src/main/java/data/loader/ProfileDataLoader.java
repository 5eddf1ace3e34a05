/*
 * Keeps the customer profile in CustomerSession rather than in the database. The profile is
 * fetched with the session token and stored in the session, and its card code is passed to
 * SdkBootstrap. loadProfile reads it back from the session through the base class fallback, and
 * invalidateCache drops only the freshness timestamp.
 */
package data.loader;

import api.ServiceContext;

import auth.AuthSession;

import it.belrolix.base.network.services.profile.model.Cliente;

import java.util.concurrent.TimeUnit;

import session.CustomerSession;

import sdk.SdkBootstrap;

import io.reactivex.Observable;

import app.shopdb.DaoProvider;

public class ProfileDataLoader extends CachedDataLoader<Cliente> {

    @Override
    public void storeResult(Cliente cliente) {
        // A null profile or one without an id is not stored. The base class still records the
        // update timestamp after this call.
        if(cliente != null && cliente.getId() != null) {
            CustomerSession.getInstance().setCliente(cliente);
            // The card code is saved only when both the tessera and its code are present.
            if(cliente.getTessera() != null && cliente.getTessera().getCodice() != null){
                SdkBootstrap.getInstance().setCardCode(cliente.getTessera().getCodice());
            }
        }
    }

    public ProfileDataLoader(ServiceContext remoteSource, DaoProvider cacheStore, AuthSession authSession) {
        super(remoteSource,cacheStore,authSession);
    }

    private static Cliente readCachedProfile() {
        return CustomerSession.getInstance().getCliente();
    }

    @Override
    public Observable<Cliente> fetchRemote() {
        return remoteSource.profileService.getProfile(authSession.getToken());
    }

    @Override
    protected void onCacheCleared() {
        // Clears customer data through SdkBootstrap instead of a DAO, the same call
        // TesseraDataLoader makes.
        SdkBootstrap.getInstance().clearCustomerData();
    }

    @Override
    public long getTtlMillis() {
        return TimeUnit.HOURS.toMillis(8);
    }

    @Override
    public String getCacheKey() {
        return "ProfileDataLoader";
    }

    public Observable<Cliente> loadProfile() {
        // Always passes false for refreshRemote.
        return loadWithFallback(false, ProfileDataLoader::readCachedProfile);
    }

    public void invalidateCache() {
        // Unlike refresh, this removes only the timestamp and leaves the profile in
        // CustomerSession.
        SdkBootstrap.getInstance().clearLastUpdate(getCacheKey());
    }
}
