// Stand-in for material's MaterialDatePicker as its header-toggle listener (ActionClickListener kind 2)
// calls it; the method it calls is internal to the library and not public in any served version.
package com.google.android.material.datepicker;

public class p_2 {

    /** The picker's date selector; the copied caller only ever sees it null. */
    public Object Q() {
        return null;
    }
}
