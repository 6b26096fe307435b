/*
 * Home dashboard fragment that shows lead counts read from the local database through
 * DatabaseHandler: assigned and unassigned leads, VIN/PIN lead requests, and, when the dealer test
 * drive flag is on, scheduled and pending test drive requests. onCreate reads its arguments to
 * choose between all-time counts and counts pending as of today, then uses the unassigned count to
 * start or cancel a repeating reminder alarm, tracked by the isAlarmStarted shared preference.
 * onCreateView reads the counts again and calls setUI, which binds the tiles, zero-pads the
 * numbers and registers this fragment as each tile's click listener. onClick opens the matching
 * list fragment with a bundle built from the same arguments, but only when the network is
 * available. onResume refreshes the test drive tiles and the VIN/PIN counts whenever the screen
 * comes back to the foreground.
 */
package com.galtenex.lmsapp.spocs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LeadDetailsAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.fragment.ParentPendingTestDriveRequestFragment;
import com.galtenex.lmsapp.model.DSEListModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.UnAssignVinPinLeads_Model;
import com.galtenex.lmsapp.model.VinPinAssignedModel;
import com.galtenex.lmsapp.parser.AssignedVinPinParser;
import com.galtenex.lmsapp.reciever.MyBroadcastReceiverNotificationsForSpokes;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Acts as the click listener for every dashboard tile, and as the IAsyncCaller that
 * ServerIntractorAsync reports its parsed server result to through onComplete.
 */
public class HomeScreenFragmentSpocs extends Fragment implements View.OnClickListener, IAsyncCaller {

    /**
     * Public and static, and also passed as the tag when other screens navigate to this fragment.
     */
    public static String TAG = "HomeScreenFragmentSpocs";

    private DatabaseHandler databaseHandler;
    private int mAssignedLeadsCount;
    private int mUnAssignedLeadsCount;
    private TextView mAssignedLeadsTv;
    private TextView mUnAssignedLeadsTv;
    private TextView mAssignedLeadsTvLabel;
    private TextView mUnAssignedLeadsTvLabel;
    private ArrayList<LeadListModel> vin_leadList;
    private LinearLayout mLlyunassignedLeads;
    private LinearLayout mLlyassignedLeads;
    /**
     * Compared with "All Leads" in setTitle. It starts as "default" and nothing here assigns it
     * again, so setTitle shows the home title.
     */
    private String from = "default";
    private LinearLayout mLlyScheduledTDReq, mLlyPendingTDReq;
    public static int mDseListCount;
    private TextView txt_SchdTDR_count, txt_PendingTDR_count;
    private int mTotalActiveLeads;
    private LinearLayout vinLeads_layout;

    /**
     * Requested and assigned VIN/PIN lead counts. setUI shows them as "requested/assigned", and
     * onClick uses them to decide whether the VIN/PIN list is worth opening.
     */
    private int mRequestVinPinCount = 0, mAssignedVinPinCount = 0;
    private TextView mAssignVinPin;
    private TextView mAssignVinPinLeadslabel;
    private String roleId;

    private LinearLayout mLlyassignedwinpins;

    private VinPinAssignedModel vinpinAssignModel;
    /**
     * Holds the trimmed value of the IsVinInventoryModeActive preference, read in setUI.
     */
    private String vinInventoryModeactiveStatus;

