/*
 * Shows a SPOC's lead list, drawn from the local database, as assigned, unassigned or one DSE's
 * leads, according to a title taken from the launching intent or the fragment arguments. A filter
 * panel, opened from an action-bar icon, narrows the list by hot leads, by today's date or DSE, or
 * by car model. The car models come from a server request whose reply reaches onComplete, which
 * then builds tappable model tiles. Every path ends in setDatatoList_Leads, which builds a fresh
 * adapter over leadListModels or shows the empty-state text.
 */
package com.galtenex.lmsapp.spocs;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LeadDetailsAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.CarModel;
import com.galtenex.lmsapp.model.DSEListModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.CarModelParser;
import com.galtenex.lmsapp.parser.LeadsListPraser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements IAsyncCaller so replies from ServerIntractorAsync arrive in onComplete, and
 * View.OnClickListener for the action-bar filter icon and the three filter labels.
 */
public class AssingedUnassingedLeadsFragmentSpocs extends Fragment implements View.OnClickListener, IAsyncCaller {

    /**
     * Horizontal row that holds either car-model tiles or DSE tiles, whichever filter was opened
     * last; each builder empties it with removeAllViews before adding tiles.
     */
    public LinearLayout mLlyModelImages;
    public LinearLayout mLlyUnassignedleadsFilter;
    /**
     * Picks the query in setDataToListViewBasedOnTitle and the action-bar text. Being static, it
     * keeps its last value across instances until an intent extra or fragment argument overwrites
     * it.
     */
    public static String mStrTitle;
    private ImageView mImageViewFilter;
    private ListView mListViewLeadDetails;
    private TextView mTxtFilterByModel, mTxtHotLeads, mTxtTodaysLeads, mEmptyTextDisplay;
    private LayoutInflater mLayoutInflater;
    private LeadDetailsAdapter mLeadDetailsAdapter;
    private LeadListModel mLeadModel;
    private CarModel mCarModel;

