/*
 * Shows a bundled PDF of instructions and lets the user report arrival at the service. onCreate
 * copies the asset test.pdf into the cache and hands it to the PDF viewer. The booking button asks
 * for a location, shows the loader and posts to the reserved-slot enter endpoint, which is built
 * from the ServiceRoute held by ServiceManager. Replies come back through onResponse or
 * onErrorResponse, which hide the loader and, for the matching tag, pick one of several dialogs.
 * The refresh button of the waiting dialog repeats the whole request.
 */
package com.sellatix.trazea.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.sellatix.trazea.R;
import com.sellatix.trazea.extras.Utils;
import com.sellatix.trazea.managers.ServiceManager;
import com.sellatix.trazea.models.IAmHereItems;
import com.sellatix.trazea.models.IAmHereResponse;
import com.sellatix.trazea.models.ServiceRoute;
import com.sellatix.trazea.operations.ApiInterface;
import com.sellatix.trazea.operations.ConstOperations;
import com.rajat.pdfviewer.PdfRendererView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import org.json.JSONObject;

public class DownloadInstructionsActivity extends BaseActivity {

    /**
     * Read once in onCreate from the ServiceManager singleton. btnUnderstood and
     * showAppointmentTime read it later, so it must be set before either runs.
     */
    private ServiceRoute serviceRoute;

    @BindView(R.id.al_loading)
    View loadingContainer;

    @BindView(R.id.pdf_viewer)
    PdfRendererView pdfRendererView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_instructions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        serviceRoute = ServiceManager.getInstance().getServiceRoute();