    /**
     * This field belongs to each instance. It is written only when arguments are present, so an
     * instance created without arguments has no model.
     */
    private DSEListModel dseListModel;
    private String fromSpokeMenuAllLeads;
    /**
     * Today's date as a four-digit year, two-digit month and two-digit day joined by dashes. The
     * database's pending-count queries take this date.
     */
    private String mTodayDateStr;
    private static UnAssignVinPinLeads_Model unAssignleads_model;
    private PendingIntent pendingIntent;
    private AlarmManager alarmManagerSpoke;
    private LinearLayout llScheduledTDR, llPendingTDR;
    /**
     * Scheduled and pending test drive request counts. They are only filled when the
     * isDealerTDEnable preference is "true".
     */
    private int mSchdTDRCount;
    private int mPendingTDRCount;
    private LeadListModel leadListModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment would never receive onCreateOptionsMenu, and the landing
        // menu would not be inflated.
        setHasOptionsMenu(true);
        databaseHandler = DatabaseHandler.getInstance(getActivity());
        // Locale.US keeps the digits and separators ASCII whatever the device locale is, so the
        // string matches the format the database queries expect.
        mTodayDateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(
                Calendar.getInstance().getTime());
        // Arguments are optional. With no bundle, fromSpokeMenuAllLeads stays null and the
        // pending-for-today branch below is taken.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromSpokeMenuAllLeads = bundle.getString("From");
            dseListModel = (DSEListModel) bundle
                    .getParcelable("DSE List Model");
        }

        // Only the exact value "FromSpokeMenuAllLeads" (any letter case) selects the all-time
        // counts. A null or any other value falls to the counts pending as of mTodayDateStr.
        if (fromSpokeMenuAllLeads != null
                && fromSpokeMenuAllLeads
                .equalsIgnoreCase("FromSpokeMenuAllLeads")) {
            mAssignedLeadsCount = databaseHandler.getAssignedLeadsCount();
            mUnAssignedLeadsCount = databaseHandler.getUnAssignedLeadsCount();
        } else {

            mAssignedLeadsCount = databaseHandler
                    .getAssignedLeadsCountPending(mTodayDateStr);
            mUnAssignedLeadsCount = databaseHandler
                    .getUnAssignedLeadsCountPending(mTodayDateStr);
        }
        // A count of zero or less takes the else branch, which tears down any reminder that is
        // already scheduled.
        if (mUnAssignedLeadsCount > 0) {
            String isAlarmStarted = Utility
                    .getSharedPrefStringData(getActivity(),
                            "isAlarmStarted");
            // A null preference skips scheduling altogether, so an alarm is only set when the
            // preference exists and is not "true". Once it is "true", later creations of this
            // fragment do not reschedule, and the reminder keeps the count it was built with.
            if (isAlarmStarted != null
                    && !isAlarmStarted.equalsIgnoreCase("true")) {
                Calendar calendar = Calendar.getInstance();
                // The receiver gets the current count in the messagenotify extra. For example, a
                // count of 5 produces "There are  5 unassigned leads as of now…", with the double
                // space kept.
                Intent intentSpoke = new Intent(getActivity(),
                        MyBroadcastReceiverNotificationsForSpokes.class);
                intentSpoke
                        .putExtra(
                                "messagenotify",
                                "There are  "
                                        + mUnAssignedLeadsCount
                                        + " unassigned leads as of now. Please assign these to the executives.");

                // From API level 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
                // is used there. Below that level, FLAG_UPDATE_CURRENT replaces the extras of an
                // existing PendingIntent with request code 0 and the same intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getBroadcast(getActivity(),
                            0,
                            intentSpoke, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getBroadcast(getActivity(), 0,
                            intentSpoke, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                // ALARM_SERVICE is a static Context constant, reached here through the activity
                // instance. The first trigger time is now, so the reminder fires at once and then
                // repeats.
                alarmManagerSpoke = (AlarmManager) getActivity()
                        .getSystemService(getActivity().ALARM_SERVICE);

                // Remind about unassigned leads every two hours
                alarmManagerSpoke.setRepeating(AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_HOUR * 2, pendingIntent);
                // Setting the flag to "true" blocks another schedule until the else branch resets
                // it after the unassigned count drops to zero or below.
                Utility.setSharedPrefStringData(getActivity(),
                        "isAlarmStarted", "true");

            }

        } else {
            // AlarmManager.cancel matches alarms with Intent.filterEquals, which ignores extras.
            // Rebuilding an intent for the same receiver with request code 0 therefore identifies
            // the alarm set above even though its message text differs.
            Intent intentSpoke = new Intent(getActivity(),
                    MyBroadcastReceiverNotificationsForSpokes.class);
            intentSpoke
                    .putExtra(
                            "messagenotify",
                            "There are  "
                                    + mUnAssignedLeadsCount
                                    + " unassigned leads as of now. Please assign these to the executives.");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(getActivity(),
                        0,
                        intentSpoke, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(getActivity(), 0,
                        intentSpoke, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            alarmManagerSpoke = (AlarmManager) getActivity()
                    .getSystemService(getActivity().ALARM_SERVICE);
            alarmManagerSpoke.cancel(pendingIntent);
            // This also invalidates the PendingIntent token itself, so a copy that is still held
            // elsewhere can no longer be sent.
            pendingIntent.cancel();
            // Resetting to "false" lets the next creation that sees unassigned leads schedule the
            // reminder again.
            Utility.setSharedPrefStringData(getActivity(),
                    "isAlarmStarted", "false");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With a null parent, the inflated root does not receive layout parameters from the
        // container.
        View rootView = inflater.inflate(R.layout.homescreenfragment_spocs,
                null);
        // setTitle casts the host activity to ActionBarHomeActivity, so this fragment must be
        // hosted by that activity type.
        setTitle();
        Utility.setSharedPrefStringData(getActivity(), "Is_Dse_Home_Activity", "false");
        // The method has no statements, so this call changes no state before the counts are read.
        getUnAssignedVinLeads();
        sendGoogleAnalytics(Utility
                .getResourcesString(getActivity(),
                        R.string.ga_Landing_HomeScreenFragmentSpocs));

        // When the fragment returns from the back stack, onCreateView runs again but onCreate does
        // not. Re-querying here keeps the tiles current.
        if (fromSpokeMenuAllLeads != null
                && fromSpokeMenuAllLeads
                .equalsIgnoreCase("FromSpokeMenuAllLeads")) {
            mAssignedLeadsCount = databaseHandler.getAssignedLeadsCount();
            mUnAssignedLeadsCount = databaseHandler.getUnAssignedLeadsCount();
        } else {

            mAssignedLeadsCount = databaseHandler
                    .getAssignedLeadsCountPending(mTodayDateStr);
            mUnAssignedLeadsCount = databaseHandler
                    .getUnAssignedLeadsCountPending(mTodayDateStr);
        }


        // These counts must be read before setUI, which writes them into the VIN/PIN tile text.
        mRequestVinPinCount = databaseHandler.getRequestVinPinLeadsCount();

        mAssignedVinPinCount = databaseHandler.getAssignedVinPinLeadsCount();

        // roleId must be set before setUI, which compares it to decide whether the unassigned tile
        // is enabled.
        roleId = Utility.getSharedPrefStringData(getActivity(), "roleId");

        vinpinAssignModel = new VinPinAssignedModel();

        setUI(rootView);

        return rootView;

    }

    /**
     * Posts the getLeadVinRequestCount parameter, with the stored userId, to
     * ApiUtility.HOME_URL_LMS under a "please wait" progress dialog. AssignedVinPinParser parses
     * the reply, which is then delivered to this fragment's onComplete.
     */
    private void getVinPinNumbers() {
        HashMap<String, String> mhashMap = new HashMap<String, String>();
        mhashMap.put("parameter", "getLeadVinRequestCount");
        mhashMap.put("UserId", Utility.getSharedPrefStringData(getActivity(), "userId"));
        mhashMap.put("user", "YOUR_API_USER");
        mhashMap.put("pass", "YOUR_API_PASSWORD");

        AssignedVinPinParser assignedVinPinParser = new AssignedVinPinParser();
        Utility
                .execute(new ServerIntractorAsync(
                        getActivity(),
                        getResources().getString(R.string.please_wait),
                        true, ApiUtility.HOME_URL_LMS, mhashMap,
                        APIConstants.REQUEST_TYPE.POST, this,
                        assignedVinPinParser));
    }

    @Override
    public void onResume() {
        super.onResume();

        Utility.setSharedPrefStringData(getActivity(), "Is_Dse_Home_Activity", "false");

        // This is the same preference check setUI uses to bind txt_SchdTDR_count and
        // txt_PendingTDR_count, so those views exist whenever this branch runs. The preference
        // value must be non-null because its result is dereferenced directly.
        if (Utility.getSharedPrefStringData(getActivity(), "isDealerTDEnable").equalsIgnoreCase("true")) {
            mPendingTDRCount = databaseHandler.getPendingTDRCount();
            mSchdTDRCount = databaseHandler.getScheduledTDRCount();
            // Counts below 10 get a leading zero: 4 shows as "04" and 12 shows as "12".
            if (mSchdTDRCount < 10) {
                txt_SchdTDR_count.setText("0" + mSchdTDRCount);
            } else {
                txt_SchdTDR_count.setText(mSchdTDRCount + "");
            }

            if (mPendingTDRCount < 10) {
                txt_PendingTDR_count.setText("0" + mPendingTDRCount);
            } else {
                txt_PendingTDR_count.setText(mPendingTDRCount + "");
            }
        }
        // Only the fields are refreshed here; the VIN/PIN tile text is written in setUI. onClick
        // reads these fresh values for its empty check.
        mRequestVinPinCount = databaseHandler.getRequestVinPinLeadsCount();

        mAssignedVinPinCount = databaseHandler.getAssignedVinPinLeadsCount();

    }

    private void setUI(View rootView) {

        mLlyunassignedLeads = (LinearLayout) rootView
                .findViewById(R.id.mLlyunassignedLeads);

        mLlyassignedLeads = (LinearLayout) rootView
                .findViewById(R.id.mLlyassignedLeads);

        vinLeads_layout = (LinearLayout) rootView
                .findViewById(R.id.vinLeads_layout);

        // The preference value is trimmed, so it must be non-null.
        vinInventoryModeactiveStatus = Utility.getSharedPrefStringData(getActivity(), "IsVinInventoryModeActive").trim();

        // The VIN/PIN views are only looked up and given a listener inside this branch, so the
        // mLlyassignedwinpins click case can only occur when this check passed.
        if (Utility.flavorStatusWithVinPermissionStatus(getActivity())) {

            vinLeads_layout.setVisibility(View.VISIBLE);

            mLlyassignedwinpins = (LinearLayout) rootView
                    .findViewById(R.id.mLlyassignedwinpins);

            mAssignVinPin = (TextView) rootView
                    .findViewById(R.id.txt_assigned_winpins_count);

            mAssignVinPinLeadslabel = (TextView) rootView
                    .findViewById(R.id.txt_assigned_winpins_label);

            mLlyassignedwinpins.setOnClickListener(this);

            // For example, 3 requested and 7 assigned show as "3/7", without zero padding.
            mAssignVinPin.setText(mRequestVinPinCount + "/"
                    + mAssignedVinPinCount);


        }

        mAssignedLeadsTvLabel = (TextView) rootView
                .findViewById(R.id.txt_assigned_Leads_label);
        mAssignedLeadsTv = (TextView) rootView
                .findViewById(R.id.txt_assigned_Leads_count);
        mUnAssignedLeadsTv = (TextView) rootView
                .findViewById(R.id.txt_unassigned_Leads_count);
        mUnAssignedLeadsTvLabel = (TextView) rootView
                .findViewById(R.id.txt_unassigned_Leads_label);

        // Role 28 gets the unassigned leads tile disabled
        if (roleId.equalsIgnoreCase("28")) {
            // A disabled tile does not deliver clicks, so onClick never sees mLlyunassignedLeads
            // for this role. The 0.3 alpha greys it out.
            mLlyunassignedLeads.setEnabled(false);
            mLlyunassignedLeads.setAlpha(0.3f);
        } else {
            mLlyunassignedLeads.setEnabled(true);
            mLlyunassignedLeads.setAlpha(1.0f);
        }

        // The label suffix follows the same mode test as the counts: the "All" string for all-time
        // counts and the "Pending" string for counts pending today.
        if (fromSpokeMenuAllLeads != null
                && fromSpokeMenuAllLeads
                .equalsIgnoreCase("FromSpokeMenuAllLeads")) {
            mAssignedLeadsTvLabel.setText(getActivity().getResources().getString(R.string.txtassignedleads) + " (" + getActivity().getResources().getString(R.string.All_upper) + ")");

            mUnAssignedLeadsTvLabel.setText(getActivity().getResources().getString(R.string.txtunassignedleads) + " (" + getActivity().getResources().getString(R.string.All_upper) + ")");
        } else {
            mAssignedLeadsTvLabel.setText(getActivity().getResources().getString(R.string.txtassignedleads) + " (" + getActivity().getResources().getString(R.string.Pending_upper) + ")");

            mUnAssignedLeadsTvLabel.setText(getActivity().getResources().getString(R.string.txtunassignedleads) + " (" + getActivity().getResources().getString(R.string.Pending_upper) + ")");
        }

        // Same padding as the test drive tiles, so 0 shows as "00" and 9 shows as "09".
        if (mAssignedLeadsCount < 10) {
            mAssignedLeadsTv.setText("0" + mAssignedLeadsCount);
        } else {
            mAssignedLeadsTv.setText(mAssignedLeadsCount + "");
        }
        if (mUnAssignedLeadsCount < 10) {
            mUnAssignedLeadsTv.setText("0" + mUnAssignedLeadsCount);
        } else {
            mUnAssignedLeadsTv.setText(mUnAssignedLeadsCount + "");
        }
        mLlyassignedLeads.setOnClickListener(this);

        mLlyunassignedLeads.setOnClickListener(this);

        if (Utility.getSharedPrefStringData(getActivity(), "isDealerTDEnable").equalsIgnoreCase("true")) {
            // Both branches read the same two counts, so the all-leads mode does not change the
            // test drive numbers.
            if (fromSpokeMenuAllLeads != null
                    && fromSpokeMenuAllLeads
                    .equalsIgnoreCase("FromSpokeMenuAllLeads")) {
                mPendingTDRCount = databaseHandler.getPendingTDRCount();

                mSchdTDRCount = databaseHandler.getScheduledTDRCount();
            } else {
                mPendingTDRCount = databaseHandler.getPendingTDRCount();

                mSchdTDRCount = databaseHandler.getScheduledTDRCount();
            }
            llScheduledTDR = (LinearLayout) rootView
                    .findViewById(R.id.llScheduledTDR);

            llPendingTDR = (LinearLayout) rootView
                    .findViewById(R.id.llPendingTDR);

            // These rows are only made visible in this branch; when the preference is not "true"
            // they keep the visibility set in the layout.
            llScheduledTDR.setVisibility(View.VISIBLE);
            llPendingTDR.setVisibility(View.VISIBLE);
            mLlyScheduledTDReq = (LinearLayout) rootView
                    .findViewById(R.id.mLlySchdTDR);
            mLlyPendingTDReq = (LinearLayout) rootView
                    .findViewById(R.id.mLlyPendingTDR);
            txt_SchdTDR_count = (TextView) rootView
                    .findViewById(R.id.txt_SchdTDR_count);
            txt_PendingTDR_count = (TextView) rootView
                    .findViewById(R.id.txt_PendingTDR_count);

            if (mSchdTDRCount < 10) {
                txt_SchdTDR_count.setText("0" + mSchdTDRCount);
            } else {
                txt_SchdTDR_count.setText(mSchdTDRCount + "");
            }

            if (mPendingTDRCount < 10) {
                txt_PendingTDR_count.setText("0" + mPendingTDRCount);
            } else {
                txt_PendingTDR_count.setText(mPendingTDRCount + "");
            }
            mLlyScheduledTDReq.setOnClickListener(this);

            mLlyPendingTDReq.setOnClickListener(this);

        }
    }

    /**
     * The title gets a leading space before the resource string. The host must be an
     * ActionBarHomeActivity with a support action bar.
     */
    private void setTitle() {
        if (from.equalsIgnoreCase("All Leads")) {
            ((ActionBarHomeActivity) getActivity()).getSupportActionBar()
                    .setTitle(
                            " "
                                    + getActivity().getResources().getString(
                                    R.string.all_leads));
        } else {
            ((ActionBarHomeActivity) getActivity()).getSupportActionBar()
                    .setTitle(
                            " "
                                    + getActivity().getResources().getString(
                                    R.string.home));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the host or by earlier screens, so the landing menu
        // items are not duplicated.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }

    @Override
    public void onClick(View v) {
        // Every tile requires a network connection. Without one, the same settings dialog is shown
        // (its last argument is 1) and no navigation happens.
        switch (v.getId()) {
            case R.id.mLlyPendingTDR:
                if (Utility.isNetworkAvailable(getActivity())) {
                    Bundle mBundle = new Bundle();
                    // Both test drive tiles open the same parent fragment. The ScreenType value is
                    // what tells it to show pending or scheduled requests.
                    mBundle.putString("ScreenType", "PendingTDRequest");
                    Utility.navigateFragmentWithoutPopUp(
                            new ParentPendingTestDriveRequestFragment(),
                            "ParentPendingTestDriveRequestFragment", mBundle, getActivity());

                } else {

                    Utility.showSettingDialog(getActivity(),
                            Utility
                                    .getResourcesString(getActivity(),
                                            R.string.no_internet_msg),
                            Utility
                                    .getResourcesString(getActivity(),
                                            R.string.no_internet_title),
                            1).show();
                }
                break;
            case R.id.mLlySchdTDR:
                if (Utility.isNetworkAvailable(getActivity())) {

                    Bundle mBundle = new Bundle();
                    mBundle.putString("ScreenType", "ScheduledTDRequest");
                    Utility.navigateFragmentWithoutPopUp(
                            new ParentPendingTestDriveRequestFragment(),
                            "ParentPendingTestDriveRequestFragment", mBundle, getActivity());

                } else {

                    Utility.showSettingDialog(getActivity(),
                            Utility
                                    .getResourcesString(getActivity(),
                                            R.string.no_internet_msg),
                            Utility
                                    .getResourcesString(getActivity(),
                                            R.string.no_internet_title),
                            1).show();
                }
                break;
            case R.id.mLlyassignedLeads:

                if (Utility.isNetworkAvailable(getActivity())) {

                    // The bundle carries the all/pending mode and the DSE model from this
                    // fragment's arguments, so the list is filtered the same way as the count on
                    // the tile.
                    Bundle bundleData = getBundleDataAssignedLeads();
                    Utility.navigateFragmentWithoutPopUp(
                            new AssingedUnassingedLeadsFragmentSpocs(),
                            AssingedUnassingedLeadsFragmentSpocs.TAG, bundleData,
                            getActivity());
                    // Clears the static lmskeys collection shared with LeadDetailsAdapter, so the
                    // next list starts with it empty.
                    LeadDetailsAdapter.lmskeys.clear();

                } else {

                    Utility.showSettingDialog(
                            getActivity(),
                            Utility.getResourcesString(getActivity(),
                                    R.string.no_internet_msg),
                            Utility.getResourcesString(getActivity(),
                                    R.string.no_internet_title),
                            1).show();
                }
                break;

            case R.id.mLlyassignedwinpins:
                if (Utility.isNetworkAvailable(getActivity())) {
                    Bundle bundleData = getBundleDataRequestedVinLeads();
                    // The bundle is built first, but with both counts at zero only a toast is
                    // shown and the VIN/PIN list is not opened.
                    if (mAssignedVinPinCount == 0 && mRequestVinPinCount == 0) {
                        Utility.showToastMessage(getActivity(), "No Leads Are Availabale");
                    } else {
                        Utility.navigateFragmentWithoutPopUp(
                                new AssingedVinpinsLeadsFragmentSpocs(),
                                AssingedVinpinsLeadsFragmentSpocs.TAG,
                                bundleData, getActivity());
                        LeadDetailsAdapter.lmskeys.clear();
                    }
                } else {

                    Utility.showSettingDialog(getActivity(),
                            Utility.getResourcesString(getActivity(), R.string.no_internet_msg),
                            Utility.getResourcesString(getActivity(), R.string.no_internet_title),
                            1).show();
                }
                break;


            case R.id.mLlyunassignedLeads:
                if (Utility.isNetworkAvailable(getActivity())) {

                    // Also passes the mode and DSE model; when fromSpokeMenuAllLeads is null, a
                    // null string is stored under AllOrPendingLeads.
                    Bundle bundleData = getBundleDataUnAssignedLeads();
                    Utility.navigateFragmentWithoutPopUp(
                            new AssingedUnassingedLeadsFragmentSpocs(),
                            AssingedUnassingedLeadsFragmentSpocs.TAG, bundleData,
                            getActivity());
                    LeadDetailsAdapter.lmskeys.clear();

                } else {

                    Utility.showSettingDialog(
                            getActivity(),
                            Utility.getResourcesString(getActivity(),
                                    R.string.no_internet_msg),
                            Utility.getResourcesString(getActivity(),
                                    R.string.no_internet_title),
                            1).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Carries only the title; the VIN/PIN list receives no mode or DSE model.
     */
    private Bundle getBundleDataRequestedVinLeads() {
        Bundle bundle = new Bundle();
        bundle.putString("Title", "VinPin Leads");
        return bundle;
    }

    /**
     * The DSE model is whatever arrived in this fragment's arguments, and may be null.
     */
    private Bundle getBundleDataUnAssignedLeads() {
        Bundle bundle = new Bundle();
        bundle.putString("Title", "Unassigned Leads");
        bundle.putString("AllOrPendingLeads", fromSpokeMenuAllLeads);
        bundle.putParcelable("DSE List Model", dseListModel);
        return bundle;
    }

    private Bundle getBundleDataAssignedLeads() {
        Bundle bundle = new Bundle();
        bundle.putString("Title", "Assigned Leads");
        bundle.putString("AllOrPendingLeads", fromSpokeMenuAllLeads);
        bundle.putParcelable("DSE List Model", dseListModel);
        return bundle;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Clearing leaves the context menu empty, so long-presses in this fragment show no
        // entries.
        menu.clear();
    }

    /**
     * The screen view is only sent when the network is available; when offline it is dropped and
     * not retried.
     */
    private void sendGoogleAnalytics(String screenName) {
        if (Utility.isNetworkAvailable(getActivity())) {
            GoogleAnalyticUtil.sendScreen(getActivity(), screenName);
        }
    }

    /**
     * ServerIntractorAsync delivers its parsed model here, but the body takes no action on it.
     */
    @Override
    public void onComplete(Model model) {
    }

    /**
     * Called from onCreateView; the body has no statements.
     */
    private void getUnAssignedVinLeads() {
    }
}
