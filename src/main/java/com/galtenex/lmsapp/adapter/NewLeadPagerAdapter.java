/*
 * Drives a two-page lead-entry wizard inside a ViewPager. Page 0 collects the contact's name and
 * number and a car model picked from a brand's model grid. Page 1 collects premium interest, a
 * scheduled follow-up, the lead source and an address. Model lists are read from a per-brand local
 * table, or, when the table reports a count of -1, fetched from the server through
 * ServerIntractorAsync, saved and read back. Saving goes through insertData, which runs a one-time
 * duplicate-number check, writes a lead row and a history row through DatabaseHandler and sets
 * reminders; when online it posts the dealer's leads so onComplete can store the returned lms keys
 * and open LeadMoreInfofragment. Both pages share state in instance fields such as mSelectedModel,
 * mScheduledDateStr and mMobileNoChecked, while static fields carry the typed name and number
 * across page rebuilds and adapter instances.
 */
package com.galtenex.lmsapp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import api.ApiUtility;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.customview.CustomProgressDialog;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.db.ModelDataSource;
import com.galtenex.lmsapp.db.VariantDataSource;
import com.galtenex.lmsapp.fragment.LeadMoreInfofragment;
import com.galtenex.lmsapp.fragment.NewLeadCreationFragment;
import com.galtenex.lmsapp.fragment.ParentLeadDetailsFragment;
import com.galtenex.lmsapp.location.GeocoderHandler;
import com.galtenex.lmsapp.location.LocationAddress;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.location.MyLocation;
import com.galtenex.lmsapp.model.CarModel;
import com.galtenex.lmsapp.model.CarModelDBModel;
import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.model.CarVariantDBModel;
import com.galtenex.lmsapp.model.InsertLeadsListModel;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.CarModelParser;
import com.galtenex.lmsapp.parser.InsertIntoLMSLeadsListParser;
import com.galtenex.lmsapp.parser.VariantParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.ImageLoaderListener;
import com.galtenex.lmsapp.util.Utility;
import com.galtenex.lmsapp.util.ValidateInputFields;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.simonvt.numberpicker.NumberPicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IAsyncCaller so that every ServerIntractorAsync started here with this adapter as
 * caller reports back through onComplete. Implements LocationResult so that the MyLocation request
 * made while saving a lead reports back through gotLocation. The context given to the constructor
 * is cast to FragmentActivity for fragment transactions, reminders and the UI-thread hop, so it
 * must be one.
 */
public class NewLeadPagerAdapter extends PagerAdapter implements IAsyncCaller, LocationResult {

    /**
     * Becomes true once a duplicate-number check has run, either from the save-and-continue button
     * on page 0 or from insertData itself, and insertData writes a lead only while it is true.
     * Nothing in this class sets it back to false, so after the first check, later saves through
     * the same adapter go straight to the write.
     */
    protected boolean mMobileNoChecked = false;
    /**
     * Static copies of the contact name and number, taken when page 0 passes every check. They are
     * written back into the fields each time page 0 is inflated, so a rebuilt page keeps what was
     * typed. They are emptied after a lead and its history row are saved, or after the server
     * confirms the new lead.
     */
    public static String str_UserName = "";
    public static String str_UserMob = "";
    /**
     * Records which page was inflated last, 0 or 1. It is written only here and is public static,
     * so it outlives this adapter.
     */
    public static int swipePositionInt;
    /**
     * Set to "new" at the start of every insertData call, whether or not a lead ends up written.
     * Being public static, it stays set after this adapter is gone.
     */
    public static String from_newLead = "null";
    /**
     * Display labels for the date wheel, one per day for 61 days starting from today.
     * Index-aligned with mRequiredDates, which holds the same days in the stored format.
     */
    String[] dates = new String[60 + 1];
    /**
     * Display labels for the time wheel. 49 quarter-hour slots span 48 × 15 min = 12 hours, so
     * starting at 8:00 AM the last slot is 8:00 PM. The array is replaced by shorter ones when
     * today is chosen on the date wheel.
     */
    String[] times = new String[48 + 1];
    /**
     * The list holds the lead domains in the order they were added and grows when a lead is saved
     * with a new domain. The set mirrors it and is what gets stored in shared preferences under
     * "leaddomain", since preferences keep string sets, not lists.
     */
    Set<String> set_LeadDomain = new HashSet<>();
    List<String> al_LeadDomain = new ArrayList<>();
    /**
     * Row id returned by the last Add_Lead call. A positive value makes insertData write the
     * history row, set reminders and possibly open the next screen. updateLmsKeyForInsertedRecords
     * also uses it to find the server reply entry that belongs to the lead just created.
     */
    int insertedId = 0;
    Calendar calendarTime = Calendar.getInstance();
    Fragment activityFragment;
    EditText mEdtLeadContactName;
    EditText mEdtLeadContactNumber;
    RadioGroup mRgInterestedInpremium, mRgFallowUp;
    RadioButton rdfollowcallback, rdfollowhomevisit, rdfollowDealervisit;
    Spinner mSpinnerLeadSrc;
    private CheckBox checkboxPrivacyCheck;
    AutoCompleteTextView etWebLeads;
    NumberPicker datePicker;
    /**
     * Scheduled follow-up time in REQUIRED_DATETIME_FORMAT, set only by the proceed button of the
     * schedule dialog. While it is null or empty, a checked follow-up radio button is ignored by
     * insertData and followupStatus stays 0.
     */
    String mScheduledDateStr;
    NumberPicker timePicker;
    private LayoutInflater mLayoutInflater;
    private View mView;
    private EditText cityEdit, addressEdit, pinEdit, et_EventName;
    private MyLocation myLocation;
    private String mSelectedContactName, mSelectedContactNumber, mPin, mCity, mAddress, mSelectedDate;
    private String mSelectedTime;
    String mIndentityFollowUpStr;
    private TextView txtPrivacyLaw, txtCity, mTxtDateDisplay;
    private LinearLayout llPrivacyCheck;
    private Dialog dialog;
    /**
     * Shared database handle for lead rows, history rows, duplicate lookups and lms key updates.
     */
    private DatabaseHandler dbHandler;
    private Spinner spinner_variant_type_crossBrand;
    private Typeface mTypeface_regular;
    private String mBuyingDays;
    String mInterestedInPremium, mFollowup;
    private int mLeadStatusInt;
    private String mFontPath_regular;
    /**
     * Container that receives one inflated row per model. It is emptied before every redraw, so
     * rows from an earlier brand or search never mix with new ones.
     */
    private LinearLayout mLlyCarModels;
    /**
     * Models currently drawn in the grid. It is replaced by each load, and a search swaps its list
     * for the filtered one, so row indexes always refer to this list.
     */
    private CarModel mCarModel;
    /**
     * Full model list from the last setDataToList call. Searches filter this list rather than
     * mCarModel's, so narrowing a search after a broader one still sees every model.
     */
    private List<CarModel> mAllCarModels = new ArrayList<>();
    /**
     * Variant data behind the variant spinner. It is set by onComplete when a variant reply
     * arrives and then turned into spinner labels.
     */
    private CarModelVariant mCarVarient;
    /**
     * Adapter of the variant spinner. It starts empty and is cleared and refilled by
     * setListData_crossBrand.
     */
    private ArrayAdapter<String> varientListAdapter;
    /**
     * Name of the variant chosen in the variant spinner. It is stored on the lead row and also
     * written to shared preferences under "variant".
     */
    String mVariantName_CrossBrand;
    /**
     * Last lead-insertion reply from the server, handed to updateLmsKeyForInsertedRecords.
     */
    private InsertLeadsListModel mInsertLeadsListModel;
    /**
     * Shown while server models are written to the local table; the server requests show their own
     * wait message.
     */
    private CustomProgressDialog mCustomProgressDialog;
    private int mPositionInt_crossBrand;
    private ArrayList<String> varientsArrayList;
    private Button mbt_skip;
    Context mContext;
    private String brandName;


    private ArrayAdapter<String> mAdpLeadDomain;
    private ArrayAdapter<String> mAdpLeadSrc;


    /**
     * Model name of the tapped model row. It stays empty until a row is tapped. Every save path
     * and every follow-up radio button checks it first and sends the user back to page 0 while it
     * is empty.
     */
    String mSelectedModel = "";
    private String mSelectedModelLinkRewrite = "";
    /**
     * Sub-status stored with the lead and its history row. It is 0 unless a follow-up radio button
     * was checked and a schedule was confirmed, and then it is one of the Constants follow-up
     * values.
     */
    private int followupStatus = 0;
    private boolean isViewMore = false;
    private String mModelLinkRewrite = "";
    private String car_model = "";
    /**
     * Stored-format dates and times, index-aligned with the display labels in dates and times. A
     * wheel position from either picker therefore maps straight to the value that is kept.
     */
    private String[] mRequiredDates = new String[60 + 1];
    private String[] mRequiredTimes = new String[48 + 1];
    /**
     * "n" when the network was available at save time and "y" when it was not. The same value goes
     * on the lead row and its history row.
     */
    private String updateStatus = "n";
    public Dialog dialog_carVariant;
    /**
     * One-shot values handed in from outside. When page 0 is inflated they fill the name and
     * number fields and are then set to null, so a later rebuild does not apply them again.
     */
    public static String mSelectedname;
    public static String mSelectednumber;


    /**
     * Takes the context used for every resource, database, dialog and fragment call, and the
     * fragment passed on to GeocoderHandler once a location arrives. The database handler comes
     * from getInstance, while the progress dialog, typeface and location helper are created once
     * per adapter.
     */
    public NewLeadPagerAdapter(Context ctx, Fragment activityFragment) {

        this.mContext = ctx;
        this.activityFragment = activityFragment;
        dbHandler = DatabaseHandler.getInstance(mContext);
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCustomProgressDialog = new CustomProgressDialog(mContext);
        // For Setting Font...
        mFontPath_regular = "fonts/Roboto-Regular.ttf";
        // Loads the regular Roboto face from the app assets. It is applied only to the address and
        // pin fields of page 1.
        mTypeface_regular = Typeface.createFromAsset(mContext.getAssets(), mFontPath_regular);
        myLocation = new MyLocation();
    }

    @Override
    public int getCount() {
        // The pager holds two pages: position 0 for contact and model, position 1 for follow-up,
        // source and address.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key, so a page matches its
        // key only by identity.
        return view == ((View) object);
    }

    /**
     * Inflates a fresh layout for the requested position on every call and points the widget
     * fields at it. The fields therefore always refer to the most recently inflated copy of each
     * page, and the listeners attached here read those fields when they fire. The contact name and
     * number survive a rebuild of page 0 through the static fields restored below.
     */
    @Override
    public Object instantiateItem(final View collection, int position) {
        if (position == 0) {
            swipePositionInt = 0;
            // Inflated without a parent and added to the pager by hand, since the adapter itself
            // must add the view it returns to the container.
            mView = mLayoutInflater.inflate(R.layout.new_lead_page1, null);
            ((ViewPager) collection).addView(mView, 0);

            EditText medit_search_model = (EditText) mView.findViewById(R.id.edit_search_model);
            Spinner brand_spinner = (Spinner) mView.findViewById(R.id.brand_spinner);
            // An empty entry is put first so the spinner starts on a blank brand. Selecting it
            // still runs getModels, with an empty brand name.
            final List<String> brandList = Utility.getBrandList();
            brandList.add(0, "");
            ArrayAdapter<String> adapterbrand = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, brandList);


            adapterbrand.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            brand_spinner.setAdapter(adapterbrand);
            // A brand change hides and empties the model grid before getModels redraws it. The
            // redraw happens at once from the local table, or after the server reply has been
            // saved and read back.
            brand_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    brandName = brandList.get(position);
                    mLlyCarModels.setVisibility(View.INVISIBLE);
                    mLlyCarModels.removeAllViews();
                    getModels(brandName, "");
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Runs on every change of the search text. The change details are not used, only the
            // field's full text, so each edit redraws the grid from scratch.
            medit_search_model.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // mAllCarModels holds the full list of the last load and stays empty until
                    // getModels first fills the list.
                    if (mAllCarModels.size() > 0)
                        setDataToListAfterSearch(medit_search_model.getText().toString().trim());

                    // Clearing the search reloads the full list for the brand selected in the
                    // spinner, undoing the filtering done in setDataToListAfterSearch.
                    if (TextUtils.isEmpty(medit_search_model.getText().toString())) {
                        getModels(brandName, "");
                    }

                }

