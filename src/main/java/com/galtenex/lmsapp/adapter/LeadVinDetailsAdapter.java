/*
 * Shows unassigned VIN/PIN leads in a list, one row per model: a capitalized customer name, the
 * car model, the mobile number with a follow-up status, the salesperson name, a check toggle, and
 * call, view and assign actions. Checking rows adds their lms keys to static lists that all
 * instances share. It also swaps the host fragment's action bar for a selection bar, which can
 * select or clear every row and toggle the right drawer. The call action dials the lead and
 * registers one call-state listener per adapter, which opens a follow-up dialog once after each
 * dialed call ends. The host fragment must be an AssingedVinpinsLeadsFragmentSpocs inside an
 * ActionBarHomeActivity.
 */
package com.galtenex.lmsapp.adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.TutorialActivity;
import com.galtenex.lmsapp.fragment.ParentVinLeadDetailsFragment;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.UnAssignVinPinLeads_Model;
import com.galtenex.lmsapp.model.VinPinDbModel;
import com.galtenex.lmsapp.spocs.AssingedVinpinsLeadsFragmentSpocs;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;
import com.octo.android.robodemo.LabeledPoint;
import com.octo.android.robodemo.RoboDemo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LeadVinDetailsAdapter extends BaseAdapter {

    private static String TAG = "LeadDetailsAdapter";
    /**
     * Reused by every showLeadData call: it is cleared and then refilled with a single sales
     * officer id before it goes into the details fragment's arguments.
     */
    private static ArrayList<Integer> leadsIdsArrayList = new ArrayList<Integer>();
    /**
     * Public and static, so it holds the latest selection count from whichever instance last
     * updated it. selectAllLeads and deselectAllLeads set it from the size of the shared lmskeys
     * list, not from this adapter's rows alone.
     */
    public static int mSelectedLeadCount;
    private ArrayList<VinPinDbModel> allocated;
    private ArrayList<VinPinDbModel> central;
    private ArrayList<VinPinDbModel> dealer_Stock;
    LinearLayout dealerstock_list;
    LinearLayout centralstock_list;
    LinearLayout allocatedstock_list;
    private Dialog dialog;
    int i;
    private boolean[] vIsCheck;
    /**
     * Keys are decimal strings of getLms_key. Being static, the list and hashSet_lmskeys keep
     * selections across adapter instances. Every check or uncheck of a row updates both together.
     * The set also stops selectAllLeads from adding a key to the list twice.
     */
    public static List<String> lmskeys = new ArrayList<String>();
    public static HashSet<String> hashSet_lmskeys = new HashSet<String>();
    private LayoutInflater mLayoutInflater;
    private LeadDetailsViewHolder leadDetailsViewHolder;
    private Context mContext;
    private ArrayList<LeadListModel> mLeadDetailsList = new ArrayList<LeadListModel>();
    private ArrayList<UnAssignVinPinLeads_Model> leadVinListModels = new ArrayList<UnAssignVinPinLeads_Model>();
    private boolean[] mIsCheck;
    private ActionBar mActionBar;
    private Fragment mFragment;
    private UnAssignVinPinLeads_Model model;
    private TextView txtLeadselectedCount;
    private ArrayList<LeadListModel> mSelectedLeadsList;
    /**
     * A tap counter shared by the action bar DSE icon and the dialog's assign option: an even
     * value after the increment opens the right drawer and an odd one closes it. Starting at 1,
     * the first tap opens the drawer.
     */
    private int flag = 1;
    /**
     * Parity counter for the select-all icon. An even value after a tap selects all rows; an odd
     * value re-checks the current count before it chooses.
     */
    private int flagTopView = 1;
    /**
     * Set to 1 when a call is dialed and raised on each end of a call, so the after-call dialog
     * opens only at the first end of a call per dial.
     */
    private int flagForDupicateDialogsIssue = 0;
    /**
     * Created at most once per adapter and registered with TelephonyManager at that time. Later
     * dials reuse the same listener.
     */
    private PhoneCallListener phoneListener;
    private ImageView imageViewDse;
    private UnAssignVinPinLeads_Model leadDetailsListModel;

    /**
     * Stores the caller's check array by reference, so toggles made here are seen by the owning
     * fragment. Its length must be at least the list size, since getView, selectAllLeads and
     * getCheckedItemsCount index it by row position.
     */
    public LeadVinDetailsAdapter(Context context,
                                 ArrayList<UnAssignVinPinLeads_Model> leadVinListModels,
                                 boolean[] mIsCheck,
                                 ActionBar mActionBar,
                                 Fragment mFragment) {
        this.mContext = context;
        this.leadVinListModels = leadVinListModels;
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mIsCheck = mIsCheck;
        this.mActionBar = mActionBar;
        this.mFragment = mFragment;

    }

    @Override
    public int getCount() {
        return leadVinListModels.size();
    }

    @Override
    public UnAssignVinPinLeads_Model getItem(int position) {
        return leadVinListModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is also the id, so ids are only stable while the list order stays the
        // same.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ViewHolder pattern: a new row is inflated and its child views are looked up once and
        // stored in the tag. A recycled convertView gives its holder back, so findViewById runs
        // only for new rows.
        leadDetailsViewHolder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_lead_details, null);
            leadDetailsViewHolder = new LeadDetailsViewHolder();
            leadDetailsViewHolder.mTxtLeadName = (TextView) convertView.findViewById(R.id.txt_lead_name);
            leadDetailsViewHolder.mTxtLeadCarModel = (TextView) convertView.findViewById(R.id.txt_lead_car_model);
            leadDetailsViewHolder.mTxtLeadMobileAndPresentFallowUpStatus = (TextView) convertView.findViewById(R.id.txt_lead_mobile_and_fallowup_status);
            leadDetailsViewHolder.mImgCheck = (ImageView) convertView.findViewById(R.id.image_check_or_uncheck);
            leadDetailsViewHolder.mLinearLayoutCallView = (LinearLayout) convertView.findViewById(R.id.ll_lead_call_view);
            leadDetailsViewHolder.mTxtCall = (TextView) convertView.findViewById(R.id.txt_lead_call);
            leadDetailsViewHolder.mTxtView = (TextView) convertView.findViewById(R.id.txt_lead_view);
            leadDetailsViewHolder.mTxtAssignDSE = (TextView) convertView.findViewById(R.id.txt_lead_assign_dse);
            leadDetailsViewHolder.mLinearCheckUncheck = (LinearLayout) convertView.findViewById(R.id.mLinearCheckUncheck);
            leadDetailsViewHolder.mTxt_sales_officer_name = (TextView) convertView.findViewById(R.id.txt_sales_officer_name);
            leadDetailsViewHolder.mLinearCheckUncheck = (LinearLayout) convertView.findViewById(R.id.mLinearCheckUncheck);
            convertView.setTag(leadDetailsViewHolder);
        } else {
            leadDetailsViewHolder = (LeadDetailsViewHolder) convertView.getTag();
        }
        String[] customernNameArray = null;
        leadDetailsListModel = getItem(position);


        // A name with an inner space is split on single spaces and each piece is capitalized. For
        // "ravi kumar" the pieces become "Ravi " and "Kumar ", and the trimmed result is "Ravi
        // Kumar". Pieces that Utility.isValueNullOrEmpty reports as empty are skipped.
        if (leadDetailsListModel.getCustomer_name() != null
                && leadDetailsListModel.getCustomer_name().trim().contains(" ")) {
            customernNameArray = leadDetailsListModel.getCustomer_name().split(" ");
        }

        String customerFullName = "";
        if (customernNameArray != null && customernNameArray.length > 0) {

            for (int i = 0; i < customernNameArray.length; i++) {

                if (!Utility.isValueNullOrEmpty(customernNameArray[i])) {
                    customerFullName = customerFullName
                            + customernNameArray[i].trim().substring(0, 1).toUpperCase()
                            + customernNameArray[i].trim().substring(1) + " ";
                }
                // The text is set only on the last pass, after every piece has been appended.
                if (i == customernNameArray.length - 1) {
                    leadDetailsViewHolder.mTxtLeadName.setText(customerFullName.trim());
                }

            }

        } else {
            // A name with no inner space only gets its first letter upper-cased, so "ravi" shows
            // as "Ravi".
            if (leadDetailsListModel.getCustomer_name() != null
                    && leadDetailsListModel.getCustomer_name().length() > 0) {
                leadDetailsViewHolder.mTxtLeadName.setText(leadDetailsListModel
                        .getCustomer_name()
                        .substring(0, 1)
                        .toUpperCase() + leadDetailsListModel.getCustomer_name().substring(1));
            }
        }


        leadDetailsViewHolder.mTxtLeadCarModel.setText(leadDetailsListModel
                .getModel());

        // The status code becomes readable text through getLeadFallowUpStatusCode, which writes a
        // shared static field first.
        leadDetailsViewHolder.mTxtLeadMobileAndPresentFallowUpStatus.setText(leadDetailsListModel
                .getMobile_no() + "/" + getLeadFallowUpStatusCode(leadDetailsListModel.getFollowUpStatus()));

        String[] dseNameArray = null;
        // Formats the salesperson name the same way as the customer name. The whole block is
        // skipped when the name is null or empty.
        if (leadDetailsListModel.getDseName() != null && leadDetailsListModel.getDseName().length() > 0) {
            if (leadDetailsListModel.getDseName().trim().contains(" ")) {
                dseNameArray = leadDetailsListModel.getDseName().split(" ");
            }

            String dseFullName = "";
            if (dseNameArray != null && dseNameArray.length > 0) {

                for (int i = 0; i < dseNameArray.length; i++) {

                    if (!Utility.isValueNullOrEmpty(dseNameArray[i])) {
                        dseFullName = dseFullName
                                + dseNameArray[i].trim().substring(0, 1).toUpperCase()
                                + dseNameArray[i].trim().substring(1) + " ";
                    }
                    if (i == dseNameArray.length - 1) {
                        leadDetailsViewHolder.mTxt_sales_officer_name.setText(dseFullName.trim());
                    }

                }

            } else {
                if (leadDetailsListModel.getDseName() != null
                        && leadDetailsListModel.getDseName().length() > 0) {
                    leadDetailsViewHolder.mTxt_sales_officer_name.setText(leadDetailsListModel
                            .getDseName()
                            .substring(0, 1)
                            .toUpperCase() + leadDetailsListModel.getDseName().substring(1));
                }
            }
        }


        // A recycled row may carry another row's icon and action strip, so both are reset from
        // mIsCheck each time. A checked row shows its call/view/assign strip; an unchecked row
        // hides it.
        leadDetailsViewHolder.mImgCheck.setImageResource(R.drawable.leads_status_circle);
        if (mIsCheck[position]) {
            leadDetailsViewHolder.mImgCheck.setImageResource(R.drawable.leads_status_circle_check);
            leadDetailsViewHolder.mLinearLayoutCallView.setVisibility(View.VISIBLE);
        } else {
            leadDetailsViewHolder.mImgCheck.setImageResource(R.drawable.leads_status_circle);
            if (mLeadDetailsList.size() - 1 == position) {
                leadDetailsViewHolder.mLinearLayoutCallView.setVisibility(View.INVISIBLE);
            } else {
                leadDetailsViewHolder.mLinearLayoutCallView.setVisibility(View.GONE);
            }
            leadDetailsViewHolder.mLinearLayoutCallView.setPadding(0, 0, 0, 0);
        }

        // Each clickable child stores its row position in its tag, because the one shared
        // mOnClickListener serves every row and reads the position back from the tag.
        leadDetailsViewHolder.mLinearCheckUncheck.setTag(position);
        leadDetailsViewHolder.mLinearCheckUncheck.setOnClickListener(mOnClickListener);

        leadDetailsViewHolder.mImgCheck.setTag(position);

        leadDetailsViewHolder.mTxtCall.setTag(position);
        leadDetailsViewHolder.mTxtCall.setOnClickListener(mOnClickListener);

        leadDetailsViewHolder.mTxtView.setTag(position);
        leadDetailsViewHolder.mTxtView.setOnClickListener(mOnClickListener);

        leadDetailsViewHolder.mTxtAssignDSE.setTag(position);
        leadDetailsViewHolder.mTxtAssignDSE.setOnClickListener(mOnClickListener);
        return convertView;
    }

    /**
     * One listener serves all rows. It reads the row position from the clicked view's tag, stores
     * that row's model in the model field for later steps such as the after-call dialog, and
     * branches on the view id.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            model = getItem(position);
            switch (v.getId()) {

                case R.id.image_actionbar_icon:
                    AssingedVinpinsLeadsFragmentSpocs.mIntFilterCount = 1;
                    ((AssingedVinpinsLeadsFragmentSpocs) mFragment).setDataToListView();
                    break;

                // Toggles the row. Unchecking removes the lms key from both shared collections;
                // checking adds it to both and may launch the tutorial. The action bar and the
                // list are refreshed in either case.
                case R.id.mLinearCheckUncheck:
                    if (mIsCheck[position]) {
                        mIsCheck[position] = false;
                        int lmskey = model.getLms_key();

                        lmskeys.remove("" + lmskey);
                        hashSet_lmskeys.remove("" + lmskey);

                    } else {
                        mIsCheck[position] = true;

                        lmskeys.add("" + model.getLms_key());
                        hashSet_lmskeys.add("" + model.getLms_key());
                        displayDemoIfNeeded();
                    }
                    showCheckedItemsCountinActionBar();
                    notifyDataSetChanged();
                    break;

                case R.id.txt_lead_call:
                    // Setting the counter to 1 arms the after-call dialog for this dial. The
                    // listener compares it with 1 when the call goes idle.
                    flagForDupicateDialogsIssue = 0;

                    flagForDupicateDialogsIssue = flagForDupicateDialogsIssue + 1;

                    Utility.showToastMessage(mContext, Utility
                            .getResourcesString(mContext, R.string.call_clicked)
                            + model.getMobile_no());

                    TelephonyManager telephonyManager = ((TelephonyManager) mContext
                            .getSystemService(Context.TELEPHONY_SERVICE));

                    // Registration happens only on the first dial, so repeated calls do not stack
                    // listeners on the TelephonyManager.
                    if (phoneListener == null) {
                        phoneListener = new PhoneCallListener();
                        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                    }

                    Intent intentCall = new Intent(Intent.ACTION_CALL);
                    intentCall.setData(Uri.parse("tel:" + model.getMobile_no()));

                    // When no activity can handle ACTION_CALL, the exception is printed and the
                    // row stays as it is.
                    try {
                        mContext.startActivity(intentCall);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.txt_lead_view:
                    showLeadData("LeadData");
                    break;

                // Asks the host fragment to load data for this row's car model.
                case R.id.txt_lead_assign_dse:
                    ((AssingedVinpinsLeadsFragmentSpocs) mFragment).getDatafromtheserver(model.getModel());
                    break;
            }
        }
    };

    /**
     * Runs each time a row becomes checked. The shared-preference counter is stored as a string:
     * an empty value is first set to "0", and parseInt needs the stored value to be a decimal
     * integer string.
     */
    public void displayDemoIfNeeded() {
        if (Utility.getSharedPrefStringData(mContext, Utility.PREF_KEY_ASSINGEDUNASSINGEDLEADSFRAGMENTSPOCS_NUMBER).equalsIgnoreCase("")) {
            Utility.setSharedPrefStringData(mContext, Utility.PREF_KEY_ASSINGEDUNASSINGEDLEADSFRAGMENTSPOCS_NUMBER, "0");
        }
        Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(mContext, Utility.PREF_KEY_ASSINGEDUNASSINGEDLEADSFRAGMENTSPOCS_NUMBER));
        int intPrefValue = Integer.parseInt(Utility.getSharedPrefStringData(mContext, Utility.PREF_KEY_ASSINGEDUNASSINGEDLEADSFRAGMENTSPOCS_NUMBER));
        if (intPrefValue < 5) {  // show the tutorial at most five times
            ArrayList<LabeledPoint> labels = new ArrayList<LabeledPoint>();
            labels.add(new LabeledPoint(mFragment.getActivity(), 0.70f, 0.08f, mContext.getResources().getString(R.string.click_all_leads)));

            Intent intent = new Intent(mContext, TutorialActivity.class);
            intent.putExtra("from", "main");

            RoboDemo.prepareDemoActivityIntent(intent, Utility.PREF_KEY_ASSINGEDUNASSINGEDLEADSFRAGMENTSPOCS_NUMBER, labels);
            mContext.startActivity(intent);
            // The counter is increased only after the tutorial starts, so a user who has already
            // seen it enough times no longer gets it.
            intPrefValue = intPrefValue + 1;
            Utility.setSharedPrefStringData(mContext,
                    Utility.PREF_KEY_ASSINGEDUNASSINGEDLEADSFRAGMENTSPOCS_NUMBER, intPrefValue + "");
        }
    }

    /**
     * Opens ParentVinLeadDetailsFragment for the current model in place of the home fragment,
     * after setting a plain titled action bar. The flow "LeadDataWithUpdateFlow" adds an argument
     * asking the details screen to open its update dialog. Any exception, such as a context that
     * is not a FragmentActivity, is caught and logged.
     */
    private void showLeadData(String flow) {
        try {
            mActionBar.setCustomView(null);
            mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FA7956")));
            mActionBar.setDisplayShowTitleEnabled(true);
            mActionBar.setTitle(Utility.getResourcesString(mContext, R.string.lead_details));

            leadsIdsArrayList.clear();
            // The bundle key says lead ids, but the value passed is the model's sales officer id.
            leadsIdsArrayList.add(model.getSalesOfficerId());
            Utility.showLog("userId inside Adapter", "ID: " + model.getSalesOfficerId());

            if (leadsIdsArrayList.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putIntegerArrayList("leadIdsArrayList", leadsIdsArrayList);
                bundle.putString("from", "");
                bundle.putString("SearchString", "");
                bundle.putString("key_spocs", "removeMenu");

                if (flow != null && flow.equalsIgnoreCase("LeadDataWithUpdateFlow")) {
                    bundle.putString("OpenUpdateDialogForSpokes", "OpenUpdateDialog");
                }
                FragmentTransaction fragmentTransaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
                ParentVinLeadDetailsFragment fragment = new ParentVinLeadDetailsFragment();
                fragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.homeFragment, fragment, AssingedVinpinsLeadsFragmentSpocs.TAG);
                // Adding to the back stack lets Back return to the lead list.
                fragmentTransaction.addToBackStack(AssingedVinpinsLeadsFragmentSpocs.TAG);
                fragmentTransaction.commit();
            } else {
                Utility.showToastMessage(mContext, Utility.getResourcesString(mContext, R.string.please_wait));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.showLog("Error is :  ", e + "");
        }
    }

    /**
     * A count above zero shows the selection bar and hides the fragment's filter and model image
     * panels if they are visible. A count of zero hands the action bar back to the fragment's own
     * setCustomActionBar. The fragment casts here fail if the host is a different type.
     */
    private void showCheckedItemsCountinActionBar() {

        mSelectedLeadCount = getCheckedItemsCount();
        if (getCheckedItemsCount() > 0) {
            setCustomActionBar_select(getCheckedItemsCount(), mSelectedLeadsList);
            if (((AssingedVinpinsLeadsFragmentSpocs) mFragment).mLlyUnassignedleadsFilter.getVisibility() == View.VISIBLE) {
                ((AssingedVinpinsLeadsFragmentSpocs) mFragment).mLlyUnassignedleadsFilter.setVisibility(View.GONE);
            }

            if (((AssingedVinpinsLeadsFragmentSpocs) mFragment).mLlyModelImages.getVisibility() == View.VISIBLE) {
                ((AssingedVinpinsLeadsFragmentSpocs) mFragment).mLlyModelImages.setVisibility(View.GONE);
            }

        } else {
            ((AssingedVinpinsLeadsFragmentSpocs) mFragment).setCustomActionBar();
        }

    }

    /**
     * Inflates a new custom action bar view on each call, so its text and listeners belong to this
     * call. The selectedLeadsList argument is not read inside.
     */
    private void setCustomActionBar_select(int selectedLeadsCount, ArrayList<LeadListModel> mSelectedLeadsList) {
        View mView = mLayoutInflater.inflate(
                R.layout.custom_actionbar_item_selected, null);
        txtLeadselectedCount = (TextView) mView.findViewById(R.id.txt_lead_selected);
        txtLeadselectedCount.setText(selectedLeadsCount + " " + mContext.getResources().getString(R.string.selected));

        imageViewDse = (ImageView) mView.findViewById(R.id.image_actionbar_icon);
        ImageView mImgTopCheck = (ImageView) mView.findViewById(R.id.mImgTopCheck);
        mImgTopCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagTopView = flagTopView + 1;
                System.out.println("flagTopView " + flagTopView);
                // For example, with 10 rows the first tap makes the counter 2 and selects all. A
                // second tap makes it 3; with all 10 selected, it clears every row and restores
                // the fragment's bar. If one row was unchecked in between, the odd tap selects all
                // again and raises the counter to 4, so the next tap is odd and checks the count
                // again.
                if (flagTopView % 2 == 0) {
                    mImgTopCheck.setImageResource(R.drawable.top_check);
                    selectAllLeads();
                } else {
                    if (mSelectedLeadCount >= 0 && mSelectedLeadCount != leadVinListModels.size()) {
                        mImgTopCheck.setImageResource(R.drawable.top_check);
                        selectAllLeads();
                        flagTopView = flagTopView + 1;
                    } else {
                        mImgTopCheck.setImageResource(R.drawable.top_uncheck);
                        deselectAllLeads();
                        ((AssingedVinpinsLeadsFragmentSpocs) mFragment).setCustomActionBar();
                    }
                }

            }
        });

        imageViewDse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = flag + 1;
                if (flag % 2 == 0) {
                    ((ActionBarHomeActivity) mContext).openRightDrawer();
                } else {
                    ((ActionBarHomeActivity) mContext).closeDrawer();
                }
            }
        });
        imageViewDse.setVisibility(View.VISIBLE);
        mActionBar.setCustomView(mView);
        mActionBar.setBackgroundDrawable(new ColorDrawable(
                Color.parseColor("#17252e")));
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(true);
        ((ActionBarHomeActivity) mContext).mDrawerToggle.setDrawerIndicatorEnabled(true);
    }

    /**
     * Checks every row. The key goes into the list only when the set did not already hold it, so
     * repeated select-all taps do not duplicate keys in lmskeys.
     */
    private void selectAllLeads() {

        for (int i = 0; i < leadVinListModels.size(); i++) {
            {
                mIsCheck[i] = true;

                if (hashSet_lmskeys.add("" + leadVinListModels.get(i).getLms_key())) {
                    lmskeys.add("" + leadVinListModels.get(i).getLms_key());
                }
            }
        }
        mSelectedLeadCount = lmskeys.size();
        // The count shown is the size of the shared key list. That equals this list's row count
        // only when no other keys are held.
        txtLeadselectedCount.setText(mSelectedLeadCount + " " + mContext.getResources().getString(R.string.selected));
        notifyDataSetChanged();
    }

    /**
     * Clears this adapter's rows and removes their keys from both shared collections. Keys from
     * other lists stay, so mSelectedLeadCount can stay above zero.
     */
    private void deselectAllLeads() {

        for (int i = 0; i < leadVinListModels.size(); i++) {
            mIsCheck[i] = false;
            lmskeys.remove("" + leadVinListModels.get(i).getLms_key());
            hashSet_lmskeys.remove("" + leadVinListModels.get(i).getLms_key());
        }
        mSelectedLeadCount = lmskeys.size();
        notifyDataSetChanged();
    }

    /**
     * Besides counting the checked rows of leadVinListModels, this resets mSelectedLeadsList to a
     * new list.
     */
    public int getCheckedItemsCount() {
        int count = 0;

        mSelectedLeadsList = new ArrayList<LeadListModel>();
        // Only the first getCount() entries of mIsCheck are counted, even if the array is longer.
        for (int i = 0; i < leadVinListModels.size(); i++) {
            if (mIsCheck[i]) {
                count = count + 1;
            }
        }
        return count;
    }

    /**
     * The status code goes through the shared static Constants.FALLOWUP_STATUS, set just before
     * Utility.getFallowUpStatusStr is called with only the context, so the two steps must stay in
     * this order.
     */
    private String getLeadFallowUpStatusCode(int statusCode) {
        Constants.FALLOWUP_STATUS = statusCode;
        return Utility.getFallowUpStatusStr(mContext);
    }


    /**
     * Holds the child views of one row so recycled rows can skip findViewById.
     */
    class LeadDetailsViewHolder {
        private TextView mTxtLeadName, mTxtLeadCarModel, mTxtLeadText;
        private TextView mTxtLeadMobileAndPresentFallowUpStatus;
        private ImageView mImgCheck;
        private TextView mTxtCall, mTxtView, mTxtAssignDSE;
        private LinearLayout mLinearLayoutCallView, mLinearCheckUncheck;
        private TextView mTxt_sales_officer_name;

    }

    /**
     * Tracks call state through the phone state callbacks so the follow-up dialog opens only after
     * a call that this app dialed has actually gone off-hook and back to idle.
     */
    private class PhoneCallListener extends PhoneStateListener {

        /**
         * Set on OFFHOOK and cleared on the following IDLE. The IDLE state reported right after
         * registration therefore opens no dialog.
         */
        private boolean isPhoneCalling = false;

        String LOG_TAG = "LOGGING 123";

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            Utility.showLog("flagForDupicateDialogsIssue", "flagForDupicateDialogsIssue: " + flagForDupicateDialogsIssue);

            if (TelephonyManager.CALL_STATE_RINGING == state) {
                // phone ringing
                Log.i(LOG_TAG, "RINGING, number: " + incomingNumber);
            }

            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                // active
                Log.i(LOG_TAG, "OFFHOOK");

                isPhoneCalling = true;
            }

            if (TelephonyManager.CALL_STATE_IDLE == state) {
                // run when class initial and phone call ended,
                // need detect flag from CALL_STATE_OFFHOOK
                Log.i(LOG_TAG, "IDLE");

                // Example trace: a dial sets the counter to 1, OFFHOOK sets isPhoneCalling, and
                // IDLE opens the dialog and raises the counter to 2. A later call ending with the
                // counter at 2 opens nothing until the next dial sets it to 1 again.
                if (isPhoneCalling) {

                    Log.i(LOG_TAG, "restart app");
                    // show the follow-up dialog only once per call
                    if (flagForDupicateDialogsIssue == 1) {
                        showDialogAfterCall();
                    }
                    flagForDupicateDialogsIssue = flagForDupicateDialogsIssue + 1;
                    isPhoneCalling = false;

                }

            }
        }

        /**
         * Builds the after-call dialog for the model field, which is the row clicked most recently
         * when the call ends. Its actions are call again, assign or change DSE, more options, and
         * close.
         */
        private void showDialogAfterCall() {
            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialof_misscall_spoke);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            // This makes the dialog take up the full width
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            ImageView mImgCallAgain, mImgClose;
            TextView assignLeadToDSE;
            TextView moreOptions;

            mImgCallAgain = (ImageView) dialog.findViewById(R.id.mImgCallAgain);
            assignLeadToDSE = (TextView) dialog.findViewById(R.id.assignLeadToDSE);
            // The label reads change DSE when the lead already has a salesperson name, and assign
            // otherwise.
            if (model.getDseName() != null
                    && (model.getDseName().length()) > 0) {
                assignLeadToDSE.setText(Utility
                        .getResourcesString(mContext, R.string.change_dse));
            } else {
                assignLeadToDSE.setText(Utility
                        .getResourcesString(mContext, R.string.assign_lead_to_dse));
            }

            moreOptions = (TextView) dialog.findViewById(R.id.moreOptions);
            mImgClose = (ImageView) dialog.findViewById(R.id.mImgClose);
            mImgClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            mImgCallAgain.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    // Re-arms the counter at 1 so the end of the next call opens this dialog
                    // again. The existing listener is reused.
                    flagForDupicateDialogsIssue = 0;

                    flagForDupicateDialogsIssue = flagForDupicateDialogsIssue + 1;

                    TelephonyManager telephonyManager = ((TelephonyManager) mContext
                            .getSystemService(Context.TELEPHONY_SERVICE));

                    if (phoneListener == null) {
                        phoneListener = new PhoneCallListener();
                        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                    }

                    Intent intentCall = new Intent(Intent.ACTION_CALL);
                    intentCall.setData(Uri.parse("tel:" + model.getMobile_no()));

                    try {
                        mContext.startActivity(intentCall);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            assignLeadToDSE.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Shares the flag counter with the action bar DSE icon, so whether a tap opens
                    // or closes the drawer depends on taps made in both places.
                    flag = flag + 1;
                    if (flag % 2 == 0) {
                        ((ActionBarHomeActivity) mContext).openRightDrawer();
                    } else {
                        ((ActionBarHomeActivity) mContext).closeDrawer();
                    }
                }
            });

            moreOptions.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    // Opens the lead details with the update flow, which adds the argument for the
                    // update dialog.
                    showLeadData("LeadDataWithUpdateFlow");
                }
            });

            dialog.show();
        }
    }
}
