/*
 * Shows lead counts per status (dealer visit, home visit, test drive, callback and all) as cards,
 * read from the local SQLite database for one selected day or for a synced date range. A strip of
 * four consecutive days plus a "later" date picker sets currentDateStr, and each choice re-runs
 * getLeadsStatusCount and then updateDateBar. The action bar date filter opens a range dialog and
 * calls the sync API; onComplete stores the returned leads, turns on isDateFilterApply and
 * recounts, and from then on the range replaces the selected day in every count. Tapping a card
 * opens the lead list tabs with the tab index, the selected date and, if the range filter is on,
 * its bounds.
 */
package com.galtenex.lmsapp.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.apiCalls.ApiCalls;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.customview.CustomTextView;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.interfaces.InputDateRangeListener;
import com.galtenex.lmsapp.model.LeadsListModelForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Receives three kinds of callbacks: view clicks on the cards and the date strip, the picked date
 * from DatePickerFragment through onDateSet, and the sync API result through onComplete.
 */
public class LeadTabsCountFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener, IAsyncCaller {

    public static final String TAG = "LeadTabsCountFragment";

    /**
     * Inflated layout that every findViewById in setupUI and initDateHeader searches; it must be
     * set before either runs.
     */
    private View rootView;

    private CustomTextView mDateText1;
    private CustomTextView mDateText2;
    private CustomTextView mDateText3;
    private CustomTextView mDateText4;
    private CustomTextView mDateTextLater;
    private CustomTextView mDateNum1;
    private CustomTextView mDateNum2;
    private CustomTextView mDateNum3;
    private CustomTextView mDateNum4;
    private View mDateBar1;
    private View mDateBar2;
    private View mDateBar3;
    private View mDateBar4;
    private View mDateItem1;
    private View mDateItem2;
    private View mDateItem3;
    private View mDateItem4;
    private View mDateItemLater;
    /**
     * Anchor day of the date strip: item 1 shows this day and items 2 to 4 show the next three
     * days. It is also the starting date of the picker. It is created once per fragment instance
     * and moves only in onDateSet.
     */
    Calendar mCalendar;
    private View mCreateLead;

    private CardView mCardDealerVisit;
    private CardView mCardHomeVisit;
    private CardView mCardTestDrive;
    private CardView mCardCallBack;
    private CardView mCardAll;

    private CustomTextView mCountDealerVisit;
    private CustomTextView mCountHomeVisit;
    private CustomTextView mCountTestDrive;
    private CustomTextView mCountCallBack;
    private CustomTextView mCountAll;

    private TextView mBreakupDealerVisit;
    private TextView mBreakupHomeVisit;
    private TextView mBreakupTestDrive;
    private TextView mBreakupCallBack;
    private TextView mBreakupAll;

    /**
     * Selected day as a yyyy-MM-dd string. It is compared with the date item tags and with
     * todayDateStr, and passed to the database queries and to the lead list. It is kept across
     * view recreation because onCreateView fills it only when it is null.
     */
    private String currentDateStr;
    /**
     * Device date as yyyy-MM-dd, recomputed on every onCreateView; getLeadsStatusCount and
     * updateDateBar compare against it to decide what counts as today.
     */
    private String todayDateStr;

    private DatabaseHandler db;

    /**
     * Label inside the date filter action view; it exists only after onCreateOptionsMenu has run,
     * and the range dialog callback writes the chosen range into it.
     */
    private TextView dateFilterTextView;
    /**
     * Turns true only in onComplete, after a range sync returns. While true, both count branches
     * and showLeadListFragment use startFilterDate and endFilterDate instead of the selected day.
     */
    private boolean isDateFilterApply = false;
    /**
     * Range bounds parsed from the range dialog; both are read and formatted whenever
     * isDateFilterApply is true.
     */
    private Date startFilterDate = null;
    private Date endFilterDate = null;

