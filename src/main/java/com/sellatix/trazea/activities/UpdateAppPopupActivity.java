package com.sellatix.trazea.activities;

import android.content.Intent;
import android.net.Uri;

import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.sellatix.trazea.R;

import org.json.JSONObject;

/**
 * Tells the driver that this version is out of date and opens the app's page to update it.
 */
public class UpdateAppPopupActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.popup_update_app;
    }

    @OnClick(R.id.pua_btn_update)
    void btnUpdateClicked() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.update_app_url))));
    }

    /**
     * Empty on purpose: the app can't be used until it is updated.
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
