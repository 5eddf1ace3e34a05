/*
 * Exercises the app's service layer against the loyalty server. Loaders fetch once and then answer
 * from cache, until a refresh is forced or their last-update stamp in SdkBootstrap is cleared. A
 * session reset wipes those stamps and the cached customer data. The push job decides from the
 * kind of failure whether to ask for a reschedule.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.os.PersistableBundle;

import it.belrolix.base.AppServices;
import it.belrolix.base.ApplicationSingleton;
import it.belrolix.base.feature.push.service.PushNotificationsJobService;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowJobService;
import org.robolectric.shadows.ShadowLooper;

import sdk.SdkBootstrap;
import session.CustomerSession;
import testsupport.ServerTest;

public class DataLayerTest extends ServerTest {

    private final SdkBootstrap sdk = SdkBootstrap.getInstance();

    @Test
    public void loadersFetchStoreAndServeTheirCache() throws Exception {
        register("maria@example.it", "password1");
        // The counts and ids are what the loyalty server serves to a fresh account, with shop S1
        // chosen at registration.
        assertEquals(3, AppServices.userService.getShops(false).blockingFirst().size());
        assertEquals("S1", AppServices.checkoutService.getCustomer().blockingFirst().getPunto_vendita().getId());
        assertEquals(2, AppServices.storeService.getTessera(false).blockingFirst().getCoupons().size());
        assertEquals(2, AppServices.productService.getRewards(false, "A1").blockingFirst().size());
        assertEquals(2, AppServices.productService.getAreas(false).blockingFirst().size());
        assertEquals("F2", AppServices.productService.getFlyer("S2").blockingFirst().getId());

        server.shutdown();
        // inside the window the caches answer without the server
        assertEquals(3, AppServices.userService.getShops(false).blockingFirst().size());
        assertEquals(2, AppServices.productService.getAreas(false).blockingFirst().size());
        assertEquals("maria@example.it", AppServices.checkoutService.getCustomer().blockingFirst().getEmail());
        // a refresh, or the end of the window, fetches; a failed fetch keeps the cache
        assertTrue(AppServices.userService.getShops(true).test().await().errorCount() == 1);
        // Resets only the area loader's stamp, so its next plain call goes to the stopped server
        // and fails.
        sdk.clearLastUpdate("AreaDataLoader");
        assertTrue(AppServices.productService.getAreas(false).test().await().errorCount() == 1);
        // Once the server is back, the loaders serve the same data again.
        server.start(8089);
        assertEquals(3, AppServices.userService.getShops(false).blockingFirst().size());
        assertEquals(2, AppServices.productService.getAreas(false).blockingFirst().size());
    }

    @Test
    public void aSessionEventRefreshesEveryService() {
        register("luca@example.it", "password1");
        ApplicationSingleton app = (ApplicationSingleton) context();
        assertEquals(1, app.getAppComponent().getModules().size());
        AppServices.userService.getShops(false).blockingFirst();
        AppServices.storeService.getTessera(false).blockingFirst();
        // A nonzero stamp shows the fetch was recorded, so the zeros after the reset come from
        // clearSession.
        assertNotEquals(0, sdk.getLastUpdate("ShopsDataLoader"));

        AppServices.sessionService.clearSession();
        assertEquals(0, sdk.getLastUpdate("ShopsDataLoader"));
        assertEquals(0, sdk.getLastUpdate("TesseraDataLoader"));
        assertNull(CustomerSession.getInstance().getTessera());
        assertFalse(AppServices.userService.isLoggedIn());
    }

    @Test
    public void pushJobRetriesOnlyServerAndTransportErrors() throws Exception {
        register("anna@example.it", "password1");
        // A delivered body needs no retry and is the only one the server records, so the count is
        // still one at the end.
        assertEquals(false, runPushJob("{\"evento\":1}").getIsRescheduleNeeded());
        assertEquals(1, server.getPushRequests().size());
        server.setPushAvailable(false);
        // The server refusing pushes counts as a server error, so the job asks to be rescheduled.
        assertEquals(true, runPushJob("{\"evento\":2}").getIsRescheduleNeeded());
        AppServices.sessionService.clearSession();
        server.setPushAvailable(true);
        // Without a session, the job gives up without retrying.
        assertEquals(false, runPushJob("{\"evento\":3}").getIsRescheduleNeeded());
        server.shutdown();
        // An unreachable server is a transport error and is retried.
        assertEquals(true, runPushJob("{\"evento\":4}").getIsRescheduleNeeded());
        // With no body, the job still finishes and asks for a reschedule.
        ShadowJobService noBody = runPushJob(null);
        assertTrue(noBody.getIsJobFinished() && noBody.getIsRescheduleNeeded());
        assertEquals(1, server.getPushRequests().size());
        server.start(8089);
    }

    /**
     * Starts the job with the body under the extras key the service reads. It then polls for up to
     * 250 rounds of 20 ms, about 5 s. Each round idles the main looper, so work the service posts
     * there can finish the job.
     */
    private ShadowJobService runPushJob(String body) throws InterruptedException {
        PersistableBundle extras = new PersistableBundle();
        if (body != null) extras.putString("key_request_body", body);
        PushNotificationsJobService service = Robolectric.setupService(PushNotificationsJobService.class);
        service.onStartJob(new JobParameters(null, null, 1, extras, null, null, 0, false, false, false, null, null, null));
        ShadowJobService shadow = shadowOf(service);
        for (int i = 0; i < 250 && !shadow.getIsJobFinished(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return shadow;
    }
}
