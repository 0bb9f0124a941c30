/*
 * Popup shown while GPS is off. onCreate registers the activity with GPSActiveReceiver so that
 * GPSActivated is called back. The button only opens the location settings and leaves the popup
 * open. The popup closes itself when GPSActivated runs, after clearing Utils.activateGPSPopupOpen,
 * and back presses are ignored.
 */
package com.sellatix.trazea.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.sellatix.trazea.R;
import com.sellatix.trazea.broadcastReceivers.GPSActiveReceiver;
import com.sellatix.trazea.extras.Utils;

import org.json.JSONObject;

/**
 * Pantalla para indicar que el GPS está desactivado.
 */

public class GPSErrorPopupActivity extends BaseActivity implements GPSActiveReceiver.GPSActiveInterface {

    @Override
    public int getLayoutId() {
        return R.layout.popup_gps_error;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered through a static setter on the receiver, before any callback can reach this
        // activity.
        GPSActiveReceiver.setGpsActiveInterface( this );
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        //Cancelamos la salida
    }

    @OnClick(R.id.pge_btn_activate)
    void btnOKClicked() {
        Intent intent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
        // No finish here, so the popup stays until GPSActivated closes it.
        startActivity( intent );
    }

    @Override
    public void GPSActivated() {
        // Reset before closing so the shared flag no longer reports this popup as open.
        Utils.activateGPSPopupOpen = false;
        Utils.closeActivityNoAnimation(this);
    }

    @Override
    public void onResponse(int request, JSONObject response) {

    }

    @Override
    public void onErrorResponse(int request, VolleyError error) {

    }

}
