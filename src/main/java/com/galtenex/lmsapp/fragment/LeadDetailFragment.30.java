package com.galtenex.lmsapp.fragment;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.galtenex.lmsapp.db.VariantDataSource;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.model.CarVariantDBModel;
import com.galtenex.lmsapp.model.LeadCrossBrandModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.parser.LeadCrossBrandParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeadDetailFragment extends Fragment implements View.OnClickListener, IAsyncCaller, LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener, LeadDetailListener, LostReasonAdapter.RecyclerViewClickListener, LocationResult {
     LeadListModel leadDetails;
 
    private Context context;
    private LinearLayout mLlyCarModels_crossBrand, mLlyCarVariant_crossBrand;
    private Spinner spinner_variant_type,spinner_variant_type_crossBrand;
    
    private Dialog dialog_carVariant,dialogVariant_Crossbrand;
    private String car_varaint;
    private CarModelVariant mCarVarient;
    private List<String> varientsArrayList;
    private int mPositionInt;
    private int mPositionInt_crossBrand;
    private DatabaseHandler db;
    
    private String mModelLinkRewrite,mSelectedModelLinkRewrite,mVariantName_CrossBrand;
    private String car_model,mVariendId, mVariantOnRoadPrice,mSelectedModel, mvariantDiscount;
    private int leadId;
    
    private TextView tv_variant_car_info, tv_car_model_name, tv_onRoad_price, tv_discount_discription;
    private TextView mModelCar;
    private EditText lms_key;
    /**
     * Fills the variant spinner from mCarVarient, or shows a toast when there are no variants.
     */
    private void setListData() {
        if (mCarVarient.getVariantList() != null && mCarVarient.getVariantList().size() > 0) {
            // Cleared before refilling so repeated calls do not append duplicate rows.
            if (varientsArrayList != null && varientsArrayList.size() != 0) {
                varientsArrayList.clear();
            }
            for (int i = 0; i < mCarVarient.getVariantList().size(); i++) {
                // Entries are added in variant-list order, so a spinner position is also the index
                // into getVariantList(). For example, a variant named VXi with fuel type Petrol
                // shows as "VXi (P) - Rs. " followed by its rounded, two-decimal on-road price.
                varientsArrayList.add(mCarVarient.getVariantList().get(i).getVariantsName() + " (" + mCarVarient.getVariantList().get(i).getVariantsFuelType().substring(0, 1) + ") - Rs. " + Utility.converDecimaluptoTwoDigit(Utility.roundupNumber(mCarVarient.getVariantList().get(i).getVariantOnroadPrice())));
            }
            if (context != null && varientsArrayList != null && varientsArrayList.size() > 0) {
                ArrayAdapter<String> mSpinnerAdaptrer = new ArrayAdapter<String>(context, R.layout.brand_list_row, R.id.txtbrands, varientsArrayList);
                spinner_variant_type.setAdapter(mSpinnerAdaptrer);
                // Restores the last chosen position so a reopened dialog shows the previous
                // selection.
                spinner_variant_type.setSelection(mPositionInt);
            }
        } else {
            // Reached when the variant list is null or empty.
            Utility.showToastMessage(getActivity(), getResources().getString(R.string.no_variants_found_connect_internet));
        }
    }
    
    /*Pop to show Variant*/
    @SuppressWarnings("deprecation")
	private void changeVariantpopUp() {
        // Without an attached context, no dialog is built and nothing is shown.
        if (context != null) {
            dialog_carVariant = new Dialog(context);
            dialog_carVariant.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_carVariant.setContentView(R.layout.dialog_change_variant);
            // A transparent window background lets the layout's own background show.
            dialog_carVariant.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog_carVariant.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_popup;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog_carVariant.getWindow();
            // Starts from the window's current attributes so that only the width and height
            // change.
            lp.copyFrom(window.getAttributes());
            //This makes the dialog take up the full width
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            spinner_variant_type = (Spinner) dialog_carVariant.findViewById(R.id.spinner_variant);
            
           
            // spinner_variant_type must be assigned above before this call, because setListData
            // sets its adapter. This shows variants already held from an earlier fetch.
            if (mCarVarient != null) {
                setListData();
            }
            
            Button btn_submit = (Button) dialog_carVariant.findViewById(R.id.btn_submit);
            ImageView img_close = (ImageView) dialog_carVariant.findViewById(R.id.img_close);
            car_varaint = leadDetails.get_carVariant();
            fetchVariants(car_model, Utility.getSharedPrefStringData(getActivity(), "brandName"), mModelLinkRewrite);
            spinner_variant_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only the position is kept here; the variant itself is read on submit.
                    mPositionInt = position;
                }
                
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                
                }
            });
            
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_carVariant.dismiss();
                }
            });
            /*Submit Changed Variant*/
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCarVarient != null && mCarVarient.getVariantList() != null && mCarVarient.getVariantList().size() > 0) {
                        // mPositionInt indexes the variant list directly, which holds because
                        // setListData builds the spinner rows in the same order.
                        car_varaint = mCarVarient.getVariantList().get(mPositionInt).getVariantsName();
                        mVariendId = mCarVarient.getVariantList().get(mPositionInt).getCarVariantId();
                        mVariantOnRoadPrice = mCarVarient.getVariantList().get(mPositionInt).getVariantOnroadPrice();
                        mvariantDiscount = mCarVarient.getVariantList().get(mPositionInt).getVariantDiscount();
                        
                        if (!Utility.isValueNullOrEmpty(car_varaint)) {
                            tv_variant_car_info.setText(car_varaint);
                        } else {
                            tv_variant_car_info.setText("No variant selected");
                        }
                        
                        // Without an on-road price, neither the local table nor the server is
                        // updated; only the toast is shown.
                        if (!Utility.isValueNullOrEmpty(mVariantOnRoadPrice)) {
                            tv_onRoad_price.setText("Rs.  " + Utility.getPrice_Lakhs(mVariantOnRoadPrice));
                            calculateEMI(mVariantOnRoadPrice);
                            // The local lead row is updated before the server call. Passing an
                            // empty model makes updateLeadCarVariant send the lead's current model
                            // name.
                            db.updateCarVarient(leadDetails.get_lmsKey(), car_varaint);
                            
                            updateLeadCarVariant(mVariendId,"");
                            
                        } else {
                            Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_price_for_selected_variant));
                        }
                        
                    } else {
                        Utility.showToastMessage(getActivity(), "There is No Variants Available");
                    }
                    // The dialog closes whatever the outcome, including after a missing-price or
                    // no-variants toast.
                    dialog_carVariant.dismiss();
                    
                }
            });
            dialog_carVariant.show();
        }
    }
    
    /*Update Values in Lead For changed Variant*/
    private void updateLeadCarVariant(String CarVariantId, String carModel) {
        
        // The payload is a JSON array of one object, the same shape that getLeadCrossBradData
        // builds for several leads.
        JSONArray eligibilityDataArray = new JSONArray();
        JSONObject crossBrandObj = new JSONObject();
        
        try {
            crossBrandObj.put("LmsKey", leadDetails.get_lmsKey());
            // An empty carModel means the variant changed within the same model, so the lead's
            // existing model name is sent.
            if (Utility.isValueNullOrEmpty(carModel)) {
                crossBrandObj.put("ModelName", leadDetails.get_carModelInterestedIn());
            } else {
                crossBrandObj.put("ModelName", carModel);
            }
            crossBrandObj.put("CarVariantId", CarVariantId);
            eligibilityDataArray.put(crossBrandObj);
            
            HashMap<String, String> map = new HashMap<>();
            // sendCrossBrandData uses the same operation name and endpoint, and both report back
            // to this fragment through LeadCrossBrandParser.
            map.put("parameter", "updateLeadModelDetails");
            map.put("user", "API_USER_PLACEHOLDER");
            map.put("pass", "API_PASS_PLACEHOLDER");
            map.put("userId", Utility.getSharedPrefStringData(getActivity(), "userId"));
            map.put("jsonString", eligibilityDataArray.toString());
            LeadCrossBrandParser mLeadParser = new LeadCrossBrandParser();
            ServerIntractorAsync helper = new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), false, ApiUtility.HOME_URL_LMS, map, APIConstants.REQUEST_TYPE.POST, this, mLeadParser);
            Utility.execute(helper);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Loads the variants of a model from the local table when any are stored, otherwise requests
     * them from the API.
     */
    private void fetchVariants(String carModel, String brandName, String modelLinkRewrite) {
        VariantDataSource variantDS = new VariantDataSource(getActivity());
        
        // Only a count of -1 falls back to the API; any other count, including 0, reads the local
        // table, and an empty result ends in the no-variants toast in setListData.
        if (variantDS.getVariantDataCountByModelBrand(carModel, brandName) == -1) {
            getVariantsFromAPI(carModel, modelLinkRewrite);
        } else {
            // Each database row is copied field by field into a CarModelVariant, keeping row order
            // so spinner positions line up with list indices.
            ArrayList<CarVariantDBModel> mArrayListVariants = variantDS.selectAllVariantsByModelBrand(carModel, brandName);
            mCarVarient = new CarModelVariant();
            List<CarModelVariant> mCarModelVariantlist = new ArrayList<>();
            for (int i = 0; i < mArrayListVariants.size(); i++) {
                CarVariantDBModel mDbVariant = mArrayListVariants.get(i);
                CarModelVariant mCarModelVariant = new CarModelVariant();
                mCarModelVariant.setCarVariantId(mDbVariant.getVariantId());
                mCarModelVariant.setVariantsName(mDbVariant.getVariantName());
                mCarModelVariant.setVariantsFuelType(mDbVariant.getVariantFuelType());
                mCarModelVariant.setExShowroomPrice(mDbVariant.getmExshowRoomPrice());
                mCarModelVariant.setVariantOnroadPrice(mDbVariant.getOnRoadPrice());
                mCarModelVariant.setVariantDiscount(mDbVariant.getDiscountOffer());
                mCarModelVariant.setBrand_link_rewrite(mDbVariant.getBrand_link_rewrite());
                mCarModelVariant.setModel_link_rewrite(mDbVariant.getModel_link_rewrite());
                mCarModelVariant.setVariant_link_rewrite(mDbVariant.getVariant_link_rewrite());
                
                mCarModelVariantlist.add(mCarModelVariant);
            }
            mCarVarient.setVariantList(mCarModelVariantlist);
            
            setListData();
            
        }
        
    }

    /**
     * Posts all stored cross-brand rows in one request.
     */
    private void sendCrossBrandData() {
        // Nothing is sent when the table is empty; getLeadCrossBradData reads the table again to
        // build the payload.
        ArrayList<LeadCrossBrandModel> mList_crossBrand = db.getLeadCrossBrandModel();
        if (mList_crossBrand != null && mList_crossBrand.size() > 0) {
            JSONArray leadCrossBradArray = getLeadCrossBradData();
            HashMap<String, String> map = new HashMap<>();
            map.put("parameter", "updateLeadModelDetails");
            map.put("user", "API_USER_PLACEHOLDER");
            map.put("pass", "API_PASS_PLACEHOLDER");
            map.put("userId", Utility.getSharedPrefStringData(getActivity(), "userId"));
            map.put("jsonString", leadCrossBradArray.toString());
            LeadCrossBrandParser mLeadParser = new LeadCrossBrandParser();
            ServerIntractorAsync helper = new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), false, ApiUtility.HOME_URL_LMS, map, APIConstants.REQUEST_TYPE.POST, this, mLeadParser);
            Utility.execute(helper);
        }
    }
    
    
    private JSONArray getLeadCrossBradData() {
        ArrayList<LeadCrossBrandModel> mList_crossBrand = db.getLeadCrossBrandModel();
        JSONArray eligibilityDataArray = new JSONArray();
        for (int i = 0; i < mList_crossBrand.size(); i++) {
            int lmsKey = mList_crossBrand.get(i).getLms_key();
            String mModel = mList_crossBrand.get(i).getModel();
            String mVariant = mList_crossBrand.get(i).getVariant();
            JSONObject crossBrandObj = new JSONObject();
            
            try {
                crossBrandObj.put("LmsKey", lmsKey);
                crossBrandObj.put("ModelName", mModel);
                crossBrandObj.put("CarVariantId", mVariant);
                eligibilityDataArray.put(crossBrandObj);
                
            } catch (Exception e) {
            
            }
        }
        return eligibilityDataArray;
    }
    
    /*dialog All Models*/
   
    @SuppressWarnings("deprecation")
	private void dialog_Variant_Crossbrand() {
        dialogVariant_Crossbrand = new Dialog(getActivity());
        dialogVariant_Crossbrand.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogVariant_Crossbrand.setContentView(R.layout.dialog_variant);
        dialogVariant_Crossbrand.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogVariant_Crossbrand.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialogVariant_Crossbrand.getWindow();
        lp.copyFrom(window.getAttributes());

        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        
        
        
        
        mLlyCarModels_crossBrand = (LinearLayout) dialogVariant_Crossbrand.findViewById(R.id.lly_models_list);
        spinner_variant_type_crossBrand = (Spinner) dialogVariant_Crossbrand.findViewById(R.id.spinner_variant);
        ImageView img_close = (ImageView) dialogVariant_Crossbrand.findViewById(R.id.img_close);
        Button btn_submit = (Button) dialogVariant_Crossbrand.findViewById(R.id.btn_submit);
        mLlyCarVariant_crossBrand=(LinearLayout) dialogVariant_Crossbrand.findViewById(R.id.mLlyCarVariant);
        
        // Models are loaded for the brand name saved in shared preferences.
        getModels_data_crossBrand(Utility.getSharedPrefStringData(getActivity(),"brandName"));
         
        spinner_variant_type_crossBrand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            	mPositionInt_crossBrand = position;
            	// Keeps the displayed text of the selected row, not the variant name alone.
            	mVariantName_CrossBrand=spinner_variant_type_crossBrand.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
         
            	if(mPositionInt_crossBrand>=0){
            		// A model must be chosen before any variant can be read from mCarVarient.
            		if(!Utility.isValueNullOrEmpty(mSelectedModel)){
            			 try {
                         	 // The result is unused; if this or any later step throws, the empty
                         	 // catch below skips the remaining updates and leaves the dialog open.
                         	 spinner_variant_type_crossBrand.getItemAtPosition(mPositionInt_crossBrand).toString();
                         	 // The variant is read from the spinner's current selection rather
                         	 // than from mPositionInt_crossBrand.
                         	 car_varaint = mCarVarient.getVariantList().get(spinner_variant_type_crossBrand.getSelectedItemPosition()).getVariantsName();
                             mVariendId =mCarVarient.getVariantList().get(spinner_variant_type_crossBrand.getSelectedItemPosition()).getCarVariantId();
                             
                             mModelCar.setText(mSelectedModel);
                             if(!Utility.isValueNullOrEmpty(mSelectedModel)){
                           	  tv_car_model_name.setText(mSelectedModel);
                            }
                             Log.e("Lead Updated Status",""+db.updateCrossBrandModel(leadDetails.get_lmsKey(),mSelectedModel));
                            
                             if(!Utility.isValueNullOrEmpty(car_varaint)){
                              	   tv_variant_car_info.setText(car_varaint);
                             }
                             else{
                           	  tv_variant_car_info.setText("No variant selected");
                            }
                            
                            mVariantOnRoadPrice = mCarVarient.getVariantList().get(spinner_variant_type_crossBrand.getSelectedItemPosition()).getVariantOnroadPrice();
                            
                            fetchDiscount(mSelectedModel);
                            mvariantDiscount= mCarVarient.getVariantList().get(spinner_variant_type_crossBrand.getSelectedItemPosition()).getVariantDiscount();
                            if(Utility.isValueNullOrEmpty(mvariantDiscount)){
                          	  tv_discount_discription.setText(mvariantDiscount);
                            }
                            
                            if(!Utility.isValueNullOrEmpty(mVariantOnRoadPrice)){
                          	  tv_onRoad_price.setText("Rs. "+Utility.getPrice_Lakhs(mVariantOnRoadPrice));
                          	  calculateEMI(mVariantOnRoadPrice);
                          	  
                            }
                            else{
                          	  Utility.showToastMessage(getActivity(),Utility.getResourcesString(getActivity(),R.string.no_price_for_selected_variant));
                            }
                            
                            db.updateCrossBrandWithBrand(Utility.getSharedPrefStringData(getActivity(),"brandName"),Utility.getSharedPrefStringData(getActivity(),"brandLinkRewrite"),mSelectedModel,mSelectedModelLinkRewrite,mVariendId,leadDetails.get_lmsKey());
                            
                            // Updating when a row exists and inserting only otherwise keeps one
                            // cross-brand row per lead key, instead of adding a new row on every
                            // submit.
                            int count  =db.getCountCrossBrandLeads(leadDetails.get_lmsKey());
                            if(count>0){
                            	// If count is more than zero than update the record
                            	db.updateCrossBrandValues(leadDetails.get_lmsKey(),mSelectedModel,car_varaint);
                            }
                            else{
                            	// insert record
                            	db.insertCrossBrandValues(leadDetails.get_lmsKey(),mSelectedModel,car_varaint);
                            }
                            
                            
                            
                          // Stored cross-brand rows are pushed to the server only after the local
                          // update or insert above.
                          int   mLeadCount = db.getLeadCrossbrandCount();
                          if(mLeadCount>0){
                          	sendCrossBrandData();
                          }
                            
                           new LeadDetailsTask(leadId).execute();
                           
                          
                          // Reached only when every step above succeeds, so any failure keeps the
                          // dialog open.
                          dialogVariant_Crossbrand.dismiss();
                          
                        } catch (Exception e) {
                     	   
                        }
                       
            		}
            		else{
            			Utility.showToastMessage(getActivity(),getResources().getString(R.string.please_select_any_model));
            		}
            		
            	}else{
            		Utility.showToastMessage(getActivity(),getResources().getString(R.string.there_is_no_variants_for_this_model_plz_connect_to_net));
            	}
                   
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	dialogVariant_Crossbrand.dismiss();
            	// Clearing the model means a later submit without a new choice shows the
            	// select-model toast.
            	mSelectedModel=null;
            }
        });
       dialogVariant_Crossbrand.show();
    }
}
