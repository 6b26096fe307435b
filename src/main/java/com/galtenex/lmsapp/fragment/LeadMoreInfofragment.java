/*
 * Collects optional follow-up details for a lead that was just created: an alternate phone number,
 * an email address and, through a full-screen dialog, a car the customer may trade in. The lead
 * id, LMS key and customer number arrive as fragment arguments and tie both the local database
 * updates and the server requests to that lead. Brand, model and city lists come from local tables
 * or from network requests. Every one of those requests reports back through the single onComplete
 * callback, which branches on the result's type. Selections made in the dialog are kept in fields
 * and read later by the submit handler and by the JSON builder for the exchange request.
 */
package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.customview.CustomProgressDialog;
import com.galtenex.lmsapp.db.BrandDataSource;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.db.ModelDataSource;
import com.galtenex.lmsapp.model.CarBrand;
import com.galtenex.lmsapp.model.CarBrandDBModel;
import com.galtenex.lmsapp.model.CarModel;
import com.galtenex.lmsapp.model.CarModelDBModel;
import com.galtenex.lmsapp.model.CitiesModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.CarBrandParser;
import com.galtenex.lmsapp.parser.CarModelParser;
import com.galtenex.lmsapp.parser.CitiesParser;
import com.galtenex.lmsapp.parser.ExchangeParser;
import com.galtenex.lmsapp.parser.UpdatePersonelDataParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.ImageLoaderListener;
import com.galtenex.lmsapp.util.Utility;
import com.galtenex.lmsapp.util.ValidateInputFields;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the async callback for every server request it starts and as the click handler for the
 * exchange row, submit and skip. It is also the click listener of the city list and the text
 * watcher of the city search box, so all these entry points share the fields below.
 */
public class LeadMoreInfofragment extends Fragment implements IAsyncCaller, View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {

    public static String TAG = LeadMoreInfofragment.class.getCanonicalName();
    /**
     * Rebuilt on every call to showCitiesDialog; onItemClick dismisses the most recent one.
     */
    Dialog showCitiesDialog;
    /**
     * City label inside the exchange dialog, reassigned each time that dialog opens so onItemClick
     * writes into the current one.
     */
    TextView txtRegCity;
    /**
     * Both come from the fragment arguments and stay 0 when absent; leadId keys the local row
     * updates and lmsKey goes into every server payload.
     */
    int leadId = 0, lmsKey = 0;
    /**
     * Primary number of the customer; submit rejects an alternate number equal to it. Empty when
     * no argument was passed.
     */
    String customer_number = "";
    private EditText etAlternateNo;
    private EditText etEmailId;
    private Button btn_LMI_Submit;
    private Button btn_skip;
    private TextView txtCarName;
    private TextView txtYearVal;
    private TextView txtKmsVal;
    private TextView txtCityVal;
    private DatabaseHandler databaseHandler;
    private LinearLayout llInterestedInExchange;
    private LinearLayout llInterestedInExchangeLbl;
    private LinearLayout llExchangeData;
    private Context mContext;
    private EditText editTextSearch;
    private ListView listBrand;
    /**
     * Parallel to cityLinkRewriteList: index i of each list describes the same city. Null until
     * the first city response arrives, after which the city row reuses it without another request.
     */
    private List<String> cityArrayList;
    private ArrayAdapter<String> cityListAdapter;
    private CitiesModel mCitiesModel;
    private List<String> cityLinkRewriteList;
    private LinearLayout mLlyCarBrands;
    private LinearLayout mLlyCarModels;
    /**
     * Model chosen by tapping a model row; an empty string means none chosen, which the proceed
     * check rejects.
     */
    private String mSelectedModel = "";
    private String mSelectedModelLinkRewrite = "";
    private CarModel mCarModel;
    private CarBrand mCarBrand;
    /**
     * Brand selection, seeded from shared preferences when the exchange dialog opens and replaced
     * when a brand row is tapped.
     */
    private String mSelectedBrand, mSelectedBrandLinkRewrite;
    private LayoutInflater mLayoutInflater;
    /**
     * Shown before a city request and dismissed at the start of onComplete, whichever request
     * finished.
     */
    private CustomProgressDialog mCustomProgressDialog;
    private String selectedCity;
    private String selectedCityLinkRewrite;
    /**
     * Kilometres parsed from the dialog's text field when proceed succeeds; 0 until then.
     */
    private int selectedKms;
    /**
     * Model year picked from the spinner; 0 means not chosen yet.
     */
    private int selectedYear;
    /**
     * Set when the user taps the year row; until then spinner selection callbacks are ignored.
     */
    private boolean isYearSpinnerClicked = false;
    /**
     * Set only after the exchange dialog's proceed check passes and never cleared afterwards, so
     * reopening the dialog resets the selections but not this flag. Submit uses it to relax
     * validation and to store the exchange data.
     */
    private boolean isInterestedinExchange = false;
    private String mFont_regular;
    /**
     * Loaded once in onCreate and applied to both input fields in setUI.
     */
    private Typeface mTypeface_regular;

    public LeadMoreInfofragment() {
    }

