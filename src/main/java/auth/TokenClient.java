/*
 * Wraps TokenApi, built once per instance from the AppContainer singleton's API factory, and
 * returns the Call without running it, so the caller runs it.
 */
package auth;

import container.AppContainer;

import retrofit2.Call;

public class TokenClient {

    private final TokenApi api =
            AppContainer.getInstance().getApiFactory().create(TokenApi.class);

    public Call<String> getToken(String secret, String apiITSLoyaltyMA, String clientid) {
        return api.getToken(secret, apiITSLoyaltyMA, clientid);
    }
}
