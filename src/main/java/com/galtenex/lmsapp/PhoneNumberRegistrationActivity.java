/*
 * Registers a device user by phone number and a one-time SMS code, then syncs brands, leads and
 * models before moving to the next screen. Tapping register validates the number, opens an OTP
 * dialog and requests a code. An incoming SMS can fill that code and press verify on its own.
 * Verify logs in only once brand data exists; otherwise it sets getUserID so the brand-sync
 * success callback starts the login instead. After login, saveToSharedPref reads the stored
 * "status" preference to choose between fetching leads and then models, opening CarBrandsActivity,
 * or showing a message, while masking permission and the FCM token are sent alongside.
 */
package com.galtenex.lmsapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.ApiUtility;

import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.customview.CustomProgressDialog;
import com.galtenex.lmsapp.customview.CustomTextView;
import com.galtenex.lmsapp.db.BrandDataSource;
import com.galtenex.lmsapp.location.GeocoderHandler;
import com.galtenex.lmsapp.location.LocationAddress;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.location.MyLocation;
import com.galtenex.lmsapp.model.CompareMain;
import com.galtenex.lmsapp.model.MaskingPermissionModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.OtpModel;
import com.galtenex.lmsapp.model.UserIdModel;
import com.galtenex.lmsapp.parser.GCMRegisterParser;
import com.galtenex.lmsapp.parser.exchange_parser.MaskingPermissionParser;
import com.galtenex.lmsapp.reciever.OtpSmsVerificationReceiver;
import com.galtenex.lmsapp.serverutil.CarDekhoServerUtility;
import com.galtenex.lmsapp.serverutil.LeadServerUtility;
import com.galtenex.lmsapp.serverutil.LoginServerUtility;
import com.galtenex.lmsapp.serverutil.interfaces.IServiceCallBack;
import com.galtenex.lmsapp.serverutil.interfaces.ServerError;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.PermissionUtility;
import com.galtenex.lmsapp.util.Utility;
import com.galtenex.lmsapp.util.ValidateInputFields;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;

/**
 * Implements LocationResult so that the location lookup started after a successful login reports
 * back through gotLocation.
 */
public class PhoneNumberRegistrationActivity extends Activity implements View.OnClickListener, LocationResult {

	private static final String TAG = "PhoneNumberRegistrationActivity";
	private EditText et_mobile_number;
	private Button btn_register;
	private Dialog mOtpDialog;
	private Dialog dialogLeadProgress;
	private Button btnVerify;
	private EditText edtOtpCode;
	private UserIdModel mUserIdModel;
	private String mOtpResponse;
	private ProgressBar progressBarLead;
	private TextView textViewLeadProgress;
	/**
	 * Set to true before a brand sync starts and cleared in both of its callbacks, so getBrand
	 * never starts a second sync while one is pending.
	 */
	private boolean isBrandApiRunning;
	private Typeface mTypeface;
	private TextView mTxtSimplifying;
	private TextView mTxtPoweredBy;
	private TextView mTxtLogo;
	private CustomProgressDialog mCustomProgressDialog;
	/**
	 * Counts verify presses since the last reset, and only the press that makes it 1 starts login;
	 * two quick taps give 1 then 2, so the second is ignored. It goes back to 0 on resend, on a
	 * rejected code and on login failure.
	 */
	private int flag;
	private String fromReceiver;
	/**
	 * Set when verify is pressed before brand data is stored, so the brand-sync success callback
	 * can continue with login.
	 */
	private boolean getUserID = false;
	/**
	 * Guards getUserIdFromAPI against a second login call while one is in flight; cleared in both
	 * login callbacks.
	 */
	private boolean isLoginApiRunning;
	/**
	 * Built once on first resume, then registered in onResume and unregistered in onPause.
	 */
	private OtpSmsVerificationReceiver mOtpSmsReceiver;
	private MyLocation myLocation = null;

