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

/**
 * Screen showing one test drive request for a lead. All clicks on its buttons and rows are routed
 * to this fragment's own onClick.
 */
public class DseTestDriveDetailsFragment extends Fragment implements
        View.OnClickListener, IAsyncCaller {

    public static final String TAG = "DseTestDriveDetailsFragment";
    /**
     * Argument key for the id that getTestDriveReqDetails uses. The local row id for Get_Lead
     * comes under the separate key "leadRowId".
     */
    public static final String LEAD_ID = "leadId";

    private ImageView imgBackBtn;
    private ViewGroup rootView;
    private int lead_Id;
    /**
     * Static, so it holds the value set by whichever instance last received arguments, not just
     * this one.
     */
    public static Integer tdReqLeadId;
    private TextView mTxtDate;
    private TextView mTxtModelName;
    private TextView mTxtVariantName;
    private TextView mTxtTimeSlot;
    private TextView mTxtSlotNo;
    private TextView mTxtCustomerName;
    private TextView mTxtCustomerNumber;
    private EditText mTxtCustomerAddress;
    private TextView mTxtRegNo;

    private LinearLayout mLlyBtn;
    private ImageView imgBtn;
    private TextView mTxtBtn;

    private LinearLayout mLlyBtns;
    private TextView mTxtBtn1;
    private TextView mTxtBtn2;
    LinearLayout llOption1;
    LinearLayout llOption2;
    LinearLayout llOption3;
    LinearLayout llOption4;
    LinearLayout llOption5;
    LinearLayout llOption6;
    String[] dates = new String[61];
    String[] times = new String[51];

    private Button btnSelectSlot;
    private LinearLayout llChangeSlot;
    private LinearLayout llCallCustomer;
    private LinearLayout llMap;

    private Dialog tdSelectSlotDialog;
    private TextView txtDateToday, txtDateTomorrow, txtDateAfterTomorrow, txtDate4;
    private TextView txtDayToday, txtDayTomorrow, txtDayAfterTomorrow, txtDay4;
    private TextView txtSelectedDate;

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

    LeadListModel leadListModel;
    TestDriveInventoryItemModel variantModelData;
    public String leadId;

    private DatabaseHandler databaseHandler;
    public boolean isLeadUpdatedSuccessfully = false;
    int MAP_REQUEST_CODE = 1;
    private DatabaseHandler dbHandler;
    private CruxGetSlotInventoryIdModel cruxSlotInventoryIdModel;
    public CruxTestDriveScheduleDetailsModel testDriveScheduleDetailsModel;
    NumberPicker timePicker, datePicker;
    private String mSelectedDate, mSelectedDisplayDate, mSelectedTime, mSelectedDisplayTime;
    private TextView mTxtTDStatus;

    public String tdDateString, tdSlotTimeNo;
    /**
     * Display labels for the five daily slots. These share an index with slotTimesArr, e.g. index
     * 2 is "01:00 PM" here and "13:00:00" there.
     */
    String[] slotTimeArr = {"09:00 AM", "11:00 AM", "01:00 PM", "03:00 PM", "05:00 PM"};
    int ratingStar = 0;
    int conditionRatingStar = 0;
    /**
     * 24-hour forms of slotTimeArr, in the same order, matching the time part of df_notification.
     */
    String[] slotTimesArr = {"09:00:00", "11:00:00", "13:00:00", "15:00:00", "17:00:00"};
    /**
     * One string per day, for the four days shown by txtDateToday to txtDate4 and day_one to
     * day_four. All start empty.
     */
    private String mDay1Slots = "";
    private String mDay2Slots = "";
    private String mDay3Slots = "";
    private String mDay4Slots = "";
    private String btnState = "";
    private int cancelOptionsSelectedIndex = 0;
    /**
     * Six reasons, the same count as llOption1 to llOption6 and imgRB1 to imgRB6.
     * cancelOptionsSelectedIndex starts at 0, the first reason, and "Others" is index 5.
     */
    private String[] cancelReasonArr = {"TD Car not available", "TD Car Out of Order", "Customer address too far",
            "Customer can\\'t be contacted", "Customer requested TD cancellation", "Others"};
    private String currentScreenStatus = "";
    private int mUpdatedStatusForCompleteOfFallowups = 13;
    private int mPreviousStatusForCompleteToDisplayInOffLine = 0;
    private int mFollowUpStatusForCompleteToDisplayInOffLine = 0;
    /**
     * 24-hour pattern, so a time such as 13:00:00 from slotTimesArr fits it unchanged.
     */
    private SimpleDateFormat df_notification = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private int NEXT_FOLLOWUP_STATUS = 0;
    private boolean isSpocEnabled = false;
    private String[] mRequiredDates = new String[61];
    private String[] mRequiredTimes = new String[51];
    private int feedbackCustomerOTP = 0;
    private String lastCheckedSlot = "";

    // Selection state of each slot, per day
    private boolean isFirstDaySlotOne = true;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placeholder only. onCreateView replaces it with the row loaded by Get_Lead.
        leadListModel = new LeadListModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so the model and the address field are already set
        // here. The stored address is written back into the field on every resume.
        if (testDriveScheduleDetailsModel.getCustomerAddress() != null) {
            mTxtCustomerAddress.setText(testDriveScheduleDetailsModel.getCustomerAddress());

        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_dse_test_drive_details, container, false);
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        // The flag turns on only when the stored value is "true", ignoring case and surrounding
        // spaces. Any other value leaves it false.
        if (Utility.getSharedPrefStringData(getActivity(), "isEnableSpocView").trim().equalsIgnoreCase("true")) {
            isSpocEnabled = true;
        }
        // Without arguments, lead_Id stays 0 and tdReqLeadId keeps whatever value it held before.
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent.
            tdReqLeadId = bundle.getInt(LEAD_ID);
            lead_Id = bundle.getInt("leadRowId");
        }
        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.TestDriveStatus));
        userId = Utility.getSharedPrefStringData(getActivity(), "userId");

        databaseHandler = DatabaseHandler.getInstance(getActivity());
        leadListModel = databaseHandler.Get_Lead(lead_Id);
        // Binds the views, including mTxtCustomerAddress, which onResume and the touch listener
        // below rely on.
        setupUI();

        testDriveScheduleDetailsModel = databaseHandler.getTestDriveReqDetails(tdReqLeadId);
        testDriveScheduleDetailsModel.setCustomerAddress(testDriveScheduleDetailsModel.getCustomerAddress());
        setSpinnerDetail();
        setData();

        // Gives initial focus to the read-only date text rather than the editable address field.
        mTxtDate.setFocusableInTouchMode(true);
        mTxtDate.setFocusable(true);
        mTxtDate.requestFocus();

        // While a finger is down on the address field, the parent may not intercept the gesture.
        // This lets the field scroll its own text instead of the enclosing container.
        mTxtCustomerAddress.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // ACTION_MASK strips the pointer-index bits, so the lift of a multi-touch gesture
                // also counts as ACTION_UP.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    // Hands scrolling back to the parent once the finger lifts.
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event to the EditText, so cursor placement and typing
                // still work.
                return false;
            }
        });

        return rootView;
    }

    private void setupUI() {

        // A new dialog is created each time the view is built, tied to the current activity.
        mCustomProgressDialog = new CustomProgressDialog(getActivity());
        //For testdrive status
        mTxtTDStatus = (TextView) rootView.findViewById(R.id.txtTDStatus);
        //For Details Page
        mTxtDate = (TextView) rootView.findViewById(R.id.txt_date);
        mTxtTimeSlot = (TextView) rootView.findViewById(R.id.txt_time_slot);
        mTxtSlotNo = (TextView) rootView.findViewById(R.id.txt_slot_no);
        llChangeSlot = (LinearLayout) rootView.findViewById(R.id.ll_change_slot);
        // Opens slot selection through this fragment's onClick, like the other rows and buttons
        // registered below.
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

    /**
     * Read from shared preferences in onCreateView.
     */
    String userId;

}
