/*
 * Draws a small dot in one color under each calendar day found in the given list. The calendar
 * view asks shouldDecorate for each day and applies decorate only to days where it returns true.
 */
package com.evsaza.provistacaretss.customview;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.List;

public class EventDecorator implements DayViewDecorator
{
    private int color;
    private List<CalendarDay> list;

    public EventDecorator(int color, List<CalendarDay> list)
    {
        this.color = color;
        this.list = list;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day)
    {
        // A day matches when List.contains finds an equal CalendarDay, so the list's order and any
        // duplicates make no difference.
        return list.contains(day);
    }

    @Override
    public void decorate(DayViewFacade facade)
    {
        facade.addSpan(new DotSpan(10, color));
    }
}
