/*
 * Main screen, reached only after the help screen has been shown once and while an active_user
 * value is stored; otherwise it redirects elsewhere and finishes. Once past those checks it binds
 * its views, fills the calendar with sample marks placed relative to today, sets up a collapsible
 * bottom sheet, and drives a rating dialog from onStart and onResume. Selecting a date moves a
 * one-day highlight decorator, and two EventBus subscribers react to Starter events.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.models.Starter;
import gartetor.com.br.nufitness.utils.GartetorSharedPreferences;
import gartetor.com.br.nufitness.utils.CalendarDecorators;
import gartetor.com.br.nufitness.utils.DisplayUtil;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.fernandodev.easyratingdialog.library.EasyRatingDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends GartetorBaseActivity implements OnDateSelectedListener {


    public static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;
    /**
     * Shared by two methods: calendarTest installs this decorator, and onDateSelected moves it to
     * the tapped date.
     */
    private CalendarDecorators.OneDayDecorator oneDayDecorator = new CalendarDecorators.OneDayDecorator();

    ArrayList<CalendarDay> medicineDates = new ArrayList<>();
    ArrayList<CalendarDay> examsDates = new ArrayList<>();
    ArrayList<CalendarDay> appointmentDates = new ArrayList<>();
    ArrayList<CalendarDay> periodDates = new ArrayList<>();
    ArrayList<CalendarDay> period2Dates = new ArrayList<>();
    ArrayList<CalendarDay> observationDates = new ArrayList<>();

    private BottomSheetBehavior mBottomSheetBehavior;

    @BindView(R.id.bottom_sheet)
    LinearLayout bottomSheet;
    @BindView(R.id.bottom_sheet_header)
    LinearLayout bottomSheetHeader;

    private EasyRatingDialog easyRatingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first launch the help flag is false. It is set to true before HelpActivity opens, so
        // the next launch of this screen skips the help and continues.
        if (!GartetorSharedPreferences.getInstance().getBooleanValue("help")) {
            GartetorSharedPreferences.getInstance().setBooleanValue("help", true);
            startActivity(new Intent(this, HelpActivity.class));
            finish();
            // Returning before setContentView leaves the views, the bottom sheet and
            // easyRatingDialog unset. Because finish() is called inside onCreate, the platform
            // skips onStart and onResume for this instance.
            return;
        }
        // When no active_user is stored, SignInActivity opens instead and this screen closes.
        if (GartetorSharedPreferences.getInstance().getStringValue("active_user").isEmpty()) {
            startActivity(new Intent(this, SignInActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        calendarView.isInEditMode();
        easyRatingDialog = new EasyRatingDialog(this);
        calendarTest();
        bottomSheetTest();
    }

    public void calendarTest() {

        // The activity is its own date listener, so taps on the calendar reach onDateSelected.
        calendarView.setOnDateChangedListener(this);
        CalendarDay calendarDay = CalendarDay.from(Calendar.getInstance());
        calendarView.setCurrentDate(calendarDay);
        calendarView.setSelectedDate(calendarDay);
        calendarView.addDecorator(oneDayDecorator);
        calendarView.addDecorator(new CalendarDecorators.TodayDecorator());
        // Example with today as day 0: days 0 to 9 get the four event marks, days 20 to 29 the
        // exame drawable, and days 35 to 44 the pilula drawable. This happens because each loop
        // leaves instance one day past its last entry before the next offset is added.
        Calendar instance = Calendar.getInstance();
        ArrayList<CalendarDay> calendarDays = new ArrayList<>();
        for (int x = 0; x < 10; x++) {
            calendarDays.add(CalendarDay.from(instance));
            instance.add(Calendar.DATE, 1);
        }
        // All four event decorators share the same ten days and differ only in colour and in their
        // final argument.
        calendarView.addDecorator(new CalendarDecorators.EventDecorator(ContextCompat.getColor(this, R.color.colorAccent),
                calendarDays, -1));
        calendarView.addDecorator(new CalendarDecorators.EventDecorator(ContextCompat.getColor(this, R.color.colorPrimary),
                calendarDays, 0));
        calendarView.addDecorator(new CalendarDecorators.EventDecorator(ContextCompat.getColor(this, R.color.teste),
                calendarDays, 1));
        calendarView.addDecorator(new CalendarDecorators.EventDecorator(ContextCompat.getColor(this, R.color.colorAccent),
                calendarDays, 3));

        // A fresh list is built rather than clearing the old one, which leaves the list already
        // handed to the event decorators unchanged.
        calendarDays = new ArrayList<>();
        // After the first loop, instance sits at day 10, so adding 10 starts this run at day 20.
        instance.add(Calendar.DATE, 10);
        for (int x = 0; x < 10; x++) {
            calendarDays.add(CalendarDay.from(instance));
            instance.add(Calendar.DATE, 1);
        }
        calendarView.addDecorator(new CalendarDecorators.DrawableDecorator(calendarDays, getResources().getDrawable(R.drawable.exame)));
        calendarDays = new ArrayList<>();
        // Here instance is at day 30; adding 5 starts the last run at day 35.
        instance.add(Calendar.DATE, 5);
        for (int x = 0; x < 10; x++) {
            calendarDays.add(CalendarDay.from(instance));
            instance.add(Calendar.DATE, 1);
        }
        calendarView.addDecorator(new CalendarDecorators.DrawableDecorator(calendarDays, getResources().getDrawable(R.drawable.pilula)));
    }

    public void bottomSheetTest() {
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The peek height, the part left visible when the sheet is collapsed, is 48 dp converted
        // to pixels for the current screen density.
        mBottomSheetBehavior.setPeekHeight(DisplayUtil.dpToPx(48, this));
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @OnClick(R.id.bottom_sheet_header)
    public void onBottomSheetHeaderCLlck() {
        // Any state other than collapsed, such as expanded or still settling, collapses the sheet,
        // so a tap during an animation closes it.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        easyRatingDialog.onStart();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume, not only in onCreate, so an active_user cleared while
        // this screen was in the background redirects before the rating dialog can show.
        if (GartetorSharedPreferences.getInstance().getStringValue("active_user").isEmpty()) {
            startActivity(new Intent(this, SignInActivity.class));
            finish();
            return;
        }
        easyRatingDialog.showIfNeeded();

    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread. Every Starter event
     * reaches both this method and onStarterEventAsync, but only while this instance is
     * registered.
     */
    @Subscribe
    public void onEvent(Starter event) {
        if (event != null) {
            Log.d(TAG, "main thread event");
            Toast.makeText(this, "feito", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * ASYNC mode runs this on a background thread, apart from both the poster and the main thread,
     * so it must not touch views.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onStarterEventAsync(Starter event) {
        if (event != null) {
            Log.d(TAG, "separate thread event");
        }
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // invalidateDecorators makes the calendar re-run its decorators so that the highlight
        // moves to the newly selected date.
        oneDayDecorator.setDate(date.getDate());
        widget.invalidateDecorators();
    }

    public void openCamera() {
    }
}
