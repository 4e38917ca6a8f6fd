// Stand-in for MaterialCalendarView's DayViewFacade: records what decorators set, for the calendar to show.
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class DayViewFacade {
    final List<Object> spans = new ArrayList<>();
    Drawable background;

    DayViewFacade() {
    }

    public void addSpan(Object span) {
        spans.add(span);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        background = drawable;
    }

    void applyTo(DayViewFacade target) {
        target.spans.addAll(spans);
        if (background != null) {
            target.background = background;
        }
    }
}
