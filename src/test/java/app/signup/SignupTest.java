/*
 * Drives the account screens end to end against the test server: signup in LoginActivity runs from
 * personal data through the address step, the shop chooser and the card step, and MainActivity's
 * menu reopens the same screens to edit the profile, shop and card. Every view helper looks up ids
 * in the activity field, so each test must assign it before typing or clicking, and assign it
 * again when it moves to another activity. The shop chooser is read and driven by reflection,
 * through its shops field, its marker-click handler and its location callback, instead of through
 * a map.
 */
package app.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import it.belrolix.base.AppServices;
import it.belrolix.base.activity.SimpleScannerActivity;
import it.belrolix.base.feature.login.LoginActivity;
import it.belrolix.base.feature.main.MainActivity;
import it.belrolix.base.network.services.shop.model.Shop;
import it.papayaweb.masupermercati.R;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import privacy.PrivacyFragment;
import profile.ProfileFragment;
import shop.chooser.ChooseShopFragment;
import testsupport.ServerTest;

public class SignupTest extends ServerTest {

    /**
     * Activity whose views every helper searches; startSignup and startMainWithProfile set it, and
     * tests that build an activity themselves assign it by hand.
     */
    private androidx.appcompat.app.AppCompatActivity activity;

    /**
     * Only sets the text and never calls settle(), so tests that need the screen to react to
     * typing wait afterwards with awaitShops or idleUntil.
     */
    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Pairs each click with settle(), which is why the tests assert on the outcome of a click
     * right after calling this.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Reads the error text that the TextInputLayout around a field shows; the tests compare it
     * with string resources to tell which check failed.
     */
    private CharSequence error(int layoutId) {
        return ((TextInputLayout) activity.findViewById(layoutId)).getError();
    }

