/*
 * Follows a driver's trip against BackendServer: the main screen, the load photo that starts the
 * trip, location fixes and the GPS and mock-location popups. It also covers requests kept while
 * the server is down, pausing, transfer and push registration. Tests reach the main screen by
 * logging in or through enRoute, then act with host clicks, broadcasts and simulated fixes.
 * BackendServer.route returns a deep copy taken at call time, so each waitUntil lambda reads the
 * server anew. Tracking is judged by whether any location listener is registered, and navigation
 * and settings by the last intent the host recorded.
 */
package com.sellatix.trazea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.sellatix.trazea.activities.ConfirmPhotoActivity;
import com.sellatix.trazea.activities.ConfirmTransferTripPopupActivity;
import com.sellatix.trazea.activities.FakeGPSPopupActivity;
import com.sellatix.trazea.activities.GPSErrorPopupActivity;
import com.sellatix.trazea.activities.GeneralPopupActivity;
import com.sellatix.trazea.activities.LoginActivity;
import com.sellatix.trazea.activities.MainActivity;
import com.sellatix.trazea.activities.PauseTrackingPopupActivity;
import com.sellatix.trazea.activities.TransferTripActivity;
import com.sellatix.trazea.extras.Catalogs;
import com.sellatix.trazea.managers.ServiceManager;
import com.sellatix.trazea.operations.ApiController;
import com.sellatix.trazea.stubs.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * Main screen, photo start, tracking, GPS off, resend, pause, transfer, push.
 */
public class TripTest extends AppTest {

    @Test
    public void mainScreenShowsTheRouteAndLeadsToIt() {
        MainActivity main = login("1234ABC");
        assertEquals("1234ABC", text(main, R.id.am_tv_truck_plate));
        assertEquals("SRV-1001", text(main, R.id.am_tv_service_code));
        assertEquals("Calle Gran Vía 28, 28013 Madrid", text(main, R.id.am_tv_address));
        assertEquals(View.VISIBLE, main.findViewById(R.id.am_btn_transfer).getVisibility());

        // Before the trip starts, go-to opens navigation to the route's own point: the intent data
        // ends with daddr set to the route coordinates.
        host.click(R.id.am_btn_go_to);
        assertEquals(Intent.ACTION_VIEW, lastExternal().getAction());
        assertTrue(lastExternal().getDataString().endsWith("daddr=40.4168,-3.7038"));

        // One back keeps the main screen on top, and only a second one closes the app, leaving no
        // activity.
        host.back();
        assertTrue(host.top() instanceof MainActivity);
        host.back();
        assertNull(host.top());
    }

    @Test
    public void startedTripLeadsToTheBaseAndOnlyItsOwnerTransfers() {
        // In the started trip that enRoute(false) opens, the transfer button is gone, and go-to
        // leads to the base coordinates in Catalogs instead of the route's address.
        MainActivity main = enRoute(false);
        assertEquals(View.GONE, main.findViewById(R.id.am_btn_transfer).getVisibility());
        host.click(R.id.am_btn_go_to);
        assertTrue(lastExternal().getDataString().endsWith("daddr=" + Catalogs.sellatixLat + "," + Catalogs.sellatixLong));
    }

    @Test
    public void withoutBackgroundLocationTheDriverGoesToSettingsOrLeaves() {
        // Denying background location before login makes the main screen show a permission dialog.
        // Its positive button opens this app's details page in system settings.
        shadowOf(host.app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        login("1234ABC");
        assertEquals(host.app.getString(R.string.location_permission_required_title), text(dialog(), R.id.cad_tv_title));
        host.click(dialog().findViewById(R.id.cad_btn_positive));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, lastExternal().getAction());

        // Back from settings without the permission: asked again.
        host.click(R.id.am_btn_play);
        // Going to the photo screen and closing it brings the main screen back, and without the
        // permission the dialog shows again. Its negative button then closes the app.
        host.click(host.waitFor(ConfirmPhotoActivity.class).findViewById(R.id.acp_btn_close));
        host.waitFor(MainActivity.class);
        host.click(dialog().findViewById(R.id.cad_btn_negative));
        assertNull(host.top());
    }

