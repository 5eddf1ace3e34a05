/*
 * Static registry that starts the SDK, database access and network container, then builds the six
 * app services and shares them through public static fields. The session and auth callbacks given
 * to the container read sessionService and productService when they are called, so they only work
 * once init has assigned those fields. SessionService's callback refreshes every service in the
 * array. refreshAll needs init first, because the array is null before it; registerListener does
 * nothing while sessionService is null.
 */
package it.belrolix.base;

import android.content.Context;

import auth.AuthInterceptor;

import callbacks.CallbackListener;

import container.AppContainer;
import container.SessionInterceptor;

import api.ServiceContext;

import sdk.SdkBootstrap;

import services.CheckoutService;
import services.LifecycleService;
import services.OrderService;
import services.ProductService;
import services.SessionService;
import services.StoreService;
import services.UserService;

import app.shopdb.DaoProvider;

public final class AppServices {

    public static SessionService sessionService;
    public static ProductService productService;
    public static CheckoutService checkoutService;
    public static StoreService storeService;
    public static UserService userService;
    public static OrderService orderService;

    private static ServiceContext serviceContext;

    // Store all registered LifecycleService instances
    private static LifecycleService[] services;

    private static CallbackListener sessionCallback = new CallbackListener() {
        @Override
        public void onEvent() {
            AppServices.refreshAll();
        }
    };

    public static void init(Context context) {
        SdkBootstrap.getInstance().initialize(context);
        DaoProvider daoProvider = new DaoProvider(context);

        AppContainer appContainer = AppContainer.Factory.setup(context);

        appContainer.getSessionInterceptor().setSessionGate(new SessionInterceptor.SessionGate() {
            @Override
            public boolean check() {
                return AppServices.sessionService.checkSession();
            }
        });

        appContainer.getAuthInterceptor().setAuthCheck(new AuthInterceptor.AuthCheck() {
            @Override
            public boolean isTokenExpired() {
                return AppServices.productService.checkToken();
            }
        });

        serviceContext = new ServiceContext(daoProvider);
        // sessionService receives its own current value here, which is null on the first init and
        // the previous instance on any later call.
        sessionService = new SessionService(serviceContext,daoProvider,sessionService, sessionCallback);
        checkoutService = new CheckoutService(serviceContext,daoProvider, sessionService);
        storeService = new StoreService(serviceContext,daoProvider, sessionService);
        userService = new UserService(serviceContext,daoProvider, sessionService);
        productService = new ProductService(serviceContext, daoProvider ,sessionService);
        orderService = new OrderService(serviceContext,daoProvider, sessionService);


        // refreshAll calls refresh in this array order, starting with the session service.
        services = new LifecycleService[] {
                AppServices.sessionService,
                AppServices.productService,
                AppServices.checkoutService,
                AppServices.storeService,
                AppServices.userService,
                AppServices.orderService,
        };

    }

    public static void refreshAll() {
        for (LifecycleService service : services) {
            service.refresh();
        }
    }

    static void registerListener(SessionService.SessionListener listener) {
        if (sessionService != null) {
            sessionService.addListener(listener);
        }
    }

}
