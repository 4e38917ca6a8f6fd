/*
 * Connects CameraTestActivity's annotated fields and click handlers to views in a layout, and
 * undoes that connection in unbind. The one-argument constructor searches the activity's decor
 * view; the two-argument one finds each required view by id, casts it into the activity's field,
 * and for capture, skip and toggleCamera also stores the view and sets a debouncing click
 * listener. unbind clears target first, so it works once and throws on a second call, then nulls
 * the fields and removes the three listeners.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fotoapparat.view.CameraView;

public class CameraTestActivity_ViewBinding implements Unbinder {
  private CameraTestActivity target;

  /**
   * Kept only so unbind can detach the click listeners from these views.
   */
  private View captureClick;
  private View skipClick;
  private View toggleCameraClick;

  public CameraTestActivity_ViewBinding(CameraTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraTestActivity_ViewBinding(final CameraTestActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing from the layout or the view has another
    // type, instead of leaving a field null.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    view = Utils.findRequiredView(source, R.id.capture, "field 'capture' and method 'onViewClicked'");
    target.capture = Utils.castView(view, R.id.capture, "field 'capture'", ImageView.class);
    captureClick = view;
    // Capture and skip both forward the clicked view to onViewClicked(View), which branches on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'onViewClicked'");
    target.skip = Utils.castView(view, R.id.skip, "field 'skip'", TextView.class);
    skipClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggleCamera, "field 'toggleCamera' and method 'onViewClicked'");
    target.toggleCamera = Utils.castView(view, R.id.toggleCamera, "field 'toggleCamera'", ImageView.class);
    toggleCameraClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The toggle button calls the no-argument overload, which flips the lens.
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mask = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mask'", ImageView.class);
  }

  @Override
  public void unbind() {
    CameraTestActivity target = this.target;
    // Clearing target before the fields makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
    target.capture = null;
    target.skip = null;
    target.toggleCamera = null;
    target.title = null;
    target.mask = null;

    captureClick.setOnClickListener(null);
    captureClick = null;
    skipClick.setOnClickListener(null);
    skipClick = null;
    toggleCameraClick.setOnClickListener(null);
    toggleCameraClick = null;
  }
}
