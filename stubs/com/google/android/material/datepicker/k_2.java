// Stand-in for material MaterialCalendar's selector: h0 = calendar selector (1 day, 2 year), H sets it.
package com.google.android.material.datepicker;

public class k_2 {
    public int h0;

    public void H(int selector) {
        h0 = selector;
    }
}
