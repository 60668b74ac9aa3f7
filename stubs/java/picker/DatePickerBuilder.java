/*
 * Stand-in, written from its callers, for the date-picker library the app used (not served under
 * this package): a small working replacement on Android's own DatePickerDialog. It offers the
 * builder calls RegisterAgeActivity and ProfileEditActivity make. The picker shows year, month and
 * day within the range, starting on the given date; confirm hands the date to the listener. Text,
 * colours and the outside tap are applied to the dialog; the wheel's look (type columns, cyclic,
 * labels, text sizes) is Android's own, so those calls are accepted and change nothing.
 */
package picker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

import pickerlistener.OnDateSelectListener;

public class DatePickerBuilder {

    private final Context context;
    private final OnDateSelectListener listener;
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;
    private String submitText;
    private String cancelText;
    private Integer submitColor;
    private Integer cancelColor;
    private Integer bgColor;
    private boolean outSideCancelable = true;

    public DatePickerBuilder(Context context, OnDateSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public DatePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public DatePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public DatePickerBuilder setSubmitText(String text) {
        this.submitText = text;
        return this;
    }

    public DatePickerBuilder setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public DatePickerBuilder setSubmitColor(int color) {
        this.submitColor = color;
        return this;
    }

    public DatePickerBuilder setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    public DatePickerBuilder setBgColor(int color) {
        this.bgColor = color;
        return this;
    }

    public DatePickerBuilder setOutSideCancelable(boolean cancelable) {
        this.outSideCancelable = cancelable;
        return this;
    }

    public DatePickerBuilder setType(boolean[] type) {
        return this;
    }

    public DatePickerBuilder setCyclic(boolean cyclic) {
        return this;
    }

    public DatePickerBuilder setContentTextSize(int size) {
        return this;
    }

    public DatePickerBuilder setSubCalSize(int size) {
        return this;
    }

    public DatePickerBuilder setTitleSize(int size) {
        return this;
    }

    public DatePickerBuilder setTitleColor(int color) {
        return this;
    }

    public DatePickerBuilder setTitleBgColor(int color) {
        return this;
    }

    public DatePickerBuilder setTextColorOut(int color) {
        return this;
    }

    public DatePickerBuilder setDecorBgColor(int color) {
        return this;
    }

    public DatePickerBuilder setCenterLabel(boolean center) {
        return this;
    }

    public DatePickerBuilder setLabelVisible(boolean visible) {
        return this;
    }

    public DatePickerDialog build() {
        Calendar start = date != null ? date : Calendar.getInstance();
        final DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                listener.onDateSelect(picked.getTime(), view);
            }
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        DatePicker picker = dialog.getDatePicker();
        if (startDate != null) {
            picker.setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            picker.setMaxDate(endDate.getTimeInMillis());
        }
        if (bgColor != null) {
            picker.setBackgroundColor(bgColor);
        }
        if (submitText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, submitText, dialog);
        }
        if (cancelText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, dialog);
        }
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (submitColor != null) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitColor);
                }
                if (cancelColor != null) {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
                }
            }
        });
        return dialog;
    }
}
