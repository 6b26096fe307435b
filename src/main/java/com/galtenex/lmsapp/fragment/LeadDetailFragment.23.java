package com.galtenex.lmsapp.fragment;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;

import api.ApiUtility;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.db.VariantDataSource;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.model.CarVariantDBModel;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.parser.DiscountPraser;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;
import com.galtenex.lmsapp.util.ValidateInputFields;
import java.util.ArrayList;

public class LeadDetailFragment extends Fragment implements
  View.OnClickListener, IAsyncCaller, LoaderManager.LoaderCallbacks<Cursor>,
  ViewPager.OnPageChangeListener, LeadDetailListener, LostReasonAdapter.RecyclerViewClickListener, LocationResult {
  
  private Context context;
  private Dialog dialog1;
  private DatabaseHandler db;
  private TextView tv_car_model_name;
  private String car_model;
  private int leadId;
  private int mPositionInt;
  private EditText city, pin, address;
  private EditText phoneNo;
  private EditText edt_email, edt_alternateNo, edt_name;
  private Button btn_save;
  private ArrayList<LeadHistoryModel> leadHistoryModels;
  private Spinner spinner_variant_type_crossBrand;
  private CarModelVariant mCarVarient;
  private String carVariantId;
  private String featureType;
  private String mOnRoadPrice,mVariendId,mvariantDiscount;
  private String carVarName;
  private String personelInfoCityStr, personelInfoPinStr, personelInfoPinAddress,
    personelInfoNameStr, personelInfoPhoneStr, personelInfoEmailStr,
    personelInfoAlternateNostr;
  LeadListModel leadDetails;
  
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
          if (leadDetails.get_fallowUp() == 10 || leadDetails.get_fallowUp() == 77) {
            Utility.showToastMessage(getActivity(), getResources().getString(R.string.car_is_Retailed_already));
          } else if (leadDetails.get_fallowUp() == 37
            || leadDetails.get_fallowUp() == 38
            || leadDetails.get_fallowUp() == 118
            || leadDetails.get_fallowUp() == 73) {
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
  
} /* End of Class */
