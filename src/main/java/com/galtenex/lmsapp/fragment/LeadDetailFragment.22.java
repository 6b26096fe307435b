package com.galtenex.lmsapp.fragment;
import android.app.Dialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.db.VariantDataSource;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.model.CarVariantDBModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.UpdateStatusModel;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;

public class LeadDetailFragment extends Fragment implements View.OnClickListener, IAsyncCaller,
        LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener,
        LeadDetailListener, LostReasonAdapter.RecyclerViewClickListener, LocationResult
{

    private Dialog tdSelectSlotDialog;
    private ImageView img_day_one_slot_one,
    img_day_one_slot_two,
    img_day_one_slot_three,
    img_day_one_slot_four,
    img_day_one_slot_five,
    img_day_two_slot_one,
    img_day_two_slot_two,
    img_day_two_slot_three,
    img_day_two_slot_four,
    img_day_two_slot_five,
    img_day_three_slot_one,
    img_day_three_slot_two,
    img_day_three_slot_three,
    img_day_three_slot_four,
    img_day_three_slot_five,
    img_day_four_slot_one,
    img_day_four_slot_two,
    img_day_four_slot_three,
    img_day_four_slot_four,
    img_day_four_slot_five;

    private String lastCheckedSlot;

    private boolean isFirstDaySlotOne;
    private boolean isSecondDaySlotOne;
    private boolean isThirdDaySlotOne;
    private boolean isFourthDaySlotOne;

    private boolean isFirstDaySlotTwo;
    private boolean isSecondDaySlotTwo;
    private boolean isThirdDaySlotTwo;
    private boolean isFourthDaySlotTwo;

    private boolean isFirstDaySlotThree;
    private boolean isSecondDaySlotThree;
    private boolean isThirdDaySlotThree;
    private boolean isFourthDaySlotThree;

    private boolean isFirstDaySlotFour;
    private boolean isSecondDaySlotFour;
    private boolean isThirdDaySlotFour;
    private boolean isFourthDaySlotFour;

    private boolean isFirstDaySlotFive;
    private boolean isSecondDaySlotFive;
    private boolean isThirdDaySlotFive;
    private boolean isFourthDaySlotFive;

    private CarModelVariant mCarVarient;
    LeadListModel leadDetails;
    private TextView tv_emi, tv_emi_description;
    private String featureType;
    private String car_model;
    private String car_varaint;
    private String carVarName;
    private String mVariantOnRoadPrice;

    private DatabaseHandler db;
    private boolean reschedulingWarningOnlyOnce;
    private TextView tv_onRoad_price;
    private int mPositionInt;
    private String mSelectedTime;
    private String mSelectedAddressForTestDrive;
    private boolean isCruxTDEnabled;
    private String mOnRoadPrice;
    private String mEmiStr;
    private double tamount;

    private int leadId;

    private String mSelectedModel;
    private String mVariendId;
    private String mSelectedDate;
    private String mvariantDiscount;
    /**
     * Static, so the lead id survives this fragment instance and stays readable after navigating
     * to the EMI screen.
     */
    private static int leadIdToBookCarFromPerforma;
    private String mModelLinkRewrite;
    private TextView tv_variant_car_info;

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
            if (currentStatusForWarningMsg != 0 && currentStatusForWarningMsg != 5 && reschedulingWarningOnlyOnce) {
                reschedulingWarningOnlyOnce = false;
                ReScheduleWarningDialog(currentStatusForWarningMsg, Utility.getScheduledDateInAmPmFormat(leadDetails.get_scheduleDate()), 5, DateAndTime, "", mSelectedAddressForTestDrive);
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
            featureType = "39";
            if (leadDetails != null)
                Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());//Analytics
        } else {
            Utility.showToastMessage(getActivity(), getResources().getString(R.string.please_change_the_Model));
        }
    }

}
