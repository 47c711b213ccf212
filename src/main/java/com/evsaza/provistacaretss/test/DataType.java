/*
 * Declares four integer constants, 1 through 4, named for day, week, month and year.
 */
package com.evsaza.provistacaretss.test;

public interface DataType {
    int DAY = 1;
    int WEEK = 2;
    int MONTH = 3;
    int YEAR = 4;
}
