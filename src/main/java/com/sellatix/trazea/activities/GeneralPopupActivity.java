/*
 * Generic message popup. It shows a text passed in the launching intent and closes with RESULT_OK
 * when the OK button is pressed, and back presses are ignored.
 */
package com.sellatix.trazea.activities;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.sellatix.trazea.R;
import com.sellatix.trazea.extras.Utils;

import org.json.JSONObject;

public class GeneralPopupActivity extends BaseActivity {

    @BindView(R.id.pg_tv_description)
    TextView description;

    @Override
    public int getLayoutId() {
        return R.layout.popup_general;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            // The extra's key is itself a string resource. If the intent has no extras, the
            // exception is swallowed and the layout's own text stays.
            String text = getIntent().getExtras().getString(getString(R.string.popup_text_bundle));
            description.setText(text);
        } catch (Exception e) {}

    }

    @Override
    protected boolean receivesApiReplies() {
        return false;
    }

    @Override
    public void onBackPressed() {
        //Cancelamos la salida
    }

    @OnClick(R.id.pg_btn_ok)
    void btnOKClicked() {
        // Set before closing so the caller sees RESULT_OK.
        setResult(RESULT_OK);
        Utils.closeActivityNoAnimation(this);
    }

    @Override
    public void onResponse(int request, JSONObject response) {

    }

    @Override
    public void onErrorResponse(int request, VolleyError error) {

    }

}
