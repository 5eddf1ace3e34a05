/*
 * OkHttp interceptor that blocks requests whenever a session gate reports the session as invalid.
 */
package container;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stops every request while the session gate says the session is no longer valid.
 */
public class SessionInterceptor implements Interceptor {

    public interface SessionGate {
        boolean check();
    }

    private SessionGate sessionGate;

    public void setSessionGate(SessionGate sessionGate) {
        this.sessionGate = sessionGate;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // With no gate set, every request passes. The thrown IOException fails the call and
        // reaches Retrofit callers as an error.
        if (sessionGate != null && !sessionGate.check()) {
            throw new IOException("Session no longer valid");
        }
        return chain.proceed(chain.request());
    }
}