    /**
     * Per-row flags handed to LeadDetailsAdapter, recreated all false, with one slot per lead,
     * each time the list is redrawn.
     */
    private boolean[] isCheck;
    /**
     * Per-tile selection flags for the tiles in mLlyModelImages. The model row and the DSE row
     * share this field, so building either row replaces it and clears all earlier picks.
     */
    private boolean[] mModelImageIsCheck;
    /**
     * Leads now shown; queries and server replies replace the reference rather than filling the
     * existing list.
     */
    private ArrayList<LeadListModel> leadListModels = new ArrayList<>();
    private DatabaseHandler mDatabaseHandler;
    /**
     * Today's date from Utility, set in onCreate and passed to the pending-lead queries as their
     * cut-off.
     */
    public static String mTodayDateStr;
    public static String TAG = "AssingedUnassingedLeadsFragmentSpocs";
    /**
     * Starts odd, so the panel counts as closed. Being static, the count is shared by every
     * instance, so onCreateView sets it back to odd for each new view.
     */
    public static int mIntFilterCount = 1;
    private DSEListModel dseListModel;
    /**
     * Only the value "FromSpokeMenuAllLeads" selects all leads; any other value, null included,
     * selects the pending leads for mTodayDateStr.
     */
    private String mAllOrPendingLeads;
    /**
     * DSE whose leads are shown under "DSE Leads"; Bundle.getInt gives 0 when the argument is
     * absent. It is also passed to every filter query.
     */
    private int dseId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called at all.
        setHasOptionsMenu(true);
        mDatabaseHandler = DatabaseHandler.getInstance(getActivity());
        mTodayDateStr = Utility.getCurrentDate();
        Intent intent = getActivity().getIntent();
        // The SPOC reminder opens the home screen with the extra "Title". Without it, the title of
        // the list shown last stays: creating a DSE from the right drawer comes back here with no
        // arguments.
        if (intent != null && intent.hasExtra("Title")) {
            mStrTitle = intent.getStringExtra("Title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so layout params in its root are not applied
        // against the container.
        View mView = inflater.inflate(R.layout.assigned_unassigned_spocs, null);
        setUI(mView);
        defaultColor();
        mIntFilterCount = 1;
        // These adapter collections are static, so they are emptied here to stop entries from an
        // earlier view from carrying over into this one.
        LeadDetailsAdapter.lmskeys.clear();
        LeadDetailsAdapter.hashSet_lmskeys.clear();
        // Read once per view; the DSE tiles built from the "today's leads" label use this
        // snapshot.
        dseListModel = mDatabaseHandler.GetDSEList();
        Bundle mBundle = this.getArguments();
        // Arguments take precedence over the intent title read in onCreate, since they are applied
        // later.
        if (mBundle != null) {
            mStrTitle = mBundle.getString("Title");
            mAllOrPendingLeads = mBundle.getString("AllOrPendingLeads");
            dseId = mBundle.getInt("dseId");
        }
        // The same label serves two filters: today's projections on the unassigned list, and the
        // DSE filter on the other lists; onClick branches on the same test.
        if (mStrTitle.equalsIgnoreCase("Unassigned Leads")) {
            mTxtTodaysLeads.setText(Utility.getResourcesString(getActivity(), R.string.todays_projections));
        } else {
            mTxtTodaysLeads.setText(Utility.getResourcesString(getActivity(), R.string.filter_by_dse));
        }
        setCustomActionBar();
        setDataToListViewBasedOnTitle();
        return mView;
    }

    /**
     * Reloads the unfiltered list for the current title. A null or unknown title leaves
     * leadListModels as it is and does not redraw.
     */
    private void setDataToListViewBasedOnTitle() {
        if (mStrTitle != null && mStrTitle.equalsIgnoreCase("Assigned Leads")) {
            leadListModels.clear();
            // Example: title "Assigned Leads" with "FromSpokeMenuAllLeads" calls GetAssignedLeads;
            // with null or any other value, it calls GetAssignedLeadsPending(mTodayDateStr).
            if (mAllOrPendingLeads != null && mAllOrPendingLeads.equalsIgnoreCase("FromSpokeMenuAllLeads")) {
                leadListModels = (ArrayList<LeadListModel>) mDatabaseHandler.GetAssignedLeads();
            } else {
                leadListModels = (ArrayList<LeadListModel>) mDatabaseHandler.GetAssignedLeadsPending(mTodayDateStr);
            }
            setDatatoList_Leads();
        } else if (mStrTitle != null && mStrTitle.equalsIgnoreCase("Unassigned Leads")) {
            leadListModels.clear();
            if (mAllOrPendingLeads != null && mAllOrPendingLeads.equalsIgnoreCase("FromSpokeMenuAllLeads")) {
                leadListModels = (ArrayList<LeadListModel>) mDatabaseHandler.GetUnAssignedLeads();
            } else {
                leadListModels = (ArrayList<LeadListModel>) mDatabaseHandler.GetUnAssignedLeadsPending(mTodayDateStr);
            }
            setDatatoList_Leads();
        } else {
            // DSE leads have no all/pending split; the list is always the one query for dseId.
            if (mStrTitle != null && mStrTitle.equalsIgnoreCase("DSE Leads")) {
                leadListModels.clear();
                leadListModels = (ArrayList<LeadListModel>) mDatabaseHandler.getLeadsUnderDSEForSpokes(dseId);
                setDatatoList_Leads();
            }
        }
    }

    /**
     * Binds views and click listeners; the tile row starts hidden until a model or DSE filter
     * opens it.
     */
    private void setUI(View mView) {
        mLlyUnassignedleadsFilter = (LinearLayout) mView.findViewById(R.id.mLlyUnassignedleadsFilter);
        mListViewLeadDetails = (ListView) mView.findViewById(R.id.mListViewLeadDetails);
        mTxtFilterByModel = (TextView) mView.findViewById(R.id.mTxtFilterByModel);
        mEmptyTextDisplay = (TextView) mView.findViewById(R.id.NoLeadsDisplayTexts);
        mLlyModelImages = (LinearLayout) mView.findViewById(R.id.mLlyModelImages);
        mLlyModelImages.setVisibility(View.GONE);
        mTxtHotLeads = (TextView) mView.findViewById(R.id.mTxtHotLeads);
        mTxtTodaysLeads = (TextView) mView.findViewById(R.id.mTxtTodaysLeads);
        mTxtFilterByModel.setOnClickListener(this);
        mTxtHotLeads.setOnClickListener(this);
        mTxtTodaysLeads.setOnClickListener(this);
    }

    /**
     * Replaces the host activity's action bar with a custom view holding the title and the filter
     * icon, whose taps come back to onClick.
     */
    public void setCustomActionBar() {
        mLayoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View customView = mLayoutInflater.inflate(R.layout.custom_actionbar_unassignedleads_filter, null);
        ((ActionBarHomeActivity) getActivity()).mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FA7956")));
        TextView actionBarTitle = (TextView) customView.findViewById(R.id.txt_lead_selected);
        mImageViewFilter = (ImageView) customView.findViewById(R.id.image_actionbar_filter);
        // "DSE Leads" shares the assigned-leads title text; a title matching neither branch keeps
        // the text from the inflated layout.
        if (mStrTitle.equalsIgnoreCase("Assigned Leads") || mStrTitle.equalsIgnoreCase("DSE Leads")) {
            actionBarTitle.setText(Utility.getResourcesString(getActivity(), R.string.AssignedLeads));
        } else if (mStrTitle.equalsIgnoreCase("Unassigned Leads")) {
            actionBarTitle.setText(Utility.getResourcesString(getActivity(), R.string.UnassignedLeads));
        }
        mImageViewFilter.setImageResource(R.drawable.leads_filter);
        mImageViewFilter.setOnClickListener(this);
        ((ActionBarHomeActivity) getActivity()).mActionBar.setCustomView(customView);
        ((ActionBarHomeActivity) getActivity()).mActionBar.setDisplayShowCustomEnabled(true);
        ((ActionBarHomeActivity) getActivity()).mActionBar.setDisplayShowTitleEnabled(true);
        ((ActionBarHomeActivity) getActivity()).mDrawerToggle.setDrawerIndicatorEnabled(true);
    }

    /**
     * Empties the menu handed in, so this screen shows no options-menu items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.image_actionbar_filter:
                // Each tap toggles the filter panel open (even count) or closed (odd count)
                mIntFilterCount++;
                if (mIntFilterCount % 2 == 0) {
                    mLlyUnassignedleadsFilter.setVisibility(View.VISIBLE);
                    defaultColor();
                } else {
                    mLlyUnassignedleadsFilter.setVisibility(View.GONE);
                    mLlyModelImages.setVisibility(View.GONE);
                    mImageViewFilter.setImageResource(R.drawable.leads_filter);
                    // Closing the panel also drops any active filter by reloading the list for the
                    // title.
                    setDataToListViewBasedOnTitle();
                }
                break;
            // The model tiles come later, when the server reply reaches onComplete; until then,
            // the list is reset to the unfiltered one.
            case R.id.mTxtFilterByModel:
                mLlyModelImages.setVisibility(View.VISIBLE);
                defaultColor();
                mTxtFilterByModel.setTextColor(Color.RED);
                mLlyModelImages.removeAllViews();
                setModelList();
                mImageViewFilter.setImageResource(R.drawable.leads_filter_checked);
                setDataToListViewBasedOnTitle();
                break;
            // Hot leads are a single query with no tiles, so the tile row is hidden. The empty
            // second argument means no filter value.
            case R.id.mTxtHotLeads:
                LeadDetailsAdapter.lmskeys.clear();
                mLlyModelImages.setVisibility(View.GONE);
                defaultColor();
                mTxtHotLeads.setTextColor(Color.RED);
                leadListModels.clear();
                mImageViewFilter.setImageResource(R.drawable.leads_filter_checked);
                leadListModels = (ArrayList<LeadListModel>) mDatabaseHandler.getLeadsBasedOnFiltersForSpokes("hotLeads", "",
                        mStrTitle, dseId);
                setDatatoList_Leads();
                break;
            // The icon switches to its checked drawable to show that a filter is active.
            case R.id.mTxtTodaysLeads:
                LeadDetailsAdapter.lmskeys.clear();
                defaultColor();
                mTxtTodaysLeads.setTextColor(Color.RED);
                mImageViewFilter.setImageResource(R.drawable.leads_filter_checked);
                leadListModels.clear();
                // Unassigned leads filter on today's date directly, while the other titles show
                // DSE tiles to pick from.
                if (mStrTitle.equalsIgnoreCase("Unassigned Leads")) {
                    mLlyModelImages.setVisibility(View.GONE);
                    // Locale.US keeps the digits of the yyyy-MM-dd string in ASCII whatever the
                    // device locale is.
                    String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
                    leadListModels = (ArrayList<LeadListModel>) mDatabaseHandler.getLeadsBasedOnFiltersForSpokes("todayLeads", todayDate, mStrTitle, dseId);
                    setDatatoList_Leads();
                } else {
                    // The list is first reset to the unfiltered one, so a DSE filter starts from
                    // no selection.
                    mLlyModelImages.setVisibility(View.VISIBLE);
                    setDataToListViewBasedOnTitle();
                    setDSEDataToHorizontalList(dseListModel);
                }
                break;
        }

    }

    /**
     * Greys all three filter labels; callers then colour the chosen one red.
     */
    private void defaultColor() {
        mTxtFilterByModel.setTextColor(getActivity().getResources().getColor(R.color.grey));
        mTxtHotLeads.setTextColor(getActivity().getResources().getColor(R.color.grey));
        mTxtTodaysLeads.setTextColor(getActivity().getResources().getColor(R.color.grey));
    }

    /**
     * Requests the model list for the brand stored in shared preferences. The reply is parsed by
     * CarModelParser and delivered to onComplete.
     */
    private void setModelList() {
        String mBrandName = Utility.getSharedPrefStringData(getActivity(), "brandName");
        String mBrandNameLinkRewrite = Utility.getSharedPrefStringData(getActivity(), "brandLinkRewrite");
        CarModelParser carModelParser = new CarModelParser();
        // With no activity, no request is sent, and the model filter is greyed and its row hidden.
        if (getActivity() != null) {
            ServerIntractorAsync serverIntractor = new ServerIntractorAsync(getActivity(), getActivity().getResources().getString(R.string.please_wait),
                    false,
                    "https://www.carfeeds.example//getIPhoneFeedsDispatchAction.do",
                    ApiUtility.getAPIParamsForCarModelsList(mBrandName, mBrandNameLinkRewrite),
                    ApiUtility.REQUEST_TYPE_2, this, carModelParser);
            Utility.execute(serverIntractor);
        } else {
            mTxtFilterByModel.setTextColor(Color.GRAY);
            mLlyModelImages.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches lead statuses from the server when a network is up; otherwise it shows a settings
     * dialog with the no-internet message.
     */
    public void setDataToListView() {
        if (Utility.isNetworkAvailable(getActivity())) {
            getLeadDetailsFromAPI();
        } else {
            Utility.showSettingDialog(getActivity(), Utility.getResourcesString(getActivity(),
                    R.string.no_internet_msg), Utility.getResourcesString(getActivity(), R.string.no_internet_title),
                    1).show();
        }
    }

    /**
     * Posts the parameters to ApiUtility.HOME_URL_LMS; LeadsListPraser turns the reply into the
     * LeadListModel that onComplete receives.
     */
    private void getLeadDetailsFromAPI() {
        HashMap<String, String> params = new HashMap<>();
        params.put("parameter", "getActiveLeadStatus");
        params.put("user", "YOUR_API_USER");
        params.put("pass", "YOUR_API_PASSWORD");
        params.put("user_id", Utility.getSharedPrefStringData(getActivity(), "userId"));
        params.put("MobileNo", Utility.getSharedPrefStringData(getActivity(), "dealer_mobileNo"));
        LeadsListPraser parser = new LeadsListPraser();
        ServerIntractorAsync fetchLeadDetails = new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait),
                true, ApiUtility.HOME_URL_LMS, params,
                APIConstants.REQUEST_TYPE.POST, this, parser);
        Utility.execute(fetchLeadDetails);
    }

    /**
     * A LeadListModel result redraws the list with the leads it carries; a failed one, which carries
     * none, redraws the list as it was. A CarModel result is used only when its status is true.
     */
    @Override
    public void onComplete(Model result) {
        if (result != null) {
            if (result instanceof LeadListModel) {
                mLeadModel = (LeadListModel) result;
                if (mLeadModel.getLeadsList() != null)
                    leadListModels = (ArrayList<LeadListModel>) mLeadModel.getLeadsList();
                setDatatoList_Leads();
            }
            // This check runs after the lead branch, so a LeadListModel result redraws the list
            // whatever its status is.
            if (result.isStatus()) {
                if (result instanceof CarModel) {
                    mCarModel = (CarModel) result;
                    setImagesbyFilterModelData(mCarModel);
                }
            }
        }
    }

    /**
     * Builds one tile per car model, with image, name and a check mark. Tapping a tile toggles it
     * and requeries leads for all selected models.
     */
    private void setImagesbyFilterModelData(final CarModel carModel) {
        mLlyModelImages.removeAllViews();
        if (carModel.getModelList() != null && carModel.getModelList().size() > 0) {
            for (int i = 0; i < carModel.getModelList().size(); i++) {
                // The handlers read the field when tapped, so they use the array left after the
                // loop, which has one slot per model and starts all false.
                mModelImageIsCheck = new boolean[carModel.getModelList().size()];
                LinearLayout mLlyItem = (LinearLayout) getActivity().getLayoutInflater().inflate(
                        R.layout.item_filterbymodel_images, null);
                ImageView imageViewModel = (ImageView) mLlyItem.findViewById(R.id.img_model);
                final ImageView modelImageCheck = (ImageView) mLlyItem.findViewById(R.id.img_check_model);
                final TextView txtModelName = (TextView) mLlyItem.findViewById(R.id.txt_model_name);
                Utility.loadImage(getActivity(), carModel.getModelList().get(i).getImageUrl(), imageViewModel);
                txtModelName.setText(carModel.getModelList().get(i).getModelName());
                // The loop index is copied into a final local so the click handler can capture it.
                final int index = i;
                mLlyItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the adapter's static set drops row state that belonged to the
                        // previous result list.
                        leadListModels.clear();
                        LeadDetailsAdapter.hashSet_lmskeys.clear();
                        carModel.getModelList().get(index).getModelName();
                        if (mModelImageIsCheck[index]) {
                            mModelImageIsCheck[index] = false;
                            modelImageCheck.setVisibility(View.GONE);
                            txtModelName.setTextColor(getActivity().getResources().getColor(R.color.grey));
                        } else {
                            mModelImageIsCheck[index] = true;
                            modelImageCheck.setVisibility(View.VISIBLE);
                            modelImageCheck.setImageResource(R.drawable.leads_check);
                            txtModelName.setTextColor(Color.RED);
                        }
                        // Gathers all checked model names, not just the tapped one, so the filter
                        // is the union of the picks.
                        StringBuilder sbModelNames = new StringBuilder();
                        for (int j = 0; j < carModel.getModelList().size(); j++) {
                            if (mModelImageIsCheck[j]) {
                                sbModelNames.append(carModel.getModelList().get(j).getModelName()).append(",");
                            }
                        }
                        Utility.showLog("selected Models", sbModelNames.toString());
                        String mStrSelectedModels = "";
                        // Drops the trailing comma: "Swift,Dzire," becomes "Swift,Dzire".
                        if (sbModelNames.length() > 0) {
                            mStrSelectedModels = sbModelNames.toString().substring(0, sbModelNames.length() - 1);
                        }
                        // Unchecking the last tile leaves an empty string, which restores the
                        // unfiltered list for the title.
                        if (mStrSelectedModels != null && mStrSelectedModels.length() > 0) {
                            leadListModels = (ArrayList<LeadListModel>) mDatabaseHandler.getLeadsBasedOnFiltersForSpokes("filterByModel", mStrSelectedModels.trim(), mStrTitle, dseId);
                            System.out.println(leadListModels);
                            setDatatoList_Leads();
                        } else {
                            setDataToListViewBasedOnTitle();
                        }
                    }
                });
                mLlyModelImages.addView(mLlyItem);
            }
        }
    }

    /**
     * Builds one tile per DSE, showing a capitalised name and the mobile number. Tapping a tile
     * toggles it and requeries leads for all checked DSEs by name.
     */
    private void setDSEDataToHorizontalList(final DSEListModel dseModel) {
        mLlyModelImages.removeAllViews();
        if (dseModel != null) {
            if (dseModel.getDseList() != null && dseModel.getDseList().size() > 0) {
                Utility.showLog("DSE Count inside Assign And UnAssign", "Count: " + dseModel.getDseList().size());
                for (int i = 0; i < dseModel.getDseList().size(); i++) {
                    // As with the model tiles, the handlers use the last array made here, which is
                    // sized to the DSE count and starts all false.
                    mModelImageIsCheck = new boolean[dseModel.getDseList().size()];
                    LinearLayout mLlyItem = (LinearLayout) getActivity().getLayoutInflater().inflate(
                            R.layout.row_filter_by_dses, null);
                    final ImageView modelImageCheck = (ImageView) mLlyItem.findViewById(R.id.img_check_model);
                    final TextView txtDSEName = (TextView) mLlyItem.findViewById(R.id.dseName);
                    TextView txtDseMobile = (TextView) mLlyItem.findViewById(R.id.txt_dse_mobile);
                    String[] mDSEName = null;
                    // A name with an inner space is split and each word capitalised: "ravi kumar"
                    // becomes "Ravi Kumar". A name without one, such as "ravi", takes the else
                    // branch and becomes "Ravi".
                    if (dseModel.getDseList().get(i).getName().trim().contains(" ")) {
                        mDSEName = dseModel.getDseList().get(i).getName().split(" ");
                    }
                    if (mDSEName != null && mDSEName.length > 0) {
                        String mSetStrName = "";
                        for (int j = 0; j < mDSEName.length; j++) {
                            if (!Utility.isValueNullOrEmpty(mDSEName[j])) {
                                mSetStrName = mSetStrName + mDSEName[j].trim().substring(0, 1).toUpperCase() + mDSEName[j].trim().substring(1) + " ";
                            }
                            // The text is set once, after the last word, with the trailing space
                            // trimmed.
                            if (j == mDSEName.length - 1) {
                                txtDSEName.setText(mSetStrName.trim());
                            }
                        }
                    } else if (dseModel.getDseList().get(i).getName().trim() != null && dseModel.getDseList().get(i).getName().trim().length() > 0) {
                        txtDSEName.setText(dseModel.getDseList().get(i).getName().trim().substring(0, 1).toUpperCase()
                                + dseModel.getDseList().get(i).getName().trim().substring(1));
                    }
                    txtDseMobile.setText(dseModel.getDseList().get(i).getMobileNo());
                    final int index = i;
                    mLlyItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            leadListModels.clear();
                            dseModel.getDseList().get(index).getName();
                            // Each tap flips only the tapped DSE; the filter string below is
                            // rebuilt from all flags.
                            if (mModelImageIsCheck[index]) {
                                mModelImageIsCheck[index] = false;
                                modelImageCheck.setVisibility(View.GONE);
                                txtDSEName.setTextColor(getActivity().getResources().getColor(R.color.grey));
                            } else {
                                mModelImageIsCheck[index] = true;
                                modelImageCheck.setVisibility(View.VISIBLE);
                                modelImageCheck.setImageResource(R.drawable.leads_check);
                                txtDSEName.setTextColor(Color.RED);
                            }
                            StringBuilder sbModelNames = new StringBuilder();
                            for (int k = 0; k < dseModel.getDseList().size(); k++) {
                                if (mModelImageIsCheck[k]) {
                                    sbModelNames.append(dseModel.getDseList().get(k).getName()).append(",");
                                }
                            }
                            Utility.showLog("selected Models", sbModelNames.toString());
                            String mStrSelectedModels = "";
                            if (sbModelNames.length() > 0) {
                                mStrSelectedModels = sbModelNames.toString().substring(0, sbModelNames.length() - 1);
                            }
                            if (mStrSelectedModels != null && mStrSelectedModels.length() > 0) {
                                // The filter value is the comma-joined DSE names as stored, not
                                // the capitalised display text.
                                leadListModels = (ArrayList<LeadListModel>) mDatabaseHandler.getLeadsBasedOnFiltersForSpokes("filterByDSE", mStrSelectedModels.trim(), mStrTitle, dseId);
                                setDatatoList_Leads();
                            } else {
                                setDataToListViewBasedOnTitle();
                            }
                        }
                    });
                    mLlyModelImages.addView(mLlyItem);
                }
            }
        }
    }

    /**
     * A new adapter is made on each call, so row state kept in isCheck starts cleared. A null or
     * empty list hides the ListView and shows the empty-state text.
     */
    private void setDatatoList_Leads() {
        System.out.println(LeadDetailsAdapter.lmskeys);
        if (leadListModels != null && leadListModels.size() > 0) {
            mEmptyTextDisplay.setVisibility(View.GONE);
            mListViewLeadDetails.setVisibility(View.VISIBLE);
            // Sized to the new list so the adapter has one flag per row.
            isCheck = new boolean[leadListModels.size()];
            mLeadDetailsAdapter = new LeadDetailsAdapter(getActivity(), leadListModels, isCheck,
                    ((ActionBarHomeActivity) getActivity()).mActionBar, this, mStrTitle);
            mListViewLeadDetails.setAdapter(mLeadDetailsAdapter);
            mLeadDetailsAdapter.notifyDataSetChanged();
        } else {
            mListViewLeadDetails.setVisibility(View.GONE);
            mEmptyTextDisplay.setVisibility(View.VISIBLE);
        }
    }
}
