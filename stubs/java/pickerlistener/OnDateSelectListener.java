/*
 * Stand-in, written from its callers, for the date-picker library the app used (not served under
 * this package): told the date picked in a DatePickerBuilder's dialog.
 */
package pickerlistener;

import android.view.View;

import java.util.Date;

public interface OnDateSelectListener {
    void onDateSelect(Date date, View v);
}
