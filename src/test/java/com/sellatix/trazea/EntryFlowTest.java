/*
 * Drives the app's entry screens end to end against the in-process BackendServer. Each test
 * launches the app through the host, then waits for a given activity to reach the top and clicks
 * buttons by view id. It then checks what the server recorded, the shared preferences, the latest
 * toast or the intents sent outside the app. To check that a stored flag survives a restart, a
 * test closes the host, builds a new AppHost and launches again. Tests that skip consent call
 * SharedPreferencesManager.init with the application before setting values.
 */
package com.sellatix.trazea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.sellatix.trazea.activities.DataProtectionActivity;
import com.sellatix.trazea.activities.GeneralPopupActivity;
import com.sellatix.trazea.activities.LoginActivity;
import com.sellatix.trazea.activities.MainActivity;
import com.sellatix.trazea.activities.RetryPopupActivity;
import com.sellatix.trazea.activities.TransferTripInitializedPopupActivity;
import com.sellatix.trazea.activities.TransferTripNotInitializedPopupActivity;
import com.sellatix.trazea.activities.UpdateAppPopupActivity;
import com.sellatix.trazea.activities.XiaomiDevicePopupActivity;
import com.sellatix.trazea.extras.SharedPreferencesManager;
import com.sellatix.trazea.stubs.BackendServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Device check, update and retry popups, consent, login and its popups.
 */
public class EntryFlowTest extends AppTest {

    @Test
    public void firstStartAsksForConsentOnceThenLogsIn() {
        host.launch();
        host.waitFor(DataProtectionActivity.class);
        // The device check reaches BackendServer before consent is given. Exactly one device is
        // registered, carrying app version 1.3.4. That equals BackendServer's default minimum, so
        // compareVersions gives 0 and the device counts as updated.
        assertEquals(1, BackendServer.devices().size());
        assertEquals("1.3.4", BackendServer.devices().get(0).getAsJsonObject().get("appVersion").getAsString());

        host.click(R.id.adp_btn_accept);
        host.waitFor(LoginActivity.class);
        assertTrue(SharedPreferencesManager.getDataProtection());

        // Closing and building a new AppHost stands for a restart. The second start is expected to
        // land on LoginActivity with the consent stored by the first run.
        host.close();
        host = new AppHost();
        host.launch();
        host.waitFor(LoginActivity.class);
    }

    @Test
    public void outdatedAppOpensTheUpdatePage() {
        // A minimum above the app's 1.3.4 makes BackendServer answer updated=false.
        // compareVersions("1.3.4", "1.4.0") is decided at the second part, where 3 < 4.
        BackendServer.setMinimumAppVersion("1.4.0");
        host.launch();
        host.waitFor(UpdateAppPopupActivity.class);

        host.click(R.id.pua_btn_update);
        // The update button's intent is the first one the host recorded as leaving the app. Its
        // data must contain the package id, as the store URL that BackendServer returns does.
        Intent update = host.externalIntents.get(0);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertTrue(update.getDataString().contains("com.sellatix.trazea"));
    }

    @Test
    public void unansweredCheckIsRetried() {
        // With the server stopped, the device check gets no answer and the retry popup appears.
        // The server is started again before Retry is pressed, so the second check succeeds and
        // the flow moves on to consent.
        BackendServer.stop();
        host.launch();
        host.waitFor(RetryPopupActivity.class);

        BackendServer.start();
        host.click(R.id.pr_btn_retry);
        host.waitFor(DataProtectionActivity.class);
    }

    @Test
    public void refusedCheckIsToldAndTheAppCloses() {
        // A build without a version name: the server refuses the check with its message.
        shadowOf(host.app.getPackageManager()).getInternalMutablePackageInfo(host.app.getPackageName()).versionName = "";
        host.launch();
        // After the refusal no activity is left on top. The toast carries, word for word, the
        // message BackendServer gives for a null or blank appVersion.
        host.waitUntil("the app closed", () -> host.top() == null);
        assertEquals("Falta la versión de la aplicación", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginChecksThePlate() {
        SharedPreferencesManager.init(host.app);
        SharedPreferencesManager.setDataProtection(true);
        host.launch();
        LoginActivity login = host.waitFor(LoginActivity.class);

        // An empty plate is refused on the device itself: the empty_plate toast is checked
        // straight after the click, with no wait for the server.
        host.click(R.id.al_btn_login);
        assertEquals(login.getString(R.string.empty_plate), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.al_et_plate)).setText("0000NOPE");
        host.click(R.id.al_btn_login);
        // An unknown plate gets a 404 whose message ends with the trimmed plate, so the toast is
        // matched on the plate, and the screen stays on login.
        host.waitUntil("the server's refusal", () -> ShadowToast.getTextOfLatestToast().contains("0000NOPE"));
        assertTrue(host.top() instanceof LoginActivity);

        ((EditText) login.findViewById(R.id.al_et_plate)).setText(" 1234abc ");
        host.click(R.id.al_btn_login);
        host.waitFor(MainActivity.class);
    }

    @Test
    public void transferredTripAsksBeforeTakingIt() {
        SharedPreferencesManager.init(host.app);
        SharedPreferencesManager.setDataProtection(true);
        host.launch();
        LoginActivity login = host.waitFor(LoginActivity.class);

        ((EditText) login.findViewById(R.id.al_et_plate)).setText("8888XYZ");
        host.click(R.id.al_btn_login);
        host.waitFor(TransferTripNotInitializedPopupActivity.class);
        host.click(R.id.pttni_btn_cancel);
        host.waitFor(LoginActivity.class);

        ((EditText) login.findViewById(R.id.al_et_plate)).setText("9999XYZ");
        host.click(R.id.al_btn_login);
        host.waitFor(TransferTripInitializedPopupActivity.class);
        host.click(R.id.ttt_btn_no);
        host.waitFor(LoginActivity.class);

        // The plate field still holds 9999XYZ, so this click repeats the same login and brings up
        // the same popup; this time Yes takes the trip.
        host.click(R.id.al_btn_login);
        host.waitFor(TransferTripInitializedPopupActivity.class);
        host.click(R.id.ttt_btn_yes);
        // The trip had started: the main screen opens en route, with its "don't close" notice.
        host.waitFor(GeneralPopupActivity.class);
        host.click(R.id.pg_btn_ok);
        host.waitFor(MainActivity.class);
    }

    @Test
    public void miuiDeviceIsToldOnce() throws Exception {
        // The file named by the GETPROP_FILE variable is filled with a MIUI version property so
        // the device reads as a Xiaomi one. The finally block deletes the file so later tests see
        // a plain device.
        File properties = new File(System.getenv("GETPROP_FILE"));
        Files.writeString(properties.toPath(), "ro.miui.ui.version.name=V14\n");
        try {
            SharedPreferencesManager.init(host.app);
            SharedPreferencesManager.setDataProtection(true);
            host.launch();
            host.waitFor(XiaomiDevicePopupActivity.class);
            host.click(R.id.pxd_btn_ok);
            host.waitFor(LoginActivity.class);
            assertTrue(SharedPreferencesManager.getXiaomiDevice());

            // After the restart the app is expected to go straight to login, with the Xiaomi flag
            // already stored from the first run.
            host.close();
            host = new AppHost();
            host.launch();
            host.waitFor(LoginActivity.class);
        } finally {
            Files.delete(properties.toPath());
        }
    }
}
