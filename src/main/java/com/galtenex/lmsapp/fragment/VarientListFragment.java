/*
 * Shows a searchable list of one car model's variants and hands the chosen variant to either the
 * car-compare flow or the brochure screen, depending on the "from" argument. Variants come from
 * the server through ServerIntractorAsync, whose result arrives in onComplete, or, when offline,
 * from rows that VariantDataSource cached after an earlier successful fetch. Each server result
 * replaces the cached rows for this model and brand, and setListData turns the variants into
 * display labels for an ArrayAdapter. Compare selections are written into the shared CompareMain
 * application object, after which the back stack is popped to return to the compare screen.
 */
package com.galtenex.lmsapp.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.customview.CustomProgressDialog;
import com.galtenex.lmsapp.db.VariantDataSource;
import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.model.CarVariantDBModel;
import com.galtenex.lmsapp.model.CompareMain;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.VariantParser;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own network callback, search-box watcher and row-click listener, so all three are
 * wired to this instance in getViewId.
 */
public class VarientListFragment extends Fragment implements IAsyncCaller, TextWatcher, AdapterView.OnItemClickListener {
    public static final String TAG = VarientListFragment.class.getSimpleName();
    private ListView listVarient;
    private TextView txtHeader;
    private EditText editTextSearch;
    /**
     * Display labels, kept in the same order as mCarVarient's variant list so an index into one is
     * valid for the other.
     */
    private List<String> varientsArrayList;
    private ArrayAdapter<String> varientListAdapter;
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * Application-wide compare state shared with the compare screen; assigned in fetchVariants,
     * which always runs before any selection can be made.
     */
    private CompareMain compareMain;
    private String from, brandName, brandLinkRewrite, modelName, modelLinkRewrite;
    private String imageUrl;
    private int isOnRoadPriceInt;
    private boolean isViewMore = false;
    private String varientName;
    private int varientPosition;
    /**
     * Loaded variants; while it is null the view has nothing to show and must fetch.
     */
    private CarModelVariant mCarVarient;
    private TextView mTxtVarientNamelable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was created with arguments; without them the next line throws.
        Bundle bundle = getArguments();
        from = bundle.getString("from");
        brandName = bundle.getString("brandName");
        brandLinkRewrite = bundle.getString("brandLinkRewrite");
        modelName = bundle.getString("modelName");
        modelLinkRewrite = bundle.getString("modelLinkRewrite");
        imageUrl = bundle.getString("imageUrl");
        isOnRoadPriceInt= bundle.getInt("isOnRoadPrice");
        varientsArrayList = new ArrayList<>();
        mCustomProgressDialog = new CustomProgressDialog(getActivity());
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the brand-list layout, so the list and search ids below are the brand-list ones.
        View view = inflater.inflate(R.layout.fragment_brand_list, container, false);
        txtHeader = (TextView) view.findViewById(R.id.txt_header);
        txtHeader.setText(getActivity().getResources().getString(R.string.select_variant_of) + " " + modelName
                + " " + getActivity().getResources().getString(R.string.to_compare));
        mTxtVarientNamelable = (TextView) view.findViewById(R.id.mTxtVarientNamelable);
        mTxtVarientNamelable.setVisibility(View.VISIBLE);
        getViewId(view);
        // The field outlives the view, so when the view is rebuilt on returning to this fragment
        // the cached variants are shown again instead of being fetched.
        if (mCarVarient == null) {
            fetchVariants();
        } else {
            setListData();
        }
        return view;
    }

    private void getViewId(View view) {
        editTextSearch = (EditText) view.findViewById(R.id.edit_text_search);
        listVarient = (ListView) view.findViewById(R.id.list_brands);
        // Filtering itself is driven by onTextChanged through the adapter's filter; this only
        // enables the list's built-in filter support.
        listVarient.setTextFilterEnabled(true);
        listVarient.setOnItemClickListener(this);
        editTextSearch.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    private void fetchVariants() {
        // The progress dialog is dismissed on each exit path: by setListData, by onComplete on
        // failure, or by saveVariantDataInLocalDB when the list is empty.
        mCustomProgressDialog.showProgress();
        compareMain = (CompareMain) getActivity().getApplication();
        VariantDataSource variantDataSource = new VariantDataSource(getActivity());
        // Online always prefers fresh server data; the database is only a fallback for offline
        // use.
        if (Utility.isNetworkAvailable(getActivity())) {
            getVariantsFromAPI();
        } else {
            // A count of -1 is treated as "nothing cached for this model and brand".
            boolean isVariantInDB = variantDataSource.getVariantDataCountByModelBrand(modelName, brandName) != -1;
            if (isVariantInDB) {
                // Rebuilds server-style CarModelVariant objects from the cached rows so
                // setListData and the selection code work the same for both sources.
                ArrayList<CarVariantDBModel> mCarVariantList = variantDataSource.selectAllVariantsByModelBrand(modelName, brandName);
                mCarVarient = new CarModelVariant();
                List<CarModelVariant> variantList = new ArrayList<>();
                for (int i = 0; i < mCarVariantList.size(); i++) {
                    CarVariantDBModel carVariantDBModel = mCarVariantList.get(i);
                    CarModelVariant carModelVariant = new CarModelVariant();
                    carModelVariant.setCarVariantId(carVariantDBModel.getVariantId());
                    carModelVariant.setVariantsName(carVariantDBModel.getVariantName());
                    carModelVariant.setVariantsFuelType(carVariantDBModel.getVariantFuelType());
                    carModelVariant.setExShowroomPrice(carVariantDBModel.getmExshowRoomPrice());
                    carModelVariant.setVariantDiscount(carVariantDBModel.getDiscountOffer());
                    carModelVariant.setVariantOnroadPrice(carVariantDBModel.getOnRoadPrice());
                    carModelVariant.setVariant_link_rewrite(carVariantDBModel.getVariant_link_rewrite());
                    carModelVariant.setBrand_link_rewrite(carVariantDBModel.getBrand_link_rewrite());
                    carModelVariant.setModel_link_rewrite(carVariantDBModel.getModel_link_rewrite());
                    // The database stores the on-road flag as an int; 1 maps back to true,
                    // matching the 1/0 encoding in saveVariantDataInLocalDB.
                    carModelVariant.setIsOnRoadPrice(carVariantDBModel.getIsOnRoadPrice() == 1 ? true : false);
                    variantList.add(carModelVariant);
                }
                mCarVarient.setVariantList(variantList);
                setListData();
            } else {
                // Offline with no cache still attempts the request, so the server call decides the
                // outcome.
                getVariantsFromAPI();
            }
        }
    }

    private void getVariantsFromAPI() {
        VariantParser cityParser = new VariantParser();
        // Skipped when the fragment is detached, because the request needs a Context and string
        // resources.
        if (getActivity() != null)
            Utility.execute(new ServerIntractorAsync(getActivity(),
                    getResources().getString(R.string.please_wait), true,
                    "https://www.carportal.example/getIPhoneFeedsDispatchAction.do", ApiUtility.getAPIParamsForCarVariantsList
                    (brandName, brandLinkRewrite, modelName, modelLinkRewrite, Utility.getSharedPrefStringData(getActivity(), "city"), Utility.getSharedPrefStringData(getActivity(), "CardekhoDealerId")),
                    ApiUtility.REQUEST_TYPE_2, VarientListFragment.this, cityParser));
    }


    private void setListData() {
        // An empty or missing variant list shows a toast instead of replacing the list.
        if (mCarVarient.getVariantList() != null && mCarVarient.getVariantList().size() > 0) {
            // Clearing first matters because this can run twice per fetch, once from onComplete
            // and again after the database save, and would otherwise duplicate every label.
            if (varientsArrayList != null && varientsArrayList.size() != 0)
                varientsArrayList.clear();
            for (int i = 0; i < mCarVarient.getVariantList().size(); i++) {
                // Each label is the name, the fuel type's first letter in brackets and the
                // rounded, formatted ex-showroom price; for example, name "VXi" with fuel "Petrol"
                // becomes "VXi (P) - Rs. " plus the price, and an empty fuel type gives "VXi () -
                // Rs. ...".
                varientsArrayList.add(mCarVarient.getVariantList().get(i).getVariantsName() + " (" + (mCarVarient.getVariantList().get(i).getVariantsFuelType().length() > 0 ? (mCarVarient.getVariantList().get(i).getVariantsFuelType().substring(0, 1)) : "") + ")" + " - " + "Rs. " + (Utility.converDecimaluptoTwoDigit(Utility.roundupNumber(mCarVarient.getVariantList().get(i).getExShowroomPrice()))));
            }
            if (getActivity() != null && varientsArrayList != null && varientsArrayList.size() > 0) {
                if (getActivity() != null)
                    varientListAdapter = new ArrayAdapter<String>(getActivity(), R.layout.brand_list_row, R.id.txtbrands, varientsArrayList);
                listVarient.setAdapter(varientListAdapter);
            }
        } else {
            Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.no_variants_found_connect_internet));
        }
        mCustomProgressDialog.dismissProgress();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The adapter exists only once labels have been loaded, so typing before that is ignored.
        if (varientsArrayList.size() > 0) {
            varientListAdapter.getFilter().filter(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View arg1, final int position, long arg3) {
        // Hides the keyboard before acting so it does not stay over the next screen.
        Utility.hideSoftKeyboard(getActivity(), editTextSearch);
        if (editTextSearch.getText().toString().length() > 0) {
            if (listVarient.getCount() == (position) && listVarient.getItemAtPosition(position).toString().equals("View More")) {
                editTextSearch.setText("");
                isViewMore = true;
            } else {
                // The 500 ms delay lets the keyboard finish hiding before the screen changes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (from != null) {
                            // Reads the tapped label from the list rather than from
                            // varientsArrayList, because a filtered list shows only a subset whose
                            // positions differ from the full list.
                            varientName = listVarient.getItemAtPosition(position).toString();
                            // indexOf maps the label back to its place in the full,
                            // variant-ordered list, which is also its index in mCarVarient; two
                            // identical labels both resolve to the first.
                            varientPosition = varientsArrayList.indexOf(varientName);
                            // Any "from" value other than these two, or a null one, makes the tap
                            // do nothing.
                            if (from.equalsIgnoreCase("CarModelFragment")) {
                                setVariantForComapre();
                            } else if (from.equalsIgnoreCase("BrochureModelsListFragment")) {
                                showBrochureFragment();
                            }
                        }
                    }
                }, 500);
            }
        } else {
            // With no search text, this branch marks view-more and redraws the full list instead
            // of selecting a variant.
            if (listVarient.getCount() == (position)) {
                isViewMore = true;
                // view more again show all list
                setListData();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (from != null) {
                            varientName = listVarient.getItemAtPosition(position).toString();
                            varientPosition = varientsArrayList.indexOf(varientName);
                            if (from.equalsIgnoreCase("CarModelFragment")) {
                                setVariantForComapre();
                            } else if (from.equalsIgnoreCase("BrochureModelsListFragment")) {
                                showBrochureFragment();
                            }
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * Passes the variant's id along with the names so the brochure screen can identify the exact
     * variant.
     */
    private void showBrochureFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("brandName", brandName);
        bundle.putString("modelName", modelName);
        bundle.putString("varientName", varientName);
        bundle.putString("varientId", mCarVarient.getVariantList().get(varientPosition).getCarVariantId());
        Utility.navigateFragment(new BrochureFragment(), "BrochureFragment", bundle, getActivity());
    }

    //Set compare details
    private void setVariantForComapre() {
        // A slot number set on NewCarCompareFragment forces which compare slot is filled;
        // otherwise the first empty slot is used.
        if (NewCarCompareFragment.pos == 1) {
            setCarForPos1();
        }
        else if (NewCarCompareFragment.pos == 2) {
            setCarForPos2();
        }
        //First car not selected yet: select it unless it matches the second car
        else if (!compareMain.isSelectCar1()) {
            // Variant ids are compared case-insensitively, so picking the variant already in the
            // other slot is refused with a toast and nothing changes.
            if (compareMain.getCarName2() != null && compareMain.getCarName2().equalsIgnoreCase(mCarVarient.getVariantList().get(varientPosition).getCarVariantId())) {
                Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_select_different_variant));
            } else {
                compareMain.setSelectCar1(true);
                setValuesFor1();
                // Filling slot 1 pops two screens off the back stack, while filling slot 2 pops
                // three in popAllFragment.
                popLastTwoFragment();
            }

        } else if (!compareMain.isSelectCar2()) {
            if (mCarVarient.getVariantList().get(varientPosition).getCarVariantId().equalsIgnoreCase(compareMain.getCarName1())) {
                Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_select_different_variant));
            } else {
                compareMain.setSelectCar2(true);
                setValuesFor2();
                popAllFragment();
            }

        }
    }

    /*
         *
         * Set values for pos 1
         * */
    private void setCarForPos1() {
        // With slot 2 empty there is nothing to clash with, so slot 1 is set without a check.
        if (compareMain.getCarName2() != null) {
            if (mCarVarient.getVariantList().get(varientPosition).getCarVariantId().equalsIgnoreCase(compareMain.getCarName2())) {
                Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_select_different_variant));
            } else {
                compareMain.setSelectCar1(true);
                setValuesFor1();
                popLastTwoFragment();
            }
        } else {
            compareMain.setSelectCar1(true);
            setValuesFor1();
            popLastTwoFragment();
        }
    }

    /**
     * Writes the picked variant into slot 1 of the shared compare state; the "car name" slot
     * actually holds the variant id, which the clash checks compare against.
     */
    private void setValuesFor1() {
        compareMain.setImageUrl1(imageUrl);
        compareMain.setCarPrice1(mCarVarient.getVariantList().get(varientPosition).getExShowroomPrice());
        compareMain.setCarName1(mCarVarient.getVariantList().get(varientPosition).getCarVariantId());
        compareMain.setcarName1_LinkReWrite(ApiUtility.getVariantLinkRewrite(mCarVarient.getVariantList().get(varientPosition)));
        compareMain.setModelName1(mCarVarient.getVariantList().get(varientPosition).getModel_link_rewrite());
    }

    /*
     * Set Values for pos 2
     * */
    private void setCarForPos2() {
        // Mirror of setCarForPos1 for slot 2: it refuses a variant equal to slot 1, and fills slot
        // 2 directly when slot 1 is empty.
        if (compareMain.getCarName1() != null) {
            if (compareMain.getCarName1().equalsIgnoreCase(mCarVarient.getVariantList().get(varientPosition).getCarVariantId())) {
                Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_select_different_variant));
            } else {
                compareMain.setSelectCar2(true);
                setValuesFor2();
                popAllFragment();
            }

        } else {
            compareMain.setSelectCar2(true);
            setValuesFor2();
            popAllFragment();
        }
    }

    /**
     * Same fields as setValuesFor1, written to slot 2.
     */
    private void setValuesFor2() {

        compareMain.setImageUrl2(imageUrl);
        compareMain.setCarPrice2(mCarVarient.getVariantList().get(varientPosition).getExShowroomPrice());
        compareMain.setCarName2(mCarVarient.getVariantList().get(varientPosition).getCarVariantId());
        compareMain.setcarName2_LinkReWrite(ApiUtility.getVariantLinkRewrite(mCarVarient.getVariantList().get(varientPosition)));
        compareMain.setModelName2(mCarVarient.getVariantList().get(varientPosition).getModel_link_rewrite());
    }

    /**
     * Each popBackStack call removes one entry, so three calls step back three screens toward the
     * compare screen.
     */
    private void popAllFragment() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
            getActivity().getSupportFragmentManager().popBackStack();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void popLastTwoFragment() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onComplete(Model object) {
        // A new result ends any pending view-more state.
        if (isViewMore) {
            isViewMore = false;

        }
        if (object != null) {
            if (object.isStatus()) {
                // Only a successful CarModelVariant result is shown and cached; for a successful
                // result of another type the list is left unchanged.
                if (object instanceof CarModelVariant) {
                    mCarVarient = (CarModelVariant) object;
                    setListData();
                    mCustomProgressDialog.dismissProgress();
                    // Saved after showing the list so the user sees data before the database work
                    // starts.
                    saveVariantDataInLocalDB(mCarVarient);
                }
            } else {
                mCustomProgressDialog.dismissProgress();
                // A failed status shows the server's message and keeps whatever list was shown
                // before.
                Utility.showToastMessage(getActivity(), object.getMessage());
            }
        } else {
            mCustomProgressDialog.dismissProgress();
        }
    }

    /**
     * Replaces this model and brand's cached rows with the fresh server list, then redraws the
     * list once the rows are stored.
     */
    private void saveVariantDataInLocalDB(final CarModelVariant carVarient) {
        if (carVarient.getVariantList() != null && carVarient.getVariantList().size() > 0) {
            final VariantDataSource variantDataSource = new VariantDataSource(getActivity());
            AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

                @Override
                protected void onPreExecute() {
                    // Runs on the main thread before the inserts, so old rows are gone before any
                    // new ones are written and no stale copies remain.
                    variantDataSource.deleteVariantsByModelBrand(modelName, brandName);
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    for (int i = 0; i < carVarient.getVariantList().size(); i++) {
                        CarVariantDBModel carVariantDBModel = new CarVariantDBModel();
                        carVariantDBModel.setVariantId(carVarient.getVariantList().get(i).getCarVariantId());
                        carVariantDBModel.setVariantName(carVarient.getVariantList().get(i).getVariantsName());
                        carVariantDBModel.setVariantFuelType(carVarient.getVariantList().get(i).getVariantsFuelType());
                        carVariantDBModel.setmExshowRoomPrice(carVarient.getVariantList().get(i).getExShowroomPrice());
                        carVariantDBModel.setDiscountOffer(carVarient.getVariantList().get(i).getVariantDiscount());
                        carVariantDBModel.setOnRoadPrice(carVarient.getVariantList().get(i).getVariantOnroadPrice());
                        // Rows are keyed by this fragment's model and brand names, the same keys
                        // fetchVariants uses for offline lookups.
                        carVariantDBModel.setModelName(modelName);
                        carVariantDBModel.setBrandName(brandName);
                        carVariantDBModel.setBrand_link_rewrite(carVarient.getVariantList().get(i).getBrand_link_rewrite());
                        carVariantDBModel.setModel_link_rewrite(carVarient.getVariantList().get(i).getModel_link_rewrite());
                        carVariantDBModel.setVariant_link_rewrite(carVarient.getVariantList().get(i).getVariant_link_rewrite());
                        // Booleans are stored as 1 or 0 because the row model holds the flag as an
                        // int.
                        carVariantDBModel.setIsOnRoadPrice(carVarient.getVariantList().get(i).isOnRoadPrice()==true?1:0);
                        variantDataSource.insertData(carVariantDBModel);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // Redraws from mCarVarient on the main thread; setListData clears the labels
                    // first, so this does not add duplicates.
                    setListData();
                }
            };
            asyncTask.execute();
        } else {
            // An empty server list is not cached, so any earlier cached rows stay as the offline
            // fallback.
            Utility.showToastMessage(getActivity(),Utility.getResourcesString(getActivity(),R.string.no_variants_found_please_try_again));
            mCustomProgressDialog.dismissProgress();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the host's menu items before inflating this screen's menu so they are replaced
        // rather than added to.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);

    }
}
