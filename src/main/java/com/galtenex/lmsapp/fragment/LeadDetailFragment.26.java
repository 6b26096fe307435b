package com.galtenex.lmsapp.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.db.ModelDataSource;
import com.galtenex.lmsapp.db.VariantDataSource;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.model.CarModel;
import com.galtenex.lmsapp.model.CarModelDBModel;
import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.model.CarVariantDBModel;
import com.galtenex.lmsapp.model.Discount;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.ImageLoaderListener;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;
import java.util.ArrayList;
import java.util.List;

public class LeadDetailFragment extends Fragment implements View.OnClickListener, IAsyncCaller, LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener, LeadDetailListener, LostReasonAdapter.RecyclerViewClickListener, LocationResult {
    LeadListModel leadDetails;
    private LinearLayout mLlyCarModels_crossBrand, mLlyCarVariant_crossBrand;
    private String mSelectedBrand, mSelectedBrandLinkRewrite,mSelectedModel, mModelLinkRewrite,mDiscountStr,mVariendId;
    private CarModel mCarModel;
    private CarModelVariant mCarVarient;
    private Context context;
    private Spinner spinner_variant_type_crossBrand;
    private int callActualDuration;
    private DatabaseHandler db;
    private ArrayList<LeadHistoryModel> leadHistoryModels;
    private RelativeLayout noHistory;
    private TextView tv_discount_discription;

    /**
     * Fetch models of cross-brand
     * @param mBrandNameNew
     * */
    private void getModels_data_crossBrand(String mBrandNameNew) {
        final ModelDataSource modelDataSource = new ModelDataSource(getActivity());
        final int count = modelDataSource.getModelDataCountByBrand(mBrandNameNew);
        // A count of -1 skips the rebuild entirely. mCarModel and the displayed rows then keep
        // their previous content.
        if (count != -1) {
            ArrayList<CarModelDBModel> carModelsList = modelDataSource.selectAllModelsByBrand(mBrandNameNew);
            mCarModel = new CarModel();

            List<CarModel> arraylist = new ArrayList<CarModel>();
            for (int i = 0; i < carModelsList.size(); i++) {
                CarModelDBModel carModelobj = carModelsList.get(i);
                CarModel objModels = new CarModel();
                objModels.setModelName(carModelobj.getModelName());
                objModels.setDisplayCarModelName(carModelobj.getDisplayModelName());
                objModels.setMinExShowRoomPrice(carModelobj.getMinExShowRoomPrice());
                objModels.setMaxExShowRoomPrice(carModelobj.getMaxExShowRoomPrice());
                objModels.setImageUrl(carModelobj.getImage());
                objModels.setBrand_link_rewrite(carModelobj.getBrand_link_rewrite());
                objModels.setModel_link_rewrite(carModelobj.getModel_link_rewrite());
                objModels.setRating(carModelobj.getRating());
                arraylist.add(objModels);
            }
            mCarModel.setModelList(arraylist);
            setDataToList_Layout_CrossBrand();
        }
    }


