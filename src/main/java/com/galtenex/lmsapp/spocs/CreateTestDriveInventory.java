/*
 * Fragment screen that lets a user pick a car model and variant for the brand held in shared
 * preferences, fill in a registration number and other details, and submit them as a new test
 * drive inventory entry. Models come from the local database, or from a server request whose
 * result is stored and then reread when the count check returns -1. Tapping a model clears any
 * chosen variant and fetches that model's variants, which are stored in the background and drawn
 * as selectable rows. Every server reply arrives in onComplete, which dispatches on the reply's
 * type. Submitting checks the selections and the registration number, posts a JSON body, and on
 * success inserts the entry locally and pops the back stack.
 */
package com.galtenex.lmsapp.spocs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.customview.CustomProgressDialog;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.db.ModelDataSource;
import com.galtenex.lmsapp.db.VariantDataSource;
import com.galtenex.lmsapp.model.CarModel;
import com.galtenex.lmsapp.model.CarModelDBModel;
import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.model.CarVariantDBModel;
import com.galtenex.lmsapp.model.CruxInventoryCreateUpdateApiModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.TestDriveInventoryItemModel;
import com.galtenex.lmsapp.parser.CarModelParser;
import com.galtenex.lmsapp.parser.CruxInventoryCreateUpdateParser;
import com.galtenex.lmsapp.parser.VariantParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.ImageLoaderListener;
import com.galtenex.lmsapp.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class CreateTestDriveInventory is used to create a test drive inventory entry in SPOCS LMS application.
 * 
 */
public class CreateTestDriveInventory extends Fragment implements IAsyncCaller,View.OnClickListener {

	public static String TAG = CreateTestDriveInventory.class.getName();

	/**
	 * Host activity captured in onCreate; the model-saving task and the drawable lookups use it.
	 */
	private Context mContext;
	/**
	 * Taken from the system service in onCreate; it inflates every model and variant row.
	 */
	private LayoutInflater mLayoutInflater;
	/**
	 * Created in onCreateView; createInventory and the model-saving task show it, and onComplete
	 * dismisses it.
	 */
	private CustomProgressDialog mCustomProgressDialog;
	/**
	 * Model list currently drawn; each row's view id is its index in this list.
	 */
	private CarModel mCarModel;
	/**
	 * Latest variant reply; setVariantData and the variant row listeners read it, and each new
	 * variant reply replaces it.
	 */
	private CarModelVariant mCarVarient;
	/**
	 * Empty means no model chosen; submit refuses while it is empty. getSelectedModel sets it.
	 */
	private String mSelectedModel = "";

	/** The selected modelLink rewrite. */
	private String mSelectedModelLinkRewrite = "";
	/**
	 * Empty until a variant row is tapped, and reset to empty whenever another model is chosen.
	 */
	private String mSelectedVariant = "";

	/** The selected variant link rewrite. */
	private String mSelectedVariantLinkRewrite = "";

	private DatabaseHandler databaseHandler;

	/**
	 * Last create/update reply; its inventory id keys the local row.
	 */
	private CruxInventoryCreateUpdateApiModel mInventoryModel;

	/**
	 * Containers that are cleared and refilled with model rows and variant rows.
	 */
	private LinearLayout ll_models_list;
	private LinearLayout ll_variants_list;

	/**
	 * The four inputs are trimmed and read twice: into the request JSON and again into the local
	 * row once the server replies.
	 */
	private EditText et_TDI_RegNo;
	private EditText et_TDI_Location;
	private EditText et_TDI_Comment;
	private EditText et_TDI_OBDDeviceId;