    /**
     * Runs once per instance, before onCreateView, so db and mCalendar already exist when the view
     * is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the system would not call onCreateOptionsMenu, and the date filter
        // item would never appear.
        setHasOptionsMenu(true);
        db = DatabaseHandler.getInstance(getActivity());
        mCalendar = Calendar.getInstance();
    }

    /**
     * Order matters here: todayDateStr and currentDateStr must be set before setupUI, because
     * updateDateBar compares the tags with them. setupUI must run before getLeadsStatusCount,
     * because the counts are written into views that setupUI looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Pan mode is switched back to resize in onDestroyView, so the change applies only while
        // this view is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Calendar c = Calendar.getInstance();
        // Locale.US keeps the digits and format the same as the tags that updateDateBar writes
        // with the same pattern, so the string comparisons match.
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        todayDateStr = mdformat.format(c.getTime());
        // On the first view creation the selected day is today; when the view is rebuilt on the
        // same instance, the earlier selection is kept.
        if (currentDateStr == null)
            currentDateStr = todayDateStr;
        rootView = inflater.inflate(R.layout.fragment_lead_status_count, container, false);

        setupUI();

        getLeadsStatusCount();

        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.leads_title));

        // Screen tracking is sent only when a network is available; see sendAnalytics.
        sendAnalytics(Utility.getResourcesString(getActivity(), R.string.leadsLeadTabsCountFragment));

        return rootView;
    }

    /**
     * Looks up the cards, the total count views and the breakup views, and routes the clicks on
     * every card and on the create button to onClick.
     */
    private void setupUI() {

        mCreateLead = rootView.findViewById(R.id.tabs_create_lead);

        // Runs before the cards are bound, and already draws the date strip once using
        // currentDateStr.
        initDateHeader();

        mCardDealerVisit = rootView.findViewById(R.id.tabs_card_dealer_visit);
        mCardHomeVisit = rootView.findViewById(R.id.tabs_card_home_visit);
        mCardTestDrive = rootView.findViewById(R.id.tabs_card_test_drive);
        mCardCallBack = rootView.findViewById(R.id.tabs_card_callback);
        mCardAll = rootView.findViewById(R.id.tabs_card_all);

        mCountDealerVisit = rootView.findViewById(R.id.tabs_count_dealer_visit);
        mCountHomeVisit = rootView.findViewById(R.id.tabs_count_home_visit);
        mCountTestDrive = rootView.findViewById(R.id.tabs_count_test_drive);
        mCountCallBack = rootView.findViewById(R.id.tabs_count_callback);
        mCountAll = rootView.findViewById(R.id.tabs_count_all);

        mBreakupDealerVisit = rootView.findViewById(R.id.tabs_breakup_dealer_visit);
        mBreakupHomeVisit = rootView.findViewById(R.id.tabs_breakup_home_visit);
        mBreakupTestDrive = rootView.findViewById(R.id.tabs_breakup_test_drive);
        mBreakupCallBack = rootView.findViewById(R.id.tabs_breakup_callback);
        mBreakupAll = rootView.findViewById(R.id.tabs_breakup_all);

        mCreateLead.setOnClickListener(this);
        mCardHomeVisit.setOnClickListener(this);
        mCardDealerVisit.setOnClickListener(this);
        mCardTestDrive.setOnClickListener(this);
        mCardCallBack.setOnClickListener(this);
        mCardAll.setOnClickListener(this);

        LinearLayout llParent = rootView.findViewById(R.id.tabs_count_parent);
        // Both cards are made visible in code whatever the layout declares.
        mCardTestDrive.setVisibility(View.VISIBLE);
        mCardHomeVisit.setVisibility(View.VISIBLE);

    }


