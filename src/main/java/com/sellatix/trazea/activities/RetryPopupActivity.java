package com.sellatix.trazea.activities;

import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.sellatix.trazea.R;
import com.sellatix.trazea.extras.Utils;

import org.json.JSONObject;

/**
 * Retry popup: the only way out is the retry button, and it always returns RESULT_OK.
 */
public class RetryPopupActivity extends BaseActivity {
    //region MÉTODOS DE LA INTERFAZ DE USUARIO

    @OnClick(R.id.pr_btn_retry)
    void btnOKClicked() {
        setResult(RESULT_OK);
        Utils.closeActivityNoAnimation(this);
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

    //region SOBRECARGA DE MÉTODOS PROTEGIDOS

    @Override
    public int getLayoutId() {
        return R.layout.popup_retry;
    }

    /**
     * Empty on purpose, so the back key cannot dismiss the popup without a retry.
     */
    @Override
    public void onBackPressed() {
    }

    //endregion
}
