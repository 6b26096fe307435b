/*
 * Shows the leads for one day, or for a date range, in a five-page pager, and keeps the action bar
 * title in step with the selected page. onCreate reads the start tab, the day and an optional
 * range from the arguments. onCreateView builds the pager and posts a first onPageSelected call.
 * The first onPageSelected loads the leads from DatabaseHandler once, and initLeadLists sorts them
 * into per-tab id lists and overdue counts. These are pushed into the five child AllLeadsFragment
 * instances through onLeadDataRetrieved. The adapter keeps the five fragment fields pointing at
 * the instances the pager really shows, so those pushes reach the fragments on screen.
 */
package com.galtenex.lmsapp.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.Lead;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;
import com.google.android.material.tabs.TabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shows the leads in tabs, grouped by their follow-up status.
 */

public class LeadsListTabsFragment extends Fragment implements ViewPager.OnPageChangeListener {
    public static final String TAG = "LeadsListTabsFragment";
    /**
     * These tab indices are also pager positions and indexes into actionBarTitles, so their order
     * must match the order of that array.
     */
    public static final int ALL_LEADS_TAB = 0;
    public static final int CALLBACK_LEADS_TAB = 1;
    public static final int DEALER_VISIT_TAB = 2;
    public static final int HOME_VISIT_TAB = 3;
    public static final int TEST_DRIVE_TAB = 4;
    /**
     * Set only in onCreate. It picks the initial page and the tab view marked as selected at
     * start.
     */
    private int mCurrentTab;
    /**
     * A day in yyyy-MM-dd form, used for the database query when no range is applied and for the
     * title's " (MMM d)" suffix.
     */
    private String mDate;
    /**
     * When true, startFilterDate and endFilterDate, both yyyy-MM-dd, take the place of mDate for
     * the query and in the title.
     */
    private boolean isDateFilterApply = false;
    private String startFilterDate = null;
    private String endFilterDate = null;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * The length of this array sets the page count through getCount. Each entry gives a tab label
     * and the base of the action bar title.
     */
    private int[] actionBarTitles = {
            R.string.menu_alltypes,
            R.string.menu_callback,
            R.string.Dealer_Visit,
            R.string.HomeVisit,
            R.string.Test_Drive
    };
    private LeadListTabsAdapter mLeadListTabsAdapter;

    /**
     * allLeads stays null until the first onPageSelected, and that null marks the data as not
     * loaded yet. The four per-status lists are filled alongside the id lists.
     */
    private List<Lead> allLeads , callbackLeads , dealerVisitLead , homeVisitLeads , testDriveLeads;
    private AllLeadsFragment allLeadsFragment , callbackLeadsFragment , dealerVisitLeadsFragment , homeVisitLeadsFragment , testDriveLeadsFragment;

    /**
     * These are the id lists handed to the child fragments. They stay null until initLeadLists
     * runs, and setDataInFragment and onPageSelected skip the push while they are null.
     */
    private ArrayList<Integer> allLeadsIds , callbackLeadsIds , dealerVisitLeadIds , homeVisitLeadsIds , testDriveLeadsIds ;