    /**
     * Rebuilds the action bar menu so that the date filter item is the only one visible from the
     * main menu, and sets its label from the current filter state.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items that other screens have added, so that only the items inflated below
        // remain.
        menu.clear();

        inflater.inflate(R.menu.main, menu);

        MenuItem overflowMenuItem = menu.findItem(R.id.settings);
        overflowMenuItem.setVisible(false);

        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(false);

        MenuItem filterMenuItem = menu.findItem(R.id.action_filter);
        filterMenuItem.setVisible(false);

        MenuItem dateFilterMenuItem = menu.findItem(R.id.action_date_filter);
        dateFilterMenuItem.setVisible(true);
        // The custom action view replaces the plain icon; its LinearLayout root receives the
        // click, and its TextView shows the dates.
        dateFilterMenuItem.setActionView(R.layout.activity_date_filter);

        LinearLayout linearLayoutFilter = (LinearLayout) dateFilterMenuItem.getActionView();

        dateFilterTextView = (TextView) linearLayoutFilter.findViewById(R.id.dateFilterTextView);
        // With the filter on, the label shows the range as two "MMM dd" dates joined by " - ".
        // With the filter off, it shows the device's current date. If the filter is on but a bound
        // is null, the label keeps its layout text.
        if (isDateFilterApply) {
            if (startFilterDate != null && endFilterDate != null)
                dateFilterTextView.setText(Utility.getSimpleDateFormat("MMM dd").format(startFilterDate) + " - " + Utility.getSimpleDateFormat("MMM dd").format(endFilterDate));
        } else {
            dateFilterTextView.setText(Utility.getSimpleDateFormat("MMM dd").format(new Date()));
        }

        linearLayoutFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateWeekRangeDialog();
            }
        });
    }

    /**
     * Opens the range dialog with the current bounds. On a result it parses both ends and, when
     * online, shows them in the label and starts the range sync, which answers in onComplete. The
     * filter flag is not set here, so the counts change only after the sync returns.
     */
    private void dateWeekRangeDialog() {
        Utility.dateRangeDialog(getActivity(), new InputDateRangeListener() {
            @Override
            public void onDateRange(Bundle bundle) {
                // The dialog returns its dates as yyyy-MM-dd strings under the
                // "formattedFromDateTime" and "formattedToDateTime" keys. If parsing fails, the
                // exception is only printed, and the fields keep their earlier values.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    startFilterDate = format.parse(bundle.getString("formattedFromDateTime"));
                    endFilterDate = format.parse(bundle.getString("formattedToDateTime"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Without a network, neither the label nor the range changes, and a settings
                // dialog is shown instead.
                if (Utility.isNetworkAvailable(getActivity())) {
                    dateFilterTextView.setText(Utility.getSimpleDateFormat("MMM dd").format(startFilterDate) + " - " + Utility.getSimpleDateFormat("MMM dd").format(endFilterDate));
                    Utility.showLog("dateWeekRangeDialog", startFilterDate + " " + endFilterDate);
                    // This fragment is the async caller, so the result comes back through
                    // onComplete. Both bounds are sent as plain yyyy-MM-dd strings, with no time
                    // part.
                    ApiCalls.syncDataFromDateRageApi(getActivity(), LeadTabsCountFragment.this, Utility.getSimpleDateFormat("yyyy-MM-dd").format(startFilterDate), Utility.getSimpleDateFormat("yyyy-MM-dd").format(endFilterDate));
                } else {
                    Utility.showSettingDialog(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg), Utility.getResourcesString(getActivity(), R.string.no_internet_title), 1).show();
                }
            }
        }, "", "'", startFilterDate, endFilterDate);
    }

    /**
     * Dispatches clicks by view id. Card clicks open the lead list, the four date items change the
     * selected day, and the "later" item opens the date picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tabs_create_lead:
                ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(Utility.getResourcesString(getActivity(), R.string.menu_newlead));
                // Opens the lead creation screen with no arguments; the action bar title is set to
                // the new lead title before navigating.
                Utility.navigateFragment(new NewLeadCreationFragment(), "NewLeadCreationFragment", null, getActivity());
                Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.AN_HOME_CREATELEAD), 0, 0, 0, 0);
                break;

            case R.id.tabs_card_dealer_visit:
                showLeadListFragment(LeadsListTabsFragment.DEALER_VISIT_TAB);
                break;

            case R.id.tabs_card_home_visit:
                showLeadListFragment(LeadsListTabsFragment.HOME_VISIT_TAB);
                break;

            case R.id.tabs_card_test_drive:
                showLeadListFragment(LeadsListTabsFragment.TEST_DRIVE_TAB);
                break;

            case R.id.tabs_card_callback:
                showLeadListFragment(LeadsListTabsFragment.CALLBACK_LEADS_TAB);
                break;

            case R.id.tabs_card_all:
                showLeadListFragment(LeadsListTabsFragment.ALL_LEADS_TAB);
                break;

            // Each date item carries its yyyy-MM-dd string as a tag, set in updateDateBar.
            // Selecting it recounts first and then redraws the strip, so that the new item is
            // highlighted.
            case R.id.date_item_1:
                currentDateStr = mDateItem1.getTag().toString();
                getLeadsStatusCount();
                updateDateBar();
                break;
            case R.id.date_item_2:
                currentDateStr = mDateItem2.getTag().toString();
                getLeadsStatusCount();
                updateDateBar();
                break;
            case R.id.date_item_3:
                currentDateStr = mDateItem3.getTag().toString();
                getLeadsStatusCount();
                updateDateBar();
                break;
            case R.id.date_item_4:
                currentDateStr = mDateItem4.getTag().toString();
                getLeadsStatusCount();
                updateDateBar();
                break;
            // The picker opens on mCalendar's day. The choice arrives in onDateSet, which moves
            // the whole strip to start at that day.
            case R.id.date_item_later:

                DatePickerFragment newFragment = new DatePickerFragment(this, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                newFragment.show(getActivity().getFragmentManager(), "datePicker");

                sendAnalytics(Utility.getResourcesString(getActivity(), R.string.calender_date));
                sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.calender_date));

                break;
        }
    }

    /**
     * Sends a screen view only when a network is available; offline, the call is skipped and
     * nothing is queued here.
     */
    private void sendAnalytics(String screenName) {
        if (Utility.isNetworkAvailable(getActivity())) {
            GoogleAnalyticUtil.sendScreen(getActivity(), screenName);
        }
    }

    /**
     * Like sendAnalytics, but sends an event under the "LeadSList Status" category; the name
     * passed in is the event label.
     */
    private void sendAnalyticsEvents(String screenName) {
        if (Utility.isNetworkAvailable(getActivity())) {
            GoogleAnalyticUtil.getInstance().trackEvent(getActivity(), screenName, "LeadSList Status");
        }
    }

    /**
     * Builds the arguments for the lead list: "init_tab" selects the tab, and "selected_date"
     * carries currentDateStr. The range keys are added only when the filter is on, so the list
     * sees the same scope as the counts.
     */
    private void showLeadListFragment(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("init_tab", index);
        bundle.putString("selected_date", currentDateStr);
        if (isDateFilterApply) {
            bundle.putBoolean("isDateFilterApply", isDateFilterApply);
            bundle.putString("startDate", Utility.getSimpleDateFormat("yyyy-MM-dd").format(startFilterDate));
            // The end bound gets " 23:59:59", the same upper bound that getLeadsStatusCount uses
            // for the range queries, so the list and the counts agree.
            bundle.putString("endDate", Utility.getSimpleDateFormat("yyyy-MM-dd").format(endFilterDate) + " 23:59:59");
        }

        Utility.navigateFragment(new LeadsListTabsFragment(), "LeadsListTabsFragment", bundle, getActivity());
    }

    /**
     * Fills each card with a total and a two-part breakup. The path depends on whether the
     * selected day is today and whether the range filter is on. Each total is the sum of its two
     * parts: for example, on today with no filter, 3 callbacks plus 2 pending show as 5, with a
     * breakup made from 3 and 2.
     */
    private void getLeadsStatusCount() {
        Date todayDate = null;
        Date currentDate = null;
        try {
            // Both strings are yyyy-MM-dd, so parsing turns them into midnight dates that can be
            // compared directly.
            SimpleDateFormat mdformat1 = new SimpleDateFormat("yyyy-MM-dd");
            todayDate = mdformat1.parse(todayDateStr);
            currentDate = mdformat1.parse(currentDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Each pair holds the first and the second breakup value for one card. A value that no
        // branch assigns stays 0 and adds nothing to the total.
        int countCallBackToday = 0, countCallPending = 0;
        int countHomeVisitToday = 0, countHomePending = 0;
        int countTestDriveToday = 0, countTestPending = 0;
        int countDealerVisitToday = 0, countDealerPending = 0;
        int countAllToday = 0, countAllPending = 0;

        // A result of zero means that the selected day is today, because both values were parsed
        // at midnight from the same format.
        if (todayDate.compareTo(currentDate) == 0) {
            // With the range filter on, the selected day plays no part: the range queries here are
            // the same as those in the other-day branch below.
            if (isDateFilterApply) {
                countCallBackToday = db.getLeadCountBasedOnStatusAndFilterDateRange(Constants.CALLBACK, Utility.getSimpleDateFormat("yyyy-MM-dd").format(startFilterDate), Utility.getSimpleDateFormat("yyyy-MM-dd").format(endFilterDate) + " 23:59:59");
                countCallPending = db.getPendingLeadCountBasedOnStatusAndDateRange(Constants.CALLBACK, Utility.getSimpleDateFormat("yyyy-MM-dd").format(startFilterDate), Utility.getSimpleDateFormat("yyyy-MM-dd").format(endFilterDate) + " 23:59:59");
                countTestDriveToday = db.getLeadCountBasedOnStatusAndFilterDateRange(Constants.TEST_DRIVE_REQUESTED, Utility.getSimpleDateFormat("yyyy-MM-dd").format(startFilterDate), Utility.getSimpleDateFormat("yyyy-MM-dd").format(endFilterDate) + " 23:59:59");
                countTestPending = db.getPendingLeadCountBasedOnStatusAndDateRange(Constants.TEST_DRIVE_REQUESTED, Utility.getSimpleDateFormat("yyyy-MM-dd").format(startFilterDate), Utility.getSimpleDateFormat("yyyy-MM-dd").format(endFilterDate) + " 23:59:59");
                countHomeVisitToday = db.getLeadCountBasedOnStatusAndFilterDateRange(Constants.HOME_VISIT, Utility.getSimpleDateFormat("yyyy-MM-dd").format(startFilterDate), Utility.getSimpleDateFormat("yyyy-MM-dd").format(endFilterDate) + " 23:59:59");
                countHomePending = db.getPendingLeadCountBasedOnStatusAndDateRange(Constants.HOME_VISIT, Utility.getSimpleDateFormat("yyyy-MM-dd").format(startFilterDate), Utility.getSimpleDateFormat("yyyy-MM-dd").format(endFilterDate) + " 23:59:59");
                countDealerVisitToday = db.getLeadCountBasedOnStatusAndFilterDateRange(Constants.DEALERSHIP_VISIT, Utility.getSimpleDateFormat("yyyy-MM-dd").format(startFilterDate), Utility.getSimpleDateFormat("yyyy-MM-dd").format(endFilterDate) + " 23:59:59");
                countDealerPending = db.getPendingLeadCountBasedOnStatusAndDateRange(Constants.DEALERSHIP_VISIT, Utility.getSimpleDateFormat("yyyy-MM-dd").format(startFilterDate), Utility.getSimpleDateFormat("yyyy-MM-dd").format(endFilterDate) + " 23:59:59");

                countAllToday = db.getLeadCountBasedOnAllLead(Utility.getSimpleDateFormat("yyyy-MM-dd").format(startFilterDate), Utility.getSimpleDateFormat("yyyy-MM-dd").format(endFilterDate) + " 23:59:59");
                countAllPending = db.getPendingLeadCountBasedOnDateRange(Utility.getSimpleDateFormat("yyyy-MM-dd").format(startFilterDate), Utility.getSimpleDateFormat("yyyy-MM-dd").format(endFilterDate) + " 23:59:59");
            } else {
                // The day queries take currentDateStr as it is, while the pending queries also
                // take a true flag; the pending queries are used only when the selected day is
                // today.
                countCallBackToday = db.getLeadCountBasedOnStatusAndTime(Constants.CALLBACK, currentDateStr);
                countCallPending = db.getPendingLeadCountBasedOnStatusAndDate(Constants.CALLBACK, currentDateStr, true);
                countTestDriveToday = db.getLeadCountBasedOnStatusAndTime(Constants.TEST_DRIVE_REQUESTED, currentDateStr);
                countTestPending = db.getPendingLeadCountBasedOnStatusAndDate(Constants.TEST_DRIVE_REQUESTED, currentDateStr, true);
                countHomeVisitToday = db.getLeadCountBasedOnStatusAndTime(Constants.HOME_VISIT, currentDateStr);
                countHomePending = db.getPendingLeadCountBasedOnStatusAndDate(Constants.HOME_VISIT, currentDateStr, true);
                countDealerVisitToday = db.getLeadCountBasedOnStatusAndTime(Constants.DEALERSHIP_VISIT, currentDateStr);
                countDealerPending = db.getPendingLeadCountBasedOnStatusAndDate(Constants.DEALERSHIP_VISIT, currentDateStr, true);

                countAllToday = db.getLeadCountBasedOnCurrentTime(currentDateStr);
                countAllPending = db.getPendingLeadCountBasedOnDate(currentDateStr, true);
            }
        } else {
            if (isDateFilterApply) {
                countCallBackToday = db.getLeadCountBasedOnStatusAndFilterDateRange(Constants.CALLBACK, Utility.getSimpleDateFormat("yyyy-MM-dd").format(startFilterDate), Utility.getSimpleDateFormat("yyyy-MM-dd").format(endFilterDate) + " 23:59:59");
                countCallPending = db.getPendingLeadCountBasedOnStatusAndDateRange(Constants.CALLBACK, Utility.getSimpleDateFormat("yyyy-MM-dd").format(startFilterDate), Utility.getSimpleDateFormat("yyyy-MM-dd").format(endFilterDate) + " 23:59:59");
                countTestDriveToday = db.getLeadCountBasedOnStatusAndFilterDateRange(Constants.TEST_DRIVE_REQUESTED, Utility.getSimpleDateFormat("yyyy-MM-dd").format(startFilterDate), Utility.getSimpleDateFormat("yyyy-MM-dd").format(endFilterDate) + " 23:59:59");
                countTestPending = db.getPendingLeadCountBasedOnStatusAndDateRange(Constants.TEST_DRIVE_REQUESTED, Utility.getSimpleDateFormat("yyyy-MM-dd").format(startFilterDate), Utility.getSimpleDateFormat("yyyy-MM-dd").format(endFilterDate) + " 23:59:59");
                countHomeVisitToday = db.getLeadCountBasedOnStatusAndFilterDateRange(Constants.HOME_VISIT, Utility.getSimpleDateFormat("yyyy-MM-dd").format(startFilterDate), Utility.getSimpleDateFormat("yyyy-MM-dd").format(endFilterDate) + " 23:59:59");
                countHomePending = db.getPendingLeadCountBasedOnStatusAndDateRange(Constants.HOME_VISIT, Utility.getSimpleDateFormat("yyyy-MM-dd").format(startFilterDate), Utility.getSimpleDateFormat("yyyy-MM-dd").format(endFilterDate) + " 23:59:59");
                countDealerVisitToday = db.getLeadCountBasedOnStatusAndFilterDateRange(Constants.DEALERSHIP_VISIT, Utility.getSimpleDateFormat("yyyy-MM-dd").format(startFilterDate), Utility.getSimpleDateFormat("yyyy-MM-dd").format(endFilterDate) + " 23:59:59");
                countDealerPending = db.getPendingLeadCountBasedOnStatusAndDateRange(Constants.DEALERSHIP_VISIT, Utility.getSimpleDateFormat("yyyy-MM-dd").format(startFilterDate), Utility.getSimpleDateFormat("yyyy-MM-dd").format(endFilterDate) + " 23:59:59");

                countAllToday = db.getLeadCountBasedOnAllLead(Utility.getSimpleDateFormat("yyyy-MM-dd").format(startFilterDate), Utility.getSimpleDateFormat("yyyy-MM-dd").format(endFilterDate) + " 23:59:59");
                countAllPending = db.getPendingLeadCountBasedOnDateRange(Utility.getSimpleDateFormat("yyyy-MM-dd").format(startFilterDate), Utility.getSimpleDateFormat("yyyy-MM-dd").format(endFilterDate) + " 23:59:59");
            } else {
                // For a day other than today only the second breakup value is filled; the first stays 0
                countCallPending = db.getLeadCountBasedOnStatusAndTime(Constants.CALLBACK, currentDateStr);
                countTestPending = db.getLeadCountBasedOnStatusAndTime(Constants.TEST_DRIVE_REQUESTED, currentDateStr);
                countHomePending = db.getLeadCountBasedOnStatusAndTime(Constants.HOME_VISIT, currentDateStr);
                countDealerPending = db.getLeadCountBasedOnStatusAndTime(Constants.DEALERSHIP_VISIT, currentDateStr);
                countAllPending = db.getLeadCountBasedOnCurrentTime(currentDateStr);
            }
        }

        // The card number is always the sum of the two breakup values. In the other-day branch
        // without a filter, the first value is 0, so the total equals the second value.
        int totalCallBack = countCallBackToday + countCallPending;
        int totalTestDrive = countTestDriveToday + countTestPending;
        int totalHomeVisit = countHomeVisitToday + countHomePending;
        int totalDealerVisit = countDealerVisitToday + countDealerPending;
        int totalAll = countAllToday + countAllPending;

        mCountDealerVisit.setText(String.valueOf(totalDealerVisit));
        mCountHomeVisit.setText(String.valueOf(totalHomeVisit));
        mCountTestDrive.setText(String.valueOf(totalTestDrive));
        mCountCallBack.setText(String.valueOf(totalCallBack));
        mCountAll.setText(String.valueOf(totalAll));

        // tabs_breakup_string takes two arguments, the first and the second value in that order.
        // For example, dealer visits of 0 and 4 fill it with "0" and "4".
        mBreakupDealerVisit.setText(getResources().getString(R.string.tabs_breakup_string, String.valueOf(countDealerVisitToday), String.valueOf(countDealerPending)));
        mBreakupHomeVisit.setText(getResources().getString(R.string.tabs_breakup_string, String.valueOf(countHomeVisitToday), String.valueOf(countHomePending)));
        mBreakupTestDrive.setText(getResources().getString(R.string.tabs_breakup_string, String.valueOf(countTestDriveToday), String.valueOf(countTestPending)));
        mBreakupCallBack.setText(getResources().getString(R.string.tabs_breakup_string, String.valueOf(countCallBackToday), String.valueOf(countCallPending)));
        mBreakupAll.setText(getResources().getString(R.string.tabs_breakup_string, String.valueOf(countAllToday), String.valueOf(countAllPending)));
    }

    /**
     * Moves mCalendar to the picked day, so the redrawn strip starts there. Item 1 then matches
     * currentDateStr and is highlighted. The month follows Calendar's zero-based numbering, which
     * is passed straight through.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        mCalendar.set(year, month, day);
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Formatted with Locale.US to match the tags, so the highlight comparison in updateDateBar
        // succeeds.
        currentDateStr = mdformat.format(mCalendar.getTime());
        getLeadsStatusCount();
        updateDateBar();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Puts back the resize mode on the window that onCreateView had set to pan. The activity's
     * window outlives this view, so the mode would otherwise stay changed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    /**
     * Binds the date strip views and sends the clicks on the four day items and the "later" item
     * to onClick. The "later" item has no number view and no bar, so updateDateBar styles only its
     * label.
     */
    private void initDateHeader() {
        mDateText1 = (CustomTextView) rootView.findViewById(R.id.date_text_1);
        mDateText2 = (CustomTextView) rootView.findViewById(R.id.date_text_2);
        mDateText3 = (CustomTextView) rootView.findViewById(R.id.date_text_3);
        mDateText4 = (CustomTextView) rootView.findViewById(R.id.date_text_4);
        mDateTextLater = (CustomTextView) rootView.findViewById(R.id.date_text_later);
        mDateNum1 = (CustomTextView) rootView.findViewById(R.id.date_num_1);
        mDateNum2 = (CustomTextView) rootView.findViewById(R.id.date_num_2);
        mDateNum3 = (CustomTextView) rootView.findViewById(R.id.date_num_3);
        mDateNum4 = (CustomTextView) rootView.findViewById(R.id.date_num_4);
        mDateBar1 = rootView.findViewById(R.id.date_bar_1);
        mDateBar2 = rootView.findViewById(R.id.date_bar_2);
        mDateBar3 = rootView.findViewById(R.id.date_bar_3);
        mDateBar4 = rootView.findViewById(R.id.date_bar_4);
        mDateItem1 = rootView.findViewById(R.id.date_item_1);
        mDateItem2 = rootView.findViewById(R.id.date_item_2);
        mDateItem3 = rootView.findViewById(R.id.date_item_3);
        mDateItem4 = rootView.findViewById(R.id.date_item_4);
        mDateItemLater = rootView.findViewById(R.id.date_item_later);

        mDateItem1.setOnClickListener(this);
        mDateItem2.setOnClickListener(this);
        mDateItem3.setOnClickListener(this);
        mDateItem4.setOnClickListener(this);
        mDateItemLater.setOnClickListener(this);

        // Draws the strip right away, so the tags exist before any click can read them.
        updateDateBar();
    }

    /**
     * Labels the four day items from mCalendar onward, stores each day's yyyy-MM-dd string as its
     * tag, resets every label to the regular font and color, then highlights the item whose tag
     * equals currentDateStr. If no item matches, the "later" label is highlighted instead.
     */
    private void updateDateBar() {
        // Works on a clone, so stepping forward by days does not move the anchor kept in
        // mCalendar.
        Calendar calendar = (Calendar) mCalendar.clone();
        // The display formats use the default locale for month and weekday names; only the tag
        // format is fixed to Locale.US.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d");
        SimpleDateFormat weekFormat = new SimpleDateFormat("EEE");
        SimpleDateFormat mdformat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        mDateNum1.setText(dateFormat.format(calendar.getTime()));
        // Only item 1 can show the "today" text, and only when mCalendar falls on today; items 2
        // to 4 always show the weekday name.
        if (mdformat1.format(calendar.getTime()).equals(todayDateStr))
            mDateText1.setText(getResources().getString(R.string.today));
        else
            mDateText1.setText(weekFormat.format(calendar.getTime()));
        mDateItem1.setTag(mdformat1.format(calendar.getTime()));
        // Adding one day of the month rolls over into the next month or year as needed, so the
        // four tags are always consecutive days.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        mDateNum2.setText(dateFormat.format(calendar.getTime()));
        mDateText2.setText(weekFormat.format(calendar.getTime()));
        mDateItem2.setTag(mdformat1.format(calendar.getTime()));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        mDateNum3.setText(dateFormat.format(calendar.getTime()));
        mDateText3.setText(weekFormat.format(calendar.getTime()));
        mDateItem3.setTag(mdformat1.format(calendar.getTime()));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        mDateNum4.setText(dateFormat.format(calendar.getTime()));
        mDateText4.setText(weekFormat.format(calendar.getTime()));
        mDateItem4.setTag(mdformat1.format(calendar.getTime()));

        String fnt_regular = getResources().getString(R.string.fnt_Roboto_Regular);
        String fnt_medium = getResources().getString(R.string.fnt_Roboto_Medium);

        mDateText1.setFont(fnt_regular);
        mDateNum1.setFont(fnt_regular);
        mDateText2.setFont(fnt_regular);
        mDateNum2.setFont(fnt_regular);
        mDateText3.setFont(fnt_regular);
        mDateNum3.setFont(fnt_regular);
        mDateText4.setFont(fnt_regular);
        mDateNum4.setFont(fnt_regular);
        mDateTextLater.setFont(fnt_regular);

        mDateText1.setTextColor(getResources().getColor(R.color.model_variants));
        mDateNum1.setTextColor(getResources().getColor(R.color.model_variants));
        mDateText2.setTextColor(getResources().getColor(R.color.model_variants));
        mDateNum2.setTextColor(getResources().getColor(R.color.model_variants));
        mDateText3.setTextColor(getResources().getColor(R.color.model_variants));
        mDateNum3.setTextColor(getResources().getColor(R.color.model_variants));
        mDateText4.setTextColor(getResources().getColor(R.color.model_variants));
        mDateNum4.setTextColor(getResources().getColor(R.color.model_variants));
        mDateTextLater.setTextColor(getResources().getColor(R.color.model_variants));

        // Every bar is hidden first, so at most one bar shows after the matching step below; a
        // "later" selection shows none.
        mDateBar1.setVisibility(View.INVISIBLE);
        mDateBar2.setVisibility(View.INVISIBLE);
        mDateBar3.setVisibility(View.INVISIBLE);
        mDateBar4.setVisibility(View.INVISIBLE);

        // getTag returns an Object, and String.equals matches it against the stored date string.
        // The first match wins, and the four tags are distinct days.
        if (currentDateStr.equals(mDateItem1.getTag())) {
            mDateText1.setFont(fnt_medium);
            mDateNum1.setFont(fnt_medium);
            mDateText1.setTextColor(getResources().getColor(R.color.tabs_card_text_main));
            mDateNum1.setTextColor(getResources().getColor(R.color.tabs_card_text_main));

            mDateBar1.setVisibility(View.VISIBLE);
        } else if (currentDateStr.equals(mDateItem2.getTag())) {
            mDateText2.setFont(fnt_medium);
            mDateNum2.setFont(fnt_medium);
            mDateText2.setTextColor(getResources().getColor(R.color.tabs_card_text_main));
            mDateNum2.setTextColor(getResources().getColor(R.color.tabs_card_text_main));

            mDateBar2.setVisibility(View.VISIBLE);
        } else if (currentDateStr.equals(mDateItem3.getTag())) {
            mDateText3.setFont(fnt_medium);
            mDateNum3.setFont(fnt_medium);
            mDateText3.setTextColor(getResources().getColor(R.color.tabs_card_text_main));
            mDateNum3.setTextColor(getResources().getColor(R.color.tabs_card_text_main));

            mDateBar3.setVisibility(View.VISIBLE);
        } else if (currentDateStr.equals(mDateItem4.getTag())) {
            mDateText4.setFont(fnt_medium);
            mDateNum4.setFont(fnt_medium);
            mDateText4.setTextColor(getResources().getColor(R.color.tabs_card_text_main));
            mDateNum4.setTextColor(getResources().getColor(R.color.tabs_card_text_main));

            mDateBar4.setVisibility(View.VISIBLE);
        } else {
            mDateTextLater.setFont(fnt_medium);
            mDateTextLater.setTextColor(getResources().getColor(R.color.tabs_card_text_main));
        }
    }

    /**
     * Handles the range sync result. It turns the range filter on, saves two values from the
     * response to shared preferences, updates keys when insert responses are present, stores the
     * leads in SQLite, and recounts. Any exception is printed and swallowed. Because the flag is
     * set first, it stays true even when the steps after it throw.
     */
    @Override
    public void onComplete(Model model) {
        if (model instanceof LeadsListModelForInsertingAndGettingUpdatedLeads) {
            try {
                // Set before the data is stored, so the recount below already runs on the range
                // branch.
                isDateFilterApply = true;
                LeadsListModelForInsertingAndGettingUpdatedLeads modelForInsertingAndGettingUpdatedLeads = (LeadsListModelForInsertingAndGettingUpdatedLeads) model;
                Utility.setSharedPrefStringData(getActivity(), "isDealerTDEnable", modelForInsertingAndGettingUpdatedLeads.getIsDealerTDEnable());
                Utility.setSharedPrefStringData(getActivity(), "parentUserId", modelForInsertingAndGettingUpdatedLeads.getParentUserId());
                if (modelForInsertingAndGettingUpdatedLeads != null) {

                    // The key update runs only for a non-empty insert response list; the lead
                    // insert below runs in either case.
                    if (modelForInsertingAndGettingUpdatedLeads.getResponseForInsertingLeadsArrayList() != null && modelForInsertingAndGettingUpdatedLeads.getResponseForInsertingLeadsArrayList().size() > 0)
                        Utility.updateLmsKeyForSuccessfulInsertOfUpdatedLeads(modelForInsertingAndGettingUpdatedLeads, getActivity());

                    Utility.insertLeadsInSqlite(modelForInsertingAndGettingUpdatedLeads, getActivity());
                    // Runs after the insert, so the counts include the leads that the sync has
                    // just stored.
                    getLeadsStatusCount();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
