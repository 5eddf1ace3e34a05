/*
 * Builds and holds the app-wide networking objects: one OkHttp client and one Retrofit built on
 * it. Factory.setup must run first. Until then getInstance returns null, and each later setup
 * replaces the instance.
 */
package container;

import android.content.Context;

import auth.AuthInterceptor;

import com.google.gson.Gson;

import it.papayaweb.masupermercati.R;

import network.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * One HTTP client (session gate first, then the 401 retry) and one Retrofit on the base-URL
 * setting, shared by the whole app.
 */
public class AppContainer {

    private static AppContainer instance;

    /**
     * Both interceptors are kept as fields so that other code can configure them afterwards, for
     * example by setting the session gate.
     */
    private final SessionInterceptor sessionInterceptor = new SessionInterceptor();
    private final AuthInterceptor authInterceptor = new AuthInterceptor();
    private final Retrofit apiFactory;

    private AppContainer(Context context) {
        // OkHttp runs application interceptors in the order they are added, so a request that
        // fails the session gate never reaches the auth interceptor.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(sessionInterceptor)
                .addInterceptor(authInterceptor)
                .build();
        // Gson turns JSON bodies into model objects, and the RxJava2 adapter lets service methods
        // return Observables.
        apiFactory = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static AppContainer getInstance() {
        return instance;
    }

    public SessionInterceptor getSessionInterceptor() {
        return sessionInterceptor;
    }

    public AuthInterceptor getAuthInterceptor() {
        return authInterceptor;
    }

    public Retrofit getApiFactory() {
        return apiFactory;
    }

    public static final class Factory {

        private Factory() {
        }

        public static AppContainer setup(Context context) {
            instance = new AppContainer(context);
            return instance;
        }
    }
}
