/*
 * Copies the chat login details a response carries (emailId, password and channelId) into a
 * UserChatChannelModel. Each key is read only when present, so an absent one leaves that field
 * unset.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.UserChatChannelModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UserChatChannelParser  implements Parser<Model> {


    @Override
    public Model parse(JSONObject tempJsonObject) throws JSONException {
        UserChatChannelModel mUserChatChannelModel = new UserChatChannelModel();
        if (tempJsonObject.has("emailId")) {
            mUserChatChannelModel.setEmailId(tempJsonObject.getString("emailId"));
        }
        if (tempJsonObject.has("password")) {
            // The password key is stored through setPass.
            mUserChatChannelModel.setPass(tempJsonObject.getString("password"));
        }
        if (tempJsonObject.has("channelId")) {
            mUserChatChannelModel.setChannelId(tempJsonObject.getString("channelId"));
        }
        return mUserChatChannelModel;
    }
}
