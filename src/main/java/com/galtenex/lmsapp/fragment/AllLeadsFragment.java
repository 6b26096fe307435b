/*
 * Shows a list of leads read from the local database, in one of four modes picked by the "from"
 * argument: lead tabs driven by an id list, a shortlist filtered by hot, warm or cold score,
 * search results for a query, or bookings. onCreate reads the arguments, onCreateView builds the
 * mode's header controls in initUi, and initLeads loads the rows, which setListData renders by
 * building a new adapter on every call. The adapter calls back into this fragment with a row
 * position for opening details, expanding inline history, calling, toggling favourite and booking.
 * Those positions index the leadsList field, so every handler assumes it still matches what the
 * adapter shows. Server replies for history and virtual calls come back through onComplete;
 * mDetailsView marks the single history load that may be pending.
 */
package com.galtenex.lmsapp.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.AllLeadsListAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.customview.CustomTextView;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.Lead;
import com.galtenex.lmsapp.model.LeadFavoriteModel;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.MyTellyDcpModel;
import com.galtenex.lmsapp.parser.LeadHistoryParser;
import com.galtenex.lmsapp.parser.MyTellyDcpParser;
import com.galtenex.lmsapp.serverutil.LeadServerUtility;
import com.galtenex.lmsapp.serverutil.interfaces.IServiceCallBack;
import com.galtenex.lmsapp.serverutil.interfaces.ServerError;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.PermissionUtility;
import com.galtenex.lmsapp.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as the tab fragment's data listener, as the row click listener of AllLeadsListAdapter and
 * as the IAsyncCaller that receives parsed server replies.
 */
