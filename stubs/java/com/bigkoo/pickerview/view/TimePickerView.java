/* Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView (library not served): shows the
 * system date picker within the builder's range and hands the chosen date to its listener. */
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder options;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
    }

    public void show() {
        Calendar start = options.date != null ? options.date : Calendar.getInstance();
        final DatePickerDialog dialog = new DatePickerDialog(options.context, null, start.get(Calendar.YEAR),
                start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        final DatePicker picker = dialog.getDatePicker();
        if (options.startDate != null) picker.setMinDate(options.startDate.getTimeInMillis());
        if (options.endDate != null) picker.setMaxDate(options.endDate.getTimeInMillis());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, options.submitText != null ? options.submitText : "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar chosen = Calendar.getInstance();
                        chosen.clear();
                        chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        if (options.listener != null) options.listener.onTimeSelect(chosen.getTime(), picker);
                    }
                });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, options.cancelText != null ? options.cancelText : "Cancel",
                (DialogInterface.OnClickListener) null);
        dialog.show();
        if (options.submitColor != 0) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(options.submitColor);
        if (options.cancelColor != 0) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(options.cancelColor);
    }
}
