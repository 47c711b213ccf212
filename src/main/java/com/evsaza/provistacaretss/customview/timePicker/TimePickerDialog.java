/*
 * Builds its wheels in code in onCreateDialog from fields set through Builder, so every field must
 * be set before the dialog is shown. A single Calendar, seeded from currentMillseconds or now,
 * gives the starting values; on OK it is overwritten with the wheel values. The result is stored
 * back into currentMillseconds and passed to the callback. In date mode a shared listener keeps
 * the day wheel's maximum in step with the chosen year and month.
 */
package com.evsaza.provistacaretss.customview.timePicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Date or time picker dialog. YEAR_MONTH_DAY gives the picked day at 00:00:00.000; HOURS_MINS
 * gives the picked hour and minute (seconds 0) on the day of the current time. The picker opens
 * at the current time (setCurrentMillseconds, else now) and remembers the last confirmed pick.
 * Each wheel is followed by its unit text.
 */
public class TimePickerDialog extends DialogFragment {
    private Type type = Type.HOURS_MINS;
    private OnDateSetListener callBack;
    private String yearText = "";
    private String monthText = "";
    private String dayText = "";
    private String hourText = "";
    private String minuteText = "";
    /**
     * Zero means not set, and the picker then starts at the current time.
     */
    private long currentMillseconds;

    private NumberPicker first;
    private NumberPicker second;
    private NumberPicker third;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        if (currentMillseconds != 0) {
            calendar.setTimeInMillis(currentMillseconds);
        }

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        if (type == Type.YEAR_MONTH_DAY) {
            int year = calendar.get(Calendar.YEAR);
            // The year wheel spans 50 years either side of the starting year. It and the month
            // wheel drive the day wheel's maximum below.
            first = addWheel(layout, year - 50, year + 50, year, yearText);
            // Calendar months are 0-based while the wheel shows 1..12, hence +1 here and -1
            // wherever the value is read back.
            second = addWheel(layout, 1, 12, calendar.get(Calendar.MONTH) + 1, monthText);
            // The day wheel starts with the length of the starting month.
            third = addWheel(layout, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), dayText);
            // The day wheel follows the length of the chosen month.
            NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    Calendar c = Calendar.getInstance();
                    // clear() drops the current time fields, and day 1 is always valid, so
                    // getActualMaximum gives the chosen month's length, e.g. 28 or 29 for month 2
                    // depending on the year. NumberPicker lowers a current value above the new
                    // maximum, so day 31 becomes 30 on moving to a 30-day month.
                    c.clear();
                    c.set(first.getValue(), second.getValue() - 1, 1);
                    third.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
            };
            first.setOnValueChangedListener(monthChange);
            second.setOnValueChangedListener(monthChange);
        } else {
            // Time mode has only two wheels. third stays unset, and the OK handler reads it only
            // in date mode.
            first = addWheel(layout, 0, 23, calendar.get(Calendar.HOUR_OF_DAY), hourText);
            second = addWheel(layout, 0, 59, calendar.get(Calendar.MINUTE), minuteText);
        }

        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (type == Type.YEAR_MONTH_DAY) {
                            // Without clear(), the seeded hour, minute and second would remain in
                            // the date result.
                            calendar.clear();
                            calendar.set(first.getValue(), second.getValue() - 1, third.getValue());
                        } else {
                            calendar.set(Calendar.HOUR_OF_DAY, first.getValue());
                            calendar.set(Calendar.MINUTE, second.getValue());
                            // Seconds and milliseconds are zeroed so that the result falls exactly
                            // on the picked minute.
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                        }
                        currentMillseconds = calendar.getTimeInMillis();
                        // The callback is optional; when none is set, the pick is kept only in
                        // currentMillseconds.
                        if (callBack != null) {
                            callBack.onDateSet(TimePickerDialog.this, currentMillseconds);
                        }
                    }
                })
                .create();
    }

    /**
     * Adds a NumberPicker limited to min..max and set to value, then a TextView with the unit
     * after it, so wheels and units alternate from left to right. An unset unit gives an empty
     * label.
     */
    private NumberPicker addWheel(LinearLayout layout, int min, int max, int value, String unit) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        layout.addView(picker);
        TextView unitView = new TextView(getActivity());
        unitView.setText(unit);
        layout.addView(unitView);
        return picker;
    }

    /**
     * Each Builder holds one TimePickerDialog and its setters write straight into it, so build()
     * returns that same instance every time it is called.
     */
    public static class Builder {
        private TimePickerDialog dialog = new TimePickerDialog();

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public Builder setCallBack(OnDateSetListener callBack) {
            dialog.callBack = callBack;
            return this;
        }

        public Builder setYearText(String text) {
            dialog.yearText = text;
            return this;
        }

        public Builder setMonthText(String text) {
            dialog.monthText = text;
            return this;
        }

        public Builder setDayText(String text) {
            dialog.dayText = text;
            return this;
        }

        public Builder setHourText(String text) {
            dialog.hourText = text;
            return this;
        }

        public Builder setMinuteText(String text) {
            dialog.minuteText = text;
            return this;
        }

        /**
         * Zero leaves the picker starting at the current time.
         */
        public Builder setCurrentMillseconds(long millseconds) {
            dialog.currentMillseconds = millseconds;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