                public void beforeTextChanged(CharSequence s,
                                              int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {

                }
            });
            // The variant spinner starts with an empty adapter that setListData_crossBrand
            // refills, and its container starts hidden.
            spinner_variant_type_crossBrand = (Spinner) mView.findViewById(R.id.spinner_variant);
            varientListAdapter = new ArrayAdapter<>(mContext, R.layout.brand_list_row, R.id.txtbrands, new ArrayList<String>());
            spinner_variant_type_crossBrand.setAdapter(varientListAdapter);
            mView.findViewById(R.id.linearLayoutVariant).setVisibility(View.GONE);
            spinner_variant_type_crossBrand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    mPositionInt_crossBrand = position;
                    // The spinner rows were built from mCarVarient's list in the same order, so
                    // the spinner position indexes that list directly.
                    mVariantName_CrossBrand = mCarVarient.getVariantList().get(position).getVariantsName();
                    Utility.setSharedPrefStringData(mContext, "variant", mVariantName_CrossBrand);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            mEdtLeadContactName = (EditText) mView.findViewById(R.id.edcontactname);
            mEdtLeadContactNumber = (EditText) mView.findViewById(R.id.edcontactnumber);

            // Tapping the number field requests focus for it and turns focusability back on.
            mEdtLeadContactNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEdtLeadContactNumber.requestFocus();
                    mEdtLeadContactNumber.setFocusable(true);
                    mEdtLeadContactNumber.setFocusableInTouchMode(true);
                }
            });

            llPrivacyCheck = (LinearLayout) mView.findViewById(R.id.ll_privacy_check);
            txtPrivacyLaw = (TextView) mView.findViewById(R.id.txt_privacy_law);
            checkboxPrivacyCheck = (CheckBox) mView.findViewById(R.id.checkbox_privacy_check);
            llPrivacyCheck.setVisibility(View.GONE);

            // Restores the last values that passed page 0's checks. The one-shot values handled
            // below take precedence because they are applied afterwards.
            mEdtLeadContactNumber.setText(str_UserMob);
            mEdtLeadContactName.setText(str_UserName);
            Button btn_Save_Continue = (Button) mView.findViewById(R.id.btsaveandcontinue);
            mLlyCarModels = (LinearLayout) mView.findViewById(R.id.lly_models_list);
            mLlyCarModels.setVisibility(View.INVISIBLE);
            // A handed-in name overrides the restored one and is consumed, so the next rebuild
            // uses the static copy instead.
            if (mSelectedname != null) {
                mEdtLeadContactName.setText(mSelectedname);
                mSelectedContactName = mSelectedname;
                mSelectedname = null;
            }
            if (mSelectednumber != null) {

                // Normalises a handed-in number. With the country dial code in front, exactly
                // three leading characters are dropped, then whitespace and any other non-digit.
                // With a leading 0, that single 0 is dropped the same way, so "0 98765 43210"
                // becomes "9876543210". Other numbers longer than the phone_number_length resource
                // only lose their non-digits, and shorter ones are used as they are.
                if (mSelectednumber.startsWith(mContext.getString(R.string.country_dial_code))) {
                    mSelectednumber = mSelectednumber.substring(3);
                    mSelectednumber = mSelectednumber.replaceAll("\\s", "");
                    mSelectednumber = mSelectednumber.replaceAll("[^0-9]", "");
                } else if (mSelectednumber.startsWith("0")) {
                    mSelectednumber = mSelectednumber.substring(1);
                    mSelectednumber = mSelectednumber.replaceAll("\\s", "");
                    mSelectednumber = mSelectednumber.replaceAll("[^0-9]", "");
                } else if (mSelectednumber.length() > mContext.getResources().getInteger(R.integer.phone_number_length)) {
                    mSelectednumber = mSelectednumber.replaceAll("[^0-9]", "");
                }
                mEdtLeadContactNumber.setText(mSelectednumber);
                mSelectedContactNumber = mSelectednumber;
                mSelectednumber = null;
            }

            // The watcher is added after the restored and handed-in numbers were set above, so
            // those values skip this first-digit check. It also acts only when the text is exactly
            // one character long, so a longer pasted number is not checked here.
            mEdtLeadContactNumber.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Mobile numbers must start with 9, 8 or 7
                    if (s.length() == 1) {
                        if (!s.toString().trim().equals("9") && !s.toString().trim().equals("8") && !s.toString().trim().equals("7")) {
                            // Clearing the text calls onTextChanged again with length 0, which the
                            // length test ignores, so this does not loop.
                            mEdtLeadContactNumber.setText("");
                        }
                    }
                }
            });
            txtPrivacyLaw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });


            // Checks run in order and only the first failure is reported. The order is: empty
            // name, name under 3 characters, empty number, number under 10 characters, no model
            // tapped, a number ValidateInputFields rejects, then the two duplicate lookups. For
            // example, name "Al" stops at the second check, and "987654321" (9 digits) stops at
            // the fourth. The analytics event is sent on every tap, whatever the outcome.
            btn_Save_Continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEdtLeadContactName.getText().toString().trim().length() == 0) {
                        Utility.showToastMessage(mContext, mContext.getResources().getString(R.string.please_enter_contact_name));
                        mEdtLeadContactName.requestFocus();

                    } else if (mEdtLeadContactName.getText().toString().trim().length() < 3) {
                        Utility.showToastMessage(mContext, mContext.getResources().getString(R.string.please_enter_valid_contact_name));
                        mEdtLeadContactName.requestFocus();
                    } else if (mEdtLeadContactNumber.getText().toString().trim().length() == 0) {
                        Utility.showToastMessage(mContext, mContext.getResources().getString(R.string.please_enter_contact_number));
                        mEdtLeadContactNumber.requestFocus();
                        mEdtLeadContactNumber.setFocusable(true);
                        mEdtLeadContactNumber.setFocusableInTouchMode(true);
                    } else if (mEdtLeadContactNumber.getText().toString().trim().length() < 10) {
                        Utility.showToastMessage(mContext, mContext.getResources().getString(R.string.please_enter_valid_contact_number));
                        mEdtLeadContactNumber.requestFocus();
                        mEdtLeadContactNumber.setFocusable(true);
                        mEdtLeadContactNumber.setFocusableInTouchMode(true);
                    } else if (mSelectedModel.length() == 0) {
                        Utility.showToastMessage(mContext, mContext.getResources().getString(R.string.please_choose_model));
                    } else if (!ValidateInputFields.isMobileNumberValid(mEdtLeadContactNumber.getText().toString().trim())) {
                        Utility.showToastMessage(mContext, mContext.getResources().getString(R.string.please_enter_valid_contact_number));
                        mEdtLeadContactNumber.requestFocus();
                        mEdtLeadContactNumber.setFocusable(true);
                        mEdtLeadContactNumber.setFocusableInTouchMode(true);
                    } else if (dbHandler.checkMobileNoAndModel(mEdtLeadContactNumber.getText().toString().trim(), mSelectedModel) != -1) {
                        mobileNoAndModelValidation(dbHandler.checkMobileNoAndModel(mEdtLeadContactNumber.getText().toString().trim(), mSelectedModel));
                        mMobileNoChecked = true;
                    } else if (dbHandler.checkMobileNo(mEdtLeadContactNumber.getText().toString().trim())) {

                        mobileNoValidation(R.string.Aleadwiththismobilenumberalreadyexistsdoyouwanttocontinue);
                        mMobileNoChecked = true;
                    } else {
                        mMobileNoChecked = true;

                        // Only this fully valid path saves the typed values into the static copies
                        // before moving to page 1.
                        str_UserName = mEdtLeadContactName.getText().toString().trim();
                        str_UserMob = mEdtLeadContactNumber.getText().toString().trim();
                        NewLeadCreationFragment.mViewPager.setCurrentItem(1);
                    }
                    sendAnalytics("GA_CreateLead Contact Screen");

                }

            });
        } else if (position == 1) {
            swipePositionInt = 1;
            mView = mLayoutInflater.inflate(R.layout.new_lead_page2, null);
            ((ViewPager) collection).addView(mView, 0);

            mRgInterestedInpremium = (RadioGroup) mView.findViewById(R.id.rginterestedInPremium);
            mRgFallowUp = (RadioGroup) mView.findViewById(R.id.rgfollow);
            mbt_skip = (Button) mView.findViewById(R.id.bt_skip);
            mTxtDateDisplay = (TextView) mView.findViewById(R.id.mTxtDateDisplay);
            rdfollowcallback = (RadioButton) mView.findViewById(R.id.rdfollowcallback);
            rdfollowhomevisit = (RadioButton) mView.findViewById(R.id.rdfollowhomevisit);
            rdfollowhomevisit.setVisibility(View.VISIBLE);
            rdfollowDealervisit = (RadioButton) mView.findViewById(R.id.rdfollowDealervisit);
            mSpinnerLeadSrc = (Spinner) mView.findViewById(R.id.mSpinnerLeadSrc);
            etWebLeads = (AutoCompleteTextView) mView.findViewById(R.id.etWebLeads);
            et_EventName = (EditText) mView.findViewById(R.id.et_EventName);
            // Lead source choices come from the leadsource array. Positions 3 and 5 are special
            // below, so reordering that array changes which source shows the event-name field and
            // which requires a lead domain.
            mAdpLeadSrc = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mContext.getResources().getStringArray(R.array.leadsource));
            mSpinnerLeadSrc.setAdapter(mAdpLeadSrc);

            // Loads the saved lead domains. Only when none are saved is the list seeded from the
            // leaddomain array, skipping repeats. The result is then written back, so a first run
            // stores the seeded list.
            if (Utility.getSharedPrefStringSetData(mContext, "leaddomain") != null) {
                al_LeadDomain.addAll(Utility.getSharedPrefStringSetData(mContext, "leaddomain"));

            }

            if (al_LeadDomain.size() == 0) {
                String[] leadDomain = mContext.getResources().getStringArray(R.array.leaddomain);
                for (int i = 0; i < leadDomain.length; i++) {
                    if (!al_LeadDomain.contains(leadDomain[i])) {
                        al_LeadDomain.add(leadDomain[i]);
                    }

                }
            }
            set_LeadDomain.addAll(al_LeadDomain);
            Utility.setSharedPrefStringSetData(mContext, "leaddomain", set_LeadDomain);
            mAdpLeadDomain = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, al_LeadDomain);

            txtCity = (TextView) mView.findViewById(R.id.txtCity);
            // The city is not editable here. It comes from the saved "city" preference, and
            // insertData reads this text as the lead's city.
            txtCity.setText("" + Utility.getSharedPrefStringData(mContext, "city"));
            addressEdit = (EditText) mView.findViewById(R.id.edAddress);
            pinEdit = (EditText) mView.findViewById(R.id.edPostalPin);


            addressEdit.setTypeface(mTypeface_regular);
            pinEdit.setTypeface(mTypeface_regular);
            // Lead domains typed on earlier saves are offered as suggestions. With no saved set
            // the field gets no adapter and works as plain text.
            Set<String> stringSet = Utility.getSharedPrefStringSetData(mContext, "webleads");
            if (stringSet != null && stringSet.size() > 0) {
                String[] array = stringSet.toArray(new String[stringSet.size()]);
                ArrayAdapter<String> autocompleteLeadsAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_dropdown_item_1line, array);
                etWebLeads.setAdapter(autocompleteLeadsAdapter);
            }

            // Position 5 shows the lead-domain field and position 3 the event-name field.
            // Whichever field is hidden is also cleared, because insertData stores the lead-domain
            // text as the lead's domain even when that field is not visible.
            mSpinnerLeadSrc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 5) {
                        etWebLeads.setVisibility(View.VISIBLE);
                        et_EventName.setVisibility(View.GONE);
                        et_EventName.setText("");
                    } else if (position == 3) {
                        et_EventName.setVisibility(View.VISIBLE);
                        etWebLeads.setVisibility(View.GONE);
                        etWebLeads.setText("");
                    } else {
                        etWebLeads.setVisibility(View.GONE);
                        etWebLeads.setText("");
                        et_EventName.setVisibility(View.GONE);
                        et_EventName.setText("");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Checking a follow-up option with no model chosen unchecks it again and returns to
            // page 0. The unchecking re-enters this listener with isChecked false, which does
            // nothing. With a model, the schedule dialog opens, and the option counts in
            // insertData only once that dialog's proceed button has set mScheduledDateStr.
            rdfollowcallback.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (mSelectedModel.length() == 0) {
                            rdfollowcallback.setChecked(false);
                            NewLeadCreationFragment.mViewPager.setCurrentItem(0);
                            Utility.showToastMessage(mContext, "Please Choose the Model");

                        } else {
                            getDialog_ScheduleDate(mContext.getResources().getString(R.string.ScheduleCallback));
                            mIndentityFollowUpStr = "callback";
                        }
                        sendAnalytics("GA_CreateLead Status-CallBack");
                    }
                }
            });
            // Same flow as the callback option, with the home-visit label. The schedule dialog
            // uses that label to pick its button text and the 8:00 AM slot range.
            rdfollowhomevisit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (mSelectedModel.length() == 0) {
                            rdfollowhomevisit.setChecked(false);
                            NewLeadCreationFragment.mViewPager.setCurrentItem(0);
                            Utility.showToastMessage(mContext, "Please Choose the Model");

                        } else {
                            getDialog_ScheduleDate(mContext.getResources().getString(R.string.ScheduleHomeVisit));
                            mIndentityFollowUpStr = "homevisit";
                        }
                        sendAnalytics("GA_CreateLead Status-HomeVisit");
                    }
                }
            });
            // Same flow again. The dialog uses the 10:00 AM slot range only if this label equals
            // "Schedule Dealership Visit", ignoring case.
            rdfollowDealervisit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (mSelectedModel.length() == 0) {
                            rdfollowDealervisit.setChecked(false);
                            NewLeadCreationFragment.mViewPager.setCurrentItem(0);
                            Utility.showToastMessage(mContext, "Please Choose the Model");

                        } else {
                            getDialog_ScheduleDate(mContext.getResources().getString(R.string.Schedule_dealership_visit));
                            mIndentityFollowUpStr = "dealervisit";
                        }
                        sendAnalytics("GA_CreateLead Status-DealerVisit");
                    }
                }
            });
            // Skip saves without the address checks that the save button applies. It needs a model
            // and, for source position 5, a lead domain. It then records whether the network is up
            // and calls insertData, without adding the typed domain to the "webleads" suggestions.
            mbt_skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedModel.length() == 0) {
                        NewLeadCreationFragment.mViewPager.setCurrentItem(0);
                        Utility.showToastMessage(mContext, "Please Choose the Model");

                    } else {

                        if (mSpinnerLeadSrc.getSelectedItemPosition() == 5 && etWebLeads.getText().toString().trim().length() == 0) {
                            Utility.showToastMessage(mContext, "Please enter Lead Domain");
                            etWebLeads.requestFocus();
                        } else {
                            if (Utility.isNetworkAvailable(mContext)) {
                                updateStatus = "n";
                            } else {
                                updateStatus = "y";
                            }
                            insertData();
                        }
                    }
                    sendAnalytics("GA_CreateLead Skip Event");
                }
            });

            // Save applies the same model and lead-domain rules as skip, then the address rules. A
            // non-empty pin must pass Utility.isValidPinCode, a 6-character pin needs an address,
            // and an address needs a pin. For example, address "12 Park Road" with an empty pin
            // stops with the pin error, while an empty address with an empty pin passes.
            Button mbtnSave = (Button) mView.findViewById(R.id.saveButton2);
            mbtnSave.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mSelectedModel.length() == 0) {
                        NewLeadCreationFragment.mViewPager.setCurrentItem(0);
                        Utility.showToastMessage(mContext, mContext.getResources().getString(R.string.please_choose_model));

                    } else {
                        if (mSpinnerLeadSrc.getSelectedItemPosition() == 5 && etWebLeads.getText().toString().trim().length() == 0) {
                            NewLeadCreationFragment.mViewPager.setCurrentItem(1);
                            Utility.showToastMessage(mContext, mContext.getResources().getString(R.string.please_enter_lead_domain));

                            etWebLeads.requestFocus();
                        } else if (!(pinEdit.getText().toString().trim().length() == 0) && !Utility.isValidPinCode(pinEdit, mContext)) {
                            // Invalid pin code: the lead is not saved
                        } else if (pinEdit.getText().toString().trim().length() == 6 && addressEdit.getText().toString().trim().length() == 0) {
                            Utility.showToastMessage(mContext, mContext.getResources().getString(R.string.please_enter_an_address));
                            addressEdit.setError(Utility.getResourcesString(mContext, R.string.please_enter_an_address));
                        } else if (addressEdit.getText().toString().trim().length() > 0 && pinEdit.getText().toString().trim().length() == 0) {
                            Utility.showToastMessage(mContext, mContext.getResources().getString(R.string.plz_enter_pin));
                            pinEdit.setError(Utility.getResourcesString(mContext, R.string.plz_enter_pin));
                        } else {
                            // A typed lead domain is added to the "webleads" string set before
                            // saving, so it is offered as a suggestion the next time page 1 is
                            // built.
                            String str_WebLeads_EtTxt = etWebLeads.getText().toString().trim();
                            if (str_WebLeads_EtTxt != null && str_WebLeads_EtTxt.length() > 0) {
                                Set<String> stringSet = Utility.getSharedPrefStringSetData(mContext, "webleads");
                                if (stringSet != null) {
                                    stringSet.add(str_WebLeads_EtTxt);
                                } else {
                                    stringSet = new HashSet<>();
                                    stringSet.add(str_WebLeads_EtTxt);
                                }
                                Utility.setSharedPrefStringSetData(mContext, "webleads", stringSet);
                            }
                            // Offline saves are marked "y" on the lead row and its history row.
                            // insertData posts to the server only when online.
                            if (Utility.isNetworkAvailable(mContext)) {
                                updateStatus = "n";
                            } else {
                                updateStatus = "y";
                            }

                            insertData();
                            sendAnalytics("GA_CreateLead Address Screen");
                        }
                    }
                }
            });
        } else if (position == 2) {
            swipePositionInt = 2;
            mView = mLayoutInflater.inflate(R.layout.new_lead_page3, null);
            ((ViewPager) collection).addView(mView, 0);

            pinEdit = (EditText) mView.findViewById(R.id.edpin);
            cityEdit = (EditText) mView.findViewById(R.id.edCity);
            cityEdit.setText(Utility.getSharedPrefStringData(mContext, "city") + "");
            addressEdit = (EditText) mView.findViewById(R.id.edAddress);
            addressEdit.requestFocus();
            addressEdit.setFocusable(true);
            addressEdit.setFocusableInTouchMode(true);
            Button mbtnSaveFinal = (Button) mView.findViewById(R.id.doneButton);
            Button btn_skip_finalPage = (Button) mView.findViewById(R.id.bt_skip_final);

            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mbtnSaveFinal.getWindowToken(), 0);

            pinEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

            btn_skip_finalPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedModel.length() == 0) {
                        NewLeadCreationFragment.mViewPager.setCurrentItem(0);
                        Utility.showToastMessage(mContext, mContext.getResources().getString(R.string.please_choose_model));


                    } else {

                        if (mSpinnerLeadSrc.getSelectedItemPosition() == 5 && etWebLeads.getText().toString().trim().length() == 0) {
                            NewLeadCreationFragment.mViewPager.setCurrentItem(1);
                            Utility.showToastMessage(mContext, mContext.getResources().getString(R.string.please_enter_lead_domain));

                            etWebLeads.requestFocus();

                        } else {
                            insertData();
                        }
                    }
                    sendAnalytics("GA_CreateLead Skip Event");
                }
            });

            mbtnSaveFinal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mSelectedModel.length() == 0) {
                        NewLeadCreationFragment.mViewPager.setCurrentItem(0);
                        Utility.showToastMessage(mContext, mContext.getResources().getString(R.string.please_choose_model));

                    } else {
                        if (mSpinnerLeadSrc.getSelectedItemPosition() == 5 && etWebLeads.getText().toString().trim().length() == 0) {
                            NewLeadCreationFragment.mViewPager.setCurrentItem(1);
                            Utility.showToastMessage(mContext, mContext.getResources().getString(R.string.please_enter_lead_domain));
                            etWebLeads.requestFocus();
                        } else {
                            insertData();
                            sendAnalytics("GA_CreateLead Address Screen"); //insert data...
                            NewLeadCreationFragment.mViewPager.setCurrentItem(0);
                        }
                    }
                }
            });

            try {
                mEdtLeadContactName.requestFocus();
                mEdtLeadContactName.setFocusable(true);
                mEdtLeadContactName.setFocusableInTouchMode(true);
            } catch (Exception e) {
                Utility.showLog("Exception Carbay LMS", e.toString());
            }
        }
        return mView;

    }

    /**
     * Shows the privacy text in a full-screen dialog on a white background, and the close icon
     * dismisses it.
     */
    private void showDialog() {
        dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_text_content);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        final ImageView img_back = (ImageView) dialog.findViewById(R.id.close_dialog);
        final TextView text_content = (TextView) dialog.findViewById(R.id.text_content);

        final LinearLayout ll_linear_title = (LinearLayout) dialog.findViewById(R.id.linear_title);
        final LinearLayout ll_linear_content = (LinearLayout) dialog.findViewById(R.id.linear_content);

        text_content.setText(mContext.getResources().getString(R.string.privacy_content));

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Removes the page view that instantiateItem returned. The widget fields still point at it
     * until that position is inflated again.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Returns null, so the pager stores no adapter state. Pages are rebuilt from the instance
     * fields and the static name and number.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * Checks the contact details again, writes the lead and its first history row, then sets
     * reminders. It then opens LeadMoreInfofragment at once when offline, or posts to the server
     * when online. Any exception, a SQLiteException included, is printed and ends the call without
     * a message to the user.
     */
    private void insertData() {
        from_newLead = "new";

        try {

            // The premium-interest group must have a checked button. With none, the id is -1, the
            // lookup returns null, and the resulting exception ends the call in the final catch
            // before anything is written.
            int selectedInterestedInPremium = mRgInterestedInpremium.getCheckedRadioButtonId();
            RadioButton interestedPremium_button = (RadioButton) mRgInterestedInpremium.findViewById(selectedInterestedInPremium);
            mInterestedInPremium = (String) interestedPremium_button.getText();
            followupStatus = 0;

            // A follow-up option counts only with a confirmed schedule, tried in the order
            // callback, home visit, dealership visit. Otherwise followupStatus stays 0 and
            // mFollowup keeps whatever it held before.
            if (rdfollowcallback.isChecked() && mScheduledDateStr != null && mScheduledDateStr.length() > 0) {
                mFollowup = rdfollowcallback.getText().toString();
                followupStatus = Constants.CALLBACK;
            } else if (rdfollowhomevisit.isChecked() && mScheduledDateStr != null && mScheduledDateStr.length() > 0) {
                mFollowup = rdfollowhomevisit.getText().toString();
                followupStatus = Constants.HOME_VISIT;
            } else if (rdfollowDealervisit.isChecked() && mScheduledDateStr != null && mScheduledDateStr.length() > 0) {
                mFollowup = rdfollowDealervisit.getText().toString();
                followupStatus = Constants.DEALERSHIP_VISIT;

            }


            mCity = txtCity.getText().toString().trim();
            mAddress = addressEdit.getText().toString().trim();
            mPin = pinEdit.getText().toString().trim();


            // These repeat page 0's length rules, since page 1 can also be reached by swiping. The
            // name needs at least 3 trimmed characters, and the number between 10 and
            // phone_number_length characters.
            if (mEdtLeadContactName.getText().toString().trim().length() > 2) {

                if (mEdtLeadContactNumber.getText().toString().trim().length() > 9 && mEdtLeadContactNumber.getText().toString().trim().length() <= mContext.getResources().getInteger(R.integer.phone_number_length)) {

                    // The lead is written only after the duplicate-number check has run once (see
                    // the else branch below). When it has not, the check runs first: a duplicate
                    // shows the dialog and a later tap inserts, otherwise the insert follows.
                    if (mMobileNoChecked) {

                        // The model is checked again, and without one the user is sent back to
                        // page 0.
                        if (mSelectedModel != null && mSelectedModel.length() > 0) {
                            mLeadStatusInt = ApiUtility.LEADSTATUSINT;

                            // A lead is marked hot unless its source text is "WebLeads", compared
                            // ignoring case and surrounding spaces.
                            String str_IsHotLead = "false";
                            if (mSpinnerLeadSrc.getSelectedItem().toString().trim().equalsIgnoreCase("WebLeads")) {
                                str_IsHotLead = "false";
                            } else {
                                str_IsHotLead = "true";
                            }

                            // A missing preference, or any value other than "true", parses as
                            // false. That selects the branches that read dealer details from
                            // shared preferences.
                            boolean isEnableSpocView = Boolean.parseBoolean(Utility.getSharedPrefStringData(mContext, "isEnableSpocView"));
                            // Starts an asynchronous location fix labelled "New Lead Created". Its
                            // result arrives later in gotLocation, and any exception here is
                            // printed so the save continues.
                            try {
                                myLocation.getLocation(mContext, this, "New Lead Created");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Picks one of seven Add_Lead calls from three flags: whether a
                            // schedule was confirmed, isEnableSpocView and Utility.flavorStatus.
                            // Only the two calls for non-flavor builds without SPOC view attach
                            // the dealer id, name and number; the rest pass 0 and empty strings.
                            // Calls under a true flavorStatus use the LeadListModel constructor
                            // ending in "", 0, 0, "", and the others the one ending in "", "".
                            if (mScheduledDateStr != null && mScheduledDateStr.length() > 0) {

                                if (!isEnableSpocView) {
                                    String selectedDealerId = Utility.getSharedPrefStringData(mContext, "userId");
                                    String selectedDealerName = Utility.getSharedPrefStringData(mContext, "DealerName");
                                    String selectedDealerNumber = Utility.getSharedPrefStringData(mContext, "dealer_mobileNo");
                                    if (Utility.flavorStatus(mContext)) {
                                        insertedId = dbHandler.Add_Lead(new LeadListModel(mEdtLeadContactNumber
                                                .getText().toString().trim(), mEdtLeadContactName.getText().toString().trim(),
                                                mSelectedModel, mSelectedModelLinkRewrite,
                                                mVariantName_CrossBrand,
                                                mLeadStatusInt, mInterestedInPremium, "10", followupStatus, mPin, mCity,
                                                mAddress, Utility.getDateTime(), mScheduledDateStr, 0, "", "true", 0,
                                                updateStatus, 0, Utility.getDateTime(), "", "", str_IsHotLead, "", 0, 0, Utility.getSharedPrefStringData(mContext, "brandName"), Utility.getSharedPrefStringData(mContext, "brandLinkRewrite"),
                                                0, "", "", mSpinnerLeadSrc.getSelectedItem().toString().trim(), etWebLeads.getText().toString().trim(),
                                                "", 0, 0, ""));
                                    } else {
                                        // Integer.parseInt on the "userId" preference throws for a
                                        // missing or non-numeric id. That ends the call in the
                                        // final catch with no lead written.
                                        insertedId = dbHandler.Add_Lead(new LeadListModel(mEdtLeadContactNumber
                                                .getText().toString().trim(), mEdtLeadContactName.getText().toString().trim(),
                                                mSelectedModel, mSelectedModelLinkRewrite,
                                                mVariantName_CrossBrand,
                                                mLeadStatusInt, mInterestedInPremium, "10", followupStatus, mPin, mCity,
                                                mAddress, Utility.getDateTime(), mScheduledDateStr, 0, "", "true", 0,
                                                updateStatus, 0, Utility.getDateTime(), "", "", str_IsHotLead, "", 0, 0, Utility.getSharedPrefStringData(mContext, "brandName"), Utility.getSharedPrefStringData(mContext, "brandLinkRewrite"),
                                                Integer.parseInt(selectedDealerId), selectedDealerName, selectedDealerNumber, mSpinnerLeadSrc.getSelectedItem().toString().trim(), etWebLeads.getText().toString().trim(),
                                                "", ""));
                                    }
                                } else {
                                    insertedId = dbHandler.Add_Lead(new LeadListModel(mEdtLeadContactNumber
                                            .getText().toString().trim(), mEdtLeadContactName.getText().toString().trim(),
                                            mSelectedModel, mSelectedModelLinkRewrite,
                                            mVariantName_CrossBrand,
                                            mLeadStatusInt, mInterestedInPremium, "10", followupStatus, mPin, mCity,
                                            mAddress, Utility.getDateTime(), mScheduledDateStr, 0, "", "true", 0,
                                            updateStatus, 0, Utility.getDateTime(), "", "", str_IsHotLead, "", 0, 0, Utility.getSharedPrefStringData(mContext, "brandName"), Utility.getSharedPrefStringData(mContext, "brandLinkRewrite"),
                                            0, "", "", mSpinnerLeadSrc.getSelectedItem().toString().trim(), etWebLeads.getText().toString().trim(),
                                            "", ""));
                                }
                            } else if (!isEnableSpocView) {
                                String selectedDealerId = Utility.getSharedPrefStringData(mContext, "userId");
                                String selectedDealerName = Utility.getSharedPrefStringData(mContext, "DealerName");
                                String selectedDealerNumber = Utility.getSharedPrefStringData(mContext, "dealer_mobileNo");
                                if (Utility.flavorStatus(mContext)) {
                                    // Without a schedule, the calls under a true flavorStatus pass
                                    // mScheduledDateStr as it is, while the other two pass the
                                    // current date-time as the schedule date.
                                    insertedId = dbHandler.Add_Lead(new LeadListModel(mEdtLeadContactNumber
                                            .getText().toString().trim(), mEdtLeadContactName.getText().toString().trim(),
                                            mSelectedModel, mSelectedModelLinkRewrite,
                                            mVariantName_CrossBrand,
                                            mLeadStatusInt, mInterestedInPremium, "10", followupStatus, mPin, mCity,
                                            mAddress, Utility.getDateTime(), mScheduledDateStr, 0, "", "true", 0,
                                            updateStatus, 0, Utility.getDateTime(), "", "", str_IsHotLead, "", 0, 0, Utility.getSharedPrefStringData(mContext, "brandName"), Utility.getSharedPrefStringData(mContext, "brandLinkRewrite"),
                                            0, "", "", mSpinnerLeadSrc.getSelectedItem().toString().trim(), etWebLeads.getText().toString().trim(),
                                            "", 0, 0, ""));
                                } else {
                                    insertedId = dbHandler.Add_Lead(new LeadListModel(mEdtLeadContactNumber
                                            .getText().toString().trim(), mEdtLeadContactName.getText().toString().trim(),
                                            mSelectedModel, mSelectedModelLinkRewrite,
                                            mVariantName_CrossBrand,
                                            mLeadStatusInt, mInterestedInPremium, "10", followupStatus, mPin, mCity,
                                            mAddress, Utility.getDateTime(), Utility.getDateTime(), 0, "", "true", 0,
                                            updateStatus, 0, Utility.getDateTime(), "", "", str_IsHotLead, "", 0, 0, Utility.getSharedPrefStringData(mContext, "brandName"), Utility.getSharedPrefStringData(mContext, "brandLinkRewrite"),
                                            Integer.parseInt(selectedDealerId), selectedDealerName, selectedDealerNumber, mSpinnerLeadSrc.getSelectedItem().toString().trim(), etWebLeads.getText().toString().trim(),
                                            "", ""));
                                }
                            } else if (Utility.flavorStatus(mContext)) {
                                insertedId = dbHandler.Add_Lead(new LeadListModel(mEdtLeadContactNumber
                                        .getText().toString().trim(), mEdtLeadContactName.getText().toString().trim(),
                                        mSelectedModel, mSelectedModelLinkRewrite,
                                        mVariantName_CrossBrand,
                                        mLeadStatusInt, mInterestedInPremium, "10", followupStatus, mPin, mCity,
                                        mAddress, Utility.getDateTime(), mScheduledDateStr, 0, "", "true", 0,
                                        updateStatus, 0, Utility.getDateTime(), "", "", str_IsHotLead, "", 0, 0, Utility.getSharedPrefStringData(mContext, "brandName"), Utility.getSharedPrefStringData(mContext, "brandLinkRewrite"),
                                        0, "", "", mSpinnerLeadSrc.getSelectedItem().toString().trim(), etWebLeads.getText().toString().trim(),
                                        "", 0, 0, ""));
                            } else {
                                insertedId = dbHandler.Add_Lead(new LeadListModel(mEdtLeadContactNumber
                                        .getText().toString().trim(), mEdtLeadContactName.getText().toString().trim(),
                                        mSelectedModel, mSelectedModelLinkRewrite,
                                        mVariantName_CrossBrand,
                                        mLeadStatusInt, mInterestedInPremium, "10", followupStatus, mPin, mCity,
                                        mAddress, Utility.getDateTime(), Utility.getDateTime(), 0, "", "true", 0,
                                        updateStatus, 0, Utility.getDateTime(), "", "", str_IsHotLead, "", 0, 0, Utility.getSharedPrefStringData(mContext, "brandName"), Utility.getSharedPrefStringData(mContext, "brandLinkRewrite"),
                                        0, "", "", mSpinnerLeadSrc.getSelectedItem().toString().trim(), etWebLeads.getText().toString().trim(),
                                        "", ""));
                            }
                            // getLeadDataInJsonFormat sends every lead that
                            // Get_Leads_created_by_Dealer returns, not only the one just written.
                            // The reply comes back through onComplete.
                            if (Utility.isNetworkAvailable(mContext)) {
                                insertLeadsIntoLMS();
                            }
                        } else {
                            Utility.showToastMessage(mContext, mContext.getResources().getString(R.string.please_choose_model));
                            NewLeadCreationFragment.mViewPager.setCurrentItem(0);
                        }

                    } else {
                        // checkMobileNoAndModel returns -1 when no row matches, and otherwise the
                        // matching row id, which the dialog opens. Every path sets
                        // mMobileNoChecked. A duplicate waits for the next tap, and otherwise the
                        // insert runs at once.
                        if (dbHandler.checkMobileNoAndModel(mEdtLeadContactNumber.getText().toString().trim(), mSelectedModel) != -1) {
                            mobileNoAndModelValidation(dbHandler.checkMobileNoAndModel(mEdtLeadContactNumber.getText().toString().trim(), mSelectedModel));
                            mMobileNoChecked = true;
                        } else if (dbHandler.checkMobileNo(mEdtLeadContactNumber.getText().toString().trim())) {
                            // Here both the toast and the confirmation dialog appear. A yes does
                            // not write the lead; it is written on the next save tap, now that the
                            // flag is set.
                            Utility.showToastMessage(mContext, mContext.getResources().getString(R.string.mobile_number_already_exist));
                            mobileNoValidation(R.string.Aleadwiththismobilenumberalreadyexistsdoyouwanttocontinue);
                            mMobileNoChecked = true;
                        } else {
                            mMobileNoChecked = true;
                            // The second call finds the flag set and takes the write path,
                            // including the post-insert steps. The return keeps this outer call
                            // from running those steps a second time for the same insertedId.
                            insertData();
                            return;
                        }

                    }


                } else {
                    // A number outside the allowed length sends the user back to page 0 with the
                    // contact-number message.
                    Utility.showToastMessage(mContext, mContext.getResources().getString(R.string.please_enter_contact_number));
                    NewLeadCreationFragment.mViewPager.setCurrentItem(0);
                }
            } else {
                Utility.showToastMessage(mContext, mContext.getResources().getString(R.string.please_enter_contact_name));
                NewLeadCreationFragment.mViewPager.setCurrentItem(0);
            }

            // Runs only after Add_Lead returned a positive row id. The lead domain typed for this
            // lead joins the saved domain list if it is new.
            if (insertedId > 0) {
                if (!al_LeadDomain.contains(etWebLeads.getText().toString().trim())) {
                    al_LeadDomain.add(etWebLeads.getText().toString().trim());
                    set_LeadDomain.addAll(al_LeadDomain);
                    Utility.setSharedPrefStringSetData(mContext, "leaddomain", set_LeadDomain);
                }

                // The first history row records the creation with the lead's status, follow-up
                // sub-status, update flag and creator name. Its request id is the dealer id
                // followed by the text from Utility.getDateTimeForRequestId().
                LeadHistoryModel updateHistoryModel = new LeadHistoryModel();
                updateHistoryModel.setH_leadId(insertedId);
                updateHistoryModel.setH_leadStatus(mLeadStatusInt);
                updateHistoryModel.setH_leadSubStatus(followupStatus);
                updateHistoryModel.setH_leadComment("New Lead created!");
                updateHistoryModel.setH_isUpdated(updateStatus);
                updateHistoryModel.setH_leadStatusUpdatedDate(Utility.getDateTime());
                updateHistoryModel.setH_updatedBy(Utility.getSharedPrefStringData(mContext, "DealerName"));
                String dealerId = Utility.getSharedPrefStringData(mContext, "userId");
                updateHistoryModel.setRequestId(dealerId + Utility.getDateTimeForRequestId());


                // Add_history returns -1 on failure. In that case the static copies are kept and
                // no reminder or screen change happens.
                if (dbHandler.Add_history(updateHistoryModel) != -1) {
                    str_UserName = "";
                    str_UserMob = "";

                    if (mScheduledDateStr != null && mScheduledDateStr.length() > 0) {

                        try {
                            // A local Calendar is parsed from the scheduled string. A parse
                            // failure is printed and skips the reminder, but not the steps after
                            // it.
                            Calendar calendarTime = Calendar.getInstance();
                            calendarTime.setTime(Constants.REQUIRED_DATETIME_FORMAT.parse(mScheduledDateStr));
                            String reminderText = "";
                            if (rdfollowcallback.isChecked()) {
                                reminderText = mContext.getString(R.string.scheduled_callback_to) + mEdtLeadContactName.getText().toString().trim();
                                // Each follow-up type passes the new row id, the scheduled time, a
                                // reminder text of its label plus the contact name, and its own
                                // number: 15 for callback, 104 for home visit, 105 for dealership
                                // visit.
                                Utility.passHourlyAndScheduleCallBackDataToDatabase((FragmentActivity) mContext, insertedId, calendarTime, reminderText, 15);

                            } else if (rdfollowhomevisit.isChecked()) {
                                reminderText = mContext.getString(R.string.scheduled_homevisit_to) + mEdtLeadContactName.getText().toString().trim();
                                Utility.passHourlyAndScheduleCallBackDataToDatabase((FragmentActivity) mContext, insertedId, calendarTime, reminderText, 104);

                            } else if (rdfollowDealervisit.isChecked()) {
                                reminderText = mContext.getString(R.string.scheduled_dealership_visit_to) + mEdtLeadContactName.getText().toString().trim();
                                Utility.passHourlyAndScheduleCallBackDataToDatabase((FragmentActivity) mContext, insertedId, calendarTime, reminderText, 105);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Offline, no server request was sent, so LeadMoreInfofragment opens at once
                    // with lmsKey 0. Online, updateLmsKeyForInsertedRecords opens it after the
                    // reply, with the server's key.
                    if (!Utility.isNetworkAvailable(mContext)) {
                        Fragment leadMoreInfofragment = new LeadMoreInfofragment();

                        Bundle bundle = new Bundle();
                        bundle.putInt("leadInsertedId", insertedId);
                        bundle.putInt("lmsKey", 0);
                        bundle.putString("customer_number", mEdtLeadContactNumber
                                .getText().toString().trim());
                        leadMoreInfofragment.setArguments(bundle);
                        // Replaces the homeFragment container and adds the step to the back stack
                        // under "ParentLeadDetailsFragment", so back returns to the form.
                        FragmentTransaction transaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
                        transaction.replace(R.id.homeFragment, leadMoreInfofragment, LeadMoreInfofragment.TAG);
                        transaction.addToBackStack("ParentLeadDetailsFragment");
                        transaction.commit();
                        str_UserName = "";
                        str_UserMob = "";
                    }


                }

            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void popUpBackStack() {
        if (((FragmentActivity) mContext).getSupportFragmentManager().getBackStackEntryCount() <= 3) {
            ((FragmentActivity) mContext).getSupportFragmentManager().popBackStack("NewLeadCreationFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            ((FragmentActivity) mContext).getSupportFragmentManager().popBackStack("ParentLeadDetailsFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Method to get all models list
     *
     * @param strBrandName
     * @param strMBrandLinkRewrite
     */
    private void getModels(String strBrandName, String strMBrandLinkRewrite) {

        // Only a count of -1 triggers the server request. Any other count, including 0, builds the
        // grid from the table, so a brand with zero stored models shows an empty grid.
        ModelDataSource modelDataSource = new ModelDataSource(mContext);
        int modelDataCount = modelDataSource.getModelDataCountByBrand(strBrandName);
        if (modelDataCount != -1) {
            ArrayList<CarModelDBModel> modelsListFromDB = modelDataSource.selectAllModelsByBrand(strBrandName);
            // Each stored row is copied into a new CarModel, and the list replaces mCarModel
            // entirely, so any earlier search filter is dropped.
            mCarModel = new CarModel();
            List<CarModel> carModelList = new ArrayList<>();
            for (int index = 0; index < modelsListFromDB.size(); index++) {
                CarModelDBModel carModelDBModel = modelsListFromDB.get(index);
                CarModel carModel = new CarModel();
                carModel.setModelName(carModelDBModel.getModelName());
                carModel.setDisplayCarModelName(carModelDBModel.getDisplayModelName());
                carModel.setMinExShowRoomPrice(carModelDBModel.getMinExShowRoomPrice());
                carModel.setMaxExShowRoomPrice(carModelDBModel.getMaxExShowRoomPrice());
                carModel.setImageUrl(carModelDBModel.getImage());
                carModel.setModel_link_rewrite(carModelDBModel.getModel_link_rewrite());
                carModel.setBrand_link_rewrite(carModelDBModel.getBrand_link_rewrite());
                carModel.setRating(carModelDBModel.getRating());
                carModel.setIsOnorOffRoadPrice(carModelDBModel.getIsOnRoadPrice());
                carModelList.add(carModel);
            }
            mCarModel.setModelList(carModelList);
            setDataToList();
        } else {
            // strMBrandLinkRewrite reaches only the server request, and every call here passes an
            // empty string.
            getModelsFromAPI(strBrandName, strMBrandLinkRewrite);
        }


    }

    /**
     * Method to fetch carModels details from the server for corresponding brand
     *
     * @param strSelectedBrandName
     * @param strMBrandLinkRewrite
     */
    private void getModelsFromAPI(String strSelectedBrandName, String strMBrandLinkRewrite) {

        // Runs the request with a wait message. CarModelParser turns the reply into a CarModel
        // that reaches onComplete, which saves it and redraws. With a null context nothing is
        // sent.
        CarModelParser parser = new CarModelParser();
        if (mContext != null) {
            Utility.execute(new ServerIntractorAsync(mContext,
                    mContext.getResources().getString(R.string.please_wait), true,
                    "https://www.carportal.example//getIPhoneFeedsDispatchAction.do", ApiUtility
                    .getAPIParamsForCarModelsList(strSelectedBrandName, strMBrandLinkRewrite),
                    ApiUtility.REQUEST_TYPE_2,
                    this,
                    parser));
        }

    }

    /**
     * Dispatches on the result's type. A CarModel is used only when its status is true, while a
     * CarModelVariant or InsertLeadsListModel is used whatever its status. A null result matches
     * none of the checks and is ignored.
     */
    @Override
    public void onComplete(Model result) {
        if (isViewMore)
            isViewMore = false;
        if (result != null) {
            if (result.isStatus()) {
                if (result instanceof CarModel) {
                    mCarModel = (CarModel) result;
                    saveModelDataInLocalDB(mCarModel);
                }
            }
        }
        if (result instanceof CarModelVariant) {
            mCarVarient = (CarModelVariant) result;
            setListData_crossBrand();
        }
        if (result instanceof InsertLeadsListModel) {
            mInsertLeadsListModel = (InsertLeadsListModel) result;
            updateLmsKeyForInsertedRecords(mInsertLeadsListModel);
        }


    }

    /**
     * Method to insert models details in local database
     *
     * @param carModel
     */
    private void saveModelDataInLocalDB(final CarModel carModel) {
        // An empty or missing list is not saved, so the table and the grid stay as they were.
        if (carModel.getModelList() != null && carModel.getModelList().size() > 0) {
            final ModelDataSource modelDataSource = new ModelDataSource(mContext);
            final String selectedBrand = brandName;

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    mCustomProgressDialog.showProgress();
                    // The brand is the spinner's brandName, read when saving starts. The delete,
                    // the insert and the reload all use it, so it names the brand that was
                    // requested.
                    modelDataSource.deleteModelsByBrand(selectedBrand);
                }

                @Override
                protected Void doInBackground(Void... params) {
                    // Runs off the UI thread. Each model becomes one row stamped with the current
                    // date, isOwn 0 and the brand captured above.
                    for (int index = 0; index < carModel.getModelList().size(); index++) {
                        CarModelDBModel carModelDBModel = new CarModelDBModel();
                        carModelDBModel.setModelName(carModel.getModelList().get(index).getModelName());
                        carModelDBModel.setDisplayModelName(carModel.getModelList().get(index).getDisplayCarModelName());
                        carModelDBModel.setMinExShowRoomPrice(carModel.getModelList().get(index).getMinExShowRoomPrice());
                        carModelDBModel.setMaxExShowRoomPrice(carModel.getModelList().get(index).getMaxExShowRoomPrice());
                        carModelDBModel.setRating(carModel.getModelList().get(index).getRating());
                        carModelDBModel.setImage(carModel.getModelList().get(index).getImageUrl());
                        carModelDBModel.setBrand_link_rewrite(carModel.getModelList().get(index).getBrand_link_rewrite());
                        carModelDBModel.setModel_link_rewrite(carModel.getModelList().get(index).getModel_link_rewrite());
                        carModelDBModel.setIsOwn(0);
                        carModelDBModel.setLastUpdate(Utility.getCurrentDate());
                        carModelDBModel.setBrandName(selectedBrand);
                        modelDataSource.insertData(carModelDBModel);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    mCustomProgressDialog.dismissProgress();
                    // After the progress dialog closes, getModels reads the freshly stored rows
                    // and draws them.
                    getModels(selectedBrand, "");

                }
            }.execute();
        }
    }

    /**
     * Every entry with status "true" gets its lmsKey stored against its request id with update
     * flag "n". The entry for the lead just created also opens LeadMoreInfofragment, carrying
     * this adapter's insertedId.
     */
    private void updateLmsKeyForInsertedRecords(InsertLeadsListModel mInsertLeadsListModel) {
        // Returns the pager to page 0 before handling the reply, so the form is back at its start
        // when the next screen opens.
        NewLeadCreationFragment.mViewPager.setCurrentItem(0);
        if (mInsertLeadsListModel != null) {
            List<InsertLeadsListModel> list = mInsertLeadsListModel.getResponseForInsertingLeadsArrayList();
            for (InsertLeadsListModel model : list) {
                String key = model.getRequestId();
                // Entries whose status is not "true" (ignoring case) are skipped and leave their
                // row unchanged.
                if (model.getStatus().equalsIgnoreCase("true")) {
                    int lmsKey = model.getLmsKey();
                    // Stores the server key on the row with this request id and sets its update
                    // flag to "n". The result is only logged.
                    boolean isLmsKeyUpdated = dbHandler.updateLMsKeyForSuccessfulInsertion(key, lmsKey, "n");
                    Utility.showLog("NEW_LEAD", "Lead updated with lmsKey : " + lmsKey + " and operation successful : " + isLmsKeyUpdated);

                    Utility.showLog("****inserted requestId ****", "KEY: " + key);
                    // Request ids are unique only to the second, so the lead just created is
                    // known by the key now stored on its own row.
                    if (dbHandler.getLmsKeyForRequestId(insertedId) != lmsKey) {
                        continue;
                    }

                    // Only the entry whose key matches the new lead's row reaches here. The next
                    // screen gets the local row id, the server key and the number typed on page 0.
                    Fragment leadMoreInfofragment = new LeadMoreInfofragment();

                    Bundle bundle = new Bundle();
                    bundle.putInt("leadInsertedId", insertedId);
                    bundle.putInt("lmsKey", lmsKey);
                    bundle.putString("customer_number", mEdtLeadContactNumber
                            .getText().toString().trim());


                    leadMoreInfofragment.setArguments(bundle);
                    FragmentTransaction transaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
                    transaction.replace(R.id.homeFragment, leadMoreInfofragment, LeadMoreInfofragment.TAG);
                    transaction.addToBackStack("ParentLeadDetailsFragment");
                    transaction.commit();

                    // The static copies are cleared only for the matched entry, after its screen
                    // was opened.
                    str_UserName = "";
                    str_UserMob = "";

                }
            }
        }
    }


    /**
     * Rebuilds the grid with one inflated row per model in mCarModel and records that list as
     * mAllCarModels for later searches. Each row's view id is its index, which the click handler
     * uses to index the row arrays and to call getSelectedModel.
     */
    private void setDataToList() {
        mLlyCarModels.removeAllViews();
        mLlyCarModels.setVisibility(View.VISIBLE);

        final int size = mCarModel.getModelList().size();
        mAllCarModels = mCarModel.getModelList();
        final FrameLayout[] frameLayout_modelItem = new FrameLayout[size];
        final TextView[] txt_model_name = new TextView[size];
        final ImageView[] imgModelSelected = new ImageView[size];
        if (mCarModel != null && mCarModel.getModelList() != null && size > 0) {
            final ArrayList<CarModel> carModelsList = (ArrayList<CarModel>) mCarModel.getModelList();
            mCarModel.setModelList(carModelsList);

            for (int i = 0; i < size; i++) {
                RelativeLayout layout = (RelativeLayout) mLayoutInflater.inflate(R.layout.row_models_list_item, null);

                ImageView imgModelImage = (ImageView) layout.findViewById(R.id.img_modelImage);
                final ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.loading);
                txt_model_name[i] = (TextView) layout.findViewById(R.id.txt_model_name);
                txt_model_name[i].setText(mCarModel.getModelList().get(i).getModelName());
                frameLayout_modelItem[i] = (FrameLayout) layout.findViewById(R.id.frmly_model);
                imgModelSelected[i] = (ImageView) layout.findViewById(R.id.img_modelSelected);
                progressBar.setVisibility(View.VISIBLE);

                // The loading spinner is hidden when the loader reports back, whether or not the
                // image loaded.
                Utility.loadImage(mContext, mCarModel.getModelList().get(i).getImageUrl(), imgModelImage, new ImageLoaderListener() {
                    @Override
                    public void onImageLoad(boolean isImageLoaded) {
                        progressBar.setVisibility(View.GONE);
                    }
                });

                layout.setId(i);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        getSelectedModel(v.getId());
                        for (int index = 0; index < size; index++) {
                            if (index == v.getId()) {
                                txt_model_name[v.getId()].setTextColor(Color.RED);
                                txt_model_name[v.getId()].setTypeface(null, Typeface.BOLD);
                                frameLayout_modelItem[index].setBackgroundDrawable(Utility.getResourceDrawable(mContext, R.drawable.model_image_rounded_bg_select));
                                imgModelSelected[v.getId()].setVisibility(View.VISIBLE);

                                mLlyCarModels.setVisibility(View.VISIBLE);
                                mSelectedModel = txt_model_name[index].getText().toString();
                                // Keeps the link-rewrite name of the tapped model in
                                // mModelLinkRewrite, alongside the one getSelectedModel stored.
                                mModelLinkRewrite = carModelsList.get(index).getModel_link_rewrite();

                                sendAnalytics("GA_CreateLead Select CarModel");
                            } else {
                                txt_model_name[index].setTextColor(Color.WHITE);
                                txt_model_name[index].setTypeface(null, Typeface.NORMAL);
                                frameLayout_modelItem[index].setBackgroundDrawable(Utility.getResourceDrawable(mContext, R.drawable.model_image_rounded_bg));
                                imgModelSelected[index].setVisibility(View.GONE);
                            }
                        }
                    }

                    private void fetchVariants_model_crossBrand(String strModelName, String strModelRewrite) {
                        VariantDataSource variantDataSource = new VariantDataSource(mContext);
                        int variantDBCount = variantDataSource.getVariantDataCountByModelBrand(strModelName, strModelRewrite);
                        if (variantDBCount != -1) {
                            ArrayList<CarVariantDBModel> carVariantsDBList = variantDataSource.selectAllVariantsByModelBrand(strModelName
                                    , strModelRewrite);
                            mCarVarient = new CarModelVariant();
                            List<CarModelVariant> variantList = new ArrayList<>();
                            for (int index = 0; index < carVariantsDBList.size(); index++) {
                                CarVariantDBModel carVariantDBModel = carVariantsDBList.get(index);
                                CarModelVariant carModelVariant = new CarModelVariant();

                                carModelVariant.setCarVariantId(carVariantDBModel.getVariantId());
                                carModelVariant.setVariantsName(carVariantDBModel.getVariantName());
                                carModelVariant.setVariantsFuelType(carVariantDBModel.getVariantFuelType());
                                carModelVariant.setExShowroomPrice(carVariantDBModel.getmExshowRoomPrice());
                                carModelVariant.setVariantOnroadPrice(carVariantDBModel.getOnRoadPrice());
                                carModelVariant.setVariantDiscount(carVariantDBModel.getDiscountOffer());
                                carModelVariant.setBrand_link_rewrite(carVariantDBModel.getBrand_link_rewrite());
                                carModelVariant.setModel_link_rewrite(carVariantDBModel.getModel_link_rewrite());
                                carModelVariant.setVariant_link_rewrite(carVariantDBModel.getVariant_link_rewrite());
                                variantList.add(carModelVariant);
                            }
                            mCarVarient.setVariantList(variantList);
                            setListData_crossBrand();


                        } else {
                            getVariantsFromAPI(strModelName, mModelLinkRewrite);
                        }

                    }
                });
                mLlyCarModels.addView(layout);
            }
        }
    }

    /**
     * Turns each variant into a label: its name, the first letter of its fuel type in brackets,
     * then the on-road price rounded by Utility.roundupNumber and shown with two decimals. For
     * example, fuel type "Petrol" gives "(P)". The adapter is cleared and refilled only when
     * labels exist, and with no variants a toast asks the user to connect.
     */
    private void setListData_crossBrand() {
        varientsArrayList = new ArrayList<String>();
        if (mCarVarient.getVariantList() != null && mCarVarient.getVariantList().size() > 0) {

            for (int index = 0; index < mCarVarient
                    .getVariantList().size(); index++) {

                varientsArrayList.add(mCarVarient.getVariantList().get(index)
                        .getVariantsName()
                        + " ("
                        + mCarVarient.getVariantList().get(index)
                        .getVariantsFuelType().substring(0, 1)
                        + ") - " + "Rs. "
                        + Utility.converDecimaluptoTwoDigit(Utility.roundupNumber(mCarVarient.getVariantList()
                        .get(index).getVariantOnroadPrice())));


            }
            if (mContext != null && varientsArrayList.size() > 0) {

                varientListAdapter.clear();
                varientListAdapter.addAll(varientsArrayList);
                varientListAdapter.notifyDataSetChanged();

            }

        } else {
            Utility.showToastMessage(mContext, mContext.getResources().getString(R.string.no_variants_found_connect_internet));
        }

    }


    private void getVariantsFromAPI(String strModelName, String strMModelLinkRewrite) {
        VariantParser parser = new VariantParser();
        if (mContext != null) {
            Utility.execute(new ServerIntractorAsync(mContext,
                    mContext.getResources().getString(R.string.please_wait), false,
                    "https://www.carportal.example/getIPhoneFeedsDispatchAction.do", ApiUtility
                    .getAPIParamsForCarVariantsList(Utility.getSharedPrefStringData(mContext, "brandName"), Utility.getSharedPrefStringData(mContext, "brandLinkRewrite"),
                            strModelName, strMModelLinkRewrite,
                            Utility.getSharedPrefStringData(mContext, "city"), Utility.getSharedPrefStringData(mContext, "CardekhoDealerId")),
                    ApiUtility.REQUEST_TYPE_2,
                    this,
                    parser));
        }

    }

    /**
     * The id indexes mCarModel's current list, which after a search is the filtered list. The
     * model name is also written to shared preferences under "modelName". With an empty list
     * nothing changes.
     */
    private void getSelectedModel(int id) {
        if (mCarModel.getModelList() != null && mCarModel.getModelList().size() > 0) {
            mSelectedModel = mCarModel.getModelList().get(id).getModelName();
            mSelectedModelLinkRewrite = mCarModel.getModelList().get(id).getModel_link_rewrite();
            Utility.setSharedPrefStringData(mContext, "modelName", mSelectedModel);
        }
    }


    /**
     * Builds a full-width date and time dialog titled with the label, animated from the bottom,
     * whose proceed button confirms mScheduledDateStr. The dialog does not block, so the value
     * returned is whatever mScheduledDateStr held before this dialog; the callers here ignore it.
     */
    final String getDialog_ScheduleDate(final String str_Label) {

        final Dialog dialog_homevisit = new Dialog(mContext);
        dialog_homevisit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_homevisit.setContentView(R.layout.dialog_custom_datetimepicker);
        // To Remove Dialog Border
        dialog_homevisit.getWindow().setBackgroundDrawable(new ColorDrawable(0));  //For Custom Dialogs..
        // Animation Slide Bottom to Top
        dialog_homevisit.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog_homevisit.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        final ImageView img_back = (ImageView) dialog_homevisit.findViewById(R.id.img_back);
        final Button bt_proceed = (Button) dialog_homevisit.findViewById(R.id.bt_proceed);
        final Button bt_Cancel = (Button) dialog_homevisit.findViewById(R.id.btn_Cancel);
        final TextView tv_title = (TextView) dialog_homevisit.findViewById(R.id.tv_DateDialog_Header);


        tv_title.setText(str_Label.trim());
        // The proceed button's text follows the label. A label matching none of the three schedule
        // strings gets the generic proceed text.
        if (str_Label.equalsIgnoreCase(mContext.getString(R.string.ScheduleCallback))) {
            bt_proceed.setText(Utility.getResourcesString(mContext, R.string.set_callback));

        } else if (str_Label.equalsIgnoreCase(mContext.getString(R.string.ScheduleHomeVisit))) {
            bt_proceed.setText(Utility.getResourcesString(mContext, R.string.SetHomeVisit));
        } else if (str_Label.equalsIgnoreCase(mContext.getString(R.string.Schedule_dealership_visit))) {
            bt_proceed.setText(Utility.getResourcesString(mContext, R.string.SetDealershipVisit));

        } else {
            bt_proceed.setText(Utility.getResourcesString(mContext, R.string.proceed));

        }

        datePicker = (NumberPicker) dialog_homevisit.findViewById(R.id.datePicker);
        timePicker = (NumberPicker) dialog_homevisit.findViewById(R.id.timePicker);

        // The 10:00 AM slot range is chosen only when the label equals this literal text, ignoring
        // case. Any other label gets the 8:00 AM range.
        if (str_Label.equalsIgnoreCase("Schedule Dealership Visit")) {
            getDateAndTimeFromPickerDealershipVisit("Next");

        } else {
            getDateAndTimeFromPicker("Next");

        }
        dialog_homevisit.show();

        // Cancel clears the shown schedule and unchecks all three follow-up options. Unchecking
        // re-enters their listeners with isChecked false, which does nothing.
        bt_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_homevisit.dismiss();
                mTxtDateDisplay.setText("");
                rdfollowcallback.setChecked(false);
                rdfollowhomevisit.setChecked(false);
                rdfollowDealervisit.setChecked(false);
            }
        });

        // The back icon only closes the dialog, leaving the option checked and mScheduledDateStr
        // as it was.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_homevisit.dismiss();

            }
        });
        bt_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The chosen date and time strings are joined with a space, then parsed and
                    // formatted again with REQUIRED_DATETIME_FORMAT. A pair that does not parse
                    // leaves mScheduledDateStr unchanged, and the dialog closes either way.
                    String dateTime = mSelectedDate + " " + mSelectedTime;
                    Date date = Constants.REQUIRED_DATETIME_FORMAT.parse(dateTime);
                    mScheduledDateStr = Constants.REQUIRED_DATETIME_FORMAT.format(date);
                    Utility.showLog("SelectedDate ", mScheduledDateStr);
                    if (str_Label.equalsIgnoreCase(mContext.getString(R.string.ScheduleCallback))) {
                        mTxtDateDisplay.setText(Utility.getResourcesString(mContext, R.string.callback_schedule_on) + " " + Utility.getScheduledDateInAmPmFormat(mScheduledDateStr));
                    } else if (str_Label.equalsIgnoreCase(mContext.getString(R.string.ScheduleHomeVisit))) {
                        mTxtDateDisplay.setText(Utility.getResourcesString(mContext, R.string.home_visit_schedule_on) + " " + Utility.getScheduledDateInAmPmFormat(mScheduledDateStr));
                    } else if (str_Label.equalsIgnoreCase(mContext.getString(R.string.Schedule_dealership_visit))) {
                        mTxtDateDisplay.setText(Utility.getResourcesString(mContext, R.string.dealership_visit_schedule_on) + " " + Utility.getScheduledDateInAmPmFormat(mScheduledDateStr));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                dialog_homevisit.dismiss();

            }
        });
        return mScheduledDateStr;

    }

    /**
     * Fills the pickers with 61 days and quarter-hour slots from 8:00 AM: index 0 is 8:00 AM,
     * index 8 is 10:00 AM and index 48 is 8:00 PM. The labels are built in a background task and
     * applied in onPostExecute on the UI thread. Choosing a date rebuilds the slots through
     * changeTime.
     */
    private void getDateAndTimeFromPicker(final String showingCurrentOrNext) {
        times = new String[48 + 1];
        mRequiredTimes = new String[48 + 1];
        // Current hour on the 24-hour clock, fixed when the dialog opens. It drives both the
        // after-8 PM date shift and today's shorter slot list.
        final int curr_Hour = Integer.parseInt(Utility.getTodayDate("HH"));
        final Calendar calendar = Calendar.getInstance();
        // Calendar.HOUR is the 12-hour field, so 8 with AM is 8:00 AM. The date handler below
        // reuses this calendar across changes, and changeTime advances it.
        calendar.set(Calendar.HOUR, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.AM_PM, Calendar.AM);

        datePicker.setFocusable(true);
        datePicker.setFocusableInTouchMode(true);
        datePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The wheel index maps to the stored date in mRequiredDates, which is compared
                // with today formatted as yyyy-MM-dd to decide whether today's shorter list
                // applies.
                mSelectedDate = mRequiredDates[newVal];
                if (mSelectedDate.equalsIgnoreCase(Utility.getTodayDate("yyyy-MM-dd"))) {
                    if (curr_Hour < 20 && curr_Hour >= 8) {
                        // Today's slots run from the next full hour to 8:00 PM. For hour 14 the
                        // size is (20 - 14) × 4 - 3 = 21, which gives 3:00 PM, 3:15 PM and so on
                        // up to 3:00 PM + 20 × 15 min = 8:00 PM. For hour 9 it is 41 slots from
                        // 10:00 AM. Outside hours 8..19 the arrays keep their current length and
                        // only the minute and AM/PM are reset below.
                        times = new String[(20 - curr_Hour) * 4 - 3];
                        mRequiredTimes = new String[(20 - curr_Hour) * 4 - 3];
                        if (curr_Hour < 12) {
                            calendar.set(Calendar.HOUR, curr_Hour + 1);

                        } else {
                            calendar.set(Calendar.HOUR, (curr_Hour + 1) - 12);

                        }
                    }
                    calendar.set(Calendar.MINUTE, 0);
                    if (curr_Hour < 12) {
                        calendar.set(Calendar.AM_PM, Calendar.AM);
                    } else {
                        calendar.set(Calendar.AM_PM, Calendar.PM);
                    }
                    // The time wheel goes back to its first slot before its labels are replaced.
                    timePicker.setValue(0);
                } else {
                    // Any day other than today gets the full 49 slots from 8:00 AM.
                    times = new String[48 + 1];
                    mRequiredTimes = new String[48 + 1];
                    calendar.set(Calendar.HOUR, 8);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.AM_PM, Calendar.AM);
                }
                changeTime(showingCurrentOrNext, calendar);
            }
        });
        timePicker.setFocusable(true);
        timePicker.setFocusableInTouchMode(true);
        timePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Stores the stored-format time for the chosen slot. mSelectedDate and
                // mSelectedTime are what the proceed button combines.
                mSelectedTime = mRequiredTimes[newVal];
            }
        });
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                Calendar c = Calendar.getInstance();
                // "Next" walks forward one day per entry from today and "Current" walks backwards,
                // so dates[0] is today before the shift below.
                for (int i = 0; i < dates.length; i++) {
                    mRequiredDates[i] = Constants.REQUIRED_DATE_FORMAT.format(c.getTime());
                    dates[i] = (Constants.DATE_FORMAT.format(c.getTime()).toUpperCase(Locale.getDefault()));
                    if (showingCurrentOrNext.equalsIgnoreCase("Current")) {
                        c.add(Calendar.DAY_OF_MONTH, -1);
                    } else {
                        c.add(Calendar.DAY_OF_MONTH, 1);
                    }
                }
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR, 8);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.AM_PM, Calendar.AM);
                // Uses the 49-slot arrays created at the top of this method.
                for (int i = 0; i < times.length; i++) {
                    mRequiredTimes[i] = Constants.REQUIRED_TIME_FORMAT.format(calendar.getTime());
                    times[i] = (Constants.TIME_FORMAT.format(calendar.getTime()).toUpperCase(Locale.getDefault()));
                    calendar.add(Calendar.MINUTE, 15);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                try {
                    // From 8 PM on, today is dropped. The 61 entries are copied into lists, the
                    // first is removed, and the remaining 60 are copied back to indices 0 to 59,
                    // leaving index 60 as it was. For example, at 21:00 index 0 becomes tomorrow.
                    // The wheel then offers indices 0 to 44, otherwise 0 to 45.
                    if (curr_Hour >= 20) {
                        List<String> schyle_newData = new ArrayList<>();
                        List<String> reqTime_newData = new ArrayList<>();
                        for (int i = 0; i < dates.length; i++) {
                            schyle_newData.add(dates[i]);
                            reqTime_newData.add(mRequiredDates[i]);
                        }
                        schyle_newData.remove(0);
                        reqTime_newData.remove(0);

                        for (int i = 0; i < schyle_newData.size(); i++) {
                            dates[i] = schyle_newData.get(i);
                            mRequiredDates[i] = reqTime_newData.get(i);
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
                        public String format(int value) {
                            return dates[value];
                        }
                    });

                    // Displayed values are cleared before the range changes, so the new range is
                    // not checked against the old label array. Then the 49 labels are set.
                    timePicker.setDisplayedValues(null);
                    timePicker.setMaxValue(48);
                    timePicker.setMinValue(0);
                    timePicker.setDisplayedValues(times);
                    timePicker.setWrapSelectorWheel(false);
                    // With "Next" the defaults are date index 1 and slot 8, which is 10:00 AM on
                    // the day after dates[0]. These defaults also fill mSelectedDate and
                    // mSelectedTime, so proceed works without touching the wheels.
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
        }.execute();
    }

    /**
     * Same flow as getDateAndTimeFromPicker, but with slots starting at 10:00 AM and a time wheel
     * that offers at most 37 positions.
     */
    private void getDateAndTimeFromPickerDealershipVisit(final String showingCurrentOrNext) {
        times = new String[48 + 1];
        mRequiredTimes = new String[48 + 1];
        final int curr_Hour = Integer.parseInt(Utility.getTodayDate("HH"));
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.AM_PM, Calendar.AM);

        datePicker.setFocusable(true);
        datePicker.setFocusableInTouchMode(true);
        datePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mSelectedDate = mRequiredDates[newVal];
                if (mSelectedDate.equalsIgnoreCase(Utility.getTodayDate("yyyy-MM-dd"))) {
                    // On today between hours 11 and 18, slots start at the next full hour and end
                    // at 7:00 PM. At hour 15 the size is (19 - 15) × 4 - 3 = 13, from 4:00 PM in
                    // 15-minute steps to 4:00 PM + 12 × 15 min = 7:00 PM. Outside that window the
                    // arrays keep their current length.
                    if (curr_Hour < 19 && curr_Hour > 10) {
                        times = new String[(19 - curr_Hour) * 4 - 3];
                        mRequiredTimes = new String[(19 - curr_Hour) * 4 - 3];
                        if (curr_Hour < 12) {
                            calendar.set(Calendar.HOUR, curr_Hour + 1);

                        } else {
                            calendar.set(Calendar.HOUR, (curr_Hour + 1) - 12);

                        }
                    }
                    calendar.set(Calendar.MINUTE, 0);
                    if (curr_Hour < 12) {
                        calendar.set(Calendar.AM_PM, Calendar.AM);
                    } else {
                        calendar.set(Calendar.AM_PM, Calendar.PM);
                    }
                    timePicker.setValue(0);
                } else {
                    // Any day other than today gets 37 slots, from 10:00 AM to 10:00 AM + 36 × 15
                    // min = 7:00 PM.
                    times = new String[36 + 1];
                    mRequiredTimes = new String[36 + 1];
                    calendar.set(Calendar.HOUR, 10);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.AM_PM, Calendar.AM);
                }
                changeTime(showingCurrentOrNext, calendar);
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
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                Calendar c = Calendar.getInstance();
                for (int i = 0; i < dates.length; i++) {
                    mRequiredDates[i] = Constants.REQUIRED_DATE_FORMAT.format(c.getTime());
                    dates[i] = (Constants.DATE_FORMAT.format(c.getTime()).toUpperCase(Locale.getDefault()));
                    if (showingCurrentOrNext.equalsIgnoreCase("Current")) {
                        c.add(Calendar.DAY_OF_MONTH, -1);
                    } else {
                        c.add(Calendar.DAY_OF_MONTH, 1);
                    }
                }
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR, 10);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.AM_PM, Calendar.AM);
                // times still has 49 entries here, so slots run from 10:00 AM to 10:00 PM. The
                // wheel below exposes only the first 37, up to 7:00 PM.
                for (int i = 0; i < times.length; i++) {
                    mRequiredTimes[i] = Constants.REQUIRED_TIME_FORMAT.format(calendar.getTime());
                    times[i] = (Constants.TIME_FORMAT.format(calendar.getTime()).toUpperCase(Locale.getDefault()));
                    calendar.add(Calendar.MINUTE, 15);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                try {
                    // After 8 PM today is removed from the date list, exactly as in the 8:00 AM
                    // version.
                    if (curr_Hour >= 20) {
                        List<String> schyle_newData = new ArrayList<>();
                        List<String> reqTime_newData = new ArrayList<>();
                        for (int i = 0; i < dates.length; i++) {
                            schyle_newData.add(dates[i]);
                            reqTime_newData.add(mRequiredDates[i]);
                        }
                        schyle_newData.remove(0);
                        reqTime_newData.remove(0);

                        for (int i = 0; i < schyle_newData.size(); i++) {
                            dates[i] = schyle_newData.get(i);
                            mRequiredDates[i] = reqTime_newData.get(i);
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
                        public String format(int value) {
                            return dates[value];
                        }
                    });

                    timePicker.setDisplayedValues(null);
                    timePicker.setMaxValue(36);
                    timePicker.setMinValue(0);
                    timePicker.setDisplayedValues(times);
                    timePicker.setWrapSelectorWheel(false);
                    // The "Next" default is slot 8 on date index 1, which here is 12:00 PM.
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
        }.execute();
    }

    /**
     * Refills the slot arrays from the given calendar in 15-minute steps and resizes the time
     * wheel to match. The arrays' current length decides how many slots are made. The loop leaves
     * the calendar advanced past the last slot; the date handlers set its minute and AM/PM, and in
     * all but one branch its hour, before calling.
     */
    private void changeTime(final String showingCurrentOrNext, Calendar calendar) {
        for (int i = 0; i < times.length; i++) {
            mRequiredTimes[i] = Constants.REQUIRED_TIME_FORMAT.format(calendar.getTime());
            times[i] = (Constants.TIME_FORMAT.format(calendar.getTime()).toUpperCase(Locale.getDefault()));
            calendar.add(Calendar.MINUTE, 15);
        }
        timePicker.setDisplayedValues(null);
        timePicker.setMaxValue(times.length - 1);
        timePicker.setMinValue(0);
        timePicker.setDisplayedValues(times);
        timePicker.setWrapSelectorWheel(false);
        // mSelectedTime is refreshed here to the slot the wheel shows after the rebuild.
        mSelectedTime = mRequiredTimes[timePicker.getValue()];

    }


    /**
     * Asks whether to continue with a number that already has a lead; the message comes from the
     * given string resource. Yes closes the dialog and, from page 0, moves to page 1. No empties
     * the number field, and the back icon only closes the dialog.
     */
    private void mobileNoValidation(int msg_res) {

        final Dialog dialog_callBack_yn = new Dialog(mContext);
        dialog_callBack_yn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_callBack_yn.setContentView(R.layout.dialog_phoneno_check_yes_no);

        // To Remove Dialog Border
        dialog_callBack_yn.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // For Custom Dialogs..
        // Animation Slide Bottom to Top
        dialog_callBack_yn.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog_callBack_yn.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        final ImageView img_back = (ImageView) dialog_callBack_yn.findViewById(R.id.img_back);
        final LinearLayout ll_callBack_yes = (LinearLayout) dialog_callBack_yn.findViewById(R.id.cb_yes);
        final LinearLayout ll_callBack_no = (LinearLayout) dialog_callBack_yn.findViewById(R.id.cb_no);
        final TextView text = (TextView) dialog_callBack_yn.findViewById(R.id.textViewAlertMessage);

        text.setText(mContext.getString(msg_res));

        ll_callBack_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_callBack_no.setBackgroundColor(Color.GRAY);
                ll_callBack_yes.setBackgroundResource(R.drawable.lets_go);

                dialog_callBack_yn.dismiss();
                if (NewLeadCreationFragment.mViewPager.getCurrentItem() == 0)
                    NewLeadCreationFragment.mViewPager.setCurrentItem(1);
            }

        });
        ll_callBack_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_callBack_no.setBackgroundResource(R.drawable.lets_go);
                ll_callBack_yes.setBackgroundColor(Color.GRAY);
                // Clearing the number means page 0 cannot pass again until another number is
                // entered.
                mEdtLeadContactNumber.setText("");
                dialog_callBack_yn.dismiss();
            }

        });


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_callBack_yn.dismiss();
            }
        });
        dialog_callBack_yn.show();

    }

    /**
     * Used when the number and model already exist together. Yes opens ParentLeadDetailsFragment
     * for that existing row, passing its id in a one-item list under "leadIdsArrayList". No
     * empties the number field, and the back icon only closes the dialog.
     */
    private void mobileNoAndModelValidation(final int rowId) {

        final Dialog dialog_callBack_yn = new Dialog(mContext);
        dialog_callBack_yn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_callBack_yn.setContentView(R.layout.dialog_phoneno_check_yes_no);

        // To Remove Dialog Border
        dialog_callBack_yn.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // For Custom Dialogs..
        // Animation Slide Bottom to Top
        dialog_callBack_yn.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog_callBack_yn.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        final ImageView img_back = (ImageView) dialog_callBack_yn.findViewById(R.id.img_back);
        final LinearLayout ll_callBack_yes = (LinearLayout) dialog_callBack_yn.findViewById(R.id.cb_yes);
        final LinearLayout ll_callBack_no = (LinearLayout) dialog_callBack_yn.findViewById(R.id.cb_no);
        final TextView text = (TextView) dialog_callBack_yn.findViewById(R.id.textViewAlertMessage);

        text.setText(mContext.getString(R.string.Aleadwiththismobilenumberandmodelnamealreadyexistsdoyouwanttocontinue));

        ll_callBack_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_callBack_no.setBackgroundColor(Color.GRAY);
                ll_callBack_yes.setBackgroundResource(R.drawable.lets_go);

                dialog_callBack_yn.dismiss();
                ArrayList<Integer> leadIdsArrayList = new ArrayList<Integer>();
                leadIdsArrayList.add(rowId);

                Bundle bundle = new Bundle();
                bundle.putIntegerArrayList("leadIdsArrayList", leadIdsArrayList);


                FragmentTransaction transaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
                ParentLeadDetailsFragment systemUpdatesFragment = new ParentLeadDetailsFragment();
                systemUpdatesFragment.setArguments(bundle);
                // Replaces the form in homeFragment and adds the step to the back stack, so back
                // returns to the form.
                transaction.replace(R.id.homeFragment, systemUpdatesFragment, "ParentLeadDetailsFragment");
                transaction.addToBackStack("ParentLeadDetailsFragment");
                transaction.commit();
            }

        });
        ll_callBack_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_callBack_no.setBackgroundResource(R.drawable.lets_go);
                ll_callBack_yes.setBackgroundColor(Color.GRAY);
                mEdtLeadContactNumber.setText("");
                dialog_callBack_yn.dismiss();
            }

        });


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_callBack_yn.dismiss();
            }
        });
        dialog_callBack_yn.show();

    }

    /**
     * Analytics events are sent only while the network is available. Offline ones are dropped, not
     * queued.
     */
    final void sendAnalytics(String strEventName) {
        if (Utility.isNetworkAvailable(mContext)) {
            GoogleAnalyticUtil.sendScreen(mContext, strEventName);
        }
    }


    /**
     * Posts the dealer's leads as a JSON string, together with fixed user, key and account fields
     * and the app's version name. If the package lookup fails, the version is left out and the
     * request is still sent. InsertIntoLMSLeadsListParser turns the reply into an
     * InsertLeadsListModel for onComplete.
     */
    private void insertLeadsIntoLMS() {
        JSONArray jsonArray = getLeadDataInJsonFormat();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", "YOUR_LMS_USER_ID");
        params.put("authenticateKey", "YOUR_AUTHENTICATE_KEY");
        params.put("jsonString", jsonArray.toString());
        params.put("user", "YOUR_API_USER");
        params.put("pass", "YOUR_API_PASSWORD");
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            String appVersionName = pInfo.versionName;
            params.put("appVersionName", appVersionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        InsertIntoLMSLeadsListParser parser = new InsertIntoLMSLeadsListParser();
        Utility.execute(new ServerIntractorAsync(mContext,
                mContext.getResources().getString(R.string.please_wait), true, ApiUtility.HOME_URL_LMS_INSER_LEAD, params,
                APIConstants.REQUEST_TYPE.POST, this, parser));

    }

    /**
     * Builds one JSON object per lead from Get_Leads_created_by_Dealer, tagged with REQUESTTYPE
     * newcarlead and the user id from preferences.
     */
    private JSONArray getLeadDataInJsonFormat() {
        List<LeadListModel> leadListModel = dbHandler.Get_Leads_created_by_Dealer();
        JSONArray jsonArray = new JSONArray();

        for (LeadListModel leadModel : leadListModel) {
            String contactNumber = leadModel.get_contactNumber();
            String requestId = leadModel.getLeadRequestId();
            String name = leadModel.get_name();
            String modelInterestedIn = leadModel.get_carModelInterestedIn();
            int status = leadModel.get_status();
            String buying_day = leadModel.get_buyingDays();
            int followup = leadModel.get_fallowUp();
            String city = leadModel.get_city();
            String scheduleDate = leadModel.get_scheduleDate();
            String leadSource = leadModel.getLeadSource();
            String leadDomain = leadModel.getLeadDomain();
            String carVariant = leadModel.get_carVariant();
            String createdTimeStamp = leadModel.get_createdDate();
            String leadAddress = leadModel.get_address();
            String pinCode = leadModel.get_pin();

            // When the lead's first history entry exists, its status and sub-status replace the
            // values on the lead row.
            LeadHistoryModel leadHistoryModel = dbHandler.getFirstUpdateOfLead(requestId);
            if (leadHistoryModel != null) {
                status = leadHistoryModel.getH_leadStatus();
                followup = leadHistoryModel.getH_leadSubStatus();
            }

            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("MobileNumber", contactNumber);
                jsonobject.put("FirstName", name);
                jsonobject.put("City", city);
                jsonobject.put("user_id", Utility.getSharedPrefStringData(mContext, "userId"));
                jsonobject.put("RequestId", requestId);
                jsonobject.put("REQUESTTYPE", "newcarlead");
                jsonobject.put("BuyerDays", buying_day);
                jsonobject.put("model", modelInterestedIn);
                jsonobject.put("currentStatus", status);
                jsonobject.put("LeadSubStatus", followup);
                jsonobject.put("LeadSource", leadSource);
                jsonobject.put("LeadDomain", leadDomain);
                jsonobject.put("SelectedVariant", carVariant);
                jsonobject.put("TimeStamp", createdTimeStamp);
                jsonobject.put("Address", leadAddress);
                jsonobject.put("PinCode", pinCode);

                // scheduleDate is included only when the lead has one.
                if (!Utility.isValueNullOrEmpty(scheduleDate))
                    jsonobject.put("scheduleDate", scheduleDate);

                jsonArray.put(jsonobject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * Redraws the grid with the models from mAllCarModels whose names contain the search text,
     * ignoring case. For models Alpha, Beta and Delta, the text "TA" keeps Beta and Delta, drawn
     * as rows 0 and 1. An empty or null search does nothing here.
     */
    private void setDataToListAfterSearch(String searchCharacter) {
        final ArrayList<CarModel> carModelsListSearch;
        if (searchCharacter != null && !searchCharacter.equalsIgnoreCase("")) {
            mLlyCarModels.removeAllViews();

            final int size = mAllCarModels.size();
            // The row arrays are sized for the full list, though only the first entries, one per
            // match, are filled and used.
            final FrameLayout[] frameLayout_modelItem = new FrameLayout[size];
            final TextView[] txt_model_name = new TextView[size];
            final ImageView[] imgModelSelected = new ImageView[size];
            if (mCarModel != null && mCarModel.getModelList() != null && size > 0) {
                carModelsListSearch = new ArrayList<>();
                List<CarModel> carModelsList = mAllCarModels;
                for (int i = 0; i < size; i++) {
                    if (carModelsList.get(i).getModelName().toLowerCase().contains(searchCharacter.toLowerCase())) {
                        carModelsListSearch.add(carModelsList.get(i));
                    }
                }
                // The filtered list replaces mCarModel's list, so row ids and getSelectedModel
                // index the filtered results. Each search filters the full list kept in
                // mAllCarModels.
                mCarModel.setModelList(carModelsListSearch);
                for (int i = 0; i < carModelsListSearch.size(); i++) {
                    RelativeLayout layout = (RelativeLayout) mLayoutInflater.inflate(R.layout.row_models_list_item, null);

                    ImageView imgModelImage = (ImageView) layout.findViewById(R.id.img_modelImage);
                    final ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.loading);
                    txt_model_name[i] = (TextView) layout.findViewById(R.id.txt_model_name);
                    txt_model_name[i].setText(mCarModel.getModelList().get(i).getModelName());
                    frameLayout_modelItem[i] = (FrameLayout) layout.findViewById(R.id.frmly_model);
                    imgModelSelected[i] = (ImageView) layout.findViewById(R.id.img_modelSelected);
                    progressBar.setVisibility(View.VISIBLE);
                    Utility.loadImage(mContext, mCarModel.getModelList().get(i).getImageUrl(), imgModelImage, new ImageLoaderListener() {
                        @Override
                        public void onImageLoad(boolean isImageLoaded) {
                            progressBar.setVisibility(View.GONE);
                        }
                    });


                    layout.setId(i);
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            getSelectedModel(v.getId());
                            // Only the filtered rows are walked, matching the array entries that
                            // were filled.
                            for (int index = 0; index < carModelsListSearch.size(); index++) {
                                if (index == v.getId()) {
                                    txt_model_name[v.getId()].setTextColor(Color.RED);
                                    txt_model_name[v.getId()].setTypeface(null, Typeface.BOLD);
                                    frameLayout_modelItem[index].setBackgroundDrawable(Utility.getResourceDrawable(mContext, R.drawable.model_image_rounded_bg_select));
                                    imgModelSelected[v.getId()].setVisibility(View.VISIBLE);

                                    mLlyCarModels.setVisibility(View.VISIBLE);

                                    mSelectedModel = txt_model_name[index].getText().toString();
                                    // The link-rewrite name comes from the filtered list at the
                                    // tapped index, the same list getSelectedModel just read.
                                    mModelLinkRewrite = carModelsListSearch.get(index).getModel_link_rewrite();

                                    sendAnalytics("GA_CreateLead Select CarModel");
                                } else {
                                    txt_model_name[index].setTextColor(Color.WHITE);
                                    txt_model_name[index].setTypeface(null, Typeface.NORMAL);
                                    frameLayout_modelItem[index].setBackgroundDrawable(Utility.getResourceDrawable(mContext, R.drawable.model_image_rounded_bg));
                                    imgModelSelected[index].setVisibility(View.GONE);
                                }
                            }
                        }

                        private void fetchVariants_model_crossBrand(String strModelName, String strModelRewrite) {
                            VariantDataSource variantDataSource = new VariantDataSource(mContext);
                            int variantDBCount = variantDataSource.getVariantDataCountByModelBrand(strModelName, strModelRewrite);
                            if (variantDBCount != -1) {
                                ArrayList<CarVariantDBModel> carVariantsDBList = variantDataSource.selectAllVariantsByModelBrand(strModelName
                                        , strModelRewrite);
                                mCarVarient = new CarModelVariant();
                                List<CarModelVariant> variantList = new ArrayList<>();
                                for (int index = 0; index < carVariantsDBList.size(); index++) {
                                    CarVariantDBModel carVariantDBModel = carVariantsDBList.get(index);
                                    CarModelVariant carModelVariant = new CarModelVariant();

                                    carModelVariant.setCarVariantId(carVariantDBModel.getVariantId());
                                    carModelVariant.setVariantsName(carVariantDBModel.getVariantName());
                                    carModelVariant.setVariantsFuelType(carVariantDBModel.getVariantFuelType());
                                    carModelVariant.setExShowroomPrice(carVariantDBModel.getmExshowRoomPrice());
                                    carModelVariant.setVariantOnroadPrice(carVariantDBModel.getOnRoadPrice());
                                    carModelVariant.setVariantDiscount(carVariantDBModel.getDiscountOffer());
                                    carModelVariant.setBrand_link_rewrite(carVariantDBModel.getBrand_link_rewrite());
                                    carModelVariant.setModel_link_rewrite(carVariantDBModel.getModel_link_rewrite());
                                    carModelVariant.setVariant_link_rewrite(carVariantDBModel.getVariant_link_rewrite());
                                    variantList.add(carModelVariant);
                                }
                                mCarVarient.setVariantList(variantList);
                                setListData_crossBrand();


                            } else {
                                getVariantsFromAPI(strModelName, mModelLinkRewrite);
                            }
                        }
                    });
                    mLlyCarModels.addView(layout);
                }
            }
        }
    }

    /**
     * Hands the fix to LocationAddress for reverse geocoding on the UI thread. GeocoderHandler
     * receives the location, the action label given when the fix was requested, the context and
     * the fragment. Nothing happens once the context is null.
     */
    @Override
    public void gotLocation(Location location, String performAction) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        location.getLatitude();
        location.getLongitude();
        if (mContext != null) {
            ((FragmentActivity) mContext).runOnUiThread(() -> {

                if (mContext != null) {
                    new LocationAddress();
                    LocationAddress.getAddressFromLocation(
                            latitude, longitude,
                            mContext, new GeocoderHandler(location, performAction, mContext, activityFragment));
                }
            });
        }
    }
}