	/* Receiver to track lead fetching process in API */
	private BroadcastReceiver leadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A failure broadcast shows the retry alert and closes the progress dialog without
			// touching the counts.
			if(intent.getBooleanExtra("operationFailed", false)) {
				showAlertAboutLeadFetchingFailure();
				dialogLeadProgress.dismiss();
				return;
			}
			int count = intent.getIntExtra("totalLeadCount", 0);
			int countUp = intent.getIntExtra("completedLeadCount", 0);
			// The first completed lead switches the bar from indeterminate to a real range; with a
			// total of 40 and 1 done, max becomes 40 and the text is formatted with (1, 40).
			if(count != 0) {
				if(countUp == 1) {
					progressBarLead.setMax(count);
					progressBarLead.setIndeterminate(false);
				}
				textViewLeadProgress.setText(getString(R.string.lead_progress, countUp, count));
			}

			progressBarLead.setProgress(countUp);
			// When completed equals total, model sync starts with the stored brand. Missing extras
			// default both to 0, which also satisfies this test.
			if(count == countUp) {
				getModelsFromAPI(Utility.getSharedPrefStringData(PhoneNumberRegistrationActivity.this, "brandName"),
						Utility.getSharedPrefStringData(PhoneNumberRegistrationActivity.this, "brandLinkRewrite"));
				dialogLeadProgress.dismiss();
			}

		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_number_registration);
		myLocation = new MyLocation();
		mCustomProgressDialog = new CustomProgressDialog(this);
		// Only a launch extra "FromReceiver" equal to "NewRigistration", compared ignoring case,
		// shows the new-registration notice.
		if( getIntent() !=null)
		{
			fromReceiver = getIntent().getStringExtra("FromReceiver");
			if (fromReceiver!=null && fromReceiver.equalsIgnoreCase("NewRigistration")) {
				newRegisterAlertDialog();
			}
		}
		initUI();
		bindEvents();
		Utility.showLog("Device Unique ID", "ID: "+ CompareMain.androidDeviceId);

		PermissionUtility permissionUtility = new PermissionUtility(this);
		// SMS permission lets the OTP receiver read the incoming code; a denial only shows a toast
		// in onRequestPermissionsResult.
		if (!permissionUtility.checkIfPermissionGranted(PermissionUtility.Permission.SMS)) {
			permissionUtility.requestPermission(PermissionUtility.Permission.SMS);
		}
		// Stores the platform ANDROID_ID under "device_id"; the masking and FCM requests later
		// send it as DeviceId.
		Utility.setSharedPrefStringData(this, "device_id", Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a missing brand table is retried each time the screen returns.
		getBrand();
		// Paired with unRegisterReceiver in onPause so the SMS receiver is only active while the
		// screen is in front.
		registerReceiver();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == PermissionUtility.Permission.SMS.getRequestCode()) {
			// An empty result array, as when the request is interrupted, is treated the same as a
			// denial.
			if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(this, PermissionUtility.Permission.SMS.getErrorMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		unRegisterReceiver();
	}

	private void showAlertAboutLeadFetchingFailure() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.leads_could_not_be_fetched));
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The alert cannot be cancelled, so OK is the only way out, and it runs the lead
				// fetch again.
				getLeadsFromAPI();
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	private void registerReceiver() {
		/*
		 * OTP reading */
		if (mOtpSmsReceiver == null) {
			mOtpSmsReceiver = new OtpSmsVerificationReceiver(new OtpSmsVerificationReceiver.OtpCallBack() {

				@Override
				public void onReceiveOtp(String code) {
					// The OTP fields stay null until showOtpDialog runs. performClick routes
					// through onClick's verify branch, so auto-filled codes follow the same flag
					// and network checks as a manual tap.
					if (!Utility.isValueNullOrEmpty(code) && edtOtpCode != null && btnVerify != null) {
						edtOtpCode.setText(code);
						btnVerify.performClick();
					}
				}
			});
		}
		if (mOtpSmsReceiver != null) {
			registerReceiver(mOtpSmsReceiver,
					new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
		}
	}

	private void unRegisterReceiver() {
		if (mOtpSmsReceiver != null) {
			unregisterReceiver(mOtpSmsReceiver);
		}
	}

	private void newRegisterAlertDialog() {
		final Dialog  dialog_new_rigister = new Dialog (PhoneNumberRegistrationActivity.this);
		dialog_new_rigister.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_new_rigister.setContentView(R.layout.dialog_new_registration_alert);
		dialog_new_rigister.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog_new_rigister.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		Window window = dialog_new_rigister.getWindow();
		dialog_new_rigister.setCancelable(false);
		wmlp.copyFrom(window.getAttributes());
		wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wmlp);
		ImageView img_back = (ImageView) dialog_new_rigister.findViewById(R.id.img_back);
		Button submitButton = (Button) dialog_new_rigister.findViewById(R.id.submitButton);

		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_new_rigister.dismiss();
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_new_rigister.dismiss();
			}
		});
		dialog_new_rigister.show();

	}

	private void setMobileNumber() {
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String mSimNumber = mTelephonyMgr.getLine1Number();
		if (mSimNumber != null) {
			// Removes exactly three leading characters, then keeps digits only. This matches a
			// dial code of three characters, such as a plus sign and two digits.
			if (mSimNumber.startsWith(getString(R.string.country_dial_code))) {
				mSimNumber = mSimNumber.substring(3);
				mSimNumber = mSimNumber.replaceAll("\\s", "");
				mSimNumber = mSimNumber.replaceAll("[^0-9]", "");
			} else if (mSimNumber.startsWith("0")) {
				mSimNumber = mSimNumber.substring(1);
				mSimNumber = mSimNumber.replaceAll("\\s", "");
				mSimNumber = mSimNumber.replaceAll("[^0-9]", "");
			} else if (mSimNumber.length() > 10) {
				mSimNumber = mSimNumber.replaceAll("[^0-9]", "");
			}
		}
		et_mobile_number.setText(mSimNumber);

	}

	private void bindEvents() {
		btn_register.setOnClickListener(this);
	}

	private void initUI() {
		mTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

		et_mobile_number = (EditText) findViewById(R.id.et_mobile_number);
		btn_register = (Button) findViewById(R.id.btn_register);
		mTxtSimplifying = (TextView) findViewById(R.id.mTxtSimplifying);
		mTxtPoweredBy = (TextView) findViewById(R.id.mTxtPoweredBy);
		mTxtLogo = (TextView) findViewById(R.id.mTxtLogo);
		mTxtLogo.setTypeface(mTypeface);
		mTxtPoweredBy.setTypeface(mTypeface);
		mTxtSimplifying.setTypeface(mTypeface);
		et_mobile_number.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Closes the keyboard as soon as the typed length reaches the configured
				// phone-number length; the field is not truncated.
				if (
						et_mobile_number.getText().toString().length() == getResources().getInteger(R.integer.phone_number_length)) {
					Utility.hideSoftKeyboard(PhoneNumberRegistrationActivity.this, et_mobile_number);
				}

			}
		});
	}

	private void getBrand() {
		// Brand sync only happens when no brand data is stored and the network is up; the success
		// callback continues login if verify was pressed early.
		if (!isBrandsDataAvailable()) {
			if (Utility.isNetworkAvailable(this) && !isBrandApiRunning) {
				isBrandApiRunning = true;
				new CarDekhoServerUtility().syncBrandsAsynchronously(new IServiceCallBack<Void>() {
					@Override
					public void onSuccess(Void aVoid) {
						isBrandApiRunning = false;
						if (getUserID) {
							getUserIdFromAPI();
						}
					}

					@Override
					public void onFailure(ServerError error) {
						isBrandApiRunning = false;
						Utility.showLog(TAG, "Server Error occurred with error : " + error.getError());
					}
				});
			}
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			// Analytics for the register press are sent after the switch logic, whatever the
			// validation outcome.
			case R.id.btn_register: {
				if (Utility.isNetworkAvailable(this)) {
					if (isFieldsHaveValue()) {
						if (isFieldValid()) {
							// Starts brand sync in the background ahead of verify, so login can
							// usually run directly when the code arrives.
							if (!isBrandsDataAvailable()) {
								getBrand();
							}
							Utility.hideSoftKeyboard(this, et_mobile_number);
							// The dialog opens before the OTP request returns; a failed request
							// only shows a toast and leaves the dialog open.
							showOtpDialog();
							requestForOtp();
						}
					}
				} else {
					Utility.showSettingDialog(this, getResources().getString(R.string.no_internet_msg_main),
							getResources().getString(R.string.no_internet_title), 1)
							.show();
				}
				sendAnalytics(Utility.getResourcesString(this, R.string.ga_login));
				sendAnalyticsEvent(Utility.getResourcesString(this, R.string.ga_login));
			}
			break;
			case R.id.btn_verify: {
				if (Utility.isNetworkAvailable(this)) {
					// An empty code re-enables verify and leaves flag unchanged, so the next press
					// can still start login.
					if (!Utility.isValueNullOrEmpty(edtOtpCode.getText().toString())) {
						flag = flag + 1;
						// Only the first press since the last reset reaches the login path.
						if (flag == 1) {
							if (!isBrandsDataAvailable()) {
								getUserID = true;
								getBrand();
							} else {
								getUserIdFromAPI();
							}
						}
					} else {
						btnVerify.setEnabled(true);
						Utility.showToastMessage(this, getResources().getString(R.string.please_enter_valid_SMS_code));
					}
				} else {
					Utility.showSettingDialog(this, getResources().getString(R.string.no_internet_msg_main),
							getResources().getString(R.string.no_internet_title), 1)
							.show();
				}
				sendAnalytics(Utility.getResourcesString(this, R.string.ga_VerifyOTP));
				sendAnalyticsEvent(Utility.getResourcesString(this, R.string.ga_VerifyOTP));
			}
			break;
			case R.id.txt_back:
				// Back re-enables register and closes the dialog without resetting flag.
				btn_register.setEnabled(true);
				dismissOtpDialog();
				break;

			case R.id.txt_reSendOtp:
				// Resend resets flag so the next verify counts as first. It also replaces the
				// dialog with a fresh one, which rebinds edtOtpCode and btnVerify.
				flag = 0;
				btnVerify.setEnabled(true);
				dismissOtpDialog();
				showOtpDialog();
				requestForOtp();
				break;
			default:
				break;
		}
	}

	private void sendAnalytics(String path) {
		if (Utility.isNetworkAvailable(this.getApplicationContext())) {
			GoogleAnalyticUtil.sendScreen(this, path);
		}
	}

	private void sendAnalyticsEvent(String event) {
		if (Utility.isNetworkAvailable(this.getApplicationContext())) {
			GoogleAnalyticUtil.getInstance().trackEvent(this, event, "User Registration");
		}
	}

	/**
	 * A count of -1 means no brand data; any other value, including 0, counts as available.
	 */
	private boolean isBrandsDataAvailable() {
		BrandDataSource brandDataSource = new BrandDataSource(this);
		return brandDataSource.getBrandDataCount() != -1;
	}

	private void requestForOtp() {
		new LoginServerUtility().requestOTP(et_mobile_number.getText().toString(), new IServiceCallBack<OtpModel>() {
			@Override
			public void onSuccess(OtpModel otpModel) {
				Utility.showLog(TAG, "Server Success Called with status : " + otpModel.isStatus());
				// Only a false status gets a message, taken from the server or from a local
				// fallback; on success the user waits for the SMS or types the code.
				if (!otpModel.isStatus()) {
					if (!Utility.isValueNullOrEmpty(otpModel.getMessage())) {
						mOtpResponse = otpModel.getMessage();
					} else {
						mOtpResponse = Utility.getResourcesString(PhoneNumberRegistrationActivity.this, R.string.otp_error_message);
					}
					Utility.showToastMessage(PhoneNumberRegistrationActivity.this, mOtpResponse);
				}
			}

			@Override
			public void onFailure(ServerError error) {
				Utility.showLog(TAG, "Server Error occurred with error : " + error.getError());
				Utility.showToastMessage(PhoneNumberRegistrationActivity.this,
						Utility.getResourcesString(PhoneNumberRegistrationActivity.this, R.string.otp_error_message));
			}
		});
	}

	private void showOtpDialog() {
		// A new dialog is built on each call and the shared edtOtpCode and btnVerify fields point
		// at it, so the SMS receiver and onClick always act on the latest dialog.
		mOtpDialog = new Dialog(this);
		mOtpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mOtpDialog.setContentView(R.layout.dialog_otp);
		mOtpDialog.setCanceledOnTouchOutside(false);
		mOtpDialog.setCancelable(false);
		mOtpDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		Window window = mOtpDialog.getWindow();
		wmlp.copyFrom(window.getAttributes());
		wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wmlp);
		// The two links are cast to CustomTextView, and all three clickable views share the
		// activity's onClick.
		TextView txtBack = (CustomTextView) mOtpDialog.findViewById(R.id.txt_back);
		TextView txtReSendOtp = (CustomTextView) mOtpDialog.findViewById(R.id.txt_reSendOtp);
		TextView txtMobileNumber = (TextView) mOtpDialog.findViewById(R.id.txt_mobileNumber);
		edtOtpCode = (EditText) mOtpDialog.findViewById(R.id.edt_otpCode);
		btnVerify = (Button) mOtpDialog.findViewById(R.id.btn_verify);
		btnVerify.setTypeface(mTypeface);
		edtOtpCode.setTypeface(mTypeface);
		txtMobileNumber.setTypeface(mTypeface);
		txtMobileNumber.setText(et_mobile_number.getText().toString());

		txtBack.setOnClickListener(this);
		txtReSendOtp.setOnClickListener(this);
		btnVerify.setOnClickListener(this);
		mOtpDialog.show();
	}

	private void dismissOtpDialog() {
		if (mOtpDialog != null) {
			mOtpDialog.dismiss();
		}
	}

	private boolean isFieldValid() {

		if (ValidateInputFields.isMobileNumberValid(et_mobile_number.getText().toString())) {
			return true;
		} else {
			et_mobile_number.setError(getResources().getString(R.string.please_enter_valid_number));
			et_mobile_number.requestFocus();
			return false;
		}
	}

	private boolean isFieldsHaveValue() {
		if (et_mobile_number.getText().toString().equals("")) {
			et_mobile_number.setError(getResources().getString(R.string.please_enter_your_phone_no));
			et_mobile_number.requestFocus();
			return false;
		}
		return true;
	}

	private void getUserIdFromAPI() {
		// A short-lived progress view for the login call only; mCustomProgressDialog covers the
		// longer sync that follows.
		final CustomProgressDialog customProgressDialog = new CustomProgressDialog(this);
		int versionCode;
		PackageInfo packageInfo;
		String version = "";
		try {
			// If the package lookup fails, versionName stays "" and versionCode falls back to 0;
			// login is still sent with those values.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionCode = 0;
		}
		if (!isLoginApiRunning) {
			isLoginApiRunning = true;
			customProgressDialog.showProgress();
			new LoginServerUtility().logInUser(et_mobile_number.getText().toString(), edtOtpCode.getText().toString(), version,
					versionCode, new IServiceCallBack<UserIdModel>() {
						@Override
						public void onSuccess(UserIdModel userIdModel) {
							try {
								// Starts a location lookup tagged "Login" whose result arrives in
								// gotLocation; any exception is printed so login handling carries
								// on.
								myLocation.getLocation(PhoneNumberRegistrationActivity.this, PhoneNumberRegistrationActivity.this, "Login");
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (userIdModel != null) {
								Log.d("userId", "userId " + userIdModel.getUserId());
							}

							isLoginApiRunning = false;
							customProgressDialog.dismissProgress();
							mUserIdModel = userIdModel;
							// The returned status decides between keeping a sync progress view up
							// and resetting the OTP dialog for another try.
							if (userIdModel.isStatus()) {
								// This activity-level progress stays up until the lead and model
								// sync finishes or fails, or the activity is destroyed.
								mCustomProgressDialog.showProgress();
							} else {
								flag = 0;
								btnVerify.setEnabled(true);
								edtOtpCode.setText("");
								if (!Utility.isValueNullOrEmpty(userIdModel.getMessage())) {
									mOtpResponse = userIdModel.getMessage();
									// A server text containing the invalid-code phrase is replaced
									// by the localized string; other server texts are shown as
									// sent.
									if (mOtpResponse.contains("Invalid Code! Please try again.")) {
										mOtpResponse = getResources().getString(R.string.invalid_Code_Please_try_again);
									}
								} else {
									mOtpResponse = getResources().getString(R.string.invalid_Code_Please_try_again);
								}
								Utility.showToastMessage(PhoneNumberRegistrationActivity.this, mOtpResponse);
							}
							// Runs for both outcomes and branches on the stored "status"
							// preference rather than on userIdModel.isStatus().
							saveToSharedPref(mUserIdModel);
							// Masking permission and the FCM token request go out whatever the
							// login status was.
							getMaskingPermission();

							// Get FCM Token
							FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
								@Override
								public void onComplete(Task<String> task) {
									// A failed token fetch is logged and nothing is sent to the
									// server.
									if (!task.isSuccessful()) {
										Utility.showLog(TAG, "Fetching FCM registration token failed : " + task.getException());
										return;
									}
									String token = task.getResult();
									Utility.showLog(TAG, "Refreshed token received");
									Utility.setSharedPrefStringData(PhoneNumberRegistrationActivity.this, "fcm_token", token);
									sendFCMToken();
								}
							});
						}

						@Override
						public void onFailure(ServerError error) {
							isLoginApiRunning = false;
							flag = 0;
							customProgressDialog.dismissProgress();
							Utility.showLog(TAG, "Server Error occurred with error : " + error.getError());
						}
					});
		}
	}

	private void getMaskingPermission() {
		HashMap<String, String> params = new HashMap<>();
		// UserId and DeviceId are read from shared preferences at call time, so this depends on
		// the login having stored "userId".
		params.put("UserId", Utility.getSharedPrefStringData(this, "userId"));
		params.put("parameter", "getMaskingPermissionForUser");
		params.put("DeviceId", Utility.getSharedPrefStringData(this, "device_id"));
		params.put("user", "YOUR_API_USER");
		params.put("pass", "YOUR_API_PASSWORD");

		MaskingPermissionParser maskingPermissionParser = new MaskingPermissionParser();

		ServerIntractorAsync serverRequest = new ServerIntractorAsync(this, getResources().getString(R.string.please_wait),
				true, ApiUtility.HOME_URL_LMS, params, APIConstants.REQUEST_TYPE.POST, (Model model) -> {
			if (model instanceof MaskingPermissionModel) {
				MaskingPermissionModel maskingPermissionModel = (MaskingPermissionModel) model;
				// The mask flag is stored under the key "iaMaskedMobile", spelled as written;
				// other model types are ignored.
				Utility.setSharedPrefBooleanData(getApplicationContext(), "iaMaskedMobile", maskingPermissionModel.isMask());
			}
		}, maskingPermissionParser);
		Utility.execute(serverRequest);
	}

	private void sendFCMToken() {
		HashMap<String, String> params = new HashMap<>();
		params.put("UserId", Utility.getSharedPrefStringData(this, "userId"));
		params.put("fcmId", Utility.getSharedPrefStringData(this, "fcm_token"));
		params.put("parameter", "updateGcmRegistrationForUser");
		params.put("DeviceId", Utility.getSharedPrefStringData(this, "device_id"));
		params.put("user", "YOUR_API_USER");
		params.put("pass", "YOUR_API_PASSWORD");

		GCMRegisterParser gcmRegisterParser = new GCMRegisterParser();

		ServerIntractorAsync serverRequest = new ServerIntractorAsync(this, getResources().getString(R.string.please_wait),
				true, ApiUtility.HOME_URL_LMS, params, APIConstants.REQUEST_TYPE.POST, null, gcmRegisterParser);
		Utility.execute(serverRequest);
	}

	/**
	 * Success closes the sync progress, opens the home screen, marks "updateSyncTime" as "yes" and
	 * finishes this activity. Failure only closes the progress and shows a toast, leaving the user
	 * here.
	 */
	private void getModelsFromAPI(String brandName, String brandLinkRewrite) {
		new CarDekhoServerUtility().syncModelsAsynchronously(brandName, brandLinkRewrite, new IServiceCallBack<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				if (mCustomProgressDialog != null) {
					mCustomProgressDialog.dismissProgress();
				}
				startActivity(new Intent(PhoneNumberRegistrationActivity.this, ActionBarHomeActivity.class));
				Utility.setSharedPrefStringData(PhoneNumberRegistrationActivity.this, "updateSyncTime", "yes");
				finish();
				Utility.showToastMessage(PhoneNumberRegistrationActivity.this,
						getResources().getString(R.string.mobile_verification_done));
			}

			@Override
			public void onFailure(ServerError error) {
				if (mCustomProgressDialog != null) {
					mCustomProgressDialog.dismissProgress();
				}
				Utility.showToastMessage(PhoneNumberRegistrationActivity.this,
						Utility.getResourcesString(PhoneNumberRegistrationActivity.this, R.string.no_models_available_for_this_brand));
			}
		});
	}

	private void saveToSharedPref(UserIdModel userIdModel) {
		Utility.showLog("SHARED_PREF_ROLE_ID IN  Phone no Registration Activity ", userIdModel.getRoleId());
		// Starts a brand sync again if data is still missing, without waiting for it.
		if (!isBrandsDataAvailable()) {
			getBrand();
		}
		// Reads the "status" preference; true closes the OTP dialog and starts the lead fetch.
		boolean isLoginSuccess = Utility.getSharedPrefBooleanData(PhoneNumberRegistrationActivity.this, "status");
		if (isLoginSuccess) {
			dismissOtpDialog();
			getLeadsFromAPI();
		} else {
			String message = userIdModel.getMessage();
			if (!Utility.isValueNullOrEmpty(message)) {
				// Messages are matched ignoring case against four fixed texts. Any other message
				// does nothing, so the OTP dialog stays open.
				if (message.equalsIgnoreCase("SMS Authentication failed")) {
					edtOtpCode.setText("");
					Utility.showToastMessage(this, userIdModel.getMessage());
				} else if (message.equalsIgnoreCase("Invalid Mobile Number")) {
					dismissOtpDialog();
					Utility.showToastMessage(this, userIdModel.getMessage());
				} else if (message.equalsIgnoreCase("No user registered with this number")) {
					dismissOtpDialog();
					// An unregistered number moves to CarBrandsActivity with the typed number, and
					// this activity finishes.
					navigateToCarBrandsPage();
					Utility.showToastMessage(this, getResources().getString(R.string.mobile_verification_done));
				} else if (message.equalsIgnoreCase("User Not Having Permission To Use App")) {
					Utility.showToastMessage(this, message);
					dismissOtpDialog();
				}
			}
		}
	}

	private void navigateToCarBrandsPage() {
		Intent goToCarBrandsPage = new Intent(this, CarBrandsActivity.class);
		// The number is trimmed before it is passed as "dealer_mobileNo".
		goToCarBrandsPage.putExtra("dealer_mobileNo", et_mobile_number.getText().toString().trim());
		startActivity(goToCarBrandsPage);
		finish();
	}

	/* Fetching the leads */
	private void getLeadsFromAPI() {

		// On success, models sync directly with the stored brand. On failure, the sync progress
		// closes and the retry alert opens.
		new LeadServerUtility().getActiveLeadStatus(new IServiceCallBack<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				getModelsFromAPI(Utility.getSharedPrefStringData(PhoneNumberRegistrationActivity.this, "brandName"),
						Utility.getSharedPrefStringData(PhoneNumberRegistrationActivity.this, "brandLinkRewrite"));
			}

			@Override
			public void onFailure(ServerError error) {
				Utility.showLog(TAG, "Server Error occurred with error : " + error.getError());
				if (mCustomProgressDialog != null) {
					mCustomProgressDialog.dismissProgress();
				}
				showAlertAboutLeadFetchingFailure();
			}
		});
	}

	/**
	 * Builds the lead progress dialog in indeterminate mode; leadReceiver gives it a range when
	 * the first completed count arrives.
	 */
	private void setProgressBar() {
		dialogLeadProgress = new Dialog(this);
		dialogLeadProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogLeadProgress.setContentView(R.layout.dialog_lead_progress);
		dialogLeadProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialogLeadProgress.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

		progressBarLead = (ProgressBar) dialogLeadProgress.findViewById(R.id.leadProgressBar);
		textViewLeadProgress = (TextView) dialogLeadProgress.findViewById(R.id.textViewProgress);
		progressBarLead.setIndeterminate(true);
		progressBarLead.setProgress(0);
		dialogLeadProgress.show();
	}

	@Override
	protected void onDestroy() {
		// Both progress views are dismissed here so no dialog window outlives the activity.
		if (mCustomProgressDialog != null) {
			mCustomProgressDialog.dismissProgress();
		}
		if (dialogLeadProgress != null) {
			dialogLeadProgress.dismiss();
		}
		// While the lead fetch is still in progress, devices below API 23 get LeadService started
		// with action "switchOnForeGroundService"; on newer versions nothing is started here.
		if (Utility.getSharedPrefIntData(this, "activeLeadStatus") == APIConstants.LeadServiceConstants.IN_PROGRESS) {
			Intent intent = new Intent(this, LeadService.class);
			intent.setAction("switchOnForeGroundService");
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				startService(intent);
			}
		}
		LocalBroadcastManager.getInstance(this).unregisterReceiver(leadReceiver);
		super.onDestroy();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// hides the keyboard if touch events happen anywhere outside the EditText
		View v = getCurrentFocus();
		// Focus is captured first and the event is passed on first, so the touched view still gets
		// it before any keyboard hiding.
		boolean ret = super.dispatchTouchEvent(ev);
		if (v instanceof EditText) {
			int scrcoords[] = new int[2];
			v.getLocationOnScreen(scrcoords);
			// Converts the raw screen point into the field's parent coordinates. With the field at
			// left 20, screen x 50 and a raw touch at 30, x = 30 + 20 - 50 = 0, which is left of
			// 20 and so outside.
			float x = ev.getRawX() + v.getLeft() - scrcoords[0];
			float y = ev.getRawY() + v.getTop() - scrcoords[1];

			// Hiding happens only on ACTION_UP, so drags and presses that start inside the field
			// keep the keyboard.
			if (ev.getAction() == MotionEvent.ACTION_UP && (x < v.getLeft() || x >= v.getRight() || y < v.getTop() || y > v.getBottom())) hideKeyboard();
		}

		return ret;
	}

	private void hideKeyboard() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager)PhoneNumberRegistrationActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Runs on the UI thread and uses the window's focused view at that moment for the
				// token.
				imm.hideSoftInputFromWindow(PhoneNumberRegistrationActivity.this.getWindow().getCurrentFocus().getWindowToken(), 0);
			}
		});
	}

	@Override
	public void gotLocation(Location location, String activityName) {
		// Latitude and longitude are passed to the address lookup; GeocoderHandler receives the
		// full location and the caller tag, "Login" here.
		double activity_Current_Lat = location.getLatitude();
		double activity_Current_Long = location.getLongitude();
		double myLatitude = location.getLatitude();
		double myLongitude = location.getLongitude();

		LocationAddress locationAddress = new LocationAddress();
		LocationAddress.getAddressFromLocation(activity_Current_Lat,activity_Current_Long, this, new GeocoderHandler(location, activityName, this, null));
	}
}
