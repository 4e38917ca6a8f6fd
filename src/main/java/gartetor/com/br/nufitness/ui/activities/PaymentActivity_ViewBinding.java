/*
 * Looks up PaymentActivity's views in a source view tree and stores them in the activity's fields.
 * btnOk and cancel each get a debouncing listener that forwards the tapped view to onViewClicked,
 * which switches on its id. unbind clears every field and both listeners, and it may run only
 * once.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rilixtech.materialfancybutton.MaterialFancyButton;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  private View btnOkView;

  private View cancelView;

  /**
   * Searches from the window's decor view, so setContentView must have run first; PaymentActivity
   * calls ButterKnife.bind right after it.
   */
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    target.progressTop = Utils.findRequiredViewAsType(source, R.id.progress_top, "field 'progressTop'", ProgressBar.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tvHomeName, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.tvHomeLastTraining, "field 'subTitle'", TextView.class);
    target.mainLL = Utils.findRequiredViewAsType(source, R.id.mainLL, "field 'mainLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", MaterialFancyButton.class);
    btnOkView = view;
    // The tapped view is passed on unchanged, so onViewClicked can tell btnOk from cancel by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This lookup uses the R class from br.com.gartetor.rqxpersonal, matching the id declared on
    // the activity's field.
    target.progressLayout = Utils.findRequiredViewAsType(source, br.com.gartetor.rqxpersonal.R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    // Guards against a second unbind; this.target is nulled first, so any later call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressTop = null;
    target.img = null;
    target.title = null;
    target.subTitle = null;
    target.mainLL = null;
    target.btnOk = null;
    target.cancel = null;
    target.progressLayout = null;
    target.price = null;
    target.description = null;

    // Uses the saved view references because the activity's fields were already set to null above.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
