/*
 * Shows the variants of one car model and works in one of two modes, chosen once in onCreate by
 * whether a target fragment is set. In picker mode, a tap sends the chosen variant back to that
 * fragment through onActivityResult and then pops two back-stack entries. In list mode, rows can
 * be selected in any number, and the positions in checkedList are kept in step with each variant's
 * selected flag. From that selection, the proforma button opens ProformaEditFragment for exactly
 * one variant, and the quote button builds a PDF table of all selected variants in a background
 * task and opens an email chooser with it attached. The variant list comes from the server through
 * ServerIntractorAsync and onComplete, and is then copied into the local variant table.
 */
package com.galtenex.lmsapp.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.SelectVariantAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.customview.CustomTextView;
import com.galtenex.lmsapp.db.BrandDataSource;
import com.galtenex.lmsapp.db.ModelDataSource;
import com.galtenex.lmsapp.db.VariantDataSource;
import com.galtenex.lmsapp.model.CarModelDBModel;
import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.model.CarVariantDBModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.VariantParser;
import com.galtenex.lmsapp.util.BitmapLoaderListener;
import com.galtenex.lmsapp.util.Utility;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VariantSelectionListFragment extends Fragment implements IAsyncCaller, SelectVariantAdapter.RecyclerViewClickListener, View.OnClickListener {


    public static final String TAG = "VariantSelectionListFragment";

    /**
     * Filled from shared preferences in every onCreate. Being static, these values are shared by
     * all instances. brand is written into every cached variant row and is used to pick the rows
     * to delete.
     */
    public static String brand = "";
    public static String brandImageUrl = "";
    private RecyclerView mListView;
    private View rootView;
    /**
     * Backs the adapter and outlives the view, so onCreateView can reuse it instead of calling the
     * server again when the view is rebuilt.
     */
    private List<CarModelVariant> mCarModelVariant;
    private SelectVariantAdapter mAdapter;
    /**
     * Not read here except to be passed on unchanged in the proforma bundle.
     */
    private String mFrom;

    private int LeadId;
    private String mModelName;
    private String mImageUrl;
    private String mLeadNameStr;
    private int mLmsKey;
    private String mLoanAmountFromEmiPrice;
    private String EmailId;
    private String mStrCustomerNameforEmail;
    private String mLoanMonths;
    private String mInterestRate;
    private String mLoanAmount;
    private String test_downpayment;
    private String variantName;
    private String mModelLinkRewrite;

    /**
     * Non-null means picker mode. It hides the select-all row and the action buttons, picks the
     * menu, and changes what a row tap does.
     */
    private Fragment mTargetFragment;
    /**
     * Adapter positions of the selected rows, in the order they were selected. Its size is
     * compared with the list size to decide the select-all icon and the proforma button state.
     */
    private ArrayList<Integer> checkedList;

    public static String brandLinkRewrite = "";
    /**
     * Makes the first list shown in list mode start fully selected. It is cleared after that so a
     * rebuilt view keeps the user's selection.
     */
    private boolean mFirstEntry;
    private ImageView mSelectAllCheck;
    private CustomTextView mSelectAllText;
    private LinearLayout mSelectAll;
    private CustomTextView mBtnProforma, mBtnPriceQuote;

    /**
     * Written by the brand image callback in downloadBrandAndModelImage and read when that chain
     * calls generatePDF.
     */
    private Image brandLogo;

    /**
     * Kept so onStop can cancel a fetch that is still in progress.
     */
    private ServerIntractorAsync serverIntractorAsync;

    @Override
    public void onStop() {
        // Only a task that is still running is cancelled. A finished task, or one that was never
        // created, is left alone.
        if (serverIntractorAsync != null && serverIntractorAsync.getStatus() == AsyncTask.Status.RUNNING) {
            serverIntractorAsync.cancel(true);
        }
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        brand = Utility.getSharedPrefStringData(getActivity(), "brandName");
        brandImageUrl = Utility.getSharedPrefStringData(getActivity(), "brandImage");
        brandLinkRewrite = Utility.getSharedPrefStringData(getActivity(), "brandLinkRewrite");
        // Each creation starts with an empty selection. The first setListData then fills it
        // through selectAll.
        checkedList = new ArrayList<>();
        mFirstEntry = true;

        // Arguments are optional. Without them, the string fields stay null and the int fields
        // stay 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFrom = bundle.getString("from");
            mModelName = bundle.getString("mModelName");
            mImageUrl = bundle.getString("imageUrl");
            mModelLinkRewrite = bundle.getString("mModelLinkRewrite");
            mLeadNameStr = bundle.getString("LeadName");
            mLmsKey = bundle.getInt("lmsKey");
            mLoanAmountFromEmiPrice = bundle.getString("mLoanAmountFromEmi");
            LeadId = bundle.getInt("LeadId");
            EmailId = bundle.getString("EmailId");
            mLoanMonths = bundle.getString("mLoanPeriod");
            mInterestRate = bundle.getString("mInterestRate");
            mLoanAmount = bundle.getString("mLoanAmount");
            test_downpayment = bundle.getString("downPayment");
            variantName = bundle.getString("variantName", null);

        }
        // Builds the greeting name for the email body. It falls back to "Customer" when no lead
        // name is given; otherwise it trims the name and upper-cases its first letter, so "  xyz "
        // becomes "Xyz".
        if (Utility.isValueNullOrEmpty(mLeadNameStr))
            mStrCustomerNameforEmail = "Customer";
        else {

            mStrCustomerNameforEmail = mLeadNameStr;
            if (mStrCustomerNameforEmail.length() > 0) {
                mStrCustomerNameforEmail = mStrCustomerNameforEmail.trim().substring(0, 1).toUpperCase()
                        + mStrCustomerNameforEmail.trim().substring(1);
            }
        }
        // Read once here, so the mode does not change for the life of this instance.
        mTargetFragment = getTargetFragment();
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception while building the view, such as a host that is not ActionBarHomeActivity,
        // is printed and a null view is returned.
        try {
            ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_back_white);
            ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(false);
            rootView = inflater.inflate(R.layout.fragment_select_variant, container, false);
            initViews();

            ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.select_variant));
            // A list kept from an earlier view is shown again directly. Otherwise the variants are
            // fetched and shown later from onComplete.
            if (mCarModelVariant != null && mCarModelVariant.size() >= 1) {
                setListData(mCarModelVariant);
            } else
                getVariantsFromAPI();
            return rootView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initViews() {
        mListView = (RecyclerView) rootView.findViewById(R.id.variant_list);
        mSelectAll = (LinearLayout) rootView.findViewById(R.id.variant_select_all);
        mSelectAllText = (CustomTextView) rootView.findViewById(R.id.variant_select_all_text);
        mSelectAllCheck = (ImageView) rootView.findViewById(R.id.variant_select_all_check);
        mBtnProforma = (CustomTextView) rootView.findViewById(R.id.variant_btn_proforma);
        mBtnPriceQuote = (CustomTextView) rootView.findViewById(R.id.variant_btn_quote);


        mSelectAll.setOnClickListener(this);
        mBtnProforma.setOnClickListener(this);
        mBtnPriceQuote.setOnClickListener(this);


        // Dims the proforma button unless exactly one row is already selected, which can happen
        // when the view is rebuilt.
        updateProformaBtn();
        // Picker mode selects by tapping a row, so the multi-select controls are hidden.
        if (mTargetFragment != null) {
            mSelectAll.setVisibility(View.GONE);
            mBtnProforma.setVisibility(View.GONE);
            mBtnPriceQuote.setVisibility(View.GONE);
        } else {
            mSelectAll.setVisibility(View.VISIBLE);
            mBtnProforma.setVisibility(View.VISIBLE);
            mBtnPriceQuote.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Callback from ServerIntractorAsync. A null result is ignored, and a failed status shows the
     * server message as a toast. Only a CarModelVariant result replaces the list, shows it, and
     * caches it in the database.
     */
    @Override
    public void onComplete(Model object) {
        if (object != null) {
            if (object.isStatus()) {
                if (object instanceof CarModelVariant) {
                    CarModelVariant obj = (CarModelVariant) object;
                    mCarModelVariant = obj.getVariantList();
                    setListData(mCarModelVariant);
                    saveVariantDataInLocalDB(obj);
                }
            } else {
                String msg = object.getMessage();
                Utility.showToastMessage(getActivity(), msg);
            }
        }
    }

    /**
     * Builds a new layout manager and adapter on every call. The last adapter argument tells it
     * whether rows are selectable, which is only true in list mode. An empty or null list leaves
     * the screen unchanged.
     */
    private void setListData(List<CarModelVariant> mCarModelVariant) {
        if (mCarModelVariant != null && mCarModelVariant.size() > 0) {
            LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mListView.setLayoutManager(llm);
            mAdapter = new SelectVariantAdapter(getActivity(), mCarModelVariant, this, mTargetFragment == null);
            mListView.setAdapter(mAdapter);

            // Select-all only makes sense for two or more rows, so a single variant hides it, as
            // does picker mode.
            if (mCarModelVariant.size() > 1 && mTargetFragment == null) {
                mSelectAllText.setText(getResources().getString(R.string.select_all_variants));
                mSelectAll.setVisibility(View.VISIBLE);
            } else {
                mSelectAll.setVisibility(View.GONE);
            }

            // Runs once per instance, so quotes cover every variant by default. It needs mAdapter,
            // which was set just above.
            if (mFirstEntry && mTargetFragment == null) {
                mFirstEntry = false;
                selectAll();
            }
        }
    }

    /**
     * Clears first so the menu of a previous screen does not remain. Then it inflates the menu for
     * the current mode.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        if (mTargetFragment != null)
            inflater.inflate(R.menu.menu_proforma, menu);
        else
            inflater.inflate(R.menu.landing_screen_main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Skip returns only the model. The model name is also sent as the variant name, and the
        // variant id is empty.
        if (item.getItemId() == R.id.action_skip && mTargetFragment != null) {
            Intent intent = new Intent();
            intent.putExtra("model_name", mModelName);
            intent.putExtra("model_link_rewrite", mModelLinkRewrite);
            intent.putExtra("variant_name", mModelName);
            intent.putExtra("variant_id", "");
            mTargetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);

            // Two back-stack entries are popped, each only if the stack still has entries (see
            // popBackFragment).
            popBackFragment();
            popBackFragment();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * In picker mode, the variant id is sent under both the variant name and variant id keys, and
     * the on-road price goes under the "onoadprice" key as it stands.
     */
    @Override
    public void onRecyclerViewListItemClicked(View v, int position) {
        if (mTargetFragment != null) {
            CarModelVariant model = mCarModelVariant.get(position);
            Intent intent = new Intent();
            intent.putExtra("model_name", mModelName);
            intent.putExtra("model_link_rewrite", model.getModel_link_rewrite());
            intent.putExtra("variant_name", model.getCarVariantId());
            intent.putExtra("variant_id", model.getCarVariantId());
            intent.putExtra("image_url", mImageUrl);
            intent.putExtra("onoadprice", model.getVariantOnroadPrice());
            mTargetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);

            popBackFragment();
            popBackFragment();
        } else {
            // Toggles one row. The cast makes remove match the Integer value rather than an index.
            // For example, with [3, 5] selected, tapping 5 leaves [3], while remove(5) would look
            // for index 5.
            if (checkedList.contains(position)) {
                mCarModelVariant.get(position).setIsSelected(false);
                checkedList.remove((Integer) position);
            } else {
                mCarModelVariant.get(position).setIsSelected(true);
                checkedList.add(position);
            }
            // Redraws only the tapped row so its check state follows the model flag.
            mAdapter.notifyItemChanged(position);
            updateProformaBtn();

            // The header icon shows checked only when every row is selected. For example, 3 of 4
            // selected shows it unchecked.
            if (checkedList.size() < mCarModelVariant.size()) {
                mSelectAllCheck.setImageResource(R.drawable.uncheck_new);
            } else {
                mSelectAllCheck.setImageResource(R.drawable.check_new);
            }
        }
    }

    /**
     * Sends the brand, model, city and dealer values from preferences and arguments. The reply is
     * parsed by VariantParser and delivered to onComplete, because this fragment is passed as the
     * caller. Nothing is sent while the fragment is detached.
     */
    private void getVariantsFromAPI() {
        VariantParser variantParser = new VariantParser();
        if (getActivity() != null) {
            serverIntractorAsync = new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), true, "https://www.dealer-portal.example/getIPhoneFeedsDispatchAction.do", ApiUtility.getAPIParamsForCarVariantsList(Utility.getSharedPrefStringData(getActivity(), "brandName"),
                    Utility.getSharedPrefStringData(getActivity(), "brandLinkRewrite"),
                    mModelName,
                    mModelLinkRewrite,
                    Utility.getSharedPrefStringData(getActivity(), "city"),
                    Utility.getSharedPrefStringData(getActivity(), "CardekhoDealerId")), ApiUtility.REQUEST_TYPE_2, this, variantParser);
            Utility.execute(serverIntractorAsync);
        }
    }

    /**
     * Replaces the cached variants of this model and brand. Old rows are deleted in onPreExecute
     * on the main thread, then one row per variant is inserted in doInBackground, so the delete
     * always runs before the inserts.
     */
    private void saveVariantDataInLocalDB(final CarModelVariant carVarient) {


        // A null or empty list deletes nothing and writes nothing.
        if (carVarient.getVariantList() != null && carVarient.getVariantList().size() > 0) {
            final VariantDataSource modelDataSource = new VariantDataSource(getActivity());


            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    // The model name is taken from the first variant, on the assumption that every
                    // variant in the reply belongs to the same model.
                    modelDataSource.deleteVariantsByModelBrand(carVarient.getVariantList().get(0).getModelName(), brand);
                }

                @Override
                protected Void doInBackground(Void... params) {

                    for (int i = 0; i < carVarient.getVariantList().size(); i++) {
                        CarVariantDBModel carVariantDBModel = new CarVariantDBModel();
                        carVariantDBModel.setVariantId(carVarient.getVariantList().get(i).getCarVariantId());
                        carVariantDBModel.setVariantName(carVarient.getVariantList().get(i).getVariantsName());
                        carVariantDBModel.setVariantFuelType(carVarient.getVariantList().get(i).getVariantsFuelType());
                        carVariantDBModel.setmExshowRoomPrice(carVarient.getVariantList().get(i).getExShowroomPrice());
                        carVariantDBModel.setDiscountOffer(carVarient.getVariantList().get(i).getVariantDiscount());
                        carVariantDBModel.setOnRoadPrice(carVarient.getVariantList().get(i).getVariantOnroadPrice());
                        carVariantDBModel.setModelName(carVarient.getVariantList().get(i).getModelName());
                        // The brand comes from preferences, not from the server row, so the rows
                        // match the brand used in the delete above.
                        carVariantDBModel.setBrandName(brand);
                        carVariantDBModel.setBrand_link_rewrite(carVarient.getVariantList().get(i).getBrand_link_rewrite());
                        carVariantDBModel.setModel_link_rewrite(carVarient.getVariantList().get(i).getModel_link_rewrite());
                        carVariantDBModel.setVariant_link_rewrite(carVarient.getVariantList().get(i).getVariant_link_rewrite());
                        // The database stores the on-road flag as 1 for true and 0 for false.
                        carVariantDBModel.setIsOnRoadPrice(carVarient.getVariantList().get(i).isOnRoadPrice() ? 1 : 0);
                        modelDataSource.insertData(carVariantDBModel);
                    }


                    return null;
                }

                @Override
                protected void onPostExecute(Void arrayListArrayList) {

                }
            }.execute();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Selects the remaining rows if any are unselected, otherwise clears all. For example,
            // with 2 of 3 selected, a tap selects the third, and the next tap clears all three.
            case R.id.variant_select_all:
                if (mCarModelVariant != null && mCarModelVariant.size() >= 1) {
                    if (checkedList.size() < mCarModelVariant.size()) {
                        selectAll();
                    } else {
                        unselectAll();
                    }

                    updateProformaBtn();
                }
                break;
            case R.id.variant_btn_proforma:

                // A proforma is for exactly one variant. With 0 selected the toast asks to select
                // one; with 2 or more it asks to select only one.
                if (checkedList != null && checkedList.size() == 1) {
                    gotoPerforma(new ProformaEditFragment(), "ProformaEditFragment");
                } else {
                    String message = "";
                    if (checkedList != null && checkedList.size() < 1) {
                        message = "Select 1 variant for Proforma.";
                    } else {
                        message = "Select only 1 variant for Proforma.";
                    }
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.variant_btn_quote:
                // A quote needs at least one selected variant. Any number above that goes into the
                // PDF table.
                if (checkedList != null && checkedList.size() > 0) {
                    shareThisPerforma();
                } else {
                    Utility.showToastMessage(getActivity(), getActivity().getResources().getString(R.string.please_select_atleast_one_variant));
                }
                break;
        }
    }

    /**
     * Only a visual hint. The button stays clickable, and onClick checks the count itself.
     */
    private void updateProformaBtn() {
        if (checkedList != null && checkedList.size() == 1)
            mBtnProforma.setAlpha(1.0f);
        else
            mBtnProforma.setAlpha(0.4f);
    }

    /**
     * Replaces the home container with the given fragment and adds the change to the back stack
     * under TAG, so Back returns to this list. The "variantEdit" flag is false here, while
     * gotoVariantEdit sets it to true.
     */
    private void gotoPerforma(Fragment fragment, String TAG) {
        Bundle bundle = getBundleData();
        bundle.putBoolean("variantEdit", false);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
        fragmentTransaction.addToBackStack(TAG);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.homeFragment, fragment, null);
        fragmentTransaction.commit();
    }

    /**
     * Uses the first entry of checkedList, which is the earliest selected position, not the
     * lowest. Tapping row 4 and then row 1 gives [4, 1], so variant 4 is used. With nothing
     * selected it falls back to position 0.
     */
    private Bundle getBundleData() {
        int variant_pos = 0;
        if (checkedList != null && checkedList.size() >= 1)
            variant_pos = checkedList.get(0);
        CarModelVariant variant = mCarModelVariant.get(variant_pos);
        // Adds to the Bundle returned by getArguments() instead of building a new one. Several
        // values are stored again under different keys, such as "mLeadNameStr" and "mLoanMonths".
        Bundle bundle = getArguments();

        bundle.putParcelable("carModelVariant", variant);
        bundle.putString("variantname", variant.getCarVariantId());
        bundle.putString("imageUrl", mImageUrl);
        // The on-road price goes through Utility.roundupNumber and is turned into a string by
        // concatenation.
        bundle.putString("onroadprice", "" + Utility.roundupNumber(variant.getVariantOnroadPrice()));
        bundle.putString("from", mFrom);
        bundle.putString("mLeadNameStr", mLeadNameStr);
        bundle.putInt("lmsKey", mLmsKey);
        bundle.putString("mLoanAmountFromEmiPrice", mLoanAmountFromEmiPrice);
        bundle.putString("mStrValid", "other");
        bundle.putInt("LeadId", LeadId);
        bundle.putString("EmailId", EmailId);
        bundle.putString("mLoanMonths", mLoanMonths);
        bundle.putString("mInterestRate", mInterestRate);
        bundle.putString("mLoanAmount", mLoanAmount);
        bundle.putString("test_downpayment", test_downpayment);
        return bundle;
    }

    /**
     * Argument 1 selects the only case GenereatePDF handles, which builds the PDF without images.
     */
    private void shareThisPerforma() {
        GenereatePDF obj = new GenereatePDF();
        obj.execute(1);
    }

    /**
     * Formats today as two-digit month, day and year separated by hyphens. This keeps slashes out
     * of the PDF file name it is used in.
     */
    String GetCurrentDateAndTime() {
        return DateFormat.format("MM-dd-yy", new Date()).toString();
    }

    /**
     * Loads the brand logo and then the model image, and passes both to generatePDF from inside
     * the second callback. The brand image URL comes from BrandDataSource. A null logo bitmap
     * leaves brandLogo unchanged. Nothing happens when no brand is stored or the model count is
     * -1.
     */
    private void downloadBrandAndModelImage(final String fileName) {
        final String mStrBrand = Utility.getSharedPrefStringData(getActivity(), "brandName");

        if (!Utility.isValueNullOrEmpty(mStrBrand)) {
            BrandDataSource brandDataSource = new BrandDataSource(getActivity());
            String imageURL = brandDataSource.getBrandImage(mStrBrand);

            Utility.loadImage(getActivity(), imageURL, new BitmapLoaderListener() {
                @Override
                public void onBitmapLoad(Bitmap bitmap) {

                    if (bitmap != null) {

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // The bitmap is re-encoded as PNG bytes because Image.getInstance reads
                        // encoded image data, not a Bitmap. PNG is lossless, so the quality value
                        // has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        try {
                            brandLogo = Image.getInstance(stream.toByteArray());
                        } catch (BadElementException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    ModelDataSource modelDataSource = new ModelDataSource(getActivity());
                    int count = modelDataSource.getModelDataCountByBrand(mStrBrand);

                    if (count != -1) {

                        ArrayList<CarModelDBModel> listModelData = modelDataSource.selectAllModelsByBrand(mStrBrand);
                        String modelImageUrl = null;
                        // Matches model names ignoring case, and the last match wins. With no
                        // match the URL stays null.
                        for (int i = 0; i < listModelData.size(); i++) {

                            CarModelDBModel data = listModelData.get(i);

                            if (data.getModelName().equalsIgnoreCase(mModelName)) {
                                modelImageUrl = data.getImage();
                            }
                        }

                        Utility.loadImage(getActivity(), modelImageUrl, new BitmapLoaderListener() {
                            @Override
                            public void onBitmapLoad(Bitmap bitmap) {
                                Image modelImage = null;
                                if (bitmap != null) {

                                    ByteArrayOutputStream modelStream = new ByteArrayOutputStream();
                                    // With a null bitmap, modelImage stays null and generatePDF
                                    // leaves it out of the page.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, modelStream);
                                    try {
                                        modelImage = Image.getInstance(modelStream.toByteArray());
                                    } catch (BadElementException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                generatePDF(fileName, brandLogo, modelImage);
                            }
                        });

                    }
                }
            });
        }

    }

    /**
     * Writes the quote PDF into "Dealer Mart" under external storage and opens an email chooser
     * with it attached. The eight widths are relative shares for the eight columns, and the table
     * is then stretched to the full text width.
     */
    private void generatePDF(String fileName, Image brandLogo, Image modelImage) {
        float[] pointColumnWidths = {40F, 47F, 40F, 45F, 40F, 40F, 45F, 40F};
        String fileNameWithPath = "";

        try {

            String dest = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Dealer Mart";


            File file = new File(dest);

            // mkdir creates only the last folder. If it cannot be created, the method returns
            // without writing a PDF or opening the chooser.
            if (!file.exists()) {
                if (file.mkdir()) {
                    System.out.println("Directory is created!");
                } else {
                    System.out.println("Failed to create directory!");
                    return;
                }
            }

            fileNameWithPath = dest + File.separator + fileName + ".pdf";
            File fileAttatchment = new File(fileNameWithPath);
            // An earlier quote with the same name, which means the same model and day, is deleted
            // so this run writes a fresh file.
            if (fileAttatchment.exists()) {
                fileAttatchment.delete();
            }

            Document document = new Document();

            PdfWriter writer = PdfWriter.getInstance(document,

                    new FileOutputStream(fileNameWithPath));

            document.open();

            float documentMargins = 250f;
            document.setMargins(documentMargins, documentMargins, documentMargins, documentMargins);

            // Shared top y for the images and headings. iText measures y upward from the bottom
            // edge of the page.
            float limit = 780f;

            PdfContentByte cb = writer.getDirectContent();

            initializeFonts();

            if (brandLogo != null) {
                // The logo sits at x=50 at half size, and the model image at x=400, 10 points
                // lower, at a quarter size.
                brandLogo.setAbsolutePosition(50f, limit);
                brandLogo.scalePercent(50f);
                document.add(brandLogo);
            }

            if (modelImage != null) {
                modelImage.setAbsolutePosition(400f, limit - 10f);
                modelImage.scalePercent(25f);
                document.add(modelImage);
            }

            try {

                // The 20-point model name sits 15 points above the 10-point dealer line, both at
                // x=180. An IOException here is printed and the PDF is still written without
                // headings.
                createHeadings(cb, 180, limit + 15f, mModelName);
                createSubHeadings(cb, 180, limit, Utility.getResourcesString(getActivity(), R.string.pq_quote_from) + " " +
                        Utility.getSharedPrefStringData(getActivity(), "DealerName"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            //create PDF table with the given widths

            PdfPTable table = new PdfPTable(pointColumnWidths);
            // set table width a percentage of the page width

            table.setWidthPercentage(100f);

            //insert column headings

            PdfPCell cellVariant = new PdfPCell(new Phrase(Utility.getResourcesString(getActivity(), R.string.variant)));
            // Header row: these eight cells must stay in the same order as the eight value cells
            // added for each variant below.
            cellVariant.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cellVariant);

            PdfPCell cellOnroadPrice = new PdfPCell(new Phrase(Utility.getResourcesString(getActivity(), R.string.ex_show_room_price)));
            cellOnroadPrice.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cellOnroadPrice);


            PdfPCell cellInsurance = new PdfPCell(new Phrase(Utility.getResourcesString(getActivity(), R.string.Insurance)));
            cellInsurance.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cellInsurance);


            PdfPCell cellRto = new PdfPCell(new Phrase(Utility.getResourcesString(getActivity(), R.string.pq_registartion_charges)));
            cellRto.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cellRto);

            PdfPCell cellSubTotal = new PdfPCell(new Phrase(Utility.getResourcesString(getActivity(), R.string.pq_subtotal)));
            cellSubTotal.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cellSubTotal);


            PdfPCell cellExtendedWarranty = new PdfPCell(new Phrase(Utility.getResourcesString(getActivity(), R.string.ExtendedWarranty)));
            cellExtendedWarranty.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cellExtendedWarranty);

            PdfPCell cellAccessoriesPack = new PdfPCell(new Phrase(Utility.getResourcesString(getActivity(), R.string.AccessoriesPack)));
            cellAccessoriesPack.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cellAccessoriesPack);

            PdfPCell cellVariantPrice2 = new PdfPCell(new Phrase(Utility.getResourcesString(getActivity(), R.string.OnRoadPrice)));
            cellVariantPrice2.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cellVariantPrice2);


            // Marks the first row as a header, which iText repeats if the table runs onto another
            // page.
            table.setHeaderRows(1);
            // one row per selected variant
            for (int i = 0; i <= mCarModelVariant.size(); i++) {
                if (checkedList.contains(i)) {
                    table.addCell(mCarModelVariant.get(i).getVariantsName());
                    table.addCell(Utility.converDecimaluptoTwoDigit(mCarModelVariant.get(i).getExShowroomPrice()));
                    table.addCell(Utility.converDecimaluptoTwoDigit(mCarModelVariant.get(i).getInsurance()));
                    table.addCell(Utility.converDecimaluptoTwoDigit(mCarModelVariant.get(i).getRto()));
                    table.addCell(Utility.converDecimaluptoTwoDigit(mCarModelVariant.get(i).getSubTotal()));
                    table.addCell(Utility.converDecimaluptoTwoDigit(mCarModelVariant.get(i).getExtendedWarranty()));
                    table.addCell(Utility.converDecimaluptoTwoDigit(mCarModelVariant.get(i).getAccessoriesPack()));
                    table.addCell(Utility.converDecimaluptoTwoDigit(mCarModelVariant.get(i).getVariantOnroadPrice()));
                }
            }
            //add the PDF table to the document

            document.add(new Paragraph(Chunk.NEWLINE));
            document.add(new Paragraph(Chunk.NEWLINE));
            document.add(new Paragraph(Chunk.NEWLINE));

            document.add(table);

            // Closing writes the rest of the file to disk, so it must finish before the file is
            // attached below.
            document.close();

            // send the price quote via email
            String emailBodyText = getString(R.string.dear) + mStrCustomerNameforEmail + "," +
                    "\n" + getString(R.string.further_to_our_discussion_plz_find_attached_onroad_price_for)
                    + mModelName + ".\n\n" +
                    getString(R.string.regards) + ",\n" +
                    Utility.getSharedPrefStringData(getActivity(), "DealerName") + ".";

            String subject = "PriceQuote For " + mModelName;
            // The rfc822 type limits matches to mail apps. The loop keeps the last match whose
            // package ends with ".gm" or whose class name contains the given text, and sends the
            // intent to it directly. If none match, the chooser lists every mail app.
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            List<ResolveInfo> matches = getActivity().getPackageManager().queryIntentActivities(emailIntent, 0);
            ResolveInfo best = null;
            for (final ResolveInfo info : matches)
                if (info.activityInfo.packageName.endsWith(".gm") ||
                        info.activityInfo.name.toLowerCase().contains("gmail"))
                    best = info;
            if (best != null)
                emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);


            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            // The recipient is added only when an address was passed in arguments. Otherwise the
            // user types it.
            if (!Utility.isValueNullOrEmpty(EmailId))
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{EmailId});
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailBodyText);

            // The read permission flag lets the receiving app open the file through the URI that
            // Utility.getSharedFileUri returns.
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Utility.getSharedFileUri(getActivity(), fileAttatchment));
            startActivity(Intent.createChooser(emailIntent, ""));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }


    }

    /**
     * Draws the text straight onto the page at absolute coordinates in 20-point Helvetica, encoded
     * as CP1252 and not embedded. The text is trimmed first, so null text throws.
     */
    private void createHeadings(PdfContentByte cb, float x, float y, String text) throws DocumentException, IOException {
        BaseFont bf_status = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
        cb.beginText();
        cb.setFontAndSize(bf_status, 20);
        cb.setTextMatrix(x, y);
        cb.showText(text.trim());
        cb.endText();

    }

    /**
     * Same as createHeadings, but in 10 points and with CP1250 encoding.
     */
    private void createSubHeadings(PdfContentByte cb, float x, float y, String text) throws DocumentException, IOException {
        BaseFont bf_status = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1250, false);
        cb.beginText();
        cb.setFontAndSize(bf_status, 10);
        cb.setTextMatrix(x, y);
        cb.showText(text.trim());
        cb.endText();
    }

    private void initializeFonts() {
        try {
            BaseFont bf_helv = BaseFont.createFont(BaseFont.HELVETICA_BOLD,
                    BaseFont.CP1252, false);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same navigation as gotoPerforma, except that "variantEdit" is set to true in the bundle.
     */
    private void gotoVariantEdit(Fragment fragment, String TAG) {
        Bundle bundle = getBundleData();
        bundle.putBoolean("variantEdit", true);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
        fragmentTransaction.addToBackStack(TAG);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.homeFragment, fragment, null);
        fragmentTransaction.commit();
    }

    /**
     * Adds only positions not yet selected, so checkedList never holds duplicates. Only rows that
     * changed are redrawn.
     */
    private void selectAll() {


        for (int i = 0; i < mCarModelVariant.size(); i++) {
            if (!checkedList.contains(i)) {
                mCarModelVariant.get(i).setIsSelected(true);
                checkedList.add(i);
                mAdapter.notifyItemChanged(i);
            }
        }
        mSelectAllCheck.setImageResource(R.drawable.check_new);
    }

    /**
     * Removes by Integer value, not by index. Only rows that were selected are redrawn.
     */
    private void unselectAll() {
        for (int i = 0; i < mCarModelVariant.size(); i++) {
            if (checkedList.contains(i)) {
                mCarModelVariant.get(i).setIsSelected(false);
                checkedList.remove((Integer) i);
                mAdapter.notifyItemChanged(i);
            }
        }
        mSelectAllCheck.setImageResource(R.drawable.uncheck_new);
    }

    /**
     * Returns the first position whose variant name matches ignoring case, or -1 when nothing
     * matches or the list is empty.
     */
    private int getSelectedPos(String variantName) {
        int pos = -1;
        for (int i = 0; i < mCarModelVariant.size(); i++) {
            if (mCarModelVariant.get(i).getVariantsName().equalsIgnoreCase(variantName)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    @Override
    public void onRecyclerViewEditClicked(View v, int position) {

    }

    /**
     * Undoes the drawer change made in onCreateView before the view goes away.
     */
    @Override
    public void onDestroyView() {
        ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(true);
        super.onDestroyView();
    }

    /**
     * Pops only while attached and while the stack has entries, so the double pops above do
     * nothing on an empty stack.
     */
    private void popBackFragment() {
        if (getActivity() != null && getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }


    /**
     * Shows a progress dialog on the main thread, builds the PDF in the background, and dismisses
     * the dialog when done. The integer argument picks the mode, and only 1 is handled.
     */
    public class GenereatePDF extends AsyncTask<Integer, Void, String> {
        private int state = 0;
        public ProgressDialog _dialog;
        String fileName = "";

        @Override
        protected void onPreExecute() {
            _dialog = new ProgressDialog(getActivity());
            _dialog.setMessage(getResources().getString(R.string.generating_pdf_file));
            _dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {
            // For model "ModelA", the name is "ModelA PriceQuote_" followed by today's date.
            // generatePDF adds the ".pdf" suffix to the path itself.
            fileName = mModelName + " PriceQuote";
            fileName = fileName + "_" + GetCurrentDateAndTime();
            state = params[0];
            switch (params[0]) {
                case 1:
                    generatePDF(fileName, null, null);
                    // This suffix only changes the stored name after the file is written. It does
                    // not affect the file on disk.
                    fileName = fileName + ".pdf";
                    break;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismisses only a dialog that is still showing.
            if (_dialog.isShowing()) {
                _dialog.dismiss();
            }
        }
    }
}