    /**
     * Caches the database handler, context and layout inflater used by later dialogs and row
     * inflation, enables the options menu and loads the regular typeface from the app assets.
     * setUI applies that typeface, so this must run before onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        databaseHandler = DatabaseHandler.getInstance(getActivity());
        mContext = getActivity();
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        setHasOptionsMenu(true);
        mFont_regular = "fonts/Roboto-Regular.ttf";
        mTypeface_regular = Typeface.createFromAsset(getActivity().getAssets(), mFont_regular);
    }

    /**
     * Reads the lead arguments before building the UI so submit has them; missing keys fall back
     * to 0 or an empty string. The progress dialog is created here and used by the city row and
     * onComplete.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle mBundle = getArguments();
        if (mBundle != null) {
            leadId = mBundle.getInt("leadInsertedId", 0);
            lmsKey = mBundle.getInt("lmsKey", 0);
            customer_number = mBundle.getString("customer_number", "");
        }
        mCustomProgressDialog = new CustomProgressDialog(getActivity());
        View rootView = inflater.inflate(R.layout.fragment_lead_more_infofragment, null);

        setUI(rootView);
        setTitle();
        return rootView;
    }

    /**
     * Casts the host to ActionBarHomeActivity, so the fragment must be attached to that activity
     * or the cast throws.
     */
    private void setTitle() {
        (((ActionBarHomeActivity) getActivity()).getSupportActionBar()).setTitle(getResources().getString(R.string.create_a_lead));
    }

