/*
 * Looks up ProfileActivity's list, image, text and frame views in a source view tree and stores
 * them in the activity's fields. It wires five views to debounced click handlers. btnNew and
 * takePhoto call onImgViewClicked with the tapped view, and btnShare and changeView call
 * onViewClicked with the view. edit calls the no-argument onViewClicked overload. unbind clears
 * the fields and detaches all five listeners, and it may run only once.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.utils.CustomRecyclerView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  private View btnNewView;

  private View btnShareView;

  private View changeViewView;

  private View editView;

  private View takePhotoView;

  /**
   * Uses the decor view as the search root, so the content view must already be set, or the
   * required lookups fail.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails if its id is missing from the tree or has the wrong view type; the
   * message string names the field or method for that failure.
   */
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", CustomRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnNew, "field 'btnNew' and method 'onImgViewClicked'");
    target.btnNew = Utils.castView(view, R.id.btnNew, "field 'btnNew'", ImageView.class);
    btnNewView = view;
    // btnNew and takePhoto share the image handler, which gets the tapped view and can tell them
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", ImageView.class);
    btnShareView = view;
    // btnShare and changeView both go to the one-argument onViewClicked, which receives the tapped
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeView, "field 'changeView' and method 'onViewClicked'");
    target.changeView = Utils.castView(view, R.id.changeView, "field 'changeView'", ImageView.class);
    changeViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgView = Utils.findRequiredViewAsType(source, R.id.mImgView, "field 'mImgView'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onViewClicked'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", TextView.class);
    editView = view;
    // edit calls the no-argument onViewClicked, a separate overload from the one used by btnShare
    // and changeView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    target.weightLL = Utils.findRequiredViewAsType(source, R.id.weightLL, "field 'weightLL'", LinearLayout.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", FrameLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", FrameLayout.class);
    target.loadingFrame = Utils.findRequiredViewAsType(source, R.id.loadingFrame, "field 'loadingFrame'", FrameLayout.class);
    // takePhoto has no field in the activity; it is kept only here, so its listener can be removed
    // in unbind.
    view = Utils.findRequiredView(source, R.id.takePhoto, "method 'onImgViewClicked'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // The target is nulled before the fields are cleared, so a repeated call fails here instead of
    // clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.btnNew = null;
    target.btnShare = null;
    target.changeView = null;
    target.mImgView = null;
    target.date = null;
    target.edit = null;
    target.weight = null;
    target.weightLL = null;
    target.imageView1 = null;
    target.emptyLayout = null;
    target.loadingFrame = null;

    // Listeners are removed through the saved view references, because the activity's fields are
    // already null and takePhoto never had one.
    btnNewView.setOnClickListener(null);
    btnNewView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    changeViewView.setOnClickListener(null);
    changeViewView = null;
    editView.setOnClickListener(null);
    editView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
  }
}
