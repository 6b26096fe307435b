package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.customview.CustomProgressDialog;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.CruxGetSlotInventoryIdModel;
import com.galtenex.lmsapp.model.CruxInventorySlotsModel;
import com.galtenex.lmsapp.model.CruxTestDriveScheduleDetailsModel;
import com.galtenex.lmsapp.model.DSEListModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.TestDriveInventoryItemModel;
import com.galtenex.lmsapp.parser.CruxGetSlotInventoryParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.DSEAllLeadsComparator;
import com.galtenex.lmsapp.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Acts as the click listener for every view it wires, on the page and inside the slot dialog. It
 * is also the IAsyncCaller for the slot request, so the parsed reply comes back through onComplete
 * on this object.
 */
public class PendingTestDriveRequestFragment extends Fragment implements View.OnClickListener, IAsyncCaller {
    public static final String TAG = "PendingTestDriveRequestFragment";
    public static final String LEAD_ID = "key";
    /**
     * Static, so one value is shared by every instance of this fragment. create sets it, and
     * onCreateView sets it again from the arguments bundle before the database lookup uses it.
     */
    public static Integer tdReqLeadId;
    public String leadId;
    int MAP_REQUEST_CODE = 1;
    /**
     * Static and never put into the arguments bundle. onCreateView calls equals on it, so create
     * must have run first, and the most recent create call decides the screen type for every
     * instance.
     */
    private static String mScreenType;
    /**
     * Root of the inflated page layout. setupUI looks up the page views under it, so it must be
     * set before setupUI runs.
     */
    private ViewGroup rootView;
    /**
     * Shared database access, taken from DatabaseHandler.getInstance in onCreateView. It supplies
     * the request details, the inventory rows and the lead counts of each DSE.
     */
    private DatabaseHandler databaseHandler;
    public TextView mTxtTDStatus;
    private TextView mTxtDate;
    private TextView mTxtTimeSlot;
    private TextView mTxtSlotNo;
    private TextView mTxtModelName;
    private TextView mTxtVariantName;
    private TextView mTxtRegNo;
    private TextView mTxtSelectDSE;
    private TextView mTxtCustomerName;
    private TextView mTxtCustomerNumber;
    private EditText mTxtCustomerAddress;
    private LinearLayout llChangeSlot, llInventoryMap, llCallCustomer, llMap;
    /**
     * Shown when the slot request starts in getSlotAvailabilityForModel and dismissed in
     * onComplete, whether the reply carries data or is null.
     */
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * Working copy of the request, loaded in onCreateView. It is then edited in place by slot
     * selection, the preferred-time dialog, setDSE and the two address setters, and it is read
     * back through this public field.
     */
    public CruxTestDriveScheduleDetailsModel testDriveScheduleDetailsModel;
    public  Boolean isEditable = false;
    /**
     * Sorted with DSEAllLeadsComparator and kept in the same order as dseList, so a position into
     * the names list maps to the same DSE model.
     */
    List<DSEListModel> dseListModels;
    /**
     * Booked slot numbers of each of the four days, as text. A slot counts as booked when its
     * digit appears anywhere in that day's string, and an empty string means nothing is booked
     * that day. setSpinnerDetail fills them from the database and onComplete from the server.
     */
    private String mDay1Slots = "", mDay2Slots = "", mDay3Slots = "", mDay4Slots = "";
    private Boolean isSelectDSESpinnerClicked = false;
    private ImageView imgBackBtn;
    /**
     * Grid cells of the slot dialog, named by day and then slot. They are rebound to the new
     * dialog's views on every showSelectSlotDialog call, so they refer to the last dialog that was
     * built.
     */
    private RelativeLayout day_one_slot_one, day_two_slot_one, day_three_slot_one, day_four_slot_one;
    /**
     * Tick images inside the matching cells. A visible tick marks the cell that is currently
     * chosen.
     */
    private ImageView img_day_one_slot_one, img_day_two_slot_one, img_day_three_slot_one, img_day_four_slot_one;
    private RelativeLayout day_one_slot_two, day_two_slot_two, day_three_slot_two, day_four_slot_two;
    private ImageView img_day_one_slot_two, img_day_two_slot_two, img_day_three_slot_two, img_day_four_slot_two;
    private RelativeLayout day_one_slot_three, day_two_slot_three, day_three_slot_three, day_four_slot_three;
    private ImageView img_day_one_slot_three, img_day_two_slot_three, img_day_three_slot_three, img_day_four_slot_three;
    private RelativeLayout day_one_slot_four, day_two_slot_four, day_three_slot_four, day_four_slot_four;
    private ImageView img_day_one_slot_four, img_day_two_slot_four, img_day_three_slot_four, img_day_four_slot_four;
    private RelativeLayout day_one_slot_five, day_two_slot_five, day_three_slot_five, day_four_slot_five;
    private ImageView img_day_one_slot_five, img_day_two_slot_five, img_day_three_slot_five, img_day_four_slot_five;
    /**
     * Machine-format date and time chosen in the preferred-time pickers. On submit they are joined
     * with a space into the next scheduled date. The Display fields hold the same choice as the
     * text the pickers show.
     */
    private String mSelectedTime;
    private String mSelectedDate;
    private String mSelectedDisplayTime;
    private String mSelectedDisplayDate;
    /**
     * Machine-format date behind each date picker row, in REQUIRED_DATE_FORMAT. There are 61
     * entries, and index 0 is today unless it is removed after 20:00. The field dates holds the
     * display text for the same index.
     */
    private String mRequiredDates[] = new String[61];
    /**
     * Machine-format time behind each time picker row. By default there are 51 entries, 15 minutes
     * apart, starting at 08:00. The list is rebuilt shorter when today's date is picked, and times
     * holds the display text for each entry.
     */
    private String mRequiredTimes[] = new String[51];
    /**
     * The slot grid dialog. It is replaced on each showSelectSlotDialog call, and onClick
     * dismisses it after a select, a back tap or a switch to the preferred-time dialog.
     */
    private Dialog tdSelectSlotDialog;
    private Button btnSelectSlot;
    private TextView txtDateToday, txtDateTomorrow, txtDateAfterTomorrow, txtDate4;
    private TextView txtDayToday, txtDayTomorrow, txtDayAfterTomorrow, txtDay4;
    /**
     * Summary line of the slot dialog. Cell taps write into it, and setTDDateAndTime reads it as
     * the only source of the chosen day and slot.
     */
    private TextView txtSelectedDate;
    private TextView txtClickHere;
    /**
     * Date and slot number from the last setTDDateAndTime that found a day. tdDateString is not
     * cleared between calls.
     */
    public String tdDateString;
    public String tdSlotTimeNo;
    String dates[] = new String[61];
    String times[] = new String[51];
    /**
     * Display time of each slot, indexed by slot number minus one. For example, slot 3 reads index
     * 2, which is 01:00 PM. The same start hours 9, 11, 13, 15 and 17 drive the day-one hour
     * checks in onClick and in the two marking methods.
     */
    String slotTimeArr[] = {"09:00 AM", "11:00 AM", "01:00 PM", "03:00 PM", "05:00 PM"};
    /**
     * Pickers of the preferred-time dialog. getDateAndTimeFromPicker configures them, so they must
     * be bound before it is called.
     */
    NumberPicker datePicker, timePicker;
    /**
     * Inventory row for the request's inventory id, read from the database in setSpinnerDetail. It
     * supplies the variant name, the registration number and the booked-slot strings.
     */
    TestDriveInventoryItemModel variantModelData;
    /**
     * Inventory id of each slot from the last slot reply. It is null until onComplete stores a
     * reply and is cleared before each new request. An empty id marks its slot as unavailable.
     */
    private CruxGetSlotInventoryIdModel cruxSlotInventoryIdModel;
    /**
     * Code of the ticked cell in the form D<day>S<slot>; for example, D2S4 is day two, slot four.
     * It is empty when no cell is ticked. Every assignment is a literal, so the switch in
     * uncheckPreviouslyCheckedSlot never sees null.
     */
    private String lastCheckedSlot = "";

    /**
     * Tick state of each cell, with inverted meaning. true means the cell is not ticked and the
     * next tap ticks it; false means it is ticked and the next tap clears it.
     */
    private boolean isFirstDaySlotOne = true, isSecondDaySlotOne = true, isThirdDaySlotOne = true, isFourthDaySlotOne = true;
    private boolean isFirstDaySlotTwo = true, isSecondDaySlotTwo = true, isThirdDaySlotTwo = true, isFourthDaySlotTwo = true;
    private boolean isFirstDaySlotThree = true, isSecondDaySlotThree = true, isThirdDaySlotThree = true, isFourthDaySlotThree = true;
    private boolean isFirstDaySlotFour = true, isSecondDaySlotFour = true, isThirdDaySlotFour = true, isFourthDaySlotFour = true;
    private boolean isFirstDaySlotFive = true, isSecondDaySlotFive = true, isThirdDaySlotFive = true, isFourthDaySlotFive = true;

    /**
     * Availability of each cell; false makes a tap show a toast instead of ticking the cell. All
     * are reset to true for each dialog, then cleared for day-one slots that have started and for
     * slots whose inventory id is empty.
     */
    private boolean isFirstDaySlotOneAvlbl = true, isSecondDaySlotOneAvlbl = true, isThirdDaySlotOneAvlbl = true, isFourthDaySlotOneAvlbl = true;
    private boolean isFirstDaySlotTwoAvlbl = true, isSecondDaySlotTwoAvlbl = true, isThirdDaySlotTwoAvlbl = true, isFourthDaySlotTwoAvlbl = true;
    private boolean isFirstDaySlotThreeAvlbl = true, isSecondDaySlotThreeAvlbl = true, isThirdDaySlotThreeAvlbl = true, isFourthDaySlotThreeAvlbl = true;
    private boolean isFirstDaySlotFourAvlbl = true, isSecondDaySlotFourAvlbl = true, isThirdDaySlotFourAvlbl = true, isFourthDaySlotFourAvlbl = true;
    private boolean isFirstDaySlotFiveAvlbl = true, isSecondDaySlotFiveAvlbl = true, isThirdDaySlotFiveAvlbl = true, isFourthDaySlotFiveAvlbl = true;

