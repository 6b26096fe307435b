/*
 * Keeps the device's lead database and the server in step, and sends single lead changes to the
 * server. The main path is insertThenSyncLeads, then insertLeads, then syncLeads: leads created on
 * the device are posted first, the keys the server returns are written back, and then call logs
 * and pending history updates are sent. The leads the server returns are merged into the local
 * database before the caller's callback runs. getActiveLeadStatus and syncUpdateActiveLeadStatus
 * fetch active leads with the same parameters, but they store them in different ways. Every
 * request goes through the inherited execute with an IApiCallback. Steps share state only through
 * DatabaseHandler and shared preferences such as userId and last_updated_date.
 */
package com.galtenex.lmsapp.serverutil;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.CompareMain;
import com.galtenex.lmsapp.model.InsertLeadsListModel;
import com.galtenex.lmsapp.model.LeadFavoriteModel;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.model.LeadHotScoreModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.LeadsListModelForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.parser.InsertIntoLMSLeadsListParser;
import com.galtenex.lmsapp.parser.LeadFavoriteParser;
import com.galtenex.lmsapp.parser.LeadHotScoreParser;
import com.galtenex.lmsapp.parser.LeadsListPraser;
import com.galtenex.lmsapp.parser.LeadsListPraserForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.parser.UpdateSyncLeadsListPraser;
import com.galtenex.lmsapp.serverutil.interfaces.IServiceCallBack;
import com.galtenex.lmsapp.serverutil.interfaces.ServerError;
import com.galtenex.lmsapp.serverutil.interfaces.ServerRequest;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadServerUtility extends ServerUtility {
    /**
     * Taken once, when the object is built. It is used for database access, preferences, package
     * info and broadcasts, so every method works against the same application-wide context.
     */
    private Context mContext = CompareMain.getInstance().getApplicationContext();

    /**
     * Public entry point for a full sync. Insertion always runs before syncing, so any lead
     * created on the device has its server key stored before syncLeads reads pending history rows
     * by key. The callback may be null. When it is not null, it gets exactly one onSuccess from
     * syncLeads, or one onFailure from whichever step failed.
     */
    public void insertThenSyncLeads(final IServiceCallBack<LeadsListModelForInsertingAndGettingUpdatedLeads> syncLeadCallBack) {
        insertLeads(syncLeadCallBack);
    }

    /**
     * Posts locally created leads, then chains syncLeads. A failed insert request or a failed
     * parse ends the chain, so in that case no sync request is sent at all.
     */
    private void insertLeads(final IServiceCallBack<LeadsListModelForInsertingAndGettingUpdatedLeads> syncLeadCallBack) {
        ArrayList<LeadListModel> listToBeInserted = getLeadsToInsertIfAny();
        JSONArray jsonString = getLeadDataInJsonFormat(listToBeInserted);

        // An empty array means no dealer-created leads, or none that could be turned into JSON.
        // The insert POST is skipped and the flow goes straight to syncLeads.
        if (jsonString.length() > 0) {
            HashMap<String, String> mHashMpa = new HashMap<String, String>();
            mHashMpa.put("userId", "YOUR_CRM_USER_ID");
            mHashMpa.put("authenticateKey", "YOUR_AUTHENTICATE_KEY");
            mHashMpa.put("jsonString", jsonString.toString());
            mHashMpa.put("user", "YOUR_API_USER");
            mHashMpa.put("pass", "YOUR_API_PASSWORD");
            // The installed version name is attached when it can be read. If the package lookup
            // throws, the request is still sent, only without appVersionName.
            try {
                PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                String version = pInfo.versionName;
                mHashMpa.put("appVersionName", version);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


            ServerRequest request = new ServerRequest();
            request.setParams(mHashMpa);
            request.setRequestType(APIConstants.REQUEST_TYPE.POST);
            request.setRequestUrl(ApiUtility.HOME_URL_LMS_INSER_LEAD);
            // Runs once the insert request completes. On success the response is parsed, and the
            // server keys are written before syncLeads starts. Both paths report failures to the
            // caller only when a callback was given.
            execute(request, new IApiCallback() {

                @Override
                public void success(ServerResponse serverResponse) {
                    try {
                        JSONObject insertResponseJsonObj = new JSONObject(serverResponse.getServerResponse());
                        InsertIntoLMSLeadsListParser insertLeadParser = new InsertIntoLMSLeadsListParser();
                        InsertLeadsListModel mInsertLeadsListModel = (InsertLeadsListModel) insertLeadParser.parse(insertResponseJsonObj);
                        // This must come before syncLeads. The sync step reads history rows and
                        // lead rows by key, and newly inserted leads have no server key until this
                        // write.
                        updateLmsKeyForInsertedLeads(mInsertLeadsListModel);
                        syncLeads(syncLeadCallBack);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utility.showLog("ServerUtility", "Exception while parsing lead insertion");
                        if (syncLeadCallBack != null) {
                            syncLeadCallBack.onFailure(new ServerError("Error in lead insertion"));
                        }
                    }
                }

                @Override
                public void failure(ServerError serverError) {
                    Utility.showLog("ServerUtility", "Error in lead insertion : " + serverError.getError());
                    if (syncLeadCallBack != null) {
                        syncLeadCallBack.onFailure(serverError);
                    }
                }
            });
        } else {
            syncLeads(syncLeadCallBack);
        }
    }

    /**
     * Walks the per-request results of an insert. Only entries whose status equals "true",
     * ignoring case, get their server key stored against the local requestId and their update flag
     * set to "n". Other entries are left as they were. A null model does nothing at all.
     */
    private void updateLmsKeyForInsertedLeads(InsertLeadsListModel mInsertLeadsListModel) {
        int lmskey = 0;
        DatabaseHandler mDbHandler = DatabaseHandler.getInstance(mContext);
        ArrayList<InsertLeadsListModel> responseArray = null;
        if (mInsertLeadsListModel != null) {
            responseArray = mInsertLeadsListModel.getResponseForInsertingLeadsArrayList();
            for (InsertLeadsListModel i : responseArray) {
                String requestId = i.getRequestId();
                String responseStatus = i.getStatus();
                //LMS key updates in SQLite
                if ("true".equalsIgnoreCase(responseStatus)) {
                    // lmskey is overwritten on each successful entry, so the log lines always show
                    // the key of the current request.
                    lmskey = i.getLmsKey();
                    boolean flag = mDbHandler.updateLMsKeyForSuccessfulInsertion(requestId, lmskey, "n");
                    Utility.showLog("ServerUtility", "****Lead updated with lmsKey : " + lmskey + " and operation successful : " + flag);
                    Utility.showLog("ServerUtility", "****inserted requestId KEY: " + requestId);
                }
            }
        }

    }


    /**
     * Reads the leads created on this device from the database. The cast assumes the handler hands
     * back an ArrayList.
     */
    private ArrayList<LeadListModel> getLeadsToInsertIfAny() {
        DatabaseHandler mDbHandler = DatabaseHandler.getInstance(mContext);
        ArrayList<LeadListModel> DSE_LeadArrayList_To_Update_To_Server;
        DSE_LeadArrayList_To_Update_To_Server = (ArrayList<LeadListModel>) mDbHandler.Get_Leads_created_by_Dealer();
        return DSE_LeadArrayList_To_Update_To_Server;
    }


    /**
     * Builds one JSON object per local lead for the insert request. If a put fails on one lead,
     * that lead is left out and the rest still go. The returned array can be empty, which
     * insertLeads treats as nothing to insert.
     */
    private JSONArray getLeadDataInJsonFormat(ArrayList<LeadListModel> DSE_LeadArrayList_To_Update_To_Server) {
        DatabaseHandler mDbHandler = DatabaseHandler.getInstance(mContext);
        JSONArray jsonDseLeadHistory = new JSONArray();

        for (LeadListModel i : DSE_LeadArrayList_To_Update_To_Server) {

            String contactNumber = i.get_contactNumber();
            String name = i.get_name();
            String requestId = i.getLeadRequestId();
            String autoSelectedModelAndBrandName = i.get_carModelInterestedIn();
            String buyingDays = i.get_buyingDays();
            String city = i.get_city();
            String scheduleDate = i.get_scheduleDate();
            String leadSource = i.getLeadSource();
            String LeadDomain = i.getLeadDomain();
            String selectedVariant = i.get_carVariant();
            String TimeStamp = i.get_createdDate();
            String address = i.get_address();
            String pincode = i.get_pin();
            String emailId = i.getEmailId();
            String alternateMobileNo = i.getAlternateMobileNo();
            int leadStatus = i.get_status();
            int leadSubStatus = i.get_fallowUp();


            // The first history entry of the lead, if any, overrides its status and sub-status
            LeadHistoryModel mLeadHistoryModel = mDbHandler.getFirstUpdateOfLead(requestId);

            // With no history entry, the status and sub-status stored on the lead row itself are
            // sent.
            if (mLeadHistoryModel != null) {
                leadStatus = mLeadHistoryModel.getH_leadStatus();
                leadSubStatus = mLeadHistoryModel.getH_leadSubStatus();
            }


            JSONObject obj = new JSONObject();
            try {
                obj.put("MobileNumber", contactNumber);
                obj.put("FirstName", name);
                obj.put("City", city);
                // The user id is read from preferences for every lead, so all leads in one request
                // carry the same id.
                obj.put("user_id", Utility.getSharedPrefStringData(mContext, "userId"));
                obj.put("RequestId", requestId);
                obj.put("REQUESTTYPE", "newcarlead");
                obj.put("BuyerDays", buyingDays);
                obj.put("model", autoSelectedModelAndBrandName);
                obj.put("currentStatus", leadStatus);
                obj.put("LeadSubStatus", leadSubStatus);
                obj.put("LeadSource", leadSource);
                obj.put("LeadDomain", LeadDomain);
                obj.put("SelectedVariant", selectedVariant);
                obj.put("TimeStamp", TimeStamp);
                obj.put("Address", address);
                obj.put("PinCode", pincode);
                obj.put("EmailId", emailId);
                obj.put("alternateMobileNumber", alternateMobileNo);
                // scheduleDate is added only when it has a value. A null or empty date leaves the
                // key out instead of sending it blank.
                if (!Utility.isValueNullOrEmpty(scheduleDate)) {
                    obj.put("scheduleDate", scheduleDate);
                }


                jsonDseLeadHistory.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return jsonDseLeadHistory;
    }


    /**
     * Second step of the sync. It first starts the call-duration upload, whose result is not
     * waited for. It then posts every pending history update along with the user id, the dealer
     * mobile number and last_updated_date, which insertAllActiveLeadsToDataBase sets from the
     * server time. The request is sent even when the update array is empty, in which case
     * jsonString is the text of an empty JSON array.
     */
    private void syncLeads(final IServiceCallBack<LeadsListModelForInsertingAndGettingUpdatedLeads> syncLeadCallBack) {
        sendCallDurationMadeOnLead();
        String userid = Utility.getSharedPrefStringData(mContext, "userId");
        String mobile_no = Utility.getSharedPrefStringData(mContext, "dealer_mobileNo");
        String lastDate = Utility.getSharedPrefStringData(mContext, "last_updated_date");
        JSONArray UpdatedLeadHistoryDataArry = getUpdatedLeadDataInJsonFormat();
        HashMap<String, String> mHashMpa = new HashMap<String, String>();
        mHashMpa.put("parameter", "getSynchronizeLmsWebAndAppLeadsUpdate");
        mHashMpa.put("user", "YOUR_API_USER");
        mHashMpa.put("pass", "YOUR_API_PASSWORD");
        mHashMpa.put("user_id", userid);
        mHashMpa.put("MobileNo", mobile_no);
        mHashMpa.put("last_updated_date", lastDate);
        mHashMpa.put("jsonString", UpdatedLeadHistoryDataArry.toString());

        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            String version = pInfo.versionName;
            mHashMpa.put("appVersionName", version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        ServerRequest request = new ServerRequest();
        request.setParams(mHashMpa);
        request.setRequestType(APIConstants.REQUEST_TYPE.POST);
        request.setRequestUrl(ApiUtility.HOME_URL_LMS);
        // The response both confirms the history updates and carries the leads to merge. Database
        // writes happen before the caller hears of success.
        execute(request, new IApiCallback() {

            @Override
            public void success(ServerResponse serverResponse) {
                try {
                    JSONObject jobj = new JSONObject(serverResponse.getServerResponse());
                    LeadsListModelForInsertingAndGettingUpdatedLeads mLeadsListModel;
                    LeadsListPraserForInsertingAndGettingUpdatedLeads mLeadParser = new LeadsListPraserForInsertingAndGettingUpdatedLeads();
                    mLeadsListModel = (LeadsListModelForInsertingAndGettingUpdatedLeads) mLeadParser.parse(jobj);
                    // Its own key: "" holds the tour flag, which SplashScreenActivity reads as a string.
                    if (jobj.has("pendingCount")) {
                        // pendingCount is kept as an int under its own key, and again as a string
                        // under accountPendingCount after the callback has run.
                        Utility.setSharedPrefIntData(mContext, "pendingCount", Integer.parseInt(jobj.getString("pendingCount")));
                    }

                    Utility.setSharedPrefStringData(mContext, "isDealerTDEnable", mLeadsListModel.getIsDealerTDEnable());
                    Utility.setSharedPrefStringData(mContext, "parentUserId", mLeadsListModel.getParentUserId());
                    // History rows are marked as sent only when the response carries per-row
                    // insert results. Otherwise they keep their pending state.
                    if (mLeadsListModel != null && mLeadsListModel.getResponseForInsertingLeadsArrayList() != null && mLeadsListModel.getResponseForInsertingLeadsArrayList().size() > 0) {
                        updateLmsKeyForSuccessfulInsertOfUpdatedLeads(mLeadsListModel);
                    }
                    // Merges the returned leads into the database before onSuccess, so a caller
                    // that reloads from the database in the callback already sees them.
                    insertLeadsInSqlite(mLeadsListModel);

                    if (syncLeadCallBack != null) {
                        syncLeadCallBack.onSuccess(mLeadsListModel);
                    }
                    if (jobj.has("pendingCount")) {
                        Utility.setSharedPrefStringData(mContext, "accountPendingCount", jobj.getString("pendingCount"));
                    }
                } catch (JSONException e) {
                    // A parse failure at this point is reported with the same message as an
                    // insertion failure.
                    e.printStackTrace();
                    if (syncLeadCallBack != null) {
                        syncLeadCallBack.onFailure(new ServerError("Error in lead insertion"));
                    }
                }
            }

            @Override
            public void failure(ServerError serverError) {
                if (syncLeadCallBack != null) {
                    syncLeadCallBack.onFailure(serverError);
                }
            }
        });
    }

    /**
     * Builds one update object per pending history row, for the sync request. Each row is enriched
     * with fields from the lead stored under the same key. Which extra fields are added depends on
     * the row's sub-status.
     */
    private JSONArray getUpdatedLeadDataInJsonFormat() {
        DatabaseHandler mDbHandler = DatabaseHandler.getInstance(mContext);

        List<LeadHistoryModel> updatedLeadArray = mDbHandler.Get_Leads_For_InsertUpdatedLeadsInLms();
        JSONArray jsonDseLeadHistory = new JSONArray();

        for (int i = 0; i < updatedLeadArray.size(); i++) {

            int updatedSubStatusForSuccessfulLeads = updatedLeadArray.get(i).getH_leadSubStatus();
            String scheduleDate = updatedLeadArray.get(i).getH_scheduledDate();
            String statusUpdateDate = updatedLeadArray.get(i).getH_leadStatusUpdatedDate();
            int lmsKey = updatedLeadArray.get(i).getH_lmsKey();
            int updatedStatusForCompleteOfFallowups = updatedLeadArray.get(i).getH_updatedStatusForCompleteOfFallowups();
            int id = updatedLeadArray.get(i).getH_id();
            String leadCommment = updatedLeadArray.get(i).getH_leadComment();
            String testDriveAddress = null;
            String modelName = null;
            String bookingName = null;
            String commentId = null;
            String purchasedmodelName = "";
            String purchasedoemName = "";


            // Only the first lead found for the key is used. With no match, the test-drive
            // address, booking name, model and lost reason stay null, and the purchased brand and
            // model stay empty text.
            List<LeadListModel> AllUniqueValues = mDbHandler.GetLeadUniqueValuesToInsertInLms(lmsKey);
            if (AllUniqueValues != null && AllUniqueValues.size() > 0) {
                testDriveAddress = AllUniqueValues.get(0).get_testDriveAdress();
                bookingName = AllUniqueValues.get(0).get_bookingName();
                modelName = AllUniqueValues.get(0).get_carModelInterestedIn();
                purchasedoemName = AllUniqueValues.get(0).getLost_brand();
                purchasedmodelName = AllUniqueValues.get(0).getLost_model();
                commentId = AllUniqueValues.get(0).getLost_reason();
            }
            JSONObject obj = new JSONObject();
            try {
                obj.put("requestUser", Utility.getSharedPrefStringData(mContext, "userId"));
                obj.put("lms_key", lmsKey);
                Utility.showLog("updatedStatusForCompleteOfFallowups", "updatedStatus: " + updatedStatusForCompleteOfFallowups);
                // A stored updated status of 0 is treated as unset, and the default
                // UPDATEDSTATUS_VAL is sent. For example, a row holding 0 sends the default, while
                // a row holding 5 sends 5.
                if (updatedStatusForCompleteOfFallowups == 0) {
                    obj.put("updatedStatus", APIConstants.UpdateStatus.UPDATEDSTATUS_VAL);
                } else {
                    obj.put("updatedStatus", updatedStatusForCompleteOfFallowups);
                }


                // A sub-status of 0 is sent as the callback event constant. The branch below still
                // tests the raw stored value, not this substituted one.
                if (updatedSubStatusForSuccessfulLeads == 0) {
                    obj.put("nextEvent", APIConstants.UpdateStatus.NEXTEVENT_VAL_CALLBACK);
                } else {
                    obj.put("nextEvent", updatedSubStatusForSuccessfulLeads);
                }
                obj.put("updateBy", "From App");
                obj.put("comments", Utility.validateString(leadCommment));
                obj.put("scheduleDate", Utility.validateString(scheduleDate));
                obj.put("updateDateByApp", Utility.validateString(statusUpdateDate));
                // The local history row id goes with the update.
                obj.put("uniqueLeadIdInApp", id);


                // Extra fields depend on the sub-status of the update
                if (updatedSubStatusForSuccessfulLeads == Constants.TEST_DRIVE_REQUESTED || updatedSubStatusForSuccessfulLeads == Constants.TEST_DRIVE_SCHEDULED || updatedSubStatusForSuccessfulLeads == Constants.DCB_HOT_LEAD) {
                    // Requested or scheduled test drives, and this hot-lead sub-status, send only
                    // the test-drive address taken from the lead row.
                    obj.put("testDriveAddress", "" + Utility.validateString(testDriveAddress));
                } else if (updatedSubStatusForSuccessfulLeads == Constants.TEST_DRIVE_COMPLETED) {
                    obj.put("testDriveAddress", "" + Utility.validateString(testDriveAddress));
                    // A completed test drive also sends a fixed experience value of "1".
                    obj.put("testDriveExperience", "1");
                } else if (updatedSubStatusForSuccessfulLeads == Constants.BOOKED || updatedSubStatusForSuccessfulLeads == Constants.BOOKING_REQUEST) {
                    // The one schedule date from the history row is sent as both the tentative
                    // delivery date and the booking date. Joining with "" turns a null booking
                    // name into the text null.
                    obj.put("tentativeDeliveryDate", "" + scheduleDate);
                    obj.put("bookingDate", "" + scheduleDate);
                    obj.put("bookingName", "" + bookingName);
                } else if (updatedSubStatusForSuccessfulLeads == Constants.RETAIL) {
                    // A retail update sends fixed literal texts for the engine, chassis,
                    // registration and invoice fields. The purchased model is the model the lead
                    // was interested in.
                    obj.put("engine", "Date");
                    obj.put("chassis", "Date");
                    obj.put("registration", "Name");
                    obj.put("dealerInvoiceNo", "Date");
                    obj.put("purchasedmodelName", "" + modelName);
                    obj.put("tentativeDeliveryDate", "" + scheduleDate);
                } else if (updatedSubStatusForSuccessfulLeads == Constants.LOST_PURCHASE) {
                    // A lost-to-purchase update sends the brand and model recorded as lost on the
                    // lead row. The dealer fields are sent empty and both status flags as "0".
                    obj.put("purchasedoemName", "" + purchasedoemName);
                    obj.put("purchasedmodelName", "" + purchasedmodelName);
                    obj.put("purchasedDealer", "");
                    obj.put("purchasedDealer1", "");
                    obj.put("carStatus", "0");
                    obj.put("tdcStatus", "0");
                } else if (updatedSubStatusForSuccessfulLeads == Constants.LOST_NOT_PURCHASE) {
                    // A lost-without-purchase update sends the lost reason as commentId, or "0"
                    // when the lead row had none.
                    if (commentId != null) {
                        obj.put("commentId", commentId);
                    } else {
                        obj.put("commentId", "0");
                    }
                }

                jsonDseLeadHistory.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return jsonDseLeadHistory;
    }

    /**
     * For each insert result marked "success", ignoring case, stores the returned server key and
     * the "n" flag on the history row with the returned id. Results with any other status leave
     * their rows unchanged.
     */
    private void updateLmsKeyForSuccessfulInsertOfUpdatedLeads(LeadsListModelForInsertingAndGettingUpdatedLeads mLeadsListModelForInserting) {
        DatabaseHandler mDbHandler = DatabaseHandler.getInstance(mContext);
        int lmskeyForInsert = 0;
        int leadHistoryId = 0;
        for (int i = 0; i < mLeadsListModelForInserting.getResponseForInsertingLeadsArrayList().size(); i++) {
            if (mLeadsListModelForInserting.getResponseForInsertingLeadsArrayList().get(i).getStatusForInsert().equalsIgnoreCase("success")) {
                lmskeyForInsert = mLeadsListModelForInserting.getResponseForInsertingLeadsArrayList().get(i).getLmsKeyForInsert();
                leadHistoryId = mLeadsListModelForInserting.getResponseForInsertingLeadsArrayList().get(i).getLeadHistoryId();
                Utility.showLog("lms key for update", "KEY: " + lmskeyForInsert);
                Utility.showLog("leadHistoryId for update", "leadHistoryId: " + leadHistoryId);
                mDbHandler.updateLeadHistoryByLmskeyAndId(lmskeyForInsert, "n", leadHistoryId);
            }

        }
    }

    /**
     * Merges leads from a sync response into the database. Each lead gets its lost or retail
     * marker and is then either deleted, updated or added. The broadcast and the analytics events
     * happen only when the list is non-empty.
     */
    private void insertLeadsInSqlite(LeadsListModelForInsertingAndGettingUpdatedLeads mLeadsListModel) {
        int salecOfficerLsmkeyValue = 0;
        ArrayList<LeadsListModelForInsertingAndGettingUpdatedLeads> updateLeadsListModel = (ArrayList<LeadsListModelForInsertingAndGettingUpdatedLeads>) mLeadsListModel.getLeadsList();
        DatabaseHandler mDbHandler = DatabaseHandler.getInstance(mContext);

        Utility.showLog("updated lead array size", " inside updated lead array size");
        if (updateLeadsListModel != null && updateLeadsListModel.size() > 0) {
            int insertedCount = 0;
            for (int i = 0; i < updateLeadsListModel.size(); i++) {
                String contactNumber = updateLeadsListModel.get(i).get_contactNumber();
                String name = updateLeadsListModel.get(i).get_name();
                String modelInterestedIn = updateLeadsListModel.get(i).get_carModelInterestedIn();
                String modelInterestedIn_Link_Rewrite = updateLeadsListModel.get(i).get_carModelInterestedIn_Link_Rewrite();
                String carVarentInterestedIn = updateLeadsListModel.get(i).get_carVariant();
                int status = updateLeadsListModel.get(i).get_status();
                String interestedInBuying = updateLeadsListModel.get(i).get_isInterestedInBuyingCar();
                String buyingDays = updateLeadsListModel.get(i).get_buyingDays();
                int nextFallowUp = updateLeadsListModel.get(i).get_fallowUp();
                String pinCode = updateLeadsListModel.get(i).get_pin();
                String city = updateLeadsListModel.get(i).get_city();
                String address = updateLeadsListModel.get(i).get_address();
                String lastUpdatedDate = updateLeadsListModel.get(i).get_lastUpdatedDate();
                String scheduleDate = updateLeadsListModel.get(i).get_scheduleDate();
                String lastscheduledDate = updateLeadsListModel.get(i).get_lastScheduleDate();


                String newLead = updateLeadsListModel.get(i).get_new();
                String favourite = updateLeadsListModel.get(i).get_favourite();
                String hotScore = updateLeadsListModel.get(i).getHotScore();
                String webid = updateLeadsListModel.get(i).getWebid();
                // Kept in a variable declared outside the loop, but it is reassigned for every
                // lead before use.
                salecOfficerLsmkeyValue = updateLeadsListModel.get(i).getSalesOfficerId();
                String salesOfficerName = updateLeadsListModel.get(i).getSalesOfficerName();
                String salesOfficerMobileNo = updateLeadsListModel.get(i).getSalesOfficerMobileNo();
                int lmsKey = updateLeadsListModel.get(i).get_lmsKey();
                int previous_status_for_Complete = updateLeadsListModel.get(i).getPrevious_status_for_Complete();
                int followup_status_for_Complete = updateLeadsListModel.get(i).getFollowup_status_for_Complete();
                String testDriveAdress = updateLeadsListModel.get(i).get_testDriveAdress();
                String bookingName = updateLeadsListModel.get(i).get_bookingName();
                String isAppLead = updateLeadsListModel.get(i).get_isAppLead();
                String email_Id = updateLeadsListModel.get(i).getEmailId();
                String alternateNo = updateLeadsListModel.get(i).getAlternatePhoneNumber();
                String brandName = updateLeadsListModel.get(i).getBrandName();
                String Brand_linkRewrite = updateLeadsListModel.get(i).getBrandLinkRewrite();

                String hotString = updateLeadsListModel.get(i).get_hot();
                // Lost leads are marked 37, retail leads 10, all others 0
                int isAlive = 0;
                // Lost states are tested before retail, so a lead whose status is lost but whose
                // follow-up is retail is marked 37. Either field alone is enough: a status of
                // RETAIL with any other follow-up gives 10.
                if (status == Constants.LOST_PURCHASE || status == Constants.LOST_NOT_PURCHASE || status == Constants.LOST_NOT_CONNECTED || status == Constants.LOST_OTHERS
                        || nextFallowUp == Constants.LOST_PURCHASE || nextFallowUp == Constants.LOST_NOT_PURCHASE || nextFallowUp == Constants.LOST_NOT_CONNECTED || nextFallowUp == Constants.LOST_OTHERS
                        || nextFallowUp == Constants.LOST_BY_TENURE) {
                    Utility.showLog("inside Lost", "" + 37);
                    isAlive = 37;
                } else if (status == Constants.RETAIL || status == Constants.RETAIL_ATTRIBUTION || nextFallowUp == Constants.RETAIL || nextFallowUp == Constants.RETAIL_ATTRIBUTION) {
                    Utility.showLog("inside Retail", "" + 10);
                    isAlive = 10;
                }

                // The removed flag comes before any other check. The lead is deleted by key and
                // nothing is written for it.
                if (updateLeadsListModel.get(i).get_isRemoved()) {
                    mDbHandler.deleteLeadToAssignAnotherDSE(lmsKey);
                } else if (mDbHandler.verificationForLmsKeyExistOrNot("" + lmsKey)) {
                    // An existing lead is rewritten only when checkLastUpdatedDate returns false
                    // for this key and the server's date. When it returns true, the stored row is
                    // kept unchanged.
                    if (!mDbHandler.checkLastUpdatedDate(lmsKey, lastUpdatedDate)) {
                        // The literal 1 and "n" arguments match what
                        // insertAllActiveLeadsToDataBase sets through set_leadFrom and
                        // setIsUpdate, so rows written from the server are not treated as pending
                        // uploads.
                        LeadListModel lm = new LeadListModel(contactNumber, name, modelInterestedIn, modelInterestedIn_Link_Rewrite, carVarentInterestedIn
                                , status, interestedInBuying, buyingDays, nextFallowUp, pinCode, city, address, lastUpdatedDate, scheduleDate, 1, favourite, hotString, newLead, lmsKey, "n", isAlive
                                , lastscheduledDate, testDriveAdress, bookingName, isAppLead, email_Id, previous_status_for_Complete, followup_status_for_Complete, brandName, Brand_linkRewrite, salecOfficerLsmkeyValue, salesOfficerName, salesOfficerMobileNo, "", "", updateLeadsListModel.get(i).getTdInventoryId(), updateLeadsListModel.get(i).getTdScheduledDate(), updateLeadsListModel.get(i).getTdScheduledSlot(), updateLeadsListModel.get(i).getProformaApprovalStatus(), updateLeadsListModel.get(i).getVinAllotementStatus(), hotScore, webid);
                        // The alternate number is not a constructor argument, so it has to be set
                        // separately before saving.
                        lm.setAlternateMobileNo(alternateNo);

                        mDbHandler.Update_Lead_using_LmsKey(lm);
                        Utility.showLog("inside exist", "exist: " + isAlive + " " + name);
                    }

                } else {
                    // A lead with an unknown key is added as a new row. Only this path copies the
                    // allocation time, so updates leave the stored allocation time unchanged.
                    LeadListModel lm = new LeadListModel(contactNumber, name, modelInterestedIn, modelInterestedIn_Link_Rewrite, carVarentInterestedIn
                            , status, interestedInBuying, buyingDays, nextFallowUp, pinCode, city, address, lastUpdatedDate, scheduleDate, 1, favourite, hotString, newLead, lmsKey, "n", isAlive
                            , lastscheduledDate, testDriveAdress, bookingName, isAppLead, email_Id, previous_status_for_Complete, followup_status_for_Complete, brandName, Brand_linkRewrite, salecOfficerLsmkeyValue, salesOfficerName, salesOfficerMobileNo, "", "", updateLeadsListModel.get(i).getTdInventoryId(), updateLeadsListModel.get(i).getTdScheduledDate(), updateLeadsListModel.get(i).getTdScheduledSlot(), updateLeadsListModel.get(i).getProformaApprovalStatus(), updateLeadsListModel.get(i).getVinAllotementStatus(), hotScore, webid);
                    lm.setAlternateMobileNo(alternateNo);
                    // The allocation time decides the welcome SMS (LeadsAddedReceiver, PendingSmsReceiver).
                    lm.setDseAllocationTime(updateLeadsListModel.get(i).getDseAllocationTime());

                    mDbHandler.Add_Lead(lm);
                    // Counts only rows added here. Updated and deleted leads are not included in
                    // the analytics figure.
                    insertedCount++;
                    Utility.showLog("inside Not exist", "not exist: " + isAlive + " " + name);
                }
                mDbHandler.close();

            }
            // One broadcast after the whole batch, so receivers refresh once rather than once per
            // lead.
            Intent intent = new Intent();
            intent.setAction("com.galtenex.lmsapp.leadAdded");
            mContext.sendBroadcast(intent);
            // Analytics events are sent only when a network is available. The inserted count is
            // sent in the event's label in one call and in its action in the other.
            if (Utility.isNetworkAvailable(mContext)) {
                GoogleAnalyticUtil.getInstance().trackEvent(mContext, "Leads Sync", insertedCount + " leads inserted", Utility.getDSEInfo(mContext));
                GoogleAnalyticUtil.getInstance().trackEvent(mContext, "Leads Sync", Utility.getDSEInfo(mContext), insertedCount + " leads inserted");
            }
        }
    }

    /**
     * Marks or unmarks a lead as favourite with a GET request, sending the password URL-encoded.
     * isFavourite is "1" only for the exact text "true", so "TRUE" or "yes" send "0", and a null
     * status throws before any request. serviceCallBack must be non-null, because both outcomes
     * call it without a check.
     */
    public void updateLeadFavoriteStatus(String leadKey, String leadFaveoredStatus, final IServiceCallBack<LeadFavoriteModel> serviceCallBack) {
        HashMap<String, String> mHashMpa = new HashMap<String, String>();
        mHashMpa.put("parameter", "markLeadAsFavourite");
        mHashMpa.put("user", "YOUR_API_USER");
        String userEncodedPass = null;
        try {
            // UTF-8 is always supported on the platform, so the catch does not run in practice. If
            // it did, the request would go without pass.
            userEncodedPass = URLEncoder.encode("YOUR_API_PASSWORD", "UTF-8");
            mHashMpa.put("pass", userEncodedPass);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mHashMpa.put("LmsKey", leadKey);
        mHashMpa.put("UserId", Utility.getSharedPrefStringData(mContext, "userId"));
        mHashMpa.put("isFavourite", leadFaveoredStatus.equals("true") ? "1" : "0");

        ServerRequest request = new ServerRequest();
        request.setParams(mHashMpa);
        // This call uses GET while every other request here uses POST.
        request.setRequestType(APIConstants.REQUEST_TYPE.GET);
        request.setRequestUrl(ApiUtility.HOME_URL_LMS);
        execute(request, new IApiCallback() {
            @Override
            public void success(ServerResponse serverResponse) {
                try {
                    JSONObject jobj = new JSONObject(serverResponse.getServerResponse());
                    LeadFavoriteParser parser = new LeadFavoriteParser();
                    LeadFavoriteModel returnData = (LeadFavoriteModel) parser.parse(jobj);
                    serviceCallBack.onSuccess(returnData);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // JSON errors are turned into a ServerError through the inherited
                    // getServerError, using the exception message.
                    serviceCallBack.onFailure(getServerError(e.getMessage()));
                }

            }

            @Override
            public void failure(ServerError serverError) {
                serviceCallBack.onFailure(serverError);
            }
        });

    }

    /**
     * Posts the hot-score status for one lead exactly as given. Its key names lmsKey and userId
     * differ in case from the favourite call's LmsKey and UserId. As with the favourite call,
     * serviceCallBack must be non-null.
     */
    public void updateHotScore(String leadKey, String statusForPost, final IServiceCallBack<LeadHotScoreModel> serviceCallBack) {
        HashMap<String, String> mHashMpa = new HashMap<String, String>();
        mHashMpa.put("parameter", "updateHotScore");
        mHashMpa.put("user", "YOUR_API_USER");
        String userEncodedPass = null;
        try {
            userEncodedPass = URLEncoder.encode("YOUR_API_PASSWORD", "UTF-8");
            mHashMpa.put("pass", userEncodedPass);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mHashMpa.put("lmsKey", leadKey);
        mHashMpa.put("userId", Utility.getSharedPrefStringData(mContext, "userId"));
        mHashMpa.put("status", statusForPost);

        ServerRequest request = new ServerRequest();
        request.setParams(mHashMpa);
        request.setRequestType(APIConstants.REQUEST_TYPE.POST);
        request.setRequestUrl(ApiUtility.HOME_URL_LMS);
        execute(request, new IApiCallback() {
            @Override
            public void success(ServerResponse serverResponse) {
                try {
                    JSONObject jobj = new JSONObject(serverResponse.getServerResponse());
                    LeadHotScoreParser parser = new LeadHotScoreParser();
                    LeadHotScoreModel returnData = (LeadHotScoreModel) parser.parse(jobj);
                    serviceCallBack.onSuccess(returnData);
                } catch (JSONException e) {
                    e.printStackTrace();
                    serviceCallBack.onFailure(getServerError(e.getMessage()));
                }

            }

            @Override
            public void failure(ServerError serverError) {
                serviceCallBack.onFailure(serverError);
            }
        });

    }


    /**
     * Fetches every active lead for the user, together with the dealer-contact flag and dealer
     * user ids from preferences. The response is parsed on the callback thread, and storage then
     * moves to a background task. The callback's success comes only after storage finishes. Its
     * failure path is null-checked, but the success path in insertLeadsAsynchronously is not.
     */
    public void getActiveLeadStatus(final IServiceCallBack<Void> serviceCallBack) {
        String userid = Utility.getSharedPrefStringData(mContext, "userId");
        String mobile_no = Utility.getSharedPrefStringData(mContext, "dealer_mobileNo");
        String isDealerSpok = Utility.getSharedPrefStringData(mContext, "isDealerSpok");
        String dealerUserIds = Utility.getSharedPrefStringData(mContext, "dealerUserIds");

        HashMap<String, String> mHashMpa = new HashMap<String, String>();
        mHashMpa.put("parameter", "getActiveLeadStatus");
        mHashMpa.put("user", "YOUR_API_USER");
        mHashMpa.put("pass", "YOUR_API_PASSWORD");
        mHashMpa.put("user_id", userid);
        mHashMpa.put("MobileNo", mobile_no);
        mHashMpa.put("isDealerSpoc", isDealerSpok);
        mHashMpa.put("dealerUserIds", dealerUserIds);

        ServerRequest request = new ServerRequest();
        request.setParams(mHashMpa);
        request.setRequestType(APIConstants.REQUEST_TYPE.POST);
        request.setRequestUrl(ApiUtility.HOME_URL_LMS);
        execute(request, new IApiCallback() {
            @Override
            public void success(ServerResponse serverResponse) {
                try {
                    JSONObject jobj = new JSONObject(serverResponse.getServerResponse());
                    LeadListModel mLeadsListModel;
                    LeadsListPraser mLeadParser = new LeadsListPraser();
                    mLeadsListModel = (LeadListModel) mLeadParser.parse(jobj);
                    // The flag is set as soon as parsing succeeds, before the leads are stored.
                    Utility.setSharedPrefBooleanData(mContext, "dealerUserIdsFetched", true);
                    insertLeadsAsynchronously(serviceCallBack, mLeadsListModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (serviceCallBack != null) {
                        serviceCallBack.onFailure(getServerError(e.getMessage()));
                    }
                }
            }

            @Override
            public void failure(ServerError serverError) {
                if (serviceCallBack != null) {
                    serviceCallBack.onFailure(serverError);
                }
            }
        });
    }

    /**
     * Stores the parsed leads off the main thread. onSuccess runs in onPostExecute, on the main
     * thread, only after doInBackground has returned. THREAD_POOL_EXECUTOR lets this task run
     * alongside other AsyncTasks instead of queuing behind them.
     */
    private void insertLeadsAsynchronously(final IServiceCallBack<Void> serviceCallBack, final LeadListModel mLeadsListModel) {
        new AsyncTask<Void, Void, Void>() {


            @Override
            protected Void doInBackground(Void... params) {
                insertAllActiveLeadsToDataBase(mLeadsListModel);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                serviceCallBack.onSuccess(null);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Stores the total active and inactive count in preferences and in a static field on
     * ActionBarHomeActivity. It then adds every returned lead with Add_Lead, with no existence
     * check, and finally records the server time as last_updated_date. syncLeads sends that value
     * on its next run.
     */
    private void insertAllActiveLeadsToDataBase(LeadListModel mLeadsListModel) {
        DatabaseHandler data = DatabaseHandler.getInstance(mContext);
        ArrayList<LeadListModel> leadsList = (ArrayList<LeadListModel>) mLeadsListModel.getLeadsList();
        int totalLeadCountActInAct = mLeadsListModel.get_totalLeadCountActInAct();
        Utility.setSharedPrefStringData(mContext, "totalLeadCountActInAct", "" + totalLeadCountActInAct);
        ActionBarHomeActivity.leadCountActAndInAct = totalLeadCountActInAct;

        if (leadsList != null && leadsList.size() > 0) {
            for (int i = 0; i < leadsList.size(); i++) {
                LeadListModel leadWebResponse;
                int status;
                int nextFallowup;
                leadWebResponse = leadsList.get(i);
                status = leadWebResponse.get_status();
                nextFallowup = leadWebResponse.get_fallowUp();
                // Lost leads are marked 37, retail leads 10, all others 0
                int isAlive = 0;

                // Uses the same lost-then-retail rule as the sync merge. For example, a follow-up
                // of LOST_BY_TENURE with any status gives 37.
                if (status == Constants.LOST_PURCHASE || status == Constants.LOST_NOT_PURCHASE || status == Constants.LOST_OTHERS || status == Constants.LOST_NOT_CONNECTED
                        || nextFallowup == Constants.LOST_PURCHASE || nextFallowup == Constants.LOST_NOT_PURCHASE || nextFallowup == Constants.LOST_NOT_CONNECTED
                        || nextFallowup == Constants.LOST_BY_TENURE || nextFallowup == Constants.LOST_OTHERS) {
                    isAlive = 37;
                } else if (status == Constants.RETAIL || status == Constants.RETAIL_ATTRIBUTION
                        || nextFallowup == Constants.RETAIL || nextFallowup == Constants.RETAIL_ATTRIBUTION) {
                    isAlive = 10;
                }
                // These values are set on the server's own model objects before saving. The 1 and
                // "n" match the literals the merge methods pass to the LeadListModel constructor.
                leadWebResponse.set_isAlive(isAlive);
                leadWebResponse.set_leadFrom(1);
                leadWebResponse.setIsUpdate("n");
                data.Add_Lead(leadWebResponse);
            }
            Intent intent = new Intent();
            intent.setAction("com.galtenex.lmsapp.leadAdded");
            mContext.sendBroadcast(intent);
            if (Utility.isNetworkAvailable(mContext)) {
                // Here the count is the full list size, because every lead goes through Add_Lead.
                GoogleAnalyticUtil.getInstance().trackEvent(mContext, "Leads Sync", leadsList.size() + " leads inserted", Utility.getDSEInfo(mContext));
                GoogleAnalyticUtil.getInstance().trackEvent(mContext, "Leads Sync", Utility.getDSEInfo(mContext), leadsList.size() + " leads inserted");
            }
        }
        // Runs even when the list is empty, so a fetch that returns no leads still moves
        // last_updated_date forward.
        Utility.setSharedPrefStringData(mContext, "last_updated_date", mLeadsListModel.getServerTime());
        Utility.showLog("servertimeInside PNO activity", mLeadsListModel.getServerTime());
    }

    /**
     * Uploads call details logged against leads. A request is made only when at least one row was
     * built. Rows are marked as uploaded only after a successful response, using the same list
     * that was sent. A failed request marks nothing. syncLeads calls this without waiting for its
     * result.
     */
    public void sendCallDurationMadeOnLead() {
        HashMap<String, String> mHashMpa = new HashMap<String, String>();
        mHashMpa.put("parameter", "insertLeadsIntoLeadsCallStatusLog");
        mHashMpa.put("user", "YOUR_API_USER");
        mHashMpa.put("pass", "YOUR_API_PASSWORD");

        JSONArray callDurationOnLeadsJSONArray = new JSONArray();
        // Final so that the success callback can mark exactly the rows that were read here.
        final DatabaseHandler dbHandler = DatabaseHandler.getInstance(mContext);
        final List<LeadHistoryModel> callDurationOnLeadsArrayList = dbHandler.getLeadsHistoryForCallStatusUpdate();

        for (LeadHistoryModel leadHistoryModel : callDurationOnLeadsArrayList) {
            JSONObject obj = new JSONObject();

            try {
                obj.put("UserId", Utility.getSharedPrefStringData(mContext, "userId"));
                obj.put("lmsKey", leadHistoryModel.getH_lmsKey());
                obj.put("CurrentStatus", leadHistoryModel.getH_leadStatus());
                // TimeStamp is the time of sending, not the time the call happened.
                obj.put("TimeStamp", Utility.getDateTime());
                obj.put("TypeOfEvent", leadHistoryModel.getTypeOfEvent());
                obj.put("CallType", leadHistoryModel.getTypeOfCall());
                obj.put("CallDuration", leadHistoryModel.getH_callDuration());
                callDurationOnLeadsJSONArray.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The array is stored before the size check, but it is used only when a request is
        // actually sent.
        mHashMpa.put("jsonString", callDurationOnLeadsJSONArray.toString());
        if (callDurationOnLeadsJSONArray.length() > 0) {
        ServerRequest request = new ServerRequest();
        request.setParams(mHashMpa);
        request.setRequestType(APIConstants.REQUEST_TYPE.POST);
        request.setRequestUrl(ApiUtility.HOME_URL_LMS);
        execute(request, new IApiCallback() {
            @Override
            public void success(ServerResponse serverResponse) {
                dbHandler.updateLeadsHistoryForCallStatusUpdate(callDurationOnLeadsArrayList);
            }

            @Override
            public void failure(ServerError serverError) {
            }
        });
    }
    }

    /**
     * Uses the same request parameters as getActiveLeadStatus, but parses with
     * UpdateSyncLeadsListPraser and merges on the callback thread with
     * insertLeadsAfterUpdateInSqlite. That merge keeps review copies when stored and server
     * versions differ. serviceCallBack must be non-null, because onSuccess is called without a
     * check.
     */
    public void syncUpdateActiveLeadStatus(final IServiceCallBack<Void> serviceCallBack) {

        String userid = Utility.getSharedPrefStringData(mContext, "userId");
        String mobile_no = Utility.getSharedPrefStringData(mContext, "dealer_mobileNo");
        String isDealerSpok = Utility.getSharedPrefStringData(mContext, "isDealerSpok");
        String dealerUserIds = Utility.getSharedPrefStringData(mContext, "dealerUserIds");
        HashMap<String, String> mHashMpa = new HashMap<String, String>();
        mHashMpa.put("parameter", "getActiveLeadStatus");
        mHashMpa.put("user", "YOUR_API_USER");
        mHashMpa.put("pass", "YOUR_API_PASSWORD");
        mHashMpa.put("user_id", userid);
        mHashMpa.put("MobileNo", mobile_no);
        mHashMpa.put("isDealerSpoc", isDealerSpok);
        mHashMpa.put("dealerUserIds", dealerUserIds);
        ServerRequest request = new ServerRequest();
        request.setParams(mHashMpa);
        request.setRequestType(APIConstants.REQUEST_TYPE.POST);
        request.setRequestUrl(ApiUtility.HOME_URL_LMS);
        execute(request, new IApiCallback() {
            @Override
            public void success(ServerResponse serverResponse) {

                try {
                    JSONObject jobj = new JSONObject(serverResponse.getServerResponse());
                    LeadListModel mLeadsListModel;
                    UpdateSyncLeadsListPraser mLeadParser = new UpdateSyncLeadsListPraser();
                    mLeadsListModel = (LeadListModel) mLeadParser.parse(jobj);

                    Utility.setSharedPrefBooleanData(mContext, "dealerUserIdsFetched", true);
                    // History rows are marked as sent only when the response carries per-row
                    // insert results.
                    if (mLeadsListModel != null && mLeadsListModel.getResponseForInsertingLeadsArrayList() != null && mLeadsListModel.getResponseForInsertingLeadsArrayList().size() > 0) {
                        afterSyncUpdateLmsKeyForSuccessfulInsertOfUpdatedLeads(mLeadsListModel);
                    }
                    // onSuccess follows directly, so the merge has finished by the time the caller
                    // is told.
                    insertLeadsAfterUpdateInSqlite(mLeadsListModel);
                    serviceCallBack.onSuccess(null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (serviceCallBack != null) {
                        serviceCallBack.onFailure(getServerError(e.getMessage()));
                    }
                }

            }

            @Override
            public void failure(ServerError serverError) {
                if (serviceCallBack != null) {
                    serviceCallBack.onFailure(serverError);
                }
            }
        });
    }


    /**
     * Same marking as updateLmsKeyForSuccessfulInsertOfUpdatedLeads, but it reads the results from
     * a LeadListModel. Each "success" entry writes its key and the "n" flag to the history row
     * with the returned id.
     */
    private void afterSyncUpdateLmsKeyForSuccessfulInsertOfUpdatedLeads(LeadListModel mLeadsListModelForInserting) {
        DatabaseHandler mDbHandler = DatabaseHandler.getInstance(mContext);
        int lmskeyForInsert = 0;
        int leadHistoryId = 0;
        for (int i = 0; i < mLeadsListModelForInserting.getResponseForInsertingLeadsArrayList().size(); i++) {
            if (mLeadsListModelForInserting.getResponseForInsertingLeadsArrayList().get(i).getStatusForInsert().equalsIgnoreCase("success")) {
                lmskeyForInsert = mLeadsListModelForInserting.getResponseForInsertingLeadsArrayList().get(i).getLmsKeyForInsert();
                leadHistoryId = mLeadsListModelForInserting.getResponseForInsertingLeadsArrayList().get(i).getLeadHistoryId();
                Utility.showLog("lms key for update", "KEY: " + lmskeyForInsert);
                Utility.showLog("leadHistoryId for update", "leadHistoryId: " + leadHistoryId);
                mDbHandler.updateLeadHistoryByLmskeyAndId(lmskeyForInsert, "n", leadHistoryId);
            }

        }
    }

    /**
     * Merges fetched leads like insertLeadsInSqlite, with two differences. It loads the stored
     * lead itself, and it always writes the server version over an existing lead, storing review
     * copies of both versions when they disagree.
     */
    private void insertLeadsAfterUpdateInSqlite(LeadListModel mLeadsListModel) {

        ArrayList<LeadListModel> updateLeadsListModel = (ArrayList<LeadListModel>) mLeadsListModel.getLeadsList();
        DatabaseHandler mDbHandler = DatabaseHandler.getInstance(mContext);
        Utility.showLog("updated lead array size", " inside updated lead array size");
        int insertedCount = 0;
        if (updateLeadsListModel != null && updateLeadsListModel.size() > 0) {
            for (int i = 0; i < updateLeadsListModel.size(); i++) {

                String contactNumber = updateLeadsListModel.get(i).get_contactNumber();
                String name = updateLeadsListModel.get(i).get_name();
                String modelInterestedIn = updateLeadsListModel.get(i).get_carModelInterestedIn();
                String modelInterestedIn_Link_Rewrite = updateLeadsListModel.get(i).get_carModelInterestedIn_Link_Rewrite();
                String carVarentInterestedIn = updateLeadsListModel.get(i).get_carVariant();
                int status = updateLeadsListModel.get(i).get_status();
                String interestedInBuying = updateLeadsListModel.get(i).get_isInterestedInBuyingCar();
                String buyingDays = updateLeadsListModel.get(i).get_buyingDays();
                int nextFallowUp = updateLeadsListModel.get(i).get_fallowUp();
                String pinCode = updateLeadsListModel.get(i).get_pin();
                String city = updateLeadsListModel.get(i).get_city();
                String address = updateLeadsListModel.get(i).get_address();
                String lastUpdatedDate = updateLeadsListModel.get(i).get_lastUpdatedDate();
                String scheduleDate = updateLeadsListModel.get(i).get_scheduleDate();
                String lastscheduledDate = updateLeadsListModel.get(i).get_lastScheduleDate();

                String newLead = updateLeadsListModel.get(i).get_new();
                String favourite = updateLeadsListModel.get(i).get_favourite();
                String hotScore = updateLeadsListModel.get(i).get_hotScore();
                String webid = updateLeadsListModel.get(i).get_webid();
                // This merge takes the sales officer id from getSalesManagerId, unlike
                // insertLeadsInSqlite.
                int salesOfficerId = updateLeadsListModel.get(i).getSalesManagerId();
                String salesOfficerName = updateLeadsListModel.get(i).getSalesOfficerName();
                String salesOfficerMobileNo = updateLeadsListModel.get(i).getSalesOfficerMobileNo();
                int lmsKey = updateLeadsListModel.get(i).get_lmsKey();
                int previous_status_for_Complete = updateLeadsListModel.get(i).getPrevious_status_for_Complete();
                int followup_status_for_Complete = updateLeadsListModel.get(i).getFollowup_status_for_Complete();
                String testDriveAdress = updateLeadsListModel.get(i).get_testDriveAdress();
                String bookingName = updateLeadsListModel.get(i).get_bookingName();
                String isAppLead = updateLeadsListModel.get(i).get_isAppLead();
                String email_Id = updateLeadsListModel.get(i).getEmailId();
                String alternateNo = updateLeadsListModel.get(i).getAlternatePhoneNumber();
                String brandname = updateLeadsListModel.get(i).getBrandName();
                String brand_linkRewrite = updateLeadsListModel.get(i).getBrandLinkRewrite();

                String hotString = updateLeadsListModel.get(i).get_hot();
                // Lost leads are marked 37, retail leads 10, all others 0
                int isAlive = 0;
                if (status == Constants.LOST_PURCHASE || status == Constants.LOST_NOT_PURCHASE || status == Constants.LOST_NOT_CONNECTED || status == Constants.LOST_OTHERS
                        || nextFallowUp == Constants.LOST_PURCHASE || nextFallowUp == Constants.LOST_NOT_PURCHASE || nextFallowUp == Constants.LOST_NOT_CONNECTED || nextFallowUp == Constants.LOST_BY_TENURE || nextFallowUp == Constants.LOST_OTHERS) {
                    Utility.showLog("inside Lost", "" + 37);
                    isAlive = 37;
                } else if (status == Constants.RETAIL || status == Constants.RETAIL_ATTRIBUTION || nextFallowUp == Constants.RETAIL || nextFallowUp == Constants.RETAIL_ATTRIBUTION) {
                    Utility.showLog("inside Retail", "" + 10);
                    isAlive = 10;
                }

                if (updateLeadsListModel.get(i).get_isRemoved()) {
                    mDbHandler.deleteLeadToAssignAnotherDSE(lmsKey);
                } else {

                    // A null result means the key is not stored yet, so the lead is added.
                    // Otherwise the stored model is used for the comparisons below.
                    LeadListModel leadListModel = mDbHandler.getLeadModelverificationForLmsKeyExist("" + lmsKey);
                    if (leadListModel == null) {
                        LeadListModel lm = new LeadListModel(contactNumber, name, modelInterestedIn, modelInterestedIn_Link_Rewrite, carVarentInterestedIn
                                , status, interestedInBuying, buyingDays, nextFallowUp, pinCode, city, address, lastUpdatedDate, scheduleDate, 1, favourite, hotString, newLead, lmsKey, "n", isAlive
                                , lastscheduledDate, testDriveAdress, bookingName, isAppLead, email_Id, previous_status_for_Complete, followup_status_for_Complete, brandname, brand_linkRewrite, salesOfficerId, salesOfficerName, salesOfficerMobileNo, "", "", updateLeadsListModel.get(i).getTdInventoryId(), updateLeadsListModel.get(i).getTdScheduledDate(), updateLeadsListModel.get(i).getTdScheduledSlot(), updateLeadsListModel.get(i).getProformaApprovalStatus(), updateLeadsListModel.get(i).getVinAllotementStatus(), hotScore, webid);
                        lm.setAlternateMobileNo(alternateNo);

                        mDbHandler.Add_Lead(lm);
                        insertedCount++;
                        Utility.showLog("inside Not exist", "not exist: " + isAlive + " " + name);
                    } else {


                        LeadListModel lm = new LeadListModel(contactNumber, name, modelInterestedIn, modelInterestedIn_Link_Rewrite, carVarentInterestedIn
                                , status, interestedInBuying, buyingDays, nextFallowUp, pinCode, city, address, lastUpdatedDate, scheduleDate, 1, favourite, hotString, newLead, lmsKey, "n", isAlive
                                , lastscheduledDate, testDriveAdress, bookingName, isAppLead, email_Id, previous_status_for_Complete, followup_status_for_Complete, brandname, brand_linkRewrite, salesOfficerId, salesOfficerName, salesOfficerMobileNo, "", "", updateLeadsListModel.get(i).getTdInventoryId(), updateLeadsListModel.get(i).getTdScheduledDate(), updateLeadsListModel.get(i).getTdScheduledSlot(), updateLeadsListModel.get(i).getProformaApprovalStatus(), updateLeadsListModel.get(i).getVinAllotementStatus(), hotScore, webid);
                        lm.setAlternateMobileNo(alternateNo);
                        // Keep a review copy of both versions when they differ, then take the web version
                        if (leadListModel.get_fallowUp() != nextFallowUp) {
                            try {
                                // The stored date is passed first and the server date second. When
                                // the returned date is the server's, both versions are kept under
                                // the web_time tags. Otherwise they are kept under the App_time
                                // tags. In both cases the server version is then written.
                                String smallestDate = Utility.compareSmalestDate(leadListModel.get_lastUpdatedDate(), lastUpdatedDate);
                                if (lastUpdatedDate.equals(smallestDate)) {
                                    mDbHandler.Temp_Review_Add_Lead(leadListModel, "web_time_greater_in_different_status");
                                    mDbHandler.Temp_Review_Add_Lead(lm, "web_time_greater_in_different_status_webresponse");
                                    mDbHandler.Update_Lead_using_LmsKey(lm);
                                } else {
                                    mDbHandler.Temp_Review_Add_Lead(leadListModel, "App_time_greater_in_different_status");
                                    mDbHandler.Temp_Review_Add_Lead(lm, "App_time_greater_in_different_status_webresponse");

                                    mDbHandler.Update_Lead_using_LmsKey(lm);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else if (leadListModel.get_fallowUp() == nextFallowUp) {
                            try {
                                String smallestDate = Utility.compareSmalestDate(leadListModel.get_scheduleDate(), scheduleDate);

                                if (scheduleDate.equals(smallestDate)) {
                                    mDbHandler.Update_Lead_using_LmsKey(lm);
                                } else {
                                    mDbHandler.Temp_Review_Add_Lead(leadListModel, "App_time_greater_in_same_status");
                                    mDbHandler.Temp_Review_Add_Lead(lm, "App_time_greater_in_same_status_webresponse");
                                    mDbHandler.Update_Lead_using_LmsKey(lm);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        Utility.showLog("inside exist", "exist: " + isAlive + " " + name);
                        // Every existing lead that reaches here is also written to the app's own
                        // log, with its follow-up, key, name, number and the current time.
                        Utility.appendLog("in Leadserverutility Page while insertLeadsInSqlite in existing lead NextfollowUp=" + nextFallowUp + " LMSKey=" + lmsKey + " and name and contact num=" + name + " " + contactNumber + "time=" + Utility.getDateTime());
                    }
                }
                mDbHandler.close();
            }

            // One broadcast after the batch. insertedCount counts only newly added leads, not
            // updated ones.
            Intent intent = new Intent();
            intent.setAction("com.galtenex.lmsapp.leadAdded");
            mContext.sendBroadcast(intent);
            if (Utility.isNetworkAvailable(mContext)) {
                GoogleAnalyticUtil.getInstance().trackEvent(mContext, "Leads Sync", insertedCount + " leads inserted", Utility.getDSEInfo(mContext));
                GoogleAnalyticUtil.getInstance().trackEvent(mContext, "Leads Sync", Utility.getDSEInfo(mContext), insertedCount + " leads inserted");
            }
        }


    }

}
