/*
 * Confirmation popup where accept finishes with RESULT_OK, and both cancel and the back key finish
 * with RESULT_CANCELED, each closing without an animation. The two buttons reach these methods
 * through ButterKnife's @OnClick bindings.
 */
package com.sellatix.trazea.activities;

import android.app.Activity;
import android.os.Bundle;

import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.sellatix.trazea.R;
import com.sellatix.trazea.extras.Utils;

import org.json.JSONObject;

public class TransferTripNotInitializedPopupActivity extends BaseActivity {
    private boolean canGoBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        canGoBack = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_transfer_trip_not_initialized;
    }

    @OnClick(R.id.pttni_btn_cancel)
    void btnNoClicked() {
        // Routed through onBackPressed so that the cancel button and the back key share one result
        // path.
        onBackPressed();
    }

    @OnClick(R.id.pttni_btn_accept)
    void btnYesClicked() {
        setResult(Activity.RESULT_OK);
        Utils.closeActivityNoAnimation(this);
    }

    @Override
    public void onBackPressed() {
        // canGoBack is set to true in onCreate and is not changed elsewhere in this class, so back
        // closes the popup here.
        if (canGoBack) {
            setResult(Activity.RESULT_CANCELED);
            Utils.closeActivityNoAnimation(this);
        }
    }

    @Override
    public void onResponse(int callerId, JSONObject response) {

    }

    @Override
    public void onErrorResponse(int callerId, VolleyError error) {

    }
}
