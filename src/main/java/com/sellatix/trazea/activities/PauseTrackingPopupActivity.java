package com.sellatix.trazea.activities;

import android.os.Bundle;

import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.sellatix.trazea.R;
import com.sellatix.trazea.extras.Utils;

import org.json.JSONObject;

/**
 * Confirmation popup: Yes returns RESULT_OK, while No and Back both return RESULT_CANCELED.
 */
public class PauseTrackingPopupActivity extends BaseActivity {
    //region RUTINAS BASE DE VIDA DE LA ACTIVIDAD

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //endregion

    //region MÉTODOS DE LA INTERFAZ DE USUARIO

    @OnClick(R.id.ppt_btn_yes)
    void btnYesClicked() {
        // The result must be set before closing so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        Utils.closeActivityNoAnimation(this);
    }

    @OnClick(R.id.ppt_btn_no)
    void btnNoClicked() {
        // Shares the back path, so the caller cannot tell No from Back.
        onBackPressed();
    }

    //endregion

    //region MÉTODOS DE CALLBACK API

    @Override
    public void onResponse(int callId, JSONObject response) {

    }

    @Override
    public void onErrorResponse(int callId, VolleyError error) {

    }

    //endregion

    //region RUTINAS DE POPUP

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        Utils.closeActivityNoAnimation(this);
    }

    //endregion

    //region SOBRECARGA DE MÉTODOS PROTEGIDOS

    @Override
    public int getLayoutId() {
        return R.layout.popup_pause_tracking;
    }

    //endregion
}
