/*
 * Logs a driver in by plate. The button or the keyboard's send action trims the plate, rejects it
 * if empty, and sends a PUT with the plate and the device's ANDROID_ID. The reply is loaded into
 * ServiceManager. A route that was just transferred first shows one of two transfer popups, chosen
 * by whether its photo was already saved, and goes on only when that popup returns RESULT_OK; any
 * other route goes straight to MainActivity. On MIUI devices onCreate also opens the Xiaomi popup
 * until it has been acknowledged.
 */
package com.sellatix.trazea.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.sellatix.trazea.R;
import com.sellatix.trazea.extras.SharedPreferencesManager;
import com.sellatix.trazea.extras.Utils;
import com.sellatix.trazea.managers.ServiceManager;
import com.sellatix.trazea.models.ServiceRoute;
import com.sellatix.trazea.operations.ApiInterface;
import com.sellatix.trazea.operations.ConstOperations;

import org.json.JSONObject;

/**
 * Logs the driver in by plate: loads the plate's service route and opens the main screen.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.al_et_plate)
    EditText plate;

    @BindView(R.id.al_loading)
    View loadingContainer;

    /**
     * Both transfer popups are started with this code, and onActivityResult checks it.
     */
    private final int REQUEST_CODE_TRANSFERRED_TRIP = 1000;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning true for IME_ACTION_SEND consumes the action, so the keyboard's send key acts
        // like the login button; other actions keep their default handling.
        plate.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                btnLoginClicked();
                return true;
            }
            return false;
        });

        // MIUI stops background apps unless the driver allows it; the popup says how, once.
        if (Utils.checkMiuiDevice() && !SharedPreferencesManager.getXiaomiDevice())
            Utils.startActivityInOutAnimation(this, XiaomiDevicePopupActivity.class);
    }

    @SuppressLint("HardwareIds")
    @OnClick(R.id.al_btn_login)
    void btnLoginClicked() {
        // The check runs on the trimmed text, so a plate of only spaces gets a toast and no
        // request is sent.
        if (plate.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, getString(R.string.empty_plate), Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObject params = new JsonObject();
        params.addProperty("plateCode", plate.getText().toString().trim());
        // ANDROID_ID identifies this device to the server alongside the plate.
        params.addProperty("deviceId", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

        Utils.showLoading(this, loadingContainer);
        // The reply reaches onResponse through the listener BaseActivity registered.
        ApiInterface.getInstance().putOperation(ConstOperations.TAG_PUT_SERVICE, ConstOperations.URL_SERVICE, null, gson.toJson(params).getBytes());
    }

    private void goToMain() {
        Utils.startActivityNoAnimation(this, MainActivity.class);
        // finish removes login from the back stack, so back from MainActivity does not return
        // here.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Accepting the transferred trip goes on to it; cancelling stays on login.
        if (requestCode == REQUEST_CODE_TRANSFERRED_TRIP && resultCode == RESULT_OK)
            goToMain();
    }

    @Override
    public void onResponse(int callId, JSONObject response) {
        if (callId == ConstOperations.TAG_PUT_SERVICE) {
            Utils.hideLoading(this, loadingContainer);
            try {
                // A reply that initServiceRouteData cannot read is handled like a failed request.
                // The empty VolleyError has no networkResponse, so onErrorResponse shows the
                // generic login_fail toast.
                ServiceManager.getInstance().initServiceRouteData(response);
            } catch (Exception e) {
                onErrorResponse(callId, new VolleyError());
                return;
            }

            ServiceRoute serviceRoute = ServiceManager.getInstance().getServiceRoute();
            // Example: a route just transferred with its photo saved opens
            // TransferTripInitializedPopupActivity; one just transferred without its photo opens
            // TransferTripNotInitializedPopupActivity; a route not transferred goes straight to
            // main.
            if (serviceRoute.isJustTransferred())
                Utils.startActivityForResultInOutAnimation(this, serviceRoute.isSavedPhoto() ? TransferTripInitializedPopupActivity.class : TransferTripNotInitializedPopupActivity.class, REQUEST_CODE_TRANSFERRED_TRIP);
            else
                goToMain();
        }
    }

    @Override
    public void onErrorResponse(int callId, VolleyError error) {
        Utils.hideLoading(this, loadingContainer);
        try {
            // The body is read as error.message and shown as a toast. A missing response body or
            // error object throws, and login_fail is shown instead.
            Toast.makeText(this, new JSONObject(new String(error.networkResponse.data)).optJSONObject("error").optString("message"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
