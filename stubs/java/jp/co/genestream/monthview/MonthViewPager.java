/*
 * Stand-in for jp.co.genestream.monthview.MonthViewPager of the MonthView library (not served
 * here): a ViewPager with one month grid per page (weekday header, six weeks of days), paged
 * back and forth from the month given to setup. A tapped day goes to the OnDayClickListener and
 * a page change to the OnMonthChangeListener. The grids are built in code.
 */
package jp.co.genestream.monthview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class MonthViewPager extends ViewPager {

    /** Pages: a hundred years either side of the month given to setup, which is the middle page. */
    private static final int MONTH_COUNT = 2401;
    private static final int START_POSITION = MONTH_COUNT / 2;

    private Calendar startMonth;
    private int firstDayOfWeek;
    private OnDayClickListener onDayClickListener;
    private OnMonthChangeListener onMonthChangeListener;

    public MonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onMonthChangeListener != null) {
                    onMonthChangeListener.onChange(monthAt(position));
                }
            }
        });
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        onDayClickListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
    }

    /**
     * Shows the month of the given date. firstDayOfWeek is a Calendar day constant
     * (Calendar.SUNDAY = 1 ... Calendar.SATURDAY = 7) and opens each week row.
     */
    public void setup(Calendar month, int firstDayOfWeek) {
        startMonth = (Calendar) month.clone();
        startMonth.set(Calendar.DAY_OF_MONTH, 1);
        this.firstDayOfWeek = firstDayOfWeek;
        setAdapter(new MonthAdapter());
        setCurrentItem(START_POSITION, false);
    }

    private Calendar monthAt(int position) {
        Calendar month = (Calendar) startMonth.clone();
        month.add(Calendar.MONTH, position - START_POSITION);
        return month;
    }

    private class MonthAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return MONTH_COUNT;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = buildMonth(monthAt(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    private View buildMonth(Calendar month) {
        LinearLayout grid = new LinearLayout(getContext());
        grid.setOrientation(LinearLayout.VERTICAL);

        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        LinearLayout header = addRow(grid);
        for (int i = 0; i < 7; i++) {
            TextView name = addCell(header, weekdays[(firstDayOfWeek - 1 + i) % 7 + 1]);
            name.setTextColor(Color.GRAY);
        }

        // The first row starts on firstDayOfWeek on or before the 1st; days of other months stay blank.
        Calendar day = (Calendar) month.clone();
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7));
        for (int week = 0; week < 6; week++) {
            LinearLayout row = addRow(grid);
            for (int i = 0; i < 7; i++) {
                boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                TextView cell = addCell(row, inMonth ? String.valueOf(day.get(Calendar.DAY_OF_MONTH)) : "");
                if (inMonth) {
                    final Calendar clicked = (Calendar) day.clone();
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onDayClickListener != null) {
                                onDayClickListener.onDayClick(clicked);
                            }
                        }
                    });
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return grid;
    }

    private LinearLayout addRow(LinearLayout grid) {
        LinearLayout row = new LinearLayout(getContext());
        grid.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return row;
    }

    private TextView addCell(LinearLayout row, String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        return cell;
    }
}
