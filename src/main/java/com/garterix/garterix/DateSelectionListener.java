/*
 * Callback that receives the dates a picker reports as selected.
 */
package com.garterix.garterix;

import java.util.Date;
import java.util.List;

public interface DateSelectionListener {
    void onDatesSelected(List<Date> dates);
}