    /**
     * Signup screens sit in R.id.container of LoginActivity and account screens in
     * R.id.main_container of MainActivity, so callers pass the container of the activity in use.
     */
    private Fragment top(int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /**
     * Presses the positive button of the newest dialog; the cast needs it to be an appcompat
     * AlertDialog, such as the shop confirmation, not a date picker.
     */
    private void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    @SuppressWarnings("unchecked")
    private static List<Shop> shown(ChooseShopFragment fragment) throws Exception {
        // Reads the chooser's shops field, the list it currently shows, through the field helper
        // with the declaring class named explicitly.
        return (List<Shop>) field(fragment, ChooseShopFragment.class, "shops");
    }

    /** Waits until the chooser shows shops that pass the check. */
    private static void awaitShops(ChooseShopFragment chooser, java.util.function.Predicate<List<Shop>> ready) {
        // The condition cannot throw checked exceptions, so reflection failures are rethrown as
        // AssertionError and fail the test.
        idleUntil(() -> {
            try {
                List<Shop> shops = shown(chooser);
                // A null list means nothing has loaded yet; the given check, even shops -> true,
                // only runs once a list is there.
                return shops != null && ready.test(shops);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The map taps a marker whose tag is the shop's index in the shown list. */
    private static void tapMarker(ChooseShopFragment fragment, int index) throws Exception {
        // The proxy stands in for the marker's delegate: every delegate method that returns
        // IObjectWrapper answers ObjectWrapper.wrap(index) and all others return null, so the
        // marker's tag reads as the index with no map present.
        zzaj delegate = (zzaj) Proxy.newProxyInstance(zzaj.class.getClassLoader(), new Class<?>[]{zzaj.class},
                (proxy, method, args) -> method.getReturnType() == com.google.android.gms.dynamic.IObjectWrapper.class
                        ? ObjectWrapper.wrap(index) : null);
        // The handler is looked up among the declared methods by its exact Marker parameter and
        // made accessible, so it runs even when it is not public, and is then invoked as a map tap
        // would.
        Method onMarkerClick = ChooseShopFragment.class.getDeclaredMethod("onMarkerClick", Marker.class);
        onMarkerClick.setAccessible(true);
        onMarkerClick.invoke(fragment, new Marker(delegate));
    }

    /**
     * Fills every field the first step checks with passing values: a well-formed email, two
     * matching nine-character passwords and a non-empty name and surname;
     * personalDataErrorsStopTheForm then breaks one field at a time.
     */
    private void fillPersonalData(String email) {
        type(R.id.text_username, email);
        type(R.id.text_password, "password1");
        type(R.id.text_confirm_password, "password1");
        type(R.id.text_name, "Carla");
        type(R.id.text_surname, "Bianchi");
    }

    /**
     * Only the postal code varies: 00192 makes the chooser show S2 alone, while the session-built
     * addresses 1234 and 99999 elsewhere lead to the postal-code error and to all three shops.
     */
    private void fillAddress(String cap) {
        type(R.id.text_indirizzo, "Via Ottaviano");
        type(R.id.text_civico, "5");
        type(R.id.text_cap, cap);
        type(R.id.text_localita, "Roma");
        type(R.id.text_provincia, "RM");
    }

    /**
     * Starts LoginActivity, makes it the helper target and opens the first signup step with
     * reg_button; the caller keeps the activity to check later that it finishes.
     */
    private LoginActivity startSignup() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity = login;
        click(R.id.reg_button);
        return login;
    }

    @Test
    public void registersThroughEveryStep() throws Exception {
        LoginActivity login = startSignup();
        fillPersonalData("carla@example.it");
        ((android.widget.CompoundButton) activity.findViewById(R.id.switch_marketing)).setChecked(true);
        ((android.widget.CompoundButton) activity.findViewById(R.id.switch_profilazione)).setChecked(true);
        // Both consent switches are on, so the valid form moves straight to the address step
        // without the consent dialog seen in personalDataErrorsStopTheForm.
        click(R.id.next_step_button);
        assertTrue(top(R.id.container) instanceof ProfileFragment);
        fillAddress("00192");
        click(R.id.next_step_button);

        ChooseShopFragment chooser = (ChooseShopFragment) top(R.id.container);
        // The address limits the first list to S2 alone; typing a search then replaces the list,
        // so the second wait checks for S3 alone instead of any list.
        awaitShops(chooser, shops -> true);
        assertEquals("S2", shown(chooser).get(0).getId());
        assertEquals(1, shown(chooser).size());
        type(R.id.text_search_shop, "frascati");
        awaitShops(chooser, shops -> shops.size() == 1 && shops.get(0).getId().equals("S3"));
        // Tapping index 0 picks S3 and asks for confirmation before the card step opens.
        tapMarker(chooser, 0);
        confirmDialog();

        // This SignupFragment is the card step of this package, not the first-step
        // app.signup.ui.SignupFragment.
        assertTrue(top(R.id.container) instanceof SignupFragment);
        type(R.id.text_card, "2901234567890");
        click(R.id.signup_button);
        // Signup ends by finishing LoginActivity and starting MainActivity; the server account
        // then holds the typed card, and its cliente object holds the chosen shop.
        idleUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2901234567890", server.getAccount("carla@example.it").get("card").getAsString());
        assertEquals("S3", server.getAccount("carla@example.it").getAsJsonObject("cliente").get("punto_vendita_id").getAsString());
    }

    @Test
    public void aRefusedRegistrationShowsTheMappedMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity = login;
        // Fills SessionManager by hand to jump straight to the card step; clear() first drops
        // whatever a previous test left in the shared instance.
        app.signup.ui.SessionManager session = app.signup.ui.SessionManager.getInstance();
        session.clear();
        session.setCliente(cliente("dora@example.it"));
        session.setAddress(address("1234"));
        Shop shop = new Shop();
        shop.setId("S1");
        session.setShop(shop);
        session.setToken("hash");
        login.replaceFragment(SignupFragment.newInstance(false, false));
        settle();
        click(R.id.signup_button);
        // The server refuses this account, and the dialog joins the generic signup message and the
        // postal-code reason with ": "; no session is left logged in.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(login.getString(R.string.signup_error_msg) + ": " + login.getString(R.string.reg_cap_error),
                message.getText().toString());
        assertFalse(AppServices.sessionService.isLoggedIn());
    }

    @Test
    public void personalDataErrorsStopTheForm() {
        startSignup();
        // Each click asserts one error in turn: an empty email, a malformed one, a four-character
        // password, a mismatched confirmation, then an empty name and an empty surname.
        click(R.id.next_step_button);
        assertEquals(activity.getString(R.string.username_error_string), error(R.id.text_username_layout));
        type(R.id.text_username, "carla.example.it");
        click(R.id.next_step_button);
        assertEquals(activity.getString(R.string.email_format_error_string), error(R.id.text_username_layout));
        fillPersonalData("carla@example.it");
        // pass has four characters and fails the length check that the nine characters of
        // password1 pass.
        type(R.id.text_password, "pass");
        click(R.id.next_step_button);
        assertEquals(activity.getString(R.string.password_lenght_error_string), error(R.id.text_password_layout));
        type(R.id.text_password, "password2");
        click(R.id.next_step_button);
        assertEquals(activity.getString(R.string.confirm_password_error_string), error(R.id.text_confirm_password_layout));
        type(R.id.text_password, "password1");
        type(R.id.text_name, "");
        click(R.id.next_step_button);
        assertEquals(activity.getString(R.string.empty_error_string), error(R.id.text_name_layout));
        type(R.id.text_name, "Carla");
        type(R.id.text_surname, "");
        click(R.id.next_step_button);
        assertEquals(activity.getString(R.string.empty_error_string), error(R.id.text_surname_layout));
        type(R.id.text_surname, "Bianchi");
        // With the switches left off, the valid form shows the consent dialog and stays on the
        // first step instead of opening the address step.
        click(R.id.next_step_button);
        TextView consent = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.consent_message), consent.getText().toString());
        assertTrue(top(R.id.container) instanceof app.signup.ui.SignupFragment);
    }

