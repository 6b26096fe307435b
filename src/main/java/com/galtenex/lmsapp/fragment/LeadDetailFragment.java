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
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import com.galtenex.lmsapp.fragment.exchange_car.ExchangeHistoryFragment;
import com.galtenex.lmsapp.fragment.exchange_car.ExchangeRefIdDetailFragment;
import android.os.Handler;
import android.util.Base64;
import com.galtenex.lmsapp.model.LeadFavoriteModel;
import com.galtenex.lmsapp.model.LeadHotScoreModel;
import com.galtenex.lmsapp.serverutil.LeadServerUtility;
import com.galtenex.lmsapp.serverutil.interfaces.IServiceCallBack;
import com.galtenex.lmsapp.serverutil.interfaces.ServerError;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.widget.AdapterView;
import android.widget.GridView;
import com.galtenex.lmsapp.adapter.LeadStatusUpdateAdapter;
import com.galtenex.lmsapp.util.Constants;
import java.text.ParseException;
import java.util.Arrays;
import java.util.LinkedList;
import com.galtenex.lmsapp.db.ModelDataSource;
import api.ApiUtility;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Toast;
import android.Manifest;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.parser.LeadsListPraserForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.util.APIConstants;
import java.util.HashMap;
import org.json.JSONArray;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import java.util.Locale;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.Uri;
import android.telephony.TelephonyManager;
import com.galtenex.lmsapp.db.BrandDataSource;
import com.galtenex.lmsapp.model.CarBrandDBModel;
import com.galtenex.lmsapp.model.CarModelDBModel;
import com.galtenex.lmsapp.parser.CarBrandParser;
import com.galtenex.lmsapp.parser.CruxGetSlotInventoryParser;
import com.galtenex.lmsapp.parser.VariantParser;
import java.net.URLEncoder;
import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import com.galtenex.lmsapp.parser.CarModelParser;
import com.galtenex.lmsapp.parser.ProformaNVinStatusParser;
import com.galtenex.lmsapp.util.ImageLoaderListener;
import org.json.JSONException;
import org.json.JSONObject;
import com.galtenex.lmsapp.parser.InsertAppActivitesHistoryParser;
import com.galtenex.lmsapp.db.VariantDataSource;
import com.galtenex.lmsapp.model.CarVariantDBModel;
import com.galtenex.lmsapp.model.UpdateStatusModel;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import com.galtenex.lmsapp.parser.DiscountPraser;
import com.galtenex.lmsapp.util.ValidateInputFields;
import android.content.ContentProviderOperation;
import android.provider.ContactsContract;
import com.galtenex.lmsapp.TutorialActivity;
import com.galtenex.lmsapp.model.LeadCrossBrandModel;
import com.galtenex.lmsapp.parser.LeadHistoryParser;
import com.galtenex.lmsapp.parser.UpdatePersonelDataParser;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.octo.android.robodemo.LabeledPoint;
import com.octo.android.robodemo.RoboDemo;
import java.util.regex.Pattern;
import android.view.MotionEvent;
import java.util.Date;
import com.galtenex.lmsapp.model.Discount;
import com.galtenex.lmsapp.apiCalls.ApiCalls;
import com.galtenex.lmsapp.model.ColorsModel;
import com.galtenex.lmsapp.model.ExchangeHistoryModel;
import com.galtenex.lmsapp.model.InsertAppActivitesHistoryModel;
import com.galtenex.lmsapp.model.LeadsListModelForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.MyTellyDcpModel;
import com.galtenex.lmsapp.model.UpdatePersonelInfoModel;
import com.galtenex.lmsapp.model.exchange_model.ExchangePriceDetailModel;
import com.galtenex.lmsapp.parser.ColorsParser;
import com.galtenex.lmsapp.parser.ColorsParserForModelNVariant;
import com.galtenex.lmsapp.parser.LeadCrossBrandParser;
import androidx.annotation.NonNull;
import androidx.loader.content.Loader;
import com.galtenex.lmsapp.parser.CallStateParser;
import com.galtenex.lmsapp.parser.LostReasonParser;
import android.content.BroadcastReceiver;
import android.location.Location;
import com.galtenex.lmsapp.location.GeocoderHandler;
import com.galtenex.lmsapp.location.LocationAddress;
import com.galtenex.lmsapp.parser.MyTellyDcpParser;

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

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_back_white);
        ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(false);
        // Inflating with a null parent ignores the root's layout params from the XML.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_lead_detail, null);
        ActionBarHomeActivity.From = "";//clear this var
        myLocation = new MyLocation();
        initViews(rootView);
        if (getArguments() != null) {
            mFrom = getArguments().getString("mFromPerformaBookCar");
            // Opened from PerformaResultFragment, the lead is loaded by the static
            // leadIdToBookCarFromPerforma instead of leadId, and no analytics event is sent.
            if (mFrom != null && mFrom.equalsIgnoreCase("PerformaResultFragment"))
                new LeadDetailsTask(leadIdToBookCarFromPerforma).execute(new Void[0]);
            else {
                Utility.execute(new LeadDetailsTask(leadId));
                sendAnalytics(Utility.getResourcesString(getActivity(),R.string.ga_Lead_Slide));
            }
        } else {
            Utility.execute(new LeadDetailsTask(leadId));
            sendAnalytics(Utility.getResourcesString(getActivity(),R.string.ga_Lead_Slide));
        }
        // The application class must be CompareMain, or this cast throws.
        compareMain = (CompareMain) getActivity().getApplication();

        // The literal text "null" is treated as missing, so it never appears as a price.
        if (!TextUtils.isEmpty(mVariantOnRoadPrice) && !mVariantOnRoadPrice.equalsIgnoreCase("null")) {
            if (!Utility.isValueNullOrEmpty(Utility.getPrice_Lakhs(mVariantOnRoadPrice))) {
                tv_onRoad_price.setText("Rs. " + Utility.getPrice_Lakhs(mVariantOnRoadPrice));
            }
        }
        if (!Utility.isValueNullOrEmpty(mEmiStr)) {
            tv_emi.setText(mEmiStr);
            tv_emi_description.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the description's space in the layout.
            tv_emi_description.setVisibility(View.INVISIBLE);
        }
        if (!Utility.isValueNullOrEmpty(car_varaint)) {
            tv_variant_car_info.setText(car_varaint);
        } else {
            tv_variant_car_info.setText("No variant selected");
        }
        if (!Utility.isValueNullOrEmpty(mvariantDiscount)) {
            tv_discount_discription.setText(mvariantDiscount);
        }
        if (!Utility.isValueNullOrEmpty(car_model)) {
            tv_car_model_name.setText(car_model);
        }

        //check run time permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission requests exist only from API 23.
            requestAllpermission();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        Log.d("LeadsDetailsFragment", "onResume: ");
        super.onResume();
        // Back from the dialer, so the call button takes taps again.
        isCallActive = false;

        if (leadDetails != null) {
            // Refreshed on every resume, so an address changed elsewhere shows when returning.
            if (leadDetails._address != null) {
                txt_SlotAddress.setText(leadDetails._address);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view exists, so the toasts wait until the view is
        // created.
        if (isVisibleToUser && getView() != null) {
            if (leadDetails != null) {
                // Follow-up codes 10 and 77 show the retailed toast and 37, 38, 118, 73 and 114
                // show the lost toast; any other code shows nothing.
                if (leadDetails.get_fallowUp() == Constants.RETAIL || leadDetails.get_fallowUp() == Constants.RETAIL_ATTRIBUTION) {
                    Utility.showToastMessage(getActivity(),
                            getResources().getString(R.string.car_is_Retailed_already));
                } else if (leadDetails.get_fallowUp() == Constants.LOST_PURCHASE || leadDetails.get_fallowUp() == Constants.LOST_NOT_PURCHASE ||
                        leadDetails.get_fallowUp() == Constants.LOST_NOT_CONNECTED || leadDetails.get_fallowUp() == Constants.LOST_OTHERS || leadDetails.get_fallowUp() == Constants.LOST_BY_TENURE) {
                    Utility.showToastMessage(getActivity(),
                            getResources().getString(R.string.this_lead_is_marked_Lost));
                }
            }
        }
    }

    /**
     * Needs at least three pageTitles, mCurrentTab between 0 and 2, and a non-null leadDetails;
     * otherwise a tab lookup or key read fails.
     */
    private void setupUpPager() {
        // Clearing first keeps repeated calls from stacking duplicate tabs.
        mTabLayout.removeAllTabs();
        mTabLayout.addTab(mTabLayout.newTab().setText(pageTitles[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(pageTitles[1]));
        mTabLayout.addTab(mTabLayout.newTab().setText(pageTitles[2]));
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            // Custom views must exist before the select and dot lookups below, which call
            // getCustomView().
            mTabLayout.getTabAt(i).setCustomView(R.layout.custom_tab);
        }

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case CAR_INFO_TAB:
                        showCarInfoTab();
                        break;

                    case HISTORY_TAB:
                        showHistoryTab();
                        break;

                    case NOTES_TAB:
                        showNotesTab();
                        break;
                }

                // The position is stored so the next rebuild reselects the same tab.
                mCurrentTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {

            }
        });

        mTabLayout.getTabAt(mCurrentTab).select();
        mTabLayout.getTabAt(mCurrentTab).getCustomView().setSelected(true);
        // The Notes tab dot shows only when a shared preference keyed by this lead's LMS key holds
        // a value.
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(getActivity(), "" + leadDetails.get_lmsKey()))) {
            mTabLayout.getTabAt(NOTES_TAB).getCustomView().findViewById(R.id.tab_dot).setVisibility(View.VISIBLE);
        } else {
            mTabLayout.getTabAt(NOTES_TAB).getCustomView().findViewById(R.id.tab_dot).setVisibility(View.GONE);
        }
    }


    /**
     * Reads shared preferences through both the context field and getActivity(), so both must be
     * set before this runs. Views without an anonymous listener are routed through this fragment's
     * onClick.
     */
    private void initViews(ViewGroup rootView) {


        mLeadFirstName = (CustomTextView) rootView.findViewById(R.id.editLeadFirstName);
        mLeadFirstName.setOnClickListener(this);
        mEditLeadInfo = rootView.findViewById(R.id.tv_edit_lead_info);
        mEditLeadInfo.setOnClickListener(this);
        mPhone = (TextView) rootView.findViewById(R.id.editLeadPhone);
        mPhone.setOnClickListener(this);
        mModelCar = (TextView) rootView.findViewById(R.id.tvmodelname);
        mWebId = (TextView) rootView.findViewById(R.id.tv_webId);

        mFavouriteImg = (ImageView) rootView.findViewById(R.id.favourite);
        mFavouriteImg.setOnClickListener(this);

        hotLead = (ImageView) rootView.findViewById(R.id.hot);
        hotLead.setOnClickListener(this);
        warmLead = (ImageView) rootView.findViewById(R.id.warm);
        warmLead.setOnClickListener(this);
        coldLead = (ImageView) rootView.findViewById(R.id.cold);
        coldLead.setOnClickListener(this);

        updateImg = (RelativeLayout) rootView.findViewById(R.id.rl_update_button);
        updateImg.setOnClickListener(this);

        mNextStatus = (CustomTextView) rootView.findViewById(R.id.tvNextStatus);
        mNextStatusTime = (CustomTextView) rootView.findViewById(R.id.tvNextStatus_time);
        mLastStatus = (CustomTextView) rootView.findViewById(R.id.tvLastStatus);
        mLastStatusTime = (CustomTextView) rootView.findViewById(R.id.tvLastStatus_time);



        callImg = (RelativeLayout) rootView.findViewById(R.id.rl_call_button);
        callImg.setOnClickListener(this);

        dcpCalButton = (RelativeLayout) rootView.findViewById(R.id.rl_dcp_call_button);
        dcpCalButton.setOnClickListener(this);

        // Exactly one of the two call buttons is shown. A stored "srp_virtual_number" selects the
        // dcp button; a missing or empty one keeps the plain call button.
        if(Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(context,"srp_virtual_number"))){
            dcpCalButton.setVisibility(View.GONE);
            callImg.setVisibility(View.VISIBLE);
        }else{
            dcpCalButton.setVisibility(View.VISIBLE);
            callImg.setVisibility(View.GONE);
        }

        imgWhatsApp = (RelativeLayout) rootView.findViewById(R.id.img_whatsapp);
        // The WhatsApp row is shown if all three stored credentials are non-empty, or else if
        // either WhatsApp package is installed. The click listener is attached only in the visible
        // branches.
        if (!TextUtils.isEmpty(Utility.getSharedPrefStringData(getActivity(), "channelId")) &&
                !TextUtils.isEmpty(Utility.getSharedPrefStringData(getActivity(), "emailId")) &&
                !TextUtils.isEmpty(Utility.getSharedPrefStringData(getActivity(), "password"))) {
            imgWhatsApp.setVisibility(View.VISIBLE);
            imgWhatsApp.setOnClickListener(this);
        }else if(appInstalledOrNot("com.whatsapp") || appInstalledOrNot("com.whatsapp.w4b")) {
            imgWhatsApp.setVisibility(View.VISIBLE);
            imgWhatsApp.setOnClickListener(this);
        }else{
            imgWhatsApp.setVisibility(View.GONE);
        }

        nextStatusLayout = (RelativeLayout) rootView.findViewById(R.id.rl_next_activity);
        lastStatuslayout = (RelativeLayout) rootView.findViewById(R.id.rl_last_activity);

        mLlyTDSlot = (RelativeLayout) rootView.findViewById(R.id.mLlyTDSlot);
        mLlyTDSlot.setOnClickListener(this);
        txt_SlotNo = (TextView) rootView.findViewById(R.id.txt_SlotNo);
        txt_SlotDateTime = (TextView) rootView.findViewById(R.id.txt_SlotDateTime);
        txt_SlotAddress = (TextView) rootView.findViewById(R.id.txt_SlotAddress);

        // Loaded once here so later uses can reuse the same animation.
        shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

        mTabLayout = (TabLayout) rootView.findViewById(R.id.lead_details_tab_layout);

        statusColor = (ImageView) rootView.findViewById(R.id.status_color_bar);
        statusColorTD = (ImageView) rootView.findViewById(R.id.status_color_bar_td);
        statusColorLA = (ImageView) rootView.findViewById(R.id.status_color_bar_la);

        carInfoLayout = rootView.findViewById(R.id.layout_car_info);
        historyLayout = rootView.findViewById(R.id.layout_lead_history);
        notesLayout = rootView.findViewById(R.id.layout_notes);

        webLeadLabel = (TextView) rootView.findViewById(R.id.tv_web_lead_label);
        newLeadLabel = (TextView) rootView.findViewById(R.id.tv_new_lead_label);
        tv_variant_car_info = (TextView) rootView.findViewById(R.id.tv_variant_name);
        tv_car_model_name = (TextView) rootView.findViewById(R.id.tv_car_model_name);
        tv_onRoad_price = (TextView) rootView.findViewById(R.id.tv_onRoad_price);
        tv_discount_discription = (TextView) rootView.findViewById(R.id.tv_discount_discription);
        tv_emi = (TextView) rootView.findViewById(R.id.tv_emi);
        tv_emi_description = (TextView) rootView.findViewById(R.id.tv_emi_description);
        // This is a LinearLayout, not a TextView, despite its name.
        tv_editVariant = rootView.findViewById(R.id.tv_edit_lead_car_info);
        tv_editVariant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditVariantButtonClicked();
            }
        });

        rl_emi = rootView.findViewById(R.id.rl_emi_car_info);
        rl_emi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmiButtonCLicked();
            }
        });

        tv_exchange_price = (TextView) rootView.findViewById(R.id.tv_exchange_price);
        tv_milestone = (TextView) rootView.findViewById(R.id.milestone);
        tv_exchange_car_description = rootView.findViewById(R.id.tv_exchange_car_description);
        rl_exchange_car_info = rootView.findViewById(R.id.rl_exchange_car_info);
        // The exchange row is shown for the one user id compared here, or when
        // "canUserSeeOtherDealerLead" is exactly "1". Any other value, including an empty one,
        // hides it. The click listener below is attached either way.
        if(Utility.getSharedPrefStringData(context,"userId").equals("55433")){
            rl_exchange_car_info.setVisibility(View.VISIBLE);
        }else{
            if(Utility.getSharedPrefStringData(context,"canUserSeeOtherDealerLead").equals("1")){
                rl_exchange_car_info.setVisibility(View.VISIBLE);
            }else {
                rl_exchange_car_info.setVisibility(View.GONE);
            }
        }

        rl_exchange_car_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle is built even when leadDetails is null. With neither lead nor
                // exchange data the target screen gets an empty bundle.
                Bundle bundle = new Bundle();
                if (leadDetails != null) {
                    // The id and flag are set before navigating, so they already hold this lead
                    // when the next screen opens.
                    modelOnChangeLeadId = leadDetails.get_id();
                    modelChangeStatus = true;
                    bundle.putString("customerName", leadDetails.get_name());
                    bundle.putString("emailId", leadDetails.getEmailId());
                    bundle.putString("userPhone", leadDetails.get_contactNumber());
                    bundle.putString("pinCode", leadDetails.get_pin());
                    bundle.putString("refId", leadDetails.getExchangeLeadReferenceId());
                    bundle.putInt("lmsKey", leadDetails.get_lmsKey());
                    bundle.putInt("leadId", leadDetails.get_id());
                }
                // Only the first entry of the exchange list is passed on; later entries are
                // ignored. A null or empty list leaves all car keys out of the bundle.
                if(exchangeCustomerInfoModel != null && exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList()!=null && exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().size() > 0){
                    bundle.putString("cityId",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getCity_id());
                    bundle.putString("cityName",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getCity_name());
                    bundle.putString("period",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getPeriod());
                    bundle.putString("ManufacturerId",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getMake_id());
                    bundle.putString("ManufacturerName",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getMake_name());
                    bundle.putString("modelId",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getModel_id());
                    bundle.putString("modelName",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getModel_name());
                    bundle.putString("variantId",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getVariant_id());
                    bundle.putString("variantName",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getVariant_name());
                    bundle.putString("kiloMeter",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getKms());
                    bundle.putString("owner_count",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getOwner_count());
                }
                // A non-empty exchange reference id goes to the history screen with request code
                // 100. A missing or empty one goes to the reference-id screen with code 78.
                if (leadDetails != null && !TextUtils.isEmpty(leadDetails.getExchangeLeadReferenceId())) {
                    ExchangeHistoryFragment fragment = new ExchangeHistoryFragment();
                    Utility.navigateFragmentForResultLeadDetail(fragment, LeadDetailFragment.this, REQUEST_EXCHANGE_SUMMERY, "ExchangeHistoryFragment", bundle, getActivity());
                } else {
                    ExchangeRefIdDetailFragment fragment = new ExchangeRefIdDetailFragment();
                    Utility.navigateFragmentForResultLeadDetail(fragment, LeadDetailFragment.this, REQUEST_EXCHANGE_PRICE, "ExchangeRefIdDetailFragment", bundle, getActivity());
                }
            }
        });

        rl_exchange_history = (RelativeLayout) rootView.findViewById(R.id.rl_exchange_history);
        // Starts hidden. Its listener is still attached, so the row works once something makes it
        // visible.
        rl_exchange_history.setVisibility(View.GONE);
        rl_exchange_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();

                // Same lead fields and keys as the exchange row above, so both target screens read
                // identical bundles.
                if (leadDetails != null) {
                    modelOnChangeLeadId = leadDetails.get_id();
                    modelChangeStatus = true;
                    bundle.putString("customerName", leadDetails.get_name());
                    bundle.putString("emailId", leadDetails.getEmailId());
                    bundle.putString("userPhone", leadDetails.get_contactNumber());
                    bundle.putString("pinCode", leadDetails.get_pin());
                    bundle.putString("refId", leadDetails.getExchangeLeadReferenceId());
                    bundle.putInt("lmsKey", leadDetails.get_lmsKey());
                    bundle.putInt("leadId", leadDetails.get_id());
                }
                if(exchangeCustomerInfoModel != null && exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList()!=null && exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().size() > 0){
                    bundle.putString("cityId",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getCity_id());
                    bundle.putString("cityName",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getCity_name());
                    bundle.putString("period",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getPeriod());
                    bundle.putString("ManufacturerId",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getMake_id());
                    bundle.putString("ManufacturerName",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getMake_name());
                    bundle.putString("modelId",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getModel_id());
                    bundle.putString("modelName",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getModel_name());
                    bundle.putString("variantId",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getVariant_id());
                    bundle.putString("variantName",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getVariant_name());
                    bundle.putString("kiloMeter",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getKms());
                    bundle.putString("owner_count",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getOwner_count());
                }

                // Always opens the history screen, whatever the reference id. It uses code 78, the
                // same code as the reference-id path above, so a result cannot tell those two
                // apart by request code alone.
                ExchangeHistoryFragment fragment = new ExchangeHistoryFragment();
                Utility.navigateFragmentForResultLeadDetail(fragment, LeadDetailFragment.this, REQUEST_EXCHANGE_PRICE, "ExchangeHistoryFragment", bundle, getActivity());
            }
        });


        rl_orp = rootView.findViewById(R.id.rl_orp_car_info);
        rl_orp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onORPButtonClicked();
            }
        });

        rl_discount = rootView.findViewById(R.id.rl_discount_car_info);
        rl_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDiscountButtonClicked();
            }
        });

        rl_compare = rootView.findViewById(R.id.rl_compare_car_info);
        rl_compare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCompareButtonClicked();
            }
        });

        rl_specification = rootView.findViewById(R.id.rl_specification_car_info);
        rl_specification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onSpecificationButtonClicked();
            }
        });

        rl_service_cost_car_info = rootView.findViewById(R.id.rl_service_cost_car_info);
        // Unlike the neighbouring rows, this one goes through the fragment's own onClick rather
        // than an anonymous listener.
        rl_service_cost_car_info.setOnClickListener(this);

        historyList = (RecyclerView) rootView.findViewById(R.id.lead_detail_history_list);
        noHistory = (RelativeLayout) rootView.findViewById(R.id.rl_no_history);

        etNotes = (EditText) rootView.findViewById(R.id.et_notes);
        // Shows a Done action on the keyboard instead of a newline key.
        etNotes.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etNotes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Notes are saved only when the field loses focus, not on each keystroke. The
                // preference key is the lead's lmsKey as text, for example lmsKey 42 stores under
                // "42". Clearing the field writes an empty string over the earlier note.
                // leadDetails must be set by the time focus leaves.
                if (!hasFocus) {
                    Utility.setSharedPrefStringData(getActivity(),
                            leadDetails.get_lmsKey()+"",
                            ((EditText) v).getText().toString());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.cold:
                coldLead.setImageResource(R.drawable.cold_selected);
                hotLead.setImageResource(R.drawable.hot_unselected);
                warmLead.setImageResource(R.drawable.warm_unselected);
                coldLead.startAnimation(shake);
                new LeadServerUtility().updateHotScore(String.valueOf(leadDetails.get_lmsKey()), "2", new IServiceCallBack<LeadHotScoreModel>() {
                    @Override
                    public void onSuccess(LeadHotScoreModel model) {
                        if (model.getSuccess()) {
                            int dbUpdate = db.UpdateLeadToHotScore("Cold", leadDetails.get_id());
                            if (dbUpdate == 1) {
                                Utility.showToastMessage(getActivity(), "Successfully Marked As Cold Lead!");
                            }
                        }
                    }

                    @Override
                    public void onFailure(ServerError error) {
                        Log.e("Failure--->>", "failed to update");
                        Utility.showToastMessage(getActivity(), "Failed To Update!");
                    }
                });

                break;


            case R.id.editLeadPhone:
                sendAnalyticsEvent("Call Button", "Lead Detail Phone", isNewLead ? "New Lead" : "Due lead");
                callPermissionCheck();
                break;

            case R.id.favourite:
                if (leadDetails != null && leadDetails.get_favourite() != null && leadDetails.get_favourite().equalsIgnoreCase("true")) {
                    leadDetails.set_favourite("false");
                    mFavouriteImg.setImageResource(R.drawable.heart);
                    mFavouriteImg.startAnimation(shake);
                    showFavouriteToastMessage(getActivity().getString(R.string.favourite_removed));
                    new LeadServerUtility().updateLeadFavoriteStatus(String.valueOf(leadDetails.get_lmsKey()), "false", new IServiceCallBack<LeadFavoriteModel>() {
                        @Override
                        public void onSuccess(LeadFavoriteModel model) {
                            if (model.getSuccess()) {
                                int dbupdate = db.UpdateLeadToFavourite("false", leadDetails.get_id());
                                if (dbupdate == 1) {
                                    sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_LeadFavourite_Removed));
                                    sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_LeadFavourite_Removed));
                                }
                            }
                        }

                        @Override
                        public void onFailure(ServerError error) {
                            sendAnalyticsEvent("markLeadAsFavourite&isFavourite=0Failure");
                            Log.e("Failure--->>", "failed to update");
                        }
                    });
                } else {
                    mFavouriteImg.setImageResource(R.drawable.heart_fill);
                    mFavouriteImg.startAnimation(shake);
                    leadDetails.set_favourite("true");
                    showFavouriteToastMessage(getActivity().getString(R.string.favourite_added));
                    new LeadServerUtility().updateLeadFavoriteStatus(String.valueOf(leadDetails.get_lmsKey()), "true", new IServiceCallBack<LeadFavoriteModel>() {
                        @Override
                        public void onSuccess(LeadFavoriteModel model) {
                            if (model.getSuccess()) {
                                int dbupdate = db.UpdateLeadToFavourite("true", leadDetails.get_id());
                                if (dbupdate == 1) {
                                    sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_LeadFavourite_Added));
                                    sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_LeadFavourite_Added));
                                }
                            }
                        }

                        @Override
                        public void onFailure(ServerError error) {
                            sendAnalyticsEvent("markLeadAsFavourite&isFavourite=1Failure");
                        }
                    });
                }
                featureType = "31";
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }

                break;

            case R.id.hot:

                hotLead.setImageResource(R.drawable.hot_selected);
                warmLead.setImageResource(R.drawable.warm_unselected);
                coldLead.setImageResource(R.drawable.cold_unselected);
                hotLead.startAnimation(shake);
                new LeadServerUtility().updateHotScore(String.valueOf(leadDetails.get_lmsKey()), "1", new IServiceCallBack<LeadHotScoreModel>() {
                    @Override
                    public void onSuccess(LeadHotScoreModel model) {
                        if (model.getSuccess()) {
                            int dbUpdate = db.UpdateLeadToHotScore("Hot", leadDetails.get_id());
                            if (dbUpdate == 1) {
                                Utility.showToastMessage(getActivity(), "Successfully Marked As Hot Lead!");
                            }
                        }
                    }

                    @Override
                    public void onFailure(ServerError error) {
                        Log.e("Failure--->>", "failed to update");
                        Utility.showToastMessage(getActivity(), "Failed To Update!");
                    }
                });


                break;

            case R.id.img_back_btn:
                tdSelectSlotDialog.dismiss();
                break;

            case R.id.img_whatsapp:
                if (getActivity() != null
                        && !TextUtils.isEmpty(Utility.getSharedPrefStringData(getActivity(), "channelId"))
                        && !TextUtils.isEmpty(Utility.getSharedPrefStringData(getActivity(), "emailId"))
                        && !TextUtils.isEmpty(Utility.getSharedPrefStringData(getActivity(), "password"))) {
                    String credentials = Utility.getSharedPrefStringData(getActivity(), "emailId") + ":"
                            + Utility.getSharedPrefStringData(getActivity(), "password");
                    byte[] credentialBytes = new byte[0];
                    try {
                        credentialBytes = credentials.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String loginToken = Base64.encodeToString(credentialBytes, Base64.DEFAULT);
                    Bundle bundle = new Bundle();
                    String url = "https://chat-staging.example/chat-widget?ph=91"
                            + leadDetails.get_contactNumber() + "&cid="
                            + Utility.getSharedPrefStringData(getActivity(), "channelId") + "&logintoken=" + loginToken
                            + "&email=" + Utility.getSharedPrefStringData(getActivity(), "emailId") + "&hideHeader=1";
                    bundle.putString("url", url);
                    bundle.putString("title", !TextUtils.isEmpty(leadDetails.get_name()) ? leadDetails.get_name() : "");
                    Utility.navigateFragment(new WebViewFragment(), "WebViewFragment", bundle, getActivity());
                } else {
                    whatsAppAction();
                }
                break;

            case R.id.mLlyTDSlot:
                openDseTestDriveDetailFragment();
                break;

            case R.id.rl_call_button:
                // Ignore repeated taps until the fragment resumes
                if (!isCallActive) {
                    isCallActive = true;
                    sendAnalyticsEvent("Call Button", "Lead Detail", isNewLead ? "New Lead" : "Due lead");
                    callPermissionCheck();
                }
                break;

            case R.id.rl_dcp_call_button:
                sendAnalyticsEvent("Call Button", "Lead Detail", isNewLead ? "New Lead" : "Due lead");
                dcpApiCall();
                break;

            case R.id.rl_service_cost_car_info: {
                Bundle bundle = new Bundle();
                bundle.putString("brandSlug", leadDetails.getBrandName());
                bundle.putString("modelSlug", leadDetails.get_carModelInterestedIn());
                Utility.navigateFragment(new ServiceCostFragment(), "ServiceCostFragment", bundle, getActivity());
                break;
            }

            case R.id.rl_update_button:
                updateLead();
                break;

            case R.id.tv_edit_lead_info:
                // Disabled briefly to prevent double taps
                mEditLeadInfo.setEnabled(false);
                leadInfoDetails();
                featureType = "29";
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
                sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_Lead_Info));
                sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_Lead_Info));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEditLeadInfo.setEnabled(true);
                    }
                }, 500L);
                break;

            case R.id.txtClickHere:
                showPreferredSlotUnavailableDialog();
                tdSelectSlotDialog.dismiss();
                break;

            case R.id.warm:
                warmLead.setImageResource(R.drawable.warm_selected);
                hotLead.setImageResource(R.drawable.hot_unselected);
                coldLead.setImageResource(R.drawable.cold_unselected);
                warmLead.startAnimation(shake);
                new LeadServerUtility().updateHotScore(String.valueOf(leadDetails.get_lmsKey()), "3", new IServiceCallBack<LeadHotScoreModel>() {
                    @Override
                    public void onSuccess(LeadHotScoreModel model) {
                        if (model.getSuccess()) {
                            int dbUpdate = db.UpdateLeadToHotScore("Warm", leadDetails.get_id());
                            if (dbUpdate == 1) {
                                Utility.showToastMessage(getActivity(), "Successfully Marked As Warm Lead!");
                            }
                        }
                    }

                    @Override
                    public void onFailure(ServerError error) {
                        Log.e("Failure--->>", "failed to update");
                        Utility.showToastMessage(getActivity(), "Failed To Update!");
                    }
                });
                break;

            case R.id.btn_select_slot:
                if (tdInventoryId == null) {
                    Utility.showToastMessage(getActivity(), getString(R.string.please_select_td_slot));
                } else {
                    setTDDateAndTime();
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
                    txtSelectedDate.setText(txtDate4.getText() + " " + txtDay4.getText()
                            + getString(R.string.tab) + "05:00 PM" + getString(R.string.tab) + "Slot 5");
                } else {
                    img_day_four_slot_five.setVisibility(View.GONE);
                    isFourthDaySlotFive = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay4SLot5InventoryId();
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
                    txtSelectedDate.setText(txtDate4.getText() + " " + txtDay4.getText()
                            + getString(R.string.tab) + "03:00 PM" + getString(R.string.tab) + "Slot 4");
                } else {
                    img_day_four_slot_four.setVisibility(View.GONE);
                    isFourthDaySlotFour = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay4SLot4InventoryId();
                break;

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
                    txtSelectedDate.setText(txtDate4.getText() + " " + txtDay4.getText()
                            + getString(R.string.tab) + "09:00 AM" + getString(R.string.tab) + "Slot 1");
                } else {
                    img_day_four_slot_one.setVisibility(View.GONE);
                    isFourthDaySlotOne = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay4SLot1InventoryId();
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
                    txtSelectedDate.setText(txtDate4.getText() + " " + txtDay4.getText()
                            + getString(R.string.tab) + "01:00 PM" + getString(R.string.tab) + "Slot 3");
                } else {
                    img_day_four_slot_three.setVisibility(View.GONE);
                    isFourthDaySlotThree = true;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay4SLot3InventoryId();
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
                    txtSelectedDate.setText(txtDate4.getText() + " " + txtDay4.getText()
                            + getString(R.string.tab) + "11:00 AM" + getString(R.string.tab) + "Slot 2");
                } else {
                    img_day_four_slot_two.setVisibility(View.GONE);
                    isFourthDaySlotTwo = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay4SLot2InventoryId();
                break;

            // Today's slots can only be booked before the slot's start hour
            case R.id.day_one_slot_five:
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 17) {
                    if (!isFirstDaySlotFiveAvlbl) {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                        break;
                    }
                    if (isFirstDaySlotFive) {
                        img_day_one_slot_five.setVisibility(View.VISIBLE);
                        isFirstDaySlotFive = false;
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "D1S5";
                        txtSelectedDate.setText(txtDateToday.getText() + " " + txtDayToday.getText()
                                + getString(R.string.tab) + " 05:00 PM" + getString(R.string.tab) + "Slot 5");
                    } else {
                        img_day_one_slot_five.setVisibility(View.GONE);
                        isFirstDaySlotFive = true;
                        lastCheckedSlot = "";
                        txtSelectedDate.setText("");
                    }
                    tdInventoryId = cruxSlotInventoryIdModel.getDay1SLot5InventoryId();
                    break;
                }
                Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
                break;

            case R.id.day_one_slot_four:
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 15) {
                    if (!isFirstDaySlotFourAvlbl) {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                        break;
                    }
                    if (isFirstDaySlotFour) {
                        img_day_one_slot_four.setVisibility(View.VISIBLE);
                        isFirstDaySlotFour = false;
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "D1S4";
                        txtSelectedDate.setText(txtDateToday.getText() + " " + txtDayToday.getText()
                                + getString(R.string.tab) + " 03:00 PM" + getString(R.string.tab) + "Slot 4");
                    } else {
                        img_day_one_slot_four.setVisibility(View.GONE);
                        isFirstDaySlotFour = true;
                        lastCheckedSlot = "";
                        txtSelectedDate.setText("");
                    }
                    tdInventoryId = cruxSlotInventoryIdModel.getDay1SLot4InventoryId();
                    break;
                }
                Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
                break;

            case R.id.day_one_slot_one:
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 9) {
                    if (!isFirstDaySlotOneAvlbl) {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                        break;
                    }
                    if (isFirstDaySlotOne) {
                        img_day_one_slot_one.setVisibility(View.VISIBLE);
                        isFirstDaySlotOne = false;
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "D1S1";
                        txtSelectedDate.setText(txtDateToday.getText() + " " + txtDayToday.getText()
                                + getString(R.string.tab) + " 09:00 AM" + getString(R.string.tab) + "Slot 1");
                    } else {
                        img_day_one_slot_one.setVisibility(View.GONE);
                        isFirstDaySlotOne = true;
                        lastCheckedSlot = "";
                        txtSelectedDate.setText("");
                    }
                    tdInventoryId = cruxSlotInventoryIdModel.getDay1SLot1InventoryId();
                    break;
                }
                Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
                break;

            case R.id.day_one_slot_three:
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 13) {
                    if (!isFirstDaySlotThreeAvlbl) {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                        break;
                    }
                    if (isFirstDaySlotThree) {
                        img_day_one_slot_three.setVisibility(View.VISIBLE);
                        isFirstDaySlotThree = false;
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "D1S3";
                        txtSelectedDate.setText(txtDateToday.getText() + " " + txtDayToday.getText()
                                + getString(R.string.tab) + " 01:00 PM" + getString(R.string.tab) + "Slot 3");
                    } else {
                        img_day_one_slot_three.setVisibility(View.GONE);
                        isFirstDaySlotThree = true;
                        lastCheckedSlot = "";
                        txtSelectedDate.setText("");
                    }
                    tdInventoryId = cruxSlotInventoryIdModel.getDay1SLot3InventoryId();
                    break;
                }
                Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
                break;

            case R.id.day_one_slot_two:
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 11) {
                    if (!isFirstDaySlotTwoAvlbl) {
                        Utility.showToastMessage(getActivity(), getString(R.string.preferred_slot_not_available));
                        break;
                    }
                    if (isFirstDaySlotTwo) {
                        img_day_one_slot_two.setVisibility(View.VISIBLE);
                        isFirstDaySlotTwo = false;
                        uncheckPreviouslyCheckedSlot();
                        lastCheckedSlot = "D1S2";
                        txtSelectedDate.setText(txtDateToday.getText() + " " + txtDayToday.getText()
                                + getString(R.string.tab) + " 11:00 AM" + getString(R.string.tab) + "Slot 2");
                    } else {
                        img_day_one_slot_two.setVisibility(View.GONE);
                        isFirstDaySlotTwo = true;
                        lastCheckedSlot = "";
                        txtSelectedDate.setText("");
                    }
                    tdInventoryId = cruxSlotInventoryIdModel.getDay1SLot2InventoryId();
                    break;
                }
                Utility.showToastMessage(getActivity(), getString(R.string.past_time_slots_cannot_be_booked));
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
                    txtSelectedDate.setText(txtDateAfterTomorrow.getText() + " " + txtDayAfterTomorrow.getText()
                            + getString(R.string.tab) + "05:00 PM" + getString(R.string.tab) + "Slot 5");
                } else {
                    img_day_three_slot_five.setVisibility(View.GONE);
                    isThirdDaySlotFive = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay3SLot5InventoryId();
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
                    txtSelectedDate.setText(txtDateAfterTomorrow.getText() + " " + txtDayAfterTomorrow.getText()
                            + getString(R.string.tab) + "03:00 PM" + getString(R.string.tab) + "Slot 4");
                } else {
                    img_day_three_slot_four.setVisibility(View.GONE);
                    isThirdDaySlotFour = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay3SLot4InventoryId();
                break;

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
                    txtSelectedDate.setText(txtDateAfterTomorrow.getText() + " " + txtDayAfterTomorrow.getText()
                            + getString(R.string.tab) + "09:00 AM" + getString(R.string.tab) + "Slot 1");
                } else {
                    img_day_three_slot_one.setVisibility(View.GONE);
                    isThirdDaySlotOne = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay3SLot1InventoryId();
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
                    txtSelectedDate.setText(txtDateAfterTomorrow.getText() + " " + txtDayAfterTomorrow.getText()
                            + getString(R.string.tab) + "01:00 PM" + getString(R.string.tab) + "Slot 3");
                } else {
                    img_day_three_slot_three.setVisibility(View.GONE);
                    isThirdDaySlotThree = true;
                    uncheckPreviouslyCheckedSlot();
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay3SLot3InventoryId();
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
                    txtSelectedDate.setText(txtDateAfterTomorrow.getText() + " " + txtDayAfterTomorrow.getText()
                            + getString(R.string.tab) + "11:00 AM" + getString(R.string.tab) + "Slot 2");
                } else {
                    img_day_three_slot_two.setVisibility(View.GONE);
                    isThirdDaySlotTwo = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay3SLot2InventoryId();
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
                    txtSelectedDate.setText(txtDateTomorrow.getText() + " " + txtDayTomorrow.getText()
                            + getString(R.string.tab) + "05:00 PM" + getString(R.string.tab) + "Slot 5");
                } else {
                    img_day_two_slot_five.setVisibility(View.GONE);
                    isSecondDaySlotFive = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay2SLot5InventoryId();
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
                    txtSelectedDate.setText(txtDateTomorrow.getText() + " " + txtDayTomorrow.getText()
                            + getString(R.string.tab) + "03:00 PM" + getString(R.string.tab) + "Slot 4");
                } else {
                    img_day_two_slot_four.setVisibility(View.GONE);
                    isSecondDaySlotFour = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay2SLot4InventoryId();
                break;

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
                    txtSelectedDate.setText(txtDateTomorrow.getText() + " " + txtDayTomorrow.getText()
                            + getString(R.string.tab) + "09:00 AM" + getString(R.string.tab) + "Slot 1");
                } else {
                    img_day_two_slot_one.setVisibility(View.GONE);
                    isSecondDaySlotOne = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay2SLot1InventoryId();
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
                    txtSelectedDate.setText(txtDateTomorrow.getText() + " " + txtDayTomorrow.getText()
                            + getString(R.string.tab) + "01:00 PM" + getString(R.string.tab) + "Slot 3");
                } else {
                    img_day_two_slot_three.setVisibility(View.GONE);
                    isSecondDaySlotThree = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay2SLot3InventoryId();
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
                    txtSelectedDate.setText(txtDateTomorrow.getText() + " " + txtDayTomorrow.getText()
                            + getString(R.string.tab) + "11:00 AM" + getString(R.string.tab) + "Slot 2");
                } else {
                    img_day_two_slot_two.setVisibility(View.GONE);
                    isSecondDaySlotTwo = true;
                    lastCheckedSlot = "";
                    txtSelectedDate.setText("");
                }
                tdInventoryId = cruxSlotInventoryIdModel.getDay2SLot2InventoryId();
                break;

            default:
                break;
        }
    }
    /**
     * Opens the test drive details screen on the back stack so Back returns here. The local row id
     * goes under "leadRowId" and the lms key under "leadId".
     */
    private void openDseTestDriveDetailFragment() {
        FragmentTransaction uTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        uTransaction.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
        Fragment mScreen = new DseTestDriveDetailsFragment();
        Bundle args = new Bundle();
        args.putInt("leadRowId", leadId);
        args.putInt("leadId", leadDetails._lmsKey);
        mScreen.setArguments(args);
        uTransaction.replace(R.id.homeFragment, mScreen,"DseTestDriveDetailsFragment");
        uTransaction.addToBackStack("DseTestDriveDetailsFragment");
        uTransaction.commit();
    }

    /**
     * Online, history is fetched by lms key. Offline, it is read from the local table by row id,
     * and a null or empty result shows the no-history view.
     */
    private void showHistoryTab() {
        carInfoLayout.setVisibility(View.GONE);
        notesLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.VISIBLE);

        if (Utility.isNetworkAvailable(getActivity()))
            getLeadsHistoryFromAPIUsingLmsKey(leadDetails.get_lmsKey());
        else {
            List<LeadHistoryModel> mTmpList = db.getHistoryOfLead(leadId, "fromApp");
            if (mTmpList != null && mTmpList.size() > 0) showHistory(mTmpList);
            else noHistory.setVisibility(View.VISIBLE);
        }
    }

    private void showNotesTab() {
        carInfoLayout.setVisibility(View.GONE);
        notesLayout.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.GONE);
        // Notes are kept in shared preferences keyed by the lms key as text. An empty saved value
        // leaves whatever is already in the field.
        String mSavedData =Utility.getSharedPrefStringData(getActivity(), ""+leadDetails.get_lmsKey());
        if(!TextUtils.isEmpty(mSavedData)){
            etNotes.setText(mSavedData);
        }

    }

    private void showCarInfoTab() {
        carInfoLayout.setVisibility(View.VISIBLE);
        notesLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh adapter and layout manager on every call, replacing any earlier list, and
     * hides the no-history view.
     */
    private void showHistory(List<LeadHistoryModel> mTmpList) {

        LeadHistoryListAdapter mLeadHistoryListAdapter = new LeadHistoryListAdapter(getActivity(), mTmpList);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        historyList.setLayoutManager(mLinearLayoutManager);
        historyList.setAdapter(mLeadHistoryListAdapter);
        noHistory.setVisibility(View.GONE);
    }

    private void updateLead() {
        try {
            // Per-update state is reset before any dialog below can read it, so values from an
            // earlier update never leak into this one.
            mPreviousStatusForCompleteToDisplayInOffLine = 0;
            mFollowUpStatusForCompleteToDisplayInOffLine = 0;
            reschedulingWarningOnlyOnce = true;
            mDialogSatatusGridHeaderMessage = getResources().getString(R.string.ScheduleCallback);

            // Defaults to empty, so a missing flag counts as not interested rather than throwing.
            String isInterestedInBuying = "";
            if (leadDetails != null && leadDetails.get_isInterestedInBuyingCar() != null) {
                isInterestedInBuying = leadDetails.get_isInterestedInBuyingCar();
            }

            if (leadDetails.get_fallowUp() != Constants.CALLBACK && leadDetails.get_fallowUp() != Constants.HOME_VISIT && leadDetails.get_fallowUp() != Constants.DEALERSHIP_VISIT) {
                // && binds tighter than ||, so the interest check pairs only with its null test;
                // any one of the four conditions is enough to enter this branch.
                if (isInterestedInBuying != null && isInterestedInBuying.equalsIgnoreCase("y") || leadDetails.getIsUpdate().equalsIgnoreCase("y")
                        || leadDetails.get_new().equalsIgnoreCase("false")
                        || leadDetails.get_isAppLead().equalsIgnoreCase("true")) {

                    if (leadDetails.get_fallowUp() == 0 || leadDetails.get_fallowUp() == Constants.CALLBACK || leadDetails.get_fallowUp() == Constants.HOME_VISIT || leadDetails.get_fallowUp() == Constants.DEALERSHIP_VISIT) {
                        // Argument order differs between branches: here it is the current status
                        // plus the follow-up, while the else branch below passes the follow-up as
                        // the status with 0.
                        followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(), "Y");
                    }
                    else if (leadDetails.get_fallowUp() == 8 && Utility.flavorStatus(getActivity())) {
                        followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(), "Y");
                    } else {
                        followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(), 0,"Y");
                    }

                    // An empty order string from the database falls through to the retailed or
                    // lost checks. Failing those, it falls back to the order for status 1.
                    if (followUpStatusOrder.trim().length() > 0) {

                        if (leadDetails.get_fallowUp() == Constants.TEST_DRIVE_SCHEDULED || leadDetails.get_fallowUp() == Constants.TEST_DRIVE_REQUESTED) {
                            // Plain string comparison of the schedule date against the current
                            // date-time. It orders correctly only when both strings share the same
                            // fixed-width, most-significant-first format. A result above 0 means
                            // the slot is still ahead.
                            if (leadDetails.get_scheduleDate().compareTo(Utility.getDateTime()) > 0) {
                                // FutureDate

                                ReScheduleConfirmationDialog(leadDetails.get_fallowUp());

                            } else {
                                // Past Date
                                displayConfirmationDialog(leadDetails.get_fallowUp());
                            }
                        } else if (leadDetails.get_fallowUp() == Constants.LOST_PURCHASE || leadDetails.get_fallowUp() == Constants.LOST_NOT_PURCHASE
                                || leadDetails.get_fallowUp() == Constants.LOST_NOT_CONNECTED || leadDetails.get_fallowUp() == Constants.LOST_BY_TENURE || leadDetails.get_fallowUp() == Constants.LOST_OTHERS) {

                            Utility.showToastMessage(getActivity(), getResources().getString(R.string.this_lead_is_marked_Lost));

                        } else {
                            showLeadUpdateStatusDialog(followUpStatusOrder);
                        }

                    } else if (leadDetails.get_fallowUp() == Constants.RETAIL || leadDetails.get_fallowUp() == Constants.RETAIL_ATTRIBUTION) {
                        Utility.showToastMessage(getActivity(), getResources().getString(R.string.car_is_Retailed_already));
                    } else if (leadDetails.get_fallowUp() == Constants.LOST_PURCHASE || leadDetails.get_fallowUp() == Constants.LOST_NOT_PURCHASE
                            || leadDetails.get_fallowUp() == Constants.LOST_NOT_CONNECTED || leadDetails.get_fallowUp() == Constants.LOST_BY_TENURE || leadDetails.get_fallowUp() == Constants.LOST_OTHERS) {

                        Utility.showToastMessage(getActivity(), getResources().getString(R.string.this_lead_is_marked_Lost));
                    }
                    else {
                        // Fallback order from status 1 with follow-up 0, used when the lead's own
                        // lookup returned nothing.
                        followUpStatusOrder = db.getStatusUpdateNew(1, 0,"Y");

                        if (leadDetails.get_fallowUp() == Constants.TEST_DRIVE_SCHEDULED || leadDetails.get_fallowUp() == Constants.TEST_DRIVE_REQUESTED) {
                            displayConfirmationDialog(leadDetails.get_fallowUp());
                        } else {
                            showLeadUpdateStatusDialog(followUpStatusOrder);
                        }
                    }

                } else {
                    // Same fixed duration as in the future-date branch below, used for leads that
                    // do not meet any of the update conditions.
                    long total_time = 35;
                    displayDialogsBasedOnDuration(total_time, leadDetails.get_fallowUp());
                }

            } else {
                if (leadDetails.get_fallowUp() == Constants.CALLBACK) {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(), "Y");

                    if (followUpStatusOrder.trim().length() > 0) {
                        getCallBackStatus();
                    } else if (leadDetails.get_fallowUp() == Constants.RETAIL || leadDetails.get_fallowUp() == Constants.RETAIL_ATTRIBUTION) {
                        Utility.showToastMessage(getActivity(), getResources().getString(R.string.car_is_Retailed_already));
                    } else if (leadDetails.get_fallowUp() == Constants.LOST_PURCHASE || leadDetails.get_fallowUp() == Constants.LOST_NOT_PURCHASE
                            || leadDetails.get_fallowUp() == Constants.LOST_NOT_CONNECTED || leadDetails.get_fallowUp() == Constants.LOST_BY_TENURE
                            || leadDetails.get_fallowUp() == Constants.LOST_OTHERS) {

                        Utility.showToastMessage(getActivity(), getResources().getString(R.string.this_lead_is_marked_Lost));
                    }
                    else {
                        followUpStatusOrder = db.getStatusUpdateNew(1, 0,"Y");
                        getCallBackStatus();
                    }

                } else {

                    if (leadDetails.get_scheduleDate().compareTo(Utility.getDateTime()) > 0) {
                        // FutureDate

                        if (isInterestedInBuying != null && isInterestedInBuying.equalsIgnoreCase("y") || leadDetails.getIsUpdate().equalsIgnoreCase("y")
                                || leadDetails.get_new().equalsIgnoreCase("false")
                                || leadDetails.get_isAppLead().equalsIgnoreCase("true")) {

                            if (leadDetails.get_fallowUp() == Constants.TEST_DRIVE_SCHEDULED || leadDetails.get_fallowUp() == Constants.TEST_DRIVE_REQUESTED) {
                                if (leadDetails.get_scheduleDate().compareTo(Utility.getDateTime()) > 0) {
                                    // FutureDate
                                    ReScheduleConfirmationDialog(leadDetails.get_fallowUp());
                                } else {
                                    // Past Date
                                    getTestDriveStatus();
                                }
                            } else {
                                ReScheduleConfirmationDialog(leadDetails.get_fallowUp());
                            }

                        } else {

                            // With this permission on, only follow-ups 120 and 121 act; any other
                            // follow-up shows nothing here.
                            if (Utility.flavorStatusWithVinPermissionStatus(getActivity())) {
                                if (leadDetails.get_fallowUp() == Constants.VIN_REQUEST_STATUS){
                                    bookingRequest(leadDetails.get_status(), "Req");
                                } else if (leadDetails.get_fallowUp() == Constants.VIN_ALLOT_STATUS) {
                                    bookingRequest(leadDetails.get_status(), "Done");
                                }
                            } else {
                                long total_time = 35;
                                displayDialogsBasedOnDuration(total_time, leadDetails.get_fallowUp());
                            }

                        }
                    }
                    else {
                        // Past Date
                        displayConfirmationDialog(leadDetails.get_fallowUp());
                    }
                }
            }

            // Analytics run after the dialog is chosen. Leads still marked new are logged as "98"
            // with the call counters; the rest are logged as "24".
            if (leadDetails.get_new().equalsIgnoreCase("true")) {
                featureType = String.valueOf(Constants.AN_LD_FRESH_LEAD_UPDATE);
                int mLmsKey = leadDetails.get_lmsKey();
                int mBuyProbility = leadDetails.get_status();
                int mFollowUpStatus = leadDetails.get_fallowUp();
                int mPreviousFollowUp = leadDetails.get_fallowUp();

                if (leadDetails != null) {

                    Utility.analyticsForLMSInsertion(context, featureType, mLmsKey, mBuyProbility, mFollowUpStatus, mPreviousFollowUp, numberOfUnsuccessFullCall, numberOfSuccessFullCall, callDuration);

                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
            } else {
                featureType = "24";
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_Lead_Update));
        sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_Lead_Update));
    }


    /*****
     *  ReSchedule Confirmation Dialog Purpose
     ******/
    private void ReScheduleConfirmationDialog(final int fallowUpStatus) {
        // Kept in a field so the click listeners below can dismiss it. A second call replaces the
        // reference to the earlier dialog.
        dialog_reSchedule_yn = new Dialog(getActivity());
        //Disabling the title bar
        dialog_reSchedule_yn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_reSchedule_yn.setContentView(R.layout.dialog_reschedule_confirm_yes_no);
        // Transparent window background so only the layout's own drawable shows around the dialog.
        dialog_reSchedule_yn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_reSchedule_yn.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog_reSchedule_yn.getWindow();
        // Copies the current attributes first, so the animation style set above survives when only
        // the size is overridden.
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        ImageView img_back = (ImageView) dialog_reSchedule_yn.findViewById(R.id.img_back);
        TextView rescheduleTitle = (TextView) dialog_reSchedule_yn.findViewById(R.id.rescheduleTitle);
        final LinearLayout ll_reSchedule_yes = (LinearLayout) dialog_reSchedule_yn.findViewById(R.id.cb_yes);
        final LinearLayout ll_reSchedule_no = (LinearLayout) dialog_reSchedule_yn.findViewById(R.id.cb_no);

        // Only these four follow-ups get a specific title; any other value keeps the layout's
        // default text.
        if (fallowUpStatus == Constants.CALLBACK) // Callback
        {
            rescheduleTitle.setText(getResources().getString(R.string.reschedule_callback));

        } else if (fallowUpStatus == Constants.HOME_VISIT) // Sale Scheduled Visit
        {
            rescheduleTitle.setText(getResources().getString(R.string.scheduled_visit_customer_appointment_confirmed));

        } else if (fallowUpStatus == Constants.DEALERSHIP_VISIT) // Customer Sheduled Visit
        {
            rescheduleTitle.setText(getResources().getString(R.string.customer_scheduled_visit_dealership_appointment_confirmed));

        } else if (fallowUpStatus == Constants.TEST_DRIVE_SCHEDULED) // Test Drive Scheduled
        {
            rescheduleTitle.setText(getResources().getString(R.string.testdrive_scheduled_customer_appointment_confirmed));
        }

        ll_reSchedule_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mIsdealerVisitDone = "Y";
                ll_reSchedule_no.setBackgroundColor(Color.GRAY);
                ll_reSchedule_yes.setBackgroundResource(R.drawable.lets_go);

                // The toast text is picked from the lead's current follow-up. The field is set
                // back to -1 afterwards so a stale value is not reused.
                resheduleCancelIdForToast = leadDetails.get_fallowUp();
                if (resheduleCancelIdForToast == Constants.CALLBACK) {
                    String mDate = Utility.getScheduledDateInAmPmFormat(leadDetails.get_scheduleDate());
                    Utility.showToastMessage(getActivity(), getResources().getString(R.string.ok_customer_will_call_you_on) + mDate);
                } else if (resheduleCancelIdForToast == Constants.HOME_VISIT) {
                    String mDate = Utility.getScheduledDateInAmPmFormat(leadDetails.get_scheduleDate());
                    Utility.showToastMessage(getActivity(), getResources().getString(R.string.ok_you_have_to_visit_customer_on) + mDate);
                } else if (resheduleCancelIdForToast == Constants.DEALERSHIP_VISIT) {
                    String mDate = Utility.getScheduledDateInAmPmFormat(leadDetails.get_scheduleDate());
                    Utility.showToastMessage(getActivity(), getResources().getString(R.string.ok_customer_will_visit_you_on) + mDate);
                } else if (resheduleCancelIdForToast == Constants.TEST_DRIVE_SCHEDULED) {
                    String mDate = Utility.getScheduledDateInAmPmFormat(leadDetails.get_scheduleDate());
                    Utility.showToastMessage(getActivity(), getResources().getString(R.string.ok_test_drive_needs_to_be_done_on) + mDate);
                }

                resheduleCancelIdForToast = -1;

                dialog_reSchedule_yn.dismiss();
            }

        });

        ll_reSchedule_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ll_reSchedule_no.setBackgroundResource(R.drawable.lets_go);
                ll_reSchedule_yes.setBackgroundColor(Color.GRAY);

                // Follow-up 15 is looked up with "Y". The visit follow-ups and 0 use "N" with the
                // status. Everything else passes the follow-up as the status.
                if (leadDetails.get_fallowUp() == Constants.CALLBACK) {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(), "Y");
                } else if (leadDetails.get_fallowUp() == 0 || leadDetails.get_fallowUp() == Constants.HOME_VISIT || leadDetails.get_fallowUp() == Constants.DEALERSHIP_VISIT) {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(), "N");
                } else {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(), 0,"N");
                    // When the shared preference "isEnableSpocView" is "true", every "$6" token is
                    // removed from the order string before the status dialog sees it.
                    if (Utility.getSharedPrefStringData(getActivity(), "isEnableSpocView").trim().equalsIgnoreCase("true")) {
                        if (followUpStatusOrder != null && followUpStatusOrder.length() > 0) {
                            followUpStatusOrder = followUpStatusOrder.trim().replace("$6", "");
                        }
                    }
                }
                showLeadUpdateStatusDialog(followUpStatusOrder);

                dialog_reSchedule_yn.dismiss();
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_reSchedule_yn.dismiss();
                // Closing with the back arrow is logged as "50", and no status dialog opens.
                featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }

            }

        });

        dialog_reSchedule_yn.show();

    }

    /**
     * Warns that the schedule already held under currentStatusForWarningMsg will be cancelled. On
     * "yes" it routes to the matching proceed method for toBeScheduledStatus.
     */
    private void ReScheduleWarningDialog(final int currentStatusForWarningMsg, String scheduledDate, final int toBeScheduledStatus, final String dateAndTime,
                                         final String comment, final String testDriveAddress) {
        dialog_reSchedule_warning_yn = new Dialog(getActivity());
        dialog_reSchedule_warning_yn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_reSchedule_warning_yn.setContentView(R.layout.dialog_reschedule_warning_yes_no);
        dialog_reSchedule_warning_yn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The animation is set before show() so it applies on the first appearance.
        dialog_reSchedule_warning_yn.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        // Existing window attributes are copied first, so only the size changes: full width and
        // content height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog_reSchedule_warning_yn.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        ImageView img_back = (ImageView) dialog_reSchedule_warning_yn
                .findViewById(R.id.img_back);
        TextView rescheduleTitle = (TextView) dialog_reSchedule_warning_yn.findViewById(R.id.rescheduleTitle);
        final LinearLayout ll_reSchedule_yes = (LinearLayout) dialog_reSchedule_warning_yn.findViewById(R.id.cb_yes);
        final LinearLayout ll_reSchedule_no = (LinearLayout) dialog_reSchedule_warning_yn.findViewById(R.id.cb_no);
        // For statuses other than 15, 104, 105, 5 and 17, the title keeps the layout's own text.
        if (currentStatusForWarningMsg == Constants.CALLBACK) {

            rescheduleTitle.setText(getResources().getString(R.string.callback_scheduled) + scheduledDate
                    + getResources().getString(R.string.this_will_be_cancelled));
        } else if (currentStatusForWarningMsg == Constants.HOME_VISIT) {
            rescheduleTitle.setText(getResources().getString(R.string.homevisit_scheduled) + scheduledDate
                    + getResources().getString(R.string.this_will_be_cancelled));
        } else if (currentStatusForWarningMsg == Constants.DEALERSHIP_VISIT) {
            rescheduleTitle.setText(getResources().getString(R.string.dealershipvisit_scheduled) + scheduledDate
                    + getResources().getString(R.string.this_will_be_cancelled));
        } else if (currentStatusForWarningMsg == Constants.TEST_DRIVE_SCHEDULED) {
            rescheduleTitle.setText(getResources().getString(R.string.testdrive_scheduled) + scheduledDate
                    + getResources().getString(R.string.this_will_be_cancelled));
        } else if (currentStatusForWarningMsg == Constants.BOOKING_REQUEST) {
            rescheduleTitle.setText(getResources().getString(R.string.bookingrequest_scheduled) + scheduledDate
                    + getResources().getString(R.string.this_will_be_cancelled));
        }

        ll_reSchedule_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is set only when the user confirms the reschedule.
                mIsdealerVisitDone = "Y";
                ll_reSchedule_no.setBackgroundColor(Color.GRAY);
                ll_reSchedule_yes.setBackgroundResource(R.drawable.lets_go);
                // Statuses other than 15, 104, 105 and 5 only dismiss the dialog here.
                if (toBeScheduledStatus == Constants.CALLBACK) {
                    proceedToCallBack(dateAndTime, comment);
                } else if (toBeScheduledStatus == Constants.HOME_VISIT) {
                    proceedToHomeVisit(dateAndTime);
                } else if (toBeScheduledStatus == Constants.DEALERSHIP_VISIT) {
                    proceedToDealerShipVisit(dateAndTime, comment);
                } else if (toBeScheduledStatus == Constants.TEST_DRIVE_SCHEDULED) {
                    // A test drive goes through the Crux path only when Crux is enabled and no
                    // preferred slot was picked.
                    if (isCruxTDEnabled && !isCruxTDPreferredSlotTimeSelected) {
                        proceedToTestDriveForCrux(dateAndTime, comment, testDriveAddress);
                    } else {
                        proceedToTestDrive(dateAndTime, comment, testDriveAddress);
                    }
                }
                // Every exit from the dialog clears the preferred-slot flag, so the next test
                // drive starts without one.
                isCruxTDPreferredSlotTimeSelected = false;
                dialog_reSchedule_warning_yn.dismiss();
            }
        });

        ll_reSchedule_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_reSchedule_no.setBackgroundResource(R.drawable.lets_go);
                ll_reSchedule_yes.setBackgroundColor(Color.GRAY);
                dialog_reSchedule_warning_yn.dismiss();
                isCruxTDPreferredSlotTimeSelected = false;
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_reSchedule_warning_yn.dismiss();
                // This analytics code is logged when the dialog is left without choosing.
                featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);
                // logging associated analytics
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(),
                            leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
                isCruxTDPreferredSlotTimeSelected = false;
            }
        });

        dialog_reSchedule_warning_yn.show();
    }

    /**
     * Order matters: the local update and history come first, then the reminder and reload, then
     * the server sync. A failed parse below therefore still leaves the local change saved.
     */
    private void proceedToCallBack(String DateAndTime, String comment) {
        getRescheduledWithoutCalling();
        try {

            // Location failures are swallowed so they cannot block the status update.
            myLocation.getLocation(context, this, Utility.getCurrentStatusStr(context, leadDetails.get_fallowUp()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean is_updated = false;

        // A lead already on call back, home visit, dealership visit or without a follow-up keeps its status and last schedule date
        if (leadDetails.get_fallowUp() == Constants.CALLBACK || leadDetails.get_fallowUp() == Constants.HOME_VISIT || leadDetails.get_fallowUp() == Constants.DEALERSHIP_VISIT || leadDetails.get_fallowUp() == 0) {
            // A lead already on call back, home visit or dealership visit, or with follow-up 0,
            // passes its status as the previous value and keeps its last schedule date. Other
            // leads pass their follow-up and their current schedule date.
            is_updated = db.Update_Lead_Status(leadDetails.get_id(), DateAndTime, leadDetails.get_status(), Constants.CALLBACK, leadDetails.get_lastScheduleDate(),
                    null, Utility.getDateTime(), null, null,
                    comment, null, Constants.IS_NEW, "y",
                    0,
                    mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
            // The history row is written whether or not the update succeeded; is_updated is passed
            // along.
            Utility.insertUpdatedLeadHistory(getActivity(),is_updated,leadDetails.get_id(), leadDetails.get_status(), Constants.CALLBACK, comment, mDealerName,
                    DateAndTime, leadDetails.get_lmsKey(), "y",mUpdatedStatusForCompleteOfFallowups);
        } else {
            is_updated = db.Update_Lead_Status(leadDetails.get_id(), DateAndTime, leadDetails.get_fallowUp(), Constants.CALLBACK, leadDetails.get_scheduleDate(),
                    null, Utility.getDateTime(), null, null,
                    comment, null, Constants.IS_NEW, "y",
                    0,
                    mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
            Utility.insertUpdatedLeadHistory(getActivity(),is_updated,leadDetails.get_id(), leadDetails.get_fallowUp(), Constants.CALLBACK, comment, mDealerName,
                    DateAndTime, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);

        }

        // This is set after the history insert, so that insert received the earlier value.
        mUpdatedStatusForCompleteOfFallowups = 13;//To Re-initiate after reschedule
        Calendar calCallBack = Calendar.getInstance();
        // Everything that needs the parsed time sits inside this try, so a bad date skips all of
        // it together.
        try {
            // DateAndTime must match the df_notification pattern. On ParseException there is no
            // reminder, reload, analytics or sync, but the database row and history are already
            // written.
            calCallBack.setTime(df_notification.parse(DateAndTime));

            //IMPLEMENTING CALL BACK REMINDERS
            Calendar callBackReminder = (Calendar) calCallBack.clone();
            String reminderMessage = getString(R.string.you_need_to_call) + leadDetails.get_name() + ", " + leadDetails.get_carModelInterestedIn() + getString(R.string.at) + Utility.getTime((Calendar) callBackReminder.clone());
            // The reminder is stored under status 15 for this lead.
            Utility.passHourlyAndScheduleCallBackDataToDatabase(getActivity(), leadDetails.get_id(), callBackReminder,reminderMessage,Constants.CALLBACK);
            // The lead details are reloaded so the screen shows the new call back.
            new LeadDetailsTask(leadDetails.get_id()).execute();

            // This analytics code is logged once a call back is saved.
            featureType = String.valueOf(Constants.AN_LD_UPDATE_COMPLETED);
            // logging associated analytics
            if (leadDetails != null) {
                Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(),
                        leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
            }

            // The sync runs only with a non-empty user id and a network connection. Otherwise the
            // change stays in the local database only.
            if (userId != null && userId.length() > 0 && Utility.isNetworkAvailable(getActivity())) {
                insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    private void showLeadUpdateStatusDialog(String statusCodes) {
        // When openBooking is set, the chooser is skipped and the booking flow (17) opens
        // directly. The flag is cleared so the next call shows the chooser again.
        if (!openBooking) {
            Log.d("Code Number ", statusCodes);
            openBooking = false;
            // Both lists are fields reused on every call. Clearing them stops codes from an
            // earlier call from piling up.
            leadSatus.clear();
            leadSatusForGrid.clear();
            String statusUpdateSaleFunnel = statusCodes;
            // If the fragment is detached, no dialog is shown and both lists stay empty.
            if (getActivity() != null) {
                dialogLeadUpdateStatus = new Dialog(getActivity());
                dialogLeadUpdateStatus.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogLeadUpdateStatus.setContentView(R.layout.dialog_lead_status_update);
                dialogLeadUpdateStatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogLeadUpdateStatus.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = dialogLeadUpdateStatus.getWindow();
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);

                mImgStatusIcon1 = (ImageView) dialogLeadUpdateStatus.findViewById(R.id.mImgStatusIcon1);
                mImgStatusIcon2 = (ImageView) dialogLeadUpdateStatus.findViewById(R.id.mImgStatusIcon2);
                mImgStatusIcon3 = (ImageView) dialogLeadUpdateStatus.findViewById(R.id.mImgStatusIcon3);

                mTxtStatusName1 = (TextView) dialogLeadUpdateStatus.findViewById(R.id.mTxtStatusName1);
                mTxtStatusName2 = (TextView) dialogLeadUpdateStatus.findViewById(R.id.mTxtStatusName2);
                mTxtStatusName3 = (TextView) dialogLeadUpdateStatus.findViewById(R.id.mTxtStatusName3);

                mTxtStatusCompliment = (TextView) dialogLeadUpdateStatus.findViewById(R.id.mTxtStatusCompliment);
                GridView gridLeadStatus = (GridView) dialogLeadUpdateStatus
                        .findViewById(R.id.gridLeadStatus);
                final ImageView close = (ImageView) dialogLeadUpdateStatus
                        .findViewById(R.id.close);
                ImageView mImgCloseStatus = (ImageView) dialogLeadUpdateStatus
                        .findViewById(R.id.mImgCloseStatus);
                LinearLayout mLlyMore = (LinearLayout) dialogLeadUpdateStatus
                        .findViewById(R.id.mLlyMore);
                final LinearLayout mLlySubStatus = (LinearLayout) dialogLeadUpdateStatus
                        .findViewById(R.id.mLlySubStatus);

                TextView statusUpdateHeaderMessage = (TextView) dialogLeadUpdateStatus
                        .findViewById(R.id.statusUpdateHeaderMessage);
                statusUpdateHeaderMessage.setText(mDialogSatatusGridHeaderMessage);
                ImageView tickMarkYes = (ImageView) dialogLeadUpdateStatus
                        .findViewById(R.id.tickMarkYes);
                tickMarkYes.setVisibility(View.GONE);

                // The tick is shown only when the header text equals one of these completion
                // strings. The match is on the localized text, so changing those strings changes
                // this check.
                if (mDialogSatatusGridHeaderMessage.equals(getString(R.string.home_visit_complete)) ||
                        mDialogSatatusGridHeaderMessage.equals(getString(R.string.call_complete)) ||
                        mDialogSatatusGridHeaderMessage.equals(getString(R.string.dealership_visit_complete)) ||
                        mDialogSatatusGridHeaderMessage.equals(getString(R.string.test_drive_complete)) ||
                        mDialogSatatusGridHeaderMessage.equals(getString(R.string.customer_interested))) {
                    tickMarkYes.setVisibility(View.VISIBLE);
                }

                String[] array1;
                // A blank or whitespace-only code string falls back to the database default list.
                // statusCodes must not be null, because trim() is called on it.
                if (statusUpdateSaleFunnel.trim().length() == 0) {
                    statusUpdateSaleFunnel = db.getStatusUpdateNew(1, 0, "Y");
                }

                // The code string is split on a literal '$' (escaped because split takes a regex).
                // For example, "15$104$5$17" gives ["15","104","5","17"]. Trailing empty pieces
                // are dropped, and blank pieces are skipped below.
                array1 = statusUpdateSaleFunnel.split("\\$");


                // while proforma or VIN is pending, status codes are hidden or swapped
                if (Utility.flavorStatusWithVinPermissionStatus(getActivity())) {
                    try {
                        int[] vinArray = db.isProformaOrVinPending(leadDetails.get_lmsKey());
                        // The code list is rewritten unless both entries of the returned array are
                        // 2.
                        if (vinArray[0] != 2 || vinArray[1] != 2) {
                            List<String> codeList = new LinkedList<String>(Arrays.asList(array1));
                            for (int i = 0; i < codeList.size(); i++) {
                                // For follow-up 8, 120 or 121, code 17 (booking tile) is swapped
                                // for 84 (booking-cancelled tile). For any other follow-up, code
                                // 77 (retail tile) is taken out.
                                if (leadDetails.get_fallowUp() == 8
                                        || leadDetails.get_fallowUp() == Constants.VIN_REQUEST_STATUS
                                        || leadDetails.get_fallowUp() == Constants.VIN_ALLOT_STATUS) {
                                    if (codeList.get(i).equals("17")) {
                                        codeList.set(i, "84");
                                    }
                                } else {
                                    if (codeList.get(i).equals("77")) {
                                        codeList.remove(i);
                                    }
                                }
                            }

                            array1 = codeList.toArray(new String[codeList.size()]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Entries here drive setImage with their index i. The fixed icon listeners below
                // read grid positions 0, 1 and 2.
                for (int i = 0; i < array1.length; i++) {
                    if (array1[i].trim().length() > 0) {
                        leadSatusForGrid.add(array1[i].trim());
                        // The switch reads leadSatusForGrid at index i, so it matches array1[i]
                        // only while no earlier entry was blank. The same i is passed to setImage
                        // as the slot.
                        switch (Integer.parseInt(leadSatusForGrid.get(i))) {

                            case Constants.PQ_REQUESTED:
                            case Constants.PQ_SENT:
                            case 98:
                                setImage(R.drawable.cream_bg, R.drawable.new_send_price_quote, getString(R.string.price_quote), i, "");
                                break;

                            case Constants.CALLBACK:
                                setImage(R.drawable.cream_bg, R.drawable.new_callback, getString(R.string.Callback), i,
                                        getString(R.string.ScheduleCallback));
                                break;

                            case Constants.DEALERSHIP_VISIT:
                                setImage(R.drawable.cream_bg, R.drawable.new_dealership_visit, getString(R.string.Dealer_Visit), i,
                                        getString(R.string.interacting_f2f_is_much_more_effective_ask_customer_to_visit_dealership));
                                break;

                            case Constants.HOME_VISIT:
                                setImage(R.drawable.cream_bg, R.drawable.new_home_visit, getString(R.string.HomeVisit), i,
                                        getString(R.string.do_you_need_to_visit_customer));

                                break;

                            case Constants.BOOKING_REQUEST:
                                setImage(R.drawable.cream_bg, R.drawable.new_booking_request, getString(R.string.Booking), i,
                                        getString(R.string.booking_requested));
                                break;

                            case Constants.BOOKED:
                            case Constants.BOOKING_ATTRIBUTION:
                                setImage(R.drawable.cream_bg, R.drawable.new_booking_complete, getString(R.string.booked), i, "");
                                break;

                            case Constants.TEST_DRIVE_REQUESTED:
                            case Constants.TEST_DRIVE_SCHEDULED:
                                setImage(R.drawable.cream_bg, R.drawable.new_schedule_test_drive, getString(R.string.Test_Drive), i,
                                        getString(R.string.test_drive_helps_customer_make_decision_faster));
                                break;

                            case Constants.TEST_DRIVE_COMPLETED:
                                setImage(R.drawable.cream_bg, R.drawable.new_schedule_test_drive, getString(R.string.Test_Drive_Complete), i,
                                        getString(R.string.test_drive_helps_customer_make_decision_faster));
                                break;

                            case Constants.RETAIL:
                            case Constants.RETAIL_ATTRIBUTION:
                                setImage(R.drawable.cream_bg, R.drawable.new_retailed, getString(R.string.Retail), i,
                                        getString(R.string.congratulations_retailed));
                                break;

                            case Constants.LOST_PURCHASE:
                            case Constants.LOST_NOT_PURCHASE:
                            case Constants.LOST_OTHERS:
                            case Constants.LOST_TO_CODEALER:
                                setImage(R.drawable.cream_bg, R.drawable.new_lost_purchase, getString(R.string.lost), i, "");
                                break;

                            case Constants.PROFORMA_INVOICE:
                                setImage(R.drawable.cream_bg, R.drawable.new_send_proforma_invoice, getString(R.string.proforma), i,
                                        getString(R.string.send_proforma_invoice_to_customer));
                                break;

                            case Constants.BOOKING_CANCELLED:
                                setImage(R.drawable.cream_bg, R.drawable.new_lost_purchase, getString(R.string.booking_cancelled), i, "");
                                break;

                            default:
                                break;
                        }
                    }
                }

                mImgStatusIcon1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (leadSatusForGrid.size() > 0) {
                            showLeadUpdateStatusFlowDialog(Integer.parseInt(leadSatusForGrid.get(0)));
                        }
                        dialogLeadUpdateStatus.dismiss();
                    }
                });

                mImgStatusIcon2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (leadSatusForGrid.size() > 0) {
                            showLeadUpdateStatusFlowDialog(Integer.parseInt(leadSatusForGrid.get(1)));
                        }
                        dialogLeadUpdateStatus.dismiss();
                    }
                });

                mImgStatusIcon3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (leadSatusForGrid.size() > 0) {
                            showLeadUpdateStatusFlowDialog(Integer.parseInt(leadSatusForGrid.get(2)));
                        }
                        dialogLeadUpdateStatus.dismiss();
                    }
                });


                // Codes from index 3 on feed the "More" grid, so the first three stay on the fixed
                // icons. For example, "1$15$105$5$17" puts 5 and 17 in the grid.
                for (int i = 3; i < array1.length; i++) {
                    if (array1[i].trim().length() > 0) {
                        leadSatus.add(array1[i].trim());
                    }
                }


                gridLeadStatus.setAdapter(new LeadStatusUpdateAdapter(getActivity(), leadSatus, leadDetails.get_id(),
                        leadDetails.get_lmsKey()));
                gridLeadStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        showLeadUpdateStatusFlowDialog(Integer.parseInt(leadSatus.get(position)));
                        dialogLeadUpdateStatus.dismiss();
                    }
                });

                close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialogLeadUpdateStatus.dismiss();
                        featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);
                        // logging associated analytics
                        if (leadDetails != null) {
                            Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(),
                                    leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                        }
                    }
                });
                mLlyMore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        mLlySubStatus.setVisibility(View.VISIBLE);
                    }
                });
                mImgCloseStatus.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        mLlySubStatus.setVisibility(View.GONE);
                    }
                });

                dialogLeadUpdateStatus.show();
            }

        } else {
            openBooking = false;
            showLeadUpdateStatusFlowDialog(Constants.BOOKING_REQUEST);
        }
    }
    /**
     * Static, so the value outlives this fragment instance. It is written only after a successful
     * online navigation to the price quote, never on the offline branch.
     */
    private static int leadIdToBookCarFromPerforma = 0;


    /**
     * This function opens the next step of the lead flow (such as Dealer Visit,
     * TestDrive, homeVisit or the price quote) for the given status.
     *
     * @param status next follow up status of the card
     */
    private void showLeadUpdateStatusFlowDialog(int status) {
        // Statuses 1, 2, 98 and 333 run the same price quote flow. Any status not listed falls to
        // default and does nothing.
        switch (status) {
            case Constants.PQ_REQUESTED:
            case Constants.PQ_SENT:
            case 98:
                if (Utility.isNetworkAvailable(getActivity())) {
                    car_model = leadDetails.get_carModelInterestedIn();

                    Bundle LeadFrg = new Bundle();
                    LeadFrg.putString("modelName", car_model);
                    LeadFrg.putString("modelLinkRewrite", leadDetails.get_carModelInterestedIn_LinkRewrite());
                    LeadFrg.putString("from", "LeadsDetailsFragment");
                    LeadFrg.putInt("LeadId", leadDetails.get_id());
                    LeadFrg.putString("LeadName", leadDetails.get_name());
                    LeadFrg.putInt("currentStatus", leadDetails.get_status());
                    LeadFrg.putInt("nextStatus", leadDetails.get_fallowUp());
                    LeadFrg.putString("nextScheduledDate", leadDetails.get_scheduleDate());
                    LeadFrg.putString("lastScheduledDate", leadDetails.get_lastScheduleDate());
                    // The email is looked up by the leadId field, not by leadDetails, so that
                    // field must point at the same lead before this flow runs.
                    LeadFrg.putString("EmailId", db.getEmail(leadId));
                    LeadFrg.putInt("updatedStatusForFollowupsComplete", mUpdatedStatusForCompleteOfFallowups);
                    LeadFrg.putInt("lmsKey", leadDetails.get_lmsKey());

                    String modelImageUrl = new ModelDataSource(getActivity())
                            .getModelImageByModelBrand(car_model, leadDetails.getBrandName());
                    // Bundle keys overwrite earlier entries, so these repeat the values put above
                    // and only imageUrl is new; if a pair ever differs, this later put wins.
                    LeadFrg.putString("from", "LeadsDetailsFragment");
                    LeadFrg.putString("imageUrl", modelImageUrl);
                    LeadFrg.putString("modelName", car_model);
                    LeadFrg.putString("modelLinkRewrite", leadDetails.get_carModelInterestedIn_LinkRewrite());
                    Utility.navigateFragment(new PriceQuoteFrgament(), "PriceQuoteFrgament", LeadFrg, getActivity());
                    leadIdToBookCarFromPerforma = leadDetails.get_id();
                } else {
                    // Offline, the price quote screen is not opened and
                    // leadIdToBookCarFromPerforma is left as it was.
                    Utility.showSettingDialog(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg),
                            Utility.getResourcesString(getActivity(), R.string.no_internet_title), 1).show();
                }

                break;
            case Constants.CALLBACK:
                callBackDialog(leadDetails.get_status());
                break;
            case Constants.DEALERSHIP_VISIT:
                dealerVisitDialog(leadDetails.get_status());
                break;
            case Constants.HOME_VISIT:
                homeVisitDialogToScheduleDate(leadDetails.get_status());
                break;
            case Constants.BOOKED:
            case Constants.BOOKING_ATTRIBUTION:
            case Constants.BOOKING_REQUEST:
                // 8 sends a booking request marked "Done"; 76 and 17 only fetch the current
                // booking status.
                if (status == Constants.BOOKED)
                    bookingRequest(leadDetails.get_status(), "Done");
                else
                    getBookingStatus();
                break;
            case Constants.TEST_DRIVE_REQUESTED:
            case Constants.TEST_DRIVE_SCHEDULED:
                // With the test drive slot feature enabled, statuses 4, 5 and 6 all go to slot
                // availability instead of the local test drive flow.
                if (isCruxTDEnabled)
                    getSlotAvailabilityForModel();
                else
                    scheduleTestDrive(leadDetails.get_status());
                break;
            case Constants.TEST_DRIVE_COMPLETED:
                if (isCruxTDEnabled)
                    getSlotAvailabilityForModel();
                else {
                    testDriveCmpletedStatusYes();
                    Utility.showToastMessage(getActivity(), "TDC");
                }
                break;

            case Constants.RETAIL:
            case Constants.RETAIL_ATTRIBUTION:
                retail(leadDetails.get_status());
                break;

            case Constants.LOST_PURCHASE:
            case Constants.LOST_NOT_PURCHASE:
            case Constants.LOST_OTHERS:
            case Constants.BOOKING_CANCELLED:
            case Constants.LOST_TO_CODEALER:
                markLost(leadDetails.get_status());
                break;
            case Constants.PROFORMA_INVOICE:
                if (Utility.isNetworkAvailable(getActivity())) {
                    car_model = leadDetails.get_carModelInterestedIn();

                    Bundle bundle = new Bundle();
                    bundle.putString("modelName", car_model);
                    bundle.putString("modelLinkRewrite", leadDetails.get_carModelInterestedIn_LinkRewrite());
                    bundle.putString("from", "LeadsDetailsFragment");
                    bundle.putInt("LeadId", leadDetails.get_id());
                    bundle.putString("LeadName", leadDetails.get_name());
                    bundle.putInt("currentStatus", leadDetails.get_status());
                    bundle.putInt("nextStatus", leadDetails.get_fallowUp());
                    bundle.putString("nextScheduledDate", leadDetails.get_scheduleDate());
                    bundle.putString("lastScheduledDate", leadDetails.get_lastScheduleDate());
                    bundle.putString("EmailId", db.getEmail(leadId));
                    bundle.putInt("updatedStatusForFollowupsComplete", mUpdatedStatusForCompleteOfFallowups);
                    bundle.putInt("lmsKey", leadDetails.get_lmsKey());

                    String modelImageUrl = new ModelDataSource(getActivity())
                            .getModelImageByModelBrand(car_model, leadDetails.getBrandName());
                    bundle.putString("from", "LeadsDetailsFragment");
                    bundle.putString("imageUrl", modelImageUrl);
                    bundle.putString("modelName", car_model);
                    bundle.putString("modelLinkRewrite", leadDetails.get_carModelInterestedIn_LinkRewrite());
                    Utility.navigateFragment(new PriceQuoteFrgament(), "PriceQuoteFrgament", bundle, getActivity());
                    leadIdToBookCarFromPerforma = leadDetails.get_id();
                } else {
                    Utility.showSettingDialog(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg),
                            Utility.getResourcesString(getActivity(), R.string.no_internet_title), 1).show();
                }

                break;

            default:
                break;
        }
    }


    /**
     * Any id other than 15, 104 or 105, including unexpected ones, opens the test drive status
     * dialog.
     */
    private void displayConfirmationDialog(final int id) {
        if (id == Constants.CALLBACK) {
            getCallBackStatus();
        } else if (id == Constants.HOME_VISIT) {
            getHomeVisitStatus();
        } else if (id == Constants.DEALERSHIP_VISIT) {
            getDealerVisitStatus();
        } else {
            getTestDriveStatus();
        }
    }


    /*This method fires the analytics event for a new lead that is rescheduled without a call*/
    private void getRescheduledWithoutCalling() {

        String call_status = db.getCallDataForAnalytics(
                leadDetails.get_id());
        // leadDetails and both flags must be non-null here, because the null check further down
        // comes after these calls. The comparisons ignore case.
        if (leadDetails.get_isAppLead().equalsIgnoreCase("false")
                && leadDetails.get_new().equalsIgnoreCase("true")) {
            // A null call status counts as no call. The event fires only when neither "call
            // connected" nor "call not connected" was recorded.
            if (call_status == null || (!(call_status.equalsIgnoreCase("call not connected"))
                    && !(call_status.equalsIgnoreCase("call connected")))) {
                featureType = String.valueOf(Constants.AN_RE_SCHEDULED_WITH_OUT_CALLING_ID);//Rescheduled without calling
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(),
                            leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
                Utility.showLog("call ID:", "CALL ID:" + featureType);

            }
        }
    }

    /*This method will get the Status from user after a home visit call*/
    private void getHomeVisitStatus() {
        dialog_homevisit = new Dialog(getActivity());
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        dialog_homevisit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_homevisit.setContentView(R.layout.dialog_homevisitdone);
        dialog_homevisit.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // The animation is set before the attributes are copied below, so the copy carries it into
        // the full-width layout.
        dialog_homevisit.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        // Copying the current attributes and then overriding only width and height keeps the
        // background and animation set above. The dialog spans the screen width and is as tall as
        // its content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog_homevisit.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        ImageView back = (ImageView) dialog_homevisit
                .findViewById(R.id.img_back);
        final LinearLayout homeVisitYes = (LinearLayout) dialog_homevisit
                .findViewById(R.id.homeVisitYes);
        final LinearLayout homeVisitNo = (LinearLayout) dialog_homevisit
                .findViewById(R.id.homeVisitNo);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog_homevisit.dismiss();
                featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);//Homevisit Dialog window Cross Click Action
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(),
                            leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }

            }
        });

        homeVisitYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                homeVisitYes.setBackgroundResource(R.drawable.lets_go);
                homeVisitNo.setBackgroundColor(Color.GRAY);
                // 111 marks a completed follow-up and 112 a not-done one. 104 and 111 are the
                // previous and follow-up statuses used for offline display.
                mUpdatedStatusForCompleteOfFallowups = 111;
                mPreviousStatusForCompleteToDisplayInOffLine = Constants.HOME_VISIT;
                mFollowUpStatusForCompleteToDisplayInOffLine = 111;
                mIsHomeVisitDone = "Y";
                mDialogSatatusGridHeaderMessage = getResources().getString(R.string.home_visit_complete);

                // When the pending follow-up is none (0) or a call, home or dealer visit (15, 104,
                // 105), the lookup is keyed on the current status. Otherwise it is keyed on the
                // follow-up and the completion code.
                if (leadDetails.get_fallowUp() == 0
                        || leadDetails.get_fallowUp() == Constants.CALLBACK
                        || leadDetails.get_fallowUp() == Constants.HOME_VISIT
                        || leadDetails.get_fallowUp() == Constants.DEALERSHIP_VISIT) {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(),
                            leadDetails.get_fallowUp(), "Y");
                } else {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(),
                            mFollowUpStatusForCompleteToDisplayInOffLine, "Y");

                }
                // The result of the status lookup may be null. It is passed on as is.
                showLeadUpdateStatusDialog(followUpStatusOrder);

                // Only the Yes path reloads the lead; the No path shows the status dialog without
                // refreshing it.
                new LeadDetailsTask(leadDetails.get_id()).execute();
                dialog_homevisit.dismiss();

                featureType = String.valueOf(Constants.AN_LD_UPDATE_COMPLETED);//Homevisit Dialog window Yes Click Action
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(),
                            leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }

            }
        });

        homeVisitNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The No path leaves the offline display fields unchanged, so they keep whatever
                // an earlier Yes click set.
                mIsHomeVisitDone = "N";
                mDialogSatatusGridHeaderMessage = getResources().getString(R.string.reschedule_home_visit);
                mUpdatedStatusForCompleteOfFallowups = 112;
                homeVisitYes.setBackgroundColor(Color.GRAY);
                homeVisitNo.setBackgroundResource(R.drawable.lets_go);
                if (leadDetails.get_fallowUp() == 0
                        || leadDetails.get_fallowUp() == Constants.CALLBACK
                        || leadDetails.get_fallowUp() == Constants.HOME_VISIT
                        || leadDetails.get_fallowUp() == Constants.DEALERSHIP_VISIT) {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(),
                            leadDetails.get_fallowUp(), "N");
                } else {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(),
                            mUpdatedStatusForCompleteOfFallowups, "N");
                }

                showLeadUpdateStatusDialog(followUpStatusOrder);
                dialog_homevisit.dismiss();
            }
        });

        dialog_homevisit.show();
    }

    private void getCallBackStatus() {
        dialog_callBack_yn = new Dialog(getActivity());
        dialog_callBack_yn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_callBack_yn.setContentView(R.layout.dialog_callback_yes_no);
        dialog_callBack_yn.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog_callBack_yn.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog_callBack_yn.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        ImageView back = (ImageView) dialog_callBack_yn
                .findViewById(R.id.img_back);
        final LinearLayout ll_callBack_yes, ll_callBack_no;
        ll_callBack_yes = (LinearLayout) dialog_callBack_yn
                .findViewById(R.id.cb_yes);
        ll_callBack_no = (LinearLayout) dialog_callBack_yn
                .findViewById(R.id.cb_no);

        ll_callBack_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mIsCallBackDone = "Y";
                mDialogSatatusGridHeaderMessage = getResources().getString(R.string.call_complete);
                mUpdatedStatusForCompleteOfFallowups = 111;
                mPreviousStatusForCompleteToDisplayInOffLine = Constants.CALLBACK;
                mFollowUpStatusForCompleteToDisplayInOffLine = 111;
                ll_callBack_no.setBackgroundColor(Color.GRAY);
                ll_callBack_yes.setBackgroundResource(R.drawable.lets_go);
                if (leadDetails.get_fallowUp() == 0
                        || leadDetails.get_fallowUp() == Constants.CALLBACK
                        || leadDetails.get_fallowUp() == Constants.HOME_VISIT
                        || leadDetails.get_fallowUp() == Constants.DEALERSHIP_VISIT) {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(),
                            leadDetails.get_fallowUp(), "Y");
                } else {
                    // Unlike the home visit branch, which passes 111 here, a completed call passes
                    // 0 as the follow-up to the status lookup.
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(),
                            0, "Y");
                }

                showLeadUpdateStatusDialog(followUpStatusOrder);
                // The callback Yes action reuses feature code 49 from the home visit Yes action.
                // The No click sends no analytics event.
                featureType = String.valueOf(Constants.AN_LD_UPDATE_COMPLETED);//Callback Dialog window Yes Click Action
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(),
                            leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
                dialog_callBack_yn.dismiss();
            }
        });
        ll_callBack_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ll_callBack_no.setBackgroundResource(R.drawable.lets_go);
                ll_callBack_yes.setBackgroundColor(Color.GRAY);
                mIsCallBackDone = "N";
                mDialogSatatusGridHeaderMessage = getResources().getString(R.string.call_not_done);
                mUpdatedStatusForCompleteOfFallowups = 112;

                if (leadDetails.get_fallowUp() == 0
                        || leadDetails.get_fallowUp() == Constants.CALLBACK
                        || leadDetails.get_fallowUp() == Constants.HOME_VISIT
                        || leadDetails.get_fallowUp() == Constants.DEALERSHIP_VISIT) {
                    // A call that was not done still uses the "Y" lookup, except when the current
                    // status is 5.
                    if (leadDetails.get_status() == Constants.TEST_DRIVE_SCHEDULED) {
                        followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(),
                                leadDetails.get_fallowUp(), "N");
                    } else {
                        followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(),
                                leadDetails.get_fallowUp(), "Y");
                    }
                } else if (leadDetails.get_status() == Constants.TEST_DRIVE_SCHEDULED) {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(),
                            mUpdatedStatusForCompleteOfFallowups, "N");
                } else {
                    followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(),
                            mUpdatedStatusForCompleteOfFallowups, "Y");
                }
                showLeadUpdateStatusDialog(followUpStatusOrder);
                dialog_callBack_yn.dismiss();
            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog_callBack_yn.dismiss();
                featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);//Callback Dialog window Cross Click Action
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(),
                            leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }

            }
        });

        dialog_callBack_yn.show();
    }

	/**
	 * Shows popup for button(yes,no)
	 */
	private void getDealerVisitStatus() {
		// Without an attached activity no dialog can be built, so nothing is shown.
		if (getActivity() != null) {
			dialog_dealerVisit_yn = new Dialog(getActivity());
			dialog_dealerVisit_yn.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_dealerVisit_yn.setContentView(R.layout.dialog_dealervisit_yes_no);
			dialog_dealerVisit_yn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog_dealerVisit_yn.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
			// Copying the current window attributes first keeps the animation set above; only
			// width and height are then overridden.
			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
			Window window = dialog_dealerVisit_yn.getWindow();
			layoutParams.copyFrom(window.getAttributes());
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(layoutParams);

			ImageView backImage = (ImageView) dialog_dealerVisit_yn.findViewById(R.id.img_back);
			final LinearLayout ll_dealerVisist_yes = (LinearLayout) dialog_dealerVisit_yn.findViewById(R.id.cb_yes);
			final LinearLayout ll_dealerVisist_no = (LinearLayout) dialog_dealerVisit_yn.findViewById(R.id.cb_no);

			ll_dealerVisist_yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mDialogSatatusGridHeaderMessage = getResources().getString(R.string.dealership_visit_complete);
					// These values stay in the fields after the dialog closes. Update_Lead_Status
					// in testDriveCmpletedStatusYes receives them if it runs later.
					mUpdatedStatusForCompleteOfFallowups = 111;
					mPreviousStatusForCompleteToDisplayInOffLine = Constants.DEALERSHIP_VISIT;
					mFollowUpStatusForCompleteToDisplayInOffLine = 111;
					mIsdealerVisitDone = "Y";
					ll_dealerVisist_no.setBackgroundColor(Color.GRAY);
					ll_dealerVisist_yes.setBackgroundResource(R.drawable.lets_go);
					// When the follow-up is 0, 15, 104 or 105, the lookup uses the lead's status
					// and follow-up. Otherwise it uses the follow-up and the chosen new status.
					// The third argument carries this dialog's answer.
					if(leadDetails.get_fallowUp() != 0 && leadDetails.get_fallowUp() != Constants.CALLBACK && leadDetails.get_fallowUp() != Constants.HOME_VISIT && leadDetails.get_fallowUp() != Constants.DEALERSHIP_VISIT){
						followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(), mUpdatedStatusForCompleteOfFallowups, "Y");
					}else{
						followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(),"Y");
					}

					// The next-status dialog opens before analytics and the refresh task start,
					// and before this dialog is dismissed.
					showLeadUpdateStatusDialog(followUpStatusOrder);
					featureType = String.valueOf(Constants.AN_LD_UPDATE_COMPLETED);
					if (leadDetails != null) {
						Utility.analyticsForLMS(getActivity(), featureType , leadDetails.get_status() , leadDetails.get_fallowUp(),leadDetails.get_fallowUp(),leadDetails.get_lmsKey());
					}
					new LeadDetailsTask(leadDetails.get_id()).execute();
					dialog_dealerVisit_yn.dismiss();
				}
			});

			ll_dealerVisist_no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ll_dealerVisist_no.setBackgroundResource(R.drawable.lets_go);
					ll_dealerVisist_yes.setBackgroundColor(Color.GRAY);
					mIsdealerVisitDone = "N";
					mDialogSatatusGridHeaderMessage = getResources().getString(R.string.reschedule_dealership_visit);
					mUpdatedStatusForCompleteOfFallowups = 112;

					// Same split as the Yes branch, with 112 as the chosen status and "N" as the
					// answer.
					if(leadDetails.get_fallowUp() != 0 && leadDetails.get_fallowUp() != Constants.CALLBACK && leadDetails.get_fallowUp() != Constants.HOME_VISIT && leadDetails.get_fallowUp() != Constants.DEALERSHIP_VISIT){
						followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(), mUpdatedStatusForCompleteOfFallowups, "N");
					}else{
						followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(),"N");
					}
					showLeadUpdateStatusDialog(followUpStatusOrder);
					dialog_dealerVisit_yn.dismiss();
				}
			});

			backImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog_dealerVisit_yn.dismiss();
					featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);
					if (leadDetails != null) {
						Utility.analyticsForLMS(getActivity(), featureType , leadDetails.get_status() , leadDetails.get_fallowUp(),leadDetails.get_fallowUp(),leadDetails.get_lmsKey());
					}
				}
			});
			dialog_dealerVisit_yn.show();
		}
	}

	/**
	 * popup for Test Drive yes or no.
	 */
	private void getTestDriveStatus() {
		featureType = "28";
		if (leadDetails != null) {
			Utility.analyticsForLMS(getActivity(), featureType , leadDetails.get_status() , leadDetails.get_fallowUp(),leadDetails.get_fallowUp(),leadDetails.get_lmsKey());
		}

		dialog_test_drive_yn = new Dialog(getActivity());
		dialog_test_drive_yn.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_test_drive_yn.setContentView(R.layout.dialog_test_drive_yes_no);
		dialog_test_drive_yn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog_test_drive_yn.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		Window window = dialog_test_drive_yn.getWindow();
		layoutParams.copyFrom(window.getAttributes());
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(layoutParams);

		ImageView backImage = (ImageView) dialog_test_drive_yn.findViewById(R.id.img_back);
		final LinearLayout ll_test_drive_yes = (LinearLayout) dialog_test_drive_yn.findViewById(R.id.td_yes);
		final LinearLayout ll_test_drive_no = (LinearLayout) dialog_test_drive_yn.findViewById(R.id.td_no);

		ll_test_drive_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_test_drive_no.setBackgroundColor(Color.GRAY);
				ll_test_drive_yes.setBackgroundResource(R.drawable.lets_go);
				testDriveCmpletedStatusYes();
				dialog_test_drive_yn.dismiss();
			}
		});

		ll_test_drive_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_test_drive_no.setBackgroundResource(R.drawable.lets_go);
				ll_test_drive_yes.setBackgroundColor(Color.GRAY);
				mDialogSatatusGridHeaderMessage = getResources().getString(R.string.reschedule_test_drive);
				if(leadDetails.get_fallowUp() != 0 && leadDetails.get_fallowUp() != Constants.CALLBACK && leadDetails.get_fallowUp() != Constants.HOME_VISIT && leadDetails.get_fallowUp() != Constants.DEALERSHIP_VISIT){
					// Only follow-up 5 passes "N" to the lookup. Every other follow-up in this
					// branch passes "Y".
					if(leadDetails.get_fallowUp() == Constants.TEST_DRIVE_SCHEDULED){
						followUpStatusOrder =  db.getStatusUpdateNew(leadDetails.get_fallowUp(), 0 , "N");
					}else{
						followUpStatusOrder =  db.getStatusUpdateNew(leadDetails.get_fallowUp(), 0 , "Y");
					}
				}else{
					followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(),"Y");
				}

				showLeadUpdateStatusDialog(followUpStatusOrder);
				dialog_test_drive_yn.dismiss();
			}
		});

		backImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_test_drive_yn.dismiss();
				featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);
				if (leadDetails != null) {
					Utility.analyticsForLMS(getActivity(), featureType , leadDetails.get_status() , leadDetails.get_fallowUp(),leadDetails.get_fallowUp(),leadDetails.get_lmsKey());
				}
				// Both date arrays are replaced with fresh 61-slot arrays, so any previously
				// picked dates are dropped.
				dates = new String[61];
				mRequiredDates = new String[61];
			}
		});
		dialog_test_drive_yn.show();
	}

	/**
	 * Records a completed test drive. The lead is written with follow-up 6, its history is logged,
	 * and the next-status dialog opens. A server sync is also attempted.
	 */
	private void testDriveCmpletedStatusYes() {
		// A failing location request is only printed, so the status update below still runs.
		try {
			myLocation.getLocation(context, this, Utility.getCurrentStatusStr(context, leadDetails.get_fallowUp()));
		}catch (Exception e){
			e.printStackTrace();
		}
		mDialogSatatusGridHeaderMessage = getResources().getString(R.string.test_drive_complete);
		// Follow-ups 15, 104 and 105 write the lead's status and last schedule date. Any other
		// value, including 0, writes the follow-up and schedule date instead.
		if(leadDetails.get_fallowUp() == Constants.CALLBACK || leadDetails.get_fallowUp() == Constants.HOME_VISIT ||  leadDetails.get_fallowUp() == Constants.DEALERSHIP_VISIT){
			db.Update_Lead_Status(leadDetails.get_id(),
					null, leadDetails.get_status(),
					Constants.TEST_DRIVE_COMPLETED,
					leadDetails.get_lastScheduleDate(), null,
					Utility.getDateTime(), null, null,
					"TestDrive was Done",
					null, Constants.IS_NEW, "y", 0,mPreviousStatusForCompleteToDisplayInOffLine,mFollowUpStatusForCompleteToDisplayInOffLine);
			Utility.insertUpdatedLeadHistory(getActivity(), true,
					leadDetails.get_id(),
					leadDetails.get_status(),
					Constants.TEST_DRIVE_COMPLETED,"TestDrive was Done", mDealerName,
					Utility
							.getDateTime(), leadDetails.get_lmsKey(), "y",mUpdatedStatusForCompleteOfFallowups);
		}else{
			db.Update_Lead_Status(leadDetails.get_id(),
					null, leadDetails.get_fallowUp(),
					Constants.TEST_DRIVE_COMPLETED,
					leadDetails.get_scheduleDate(), null,
					Utility.getDateTime(), null, null,
					"TestDrive was Done",
					null, Constants.IS_NEW, "y", 0,mPreviousStatusForCompleteToDisplayInOffLine,mFollowUpStatusForCompleteToDisplayInOffLine);
			Utility.insertUpdatedLeadHistory(getActivity(), true,
					leadDetails.get_id(),
					leadDetails.get_fallowUp(),
					Constants.TEST_DRIVE_COMPLETED,"TestDrive was Done", mDealerName,
					Utility
							.getDateTime(), leadDetails.get_lmsKey(), "y",mUpdatedStatusForCompleteOfFallowups);
		}
		// This runs after Update_Lead_Status and insertUpdatedLeadHistory, so both still receive
		// the earlier value of this field. Moving it above them changes what they record.
		mUpdatedStatusForCompleteOfFallowups = 13;
		new LeadDetailsTask(leadId).execute();
		try {
			// Blocks the calling thread for 500 ms. Here that is the click handler's main thread,
			// so the UI does not respond for that time.
			Thread.sleep(500);
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
		// Unlike the branch above, 0 joins 15, 104 and 105 here. Those four look up the next
		// status by the lead's status and follow-up rather than by the follow-up alone.
		if(leadDetails.get_fallowUp() != 0 && leadDetails.get_fallowUp() != Constants.CALLBACK && leadDetails.get_fallowUp() != Constants.HOME_VISIT && leadDetails.get_fallowUp() != Constants.DEALERSHIP_VISIT){
			followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(), 0, "Y");
		}else {
			followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(),"Y");
		}
		showLeadUpdateStatusDialog(followUpStatusOrder);
		featureType = String.valueOf(Constants.AN_LD_UPDATE_COMPLETED);
		if (leadDetails != null) {
			Utility.analyticsForLMS(getActivity(), featureType , leadDetails.get_status() , leadDetails.get_fallowUp(),leadDetails.get_fallowUp(),leadDetails.get_lmsKey());
		}
		// Server sync needs a non-empty userId and a network. Without them only the local database
		// write above has taken place.
		if(userId != null && userId.length() > 0){
			if(Utility.isNetworkAvailable(getActivity()))
				insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
		}

	}

	private void markLost(final int status){
		dialog_lost = new Dialog(getActivity());
		dialog_lost.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_lost.setContentView(R.layout.dialog_lost);
		dialog_lost.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		Window window = dialog_lost.getWindow();
		layoutParams.copyFrom(window.getAttributes());
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(layoutParams);

		final TextView lostPurchase = (TextView) dialog_lost.findViewById(R.id.lostPurchase);
		final TextView lostNotPurchase = (TextView) dialog_lost.findViewById(R.id.lostNotPurchase);
		ImageView cancelImage = (ImageView) dialog_lost.findViewById(R.id.cancel);
		final EditText enterComment = (EditText) dialog_lost.findViewById(R.id.enterComment);
		Button button = (Button) dialog_lost.findViewById(R.id.save);
		lostPurchase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This text must match the equalsIgnoreCase check in the save handler, or the
				// choice is treated as no selection.
				mLostOrNot = "lost purchase";
				lostPurchase.setBackgroundResource(R.drawable.lets_go);
				lostNotPurchase.setBackgroundColor(Color.GRAY);
			}
		});
		lostNotPurchase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lostNotPurchase.setBackgroundResource(R.drawable.lets_go);
				lostPurchase.setBackgroundColor(Color.GRAY);
				// Must match the second equalsIgnoreCase check in the save handler.
				mLostOrNot = "lost Not purchase";
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enterComment.getText().toString();
				// The choice is cleared before moving on, so reopening the dialog starts with
				// nothing selected. Without a choice, a toast is shown and the dialog stays open.
				if(mLostOrNot != null && mLostOrNot.equalsIgnoreCase("lost purchase")){
					mLostOrNot = null;
					dialog_lost.dismiss();
					lostPurchaseSaveBrandAndModel();
				}else if(mLostOrNot != null && mLostOrNot.equalsIgnoreCase("lost Not purchase")) {
					mLostOrNot = null;
					dialog_lost.dismiss();
					lostPurchaseReasonsToChangeCustomerMindNew();
				}else{
					Utility.showToastMessage(getActivity(), getResources().getString(R.string.please_select_yesorno));
				}
				// Sent on every save tap, including taps where no choice was made.
				sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_LeadUpdate_Mark_Lost));
			}
		});
		cancelImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty string matches neither save check, so it acts like no selection, just
				// as null does.
				mLostOrNot = "";
				dialog_lost.dismiss();
				featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);
				if (leadDetails != null) {
					Utility.analyticsForLMS(getActivity(), featureType , leadDetails.get_status() , leadDetails.get_fallowUp(),leadDetails.get_fallowUp(),leadDetails.get_lmsKey());
				}
			}
		});
		dialog_lost.show();
	}

    /**
     * Builds a new lost-purchase dialog on every call and rebinds the view fields to that dialog's
     * views. It lets the user pick a brand and model, optionally switch to a list of lost reasons,
     * pick one of eleven change-of-mind reasons and save. Saving records the lead as lost locally
     * and may sync it.
     */
    private void lostPurchaseSaveBrandAndModel() {
        dialog_lost_purchase = new Dialog(getActivity());
        // Android requires window features to be requested before setContentView. The order of
        // these two calls matters.
        dialog_lost_purchase.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_lost_purchase.setContentView(R.layout.dialog_lost_purchase);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        dialog_lost_purchase.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog_lost_purchase.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog_lost_purchase.getWindow();
        // Copying the current attributes first keeps every other window setting and overrides only
        // width and height. The result is a full-width dialog as tall as its content.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        mLlyCarModels = (LinearLayout) dialog_lost_purchase.findViewById(R.id.lly_models_list);
        mLlyCarBrands = (LinearLayout) dialog_lost_purchase.findViewById(R.id.lly_brands_list);
        getBrands();
        // The stored brand and link rewrite are read after getBrands() and before getModels(). The
        // model list is requested for the brand held in preferences at the time the dialog opens.
        mSelectedBrand = Utility.getSharedPrefStringData(getActivity(), "brandName");
        mSelectedBrandLinkRewrite = Utility.getSharedPrefStringData(getActivity(), "brandLinkRewrite");
        getModels(mSelectedBrand, mSelectedBrandLinkRewrite);
        final LinearLayout llyParentBrandModel = (LinearLayout) dialog_lost_purchase.findViewById(R.id.ll_parent_save_brand_model);
        LinearLayout mLlySelectReason = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLlyReasons);
        final LinearLayout mLlyLostReason = (LinearLayout) dialog_lost_purchase.findViewById(R.id.lost_reason_layout_list);
        allLostReasonList =((RecyclerView) dialog_lost_purchase.findViewById(R.id.lost_reason_List));

         LinearLayout mLlyTapToChange = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLlyTaptoChange);
         TextView txtWhydidthecustomerchangehismind = (TextView) dialog_lost_purchase.findViewById(R.id.txt_Whydidthecustomerchangehismind);



        // Swaps the brand and model panel for the reason list. The reason set that gets loaded
        // depends on whether the brand still matches the stored one.
        mLlyTapToChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              txtWhydidthecustomerchangehismind.setVisibility(View.VISIBLE);
                llyParentBrandModel.setVisibility(View.GONE);

                // Compares against the brand saved under "brandName", which is the same preference
                // mSelectedBrand was loaded from when the dialog was built. A match loads the
                // reason list with 92 and "lostToCoDealer". A mismatch or a null mSelectedBrand
                // loads it with 37 and "lostPurchased".
                if (mSelectedBrand!=null&&mSelectedBrand.equalsIgnoreCase(Utility.getSharedPrefStringData(getActivity(), "brandName")) ){
                    setLostReasondata(Constants.LOST_TO_CODEALER,"lostToCoDealer");
                }
                else{
                    setLostReasondata(Constants.LOST_PURCHASE,"lostPurchased");
                }

                mLlyLostReason.setVisibility(View.VISIBLE);
                llyParentBrandModel.setVisibility(View.GONE);
            }
        });

        // The row setup below reads indices 0 to 10, so this array must have at least 11 entries.
        // With fewer, building the dialog throws ArrayIndexOutOfBoundsException.
        String[] ResonsToChangeMind = getActivity().getResources().getStringArray(R.array.resonsToChange);
        // reason ids, in the order of the entries of R.array.resonsToChange
        String[] id_ResonsToChangeMind = {"13","15","16","18","19","21","22","24","27","28","29"};

        // The text typed here is never validated. It is read only when saving, and then only for
        // the history message.
        final EditText enterComment = (EditText) dialog_lost_purchase.findViewById(R.id.enterComment);
        LinearLayout mLlyR1 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly1);
        LinearLayout mLlyR2 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly2);
        LinearLayout mLlyR3 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly3);
        LinearLayout mLlyR4 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly4);
        LinearLayout mLlyR5 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly5);
        LinearLayout mLlyR6 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly6);
        LinearLayout mLlyR7 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly7);
        LinearLayout mLlyR8 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly8);
        LinearLayout mLlyR9 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly9);
        LinearLayout mLlyR10 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly10);
        LinearLayout mLlyR11 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly11);

        TextView mTxtR1 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR1);
        TextView mTxtR2 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR2);
        TextView mTxtR3 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR3);
        TextView mTxtR4 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR4);
        TextView mTxtR5 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR5);
        TextView mTxtR6 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR6);
        TextView mTxtR7 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR7);
        TextView mTxtR8 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR8);
        TextView mTxtR9 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR9);
        TextView mTxtR10 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR10);
        TextView mTxtR11 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR11);

        final ImageView mImgR1 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR1);
        final ImageView mImgR2 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR2);
        final ImageView mImgR3 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR3);
        final ImageView mImgR4 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR4);
        final ImageView mImgR5 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR5);
        final ImageView mImgR6 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR6);
        final ImageView mImgR7 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR7);
        final ImageView mImgR8 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR8);
        final ImageView mImgR9 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR9);
        final ImageView mImgR10 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR10);
        final ImageView mImgR11 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR11);
        mTxtR1.setText(ResonsToChangeMind[0]);
        mTxtR2.setText(ResonsToChangeMind[1]);
        mTxtR3.setText(ResonsToChangeMind[2]);
        mTxtR4.setText(ResonsToChangeMind[3]);
        mTxtR5.setText(ResonsToChangeMind[4]);
        mTxtR6.setText(ResonsToChangeMind[5]);
        mTxtR7.setText(ResonsToChangeMind[6]);
        mTxtR8.setText(ResonsToChangeMind[7]);
        mTxtR9.setText(ResonsToChangeMind[8]);
        mTxtR10.setText(ResonsToChangeMind[9]);
        mTxtR11.setText(ResonsToChangeMind[10]);


        // The dialog opens with no check mark visible, whatever row was ticked in a previous
        // opening.
        mImgR1.setVisibility(View.GONE);
        mImgR2.setVisibility(View.GONE);
        mImgR3.setVisibility(View.GONE);
        mImgR4.setVisibility(View.GONE);
        mImgR5.setVisibility(View.GONE);
        mImgR6.setVisibility(View.GONE);
        mImgR7.setVisibility(View.GONE);
        mImgR8.setVisibility(View.GONE);
        mImgR9.setVisibility(View.GONE);
        mImgR10.setVisibility(View.GONE);
        mImgR11.setVisibility(View.GONE);

        // Every row handler hides all eleven check marks first and then shows only its own, so at
        // most one reason appears selected. It stores the id and the label from the same index,
        // which keeps the two arrays paired.
        mLlyR1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);
                mImgR11.setVisibility(View.GONE);
                // The id is stored trimmed because it is later passed to isValidCommentUpdateFlow
                // as the selected reason.
                ReasonItemFromSpinnerOrComment = id_ResonsToChangeMind[0].trim();
                selectedReason = ResonsToChangeMind[0];
                mImgR1.setVisibility(View.VISIBLE);
            }
        });

        mLlyR2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);
                mImgR11.setVisibility(View.GONE);
                ReasonItemFromSpinnerOrComment = id_ResonsToChangeMind[1].trim();
                selectedReason = ResonsToChangeMind[1];
                mImgR2.setVisibility(View.VISIBLE);
            }
        });

        mLlyR3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);
                mImgR11.setVisibility(View.GONE);
                ReasonItemFromSpinnerOrComment = id_ResonsToChangeMind[2].trim();
                selectedReason = ResonsToChangeMind[2];
                mImgR3.setVisibility(View.VISIBLE);
            }
        });

        mLlyR4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);
                mImgR11.setVisibility(View.GONE);
                ReasonItemFromSpinnerOrComment = id_ResonsToChangeMind[3].trim();
                selectedReason = ResonsToChangeMind[3];
                mImgR4.setVisibility(View.VISIBLE);
            }
        });

        mLlyR5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);
                mImgR11.setVisibility(View.GONE);
                ReasonItemFromSpinnerOrComment = id_ResonsToChangeMind[4].trim();
                selectedReason = ResonsToChangeMind[4];
                mImgR5.setVisibility(View.VISIBLE);
            }
        });

        mLlyR6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);
                mImgR11.setVisibility(View.GONE);
                ReasonItemFromSpinnerOrComment = id_ResonsToChangeMind[5].trim();
                selectedReason = ResonsToChangeMind[5];
                mImgR6.setVisibility(View.VISIBLE);
            }
        });

        mLlyR7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);
                mImgR11.setVisibility(View.GONE);
                ReasonItemFromSpinnerOrComment = id_ResonsToChangeMind[6].trim();
                selectedReason = ResonsToChangeMind[6];
                mImgR7.setVisibility(View.VISIBLE);
            }
        });

        mLlyR8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);
                mImgR11.setVisibility(View.GONE);
                ReasonItemFromSpinnerOrComment = id_ResonsToChangeMind[7].trim();
                selectedReason = ResonsToChangeMind[7];
                mImgR8.setVisibility(View.VISIBLE);
            }
        });

        mLlyR9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);
                mImgR11.setVisibility(View.GONE);
                ReasonItemFromSpinnerOrComment = id_ResonsToChangeMind[8].trim();
                selectedReason = ResonsToChangeMind[8];
                mImgR9.setVisibility(View.VISIBLE);
            }
        });

        mLlyR10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);
                mImgR11.setVisibility(View.GONE);
                ReasonItemFromSpinnerOrComment = id_ResonsToChangeMind[9].trim();
                selectedReason = ResonsToChangeMind[9];
                mImgR10.setVisibility(View.VISIBLE);
            }
        });

        mLlyR11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);
                mImgR11.setVisibility(View.GONE);
                ReasonItemFromSpinnerOrComment = id_ResonsToChangeMind[10].trim();
                selectedReason = ResonsToChangeMind[10];
                mImgR11.setVisibility(View.VISIBLE);
            }
        });



        ImageView img_cancel = (ImageView) dialog_lost_purchase.findViewById(R.id.cancel);
        // This local hides the field of the same name, and the field is left unchanged by this
        // method.
        Button btn_save = (Button) dialog_lost_purchase.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // leadDetails and its get_new() value must be non-null here, or the click throws
                // before any check runs. Analytics for a new lead are sent before validation, so
                // they are sent even when the save is then rejected.
                if (leadDetails.get_new().equalsIgnoreCase("true")) {
                    getAnalyticsForLost();
                }
                // Built from an int, so this string is never null or empty. Only the non-zero test
                // below decides. For example, a lead_lost_reason of 0 gives "0", which passes the
                // empty check and is rejected by the second condition.
                String resonsToCallAgainLater = "" + lead_lost_reason;
                // Checks run in a fixed order, and the first failure ends the click with nothing
                // written. A missing model gives the please_select_model toast. A zero
                // lead_lost_reason gives the please_select_comment_category toast. A false result
                // from isValidCommentUpdateFlow leaves the dialog open without any toast from this
                // method.
                if (!Utility.isValueNullOrEmpty(mSelectedModelForLostPurchase)) {
                    if (!Utility.isValueNullOrEmpty(resonsToCallAgainLater)&&lead_lost_reason!=0) {
                        String strComment = enterComment.getText().toString();
                        // Validation uses the reason id picked from the rows, not the typed
                        // comment. The comment is only appended to the history text.
                        if (ApiUtility.isValidCommentUpdateFlow(getActivity(), ReasonItemFromSpinnerOrComment)) {
                            // The dialog is dismissed before any database write. It closes even if
                            // Update_Lead_Status then returns false. That result is passed on to
                            // the history entry rather than checked here.
                            dialog_lost_purchase.dismiss();
                            // Brand and model are stored for the lead before its status changes.
                            // They are stored even if the status update that follows returns
                            // false.
                            db.insetBrandandModel(leadDetails.get_id(), mSelectedBrand, mSelectedModelForLostPurchase, "y");
                            // For follow-up values 15, 104 and 105 the other branch records the
                            // lead's own status and last schedule date. For every other value it
                            // records the follow-up value and the schedule date. Both branches set
                            // 37 in the same two positions.
                            if (leadDetails.get_fallowUp() != Constants.CALLBACK && leadDetails.get_fallowUp() != Constants.HOME_VISIT && leadDetails.get_fallowUp() != Constants.DEALERSHIP_VISIT) {
                                leadUpdatedOrNotForMarkLost = db.Update_Lead_Status(leadDetails.get_id(),
                                        Utility.getDateTime(),
                                        leadDetails.get_fallowUp(),
                                        Constants.LOST_PURCHASE,
                                        leadDetails.get_scheduleDate(),
                                        null,
                                        Utility.getDateTime(),
                                        leadDetails.get_carModelInterestedIn(),
                                        mSelectedNameForRetail,
                                        null,
                                        null,
                                        Constants.IS_NEW,
                                        "y",
                                        Integer.parseInt("37"),
                                        mPreviousStatusForCompleteToDisplayInOffLine,
                                        mFollowUpStatusForCompleteToDisplayInOffLine
                                );
                                // The history entry receives mUpdatedStatusForCompleteOfFallowups
                                // before it is set to 13 below, so it records the value from
                                // before this save. The 13 only reaches later calls.
                                Utility.insertUpdatedLeadHistory(getActivity(), leadUpdatedOrNotForMarkLost,
                                        leadDetails.get_id(), leadDetails.get_fallowUp(),
                                        Integer.parseInt("37"),
                                        "Mark Lost with Brand " + mSelectedBrand + " And Model " + mSelectedModelForLostPurchase + " " + strComment,
                                        mDealerName,
                                        Utility.getDateTime(),
                                        leadDetails.get_lmsKey(),
                                        "y",
                                        mUpdatedStatusForCompleteOfFallowups);
                            } else {
                                leadUpdatedOrNotForMarkLost = db.Update_Lead_Status(leadDetails.get_id(), Utility.getDateTime(),
                                        leadDetails.get_status(), Integer.parseInt("37"), leadDetails.get_lastScheduleDate(), null, Utility.getDateTime(),
                                        leadDetails.get_carModelInterestedIn(), mSelectedNameForRetail, null, null, Constants.IS_NEW,
                                        "y", Integer.parseInt("37"),
                                        mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine
                                );
                                Utility.insertUpdatedLeadHistory(getActivity(),
                                        leadUpdatedOrNotForMarkLost,
                                        leadDetails.get_id(),
                                        leadDetails.get_status(),
                                        Integer.parseInt("37"),
                                        "Mark Lost with Brand " + mSelectedBrand + " And Model " + mSelectedModelForLostPurchase + " " + strComment,
                                        mDealerName,
                                        Utility.getDateTime(),
                                        leadDetails.get_lmsKey(),
                                        "y",
                                        mUpdatedStatusForCompleteOfFallowups);
                            }
                            mUpdatedStatusForCompleteOfFallowups = 13;
                            // Reloads the lead after the local write so the screen reflects the
                            // new state.
                            new LeadDetailsTask(leadDetails.get_id()).execute();
                            // Feature type "49" is reported for a completed save, and "50" is
                            // reported for cancel. Both pass the follow-up value in two argument
                            // positions.
                            featureType = String.valueOf(Constants.AN_LD_UPDATE_COMPLETED);
                            if (leadDetails != null) {
                                Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                            }
                            // The server sync starts only when userId is non-empty and a network
                            // is available. Otherwise the update is written locally and nothing is
                            // sent from here.
                            if (userId != null && userId.length() > 0) {
                                boolean response = Utility.isNetworkAvailable(getActivity());
                                if (response) {
                                    insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
                                }
                            }
                        }
                    } else {
                        Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_select_comment_category));
                    }
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_select_model));
                }
            }
        });

        // Cancel writes nothing to the database. It only dismisses the dialog and reports feature
        // type "50" when a lead is loaded.
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_lost_purchase.dismiss();
                featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
            }
        });
        // Shown only after every listener is attached, so no tap can reach an unwired view.
        dialog_lost_purchase.show();
    }

    /**
     * Builds and shows the lost-purchase dialog. It has ten fixed reason rows, and tapping a row
     * stores that row's id in ReasonItemFromSpinnerOrComment. Save writes the lead as status 38,
     * and cancel only closes the dialog and logs analytics.
     */
    private void lostPurchaseReasonsToChangeCustomerMindNew() {

        dialog_lost_purchase = new Dialog(getActivity());
        dialog_lost_purchase.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_lost_purchase.setContentView(R.layout.dialog_lost_purchase_change_mind);
        // A transparent window background lets the layout's own background and shape show without
        // the default dialog frame.
        dialog_lost_purchase.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        // Copies the window's current attributes first, so only width and height change. The
        // dialog then spans the full screen width and is as tall as its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog_lost_purchase.getWindow();

        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        // This array needs at least ten entries, because indexes 0 to 9 are read below and a
        // shorter array throws ArrayIndexOutOfBoundsException. Its order must match
        // ReasonIdsToChangeMind, since row N shows label N but stores id N.
        String[] reasonsToChangeCustomerMind = getActivity().getResources().getStringArray(R.array.resonsToChange);
        // Reason ids, by position, for the entries of R.array.resonsToChange
        final String[] ReasonIdsToChangeMind = new String[]{"13", "15", "16", "18", "19", "21", "22", "24", "27", "28"};

        final EditText enterComment = (EditText) dialog_lost_purchase.findViewById(R.id.enterComment);
        final LinearLayout mLlyReasons = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLlyReasons);
        final LinearLayout mLlyLostReason = (LinearLayout) dialog_lost_purchase.findViewById(R.id.lost_reason_layout_list);
        allLostReasonList = (RecyclerView) dialog_lost_purchase.findViewById(R.id.lost_reason_List);
        final LinearLayout mLlyTaptoChange = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLlyTaptoChange);
        LinearLayout mLly1 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly1);
        LinearLayout mLly2 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly2);
        LinearLayout mLly3 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly3);
        LinearLayout mLly4 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly4);
        LinearLayout mLly5 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly5);
        LinearLayout mLly6 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly6);
        LinearLayout mLly7 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly7);
        LinearLayout mLly8 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly8);
        LinearLayout mLly9 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly9);
        LinearLayout mLly10 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly10);
        LinearLayout mLly11 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly11);
        // The layout has an eleventh row, but only ten reasons are wired, so that row is hidden.
        mLly11.setVisibility(View.GONE);

        TextView mTxtR1 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR1);
        TextView mTxtR2 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR2);
        TextView mTxtR3 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR3);
        TextView mTxtR4 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR4);
        TextView mTxtR5 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR5);
        TextView mTxtR6 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR6);
        TextView mTxtR7 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR7);
        TextView mTxtR8 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR8);
        TextView mTxtR9 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR9);
        TextView mTxtR10 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR10);

        final ImageView mImgR1 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR1);
        final ImageView mImgR2 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR2);
        final ImageView mImgR3 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR3);
        final ImageView mImgR4 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR4);
        final ImageView mImgR5 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR5);
        final ImageView mImgR6 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR6);
        final ImageView mImgR7 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR7);
        final ImageView mImgR8 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR8);
        final ImageView mImgR9 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR9);
        final ImageView mImgR10 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR10);

        mTxtR1.setText(reasonsToChangeCustomerMind[0]);
        mTxtR2.setText(reasonsToChangeCustomerMind[1]);
        mTxtR3.setText(reasonsToChangeCustomerMind[2]);
        mTxtR4.setText(reasonsToChangeCustomerMind[3]);
        mTxtR5.setText(reasonsToChangeCustomerMind[4]);
        mTxtR6.setText(reasonsToChangeCustomerMind[5]);
        mTxtR7.setText(reasonsToChangeCustomerMind[6]);
        mTxtR8.setText(reasonsToChangeCustomerMind[7]);
        mTxtR9.setText(reasonsToChangeCustomerMind[8]);
        mTxtR10.setText(reasonsToChangeCustomerMind[9]);

        // No row starts selected. ReasonItemFromSpinnerOrComment is a field and is not reset here,
        // so an id chosen when the dialog was last open still counts on save.
        mImgR1.setVisibility(View.GONE);
        mImgR2.setVisibility(View.GONE);
        mImgR3.setVisibility(View.GONE);
        mImgR4.setVisibility(View.GONE);
        mImgR5.setVisibility(View.GONE);
        mImgR6.setVisibility(View.GONE);
        mImgR7.setVisibility(View.GONE);
        mImgR8.setVisibility(View.GONE);
        mImgR9.setVisibility(View.GONE);
        mImgR10.setVisibility(View.GONE);


        // Hides the prompt and shows the reason list, loaded for status 38, which is the same
        // status save writes.
        mLlyTaptoChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlyTaptoChange.setVisibility(View.GONE);
                setLostReasondata(Constants.LOST_NOT_PURCHASE, "lostNotPurchased");
                mLlyLostReason.setVisibility(View.VISIBLE);

            }
        });

        // Every row handler first hides all ten checkmarks and then shows its own, so at most one
        // is visible. It stores the id at the same index, so tapping row 3 stores "16".
        mLly1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);

                ReasonItemFromSpinnerOrComment = ReasonIdsToChangeMind[0].trim();
                mImgR1.setVisibility(View.VISIBLE);


            }

        });

        mLly2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);

                ReasonItemFromSpinnerOrComment = ReasonIdsToChangeMind[1].trim();
                mImgR2.setVisibility(View.VISIBLE);

            }
        });

        mLly3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);

                ReasonItemFromSpinnerOrComment = ReasonIdsToChangeMind[2].trim();

                mImgR3.setVisibility(View.VISIBLE);

            }
        });

        mLly4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);

                ReasonItemFromSpinnerOrComment = ReasonIdsToChangeMind[3].trim();
                mImgR4.setVisibility(View.VISIBLE);

            }
        });

        mLly5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);

                ReasonItemFromSpinnerOrComment = ReasonIdsToChangeMind[4].trim();
                mImgR5.setVisibility(View.VISIBLE);

            }
        });

        mLly6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);

                ReasonItemFromSpinnerOrComment = ReasonIdsToChangeMind[5].trim();
                mImgR6.setVisibility(View.VISIBLE);

            }
        });

        mLly7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);

                ReasonItemFromSpinnerOrComment = ReasonIdsToChangeMind[6].trim();

                mImgR7.setVisibility(View.VISIBLE);

            }
        });

        mLly8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);

                ReasonItemFromSpinnerOrComment = ReasonIdsToChangeMind[7].trim();
                mImgR8.setVisibility(View.VISIBLE);

            }
        });

        mLly9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);

                ReasonItemFromSpinnerOrComment = ReasonIdsToChangeMind[8].trim();
                mImgR9.setVisibility(View.VISIBLE);

            }
        });

        mLly10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);

                ReasonItemFromSpinnerOrComment = ReasonIdsToChangeMind[9].trim();
                mImgR10.setVisibility(View.VISIBLE);

            }
        });

        ImageView btn_cancel = (ImageView) dialog_lost_purchase.findViewById(R.id.cancel);
        ((Button) dialog_lost_purchase.findViewById(R.id.btn_save)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This runs before any validation, so every tap on save is logged, even when
                // nothing is saved.
                getAnalyticsForLost();
                // The string concatenation can never be null or empty, so only lead_lost_reason !=
                // 0 decides this gate. This method never sets lead_lost_reason, so a zero value
                // always shows the toast, whatever row is picked.
                if (!Utility.isValueNullOrEmpty("" + lead_lost_reason) && lead_lost_reason != 0) {
                    String comment = enterComment.getText().toString().trim();
                    // If this check fails, nothing is written and the dialog stays open, so the
                    // user can pick a row and try again.
                    if (ApiUtility.isValidCommentUpdateFlow(getActivity(), ReasonItemFromSpinnerOrComment)) {

                        // The reason and comment are stored only when a row was picked. The status
                        // change to 38 below still runs without them.
                        if (!Utility.isValueNullOrEmpty(ReasonItemFromSpinnerOrComment)) {
                            db.updateLostPurchaseValues(leadDetails.get_id(), comment, ReasonItemFromSpinnerOrComment);
                        }
                        dialog_lost_purchase.dismiss();
                        // For follow-up values 15, 104 and 105, the previous value is taken from
                        // get_status() and the date from get_lastScheduleDate(). For every other
                        // value they come from get_fallowUp() and get_scheduleDate(). The history
                        // row below must use the same previous value as this update.
                        if (leadDetails.get_fallowUp() != Constants.CALLBACK && leadDetails.get_fallowUp() != Constants.HOME_VISIT && leadDetails.get_fallowUp() != Constants.DEALERSHIP_VISIT) {
                            // The boolean result is passed to the history insert below, so the
                            // history call receives whether the update went through.
                            leadUpdatedOrNotForMarkLost = db.Update_Lead_Status(leadDetails.get_id(), Utility.getDateTime(), leadDetails.get_fallowUp(), Constants.LOST_NOT_PURCHASE, leadDetails.get_scheduleDate(), null, Utility.getDateTime(), leadDetails.get_carModelInterestedIn(), mSelectedNameForRetail, null, null, Constants.IS_NEW, "y", Constants.LOST_NOT_PURCHASE, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
                            Utility.insertUpdatedLeadHistory(getActivity(), leadUpdatedOrNotForMarkLost, leadDetails.get_id(), leadDetails.get_fallowUp(), Constants.LOST_NOT_PURCHASE, comment, mDealerName, Utility.getDateTime(), leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
                        } else {
                            leadUpdatedOrNotForMarkLost = db.Update_Lead_Status(leadDetails.get_id(), Utility.getDateTime(), leadDetails.get_status(), Constants.LOST_NOT_PURCHASE, leadDetails.get_lastScheduleDate(), null, Utility.getDateTime(), leadDetails.get_carModelInterestedIn(), mSelectedNameForRetail, null, null, Constants.IS_NEW, "y", Constants.LOST_NOT_PURCHASE, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
                            Utility.insertUpdatedLeadHistory(getActivity(), leadUpdatedOrNotForMarkLost, leadDetails.get_id(), leadDetails.get_status(), Constants.LOST_NOT_PURCHASE, comment, mDealerName, Utility.getDateTime(), leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
                        }
                        // Reloads the lead only after both database writes have been issued, so
                        // the reload reads the new status.
                        new LeadDetailsTask(leadDetails.get_id()).execute();

                        // Save is logged as feature type "49" and cancel as "50".
                        featureType = String.valueOf(Constants.AN_LD_UPDATE_COMPLETED);
                        if (leadDetails != null) {
                            Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                        }

                        // Upload runs only with a non-empty user id and an available network.
                        // Otherwise this path writes only the local database.
                        if (userId != null && userId.length() > 0 && Utility.isNetworkAvailable(getActivity())) {
                            insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
                        }
                    }
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_select_comment_category));
                }
            }

        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel writes nothing to the database. The picked reason stays in the field for
                // the next time the dialog opens.
                dialog_lost_purchase.dismiss();
                featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
            }
        });

        dialog_lost_purchase.show();

    }

    // Calls longer than 30 seconds ask whether the customer is interested in buying;
    // shorter calls offer to call again, use the alternate number or schedule a callback.
    private void displayDialogsBasedOnDuration(long total_time, final int fallowUpStatus) {
        // Strictly greater than 30, so a call of exactly 30 counts as unsuccessful and opens the
        // missed-call dialog.
        if (total_time > 30) {
            // The counter is incremented even when context is null and no dialog is shown.
            numberOfSuccessFullCall++;
            if (context != null) {
                dialog_interested_in_buying_car = new Dialog(context);
                dialog_interested_in_buying_car.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_interested_in_buying_car.setContentView(R.layout.dialog_is_customer_interseted_buy_car);
                dialog_interested_in_buying_car.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = dialog_interested_in_buying_car.getWindow();
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);

                ImageView mImgBack = dialog_interested_in_buying_car.findViewById(R.id.img_back);
                LinearLayout mCbYes = dialog_interested_in_buying_car.findViewById(R.id.cb_yes);
                LinearLayout mCbNo = dialog_interested_in_buying_car.findViewById(R.id.cb_no);
                // The choice is stored locally before the status flow starts. LeadDetailsTask then
                // reloads the lead so the screen reflects it.
                mCbYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        db.Update_isCustomerInterestedInBuyingCar(leadDetails.get_id());
                        new LeadDetailsTask(leadId).execute();
                        mIsCallBackDone = "Y";
                        mDialogSatatusGridHeaderMessage = getResources().getString(R.string.customer_interested);

                        // These three follow-up codes go straight to the reschedule confirmation
                        // instead of the status grid.
                        if (fallowUpStatus == Constants.CALLBACK) {
                            ReScheduleConfirmationDialog(fallowUpStatus);
                        } else if (fallowUpStatus == Constants.HOME_VISIT) {
                            ReScheduleConfirmationDialog(fallowUpStatus);
                        } else if (fallowUpStatus == Constants.DEALERSHIP_VISIT) {
                            ReScheduleConfirmationDialog(fallowUpStatus);
                        } else {
                            // When the follow-up is 0 or one of the three callback codes, the next
                            // statuses are looked up from the lead status. Otherwise they are
                            // looked up from the follow-up itself, with 0 as the second argument.
                            if (leadDetails.get_fallowUp() == 0 || leadDetails.get_fallowUp() == Constants.CALLBACK || leadDetails.get_fallowUp() == Constants.HOME_VISIT || leadDetails.get_fallowUp() == Constants.DEALERSHIP_VISIT) {
                                followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(), leadDetails.get_fallowUp(), "Y");
                            } else {
                                followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(), 0, "Y");
                            }
                            showLeadUpdateStatusDialog(followUpStatusOrder);
                        }
                        dialog_interested_in_buying_car.dismiss();
                    }
                });
                mCbNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the Yes branch, this sets mIsCallBackDone before the database
                        // update. It then goes to the lost confirmation instead of the status
                        // grid.
                        mIsCallBackDone = "N";
                        db.Update_isCustomerInterestedInBuyingCar(leadDetails.get_id());
                        new LeadDetailsTask(leadId).execute();
                        getMarkLostConfirmation();
                        dialog_interested_in_buying_car.dismiss();
                    }
                });

                mImgBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_interested_in_buying_car.dismiss();
                        featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);
                        if(leadDetails!=null) {
                            Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                        }
                    }
                });
                dialog_interested_in_buying_car.show();
            }
        } else {
            numberOfUnsuccessFullCall++;
            if (context != null) {
                dialog_missed = new Dialog(context);
                dialog_missed.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_missed.setContentView(R.layout.dialof_misscall);
                dialog_missed.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = dialog_missed.getWindow();
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);

                ImageView mImgCallAgain = dialog_missed.findViewById(R.id.mImgCallAgain);
                LinearLayout mLayAlternateNumber = dialog_missed.findViewById(R.id.linear_alternate_number);
                TextView mtxt_schedule_call_back = dialog_missed.findViewById(R.id.mTxtScheduleCallBack);
                Button button_markLost = dialog_missed.findViewById(R.id.markLost);

                TextView mtxt_call_after_two_hour = dialog_missed.findViewById(R.id.mTxtCallTwoHour);
                TextView mtxt_call_after_one_hour = dialog_missed.findViewById(R.id.mTxtCallOneHour);
                ImageView mImgClose = dialog_missed.findViewById(R.id.mImgClose);
                // HOUR_OF_DAY runs 0–23. Both quick callbacks are open from 07:00 to 17:59. At
                // 06:xx only the one-hour option is off, and at 18:xx only the two-hour option is
                // off. From 19:00 to 05:59 both are off and a toast suggests a callback for
                // tomorrow.
                int currentTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                if (currentTime == 18) {
                    mtxt_call_after_two_hour.setEnabled(false);
                } else if (currentTime < 19 && currentTime >= 6) {
                    if (currentTime == 6) {
                        mtxt_call_after_one_hour.setEnabled(false);
                    }
                } else {
                    mtxt_call_after_one_hour.setEnabled(false);
                    mtxt_call_after_two_hour.setEnabled(false);
                    Utility.showToastMessage(getActivity(), getResources().getString(R.string.its_end_of_day_schedule_callback_for_tomororow));
                }
                mImgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_missed.dismiss();
                        featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);
                        if(leadDetails!=null) {
                            Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                        }
                    }
                });
                mImgCallAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendAnalyticsEvent("Call Button", "Lead Detail, Call Again", isNewLead ? "New Lead" : "Due lead");
                        callPermissionCheck();
                        dialog_missed.dismiss();
                    }
                });

                // The alternate-number row stays only when the trimmed number has at least 10
                // characters. For example, "  98765 " hides the row.
                if (!Utility.isValueNullOrEmpty(leadDetails.getAlternateMobileNo()) && leadDetails.getAlternateMobileNo().trim().length() >= 10) {
                    mLayAlternateNumber.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callState(leadDetails.alternateMobileNo);
                            dialog_missed.dismiss();
                        }
                    });
                } else {
                    mLayAlternateNumber.setVisibility(View.GONE);
                }
                mtxt_schedule_call_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_missed.dismiss();
                        callBackDialog(leadDetails.get_status());
                    }
                });

                mtxt_call_after_one_hour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Calendar cal2;
                        Calendar tempCal = Calendar.getInstance();
                        // Calendar is lenient by default, so hour 23 + 1 rolls over to 00 on the
                        // next day. Minutes and seconds keep their current values, so 14:20:05
                        // becomes 15:20:05.
                        tempCal.set(Calendar.HOUR_OF_DAY, tempCal.get(Calendar.HOUR_OF_DAY) + 1);

                        // tempCal is a separate copy of cal2. The date formatted below therefore
                        // does not depend on what the database helper does with cal2.
                        cal2 = (Calendar) tempCal.clone();
                        tempCal = (Calendar) cal2.clone();

                        String message = getString(R.string.you_need_to_call) +
                                leadDetails.get_name()
                                + ", " + leadDetails.get_carModelInterestedIn() +
                                getString(R.string.at) + Utility.getTime((Calendar) tempCal.clone());
                        Utility.passHourlyAndScheduleCallBackDataToDatabase(getActivity(), leadId, cal2, message, Constants.CALLBACK);
                        // Stored as "yyyy-MM-dd HH:mm:ss", for example "2…-…-… 15:20:05" for a tap
                        // at 14:20:05.
                        String lastScheduleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(tempCal.getTime());
                        boolean isUpdated;
                        // The same four follow-up values as in the Yes branch. The previous status
                        // and previous schedule come from status and lastScheduleDate here, and
                        // from the follow-up and scheduleDate otherwise. 15 is written as the new
                        // follow-up.
                        if (leadDetails.get_fallowUp() == Constants.CALLBACK || leadDetails.get_fallowUp() == Constants.HOME_VISIT || leadDetails.get_fallowUp() == Constants.DEALERSHIP_VISIT || leadDetails.get_fallowUp() == 0) {
                            isUpdated = db.Update_Lead_Status(leadDetails.get_id(), lastScheduleDate, leadDetails.get_status(), Constants.CALLBACK, leadDetails.get_lastScheduleDate(), null, Utility.getDateTime(), null, null, "Callback scheduled for after 1 hour", null, Constants.IS_NEW, "y", 0, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
                            // The history row receives mUpdatedStatusForCompleteOfFallowups before
                            // it is set to 13 below. Swapping the two steps changes what the
                            // history records.
                            Utility.insertUpdatedLeadHistory(getActivity(), isUpdated, leadDetails.get_id(), leadDetails.get_status(), Constants.CALLBACK, "Callback scheduled for after 1 hour", mDealerName, lastScheduleDate, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
                        } else {
                            isUpdated = db.Update_Lead_Status(leadDetails.get_id(), lastScheduleDate, leadDetails.get_fallowUp(), Constants.CALLBACK, leadDetails.get_scheduleDate(), null, Utility.getDateTime(), null, null, "Callback scheduled for after 1 hour", null, Constants.IS_NEW, "y", 0, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
                            Utility.insertUpdatedLeadHistory(getActivity(), isUpdated, leadDetails.get_id(), leadDetails.get_fallowUp(), Constants.CALLBACK, "Callback scheduled for after 1 hour", mDealerName, lastScheduleDate, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
                        }

                        // Set after the history insert so that later updates in this fragment
                        // carry 13.
                        mUpdatedStatusForCompleteOfFallowups = 13;
                        // The lead is reloaded by its local _id, not by the leadId field.
                        new LeadDetailsTask(leadDetails.get_id()).execute();
                        featureType = String.valueOf(Constants.AN_LD_UPDATE_COMPLETED);
                        if(leadDetails!=null) {
                            Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                        }
                        // The server sync runs only with a non-empty userId and a network
                        // connection. Otherwise the callback exists only in the local database.
                        if(userId!=null && userId.length()>0) {
                            if (Utility.isNetworkAvailable(getActivity())) {
                                insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
                            }
                        }

                        dialog_missed.dismiss();

                    }
                });
                mtxt_call_after_two_hour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Calendar cal6;
                        Calendar tempCal = Calendar.getInstance();
                        // Same rollover as the one-hour case: 22:xx + 2 becomes 00:xx on the next
                        // day.
                        tempCal.set(Calendar.HOUR_OF_DAY, tempCal.get(Calendar.HOUR_OF_DAY) + 2);

                        cal6 = (Calendar) tempCal.clone();
                        String message = getString(R.string.you_need_to_call) +
                                leadDetails.get_name()
                                + ", " + leadDetails.get_carModelInterestedIn() +
                                getString(R.string.at) + Utility.getTime((Calendar) tempCal.clone());

                        Utility.passHourlyAndScheduleCallBackDataToDatabase(getActivity(), leadId, cal6, message, Constants.CALLBACK);
                        // Here the copy is taken after cal6 has been passed to the database
                        // helper, so scheduleDate reflects cal6 as it is at that point.
                        tempCal = (Calendar) cal6.clone();
                        String scheduleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(tempCal.getTime());
                        boolean isUpdated;
                        // Same choice of previous status and schedule date as the one-hour
                        // handler, with a two-hour note.
                        if (leadDetails.get_fallowUp() == Constants.CALLBACK || leadDetails.get_fallowUp() == Constants.HOME_VISIT || leadDetails.get_fallowUp() == Constants.DEALERSHIP_VISIT || leadDetails.get_fallowUp() == 0) {
                            isUpdated = db.Update_Lead_Status(leadDetails.get_id(), scheduleDate, leadDetails.get_status(), Constants.CALLBACK, leadDetails.get_lastScheduleDate(), null, Utility.getDateTime(), null, null, "Callback scheduled for after 2 hours", null, Constants.IS_NEW, "y", 0, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
                            Utility.insertUpdatedLeadHistory(getActivity(), isUpdated, leadDetails.get_id(), leadDetails.get_status(), Constants.CALLBACK, "Callback scheduled for after 2 hours",mDealerName, scheduleDate, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
                        } else {
                            isUpdated = db.Update_Lead_Status(leadDetails.get_id(), scheduleDate, leadDetails.get_fallowUp(), Constants.CALLBACK, leadDetails.get_scheduleDate(), null, Utility.getDateTime(), null, null, "Callback scheduled for after 2 hours", null, Constants.IS_NEW, "y", 0, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
                            Utility.insertUpdatedLeadHistory(getActivity(), isUpdated, leadDetails.get_id(), leadDetails.get_fallowUp(), Constants.CALLBACK, "Callback scheduled for after 2 hours",mDealerName, scheduleDate, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
                        }
                        // Kept after the history insert for the same reason as in the one-hour
                        // handler.
                        mUpdatedStatusForCompleteOfFallowups = 13;
                        new LeadDetailsTask(leadDetails.get_id()).execute();
                        featureType = String.valueOf(Constants.AN_LD_UPDATE_COMPLETED);
                        if(leadDetails!=null) {
                            Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                        }
                        if(userId!=null && userId.length()>0) {
                            if (Utility.isNetworkAvailable(getActivity())) {
                                insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
                            }
                        }

                        dialog_missed.dismiss();

                    }
                });
                dialog_missed.show();
                // "97" is logged when the missed-call dialog opens. The close buttons log "50" and
                // the quick callbacks log "49".
                featureType = "97";
                // This local leadId holds the LMS key and hides the leadId field for the rest of
                // this block.
                int leadId = leadDetails.get_lmsKey();
                int previousStatus = leadDetails.get_status();
                int updatedStatus = leadDetails.get_fallowUp();
                int updateCountId = leadDetails.get_fallowUp();
                if(leadDetails!=null) {
                    // Sends the running call counters and the callDuration field, not the
                    // total_time argument.
                    Utility.analyticsForLMSInsertion(context, featureType, leadId, previousStatus, updatedStatus, updateCountId, numberOfUnsuccessFullCall, numberOfSuccessFullCall, callDuration);
                }
            }
        }
    }
    /**
     * Asks whether the dealer visit is done. Yes marks the lead lost, No opens the callback dialog
     * with the follow-up-again label, and the back image only logs a cancel.
     */
    private void getMarkLostConfirmation() {
        dialog_markLost_yn = new Dialog(context);
        dialog_markLost_yn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_markLost_yn.setContentView(R.layout.dialog_marklost_yes_no);
        dialog_markLost_yn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_markLost_yn.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        // The window's attributes, including the animation set just above, are copied first, so
        // only width and height are overridden. The dialog then spans the screen width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog_markLost_yn.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        ImageView imgCancel = (ImageView) dialog_markLost_yn.findViewById(R.id.img_back);
        final LinearLayout ll_markLost_yes = (LinearLayout) dialog_markLost_yn.findViewById(R.id.cb_yes);
        final LinearLayout ll_markLost_no = (LinearLayout) dialog_markLost_yn.findViewById(R.id.cb_no);

        ll_markLost_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //proceed
                mIsdealerVisitDone = "Y";
                // mIsdealerVisitDone is recorded before markLost runs. The two buttons swap
                // highlight so the chosen answer shows before dismissal.
                ll_markLost_no.setBackgroundColor(Color.GRAY);
                ll_markLost_yes.setBackgroundResource(R.drawable.lets_go);
                markLost(leadDetails.get_status());
                dialog_markLost_yn.dismiss();
            }
        });

        ll_markLost_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_markLost_no.setBackgroundResource(R.drawable.lets_go);
                ll_markLost_yes.setBackgroundColor(Color.GRAY);
                mIsdealerVisitDone = "N";
                // This must be set before callBackDialog, which reads the label and then clears
                // it.
                scheduleCallBackWithDiffLabel = getString(R.string.ok_LetFollowUpAgainAfteraFewDays);
                callBackDialog(leadDetails.get_status());
                dialog_markLost_yn.dismiss();
            }
        });

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only dismisses and logs a cancel. No status or history changes.
                dialog_markLost_yn.dismiss();
                //analytics markLost:: Cancel ( After Clicking mark as lost)
                featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
                            leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
            }
        });

        dialog_markLost_yn.show();
    }
    /**
     * Final confirmation after the follow-ups are done. Either answer writes a history entry and,
     * when possible, pushes updated leads to the server.
     */
    private void displayDialogFallowUpAgainAfterFewDays() {
        dialog_fallowUpAgain = new Dialog(getActivity());
        dialog_fallowUpAgain.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_fallowUpAgain.setContentView(R.layout.dialog_falloup_again_after_fewdays);
        dialog_fallowUpAgain.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView imgCancel = (ImageView) dialog_fallowUpAgain.findViewById(R.id.img_back);
        final LinearLayout ll_callBack_yes = (LinearLayout) dialog_fallowUpAgain.findViewById(R.id.cb_yes);
        final LinearLayout ll_markLost_no = (LinearLayout) dialog_fallowUpAgain.findViewById(R.id.ml_no);

        ll_callBack_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ll_markLost_no.setBackgroundColor(Color.GRAY);
                ll_callBack_yes.setBackgroundResource(R.drawable.lets_go);

                // callBackDialog logs its own analytics as "25". featureType is a shared field, so
                // each analytics call sets it immediately before use.
                callBackDialog(leadDetails.get_status());

                //lead history
                Utility.insertUpdatedLeadHistory(getActivity(), true, leadDetails.get_id(), leadDetails.get_status(), leadDetails.get_fallowUp(), "Ok. Let's Follow Up Again After a Few Days.",
                        mDealerName, Utility.getDateTime(), leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);

                //analytics
                featureType = String.valueOf(Constants.AN_LD_UPDATE_COMPLETED);
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
                            leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }

                //lms update API
                if (userId != null && userId.length() > 0) {
                    // The server update runs only with a non-empty user id and an available
                    // network. Otherwise only the local history entry is written.
                    if (Utility.isNetworkAvailable(getActivity())) {
                        insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
                    }
                }

                dialog_fallowUpAgain.dismiss();
            }
        });

        ll_markLost_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ll_markLost_no.setBackgroundResource(R.drawable.lets_go);
                ll_callBack_yes.setBackgroundColor(Color.GRAY);

                //lead history
                Utility.insertUpdatedLeadHistory(getActivity(), true, leadDetails.get_id(), leadDetails.get_status(), leadDetails.get_fallowUp(), "Customer Marked as Lost!",
                        mDealerName, Utility.getDateTime(), leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);

                // The history entry is written before the lead is marked lost.
                markLost(leadDetails.get_status());
                //analytics
                featureType = String.valueOf(Constants.AN_LD_UPDATE_COMPLETED);
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
                            leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }

                //lms update API
                if (userId != null && userId.length() > 0) {
                    if (Utility.isNetworkAvailable(getActivity())) {
                        insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
                    }
                }
                dialog_fallowUpAgain.dismiss();
            }
        });

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_fallowUpAgain.dismiss();
                //analytics:: after clicking fallowUp final confirmation (Cancel)
                featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
                            leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
            }
        });

        // This is set before the dialog is shown. Both answer handlers read it later when they
        // write the lead history entry.
        mUpdatedStatusForCompleteOfFallowups = 13; //fallowUpAfterFewDays

        dialog_fallowUpAgain.show();
    }
    /**
     * Shows the callback date and time dialog. The analytics event is logged even when context is
     * null, but the dialog is then never built.
     */
    private void callBackDialog(final int status) {
        featureType = "25";  //analytics  for call back confirmation dialog
        if (leadDetails != null) {
            Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
                    leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
        }

        if (context != null) {
            dialog_callback = new Dialog(context);
            dialog_callback.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_callback.setContentView(R.layout.dialog_callback);
            dialog_callback.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog_callback.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog_callback.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            ImageView imgCancel = (ImageView) dialog_callback.findViewById(R.id.img_back);
            final EditText enterComment = (EditText) dialog_callback.findViewById(R.id.enterComment);
            TextView mCallBackLabel = (TextView) dialog_callback.findViewById(R.id.callBackLabel);

            //one-time custom label for this dialog
            if (scheduleCallBackWithDiffLabel != null && scheduleCallBackWithDiffLabel.length() > 0) {
                mCallBackLabel.setText(scheduleCallBackWithDiffLabel);
                // Clearing the label after use makes it apply to this one dialog only. Later
                // callback dialogs keep the layout's default label.
                scheduleCallBackWithDiffLabel = "";
            }

            Button btnSubmitButton = (Button) dialog_callback.findViewById(R.id.submitButton);
            Button btn_Cancel = (Button) dialog_callback.findViewById(R.id.btn_Cancel);

            datePicker = (NumberPicker) dialog_callback.findViewById(R.id.datePicker);
            timePicker = (NumberPicker) dialog_callback.findViewById(R.id.timePicker);

            // This runs after datePicker and timePicker have been taken from this dialog's layout.
            getDateAndTimeFromPicker("Next");

            imgCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back image logs a cancel event. The Cancel button below logs nothing and
                    // may return to the update dialog instead.
                    dialog_callback.dismiss();
                    //analytics on hitting cancel button
                    featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);  //here, it is Cancel.
                    if (leadDetails != null) {
                        Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
                                leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                    }
                }
            });

            btnSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        String mComment = enterComment.getText().toString();
                        String DateAndTime = mSelectedDate + " " + mSelectedTime; //2017-04-22 12:00

                        // mSelectedTime is expected as "HH:mm", so "12:00" gives hour "12". A
                        // value without a numeric hour throws, the catch below only logs it, and
                        // the dialog stays open because every dismiss comes after its branch's
                        // call.
                        String[] splitTime = mSelectedTime.split(":");
                        String mHours = splitTime[0];

                        //no test drive address for a callback
                        String mSelectedAddressForTestDrive = "";

                        int currentStatusForWarningMsg = db.getNotificationStatusType(leadDetails.get_id());
                        // The re-schedule warning appears only when the lead already has a
                        // notification status other than 0 or 15, and only on the first submit.
                        // The flag is cleared before the warning opens, so the next submit skips
                        // straight to the time check.
                        if (currentStatusForWarningMsg != 0 && currentStatusForWarningMsg != Constants.CALLBACK
                                && reschedulingWarningOnlyOnce) {
                            //lead is already scheduled: warn about re-scheduling once
                            reschedulingWarningOnlyOnce = false;
                            // The current scheduled date goes in AM/PM form, together with 15, the
                            // same status the check above excludes.
                            ReScheduleWarningDialog(currentStatusForWarningMsg,
                                    Utility.getScheduledDateInAmPmFormat(leadDetails.get_scheduleDate()), Constants.CALLBACK,
                                    DateAndTime, mComment, mSelectedAddressForTestDrive);
                            dialog_callback.dismiss();
                        } else if (Integer.parseInt(mHours) >= 10 && Integer.parseInt(mHours) < 19) {
                            //means time is between 10 AM to 7 PM
                            proceedToCallBack(DateAndTime, mComment);
                            // Hours 10 to 18 pass, so 18:59 goes straight through and 19:00 asks
                            // for confirmation first.
                            dialog_callback.dismiss();
                        } else {
                            //means time is between 7 PM to 10 AM. inform user to change time
                            getConfirmationScheduleTime(DateAndTime, mComment,
                                    getString(R.string.Callback), status, mSelectedAddressForTestDrive);
                            dialog_callback.dismiss();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            btn_Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_callback.dismiss();

                    // Cancel returns to the lead update dialog only when a follow-up status order
                    // is set.
                    if (!Utility.isValueNullOrEmpty(followUpStatusOrder)) {
                        //means come back to lead update dialog
                        showLeadUpdateStatusDialog(followUpStatusOrder);
                    }
                }
            });

            dialog_callback.show();
        }
    }

    /**
     * Builds and shows the booking dialog for the current lead. A str_From of "Req" (any case)
     * saves with stage code 17 and schedules a reminder; any other value saves with code 8 and no
     * reminder. The status argument is only used as the previous status when the follow-up is 15,
     * 104 or 105.
     */
    private void bookingRequest(final int status, final String str_From) {
        dialog_booking = new Dialog(getActivity());
        dialog_booking.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_booking.setContentView(R.layout.dialog_booking);
        dialog_booking.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_booking.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        // The current attributes are copied so that only width and height change, which makes the
        // dialog full width.
        WindowManager.LayoutParams WMLP = new WindowManager.LayoutParams();
        WMLP.copyFrom(dialog_booking.getWindow().getAttributes());
        WMLP.width = WindowManager.LayoutParams.MATCH_PARENT;
        WMLP.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog_booking.getWindow().setAttributes(WMLP);
        ImageView imgBack = (ImageView) dialog_booking.findViewById(R.id.img_back);

        TextView modelName = (TextView) dialog_booking.findViewById(R.id.modelName);
        modelName.setText(leadDetails.get_carModelInterestedIn());

        Button btn_submit = (Button) dialog_booking.findViewById(R.id.btn_submit);
        final EditText enterComments = (EditText) dialog_booking.findViewById(R.id.enterComment);
        final EditText ed_newaddressText = (EditText) dialog_booking.findViewById(R.id.ed_newaddressText);
        final TextView tv_customerText = (TextView) dialog_booking.findViewById(R.id.tv_customerText);
        TextView tv_BookingDate = (TextView) dialog_booking.findViewById(R.id.tv_BookingDate);
        final EditText enterBooking_ammount = (EditText) dialog_booking.findViewById(R.id.enterBooking_ammount);
        final RadioButton rd_customer = (RadioButton) dialog_booking.findViewById(R.id.rd_customer);

        // VIN PIN WORK
        LinearLayout ll_variants_colors = (LinearLayout) dialog_booking.findViewById(R.id.ll_variant_and_color);
        // Only the VIN flavor shows the variant and colour pickers and starts loading variants for
        // the lead's model. The VIN strip stays hidden unless the follow-up is 120 or 121.
        if (Utility.flavorStatusWithVinPermissionStatus(getActivity())) {
            ll_variants_colors.setVisibility(View.VISIBLE);

            LinearLayout llWinpinLayout = (LinearLayout) dialog_booking.findViewById(R.id.ll_winpin_layout);
            llWinpinLayout.setVisibility(View.GONE);
            TextView txtVinPin = (TextView) dialog_booking.findViewById(R.id.txt_vinpin);

            ll_variants_list = (LinearLayout) dialog_booking.findViewById(R.id.ll_variants_list);
            ll_colors_list = (LinearLayout) dialog_booking.findViewById(R.id.ll_colors_list);
            // Set before the variant request starts.
            isFromBookDialog = true;
            getVariantsFromAPI(leadDetails.get_carModelInterestedIn(),
                    leadDetails.get_carModelInterestedIn_LinkRewrite());
            //  to show vin
            if (leadDetails.get_fallowUp() == Constants.VIN_REQUEST_STATUS) {
                // A follow-up of 120 shows the waiting-for-allotment text, and 121 shows the
                // stored VIN number.
                llWinpinLayout.setVisibility(View.VISIBLE);
                txtVinPin.setText(Utility.getResourcesString(getActivity(), R.string.waiting_for_vin_allotment));
            } else if (leadDetails.get_fallowUp() == Constants.VIN_ALLOT_STATUS) {
                llWinpinLayout.setVisibility(View.VISIBLE);
                // The concatenation turns the result into text, so a null result shows as "null".
                txtVinPin.setText("" + db.getVinNumberFromLead(leadDetails.get_id()));
            }

        } else {
            ll_variants_colors.setVisibility(View.GONE);
        }

        final RadioButton rd_newaddress = (RadioButton) dialog_booking.findViewById(R.id.rd_newaddress);
        final ScrollView mScrollView = (ScrollView) dialog_booking.findViewById(R.id.mScrollView);
        datePicker = (NumberPicker) dialog_booking.findViewById(R.id.datePicker);
        timePicker = (NumberPicker) dialog_booking.findViewById(R.id.timePicker);


        // Both branches set up the pickers the same way. Only the visibility of the booking-date
        // label depends on str_From.
        if (str_From.equalsIgnoreCase("Req")) {
            getDateAndTimeFromPicker("Next");
            tv_BookingDate.setVisibility(View.GONE);
        } else {
            getDateAndTimeFromPicker("Next");
            tv_BookingDate.setVisibility(View.VISIBLE);
        }

        rd_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_customerText.setVisibility(View.VISIBLE);
                ed_newaddressText.setVisibility(View.GONE);
                tv_customerText.setText(leadDetails.get_name());
                mSelectedNameForBooking = leadDetails.get_name();
            }
        });
        rd_newaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ed_newaddressText.setVisibility(View.VISIBLE);
                tv_customerText.setVisibility(View.GONE);
                mScrollView.requestFocus(View.FOCUS_UP);
                mScrollView.scrollTo(0, 100);

            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog_booking.dismiss();
                // Feature "50" is logged when the dialog is closed with back. The follow-up is
                // passed as both the old and the new value.
                featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
                            leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());

                }
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new delivery-date dialog is built on every tap. The datePicker and timePicker
                // fields are repointed to its pickers, so later reads of those fields use this
                // dialog and not the booking one.
                dialog_expected_deliverydate = new Dialog(getActivity());
                dialog_expected_deliverydate.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_expected_deliverydate.setContentView(R.layout.dialog_expected_deliverydate);
                dialog_expected_deliverydate.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog_expected_deliverydate.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                WindowManager.LayoutParams WMLP = new WindowManager.LayoutParams();
                WMLP.copyFrom(dialog_expected_deliverydate.getWindow().getAttributes());
                WMLP.width = WindowManager.LayoutParams.MATCH_PARENT;
                WMLP.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog_expected_deliverydate.getWindow().setAttributes(WMLP);
                ImageView imgBack = (ImageView) dialog_expected_deliverydate.findViewById(R.id.img_back);
                Button btn_submit = (Button) dialog_expected_deliverydate.findViewById(R.id.btn_submit);
                final ScrollView mScrollView = (ScrollView) dialog_expected_deliverydate.findViewById(R.id.mScrollView);
                datePicker = (NumberPicker) dialog_expected_deliverydate.findViewById(R.id.datePicker);
                timePicker = (NumberPicker) dialog_expected_deliverydate.findViewById(R.id.timePicker);
                // VIN PIN WORK
                if (Utility.flavorStatusWithVinPermissionStatus(getActivity())) {
                    // In the VIN flavor, an invalid variant or colour, or an amount that is blank
                    // after trimming, returns before the new dialog is shown. The user stays on
                    // the booking dialog to correct it.
                    if (!ApiUtility.isValidVariantAndColor(getActivity(), carVariantId, colorCode))
                        return;
                    if (Utility.isValueNullOrEmpty(enterBooking_ammount.getText().toString().trim())) {
                        Toast.makeText(context, "Please enter booking amount.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (str_From.equalsIgnoreCase("Req")) {
                        getDateAndTimeFromPickerForExpectedDeliveryDate("Next");
                        tv_BookingDate.setVisibility(View.GONE);
                    } else {
                        getDateAndTimeFromPickerForExpectedDeliveryDate("Next");
                        tv_BookingDate.setVisibility(View.VISIBLE);
                    }
                    dialog_expected_deliverydate.show();
                } else {
                    if (str_From.equalsIgnoreCase("Req")) {
                        getDateAndTimeFromPickerForExpectedDeliveryDate("Next");
                        tv_BookingDate.setVisibility(View.GONE);
                    } else {
                        getDateAndTimeFromPickerForExpectedDeliveryDate("Next");
                        tv_BookingDate.setVisibility(View.VISIBLE);
                    }
                    dialog_expected_deliverydate.show();
                }
                imgBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_expected_deliverydate.dismiss();
                        featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);
                        if (leadDetails != null) {
                            Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
                                    leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());

                        }
                    }
                });

                btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The booking dialog closes as soon as this is tapped. The radio and name
                        // checks after it only show a toast and do not leave the method.
                        dialog_booking.dismiss();

                        if (!(rd_customer.isChecked()) && !(rd_newaddress.isChecked())) {
                            Utility.showToastMessage(getActivity(), getResources().getString(R.string.please_choose_Customer_Other));
                        } else if (rd_newaddress.isChecked() && Utility.isValueNullOrEmpty(ed_newaddressText.getText().toString())) {
                            Utility.showToastMessage(getActivity(), getResources().getString(R.string.please_Enter_Name));
                        }
                        String mComment = enterComments.getText().toString();

                        String lead_booking_ammount = enterBooking_ammount.getText().toString();
                        // Typed text replaces the name only when the other-name radio is chosen.
                        if (rd_newaddress.isChecked() && ed_newaddressText.getText().toString().length() > 0) {
                            mSelectedNameForBooking = ed_newaddressText.getText().toString();
                        }
                        // This is the only gate on saving. The name comes from the customer radio
                        // or from non-empty typed text. When it is empty nothing is written and
                        // the expected-date dialog stays open, but the analytics calls at the end
                        // still run.
                        if (!Utility.isValueNullOrEmpty(mSelectedNameForBooking)) {
                            // Joined with one space so df_notification can parse it for the
                            // reminder. An unset date or time becomes the text "null" and makes
                            // that parse fail.
                            String book_date_time = mSelectedDate + " " + mSelectedTime;
                            String expected_booking_date_time = selectedExpectedDate + " " + selectedExpectedTime;
                            // The expected delivery date and time are stored under
                            // "expectedDateAndTime", and each booking overwrites the last one.
                            Utility.setSharedPrefStringData(getActivity(), "expectedDateAndTime", expected_booking_date_time);
                            if (str_From.equalsIgnoreCase("Req")) {

                                try {
                                    // A location failure is only logged and never blocks saving
                                    // the booking.
                                    myLocation.getLocation(context, LeadDetailFragment.this, Utility.getCurrentStatusStr(context, leadDetails.get_fallowUp()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // For follow-ups 15, 104 and 105 the caller's status and the last
                                // schedule date are recorded. Every other follow-up keeps its own
                                // value and the current schedule date.
                                if (leadDetails.get_fallowUp() == Constants.CALLBACK
                                        || leadDetails.get_fallowUp() == Constants.HOME_VISIT
                                        || leadDetails.get_fallowUp() == Constants.DEALERSHIP_VISIT) {
                                    boolean ishistoryUpdate = db.Update_Lead_Status(leadDetails.get_id(), book_date_time, status, Constants.BOOKING_REQUEST, leadDetails.get_lastScheduleDate(), mSelectedAddressForTestDrive, Utility.getDateTime(), null,
                                            mSelectedNameForBooking, mComment, null,
                                            Constants.IS_NEW, "y", 0, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
                                    // History is written here only outside the VIN flavor. The VIN
                                    // flavor writes its own history row further down, using 120 as
                                    // the status.
                                    if (!Utility.flavorStatusWithVinPermissionStatus(getActivity())) {
                                        Utility.insertUpdatedLeadHistory(getActivity(), ishistoryUpdate, leadDetails.get_id(), status, Constants.BOOKING_REQUEST, mComment,
                                                mDealerName, book_date_time, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
                                    }
                                } else {
                                    boolean ishistoryUpdate = db.Update_Lead_Status(leadDetails.get_id(), book_date_time, leadDetails.get_fallowUp(), Constants.BOOKING_REQUEST, leadDetails.get_scheduleDate(), mSelectedAddressForTestDrive, Utility.getDateTime(), null,
                                            mSelectedNameForBooking, mComment, null,
                                            Constants.IS_NEW, "y", 0, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
                                    if (!Utility.flavorStatusWithVinPermissionStatus(getActivity())) {
                                        Utility.insertUpdatedLeadHistory(getActivity(), ishistoryUpdate, leadDetails.get_id(), leadDetails.get_fallowUp(), Constants.BOOKING_REQUEST, mComment,
                                                mDealerName, book_date_time, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
                                    }
                                }
                                // schedule a reminder for the booking
                                try {
                                    // A parse failure skips only the reminder. The lead update
                                    // above has already been written.
                                    Calendar cal = Calendar.getInstance();
                                    cal.setTime(df_notification.parse(book_date_time));
                                    // The callee gets its own copy, so later changes to cal cannot
                                    // affect the stored reminder.
                                    Calendar calObj = (Calendar) cal.clone();
                                    String mPendingStatusNameForSchedule = getString(R.string.scheduled_booking_to) + leadDetails.get_name();
                                    Utility.passHourlyAndScheduleCallBackDataToDatabase(getActivity(), leadDetails.get_id(), calObj, mPendingStatusNameForSchedule, Constants.BOOKING_REQUEST);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    myLocation.getLocation(context, LeadDetailFragment.this, Utility.getCurrentStatusStr(context, leadDetails.get_fallowUp()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (leadDetails.get_fallowUp() == Constants.CALLBACK
                                        || leadDetails.get_fallowUp() == Constants.HOME_VISIT
                                        || leadDetails.get_fallowUp() == Constants.DEALERSHIP_VISIT) {
                                    boolean ishistoryUpdate = db.Update_Lead_Status(leadDetails.get_id(), book_date_time, status, Constants.BOOKED, leadDetails.get_lastScheduleDate(), mSelectedAddressForTestDrive, Utility.getDateTime(), null,
                                            mSelectedNameForBooking, mComment, null,
                                            Constants.IS_NEW, "y", 0, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
                                    if (!Utility.flavorStatusWithVinPermissionStatus(getActivity())) {
                                        Utility.insertUpdatedLeadHistory(getActivity(), ishistoryUpdate, leadDetails.get_id(), status, Constants.BOOKED, mComment,
                                                mDealerName, book_date_time, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
                                    }
                                } else {
                                    boolean ishistoryUpdate = db.Update_Lead_Status(leadDetails.get_id(), book_date_time, leadDetails.get_fallowUp(), Constants.BOOKED, leadDetails.get_scheduleDate(), mSelectedAddressForTestDrive, Utility.getDateTime(), null,
                                            mSelectedNameForBooking, mComment, null,
                                            Constants.IS_NEW, "y", 0, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);
                                    if (!Utility.flavorStatusWithVinPermissionStatus(getActivity())) {
                                        Utility.insertUpdatedLeadHistory(getActivity(), ishistoryUpdate, leadDetails.get_id(), leadDetails.get_fallowUp(), Constants.BOOKED, mComment,
                                                mDealerName, book_date_time, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
                                    }
                                }

                            }
                            // These resets must stay after the history calls above, which still
                            // need the old completion status and name. The next booking then
                            // starts from 13 and must choose a name again.
                            mUpdatedStatusForCompleteOfFallowups = 13;
                            mSelectedNameForBooking = "";
                            // Feature "49" is logged after a save, using the lead's current status
                            // and follow-up.
                            featureType = String.valueOf(Constants.AN_LD_UPDATE_COMPLETED);
                            if (leadDetails != null) {
                                Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
                                        leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                            }
                            // VIN PIN WORK
                            if (Utility.flavorStatusWithVinPermissionStatus(getActivity())) {
                                // In the VIN flavor the lead moves to 120 and a VIN row is added.
                                // It carries the untrimmed amount text, the chosen colour, the
                                // colour code and the variant, all read from fields set by the
                                // variant and colour selection.
                                db.Update_Lead_BookingStatus(leadDetails.get_id(), Constants.VIN_REQUEST_STATUS, Constants.BOOKING_REQUEST);
                                LeadListModel lm = new LeadListModel();
                                lm.set_id(leadDetails.get_id());
                                lm.setBookingammount(lead_booking_ammount);
                                lm.setColor(color);
                                lm.setColorCode(colorCode);
                                lm.set_carVariant(carVariantId);
                                lm.set_lmsKey(leadDetails.get_lmsKey());

                                lm.set_bookingDate(book_date_time);
                                lm.set_fallowUp(Constants.VIN_REQUEST_STATUS);
                                db.Add_VinLead(lm);
                                db.Update_Lead_Variant(leadDetails.get_id(), carVariantId);

                                if (str_From.equalsIgnoreCase("Req")) {
                                    Utility.insertUpdatedLeadHistory(getActivity(), true, leadDetails.get_id(), Constants.VIN_REQUEST_STATUS, Constants.BOOKING_REQUEST, mComment, mDealerName, book_date_time, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
                                } else {
                                    Utility.insertUpdatedLeadHistory(getActivity(), true, leadDetails.get_id(), Constants.VIN_REQUEST_STATUS, Constants.BOOKED, mComment, mDealerName, book_date_time, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
                                }
                            }

                            // Reloads the lead after the local writes. Syncing to the server
                            // happens only with a non-empty userId and an available network;
                            // otherwise the changes stay local, marked as new.
                            new LeadDetailsTask(leadDetails.get_id()).execute();
                            if (userId != null && userId.length() > 0) {
                                if (Utility.isNetworkAvailable(getActivity())) {
                                    insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
                                }
                            }

                            // This dialog is dismissed only on a successful save.
                            dialog_expected_deliverydate.dismiss();
                            if (Utility.flavorStatusWithVinPermissionStatus(getActivity())) {
                                Toast.makeText(getActivity(), "VIN request sent", Toast.LENGTH_LONG).show();
                            }
                        }

                        sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_LeadUpdate_Booking_Request));
                        sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_LeadUpdate_Booking_Request));
                    }


                });

            }
        });
        // The flag is set before showing so that it is already true while the dialog is up.
        isShowingBookingDialog = true;
        dialog_booking.show();
    }

	/**
	 * Sends the locally updated leads to the LMS server and gets back the leads
	 * updated since the last updated date.
	 */
	private void insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate() {
		// This local userId shadows the field and is read fresh from shared preferences.
		String userId = Utility.getSharedPrefStringData(getActivity(), "userId");
		String dealerMobileNo = Utility.getSharedPrefStringData(getActivity(), "dealer_mobileNo");
		// The stored last updated date tells the server which leads to return.
		String lastUpdatedDate = Utility.getSharedPrefStringData(getActivity(), "last_updated_date");
		// Locally updated leads travel as a single JSON array string in the jsonString parameter.
		JSONArray jsonArray = getUpdatedLeadDataInJsonFormat();
		HashMap<String, String> map = new HashMap<>();
		map.put("parameter",
				"getSynchronizeLmsWebAndAppLeadsUpdate");
		map.put("user", "YOUR_API_USER");
		map.put("pass", "YOUR_API_PASSWORD");
		map.put("user_id", userId);
		map.put("MobileNo", dealerMobileNo);
		map.put("last_updated_date", lastUpdatedDate);
		map.put("jsonString", jsonArray.toString());
		// adding version name to the request
		try {
			// If the package lookup fails, the request is still sent, just without appVersionName.
			map.put("appVersionName", getActivity()
					.getPackageManager().
							getPackageInfo(getActivity().getPackageName(), 0).
							versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		LeadsListPraserForInsertingAndGettingUpdatedLeads leadsListPraserForInsertingAndGettingUpdatedLeads = new LeadsListPraserForInsertingAndGettingUpdatedLeads();
		// The request runs asynchronously, and its result comes back to this fragment as the
		// IAsyncCaller.
		ServerIntractorAsync serverIntractorAsync = new ServerIntractorAsync(getActivity(), getActivity().getResources().
				getString(R.string.please_wait),
				false, ApiUtility.HOME_URL_LMS,
				map, APIConstants.REQUEST_TYPE.POST, this, leadsListPraserForInsertingAndGettingUpdatedLeads);
		Utility.execute(serverIntractorAsync);
	}

	private void getBookingStatus() {
		// No dialog is built while the fragment has no context, and the call then does nothing.
		if (context != null) {
			dialog_booking = new Dialog(context);
			dialog_booking.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_booking.setContentView(R.layout.dialog_bookingdone);
			dialog_booking.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog_booking.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			Window window = dialog_booking.getWindow();
			// The current window attributes are copied first, so only width and height change and
			// the animation style set above is kept.
			lp.copyFrom(window.getAttributes());
			//This makes the dialog take up the full width
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
			ImageView img_back = dialog_booking.findViewById(R.id.img_back);
			final LinearLayout ll_Booking_Req = dialog_booking.findViewById(R.id.ll_Booking_Req);
			final LinearLayout ll_Booking_Done = dialog_booking.findViewById(R.id.ll_Booking_Done);

			// Back button closes the dialog and logs the analytics event
			img_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog_booking.dismiss();
					// Both dialogs' back buttons send feature type "50" through the same analytics
					// call.
					featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);
					if (leadDetails != null) {
						Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
								leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
					}
				}
			});

			ll_Booking_Req.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ll_Booking_Done.setBackgroundColor(Color.GRAY);
					ll_Booking_Req.setBackgroundResource(R.drawable.lets_go);
					dialog_booking.dismiss();
					// leadDetails is used here without a null check, so it must be set before this
					// dialog opens.
					bookingRequest(leadDetails.get_status(), "Req");
				}
			});
			ll_Booking_Done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ll_Booking_Req.setBackgroundColor(Color.GRAY);
					ll_Booking_Done.setBackgroundResource(R.drawable.lets_go);
					dialog_booking.dismiss();
					// leadDetails is used here without a null check, so it must be set before this
					// dialog opens.
					bookingRequest(leadDetails.get_status(), "Done");
				}
			});

			dialog_booking.show();
		}
	}


	private void retail(final int status) {
        // No dialog is built while the fragment has no context, and the call then does nothing.
        if (context != null) {
			dialog_retail = new Dialog(context);
			dialog_retail.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_retail.setContentView(R.layout.dialog_retail);
			dialog_retail.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog_retail.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			Window window = dialog_retail.getWindow();
			lp.copyFrom(window.getAttributes());
			//This makes the dialog take up the full width
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
			ImageView img_back = dialog_retail.findViewById(R.id.img_back);
			TextView modelName = dialog_retail.findViewById(R.id.modelName);
			// leadDetails is read directly, so it must be non-null whenever this dialog is built.
			modelName.setText(leadDetails.get_carModelInterestedIn());
			Button btn_save = dialog_retail.findViewById(R.id.btn_save);
			final EditText enterComment = dialog_retail.findViewById(R.id.enterComment);
			final EditText ed_newaddressText = dialog_retail.findViewById(R.id.ed_newaddressText);
			final TextView tv_customerText = dialog_retail.findViewById(R.id.tv_customerText);
			final RadioButton rd_customer = dialog_retail.findViewById(R.id.rd_customer);
			final RadioButton rd_newaddress = dialog_retail.findViewById(R.id.rd_newaddress);
			// The pickers are kept in fields so that getDateAndTimeFromPicker can read them. Each
			// time the dialog opens they are replaced by the new dialog's pickers.
			datePicker = dialog_retail.findViewById(R.id.datePicker);
			timePicker = dialog_retail.findViewById(R.id.timePicker);
			// This must run after the pickers are assigned, since it fills the selected date and
			// time from them.
			getDateAndTimeFromPicker("Current");

			rd_customer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					tv_customerText.setVisibility(View.VISIBLE);
					ed_newaddressText.setVisibility(View.GONE);
					tv_customerText.setText(leadDetails.get_name());
					// The new-address radio does not clear this, so an earlier customer choice
					// stays in effect if the text field is then left empty.
					mSelectedNameForRetail = leadDetails.get_name();
				}
			});

			rd_newaddress.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ed_newaddressText.setVisibility(View.VISIBLE);
					tv_customerText.setVisibility(View.GONE);
				}
			});

			// Back button closes the dialog and logs the analytics event
			img_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog_retail.dismiss();
					featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);
					if (leadDetails != null) {
						Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
								leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
					}
				}
			});

			btn_save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(rd_customer.isChecked() == false && rd_newaddress.isChecked()==false)
					{
						Utility.showToastMessage(getActivity() ,getResources().getString(R.string.please_choose_Customer_Other) );
					}
					else if(rd_newaddress.isChecked() )
					{
						if ( Utility.isValueNullOrEmpty(ed_newaddressText.getText().toString()))
						{
							Utility.showToastMessage(getActivity() ,getResources().getString(R.string.please_Enter_Name) );
						}
					}

					String comment = enterComment.getText().toString();

					// A name typed for another person replaces the customer name when that option is chosen
					if(rd_newaddress.isChecked() && ed_newaddressText.getText().toString().length() > 0)
					{
						mSelectedNameForRetail = ed_newaddressText.getText().toString();
					}

					// Nothing is written or synced unless a name was picked through the customer
					// radio or typed in. If none was, the dialog stays open.
					if(mSelectedNameForRetail != null)
					{
						// The picked date and time are joined with a single space.
						String followUpDate = mSelectedDate+ " "+mSelectedTime;
						// For every follow-up other than 15, 104 and 105, the current follow-up
						// value is stored as the status and the regular schedule date is kept. The
						// status argument is used only in the else branch.
						if (leadDetails.get_fallowUp() != Constants.CALLBACK && leadDetails.get_fallowUp() != Constants.HOME_VISIT
								&& leadDetails.get_fallowUp() != Constants.DEALERSHIP_VISIT) {
							boolean isDBTrue = db.Update_Lead_Status(leadDetails.get_id(),
									followUpDate, leadDetails.get_fallowUp(), Constants.RETAIL, leadDetails.get_scheduleDate(), null, Utility.getDateTime(),
									leadDetails.get_carModelInterestedIn(), mSelectedNameForRetail, comment, null, Constants.IS_NEW, "y",
									Constants.RETAIL, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);

							Utility.insertUpdatedLeadHistory(getActivity(), isDBTrue, leadDetails.get_id(), leadDetails.get_fallowUp(), Constants.RETAIL,
									comment, mDealerName, followUpDate, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
						} else {
							// Follow-up states 15, 104 and 105 keep the given status and the last schedule date
							boolean isDBTrue = db.Update_Lead_Status(leadDetails.get_id(),
									followUpDate, status, Constants.RETAIL, leadDetails.get_lastScheduleDate(), null, Utility.getDateTime(),
									leadDetails.get_carModelInterestedIn(), mSelectedNameForRetail, comment, null, Constants.IS_NEW, "y",
									Constants.RETAIL, mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine);

							Utility.insertUpdatedLeadHistory(getActivity(), isDBTrue, leadDetails.get_id(), status, Constants.RETAIL,
									comment, mDealerName, followUpDate, leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);
						}

						// This is set after the history write, so that call still receives the
						// previous value. Later saves pass 13.
						mUpdatedStatusForCompleteOfFallowups = 13;
						// Reloads the lead to update the UI in the lead detail page
						LeadDetailsTask leadDetailsTask = new LeadDetailsTask(leadDetails.get_id());
						leadDetailsTask.execute();

						featureType = String.valueOf(Constants.AN_LD_UPDATE_COMPLETED);
						if (leadDetails != null) {
							Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
									leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
						}
						// The server sync runs only with a non-empty user id and an available
						// network. Otherwise only the local write above is made here.
						if(userId!=null && userId.length()>0 && Utility.isNetworkAvailable(getActivity()))
						{
							insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
						}
						dialog_retail.dismiss();
					}

					// These analytics calls run on every save tap, including taps where the checks
					// above failed.
					sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_LeadUpdate_Retail));
					sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_LeadUpdate_Retail));
				}
			});
			dialog_retail.show();
		}

	}

	/*
	  Requests the runtime permissions used by the app.
	 */
	public void requestAllpermission(){
		String[] permissions = {Manifest.permission.READ_SMS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.CALL_PHONE,Manifest.permission.READ_PHONE_STATE};
		if (!Utility.hasPermissions(getActivity(), permissions)){
			ActivityCompat.requestPermissions(getActivity(), permissions, 1);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {

			if(requestCode==REQUEST_EXCHANGE_SUMMERY){
				/*open the exchange reference detail screen with the customer's exchange info*/
				final Bundle extras = new Bundle();
				extras.putString("customerName", leadDetails.get_name());
				extras.putString("emailId", leadDetails.getEmailId());
				extras.putString("userPhone", leadDetails.get_contactNumber());
				extras.putString("refId", leadDetails.getExchangeLeadReferenceId());
				extras.putInt("lmsKey", leadDetails.get_lmsKey());
				extras.putInt("leadId", leadDetails.get_id());
				// Only the first customer-info entry is used. With a null or empty list the city,
				// make, model and variant keys are left out of the bundle.
				if(exchangeCustomerInfoModel!=null && exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList()!=null && exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().size()>0){
					extras.putString("cityId", exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getCity_id());
					extras.putString("cityName", exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getCity_name());
					extras.putString("period", exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getPeriod());
					extras.putString("ManufacturerId", exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getMake_id());
					extras.putString("ManufacturerName", exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getMake_name());
					extras.putString("modelId", exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getModel_id());
					extras.putString("modelName", exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getModel_name());
					extras.putString("variantId", exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getVariant_id());
					extras.putString("variantName", exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getVariant_name());
					extras.putString("kiloMeter", exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getKms());
					extras.putString("owner_count", exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getOwner_count());
				}

				// The new screen is opened 200 ms later on this thread's looper. getActivity() is
				// read when the runnable runs, not now.
				Handler handler=new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Fragment mFrag = new ExchangeRefIdDetailFragment();
						LeadDetailFragment mThisInstance = LeadDetailFragment.this;
						// Request code 78 sends its result back to the exchange-price branch
						// above.
						Utility.navigateFragmentForResultLeadDetail(mFrag, mThisInstance, REQUEST_EXCHANGE_PRICE, "ExchangeRefIdDetailFragment", extras, mThisInstance.getActivity());
					}
				},200);

			}
			else if(requestCode==REQUEST_EXCHANGE_PRICE) {
				if (data != null) {
					// Only the lead that started the change, and only while the flag is set, takes
					// this result. The flag is cleared first so a repeated result is not applied
					// twice.
					if (leadDetails.get_id() == modelOnChangeLeadId && modelChangeStatus) {
						modelChangeStatus = false;
						mExchangePrice = data.getStringExtra("exchangePrice");
						mExchangePriceDetail = data.getStringExtra("exchangePriceDetail");
						try {
							// The price may arrive with decimals, e.g. "12345.6" rounds to 12346.
							// Null, non-numeric or out-of-int-range text falls to the catch, which
							// shows the raw text if there is any.
							int exchangePrice_In = Integer.parseInt("" + Math.round(Double.parseDouble(mExchangePrice)));
							if (exchangePrice_In > 0) {

								// The same range string goes to both the view and the model, so
								// the screen and the saved lead match.
								tv_exchange_price.setText(Utility.minAndMaxPriceForExchangeCar(exchangePrice_In, 10));
								leadDetails.setExchangeCarPrice(Utility.minAndMaxPriceForExchangeCar(exchangePrice_In, 10));
							} else {
								getResources().getString(R.string.Price_not_available);
								leadDetails.setExchangeCarPrice("");
							}
						} catch (Exception e) {
							if (!TextUtils.isEmpty(mExchangePrice)) {
								leadDetails.setExchangeCarPrice(mExchangePrice);
								tv_exchange_price.setText(mExchangePrice);
							} else {
								leadDetails.setExchangeCarPrice("");
								getResources().getString(R.string.Price_not_available);
							}
							e.printStackTrace();
						}
						leadDetails.setExchangeCarDetail(mExchangePriceDetail);
						tv_exchange_car_description.setText("" + mExchangePriceDetail);
					}
				}
			}
			else if (requestCode == REQUEST_CODE_MODEL) {
				if (data != null) {
					// The same lead and flag guard as the exchange result, so a model result for
					// another lead is dropped.
					if (leadDetails.get_id() == modelOnChangeLeadId && modelChangeStatus) {
						modelChangeStatus=false;
						String mModelName, mModel_link_rewrite, mVriant_id,mVariantName;
						mModelName = data.getStringExtra("model_name");
						mVariantName = data.getStringExtra("variant_name");
						mModel_link_rewrite = data.getStringExtra("model_link_rewrite");
						mVriant_id = data.getStringExtra("variant_id");
						mVariantOnRoadPrice = data.getStringExtra("onoadprice");
						Utility.showLog("REQUEST_CODE_MODEL mModelName= ", mModelName);
						Utility.showLog("REQUEST_CODE_MODEL mVariantName= ", mVariantName);
						Utility.showLog("REQUEST_CODE_MODEL mModel_link_rewrite= ", mModel_link_rewrite);
						Utility.showLog("REQUEST_CODE_MODEL mVriant_id= ", mVriant_id);
						tv_onRoad_price.setText("Rs.  " + Utility.getPrice_Lakhs(mVariantOnRoadPrice));
						calculateEMI(mVariantOnRoadPrice);
						// The local model and variant are saved before the variant update and the
						// detail reload, so the reload reads the new values.
						db.updateCarModelAndVarient(leadDetails.get_lmsKey(), mModelName, mVariantName);
						updateLeadCarVariant(mVriant_id, mModelName);
						Utility.execute(new LeadDetailsTask(modelOnChangeLeadId));
					}
				}
			}

		}
	}

	/*
	 * Used to Proceed for the Home Visit
	 * */
	private void proceedToHomeVisit(String DateAndTime){
		// A location failure is only logged and does not stop the status update below.
		try{
			/*capture current location*/
			myLocation.getLocation(context, this, Utility.getCurrentStatusStr(context,leadDetails.get_fallowUp()));
		}catch(Exception e){
			e.printStackTrace();
		}
		/*
		 * Update lead status
		 */
		boolean isStatusChanged =false;
		this.getRescheduledWithoutCalling();
		// For follow-ups 15, 104, 105 and 0, the lead's status and last schedule date are recorded
		// as the previous state. For any other follow-up, the follow-up itself and its schedule
		// date are recorded. Home visits store 104 as the new follow-up.
		if(leadDetails.get_fallowUp()==Constants.CALLBACK||
				leadDetails.get_fallowUp()==Constants.HOME_VISIT ||
				leadDetails.get_fallowUp()==Constants.DEALERSHIP_VISIT||
				leadDetails.get_fallowUp()==0 ){
			isStatusChanged = db.Update_Lead_Status(leadDetails.get_id(),
					DateAndTime,
					leadDetails.get_status(),
					Constants.HOME_VISIT,
					leadDetails.get_lastScheduleDate(),
					null, Utility.getDateTime(), null,
					null,
					null,
					"",
					Constants.IS_NEW,
					"y",
					0,
					mPreviousStatusForCompleteToDisplayInOffLine,
					mFollowUpStatusForCompleteToDisplayInOffLine
			);
			// History gets the complete-status value from before it is set to 13 below. Swapping
			// the order changes what history records.
			Utility.insertUpdatedLeadHistory(getActivity(), isStatusChanged, leadDetails.get_id(),
					leadDetails.get_status(), Constants.HOME_VISIT,
					"", mDealerName, DateAndTime, leadDetails.get_lmsKey(),"y",
					mUpdatedStatusForCompleteOfFallowups);

		}else{
			isStatusChanged = db.Update_Lead_Status(leadDetails.get_id(),
					DateAndTime, leadDetails.get_fallowUp(), Constants.HOME_VISIT,
					leadDetails.get_scheduleDate(), null, Utility.getDateTime(), null,
					null, null, "", Constants.IS_NEW,"y",0,
					mPreviousStatusForCompleteToDisplayInOffLine,
					mFollowUpStatusForCompleteToDisplayInOffLine);


			Utility.insertUpdatedLeadHistory(getActivity(), isStatusChanged, leadDetails.get_id(),
					leadDetails.get_fallowUp(), Constants.HOME_VISIT,
					"", mDealerName, DateAndTime, leadDetails.get_lmsKey(),"y",
					mUpdatedStatusForCompleteOfFallowups);
		}

		/*mark the follow-up as completed*/
		mUpdatedStatusForCompleteOfFallowups=13;

		/*
		 * Home visit reminder
		 */
		try{
			// A date that df_notification cannot parse skips the reminder, the reload, analytics
			// and sync. The status update above has already been saved.
			Calendar startTime = Calendar.getInstance();
			startTime.setTime(df_notification.parse(DateAndTime));
			// getTime is given its own copy, so it cannot change the calendar stored for the
			// reminder.
			Calendar startTim = (Calendar) startTime.clone();
			String description = getString(R.string.home_visit_for) +
					leadDetails.get_name() + ", " + leadDetails.get_carModelInterestedIn() +
					getString(R.string.at) + Utility.getTime((Calendar) startTim.clone());
			/*store the scheduled follow-up for notification*/
			Utility.passHourlyAndScheduleCallBackDataToDatabase(getActivity(),leadDetails.get_id(),
					startTim,description,Constants.HOME_VISIT);

			new LeadDetailsTask(leadDetails.get_id()).execute();

			/*ANALYTICS HEADERS ENTRY HERE using Utility class.*/
			featureType =String.valueOf(Constants.AN_LD_UPDATE_COMPLETED);
			if (leadDetails != null) {
				Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
						leadDetails.get_fallowUp(),
						leadDetails.get_fallowUp(),
						leadDetails.get_lmsKey()

				);
			}
			/*sync updated leads when online*/
			if ((userId!=null && userId.length()>0)){
				if (Utility.isNetworkAvailable(getActivity()))
					insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
			}


		}catch(Exception e){
			e.printStackTrace();
		}


	}
	/*
	 * Used to Proceed for the dealership Visit
	 * */
	private void proceedToDealerShipVisit(String DateAndTime,String comment){
		/*capture current location*/
		try{
			// A location failure is only logged, as for home visits.
			myLocation.getLocation(context, this, Utility.getCurrentStatusStr(context,leadDetails.get_fallowUp()));
		}catch(Exception e){
			e.printStackTrace();
		}
		// Unlike home visits, the status update sits inside this try. A failure there also skips
		// the reminder and sync.
		try{
			/*
			 * Update lead status
			 */
			boolean isStatusChanged = false;
			this.getRescheduledWithoutCalling();
			// Same previous-state rule as home visits, but the new follow-up is 105 and the
			// comment is saved with it.
			if (leadDetails.get_fallowUp() == Constants.CALLBACK ||
					leadDetails.get_fallowUp() == Constants.HOME_VISIT ||
					leadDetails.get_fallowUp() == Constants.DEALERSHIP_VISIT ||
					leadDetails.get_fallowUp() == 0) {
				isStatusChanged = db.Update_Lead_Status(leadDetails.get_id(),
						DateAndTime,
						leadDetails.get_status(),
						Constants.DEALERSHIP_VISIT,
						leadDetails.get_lastScheduleDate(),
						null
						, Utility.getDateTime(), null,
						null,
						comment,
						null,
						Constants.IS_NEW,
						"y",
						0,
						mPreviousStatusForCompleteToDisplayInOffLine,
						mFollowUpStatusForCompleteToDisplayInOffLine
				);
				Utility.insertUpdatedLeadHistory(getActivity(), isStatusChanged,
						leadDetails.get_id(),
						leadDetails.get_status(), Constants.DEALERSHIP_VISIT,
						comment,
						mDealerName, DateAndTime,
						leadDetails.get_lmsKey(), "y",
						mUpdatedStatusForCompleteOfFallowups);

			} else {
				isStatusChanged = db.Update_Lead_Status(leadDetails.get_id(),
						DateAndTime,
						leadDetails.get_fallowUp(), Constants.DEALERSHIP_VISIT,
						leadDetails.get_scheduleDate(),
						null,
						Utility.getDateTime(), null
						, null, comment, null,
						Constants.IS_NEW,
						"y", 0,
						mPreviousStatusForCompleteToDisplayInOffLine,
						mFollowUpStatusForCompleteToDisplayInOffLine);


				Utility.insertUpdatedLeadHistory(getActivity(), isStatusChanged,
						leadDetails.get_id(),
						leadDetails.get_fallowUp(), Constants.DEALERSHIP_VISIT,
						comment, mDealerName,
						DateAndTime, leadDetails.get_lmsKey(), "y",
						mUpdatedStatusForCompleteOfFallowups);

			}
			/*mark the follow-up as completed*/
			mUpdatedStatusForCompleteOfFallowups = 13;

			/*Parse String to date*/
			Calendar startTime = Calendar.getInstance();
			// The date must match df_notification, or the reminder and everything after it is
			// skipped.
			startTime.setTime(df_notification.parse(DateAndTime));

			Calendar startTim = (Calendar) startTime.clone();
			String description = getString(R.string.dealership_visit_for) +
					leadDetails.get_name() + ", " + leadDetails.get_carModelInterestedIn() +
					getString(R.string.at) + Utility.getTime((Calendar) startTim.clone());
			/*store the scheduled follow-up for notification*/
			Utility.passHourlyAndScheduleCallBackDataToDatabase(getActivity(),leadDetails.get_id(),
					startTim,description,Constants.DEALERSHIP_VISIT);

			new LeadDetailsTask(leadDetails.get_id()).execute();

			/*ANALYTICS HEADERS ENTRY HERE using Utility class.*/
			featureType =String.valueOf(Constants.AN_LD_UPDATE_COMPLETED);
			if (leadDetails != null) {
				Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
						leadDetails.get_fallowUp(),
						leadDetails.get_fallowUp(),
						leadDetails.get_lmsKey()

				);
			}
			/*sync updated leads when online*/
			if (userId!=null && userId.length()>0){
				if (Utility.isNetworkAvailable(getActivity()))
					insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/*
	 * Used to Proceed for the test drive
	 * */
	private void proceedToTestDrive(String DateAndTime,String comment, String mSelectedAddressForTestDrive){


		/*capture current location*/
		try{
			myLocation.getLocation(context, this, Utility.getCurrentStatusStr(context,leadDetails.get_fallowUp()));
		}catch(Exception e){
			e.printStackTrace();
		}

		/*
		 * Update lead status
		 */
		boolean isStatusChanged =false;

		this.getRescheduledWithoutCalling();
		// Same previous-state rule, with 5 as the new follow-up. The chosen test-drive address is
		// stored with the status.
		if(leadDetails.get_fallowUp()==Constants.CALLBACK||
				leadDetails.get_fallowUp()==Constants.HOME_VISIT ||
				leadDetails.get_fallowUp()==Constants.DEALERSHIP_VISIT ||
				leadDetails.get_fallowUp()==0 ){
			isStatusChanged = db.Update_Lead_Status(leadDetails.get_id(),
					DateAndTime,
					leadDetails.get_status(),
					Constants.TEST_DRIVE_SCHEDULED,
					leadDetails.get_lastScheduleDate(),
					mSelectedAddressForTestDrive, Utility.getDateTime(), null,
					null,
					comment,
					null,
					Constants.IS_NEW,
					"y",
					0,
					mPreviousStatusForCompleteToDisplayInOffLine,
					mFollowUpStatusForCompleteToDisplayInOffLine);

			Utility.insertUpdatedLeadHistory(getActivity(), isStatusChanged, leadDetails.get_id(),
					leadDetails.get_status(), Constants.TEST_DRIVE_SCHEDULED,
					comment, mDealerName, DateAndTime, leadDetails.get_lmsKey(),
					"y",
					mUpdatedStatusForCompleteOfFallowups);
		}else{
			isStatusChanged = db.Update_Lead_Status(leadDetails.get_id(),
					DateAndTime, leadDetails.get_fallowUp(), Constants.TEST_DRIVE_SCHEDULED,
					leadDetails.get_scheduleDate(),mSelectedAddressForTestDrive,
					Utility.getDateTime(), null, null, comment,
					null, Constants.IS_NEW, "y", 0,
					mPreviousStatusForCompleteToDisplayInOffLine,
					mFollowUpStatusForCompleteToDisplayInOffLine);

			Utility.insertUpdatedLeadHistory(getActivity(), isStatusChanged, leadDetails.get_id(),
					leadDetails.get_fallowUp(), Constants.TEST_DRIVE_SCHEDULED,
					comment, mDealerName, DateAndTime, leadDetails.get_lmsKey(), "y",
					mUpdatedStatusForCompleteOfFallowups);

		}
		/*mark the follow-up as completed*/
		mUpdatedStatusForCompleteOfFallowups = 13;
		// Parsing here still guards the reload, analytics and sync. A bad date skips them all.
		try{
			Calendar startTime = Calendar.getInstance();
			startTime.setTime(df_notification.parse(DateAndTime));

			Calendar startTim = (Calendar) startTime.clone();
			String description = getString(R.string.test_drive_for) +
					leadDetails.get_name() + ", " + leadDetails.get_carModelInterestedIn() +
					getString(R.string.at) + Utility.getTime((Calendar) startTim.clone());

			new LeadDetailsTask(leadDetails.get_id()).execute();

			/*ANALYTICS HEADERS ENTRY HERE using Utility class.*/
			featureType =String.valueOf(Constants.AN_LD_UPDATE_COMPLETED);
			if (leadDetails != null) {
				Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
						leadDetails.get_fallowUp(),
						leadDetails.get_fallowUp(),
						leadDetails.get_lmsKey()

				);
			}
			/*sync updated leads when online*/
			if ((userId!=null && userId.length()>0)){
				if (Utility.isNetworkAvailable(getActivity()))
					insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/*
	 * Used to Proceed for the Test drive For Crux
	 * */
	private void proceedToTestDriveForCrux(String DateAndTime,String comment ,String mSelectedAddressForTestDrive){

		// No local status update happens on this path. Scheduling depends on the sync, so the flag
		// is set before the sync starts.
		isTDToBeScheduled = true;

		// The progress is dismissed directly on the offline and no-user branches. On the online
		// branch it stays up while the sync runs.
		mCustomProgressDialog.showProgress();

		/*mark the follow-up as completed*/
		mUpdatedStatusForCompleteOfFallowups = 13;
		try{
			if ((userId!=null && userId.length()>0)) {
				if (Utility.isNetworkAvailable(getActivity())) {
					// This path schedules nothing offline. The user is told there is no internet
					// instead.
					insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
				} else {
					mCustomProgressDialog.dismissProgress();
					Utility.showToastMessage(getActivity(), getString(R.string.no_internet_msg));
				}
			}else{
				mCustomProgressDialog.dismissProgress();
			}
		}catch (Exception e){
			e.printStackTrace();
		}


	}


    /**
     * This will get Dealer Visit dialog
     */
    private void dealerVisitDialog(final int status) {
        // featureType is shared by every handler, so each one overwrites it right before its
        // analytics call. The value sent is always the one set just above that call.
        featureType = "27";
        if (leadDetails != null)
            Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
        // Analytics is sent before this check, so it is still logged when there is no context and
        // no dialog is shown.
        if (context != null) {
            dialog_dealer_visit = new Dialog(context);
            dialog_dealer_visit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_dealer_visit.setContentView(R.layout.dialog_dealer_visit);
            dialog_dealer_visit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog_dealer_visit.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog_dealer_visit.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            ImageView img_back = (ImageView) dialog_dealer_visit.findViewById(R.id.img_back);
            final EditText enterComment = (EditText) dialog_dealer_visit.findViewById(R.id.enterComment);
            Button proceedButton = (Button) dialog_dealer_visit.findViewById(R.id.submitButton);
            Button btn_Cancel = (Button) dialog_dealer_visit.findViewById(R.id.btn_Cancel);

            // The shared picker fields are repointed to this dialog's pickers each time it is
            // built, so they refer to whichever dialog was built last.
            datePicker = (NumberPicker) dialog_dealer_visit.findViewById(R.id.datePicker);
            timePicker = (NumberPicker) dialog_dealer_visit.findViewById(R.id.timePicker);

            /*
            Set date and time for DealerShip Visit
             */
            getDateAndTimeFromPickerForTDAndDV("Next");

            // The back image only closes the dialog and logs. Unlike Cancel, it never reopens the
            // lead status dialog.
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_dealer_visit.dismiss();
                    featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);
                    if (leadDetails != null)
                        Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
            });
            proceedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String comment = enterComment.getText().toString();
                        // The date is stored as "date time", and the hour is the text before the
                        // first colon. For example, "09:30" gives 9, which is below 10 and asks
                        // for confirmation. "18:59" gives 18, which proceeds directly, and "19:00"
                        // gives 19, which asks for confirmation.
                        String date = mSelectedDate + " " + mSelectedTime;
                        String hours = mSelectedTime.split(":")[0];
                        // A type of 0, or 105 (the type this dialog schedules), skips the warning.
                        // Any other existing type warns once.
                        int notificationStatusType = db.getNotificationStatusType(leadDetails.get_id());
                        // The reschedule warning is checked before the hour range, so when it
                        // fires, the out-of-hours prompt is not shown on that press.
                        if (notificationStatusType != 0 && notificationStatusType != Constants.DEALERSHIP_VISIT && reschedulingWarningOnlyOnce) {
                            //another schedule exists for this lead: warn once before rescheduling
                            reschedulingWarningOnlyOnce = false;
                            ReScheduleWarningDialog(notificationStatusType, Utility.getScheduledDateInAmPmFormat(leadDetails.get_scheduleDate()), Constants.DEALERSHIP_VISIT, date, comment,"");
                            dialog_dealer_visit.dismiss();
                        } else if (Integer.parseInt(hours) < 10 || Integer.parseInt(hours) >= 19) {
                            //time is outside 10:00-19:00, ask for confirmation
                            getConfirmationScheduleTime(date, comment, getString(R.string.dealer_visit),status,"");
                            dialog_dealer_visit.dismiss();
                        } else {
                            proceedToDealerShipVisit(date, comment);
                            dialog_dealer_visit.dismiss();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            btn_Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_dealer_visit.dismiss();
                    // Cancel goes back to the status dialog only when a follow-up status order has
                    // been recorded.
                    if (!Utility.isValueNullOrEmpty(followUpStatusOrder))
                        showLeadUpdateStatusDialog(followUpStatusOrder);
                }
            });
            dialog_dealer_visit.show();
        }
    }


    /**
     * This will get home visit Schedule Date dialog
     */
    private void homeVisitDialogToScheduleDate(final int status) {
        featureType = "26";
        if (leadDetails != null)
            Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
        if (context != null) {
            dialog_homevisit = new Dialog(context);
            dialog_homevisit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_homevisit.setContentView(R.layout.dialog_homevisit_scheduledate);
            dialog_homevisit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog_homevisit.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog_homevisit.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            ImageView img_back = (ImageView) dialog_homevisit.findViewById(R.id.img_back);
            Button btn_proceed = (Button) dialog_homevisit.findViewById(R.id.bt_proceed);
            Button btn_cancel = (Button) dialog_homevisit.findViewById(R.id.btn_Cancel);

            datePicker = (NumberPicker) dialog_homevisit.findViewById(R.id.datePicker);
            timePicker = (NumberPicker) dialog_homevisit.findViewById(R.id.timePicker);

            /*
            Set date  and time for home visit
             */
            getDateAndTimeFromPicker("Next");
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_homevisit.dismiss();
                    featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);
                    if (leadDetails != null)
                        Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
            });
            btn_proceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String date = mSelectedDate + " " + mSelectedTime;
                    // There is no try block here, so a null or non-numeric time makes the parse
                    // exception propagate out of the click handler.
                    String hours = mSelectedTime.split(":")[0];
                    int notificationStatusType = db.getNotificationStatusType(leadDetails.get_id());
                    // Type 0, or this dialog's own type 104, skips the warning. Type 104 is also
                    // passed as the new type when warning.
                    if (notificationStatusType != 0 && notificationStatusType != Constants.HOME_VISIT && reschedulingWarningOnlyOnce) {
                        //another schedule exists for this lead: warn once before rescheduling
                        reschedulingWarningOnlyOnce = false;
                        // Home visit has no comment or address, so both are passed as empty
                        // strings.
                        ReScheduleWarningDialog(notificationStatusType, Utility.getScheduledDateInAmPmFormat(leadDetails.get_scheduleDate()), Constants.HOME_VISIT, date, "","");
                        dialog_homevisit.dismiss();
                    } else if (Integer.parseInt(hours) < 10 || Integer.parseInt(hours) >= 19) {
                        //time is outside 10:00-19:00, ask for confirmation
                        getConfirmationScheduleTime(date, "", getString(R.string.home_visit),status,"");
                        dialog_homevisit.dismiss();
                    } else {
                        proceedToHomeVisit(date);
                        dialog_homevisit.dismiss();
                    }
                    dialog_homevisit.dismiss();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_homevisit.dismiss();
                    if (!Utility.isValueNullOrEmpty(followUpStatusOrder))
                        showLeadUpdateStatusDialog(followUpStatusOrder);
                }
            });
            dialog_homevisit.show();
        }
    }

    /*
        This function will show the test drive dialog box with choosing time
        */
    private void scheduleTestDrive(final int status) {
        // Unlike the two visit dialogs, opening this dialog sends no featureType analytics.
        if (context != null) {
            dailog_scheduleTestDrive = new Dialog(context);
            // Not cancelable, so the back key and outside taps do nothing. Only the back image,
            // Cancel or a proceed branch closes it.
            dailog_scheduleTestDrive.setCancelable(false);
            dailog_scheduleTestDrive.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dailog_scheduleTestDrive.setContentView(R.layout.dialog_testdrive);
            dailog_scheduleTestDrive.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dailog_scheduleTestDrive.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dailog_scheduleTestDrive.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            final TextView tv_customerText = (TextView) dailog_scheduleTestDrive.findViewById(R.id.tv_customerText);
            final EditText ed_newaddressText = (EditText) dailog_scheduleTestDrive.findViewById(R.id.tv_newaddressText);
            final RadioButton rd_customer = (RadioButton) dailog_scheduleTestDrive.findViewById(R.id.rd_customer);
            final RadioButton rd_dealership = (RadioButton) dailog_scheduleTestDrive.findViewById(R.id.rd_dealership);
            final RadioButton rd_newaddress = (RadioButton) dailog_scheduleTestDrive.findViewById(R.id.rd_newaddress);
            final ImageView img_back = (ImageView) dailog_scheduleTestDrive.findViewById(R.id.img_back);
            final TextView tv_delarText = (TextView) dailog_scheduleTestDrive.findViewById(R.id.tv_delarText);
            Button proceedButton = (Button) dailog_scheduleTestDrive.findViewById(R.id.submitButton);
            Button cancel = (Button) dailog_scheduleTestDrive.findViewById(R.id.btn_Cancel);
            final EditText enterComment = (EditText) dailog_scheduleTestDrive.findViewById(R.id.enterComment);

            // The address choice is reset on every open, so a choice from an earlier dialog never
            // carries over.
            mSelectedAddressForTestDrive = null;

            datePicker = (NumberPicker) dailog_scheduleTestDrive.findViewById(R.id.datePicker);
            timePicker = (NumberPicker) dailog_scheduleTestDrive.findViewById(R.id.timePicker);
            // The same flag later decides which proceed method is called, so picker setup and
            // submission stay paired.
            if (isCruxTDEnabled) {
                /*
                Set date  and time for TD for Crux
                 */
                getDateTimePickerForTD("Next");
            } else {
                /*
                Set date  and time for TD
                 */
                getDateAndTimeFromPickerForTDAndDV("Next");
            }
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dailog_scheduleTestDrive.dismiss();
                    featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);
                    if (leadDetails != null)
                        Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                    // Back replaces both arrays with 61 null entries each, discarding the date
                    // lists built for this dialog.
                    dates = new String[60 + 1];
                    mRequiredDates = new String[60 + 1];
                }
            });

            rd_customer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All three address views are hidden first, so exactly one is visible after
                    // the click.
                    tv_customerText.setVisibility(View.GONE);
                    tv_delarText.setVisibility(View.GONE);
                    ed_newaddressText.setVisibility(View.GONE);
                    tv_customerText.setVisibility(View.VISIBLE);
                    tv_customerText.setText(leadDetails.get_address());
                    mSelectedAddressForTestDrive = leadDetails.get_address();
                }
            });
            rd_dealership.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_customerText.setVisibility(View.GONE);
                    tv_delarText.setVisibility(View.GONE);
                    ed_newaddressText.setVisibility(View.GONE);
                    tv_delarText.setVisibility(View.VISIBLE);
                    tv_delarText.setText(Utility.getSharedPrefStringData(getActivity(), "city"));
                    // The dealership address is the stored "city" preference, read separately for
                    // display and for the selection.
                    mSelectedAddressForTestDrive = Utility.getSharedPrefStringData(getActivity(), "city");
                }
            });
            rd_newaddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_customerText.setVisibility(View.GONE);
                    tv_delarText.setVisibility(View.GONE);
                    ed_newaddressText.setVisibility(View.GONE);
                    // Choosing a new address does not set the selection. It is taken from the text
                    // field when Proceed is pressed.
                    ed_newaddressText.setVisibility(View.VISIBLE);
                }
            });
            proceedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both analytics calls fire on every Proceed press, before any validation.
                    sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_LeadUpdate_Schedule_TestDrive));
                    sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_LeadUpdate_Schedule_TestDrive));

                    // These toasts do not stop the handler. Scheduling is gated by the address
                    // check below, so with no choice made, the empty-address toast also appears.
                    if ((!rd_customer.isChecked() && !rd_dealership.isChecked() && !rd_newaddress.isChecked())) {
                        Utility.showToastMessage(getActivity(), getResources().getString(R.string.please_choose_an_address));
                    } else if (rd_newaddress.isChecked() && Utility.isValueNullOrEmpty(ed_newaddressText.getText().toString())) {
                        Utility.showToastMessage(getActivity(), getResources().getString(R.string.please_enter_an_address));
                    }
                    String comment = enterComment.getText().toString();

                    // Typed text is the address only when the new-address radio is checked.
                    if (rd_newaddress.isChecked() && ed_newaddressText.getText().toString().length() > 0) mSelectedAddressForTestDrive = ed_newaddressText.getText().toString();
                    if (!Utility.isValueNullOrEmpty(mSelectedAddressForTestDrive)) {
                            String date = mSelectedDate + " " + mSelectedTime;
                            String hours = mSelectedTime.split(":")[0];
                            int notificationStatusType = db.getNotificationStatusType(leadDetails.get_id());
                            // Type 0, or this dialog's own type 5, skips the warning. Any other
                            // existing schedule warns once and passes along the comment and
                            // address.
                            if (notificationStatusType != 0 && notificationStatusType != Constants.TEST_DRIVE_SCHEDULED && reschedulingWarningOnlyOnce) {
                                //another schedule exists for this lead: warn once before rescheduling
                                reschedulingWarningOnlyOnce = false;
                                ReScheduleWarningDialog(notificationStatusType, Utility.getScheduledDateInAmPmFormat(leadDetails.get_scheduleDate()), Constants.TEST_DRIVE_SCHEDULED, date, comment,mSelectedAddressForTestDrive);
                                dailog_scheduleTestDrive.dismiss();
                            } else if (Integer.parseInt(hours) < 10 || Integer.parseInt(hours) >= 19) {
                                //time is outside 10:00-19:00, ask for confirmation
                                getConfirmationScheduleTime(date, comment, getString(R.string.test_drive),status,mSelectedAddressForTestDrive);
                                dailog_scheduleTestDrive.dismiss();
                            } else {
                                if(isCruxTDEnabled){
                                    proceedToTestDriveForCrux(date, comment,mSelectedAddressForTestDrive);
                                }else {
                                    proceedToTestDrive(date, comment,mSelectedAddressForTestDrive);
                                }
                                dailog_scheduleTestDrive.dismiss();
                            }
                        // The selection is cleared after every attempt, so a second Proceed needs
                        // a radio click or typed text again.
                        mSelectedAddressForTestDrive = "";
                        dailog_scheduleTestDrive.dismiss();
                    }else{
                        Utility.showToastMessage(getActivity(), getResources().getString(R.string.please_enter_an_empty_address));
                    }
                    // This is logged on every Proceed press, including when the address check
                    // failed and the dialog stayed open.
                    featureType = "28";
                    if (leadDetails != null)
                        Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(),
                                leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dailog_scheduleTestDrive.dismiss();
                    if (!Utility.isValueNullOrEmpty(followUpStatusOrder))
                        showLeadUpdateStatusDialog(followUpStatusOrder);
                }
            });
            dailog_scheduleTestDrive.show();
        }
    }


    /**
     * Sets up a four-day date wheel and a time wheel of two-hourly slots at 9, 11, 13, 15 and 17
     * o'clock. For today only slots after the current hour are offered, and from 17:00 on the
     * dates start tomorrow. dates and mRequiredDates must already hold at least four entries.
     */
    private void getDateTimePickerForTD(String showingCurrentOrNext) {

        int curr_Hour;
        int saveCurrentDate = 1;

        curr_Hour = Integer.parseInt(Utility.getTodayDate("HH"));
        Calendar calendarTime = Calendar.getInstance();
        // HOUR is the 12-hour field but is given the 24-hour value. The lenient default Calendar
        // rolls it over, so 13 with AM becomes 1 PM.
        calendarTime.set(Calendar.HOUR, curr_Hour);
        calendarTime.set(Calendar.AM_PM, Calendar.AM);

        // The first slot is the next one strictly later than the current hour. Example: at 10:xx
        // the slots are 11 AM, 1 PM, 3 PM and 5 PM, which is four entries.
        if (curr_Hour < 9) {
            calendarTime.set(Calendar.HOUR, 9);
            calendarTime.set(Calendar.AM_PM, Calendar.AM);

            times = new String[5];
            mRequiredTimes = new String[5];
            saveCurrentDate = 1;
        } else if (curr_Hour < 11) {
            calendarTime.set(Calendar.HOUR, 11);
            calendarTime.set(Calendar.AM_PM, Calendar.AM);

            times = new String[4];
            mRequiredTimes = new String[4];
            saveCurrentDate = 1;
        } else if (curr_Hour < 13) {
            // AM_PM is still AM from above, so 13 rolls over to 1 PM.
            calendarTime.set(Calendar.HOUR, 13);

            times = new String[3];
            mRequiredTimes = new String[3];
            saveCurrentDate = 1;
        } else if (curr_Hour < 15) {
            calendarTime.set(Calendar.HOUR, 15);

            times = new String[2];
            mRequiredTimes = new String[2];
            saveCurrentDate = 1;
        } else if (curr_Hour >= 17) {
            // Too late for today: slots start tomorrow morning
            times = new String[5];
            mRequiredTimes = new String[5];
            // AM_PM is still AM, so this is 9 AM. Only the time of day is formatted, so the
            // Calendar's date does not matter.
            calendarTime.set(Calendar.HOUR, 9);
            saveCurrentDate = 0;
        } else {
            // Reached only for hours 15 and 16, because the branch above takes 17 and later. This
            // leaves a single 5 PM slot.
            calendarTime.set(Calendar.HOUR, 17);

            times = new String[1];
            mRequiredTimes = new String[1];
            saveCurrentDate = 1;
        }
        calendarTime.set(Calendar.MINUTE, 0);
        calendarTime.set(Calendar.SECOND, 0);


        datePicker.setFocusable(true);
        datePicker.setFocusableInTouchMode(true);
        datePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // When a date is chosen, today gets the same trimmed slot list as at setup, and
                // any other date gets all five slots from 9 AM.
                mSelectedDate = mRequiredDates[newVal];
                if (mSelectedDate.equalsIgnoreCase(Utility.getTodayDate("yyyy-MM-dd"))) {

                    calendarTime.set(Calendar.HOUR, curr_Hour);
                    calendarTime.set(Calendar.AM_PM, Calendar.AM);

                    if (curr_Hour < 9) {
                        calendarTime.set(Calendar.HOUR, 9);
                        calendarTime.set(Calendar.AM_PM, Calendar.AM);

                        times = new String[5];
                        mRequiredTimes = new String[5];

                    } else if (curr_Hour < 11) {
                        calendarTime.set(Calendar.HOUR, 11);
                        calendarTime.set(Calendar.AM_PM, Calendar.AM);

                        times = new String[4];
                        mRequiredTimes = new String[4];

                    } else if (curr_Hour < 13) {
                        calendarTime.set(Calendar.HOUR, 13);

                        times = new String[3];
                        mRequiredTimes = new String[3];

                    } else if (curr_Hour < 15) {
                        calendarTime.set(Calendar.HOUR, 15);

                        times = new String[2];
                        mRequiredTimes = new String[2];

                    } else if (curr_Hour < 17) {
                        calendarTime.set(Calendar.HOUR, 17);

                        times = new String[1];
                        mRequiredTimes = new String[1];

                    } else {

                        times = new String[5];
                        mRequiredTimes = new String[5];
                        calendarTime.set(Calendar.HOUR, 9);
                    }
                    calendarTime.set(Calendar.MINUTE, 0);
                    calendarTime.set(Calendar.SECOND, 0);

                    // Reset before changeTimeTD so that it takes the first slot as the selection.
                    timePicker.setValue(0);

                } else {

                    times = new String[5];
                    mRequiredTimes = new String[5];
                    calendarTime.set(Calendar.HOUR, 9);
                    calendarTime.set(Calendar.MINUTE, 0);
                    // AM must be set again because the earlier slot loop left the Calendar in the
                    // afternoon.
                    calendarTime.set(Calendar.AM_PM, Calendar.AM);
                }

                // changeTimeTD moves calendarTime forward two hours per slot, so every path above
                // resets the hour and minute before this call.
                changeTimeTD(showingCurrentOrNext, calendarTime);
            }
        });


        timePicker.setFocusable(true);
        timePicker.setFocusableInTouchMode(true);
        timePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                mSelectedTime = mRequiredTimes[newVal];
            }
        });


        Calendar calendar = Calendar.getInstance();
        // After 5 PM the date list starts tomorrow, so index 0 is not today.
        if (saveCurrentDate == 0) {
            calendar.add(Calendar.DATE, 1);
        }

        for (int i = 0; i < dates.length; i++) {
            mRequiredDates[i] = Constants.REQUIRED_DATE_FORMAT.format(calendar.getTime());
            dates[i] = Constants.DATE_FORMAT.format(calendar.getTime()).toUpperCase(Locale.getDefault());

            calendar.add(Calendar.DATE, 1);
        }


        for (int i = 0; i < times.length; i++) {
            mRequiredTimes[i] = Constants.REQUIRED_TIME_FORMAT.format(calendarTime.getTime());
            times[i] = Constants.TIME_FORMAT.format(calendarTime.getTime()).toUpperCase(Locale.getDefault());

            calendarTime.add(Calendar.HOUR, 2);
        }

        try {

            // Four dates on the wheel, indices 0–3.
            datePicker.setMaxValue(3);
            datePicker.setMinValue(0);
            datePicker.setDisplayedValues(dates);
            datePicker.setWrapSelectorWheel(false);
            datePicker.setFormatter(new NumberPicker.Formatter() {

                @Override
                public String format(int i) {

                    return dates[i];
                }
            });


            // Displayed values are cleared before the range changes, because changing the range
            // while the old, shorter array is still attached would index past its end. The new
            // array is attached once the range fits it.
            timePicker.setDisplayedValues(null);
            timePicker.setMaxValue(times.length - 1);
            timePicker.setMinValue(0);
            timePicker.setDisplayedValues(times);
            timePicker.setWrapSelectorWheel(false);


            datePicker.setValue(0);
            timePicker.setValue(0);

            // The initial selection matches wheel position 0 in both lists.
            mSelectedDate = mRequiredDates[0];
            mSelectedTime = mRequiredTimes[0];

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets up a date wheel of consecutive days from today (backward for "Current", otherwise
     * forward) and a time wheel of quarter-hour slots from 8:00 AM. The lists are built on a
     * background task and bound to the wheels in onPostExecute. Results go to mSelectedDate and
     * mSelectedTime.
     */
    private void getDateAndTimeFromPicker(String showingCurrentOrNext) {

        // 51 quarter-hour slots from 8:00 AM run to 8:30 PM. The wheel shows only indices 0–48,
        // which is 8:00 AM to 8:00 PM.
        times = new String[51];
        mRequiredTimes = new String[51];
        int curr_Hour;

        curr_Hour = Integer.parseInt(Utility.getTodayDate("HH"));

        Calendar calendarTime = Calendar.getInstance();
        calendarTime.set(Calendar.HOUR, 8);
        calendarTime.set(Calendar.MINUTE, 0);
        calendarTime.set(Calendar.AM_PM, Calendar.AM);

        datePicker.setFocusable(true);
        datePicker.setFocusableInTouchMode(true);
        datePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                mSelectedDate = mRequiredDates[newVal];

                if (mSelectedDate.equalsIgnoreCase(Utility.getTodayDate("yyyy-MM-dd"))) {

                    // Between 8:00 and 19:59, today's list starts at the next whole hour and ends
                    // at 8:00 PM. Example: at 14:xx, (20 − 14) × 4 − 3 = 21 slots, from 3:00 PM to
                    // 8:00 PM. Outside that window the arrays and the start hour are kept as they
                    // are.
                    if (curr_Hour < 20 && curr_Hour >= 8) {
                        times = new String[((20 - curr_Hour) * 4) - 3];
                        mRequiredTimes = new String[((20 - curr_Hour) * 4) - 3];


                        // HOUR is the 12-hour field. At 11:xx it becomes 12 with AM, which the
                        // lenient Calendar resolves to noon. From 12:xx on, 12 is subtracted and
                        // PM is set below.
                        if (curr_Hour < 12) {
                            calendarTime.set(Calendar.HOUR, curr_Hour + 1);
                        } else {
                            calendarTime.set(Calendar.HOUR, curr_Hour + 1 - 12);
                        }
                    }

                    calendarTime.set(Calendar.MINUTE, 0);
                    if (curr_Hour < 12) {
                        calendarTime.set(Calendar.AM_PM, Calendar.AM);
                    } else {
                        calendarTime.set(Calendar.AM_PM, Calendar.PM);
                    }

                    timePicker.setValue(0);

                } else {

                    times = new String[51];
                    mRequiredTimes = new String[51];
                    calendarTime.set(Calendar.HOUR, 8);
                    calendarTime.set(Calendar.MINUTE, 0);
                    calendarTime.set(Calendar.AM_PM, Calendar.AM);
                }

                // changeTime fills times.length entries from calendarTime in 15-minute steps and
                // moves it forward, so both must be set before this call.
                changeTime(showingCurrentOrNext, calendarTime);
            }
        });


        timePicker.setFocusable(true);
        timePicker.setFocusableInTouchMode(true);
        timePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                mSelectedTime = mRequiredTimes[newVal];
            }
        });


        final String finalShowingCurrentOrNext = showingCurrentOrNext;
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... v) {

                //========================================Fetch Dates=======================================//

                Calendar calendar = Calendar.getInstance();
                // Index 0 is always today. "Current" steps back one day per entry and any other
                // value steps forward. showingCurrentOrNext must be non-null.
                for (int i = 0; i < dates.length; i++) {

                    mRequiredDates[i] = Constants.REQUIRED_DATE_FORMAT.format(calendar.getTime());
                    dates[i] = Constants.DATE_FORMAT.format(calendar.getTime()).toUpperCase(Locale.getDefault());

                    if (finalShowingCurrentOrNext.equalsIgnoreCase("Current")) {
                        calendar.add(Calendar.DATE, -1);
                    } else {
                        calendar.add(Calendar.DATE, 1);
                    }
                }

                //========================================Fetch Times=======================================//

                Calendar calendarTime = Calendar.getInstance();
                calendarTime.set(Calendar.HOUR, 8);
                calendarTime.set(Calendar.MINUTE, 0);
                calendarTime.set(Calendar.AM_PM, Calendar.AM);

                for (int i = 0; i < times.length; i++) {
                    mRequiredTimes[i] = Constants.REQUIRED_TIME_FORMAT.format(calendarTime.getTime());
                    times[i] = Constants.TIME_FORMAT.format(calendarTime.getTime()).toUpperCase(Locale.getDefault());

                    calendarTime.add(Calendar.MINUTE, 15);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void mVoid) {

                try {

                    // After 8 PM today is dropped and the entries shift left by one. The wheel
                    // range drops from 0–45 to 0–44, so dates needs at least 46 entries either
                    // way.
                    if (curr_Hour >= 20) {

                        List<String> servicedates = new ArrayList<>();
                        List<String> requiredDates = new ArrayList<>();

                        for (int i = 0; i < dates.length; i++) {
                            servicedates.add(dates[i]);
                            requiredDates.add(mRequiredDates[i]);
                        }
                        servicedates.remove(0);
                        requiredDates.remove(0);

                        for (int j = 0; j < servicedates.size(); j++) {

                            dates[j] = servicedates.get(j);
                            mRequiredDates[j] = requiredDates.get(j);
                        }

                        datePicker.setMaxValue(44);

                    } else {
                        datePicker.setMaxValue(45);
                    }

                        datePicker.setMinValue(0);
                        datePicker.setDisplayedValues(dates);
                        datePicker.setWrapSelectorWheel(false);
                        datePicker.setFormatter(new NumberPicker.Formatter() {

                            @Override
                            public String format(int i) {

                                return dates[i];
                            }
                        });


                        timePicker.setDisplayedValues(null);
                        timePicker.setMaxValue(48);
                        timePicker.setMinValue(0);
                        timePicker.setDisplayedValues(times);
                        timePicker.setWrapSelectorWheel(false);


                        // "Next" starts at date index 1 and slot 8, which is 8:00 AM + 8 × 15 min
                        // = 10:00 AM. After 8 PM, index 1 is the day after tomorrow because today
                        // was dropped. Any other value starts at index 0 and 8:00 AM.
                        if (finalShowingCurrentOrNext.equalsIgnoreCase("Next")) {

                            datePicker.setValue(1);
                            timePicker.setValue(8);
                            mSelectedDate = mRequiredDates[1];
                            mSelectedTime = mRequiredTimes[8];

                        } else {

                            datePicker.setValue(0);
                            timePicker.setValue(0);
                            mSelectedDate = mRequiredDates[0];
                            mSelectedTime = mRequiredTimes[0];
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
     * Builds the same lists and wheels as getDateAndTimeFromPicker, but the listeners and the
     * preselection write selectedExpectedDate and selectedExpectedTime.
     */
    private void getDateAndTimeFromPickerForExpectedDeliveryDate(final String showingCurrentOrNext) {

        times = new String[51];
        mRequiredTimes = new String[51];

        // Final so that the listener and the background task can capture it.
        final int currHour = Integer.parseInt(Utility.getTodayDate("HH"));

        final Calendar expectedCalendarTime = Calendar.getInstance();
        expectedCalendarTime.set(Calendar.HOUR, 8);
        expectedCalendarTime.set(Calendar.MINUTE, 0);
        expectedCalendarTime.set(Calendar.AM_PM, Calendar.AM);

        datePicker.setFocusable(true);
        datePicker.setFocusableInTouchMode(true);
        datePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                selectedExpectedDate = mRequiredDates[newVal];

                if (selectedExpectedDate.equalsIgnoreCase(Utility.getTodayDate("yyyy-MM-dd"))) {

                    if (currHour < 20 && currHour >= 8) {
                        times = new String[((20 - currHour) * 4) - 3];
                        mRequiredTimes = new String[((20 - currHour) * 4) - 3];


                        if (currHour < 12) {
                            expectedCalendarTime.set(Calendar.HOUR, currHour + 1);
                        } else {
                            expectedCalendarTime.set(Calendar.HOUR, currHour + 1 - 12);
                        }
                    }

                    expectedCalendarTime.set(Calendar.MINUTE, 0);
                    if (currHour < 12) {
                        expectedCalendarTime.set(Calendar.AM_PM, Calendar.AM);
                    } else {
                        expectedCalendarTime.set(Calendar.AM_PM, Calendar.PM);
                    }

                    timePicker.setValue(0);

                } else {

                    times = new String[51];
                    mRequiredTimes = new String[51];
                    expectedCalendarTime.set(Calendar.HOUR, 8);
                    expectedCalendarTime.set(Calendar.MINUTE, 0);
                    expectedCalendarTime.set(Calendar.AM_PM, Calendar.AM);
                }

                changeTime(showingCurrentOrNext, expectedCalendarTime);
                selectedExpectedTime = mRequiredTimes[timePicker.getValue()];
            }
        });


        timePicker.setFocusable(true);
        timePicker.setFocusableInTouchMode(true);
        timePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                selectedExpectedTime = mRequiredTimes[newVal];
            }
        });


        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... v) {

                //========================================Fetch Dates=======================================//

                Calendar calendar = Calendar.getInstance();
                for (int i = 0; i < dates.length; i++) {

                    mRequiredDates[i] = Constants.REQUIRED_DATE_FORMAT.format(calendar.getTime());
                    dates[i] = Constants.DATE_FORMAT.format(calendar.getTime()).toUpperCase(Locale.getDefault());

                    if (showingCurrentOrNext.equalsIgnoreCase("Current")) {
                        calendar.add(Calendar.DATE, -1);
                    } else {
                        calendar.add(Calendar.DATE, 1);
                    }
                }

                //========================================Fetch Times=======================================//

                Calendar calendarTime = Calendar.getInstance();
                calendarTime.set(Calendar.HOUR, 8);
                calendarTime.set(Calendar.MINUTE, 0);
                calendarTime.set(Calendar.AM_PM, Calendar.AM);

                for (int i = 0; i < times.length; i++) {
                    mRequiredTimes[i] = Constants.REQUIRED_TIME_FORMAT.format(calendarTime.getTime());
                    times[i] = Constants.TIME_FORMAT.format(calendarTime.getTime()).toUpperCase(Locale.getDefault());

                    calendarTime.add(Calendar.MINUTE, 15);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void mVoid) {

                try {

                    if (currHour >= 20) {

                        List<String> servicedates = new ArrayList<>();
                        List<String> requiredDates = new ArrayList<>();

                        for (int i = 0; i < dates.length; i++) {
                            servicedates.add(dates[i]);
                            requiredDates.add(mRequiredDates[i]);
                        }
                        servicedates.remove(0);
                        requiredDates.remove(0);

                        for (int j = 0; j < servicedates.size(); j++) {

                            dates[j] = servicedates.get(j);
                            mRequiredDates[j] = requiredDates.get(j);
                        }

                        datePicker.setMaxValue(44);

                    } else {
                        datePicker.setMaxValue(45);
                    }

                    datePicker.setMinValue(0);
                    datePicker.setDisplayedValues(dates);
                    datePicker.setWrapSelectorWheel(false);
                    datePicker.setFormatter(new NumberPicker.Formatter() {

                        @Override
                        public String format(int i) {

                            return dates[i];
                        }
                    });


                    timePicker.setDisplayedValues(null);
                    timePicker.setMaxValue(48);
                    timePicker.setMinValue(0);
                    timePicker.setDisplayedValues(times);
                    timePicker.setWrapSelectorWheel(false);


                    if (showingCurrentOrNext.equalsIgnoreCase("Next")) {

                        datePicker.setValue(1);
                        timePicker.setValue(8);
                        selectedExpectedDate = mRequiredDates[1];
                        selectedExpectedTime = mRequiredTimes[8];

                    } else {

                        datePicker.setValue(0);
                        timePicker.setValue(0);
                        selectedExpectedDate = mRequiredDates[0];
                        selectedExpectedTime = mRequiredTimes[0];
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
     * Refills the slot lists in two-hour steps from calendarTime, moving it forward, and rebinds
     * the time wheel to the new length. times and mRequiredTimes must already be sized.
     */
    private void changeTimeTD(String showingCurrentOrNext, Calendar calendarTime) {
        for (int i = 0; i < times.length; i++) {
            mRequiredTimes[i] = Constants.REQUIRED_TIME_FORMAT.format(calendarTime.getTime());
            times[i] = Constants.TIME_FORMAT.format(calendarTime.getTime()).toUpperCase(Locale.getDefault());

            calendarTime.add(Calendar.HOUR, 2);
        }

        timePicker.setDisplayedValues(null);
        timePicker.setMaxValue(times.length - 1);
        timePicker.setMinValue(0);
        timePicker.setDisplayedValues(times);
        timePicker.setWrapSelectorWheel(false);

        // The selection follows the slot the wheel shows after the rebuild.
        mSelectedTime = mRequiredTimes[timePicker.getValue()];
    }


    /**
     * Same as changeTimeTD but with 15-minute steps; times and mRequiredTimes must already be
     * sized.
     */
    private void changeTime(String showingCurrentOrNext, Calendar calendarTime) {

        for (int i = 0; i < times.length; i++) {
            mRequiredTimes[i] = Constants.REQUIRED_TIME_FORMAT.format(calendarTime.getTime());
            times[i] = Constants.TIME_FORMAT.format(calendarTime.getTime()).toUpperCase(Locale.getDefault());

            calendarTime.add(Calendar.MINUTE, 15);
        }

        timePicker.setDisplayedValues(null);
        timePicker.setMaxValue(times.length - 1);
        timePicker.setMinValue(0);
        timePicker.setDisplayedValues(times);
        timePicker.setWrapSelectorWheel(false);

        mSelectedTime = mRequiredTimes[timePicker.getValue()];
    }

    /**
     * Shows the progress indicator, then asks the test-drive slot service which slots are free for
     * the lead's model of interest. The result comes back to this fragment through its
     * IAsyncCaller callback.
     */
    private void getSlotAvailabilityForModel() {
        mCustomProgressDialog.showProgress();
        String leadOnwerId = Utility.getSharedPrefStringData(getActivity(), "parentUserId");
        // A parent id of "0" makes the request use the signed-in user's own userId instead of the
        // parent account's id.
        if (leadOnwerId.equals("0"))
            leadOnwerId = Utility.getSharedPrefStringData(getActivity(), "userId");

        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("userId", leadOnwerId);
        requestParams.put("modelName", leadDetails._carModelInterestedIn);
        requestParams.put("user", "YOUR_TEST_DRIVE_USER");
        try {
            // UTF-8 is always supported by Java, so this catch is not reached in practice. If it
            // were, the request would go out without a "pass" entry.
            requestParams.put("pass", URLEncoder.encode("YOUR_TEST_DRIVE_PASSWORD", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        CruxGetSlotInventoryParser mIParser = new CruxGetSlotInventoryParser();
        ServerIntractorAsync mServerIntractorAsync = new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), false, "https://carsales.autos.example/testdrive/getAvailableSlotsForModelAndDealer", requestParams, APIConstants.REQUEST_TYPE.GET, this, mIParser);
        Utility.execute(mServerIntractorAsync);
    }

    private void getBrands() {

        try {

            BrandDataSource mBrandDataSource = new BrandDataSource(getActivity());

            // Only a count of exactly -1 fetches brands from the server. Any other value,
            // including 0, builds the list from the local table, so a count of 0 gives an empty
            // brand list.
            if (mBrandDataSource.getBrandDataCount() == -1) {
                HashMap<String, String> requestParams = new HashMap<>();
                requestParams.put("parameter", "getOemFeedsWithStatus");
                requestParams.put("format", "Gson");
                requestParams.put("authenticateKey", "YOUR_FEEDS_AUTH_KEY");

                CarBrandParser mCarBrandParser = new CarBrandParser();
                ServerIntractorAsync mServerIntractorAsync = new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), false,
                        "https://www.autos.example//getIPhoneFeedsDispatchAction.do", requestParams, APIConstants.REQUEST_TYPE.POST, this, mCarBrandParser);
                Utility.execute(mServerIntractorAsync);

            } else {

                ArrayList<CarBrandDBModel> dbBrandList = mBrandDataSource.selectAll();
                mCarBrand = new CarBrand();
                List<CarBrand> brandList = new ArrayList<>();

                // The loop variable shadows the field, so each row fills a fresh CarBrand. The
                // list is then set on the field instance created above.
                for (int i = 0; i < dbBrandList.size(); i++) {

                    CarBrandDBModel mCarBrandDBModel = dbBrandList.get(i);
                    CarBrand mCarBrand = new CarBrand();

                    mCarBrand.setName(mCarBrandDBModel.getName());
                    mCarBrand.setImageUrl(mCarBrandDBModel.getImage());
                    mCarBrand.setLink_rewrite(mCarBrandDBModel.getLink_rewrite());

                    brandList.add(mCarBrand);

                }

                mCarBrand.setBrandList(brandList);
                setBrandsData(mCarBrand);
            }

        }catch (NullPointerException e){
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the car models of a brand from the local db, or from the API when none are stored.
     */
    private void getModels(String modelKey, String brandlLinkRewrite) {

        try {

            ModelDataSource mModelDataSource = new ModelDataSource(getActivity());

            // Same rule as for brands, but per brand key: -1 goes to the API, and any other count
            // reads stored rows.
            if (mModelDataSource.getModelDataCountByBrand(modelKey) == -1) {

                getModelsFromAPI(modelKey, brandlLinkRewrite);

            } else {
                ArrayList<CarModelDBModel> dbModelList = mModelDataSource.selectAllModelsByBrand(modelKey);
                mCarModel = new CarModel();
                List<CarModel> modelList = new ArrayList<>();

                for (int i = 0; i < dbModelList.size(); i++) {

                    CarModelDBModel mCarModelDBModel = dbModelList.get(i);
                    CarModel mCarModel = new CarModel();

                    mCarModel.setModelName(mCarModelDBModel.getModelName());
                    mCarModel.setDisplayCarModelName(mCarModelDBModel.getDisplayModelName());
                    mCarModel.setMinExShowRoomPrice(mCarModelDBModel.getMinExShowRoomPrice());
                    mCarModel.setMaxExShowRoomPrice(mCarModelDBModel.getMaxExShowRoomPrice());
                    mCarModel.setImageUrl(mCarModelDBModel.getImage());
                    mCarModel.setBrand_link_rewrite(mCarModelDBModel.getBrand_link_rewrite());
                    mCarModel.setModel_link_rewrite(mCarModelDBModel.getModel_link_rewrite());
                    mCarModel.setRating(mCarModelDBModel.getRating());

                    modelList.add(mCarModel);

                }

                // This sets the list on the field instance; the CarModel objects made in the loop
                // are only its entries.
                mCarModel.setModelList(modelList);
                setDataToList();

            }
        }catch (NullPointerException e){
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Dials the given number and prepares to measure the call. phoneNumber must be non-empty,
     * because substring(0, 1) throws on an empty string.
     */
    public void callState(String phoneNumber) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (!permissionUtility.checkIfPermissionGranted(PermissionUtility.Permission.READ_PHONE_STATE)) {
                permissionUtility.requestPermissionInFragment(PermissionUtility.Permission.READ_PHONE_STATE, LeadDetailFragment.this);
            }


        // Reset before each call so the state tracked for the previous call does not carry over.
        flag = 0;
        IntentFilter intentFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // The lead's status and follow-up go into static Constants fields rather than onto this
        // fragment.
        Constants.CURRENT_STATUS = leadDetails.get_status();
        Constants.FALLOWUP_STATUS = leadDetails.get_fallowUp();

        // Registers the phone-state receiver only once, so repeated calls don't add duplicate
        // receivers.
        if (mCallDurationReceiver == null) {
            mCallDurationReceiver = new LeadCallDurationReceiver();
            getActivity().registerReceiver(mCallDurationReceiver, intentFilter);
        }

        // Recorded before the dial intent starts, so any measured duration includes ringing time.
        callStartTimeInMillis = Calendar.getInstance().getTimeInMillis();
        Log.e("LeadsDetailsFragment", "phone called at : " + callStartTimeInMillis);

        Intent callIntent = new Intent(Intent.ACTION_CALL);

        // Normalises to the country dial code. A number that already has it is used as is. A
        // leading "0" is swapped for the code, so "09876543210" becomes code + "9876543210".
        // Anything else gets the code prepended.
        if (phoneNumber.startsWith(getString(R.string.country_dial_code))) {
            callIntent.setData(Uri.parse("tel:" + phoneNumber));
        } else if ((phoneNumber.substring(0, 1)).equals("0")) {
            callIntent.setData(Uri.parse("tel:" + getString(R.string.country_dial_code) + phoneNumber.substring(1, phoneNumber.length())));
        } else {
            callIntent.setData(Uri.parse("tel:" + getString(R.string.country_dial_code) + phoneNumber));
        }
        startActivity(callIntent);
    }


    public void selectPhoneNumberDialog() {

        final CharSequence[] whichPhone = new CharSequence[]{"Primary - " + leadDetails._contactNumber, "Alternate - " + leadDetails.getAlternateMobileNo()};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select number to call");
        builder.setItems(whichPhone, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (item == 0) {
                    callState(leadDetails._contactNumber);
                } else {
                    // The alternate number is dialled, and analytics event "95" logged, only when
                    // it has at least 10 characters after trimming. Otherwise choosing it does
                    // nothing.
                    if (leadDetails.getAlternateMobileNo().trim().length() >= 10) {
                        Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.LEAD_CALLED_ALTERNATE_NUMBER), leadDetails.get_status(), leadDetails.get_fallowUp(),
                                leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                        callState(leadDetails.getAlternateMobileNo());
                    }
                }
            }

        });

        final AlertDialog myDialog = builder.create();
        myDialog.show();
    }



    /**
     * Does nothing when context is null. from is matched case-insensitively against the string
     * resources, and an unmatched value only dismisses the dialog.
     */
    private void getConfirmationScheduleTime(final String DateAndTime, final String comment, final String from,final int status,final String mSelectedAddressForTestDrive) {
        if (context != null) {
            dialog_confirmation_yn = new Dialog(context);
            dialog_confirmation_yn.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_confirmation_yn.setContentView(R.layout.dialog_confirmation_time_yes_no);
            dialog_confirmation_yn.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog_confirmation_yn.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
            Window mWindow = dialog_confirmation_yn.getWindow();
            // Copies the current attributes first, so only width and height change and the other
            // window settings are kept.
            mLayoutParams.copyFrom(mWindow.getAttributes());
            mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mWindow.setAttributes(mLayoutParams);
            ImageView back = dialog_confirmation_yn.findViewById(R.id.img_back);

            final LinearLayout ll_confirmationCall_yes = dialog_confirmation_yn.findViewById(R.id.cb_yes);

            final LinearLayout ll_confirmationCall_no = dialog_confirmation_yn.findViewById(R.id.cb_no);


            ll_confirmationCall_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_confirmationCall_no.setBackgroundColor(Color.GRAY);
                    ll_confirmationCall_yes.setBackgroundResource(R.drawable.lets_go);

                    if (from.equalsIgnoreCase(getString(R.string.Callback)))
                        proceedToCallBack(DateAndTime, comment);
                    else if (from.equalsIgnoreCase(getString(R.string.dealer_visit)))
                        proceedToDealerShipVisit(DateAndTime, comment);
                    else if (from.equalsIgnoreCase(getString(R.string.home_visit)))
                        proceedToHomeVisit(DateAndTime);
                    else if (from.equalsIgnoreCase(getString(R.string.test_drive))) {
                        // The Crux flow is used only while Crux is enabled and no preferred slot
                        // was picked. A picked slot goes through the regular test-drive path.
                        if(isCruxTDEnabled && !isCruxTDPreferredSlotTimeSelected)
                            proceedToTestDriveForCrux(DateAndTime, comment,mSelectedAddressForTestDrive);
                        else
                            proceedToTestDrive(DateAndTime, comment,mSelectedAddressForTestDrive);
                    }
                    // Cleared on yes, no and back alike, so a picked slot applies to one
                    // confirmation only.
                    isCruxTDPreferredSlotTimeSelected = false;
                    dialog_confirmation_yn.dismiss();

                }

            });


            ll_confirmationCall_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_confirmationCall_no.setBackgroundResource(R.drawable.lets_go);
                    ll_confirmationCall_yes.setBackgroundColor(Color.GRAY);
                    isCruxTDPreferredSlotTimeSelected = false;
                    // Dismissed before reopening, so the scheduling dialog for the chosen type
                    // replaces this one.
                    dialog_confirmation_yn.dismiss();
                    if (from.equalsIgnoreCase(getString(R.string.Callback)))
                        callBackDialog(status);
                    else if (from.equalsIgnoreCase(getString(R.string.dealer_visit)))
                        dealerVisitDialog(status);
                    else if (from.equalsIgnoreCase(getString(R.string.home_visit)))
                        homeVisitDialogToScheduleDate(status);
                    else if (from.equalsIgnoreCase(getString(R.string.test_drive))) {
                        // With Crux enabled, declining fetches the model's free slots instead of
                        // opening the plain date picker.
                        if (isCruxTDEnabled)
                            getSlotAvailabilityForModel();
                        else
                            scheduleTestDrive(status);
                    }
                }
            });

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_confirmation_yn.dismiss();
                    featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);
                    // Analytics event "50" is logged only when lead details are loaded. The dialog
                    // closes either way.
                    if (leadDetails != null)
                        Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                    isCruxTDPreferredSlotTimeSelected = false;
                }
            });

            dialog_confirmation_yn.show();
        }
    }


    /**
     * Requests the variants of the given model from the server.
     */
    private void getVariantsFromAPI(String modelName, String modelLinkRewrite) {
        Log.d("LeadsDetailsFragment", "getVariantsFromAPI() called with: modelName = [" + modelName + "], modelLinkRewrite = [" + modelLinkRewrite + "]");

        VariantParser parser = new VariantParser();
        // Skipped when the fragment is not attached to an activity. Without an activity,
        // getResources() throws and the shared preferences cannot be read.
        if (getActivity() != null) {
            ServerIntractorAsync mServerIntractorAsync = new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), false, "https://www.autos.example/getIPhoneFeedsDispatchAction.do",
                    ApiUtility.getAPIParamsForCarVariantsList(Utility.getSharedPrefStringData(getActivity(), "brandName"),
                            Utility.getSharedPrefStringData(getActivity(), "brandLinkRewrite"), modelName, modelLinkRewrite, Utility.getSharedPrefStringData(getActivity(), "city"), Utility.getSharedPrefStringData(getActivity(), "CardekhoDealerId")),
                    ApiUtility.REQUEST_TYPE_2, this, parser);
            Utility.execute(mServerIntractorAsync);
        }

    }

    /**
     * Builds one JSON object for each locally stored history row from
     * Get_Leads_For_InsertUpdatedLeadsInLms. A row whose build throws JSONException is logged and
     * left out, so the array can be shorter than the list. When a test drive is pending and no
     * stored row of the open lead carries it, one entry is built from the fragment's current
     * selections as well. No rows and no pending test drive gives an empty array.
     */
    private JSONArray getUpdatedLeadDataInJsonFormat() {
        List<LeadHistoryModel> listOfleadsToUpdate = db.Get_Leads_For_InsertUpdatedLeadsInLms();
        JSONArray mainArray = new JSONArray();
        boolean isTDAdded = false;
        for (int i = 0; i < listOfleadsToUpdate.size(); i++) {
            int h_leadSubStatus = listOfleadsToUpdate.get(i).getH_leadSubStatus();
            int h_leadStatus = listOfleadsToUpdate.get(i).getH_leadStatus();
            String h_scheduledDate = listOfleadsToUpdate.get(i).getH_scheduledDate();
            String h_leadStatusUpdatedDate = listOfleadsToUpdate.get(i).getH_leadStatusUpdatedDate();
            int h_lmsKey = listOfleadsToUpdate.get(i).getH_lmsKey();
            int h_updatedStatusForCompleteOfFallowups = listOfleadsToUpdate.get(i).getH_updatedStatusForCompleteOfFallowups();
            int h_id = listOfleadsToUpdate.get(i).getH_id();
            String h_leadComment = listOfleadsToUpdate.get(i).getH_leadComment();
            List<LeadListModel> listUniqueValues = db.GetLeadUniqueValuesToInsertInLms(h_lmsKey);
            String variant = null;
            String testDriveAddress = null;
            String bookingName = null;
            String carModelIntrested = null;
            String lost_brand = "";
            String lost_model = "";
            // Only the first unique-values row is used. With none, variant, address, booking name
            // and model stay null, and lost brand and model stay empty strings.
            if (listUniqueValues != null && listUniqueValues.size() > 0) {
                variant = listUniqueValues.get(0).get_carVariant();
                testDriveAddress = listUniqueValues.get(0).get_testDriveAdress();
                bookingName = listUniqueValues.get(0).get_bookingName();
                carModelIntrested = listUniqueValues.get(0).get_carModelInterestedIn();
                lost_brand = listUniqueValues.get(0).getLost_brand();
                lost_model = listUniqueValues.get(0).getLost_model();
                listUniqueValues.get(0).getLost_reason();

            }
            // The lost-reason id comes from the fragment field, not from the row, so every row
            // sent in one call carries the same commentId.
            String lostReason = "" + lead_lost_reason;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestUser", Utility.getSharedPrefStringData(getActivity(), "userId"));
                jsonObject.put("lms_key", h_lmsKey);
                Utility.showLog("updatedStatusForCompleteOfFallowups", "updatedStatus: " + h_updatedStatusForCompleteOfFallowups);
                jsonObject.put("updatedStatus", h_updatedStatusForCompleteOfFallowups);
                jsonObject.put("nextEvent", h_leadSubStatus);
                jsonObject.put("updateBy", "From App");
                jsonObject.put("comments", validateString(h_leadComment));
                jsonObject.put("scheduleDate", validateString(h_scheduledDate));
                jsonObject.put("updateDateByApp", validateString(h_leadStatusUpdatedDate));
                jsonObject.put("expectedDeliveryDate", Utility.getSharedPrefStringData(getActivity(), "expectedDateAndTime"));
                jsonObject.put("uniqueLeadIdInApp", h_id);
                // Test-drive fields come from the fragment's current selection, not from the row,
                // so only a row of the open lead gets them. The date part is tdDateString and the
                // time part is mSelectedTime.
                if (isTDToBeScheduled && h_lmsKey == leadDetails.get_lmsKey()) {
                    isTDAdded = true;
                    String td_scheduleDate = tdDateString + " " + mSelectedTime;
                    String td_scheduleTimeSlot = tdSlotTimeNo;
                    String td_carInventoryId = tdInventoryId;
                    jsonObject.put("testdrive_carScheduledDate", td_scheduleDate);
                    jsonObject.put("testdrive_slotTime", td_scheduleTimeSlot);
                    jsonObject.put("testdrive_carInventoryId", td_carInventoryId);
                    jsonObject.put("testdrive_processFlag", "1");
                    jsonObject.put("testdrive_dse_id", "" + leadDetails.getSalesManagerId());
                }
                if (h_leadSubStatus == Constants.TEST_DRIVE_REQUESTED || h_leadSubStatus == Constants.TEST_DRIVE_SCHEDULED || h_leadSubStatus == 98) {
                    jsonObject.put("testDriveAddress", "" + validateString(testDriveAddress));
                } else if (h_leadSubStatus == Constants.TEST_DRIVE_COMPLETED) {
                    jsonObject.put("testDriveAddress", "" + validateString(testDriveAddress));
                    jsonObject.put("testDriveExperience", "1");
                } else if (h_leadSubStatus == Constants.BOOKED || h_leadSubStatus == Constants.BOOKING_REQUEST) {
                    // Concatenating with "" turns a null into the text "null", so the key is still
                    // sent.
                    jsonObject.put("tentativeDeliveryDate", "" + h_scheduledDate);
                    jsonObject.put("bookingDate", "" + h_scheduledDate);
                    jsonObject.put("bookingName", "" + bookingName);

                    if(Utility.flavorStatusWithVinPermissionStatus(getActivity()))
                    {
                        // The VIN fields are added only when the flavor permission check passes,
                        // the lead status is 120 or 121, and a VIN record exists for this lms key.
                        if(h_leadStatus == Constants.VIN_REQUEST_STATUS || h_leadStatus == Constants.VIN_ALLOT_STATUS){
                            LeadListModel vinDeatils =db.Get_VinLead(h_lmsKey);
                            if (vinDeatils != null) {
                                if (!Utility.isValueNullOrEmpty(vinDeatils.getVinpin_no())) {
                                    jsonObject.put("chassis", vinDeatils.getVinpin_no());
                                }
                                // bookingAmount falls back to "50000" when the stored amount is
                                // null or empty.
                                if(!Utility.isValueNullOrEmpty(vinDeatils.getBookingammount())) {
                                    jsonObject.put("bookingAmount", vinDeatils.getBookingammount());
                                }else{
                                    jsonObject.put("bookingAmount", "50000");
                                }
                                if(!Utility.isValueNullOrEmpty(vinDeatils.getColorCode())) {
                                    jsonObject.put("colourId", vinDeatils.getColorCode());
                                }

                                // JSONObject.put replaces the value already under the key. For VIN
                                // bookings, nextEvent carries the lead status instead of the
                                // sub-status set above.
                                jsonObject.put("updatedStatus", h_updatedStatusForCompleteOfFallowups);
                                jsonObject.put("nextEvent", h_leadStatus);
                                jsonObject.put("variantName", variant);
                                jsonObject.put("bookingNumber", "0194455896");
                            }
                        }
                    }

                } else if (h_leadSubStatus == Constants.LOST_PURCHASE || h_leadSubStatus == Constants.LOST_TO_CODEALER) {
                    // nextEvent is replaced with 92 when the lost-to brand equals the user's
                    // stored brandName, ignoring case. Otherwise the sub-status put earlier stays.
                    if (lost_brand != null && lost_brand.equalsIgnoreCase(Utility.getSharedPrefStringData(getActivity(), "brandName"))) {
                        jsonObject.put("nextEvent", Constants.LOST_TO_CODEALER);
                    }
                    if (lostReason != null) {
                        jsonObject.put("commentId", lostReason);
                    } else {
                        jsonObject.put("commentId", "0");
                    }
                    jsonObject.put("purchasedoemName", "" + lost_brand);
                    jsonObject.put("purchasedmodelName", "" + lost_model);
                    jsonObject.put("purchasedDealer", "");
                    jsonObject.put("purchasedDealer1", "");
                    jsonObject.put("carStatus", "0");
                    jsonObject.put("tdcStatus", "0");

                } else if (h_leadSubStatus == Constants.LOST_NOT_PURCHASE) {
                    if (lostReason != null) {
                        jsonObject.put("commentId", lostReason);
                    } else {
                        jsonObject.put("commentId", "0");
                    }
                } else if (h_leadSubStatus == Constants.RETAIL) {
                    jsonObject.put("engine", "Date");
                    jsonObject.put("chassis", "Date");
                    jsonObject.put("registration", "Name");
                    jsonObject.put("dealerInvoiceNo", "Date");
                    jsonObject.put("purchasedmodelName", "" + carModelIntrested);
                    jsonObject.put("tentativeDeliveryDate", "" + h_scheduledDate);
                }
                mainArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This fallback runs only when no stored row of the open lead carried the test drive.
        // uniqueLeadIdInApp is 0, nextEvent is fixed at 5, and both scheduleDate and the test-drive
        // date come from mSelectedDate plus mSelectedTime.
        if (!isTDAdded && isTDToBeScheduled) {
            String selectedDateAndTime = mSelectedDate + " " + mSelectedTime;
            String dateTime = Utility.getDateTime();
            int h_lmsKey = leadDetails.get_lmsKey();
            int h_updatedStatusForCompleteOfFallowups = mUpdatedStatusForCompleteOfFallowups;
            db.GetLeadUniqueValuesToInsertInLms(h_lmsKey);
            String testDriveAddress = mSelectedAddressForTestDrive;

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("requestUser", Utility.getSharedPrefStringData(getActivity(), "userId"));
                jsonObject.put("lms_key", h_lmsKey);
                Utility.showLog("updatedStatusForCompleteOfFallowups", "updatedStatus: " + h_updatedStatusForCompleteOfFallowups);
                jsonObject.put("updatedStatus", h_updatedStatusForCompleteOfFallowups);
                jsonObject.put("nextEvent", Constants.TEST_DRIVE_SCHEDULED);
                jsonObject.put("updateBy", "From App");
                jsonObject.put("comments", validateString(""));
                jsonObject.put("scheduleDate", validateString(selectedDateAndTime));
                jsonObject.put("updateDateByApp", validateString(dateTime));
                jsonObject.put("uniqueLeadIdInApp", 0);
                if (isTDToBeScheduled) {
                    String td_scheduleDate = mSelectedDate + " " + mSelectedTime;
                    String td_scheduleTimeSlot = tdSlotTimeNo;
                    String td_carInventoryId = tdInventoryId;
                    jsonObject.put("testdrive_carScheduledDate", td_scheduleDate);
                    jsonObject.put("testdrive_slotTime", td_scheduleTimeSlot);
                    jsonObject.put("testdrive_carInventoryId", td_carInventoryId);
                    jsonObject.put("testdrive_processFlag", "1");
                    jsonObject.put("testdrive_dse_id", "" + leadDetails.getSalesManagerId());
                }
                jsonObject.put("testDriveAddress", "" + validateString(testDriveAddress));
                mainArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mainArray;
    }

    /**
     * Rebuilds the brand strip from mCarBrand, inflating one row per brand. Each row's view id is
     * its list index, and the click handler uses it to index both the brand list and the parallel
     * view arrays.
     */
    private void setBrandsData(CarBrand carBrand) {
        mLlyCarBrands.removeAllViews();
        // mCarBrand and its brand list must already be set on entry, because size is read here,
        // before the null check below.
        final int size = mCarBrand.getBrandList().size();
        final FrameLayout[] listFrameLayouts = new FrameLayout[size];
        final TextView[] listTextView = new TextView[size];
        final ImageView[] listImageView = new ImageView[size];
        if (mCarBrand != null && mCarBrand.getBrandList() != null && size > 0) {
            ArrayList<CarBrand> listBrands = (ArrayList<CarBrand>) this.mCarBrand.getBrandList();

            mCarBrand.setBrandList(listBrands);

            for (int count = 0; count < size; count++) {
                final RelativeLayout mContainer = (RelativeLayout) mLayoutInflater.inflate(R.layout.row_models_list_item, null);
                final ImageView mImageView = (ImageView) mContainer.findViewById(R.id.img_modelImage);
                final ProgressBar progressBar = (ProgressBar) mContainer.findViewById(R.id.loading);
                listFrameLayouts[count] = (FrameLayout) mContainer.findViewById(R.id.frmly_model);
                listImageView[count] = (ImageView) mContainer.findViewById(R.id.img_modelSelected);
                listTextView[count] = (TextView) mContainer.findViewById(R.id.txt_model_name);
                listTextView[count].setText(mCarBrand.getBrandList().get(count).getName());
                String strBrandName = listTextView[count].getText().toString().trim();
                // Only the brand matching the user's stored brandName starts highlighted and
                // focusable. Every other brand starts in the plain style.
                if (strBrandName.equalsIgnoreCase(Utility.getSharedPrefStringData(getActivity(), "brandName"))) {
                    listTextView[count].setTextColor(Color.RED);
                    listTextView[count].setTypeface(null, Typeface.BOLD);
                    listFrameLayouts[count].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(), R.drawable.model_image_rounded_bg_select));
                    listImageView[count].setVisibility(View.VISIBLE);

                    mContainer.setFocusable(true);
                    mContainer.setFocusableInTouchMode(true);
                } else {
                    listTextView[count].setTextColor(Color.WHITE);
                    listTextView[count].setTypeface(null, Typeface.NORMAL);
                    listFrameLayouts[count].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(), R.drawable.model_image_rounded_bg));
                    listImageView[count].setVisibility(View.GONE);
                }
                progressBar.setVisibility(View.VISIBLE);
                Utility.loadImage(getActivity(), mCarBrand.getBrandList().get(count).getImageUrl(), mImageView, new ImageLoaderListener() {
                    @Override
                    public void onImageLoad(boolean loaded) {
                        progressBar.setVisibility(View.GONE);
                    }
                });

                // The row id is its index. onClick uses it to pick the brand and the array slots,
                // so ids must stay 0..size-1 in list order.
                mContainer.setId(count);
                mContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the brand and loads its models first, then repaints the strip.
                        // Only the clicked index gets the selected style, and every other row is
                        // reset.
                        getSelectedBrand(v.getId());
                        for (int i = 0; i < size; i++) {
                            if (i == v.getId()) {
                                listTextView[v.getId()].setTextColor(Color.RED);
                                listTextView[v.getId()].setTypeface(null, Typeface.BOLD);
                                listFrameLayouts[i].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(), R.drawable.model_image_rounded_bg_select));
                                listImageView[v.getId()].setVisibility(View.VISIBLE);
                            } else {
                                listTextView[i].setTextColor(Color.WHITE);
                                listTextView[i].setTypeface(null, Typeface.NORMAL);
                                listFrameLayouts[i].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(), R.drawable.model_image_rounded_bg));
                                listImageView[i].setVisibility(View.GONE);
                            }
                        }
                    }
                });

                mLlyCarBrands.addView(mContainer);
            }
        }
    }

    /**
     * Same row layout and index-as-id scheme as the brand strip, but no model starts highlighted.
     * A click records the model only as the lost-purchase model.
     */
    private void setDataToList() {
        mLlyCarModels.removeAllViews();
        // mCarModel and its model list must be set on entry, because size is read before the null
        // check.
        final int size = mCarModel.getModelList().size();
        final FrameLayout[] listFrameLayouts = new FrameLayout[size];
        final TextView[] listTextView = new TextView[size];
        final ImageView[] listImageView = new ImageView[size];
        if (mCarModel != null && mCarModel.getModelList() != null && size > 0) {
            ArrayList<CarModel> listModels = (ArrayList<CarModel>) this.mCarModel.getModelList();
            mCarModel.setModelList(listModels);
            for (int count = 0; count < size; count++) {
                final RelativeLayout mContainer = (RelativeLayout) mLayoutInflater.inflate(R.layout.row_models_list_item, null);
                final ImageView mImageView = (ImageView) mContainer.findViewById(R.id.img_modelImage);
                final ProgressBar progressBar = (ProgressBar) mContainer.findViewById(R.id.loading);
                listTextView[count] = (TextView) mContainer.findViewById(R.id.txt_model_name);
                listTextView[count].setText(mCarModel.getModelList().get(count).getModelName());
                listFrameLayouts[count] = (FrameLayout) mContainer.findViewById(R.id.frmly_model);
                listImageView[count] = (ImageView) mContainer.findViewById(R.id.img_modelSelected);
                progressBar.setVisibility(View.VISIBLE);
                Utility.loadImage(getActivity(), mCarModel.getModelList().get(count).getImageUrl(), mImageView, new ImageLoaderListener() {
                    @Override
                    public void onImageLoad(boolean loaded) {
                        progressBar.setVisibility(View.GONE);
                    }
                });

                mContainer.setId(count);

                mContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getSelectedModelForLostPurchase(v.getId());
                        for (int i = 0; i < size; i++) {
                            if (i == v.getId()) {
                                listTextView[v.getId()].setTextColor(Color.RED);
                                listTextView[v.getId()].setTypeface(null, Typeface.BOLD);
                                listFrameLayouts[i].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(), R.drawable.model_image_rounded_bg_select));
                                listImageView[v.getId()].setVisibility(View.VISIBLE);
                            } else {
                                listTextView[i].setTextColor(Color.WHITE);
                                listTextView[i].setTypeface(null, Typeface.NORMAL);
                                listFrameLayouts[i].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(), R.drawable.model_image_rounded_bg));
                                listImageView[i].setVisibility(View.GONE);
                            }
                        }
                    }
                });

                if (mContainer.getChildCount() <= 0) {
                    Utility.showToastMessage(getActivity(), getResources().getString(R.string.no_models_available_for_this_variants));
                }
                mLlyCarModels.addView(mContainer);
            }
        }
    }

    /**
     * id is a row index taken from the view id, so it must be within the model list.
     */
    private void getSelectedModelForLostPurchase(int id) {
        if (mCarModel.getModelList() != null && mCarModel.getModelList().size() > 0) {
            String selected_model_name = mCarModel.getModelList().get(id).getModelName();
            mSelectedModelForLostPurchase = selected_model_name;
            Utility.showToastMessage(getActivity(), selected_model_name);
        }
    }

    /**
     * Keeps the choice in three places: mSelectedModel, mSelectedModelForLostPurchase and the
     * "modelName" shared preference. It also stores the model's link rewrite.
     */
    private void getSelectedModel(int id) {
        if (mCarModel.getModelList() != null && mCarModel.getModelList().size() > 0) {
            String selected_model_name = mCarModel.getModelList().get(id).getModelName();
            mSelectedModel = selected_model_name;
            mSelectedModelForLostPurchase = mSelectedModel;
            mSelectedModelLinkRewrite = mCarModel.getModelList().get(id).getModel_link_rewrite();
            Utility.setSharedPrefStringData(getActivity(), "modelName", selected_model_name);
            Utility.showToastMessage(getActivity(), selected_model_name);
        }
    }

    /**
     * Old model rows are cleared before fetching, so they never show beside the new brand's list.
     * The request is skipped when the fragment has no activity. The parsed result comes back
     * through this fragment's IAsyncCaller callback.
     */
    private void getModelsFromAPI(String mSelectedBrand, final String mSelectedBrandLinkRewrite) {
        if (mLlyCarModels != null && mLlyCarModels.getChildCount() > 0) {
            mLlyCarModels.removeAllViews();
        }
        CarModelParser mParser = new CarModelParser();
        if (getActivity() != null) {
            Utility.execute(new ServerIntractorAsync(getActivity(), getActivity().getResources().getString(R.string.please_wait), false, "https://www.carportal.example//getIPhoneFeedsDispatchAction.do", ApiUtility.getAPIParamsForCarModelsList(mSelectedBrand, mSelectedBrandLinkRewrite), ApiUtility.REQUEST_TYPE_2, this, mParser));
        }
    }

    /**
     * id is the clicked brand row's index. Name and link rewrite are stored before models are
     * requested for them.
     */
    private void getSelectedBrand(int id) {

        mSelectedBrand = mCarBrand.getBrandList().get(id).getName();
        mSelectedBrandLinkRewrite = mCarBrand.getBrandList().get(id).getLink_rewrite();
        getModels(mSelectedBrand, mSelectedBrandLinkRewrite);
    }

    /**
     * Posts a getVinAndProformaStatus request for the lms key to HOME_URL_LMS.
     * ProformaNVinStatusParser parses the reply, which is delivered to this fragment's
     * IAsyncCaller callback. Fragment.getResources throws IllegalStateException when the fragment
     * is not attached.
     */
    final void checkIfProformOrVinIsPending(int lmsKey) throws Exception {
        final HashMap<String, String> mParams = new HashMap<String, String>();
        mParams.put("parameter", "getVinAndProformaStatus");

        mParams.put("LmsKey", lmsKey+"");
        mParams.put("user", "YOUR_API_USER");
        mParams.put("pass", "YOUR_API_PASSWORD");

        ProformaNVinStatusParser parser = new ProformaNVinStatusParser();
        Utility.execute(
                new ServerIntractorAsync(getActivity(), getResources().getString(
                        R.string.please_wait), false,
                        ApiUtility.HOME_URL_LMS, mParams,
                        APIConstants.REQUEST_TYPE.POST, this, parser));

    }

    /**
     * Logs the call outcome for analytics, then, only on the call that brings flag to 1, chooses
     * which follow-up dialog to show. Later calls still update the analytics table and reset the
     * time arrays, but show nothing.
     */
    void showCallDialog(long total_time_sec, String typeOfEvent) {
        // Call Analytics
        if (total_time_sec > 30) {

            // Updates the lead's existing analytics row if there is one, otherwise inserts it, so
            // each lead id keeps one outcome row.
            if (db.verificationForLeadIdExistOrNot(leadDetails.get_id())) {
                db.updateCallDataForAnanlytics(leadDetails.get_id(), "call connected");
            } else {
                db.insertCallDataForAnalytics(leadDetails.get_id(), leadDetails.get_name(), "call connected");
            }

        } else {

            if (db.verificationForLeadIdExistOrNot(leadDetails.get_id())) {
                db.updateCallDataForAnanlytics(leadDetails.get_id(), "call not connected");
            } else {
                db.insertCallDataForAnalytics(leadDetails.get_id(), leadDetails.get_name(), "call not connected");
            }
        }
        boolean popup_cond = false;
        // Both arrays are replaced with 51 empty entries on every call, including calls that skip
        // the dialog flow below.
        times = new String[51];
        mRequiredTimes = new String[51];

        reschedulingWarningOnlyOnce = true;

        String interestedInBuying;

        // flag grows on every call and is compared with exactly 1, so the dialog flow runs once
        // per count, not once per call.
        flag++;
        if (flag == 1) {
            // The activity upload runs only when a network is available. Without one, it is
            // skipped here and not queued.
            if (Utility.isNetworkAvailable(getActivity())) {
                insertAppActivitiesAPI();
            }
            popup_cond = getPopupBasedOnStatusAndDuration(total_time_sec, leadDetails.get_fallowUp());
            interestedInBuying = leadDetails.get_isInterestedInBuyingCar();
            // Follow-up values 15, 104 and 105 go through this branch. Every other value,
            // including 0, goes through the else branch below.
            if (leadDetails.get_fallowUp() == Constants.CALLBACK || leadDetails.get_fallowUp() ==
                    Constants.HOME_VISIT || leadDetails.get_fallowUp() == Constants.DEALERSHIP_VISIT) {
                if (popup_cond) {
                    if (leadDetails.get_fallowUp() == Constants.CALLBACK) {
                        // For 15, the status order is looked up with the lead's status and
                        // follow-up and shown directly, with no schedule-date check.
                        followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(),
                                leadDetails.get_fallowUp(), "Y");
                        showLeadUpdateStatusDialog(followUpStatusOrder);

                    } else if (leadDetails.get_scheduleDate()
                            .compareTo(Utility.getDateTime()) > 0) {
                        // Only interestedInBuying is null-checked. getIsUpdate(), get_new() and
                        // get_isAppLead() must be non-null here, or equalsIgnoreCase throws.
                        if ((interestedInBuying != null &&
                                interestedInBuying.equalsIgnoreCase("y")) ||
                                leadDetails.getIsUpdate().equalsIgnoreCase("y") ||
                                leadDetails.get_new().equalsIgnoreCase("false") ||
                                leadDetails.get_isAppLead().equalsIgnoreCase("true")) {

                            if (leadDetails.get_fallowUp() == Constants.TEST_DRIVE_SCHEDULED
                                    || leadDetails.get_fallowUp() == Constants.TEST_DRIVE_REQUESTED) {
                                if (leadDetails.get_scheduleDate()
                                        .compareTo(Utility.getDateTime()) > 0) {
                                    ReScheduleConfirmationDialog(leadDetails.get_fallowUp());
                                } else {
                                    getTestDriveStatus();
                                }
                            } else {
                                ReScheduleConfirmationDialog(leadDetails.get_fallowUp());
                            }
                        } else {
                            displayDialogsBasedOnDuration(total_time_sec, leadDetails.get_fallowUp());
                        }
                    } else {
                        displayConfirmationDialog(leadDetails.get_fallowUp());
                    }
                    // Call Analytics
                    featureType = "97";
                    // The local callDuration shadows the field and copies its current value.
                    // followUpStatus and followupStatusOrderKey both take the follow-up value.
                    int leadIdKey = 0, callStatus = 0, followUpStatus = 0, followupStatusOrderKey = 0, numberOfUnconnectedCall = numberOfUnsuccessFullCall,
                            numberOfConnectedCall = numberOfSuccessFullCall;
                    long callDuration = this.callDuration;
                    leadIdKey = leadDetails.get_lmsKey();
                    callStatus = leadDetails.get_status();
                    followUpStatus = leadDetails.get_fallowUp();
                    followupStatusOrderKey = leadDetails.get_fallowUp();
                    if (leadDetails != null) {
                        Utility.analyticsForLMSInsertion(context, featureType, leadIdKey, callStatus, followUpStatus, followupStatusOrderKey,
                                numberOfUnconnectedCall, numberOfConnectedCall, callDuration);
                    }
                } else {
                    displayDialogsBasedOnDuration(total_time_sec, leadDetails.get_fallowUp());
                }
            } else {
                // The same four flags as above decide whether a status-update dialog can be
                // offered. Any one of them is enough.
                if ((interestedInBuying != null && interestedInBuying.equalsIgnoreCase("y")) ||
                        leadDetails.getIsUpdate().equalsIgnoreCase("y") || leadDetails.get_new().equalsIgnoreCase("false")
                        || leadDetails.get_isAppLead().equalsIgnoreCase("true")) {
                    // Follow-up 0 looks up the order by status and follow-up. Other values pass
                    // the follow-up as the first argument and 0 as the second.
                    if (leadDetails.get_fallowUp() == 0 || leadDetails.get_fallowUp() == Constants.CALLBACK ||
                            leadDetails.get_fallowUp() == Constants.HOME_VISIT || leadDetails.get_fallowUp() == Constants.DEALERSHIP_VISIT) {
                        followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_status(),
                                leadDetails.get_fallowUp(), "Y");
                    } else {
                        followUpStatusOrder = db.getStatusUpdateNew(leadDetails.get_fallowUp(), 0, "Y");
                    }
                    if (popup_cond) {
                        // For follow-up 5 or 4, a schedule strictly in the future offers
                        // rescheduling. Otherwise the test-drive status is requested.
                        if (leadDetails.get_fallowUp() == Constants.TEST_DRIVE_SCHEDULED
                                || leadDetails.get_fallowUp() == Constants.TEST_DRIVE_REQUESTED) {
                            if (leadDetails.get_scheduleDate()
                                    .compareTo(Utility.getDateTime()) > 0) {
                                ReScheduleConfirmationDialog(leadDetails.get_fallowUp());
                            } else {
                                getTestDriveStatus();
                            }
                        } else {
                            showLeadUpdateStatusDialog(followUpStatusOrder);
                        }
                        // Call Analytics
                        featureType = "97";
                        if (leadDetails != null) {
                            Utility.analyticsForLMS(getActivity(), featureType,
                                    leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                        }
                    } else {
                        displayDialogsBasedOnDuration(total_time_sec, leadDetails.get_fallowUp());
                    }
                } else {
                    // Leads that match none of the flags send analytics only when the call lasted
                    // over 30 seconds, but the duration-based dialogs are shown either way.
                    if (total_time_sec > 30) {
                        // Call Analytics
                        featureType = String.valueOf(Constants.AN_LD_CALL_GT_30);
                        if (leadDetails != null) {
                            Utility.analyticsForLMS(getActivity(), featureType,
                                    leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                        }
                    }
                    displayDialogsBasedOnDuration(total_time_sec, leadDetails.get_fallowUp());
                }
            }
        }
    }

    /**
     * Sends the pending lead activities with a GET request. The result comes back to this fragment
     * through IAsyncCaller, using the activities parser. Any exception here, including a null
     * activity, is printed and swallowed, so nothing is sent and nothing retries from this method.
     */
    private void insertAppActivitiesAPI() {
        try {
            JSONArray jsonParams = getUpdatedLeadActivityDataInJsonFormat();

            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("parameter", "insertAppActivities");
            parameters.put("user", "YOUR_API_USER");
            parameters.put("pass", URLEncoder.encode("YOUR_API_PASSWORD", "UTF-8"));
            // The trimmed JSON array is URL-encoded as UTF-8 before it is put into the parameters.
            // An empty activity list is still sent as "[]".
            String encodedParma = URLEncoder.encode(jsonParams.toString().trim(), "UTF-8");
            parameters.put("jsonString", encodedParma);

            InsertAppActivitesHistoryParser myActivitiesParser = new InsertAppActivitesHistoryParser();

            Utility.execute(new ServerIntractorAsync(getActivity(), getActivity().getResources().getString(R.string.please_wait),
                    false, "https://sales.example/testdrive/insertAppActivities", parameters, APIConstants.REQUEST_TYPE.GET, this, myActivitiesParser));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The database result is cast to ArrayList. A different List type would throw
     * ClassCastException here rather than being copied.
     */
    @SuppressWarnings("unchecked")
    private JSONArray getUpdatedLeadActivityDataInJsonFormat() {

        ArrayList<LeadHistoryModel> data = (ArrayList<LeadHistoryModel>) db.Get_Leads_Activity_For_InsertUpdatedLeadsInLms();
        JSONArray finalActivitiesList = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            int leadStatus = data.get(i).getH_leadStatus();
            String scheduledDate = data.get(i).getH_scheduledDate();
            int lmsKey = data.get(i).getH_lmsKey();
            int uniqueLeadId = data.get(i).getH_id();
            long callDuration = data.get(i).getH_callDuration();

            JSONObject obj = new JSONObject();
            try {
                // Every value is sent as a string. A null userId or callDuration field becomes the
                // text "null".
                obj.put("lms_key", "" + lmsKey);
                obj.put("status", "" + leadStatus);
                obj.put("updatedBy", "" + userId);
                obj.put("scheduleDate", validateString(scheduledDate));
                obj.put("callDuration", "" + callDuration);
                obj.put("uniqueLeadIdInApp", "" + uniqueLeadId);
                finalActivitiesList.put(obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return finalActivitiesList;
    }

    /**
     * Builds and shows the four-day, five-slot selection dialog. Without a context, nothing is
     * built or shown and the slot view fields keep their previous values.
     */
    private void showSelectSlotDialog() {

        if(context!=null) {
            tdSelectSlotDialog = new Dialog(context);
            tdSelectSlotDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            tdSelectSlotDialog.setContentView(R.layout.tdr_slotselection);
            // A transparent window background means only the layout's own drawing is visible
            // around the content.
            tdSelectSlotDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // The animation is set before copyFrom below, so it is carried into the copied
            // attributes instead of being lost.
            tdSelectSlotDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            // Copying the current attributes first keeps everything except width and height, which
            // are then overridden to full width and content height.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = tdSelectSlotDialog.getWindow();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            // Select Slot
            txtDateToday = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_date_today);
            txtDateTomorrow = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_date_tomorrow);
            txtDateAfterTomorrow = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_date_after_tomorrow);
            txtDate4 = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_date_4);

            txtDayToday = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_day_today);
            txtDayTomorrow = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_day_tomorrow);
            txtDayAfterTomorrow = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_day_after_tomorrow);
            txtDay4 = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_day_4);

            txtSelectedDate = (TextView) tdSelectSlotDialog.findViewById(R.id.txt_selected_date);
            btnSelectSlot = (Button) tdSelectSlotDialog.findViewById(R.id.btn_select_slot);
            btnSelectSlot.setOnClickListener(this);
            TextView txtClickHere = (TextView) tdSelectSlotDialog.findViewById(R.id.txtClickHere);
            txtClickHere.setOnClickListener(this);
            Calendar calToday = Calendar.getInstance();
            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the -1. For example, Wednesday
            // is 4, which gives index 3, "Wed".
            String[] days = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

            txtDateToday.setText("" + calToday.get(Calendar.DATE));
            txtDayToday.setText(days[calToday.get(Calendar.DAY_OF_WEEK) - 1]);

            // Adding days rolls over month ends. For example, the 31st is followed by 1, and only
            // the day of the month is shown.
            calToday.add(Calendar.DATE, 1);

            txtDateTomorrow.setText("" + calToday.get(Calendar.DATE));
            txtDayTomorrow.setText(days[calToday.get(Calendar.DAY_OF_WEEK) - 1]);

            calToday.add(Calendar.DATE, 1);

            txtDateAfterTomorrow.setText("" + calToday.get(Calendar.DATE));
            txtDayAfterTomorrow.setText(days[calToday.get(Calendar.DAY_OF_WEEK) - 1]);

            calToday.add(Calendar.DATE, 1);

            txtDate4.setText("" + calToday.get(Calendar.DATE));
            txtDay4.setText(days[calToday.get(Calendar.DAY_OF_WEEK) - 1]);

            imgBackBtn = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_back_btn);
            imgBackBtn.setOnClickListener(this);

            // The grid has four days with five slots each. Each slot container gets this fragment
            // as click listener, and its image view is kept for that slot's state.
            day_one_slot_one = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_one_slot_one);
            img_day_one_slot_one = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_one_slot_one);
            day_two_slot_one = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_two_slot_one);
            img_day_two_slot_one = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_two_slot_one);
            day_three_slot_one = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_three_slot_one);
            img_day_three_slot_one = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_three_slot_one);
            day_four_slot_one = (RelativeLayout) tdSelectSlotDialog.findViewById(R.id.day_four_slot_one);
            img_day_four_slot_one = (ImageView) tdSelectSlotDialog.findViewById(R.id.img_day_four_slot_one);

            day_one_slot_one.setOnClickListener(this);
            day_two_slot_one.setOnClickListener(this);
            day_three_slot_one.setOnClickListener(this);
            day_four_slot_one.setOnClickListener(this);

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

            // Views are filled only after every lookup above, and before the dialog is shown.
            setDataToViews();
            tdSelectSlotDialog.show();
        }
    }

    /**
     * Only ever clears availability flags and never sets one back to true.
     * cruxSlotInventoryIdModel and all twenty slot views must be set before this is called.
     */
    private void setDataToViews() {
        // Greys out today's slots whose start hour has passed. Slot n starts at 9 + 2(n-1), so at
        // 14:30 (hour 14) slots 1 to 3 are closed. Before 09:00 no slot is closed by time.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 9 && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 11) {
            day_one_slot_one.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_one.setAlpha(0.6f);
            isFirstDaySlotOneAvlbl = false;
        } else if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 11 && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 13) {
            day_one_slot_one.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_one.setAlpha(0.6f);
            isFirstDaySlotOneAvlbl = false;
            day_one_slot_two.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_two.setAlpha(0.6f);
            isFirstDaySlotTwoAvlbl = false;
        } else if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 13 && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 15) {
            day_one_slot_one.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_one.setAlpha(0.6f);
            isFirstDaySlotOneAvlbl = false;
            day_one_slot_two.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_two.setAlpha(0.6f);
            isFirstDaySlotTwoAvlbl = false;
            day_one_slot_three.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_three.setAlpha(0.6f);
            isFirstDaySlotThreeAvlbl = false;
        } else if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 15 && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 17) {
            day_one_slot_one.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_one.setAlpha(0.6f);
            isFirstDaySlotOneAvlbl = false;
            day_one_slot_two.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_two.setAlpha(0.6f);
            isFirstDaySlotTwoAvlbl = false;
            day_one_slot_three.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_three.setAlpha(0.6f);
            isFirstDaySlotThreeAvlbl = false;
            day_one_slot_four.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_four.setAlpha(0.6f);
            isFirstDaySlotFourAvlbl = false;
        } else if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 17) {
            day_one_slot_one.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_one.setAlpha(0.6f);
            isFirstDaySlotOneAvlbl = false;
            day_one_slot_two.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_two.setAlpha(0.6f);
            isFirstDaySlotTwoAvlbl = false;
            day_one_slot_three.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_three.setAlpha(0.6f);
            isFirstDaySlotThreeAvlbl = false;
            day_one_slot_four.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_four.setAlpha(0.6f);
            isFirstDaySlotFourAvlbl = false;
            day_one_slot_five.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            day_one_slot_five.setAlpha(0.6f);
            isFirstDaySlotFiveAvlbl = false;
        }

        // Runs after the time check, so a slot stays closed if either its time has passed or it
        // has no inventory id. Every id getter must return a non-null value, since equals is
        // called on the result. These blocks change the colour and the flag but not the alpha.
        if (cruxSlotInventoryIdModel.getDay1SLot1InventoryId().equals("")) {
            day_one_slot_one.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isFirstDaySlotOneAvlbl = false;
        }

        if (cruxSlotInventoryIdModel.getDay1SLot2InventoryId().equals("")) {
            day_one_slot_two.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isFirstDaySlotTwoAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay1SLot3InventoryId().equals("")) {
            day_one_slot_three.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isFirstDaySlotThreeAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay1SLot4InventoryId().equals("")) {
            day_one_slot_four.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isFirstDaySlotFourAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay1SLot5InventoryId().equals("")) {
            day_one_slot_five.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isFirstDaySlotFiveAvlbl = false;
        }

        if (cruxSlotInventoryIdModel.getDay2SLot1InventoryId().equals("")) {
            day_two_slot_one.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isSecondDaySlotOneAvlbl = false;
        }

        if (cruxSlotInventoryIdModel.getDay2SLot2InventoryId().equals("")) {
            day_two_slot_two.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isSecondDaySlotTwoAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay2SLot3InventoryId().equals("")) {
            day_two_slot_three.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isSecondDaySlotThreeAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay2SLot4InventoryId().equals("")) {
            day_two_slot_four.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isSecondDaySlotFourAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay2SLot5InventoryId().equals("")) {
            day_two_slot_five.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isSecondDaySlotFiveAvlbl = false;
        }

        if (cruxSlotInventoryIdModel.getDay3SLot1InventoryId().equals("")) {
            day_three_slot_one.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isThirdDaySlotOneAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay3SLot2InventoryId().equals("")) {
            day_three_slot_two.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isThirdDaySlotTwoAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay3SLot3InventoryId().equals("")) {
            day_three_slot_three.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isThirdDaySlotThreeAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay3SLot4InventoryId().equals("")) {
            day_three_slot_four.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isThirdDaySlotFourAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay3SLot5InventoryId().equals("")) {
            day_three_slot_five.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isThirdDaySlotFiveAvlbl = false;
        }

        if (cruxSlotInventoryIdModel.getDay4SLot1InventoryId().equals("")) {
            day_four_slot_one.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isFourthDaySlotOneAvlbl = false;
        }

        if (cruxSlotInventoryIdModel.getDay4SLot2InventoryId().equals("")) {
            day_four_slot_two.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isFourthDaySlotTwoAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay4SLot3InventoryId().equals("")) {
            day_four_slot_three.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isFourthDaySlotThreeAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay4SLot4InventoryId().equals("")) {
            day_four_slot_four.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isFourthDaySlotFourAvlbl = false;
        }
        if (cruxSlotInventoryIdModel.getDay4SLot5InventoryId().equals("")) {
            day_four_slot_five.setBackgroundColor(getResources().getColor(R.color.light_grayish_red));
            isFourthDaySlotFiveAvlbl = false;
        }
    }

    /**
     * Reads the date and slot back from the chosen label's text, so the label must carry a weekday
     * abbreviation and "Slot n".
     */
    private void setTDDateAndTime() {
        String selectedDateAndTime = txtSelectedDate.getText().toString();
        // Empty text means no slot was picked. The dialog stays open and only a toast is shown.
        if (!selectedDateAndTime.equals("")) {
            Calendar calendar = Calendar.getInstance();
            String[] daysName = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

            // find which of the next four days the selected slot text refers to
            for (int i = 0; i < 4; i++) {
                // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes daysName. The
                // first of today and the next three days whose abbreviation appears in the text
                // wins. On a Wednesday, a label containing "Fri" matches at i = 2 and gives today
                // plus two days.
                if (selectedDateAndTime.contains(daysName[calendar.get(Calendar.DAY_OF_WEEK) - 1])) {
                    tdDateString = Constants.REQUIRED_DATE_FORMAT.format(calendar.getTime());
                    leadDetails.setTdScheduledDate(tdDateString);
                    mSelectedDate = tdDateString;
                    break;
                } else {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
            }

            // Also reached when no day matched, in which case tdDateString, mSelectedDate and the
            // lead's date keep their earlier values. Slot n starts at 09:00 plus two hours per
            // step, and any text without "Slot 1" to "Slot 4" falls through to slot 5 at 17:00:00.
            if (selectedDateAndTime.contains("Slot 1")) {
                tdSlotTimeNo = "1";
                mSelectedTime = "09:00:00";
            } else if (selectedDateAndTime.contains("Slot 2")) {
                tdSlotTimeNo = "2";
                mSelectedTime = "11:00:00";
            } else if (selectedDateAndTime.contains("Slot 3")) {
                tdSlotTimeNo = "3";
                mSelectedTime = "13:00:00";
            } else if (selectedDateAndTime.contains("Slot 4")) {
                tdSlotTimeNo = "4";
                mSelectedTime = "15:00:00";
            } else {
                tdSlotTimeNo = "5";
                mSelectedTime = "17:00:00";
            }

            leadDetails.setTdScheduledSlot(tdSlotTimeNo);

            // The schedule is set before the slot dialog is closed.
            setTestDriveSchedule();
            tdSelectSlotDialog.dismiss();
        } else {
            Utility.showToastMessage(getActivity(), getString(R.string.please_select_td_slot));
        }
    }

    /**
     * Does nothing while context is null. Otherwise it shows a full-width dialog with date and
     * time pickers for a preferred test-drive time.
     */
    private void showPreferredSlotUnavailableDialog() {
        if (context != null) {
            selectPreferredTimeDialog = new Dialog(getActivity());
            selectPreferredTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            selectPreferredTimeDialog.setContentView(R.layout.dialog_preferred_slot_not_available);

            // A transparent window background means only the layout's own background is drawn.
            selectPreferredTimeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            selectPreferredTimeDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

            Window window = selectPreferredTimeDialog.getWindow();
            // Copies the window's current attributes, including the animation just set, so only
            // the width and height are overridden.
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);

            datePicker = selectPreferredTimeDialog.findViewById(R.id.tdDatePicker);
            timePicker = selectPreferredTimeDialog.findViewById(R.id.tdTimePicker);

            getDateAndTimeFromPickerForTDAndDV("Next");

            ((TextView) selectPreferredTimeDialog.findViewById(R.id.txtSubmit)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isCruxTDPreferredSlotTimeSelected = true;
                    // A preferred time is not tied to an inventory slot, so the id is cleared.
                    tdInventoryId = "";
                    sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_LeadUpdate_Schedule_TestDrive));
                    sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_LeadUpdate_Schedule_TestDrive));

                    mSelectedAddressForTestDrive = leadDetails.get_address();
                    // Falls back to the "city" shared preference when the lead has no address. If
                    // both are empty nothing is scheduled, yet the analytics call below still runs
                    // and the dialog closes.
                    if (mSelectedAddressForTestDrive == null || mSelectedAddressForTestDrive.equals("")) {
                        mSelectedAddressForTestDrive = Utility.getSharedPrefStringData(getActivity(), "city");
                    }

                    if (!Utility.isValueNullOrEmpty(mSelectedAddressForTestDrive)) {
                        String selectedDateAndTime = mSelectedDate + " " + mSelectedTime;

                        // mSelectedTime must be "HH:mm:ss" with a numeric hour. A null value or a
                        // non-numeric hour throws before anything is scheduled.
                        String timeArray[] = mSelectedTime.split(":");
                        String selectedTime1 = timeArray[0];

                        int currentStatus = db.getNotificationStatusType(leadDetails.get_id());

                        // Schedules directly when the status is 0 or 5 or the warning flag is
                        // already false. Otherwise the else branch shows the reschedule warning
                        // and clears the flag, so a second submit with the same status goes
                        // straight through.
                        if (currentStatus == 0 || currentStatus == Constants.TEST_DRIVE_SCHEDULED || !reschedulingWarningOnlyOnce) {
                            // Only the hour is checked. Hours 10 to 18 schedule at once, and any
                            // other hour goes through getConfirmationScheduleTime. For example
                            // 17:00:00 gives 17 and proceeds, while 09:00:00 gives 9 and asks for
                            // confirmation.
                            if (Integer.parseInt(selectedTime1) >= 10 && Integer.parseInt(selectedTime1) < 19) {
                                proceedToTestDrive(selectedDateAndTime, "", mSelectedAddressForTestDrive);
                                // The flag is reset only on the direct path. The confirmation and
                                // warning paths leave it true.
                                isCruxTDPreferredSlotTimeSelected = false;
                                selectPreferredTimeDialog.dismiss();
                            } else {
                                getConfirmationScheduleTime(selectedDateAndTime, "", getString(R.string.test_drive), leadDetails.get_status(), mSelectedAddressForTestDrive);
                                selectPreferredTimeDialog.dismiss();
                            }
                            selectPreferredTimeDialog.dismiss();
                        } else {
                            reschedulingWarningOnlyOnce = false;
                            ReScheduleWarningDialog(currentStatus, Utility.getScheduledDateInAmPmFormat(leadDetails.get_scheduleDate()), Constants.TEST_DRIVE_SCHEDULED, selectedDateAndTime, "", mSelectedAddressForTestDrive);
                            selectPreferredTimeDialog.dismiss();
                        }
                    }

                    featureType = "28";
                    if (leadDetails != null) {
                        Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                    }
                    selectPreferredTimeDialog.dismiss();
                }
            });

            ((ImageView) selectPreferredTimeDialog.findViewById(R.id.img_close)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPreferredTimeDialog.dismiss();
                }
            });

            selectPreferredTimeDialog.show();
        }
    }

    /**
     * lastCheckedSlot holds a code "D<day>S<slot>" with day 1 to 4 and slot 1 to 5; the matching
     * tick is hidden and its flag set back to true. An unknown code changes nothing, but a null
     * one throws.
     */
    private void uncheckPreviouslyCheckedSlot() {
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
            default:
        }
    }

    private void setTestDriveSchedule() {
        sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_LeadUpdate_Schedule_TestDrive));
        sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_LeadUpdate_Schedule_TestDrive));
        // The lead's own address is preferred; the saved city is the fallback, and if both are
        // empty nothing is booked and only analytics run.
        mSelectedAddressForTestDrive = leadDetails.get_address();
        if (mSelectedAddressForTestDrive == null || mSelectedAddressForTestDrive.equals(""))
            mSelectedAddressForTestDrive = Utility.getSharedPrefStringData(getActivity(), "city");

        if (!Utility.isValueNullOrEmpty(mSelectedAddressForTestDrive)) {
            // Date and time are joined with a single space and passed on in that form.
            String DateAndTime = mSelectedDate + " " + mSelectedTime;
            String hours = mSelectedTime.split(":")[0];
            int currentStatusForWarningMsg = db.getNotificationStatusType(leadDetails.get_id());
            // When the lead already has a status other than 0 or 5, the reschedule warning takes
            // priority, but only on the first attempt; the flag is cleared so the next attempt
            // books normally.
            if (currentStatusForWarningMsg != 0 && currentStatusForWarningMsg != Constants.TEST_DRIVE_SCHEDULED && reschedulingWarningOnlyOnce) {
                reschedulingWarningOnlyOnce = false;
                ReScheduleWarningDialog(currentStatusForWarningMsg, Utility.getScheduledDateInAmPmFormat(leadDetails.get_scheduleDate()), Constants.TEST_DRIVE_SCHEDULED, DateAndTime, "", mSelectedAddressForTestDrive);
                tdSelectSlotDialog.dismiss();
            } else if (Integer.parseInt(hours) >= 10 && Integer.parseInt(hours) < 19) {
                if(isCruxTDEnabled)
                    proceedToTestDriveForCrux(DateAndTime, "", mSelectedAddressForTestDrive);
                else
                    proceedToTestDrive(DateAndTime, "", mSelectedAddressForTestDrive);
                tdSelectSlotDialog.dismiss();
            } else {
                getConfirmationScheduleTime(DateAndTime, "", getString(R.string.test_drive), leadDetails.get_status(), mSelectedAddressForTestDrive);
                tdSelectSlotDialog.dismiss();
            }
            tdSelectSlotDialog.dismiss();
        }
        featureType = "28";
        if (leadDetails != null)
            Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());//Analytics
    }

    private void UpdateLeadStatusInSqlite(UpdateStatusModel updateStatusModel) {
        if (updateStatusModel != null) {
            String status = updateStatusModel.getStatus();
            if (status != null) {
                status.equalsIgnoreCase("success");
            }
        }
    }
    /**
     * Uses the first cached variant for the model and the saved brand; with no cached row it falls
     * back to the API only when online, and otherwise shows nothing.
     */
    private void showVariantData_crossBrand() {
        VariantDataSource variantDataSource = new VariantDataSource(getActivity());
        if (car_model != null && Utility.getSharedPrefStringData(getActivity(), "brandName") != null) {
            CarVariantDBModel carVariantDBModel = variantDataSource.selectFirstVariantsByModelBrand(car_model, Utility.getSharedPrefStringData(getActivity(), "brandName"));
            if (carVariantDBModel != null) {
                // A cached row without a variant id is ignored, so the labels keep their previous
                // values.
                if (!Utility.isValueNullOrEmpty(carVariantDBModel.getVariantId())) {
                    car_varaint                = carVariantDBModel.getVariantName();
                    mvariantDiscount           = carVariantDBModel.getDiscountOffer();
                    mVariantOnRoadPrice        = carVariantDBModel.getOnRoadPrice();
                    mVariendId                 = carVariantDBModel.getVariantId();
                    if (!Utility.isValueNullOrEmpty(car_varaint)) {
                        tv_variant_car_info.setText(car_varaint);
                    } else {
                        tv_variant_car_info.setText("No variant selected");
                    }
                    // EMI is recalculated only when an on-road price is known; otherwise the
                    // earlier EMI text stays.
                    if (!Utility.isValueNullOrEmpty(mVariantOnRoadPrice)) {
                        tv_onRoad_price.setText("Rs. " + Utility.getPrice_Lakhs(mVariantOnRoadPrice));
                        calculateEMI(mVariantOnRoadPrice);
                    }
                }
            } else {
                if(Utility.isNetworkAvailable(getActivity())){
                    getVariantsFromAPI(car_model, mModelLinkRewrite);
                }
            }
        } else {
            Utility.showToastMessage(getActivity(),getResources().getString(R.string.please_choose_model));
        }
    }

    /**
     * Online, variants are fetched only when the lead's brand matches the saved brand or the lead
     * has no brand; online cross-brand leads fetch nothing here.
     */
    private void getCarDetails() {
        car_model =  leadDetails.get_carModelInterestedIn();
        mModelLinkRewrite = leadDetails.get_carModelInterestedIn_LinkRewrite();

        if (Utility.isNetworkAvailable(getActivity())) {
            if (Utility.getSharedPrefStringData(getActivity(), "brandName").equalsIgnoreCase(leadDetails.getBrandName())) {
                getVariantsFromAPI(car_model, mModelLinkRewrite);
            } else {
                if (Utility.isValueNullOrEmpty(leadDetails.getBrandName())) {
                    getVariantsFromAPI(car_model, mModelLinkRewrite);
                }
            }
        } else {
            // Offline, a lead with no brand compares unequal and so reads from the local cache as
            // cross-brand. The saved brand must not be null, or equalsIgnoreCase throws.
            if (!Utility.getSharedPrefStringData(getActivity(), "brandName").equalsIgnoreCase(leadDetails.getBrandName())) {
                showVariantData_crossBrand();
            } else {
                showVariantData();
            }
        }
        featureType = "32";
        if (leadDetails != null)
            Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());//Analytics
    }

    private void saveVariantDataInLocalDB(final CarModelVariant carVarient) {
        // A null or empty variant list leaves the existing cache untouched.
        if (carVarient.getVariantList() != null) {
            if (carVarient.getVariantList().size() > 0) {
                new AsyncTask<Void, Void, Void>() {
                    private VariantDataSource variantDataSource = new VariantDataSource(getActivity());

                    @Override
                    protected void onPreExecute() {
                        // Runs on the main thread before the background inserts, so the cached
                        // variants for this model and brand are replaced rather than appended to.
                        variantDataSource.deleteVariantsByModelBrand(mSelectedModel, Utility.getSharedPrefStringData(getActivity(), "brandName"));
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        CarVariantDBModel carVariantDBModel;
                        for (int i = 0; i < carVarient.getVariantList().size(); i++) {
                            carVariantDBModel = new CarVariantDBModel();
                            carVariantDBModel.setVariantId(carVarient.getVariantList().get(i).getCarVariantId());
                            carVariantDBModel.setVariantName(carVarient.getVariantList().get(i).getVariantsName());
                            carVariantDBModel.setVariantFuelType(carVarient.getVariantList().get(i).getVariantsFuelType());
                            carVariantDBModel.setmExshowRoomPrice(carVarient.getVariantList().get(i).getExShowroomPrice());
                            carVariantDBModel.setDiscountOffer(carVarient.getVariantList().get(i).getVariantDiscount());
                            carVariantDBModel.setOnRoadPrice(carVarient.getVariantList().get(i).getVariantOnroadPrice());
                            carVariantDBModel.setModelName(car_model);
                            carVariantDBModel.setBrandName(Utility.getSharedPrefStringData(getActivity(), "brandName"));
                            carVariantDBModel.setBrand_link_rewrite(carVarient.getVariantList().get(i).getBrand_link_rewrite());
                            carVariantDBModel.setModel_link_rewrite(carVarient.getVariantList().get(i).getModel_link_rewrite());
                            carVariantDBModel.setVariant_link_rewrite(carVarient.getVariantList().get(i).getVariant_link_rewrite());
                            // Stored as 1 or 0 because the row keeps the flag as an integer.
                            carVariantDBModel.setIsOnRoadPrice(carVarient.getVariantList().get(i).isOnRoadPrice() ? 1 : 0);
                            variantDataSource.insertData(carVariantDBModel);
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        // Cross-brand leads and leads with no saved variant name both end on the
                        // first variant; otherwise the saved name is matched case-insensitively,
                        // and mPositionInt keeps its old value if nothing matches.
                        if (!Utility.getSharedPrefStringData(getActivity(), "brandName").equalsIgnoreCase(leadDetails.getBrandName())) {
                            setListData_crossBrand();
                        } else {
                            String leadCarVarientName = db.getLeadCarVarientName(leadDetails.get_lmsKey());
                            if (leadCarVarientName != null && !leadCarVarientName.isEmpty()) {
                                carVarName = leadCarVarientName;
                                for (CarModelVariant cv : mCarVarient.getVariantList()) {
                                    if (cv.getVariantsName().equalsIgnoreCase(carVarName)) {
                                        mPositionInt = mCarVarient.getVariantList().indexOf(cv);
                                        break;
                                    }
                                }
                                showVariantData();
                            } else {
                                // Position 0 corresponds to the first variant just inserted.
                                if (carVarient.getVariantList().size() > 0) {
                                    carVarName = carVarient.getVariantList().get(0).getVariantsName();
                                    mPositionInt = 0;
                                    showVariantData_crossBrand();
                                }
                            }
                        }
                    }
                }.execute();
            }
        }
        // No variants for the model picked in the cross-brand dialog: the previous model's
        // variants leave its spinner, and the reply and a submit both say none were found.
        if ((carVarient.getVariantList() == null || carVarient.getVariantList().size() == 0) && spinner_variant_type_crossBrand != null) {
            spinner_variant_type_crossBrand.setAdapter(null);
            mPositionInt_crossBrand = -1;
            setListData_crossBrand();
        }

    }

    // EMI on 80% of the on-road price at 10.5% annual interest
    private void calculateEMI(String onRoadPrice) {
        // Any failure (a null or non-numeric price, or a non-numeric tenure string) is swallowed,
        // leaving the EMI labels as they were; an empty price only hides the description.
        try {
            mOnRoadPrice = onRoadPrice;
            // Tenure in months comes from a string resource and must parse as a number, or the
            // whole calculation is skipped.
            String time = Utility.getResourcesString(getActivity(), R.string.thirtysix_or_three);
            if (onRoadPrice.length() > 0) {
                double ItemPrice = Double.parseDouble(onRoadPrice);
                double rateOfInterest = Double.parseDouble("10.5");
                double i = 0;
                double n = 0;
                double amount = 0;
                n = Double.parseDouble(time);
                n = (1 * n);
                i = rateOfInterest / 1200;
                // The payment is P·(i + i/((1+i)^n − 1)), which equals the usual amortised
                // instalment P·i·(1+i)^n/((1+i)^n − 1); here i is the monthly rate, 10.5/1200 =
                // 0.00875.
                double var_Two = (i / ((Math.pow((1 + i), n)) - 1));
                double sumOfVar = i + var_Two;
                // The financed principal is 80% of the price, so an on-road price of 1,000,000
                // gives tamount = 800,000; tamount keeps that figure for the EMI screen.
                amount = sumOfVar * (ItemPrice * 0.8);
                tamount = (ItemPrice * 0.8);
                tv_emi.setText("Rs. " + Utility.converDecimaluptoTwoDigit("" + amount) + getString(R.string.for_str)+"Rs. "+Utility.getPrice_Lakhs(""+tamount));
                tv_emi_description.setVisibility(View.VISIBLE);
                mEmiStr="Rs. " + Utility.converDecimaluptoTwoDigit("" + amount) + getString(R.string.for_str)+"Rs. "+Utility.getPrice_Lakhs(""+tamount);
            } else {
                tv_emi_description.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }

    }
    /**
     * Only leads of the saved brand can open EMI options; others get a prompt to change the model.
     */
    private void emiButtonClicked() {
        if (Utility.getSharedPrefStringData(getActivity(), "brandName").equalsIgnoreCase(leadDetails.getBrandName())) {
            Bundle bundle = new Bundle();
            bundle.putString("loanAmount", Utility.roundupNumber(mOnRoadPrice));
            // Sent as the double's string form, so 800000 becomes "800000.0".
            bundle.putString("tamount",tamount+"");
            bundle.putString("EmailId", db.getEmail(leadId));
            bundle.putString("LeadName", leadDetails.get_name());
            bundle.putString("modelName", leadDetails.get_carModelInterestedIn());
            bundle.putString("modelLinkRewrite", leadDetails.get_carModelInterestedIn_LinkRewrite());
            // The variant index found from the saved variant name, or 0 for the first variant,
            // preselects the EMI screen's spinner.
            bundle.putInt("spinnerPosition", mPositionInt);
            bundle.putString("from", "lead");
            leadIdToBookCarFromPerforma = leadDetails.get_id();
            Utility.navigateFragment(new EMIOptionsFragment(), "EMIOptionsFragment", bundle, getActivity());
            sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_Lead_EMI));
            sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_Lead_EMI));
            featureType = "35";
            if (leadDetails != null)
                Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());//Analytics
        } else {
            Utility.showToastMessage(getActivity(), getResources().getString(R.string.please_change_the_Model));
        }
    }
    private void specificationButtonClicked() {
        if (Utility.getSharedPrefStringData(getActivity(), "brandName").equalsIgnoreCase(leadDetails.getBrandName())) {
            if (Utility.isNetworkAvailable(getActivity())) {
                navigateToSpecs();
                sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_Lead_Specifications));
                sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_Lead_Specifications));
            } else
                Utility.showSettingDialog(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg), Utility.getResourcesString(getActivity(), R.string.no_internet_title), 1).show();
            // The analytics event is sent even when the device is offline and specifications did
            // not open.
            featureType = String.valueOf(Constants.AN_CD_SPECS);
            if (leadDetails != null)
                Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());//Analytics
        } else {
            Utility.showToastMessage(getActivity(), getResources().getString(R.string.please_change_the_Model));
        }
    }
  
  private void navigateToSpecs() {
    String oem = "";
    // Remove any existing specs fragment with this tag before a new one is pushed, so only one
    // instance is kept under "NewCarModelSpecsFragment".
    Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("NewCarModelSpecsFragment");
    if (fragment != null) {
      FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
      transaction.remove(fragment).commit();
    }
    // Any exception here, such as mCarVarient being null or mPositionInt falling outside the
    // variant list, moves to the catch block. That block looks the variant up in the local
    // database instead.
    try {
      showVariantData();
      oem = Utility.getSharedPrefStringData(getActivity(), "brandName");
      String modelName = leadDetails.get_carModelInterestedIn();
      // This value is the variant id. It is sent both as "variantId" and as "displayName".
      String displayName = mCarVarient.getVariantList().get(mPositionInt).getCarVariantId();
      if (!Utility.isValueNullOrEmpty(displayName)) {
        Bundle bundle = new Bundle();
        bundle.putString("variantId", displayName);
        bundle.putString("modelName", modelName);
        bundle.putString("oem", oem);
        bundle.putString("displayName", displayName);
        bundle.putString("oemLinkRewrite", mCarVarient.getVariantList().get(mPositionInt).getBrand_link_rewrite());
        bundle.putString("modelLinkRewrite", mCarVarient.getVariantList().get(mPositionInt).getModel_link_rewrite());
        bundle.putString("variantLinkRewrite", mCarVarient.getVariantList().get(mPositionInt).getVariant_link_rewrite());
        Utility.navigateFragment(new NewCarModelSpecsFragment(), "NewCarModelSpecsFragment", bundle, getActivity());
      } else {
        Utility.showToastMessage(getActivity(), getResources().getString(R.string.no_varient_available_for_this_model));
      }
    } catch (Exception e) {
      e.printStackTrace();
      VariantDataSource variantDataSource = new VariantDataSource(getActivity());
      CarVariantDBModel carVariantDBModel = variantDataSource.selectVariantDetailsByModelBrandAndVarient(car_model, Utility.getSharedPrefStringData(getActivity(), "brandName"), carVarName);
      // A count of -1 skips navigation entirely and shows no message.
      if (variantDataSource.getVariantDataCountByModelBrand(leadDetails._carModelInterestedIn, oem) != -1) {
        variantDataSource.selectAllVariantsByModelBrand(leadDetails._carModelInterestedIn, oem);
        mCarVarient = new CarModelVariant();
        oem = Utility.getSharedPrefStringData(getActivity(), "brandName");
        String model = leadDetails.get_carModelInterestedIn();
        // When no variant row matches car_model, brand and carVarName, nothing is opened and no
        // toast is shown.
        if (carVariantDBModel != null) {
          String displayName = carVariantDBModel.getVariantId();
          if (!Utility.isValueNullOrEmpty(displayName)) {
            Bundle bundle = new Bundle();
            bundle.putString("variantId", displayName);
            bundle.putString("modelName", model);
            bundle.putString("oem", oem);
            bundle.putString("displayName", displayName);
            bundle.putString("oemLinkRewrite", carVariantDBModel.getBrand_link_rewrite());
            bundle.putString("modelLinkRewrite", carVariantDBModel.getModel_link_rewrite());
            bundle.putString("variantLinkRewrite", carVariantDBModel.getVariant_link_rewrite());
            Utility.navigateFragment(new NewCarModelSpecsFragment(), "NewCarModelSpecsFragment", bundle, getActivity());
          } else {
            Utility.showToastMessage(getActivity(), getResources().getString(R.string.no_varient_available_for_this_model));
          }
        }
      }
    }
  }
  
  /**
   * used to handle click on Discount Button from Lead detail view
   */
  private void discountButtonClicked() {
    String brandFromSp = Utility.getSharedPrefStringData(getActivity(), "brandName");
    // Discounts open only for leads whose brand matches the stored "brandName", ignoring case.
    // Other leads get the change-model toast and no analytics.
    if (brandFromSp.equalsIgnoreCase(leadDetails.getBrandName())) {
      if (Utility.isNetworkAvailable(getActivity())) {
        Bundle bundle = new Bundle();
        bundle.putString("brand", Utility.getSharedPrefStringData(getActivity(), "brandName"));
        bundle.putString("modelname", car_model);
        bundle.putString("car_varaint", mVariendId);
        bundle.putString("mvariantDiscount", mvariantDiscount);
        bundle.putString("mOnRoadPrice", mOnRoadPrice);
        bundle.putInt("LeadId", leadDetails.get_id());
        bundle.putString("brandLinkRewrite", leadDetails.getBrandLinkRewrite());
        bundle.putString("modelLinkRewrite", leadDetails._carModelInterestedIn_LinkRewrite);
        Utility.navigateFragment(new DiscountFragment(), "DiscountFragment", bundle, getActivity());
        sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_Lead_Discount));
        sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_Lead_Discount));
      } else {
        Dialog dialog = Utility.showSettingDialog(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg), Utility.getResourcesString(getActivity(), R.string.no_internet_title), 1);
        dialog.show();
      }
      //discount click
      featureType = "34";
      if (leadDetails != null) {
        Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
      }
    } else {
      Utility.showToastMessage(getActivity(), getResources().getString(R.string.please_change_the_Model));
    }
    
  }
  
  /**
   * Sets the variant list to the cross-brand variant spinner
   */
  private void setListData_crossBrand() {
    ArrayList<String> models = new ArrayList<>();
    if (mCarVarient.getVariantList() != null && mCarVarient.getVariantList().size() > 0) {
      if (models.size() != 0) {
        models.clear();
      }
      for (int i = 0; i < mCarVarient.getVariantList().size(); i++) {
        // Each spinner label is the variant name, the first letter of the fuel type in brackets,
        // then the rounded on-road price after "Rs.".
        models.add(mCarVarient.getVariantList().get(i).getVariantsName() + " (" + mCarVarient.getVariantList().get(i).getVariantsFuelType().substring(0, 1) + ") - Rs. " + Utility.converDecimaluptoTwoDigit(Utility.roundupNumber(mCarVarient.getVariantList().get(i).getVariantOnroadPrice())));
      }
      // The adapter is set only while a context is held, so the spinner stays unchanged if the
      // fragment has no context yet.
      if (context != null && models.size() > 0) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.brand_list_row, R.id.txtbrands, models);
        if (spinner_variant_type_crossBrand != null) {
          spinner_variant_type_crossBrand.setAdapter(adapter);
        }
      }
    } else {
      Utility.showToastMessage(getActivity(), getResources().getString(R.string.no_variants_found_connect_internet));
    }
  }
  
  /**
   * This method is used to fetch all models discounts applicable in a particular city
   */
  private void fetchDiscount(String brand) {
    // Offline, this returns without a request or a message.
    if (Utility.isNetworkAvailable(getActivity())) {
      String oem = leadDetails.getBrandLinkRewrite();
      String modelName = tv_car_model_name.getText().toString();
      String modelLinkRewrite = leadDetails._carModelInterestedIn_LinkRewrite;
      String cardekhoDealerId = Utility.getSharedPrefStringData(getActivity(), "CardekhoDealerId");
      String city = Utility.getSharedPrefStringData(getActivity(), "city");
      String cityLinkRewrite = Utility.getSharedPrefStringData(getActivity(), "city_link_rewrite");
      DiscountPraser discountPraser = new DiscountPraser();
      // The response is parsed by DiscountPraser and delivered back to this fragment through
      // IAsyncCaller.
      Utility.execute(new ServerIntractorAsync(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_wait), false, "https://www.carportal.example/getCardiscountDispatchAction.do", ApiUtility.getAPIParamsForDiscountOffersOnModelsInCity(oem, cardekhoDealerId, city, cityLinkRewrite, modelName, modelLinkRewrite), ApiUtility.REQUEST_TYPE_2, this, discountPraser));
    }
  }
  
  /**
   * This method is used to open personal details of Lead in Modal dialog
   */
  private void leadInfoDetails() {
    // Any exception while building or filling the dialog is only printed. The dialog may already
    // be showing with some fields left empty.
    try {
      dialog1 = new Dialog(getActivity());
      dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog1.setContentView(R.layout.alert_lead_personal_details);
      // A transparent window background lets the layout's own background and shape show. The width
      // is set to match the parent below.
      dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialog1.getWindow().getAttributes().windowAnimations = R.style.dialog_animation; //style id
      WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
      Window window = dialog1.getWindow();
      wmlp.copyFrom(window.getAttributes());
      wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
      wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
      window.setAttributes(wmlp);
      Typeface mRobotoLightTf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");
      LinearLayout lmskeyLL = (LinearLayout) dialog1.findViewById(R.id.lmskeyLL);
      EditText edtLMSVal = (EditText) dialog1.findViewById(R.id.lms_key_et);
      edtLMSVal.setTypeface(mRobotoLightTf);
      phoneNo = (EditText) dialog1.findViewById(R.id.mEdtphone);
      phoneNo.setTypeface(mRobotoLightTf);
      city = (EditText) dialog1.findViewById(R.id.city);
      city.setTypeface(mRobotoLightTf);
      pin = (EditText) dialog1.findViewById(R.id.pin);
      address = (EditText) dialog1.findViewById(R.id.address);
      EditText remarks_et = (EditText) dialog1.findViewById(R.id.case_study);
      remarks_et.setTypeface(mRobotoLightTf);
      EditText excngecar_et = (EditText) dialog1.findViewById(R.id.exchangecar);
      excngecar_et.setTypeface(mRobotoLightTf);
      EditText edt_pin = (EditText) dialog1.findViewById(R.id.pin);
      EditText edt_address = (EditText) dialog1.findViewById(R.id.address);
      edt_address.setTypeface(mRobotoLightTf);
      edt_name = (EditText) dialog1.findViewById(R.id.edt_name);
      edt_name.setTypeface(mRobotoLightTf);
      edt_email = (EditText) dialog1.findViewById(R.id.mEdtEmailId);
      edt_email.setTypeface(mRobotoLightTf);
      edt_alternateNo = (EditText) dialog1.findViewById(R.id.mEdtAlternateNumber);
      edt_alternateNo.setTypeface(mRobotoLightTf);
      // Every field starts read-only. Only the edit button unlocks email, alternate number, pin,
      // address and name, while phone, city, remarks and exchange car stay disabled.
      edt_email.setEnabled(false);
      remarks_et.setEnabled(false);
      excngecar_et.setEnabled(false);
      edt_alternateNo.setEnabled(false);
      phoneNo.setEnabled(false);
      city.setEnabled(false);
      edt_pin.setEnabled(false);
      edt_address.setEnabled(false);
      edt_name.setEnabled(false);
      edtLMSVal.setEnabled(false);
      Button edit_details = (Button) dialog1.findViewById(R.id.edit_details);
      ImageView close = (ImageView) dialog1.findViewById(R.id.close);
      btn_save = (Button) dialog1.findViewById(R.id.btn_save);
      // Save stays hidden until editing is unlocked.
      btn_save.setVisibility(View.GONE);
      dialog1.show();
      String customerPhoneNo = leadDetails.get_contactNumber();
      
      if (customerPhoneNo != null && customerPhoneNo.length() > 0) {
        // This inserts a space after the first five digits for display, so "9876543210" shows as
        // "98765 43210". The save handler strips spaces again before storing.
        String firstNaumber = customerPhoneNo.substring(0, 5);
        customerPhoneNo = firstNaumber + " " + customerPhoneNo.substring(5, customerPhoneNo.length());
        phoneNo.setText(customerPhoneNo);
      }
      String name[] = null;
      if (leadDetails.get_name() != null) {
        // The name is split only when the trimmed name contains an inner space. Splitting on
        // single spaces can yield empty words, and these are skipped below.
        if (leadDetails.get_name().trim().contains(" ")) {
          name = leadDetails.get_name().split(" ");
        }
      }
      String str = "";
      if (name != null && name.length > 0) {
        for (int i = 0; i < name.length; i++) {
          if (!Utility.isValueNullOrEmpty(name[i])) {
            // Each word gets its first letter upper-cased, so "john  smith" becomes "John Smith".
            String s1 = name[i].trim().substring(0, 1).toUpperCase() + name[i].trim().substring(1);
            str = str + s1 + " ";
          }
          // The field is written once, after the last word, with the trailing space trimmed.
          if (i == name.length - 1) {
            edt_name.setText(str.trim());
          }
        }
      } else {
        // For a single-word name, only the first letter is upper-cased and the rest is kept as is.
        if (leadDetails.get_name() != null && leadDetails.get_name().length() > 0) {
          edt_name.setText(leadDetails.get_name().substring(0, 1).toUpperCase() + leadDetails.get_name().substring(1));
        }
      }
      if (leadDetails.get_city() != null) {
        city.setText(leadDetails.get_city());
      }
      
      // A stored pin of "0" means no pin and is shown empty. Save writes "0" back when the pin is
      // blank, so the two stay consistent.
      if (leadDetails.get_pin() != null && !leadDetails.get_pin().equalsIgnoreCase("0")) {
        pin.setText(leadDetails.get_pin());
      } else {
        pin.setText("");
      }
      if (!TextUtils.isEmpty(leadDetails.get_remarks())) {
        remarks_et.setText(leadDetails.get_remarks());
      } else {
        remarks_et.setText("");
      }
      String mExcangecarname = db.getExchangedVehicleName(leadDetails.get_lmsKey());
      if (!TextUtils.isEmpty(mExcangecarname)) {
        excngecar_et.setText(mExcangecarname);
      }
      // The exchange-car row is hidden even though its field was filled above.
      dialog1.findViewById(R.id.linearLayoutExcngeCar).setVisibility(View.GONE);
      if (!TextUtils.isEmpty(leadDetails.get_address())) {
        address.setText(leadDetails.get_address());
      } else {
        address.setText("");
      }
      // Alternate numbers shorter than 10 characters are shown as empty.
      if (Utility.isValueNullOrEmpty(leadDetails.getAlternateMobileNo()) || leadDetails.getAlternateMobileNo().length() < 10) {
        edt_alternateNo.setText("");
      } else {
        edt_alternateNo.setText(leadDetails.getAlternateMobileNo());
      }
      
      String emailAddress = db.getEmail(leadId);
      if (emailAddress != null) {
        edt_email.setText(emailAddress);
      }
      // History comes from the API when online. Otherwise it is read from the local database with
      // the "fromApp" source.
      if (Utility.isNetworkAvailable(getActivity())) {
        getLeadsHistoryFromAPIUsingLmsKey(leadDetails.get_lmsKey());
      } else {
        leadHistoryModels = new ArrayList<>();
        leadHistoryModels = (ArrayList<LeadHistoryModel>) db.getHistoryOfLead(leadDetails.get_id(), "fromApp");
        showHistory(leadHistoryModels);
      }
      close.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog1.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_popup_exit;
          dialog1.dismiss();
        }
      });
      edit_details.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // retailed leads
          if (leadDetails.get_fallowUp() == Constants.RETAIL || leadDetails.get_fallowUp() == Constants.RETAIL_ATTRIBUTION) {
            Utility.showToastMessage(getActivity(), getResources().getString(R.string.car_is_Retailed_already));
          } else if (leadDetails.get_fallowUp() == Constants.LOST_PURCHASE
            || leadDetails.get_fallowUp() == Constants.LOST_NOT_PURCHASE
            || leadDetails.get_fallowUp() == Constants.LOST_NOT_CONNECTED
            || leadDetails.get_fallowUp() == Constants.LOST_OTHERS) {
            Utility.showToastMessage(getActivity(), getResources().getString(R.string.this_lead_is_marked_Lost));
          } else {
            //Edit detail click
            featureType = "30";
            if (leadDetails != null) {
              Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
            }
            edt_email.setEnabled(true);
            edt_alternateNo.setEnabled(true);
            pin.setEnabled(true);
            address.setEnabled(true);
            edt_name.setEnabled(true);
            edt_email.setBackgroundResource(R.drawable.empty_lined_bg);
            edt_alternateNo.setBackgroundResource(R.drawable.empty_lined_bg);
            pin.setBackgroundResource(R.drawable.empty_lined_bg);
            address.setBackgroundResource(R.drawable.empty_lined_bg);
            edt_name.setBackgroundResource(R.drawable.empty_lined_bg);
            btn_save.setVisibility(View.VISIBLE);
          }
        }
      });
      
      edt_alternateNo.addTextChangedListener(new TextWatcher() {
        
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
          // The filter caps the alternate number at 10 characters and is re-applied on every
          // change.
          edt_alternateNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
          // The first digit must be 9, 8 or 7, otherwise the field is cleared. Clearing fires this
          // watcher again with length 0, which does nothing.
          if (s.length() == 1) {
            if (!s.toString().trim().equals("9") && !s.toString().trim().equals("8")
              && !s.toString().trim().equals("7")) {
              edt_alternateNo.setText("");
            }
          }
        }
        
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
        
        public void afterTextChanged(Editable s) {
        }
      });
      
      btn_save.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Email is checked before anything else, so an invalid email blocks the save even when
          // the other fields are fine.
          if (isEditTextContainEmail(edt_email) == false) {
            Utility.showToastMessage(getActivity(), "please Enter valid Email!");
          } else {
            personelInfoCityStr = city.getText().toString();
            personelInfoPinStr = pin.getText().toString();
            personelInfoPinAddress = address.getText().toString();
            personelInfoNameStr = edt_name.getText().toString();
            // Spaces added for display are removed, so the stored phone is digits only.
            personelInfoPhoneStr = phoneNo.getText().toString().trim().replaceAll(" ", "");
            personelInfoEmailStr = edt_email.getText().toString();
            personelInfoAlternateNostr = edt_alternateNo.getText().toString();
            if (personelInfoNameStr == null || personelInfoNameStr.length() <= 0) {
              Utility.showToastMessage(getActivity(), "please Enter Name!");
            } else {
              // A blank pin is stored as "0". When a pin is given but the address is blank, the
              // placeholder "Address" is stored instead.
              if (Utility.isValueNullOrEmpty(personelInfoPinStr)) {
                personelInfoPinStr = "0";
              } else {
                if (Utility.isValueNullOrEmpty(personelInfoPinAddress)) {
                  personelInfoPinAddress = "Address";
                }
              }
              if (Utility.isValueNullOrEmpty(personelInfoEmailStr)) {
                db.updateEmailIdValue(leadId, personelInfoEmailStr);
              }
              // The alternate number is optional. It is validated only when something was typed,
              // and the save is refused if the typed value is not a valid mobile number.
              if (null != personelInfoAlternateNostr && personelInfoAlternateNostr.length() > 0 && !ValidateInputFields.isMobileNumberValid(personelInfoAlternateNostr)) {
                Utility.showToastMessage(getActivity().getApplicationContext(), getActivity().getApplicationContext().getResources().getString(R.string.please_enter_valid_contact_number));
              } else {
                updatePersoneldata();
              }
            }
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

    /**
     * Needs leadDetails to be set, since its lms key goes into the payload. The result comes back
     * to this fragment through the update parser.
     */
    private void updatePersoneldata() {
        JSONArray postParams = getUpdatedPersonelInfo(
                personelInfoNameStr,
                personelInfoPinStr,
                personelInfoPinAddress,
                personelInfoPhoneStr,
                personelInfoEmailStr,
                leadDetails.get_lmsKey(),
                personelInfoAlternateNostr,
                personelInfoCityStr);
        HashMap<String, String> params = new HashMap<>();
        params.put("parameter", "updateCustomerDetails");
        params.put("user", "YOUR_API_USER");
        params.put("pass", "YOUR_API_PASSWORD");
        params.put("jsonString", postParams.toString());
        UpdatePersonelDataParser updatePersonelDataParser = new UpdatePersonelDataParser();
        Utility.execute(new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), true, ApiUtility.HOME_URL_LMS, params, APIConstants.REQUEST_TYPE.POST, this, updatePersonelDataParser));
    }

    public static boolean isEditTextContainEmail(EditText argEditText) {
        boolean valid;

        try {
            final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
            Pattern pattern = Pattern.compile(EMAIL_PATTERN);
            valid = pattern.matcher(argEditText.getText()).matches();

        } catch (Exception e) {
            valid = false;
            e.printStackTrace();
        }

        return valid;
    }

    /**
     * Wraps a single customer object in an array. Year, Kilometers, Brand and Model are always
     * sent as empty strings.
     */
    private JSONArray getUpdatedPersonelInfo(String name, String pin, String pinAddress, String phoneNo, String emailVal, int lads_key, String alternateNos, String city) {
        JSONArray cp_Array = new JSONArray();
        JSONObject cp_Object = new JSONObject();

        try {
            cp_Object.put("Name", name);
            cp_Object.put("PinCode", pin);
            cp_Object.put("Address", pinAddress);
            cp_Object.put("MobileNo", phoneNo);
            cp_Object.put("EmailId", emailVal);
            cp_Object.put("lms_key", lads_key);
            cp_Object.put("alternateMobileNumber", alternateNos);
            cp_Object.put("City", city);


            cp_Object.put("Year", "");
            cp_Object.put("Kilometers", "");
            cp_Object.put("Brand", "");
            cp_Object.put("Model", "");
            cp_Array.put(cp_Object);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cp_Array;
    }



    private void getLeadsHistoryFromAPIUsingLmsKey(int lms_key) {
        HashMap<String, String> params = new HashMap<>();
        params.put("parameter", "getLeadHistory");
        params.put("lms_key", lms_key + "");
        params.put("user", "YOUR_API_USER");
        params.put("pass", "YOUR_API_PASSWORD");
        // The parser is given the same key that is sent in the request.
        LeadHistoryParser leadHistoryParser = new LeadHistoryParser(lms_key);
        Utility.execute(new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), true, ApiUtility.HOME_URL_LMS, params, APIConstants.REQUEST_TYPE.POST, this, leadHistoryParser));
    }


    /**
     * Looks the number up in the phone book as given, with the country dial code and with a leading zero.
     */
    private boolean fetchContact(Context context, String number, String name) {
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor mcursor = context.getContentResolver().query(lookupUri, null, null, null, null);
        if (mcursor != null && mcursor.getCount() > 0) {
            return true;
        }
        Uri lookupUri1 = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(getActivity().getString(R.string.country_dial_code) + number));
        Cursor mcursor1 = context.getContentResolver().query(lookupUri1, null, null, null, null);
        if (mcursor1 != null && mcursor1.getCount() > 0) {
            return true;
        }
        Uri lookupUri2 = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode("0" + number));
        Cursor mcursor2 = context.getContentResolver().query(lookupUri2, null, null, null, null);
        if (mcursor2 != null && mcursor2.getCount() > 0) {
            return true;
        }
        return false;

    }

    void addContactToPhoneBook(String number, String Name) {
        String phoneNo = number;
        String nameu = Name;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        // The raw contact insert must stay first in the batch, because the name and phone rows
        // point back to its result at index 0. Null account type and name store it as a
        // device-only contact.
        ops.add(ContentProviderOperation.newInsert(
                ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        if(nameu!=null) {
            ops.add(ContentProviderOperation.newInsert(
                    ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(
                            ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                            nameu).build());
        }

        if(phoneNo!=null) {
            ops.add(ContentProviderOperation.
                    newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                            0)
                    .withValue(
                            ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNo)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());
        }

        try
        {
            // The whole batch is applied together, and any failure is only logged, so the caller
            // cannot tell whether the contact was saved.
            getActivity().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    void openWhatsappContact(String number) {
        PackageManager packageManager = context.getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);

        // Adds the dial code only when the number does not already start with it, so a prefixed
        // number is not prefixed twice.
        if (!number.startsWith(getActivity().getResources().getString(R.string.country_dial_code))) {
            number = getActivity().getResources().getString(R.string.country_dial_code) + number;
        }

        try {
            String url = "https://api.whatsapp.com/send?phone=" + number + "&text=" + URLEncoder.encode(".", "UTF-8");

            //First check W4B
            if (appInstalledOrNot("com.whatsapp.w4b")) {
                i.setPackage("com.whatsapp.w4b");
            }

            //Then check normal WhatsApp
            else if (appInstalledOrNot("com.whatsapp")) {
                i.setPackage("com.whatsapp");
            }

            i.setData(Uri.parse(url));

            // Without a matching activity nothing is started, which avoids an exception when
            // nothing can handle the intent.
            if (i.resolveActivity(packageManager) != null) {
                context.startActivity(i);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed;
        try {
            // Only a missing package is treated as not installed. Any other exception propagates
            // to the caller.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    /**
     * Does nothing for a null or empty list. Otherwise it deletes stored rows by each entry's own
     * lms key.
     */
    private void RemoveLeadCrossBrandData(LeadCrossBrandModel mLeadCrossBrandModel){
        if(mLeadCrossBrandModel !=null && mLeadCrossBrandModel.getList()!=null && mLeadCrossBrandModel.getList().size() > 0){
            ArrayList<LeadCrossBrandModel> getCrossBrandsList = mLeadCrossBrandModel.getList();
            for (int i =0; i<getCrossBrandsList.size(); i++){
                LeadCrossBrandModel mLeadCrossBrand = getCrossBrandsList.get(i);
                db.deleteLeadCrossBrandValues(mLeadCrossBrand.getLms_key());
            }
        }
    }

    /**
     * Only detaches the listeners, so the views must already be bound. The views stay visible.
     */
    private void disableCarInfoClicks(){
        tv_editVariant .setOnClickListener(null);
        rl_emi .setOnClickListener(null);
        rl_orp .setOnClickListener(null);
        rl_discount .setOnClickListener(null);
        rl_compare .setOnClickListener(null);
        rl_specification.setOnClickListener(null);
    }

    /**
     * Positions outside 0 to 2 are ignored. Only position 0 also updates the compliment text.
     */
    private void setImage(int visibility,int Resource,String name,int position,String statusMsg){
        if (position == 0){
            mImgStatusIcon1.setImageDrawable(Utility.getResourceDrawable(getActivity(), Resource));
            mTxtStatusName1.setText(name);
            mTxtStatusCompliment .setText(statusMsg);
        }
        else if (position == 1){
            mImgStatusIcon2.setImageDrawable(Utility.getResourceDrawable(getActivity(), Resource));
            mTxtStatusName2.setText(name);
        }
        else if (position == 2){
            mImgStatusIcon3.setImageDrawable(Utility.getResourceDrawable(getActivity(), Resource));
            mTxtStatusName3.setText(name);
        }
    }

    private void disableUpdateButton(int check_VIN_or_pro_formaStatus, int pending){
        // A pending VIN check wins over a pending proforma. When neither flag is 1, the previous
        // message is kept. updateImg ends up visible in every branch.
        if (check_VIN_or_pro_formaStatus == 1){
            updatePendingStatusVal = "VIN allotment is pending for this lead";
            updateImg.setVisibility(View.VISIBLE);
        }else if (pending == 1){
            updatePendingStatusVal = "Proforma approval is pending for this lead";
            updateImg.setVisibility(View.VISIBLE);
        }
        else {
            updateImg.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows the tutorial overlay for this screen, at most five times.
     */
    private void displayDemoIfNeeded(){
        if (Utility.getSharedPrefStringData(getActivity(), Utility.PREF_KEY_LEADS_DETAILS_FRAGMENT_TIMES).equalsIgnoreCase("")){
            Utility.setSharedPrefStringData(getActivity(), Utility.PREF_KEY_LEADS_DETAILS_FRAGMENT_TIMES, "0");
        }
        // The empty preference was seeded with "0" just above, so this parse does not see an empty
        // string.
        final int timeCount = Integer.parseInt(Utility.getSharedPrefStringData(getActivity(), Utility.PREF_KEY_LEADS_DETAILS_FRAGMENT_TIMES));
        // Counts 0 to 4 show the overlay. A stored "4" shows it once more and saves "5", after
        // which it is never shown again.
        if (timeCount < 5){
            ArrayList<LabeledPoint> points = new ArrayList<LabeledPoint>();
            LabeledPoint point;
            point = new LabeledPoint(getActivity(), 0.07f, 0.08f, getString(R.string.tap_favourite_mainmenu));
            points.add(point);
            Intent demoIntent = new Intent(getActivity(), TutorialActivity.class);
            demoIntent.putExtra("from", "main");
            RoboDemo.prepareDemoActivityIntent(demoIntent, Utility.PREF_KEY_LEADS_DETAILS_FRAGMENT, points);
            startActivity(demoIntent);
            Utility.setSharedPrefBooleanData(getActivity(), Utility.PREF_KEY_LEADS_DETAILS_FRAGMENT, true);
            Utility.setSharedPrefStringData(getActivity(), Utility.PREF_KEY_LEADS_DETAILS_FRAGMENT_TIMES, Integer.toString(timeCount + 1));
        }
    }

    private void showFavouriteToastMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Turns null or empty input into "" so callers never get null.
     */
    private String validateString(String val) {
        String returnValue = "";
        if (Utility.isValueNullOrEmpty(val)) {
            returnValue = "";
        } else {
            returnValue = val;
        }
        return returnValue;
    }

    /**
     * Offline screen views are dropped, not queued.
     */
    private void sendAnalytics(String screenName) {
        if (Utility.isNetworkAvailable(getActivity())) {
            GoogleAnalyticUtil.sendScreen(getActivity(), screenName);
        }
    }

    /**
     * Differs from sendAnalyticsEvent only in the label's letter case, "Lead details" against
     * "Lead Details".
     */
    private void sendAnalyticsEvents(String key) {
        if (Utility.isNetworkAvailable(getActivity())) {
            GoogleAnalyticUtil.getInstance().trackEvent(getActivity(), key, "Lead details");
        }
    }

    private void sendAnalyticsEvent(String key) {
        if (Utility.isNetworkAvailable(getActivity())) {
            GoogleAnalyticUtil.getInstance().trackEvent(getActivity(), key, "Lead Details");
        }
    }

    private void getAnalyticsForLost() {
        Utility.showLog("leadId For Analytics: ", "ID::" + leadDetails.get_id());
        String isCallConnected = db.getCallDataForAnalytics(leadDetails.get_id());
        // The text match ignores case. "call not connected" maps to 84, any other value including
        // null maps to 82, and only "call connected" sends nothing.
        if (isCallConnected != null && isCallConnected.equalsIgnoreCase("call not connected")) {
            featureType = String.valueOf(Constants.AN_LOST_CALL_NOT_CONNECTED_ID);
            if (leadDetails != null) {
                Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
            }
        } else if (isCallConnected == null || !isCallConnected.equalsIgnoreCase("call connected")) {
            featureType = String.valueOf(Constants.AN_LOST_WITH_OUT_CALLING_ID);
            if (leadDetails != null) {
                Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
            }
        }

    }

    /**
     * Updates the UI with the given lead details.
     *
     * @param leadModel
     */
    private void updateUI(LeadListModel leadModel) {
        // Any exception below ends the whole update at the catch, so widgets already set keep
        // their new values and the rest keep the previous lead's values.
        try {

            // Keep the exchange price, exchange detail and milestone from the lead already shown
            // whenever they are non-empty, since leadModel may arrive without them. This has to
            // run before leadDetails is replaced, or the earlier values are lost.
            if (leadDetails != null && !TextUtils.isEmpty(leadDetails.getExchangeCarPrice())) {
                leadModel.setExchangeCarPrice(leadDetails.getExchangeCarPrice());
            }
            if (leadDetails != null && !TextUtils.isEmpty(leadDetails.getExchangeCarDetail())) {
                leadModel.setExchangeCarDetail(leadDetails.getExchangeCarDetail());
            }
            if (leadDetails != null && !TextUtils.isEmpty(leadDetails.getMilestone())) {
                leadModel.setMilestone(leadDetails.getMilestone());
            }


            if (!TextUtils.isEmpty(leadModel.getMilestone())) {
                tv_milestone.setText(leadModel.getMilestone());
                tv_milestone.setVisibility(View.VISIBLE);
            } else {
                tv_milestone.setVisibility(View.GONE);
            }

            leadDetails = leadModel;
            setupUpPager();
            getCarDetails();

            String variantName = db.getLeadCarVarientName(leadModel.get_lmsKey());
            String carName = leadModel.get_carModelInterestedIn();

            if (!Utility.isValueNullOrEmpty(carName))
                tv_car_model_name.setText(carName);

            // When a variant name exists it is shown in place of the model name. Otherwise the
            // variant field is cleared and the model name shows.
            if (!Utility.isValueNullOrEmpty(variantName)) {
                tv_variant_car_info.setText(variantName);
                tv_car_model_name.setVisibility(View.GONE);
            } else {
                tv_variant_car_info.setText("");
                tv_car_model_name.setVisibility(View.VISIBLE);
            }

            // These colours are defaults, and the status branches below may replace them.
            statusColor.setColorFilter(context.getResources().getColor(Utility.getFollowUpColor(leadModel.get_fallowUp())));
            statusColorTD.setColorFilter(context.getResources().getColor(Utility.getFollowUpColor(leadModel.get_fallowUp())));
            statusColorLA.setColorFilter(context.getResources().getColor(
                    Utility.getFollowUpColor(leadModel.getPrevious_status_for_Complete())));
            mModelLinkRewrite = leadModel.get_carModelInterestedIn_LinkRewrite();

            if (!Utility.isValueNullOrEmpty(leadModel.getExchangeCarPrice())) {
                tv_exchange_price.setText(leadModel.getExchangeCarPrice());

                mExchangePrice = leadModel.getExchangeCarPrice();
                try {
                    // Round first and then parse as int. For example, "450000.6" becomes 450001.
                    // Text that is not a number, or a rounded value above Integer.MAX_VALUE,
                    // throws, and the catch shows the raw text instead.
                    int rndValue = Integer.parseInt("" + Math.round(Double.parseDouble(mExchangePrice)));
                    // Zero or negative prices show the "not available" text rather than a range.
                    if (rndValue > 0) {
                        tv_exchange_price.setText(Utility.minAndMaxPriceForExchangeCar(rndValue, 10));
                    } else {
                        tv_exchange_price.setText(getResources().getString(R.string.Price_not_available));
                    }
                } catch (Exception e) {
                    if (!TextUtils.isEmpty(mExchangePrice)) {
                        tv_exchange_price.setText(mExchangePrice);
                    } else {
                        tv_exchange_price.setText(getResources().getString(R.string.Price_not_available));
                    }
                }
            } else {
                tv_exchange_price.setText("");
            }

            if (!Utility.isValueNullOrEmpty(leadModel.getExchangeCarDetail())) {
                tv_exchange_car_description.setText(leadModel.getExchangeCarDetail());
            } else {
                tv_exchange_car_description.setText("");
            }
            // These statics hold this lead's status only while the status texts are built. They
            // are cleared again after the phone number is set.
            Constants.CURRENT_STATUS = leadModel.get_status();
            Constants.FALLOWUP_STATUS = leadModel.get_fallowUp();
            // Capitalise each space-separated word, so "ravi kumar" shows as "Ravi Kumar". A name
            // with no space takes the else branch and only its first letter is raised.
            String[] data = leadModel.get_name().trim().contains(" ") ? leadModel.get_name().split(" ") : null;
            if (data != null && data.length > 0) {
                String name = "";
                for (int i = 0; i < data.length; i++) {
                    if (!Utility.isValueNullOrEmpty(data[i]))
                        name = name + (data[i]).trim().substring(0, 1).toUpperCase() + (data[i]).trim().substring(1) + " ";
                    // The label is set once, after the last word has been added.
                    if (i == data.length - 1) {
                        mLeadFirstName.setText(name.trim());
                    }
                }
            } else {
                if (leadModel.get_name() != null && leadModel.get_name().length() > 0) {
                    mLeadFirstName.setText((leadModel.get_name()).substring(0, 1).toUpperCase() + (leadModel.get_name()).substring(1));
                }
            }

            mSelectedModel = leadModel.get_carModelInterestedIn();
            mSelectedModelLinkRewrite = leadModel.get_carModelInterestedIn_LinkRewrite();
            // Cleared on every update so a lost-purchase model chosen for an earlier state is not
            // carried over.
            mSelectedModelForLostPurchase = null;
            if (!Utility.isValueNullOrEmpty(mSelectedModel)) {
                mModelCar.setText(mSelectedModel);
            }

            if (!TextUtils.isEmpty(leadModel.get_webid())) {
                mWebId.setVisibility(View.VISIBLE);
                mWebId.setText(leadModel.get_webid());
            }

            // These follow-up codes skip the scheduled-follow-up display. Codes 37, 38, 118, 10,
            // 84 and 114 show "Lead closed", and the rest show that no follow-up is scheduled.
            if ((Constants.FALLOWUP_STATUS != 8) && (Constants.FALLOWUP_STATUS != Constants.RETAIL) && (Constants.FALLOWUP_STATUS != Constants.LOST_PURCHASE) && (Constants.FALLOWUP_STATUS != Constants.LOST_NOT_PURCHASE) && (Constants.FALLOWUP_STATUS != Constants.LOST_NOT_CONNECTED) && (Constants.FALLOWUP_STATUS != Constants.LOST_BY_TENURE) && (Constants.FALLOWUP_STATUS != Constants.PQ_SENT) && (Constants.FALLOWUP_STATUS != Constants.TEST_DRIVE_COMPLETED) && (Constants.FALLOWUP_STATUS != Constants.BOOKING_REQUEST) && (Constants.FALLOWUP_STATUS != Constants.BOOKING_CANCELLED)) {
                final String scheduledDate = leadModel.get_scheduleDate();

                if (Utility.getFollowUpStatusStrFull(context) != null && Utility.getFollowUpStatusStrFull(context).length() > 0) {
                    mNextStatus.setText(Utility.getFollowUpStatusStrFull(context));
                    mNextStatusTime.setText(Utility.getDateInFormatFromString(scheduledDate, "MMM dd, hh:mm a"));
                    statusColor.setColorFilter(context.getResources().getColor(
                            Utility.getFollowUpColor(leadModel.get_fallowUp())));
                } else {
                    mNextStatus.setText(getResources().getString(R.string.Nofollowupscheduled));
                    statusColor.setColorFilter(context.getResources().getColor(R.color.proforma_edit_add_more_bg));
                }
                // The last-status date shows month and day only, while the next-status time above
                // also shows the clock time.
                String _recentStatusTime = Utility.getDateInFormatFromString(leadModel.get_lastUpdatedDate(), "MMM dd");
                if (!Utility.isValueNullOrEmpty(Utility.getCurrentStatusStrFull(context))) {
                    lastStatuslayout.setVisibility(View.VISIBLE);
                    mLastStatus.setText(Utility.getCurrentStatusStrFull(context));
                    mLastStatusTime.setText(_recentStatusTime);
                    statusColorLA.setColorFilter(context.getResources().getColor(Utility.getFollowUpColor(leadModel.getLead_current_Status())));
                } else {
                    lastStatuslayout.setVisibility(View.GONE);
                }
                int rPreViewStatus = leadModel.getPrevious_status_for_Complete();
                int reason = leadModel.getFollowup_status_for_Complete();

                Utility.showLog("preViuos status For Complete", "status: " + rPreViewStatus);
                Utility.showLog("followUpStatus For Complete", "status: " + reason);
                // A completed call-back (15), home visit (104) or dealership visit (105) with
                // follow-up reason 111 replaces the current status text with a matching
                // "completed" label, unless the lead is closed.
                if ((rPreViewStatus == Constants.CALLBACK || rPreViewStatus == Constants.HOME_VISIT || rPreViewStatus == Constants.DEALERSHIP_VISIT) && (reason == 111) && Constants.FALLOWUP_STATUS != Constants.LOST_PURCHASE && Constants.FALLOWUP_STATUS != Constants.LOST_NOT_PURCHASE && Constants.FALLOWUP_STATUS != Constants.LOST_NOT_CONNECTED && Constants.FALLOWUP_STATUS != Constants.LOST_BY_TENURE && Constants.FALLOWUP_STATUS != Constants.RETAIL) {
                    String tabName = null;
                    if (rPreViewStatus == Constants.CALLBACK) {
                        tabName = getString(R.string.callback_completed);
                    } else if (rPreViewStatus == Constants.HOME_VISIT) {
                        tabName = getString(R.string.home_visit_complete);
                    } else if (rPreViewStatus == Constants.DEALERSHIP_VISIT) {
                        tabName = getString(R.string.dealership_visit_complete);
                    }
                    if (!Utility.isValueNullOrEmpty(tabName)) {
                        lastStatuslayout.setVisibility(View.VISIBLE);
                        mLastStatus.setText(tabName);
                        mLastStatusTime.setText(_recentStatusTime);
                        statusColorLA.setColorFilter(context.getResources().getColor(Utility.getFollowUpColor(leadModel.getPrevious_status_for_Complete())));
                    } else {
                        lastStatuslayout.setVisibility(View.GONE);
                    }
                } else {
                    if (!Utility.isValueNullOrEmpty(Utility.getCurrentStatusStrFull(context))) {
                        lastStatuslayout.setVisibility(View.VISIBLE);
                        mLastStatus.setText(Utility.getCurrentStatusStrFull(context));
                        mLastStatusTime.setText(_recentStatusTime);
                        statusColorLA.setColorFilter(context.getResources().getColor(Utility.getFollowUpColor(leadModel.getLead_current_Status())));
                    } else {
                        lastStatuslayout.setVisibility(View.GONE);
                    }
                }
                if (Constants.FALLOWUP_STATUS == Constants.TEST_DRIVE_SCHEDULED) {
                    if (leadModel.get_testDriveAdress() != null && leadModel.get_testDriveAdress().length() > 0) {
                    }
                } else if (Constants.FALLOWUP_STATUS == Constants.BOOKING_REQUEST) {
                    if (leadModel.get_bookingName() != null && leadModel.get_bookingName().length() > 0) {
                    }
                }
                // With crux test drives on, follow-up codes 5, 116 and 117 replace the next-status
                // row with the test-drive slot panel.
                if (isCruxTDEnabled) { // crux is enable
                    if (Constants.FALLOWUP_STATUS != Constants.TEST_DRIVE_CANCELLED && (Constants.FALLOWUP_STATUS == Constants.TEST_DRIVE_SCHEDULED || Constants.FALLOWUP_STATUS == Constants.TEST_DRIVE_SCHEDULED || Constants.FALLOWUP_STATUS == Constants.TEST_DRIVE_I_AM_ON_MY_WAY || Constants.FALLOWUP_STATUS == Constants.TEST_DRIVE_STARTED)) {
                        mLlyTDSlot.setVisibility(View.VISIBLE);
                        nextStatusLayout.setVisibility(View.GONE);
                        int slotNo = 0;
                        // An empty slot or "0" counts as no slot, and slotNo stays 0.
                        if (leadModel.getTdScheduledSlot() != null && !leadModel.getTdScheduledSlot().equals("") && !leadModel.getTdScheduledSlot().equals("0")) {
                            slotNo = Integer.parseInt(leadModel.getTdScheduledSlot());
                            txt_SlotNo.setText(getString(R.string.slot) + " " + slotNo);
                        } else {
                            txt_SlotNo.setText("No Slots");
                        }
                        // Slot numbers map one-based onto this table, so slot 3 shows "01:00 PM".
                        // Only slots 1 to 5 have an entry.
                        String[] slots = new String[]{"09:00 AM", "11:00 AM", "01:00 PM", "03:00 PM", "05:00 PM"};
                        Date date = null;
                        // The test-drive date is used only when both a date and a slot exist.
                        // Otherwise the full schedule date-time is parsed.
                        if (!Utility.isValueNullOrEmpty(leadModel.getTdScheduledDate()) && !Utility.isValueNullOrEmpty(leadModel.getTdScheduledSlot()))
                            date = Constants.REQUIRED_DATE_FORMAT.parse(leadModel.getTdScheduledDate());
                        else
                            date = Constants.REQUIRED_DATETIME_FORMAT.parse(leadModel._scheduleDate);

                        if (slotNo != 0) {
                            txt_SlotDateTime.setText(Constants.DATE_FORMAT_2.format(date) + " " + slots[slotNo - 1]);
                        } else {
                            txt_SlotNo.setText(Constants.DATE_TIME_FORMAT_2.format(date));
                            txt_SlotDateTime.setText("");
                        }

                        txt_SlotAddress.setText(leadModel._address);
                    } else {
                        mLlyTDSlot.setVisibility(View.GONE);
                        nextStatusLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                final String _recentStatusTime = leadModel.get_lastUpdatedDate();
                if ((Constants.FALLOWUP_STATUS == Constants.LOST_PURCHASE) || (Constants.FALLOWUP_STATUS == Constants.LOST_NOT_PURCHASE) || (Constants.FALLOWUP_STATUS == Constants.LOST_NOT_CONNECTED) || (Constants.FALLOWUP_STATUS == Constants.RETAIL) || (Constants.FALLOWUP_STATUS == Constants.BOOKING_CANCELLED) || Constants.FALLOWUP_STATUS == Constants.LOST_BY_TENURE) {
                    mNextStatus.setText("Lead closed");
                    statusColor.setColorFilter(context.getResources().getColor(R.color.proforma_edit_add_more_bg));
                } else {
                    mNextStatus.setText(getResources().getString(R.string.Nofollowupscheduled));
                    statusColor.setColorFilter(context.getResources().getColor(R.color.proforma_edit_add_more_bg));
                } // check if lead is retailed...then don't allow to click on car info btn
                // Follow-up 10 or 77 shows the retailed message and blocks the car info section.
                if (leadModel.get_fallowUp() == Constants.RETAIL || leadModel.get_fallowUp() == Constants.RETAIL_ATTRIBUTION) {
                    disableCarInfoClicks();
                    // Returning true consumes every touch, so no click on the car info layout
                    // reaches its listeners.
                    carInfoLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });

                    Utility.showToastMessage(getActivity(), getResources().getString(R.string.car_is_Retailed));
                }
                // check if lead is closed...then don't allow to click on car info btn
                else if (leadModel.get_fallowUp() == Constants.LOST_PURCHASE || leadModel.get_fallowUp() == Constants.LOST_NOT_PURCHASE || leadModel.get_fallowUp() == Constants.LOST_BY_TENURE || leadModel.get_fallowUp() == Constants.LOST_NOT_CONNECTED || leadModel.get_fallowUp() == Constants.LOST_OTHERS) {
                    disableCarInfoClicks();
                    carInfoLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });

                    Utility.showToastMessage(getActivity(), getResources().getString(R.string.this_lead_is_marked_Lost));
                }
                String _recentStatusTimes = Utility.getDateInFormatFromString(_recentStatusTime, "MMM dd");
                int rPreViewStatus = leadModel.getPrevious_status_for_Complete();
                int _followUpStatusCompleteStatus = leadModel.getFollowup_status_for_Complete();
                if ((rPreViewStatus == Constants.CALLBACK || rPreViewStatus == Constants.HOME_VISIT || rPreViewStatus == Constants.DEALERSHIP_VISIT) && (_followUpStatusCompleteStatus == 111) && Constants.FALLOWUP_STATUS != Constants.LOST_PURCHASE && Constants.FALLOWUP_STATUS != Constants.LOST_NOT_PURCHASE && Constants.FALLOWUP_STATUS != Constants.LOST_NOT_CONNECTED && Constants.FALLOWUP_STATUS != Constants.LOST_BY_TENURE && Constants.FALLOWUP_STATUS != Constants.RETAIL) {
                    String tabName = null;
                    if (rPreViewStatus == Constants.CALLBACK) {
                        tabName = getString(R.string.callback_completed);
                    } else if (rPreViewStatus == Constants.HOME_VISIT) {
                        tabName = getString(R.string.home_visit_complete);
                    } else if (rPreViewStatus == Constants.DEALERSHIP_VISIT) {
                        tabName = getString(R.string.dealership_visit_complete);
                    }
                    if (!Utility.isValueNullOrEmpty(tabName)) {
                        lastStatuslayout.setVisibility(View.VISIBLE);
                        mLastStatus.setText(tabName);
                        mLastStatusTime.setText(_recentStatusTimes);
                        statusColorLA.setColorFilter(context.getResources().getColor(Utility.getFollowUpColor(leadModel.getPrevious_status_for_Complete())));
                    } else {
                        lastStatuslayout.setVisibility(View.GONE);
                    }

                } else {
                    // In this branch the last-status row uses the follow-up text and colour, not
                    // the current status used in the first branch.
                    if (!Utility.isValueNullOrEmpty(Utility.getFollowUpStatusStrFull(context))) {
                        lastStatuslayout.setVisibility(View.VISIBLE);
                        mLastStatus.setText(Utility.getFollowUpStatusStrFull(context));
                        mLastStatusTime.setText(_recentStatusTimes);
                        statusColorLA.setColorFilter(context.getResources().getColor(Utility.getFollowUpColor(leadModel.get_fallowUp())));
                    } else {
                        lastStatuslayout.setVisibility(View.GONE);
                    }
                }
            }
            // This runs after both branches, so for follow-up 120, 121 or 8 the VIN texts
            // overwrite the next and last status set above.
            if (Utility.flavorStatusWithVinPermissionStatus(getActivity())) {
                if ((Constants.FALLOWUP_STATUS == Constants.VIN_REQUEST_STATUS)) {
                    mNextStatus.setText(getResources().getString(R.string.vinrequest));
                    statusColor.setColorFilter(context.getResources().getColor(
                            Utility.getFollowUpColor(leadModel.get_fallowUp())));
                    lastStatuslayout.setVisibility(View.VISIBLE);
                    mLastStatus.setText(getResources().getString(R.string.booking_requested));
                } else if ((Constants.FALLOWUP_STATUS == Constants.VIN_ALLOT_STATUS)
                        || (Constants.FALLOWUP_STATUS == 8)) {
                    if (leadModel.getVinpin_no() != null && leadModel.getVinpin_no().length() > 0) {
                        mNextStatus.setText(getResources().getString(R.string.vinalloted)
                                + "(" + leadModel.getVinpin_no() + ")");
                        statusColor.setColorFilter(context.getResources().getColor(
                                Utility.getFollowUpColor(leadModel.get_fallowUp())));
                    } else {
                        mNextStatus.setText(getResources().getString(R.string.vinalloted));
                        statusColor.setColorFilter(context.getResources().getColor(
                                Utility.getFollowUpColor(leadModel.get_fallowUp())));
                    }
                    if (leadModel.getReceivingAmount().length() != 0) {
                        leadModel.getReceivingAmount().equalsIgnoreCase("null");
                    }
                    if (leadModel.getBookingReceiptNumber().length() != 0) {
                        leadModel.getBookingReceiptNumber().equalsIgnoreCase("null");
                    }
                    lastStatuslayout.setVisibility(View.VISIBLE);
                    mLastStatus.setText(getResources().getString(R.string.booked) + " " + "Booking Amount - " + leadModel.getBookingammount());
                }

                Utility.getSharedPrefStringData(getActivity(), "Is_Dse_Home_Activity").equalsIgnoreCase("true");
            }

            // A 10-digit number without "+" gets the "+91 " prefix. For example, "9876543210"
            // becomes "+91 9876543210".
            String phone = leadModel.get_contactNumber().toString().trim();
            if (!phone.startsWith("+") && phone.length() == 10) {
                phone = "+91 " + phone;
            }
            if (Utility.getSharedPrefBooleanData(getActivity(), "iaMaskedMobile")) {
                // Masking keeps the first 8 characters, so "+91 9876543210" shows as "+91
                // 9876******".
                mPhone.setText(phone.substring(0, 8) + "****** / ");
            } else {
                mPhone.setText(phone + " / ");
            }

            // Clear the shared status values so later readers do not see this lead's status.
            Constants.CURRENT_STATUS = 0;
            Constants.FALLOWUP_STATUS = 0;
            Constants.CURRENT_STATUS_STR = "";
            Constants.FALLOWUP_STATUS_STR = "";

            if (leadModel.get_favourite() != null
                    && leadModel.get_favourite().equalsIgnoreCase("true")) {
                mFavouriteImg.setImageResource(R.drawable.heart_fill);
            } else {
                mFavouriteImg.setImageResource(R.drawable.heart);
            }

            // Only "Hot", "Warm" or "Cold" (any case) change the score icons. Any other value
            // leaves them as they were.
            if (!TextUtils.isEmpty(leadModel.get_hotScore()) && leadModel.get_hotScore().equalsIgnoreCase("Hot")) {
                hotLead.setImageResource(R.drawable.hot_selected);
                warmLead.setImageResource(R.drawable.warm_unselected);
                coldLead.setImageResource(R.drawable.cold_unselected);
            } else if (!TextUtils.isEmpty(leadModel.get_hotScore()) && leadModel.get_hotScore().equalsIgnoreCase("Warm")) {
                warmLead.setImageResource(R.drawable.warm_selected);
                hotLead.setImageResource(R.drawable.hot_unselected);
                coldLead.setImageResource(R.drawable.cold_unselected);
            } else if (!TextUtils.isEmpty(leadModel.get_hotScore()) && leadModel.get_hotScore().equalsIgnoreCase("Cold")) {
                coldLead.setImageResource(R.drawable.cold_selected);
                hotLead.setImageResource(R.drawable.hot_unselected);
                warmLead.setImageResource(R.drawable.warm_unselected);
            }
            // Arriving from PerformaResultFragment opens the booking request, unless a booking
            // dialog is already showing, so it does not open twice.
            if (mFrom != null && mFrom.equalsIgnoreCase("PerformaResultFragment") && !isShowingBookingDialog) {
                bookingRequest(leadModel.get_status(), "Req");
            }
            // get_isAppLead() must not be null here. App leads show the new-lead label and all
            // others show the web-lead label.
            if (leadModel.get_isAppLead().equalsIgnoreCase("true")) {
                webLeadLabel.setVisibility(View.GONE);
                newLeadLabel.setVisibility(View.VISIBLE);
            } else {
                webLeadLabel.setVisibility(View.VISIBLE);
                newLeadLabel.setVisibility(View.GONE);
            }

            // openBooking opens the update flow on every refresh. The static spoke flag is cleared
            // after use, so it opens the update dialog only once.
            if (openBooking) {
                updateLead();
            } else if (openUpdateDialogDirectlyForSpoke != null && openUpdateDialogDirectlyForSpoke.equalsIgnoreCase("OpenUpdateDialog")) {
                updateLead();
                openUpdateDialogDirectlyForSpoke = "";
            }

            Utility.flavorStatusWithVinPermissionStatus(getActivity());


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetch models of cross-brand
     * @param mBrandNameNew
     * */
    private void getModels_data_crossBrand(String mBrandNameNew) {
        final ModelDataSource modelDataSource = new ModelDataSource(getActivity());
        final int count = modelDataSource.getModelDataCountByBrand(mBrandNameNew);
        // A count of -1 skips the rebuild entirely. mCarModel and the displayed rows then keep
        // their previous content.
        if (count != -1) {
            ArrayList<CarModelDBModel> carModelsList = modelDataSource.selectAllModelsByBrand(mBrandNameNew);
            mCarModel = new CarModel();

            List<CarModel> arraylist = new ArrayList<CarModel>();
            for (int i = 0; i < carModelsList.size(); i++) {
                CarModelDBModel carModelobj = carModelsList.get(i);
                CarModel objModels = new CarModel();
                objModels.setModelName(carModelobj.getModelName());
                objModels.setDisplayCarModelName(carModelobj.getDisplayModelName());
                objModels.setMinExShowRoomPrice(carModelobj.getMinExShowRoomPrice());
                objModels.setMaxExShowRoomPrice(carModelobj.getMaxExShowRoomPrice());
                objModels.setImageUrl(carModelobj.getImage());
                objModels.setBrand_link_rewrite(carModelobj.getBrand_link_rewrite());
                objModels.setModel_link_rewrite(carModelobj.getModel_link_rewrite());
                objModels.setRating(carModelobj.getRating());
                arraylist.add(objModels);
            }
            mCarModel.setModelList(arraylist);
            setDataToList_Layout_CrossBrand();
        }
    }


    /**
     * Server history replaces the local rows for this lead. A null or empty response keeps
     * whatever is already stored and only reads it back.
     */
    private void insertLeadHistoryInSqlite(LeadHistoryModel leadHistoryResponse) {

        ArrayList<LeadHistoryModel> list = new ArrayList<>();
        if (leadHistoryResponse != null && leadHistoryResponse.getHistoryModels().size() > 0) {
            // Old rows are removed before the insert loop so that repeated syncs do not duplicate
            // entries for the same lead.
            db.removeOldHistory(leadDetails.get_id());

            for (int i = 0; i < leadHistoryResponse.getHistoryModels().size(); i++) {
                LeadHistoryModel historyModel = new LeadHistoryModel();
                historyModel.setH_leadStatus(leadHistoryResponse.getHistoryModels().get(i).getH_leadStatus());
                historyModel.setH_leadSubStatus(leadHistoryResponse.getHistoryModels().get(i).getH_leadSubStatus());
                historyModel.setH_leadComment(leadHistoryResponse.getHistoryModels().get(i).getH_leadComment());
                historyModel.setH_updatedBy(leadHistoryResponse.getHistoryModels().get(i).getH_updatedBy());
                historyModel.setH_leadStatusUpdatedDate(leadHistoryResponse.getHistoryModels().get(i).getH_leadStatusUpdatedDate());
                historyModel.setH_leadStatusCreatedDate(leadHistoryResponse.getHistoryModels().get(i).getH_leadStatusCreatedDate());
                historyModel.setH_isLeadFrom(1);
                historyModel.setH_leadId(leadDetails.get_id());
                historyModel.setH_lmsKey(leadDetails.get_lmsKey());
                historyModel.setH_isUpdated("n");
                historyModel.setH_callDuration(callActualDuration);
                historyModel.setH_leadCommentCategory(leadHistoryResponse.getHistoryModels().get(i).getH_leadCommentCategory());
                historyModel.setH_updatedStatusForCompleteOfFallowups(leadHistoryResponse.getHistoryModels().get(i).getH_updatedStatusForCompleteOfFallowups());
                historyModel.setH_callDuration(leadHistoryResponse.getHistoryModels().get(i).getH_callDuration());
                list.add(historyModel);
                db.Add_history(historyModel);
            }

            // The list is read back from the database rather than taken from the local copy, so
            // the display shows the stored rows as the "fromLMS" query returns them.
            leadHistoryModels = (ArrayList<LeadHistoryModel>) db.getHistoryOfLead(leadDetails.get_id(),"fromLMS");
            showHistory(leadHistoryModels);
        } else {
            leadHistoryModels = new ArrayList<LeadHistoryModel>();
            // When nothing came from the server, only locally created history ("fromApp") is
            // shown. The empty-state view appears only if that is empty too.
            leadHistoryModels = (ArrayList<LeadHistoryModel>) db.getHistoryOfLead(leadDetails.get_id(),"fromApp");
            if (leadHistoryModels != null && leadHistoryModels.size() > 0) {
                showHistory(leadHistoryModels);
            } else {
                noHistory.setVisibility(View.VISIBLE);
            }
        }
    }


    // set list Data with layout when cross brand case
    private void setDataToList_Layout_CrossBrand() {
        mLlyCarModels_crossBrand.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final int size = mCarModel.getModelList().size();
        final FrameLayout[] frameLayout = new FrameLayout[size];
        final TextView[] textView = new TextView[size];
        final ImageView[] imgModelSelected = new ImageView[size];
        if (mCarModel != null && mCarModel.getModelList() != null && size > 0) {
            // The cast relies on the list being an ArrayList, as getModels_data_crossBrand builds
            // it. The captured reference lets click handlers look up the link rewrite of the
            // tapped row.
            final ArrayList<CarModel> carModelArr = (ArrayList) mCarModel.getModelList();
            mCarModel.setModelList(carModelArr);
            for (int i = 0; i < size; i++) {
                final RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.row_models_list_item, null);
                final ImageView imageView = (ImageView) layout.findViewById(R.id.img_modelImage);
                final ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.loading);
                textView[i] = (TextView) layout.findViewById(R.id.txt_model_name);
                textView[i].setText(mCarModel.getModelList().get(i).getModelName());
                frameLayout[i] = (FrameLayout) layout.findViewById(R.id.frmly_model);
                imgModelSelected[i] = (ImageView) layout.findViewById(R.id.img_modelSelected);
                progressBar.setVisibility(View.VISIBLE);
                Utility.loadImage(getActivity(), mCarModel.getModelList().get(i).getImageUrl(), imageView, new ImageLoaderListener() {

                    @Override
                    public void onImageLoad(boolean status) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
                // The view id is the row's position. The click handler uses v.getId() as an index
                // into textView, frameLayout, imgModelSelected and carModelArr, so ids must stay
                // 0..size-1 in list order.
                layout.setId(i);
                layout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getSelectedModel(v.getId());
                        // Every row is restyled on each click. The clicked one turns red and bold
                        // with the selected background, and all others are reset to white and
                        // normal. This keeps exactly one row marked.
                        for (int i = 0; i < size; i++) {
                        if (i == v.getId()) {
                                textView[v.getId()].setTextColor(Color.RED);
                                textView[v.getId()].setTypeface(null, Typeface.BOLD);
                                frameLayout[i].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(), R.drawable.model_image_rounded_bg_select));
                                imgModelSelected[v.getId()].setVisibility(View.VISIBLE);
                                mLlyCarVariant_crossBrand.setVisibility(View.VISIBLE);
                                mSelectedModel = textView[i].getText().toString();
                                // This must be set before fetchVariants_model_crossBrand runs,
                                // because its fallback passes mModelLinkRewrite to
                                // getVariantsFromAPI.
                                mModelLinkRewrite = carModelArr.get(i).getModel_link_rewrite();
                                // The brand comes from the "brandName" shared preference, not the
                                // mSelectedBrand field. The parameter of the same name shadows the
                                // field inside the method.
                                fetchVariants_model_crossBrand(textView[i].getText().toString(), Utility.getSharedPrefStringData(getActivity(), "brandName"));

                            } else {
                                textView[i].setTextColor(Color.WHITE);
                                textView[i].setTypeface(null, Typeface.NORMAL);
                                frameLayout[i].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(), R.drawable.model_image_rounded_bg));
                                imgModelSelected[i].setVisibility(View.GONE);
                            }
                        }
                    }

                    /**
                     * Fetch Variants from database for  cross-brand property
                     * @param modelName,mSelectedBrand
                     * */
                    private void fetchVariants_model_crossBrand(String modelName, String mSelectedBrand) {
                        final VariantDataSource variantDataSource = new VariantDataSource(getActivity());
                        final int count = variantDataSource.getVariantDataCountByModelBrand(modelName, mSelectedBrand);
                        // A count of -1 from the local table falls through to the network fetch.
                        // Any other count, including zero, uses the local rows.
                        if (count != -1) {
                            ArrayList<CarVariantDBModel> carVariantArr = variantDataSource.selectAllVariantsByModelBrand(modelName, mSelectedBrand);
                            mCarVarient = new CarModelVariant();

                            List<CarModelVariant> arraylist = new ArrayList<CarModelVariant>();
                            for (int i = 0; i < carVariantArr.size(); i++) {
                                CarVariantDBModel carModelobj = carVariantArr.get(i);
                                CarModelVariant objVariant = new CarModelVariant();
                                objVariant.setCarVariantId(carModelobj.getVariantId());
                                objVariant.setVariantsName(carModelobj.getVariantName());
                                objVariant.setVariantsFuelType(carModelobj.getVariantFuelType());
                                objVariant.setExShowroomPrice(carModelobj.getmExshowRoomPrice());
                                objVariant.setVariantOnroadPrice(carModelobj.getOnRoadPrice());
                                objVariant.setVariantDiscount(carModelobj.getDiscountOffer());
                                objVariant.setBrand_link_rewrite(carModelobj.getBrand_link_rewrite());
                                objVariant.setModel_link_rewrite(carModelobj.getModel_link_rewrite());
                                objVariant.setVariant_link_rewrite(carModelobj.getVariant_link_rewrite());
                                arraylist.add(objVariant);
                            }
                            mCarVarient.setVariantList(arraylist);
                            setListData_crossBrand();
                        }
                        else
                            getVariantsFromAPI(modelName,mModelLinkRewrite);
                    }

                    /**
                     * Set data to listview from database for cross-brand property
                     * */
                    private void setListData_crossBrand() {
                        ArrayList<String> mVarientsNameArr = new ArrayList<String>();
                        String variantName="";
                        if (mCarVarient.getVariantList() != null && mCarVarient.getVariantList().size() > 0) {
                            if (mVarientsNameArr.size() != 0) {
                                mVarientsNameArr.clear();
                            }
                            int mListLen = mCarVarient.getVariantList().size();
                            for (int i = 0; i < mListLen; i++) {
                                // Each label is the variant name, the first letter of the fuel
                                // type in brackets, and the rounded on-road price. For example,
                                // "LXi" with fuel "Petrol" becomes "LXi (P) - Rs. " followed by
                                // the formatted price. The fuel type must be non-empty, or
                                // substring(0, 1) throws.
                                variantName =mCarVarient.getVariantList().get(i).getVariantsName()+ " (" + mCarVarient.getVariantList().get(i).getVariantsFuelType().substring(0, 1) + ")" + " - Rs. "
                                        + Utility.converDecimaluptoTwoDigit(Utility.roundupNumber(mCarVarient.getVariantList().get(i).getVariantOnroadPrice()));
                                mVarientsNameArr.add(variantName);
                            }
                            // The adapter is replaced only when a context is held. Otherwise the
                            // spinner keeps its previous entries.
                            if (context != null && mVarientsNameArr.size() > 0) {
                                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.brand_list_row , R.id.txtbrands, mVarientsNameArr);
                                spinner_variant_type_crossBrand.setAdapter(adapter);
                            }
                        } else {
                            Utility.showToastMessage(getActivity(), getResources().getString(R.string.no_variants_found_connect_internet));
                        }
                    }
                });

                mLlyCarModels_crossBrand.addView(layout);
            }

        }
    }

    private void setDiscountDetail(Discount discountList) {

        if(discountList.getDiscountList()!=null && discountList.getDiscountList().size() >0){
            System.out.println(" discount.getDiscountList().size()"+discountList.getDiscountList().size());
            for(int i=0;i<discountList.getDiscountList().size();i++){
                // Entries are matched by variant name against mVariendId, ignoring case. Only the
                // first match is used, because of the break.
                if(discountList.getDiscountList().get(i).getVariantName().equalsIgnoreCase(mVariendId)) {
                    if (!Utility.isValueNullOrEmpty(discountList.getDiscountList().get(i).getDiscountDescriptions())) {
                        tv_discount_discription.setText(discountList.getDiscountList().get(i).getDiscountDescriptions());
                    }System.out.println(discountList.getDiscountList().get(i).getDiscountDescriptions());
                    mDiscountStr = discountList.getDiscountList().get(i).getDiscountDescriptions();
                    break;
                }
                else {
                    // Each non-matching entry before a match writes the fallback text. If nothing
                    // matches, the "no discount" message is what remains. An empty or null list
                    // leaves the previous text and mDiscountStr unchanged.
                    tv_discount_discription.setText(getResources().getString(R.string.no_discount_available_for_variant));
                    mDiscountStr = getResources().getString(R.string.no_discount_available_for_variant);
                }
            }
        }
    }

    /**
     * Save Model Data In database on background thread
     * @param carModel
     * */
    private void saveModelDataInLocalDB(final CarModel carModel) {
        // An empty or null model list does nothing. The stored models for the brand are not
        // deleted in that case.
        if (carModel.getModelList() != null && carModel.getModelList().size() > 0) {
            final ModelDataSource modelDataSource = new ModelDataSource(getActivity());
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected void onPreExecute() {
                    // delete and insert model by model brand name
                    modelDataSource.deleteModelsByBrand(mSelectedBrand);
                }

                @Override
                protected Void doInBackground(Void... params) {

                    for (int i = 0; i < carModel.getModelList().size(); i++) {
                        CarModelDBModel objModels = new CarModelDBModel();
                        objModels.setModelName(carModel.getModelList().get(i).getModelName());
                        objModels.setModel_link_rewrite(carModel.getModelList().get(i).getModel_link_rewrite());
                        objModels.setDisplayModelName(carModel.getModelList().get(i).getDisplayCarModelName());
                        objModels.setMinExShowRoomPrice(carModel.getModelList().get(i).getMinExShowRoomPrice());
                        objModels.setMaxExShowRoomPrice(carModel.getModelList().get(i).getMaxExShowRoomPrice());
                        objModels.setRating(carModel.getModelList().get(i).getRating());
                        objModels.setImage(carModel.getModelList().get(i).getImageUrl());
                        // Models saved here are marked as not own-brand (isOwn 0) and tagged with
                        // the selected brand, so the delete-by-brand above can find them next
                        // time.
                        objModels.setIsOwn(0);
                        objModels.setLastUpdate(Utility.getCurrentDate());
                        objModels.setBrandName(mSelectedBrand);
                        objModels.setImage(objModels.getImage());
                        modelDataSource.insertData(objModels);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    // reload models for the selected brand
                    if (mSelectedBrand != null && mSelectedBrand.length() > 0) {
                        // The reload runs only after all inserts finish, because onPostExecute
                        // follows doInBackground. The list therefore reflects the freshly stored
                        // rows. It is skipped when no brand is selected.
                        getModels(mSelectedBrand,mSelectedBrandLinkRewrite);
                    }
                }
            }.execute();
        }
    }


    /**
     * Dispatches on the runtime type of the returned model. Most branches are independent ifs, but
     * the Crux slot, status, variant, brand and colour branches form one else-if chain. A null
     * model only dismisses the progress dialog.
     */
    @Override
    public void onComplete(Model model) {

        Log.d("LeadsDetailsFragment", "onComplete() called with: model = [" + model + "]");
        if(model != null) {

            if(model instanceof UpdatePersonelInfoModel) {
                UpdatePersonelInfoModel mUpdatePersonelInfoModel = (UpdatePersonelInfoModel)model;

                if (mUpdatePersonelInfoModel.getStatusPersonalInfo().equalsIgnoreCase("success")) {
                    int updatedRows = db.update_valuesOfCityPinAddress(leadId, personelInfoCityStr,
                            personelInfoPinStr, personelInfoPinAddress,
                            personelInfoNameStr, personelInfoPhoneStr,"y",personelInfoEmailStr
                            ,personelInfoAlternateNostr);
                    // The UI is locked and the lead reloaded only when at least one local row
                    // changed. If zero rows were updated, the fields stay editable and Save stays
                    // visible.
                    if(updatedRows > 0)
                    {
                        // Re-reads the lead so leadDetails holds the values just saved.
                        new LeadDetailsTask(leadId).execute();
                        phoneNo.setBackgroundResource(R.color.transparent);
                        edt_email.setBackgroundResource(R.color.transparent);
                        pin.setBackgroundResource(R.color.transparent);
                        address.setBackgroundResource(R.color.transparent);
                        edt_alternateNo.setBackgroundResource(R.color.transparent);
                        edt_name.setBackgroundResource(R.color.transparent);
                        Utility.showToastMessage(getActivity(), model.getMessage());

                        edt_email.setEnabled(false);
                        phoneNo.setEnabled(false);    //defaults: not editable
                        city.setEnabled(false);
                        pin.setEnabled(false);
                        edt_alternateNo.setEnabled(false);
                        address.setEnabled(false);
                        edt_name.setEnabled(false);
                        btn_save.setVisibility(View.GONE);
                    }
                }
                else {
                    // On a failed save, the fields are refilled from leadDetails, which discards
                    // the user's edits. The number is shown with a space after the fifth digit,
                    // e.g. "9876543210" becomes "98765 43210".
                    String detailNumberStr = leadDetails.get_contactNumber();
                    String mobile = null;
                    if (detailNumberStr != null && detailNumberStr.length() > 0)
                        mobile = detailNumberStr.substring(0, 5) + " " + detailNumberStr.substring(5, detailNumberStr.length());

                    phoneNo.setText(mobile);
                    if (leadDetails.getAlternateMobileNo() != null) {
                        // The alternate number is shown only if it is not "0" and has at least 10
                        // characters after trimming, otherwise it is cleared. A null value leaves
                        // the field unchanged.
                        if (!leadDetails.getAlternateMobileNo().equals("0") && leadDetails.getAlternateMobileNo().trim().length() >= 10)
                            edt_alternateNo.setText(leadDetails.getAlternateMobileNo());
                        else
                            edt_alternateNo.setText("");
                    }
                    String[] nameSplit = null;

                    // Names with a space get each word capitalised, e.g. "ab cd" becomes "Ab Cd".
                    // Empty pieces from repeated spaces are skipped.
                    if (leadDetails.get_name().trim().contains(" ")) {
                        nameSplit = leadDetails.get_name().split(" ");
                    }
                    if (nameSplit != null && nameSplit.length > 0) {

                        String name = "";
                        for (int i = 0; i < nameSplit.length; i++) {
                            if (!Utility.isValueNullOrEmpty(nameSplit[i])) {
                                name = name + nameSplit[i].trim().substring(0, 1).toUpperCase() + nameSplit[i].trim().substring(1) + " ";
                            }
                            // The text is set once, on the last piece, with the trailing space
                            // trimmed.
                            if (i == (nameSplit.length - 1)) {
                                edt_name.setText(name.trim());
                            }
                        }
                    } else {
                        if (leadDetails.get_name() != null && leadDetails.get_name().length() > 0) {
                            // A single-word name gets only its first letter upper-cased; the rest
                            // keeps its case.
                            String splitName = leadDetails.get_name().substring(0, 1).toUpperCase() + leadDetails.get_name().substring(1);
                            edt_name.setText(splitName);
                        }
                    }

                    city.setText(leadDetails.get_city());
                    // A pin of "0" is treated as absent and shown empty.
                    if (leadDetails.get_pin() != null && !leadDetails.get_pin().equalsIgnoreCase("0")) {
                        pin.setText(leadDetails.get_pin());
                    } else {
                        pin.setText("");
                    }

                    address.setText(leadDetails.get_address());

                    // The email comes from the local database, not from leadDetails.
                    String email = db.getEmail(leadId);
                    edt_email.setText(email);
                    phoneNo.setBackgroundResource(R.color.transparent);
                    edt_email.setBackgroundResource(R.color.transparent);
                    pin.setBackgroundResource(R.color.transparent);
                    address.setBackgroundResource(R.color.transparent);
                    edt_alternateNo.setBackgroundResource(R.color.transparent);
                    edt_name.setBackgroundResource(R.color.transparent);
                    Utility.showToastMessage(getActivity(), model.getMessage());

                    // Both outcomes end with every field read-only and Save hidden.
                    edt_email.setEnabled(false);
                    phoneNo.setEnabled(false);    //defaults: not editable
                    city.setEnabled(false);
                    pin.setEnabled(false);
                    edt_alternateNo.setEnabled(false);
                    address.setEnabled(false);
                    edt_name.setEnabled(false);
                    btn_save.setVisibility(View.GONE);
                }
            }

            if(model instanceof LeadHistoryModel) {
                LeadHistoryModel mLeadHistoryModel = (LeadHistoryModel)model;

                insertLeadHistoryInSqlite(mLeadHistoryModel);
            }
            if(model instanceof ExchangeCustomerInfoModel)
            {
                ExchangeCustomerInfoModel mExchangeCustomer_info_ModelList = (ExchangeCustomerInfoModel) model;
                exchangeCustomerInfoModel = mExchangeCustomer_info_ModelList;
                if(mExchangeCustomer_info_ModelList != null && mExchangeCustomer_info_ModelList.getmExchangeCustomer_info_ModelList() != null && mExchangeCustomer_info_ModelList.getmExchangeCustomer_info_ModelList().size() > 0) {
                    // Only the first entry of the list is used. With no grid price, a placeholder
                    // is shown and the price is requested separately; the answer comes back here
                    // as an ExchangePriceDetailModel.
                    if(Utility.isValueNullOrEmpty(mExchangeCustomer_info_ModelList.getmExchangeCustomer_info_ModelList().get(0).getGrid_price()))
                    {
                        tv_exchange_price.setText(getResources().getString(R.string.Price_not_available));
                        ApiCalls.getExchangesPrice(getActivity(), this, mExchangeCustomer_info_ModelList.getmExchangeCustomer_info_ModelList().get(0).getCentral_city_id(),
                                mExchangeCustomer_info_ModelList.getmExchangeCustomer_info_ModelList().get(0).getPeriod(),
                                mExchangeCustomer_info_ModelList.getmExchangeCustomer_info_ModelList().get(0).getCentral_variant_id(),
                                mExchangeCustomer_info_ModelList.getmExchangeCustomer_info_ModelList().get(0).getKms(),
                                mExchangeCustomer_info_ModelList.getmExchangeCustomer_info_ModelList().get(0).getOwner_count());
                    }
                    else {
                        try {
                            // Rounds the grid price to the nearest whole number, e.g. "123456.6"
                            // becomes 123457. A non-numeric value, or one beyond int range, throws
                            // inside the try; it is only logged, and the price is left as it was.
                            int result = Integer.parseInt("" + Math.round(Double.parseDouble(mExchangeCustomer_info_ModelList.getmExchangeCustomer_info_ModelList().get(0).getGrid_price())));
                            if(result > 0)
                            {

                                leadDetails.setExchangeCarPrice(""+result);
                                String minPriceStr = Utility.minAndMaxPriceForExchangeCar(result, 10);
                                tv_exchange_price.setText(minPriceStr);
                            }
                            else
                            {
                                // A price of zero or less is stored as the placeholder text, but
                                // the label is not changed in this branch.
                                leadDetails.setExchangeCarPrice(getResources().getString(R.string.Price_not_available));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The description is make, model and variant joined by single spaces; the same
                    // text goes to the model and the label.
                    leadDetails.setExchangeCarDetail(mExchangeCustomer_info_ModelList.getmExchangeCustomer_info_ModelList().get(0).getMake_name()+" "+mExchangeCustomer_info_ModelList.getmExchangeCustomer_info_ModelList().get(0).getModel_name()+" "+mExchangeCustomer_info_ModelList.getmExchangeCustomer_info_ModelList().get(0).getVariant_name());
                    tv_exchange_car_description.setText(mExchangeCustomer_info_ModelList.getmExchangeCustomer_info_ModelList().get(0).getMake_name()+" "+mExchangeCustomer_info_ModelList.getmExchangeCustomer_info_ModelList().get(0).getModel_name()+" "+mExchangeCustomer_info_ModelList.getmExchangeCustomer_info_ModelList().get(0).getVariant_name());
                }

            }
            if(model instanceof ExchangePriceDetailModel)
            {
                ExchangePriceDetailModel mExchangePriceDetailModel = (ExchangePriceDetailModel) model;
                if(mExchangePriceDetailModel != null && !Utility.isValueNullOrEmpty(mExchangePriceDetailModel.getGrid_price())) {
                    if(Utility.isValueNullOrEmpty(mExchangePriceDetailModel.getGrid_price()))
                    {

                        tv_exchange_price.setText(getResources().getString(R.string.Price_not_available));
                    }
                    else {
                        try {
                            int result = Integer.parseInt("" + Math.round(Double.parseDouble(mExchangePriceDetailModel.getGrid_price())));
                            if(result > 0)
                            {
                                leadDetails.setExchangeCarPrice(""+result);
                                String minPriceStr = Utility.minAndMaxPriceForExchangeCar(result, 10);
                                tv_exchange_price.setText(minPriceStr);
                            }
                            else
                            {
                                leadDetails.setExchangeCarPrice(getResources().getString(R.string.Price_not_available));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            if(model instanceof ExchangeHistoryModel)
            {
                ExchangeHistoryModel mExchangeHistoryModel = (ExchangeHistoryModel) model;
                // The history price range is used as given. When it is empty, the model and the
                // label both get the placeholder text.
                if(!TextUtils.isEmpty(mExchangeHistoryModel.getPriceRange()))
                {
                    leadDetails.setExchangeCarPrice(mExchangeHistoryModel.getPriceRange());
                    tv_exchange_price.setText(mExchangeHistoryModel.getPriceRange());
                }
                else {
                    leadDetails.setExchangeCarPrice(getResources().getString(R.string.Price_not_available));
                    tv_exchange_price.setText(getResources().getString(R.string.Price_not_available));
                }
                if(!TextUtils.isEmpty(mExchangeHistoryModel.getBrandModelVariant()))
                {
                    tv_exchange_car_description.setText(mExchangeHistoryModel.getBrandModelVariant());
                    leadDetails.setExchangeCarDetail(mExchangeHistoryModel.getBrandModelVariant());
                }
                else {
                    tv_exchange_car_description.setText("");
                    leadDetails.setExchangeCarDetail("");
                }
                // The milestone row is hidden and the stored milestone cleared when none is
                // returned.
                if(!TextUtils.isEmpty(mExchangeHistoryModel.getMileStone()))
                {
                    tv_milestone.setText(mExchangeHistoryModel.getMileStone());
                    tv_milestone.setVisibility(View.VISIBLE);
                    leadDetails.setMilestone(mExchangeHistoryModel.getMileStone());
                }
                else {
                    tv_milestone.setVisibility(View.GONE);
                    leadDetails.setMilestone("");
                }
            }
            if(model instanceof CruxGetSlotInventoryIdModel) {
                cruxSlotInventoryIdModel = (CruxGetSlotInventoryIdModel)model;
                // The progress dialog is dismissed only after the slot dialog has been built from
                // the stored inventory model.
                showSelectSlotDialog();
                mCustomProgressDialog.dismissProgress();
            }
            else if(model instanceof UpdateStatusModel) {
                UpdateStatusModel mUpdateStatusModel = (UpdateStatusModel)model;
                UpdateLeadStatusInSqlite(mUpdateStatusModel);
            }
            else if(model instanceof CarModelVariant)
            {

                CarModelVariant mCarVarients = (CarModelVariant) model;
                mCarVarient = mCarVarients;
                // Variants fetched for the booking dialog only fill that dialog. Otherwise they
                // are saved locally and the discount for the lead's interested model is fetched.
                if(!isFromBookDialog){
                    if(mCarVarients != null) {
                        saveVariantDataInLocalDB(mCarVarients);
                        fetchDiscount(leadDetails.get_carModelInterestedIn());
                    }
                }else {
                    if(mCarVarients != null) {
                        displayVariantsInthDialog(mCarVarients);
                    }
                }


            }
            else if(model instanceof CarBrand) {

                CarBrand mCarBrands = (CarBrand) model;
                mCarBrand = mCarBrands;
                setBrandsData(mCarBrands);
            }
            else if(model instanceof ColorsModel) {

                ColorsModel mColorsModel = (ColorsModel) model;
                // Colours are applied through a different path when the flavour and VIN permission
                // check passes.
                if(Utility.flavorStatusWithVinPermissionStatus(getActivity()))
                    setColorsToVarientForKorea(mColorsModel);
                else  setColorsToVarient(mColorsModel);
            }
            // Cleared after any non-null model, whatever its type.
            if(isViewMore){
                isViewMore = false;
            }

            if(model != null && model instanceof Discount) {
                Discount mDiscount = (Discount)model;
                // When the discount status is false, the label and mDiscountStr both get the "no
                // discount" text.
                if(mDiscount.isStatus()) {
                    setDiscountDetail(mDiscount);
                } else {
                    tv_discount_discription.setText(getResources().getString(R.string.no_discount_available_for_variant));
                    mDiscountStr = getResources().getString(R.string.no_discount_available_for_variant);
                }
            }
            // A CarModel is saved only when its status is true.
            if(model != null && model.isStatus() && model instanceof CarModel) {
                CarModel mCarModel = (CarModel) model;
                this.mCarModel = mCarModel;
                if(mCarModel != null) {
                    saveModelDataInLocalDB(mCarModel);
                }
                else Utility.showToastMessage(getActivity(), getResources().getString(R.string.no_models_available_for_this_variants));
            }

            if(model instanceof LeadsListModelForInsertingAndGettingUpdatedLeads)
            {
                LeadsListModelForInsertingAndGettingUpdatedLeads mLeads = (LeadsListModelForInsertingAndGettingUpdatedLeads) model;
                if(mLeads != null && mLeads.getResponseForInsertingLeadsArrayList() != null &&
                        mLeads.getResponseForInsertingLeadsArrayList().size() > 0)
                {
                    // For test-drive scheduling, the lead is reloaded only when
                    // isLeadUpdatedSuccessfully is true after the key update. The received leads
                    // are inserted into SQLite and the dialog dismissed even when the response
                    // list is empty.
                    if(isTDToBeScheduled) {
                        updateLmsKeyForSuccessfulInsertOfUpdatedLeadsForCruxTD(mLeads);
                        if(isLeadUpdatedSuccessfully)
                            new LeadDetailsTask(leadDetails.get_id()).execute();
                    }else {
                        updateLmsKeyForSuccessfulInsertOfUpdatedLeads(mLeads);
                    }
                }
                insertLeadsInSqlite(mLeads);
                mCustomProgressDialog.dismissProgress();
            }

            if(model instanceof LeadCrossBrandModel){
                LeadCrossBrandModel mLeadCrossBrandModel = (LeadCrossBrandModel)model;

                RemoveLeadCrossBrandData(mLeadCrossBrandModel);
            }
            if(model instanceof InsertAppActivitesHistoryModel) {
                InsertAppActivitesHistoryModel mLocationSaveModel = (InsertAppActivitesHistoryModel) model;
                if (mLocationSaveModel != null && mLocationSaveModel.getInsertAppActivitesHistoryModels() != null &&
                        mLocationSaveModel.getInsertAppActivitesHistoryModels().size() > 0) {
                    updateLmsKeyForSuccessfulInsertOfAppActivities(mLocationSaveModel);
                }
            }
            if(model instanceof MyTellyDcpModel) {
                MyTellyDcpModel mMyTellyDcpModel = (MyTellyDcpModel)model;
                // Code 200 shows a toast, and 400 shows an error dialog with the server message.
                // Any other code is ignored.
                if (mMyTellyDcpModel.getCode() == 200) {
                    Utility.showLog("*mMyTellyDcpModel**", mMyTellyDcpModel.getMessage().toString());
                    Utility.showToastMessage(getActivity(),"Virtual calling initiated");
                }else if (mMyTellyDcpModel.getCode() == 400) {
                    Utility.showLog("*mMyTellyDcpModel**", mMyTellyDcpModel.getMessage().toString());
                    Utility.showOKOnlyDialog(getActivity(), getResources().getString(R.string.CallError) + "\nMessage: " + mMyTellyDcpModel.getMessage(), getResources().getString(R.string.Error));
                }
            }
        } else mCustomProgressDialog.dismissProgress();
        // Cleared after every callback, including a null model, so a pending test-drive scheduling
        // request affects only the next response that reaches this method.
        isTDToBeScheduled = false;
    }


    /**
     * Merges a server batch of leads into SQLite, keyed by lmsKey. Removed leads are deleted,
     * unknown keys are added, and known keys are rewritten only when checkLastUpdatedDate returns
     * false. A null or empty list writes nothing.
     */
    private void insertLeadsInSqlite(LeadsListModelForInsertingAndGettingUpdatedLeads leadsArr) {
        ArrayList<LeadsListModelForInsertingAndGettingUpdatedLeads> lead_Array = (ArrayList) leadsArr.getLeadsList();

        int type, followupStatus, statusType, leadType, lmsKey;
        String contactNo, name, carModelInterested, carModelInterestedLinkRewrite, carVar, interestedInBuyingCar, buyCarDays, pin, city, address,
                lastUpdatedDate, scheduleDate, lastScheduleDate, isNew, favourite, status, isAppLead, emailId, brandName, brandLinkRewrite,
                salesOfficerPhoneNo, leadStatus, leadUniqueId;

        Utility.showLog("updated lead array size", " inside updated lead array size");
        if (lead_Array != null && lead_Array.size() > 0) {
            for (int i = 0; i < lead_Array.size(); i++) {
                contactNo = lead_Array.get(i).get_contactNumber();
                name = lead_Array.get(i).get_name();
                carModelInterested = lead_Array.get(i).get_carModelInterestedIn();
                carModelInterestedLinkRewrite = lead_Array.get(i).get_carModelInterestedIn_Link_Rewrite();
                carVar = lead_Array.get(i).get_carVariant();
                type = lead_Array.get(i).get_status();

                interestedInBuyingCar = lead_Array.get(i).get_isInterestedInBuyingCar();
                buyCarDays = lead_Array.get(i).get_buyingDays();
                followupStatus = lead_Array.get(i).get_fallowUp();
                pin = lead_Array.get(i).get_pin();
                city = lead_Array.get(i).get_city();
                address = lead_Array.get(i).get_address();

                lastUpdatedDate = lead_Array.get(i).get_lastUpdatedDate();
                scheduleDate = lead_Array.get(i).get_scheduleDate();
                lastScheduleDate = lead_Array.get(i).get_lastScheduleDate();
                // Every lead from the server is stored with statusType 1 and status "n". This "n"
                // is the same flag that history rows get once the server confirms them.
                statusType = 1;
                isNew = lead_Array.get(i).get_new();
                favourite = lead_Array.get(i).get_favourite();
                lmsKey = lead_Array.get(i).get_lmsKey();
                status = "n";


                String tdAdress = lead_Array.get(i).get_testDriveAdress();
                String bookingName = lead_Array.get(i).get_bookingName();
                isAppLead = lead_Array.get(i).get_isAppLead();
                emailId = lead_Array.get(i).getEmailId();
                brandName = lead_Array.get(i).getBrandName();
                brandLinkRewrite = lead_Array.get(i).getBrandLinkRewrite();
                String  remarks= lead_Array.get(i).get_remarks();

                int previousStatus = lead_Array.get(i)
                        .getPrevious_status_for_Complete();
                int followupCompleteStatus = lead_Array.get(i)
                        .getFollowup_status_for_Complete();
                // Leads from the server are always stored with empty leadStatus and leadUniqueId.
                leadStatus = "";
                leadUniqueId = "";
                // group the lead as lost (37), retail (10) or neither (0)
                if (type == Constants.LOST_PURCHASE || type == Constants.LOST_NOT_PURCHASE
                        || type == Constants.LOST_NOT_CONNECTED || type == Constants.LOST_OTHERS
                        || followupStatus == Constants.LOST_PURCHASE || followupStatus == Constants.LOST_NOT_PURCHASE
                        || followupStatus == Constants.LOST_NOT_CONNECTED || followupStatus == Constants.LOST_OTHERS || followupStatus == Constants.LOST_BY_TENURE ) {
                    // The lost check runs before the retail check, so a lead matching both groups
                    // is lost. For example, type 10 with follow-up 37 is stored as 37. Value 114
                    // counts as lost only when it is the follow-up status, not the type.
                    leadType = 37;
                    Utility.showLog("inside Lost", leadType + "");

                } else if (type == Constants.RETAIL || type == Constants.RETAIL_ATTRIBUTION
                        || followupStatus == Constants.RETAIL || followupStatus == Constants.RETAIL_ATTRIBUTION) {
                    leadType = 10;
                    Utility.showLog("inside Retail", leadType + "");

                } else {
                    leadType = 0;
                }

                lead_Array.get(i).get_totalLeadCountActInAct();
                boolean isRemoved = lead_Array.get(i).get_isRemoved();

                int salesOfficerId = lead_Array.get(i).getSalesOfficerId();
                String salesOfficerName = lead_Array.get(i).getSalesOfficerName();
                salesOfficerPhoneNo = lead_Array.get(i).getSalesOfficerMobileNo();
                lead_Array.get(i).getColorCode();
                lead_Array.get(i).getLead_current_status();
                lead_Array.get(i).get_bookingDate();


                // Removal is checked first, so a removed lead is deleted whether or not it exists
                // locally and regardless of its lastUpdatedDate.
                if (isRemoved) {
                    db.deleteLeadToAssignAnotherDSE(lmsKey);
                } else if (db.verificationForLmsKeyExistOrNot("" + lmsKey)) {
                    // exists
                    boolean isLastDateIsSameAndUpdated = db.checkLastUpdatedDate(lmsKey, lastUpdatedDate);

                    // Skips the rewrite when checkLastUpdatedDate reports the stored date as the
                    // same, so a repeated sync of an unchanged lead does not touch the row.
                    if (!isLastDateIsSameAndUpdated) {
                        db.Update_Lead_using_LmsKey(new LeadListModel(contactNo,
                                name, carModelInterested, carModelInterestedLinkRewrite,
                                carVar, type, interestedInBuyingCar, buyCarDays, followupStatus,
                                pin, city, address, lastUpdatedDate,
                                scheduleDate, statusType, favourite, isNew,
                                lmsKey, status, leadType, lastScheduleDate,
                                tdAdress, bookingName, isAppLead, emailId,
                                previousStatus, followupCompleteStatus, brandName,
                                brandLinkRewrite, salesOfficerId, salesOfficerName,
                                salesOfficerPhoneNo, leadStatus, leadUniqueId,
                                lead_Array.get(i).getTdInventoryId(), lead_Array.get(i).getTdScheduledDate(),
                                lead_Array.get(i).getTdScheduledSlot(),remarks));
                        Utility.showLog("inside exist", "exist: " + leadType + " "+ name);
                    }
                } else {// not exist
                    db.Add_Lead(new LeadListModel(contactNo, name,
                            carModelInterested, carModelInterestedLinkRewrite,
                            carVar, type, interestedInBuyingCar, buyCarDays,
                            followupStatus, pin, city, address,
                            lastUpdatedDate, scheduleDate, statusType, favourite, isNew,
                            lmsKey, status, leadType, lastScheduleDate,
                            tdAdress, bookingName, isAppLead, emailId,
                            previousStatus, followupCompleteStatus, brandName,
                            brandLinkRewrite, salesOfficerId, salesOfficerName,
                            salesOfficerPhoneNo, leadStatus, leadUniqueId,
                            lead_Array.get(i).getTdInventoryId(), lead_Array.get(i).getTdScheduledDate(),
                            lead_Array.get(i).getTdScheduledSlot(),remarks));
                    Utility.showLog("inside Not exist", "not exist: " + leadType + " "+ name);
                }
                db.close();
            }
        }
        new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss").format(Calendar
                .getInstance().getTime());
    }


    /**
     * For each per-lead result whose status is "success" (case ignored), sets the history row
     * identified by lmsKey and leadHistoryId to "n". Entries with any other status are left
     * unchanged.
     */
    private void updateLmsKeyForSuccessfulInsertOfUpdatedLeads(LeadsListModelForInsertingAndGettingUpdatedLeads leadsWithStatus) {
        Utility.showLog("updateLmsKeyForSuccessfulInsertOfUpdatedLeads size","size: " + leadsWithStatus.getResponseForInsertingLeadsArrayList().size());
        if (leadsWithStatus != null) {
            for (int i = 0; i < leadsWithStatus.getResponseForInsertingLeadsArrayList().size(); i++) {
                if(leadsWithStatus.getResponseForInsertingLeadsArrayList().get(i).getStatusForInsert().equalsIgnoreCase("success")) {
                    int lmsKey = leadsWithStatus.getResponseForInsertingLeadsArrayList().get(i).getLmsKeyForInsert();
                    int leadHistoryId= leadsWithStatus.getResponseForInsertingLeadsArrayList().get(i).getLeadHistoryId();
                    Utility.showLog("lms key for update","KEY: " + lmsKey);
                    Utility.showLog("leadHistoryId for update","leadHistoryId: " + leadHistoryId);
                    db.updateLeadHistoryByLmskeyAndId(lmsKey, "n",leadHistoryId);
                }



            }


        }
    }
    /**
     * Same marking for app activity results. The row id arrives as a string and is parsed with
     * Integer.parseInt, so a non-numeric id throws NumberFormatException and ends the loop.
     */
    private void updateLmsKeyForSuccessfulInsertOfAppActivities(InsertAppActivitesHistoryModel insertAppActivitesHistoryModels) {
        if (insertAppActivitesHistoryModels != null) {
            for (int i = 0; i < insertAppActivitesHistoryModels.getInsertAppActivitesHistoryModels().size(); i++) {
                if(insertAppActivitesHistoryModels.getInsertAppActivitesHistoryModels().get(i).getStatus().equalsIgnoreCase("success")) {
                    int lmsKey = insertAppActivitesHistoryModels.getInsertAppActivitesHistoryModels().get(i).getLmsKey();
                    String leadId = insertAppActivitesHistoryModels.getInsertAppActivitesHistoryModels().get(i).getUniqueLeadIdInApp();
                    db.updateLeadHistoryByLmskeyAndId(lmsKey, "n",Integer.parseInt(leadId));
                }

            }

        }
    }
    /**
     * Handles the server's per-lead results after a test-drive booking. Only the entry whose
     * lmsKey matches the open lead triggers local work: a reminder, a location request, the status
     * and test-drive write, and a new history row. After that, every successful entry has the
     * history row it was sent from, and the open lead its new row, marked "n".
     */
    private void updateLmsKeyForSuccessfulInsertOfUpdatedLeadsForCruxTD(LeadsListModelForInsertingAndGettingUpdatedLeads leadsWithStatus) {
        Utility.showLog("updateLmsKeyForSuccessfulInsertOfUpdatedLeads size","size: " + leadsWithStatus.getResponseForInsertingLeadsArrayList().size());
        if (leadsWithStatus != null) {
            for (int i = 0; i < leadsWithStatus.getResponseForInsertingLeadsArrayList().size(); i++) {
                // historyId is reset for each entry and only set by the success branch for the
                // open lead. For every other successful entry it stays -1, which marks no row.
                long historyId=-1L;
                if(leadsWithStatus.getResponseForInsertingLeadsArrayList().get(i).getLmsKeyForInsert()==leadDetails._lmsKey)
                {

                    if(leadsWithStatus.getResponseForInsertingLeadsArrayList().get(i).getStatusForInsert().equalsIgnoreCase("success")) {
                        int currentStatus= leadDetails.get_fallowUp();
                        int leadId = leadDetails.get_id();
                        // tdDate is the selected date and time joined by one space. If
                        // df_notification cannot parse it, the catch below skips only the
                        // reminder, and the database write further down still runs.
                        String tdDate = mSelectedDate+" "+mSelectedTime;

                        try {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(df_notification.parse(tdDate));
                            // The reminder gets firstCalendar, and Utility.getTime gets its own
                            // clone. Whatever getTime does to its argument therefore cannot shift
                            // the stored reminder time.
                            Calendar firstCalendar = (Calendar) calendar.clone();

                            String title = getString(R.string.test_drive_for)
                                    + leadDetails.get_name() + ", "
                                    + leadDetails.get_carModelInterestedIn()
                                    + getString(R.string.at)
                                    + Utility.getTime((Calendar) firstCalendar.clone());


                            Utility.passHourlyAndScheduleCallBackDataToDatabase(getActivity(),
                                    leadDetails.get_id(), firstCalendar, title,
                                    Constants.TEST_DRIVE_SCHEDULED);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // This is kept in its own try block so that a location failure cannot stop
                        // the database update below. The result comes back through this fragment's
                        // LocationResult callback.
                        try {
                            myLocation.getLocation(context, LeadDetailFragment.this,
                                    Utility.getCurrentStatusStr(context, leadDetails.get_fallowUp()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // For the four listed follow-up values, the lead's _status is recorded in
                        // place of the follow-up status. Both branches write the same test-drive
                        // fields otherwise.
                        if (currentStatus != Constants.CALLBACK && currentStatus != Constants.HOME_VISIT && currentStatus != Constants.DEALERSHIP_VISIT && currentStatus != 0) {

                            // update lead status and test drive data in database
                            boolean check = db
                                    .Update_Lead_StatusAnd_TD_Data(
                                            leadId,
                                            tdDate,
                                            currentStatus,
                                            Constants.TEST_DRIVE_SCHEDULED,
                                            leadDetails.get_scheduleDate(),
                                            mSelectedAddressForTestDrive,
                                            Utility.getDateTime(),
                                            null,
                                            null,
                                            "",
                                            null,
                                            Constants.IS_NEW,
                                            "y",
                                            0,
                                            mPreviousStatusForCompleteToDisplayInOffLine,
                                            mFollowUpStatusForCompleteToDisplayInOffLine,
                                            leadDetails.getSalesManagerId() + "",
                                            leadDetails.getSalesOfficerName(),tdDate,tdSlotTimeNo,tdInventoryId);
                            // update lead history

                             historyId = Utility.insertUpdatedLeadHistory(getActivity(), check, leadId, currentStatus,
                                    Constants.TEST_DRIVE_SCHEDULED, "",
                                    mDealerName, tdDate,
                                    leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);

                        } else {
                            boolean check = db
                                    .Update_Lead_StatusAnd_TD_Data(
                                            leadId,
                                            tdDate,
                                            leadDetails._status,
                                            Constants.TEST_DRIVE_SCHEDULED,
                                            leadDetails.get_scheduleDate(),
                                            mSelectedAddressForTestDrive,
                                            Utility.getDateTime(),
                                            null,
                                            null,
                                            "",
                                            null,
                                            Constants.IS_NEW,
                                            "y",
                                            0,
                                            mPreviousStatusForCompleteToDisplayInOffLine,
                                            mFollowUpStatusForCompleteToDisplayInOffLine,
                                            leadDetails.getSalesManagerId() + "",
                                            leadDetails.getSalesOfficerName(),tdDate,tdSlotTimeNo,tdInventoryId);

                            // update lead history

                            historyId = Utility.insertUpdatedLeadHistory(getActivity(), check, leadId, leadDetails._status,
                                    Constants.TEST_DRIVE_SCHEDULED, "",
                                    mDealerName, tdDate,
                                    leadDetails.get_lmsKey(), "y", mUpdatedStatusForCompleteOfFallowups);

                        }
                        // Set true only after the local writes for the open lead. On a failed
                        // entry the server's message is shown instead, and nothing is written for
                        // that lead.
                        isLeadUpdatedSuccessfully=true;
                    }
                    else{
                        isLeadUpdatedSuccessfully=false;
                        Utility.showToastMessage(getActivity(), leadsWithStatus.getResponseForInsertingLeadsArrayList().get(i).getMessage());
                    }

                }
                // This runs for every successful entry, not just the open lead: the row the entry was
                // sent from, by the server's id, is marked "n". For the open lead, the history row
                // inserted above with flag "y" is switched to "n" straight away, so the insert must
                // come first to supply historyId.
                if(leadsWithStatus.getResponseForInsertingLeadsArrayList().get(i).getStatusForInsert().equalsIgnoreCase("success")) {
                    int lmsKey = leadsWithStatus.getResponseForInsertingLeadsArrayList().get(i).getLmsKeyForInsert();
                    Utility.showLog("lms key for update","KEY: " + lmsKey);
                    Utility.showLog("leadHistoryId for update","leadHistoryId: " + historyId);
                    db.updateLeadHistoryByLmskeyAndId(lmsKey, "n",leadsWithStatus.getResponseForInsertingLeadsArrayList().get(i).getLeadHistoryId());
                    db.updateLeadHistoryByLmskeyAndId(lmsKey, "n",Integer.parseInt("" + historyId));
                }


            }


        }
    }


    /**
     * Builds one selectable row per colour. Row backgrounds come from each colour's own code when
     * flavorStatus is true, and are white otherwise. Color.parseColor throws
     * IllegalArgumentException on a code it cannot read, such as one without a leading '#'.
     */
    private void setColorsToVarientForKorea(final ColorsModel colorsModel) {
        RelativeLayout[] layout_colors;
        TextView[] txt_colors;
        FrameLayout[] frm_colors;
        ImageView[] img_colors;

        ll_colors_list.removeAllViews();

        int size = colorsModel.getColorsArrayList().size();
        layout_colors = new RelativeLayout[size];
        txt_colors = new TextView[size];
        frm_colors = new FrameLayout[size];
        img_colors = new ImageView[size];

        if (colorsModel != null && colorsModel.getColorsArrayList() != null) {

            for (int i = 0; i < size; i++) {
                final RelativeLayout view = (RelativeLayout) mLayoutInflater.inflate(R.layout.row_colors_list_item, null);
                frm_colors[i] = (FrameLayout) view.findViewById(R.id.frmly_color);
                layout_colors[i] = (RelativeLayout) view.findViewById(R.id.color_layout);
                txt_colors[i] = (TextView) view.findViewById(R.id.text_color);
                img_colors[i] = (ImageView) view.findViewById(R.id.img_colorSelected);
                txt_colors[i].setText(colorsModel.getColorsArrayList().get(i).getColourName());

                if (Utility.flavorStatus(getActivity()))
                    layout_colors[i].setBackgroundColor(Color.parseColor(colorsModel.getColorsArrayList().get(i).getColourCode()));
                else
                    layout_colors[i].setBackgroundColor(Color.parseColor("#FFFFFF"));

                // The row's id is its index, so the click handler can map v.getId() back to the
                // same slot in each array.
                view.setId(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single selection: the tapped row is highlighted and shows its tick, and
                        // every other row is reset to the plain style.
                        for (int i = 0; i < size; i++) {
                            if (i == v.getId()) {

                                txt_colors[v.getId()].setTextColor(Color.RED);
                                txt_colors[v.getId()].setTypeface(null, Typeface.BOLD);

                                frm_colors[i].setBackground(Utility.getResourceDrawable(getActivity(), R.drawable.color_image_rounded_bg));
                                img_colors[v.getId()].setVisibility(View.VISIBLE);
                                color = colorsModel.getColorsArrayList().get(i).getColourName();
                                colorCode = colorsModel.getColorsArrayList().get(i).getColourCode();
                                leadDetails.setColorCode(colorCode);
                            } else {
                                txt_colors[i].setTextColor(getActivity().getResources().getColor(R.color.gray));
                                txt_colors[i].setTypeface(null, Typeface.NORMAL);

                                frm_colors[i].setBackground(Utility.getResourceDrawable(getActivity(), R.drawable.model_image_rounded_bg));
                                img_colors[i].setVisibility(View.GONE);
                            }
                        }
                    }
                });
                ll_colors_list.addView(view);
            }
        }
    }

    /**
     * Looks up each colour's code in the database. Lookups that return null or empty are dropped,
     * so the result can be shorter than the input, and later positions shift by one for each
     * dropped entry. An empty input returns null rather than an empty list.
     */
    private ArrayList<String> getColors(ArrayList<ColorsModel> arrayList) {

        int i;
        ArrayList<String> arr = null;
        String colorCode;
        if (arrayList.size() > 0) {
            arr = new ArrayList<String>();
            for (i = 0; i < arrayList.size(); i++) {
                colorCode = db.getColorCode(arrayList.get(i).getColourCode());
                if (!Utility.isValueNullOrEmpty(colorCode))
                    arr.add(colorCode);
            }
        }
        return arr;
    }

    /**
     * Same selectable rows as the Korea variant, but row backgrounds come from codes looked up
     * through getColors, and no rows are built when the lookup yields nothing.
     */
    private void setColorsToVarient(final ColorsModel colorsModel) {
        RelativeLayout[] layout_colors;
        TextView[] txt_colors;
        FrameLayout[] frm_colors;
        ImageView[] img_colors;

        ll_colors_list.removeAllViews();

        ArrayList<String> colorCodes = getColors(colorsModel.getColorsArrayList());

        // getColors returns null when the model has no colours
        int size = colorCodes != null ? colorCodes.size() : 0;
        layout_colors = new RelativeLayout[size];
        txt_colors = new TextView[size];
        frm_colors = new FrameLayout[size];
        img_colors = new ImageView[size];

        if (colorsModel != null && colorsModel.getColorsArrayList() != null &&
                size > 0) {

            for (int i = 0; i < size; i++) {
                final RelativeLayout view = (RelativeLayout) mLayoutInflater.inflate(R.layout.row_colors_list_item, null);
                frm_colors[i] = (FrameLayout) view.findViewById(R.id.frmly_color);
                layout_colors[i] = (RelativeLayout) view.findViewById(R.id.color_layout);
                txt_colors[i] = (TextView) view.findViewById(R.id.text_color);
                img_colors[i] = (ImageView) view.findViewById(R.id.img_colorSelected);
                txt_colors[i].setText(colorsModel.getColorsArrayList().get(i).getColourName());
                // Looked-up codes are stored without a '#', so one is added here. For example,
                // "FF0000" becomes "#FF0000".
                layout_colors[i].setBackgroundColor(Color.parseColor("#" + colorCodes.get(i)));
                view.setId(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < size; i++) {
                            if (i == v.getId()) {

                                txt_colors[v.getId()].setTextColor(Color.RED);
                                txt_colors[v.getId()].setTypeface(null, Typeface.BOLD);

                                frm_colors[i].setBackground(Utility.getResourceDrawable(getActivity(), R.drawable.color_image_rounded_bg));
                                img_colors[v.getId()].setVisibility(View.VISIBLE);
                                color = colorsModel.getColorsArrayList().get(i).getColourName();
                                // In this variant colorCode holds the database code for the tapped
                                // colour, while color holds its name.
                                colorCode = db.getColorCode(colorsModel.getColorsArrayList().get(i).getColourCode());
                            } else {
                                // Unselected text is white here, whereas the Korea variant uses
                                // gray.
                                txt_colors[i].setTextColor(getActivity().getResources().getColor(R.color.white));
                                txt_colors[i].setTypeface(null, Typeface.NORMAL);

                                frm_colors[i].setBackground(Utility.getResourceDrawable(getActivity(), R.drawable.model_image_rounded_bg));
                                img_colors[i].setVisibility(View.GONE);
                            }
                        }
                    }
                });
                ll_colors_list.addView(view);
            }
        }
    }
    /**
     * This rebuilds the variant rows from scratch on each call. A null model or a null list leaves
     * the container empty.
     */
    private void displayVariantsInthDialog(final CarModelVariant carModelVariant) {

        ll_variants_list.removeAllViews();

        final RelativeLayout[] rlyItem;
        final FrameLayout[] frameLayout;
        final TextView[] textView;
        final ImageView[] imgModelSelected;
        int size;

        if (carModelVariant != null && carModelVariant.getVariantList() != null) {

            size = carModelVariant.getVariantList().size();

            rlyItem = new RelativeLayout[size];
            frameLayout = new FrameLayout[size];
            textView = new TextView[size];
            imgModelSelected = new ImageView[size];

            if (size > 0) {

                for (int i = 0; i < size; i++) {

                    rlyItem[i] = (RelativeLayout) mLayoutInflater.inflate(R.layout.row_variants_list_item, null);

                    textView[i] = (TextView) rlyItem[i].findViewById(R.id.txt_variant_name);

                    textView[i].setText(carModelVariant.getVariantList().get(i).getVariantsName());

                    frameLayout[i] = (FrameLayout) rlyItem[i].findViewById(R.id.frmly_model);

                    imgModelSelected[i] = (ImageView) rlyItem[i].findViewById(R.id.img_modelSelected);

                    // The row id is set to its list index, so the click handler can use
                    // view.getId() as a position in the four parallel arrays. These ids run from 0
                    // to size-1 and are not resource ids.
                    rlyItem[i].setId(i);

                    rlyItem[i].setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            // Every click restyles every row. The tapped row is highlighted and
                            // all the others are reset, so at most one row shows as selected.
                            for (int i = 0; i < size; i++) {
                                if (i == view.getId()) {
                                    textView[view.getId()].setTextColor(Color.RED);
                                    textView[view.getId()].setTypeface(null, Typeface.BOLD);
                                    frameLayout[i].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(), R.drawable.model_image_rounded_bg_select));
                                    imgModelSelected[view.getId()].setVisibility(View.VISIBLE);

                                    // This equals i, because each row's id was set to its index
                                    // when it was built.
                                    int currentItem = rlyItem[i].getId();
                                    carVariantId = carModelVariant.getVariantList().get(currentItem).getCarVariantId();
                                    leadDetails.set_carVariant(carVariantId);
                                    // The color request depends on this check. One path asks by
                                    // brand and model link rewrites, the other by variant id.
                                    if(Utility.flavorStatusWithVinPermissionStatus(getActivity())){
                                        getColorFromCarBayApi(carModelVariant.getVariantList().get(currentItem).getBrand_link_rewrite(), carModelVariant.getVariantList().get(currentItem).getModel_link_rewrite());
                                    }else {
                                        getColorsFromTheApi(carVariantId);
                                    }

                                } else {
                                    textView[i].setTextColor(Color.WHITE);
                                    textView[i].setTypeface(null, Typeface.NORMAL);
                                    // This overrides the white set two lines up, so unselected
                                    // rows end with the gray color.
                                    textView[i].setTextColor(getActivity().getResources().getColor(R.color.gray));
                                    frameLayout[i].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(), R.drawable.model_image_rounded_bg));
                                    imgModelSelected[i].setVisibility(View.GONE);

                                }
                            }

                        }
                    });

                    ll_variants_list.addView(rlyItem[i]);

                }
            }
        }
    }

    /**
     * The response comes back to this fragment through IAsyncCaller and is parsed by ColorsParser.
     */
    private void getColorsFromTheApi(String carVariantId2) {

        HashMap<String, String> httpParams = new HashMap<>();
        httpParams.put("parameter", "getColoursByVariantName");
        httpParams.put("carvariantid", carVariantId2);
        httpParams.put("user", "YOUR_API_USER");
        httpParams.put("pass", "YOUR_API_PASSWORD");

        ColorsParser parser = new ColorsParser();

        Utility.execute(new ServerIntractorAsync(getActivity(),
                getResources().getString(R.string.please_wait), false,
                ApiUtility.HOME_URL_LMS, httpParams,
                APIConstants.REQUEST_TYPE.POST,
                this, parser));

    }

    /**
     * This is a GET request keyed by brand and model link rewrites, so it returns model-level
     * colors rather than per-variant ones. The result is parsed by ColorsParserForModelNVariant.
     */
    private void getColorFromCarBayApi(String brand_link_rewrite, String model_link_rewrite_2) {

        ColorsParserForModelNVariant parser = new ColorsParserForModelNVariant();
        if(Utility.flavorStatus(getActivity())){
            HashMap<String, String> httpParams = new HashMap<>();
            httpParams.put("country_code", "kr");
            httpParams.put("lang_code", "en");
            httpParams.put("apikey", "YOUR_API_KEY");
            httpParams.put("brand_link_rewrite", brand_link_rewrite);
            httpParams.put("model_link_rewrite", model_link_rewrite_2);

            Utility.execute(new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), false,
                    "http://api.vehicle-data.example/getColorInformation.json", httpParams,
                    APIConstants.REQUEST_TYPE.GET, this, parser));

        }else {
            HashMap<String, String> httpParams = new HashMap<>();
            httpParams.put("country_code", "kr");
            httpParams.put("lang_code", "en");
            httpParams.put("apikey", "YOUR_API_KEY");
            httpParams.put("brand_link_rewrite", brand_link_rewrite);
            httpParams.put("model_link_rewrite", model_link_rewrite_2);

            Utility.execute(new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), false,
                    "http://api.vehicle-data.example/getColorInformation.json", httpParams,
                    APIConstants.REQUEST_TYPE.GET, this, parser));
        }
    }

    // Edit Variant
    private void editVariantClicked() {
        sendAnalytics(Utility.getResourcesString(getActivity(),R.string.ga_Lead_ChangeVariant));//Lead detail
        sendAnalyticsEvents(Utility.getResourcesString(getActivity(),R.string.ga_Lead_ChangeVariant));//Lead detail
        // Leads whose brand differs from the logged-in brand, compared case-insensitively, get the
        // cross-brand dialog instead of the model picker.
        if (!Utility.getSharedPrefStringData(getActivity(), "brandName").equalsIgnoreCase(leadDetails.getBrandName())) {
            dialog_Variant_Crossbrand();
        } else {
            // A lead with no brand name loads variants straight from the server. Otherwise the
            // model selection list opens with request code 8, which needs a network connection.
            if (Utility.isValueNullOrEmpty(leadDetails.getBrandName())) {
                getVariantsFromAPI(car_model, mModelLinkRewrite);
            } else {
                // These two fields are recorded before navigating to the model list, so they are
                // set when that screen returns.
                modelOnChangeLeadId = leadDetails.get_id();
                modelChangeStatus = true;
                if (Utility.isNetworkAvailable(getActivity())) {
                    Utility.navigateFragmentForResultLeadDetail(new ModelSelectionListFragment(), this, REQUEST_CODE_MODEL, "ModelSelectionListFragment", null, getActivity());
                }
                else {
                    Utility.showSettingDialog(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg),
                            Utility.getResourcesString(getActivity(), R.string.no_internet_title), 1).show();
                }

            }
        }
        // The usage event is logged on every path, including the cross-brand and offline ones.
        featureType = "36";
        if (leadDetails != null)
            Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
    }
    // on road Price clicked==performa
    private void onRoadPriceButtonClicked() {
        // The price quote is only built for leads of the logged-in brand. Any other lead just gets
        // a toast.
        if (Utility.getSharedPrefStringData(getActivity(), "brandName").equalsIgnoreCase(leadDetails.getBrandName())) {
            car_model = leadDetails.get_carModelInterestedIn();
            // This must run before the spinner lookup below, because it refills varientsArrayList
            // from mCarVarient.
            setListDataVarientsArray();
            Bundle bundle = new Bundle();
            bundle.putInt("lmsKey", leadDetails.get_lmsKey());
            bundle.putString("modelName", car_model);
            bundle.putString("modelLinkRewrite", leadDetails.get_carModelInterestedIn_LinkRewrite());
            bundle.putString("from", "LeadsDetailsFragment");
            bundle.putInt("LeadId", leadDetails.get_id());
            bundle.putString("LeadName", leadDetails.get_name());
            bundle.putInt("currentStatus", leadDetails.get_status());
            bundle.putInt("nextStatus", leadDetails.get_fallowUp());
            bundle.putString("nextScheduledDate", leadDetails.get_scheduleDate());
            bundle.putString("lastScheduledDate", leadDetails.get_lastScheduleDate());

            // The first local variant of the model becomes the default variant. The key is left
            // out when the model has none stored.
            VariantDataSource variantDataSource = new VariantDataSource(
                    getActivity());
            CarVariantDBModel db_VariantsObj = variantDataSource
                    .selectFirstVariantsByModelBrand(car_model, Utility.getSharedPrefStringData(getActivity(), "brandName"));
            if (db_VariantsObj != null) {
                bundle.putString("car_varaint", db_VariantsObj.getVariantId());
            }
            // The email is looked up by the leadId field, not by the id of leadDetails.
            bundle.putString("EmailId", db.getEmail(leadId));
            bundle.putInt("updatedStatusForFollowupsComplete", mUpdatedStatusForCompleteOfFallowups);
            bundle.putInt("previousStatusForCompleteToDisplayInOffLine", mPreviousStatusForCompleteToDisplayInOffLine);
            bundle.putInt("followUpStatusForCompleteToDisplayInOffLine", mFollowUpStatusForCompleteToDisplayInOffLine);

            String variantName = db.getLeadCarVarientName(leadDetails.get_lmsKey());
            try {
                if ((variantName != null) && (variantName.length() > 0)) {
                    ArrayList<String> variArrayList = new ArrayList<String>();

                    for (int i = 0; i < varientsArrayList.size(); i++){

                        // Labels have the form "name (F) - Rs. price", so cutting at the last "("
                        // and trimming leaves only the name. For example, "VXi (P) - Rs. 6.25"
                        // gives "VXi". A label with no "(" makes substring throw, and the catch
                        // below then sends position 0.
                        String variantNameOnly = varientsArrayList.get(i).substring(0,varientsArrayList.get(i).lastIndexOf("("));
                        variArrayList.add(variantNameOnly.trim());
                        Utility.showLog("var name only", variantNameOnly);
                    }

                    // If the stored variant name matches no label, indexOf returns -1 and that
                    // value is passed on as the spinner position.
                    int indexOfVariant = variArrayList.indexOf(variantName);
                    Utility.showLog("var ArrayList size: ", "size: " + variArrayList.size());
                    Utility.showLog("var position", "pos: " + indexOfVariant);
                    bundle.putInt("spinnerPosition", indexOfVariant);
                } else {
                    bundle.putInt("spinnerPosition", 0);
                }
            } catch (Exception e) {
                bundle.putInt("spinnerPosition", 0);
                e.printStackTrace();
            }

            // The quote screen needs a network connection. Offline, the bundle built above is
            // dropped after the settings dialog is shown.
            if (Utility.isNetworkAvailable(getActivity())) {
                // The lead's key is stored as a string under "lmsid" before the quote screen
                // opens.
                Utility.setSharedPrefStringData(context, "lmsid", ""
                        + leadDetails.get_lmsKey());
                String carImage = new ModelDataSource(getActivity())
                        .getModelImageByModelBrand(car_model, leadDetails.getBrandName());
                bundle.putString("from", "LeadsDetailsFragment");
                bundle.putString("imageUrl", carImage);
                bundle.putString("mModelName", car_model);
                bundle.putString("mModelLinkRewrite", leadDetails.get_carModelInterestedIn_LinkRewrite());
                bundle.putString("variantName", variantName);
                Utility.navigateFragment(new PriceQuoteFrgament(),
                        "PriceQuoteFrgament", bundle, getActivity());

                sendAnalytics(Utility.getResourcesString(getActivity(),R.string.ga_Lead_PriceBreakUp));//Lead detail
                sendAnalyticsEvents(Utility.getResourcesString(getActivity(),R.string.ga_Lead_PriceBreakUp));//Lead detail
            } else {
                Utility.showSettingDialog(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg),
                        Utility.getResourcesString(getActivity(), R.string.no_internet_title), 1).show();
            }

            // This is static, so the lead id outlives this fragment instance. It is set whether or
            // not the quote screen actually opened.
            leadIdToBookCarFromPerforma = leadDetails.get_id();
            featureType = "33";
            if (leadDetails != null)
                Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
        } else {
            Utility.showToastMessage(getActivity(), getResources().getString(R.string.please_change_the_Model));
        }
    }


    private void compareButtonClicked() {
        if (Utility.getSharedPrefStringData(getActivity(), "brandName").equalsIgnoreCase(leadDetails.getBrandName())) {
            if (Utility.isNetworkAvailable(getActivity())) {

                navigateToCompare();
                sendAnalytics(Utility.getResourcesString(getActivity(),R.string.ga_Lead_Compare));//Lead detail
                sendAnalyticsEvents(Utility.getResourcesString(getActivity(),R.string.ga_Lead_Compare));//Lead detail
            } else {
                Utility.showSettingDialog(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg),
                        Utility.getResourcesString(getActivity(), R.string.no_internet_title), 1).show();
            }
            // This is logged whenever the brands match, even when the compare screen did not open
            // for lack of network.
            featureType = String.valueOf(Constants.AN_CD_COMPARE);
            if (leadDetails != null)
                Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
        } else {
            Utility.showToastMessage(getActivity(), getResources().getString(R.string.please_change_the_Model));
        }
    }

    private void navigateToCompare() {
        // Any existing compare fragment is removed first, so the tag below refers to a single,
        // fresh instance.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("NewCarCompareFragment");
        if (fragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }


        ArrayList<CarModelDBModel> list;
        CarModelDBModel car_ModelsObj;
        String imageUrl = null;

        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(getActivity(), "brandName"))) {
            ModelDataSource modelDatasource = new ModelDataSource(
                    getActivity());
            // A count of -1 is treated as no stored models for this brand.
            if (modelDatasource.getModelDataCountByBrand(Utility.getSharedPrefStringData(getActivity(), "brandName")) != -1) {
                list = modelDatasource.selectAllModelsByBrand(Utility.getSharedPrefStringData(getActivity(), "brandName"));
                mCarModel = new CarModel();
                // There is no break, so the last model whose name matches case-insensitively
                // supplies the image. If none matches, imageUrl stays null.
                for (int i = 0; i < list.size(); i++) {
                    car_ModelsObj = list.get(i);
                    if (car_ModelsObj.getModelName().equalsIgnoreCase(leadDetails.get_carModelInterestedIn())) {
                        imageUrl = car_ModelsObj.getImage();
                    }
                }
            }
        }
        VariantDataSource variantDatasource =new VariantDataSource(getActivity());
        CarVariantDBModel car_ModlVariObj=variantDatasource.selectVariantDetailsByModelBrandAndVarient(car_model, Utility.getSharedPrefStringData(getActivity(), "brandName"),carVarName);
        // The primary path reads the variant at mPositionInt from mCarVarient. Any exception here,
        // such as a null list or an index out of range, drops to the catch, which builds the
        // compare entry from the local variant row instead.
        try {
            showVariantData();
            Utility.setCompareDataNull(getActivity());
            compareMain.setImageUrl1(imageUrl);
            compareMain.setCarPrice1(mCarVarient.getVariantList().get(mPositionInt).getExShowroomPrice());
            compareMain.setCarName1(mCarVarient.getVariantList().get(mPositionInt).getCarVariantId());
            compareMain.setcarName1_LinkReWrite(ApiUtility.getVariantLinkRewrite(car_ModlVariObj));
            Utility.navigateFragment(new NewCarCompareFragment(), "NewCarCompareFragment", null, getActivity());

        } catch (Exception e) {
            e.printStackTrace();

            if (variantDatasource.getVariantDataCountByModelBrand(leadDetails._carModelInterestedIn, Utility.getSharedPrefStringData(getActivity(), "brandName")) != -1) {
                variantDatasource.selectAllVariantsByModelBrand(leadDetails._carModelInterestedIn, Utility.getSharedPrefStringData(getActivity(), "brandName"));
                mCarVarient = new CarModelVariant();
                compareMain.setImageUrl1(imageUrl);
                // The compare fields are filled only when all four database values are present.
                // The screen still opens either way, with whatever compareMain already holds.
                if(car_ModlVariObj != null && car_ModlVariObj.getmExshowRoomPrice() != null && car_ModlVariObj.getVariantId() != null && car_ModlVariObj.getVariant_link_rewrite() != null) {
                    compareMain.setCarPrice1(car_ModlVariObj.getmExshowRoomPrice());
                    compareMain.setCarName1(car_ModlVariObj.getVariantId());
                    compareMain.setcarName1_LinkReWrite(car_ModlVariObj.getVariant_link_rewrite());
                }
                Utility.navigateFragment(new NewCarCompareFragment(), "NewCarCompareFragment", null, getActivity());
            }
        }
    }

    private void showVariantData() {
        VariantDataSource variantDataSource = new VariantDataSource(
                getActivity());

        // When no variant name is held yet, this falls back to the variant name stored for the
        // lead in the local database.
        if(Utility.isValueNullOrEmpty(carVarName)){
            carVarName = db.getLeadCarVarientName(leadDetails.get_lmsKey());
        }
        CarVariantDBModel carVariantDBModel = variantDataSource
                .selectVariantDetailsByModelBrandAndVarient(car_model, Utility.getSharedPrefStringData(getActivity(), "brandName"), carVarName);

        // A local row counts as found only if it carries a variant id.
        if ((carVariantDBModel != null) && (!Utility.isValueNullOrEmpty(carVariantDBModel.getVariantId()))) {
            car_varaint = carVariantDBModel.getVariantName();

            mvariantDiscount = carVariantDBModel.getDiscountOffer();
            mVariantOnRoadPrice = carVariantDBModel.getOnRoadPrice();
            mVariantExshowRoomPrice = carVariantDBModel.getmExshowRoomPrice();
            mVariendId = carVariantDBModel.getVariantId();

            // Both calls run before the price text below. When an on-road price exists, the text
            // set at the later line replaces whatever showOffOrOnRoad wrote.
            fetchDiscount(car_model);
            showOffOrOnRoad();

            if (!Utility.isValueNullOrEmpty(car_varaint)) {
                tv_variant_car_info.setText(car_varaint);
            } else {
                tv_variant_car_info.setText("No variant selected");
            }

            if (!Utility.isValueNullOrEmpty(mVariantOnRoadPrice)) {
                // This applies the same lakh formatting as showOffOrOnRoad, and the EMI is derived
                // from the same on-road price string.
                tv_onRoad_price.setText("Rs.  " + (Utility.getPrice_Lakhs(mVariantOnRoadPrice)));
                calculateEMI(mVariantOnRoadPrice);
            }
        } else {
            variantDataSource
                    .selectFirstVariantsByModelBrand(car_model, Utility.getSharedPrefStringData(getActivity(), "brandName"));
        }
    }
    private void showOffOrOnRoad() {
        VariantDataSource variantDataSource = new VariantDataSource(
                getActivity());

        CarVariantDBModel carVariantDBModel = variantDataSource.selectFirstVariantsByModelBrand(car_model, Utility.getSharedPrefStringData(getActivity(), "brandName"));

        boolean priceStatus;

        // The on-road flag is read from the first variant of the model, not the selected one. Only
        // the value 1 shows the price; any other value shows the label text.
        priceStatus = carVariantDBModel.getIsOnRoadPrice() == 1;

        if(priceStatus){
            if(!Utility.isValueNullOrEmpty(Utility.getPrice_Lakhs(mVariantOnRoadPrice))){
                tv_onRoad_price.setText( "Rs. " + (Utility.getPrice_Lakhs(mVariantOnRoadPrice)));
            }
        }else{
            tv_onRoad_price.setText((getActivity().getResources().getString(R.string.on_road_price)));
        }
    }
    private void setListDataVarientsArray() {
        // builds the "name (fuel) - Rs. price" labels of the current model's variants
        if (mCarVarient != null && mCarVarient.getVariantList() != null && mCarVarient.getVariantList().size() > 0) {
            // The list is reused, so it is cleared first to avoid appending a second copy of the
            // labels.
            if (varientsArrayList != null && varientsArrayList.size() != 0) {
                varientsArrayList.clear();
            }

            for (int i = 0; i < mCarVarient.getVariantList().size(); i++) {
                varientsArrayList.add(mCarVarient.getVariantList().get(i).getVariantsName() + " (" + mCarVarient.getVariantList().get(i).getVariantsFuelType().substring(0, 1) + ")" + " - Rs. " + Utility.converDecimaluptoTwoDigit(Utility.roundupNumber(mCarVarient.getVariantList().get(i).getVariantOnroadPrice())));
            }

            if (context != null && varientsArrayList != null && varientsArrayList.size() > 0) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.brand_list_row, R.id.txtbrands, varientsArrayList);
            }

        } else {
            // This runs when the model has no variants loaded, including when the list is empty.
            Utility.showToastMessage(getActivity(), getResources().getString(R.string.no_variants_found_connect_internet));
        }
    }
    /**
     * Fills the variant spinner from mCarVarient, or shows a toast when there are no variants.
     */
    private void setListData() {
        if (mCarVarient.getVariantList() != null && mCarVarient.getVariantList().size() > 0) {
            // Cleared before refilling so repeated calls do not append duplicate rows.
            if (varientsArrayList != null && varientsArrayList.size() != 0) {
                varientsArrayList.clear();
            }
            for (int i = 0; i < mCarVarient.getVariantList().size(); i++) {
                // Entries are added in variant-list order, so a spinner position is also the index
                // into getVariantList(). For example, a variant named VXi with fuel type Petrol
                // shows as "VXi (P) - Rs. " followed by its rounded, two-decimal on-road price.
                varientsArrayList.add(mCarVarient.getVariantList().get(i).getVariantsName() + " (" + mCarVarient.getVariantList().get(i).getVariantsFuelType().substring(0, 1) + ") - Rs. " + Utility.converDecimaluptoTwoDigit(Utility.roundupNumber(mCarVarient.getVariantList().get(i).getVariantOnroadPrice())));
            }
            if (context != null && varientsArrayList != null && varientsArrayList.size() > 0) {
                ArrayAdapter<String> mSpinnerAdaptrer = new ArrayAdapter<String>(context, R.layout.brand_list_row, R.id.txtbrands, varientsArrayList);
                spinner_variant_type.setAdapter(mSpinnerAdaptrer);
                // Restores the last chosen position so a reopened dialog shows the previous
                // selection.
                spinner_variant_type.setSelection(mPositionInt);
            }
        } else {
            // Reached when the variant list is null or empty.
            Utility.showToastMessage(getActivity(), getResources().getString(R.string.no_variants_found_connect_internet));
        }
    }
    
    /*Pop to show Variant*/
    @SuppressWarnings("deprecation")
	private void changeVariantpopUp() {
        // Without an attached context, no dialog is built and nothing is shown.
        if (context != null) {
            dialog_carVariant = new Dialog(context);
            dialog_carVariant.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_carVariant.setContentView(R.layout.dialog_change_variant);
            // A transparent window background lets the layout's own background show.
            dialog_carVariant.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog_carVariant.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_popup;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog_carVariant.getWindow();
            // Starts from the window's current attributes so that only the width and height
            // change.
            lp.copyFrom(window.getAttributes());
            //This makes the dialog take up the full width
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            spinner_variant_type = (Spinner) dialog_carVariant.findViewById(R.id.spinner_variant);
            
           
            // spinner_variant_type must be assigned above before this call, because setListData
            // sets its adapter. This shows variants already held from an earlier fetch.
            if (mCarVarient != null) {
                setListData();
            }
            
            Button btn_submit = (Button) dialog_carVariant.findViewById(R.id.btn_submit);
            ImageView img_close = (ImageView) dialog_carVariant.findViewById(R.id.img_close);
            car_varaint = leadDetails.get_carVariant();
            fetchVariants(car_model, Utility.getSharedPrefStringData(getActivity(), "brandName"), mModelLinkRewrite);
            spinner_variant_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only the position is kept here; the variant itself is read on submit.
                    mPositionInt = position;
                }
                
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                
                }
            });
            
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_carVariant.dismiss();
                }
            });
            /*Submit Changed Variant*/
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCarVarient != null && mCarVarient.getVariantList() != null && mCarVarient.getVariantList().size() > 0) {
                        // mPositionInt indexes the variant list directly, which holds because
                        // setListData builds the spinner rows in the same order.
                        car_varaint = mCarVarient.getVariantList().get(mPositionInt).getVariantsName();
                        mVariendId = mCarVarient.getVariantList().get(mPositionInt).getCarVariantId();
                        mVariantOnRoadPrice = mCarVarient.getVariantList().get(mPositionInt).getVariantOnroadPrice();
                        mvariantDiscount = mCarVarient.getVariantList().get(mPositionInt).getVariantDiscount();
                        
                        if (!Utility.isValueNullOrEmpty(car_varaint)) {
                            tv_variant_car_info.setText(car_varaint);
                        } else {
                            tv_variant_car_info.setText("No variant selected");
                        }
                        
                        // Without an on-road price, neither the local table nor the server is
                        // updated; only the toast is shown.
                        if (!Utility.isValueNullOrEmpty(mVariantOnRoadPrice)) {
                            tv_onRoad_price.setText("Rs.  " + Utility.getPrice_Lakhs(mVariantOnRoadPrice));
                            calculateEMI(mVariantOnRoadPrice);
                            // The local lead row is updated before the server call. Passing an
                            // empty model makes updateLeadCarVariant send the lead's current model
                            // name.
                            db.updateCarVarient(leadDetails.get_lmsKey(), car_varaint);
                            
                            updateLeadCarVariant(mVariendId,"");
                            
                        } else {
                            Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_price_for_selected_variant));
                        }
                        
                    } else {
                        Utility.showToastMessage(getActivity(), "There is No Variants Available");
                    }
                    // The dialog closes whatever the outcome, including after a missing-price or
                    // no-variants toast.
                    dialog_carVariant.dismiss();
                    
                }
            });
            dialog_carVariant.show();
        }
    }
    
    /*Update Values in Lead For changed Variant*/
    private void updateLeadCarVariant(String CarVariantId, String carModel) {
        
        // The payload is a JSON array of one object, the same shape that getLeadCrossBradData
        // builds for several leads.
        JSONArray eligibilityDataArray = new JSONArray();
        JSONObject crossBrandObj = new JSONObject();
        
        try {
            crossBrandObj.put("LmsKey", leadDetails.get_lmsKey());
            // An empty carModel means the variant changed within the same model, so the lead's
            // existing model name is sent.
            if (Utility.isValueNullOrEmpty(carModel)) {
                crossBrandObj.put("ModelName", leadDetails.get_carModelInterestedIn());
            } else {
                crossBrandObj.put("ModelName", carModel);
            }
            crossBrandObj.put("CarVariantId", CarVariantId);
            eligibilityDataArray.put(crossBrandObj);
            
            HashMap<String, String> map = new HashMap<>();
            // sendCrossBrandData uses the same operation name and endpoint, and both report back
            // to this fragment through LeadCrossBrandParser.
            map.put("parameter", "updateLeadModelDetails");
            map.put("user", "API_USER_PLACEHOLDER");
            map.put("pass", "API_PASS_PLACEHOLDER");
            map.put("userId", Utility.getSharedPrefStringData(getActivity(), "userId"));
            map.put("jsonString", eligibilityDataArray.toString());
            LeadCrossBrandParser mLeadParser = new LeadCrossBrandParser();
            ServerIntractorAsync helper = new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), false, ApiUtility.HOME_URL_LMS, map, APIConstants.REQUEST_TYPE.POST, this, mLeadParser);
            Utility.execute(helper);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Loads the variants of a model from the local table when any are stored, otherwise requests
     * them from the API.
     */
    private void fetchVariants(String carModel, String brandName, String modelLinkRewrite) {
        VariantDataSource variantDS = new VariantDataSource(getActivity());
        
        // Only a count of -1 falls back to the API; any other count, including 0, reads the local
        // table, and an empty result ends in the no-variants toast in setListData.
        if (variantDS.getVariantDataCountByModelBrand(carModel, brandName) == -1) {
            getVariantsFromAPI(carModel, modelLinkRewrite);
        } else {
            // Each database row is copied field by field into a CarModelVariant, keeping row order
            // so spinner positions line up with list indices.
            ArrayList<CarVariantDBModel> mArrayListVariants = variantDS.selectAllVariantsByModelBrand(carModel, brandName);
            mCarVarient = new CarModelVariant();
            List<CarModelVariant> mCarModelVariantlist = new ArrayList<>();
            for (int i = 0; i < mArrayListVariants.size(); i++) {
                CarVariantDBModel mDbVariant = mArrayListVariants.get(i);
                CarModelVariant mCarModelVariant = new CarModelVariant();
                mCarModelVariant.setCarVariantId(mDbVariant.getVariantId());
                mCarModelVariant.setVariantsName(mDbVariant.getVariantName());
                mCarModelVariant.setVariantsFuelType(mDbVariant.getVariantFuelType());
                mCarModelVariant.setExShowroomPrice(mDbVariant.getmExshowRoomPrice());
                mCarModelVariant.setVariantOnroadPrice(mDbVariant.getOnRoadPrice());
                mCarModelVariant.setVariantDiscount(mDbVariant.getDiscountOffer());
                mCarModelVariant.setBrand_link_rewrite(mDbVariant.getBrand_link_rewrite());
                mCarModelVariant.setModel_link_rewrite(mDbVariant.getModel_link_rewrite());
                mCarModelVariant.setVariant_link_rewrite(mDbVariant.getVariant_link_rewrite());
                
                mCarModelVariantlist.add(mCarModelVariant);
            }
            mCarVarient.setVariantList(mCarModelVariantlist);
            
            setListData();
            
        }
        
    }

    /**
     * Posts all stored cross-brand rows in one request.
     */
    private void sendCrossBrandData() {
        // Nothing is sent when the table is empty; getLeadCrossBradData reads the table again to
        // build the payload.
        ArrayList<LeadCrossBrandModel> mList_crossBrand = db.getLeadCrossBrandModel();
        if (mList_crossBrand != null && mList_crossBrand.size() > 0) {
            JSONArray leadCrossBradArray = getLeadCrossBradData();
            HashMap<String, String> map = new HashMap<>();
            map.put("parameter", "updateLeadModelDetails");
            map.put("user", "API_USER_PLACEHOLDER");
            map.put("pass", "API_PASS_PLACEHOLDER");
            map.put("userId", Utility.getSharedPrefStringData(getActivity(), "userId"));
            map.put("jsonString", leadCrossBradArray.toString());
            LeadCrossBrandParser mLeadParser = new LeadCrossBrandParser();
            ServerIntractorAsync helper = new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), false, ApiUtility.HOME_URL_LMS, map, APIConstants.REQUEST_TYPE.POST, this, mLeadParser);
            Utility.execute(helper);
        }
    }
    
    
    private JSONArray getLeadCrossBradData() {
        ArrayList<LeadCrossBrandModel> mList_crossBrand = db.getLeadCrossBrandModel();
        JSONArray eligibilityDataArray = new JSONArray();
        for (int i = 0; i < mList_crossBrand.size(); i++) {
            int lmsKey = mList_crossBrand.get(i).getLms_key();
            String mModel = mList_crossBrand.get(i).getModel();
            String mVariant = mList_crossBrand.get(i).getVariant();
            JSONObject crossBrandObj = new JSONObject();
            
            try {
                crossBrandObj.put("LmsKey", lmsKey);
                crossBrandObj.put("ModelName", mModel);
                crossBrandObj.put("CarVariantId", mVariant);
                eligibilityDataArray.put(crossBrandObj);
                
            } catch (Exception e) {
            
            }
        }
        return eligibilityDataArray;
    }
    
    /*dialog All Models*/
   
    @SuppressWarnings("deprecation")
	private void dialog_Variant_Crossbrand() {
        dialogVariant_Crossbrand = new Dialog(getActivity());
        dialogVariant_Crossbrand.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogVariant_Crossbrand.setContentView(R.layout.dialog_variant);
        dialogVariant_Crossbrand.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogVariant_Crossbrand.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialogVariant_Crossbrand.getWindow();
        lp.copyFrom(window.getAttributes());

        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        
        
        
        
        mLlyCarModels_crossBrand = (LinearLayout) dialogVariant_Crossbrand.findViewById(R.id.lly_models_list);
        spinner_variant_type_crossBrand = (Spinner) dialogVariant_Crossbrand.findViewById(R.id.spinner_variant);
        ImageView img_close = (ImageView) dialogVariant_Crossbrand.findViewById(R.id.img_close);
        Button btn_submit = (Button) dialogVariant_Crossbrand.findViewById(R.id.btn_submit);
        mLlyCarVariant_crossBrand=(LinearLayout) dialogVariant_Crossbrand.findViewById(R.id.mLlyCarVariant);
        
        // Models are loaded for the brand name saved in shared preferences.
        getModels_data_crossBrand(Utility.getSharedPrefStringData(getActivity(),"brandName"));
         
        spinner_variant_type_crossBrand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            	mPositionInt_crossBrand = position;
            	// Keeps the displayed text of the selected row, not the variant name alone.
            	mVariantName_CrossBrand=spinner_variant_type_crossBrand.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
         
            	if(mPositionInt_crossBrand>=0){
            		// A model must be chosen before any variant can be read from mCarVarient.
            		if(!Utility.isValueNullOrEmpty(mSelectedModel)){
            			 try {
                         	 // The result is unused; if this or any later step throws, the empty
                         	 // catch below skips the remaining updates and leaves the dialog open.
                         	 spinner_variant_type_crossBrand.getItemAtPosition(mPositionInt_crossBrand).toString();
                         	 // The variant is read from the spinner's current selection rather
                         	 // than from mPositionInt_crossBrand.
                         	 car_varaint = mCarVarient.getVariantList().get(spinner_variant_type_crossBrand.getSelectedItemPosition()).getVariantsName();
                             mVariendId =mCarVarient.getVariantList().get(spinner_variant_type_crossBrand.getSelectedItemPosition()).getCarVariantId();
                             
                             mModelCar.setText(mSelectedModel);
                             if(!Utility.isValueNullOrEmpty(mSelectedModel)){
                           	  tv_car_model_name.setText(mSelectedModel);
                            }
                             Log.e("Lead Updated Status",""+db.updateCrossBrandModel(leadDetails.get_lmsKey(),mSelectedModel));
                            
                             if(!Utility.isValueNullOrEmpty(car_varaint)){
                              	   tv_variant_car_info.setText(car_varaint);
                             }
                             else{
                           	  tv_variant_car_info.setText("No variant selected");
                            }
                            
                            mVariantOnRoadPrice = mCarVarient.getVariantList().get(spinner_variant_type_crossBrand.getSelectedItemPosition()).getVariantOnroadPrice();
                            
                            fetchDiscount(mSelectedModel);
                            mvariantDiscount= mCarVarient.getVariantList().get(spinner_variant_type_crossBrand.getSelectedItemPosition()).getVariantDiscount();
                            if(Utility.isValueNullOrEmpty(mvariantDiscount)){
                          	  tv_discount_discription.setText(mvariantDiscount);
                            }
                            
                            if(!Utility.isValueNullOrEmpty(mVariantOnRoadPrice)){
                          	  tv_onRoad_price.setText("Rs. "+Utility.getPrice_Lakhs(mVariantOnRoadPrice));
                          	  calculateEMI(mVariantOnRoadPrice);
                          	  
                            }
                            else{
                          	  Utility.showToastMessage(getActivity(),Utility.getResourcesString(getActivity(),R.string.no_price_for_selected_variant));
                            }
                            
                            db.updateCrossBrandWithBrand(Utility.getSharedPrefStringData(getActivity(),"brandName"),Utility.getSharedPrefStringData(getActivity(),"brandLinkRewrite"),mSelectedModel,mSelectedModelLinkRewrite,mVariendId,leadDetails.get_lmsKey());
                            
                            // Updating when a row exists and inserting only otherwise keeps one
                            // cross-brand row per lead key, instead of adding a new row on every
                            // submit.
                            int count  =db.getCountCrossBrandLeads(leadDetails.get_lmsKey());
                            if(count>0){
                            	// If count is more than zero than update the record
                            	db.updateCrossBrandValues(leadDetails.get_lmsKey(),mSelectedModel,car_varaint);
                            }
                            else{
                            	// insert record
                            	db.insertCrossBrandValues(leadDetails.get_lmsKey(),mSelectedModel,car_varaint);
                            }
                            
                            
                            
                          // Stored cross-brand rows are pushed to the server only after the local
                          // update or insert above.
                          int   mLeadCount = db.getLeadCrossbrandCount();
                          if(mLeadCount>0){
                          	sendCrossBrandData();
                          }
                            
                           new LeadDetailsTask(leadId).execute();
                           
                          
                          // Reached only when every step above succeeds, so any failure keeps the
                          // dialog open.
                          dialogVariant_Crossbrand.dismiss();
                          
                        } catch (Exception e) {
                     	   
                        }
                       
            		}
            		else{
            			Utility.showToastMessage(getActivity(),getResources().getString(R.string.please_select_any_model));
            		}
            		
            	}else{
            		Utility.showToastMessage(getActivity(),getResources().getString(R.string.there_is_no_variants_for_this_model_plz_connect_to_net));
            	}
                   
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	dialogVariant_Crossbrand.dismiss();
            	// Clearing the model means a later submit without a new choice shows the
            	// select-model toast.
            	mSelectedModel=null;
            }
        });
       dialogVariant_Crossbrand.show();
    }
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor managedCursor) {
        // The active-call flag is cleared before the cursor checks, so even an empty or closed
        // cursor ends the call state. Only a cursor with at least one row leads to a report.
        isCallActive=false;
        if (managedCursor.isClosed() || managedCursor == null || managedCursor.getCount() < 1)
            return;

        // The reported duration comes from callTotalDuration, not from the cursor; the cursor only
        // has to hold a row. Values above Integer.MAX_VALUE fail to parse and become 0. For
        // example, 3000000000 gives 0, so the call is reported as "Attempted don't talk".
        String LmsDuration = String.valueOf(callTotalDuration);
        Utility.showLog("LeadsDetailsFragment","onLoadFinished LD with duration = "+ LmsDuration);
        if (managedCursor != null) {
            if (managedCursor.moveToFirst() == true) {
                if (!(LmsDuration == null)) {
                    try {
                        callActualDuration = Integer.parseInt(LmsDuration);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        callActualDuration = 0;
                    }
                } else {
                    callActualDuration = 0;
                }
                sendCallDurationMadeOnLead();
            }
            managedCursor.close();
        }
    }

    /**
     * Sends one call-log entry, wrapped in a JSON array of one element, and shows the matching
     * duration dialog.
     */
    public void sendCallDurationMadeOnLead() {

        // A result of 0 means no LMS key was found for this lead, and it blocks the upload below.
        int lmsKey= db.getLmsKeyForRequestId(leadDetails.get_id());

        HashMap<String, String> param = new HashMap<>();
        param.put("parameter", "insertLeadsIntoLeadsCallStatusLog");
        param.put("user", "<api-user>");
        param.put("pass", "<api-password>");

        JSONArray array = new JSONArray();
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("UserId", Utility.getSharedPrefStringData(getActivity(), "userId"));
            jsonobject.put("lmsKey", lmsKey);
            jsonobject.put("CurrentStatus", leadDetails.get_status());
            jsonobject.put("TimeStamp", Utility.getDateTime());
            // callActualDuration equals callTotalDuration unless parsing fell back to 0. So this
            // branch covers a zero-length call as well as an overflowed one, and then reports the
            // raw total instead.
            if (callActualDuration == 0) {
                jsonobject.put("TypeOfEvent", "Attempted don't talk");
                jsonobject.put("CallDuration",String.valueOf(callTotalDuration));
                showCallDialog(callTotalDuration,"Attempted don't talk");
            } else {
                jsonobject.put("TypeOfEvent", "Attempted");
                jsonobject.put("CallDuration",String.valueOf(callActualDuration));
                showCallDialog(callActualDuration,"Attempted");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws, the partly filled object is still added and sent.
        array.put(jsonobject);
        param.put("jsonString", array.toString());
        // A lead with no LMS key (0) or no network is not posted, and nothing here keeps the log
        // for a later attempt. The duration dialog above has already been shown in either case.
        if (lmsKey != 0) {
            if (Utility.isNetworkAvailable(getActivity())) {
                CallStateParser parser = new CallStateParser();

                // The fragment is passed as the IAsyncCaller, so the server reply comes back to
                // this class.
                ServerIntractorAsync mAsync = new ServerIntractorAsync(getActivity(),
                        getActivity().getResources().
                                getString(R.string.please_wait), false, ApiUtility.HOME_URL_LMS
                        , param, APIConstants.REQUEST_TYPE.POST, this, parser);
                Utility.execute(mAsync);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Tab positions 0 to 2 map to car info, history and notes; any other position is ignored.
        switch (position){
            case CAR_INFO_TAB : showCarInfoTab(); break;
            case HISTORY_TAB : showHistoryTab(); break;
            case NOTES_TAB : showNotesTab(); break;
        }
    }

    @Override
    public void onEditVariantButtonClicked() {
        Log.d("LeadsDetailsFragment", "onEditVariantButtonClicked: " );
        editVariantClicked();
    }

    @Override
    public void onEmiButtonCLicked() {
        Log.d("LeadsDetailsFragment", "onEmiButtonCLicked: " );
        emiButtonClicked();
    }

    @Override
    public void onDiscountButtonClicked() {
        Log.d("LeadsDetailsFragment", "onDiscountButtonClicked: " );
        discountButtonClicked();
    }

    @Override
    public void onORPButtonClicked() {
        Log.d("LeadsDetailsFragment", "onORPButtonClicked: " );
        onRoadPriceButtonClicked();
    }

    @Override
    public void onCompareButtonClicked() {
        Log.d("LeadsDetailsFragment", "onCompareButtonClicked: " );
        compareButtonClicked();
    }

    @Override
    public void onSpecificationButtonClicked() {
        Log.d("LeadsDetailsFragment", "onSpecificationButtonClicked: " );
        specificationButtonClicked();
    }

    /**
     * Dialogs are dismissed before the view goes, so none stays attached to a window that is being
     * torn down. The receiver is unregistered here too. Errors from either step are swallowed so
     * the drawer indicator is still restored.
     */
    @Override
    public void onDestroyView() {
        try {

            clearAllDialogs();
            if (mCallDurationReceiver != null)
                getActivity().unregisterReceiver(mCallDurationReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }
        ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(true);
        super.onDestroyView();
    }
    private void callAction() {

        mDialogSatatusGridHeaderMessage = getResources().getString(R.string.ScheduleCallback);
        if (leadDetails != null) {

            // Follow-up codes 10 and 77 show the already-retailed toast, and 37, 38, 114, 118 and
            // 73 show the lost toast. In both cases no call is placed.
            if (leadDetails.get_fallowUp()==Constants.RETAIL||
                    leadDetails.get_fallowUp()==Constants.RETAIL_ATTRIBUTION){
                Utility.showToastMessage(getActivity(),getResources().getString(R.string.car_is_Retailed_already));
            }else if(leadDetails.get_fallowUp()==Constants.LOST_PURCHASE ||
                    leadDetails.get_fallowUp()==Constants.LOST_NOT_PURCHASE ||
                    leadDetails.get_fallowUp()==Constants.LOST_BY_TENURE ||
                    leadDetails.get_fallowUp()==Constants.LOST_NOT_CONNECTED ||
                    leadDetails.get_fallowUp()==Constants.LOST_OTHERS){
                Utility.showToastMessage(getActivity(),getResources().getString(R.string.this_lead_is_marked_Lost));
            }else {
                // A choice of numbers is offered only when the alternate number has at least 10
                // characters; otherwise the main contact number is dialled.
                if (!Utility.isValueNullOrEmpty( leadDetails.getAlternateMobileNo())&&
                        leadDetails.getAlternateMobileNo().length()>=10){
                    selectPhoneNumberDialog();
                }else {
                    callState(leadDetails._contactNumber);
                }

            }

            // The lead analytics are sent even when the call was blocked above: "81" when
            // get_new() is "true" (any case), otherwise "23".
            featureType = leadDetails.get_new().equalsIgnoreCase("true") ? String.valueOf(Constants.AN_LD_CALL_NEW_LEADS) : "23";

            Utility.analyticsForLMS(getActivity(),
                    String.valueOf(featureType),
                    leadDetails.get_status(),
                    leadDetails.get_fallowUp(),
                    leadDetails.get_fallowUp(),leadDetails.get_lmsKey());
        }

        // These two analytics calls run even when leadDetails is null.
        sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_Lead_Call));
        sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_Lead_Call));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the CALL request code is handled; any other result is ignored here.
        if (requestCode == PermissionUtility.Permission.CALL.getRequestCode()) {
            // An empty result array, as when the request is cancelled, counts as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callAction();
            } else {
                Toast.makeText(getActivity(), PermissionUtility.Permission.CALL.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void whatsAppAction(){

        featureType = String.valueOf(Constants.LEAD_WHATSAPP);
        Utility.analyticsForLMS(getActivity(),
                String.valueOf(featureType),
                leadDetails.get_status(),
                leadDetails.get_fallowUp(),
                leadDetails.get_fallowUp(),leadDetails.get_lmsKey());
        sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_WhatsApp));
        sendAnalyticsEvents(Utility.getResourcesString(getActivity(), R.string.ga_WhatsApp));
        // WhatsApp opens only when both the number and the name are non-empty. Analytics above are
        // sent in every case, and failures to open are swallowed.
        if (!TextUtils.isEmpty(leadDetails.get_contactNumber()) && !TextUtils.isEmpty(leadDetails.get_name())) {
            try {
                openWhatsappContact(leadDetails.get_contactNumber());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void callPermissionCheck(){
        // If permission is missing, the flow continues in onRequestPermissionsResult once the user
        // answers.
        if(permissionUtility.checkIfPermissionGranted(PermissionUtility.Permission.CALL)) {
            callAction();
        } else {
            permissionUtility.requestPermissionInFragment(PermissionUtility.Permission.CALL,this);
        }
    }

    /**
     * Only dialogs that exist and are showing are dismissed, so calling this again is harmless.
     */
    private void clearAllDialogs() {
        if (dialogVariant_Crossbrand != null && dialogVariant_Crossbrand.isShowing()) {
            dialogVariant_Crossbrand.dismiss();
        }
        if (dialog1 != null && dialog1.isShowing()) {
            dialog1.dismiss();
        }
        if (dialog_carVariant != null && dialog_carVariant.isShowing()) {
            dialog_carVariant.dismiss();
        }
        if (dialogLeadUpdateStatus != null && dialogLeadUpdateStatus.isShowing()) {
            dialogLeadUpdateStatus.dismiss();
        }
        if (dialog_callback != null && dialog_callback.isShowing()) {
            dialog_callback.dismiss();
        }
        if (dialog_dealer_visit != null && dialog_dealer_visit.isShowing()) {
            dialog_dealer_visit.dismiss();
        }
        if (dialog_homevisit != null && dialog_homevisit.isShowing()) {
            dialog_homevisit.dismiss();
        }
        if (dailog_scheduleTestDrive != null && dailog_scheduleTestDrive.isShowing()) {
            dailog_scheduleTestDrive.dismiss();
        }
        if (dialog_booking != null && dialog_booking.isShowing()) {
            dialog_booking.dismiss();
        }
        if (dialog_expected_deliverydate != null && dialog_expected_deliverydate.isShowing()) {
            dialog_expected_deliverydate.dismiss();
        }
        if (dialog_retail != null && dialog_retail.isShowing()) {
            dialog_retail.dismiss();
        }
        if (dialog_callBack_yn != null && dialog_callBack_yn.isShowing()) {
            dialog_callBack_yn.dismiss();
        }
        if (dialog_dealerVisit_yn != null && dialog_dealerVisit_yn.isShowing()) {
            dialog_dealerVisit_yn.dismiss();
        }
        if (dialog_test_drive_yn != null && dialog_test_drive_yn.isShowing()) {
            dialog_test_drive_yn.dismiss();
        }
        if (dialog_lost != null && dialog_lost.isShowing()) {
            dialog_lost.dismiss();
        }
        if (dialog_lost_purchase != null && dialog_lost_purchase.isShowing()) {
            dialog_lost_purchase.dismiss();
        }
        if (dialog_confirmation_yn != null && dialog_confirmation_yn.isShowing()) {
            dialog_confirmation_yn.dismiss();
        }
        if (dialog_interested_in_buying_car != null && dialog_interested_in_buying_car.isShowing()) {
            dialog_interested_in_buying_car.dismiss();
        }

        if (dialog_missed != null && dialog_missed.isShowing()) {
            dialog_missed.dismiss();
        }
        if (dialog_markLost_yn != null && dialog_markLost_yn.isShowing()) {
            dialog_markLost_yn.dismiss();
        }
        if (dialog_fallowUpAgain != null && dialog_fallowUpAgain.isShowing()) {
            dialog_fallowUpAgain.dismiss();
        }
        if (dialog_reSchedule_yn != null && dialog_reSchedule_yn.isShowing()) {
            dialog_reSchedule_yn.dismiss();
        }
        if (dialog_reSchedule_warning_yn != null && dialog_reSchedule_warning_yn.isShowing()) {
            dialog_reSchedule_warning_yn.dismiss();
        }
        if (tdSelectSlotDialog != null && tdSelectSlotDialog.isShowing()) {
            tdSelectSlotDialog.dismiss();
        }
        if (selectPreferredTimeDialog != null && selectPreferredTimeDialog.isShowing()) {
            selectPreferredTimeDialog.dismiss();
        }
    }

    private void sendAnalyticsEvent(String category, String action, String label) {
        if (Utility.isNetworkAvailable(getActivity())) {
            // A null label selects the overload without a label. Without network the event is not
            // sent.
            if (null == label) {
                GoogleAnalyticUtil.getInstance().trackEvent(getActivity(),
                        category, action);
            } else {
                GoogleAnalyticUtil.getInstance().trackEvent(getActivity(),
                        category, action, label);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // The selected tab is saved under "current_tab" so it can be restored when the fragment is
        // recreated.
        outState.putInt("current_tab", mCurrentTab);
        super.onSaveInstanceState(outState);
    }

    /**
     * Fills the lost reason list with the saved reasons of the given category.
     */
    private void setLostReasondata(int loststate,String lostCategory) {
        LostReasonModel model = new LostReasonModel();
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        allLostReasonList.setLayoutManager(mLayoutManager);
        try {
            String shared_LOVS = Utility.getSharedPrefStringData(context, "lost_Lovs");
            LostReasonParser parser = new LostReasonParser();
            JSONObject mJsonRoot = new JSONObject(shared_LOVS);
            model = (LostReasonModel) parser.parse(mJsonRoot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        lostreasonList = new ArrayList<LostReasonModel>();
        if(model.getLostReasonList()!=null){
            for (int i = 0; i < model.getLostReasonList().size(); i++) {
                // The category match ignores case. Only the sub-category name and state are copied
                // into the new list.
                if (model.getLostReasonList().get(i).getCategoryName().
                        equalsIgnoreCase(lostCategory)) {
                    LostReasonModel model1 = new LostReasonModel();
                    model1.setSubCategoryName(model.getLostReasonList().get(i).getSubCategoryName());
                    model1.setSubCategoryState(model.getLostReasonList().get(i).getSubCategoryState());
                    lostreasonList.add(model1);
                }
            }
        }
//        for lead  with not coming lost lov categories
        if (lostreasonList.size()==0){
            // Labels and states are paired by index, so both arrays must keep the same length and
            // order.
            String lablName[]={"Desired Car not available","Family/ Personal choice","Product Related",
                    "Finance Issues","No Dealer response","Duplicate Lead"};
            int state[]={13,14,15,16,17,24};
            for(int i=0;i<lablName.length;i++){
                LostReasonModel lovModel= new LostReasonModel();
                lovModel.setSubCategoryName(lablName[i]);
                lovModel.setSubCategoryState(state[i]);
                lostreasonList.add(lovModel);
            }
        }
        lostListAdapter = new LostReasonAdapter(lostreasonList, this);
        allLostReasonList.setHasFixedSize(true);
        allLostReasonList.setAdapter(lostListAdapter);
        lostListAdapter.notifyDataSetChanged();

    }

    @Override
    public void onRecyclerViewListItemClicked(View v, int position) {
        // The position indexes lostreasonList, which is the same list the adapter was built from.
        // The state is kept both as text and as an int.
        ReasonItemFromSpinnerOrComment = "" + lostreasonList.get(position).getSubCategoryState();
        lead_lost_reason = lostreasonList.get(position).getSubCategoryState();
        Toast.makeText(getActivity(), lostreasonList.get(position).getSubCategoryName(), Toast.LENGTH_LONG).show();
    }
    private void dialogCallWithDcpApi() {
        dialog_DCP = new Dialog(getActivity());
        // requestWindowFeature must run before setContentView, or the window rejects the feature.
        dialog_DCP.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_DCP.setContentView(R.layout.dialog_call_with_dcp);
        dialog_DCP.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_DCP.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = dialog_DCP.getWindow();
        // Copying the current attributes keeps the animation set above; only the width and height
        // are overridden.
        wmlp.copyFrom(window.getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);

        ImageView imageView_callBack = dialog_DCP.findViewById(R.id.img_back);
        LinearLayout call_option_ll = dialog_DCP.findViewById(R.id.call_option_ll);
        LinearLayout dcp_option_ll = dialog_DCP.findViewById(R.id.dcp_option_ll);
        imageView_callBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_DCP.dismiss();
                //call_analytics
                featureType = String.valueOf(Constants.AN_LD_UPDATE_ABORTED);
                // The back button's analytics are sent only when a lead is loaded; the dialog
                // closes either way.
                if(leadDetails != null){
                    Utility.analyticsForLMS(getActivity(),
                            String.valueOf(featureType),
                            leadDetails.get_status(),
                            leadDetails.get_fallowUp(),
                            leadDetails.get_fallowUp(),
                            leadDetails.get_lmsKey());
                }
            }
        });
        call_option_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_DCP.dismiss();
                // Goes through the permission check so a call never starts without the CALL
                // permission.
                callPermissionCheck();
            }
        });
        dcp_option_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_DCP.dismiss();
                dcpApiCall();
                // The toast appears as soon as the request is started, before any server result.
                Utility.showToastMessage(getActivity(), "DCP request submit");
            }
        });
        dialog_DCP.show();
    }
    /**
     * This posts the dealer's mobile number, the stored virtual number and the lead's contact
     * number as JSON. Errors while building or sending are only printed.
     */
    private void dcpApiCall() {
        JSONObject mObj=new JSONObject();
        try {
            mObj.put("agent_number", Utility.getSharedPrefStringData(context,"dealer_mobileNo"));
            mObj.put("virtual_number",Utility.getSharedPrefStringData(context,"srp_virtual_number"));
            mObj.put("customer_number", leadDetails.get_contactNumber());
            MyTellyDcpParser mMyTellyDcpParser=new MyTellyDcpParser();
            // The response is handled through this fragment's IAsyncCaller callback, parsed by
            // MyTellyDcpParser and tagged "DcpAuth".
            Utility.execute(new ServerIntractorAsync(getActivity(),
                    getResources().getString(R.string
                            .please_wait),true, "https://api.mytelly.in/api/dcp/connect-dcp-call",
                    null, APIConstants.REQUEST_TYPE.POST_WITH_AUTH,
                    this, mMyTellyDcpParser, "DcpAuth", mObj.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * handles follow up date and time picker
     */
    private void getDateAndTimeFromPickerForTDAndDV(final String showingCurrentOrNext) {
        // Hour of day is read once here, and both listeners keep using it, so it does not advance
        // while the pickers stay open. The initial 51 slots run from 10:00 AM to 10:30 PM in
        // 15-minute steps.
        times = new String[(5 * 10) + 1];
        mRequiredTimes = new String[(5 * 10) + 1];
        final int curr_Hour = Integer.parseInt(Utility.getTodayDate("HH"));
        final Calendar time = Calendar.getInstance();
        // Calendar.HOUR is the 12-hour field, so AM_PM must be set as well to mean 10:00 AM.
        time.set(Calendar.HOUR, 10);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.AM_PM, Calendar.AM);

        datePicker.setFocusable(true);
        datePicker.setFocusableInTouchMode(true);
        datePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mSelectedDate = mRequiredDates[newVal];
                if (mSelectedDate.equalsIgnoreCase(Utility.getTodayDate("yyyy-MM-dd"))) {
                    if (curr_Hour < 19 && curr_Hour > 10) {
                        // For today, the slots run from the next full hour to 7:00 PM. For
                        // example, at 14h this gives 4*5-3 = 17 slots, from 3:00 PM to 7:00 PM.
                        // The range is narrowed only between 11h and 18h.
                        int slotCount = (4 * (19 - curr_Hour)) - 3;
                        times = new String[slotCount];
                        mRequiredTimes = new String[slotCount];
                        if (curr_Hour < 12) {
                            // Calendar.HOUR is the 12-hour field. At 11h it becomes 12, which with
                            // AM resolves to noon.
                            time.set(Calendar.HOUR, curr_Hour + 1);
                        } else {
                            // This maps the hour to the 12-hour field. For example, at 14h it sets
                            // 3, and AM_PM below makes it 3 PM.
                            time.set(Calendar.HOUR, (curr_Hour + 1) - 12);
                        }
                    }
                    // Minute and AM/PM are reset even outside 11h to 18h. In that case the hour
                    // stays at whatever it held before.
                    time.set(Calendar.MINUTE, 0);
                    if (curr_Hour < 12) {
                        time.set(Calendar.AM_PM, Calendar.AM);
                    } else {
                        time.set(Calendar.AM_PM, Calendar.PM);
                    }
                    // Selecting today jumps the time picker back to its first slot.
                    timePicker.setValue(0);
                } else {
                    // Other days get 37 slots, from 10:00 AM to 7:00 PM (36 * 15 min = 9 h).
                    times = new String[(4 * 9) + 1];
                    mRequiredTimes = new String[(4 * 9) + 1];

                    time.set(Calendar.HOUR, 10);
                    time.set(Calendar.MINUTE, 0);
                    time.set(Calendar.AM_PM, Calendar.AM);
                }
                changeTime(showingCurrentOrNext, time);
            }
        });

        timePicker.setFocusable(true);
        timePicker.setFocusableInTouchMode(true);
        timePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mSelectedTime = mRequiredTimes[newVal];
            }
        });

        // The label arrays are filled off the UI thread. The pickers are touched only in
        // onPostExecute.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Calendar calendar = Calendar.getInstance();
                // dates and mRequiredDates must already hold the same length. Index 0 is always
                // today. "Current" walks back one day per entry, and any other value walks
                // forward.
                for (int i = 0; i < dates.length; i++) {
                    mRequiredDates[i] =
                            Constants.REQUIRED_DATE_FORMAT.format(calendar.getTime());
                    dates[i] = Constants.DATE_FORMAT.format(calendar.getTime()).toUpperCase(Locale
                            .getDefault());
                    if (showingCurrentOrNext.equalsIgnoreCase("Current"))
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                    else
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                // 15-minute slots starting at 10:00 AM
                Calendar calendarIn1MinuteInterval = Calendar.getInstance();
                calendarIn1MinuteInterval.set(Calendar.HOUR, 10);
                calendarIn1MinuteInterval.set(Calendar.MINUTE, 0);
                calendarIn1MinuteInterval.set(Calendar.AM_PM, Calendar.AM);
                // The bound is whatever length times had when this runs, and mRequiredTimes must
                // be at least that long.
                for (int j = 0; j < times.length; j++) {
                    mRequiredTimes[j] = Constants.REQUIRED_TIME_FORMAT.format(calendarIn1MinuteInterval
                            .getTime());
                    times[j] = Constants.TIME_FORMAT.format(calendarIn1MinuteInterval.getTime()).toUpperCase(Locale.getDefault());
                    calendarIn1MinuteInterval.add(Calendar.MINUTE, 15);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                try {
                    // From 20h on, today is dropped and every entry shifts left by one. The last
                    // entry keeps its old value, and the smaller max of 44 keeps it out of reach.
                    if (curr_Hour >= 20) {
                        // too late for today: drop the first date
                        List<String> dateLis = new ArrayList<String>();
                        List<String> mRequiredDateLis = new ArrayList<String>();
                        for (int i = 0; i < dates.length; i++) {
                            dateLis.add(dates[i]);
                            mRequiredDateLis.add(mRequiredDates[i]);
                        }
                        // The first date is removed from both lists together, which keeps the
                        // displayed and required dates aligned by index.
                        dateLis.remove(0);
                        mRequiredDateLis.remove(0);
                        for (int i = 0; i < dateLis.size(); i++) {
                            dates[i] = dateLis.get(i);
                            mRequiredDates[i] = mRequiredDateLis.get(i);
                        }
                        datePicker.setMaxValue(44);
                    } else {
                        // Max 45 needs at least 46 entries in dates.
                        datePicker.setMaxValue(45);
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
                    // Displayed values are cleared first, so setMaxValue is not checked against
                    // the previous array's length.
                    timePicker.setDisplayedValues(null);
                    // (2*24)-12 = 36 gives indices 0 to 36, which matches the 37 slots from 10:00
                    // AM to 7:00 PM.
                    timePicker.setMaxValue(((2 * 24) - 12));
                    timePicker.setMinValue(0);
                    timePicker.setDisplayedValues(times);
                    timePicker.setWrapSelectorWheel(false);

                    // "Next" preselects tomorrow (index 1) and slot 8, which is 10:00 AM + 8*15
                    // min = 12:00 PM.
                    if (showingCurrentOrNext.equalsIgnoreCase("Next")) {
                        datePicker.setValue(1);
                        timePicker.setValue(8);
                        mSelectedDate = mRequiredDates[1];
                        mSelectedTime = mRequiredTimes[8];
                    } else {
                        datePicker.setValue(0);
                        timePicker.setValue(0);
                        mSelectedDate = mRequiredDates[0];
                        mSelectedTime = mRequiredTimes[0];
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        task.execute();
    }
    @Override
    public void gotLocation(final Location location,final String performAction) {
        // A null location is ignored, and no address lookup runs.
        if (location != null) {
            final double latitude = location.getLatitude();

            final double longitude = location.getLongitude();
            final double setLatitude=location.getLatitude();
            final double setLongitude=location.getLongitude();
            if(getActivity()!=null) {
                Runnable r = null;
                r = () -> {
                    // The fragment can detach between posting the runnable and running it, so the
                    // check is repeated here.
                    if (getActivity() != null) {
                        new LocationAddress();
                        LocationAddress .getAddressFromLocation(latitude, longitude, context,
                                new GeocoderHandler(location,performAction,getActivity(),LeadDetailFragment.this));
                    }
                };
                if (r != null) {
                    getActivity().runOnUiThread(r);
                }
            }
        }
    }

    /**
     * This always returns 0.
     */
    private int getCallDetails() {
        return 0;
    }

    private boolean getPopupBasedOnStatusAndDuration(long callDuration, int followUp) {
        // && binds tighter than ||. Follow-up 104 or 105 needs at least 15 s, 4 or 5 needs at
        // least 20 s, and any status passes at 30 s. For example, follow-up 4 at 25 s is true, and
        // follow-up 7 at 25 s is false.
        return followUp == Constants.HOME_VISIT && callDuration >= 15L || followUp == Constants.DEALERSHIP_VISIT && callDuration >= 15L
                || (followUp == Constants.TEST_DRIVE_REQUESTED || followUp == Constants.TEST_DRIVE_SCHEDULED) && callDuration >= 20L || callDuration >= 30L;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public class LeadDetailsTask extends AsyncTask<Void, Integer, LeadListModel> {

        private DatabaseHandler db;
        private int leadIdInt;

        public LeadDetailsTask(int leadIdInt) {
            this.leadIdInt = leadIdInt;
            db = DatabaseHandler.getInstance(getActivity());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected LeadListModel doInBackground(Void... urls) {
            Log.d("LeadsDetailsFragment", "doInBackground() called with: params = [" + urls +
                    "]");
            // This is null when no lead has the id. In that case the UI is still updated with null
            // and no history is requested.
            LeadListModel leadInfo = db.Get_Lead(leadIdInt);
            if (leadInfo != null) {
                long scheduleTime = 0;
                try {
                    // Both strings are parsed with a day-only pattern, and parse ignores any
                    // trailing time, so the comparison is by calendar day. isNewLead is only ever
                    // set to true here, never back to false.
                    scheduleTime = new SimpleDateFormat("yyyy-MM-dd", Locale
                            .getDefault()).parse(leadInfo.get_scheduleDate()).getTime();
                    long currentTime = new SimpleDateFormat("yyyy-MM-dd", Locale
                            .getDefault()).parse(Utility.getDateTime()).getTime();
                    if (currentTime < scheduleTime)
                        isNewLead = true;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return leadInfo;
        }

        @Override
        protected void onPostExecute(LeadListModel result) {
            super.onPostExecute(result);
            LeadDetailFragment.this.updateUI(result);
            // notifyString is cleared after use, so the status dialog for a connected call shows
            // once per notification.
            if (!Utility.isValueNullOrEmpty(notifyString) && notifyString.equalsIgnoreCase("DCP_CALL_NOTIFICATION_CONNECT") && result != null) {
                Utility.showToastMessage(
                        getActivity(), notifyString);
                mDialogSatatusGridHeaderMessage = getString(R.string.call_complete);
                notifyString = "";
                followUpStatusOrder = db.getStatusUpdateNew(result.get_status(),
                        result.get_fallowUp(),
                        "Y");
                showLeadUpdateStatusDialog(followUpStatusOrder);
            }
            if ( result != null && getActivity() != null) {
                // Exchange history is requested only for a found lead while the fragment is
                // attached, and the lms key is sent as a string.
                ApiCalls.getExchangeHistory(getActivity(),
                        LeadDetailFragment.this, result.get_lmsKey()+"");
            }
        }
    }


    public class LeadHistoryListAdapter extends RecyclerView.Adapter<LeadHistoryListAdapter.ViewHolder> {
        List<LeadHistoryModel> mData;
        private Context context;

        public LeadHistoryListAdapter(Context context, List<LeadHistoryModel> mData) {
            this.context = context;
            this.mData = mData;
        }

        @Override
        public LeadHistoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.lead_history_tab_list_item, parent, false);
            return new LeadHistoryListAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(LeadHistoryListAdapter.ViewHolder holder, int position) {
            LeadHistoryModel history = mData.get(position);
            if (history != null) {
                holder.text.setText(Utility.getHistoryStatus(getActivity(), mData, position));

                // "1900-01-01 00:00:00" is treated the same as no update date.
                if (!TextUtils.isEmpty(history.getH_leadStatusUpdatedDate()) &&
                        !history.getH_leadStatusUpdatedDate().equals("1900-01-01 00:00:00")) {
                    holder.updatedDate.setVisibility(View.VISIBLE);
                    holder.updatedDate.setText("Update Date: " + Utility.getFormattedDate(history.getH_leadStatusUpdatedDate()) + " " + Utility.getTimeFromDate(history.getH_leadStatusUpdatedDate()));
                } else {
                    holder.updatedDate.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(history.getH_leadStatusCreatedDate())) {
                    holder.layoutCreatedDate.setVisibility(View.VISIBLE);
                    holder.createdDate.setText(Utility.getFormattedDate(history.getH_leadStatusCreatedDate()));
                    holder.createdTime.setText(Utility.getTimeFromDate(history.getH_leadStatusCreatedDate()));
                } else {
                    holder.layoutCreatedDate.setVisibility(View.GONE);
                }

                String comment = history.getH_leadComment();
                String category = history.getH_leadCommentCategory();
                String updatedBy = history.getH_updatedBy();
                // Comment and category show on two lines when both exist, or alone when only one
                // does. With neither, the line is hidden.
                if (comment != null && comment.length() > 0 &&
                        category != null && category.length() > 0) {
                    holder.subText.setVisibility(View.VISIBLE);
                    holder.subText.setText(comment + "\n" + category);
                } else if (comment != null && comment.length() > 0) {
                    holder.subText.setVisibility(View.VISIBLE);
                    holder.subText.setText(comment);
                } else if (category != null && category.length() > 0) {
                    holder.subText.setVisibility(View.VISIBLE);
                    holder.subText.setText(category);
                } else {
                    holder.subText.setText("");
                    holder.subText.setVisibility(View.GONE);
                }
                if (updatedBy != null && updatedBy.length() > 0) {
                    holder.updatedBy.setText("Updated By:" + updatedBy);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView date;
            private TextView time;

            private TextView createdDate, createdTime;
            private TextView updatedDate;
            private TextView updatedBy;
            private TextView text;
            private TextView subText;
            private LinearLayout layoutCreatedDate;

            public ViewHolder(View itemView) {
                super(itemView);
                createdDate = (TextView) itemView.findViewById(R.id.tv_history_created_date);
                createdTime = (TextView) itemView.findViewById(R.id.tv_history_created_time);

                text = (TextView) itemView.findViewById(R.id.tv_history_text);
                subText = (TextView) itemView.findViewById(R.id.tv_history_sub_text);
                updatedBy = itemView.findViewById(R.id.tv_updated_by);
                updatedDate = itemView.findViewById(R.id.tv_updated_date);
                layoutCreatedDate = (LinearLayout) itemView.findViewById(R.id.tv_history_created_date_parent);
            }
        }
    }
    public class LeadCallDurationReceiver extends BroadcastReceiver {
        private long start_time;
        private long total_time;
        private long total_time_sec;
        private long end_time;

        @Override
        public void onReceive(final Context context, Intent intent) {
            // Only phone-state broadcasts are handled. Off-hook marks the start of the call, and
            // idle marks its end.
            if (intent.getAction()
                    .equalsIgnoreCase("android.intent.action.PHONE_STATE")) {
                if (intent.getStringExtra("state")
                        .equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    start_time = System.currentTimeMillis();
                    Log.e("LeadsDetailsFragment", "offHook called");
                }
                if (intent.getStringExtra("state")
                        .equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    callActualDuration=0;
                    // The duration is whole seconds between off-hook and idle. For example, 45,300
                    // ms gives 45.
                    callTotalDuration = (Calendar.getInstance().getTimeInMillis() - start_time) / 1000;
                    Log.e("LeadsDetailsFragment", "idle state called at " + callTotalDuration +
                            " and callActualDuration : " + callActualDuration);

                    // The receiver unregisters itself on the first idle, so each registration
                    // measures one call.
                    if (mCallDurationReceiver != null) {
                        getActivity().unregisterReceiver(mCallDurationReceiver);
                        mCallDurationReceiver = null;
                    }
                }
            }
        }
    }
}