    @Test
    public void loadPhotoStartsTheTrip() {
        MainActivity main = login("1234ABC");
        // No location listener is registered between login and the photo, so tracking only begins
        // once the trip starts.
        assertFalse("tracked before the trip", tracking());
        ConfirmPhotoActivity confirm = startTrip();
        assertNotNull(((ImageView) confirm.findViewById(R.id.acp_iv_photo)).getDrawable());
        assertTrue(text(confirm, R.id.acp_tv_hour).matches("\\d\\d:\\d\\d"));

        // After the photo come, in this order: the don't-close notice, the appointment offer
        // (declined with the negative button), then the toast once the photo has been sent.
        GeneralPopupActivity notice = host.waitFor(GeneralPopupActivity.class);
        assertEquals(main.getString(R.string.not_close_app), text(notice, R.id.pg_tv_description));
        host.click(R.id.pg_btn_ok);
        assertEquals(main.getString(R.string.do_you_want_take_an_appointment), text(dialog(), R.id.cad_tv_subtitle));
        host.click(dialog().findViewById(R.id.cad_btn_negative));
        host.waitUntil("the photo's toast", () -> main.getString(R.string.photo_send_correctly).equals(ShadowToast.getTextOfLatestToast()));

        // The server now holds one uploaded file and one photo, at the fix that startTrip gave.
        // savedPhoto is true and no location has been posted yet, though listeners are registered.
        JsonObject route = BackendServer.route("SRV-1001");
        assertEquals(1, route.get("filesCount").getAsInt());
        JsonObject photo = route.getAsJsonArray("photos").get(0).getAsJsonObject();
        assertEquals(40.41, photo.get("latitude").getAsDouble(), 0);
        assertEquals(-3.7, photo.get("longitude").getAsDouble(), 0);
        assertTrue(route.get("savedPhoto").getAsBoolean());
        assertEquals(0, route.getAsJsonArray("locations").size());
        assertTrue(tracking());
    }

    @Test
    public void fixesAreSentAndMockOnesAreRefused() {
        enRoute(false);
        // A real fix is posted and becomes SRV-1003's lastLocation on the server. The test then
        // waits until the app's own route counts as located before sending the next fix.
        host.fix(40.3000, -3.7500, 12, false);
        host.waitUntil("the position on the server", () -> BackendServer.route("SRV-1003").has("lastLocation"));
        assertEquals(40.3, BackendServer.route("SRV-1003").getAsJsonObject("lastLocation").get("latitude").getAsDouble(), 0);
        host.waitUntil("the route located", () -> ServiceManager.getInstance().getServiceRoute().isLocated());

        // The service takes a fix every 10 s.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        // A mock fix opens the fake GPS popup, and its button opens developer settings. The server
        // still holds only the earlier real fix, so the mock one was not posted.
        host.fix(40.3001, -3.7501, 12, true);
        host.waitFor(FakeGPSPopupActivity.class);
        host.click(R.id.pfg_btn_open_settings);
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, lastExternal().getAction());
        host.waitFor(MainActivity.class);
        assertEquals(1, BackendServer.route("SRV-1003").getAsJsonArray("locations").size());

