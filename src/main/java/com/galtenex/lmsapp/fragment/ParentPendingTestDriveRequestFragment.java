/*
 * Pages through a list of test-drive requests for one lead each, taken from the local database,
 * and lets the user reschedule, confirm or cancel the request on the page being shown. The outer
 * fragment owns two action buttons and a chain of dialogs. Each page is a
 * PendingTestDriveRequestFragment that holds the details model for its lead. A confirm or cancel
 * first sets NEXT_FOLLOWUP_STATUS and then runs callApi, which posts a lead-sync request. The
 * parsed reply comes back through onComplete, which writes the local database, stores a reminder
 * and refreshes the heading, buttons and pager. Pages are found through the static
 * adapterFragments map, keyed by the pager's current item.
 */
package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.TutorialActivity;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.customview.CirclePageIndicatorForTestdrive;
import com.galtenex.lmsapp.customview.CustomProgressDialog;
import com.galtenex.lmsapp.customview.CustomViewPager;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.CruxCancelAppointmentApiModel;
import com.galtenex.lmsapp.model.CruxTDRescheduleApiResponseModel;
import com.galtenex.lmsapp.model.CruxTestDriveScheduleDetailsModel;
import com.galtenex.lmsapp.model.DSEListModel;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.LeadsListModelForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.LeadsListPraserForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.Utility;
import com.octo.android.robodemo.LabeledPoint;
import com.octo.android.robodemo.RoboDemo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IAsyncCaller so that the background server task hands its parsed result to onComplete
 * on this fragment. Button clicks from the layout and from the cancel-reasons dialog all go to
 * onClick.
 */
public class ParentPendingTestDriveRequestFragment extends Fragment implements View.OnClickListener, IAsyncCaller {
    public static final String TAG = "ParentPendingTestDriveRequestFragment" ;
    private DatabaseHandler databaseHandler;
    private View rootView;
    private PagerAdapter mPagerAdapter;
    /**
     * Static, so the pages and other screens can reach the pager directly. This means only one
     * pager is referenced at a time, and opening a new instance of this screen replaces it.
     */
    public static CustomViewPager mPager;
    private ImageView imgBtn1,imgBtn2;
    LinearLayout llOption1;
    LinearLayout llOption2;
    LinearLayout llOption3;
    LinearLayout llOption4;
    LinearLayout llOption5;
    LinearLayout llOption6;
    ImageView imgRB1;
    ImageView imgRB2;
    ImageView imgRB3;
    ImageView imgRB4;
    ImageView imgRB5;
    ImageView imgRB6;
    /**
     * Maps each pager position to the page fragment currently alive there. instantiateItem fills
     * it and destroyItem clears it. Every action looks up the current page here, and
     * SparseArray.get returns null for a position that has no live page.
     */
    public static SparseArray<Fragment> adapterFragments = new SparseArray<Fragment>();
    /**
     * Compared against "ScheduledTDRequest" and "PendingTDRequest" throughout. It is static and
     * set from the arguments, so it keeps the value of an earlier instance when no arguments are
     * given.
     */
    public static String mScreenType;

    /**
     * Replaced in onCreateView with the active DSE list read from the database.
     */
    public static DSEListModel dseListModel = new DSEListModel();

    private CirclePageIndicatorForTestdrive cri;
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * Only the value "RescheduleForMarkUnavailable" is checked. With that value the page list
     * comes from mSubScreenLeadIds instead of the database.
     */
    public static String mSubScreenType;
    /**
     * A comma-separated list of lead ids, parsed in onCreateView when the sub-screen type asks for
     * it.
     */
    public static String mSubScreenLeadIds;


    String userId;
    /**
     * Reset to false at the start of each lead-sync reply. It becomes true only when the reply
     * reports success for the current lead, and onComplete reads it to choose between the success
     * and failure branches.
     */
    public boolean isLeadUpdatedSuccessfully = false;
    private IAsyncCaller asyncCaller;
    /**
     * Points to the same model object as the current page. callApi sets it before the request, and
     * the JSON builder and the per-lead result handling read it later.
     */
    public CruxTestDriveScheduleDetailsModel testDriveScheduleDetailsModel;
    private TextView mTxtHeading, mTxtBtn1, mTxtBtn2;
    private LinearLayout mLlyBtns, mLlyBtn1, mLlyBtn2;
    /**
     * Set to Constants.TEST_DRIVE_SCHEDULED by the confirm dialog or to
     * Constants.TEST_DRIVE_CANCELLED by the reasons dialog, always before callApi. It becomes the
     * nextEvent sent to the server and picks the branch in onComplete. Its starting value of 0
     * matches neither branch, so a successful sync then pops the back stack.
     */
    int NEXT_FOLLOWUP_STATUS = 0;
    /**
     * Slot numbers start at 1, so slot n uses index n - 1. For example, slot "3" gives "13:00:00".
     * Slot "0" or an empty slot is treated as no slot, and a slot above 5 would throw
     * ArrayIndexOutOfBoundsException.
     */
    String[] slotTimesArr = {"09:00:00", "11:00:00", "13:00:00", "15:00:00", "17:00:00"};
    private String jsonProforma;
    /**
     * Pager item selected when the adapter is first attached.
     */
    private int pos = 0;
    /**
     * Holds one lead id per page. The adapter's count and items come from this list, so removing
     * an id and then calling notifyDataSetChanged removes that page.
     */
    private List<Integer> scheduledTDReqLeadIds = new ArrayList<>();
    /**
     * Kept so that addPageChangeListener can unregister the previous listener before adding a new
     * one, and listeners do not pile up.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Index into cancelReasonArr, set by the reason rows in onClick. It starts at 0, so submitting
     * without tapping a row sends the first reason. The field keeps its value from one dialog to
     * the next.
     */
    private int cancelOptionsSelectedIndex = 0;
    /**
     * Six reasons, matching llOption1 to llOption6 in order. The chosen text is sent as
     * testDriveCancelReason.
     */
    private String[] cancelReasonArr = {"TD Car not available", "TD Car Out of Order", "Customer address too far", "Customer can't be contacted", "Customer requested TD cancellation", "Others"};
    /**
     * Set back to 13 at the start of proceedToTestDrive. It is sent as updatedStatus and also
     * passed into the lead history insert.
     */
    private int mUpdatedStatusForCompleteOfFallowups = 13;
    /**
     * Assigned only here, so the database update always receives 0 for this value.
     */
    private int mPreviousStatusForCompleteToDisplayInOffLine = 0;
    /**
     * Assigned only here, so it is passed as 0 to Update_Lead_StatusAnd_TD_Data.
     */
    private int mFollowUpStatusForCompleteToDisplayInOffLine = 0;
    /**
     * Parses the date-plus-slot strings built elsewhere, where a scheduled date is followed by a
     * space and one of slotTimesArr. The result becomes the time of the reminder.
     */
    private SimpleDateFormat df_notification = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public ParentPendingTestDriveRequestFragment() {
        // Required empty public constructor
    }

