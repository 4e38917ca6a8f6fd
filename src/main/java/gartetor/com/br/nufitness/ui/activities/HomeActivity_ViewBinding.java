/*
 * Binds HomeActivity's fields to views in its layout and routes clicks on five views to the
 * activity's handlers. The constructor finds each view by id under the source root, stores it in
 * the activity, and keeps every click target in a field here. unbind reverses this work: it clears
 * the activity's fields and detaches the listeners. One click target, the infos view, is found
 * only for its click and is never stored on the activity.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.rilixtech.materialfancybutton.MaterialFancyButton;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * These click targets are kept only so that unbind can remove their listeners. There are five of
   * them, one more than the clickable activity fields, because infos has no field.
   */
  private View ivHomeUserClickView;

  private View btHomeWorkoutClickView;

  private View button3ClickView;

  private View helpBtnClickView;

  private View infosClickView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // A missing id, or a view of a different class, makes the lookup throw IllegalStateException
    // with the quoted field named in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivHomeUser, "field 'ivHomeUser' and method 'onImgViewClicked'");
    target.ivHomeUser = Utils.castView(view, R.id.ivHomeUser, "field 'ivHomeUser'", ImageView.class);
    ivHomeUserClickView = view;
    // This handler passes the clicked view to onImgViewClicked, while the workout, chat and help
    // handlers take no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgViewClicked(p0);
      }
    });
    target.tvHomeName = Utils.findRequiredViewAsType(source, R.id.tvHomeName, "field 'tvHomeName'", TextView.class);
    target.tvHomeLastTraining = Utils.findRequiredViewAsType(source, R.id.tvHomeLastTraining, "field 'tvHomeLastTraining'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btHomeWorkout, "field 'btHomeWorkout' and method 'onViewWorkoutClicked'");
    target.btHomeWorkout = Utils.castView(view, R.id.btHomeWorkout, "field 'btHomeWorkout'", MaterialFancyButton.class);
    btHomeWorkoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewWorkoutClicked();
      }
    });
    target.ivHomeTrainer = Utils.findRequiredViewAsType(source, R.id.ivHomeTrainer, "field 'ivHomeTrainer'", ImageView.class);
    target.trainerName = Utils.findRequiredViewAsType(source, R.id.trainerName, "field 'trainerName'", TextView.class);
    target.tvTrainerFunction = Utils.findRequiredViewAsType(source, R.id.tvTRainerFunction, "field 'tvTrainerFunction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button3, "field 'button3' and method 'onChatViewClicked'");
    target.button3 = Utils.castView(view, R.id.button3, "field 'button3'", MaterialFancyButton.class);
    button3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatViewClicked();
      }
    });
    target.trainingDayLabel = Utils.findRequiredViewAsType(source, R.id.trainingDayLabel, "field 'trainingDayLabel'", TextView.class);
    target.nextWorkoutDate = Utils.findRequiredViewAsType(source, R.id.nextWorkoutDate, "field 'nextWorkoutDate'", TextView.class);
    target.nextWorkoutLL = Utils.findRequiredViewAsType(source, R.id.nextWorkoutLL, "field 'nextWorkoutLL'", LinearLayout.class);
    target.chatIndicator = Utils.findRequiredViewAsType(source, R.id.chatIndicator, "field 'chatIndicator'", ImageView.class);
    target.mainLL = Utils.findRequiredViewAsType(source, R.id.mainLL, "field 'mainLL'", LinearLayout.class);
    target.progressTop = Utils.findRequiredViewAsType(source, R.id.progress_top, "field 'progressTop'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.helpBtn, "field 'helpBtn' and method 'onHelpViewClicked'");
    target.helpBtn = Utils.castView(view, R.id.helpBtn, "field 'helpBtn'", TextView.class);
    helpBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpViewClicked();
      }
    });
    // infos is bound only for its click: the description names no field, nothing is cast or stored
    // on the activity, and onInfoViewClicked receives the clicked view.
    view = Utils.findRequiredView(source, R.id.infos, "method 'onInfoViewClicked'");
    infosClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // infos has no line here because it never became an activity field, though its listener is
    // still removed below.
    target.toolbar = null;
    target.appbar = null;
    target.ivHomeUser = null;
    target.tvHomeName = null;
    target.tvHomeLastTraining = null;
    target.btHomeWorkout = null;
    target.ivHomeTrainer = null;
    target.trainerName = null;
    target.tvTrainerFunction = null;
    target.button3 = null;
    target.trainingDayLabel = null;
    target.nextWorkoutDate = null;
    target.nextWorkoutLL = null;
    target.chatIndicator = null;
    target.mainLL = null;
    target.progressTop = null;
    target.helpBtn = null;

    // Each listener is detached before its view reference is dropped, so the views no longer hold
    // callbacks that capture the activity.
    ivHomeUserClickView.setOnClickListener(null);
    ivHomeUserClickView = null;
    btHomeWorkoutClickView.setOnClickListener(null);
    btHomeWorkoutClickView = null;
    button3ClickView.setOnClickListener(null);
    button3ClickView = null;
    helpBtnClickView.setOnClickListener(null);
    helpBtnClickView = null;
    infosClickView.setOnClickListener(null);
    infosClickView = null;
  }
}
