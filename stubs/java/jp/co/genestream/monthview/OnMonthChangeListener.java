/*
 * Stand-in for jp.co.genestream.monthview.OnMonthChangeListener of the MonthView library (not
 * served here): told the first day of the month a MonthViewPager was paged to.
 */
package jp.co.genestream.monthview;

import java.util.Calendar;

public interface OnMonthChangeListener {

    void onChange(Calendar calendar);
}
