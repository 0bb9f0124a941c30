/*
 * Runs the startup check. On creation it posts the OS code name, device name and app version to
 * the device endpoint, then acts on the reply. An up-to-date device moves on after one second to
 * the login or data-protection screen; an outdated one opens the update popup and this activity
 * finishes. A failed call either shows the server's message and closes the app, or opens the retry
 * popup, whose OK result repeats the check through onActivityResult. Back must be pressed twice
 * within two seconds to leave.
 */
package com.sellatix.trazea.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.sellatix.trazea.R;
import com.sellatix.trazea.extras.SharedPreferencesManager;
import com.sellatix.trazea.extras.Utils;
import com.sellatix.trazea.models.MyDevice;
import com.sellatix.trazea.operations.ApiInterface;
import com.sellatix.trazea.operations.ConstOperations;
import com.jaredrummler.android.device.DeviceName;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    /**
     * Set by the first back press and cleared by a delayed task two seconds later.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * These two codes tell the update popup's result apart from the retry popup's in
     * onActivityResult.
     */
    private final int REQUEST_CODE_UPDATE_APP = 1009;
    private final int REQUEST_CODE_CHECK_VERSION = 1010;

    //region RUTINAS BASE DE VIDA DE LA ACTIVIDAD

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device check starts straight away; nothing moves on until its response
        // arrives.
        checkDeviceAndAppVersion();
    }

    //endregion

    //region CHECK DEVICE AND APP VERSION

    @SuppressLint("HardwareIds")
    private void checkDeviceAndAppVersion() {
        // Stays empty if no constant in Build.VERSION_CODES equals the running SDK level.
        String codeName = "";
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            String fieldName = field.getName();
            int fieldValue = -1;

            try {
                // These are static fields, so the object argument is ignored.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException | IllegalAccessException | NullPointerException e) {
                e.printStackTrace();
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                // The first matching name wins, with underscores turned into spaces; for example,
                // LOLLIPOP_MR1 becomes "LOLLIPOP MR1".
                codeName = fieldName.replaceAll("_", " ");
                break;
            }
        }

        // Stays "Unknown" if the package manager cannot find this app's own package.
        String appVersion = "Unknown";
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(),0);
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {}


        String json = "{" +
                "\"osVersion\":\"" + codeName + "\"," +
                "\"osType\":\"" + "Android" + "\"," +
                "\"deviceInfo\":\"" + DeviceName.getDeviceName().replaceAll("_", " ") + "\"," +
                "\"appVersion\":\"" + appVersion + "\"" +
                "}";


        // ANDROID_ID becomes the last path segment of the request URL, so the server identifies
        // the device by it.
        String deviceId = Settings.Secure.getString(
                getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // onResponse and onErrorResponse match on this tag.
        ApiInterface.getInstance().postOperation(ConstOperations.TAG_POST_DEVICE, "https://api.backend.example/api/v1/device/" + deviceId,null,json.getBytes());

    }

    //endregion

    //region RUTINAS DE NAVEGACIÓN

    private void goToNextActivity() {
        // The one-second delay keeps the splash on screen. The finish afterwards removes it from
        // the back stack, so pressing back on the next screen does not return here.
        new Handler().postDelayed(() -> {
            // A stored data-protection acceptance leads straight to login; otherwise the
            // data-protection screen comes first.
            if(SharedPreferencesManager.getDataProtection())
                Utils.startActivityNoAnimation(this, LoginActivity.class);
            else
                Utils.startActivityNoAnimation(this, DataProtectionActivity.class);
            finish();
        }, 1000);
    }

    //endregion

    //region RUTINAS DE SALTO

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            // finishAffinity closes this activity and every activity below it in the same task.
            finishAffinity();
            return;
        }

        doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.exit_app), Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }

    //endregion

    //region ON ACTIVITY RESULT

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result from the update popup ends the splash, whatever its result code.
        if(requestCode == REQUEST_CODE_UPDATE_APP)
            finish();

        // Only an OK from the retry popup repeats the device check; any other result leaves the
        // splash as it is.
        if(requestCode == REQUEST_CODE_CHECK_VERSION && resultCode == RESULT_OK)
            checkDeviceAndAppVersion();

    }

    //endregion

    //region MÉTODOS DE CALLBACK API

    @Override
    public void onResponse(int callId, JSONObject response) {
        if (callId == ConstOperations.TAG_POST_DEVICE) {
            try {

                // Reads data.items[0]. If data or items is missing, the opt call returns null, the
                // chained call throws, and control lands in the catch.
                JSONObject object = response.optJSONObject("data").optJSONArray("items").optJSONObject(0);
                MyDevice device = MyDevice.getInstance().parse(object);


                String message = "";
                // isUpdated chooses between moving on and forcing the update popup; both branches
                // log the same message.
                if(device.isUpdated()) {
                    message = SplashActivity.this.getString(R.string.log_correct);
                    goToNextActivity();
                } else {
                    message = SplashActivity.this.getString(R.string.log_correct);
                    Intent updateApp = new Intent(this, UpdateAppPopupActivity.class);
                    updateApp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(updateApp, REQUEST_CODE_UPDATE_APP);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    this.finish();
                }

                Log.i(
                        getString(R.string.log_call),
                        getString(R.string.log_post_device) +
                                message +
                                response.optJSONObject("data").toString()
                );

            } catch (Exception e) {
                Log.e(
                        getString(R.string.log_call),
                        getString(R.string.log_post_device) +
                                getString(R.string.log_error_parse)
                );

                // A parse failure is reported as a VolleyError with no network response. When the
                // API listener is this activity, onErrorResponse then fails to read a body and
                // opens the retry popup.
                ApiInterface.getInstance().getApiListener().onErrorResponse(callId, new VolleyError());
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onErrorResponse(int callId, VolleyError error) {
        if (callId == ConstOperations.TAG_POST_DEVICE) {
            try {
                // A missing networkResponse or a body that is not JSON throws here, which leads to
                // the retry popup. A body that parses shows error.message and closes the app, whose
                // toast stays on screen.
                JSONObject json = new JSONObject(new String(error.networkResponse.data));
                String message = json.optJSONObject("error").optString("message");
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                finishAffinity();
            } catch (Exception e) {
                // The retry popup's result comes back with REQUEST_CODE_CHECK_VERSION, which
                // onActivityResult uses to run the check again.
                Utils.startActivityForResultInOutAnimation(this, RetryPopupActivity.class, REQUEST_CODE_CHECK_VERSION);
            }

            Log.e(
                    getString(R.string.log_call),
                    getString(R.string.log_post_device) +
                            getString(R.string.log_error)
            );
        }
    }

    //endregion

    //region SOBRECARGA DE MÉTODOS PROTEGIDOS

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    //endregion
}
