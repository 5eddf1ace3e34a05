/*
 * Retrofit POST to the token endpoint; the secret, API name and client id go as query parameters,
 * and the body is read as a String.
 */
package auth;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TokenApi {

    @POST("ITSLoyaltyMA/api/v1/Token/GetToken")
    Call<String> getToken(@Query("secret") String secret,
                           @Query("ApiITSLoyaltyMA") String apiITSLoyaltyMA,
                           @Query("clientid") String clientid);
}
