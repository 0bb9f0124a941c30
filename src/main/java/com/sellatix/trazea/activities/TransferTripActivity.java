/*
 * Lets the user enter the plate a trip is transferred to and returns it to the caller. A non-blank
 * entry comes back with RESULT_OK inside the launching intent, while closing or going back returns
 * RESULT_CANCELED. The keyboard's send key and the transfer button run the same validation.
 */
package com.sellatix.trazea.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.sellatix.trazea.R;
import com.sellatix.trazea.extras.Utils;

import org.json.JSONObject;

public class TransferTripActivity extends BaseActivity {
    //region VARIABLES DE CLASE

    @BindView(R.id.att_et_transferred_plate) EditText transferredPlate;

    //endregion

    //region RUTINAS BASE DE VIDA DE LA ACTIVIDAD

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize mode shrinks the window when the keyboard opens, so the plate field and buttons
        // are laid out above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Returning true consumes the send action; every other action returns false and gets the
        // default handling.
        transferredPlate.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                btnTransferClicked();
                return true;
            }
            return false;
        });
    }

    //endregion

    //region MÉTODOS DE LA INTERFAZ DE USUARIO

    @OnClick(R.id.att_btn_close)
    void btnCloseClicked() {
        onBackPressed();
    }

    @OnClick(R.id.att_btn_transfer)
    void btnTransferClicked() {
        // Input made only of spaces counts as empty, so "  " shows the toast. The value returned
        // below is the untrimmed text, so " AB1 " comes back with its spaces.
        if(transferredPlate.getText().toString().trim().isEmpty())
            Toast.makeText(this, getString(R.string.empty_plate), Toast.LENGTH_SHORT).show();
        else {
            // Reuses the launching intent, so any extras the caller passed come back alongside the
            // plate.
            Intent returnIntent = getIntent();
            returnIntent.putExtra(getString(R.string.transferred_plate_bundle), transferredPlate.getText().toString());
            setResult(RESULT_OK, returnIntent);
            Utils.closeActivityNoAnimation(this);
        }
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
        return R.layout.activity_transfer_trip;
    }

    //endregion
}
