/*
 * Declares the loyalty server's endpoints as Retrofit interfaces and builds one implementation of
 * each from the shared Retrofit of AppContainer. Callers pick a service field, call a method and
 * subscribe. Each method returns a cold RxJava Observable, so no request goes out until
 * subscription. Paths are relative and resolve against the base URL that the container configured,
 * and replies go through the container's Gson converter into the model classes. Calls that return
 * Response<Void> report only the HTTP status and read no body.
 */
package api;

import app.shopdb.DaoProvider;

import container.AppContainer;

import it.belrolix.base.network.services.account.model.LoginResponse;
import it.belrolix.base.network.services.account.model.RegisterResponse;
import it.belrolix.base.network.services.catalog.model.Area;
import it.belrolix.base.network.services.catalog.model.Reward;
import it.belrolix.base.network.services.profile.model.Cliente;
import it.belrolix.base.network.services.shop.model.Flyer;
import it.belrolix.base.network.services.shop.model.Shop;
import it.belrolix.base.network.services.tessera.model.Tessera;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The REST services of the loyalty server, built on the container's Retrofit. Calls for the
 * customer carry the session token in the Authorization header.
 */
public class ServiceContext {

    public interface AccountService {
        /**
         * Email, password and client id travel as query parameters, so they are part of the
         * request URL rather than the body.
         */
        @POST("ITSLoyaltyMA/api/v1/Account/Login")
        Observable<LoginResponse> login(@Query("email") String email, @Query("password") String passwordHash,
                                        @Query("clientid") String clientId);

        /**
         * Gson serializes the map as a JSON object with one key per entry and sends it as the
         * request body.
         */
        @POST("ITSLoyaltyMA/api/v1/Account/Register")
        Observable<RegisterResponse> register(@Query("clientid") String clientId, @Body Map<String, Object> data);

        @POST("ITSLoyaltyMA/api/v1/Account/ResetPassword")
        Observable<Response<Void>> resetPassword(@Query("email") String email);

        /**
         * The token string goes into the Authorization header exactly as passed, so any scheme
         * prefix must already be part of it.
         */
        @POST("ITSLoyaltyMA/api/v1/Account/ChangePassword")
        Observable<Response<Void>> changePassword(@Header("Authorization") String token, @Query("email") String email,
                                                  @Query("password") String passwordHash, @Query("tipo") int accountType);

        /**
         * The body is sent as given, with the media type the caller set on it; no converter
         * touches it.
         */
        @POST("ITSLoyaltyMA/api/v1/Push/Request")
        Observable<Response<Void>> postPushRequest(@Header("Authorization") String token, @Body RequestBody body);
    }

    public interface CatalogService {
        @GET("ITSLoyaltyMA/api/v1/Catalog/Areas")
        Observable<List<Area>> getAreas();

        @GET("ITSLoyaltyMA/api/v1/Catalog/Rewards")
        Observable<List<Reward>> getRewards(@Header("Authorization") String token);
    }

    public interface ShopService {
        @GET("ITSLoyaltyMA/api/v1/Shop/Shops")
        Observable<List<Shop>> getShops(@Header("Authorization") String token);

        @GET("ITSLoyaltyMA/api/v1/Shop/Flyers")
        Observable<List<Flyer>> getFlyers(@Header("Authorization") String token);
    }

    public interface ProfileService {
        @GET("ITSLoyaltyMA/api/v1/Profile/Get")
        Observable<Cliente> getProfile(@Header("Authorization") String token);

        @POST("ITSLoyaltyMA/api/v1/Profile/Save")
        Observable<Response<Void>> saveProfile(@Header("Authorization") String token, @Body Cliente cliente);

        @POST("ITSLoyaltyMA/api/v1/Profile/SetShop")
        Observable<Response<Void>> setShop(@Header("Authorization") String token, @Query("shopId") String shopId);

        @POST("ITSLoyaltyMA/api/v1/Profile/SetTessera")
        Observable<Response<Void>> setTessera(@Header("Authorization") String token, @Query("codice") String code);
    }

    public interface TesseraService {
        @GET("ITSLoyaltyMA/api/v1/Tessera/Get")
        Observable<Tessera> getTessera(@Header("Authorization") String token);
    }

    public final AccountService accountService;
    public final CatalogService catalogService;
    public final ShopService shopService;
    public final ProfileService profileService;
    public final TesseraService tesseraService;

    /**
     * AppContainer.Factory.setup must have run before this, because getInstance gives null until
     * then. Each create call returns a proxy that turns interface calls into HTTP requests, and
     * building them once here lets every caller share the same five services.
     */
    public ServiceContext(DaoProvider daoProvider) {
        Retrofit retrofit = AppContainer.getInstance().getApiFactory();
        accountService = retrofit.create(AccountService.class);
        catalogService = retrofit.create(CatalogService.class);
        shopService = retrofit.create(ShopService.class);
        profileService = retrofit.create(ProfileService.class);
        tesseraService = retrofit.create(TesseraService.class);
    }
}
