/*
 * Looks up MainActivity's calendar, bottom-sheet header and bottom-sheet views in a source view
 * tree and stores them in the activity's fields. It also routes taps on the header to the
 * activity's onBottomSheetHeaderCLlck handler through a debouncing listener. The constructor does
 * all the binding, and unbind undoes it once.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View bottomSheetHeaderView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the required lookups fail.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    view = Utils.findRequiredView(source, R.id.bottom_sheet_header, "field 'bottomSheetHeader' and method 'onBottomSheetHeaderCLlck'");
    target.bottomSheetHeader = Utils.castView(view, R.id.bottom_sheet_header, "field 'bottomSheetHeader'", LinearLayout.class);
    // Keeps its own reference to the header view so unbind can still detach the listener after the
    // activity's field has been nulled.
    bottomSheetHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomSheetHeaderCLlck();
      }
    });
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call fails here instead of touching fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.bottomSheetHeader = null;
    target.bottomSheet = null;

    bottomSheetHeaderView.setOnClickListener(null);
    bottomSheetHeaderView = null;
  }
}
