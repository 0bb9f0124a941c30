/*
 * Drives the transfer confirmation. Yes opens TransferTripActivity for a result. Only a RESULT_OK
 * from it, carrying the new plate, leads to the PUT that moves the current service to that plate.
 * The loading view stays up from that PUT until onResponse or onErrorResponse. Success closes the
 * popup with RESULT_OK; a failure keeps it open and shows the server's message in a dialog.
 */
package com.sellatix.trazea.activities;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.sellatix.trazea.R;
import com.sellatix.trazea.extras.Utils;
import com.sellatix.trazea.managers.ServiceManager;
import com.sellatix.trazea.operations.ApiInterface;
import com.sellatix.trazea.operations.ConstOperations;

import org.json.JSONObject;

/**
 * Asks whether to transfer the trip; yes asks for the new plate and sends the transfer. Returns
 * RESULT_OK once the server has moved the trip, RESULT_CANCELED on no or back.
 */
public class ConfirmTransferTripPopupActivity extends BaseActivity {

    @BindView(R.id.al_loading)
    View loadingContainer;

    /**
     * Checked in onActivityResult, so only TransferTripActivity's result can trigger the transfer.
     */
    private final int REQUEST_CODE_TRANSFER_TRIP = 1007;

    @Override
    public int getLayoutId() {
        return R.layout.popup_confirm_transfer_trip;
    }

    @OnClick(R.id.pctt_btn_yes)
    void btnYesClicked() {
        Utils.startActivityForResultNoAnimation(this, TransferTripActivity.class, REQUEST_CODE_TRANSFER_TRIP);
    }

    @OnClick(R.id.pctt_btn_no)
    void btnNoClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        Utils.closeActivityNoAnimation(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_TRANSFER_TRIP && resultCode == RESULT_OK) {
            JsonObject params = new JsonObject();
            params.addProperty("serviceCode", ServiceManager.getInstance().getServiceRoute().getServiceCode());
            // The plate comes back under the key held in the transferred_plate_bundle string and
            // is trimmed, so " 1234ABC " is sent as "1234ABC".
            params.addProperty("transferredPlateCode", data.getStringExtra(getString(R.string.transferred_plate_bundle)).trim());

            Utils.showLoading(this, loadingContainer);
            // The body is the Gson JSON of serviceCode and transferredPlateCode. The reply reaches
            // onResponse through the listener BaseActivity registered.
            ApiInterface.getInstance().putOperation(ConstOperations.TAG_PUT_TRANSFER_SERVICE, ConstOperations.URL_TRANSER_SERVICE, null, gson.toJson(params).getBytes());
        }
    }

    @Override
    public void onResponse(int callId, JSONObject response) {
        // Only the transfer tag closes the popup; any other reply reaching this listener is
        // ignored.
        if (callId == ConstOperations.TAG_PUT_TRANSFER_SERVICE) {
            Utils.hideLoading(this, loadingContainer);
            setResult(RESULT_OK);
            Utils.closeActivityNoAnimation(this);
        }
    }

    @Override
    public void onErrorResponse(int callId, VolleyError error) {
        Utils.hideLoading(this, loadingContainer);
        try {
            // Reads error.message from a body such as {"error":{"message":"..."}}. A missing
            // response, a non-JSON body or a missing error object throws, and the generic
            // login_fail text is shown instead.
            showError(new JSONObject(new String(error.networkResponse.data)).optJSONObject("error").optString("message"));
        } catch (Exception e) {
            showError(getString(R.string.login_fail));
        }
    }
}
