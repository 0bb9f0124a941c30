/*
 * Two-button popup whose answer goes back to the caller as the activity result. Yes gives
 * RESULT_OK, while no and the back key give RESULT_CANCELED, and every path closes without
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

public class AskForAppointmentPopupActivity extends BaseActivity{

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
        // Reusing onBackPressed means no and back cannot return different results.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        Utils.closeActivityNoAnimation(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_for_appointment;
    }

    /**
     * No requests are made here, so both network callbacks are left empty.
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
