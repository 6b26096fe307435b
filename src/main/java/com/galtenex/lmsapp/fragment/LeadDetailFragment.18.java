package com.galtenex.lmsapp.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;

import api.ApiUtility;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.customview.CustomProgressBar;
import com.galtenex.lmsapp.db.BrandDataSource;
import com.galtenex.lmsapp.db.ModelDataSource;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.model.CarBrand;
import com.galtenex.lmsapp.model.CarBrandDBModel;
import com.galtenex.lmsapp.model.CarModel;
import com.galtenex.lmsapp.model.CarModelDBModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.parser.CarBrandParser;
import com.galtenex.lmsapp.parser.CruxGetSlotInventoryParser;
import com.galtenex.lmsapp.parser.VariantParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.PermissionUtility;
import com.galtenex.lmsapp.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class LeadDetailFragment extends Fragment implements View.OnClickListener, IAsyncCaller,
        LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener,LeadDetailListener, LostReasonAdapter.RecyclerViewClickListener,
        LocationResult {

    LeadListModel leadDetails;
    private com.galtenex.lmsapp.customview.CustomProgressBar mCustomProgressDialog;

    private PermissionUtility permissionUtility;
    private long callStartTimeInMillis;
    private String featureType;
    private Context context;
    private CarBrand mCarBrand;
    private CarModel mCarModel;
    private int flag;
    private LeadCallDurationReceiver mCallDurationReceiver;
    private boolean isCruxTDEnabled;
    private Dialog dialog_confirmation_yn;
    private boolean isCruxTDPreferredSlotTimeSelected;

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
                        Utility.analyticsForLMS(getActivity(), "95", leadDetails.get_status(), leadDetails.get_fallowUp(),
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
                    featureType = "50";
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

}
