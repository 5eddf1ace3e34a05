/*
 * Serves the customer's profile through a ProfileDataLoader and sends profile, shop and card saves
 * and push requests, each with the token of its own AuthSession. Saves go through afterSave, which
 * passes a refused response on at once and holds a successful one until the profile has been
 * loaded again.
 */
package services;

import api.ServiceContext;

import app.shopdb.DaoProvider;

import auth.AuthSession;

import data.loader.ProfileDataLoader;

import io.reactivex.Observable;

import it.belrolix.base.network.services.profile.model.Cliente;
import it.belrolix.base.network.services.shop.model.Shop;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * The customer's profile: reading it through its cached loader, saving it, its shop and card, and
 * the push requests. Each successful save fetches the profile again, so that the session holds the
 * saved values before the save is reported.
 */
public class CheckoutService implements LifecycleService {

    private final ServiceContext serviceContext;
    private final AuthSession authSession = new AuthSession();
    private final ProfileDataLoader profileLoader;

    public CheckoutService(ServiceContext serviceContext, DaoProvider daoProvider, SessionService sessionService) {
        this.serviceContext = serviceContext;
        this.profileLoader = new ProfileDataLoader(serviceContext, daoProvider, authSession);
    }

    public Observable<Cliente> getCustomer() {
        return profileLoader.loadProfile();
    }

    public Observable<Response<Void>> saveCliente(Cliente cliente) {
        return afterSave(serviceContext.profileService.saveProfile(authSession.getToken(), cliente));
    }

    public Observable<Response<Void>> setShop(Shop shop) {
        return afterSave(serviceContext.profileService.setShop(authSession.getToken(), shop.getId()));
    }

    public Observable<Response<Void>> saveTessera(String code) {
        return afterSave(serviceContext.profileService.setTessera(authSession.getToken(), code));
    }

    public Observable<Response<Void>> postPushRequest(String body) {
        // The body string is sent as given, with a JSON content type.
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=UTF-8"), body);
        return serviceContext.accountService.postPushRequest(authSession.getToken(), requestBody);
    }

    private Observable<Response<Void>> afterSave(Observable<Response<Void>> save) {
        return save.flatMap(response -> {
            // A non-2xx response skips the reload and is emitted as it came.
            if (!response.isSuccessful()) {
                return Observable.just(response);
            }
            // Invalidating first makes the next load fetch instead of reusing the cached profile.
            profileLoader.invalidateCache();
            // The reload only delays the response: its value is dropped, and a failed reload still
            // emits the save's response, so the save is not reported as failed.
            return getCustomer().map(cliente -> response).onErrorReturnItem(response);
        });
    }

    @Override
    public void refresh() {
        profileLoader.refresh();
    }
}
