/*
 * Shows a live camera preview on a surface and captures one still photo for the host activity.
 * onCreateView binds the layout. onViewCreated builds a camera source sized from
 * ConfirmPhotoActivity's static width and height, and hooks the surface lifecycle so the preview
 * starts and stops with the surface. A button click takes the picture, releases the source and
 * hands the decoded bitmap to ConfirmPhotoActivity.loadPhotoAndHour, so the host activity must be
 * that class. The cameraSource field is shared by the surface callbacks, the click handler and
 * onDestroyView.
 */
package com.sellatix.trazea.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.sellatix.trazea.R;
import com.sellatix.trazea.activities.ConfirmPhotoActivity;

import java.io.IOException;

public class CameraFragment extends Fragment {
    /**
     * Null before onViewCreated, after onDestroyView and after a capture; the callbacks check it,
     * and the click handler relies on its catch.
     */
    CameraSource cameraSource;

    @BindView(R.id.vc_surface_view) SurfaceView surfaceView;
    @BindView(R.id.vc_btn_open_camera) ImageView btnPhoto;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.view_camera, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The camera source needs a detector, but no frame detection is used
        Detector detector = new Detector() {
            @Override
            public SparseArray detect(Frame frame) {
                return null;
            }
        };

        // If either dimension is zero, both are replaced, and the defaults are written back into
        // the shared static fields so later readers see them too; for example width 0 and height
        // 1200 become 600 by 800.
        if(ConfirmPhotoActivity.width == 0 || ConfirmPhotoActivity.height == 0){
            ConfirmPhotoActivity.width = 600;
            ConfirmPhotoActivity.height = 800;
        }

        cameraSource = new CameraSource.Builder(getContext(), detector)
                .setRequestedPreviewSize(ConfirmPhotoActivity.width, ConfirmPhotoActivity.height)
                .setAutoFocusEnabled(true)
                .build();

        // The camera is started only once the surface exists, and stopped when it is destroyed, so
        // that it starts again when the driver comes back. A new source is built each time the
        // view is created, and released with the view.
        this.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                try {

                    // Without camera permission the preview is not started; the toast is the only
                    // feedback, and the surface stays blank until it is created again.
                    if (ActivityCompat.checkSelfPermission(CameraFragment.this.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(
                                CameraFragment.this.getContext(),
                                getString(R.string.must_accept_photo_permission), Toast.LENGTH_SHORT
                        ).show();

                        return;
                    }

                    // After a capture the source is gone and the preview stays off.
                    if (cameraSource != null)
                        cameraSource.start(surfaceView.getHolder());
                } catch (IOException ie) {
                    Log.e("CAMERA SOURCE", "error");
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                try {

                    if (cameraSource != null) {
                        // Stopping here, rather than releasing, keeps the source usable for the
                        // next surfaceCreated.
                        cameraSource.stop();
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releasing and clearing the field makes any later surface callback or click find null
        // instead of a released source.
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    @OnClick(R.id.vc_btn_open_camera) void btnPhotoClicked() {
        try{
            // Disabled first so a second tap cannot start another capture; it is enabled again
            // only when starting the capture throws, so after a successful shot it stays off.
            this.btnPhoto.setEnabled(false);

            cameraSource.takePicture(null, bytes -> {
                // The picture arrives as encoded bytes and is decoded into a full bitmap before
                // the source is released.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                try{
                    if(cameraSource != null) {
                        cameraSource.release();
                        cameraSource = null;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                ((ConfirmPhotoActivity) getActivity()).loadPhotoAndHour(bitmap);
            });

        } catch (Exception e){
            // This also catches a null cameraSource, for example once a capture has released it.
            e.printStackTrace();
            this.btnPhoto.setEnabled(true);

            Toast.makeText(
                    getContext(), getString(R.string.error_take_photo),Toast.LENGTH_SHORT
            ).show();
        }
    }
}