	private Button bt_TDI_Submit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Used only to insert the created entry after a successful reply.
		databaseHandler = DatabaseHandler.getInstance(getActivity());
		mContext = getActivity();
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Needed so onCreateOptionsMenu is called for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" "+getString(R.string.TestDriveInventory));
		mCustomProgressDialog=new CustomProgressDialog(getActivity());
		View view = inflater.inflate(R.layout.create_tdrinventory, null);
		// setUI starts loading models, so it relies on mLayoutInflater from onCreate and on the
		// progress dialog created just above.
		setUI(view);
		setTitle();
		return view;
	}

	private void setTitle()
	{
		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" "+getString(R.string.TestDriveInventory));		
	}

	/**
	 * Sets the UI.
	 * 
	 * @param rootView the new UI
	 */
	private void setUI(View rootView) {

		ll_models_list= (LinearLayout) rootView.findViewById(R.id.ll_models_list);
		ll_variants_list= (LinearLayout) rootView.findViewById(R.id.ll_variants_list);

		et_TDI_RegNo= (EditText) rootView.findViewById(R.id.et_TDI_RegNo);
		et_TDI_Location= (EditText) rootView.findViewById(R.id.et_TDI_Location);
		et_TDI_Comment= (EditText) rootView.findViewById(R.id.et_TDI_Comment);
		et_TDI_OBDDeviceId= (EditText) rootView.findViewById(R.id.et_TDI_OBDDeviceId);


		bt_TDI_Submit= (Button) rootView.findViewById(R.id.bt_TDI_Submit);
		bt_TDI_Submit.setOnClickListener(this);

		// Model loading starts as soon as the views are bound, using the brand name and brand link
		// rewrite stored in shared preferences.
		getModels(Utility.getSharedPrefStringData(getActivity(), "brandName"), Utility.getSharedPrefStringData(getActivity(), "brandLinkRewrite"));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bt_TDI_Submit:
			// The network check comes first, so an offline device sees only the no-internet toast,
			// whatever the inputs are.
			if (Utility.isNetworkAvailable(getActivity())) {

				// Checks run in order and the first failure shows its toast and stops;
				// createInventory runs only when all pass.
				if(mSelectedModel.length() == 0)
				{
					Utility.showToastMessage(getActivity(), getResources().getString(
							R.string.please_select_any_model));
				}else if(mSelectedVariant.length() == 0)
				{
					Utility.showToastMessage(getActivity(), getResources().getString(
							R.string.please_select_atleast_one_variant));
				}
				else if(et_TDI_RegNo.getText().toString().trim().length() == 0)
				{
					Utility.showToastMessage(getActivity(), getResources().getString(
							R.string.validation_reg_num));
					et_TDI_RegNo.requestFocus();
				}
				else if(et_TDI_RegNo.getText().toString().trim().length() < 9)
				{
					Utility.showToastMessage(getActivity(), getResources().getString(
							R.string.validation_reg_numvalid));
					et_TDI_RegNo.requestFocus();
				}
				else {

					createInventory();
				}
			} else {
				Utility.showToastMessage(
						getActivity(),
						Utility.getResourcesString(getActivity(),
								R.string.no_internet_msg));
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Creates the inventory.
	 */
	private void createInventory() {
		// The progress dialog stays up until onComplete dismisses it.
		mCustomProgressDialog.showProgress();
		// The body is built from the current field values, with the user id from shared
		// preferences.
		JSONObject jsonMain = getInventoryDataInJsonFormat(Utility.getSharedPrefStringData(getActivity(), "userId"));
		HashMap<String, String> mAPIParams = new HashMap<String, String>();
		mAPIParams.put("user","API_USER");
		try {
			mAPIParams.put("pass", URLEncoder.encode("API_PASSWORD","UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			CruxInventoryCreateUpdateParser mCruxInventoryCreateUpdateParser = new CruxInventoryCreateUpdateParser();
			// POST whose body is the string form of the object stored under "jsonMain", so the
			// server receives {"userId":…,"jsonString":{…}}; the reply is parsed and delivered to
			// onComplete.
			Utility.execute(new ServerIntractorAsync(getActivity(),
					new StringBuilder().append(getResources().getString(R.string.please_wait)).toString(), false,
					"https://sales.autoportal.example/testdrive/inventory/createOrUpdate",mAPIParams,APIConstants.REQUEST_TYPE.POST, this,mCruxInventoryCreateUpdateParser,"CRUX",jsonMain.getString("jsonMain")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gets the inventory data in json format.
	 * 
	 * @param userId the user id
	 * @return the inventory data in json format
	 */
	private JSONObject getInventoryDataInJsonFormat(String userId) {

		JSONObject mainJSONObject = new JSONObject();
		JSONObject mInnerJSON = new JSONObject();

		try {
			// A new entry is sent with id 0; the id returned by the server is the one stored
			// locally.
			mInnerJSON.put("inventoryId", 0);
			mInnerJSON.put("model", mSelectedModel);
			mInnerJSON.put("variant", mSelectedVariant);
			mInnerJSON.put("registrationNumber", et_TDI_RegNo.getText().toString().trim());
			mInnerJSON.put("location", et_TDI_Location.getText().toString().trim());
			// The request carries empty latitude and longitude, while the local row later stores
			// "0" for both.
			mInnerJSON.put("latitude", "");
			mInnerJSON.put("longitude", "");
			mInnerJSON.put("optId", et_TDI_OBDDeviceId.getText().toString().trim());
			mInnerJSON.put("comments", et_TDI_Comment.getText().toString().trim());
			mInnerJSON.put("cityName", Utility.getSharedPrefStringData(getActivity(), "city"));

			JSONObject apiJSON = new JSONObject();
			apiJSON.put("userId", userId);
			// The inner details are nested as a JSON object, not as a string.
			apiJSON.put("jsonString", mInnerJSON);


			mainJSONObject.put("jsonMain", apiJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mainJSONObject;
	}

	/**
	 * Gets the models from the local database, or from the API when none are stored.
	 * 
	 * @param mSelectedBrand the m selected brand
	 */
	private void getModels(String mSelectedBrand, String mSelectedBrandLinkRewrite) {

		ModelDataSource mModelDataSource = new ModelDataSource(
				getActivity());
		// Any count other than -1 draws from the stored rows; -1 fetches from the server instead.
		if (mModelDataSource.getModelDataCountByBrand(mSelectedBrand) != -1) {		

			ArrayList<CarModelDBModel> models = mModelDataSource.selectAllModelsByBrand(mSelectedBrand);

			// Rebuilds a CarModel from the database rows, copying each display field so
			// setDataToList can read them.
			mCarModel = new CarModel();
			List<CarModel> modelsList = new ArrayList<CarModel>();
			for (int i = 0; i < models.size(); i++) {

				CarModelDBModel mCarModelDBModel = models.get(i);
				CarModel carModel = new CarModel();
				carModel.setModelName(mCarModelDBModel.getModelName());
				carModel.setDisplayCarModelName(mCarModelDBModel.getDisplayModelName());
				carModel.setMinExShowRoomPrice(mCarModelDBModel.getMinExShowRoomPrice());
				carModel.setMaxExShowRoomPrice(mCarModelDBModel.getMaxExShowRoomPrice());
				carModel.setImageUrl(mCarModelDBModel.getImage());
				carModel.setModel_link_rewrite(mCarModelDBModel.getModel_link_rewrite());
				carModel.setBrand_link_rewrite(mCarModelDBModel.getBrand_link_rewrite());
				carModel.setRating(mCarModelDBModel.getRating());
				modelsList.add(carModel);
			}
			mCarModel.setModelList(modelsList);						
			setDataToList();
		} else {
			getModelsFromAPI(mSelectedBrand, mSelectedBrandLinkRewrite);
		}

	}

	/**
	 * Gets the models from api.
	 * 
	 * @param mSelectedBrand the m selected brand
	 */
	private void getModelsFromAPI(String mSelectedBrand, String mSelectedBrandLinkRewrite) {
		CarModelParser mCarModelParser = new CarModelParser();
		// A detached fragment has no activity, so the request is skipped.
		if (getActivity() != null) {
			Utility.execute(new ServerIntractorAsync(getActivity(),new StringBuilder()
			.append(getResources().getString(R.string.please_wait))
			.toString(), true, "https://www.autoportal.example//getIPhoneFeedsDispatchAction.do", ApiUtility.getAPIParamsForCarModelsList(mSelectedBrand,mSelectedBrandLinkRewrite),
			ApiUtility.REQUEST_TYPE_2, this, mCarModelParser));
		}

	}

	@Override
	public void onComplete(Model mModel) {
		// Dismissed first, so every reply, success or not, closes the dialog.
		mCustomProgressDialog.dismissProgress();
		if (mModel != null) {
			if (mModel.isStatus()) {
				if (mModel instanceof CarModel) {
					mCarModel = (CarModel) mModel;									
					// Stores the fetched models; the save task then reloads the list through
					// getModels.
					saveModelDataInLocalDB(mCarModel);

				} else if (mModel instanceof CarModelVariant) {
					mCarVarient = (CarModelVariant) mModel;
					if (mCarVarient != null) {
						saveVariantDataInLocalDB(mCarVarient);
					}					
				}else if (mModel instanceof CruxInventoryCreateUpdateApiModel) {

					mInventoryModel = (CruxInventoryCreateUpdateApiModel) mModel;
					mCustomProgressDialog.dismissProgress();
					if (mInventoryModel != null ) {
						saveInventoryDataInLocalDB(mInventoryModel.getInventoryId());
					}
				}
			} else {
				// A model without variants gets a false status: the previous model's variant rows
				// are taken away with it, so none of them can be picked for this model.
				if (mModel instanceof CarModelVariant) {
					ll_variants_list.removeAllViews();
				}
				Utility.showToastMessage(getActivity(), mModel.getMessage());
			}
		} else {
			Utility.showToastMessage(getActivity(),
					getString(R.string.error_msg));
		}
	}
	
	/**
	 * Save inventory data in local db.
	 */
	private void saveInventoryDataInLocalDB(String str_InvntoryID) {
		// A null or blank id stores nothing, shows no toast and keeps the screen open.
		if (str_InvntoryID != null && str_InvntoryID.trim().length() > 0) {
			TestDriveInventoryItemModel mTestDriveInventoryItemModel = new TestDriveInventoryItemModel();
			mTestDriveInventoryItemModel.setInventoryId(str_InvntoryID.trim());
			mTestDriveInventoryItemModel.setModelName(mSelectedModel);
			mTestDriveInventoryItemModel.setVariantName(mSelectedVariant);
			mTestDriveInventoryItemModel.setRegistrationNumber(et_TDI_RegNo.getText().toString().trim());
			mTestDriveInventoryItemModel.setLocation(et_TDI_Location.getText().toString().trim());
			mTestDriveInventoryItemModel.setLatitude("0");
			mTestDriveInventoryItemModel.setLongitude("0");
			// The dealer id stored locally is the user id from shared preferences.
			mTestDriveInventoryItemModel.setDealerId(Utility.getSharedPrefStringData(getActivity(), "userId"));
			mTestDriveInventoryItemModel.setAvailable(true);
			mTestDriveInventoryItemModel.setOptId(et_TDI_OBDDeviceId.getText().toString().trim());
			// The unavailable window gets fixed constants, and the slot and lead fields start
			// empty.
			mTestDriveInventoryItemModel.setUnavailableStartDate("2100-01-01");
			mTestDriveInventoryItemModel.setUnavailableEndDate("2100-01-01");
			mTestDriveInventoryItemModel.setComments(et_TDI_Comment.getText().toString().trim());
			mTestDriveInventoryItemModel.setDay1Slots("");
			mTestDriveInventoryItemModel.setDay2Slots("");
			mTestDriveInventoryItemModel.setDay3Slots("");
			mTestDriveInventoryItemModel.setDay1LeadIds("");
			mTestDriveInventoryItemModel.setDay2LeadIds("");
			mTestDriveInventoryItemModel.setDay3LeadIds("");
			// The last-updated stamp is today in yyyy-MM-dd form.
			mTestDriveInventoryItemModel.setLastupdatedDate(Utility.getTodayDate("yyyy-MM-dd"));			

			// The success toast and the pop happen only when insertInventoryData returns something
			// other than -1; otherwise nothing happens.
			if (databaseHandler.insertInventoryData(mTestDriveInventoryItemModel) != -1) {
				Utility.showToastMessage(
						getActivity(),
						mSelectedModel
						+ getString(R.string.tab)
						+ mSelectedVariant
						+ getString(R.string.successfully_added_to_inventory_list));
				// Leaves this screen immediately, returning to the previous back-stack entry.
				getFragmentManager().popBackStackImmediate();			
			}		
		}
	}

	/**
	 * Save variant data in local db.
	 */
	private void saveVariantDataInLocalDB(final CarModelVariant carVarient) {

		// A null or empty variant list stores nothing and goes straight to setVariantData.
		if (carVarient.getVariantList() != null && carVarient.getVariantList().size() > 0) {

			final VariantDataSource mVariantDataSource = new VariantDataSource(
					getActivity());
			final String selectedModel = mSelectedModel;

			new AsyncTask<Void, Void, Void>() {
				@Override
				protected void onPreExecute() {
				}

				@Override
				protected Void doInBackground(Void... params) {

					// Runs off the UI thread and inserts one database row per variant in the
					// reply.
					for (int i = 0; i < carVarient.getVariantList().size(); i++) {
						CarVariantDBModel mCarVariantDBModel = new CarVariantDBModel();
						mCarVariantDBModel.setVariantId(carVarient.getVariantList().get(i).getCarVariantId());
						mCarVariantDBModel.setVariantName(carVarient.getVariantList().get(i).getVariantsName());
						mCarVariantDBModel.setVariantFuelType(carVarient.getVariantList().get(i).getVariantsFuelType());
						mCarVariantDBModel.setmExshowRoomPrice(carVarient.getVariantList().get(i).getExShowroomPrice());
						mCarVariantDBModel.setDiscountOffer(carVarient.getVariantList().get(i).getVariantDiscount());
						mCarVariantDBModel.setOnRoadPrice(carVarient.getVariantList().get(i).getVariantOnroadPrice());
						// The model name saved with each variant is the one selected when this
						// save started.
						mCarVariantDBModel.setModelName(selectedModel);
						// The brand name is read from shared preferences for each row.
						mCarVariantDBModel.setBrandName(Utility.getSharedPrefStringData(getActivity(), "brandName"));
						mCarVariantDBModel.setBrand_link_rewrite(carVarient.getVariantList().get(i).getBrand_link_rewrite());
						mCarVariantDBModel.setModel_link_rewrite(carVarient.getVariantList().get(i).getModel_link_rewrite());
						mCarVariantDBModel.setVariant_link_rewrite(carVarient.getVariantList().get(i).getVariant_link_rewrite());
						mVariantDataSource.insertData(mCarVariantDBModel);
					}

					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// Runs on the UI thread once every insert has finished, so rows are drawn only
					// after storing.
					setVariantData();
				}
			}.execute();
		} else {
			setVariantData();
		}
	}

	/**
	 * Sets the variant data.
	 */
	private void setVariantData() {
		// Clearing first keeps rows from an earlier model from piling up under the new ones.
		ll_variants_list.removeAllViews();
		if (mCarVarient.getVariantList() != null && mCarVarient.getVariantList().size() > 0) {
			// Array sized to the list; the row listeners capture it to recolour every row.
			final TextView[] tv_VariantName = new TextView[mCarVarient.getVariantList().size()];			
			for (int i = 0; i < mCarVarient.getVariantList().size(); i++) {				
				RelativeLayout containerVariant = (RelativeLayout) mLayoutInflater
						.inflate(R.layout.variant_list_row, null);
				tv_VariantName[i] = (TextView) containerVariant.findViewById(R.id.tv_Variant);
				View dividerBelowLocation = containerVariant.findViewById(R.id.divider);
				dividerBelowLocation.setBackgroundColor(getResources().getColor(R.color.divider_grey));
				dividerBelowLocation.getLayoutParams().width = 1;
				tv_VariantName[i].setText(mCarVarient.getVariantList().get(i).getVariantsName());						
				// The view id is the list index, and the listener uses it to pick the variant:
				// tapping row 2 turns text 2 orange, stores variant 2's name and link rewrite, and
				// greys rows 0 and 1.
				containerVariant.setId(i);
				containerVariant.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						for (int j = 0; j < mCarVarient.getVariantList().size(); j++) {
							if (j == v.getId()) {
								tv_VariantName[v.getId()].setTextColor(getResources().getColor(R.color.orange));
								mSelectedVariant = mCarVarient.getVariantList().get(j).getVariantsName();								
								mSelectedVariantLinkRewrite = mCarVarient.getVariantList().get(j).getVariant_link_rewrite();
							} else {
								tv_VariantName[j].setTextColor(getResources().getColor(R.color.subhead_text));
							}
						}
					}
				});									

				ll_variants_list.addView(containerVariant);
			}			
		}
		else {			
			// An empty or null variant list leaves no rows and shows a toast.
			Utility.showToastMessage(getActivity(), getResources().getString(R.string.no_variants_found_connect_internet));			
		}
	}

	/**
	 * Save model data in local db.
	 */
	private void saveModelDataInLocalDB(final CarModel carModel) {

		// A null or empty list stores nothing and does not redraw.
		if (carModel.getModelList() != null && carModel.getModelList().size() > 0) {

			final ModelDataSource modelDataSource = new ModelDataSource(mContext);

			new AsyncTask<Void, Void, Void>() {
				@Override
				protected void onPreExecute() {
					// Runs on the UI thread before the inserts: the progress dialog is shown and
					// the brand's stored models are deleted, so the new rows replace them.
					mCustomProgressDialog.showProgress();
					modelDataSource.deleteModelsByBrand(Utility.getSharedPrefStringData(mContext, "brandName"));					
				}

				@Override
				protected Void doInBackground(Void... params) {
					for (int i = 0; i < carModel.getModelList().size(); i++) {
						CarModelDBModel mCarModelDBModel = new CarModelDBModel();
						mCarModelDBModel.setModelName(carModel.getModelList().get(i).getModelName());
						mCarModelDBModel.setDisplayModelName(carModel.getModelList().get(i).getDisplayCarModelName());
						mCarModelDBModel.setMinExShowRoomPrice(carModel.getModelList().get(i).getMinExShowRoomPrice());
						mCarModelDBModel.setMaxExShowRoomPrice(carModel.getModelList().get(i).getMaxExShowRoomPrice());
						mCarModelDBModel.setRating(carModel.getModelList().get(i).getRating());
						mCarModelDBModel.setImage(carModel.getModelList().get(i).getImageUrl());
						mCarModelDBModel.setBrand_link_rewrite(carModel.getModelList().get(i).getBrand_link_rewrite());
						mCarModelDBModel.setModel_link_rewrite(carModel.getModelList().get(i).getModel_link_rewrite());
						// Each fetched model is stored with isOwn 0 and the current date.
						mCarModelDBModel.setIsOwn(0);
						mCarModelDBModel.setLastUpdate(Utility.getCurrentDate());
						mCarModelDBModel.setBrandName(Utility.getSharedPrefStringData(mContext, "brandName"));
						modelDataSource.insertData(mCarModelDBModel);
					}

					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					mCustomProgressDialog.dismissProgress();
					// Calls getModels again, so the list is drawn from the rows just stored.
					getModels(Utility.getSharedPrefStringData(mContext, "brandName"), Utility.getSharedPrefStringData(mContext, "brandLinkRewrite"));
				}
			}.execute();
		}

	}

	/**
	 * Sets the data to list.
	 */
	private void setDataToList() {
		// Old rows are removed before the list is rebuilt.
		ll_models_list.removeAllViews();
		final int size = mCarModel.getModelList().size();
		final FrameLayout[] frameLayout = new FrameLayout[size];
		final TextView[] textView = new TextView[size];
		final ImageView[] imgModelSelected = new ImageView[size];

		if (mCarModel != null && mCarModel.getModelList() != null && size > 0) {
			ArrayList<CarModel> models = (ArrayList<CarModel>) mCarModel
					.getModelList();
			mCarModel.setModelList(models);
			for (int i = 0; i < size; i++) {
				RelativeLayout container = (RelativeLayout) mLayoutInflater
						.inflate(R.layout.row_models_list_item, null);
				final ImageView imgModel = (ImageView) container
						.findViewById(R.id.img_modelImage);
				final ProgressBar progressBar = (ProgressBar) container
						.findViewById(R.id.loading);
				textView[i] = (TextView) container.findViewById(R.id.txt_model_name);
				textView[i].setTextColor(getResources().getColor(R.color.thickgray));
				textView[i].setText(mCarModel.getModelList().get(i).getModelName());
				frameLayout[i] = (FrameLayout) container.findViewById(R.id.frmly_model);
				imgModelSelected[i] = (ImageView) container.findViewById(R.id.img_modelSelected);

				// The spinner shows until the image loader's callback hides it, whatever status it
				// reports.
				progressBar.setVisibility(View.VISIBLE);
				Utility.loadImage(getActivity(),mCarModel.getModelList()
						.get(i).getImageUrl(), imgModel, new ImageLoaderListener() {

							@Override
							public void onImageLoad(boolean status) {
								progressBar.setVisibility(View.GONE);

							}
						});
				// The view id is the list index, which the click handler uses to select the model.
				container.setId(i);
				container.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Selecting the model, and so starting the variant fetch, happens before
						// the rows are recoloured; the tapped row turns black with the selected
						// background and check mark, and the others revert.
						getSelectedModel(v.getId());
						for (int j = 0; j < size; j++) {
							if (j == v.getId()) {
								textView[v.getId()].setTextColor(Color.BLACK);
								frameLayout[j].setBackgroundDrawable(Utility.getResourceDrawable(mContext, R.drawable.model_image_rounded_bg_select));
								imgModelSelected[v.getId()].setVisibility(View.VISIBLE);
							} else {
								textView[j].setTextColor(getResources()
										.getColor(R.color.thickgray));
								textView[j].setTypeface(null, Typeface.NORMAL);
								frameLayout[j].setBackgroundDrawable(Utility.getResourceDrawable(mContext, R.drawable.model_image_rounded_bg));
								imgModelSelected[j].setVisibility(View.GONE);
							}
						}
					}
				});

				ll_models_list.addView(container);
			}
		}
	}

	/**
	 * Gets the selected model.
	 * 
	 * @param position the position
	 */
	private void getSelectedModel(int position) {
		// A null or empty list leaves the selection and variants untouched.
		if (mCarModel.getModelList() != null
				&& mCarModel.getModelList().size() > 0) {
			mSelectedModel = mCarModel.getModelList().get(position)
					.getModelName();
			mSelectedModelLinkRewrite = mCarModel.getModelList().get(position).getModel_link_rewrite();
			// a variant picked for the previous model no longer applies
			mSelectedVariant = "";
			mSelectedVariantLinkRewrite = "";
			// The variant reply comes back through onComplete as a CarModelVariant.
			getVariantsFromAPI(mSelectedModel,mSelectedModelLinkRewrite);					
		}

	}

	/**
	 * Gets the variants from api.
	 * 
	 * @param carModelName the car model name
	 */
	private void getVariantsFromAPI(String carModelName, String carModelLinkRewriter) {

		VariantParser mVariantParser = new VariantParser();
		if (getActivity() != null) {
			// Sends the brand name and link rewrite from shared preferences, the chosen model and
			// its link rewrite, and the city and a dealer id from shared preferences.
			Utility.execute(new ServerIntractorAsync(getActivity(),new StringBuilder()
			.append(getResources().getString(R.string.please_wait))
			.toString(), false, "https://www.autoportal.example/getIPhoneFeedsDispatchAction.do", ApiUtility.getAPIParamsForCarVariantsList(Utility.getSharedPrefStringData(getActivity(), "brandName"),Utility.getSharedPrefStringData(getActivity(), "brandLinkRewrite"),
					carModelName,carModelLinkRewriter,Utility.getSharedPrefStringData(getActivity(), "city"),Utility.getSharedPrefStringData(getActivity(), "CardekhoDealerId")), ApiUtility.REQUEST_TYPE_2, this, mVariantParser));
		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first makes only this menu's items show while the fragment is active.
		menu.clear();
		inflater.inflate(R.menu.landing_screen_main, menu);
	}


}