    @Test
    public void consentLinkOpensPrivacyAndTheDateFieldTakesThePickedDate() {
        startSignup();
        TextView hint = activity.findViewById(R.id.check_hint);
        // The hint text is a Spanned; its first ClickableSpan is clicked directly and opens the
        // privacy screen.
        ClickableSpan[] links = ((Spanned) hint.getText()).getSpans(0, hint.length(), ClickableSpan.class);
        links[0].onClick(hint);
        settle();
        PrivacyFragment privacy = (PrivacyFragment) top(R.id.container);
        // Running the pending bindings and then finding none left shows that the binding has
        // settled, and the WebView is in the window.
        privacy.getBinding().executePendingBindings();
        assertFalse(privacy.getBinding().hasPendingBindings());
        assertTrue(privacy.getBinding().webview.isAttachedToWindow());

        // Back returns to the form, whose date field is checked next.
        activity.onBackPressed();
        settle();
        // DatePicker months count from zero, so 1990, 3, 2 is 2 April and shows day first as
        // 02/04/1990.
        pickDate(1990, 3, 2);
        assertEquals("02/04/1990", ((TextView) activity.findViewById(R.id.text_date)).getText().toString());
    }

    /** Picks a date in the birth-date picker, as the user does: the field takes no typing. */
    private void pickDate(int year, int month, int day) {
        click(R.id.text_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes year, zero-based month and day; only the positive button writes them
        // into text_date.
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Registers the account first, so MainActivity opens logged in with the server's profile
     * behind its menu screens.
     */
    private MainActivity startMainWithProfile() {
        register("teo@example.it", "password1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity = main;
        settle();
        return main;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens an account screen from the menu and waits until its field shows. */
    private void openMenu(int itemId, int fieldId) {
        shadowOf(activity).clickMenuItem(itemId);
        idleUntil(() -> activity.findViewById(fieldId) != null);
        settle();
    }

    @Test
    public void editProfileIsPrefilledAndSaves() {
        MainActivity main = startMainWithProfile();
        openMenu(R.id.menu_profile, R.id.text_name);
        // The profile opens with the server's stored name, and the username and password fields
        // are hidden in this edit mode.
        assertEquals("Maria", text(R.id.text_name));
        assertEquals(View.GONE, main.findViewById(R.id.text_username_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.text_password_layout).getVisibility());
        type(R.id.text_name, "Mara");
        pickDate(1990, 3, 2);
        click(R.id.next_step_button);
        // Saving closes the screen, so the test waits for text_name to vanish; the server stores
        // the date as 1990-04-02 while the form shows 02/04/1990.
        idleUntil(() -> main.findViewById(R.id.text_name) == null);
        com.google.gson.JsonObject saved = server.getAccount("teo@example.it").getAsJsonObject("cliente");
        assertEquals("Mara", saved.get("nome").getAsString());
        assertEquals("1990-04-02", saved.get("data_di_nascita").getAsString());
        openMenu(R.id.menu_profile, R.id.text_name);
        assertEquals("Mara", text(R.id.text_name));
        assertEquals("02/04/1990", text(R.id.text_date));
        main.onBackPressed();
        settle();

        // With the server stopped, the same save ends in a showing dialog instead of the screen
        // closing.
        server.shutdown();
        openMenu(R.id.menu_profile, R.id.text_name);
        click(R.id.next_step_button);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        server = null;
    }

    @Test
    public void changeShopSavesAnotherShopOnly() throws Exception {
        MainActivity main = startMainWithProfile();
        shadowOf(main).clickMenuItem(R.id.menu_shop);
        settle();
        ChooseShopFragment chooser = (ChooseShopFragment) top(R.id.main_container);
        awaitShops(chooser, shops -> true);
        assertEquals(Collections.singletonList("S1"), shown(chooser).stream().map(Shop::getId).collect(java.util.stream.Collectors.toList()));
        // S1 is already the account's shop, so tapping it opens no confirmation dialog.
        tapMarker(chooser, 0);
        assertNull(ShadowDialog.getLatestDialog());

        // Searching puts S2 first; choosing and confirming it shows the success toast and updates
        // the server's cliente.
        type(R.id.text_search_shop, "prati");
        awaitShops(chooser, shops -> shops.get(0).getId().equals("S2"));
        tapMarker(chooser, 0);
        confirmDialog();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
        assertEquals("S2", server.getAccount("teo@example.it").getAsJsonObject("cliente").get("punto_vendita_id").getAsString());

        settle();
        shadowOf(main).clickMenuItem(R.id.menu_shop);
        settle();
        ChooseShopFragment reopened = (ChooseShopFragment) top(R.id.main_container);
        awaitShops(reopened, shops -> true);
        assertEquals("S2", shown(reopened).get(0).getId());
        // Counting all shown dialogs, not just the latest, proves that tapping the now-current S2
        // opens nothing new while earlier dialogs remain recorded.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tapMarker(reopened, 0);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void changeCardChecksAndSavesTheNumber() {
        MainActivity main = startMainWithProfile();
        String card = server.getAccount("teo@example.it").get("card").getAsString();
        shadowOf(main).clickMenuItem(R.id.menu_card);
        settle();
        // The card screen opens with the server's card; the checks then reject an empty field,
        // reject a six-digit number with card_error and save a thirteen-digit one.
        assertEquals(card, ((TextView) main.findViewById(R.id.text_card)).getText().toString());
        type(R.id.text_card, "");
        click(R.id.signup_button);
        assertEquals(main.getString(R.string.empty_error_string), error(R.id.text_card_layout));
        type(R.id.text_card, "290123");
        click(R.id.signup_button);
        assertEquals(main.getString(R.string.card_error), error(R.id.text_card_layout));
        type(R.id.text_card, "2909876543210");
        click(R.id.signup_button);
        // Saving leaves the card screen; once it has gone, the coupons tab is the one showing.
        idleUntil(() -> !(top(R.id.main_container) instanceof SignupFragment));
        assertEquals("2909876543210", server.getAccount("teo@example.it").get("card").getAsString());
        assertTrue(top(R.id.main_container) instanceof app.coupons.CouponsFragment);
        openMenu(R.id.menu_card, R.id.text_card);
        assertEquals("2909876543210", text(R.id.text_card));
    }

    @Test
    public void afterARestartTheAccountScreensShowTheServersCustomer() {
        register("ada@example.it", "password1");
        // Fetches the customer once so the app holds it; the server copy then gets a phone and a
        // birth date the app has not seen.
        AppServices.checkoutService.getCustomer().blockingFirst();
        com.google.gson.JsonObject stored = server.getAccount("ada@example.it").getAsJsonObject("cliente");
        stored.addProperty("telefono", "06 5550000");
        stored.addProperty("data_di_nascita", "1985-11-30");
        // A new process keeps the preferences, the profile's timestamp among them, but no customer.
        session.CustomerSession.getInstance().clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The profile shows the new phone, and 1985-11-30 as 30/11/1985, so the cleared customer
        // was fetched again from the server rather than rebuilt from the kept preferences.
        openMenu(R.id.menu_profile, R.id.text_name);
        assertEquals("Rossi", text(R.id.text_surname));
        assertEquals("06 5550000", text(R.id.text_phone));
        assertEquals("30/11/1985", text(R.id.text_date));
        activity.onBackPressed();
        settle();
        openMenu(R.id.menu_card, R.id.text_card);
        assertEquals(server.getAccount("ada@example.it").get("card").getAsString(), text(R.id.text_card));
    }

    @Test
    public void scannerHandsBackOnlyAnEan13Code() {
        SimpleScannerActivity scanner = Robolectric.buildActivity(SimpleScannerActivity.class).setup().get();
        // A QR code is ignored and the scanner stays open; only the EAN-13 result finishes it with
        // RESULT_OK and the digits in the code extra.
        scanner.handleResult(new Result("123456", null, null, BarcodeFormat.QR_CODE));
        assertFalse(scanner.isFinishing());
        scanner.handleResult(new Result("2901111111111", null, null, BarcodeFormat.EAN_13));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("2901111111111", shadowOf(scanner).getResultIntent().getStringExtra("code"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity = login;
        login.replaceFragment(SignupFragment.newInstance(false, false));
        settle();
        // With camera permission granted, the scan button starts SimpleScannerActivity for a
        // result, and the code it returns is written into text_card.
        shadowOf((android.app.Application) context()).grantPermissions(android.Manifest.permission.CAMERA);
        click(R.id.scan_button);
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(SimpleScannerActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(login).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("code", "2901111111111"));
        assertEquals("2901111111111", ((TextView) login.findViewById(R.id.text_card)).getText().toString());

        // With the permission denied, the button starts the permission request instead; answering
        // it with PERMISSION_DENIED through the androidx permission-contract extras shows
        // camera_permission_error as a toast.
        shadowOf((android.app.Application) context()).denyPermissions(android.Manifest.permission.CAMERA);
        click(R.id.scan_button);
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", new String[]{android.Manifest.permission.CAMERA})
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        assertEquals(login.getString(R.string.camera_permission_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLocationFixShowsTheNearestShop() throws Exception {
        startSignup();
        fillPersonalData("fede@example.it");
        // With address 99999 set in the session, the chooser lists all three shops.
        app.signup.ui.SessionManager.getInstance().setAddress(address("99999"));
        ((LoginActivity) activity).replaceFragment(ChooseShopFragment.newInstance(false, false));
        settle();
        ChooseShopFragment chooser = (ChooseShopFragment) top(R.id.container);
        awaitShops(chooser, shops -> true);
        assertEquals(3, shown(chooser).size());
        // A single fix is fed straight to the locationCallback field declared on LocationActivity;
        // the list then narrows to the nearest shop, S2.
        Location prati = new Location("gps");
        prati.setLatitude(41.906);
        prati.setLongitude(12.462);
        ((LocationCallback) field(chooser, app.signup.ui.LocationActivity.class, "locationCallback"))
                .onLocationResult(LocationResult.create(Collections.singletonList(prati)));
        assertEquals(1, shown(chooser).size());
        assertEquals("S2", shown(chooser).get(0).getId());
    }
}