public class AllLeadsFragment extends Fragment implements LeadsListTabsFragment.OnDataRetrievedListener,
        AllLeadsListAdapter.RecyclerViewClickListener, IAsyncCaller {
    public static final String TAG = "AllLeadsFragment";

    /**
     * Rows currently shown, replaced as a whole by initLeads, onLeadDataRetrieved, the sort toggle
     * and the score filters; adapter positions index straight into it.
     */
    private List<Lead> leadsList;//leads
    private RecyclerView allLeadsList;
    private AllLeadsListAdapter listAdapter;
    private String mTitle = "";
    private boolean isCallActive = false;
    private ImageView coldLead, hotLead, warmLead;
    /**
     * Sort toggle: while true the next tap loads the ids in ascending order and sets it false;
     * while false the next tap reloads them through getLeadsFromKeysNew and sets it true.
     */
    boolean state = true;
    private Toast mToast;
    /**
     * Kept so onDestroy can cancel a history request that is still running.
     */
    ServerIntractorAsync mHistoryAsync;

    // to show recent leads history
    LinearLayout mDetailsView;
    private int mAlertCount;
    private TextView mLeadHeaderAlert;
    private CustomTextView mLeadHeaderCount;
    private CustomTextView lead_Blank_msg;
    private ImageView mLeadListSorting;
    private View mLeadHeader, hotScore;
    private View mSearchParent;
    private EditText mSearchEdittext;
    /**
     * Mode string compared with "Bookings", "Shortlists" and "Searched Leads"; null or any other
     * value gives the tab behaviour.
     */
    private String mFrom;
    /**
     * Search text, read only in "Searched Leads" mode to query matching leads.
     */
    private String mQuery;
    /**
     * Both come from the arguments ("openBooking" and "booking_cta") and are passed unchanged to
     * every adapter setListData builds.
     */
    private boolean isBooking, isBookCTA;
    private PermissionUtility permissionUtility;
    private View rootView;
    /**
     * Ordered lead ids behind the tab list; once it is non-null, onLeadDataRetrieved ignores
     * further deliveries, and the sort toggle reloads from it.
     */
    private ArrayList<Integer> leadsIds;
    private Dialog dialog_DCP;
    DatabaseHandler db;
    Lead dcplead;
    /**
     * Held so onDestroyView can detach it from the activity's content view, which outlives this
     * fragment's views.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them every mode field stays null and the fragment
        // behaves as a tab with no ids, so it shows an empty list.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("leads_list")) {
                // A list passed in here is never rendered directly; initLeads uses it only as the
                // old list when deciding whether to scroll to the top.
                leadsList = bundle.getParcelableArrayList("leads_list");
            }
            if (bundle.containsKey("leadIdsArrayList")) {
                leadsIds = bundle.getIntegerArrayList("leadIdsArrayList");
            }
            mTitle = bundle.getString("title", null);
            mFrom = bundle.getString("from", null);
            mQuery = bundle.getString("query", null);
            isBooking = getArguments().getBoolean("openBooking", false);
            isBookCTA = getArguments().getBoolean("booking_cta", false);
        }
        // Created here because the call button handlers check and request the call permission
        // through it.
        permissionUtility = new PermissionUtility(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A "Shortlist" title is shown as "Lead Quality"; a null or empty title leaves the action
        // bar title as it was.
        if (!Utility.isValueNullOrEmpty(mTitle) && mTitle.equalsIgnoreCase("Shortlist")) {
            ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle("Lead Quality");
        } else {
            if (!Utility.isValueNullOrEmpty(mTitle))
                ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        }

        // Must be set before initLeads runs below, since loading the rows and every list listener
        // read the database through it.
        db = DatabaseHandler.getInstance(getActivity());
        rootView = inflater.inflate(R.layout.fragment_all_leads, container,
                false);
        // Views must be bound before initLeads, because setListData writes the blank message, the
        // header and the RecyclerView.
        initUi(rootView);
        initLeads();
        return rootView;
    }

    private void initUi(View mView) {
        mLeadHeader = mView.findViewById(R.id.lead_list_header);
        hotScore = mView.findViewById(R.id.hotScore);
        mLeadHeaderCount = (CustomTextView) mView.findViewById(R.id.lead_list_header_count);
        mLeadHeaderAlert = (TextView) mView.findViewById(R.id.lead_list_header_alert);
        mLeadListSorting = (ImageView) mView.findViewById(R.id.lead_list_sorting);
        lead_Blank_msg = (CustomTextView) mView.findViewById(R.id.lead_Blank_msg);
        allLeadsList = (RecyclerView) mView.findViewById(R.id.allLeadsList);

        mSearchParent = mView.findViewById(R.id.lead_list_search_parent);
        mSearchEdittext = (EditText) mView.findViewById(R.id.lead_list_edit_search);
        hotLead = mView.findViewById(R.id.hot);
        warmLead = mView.findViewById(R.id.warm);
        coldLead = mView.findViewById(R.id.cold);

        // Only one header control is shown per mode: the search box for bookings, the
        // hot/warm/cold filter for shortlists, and the sort icon otherwise.
        if (!Utility.isValueNullOrEmpty(mFrom) && mFrom.equalsIgnoreCase("Bookings")) {
            mSearchParent.setVisibility(View.VISIBLE);
            mLeadListSorting.setVisibility(View.GONE);
            hotScore.setVisibility(View.GONE);
            initSearch();
            // The keyboard listener is registered only in bookings mode, which is why
            // onDestroyView checks for null before removing it.
            setKeyboardVisibilityListener();
        } else if (!Utility.isValueNullOrEmpty(mFrom) && mFrom.equalsIgnoreCase("Shortlists")) {
            mSearchParent.setVisibility(View.GONE);
            mLeadListSorting.setVisibility(View.GONE);
            hotScore.setVisibility(View.VISIBLE);
        } else {
            mSearchParent.setVisibility(View.GONE);
            mLeadListSorting.setVisibility(View.VISIBLE);
            hotScore.setVisibility(View.GONE);
        }

        mLeadListSorting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (state) {
                    // " ASC" is passed as an order suffix to the query; the alternate branch
                    // reloads with getLeadsFromKeysNew. Both pass false so the list is not
                    // scrolled to the top.
                    leadsList = db.getManyLeadsFromKeys(leadsIds, " ASC");
                    setListData(false);
                    state = false;
                } else {
                    leadsList = db.getLeadsFromKeysNew(leadsIds);
                    setListData(false);
                    state = true;
                }
            }
        });

        // Each score button shows itself as selected, resets the other two images, and reloads the
        // list with leads of that score.
        hotLead.setOnClickListener((v) -> {
            hotLead.setImageResource(R.drawable.hot_selected);
            warmLead.setImageResource(R.drawable.warm_unselected);
            coldLead.setImageResource(R.drawable.cold_unselected);
            getHotScoreLeads("Hot");

        });
        warmLead.setOnClickListener((v) -> {
            warmLead.setImageResource(R.drawable.warm_selected);
            hotLead.setImageResource(R.drawable.hot_unselected);
            coldLead.setImageResource(R.drawable.cold_unselected);
            getHotScoreLeads("Warm");
        });
        coldLead.setOnClickListener((v) -> {
            coldLead.setImageResource(R.drawable.cold_selected);
            hotLead.setImageResource(R.drawable.hot_unselected);
            warmLead.setImageResource(R.drawable.warm_unselected);
            getHotScoreLeads("Cold");
        });

    }

    /**
     * Replaces the list with the database's leads of score s and scrolls to the top only if some
     * index within both lists holds a different id. Example: old ids [5, 8, 9], new ids [5, 7]
     * differ at index 1, so it scrolls; new ids [5, 8] match both shared indexes, so it does not.
     */
    private void getHotScoreLeads(String s) {
        boolean dataChanged = false;
        List<Lead> hotScoreLeads = new ArrayList<>();
        hotScoreLeads = db.getHotScoreLeads(s);
        if (hotScoreLeads != null && leadsList != null) {
            for (int i = 0; i < hotScoreLeads.size() && i < leadsList.size(); i++) {
                if (hotScoreLeads.get(i).getId() != leadsList.get(i).getId()) {
                    dataChanged = true;
                    break;
                }
            }
        }
        leadsList = hotScoreLeads;
        if (leadsList != null) {
            if (leadsList.size() > 0) {
                lead_Blank_msg.setVisibility(View.GONE);
            } else {
                lead_Blank_msg.setVisibility(View.VISIBLE);
            }
        }
        setListData(dataChanged);
    }

    /**
     * Called by LeadsListTabsFragment with the tab's ids and alert count; the first non-null id
     * list to arrive, from the arguments or from this callback, is the one kept.
     */
    @Override
    public void onLeadDataRetrieved(ArrayList<Integer> leadData, int alertCount) {
        if (leadsIds != null) {
            return;
        }
        leadsIds = leadData;
        // The tab list is loaded newest-first through the " DESC" suffix, the opposite of the sort
        // icon's first tap.
        leadsList = db.getManyLeadsFromKeys(leadData, " DESC");
        mAlertCount = alertCount;
        setListData(false);
    }

    /**
     * Renders leadsList by creating a fresh layout manager and adapter each time, so the scroll
     * position and any expanded row state start over; scrollToTop animates back to row 0
     * afterwards.
     */
    private void setListData(boolean scrollToTop) {
        if (leadsList != null) {
            if (leadsList.size() > 0) {
                lead_Blank_msg.setVisibility(View.GONE);
            } else {
                lead_Blank_msg.setVisibility(View.VISIBLE);
            }
        }
        // With no list at all the adapter is left as it was and only the header is hidden.
        if (leadsList == null) {
            mLeadHeader.setVisibility(View.GONE);
            return;
        }

        boolean isSearchLeads = false;
        // Search results and bookings are both flagged as search lists for the adapter.
        if (!Utility.isValueNullOrEmpty(mFrom) && (mFrom.equalsIgnoreCase("Searched Leads") || mFrom.equalsIgnoreCase("Bookings"))) {
            isSearchLeads = true;
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        allLeadsList.setLayoutManager(mLayoutManager);
        listAdapter = new AllLeadsListAdapter(getActivity(), leadsList, this, isBooking,
                isBookCTA, isSearchLeads);
        allLeadsList.setAdapter(listAdapter);

        // The getActivity check guards the plural lookups when the fragment is no longer attached;
        // an empty list hides the header.
        if (leadsList.size() > 0 && getActivity() != null) {
            if (!Utility.isValueNullOrEmpty(mFrom) && mFrom.equalsIgnoreCase("Bookings")) {
                mLeadHeaderCount.setText(getActivity().getResources().getQuantityString(R.plurals.n_bookings,
                        leadsList.size(), leadsList.size()));
            } else {
                mLeadHeaderCount.setText(getActivity().getResources().getQuantityString(R.plurals.n_leads_found,
                        leadsList.size(), leadsList.size()));
            }
            // Shortlists keep the header hidden even with rows, since their score buttons take
            // that place.
            if (!Utility.isValueNullOrEmpty(mFrom) && mFrom.equalsIgnoreCase("Shortlists")) {
                mLeadHeader.setVisibility(View.GONE);
            } else {
                mLeadHeader.setVisibility(View.VISIBLE);
            }
        } else {
            mLeadHeader.setVisibility(View.GONE);
        }
        if (scrollToTop) {
            // The scroll is posted 200 ms later so it runs after the newly set adapter has had a
            // chance to lay out its rows.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    allLeadsList.smoothScrollToPosition(0);
                }
            }, 200);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resyncs the blank message with the current list when the fragment comes back to the
        // foreground.
        if (leadsList != null) {
            if (leadsList.size() > 0) {
                lead_Blank_msg.setVisibility(View.GONE);
            } else {
                lead_Blank_msg.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRecyclerViewListItemClicked(View v, int position) {
        Lead lead = leadsList.get(position);
        try {
            // parse reads only the leading yyyy-MM-dd text, so any time that follows is ignored
            // and the two values compare whole days: a schedule day before today logs "Due lead",
            // the same day or later logs "New lead".
            long scheduleTime = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(lead.getNextScheduleDate()).getTime();
            long currTime = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(Utility.getDateTime()).getTime();
            if (currTime > scheduleTime)
                sendAnalyticsEvent("New Leads List", "Lead opened", "Due lead");
            else
                sendAnalyticsEvent("New Leads List", "Lead opened", "New lead");
        } catch (ParseException e) {
            // A date that fails to parse only skips the analytics event; the details screen still
            // opens below.
            e.printStackTrace();
        }
        gotoLeadDetails(position, false, false);
    }

    /**
     * Passes the ids of every shown lead plus the tapped position, so the details screen can page
     * through the same list in the same order.
     */
    private void gotoLeadDetails(int position, boolean showHistory, boolean openBooking) {
        Bundle bundle = new Bundle();
        ArrayList<Integer> leadKeys = new ArrayList<>();
        for (Lead lead : leadsList) {
            leadKeys.add(lead.getId());
        }
        bundle.putIntegerArrayList("leadIdsArrayList", leadKeys);
        bundle.putInt("leadPosition", position);
        bundle.putBoolean("open_history", showHistory);
        // The booking flag is added only when true, so the details screen sees the key as absent
        // rather than false.
        if (openBooking) {
            bundle.putBoolean("openBooking", openBooking);
        }
        Utility.navigateFragment(new ParentLeadDetailsFragment(), "ParentLeadDetailsFragment",
                bundle, getActivity());
    }

    @Override
    public void onHistoryButtonClicked(View v, final int position, final View detailsView, final View shadow, final View icon) {
        // Toggles the row's history panel: closing clears it at once and marks the lead closed in
        // the adapter, opening records the open position in the adapter and fills the panel 200 ms
        // later.
        Lead lead = leadsList.get(position);
        if (lead.isHistoryOpened()) {
            forceHideHistory(position, detailsView, shadow, icon);
            lead.setHistoryOpened(false);
            listAdapter.replace(lead, position);
        } else {
            listAdapter.setOpenPosition(position);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Always passes animate true, so with a network connection the history is
                    // fetched from the server rather than read from the cache.
                    forceOpenHistory(position, detailsView, shadow, icon, true);
                }
            }, 200);
        }
        sendAnalyticsEvent("New Leads List", "History Button click", null);
    }

    @Override
    public void forceOpenHistory(int position, View detailsView, View shadow, View icon, boolean animate) {
        // A non-null mDetailsView means a server history load is still pending; only one may run
        // at a time, so later requests get a wait message and are dropped.
        if (mDetailsView != null) {
            Utility.showToastMessage(getActivity(), getResources().getString(R.string.loading_history_wait));
            return;
        }
        List<LeadHistoryModel> leadHistList = null;
        Lead lead = leadsList.get(position);
        // The server path is taken only when a network is available and the open is animated;
        // otherwise cached history saved with source "fromApp" is shown at once.
        if (Utility.isNetworkAvailable(getActivity()) && animate) {
            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
            RelativeLayout historyLoadingView = (RelativeLayout) layoutInflater.inflate(R.layout.list_item_lead_no_history, null);
            TextView loadingText = (TextView) historyLoadingView.findViewById(R.id.tv_history_text);
            loadingText.setText(getResources().getString(R.string.loading_history));
            mDetailsView = (LinearLayout) detailsView;
            // The lead is stored as the view's tag so insertLeadHistoryInSqlite knows which lead
            // the reply belongs to.
            mDetailsView.setTag(lead);
            mDetailsView.addView(historyLoadingView);
            getLeadsHistoryFromAPIUsingLmsKey(lead.getLmsKey());
        } else {
            leadHistList = db.getHistoryOfLead(lead.getId(), "fromApp");
            showHistory(leadHistList, detailsView, position);
        }
        detailsView.setVisibility(View.VISIBLE);
        shadow.setVisibility(View.VISIBLE);
        // Rotating the icon by 180 degrees marks the panel open; when not animated the duration is
        // 0 and it snaps into place.
        icon.animate().rotation(180f).setDuration(animate ? 300 : 0).start();
    }

    /**
     * Clears the panel and fills it with at most three history rows, adding a "see more" row that
     * opens the full history when there are more than three, or a single no-history row when the
     * list is null or empty.
     */
    private void showHistory(List<LeadHistoryModel> leadHistList, View detailsView, final int position) {
        if (getActivity() != null) {
            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
            LinearLayout mDetails = (LinearLayout) detailsView;
            mDetails.removeAllViews();
            if (leadHistList != null && leadHistList.size() > 0) {
                int MAX_HIST = 3;
                for (int i = 0; i < leadHistList.size() && i < MAX_HIST; i++) {
                    LeadHistoryModel historyModel = leadHistList.get(i);

                    View historyView = layoutInflater.inflate(R.layout.lead_history_tab_list_item, null);
                    TextView statusView = (TextView) historyView.findViewById(R.id.tv_history_text);
                    TextView commentView = (TextView) historyView.findViewById(R.id.tv_history_sub_text);
                    statusView.setText(Utility.getHistoryStatus(getActivity(), leadHistList, i));
                    TextView tvdate = (TextView) historyView.findViewById(R.id.tv_history_created_date);
                    TextView tvTime = (TextView) historyView.findViewById(R.id.tv_history_created_time);
                    TextView tvUpdateDate = (TextView) historyView.findViewById(R.id.tv_updated_date);

                    LinearLayout tvlsUpdatedDate = (LinearLayout) historyView.findViewById(R.id.tv_history_created_date_parent);

                    // The value "1900-01-01 00:00:00" is treated like an empty one, so the update
                    // date line is hidden for it.
                    if (!TextUtils.isEmpty(historyModel.getH_leadStatusUpdatedDate()) &&
                            !historyModel.getH_leadStatusUpdatedDate().equals("1900-01-01 00:00:00")) {
                        tvUpdateDate.setVisibility(View.VISIBLE);
                        tvUpdateDate.setText("Update Date: " + Utility.getFormattedDate(historyModel.getH_leadStatusUpdatedDate()) + " " + Utility.getTimeFromDate(historyModel.getH_leadStatusUpdatedDate()));
                    } else {
                        tvUpdateDate.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(historyModel.getH_leadStatusCreatedDate())) {
                        tvlsUpdatedDate.setVisibility(View.VISIBLE);
                        tvdate.setText(Utility.getFormattedDate(historyModel.getH_leadStatusCreatedDate()));
                        tvTime.setText(Utility.getTimeFromDate(historyModel.getH_leadStatusCreatedDate()));
                    } else {
                        tvlsUpdatedDate.setVisibility(View.GONE);
                    }

                    String comment = historyModel.getH_leadComment();
                    String category = historyModel.getH_leadCommentCategory();

                    // Shows comment and category on two lines when both are present, whichever one
                    // exists otherwise, and hides the view when neither is set.
                    if (comment != null && comment.length() > 0 && category != null && category.length() > 0) {
                        commentView.setVisibility(View.VISIBLE);
                        commentView.setText(comment + "\n" + category);
                    } else if (comment != null && comment.length() > 0) {
                        commentView.setVisibility(View.VISIBLE);
                        commentView.setText(comment);
                    } else if (category != null && category.length() > 0) {
                        commentView.setVisibility(View.VISIBLE);
                        commentView.setText(category);
                    } else {
                        // INVISIBLE rather than GONE keeps the empty comment's space in the row
                        // layout.
                        commentView.setVisibility(View.INVISIBLE);
                    }
                    mDetails.addView(historyView);
                }

                // Example: five history entries give three rows plus this link, which opens the
                // details screen with its history view open at this lead.
                if (leadHistList.size() > 3) { // show more
                    RelativeLayout viewMoreView = (RelativeLayout) layoutInflater.inflate(R.layout.history_more, null);
                    viewMoreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendAnalyticsEvent("New Leads List", "See more clicked", null);
                            gotoLeadDetails(position, true, false);
                        }
                    });
                    mDetails.addView(viewMoreView);
                }
            } else { // no history
                RelativeLayout historyView = (RelativeLayout) layoutInflater.inflate(R.layout.list_item_lead_no_history, null);
                mDetails.addView(historyView);
            }
        }
    }


    /**
     * Empties the panel, hides it and its shadow, and rotates the icon back to 0 over 300 ms.
     */
    @Override
    public void forceHideHistory(int position, View detailsView, View shadow, View icon) {
        ((LinearLayout) detailsView).removeAllViews();
        detailsView.setVisibility(View.GONE);
        shadow.setVisibility(View.GONE);
        icon.animate().rotation(0f).setDuration(300).start();
    }

    @Override
    public void onCallButtonClicked(View v, int position) {
        // isCallActive drops repeated taps until sendAnalyticsEvent runs and clears it again. A
        // ParseException in the date block below skips those events, so the catch clears the
        // flag itself.
        if (!isCallActive) {
            // Retailed and lost leads only get a message; other leads go to a number chooser when
            // an alternate number exists, or else to a direct or virtual call, each gated by the
            // call permission.
            isCallActive = true;
            final Lead lead = leadsList.get(position);
            if (lead.getFollowUpStatus() == Constants.RETAIL || lead.getFollowUpStatus() == Constants.RETAIL_ATTRIBUTION) {
                Utility.showToastMessage(getActivity(), getResources().getString(R.string.car_is_Retailed_already));

            } else if (lead.getFollowUpStatus() == Constants.LOST_PURCHASE || lead.getFollowUpStatus() == Constants.LOST_BY_TENURE ||
                    lead.getFollowUpStatus() == Constants.LOST_NOT_PURCHASE || lead.getFollowUpStatus() == Constants.LOST_NOT_CONNECTED || lead.getFollowUpStatus() == Constants.LOST_OTHERS) {
                Utility.showToastMessage(getActivity(), getResources().getString(R.string.this_lead_is_marked_Lost));

            } else {
                // An alternate number counts only when it has at least 10 characters; shorter ones
                // fall through to calling the primary number.
                if (!Utility.isValueNullOrEmpty(lead.getAlternateNo()) && lead.getAlternateNo().length() >= 10) {
                    if (permissionUtility.checkIfPermissionGranted(PermissionUtility.Permission.CALL)) {
                        selectPhoneNumberDialog(lead);
                    } else {
                        // When the permission is missing only a request is made; the call is not
                        // retried here once it is granted.
                        permissionUtility.requestPermissionInFragment(PermissionUtility.Permission.CALL, this);
                    }
                } else {
                    if (permissionUtility.checkIfPermissionGranted(PermissionUtility.Permission.CALL)) {

                        /**Virtual check here **/
                        String vnno = Utility.getSharedPrefStringData(getActivity(), "srp_virtual_number");
                        // The stored virtual number decides the route: none stored dials the lead
                        // directly, otherwise the DCP service is asked to connect the call.
                        if (Utility.isValueNullOrEmpty(vnno)) {
                            callState(lead.getPhone());
                        } else {
                            dcpApiCall(lead);
                        }
                    } else {
                        permissionUtility.requestPermissionInFragment(PermissionUtility.Permission.CALL, this);
                    }
                }
            }
            // The LMS analytics event is sent for every tap, whichever branch ran above; new leads
            // use the new-leads event code, other leads a fixed code.
            if (lead.getIsNew().equalsIgnoreCase("true")) {
                if (lead != null) {
                    Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.AN_LD_CALL_NEW_LEADS), lead.getStatus(),
                            lead.getFollowUpStatus(), lead.getFollowUpStatus(), lead.getLmsKey());
                }
            } else {
                if (lead != null) {
                    Utility.analyticsForLMS(getActivity(), "23", lead.getStatus(),
                            lead.getFollowUpStatus(), lead.getFollowUpStatus(), lead.getLmsKey());
                }
            }
            // Google Analytics screen and event tracking is sent only when a network is available.
            if (Utility.isNetworkAvailable(getActivity())) {
                GoogleAnalyticUtil.sendScreen(getActivity(), Utility.getResourcesString(getActivity(), R.string.ga_Lead_Call));
                GoogleAnalyticUtil.getInstance().trackEvent(getActivity(), Utility.getResourcesString(getActivity(), R.string.ga_Lead_Call), "Lead details");
            }
            try {
                // Same whole-day comparison as the row click: a schedule day before today is
                // logged as a due lead, otherwise as a new lead.
                long scheduleTime = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(lead.getNextScheduleDate()).getTime();
                long currTime = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(Utility.getDateTime()).getTime();
                if (currTime > scheduleTime) {
                    sendAnalyticsEvent("New Leads List", "Call Button click", "Due lead");
                    sendAnalyticsEvent("Call Button", "Leads List", "Due lead");
                } else {
                    sendAnalyticsEvent("New Leads List", "Call Button click", "New lead");
                    sendAnalyticsEvent("Call Button", "Leads List", "New lead");
                }
            } catch (ParseException e) {
                isCallActive = false;
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFavButtonClicked(View v, final int position, final boolean isFav) {
        // isFav is the row's current state, and the server is sent its opposite: isFav true sends
        // "false" and shows the removed message, false sends "true" and shows the added message.
        sendAnalyticsEvent("New Leads List", "Favorite click", Utility.getDSEInfo(getActivity()));
        final Lead lead = leadsList.get(position);
        LeadServerUtility mLeadServer = new LeadServerUtility();
        mLeadServer.updateLeadFavoriteStatus(String.valueOf(lead.getLmsKey()),
                isFav ? "false" : "true", new IServiceCallBack<LeadFavoriteModel>() {
                    @Override
                    public void onSuccess(LeadFavoriteModel mLeadFavoriteModel) {
                        if (mLeadFavoriteModel.getSuccess()) {
                            // The database is updated only after the server reports success, and
                            // the toast and row refresh happen only when exactly one row was
                            // updated.
                            int favUpdate = db.UpdateLeadToFavourite(isFav ? "false" : "true", lead.getId());
                            if (favUpdate == 1) {
                                if (isFav) {
                                    showToast(getString(R.string.favourite_removed));
                                } else {
                                    showToast(getString(R.string.favourite_added));
                                }
                                // Errors while refreshing the row are only logged; the database
                                // already holds the new state.
                                try {
                                    lead.setFavorite(isFav ? false : true);
                                    listAdapter.replace(lead, position);
                                    listAdapter.notifyItemChanged(position);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ServerError mServerError) {
                        // On failure neither the database nor the row is changed.
                        showToast(getString(R.string.favourite_fail));
                    }
                });
    }

    @Override
    public void onBookNowClicked(View v, int position) {
        // Opens the details screen with the booking flag set, so that screen can start in booking.
        sendAnalyticsEvent("New Leads List", "Book Now click", Utility.getDSEInfo(getActivity()));
        gotoLeadDetails(position, false, true);
    }

    /**
     * Posts a getLeadHistory request for one LMS key with the API user and password as form
     * fields; the parsed LeadHistoryModel arrives later in onComplete.
     */
    private void getLeadsHistoryFromAPIUsingLmsKey(int key) {
        HashMap<String, String> params = new HashMap<>();
        params.put("parameter", "getLeadHistory");
        params.put("lms_key", "" + key);
        params.put("user", "YOUR_API_USER");
        params.put("pass", "YOUR_API_PASSWORD");

        // The parser is given the LMS key of the lead whose history it is parsing.
        LeadHistoryParser leadHistoryParser = new LeadHistoryParser(key);
        mHistoryAsync = new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait),
                true, ApiUtility.HOME_URL_LMS, params, APIConstants.REQUEST_TYPE.POST, this, leadHistoryParser);
        // Kept in mHistoryAsync so onDestroy can cancel it.
        Utility.execute(mHistoryAsync);
    }

    private void insertLeadHistoryInSqlite(LeadHistoryModel model) {
        // The reply is used only while a pending panel exists and carries a Lead tag, which ties
        // it to the lead whose panel is waiting.
        if (mDetailsView != null && mDetailsView.getTag() != null && mDetailsView.getTag() instanceof Lead) {
            Lead lead = (Lead) mDetailsView.getTag();
            if (model != null) {
                // Cached history is replaced only when the server returned entries, so an empty
                // reply leaves the old cache in place.
                if (model.getHistoryModels().size() > 0) {
                    db.removeOldHistory(lead.getId());
                    for (int i = 0; i < model.getHistoryModels().size(); i++) {
                        // Each entry is marked with source 1, the lead's local id and LMS key, and
                        // "n" in its updated flag before it is added.
                        model.getHistoryModels().get(i).setH_isLeadFrom(1);
                        model.getHistoryModels().get(i).setH_leadId(lead.getId());
                        model.getHistoryModels().get(i).setH_lmsKey(lead.getLmsKey());
                        model.getHistoryModels().get(i).setH_isUpdated("n");
                        db.Add_history(model.getHistoryModels().get(i));
                    }
                }
            }
            // Fills the waiting panel with the server list, which shows the no-history row when it
            // is empty, then clears mDetailsView so another history load can start.
            showHistory(model.getHistoryModels(), mDetailsView, listAdapter != null ? listAdapter.getOpenPosition() : 0);
            mDetailsView = null;
        }
    }

    /**
     * Sorts async replies by model type: history replies go to the cache and panel, DCP replies
     * report the outcome of the virtual call.
     */
    @Override
    public void onComplete(final Model model) {
        if (model != null && model instanceof LeadHistoryModel) {
            insertLeadHistoryInSqlite((LeadHistoryModel) model);
        }
        if (model instanceof MyTellyDcpModel) {
            MyTellyDcpModel mMyTellyDcpModel = (MyTellyDcpModel) model;
            // Only codes 200 and 400 are handled; a reply with any other code produces no message.
            if (mMyTellyDcpModel.getCode() == 200) {// mtd api result
                Utility.showLog("*mMyTellyDcpModel**", mMyTellyDcpModel.getMessage().toString());
                Utility.showToastMessage(getActivity(), "Virtual calling initiated");
            } else if (mMyTellyDcpModel.getCode() == 400) {    // mtd api error
                Utility.showLog("*mMyTellyDcpModel**", mMyTellyDcpModel.getMessage().toString());
                Utility.showOKOnlyDialog(getActivity(), getResources().getString(R.string.CallError) + "\nMessage: " + mMyTellyDcpModel.getMessage(), getResources().getString(R.string.Error));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels an unfinished history request so its reply does not arrive after the fragment is
        // destroyed.
        if (mHistoryAsync != null && !mHistoryAsync.isCancelled()) {
            mHistoryAsync.cancel(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener sits on the activity's content view, so it must be removed here or it would
        // keep running against views that are no longer shown.
        if (mKeyboardListener != null && getActivity() != null) {
            getActivity().findViewById(android.R.id.content).getViewTreeObserver()
                    .removeOnGlobalLayoutListener(mKeyboardListener);
            mKeyboardListener = null;
        }
    }

    /**
     * Starts a direct call after bringing the number into international form: a number that
     * already starts with the country dial code is used as is, a leading 0 is replaced by the
     * code, and any other number gets the code in front. Example: "0" followed by ten digits
     * becomes the code followed by those ten digits.
     */
    public void callState(String number) {
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // ACTION_CALL places the call without a dialer screen, so it depends on the call
        // permission the callers check first.
        Intent callintent = new Intent(Intent.ACTION_CALL);// ACTION_DIAL for call dial
        if (number.startsWith(getString(R.string.country_dial_code)))
            callintent.setData(Uri.parse("tel:" + number));
        else if (number.substring(0, 1).equals("0"))
            callintent.setData(Uri.parse("tel:" + getString(R.string.country_dial_code) + number.substring(1, number.length())));
        else
            callintent.setData(Uri.parse("tel:" + getString(R.string.country_dial_code) + number));
        // startActivity needs the fragment to be attached to an activity.
        startActivity(callintent);
    }

    /**
     * Offers the primary number at index 0 and the alternate at index 1; choosing the alternate
     * checks again that its trimmed length is at least 10 and logs the alternate-number event
     * before dialling.
     */
    public void selectPhoneNumberDialog(final Lead mLead) {
        final CharSequence[] items = {"Primary - " + mLead.getPhone(), "Alternate - " + mLead.getAlternateNo()};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select number to call");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    callState(mLead.getPhone());
                } else {
                    if (mLead.getAlternateNo().trim().length() >= 10) {
                        Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.LEAD_CALLED_ALTERNATE_NUMBER),
                                mLead.getStatus(), mLead.getFollowUpStatus(),
                                mLead.getFollowUpStatus(), mLead.getLmsKey());
                        callState(mLead.getAlternateNo());
                    }
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Clears isCallActive as a side effect, which re-enables the call button; a null label selects
     * the tracking overload without a label.
     */
    private void sendAnalyticsEvent(String eventName, String eventAction, String labal) {
        isCallActive = false;
        if (Utility.isNetworkAvailable(getActivity())) {
            if (labal == null)
                GoogleAnalyticUtil.getInstance().trackEvent(getActivity(), eventName, eventAction);
            else
                GoogleAnalyticUtil.getInstance().trackEvent(getActivity(), eventName, eventAction, labal);
        }
    }

    /**
     * Only called in bookings mode, where mFrom is non-null; sets up the hint, the clear icon, the
     * search action that opens results, and the focus hints.
     */
    private void initSearch() {
        if (mFrom.equalsIgnoreCase("Bookings")) {
            mSearchEdittext.setHint("Add a Booking");
        } else if (mFrom.equalsIgnoreCase("Shortlists")) {
            mSearchEdittext.setHint("Add to Shortlist");
        }
        mSearchEdittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of the compound drawables is the right-hand one, which is only set while
                // text is present, so a tap in its area clears the box only when there is text.
                Drawable drawableRight = mSearchEdittext.getCompoundDrawables()[2];
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The hit zone is the drawable's width plus a twelve-dimension margin,
                    // measured back from the view's right edge.
                    if (drawableRight != null && event.getRawX() >= (mSearchEdittext.getRight()
                            - drawableRight.getBounds().width() - getResources().getDimensionPixelSize(R.dimen.dimen_twelve))) {
                        mSearchEdittext.setText("");
                        mSearchEdittext.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mSearchEdittext, 0);
                        return true;
                    }
                }
                return false;
            }
        });

        mSearchEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // With empty text the action is consumed without doing anything; with text, only
                // Done and Search run the search and any other action is not consumed.
                if (v.getText() != null && v.getText().toString().trim().length() >= 1) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        sendAnalyticsEvent(mFrom + " List", "Searched Query", Utility.getDSEInfo(getActivity()));

                        String query = v.getText().toString().trim();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                        Bundle bundle = new Bundle();
                        bundle.putString("title", "Results for \"" + query + "\"");
                        bundle.putString("from", "Searched Leads");
                        bundle.putString("query", query);
                        // Opens a new instance of this fragment in "Searched Leads" mode with the
                        // trimmed query, passing the booking call-to-action flag on when searching
                        // from bookings.
                        bundle.putBoolean("booking_cta", mFrom != null && mFrom.equalsIgnoreCase("Bookings") ? true : false);
                        Utility.navigateFragment(new AllLeadsFragment(), "SearchAllLeadsFragment",
                                bundle, getActivity());
                    } else {
                        return false;
                    }
                }
                return true;
            }
        });

        mSearchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows a clear icon on the right; empty text swaps it for an add
                // icon on the left, which also turns off the touch-to-clear above.
                if (s.length() > 0) {
                    Drawable closeIcon = getResources().getDrawable(R.drawable.ic_clear_gray);
                    mSearchEdittext.setCompoundDrawablesWithIntrinsicBounds(null, null, closeIcon, null);
                } else {
                    Drawable addIcon = getResources().getDrawable(R.drawable.ic_add_gray);
                    mSearchEdittext.setCompoundDrawablesWithIntrinsicBounds(addIcon, null, null, null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mSearchEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus logs the click and shows the search hint; losing focus puts the
                // mode's add hint back.
                if (hasFocus) {
                    sendAnalyticsEvent(mFrom + " List", "Search clicked", Utility.getDSEInfo(getActivity()));
                    mSearchEdittext.setHint("Search by Mobile No. / Name");
                } else {
                    if (mFrom.equalsIgnoreCase("Bookings")) {
                        mSearchEdittext.setHint("Add a Booking");
                    } else if (mFrom.equalsIgnoreCase("Shortlists")) {
                        mSearchEdittext.setHint("Add to Shortlist");
                    }
                }
            }
        });
    }

    /**
     * Detects the soft keyboard closing from a rise in the content view's height, then takes focus
     * off the search box so its hint switches back.
     */
    private void setKeyboardVisibilityListener() {
        final View contentView = getActivity().findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int mPreviousHeight;

            @Override
            public void onGlobalLayout() {
                int newHeight = contentView.getHeight();
                // The first layout only records the height, since mPreviousHeight starts at 0;
                // after that, any rise counts as the keyboard being hidden.
                if (mPreviousHeight != 0 && mPreviousHeight < newHeight) {
                    // Height increased: keyboard was hidden
                    if (mSearchEdittext != null && mSearchEdittext.hasFocus()) {
                        mSearchEdittext.clearFocus();
                        // Moving focus to the header makes the search box fire its lost-focus
                        // handler.
                        mLeadHeader.requestFocus();
                    }
                }
                mPreviousHeight = newHeight;
            }
        };
        // Stored so onDestroyView can remove this exact listener object.
        mKeyboardListener = listener;
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * Loads the rows for the current mode from the database, compares them with any list already
     * held to decide the scroll, then renders them.
     */
    private void initLeads() {
        boolean dataChanged = false;
        // This local list shadows the field so the new rows can be compared with the old ones
        // before the field is replaced.
        List<Lead> leadsList = new ArrayList<>();
        if (Utility.isValueNullOrEmpty(mFrom)) {
            // tabs
            if (leadsIds != null && leadsIds.size() > 0) {
                leadsList = db.getLeadsFromKeysNew(leadsIds);
            }
        } else {
            // The String switch matches exactly and case-sensitively; any other value takes the
            // tab path, and a tab with no ids keeps the empty list, which shows the blank message.
            switch (mFrom) {
                case "Shortlists":
                    leadsList = db.getAllHotScoreLeads();
                    break;

                case "Searched Leads":
                    leadsList = db.getSearchLeadsForBooking(mQuery);
                    break;
                case "Bookings":
                    leadsList = db.getBookingLeads();
                    break;

                default:
                    // tabs
                    if (leadsIds != null && leadsIds.size() > 0) {
                        leadsList = db.getLeadsFromKeysNew(leadsIds);
                    }
            }
        }
        // Same index-by-index id comparison as getHotScoreLeads: the list scrolls to the top only
        // when a shared index holds a different lead.
        if (leadsList != null && this.leadsList != null) {
            for (int i = 0; i < leadsList.size() && i < this.leadsList.size(); i++) {
                if (leadsList.get(i).getId() != this.leadsList.get(i).getId()) {
                    dataChanged = true;
                    break;
                }
            }
        }
        this.leadsList = leadsList;

        if (leadsList != null) {
            if (leadsList.size() > 0) {
                lead_Blank_msg.setVisibility(View.GONE);
            } else {
                lead_Blank_msg.setVisibility(View.VISIBLE);
            }
        }
        setListData(dataChanged);
    }

    /**
     * Cancels the previous toast first, so quick favourite taps show only the latest message
     * instead of a queue.
     */
    private void showToast(String message) {
        if (mToast != null)
            mToast.cancel();
        mToast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    private void dialogCallWithDcpApi(final Lead lead) {
        dialog_DCP = new Dialog(getActivity());
        dialog_DCP.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_DCP.setContentView(R.layout.dialog_call_with_dcp);
        dialog_DCP.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_DCP.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog_DCP.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        ImageView btn_back = (ImageView) dialog_DCP.findViewById(R.id.img_back);
        LinearLayout call_option_ll = (LinearLayout) dialog_DCP.findViewById(R.id.call_option_ll);
        LinearLayout dcp_option_ll = (LinearLayout) dialog_DCP.findViewById(R.id.dcp_option_ll);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_DCP.dismiss();
            }
        });
        call_option_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_DCP.dismiss();
                callState(lead.getPhone());
            }
        });
        dcp_option_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_DCP.dismiss();
                dcpApiCall(lead);
                Utility.showToastMessage(getActivity(), "DCP request submit");
            }
        });
        dialog_DCP.show();

    }

    /**
     * Asks the DCP service to connect the agent's stored mobile number with the customer through
     * the stored virtual number; the reply arrives in onComplete as a MyTellyDcpModel.
     */
    private void dcpApiCall(Lead lead) {
        try {
            JSONObject jsnobject = new JSONObject();
            jsnobject.put("agent_number", Utility.getSharedPrefStringData(getActivity(), "dealer_mobileNo"));
            jsnobject.put("virtual_number", Utility.getSharedPrefStringData(getActivity(), "srp_virtual_number"));
            jsnobject.put("customer_number", lead.getPhone());
            MyTellyDcpParser parser = new MyTellyDcpParser();
            // The body is sent as a JSON string with the "DcpAuth" authorization, so the form
            // parameter map is null.
            ServerIntractorAsync serverIntractorAsync = new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait),
                    true, "https://api.mytelly.in/api/dcp/connect-dcp-call", null, APIConstants.REQUEST_TYPE.POST_WITH_AUTH, this, parser, "DcpAuth", jsnobject.toString());
            Utility.execute(serverIntractorAsync);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
