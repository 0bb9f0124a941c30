/*
 * Popup telling the user that a fake location is in use. Back presses are ignored, so the only way
 * out is the button. The button opens the developer settings screen, returns RESULT_OK to the
 * caller and closes the popup.
 */
package com.sellatix.trazea.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.sellatix.trazea.R;

import org.json.JSONObject;

/**
 * Pantalla que indica que se está utilizando un GPS falso.
 */

public class FakeGPSPopupActivity  extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.popup_fake_gps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Left empty so the back key cannot dismiss the popup.
     */
    @Override
    public void onBackPressed() {
        //Cancelamos la salida
    }

    @OnClick(R.id.pfg_btn_open_settings)
    void btnOpenSettingsClicked() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        startActivity(intent);
        // Set before finish so the caller receives it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onResponse(int request, JSONObject response) {

    }

    @Override
    public void onErrorResponse(int request, VolleyError error) {

    }

}
