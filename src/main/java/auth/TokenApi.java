package auth;

import calls.ApiCall;

import http.PostMethod;
import http.QueryParam;

public interface TokenApi {

    /**
     * All three values are sent as query parameters. This path must stay in step with the GetToken
     * check in AuthInterceptor.
     */
    @PostMethod("ITSLoyaltyMA/api/v1/Token/GetToken")
    ApiCall<String> getToken(@QueryParam("secret") String secret,
                           @QueryParam("ApiITSLoyaltyMA") String apiITSLoyaltyMA,
                           @QueryParam("clientid") String clientid);
}
