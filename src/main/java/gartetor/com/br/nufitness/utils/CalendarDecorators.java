/*
 * Decorators for a MaterialCalendarView: each answers shouldDecorate for a day and, when true,
 * styles that day's cell in decorate. OneDayDecorator and TodayDecorator change the day's text
 * through spans, EventDecorator adds a DotSpan that draws a small coloured circle below the text,
 * and DrawableDecorator sets the cell background. The set-based decorators copy the given days
 * into a HashSet when built, so later changes to the caller's collection are not seen and lookups
 * stay constant time.
 */
package gartetor.com.br.nufitness.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.LineBackgroundSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

public class CalendarDecorators {

    /** Bold, larger text on one chosen day (today until setDate). */
    public static class OneDayDecorator implements DayViewDecorator {
        /**
         * Compared with equals, so only the calendar day matters; it starts as today at
         * construction and does not move to a new today on its own.
         */
        private CalendarDay date = CalendarDay.today();

        public void setDate(Date date) {
            this.date = CalendarDay.from(date);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return day.equals(date);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new StyleSpan(Typeface.BOLD));
            view.addSpan(new RelativeSizeSpan(1.4f));
        }
    }

    /** Underlines today. */
    public static class TodayDecorator implements DayViewDecorator {
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Today is recomputed on each check, so the underline follows the date whenever days
            // are decorated again after midnight.
            return day.equals(CalendarDay.today());
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new UnderlineSpan());
        }
    }

    /** A coloured dot under each day; position shifts it sideways by dot widths, so several fit. */
    public static class EventDecorator implements DayViewDecorator {
        private final int color, position;
        private final HashSet<CalendarDay> dates;

        public EventDecorator(int color, Collection<CalendarDay> dates, int position) {
            this.color = color;
            this.dates = new HashSet<>(dates);
            this.position = position;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new DotSpan(color, position));
        }
    }

    /** Draws the drawable behind each given day. */
    public static class DrawableDecorator implements DayViewDecorator {
        private final Drawable drawable;
        private final HashSet<CalendarDay> dates;

        public DrawableDecorator(Collection<CalendarDay> dates, Drawable drawable) {
            this.dates = new HashSet<>(dates);
            this.drawable = drawable;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Draws one filled circle of radius 5 px under the day's text, shifted sideways by position.
     */
    private static class DotSpan implements LineBackgroundSpan {
        private static final float RADIUS = 5f;
        private final int color, position;

        DotSpan(int color, int position) {
            this.color = color;
            this.position = position;
        }

        @Override
        public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline,
                                   int bottom, CharSequence text, int start, int end, int lineNumber) {
            // The paint is shared with the text drawing, so its colour is saved and restored
            // around the dot.
            int old = paint.getColor();
            paint.setColor(color);
            // x is the cell centre plus position times 15 px (three radii), leaving 5 px gaps
            // between 10 px dots: position 0 is centred, 1 at +15, -1 at -15; y puts the dot's
            // centre one radius below the line's bottom.
            canvas.drawCircle((left + right) / 2f + position * RADIUS * 3, bottom + RADIUS, RADIUS, paint);
            paint.setColor(old);
        }
    }
}
