/*
 * Two-button confirmation popup that reports its answer as the activity result. Yes finishes with
 * RESULT_OK, while no and the back key both finish with RESULT_CANCELED, each without a closing
 * animation.
 */
package com.sellatix.trazea.activities;

import android.app.Activity;
import android.os.Bundle;

import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.sellatix.trazea.R;
import com.sellatix.trazea.extras.Utils;

import org.json.JSONObject;

public class AskCancelAppointmentPopupActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick(R.id.ppt_btn_yes)
    void btnYesClicked(){
        setResult(Activity.RESULT_OK);
        Utils.closeActivityNoAnimation(this);
    }

    @OnClick(R.id.ppt_btn_no)
    void btnNoClicked(){
        // Routing no through onBackPressed keeps both cancel paths on the same result.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        Utils.closeActivityNoAnimation(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_ask_for_cancel_appointment;
    }

    /**
     * The popup sends no requests, so both network callbacks have nothing to handle.
     */
    @Override
    public void onErrorResponse(int id, VolleyError error)
    {

    }

    @Override
    public void onResponse(int id, JSONObject response)
    {

    }
}
