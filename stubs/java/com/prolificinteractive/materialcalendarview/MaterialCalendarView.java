// Stand-in for MaterialCalendarView: a month grid with arrows, a selected day and per-day decorators.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Builds a header row with two month arrows, a weekday row and a 6 by 7 grid of day cells once,
 * then render refills every cell from year, month, the selected day and the merged decorations.
 * Months change only through the arrow cells, whereas the library's calendar also pages between
 * months by swiping.
 */
public class MaterialCalendarView extends LinearLayout {
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final List<DayViewFacade> facades = new ArrayList<>();
    private final TextView[] cells = new TextView[42];
    private final TextView title;
    private OnDateSelectedListener listener;
    private CalendarDay selected;
    private int year;
    private int month;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = row();
        header.addView(arrow("\u2039", -1), cellParams());
        title = cell();
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5f));
        header.addView(arrow("\u203A", 1), cellParams());
        LinearLayout names = row();
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            TextView t = cell();
            t.setText(weekdays[i]);
            names.addView(t, cellParams());
        }
        for (int r = 0; r < 6; r++) {
            LinearLayout week = row();
            for (int d = 0; d < 7; d++) {
                TextView t = cell();
                t.setOnClickListener(v -> {
                    CalendarDay day = (CalendarDay) v.getTag();
                    if (day != null) {
                        setSelectedDate(day);
                        if (listener != null) {
                            listener.onDateSelected(this, day, true);
                        }
                    }
                });
                cells[r * 7 + d] = t;
                week.addView(t, cellParams());
            }
        }
        setCurrentDate(CalendarDay.today());
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentDate(CalendarDay day) {
        year = day.year;
        month = day.month;
        render();
    }

    public void setSelectedDate(CalendarDay day) {
        selected = day;
        render();
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        invalidateDecorators();
    }

    public void invalidateDecorators() {
        facades.clear();
        for (DayViewDecorator d : decorators) {
            DayViewFacade f = new DayViewFacade();
            d.decorate(f);
            facades.add(f);
        }
        render();
    }

    /** What the decorators give this day (spans, background), or null when none applies. */
    private DayViewFacade getDecoration(CalendarDay day) {
        DayViewFacade merged = null;
        for (int i = 0; i < facades.size(); i++) {
            if (decorators.get(i).shouldDecorate(day)) {
                if (merged == null) {
                    merged = new DayViewFacade();
                }
                facades.get(i).applyTo(merged);
            }
        }
        return merged;
    }

    private void render() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        title.setText(DateFormat.format("MMMM yyyy", c));
        int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView t = cells[i];
            int d = i - offset + 1;
            if (d < 1 || d > days) {
                t.setTag(null);
                t.setText("");
                t.setBackground(null);
                continue;
            }
            CalendarDay day = CalendarDay.from(year, month, d);
            SpannableString text = new SpannableString(String.valueOf(d));
            Drawable bg = null;
            DayViewFacade f = getDecoration(day);
            if (f != null) {
                for (Object span : f.spans) {
                    text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (f.background != null) {
                    Drawable.ConstantState cs = f.background.getConstantState();
                    bg = cs != null ? cs.newDrawable() : f.background;
                }
            }
            if (day.equals(selected)) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(0x40000000);
                bg = circle;
            }
            t.setTag(day);
            t.setText(text);
            t.setBackground(bg);
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell() {
        TextView t = new TextView(getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        t.setPadding(0, pad, 0, pad);
        t.setGravity(Gravity.CENTER);
        return t;
    }

    private TextView arrow(String text, int delta) {
        TextView t = cell();
        t.setText(text);
        t.setOnClickListener(v -> {
            month += delta;
            year += Math.floorDiv(month, 12);
            month = Math.floorMod(month, 12);
            render();
        });
        return t;
    }

    private static LayoutParams cellParams() {
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
    }
}
