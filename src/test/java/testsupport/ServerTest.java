/*
 * Starts a fresh loyalty server for each Robolectric test and shuts it down afterwards. The server
 * uses the secret, API key and token lifetime, and subclasses may override the lifetime and
 * secret. The static session singletons are emptied before each start. Static helpers build
 * fixture customers and addresses, register accounts, and let background threads and the main
 * looper run for a fixed number of rounds.
 */
package testsupport;

import android.content.Context;

import it.belrolix.base.AppServices;
import it.belrolix.base.network.services.profile.model.Cliente;
import it.belrolix.base.network.services.shop.model.Address;
import it.papayaweb.masupermercati.R;

import java.util.concurrent.TimeUnit;

import loyalty.LoyaltyServer;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import security.PasswordHasher;
import session.CustomerSession;

/**
 * Runs each test in the app as ApplicationSingleton starts it, against the loyalty stand-in on the
 * port of the app's base-URL setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected LoyaltyServer server;

    /**
     * The default is thirty minutes, or 1,800,000 ms. TokenRenewalTest shortens it so tokens
     * expire within a test.
     */
    protected long tokenTtlMillis() {
        return TimeUnit.MINUTES.toMillis(30);
    }

    protected String serverSecret() {
        return context().getString(R.string.api_token_secret);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void startServer() throws Exception {
        // The session singletons are static and outlive each test's application, so they are
        // emptied before the new server starts.
        CustomerSession.getInstance().clear();
        app.signup.ui.SessionManager.getInstance().clear();
        startLoyaltyServer();
    }

    /** A new stand-in, with no accounts, on the port of the app's base-URL setting. */
    protected void startLoyaltyServer() throws Exception {
        server = new LoyaltyServer(serverSecret(), context().getString(R.string.api_key), tokenTtlMillis());
        // The port is taken from the configured base URL. A URL with no explicit port gives the
        // scheme's default, 80 or 443.
        server.start(HttpUrl.get(context().getString(R.string.api_base_url)).port());
    }

    @After
    public void stopServer() {
        // The server is null if startServer failed before it was assigned.
        if (server != null) server.shutdown();
    }

    public static Cliente cliente(String email) {
        Cliente cliente = new Cliente();
        cliente.setEmail(email);
        cliente.setNome("Maria");
        cliente.setCognome("Rossi");
        return cliente;
    }

    public static Address address(String cap) {
        Address address = new Address();
        address.setIndirizzo("Via Appia");
        address.setCivico("10");
        address.setCap(cap);
        address.setLocalita("Roma");
        address.setProvincia("RM");
        return address;
    }

    /** Registers an account through the app, which logs it in. */
    protected static void register(String email, String password) {
        // The password is hashed before it is sent, and blockingFirst waits for the reply so the
        // account exists when the test goes on.
        AppServices.sessionService.register(PasswordHasher.hash(password), cliente(email), address("00182"), "S1", null)
                .blockingFirst();
    }

    /** Lets background work run and the main looper's clock move on until done, for up to ~5 s. */
    protected static void idleUntil(java.util.function.BooleanSupplier done) {
        idle(500, done);
    }

    /** Lets pending work settle for about a second and a half. */
    protected static void settle() {
        idle(150, () -> false);
    }

    private static void idle(int rounds, java.util.function.BooleanSupplier done) {
        // The condition is checked before each round, so one that is already true returns without
        // sleeping. Each round sleeps 10 ms for background threads and moves the looper clock 50
        // ms. idleUntil's 500 rounds are about 5 s of wall time and 25 s of looper time, and
        // settle's 150 rounds about 1.5 s and 7.5 s.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test.
                throw new AssertionError(e);
            }
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** Reads a field that the app keeps to itself, as a device callback would reach it. */
    protected static Object field(Object target, Class<?> owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** Plays the splash to its end, as the device shows it, and lets the start move on. */
    protected static void finishSplash(it.belrolix.base.feature.startup.StartupActivity startup) {
        com.airbnb.lottie.LottieAnimationView splash = startup.findViewById(R.id.animation_view);
        // Waits until the animation is loaded before making it visible.
        idleUntil(() -> splash.getComposition() != null);
        // Robolectric leaves the window invisible; on a device it shows and the animation plays.
        splash.getDrawable().setVisible(true, false);
        // Returns once StartupActivity finishes itself after the splash.
        idleUntil(startup::isFinishing);
    }
}
