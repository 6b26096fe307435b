package com.galtenex.lmsapp.fragment;
import android.os.AsyncTask;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.ApiUtility;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.customview.CustomProgressDialog;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.CruxGetSlotInventoryIdModel;
import com.galtenex.lmsapp.model.CruxTestDriveScheduleDetailsModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.parser.CruxFeedbackCustomerOTPParser;
import com.galtenex.lmsapp.parser.CruxGetSlotInventoryParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.simonvt.numberpicker.NumberPicker;

public class DseTestDriveDetailsFragment extends Fragment implements View.OnClickListener, IAsyncCaller{

    private CustomProgressDialog mCustomProgressDialog;

    LeadListModel leadListModel;
    private CruxGetSlotInventoryIdModel cruxSlotInventoryIdModel;
    public CruxTestDriveScheduleDetailsModel testDriveScheduleDetailsModel;
    private TextView mTxtCustomerNumber;
	private EditText mTxtCustomerAddress;
	private DatabaseHandler databaseHandler;

    private String mSelectedDate;
	private String mSelectedDisplayDate;
	private String mSelectedTime;
	private String mSelectedDisplayTime;

	NumberPicker datePicker;
	NumberPicker timePicker;

	String[] dates = new String[2+30+29];
	String[] times = new String[50+1];
	String userId;
	int ratingStar = 0;
	int conditionRatingStar = 0;

	private String[] mRequiredDates = new String[2+30+29];
	private String[] mRequiredTimes = new String[50+1];

