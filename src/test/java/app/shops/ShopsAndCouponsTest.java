/*
 * End-to-end Robolectric tests of MainActivity against the local loyalty server from ServerTest.
 * They cover shop loading, location sorting, search filtering, pull-to-refresh, empty states,
 * detail dialogs and the coupon list. Each test registers an account and starts the activity, then
 * edits or stops the server and waits with idleUntil for the screen to catch up. Private listeners
 * are reached through field, so refreshes and location fixes can be fired directly.
 */
package app.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.belrolix.base.feature.main.MainActivity;
import it.papayaweb.masupermercati.R;

import java.util.Collections;

import loyalty.LoyaltyServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import sdk.SdkBootstrap;
import testsupport.ServerTest;

public class ShopsAndCouponsTest extends ServerTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private void startMain() {
        register("lia@example.it", "password1");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        settle();
    }

    private RecyclerView list() {
        return main.findViewById(R.id.list);
    }

    private String row(int position) {
        RecyclerView list = list();
        list.measure(0, 0);
        // Laying the list out in a fixed 1080 by 5000 box makes the RecyclerView bind the view
        // holders that findViewHolderForAdapterPosition needs.
        list.layout(0, 0, 1080, 5000);
        // Shop rows and coupon rows keep their main text in different views, so the view is chosen
        // by adapter type.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(
                list.getAdapter() instanceof ShopAdapter ? R.id.shop_text : R.id.title_label)).getText().toString();
    }

    private void showShopsTab() {
        main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.tab_shops);
        settle();
    }

    @Test
    public void shopsLoadFilterSortRefreshAndOpen() throws Exception {
        shadowOf(application()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(application().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        startMain();
        showShopsTab();
        // With no location yet, the shop list is still empty.
        assertEquals(0, list().getAdapter().getItemCount());
        ShopListFragment fragment = (ShopListFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // This fix is fed straight into the fragment's private location callback; afterwards all
        // three shops show, with the shop at that spot first.
        Location frascati = new Location("gps");
        frascati.setLatitude(41.80);
        frascati.setLongitude(12.68);
        ((LocationCallback) field(fragment, common.BaseFragment.class, "locationCallback"))
                .onLocationResult(LocationResult.create(Collections.singletonList(frascati)));
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals("MA Supermercati Frascati", row(0));

        TextView search = main.findViewById(R.id.text_search_shop);
        // Each search narrows the list and clearing it restores all three; idleUntil lets the
        // filter apply before counting.
        search.setText("prati");
        idleUntil(() -> list().getAdapter().getItemCount() == 1);
        assertEquals("MA Supermercati Roma Prati", row(0));
        search.setText("roma");
        idleUntil(() -> list().getAdapter().getItemCount() == 2);
        search.setText("");
        idleUntil(() -> list().getAdapter().getItemCount() == 3);

        long loaded = SdkBootstrap.getInstance().getLastUpdate("ShopsDataLoader");
        // The pause makes a fresh load record a different last-update time.
        Thread.sleep(5);
        // While the activity is busy a pull must not reload, so the time stays the same; once
        // progress is hidden, a pull reloads.
        main.showProgress();
        pull();
        settle();
        assertEquals(loaded, SdkBootstrap.getInstance().getLastUpdate("ShopsDataLoader"));
        main.hideProgress();
        pull();
        idleUntil(() -> SdkBootstrap.getInstance().getLastUpdate("ShopsDataLoader") != loaded);
        assertNotEquals(loaded, SdkBootstrap.getInstance().getLastUpdate("ShopsDataLoader"));

        // Tapping a shop row opens its details dialog.
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static android.app.Application application() {
        return (android.app.Application) context();
    }

    /**
     * Calls the swipe layout's private refresh listener directly, as a finished pull gesture
     * would.
     */
    private void pull() throws Exception {
        ((SwipeRefreshLayout.OnRefreshListener) field(main.findViewById(R.id.swipeContainer), SwipeRefreshLayout.class,
                "mListener")).onRefresh();
    }

    @Test
    public void aServerFailureShowsTheEmptyStateUntilShopsLoad() throws Exception {
        startMain();
        // Stopping the server before the tab opens makes the first load fail, which must show the
        // empty state.
        server.shutdown();
        showShopsTab();
        idleUntil(() -> main.findViewById(R.id.empty_state).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_state).getVisibility());

        // A restarted server and a pull must load all three shops and hide the empty state.
        startLoyaltyServer();
        pull();
        idleUntil(() -> list().getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, main.findViewById(R.id.empty_state).getVisibility());
    }

    @Test
    public void aShopsReloadDropsRemovedHoursAndTheDetailsShowOnlySetFields() throws Exception {
        startMain();
        showShopsTab();
        idleUntil(() -> list().getAdapter().getItemCount() == 3);
        JsonObject tuscolana = ((JsonObject) field(server, LoyaltyServer.class, "data")).getAsJsonArray("shops")
                .get(0).getAsJsonObject();
        // Removing an hour and the phone on the server means the reload must drop them from the
        // cache as well.
        tuscolana.getAsJsonArray("orari").remove(1);
        tuscolana.remove("telefono");
        long loaded = SdkBootstrap.getInstance().getLastUpdate("ShopsDataLoader");
        Thread.sleep(5);
        pull();
        idleUntil(() -> SdkBootstrap.getInstance().getLastUpdate("ShopsDataLoader") != loaded);
        settle();
        // Row order depends on sorting, so the shop is found by its text.
        int row = 0;
        while (!row(row).contains("Tuscolana")) row++;
        list().findViewHolderForAdapterPosition(row).itemView.performClick();
        String details = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        // Only set fields appear: the address line and the remaining hour, with no phone line and
        // no empty separators.
        assertEquals("Via Tuscolana 120, Roma\nLunedì: 08:00 - 20:00", details);
    }

    @Test
    public void couponsShowTheValidOnesAndReloadOnResume() {
        startMain();
        // The coupon list shows after startup, listing two valid coupons.
        idleUntil(() -> list().getAdapter().getItemCount() > 0);
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Sconto 10% sulla spesa", row(0));
        TextView validity = list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.subtitle_label);
        // The validity text reads as a day/month range in this pattern.
        assertTrue(validity.getText().toString().matches("Valido dal \\d\\d/\\d\\d al \\d\\d/\\d\\d"));
        list().findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        String card = server.getAccount("lia@example.it").get("card").getAsString();
        for (JsonElement coupon : server.getCard(card).getAsJsonArray("coupons")) {
            // Once every coupon is marked used, pausing and resuming must reload, leaving none
            // valid, so the no-coupons dialog appears.
            coupon.getAsJsonObject().addProperty("usato", 1);
        }
        controller.pause().resume();
        idleUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.no_coupons), message.getText().toString());
    }

    @Test
    public void couponsPullReloadsAndAFailedLoadShowsTheEmptyState() throws Exception {
        startMain();
        idleUntil(() -> list().getAdapter().getItemCount() == 2);
        String card = server.getAccount("lia@example.it").get("card").getAsString();
        // A copy of an existing coupon with a new id adds a third coupon, which only a reload can
        // show.
        JsonObject added = server.getCard(card).getAsJsonArray("coupons").get(0).getAsJsonObject().deepCopy();
        added.addProperty("id", 99);
        server.getCard(card).getAsJsonArray("coupons").add(added);
        pull();
        idleUntil(() -> list().getAdapter().getItemCount() == 3);
        assertEquals(3, list().getAdapter().getItemCount());

        // With the server down, a pull fails and the empty state must appear.
        server.shutdown();
        pull();
        idleUntil(() -> main.findViewById(R.id.empty_state).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_state).getVisibility());
        server = null;
    }
}