    /**
     * Names from dseListModels, in the same sorted order. setDSE shows the name at the position it
     * is given.
     */
    private List<String> dseList;

    /**
     * Builds the fragment for one lead. The two page arguments are not stored.
     */
    public static PendingTestDriveRequestFragment create(Integer leadId, int totalNumberOfPages, int pageNumber, String screenType) {
        PendingTestDriveRequestFragment pendingTestDriveRequestFragment = new PendingTestDriveRequestFragment();
        Bundle args = new Bundle();
        args.putInt(LEAD_ID, leadId);
        // The lead id goes both into the arguments and into the static field. leadId is unboxed
        // for putInt, so it must not be null.
        tdReqLeadId = leadId;
        pendingTestDriveRequestFragment.setArguments(args);
        // The screen type only lives in this static field, so it cannot come back from the
        // arguments when the fragment is rebuilt.
        mScreenType = screenType;
        return pendingTestDriveRequestFragment;
    }


    public PendingTestDriveRequestFragment() {

    }

    /**
     * Loads the request and fills the page, and the order of steps matters. setupUI binds the
     * views that later steps write to. setSpinnerDetail runs before setData because it copies the
     * variant name and registration number from the inventory row into the model, which setData
     * then displays.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_pending_test_drive_request, container, false);
        // Retrieving the test drive request lead id
        Bundle bundle = getArguments();
        // Arguments take precedence over the static field, so each fragment keeps the lead id it
        // was created with even after another create call.
        if (bundle != null) {
            tdReqLeadId = bundle.getInt(LEAD_ID);
        }
        // Setting the action bar title
        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.TestDriveRequest));
        // Database and progress dialog are created here rather than at construction time, because
        // both need the activity.
        databaseHandler = DatabaseHandler.getInstance(getActivity());
        mCustomProgressDialog = new CustomProgressDialog(getActivity());
        setupUI();
        // May return null. The status and inventory steps check for this, while setData accesses
        // the model inside its try block.
        testDriveScheduleDetailsModel = databaseHandler.getTestDriveReqDetails(tdReqLeadId);
        if (testDriveScheduleDetailsModel != null) {
            // The editable address starts from tdAddress. setData falls back to tdAddress again if
            // the customer address is still empty.
            testDriveScheduleDetailsModel.setCustomerAddress(testDriveScheduleDetailsModel.getTdAddress());
        }
        // For the ScheduledTDRequest screen type the status text keeps what the layout has. Any
        // other type picks scheduled or requested from the sub-status.
        if (mScreenType.equals("ScheduledTDRequest")) {
            isSelectDSESpinnerClicked = true;
        } else {
            if (testDriveScheduleDetailsModel != null) {
                if (testDriveScheduleDetailsModel.getSubStatus() == Constants.TEST_DRIVE_SCHEDULED) {
                    mTxtTDStatus.setText(getString(R.string.test_drive_scheduled));
                } else {
                    mTxtTDStatus.setText(getString(R.string.test_drive_requested));
                }
            }
        }
        // Must precede setData, because it writes the inventory-derived names into the model and
        // seeds the booked-slot strings.
        setSpinnerDetail();
        setData();
        // Gives the date text the initial focus, so the customer address EditText is not the
        // focused view when the page opens.
        mTxtDate.setFocusableInTouchMode(true);
        mTxtDate.setFocusable(true);
        mTxtDate.requestFocus();
        return rootView;
    }


    /**
     * Binds the page views and routes the clickable ones to onClick. It must run before any method
     * writes to these fields.
     */
    private void setupUI() {
        mTxtTDStatus = (TextView) rootView.findViewById(R.id.txtTDStatus);
        mTxtDate = (TextView) rootView.findViewById(R.id.txt_date);
        mTxtTimeSlot = (TextView)rootView.findViewById(R.id.txt_time_slot);
        mTxtSlotNo = (TextView) rootView.findViewById(R.id.txt_slot_no);
        llChangeSlot = (LinearLayout) rootView.findViewById(R.id.ll_change_slot);
        // Each page control is registered with this fragment, so onClick tells them apart only by
        // view id.
        llChangeSlot.setOnClickListener(this);
        mTxtModelName = (TextView)rootView.findViewById(R.id.txt_model_name);
        mTxtVariantName = (TextView)rootView.findViewById(R.id.txt_variantname);
        llInventoryMap = (LinearLayout)rootView.findViewById(R.id.ll_inventory_map);
        llInventoryMap.setOnClickListener(this);
        mTxtRegNo = (TextView)rootView.findViewById(R.id.txt_RegistrationNo);
        mTxtSelectDSE = (TextView)rootView.findViewById(R.id.txt_Select_DSE);
        mTxtSelectDSE.setOnClickListener(this);
        mTxtCustomerName = (TextView)rootView.findViewById(R.id.txt_customer_name);
        mTxtCustomerNumber = (TextView)rootView.findViewById(R.id.txt_customer_number);
        mTxtCustomerAddress = (EditText) rootView.findViewById(R.id.txt_customer_address);
               llCallCustomer = (LinearLayout)rootView.findViewById(R.id.ll_call_customer);
        llCallCustomer.setOnClickListener(this);
        llMap = (LinearLayout)rootView.findViewById(R.id.llMap);
        llMap.setOnClickListener(this);
    }

