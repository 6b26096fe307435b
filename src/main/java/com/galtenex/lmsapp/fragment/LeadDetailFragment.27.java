package com.galtenex.lmsapp.fragment;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.apiCalls.ApiCalls;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.customview.CustomProgressBar;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.model.CarBrand;
import com.galtenex.lmsapp.model.CarModel;
import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.model.ColorsModel;
import com.galtenex.lmsapp.model.CruxGetSlotInventoryIdModel;
import com.galtenex.lmsapp.model.Discount;
import com.galtenex.lmsapp.model.ExchangeHistoryModel;
import com.galtenex.lmsapp.model.InsertAppActivitesHistoryModel;
import com.galtenex.lmsapp.model.LeadCrossBrandModel;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.LeadsListModelForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.MyTellyDcpModel;
import com.galtenex.lmsapp.model.UpdatePersonelInfoModel;
import com.galtenex.lmsapp.model.UpdateStatusModel;
import com.galtenex.lmsapp.model.exchange_model.ExchangeCustomerInfoModel;
import com.galtenex.lmsapp.model.exchange_model.ExchangePriceDetailModel;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;

/**
 * Lead detail screen that also serves as the callback for its API calls, the cursor loader, the
 * pager, the lost-reason list and location results.
 */
public class LeadDetailFragment extends Fragment implements View.OnClickListener , IAsyncCaller, LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener, LeadDetailListener, LostReasonAdapter.RecyclerViewClickListener, LocationResult {

    private boolean isViewMore;
    private TextView tv_exchange_car_description;
    private DatabaseHandler db;
    private TextView tv_discount_discription;
    private TextView tv_exchange_price;
    private TextView tv_milestone;

    private boolean isFromBookDialog;
    private CarModelVariant mCarVarient;
    private CustomProgressBar mCustomProgressDialog;
    private String mDiscountStr;

    private CruxGetSlotInventoryIdModel cruxSlotInventoryIdModel;
    private boolean isTDToBeScheduled;
    private boolean isLeadUpdatedSuccessfully;

    private EditText address;
    private Button btn_save;
    private EditText city;
    private EditText edt_alternateNo;
    private EditText edt_email;
    private EditText edt_name;
    ExchangeCustomerInfoModel exchangeCustomerInfoModel;
    LeadListModel leadDetails;
    private int leadId;
    private CarBrand mCarBrand;
    private CarModel mCarModel;
    private String personelInfoAlternateNostr;
    private String personelInfoCityStr;
    private String personelInfoEmailStr;
    private String personelInfoNameStr;
    private String personelInfoPhoneStr;
    private String personelInfoPinAddress;
    private String personelInfoPinStr;
    private EditText phoneNo;
    private EditText pin;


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

}
