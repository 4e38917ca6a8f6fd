/*
 * Assigns BottomNavMainActivity's four view fields from views looked up by id, and sets them back
 * to null on unbind. ButterKnife.bind(this) in the activity reaches this class through its name,
 * and it must run after the layout is set.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavMainActivity_ViewBinding implements Unbinder {
  private BottomNavMainActivity target;

  @UiThread
  public BottomNavMainActivity_ViewBinding(BottomNavMainActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomNavMainActivity_ViewBinding(BottomNavMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted field name appears in that error.
    target.mTextMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mTextMessage'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    BottomNavMainActivity target = this.target;
    // unbind works once; after target is cleared, a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextMessage = null;
    target.content = null;
    target.navigation = null;
    target.container = null;
  }
}
