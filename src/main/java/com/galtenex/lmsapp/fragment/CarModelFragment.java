/*
 * Lists a brand's car models for searching and picking, loading them from the local model cache or
 * from a server request, then opens the next screen with the chosen model's details. The
 * landingScreen argument decides both where the models come from and where the pick leads. For the
 * price-quote and service-cost values, the models are fetched from the server and the pick goes to
 * that screen. For an empty value, the cache is used when ModelDataSource reports one, and
 * otherwise the server response is fetched, written back to the cache, and the pick opens the
 * variant list. Server replies arrive in onComplete, and modelArrayList keeps display names in the
 * same order as mCarModel's model list, which onItemClick relies on.
 */
package com.galtenex.lmsapp.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.customview.CustomProgressDialog;
import com.galtenex.lmsapp.db.ModelDataSource;
import com.galtenex.lmsapp.model.CarModel;
import com.galtenex.lmsapp.model.CarModelDBModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.CarModelParser;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class CarModelFragment extends Fragment implements TextWatcher,
        AdapterView.OnItemClickListener, IAsyncCaller {

    private CustomProgressDialog mCustomProgressDialog;
    /**
     * Null until the first load; once it is set, onCreateView refills the list from it instead of
     * loading again.
     */
    private CarModel mCarModel;
    /**
     * Display names in the same order as mCarModel's model list; onItemClick maps a tapped name
     * back to its model with indexOf.
     */
    private List<String> modelArrayList;
    private ArrayAdapter<String> modelListAdapter;
    private ListView listModel;
    private EditText editTextSearch;
    private String mBrandName, selectedModel;
    private String mBrandLinkRewrite;
    private TextView txtHeader;
    /**
     * setModel navigates only when this is non-null.
     */
    private String from;
    /**
     * Empty when the argument is absent; "PriceQuoteFrgament" and "ServiceCostFragment" switch to
     * server loading, set a fixed title and choose their own destinations.
     */
    private String landingScreen;
    /**
     * Counts the rows insertData accepted in setModelsData; because it is a field, its value
     * carries over between calls.
     */
    private int counter;
    public static final String TAG = "CarModelFragment";
    private boolean isViewMore = false;
    /**
     * Stays "db" until a server response is stored, after which getModels no longer fills the list
     * from cached rows.
     */
    private String mFrom = "db";
    private String cityName = "";
    private String cityId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getArguments();
        mBrandName = mBundle.getString("brandName");
        mBrandLinkRewrite = mBundle.getString("brandLinkRewrite");
        from = mBundle.getString("from");
        try {
            // The "" defaults keep these three fields non-null when their keys are missing.
            landingScreen = mBundle.getString("landingScreen", "");
            cityId = mBundle.getString("cityId", "");
            cityName = mBundle.getString("cityName", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mBundle != null) {
            mBrandName = mBundle.getString("brandName", mBrandName);
        }
        modelArrayList = new ArrayList<String>();
        mCustomProgressDialog = new CustomProgressDialog(getActivity());
        // Required for onCreateOptionsMenu below to be called.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_brand_list, container,
                false);
        getViewId(v);
        // When the view is rebuilt while this instance still holds mCarModel, the list is refilled
        // from memory without loading again.
        if (mCarModel == null) {
            getModels(mBrandName, mBrandLinkRewrite);
        } else {
            setListData();
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the two known landing values set the action bar title; the cast assumes the host
        // activity is an ActionBarHomeActivity.
        if (!Utility.isValueNullOrEmpty(landingScreen) &&
                (landingScreen.equals("PriceQuoteFrgament") || landingScreen.equals("ServiceCostFragment"))) {
            ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" "+getActivity().getResources().getString(R.string.model));
        }
    }

    private void getViewId(View v) {
        txtHeader = (TextView) v.findViewById(R.id.txt_header);
        txtHeader.setText(getActivity().getResources().getString(R.string.select_model_of) + " " + mBrandName);
        editTextSearch = (EditText) v.findViewById(R.id.edit_text_search);

        listModel = (ListView) v.findViewById(R.id.list_brands);
        listModel.setTextFilterEnabled(true);
        listModel.setOnItemClickListener(this);
        editTextSearch.addTextChangedListener(this);
    }

    private void getModels(String brandName, String brand_link_rewrite) {
        // A non-empty landingScreen other than the two known values loads nothing.
        if (!Utility.isValueNullOrEmpty(landingScreen)) {
            if (landingScreen.equals("PriceQuoteFrgament") || landingScreen.equals("ServiceCostFragment")) {
                getModelsFromAPI();
            }
        } else {
            if (!Utility.isValueNullOrEmpty(brandName)) {
                // This progress is dismissed in setListData on the cache path, or in onComplete
                // when the server is asked.
                mCustomProgressDialog.showProgress();
                ModelDataSource mModelDataSource = new ModelDataSource(
                        getActivity());
                // Any count other than -1 is treated as a cache for the brand; if it then yields
                // no rows, setListData shows the no-models toast.
                if (!(mModelDataSource.getModelDataCountByBrand(brandName) == -1)) {
                    ArrayList<CarModelDBModel> carModelList = mModelDataSource
                            .selectAllModelsByBrand(brandName);
                    mCarModel = new CarModel();
                    List<CarModel> mObj = new ArrayList<CarModel>();
                    // Each cached row is copied field by field into a CarModel, so later code
                    // reads cached and server data in the same way.
                    for (int i = 0; i < carModelList.size(); i++) {
                        CarModelDBModel carModel = carModelList.get(i);
                        CarModel m = new CarModel();
                        m.setModelName(carModel.getModelName());
                        m.setDisplayCarModelName(carModel.getDisplayModelName());
                        m.setMinExShowRoomPrice(carModel.getMinExShowRoomPrice());
                        m.setMaxExShowRoomPrice(carModel.getMaxExShowRoomPrice());
                        m.setImageUrl(carModel.getImage());
                        m.setRating(carModel.getRating());
                        m.setBrand_link_rewrite(carModel.getBrand_link_rewrite());
                        m.setModel_link_rewrite(carModel.getModel_link_rewrite());
                        m.setIsOnorOffRoadPrice(carModel.getIsOnRoadPrice());
                        mObj.add(m);
                    }
                    mCarModel.setModelList(mObj);
                    // Once a server response has set mFrom to "api", a later call with cached rows
                    // rebuilds mCarModel but leaves the list unchanged.
                    if (mFrom.equalsIgnoreCase("db")) {
                        setListData();
                    }
                } else {
                    getModelsFromAPI();
                }

            }
        }

    }

    private void getModelsFromAPI() {
        CarModelParser mModelParser = new CarModelParser();
        // Nothing is sent when the fragment is detached; the parsed reply comes back through
        // onComplete.
        if (getActivity() != null) {
            Utility.execute(new ServerIntractorAsync(getActivity(), getActivity().getResources().getString(R.string.please_wait), true, "https://www.carportal.example//getIPhoneFeedsDispatchAction.do", ApiUtility.getAPIParamsForCarModelsList(mBrandName, mBrandLinkRewrite), ApiUtility.REQUEST_TYPE_2, this, mModelParser));
        }
    }

    private void setListData() {
        // Needs a non-null mCarModel; a null or empty model list only shows a toast and keeps the
        // current adapter.
        if (mCarModel.getModelList() != null
                && mCarModel.getModelList().size() > 0) {
            if (modelArrayList.size() != 0) {
                modelArrayList.clear();
            }
            // Names are added in list order, so index i here matches index i in mCarModel's list.
            for (int i = 0; i < mCarModel.getModelList().size(); i++) {
                modelArrayList.add(mCarModel.getModelList().get(i)
                        .getDisplayCarModelName());
            }
            if (getActivity() != null && modelArrayList.size() > 0) {
                modelListAdapter = new ArrayAdapter<String>(getActivity(),
                        R.layout.brand_list_row, R.id.txtbrands, modelArrayList);
                listModel.setAdapter(modelListAdapter);
            }
        } else {
            Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_models_found_Please_connect_to_internet));
        }
        // Runs on every path, closing the progress started by getModels or by the server request.
        mCustomProgressDialog.dismissProgress();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filtering narrows the visible rows, so positions in listModel stop matching
        // modelArrayList; onItemClick corrects for this.
        if (modelArrayList.size() > 0) {
            modelListAdapter.getFilter().filter(s);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Utility.hideSoftKeyboard(getActivity(), editTextSearch);
        if (editTextSearch.getText().toString().length() > 0) {
            if (listModel.getCount() == pos && listModel.getItemAtPosition(pos).toString().equals("View More")) {
                editTextSearch.setText("");
                isViewMore = true;
                setListData();
            } else {
                // The tapped text is looked up in the full names list to find the model's real
                // index; for example, with "ci" typed, "City" may be at position 0 on screen but
                // at index 3 in modelArrayList, so 3 is passed on. indexOf returns the first
                // match, so two models with the same display name both resolve to the first.
                selectedModel = listModel.getItemAtPosition(pos).toString();
                int index = modelArrayList.indexOf(selectedModel);
                setModel(selectedModel, index, mCarModel.getModelList().get(index).getModelName(), mCarModel.getModelList().get(index).getModel_link_rewrite(), mCarModel.getModelList().get(index).getImageUrl());
            }
        } else {
            if (listModel.getCount() == pos) {
                isViewMore = true;
            } else {
                // Any exception here, such as an index of -1 when the text is not found, is
                // swallowed, and the tap does nothing.
                try {
                    selectedModel = listModel.getItemAtPosition(pos).toString();
                    int index = modelArrayList.indexOf(selectedModel);
                    setModel(selectedModel, index, mCarModel.getModelList().get(index).getModelName(), mCarModel.getModelList().get(index).getModel_link_rewrite(), mCarModel.getModelList().get(index).getImageUrl());
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * pos is the index into mCarModel's model list, not the position on screen.
     */
    private void setModel(String selectedModel, int pos, String modelName, String modelLinkRewrite, String modelImageUrl) {
        if (from != null) {
            Bundle mBundle = new Bundle();
            mBundle.putString("brandName", mBrandName);
            mBundle.putString("brandLinkRewrite", mBrandLinkRewrite);
            mBundle.putString("modelName", modelName);
            mBundle.putString("modelLinkRewrite", modelLinkRewrite);
            mBundle.putString("imageUrl", modelImageUrl);
            mBundle.putString("rating", mCarModel.getModelList().get(pos).getRating());
            mBundle.putString("from", "CarModelFragment");
            mBundle.putInt("isOnRoadPrice", mCarModel.getModelList().get(pos).getIsOnorOffRoadPrice());
            mBundle.putString("cityId", cityId);
            mBundle.putString("cityName", cityName);
            // Without a network connection nothing opens; a settings dialog is shown instead.
            if (Utility.isNetworkAvailable(getActivity())) {
                if (!Utility.isValueNullOrEmpty(landingScreen)) {
                    if (landingScreen.equals("PriceQuoteFrgament")) {
                        // The price-quote screen is opened for a result with this fragment's
                        // target request code and receives the full bundle.
                        Utility.navigateFragmentForResult(new PriceQuoteFrgament(), null, getTargetRequestCode(), "PriceQuoteFrgament", mBundle, getActivity());
                    } else if (landingScreen.equals("ServiceCostFragment")) {
                        // The service-cost screen receives only these two keys, holding the brand
                        // name and the model name rather than their link-rewrite values.
                        Bundle bundle = new Bundle();
                        bundle.putString("brandSlug", mBrandName);
                        bundle.putString("modelSlug", modelName);
                        Utility.navigateFragment(new ServiceCostFragment(), "ServiceCostFragment", bundle, getActivity());
                    }
                } else {
                    // With no landing screen, the pick goes to the variant list with the full
                    // bundle.
                    Utility.navigateFragment(new VarientListFragment(), "VarientListFragment", mBundle, getActivity());
                }
            } else {
                Utility.showSettingDialog(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_internet_msg), Utility.getResourcesString(getActivity(), R.string.no_internet_title),
                        1).show();
            }
        }
    }

    @Override
    public void onComplete(Model model) {
        // Every response clears the view-more flag, whatever its result.
        if (isViewMore) {
            isViewMore = false;
        }
        // A null or failed response only closes the progress, and the list keeps what it showed.
        if (!(model != null && model.isStatus())) {
            mCustomProgressDialog.dismissProgress();
        }
        if (model != null && model.isStatus()) {
            if (model instanceof CarModel) {
                mCarModel = (CarModel) model;
                mFrom = "api";
                if (!Utility.isValueNullOrEmpty(landingScreen)) {
                    if (landingScreen.equals("PriceQuoteFrgament") || landingScreen.equals("ServiceCostFragment")) {
                        // setList closes the progress itself, so the next line repeats the
                        // dismissal.
                        setList(mCarModel);
                        mCustomProgressDialog.dismissProgress();
                    }
                } else {
                    // On this path the response goes into the local cache and fills the list.
                    mCustomProgressDialog.dismissProgress();
                    saveModelDataInLocalDB(mCarModel);
                    setListData();
                }
            }
        }
    }

    /**
     * Does the same as setListData, except that an empty model list shows no toast.
     */
    private void setList(CarModel carModelObj) {
        if (carModelObj.getModelList() != null && carModelObj.getModelList().size() > 0) {
            if (modelArrayList.size() != 0) {
                modelArrayList.clear();
            }
            for (int i = 0; i < carModelObj.getModelList().size(); i++) {
                modelArrayList.add(carModelObj.getModelList().get(i).getDisplayCarModelName());
            }
            if (getActivity() != null && modelArrayList.size() > 0) {
                modelListAdapter = new ArrayAdapter<String>(getActivity(), R.layout.brand_list_row, R.id.txtbrands, modelArrayList);
                listModel.setAdapter(modelListAdapter);
            }
        }
        mCustomProgressDialog.dismissProgress();
    }

    private void saveModelDataInLocalDB(final CarModel carModelObj) {

        // A null or empty list leaves the cache untouched and shows a toast asking the user to try
        // again.
        if (carModelObj.getModelList() != null && carModelObj.getModelList().size() > 0) {
            final ModelDataSource mModelDataSource = new ModelDataSource(
                    getActivity());
            // The brand's old rows are deleted on the calling thread before the background insert
            // starts, so a read in between finds no rows for the brand.
            mModelDataSource.deleteModelsByBrand(mBrandName);

            // Inserts run in doInBackground; the pre and post hooks are empty, so the UI is not
            // told when the inserts finish.
            new AsyncTask<String, Void, String>() {

                @Override
                protected void onPreExecute() {

                }

                @Override
                protected String doInBackground(String... params) {
                    setModelsData(carModelObj, mModelDataSource);
                    return "";
                }

                @Override
                protected void onPostExecute(String finalResult) {

                }
            }.execute("");

        } else {
            Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_models_found_please_try_again));
        }
    }

    /**
     * Runs on the AsyncTask's background thread.
     */
    private void setModelsData(final CarModel carModelObj,
                               ModelDataSource mModelDataSource) {
        for (int i = 0; i < carModelObj.getModelList().size(); i++) {
            CarModelDBModel carModelDBModel = new CarModelDBModel();
            carModelDBModel.setModelName(carModelObj.getModelList().get(i)
                    .getModelName());
            carModelDBModel.setDisplayModelName(carModelObj.getModelList()
                    .get(i).getDisplayCarModelName());
            carModelDBModel.setMinExShowRoomPrice(carModelObj.getModelList()
                    .get(i).getMinExShowRoomPrice());
            carModelDBModel.setMaxExShowRoomPrice(carModelObj.getModelList()
                    .get(i).getMaxExShowRoomPrice());
            carModelDBModel.setRating(carModelObj.getModelList().get(i)
                    .getRating());
            carModelDBModel.setImage(carModelObj.getModelList().get(i)
                    .getImageUrl());
            carModelDBModel.setBrand_link_rewrite(carModelObj.getModelList()
                    .get(i).getBrand_link_rewrite());
            carModelDBModel.setModel_link_rewrite(carModelObj.getModelList()
                    .get(i).getModel_link_rewrite());
            carModelDBModel.setIsOnRoadPrice(carModelObj.getModelList().get(i)
                    .getIsOnorOffRoadPrice());
            // Each row is stamped with the current date and tagged with mBrandName, the key that
            // the by-brand select and delete use.
            carModelDBModel.setLastUpdate(Utility.getCurrentDate());
            carModelDBModel.setBrandName(mBrandName);
            String url = carModelDBModel.getImage();

            try {
                // A null or empty URL, or a detached fragment, stores "" as the image.
                if (!(Utility.isValueNullOrEmpty(url))
                        && getActivity() != null) {
                    carModelDBModel.setImage(url);
                } else {
                    carModelDBModel.setImage("");
                }
                // An insertData result of -1 is treated as a failed row; an exception is printed
                // and the loop moves on to the next model.
                if (mModelDataSource.insertData(carModelDBModel) != -1) {
                    counter++;
                }
                if (counter == carModelObj.getModelList().size()) {
                    Utility.isValueNullOrEmpty(mBrandName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The brand's rows are kept only when counter equals the list size; for example, 12 models
        // with 11 accepted inserts gives 11 ≠ 12, so all of the brand's rows are deleted.
        if (counter != carModelObj.getModelList().size()) {
            mModelDataSource.deleteModelsByBrand(mBrandName);
        }

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the items from landing_screen_main in the menu.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }
}