        // Closed with OK, so the next mock fix is told again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        host.fix(40.3002, -3.7502, 12, true);
        host.waitFor(FakeGPSPopupActivity.class);
    }

    @Test
    public void gpsOffShowsItsPopupUntilItIsBackOn() {
        login("1234ABC");
        // Each GPS change is followed by a providers-changed broadcast, which is what the app
        // reacts to. The popup's button opens location settings, and GPS back on returns to the
        // main screen.
        host.setGps(false);
        host.broadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        host.waitFor(GPSErrorPopupActivity.class);
        host.click(R.id.pge_btn_activate);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, lastExternal().getAction());

        host.setGps(true);
        host.broadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        host.waitFor(MainActivity.class);
    }

    @Test
    public void unansweredPositionIsResentBeforeFinishing() {
        MainActivity main = enRoute(false);
        // With the server stopped, the fix's request fails and is kept: ApiController's
        // failed-requests queue reaches exactly one entry.
        BackendServer.stop();
        host.fix(40.3000, -3.7500, 12, false);
        host.waitUntil("the position kept", () -> ApiController.getInstance().getFailedRequestsQueue().size() == 1);

        // Finishing while a request is still queued shows the pending_request notice instead of
        // the pause popup. The server is restarted before OK, and the kept position is then resent
        // and the queue emptied.
        host.click(R.id.am_btn_finish);
        GeneralPopupActivity pending = host.waitFor(GeneralPopupActivity.class);
        assertEquals(main.getString(R.string.pending_request), text(pending, R.id.pg_tv_description));
        BackendServer.start();
        host.click(R.id.pg_btn_ok);
        host.waitUntil("the position resent", () -> BackendServer.route("SRV-1003").has("lastLocation")
                && ApiController.getInstance().getFailedRequestsQueue().isEmpty());
    }

    @Test
    public void unansweredPositionIsResentOnConnectivity() {
        enRoute(false);
        BackendServer.stop();
        host.fix(40.3000, -3.7500, 12, false);
        host.waitUntil("the position kept", () -> ApiController.getInstance().getFailedRequestsQueue().size() == 1);

        // One network is already gone when the app asks about it; the other is connected.
        BackendServer.start();
        // All networks are cleared so that only these two are listed when the CONNECTIVITY_ACTION
        // broadcast prompts the app to look. Network 1 is added with no NetworkInfo and network 2
        // as connected Wi-Fi.
        ShadowConnectivityManager networks = shadowOf(host.app.getSystemService(ConnectivityManager.class));
        networks.clearAllNetworks();
        networks.addNetwork(ShadowNetwork.newInstance(1), null);
        networks.addNetwork(ShadowNetwork.newInstance(2), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        host.broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.waitUntil("the position resent", () -> BackendServer.route("SRV-1003").has("lastLocation")
                && ApiController.getInstance().getFailedRequestsQueue().isEmpty());
    }

    @Test
    public void pauseAsksThenStopsTracking() {
        enRoute(false);
        // Answering No in the pause popup keeps the location listeners. Yes ends on login with all
        // of them removed.
        host.click(R.id.am_btn_finish);
        host.click(host.waitFor(PauseTrackingPopupActivity.class).findViewById(R.id.ppt_btn_no));
        host.waitFor(MainActivity.class);
        assertTrue(tracking());

        host.click(R.id.am_btn_finish);
        host.click(host.waitFor(PauseTrackingPopupActivity.class).findViewById(R.id.ppt_btn_yes));
        host.waitFor(LoginActivity.class);
        assertFalse(tracking());
    }

    @Test
    public void tripIsTransferredToAnotherPlate() {
        // The route's driver logs in with 1234ABC and starts the trip. Once past the start
        // notices, the transfer button is enabled.
        MainActivity main = login("1234ABC");
        startTrip();
        passStartNotices(false);
        assertTrue(main.findViewById(R.id.am_btn_transfer).isEnabled());

        host.click(R.id.am_btn_transfer);
        host.click(host.waitFor(ConfirmTransferTripPopupActivity.class).findViewById(R.id.pctt_btn_yes));
        TransferTripActivity transfer = host.waitFor(TransferTripActivity.class);
        // An empty destination plate is refused on the device with the empty_plate toast.
        host.click(R.id.att_btn_transfer);
        assertEquals(main.getString(R.string.empty_plate), ShadowToast.getTextOfLatestToast());

        // The server refuses the route's own plate, and the driver stays to try again.
        ((EditText) transfer.findViewById(R.id.att_et_transferred_plate)).setText("1234ABC");
        host.click(R.id.att_btn_transfer);
        // BackendServer refuses a destination equal to the route's current plate, comparing both
        // trimmed and upper-cased. The refusal shows as a dialog titled with the server's message,
        // and its positive button returns to the confirm popup.
        host.waitUntil("the refusal", () -> dialog() != null);
        assertEquals("La matrícula de destino no es válida", text(dialog(), R.id.cad_tv_title));
        host.click(dialog().findViewById(R.id.cad_btn_positive));
        assertTrue(host.top() instanceof ConfirmTransferTripPopupActivity);

        host.click(R.id.pctt_btn_yes);
        transfer = host.waitFor(TransferTripActivity.class);
        ((EditText) transfer.findViewById(R.id.att_et_transferred_plate)).setText("4321JKL");
        // A different plate succeeds: the app goes back to login, and the server's SRV-1001 route
        // now carries 4321JKL, with 1234ABC added to its transferredFrom list.
        host.click(R.id.att_btn_transfer);
        host.waitFor(LoginActivity.class);
        assertEquals("4321JKL", BackendServer.route("SRV-1001").get("plateCode").getAsString());
    }

    @Test
    public void deviceIsRegisteredForPush() {
        login("1234ABC");
        // The device registers for push after login with no further action. The token is the one
        // FirebaseMessaging returns and deviceId is the Android ID, which BackendServer uses as
        // the key for registrations.
        host.waitUntil("the registration", () -> BackendServer.notificationRegistrations().size() == 1);
        JsonObject registration = BackendServer.notificationRegistrations().get(0).getAsJsonObject();
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), registration.get("notificationToken").getAsString());
        assertEquals(Settings.Secure.getString(host.app.getContentResolver(), Settings.Secure.ANDROID_ID),
                registration.get("deviceId").getAsString());
    }

    /** Takes the load photo on the main screen and confirms it at 40.41, -3.7. */
    private ConfirmPhotoActivity startTrip() {
        host.click(R.id.am_btn_play);
        ConfirmPhotoActivity confirm = host.waitFor(ConfirmPhotoActivity.class);
        // The camera surface is created, destroyed and created again before the camera button is
        // pressed, so taking the photo must work after the preview has been rebuilt.
        host.surfaceCreated(confirm.findViewById(R.id.vc_surface_view));
        // The driver leaves the app and comes back to the camera.
        host.surfaceDestroyed(confirm.findViewById(R.id.vc_surface_view));
        host.surfaceCreated(confirm.findViewById(R.id.vc_surface_view));
        host.click(R.id.vc_btn_open_camera);
        // The photo layout turning visible marks that the picture was taken. The fix sent after
        // confirm gives the coordinates the server later stores with the photo.
        host.waitUntil("the photo", () -> confirm.findViewById(R.id.acp_ll_photo).getVisibility() == View.VISIBLE);
        host.click(R.id.acp_btn_confirm);
        host.fix(40.41, -3.7, 0, false);
        return confirm;
    }

    private boolean tracking() {
        // True while at least one listener is registered with the shadow location manager.
        return !shadowOf(host.locationManager()).getLocationUpdateListeners().isEmpty();
    }

    private Intent lastExternal() {
        // The most recent intent the host recorded as leaving the app. If none was recorded,
        // get(-1) throws.
        return host.externalIntents.get(host.externalIntents.size() - 1);
    }

    private static String text(Activity activity, int viewId) {
        // The id must name a TextView in that activity; otherwise the cast or the null view makes
        // the call fail.
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }
}