        try {
            // Copy the bundled PDF into the cache so the renderer can open it as a file
            File f = new File(getCacheDir() + "/" + "test.pdf");
            // The copy runs only when the cache file is absent, so an earlier copy is reused as
            // is, even after the asset changes.
            if (!f.exists()) {
                InputStream asset = this.getAssets().open("test.pdf");
                FileOutputStream fos = new FileOutputStream(f);
                byte[] buffer = new byte[1024];
                int size;
                // read returns -1 at the end of the asset, which ends the loop. Each pass writes
                // only the size bytes actually read, so the last partial buffer is not padded.
                while ((size = asset.read(buffer)) > 0) {
                    fos.write(buffer, 0, size);
                }
                fos.close();
                asset.close();
            }
            pdfRendererView.initWithFile(f);
        } catch (Exception e) {
            // Any failure in copying or opening the file is rethrown unchecked, so it leaves
            // onCreate uncaught instead of showing an empty viewer.
            throw new RuntimeException(e);
        }

    }

    @OnClick(R.id.booking_button)
    void btnUnderstood() {
        // The request is sent only from inside the location callback, and the location value
        // itself is not used here.
        requestLocation(loadingContainer, location -> {
            Utils.showLoading(this, loadingContainer);
            String endpoint = "https://api.service.example/api/v1/reservedSlot/{appointmentCode}/enter?serviceCode={serviceCode}";
            // Placeholders are filled by plain string replace, without URL encoding, and the
            // empty-string concatenation turns the appointment code into text. For example, code
            // 42 with service code ABC gives .../reservedSlot/42/enter?serviceCode=ABC.
            endpoint = endpoint
                    .replace("{appointmentCode}", serviceRoute.getAppointmentCode() + "")
                    .replace("{serviceCode}", serviceRoute.getServiceCode());

            // The tag must match the checks in onResponse and onErrorResponse; no headers are
            // given and the body is sent as null.
            ApiInterface.getInstance().postOperation(
                    ConstOperations.TAG_GET_I_AM_HERE,
                    endpoint,
                    null,
                    null
            );
        });
    }

    /**
     * Copies the same asset to PDFs under the app's files directory and offers it to an external
     * viewer through a chooser. Errors during the copy are only logged.
     */
    void copyReadAssets() {
        AssetManager assetManager = getAssets();

        InputStream in = null;
        OutputStream out = null;

        File baseDir = new File(getFilesDir() + "/PDFs");

        if (!baseDir.exists()) {
            // mkdir creates just this one directory, which is enough because getFilesDir already
            // returns an existing directory.
            baseDir.mkdir();

        }
        File file = new File(baseDir + "/test.pdf");

        try {
            in = assetManager.open("test.pdf");
            out = new BufferedOutputStream(new FileOutputStream(file));
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
        // Checked after the copy rather than relying on it succeeding, so a file left by an
        // earlier run is still opened if this copy failed.
        if (file.exists()) {

            Uri targetUri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(targetUri, "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, "Open PDF with..");
            try {


                // If no app can handle the PDF, the exception is logged and nothing is shown.
                startActivity(chooser);
            } catch (ActivityNotFoundException e) {
                Log.e("tag", e.getMessage());
            }
        }


    }

    /**
     * Copies until read returns -1. Neither stream is closed here; copyReadAssets closes both
     * afterwards.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    @OnClick(R.id.close_button)
    void btnCancelClicked() {
        Utils.closeActivityNoAnimation(this);
    }

    @Override
    public void onResponse(int request, JSONObject response) {

        // The loader is hidden for every reply, whatever its tag.
        Utils.hideLoading(this, loadingContainer);

        if(request == ConstOperations.TAG_GET_I_AM_HERE) {

            IAmHereResponse iAmHereResponse = gson.fromJson(response.toString(), IAmHereResponse.class);

            showSuccess(iAmHereResponse.getData().getItems());

        }

    }

    /**
     * Checks run in a fixed order: being far from the platform wins over everything, then
     * permission to enter, then arriving early. Only if none holds is the waiting time shown.
     */
    private void showSuccess(IAmHereItems data) {

        if(data.isFarFromPlatform()) {

            showFarFromPlatform();

        } else {

            // Integer division truncates, so 150000 ms gives 150 s and then 2 min, and anything
            // under 60000 ms shows 0 min.
            int minutesDifference = data.getEstimatedTimeInMilliseconds() / 1000 / 60;

            if(data.isCanEnter()) {

                showYouCanEnter();

            } else if(data.isHasArriveEarly()) {

                showAppointmentTime();

            } else {

                showWaitingMinutes(minutesDifference);

            }

        }

    }

    private void showWaitingMinutes(int minutes) {

        // Confirming with the refresh button calls btnUnderstood again, which requests a fresh
        // location and posts the enter request once more.
        CustomAlertDialogFactory dialogFactory = new CustomAlertDialogFactory(this, getString(R.string.please_wait), (confirm) -> {
            if(confirm) {
                btnUnderstood();
            }
        });

        dialogFactory
                .setSubtitleText(R.string.the_waiting_time_is)
                .setHighlightedText(minutes + "min.")
                .setPositiveButtonText(R.string.refresh)
                .setPositiveButtonBackgroundColor(R.color.blue_109cf1)
                .setNegativeButtonText(R.string.cancelUppercase)
                .build().show();

    }

    private void showAppointmentTime() {

        // The time shown comes from the stored route, not from the server reply.
        Date appointmentTime = serviceRoute.getAppointmentInitialDateTime();

        CustomAlertDialogFactory dialogFactory = new CustomAlertDialogFactory(this, getString(R.string.you_arrived_very_early), (confirm) -> {

        });

        dialogFactory
                .setSubtitleText(R.string.your_appointment_is_at)
                .setHighlightedText(Utils.getHourOfDate(appointmentTime) + " h.")
                .setMessageText(R.string.you_arrived_very_early_warning)
                .setPositiveButtonText(R.string.ok_understood)
                .setPositiveButtonBackgroundColor(R.color.blue_109cf1)
                .build().show();

    }

    private void showYouCanEnter() {

        CustomAlertDialogFactory dialogFactory = new CustomAlertDialogFactory(this, getString(R.string.you_can_enter), (confirm) -> {

        });

        dialogFactory
                .setPositiveButtonText(R.string.understood)
                .setPositiveButtonBackgroundColor(R.color.blue_109cf1)
                .build().show();

    }

    @Override
    public void onErrorResponse(int request, VolleyError volleyError) {

        Utils.hideLoading(this, loadingContainer);

        if(request == ConstOperations.TAG_GET_I_AM_HERE) {

            try {
                // With no network response, networkResponse is null and the exception lands in the
                // catch. A body that is not JSON or lacks an error object ends there too, and all
                // of these show the generic login_fail text.
                String rawResponse = new String(volleyError.networkResponse.data);
                JSONObject json = new JSONObject(rawResponse);
                JSONObject errorJson = json.optJSONObject("error");
                String errorMessage = errorJson.optString("message");

                CustomAlertDialogFactory dialogFactory = new CustomAlertDialogFactory(this, errorMessage, null);

                dialogFactory.setPositiveButtonText(R.string.ok)
                        .setPositiveButtonBackgroundColor(R.color.blue_109cf1)
                        .build().show();

            } catch (Exception e) {
                showError(getString(R.string.login_fail));
            }
            // Logged after either dialog, so every failed enter request leaves a log line.
            Log.e(getString(R.string.log_call), getString(R.string.log_put_service) + getString(R.string.log_error));
        }

    }

}
