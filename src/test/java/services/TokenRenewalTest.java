/*
 * Checks token renewal against a server whose tokens live one second. An expired token is renewed
 * on the next call. A refused renewal clears the token, and the call after that ends the session.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import it.belrolix.base.AppServices;

import java.io.IOException;

import org.junit.Test;

import retrofit2.HttpException;
import sdk.SdkBootstrap;
import testsupport.ServerTest;

public class TokenRenewalTest extends ServerTest {

    private String secret;

    @Override
    protected long tokenTtlMillis() {
        return 1000;
    }

    @Override
    protected String serverSecret() {
        // Falls back to the default secret until a test sets its own, so a later startServer picks
        // up the change.
        return secret == null ? super.serverSecret() : secret;
    }

    /**
     * Sleeps past the one-second lifetime, then stores the same token again with 1 as its second
     * value.
     */
    private void expireToken() throws InterruptedException {
        Thread.sleep(1100);
        SdkBootstrap.getInstance().setToken(SdkBootstrap.getInstance().getToken(), 1L);
    }

    @Test
    public void anExpiredTokenIsRenewedOnceThroughGetToken() throws Exception {
        register("marco@example.it", "password1");
        String first = SdkBootstrap.getInstance().getToken();
        expireToken();
        assertEquals("marco@example.it", AppServices.checkoutService.getCustomer().blockingFirst().getEmail());
        assertNotEquals(first, SdkBootstrap.getInstance().getToken());
    }

    @Test
    public void aRefusedRenewalEndsTheSessionAtTheGate() throws Exception {
        register("sara@example.it", "password1");
        server.shutdown();
        // The replacement server uses a different secret. Calling startServer directly also clears
        // the session singletons first.
        secret = "another-secret";
        startServer();
        expireToken();
        Throwable refused = AppServices.storeService.getTessera(false).test().await().errors().get(0);
        assertEquals(401, ((HttpException) refused).code());
        assertNull(SdkBootstrap.getInstance().getToken());
        // The failed renewal drops the token, but the user still counts as logged in until the
        // next call.
        assertTrue(AppServices.sessionService.isLoggedIn());

        Throwable stopped = AppServices.checkoutService.getCustomer().test().await().errors().get(0);
        assertTrue(stopped instanceof IOException);
        assertFalse(AppServices.sessionService.isLoggedIn());
    }
}
