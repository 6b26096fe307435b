/*
 * Shows one lead's test drive and moves it through its stages: requested, scheduled, on the way,
 * started, and then completed or cancelled. onCreateView loads the lead and its test drive record
 * from the local database. setData then chooses a screen status string, and that string decides
 * what the main button does when onClick routes the tap. Each stage change sets
 * NEXT_FOLLOWUP_STATUS and runs callApi, then proceedToTestDrive, then the lead sync request; the
 * sync reply comes back through onComplete, which updates local lead and history rows before
 * updating or leaving the screen. Choosing a slot first fetches availability and then shows a
 * four-day, five-slot grid whose tick and availability flags live in shared fields. A call placed
 * from the screen is watched, and when it ends a dialog offers to confirm, reschedule or cancel.
 */
package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.customview.CustomProgressDialog;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.CruxGetSlotInventoryIdModel;
import com.galtenex.lmsapp.model.CruxTestDriveScheduleDetailsModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.TestDriveInventoryItemModel;
import com.galtenex.lmsapp.util.Utility;
import java.text.SimpleDateFormat;

import net.simonvt.numberpicker.NumberPicker;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import com.galtenex.lmsapp.util.Constants;
import java.util.Calendar;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import java.util.Date;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import com.galtenex.lmsapp.model.CruxCancelAppointmentApiModel;
import com.galtenex.lmsapp.model.CruxFeedbackCustomerOTPModel;
import com.galtenex.lmsapp.model.CruxInventorySlotsModel;
import com.galtenex.lmsapp.model.CruxTDRescheduleApiResponseModel;
import com.galtenex.lmsapp.model.LeadsListModelForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.parser.CruxCancelTDResponseParser;
import com.galtenex.lmsapp.parser.CruxTestDriveRescheduleParser;
import com.galtenex.lmsapp.util.APIConstants;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.pm.PackageManager;
import android.view.Menu;
import android.view.MenuInflater;
import api.ApiUtility;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.parser.LeadsListPraserForInsertingAndGettingUpdatedLeads;
import java.util.ArrayList;
import org.json.JSONArray;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import android.os.AsyncTask;
import android.util.Log;
import com.galtenex.lmsapp.parser.CruxFeedbackCustomerOTPParser;
import com.galtenex.lmsapp.parser.CruxGetSlotInventoryParser;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the click listener for the screen and for the slot, star and cancel-reason views of
 * its dialogs. It is also the IAsyncCaller that gets every server reply in onComplete, where the
 * type of the reply model alone tells which request finished.
 */
