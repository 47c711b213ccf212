package com.evsaza.provistacaretss.customview.timePicker;

/**
 * Receives the picked time in milliseconds when the TimePickerDialog is confirmed.
 */
public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
