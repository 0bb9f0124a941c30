/*
 * Connects CameraFragment's annotated fields and click handler to views found in an inflated
 * layout, and undoes that on unbind. The constructor fails if either id is missing from the source
 * view. Clicks go through a debouncing listener, so rapid repeated taps reach btnPhotoClicked
 * once. unbind clears the fields and the listener, and a second unbind throws because target is
 * already null.
 */
package com.sellatix.trazea.fragments;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatix.trazea.R;

public class CameraFragment_ViewBinding implements Unbinder {
  private CameraFragment target;

  private View btnPhotoView;

  public CameraFragment_ViewBinding(final CameraFragment target, View source) {
    this.target = target;

    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.vc_surface_view, "field 'surfaceView'", SurfaceView.class);
    View view = Utils.findRequiredView(source, R.id.vc_btn_open_camera, "field 'btnPhoto' and method 'btnPhotoClicked'");
    target.btnPhoto = Utils.castView(view, R.id.vc_btn_open_camera, "field 'btnPhoto'", ImageView.class);
    btnPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPhotoClicked();
      }
    });
  }

  @Override
  public void unbind() {
    final CameraFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.surfaceView = null;
    target.btnPhoto = null;

    btnPhotoView.setOnClickListener(null);
    btnPhotoView = null;
  }
}
