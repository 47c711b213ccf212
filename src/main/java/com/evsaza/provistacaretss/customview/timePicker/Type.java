package com.evsaza.provistacaretss.customview.timePicker;

/**
 * Which wheels the TimePickerDialog shows.
 */
public enum Type {
    YEAR_MONTH_DAY,
    HOURS_MINS
}
