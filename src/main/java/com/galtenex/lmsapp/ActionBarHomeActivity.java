/*
 * Runs the app's main screen: a fragment container with a left navigation drawer of lead counters
 * and feature shortcuts, a right drawer listing sales staff for lead assignment, an action-bar
 * search and an advanced filter dialog. onCreate and onNewIntent read extras from notifications or
 * calls and pick the starting fragments. Drawer taps, menu items and the back key are routed
 * through onClick, onOptionsItemSelected and onBackPressed. Server requests go out through
 * ServerIntractorAsync with this activity as caller, and replies come back to onComplete, which
 * branches on the result's type to store leads, staff, car models, analytics acknowledgements,
 * version data or chat credentials. The instance, its drawer layout and the right list are kept in
 * static fields that outside code can read.
 */
package com.galtenex.lmsapp;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.ApiUtility;

import com.galtenex.lmsapp.adapter.AdvanceSearchAdapter;
import com.galtenex.lmsapp.adapter.DsesListAdapter;
import com.galtenex.lmsapp.adapter.LeadDetailsAdapter;
import com.galtenex.lmsapp.adapter.NewLeadPagerAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.customview.CustomTextView;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.db.ModelDataSource;
import com.galtenex.lmsapp.fragment.AllLeadsFragment;
import com.galtenex.lmsapp.fragment.BrandListFragment;
import com.galtenex.lmsapp.fragment.DayWiseActivityLog;
import com.galtenex.lmsapp.fragment.DiscountModelFragment;
import com.galtenex.lmsapp.fragment.DseTestDriveDetailsFragment;
import com.galtenex.lmsapp.fragment.EMICalculatorFragment;
import com.galtenex.lmsapp.fragment.FunnelReportFilterFragment;
import com.galtenex.lmsapp.fragment.HelpUsImproveFragment;
import com.galtenex.lmsapp.fragment.LandingPageFragment;
import com.galtenex.lmsapp.fragment.LeadTabsCountFragment;
import com.galtenex.lmsapp.fragment.LocationTrackLogFragment;
import com.galtenex.lmsapp.fragment.ModelSelectionListFragment;
import com.galtenex.lmsapp.fragment.MyTestDriveFragment;
import com.galtenex.lmsapp.fragment.NewCarCompareFragment;
import com.galtenex.lmsapp.fragment.NewLeadCreationFragment;
import com.galtenex.lmsapp.fragment.ParentLeadDetailsFragment;
import com.galtenex.lmsapp.fragment.ParentPendingTestDriveRequestFragment;
import com.galtenex.lmsapp.fragment.ProfileSettingFragment;
import com.galtenex.lmsapp.fragment.SavedProformaNewFragment;
import com.galtenex.lmsapp.fragment.TestDriveInventoryListFragment;
import com.galtenex.lmsapp.fragment.WebViewFragment;
import com.galtenex.lmsapp.model.AnalyticsModel;
import com.galtenex.lmsapp.model.AnalyticsModelCall;
import com.galtenex.lmsapp.model.CarModel;
import com.galtenex.lmsapp.model.CarModelDBModel;
import com.galtenex.lmsapp.model.CheckVersionModel;
import com.galtenex.lmsapp.model.CompareMain;
import com.galtenex.lmsapp.model.DSEListModel;
import com.galtenex.lmsapp.model.DrawerListViewModelSpocs;
import com.galtenex.lmsapp.model.GCMRegisterModel;
import com.galtenex.lmsapp.model.InsertLeadsListModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.SearchCategory;
import com.galtenex.lmsapp.model.SearchOption;
import com.galtenex.lmsapp.model.SendSelectedLeadsModel;
import com.galtenex.lmsapp.model.UnAssignVinPinLeads_Model;
import com.galtenex.lmsapp.model.UserChatChannelModel;
import com.galtenex.lmsapp.parser.AnalyticsParser;
import com.galtenex.lmsapp.parser.AnalyticsParserCall;
import com.galtenex.lmsapp.parser.CarModelParser;
import com.galtenex.lmsapp.parser.CheckVersionParser;
import com.galtenex.lmsapp.parser.DSEListParser;
import com.galtenex.lmsapp.parser.GCMRegisterParser;
import com.galtenex.lmsapp.parser.SendSelectedLeadsParser;
import com.galtenex.lmsapp.parser.UserChatChannelParser;
import com.galtenex.lmsapp.reciever.BroadcastReceiverForCruxDSEnotification;
import com.galtenex.lmsapp.spocs.AssingedUnassingedLeadsFragmentSpocs;
import com.galtenex.lmsapp.spocs.AssingedVinpinsLeadsFragmentSpocs;
import com.galtenex.lmsapp.spocs.CreateDSEFragmentSpocs;
import com.galtenex.lmsapp.spocs.HomeScreenFragmentSpocs;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.LocaleHelper;
import com.galtenex.lmsapp.util.Utility;
import com.octo.android.robodemo.LabeledPoint;
import com.octo.android.robodemo.RoboDemo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionBarHomeActivity extends AppCompatActivity implements View.OnClickListener, IAsyncCaller, AdapterView.OnItemClickListener {
    /**
     * Static and assigned in onCreate, so it is null until the first instance exists; closeDrawer
     * checks for that before use.
     */
    public static DrawerLayout mDrawerLayout;
    /**
     * Right-hand drawer panel that openRightDrawer opens to show the staff list for lead
     * assignment.
     */
    public static LinearLayout mLlyRight;
    /**
     * Counts leads whose server insert reply reported success in updateLmsKeyForInsertedRecords;
     * nothing in this class resets it.
     */
    public static int leadCountActAndInAct;
    /**
     * Static marker set to "EMI" before the EMI calculator opens and to "search" after a search is
     * submitted; this class only writes it.
     */
    public static String From = "";
    /**
     * Right-drawer list of sales staff; its adapter is replaced by setDSEDataToListView and item
     * taps go to onItemClick.
     */
    public static ListView Listview_right;
    /**
     * Last instance that ran onCreate, returned by getInstance; each new instance overwrites it.
     */
    public static ActionBarHomeActivity actionBarHomeActivity;
    /**
     * Static toggle for the drawer's expandable section: true means the next tap on ll_other opens
     * it, false means it closes it. Because it is static, its value carries over to later
     * instances.
     */
    private static boolean isExpand = true;
    /**
     * Static list of lead ids passed to ParentLeadDetailsFragment in its arguments; notification
     * handlers clear it before adding the one lead to open.
     */
    private static ArrayList<Integer> leadsIdsArrayList = new ArrayList<>();

    /**
     * Fragment tag written before most drawer and menu navigations; this class writes it but never
     * reads it.
     */
    public String backstack_duplicate = "";

    public ActionBarDrawerToggle mDrawerToggle;
    public ActionBar mActionBar;
    /**
     * Left-drawer entries for the SPOC view, exposed publicly; nothing in this class fills it.
     */
    public ArrayList<DrawerListViewModelSpocs> mDrawerListViewModelSpocs;
    /**
     * Adapter behind the right-drawer staff list; the search box's text watcher filters it once
     * openRightDrawer has created it.
     */
    public DsesListAdapter mDsesListAdapter;
    private LinearLayout mLinearLayout_main;
    private DatabaseHandler db;
    private String todayDateStr;
    private LinearLayout mDrawerList;
    private TextView textViewLanguageEnglish, textViewLanguageRegional;
    private TextView tv_counter_todaysprojections, tv_counter_my_favourite, tv_counter_bookings,
            tv_counter_all_leads, tv_counter_hot_leads, tv_counter_lost_leads, tv_counter_retailF_leads;
    private RelativeLayout ll_todaysprojections, ll_my_favourite, ll_bookings, ll_all_leads,
            ll_profile_settings, ll_hot_leads, ll_create_lead, ll_brochure,
            ll_compare, ll_emi, ll_home, ll_view_lost, ll_view_retail, ll_specs,
            ll_discount, ll_logout, ll_privacy_policy, ll_report, ll_other, ll_service_cost,
            ll_price_quote, ll_Location_Log;
    private LinearLayout ll_drawer_expand_item, ll_saveProforma, mLlProfileSettingsNew, ll_settings, ll_help;
    private ImageView expand, btnSave, mImgAssignLeadstoDSEClose;
    private TextView tx_name, tx_profile_brand_city, tx_profile_MobileNum, mLastSync, mClearSearch;
    private CustomTextView txtSave;
    private Context mContext;
    /**
     * Counters loaded by getTheCountofProjectionsfromDb; intAllLeads also gates the SPOC button
     * and the second tutorial label.
     */
    private int intTodayProjections, intMyFavourites, intAllLeads, intAllHotLeads;
    private UnAssignVinPinLeads_Model vinpinModel;
    private LinearLayout mLlyMyTestDrive, mLlyTestDriveInventory;
    private Dialog filterDialog;
    private ListView listViewAdvancedFilter;
    private ImageView profileIcon;
    private View dividerMyTD, dividerTDInventory;
    private SearchView searchView;
    /**
     * Set only when onComplete receives a LeadListModel; until then every analyticsForLMS call in
     * this class is skipped by its null check.
     */
    private LeadListModel leadListModel;
    /**
     * Shared by updateApp and forceUpdateApp; each call replaces it with a new dialog.
     */
    Dialog mVersionDialog;
    /**
     * Last staff list received from the server; passed to CreateDSEFragmentSpocs and stays null
     * until the first staff reply arrives.
     */
    private DSEListModel mDseListModel;
    private int mDseListCount;
    private InsertLeadsListModel mInsertLeadsListModel;
    private String roleId;
    /**
     * Id and mobile number of the staff member tapped in the right drawer, set by onItemClick and
     * used when the assignment is sent and when its reply is stored.
     */
    String salesOfficerId, salesOfficerMobileNo, salesOfficerName;
    /**
     * Comma-separated lead keys built when the assignment is confirmed, then read by
     * sendSelectedLeadsToDSE.
     */
    StringBuilder builder;
    /**
     * Request code for the map picker; onActivityResult only handles results that carry this code.
     */
    int MAP_REQUEST_CODE = 1;
    private TextView mTxtSpocsCount, mTxtShowAllLeadsCount;
    private Button mBtnSpocs, mBtnOk, mBtnCancel, mBtnMainMenuSpocs, mFilterApply, mFilterCancel;
    private CarModel mCarModel;
    private Dialog mAssignLeadstoDSEDialog;
    private LinearLayout mLlyHome, mLlyShowAllLeads, mLlyLeftMenuSpocs, mLlyRightList;
    private LinearLayout mLlyCreateDse_spocs, mLlyHome_spocs, mLlyCreateDse_right, btn_assign_leads;
    private View viewBelowCreateDse;
    private RelativeLayout smsLayout;
    private Switch smsFeature;

    String notifyString = "";

    private String currentLocale;

    /**
     * These four values are passed unchanged to every analyticsForLMS call together with
     * featureType.
     */
    private int status;
    private int fallowUpstatus;
    private int updatedStatus;
    private int lms_key;
    /**
     * Feature code, as a string, for the next analyticsForLMS call; each navigation branch sets it
     * just before that call.
     */
    private String featureType;
    private MenuItem menuSearch;
    private MenuItem filter;
    /**
     * Parsed contents of the advanced-search asset, loaded once by prepareFilterItems and reused
     * each time the category list is rebuilt.
     */
    JSONObject mainObject = null;
    JSONArray searchCategoriesJsonArray = null;
    /**
     * Filter categories in asset order; the dialog's category tabs index into it by position, so
     * it is cleared and rebuilt before the dialog is shown.
     */
    private List<SearchCategory> advanceFilterList;
    private AdvanceSearchAdapter advanceSearchAdapter;
    /**
     * The single list instance the AdvanceSearchAdapter displays; it is cleared and refilled in
     * place so the adapter sees the change after notifyDataSetChanged.
     */
    private List<SearchOption> searchOptionList;
    int statusTypeVal;
    String titleForUnAssignedLeads;
    int leadIdFromNotification;
    private boolean fromCallerCard;
    String contact;
    /**
     * Back presses made while the landing page is on top; the back-stack listener in onCreate
     * resets it whenever the stack changes.
     */
    private int closepressCount = 0;
    private String userId;
    /**
     * Name of the staff member selected in the right drawer; empty means nothing is selected,
     * which blocks the assign button. It is cleared when the drawer opens and after a successful
     * assignment.
     */
    private String mSelectedDseName = "";
    /**
     * List position of the selected staff member, handed to the pending test-drive fragment when a
     * test drive is assigned.
     */
    int selectedDsePosition = 0;
    /**
     * Selection query built from the advanced filter, passed on as both the value and the label to
     * Set_Refresh_Data.
     */
    private String queryStr = "";

    /**
     * Returns the most recently created instance, or null if none has been created in this
     * process.
     */
    public static ActionBarHomeActivity getInstance() {
        return actionBarHomeActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        overridePendingTransition(R.anim.fragment_pop_in, R.anim.hold);
        mContext = this;

        db = DatabaseHandler.getInstance(this);

        // Published before any other setup so static callers reached during initialisation already
        // see this instance.
        actionBarHomeActivity = this;

        Toolbar toolbar = findViewById(R.id.activity_toolbar);
        setSupportActionBar(toolbar);

        mActionBar = getSupportActionBar();
        mActionBar.setElevation(0);
        mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FA7956")));

        mActionBar.setDisplayShowHomeEnabled(true);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (LinearLayout) findViewById(R.id.list_slidermenu);

        // Inflated without a parent: initUI reads all the drawer views from it first, and it is
        // added to the drawer container afterwards.
        mLinearLayout_main = (LinearLayout) getLayoutInflater().inflate(
                R.layout.drawer_main_item, null);

        // Read before initUI because initUI compares roleId to decide whether the create-staff
        // entries are shown.
        roleId = Utility.getSharedPrefStringData(this, "roleId");
        initUI();

        bindEvents();

        // The main drawer content is added only now; the SPOC button and the main-menu button
        // later swap mDrawerList between this view and mLlyLeftMenuSpocs.
        mDrawerList.addView(mLinearLayout_main);
        mLastSync = mLinearLayout_main.findViewById(R.id.last_sync_drawer);

        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);

        // Fills the drawer counters before the drawer is first shown and sets intAllLeads, which
        // displayDemoIfNeeded reads later in onCreate.
        getTheCountofProjectionsfromDb();

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View view) {
            }

            // Each time the drawer opens, the counters are reloaded from the database and the
            // test-drive entries are re-evaluated, so changes made elsewhere show up without
            // restarting the activity.
            @Override
            public void onDrawerOpened(View drawerView) {
                getTheCountofProjectionsfromDb();
                getGoogleAnalyticsEvent(Utility.getResourcesString(ActionBarHomeActivity.this, R.string.hamburger_menu));
                updateTDSpocMenuBtns();
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Resetting on every back-stack change means the two-press exit in onBackPressed only
        // counts presses made on the same landing-page entry.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                closepressCount = 0;
            }
        });

        // The lead id may arrive as the int extra "LEADID" or as the string extra "lead_id"; the
        // string is used only when the int is 0. For example, extras with no "LEADID" and
        // "lead_id" = "42" give 42.
        leadIdFromNotification = getIntent().getIntExtra("LEADID", 0);
        if (leadIdFromNotification == 0 && getIntent().getExtras() != null) {
            String leadId = getIntent().getExtras().getString("lead_id");
            if (!TextUtils.isEmpty(leadId)) {
                leadIdFromNotification = Integer.parseInt(leadId);
            }
        }

        notifyString = getIntent().getStringExtra("notifyString");
        Utility.showLog("leadIdFromNotification onCreate", "" + leadIdFromNotification);
        statusTypeVal = getIntent().getIntExtra("STATUS_TYPE_VAL", 0);
        fromCallerCard = getIntent().getBooleanExtra("FROM_CALLER_CARD", false);
        Utility.showLog("leadIdFromNotification", "" + leadIdFromNotification);
        // Unassigned leads notification is clicked
        titleForUnAssignedLeads = getIntent().getStringExtra("Title");
        contact = getIntent().getStringExtra("number");

        // Order of precedence for the start screen: a phone number opens lead creation, then a
        // lead id opens lead details, then the "Title" values open the unassigned-leads or today's
        // test-drive screens, otherwise the landing page.
        if (contact != null) {

            Bundle args = new Bundle();
            args.putString("number", contact);
            // Landing page first, then lead creation on top, so pressing back from creation
            // returns to the landing page.
            Utility.navigateFragment(new LandingPageFragment(), "LandingPageFragment", null, ActionBarHomeActivity.this);
            Utility.navigateFragment(new NewLeadCreationFragment(), "NewLeadCreationFragment", args, ActionBarHomeActivity.this);

            featureType = "15";

            if (leadListModel != null)
                Utility.analyticsForLMS(getApplicationContext(), featureType, status, fallowUpstatus, updatedStatus, lms_key);
            getGoogleAnalyticsEvent(Utility.getResourcesString(ActionBarHomeActivity.this, R.string.ga_hm_Create_Lead));
        } else {
            if (leadIdFromNotification != 0) {
                // Cleared so the details screen receives only the lead from this notification, not
                // ids left over from earlier.
                leadsIdsArrayList.clear();

                setDCPLeadDetail(leadIdFromNotification, notifyString);
                // The notification's status type chooses which feature code is recorded; types
                // other than these four record nothing.
                if (statusTypeVal == Constants.CALLBACK) {
                    featureType = String.valueOf(Constants.AN_NOTIFICATION_CALLBACK_OPENED);

                    if (leadListModel != null)
                        Utility.analyticsForLMS(getApplicationContext(), featureType, status, fallowUpstatus, updatedStatus, lms_key);
                } else if (statusTypeVal == Constants.HOME_VISIT) {
                    featureType = String.valueOf(Constants.AN_NOTIFICATION_HOME_VISIT_OPENED);
                    if (leadListModel != null)
                        Utility.analyticsForLMS(getApplicationContext(), featureType, status, fallowUpstatus, updatedStatus, lms_key);
                } else if (statusTypeVal == Constants.DEALERSHIP_VISIT) {
                    featureType = String.valueOf(Constants.AN_NOTIFICATION_DEALERVISIT_OPENED);
                    if (leadListModel != null)
                        Utility.analyticsForLMS(getApplicationContext(), featureType, status, fallowUpstatus, updatedStatus, lms_key);
                } else if (statusTypeVal == Constants.TEST_DRIVE_SCHEDULED) {
                    featureType = String.valueOf(Constants.AN_NOTIFICATION_TD_OPENED);
                    if (leadListModel != null)
                        Utility.analyticsForLMS(getApplicationContext(), featureType, status, fallowUpstatus, updatedStatus, lms_key);
                }
            } else if (titleForUnAssignedLeads != null && titleForUnAssignedLeads.equalsIgnoreCase("Unassigned Leads")) {
                Bundle args = new Bundle();
                args.putString("Title", "Unassigned Leads");
                // The SPOC home screen is placed under the unassigned-leads list so back returns
                // to it.
                Utility.navigateFragment(new HomeScreenFragmentSpocs(), HomeScreenFragmentSpocs.TAG, null, ActionBarHomeActivity.this);
                Utility.navigateFragment(new AssingedUnassingedLeadsFragmentSpocs(), AssingedUnassingedLeadsFragmentSpocs.TAG, args, ActionBarHomeActivity.this);
            } else if (titleForUnAssignedLeads != null && titleForUnAssignedLeads.equalsIgnoreCase("Todays_Test_Drive")) {
                Bundle args = new Bundle();
                args.putString("Title", "Todays_Test_Drive");
                // The landing page is added only when the back stack is empty, so an existing
                // stack keeps a single landing entry under the test-drive screen.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    Utility.navigateFragment(new LandingPageFragment(), "LandingPageFragment", null, this);
                }
                Utility.navigateFragment(new MyTestDriveFragment(), "MyTestDriveFragment", args, ActionBarHomeActivity.this);
            } else {
                Utility.navigateFragment(new LandingPageFragment(), "LandingPageFragment", null, ActionBarHomeActivity.this);
            }
        }
        // Car models are requested only when online, and getModels skips the request when the
        // brand already has models stored locally.
        if (Utility.isNetworkAvailable(this))
            getModels(Utility.getSharedPrefStringData(this, "brandName"), Utility.getSharedPrefStringData(this, "brandLinkRewrite"));

        if (db.Get_Leads_created_by_Dealer().size() > 0) {
            if (null != leadListModel) {
                status = leadListModel.get_status();
                fallowUpstatus = leadListModel.get_fallowUp();
                updatedStatus = leadListModel.get_fallowUp();
                lms_key = leadListModel.get_lmsKey();
            }
        }

        // Runs after the counters are loaded, so the tutorial's second label depends on the real
        // active-lead count.
        displayDemoIfNeeded();

        // The version check and the chat credential request both reply through onComplete.
        if (Utility.isNetworkAvailable(this)) {
            checkVersion();
            fetchChannelId();
        }

        setSpocsEnable();

        // This box sits in the right drawer and filters the staff list shown there.
        EditText dseSearchEdit = (EditText) findViewById(R.id.edt_dse_search);
        dseSearchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any text, empty included, is filtered once openRightDrawer has set an adapter,
                // so clearing the box restores the full list.
                if (mDsesListAdapter != null) {
                    mDsesListAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // For every key returned by the database, extra copies of that lost or not-connected lead
        // are removed through deleteDuplicateLostNotConnectedLeads.
        List<Integer> lmsKeyList = db.getLmsKeysOfLostNotConnectedLeads();
        for (Integer lmsKey : lmsKeyList) {

            db.deleteDuplicateLostNotConnectedLeads(lmsKey);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A local variable: the field of the same name keeps the value read in onCreate or
        // onResume, and statusTypeVal is not read from the new intent.
        int leadIdFromNotification = intent.getIntExtra("LEADID", 0);
        String titleForUnAssignedLeadsStr = intent.getStringExtra("Title");
        String numberStr = intent.getStringExtra("number");
        fromCallerCard = intent.getBooleanExtra("FROM_CALLER_CARD", false);
        Utility.showLog("onNewIntent leadIdFromNotification", "" + leadIdFromNotification);
        notifyString = intent.getStringExtra("notifyString");
        Utility.showLog("onNewIntent leadIdFromNotification", "notifyString**" + notifyString);
        // Same start-screen precedence as in onCreate, applied to the new intent; here the
        // existing back stack may be popped back to the landing page first.
        if (numberStr != null) {

            Bundle args = new Bundle();
            args.putString("number", numberStr);
            Utility.navigateFragment(new LandingPageFragment(), "LandingPageFragment", null, ActionBarHomeActivity.this);
            Utility.navigateFragment(new NewLeadCreationFragment(), "NewLeadCreationFragment", args, ActionBarHomeActivity.this);

            featureType = "15";

            if (leadListModel != null)
                Utility.analyticsForLMS(getApplicationContext(), featureType, status, fallowUpstatus, updatedStatus, lms_key);
            getGoogleAnalyticsEvent(Utility.getResourcesString(ActionBarHomeActivity.this, R.string.ga_hm_Create_Lead));
        } else {
            if (leadIdFromNotification != 0) {
                leadsIdsArrayList.clear();
                try {
                    // For the two caller-card notification strings, the incoming id is a server
                    // key that must be mapped to a local row id; other notifications pass the id
                    // straight to setDCPLeadDetail.
                    if (notifyString != null && (notifyString.equalsIgnoreCase("DCP_CALL_NOTIFICATION_CONNECT") ||
                            notifyString.equalsIgnoreCase("DCP_CAll_NOTIFICATION_CARD"))) {
                        new AsyncTask<Void, Void, Void>() {

                            private Bundle args;
                            private int rowId = -1;

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                args = new Bundle();
                            }

                            @Override
                            protected Void doInBackground(Void... params) {
                                rowId = db.rowIdFromLmsId(leadIdFromNotification);
                                if (rowId != -1) {
                                    leadsIdsArrayList.add(rowId);
                                    args.putIntegerArrayList("leadIdsArrayList", leadsIdsArrayList);
                                    args.putBoolean("FROM_CALLER_CARD", fromCallerCard);
                                    args.putString("notifyString", notifyString);
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                try {
                                    if (rowId != -1) {
                                        popAllFragmentsToHome(getSupportFragmentManager());
                                        Utility.navigateFragment(new LandingPageFragment(), "LandingPageFragment", null, ActionBarHomeActivity.this);
                                        Utility.navigateFragment(new ParentLeadDetailsFragment(), "ParentLeadDetailsFragment", args, ActionBarHomeActivity.this);
                                    } else {
                                        Utility.showToastMessage(mContext, "Lead not exist,Please sync first");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }.execute();
                    } else {
                        setDCPLeadDetail(leadIdFromNotification, notifyString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (titleForUnAssignedLeadsStr != null && titleForUnAssignedLeadsStr.equalsIgnoreCase("Unassigned Leads")) {
                Bundle args = new Bundle();
                args.putString("Title", "Unassigned Leads");
                Utility.navigateFragment(new HomeScreenFragmentSpocs(), HomeScreenFragmentSpocs.TAG, null, ActionBarHomeActivity.this);
                Utility.navigateFragment(new AssingedUnassingedLeadsFragmentSpocs(), AssingedUnassingedLeadsFragmentSpocs.TAG, args, ActionBarHomeActivity.this);
            } else if (titleForUnAssignedLeadsStr != null && titleForUnAssignedLeadsStr.equalsIgnoreCase("Todays_Test_Drive")) {
                Bundle args = new Bundle();
                args.putString("Title", "Todays_Test_Drive");
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    Utility.navigateFragment(new LandingPageFragment(), "LandingPageFragment", null, this);
                }
                Utility.navigateFragment(new MyTestDriveFragment(), "MyTestDriveFragment", args, ActionBarHomeActivity.this);
            } else {
                Utility.navigateFragment(new LandingPageFragment(), "LandingPageFragment", null, ActionBarHomeActivity.this);
            }
        }
    }

    /**
     * Adds the id to the shared list (callers clear it first), pops everything above the most
     * recent landing entry, then pushes the landing page and the lead details with the list, the
     * caller-card flag and the notification string.
     */
    private void setDCPLeadDetail(int leadIdFromNotification, String notifyString) {
        leadsIdsArrayList.add(leadIdFromNotification);
        Bundle args = new Bundle();
        args.putIntegerArrayList("leadIdsArrayList", leadsIdsArrayList);
        args.putBoolean("FROM_CALLER_CARD", fromCallerCard);
        args.putString("notifyString", notifyString);
        popAllFragmentsToHome(getSupportFragmentManager());
        Utility.navigateFragment(new LandingPageFragment(), "LandingPageFragment", null, this);
        Utility.navigateFragment(new ParentLeadDetailsFragment(), "ParentLeadDetailsFragment", args, this);
    }

    /**
     * Reads the "isEnableSpocView" preference: "false" hides the SPOC button and shows the SMS
     * switch; "true" shows the button, relabelled to the TL view when "isEnableTLView" is also
     * "true", and hides the SMS switch. Any other value leaves both as the layout defines them.
     */
    private void setSpocsEnable() {
        if (Utility.getSharedPrefStringData(this, "isEnableSpocView").trim().equalsIgnoreCase("false")) {
            mBtnSpocs.setVisibility(View.GONE);
            smsLayout.setVisibility(View.VISIBLE);
        } else if (Utility.getSharedPrefStringData(this, "isEnableSpocView").trim().equalsIgnoreCase("true")) {
            if (Utility.getSharedPrefStringData(this, "isEnableTLView").trim().equalsIgnoreCase("true"))
                mBtnSpocs.setText(getResources().getString(R.string.tl_view));
            mBtnSpocs.setVisibility(View.VISIBLE);
            smsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests chat credentials for the dealer's mobile number; the UserChatChannelModel reply is
     * stored by saveChannelId.
     */
    private void fetchChannelId() {
        HashMap<String, String> params = new HashMap<>();
        params.put("MobileNo", Utility.getSharedPrefStringData(this, "dealer_mobileNo"));
        params.put("pass", "YOUR_API_PASSWORD");
        params.put("parameter", "getIntegrationCredsWithChannelId");
        params.put("user", "YOUR_API_USER");
        UserChatChannelParser parser = new UserChatChannelParser();
        Utility.execute(new ServerIntractorAsync(this, getResources().getString(
                R.string.please_wait), true, ApiUtility.HOME_URL_LMS, params,
                APIConstants.REQUEST_TYPE.POST, this, parser));
    }

    /**
     * Sends the installed version name and code; if the package lookup fails, an empty name and a
     * code of "0" are sent. The CheckVersionModel reply is handled in onComplete.
     */
    private void checkVersion() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parameter", "getAppVersionDetails");
        params.put("user", "YOUR_API_USER");
        params.put("pass", "YOUR_API_PASSWORD");
        params.put("userId", Utility.getSharedPrefStringData(this, "userId"));
        String version = "";
        int versionCode = 0;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("appVersionName", version);
        params.put("appVersionCode", "" + versionCode);

        CheckVersionParser parser = new CheckVersionParser();
        Utility.execute(new ServerIntractorAsync(this, getResources().getString(
                R.string.please_wait), true, ApiUtility.HOME_URL_LMS, params,
                APIConstants.REQUEST_TYPE.POST, this, parser));
    }

    private void checkAnalytics() {
        String date = Utility.getSharedPrefStringData(this, "lud_analytics").trim();
        if (date != null && date.length() > 0) {
            if (!date.equalsIgnoreCase(Utility.getTodayDate("dd/MM/yyyy"))) {
                sendAnalytics();
            }
        }
    }

    /**
     * Looks up every drawer view in the inflated main and SPOC menu layouts, fills the profile
     * header from preferences, hides entries not in use, registers this activity as the click
     * listener and sets up the test-drive alarm and the SMS switch.
     */
    private void initUI() {
        profileIcon = (ImageView) mLinearLayout_main.findViewById(R.id.img_icon);
        mBtnSpocs = (Button) mLinearLayout_main.findViewById(R.id.mBtnSpocs);
        tx_name = (TextView) mLinearLayout_main.findViewById(R.id.tx_name);
        tx_profile_brand_city = (TextView) mLinearLayout_main
                .findViewById(R.id.tx_profile_brand_city);
        tx_profile_MobileNum = (TextView) mLinearLayout_main
                .findViewById(R.id.tx_profile_MobileNum);
        ll_saveProforma = (LinearLayout) mLinearLayout_main.findViewById(R.id.ll_saveProforma);
        txtSave = (CustomTextView) mLinearLayout_main.findViewById(R.id.tx_save);
        btnSave = (ImageView) mLinearLayout_main.findViewById(R.id.img_save);

        // The saved-proforma entry is hidden here, although its click handler stays registered.
        ll_saveProforma.setVisibility(View.GONE);

        refreshProfilePic();
        tx_name.setText(Utility.getSharedPrefStringData(this, "DealerUserName"));

        tx_profile_brand_city.setText(Utility.getSharedPrefStringData(this, "DealerName") + " ("
                + Utility.getSharedPrefStringData(this, "brandName") + ")");

        tx_profile_MobileNum.setText(Utility.getSharedPrefStringData(this, "dealer_mobileNo"));

        ll_todaysprojections = (RelativeLayout) mLinearLayout_main
                .findViewById(R.id.ll_todaysprojections);
        ll_my_favourite = (RelativeLayout) mLinearLayout_main
                .findViewById(R.id.ll_my_favourite);
        ll_bookings = (RelativeLayout) mLinearLayout_main
                .findViewById(R.id.ll_bookings);
        ll_all_leads = (RelativeLayout) mLinearLayout_main
                .findViewById(R.id.ll_all_leads);
        ll_hot_leads = (RelativeLayout) mLinearLayout_main
                .findViewById(R.id.ll_hot_leads);
        ll_create_lead = (RelativeLayout) mLinearLayout_main
                .findViewById(R.id.ll_create_lead);
        ll_price_quote = (RelativeLayout) mLinearLayout_main
                .findViewById(R.id.ll_price_quote);
        ll_emi = (RelativeLayout) mLinearLayout_main.findViewById(R.id.ll_emi);

        ll_other = (RelativeLayout) mLinearLayout_main.findViewById(R.id.ll_other);
        expand = (ImageView) mLinearLayout_main.findViewById(R.id.expand);
        ll_drawer_expand_item = (LinearLayout) mLinearLayout_main.findViewById(R.id.ll_drawer_expand_item);

        // The expandable section starts collapsed; expand() shows it.
        ll_drawer_expand_item.setVisibility(View.GONE);

        ll_brochure = (RelativeLayout) mLinearLayout_main
                .findViewById(R.id.ll_brochure);
        RelativeLayout ll_user_guide = mLinearLayout_main.findViewById(R.id.linearLayoutUserGuide);
        ll_user_guide.setOnClickListener(this);
        // The user-guide and language-change entries are hidden, though their listeners are still
        // attached.
        ll_user_guide.setVisibility(View.GONE);

        LinearLayout ll_language_change = mLinearLayout_main.findViewById(R.id.linearLayoutLanguageChange);
        ll_language_change.setVisibility(View.GONE);

        textViewLanguageEnglish = mLinearLayout_main.findViewById(R.id.textViewLanguageEnglish);
        textViewLanguageRegional = mLinearLayout_main.findViewById(R.id.textViewLanguageRegional);
        textViewLanguageEnglish.setOnClickListener(this);
        textViewLanguageRegional.setOnClickListener(this);

        // Kept in a field so the language taps in onClick can tell which language is active; the
        // active one is drawn in red.
        String currentLocale = LocaleHelper.getLanguage(this);
        this.currentLocale = currentLocale;
        if (currentLocale != null && currentLocale.equals(getString(R.string.locale_code))) {
            textViewLanguageRegional.setTextColor(getResources().getColor(R.color.red));
            textViewLanguageEnglish.setTextColor(getResources().getColor(R.color.white));
        } else {
            textViewLanguageEnglish.setTextColor(getResources().getColor(R.color.red));
            textViewLanguageRegional.setTextColor(getResources().getColor(R.color.white));

        }

        ll_settings = (LinearLayout) mLinearLayout_main.
                findViewById(R.id.layout_settings);
        ll_specs = (RelativeLayout) mLinearLayout_main
                .findViewById(R.id.ll_specs);
        ll_discount = (RelativeLayout) mLinearLayout_main
                .findViewById(R.id.ll_discount);
        ll_compare = (RelativeLayout) mLinearLayout_main
                .findViewById(R.id.ll_compare);
        ll_profile_settings = (RelativeLayout) ll_settings
                .findViewById(R.id.ll_profile_settings);
        ll_home = (RelativeLayout) mLinearLayout_main
                .findViewById(R.id.ll_home);

        ll_logout = (RelativeLayout) mLinearLayout_main
                .findViewById(R.id.ll_logout);
        ll_privacy_policy = (RelativeLayout) mLinearLayout_main.findViewById(R.id.ll_privacy_policy);

        ll_view_lost = (RelativeLayout) mLinearLayout_main.findViewById(R.id.ll_view_lost);

        ll_view_retail = (RelativeLayout) mLinearLayout_main.findViewById(R.id.ll_view_retail);

        ll_Location_Log = (RelativeLayout) mLinearLayout_main.findViewById(R.id.ll_Location_Log);

        ll_service_cost = (RelativeLayout) mLinearLayout_main.findViewById(R.id.ll_service_cost);

        ll_report = (RelativeLayout) mLinearLayout_main.findViewById(R.id.ll_report);

        ll_view_lost.setOnClickListener(this);
        ll_view_retail.setOnClickListener(this);
        ll_home.setOnClickListener(this);
        ll_logout.setOnClickListener(this);
        ll_privacy_policy.setOnClickListener(this);

        ll_todaysprojections.setOnClickListener(this);
        ll_my_favourite.setOnClickListener(this);
        ll_bookings.setOnClickListener(this);
        ll_all_leads.setOnClickListener(this);
        ll_hot_leads.setOnClickListener(this);
        ll_create_lead.setOnClickListener(this);
        ll_emi.setOnClickListener(this);
        ll_compare.setOnClickListener(this);
        ll_specs.setOnClickListener(this);
        ll_price_quote.setOnClickListener(this);
        ll_brochure.setOnClickListener(this);
        ll_Location_Log.setOnClickListener(this);
        ll_service_cost.setOnClickListener(this);
        ll_report.setOnClickListener(this);


        CustomTextView pro_text = (CustomTextView) ll_profile_settings.findViewById(R.id.tv_profile);
        pro_text.setText(getResources().getString(R.string.help_us_improve));

        if (ll_discount != null)
            ll_discount.setOnClickListener(this);
        ll_saveProforma.setOnClickListener(this);
        ll_profile_settings.setOnClickListener(this);
        mBtnSpocs.setOnClickListener(this);

        tv_counter_todaysprojections = (TextView) mLinearLayout_main
                .findViewById(R.id.counter_todaysprojections);
        tv_counter_my_favourite = (TextView) mLinearLayout_main
                .findViewById(R.id.counter_my_favourite);

        tv_counter_bookings = (TextView) mLinearLayout_main
                .findViewById(R.id.counter_bookings);

        tv_counter_all_leads = (TextView) mLinearLayout_main
                .findViewById(R.id.counter_all_leads);

        tv_counter_hot_leads = (TextView) mLinearLayout_main
                .findViewById(R.id.counter_hot_leads);

        tv_counter_lost_leads = (TextView) mLinearLayout_main
                .findViewById(R.id.countLostLeads);

        tv_counter_retailF_leads = (TextView) mLinearLayout_main
                .findViewById(R.id.countRetailLeads);

        mLlyLeftMenuSpocs = (LinearLayout) getLayoutInflater().inflate(
                R.layout.menu_spocs, null);

        mTxtSpocsCount = (TextView) mLlyLeftMenuSpocs
                .findViewById(R.id.mTxtSpocsCount);

        mLlyHome_spocs = (LinearLayout) mLlyLeftMenuSpocs
                .findViewById(R.id.mLlyHome);
        mLlyCreateDse_spocs = (LinearLayout) mLlyLeftMenuSpocs
                .findViewById(R.id.mLlyCreateDse);
        viewBelowCreateDse = mLlyLeftMenuSpocs.findViewById(R.id.viewBelowCreateDse);

        mLlyHome_spocs.setOnClickListener(this);
        mLlyCreateDse_spocs.setOnClickListener(this);

        dividerTDInventory = mLlyLeftMenuSpocs
                .findViewById(R.id.dividerTDInventory);
        dividerMyTD = mLlyLeftMenuSpocs
                .findViewById(R.id.dividerMyTD);
        mLlyTestDriveInventory = (LinearLayout) mLlyLeftMenuSpocs
                .findViewById(R.id.mLlyTestDriveInventory);
        mLlyMyTestDrive = (LinearLayout) mLlyLeftMenuSpocs
                .findViewById(R.id.mLlyMyTestDrive);

        mLlyTestDriveInventory.setOnClickListener(this);
        mLlyMyTestDrive.setOnClickListener(this);

        // Test-drive entries in the SPOC menu are shown only when the "isDealerTDEnable"
        // preference is "true"; the same check is repeated each time the drawer opens.
        if (Utility.getSharedPrefStringData(this, "isDealerTDEnable").equalsIgnoreCase("true")) {
            dividerTDInventory.setVisibility(View.GONE);
            dividerMyTD.setVisibility(View.GONE);
            mLlyTestDriveInventory.setVisibility(View.VISIBLE);
            mLlyMyTestDrive.setVisibility(View.VISIBLE);
            // Today's test-drive alert, a daily alarm armed once in the process.
            if (!Constants.isDSENotifAlarmSet) {
                // Inexact daily broadcast to BroadcastReceiverForCruxDSEnotification, starting
                // now; the static flag keeps a second instance in the same process from
                // registering it again.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                        new Intent(this, BroadcastReceiverForCruxDSEnotification.class), PendingIntent.FLAG_IMMUTABLE);
                ((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
                Constants.isDSENotifAlarmSet = true;
            }
        }

        Listview_right = (ListView) findViewById(R.id.Listview_right);
        Listview_right.setOnItemClickListener(this);

        mLlyHome = (LinearLayout) mLlyLeftMenuSpocs
                .findViewById(R.id.mLlyHome);
        mLlyHome.setOnClickListener(this);

        mLlyShowAllLeads = (LinearLayout) mLlyLeftMenuSpocs
                .findViewById(R.id.mLlyShowAllLeads);
        mLlyShowAllLeads.setOnClickListener(this);

        mTxtShowAllLeadsCount = (TextView) mLlyLeftMenuSpocs.findViewById(R.id.mTxtShowAllLeadsCount);

        mLlyRight = (LinearLayout) findViewById(R.id.mLlyRight);
        mLlyCreateDse_right = (LinearLayout) findViewById(R.id.mLlyCreateDse_right);
        mLlyCreateDse_right.setOnClickListener(this);
        btn_assign_leads = (LinearLayout) findViewById(R.id.btn_assign_leads);
        btn_assign_leads.setOnClickListener(this);

        mLlProfileSettingsNew = mLinearLayout_main.findViewById(R.id.ll_profile_settings_new);

        mLlProfileSettingsNew.setOnClickListener(this);

        // For role id "28" both create-staff entries and the divider below the left one are
        // hidden; for other roles only the left entry is explicitly shown.
        if (roleId.equalsIgnoreCase("28")) {
            mLlyCreateDse_spocs.setVisibility(View.GONE);
            viewBelowCreateDse.setVisibility(View.GONE);
            mLlyCreateDse_right.setVisibility(View.GONE);
        } else
            mLlyCreateDse_spocs.setVisibility(View.VISIBLE);

        smsLayout = mLinearLayout_main.findViewById(R.id.linearLayoutSMS);
        smsFeature = mLinearLayout_main.findViewById(R.id.swt_sms_feature);
        // The switch defaults to on when the preference has never been stored.
        smsFeature.setChecked(Utility.getSharedPrefBooleanData(this, "smsFeatureEnabled", true));

        // Each change is written straight to the "smsFeatureEnabled" preference, which is where
        // other code reads it from.
        smsFeature.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (isChecked) {
                    Log.d("smsFeature", "onCheckedChanged: " + isChecked);
                    buttonView.setChecked(true);
                    Utility.setSharedPrefBooleanData(ActionBarHomeActivity.this, "smsFeatureEnabled", true);
                } else {
                    Log.d("smsFeature", "onCheckedChanged: " + isChecked);
                    buttonView.setChecked(false);
                    Utility.setSharedPrefBooleanData(ActionBarHomeActivity.this, "smsFeatureEnabled", false);
                }
            }
        });
    }

    /**
     * Re-reads the user name and the dealer and brand line from preferences; the mobile number is
     * not refreshed here.
     */
    public void refreshProfileData() {
        tx_name.setText(Utility.getSharedPrefStringData(this, "DealerUserName"));
        tx_profile_brand_city.setText(Utility.getSharedPrefStringData(this, "DealerName") + " ("
                + Utility.getSharedPrefStringData(this, "brandName") + ")");
    }

    /**
     * Loads the profile thumbnail from a fixed file path when it exists; if it does not, the icon
     * from the layout stays, and any decode or access error is only logged.
     */
    public void refreshProfilePic() {
        try {
            File imgFile = new File("/sdcard/Pictures/DM_PIC/th_DM_PROFILE_PIC.jpg");
            if (imgFile.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getPath());
                profileIcon.setImageBitmap(myBitmap);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears the previous selection, opens the right drawer and fills it from the local database,
     * not the server. A non-empty list sets a new adapter and shows the assign button; an empty
     * list shows a toast and hides it; a null result leaves whatever list was there before.
     */
    public void openRightDrawer() {
        mSelectedDseName = "";
        mDrawerLayout.openDrawer(mLlyRight);

        DSEListModel dseListModel = new DSEListModel();
        //from local db
        dseListModel = db.getActiveDSEList();

        if (dseListModel != null) {
            try {
                if (dseListModel.getDseList().size() > 0) {
                    setDSEDataToListView(dseListModel);
                    btn_assign_leads.setVisibility(View.VISIBLE);
                } else {
                    Utility.showToastMessage(this, getResources().getString(R.string.NoDSEsavailable));
                    btn_assign_leads.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Utility.showToastMessage(this, getResources().getString(R.string.NoDSEsavailable));
            }
        }
    }

    /**
     * Requests the team-lead and staff list for the current user; the DSEListModel reply is stored
     * and counted in onComplete.
     */
    private void getDSEListFromApi() {
        HashMap<String, String> params = new HashMap<>();
        params.put("parameter", "getTLAndDseDetails");
        params.put("user", "YOUR_API_USER");
        params.put("pass", "YOUR_API_PASSWORD");
        params.put("userId", Utility.getSharedPrefStringData(this, "userId"));

        DSEListParser parser = new DSEListParser();
        Utility.execute(new ServerIntractorAsync(this, getResources().getString(
                R.string.please_wait), true, ApiUtility.HOME_URL_LMS, params,
                APIConstants.REQUEST_TYPE.POST, this, parser));
    }

    /**
     * ll_other is wired here, apart from initUI, because it toggles the expandable section instead
     * of navigating.
     */
    private void bindEvents() {
        ll_other.setOnClickListener(this);
    }

    /**
     * Called on every drawer open so a change to "isDealerTDEnable" takes effect without
     * recreating the activity.
     */
    private void updateTDSpocMenuBtns() {
        if (Utility.getSharedPrefStringData(this, "isDealerTDEnable")
                .equalsIgnoreCase("true")) {
            dividerTDInventory.setVisibility(View.GONE);
            dividerMyTD.setVisibility(View.GONE);
            mLlyTestDriveInventory.setVisibility(View.VISIBLE);
            mLlyMyTestDrive.setVisibility(View.VISIBLE);
        } else {
            mLlyTestDriveInventory.setVisibility(View.GONE);
            mLlyMyTestDrive.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads every drawer counter from the database. Today's date is formatted with Locale.US so
     * the digits match the stored yyyy-MM-dd text regardless of the device language.
     */
    private void getTheCountofProjectionsfromDb() {
        db = DatabaseHandler.getInstance(this);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = Calendar.getInstance();
        todayDateStr = dateFormat.format(cal.getTime());
        // Today's projections add the leads scheduled for today to the pending count the database
        // returns for the same date; for example 4 and 3 show as 7.
        intTodayProjections = db.getLeadCountBasedOnCurrentTime(todayDateStr);
        int intTodayProjectionsPrev = db.getPendingLeadCountBasedOnDate(todayDateStr, true);
        intTodayProjections += intTodayProjectionsPrev;
        tv_counter_todaysprojections.setText(intTodayProjections + "");
        intMyFavourites = db.Get_Total_Favourites();
        tv_counter_my_favourite.setText(intMyFavourites + "");
        tv_counter_bookings.setText(String.valueOf(db.Get_Total_Bookings()));

        intAllLeads = db.Get_Total_AciveLeads();
        intAllHotLeads = db.GetHotLeadCount();

        tv_counter_all_leads.setText(intAllLeads + "");
        int LostLeadCount = db.GetLostLeadCount();
        tv_counter_lost_leads.setText(LostLeadCount + "");

        int RetailLeadCount = db.GetRetailLeadCount();
        tv_counter_retailF_leads.setText(RetailLeadCount + "");
        tv_counter_hot_leads.setText(intAllHotLeads + "");

    }

    private void clearDatabase() {
        db.clearAllTables();
    }

    /**
     * One handler for the main drawer, the SPOC menu, the right drawer, the assignment dialog, the
     * filter dialog and the language entries, told apart by view id. args starts empty for each
     * tap and only some branches fill it.
     */
    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        switch (v.getId()) {
            // Builds the selection query from the options ticked in the filter categories, removes
            // any open lead-details fragment, closes the dialog and hands the query to
            // Set_Refresh_Data under "ADVANCED_SEARCH".
            case R.id.btn_apply: {

                queryStr = db.showFilterResult(advanceFilterList);
                Log.e("queryStr ******  ", queryStr);

                FragmentManager fm = getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag("ParentLeadDetailsFragment");
                if (fragment != null) {
                    fm.beginTransaction().remove(fragment).commit();
                }

                filterDialog.dismiss();
                Utility.Set_Refresh_Data(this, "ADVANCED_SEARCH", queryStr, 0, queryStr);

                break;
            }

            case R.id.btn_cancel_filter:
                // Clears the options shown for the current category before the dialog closes.
                searchOptionList.clear();
                filterDialog.dismiss();
                break;
            case R.id.ll_Location_Log:
                backstack_duplicate = "LandingPageFragment";
                closeDrawer();
                Utility.navigateFragment(new LocationTrackLogFragment(), "LocationTrackLogFragment", null, ActionBarHomeActivity.this);
                break;
            case R.id.ll_todaysprojections:
                backstack_duplicate = "LeadsListStatusCountFragment";
                closeDrawer();
                Utility.navigateFragment(new LeadTabsCountFragment(), "LeadTabsCountFragment", null, ActionBarHomeActivity.this);
                featureType = "12";
                if (leadListModel != null)
                    Utility.analyticsForLMS(getApplicationContext(), featureType, status, fallowUpstatus, updatedStatus, lms_key);
                getGoogleAnalyticsEvent(Utility.getResourcesString(this, R.string.ga_todays_Projections));
                break;
            case R.id.ll_all_leads:
                closeDrawer();
                // These list entries do not navigate directly; they pass a list type
                // ("ALL_PROJECTIONS", "ALL_HOT", "RETAIL", "LOST") to Set_Refresh_Data with an
                // empty query.
                Utility.Set_Refresh_Data(this, "ALL_PROJECTIONS", "", 0, null);
                featureType = "14";
                if (leadListModel != null)
                    Utility.analyticsForLMS(getApplicationContext(), featureType, status, fallowUpstatus, updatedStatus, lms_key);
                sendGoogleAnalytics(Utility.getResourcesString(this, R.string.ga_hm_All_Projection));
                getGoogleAnalyticsEvent(Utility.getResourcesString(this, R.string.ga_hm_All_Projection));
                break;
            case R.id.ll_hot_leads:
                closeDrawer();
                Utility.Set_Refresh_Data(this, "ALL_HOT", "", 0, null);
                featureType = "14";
                if (leadListModel != null)
                    Utility.analyticsForLMS(getApplicationContext(), featureType, status, fallowUpstatus, updatedStatus, lms_key);
                sendGoogleAnalytics(Utility.getResourcesString(this, R.string.ga_hm_hot));
                getGoogleAnalyticsEvent(Utility.getResourcesString(this, R.string.ga_hm_hot));
                break;
            case R.id.ll_my_favourite:
                closeDrawer();
                sendAnalyticsEvent(actionBarHomeActivity, "Navigation Drawer", "Shortlist Clicked", Utility.getDSEInfo(actionBarHomeActivity));
                args.putString("title", "Shortlist");
                args.putString("from", "Shortlists");
                // Shortlist and Bookings both open AllLeadsFragment through
                // navigateFragmentPopOld, told apart only by the "title" and "from" arguments.
                Utility.navigateFragmentPopOld(new AllLeadsFragment(), "AllLeadsFragment", args, ActionBarHomeActivity.this);
                featureType = "13";
                if (leadListModel != null)
                    Utility.analyticsForLMS(getApplicationContext(), featureType, status, fallowUpstatus, updatedStatus, lms_key);
                sendGoogleAnalytics(Utility.getResourcesString(this, R.string.ga_hm_favourite));
                getGoogleAnalyticsEvent(Utility.getResourcesString(this, R.string.ga_hm_favourite));
                break;
            case R.id.ll_bookings:
                closeDrawer();
                sendAnalyticsEvent(actionBarHomeActivity, "Navigation Drawer", "Bookings Clicked", Utility.getDSEInfo(actionBarHomeActivity));
                args.putString("title", "Bookings");
                args.putString("from", "Bookings");
                Utility.navigateFragmentPopOld(new AllLeadsFragment(), "AllLeadsFragment", args, ActionBarHomeActivity.this);
                break;
            case R.id.ll_create_lead:
                backstack_duplicate = "NewLeadCreationFragment";
                closeDrawer();
                Utility.navigateFragment(new NewLeadCreationFragment(), "NewLeadCreationFragment", null, ActionBarHomeActivity.this);
                featureType = "15";
                if (leadListModel != null)
                    Utility.analyticsForLMS(getApplicationContext(), featureType, status, fallowUpstatus, updatedStatus, lms_key);
                getGoogleAnalyticsEvent(Utility.getResourcesString(this, R.string.ga_hm_Create_Lead));
                break;
            // The price-quote model list opens only when online; offline, a settings dialog
            // appears instead. The analytics below are recorded in both cases.
            case R.id.ll_price_quote:
                backstack_duplicate = "PriceQuoteModelsListFragment";
                closeDrawer();
                if (Utility.isNetworkAvailable(ActionBarHomeActivity.this)) {
                    args.putString("from", "PriceQuoteFrgament");
                    args.putString("landingScreen", "PriceQuoteFrgament");
                    backstack_duplicate = "ModelSelectionListFragment";
                    Utility.navigateFragment(new ModelSelectionListFragment(),
                            "ModelSelectionListFragment", args, ActionBarHomeActivity.this);
                } else {
                    Utility.showSettingDialog(
                            ActionBarHomeActivity.this,
                            Utility.getResourcesString(
                                    ActionBarHomeActivity.this,
                                    R.string.no_internet_msg),
                            Utility.getResourcesString(
                                    ActionBarHomeActivity.this,
                                    R.string.no_internet_title),
                            1).show();
                }
                featureType = "16";
                if (leadListModel != null)
                    Utility.analyticsForLMS(getApplicationContext(), featureType, status, fallowUpstatus, updatedStatus, lms_key);
                sendGoogleAnalytics(Utility.getResourcesString(this, R.string.ga_hm_Price_Quote));
                getGoogleAnalyticsEvent(Utility.getResourcesString(this, R.string.ga_hm_Price_Quote));
                break;
            case R.id.ll_emi:
                backstack_duplicate = "EMICalculatorFragment";
                closeDrawer();
                From = "EMI";
                Utility.navigateFragment(new EMICalculatorFragment(),
                        "EMICalculatorFragment", null, ActionBarHomeActivity.this);
                featureType = "17";
                if (leadListModel != null)
                    Utility.analyticsForLMS(getApplicationContext(), featureType, status, fallowUpstatus, updatedStatus, lms_key);
                getGoogleAnalyticsEvent(Utility.getResourcesString(this, R.string.ga_hm_emi));
                break;
            case R.id.ll_brochure:
                backstack_duplicate = "BrochureModelsListFragment";
                closeDrawer();
                if (Utility.isNetworkAvailable(ActionBarHomeActivity.this)) {
                    backstack_duplicate = "ModelSelectionListFragment";
                    args.putString("target", "BrochureFragment");
                    Utility.navigateFragment(new ModelSelectionListFragment(),
                            "ModelSelectionListFragment", args, ActionBarHomeActivity.this);
                } else {
                    Utility.showSettingDialog(
                            ActionBarHomeActivity.this,
                            Utility.getResourcesString(
                                    ActionBarHomeActivity.this,
                                    R.string.no_internet_msg),
                            Utility.getResourcesString(
                                    ActionBarHomeActivity.this,
                                    R.string.no_internet_title),
                            1).show();
                }
                featureType = "21";
                if (leadListModel != null)
                    Utility.analyticsForLMS(getApplicationContext(), featureType, status, fallowUpstatus, updatedStatus, lms_key);
                getGoogleAnalyticsEvent(Utility.getResourcesString(this, R.string.ga_hm_brochure));
                break;
            case R.id.ll_compare:
                // Compare data from earlier use is cleared before a new comparison screen opens.
                Utility.setCompareDataNull(ActionBarHomeActivity.this);
                backstack_duplicate = "NewCarCompareFragment";
                closeDrawer();
                Utility.navigateFragment(new NewCarCompareFragment(), "NewCarCompareFragment", null, ActionBarHomeActivity.this);
                featureType = "18";
                if (leadListModel != null)
                    Utility.analyticsForLMS(getApplicationContext(), featureType, status, fallowUpstatus, updatedStatus, lms_key);
                getGoogleAnalyticsEvent(Utility.getResourcesString(this, R.string.ga_hm_compare));
                break;
            case R.id.ll_discount:
                backstack_duplicate = "DiscountFragment";
                closeDrawer();
                if (Utility.isNetworkAvailable(ActionBarHomeActivity.this)) {
                    Utility.navigateFragment(new DiscountModelFragment(),
                            "DiscountModelFragment", null, ActionBarHomeActivity.this);
                } else {
                    Utility.showSettingDialog(
                            ActionBarHomeActivity.this,
                            Utility.getResourcesString(
                                    ActionBarHomeActivity.this,
                                    R.string.no_internet_msg),
                            Utility.getResourcesString(
                                    ActionBarHomeActivity.this,
                                    R.string.no_internet_title),
                            1).show();
                }
                featureType = "19";
                if (leadListModel != null)
                    Utility.analyticsForLMS(getApplicationContext(), featureType, status, fallowUpstatus, updatedStatus, lms_key);
                getGoogleAnalyticsEvent(Utility.getResourcesString(this, R.string.ga_hm_discounts));
                break;

            case R.id.ll_specs:
                backstack_duplicate = "NewCarSearchBrandFragment";
                closeDrawer();
                args.putString("target", "NewCarModelSpecsFragment");
                Utility.navigateFragment(new ModelSelectionListFragment(), "ModelSelectionListFragment", args, ActionBarHomeActivity.this);
                featureType = "20";
                if (leadListModel != null)
                    Utility.analyticsForLMS(getApplicationContext(), featureType, status, fallowUpstatus, updatedStatus, lms_key);
                getGoogleAnalyticsEvent(Utility.getResourcesString(this, R.string.ga_hm_specifications));
                break;
            case R.id.ll_home:
                backstack_duplicate = "LandingPageFragment";
                closeDrawer();

                Utility.navigateFragment(new LandingPageFragment(), "LandingPageFragment", null, ActionBarHomeActivity.this);

                featureType = "11";

                if (leadListModel != null)
                    Utility.analyticsForLMS(getApplicationContext(), featureType, status, fallowUpstatus, updatedStatus, lms_key);
                getGoogleAnalyticsEvent(Utility.getResourcesString(actionBarHomeActivity, R.string.hamburger_menu_home));
                break;


            case R.id.ll_view_retail:
                closeDrawer();
                Utility.Set_Refresh_Data(this, "RETAIL", "", 0, null);
                featureType = String.valueOf(Constants.AN_ND_RETAIL);
                if (leadListModel != null)
                    Utility.analyticsForLMS(getApplicationContext(), featureType, status, fallowUpstatus, updatedStatus, lms_key);
                sendGoogleAnalytics(Utility.getResourcesString(this, R.string.ga_hm_Retail_Leads));
                getGoogleAnalyticsEvent(Utility.getResourcesString(this, R.string.ga_hm_Retail_Leads));

                break;
            case R.id.ll_view_lost:
                closeDrawer();
                Utility.Set_Refresh_Data(this, "LOST", "", 0, null);
                featureType = String.valueOf(Constants.AN_ND_LOST);
                if (leadListModel != null)
                    Utility.analyticsForLMS(getApplicationContext(), featureType, status, fallowUpstatus, updatedStatus, lms_key);
                sendGoogleAnalytics(Utility.getResourcesString(this, R.string.ga_hm_Lost_Leads));
                getGoogleAnalyticsEvent(Utility.getResourcesString(this, R.string.ga_hm_Lost_Leads));
                break;
            // Logging out wipes every local table and blanks the stored userId before the
            // registration screen opens; finish() keeps this screen out of the back history.
            case R.id.ll_logout:
                clearDatabase();
                Utility.setSharedPrefStringData(mContext, "userId", "");
                Intent intent = new Intent(mContext, PhoneNumberRegistrationActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.ll_saveProforma: // saved proforma
                mDrawerLayout.closeDrawers();
                Utility.navigateFragment(new SavedProformaNewFragment(),
                        "SavedProformaNewFragment", null, ActionBarHomeActivity.this);
                break;
            case R.id.ll_profile_settings:
                // The label is set again here as well as in initUI, so it reads the help text
                // whenever this entry is opened.
                CustomTextView pro_text = (CustomTextView) ll_profile_settings
                        .findViewById(R.id.tv_profile);
                pro_text.setText(getResources().getString(
                        R.string.help_us_improve));
                backstack_duplicate = "HelpUsImproveFragment";
                closeDrawer();
                Utility.navigateFragment(new HelpUsImproveFragment(), "HelpUsImproveFragment", null, ActionBarHomeActivity.this);
                break;
            case R.id.ll_privacy_policy:
                backstack_duplicate = "LandingPageFragment";
                closeDrawer();
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.app-vendor.example/info/privacy_policy");
                bundle.putString("title", Utility.getResourcesString(ActionBarHomeActivity.this, R.string.privacy_policy));
                Utility.navigateFragment(new WebViewFragment(), "WebViewFragment", bundle, this);
                break;
            case R.id.ll_service_cost:
                backstack_duplicate = "LandingPageFragment";
                closeDrawer();
                if (Utility.isNetworkAvailable(mContext)) {
                    args.putString("from", "ServiceCostFragment");
                    args.putString("landingScreen", "ServiceCostFragment");
                    // Users allowed to see other dealers' leads ("1") pick a brand first; everyone
                    // else goes straight to the model list.
                    if (Utility.getSharedPrefStringData(mContext, "canUserSeeOtherDealerLead").equals("1")) {
                        Utility.navigateFragment(new BrandListFragment(), "BrandListFragment", args, ActionBarHomeActivity.this);
                    } else {
                        Utility.navigateFragment(new ModelSelectionListFragment(), "ModelSelectionListFragment", args, ActionBarHomeActivity.this);
                    }
                } else {
                    Utility.showSettingDialog(
                            mContext,
                            Utility.getResourcesString(mContext, R.string.no_internet_msg),
                            Utility.getResourcesString(mContext, R.string.no_internet_title),
                            1).show();
                }
                break;
            case R.id.ll_other:
                expand();
                break;
            case R.id.ll_report:
                backstack_duplicate = "LandingPageFragment";
                closeDrawer();
                Utility.navigateFragment(new FunnelReportFilterFragment(), "FunnelReportFilterFragment", null, ActionBarHomeActivity.this);
                break;
            case R.id.ll_profile_settings_new:
                backstack_duplicate = "ProfileSettingFragment";
                closeDrawer();
                Utility.navigateFragment(new ProfileSettingFragment(), "ProfileSettingFragment", null, ActionBarHomeActivity.this);
                break;
            case R.id.mImgAssignLeadstoDSEClose:
            case R.id.mBtnCancel:
                mAssignLeadstoDSEDialog.dismiss();
                break;
            // Joins the selected lead keys with commas, e.g. [11, 12, 13] gives "11,12,13" and
            // [11] gives "11", then sends them for the selected staff member and closes the
            // dialog.
            case R.id.mBtnOk:
                mActionBar.setCustomView(null);
                mActionBar.setBackgroundDrawable(new ColorDrawable(Color
                        .parseColor("#FA7956")));
                mActionBar.setTitle(Utility.getResourcesString(this, R.string.home));
                builder = new StringBuilder();
                if (LeadDetailsAdapter.lmskeys.size() == 1) {
                    builder.append("" + LeadDetailsAdapter.lmskeys.get(0));
                } else {
                    for (int i = 0; i < LeadDetailsAdapter.lmskeys.size(); i++) {
                        builder.append("" + LeadDetailsAdapter.lmskeys.get(i));
                        if (i != LeadDetailsAdapter.lmskeys.size() - 1)
                            builder.append(",");
                    }
                }
                sendSelectedLeadsToDSE();
                mAssignLeadstoDSEDialog.dismiss();
                break;
            case R.id.txt_clear_search:
                searchOptionList.clear();
                advanceSearchAdapter.notifyDataSetChanged();
                break;
            // Requires a staff member chosen in the right drawer. The name of the top back-stack
            // entry decides the action: on the pending test-drive screen the selected position is
            // passed to assignDseToTD; anywhere else the lead-assignment confirmation dialog
            // opens.
            case R.id.btn_assign_leads: // right drawer
                if (mSelectedDseName.trim().length() > 0) {
                    closeDrawer();
                    FragmentManager fM = getSupportFragmentManager();
                    String tag = fM.getBackStackEntryAt(fM.getBackStackEntryCount() - 1)
                            .getName();
                    if (tag
                            .equalsIgnoreCase("ParentPendingTestDriveRequestFragment")) {
                        ParentPendingTestDriveRequestFragment fragment =
                                (ParentPendingTestDriveRequestFragment) fM.findFragmentByTag("ParentPendingTestDriveRequestFragment");
                        fragment.assignDseToTD(selectedDsePosition);
                    } else {
                        showAssignLeadstoDSEDialog();
                    }
                } else {
                    Utility.showToastMessage(mContext, getResources().getString(R.string.please_select_one_DSE));
                }

                break;
            // The SPOC view opens only when active leads exist. Selected keys are cleared, the
            // assigned and unassigned total is refreshed, the staff list is requested, the left
            // drawer content is swapped for the SPOC menu and the SPOC home screen opens.
            case R.id.mBtnSpocs:
                if (intAllLeads > 0) {
                    LeadDetailsAdapter.lmskeys.clear();
                    getCountsForAssignedandUnassignedLeads();
                    if (Utility.isNetworkAvailable(ActionBarHomeActivity.this)) {
                        getDSEListFromApi();
                        mDrawerList.removeAllViews();
                        mDrawerLayout.closeDrawers();
                        mActionBar.setCustomView(null);
                        mBtnMainMenuSpocs = (Button) mLlyLeftMenuSpocs
                                .findViewById(R.id.mBtnMainMenu);
                        mBtnMainMenuSpocs.setOnClickListener(this);
                        mDrawerList.addView(mLlyLeftMenuSpocs);
                        Utility.navigateFragment(
                                new HomeScreenFragmentSpocs(),
                                HomeScreenFragmentSpocs.TAG,
                                null,
                                ActionBarHomeActivity.this);
                    } else {
                        Utility.showSettingDialog(
                                ActionBarHomeActivity.this,
                                Utility.getResourcesString(
                                        ActionBarHomeActivity.this,
                                        R.string.no_internet_msg),
                                Utility.getResourcesString(
                                        ActionBarHomeActivity.this,
                                        R.string.no_internet_title),
                                1).show();
                    }
                } else
                    Utility.showToastMessage(ActionBarHomeActivity.this,
                            getResources().getString(R.string.no_active_leads_available));
                getGoogleAnalyticsEvent(Utility.getResourcesString(this, R.string.ga_hm_Spocs));
                break;
            // Swaps the left drawer back from the SPOC menu to the main menu and returns to the
            // landing page.
            case R.id.mBtnMainMenu:
                mActionBar.setBackgroundDrawable(new ColorDrawable(Color
                        .parseColor("#FA7956")));
                mDrawerList.removeAllViews();
                mDrawerLayout.closeDrawers();
                mActionBar.setCustomView(null);
                mBtnMainMenuSpocs = (Button) mLlyLeftMenuSpocs.findViewById(R.id.mBtnMainMenu);
                mBtnMainMenuSpocs.setOnClickListener(this);
                mDrawerList.addView(mLinearLayout_main);
                Utility.navigateFragment(new LandingPageFragment(), "LandingPageFragment", null, ActionBarHomeActivity.this);
                break;
            // SPOC-menu entries use navigateFragmentWithoutPopUp; closeDrawers is simply called
            // twice.
            case R.id.mLlyHome:
                mActionBar.setCustomView(null);
                mActionBar.setBackgroundDrawable(new ColorDrawable(Color
                        .parseColor("#FA7956")));
                mDrawerLayout.closeDrawers();
                mDrawerLayout.closeDrawers();
                Utility.navigateFragmentWithoutPopUp(new HomeScreenFragmentSpocs(),
                        HomeScreenFragmentSpocs.TAG, null, ActionBarHomeActivity.this);
                getGoogleAnalyticsEvent(Utility.getResourcesString(this, R.string.ga_hm_Spocs_Home));
                break;
            case R.id.mLlyShowAllLeads:
                mActionBar.setCustomView(null);
                mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FA7956")));
                mDrawerLayout.closeDrawers();
                mDrawerLayout.closeDrawers();
                Bundle args1 = new Bundle();
                // The same SPOC home fragment, told by the "From" argument to show all leads.
                args1.putString("From", "FromSpokeMenuAllLeads");
                Utility.navigateFragmentWithoutPopUp(new HomeScreenFragmentSpocs(), HomeScreenFragmentSpocs.TAG, args1, ActionBarHomeActivity.this);
                getGoogleAnalyticsEvent(Utility.getResourcesString(this, R.string.ga_hm_Spocs_Home));
                break;

            case R.id.mLlyCreateDse:

                mActionBar.setCustomView(null);
                mActionBar.setBackgroundDrawable(new ColorDrawable(Color
                        .parseColor("#FA7956")));
                mDrawerLayout.closeDrawers();
                Bundle dseArgs = new Bundle();
                // Passes the last staff list received; it is still null if no staff reply has
                // arrived.
                dseArgs.putParcelable("DSE List Model", mDseListModel);
                dseArgs.putString("FromOpenRightDrawer", "FromHumbergMenu");
                Utility.navigateFragmentWithoutPopUp(new CreateDSEFragmentSpocs(), CreateDSEFragmentSpocs.TAG, dseArgs, ActionBarHomeActivity.this);
                getGoogleAnalyticsEvent(Utility.getResourcesString(this, R.string.ga_hm_CreateDse));
                break;

            // Builds the transaction here instead of going through Utility, so the fragment gets
            // "FromOpenRightDrawer" as its origin rather than "FromHumbergMenu" as in the menu
            // entry above.
            case R.id.mLlyCreateDse_right: {
                closeDrawer();
                FragmentTransaction ft = getSupportFragmentManager()
                        .beginTransaction();
                ft.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
                Fragment fragment;
                fragment = new CreateDSEFragmentSpocs();
                Bundle args0 = new Bundle();
                args0.putString("FromOpenRightDrawer", "FromOpenRightDrawer");
                fragment.setArguments(args0);
                ft.replace(R.id.homeFragment, fragment, CreateDSEFragmentSpocs.TAG);
                ft.addToBackStack(CreateDSEFragmentSpocs.TAG);
                ft.commit();
                mActionBar.setCustomView(null);
                mActionBar.setBackgroundDrawable(new ColorDrawable(Color
                        .parseColor("#FA7956")));
                mActionBar.setTitle(Utility.getResourcesString(this, R.string.title_dse));
                mDrawerLayout.closeDrawers();
                break;
            }

            // Test-drive screens are placed with a direct replace transaction into homeFragment
            // and a back-stack entry named after the tag, which onBackPressed and onActivityResult
            // match on.
            case R.id.mLlyMyTestDrive:
                FragmentTransaction ft1 = getSupportFragmentManager()
                        .beginTransaction();
                ft1.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
                ft1.replace(R.id.homeFragment, new MyTestDriveFragment(), "MyTestDriveFragment");
                ft1.addToBackStack("MyTestDriveFragment");
                ft1.commit();
                mActionBar.setCustomView(null);
                mActionBar.setBackgroundDrawable(new ColorDrawable(Color
                        .parseColor("#FA7956")));
                mDrawerLayout.closeDrawers();
                mDrawerLayout.closeDrawers();
                break;

            case R.id.mLlyTestDriveInventory:
                FragmentTransaction ft2 = getSupportFragmentManager()
                        .beginTransaction();
                ft2.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
                ft2.replace(R.id.homeFragment, new TestDriveInventoryListFragment(),
                        "TestDriveInventoryListFragment");
                ft2.addToBackStack("TestDriveInventoryListFragment");
                ft2.commit();
                mActionBar.setCustomView(null);
                mActionBar.setBackgroundDrawable(new ColorDrawable(Color
                        .parseColor("#FA7956")));
                mDrawerLayout.closeDrawers();
                mDrawerLayout.closeDrawers();
                break;
            // English is applied only when the regional language is active; tapping the active
            // language does nothing.
            case R.id.textViewLanguageEnglish:
                if (currentLocale != null && currentLocale.equals(getString(R.string.locale_code))) {
                    showAppRestartDialog("en");
                }
                break;
            case R.id.textViewLanguageRegional:
                if (currentLocale == null || !currentLocale.equals(getString(R.string.locale_code))) {
                    showAppRestartDialog(getString(R.string.locale_code));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Starts a fresh instance and finishes this one, so the screens are built again after
     * LocaleHelper.setLocale has stored the new language.
     */
    private void restartApp() {
        Intent intent = new Intent(this, ActionBarHomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Confirming stores the chosen language through LocaleHelper using the application context and
     * restarts the screen; declining only closes the dialog.
     */
    private void showAppRestartDialog(final String localeCode) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                ActionBarHomeActivity.this);
        alertDialogBuilder.setTitle(getString(R.string.language_change_title))
                .setMessage(getString(R.string.language_change_message))
                .setCancelable(true);
        alertDialogBuilder.setPositiveButton(
                getString(R.string.language_change_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        LocaleHelper.setLocale(getApplicationContext(), localeCode);
                        restartApp();
                    }
                });

        alertDialogBuilder.setNegativeButton(
                getString(R.string.language_change_no),

                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    private void getCountsForAssignedandUnassignedLeads() {
        int count = db.getAssignedLeadsCount() + db.getUnAssignedLeadsCount();
        // Assigned and unassigned counts are added, and a count below 10 gets a leading zero: 3
        // assigned plus 2 unassigned shows as "05", and 15 shows as "15".
        if (count < 10)
            mTxtShowAllLeadsCount.setText("0" + count);
        else
            mTxtShowAllLeadsCount.setText("" + count);
    }

    /**
     * Safe to call from any screen; closes whichever drawers are open.
     */
    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }
    }

    /**
     * Null titles and a missing action bar are ignored.
     */
    private void setActionBarTitle(String str_Title) {
        if (mActionBar != null && str_Title != null) {
            mActionBar.setTitle(str_Title);
        }
    }

    /**
     * Toggles the expandable section and swaps the icon. The bitmap is cleared so the background
     * drawable is what shows, and focus moves to the first row shown or back to the name,
     * depending on the direction.
     */
    private void expand() {
        if (isExpand) {
            ll_drawer_expand_item.setVisibility(View.VISIBLE);
            expand.setImageBitmap(null);
            expand.setBackgroundResource(R.drawable.minus);
            isExpand = false;
            ll_profile_settings.setFocusableInTouchMode(true);
            ll_profile_settings.setFocusable(true);
            ll_profile_settings.requestFocus();
        } else {
            ll_drawer_expand_item.setVisibility(View.GONE);
            expand.setImageBitmap(null);
            expand.setBackgroundResource(R.drawable.menu_expand);
            isExpand = true;
            tx_name.setFocusableInTouchMode(true);
            tx_name.setFocusable(true);
            tx_name.requestFocus();
        }
    }

    /**
     * Following method will create options menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The settings item and the filter item start hidden.
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem item = menu.findItem(R.id.settings);
        item.setVisible(false);
        menuSearch = menu.findItem(R.id.action_search);
        filter = menu.findItem(R.id.action_filter);
        filter.setVisible(false);
        // Tapping the filter rebuilds the categories if they were loaded before, then shows the
        // dialog, which rebuilds them again.
        filter.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                if (advanceFilterList != null) {
                    advanceFilterList.clear();
                    prepareFillterNext();
                }
                showFilterDialog();
                return true;
            }
        });


        searchView = (SearchView) MenuItemCompat.getActionView(menuSearch);
        final AutoCompleteTextView searchText = (AutoCompleteTextView) searchView.findViewById(androidx.appcompat.R.id.search_src_text);//Here you can get the actual component from the id
        searchText.setHintTextColor(getResources().getColor(R.color.search_hint_color));
        searchText.setTextColor(getResources().getColor(R.color.white));
        searchView.setQueryHint(getResources().getString(R.string.mobile_number_name));
        searchView.setIconified(true);
        // Submitting removes any open lead-details fragment, passes the text to Set_Refresh_Data
        // under "SEARCH", then hides the keyboard and empties and collapses the search view.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                FragmentManager fm = getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag("ParentLeadDetailsFragment");
                if (fragment != null) {
                    fm.beginTransaction().remove(fragment).commit();
                }

                Utility.Set_Refresh_Data(ActionBarHomeActivity.this, "SEARCH", s, 0, s);
                Utility.hideSoftKeyboard(ActionBarHomeActivity.this, searchText);
                searchText.setText("");
                searchView.onActionViewCollapsed();
                From = "search";
                featureType = "7";
                if (leadListModel != null)
                    Utility.analyticsForLMS(getApplicationContext(), featureType, status, fallowUpstatus, updatedStatus, lms_key);
                getGoogleAnalyticsEvent(Utility.getResourcesString(ActionBarHomeActivity.this, R.string.ga_actionbar_search));
                return true;
            }

            // Returning false leaves typing to the default search view behaviour, since results
            // are produced only on submit.
            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Any menu item first closes the drawers. When the drawer toggle handles the home icon,
     * nothing else runs; otherwise the home icon acts as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        closeDrawer();
        // ActionBarDrawerToggle will take care of this.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        // Handle action buttons

        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                break;
            case R.id.action_newlead:
                sendAnalyticsEvent(actionBarHomeActivity, "Landing Page", "Create Lead Clicked", Utility.getDSEInfo(actionBarHomeActivity));
                backstack_duplicate = "NewLeadCreationFragment";
                Utility.navigateFragment(new NewLeadCreationFragment(), "NewLeadCreationFragment", null, this);
                featureType = "8";
                if (leadListModel != null)
                    Utility.analyticsForLMS(getApplicationContext(), featureType, status, fallowUpstatus, updatedStatus, lms_key);
                getGoogleAnalyticsEvent(Utility.getResourcesString(this, R.string.ga_overflow_newlead));
                break;
            case R.id.action_favourites:
                // Favourites and all projections go through Set_Refresh_Data like the drawer list
                // entries, each with its own feature code.
                Utility.Set_Refresh_Data(this, "FAVOURITES", "", 0, null);
                featureType = "9";
                if (leadListModel != null)
                    Utility.analyticsForLMS(getApplicationContext(), featureType, status, fallowUpstatus, updatedStatus, lms_key);
                sendGoogleAnalytics(Utility.getResourcesString(this, R.string.ga_overflow_favourite));
                getGoogleAnalyticsEvent(Utility.getResourcesString(this, R.string.ga_overflow_favourite));
                break;
            case R.id.action_all_projections:
                Utility.Set_Refresh_Data(this, "ALL_PROJECTIONS", "", 0, null);
                featureType = "10";
                if (leadListModel != null)
                    Utility.analyticsForLMS(getApplicationContext(), featureType, status, fallowUpstatus, updatedStatus, lms_key);
                sendGoogleAnalytics(Utility.getResourcesString(this, R.string.ga_overflow_All_Projection));
                getGoogleAnalyticsEvent(Utility.getResourcesString(this, R.string.ga_overflow_All_Projection));
                break;
            case R.id.action_day_wise_activity_log:
                backstack_duplicate = DayWiseActivityLog.TAG;
                Utility.navigateFragment(new DayWiseActivityLog(), DayWiseActivityLog.TAG, null, this);
                getGoogleAnalyticsEvent(Utility.getResourcesString(this, R.string.ga_overflow_DayWiseActivityLog));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /*
     * When using the ActionBarDrawerToggle, you must call it during
     * onPostCreate() and onConfigurationChanged()...
     */

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Extras are re-read from getIntent(), which remains the launching intent because onNewIntent
     * does not replace it. The sync receiver registered here is removed again in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        setLastSyncedTime();
        leadIdFromNotification = getIntent().getIntExtra("LEADID", 0);
        statusTypeVal = getIntent().getIntExtra("STATUS_TYPE_VAL", 0);
        fromCallerCard = getIntent().getBooleanExtra("FROM_CALLER_CARD", false);
        titleForUnAssignedLeads = getIntent().getStringExtra("Title");
        contact = getIntent().getStringExtra("number");
        Utility.showLog("leadIdFromNotification", "" + leadIdFromNotification);
        // Register mMessageReceiver to receive messages.
        LocalBroadcastManager
                .getInstance(this)
                .registerReceiver(
                        mMessageReceiver,
                        new IntentFilter("lead-sync-event"));

        // On the first resume with no stored analytics date, only today's date is stored; after
        // that, pending analytics rows are sent on every resume while online.
        if (Utility.getSharedPrefStringData(ActionBarHomeActivity.this, "lud_analytics").trim().length() == 0) {
            setAnalyticsDate();
        } else {
            if (Utility.isNetworkAvailable(this)) {
                sendAnalytics();
            }
        }

        try {
            boolean isLoggedOut = Utility.getSharedPrefBooleanData(this, "is_logout");
            if (getPackageManager().getPackageInfo(getPackageName(), 0).versionName.equalsIgnoreCase("5.2") && !isLoggedOut) {
                navigateToLoginPage();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private JSONArray getLeadDataInJsonFormat() {

        ArrayList<LeadListModel> leadsArrayList = (ArrayList<LeadListModel>) db
                .Get_Leads_created_by_Dealer();
        JSONArray leadsJsonArray = new JSONArray();

        for (int leadsIndex = 0; leadsIndex < leadsArrayList.size(); leadsIndex++) {
            String mobileNo = leadsArrayList.get(leadsIndex).get_contactNumber();
            leadsArrayList.get(leadsIndex).get_id();
            String reqId = leadsArrayList.get(leadsIndex).getLeadRequestId();
            String name = leadsArrayList.get(leadsIndex).get_name();
            String carModel = leadsArrayList.get(leadsIndex).get_carModelInterestedIn();
            int leadStatus = leadsArrayList.get(leadsIndex).get_status();
            String buyerDays = leadsArrayList.get(leadsIndex).get_buyingDays();
            int leadSubStatus = leadsArrayList.get(leadsIndex).get_fallowUp();
            String city = leadsArrayList.get(leadsIndex).get_city();
            String scheduledDate = leadsArrayList.get(leadsIndex).get_scheduleDate();
            String leadSource = leadsArrayList.get(leadsIndex).getLeadSource();
            String leadDomain = leadsArrayList.get(leadsIndex).getLeadDomain();

            JSONObject leadsObject = new JSONObject();
            try {

                leadsObject.put("MobileNumber", mobileNo);
                leadsObject.put("FirstName", name);
                leadsObject.put("City", city);
                leadsObject.put("user_id", userId);
                leadsObject.put("RequestId", reqId);
                leadsObject.put("REQUESTTYPE", "newcarlead");
                leadsObject.put("BuyerDays", buyerDays);

                leadsObject.put("model", carModel);
                leadsObject.put("currentStatus", leadStatus);
                leadsObject.put("LeadSubStatus", leadSubStatus);
                leadsObject.put("LeadSource", leadSource);
                leadsObject.put("LeadDomain", leadDomain);
                if (!Utility.isValueNullOrEmpty(scheduledDate)) {
                    leadsObject.put("scheduleDate", scheduledDate);
                }
                leadsJsonArray.put(leadsObject);
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return leadsJsonArray;
    }

    /**
     * Fetches the brand's car models from the server only when getModelDataCountByBrand returns
     * -1; any other count, including 0, counts as already stored. The CarModel reply is saved by
     * saveModelDataInLocalDB.
     */
    private void getModels(String str_title, String brand_link_rewrite) {
        boolean isModelsExists = false;
        ModelDataSource modelDataSource = new ModelDataSource(ActionBarHomeActivity.this);
        int modelCount = modelDataSource.getModelDataCountByBrand(str_title);
        if (modelCount == -1) {
            isModelsExists = false;
        } else {
            isModelsExists = true;
        }

        if (!isModelsExists) {

            CarModelParser parser = new CarModelParser();
            Utility.execute(new ServerIntractorAsync(this, getResources()
                    .getString(R.string.please_wait), false,
                    "https://www.app-vendor.example//getIPhoneFeedsDispatchAction.do", ApiUtility.getAPIParamsForCarModelsList(
                    str_title, brand_link_rewrite), ApiUtility.REQUEST_TYPE_2,
                    this, parser));
        }
    }

    /**
     * Single reply handler for every request this activity starts. The first chain of types is
     * tested with else-if; the lead list, staff list, assignment and chat-credential results are
     * tested separately afterwards. A null result only shows an error toast.
     */
    @Override
    public void onComplete(Model result) {
        if (result != null) {
            if (result instanceof InsertLeadsListModel) {
                Utility.showLog("MIGRATION", "onComplete InsertLeadsListModel called");
                mInsertLeadsListModel = (InsertLeadsListModel) result;

                updateLmsKeyForInsertedRecords(mInsertLeadsListModel);
            } else if (result instanceof CarModel) {
                saveModelDataInLocalDB((CarModel) result);
            } else if (result instanceof AnalyticsModel) {
                setAnalyticsDate();
                getTheValuesFromAnalyticsResponse((AnalyticsModel) result);
            } else if (result instanceof AnalyticsModelCall) {
                setAnalyticsDate();
                getTheValuesFromAnalyticsCallDurationResponse((AnalyticsModelCall) result);
            } else if (result instanceof GCMRegisterModel) {
                GCMRegisterModel model = (GCMRegisterModel) result;

                Utility.setSharedPrefStringData(this, "isgcmregistered",
                        model.getStatus());
            } else if (result instanceof CheckVersionModel) {
                CheckVersionModel model = (CheckVersionModel) result;
                // The VIN inventory flag is stored on every version reply; a status of "false"
                // means an update is offered, forced or optional according to isForceUpgrade.
                Utility.setSharedPrefStringData(mContext, "IsVinInventoryModeActive",
                        model.getIsVinInventoryModeActive());
                if (model.getStatus().equalsIgnoreCase("false")) {
                    System.out.println("checkVersionModel.getMessage(): " + model.getMessage());

                    if (model.isForceUpgrade()) {
                        forceUpdateApp("A newer major version of the app is available. Please update the app to be able to continue using the app.");
                    } else {
                        updateApp(model.getMessage());
                    }

                }
            }

            if (result instanceof LeadListModel) {
                Utility.showLog("MIGRATION", "onComplete LeadListModel called");
                leadListModel = (LeadListModel) result;
                insertLeadsInSqlite(leadListModel);
            }
            if (result instanceof DSEListModel) {
                mDseListModel = (DSEListModel) result;
                insertDSEinDB(mDseListModel);
                getCountDSEList(mDseListModel);
            }
            if (result instanceof SendSelectedLeadsModel) {
                assignLeadsToDSE((SendSelectedLeadsModel) result);
            }
            if (result instanceof UserChatChannelModel) {
                saveChannelId((UserChatChannelModel) result);
            }

        } else {
            Utility.showToastMessage(this, getResources().getString(R.string.error_msg));
        }
    }

    /**
     * Stores each lead from the server with a derived alive code: lost codes in either the status
     * or the follow-up sub-status give 37, retail codes give 10, the follow-up sub-status gives
     * FALLOWUP_STATUS, anything else gives 0. Lost is tested first, so a lead with a lost status
     * and a retail sub-status gets 37.
     */
    private void insertLeadsInSqlite(LeadListModel model) {
        ArrayList<LeadListModel> leadsFromServer = (ArrayList<LeadListModel>) model
                .getLeadsList();
        int leadsInserted = 0;

        if (leadsFromServer != null && leadsFromServer.size() > 0) {
            for (int i = 0; i < leadsFromServer.size(); i++) {
                LeadListModel leadsModel = leadsFromServer.get(i);

                int status = leadsModel.get_status();
                int sub_status = leadsModel.get_fallowUp();
                // derive the alive state from the lead's status and follow-up codes
                int is_alive = 0;
                if (status == Constants.LOST_PURCHASE
                        || status == Constants.LOST_NOT_PURCHASE
                        || status == Constants.LOST_OTHERS || sub_status == Constants.LOST_PURCHASE
                        || sub_status == Constants.LOST_NOT_PURCHASE
                        || sub_status == Constants.LOST_OTHERS
                        || sub_status == Constants.LOST_BY_TENURE) {
                    is_alive = 37;
                } else if (status == Constants.RETAIL || status == Constants.RETAIL_ATTRIBUTION
                        || sub_status == Constants.RETAIL || sub_status == Constants.RETAIL_ATTRIBUTION) {
                    is_alive = 10;
                } else if (sub_status == Constants.FALLOWUP_STATUS) {
                    is_alive = Constants.FALLOWUP_STATUS;
                }

                leadsModel.set_isAlive(is_alive);
                // Each stored lead is marked as coming from the server and as having no local
                // edits, with "n".
                leadsModel.set_leadFrom(1);
                leadsModel.setIsUpdate("n");

                db.Add_Lead(leadsModel);
                leadsInserted = leadsInserted + 1;
            }

        }

        // The lead-added broadcast is sent even when the reply held no leads.
        Intent it = new Intent();
        it.setAction("com.galtenex.lmsapp.leadAdded");
        mContext.sendBroadcast(it);

        if (Utility.isNetworkAvailable(mContext)) {
            GoogleAnalyticUtil.getInstance().trackEvent(mContext, "Leads Sync",
                    leadsInserted + " leads inserted", Utility.getDSEInfo(mContext));
            GoogleAnalyticUtil.getInstance().trackEvent(mContext, "Leads Sync",
                    Utility.getDSEInfo(mContext), leadsInserted + " leads inserted");
        }
    }

    /**
     * Replaces the stored staff table only when the reply holds at least one entry; an empty or
     * missing list keeps the old rows. Each entry is copied field by field into a new model before
     * insertion.
     */
    private void insertDSEinDB(DSEListModel mDSEsListModel) {
        ArrayList<DSEListModel> dseLisFromServer = (ArrayList<DSEListModel>) mDSEsListModel
                .getDseList();

        if (dseLisFromServer != null && dseLisFromServer.size() > 0) {

            db.removeAllDSEs();
            for (int i = 0; i < dseLisFromServer.size(); i++) {
                int userId = dseLisFromServer.get(i).getUserId();
                int roleId = dseLisFromServer.get(i).getRoleId();
                int isActive = dseLisFromServer.get(i).getIsActive();
                String name = dseLisFromServer.get(i).getName();
                String mobileNo = dseLisFromServer.get(i).getMobileNo();
                int parentId = dseLisFromServer.get(i).getParentId();
                String parentName = dseLisFromServer.get(i).getParentName();
                DSEListModel dseModel = new DSEListModel(userId, roleId, isActive, name, mobileNo, parentId, parentName);

                db.insertDSEList(dseModel);

            }
        }
    }

    /**
     * Shows the staff count with two digits, e.g. 7 as "07" and 12 as "12", then opens the SPOC
     * home screen with the whole list as an argument.
     */
    private void getCountDSEList(DSEListModel mDSEsListModel) {
        if (mDSEsListModel.getDseList() != null) {
            mDseListCount = mDSEsListModel.getDseList().size();
            if (mDseListCount < 10)
                mTxtSpocsCount.setText("0" + mDseListCount);
            else
                mTxtSpocsCount.setText("" + mDseListCount);

            Bundle args = new Bundle();
            args.putParcelable("DSE List Model", mDseListModel);
            Utility.navigateFragment(new HomeScreenFragmentSpocs(), HomeScreenFragmentSpocs.TAG, args, this);
        }
    }

    /**
     * On "success" each lead key returned by the server is stored locally with the selected staff
     * member's id, name and mobile number. The selection must therefore still be set when the
     * reply arrives, and it is cleared only afterwards. Any other status shows a failure toast and
     * keeps the selection.
     */
    private void assignLeadsToDSE(SendSelectedLeadsModel sendSelectedLeadsModel) {
        if (sendSelectedLeadsModel != null) {
            if (sendSelectedLeadsModel.getStatus().equalsIgnoreCase("success")) {
                List<SendSelectedLeadsModel> sendSelectedLeadsList = sendSelectedLeadsModel.getList();
                SendSelectedLeadsModel selectedLeadModel = null;
                for (int i = 0; i < sendSelectedLeadsList.size(); i++) {
                    selectedLeadModel = sendSelectedLeadsList.get(i);
                    db.updateLeadSalesOfficerId(selectedLeadModel.getLms_key(), salesOfficerId, mSelectedDseName, salesOfficerMobileNo);
                }
                // The success toast appears only when the reply actually listed assigned leads.
                if (sendSelectedLeadsList.size() > 0)
                    Utility.showToastMessage(mContext, getResources().getString(R.string.lead_assigned_successfully));
                mActionBar.setCustomView(null);
                mActionBar.setBackgroundDrawable(new ColorDrawable(Color
                        .parseColor("#FA7956")));
                mActionBar.setDisplayShowTitleEnabled(true);
                mActionBar.setTitle(Utility.getResourcesString(this, R.string.home));
                Utility.navigateFragmentWithoutPopUp(new HomeScreenFragmentSpocs(), HomeScreenFragmentSpocs.TAG, null, this);

                getCountsForAssignedandUnassignedLeads();
                mSelectedDseName = "";
            } else {
                Utility.showToastMessage(mContext, getResources().getString(R.string.failed_to_assign));
            }
        }
    }

    /**
     * A new adapter is created on each call; the right-drawer search box filters whichever adapter
     * was set last.
     */
    private void setDSEDataToListView(DSEListModel mDSEsListModel) {
        ArrayList<DSEListModel> DSElist = (ArrayList<DSEListModel>) mDSEsListModel
                .getDseList();
        mDsesListAdapter = new DsesListAdapter(this, DSElist);
        Listview_right.setAdapter(mDsesListAdapter);
    }

    /**
     * Optional-update dialog: it cannot be dismissed by tapping outside or by back, only by its
     * cancel text or close icon. Update opens the store listing through a market URI and falls
     * back to the store's web page when no app handles that URI.
     */
    private void updateApp(String str_Msg) {

        mVersionDialog = new Dialog(this);
        mVersionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mVersionDialog.setContentView(R.layout.dialog_newer_version);
        mVersionDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mVersionDialog.setCanceledOnTouchOutside(false);
        mVersionDialog.setCancelable(false);
        mVersionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = mVersionDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView txtUpdate = (TextView) mVersionDialog
                .findViewById(R.id.mTxtUpdate);
        TextView txtCancel = (TextView) mVersionDialog
                .findViewById(R.id.mTxtCancel);

        TextView txtMessage = (TextView) mVersionDialog.findViewById(R.id.tv_Message);
        txtMessage.setText(str_Msg);
        ImageView imgNo = (ImageView) mVersionDialog.findViewById(R.id.img_no);
        imgNo.setVisibility(View.VISIBLE);

        txtUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final String appPackageName = getPackageName();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + appPackageName));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + appPackageName));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mVersionDialog.dismiss();
            }
        });
        imgNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mVersionDialog.dismiss();
            }
        });
        mVersionDialog.show();
    }

    /**
     * Forced-update dialog: the cancel text and close icon are hidden and back is ignored, so the
     * only action left is opening the store listing.
     */
    private void forceUpdateApp(String str_Msg) {

        mVersionDialog = new Dialog(this);
        mVersionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mVersionDialog.setContentView(R.layout.dialog_newer_version);
        mVersionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mVersionDialog.setCanceledOnTouchOutside(false);
        mVersionDialog.setCancelable(false);
        mVersionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = mVersionDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView txtUpdate = (TextView) mVersionDialog
                .findViewById(R.id.mTxtUpdate);
        TextView txtCancel = (TextView) mVersionDialog
                .findViewById(R.id.mTxtCancel);
        txtCancel.setVisibility(View.GONE);

        TextView txtMessage = (TextView) mVersionDialog.findViewById(R.id.tv_Message);

        txtMessage.setText(str_Msg);
        mVersionDialog.findViewById(R.id.img_no).setVisibility(View.GONE);

        txtUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final String appPackageName = getPackageName();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + appPackageName));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + appPackageName));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mVersionDialog.dismiss();
            }
        });
        mVersionDialog.setCancelable(false);
        mVersionDialog.show();
    }

    /**
     * The stored date records when analytics were last acknowledged or first initialised.
     */
    private void setAnalyticsDate() {
        Utility.setSharedPrefStringData(this, "lud_analytics",
                Utility.getTodayDate("dd/MM/yyyy"));
    }

    /**
     * Deletes each acknowledged analytics row, matched by timestamp and feature type; rows the
     * server did not list stay stored for the next send.
     */
    private void getTheValuesFromAnalyticsResponse(AnalyticsModel result) {
        if (result != null) {
            if (result != null
                    && result.getList() != null
                    && result.getList().size() > 0) {
                ArrayList<AnalyticsModel> analyticsValues = result.getList();
                AnalyticsModel model = null;
                for (int i = 0; i < analyticsValues.size(); i++) {
                    model = analyticsValues.get(i);
                    db.deleteAnalyticsValues(model.getUpdateTimeStr(), model.getFeatureType());
                }
            }
        }
    }

    /**
     * Same acknowledgement handling for the call-duration rows, using the call-duration table.
     */
    private void getTheValuesFromAnalyticsCallDurationResponse(AnalyticsModelCall result) {
        if (result != null) {
            if (result != null
                    && result.getList() != null
                    && result.getList().size() > 0) {
                ArrayList<AnalyticsModelCall> analyticsValues = result.getList();
                AnalyticsModelCall modelCall = null;
                for (int i = 0; i < analyticsValues.size(); i++) {
                    modelCall = analyticsValues.get(i);
                    System.out.println("" + modelCall.getUpdateTimeStr());
                    db.deleteAnalyticsValuesCallDuration(modelCall.getUpdateTimeStr(), modelCall.getFeatureType());
                }
            }
        }
    }

    /**
     * Copies each server model into a local row marked as the dealer's own brand, with today's
     * date and the brand name from preferences; an empty or missing list shows a toast and stores
     * nothing.
     */
    private void saveModelDataInLocalDB(CarModel model) {
        if (model != null && model.getModelList() != null
                && model.getModelList().size() > 0) {
            ModelDataSource modelDataSource = new ModelDataSource(
                    ActionBarHomeActivity.this);

            for (int fx = 0; fx < model.getModelList().size(); fx++) {
                CarModelDBModel carModel = new CarModelDBModel();
                carModel.setModelName(model.getModelList().get(fx).getModelName());
                carModel.setDisplayModelName(model.getModelList().get(fx).getDisplayCarModelName());
                carModel.setMinExShowRoomPrice(model.getModelList().get(fx).getMinExShowRoomPrice());
                carModel.setMaxExShowRoomPrice(model.getModelList().get(fx).getMaxExShowRoomPrice());
                carModel.setIsOnRoadPrice(model.getModelList().get(fx).getIsOnorOffRoadPrice());
                carModel.setRating(model.getModelList().get(fx).getRating());
                carModel.setImage(model.getModelList().get(fx).getImageUrl());
                carModel.setIsOwn(1);
                carModel.setBrand_link_rewrite(model.getModelList().get(fx).getBrand_link_rewrite());
                carModel.setModel_link_rewrite(model.getModelList().get(fx).getModel_link_rewrite());
                carModel.setLastUpdate(Utility.getCurrentDate());
                carModel.setBrandName(Utility.getSharedPrefStringData(this, "brandName"));
                modelDataSource.insertData(carModel);
            }

        } else {
            Utility.showToastMessage(
                    this,
                    getResources().getString(
                            R.string.no_models_found_please_try_again));
        }
    }

    /**
     * For each insert result with status "true", writes the returned server key into the local
     * lead with the matching request id and marks it "n". For example, 3 results with 2 successes
     * give 2 updates and raise leadCountActAndInAct by 2.
     */
    private void updateLmsKeyForInsertedRecords(
            InsertLeadsListModel mInsertLeadsListModelLocal) {
        String status = "";
        int intLmsKey = 0;
        String str_RequestId = "";
        if (mInsertLeadsListModelLocal != null) {
            for (int xi = 0; xi < mInsertLeadsListModelLocal.getResponseForInsertingLeadsArrayList().size(); xi++) {
                status = mInsertLeadsListModelLocal
                        .getResponseForInsertingLeadsArrayList().get(xi).getStatus();
                if (status.equalsIgnoreCase("true")) {
                    str_RequestId = mInsertLeadsListModelLocal
                            .getResponseForInsertingLeadsArrayList()
                            .get(xi).getRequestId();
                    intLmsKey = mInsertLeadsListModelLocal
                            .getResponseForInsertingLeadsArrayList().get(xi).getLmsKey();
                    Utility.showLog("****inserted LMS key****", "KEY: " + intLmsKey);
                    Utility.showLog("****inserted requestId ****", "KEY: " + str_RequestId);
                    db.updateLMsKeyForSuccessfulInsertion(str_RequestId, intLmsKey, "n");

                    leadCountActAndInAct++;
                }

            }

        }
    }

    /**
     * Shows the tutorial once: the preference is set as soon as it has been started, so later
     * launches skip it. The label for all leads is added only when active leads exist.
     */
    private void displayDemoIfNeeded() {
        if (!Utility.getSharedPrefBooleanData(this,
                Utility.PREF_KEY_MAIN_ACTIVITY)) {
            final ArrayList<LabeledPoint> arrayLabels = new ArrayList<LabeledPoint>();

            arrayLabels.add(new LabeledPoint(this, 0.07f, 0.08f,
                    getString(R.string.main_activity)));

            if (intAllLeads > 0) {
                arrayLabels
                        .add(new LabeledPoint(this, 0.45f, 0.40f,
                                Utility.getResourcesString(
                                        ActionBarHomeActivity.this,
                                        R.string.tap_all_leads)));
            }

            final Intent demoIntent = new Intent(this, TutorialActivity.class);
            demoIntent.putExtra("from", "main");

            RoboDemo.prepareDemoActivityIntent(demoIntent,
                    Utility.PREF_KEY_MAIN_ACTIVITY, arrayLabels);
            startActivity(demoIntent);

            Utility.setSharedPrefBooleanData(this,
                    Utility.PREF_KEY_MAIN_ACTIVITY, true);
        }
    }

    private void register_GCM() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parameter", "updateGcmRegistrationForUser");
        params.put("user", "YOUR_API_USER");
        params.put("pass", "YOUR_API_PASSWORD");
        params.put("UserId", Utility.getSharedPrefStringData(this, "userId"));
        params.put("DeviceId", Utility.getSharedPrefStringData(this, "device_id"));
        params.put("GcmId", Utility.getSharedPrefStringData(this, "gcm_id"));
        GCMRegisterParser parser = new GCMRegisterParser();
        Utility.execute(new ServerIntractorAsync(this, getResources()
                .getString(R.string.please_wait), true,
                ApiUtility.HOME_URL_LMS, params, APIConstants.REQUEST_TYPE.POST, this,
                parser));
    }

    private void register_FCM() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("UserId", Utility.getSharedPrefStringData(this, "userId"));
        params.put("fcmId", Utility.getSharedPrefStringData(this, "fcm_token"));
        params.put("parameter", "updateGcmRegistrationForUser");
        params.put("DeviceId", Utility.getSharedPrefStringData(this, "device_id"));
        params.put("user", "YOUR_API_USER");
        params.put("pass", "YOUR_API_PASSWORD");
        GCMRegisterParser parser = new GCMRegisterParser();
        Utility.execute(new ServerIntractorAsync(this, getResources()
                .getString(R.string.please_wait), true,
                ApiUtility.HOME_URL_LMS, params, APIConstants.REQUEST_TYPE.POST, this,
                parser));
    }

    /*
        10--> ACTION BAR --> ALL PROJECTIONS

        11-->LANDING PAGE --> HOME

        12-->LANDING PAGE --> TODAY PROJECTIONS


        13-->LANDING PAGE --> MY FAVOURITE
        14-->LANDING PAGE --> ALL LEADS / HOT LEADS
        15-->LANDING PAGE --> CREATE LEAD
        16-->LANDING PAGE --> PRICE QUOTE
        17-->LANDING PAGE --> EMI
        18-->LANDING PAGE --> COMPARE
        19-->LANDING PAGE --> DISCOUNTS
        20-->LANDING PAGE --> SPECS
        21-->LANDING PAGE --> BROCHURE

        7-->ACTION BAR --> SEARCH
        8-->ACTION BAR --> NEW LEAD
        9-->ACTION BAR --> FAVOURITES

    */
    private void sendAnalytics() {
        db = DatabaseHandler.getInstance(this);
        ArrayList<AnalyticsModel> valuesOfFeatures = db.getFeatureTypeValues();
        if (valuesOfFeatures != null && valuesOfFeatures.size() > 0) {
            JSONArray analytics = getFeatureValues();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("parameter", "insertBulkLmsAppTrackingDetails");
            params.put("user", "YOUR_API_USER");
            params.put("pass", "YOUR_API_PASSWORD");
            params.put("jsonString", analytics.toString());
            AnalyticsParser parser = new AnalyticsParser();
            Utility.execute(new ServerIntractorAsync(this, getResources()
                    .getString(R.string.please_wait), false,
                    ApiUtility.HOME_URL_LMS, params, APIConstants.REQUEST_TYPE.POST, this, parser));
        }
    }

    private void sendAnalytics_call() {
        db = DatabaseHandler.getInstance(this);
        ArrayList<AnalyticsModelCall> valuesOfFeatures = db.getFeatureTypeValuesCallDuaration();
        if (valuesOfFeatures != null && valuesOfFeatures.size() > 0) {
            JSONArray analytics = getFeatureValuesCallDuratiion();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("parameter", "insertLeadsIntoLeadsCallStatusLog");
            params.put("user", "YOUR_API_USER");
            params.put("pass", "YOUR_API_PASSWORD");
            params.put("jsonString", analytics.toString());
            AnalyticsParserCall parser = new AnalyticsParserCall();
            Utility.execute(new ServerIntractorAsync(this, getResources()
                    .getString(R.string.please_wait), false,
                    ApiUtility.HOME_URL_LMS, params, APIConstants.REQUEST_TYPE.POST, this, parser));
        }
    }

    /**
     * Turns each stored usage row into one JSON object. For example, key "105", type "14" and
     * count 3 give UserId 105, TypeOfEvent 14 and OperationsCount 3 with the row's timestamp. A
     * row whose key or type is not an integer is dropped by the empty catch.
     */
    private JSONArray getFeatureValues() {
        String timeStamp;
        int feetureType;
        String userId;
        ArrayList<AnalyticsModel> values = db.getFeatureTypeValues();
        JSONArray array = new JSONArray();
        for (int i = 0; i < values.size(); i++) {
            timeStamp = values.get(i).getUpdateTimeStr();
            userId = values.get(i).getKey();
            feetureType = values.get(i).getFeatureCountInt();
            String fn = values.get(i).getFeatureType();
            JSONObject map = new JSONObject();
            try {
                map.put("UserId", Integer.parseInt(userId));
                map.put("OperationsCount", feetureType);
                map.put("TypeOfEvent", Integer.parseInt(fn));
                map.put("TimeStamp", timeStamp);
                array.put(map);
            } catch (Exception e) {
            }
        }
        return array;
    }

    private JSONArray getFeatureValuesCallDuratiion() {
        String timeStamp;
        int leadId;
        String userId;
        ArrayList<AnalyticsModelCall> values = db.getFeatureTypeValuesCallDuaration();
        JSONArray array = new JSONArray();
        for (int i = 0; i < values.size(); i++) {
            timeStamp = values.get(i).getUpdateTimeStr();
            userId = values.get(i).getKey();
            leadId = values.get(i).getLmskey();
            String fn = values.get(i).getFeatureType();
            JSONObject map = new JSONObject();
            try {
                map.put("UserId", Integer.parseInt(userId));
                map.put("lmsKey", leadId);
                map.put("TypeOfEvent", Integer.parseInt(fn));
                map.put("TimeStamp", timeStamp);
                array.put(map);
            } catch (Exception e) {
            }
        }
        return array;
    }


    /**
     * Closes the drawers, then an expanded search view is collapsed without navigating. Otherwise
     * the name of the top back-stack entry decides: some screens pop normally, some jump to the
     * landing page, lead creation steps its pages back, and SPOC screens also restore the action
     * bar. An empty stack falls back to the default behaviour.
     */
    @Override
    public void onBackPressed() {
        mDrawerLayout.closeDrawers();
        if (searchView != null && !searchView.isIconified()) {
            searchView.clearFocus();
            searchView.onActionViewCollapsed();//Collapse SearchView
            menuSearch.collapseActionView();
        } else {
            mDrawerToggle.setDrawerIndicatorEnabled(true);
            try {
                FragmentManager fm = getSupportFragmentManager();
                if (fm.getBackStackEntryCount() > 0) {

                    FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
                    String next = backStackEntry.getName();

                    if (next.equalsIgnoreCase("LandingPageFragment")) {
                        // The counter is reset whenever the back stack changes. The first press
                        // with the landing page on top shows a warning; the next one finishes the
                        // activity.
                        ++closepressCount;
                        if (closepressCount > 1) {
                            finish();
                        } else {
                            Utility.showToastMessage(getApplicationContext(), getResources().getString(R.string.press_again_to_exit));
                        }
                    } else if (next.equalsIgnoreCase("LeadsDetailsFragment")) {
                        super.onBackPressed();
                    } else if (next.equalsIgnoreCase("ParentLeadDetailsFragment")) {
                        super.onBackPressed();
                    } else if (next.equalsIgnoreCase("ProfileSettingFragment") ||
                            next.equalsIgnoreCase("EMICalculatorFragment")
                            || next.equalsIgnoreCase("PriceQuoteModelsListFragment")
                            || next.equalsIgnoreCase("DiscountModelFragment")
                            || next.equalsIgnoreCase("BrochureModelsListFragment")
                            || next.equalsIgnoreCase("LeadsListStatusCountFragment")
                            || next.equalsIgnoreCase("LeadTabsCountFragment")) {
                        // These screens go forward to a new landing page instead of popping the
                        // stack.
                        Utility.navigateFragment(new LandingPageFragment(), "LandingPageFragment", null, ActionBarHomeActivity.this);
                    } else if (next.equalsIgnoreCase("NewLeadCreationFragment")) {
                        // Back on lead creation steps the pager back one page, from 2 to 1 or from
                        // 1 to 0, keeping NewLeadPagerAdapter.swipePositionInt in step; only page
                        // 0 pops the fragment.
                        if (NewLeadCreationFragment.mViewPager.getCurrentItem() == 0) {
                            super.onBackPressed();
                        } else if (NewLeadCreationFragment.mViewPager.getCurrentItem() == 1) {
                            NewLeadCreationFragment.mViewPager.setCurrentItem(0);
                            NewLeadPagerAdapter.swipePositionInt = 0;
                        } else if (NewLeadCreationFragment.mViewPager.getCurrentItem() == 2) {
                            NewLeadCreationFragment.mViewPager.setCurrentItem(1);
                            NewLeadPagerAdapter.swipePositionInt = 1;
                        }
                    } else if (next.equalsIgnoreCase("PerformaFragmentNew")) {
                        super.onBackPressed();
                    } else if (next.equalsIgnoreCase(HomeScreenFragmentSpocs.TAG)) {
                        // Leaving the SPOC home restores the main drawer content and opens the
                        // landing page.
                        mActionBar.setCustomView(null);
                        mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FA7956")));
                        mDrawerList.removeAllViews();
                        mDrawerLayout.closeDrawers();
                        mBtnMainMenuSpocs = (Button) mLlyLeftMenuSpocs.findViewById(R.id.mBtnMainMenu);
                        mBtnMainMenuSpocs.setOnClickListener(this);
                        mDrawerList.addView(mLinearLayout_main);
                        Utility.navigateFragment(new LandingPageFragment(), "LandingPageFragment", null, ActionBarHomeActivity.this);
                    } else if (next.equalsIgnoreCase(AssingedUnassingedLeadsFragmentSpocs.TAG)) {
                        mActionBar.setCustomView(null);
                        mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FA7956")));
                        mActionBar.setTitle(Utility.getResourcesString(this, R.string.title_dse));
                        mDrawerLayout.closeDrawers();
                        super.onBackPressed();
                    } else if (next.equalsIgnoreCase(AssingedVinpinsLeadsFragmentSpocs.TAG)) {
                        mActionBar.setCustomView(null);
                        mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FA7956")));
                        mActionBar.setTitle(Utility.getResourcesString(this, R.string.Booking));
                        mDrawerLayout.closeDrawers();
                        super.onBackPressed();

                    } else if (next.equalsIgnoreCase(CreateDSEFragmentSpocs.TAG)) {
                        // Looks at the entry below the top: if staff creation was opened from the
                        // pending test-drive screen, it is popped straight back to it.
                        String fragName = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2).getName();
                        if (fragName.equalsIgnoreCase("ParentPendingTestDriveRequestFragment")) {
                            fm.popBackStackImmediate();
                        } else {
                            mActionBar.setCustomView(null);
                            mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FA7956")));
                            mActionBar.setTitle(Utility.getResourcesString(this, R.string.home));
                            mDrawerLayout.closeDrawers();
                            // A hidden parent layout means the create-staff card is flipped, so
                            // back flips it back; otherwise the SPOC home screen opens.
                            if (CreateDSEFragmentSpocs.mRlyParent.getVisibility() == View.GONE) {
                                CreateDSEFragmentSpocs.fromStr = "default";
                                CreateDSEFragmentSpocs.flipCard();
                                setActionBarTitle(Utility.getResourcesString(this, R.string.title_dse));
                            } else {
                                Utility.navigateFragmentWithoutPopUp(new HomeScreenFragmentSpocs(), HomeScreenFragmentSpocs.TAG, null, this);
                            }
                        }
                    } else {
                        super.onBackPressed();
                    }

                } else {
                    super.onBackPressed();
                }
            } catch (Exception e) {
                super.onBackPressed();
                e.printStackTrace();
                getFragmentManager().popBackStack();
            }
        }
    }

    /**
     * The touch is dispatched first so views still receive it; afterwards a press outside the
     * focused text field hides the keyboard.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        if (v instanceof EditText) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the field's parent coordinates: field at screen x
            // 100 with left 20 and a touch at raw x 90 gives 10, which is less than 20, so the
            // press is outside.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];


            if (ev.getAction() == MotionEvent.ACTION_DOWN
                    && (x < v.getLeft() || x >= v.getRight()
                    || y < v.getTop() || y > v.getBottom()))
                hideKeyboard();
        }
        return ret;
    }

    /**
     * Posted to the UI thread; when nothing has focus the lookup fails and the exception is only
     * logged.
     */
    private void hideKeyboard() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow()
                            .getCurrentFocus().getWindowToken(), 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Updates the last-sync label when a "lead-sync-event" local broadcast arrives; it only
     * listens between onResume and onPause.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setLastSyncedTime();
        }
    };

    /**
     * Records the tapped staff member's name, id, mobile number and position and highlights the
     * row; these values are what the assign button and the assignment reply use.
     */
    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {

        mDsesListAdapter.setSelectedPosition(position);
        DSEListModel mSelectDSE = (DSEListModel) l.getItemAtPosition(position);
        mSelectedDseName = mSelectDSE.getName();
        Utility.showLog("DSE name inside AB onclick", mSelectedDseName);
        salesOfficerId = "" + mSelectDSE.getUserId();
        salesOfficerMobileNo = mSelectDSE.getMobileNo();
        selectedDsePosition = position;
        mDsesListAdapter.notifyDataSetChanged();
        hideKeyboard();
    }

    /**
     * The keys in builder must already be joined, which the dialog's OK branch does just before
     * calling this; the reply comes back as a SendSelectedLeadsModel.
     */
    private void sendSelectedLeadsToDSE() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parameter", "assignLeadsToDse");
        params.put("user", "YOUR_API_USER");
        params.put("pass", "YOUR_API_PASSWORD");
        params.put("salesOfficerId", "" + salesOfficerId);
        params.put("lmsKey", "" + builder.toString());

        SendSelectedLeadsParser parser = new SendSelectedLeadsParser();
        Utility.execute(new ServerIntractorAsync(this, getResources()
                .getString(R.string.please_wait), true,
                ApiUtility.HOME_URL_LMS, params, APIConstants.REQUEST_TYPE.POST, this, parser));
    }

    /**
     * A new dialog is built on each call, but it is shown only when LeadDetailsAdapter reports
     * selected leads; for example 3 gives "3 Lead is being assigned to …". With none selected, a
     * toast asks for a selection.
     */
    private void showAssignLeadstoDSEDialog() {
        mAssignLeadstoDSEDialog = new Dialog(this);
        mAssignLeadstoDSEDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAssignLeadstoDSEDialog.setContentView(R.layout.alert_assign_leads_to_dse);
        mAssignLeadstoDSEDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mAssignLeadstoDSEDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = mAssignLeadstoDSEDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView txtMessage = (TextView) mAssignLeadstoDSEDialog.findViewById(R.id.mTxtMessage);
        mBtnOk = (Button) mAssignLeadstoDSEDialog.findViewById(R.id.mBtnOk);
        mBtnOk.setOnClickListener(this);
        mBtnCancel = (Button) mAssignLeadstoDSEDialog.findViewById(R.id.mBtnCancel);
        mBtnCancel.setOnClickListener(this);
        mImgAssignLeadstoDSEClose = (ImageView) mAssignLeadstoDSEDialog.findViewById(R.id.mImgAssignLeadstoDSEClose);
        mImgAssignLeadstoDSEClose.setOnClickListener(this);

        int selectedLeadCount = LeadDetailsAdapter.mSelectedLeadCount;
        if (selectedLeadCount > 0) {
            txtMessage.setText(selectedLeadCount + " Lead is being assigned to " + mSelectedDseName + " confirm?");
            mAssignLeadstoDSEDialog.show();
        } else {
            Utility.showToastMessage(mContext, Utility.getResourcesString(mContext, R.string.please_select_leads));
        }
    }

    /**
     * Click events are tracked only while online; offline, nothing is queued.
     */
    private void getGoogleAnalyticsEvent(String str_Action) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLog(" getGoogleAnalyticsEvent ", "Invoked");
            GoogleAnalyticUtil.getInstance().trackEvent(mContext, str_Action, "Click Action");
        }
    }

    private void sendGoogleAnalytics(String str_ScreenName) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLog(" sendGoogleAnalytics ", "Invoked");
            GoogleAnalyticUtil.sendScreen(mContext, str_ScreenName);
        }
    }

    /**
     * Map results are forwarded to whichever test-drive screen is on top of the back stack; other
     * screens and cancelled results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MAP_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String locationname = data.getStringExtra("LocationName");
                String locationaddress = data.getStringExtra("LocationAddress");
                Double locationLatitude = data.getDoubleExtra("LocationLatitude", 0);
                Double locationlongitude = data.getDoubleExtra("LocationLongitude", 0);
                FragmentManager fM = getSupportFragmentManager();

                FragmentManager.BackStackEntry backStackEntry = fM.getBackStackEntryAt(fM.getBackStackEntryCount() - 1);
                String next = backStackEntry.getName();

                if (next.equalsIgnoreCase("ParentPendingTestDriveRequestFragment")) {
                    ParentPendingTestDriveRequestFragment fragment =
                            (ParentPendingTestDriveRequestFragment) fM.findFragmentByTag("ParentPendingTestDriveRequestFragment");
                    fragment.setAddressDataFromMap(locationname, locationaddress, locationLatitude, locationlongitude);
                } else if (next.equalsIgnoreCase("DseTestDriveDetailsFragment")) {
                    DseTestDriveDetailsFragment fragment =
                            (DseTestDriveDetailsFragment) fM.findFragmentByTag("DseTestDriveDetailsFragment");
                    fragment.setAddressDataFromMap(locationname, locationaddress, locationLatitude, locationlongitude);
                }
            }
        }
    }

    /**
     * Repeats the given service intent every 15 * 1000 ms, i.e. 15 seconds, starting now, with a
     * wake-up alarm.
     */
    public void scheduleSMSSending(Intent intent) {

        PendingIntent pintent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        alarm.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(), 15 * 1000,
                pintent);
    }

    /**
     * Reads the whole advanced-search asset into one buffer and decodes it as UTF-8; an I/O error
     * returns null.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("advancedSearch.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Parses the asset once and keeps the category array in fields, then builds the category list
     * from it; a JSON error shows a toast.
     */
    private void prepareFilterItems() {

        try {
            mainObject = (new JSONObject(loadJSONFromAsset()));
            searchCategoriesJsonArray = mainObject.getJSONArray("searchCategories");
            prepareFillterNext();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "Cannot load advanced filters.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends one category per asset entry to advanceFilterList, so callers clear the list first.
     * The model-variant category takes its options from the brand's models stored locally, each
     * under the "carModel" column, instead of from the asset; no stored models leaves it empty.
     */
    private void prepareFillterNext() {
        try {

            for (int i = 0; i < searchCategoriesJsonArray.length(); i++) {

                JSONObject searchCategoryObject = searchCategoriesJsonArray.getJSONObject(i);

                String categoryString = searchCategoryObject.optString("categoryName");
                SearchCategory searchCat = new SearchCategory(categoryString);
                ArrayList<SearchOption> searchOptionList = new ArrayList<>();
                if (!getString(R.string.model_variant).equals(categoryString)) {
                    JSONArray optionList = searchCategoryObject.getJSONArray("optionList");
                    for (int j = 0; j < optionList.length(); j++) {

                        String optionName = optionList.getJSONObject(j).optString("optionName");
                        String optionValue = optionList.getJSONObject(j).optString("optionValue");
                        String searchColumnName = optionList.getJSONObject(j).optString("searchColumnName");


                        searchOptionList.add(new SearchOption(optionName, optionValue, searchColumnName));

                    }
                    searchCat.setSearchOptionList(searchOptionList);
                } else {
                    List<String> modelList = getModelsFromDB(Utility.getSharedPrefStringData(this, "brandName"));
                    if (modelList != null) {
                        for (String model : modelList) {
                            searchOptionList.add(new SearchOption(model, model, "carModel"));
                        }
                    }
                    searchCat.setSearchOptionList(searchOptionList);
                }
                advanceFilterList.add(searchCat);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "Cannot load advanced filters.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the category list on first use, then refreshes it on every call and shows the first
     * category's options. Each category tab's tag is its index in advanceFilterList, so the six
     * tabs must match the order of the asset's categories.
     */
    private void showFilterDialog() {

        if (advanceFilterList == null) {
            advanceFilterList = new ArrayList<>();
            prepareFilterItems();
        }
        if (advanceSearchAdapter == null) {

            advanceFilterList.clear();
            prepareFillterNext();
            if (searchOptionList == null) {
                searchOptionList = new ArrayList<>();
            }
            searchOptionList.clear();
            searchOptionList.addAll(advanceFilterList.get(0).getSearchOptionList());
            advanceSearchAdapter = new AdvanceSearchAdapter(this, searchOptionList, advanceFilterList);
        } else {
            advanceFilterList.clear();
            prepareFillterNext();
            if (searchOptionList == null) {
                searchOptionList = new ArrayList<>();
            }
            searchOptionList.clear();
            searchOptionList.addAll(advanceFilterList.get(0).getSearchOptionList());
            advanceSearchAdapter.notifyDataSetChanged();
        }
        filterDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filterDialog.setContentView(R.layout.dialog_advance_search);
        filterDialog.getWindow().setBackgroundDrawableResource(R.drawable.white_bg);
        filterDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = filterDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        TextView tv = (TextView) filterDialog.findViewById(R.id.txt_clear_search);
        listViewAdvancedFilter = (ListView) filterDialog.findViewById(R.id.filter_list);
        listViewAdvancedFilter.setAdapter(advanceSearchAdapter);
        TextView tv_lead_status = (TextView) filterDialog.findViewById(R.id.txt_lead_status);
        tv_lead_status.setTag(0);
        tv_lead_status.setOnClickListener(filterItemClickListener);
        TextView tv_model_varient = (TextView) filterDialog.findViewById(R.id.txt_model_varient);
        tv_model_varient.setTag(1);
        tv_model_varient.setOnClickListener(filterItemClickListener);
        TextView tv_date_search = (TextView) filterDialog.findViewById(R.id.txt_date_search);
        tv_date_search.setTag(2);
        tv_date_search.setOnClickListener(filterItemClickListener);
        TextView tv_lead_source = (TextView) filterDialog.findViewById(R.id.txt_lead_source);
        tv_lead_source.setTag(3);
        tv_lead_source.setOnClickListener(filterItemClickListener);
        TextView tv_lead_type = (TextView) filterDialog.findViewById(R.id.txt_lead_type_priority);
        tv_lead_type.setTag(4);
        tv_lead_type.setOnClickListener(filterItemClickListener);
        TextView tv_lead_pend_days = (TextView) filterDialog.findViewById(R.id.txt_lead_pending_days);
        tv_lead_pend_days.setTag(5);
        tv_lead_pend_days.setOnClickListener(filterItemClickListener);

        mClearSearch = (TextView) filterDialog.findViewById(R.id.txt_clear_search);
        mClearSearch.setOnClickListener(this);

        mFilterCancel = (Button) filterDialog.findViewById(R.id.btn_cancel_filter);
        mFilterCancel.setOnClickListener(this);

        mFilterApply = (Button) filterDialog.findViewById(R.id.btn_apply);
        mFilterApply.setOnClickListener(this);
        filterDialog.show();

    }

    /**
     * Returns the stored model names for the brand, or null when none are stored; it also leaves
     * the rebuilt models in mCarModel.
     */
    private List<String> getModelsFromDB(String brandName) {
        ModelDataSource modelDataSource = new ModelDataSource(ActionBarHomeActivity.this);
        int modelCount = modelDataSource.getModelDataCountByBrand(brandName);
        if (modelCount != -1) {

            ArrayList<CarModelDBModel> carModelList = modelDataSource
                    .selectAllModelsByBrand(brandName);
            mCarModel = new CarModel();
            List<CarModel> mModelList = new ArrayList<>();
            CarModelDBModel carModelObject = null;
            for (int fx = 0; fx < carModelList.size(); fx++) {
                carModelObject = carModelList.get(fx);
                CarModel model = new CarModel();

                model.setModelName(carModelObject.getModelName());
                model.setDisplayCarModelName(carModelObject.getDisplayModelName());
                model.setMinExShowRoomPrice(carModelObject.getMinExShowRoomPrice());
                model.setMaxExShowRoomPrice(carModelObject.getMaxExShowRoomPrice());
                model.setImageUrl(carModelObject.getImage());
                model.setBrand_link_rewrite(carModelObject.getBrand_link_rewrite());
                model.setModel_link_rewrite(carModelObject.getModel_link_rewrite());
                model.setRating(carModelObject.getRating());
                model.setIsOnorOffRoadPrice(carModelObject.getIsOnRoadPrice());
                mModelList.add(model);
            }
            mCarModel.setModelList(mModelList);

            if (mCarModel != null && mCarModel.getModelList() != null) {
                List<CarModel> car = mCarModel.getModelList();

                if (car != null && car.size() > 0) {
                    List<String> modelList = new ArrayList<>();
                    for (int i = 0; i < car.size(); i++) {
                        modelList.add(car.get(i).getModelName());
                    }
                    return modelList;
                }
            }
        }
        return null;

    }

    /**
     * Shows the stored last-sync time only when it parses with Constants.REQUIRED_DATETIME_FORMAT
     * and is non-empty; a parse failure is logged and the label is left as it was.
     */
    public void setLastSyncedTime() {

        String lastFetchedTimeStr = Utility.getSharedPrefStringData(this, "last_updated_date");


        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd hh:mm a", Locale.getDefault());
        try {
            Constants.REQUIRED_DATETIME_FORMAT.parse(lastFetchedTimeStr);
            if (lastFetchedTimeStr != null && lastFetchedTimeStr.length() > 0) {
                mLastSync.setVisibility(View.VISIBLE);
                mLastSync.setText("Last synced on " + lastFetchedTimeStr + "\n V 6.48( 88 )");
            } else {
                mLastSync.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The tapped tab's tag selects a category, whose options replace the displayed list in place.
     */
    private View.OnClickListener filterItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();

            if (searchOptionList == null) {
                searchOptionList = new ArrayList<>();
            }
            searchOptionList.clear();
            searchOptionList.addAll(advanceFilterList.get(position).getSearchOptionList());
            advanceSearchAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    /**
     * Pops every entry above the most recent "LandingPageFragment" entry and keeps that entry; if
     * no entry has that name, nothing is popped.
     */
    private void popAllFragmentsToHome(FragmentManager fm) {
        fm.popBackStackImmediate("LandingPageFragment", 0);
    }

    /**
     * Skipped when offline; a null label uses the two-argument trackEvent.
     */
    private void sendAnalyticsEvent(Context activity, String name, String category, String label) {
        if (Utility.isNetworkAvailable(activity)) {
            if (label == null) {
                GoogleAnalyticUtil.getInstance().trackEvent(activity, name, category);
            } else {
                GoogleAnalyticUtil.getInstance().trackEvent(activity, name, category, label);
            }
        }
    }

    /**
     * Same steps as the logout entry: local tables are cleared, userId is blanked and registration
     * opens.
     */
    private void navigateToLoginPage() {
        clearDatabase();
        Utility.setSharedPrefStringData(mContext, "userId", "");
        Intent intent = new Intent(mContext, PhoneNumberRegistrationActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The credentials are written through the application context returned by CompareMain's
     * instance, not through this activity.
     */
    private void saveChannelId(UserChatChannelModel userChatChannelModel) {
        Context cmObject = CompareMain.getInstance().getApplicationContext();
        Utility.setSharedPrefStringData(cmObject, "channelId", userChatChannelModel.getChannelId());
        Utility.setSharedPrefStringData(cmObject, "emailId", userChatChannelModel.getEmailId());
        Utility.setSharedPrefStringData(cmObject, "password", userChatChannelModel.getPass());
    }

}
