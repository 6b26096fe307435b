/*
 * Stand-in for jp.co.genestream.monthview.OnDayClickListener of the MonthView library (not served
 * here): told the day that was tapped in a MonthViewPager.
 */
package jp.co.genestream.monthview;

import java.util.Calendar;

public interface OnDayClickListener {

    void onDayClick(Calendar calendar);
}