    /**
     * Binds the input fields, the exchange row and the two buttons, registering this fragment as
     * their click handler. The exchange row starts hidden; llInterestedInExchangeLbl and
     * llExchangeData are swapped by the proceed handler once an exchange car is confirmed.
     */
    private void setUI(View rootView) {
        etAlternateNo = (EditText) rootView.findViewById(R.id.etAlternateNo);
        etEmailId = (EditText) rootView.findViewById(R.id.etEmailId);
        llInterestedInExchange = (LinearLayout) rootView.findViewById(R.id.llInterestedInExchange);
        llInterestedInExchange.setOnClickListener(this);
        llInterestedInExchange.setVisibility(View.GONE);
        llInterestedInExchangeLbl = (LinearLayout) rootView.findViewById(R.id.llInterestedInExchangeLbl);
        llExchangeData = (LinearLayout) rootView.findViewById(R.id.llExchangeData);
        txtCarName = (TextView) rootView.findViewById(R.id.txtCarName);
        txtYearVal = (TextView) rootView.findViewById(R.id.txtYearVal);
        txtKmsVal = (TextView) rootView.findViewById(R.id.txtKmsVal);
        txtCityVal = (TextView) rootView.findViewById(R.id.txtCityVal);
        btn_LMI_Submit = (Button) rootView.findViewById(R.id.btn_LMI_Submit);
        btn_LMI_Submit.setOnClickListener(this);
        btn_skip = (Button) rootView.findViewById(R.id.btn_skip);
        btn_skip.setOnClickListener(this);
        etAlternateNo.setTypeface(mTypeface_regular);
        etEmailId.setTypeface(mTypeface_regular);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llInterestedInExchange:
                showInterestedInExchangeDialog();
                break;
            case R.id.btn_LMI_Submit:
                // Both fields are optional; empty strings skip their validation.
                String alternateNo = etAlternateNo.getText().toString().trim();
                String emailId = etEmailId.getText().toString().trim();
                // With an alternate number entered, an invalid number stops submit while no
                // exchange car is confirmed, and a valid number equal to the customer's own number
                // stops it in every case. After an exchange car is confirmed an invalid number is
                // let through.
                if (alternateNo != null && alternateNo.length() > 0) {
                    if (!isInterestedinExchange && !ValidateInputFields.isMobileNumberValid(alternateNo)) {
                        Utility.showToastMessage(mContext, mContext.getResources().getString(R.string.please_enter_valid_contact_number));
                        etAlternateNo.requestFocus();
                        return;
                    } else if (ValidateInputFields.isMobileNumberValid(alternateNo)) {
                        if (alternateNo.equals(customer_number)) {
                            Utility.showToastMessage(mContext, mContext.getResources().getString(R.string.alternate_number_must_be_different));
                            etEmailId.requestFocus();
                            return;
                        }
                    }
                }
                // A non-empty email is format-checked only while no exchange car has been
                // confirmed.
                if (emailId != null && emailId.length() > 0 && !isInterestedinExchange && !ValidateInputFields.isEmailValid(emailId)) {
                    Utility.showToastMessage(mContext, mContext.getResources().getString(R.string.please_Enter_valid_email));
                    etEmailId.requestFocus();
                    return;
                }
                // Saves the alternate number and email on the local lead row with the flag y, even
                // when both are empty.
                databaseHandler.update_valuesOfAlternateNumberEmail(leadId + "", alternateNo, "y", emailId);
                // Exchange details are stored locally only after the dialog's proceed step set the
                // flag.
                if (isInterestedinExchange) {
                    databaseHandler.insertInterestedInExchangeData(leadId, lmsKey, mSelectedBrand, mSelectedBrandLinkRewrite, mSelectedModel, mSelectedModelLinkRewrite, selectedYear, selectedKms, selectedCity);
                }

                // The server update needs both values present and a network; otherwise only the
                // local row changes, yet the success message below still shows.
                if (!Utility.isValueNullOrEmpty(alternateNo) && !Utility.isValueNullOrEmpty(emailId)) {
                    if (Utility.isNetworkAvailable(getActivity())) {
                        updatePersonalData(alternateNo, emailId);
                    }
                }
                Utility.showToastMessage(getActivity(), getString(R.string.lead_info_saved_successfully));
                // Records a refresh for all projections stamped with today's date in yyyy-MM-dd
                // form, after the local writes.
                Utility.Set_Refresh_Data(mContext, "", "", Constants.ALL_PROJECTIONS, Utility.getTodayDate("yyyy-MM-dd"));
                break;
            case R.id.btn_skip:
                // Skip leaves the screen without saving anything.
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Wraps the email, LMS key and alternate number in a one-object JSON array and posts it as the
     * jsonString parameter. The response returns through onComplete as a result from
     * UpdatePersonelDataParser. A JSONException stops the request and is only printed.
     */
    private void updatePersonalData(String alternatePhoneNumber, String emailId) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("EmailId", emailId);
            jsonObject.put("lms_key", lmsKey);
            jsonObject.put("alternateMobileNumber", alternatePhoneNumber);
            jsonArray.put(jsonObject);

            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("parameter", "updateCustomerDetails");
            paramMap.put("user", "LMS_API_USER");
            paramMap.put("pass", "LMS_API_PASSWORD");
            paramMap.put("jsonString", jsonArray.toString());

            UpdatePersonelDataParser updatePersonalParser = new UpdatePersonelDataParser();
            Utility.execute(new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait),
                    true, ApiUtility.HOME_URL_LMS, paramMap, APIConstants.REQUEST_TYPE.POST, this,
                    updatePersonalParser));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Single callback for the city, brand, model, personal-data and exchange requests. It
     * dismisses the progress dialog first, then branches on the result's runtime type: city
     * results are used without checking status, while car model and brand results are used only
     * when status is true. A successful result of any other type does nothing further, a failed
     * one shows its message and a null result shows the generic error.
     */
    @Override
    public void onComplete(Model model) {
        mCustomProgressDialog.dismissProgress();
        if (model != null) {
            if (model instanceof CitiesModel) {
                mCitiesModel = (CitiesModel) model;
                // Fresh lists on each city response keep the two aligned index by index; the third
                // city's name and link rewrite both land at index 2.
                cityArrayList = new ArrayList<>();
                cityLinkRewriteList = new ArrayList<>();
                for (int i = 0; i < mCitiesModel.getCitiesModels().size(); i++) {
                    cityArrayList.add(mCitiesModel.getCitiesModels().get(i).getCityName());
                    cityLinkRewriteList.add(mCitiesModel.getCitiesModels().get(i).getCityLinkRewrite());
                }
                showCitiesDialog();
            } else {
                if (model.isStatus()) {
                    if (model instanceof CarModel) {
                        mCarModel = (CarModel) model;
                        if (mCarModel != null) {
                            // Stores the fetched models for the current brand; when the store
                            // finishes it re-reads them through getModels and renders them.
                            saveModelDataInLocalDB(mCarModel);
                        } else {
                            Utility.showToastMessage(getActivity(), getResources().getString(R.string.no_models_available_for_this_variants));
                        }
                    } else if (model instanceof CarBrand) {
                        mCarBrand = (CarBrand) model;
                        // Renders brand rows from the fetched brand list.
                        setBrandsData(mCarBrand);
                    }
                } else {
                    Utility.showToastMessage(getActivity(), model.getMessage());
                }
            }
        } else {
            Utility.showToastMessage(getActivity(), getString(R.string.error_msg));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears existing items before inflating, so the menu shows only the landing-screen
        // entries.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }

    /**
     * Builds a full-screen dialog for the trade-in car: year spinner, kilometres field,
     * registration city picker, brand row and model row. Every selection is reset first so a
     * reopened dialog starts empty; then brands load, and models load for the brand stored in
     * shared preferences. Proceed validates in the order year, kilometres, city, model. Only then
     * does it fill the summary views, send the exchange request and close the dialog.
     */
    private void showInterestedInExchangeDialog() {

        isYearSpinnerClicked = false;
        selectedYear = 0;
        selectedKms = 0;
        selectedCity = "";
        selectedCityLinkRewrite = "";
        mSelectedBrand = "";
        mSelectedBrandLinkRewrite = "";
        mSelectedModel = "";
        mSelectedModelLinkRewrite = "";
        final Dialog dialogInterestedInExchange = new android.app.Dialog(getActivity());
        dialogInterestedInExchange.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogInterestedInExchange.setContentView(R.layout.dialog_interested_in_exchange2);
        dialogInterestedInExchange.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogInterestedInExchange.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        // Copies the current window attributes and widens them to fill the screen, keeping the
        // other attributes.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialogInterestedInExchange.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // the current year and the ten years before it
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Index 0 holds the current year Y and index 10 holds Y - 10, eleven entries newest first.
        String strYears[] = new String[]{"" + year, "" + (year - 1), "" + (year - 2), "" + (year - 3), ""
                + (year - 4), "" + (year - 5), "" + (year - 6), "" + (year - 7), "" + (year - 8), ""
                + (year - 9), "" + (year - 10)};

        final ImageView imgClose = (ImageView) dialogInterestedInExchange.findViewById(R.id.img_close);
        final RelativeLayout rlSelectYear = (RelativeLayout) dialogInterestedInExchange.findViewById(R.id.rl_SelectYear);
        final RelativeLayout rlSelectKms = (RelativeLayout) dialogInterestedInExchange.findViewById(R.id.rl_SelectKms);
        LinearLayout llSelectCity = (LinearLayout) dialogInterestedInExchange.findViewById(R.id.llSelectCity);
        final TextView txtYear = (TextView) dialogInterestedInExchange.findViewById(R.id.txt_year);
        final Spinner spinnerYear = (Spinner) dialogInterestedInExchange.findViewById(R.id.spinner_year);
        final TextView txtKms = (TextView) dialogInterestedInExchange.findViewById(R.id.txt_kms);
        Button btnProceed = (Button) dialogInterestedInExchange.findViewById(R.id.btn_proceed);
        // Kept in a field so onItemClick can show the chosen city here.
        txtRegCity = (TextView) dialogInterestedInExchange.findViewById(R.id.txt_RegistrationCity);

        // Held in fields because setBrandsData, setDataToList and getModelsFromAPI render into
        // these containers, possibly after an async response.
        mLlyCarBrands = (LinearLayout) dialogInterestedInExchange.findViewById(R.id.lly_brands_list);
        mLlyCarModels = (LinearLayout) dialogInterestedInExchange.findViewById(R.id.lly_models_list);

        // Either renders brands from the local table right away or starts a request whose response
        // renders them later.
        getBrands();

        // The preferred brand replaces the empty value set above, so its models load even if the
        // user never taps a brand; an empty preference is passed on as it is.
        mSelectedBrand = Utility.getSharedPrefStringData(getActivity(), "brandName");
        mSelectedBrandLinkRewrite = Utility.getSharedPrefStringData(getActivity(), "brandLinkRewrite");
        getModels(mSelectedBrand, mSelectedBrandLinkRewrite);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, strYears);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerYear.setAdapter(dataAdapter);
        spinnerYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Ignores the selection the spinner reports when its adapter is attached, so
                // selectedYear stays 0 until the user opens the year list and the proceed check
                // can catch it.
                if (isYearSpinnerClicked) {
                    // Reads the year from the spinner item text; position 2 gives Y - 2.
                    txtYear.setText(spinnerYear.getItemAtPosition(position).toString());
                    selectedYear = Integer.parseInt(txtYear.getText().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        rlSelectYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isYearSpinnerClicked = true;
                // Choosing the already selected year fires no callback, so take it now.
                txtYear.setText(spinnerYear.getSelectedItem().toString());
                selectedYear = Integer.parseInt(txtYear.getText().toString());
                // Opens the spinner's drop-down as if the spinner itself were tapped.
                spinnerYear.performClick();
            }
        });

        rlSelectKms.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the kilometres row moves focus to the text field.
                txtKms.requestFocus();
            }
        });
        llSelectCity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses city lists from an earlier response; otherwise fetches them, and
                // onComplete opens the list once they arrive.
                if (cityArrayList != null && cityArrayList.size() > 0) {
                    showCitiesDialog();
                } else {
                    if (Utility.isNetworkAvailable(getActivity())) {
                        // Shown before the request; onComplete dismisses it.
                        mCustomProgressDialog.showProgress();
                        getCitiesFromAPI();
                    } else {
                        Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg));
                    }
                }
            }
        });

        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog; the selection fields keep what was chosen and
                // the exchange flag stays as it was.
                dialogInterestedInExchange.dismiss();
            }
        });

        btnProceed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // selectedYear stays 0 until the year row is tapped, so an untouched spinner fails
                // here even though it displays a year.
                if (selectedYear == 0) {
                    Utility.showToastMessage(getActivity(), getString(R.string.please_select_year));
                } else if (txtKms.getText().toString().length() == 0) {
                    Utility.showToastMessage(getActivity(), getString(R.string.please_enter_kms));
                } else if (Utility.isValueNullOrEmpty(selectedCity)) {
                    Utility.showToastMessage(getActivity(), getString(R.string.please_select_City));
                } else if (Utility.isValueNullOrEmpty(mSelectedModel)) {
                    Utility.showToastMessage(getActivity(), getString(R.string.please_select_model));
                } else {
                    // From here on, submit treats the lead as having an exchange car.
                    isInterestedinExchange = true;
                    // The kilometres text is parsed as a plain integer.
                    selectedKms = Integer.parseInt(txtKms.getText().toString());
                    String carName = mSelectedBrand + " " + mSelectedModel;
                    // Avoids repeating the brand when the model name already contains it: brand
                    // Acme with model Acme Roadster shows Acme Roadster, and with model Roadster
                    // also shows Acme Roadster.
                    if (mSelectedModel.contains(mSelectedBrand)) {
                        carName = mSelectedModel;
                    }
                    txtCarName.setText(carName);
                    txtYearVal.setText(selectedYear + "");
                    // Groups digits by the device locale; 45000 shows as 45,000 Kms in an English
                    // locale.
                    String formatedKms = NumberFormat.getNumberInstance(Locale.getDefault()).format(selectedKms);
                    txtKmsVal.setText(formatedKms + " Kms");
                    txtCityVal.setText(selectedCity);
                    // Sends the exchange details to the server now, while the local copy is
                    // written only when submit is pressed.
                    insertExchangeCarDetailIntoLMS();
                    // Swaps the prompt label for the summary block filled above.
                    llInterestedInExchangeLbl.setVisibility(View.GONE);
                    llExchangeData.setVisibility(View.VISIBLE);
                    dialogInterestedInExchange.dismiss();
                    sendAnalytics(Utility.getResourcesString(getActivity(),R.string.ga_ExchangeCar));
                    sendAnalyticsEvents(Utility.getResourcesString(getActivity(),R.string.ga_ExchangeCar));
                }
            }
        });
        dialogInterestedInExchange.show();
    }

    /**
     * Requests the city list; CitiesParser turns the response into a CitiesModel that onComplete
     * caches and shows.
     */
    private void getCitiesFromAPI() {
        CitiesParser citiesParser = new CitiesParser();
        Utility.execute(new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait),
                true, "https://carsales.cars.example/getAndroidAppFeeds.do", ApiUtility.getAPIParamsForCitiesList(), ApiUtility.REQUEST_TYPE_2, this,
                citiesParser));
    }

    /**
     * Opens a new full-screen list dialog over cityArrayList; callers fill that list before
     * calling. Typing in the search box filters the adapter through onTextChanged, and a tapped
     * row is handled by onItemClick, both on this fragment.
     */
    private void showCitiesDialog() {

        showCitiesDialog = new android.app.Dialog(getActivity());
        showCitiesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        showCitiesDialog.setContentView(R.layout.activity_citylist);
        showCitiesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showCitiesDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = showCitiesDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        listBrand = (ListView) showCitiesDialog.findViewById(R.id.list_brands);
        editTextSearch = (EditText) showCitiesDialog.findViewById(R.id.edit_text_search);
        cityListAdapter = new ArrayAdapter<String>(getActivity(), R.layout.brand_list_row, R.id.txtbrands, cityArrayList);
        listBrand.setAdapter(cityListAdapter);
        listBrand.setTextFilterEnabled(true);
        listBrand.setOnItemClickListener(this);
        editTextSearch.addTextChangedListener(this);
        showCitiesDialog.show();
    }

    /**
     * Loads brands. A count of -1 from the brand table starts a network request, and onComplete
     * renders the CarBrand result. Any other count builds a CarBrand from the stored rows (name,
     * image and link rewrite) and renders it at once. Any exception is printed and swallowed,
     * leaving the brand row as it was.
     */
    private void getBrands() {
        try {
            BrandDataSource brandDataSource = new BrandDataSource(getActivity());
            if (brandDataSource != null && brandDataSource.getBrandDataCount() == -1) {
                HashMap<String, String> map = new HashMap<>();
                map.put("parameter", "getOemFeedsWithStatus");
                map.put("format", "Gson");
                map.put("authenticateKey", "FEEDS_AUTH_KEY");

                CarBrandParser carBrandParser = new CarBrandParser();
                Utility.execute(new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait),
                        true, "https://www.cars.example//getIPhoneFeedsDispatchAction.do", map, APIConstants.REQUEST_TYPE.POST,
                        this, carBrandParser));
            } else {
                ArrayList<CarBrandDBModel> brandDBModelArrayList = brandDataSource.selectAll();
                mCarBrand = new CarBrand();
                List<CarBrand> brandList = new ArrayList<>();
                for (int i = 0; i < brandDBModelArrayList.size(); i++) {
                    CarBrandDBModel brandDBModel = brandDBModelArrayList.get(i);
                    CarBrand carBrand = new CarBrand();
                    carBrand.setName(brandDBModel.getName());
                    carBrand.setImageUrl(brandDBModel.getImage());
                    carBrand.setLink_rewrite(brandDBModel.getLink_rewrite());
                    brandList.add(carBrand);
                }
                mCarBrand.setBrandList(brandList);
                setBrandsData(mCarBrand);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads models for one brand. When the table's per-brand count is not -1, the stored rows are
     * copied into a new mCarModel and rendered; otherwise they are fetched. A fetched list is
     * saved and then this method runs again, now taking the local branch. Exceptions are printed
     * and swallowed.
     */
    private void getModels(String brand, String brandLinkRewrite) {
        try {
            ModelDataSource modelDataSource = new ModelDataSource(getActivity());
            if (modelDataSource != null && modelDataSource.getModelDataCountByBrand(brand) != -1) {
                ArrayList<CarModelDBModel> carModelsArrayList = modelDataSource.selectAllModelsByBrand(brand);
                // Replaces mCarModel, so indexes taken from the model rows refer to this list.
                mCarModel = new CarModel();
                ArrayList<CarModel> carList = new ArrayList<>();
                for (int i = 0; i < carModelsArrayList.size(); i++) {
                    CarModelDBModel carModelDBModel = carModelsArrayList.get(i);
                    CarModel carModel = new CarModel();
                    carModel.setModelName(carModelDBModel.getModelName());
                    carModel.setDisplayCarModelName(carModelDBModel.getDisplayModelName());
                    carModel.setMinExShowRoomPrice(carModelDBModel.getMinExShowRoomPrice());
                    carModel.setMaxExShowRoomPrice(carModelDBModel.getMaxExShowRoomPrice());
                    carModel.setImageUrl(carModelDBModel.getImage());
                    carModel.setBrand_link_rewrite(carModelDBModel.getBrand_link_rewrite());
                    carModel.setModel_link_rewrite(carModelDBModel.getModel_link_rewrite());
                    carModel.setRating(carModelDBModel.getRating());
                    carList.add(carModel);
                }
                mCarModel.setModelList(carList);
                setDataToList();
            } else {
                getModelsFromAPI(brand, brandLinkRewrite);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the brand row from scratch. It reads the list from the field mCarBrand, which every
     * caller sets just before the call. Each row's view id is its list index, so a click handler
     * recovers the position with v.getId(). The brand named in shared preferences starts
     * highlighted.
     */
    private void setBrandsData(CarBrand carBrand) {

        mLlyCarBrands.removeAllViews();

        final int size = mCarBrand.getBrandList().size();
        RelativeLayout[] brandContainer = new RelativeLayout[size];
        ImageView imageBrand;
        final FrameLayout[] frmlyBrandName = new FrameLayout[size];
        final TextView[] txtBrandName = new TextView[size];
        final ImageView[] imgBrandSelected = new ImageView[size];

        if (mCarBrand != null && mCarBrand.getBrandList() != null && size > 0) {
            ArrayList<CarBrand> carBrandList = (ArrayList<CarBrand>) mCarBrand.getBrandList();
            mCarBrand.setBrandList(carBrandList);
            for (int i = 0; i < size; i++) {
                brandContainer[i] = (RelativeLayout) mLayoutInflater.inflate(R.layout.row_models_list_item, null);
                imageBrand = (ImageView) brandContainer[i].findViewById(R.id.img_modelImage);
                final ProgressBar progressBar = (ProgressBar) brandContainer[i].findViewById(R.id.loading);
                frmlyBrandName[i] = (FrameLayout) brandContainer[i].findViewById(R.id.frmly_model);
                imgBrandSelected[i] = (ImageView) brandContainer[i].findViewById(R.id.img_modelSelected);
                txtBrandName[i] = (TextView) brandContainer[i].findViewById(R.id.txt_model_name);
                txtBrandName[i].setText(mCarBrand.getBrandList().get(i).getName());
                // The match is case-insensitive after trimming the row text; a stored acme
                // highlights a row reading Acme.
                if (txtBrandName[i].getText().toString().trim().equalsIgnoreCase(Utility.getSharedPrefStringData(getActivity(), "brandName"))) {
                    txtBrandName[i].setTextColor(Color.RED);
                    txtBrandName[i].setTypeface(null, Typeface.BOLD);
                    frmlyBrandName[i].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(), R.drawable.model_image_rounded_bg_select));
                    imgBrandSelected[i].setVisibility(View.VISIBLE);
                    brandContainer[i].setFocusable(true);
                    brandContainer[i].setFocusableInTouchMode(true);
                } else {
                    txtBrandName[i].setTextColor(Color.BLACK);
                    txtBrandName[i].setTypeface(null, Typeface.NORMAL);
                    frmlyBrandName[i].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(), R.drawable.model_image_rounded_bg));
                    imgBrandSelected[i].setVisibility(View.GONE);
                }
                progressBar.setVisibility(View.VISIBLE);

                // The spinner on each row is hidden once the image loader reports back, whether or
                // not the bitmap loaded.
                Utility.loadImage(getActivity(), mCarBrand.getBrandList().get(i).getImageUrl(), imageBrand, new ImageLoaderListener() {
                    @Override
                    public void onImageLoad(boolean isBitmapLoadedSuccessfully) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
                // Index as id: row 3 gets id 3 and maps back to brand list entry 3.
                brandContainer[i].setId(i);
                brandContainer[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Updates the selected brand and loads its models, then restyles every row
                        // so only the tapped one stays highlighted.
                        getSelectedBrand(v.getId());
                        for (int j = 0; j < size; j++) {
                            if (j == v.getId()) {
                                txtBrandName[v.getId()].setTextColor(Color.RED);
                                txtBrandName[v.getId()].setTypeface(null, Typeface.BOLD);
                                frmlyBrandName[j].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(), R.drawable.model_image_rounded_bg_select));
                                imgBrandSelected[v.getId()].setVisibility(View.VISIBLE);
                            } else {
                                txtBrandName[j].setTextColor(Color.BLACK);
                                txtBrandName[j].setTypeface(null, Typeface.NORMAL);
                                frmlyBrandName[j].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(), R.drawable.model_image_rounded_bg));
                                imgBrandSelected[j].setVisibility(View.GONE);
                            }
                        }
                    }
                });
                mLlyCarBrands.addView(brandContainer[i]);
            }
        }
    }

    /**
     * Rebuilds the model row from mCarModel the same way as the brand row, using the index as view
     * id. No row starts highlighted, so mSelectedModel stays empty until a model is tapped, and
     * the proceed check requires one.
     */
    private void setDataToList() {

        mLlyCarModels.removeAllViews();

        final int size = mCarModel.getModelList().size();
        RelativeLayout[] modelContainer = new RelativeLayout[size];
        ImageView imageModel;
        final FrameLayout[] frmlyModelTitle = new FrameLayout[size];
        final TextView[] txtModelName = new TextView[size];
        final ImageView[] imgModelSelected = new ImageView[size];

        if (mCarModel != null && mCarModel.getModelList() != null && size > 0) {
            ArrayList<CarModel> carModelList = (ArrayList<CarModel>) mCarModel.getModelList();
            mCarModel.setModelList(carModelList);
            for (int i = 0; i < size; i++) {
                modelContainer[i] = (RelativeLayout) mLayoutInflater.inflate(R.layout.row_models_list_item, null);
                imageModel = (ImageView) modelContainer[i].findViewById(R.id.img_modelImage);
                final ProgressBar progressBar = (ProgressBar) modelContainer[i].findViewById(R.id.loading);
                txtModelName[i] = (TextView) modelContainer[i].findViewById(R.id.txt_model_name);
                txtModelName[i].setText(mCarModel.getModelList().get(i).getModelName());
                txtModelName[i].setTextColor(Color.BLACK);
                frmlyModelTitle[i] = (FrameLayout) modelContainer[i].findViewById(R.id.frmly_model);
                imgModelSelected[i] = (ImageView) modelContainer[i].findViewById(R.id.img_modelSelected);
                progressBar.setVisibility(View.VISIBLE);
                Utility.loadImage(getActivity(), mCarModel.getModelList().get(i).getImageUrl(), imageModel, new ImageLoaderListener() {
                    @Override
                    public void onImageLoad(boolean isBitmapLoadedSuccessfully) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
                modelContainer[i].setId(i);
                modelContainer[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the tapped model by index, then restyles every row.
                        getSelectedModelForLostPurchase(v.getId());
                        for (int j = 0; j < size; j++) {
                            if (j == v.getId()) {
                                txtModelName[v.getId()].setTextColor(Color.RED);
                                txtModelName[v.getId()].setTypeface(null, Typeface.BOLD);
                                frmlyModelTitle[j].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(), R.drawable.model_image_rounded_bg_select));
                                imgModelSelected[v.getId()].setVisibility(View.VISIBLE);
                            } else {
                                txtModelName[j].setTextColor(Color.BLACK);
                                txtModelName[j].setTypeface(null, Typeface.NORMAL);
                                frmlyModelTitle[j].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(), R.drawable.model_image_rounded_bg));
                                imgModelSelected[j].setVisibility(View.GONE);
                            }
                        }
                    }
                });
                // Checks the inflated row itself for children, not the model list.
                if (modelContainer[i].getChildCount() <= 0) {
                    Utility.showToastMessage(getActivity(), getResources().getString(R.string.no_models_available_for_this_variants));
                }
                mLlyCarModels.addView(modelContainer[i]);
            }
        }
    }

    /**
     * Clears model rows of the previous brand so they cannot be picked while the request runs. The
     * request is skipped when the fragment is no longer attached to an activity; the CarModel
     * result comes back through onComplete.
     */
    private void getModelsFromAPI(String selectedBrand, String brandLinkRewrite) {
        if (mLlyCarModels != null && mLlyCarModels.getChildCount() > 0) {
            mLlyCarModels.removeAllViews();
        }
        CarModelParser carModelParser = new CarModelParser();
        if (getActivity() != null) {
            Utility.execute(new ServerIntractorAsync(getActivity(), getActivity().getResources().getString(R.string.please_wait), true,
                    "https://www.cars.example//getIPhoneFeedsDispatchAction.do", ApiUtility.getAPIParamsForCarModelsList(selectedBrand, brandLinkRewrite),
                    ApiUtility.REQUEST_TYPE_2, this, carModelParser));
        }
    }

    /**
     * Resolves the tapped index against the current brand list, stores its name and link rewrite,
     * then loads that brand's models; the earlier model choice is not cleared here.
     */
    private void getSelectedBrand(int selected_brand) {
        mSelectedBrand = mCarBrand.getBrandList().get(selected_brand).getName();
        mSelectedBrandLinkRewrite = mCarBrand.getBrandList().get(selected_brand).getLink_rewrite();
        getModels(mSelectedBrand, mSelectedBrandLinkRewrite);
    }

    /**
     * Stores the name and link rewrite of the tapped model from the current list; an empty list
     * leaves the previous choice.
     */
    private void getSelectedModelForLostPurchase(int selectedModel) {
        if (mCarModel.getModelList() != null && mCarModel.getModelList().size() > 0) {
            mSelectedModel = mCarModel.getModelList().get(selectedModel).getModelName();
            mSelectedModelLinkRewrite = mCarModel.getModelList().get(selectedModel).getModel_link_rewrite();
        }
    }

    /**
     * Replaces the stored models of the current brand with the fetched list. Rows for
     * mSelectedBrand are deleted on the UI thread before the background inserts, and once the
     * inserts finish getModels re-reads and renders them. An empty or null list writes nothing and
     * triggers no re-render.
     */
    private void saveModelDataInLocalDB(final CarModel carModel) {
        if (carModel.getModelList() != null && carModel.getModelList().size() > 0) {
            final ModelDataSource modelDataSource = new ModelDataSource(getActivity());
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected void onPreExecute() {
                    modelDataSource.deleteModelsByBrand(mSelectedBrand);
                };

                @Override
                protected Void doInBackground(Void... arg0) {
                    for (int i = 0; i < carModel.getModelList().size(); i++) {
                        CarModelDBModel carModelDBModel = new CarModelDBModel();
                        carModelDBModel.setModelName(carModel.getModelList().get(i).getModelName());
                        carModelDBModel.setDisplayModelName(carModel.getModelList().get(i).getDisplayCarModelName());
                        carModelDBModel.setMinExShowRoomPrice(carModel.getModelList().get(i).getMinExShowRoomPrice());
                        carModelDBModel.setMaxExShowRoomPrice(carModel.getModelList().get(i).getMaxExShowRoomPrice());
                        carModelDBModel.setRating(carModel.getModelList().get(i).getRating());
                        carModelDBModel.setImage(carModel.getModelList().get(i).getImageUrl());
                        // Fetched models are stored with isOwn 0, today's date as last update and
                        // the brand name held in mSelectedBrand when the loop runs.
                        carModelDBModel.setIsOwn(0);
                        carModelDBModel.setLastUpdate(Utility.getCurrentDate());
                        carModelDBModel.setBrandName(mSelectedBrand);
                        carModelDBModel.setBrand_link_rewrite(carModel.getModelList().get(i).getBrand_link_rewrite());
                        carModelDBModel.setModel_link_rewrite(carModel.getModelList().get(i).getModel_link_rewrite());
                        String image = carModelDBModel.getImage() ;
                        carModelDBModel.setImage(image);
                        modelDataSource.insertData(carModelDBModel);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    // Re-reading through getModels now finds the rows just inserted, so it renders
                    // instead of fetching again.
                    if (mSelectedBrand != null && mSelectedBrand.length() > 0) {
                        getModels(mSelectedBrand, mSelectedBrandLinkRewrite);
                    }
                    ;
                }
            }.execute();
        }
    }

    /**
     * Handles a tap in the city list; the tapped text comes from the list as currently filtered.
     * indexOf returns the first match, so duplicate city names resolve to the first one's link
     * rewrite.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedCity = listBrand.getItemAtPosition(position).toString();
        // the list may be filtered, so look the city up in the full list
        selectedCityLinkRewrite = cityLinkRewriteList.get(cityArrayList.indexOf(selectedCity)).toString();
        // Hides the keyboard opened by the search box before the dialog closes.
        Utility.hideSoftKeyboard(getActivity(), editTextSearch);
        txtRegCity.setText(selectedCity);
        showCitiesDialog.dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Filters the city adapter by the search text, only when a city list exists.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (cityArrayList != null && cityListAdapter != null && cityArrayList.size() > 0) {
            cityListAdapter.getFilter().filter(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    /**
     * Posts the exchange car as a one-object JSON array under jsonString with the
     * addExchangeDetails parameter; the ExchangeParser result lands in onComplete.
     */
    private void insertExchangeCarDetailIntoLMS() {
        JSONArray jsArrayExchangeCar = getExchangeDataInJsonFormat();
        HashMap<String, String> map = new HashMap<>();
        map.put("parameter", "addExchangeDetails");
        map.put("user", "LMS_API_USER");
        map.put("pass", "LMS_API_PASSWORD");
        map.put("jsonString", jsArrayExchangeCar.toString());
        ExchangeParser exchangeParser = new ExchangeParser();

        Utility.execute(new ServerIntractorAsync(mContext, mContext.getResources().getString(R.string.please_wait), true,
                ApiUtility.HOME_URL_LMS, map, APIConstants.REQUEST_TYPE.POST, this, exchangeParser));
    }

    /**
     * Builds the payload from the current selection fields, sending names for city, brand and
     * model and no link rewrites. isInterestedInExchange goes as the string true. A JSONException
     * is printed and the array is returned empty.
     */
    private JSONArray getExchangeDataInJsonFormat() {
        JSONArray jsArrayExchangeCar = new JSONArray();
        JSONObject jsJsonObject = new JSONObject();
        try {
            jsJsonObject.put("lms_key", lmsKey);
            jsJsonObject.put("Year", selectedYear);
            jsJsonObject.put("Kilometers", selectedKms);
            jsJsonObject.put("City", selectedCity);
            jsJsonObject.put("Brand", mSelectedBrand);
            jsJsonObject.put("Model", mSelectedModel);
            jsJsonObject.put("isInterestedInExchange", "true");
            jsArrayExchangeCar.put(jsJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsArrayExchangeCar;
    }

    /**
     * Reports the screen only when a network is available.
     */
    private void sendAnalytics(String screenName) {
        if (Utility.isNetworkAvailable(getActivity())) {
            GoogleAnalyticUtil.sendScreen(getActivity(), screenName);
        }
    }

    /**
     * Logs the event with the fixed label Lead Creation Exchange Page, only when a network is
     * available.
     */
    private void sendAnalyticsEvents(String eventName) {
        if (Utility.isNetworkAvailable(getActivity())) {
            GoogleAnalyticUtil.getInstance().trackEvent(getActivity(), eventName, "Lead Creation Exchange Page");
        }
    }
}