    /**
     * One click handler for the page and the slot dialog. Dialog ids only arrive after
     * showSelectSlotDialog has registered the dialog's views. The twenty grid cells share one
     * pattern: blocked cells show a toast, unticked cells become ticked, and ticked cells become
     * clear.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_change_slot:
                // The slot grid is built from a server reply, so without a network connection the
                // request is never sent and only a toast appears.
                if (Utility.isNetworkAvailable(getActivity())) {
                    getSlotsAndshowSelectSlotDialog();
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                }
                break;
            case R.id.ll_inventory_map:
                // This control only shows a toast.
                Utility.showToastMessage(getActivity(), "Coming Soon");
                break;
            // Only opens the activity's right drawer. The chosen DSE is applied to the page and
            // model through setDSE.
            case R.id.txt_Select_DSE:
                isSelectDSESpinnerClicked = true;
                ((ActionBarHomeActivity)getActivity()).openRightDrawer();
                break;
            // The parent must be a ParentPendingTestDriveRequestFragment, or the cast throws. Its
            // reschedule options popup opens right after the call intent is started.
            case R.id.ll_call_customer:
                callCustomer();
                ((ParentPendingTestDriveRequestFragment)getParentFragment()).openRescheduleOptionsPopup();
                break;
            // Applies whatever the dialog's summary text holds, whether or not a cell was tapped
            // in this dialog.
            case R.id.btn_select_slot:
                setTDDateAndTime();
                break;
            // Closes the grid without changing the page or the model's date and slot. A tap on a
            // cell may still have set the inventory id.
            case R.id.img_back_btn:
                tdSelectSlotDialog.dismiss();
                break;
            // Switches from the slot grid to the free date-time pickers, then closes the grid.
            case R.id.txtClickHere:
                showPreferredSlotUnavailableDialog();
                tdSelectSlotDialog.dismiss();
                break;
            // Day-one cells also check the current hour against the slot's start. At 10:30 the
            // hour is 10, so slot one at 09:00 is refused and slot two at 11:00 is allowed.
            case R.id.day_one_slot_one:
                // today's slots can only be booked before they start
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 9) {
                    // A cell that is past or has no inventory id only shows a toast.
                    if (isFirstDaySlotOneAvlbl) {
                        // Tapping an unticked cell ticks it. uncheckPreviouslyCheckedSlot must run
                        // before lastCheckedSlot is overwritten, because it reads the old code to
                        // hide the earlier tick; afterwards at most one cell is ticked.
                        if (isFirstDaySlotOne) {
                            img_day_one_slot_one.setVisibility(View.VISIBLE);
                            isFirstDaySlotOne = false;
                            uncheckPreviouslyCheckedSlot();
                            lastCheckedSlot = "D1S1";
                            // setTDDateAndTime parses this text: date number, day abbreviation,
                            // time and Slot N. Day-one texts put a space before the time and the
                            // other days do not; the parser only needs the day abbreviation and
                            // the slot marker.
                            txtSelectedDate.setText(txtDateToday.getText() + " " + txtDayToday.getText() + getString(R.string.tab) + " 09:00 AM" + getString(R.string.tab) + "Slot 1");
                        } else {
                            img_day_one_slot_one.setVisibility(View.GONE);
                            isFirstDaySlotOne = true;
                            lastCheckedSlot = "";
                            txtSelectedDate.setText("");
                        }
                        // Runs after both branches, so the model takes this cell's inventory id
                        // when the cell is cleared as well as when it is ticked. It is skipped
                        // when no inventory reply has been stored.
                        if (cruxSlotInventoryIdModel != null) {
                            testDriveScheduleDetailsModel.setInventoryId(cruxSlotInventoryIdModel.getDay1SLot1InventoryId());
                        }
                    } else {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));

                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
                }
                break;
            // Slot two starts at 11:00, so it is allowed while the hour is 0 to 10.
            case R.id.day_one_slot_two:
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 11) {
                    if (isFirstDaySlotTwoAvlbl) {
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
                            testDriveScheduleDetailsModel.setInventoryId(cruxSlotInventoryIdModel.getDay1SLot2InventoryId());
                        }
                    } else {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));

                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
                }
                break;
            // Slot three starts at 01:00 PM, so it is allowed until 12:59.
            case R.id.day_one_slot_three:
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 13) {
                    if (isFirstDaySlotThreeAvlbl) {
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
                            testDriveScheduleDetailsModel.setInventoryId(cruxSlotInventoryIdModel.getDay1SLot3InventoryId());
                        }
                    } else {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));

                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
                }
                break;
            // Slot four starts at 03:00 PM, so it is allowed while the hour is below 15.
            case R.id.day_one_slot_four:
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 15) {
                    if (isFirstDaySlotFourAvlbl) {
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
                            testDriveScheduleDetailsModel.setInventoryId(cruxSlotInventoryIdModel.getDay1SLot4InventoryId());
                        }
                    } else {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));

                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
                }
                break;
            // Slot five starts at 05:00 PM, so from 17:00 onward every day-one cell is refused
            // with the past-time toast.
            case R.id.day_one_slot_five:
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 17) {
                    if (isFirstDaySlotFiveAvlbl) {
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
                            testDriveScheduleDetailsModel.setInventoryId(cruxSlotInventoryIdModel.getDay1SLot5InventoryId());
                        }
                    } else {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));

                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
                }
                break;
            // Days two to four have no hour check. Only the availability flag, set from the time
            // rules and the inventory reply, decides whether a tap ticks the cell.
            case R.id.day_two_slot_one:
                if (isSecondDaySlotOneAvlbl) {
                    if (isSecondDaySlotOne) {
                        img_day_two_slot_one.setVisibility(View.VISIBLE);
                        isSecondDaySlotOne = false;
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "D2S1";
                        // Uses tomorrow's date and day from the dialog header. setTDDateAndTime
                        // later finds this day again by its abbreviation, counting forward from
                        // today.
                        txtSelectedDate.setText(txtDateTomorrow.getText() + " " + txtDayTomorrow.getText() + getString(R.string.tab) + "09:00 AM" + getString(R.string.tab) + "Slot 1");
                    } else {
                        img_day_two_slot_one.setVisibility(View.GONE);
                        isSecondDaySlotOne = true;
                        lastCheckedSlot = "";
                        txtSelectedDate.setText("");
                    }
                    if (cruxSlotInventoryIdModel != null) {
                        testDriveScheduleDetailsModel.setInventoryId(cruxSlotInventoryIdModel.getDay2SLot1InventoryId());
                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));

                }
                break;
            // Day two, slot two. Same steps as day two, slot one, with code D2S2 and the 11:00 AM
            // text.
            case R.id.day_two_slot_two:
                if (isSecondDaySlotTwoAvlbl) {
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
                        testDriveScheduleDetailsModel.setInventoryId(cruxSlotInventoryIdModel.getDay2SLot2InventoryId());
                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));

                }
                break;
            // Day two, slot three. Code D2S3; the summary shows 01:00 PM.
            case R.id.day_two_slot_three:
                if (isSecondDaySlotThreeAvlbl) {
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
                        testDriveScheduleDetailsModel.setInventoryId(cruxSlotInventoryIdModel.getDay2SLot3InventoryId());
                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));

                }
                break;
            // Day two, slot four. Code D2S4; the summary shows 03:00 PM.
            case R.id.day_two_slot_four:
                if (isSecondDaySlotFourAvlbl) {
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
                        testDriveScheduleDetailsModel.setInventoryId(cruxSlotInventoryIdModel.getDay2SLot4InventoryId());
                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));

                }
                break;
            // Day two, slot five. Code D2S5; the summary shows 05:00 PM.
            case R.id.day_two_slot_five:
                if (isSecondDaySlotFiveAvlbl) {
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
                        testDriveScheduleDetailsModel.setInventoryId(cruxSlotInventoryIdModel.getDay2SLot5InventoryId());
                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));

                }
                break;
            // Day three reads its header from txtDateAfterTomorrow and txtDayAfterTomorrow, which
            // are today plus two days.
            case R.id.day_three_slot_one:
                if (isThirdDaySlotOneAvlbl) {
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
                        testDriveScheduleDetailsModel.setInventoryId(cruxSlotInventoryIdModel.getDay3SLot1InventoryId());
                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));

                }
                break;
            // Day three, slot two. Code D3S2; the summary shows 11:00 AM.
            case R.id.day_three_slot_two:
                if (isThirdDaySlotTwoAvlbl) {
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
                        testDriveScheduleDetailsModel.setInventoryId(cruxSlotInventoryIdModel.getDay3SLot2InventoryId());
                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));

                }
                break;
            // Day three, slot three. Code D3S3; the summary shows 01:00 PM.
            case R.id.day_three_slot_three:
                if (isThirdDaySlotThreeAvlbl) {
                    if (isThirdDaySlotThree) {
                        img_day_three_slot_three.setVisibility(View.VISIBLE);
                        isThirdDaySlotThree = false;
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "D3S3";
                        txtSelectedDate.setText(txtDateAfterTomorrow.getText() + " " + txtDayAfterTomorrow.getText() + getString(R.string.tab) + "01:00 PM" + getString(R.string.tab) + "Slot 3");
                    } else {
                        img_day_three_slot_three.setVisibility(View.GONE);
                        isThirdDaySlotThree = true;
                        // Clearing here also calls uncheckPreviouslyCheckedSlot. lastCheckedSlot
                        // still names this cell, so the call hides the same tick and sets the same
                        // flag, and the end state matches the other cells.
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "";
                        txtSelectedDate.setText("");
                    }
                    if (cruxSlotInventoryIdModel != null) {
                        testDriveScheduleDetailsModel.setInventoryId(cruxSlotInventoryIdModel.getDay3SLot3InventoryId());
                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));

                }
                break;
            // Day three, slot four. Code D3S4; the summary shows 03:00 PM.
            case R.id.day_three_slot_four:
                if (isThirdDaySlotFourAvlbl) {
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
                        testDriveScheduleDetailsModel.setInventoryId(cruxSlotInventoryIdModel.getDay3SLot4InventoryId());
                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));

                }
                break;
            // Day three, slot five. Code D3S5; the summary shows 05:00 PM.
            case R.id.day_three_slot_five:
                if (isThirdDaySlotFiveAvlbl) {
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
                        testDriveScheduleDetailsModel.setInventoryId(cruxSlotInventoryIdModel.getDay3SLot5InventoryId());
                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));

                }
                break;
            // Day four is today plus three days, shown in txtDate4 and txtDay4.
            case R.id.day_four_slot_one:
                if (isFourthDaySlotOneAvlbl) {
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
                        testDriveScheduleDetailsModel.setInventoryId(cruxSlotInventoryIdModel.getDay4SLot1InventoryId());
                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));

                }
                break;
            // Day four, slot two. Code D4S2; the summary shows 11:00 AM.
            case R.id.day_four_slot_two:
                if (isFourthDaySlotTwoAvlbl) {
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
                        testDriveScheduleDetailsModel.setInventoryId(cruxSlotInventoryIdModel.getDay4SLot2InventoryId());
                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));

                }
                break;
            // Day four, slot three. Code D4S3; the summary shows 01:00 PM.
            case R.id.day_four_slot_three:
                if (isFourthDaySlotThreeAvlbl) {
                    if (isFourthDaySlotThree) {
                        img_day_four_slot_three.setVisibility(View.VISIBLE);
                        isFourthDaySlotThree = false;
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "D4S3";
                        txtSelectedDate.setText(txtDate4.getText() + " " + txtDay4.getText() + getString(R.string.tab) + "01:00 PM" + getString(R.string.tab) + "Slot 3");

                    } else {
                        img_day_four_slot_three.setVisibility(View.GONE);
                        isFourthDaySlotThree = true;
                        // As in day three, slot three, this extra call targets this same cell,
                        // because it is the one lastCheckedSlot names.
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "";
                        txtSelectedDate.setText("");
                    }
                    if (cruxSlotInventoryIdModel != null) {
                        testDriveScheduleDetailsModel.setInventoryId(cruxSlotInventoryIdModel.getDay4SLot3InventoryId());
                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));

                }
                break;
            // Day four, slot four. Code D4S4; the summary shows 03:00 PM.
            case R.id.day_four_slot_four:
                if (isFourthDaySlotFourAvlbl) {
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
                        testDriveScheduleDetailsModel.setInventoryId(cruxSlotInventoryIdModel.getDay4SLot4InventoryId());
                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));

                }
                break;
            // Day four, slot five, the last cell of the grid. Code D4S5; the summary shows 05:00
            // PM.
            case R.id.day_four_slot_five:
                if (isFourthDaySlotFiveAvlbl) {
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
                        testDriveScheduleDetailsModel.setInventoryId(cruxSlotInventoryIdModel.getDay4SLot5InventoryId());
                    }
                } else {
                    Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                }
                break;
            // Any other view id is ignored.
            default:
                break;
        }
    }

    /**
     * Starts a direct call to the stored contact number. Android allows ACTION_CALL only when the
     * CALL_PHONE permission is granted, and only ActivityNotFoundException is caught here.
     */
    private void callCustomer() {
        // The number is placed after the tel scheme unchanged, so it must already be a dialable
        // number.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + testDriveScheduleDetailsModel.getCustomerContactNo()));
        try {
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Completes the model from the local inventory row and builds the DSE names list. Nothing in
     * the first part runs without a model, or when the model's inventory id is empty, because the
     * row is only looked up by that id.
     */
    private void setSpinnerDetail() {
        //variant name and variant registration number
        if (testDriveScheduleDetailsModel != null && !Utility.isValueNullOrEmpty(testDriveScheduleDetailsModel.getInventoryId())) {
            // variantModelData is a field, so a value from an earlier run of onCreateView on this
            // instance stays set if this lookup is skipped.
            variantModelData = databaseHandler.getInventoryDataForInventoryId(testDriveScheduleDetailsModel.getInventoryId());
        }
        // Without a model or inventory row, the registration number text is cleared and the slot
        // strings keep their current values.
        if (testDriveScheduleDetailsModel != null && variantModelData != null) {
            if (Utility.isValueNullOrEmpty(testDriveScheduleDetailsModel.getInventoryId())) {
                testDriveScheduleDetailsModel.setInventoryId("" + variantModelData.getInventoryId());
            }
            if (!Utility.isValueNullOrEmpty(variantModelData.getVariantName())) {
                testDriveScheduleDetailsModel.setCarVariantName(variantModelData.getVariantName());
            }
            if (!Utility.isValueNullOrEmpty(variantModelData.getRegistrationNumber())) {
                testDriveScheduleDetailsModel.setCarRegNo(variantModelData.getRegistrationNumber());
                mTxtRegNo.setText("(" + testDriveScheduleDetailsModel.getCarRegNo() + ")");
            } else {
                // An empty registration number on the row clears the text rather than showing
                // empty brackets.
                mTxtRegNo.setText("");
            }
            if (!Utility.isValueNullOrEmpty(variantModelData.getInventoryId())) {
                // Booked slots come from the local database here. A later server reply in
                // onComplete overwrites all four strings.
                TestDriveInventoryItemModel inventorySlotDetails = databaseHandler.getInventorySlotDetails(variantModelData.getInventoryId());
                mDay1Slots = inventorySlotDetails.getDay1Slots();
                mDay2Slots = inventorySlotDetails.getDay2Slots();
                mDay3Slots = inventorySlotDetails.getDay3Slots();
                mDay4Slots = inventorySlotDetails.getDay4Slots();
            }
        } else {
            // Reached when either the model or the inventory row is missing.
            mTxtRegNo.setText("");
        }
        // A new names list is made on every call, so dseList never holds names from an earlier
        // list.
        dseList = new ArrayList<>();
        // The DSE list is a static field on the parent fragment. When it is null, dseList stays
        // empty and dseListModels keeps whatever it held before.
        if (ParentPendingTestDriveRequestFragment.dseListModel != null) {
            dseListModels = ParentPendingTestDriveRequestFragment.dseListModel.getDseList();
            // Counts are set before sorting, and the names are copied after it, so dseList follows
            // the sorted order and shares its indices with dseListModels.
            setTodayAndAllLeads(dseListModels);
            Collections.sort(dseListModels, new DSEAllLeadsComparator());
            for (int i = 0; i < dseListModels.size(); i++) {
                dseList.add(dseListModels.get(i).getName());
            }
        }
    }

    /**
     * Sets today's and all-time lead counts on each DSE from the database, keyed by the DSE's user
     * id and today's date. Each DSE costs two queries.
     */
    private void setTodayAndAllLeads(List<DSEListModel> dseLIst) {
        // The US locale keeps the digits of the yyyy-MM-dd date ASCII whatever the device locale
        // is.
        String currDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
        for (DSEListModel dseModel : dseLIst) {
            dseModel.setLeadsAll(databaseHandler.getTodayAndAllLeadsCountOfDSE("allLeads", dseModel.getUserId(), currDate));
            dseModel.setLeadsToday(databaseHandler.getTodayAndAllLeadsCountOfDSE("todayLeads", dseModel.getUserId(), currDate));
        }
    }

    /**
     * Setting the test drive details on views
     *
     */
    private void setData() {
        // Any exception, such as a null model, an unparsable date or a bad slot number, stops the
        // filling at that point and is only printed. Views after that point keep the text they
        // had.
        try {

            // Without both a scheduled date and a slot, the page shows the next scheduled
            // date-time instead. Its date part, everything before the first space, becomes the
            // scheduled date; for example, D T gives D.
            if (Utility.isValueNullOrEmpty(testDriveScheduleDetailsModel.getTdScheduledDate()) || Utility.isValueNullOrEmpty(testDriveScheduleDetailsModel.getTdScheduledSlotTime())) {
                Date nextDate = Constants.REQUIRED_DATETIME_FORMAT.parse(testDriveScheduleDetailsModel.getNextScheduledDate());
                mTxtDate.setText(Constants.DATE_TIME_FORMAT_2.format(nextDate));
                testDriveScheduleDetailsModel.setTdScheduledDate(testDriveScheduleDetailsModel.getNextScheduledDate().split(" ")[0]);
            } else {
                // Only reached when both the date and the slot are set, so the date text alone is
                // shown here and the time goes into the time field below.
                if (!Utility.isValueNullOrEmpty(testDriveScheduleDetailsModel.getTdScheduledSlotTime()) && (testDriveScheduleDetailsModel.getTdScheduledDate() != null)) {
                    Date nextDate = Constants.REQUIRED_DATE_FORMAT.parse(testDriveScheduleDetailsModel.getTdScheduledDate());
                    mTxtDate.setText(Constants.DATE_FORMAT_2.format(nextDate));
                } else {
                    mTxtDate.setText("Select Test Drive Slot");
                }
            }
            if (!Utility.isValueNullOrEmpty(testDriveScheduleDetailsModel.getTdScheduledSlotTime())) {
                // The slot number is stored as text. For example, 4 gives index 3, which is 03:00
                // PM. Text that is not a number, or a number outside 1 to 5, throws and ends the
                // filling.
                mTxtTimeSlot.setText(slotTimeArr[Integer.parseInt(testDriveScheduleDetailsModel.getTdScheduledSlotTime())-1]);
                mTxtSlotNo.setText(getString(R.string.slot) + " "+ testDriveScheduleDetailsModel.getTdScheduledSlotTime());
            } else {
                mTxtTimeSlot.setText("");
                mTxtSlotNo.setText("");
            }
            if (testDriveScheduleDetailsModel.getCarModelName() != null) {
                mTxtModelName.setText(testDriveScheduleDetailsModel.getCarModelName());
            }
            if (testDriveScheduleDetailsModel.getCarVariantName() != null) {
                mTxtVariantName.setText(testDriveScheduleDetailsModel.getCarVariantName());
            }
            if (testDriveScheduleDetailsModel.getCarRegNo() != null) {
                mTxtRegNo.setText("("+testDriveScheduleDetailsModel.getCarRegNo()+")");
            }
            // An empty DSE name shows the select prompt, so the page always invites a choice when
            // none is stored.
            if (Utility.isValueNullOrEmpty(testDriveScheduleDetailsModel.getDseName())) {
                mTxtSelectDSE.setText(getString(R.string.select_DSE));
            } else {
                mTxtSelectDSE.setText(testDriveScheduleDetailsModel.getDseName());
            }
            if (testDriveScheduleDetailsModel.getCustomerName() != null) {
                mTxtCustomerName.setText(testDriveScheduleDetailsModel.getCustomerName());
            }
            if (testDriveScheduleDetailsModel.getCustomerContactNo() != null) {
                mTxtCustomerNumber.setText(testDriveScheduleDetailsModel.getCustomerContactNo());
            }
            // An empty customer address falls back to the request's tdAddress, the same value
            // onCreateView copied in.
            if (testDriveScheduleDetailsModel.getCustomerAddress() == null || testDriveScheduleDetailsModel.getCustomerAddress().equals("")) {
                testDriveScheduleDetailsModel.setCustomerAddress(testDriveScheduleDetailsModel.getTdAddress());
            }
            // Null only when both addresses are null, in which case the field keeps its layout
            // text.
            if (testDriveScheduleDetailsModel.getCustomerAddress() != null) {
                mTxtCustomerAddress.setText(testDriveScheduleDetailsModel.getCustomerAddress());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Showing the dialog to select a test drive slot
     *
     */
    public void showSelectSlotDialog() {
        // A new dialog is built on every call. The tick flags, availability flags and
        // lastCheckedSlot are fields, and are reset here so each dialog starts from the current
        // reply.
        lastCheckedSlot = "";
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
        // Builds a dialog with no title, a transparent background and the shared animation,
        // stretched to full width below.
        tdSelectSlotDialog = new Dialog(getActivity());
        tdSelectSlotDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tdSelectSlotDialog.setContentView(R.layout.tdr_slotselection);
        tdSelectSlotDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tdSelectSlotDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        // The current window attributes are copied first, so only the width and height change.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = tdSelectSlotDialog.getWindow();
        wmlp.copyFrom(window.getAttributes());
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);

        txtDateToday = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_date_today);
        txtDateTomorrow = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_date_tomorrow);
        txtDateAfterTomorrow = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_date_after_tomorrow);
        txtDate4 = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_date_4);

        txtDayToday = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_day_today);
        txtDayTomorrow = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_day_tomorrow);
        txtDayAfterTomorrow = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_day_after_tomorrow);
        txtDay4 = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_day_4);

        txtSelectedDate = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_selected_date);
        // The summary starts from the page's current choice. Pressing select without tapping
        // re-applies it when it holds a slot marker and a day within the next four days. After the
        // preferred-time dialog the page reads No Slot, which does not match Slot [1-5], so select
        // only prompts.
        if (mTxtTimeSlot.getText().toString().equals("")) {
            txtSelectedDate.setText(mTxtDate.getText());
        } else {
            txtSelectedDate.setText(mTxtDate.getText() + "  " + mTxtTimeSlot.getText() + "  " + mTxtSlotNo.getText());
        }
        // Both the select button and the click-here text report to onClick, which tells them apart
        // by id.
        btnSelectSlot = (Button) tdSelectSlotDialog.findViewById(R.id.btn_select_slot);
        btnSelectSlot.setOnClickListener(this);
        txtClickHere = (TextView) tdSelectSlotDialog.findViewById(R.id.txtClickHere);
        txtClickHere.setOnClickListener(this);
        // The header shows today and the next three days. DAY_OF_WEEK runs from 1 for Sunday to 7
        // for Saturday, hence the minus one: a Saturday gives index 6, Sat. These same
        // abbreviations are what setTDDateAndTime searches for later.
        Calendar calender = Calendar.getInstance();
        String[] dayOfWeek = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

        txtDateToday.setText("" + calender.get(Calendar.DAY_OF_MONTH));
        txtDayToday.setText(dayOfWeek[calender.get(Calendar.DAY_OF_WEEK) - 1]);

        // Adding to DAY_OF_MONTH rolls over month ends, so 31 January is followed by 1 February in
        // the header.
        calender.add(Calendar.DAY_OF_MONTH, 1);
        txtDateTomorrow.setText("" + calender.get(Calendar.DAY_OF_MONTH));
        txtDayTomorrow.setText(dayOfWeek[calender.get(Calendar.DAY_OF_WEEK) - 1]);

        calender.add(Calendar.DAY_OF_MONTH, 1);
        txtDateAfterTomorrow.setText("" + calender.get(Calendar.DAY_OF_MONTH));
        txtDayAfterTomorrow.setText(dayOfWeek[calender.get(Calendar.DAY_OF_WEEK) - 1]);

        calender.add(Calendar.DAY_OF_MONTH, 1);
        txtDate4.setText("" + calender.get(Calendar.DAY_OF_MONTH));
        txtDay4.setText(dayOfWeek[calender.get(Calendar.DAY_OF_WEEK) - 1]);

        // The back image only dismisses the dialog, through onClick.
        imgBackBtn = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_back_btn);
        imgBackBtn.setOnClickListener(this);

        //slot 1 of all four days
        day_one_slot_one = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_one_slot_one);
        img_day_one_slot_one = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_one_slot_one);

        day_two_slot_one = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_two_slot_one);
        img_day_two_slot_one = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_two_slot_one);

        day_three_slot_one = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_three_slot_one);
        img_day_three_slot_one = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_three_slot_one);

        day_four_slot_one = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_four_slot_one);
        img_day_four_slot_one = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_four_slot_one);

        // Every cell reports to onClick, which tells them apart by view id and by the matching
        // tick and flag fields.
        day_one_slot_one.setOnClickListener(this);
        day_two_slot_one.setOnClickListener(this);
        day_three_slot_one.setOnClickListener(this);
        day_four_slot_one.setOnClickListener(this);

        //slot 2 of all four days
        day_one_slot_two = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_one_slot_two);
        img_day_one_slot_two = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_one_slot_two);

        day_two_slot_two = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_two_slot_two);
        img_day_two_slot_two = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_two_slot_two);

        day_three_slot_two = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_three_slot_two);
        img_day_three_slot_two = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_three_slot_two);

        day_four_slot_two = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_four_slot_two);
        img_day_four_slot_two = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_four_slot_two);

        day_one_slot_two.setOnClickListener(this);
        day_two_slot_two.setOnClickListener(this);
        day_three_slot_two.setOnClickListener(this);
        day_four_slot_two.setOnClickListener(this);

        //slot 3 of all four days
        day_one_slot_three = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_one_slot_three);
        img_day_one_slot_three = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_one_slot_three);

        day_two_slot_three = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_two_slot_three);
        img_day_two_slot_three = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_two_slot_three);

        day_three_slot_three = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_three_slot_three);
        img_day_three_slot_three = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_three_slot_three);

        day_four_slot_three = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_four_slot_three);
        img_day_four_slot_three = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_four_slot_three);

        day_one_slot_three.setOnClickListener(this);
        day_two_slot_three.setOnClickListener(this);
        day_three_slot_three.setOnClickListener(this);
        day_four_slot_three.setOnClickListener(this);

        //slot 4 of all four days
        day_one_slot_four = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_one_slot_four);
        img_day_one_slot_four = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_one_slot_four);

        day_two_slot_four = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_two_slot_four);
        img_day_two_slot_four = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_two_slot_four);

        day_three_slot_four = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_three_slot_four);
        img_day_three_slot_four = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_three_slot_four);

        day_four_slot_four = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_four_slot_four);
        img_day_four_slot_four = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_four_slot_four);

        day_one_slot_four.setOnClickListener(this);
        day_two_slot_four.setOnClickListener(this);
        day_three_slot_four.setOnClickListener(this);
        day_four_slot_four.setOnClickListener(this);


        //slot 5 of all four days
        day_one_slot_five = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_one_slot_five);
        img_day_one_slot_five = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_one_slot_five);

        day_two_slot_five = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_two_slot_five);
        img_day_two_slot_five = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_two_slot_five);

        day_three_slot_five = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_three_slot_five);
        img_day_three_slot_five = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_three_slot_five);

        day_four_slot_five = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_four_slot_five);
        img_day_four_slot_five = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_four_slot_five);

        day_one_slot_five.setOnClickListener(this);
        day_two_slot_five.setOnClickListener(this);
        day_three_slot_five.setOnClickListener(this);
        day_four_slot_five.setOnClickListener(this);

        // Availability is marked after every cell is bound and before the dialog shows. It reads
        // cruxSlotInventoryIdModel, so a stored inventory reply must already be present.
        setDataToViewsToGetInventoryId();
        tdSelectSlotDialog.show();
    }


    /**
     * Lets the user pick any date and quarter hour when no grid slot suits. The dialog keeps the
     * choice in the mSelected fields and only writes to the model and page on submit. Closing the
     * dialog without submitting leaves both unchanged.
     */
    private void showPreferredSlotUnavailableDialog() {
        final Dialog selectPreferredTimeDialog = new Dialog(getActivity());
        selectPreferredTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        selectPreferredTimeDialog.setContentView(R.layout.dialog_preferred_slot_not_available);
        selectPreferredTimeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        selectPreferredTimeDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = selectPreferredTimeDialog.getWindow();
        wmlp.copyFrom(window.getAttributes());
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);


        // Both pickers must be bound before getDateAndTimeFromPicker, which sets their listeners
        // at once and fills them when its background work ends.
        datePicker = (NumberPicker) selectPreferredTimeDialog.findViewById(R.id.tdDatePicker);
        timePicker = (NumberPicker) selectPreferredTimeDialog.findViewById(R.id.tdTimePicker);
        // Next lists dates forward from today and preselects the second listed date at 10:00.
        getDateAndTimeFromPicker("Next");
        TextView txtSubmit = (TextView) selectPreferredTimeDialog.findViewById(R.id.txtSubmit);
        // Submit uses whatever the selection fields hold at that moment. If it is pressed before
        // the background fill ends, they may still hold values from an earlier fill.
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View btn) {
                // A preferred time replaces the slot. The scheduled date, slot number and
                // inventory id are emptied, and the picked date and time become the next scheduled
                // date. setData treats this empty slot as the case where the next scheduled date
                // is shown.
                if (testDriveScheduleDetailsModel != null) {
                    testDriveScheduleDetailsModel.setTdScheduledDate("");
                    testDriveScheduleDetailsModel.setTdScheduledSlotTime("");
                    testDriveScheduleDetailsModel.setInventoryId("");
                    testDriveScheduleDetailsModel.setNextScheduledDate(mSelectedDate + " " + mSelectedTime);
                }
                // The page shows No Slot with the picked display time and date. The next slot
                // dialog builds its starting summary from these three texts.
                mTxtSlotNo.setText("No Slot");
                mTxtTimeSlot.setText(mSelectedDisplayTime);
                mTxtDate.setText(mSelectedDisplayDate);
                selectPreferredTimeDialog.dismiss();
            }
        });

        ImageView img_close = (ImageView) selectPreferredTimeDialog.findViewById(R.id.img_close);
        // Closing only dismisses the dialog; the pickers' choice is dropped.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View btn) {
                selectPreferredTimeDialog.dismiss();
            }
        });


        selectPreferredTimeDialog.show();
    }

    /**
     * Receives the reply to the slot request. Both reply types store their data and rebuild the
     * slot dialog before the progress dialog is dismissed. A null model means no usable reply, so
     * only an error toast is shown.
     */
    @Override
    public void onComplete(Model model) {
        if (model != null) {
            //response with the booked slots of each day
            if (model instanceof CruxInventorySlotsModel) {
                CruxInventorySlotsModel cruxInventorySlotsModel = (CruxInventorySlotsModel) model;
                // Server values replace the booked-slot strings that setSpinnerDetail read from
                // the local database.
                mDay1Slots = cruxInventorySlotsModel.getDay1Slots();
                mDay2Slots = cruxInventorySlotsModel.getDay2Slots();
                mDay3Slots = cruxInventorySlotsModel.getDay3Slots();
                mDay4Slots = cruxInventorySlotsModel.getDay4Slots();
                // A new dialog is built and shown for each reply, and it resets all flags and the
                // ticked cell.
                showSelectSlotDialog();
                mCustomProgressDialog.dismissProgress();
            }//response with the inventory id of each slot
            else if (model instanceof CruxGetSlotInventoryIdModel) {
                // Stored before the dialog is built, because marking availability reads the
                // per-slot ids from this model.
                cruxSlotInventoryIdModel = (CruxGetSlotInventoryIdModel) model;
                showSelectSlotDialog();
                mCustomProgressDialog.dismissProgress();
            }
        } else {
            // The progress dialog is dismissed on failure too, so the page is not left blocked.
            mCustomProgressDialog.dismissProgress();
            Utility.showToastMessage(getActivity(), getString(R.string.error_msg));
        }
    }

    /**
     * Hides the tick of the cell named by lastCheckedSlot and marks that cell as unticked;
     * availability is not touched.
     */
    private void uncheckPreviouslyCheckedSlot() {
        // An empty code matches no case and does nothing, which is the state before the first tick
        // and after a cell is cleared.
        switch (lastCheckedSlot) {
            case "D1S1":
                img_day_one_slot_one.setVisibility(View.GONE);
                isFirstDaySlotOne = true;
                break;
            case "D1S2":
                img_day_one_slot_two.setVisibility(View.GONE);
                isFirstDaySlotTwo = true;
                break;
            case "D1S3":
                img_day_one_slot_three.setVisibility(View.GONE);
                isFirstDaySlotThree = true;
                break;
            case "D1S4":
                img_day_one_slot_four.setVisibility(View.GONE);
                isFirstDaySlotFour = true;
                break;
            case "D1S5":
                img_day_one_slot_five.setVisibility(View.GONE);
                isFirstDaySlotFive = true;
                break;
            case "D2S1":
                img_day_two_slot_one.setVisibility(View.GONE);
                isSecondDaySlotOne = true;
                break;
            case "D2S2":
                img_day_two_slot_two.setVisibility(View.GONE);
                isSecondDaySlotTwo = true;
                break;
            case "D2S3":
                img_day_two_slot_three.setVisibility(View.GONE);
                isSecondDaySlotThree = true;
                break;
            case "D2S4":
                img_day_two_slot_four.setVisibility(View.GONE);
                isSecondDaySlotFour = true;
                break;
            case "D2S5":
                img_day_two_slot_five.setVisibility(View.GONE);
                isSecondDaySlotFive = true;
                break;
            case "D3S1":
                img_day_three_slot_one.setVisibility(View.GONE);
                isThirdDaySlotOne = true;
                break;
            case "D3S2":
                img_day_three_slot_two.setVisibility(View.GONE);
                isThirdDaySlotTwo = true;
                break;
            case "D3S3":
                img_day_three_slot_three.setVisibility(View.GONE);
                isThirdDaySlotThree = true;
                break;
            case "D3S4":
                img_day_three_slot_four.setVisibility(View.GONE);
                isThirdDaySlotFour = true;
                break;
            case "D3S5":
                img_day_three_slot_five.setVisibility(View.GONE);
                isThirdDaySlotFive = true;
                break;
            case "D4S1":
                img_day_four_slot_one.setVisibility(View.GONE);
                isFourthDaySlotOne = true;
                break;
            case "D4S2":
                img_day_four_slot_two.setVisibility(View.GONE);
                isFourthDaySlotTwo = true;
                break;
            case "D4S3":
                img_day_four_slot_three.setVisibility(View.GONE);
                isFourthDaySlotThree = true;
                break;
            case "D4S4":
                img_day_four_slot_four.setVisibility(View.GONE);
                isFourthDaySlotFour = true;
                break;
            case "D4S5":
                img_day_four_slot_five.setVisibility(View.GONE);
                isFourthDaySlotFive = true;
                break;

        }
    }

    /**
     * Turns the summary text into the model's scheduled date, slot number and next scheduled
     * date-time. An empty text, or one without a slot marker or a known day, only shows a prompt.
     */
    private void setTDDateAndTime() {

        // The summary text is the only input. The cell flags and lastCheckedSlot are not
        // consulted.
        String selectedDate = txtSelectedDate.getText().toString();
        // Matches the four days the dialog header shows, today and the next three.
        int numberOfDays = 4;

        // (?s) lets the dot also match line breaks, so a summary spread over lines still matches.
        // The text must contain Slot followed by a space and a digit from 1 to 5.
        if (!selectedDate.equals("") && selectedDate.matches("(?s).*Slot [1-5].*")) {
            Calendar calendar = Calendar.getInstance();

            String[] dayOfWeek = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
            // Walks from today over four days and stops at the first day whose abbreviation
            // appears anywhere in the text. For example, if today is Monday and the summary is 12
            // Wed … Slot 3, Mon and Tue are skipped and Wed matches on the third pass.
            for (int i = 0; i < numberOfDays; i++) {
                if (!selectedDate.contains(dayOfWeek[calendar.get(Calendar.DAY_OF_WEEK) - 1])) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                } else {
                    // The page shows the same Day, N form as the dialog header; for example, Wed,
                    // 12.
                    mTxtDate.setText(dayOfWeek[calendar.get(Calendar.DAY_OF_WEEK) - 1] + ", " + calendar.get(Calendar.DAY_OF_MONTH));
                    Date setDateTime = calendar.getTime();
                    // This date string is also the date part of the next scheduled date-time set
                    // below.
                    tdDateString = Constants.REQUIRED_DATE_FORMAT.format(setDateTime);
                    if (testDriveScheduleDetailsModel != null) {
                        testDriveScheduleDetailsModel.setTdScheduledDate(tdDateString);
                    }

                    break;
                }
            }

            // tdDateString is a field, so it is null only until the first match in this fragment.
            // A date from an earlier call also passes here when no day matched this time.
            if (tdDateString == null) {
                Utility.showToastMessage(getActivity(), getString(R.string.please_select_td_slot));
                return;
            }
            // Slot 1 is checked first. The regex above already limits the text to slots 1 to 5, so
            // the final else means slot 5. For example, Slot 3 gives 01:00 PM on the page and
            // 13:00:00 in the stored time.
            String slotTime = "";
            //for time slot
            if (selectedDate.contains("Slot 1")) {
                tdSlotTimeNo = "1";
                mTxtTimeSlot.setText("09:00 AM");
                slotTime = "09:00:00";
            } else if (selectedDate.contains("Slot 2")) {
                tdSlotTimeNo = "2";
                mTxtTimeSlot.setText("11:00 AM");
                slotTime = "11:00:00";
            } else if (selectedDate.contains("Slot 3")) {
                tdSlotTimeNo = "3";
                mTxtTimeSlot.setText("01:00 PM");
                slotTime = "13:00:00";
            } else if (selectedDate.contains("Slot 4")) {
                tdSlotTimeNo = "4";
                mTxtTimeSlot.setText("03:00 PM");
                slotTime = "15:00:00";
            } else {
                tdSlotTimeNo = "5";
                mTxtTimeSlot.setText("05:00 PM");
                slotTime = "17:00:00";
            }
            // The page always shows Slot N here, whatever the summary's own wording was.
            mTxtSlotNo.setText("Slot " + tdSlotTimeNo);

            // The next scheduled date-time joins the date and the 24-hour start time. For example,
            // slot 3 gives tdDateString followed by 13:00:00.
            if (testDriveScheduleDetailsModel != null) {
                testDriveScheduleDetailsModel.setTdScheduledSlotTime(tdSlotTimeNo);
                testDriveScheduleDetailsModel.setNextScheduledDate(tdDateString + " " +slotTime);
            }
            // The dialog closes only on success. Every prompt path above returns first and leaves
            // it open.
            tdSelectSlotDialog.dismiss();

        } else {
            Utility.showToastMessage(getActivity(), getString(R.string.please_select_td_slot));
        }
    }

    /**
     * Marks slots as unavailable from the current hour and from the four booked-slot strings. It
     * uses the same day-one rule as setDataToViewsToGetInventoryId. Booked slots get the colour
     * only, without the reduced alpha used for past slots.
     */
    private void setDataToViews() {
        Calendar calender = Calendar.getInstance();
        int currentHour = calender.get(Calendar.HOUR_OF_DAY);
        // One shared colour marks every blocked cell, whatever the reason it is blocked.
        int color = getResources().getColor(R.color.light_grayish_red);
        // Today blocks every slot that has already started. Hours 9 to 10 block slot 1, 11 to 12
        // slots 1 and 2, 13 to 14 slots 1 to 3, 15 to 16 slots 1 to 4, and 17 onward all five.
        // Before 09:00 nothing is blocked. The bands match the hour checks in onClick.
        if (currentHour >= 9) {
            if (currentHour < 11) {
                day_one_slot_one.setBackgroundColor(color);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;

            } else if (currentHour < 13) {
                day_one_slot_one.setBackgroundColor(color);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;
                day_one_slot_two.setBackgroundColor(color);
                day_one_slot_two.setAlpha(0.6f);
                isFirstDaySlotTwoAvlbl = false;
            } else if (currentHour < 15) {
                day_one_slot_one.setBackgroundColor(color);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;
                day_one_slot_two.setBackgroundColor(color);
                day_one_slot_two.setAlpha(0.6f);
                isFirstDaySlotTwoAvlbl = false;
                day_one_slot_three.setBackgroundColor(color);
                day_one_slot_three.setAlpha(0.6f);
                isFirstDaySlotThreeAvlbl = false;

            } else if (currentHour < 17) {
                day_one_slot_one.setBackgroundColor(color);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;
                day_one_slot_two.setBackgroundColor(color);
                day_one_slot_two.setAlpha(0.6f);
                isFirstDaySlotTwoAvlbl = false;
                day_one_slot_three.setBackgroundColor(color);
                day_one_slot_three.setAlpha(0.6f);
                isFirstDaySlotThreeAvlbl = false;
                day_one_slot_four.setBackgroundColor(color);
                day_one_slot_four.setAlpha(0.6f);
                isFirstDaySlotFourAvlbl = false;
            } else {
                day_one_slot_one.setBackgroundColor(color);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;
                day_one_slot_two.setBackgroundColor(color);
                day_one_slot_two.setAlpha(0.6f);
                isFirstDaySlotTwoAvlbl = false;
                day_one_slot_three.setBackgroundColor(color);
                day_one_slot_three.setAlpha(0.6f);
                isFirstDaySlotThreeAvlbl = false;
                day_one_slot_four.setBackgroundColor(color);
                day_one_slot_four.setAlpha(0.6f);
                isFirstDaySlotFourAvlbl = false;
                day_one_slot_five.setBackgroundColor(color);
                day_one_slot_five.setAlpha(0.6f);
                isFirstDaySlotFiveAvlbl = false;
            }
        }
        // A slot is booked when its digit occurs anywhere in that day's string. For example, a
        // day-two string containing 2 and 5 blocks slots two and five of day two.
        if (!mDay1Slots.equals("") || !mDay2Slots.equals("") || !mDay3Slots.equals("") || !mDay4Slots.equals("")) {
            // Day one can end up blocked by both the hour rule and this string; both only set the
            // flag to false.
            if (!mDay1Slots.equals("")) {
                if (mDay1Slots.contains("1")) {
                    day_one_slot_one.setBackgroundColor(color);
                    isFirstDaySlotOneAvlbl = false;
                }
                if (mDay1Slots.contains("2")) {
                    day_one_slot_two.setBackgroundColor(color);
                    isFirstDaySlotTwoAvlbl = false;
                }
                if (mDay1Slots.contains("3")) {
                    day_one_slot_three.setBackgroundColor(color);
                    isFirstDaySlotThreeAvlbl = false;
                }
                if (mDay1Slots.contains("4")) {
                    day_one_slot_four.setBackgroundColor(color);
                    isFirstDaySlotFourAvlbl = false;
                }
                if (mDay1Slots.contains("5")) {
                    day_one_slot_five.setBackgroundColor(color);
                    isFirstDaySlotFiveAvlbl = false;
                }
            }
            // Day two maps to the tomorrow column of the grid.
            if (!mDay2Slots.equals("")) {
                if (mDay2Slots.contains("1")) {
                    day_two_slot_one.setBackgroundColor(color);
                    isSecondDaySlotOneAvlbl = false;

                }
                if (mDay2Slots.contains("2")) {
                    day_two_slot_two.setBackgroundColor(color);
                    isSecondDaySlotTwoAvlbl = false;
                }
                if (mDay2Slots.contains("3")) {
                    day_two_slot_three.setBackgroundColor(color);
                    isSecondDaySlotThreeAvlbl = false;
                }
                if (mDay2Slots.contains("4")) {
                    day_two_slot_four.setBackgroundColor(color);
                    isSecondDaySlotFourAvlbl = false;
                }
                if (mDay2Slots.contains("5")) {
                    day_two_slot_five.setBackgroundColor(color);
                    isSecondDaySlotFiveAvlbl = false;
                }
            }
            // Day three maps to today plus two days.
            if (!mDay3Slots.equals("")) {
                if (mDay3Slots.contains("1")) {
                    day_three_slot_one.setBackgroundColor(color);
                    isThirdDaySlotOneAvlbl = false;
                }
                if (mDay3Slots.contains("2")) {
                    day_three_slot_two.setBackgroundColor(color);
                    isThirdDaySlotTwoAvlbl = false;
                }
                if (mDay3Slots.contains("3")) {
                    day_three_slot_three.setBackgroundColor(color);
                    isThirdDaySlotThreeAvlbl = false;
                }
                if (mDay3Slots.contains("4")) {
                    day_three_slot_four.setBackgroundColor(color);
                    isThirdDaySlotFourAvlbl = false;
                }
                if (mDay3Slots.contains("5")) {
                    day_three_slot_five.setBackgroundColor(color);
                    isThirdDaySlotFiveAvlbl = false;
                }
            }
            // Day four maps to today plus three days.
            if (!mDay4Slots.equals("")) {
                if (mDay4Slots.contains("1")) {
                    day_four_slot_one.setBackgroundColor(color);
                    isFourthDaySlotOneAvlbl = false;
                }
                if (mDay4Slots.contains("2")) {
                    day_four_slot_two.setBackgroundColor(color);
                    isFourthDaySlotTwoAvlbl = false;
                }
                if (mDay4Slots.contains("3")) {
                    day_four_slot_three.setBackgroundColor(color);
                    isFourthDaySlotThreeAvlbl = false;
                }
                if (mDay4Slots.contains("4")) {
                    day_four_slot_four.setBackgroundColor(color);
                    isFourthDaySlotFourAvlbl = false;
                }
                if (mDay4Slots.contains("5")) {
                    day_four_slot_five.setBackgroundColor(color);
                    isFourthDaySlotFiveAvlbl = false;
                }
            }
        }

    }

    /**
     * Marking past slots and slots without an inventory id as not available
     *
     */
    private void setDataToViewsToGetInventoryId() {
        // Runs the same past-time rule as setDataToViews, then blocks every slot whose inventory
        // id in cruxSlotInventoryIdModel is empty. The model must be non-null, and every getter is
        // compared with equals, so none may return null. Cells blocked for a missing id get the
        // colour but keep full alpha.
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int color = getResources().getColor(R.color.light_grayish_red);
        // Same hour bands as setDataToViews. For example, at 14:00 slots 1 to 3 of today are
        // dimmed to alpha 0.6 and blocked.
        if (currentHour >= 9) {
            if (currentHour < 11) {
                day_one_slot_one.setBackgroundColor(color);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;

            } else if (currentHour < 13) {
                day_one_slot_one.setBackgroundColor(color);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;

                day_one_slot_two.setBackgroundColor(color);
                day_one_slot_two.setAlpha(0.6f);
                isFirstDaySlotTwoAvlbl = false;
            } else if (currentHour < 15) {
                day_one_slot_one.setBackgroundColor(color);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;

                day_one_slot_two.setBackgroundColor(color);
                day_one_slot_two.setAlpha(0.6f);
                isFirstDaySlotTwoAvlbl = false;

                day_one_slot_three.setBackgroundColor(color);
                day_one_slot_three.setAlpha(0.6f);
                isFirstDaySlotThreeAvlbl = false;
            } else if (currentHour < 17) {
                day_one_slot_one.setBackgroundColor(color);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;

                day_one_slot_two.setBackgroundColor(color);
                day_one_slot_two.setAlpha(0.6f);
                isFirstDaySlotTwoAvlbl = false;

                day_one_slot_three.setBackgroundColor(color);
                day_one_slot_three.setAlpha(0.6f);
                isFirstDaySlotThreeAvlbl = false;
                day_one_slot_four.setBackgroundColor(color);
                day_one_slot_four.setAlpha(0.6f);
                isFirstDaySlotFourAvlbl = false;
            } else {
                day_one_slot_one.setBackgroundColor(color);
                day_one_slot_one.setAlpha(0.6f);
                isFirstDaySlotOneAvlbl = false;

                day_one_slot_two.setBackgroundColor(color);
                day_one_slot_two.setAlpha(0.6f);
                isFirstDaySlotTwoAvlbl = false;

                day_one_slot_three.setBackgroundColor(color);
                day_one_slot_three.setAlpha(0.6f);
                isFirstDaySlotThreeAvlbl = false;

                day_one_slot_four.setBackgroundColor(color);
                day_one_slot_four.setAlpha(0.6f);
                isFirstDaySlotFourAvlbl = false;

                day_one_slot_five.setBackgroundColor(color);
                day_one_slot_five.setAlpha(0.6f);
                isFirstDaySlotFiveAvlbl = false;
            }
        }
        //day1 slots
        if (cruxSlotInventoryIdModel.getDay1SLot1InventoryId().equals("")) {
            day_one_slot_one.setBackgroundColor(color);
            isFirstDaySlotOneAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay1SLot2InventoryId().equals("")) {
            day_one_slot_two.setBackgroundColor(color);
            isFirstDaySlotTwoAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay1SLot3InventoryId().equals("")) {
            day_one_slot_three.setBackgroundColor(color);
            isFirstDaySlotThreeAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay1SLot4InventoryId().equals("")) {
            day_one_slot_four.setBackgroundColor(color);
            isFirstDaySlotFourAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay1SLot5InventoryId().equals("")) {
            day_one_slot_five.setBackgroundColor(color);
            isFirstDaySlotFiveAvlbl = false;
        }


        //day2 slots
        if (cruxSlotInventoryIdModel.getDay2SLot1InventoryId().equals("")) {
            day_two_slot_one.setBackgroundColor(color);
            isSecondDaySlotOneAvlbl = false;

        }
        if (cruxSlotInventoryIdModel.getDay2SLot2InventoryId().equals("")) {
            day_two_slot_two.setBackgroundColor(color);
            isSecondDaySlotTwoAvlbl = false;

        }
        if (cruxSlotInventoryIdModel.getDay2SLot3InventoryId().equals("")) {
            day_two_slot_three.setBackgroundColor(color);
            isSecondDaySlotThreeAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay2SLot4InventoryId().equals("")) {
            day_two_slot_four.setBackgroundColor(color);
            isSecondDaySlotFourAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay2SLot5InventoryId().equals("")) {
            day_two_slot_five.setBackgroundColor(color);
            isSecondDaySlotFiveAvlbl = false;
        }

        //day3 slots
        if (cruxSlotInventoryIdModel.getDay3SLot1InventoryId().equals("")) {
            day_three_slot_one.setBackgroundColor(color);
            isThirdDaySlotOneAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay3SLot2InventoryId().equals("")) {
            day_three_slot_two.setBackgroundColor(color);
            isThirdDaySlotTwoAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay3SLot3InventoryId().equals("")) {
            day_three_slot_three.setBackgroundColor(color);
            isThirdDaySlotThreeAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay3SLot4InventoryId().equals("")) {
            day_three_slot_four.setBackgroundColor(color);
            isThirdDaySlotFourAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay3SLot5InventoryId().equals("")) {
            day_three_slot_five.setBackgroundColor(color);
            isThirdDaySlotFiveAvlbl = false;
        }

        //day4 slots
        if (cruxSlotInventoryIdModel.getDay4SLot1InventoryId().equals("")) {
            day_four_slot_one.setBackgroundColor(color);
            isFourthDaySlotOneAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay4SLot2InventoryId().equals("")) {
            day_four_slot_two.setBackgroundColor(color);
            isFourthDaySlotTwoAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay4SLot3InventoryId().equals("")) {
            day_four_slot_three.setBackgroundColor(color);
            isFourthDaySlotThreeAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay4SLot4InventoryId().equals("")) {
            day_four_slot_four.setBackgroundColor(color);
            isFourthDaySlotFourAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay4SLot5InventoryId().equals("")) {
            day_four_slot_five.setBackgroundColor(color);
            isFourthDaySlotFiveAvlbl = false;

        }

    }


    /**
     * Applies the DSE at a position in the sorted list to the page and the model. The list is
     * sorted again with the same comparator, so the position must refer to the order in which
     * dseList was built, and it must be within range.
     */
    public void setDSE(int position) {
        // dseListModels is dereferenced here before the null check below.
        Collections.sort(dseListModels, new DSEAllLeadsComparator());
        // The name comes from dseList and the id from dseListModels; the two lists share their
        // order, as built in setSpinnerDetail.
        mTxtSelectDSE.setText(dseList.get(position));
        // Only the model needs a guard here; the name is already shown.
        if (testDriveScheduleDetailsModel != null && dseListModels!=null) {
                testDriveScheduleDetailsModel.setDseId(dseListModels.get(position).getUserId() + "");
                testDriveScheduleDetailsModel.setDseName(dseListModels.get(position).getName());
        }
    }

    /**
     * Fills the two pickers. Current lists dates backward from today; any other value lists them
     * forward. The lists are built in an AsyncTask and the pickers are configured in
     * onPostExecute. The listeners registered first keep the selection fields in step with the
     * wheels afterwards.
     */
    private void getDateAndTimeFromPicker(final String showingCurrentOrNext) {
        times = new String[51];
        mRequiredTimes = new String[51];
        // Read once, so a dialog left open across an hour boundary keeps the earlier hour for both
        // the today list and the 20:00 cut-off.
        int curr_Hour = Integer.parseInt(Utility.getTodayDate("HH"));
        // Captured by the date listener and reused on every change. changeTime advances it, so
        // each change first resets the fields it needs.
        final Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR, 8);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.AM_PM, Calendar.AM);
        // Focusable in touch mode so the wheel can take focus when touched.
        datePicker.setFocusable(true);
        datePicker.setFocusableInTouchMode(true);
        datePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Each change takes the machine value and the display text at the same index.
                mSelectedDate = mRequiredDates[newVal];
                mSelectedDisplayDate = dates[newVal];
                if (mSelectedDate.equalsIgnoreCase(Utility.getTodayDate("yyyy-MM-dd"))) {
                    // The array lengths and start hour change here only between 08:00 and 19:59.
                    // From 20:00 onward today has already been removed from the date list.
                    if ((curr_Hour < 20) && (curr_Hour >= 8)) {
                        // Today's times start at the next full hour and end at 20:00. At 14:xx
                        // there are (20 − 14) × 4 − 3 = 21 entries, from 15:00 to 20:00. At 8:xx
                        // there are 45, from 09:00 to 20:00.
                        times = new String[(((20 - (curr_Hour)) * 4) - 3)];
                        mRequiredTimes = new String[(((20 - (curr_Hour)) * 4) - 3)];
                        // Calendar.HOUR counts 0 to 11 within AM or PM. At 11:xx it is set to 12
                        // with AM, which the lenient Calendar resolves to 12:00 noon. At 14:xx it
                        // is set to 3 with PM, which is 15:00.
                        if (curr_Hour < 12) {
                            time.set(Calendar.HOUR, curr_Hour + 1);
                        } else {
                            time.set(Calendar.HOUR, (curr_Hour + 1 - 12));
                        }
                    }
                    // Minutes go back to zero because changeTime has moved this shared calendar
                    // forward in 15-minute steps.
                    time.set(Calendar.MINUTE, 0);
                    if (curr_Hour < 12) {
                        time.set(Calendar.AM_PM, Calendar.AM);
                    } else {
                        time.set(Calendar.AM_PM, Calendar.PM);
                    }
                    // The wheel goes back to its first entry before the rebuild, so the selection
                    // starts at the earliest time left today.
                    timePicker.setValue(0);
                } else {
                    // Other dates get the full 51-entry list again from 08:00, and the wheel keeps
                    // its position.
                    times = new String[51];
                    mRequiredTimes = new String[51];
                    time.set(Calendar.HOUR, 8);
                    time.set(Calendar.MINUTE, 0);
                    time.set(Calendar.AM_PM, Calendar.AM);
                }
                // Fills the arrays at the lengths chosen above and refreshes the time wheel and
                // the time selection.
                changeTime(showingCurrentOrNext, time);

            }
        });

        timePicker.setFocusable(true);
        timePicker.setFocusableInTouchMode(true);
        // The time listener reads whichever arrays are current, so it follows the rebuilds done in
        // changeTime.
        timePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // Takes the machine value and the display text at the same index of the current
                // arrays.
                mSelectedTime = mRequiredTimes[newVal];
                mSelectedDisplayTime = times[newVal];

            }
        });

        // The date and time lists are built off the main thread, and the pickers are only touched
        // in onPostExecute.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                Calendar calendar = Calendar.getInstance();
                // There are 61 dates, one day apart, and index 0 is today. mRequiredDates has the
                // same length as dates, so one loop fills both arrays.
                for (int i = 0; i < dates.length; i++) {
                    mRequiredDates[i] = Constants.REQUIRED_DATE_FORMAT.format(calendar.getTime());
                    dates[i] = Constants.DATE_FORMAT.format(calendar.getTime()).toUpperCase(Locale.getDefault());
                    // Current steps backward, so index 1 is yesterday. Any other value steps
                    // forward.
                    if (showingCurrentOrNext.equalsIgnoreCase("Current")) {
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                    } else {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }

                }


                // 51 times from 08:00 in 15-minute steps: index 8 is 10:00, index 48 is 20:00 and
                // index 50 is 20:30.
                Calendar time = Calendar.getInstance();
                time.set(Calendar.HOUR, 8);
                time.set(Calendar.MINUTE, 0);
                time.set(Calendar.AM_PM, Calendar.AM);
                // times.length is 51 here, because both time arrays were reset at the top of this
                // method.
                for (int j = 0; j < times.length; j++) {
                    mRequiredTimes[j] = Constants.REQUIRED_TIME_FORMAT.format(time.getTime());
                    times[j] = Constants.TIME_FORMAT.format(time.getTime()).toUpperCase(Locale.getDefault());

                    time.add(Calendar.MINUTE, 15);

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void o) {
                try {
                    // After 20:00 no time is left today, so today is dropped. Each date moves down
                    // one index and index 0 becomes tomorrow. The maximum falls to 59, which
                    // leaves the unshifted last entry out of reach.
                    if (curr_Hour >= 20) {
                        List<String> dateList = new ArrayList<>();
                        List<String> requiredDateList = new ArrayList<>();

                        for (int i = 0; i < dates.length; i++) {

                            dateList.add(dates[i]);
                            requiredDateList.add(mRequiredDates[i]);
                        }
                        // Removing index 0 from both lists keeps the machine and display dates
                        // aligned by index.
                        dateList.remove(0);
                        requiredDateList.remove(0);
                        for (int i = 0; i < dateList.size(); i++) {
                            dates[i] = dateList.get(i);
                            mRequiredDates[i] = requiredDateList.get(i);
                        }
                        // The maximum is one lower because one date was removed.
                        datePicker.setMaxValue(59);
                    } else {
                        datePicker.setMaxValue(60);
                    }
                    // The date range runs from 0 to 59 or 60, and the wheel does not wrap, so it
                    // stops at both ends.
                    datePicker.setMinValue(0);
                    // The formatter below returns the same text as the displayed values, so both
                    // paths show dates[value].
                    datePicker.setDisplayedValues(dates);
                    datePicker.setWrapSelectorWheel(false);
                    datePicker.setFormatter(new NumberPicker.Formatter() {
                        @Override
                        public String format(int value) {
                            return dates[value];
                        }
                    });

                    // Displayed values are cleared before the range changes, so the old array is
                    // never paired with the new range. A maximum of 48 shows the first 49 times,
                    // 08:00 to 20:00.
                    timePicker.setDisplayedValues(null);
                    timePicker.setMaxValue(48);
                    timePicker.setMinValue(0);
                    timePicker.setDisplayedValues(times);
                    timePicker.setWrapSelectorWheel(false);
                    // For Next, the default is the second listed date at 10:00, index 8. The
                    // selection fields are set directly from the same indices.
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
     * Rebuilds both time arrays from the given start in 15-minute steps, at the lengths the date
     * listener left them, then resizes the time wheel to match. For today at 14:xx this gives 21
     * entries from 15:00; for other dates it gives 51 entries from 08:00, so the wheel then
     * reaches 20:30.
     */
    private void changeTime(final String showingCurrentOrNext, Calendar time) {

        // time is advanced in place, so the caller's calendar ends one step past the last entry.
        for (int j = 0; j < times.length; j++) {
            mRequiredTimes[j] = Constants.REQUIRED_TIME_FORMAT.format(time.getTime());
            times[j] = Constants.TIME_FORMAT.format(time.getTime()).toUpperCase(Locale.getDefault());

            time.add(Calendar.MINUTE, 15);
        }
        // Cleared first so the old displayed array never meets the new maximum, which may be
        // shorter or longer than before.
        timePicker.setDisplayedValues(null);
        timePicker.setMaxValue(times.length - 1);
        timePicker.setMinValue(0);
        timePicker.setDisplayedValues(times);
        timePicker.setWrapSelectorWheel(false);
        // The selection follows the slot the wheel shows after the rebuild.
        mSelectedTime = mRequiredTimes[timePicker.getValue()];
        mSelectedDisplayTime = times[timePicker.getValue()];
    }

    //get slots to select
    public void getSlotsAndshowSelectSlotDialog() {
        // Cleared before the request, so the next dialog only uses ids from the reply that is
        // coming.
        cruxSlotInventoryIdModel = null;
        // The dialog is shown from onComplete once the reply arrives, not here.
        getSlotAvailabilityForModel();

    }

    /**
     * Shows the progress dialog and sends the slot request for the car model as a GET. The reply
     * comes back through onComplete, which dismisses the progress dialog.
     */
    private void getSlotAvailabilityForModel() {
        mCustomProgressDialog.showProgress();
        // The id sent is parentUserId, read from shared preferences.
        String userId = Utility.getSharedPrefStringData(getActivity(), "parentUserId");
        // When parentUserId is "0", the user's own userId is sent instead.
        if (userId.equals("0")) {
            userId = Utility.getSharedPrefStringData(getActivity(), "userId");
        }

        // The query carries the user id, the car model name and the user and pass parameters.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("modelName", testDriveScheduleDetailsModel.getCarModelName());
        params.put("user", "USERNAME_PLACEHOLDER");

        // UTF-8 support is required on every Java platform, so this catch is not reached in
        // practice.
        try {
            params.put("pass", URLEncoder.encode("PASSWORD_PLACEHOLDER", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A new parser is created for each request and handed to ServerIntractorAsync with the
        // parameters.
        CruxGetSlotInventoryParser cruxGetSlotInventoryParser = new CruxGetSlotInventoryParser();
        // this is the IAsyncCaller, so the parsed reply arrives in onComplete.
        Utility.execute(new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), false, "https://testdrive-api.example/testdrive/getAvailableSlotsForModelAndDealer", params, APIConstants.REQUEST_TYPE.GET, this,
                cruxGetSlotInventoryParser));
    }


    /**
     * saving the customer address from the address field
     */
    public void setAddressData() {
        // Focus moves to the customer number first, which takes it off the address field. Then the
        // typed address is copied into the model.
        mTxtCustomerNumber.setFocusableInTouchMode(true);
        mTxtCustomerNumber.setFocusable(true);
        mTxtCustomerNumber.requestFocus();
        // Only the customer address is updated here; tdAddress keeps its value.
        testDriveScheduleDetailsModel.setCustomerAddress(mTxtCustomerAddress.getText().toString());
    }

    /**
     * Applies a place picked on a map. The address becomes both tdAddress and the customer
     * address, the coordinates are stored, and the address field shows the new text.
     */
    public void setAddressDataFromMap(String locationName, String locationAddress, Double latitude, Double longitude) {
        mTxtCustomerNumber.setFocusableInTouchMode(true);
        mTxtCustomerNumber.setFocusable(true);
        mTxtCustomerNumber.requestFocus();
        // Both address fields take the same value, so the fallback in setData finds no difference
        // between them afterwards.
        testDriveScheduleDetailsModel.setTdAddress(locationAddress);
        testDriveScheduleDetailsModel.setCustomerAddress(locationAddress);
        testDriveScheduleDetailsModel.setLatitude(latitude);
        testDriveScheduleDetailsModel.setLongitude(longitude);
        mTxtCustomerAddress.setText(locationAddress);
    }
}