    /**
     * These count overdue leads, meaning leads whose next schedule date falls before today, across
     * all leads and then per tab.
     */
    int alertCount;
    int callAlertCount;
    int dealerVisitAlertCount;
    int homeVisitAlertCount;
    int testDriveAlertCount;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurrentTab = bundle.getInt("init_tab", 0);
            mDate = bundle.getString("selected_date", Utility.getCurrentDate());
            isDateFilterApply =  bundle.getBoolean("isDateFilterApply",false);
            if(isDateFilterApply){
                // If a range is requested but one of its keys is missing, that end of the range
                // falls back to today.
                startFilterDate = bundle.getString("startDate",Utility.getCurrentDate());
                endFilterDate = bundle.getString("endDate",Utility.getCurrentDate());

            }
        } else {
            // With no arguments, the first tab and today's date are used and no range filter
            // applies.
            mCurrentTab = 0;
            mDate = Utility.getCurrentDate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leads_list_tabs, container, false);
        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.leads_title));

        setupUI(view);

        mLeadListTabsAdapter = new LeadListTabsAdapter(getChildFragmentManager());

        // Registering the listener lets onPageSelected run on every page change, including changes
        // made through setCurrentTab.
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setAdapter(mLeadListTabsAdapter);
        /*
        Set Current item.
         */
        mViewPager.setCurrentItem(mCurrentTab);
        // A limit of 4 with five pages keeps every page alive. Each child fragment therefore stays
        // added and can take updates from setDataInFragment.
        mViewPager.setOffscreenPageLimit(4);
        /*
        Setup tabs
         */
        mTabLayout.setupWithViewPager(mViewPager);
        // setupWithViewPager has to come first, because it creates the tabs from getPageTitle.
        // Only then can each tab get its custom view.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            mTabLayout.getTabAt(i).setCustomView(R.layout.custom_tab);
        }
        mTabLayout.getTabAt(mCurrentTab).getCustomView().setSelected(true);

        // The call is posted so that it runs after the pager has laid out its pages. This way the
        // initial page gets its data and title even when the pager reports no selection change for
        // it.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                onPageSelected(mViewPager.getCurrentItem());
            }
        });

        return view;
    }

    /*
    Setup UI
     */
    private void setupUI(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.bikes_tab_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.bikes_pager);
    }

    /**
     * Adapter for the lead tabs. Creates or reuses the fragment for the position it is bound to.
     */
    public class LeadListTabsAdapter extends FragmentPagerAdapter {

        public LeadListTabsAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when the child FragmentManager holds no fragment
         * for the position. The method reuses the field if it is set and pushes the current data,
         * and that push is skipped while the ids are null or the fragment is not added. Positions
         * outside 0–4 return null, but getCount never yields them.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case ALL_LEADS_TAB:
                    if (allLeadsFragment == null) {
                        allLeadsFragment = new AllLeadsFragment();
                    }
                    setDataInFragment(allLeadsFragment, allLeadsIds, alertCount, ALL_LEADS_TAB);
                    return allLeadsFragment;
                case CALLBACK_LEADS_TAB:
                    if (callbackLeadsFragment == null) {
                        callbackLeadsFragment = new AllLeadsFragment();
                    }
                    setDataInFragment(callbackLeadsFragment, callbackLeadsIds, callAlertCount, CALLBACK_LEADS_TAB);
                    return callbackLeadsFragment;
                case DEALER_VISIT_TAB:
                    if (dealerVisitLeadsFragment == null) {
                        dealerVisitLeadsFragment = new AllLeadsFragment();
                    }
                    setDataInFragment(dealerVisitLeadsFragment, dealerVisitLeadIds, dealerVisitAlertCount, DEALER_VISIT_TAB);
                    return dealerVisitLeadsFragment;
                case HOME_VISIT_TAB:
                    if (homeVisitLeadsFragment == null) {
                        homeVisitLeadsFragment = new AllLeadsFragment();
                    }
                    setDataInFragment(homeVisitLeadsFragment, homeVisitLeadsIds, homeVisitAlertCount, HOME_VISIT_TAB);
                    return homeVisitLeadsFragment;
                case TEST_DRIVE_TAB:
                    if (testDriveLeadsFragment == null) {
                        testDriveLeadsFragment = new AllLeadsFragment();
                    }
                    setDataInFragment(testDriveLeadsFragment, testDriveLeadsIds, testDriveAlertCount, TEST_DRIVE_TAB);
                    return testDriveLeadsFragment;
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may hand back a fragment that the FragmentManager restored, not one made by
            // getItem. Storing it in the matching field keeps onPageSelected and initLeadLists
            // updating the fragment that is on screen. The cast requires every page to be an
            // AllLeadsFragment.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            switch (position) {
                case ALL_LEADS_TAB:
                    allLeadsFragment = (AllLeadsFragment) fragment;
                    break;
                case CALLBACK_LEADS_TAB:
                    callbackLeadsFragment = (AllLeadsFragment) fragment;
                    break;
                case DEALER_VISIT_TAB:
                    dealerVisitLeadsFragment = (AllLeadsFragment) fragment;
                    break;
                case HOME_VISIT_TAB:
                    homeVisitLeadsFragment = (AllLeadsFragment) fragment;
                    break;
                case TEST_DRIVE_TAB:
                    testDriveLeadsFragment = (AllLeadsFragment) fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return actionBarTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getString(actionBarTitles[position]);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // The leads are loaded only once for each instance of this fragment, and later page
        // changes reuse the same lists. With a range applied, the query uses the range, and
        // otherwise it uses mDate.
        if(allLeads == null){
            if(isDateFilterApply){
                allLeads = DatabaseHandler.getInstance(getActivity()).getAllLeadsFilterDate(startFilterDate,endFilterDate);
            }else{
                allLeads = DatabaseHandler.getInstance(getActivity()).getAllLeads(mDate);
            }
            // Besides building the lists, this pushes them into any child fragment that is already
            // added.
            initLeadLists();
        }
        switch (position){
            case ALL_LEADS_TAB:
                // The push is made straight to the fragment, without the isAdded check that
                // setDataInFragment makes.
                if (allLeadsFragment != null && allLeadsIds != null) {
                    allLeadsFragment.onLeadDataRetrieved(allLeadsIds,alertCount);
                    allLeads.size();
                }

                break;
            case CALLBACK_LEADS_TAB:
                if (callbackLeadsFragment != null && callbackLeadsIds != null) {
                    callbackLeadsFragment.onLeadDataRetrieved(callbackLeadsIds,callAlertCount);
                    callbackLeads.size();
                }
                break;
            case DEALER_VISIT_TAB:
                if (dealerVisitLeadsFragment != null && dealerVisitLeadIds != null) {
                    dealerVisitLeadsFragment.onLeadDataRetrieved(dealerVisitLeadIds,dealerVisitAlertCount);
                    dealerVisitLead.size();
                }
                break;
            case HOME_VISIT_TAB:
                if (homeVisitLeadsFragment != null && homeVisitLeadsIds != null) {
                    homeVisitLeadsFragment.onLeadDataRetrieved(homeVisitLeadsIds,homeVisitAlertCount);
                    homeVisitLeads.size();
                }
                break;
            case TEST_DRIVE_TAB:
                if (testDriveLeadsFragment != null && testDriveLeadsIds != null) {
                    testDriveLeadsFragment.onLeadDataRetrieved(testDriveLeadsIds,testDriveAlertCount);
                    testDriveLeads.size();
                }
                break;
        }
        if(getActivity() != null) {
            String title = getActivity().getResources().getString(actionBarTitles[position]);
            // Every tab except the first adds the leads title after its own name.
            if (position != ALL_LEADS_TAB) {
                title = title + " " + getResources().getString(R.string.leads_title);
            }
            String dateTitle = "";
            String startFilterDate1 = "", endFilterDate1 = "";
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // A ParseException leaves dateTitle and both range strings empty. The range is
                // parsed after mDate in the same try block, so an mDate that can't be parsed also
                // leaves the range parts empty.
                Date date = sdf.parse(mDate);
                sdf = new SimpleDateFormat(" (MMM d)", Locale.getDefault());
                dateTitle = sdf.format(date);
                if (isDateFilterApply) {
                    sdf = new SimpleDateFormat(" MMM d", Locale.getDefault());
                    date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(startFilterDate);
                    startFilterDate1 = sdf.format(date);
                    date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(endFilterDate);
                    endFilterDate1 = sdf.format(date);

                }
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }
            if (isDateFilterApply) {
                // The pattern " MMM d" already starts with a space, so the range reads " (  " +
                // month and day + "- " + month and day + " )".
                title = title + " ( " + startFilterDate1 + "-" + endFilterDate1 + " )";
            } else {
                title = title + dateTitle;
            }
            // From the first "(" to the end, the text is drawn at 80% size. A filtered title
            // always has a "(". An unfiltered title lacks one only if mDate failed to parse,
            // assuming the tab name itself has no "(", and then it is set as plain text.
            if (title.contains("(")) {
                SpannableString ss1 = new SpannableString(title);
                ss1.setSpan(new RelativeSizeSpan(0.8f), title.indexOf("("), title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(ss1);
            } else {
                ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(title);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }




    /**
     * Requires allLeads to be non-null. Each call builds fresh lists and resets the counts, so the
     * ids from a previous call are replaced, not added to.
     */
    private void initLeadLists(){
        callbackLeads = new ArrayList<>();
        dealerVisitLead = new ArrayList<>();
        homeVisitLeads = new ArrayList<>();
        testDriveLeads = new ArrayList<>();
        allLeadsIds = new ArrayList<>();
        callbackLeadsIds = new ArrayList<>();
        dealerVisitLeadIds = new ArrayList<>();
        homeVisitLeadsIds = new ArrayList<>();
        testDriveLeadsIds = new ArrayList<>();

        alertCount=0;
        callAlertCount=0;
        dealerVisitAlertCount=0;
        homeVisitAlertCount=0;
        testDriveAlertCount=0;
        for(Lead mLead:allLeads){
            allLeadsIds.add(mLead.getId());
            int status = mLead.getFollowUpStatus();
            boolean alert = false;
            long nextScheduleDate , now;
            try
            {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // A lead is overdue only when today's date is strictly later than its next
                // schedule date, so a lead due today is not counted. If either date fails to
                // parse, the lead is not counted as overdue but is still sorted by its status.
                Date nextDate = dateFormat.parse(mLead.getNextScheduleDate());
                 nextScheduleDate = nextDate.getTime();
                dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date mToday = dateFormat.parse(Utility.getCurrentDate());
                 now = mToday.getTime();
                if(now > nextScheduleDate){
                    alert = true;
                    alertCount++;
                }
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
            // Each lead goes into exactly one of these four tabs. Statuses 105, 104, 4, 5, 116 and 117
            // go to dealer visit, home visit and test drive, and every other status goes to callback.
            // The four id lists therefore add up to allLeadsIds, and their alert counts add up to
            // alertCount.
            if(status == Constants.HOME_VISIT || status==Constants.DEALERSHIP_VISIT || status == Constants.TEST_DRIVE_REQUESTED || status==Constants.TEST_DRIVE_SCHEDULED || status == Constants.TEST_DRIVE_I_AM_ON_MY_WAY || status == Constants.TEST_DRIVE_STARTED){
                // For example, an overdue lead with status TEST_DRIVE_SCHEDULED adds 1 to
                // alertCount and 1 to testDriveAlertCount, and its id goes into allLeadsIds and
                // testDriveLeadsIds.
                if(status ==Constants.DEALERSHIP_VISIT){
                    dealerVisitLeadIds.add(mLead.getId());
                    dealerVisitLead.add(mLead);
                    if(alert){
                        dealerVisitAlertCount++;
                    }
                }else if(status == Constants.HOME_VISIT){
                    homeVisitLeadsIds.add(mLead.getId());
                    homeVisitLeads.add(mLead);
                    if(alert){
                        homeVisitAlertCount++;
                    }
                }else if(status == Constants.TEST_DRIVE_REQUESTED ||status == Constants.TEST_DRIVE_SCHEDULED || status == Constants.TEST_DRIVE_I_AM_ON_MY_WAY || status == Constants.TEST_DRIVE_STARTED){
                    testDriveLeadsIds.add(mLead.getId());
                    testDriveLeads.add(mLead);
                    if(alert){
                        testDriveAlertCount++;
                    }
                }
            }else{
                callbackLeadsIds.add(mLead.getId());
                callbackLeads.add(mLead);
                if(alert){
                    callAlertCount++;
                }
            }

        }
        // Fragments that do not exist yet, or are not yet added, are skipped here. They receive
        // their data later from getItem or onPageSelected.
        setDataInFragment(allLeadsFragment, allLeadsIds, alertCount, ALL_LEADS_TAB);
        setDataInFragment(callbackLeadsFragment, callbackLeadsIds, callAlertCount, CALLBACK_LEADS_TAB);
        setDataInFragment(testDriveLeadsFragment, testDriveLeadsIds, testDriveAlertCount, TEST_DRIVE_TAB);
        setDataInFragment(homeVisitLeadsFragment, homeVisitLeadsIds, homeVisitAlertCount, HOME_VISIT_TAB);
        setDataInFragment(dealerVisitLeadsFragment, dealerVisitLeadIds, dealerVisitAlertCount, DEALER_VISIT_TAB);

    }


    /*
   Set current tab for viewpager.
    */
    public void setCurrentTab(int tabPos) {
        // The call is ignored before the views exist and for positions outside 0–4. Moving the
        // pager fires onPageSelected through the registered listener, which refreshes that tab's
        // data and the title.
        if(mViewPager != null && mTabLayout != null) {
            if (tabPos >= 0 && tabPos < 5) {
                mViewPager.setCurrentItem(tabPos);
                mTabLayout.getTabAt(mCurrentTab).getCustomView().setSelected(false);
                mTabLayout.getTabAt(tabPos).getCustomView().setSelected(true);
            }
        }
    }

    /**
     * set data and call fragment's update method;
     *
     * @param mRelatedFragment instance of fragment which is implementing onLeadDataRetrieved method.
     * @param leadIds list of lead ids
     * @param totalAlert no of leads which are overdue
     * @param tabPos position of tab
     */
    private void setDataInFragment(AllLeadsFragment mRelatedFragment, ArrayList<Integer> leadIds, int totalAlert, int tabPos){
        // A fragment that is not added is skipped rather than updated. It gets its ids when
        // getItem or onPageSelected runs for it later.
        if(mRelatedFragment != null && mRelatedFragment.isAdded() && leadIds != null){
            mRelatedFragment.onLeadDataRetrieved(leadIds,totalAlert);
        }
    }

    // Receives the lead ids of a tab and the number of overdue leads among them
    public interface OnDataRetrievedListener{
        void onLeadDataRetrieved(ArrayList<Integer> id, int totalAlerts);
    }
}
