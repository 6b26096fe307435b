/*
 * Shows a brand's car models in a list and opens the next screen for the model the user taps. The
 * brand comes from shared preferences, or from a "brand" argument that overrides it. getModels
 * reads models from the local database when it has them; otherwise it requests them from the
 * server through ServerIntractorAsync, and the parsed result returns through onComplete.
 * onComplete builds the rows, stores each model, and requests variants for models with no stored
 * variants; variant results also arrive in onComplete and are saved in a background task that then
 * refreshes the adapter. onRecyclerViewListItemClicked picks the destination from the target
 * argument, the target fragment or landingScreen.
 */
package com.galtenex.lmsapp.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.SelectModelAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.ModelDataSource;
import com.galtenex.lmsapp.db.VariantDataSource;
import com.galtenex.lmsapp.model.CarModel;
import com.galtenex.lmsapp.model.CarModelDBModel;
import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.model.CarModelWithVariant;
import com.galtenex.lmsapp.model.CarVariantDBModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.CarModelParser;
import com.galtenex.lmsapp.parser.VariantParser;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class ModelSelectionListFragment extends Fragment implements IAsyncCaller, SelectModelAdapter.RecyclerViewClickListener {

    public static final String TAG = "ModelSelectionListFragment";
    /**
     * Read from the "landingScreen" argument. When it equals "ServiceCostFragment" and no target
     * applies, a tapped model opens ServiceCostFragment.
     */
    private String landingScreen;
    private RecyclerView mListView;
    /**
     * Rows given to the adapter. Click handling indexes into this list by adapter position, so it
     * must be the same list that was last passed to setModel.
     */
    private ArrayList<CarModelWithVariant> mModelList;
    private ImageView mClose;
    private SelectModelAdapter mAdapter;
    /**
     * Holds only the model-list request, so onStop can cancel it; variant requests live in local
     * variables and are not tracked here.
     */
    private ServerIntractorAsync serverIntractorAsync;

    private View rootView;

    /**
     * These three are static, so they are shared by every instance and outlive any one fragment;
     * onCreate reloads them from shared preferences each time.
     */
    public static String brand = "";
    public static String brandImageUrl = "";
    public static String brandLinkRewrite = "";

    /**
     * Set from getTargetFragment(); when non-null and no named target matches, the next screen is
     * opened for a result back to this fragment.
     */
    private Fragment mTargetFragment;
    private String mTarget;

    @Override
    public void onStop() {
        // Only a request still in RUNNING state is cancelled; a pending or finished one is left as
        // it is.
        if (serverIntractorAsync != null && serverIntractorAsync.getStatus() == AsyncTask.Status.RUNNING) {
            serverIntractorAsync.cancel(true);
        }
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // getArguments() may be null; the exception that getString then throws is caught, and
        // landingScreen stays null.
        try {
            landingScreen = bundle.getString("landingScreen","");
        } catch (Exception e) {
            e.printStackTrace();
        }
        brand = Utility.getSharedPrefStringData(getActivity(), "brandName");
        brandImageUrl = Utility.getSharedPrefStringData(getActivity(), "brandImage");
        brandLinkRewrite = Utility.getSharedPrefStringData(getActivity(), "brandLinkRewrite");

        // A "brand" argument replaces the saved brand name, but brandImageUrl and brandLinkRewrite
        // still come from preferences.
        Bundle args = getArguments();
        if (args != null) {
            mTarget = args.getString("target", null);
            brand = args.getString("brand", brand);
        }

        mTargetFragment = getTargetFragment();

        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Casts the host to ActionBarHomeActivity. Any exception in this block is caught and
            // null is returned, which leaves the fragment without a view.
            ActionBar mActionBar = ((ActionBarHomeActivity) getActivity()).getSupportActionBar();
             if (mTargetFragment != null) {
                ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(true);
                ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_back_white);
                mActionBar.setTitle(getActivity().getResources().getString(R.string.select_model));
            } else {
                ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(true);
                ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_back_white);
                mActionBar.setTitle(getActivity().getResources().getString(R.string.select_model));
                // Only when there is no target fragment is the action bar recoloured here;
                // onDestroyView sets the same colour again.
                mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FA7956")));
            }
            ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(false);
            ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_back_white);

            rootView = inflater.inflate(R.layout.fragment_select_model, container, false);
            // Must run after inflation, because initViews looks up its views in rootView.
            initViews();
            sendGoogleAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_Landing_PriceQuoteModelsList));

            if (isAdded()) {
                // Models load only when a brand name is known; with an empty brand the list stays
                // empty and no request is made.
                if (brand != null && !brand.equals("")) {
                    getModels(brand, brandLinkRewrite);
                }
            }
            return rootView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initViews() {
        mListView = (RecyclerView) rootView.findViewById(R.id.model_list);
        mClose = (ImageView) rootView.findViewById(R.id.select_model_close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackFragment();
            }
        });
    }

    /**
     * The local path fills mModelList and shows it at once. The network path returns immediately,
     * and the list appears later through onComplete. With no stored data and no network, nothing
     * is shown and no message appears.
     */
    private void getModels(String oemName, String linkRewrite) {
        ModelDataSource modelDataSource = new ModelDataSource(getActivity());
        // Any count other than -1 is treated as stored data, and the list is built from the
        // database without contacting the server.
        if (modelDataSource.getModelDataCountByBrand(oemName) != -1) {
            VariantDataSource variantDataSource = new VariantDataSource(getActivity());
            ArrayList<CarModelDBModel> modelNameList = modelDataSource.selectAllModelsByBrand(oemName);
            mModelList = new ArrayList<>();
            for (CarModelDBModel carModelDBModel : modelNameList) {
                CarModelWithVariant carModelWithVariant = new CarModelWithVariant();
                carModelWithVariant.setModelName(carModelDBModel.getModelName());
                carModelWithVariant.setModelLinkrewite(carModelDBModel.getModel_link_rewrite());
                carModelWithVariant.setImageUrl(carModelDBModel.getImage());
                // Variants are counted by model name and the current brand; a count of zero or
                // less leaves the row's count unset.
                int variantCount = variantDataSource.getVariantDataCountByModelBrand(carModelDBModel.getModelName(), brand);
                if (variantCount > 0) {
                    carModelWithVariant.setVariantCount(variantCount);
                }
                mModelList.add(carModelWithVariant);
            }
            setModel(mModelList);
        } else {
            CarModelParser carModelParser = new CarModelParser();
            if (getActivity() != null && Utility.isNetworkAvailable(getActivity())) {
                // Passing this as the caller routes the parsed CarModel back to onComplete;
                // carModelParser turns the response into that result.
                serverIntractorAsync = new ServerIntractorAsync(this.getActivity(), getActivity()
                        .getResources().getString(R.string.please_wait), true, "https://www.carportal.example//getIPhoneFeedsDispatchAction.do",
                        ApiUtility.getAPIParamsForCarModelsList(oemName, linkRewrite), ApiUtility.REQUEST_TYPE_2, this, carModelParser);
                Utility.execute(serverIntractorAsync);
            }
        }
    }

    /**
     * Both the model-list and variant requests use this fragment as their caller, so the result's
     * type picks the branch. A null result is ignored, and a failed status shows the server's
     * message as a toast.
     */
    @Override
    public void onComplete(Model result) {
        if (result != null) {
            if (result.isStatus()) {
                if (result instanceof CarModel) {
                    CarModel carModel = (CarModel) result;
                    if (carModel.getModelList() != null && carModel.getModelList().size() > 0) {
                        // Building the list comes first because it may start variant requests;
                        // saving and display follow.
                        mModelList = getNewModelList(carModel.getModelList());
                        saveModelDataInLocalDB(carModel);
                        setModel(mModelList);
                    } else {
                        // An empty server list clears mModelList but does not replace an adapter
                        // that was set earlier.
                        mModelList = null;
                        Utility.showToastMessage(this.getActivity(), getActivity().getResources().getString(R.string.no_model));
                    }
                } else if (result instanceof CarModelVariant) {
                    CarModelVariant carModelVariant = (CarModelVariant) result;
                    // A variant result is only saved here; the adapter refresh happens after the
                    // background insert finishes.
                    saveVariantDataInLocalDB(carModelVariant);
                }
            } else {
                String errorMessage = result.getMessage();
                Utility.showToastMessage(getActivity(), errorMessage);
            }
        }
    }

    /**
     * Each call creates a new layout manager and adapter. A null or empty list leaves the
     * RecyclerView unchanged.
     */
    private void setModel(ArrayList<CarModelWithVariant> modelList) {
        if (modelList != null && modelList.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mListView.setLayoutManager(layoutManager);
            mAdapter = new SelectModelAdapter(getActivity(), modelList, this);
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * Reuses stored variant counts and starts one variant request for each model that has none.
     * Example: with 3 models where only one has 5 stored variants, that row gets count 5 and two
     * variant requests start in parallel.
     */
    private ArrayList<CarModelWithVariant> getNewModelList(List<CarModel> modelList) {
        VariantDataSource mVariantDataSource = new VariantDataSource(getActivity());

        ArrayList<CarModelWithVariant> list = new ArrayList<CarModelWithVariant>();
        for (CarModel carModel : modelList) {
            CarModelWithVariant carModelWithVariant = new CarModelWithVariant();
            carModelWithVariant.setModelName(carModel.getModelName());
            carModelWithVariant.setModelLinkrewite(carModel.getModel_link_rewrite());
            carModelWithVariant.setImageUrl(carModel.getImageUrl());
            int variantCount = mVariantDataSource.getVariantDataCountByModelBrand(carModel.getModelName(), brand);
            if (variantCount > 0) {
                carModelWithVariant.setVariantCount(variantCount);
            } else {
                // The model's link-rewrite value is passed as the second argument, linkRewrite.
                getVariantsFromAPI(carModel.getModelName(), carModel.getModel_link_rewrite());
            }
            list.add(carModelWithVariant);
        }

        return list;
    }

    private void sendGoogleAnalytics(String screenName) {
        // Screen views are sent only while a network is available.
        if (Utility.isNetworkAvailable(getActivity())) {
            Utility.showLog(" sendGoogleAnalytics ", "Invoked");
            GoogleAnalyticUtil.sendScreen(getActivity(), screenName);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items left by earlier screens, so only this fragment's menu is
        // shown.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }

    /**
     * Checks run in this order: target "BrochureFragment", target "NewCarModelSpecsFragment", a
     * target fragment, landingScreen "ServiceCostFragment", and otherwise PriceQuoteFrgament.
     * Example: with no target argument and a ParentLeadDetailsFragment as target fragment, the tap
     * opens VariantSelectionListFragment and keeps the request code.
     */
    @Override
    public void onRecyclerViewListItemClicked(View v, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "ModelSelectionListFragment");
        // The model name and link rewrite are stored under several keys, so destinations reading
        // any of those keys get the same values.
        bundle.putString("imageUrl", mModelList.get(position).getImageUrl());
        bundle.putString("mModelName", mModelList.get(position).getModelName());
        bundle.putString("mModelLinkRewrite", mModelList.get(position).getModelLinkrewite());
        bundle.putString("modelName", mModelList.get(position).getModelName());
        bundle.putString("brandName", brand);
        bundle.putString("oem", brand);
        bundle.putString("brandLinkRewrite", brandLinkRewrite);
        bundle.putString("modelLinkRewrite", mModelList.get(position).getModelLinkrewite());
        bundle.putString("displayName", mModelList.get(position).getModelName());

        if (!Utility.isValueNullOrEmpty(mTarget) && mTarget.equals("BrochureFragment")) {
            Utility.navigateFragment(new BrochureFragment(), "BrochureFragment", bundle, getActivity());
        }else if (!Utility.isValueNullOrEmpty(mTarget) && mTarget.equals("NewCarModelSpecsFragment")) {
            Utility.navigateFragment(new NewCarModelSpecsFragment(), "NewCarModelSpecsFragment", bundle, getActivity());
        }else if (mTargetFragment != null) {
            // Compares the class names as strings and creates a throwaway
            // ParentLeadDetailsFragment just to get its class.
            if (mTargetFragment.getClass().toString().equalsIgnoreCase(new ParentLeadDetailsFragment().getClass().toString())) {
                Utility.navigateFragmentForResult(new VariantSelectionListFragment(), mTargetFragment, getTargetRequestCode(), "VariantSelectionListFragment", bundle, getActivity());
            } else {
                Utility.navigateFragmentForResult(new PriceQuoteFrgament(), mTargetFragment, getTargetRequestCode(), "PriceQuoteFrgament", bundle, getActivity());
            }
        } else if (!Utility.isValueNullOrEmpty(landingScreen) && landingScreen.equals("ServiceCostFragment")) {
            // ServiceCostFragment gets its own bundle holding only brand and model name, stored as
            // slugs.
            Bundle bundle1 = new Bundle();
            bundle1.putString("brandSlug", brand);
            bundle1.putString("modelSlug", mModelList.get(position).getModelName());
            Utility.navigateFragment(new ServiceCostFragment(), "ServiceCostFragment", bundle1, getActivity());
        } else {
            Utility.navigateFragment(new PriceQuoteFrgament(), "PriceQuoteFrgament", bundle, getActivity());
        }
    }

    /**
     * Brand name, brand link rewrite, city and dealer id come straight from shared preferences,
     * not from the static fields. So a brand set through the "brand" argument is not used here.
     * The request object is not stored, so onStop does not cancel it.
     */
    private void getVariantsFromAPI(String modelName, String linkRewrite) {
        VariantParser variantParser = new VariantParser();
        if (getActivity() != null) {
            ServerIntractorAsync server = new ServerIntractorAsync(this.getActivity(), getResources()
                    .getString(R.string.please_wait), false, "https://www.carportal.example/getIPhoneFeedsDispatchAction.do",
                    ApiUtility.getAPIParamsForCarVariantsList(Utility.getSharedPrefStringData(getActivity(),
                            "brandName"), Utility.getSharedPrefStringData(getActivity(),
                            "brandLinkRewrite"), modelName, linkRewrite, Utility.getSharedPrefStringData(getActivity(),
                            "city"), Utility.getSharedPrefStringData(getActivity(),
                            "CardekhoDealerId")), ApiUtility.REQUEST_TYPE_2, this, variantParser);
            Utility.execute(server);
        }
    }

    /**
     * Replaces the stored variants of one model. The delete runs in onPreExecute on the main
     * thread, the inserts run in the background, and the adapter refresh runs on the main thread
     * after that. The model name is taken from the first variant, and a null or empty list does
     * nothing.
     */
    private void saveVariantDataInLocalDB(final CarModelVariant carVarient) {
        if (carVarient.getVariantList() != null && carVarient.getVariantList().size() > 0) {
            final VariantDataSource variantDataSource = new VariantDataSource(getActivity());
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    variantDataSource.deleteVariantsByModelBrand(carVarient.getVariantList().get(0).getModelName(), brand);
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    // Each variant becomes one database row, tagged with the current static brand
                    // rather than a brand name from the response.
                    for (int i = 0; i < carVarient.getVariantList().size(); i++) {
                        CarVariantDBModel carVariantDbModel = new CarVariantDBModel();
                        carVariantDbModel.setVariantId(carVarient.getVariantList().get(i).getCarVariantId());
                        carVariantDbModel.setVariantName(carVarient.getVariantList().get(i).getVariantsName());
                        carVariantDbModel.setVariantFuelType(carVarient.getVariantList().get(i).getVariantsFuelType());
                        carVariantDbModel.setmExshowRoomPrice(carVarient.getVariantList().get(i).getExShowroomPrice());
                        carVariantDbModel.setDiscountOffer(carVarient.getVariantList().get(i).getVariantDiscount());
                        carVariantDbModel.setOnRoadPrice(carVarient.getVariantList().get(i).getVariantOnroadPrice());
                        carVariantDbModel.setModelName(carVarient.getVariantList().get(i).getModelName());
                        carVariantDbModel.setBrandName(brand);
                        carVariantDbModel.setBrand_link_rewrite(carVarient.getVariantList().get(i).getBrand_link_rewrite());
                        carVariantDbModel.setModel_link_rewrite(carVarient.getVariantList().get(i).getModel_link_rewrite());
                        carVariantDbModel.setVariant_link_rewrite(carVarient.getVariantList().get(i).getVariant_link_rewrite());
                        // The boolean on-road flag is stored as 1 for true and 0 for false.
                        carVariantDbModel.setIsOnRoadPrice(carVarient.getVariantList().get(i).isOnRoadPrice() ? 1 : 0);
                        variantDataSource.insertData(carVariantDbModel);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }.execute();
        }
    }

    /**
     * Each model gets its own AsyncTask. The row is inserted only in onPostExecute, and only when
     * the downloaded image encoded to a non-empty string, so models whose image fails are not
     * stored. Inserts happen in the order the downloads finish, not in list order.
     */
    private void saveModelDataInLocalDB(final CarModel carModel) {
        if (carModel != null && carModel.getModelList() != null && carModel.getModelList().size() > 0) {
            final ModelDataSource modelDataSource = new ModelDataSource(getActivity());
            for (int i = 0; i < carModel.getModelList().size(); i++) {
                final CarModelDBModel modelDbModel = new CarModelDBModel();
                modelDbModel.setModelName(carModel.getModelList().get(i).getModelName());
                modelDbModel.setDisplayModelName(carModel.getModelList().get(i).getDisplayCarModelName());
                modelDbModel.setMinExShowRoomPrice(carModel.getModelList().get(i).getMinExShowRoomPrice());
                modelDbModel.setMaxExShowRoomPrice(carModel.getModelList().get(i).getMaxExShowRoomPrice());
                modelDbModel.setIsOnRoadPrice(carModel.getModelList().get(i).getIsOnorOffRoadPrice());
                modelDbModel.setRating(carModel.getModelList().get(i).getRating());
                modelDbModel.setImage(carModel.getModelList().get(i).getImageUrl());
                // Every model saved from this screen is marked with isOwn 1.
                modelDbModel.setIsOwn(1);
                modelDbModel.setBrand_link_rewrite(carModel.getModelList().get(i).getBrand_link_rewrite());
                modelDbModel.setModel_link_rewrite(carModel.getModelList().get(i).getModel_link_rewrite());
                modelDbModel.setLastUpdate(Utility.getCurrentDate());
                // The brand name is the static brand, which the "brand" argument may have set.
                modelDbModel.setBrandName(brand);

                // The image is downloaded and stored as an encoded string; the model is saved only if that succeeds
                new AsyncTask<String, Void, String>() {
                    @Override
                    protected String doInBackground(String... url) {
                        // Download and encoding run off the main thread; the image URL given to
                        // execute is replaced by the encoded string before the row is inserted.
                        return Utility.convertBitMapToString(Utility.getBitMapImage(url[0]));
                    }

                    @Override
                    protected void onPostExecute(String encodedImage) {
                        if (!Utility.isValueNullOrEmpty(encodedImage)) {
                            modelDbModel.setImage(encodedImage);
                            modelDataSource.insertData(modelDbModel);
                        }
                    }
                }.execute(modelDbModel.getImage());
            }
        }
    }

    /**
     * Restores the drawer indicator and the action bar colour changed in onCreateView; this
     * assumes the activity is still attached and is an ActionBarHomeActivity.
     */
    @Override
    public void onDestroyView() {
        ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(true);
        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(
                Color.parseColor("#FA7956")));
        super.onDestroyView();
    }

    private void popBackFragment() {
        // With an empty back stack the close button does nothing.
        if (getActivity() != null && getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button pops the back stack, and the event is consumed whether or not
            // anything was popped.
            case android.R.id.home:
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
