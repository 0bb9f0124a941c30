/*
 * Shown by LoginActivity on MIUI devices. OK stores the acknowledged flag in
 * SharedPreferencesManager, so LoginActivity stops opening it, and then closes the popup.
 */
package com.sellatix.trazea.activities;

import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.sellatix.trazea.R;
import com.sellatix.trazea.extras.SharedPreferencesManager;
import com.sellatix.trazea.extras.Utils;

import org.json.JSONObject;

/**
 * Tells MIUI users how to keep tracking alive; once read, it is not shown again.
 */
public class XiaomiDevicePopupActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.popup_xiaomi_device;
    }

    @OnClick(R.id.pxd_btn_ok)
    void btnOKClicked() {
        SharedPreferencesManager.setXiaomiDevice(true);
        Utils.closeActivityNoAnimation(this);
    }

    /**
     * Empty, so back cannot dismiss the popup without the OK that stores the flag.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onResponse(int callId, JSONObject response) {

    }

    @Override
    public void onErrorResponse(int callId, VolleyError error) {

    }
}