    /**
     * Server history replaces the local rows for this lead. A null or empty response keeps
     * whatever is already stored and only reads it back.
     */
    private void insertLeadHistoryInSqlite(LeadHistoryModel leadHistoryResponse) {

        ArrayList<LeadHistoryModel> list = new ArrayList<>();
        if (leadHistoryResponse != null && leadHistoryResponse.getHistoryModels().size() > 0) {
            // Old rows are removed before the insert loop so that repeated syncs do not duplicate
            // entries for the same lead.
            db.removeOldHistory(leadDetails.get_id());

            for (int i = 0; i < leadHistoryResponse.getHistoryModels().size(); i++) {
                LeadHistoryModel historyModel = new LeadHistoryModel();
                historyModel.setH_leadStatus(leadHistoryResponse.getHistoryModels().get(i).getH_leadStatus());
                historyModel.setH_leadSubStatus(leadHistoryResponse.getHistoryModels().get(i).getH_leadSubStatus());
                historyModel.setH_leadComment(leadHistoryResponse.getHistoryModels().get(i).getH_leadComment());
                historyModel.setH_updatedBy(leadHistoryResponse.getHistoryModels().get(i).getH_updatedBy());
                historyModel.setH_leadStatusUpdatedDate(leadHistoryResponse.getHistoryModels().get(i).getH_leadStatusUpdatedDate());
                historyModel.setH_leadStatusCreatedDate(leadHistoryResponse.getHistoryModels().get(i).getH_leadStatusCreatedDate());
                historyModel.setH_isLeadFrom(1);
                historyModel.setH_leadId(leadDetails.get_id());
                historyModel.setH_lmsKey(leadDetails.get_lmsKey());
                historyModel.setH_isUpdated("n");
                historyModel.setH_callDuration(callActualDuration);
                historyModel.setH_leadCommentCategory(leadHistoryResponse.getHistoryModels().get(i).getH_leadCommentCategory());
                historyModel.setH_updatedStatusForCompleteOfFallowups(leadHistoryResponse.getHistoryModels().get(i).getH_updatedStatusForCompleteOfFallowups());
                historyModel.setH_callDuration(leadHistoryResponse.getHistoryModels().get(i).getH_callDuration());
                list.add(historyModel);
                db.Add_history(historyModel);
            }

            // The list is read back from the database rather than taken from the local copy, so
            // the display shows the stored rows as the "fromLMS" query returns them.
            leadHistoryModels = (ArrayList<LeadHistoryModel>) db.getHistoryOfLead(leadDetails.get_id(),"fromLMS");
            showHistory(leadHistoryModels);
        } else {
            leadHistoryModels = new ArrayList<LeadHistoryModel>();
            // When nothing came from the server, only locally created history ("fromApp") is
            // shown. The empty-state view appears only if that is empty too.
            leadHistoryModels = (ArrayList<LeadHistoryModel>) db.getHistoryOfLead(leadDetails.get_id(),"fromApp");
            if (leadHistoryModels != null && leadHistoryModels.size() > 0) {
                showHistory(leadHistoryModels);
            } else {
                noHistory.setVisibility(View.VISIBLE);
            }
        }
    }


