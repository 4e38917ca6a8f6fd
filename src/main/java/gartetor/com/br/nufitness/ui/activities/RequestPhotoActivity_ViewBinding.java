/*
 * Binds RequestPhotoActivity's four view fields from a root view. It sends clicks on takePhoto and
 * skip to the activity's onViewClicked with the clicked view, which the activity switches on by
 * id. unbind clears the fields and both listeners, and may run only once.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RequestPhotoActivity_ViewBinding implements Unbinder {
  private RequestPhotoActivity target;

  private View takePhotoView;

  private View skipView;

  public RequestPhotoActivity_ViewBinding(RequestPhotoActivity target) {
    // Searches the whole window through its decor view, so this must run after the activity's
    // layout is set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RequestPhotoActivity_ViewBinding(final RequestPhotoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.takePhoto, "field 'takePhoto' and method 'onViewClicked'");
    target.takePhoto = Utils.castView(view, R.id.takePhoto, "field 'takePhoto'", TextView.class);
    takePhotoView = view;
    // Both listeners call the same handler with the clicked view; the debouncing base class drops
    // rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'onViewClicked'");
    target.skip = Utils.castView(view, R.id.skip, "field 'skip'", TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, br.com.gartetor.rqxpersonal.R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RequestPhotoActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.takePhoto = null;
    target.skip = null;
    target.emptyLayout = null;
    target.progress = null;

    // Removing the listeners drops their captured reference to the activity, whose fields were
    // nulled above.
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
