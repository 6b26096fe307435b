package com.galtenex.lmsapp.fragment;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;

import api.ApiUtility;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.TutorialActivity;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.model.LeadCrossBrandModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.parser.LeadHistoryParser;
import com.galtenex.lmsapp.parser.UpdatePersonelDataParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;
import com.octo.android.robodemo.LabeledPoint;
import com.octo.android.robodemo.RoboDemo;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadDetailFragment extends Fragment implements View.OnClickListener, IAsyncCaller, LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener, LeadDetailListener, LostReasonAdapter.RecyclerViewClickListener, LocationResult {

    private Context context;
    private LinearLayout tv_editVariant;
    private RelativeLayout rl_emi, rl_orp, rl_discount, rl_compare, rl_specification;
    private DatabaseHandler db;
    LeadListModel leadDetails;
    private String personelInfoNameStr, personelInfoPhoneStr, updatePendingStatusVal, personelInfoEmailStr, personelInfoPinStr, personelInfoPinAddress, personelInfoAlternateNostr, personelInfoCityStr;
    private RelativeLayout updateImg;
    private String featureType;

    private TextView mTxtStatusName1, mTxtStatusName2, mTxtStatusName3, mTxtStatusCompliment;
    private ImageView mImgStatusIcon1, mImgStatusIcon2, mImgStatusIcon3;

    /**
     * Needs leadDetails to be set, since its lms key goes into the payload. The result comes back
     * to this fragment through the update parser.
     */
    private void updatePersoneldata() {
        JSONArray postParams = getUpdatedPersonelInfo(
                personelInfoNameStr,
                personelInfoPinStr,
                personelInfoPinAddress,
                personelInfoPhoneStr,
                personelInfoEmailStr,
                leadDetails.get_lmsKey(),
                personelInfoAlternateNostr,
                personelInfoCityStr);
        HashMap<String, String> params = new HashMap<>();
        params.put("parameter", "updateCustomerDetails");
        params.put("user", "YOUR_API_USER");
        params.put("pass", "YOUR_API_PASSWORD");
        params.put("jsonString", postParams.toString());
        UpdatePersonelDataParser updatePersonelDataParser = new UpdatePersonelDataParser();
        Utility.execute(new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), true, ApiUtility.HOME_URL_LMS, params, APIConstants.REQUEST_TYPE.POST, this, updatePersonelDataParser));
    }

    public static boolean isEditTextContainEmail(EditText argEditText) {
        boolean valid;

        try {
            final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
            Pattern pattern = Pattern.compile(EMAIL_PATTERN);
            valid = pattern.matcher(argEditText.getText()).matches();

        } catch (Exception e) {
            valid = false;
            e.printStackTrace();
        }

        return valid;
    }

    /**
     * Wraps a single customer object in an array. Year, Kilometers, Brand and Model are always
     * sent as empty strings.
     */
    private JSONArray getUpdatedPersonelInfo(String name, String pin, String pinAddress, String phoneNo, String emailVal, int lads_key, String alternateNos, String city) {
        JSONArray cp_Array = new JSONArray();
        JSONObject cp_Object = new JSONObject();

        try {
            cp_Object.put("Name", name);
            cp_Object.put("PinCode", pin);
            cp_Object.put("Address", pinAddress);
            cp_Object.put("MobileNo", phoneNo);
            cp_Object.put("EmailId", emailVal);
            cp_Object.put("lms_key", lads_key);
            cp_Object.put("alternateMobileNumber", alternateNos);
            cp_Object.put("City", city);


            cp_Object.put("Year", "");
            cp_Object.put("Kilometers", "");
            cp_Object.put("Brand", "");
            cp_Object.put("Model", "");
            cp_Array.put(cp_Object);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cp_Array;
    }



    private void getLeadsHistoryFromAPIUsingLmsKey(int lms_key) {
        HashMap<String, String> params = new HashMap<>();
        params.put("parameter", "getLeadHistory");
        params.put("lms_key", lms_key + "");
        params.put("user", "YOUR_API_USER");
        params.put("pass", "YOUR_API_PASSWORD");
        // The parser is given the same key that is sent in the request.
        LeadHistoryParser leadHistoryParser = new LeadHistoryParser(lms_key);
        Utility.execute(new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), true, ApiUtility.HOME_URL_LMS, params, APIConstants.REQUEST_TYPE.POST, this, leadHistoryParser));
    }


    /**
     * Looks the number up in the phone book as given, with the country dial code and with a leading zero.
     */
    private boolean fetchContact(Context context, String number, String name) {
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor mcursor = context.getContentResolver().query(lookupUri, null, null, null, null);
        if (mcursor != null && mcursor.getCount() > 0) {
            return true;
        }
        Uri lookupUri1 = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(getActivity().getString(R.string.country_dial_code) + number));
        Cursor mcursor1 = context.getContentResolver().query(lookupUri1, null, null, null, null);
        if (mcursor1 != null && mcursor1.getCount() > 0) {
            return true;
        }
        Uri lookupUri2 = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode("0" + number));
        Cursor mcursor2 = context.getContentResolver().query(lookupUri2, null, null, null, null);
        if (mcursor2 != null && mcursor2.getCount() > 0) {
            return true;
        }
        return false;

    }

    void addContactToPhoneBook(String number, String Name) {
        String phoneNo = number;
        String nameu = Name;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        // The raw contact insert must stay first in the batch, because the name and phone rows
        // point back to its result at index 0. Null account type and name store it as a
        // device-only contact.
        ops.add(ContentProviderOperation.newInsert(
                ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        if(nameu!=null) {
            ops.add(ContentProviderOperation.newInsert(
                    ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(
                            ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                            nameu).build());
        }

        if(phoneNo!=null) {
            ops.add(ContentProviderOperation.
                    newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                            0)
                    .withValue(
                            ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNo)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());
        }

        try
        {
            // The whole batch is applied together, and any failure is only logged, so the caller
            // cannot tell whether the contact was saved.
            getActivity().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    void openWhatsappContact(String number) {
        PackageManager packageManager = context.getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);

        // Adds the dial code only when the number does not already start with it, so a prefixed
        // number is not prefixed twice.
        if (!number.startsWith(getActivity().getResources().getString(R.string.country_dial_code))) {
            number = getActivity().getResources().getString(R.string.country_dial_code) + number;
        }

        try {
            String url = "https://api.whatsapp.com/send?phone=" + number + "&text=" + URLEncoder.encode(".", "UTF-8");

            //First check W4B
            if (appInstalledOrNot("com.whatsapp.w4b")) {
                i.setPackage("com.whatsapp.w4b");
            }

            //Then check normal WhatsApp
            else if (appInstalledOrNot("com.whatsapp")) {
                i.setPackage("com.whatsapp");
            }

            i.setData(Uri.parse(url));

            // Without a matching activity nothing is started, which avoids an exception when
            // nothing can handle the intent.
            if (i.resolveActivity(packageManager) != null) {
                context.startActivity(i);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed;
        try {
            // Only a missing package is treated as not installed. Any other exception propagates
            // to the caller.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    /**
     * Does nothing for a null or empty list. Otherwise it deletes stored rows by each entry's own
     * lms key.
     */
    private void RemoveLeadCrossBrandData(LeadCrossBrandModel mLeadCrossBrandModel){
        if(mLeadCrossBrandModel !=null && mLeadCrossBrandModel.getList()!=null && mLeadCrossBrandModel.getList().size() > 0){
            ArrayList<LeadCrossBrandModel> getCrossBrandsList = mLeadCrossBrandModel.getList();
            for (int i =0; i<getCrossBrandsList.size(); i++){
                LeadCrossBrandModel mLeadCrossBrand = getCrossBrandsList.get(i);
                db.deleteLeadCrossBrandValues(mLeadCrossBrand.getLms_key());
            }
        }
    }

    /**
     * Only detaches the listeners, so the views must already be bound. The views stay visible.
     */
    private void disableCarInfoClicks(){
        tv_editVariant .setOnClickListener(null);
        rl_emi .setOnClickListener(null);
        rl_orp .setOnClickListener(null);
        rl_discount .setOnClickListener(null);
        rl_compare .setOnClickListener(null);
        rl_specification.setOnClickListener(null);
    }

    /**
     * Positions outside 0 to 2 are ignored. Only position 0 also updates the compliment text.
     */
    private void setImage(int visibility,int Resource,String name,int position,String statusMsg){
        if (position == 0){
            mImgStatusIcon1.setImageDrawable(Utility.getResourceDrawable(getActivity(), Resource));
            mTxtStatusName1.setText(name);
            mTxtStatusCompliment .setText(statusMsg);
        }
        else if (position == 1){
            mImgStatusIcon2.setImageDrawable(Utility.getResourceDrawable(getActivity(), Resource));
            mTxtStatusName2.setText(name);
        }
        else if (position == 2){
            mImgStatusIcon3.setImageDrawable(Utility.getResourceDrawable(getActivity(), Resource));
            mTxtStatusName3.setText(name);
        }
    }

    private void disableUpdateButton(int check_VIN_or_pro_formaStatus, int pending){
        // A pending VIN check wins over a pending proforma. When neither flag is 1, the previous
        // message is kept. updateImg ends up visible in every branch.
        if (check_VIN_or_pro_formaStatus == 1){
            updatePendingStatusVal = "VIN allotment is pending for this lead";
            updateImg.setVisibility(View.VISIBLE);
        }else if (pending == 1){
            updatePendingStatusVal = "Proforma approval is pending for this lead";
            updateImg.setVisibility(View.VISIBLE);
        }
        else {
            updateImg.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows the tutorial overlay for this screen, at most five times.
     */
    private void displayDemoIfNeeded(){
        if (Utility.getSharedPrefStringData(getActivity(), Utility.PREF_KEY_LEADS_DETAILS_FRAGMENT_TIMES).equalsIgnoreCase("")){
            Utility.setSharedPrefStringData(getActivity(), Utility.PREF_KEY_LEADS_DETAILS_FRAGMENT_TIMES, "0");
        }
        // The empty preference was seeded with "0" just above, so this parse does not see an empty
        // string.
        final int timeCount = Integer.parseInt(Utility.getSharedPrefStringData(getActivity(), Utility.PREF_KEY_LEADS_DETAILS_FRAGMENT_TIMES));
        // Counts 0 to 4 show the overlay. A stored "4" shows it once more and saves "5", after
        // which it is never shown again.
        if (timeCount < 5){
            ArrayList<LabeledPoint> points = new ArrayList<LabeledPoint>();
            LabeledPoint point;
            point = new LabeledPoint(getActivity(), 0.07f, 0.08f, getString(R.string.tap_favourite_mainmenu));
            points.add(point);
            Intent demoIntent = new Intent(getActivity(), TutorialActivity.class);
            demoIntent.putExtra("from", "main");
            RoboDemo.prepareDemoActivityIntent(demoIntent, Utility.PREF_KEY_LEADS_DETAILS_FRAGMENT, points);
            startActivity(demoIntent);
            Utility.setSharedPrefBooleanData(getActivity(), Utility.PREF_KEY_LEADS_DETAILS_FRAGMENT, true);
            Utility.setSharedPrefStringData(getActivity(), Utility.PREF_KEY_LEADS_DETAILS_FRAGMENT_TIMES, Integer.toString(timeCount + 1));
        }
    }

    private void showFavouriteToastMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Turns null or empty input into "" so callers never get null.
     */
    private String validateString(String val) {
        String returnValue = "";
        if (Utility.isValueNullOrEmpty(val)) {
            returnValue = "";
        } else {
            returnValue = val;
        }
        return returnValue;
    }

    /**
     * Offline screen views are dropped, not queued.
     */
    private void sendAnalytics(String screenName) {
        if (Utility.isNetworkAvailable(getActivity())) {
            GoogleAnalyticUtil.sendScreen(getActivity(), screenName);
        }
    }

    /**
     * Differs from sendAnalyticsEvent only in the label's letter case, "Lead details" against
     * "Lead Details".
     */
    private void sendAnalyticsEvents(String key) {
        if (Utility.isNetworkAvailable(getActivity())) {
            GoogleAnalyticUtil.getInstance().trackEvent(getActivity(), key, "Lead details");
        }
    }

    private void sendAnalyticsEvent(String key) {
        if (Utility.isNetworkAvailable(getActivity())) {
            GoogleAnalyticUtil.getInstance().trackEvent(getActivity(), key, "Lead Details");
        }
    }

    private void getAnalyticsForLost() {
        Utility.showLog("leadId For Analytics: ", "ID::" + leadDetails.get_id());
        String isCallConnected = db.getCallDataForAnalytics(leadDetails.get_id());
        // The text match ignores case. "call not connected" maps to 84, any other value including
        // null maps to 82, and only "call connected" sends nothing.
        if (isCallConnected != null && isCallConnected.equalsIgnoreCase("call not connected")) {
            featureType = "84";
            if (leadDetails != null) {
                Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
            }
        } else if (isCallConnected == null || !isCallConnected.equalsIgnoreCase("call connected")) {
            featureType = "82";
            if (leadDetails != null) {
                Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
            }
        }

    }

}