    /**
     * Turns on the options menu and grabs the shared database handler. It also stores itself as
     * the async callback target, which insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate hands to
     * the server task.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        databaseHandler = DatabaseHandler.getInstance(getActivity());
        asyncCaller = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The root view must exist before setupUI, because setupUI looks up every view inside
            // rootView.
            rootView = inflater.inflate(R.layout.fragment_parent_pending_test_drive_request, container, false);

            ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" " + getActivity().getResources().getString(R.string.TestDriveRequest));

            // With no arguments, the three static screen fields keep whatever an earlier instance
            // left in them.
            Bundle _data = getArguments();
            if (_data != null) {
                mScreenType = _data.getString("ScreenType");
                mSubScreenType = _data.getString("SubScreenType", "");
                mSubScreenLeadIds = _data.getString("SubScreenLeadIds", "");
            }
            userId = Utility.getSharedPrefStringData(getActivity(), "userId");
            // Must run after rootView is inflated and before the heading and button views are used
            // below.
            setupUI();

            dseListModel = databaseHandler.getActiveDSEList();


            // If mScreenType is null, this throws NullPointerException. The outer catch takes it,
            // and the partly set-up view is returned.
            if(mScreenType.equals("ScheduledTDRequest")) {
                if (mSubScreenType.equals("RescheduleForMarkUnavailable")) {
                    List<Integer> list = new ArrayList<>();
                    // Empty pieces are skipped, so "12,,40" gives the ids 12 and 40. A piece that
                    // is not a number throws NumberFormatException, which the outer catch absorbs.
                    String[] arr = mSubScreenLeadIds.split("\\,");
                    for (int i = 0; i < arr.length; i++) {
                        if (!arr[i].equals("")) {
                            list.add(Integer.parseInt(arr[i]));
                        }
                    }
                    scheduledTDReqLeadIds = list;
                    // Here the count comes before the text, for example "3 " followed by the
                    // string. The other headings put the count after the text.
                    mTxtHeading.setText(scheduledTDReqLeadIds.size() + " " + getString(R.string.test_drive_has_to_be_rescheduled));
                } else {
                    // In scheduled mode without the sub-screen, the pages are every lead the
                    // database reports as scheduled.
                    scheduledTDReqLeadIds = databaseHandler.getAllTestDriveRequestDetails("SCHEDULED", Constants.TEST_DRIVE_SCHEDULED);
                    mTxtHeading.setText(getString(R.string.scheduled_test_drive_req) + scheduledTDReqLeadIds.size());
                }

                // Scheduled mode starts with button 1 labelled for rescheduling and button 2 for
                // cancelling. onClick decides what each button does by comparing these labels.
                mTxtBtn1.setText(getString(R.string.reschedule_appointment));
                mLlyBtn1.setBackgroundColor(getResources().getColor(R.color.green));
                imgBtn1.setVisibility(View.VISIBLE);

                mTxtBtn2.setText(getString(R.string.cancel_appointment));
                mTxtBtn2.setTextColor(getResources().getColor(R.color.red));
                mLlyBtn2.setBackgroundColor(getResources().getColor(R.color.gray_dialog));
                imgBtn2.setVisibility(View.GONE);
            } else {
                // Pending mode leaves both buttons as the layout defines them.
                scheduledTDReqLeadIds = databaseHandler.getAllTestDriveRequestDetails("PENDING", Constants.TEST_DRIVE_REQUESTED);
                mTxtHeading.setText(getString(R.string.pending_test_drive_req) + scheduledTDReqLeadIds.size());
            }


            Utility.showLog("inside Pending TestDrive Request Fragment", "testDrivesArrayList size " + scheduledTDReqLeadIds.size());
            // The pager is built only when there is at least one lead. Otherwise rootView is
            // replaced by the empty layout, and the views bound in setupUI belong to the discarded
            // layout.
            if (scheduledTDReqLeadIds.size() > 0) {
                try {
                    // Uses the child fragment manager, so the pages belong to this fragment's
                    // lifecycle and not to the activity's.
                    mPagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
                    mPager.setAdapter(mPagerAdapter);
                    mPagerAdapter.notifyDataSetChanged();
                    // Keeps up to three pages on each side of the current one alive. Those pages
                    // stay registered in adapterFragments.
                    mPager.setOffscreenPageLimit(3);
                    mPager.setCurrentItem(pos);
                    // The indicator is attached after the adapter, so it sees the final page
                    // count.
                    cri.setViewPager(mPager);

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Shown instead of the pager when no lead matches the selected mode.
                rootView = inflater.inflate(R.layout.empty_layout, container, false);

                TextView emptyTextV = (TextView) rootView.findViewById(R.id.txt_empty_name);
                emptyTextV.setText(Utility.getResourcesString(getActivity(), R.string.empty_pendingTestDriveRequest));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }


    /**
     * Shows the tutorial screen with one labelled point, but only while the preference flag is
     * unset. The screen-size check picks one of two branches that add the same point.
     */
    private void displayDemoIfNeeded() {
        if (!Utility.getSharedPrefBooleanData(getActivity(), Utility.PREF_KEY_PARENTLEAD_FRAGMENT)) {
            ArrayList<LabeledPoint> labeledPoints = new ArrayList<LabeledPoint>();

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            if (width <= 500 && height <= 850) {
                labeledPoints
                        .add(new LabeledPoint(getActivity(), 0.84f, 0.3f, getString(R.string.tap_favourite)));
            } else {
                labeledPoints
                        .add(new LabeledPoint(getActivity(), 0.84f, 0.3f, getString(R.string.tap_favourite)));
            }

            Intent intent = new Intent(getActivity(), TutorialActivity.class);
            intent.putExtra("from", "main");

            RoboDemo.prepareDemoActivityIntent(intent, Utility.PREF_KEY_PARENTLEAD_FRAGMENT,
                    labeledPoints);

            startActivity(intent);
            // The flag is stored right after the tutorial is launched, so the tutorial is not
            // shown again.
            Utility.setSharedPrefBooleanData(getActivity(), Utility.PREF_KEY_PARENTLEAD_FRAGMENT, true);
        }
    }


