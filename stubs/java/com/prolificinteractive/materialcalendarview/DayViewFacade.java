// Stand-in for MaterialCalendarView's DayViewFacade: records what decorators set (fields readable by tests).
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class DayViewFacade {
    public final List<Object> spans = new ArrayList<>();
    public Drawable background;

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
