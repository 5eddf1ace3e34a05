/*
 * Runs the account calls and keeps the resulting session in SdkBootstrap. login, register and
 * changePassword end a success in startSession, which stores username, token with expiry, account
 * type and the logged-in flag, then tells the listeners and the callback. Stored tokens carry the
 * Bearer prefix. getAuthToken renews an expired token with a blocking call, and checkSession ends
 * a session left without a token.
 */
package services;

import android.content.Context;

import api.ServiceContext;

import app.shopdb.DaoProvider;
import app.signup.ui.SessionManager;

import auth.TokenClient;

import callbacks.CallbackListener;

import io.reactivex.Observable;

import it.belrolix.base.network.services.account.model.LoginResponse;
import it.belrolix.base.network.services.account.model.RegisterResponse;
import it.belrolix.base.network.services.profile.model.Cliente;
import it.belrolix.base.network.services.shop.model.Address;
import it.belrolix.base.network.services.tessera.model.Tessera;
import it.papayaweb.masupermercati.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;
import retrofit2.Response;

import sdk.SdkBootstrap;
import security.PasswordHasher;

/**
 * Login, registration, password reset and change, and the session they open: its token (renewed
 * through GetToken once expired), its listeners and the session events.
 */
public class SessionService implements LifecycleService {

    /** Told when a session starts, so that the app registers its modules. */
    public interface SessionListener {
        void registerModules();
    }

    private final ServiceContext serviceContext;
    private final Context context;
    private final CallbackListener sessionCallback;
    private final List<SessionListener> listeners = new ArrayList<>();
    /**
     * Created on the first renewal and reused afterwards.
     */
    private TokenClient tokenClient;

    public SessionService(ServiceContext serviceContext, DaoProvider daoProvider, SessionService previous,
                          CallbackListener sessionCallback) {
        this.serviceContext = serviceContext;
        this.context = daoProvider.getContext();
        this.sessionCallback = sessionCallback;
        // Listeners of a previous instance carry over, so a rebuilt service still tells the same
        // modules.
        if (previous != null) {
            listeners.addAll(previous.listeners);
        }
    }

    private SdkBootstrap sdk() {
        return SdkBootstrap.getInstance();
    }

    private String clientId() {
        return context.getString(R.string.api_client_id);
    }

    public Observable<LoginResponse> login(String email, String passwordHash) {
        return serviceContext.accountService.login(email, passwordHash, clientId()).doOnNext(response -> {
            // The username is saved on every response, even one that opens no session.
            sdk().saveUsername(email);
            // No session starts when the token is missing or the response asks for a password
            // reset.
            if (response.getToken() != null && !response.isResetPassword()) {
                startSession(email, "Bearer " + response.getToken(), response.getTipo());
            }
        });
    }

    /** Registers the customer; a refusal leaves its HTTP code as SessionManager's error code. */
    public Observable<RegisterResponse> register(String passwordHash, Cliente cliente, Address address, String shopId,
                                                 Tessera tessera) {
        Map<String, Object> data = new HashMap<>();
        data.put("password", passwordHash);
        data.put("cliente", cliente);
        data.put("indirizzo", address);
        data.put("punto_vendita_id", shopId);
        data.put("tessera", tessera);
        // A new account always starts with account type 0; failures other than HTTP ones, such as
        // a lost connection, store 0 as the error code.
        return serviceContext.accountService.register(clientId(), data)
                .doOnNext(response -> startSession(cliente.getEmail(), "Bearer " + response.getToken(), 0))
                .doOnError(error -> SessionManager.getInstance().setErrorCode(
                        error instanceof HttpException ? ((HttpException) error).code() : 0));
    }

    public Observable<Response<Void>> resetPassword(String email) {
        return serviceContext.accountService.resetPassword(email);
    }

