package com.sellatix.trazea.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sellatix.trazea.R;
import com.sellatix.trazea.extras.SharedPreferencesManager;
import com.sellatix.trazea.extras.Utils;
import com.sellatix.trazea.operations.ApiController;
import com.sellatix.trazea.operations.ApiInterface;

/**
 * Base of every screen: sets and binds its layout, and makes the visible screen the one that
 * receives the API replies.
 */
public abstract class BaseActivity extends AppCompatActivity implements ApiInterface.ApiListener {

    /**
     * ApiInterface's Gson, so dates are read and written with the same adapters as the requests.
     */
    protected Gson gson = ApiInterface.getInstance().getGson();

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferencesManager.init(getApplicationContext());
        ApiController.getInstance().initRequestQueue(getApplicationContext());
        if (receivesApiReplies())
            ApiInterface.getInstance().setApiListener(this);

        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A screen back on top receives the replies again.
        if (receivesApiReplies())
            ApiInterface.getInstance().setApiListener(this);
    }

    /**
     * A screen that calls nothing, such as a notice, leaves the replies to the screen below it.
     */
    protected boolean receivesApiReplies() {
        return true;
    }

    /**
     * Shows the loading view until one current position arrives, then hands it on.
     */
    @SuppressLint("MissingPermission")
    public void requestLocation(View loading, OnLocationListener listener) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            return;
        }

        Utils.showLoading(this, loading);
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, location -> {
            Utils.hideLoading(this, loading);
            listener.onLocationFound(location);
        }, Looper.getMainLooper());
    }

    public void showFarFromPlatform() {
        new CustomAlertDialogFactory(this, getString(R.string.you_are_far_from_platform), null).setSubtitleText(R.string.you_are_far_from_platform_message).setPositiveButtonText(R.string.understood).setPositiveButtonBackgroundColor(R.color.blue_109cf1).build().show();
    }

    public void showError(String message) {
        new CustomAlertDialogFactory(this, message, null).setPositiveButtonText(R.string.ok).setPositiveButtonBackgroundColor(R.color.blue_109cf1).build().show();
    }
}
