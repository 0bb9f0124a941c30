package com.sellatix.trazea.activities;

import android.os.Bundle;

import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.sellatix.trazea.R;
import com.sellatix.trazea.extras.Utils;

import org.json.JSONObject;

/**
 * Yes/No confirmation popup: Yes returns RESULT_OK, while No and Back return RESULT_CANCELED.
 */
public class TransferTripInitializedPopupActivity extends BaseActivity {
    //region VARIABLES DE CLASE

    private boolean canGoBack;

    //endregion

    //region RUTINAS BASE DE VIDA DE LA ACTIVIDAD

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the only assignment, so Back always closes the popup once it is created.
        canGoBack = true;
    }

    //endregion

    //region MÉTODOS DE LA INTERFAZ DE USUARIO

    @OnClick(R.id.ttt_btn_yes)
    void btnYesClicked() {
        setResult(RESULT_OK);
        Utils.closeActivityNoAnimation(this);
    }

    @OnClick(R.id.ttt_btn_no)
    void btnNoClicked() {
        // No shares the Back path and is subject to the same canGoBack check.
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
        // When canGoBack is false, Back does nothing and the popup stays open.
        if(canGoBack) {
            setResult(RESULT_CANCELED);
            Utils.closeActivityNoAnimation(this);
        }
    }

    //endregion

    //region SOBRECARGA DE MÉTODOS PROTEGIDOS

    @Override
    public int getLayoutId() {
        return R.layout.popup_transfer_trip_initialized;
    }

    //endregion
}
