package com.sellatix.trazea;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.sellatix.trazea.activities.LoginActivity;
import com.sellatix.trazea.activities.MainActivity;
import com.sellatix.trazea.extras.SharedPreferencesManager;
import com.sellatix.trazea.stubs.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the jobs' tests: a fresh app process against a freshly seeded backend stand-in.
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
        SharedPreferencesManager.init(host.app);
        SharedPreferencesManager.setDataProtection(true);
        host.launch();
        LoginActivity login = host.waitFor(LoginActivity.class);
        ((EditText) login.findViewById(R.id.al_et_plate)).setText(plate);
        host.click(R.id.al_btn_login);
        return host.waitFor(MainActivity.class);
    }

    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static String text(Dialog dialog, int viewId) {
        return ((TextView) dialog.findViewById(viewId)).getText().toString();
    }
}
