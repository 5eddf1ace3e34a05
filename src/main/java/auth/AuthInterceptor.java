/*
 * Checks each HTTP response passing through the OkHttp chain. When a call other than the token
 * endpoint returns 401, it asks an injected AuthCheck whether the token has expired, and if so
 * resends the request with the session service's current token. Until setAuthCheck is called the
 * check is null, and 401 responses pass through unchanged.
 */
package auth;

import java.io.IOException;

import it.belrolix.base.AppServices;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {

    private AuthCheck authCheck;

    public interface AuthCheck {
        boolean isTokenExpired();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        // The path comparison is exact but ignores case; leaving out the token endpoint stops a
        // failed token fetch from starting a retry of itself.
        boolean isGetTokenRequest = request.url() != null &&
                request.url().encodedPath().equalsIgnoreCase("/ITSLoyaltyMA/api/v1/Token/GetToken");

        if (!isGetTokenRequest && response.code() == 401) {
            return retryWithAuth(request, response, chain);
        }

        return response;
    }

    private Response retryWithAuth(Request request, Response response, Chain chain) throws IOException {
        if (authCheck == null) {
            return response;
        }

        boolean expired;
        // Concurrent 401s on this interceptor run the check one at a time.
        synchronized (this) {
            expired = authCheck.isTokenExpired();
        }

        // The request is retried at most once, and only when the check reports an expired token;
        // the first 401 is closed before it. The retry's response is returned even if it is
        // another 401.
        if (expired) {
            response.close();
            String token = AppServices.sessionService.getAuthToken();
            // With no token the request is resent with its original headers.
            Request newRequest = (token != null)
                    ? request.newBuilder().removeHeader("Authorization")
                    .addHeader("Authorization", token)
                    .build()
                    : request.newBuilder().build();
            return chain.proceed(newRequest);
        }

        return response;
    }

    public void setAuthCheck(AuthCheck check) {
        this.authCheck = check;
    }
}
