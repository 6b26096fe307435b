package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.customview.CustomProgressBar;
import com.galtenex.lmsapp.customview.CustomTextView;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.location.MyLocation;
import com.galtenex.lmsapp.model.CarBrand;
import com.galtenex.lmsapp.model.CarModel;
import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.model.CompareMain;
import com.galtenex.lmsapp.model.CruxGetSlotInventoryIdModel;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.LostReasonModel;
import com.galtenex.lmsapp.model.exchange_model.ExchangeCustomerInfoModel;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.PermissionUtility;
import com.galtenex.lmsapp.util.Utility;
import com.google.android.material.tabs.TabLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Shows the detail of a single lead, identified by the id passed through newInstance. It serves as
 * the click, loader, page-change, lost-reason list and location callback target all at once.
 */
public class LeadDetailFragment extends Fragment implements View.OnClickListener, IAsyncCaller,
    LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener, LeadDetailListener,
    LostReasonAdapter.RecyclerViewClickListener, LocationResult {

    public static final String TAG = "LeadsDetailsFragment";
    public static final String KEY_SPOC = "key_spoc";
    public static final String OPEN_UPDATE_DIALOG_DIRECTLY_FOR_SPOKE = "openUpdateDialogDirectlyForSpoke";
    /**
     * Static, so every instance of this fragment shares one value, and each onCreate that has
     * arguments overwrites it with its own pending update status, which may be null.
     */
    private static String openUpdateDialogDirectlyForSpoke;
    public static final String LEAD_ID = "key";
    public static final String TITLE = "Title";
    public static final String TOTAL_LEAD_COUNT_INT = "totalLeadCountInt";
    public static final String LEAD_POSITION = "leadPosition";
    private boolean isNewLead, isShowingBookingDialog, isFromBookDialog;
    private boolean isTDToBeScheduled, reschedulingWarningOnlyOnce;
    private String key_spoc;
    public static final int REQUEST_CODE_MODEL = 8;
    public static final int REQUEST_EXCHANGE_PRICE = 78;
    public static final int REQUEST_EXCHANGE_SUMMERY = 100;
    private boolean isViewMore = false;
    /**
     * Static like the spoke flag above, so the value is shared across all instances rather than
     * held per lead.
     */
    private static int leadIdToBookCarFromPerforma;
    private boolean isCallActive=false;
    private int mCurrentTab =0;
    private MyLocation myLocation = null;
    private RelativeLayout lastStatuslayout, nextStatusLayout;
    private RelativeLayout noHistory;
    private RecyclerView historyList;
    LeadListModel leadDetails;
    private ArrayList<LeadHistoryModel> leadHistoryModels;
    /**
     * This id names the cursor loader within this fragment's LoaderManager. Any other loader
     * started here needs a different id.
     */
    private final int URL_LOADER = 1;
    private int leadId, totalLeadCountInt, leadPosition;
    private Context context;
    private NumberPicker datePicker, timePicker;
    private DatabaseHandler db;
    private TextView txtClickHere;
    private LinearLayout tv_editVariant;
    private Dialog dialog_DCP, dialog_reSchedule_warning_yn, dialog_reSchedule_yn, dialog_markLost_yn, dialog_callback, dialog_carVariant, dialog_confirmation_yn, dialog_fallowUpAgain, dialog_dealerVisit_yn, dialog_dealer_visit, dialog_homevisit, dialog_lost, dialog_retail, dialog_lost_purchase, dialog_test_drive_yn, dialog_missed, dialog_expected_deliverydate, dialog_callBack_yn, dialog_interested_in_buying_car, dialog_booking;
    private Dialog tdSelectSlotDialog, selectPreferredTimeDialog, dailog_scheduleTestDrive;
    private Dialog dialog1, dialogLeadUpdateStatus, dialogVariant_Crossbrand;
    private TextView txtSelectedDate, newLeadLabel, webLeadLabel;
    private ImageView statusColor, statusColorTD, statusColorLA;
    private ImageView mImgStatusIcon1, mImgStatusIcon2, mImgStatusIcon3;
    private ImageView hotLead, warmLead, coldLead, img_day_one_slot_one, img_day_two_slot_one, img_day_three_slot_one, img_day_four_slot_one, img_day_one_slot_two, img_day_two_slot_two, img_day_three_slot_two, img_day_four_slot_two, img_day_one_slot_three, img_day_two_slot_three, img_day_three_slot_three, img_day_four_slot_three, img_day_one_slot_four, img_day_two_slot_four, img_day_three_slot_four, img_day_four_slot_four, img_day_one_slot_five, img_day_two_slot_five, img_day_three_slot_five, img_day_four_slot_five;
    private ImageView imgBackBtn, mFavouriteImg;
    private TextView txtDateToday, txtDateTomorrow, txtDateAfterTomorrow, txtDate4, txtDayToday, txtDayTomorrow, txtDayAfterTomorrow, txtDay4;
    private int callActualDuration;
    private String userId;

    private int flag;
    private int numberOfUnsuccessFullCall;
    private int numberOfSuccessFullCall;

    private SimpleDateFormat df_notification;
    private RelativeLayout rl_orp, rl_discount, rl_emi, rl_exchange_car_info, rl_service_cost_car_info, rl_specification, rl_compare, rl_exchange_history;
    private TextView tv_milestone, tv_onRoad_price, tv_variant_car_info, tv_emi, tv_exchange_car_description, tv_discount_discription, tv_emi_description, tv_exchange_price;
    private TextView tv_car_model_name;
    private ArrayList<LostReasonModel> lostreasonList;
    private RecyclerView allLostReasonList;
    private String carVarName, car_model, car_varaint;
    private String carVariantId;
    private Button btnSelectSlot;
    private Button btn_save;
    private EditText edt_name, edt_alternateNo, edt_email;
    private String mSelectedNameForBooking;
    private String mSelectedNameForRetail;
    private boolean leadUpdatedOrNotForMarkLost=false;
    private String mSelectedAddressForTestDrive;
    private String mIsCallBackDone;
    private String mIsdealerVisitDone;
    private String mIsHomeVisitDone;
    private EditText  lms_key,etNotes;
    private LinearLayout lms_key_ll;

    private TabLayout mTabLayout;
    /**
     * The order here fixes the tab indices in CAR_INFO_TAB, HISTORY_TAB and NOTES_TAB.
     */
    private String[] pageTitles = new String[]{"Tools", "History", "Notes"};
    private View historyLayout, notesLayout, mEditLeadInfo, carInfoLayout;
    private int lead_totcount_display = 0;
    private String personelInfoNameStr, personelInfoEmailStr, personelInfoPhoneStr, personelInfoAlternateNostr, personelInfoCityStr, personelInfoPinStr,personelInfoPinAddress;
    private EditText city;
    private EditText pin;
    private EditText phoneNo;
    private EditText address;
    private String mEmiStr,mDiscountStr;
    private TextView mPhone, mModelCar, mWebId;
    private CustomTextView mLeadFirstName, mLastStatus, mLastStatusTime, mNextStatus, mNextStatusTime;
    private TextView mTxtStatusCompliment, mTxtStatusName1, mTxtStatusName2, mTxtStatusName3;
    /**
     * These indices follow the order of pageTitles: 0 is "Tools", 1 is "History" and 2 is "Notes".
     * Reordering the titles means changing these constants too.
     */
    public static final int CAR_INFO_TAB  = 0;
    public static final int HISTORY_TAB         = 1;
    public static final int NOTES_TAB           = 2;

    private int mUpdatedStatusForCompleteOfFallowups = 0;
    private int resheduleCancelIdForToast;
    private String mSelectedTime;
    private  String mSelectedDate;
    private int mPreviousStatusForCompleteToDisplayInOffLine = 0;
    private int mFollowUpStatusForCompleteToDisplayInOffLine = 0;
    private ArrayList<String> leadSatusForGrid = new ArrayList<>();
    private ArrayList<String> leadSatus = new ArrayList<>();
    private int lead_lost_reason;
    private boolean isCruxTDEnabled,isCruxTDPreferredSlotTimeSelected;
    private LostReasonAdapter lostListAdapter;
    private RelativeLayout day_one_slot_one, day_two_slot_one, day_three_slot_one, day_four_slot_one, day_one_slot_two, day_two_slot_two, day_three_slot_two, day_four_slot_two, day_one_slot_three, day_two_slot_three, day_three_slot_three, day_four_slot_three, day_one_slot_four, day_two_slot_four, day_three_slot_four, day_four_slot_four, day_one_slot_five, day_two_slot_five, day_three_slot_five, day_four_slot_five;
    private RelativeLayout callImg, updateImg, imgWhatsApp, mLlyTDSlot;
    private String[] dates = new String[61];
    private String[] times = new String[51];
    private String[] mRequiredDates= new String[61];
    private String[] mRequiredTimes = new String[51];
    private String lastCheckedSlot = "";
    /**
     * There is one flag per day and slot pair, 4 days times 5 slots, which makes 20. They pair
     * with the 20 slot layouts and 20 slot images declared above. Every flag starts true.
     */
    private boolean isFirstDaySlotOne = true, isSecondDaySlotOne = true, isThirdDaySlotOne = true, isFourthDaySlotOne = true;
    private boolean isFirstDaySlotTwo = true, isSecondDaySlotTwo = true, isThirdDaySlotTwo = true, isFourthDaySlotTwo = true;
    private boolean isFirstDaySlotThree = true, isSecondDaySlotThree = true, isThirdDaySlotThree = true, isFourthDaySlotThree = true;
    private boolean isFirstDaySlotFour = true, isSecondDaySlotFour = true, isThirdDaySlotFour = true, isFourthDaySlotFour = true;
    private boolean isFirstDaySlotFive = true, isSecondDaySlotFive = true, isThirdDaySlotFive = true, isFourthDaySlotFive = true;
    /**
     * These are availability flags for the same 4 by 5 day and slot grid. They are kept apart from
     * the flags above and also start true.
     */
    private boolean isFirstDaySlotOneAvlbl = true, isSecondDaySlotOneAvlbl = true, isThirdDaySlotOneAvlbl = true, isFourthDaySlotOneAvlbl = true;
    private boolean isFirstDaySlotTwoAvlbl = true, isSecondDaySlotTwoAvlbl = true, isThirdDaySlotTwoAvlbl = true, isFourthDaySlotTwoAvlbl = true;
    private boolean isFirstDaySlotThreeAvlbl = true, isSecondDaySlotThreeAvlbl = true, isThirdDaySlotThreeAvlbl = true, isFourthDaySlotThreeAvlbl = true;
    private boolean isFirstDaySlotFourAvlbl = true, isSecondDaySlotFourAvlbl = true, isThirdDaySlotFourAvlbl = true, isFourthDaySlotFourAvlbl = true;
    private boolean isFirstDaySlotFiveAvlbl = true, isSecondDaySlotFiveAvlbl = true, isThirdDaySlotFiveAvlbl = true, isFourthDaySlotFiveAvlbl = true;
    private boolean modelChangeStatus = false;

    private String notifyString;
   private boolean openBooking;
    private String mLostOrNot;
    private Animation shake;
    private RelativeLayout dcpCalButton;
    private boolean mOpenHistory;

    private CruxGetSlotInventoryIdModel cruxSlotInventoryIdModel;
    private String tdInventoryId;
    private TextView txt_SlotNo, txt_SlotDateTime, txt_SlotAddress;
    private String tdSlotTimeNo;
    private String tdDateString;
    private long callStartTimeInMillis;
    private long callTotalDuration, callDuration;
    private String followUpStatusOrder;
    private String mTitle;

    private String ReasonItemFromSpinnerOrComment;
    private String color, colorCode;
    private CompareMain compareMain;
    ExchangeCustomerInfoModel exchangeCustomerInfoModel;
    private String featureType;
    private boolean isLeadUpdatedSuccessfully;
    private LinearLayout ll_colors_list, ll_variants_list;
    private LeadCallDurationReceiver mCallDurationReceiver;
    private CarBrand mCarBrand;
    private CarModel mCarModel;
    private CarModelVariant mCarVarient;
    private CustomProgressBar mCustomProgressDialog;
    private String mDealerName;
    private String mDialogSatatusGridHeaderMessage;
    private String mExchangePrice, mExchangePriceDetail;
    private String mFrom;
    private LayoutInflater mLayoutInflater;
    private LinearLayout mLlyCarBrands, mLlyCarModels, mLlyCarModels_crossBrand, mLlyCarVariant_crossBrand;
    private String mModelLinkRewrite;
    private String mOnRoadPrice;
    private int mPositionInt, mPositionInt_crossBrand;
    private String mSelectedBrand, mSelectedBrandLinkRewrite;
    private String mSelectedModel, mSelectedModelForLostPurchase, mSelectedModelLinkRewrite;
    private String mVariantExshowRoomPrice, mVariantName_CrossBrand, mVariantOnRoadPrice, mVariendId;
    private int modelOnChangeLeadId;
    private String mvariantDiscount;
    private PermissionUtility permissionUtility;
    private String[] reasonlist;
    private String scheduleCallBackWithDiffLabel;
    private String selectedExpectedDate, selectedExpectedTime, selectedReason;
    private Spinner spinner_variant_type, spinner_variant_type_crossBrand;
    private double tamount;
    private String updatePendingStatusVal;
    private List<String> varientsArrayList;


    /**
     * Builds the argument bundle that onCreate reads back. The keys "open_history", "openBooking"
     * and "notifyString" are plain literals, so a change here must be repeated in onCreate.
     * pendingUpdateStatus is stored under the spoke key, not under a key of its own name.
     */
    public static LeadDetailFragment newInstance(int leadId, int totalLeadCountInt,int leadPosition,String key_spoc,String pendingUpdateStatus,String mTitle,boolean open_HistoryDialog,boolean open_BookingDialog,String notifyString){
        LeadDetailFragment fragment = new LeadDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(LEAD_ID, leadId);
        bundle.putString(TITLE, mTitle);
        bundle.putInt(TOTAL_LEAD_COUNT_INT, totalLeadCountInt);
        bundle.putInt(LEAD_POSITION, leadPosition);
        bundle.putString(KEY_SPOC, key_spoc);
        bundle.putString(OPEN_UPDATE_DIALOG_DIRECTLY_FOR_SPOKE, pendingUpdateStatus);
        bundle.putBoolean("open_history", open_HistoryDialog);
        bundle.putBoolean("openBooking", open_BookingDialog);
        bundle.putString("notifyString", notifyString);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        // Without arguments, every field below keeps its default: leadId 0, null strings, and
        // false for both open flags.
        if (getArguments() != null) {
            leadId = getArguments().getInt(LEAD_ID);
            mTitle = getArguments().getString(TITLE);
            totalLeadCountInt = getArguments().getInt(TOTAL_LEAD_COUNT_INT);
            leadPosition = getArguments().getInt(LEAD_POSITION);
            key_spoc = getArguments().getString(KEY_SPOC);
            notifyString = getArguments().getString("notifyString");
            openUpdateDialogDirectlyForSpoke = getArguments().getString(OPEN_UPDATE_DIALOG_DIRECTLY_FOR_SPOKE);
            // A missing entry counts as false, so the fragment then opens on the default first
            // tab.
            mOpenHistory = getArguments().getBoolean("open_history", false);
            openBooking = getArguments().getBoolean("openBooking", false);
        }

        // Opening from history starts on the history tab
        if(mOpenHistory){ mCurrentTab = 1;}

        // A saved tab takes priority over the history-tab start set just above. When no
        // "current_tab" entry was saved, the value chosen from the arguments stays.
        if (savedInstanceState != null) {
            mCurrentTab = savedInstanceState.getInt("current_tab", mCurrentTab);
        }

        // onCreate runs after the fragment is attached, so getActivity() refers to the host
        // activity for the rest of this method.
        db = DatabaseHandler.getInstance(getActivity());
        String dealer_name = Utility.getSharedPrefStringData(getActivity(), "DealerName");
        mDealerName = dealer_name;

        userId = Utility.getSharedPrefStringData(getActivity(), "userId");
        // The host activity is kept as the context for this fragment's later work.
        context = getActivity();
        // The pattern gives a 24-hour timestamp with seconds, such as 09:05:00 or 21:05:00 for the
        // time part. A SimpleDateFormat keeps mutable parsing state, so use this instance from one
        // thread only.
        df_notification = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mCustomProgressDialog = new CustomProgressBar(getActivity());
        // The comparison ignores case, so "true" and "TRUE" both enable the feature. Any other
        // stored value leaves it disabled.
        isCruxTDEnabled = Utility.getSharedPrefStringData(getActivity(), "isDealerTDEnable").equalsIgnoreCase("true");
        mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        varientsArrayList = new ArrayList<>();
        // Without this call, the fragment receives no options-menu callbacks.
        setHasOptionsMenu(true);

        permissionUtility = new PermissionUtility(getActivity());
    }

}