public class DseTestDriveDetailsFragment extends Fragment implements
        View.OnClickListener, IAsyncCaller {

    public static final String TAG = "DseTestDriveDetailsFragment";
    /**
     * Argument key for the test drive's lead id. The lead's local row id arrives under the
     * separate key "leadRowId".
     */
    public static final String LEAD_ID = "leadId";

    private ImageView imgBackBtn;
    private ViewGroup rootView;
    /**
     * Local row id of the lead, taken from the arguments and used to load the stored LeadListModel
     * and to update its address.
     */
    private int lead_Id;
    /**
     * Static, so every instance of this fragment shares it. It holds the test drive's lead id,
     * which the sync code also compares with and sends as the lms key of the lead.
     */
    public static Integer tdReqLeadId;
    private TextView mTxtDate;
    private TextView mTxtModelName;
    private TextView mTxtVariantName;
    private TextView mTxtTimeSlot;
    private TextView mTxtSlotNo;
    private TextView mTxtCustomerName;
    private TextView mTxtCustomerNumber;
    /**
     * Editable address. callApi copies its text into the model before every stage change, so what
     * is typed here is what gets sent.
     */
    private EditText mTxtCustomerAddress;
    private TextView mTxtRegNo;

    /**
     * Main action button: its icon, label and action follow currentScreenStatus.
     */
    private LinearLayout mLlyBtn;
    private ImageView imgBtn;
    private TextView mTxtBtn;

    /**
     * Row holding the reschedule (txtBtn1) and cancel (txtBtn2) buttons. SPOC mode disables it and
     * the TD_STARTED status hides it.
     */
    private LinearLayout mLlyBtns;
    private TextView mTxtBtn1;
    private TextView mTxtBtn2;
    LinearLayout llOption1;
    LinearLayout llOption2;
    LinearLayout llOption3;
    LinearLayout llOption4;
    LinearLayout llOption5;
    LinearLayout llOption6;
    /**
     * Labels for the preferred-time pickers: 61 days, and 51 quarter-hour steps from 08:00, which
     * runs up to 20:30. mRequiredDates and mRequiredTimes hold the matching machine-format values
     * at the same indexes.
     */
    String[] dates = new String[61];
    String[] times = new String[51];

    private Button btnSelectSlot;
    private LinearLayout llChangeSlot;
    private LinearLayout llCallCustomer;
    private LinearLayout llMap;

    /**
     * A new dialog is built each time showSelectSlotDialog runs, and every grid view field below
     * is rebound to that newest dialog.
     */
    private Dialog tdSelectSlotDialog;
    private TextView txtDateToday, txtDateTomorrow, txtDateAfterTomorrow, txtDate4;
    private TextView txtDayToday, txtDayTomorrow, txtDayAfterTomorrow, txtDay4;
    private TextView txtSelectedDate;

    /**
     * Grid cells. Day one is today and day four is three days later; slots one to five start at 9,
     * 11, 13, 15 and 17 hours.
     */
    private RelativeLayout day_one_slot_one;
    private RelativeLayout day_one_slot_two;
    private RelativeLayout day_one_slot_three;
    private RelativeLayout day_one_slot_four;
    private RelativeLayout day_one_slot_five;
    private RelativeLayout day_two_slot_one;
    private RelativeLayout day_two_slot_two;
    private RelativeLayout day_two_slot_three;
    private RelativeLayout day_two_slot_four;
    private RelativeLayout day_two_slot_five;
    private RelativeLayout day_three_slot_one;
    private RelativeLayout day_three_slot_two;
    private RelativeLayout day_three_slot_three;
    private RelativeLayout day_three_slot_four;
    private RelativeLayout day_three_slot_five;
    private RelativeLayout day_four_slot_one;
    private RelativeLayout day_four_slot_two;
    private RelativeLayout day_four_slot_three;
    private RelativeLayout day_four_slot_four;
    private RelativeLayout day_four_slot_five;

    /**
     * Tick images, visible only on the cell that is currently ticked.
     */
    private ImageView img_day_one_slot_one;
    private ImageView img_day_one_slot_two;
    private ImageView img_day_one_slot_three;
    private ImageView img_day_one_slot_four;
    private ImageView img_day_one_slot_five;
    private ImageView img_day_two_slot_one;
    private ImageView img_day_two_slot_two;
    private ImageView img_day_two_slot_three;
    private ImageView img_day_two_slot_four;
    private ImageView img_day_two_slot_five;
    private ImageView img_day_three_slot_one;
    private ImageView img_day_three_slot_two;
    private ImageView img_day_three_slot_three;
    private ImageView img_day_three_slot_four;
    private ImageView img_day_three_slot_five;
    private ImageView img_day_four_slot_one;
    private ImageView img_day_four_slot_two;
    private ImageView img_day_four_slot_three;
    private ImageView img_day_four_slot_four;
    private ImageView img_day_four_slot_five;

    /**
     * Stars of the feedback dialog and radio images of the cancel-reason dialog. Each is rebound
     * when its dialog is built.
     */
    ImageView imgConditionRatingStar1;
    ImageView imgConditionRatingStar2;
    ImageView imgConditionRatingStar3;
    ImageView imgConditionRatingStar4;
    ImageView imgConditionRatingStar5;
    ImageView imgRB1;
    ImageView imgRB2;
    ImageView imgRB3;
    ImageView imgRB4;
    ImageView imgRB5;
    ImageView imgRB6;
    ImageView imgRatingStar1;
    ImageView imgRatingStar2;
    ImageView imgRatingStar3;
    ImageView imgRatingStar4;
    ImageView imgRatingStar5;

    private TextView txtClickHere;
    private CustomProgressDialog mCustomProgressDialog;

    /**
     * Replaced in onCreateView by the stored lead. Its row id is what setAddressDataFromMap
     * updates.
     */
    LeadListModel leadListModel;
    TestDriveInventoryItemModel variantModelData;
    public String leadId;

    private DatabaseHandler databaseHandler;
    /**
     * Set by updateLmsKeyForSuccessfulInsertOfUpdatedLeads from the sync reply, then read right
     * after by onComplete to decide whether the screen moves on.
     */
    public boolean isLeadUpdatedSuccessfully = false;
    int MAP_REQUEST_CODE = 1;
    private DatabaseHandler dbHandler;
    /**
     * Slot-to-inventory ids from the availability reply. Cleared before each fetch; while it is
     * null, slot taps leave the model's inventory id alone.
     */
    private CruxGetSlotInventoryIdModel cruxSlotInventoryIdModel;
    /**
     * Working copy of the test drive that the UI edits. The sync JSON, the notification and the
     * local update are all built from it.
     */
    public CruxTestDriveScheduleDetailsModel testDriveScheduleDetailsModel;
    NumberPicker timePicker, datePicker;
    /**
     * Picker choice of the preferred-time dialog. Set by the picker listeners and by
     * onPostExecute, read when that dialog is submitted.
     */
    private String mSelectedDate, mSelectedDisplayDate, mSelectedTime, mSelectedDisplayTime;
    private TextView mTxtTDStatus;

    /**
     * Date and slot number chosen in the grid. Written by setTDDateAndTime and read by
     * getTDScheduleDataInJsonFormat.
     */
    public String tdDateString, tdSlotTimeNo;
    /**
     * Display time per slot, indexed by slot number minus one: slot "3" gives "01:00 PM".
     */
    String[] slotTimeArr = {"09:00 AM", "11:00 AM", "01:00 PM", "03:00 PM", "05:00 PM"};
    int ratingStar = 0;
    int conditionRatingStar = 0;
    /**
     * Same slots in 24-hour form, appended to a date to make a "yyyy-MM-dd HH:mm:ss" text. Slot 4
     * on a date D gives "D 15:00:00".
     */
    String[] slotTimesArr = {"09:00:00", "11:00:00", "13:00:00", "15:00:00", "17:00:00"};
    /**
     * Booked slot numbers per day as text. setSpinnerDetail or the slots reply fills them, and
     * setDataToViews tests them with contains on the digits 1 to 5.
     */
    private String mDay1Slots = "";
    private String mDay2Slots = "";
    private String mDay3Slots = "";
    private String mDay4Slots = "";
    /**
     * Which flow opened the slot dialog. "" comes from change slot.
     * "FROM_RESCHEDULE_TO_CONFIRM_TD_1" comes from the main button in the scheduled state.
     * "FROM_RESCHEDULE_TO_CONFIRM_TD_2" comes from the reschedule button or the after-call dialog.
     * Both non-empty values turn the main button into confirm once a slot or preferred time is
     * applied.
     */
    private String btnState = "";
    /**
     * Index into cancelReasonArr, 0 to 5, starting at 0. It is not reset when the reason dialog
     * reopens, so the last choice is what gets sent.
     */
    private int cancelOptionsSelectedIndex = 0;
    private String[] cancelReasonArr = {"TD Car not available", "TD Car Out of Order", "Customer address too far",
            "Customer can't be contacted", "Customer requested TD cancellation", "Others"};
    /**
     * One of the status strings set by setBtnsAccordingToStatus or by the reschedule flows. The
     * main-button case of onClick switches on it.
     */
    private String currentScreenStatus = "";
    /**
     * Sent as "updatedStatus" in every sync record and stored in the history row.
     * proceedToTestDrive sets it to 13 again before each sync.
     */
    private int mUpdatedStatusForCompleteOfFallowups = 13;
    private int mPreviousStatusForCompleteToDisplayInOffLine = 0;
    private int mFollowUpStatusForCompleteToDisplayInOffLine = 0;
    /**
     * Parses the "yyyy-MM-dd HH:mm:ss" texts built from a date plus an entry of slotTimesArr.
     */
    private SimpleDateFormat df_notification = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Stage the next request moves to. Set just before callApi, then read while building the JSON,
     * the notification, the local update and the reply handling.
     */
    private int NEXT_FOLLOWUP_STATUS = 0;
    /**
     * True when the shared preference "isEnableSpocView" is "true". Hides or dims the action
     * buttons from the on-the-way stage onwards.
     */
    private boolean isSpocEnabled = false;
    private String[] mRequiredDates = new String[61];
    private String[] mRequiredTimes = new String[51];
    /**
     * Code returned by the OTP request. Reset to 0 whenever the feedback popup opens, then
     * compared with what the user types.
     */
    private int feedbackCustomerOTP = 0;
    /**
     * Ticked grid cell as "D<day>S<slot>", so "D3S2" is the third day's second slot; "" means
     * nothing is ticked. setTDDateAndTime refuses to apply anything while it is empty.
     */
    private String lastCheckedSlot = "";
    /**
     * Non-null exactly while registered with the TelephonyManager. Set on the first call tap,
     * cleared in onDestroyView.
     */
    private PhoneCallListener phoneCallListener;

    // Selection state of each slot, per day
    private boolean isFirstDaySlotOne = true;
    /**
     * True means the cell is not ticked. A tap flips it, and uncheckPreviouslyCheckedSlot and
     * resetSlotSelectionState set it back to true.
     */
    private boolean isSecondDaySlotOne = true;
    private boolean isThirdDaySlotOne = true;
    private boolean isFourthDaySlotOne = true;
    private boolean isFirstDaySlotTwo = true;
    private boolean isSecondDaySlotTwo = true;
    private boolean isThirdDaySlotTwo = true;
    private boolean isFourthDaySlotTwo = true;
    private boolean isFirstDaySlotThree = true;
    private boolean isSecondDaySlotThree = true;
    private boolean isThirdDaySlotThree = true;
    private boolean isFourthDaySlotThree = true;
    private boolean isFirstDaySlotFour = true;
    private boolean isSecondDaySlotFour = true;
    private boolean isThirdDaySlotFour = true;
    private boolean isFourthDaySlotFour = true;
    private boolean isFirstDaySlotFive = true;
    private boolean isSecondDaySlotFive = true;
    private boolean isThirdDaySlotFive = true;
    private boolean isFourthDaySlotFive = true;

    // Availability of each slot, per day
    private boolean isFirstDaySlotOneAvlbl = true;
    /**
     * True means the cell may be picked. resetSlotSelectionState sets all of these to true, the
     * setDataToViews methods clear past, booked or inventory-less cells, and onClick refuses a
     * cleared cell with a toast.
     */
    private boolean isSecondDaySlotOneAvlbl = true;
    private boolean isThirdDaySlotOneAvlbl = true;
    private boolean isFourthDaySlotOneAvlbl = true;
    private boolean isFirstDaySlotTwoAvlbl = true;
    private boolean isSecondDaySlotTwoAvlbl = true;
    private boolean isThirdDaySlotTwoAvlbl = true;
    private boolean isFourthDaySlotTwoAvlbl = true;
    private boolean isFirstDaySlotThreeAvlbl = true;
    private boolean isSecondDaySlotThreeAvlbl = true;
    private boolean isThirdDaySlotThreeAvlbl = true;
    private boolean isFourthDaySlotThreeAvlbl = true;
    private boolean isFirstDaySlotFourAvlbl = true;
    private boolean isSecondDaySlotFourAvlbl = true;
    private boolean isThirdDaySlotFourAvlbl = true;
    private boolean isFourthDaySlotFourAvlbl = true;
    private boolean isFirstDaySlotFiveAvlbl = true;
    private boolean isSecondDaySlotFiveAvlbl = true;
    private boolean isThirdDaySlotFiveAvlbl = true;
    private boolean isFourthDaySlotFiveAvlbl = true;

    /**
     * Gives leadListModel a placeholder until onCreateView loads the stored lead.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        leadListModel = new LeadListModel();
    }

    /**
     * Each resume copies the model's address into the field. A null address leaves the field's
     * text as it was.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (testDriveScheduleDetailsModel.getCustomerAddress() != null) {
            mTxtCustomerAddress.setText(testDriveScheduleDetailsModel.getCustomerAddress());

        }

    }

    /**
     * Order matters. The arguments give both ids, setupUI binds the views, the test drive record
     * is loaded, setSpinnerDetail fills the car data from inventory, and only then does setData
     * fill the fields and choose the button state, because it needs both the views and the model.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_dse_test_drive_details, container, false);
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        // Trimmed and compared ignoring case, so " TRUE " also turns SPOC mode on.
        if (Utility.getSharedPrefStringData(getActivity(), "isEnableSpocView").trim().equalsIgnoreCase("true")) {
            isSpocEnabled = true;
        }
        // Without arguments, tdReqLeadId keeps whatever value the static field last held and
        // lead_Id stays 0.
        if (bundle != null) {
            tdReqLeadId = bundle.getInt(LEAD_ID);
            lead_Id = bundle.getInt("leadRowId");
        }
        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.TestDriveStatus));
        // The user id that the sync and OTP requests send.
        userId = Utility.getSharedPrefStringData(getActivity(), "userId");

        databaseHandler = DatabaseHandler.getInstance(getActivity());
        leadListModel = databaseHandler.Get_Lead(lead_Id);
        setupUI();

        testDriveScheduleDetailsModel = databaseHandler.getTestDriveReqDetails(tdReqLeadId);
        testDriveScheduleDetailsModel.setCustomerAddress(testDriveScheduleDetailsModel.getCustomerAddress());
        setSpinnerDetail();
        setData();

        // Gives focus to the date text when the screen opens, not to the editable address.
        mTxtDate.setFocusableInTouchMode(true);
        mTxtDate.setFocusable(true);
        mTxtDate.requestFocus();

        // Lets the multi-line address scroll inside the scrolling page. While a finger is on the
        // field the parent may not take the gesture.
        mTxtCustomerAddress.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // On finger up the parent may intercept again. Returning false leaves normal
                // EditText handling (cursor, selection, own scrolling) in place.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        return rootView;
    }

    /**
     * Stops listening to call state before the view goes, so an ended call no longer opens the
     * dialog.
     */
    @Override
    public void onDestroyView() {
        if (phoneCallListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(
                    Context.TELEPHONY_SERVICE);
            // LISTEN_NONE removes the listener's callbacks. Setting the field to null makes the
            // next call tap register a fresh one.
            telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
            phoneCallListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Binds the detail views and makes this fragment their click listener. setSpinnerDetail and
     * setData write into these views, so this must run before them.
     */
    private void setupUI() {

        // One progress dialog shared by all requests. It is shown before a request and closed in
        // onComplete or on an early exit.
        mCustomProgressDialog = new CustomProgressDialog(getActivity());
        //For testdrive status
        mTxtTDStatus = (TextView) rootView.findViewById(R.id.txtTDStatus);
        //For Details Page
        mTxtDate = (TextView) rootView.findViewById(R.id.txt_date);
        mTxtTimeSlot = (TextView) rootView.findViewById(R.id.txt_time_slot);
        mTxtSlotNo = (TextView) rootView.findViewById(R.id.txt_slot_no);
        llChangeSlot = (LinearLayout) rootView.findViewById(R.id.ll_change_slot);
        llChangeSlot.setOnClickListener(this);

        mTxtModelName = (TextView) rootView.findViewById(R.id.txt_model_name);
        mTxtVariantName = (TextView) rootView.findViewById(R.id.txt_variantname);
        mTxtRegNo = (TextView) rootView.findViewById(R.id.txt_RegistrationNo);
        mTxtCustomerName = (TextView) rootView.findViewById(R.id.txt_customer_name);
        mTxtCustomerNumber = (TextView) rootView.findViewById(R.id.txt_customer_number);
        mTxtCustomerAddress = (EditText) rootView.findViewById(R.id.txt_customer_address);

        llCallCustomer = (LinearLayout) rootView.findViewById(R.id.ll_call_customer);
        llCallCustomer.setOnClickListener(this);
        llMap = (LinearLayout) rootView.findViewById(R.id.llMap);
        llMap.setOnClickListener(this);
        mLlyBtn = (LinearLayout) rootView.findViewById(R.id.mLlyBtn);
        mLlyBtn.setOnClickListener(this);
        imgBtn = (ImageView) rootView.findViewById(R.id.imgBtn);
        mTxtBtn = (TextView) rootView.findViewById(R.id.txtBtn);
        mLlyBtns = (LinearLayout) rootView.findViewById(R.id.mLlyBtns);
        mTxtBtn1 = (TextView) rootView.findViewById(R.id.txtBtn1);
        mTxtBtn1.setOnClickListener(this);
        mTxtBtn2 = (TextView) rootView.findViewById(R.id.txtBtn2);
        mTxtBtn2.setOnClickListener(this);

    }

    String userId;

    /**
     * One dispatcher keyed by view id for the screen buttons, grid cells, rating stars, cancel
     * reasons and dialog buttons. The dialog views are rebound each time their dialog is built, so
     * the fields used here always point to the latest dialog.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Each star case fills the stars up to the tapped one and blanks the rest. A tap on
            // star 3 shows three filled and two blank and stores 3; a later tap on star 2 lowers
            // it to 2. conditionRatingStar is sent as the car condition.
            case R.id.imgConditionRatingStar1:
                imgConditionRatingStar1.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar2.setImageResource(R.drawable.blank_rating);
                imgConditionRatingStar3.setImageResource(R.drawable.blank_rating);
                imgConditionRatingStar4.setImageResource(R.drawable.blank_rating);
                imgConditionRatingStar5.setImageResource(R.drawable.blank_rating);
                conditionRatingStar = 1;
                break;

            case R.id.imgConditionRatingStar2:

                imgConditionRatingStar1.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar2.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar3.setImageResource(R.drawable.blank_rating);
                imgConditionRatingStar4.setImageResource(R.drawable.blank_rating);
                imgConditionRatingStar5.setImageResource(R.drawable.blank_rating);
                conditionRatingStar = 2;
                break;

            case R.id.imgConditionRatingStar3:

                imgConditionRatingStar1.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar2.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar3.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar4.setImageResource(R.drawable.blank_rating);
                imgConditionRatingStar5.setImageResource(R.drawable.blank_rating);
                conditionRatingStar = 3;
                break;

            case R.id.imgConditionRatingStar4:

                imgConditionRatingStar1.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar2.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar3.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar4.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar5.setImageResource(R.drawable.blank_rating);
                conditionRatingStar = 4;
                break;

            case R.id.imgConditionRatingStar5:

                imgConditionRatingStar1.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar2.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar3.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar4.setImageResource(R.drawable.fill_rating);
                imgConditionRatingStar5.setImageResource(R.drawable.fill_rating);
                conditionRatingStar = 5;
                break;

            // Same filling rule for the overall rating. ratingStar is sent as the feedback value
            // and must be above 0 before the feedback can be submitted.
            case R.id.imgRatingStar1:

                imgRatingStar1.setImageResource(R.drawable.fill_rating);
                imgRatingStar2.setImageResource(R.drawable.blank_rating);
                imgRatingStar3.setImageResource(R.drawable.blank_rating);
                imgRatingStar4.setImageResource(R.drawable.blank_rating);
                imgRatingStar5.setImageResource(R.drawable.blank_rating);
                ratingStar = 1;
                break;

            case R.id.imgRatingStar2:

                imgRatingStar1.setImageResource(R.drawable.fill_rating);
                imgRatingStar2.setImageResource(R.drawable.fill_rating);
                imgRatingStar3.setImageResource(R.drawable.blank_rating);
                imgRatingStar4.setImageResource(R.drawable.blank_rating);
                imgRatingStar5.setImageResource(R.drawable.blank_rating);
                ratingStar = 2;
                break;

            case R.id.imgRatingStar3:

                imgRatingStar1.setImageResource(R.drawable.fill_rating);
                imgRatingStar2.setImageResource(R.drawable.fill_rating);
                imgRatingStar3.setImageResource(R.drawable.fill_rating);
                imgRatingStar4.setImageResource(R.drawable.blank_rating);
                imgRatingStar5.setImageResource(R.drawable.blank_rating);
                ratingStar = 3;
                break;

            case R.id.imgRatingStar4:

                imgRatingStar1.setImageResource(R.drawable.fill_rating);
                imgRatingStar2.setImageResource(R.drawable.fill_rating);
                imgRatingStar3.setImageResource(R.drawable.fill_rating);
                imgRatingStar4.setImageResource(R.drawable.fill_rating);
                imgRatingStar5.setImageResource(R.drawable.blank_rating);
                ratingStar = 4;
                break;

            case R.id.imgRatingStar5:

                imgRatingStar1.setImageResource(R.drawable.fill_rating);
                imgRatingStar2.setImageResource(R.drawable.fill_rating);
                imgRatingStar3.setImageResource(R.drawable.fill_rating);
                imgRatingStar4.setImageResource(R.drawable.fill_rating);
                imgRatingStar5.setImageResource(R.drawable.fill_rating);
                ratingStar = 5;
                break;

            // Today's cells also check the clock. Slot one starts at 9, so it can be picked only
            // while HOUR_OF_DAY is below 9: at 8:59 yes, at 9:00 no.
            case R.id.day_one_slot_one:
                Calendar calendarSlot1 = Calendar.getInstance();
                int currentHourSlot1 = calendarSlot1.get(Calendar.HOUR_OF_DAY);

                if (currentHourSlot1 < 9) {

                    // Checked before toggling, so a cell marked as past, booked or without a car
                    // shows a toast and nothing changes.
                    if (!isFirstDaySlotOneAvlbl) {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                        break;
                    }
                    // An unticked cell becomes ticked. uncheckPreviouslyCheckedSlot clears the
                    // cell named by lastCheckedSlot before that field is overwritten, so at most
                    // one cell is ticked. The summary holds date, day name, time and "Slot N", and
                    // setTDDateAndTime parses it later.
                    if (isFirstDaySlotOne) {
                        img_day_one_slot_one.setVisibility(View.VISIBLE);
                        isFirstDaySlotOne = false;
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "D1S1";
                        txtSelectedDate.setText(txtDateToday.getText() + " " + txtDayToday.getText() + getString(R.string.tab) + " 09:00 AM" + getString(R.string.tab) + "Slot 1");
                    } else {
                        // A second tap on the ticked cell unticks it and empties both
                        // lastCheckedSlot and the summary, so Select Slot asks for a slot again.
                        img_day_one_slot_one.setVisibility(View.GONE);
                        isFirstDaySlotOne = true;
                        lastCheckedSlot = "";
                        txtSelectedDate.setText("");
                    }
                    // Only once the inventory-id reply has arrived is the model's inventory id
                    // replaced by this cell's id.
                    if (cruxSlotInventoryIdModel != null) {
                        testDriveScheduleDetailsModel
                                .setInventoryId(cruxSlotInventoryIdModel
                                        .getDay1SLot1InventoryId());
                    }
                } else {
                    // From 9:00 onwards slot one is in the past today.
                    Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
                }
                break;

            // Same as slot one with an 11 o'clock start: allowed only while the hour is 10 or
            // earlier.
            case R.id.day_one_slot_two:
                Calendar calendarSlot2 = Calendar.getInstance();
                int currentHourSlot2 = calendarSlot2.get(Calendar.HOUR_OF_DAY);

                if (currentHourSlot2 < 11) {

                    if (!isFirstDaySlotTwoAvlbl) {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                        break;
                    }
                    if (isFirstDaySlotTwo) {
                        img_day_one_slot_two.setVisibility(View.VISIBLE);
                        isFirstDaySlotTwo = false;
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "D1S2";
                        txtSelectedDate.setText(txtDateToday.getText() + " " + txtDayToday.getText() + getString(R.string.tab) + " 11:00 AM" + getString(R.string.tab) + "Slot 2");
                    } else {
                        img_day_one_slot_two.setVisibility(View.GONE);
                        isFirstDaySlotTwo = true;
                        lastCheckedSlot = "";
                        txtSelectedDate.setText("");
                    }
                    if (cruxSlotInventoryIdModel != null) {
                        testDriveScheduleDetailsModel
                                .setInventoryId(cruxSlotInventoryIdModel
                                        .getDay1SLot2InventoryId());
                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
                }
                break;

            // Same rule with a 13 o'clock start: allowed up to 12:59.
            case R.id.day_one_slot_three:


                Calendar calendarSlot3 = Calendar.getInstance();
                int currentHourSlot3 = calendarSlot3.get(Calendar.HOUR_OF_DAY);

                if (currentHourSlot3 < 13) {

                    if (!isFirstDaySlotThreeAvlbl) {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                        break;
                    }
                    if (isFirstDaySlotThree) {
                        img_day_one_slot_three.setVisibility(View.VISIBLE);
                        isFirstDaySlotThree = false;
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "D1S3";
                        txtSelectedDate.setText(txtDateToday.getText() + " " + txtDayToday.getText() + getString(R.string.tab) + " 01:00 PM" + getString(R.string.tab) + "Slot 3");
                    } else {
                        img_day_one_slot_three.setVisibility(View.GONE);
                        isFirstDaySlotThree = true;
                        lastCheckedSlot = "";
                        txtSelectedDate.setText("");
                    }
                    if (cruxSlotInventoryIdModel != null) {
                        testDriveScheduleDetailsModel
                                .setInventoryId(cruxSlotInventoryIdModel
                                        .getDay1SLot3InventoryId());
                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
                }
                break;

            // Same rule with a 15 o'clock start: allowed up to 14:59.
            case R.id.day_one_slot_four:

                Calendar calendarSlot4 = Calendar.getInstance();
                int currentHourSlot4 = calendarSlot4.get(Calendar.HOUR_OF_DAY);

                if (currentHourSlot4 < 15) {

                    if (!isFirstDaySlotFourAvlbl) {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                        break;
                    }
                    if (isFirstDaySlotFour) {
                        img_day_one_slot_four.setVisibility(View.VISIBLE);
                        isFirstDaySlotFour = false;
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "D1S4";
                        txtSelectedDate.setText(txtDateToday.getText() + " " + txtDayToday.getText() + getString(R.string.tab) + " 03:00 PM" + getString(R.string.tab) + "Slot 4");
                    } else {
                        img_day_one_slot_four.setVisibility(View.GONE);
                        isFirstDaySlotFour = true;
                        lastCheckedSlot = "";
                        txtSelectedDate.setText("");
                    }
                    if (cruxSlotInventoryIdModel != null) {
                        testDriveScheduleDetailsModel
                                .setInventoryId(cruxSlotInventoryIdModel
                                        .getDay1SLot4InventoryId());
                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
                }
                break;

            // Same rule with a 17 o'clock start: allowed up to 16:59, so after that no slot of
            // today can be picked.
            case R.id.day_one_slot_five:

                Calendar calendarSlot5 = Calendar.getInstance();
                int currentHourSlot5 = calendarSlot5.get(Calendar.HOUR_OF_DAY);

                if (currentHourSlot5 < 17) {

                    if (!isFirstDaySlotFiveAvlbl) {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                        break;
                    }
                    if (isFirstDaySlotFive) {
                        img_day_one_slot_five.setVisibility(View.VISIBLE);
                        isFirstDaySlotFive = false;
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "D1S5";
                        txtSelectedDate.setText(txtDateToday.getText() + " " + txtDayToday.getText() + getString(R.string.tab) + " 05:00 PM" + getString(R.string.tab) + "Slot 5");
                    } else {
                        img_day_one_slot_five.setVisibility(View.GONE);
                        isFirstDaySlotFive = true;
                        lastCheckedSlot = "";
                        txtSelectedDate.setText("");
                    }
                    if (cruxSlotInventoryIdModel != null) {
                        testDriveScheduleDetailsModel
                                .setInventoryId(cruxSlotInventoryIdModel
                                        .getDay1SLot5InventoryId());
                    }


                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
                }
                break;
            // Cells of days two to four have no clock check, because their day has not started;
            // only the availability flag can refuse them.
            case R.id.day_two_slot_one:
                if (!isSecondDaySlotOneAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isSecondDaySlotOne) {
                    img_day_two_slot_one.setVisibility(View.VISIBLE);
                    isSecondDaySlotOne = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D2S1";
                    // The summary uses tomorrow's date and day texts. setTDDateAndTime finds the
                    // day by its day name, so the name must stay in this text.
                    txtSelectedDate.setText(txtDateTomorrow.getText() + " " + txtDayTomorrow.getText() + getString(R.string.tab) + "09:00 AM" + getString(R.string.tab) + "Slot 1");
                } else {
                    img_day_two_slot_one.setVisibility(View.GONE);
                    isSecondDaySlotOne = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay2SLot1InventoryId());
                }
                break;
            case R.id.day_two_slot_two:
                if (!isSecondDaySlotTwoAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isSecondDaySlotTwo) {
                    img_day_two_slot_two.setVisibility(View.VISIBLE);
                    isSecondDaySlotTwo = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D2S2";
                    txtSelectedDate.setText(txtDateTomorrow.getText() + " " + txtDayTomorrow.getText() + getString(R.string.tab) + "11:00 AM" + getString(R.string.tab) + "Slot 2");
                } else {
                    img_day_two_slot_two.setVisibility(View.GONE);
                    isSecondDaySlotTwo = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay2SLot2InventoryId());
                }
                break;
            case R.id.day_two_slot_three:
                if (!isSecondDaySlotThreeAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isSecondDaySlotThree) {
                    img_day_two_slot_three.setVisibility(View.VISIBLE);
                    isSecondDaySlotThree = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D2S3";
                    txtSelectedDate.setText(txtDateTomorrow.getText() + " " + txtDayTomorrow.getText() + getString(R.string.tab) + "01:00 PM" + getString(R.string.tab) + "Slot 3");
                } else {
                    img_day_two_slot_three.setVisibility(View.GONE);
                    isSecondDaySlotThree = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay2SLot3InventoryId());
                }
                break;
            case R.id.day_two_slot_four:
                if (!isSecondDaySlotFourAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isSecondDaySlotFour) {
                    img_day_two_slot_four.setVisibility(View.VISIBLE);
                    isSecondDaySlotFour = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D2S4";
                    txtSelectedDate.setText(txtDateTomorrow.getText() + " " + txtDayTomorrow.getText() + getString(R.string.tab) + "03:00 PM" + getString(R.string.tab) + "Slot 4");
                } else {
                    img_day_two_slot_four.setVisibility(View.GONE);
                    isSecondDaySlotFour = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay2SLot4InventoryId());
                }
                break;
            case R.id.day_two_slot_five:
                if (!isSecondDaySlotFiveAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isSecondDaySlotFive) {
                    img_day_two_slot_five.setVisibility(View.VISIBLE);
                    isSecondDaySlotFive = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D2S5";
                    txtSelectedDate.setText(txtDateTomorrow.getText() + " " + txtDayTomorrow.getText() + getString(R.string.tab) + "05:00 PM" + getString(R.string.tab) + "Slot 5");
                } else {
                    img_day_two_slot_five.setVisibility(View.GONE);
                    isSecondDaySlotFive = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay2SLot5InventoryId());
                }
                break;
            // Third-day cells use the after-tomorrow date and day texts; otherwise they work like
            // the second-day cells.
            case R.id.day_three_slot_one:
                if (!isThirdDaySlotOneAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isThirdDaySlotOne) {
                    img_day_three_slot_one.setVisibility(View.VISIBLE);
                    isThirdDaySlotOne = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D3S1";
                    txtSelectedDate.setText(txtDateAfterTomorrow.getText() + " " + txtDayAfterTomorrow.getText() + getString(R.string.tab) + "09:00 AM" + getString(R.string.tab) + "Slot 1");
                } else {
                    img_day_three_slot_one.setVisibility(View.GONE);
                    isThirdDaySlotOne = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay3SLot1InventoryId());
                }
                break;
            case R.id.day_three_slot_two:
                if (!isThirdDaySlotTwoAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isThirdDaySlotTwo) {
                    img_day_three_slot_two.setVisibility(View.VISIBLE);
                    isThirdDaySlotTwo = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D3S2";
                    txtSelectedDate.setText(txtDateAfterTomorrow.getText() + " " + txtDayAfterTomorrow.getText() + getString(R.string.tab) + "11:00 AM" + getString(R.string.tab) + "Slot 2");
                } else {
                    img_day_three_slot_two.setVisibility(View.GONE);
                    isThirdDaySlotTwo = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay3SLot2InventoryId());
                }
                break;
            case R.id.day_three_slot_three:
                if (!isThirdDaySlotThreeAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isThirdDaySlotThree) {
                    img_day_three_slot_three.setVisibility(View.VISIBLE);
                    isThirdDaySlotThree = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D3S3";
                    txtSelectedDate.setText(txtDateAfterTomorrow.getText() + " " + txtDayAfterTomorrow.getText() + getString(R.string.tab) + "01:00 PM" + getString(R.string.tab) + "Slot 3");
                } else {
                    img_day_three_slot_three.setVisibility(View.GONE);
                    isThirdDaySlotThree = true;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay3SLot3InventoryId());
                }
                break;
            case R.id.day_three_slot_four:
                if (!isThirdDaySlotFourAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isThirdDaySlotFour) {
                    img_day_three_slot_four.setVisibility(View.VISIBLE);
                    isThirdDaySlotFour = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D3S4";
                    txtSelectedDate.setText(txtDateAfterTomorrow.getText() + " " + txtDayAfterTomorrow.getText() + getString(R.string.tab) + "03:00 PM" + getString(R.string.tab) + "Slot 4");
                } else {
                    img_day_three_slot_four.setVisibility(View.GONE);
                    isThirdDaySlotFour = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay3SLot4InventoryId());
                }
                break;
            case R.id.day_three_slot_five:
                if (!isThirdDaySlotFiveAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isThirdDaySlotFive) {
                    img_day_three_slot_five.setVisibility(View.VISIBLE);
                    isThirdDaySlotFive = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D3S5";
                    txtSelectedDate.setText(txtDateAfterTomorrow.getText() + " " + txtDayAfterTomorrow.getText() + getString(R.string.tab) + "05:00 PM" + getString(R.string.tab) + "Slot 5");
                } else {
                    img_day_three_slot_five.setVisibility(View.GONE);
                    isThirdDaySlotFive = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay3SLot5InventoryId());
                }
                break;
            // Fourth-day cells use txtDate4 and txtDay4, three days after today.
            case R.id.day_four_slot_one:
                if (!isFourthDaySlotOneAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isFourthDaySlotOne) {
                    img_day_four_slot_one.setVisibility(View.VISIBLE);
                    isFourthDaySlotOne = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D4S1";
                    txtSelectedDate.setText(txtDate4.getText() + " " + txtDay4.getText() + getString(R.string.tab) + "09:00 AM" + getString(R.string.tab) + "Slot 1");
                } else {
                    img_day_four_slot_one.setVisibility(View.GONE);
                    isFourthDaySlotOne = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay4SLot1InventoryId());
                }
                break;
            case R.id.day_four_slot_two:
                if (!isFourthDaySlotTwoAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isFourthDaySlotTwo) {
                    img_day_four_slot_two.setVisibility(View.VISIBLE);
                    isFourthDaySlotTwo = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D4S2";
                    txtSelectedDate.setText(txtDate4.getText() + " " + txtDay4.getText() + getString(R.string.tab) + "11:00 AM" + getString(R.string.tab) + "Slot 2");
                } else {
                    img_day_four_slot_two.setVisibility(View.GONE);
                    isFourthDaySlotTwo = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay4SLot2InventoryId());
                }
                break;
            case R.id.day_four_slot_three:
                if (!isFourthDaySlotThreeAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isFourthDaySlotThree) {
                    img_day_four_slot_three.setVisibility(View.VISIBLE);
                    isFourthDaySlotThree = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D4S3";
                    txtSelectedDate.setText(txtDate4.getText() + " " + txtDay4.getText() + getString(R.string.tab) + "01:00 PM" + getString(R.string.tab) + "Slot 3");
                } else {
                    img_day_four_slot_three.setVisibility(View.GONE);
                    isFourthDaySlotThree = true;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay4SLot3InventoryId());
                }
                break;
            case R.id.day_four_slot_four:
                if (!isFourthDaySlotFourAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isFourthDaySlotFour) {
                    img_day_four_slot_four.setVisibility(View.VISIBLE);
                    isFourthDaySlotFour = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D4S4";
                    txtSelectedDate.setText(txtDate4.getText() + " " + txtDay4.getText() + getString(R.string.tab) + "03:00 PM" + getString(R.string.tab) + "Slot 4");
                } else {
                    img_day_four_slot_four.setVisibility(View.GONE);
                    isFourthDaySlotFour = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay4SLot4InventoryId());
                }
                break;
            case R.id.day_four_slot_five:
                if (!isFourthDaySlotFiveAvlbl) {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                    break;
                }
                if (isFourthDaySlotFive) {
                    img_day_four_slot_five.setVisibility(View.VISIBLE);
                    isFourthDaySlotFive = false;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "D4S5";
                    txtSelectedDate.setText(txtDate4.getText() + " " + txtDay4.getText() + getString(R.string.tab) + "05:00 PM" + getString(R.string.tab) + "Slot 5");
                } else {
                    img_day_four_slot_five.setVisibility(View.GONE);
                    isFourthDaySlotFive = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                if (cruxSlotInventoryIdModel != null) {
                    testDriveScheduleDetailsModel
                            .setInventoryId(cruxSlotInventoryIdModel
                                    .getDay4SLot5InventoryId());
                }
                break;
            // Applies the ticked cell to the screen and the model, and closes the grid if a cell
            // is ticked.
            case R.id.btn_select_slot:
                setTDDateAndTime();
                break;
            // Closes the grid without applying anything. A tick made in it is lost, because the
            // next dialog resets all flags.
            case R.id.img_back_btn:
                tdSelectSlotDialog.dismiss();
                break;
            // The listener is registered on the first call tap only and stays until onDestroyView,
            // so every call made from this screen opens the follow-up dialog when it ends.
            case R.id.ll_call_customer:
                if (phoneCallListener == null) {
                    phoneCallListener = new PhoneCallListener();
                    TelephonyManager telephonyManager = (TelephonyManager)getActivity().getSystemService(
                            Context.TELEPHONY_SERVICE);
                    telephonyManager.listen(phoneCallListener,
                            PhoneStateListener.LISTEN_CALL_STATE);
                }
                callCustomer();
                break;
            // With btnState "" an applied slot changes only the date and time shown, not the main
            // button.
            case R.id.ll_change_slot:
                if (Utility.isNetworkAvailable(getActivity())) {
                    btnState = "";
                    getSlotsAndshowSelectSlotDialog();
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                }
                break;
            // Main button. The screen status picks the next stage: requested goes to the confirm
            // dialog; within two hours of the slot the next stage is on-my-way; on-my-way goes to
            // started; started goes to completed; scheduled opens the grid to reschedule.
            case R.id.mLlyBtn:
                if (Utility.isNetworkAvailable(getActivity())) {
                    // The label check covers a reschedule, which relabels the button to confirm
                    // and sets the status to requested.
                    if (currentScreenStatus.equals("TEST_DRIVE_REQUESTED") || mTxtBtn.getText().toString().equals(getString(R.string.confirm_test_drive))) {
                        showTestDriveConfirmDialog();
                    } else if (currentScreenStatus.equals("TEST_DRIVE_SCHEDULED_BEFORE_2_HRS")) {
                        NEXT_FOLLOWUP_STATUS = Constants.TEST_DRIVE_I_AM_ON_MY_WAY;
                        callApi();
                    } else if (currentScreenStatus.equals("TD_I_AM_ON_MY_WAY")) {
                        NEXT_FOLLOWUP_STATUS = Constants.TEST_DRIVE_STARTED;
                        callApi();
                    } else if (currentScreenStatus.equals("TD_STARTED")) {
                        NEXT_FOLLOWUP_STATUS = Constants.TEST_DRIVE_COMPLETED;
                        Calendar calendar = Calendar.getInstance();
                        // Today's date in REQUIRED_DATE_FORMAT, the same format the scheduled date
                        // part is written in, so a substring test tells whether the drive is dated
                        // today.
                        String strTD_ScheduledDate = Constants.REQUIRED_DATE_FORMAT.format(calendar.getTime());

                        // A drive dated today needs the rating and OTP steps before completion;
                        // one on any other day completes at once.
                        if (testDriveScheduleDetailsModel.getNextScheduledDate().contains(strTD_ScheduledDate)) {
                            showCustomerFeedbackPopup();
                        } else {
                            if (Utility.isNetworkAvailable(getActivity())) {
                                callApi();
                            } else {
                                Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                            }
                        }

                    } else if (currentScreenStatus.equals("TEST_DRIVE_SCHEDULED")) {
                        btnState = "FROM_RESCHEDULE_TO_CONFIRM_TD_1";
                        getSlotsAndshowSelectSlotDialog();
                    }
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                }
                break;
            // The old index must be passed before it is overwritten, so its image can be unticked
            // while the new one is ticked.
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
            // Reschedule button, same flow as the after-call dialog's reschedule choice.
            case R.id.txtBtn1:
                if (Utility.isNetworkAvailable(getActivity())) {
                    btnState = "FROM_RESCHEDULE_TO_CONFIRM_TD_2";
                    getSlotsAndshowSelectSlotDialog();
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                }
                break;
            // Cancel goes through a yes/no dialog and then the reason dialog before anything is
            // sent.
            case R.id.txtBtn2:
                if (Utility.isNetworkAvailable(getActivity())) {
                    showTestDriveCancelConfirmationDialog();
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                }
                break;
            // Switches to the free date-and-time pickers and closes the grid. Any ticked cell is
            // not applied.
            case R.id.txtClickHere:
                showPreferredSlotUnavailableDialog();
                tdSelectSlotDialog.dismiss();
                break;

            default:
                break;
        }

    }

    /**
     * Places a call to the customer.
     */
    private void callCustomer() {
        // ACTION_CALL dials straight away without the dialer's confirm screen. Only
        // ActivityNotFoundException is caught, and it is printed.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + testDriveScheduleDetailsModel.getCustomerContactNo()));
        // start the activity
        try {
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks up the stored inventory item for the model's inventory id, copies its variant and
     * registration number into the model, and loads that item's booked slot texts for the four
     * days.
     */
    private void setSpinnerDetail() {
        if (testDriveScheduleDetailsModel != null && !Utility.isValueNullOrEmpty(testDriveScheduleDetailsModel.getInventoryId()))
            variantModelData = databaseHandler.getInventoryDataForInventoryId(testDriveScheduleDetailsModel.getInventoryId());

        if (testDriveScheduleDetailsModel != null && variantModelData != null) {
            if (Utility.isValueNullOrEmpty(testDriveScheduleDetailsModel.getInventoryId()))
                testDriveScheduleDetailsModel.setInventoryId(variantModelData.getInventoryId() + "");
            if (!Utility.isValueNullOrEmpty(variantModelData.getVariantName()))
                testDriveScheduleDetailsModel.setCarVariantName(variantModelData.getVariantName());
            // A registration number is shown in parentheses; with none, the field is emptied.
            if (!Utility.isValueNullOrEmpty(variantModelData.getRegistrationNumber())) {
                testDriveScheduleDetailsModel.setCarRegNo(variantModelData.getRegistrationNumber());
                mTxtRegNo.setText("(" + testDriveScheduleDetailsModel.getCarRegNo() + ")");
            } else {
                mTxtRegNo.setText("");
            }
            // Booked slots per day from the inventory's slot details. setDataToViews greys these
            // out.
            if (!Utility.isValueNullOrEmpty(variantModelData.getInventoryId())) {
                TestDriveInventoryItemModel inventoryItemModel = databaseHandler.getInventorySlotDetails(variantModelData.getInventoryId());
                mDay1Slots = inventoryItemModel.getDay1Slots();
                mDay2Slots = inventoryItemModel.getDay2Slots();
                mDay3Slots = inventoryItemModel.getDay3Slots();
                mDay4Slots = inventoryItemModel.getDay4Slots();
            }
        } else {
            mTxtRegNo.setText("");
        }
    }

    /**
     * Fills the fields from the model and chooses the screen status. Any parse failure, such as an
     * unreadable date or slot number, jumps to the catch, leaving the later fields and the button
     * state as they were.
     */
    private void setData() {
        try {
            // Without a slot date or slot number, the next scheduled date-time is shown, and its
            // date part becomes the TD date. A next date "D 14:30:00" splits on the space into
            // "D".
            if (Utility.isValueNullOrEmpty(testDriveScheduleDetailsModel.getTdScheduledDate()) || Utility.isValueNullOrEmpty(testDriveScheduleDetailsModel.getTdScheduledSlotTime())) {
                Date tdNextDate = Constants.REQUIRED_DATETIME_FORMAT.parse(testDriveScheduleDetailsModel.getNextScheduledDate());
                mTxtDate.setText(Constants.DATE_TIME_FORMAT_2.format(tdNextDate));
                testDriveScheduleDetailsModel.setTdScheduledDate(testDriveScheduleDetailsModel.getNextScheduledDate().split(" ")[0]);
            } else {
                if (!Utility.isValueNullOrEmpty(testDriveScheduleDetailsModel.getTdScheduledDate())) {
                    Date date = Constants.REQUIRED_DATE_FORMAT.parse(testDriveScheduleDetailsModel.getTdScheduledDate());
                    mTxtDate.setText(Constants.DATE_FORMAT_4.format(date));
                } else {
                    mTxtDate.setText("Select Test Drive Slot");
                }
            }

            // Slot texts only for numbers 1 to 5. "3" shows "01:00 PM" and "Slot 3"; "0" or "6"
            // leave both fields empty. A non-numeric slot throws into the catch.
            if (!Utility.isValueNullOrEmpty(testDriveScheduleDetailsModel.getTdScheduledSlotTime()) && testDriveScheduleDetailsModel.getTdScheduledDate() != null && Integer.parseInt(testDriveScheduleDetailsModel.getTdScheduledSlotTime()) > 0 && Integer.parseInt(testDriveScheduleDetailsModel.getTdScheduledSlotTime()) <= slotTimeArr.length) {
                mTxtTimeSlot.setText(slotTimeArr[Integer.parseInt(testDriveScheduleDetailsModel.getTdScheduledSlotTime()) - 1]);
                mTxtSlotNo.setText(getString(R.string.slot) + " " + testDriveScheduleDetailsModel.getTdScheduledSlotTime());
            } else {
                mTxtTimeSlot.setText("");
                mTxtSlotNo.setText("");
            }

            if (testDriveScheduleDetailsModel.getCarModelName() != null)
                mTxtModelName.setText(testDriveScheduleDetailsModel.getCarModelName());
            if (testDriveScheduleDetailsModel.getCarVariantName() != null)
                mTxtVariantName.setText(testDriveScheduleDetailsModel.getCarVariantName());
            if (testDriveScheduleDetailsModel.getCarRegNo() != null)
                mTxtRegNo.setText("(" + testDriveScheduleDetailsModel.getCarRegNo() + ")");
            if (testDriveScheduleDetailsModel.getCustomerName() != null)
                mTxtCustomerName.setText(testDriveScheduleDetailsModel.getCustomerName());
            if (testDriveScheduleDetailsModel.getCustomerContactNo() != null)
                mTxtCustomerNumber.setText(testDriveScheduleDetailsModel.getCustomerContactNo());
            // An empty customer address falls back to the TD address, so the field and the later
            // request carry one of them.
            if (testDriveScheduleDetailsModel.getCustomerAddress() == null || testDriveScheduleDetailsModel.getCustomerAddress().equals("")) {
                testDriveScheduleDetailsModel.setCustomerAddress(testDriveScheduleDetailsModel.getTdAddress());
            }
            if (testDriveScheduleDetailsModel.getCustomerAddress() != null)
                mTxtCustomerAddress.setText(testDriveScheduleDetailsModel.getCustomerAddress());

            // A sub status of 0 sets no screen status, and the buttons keep their layout defaults.
            if (testDriveScheduleDetailsModel.getSubStatus() != 0) {
                if (testDriveScheduleDetailsModel.getSubStatus() == Constants.TEST_DRIVE_REQUESTED) {
                    setBtnsAccordingToStatus("TEST_DRIVE_REQUESTED");
                } else if ((testDriveScheduleDetailsModel.getSubStatus() == Constants.TEST_DRIVE_SCHEDULED
                        || testDriveScheduleDetailsModel.getSubStatus() == Constants.TEST_DRIVE_I_AM_ON_MY_WAY
                        || testDriveScheduleDetailsModel.getSubStatus() == Constants.TEST_DRIVE_STARTED)
                        && testDriveScheduleDetailsModel.getTdScheduledSlotTime() != null) {
                    boolean isDateToday = false;
                    int hour = 0, time = 0;
                    Calendar rightNow = Calendar.getInstance();
                    hour = rightNow.get(Calendar.HOUR_OF_DAY);

                    // start hour of each slot
                    int[] finalTime = new int[]{9, 11, 13, 15, 17};

                    if (testDriveScheduleDetailsModel.getTdScheduledDate() == null) {
                        String currDate = Constants.REQUIRED_DATE_FORMAT.format(rightNow.getTime());
                        testDriveScheduleDetailsModel.setTdScheduledDate(currDate);
                        isDateToday = false;
                    } else {
                        // Today is formatted and parsed back so its time part becomes midnight
                        // before being compared with the parsed TD date. Only an equal result
                        // counts as today.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String currDate = format.format(new Date());
                        Date NewCurrDate = format.parse(currDate);
                        Date newDate = Constants.REQUIRED_DATE_FORMAT.parse(testDriveScheduleDetailsModel.getTdScheduledDate());
                        if (NewCurrDate.compareTo(newDate) == 0) {
                            isDateToday = true;
                        } else {
                            isDateToday = false;
                        }
                    }

                    // Start hour of the slot, e.g. slot "2" gives 11. Without a slot, the hour
                    // comes from the next scheduled time.
                    if (!testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("") && !testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("0")) {
                        time = finalTime[Integer.parseInt(testDriveScheduleDetailsModel.getTdScheduledSlotTime()) - 1];
                    } else {
                        // For a time part "14:30:00" the first two characters give "14". A
                        // single-digit "9:30:00" gives "9:", and removing the colon leaves "9".
                        time = Integer.parseInt(testDriveScheduleDetailsModel.getNextScheduledDate().split(" ")[1].substring(0, 2).replace(":", ""));
                    }

                    if (!isDateToday || hour < time - 2) {

                        // A missing TD sub status takes the lead's sub status, so the checks below
                        // always have a stage to compare.
                        if (testDriveScheduleDetailsModel.getTdSubStatus() == 0)
                            testDriveScheduleDetailsModel.setTdSubStatus(testDriveScheduleDetailsModel.getSubStatus());

                        if (testDriveScheduleDetailsModel.getTdSubStatus() == Constants.TEST_DRIVE_I_AM_ON_MY_WAY) {
                            setBtnsAccordingToStatus("TD_I_AM_ON_MY_WAY");
                        } else if (testDriveScheduleDetailsModel.getTdSubStatus() == Constants.TEST_DRIVE_STARTED) {
                            setBtnsAccordingToStatus("TD_STARTED");
                        } else {
                            setBtnsAccordingToStatus("TEST_DRIVE_SCHEDULED");
                        }
                    } else {

                        if (testDriveScheduleDetailsModel.getTdSubStatus() == 0)
                            testDriveScheduleDetailsModel.setTdSubStatus(testDriveScheduleDetailsModel.getSubStatus());

                        // A scheduled drive within two hours of its start gets the on-my-way
                        // action. Drives already on the way or started keep their own actions.
                        if (testDriveScheduleDetailsModel.getSubStatus() == 0 || testDriveScheduleDetailsModel.getTdSubStatus() == Constants.TEST_DRIVE_SCHEDULED) {
                            setBtnsAccordingToStatus("TEST_DRIVE_SCHEDULED_BEFORE_2_HRS");
                        } else if (testDriveScheduleDetailsModel.getTdSubStatus() == Constants.TEST_DRIVE_I_AM_ON_MY_WAY) {
                            setBtnsAccordingToStatus("TD_I_AM_ON_MY_WAY");
                        } else if (testDriveScheduleDetailsModel.getTdSubStatus() == Constants.TEST_DRIVE_STARTED) {
                            setBtnsAccordingToStatus("TD_STARTED");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the status before changing the views; the main button's action in onClick reads it. A
     * string not listed changes only the stored status.
     */
    private void setBtnsAccordingToStatus(String screenStatus) {
        currentScreenStatus = screenStatus;
        switch (screenStatus) {
            // Requested: slot change allowed, reschedule hidden, buttons enabled. The main button
            // label stays as the layout or an earlier state set it.
            case "TEST_DRIVE_REQUESTED":
                llChangeSlot.setVisibility(View.VISIBLE);
                mTxtBtn1.setVisibility(View.GONE);
                mTxtTDStatus.setText(getString(R.string.test_drive_requested));
                enableBtns();
                break;
            // In SPOC mode the on-my-way button is hidden, so that user cannot start the stage.
            case "TEST_DRIVE_SCHEDULED_BEFORE_2_HRS":
                imgBtn.setImageResource(R.drawable.onmyway);
                mTxtBtn.setText(getString(R.string.i_am_on_my_way));
                mTxtTDStatus.setText(getString(R.string.schedule_confirmed));
                if (isSpocEnabled) mLlyBtn.setVisibility(View.GONE);
                break;
            // Confirmed but more than two hours away: the main button reschedules.
            case "TEST_DRIVE_SCHEDULED":
                imgBtn.setImageResource(R.drawable.reschedule);
                mTxtBtn.setText(getString(R.string.reschedule));
                mTxtBtn1.setVisibility(View.GONE);
                mTxtTDStatus.setText(getString(R.string.schedule_confirmed));
                enableBtns();
                break;
            // The status text differs for SPOC users; the main button now starts the drive.
            case "TD_I_AM_ON_MY_WAY":
                imgBtn.setImageResource(R.drawable.testdrivestarted);
                mTxtBtn.setText(getString(R.string.start_test_drive));
                mTxtBtn1.setVisibility(View.GONE);
                if (isSpocEnabled)
                    mTxtTDStatus.setText(getString(R.string.out_for_test_drive));
                else
                    mTxtTDStatus.setText(getString(R.string.i_am_on_my_way));
                disableBtnsForSPOC();
                break;
            // Only the complete button stays. The reschedule and cancel row is hidden once the
            // drive has started.
            case "TD_STARTED":
                imgBtn.setVisibility(View.GONE);
                mTxtBtn.setText(getString(R.string.complete_test_drive));
                mLlyBtns.setVisibility(View.GONE);
                mTxtTDStatus.setText(getString(R.string.test_drive_started));
                disableBtnsForSPOC();
                break;
        }
    }


    /**
     * SPOC users see the row dimmed and not clickable, and lose the main button. Other users are
     * unaffected.
     */
    private void disableBtnsForSPOC() {
        if (isSpocEnabled) {
            mLlyBtn.setVisibility(View.GONE);

            mLlyBtns.setEnabled(false);
            mLlyBtns.setAlpha(0.6f);

            mTxtBtn1.setEnabled(false);
            mTxtBtn1.setAlpha(0.6f);

            mTxtBtn2.setEnabled(false);
            mTxtBtn2.setAlpha(0.6f);
        }
    }

    /**
     * Undoes disableBtnsForSPOC and shows the main button again.
     */
    private void enableBtns() {
        mLlyBtn.setVisibility(View.VISIBLE);

        mLlyBtns.setEnabled(true);
        mLlyBtns.setAlpha(1.0f);

        mTxtBtn1.setEnabled(true);
        mTxtBtn1.setAlpha(1.0f);

        mTxtBtn2.setEnabled(true);
        mTxtBtn2.setAlpha(1.0f);
    }

    /**
     * Builds a new slot grid each time: dates for today and the next three days, all cells bound
     * to this fragment, flags reset, then availability applied. The fields it sets are read by the
     * slot cases of onClick and by setTDDateAndTime.
     */
    private void showSelectSlotDialog() {
        tdSelectSlotDialog = new Dialog(getActivity());
        tdSelectSlotDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tdSelectSlotDialog.setContentView(R.layout.tdr_slotselection);
        // A transparent window with full width lets the layout's own background and margins show,
        // not the default dialog frame.
        tdSelectSlotDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tdSelectSlotDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = tdSelectSlotDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        txtDateToday = tdSelectSlotDialog.findViewById(R.id.txt_date_today);
        txtDateTomorrow = tdSelectSlotDialog.findViewById(R.id.txt_date_tomorrow);
        txtDateAfterTomorrow = tdSelectSlotDialog.findViewById(R.id.txt_date_after_tomorrow);
        txtDate4 = tdSelectSlotDialog.findViewById(R.id.txt_date_4);
        txtDayToday = tdSelectSlotDialog.findViewById(R.id.txt_day_today);
        txtDayTomorrow = tdSelectSlotDialog.findViewById(R.id.txt_day_tomorrow);
        txtDayAfterTomorrow = tdSelectSlotDialog.findViewById(R.id.txt_day_after_tomorrow);
        txtDay4 = tdSelectSlotDialog.findViewById(R.id.txt_day_4);

        txtSelectedDate = tdSelectSlotDialog.findViewById(R.id.txt_selected_date);
        // The summary starts with the current schedule for reference. lastCheckedSlot is reset
        // below, so it cannot be applied without ticking a cell.
        if (mTxtTimeSlot.getText().toString().equals("")) {
            txtSelectedDate.setText(mTxtDate.getText());
        } else {
            txtSelectedDate.setText(mTxtDate.getText() + "  " + mTxtTimeSlot.getText() + "  " + mTxtSlotNo.getText());
        }

        btnSelectSlot = tdSelectSlotDialog.findViewById(R.id.btn_select_slot);
        btnSelectSlot.setOnClickListener(this);
        txtClickHere = tdSelectSlotDialog.findViewById(R.id.txtClickHere);
        txtClickHere.setOnClickListener(this);

        Calendar cal = Calendar.getInstance();

        // Calendar.SUNDAY is 1, so DAY_OF_WEEK minus one indexes this array: Wednesday, 4, gives
        // "Wed".
        String[] daysList = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        txtDateToday.setText("" + cal.get(Calendar.DAY_OF_MONTH));
        txtDayToday.setText(daysList[cal.get(Calendar.DAY_OF_WEEK) - 1]);
        // add rolls over month ends, so after the 31st the next cell shows 1.
        cal.add(Calendar.DAY_OF_MONTH, 1);

        txtDateTomorrow.setText("" + cal.get(Calendar.DAY_OF_MONTH));
        txtDayTomorrow.setText(daysList[cal.get(Calendar.DAY_OF_WEEK) - 1]);
        cal.add(Calendar.DAY_OF_MONTH, 1);

        txtDateAfterTomorrow.setText("" + cal.get(Calendar.DAY_OF_MONTH));
        txtDayAfterTomorrow.setText(daysList[cal.get(Calendar.DAY_OF_WEEK) - 1]);
        cal.add(Calendar.DAY_OF_MONTH, 1);

        txtDate4.setText("" + cal.get(Calendar.DAY_OF_MONTH));
        txtDay4.setText(daysList[cal.get(Calendar.DAY_OF_WEEK) - 1]);


        imgBackBtn = tdSelectSlotDialog.findViewById(R.id.img_back_btn);
        imgBackBtn.setOnClickListener(this);

        /*Setting views for slot one on each day*/
        day_one_slot_one = tdSelectSlotDialog.findViewById(R.id.day_one_slot_one);
        img_day_one_slot_one = tdSelectSlotDialog.findViewById(R.id.img_day_one_slot_one);
        day_two_slot_one = tdSelectSlotDialog.findViewById(R.id.day_two_slot_one);
        img_day_two_slot_one = tdSelectSlotDialog.findViewById(R.id.img_day_two_slot_one);
        day_three_slot_one = tdSelectSlotDialog.findViewById(R.id.day_three_slot_one);
        img_day_three_slot_one = tdSelectSlotDialog.findViewById(R.id.img_day_three_slot_one);
        day_four_slot_one = tdSelectSlotDialog.findViewById(R.id.day_four_slot_one);
        img_day_four_slot_one = tdSelectSlotDialog.findViewById(R.id.img_day_four_slot_one);
        day_one_slot_one.setOnClickListener(this);
        day_two_slot_one.setOnClickListener(this);
        day_three_slot_one.setOnClickListener(this);
        day_four_slot_one.setOnClickListener(this);


        /*Setting views for slot two on each day*/
        day_one_slot_two = tdSelectSlotDialog.findViewById(R.id.day_one_slot_two);
        img_day_one_slot_two = tdSelectSlotDialog.findViewById(R.id.img_day_one_slot_two);
        day_two_slot_two = tdSelectSlotDialog.findViewById(R.id.day_two_slot_two);
        img_day_two_slot_two = tdSelectSlotDialog.findViewById(R.id.img_day_two_slot_two);
        day_three_slot_two = tdSelectSlotDialog.findViewById(R.id.day_three_slot_two);
        img_day_three_slot_two = tdSelectSlotDialog.findViewById(R.id.img_day_three_slot_two);
        day_four_slot_two = tdSelectSlotDialog.findViewById(R.id.day_four_slot_two);
        img_day_four_slot_two = tdSelectSlotDialog.findViewById(R.id.img_day_four_slot_two);
        day_one_slot_two.setOnClickListener(this);
        day_two_slot_two.setOnClickListener(this);
        day_three_slot_two.setOnClickListener(this);
        day_four_slot_two.setOnClickListener(this);


        /*Setting views for slot three on each day*/
        day_one_slot_three = tdSelectSlotDialog.findViewById(R.id.day_one_slot_three);
        img_day_one_slot_three = tdSelectSlotDialog.findViewById(R.id.img_day_one_slot_three);
        day_two_slot_three = tdSelectSlotDialog.findViewById(R.id.day_two_slot_three);
        img_day_two_slot_three = tdSelectSlotDialog.findViewById(R.id.img_day_two_slot_three);
        day_three_slot_three = tdSelectSlotDialog.findViewById(R.id.day_three_slot_three);
        img_day_three_slot_three = tdSelectSlotDialog.findViewById(R.id.img_day_three_slot_three);
        day_four_slot_three = tdSelectSlotDialog.findViewById(R.id.day_four_slot_three);
        img_day_four_slot_three = tdSelectSlotDialog.findViewById(R.id.img_day_four_slot_three);
        day_one_slot_three.setOnClickListener(this);
        day_two_slot_three.setOnClickListener(this);
        day_three_slot_three.setOnClickListener(this);
        day_four_slot_three.setOnClickListener(this);


        /*Setting views for slot four on each day*/
        day_one_slot_four = tdSelectSlotDialog.findViewById(R.id.day_one_slot_four);
        img_day_one_slot_four = tdSelectSlotDialog.findViewById(R.id.img_day_one_slot_four);
        day_two_slot_four = tdSelectSlotDialog.findViewById(R.id.day_two_slot_four);
        img_day_two_slot_four = tdSelectSlotDialog.findViewById(R.id.img_day_two_slot_four);
        day_three_slot_four = tdSelectSlotDialog.findViewById(R.id.day_three_slot_four);
        img_day_three_slot_four = tdSelectSlotDialog.findViewById(R.id.img_day_three_slot_four);
        day_four_slot_four = tdSelectSlotDialog.findViewById(R.id.day_four_slot_four);
        img_day_four_slot_four = tdSelectSlotDialog.findViewById(R.id.img_day_four_slot_four);
        day_one_slot_four.setOnClickListener(this);
        day_two_slot_four.setOnClickListener(this);
        day_three_slot_four.setOnClickListener(this);
        day_four_slot_four.setOnClickListener(this);


        /*Setting views for slot five on each day*/
        day_one_slot_five = tdSelectSlotDialog.findViewById(R.id.day_one_slot_five);
        img_day_one_slot_five = tdSelectSlotDialog.findViewById(R.id.img_day_one_slot_five);
        day_two_slot_five = tdSelectSlotDialog.findViewById(R.id.day_two_slot_five);
        img_day_two_slot_five = tdSelectSlotDialog.findViewById(R.id.img_day_two_slot_five);
        day_three_slot_five = tdSelectSlotDialog.findViewById(R.id.day_three_slot_five);
        img_day_three_slot_five = tdSelectSlotDialog.findViewById(R.id.img_day_three_slot_five);
        day_four_slot_five = tdSelectSlotDialog.findViewById(R.id.day_four_slot_five);
        img_day_four_slot_five = tdSelectSlotDialog.findViewById(R.id.img_day_four_slot_five);
        day_one_slot_five.setOnClickListener(this);
        day_two_slot_five.setOnClickListener(this);
        day_three_slot_five.setOnClickListener(this);
        day_four_slot_five.setOnClickListener(this);

        // Resetting must come before applying availability, because that step only sets flags to
        // false; otherwise flags from an earlier dialog would carry over.
        resetSlotSelectionState();
        setDataToViewsToGetInventoryId();
        tdSelectSlotDialog.show();
    }

    /**
     * Called with the parsed reply of each request and dispatched by model type. A null or unknown
     * reply reaches the last branch, which closes the progress dialog and shows the generic error.
     */
    @Override
        public void onComplete(Model inObject) {

            if (inObject instanceof CruxInventorySlotsModel) {
                CruxInventorySlotsModel cruxInventorySlotsModel = (CruxInventorySlotsModel) inObject;
                // Booked slot texts from the server replace those loaded from the local inventory.
                mDay1Slots = cruxInventorySlotsModel.getDay1Slots();
                mDay2Slots = cruxInventorySlotsModel.getDay2Slots();
                mDay3Slots = cruxInventorySlotsModel.getDay3Slots();
                mDay4Slots = cruxInventorySlotsModel.getDay4Slots();

                showSelectSlotDialog();
                mCustomProgressDialog.dismissProgress();

            } else if (inObject instanceof CruxGetSlotInventoryIdModel) {
                // Stored before the dialog is built, because setDataToViewsToGetInventoryId reads
                // every id of it.
                cruxSlotInventoryIdModel = (CruxGetSlotInventoryIdModel) inObject;
                showSelectSlotDialog();
                mCustomProgressDialog.dismissProgress();

            } else if (inObject instanceof CruxFeedbackCustomerOTPModel) {
                CruxFeedbackCustomerOTPModel cruxFeedbackCustomerOTPModel = (CruxFeedbackCustomerOTPModel) inObject;
                // Kept for the OTP popup, which compares the typed code with it.
                feedbackCustomerOTP = cruxFeedbackCustomerOTPModel.getCustomerOTP();

                showFeedbackOTPPopup();
                mCustomProgressDialog.dismissProgress();

            } else if (inObject instanceof CruxTDRescheduleApiResponseModel) {
                CruxTDRescheduleApiResponseModel cruxTDRescheduleApiResponseModel = (CruxTDRescheduleApiResponseModel) inObject;
                boolean status = cruxTDRescheduleApiResponseModel.isStatus();

                // On failure the server's message is shown and the screen stays. On success the
                // local lead gets the new schedule and the screen is left, unless that update
                // fails.
                if (!status) {
                    Utility.showToastMessage(getActivity(), cruxTDRescheduleApiResponseModel.getMessage());
                } else {
                    if (databaseHandler.updateLeadDataOnTestDriveReschedule(testDriveScheduleDetailsModel)) {
                        Utility.showToastMessage(getActivity(), getString(R.string.test_drive_schedule_confirmed));
                        getFragmentManager().popBackStackImmediate();
                    } else {
                        Utility.showToastMessage(getActivity(), "An error occurred");
                    }
                }
            } else if (inObject instanceof CruxCancelAppointmentApiModel) {
                CruxCancelAppointmentApiModel cruxCancelAppointmentApiModel = (CruxCancelAppointmentApiModel) inObject;
                boolean status = cruxCancelAppointmentApiModel.isStatus();

                if (!status) {
                    Utility.showToastMessage(getActivity(), cruxCancelAppointmentApiModel.getMessage());
                } else {
                    // Same pattern for a cancel reply: the local drive is marked cancelled by lead
                    // id before leaving.
                    if (databaseHandler.cancelTestDrive("" + testDriveScheduleDetailsModel.getLeadId())) {
                        Utility.showToastMessage(getActivity(), getString(R.string.test_drive_has_been_cancelled));
                        getFragmentManager().popBackStackImmediate();
                    } else {
                        Utility.showToastMessage(getActivity(), "An error occurred");
                    }
                }
            } else if (inObject instanceof LeadsListModelForInsertingAndGettingUpdatedLeads) {
                LeadsListModelForInsertingAndGettingUpdatedLeads rootModel = (LeadsListModelForInsertingAndGettingUpdatedLeads) inObject;

                // The per-lead results must be handled first, because they set
                // isLeadUpdatedSuccessfully, which is checked after the returned leads are stored.
                if (rootModel != null && rootModel.getResponseForInsertingLeadsArrayList() != null && rootModel.getResponseForInsertingLeadsArrayList().size() > 0) {
                    updateLmsKeyForSuccessfulInsertOfUpdatedLeads(rootModel);
                }

                insertLeadsInSqlite(rootModel);

                if (isLeadUpdatedSuccessfully) {
                    // Only a (re)schedule rewrites the slot data; it also sets subStatus 5, which
                    // would undo the 116, 117, 6 or 115 just stored.
                    if (NEXT_FOLLOWUP_STATUS == Constants.TEST_DRIVE_SCHEDULED)
                        databaseHandler.updateLeadDataOnTestDriveReschedule(testDriveScheduleDetailsModel);

                    // On-my-way and started keep the screen open with the next action on the
                    // button. Completed, scheduled and other stages close it.
                    if (NEXT_FOLLOWUP_STATUS == Constants.TEST_DRIVE_I_AM_ON_MY_WAY) {
                        setBtnsAccordingToStatus("TD_I_AM_ON_MY_WAY");
                    } else if (NEXT_FOLLOWUP_STATUS == Constants.TEST_DRIVE_STARTED) {
                        setBtnsAccordingToStatus("TD_STARTED");
                    } else if (NEXT_FOLLOWUP_STATUS == Constants.TEST_DRIVE_COMPLETED) {
                        Utility.showToastMessage(getActivity(), getString(R.string.test_drive_completed));
                        getFragmentManager().popBackStackImmediate();
                    } else if (NEXT_FOLLOWUP_STATUS == Constants.TEST_DRIVE_SCHEDULED) {
                        Utility.showToastMessage(getActivity(), getString(R.string.test_drive_schedule_confirmed));
                        getFragmentManager().popBackStackImmediate();
                    } else {
                        getFragmentManager().popBackStackImmediate();
                    }
                }
                mCustomProgressDialog.dismissProgress();

        } else {
            mCustomProgressDialog.dismissProgress();
            Utility.showToastMessage(getActivity(), getString(R.string.error_msg));
        }

    }


    /**
     * All cells unticked and available, and no ticked cell recorded. Run for every new grid.
     */
    private void resetSlotSelectionState() {
        isFirstDaySlotOne = isSecondDaySlotOne = isThirdDaySlotOne = isFourthDaySlotOne = true;
        isFirstDaySlotTwo = isSecondDaySlotTwo = isThirdDaySlotTwo = isFourthDaySlotTwo = true;
        isFirstDaySlotThree = isSecondDaySlotThree = isThirdDaySlotThree = isFourthDaySlotThree = true;
        isFirstDaySlotFour = isSecondDaySlotFour = isThirdDaySlotFour = isFourthDaySlotFour = true;
        isFirstDaySlotFive = isSecondDaySlotFive = isThirdDaySlotFive = isFourthDaySlotFive = true;
        isFirstDaySlotOneAvlbl = isSecondDaySlotOneAvlbl = isThirdDaySlotOneAvlbl = isFourthDaySlotOneAvlbl = true;
        isFirstDaySlotTwoAvlbl = isSecondDaySlotTwoAvlbl = isThirdDaySlotTwoAvlbl = isFourthDaySlotTwoAvlbl = true;
        isFirstDaySlotThreeAvlbl = isSecondDaySlotThreeAvlbl = isThirdDaySlotThreeAvlbl = isFourthDaySlotThreeAvlbl = true;
        isFirstDaySlotFourAvlbl = isSecondDaySlotFourAvlbl = isThirdDaySlotFourAvlbl = isFourthDaySlotFourAvlbl = true;
        isFirstDaySlotFiveAvlbl = isSecondDaySlotFiveAvlbl = isThirdDaySlotFiveAvlbl = isFourthDaySlotFiveAvlbl = true;
        lastCheckedSlot = "";
    }

   //Hides the tick of the last checked slot and marks that slot as free again
    private void uncheckPreviouslyCheckedSlot() {
        // "" matches no case, so the first tick in a dialog unticks nothing.
        switch (lastCheckedSlot) {
            case "D1S1":
                img_day_one_slot_one.setVisibility(View.GONE);
                isFirstDaySlotOne = true;
                break;
            case "D2S1":
                img_day_two_slot_one.setVisibility(View.GONE);
                isSecondDaySlotOne = true;
                break;
            case "D3S1":
                img_day_three_slot_one.setVisibility(View.GONE);
                isThirdDaySlotOne = true;
                break;
            case "D4S1":
                img_day_four_slot_one.setVisibility(View.GONE);
                isFourthDaySlotOne = true;
                break;
            case "D1S2":
                img_day_one_slot_two.setVisibility(View.GONE);
                isFirstDaySlotTwo = true;
                break;
            case "D2S2":
                img_day_two_slot_two.setVisibility(View.GONE);
                isSecondDaySlotTwo = true;
                break;
            case "D3S2":
                img_day_three_slot_two.setVisibility(View.GONE);
                isThirdDaySlotTwo = true;
                break;
            case "D4S2":
                img_day_four_slot_two.setVisibility(View.GONE);
                isFourthDaySlotTwo = true;
                break;
            case "D1S3":
                img_day_one_slot_three.setVisibility(View.GONE);
                isFirstDaySlotThree = true;
                break;
            case "D2S3":
                img_day_two_slot_three.setVisibility(View.GONE);
                isSecondDaySlotThree = true;
                break;
            case "D3S3":
                img_day_three_slot_three.setVisibility(View.GONE);
                isThirdDaySlotThree = true;
                break;
            case "D4S3":
                img_day_four_slot_three.setVisibility(View.GONE);
                isFourthDaySlotThree = true;
                break;
            case "D1S4":
                img_day_one_slot_four.setVisibility(View.GONE);
                isFirstDaySlotFour = true;
                break;
            case "D2S4":
                img_day_two_slot_four.setVisibility(View.GONE);
                isSecondDaySlotFour = true;
                break;
            case "D3S4":
                img_day_three_slot_four.setVisibility(View.GONE);
                isThirdDaySlotFour = true;
                break;
            case "D4S4":
                img_day_four_slot_four.setVisibility(View.GONE);
                isFourthDaySlotFour = true;
                break;
            case "D1S5":
                img_day_one_slot_five.setVisibility(View.GONE);
                isFirstDaySlotFive = true;
                break;
            case "D2S5":
                img_day_two_slot_five.setVisibility(View.GONE);
                isSecondDaySlotFive = true;
                break;
            case "D3S5":
                img_day_three_slot_five.setVisibility(View.GONE);
                isThirdDaySlotFive = true;
                break;
            case "D4S5":
                img_day_four_slot_five.setVisibility(View.GONE);
                isFourthDaySlotFive = true;
                break;

        }

    }

    // Applies the slot picked in the dialog to the test drive date and time
    private void setTDDateAndTime() {
        // Empty text or no ticked slot means no slot was chosen, so the dialog stays open and a
        // toast asks for one.
        String selectedSlot = txtSelectedDate.getText().toString();
        // Both must be set. After a dialog opens, the summary holds the old schedule text, but
        // lastCheckedSlot stays "" until a cell is ticked.
        if (!selectedSlot.equals("") && !lastCheckedSlot.equals("")) {
            // Both reschedule flows turn the main button into confirm with status requested, so
            // the next main tap opens the confirm dialog and schedules.
            if (btnState.equals("FROM_RESCHEDULE_TO_CONFIRM_TD_1") || btnState.equals("FROM_RESCHEDULE_TO_CONFIRM_TD_2")) {
                llChangeSlot.setVisibility(View.VISIBLE);
                mTxtBtn1.setVisibility(View.GONE);
                imgBtn.setImageResource(R.drawable.confirm_schedule);
                mTxtBtn.setText(getString(R.string.confirm_test_drive));
                currentScreenStatus = "TEST_DRIVE_REQUESTED";
                enableBtns();
            }

            // find the selected day among today and the next three days
            Calendar calendar = Calendar.getInstance();
            String[] dayNames = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
            // Checks today and the next three days for a day name in the summary. On a Monday, a
            // summary "14 Wed ..." fails Mon and Tue and matches at i = 2, giving "Wed, 14" and
            // that date in REQUIRED_DATE_FORMAT. If no name matches, the date field and
            // tdDateString keep their earlier values.
            for (int i = 0; i < 4; i++) {
                String dayName = dayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];
                if (selectedSlot.contains(dayName)) {
                    mTxtDate.setText(dayName + ", " + calendar.get(Calendar.DATE));
                    tdDateString = Constants.REQUIRED_DATE_FORMAT.format(calendar.getTime());
                    if (testDriveScheduleDetailsModel != null) {
                        testDriveScheduleDetailsModel.setTdScheduledDate(tdDateString);
                    }
                    break;
                }
                calendar.add(Calendar.DATE, 1);
            }

            String slotTime;
            // "Slot N" in the summary sets the slot number, the display time and the 24-hour time.
            // Anything other than slots 1 to 4 is taken as slot 5.
            if (selectedSlot.contains("Slot 1")) {
                tdSlotTimeNo = "1";
                mTxtTimeSlot.setText("09:00 AM");
                slotTime = "09:00:00";
            } else if (selectedSlot.contains("Slot 2")) {
                tdSlotTimeNo = "2";
                mTxtTimeSlot.setText("11:00 AM");
                slotTime = "11:00:00";
            } else if (selectedSlot.contains("Slot 3")) {
                tdSlotTimeNo = "3";
                mTxtTimeSlot.setText("01:00 PM");
                slotTime = "13:00:00";
            } else if (selectedSlot.contains("Slot 4")) {
                tdSlotTimeNo = "4";
                mTxtTimeSlot.setText("03:00 PM");
                slotTime = "15:00:00";
            } else {
                tdSlotTimeNo = "5";
                mTxtTimeSlot.setText("05:00 PM");
                slotTime = "17:00:00";
            }
            mTxtSlotNo.setText("Slot " + tdSlotTimeNo);
            if (testDriveScheduleDetailsModel != null) {
                testDriveScheduleDetailsModel.setTdScheduledSlotTime(tdSlotTimeNo);
                // The next scheduled date joins the chosen date and the slot's 24-hour time, e.g.
                // D + " 15:00:00" for slot 4, in the form df_notification parses.
                testDriveScheduleDetailsModel.setNextScheduledDate(tdDateString + " " + slotTime);
            }
            tdSelectSlotDialog.dismiss();
        } else {
            Utility.showToastMessage(getActivity(), getString(R.string.please_select_td_slot));
        }
    }

    /**
     * Marks the cells that cannot be picked: today's cells whose start hour has passed, and any
     * cell without an inventory id. It reads every getter of cruxSlotInventoryIdModel, so that
     * reply must have arrived.
     */
    private void setDataToViewsToGetInventoryId() {
        final int currentTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        final int setUnavailableBackgroundColor = getResources().getColor(R.color.light_grayish_red);

        // slots of today that have already passed are unavailable
        if (currentTime >= 9) {
            // Each hour band covers the slots already begun. At hour 10 only slot one is out; at
            // hour 14, slots one to three; from 17 onwards all five.
            if (currentTime < 11) {
                day_one_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;
            } else if (currentTime < 13) {
                day_one_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;

                day_one_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_two.setAlpha(0.6f);
                isFirstDaySlotTwoAvlbl = false;
            } else if (currentTime < 15) {
                day_one_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;

                day_one_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_two.setAlpha(0.6f);
                isFirstDaySlotTwoAvlbl = false;

                day_one_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_three.setAlpha(0.6f);
                isFirstDaySlotThreeAvlbl = false;
            } else if (currentTime < 17) {
                day_one_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;

                day_one_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_two.setAlpha(0.6f);
                isFirstDaySlotTwoAvlbl = false;

                day_one_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_three.setAlpha(0.6f);
                isFirstDaySlotThreeAvlbl = false;

                day_one_slot_four.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_four.setAlpha(0.6f);
                isFirstDaySlotFourAvlbl = false;
            } else {
                day_one_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;

                day_one_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_two.setAlpha(0.6f);
                isFirstDaySlotTwoAvlbl = false;

                day_one_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_three.setAlpha(0.6f);
                isFirstDaySlotThreeAvlbl = false;

                day_one_slot_four.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_four.setAlpha(0.6f);
                isFirstDaySlotFourAvlbl = false;

                day_one_slot_five.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_five.setAlpha(0.6f);
                isFirstDaySlotFiveAvlbl = false;
            }
        }

        // slots without an inventory id are unavailable
        if (cruxSlotInventoryIdModel.getDay1SLot1InventoryId().equals("")) {
            // An empty inventory id means no car for that cell. Only the background colour
            // changes; the alpha stays, unlike the past cells above.
            day_one_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
            isFirstDaySlotOneAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay1SLot2InventoryId().equals("")) {
            day_one_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
            isFirstDaySlotTwoAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay1SLot3InventoryId().equals("")) {
            day_one_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
            isFirstDaySlotThreeAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay1SLot4InventoryId().equals("")) {
            day_one_slot_four.setBackgroundColor(setUnavailableBackgroundColor);
            isFirstDaySlotFourAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay1SLot5InventoryId().equals("")) {
            day_one_slot_five.setBackgroundColor(setUnavailableBackgroundColor);
            isFirstDaySlotFiveAvlbl = false;
        }

        if (cruxSlotInventoryIdModel.getDay2SLot1InventoryId().equals("")) {
            day_two_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
            isSecondDaySlotOneAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay2SLot2InventoryId().equals("")) {
            day_two_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
            isSecondDaySlotTwoAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay2SLot3InventoryId().equals("")) {
            day_two_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
            isSecondDaySlotThreeAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay2SLot4InventoryId().equals("")) {
            day_two_slot_four.setBackgroundColor(setUnavailableBackgroundColor);
            isSecondDaySlotFourAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay2SLot5InventoryId().equals("")) {
            day_two_slot_five.setBackgroundColor(setUnavailableBackgroundColor);
            isSecondDaySlotFiveAvlbl = false;
        }

        if (cruxSlotInventoryIdModel.getDay3SLot1InventoryId().equals("")) {
            day_three_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
            isThirdDaySlotOneAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay3SLot2InventoryId().equals("")) {
            day_three_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
            isThirdDaySlotTwoAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay3SLot3InventoryId().equals("")) {
            day_three_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
            isThirdDaySlotThreeAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay3SLot4InventoryId().equals("")) {
            day_three_slot_four.setBackgroundColor(setUnavailableBackgroundColor);
            isThirdDaySlotFourAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay3SLot5InventoryId().equals("")) {
            day_three_slot_five.setBackgroundColor(setUnavailableBackgroundColor);
            isThirdDaySlotFiveAvlbl = false;
        }

        if (cruxSlotInventoryIdModel.getDay4SLot1InventoryId().equals("")) {
            day_four_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
            isFourthDaySlotOneAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay4SLot2InventoryId().equals("")) {
            day_four_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
            isFourthDaySlotTwoAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay4SLot3InventoryId().equals("")) {
            day_four_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
            isFourthDaySlotThreeAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay4SLot4InventoryId().equals("")) {
            day_four_slot_four.setBackgroundColor(setUnavailableBackgroundColor);
            isFourthDaySlotFourAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay4SLot5InventoryId().equals("")) {
            day_four_slot_five.setBackgroundColor(setUnavailableBackgroundColor);
            isFourthDaySlotFiveAvlbl = false;
        }

    }

    /**
     * Same past-hour rule for today. Booked cells come from the four day texts: a day text "2,4"
     * greys out slots two and four of that day.
     */
    private void setDataToViews() {
        final int currentTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        final int setUnavailableBackgroundColor = getResources().getColor(R.color.light_grayish_red);

        // slots of today that have already passed are unavailable
        if (currentTime >= 9) {
            if (currentTime < 11) {
                day_one_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;
            } else if (currentTime < 13) {
                day_one_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;

                day_one_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_two.setAlpha(0.6f);
                isFirstDaySlotTwoAvlbl = false;
            } else if (currentTime < 15) {
                day_one_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;

                day_one_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_two.setAlpha(0.6f);
                isFirstDaySlotTwoAvlbl = false;

                day_one_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_three.setAlpha(0.6f);
                isFirstDaySlotThreeAvlbl = false;
            } else if (currentTime < 17) {
                day_one_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;

                day_one_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_two.setAlpha(0.6f);
                isFirstDaySlotTwoAvlbl = false;

                day_one_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_three.setAlpha(0.6f);
                isFirstDaySlotThreeAvlbl = false;

                day_one_slot_four.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_four.setAlpha(0.6f);
                isFirstDaySlotFourAvlbl = false;
            } else {
                day_one_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;

                day_one_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_two.setAlpha(0.6f);
                isFirstDaySlotTwoAvlbl = false;

                day_one_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_three.setAlpha(0.6f);
                isFirstDaySlotThreeAvlbl = false;

                day_one_slot_four.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_four.setAlpha(0.6f);
                isFirstDaySlotFourAvlbl = false;

                day_one_slot_five.setBackgroundColor(setUnavailableBackgroundColor);
                day_one_slot_five.setAlpha(0.6f);
                isFirstDaySlotFiveAvlbl = false;
            }
        }

        // slots already booked on each day are unavailable
        if (!mDay1Slots.equals("") || !mDay2Slots.equals("") || !mDay3Slots.equals("") || !mDay4Slots.equals("")) {
            // A digit anywhere in the day's text marks that slot, so any separator between the
            // numbers works.
            if (!mDay1Slots.equals("")) {
                if (mDay1Slots.contains("1")) {
                    day_one_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                    isFirstDaySlotOneAvlbl = false;

                }
                if (mDay1Slots.contains("2")) {
                    day_one_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
                    isFirstDaySlotTwoAvlbl = false;

                }
                if (mDay1Slots.contains("3")) {
                    day_one_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
                    isFirstDaySlotThreeAvlbl = false;

                }
                if (mDay1Slots.contains("4")) {
                    day_one_slot_four.setBackgroundColor(setUnavailableBackgroundColor);
                    isFirstDaySlotFourAvlbl = false;

                }
                if (mDay1Slots.contains("5")) {
                    day_one_slot_five.setBackgroundColor(setUnavailableBackgroundColor);
                    isFirstDaySlotFiveAvlbl = false;

                }
            }

            if (!mDay2Slots.equals("")) {
                if (mDay2Slots.contains("1")) {
                    day_two_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                    isSecondDaySlotOneAvlbl = false;

                }
                if (mDay2Slots.contains("2")) {
                    day_two_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
                    isSecondDaySlotTwoAvlbl = false;

                }
                if (mDay2Slots.contains("3")) {
                    day_two_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
                    isSecondDaySlotThreeAvlbl = false;

                }
                if (mDay2Slots.contains("4")) {
                    day_two_slot_four.setBackgroundColor(setUnavailableBackgroundColor);
                    isSecondDaySlotFourAvlbl = false;

                }
                if (mDay2Slots.contains("5")) {
                    day_two_slot_five.setBackgroundColor(setUnavailableBackgroundColor);
                    isSecondDaySlotFiveAvlbl = false;

                }
            }


            if (!mDay3Slots.equals("")) {
                if (mDay3Slots.contains("1")) {
                    day_three_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                    isThirdDaySlotOneAvlbl = false;

                }
                if (mDay3Slots.contains("2")) {
                    day_three_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
                    isThirdDaySlotTwoAvlbl = false;

                }
                if (mDay3Slots.contains("3")) {
                    day_three_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
                    isThirdDaySlotThreeAvlbl = false;

                }
                if (mDay3Slots.contains("4")) {
                    day_three_slot_four.setBackgroundColor(setUnavailableBackgroundColor);
                    isThirdDaySlotFourAvlbl = false;

                }
                if (mDay3Slots.contains("5")) {
                    day_three_slot_five.setBackgroundColor(setUnavailableBackgroundColor);
                    isThirdDaySlotFiveAvlbl = false;

                }
            }


            if (!mDay4Slots.equals("")) {
                if (mDay4Slots.contains("1")) {
                    day_four_slot_one.setBackgroundColor(setUnavailableBackgroundColor);
                    isFourthDaySlotOneAvlbl = false;

                }
                if (mDay4Slots.contains("2")) {
                    day_four_slot_two.setBackgroundColor(setUnavailableBackgroundColor);
                    isFourthDaySlotTwoAvlbl = false;

                }
                if (mDay4Slots.contains("3")) {
                    day_four_slot_three.setBackgroundColor(setUnavailableBackgroundColor);
                    isFourthDaySlotThreeAvlbl = false;

                }
                if (mDay4Slots.contains("4")) {
                    day_four_slot_four.setBackgroundColor(setUnavailableBackgroundColor);
                    isFourthDaySlotFourAvlbl = false;

                }
                if (mDay4Slots.contains("5")) {
                    day_four_slot_five.setBackgroundColor(setUnavailableBackgroundColor);
                    isFourthDaySlotFiveAvlbl = false;

                }
            }

        }
    }


    /**
     * Shown when a call made from this screen ends. It offers to confirm the schedule, reschedule
     * or cancel, each leading to the same flow as the matching screen button.
     */
    private void showTestDriveRescheduleCancelAppointmentDialog() {

        final Dialog testDriveRescheduleCancelAppointmentDialog = new Dialog(getActivity());
        testDriveRescheduleCancelAppointmentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        testDriveRescheduleCancelAppointmentDialog.setContentView(R.layout.dialog_test_drive_reschedule_cancel_appointment);

        testDriveRescheduleCancelAppointmentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        testDriveRescheduleCancelAppointmentDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        Window window = testDriveRescheduleCancelAppointmentDialog.getWindow();
        wlp.copyFrom(window.getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlp);
        LinearLayout ll_confirm_schedule = (LinearLayout) testDriveRescheduleCancelAppointmentDialog.findViewById(R.id.ll_confirm_schedule);
        LinearLayout ll_reschedule = (LinearLayout) testDriveRescheduleCancelAppointmentDialog.findViewById(R.id.ll_reschedule);
        LinearLayout ll_cancel_appointment = (LinearLayout) testDriveRescheduleCancelAppointmentDialog.findViewById(R.id.ll_cancel_appointment);
        TextView txt_close = (TextView) testDriveRescheduleCancelAppointmentDialog.findViewById(R.id.txt_close);
        ImageView img_close = (ImageView) testDriveRescheduleCancelAppointmentDialog.findViewById(R.id.img_close);


        // Closes this dialog before opening the confirm dialog, so only one is on screen.
        ll_confirm_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (testDriveRescheduleCancelAppointmentDialog != null) {
                        testDriveRescheduleCancelAppointmentDialog.dismiss();
                    }

                    showTestDriveConfirmDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Uses the _2 reschedule state. This dialog closes even when there is no network and the
        // toast is shown.
        ll_reschedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (Utility.isNetworkAvailable(getActivity())) {
                        btnState = "FROM_RESCHEDULE_TO_CONFIRM_TD_2";
                        getSlotsAndshowSelectSlotDialog();

                    } else {
                        Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                    }

                    if (testDriveRescheduleCancelAppointmentDialog != null) {
                        testDriveRescheduleCancelAppointmentDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        // Goes on to the yes/no cancel dialog.
        ll_cancel_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (testDriveRescheduleCancelAppointmentDialog != null) {
                        testDriveRescheduleCancelAppointmentDialog.dismiss();
                    }
                    showTestDriveCancelConfirmationDialog();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Close the dialog
        txt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testDriveRescheduleCancelAppointmentDialog.dismiss();
            }
        });

        // Close the dialog
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testDriveRescheduleCancelAppointmentDialog.dismiss();
            }
        });

        testDriveRescheduleCancelAppointmentDialog.show();
    }

    /**
     * Reuses the request dialog layout with Yes and No labels, a cancel icon and the cancel text.
     * Yes opens the reason dialog; nothing is sent until a reason is submitted.
     */
    private void showTestDriveCancelConfirmationDialog() {

        final Dialog testDriveRequestDialog = new Dialog(getActivity());
        testDriveRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        testDriveRequestDialog.setContentView(R.layout.dialog_test_drive_request);

        testDriveRequestDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        testDriveRequestDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        Window window = testDriveRequestDialog.getWindow();
        wlp.copyFrom(window.getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlp);

        TextView tv_description = (TextView) testDriveRequestDialog.findViewById(R.id.txt_description);
        TextView btnOk = (TextView) testDriveRequestDialog.findViewById(R.id.txt_ok);
        TextView btnCancel = (TextView) testDriveRequestDialog.findViewById(R.id.txt_cancel);
        btnOk.setText(getString(R.string.YES));
        btnCancel.setText(getString(R.string.NO));
        tv_description.setText(getString(R.string.cancel_testdrive_appointment));

        ImageView img_test_drive_request_icon = (ImageView) testDriveRequestDialog.findViewById(R.id.img_test_drive_request_icon);
        img_test_drive_request_icon.setImageResource(R.drawable.canceling_);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testDriveRequestDialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTDCancelReasonsDialog();
                testDriveRequestDialog.dismiss();
            }
        });

        ImageView img_close = (ImageView) testDriveRequestDialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testDriveRequestDialog.dismiss();
            }
        });

        testDriveRequestDialog.show();
    }

    /**
     * Asks before confirming the schedule. OK sets the next stage to scheduled and syncs; offline,
     * the dialog stays open with a toast.
     */
    private void showTestDriveConfirmDialog() {

        final Dialog testDriveRequestDialog = new Dialog(getActivity());
        testDriveRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        testDriveRequestDialog.setContentView(R.layout.dialog_test_drive_request);

        testDriveRequestDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        testDriveRequestDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        Window window = testDriveRequestDialog.getWindow();
        wlp.copyFrom(window.getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlp);

        TextView tv_description = (TextView) testDriveRequestDialog.findViewById(R.id.txt_description);
        TextView btnCancel = (TextView) testDriveRequestDialog.findViewById(R.id.txt_cancel);
        TextView btnOk = (TextView) testDriveRequestDialog.findViewById(R.id.txt_ok);
        tv_description.setText(getString(R.string.customer_notification));

        ImageView img_test_drive_request_icon = (ImageView) testDriveRequestDialog.findViewById(R.id.img_test_drive_request_icon);


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testDriveRequestDialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.isNetworkAvailable(getActivity())) {
                    NEXT_FOLLOWUP_STATUS = Constants.TEST_DRIVE_SCHEDULED;
                    callApi();
                    testDriveRequestDialog.dismiss();
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                }
            }
        });

        ImageView img_close = (ImageView) testDriveRequestDialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testDriveRequestDialog.dismiss();
            }
        });

        testDriveRequestDialog.show();
    }
    /**
     * Same as the no-argument callCustomer, but dials the given number.
     */
    private void callCustomer(String contact) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + contact));
        try {
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the reason dialog and rebinds the six option rows and radio images to it. The
     * selected index is not reset, and the images start as the layout draws them.
     */
    private void showTDCancelReasonsDialog() {

        final Dialog testDriveRequestDialog = new Dialog(getActivity());
        testDriveRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        testDriveRequestDialog.setContentView(R.layout.dialog_cancel_reasons);

        testDriveRequestDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        testDriveRequestDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        Window window = testDriveRequestDialog.getWindow();
        wlp.copyFrom(window.getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlp);


        llOption1 = (LinearLayout) testDriveRequestDialog.findViewById(R.id.llOption1);
        llOption1.setOnClickListener(this);
        imgRB1 = (ImageView) testDriveRequestDialog.findViewById(R.id.imgRB1);

        llOption2 = (LinearLayout) testDriveRequestDialog.findViewById(R.id.llOption2);
        llOption2.setOnClickListener(this);
        imgRB2 = (ImageView) testDriveRequestDialog.findViewById(R.id.imgRB2);

        llOption3 = (LinearLayout) testDriveRequestDialog.findViewById(R.id.llOption3);
        llOption3.setOnClickListener(this);
        imgRB3 = (ImageView) testDriveRequestDialog.findViewById(R.id.imgRB3);

        llOption4 = (LinearLayout) testDriveRequestDialog.findViewById(R.id.llOption4);
        llOption4.setOnClickListener(this);
        imgRB4 = (ImageView) testDriveRequestDialog.findViewById(R.id.imgRB4);

        llOption5 = (LinearLayout) testDriveRequestDialog.findViewById(R.id.llOption5);
        llOption5.setOnClickListener(this);
        imgRB5 = (ImageView) testDriveRequestDialog.findViewById(R.id.imgRB5);

        llOption6 = (LinearLayout) testDriveRequestDialog.findViewById(R.id.llOption6);
        llOption6.setOnClickListener(this);
        imgRB6 = (ImageView) testDriveRequestDialog.findViewById(R.id.imgRB6);

        TextView txtSubmit = (TextView) testDriveRequestDialog.findViewById(R.id.txtSubmit);
        // Cancelled becomes the next stage. The reason at cancelOptionsSelectedIndex is read when
        // the sync JSON is built.
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Utility.isNetworkAvailable(getActivity())) {
                    NEXT_FOLLOWUP_STATUS = Constants.TEST_DRIVE_CANCELLED;
                    callApi();
                    testDriveRequestDialog.dismiss();
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                }
            }
        });

        ImageView img_close = (ImageView) testDriveRequestDialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testDriveRequestDialog.dismiss();
            }
        });

        testDriveRequestDialog.show();
    }
    /**
     * Unticks the image of the old index, then ticks the new one. Old 0 and new 3 untick the first
     * and tick the fourth; an index outside 0 to 5 changes nothing.
     */
    private void setRadioBtnImages(int oldIndex, int index) {

        switch (oldIndex) {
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

        switch (index) {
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
     * Sends a GET cancel request with the user, the lead id and the chosen reason. The reply is
     * parsed into CruxCancelAppointmentApiModel and handled in onComplete.
     */
    private void cancelAppointment() {

        if (Utility.isNetworkAvailable(getActivity())) {
            String userId = Utility.getSharedPrefStringData(getActivity(), "userId");
            HashMap<String, String> requestParams = new HashMap<String, String>();

            requestParams.put("userId", userId);
            requestParams.put("leadId", testDriveScheduleDetailsModel.getLeadId() + "");
            requestParams.put("cancelReason", cancelReasonArr[cancelOptionsSelectedIndex]);
            requestParams.put("user", "<API_USER>");

            try {
                requestParams.put("pass", URLEncoder.encode("<API_PASSWORD>", "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            CruxCancelTDResponseParser cruxCancelTDResponseParser = new CruxCancelTDResponseParser();

            Utility.execute(new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), false, "http://carsales.example/testdrive/cancel", requestParams, APIConstants.REQUEST_TYPE.GET, this, cruxCancelTDResponseParser));

        } else {
            Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
        }
    }

    /**
     * Posts the schedule JSON as the "jsonMain" text, with userId as a parameter. The reply
     * arrives in onComplete as CruxTDRescheduleApiResponseModel. A missing "jsonMain" key throws
     * and is printed.
     */
    private void scheduleTestDrive() {

        if (Utility.isNetworkAvailable(getActivity())) {

            String userId = Utility.getSharedPrefStringData(getActivity(), "userId");
            JSONObject jsonObject = getTDScheduleDataInJsonFormat(userId);
            HashMap<String, String> requestParams = new HashMap<String, String>();
            requestParams.put("userId", userId);
            CruxTestDriveRescheduleParser cruxTestDriveRescheduleParser = new CruxTestDriveRescheduleParser();

            try {
                Utility.execute(new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait),
                        false, "http://carsales.example/testdrive/scheduleOrReschedule", requestParams,
                        APIConstants.REQUEST_TYPE.POST, this, cruxTestDriveRescheduleParser, "CRUX", jsonObject.getString("jsonMain")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
        }
    }

    /**
     * Wraps the lead, date, slot, inventory id and DSE id as "jsonString" inside a "jsonMain"
     * object with the user id and a process flag. A JSONException stops filling and returns what
     * was built.
     */
    private JSONObject getTDScheduleDataInJsonFormat(String userId) {

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectInner = new JSONObject();
        try {

            jsonObjectInner.put("leadId", tdReqLeadId);
            jsonObjectInner.put("scheduledDate", tdDateString);
            jsonObjectInner.put("slotTime", tdSlotTimeNo);
            jsonObjectInner.put("inventoryId", testDriveScheduleDetailsModel.getInventoryId() != null ? testDriveScheduleDetailsModel.getInventoryId() : "");
            jsonObjectInner.put("dseId", testDriveScheduleDetailsModel.getDseId() != null ? testDriveScheduleDetailsModel.getDseId() : "");

            JSONObject jsonMainObject = new JSONObject();
            jsonMainObject.put("userId", userId);

            // Process flag 2 when the stored sub status is TEST_DRIVE_SCHEDULED, otherwise 1.
            if (testDriveScheduleDetailsModel.getSubStatus() == Constants.TEST_DRIVE_SCHEDULED) {
                jsonMainObject.put("processFlag", 2);
            } else {
                jsonMainObject.put("processFlag", 1);
            }
            jsonMainObject.put("jsonString", jsonObjectInner);
            jsonMainObject.put("user", "<API_USER>");
            try {
                jsonMainObject.put("pass", URLEncoder.encode("<API_PASSWORD>", "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            jsonObject.put("jsonMain", jsonMainObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * launching customer feedback pop-up after click on completed button
     */
    private void showCustomerFeedbackPopup() {
        // Clears the ratings and the code, so values from an earlier popup cannot be submitted.
        feedbackCustomerOTP = 0;
        ratingStar = 0;
        conditionRatingStar = 0;
        final Dialog tdCustomerFeedbackDialog = new Dialog(getActivity());
        tdCustomerFeedbackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tdCustomerFeedbackDialog.setContentView(R.layout.dialog_td_customer_feedback);
        tdCustomerFeedbackDialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(android.graphics.Color.TRANSPARENT));
        tdCustomerFeedbackDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = tdCustomerFeedbackDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // The stars go to onClick, which fills them and stores the rating fields.
        imgRatingStar1 = (ImageView) tdCustomerFeedbackDialog.findViewById(R.id.imgRatingStar1);
        imgRatingStar1.setOnClickListener(DseTestDriveDetailsFragment.this);

        imgRatingStar2 = (ImageView) tdCustomerFeedbackDialog.findViewById(R.id.imgRatingStar2);
        imgRatingStar2.setOnClickListener(DseTestDriveDetailsFragment.this);

        imgRatingStar3 = (ImageView) tdCustomerFeedbackDialog.findViewById(R.id.imgRatingStar3);
        imgRatingStar3.setOnClickListener(DseTestDriveDetailsFragment.this);

        imgRatingStar4 = (ImageView) tdCustomerFeedbackDialog.findViewById(R.id.imgRatingStar4);
        imgRatingStar4.setOnClickListener(DseTestDriveDetailsFragment.this);

        imgRatingStar5 = (ImageView) tdCustomerFeedbackDialog.findViewById(R.id.imgRatingStar5);
        imgRatingStar5.setOnClickListener(DseTestDriveDetailsFragment.this);

        imgConditionRatingStar1 = (ImageView) tdCustomerFeedbackDialog.findViewById(R.id.imgConditionRatingStar1);
        imgConditionRatingStar1.setOnClickListener(DseTestDriveDetailsFragment.this);

        imgConditionRatingStar2 = (ImageView) tdCustomerFeedbackDialog.findViewById(R.id.imgConditionRatingStar2);
        imgConditionRatingStar2.setOnClickListener(DseTestDriveDetailsFragment.this);

        imgConditionRatingStar3 = (ImageView) tdCustomerFeedbackDialog.findViewById(R.id.imgConditionRatingStar3);
        imgConditionRatingStar3.setOnClickListener(DseTestDriveDetailsFragment.this);

        imgConditionRatingStar4 = (ImageView) tdCustomerFeedbackDialog.findViewById(R.id.imgConditionRatingStar4);
        imgConditionRatingStar4.setOnClickListener(DseTestDriveDetailsFragment.this);

        imgConditionRatingStar5 = (ImageView) tdCustomerFeedbackDialog.findViewById(R.id.imgConditionRatingStar5);
        imgConditionRatingStar5.setOnClickListener(DseTestDriveDetailsFragment.this);

        TextView txtSubmit = (TextView) tdCustomerFeedbackDialog.findViewById(R.id.txtSubmit);
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both ratings are needed before the OTP request is sent. The overall rating is
                // checked first.
                if (ratingStar == 0) {
                    Utility.showToastMessage(getActivity(),"Please rate your overall experience");
                }
                else if (conditionRatingStar == 0) {
                    Utility.showToastMessage(getActivity(),"Please rate the condition of car");
                }
                else {
                    if(Utility.isNetworkAvailable(getActivity())){
                        //getting the OTP number
                        submitFeedbackGetVerificationOTP();
                        tdCustomerFeedbackDialog.dismiss();
                    }else {
                        Utility.showToastMessage(getActivity(),Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                    }
                }
            }
        });
        tdCustomerFeedbackDialog.show();


    }

    /**
     * launching OTP verification pop-up
     */
    private void showFeedbackOTPPopup() {
        // Asks for the code sent to the customer and completes the drive only if it matches the
        // code from the OTP reply.
        final Dialog tdFeedbackOTPDialog = new Dialog(getActivity());
        tdFeedbackOTPDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tdFeedbackOTPDialog.setContentView(R.layout.dialog_td_feedback_otp);
        tdFeedbackOTPDialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        tdFeedbackOTPDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = tdFeedbackOTPDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        final EditText etOTP = (EditText) tdFeedbackOTPDialog.findViewById(R.id.et_OTP);

        TextView txtSubmit = (TextView) tdFeedbackOTPDialog.findViewById(R.id.txtSubmit);
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int enteredTDFeedbackOTP = 0;
                // Empty input counts as 0. Leading zeros are dropped by parsing, so "0123" is 4
                // characters long and parses to 123.
                enteredTDFeedbackOTP = !etOTP.getText().toString().equals("") ? Integer.parseInt(etOTP.getText().toString()) : 0;
                // Length is checked before the value, so anything under 4 characters gets the
                // length message even if it matched.
                if (etOTP.getText().toString().length() < 4) {
                    Utility.showToastMessage(getActivity(), "Please enter 4 digit OTP");
                } else if (enteredTDFeedbackOTP != feedbackCustomerOTP) {
                    Utility.showToastMessage(getActivity(), "Invalid OTP code");

                } else {
                    if (Utility.isNetworkAvailable(getActivity())) {
                        // NEXT_FOLLOWUP_STATUS still holds the completed stage set by the main
                        // button.
                        callApi();
                        tdFeedbackOTPDialog.dismiss();
                    } else {
                        Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                    }
                }
            }
        });
        tdFeedbackOTPDialog.show();


    }

    /**
     * Replaces whatever the activity put in the menu with the landing menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }

    /**
     * Insert updated leads data into LMS and get back on last updated date
     */
    private void insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate() {
        // Posts the pending lead changes with the dealer number and the last updated date. The
        // reply is parsed into LeadsListModelForInsertingAndGettingUpdatedLeads, carrying both the
        // per-lead results and the leads changed on the server since that date. If the package
        // info is missing, appVersionName is left out.
        String dealerMobileNo = Utility.getSharedPrefStringData(getActivity(), "dealer_mobileNo");
        String lastUpdatedDate = Utility.getSharedPrefStringData(getActivity(), "last_updated_date");
        JSONArray jsonArray = getUpdatedLeadDataInJsonFormat();
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("parameter", "getSynchronizeLmsWebAndAppLeadsUpdate");
        mMap.put("user", "LMS_API_USER");
        mMap.put("pass", "LMS_API_PASSWORD");
        mMap.put("user_id", userId);
        mMap.put("MobileNo", dealerMobileNo);
        mMap.put("last_updated_date", lastUpdatedDate);
        mMap.put("jsonString", jsonArray.toString());
        try {
            mMap.put("appVersionName", getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LeadsListPraserForInsertingAndGettingUpdatedLeads getLeadsBasedOnLastUpdateDayPraser = new LeadsListPraserForInsertingAndGettingUpdatedLeads();
        Utility.execute(new ServerIntractorAsync(getActivity(), getActivity().getResources().
                getString(R.string.please_wait), false, ApiUtility.HOME_URL_LMS, mMap,
                APIConstants.REQUEST_TYPE.POST, this, getLeadsBasedOnLastUpdateDayPraser));
    }

    /**
     * Getting updated leads data in json format
     */
    private JSONArray getUpdatedLeadDataInJsonFormat() {
        // One record per stored pending history row, plus one extra record for this drive's lead
        // when none of the rows belongs to it.
        ArrayList<LeadHistoryModel> mLeadsList = (ArrayList<LeadHistoryModel>)
                databaseHandler.Get_Leads_For_InsertUpdatedLeadsInLms();
        JSONArray jsonArray = new JSONArray();
        boolean isTDAdded = false;
        for (int index = 0; index < mLeadsList.size(); index++) {
            int dbleadSubStatus = mLeadsList.get(index).getH_leadSubStatus();
            mLeadsList.get(index).getH_leadStatus();
            String dbleadSubStatusDate = mLeadsList.get(index).getH_scheduledDate();
            String dbleadStatusUpdatedDate = mLeadsList.get(index).getH_leadStatusUpdatedDate();
            int dbLmsKey = mLeadsList.get(index).getH_lmsKey();
            int dbUpdatedStatus = mLeadsList.get(index).getH_updatedStatusForCompleteOfFallowups();
            int dbleadUniqueId = mLeadsList.get(index).getH_id();
            String comment = mLeadsList.get(index).getH_leadComment();
            //for the lead of this test drive the values of the current test drive replace the stored ones
            if (tdReqLeadId == dbLmsKey) {
                // Any row of this drive's lead sends the current stage, schedule and time instead
                // of the stored values.
                isTDAdded = true;
                dbleadSubStatus = NEXT_FOLLOWUP_STATUS;
                // With no usable slot, the next scheduled date-time is sent. Otherwise the date
                // plus the slot time is sent: slot "2" gives date + " 11:00:00".
                dbleadSubStatusDate = (testDriveScheduleDetailsModel.getTdScheduledDate() == null || testDriveScheduleDetailsModel.getTdScheduledSlotTime() == null
                        || testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("")
                        || testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("0")) ?
                        testDriveScheduleDetailsModel.getNextScheduledDate() :
                        testDriveScheduleDetailsModel.getTdScheduledDate() + " " +
                                slotTimesArr[Integer.parseInt(testDriveScheduleDetailsModel.getTdScheduledSlotTime()) - 1];
                dbleadStatusUpdatedDate = Utility.getDateTime();
                dbUpdatedStatus = mUpdatedStatusForCompleteOfFallowups;
            }

            // The model's address at sync time, which callApi copied from the field.
            String testDriveCustomerAddress = testDriveScheduleDetailsModel.getCustomerAddress();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestUser", Utility.getSharedPrefStringData(getActivity(), "userId"));
                jsonObject.put("lms_key", dbLmsKey);
                Utility.showLog("updatedStatusForCompleteOfFallowups", "updatedStatus: " + dbUpdatedStatus);
                jsonObject.put("updatedStatus", dbUpdatedStatus);
                jsonObject.put("nextEvent", dbleadSubStatus);
                jsonObject.put("updateBy", "From App");
                jsonObject.put("comments", validateString(comment));
                jsonObject.put("scheduleDate", validateString(dbleadSubStatusDate));
                jsonObject.put("updateDateByApp", validateString(dbleadStatusUpdatedDate));
                jsonObject.put("uniqueLeadIdInApp", dbleadUniqueId);
                //the fields of this test drive go only on a row of its lead
                if (tdReqLeadId == dbLmsKey) {
                    // Test-drive fields go only on this lead's rows. The extras depend on the
                    // stage: address and coordinates for requesting and scheduling, address and
                    // both ratings for completion, address and reason for cancelling.
                    jsonObject.put("testdrive_carScheduledDate", testDriveScheduleDetailsModel.getTdScheduledDate());
                    jsonObject.put("testdrive_slotTime", testDriveScheduleDetailsModel.getTdScheduledSlotTime());
                    jsonObject.put("testdrive_carInventoryId", testDriveScheduleDetailsModel.getInventoryId() == null ? "" : testDriveScheduleDetailsModel.getInventoryId());
                    jsonObject.put("testdrive_processFlag", "1");
                    jsonObject.put("testdrive_dse_id", testDriveScheduleDetailsModel.getDseId());
                    //extra test drive fields depend on the next event
                    if (dbleadSubStatus == Constants.TEST_DRIVE_REQUESTED || dbleadSubStatus == Constants.TEST_DRIVE_SCHEDULED || dbleadSubStatus == 98) {
                        jsonObject.put("testDriveAddress", "" + validateString(testDriveCustomerAddress));
                        jsonObject.put("testDriveLatitude", "" + testDriveScheduleDetailsModel.getLatitude());
                        jsonObject.put("testDriveLongitude", "" + testDriveScheduleDetailsModel.getLongitude());
                    } else if (dbleadSubStatus == Constants.TEST_DRIVE_COMPLETED) {
                        jsonObject.put("testDriveAddress", "" + validateString(testDriveCustomerAddress));
                        jsonObject.put("testDriveExperience", "1");
                        jsonObject.put("testDriveCarCondition", conditionRatingStar);
                        jsonObject.put("testDriveFeedback", ratingStar);

                    } else if (dbleadSubStatus == Constants.TEST_DRIVE_CANCELLED) {
                        jsonObject.put("testDriveAddress", "" + validateString(testDriveCustomerAddress));
                        jsonObject.put("testDriveCancelReason", cancelReasonArr[cancelOptionsSelectedIndex]);
                    }
                }
                jsonArray.put(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        //with no stored event of this lead, a single event for it is submitted
        if (!isTDAdded) {

            // No stored row matched, so a record is built only from the model, with the same date
            // rule and extras.
            int dbleadSubStatus = this.NEXT_FOLLOWUP_STATUS;
            String dbleadSubStatusDate = (testDriveScheduleDetailsModel.getTdScheduledDate() == null || testDriveScheduleDetailsModel.getTdScheduledSlotTime() == null
                    || testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("")
                    || testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("0")) ?
                    testDriveScheduleDetailsModel.getNextScheduledDate() :
                    testDriveScheduleDetailsModel.getTdScheduledDate() + " " +
                            slotTimesArr[Integer.parseInt(testDriveScheduleDetailsModel.getTdScheduledSlotTime()) - 1];

            String dbleadStatusUpdatedDate = Utility.getDateTime();
            int dbLmsKey = tdReqLeadId;
            int dbUpdatedStatus = mUpdatedStatusForCompleteOfFallowups;
            databaseHandler.GetLeadUniqueValuesToInsertInLms(dbLmsKey);

            String testDriveCustomerAddress = testDriveScheduleDetailsModel.getCustomerAddress();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestUser", Utility.getSharedPrefStringData(getActivity(), "userId"));
                jsonObject.put("lms_key", dbLmsKey);
                Utility.showLog("updatedStatusForCompleteOfFallowups", "updatedStatus: " + dbUpdatedStatus);
                jsonObject.put("updatedStatus", dbUpdatedStatus);
                jsonObject.put("nextEvent", dbleadSubStatus);
                jsonObject.put("updateBy", "From App");
                jsonObject.put("comments", validateString(""));
                jsonObject.put("scheduleDate", validateString(dbleadSubStatusDate));
                jsonObject.put("updateDateByApp", validateString(dbleadStatusUpdatedDate));
                // 0 marks a record that has no local history row behind it.
                jsonObject.put("uniqueLeadIdInApp", 0);
                jsonObject.put("testdrive_carScheduledDate", testDriveScheduleDetailsModel.getTdScheduledDate());
                jsonObject.put("testdrive_slotTime", testDriveScheduleDetailsModel.getTdScheduledSlotTime());
                jsonObject.put("testdrive_carInventoryId", testDriveScheduleDetailsModel.getInventoryId() == null ? "" : testDriveScheduleDetailsModel.getInventoryId());
                jsonObject.put("testdrive_processFlag", "1");
                jsonObject.put("testdrive_dse_id", testDriveScheduleDetailsModel.getDseId());
                //extra test drive fields depend on the next event
                if (dbleadSubStatus == Constants.TEST_DRIVE_REQUESTED || dbleadSubStatus == Constants.TEST_DRIVE_SCHEDULED || dbleadSubStatus == 98) {
                    jsonObject.put("testDriveAddress", "" + validateString(testDriveCustomerAddress));
                    jsonObject.put("testDriveLatitude", "" + testDriveScheduleDetailsModel.getLatitude());
                    jsonObject.put("testDriveLongitude", "" + testDriveScheduleDetailsModel.getLongitude());
                } else if (dbleadSubStatus == Constants.TEST_DRIVE_COMPLETED) {
                    jsonObject.put("testDriveAddress", "" + validateString(testDriveCustomerAddress));
                    jsonObject.put("testDriveExperience", "1");
                    jsonObject.put("testDriveCarCondition", conditionRatingStar);
                    jsonObject.put("testDriveFeedback", ratingStar);

                } else if (dbleadSubStatus == Constants.TEST_DRIVE_CANCELLED) {
                    jsonObject.put("testDriveAddress", "" + validateString(testDriveCustomerAddress));
                    jsonObject.put("testDriveCancelReason", cancelReasonArr[cancelOptionsSelectedIndex]);
                }
                jsonArray.put(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArray;
    }

    /**
     * Turns null or empty into "", so JSON fields are never null.
     */
    private String validateString(String value){
        if(Utility.isValueNullOrEmpty(value))
            return "";
        else return value;
    }

    /**
     * Stores the test drive notification and sends the updated leads to the server
     *
     * @param dateAndTime
     * @param comments
     */
    private void proceedToTestDrive(String dateAndTime, String comments, String mSelectedAddressForTestDrive) {

        // Stores a reminder for the new date and time, then syncs when a user id is known and the
        // network is up. The sync reply finishes the flow in onComplete.
        mUpdatedStatusForCompleteOfFallowups = 13;

        try {
            Calendar callBackDate = Calendar.getInstance();
            // A date that fails to parse jumps to the catch, so nothing is stored or sent.
            callBackDate.setTime(df_notification.parse(dateAndTime));
            Calendar notificationCalender = (Calendar) callBackDate.clone();


            // Reminder text: customer, car model and time of the drive.
            String eventMessage = getString(R.string.test_drive_for) +
                    testDriveScheduleDetailsModel.getCustomerName() + ", " +
                    testDriveScheduleDetailsModel.getCarModelName() +
                    getString(R.string.at) + Utility.getTime((Calendar) notificationCalender.clone());
            //sending the request to modify the date and time of the notification

            Utility.passHourlyAndScheduleCallBackDataToDatabase(getActivity(), testDriveScheduleDetailsModel.getId(),
                    notificationCalender, eventMessage, NEXT_FOLLOWUP_STATUS);
            //sending to server and getting updated on last updated date
            if (userId != null && userId.length() > 0) {
                // With no network or no user id, only the progress dialog is closed; the reminder
                // stays stored.
                if (Utility.isNetworkAvailable(getActivity()))
                    insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
                else
                    mCustomProgressDialog.dismissProgress();
            } else
                mCustomProgressDialog.dismissProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shared entry for every stage change. It moves focus, copies the typed address into the model
     * and, when the address is not empty, shows progress and continues. With an empty address it
     * returns without a request or message.
     */
    private void callApi() {
        mTxtCustomerNumber.setFocusableInTouchMode(true);
        mTxtCustomerNumber.setFocusable(true);
        mTxtCustomerNumber.requestFocus();
        testDriveScheduleDetailsModel.setCustomerAddress(mTxtCustomerAddress.getText().toString());
        if (!Utility.isValueNullOrEmpty(testDriveScheduleDetailsModel.getCustomerAddress())) {
            mCustomProgressDialog.showProgress();
            // With a usable slot the date is the TD date plus the slot time. Otherwise it is the
            // next scheduled date, or the last scheduled date when that is null.
            proceedToTestDrive((testDriveScheduleDetailsModel.getTdScheduledDate() == null || testDriveScheduleDetailsModel.getTdScheduledSlotTime() == null
                            || testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("")
                            || testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("0")) ? (testDriveScheduleDetailsModel.getNextScheduledDate() != null ?
                            testDriveScheduleDetailsModel.getNextScheduledDate() : testDriveScheduleDetailsModel.getLastScheduledDate()) :
                            testDriveScheduleDetailsModel.getTdScheduledDate() + " " +
                                    slotTimesArr[Integer.parseInt(testDriveScheduleDetailsModel.getTdScheduledSlotTime()) - 1],
                    "",
                    testDriveScheduleDetailsModel.getCustomerAddress());
        }
    }

    /**
     * Stores the leads the server returned: removed ones are deleted, new ones added, and known
     * ones updated when checkLastUpdatedDate returns false. A broadcast then tells other screens,
     * and an analytics event records the count.
     */
    private void insertLeadsInSqlite(LeadsListModelForInsertingAndGettingUpdatedLeads response) {
        ArrayList<LeadsListModelForInsertingAndGettingUpdatedLeads> leadsList = (ArrayList<LeadsListModelForInsertingAndGettingUpdatedLeads>) response.getLeadsList();
        Utility.showLog("updated lead array size", " inside updated lead array size");
        if (leadsList != null && leadsList.size() > 0) {
            int insertedData = 0;
            for (int i = 0; i < leadsList.size(); i++) {

                String get_contactNumber = leadsList.get(i).get_contactNumber();
                String get_name = leadsList.get(i).get_name();
                String get_carModelInterestedIn = leadsList.get(i).get_carModelInterestedIn();
                String get_carModelInterestedIn_Link_Rewrite = leadsList.get(i).get_carModelInterestedIn_Link_Rewrite();
                String get_carVariant = leadsList.get(i).get_carVariant();
                int get_status = leadsList.get(i).get_status();
                String get_isInterestedInBuyingCar = leadsList.get(i).get_isInterestedInBuyingCar();
                String get_buyingDays = leadsList.get(i).get_buyingDays();
                int get_fallowUp = leadsList.get(i).get_fallowUp();
                String get_pin = leadsList.get(i).get_pin();
                String get_city = leadsList.get(i).get_city();
                String get_address = leadsList.get(i).get_address();
                String get_lastUpdatedDate = leadsList.get(i).get_lastUpdatedDate();
                String get_scheduleDate = leadsList.get(i).get_scheduleDate();
                String get_lastScheduleDate = leadsList.get(i).get_lastScheduleDate();
                String get_new = leadsList.get(i).get_new();
                String get_favourite = leadsList.get(i).get_favourite();
                int get_lmsKey = leadsList.get(i).get_lmsKey();
                String get_testDriveAddress = leadsList.get(i).get_testDriveAdress();
                String get_bookingName = leadsList.get(i).get_bookingName();
                String is_appLead = leadsList.get(i).get_isAppLead();
                String emailIds = leadsList.get(i).getEmailId();
                String brandName = leadsList.get(i).getBrandName();
                String brandLinkRewrite = leadsList.get(i).getBrandLinkRewrite();
                leadsList.get(i).getColorCode();
                leadsList.get(i).getLead_current_status();
                int previous_status_for_Complete = leadsList.get(i).getPrevious_status_for_Complete();
                int followup_status_for_Complete = leadsList.get(i).getFollowup_status_for_Complete();
                int categoryCode = 0;
                // Category 37 for any lost status or follow-up, 10 for retail ones, 0 otherwise.
                // It is stored with the lead.
                if (get_status == Constants.LOST_PURCHASE || get_status == Constants.LOST_NOT_PURCHASE || get_status == Constants.LOST_NOT_CONNECTED || get_status == Constants.LOST_OTHERS || get_fallowUp == Constants.LOST_PURCHASE || get_fallowUp == Constants.LOST_NOT_PURCHASE || get_fallowUp == Constants.LOST_NOT_CONNECTED || get_fallowUp == Constants.LOST_BY_TENURE || get_fallowUp == Constants.LOST_OTHERS) {
                    Utility.showLog("inside Lost", "" + 37);
                    categoryCode = 37;
                } else if (get_status == Constants.RETAIL || get_status == Constants.RETAIL_ATTRIBUTION || get_fallowUp == Constants.RETAIL || get_fallowUp == Constants.RETAIL_ATTRIBUTION) {
                    categoryCode = 10;
                    Utility.showLog("inside Retail", "" + 10);
                } else {
                    categoryCode = 0;
                }
                leadsList.get(i).get_totalLeadCountActInAct();
                boolean get_isRemoved = leadsList.get(i).get_isRemoved();
                int salesOfficerId = leadsList.get(i).getSalesOfficerId();
                String salesOfficerName = leadsList.get(i).getSalesOfficerName();
                String salesOfficerMobile = leadsList.get(i).getSalesOfficerMobileNo();
                // A removed lead is deleted from this device.
                if (get_isRemoved) {
                    databaseHandler.deleteLeadToAssignAnotherDSE(get_lmsKey);
                } else {
                    // Known lms key: updated only when checkLastUpdatedDate returns false. Unknown
                    // key: added, and the insert counter goes up.
                    if (databaseHandler.verificationForLmsKeyExistOrNot("" + get_lmsKey)) {
                        boolean isSuccessfulInsert = databaseHandler.checkLastUpdatedDate(get_lmsKey, get_lastUpdatedDate);

                        if (!isSuccessfulInsert) {
                            LeadListModel leadListModel = new LeadListModel(get_contactNumber, get_name, get_carModelInterestedIn, get_carModelInterestedIn_Link_Rewrite, get_carVariant, get_status, get_isInterestedInBuyingCar, get_buyingDays, get_fallowUp, get_pin, get_city, get_address, get_lastUpdatedDate, get_scheduleDate, 1, get_favourite, get_new, get_lmsKey, "n", categoryCode, get_lastScheduleDate, get_testDriveAddress, get_bookingName, is_appLead, emailIds, previous_status_for_Complete, followup_status_for_Complete, brandName, brandLinkRewrite,salesOfficerId,salesOfficerName,salesOfficerMobile,"","",leadsList.get(i).getTdInventoryId(),leadsList.get(i).getTdScheduledDate(),leadsList.get(i).getTdScheduledSlot(),leadsList.get(i).get_remarks());
                            databaseHandler.Update_Lead_using_LmsKey(leadListModel);
                            Utility.showLog("inside exist", "exist: " + categoryCode+" "+get_name);
                        }
                    } else {
                        LeadListModel leadListModel = new LeadListModel(get_contactNumber, get_name, get_carModelInterestedIn, get_carModelInterestedIn_Link_Rewrite, get_carVariant, get_status, get_isInterestedInBuyingCar, get_buyingDays, get_fallowUp, get_pin, get_city, get_address, get_lastUpdatedDate, get_scheduleDate, 1, get_favourite, get_new, get_lmsKey, "n", categoryCode, get_lastScheduleDate, get_testDriveAddress, get_bookingName, is_appLead, emailIds, previous_status_for_Complete, followup_status_for_Complete, brandName, brandLinkRewrite,salesOfficerId,salesOfficerName,salesOfficerMobile,"","",leadsList.get(i).getTdInventoryId(),leadsList.get(i).getTdScheduledDate(),leadsList.get(i).getTdScheduledSlot(),leadsList.get(i).get_remarks());
                        databaseHandler.Add_Lead(leadListModel);
                        insertedData++;
                        Utility.showLog("inside Not exist", "not exist: " + categoryCode+" "+get_name);
                    }
                }
                databaseHandler.close();
            }
            // Sent after the loop, so listeners reload once with all changes in place.
            Intent intent = new Intent();
            intent.setAction("com.galtenex.lmsapp.leadAdded");
            getActivity().sendBroadcast(intent);
            if (Utility.isNetworkAvailable(getActivity())) {
                GoogleAnalyticUtil.getInstance().trackEvent(getActivity(), "Leads Sync", insertedData + " leads inserted",Utility.getDSEInfo(getActivity()));
                GoogleAnalyticUtil.getInstance().trackEvent(getActivity(), "Leads Sync",Utility.getDSEInfo(getActivity()),insertedData + " leads inserted");
            }
        }
    }

    /**
     * Lets a time be chosen freely when no grid slot suits. Submitting clears the slot, inventory
     * and TD date and keeps only the picked date and time as the next scheduled date.
     */
    private void showPreferredSlotUnavailableDialog()
    {
        final Dialog selectPreferredTimeDialog = new Dialog(getActivity());
        selectPreferredTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        selectPreferredTimeDialog
                .setContentView(R.layout.dialog_preferred_slot_not_available);



        selectPreferredTimeDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        selectPreferredTimeDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window =selectPreferredTimeDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);


        datePicker=(NumberPicker) selectPreferredTimeDialog.findViewById(R.id.tdDatePicker);
        timePicker=(NumberPicker)selectPreferredTimeDialog.findViewById(R.id.tdTimePicker);
        getDateAndTimeFromPicker("Next");
        TextView txtSubmit = (TextView) selectPreferredTimeDialog.findViewById(R.id.txtSubmit);
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both reschedule states relabel the main button to confirm, as setTDDateAndTime
                // does. With "" only the schedule fields change.
                if (btnState.equals("FROM_RESCHEDULE_TO_CONFIRM_TD_1")) {
                    llChangeSlot.setVisibility(View.VISIBLE);
                    mTxtBtn1.setVisibility(View.GONE);
                    imgBtn.setImageResource(R.drawable.confirm_schedule);
                    mTxtBtn.setText(getString(R.string.confirm_test_drive));
                    currentScreenStatus = "TEST_DRIVE_REQUESTED";
                    enableBtns();
                } else if (btnState.equals("FROM_RESCHEDULE_TO_CONFIRM_TD_2")) {
                    llChangeSlot.setVisibility(View.VISIBLE);
                    mTxtBtn1.setVisibility(View.GONE);
                    imgBtn.setImageResource(R.drawable.confirm_schedule);
                    mTxtBtn.setText(getString(R.string.confirm_test_drive));
                    currentScreenStatus = "TEST_DRIVE_REQUESTED";
                    enableBtns();
                }

                // Empty slot fields make callApi and the JSON use the next scheduled date, here
                // the picked date plus the picked time.
                if (testDriveScheduleDetailsModel != null) {
                    testDriveScheduleDetailsModel.setTdScheduledDate("");
                    testDriveScheduleDetailsModel.setTdScheduledSlotTime("");
                    testDriveScheduleDetailsModel.setInventoryId("");
                    testDriveScheduleDetailsModel.setNextScheduledDate(mSelectedDate + " " + mSelectedTime);
                }

                mTxtSlotNo.setText("No Slot");
                mTxtTimeSlot.setText(mSelectedDisplayTime);

                mTxtDate.setText(mSelectedDisplayDate);
                selectPreferredTimeDialog.dismiss();
            }
        });
        ImageView imgClose = (ImageView) selectPreferredTimeDialog.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPreferredTimeDialog.dismiss();
            }
        });

        selectPreferredTimeDialog.show();
    }


    /**
     * Reads the per-lead results. This drive's lead, on success, gets its reminder (when
     * scheduling), local status and a new history row; on failure the server message is shown.
     * Every successful lms key has its history rows marked "n".
     */
    private void updateLmsKeyForSuccessfulInsertOfUpdatedLeads(LeadsListModelForInsertingAndGettingUpdatedLeads rootModel) {
        Utility.showLog("updateLmsKeyForSuccessfulInsertOfUpdatedLeads size", "size: " + rootModel.getResponseForInsertingLeadsArrayList().size());
        if(rootModel!=null)
        {
            for (int i = 0; i < rootModel.getResponseForInsertingLeadsArrayList().size(); i++) {
                long leadHistoryId = -1;
                // Only the result row of this drive's lead changes local lead data. leadHistoryId
                // stays -1 for other rows.
                if (rootModel.getResponseForInsertingLeadsArrayList().get(i).getLmsKeyForInsert() == tdReqLeadId) {

                    if (rootModel.getResponseForInsertingLeadsArrayList().get(i).getStatusForInsert().equalsIgnoreCase("success")) {

                        int oldStatus= testDriveScheduleDetailsModel.getSubStatus();
                        int id = testDriveScheduleDetailsModel.getId();
                        String nextScheduledDate = "";
                        String testDriveScheduledDate = testDriveScheduleDetailsModel.getTdScheduledDate();
                        String ts = testDriveScheduleDetailsModel.getTdScheduledSlotTime();
                        // Same date rule as the sync JSON: date plus slot time when a slot is set,
                        // otherwise the next scheduled date.
                        if (testDriveScheduledDate != null && testDriveScheduleDetailsModel.getTdScheduledSlotTime() != null
                                && !testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("")
                                && !testDriveScheduleDetailsModel.getTdScheduledSlotTime().equals("0")) {
                            nextScheduledDate = testDriveScheduledDate + " " + (slotTimesArr[Integer.parseInt(ts) - 1]);
                        } else {
                            nextScheduledDate = testDriveScheduleDetailsModel.getNextScheduledDate();
                        }
                        // Only scheduling refreshes the reminder here; proceedToTestDrive already
                        // stored one before the request.
                        if (NEXT_FOLLOWUP_STATUS == Constants.TEST_DRIVE_SCHEDULED) {
                            try {
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(df_notification.parse(nextScheduledDate));
                                Calendar scheduleCal = (Calendar) cal.clone();
                                String notificationMessage = "" + getString(R.string.test_drive_for)  + testDriveScheduleDetailsModel.getCustomerName() + ", "
                                        + testDriveScheduleDetailsModel.getCarModelName()
                                        +getString(R.string.at)+ Utility.getTime((Calendar) scheduleCal.clone());

                                Utility.passHourlyAndScheduleCallBackDataToDatabase(getActivity(),
                                        testDriveScheduleDetailsModel.getId(),
                                        scheduleCal,
                                        notificationMessage,
                                        NEXT_FOLLOWUP_STATUS);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // For callback, home visit, dealership visit or 0, the lead's main status
                        // is written as the status. For any other old sub status, that sub status
                        // is kept as the status, with the new stage as the follow-up.
                        if(oldStatus == Constants.CALLBACK || oldStatus == Constants.HOME_VISIT  || oldStatus == Constants.DEALERSHIP_VISIT || oldStatus == 0){
                            boolean flag = databaseHandler.Update_Lead_StatusAnd_TD_Data(id, nextScheduledDate, testDriveScheduleDetailsModel.getStatus(),
                                    NEXT_FOLLOWUP_STATUS, testDriveScheduleDetailsModel.getNextScheduledDate(), testDriveScheduleDetailsModel.getCustomerAddress(),
                                    Utility.getDateTime(), null, null, "", null, Constants.IS_NEW,
                                    "y", 0, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine,
                                    testDriveScheduleDetailsModel.getDseId(), testDriveScheduleDetailsModel.getDseName(),
                                    testDriveScheduleDetailsModel.getTdScheduledDate(), testDriveScheduleDetailsModel.getTdScheduledSlotTime(),testDriveScheduleDetailsModel.getInventoryId());
                            leadHistoryId = Utility.insertUpdatedLeadHistory(getActivity(),
                                    flag, id, testDriveScheduleDetailsModel.getStatus(),
                                    NEXT_FOLLOWUP_STATUS, "", testDriveScheduleDetailsModel.getDseName(), nextScheduledDate,
                                    testDriveScheduleDetailsModel.getLeadId(), "y", mUpdatedStatusForCompleteOfFallowups
                                    );
                        }
                        else{
                            boolean flag = databaseHandler.Update_Lead_StatusAnd_TD_Data(id, nextScheduledDate,  oldStatus,
                                    NEXT_FOLLOWUP_STATUS, testDriveScheduleDetailsModel.getNextScheduledDate(), testDriveScheduleDetailsModel.getCustomerAddress(),
                                    Utility.getDateTime(), null, null, "", null, Constants.IS_NEW,
                                    "y", 0, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine,
                                    testDriveScheduleDetailsModel.getDseId(), testDriveScheduleDetailsModel.getDseName(),
                                    testDriveScheduleDetailsModel.getTdScheduledDate(), testDriveScheduleDetailsModel.getTdScheduledSlotTime(),testDriveScheduleDetailsModel.getInventoryId());
                            leadHistoryId = Utility.insertUpdatedLeadHistory(getActivity(),
                                    flag, id, oldStatus,
                                    NEXT_FOLLOWUP_STATUS, "", testDriveScheduleDetailsModel.getDseName(), nextScheduledDate,
                                    testDriveScheduleDetailsModel.getLeadId(), "y", mUpdatedStatusForCompleteOfFallowups
                            );

                        }
                        // Read in onComplete right after this method returns.
                        isLeadUpdatedSuccessfully = true;

                    } else {
                        isLeadUpdatedSuccessfully = false;
                        // This server message is replaced by a shorter toast. Any other message is
                        // shown as received.
                        if(rootModel.getResponseForInsertingLeadsArrayList().get(i).getMessage().equalsIgnoreCase("please specify proper scheduleDate. car could be scheduled for current or future dates."))
                        {
                            Utility.showToastMessage(getActivity(),"Please specify a current or future scheduled date");
                            Utility.showToastMessage(getActivity(),"Please specify a current or future scheduled date");
                        }
                        else
                        {
                            Utility.showToastMessage(getActivity(),rootModel.getResponseForInsertingLeadsArrayList().get(i).getMessage());
                            Utility.showToastMessage(getActivity(),rootModel.getResponseForInsertingLeadsArrayList().get(i).getMessage());
                        }
                    }
                }
                // Every successful row has the history row it was sent from, by the server's id,
                // marked "n", and the test-drive lead also the row inserted above.
                if (rootModel.getResponseForInsertingLeadsArrayList().get(i).getStatusForInsert().equalsIgnoreCase("success")) {
                    // The server's history id and, for this lead, the id of the row just inserted
                    // are both marked "n".
                    int get_lmsKey = rootModel.getResponseForInsertingLeadsArrayList().get(i).getLmsKeyForInsert();
                    Utility.showLog("lms key for update", "KEY: " + get_lmsKey);
                    Utility.showLog("leadHistoryId for update", "leadHistoryId: " + leadHistoryId);
                    databaseHandler.updateLeadHistoryByLmskeyAndId(get_lmsKey, "n", rootModel.getResponseForInsertingLeadsArrayList().get(i).getLeadHistoryId());
                    databaseHandler.updateLeadHistoryByLmskeyAndId(get_lmsKey, "n", Integer.parseInt("" + leadHistoryId));
                }
            }
        }
    }

	/**
	 * Fills and wires the two pickers of the preferred-time dialog. Dates run forward from today
	 * for "Next" and backward for "Current"; times run in 15-minute steps from 08:00. A background
	 * task builds the label arrays, and onPostExecute sets the pickers and the default choice.
	 */
	private void getDateAndTimeFromPicker(final String showingCurrentOrNext) {
		// 25 + 25 + 1 = 51 quarter-hour entries, from 08:00 up to 20:30.
		times = new String[25+25+1];
		mRequiredTimes = new String[25+25+1];
		// Current hour from Utility.getTodayDate with pattern "HH". Used both to shorten today's
		// list and to hide today after 20:00.
		final int curr_Hour = Integer.parseInt(Utility.getTodayDate("HH"));
		final Calendar time = Calendar.getInstance();
		// Shared start time. The date listener moves it, and changeTime advances it while writing
		// the labels.
		time.set(Calendar.HOUR, 8);
		time.set(Calendar.MINUTE, 0);
		time.set(Calendar.AM_PM, Calendar.AM);

		datePicker.setFocusable(true);
		datePicker.setFocusableInTouchMode(true);
		// Changing the date rebuilds the time list: a shorter list starting next hour for today,
		// the full list from 08:00 for other days.
		datePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				mSelectedDate = mRequiredDates[newVal];
				mSelectedDisplayDate = dates[newVal];

				if (mSelectedDate.equalsIgnoreCase(Utility.getTodayDate("yyyy-MM-dd"))) {
					if ((curr_Hour < 20) && (curr_Hour >= 8)) {
						// From hour h there are (20 - h) * 4 - 3 entries starting at h + 1. For h
						// = 14: 21 entries, from 15:00 to 20:00.
						times = new String[((20-curr_Hour)*4)-3];
						mRequiredTimes = new String[((20-curr_Hour)*4)-3];
						if (curr_Hour < 12) {
							time.set(Calendar.HOUR, curr_Hour+1);
						} else {
							time.set(Calendar.HOUR, (curr_Hour+1) - 12);
						}
					}
					time.set(Calendar.MINUTE, 0);
					if (curr_Hour < 12) {
						time.set(Calendar.AM_PM, Calendar.AM);
					} else {
						time.set(Calendar.AM_PM, Calendar.PM);
					}
					// Today's list starts at the next hour, so the time picker goes back to its
					// first entry.
					timePicker.setValue(0);
				} else {
					// Any other day gets the full 51 entries again, starting at 08:00.
					times = new String[25+25+1];
					mRequiredTimes = new String[25+25+1];
					time.set(Calendar.HOUR, 8);
					time.set(Calendar.MINUTE, 0);
					time.set(Calendar.AM_PM, Calendar.AM);
				}

				// changeTime rewrites the time arrays and the picker range, then reselects the
				// current index.
				changeTime(showingCurrentOrNext, time);
			}
		});

		timePicker.setFocusable(true);
		timePicker.setFocusableInTouchMode(true);
		// A time change stores both the machine time and its label from the same index.
		timePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				mSelectedTime = mRequiredTimes[newVal];
				mSelectedDisplayTime = times[newVal];
			}
		});


		// Fills the shared label arrays off the main thread. onPostExecute then configures the
		// pickers with them on the main thread.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				Calendar cal = Calendar.getInstance();
				for (int i = 0; i < dates.length; i++) {
					mRequiredDates[i] = Constants.REQUIRED_DATE_FORMAT.format(cal.getTime());
					dates[i] = Constants.DATE_FORMAT.format(cal.getTime()).toUpperCase(Locale.getDefault());
					// "Current" counts back from today and any other value counts forward; this
					// dialog passes "Next".
					if (showingCurrentOrNext.equalsIgnoreCase("Current")) {
						cal.add(Calendar.DATE, -1);
					} else {
						cal.add(Calendar.DATE, 1);
					}
				}

				Calendar cal1 = Calendar.getInstance();
				cal1.set(Calendar.HOUR, 8);
				cal1.set(Calendar.MINUTE, 0);
				cal1.set(Calendar.AM_PM, Calendar.AM);
				// Index i is 08:00 plus i * 15 minutes, so index 8 is 10:00 AM and index 50 is
				// 8:30 PM.
				for (int i = 0; i < times.length; i++) {
					mRequiredTimes[i] = Constants.REQUIRED_TIME_FORMAT.format(cal1.getTime());
					times[i] = Constants.TIME_FORMAT.format(cal1.getTime()).toUpperCase(Locale.getDefault());
					cal1.add(Calendar.MINUTE, 15);
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				try {
					// From 20:00, today is dropped by shifting every date one place left, and the
					// top index is hidden. Index 0 then becomes tomorrow.
					if(curr_Hour>=20){
						List<String> al0 = new ArrayList<String>();
						List<String> al1 = new ArrayList<String>();
						for(int i=0; i<dates.length;i++){
							al0.add(dates[i]);
							al1.add(mRequiredDates[i]);
						}
						al0.remove(0);
						al1.remove(0);
						for(int i=0; i<al0.size();i++){
							dates[i] = al0.get(i);
							mRequiredDates[i] = al1.get(i);
						}
						// Hides the last index, which still holds the entry from before the shift.
						datePicker.setMaxValue(dates.length - 2);
					}
					else{
						datePicker.setMaxValue(dates.length - 1);
					}
					datePicker.setMinValue(0);
					datePicker.setDisplayedValues(dates);
					datePicker.setWrapSelectorWheel(false);
					datePicker.setFormatter(new NumberPicker.Formatter() {
						@Override
						public String format(int value) {
							return dates[value];
						}
					});

					// timepicker
					timePicker.setDisplayedValues(null);
					// Time range of the full list. The date listener may change it later through
					// changeTime.
					timePicker.setMaxValue(48);
					timePicker.setMinValue(0);
					timePicker.setDisplayedValues(times);
					timePicker.setWrapSelectorWheel(false);

					// "Next" starts on date index 1 and 10:00 AM. That is tomorrow, or the day
					// after tomorrow from 20:00, because of the shift above.
					if (showingCurrentOrNext.equalsIgnoreCase("Next")) {
						datePicker.setValue(1);
						timePicker.setValue(8);
						mSelectedDate = mRequiredDates[1];
						mSelectedDisplayDate = dates[1];
						mSelectedTime = mRequiredTimes[8];
						mSelectedDisplayTime = times[8];
					} else {
						datePicker.setValue(0);
						timePicker.setValue(0);
						mSelectedDate = mRequiredDates[0];
						mSelectedDisplayDate = dates[0];
						mSelectedTime = mRequiredTimes[0];
						mSelectedDisplayTime = times[0];
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();

	}

	/**
	 * Writes the time labels from the given start in 15-minute steps for the current array length,
	 * then resets the picker to that range. times and mRequiredTimes must have the same length.
	 */
	private void changeTime(String showingCurrentOrNext, Calendar time) {
		for (int i = 0; i < times.length; i++) {
			mRequiredTimes[i] = Constants.REQUIRED_TIME_FORMAT.format(time.getTime());
			times[i] = Constants.TIME_FORMAT.format(time.getTime()).toUpperCase(Locale.getDefault());
			time.add(Calendar.MINUTE, 15);
		}

		// Clearing the displayed values first lets the range change before the new, possibly
		// shorter, array is set; the picker checks the array length against its range.
		timePicker.setDisplayedValues(null);
		timePicker.setMaxValue(times.length - 1);
		timePicker.setMinValue(0);
		timePicker.setDisplayedValues(times);
		timePicker.setWrapSelectorWheel(false);
		// The picker keeps its index, so the selection follows the new labels. Index 2 after
		// picking today at hour 14 is 15:30.
		mSelectedTime = mRequiredTimes[timePicker.getValue()];
		mSelectedDisplayTime = times[timePicker.getValue()];
	}

    /**
     * Clears the old inventory ids so slot taps before the new reply cannot use them, then fetches
     * availability. The reply opens the grid from onComplete.
     */
    public void getSlotsAndshowSelectSlotDialog() {
        cruxSlotInventoryIdModel = null;
        getSlotAvailabilityForModel();
    }

    /**
     * Asks for the free slots of the car model for the dealer user, with progress shown. The reply
     * arrives in onComplete.
     */
    private void getSlotAvailabilityForModel() {
        mCustomProgressDialog.showProgress();
		String curentUserId = Utility.getSharedPrefStringData(getActivity(),
				"parentUserId");
		// A parent user id of "0" means there is no parent, so the user's own id is sent.
		if (curentUserId.equals("0")) {
			curentUserId = Utility.getSharedPrefStringData(getActivity(),
					"userId");
		}
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", curentUserId);
        map.put("modelName", testDriveScheduleDetailsModel.getCarModelName());
        map.put("user", "YOUR_API_USER");
		try {
			map.put("pass", URLEncoder.encode("YOUR_API_PASSWORD", "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

        CruxGetSlotInventoryParser parser = new CruxGetSlotInventoryParser();

        ServerIntractorAsync serverIntractorAsync = new ServerIntractorAsync(
                getActivity(),
                getResources().getString(R.string.please_wait),
                false,
                "http://testdrive-api.example/testdrive/getAvailableSlotsForModelAndDealer",
                map, APIConstants.REQUEST_TYPE.GET,

                DseTestDriveDetailsFragment.this, parser);
        Utility.execute(serverIntractorAsync);

    }

    /**
     * Requests the customer OTP and sends both ratings with it. The reply comes to onComplete as
     * CruxFeedbackCustomerOTPModel and opens the OTP popup.
     */
    private void submitFeedbackGetVerificationOTP(){
        mCustomProgressDialog.showProgress();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("parameter", "sendOTPToCustomer");
        map.put("user", "YOUR_API_USER");
		try {
			map.put("pass", URLEncoder.encode("YOUR_API_PASSWORD", "UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}

        map.put("userId", userId);
        map.put("MobileNo", testDriveScheduleDetailsModel.getCustomerContactNo());
        map.put("Model", testDriveScheduleDetailsModel.getCarModelName());
        map.put("testDriveCarCondition", "" + conditionRatingStar);
        map.put("testDriveFeedback", "" + ratingStar);

        CruxFeedbackCustomerOTPParser parser = new CruxFeedbackCustomerOTPParser();

        ServerIntractorAsync serverIntractorAsync = new ServerIntractorAsync(
                getActivity(),
                getActivity().getResources().getString(R.string.please_wait),
                false, ApiUtility.HOME_URL_LMS, map,
                APIConstants.REQUEST_TYPE.GET, DseTestDriveDetailsFragment.this, parser);
        Utility.execute(serverIntractorAsync);

    }


    /**
     * Takes a place picked on a map. Address and coordinates go into the model for the next sync,
     * and the address is also saved on the lead row and shown. The name parameter is not read.
     */
    public void setAddressDataFromMap(String name, String address,
									  Double latitude, Double longitude) {

		mTxtCustomerNumber.setFocusableInTouchMode(true);
		mTxtCustomerNumber.setFocusable(true);
		mTxtCustomerNumber.requestFocus();
        testDriveScheduleDetailsModel.setTdAddress(address);
        testDriveScheduleDetailsModel.setCustomerAddress(address);
        testDriveScheduleDetailsModel.setLatitude(latitude);
        testDriveScheduleDetailsModel.setLongitude(longitude);
		// Model fields are set even for a null address; only the database and the field are
		// skipped.
		if (address != null) {

			databaseHandler.Update_lead_address(leadListModel.get_id(), address);
			mTxtCustomerAddress.setText(address);

		}
    }

	/**
	 * Watches call state after a call from this screen. When a call that went off-hook returns to
	 * idle, it opens the confirm, reschedule or cancel dialog once.
	 */
	private class PhoneCallListener extends PhoneStateListener {
		private boolean phoneCalling = false;
		String TAG = "LOGGING PHONE CALL";

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			// Off-hook marks that a call is in progress. The idle state reported on registration
			// is ignored, because the flag is still false then.
			if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
				//when Off hook i.e in call
				phoneCalling = true;
			}

			if (TelephonyManager.CALL_STATE_IDLE == state){
				Log.i(TAG, "IDLE");

				// Reset after showing, so later idle reports without a new call do not open the
				// dialog again.
				if (phoneCalling){
					try {
						showTestDriveRescheduleCancelAppointmentDialog();

						phoneCalling = false;
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

		}
	}
}
