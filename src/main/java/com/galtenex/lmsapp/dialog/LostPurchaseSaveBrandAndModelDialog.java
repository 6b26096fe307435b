/*
 * Loads car brands for a lost-purchase dialog as its view is created. When brands are already
 * stored locally, the database rows are copied into a CarBrand list and passed to setBrandsData.
 * Otherwise a POST request is started through ServerIntractorAsync, with this dialog passed as the
 * IAsyncCaller. onCreateDialog must run before onCreateView, because onCreateView styles the
 * stored dialog's window.
 */
package com.galtenex.lmsapp.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.BrandDataSource;
import com.galtenex.lmsapp.model.CarBrand;
import com.galtenex.lmsapp.model.CarBrandDBModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.CarBrandParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LostPurchaseSaveBrandAndModelDialog extends DialogFragment implements IAsyncCaller {

    /**
     * Set in onCreateDialog and read in onCreateView to give the window a transparent background.
     */
    private Dialog dialog_lost_purchase;
    private String mSelectedBrand;
    private LinearLayout mLlyCarModels;
    private String mSelectedBrandLinkRewrite;
    private LinearLayout mLlyCarBrands;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelectedBrand = Utility.getSharedPrefStringData(getActivity(), "brandName");
        mSelectedBrandLinkRewrite = Utility.getSharedPrefStringData(getActivity(), "brandLinkRewrite");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialog_lost_purchase.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View rootView = inflater.inflate(R.layout.dialog_lost_purchase, null);
        initView(rootView);
        // getBrands runs after initView, so both list containers are bound before any brand data
        // is handled.
        getBrands();
        return rootView;
    }

    private void initView(View rootView) {
        mLlyCarModels = (LinearLayout) rootView.findViewById(R.id.lly_models_list);
        mLlyCarBrands = (LinearLayout) rootView.findViewById(R.id.lly_brands_list);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog_lost_purchase = new Dialog(getActivity());
        return dialog_lost_purchase;
    }

    private void getBrands() {

        try {
            BrandDataSource mBrandDataSource = new BrandDataSource(getActivity());
            // Use locally stored brands when available, otherwise fetch them from the server
            if (mBrandDataSource.getBrandDataCount() != -1) {

                ArrayList<CarBrandDBModel> brandListData = mBrandDataSource.selectAll();

                CarBrand mCarBrand = new CarBrand();
                List<CarBrand> mBrands = new ArrayList<>();

                for (int i = 0; i < brandListData.size(); i++) {
                    CarBrandDBModel brandDBModel = brandListData.get(i);

                    // Each database row becomes a new CarBrand carrying its name, image URL and
                    // link rewrite. mCarBrand only wraps the finished list.
                    CarBrand carBrand = new CarBrand();
                    carBrand.setName(brandDBModel.getName());
                    carBrand.setImageUrl(brandDBModel.getImage());
                    carBrand.setLink_rewrite(brandDBModel.getLink_rewrite());
                    mBrands.add(carBrand);
                }

                mCarBrand.setBrandList(mBrands);

                setBrandsData(mCarBrand);
            } else {
                // Request parameters for the server call. CarBrandParser is handed the reply, and
                // this dialog is passed as the IAsyncCaller for the result.
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("parameter", "getOemFeedsWithStatus");
                hashMap.put("format", "Gson");
                hashMap.put("authenticateKey", "YOUR_AUTHENTICATE_KEY");
                CarBrandParser getBrandsParser = new CarBrandParser();
                ServerIntractorAsync serverIntractorAsync = new ServerIntractorAsync(getActivity(),
                        getResources().getString(R.string.please_wait), true,
                        "http://feeds.example//getIPhoneFeedsDispatchAction.do", hashMap, APIConstants.REQUEST_TYPE.POST, this,
                        getBrandsParser);
                // Utility.execute starts the task, which uses the please_wait string as its
                // progress text.
                Utility.execute(serverIntractorAsync);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Model model) {
    }

    private void setBrandsData(CarBrand brandsData) {

    }
}
