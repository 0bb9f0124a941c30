/*
 * Lists the data protection clauses from two string arrays. On acceptance it stores the flag in
 * SharedPreferencesManager and replaces itself with LoginActivity. Titles and descriptions are
 * paired by index, so both arrays must follow the same order, and the descriptions array must be
 * at least as long as the titles array.
 */
package com.sellatix.trazea.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.sellatix.trazea.R;
import com.sellatix.trazea.adapters.DataProtectionAdapter;
import com.sellatix.trazea.extras.SharedPreferencesManager;
import com.sellatix.trazea.extras.Utils;
import com.sellatix.trazea.models.DataProtection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Shows the data protection clauses; accepting them is saved, so the next start skips this screen.
 */
public class DataProtectionActivity extends BaseActivity {

    @BindView(R.id.adp_recycler_view)
    RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_data_protection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String[] titles = getResources().getStringArray(R.array.data_protection_titles);
        String[] descriptions = getResources().getStringArray(R.array.data_protection_descriptions);

        List<DataProtection> dataProtections = new ArrayList<>();
        // Loops over the titles: a title with no matching description throws
        // ArrayIndexOutOfBoundsException, and extra descriptions are dropped.
        for (int i = 0; i < titles.length; i++)
            dataProtections.add(new DataProtection(titles[i], descriptions[i]));

        recyclerView.setAdapter(new DataProtectionAdapter(this, dataProtections));
    }

    @OnClick(R.id.adp_btn_accept)
    void btnAcceptClicked() {
        // The flag is written before LoginActivity starts. finish then removes this screen, so
        // back from login does not return to the clauses.
        SharedPreferencesManager.setDataProtection(true);
        Utils.startActivityNoAnimation(this, LoginActivity.class);
        finish();
    }

    @Override
    public void onResponse(int callId, JSONObject response) {

    }

    @Override
    public void onErrorResponse(int callId, VolleyError error) {

    }
}