    /**
     * Binds the heading, pager, indicator and both action buttons from rootView. Both buttons send
     * their clicks to this fragment's onClick.
     */
    private void setupUI() {
        mCustomProgressDialog = new CustomProgressDialog(getActivity());
        mTxtHeading = (TextView) rootView.findViewById(R.id.txt_heading);
        mPager = (CustomViewPager) rootView.findViewById(R.id.viewpager);
        cri = (CirclePageIndicatorForTestdrive) rootView.findViewById(R.id.indicator);
        mLlyBtns = (LinearLayout)rootView.findViewById(R.id.mLlyBtns);
        mLlyBtn1 = (LinearLayout)rootView.findViewById(R.id.mLlyBtn1);
        mLlyBtn1.setOnClickListener(this);
        mTxtBtn1 = (TextView) rootView.findViewById(R.id.txtBtn1);
        imgBtn1 = (ImageView)rootView.findViewById(R.id.imgBtn1);
        mLlyBtn2 = (LinearLayout)rootView.findViewById(R.id.mLlyBtn2);
        mLlyBtn2.setOnClickListener(this);
        mTxtBtn2 = (TextView) rootView.findViewById(R.id.txtBtn2);
        imgBtn2 = (ImageView)rootView.findViewById(R.id.imgBtn2);

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the menu before inflating, so only this menu's items show while the fragment is
        // active.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }


    /**
     * Handles the two action buttons and the six cancel-reason rows. The rows only exist while the
     * reasons dialog is open, because that dialog registers them.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.mLlyBtn1:

                // Every button action needs the network. Without it, only a toast is shown.
                if (Utility.isNetworkAvailable(getActivity())) {
                    if (mScreenType.equals("ScheduledTDRequest")) {
                        // Button 1 behaves according to its current label. Under the reschedule
                        // label it calls the customer and opens the options dialog. After the
                        // reschedule option has changed the label to confirm, it goes to
                        // onConfirmClick.
                        if (mTxtBtn1.getText().toString().equals(getString(R.string.reschedule_appointment))) {
                            // The current page is cast straight to
                            // PendingTestDriveRequestFragment. This assumes the current item has a
                            // live page in adapterFragments.
                            PendingTestDriveRequestFragment defaultFragment = (PendingTestDriveRequestFragment) adapterFragments.get(mPager.getCurrentItem());
                            defaultFragment.isEditable = true;
                            // Starts a direct call with ACTION_CALL to the customer's number. Only
                            // ActivityNotFoundException is caught inside callCustomer.
                            callCustomer(defaultFragment.testDriveScheduleDetailsModel.getCustomerContactNo());
                            try {
                                // The options dialog is posted 2000 ms later, so it is built after
                                // the call screen has been launched.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showTestDriveRescheduleCancelAppointmentDialog();
                                    }
                                }, 2000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // In scheduled mode, a label other than reschedule means the
                            // reschedule option already switched button 1 to confirm.
                            onConfirmClick();
                        }
                    } else {
                        // Pending requests have no reschedule step, so button 1 always confirms.
                        onConfirmClick();
                    }

                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));

                }

                break;


            case R.id.mLlyBtn2:

                if (Utility.isNetworkAvailable(getActivity())) {
                    // Under the cancel label, button 2 asks for cancel confirmation. Under any
                    // other label it calls the customer and, after the same 2000 ms delay, shows
                    // the options dialog.
                    if (mTxtBtn2.getText().toString().equals(getString(R.string.cancel_appointment))) {
                            showTestDriveCancelConfirmationDialog();
                    } else {
                        PendingTestDriveRequestFragment defaultFragment = (PendingTestDriveRequestFragment) adapterFragments.get(mPager.getCurrentItem());
                        defaultFragment.isEditable = true;
                        callCustomer(defaultFragment.testDriveScheduleDetailsModel.getCustomerContactNo());
                        try {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showTestDriveRescheduleCancelAppointmentDialog();
                                }
                            }, 2000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));

                }
            break;
            // setRadioBtnImages runs before the index is updated, because it needs the old index
            // to uncheck the previous row.
            case R.id.llOption1:
                setRadioBtnImages(cancelOptionsSelectedIndex, 0);
                cancelOptionsSelectedIndex = 0;
                break;

            case R.id.llOption2:
                setRadioBtnImages(cancelOptionsSelectedIndex, 1);
                cancelOptionsSelectedIndex = 1;
                break;

            case R.id.llOption3:
                setRadioBtnImages(cancelOptionsSelectedIndex, 2);
                cancelOptionsSelectedIndex = 2;
                break;

            case R.id.llOption4:
                setRadioBtnImages(cancelOptionsSelectedIndex, 3);
                cancelOptionsSelectedIndex = 3;
                break;

            case R.id.llOption5:
                setRadioBtnImages(cancelOptionsSelectedIndex, 4);
                cancelOptionsSelectedIndex = 4;
                break;

            case R.id.llOption6:
                setRadioBtnImages(cancelOptionsSelectedIndex, 5);
                cancelOptionsSelectedIndex = 5;
                break;

        }
    }


    /**
     * Offers three choices: confirm, reschedule or cancel, plus two close controls. Each choice
     * checks the network again, because the dialog can stay open after the connection drops.
     */
    private void showTestDriveRescheduleCancelAppointmentDialog() {
        final Dialog testDriveRescheduleCancelAppointmentDialog = new Dialog(getActivity());
        testDriveRescheduleCancelAppointmentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        testDriveRescheduleCancelAppointmentDialog
                .setContentView(R.layout.dialog_test_drive_reschedule_cancel_appointment);
        testDriveRescheduleCancelAppointmentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        testDriveRescheduleCancelAppointmentDialog.getWindow().getAttributes().windowAnimations =
                R.style.dialog_animation;
        // The window attributes are copied first, and only the width and height are changed. The
        // dialog then fills the screen width, and its height fits the content.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = testDriveRescheduleCancelAppointmentDialog.getWindow();
        wmlp.copyFrom(window.getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);

        // set the custom dialog components - text, image and button
        final LinearLayout confirmScheduleLayout = (LinearLayout) testDriveRescheduleCancelAppointmentDialog.findViewById(R.id.ll_confirm_schedule);
        final LinearLayout rescheduleLayout = (LinearLayout) testDriveRescheduleCancelAppointmentDialog.findViewById(R.id.ll_reschedule);
        final LinearLayout cancelAppointmentLayout = (LinearLayout) testDriveRescheduleCancelAppointmentDialog.findViewById(R.id.ll_cancel_appointment);
        final TextView closeTextView = (TextView) testDriveRescheduleCancelAppointmentDialog.findViewById(R.id.txt_close);
        final ImageView closeImageView = (ImageView) testDriveRescheduleCancelAppointmentDialog.findViewById(R.id.img_close);

        // Confirmation still goes through onConfirmClick, so it is refused while no DSE is set on
        // the current page.
        confirmScheduleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utility.isNetworkAvailable(getActivity())) {
                    onConfirmClick();
                    testDriveRescheduleCancelAppointmentDialog.dismiss();
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                }
            }
        });


        // Prepares the current page for editing and then opens its slot picker. The backgrounds of
        // the date, slot, model and variant fields are cleared, and both buttons are relabelled so
        // that button 1 confirms and button 2 cancels.
        rescheduleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isNetworkAvailable(getActivity())) {
                    final Fragment fragment = adapterFragments.get(mPager.getCurrentItem());
                    // Uses the live view of the current page. The four fields are looked up by id
                    // inside the page layout.
                    ViewGroup layout = (ViewGroup) fragment.getView();
                    TextView txtDate = (TextView) layout.findViewById(R.id.txt_date);
                    TextView txtTimeSlot = (TextView) layout.findViewById(R.id.txt_time_slot);
                    TextView txtModelName = (TextView) layout.findViewById(R.id.txt_model_name);
                    TextView txtVariantname = (TextView) layout.findViewById(R.id.txt_variantname);

                    txtDate.setBackgroundColor(Color.TRANSPARENT);
                    txtTimeSlot.setBackgroundColor(Color.TRANSPARENT);
                    txtModelName.setBackgroundColor(Color.TRANSPARENT);
                    txtVariantname.setBackgroundColor(Color.TRANSPARENT);

                    // Only scheduled mode changes button 1 to confirm. Pending mode already
                    // confirms with button 1.
                    if (mScreenType.equals("ScheduledTDRequest")) {
                        mTxtBtn1.setText(getString(R.string.confirm_test_drive));
                        mLlyBtn1.setBackgroundColor(getResources().getColor(R.color.pricequote_fottor_bg));
                        imgBtn1.setVisibility(View.GONE);
                    }

                    mTxtBtn2.setText(getString(R.string.cancel_appointment));
                    mTxtBtn2.setTextColor(getResources().getColor(R.color.red));
                    mLlyBtn2.setBackgroundColor(getResources().getColor(R.color.gray_dialog));
                    imgBtn2.setVisibility(View.GONE);

                    final PendingTestDriveRequestFragment defaultFragment = (PendingTestDriveRequestFragment) fragment;
                    defaultFragment.isEditable = true;
                    // Paging stays off while the page is being edited, so the current item, and
                    // with it the page looked up later, cannot change. Each result path in
                    // onComplete turns it back on.
                    mPager.setPagingEnabled(false);
                    testDriveRescheduleCancelAppointmentDialog.dismiss();
                    defaultFragment.getSlotsAndshowSelectSlotDialog();
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                }
            }
        });

        // Leads into the same YES/NO confirmation that button 2 opens directly.
        cancelAppointmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isNetworkAvailable(getActivity())) {
                        showTestDriveCancelConfirmationDialog();
                    testDriveRescheduleCancelAppointmentDialog.dismiss();
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                }
            }
        });

        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testDriveRescheduleCancelAppointmentDialog.dismiss();
            }
        });


        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testDriveRescheduleCancelAppointmentDialog.dismiss();
            }
        });

        testDriveRescheduleCancelAppointmentDialog.show();
    }


    /**
     * A confirmation goes ahead only when the current page's model has a DSE name that is neither
     * null nor empty. Otherwise a toast asks the user to pick a DSE.
     */
    private void onConfirmClick() {
        PendingTestDriveRequestFragment defaultFragment = (PendingTestDriveRequestFragment) adapterFragments.get(mPager.getCurrentItem());
        if (defaultFragment.testDriveScheduleDetailsModel.getDseName() != null && defaultFragment.testDriveScheduleDetailsModel.getDseName().length() != 0 ) {
            showTestDriveConfirmDialog();
        } else {
            Utility.showToastMessage(getActivity(), getString(R.string.error_msg_select_dse));
        }
    }

    /**
     * Builds a "tel:" URI from the number as given and launches it from the host activity.
     */
    private void callCustomer(String phoneNumberToCall){
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phoneNumberToCall));

        try {
            getActivity().startActivity(callIntent);
        } catch (ActivityNotFoundException activityException) {
            activityException.printStackTrace();
        }
    }


    /**
     * Asks the user to confirm the cancellation. YES leads to the cancel-reasons dialog, and NO or
     * close just dismisses.
     */
    private void showTestDriveCancelConfirmationDialog() {
        final Dialog testDriveRequestDialog = new Dialog(getActivity());
        testDriveRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        testDriveRequestDialog.setContentView(R.layout.dialog_test_drive_request);
        testDriveRequestDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        testDriveRequestDialog.getWindow().getAttributes().windowAnimations =
                R.style.dialog_animation;
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = testDriveRequestDialog.getWindow();
        wmlp.copyFrom(window.getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);

        // set the custom dialog components - text, image and button
        final TextView txt_description = (TextView) testDriveRequestDialog
                .findViewById(R.id.txt_description);
        final TextView txt_ok = (TextView) testDriveRequestDialog.findViewById(R.id.txt_ok);
        final TextView txt_cancel = (TextView) testDriveRequestDialog.findViewById(R.id.txt_cancel);
        txt_ok.setText(getString(R.string.YES));
        txt_cancel.setText(getString(R.string.NO));
        txt_description.setText(getString(R.string.cancel_testdrive_appointment));

        ImageView imageView = (ImageView) testDriveRequestDialog.findViewById(R.id.img_test_drive_request_icon);
        imageView.setImageResource(R.drawable.canceling_);

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testDriveRequestDialog.dismiss();
            }
        });

        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The reasons dialog is built before this dialog is dismissed. The cancellation
                 // itself is only sent from the reasons dialog's submit.
                 showTDCancelReasonsDialog();
                 testDriveRequestDialog.dismiss();
            }
        });

        final ImageView imageCloseView = (ImageView) testDriveRequestDialog.findViewById(R.id.img_close);
        imageCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testDriveRequestDialog.dismiss();
            }
        });
        testDriveRequestDialog.show();
    }


    /**
     * The final confirmation before scheduling. OK sends the schedule through callApi, and the
     * cancel and close controls only dismiss.
     */
    private void showTestDriveConfirmDialog() {
        final Dialog testDriveRequestDialog = new Dialog(getActivity());
        testDriveRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        testDriveRequestDialog.setContentView(R.layout.dialog_test_drive_request);
        testDriveRequestDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        testDriveRequestDialog.getWindow().getAttributes().windowAnimations =
                R.style.dialog_animation;
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = testDriveRequestDialog.getWindow();
        wmlp.copyFrom(window.getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);

        // set the custom dialog components - text, image and button
        final TextView txt_description = (TextView) testDriveRequestDialog
                .findViewById(R.id.txt_description);
        final TextView txt_cancel = (TextView) testDriveRequestDialog.findViewById(R.id.txt_cancel);
        final TextView txt_ok = (TextView) testDriveRequestDialog.findViewById(R.id.txt_ok);
        txt_description.setText(getString(R.string.customer_notification));

        ImageView imageView = (ImageView) testDriveRequestDialog.findViewById(R.id.img_test_drive_request_icon);

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testDriveRequestDialog.dismiss();
            }
        });

        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isNetworkAvailable(getActivity())) {
                    // Must be set before callApi, because the request body and the handling in
                    // onComplete both read it.
                    NEXT_FOLLOWUP_STATUS = Constants.TEST_DRIVE_SCHEDULED;
                    callApi();
                    testDriveRequestDialog.dismiss();
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                }
            }
        });

        final ImageView imageCloseView = (ImageView) testDriveRequestDialog.findViewById(R.id.img_close);
        imageCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testDriveRequestDialog.dismiss();
            }
        });
        testDriveRequestDialog.show();
    }

    /**
     * Builds {"jsonMain": {userId, processFlag, jsonString, user, pass}}. jsonString carries the
     * lead id, date, slot, inventory id and DSE id of the current page. A null inventory id or DSE
     * id becomes "". If a JSONException occurs, whatever was built so far is returned.
     */
    private JSONObject getTDScheduleDataInJsonFormat(String user_id) {
        JSONObject jsonObject = new JSONObject();
        JSONObject objMain = new JSONObject();
        try {
                PendingTestDriveRequestFragment defaultFragment = (PendingTestDriveRequestFragment) adapterFragments.get(mPager.getCurrentItem());

                // The lead id comes from a static field on the page class and not from the page
                // instance.
                objMain.put("leadId", PendingTestDriveRequestFragment.tdReqLeadId);
                objMain.put("scheduledDate", defaultFragment.tdDateString);
                objMain.put("slotTime", defaultFragment.tdSlotTimeNo);
                objMain.put("inventoryId", defaultFragment.testDriveScheduleDetailsModel.getInventoryId() != null ? defaultFragment.testDriveScheduleDetailsModel.getInventoryId()
                        : "");
                objMain.put("dseId", defaultFragment.testDriveScheduleDetailsModel.getDseId() != null ? defaultFragment.testDriveScheduleDetailsModel.getDseId()
                        : "");

            JSONObject data = new JSONObject();
            data.put("userId", user_id);
            // Sends processFlag 2 for scheduled requests and 1 for anything else.
            if(mScreenType.equals("ScheduledTDRequest")) {
                data.put("processFlag", 2);
            } else
                data.put("processFlag", 1);

            data.put("jsonString", objMain);
            data.put("user", "<API_USER>");
            try {
                // UTF-8 is a charset Java guarantees, so the catch exists only because
                // URLEncoder.encode declares the exception.
                data.put("pass", URLEncoder.encode("<API_PASSWORD>", "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            jsonObject.put("jsonMain", data);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return jsonObject;

    }

    /**
     * Reads the result type to decide which request finished. Reschedule and cancel-appointment
     * replies update the database and the pager directly. A lead-sync reply goes through the
     * per-lead result handling first. A null or unknown result falls through to the error toast.
     */
    @Override
    public void onComplete(Model modelPojo) {
        if (modelPojo instanceof CruxTDRescheduleApiResponseModel) {
            // On failure the server message is shown, paging is turned back on, and the button for
            // this mode gets its default label and colour again.
            if (!modelPojo.isStatus()) {
                Utility.showToastMessage(getActivity(), modelPojo.getMessage());
                mPager.setPagingEnabled(true);
                if (mScreenType.equals("ScheduledTDRequest")) {
                    imgBtn1.setVisibility(View.VISIBLE);
                    mTxtBtn1.setText(getString(R.string.reschedule_appointment));
                    mLlyBtn1.setBackgroundColor(getResources().getColor(R.color.green));
                } else if(mScreenType.equals("PendingTDRequest")) {
                    imgBtn2.setVisibility(View.VISIBLE);
                    mTxtBtn2.setText(getString(R.string.call_customer_to_schedule));
                    mTxtBtn2.setTextColor(getResources().getColor(R.color.White));
                    mLlyBtn2.setBackgroundColor(getResources().getColor(R.color.green));
                }
            } else {
                // The position is captured before anything is removed, because the list and the
                // pager shift once the page goes.
                int currentPosition = mPager.getCurrentItem();
                PendingTestDriveRequestFragment defaultFragment = (PendingTestDriveRequestFragment) adapterFragments.get(mPager.getCurrentItem());
                boolean isTestDriveRequestUpdated = databaseHandler.updateLeadDataOnTestDriveReschedule(defaultFragment.testDriveScheduleDetailsModel);

                if (isTestDriveRequestUpdated) {
                    Utility.showToastMessage(getActivity(), getString(R.string.test_drive_schedule_confirmed));
                    boolean moved = false;
                    // && binds tighter than ||, so this means (scheduled and
                    // RescheduleForMarkUnavailable) or pending. Only plain scheduled mode keeps
                    // the page, since the lead stays scheduled.
                    if (mScreenType.equals("ScheduledTDRequest") && mSubScreenType.equals("RescheduleForMarkUnavailable") || mScreenType.equals("PendingTDRequest")) {
                        mPager.removeView(defaultFragment.getView());
                        // Removes by index, not by value. For example, ids [5, 8, 9] at position 1
                        // become [5, 9].
                        scheduledTDReqLeadIds.remove(currentPosition);
                        moved = true;
                    }

                    // When the pager has no child views left, the list is finished and this screen
                    // is popped.
                    if (mPager.getChildCount() == 0) {
                        getFragmentManager().popBackStackImmediate();
                    } else {
                        mPager.setPagingEnabled(true);
                        if (mScreenType.equals("ScheduledTDRequest")) {
                            if (mSubScreenType.equals("RescheduleForMarkUnavailable")) {
                                mTxtHeading.setText(scheduledTDReqLeadIds.size() + " " + getString(R.string.test_drive_has_to_be_rescheduled));
                            } else {
                                mTxtHeading.setText(getString(R.string.scheduled_test_drive_req) + scheduledTDReqLeadIds.size());
                            }
                            imgBtn1.setVisibility(View.VISIBLE);
                            mTxtBtn1.setText(getString(R.string.reschedule_appointment));
                            mLlyBtn1.setBackgroundColor(getResources().getColor(R.color.green));
                        } else if (mScreenType.equals("PendingTDRequest")) {
                            mTxtHeading.setText(getString(R.string.pending_test_drive_req) + scheduledTDReqLeadIds.size());
                            imgBtn2.setVisibility(View.VISIBLE);
                            mTxtBtn2.setText(getString(R.string.call_customer_to_schedule));
                            mTxtBtn2.setTextColor(getResources().getColor(R.color.White));
                            mLlyBtn2.setBackgroundColor(getResources().getColor(R.color.green));
                        }

                        // The adapter is notified before the current item is set, so the new count
                        // is in place. Position 0 stays at 0, and any later position p moves to p
                        // - 1. For example, removing page 2 shows page 1. The final branch covers
                        // a negative position.
                        mPagerAdapter.notifyDataSetChanged();
                        if (moved) {
                            if (currentPosition == 0) {
                                mPager.setCurrentItem(currentPosition, true);
                            } else if (currentPosition > 0) {
                                mPager.setCurrentItem(currentPosition - 1, true);
                            } else {
                                mPager.setCurrentItem(1, true);
                            }
                        }
                        // Reattached so the indicator redraws its dots for the new page count.
                        cri.setViewPager(mPager);
                    }
                } else {
                    mPager.setPagingEnabled(true);
                }
            }
        } else if (modelPojo instanceof CruxCancelAppointmentApiModel) {
            // Same recovery as the failed reschedule, except that in pending mode the text colour
            // of button 2 is left unchanged.
            if (!modelPojo.isStatus()) {
                Utility.showToastMessage(getActivity(), modelPojo.getMessage());
                mPager.setPagingEnabled(true);
                if (mScreenType.equals("ScheduledTDRequest")) {
                    imgBtn1.setVisibility(View.VISIBLE);
                    mTxtBtn1.setText(getString(R.string.reschedule_appointment));
                    mLlyBtn1.setBackgroundColor(getResources().getColor(R.color.green));
                } else if(mScreenType.equals("PendingTDRequest")) {
                    imgBtn2.setVisibility(View.VISIBLE);
                    mTxtBtn2.setText(getString(R.string.call_customer_to_schedule));
                    mLlyBtn2.setBackgroundColor(getResources().getColor(R.color.green));
                }
            } else {
                int currentPosition = mPager.getCurrentItem();
                PendingTestDriveRequestFragment defaultFragment = (PendingTestDriveRequestFragment) adapterFragments.get(mPager.getCurrentItem());
                // The database cancel is keyed by the lead id turned into a string.
                boolean isTestDriveRequestUpdated = databaseHandler.cancelTestDrive(defaultFragment.testDriveScheduleDetailsModel.getLeadId() + "");

                if (isTestDriveRequestUpdated) {
                    // A cancellation always removes the current page, whatever the screen or
                    // sub-screen type.
                    mPager.removeView(defaultFragment.getView());
                    scheduledTDReqLeadIds.remove(currentPosition);
                    Utility.showToastMessage(getActivity(), getString(R.string.test_drive_has_been_cancelled));

                    if (mPager.getChildCount() == 0) {
                        getFragmentManager().popBackStackImmediate();
                    } else {
                        mPager.setPagingEnabled(true);
                        if (mScreenType.equals("ScheduledTDRequest")) {
                            if (mSubScreenType.equals("RescheduleForMarkUnavailable")) {
                                mTxtHeading.setText(scheduledTDReqLeadIds.size() + " " + getString(R.string.test_drive_has_to_be_rescheduled));
                            } else {
                                mTxtHeading.setText(getString(R.string.scheduled_test_drive_req) + scheduledTDReqLeadIds.size());
                            }
                            imgBtn1.setVisibility(View.VISIBLE);
                            mTxtBtn1.setText(getString(R.string.reschedule_appointment));
                            mLlyBtn1.setBackgroundColor(getResources().getColor(R.color.green));
                        } else if (mScreenType.equals("PendingTDRequest")) {
                            mTxtHeading.setText(getString(R.string.pending_test_drive_req) + scheduledTDReqLeadIds.size());
                            imgBtn2.setVisibility(View.VISIBLE);
                            mTxtBtn2.setText(getString(R.string.call_customer_to_schedule));
                            mLlyBtn2.setBackgroundColor(getResources().getColor(R.color.green));
                        }

                        mPagerAdapter.notifyDataSetChanged();
                        // Same position rule as after a reschedule: stay on 0, or step back one
                        // page.
                        if (currentPosition == 0) {
                            mPager.setCurrentItem(currentPosition, true);
                        } else if (currentPosition > 0) {
                            mPager.setCurrentItem(currentPosition - 1, true);
                        } else {
                            mPager.setCurrentItem(1, true);
                        }
                        cri.setViewPager(mPager);
                    }
                } else {
                    mPager.setPagingEnabled(true);
                }
            }
        } else if (modelPojo instanceof LeadsListModelForInsertingAndGettingUpdatedLeads) {
            // Reply to the lead-sync request sent by
            // insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate. It carries one result per
            // submitted lead and a list of leads changed on the server.
            LeadsListModelForInsertingAndGettingUpdatedLeads updatedLeads = (LeadsListModelForInsertingAndGettingUpdatedLeads) modelPojo;
            isLeadUpdatedSuccessfully = false;
            if(updatedLeads != null && updatedLeads.getResponseForInsertingLeadsArrayList() != null && updatedLeads.getResponseForInsertingLeadsArrayList().size() > 0) {
                updateLmsKeyForSuccessfulInsertOfUpdatedLeads(updatedLeads);
            }
            // Server-side lead changes are stored even when the request for the current lead
            // failed.
            insertLeadsInSqlite(updatedLeads);

            // isLeadUpdatedSuccessfully is set to true only in
            // updateLmsKeyForSuccessfulInsertOfUpdatedLeads. When the response carries no entry
            // for the current lead, it stays false.
            if(isLeadUpdatedSuccessfully) {
                // A confirmed schedule leaves the page in place and changes its status text. The
                // list length, and so the heading count, stays the same.
                if (NEXT_FOLLOWUP_STATUS == Constants.TEST_DRIVE_SCHEDULED) {
                    PendingTestDriveRequestFragment defaultFragment = (PendingTestDriveRequestFragment) adapterFragments.get(mPager.getCurrentItem());
                    boolean isTestDriveRequestUpdated = databaseHandler.updateLeadDataOnTestDriveReschedule(defaultFragment.testDriveScheduleDetailsModel);

                    if (isTestDriveRequestUpdated) {
                        Utility.showToastMessage(getActivity(), getString(R.string.test_drive_schedule_confirmed));

                        mPager.setPagingEnabled(true);
                        if (mScreenType.equals("ScheduledTDRequest")) {
                            if (mSubScreenType.equals("RescheduleForMarkUnavailable")) {
                                mTxtHeading.setText(scheduledTDReqLeadIds.size() + " " + getString(R.string.test_drive_has_to_be_rescheduled));
                            } else {
                                mTxtHeading.setText(getString(R.string.scheduled_test_drive_req) + scheduledTDReqLeadIds.size());
                            }
                            imgBtn1.setVisibility(View.VISIBLE);
                            mTxtBtn1.setText(getString(R.string.reschedule_appointment));
                            mLlyBtn1.setBackgroundColor(getResources().getColor(R.color.green));
                        } else if (mScreenType.equals("PendingTDRequest")) {
                            mTxtHeading.setText(getString(R.string.pending_test_drive_req) + scheduledTDReqLeadIds.size());
                            imgBtn2.setVisibility(View.VISIBLE);
                            mTxtBtn2.setText(getString(R.string.call_customer_to_schedule));
                            mTxtBtn2.setTextColor(getResources().getColor(R.color.White_gray));
                            mLlyBtn2.setBackgroundColor(getResources().getColor(R.color.green));
                        }

                        mPagerAdapter.notifyDataSetChanged();
                        // Writes straight into the page's status view, which addPageChangeListener
                        // later reads to recognise cancelled pages.
                        defaultFragment.mTxtTDStatus.setText(getString(R.string.test_drive_scheduled));
                    } else {
                        mPager.setPagingEnabled(true);
                    }
                } else if (NEXT_FOLLOWUP_STATUS == Constants.TEST_DRIVE_CANCELLED) {
                    PendingTestDriveRequestFragment defaultFragment = (PendingTestDriveRequestFragment) adapterFragments.get(mPager.getCurrentItem());
                    boolean isTestDriveRequestCancelled = databaseHandler.cancelTestDrive(defaultFragment.testDriveScheduleDetailsModel.getLeadId() + "");

                    if (isTestDriveRequestCancelled) {
                        Utility.showToastMessage(getActivity(), getString(R.string.test_drive_has_been_cancelled));
                        mPager.setPagingEnabled(true);
                        if (mScreenType.equals("ScheduledTDRequest")) {
                            if (mSubScreenType.equals("RescheduleForMarkUnavailable")) {
                                mTxtHeading.setText(scheduledTDReqLeadIds.size() + " " + getString(R.string.test_drive_has_to_be_rescheduled));
                            } else {
                                mTxtHeading.setText(getString(R.string.scheduled_test_drive_req) + (scheduledTDReqLeadIds.size() - 1));
                            }
                            imgBtn1.setVisibility(View.VISIBLE);
                            mTxtBtn1.setText(getString(R.string.reschedule_appointment));
                            mLlyBtn1.setBackgroundColor(getResources().getColor(R.color.green));
                        } else if (mScreenType.equals("PendingTDRequest")) {
                            mTxtHeading.setText(getString(R.string.pending_test_drive_req) + (scheduledTDReqLeadIds.size() - 1));
                            imgBtn2.setVisibility(View.VISIBLE);
                            mTxtBtn2.setText(getString(R.string.call_customer_to_schedule));
                            mLlyBtn2.setBackgroundColor(getResources().getColor(R.color.green));
                        }

                        // The status text set here is the marker that the page listener compares
                        // against to hide the buttons.
                        defaultFragment.mTxtTDStatus.setText(getString(R.string.test_drive_cancelled));
                        // Each cancellation through this path replaces the page listener, which
                        // hides the buttons on pages already marked cancelled.
                        addPageChangeListener();
                        // Hides the action buttons for the page now showing. The listener
                        // registered just above brings them back on pages that are not cancelled.
                        mLlyBtns.setVisibility(View.GONE);
                    } else {
                        mPager.setPagingEnabled(true);
                    }
                } else {
                    // A successful sync with neither status set has nothing to refresh, so the
                    // screen is popped.
                    getFragmentManager().popBackStackImmediate();
                }
            } else {
                // When the server did not accept the current lead, paging is turned back on and
                // the mode's button gets its default look. The page itself stays unchanged.
                if (NEXT_FOLLOWUP_STATUS == Constants.TEST_DRIVE_SCHEDULED) {
                    mPager.setPagingEnabled(true);
                    if (mScreenType.equals("ScheduledTDRequest")) {
                        imgBtn1.setVisibility(View.VISIBLE);
                        mTxtBtn1.setText(getString(R.string.reschedule_appointment));
                        mLlyBtn1.setBackgroundColor(getResources().getColor(R.color.green));
                    } else if (mScreenType.equals("PendingTDRequest")) {
                        imgBtn2.setVisibility(View.VISIBLE);
                        mTxtBtn2.setText(getString(R.string.call_customer_to_schedule));
                        mTxtBtn2.setTextColor(getResources().getColor(R.color.White_gray));
                        mLlyBtn2.setBackgroundColor(getResources().getColor(R.color.green));
                    }
                } else if (NEXT_FOLLOWUP_STATUS == Constants.TEST_DRIVE_CANCELLED) {
                    mPager.setPagingEnabled(true);
                    if (mScreenType.equals("ScheduledTDRequest")) {
                        imgBtn1.setVisibility(View.VISIBLE);
                        mTxtBtn1.setText(getString(R.string.reschedule_appointment));
                        mLlyBtn1.setBackgroundColor(getResources().getColor(R.color.green));
                    } else if (mScreenType.equals("PendingTDRequest")) {
                        imgBtn2.setVisibility(View.VISIBLE);
                        mTxtBtn2.setText(getString(R.string.call_customer_to_schedule));
                        mTxtBtn2.setTextColor(getResources().getColor(R.color.White_gray));
                        mLlyBtn2.setBackgroundColor(getResources().getColor(R.color.green));
                    }
                }
            }
            // The progress dialog shown in callApi is closed here, once the sync reply has been
            // handled.
            mCustomProgressDialog.dismissProgress();
        } else {
            mCustomProgressDialog.dismissProgress();
            Utility.showToastMessage(getActivity(), getString(R.string.error_msg));
        }
    }

    /**
     * Builds the six-option reasons dialog. Each row is wired to this fragment's onClick, and the
     * imgRB fields are pointed at this dialog's views, so setRadioBtnImages changes the dialog
     * that is open. Submit sends the cancellation with the reason selected by then.
     */
    private void showTDCancelReasonsDialog() {
        final Dialog testDriveRequestDialog = new Dialog(getActivity());
        testDriveRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        testDriveRequestDialog.setContentView(R.layout.dialog_cancel_reasons);
        testDriveRequestDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        testDriveRequestDialog.getWindow().getAttributes().windowAnimations =
                R.style.dialog_animation;
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = testDriveRequestDialog.getWindow();
        wmlp.copyFrom(window.getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);


        llOption1 = (LinearLayout) testDriveRequestDialog
                .findViewById(R.id.llOption1);
        llOption1.setOnClickListener(this);
        imgRB1 = (ImageView) testDriveRequestDialog
                .findViewById(R.id.imgRB1);

        llOption2 = (LinearLayout) testDriveRequestDialog
                .findViewById(R.id.llOption2);
        llOption2.setOnClickListener(this);
        imgRB2 = (ImageView) testDriveRequestDialog
                .findViewById(R.id.imgRB2);

        llOption3 = (LinearLayout) testDriveRequestDialog
                .findViewById(R.id.llOption3);
        llOption3.setOnClickListener(this);
        imgRB3 = (ImageView) testDriveRequestDialog
                .findViewById(R.id.imgRB3);

        llOption4 = (LinearLayout) testDriveRequestDialog
                .findViewById(R.id.llOption4);
        llOption4.setOnClickListener(this);
        imgRB4 = (ImageView) testDriveRequestDialog
                .findViewById(R.id.imgRB4);

        llOption5 = (LinearLayout) testDriveRequestDialog
                .findViewById(R.id.llOption5);
        llOption5.setOnClickListener(this);
        imgRB5 = (ImageView) testDriveRequestDialog
                .findViewById(R.id.imgRB5);

        llOption6 = (LinearLayout) testDriveRequestDialog
                .findViewById(R.id.llOption6);
        llOption6.setOnClickListener(this);
        imgRB6 = (ImageView) testDriveRequestDialog
                .findViewById(R.id.imgRB6);

        final TextView txtSubmit = (TextView) testDriveRequestDialog
                .findViewById(R.id.txtSubmit);

        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isNetworkAvailable(getActivity())) {
                    // Set before callApi, so the request carries the cancel event and the reason
                    // text, and onComplete takes the cancelled branch.
                    NEXT_FOLLOWUP_STATUS = Constants.TEST_DRIVE_CANCELLED;
                    callApi();
                    testDriveRequestDialog.dismiss();
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                }
            }
        });

        final ImageView imageCloseView = (ImageView) testDriveRequestDialog
                .findViewById(R.id.img_close);
        imageCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testDriveRequestDialog.dismiss();
            }
        });
        testDriveRequestDialog.show();

    }

    /**
     * Unchecks the image at oldPos, then checks the one at newPos. Values outside 0 to 5 match no
     * case and are ignored. Passing the same index twice unchecks the row and then checks it
     * again.
     */
    private void setRadioBtnImages(int oldPos, int newPos) {
        switch (oldPos) {
            case 0:
                imgRB1.setImageResource(R.drawable.top_uncheck);
                break;
            case 1:
                imgRB2.setImageResource(R.drawable.top_uncheck);
                break;
            case 2:
                imgRB3.setImageResource(R.drawable.top_uncheck);
                break;
            case 3:
                imgRB4.setImageResource(R.drawable.top_uncheck);
                break;
            case 4:
                imgRB5.setImageResource(R.drawable.top_uncheck);
                break;
            case 5:
                imgRB6.setImageResource(R.drawable.top_uncheck);
                break;
        }

        switch (newPos) {
            case 0:
                imgRB1.setImageResource(R.drawable.top_check);
                break;
            case 1:
                imgRB2.setImageResource(R.drawable.top_check);
                break;
            case 2:
                imgRB3.setImageResource(R.drawable.top_check);
                break;
            case 3:
                imgRB4.setImageResource(R.drawable.top_check);
                break;
            case 4:
                imgRB5.setImageResource(R.drawable.top_check);
                break;
            case 5:
                imgRB6.setImageResource(R.drawable.top_check);
                break;
        }

    }

    /**
     * Asks the current page to fill its address data and then shares its model through
     * testDriveScheduleDetailsModel. The request starts only when the customer address is not
     * empty. Otherwise the method returns with no progress dialog and no message.
     */
    private void callApi(){
        final PendingTestDriveRequestFragment defaultFragment = (PendingTestDriveRequestFragment) adapterFragments.get(mPager.getCurrentItem());
        defaultFragment.setAddressData();
        testDriveScheduleDetailsModel = defaultFragment.testDriveScheduleDetailsModel;

        if (!Utility.isValueNullOrEmpty(testDriveScheduleDetailsModel.getCustomerAddress())) {
            mCustomProgressDialog.showProgress();
            String dateTime = "";
            if(testDriveScheduleDetailsModel.getTdScheduledDate() != null && testDriveScheduleDetailsModel.getTdScheduledSlotTime() != null && !testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("") && !testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("0")) {
                // For example, a date with slot "2" gives that date followed by " 11:00:00".
                // Without a usable slot, the next scheduled date is used, or the last scheduled
                // date when the next one is null.
                dateTime = testDriveScheduleDetailsModel.getTdScheduledDate() + " " + slotTimesArr[Integer.parseInt(testDriveScheduleDetailsModel.getTdScheduledSlotTime()) - 1];
            } else {
                dateTime = testDriveScheduleDetailsModel.getNextScheduledDate() != null ? testDriveScheduleDetailsModel.getNextScheduledDate() : testDriveScheduleDetailsModel.getLastScheduledDate();
            }
                proceedToTestDrive(dateTime);
        }
    }

    /**
     * Resets the status sent as updatedStatus, then starts the sync only with a non-empty userId
     * and a network connection. Every other outcome, including an exception, closes the progress
     * dialog that callApi opened.
     */
    private void proceedToTestDrive(String  DATE_TIME){
        mUpdatedStatusForCompleteOfFallowups = 13;

        try {

            if (userId != null && userId.length() > 0) {
                if (Utility.isNetworkAvailable(getActivity())) {
                    insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
                } else {
                    mCustomProgressDialog.dismissProgress();
                }
            } else {
                mCustomProgressDialog.dismissProgress();
            }

        } catch (Exception e) {
            e.printStackTrace();
            mCustomProgressDialog.dismissProgress();
            Utility.showToastMessage(getActivity(), getString(R.string.error_msg));
        }

    }


    /**
     * Builds the POST parameters for the lead-sync call and runs it in the background with the
     * lead-list parser. The parsed model reaches onComplete through asyncCaller.
     */
    private void insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate() {
        String dealer_mobile_number = Utility.getSharedPrefStringData(getActivity(), "dealer_mobileNo");
        // The stored last-updated date is sent so the reply can carry the leads changed on the
        // server, which insertLeadsInSqlite then writes.
        String last_updated_date = Utility.getSharedPrefStringData(getActivity(), "last_updated_date");

        JSONArray jsonArrayLmsIdWithSuccess_Failure = getUpdatedLeadDataInJsonFormat();

        HashMap<String, String> map = new HashMap<String, String>();

        map.put("parameter", "getSynchronizeLmsWebAndAppLeadsUpdate");

        map.put("user", "<API_USER>");
        map.put("pass", "<API_PASSWORD>");
        map.put("user_id", userId);
        map.put("MobileNo", dealer_mobile_number);
        map.put("last_updated_date", last_updated_date);
        // The per-lead updates go as one JSON array string. The array is empty when the builder
        // skipped the current lead.
        map.put("jsonString", jsonArrayLmsIdWithSuccess_Failure.toString());
        try {
            // The app version name comes from the package manager. When the lookup fails, the
            // parameter is left out.
            String appVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            map.put("appVersionName", appVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        LeadsListPraserForInsertingAndGettingUpdatedLeads praser = new LeadsListPraserForInsertingAndGettingUpdatedLeads();

        Utility.execute(new ServerIntractorAsync(getActivity(), getActivity().getResources()
                .getString(R.string.please_wait), false,
                ApiUtility.HOME_URL_LMS, map, APIConstants.REQUEST_TYPE.POST, asyncCaller,
                praser));
    }


    private JSONArray getUpdatedLeadDataInJsonFormat() {
        // If any lead updates are still queued in the database, the array goes out empty. The
        // reply then has no result for this lead, and onComplete takes the failure branch.
        ArrayList<LeadHistoryModel> singleLeadDetailsArrayList = (ArrayList<LeadHistoryModel>) databaseHandler.Get_Leads_For_InsertUpdatedLeadsInLms();
        JSONArray jsonArray = new JSONArray();

        // The current test drive is sent only when no other lead updates are pending
        if (singleLeadDetailsArrayList.size() == 0) {
            int nextEvent = NEXT_FOLLOWUP_STATUS;
            // The same date-and-slot rule as in callApi, except that it falls back only to the
            // next scheduled date.
            String lastScheduleDate = testDriveScheduleDetailsModel.getTdScheduledDate() != null && testDriveScheduleDetailsModel.getTdScheduledSlotTime() != null && !testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("") && !testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("0") ? testDriveScheduleDetailsModel.getTdScheduledDate() + " " + slotTimesArr[Integer.parseInt(testDriveScheduleDetailsModel.getTdScheduledSlotTime()) - 1] : testDriveScheduleDetailsModel.getNextScheduledDate();
            String date = Utility.getDateTime();
            // The lead id is sent as lms_key, and the per-lead results in the reply are matched
            // against this value.
            int lmsKey = testDriveScheduleDetailsModel.getLeadId();
            int updatedStatus = mUpdatedStatusForCompleteOfFallowups;
            databaseHandler.GetLeadUniqueValuesToInsertInLms(lmsKey);
            String testDriveCompleteAddress = testDriveScheduleDetailsModel.getCustomerAddress();

            JSONObject JSONObject = new JSONObject();
            try {
                JSONObject.put("requestUser", Utility.getSharedPrefStringData(getActivity(), "userId"));
                JSONObject.put("lms_key", lmsKey);
                Utility.showLog("updatedStatusForCompleteOfFallowups","updatedStatus: "+updatedStatus);
                JSONObject.put("updatedStatus", updatedStatus);
                JSONObject.put("nextEvent", nextEvent);
                JSONObject.put("updateBy", "From App");
                JSONObject.put("comments", validateString(""));
                JSONObject.put("scheduleDate", validateString(lastScheduleDate));
                JSONObject.put("updateDateByApp", validateString(date));
                JSONObject.put("uniqueLeadIdInApp", 0);
                JSONObject.put("testdrive_carScheduledDate", testDriveScheduleDetailsModel.getTdScheduledDate());
                JSONObject.put("testdrive_slotTime", testDriveScheduleDetailsModel.getTdScheduledSlotTime());
                JSONObject.put("testdrive_carInventoryId", testDriveScheduleDetailsModel.getInventoryId() == null ? "" : testDriveScheduleDetailsModel.getInventoryId());
                JSONObject.put("testdrive_processFlag", "1");
                JSONObject.put("testdrive_dse_id", testDriveScheduleDetailsModel.getDseId());

                // Requested, scheduled and 98 events carry the address with latitude and
                // longitude. A cancellation carries the address and the reason text. Any other
                // event sends neither.
                if (nextEvent == Constants.TEST_DRIVE_REQUESTED || nextEvent == Constants.TEST_DRIVE_SCHEDULED || nextEvent == 98) {
                    JSONObject.put("testDriveAddress", ""+validateString(testDriveCompleteAddress));
                    JSONObject.put("testDriveLatitude", ""+testDriveScheduleDetailsModel.getLatitude() );
                    JSONObject.put("testDriveLongitude", ""+testDriveScheduleDetailsModel.getLongitude() );
                } else if (nextEvent == Constants.TEST_DRIVE_CANCELLED) {
                    JSONObject.put("testDriveAddress", ""+validateString(testDriveCompleteAddress));
                    // Reads the reason at the selected index, which always lies within the six
                    // entries because only onClick sets it, to a value from 0 to 5.
                    JSONObject.put("testDriveCancelReason",  cancelReasonArr[cancelOptionsSelectedIndex]);
                }

                jsonArray.put(JSONObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArray;
    }



    /**
     * Turns null or empty text into "", so those JSON fields are never missing or null.
     */
    private String validateString(String value) {

        if(Utility.isValueNullOrEmpty(value)) {
            value = "";
        }

        return  value;
    }


    /**
     * Walks the per-lead results of the sync reply. Only the entry whose key equals the current
     * lead's id updates the lead, the reminder and the history, and sets
     * isLeadUpdatedSuccessfully. Every successful entry also marks its history row with "n".
     * leadHistoryId is reset to -1 each time round, so an entry for another lead marks the row
     * with -1.
     */
    private void updateLmsKeyForSuccessfulInsertOfUpdatedLeads(LeadsListModelForInsertingAndGettingUpdatedLeads updatedLeads) {
        Utility.showLog("updateLmsKeyForSuccessfulInsertOfUpdatedLeads size", "size: "+updatedLeads.getResponseForInsertingLeadsArrayList().size());
        if(updatedLeads != null) {
            for (int i = 0; i < updatedLeads.getResponseForInsertingLeadsArrayList().size(); i++) {
                long leadHistoryId = -1;
                if (updatedLeads.getResponseForInsertingLeadsArrayList().get(i).getLmsKeyForInsert() == testDriveScheduleDetailsModel.getLeadId()) {
                    if (updatedLeads.getResponseForInsertingLeadsArrayList().get(i).getStatusForInsert().equalsIgnoreCase("success")) {
                    // The old sub-status is read before setSubStatus overwrites it with the new
                    // event. The choice of update below depends on it.
                    int previousStatus = testDriveScheduleDetailsModel.getSubStatus();
                    testDriveScheduleDetailsModel.setSubStatus(NEXT_FOLLOWUP_STATUS);
                    int LeadId = testDriveScheduleDetailsModel.getId();
                    String dateTime = "";
                    if(testDriveScheduleDetailsModel.getTdScheduledDate() != null && testDriveScheduleDetailsModel.getTdScheduledSlotTime() != null && !testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("") && !testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("0")) {
                        dateTime = testDriveScheduleDetailsModel.getTdScheduledDate() + " " + slotTimesArr[Integer.parseInt(testDriveScheduleDetailsModel.getTdScheduledSlotTime()) - 1];
                    } else {
                        dateTime = testDriveScheduleDetailsModel.getNextScheduledDate();
                    }
                    // Only a confirmed schedule stores a reminder. It parses the date and slot
                    // with df_notification, builds text from the customer, the car model and the
                    // time, and saves it. A parse failure skips the reminder but not the database
                    // update.
                    if (NEXT_FOLLOWUP_STATUS == Constants.TEST_DRIVE_SCHEDULED) {
                        try {
                            Calendar scheduleCalendar = Calendar.getInstance();
                            scheduleCalendar.setTime(df_notification.parse(dateTime));

                            // Each consumer gets its own clone, so the time formatting cannot
                            // change the calendar that is stored.
                            Calendar clone = (Calendar) scheduleCalendar.clone();
                            String notificationText = getString(R.string.test_drive_for) + testDriveScheduleDetailsModel.getCustomerName() + ", "+ testDriveScheduleDetailsModel.getCarModelName()+ getString(R.string.at)+Utility.getTime((Calendar) clone.clone());

                            Utility.passHourlyAndScheduleCallBackDataToDatabase(getActivity(), testDriveScheduleDetailsModel.getId(), clone, notificationText, NEXT_FOLLOWUP_STATUS);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // When the old sub-status is a real status other than callback, home visit or
                    // dealership visit, it is recorded as the previous status. For those three and
                    // for 0, the lead's main status is recorded instead. Both branches write the
                    // same schedule, address and DSE data.
                    if (previousStatus != Constants.CALLBACK && previousStatus != Constants.HOME_VISIT && previousStatus != Constants.DEALERSHIP_VISIT && previousStatus != 0) {
                        boolean isLeadStatusUpdate = databaseHandler.Update_Lead_StatusAnd_TD_Data(LeadId, dateTime, previousStatus, NEXT_FOLLOWUP_STATUS, testDriveScheduleDetailsModel.getNextScheduledDate(), testDriveScheduleDetailsModel.getCustomerAddress(),
                                Utility.getDateTime(), null, null, "", null, Constants.IS_NEW, "y", 0, mPreviousStatusForCompleteToDisplayInOffLine,
                                mFollowUpStatusForCompleteToDisplayInOffLine, testDriveScheduleDetailsModel.getDseId(), testDriveScheduleDetailsModel.getDseName(), testDriveScheduleDetailsModel.getTdScheduledDate(),
                                testDriveScheduleDetailsModel.getTdScheduledSlotTime(), testDriveScheduleDetailsModel.getInventoryId());

                        // The returned history row id is used further down to mark that row once
                        // this entry counts as a success.
                        leadHistoryId = Utility.insertUpdatedLeadHistory(getActivity(), isLeadStatusUpdate, LeadId, previousStatus, NEXT_FOLLOWUP_STATUS, "", testDriveScheduleDetailsModel.getDseName(), dateTime,
                                testDriveScheduleDetailsModel.getLeadId(), "y", mUpdatedStatusForCompleteOfFallowups);

                    } else {
                        boolean isLeadStatusUpdate = databaseHandler.Update_Lead_StatusAnd_TD_Data(LeadId, dateTime, testDriveScheduleDetailsModel.getStatus(), NEXT_FOLLOWUP_STATUS, testDriveScheduleDetailsModel.getNextScheduledDate(),
                                testDriveScheduleDetailsModel.getCustomerAddress(), Utility.getDateTime(), null, null, "", null, Constants.IS_NEW, "y", 0,
                                mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine, testDriveScheduleDetailsModel.getDseId(), testDriveScheduleDetailsModel.getDseName(), testDriveScheduleDetailsModel.getTdScheduledDate(),
                                testDriveScheduleDetailsModel.getTdScheduledSlotTime(), testDriveScheduleDetailsModel.getInventoryId());

                        leadHistoryId = Utility.insertUpdatedLeadHistory(getActivity(), isLeadStatusUpdate, LeadId, testDriveScheduleDetailsModel.getStatus(), NEXT_FOLLOWUP_STATUS, "", testDriveScheduleDetailsModel.getDseName(), dateTime,
                                testDriveScheduleDetailsModel.getLeadId(), "y", mUpdatedStatusForCompleteOfFallowups);
                    }
                        isLeadUpdatedSuccessfully = true;
                    } else {
                        // Any rejection clears the success flag. One known server message about
                        // past dates is replaced with shorter wording, and any other message is
                        // shown as it is.
                        isLeadUpdatedSuccessfully = false;
                        if( updatedLeads.getResponseForInsertingLeadsArrayList().get(i).getMessage().equalsIgnoreCase("please specify proper scheduleDate. car could be scheduled for current or future dates.") ){
                            Utility.showToastMessage(getActivity(),"Please specify a current or future scheduled date");
                            Utility.showToastMessage(getActivity(),"Please specify a current or future scheduled date");
                        }else {
                            Utility.showToastMessage(getActivity(), updatedLeads.getResponseForInsertingLeadsArrayList().get(i).getMessage());
                            Utility.showToastMessage(getActivity(), updatedLeads.getResponseForInsertingLeadsArrayList().get(i).getMessage());
                        }
                    }
                }

                if (updatedLeads.getResponseForInsertingLeadsArrayList().get(i).getStatusForInsert().equalsIgnoreCase("success")) {
                    int lmsKey = updatedLeads.getResponseForInsertingLeadsArrayList().get(i).getLmsKeyForInsert();
                    Utility.showLog("lms key for update", "KEY: "+lmsKey);
                    Utility.showLog("leadHistoryId for update", "leadHistoryId: "+leadHistoryId);
                    // The long history id is turned into an int through its string form.
                    databaseHandler.updateLeadHistoryByLmskeyAndId(lmsKey, "n", Integer.parseInt(""+leadHistoryId));
                }
            }
        }
    }


    /**
     * Writes the leads the server returned into SQLite. A lead flagged as removed is deleted. An
     * existing lead is updated only when the server copy is newer. An unknown lead is added and
     * counted. After the loop, a broadcast tells other screens that leads changed, and two
     * analytics events report the count. A null or empty list does nothing, with no broadcast.
     */
    private void insertLeadsInSqlite(LeadsListModelForInsertingAndGettingUpdatedLeads leadsListModelForInsertingAndGettingUpdatedLeads) {
        ArrayList<LeadsListModelForInsertingAndGettingUpdatedLeads> updatedLeadFromLmsList = (ArrayList<LeadsListModelForInsertingAndGettingUpdatedLeads>) leadsListModelForInsertingAndGettingUpdatedLeads.getLeadsList();

        Utility.showLog("updated lead array size", " inside updated lead array size");
        int newLeadCount = 0;
        if (updatedLeadFromLmsList != null && updatedLeadFromLmsList.size() > 0) {
            for (int i = 0; i < updatedLeadFromLmsList.size(); i++) {
                int uniqueID = 0;
                // Each incoming lead is stored with isNew 1 and isFinalUpdate "n". uniqueID stays
                // 0 unless the lost or retail checks below match.
                int isNew = 1;
                String isFinalUpdate = "n";
                String contact_number = updatedLeadFromLmsList.get(i).get_contactNumber();
                String name = updatedLeadFromLmsList.get(i).get_name();
                String carModel_interest_in = updatedLeadFromLmsList.get(i).get_carModelInterestedIn();
                String carModel_link_rewrite = updatedLeadFromLmsList.get(i).get_carModelInterestedIn_Link_Rewrite();
                String carVariant = updatedLeadFromLmsList.get(i).get_carVariant();
                int status = updatedLeadFromLmsList.get(i).get_status();
                String interested_car = updatedLeadFromLmsList.get(i).get_isInterestedInBuyingCar();
                String buying_days = updatedLeadFromLmsList.get(i).get_buyingDays();
                int follow_up_status = updatedLeadFromLmsList.get(i).get_fallowUp();
                String pin = updatedLeadFromLmsList.get(i).get_pin();
                String city = updatedLeadFromLmsList.get(i).get_city();
                String address = updatedLeadFromLmsList.get(i).get_address();
                String last_updatedDate = updatedLeadFromLmsList.get(i).get_lastUpdatedDate();
                String scheduleDate = updatedLeadFromLmsList.get(i).get_scheduleDate();
                String lastScheduledDate = updatedLeadFromLmsList.get(i).get_lastScheduleDate();
                String newLead = updatedLeadFromLmsList.get(i).get_new();
                String favourite = updatedLeadFromLmsList.get(i).get_favourite();
                int lms_key = updatedLeadFromLmsList.get(i).get_lmsKey();
                String testDriveAddressFromLead = updatedLeadFromLmsList.get(i).get_testDriveAdress();
                String bookingName = updatedLeadFromLmsList.get(i).get_bookingName();
                String isAppLead = updatedLeadFromLmsList.get(i).get_isAppLead();
                String emailId =  updatedLeadFromLmsList.get(i).getEmailId();
                String brand_name = updatedLeadFromLmsList.get(i).getBrandName();
                String brand_linkRewrite = updatedLeadFromLmsList.get(i).getBrandLinkRewrite();
                int mPrevious_status_from_lmsApi_response = updatedLeadFromLmsList.get(i).getPrevious_status_for_Complete();
                int follow_up_status_of_lmsApi_response = updatedLeadFromLmsList.get(i).getFollowup_status_for_Complete();

                if (status == Constants.LOST_PURCHASE || status == Constants.LOST_NOT_PURCHASE || status == Constants.LOST_NOT_CONNECTED || status == Constants.LOST_OTHERS
                        || follow_up_status == Constants.LOST_PURCHASE || follow_up_status == Constants.LOST_NOT_PURCHASE || follow_up_status == Constants.LOST_NOT_CONNECTED
                        || follow_up_status == Constants.LOST_OTHERS || follow_up_status == Constants.LOST_BY_TENURE) {
                    // lost lead
                    uniqueID = 37;
                    Utility.showLog("inside Lost", "" + 37);
                } else if (status == Constants.RETAIL || status == Constants.RETAIL_ATTRIBUTION || follow_up_status == Constants.RETAIL || follow_up_status == Constants.RETAIL_ATTRIBUTION) {
                    // retail lead
                    uniqueID = 10;
                    Utility.showLog("inside Retail", "" + 10);
                }
                boolean isRemoved = updatedLeadFromLmsList.get(i).get_isRemoved();

                int dseId = updatedLeadFromLmsList.get(i).getSalesOfficerId();
                String dseName = updatedLeadFromLmsList.get(i).getSalesOfficerName();
                String dseMobileNo = updatedLeadFromLmsList.get(i).getSalesOfficerMobileNo();


                if (isRemoved) {
                    // A removed lead is deleted by its key, and the remaining per-lead steps are
                    // skipped.
                    databaseHandler.deleteLeadToAssignAnotherDSE(lms_key);
                } else {
                    boolean isLeadExist = false;
                    if (databaseHandler.verificationForLmsKeyExistOrNot("" + lms_key)) {
                        isLeadExist = true;
                    } else {
                        isLeadExist = false;
                    }

                    if (isLeadExist == true) {
                        // update the existing lead only when the server copy is newer
                        if (!databaseHandler.checkLastUpdatedDate(lms_key, last_updatedDate)) {
                            databaseHandler.Update_Lead_using_LmsKey(new LeadListModel(contact_number, name, carModel_interest_in, carModel_link_rewrite, carVariant, status, interested_car,
                                    buying_days, follow_up_status, pin, city, address, last_updatedDate, scheduleDate, isNew, favourite
                                    , newLead, lms_key, isFinalUpdate, uniqueID, lastScheduledDate, testDriveAddressFromLead, bookingName, isAppLead,
                                    emailId, mPrevious_status_from_lmsApi_response, follow_up_status_of_lmsApi_response, brand_name, brand_linkRewrite,
                                    dseId,dseName,dseMobileNo, "", "", updatedLeadFromLmsList.get(i).getTdInventoryId(),
                                    updatedLeadFromLmsList.get(i).getTdScheduledDate(), updatedLeadFromLmsList.get(i).getTdScheduledSlot(), updatedLeadFromLmsList.get(i).get_remarks()));

                            Utility.showLog("inside exist",  "exist: "+uniqueID+" "+name);
                        }
                    } else {
                        databaseHandler.Add_Lead(new LeadListModel(contact_number, name, carModel_interest_in, carModel_link_rewrite, carVariant, status, interested_car,
                                buying_days, follow_up_status, pin, city, address, last_updatedDate, scheduleDate, isNew, favourite
                                , newLead, lms_key, isFinalUpdate, uniqueID, lastScheduledDate, testDriveAddressFromLead, bookingName, isAppLead,
                                emailId, mPrevious_status_from_lmsApi_response, follow_up_status_of_lmsApi_response,
                                brand_name, brand_linkRewrite,
                                dseId,dseName,dseMobileNo, "", "", updatedLeadFromLmsList.get(i).getTdInventoryId(),
                                updatedLeadFromLmsList.get(i).getTdScheduledDate(), updatedLeadFromLmsList.get(i).getTdScheduledSlot(), updatedLeadFromLmsList.get(i).get_remarks()));

                        Utility.showLog("inside Not exist", "not exist: "+uniqueID+" "+name);
                        // Counts only inserted leads, not updated ones, for the analytics events.
                        newLeadCount++;
                    }
                }

                databaseHandler.close();
            }
            // Sent once after all leads are written, so receivers reload after the whole batch.
            Intent intent = new Intent();
            intent.setAction("com.galtenex.lmsapp.leadAdded");
            getActivity().sendBroadcast(intent);

            if (Utility.isNetworkAvailable(getActivity())) {
                // Both events carry the same two values, with the action and label swapped between
                // them.
                GoogleAnalyticUtil.getInstance().trackEvent(getActivity(), "Leads Sync", newLeadCount + " leads inserted", Utility.getDSEInfo(getActivity()));
                GoogleAnalyticUtil.getInstance().trackEvent(getActivity(), "Leads Sync", Utility.getDSEInfo(getActivity()), newLeadCount + " leads inserted");
            }
        }
    }

    /**
     * Passes the DSE choice to the page showing now. The page's model then holds the DSE that
     * onConfirmClick checks.
     */
    public void assignDseToTD(int position) {
        PendingTestDriveRequestFragment defaultFragment = (PendingTestDriveRequestFragment) adapterFragments.get(mPager.getCurrentItem());
        defaultFragment.setDSE(position);
    }

    /**
     * Passes the place picked on a map to the current page, so the next callApi sends that
     * address.
     */
    public void setAddressDataFromMap(String name, String address, Double latitude, Double longitude) {
        PendingTestDriveRequestFragment defaultFragment = (PendingTestDriveRequestFragment) adapterFragments.get(mPager.getCurrentItem());
        defaultFragment.setAddressDataFromMap(name, address, latitude, longitude);
    }

    /**
     * Opens the reschedule/cancel options dialog after the same 2000 ms delay that the call
     * buttons use, for callers outside this fragment.
     */
    public void openRescheduleOptionsPopup() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showTestDriveRescheduleCancelAppointmentDialog();
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds one page per lead id and records the live pages in adapterFragments. Because it is a
     * FragmentStatePagerAdapter, pages that go out of range are destroyed and rebuilt later.
     */
    public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The page receives its lead id, the total number of pages, the pager's current item
            // and the screen type.
            return PendingTestDriveRequestFragment.create(scheduledTDReqLeadIds.get(position), scheduledTDReqLeadIds.size(), mPager.getCurrentItem(), mScreenType);
        }

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, which leaves the pager with no pages.
            if (scheduledTDReqLeadIds != null && scheduledTDReqLeadIds.size() > 0) {
                return scheduledTDReqLeadIds.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment that the superclass returns, new or restored, is the one recorded for
            // this position.
            Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
            // save the appropriate reference depending on position
            adapterFragments.put(position, createdFragment);
            return createdFragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is dropped before the superclass destroys the page, so lookups never
            // return a page that is being destroyed.
            adapterFragments.remove(position);
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Swaps in a fresh listener, removing the previous one so that only one is ever registered. On
     * each page change it shows the action buttons, unless the page's status text reads cancelled.
     */
    private void addPageChangeListener() {
        if (pageChangeListener != null) {
            mPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The page is looked up through the pager's current item rather than the position
                // argument. It must be in adapterFragments for the status check to work.
                PendingTestDriveRequestFragment defaultFragment = (PendingTestDriveRequestFragment) adapterFragments.get(mPager.getCurrentItem());
                if (defaultFragment.mTxtTDStatus.getText().toString().equals(getString(R.string.test_drive_cancelled))) {
                    mLlyBtns.setVisibility(View.GONE);
                } else {
                    mLlyBtns.setVisibility(View.VISIBLE);
                }

            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        mPager.addOnPageChangeListener(pageChangeListener);
    }
}
