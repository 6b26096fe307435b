/*
 * Parses the reply to sending selected leads. A required "Status" key decides success. On success,
 * each element of the "responseString" array gives an lmsKey and a per-lead status, stored as a
 * SendSelectedLeadsModel item.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.SendSelectedLeadsModel;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendSelectedLeadsParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {

        SendSelectedLeadsModel mSendAfterBooking = new SendSelectedLeadsModel();

        // The key here is "Status" with a capital S; a response with only a lowercase "status"
        // throws.
        String status = jsonObject.getString("Status");
        Utility.showLog("status inside send DSE parser", "status: " + status);

        mSendAfterBooking.setStatus(status);

        // The comparison ignores case, so "SUCCESS" also takes this branch.
        if (status.equalsIgnoreCase("success")) {

            // isNull skips both an absent and a JSON-null responseString, leaving the list unset.
            if (!jsonObject.isNull("responseString")) {
                List<SendSelectedLeadsModel> selectedLeadsModelList = new ArrayList<>();
                JSONArray orderResponse = jsonObject.getJSONArray("responseString");

                for (int index = 0; index < orderResponse.length(); index++) {
                    SendSelectedLeadsModel model = new SendSelectedLeadsModel();
                    JSONObject jobj = orderResponse.getJSONObject(index);
                    // Each entry needs both lmsKey and status; the entry's own status goes into
                    // the sub-status, separate from the top-level Status.
                    String lmsKeyFromServer = jobj.getString("lmsKey") ;
                    String subStatusFromServer = jobj.getString("status");
                    model.setLms_key(lmsKeyFromServer);
                    model.setSubstatus(subStatusFromServer);
                    selectedLeadsModelList.add(model);
                }
                mSendAfterBooking.setList(selectedLeadsModelList);
            }
        } else {
            // Any non-success status sets the fixed message "Failure", while the raw status text
            // stays on the model.
            mSendAfterBooking.setMessage("Failure");
        }
        return mSendAfterBooking;
    }
}