	private void getDateAndTimeFromPicker(final String showingCurrentOrNext) {
		times = new String[25+25+1];
		mRequiredTimes = new String[25+25+1];
		final int curr_Hour = Integer.parseInt(Utility.getTodayDate("HH"));
		final Calendar time = Calendar.getInstance();
		time.set(Calendar.HOUR, 8);
		time.set(Calendar.MINUTE, 0);
		time.set(Calendar.AM_PM, Calendar.AM);

		datePicker.setFocusable(true);
		datePicker.setFocusableInTouchMode(true);
		datePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				mSelectedDate = mRequiredDates[newVal];
				mSelectedDisplayDate = dates[newVal];

				if (mSelectedDate.equalsIgnoreCase(Utility.getTodayDate("yyyy-MM-dd"))) {
					if ((curr_Hour < 20) && (curr_Hour > 8)) {
						times = new String[((20-curr_Hour)*4)-3];
						mRequiredTimes = new String[((20-curr_Hour)*4)-3];
						if (curr_Hour < 12) {
							time.set(Calendar.HOUR, curr_Hour+1);
						} else {
							time.set(Calendar.HOUR, (curr_Hour+1) - 12);
						}
					}
					time.set(Calendar.MINUTE, 0);
					if (curr_Hour < 12) {
						time.set(Calendar.AM_PM, Calendar.AM);
					} else {
						time.set(Calendar.AM_PM, Calendar.PM);
					}
					timePicker.setValue(0);
				} else {
					times = new String[25+25+1];
					mRequiredTimes = new String[25+25+1];
					time.set(Calendar.HOUR, 8);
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
				mSelectedDisplayTime = times[newVal];
			}
		});


		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				Calendar cal = Calendar.getInstance();
				for (int i = 0; i < dates.length; i++) {
					mRequiredDates[i] = Constants.REQUIRED_DATE_FORMAT.format(cal.getTime());
					dates[i] = Constants.DATE_FORMAT.format(cal.getTime()).toUpperCase(Locale.getDefault());
					if (showingCurrentOrNext.equalsIgnoreCase("Current")) {
						cal.add(Calendar.DATE, -1);
					} else {
						cal.add(Calendar.DATE, 1);
					}
				}

				Calendar cal1 = Calendar.getInstance();
				cal1.set(Calendar.HOUR, 8);
				cal1.set(Calendar.MINUTE, 0);
				cal1.set(Calendar.AM_PM, Calendar.AM);
				for (int i = 0; i < times.length; i++) {
					mRequiredTimes[i] = Constants.REQUIRED_TIME_FORMAT.format(cal1.getTime());
					times[i] = Constants.TIME_FORMAT.format(cal1.getTime()).toUpperCase(Locale.getDefault());
					cal1.add(Calendar.MINUTE, 15);
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				try {
					if(curr_Hour>=20){
						List<String> al0 = new ArrayList<String>();
						List<String> al1 = new ArrayList<String>();
						for(int i=0; i<dates.length;i++){
							al0.add(dates[i]);
							al1.add(mRequiredDates[i]);
						}
						al0.remove(0);
						al1.remove(0);
						for(int i=0; i<al0.size();i++){
							dates[i] = al0.get(i);
							mRequiredDates[i] = al1.get(i);
						}
						datePicker.setMaxValue(dates.length - 2);
					}
					else{
						datePicker.setMaxValue(dates.length - 1);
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

					// timepicker
					timePicker.setDisplayedValues(null);
					timePicker.setMaxValue(48);
					timePicker.setMinValue(0);
					timePicker.setDisplayedValues(times);
					timePicker.setWrapSelectorWheel(false);

					if (showingCurrentOrNext.equalsIgnoreCase("Next")) {
						datePicker.setValue(1);
						timePicker.setValue(8);
						mSelectedDate = mRequiredDates[1];
						mSelectedDisplayDate = dates[1];
						mSelectedTime = mRequiredTimes[8];
						mSelectedDisplayTime = times[8];
					} else {
						datePicker.setValue(0);
						timePicker.setValue(0);
						mSelectedDate = mRequiredDates[0];
						mSelectedDisplayDate = dates[0];
						mSelectedTime = mRequiredTimes[0];
						mSelectedDisplayTime = times[0];
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();

	}

	private void changeTime(String showingCurrentOrNext, Calendar time) {
		for (int i = 0; i < times.length; i++) {
			mRequiredTimes[i] = Constants.REQUIRED_TIME_FORMAT.format(time.getTime());
			times[i] = Constants.TIME_FORMAT.format(time.getTime()).toUpperCase(Locale.getDefault());
			time.add(Calendar.MINUTE, 15);
		}

		timePicker.setDisplayedValues(null);
		timePicker.setMaxValue(times.length - 1);
		timePicker.setMinValue(0);
		timePicker.setDisplayedValues(times);
		timePicker.setWrapSelectorWheel(false);
		if (timePicker.getValue() == 0) {
			mSelectedTime = mRequiredTimes[0];
			mSelectedDisplayTime = times[0];
		}
	}

    public void getSlotsAndshowSelectSlotDialog() {
        cruxSlotInventoryIdModel = null;
        getSlotAvailabilityForModel();
    }

    private void getSlotAvailabilityForModel() {
        mCustomProgressDialog.showProgress();
		String curentUserId = Utility.getSharedPrefStringData(getActivity(),
				"parentUserId");
		if (curentUserId.equals("0")) {
			curentUserId = Utility.getSharedPrefStringData(getActivity(),
					"userId");
		}
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", curentUserId);
        map.put("modelName", testDriveScheduleDetailsModel.getCarModelName());
        map.put("user", "YOUR_API_USER");
		try {
			map.put("pass", URLEncoder.encode("YOUR_API_PASSWORD", "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

        CruxGetSlotInventoryParser parser = new CruxGetSlotInventoryParser();

        ServerIntractorAsync serverIntractorAsync = new ServerIntractorAsync(
                getActivity(),
                getResources().getString(R.string.please_wait),
                false,
                "http://testdrive-api.example/testdrive/getAvailableSlotsForModelAndDealer",
                map, APIConstants.REQUEST_TYPE.GET,

                DseTestDriveDetailsFragment.this, parser);
        Utility.execute(serverIntractorAsync);

    }

    private void submitFeedbackGetVerificationOTP(){
        mCustomProgressDialog.showProgress();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("parameter", "sendOTPToCustomer");
        map.put("user", "YOUR_API_USER");
		try {
			map.put("pass", URLEncoder.encode("YOUR_API_PASSWORD", "UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}

        map.put("userId", userId);
        map.put("MobileNo", testDriveScheduleDetailsModel.getCustomerContactNo());
        map.put("Model", testDriveScheduleDetailsModel.getCarModelName());
        map.put("testDriveCarCondition", "" + ratingStar);
        map.put("testDriveFeedback", "" + conditionRatingStar);

        CruxFeedbackCustomerOTPParser parser = new CruxFeedbackCustomerOTPParser();

        ServerIntractorAsync serverIntractorAsync = new ServerIntractorAsync(
                getActivity(),
                getActivity().getResources().getString(R.string.please_wait),
                false, ApiUtility.HOME_URL_LMS, map,
                APIConstants.REQUEST_TYPE.GET, DseTestDriveDetailsFragment.this, parser);
        Utility.execute(serverIntractorAsync);

    }


    public void setAddressDataFromMap(String name, String address,
									  Double latitude, Double longitude) {

		mTxtCustomerNumber.setFocusableInTouchMode(true);
		mTxtCustomerNumber.setFocusable(true);
		mTxtCustomerNumber.requestFocus();
        testDriveScheduleDetailsModel.setTdAddress(address);
        testDriveScheduleDetailsModel.setCustomerAddress(address);
        testDriveScheduleDetailsModel.setLatitude(latitude);
        testDriveScheduleDetailsModel.setLongitude(longitude);
		if (address != null) {

			databaseHandler.Update_lead_address(leadListModel.get_id(), address);
			mTxtCustomerAddress.setText(address);

		}
    }

	private class PhoneCallListener extends PhoneStateListener {
		private boolean phoneCalling = false;
		String TAG = "LOGGING PHONE CALL";

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
				//when Off hook i.e in call
				phoneCalling = true;
			}

			if (TelephonyManager.CALL_STATE_IDLE == state){
				Log.i(TAG, "IDLE");

				if (phoneCalling){
					try {
						showTestDriveRescheduleCancelAppointmentDialog();

						phoneCalling = false;
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

		}
	}

}
