/*
 * Shows a month calendar pager and passes the chosen date to LeadsListStatusCountFragment through
 * its static mDateMonthYear field. onCreateView builds the views and sets today's date as both the
 * label and the default mDateMonthYear. It also launches a one-time tutorial and sets the action
 * bar title, which requires the host to be an ActionBarHomeActivity. Paging months updates only
 * the label, while tapping a day stores that day as yyyy-MM-dd and pops this fragment off the back
 * stack.
 */
package com.galtenex.lmsapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.TutorialActivity;
import com.galtenex.lmsapp.util.Utility;
import com.octo.android.robodemo.LabeledPoint;
import com.octo.android.robodemo.RoboDemo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import jp.co.genestream.monthview.MonthViewPager;
import jp.co.genestream.monthview.OnDayClickListener;
import jp.co.genestream.monthview.OnMonthChangeListener;

public class CalendarFragment extends Fragment {
    public static final String tag = "MyCalendarActivity";
    public final static String TAG = CalendarFragment.class.getCanonicalName();
    private MonthViewPager monthViewPager;
    private TextView monthTextView;

    /**
     * The display format uses the default locale, while the stored value uses Locale.US so its
     * yyyy-MM-dd digits do not depend on the device locale.
     */
    private SimpleDateFormat sdf_display = new SimpleDateFormat("dd MMMM, yyyy");
    private SimpleDateFormat sdf_pgm = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private View rootview;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_calender_viewpager, container, false);
        setupUI();

        //Call Robo Demo
        displayDemoIfNeeded();

        monthViewPager.setOnMonthChangeListener(new OnMonthChangeListener() {
            public void onChange(Calendar calendar) {
                Calendar c = Calendar.getInstance();
                int currentMonth = c.get(Calendar.MONTH);
                int currentYear = c.get(Calendar.YEAR);

                int selectedMonth = calendar.get(Calendar.MONTH);
                int selectedYear = calendar.get(Calendar.YEAR);
                // In the current month the label shows today's full date; for any other month it
                // shows whatever date the pager's Calendar holds.
                if (currentMonth == selectedMonth && currentYear == selectedYear) {
                    monthTextView.setText(sdf_display.format(c.getTime()));
                } else {
                    monthTextView.setText(sdf_display.format(calendar.getTime()));
                }
            }
        });
        monthViewPager.setOnDayClickListener(new OnDayClickListener() {
            public void onDayClick(Calendar calendar) {
                monthTextView.setText(sdf_display.format(calendar.getTime()));
                // Only a day tap changes the stored date; paging months leaves mDateMonthYear
                // untouched.
                LeadsListStatusCountFragment.mDateMonthYear = sdf_pgm.format(calendar.getTime());

                popBackFragment();

            }
        });

        // The cast throws ClassCastException if the host is any other activity, and a null support
        // action bar would fail on setTitle.
        ActionBarHomeActivity tempActivity = (ActionBarHomeActivity) getActivity();
        ActionBar actionBar = tempActivity.getSupportActionBar();
        actionBar.setTitle(getActivity().getResources().getString(R.string.calendar));
        return rootview;
    }


    /*
     * Shows the RoboDemo tutorial once
     * */
    private void displayDemoIfNeeded() {
        // The flag is written right after the tutorial starts, so the tutorial appears only until
        // the preference is reset.
        boolean hasDisplayedDemo = Utility.getSharedPrefBooleanData(getActivity(), Utility.PREF_KEY_CALENDAR_FRAGMENT);
        if (!hasDisplayedDemo) {
            ArrayList<LabeledPoint> points = new ArrayList<LabeledPoint>();
            // One labelled point carries the tap-left-or-right hint shown by the tutorial.
            points.add(new LabeledPoint(getActivity(), .5f, .9f, getString(R.string.tap_left_right)));

            final Intent i = new Intent(getActivity(), TutorialActivity.class);
            i.putExtra("from", "main");
            RoboDemo.prepareDemoActivityIntent(i, Utility.PREF_KEY_CALENDAR_FRAGMENT, points);
            startActivity(i);
            Utility.setSharedPrefBooleanData(getActivity(), Utility.PREF_KEY_CALENDAR_FRAGMENT, true);
        }
    }

	/*
     *UI Implementation
	 */

    private void setupUI() {

        monthTextView = (TextView) rootview.findViewById(R.id.month_text_view);
        monthViewPager = (MonthViewPager) rootview.findViewById(R.id.month_view);

        initialiseCalenderDate();
    }

    private void initialiseCalenderDate() {
        Calendar c = Calendar.getInstance();
        monthTextView.setText(sdf_display.format(c.getTime()));
        monthViewPager.setup(c, 1);
        LeadsListStatusCountFragment.mDateMonthYear = sdf_pgm.format(c.getTime());
    }

    private void popBackFragment() {
        // Pops only when the back stack has an entry; with an empty stack, a day tap just updates
        // the label and the stored date.
        if (getActivity() != null && getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

}
