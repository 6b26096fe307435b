/*
 * Reads a notification id and extras from a broadcast. Id 1 resets the app and opens phone
 * registration, while ids 2, 4, 5 and 7 open the lead details screen for the given lead id. Any
 * other id does nothing. The receiver is also the IAsyncCaller for server results: a lead list is
 * written to SQLite on a background thread, then a car model request for the saved brand is sent,
 * and the returned models replace that brand's rows before the home screen opens. Brand results go
 * to their own table. Fields carry the context and the latest results between these callbacks.
 */
package com.galtenex.lmsapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import api.ApiUtility;

import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.customview.CustomProgressDialog;
import com.galtenex.lmsapp.db.BrandDataSource;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.db.ModelDataSource;
import com.galtenex.lmsapp.model.CarBrand;
import com.galtenex.lmsapp.model.CarBrandDBModel;
import com.galtenex.lmsapp.model.CarModel;
import com.galtenex.lmsapp.model.CarModelDBModel;
import com.galtenex.lmsapp.model.CompareMain;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.CarModelParser;
import com.galtenex.lmsapp.parser.LeadsListPraser;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;

import org.json.JSONObject;

public class OnIntent extends BroadcastReceiver implements IAsyncCaller {
    /**
     * Set on each onReceive. Every later method and async callback uses it for activities,
     * preferences, resources and database access, so they depend on onReceive having run first.
     */
    public Context ctx;
    String notificationMessage = "", title = "";
    /**
     * notificationId picks the branch in onReceive, and leadId is the lead opened for ids 2, 4, 5
     * and 7. Both read as 0 when the extra is missing.
     */
    int notificationId = 0, leadId;
    /**
     * Raw JSON text from the intent. It is only parsed as a check and logged, and when it is
     * absent the lead branches are skipped entirely.
     */
    String newLeadJsonObjData;
    private CarModel mCarModel;
    private DatabaseHandler dbHandler;
    private LeadListModel leadListModel;
    private LeadsListPraser leadsListPraser;
    /**
     * Lead list from the latest onComplete. onReceive sends lead analytics only when this has
     * already been set on the same receiver instance.
     */
    private LeadListModel mLeadsListModel;
    /**
     * Id of the last lead added or looked up in insertLeadsInSqlite, used to open that lead's
     * details.
     */
    private int insertedLeadId;
    private String featureType;
    /**
     * Created for each broadcast with the receiver context, and dismissed when a CarModel result
     * arrives.
     */
    private CustomProgressDialog mCustomProgressDialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        ctx = context;
        // This handler serves every SQLite call made in insertLeadsInSqlite.
        dbHandler = DatabaseHandler.getInstance(context);
        mCustomProgressDialog = new CustomProgressDialog(ctx);

        // A missing id reads as 0, which matches no case, so the broadcast is then ignored.
        notificationId = intent.getIntExtra("notificationId", 0);
        notificationMessage = intent.getStringExtra("notificationMessage");
        title = intent.getStringExtra("title");
        newLeadJsonObjData = intent.getStringExtra("newLeadJsonObjData");
        leadId = intent.getIntExtra("leadId", 0);
        Log.e("notificationId ", "notificationId   " + notificationId);

