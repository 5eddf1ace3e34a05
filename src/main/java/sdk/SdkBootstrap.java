/*
 * Wraps one private SharedPreferences file behind a singleton. Each setter writes its keys with
 * apply, so the change is seen in memory at once and written to disk in the background. Getters
 * fall back to fixed defaults for missing keys: 0, null or false. Loader timestamps sit under
 * last_update_ plus the cache key.
 */
package sdk;

import android.content.Context;
import android.content.SharedPreferences;

import session.CustomerSession;
import session.SessionState;

/**
 * The app's stored state, kept in SharedPreferences: loader timestamps by cache key, the session
 * (username, token and its expiry, account type, logged-in flag), the card code and the start
 * state. initialize must run first, as AppServices.init does.
 */
public final class SdkBootstrap {

    public static final int STARTED = 1;
    public static final int READY = 2;

    private static final SdkBootstrap INSTANCE = new SdkBootstrap();

    /**
     * Null until initialize runs; every other method reads it and throws NullPointerException
     * before then.
     */
    private SharedPreferences prefs;

    private SdkBootstrap() {
    }

    public static SdkBootstrap getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        prefs = context.getSharedPreferences("sdk_bootstrap", Context.MODE_PRIVATE);
    }

    public void start() {
        setState(STARTED);
    }

    public void setState(int state) {
        prefs.edit().putInt("state", state).apply();
    }

    public long getLastUpdate(String cacheKey) {
        // 0 when never saved or after clearLastUpdate; a key k is stored as last_update_k.
        return prefs.getLong("last_update_" + cacheKey, 0L);
    }

    public void saveLastUpdate(String cacheKey) {
        // The save time in wall-clock milliseconds.
        prefs.edit().putLong("last_update_" + cacheKey, System.currentTimeMillis()).apply();
    }

    public void clearLastUpdate(String cacheKey) {
        prefs.edit().remove("last_update_" + cacheKey).apply();
    }

    /** Makes the loader under this key fetch again on its next load. */
    public void resetLoader(String cacheKey) {
        clearLastUpdate(cacheKey);
    }

    /** Drops the customer and card held for the session, and the card code. */
    public void clearCustomerData() {
        CustomerSession.getInstance().clear();
        // Only card_code is removed here; token, username and flag keys are left as they are.
        prefs.edit().remove("card_code").apply();
    }

    public void setCardCode(String cardCode) {
        prefs.edit().putString("card_code", cardCode).apply();
    }

    public String getSavedUsername() {
        return prefs.getString("username", null);
    }

    public void saveUsername(String username) {
        prefs.edit().putString("username", username).apply();
    }

    /** The session token as sent in the Authorization header, or null. */
    public String getToken() {
        return prefs.getString("token", null);
    }

    public long getTokenExpiry() {
        // Epoch milliseconds; 0 when no token was set, which is already past.
        return prefs.getLong("token_expiry", 0L);
    }

    public void setToken(String token, long expiry) {
        // One edit writes both keys, so token and expiry always change together.
        prefs.edit().putString("token", token).putLong("token_expiry", expiry).apply();
    }

    public int getAccountType() {
        return prefs.getInt("account_type", 0);
    }

    public void setAccountType(int accountType) {
        prefs.edit().putInt("account_type", accountType).apply();
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("logged_in", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        prefs.edit().putBoolean("logged_in", loggedIn).apply();
    }

    public void setRefreshNeeded(boolean refreshNeeded) {
        prefs.edit().putBoolean("refresh_needed", refreshNeeded).apply();
    }

    public SessionState getSessionState() {
        // Derived from the logged-in flag alone, not from the token.
        return isLoggedIn() ? SessionState.LOGGED_IN : SessionState.LOGGED_OUT;
    }
}