    // set list Data with layout when cross brand case
    private void setDataToList_Layout_CrossBrand() {
        mLlyCarModels_crossBrand.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final int size = mCarModel.getModelList().size();
        final FrameLayout[] frameLayout = new FrameLayout[size];
        final TextView[] textView = new TextView[size];
        final ImageView[] imgModelSelected = new ImageView[size];
        if (mCarModel != null && mCarModel.getModelList() != null && size > 0) {
            // The cast relies on the list being an ArrayList, as getModels_data_crossBrand builds
            // it. The captured reference lets click handlers look up the link rewrite of the
            // tapped row.
            final ArrayList<CarModel> carModelArr = (ArrayList) mCarModel.getModelList();
            mCarModel.setModelList(carModelArr);
            for (int i = 0; i < size; i++) {
                final RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.row_models_list_item, null);
                final ImageView imageView = (ImageView) layout.findViewById(R.id.img_modelImage);
                final ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.loading);
                textView[i] = (TextView) layout.findViewById(R.id.txt_model_name);
                textView[i].setText(mCarModel.getModelList().get(i).getModelName());
                frameLayout[i] = (FrameLayout) layout.findViewById(R.id.frmly_model);
                imgModelSelected[i] = (ImageView) layout.findViewById(R.id.img_modelSelected);
                progressBar.setVisibility(View.VISIBLE);
                Utility.loadImage(getActivity(), mCarModel.getModelList().get(i).getImageUrl(), imageView, new ImageLoaderListener() {

                    @Override
                    public void onImageLoad(boolean status) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
                // The view id is the row's position. The click handler uses v.getId() as an index
                // into textView, frameLayout, imgModelSelected and carModelArr, so ids must stay
                // 0..size-1 in list order.
                layout.setId(i);
                layout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getSelectedModel(v.getId());
                        // Every row is restyled on each click. The clicked one turns red and bold
                        // with the selected background, and all others are reset to white and
                        // normal. This keeps exactly one row marked.
                        for (int i = 0; i < size; i++) {
                        if (i == v.getId()) {
                                textView[v.getId()].setTextColor(Color.RED);
                                textView[v.getId()].setTypeface(null, Typeface.BOLD);
                                frameLayout[i].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(), R.drawable.model_image_rounded_bg_select));
                                imgModelSelected[v.getId()].setVisibility(View.VISIBLE);
                                mLlyCarVariant_crossBrand.setVisibility(View.VISIBLE);
                                mSelectedModel = textView[i].getText().toString();
                                // This must be set before fetchVariants_model_crossBrand runs,
                                // because its fallback passes mModelLinkRewrite to
                                // getVariantsFromAPI.
                                mModelLinkRewrite = carModelArr.get(i).getModel_link_rewrite();
                                // The brand comes from the "brandName" shared preference, not the
                                // mSelectedBrand field. The parameter of the same name shadows the
                                // field inside the method.
                                fetchVariants_model_crossBrand(textView[i].getText().toString(), Utility.getSharedPrefStringData(getActivity(), "brandName"));

                            } else {
                                textView[i].setTextColor(Color.WHITE);
                                textView[i].setTypeface(null, Typeface.NORMAL);
                                frameLayout[i].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(), R.drawable.model_image_rounded_bg));
                                imgModelSelected[i].setVisibility(View.GONE);
                            }
                        }
                    }

                    /**
                     * Fetch Variants from database for  cross-brand property
                     * @param modelName,mSelectedBrand
                     * */
                    private void fetchVariants_model_crossBrand(String modelName, String mSelectedBrand) {
                        final VariantDataSource variantDataSource = new VariantDataSource(getActivity());
                        final int count = variantDataSource.getVariantDataCountByModelBrand(modelName, mSelectedBrand);
                        // A count of -1 from the local table falls through to the network fetch.
                        // Any other count, including zero, uses the local rows.
                        if (count != -1) {
                            ArrayList<CarVariantDBModel> carVariantArr = variantDataSource.selectAllVariantsByModelBrand(modelName, mSelectedBrand);
                            mCarVarient = new CarModelVariant();

                            List<CarModelVariant> arraylist = new ArrayList<CarModelVariant>();
                            for (int i = 0; i < carVariantArr.size(); i++) {
                                CarVariantDBModel carModelobj = carVariantArr.get(i);
                                CarModelVariant objVariant = new CarModelVariant();
                                objVariant.setCarVariantId(carModelobj.getVariantId());
                                objVariant.setVariantsName(carModelobj.getVariantName());
                                objVariant.setVariantsFuelType(carModelobj.getVariantFuelType());
                                objVariant.setExShowroomPrice(carModelobj.getmExshowRoomPrice());
                                objVariant.setVariantOnroadPrice(carModelobj.getOnRoadPrice());
                                objVariant.setVariantDiscount(carModelobj.getDiscountOffer());
                                objVariant.setBrand_link_rewrite(carModelobj.getBrand_link_rewrite());
                                objVariant.setModel_link_rewrite(carModelobj.getModel_link_rewrite());
                                objVariant.setVariant_link_rewrite(carModelobj.getVariant_link_rewrite());
                                arraylist.add(objVariant);
                            }
                            mCarVarient.setVariantList(arraylist);
                            setListData_crossBrand();
                        }
                        else
                            getVariantsFromAPI(modelName,mModelLinkRewrite);
                    }

                    /**
                     * Set data to listview from database for cross-brand property
                     * */
                    private void setListData_crossBrand() {
                        ArrayList<String> mVarientsNameArr = new ArrayList<String>();
                        String variantName="";
                        if (mCarVarient.getVariantList() != null && mCarVarient.getVariantList().size() > 0) {
                            if (mVarientsNameArr.size() != 0) {
                                mVarientsNameArr.clear();
                            }
                            int mListLen = mCarVarient.getVariantList().size();
                            for (int i = 0; i < mListLen; i++) {
                                // Each label is the variant name, the first letter of the fuel
                                // type in brackets, and the rounded on-road price. For example,
                                // "LXi" with fuel "Petrol" becomes "LXi (P) - Rs. " followed by
                                // the formatted price. The fuel type must be non-empty, or
                                // substring(0, 1) throws.
                                variantName =mCarVarient.getVariantList().get(i).getVariantsName()+ " (" + mCarVarient.getVariantList().get(i).getVariantsFuelType().substring(0, 1) + ")" + " - Rs. "
                                        + Utility.converDecimaluptoTwoDigit(Utility.roundupNumber(mCarVarient.getVariantList().get(i).getVariantOnroadPrice()));
                                mVarientsNameArr.add(variantName);
                            }
                            // The adapter is replaced only when a context is held. Otherwise the
                            // spinner keeps its previous entries.
                            if (context != null && mVarientsNameArr.size() > 0) {
                                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.brand_list_row , R.id.txtbrands, mVarientsNameArr);
                                spinner_variant_type_crossBrand.setAdapter(adapter);
                            }
                        } else {
                            Utility.showToastMessage(getActivity(), getResources().getString(R.string.no_variants_found_connect_internet));
                        }
                    }
                });

                mLlyCarModels_crossBrand.addView(layout);
            }

        }
    }

    private void setDiscountDetail(Discount discountList) {

        if(discountList.getDiscountList()!=null && discountList.getDiscountList().size() >0){
            System.out.println(" discount.getDiscountList().size()"+discountList.getDiscountList().size());
            for(int i=0;i<discountList.getDiscountList().size();i++){
                // Entries are matched by variant name against mVariendId, ignoring case. Only the
                // first match is used, because of the break.
                if(discountList.getDiscountList().get(i).getVariantName().equalsIgnoreCase(mVariendId)) {
                    if (Utility.isValueNullOrEmpty(discountList.getDiscountList().get(i).getDiscountDescriptions())) {
                        tv_discount_discription.setText(discountList.getDiscountList().get(i).getDiscountDescriptions());
                    }System.out.println(discountList.getDiscountList().get(i).getDiscountDescriptions());
                    mDiscountStr = discountList.getDiscountList().get(i).getDiscountDescriptions();
                    break;
                }
                else {
                    // Each non-matching entry before a match writes the fallback text. If nothing
                    // matches, the "no discount" message is what remains. An empty or null list
                    // leaves the previous text and mDiscountStr unchanged.
                    tv_discount_discription.setText(getResources().getString(R.string.no_discount_available_for_variant));
                    mDiscountStr = getResources().getString(R.string.no_discount_available_for_variant);
                }
            }
        }
    }

    /**
     * Save Model Data In database on background thread
     * @param carModel
     * */
    private void saveModelDataInLocalDB(final CarModel carModel) {
        // An empty or null model list does nothing. The stored models for the brand are not
        // deleted in that case.
        if (carModel.getModelList() != null && carModel.getModelList().size() > 0) {
            final ModelDataSource modelDataSource = new ModelDataSource(getActivity());
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected void onPreExecute() {
                    // delete and insert model by model brand name
                    modelDataSource.deleteModelsByBrand(mSelectedBrand);
                }

                @Override
                protected Void doInBackground(Void... params) {

                    for (int i = 0; i < carModel.getModelList().size(); i++) {
                        CarModelDBModel objModels = new CarModelDBModel();
                        objModels.setModelName(carModel.getModelList().get(i).getModelName());
                        objModels.setModel_link_rewrite(carModel.getModelList().get(i).getModel_link_rewrite());
                        objModels.setDisplayModelName(carModel.getModelList().get(i).getDisplayCarModelName());
                        objModels.setMinExShowRoomPrice(carModel.getModelList().get(i).getMinExShowRoomPrice());
                        objModels.setMaxExShowRoomPrice(carModel.getModelList().get(i).getMaxExShowRoomPrice());
                        objModels.setRating(carModel.getModelList().get(i).getRating());
                        objModels.setImage(carModel.getModelList().get(i).getImageUrl());
                        // Models saved here are marked as not own-brand (isOwn 0) and tagged with
                        // the selected brand, so the delete-by-brand above can find them next
                        // time.
                        objModels.setIsOwn(0);
                        objModels.setLastUpdate(Utility.getCurrentDate());
                        objModels.setBrandName(mSelectedBrand);
                        objModels.setImage(objModels.getImage());
                        modelDataSource.insertData(objModels);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    // reload models for the selected brand
                    if (mSelectedBrand != null && mSelectedBrand.length() > 0) {
                        // The reload runs only after all inserts finish, because onPostExecute
                        // follows doInBackground. The list therefore reflects the freshly stored
                        // rows. It is skipped when no brand is selected.
                        getModels(mSelectedBrand,mSelectedBrandLinkRewrite);
                    }
                }
            }.execute();
        }
    }
}
