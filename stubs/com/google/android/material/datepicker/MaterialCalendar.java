// Stand-in for material MaterialCalendar's selector: calendarSelector (1 day, 2 year), setSelector sets it.
package com.google.android.material.datepicker;

public class MaterialCalendar {
    public int calendarSelector;

    public void setSelector(int selector) {
        calendarSelector = selector;
    }
}
