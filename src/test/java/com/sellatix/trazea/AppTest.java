package com.sellatix.trazea;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.sellatix.trazea.activities.GeneralPopupActivity;
import com.sellatix.trazea.activities.LoginActivity;
import com.sellatix.trazea.activities.MainActivity;
import com.sellatix.trazea.activities.TransferTripInitializedPopupActivity;
import com.sellatix.trazea.extras.SharedPreferencesManager;
import com.sellatix.trazea.stubs.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the app's tests: a fresh app process against a freshly seeded backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected AppHost host;

    @Before
    public void startApp() {
        BackendServer.start();
        BackendServer.reset();
        host = new AppHost();
    }

    @After
    public void closeApp() {
        host.close();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    /** Starts the app with the consent given and logs in with the plate. */
    protected MainActivity login(String plate) {
        logIn(plate);
        return host.waitFor(MainActivity.class);
    }

    private void logIn(String plate) {
        SharedPreferencesManager.init(host.app);
        SharedPreferencesManager.setDataProtection(true);
        host.launch();
        LoginActivity login = host.waitFor(LoginActivity.class);
        ((EditText) login.findViewById(R.id.al_et_plate)).setText(plate);
        host.click(R.id.al_btn_login);
    }

    /** Logs in with 9999XYZ, whose transferred trip has started, and takes the trip over. */
    protected MainActivity enRoute(boolean book) {
        logIn("9999XYZ");
        host.click(host.waitFor(TransferTripInitializedPopupActivity.class).findViewById(R.id.ttt_btn_yes));
        return passStartNotices(book);
    }

    /** Closes the "don't close the app" notice and takes or declines the booking prompt. */
    protected MainActivity passStartNotices(boolean book) {
        host.click(host.waitFor(GeneralPopupActivity.class).findViewById(R.id.pg_btn_ok));
        MainActivity main = host.waitFor(MainActivity.class);
        host.click(dialog().findViewById(book ? R.id.cad_btn_positive : R.id.cad_btn_negative));
        return main;
    }

    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static String text(Dialog dialog, int viewId) {
        return ((TextView) dialog.findViewById(viewId)).getText().toString();
    }
}
