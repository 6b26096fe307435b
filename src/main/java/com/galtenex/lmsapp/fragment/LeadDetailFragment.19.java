package com.galtenex.lmsapp.fragment;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;

import api.ApiUtility;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.model.CarBrand;
import com.galtenex.lmsapp.model.CarModel;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.parser.CarModelParser;
import com.galtenex.lmsapp.parser.ProformaNVinStatusParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.ImageLoaderListener;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadDetailFragment extends Fragment implements View.OnClickListener, IAsyncCaller, LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener, LeadDetailListener, LostReasonAdapter.RecyclerViewClickListener , LocationResult {
    private LayoutInflater mLayoutInflater;

    private DatabaseHandler db;
    private boolean isTDToBeScheduled;
    LeadListModel leadDetails;
    private int lead_lost_reason;
    private LinearLayout mLlyCarBrands;
    private String mSelectedBrand;
    private CarBrand mCarBrand;

    private String mSelectedBrandLinkRewrite;
    private String mSelectedModelLinkRewrite;

    private CarModel mCarModel;
    private LinearLayout mLlyCarModels;
    private String mSelectedModel;
    private String mSelectedModelForLostPurchase;

    private String mSelectedAddressForTestDrive;
    private String mSelectedDate;
    private String mSelectedTime;
    private int mUpdatedStatusForCompleteOfFallowups;
    private String tdDateString;
    private String tdInventoryId;
    private String tdSlotTimeNo;

    /**
     * Builds one JSON object for each locally stored history row from
     * Get_Leads_For_InsertUpdatedLeadsInLms. A row whose build throws JSONException is logged and
     * left out, so the array can be shorter than the list. When there are no stored rows and a
     * test drive is pending, one entry is built from the fragment's current selections instead. No
     * rows and no pending test drive gives an empty array.
     */
    private JSONArray getUpdatedLeadDataInJsonFormat() {
        List<LeadHistoryModel> listOfleadsToUpdate = db.Get_Leads_For_InsertUpdatedLeadsInLms();
        JSONArray mainArray = new JSONArray();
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
                // so every row gets the same values. The date part is tdDateString and the time
                // part is mSelectedTime.
                if (isTDToBeScheduled) {
                    String td_scheduleDate = tdDateString + " " + mSelectedTime;
                    String td_scheduleTimeSlot = tdSlotTimeNo;
                    String td_carInventoryId = tdInventoryId;
                    jsonObject.put("testdrive_carScheduledDate", td_scheduleDate);
                    jsonObject.put("testdrive_slotTime", td_scheduleTimeSlot);
                    jsonObject.put("testdrive_carInventoryId", td_carInventoryId);
                    jsonObject.put("testdrive_processFlag", "1");
                    jsonObject.put("testdrive_dse_id", "" + leadDetails.getSalesManagerId());
                }
                if (h_leadSubStatus == 4 || h_leadSubStatus == 5 || h_leadSubStatus == 98) {
                    jsonObject.put("testDriveAddress", "" + validateString(testDriveAddress));
                } else if (h_leadSubStatus == 6) {
                    jsonObject.put("testDriveAddress", "" + validateString(testDriveAddress));
                    jsonObject.put("testDriveExperience", "1");
                } else if (h_leadSubStatus == 8 || h_leadSubStatus == 17) {
                    // Concatenating with "" turns a null into the text "null", so the key is still
                    // sent.
                    jsonObject.put("tentativeDeliveryDate", "" + h_scheduledDate);
                    jsonObject.put("bookingDate", "" + h_scheduledDate);
                    jsonObject.put("bookingName", "" + bookingName);

                    if(Utility.flavorStatusWithVinPermissionStatus(getActivity()))
                    {
                        // The VIN fields are added only when the flavor permission check passes,
                        // the lead status is 120 or 121, and a VIN record exists for this lms key.
                        if(h_leadStatus == 120 || h_leadStatus == 121){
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

                } else if (h_leadSubStatus == 37 || h_leadSubStatus == 92) {
                    // nextEvent is replaced with 92 when the lost-to brand equals the user's
                    // stored brandName, ignoring case. Otherwise the sub-status put earlier stays.
                    if (lost_brand != null && lost_brand.equalsIgnoreCase(Utility.getSharedPrefStringData(getActivity(), "brandName"))) {
                        jsonObject.put("nextEvent", 92);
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

                } else if (h_leadSubStatus == 38) {
                    if (lostReason != null) {
                        jsonObject.put("commentId", lostReason);
                    } else {
                        jsonObject.put("commentId", "0");
                    }
                } else if (h_leadSubStatus == 10) {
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
        // This fallback runs only when no stored rows exist. uniqueLeadIdInApp is 0, nextEvent is
        // fixed at 5, and both scheduleDate and the test-drive date come from mSelectedDate plus
        // mSelectedTime.
        if (listOfleadsToUpdate.size() == 0 && isTDToBeScheduled) {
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
                jsonObject.put("nextEvent", 5);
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
                listTextView[count].setText(((CarBrand) mCarBrand.getBrandList().get(count)).getName());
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
                Utility.loadImage(getActivity(), ((CarBrand) mCarBrand.getBrandList().get(count)).getImageUrl(), mImageView, new ImageLoaderListener() {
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
                listTextView[count].setText(((CarModel) mCarModel.getModelList().get(count)).getModelName());
                listFrameLayouts[count] = (FrameLayout) mContainer.findViewById(R.id.frmly_model);
                listImageView[count] = (ImageView) mContainer.findViewById(R.id.img_modelSelected);
                progressBar.setVisibility(View.VISIBLE);
                Utility.loadImage(getActivity(), ((CarModel) mCarModel.getModelList().get(count)).getImageUrl(), mImageView, new ImageLoaderListener() {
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
            String selected_model_name = ((CarModel) mCarModel.getModelList().get(id)).getModelName();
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
            String selected_model_name = ((CarModel) mCarModel.getModelList().get(id)).getModelName();
            mSelectedModel = selected_model_name;
            mSelectedModelForLostPurchase = mSelectedModel;
            mSelectedModelLinkRewrite = ((CarModel) mCarModel.getModelList().get(id)).getModel_link_rewrite();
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

        mSelectedBrand = ((CarBrand) mCarBrand.getBrandList().get(id)).getName();
        mSelectedBrandLinkRewrite = ((CarBrand) mCarBrand.getBrandList().get(id)).getLink_rewrite();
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
}