    /** Sends the new password for the account behind the token; success opens the session. */
    public Observable<Response<Void>> changePassword(String username, String newPassword, int accountType,
                                                     String bearerToken) {
        // Only the new password is hashed here; login is handed a hash by its caller.
        return serviceContext.accountService
                .changePassword(bearerToken, username, PasswordHasher.hash(newPassword), accountType)
                .doOnNext(response -> {
                    if (response.isSuccessful()) {
                        // The token used for the change becomes the session token, with a fresh
                        // expiry.
                        startSession(username, bearerToken, accountType);
                    }
                });
    }

    private void startSession(String username, String token, int accountType) {
        // Storing comes first, so listeners and the callback already see a logged-in session.
        sdk().saveUsername(username);
        sdk().setToken(token, tokenExpiry());
        sdk().setAccountType(accountType);
        sdk().setLoggedIn(true);
        for (SessionListener listener : listeners) {
            listener.registerModules();
        }
        sessionCallback.onEvent();
    }

    private long tokenExpiry() {
        // Counts the configured minutes from now; for example, 30 minutes at time t gives t +
        // 1,800,000 ms.
        return System.currentTimeMillis()
                + TimeUnit.MINUTES.toMillis(context.getResources().getInteger(R.integer.token_validity_minutes));
    }

    /** Ends the session on this device and tells every service. */
    public void clearSession() {
        sdk().setLoggedIn(false);
        // A blank token with expiry 0 makes isTokenExpired report true from here on.
        sdk().setToken(null, 0L);
        sdk().clearCustomerData();
        sessionCallback.onEvent();
    }

    public boolean isLoggedIn() {
        return sdk().isLoggedIn();
    }

    public boolean isSessionActive() {
        // Unlike isLoggedIn, this also needs a stored token, which a refused renewal removes.
        return sdk().isLoggedIn() && sdk().getToken() != null;
    }

    public String getUsername() {
        return sdk().getSavedUsername();
    }

    /**
     * The session is no longer valid once it is logged in without a token, as after a refused
     * renewal; the session then ends and the services hear of it.
     */
    public boolean checkSession() {
        // For example, logged in with a null token gives false and ends the session; logged out
        // gives true whatever the token.
        boolean valid = !sdk().isLoggedIn() || sdk().getToken() != null;
        if (!valid) {
            clearSession();
        }
        return valid;
    }

    boolean isTokenExpired() {
        // The expiry is inclusive: a token expiring at exactly the current time counts as expired.
        return sdk().getToken() == null || System.currentTimeMillis() >= sdk().getTokenExpiry();
    }

    /**
     * The token for the Authorization header, renewed through GetToken when it has expired while
     * logged in. A refused renewal drops the token.
     */
    public synchronized String getAuthToken() {
        // The method is synchronized, so of two concurrent callers only the first renews; the
        // second finds the fresh token and skips the call.
        if (isTokenExpired() && isLoggedIn()) {
            if (tokenClient == null) {
                tokenClient = new TokenClient();
            }
            String token = null;
            try {
                // execute blocks the calling thread on the network, so this must not run on the
                // main thread.
                Response<String> response = tokenClient.getToken(context.getString(R.string.api_token_secret),
                        context.getString(R.string.api_key), clientId()).execute();
                // A success with an empty body counts as refused; a body abc is stored as Bearer
                // abc.
                if (response.isSuccessful() && response.body() != null) {
                    token = "Bearer " + response.body();
                }
            } catch (IOException e) {
                token = null;
            }
            // A refusal stores a null token with expiry 0 while the flag stays logged in, which
            // checkSession later turns into a logout.
            sdk().setToken(token, token == null ? 0L : tokenExpiry());
        }
        // Read back from storage: the renewed token, the old unexpired one, or null.
        return sdk().getToken();
    }

    public void addListener(SessionListener listener) {
        // Listeners are called in the order added, at every session start.
        listeners.add(listener);
    }

    /** The session keeps no cache of its own. */
    @Override
    public void refresh() {
    }
}
