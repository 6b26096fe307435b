/*
 * Fetches car brand and model lists from a remote feed and stores them in local tables through
 * BrandDataSource and ModelDataSource. The public methods syncBrandsAsynchronously and
 * syncModelsAsynchronously run the blocking private fetchers on AsyncTask's thread pool. The brand
 * path calls onSuccess once its background work ends, whatever the fetch did, while the model path
 * calls onSuccess only after rows are inserted and onFailure otherwise. Both paths use the
 * application context taken at construction and read the "brandName" shared preference to tag or
 * flag rows.
 */
package com.galtenex.lmsapp.serverutil;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import api.ApiUtility;

import com.galtenex.lmsapp.db.BrandDataSource;
import com.galtenex.lmsapp.db.ModelDataSource;
import com.galtenex.lmsapp.model.CarBrand;
import com.galtenex.lmsapp.model.CarBrandDBModel;
import com.galtenex.lmsapp.model.CarModel;
import com.galtenex.lmsapp.model.CarModelDBModel;
import com.galtenex.lmsapp.model.CompareMain;
import com.galtenex.lmsapp.parser.CarBrandParser;
import com.galtenex.lmsapp.parser.CarModelParser;
import com.galtenex.lmsapp.serverutil.interfaces.IServiceCallBack;
import com.galtenex.lmsapp.serverutil.interfaces.ServerRequest;
import com.galtenex.lmsapp.util.Utility;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CarDekhoServerUtility extends ServerUtility {

    /**
     * The application context from the CompareMain singleton, used for data sources and shared
     * preferences.
     */
    private Context mContext;

    public CarDekhoServerUtility() {
        this.mContext = CompareMain.getInstance().getApplicationContext();
    }

    /**
     * Blocking, because getResponse runs on the calling thread, so it is called only from
     * syncModelsAsynchronously's background task. onSuccess fires only after models are stored,
     * onFailure on a reply without models, on one that is not JSON and on no reply.
     */
    private void syncModels(String brandName, String brandLinkRewrite, final IServiceCallBack<Void> serviceCallBack) {
        HashMap<String, String> params = ApiUtility.getAPIParamsForCarModelsList(brandName, brandLinkRewrite);
        ServerRequest request = new ServerRequest();
        request.setParams(params);
        request.setRequestType(ApiUtility.REQUEST_TYPE_2);
        request.setRequestUrl("https://www.carportal.example//getIPhoneFeedsDispatchAction.do");
        // Blocks until the reply or failure arrives; a missing reply leads to the
        // NullPointerException caught below.
        ServerResponse serverResponse = getResponse(request);
        try {
            JSONObject jsonObject = new JSONObject(serverResponse.getServerResponse());
            CarModelParser carModelParser = new CarModelParser();
            final CarModel carModel = (CarModel) carModelParser.parse(jsonObject);
            // A null model list or an empty one goes to the failure branch, so zero models never
            // clears the stored ones.
            if (carModel != null && carModel.getModelList() != null && carModel.getModelList().size() > 0) {
                final ModelDataSource modelDataSource = new ModelDataSource(mContext);
                // onPreExecute runs synchronously inside executeOnExecutor, here on this
                // background thread. The delete therefore finishes before doInBackground starts
                // its inserts.
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected void onPreExecute() {
                        // Rows are deleted by the brandName stored in preferences, not by the
                        // brandName argument, and the inserts below are tagged with the same
                        // preference value, so both steps use one key.
                        modelDataSource.deleteModelsByBrand(Utility.getSharedPrefStringData(mContext, "brandName"));
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        // Each feed entry becomes one database row; the fields are copied one to
                        // one, apart from isOwn, lastUpdate and brandName, which are set here.
                        for (int i = 0; i < carModel.getModelList().size(); i++) {
                            CarModelDBModel carModelDBModel = new CarModelDBModel();
                            carModelDBModel.setModelName(carModel.getModelList().get(i).getModelName());
                            carModelDBModel.setDisplayModelName(carModel.getModelList().get(i).getDisplayCarModelName());
                            carModelDBModel.setMinExShowRoomPrice(carModel.getModelList().get(i).getMinExShowRoomPrice());
                            carModelDBModel.setMaxExShowRoomPrice(carModel.getModelList().get(i).getMaxExShowRoomPrice());
                            carModelDBModel.setRating(carModel.getModelList().get(i).getRating());
                            carModelDBModel.setIsOnRoadPrice(carModel.getModelList().get(i).getIsOnorOffRoadPrice());
                            carModelDBModel.setImage(carModel.getModelList().get(i).getImageUrl());
                            carModelDBModel.setBrand_link_rewrite(carModel.getModelList().get(i).getBrand_link_rewrite());
                            carModelDBModel.setModel_link_rewrite(carModel.getModelList().get(i).getModel_link_rewrite());
                            // Models are always stored with isOwn 0, unlike brands, which are
                            // flagged against the preference.
                            carModelDBModel.setIsOwn(0);
                            carModelDBModel.setLastUpdate(Utility.getCurrentDate());
                            carModelDBModel.setBrandName(Utility.getSharedPrefStringData(mContext, "brandName"));

                            modelDataSource.insertData(carModelDBModel);
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        Utility.setSharedPrefStringData(mContext, "", "tour");

                        // Void result, so null is passed; this runs after every row is inserted.
                        serviceCallBack.onSuccess(null);
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // No models for the brand, which callers tell the user; on the main thread too.
                new Handler(Looper.getMainLooper()).post(() -> serviceCallBack.onFailure(getServerError("No models found")));
            }
        } catch (JSONException | NullPointerException e) {
            // A reply that is not JSON, or none at all (null). The failure is posted to the main
            // thread, where onSuccess is delivered too, since callers touch views.
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(() -> serviceCallBack.onFailure(getServerError(e.getMessage())));
        }
    }

    /**
     * Unlike syncModels, takes no callback: parse errors and a null reply are only printed.
     */
    private void syncBrands() {
        HashMap<String, String> params = ApiUtility.getAPIParamsForOEMList();
        ServerRequest request = new ServerRequest();
        request.setParams(params);
        request.setRequestType(ApiUtility.REQUEST_TYPE_2);
        request.setRequestUrl("https://www.carportal.example//getIPhoneFeedsDispatchAction.do");
        ServerResponse serverResponse = getResponse(request);
        try {
            JSONObject jsonObject = new JSONObject(serverResponse.getServerResponse());
            CarBrandParser carBrandParser = new CarBrandParser();
            CarBrand carBrand = (CarBrand) carBrandParser.parse(jsonObject);
            // A non-null CarBrand with a null brand list throws NullPointerException in the loop,
            // which the second catch handles.
            if (carBrand != null) {
                BrandDataSource brandDataSource = new BrandDataSource(mContext);
                for (int i = 0; i < carBrand.getBrandList().size(); i++) {
                    CarBrandDBModel carBrandDBModel = new CarBrandDBModel();
                    carBrandDBModel.setName(carBrand.getBrandList().get(i).getName());
                    carBrandDBModel.setLastUpdate(Utility.getCurrentDate());
                    carBrandDBModel.setLink_rewrite(carBrand.getBrandList().get(i).getLink_rewrite());
                    // Compares without regard to case, so a preference of "abc" flags a feed name
                    // "ABC" as the user's own brand (isOwn 1), and every other brand gets 0.
                    if (carBrandDBModel.getName().equalsIgnoreCase(Utility.getSharedPrefStringData(mContext, "brandName")))
                        carBrandDBModel.setIsOwn(1);
                    else
                        carBrandDBModel.setIsOwn(0);
                    carBrandDBModel.setImage(carBrand.getBrandList().get(i).getImageUrl());
                    // Rows are inserted without first clearing the table, unlike the model path.
                    brandDataSource.insertData(carBrandDBModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * syncBrands runs on the thread pool, then onPostExecute calls onSuccess on the main thread
     * whether or not any brand was stored.
     */
    public void syncBrandsAsynchronously(final IServiceCallBack<Void> serviceCallBack) {
        new AsyncTask<String, Void, Void>() {

            @Override
            protected Void doInBackground(String[] params) {
                syncBrands();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                serviceCallBack.onSuccess(null);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * No onPostExecute is defined here; syncModels delivers onSuccess or onFailure itself once its
     * own work ends.
     */
    public void syncModelsAsynchronously(final String brandName, final String brandLinkRewrite, final IServiceCallBack<Void> serviceCallBack) {
        new AsyncTask<String, Void, Void>() {

            @Override
            protected Void doInBackground(String[] params) {
                syncModels(brandName, brandLinkRewrite, serviceCallBack);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
