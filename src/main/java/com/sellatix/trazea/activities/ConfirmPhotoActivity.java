/*
 * Runs the load-photo step. The screen opens on a CameraFragment, which hands its picture to
 * loadPhotoAndHour. That method stores the bitmap and the moment it arrived, and shows both in the
 * preview. Repeat puts a new CameraFragment in place and hides the preview. Confirm asks
 * BaseActivity.requestLocation for one position; once it arrives, the handler builds the Photo
 * metadata, posts the multipart upload to the service's file URL and marks the route as having its
 * photo. The confirm handler reads photoBitmap and photoDate, so it relies on loadPhotoAndHour
 * having run first.
 */
package com.sellatix.trazea.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.sellatix.trazea.R;
import com.sellatix.trazea.extras.Utils;
import com.sellatix.trazea.fragments.CameraFragment;
import com.sellatix.trazea.managers.ServiceManager;
import com.sellatix.trazea.models.Photo;
import com.sellatix.trazea.models.ServiceRoute;
import com.sellatix.trazea.operations.ApiInterface;
import com.sellatix.trazea.operations.ConstOperations;

import java.util.Date;

import org.json.JSONObject;

/**
 * Takes the load photo that starts the trip. Confirming uploads it with the current position and
 * returns RESULT_OK; the upload itself finishes, or is kept for resending, in the background.
 */
public class ConfirmPhotoActivity extends BaseActivity {

    /**
     * Requested camera preview size; CameraFragment fills in its defaults while these are 0.
     */
    public static int width;
    public static int height;

    @BindView(R.id.acp_ll_photo)
    View photoContainer;

    @BindView(R.id.acp_iv_photo)
    ImageView photo;

    @BindView(R.id.acp_tv_hour)
    TextView hour;

    @BindView(R.id.al_loading)
    View loadingContainer;

    /**
     * Set together by loadPhotoAndHour and read by the confirm handler. The date is when the
     * picture reached this screen, not when it is uploaded.
     */
    private Bitmap photoBitmap;
    private Date photoDate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate has bound the views, so showCamera can already hide
        // photoContainer.
        showCamera();
    }

    private void showCamera() {
        photoContainer.setVisibility(View.GONE);
        // replace, not add, drops the previous CameraFragment, so pressing Repeat several times
        // never stacks cameras in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.acp_fl_camera, new CameraFragment()).commit();
    }

    /**
     * Called by CameraFragment with the picture taken.
     */
    public void loadPhotoAndHour(Bitmap bitmap) {
        photoBitmap = bitmap;
        photoDate = new Date();

        photo.setImageBitmap(bitmap);
        hour.setText(Utils.getHourOfDate(photoDate));
        photoContainer.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.acp_btn_repeat)
    void btnRepeatClicked() {
        showCamera();
    }

    @OnClick(R.id.acp_btn_confirm)
    void btnConfirmClicked() {
        requestLocation(loadingContainer, location -> {
            ServiceRoute serviceRoute = ServiceManager.getInstance().getServiceRoute();
            Photo photoData = new Photo(location.getLatitude(), location.getLongitude(), Utils.dateFormat.format(photoDate));

            // The URL is URL_FILE with the route's service code appended. Bitmap and Photo go in
            // one multipart call. Any reply goes to the current listener, and this screen's
            // onResponse ignores it.
            ApiInterface.getInstance().postMultipartOperation(ConstOperations.TAG_POST_FILE, ConstOperations.URL_FILE + serviceRoute.getServiceCode(), photoBitmap, photoData);
            // Marked straight away, without waiting for the upload's reply, so the route counts
            // its photo as saved as soon as the driver confirms.
            serviceRoute.setSavedPhoto(true);

            // RESULT_OK is set only here, after the upload call has been made inside the location
            // callback.
            setResult(RESULT_OK);
            Utils.closeActivityNoAnimation(this);
        });
    }

    @OnClick(R.id.acp_btn_close)
    void btnCloseClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Both back and the close button end here, so the caller gets RESULT_CANCELED whenever the
        // driver leaves without confirming.
        setResult(RESULT_CANCELED);
        Utils.closeActivityNoAnimation(this);
    }

    /**
     * Replies are ignored because the confirm path closes the screen without waiting for them.
     */
    @Override
    public void onResponse(int callId, JSONObject response) {

    }

    @Override
    public void onErrorResponse(int callId, VolleyError error) {

    }
}