        switch (notificationId) {
            case 1:
                // Id 1 wipes local state in this order: compare data, then the activity stack
                // through CLEAR_TASK, then every key in the LMS_Pref preferences.
                CompareMain.getInstance().clearApplicationData();
                Intent intentNewRegis = new Intent(ctx, PhoneNumberRegistrationActivity.class);
                intentNewRegis.putExtra("FromReceiver", "NewRigistration");
                // NEW_TASK is needed because a receiver context is not an Activity. CLEAR_TASK
                // drops any screens already open, so none of them outlive the reset.
                intentNewRegis.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ctx.startActivity(intentNewRegis);

                // commit writes synchronously, so the preferences are already empty when onReceive
                // returns.
                ctx.getSharedPreferences("LMS_Pref", Context.MODE_PRIVATE)
                        .edit().clear().commit();

                Utility.showToastMessage(ctx, ctx.getResources().getString
                        (R.string.pls_Register_with_LMS_Web_Details));
                break;

            case 2:
                try {
                    if (newLeadJsonObjData != null) {
                        try {
                            Utility.showLog("My NewLeadJsonObj  1", newLeadJsonObjData);
                            // Parsing the JSON before the page opens acts as a check. A
                            // JSONException jumps to the catch below, and the details screen is
                            // then not opened.
                            Utility.showLog("My NewLeadJsonObj  2", new JSONObject(newLeadJsonObjData).toString());
                            callLeadDetailsPage(leadId);
                            featureType = String.valueOf(Constants.AN_NOTIFICATION_NEW_LEAD_CRATED_IN_WEB_SENT);
                            if (mLeadsListModel != null) {
                                // Sent only when an earlier onComplete stored a lead list in this
                                // same receiver. The follow-up value fills two of the argument
                                // positions.
                                Utility.analyticsForLMS(ctx, featureType, mLeadsListModel.get_status(),
                                        mLeadsListModel.get_fallowUp(), mLeadsListModel.get_fallowUp(),
                                        mLeadsListModel.get_lmsKey());
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 4:
            // Ids 4, 5 and 7 run the same steps as id 2: check the JSON, open leadId, and send
            // analytics if a lead list is known.
            case 5:
            case 7:
                try {
                    if (newLeadJsonObjData != null) {
                        try {
                            Utility.showLog("My NewLeadJsonObj  1", newLeadJsonObjData);
                            Utility.showLog("My NewLeadJsonObj  2", new JSONObject(newLeadJsonObjData).toString());
                            callLeadDetailsPage(leadId);
                            featureType = String.valueOf(Constants.AN_NOTIFICATION_NEW_LEAD_CRATED_IN_WEB_SENT);
                            if (mLeadsListModel != null) {
                                Utility.analyticsForLMS(ctx, featureType, mLeadsListModel.get_status(),
                                        mLeadsListModel.get_fallowUp(), mLeadsListModel.get_fallowUp(),
                                        mLeadsListModel.get_lmsKey());
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Runs on a background thread started from onComplete. It stores the total lead count in
     * preferences and in the home activity's static field, then matches each lead against SQLite.
     * Removed leads are deleted, known leads whose last-updated date differs are reopened, and
     * unknown leads are inserted. data must not be null, and its list must be an ArrayList or the
     * cast fails.
     */
    private void insertLeadsInSqlite(LeadListModel data) {
        ArrayList<LeadListModel> leadsList = (ArrayList<LeadListModel>) data.getLeadsList();
        int totalLeadCountActInAct = data.get_totalLeadCountActInAct();
        Utility.setSharedPrefStringData(ctx, "totalLeadCountActInAct", totalLeadCountActInAct + "");
        ActionBarHomeActivity.leadCountActAndInAct = totalLeadCountActInAct;
        if (leadsList != null && leadsList.size() > 0) {
            int leadInsertedCount = 0;
            for (int i = 0; i < leadsList.size(); i++) {
                LeadListModel leadListModel = leadsList.get(i);
                String name = leadListModel.get_name();
                int status = leadListModel.get_status();
                int fallowUp = leadListModel.get_fallowUp();
                int lmsKey = leadListModel.get_lmsKey();
                String lastUpDate = leadListModel.get_lastUpdatedDate();
                int leadIsAlive = 0;
                // The lost checks run before the retail checks, so a lead with status RETAIL and
                // follow-up LOST_OTHERS gets 37, not 10. LOST_BY_TENURE is tested on the follow-up
                // only, not on the status. A lead matching neither group keeps 0.
                if (status == Constants.LOST_PURCHASE || status == Constants.LOST_NOT_PURCHASE || status == Constants.LOST_NOT_CONNECTED || status == Constants.LOST_OTHERS || fallowUp == Constants.LOST_PURCHASE || fallowUp == Constants.LOST_NOT_PURCHASE || fallowUp == Constants.LOST_NOT_CONNECTED || fallowUp == Constants.LOST_BY_TENURE || fallowUp == Constants.LOST_OTHERS) {
                    leadIsAlive = 37;       //For Dead Lead
                } else if (status == Constants.RETAIL || status == Constants.RETAIL_ATTRIBUTION || fallowUp == Constants.RETAIL || fallowUp == Constants.RETAIL_ATTRIBUTION) {
                    leadIsAlive = 10;
                }
                leadListModel.set_isAlive(leadIsAlive);
                // Every lead gets leadFrom 1 and isUpdate "n" before it is compared or inserted
                // below.
                leadListModel.set_leadFrom(1);
                leadListModel.setIsUpdate("n");
                if (leadListModel.get_isRemoved()) {
                    dbHandler.deleteLeadToAssignAnotherDSE(lmsKey);
                } else {
                    // The lms key is the identity that matches server leads with stored ones. It
                    // is passed as a string here but as an int to the calls below.
                    if (dbHandler.verificationForLmsKeyExistOrNot(lmsKey + "")) {

                        // For a stored lead whose last-updated date no longer matches, only its
                        // local id is looked up and its details screen opened.
                        if (!dbHandler.checkLastUpdatedDate(lmsKey, lastUpDate)) {
                            insertedLeadId = dbHandler.GetLeadIdFromLmsKey(lmsKey);
                            callLeadDetailsPage(insertedLeadId);
                            Utility.showLog("Newly inserted lead name IF", name);
                        }
                    } else {
                        // Add_Lead returns the new row id, which is then opened. Each new or
                        // changed lead starts the details activity once.
                        insertedLeadId = dbHandler.Add_Lead(leadListModel);
                        // Only new rows are counted, not deleted or changed leads. For example,
                        // one removed, one changed and one new lead give a count of 1.
                        leadInsertedCount++;
                        Utility.showLog("Newly inserted lead name Else", name);
                        callLeadDetailsPage(insertedLeadId);
                    }
                }
            }

            // Sent whenever the list was non-empty, even if nothing was inserted. A null or empty
            // list sends nothing.
            Intent intent3 = new Intent();
            intent3.setAction("com.galtenex.lmsapp.leadAdded");
            ctx.sendBroadcast(intent3);

            // Analytics is skipped when offline. The second call passes the same two strings as
            // the first, with the last two arguments swapped.
            if (Utility.isNetworkAvailable(ctx)) {
                GoogleAnalyticUtil.getInstance().trackEvent(ctx, "Leads Sync",
                        leadInsertedCount + " leads inserted",
                        Utility.getDSEInfo(ctx));
                GoogleAnalyticUtil.getInstance().trackEvent(ctx, "Leads Sync",
                        Utility.getDSEInfo(ctx), leadInsertedCount + " leads inserted");
            }

        }

    }

    /**
     * Opens the home activity with the lead id in the LEADID extra. NEW_TASK lets it start from a
     * non-Activity context, and CLEAR_TASK replaces whatever task is open.
     */
    private void callLeadDetailsPage(int leadId) {
        Intent intent = new Intent(ctx, ActionBarHomeActivity.class);
        intent.putExtra("LEADID", leadId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(intent);
    }

    /**
     * Starts the car model request for the brand. This receiver is passed as the caller, and the
     * CarModel branch of onComplete carries the parsed result onward.
     */
    private void getModelsFromAPI(String brandName, String linkRewrite) {
        CarModelParser carModelparser = new CarModelParser();
        Utility.execute(new ServerIntractorAsync(ctx, ctx.getResources()
                .getString(R.string.please_wait), true, "https://www.carsite.example//getIPhoneFeedsDispatchAction.do",
                ApiUtility.getAPIParamsForCarModelsList(brandName, linkRewrite),
                ApiUtility.REQUEST_TYPE_2, this, carModelparser));

    }

    /**
     * Adds one row per brand and deletes no older rows. A brand is marked own (1) when its name
     * equals the saved brandName ignoring case, otherwise 0; for example, brand "honda" with saved
     * "Honda" gets 1. The caller has already checked that the list is non-empty.
     */
    private void saveBrandDataInLocalDB(CarBrand responseData) {
        BrandDataSource brandDataSource = new BrandDataSource(ctx);
        for (int i = 0; i < responseData.getBrandList().size(); i++) {
            CarBrandDBModel brandDBModel = new CarBrandDBModel();

            brandDBModel.setName(responseData.getBrandList().get(i).getName());
            brandDBModel.setImage(responseData.getBrandList().get(i).getImageUrl());
            brandDBModel.setLink_rewrite(responseData.getBrandList().get(i).getLink_rewrite());
            brandDBModel.setLastUpdate(Utility.getCurrentDate());
            boolean flag = false;
            if (brandDBModel.getName().equalsIgnoreCase(Utility.getSharedPrefStringData(ctx, "brandName"))) {
                flag = true;
                brandDBModel.setIsOwn(1);
            }
            if (!flag)
                brandDBModel.setIsOwn(0);
            brandDataSource.insertData(brandDBModel);
        }
    }

    /**
     * Replaces the saved brand's models, then opens the home screen. A null or empty list returns
     * at once, so the deletion, the navigation and the toast all don't happen.
     */
    private void saveModelDataInLocalDB(final CarModel carModel) {
        if (carModel.getModelList() != null && carModel.getModelList().size() > 0) {
            final ModelDataSource modelDataSource = new ModelDataSource(ctx);

            AsyncTask<Void, Void, Void> p = new AsyncTask<Void, Void, Void>() {

                @Override
                protected void onPreExecute() {
                    // The deletion runs in onPreExecute, on the main thread and before
                    // doInBackground, so the brand's old models are gone before any new row is
                    // inserted.
                    modelDataSource.deleteModelsByBrand(Utility.getSharedPrefStringData(ctx, "brandName"));
                }

                @Override
                protected Void doInBackground(Void... params) {

                    for (int i = 0; i < carModel.getModelList().size(); i++) {
                        CarModelDBModel modelDBModel = new CarModelDBModel();
                        modelDBModel.setModelName(carModel.getModelList().get(i).getModelName());
                        modelDBModel.setDisplayModelName(carModel.getModelList().get(i).getDisplayCarModelName());
                        modelDBModel.setMinExShowRoomPrice(carModel.getModelList().get(i).getMinExShowRoomPrice());
                        modelDBModel.setMaxExShowRoomPrice(carModel.getModelList().get(i).getMaxExShowRoomPrice());

                        modelDBModel.setRating(carModel.getModelList().get(i).getRating());
                        modelDBModel.setImage(carModel.getModelList().get(i).getImageUrl());

                        // Every model from the API is stored as not own. Each is tagged with the
                        // saved brandName rather than a brand taken from the response.
                        modelDBModel.setIsOwn(0);

                        modelDBModel.setBrand_link_rewrite(carModel.getModelList().get(i).getBrand_link_rewrite());
                        modelDBModel.setModel_link_rewrite(carModel.getModelList().get(i).getModel_link_rewrite());

                        modelDBModel.setLastUpdate(Utility.getCurrentDate());


                        modelDBModel.setBrandName(Utility.getSharedPrefStringData(ctx, "brandName"));
                        modelDataSource.insertData(modelDBModel);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {

                    Utility.setSharedPrefStringData(ctx, "", "tour");
                    // ctx is finished only when it is an Activity.
                    Intent intent = new Intent(ctx, ActionBarHomeActivity.class);
                    // NEW_TASK lets the activity start from the receiver context, which is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                    if (ctx instanceof Activity)
                        ((Activity)ctx).finish();
                    Utility.showToastMessage(ctx,ctx.getResources().getString(R.string.mobile_verification_done));
                }
            };
            p.execute();

        }
    }


    @Override
    public void onComplete(Model response) {
        if (response != null) {
            if (response instanceof LeadListModel) {
                // Kept in the field so the background task, which runs after this method returns,
                // can read it, and so onReceive can too.
                mLeadsListModel = (LeadListModel) response;

                AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        insertLeadsInSqlite(mLeadsListModel);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        // Runs on the main thread after all leads are saved, so the model request
                        // starts only once the lead sync is done. It uses the brand name and link
                        // stored in preferences.
                        getModelsFromAPI(Utility.getSharedPrefStringData(ctx, "brandName")
                                , Utility.getSharedPrefStringData(ctx, "brandLinkRewrite"));
                    }
                };
                task.execute();

            } else if (response instanceof CarBrand) {
                CarBrand carBrand = (CarBrand) response;
                if (carBrand != null) {
                    // Brand lists that are null or empty are ignored.
                    if (carBrand.getBrandList() != null && carBrand.getBrandList().size() > 0)
                        saveBrandDataInLocalDB(carBrand);
                }
            } else if (response instanceof CarModel) {
                mCarModel = (CarModel) response;
                if (mCarModel != null) {
                    // The dialog is dismissed before saving. The save step then opens the home
                    // screen and shows the toast.
                    mCustomProgressDialog.dismissProgress();
                    saveModelDataInLocalDB(mCarModel);
                } else {
                    Utility.showToastMessage(ctx, ctx.getResources().getString(R.string.no_models_available_for_this_brand));
                }

            }

        }
    }
}
