package com.galtenex.lmsapp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.customview.CustomProgressBar;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.fragment.exchange_car.ExchangeRefIdDetailFragment;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.location.MyLocation;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.exchange_model.ExchangeCustomerInfoModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Lead detail screen. It handles the exchange-price and model-change results, and schedules home
 * visits, dealership visits and test drives as local status updates with history, reminders and a
 * sync when online.
 */
public class LeadDetailFragment extends Fragment implements View.OnClickListener,
		 IAsyncCaller,
		LoaderManager.LoaderCallbacks<Cursor>,
		ViewPager.OnPageChangeListener,
		 LeadDetailListener,
		 LostReasonAdapter.RecyclerViewClickListener,LocationResult {

	private SimpleDateFormat df_notification;
	private int mUpdatedStatusForCompleteOfFallowups;
	private  boolean isTDToBeScheduled;
	private String mDealerName;
	private CustomProgressBar mCustomProgressDialog;

	LeadListModel leadDetails;
	private DatabaseHandler db;

	private int modelOnChangeLeadId;
	private String featureType;
	private Context context;
	private TextView tv_onRoad_price,tv_exchange_price,tv_exchange_car_description;
	private String mVariantOnRoadPrice,mExchangePrice,mExchangePriceDetail;
	ExchangeCustomerInfoModel exchangeCustomerInfoModel;
	private int mPreviousStatusForCompleteToDisplayInOffLine,mFollowUpStatusForCompleteToDisplayInOffLine;
	private String userId;
	private boolean modelChangeStatus;

	private MyLocation myLocation;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {

			if(requestCode==100){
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
						Utility.navigateFragmentForResultLeadDetail(mFrag, mThisInstance, 78, "ExchangeRefIdDetailFragment", extras, mThisInstance.getActivity());
					}
				},200);

			}
			else if(requestCode==78) {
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
			else if (requestCode == 8) {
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
		if(leadDetails.get_fallowUp()==15||
				leadDetails.get_fallowUp()==104 ||
				leadDetails.get_fallowUp()==105||
				leadDetails.get_fallowUp()==0 ){
			isStatusChanged = db.Update_Lead_Status(leadDetails.get_id(),
					DateAndTime,
					leadDetails.get_status(),
					104,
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
					leadDetails.get_status(), 104,
					"", mDealerName, DateAndTime, leadDetails.get_lmsKey(),"y",
					mUpdatedStatusForCompleteOfFallowups);

		}else{
			isStatusChanged = db.Update_Lead_Status(leadDetails.get_id(),
					DateAndTime, leadDetails.get_fallowUp(), 104,
					leadDetails.get_scheduleDate(), null, Utility.getDateTime(), null,
					null, null, "", Constants.IS_NEW,"y",0,
					mPreviousStatusForCompleteToDisplayInOffLine,
					mFollowUpStatusForCompleteToDisplayInOffLine);


			Utility.insertUpdatedLeadHistory(getActivity(), isStatusChanged, leadDetails.get_id(),
					leadDetails.get_fallowUp(), 104,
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
					startTim,description,104);

			new LeadDetailsTask(leadDetails.get_id()).execute();

			/*ANALYTICS HEADERS ENTRY HERE using Utility class.*/
			featureType ="49";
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
			if (leadDetails.get_fallowUp() == 15 ||
					leadDetails.get_fallowUp() == 104 ||
					leadDetails.get_fallowUp() == 105 ||
					leadDetails.get_fallowUp() == 0) {
				isStatusChanged = db.Update_Lead_Status(leadDetails.get_id(),
						DateAndTime,
						leadDetails.get_status(),
						105,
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
						leadDetails.get_status(), 105,
						comment,
						mDealerName, DateAndTime,
						leadDetails.get_lmsKey(), "y",
						mUpdatedStatusForCompleteOfFallowups);

			} else {
				isStatusChanged = db.Update_Lead_Status(leadDetails.get_id(),
						DateAndTime,
						leadDetails.get_fallowUp(), 105,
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
						leadDetails.get_fallowUp(), 105,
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
					startTim,description,105);

			new LeadDetailsTask(leadDetails.get_id()).execute();

			/*ANALYTICS HEADERS ENTRY HERE using Utility class.*/
			featureType ="49";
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
		if(leadDetails.get_fallowUp()==15||
				leadDetails.get_fallowUp()==104 ||
				leadDetails.get_fallowUp()==105 ||
				leadDetails.get_fallowUp()==0 ){
			isStatusChanged = db.Update_Lead_Status(leadDetails.get_id(),
					DateAndTime,
					leadDetails.get_status(),
					5,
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
					leadDetails.get_status(), 5,
					comment, mDealerName, DateAndTime, leadDetails.get_lmsKey(),
					"y",
					mUpdatedStatusForCompleteOfFallowups);
		}else{
			isStatusChanged = db.Update_Lead_Status(leadDetails.get_id(),
					DateAndTime, leadDetails.get_fallowUp(), 5,
					leadDetails.get_scheduleDate(),mSelectedAddressForTestDrive,
					Utility.getDateTime(), null, null, comment,
					null, Constants.IS_NEW, "y", 0,
					mPreviousStatusForCompleteToDisplayInOffLine,
					mFollowUpStatusForCompleteToDisplayInOffLine);

			Utility.insertUpdatedLeadHistory(getActivity(), isStatusChanged, leadDetails.get_id(),
					leadDetails.get_fallowUp(), 5,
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
			featureType ="49";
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
}
