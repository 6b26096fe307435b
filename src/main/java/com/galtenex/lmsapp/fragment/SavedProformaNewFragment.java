/*
 * Builds a four-card stack summarising saved proforma records from the local database, and opens a
 * detail list for the card tapped. onCreateView loads the records and zeroes the counters. setUI
 * then finds the views and calls setStackViewData. That method sorts each record by follow-up
 * status into approved, pending and rejected lists and counts, per status, the total, those
 * scheduled today and those scheduled earlier. The adapter reads these counters by card position,
 * and the item listener passes the matching list to ProformaFragmentforInvoice. Both use the same
 * position mapping: 0 approved, 1 pending, 2 rejected, 3 all.
 */
package com.galtenex.lmsapp.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.StackView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SavedProformaNewFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "SavedProformaNewFragment";
    private View rootView;
    private StackViewAdapter stackAdapter;
    private StackView mStackView;
    private TextView mEmptyTextDisplay;
    /**
     * Guards the card tap so that only one navigation starts. It is set true on every onCreateView
     * and cleared by the first tap.
     */
    private boolean STACKBOOLEN = true;
    private DatabaseHandler databaseHandler;
    public static String mTodayDateStr, mStrTitle;
    private TextView mTxtTodaysLeads, mTxtHotLeads, mTxtFilterByModel;
    public LinearLayout mLlyModelImages, mLlyUnassignedleadsFilter;
    /**
     * Records as returned by getLeadProformaDetails. When this is null, setStackViewData skips the
     * tally, and every card shows the zeros left by resetData.
     */
    private ArrayList<LeadListModel> proforma_leadList;
    /**
     * Filled by setStackViewData and passed whole to the detail fragment. Each tally clears them
     * first, so a rebuilt view does not list records twice.
     */
    private ArrayList<LeadListModel> allProformaArrayList = new ArrayList<LeadListModel>();
    private ArrayList<LeadListModel> pendingProformaArrayList = new ArrayList<LeadListModel>();
    private ArrayList<LeadListModel> approvProformaArrayList = new ArrayList<LeadListModel>();
    private ArrayList<LeadListModel> rejectProformaArrayList = new ArrayList<LeadListModel>();
    /**
     * Record ids per status, appended alongside the model lists.
     */
    private ArrayList<Integer> integerPendingArrayList = new ArrayList<Integer>();
    private ArrayList<Integer> integerallArrayList = new ArrayList<>();
    private ArrayList<Integer> integerApprovArrayList = new ArrayList<>();
    private ArrayList<Integer> integerRejectArrayList = new ArrayList<>();
    /**
     * For each status there is a total, a today count (schedule date equal to today) and a pending
     * count (schedule date before today). The pending-status total is proformaPendingallCount.
     */
    private int proformaPendingallCount = 0, proformaPendingTodayCount = 0, proformaPendingPendingCount = 0,
            proformaAppovedTotalCount = 0, proformaAppovedTodayCount = 0, proformaAppovedPendingCount = 0,
            proformaRejectTotalCount = 0, proformaRejectTodayCount = 0, proformaRejectPendingCount = 0;
    /**
     * After the format and parse round trip, todayDate is the start of the current day.
     * dateBooking holds the parsed schedule date of the record being counted.
     */
    private Date todayDate, dateBooking;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_saved_proforma, container, false);
        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" " + getActivity().getResources().getString(R.string.save_proforma));
        databaseHandler = new DatabaseHandler(getActivity());
        // Read on every view creation, so coming back from the detail screen shows fresh records.
        proforma_leadList = databaseHandler.getLeadProformaDetails();
        // Re-enables the tap guard, because a view rebuilt from the back stack starts here again.
        STACKBOOLEN = true;
        // Must run before setUI, because setStackViewData only adds to the counters; without this
        // a rebuilt view would count each record twice.
        resetData();
        setUI(rootView);
        defaultColor();
        return rootView;
    }

    /**
     * Zeroes all nine counters so the next tally starts from nothing.
     */
    private void resetData() {

        proformaPendingallCount = 0;
        proformaPendingTodayCount = 0;
        proformaPendingPendingCount = 0;
        proformaAppovedTotalCount = 0;
        proformaAppovedTodayCount = 0;
        proformaAppovedPendingCount = 0;
        proformaRejectTotalCount = 0;
        proformaRejectTodayCount = 0;
        proformaRejectPendingCount = 0;

    }

    private void setUI(View rootView) {
        // mStackView must be assigned before setStackViewData, which sets the adapter on it.
        mStackView = (StackView) rootView.findViewById(R.id.stackView2);
        mEmptyTextDisplay = (TextView) rootView.findViewById(R.id.NoLeadsDisplayTexts);
        setStackViewData();


        mStackView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The guard and the disabled view stop repeated quick taps from pushing the detail
                // fragment more than once.
                if (STACKBOOLEN) {
                    STACKBOOLEN = false;
                    mStackView.setEnabled(false);
                    Bundle bundle = new Bundle();
                    // Keeps the same position-to-status mapping as getView, so a card opens the
                    // list its numbers describe.
                    if (position == 0) {
                        // Under the key "leadIdsArrayList", the bundle holds the LeadListModel
                        // records themselves.
                        bundle.putParcelableArrayList("leadIdsArrayList", approvProformaArrayList);
                    } else if (position == 1) {
                        bundle.putParcelableArrayList("leadIdsArrayList", pendingProformaArrayList);
                    } else if (position == 3) {
                        bundle.putParcelableArrayList("leadIdsArrayList", allProformaArrayList);
                    } else if (position == 2) {
                        bundle.putParcelableArrayList("leadIdsArrayList", rejectProformaArrayList);
                    }
                    ProformaFragmentforInvoice fragment = new ProformaFragmentforInvoice();
                    Utility.navigateFragment(fragment, "ProformaFragmentforInvoice", bundle, getActivity());

                }
            }
        });

    }

    public void setStackViewData() {
        if (proforma_leadList != null) {

            // Formatting now and parsing it back in the same pattern drops the time of day, and
            // parsing a schedule date with it reads only its day, so the comparisons below work by
            // day.
            String nowDateStr = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
            // SimpleDateFormat.parse reads only the leading yyyy-MM-dd part of a string. A
            // schedule date with a time after the day still parses to that day.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                todayDate = simpleDateFormat.parse(nowDateStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            allProformaArrayList.clear();
            pendingProformaArrayList.clear();
            approvProformaArrayList.clear();
            rejectProformaArrayList.clear();
            for (int i = 0; i < proforma_leadList.size(); i++) {
                LeadListModel model = proforma_leadList.get(i);
                // Every record enters the all list whatever its status. A status matching none of
                // the three constants is listed on the All card but not counted there, because
                // that card's numbers are sums of the three statuses.
                allProformaArrayList.add(model);
                // follow-up status: 122 pending, 124 approved, 123 rejected
                int status = proforma_leadList.get(i).get_fallowUp();
                integerallArrayList.add(proforma_leadList.get(i).get_id());

                if (status == Constants.PROFORMA_PENDING) {
                    pendingProformaArrayList.add(model);
                    integerPendingArrayList.add(proforma_leadList.get(i).get_id());

                    try {

                        // Counted before the parse, so a record whose schedule date is null or
                        // unparseable still adds to the total. The parse then throws, and the
                        // catch below skips the today and pending counts.
                        proformaPendingallCount = proformaPendingallCount + 1;

                        dateBooking = simpleDateFormat.parse(proforma_leadList.get(i).get_scheduleDate());
                        // A date before today counts as pending and one on today counts as
                        // today. A later day counts in neither. For example, yesterday is
                        // pending, any time today is today, and tomorrow only adds to the total.
                        if (dateBooking.compareTo(todayDate) < 0) {
                            proformaPendingPendingCount = proformaPendingPendingCount + 1;
                        } else if (dateBooking.compareTo(todayDate) == 0) {
                            proformaPendingTodayCount = proformaPendingTodayCount + 1;
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } else if (status == Constants.PROFORMA_APPROVED) {
                    approvProformaArrayList.add(model);
                    integerApprovArrayList.add(proforma_leadList.get(i).get_id());

                    try {

                        // Same rule as the pending branch: the total first, then today or earlier
                        // by the parsed schedule date.
                        proformaAppovedTotalCount = proformaAppovedTotalCount + 1;

                        dateBooking = simpleDateFormat.parse(proforma_leadList.get(i).get_scheduleDate());
                        if (dateBooking.compareTo(todayDate) < 0) {
                            proformaAppovedPendingCount = proformaAppovedPendingCount + 1;
                        } else if (dateBooking.compareTo(todayDate) == 0) {
                            proformaAppovedTodayCount = proformaAppovedTodayCount + 1;
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } else if (status == Constants.PROFORMA_REJECT) {
                    rejectProformaArrayList.add(model);
                    integerRejectArrayList.add(proforma_leadList.get(i).get_id());

                    try {

                        // Same counting rule again, for rejected records.
                        proformaRejectTotalCount = proformaRejectTotalCount + 1;

                        dateBooking = simpleDateFormat.parse(proforma_leadList.get(i).get_scheduleDate());
                        if (dateBooking.compareTo(todayDate) < 0) {
                            proformaRejectPendingCount = proformaRejectPendingCount + 1;
                        } else if (dateBooking.compareTo(todayDate) == 0) {
                            proformaRejectTodayCount = proformaRejectTodayCount + 1;
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

            }

        }

        // one placeholder per stack card; the adapter fills each card by position
        ArrayList<StackItem> shapes = new ArrayList<StackItem>();
        shapes.add(null);
        shapes.add(null);
        shapes.add(null);
        shapes.add(null);
        // A new adapter is built on each call. The cards read the counters when they are drawn, so
        // they show this tally.
        stackAdapter = new StackViewAdapter(getActivity(), R.layout.stack_item, shapes);
        mStackView.setAdapter(stackAdapter);
        stackAdapter.notifyDataSetChanged();
    }

    /**
     * Draws each card from the fragment's counters by position alone; the list items are never
     * read.
     */
    private class StackViewAdapter extends ArrayAdapter<StackItem> {
        private ArrayList<StackItem> stackItemArrayList;
        private View v;
        private Context ctx;

        public StackViewAdapter(Context context, int textViewResourceId,
                                ArrayList<StackItem> stackItemArrayList) {
            super(context, textViewResourceId, stackItemArrayList);
            this.stackItemArrayList = stackItemArrayList;
            this.ctx = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                v = convertView;
                Typeface tf_light = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");
                Typeface tf_thin = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Thin.ttf");
                Typeface tf_regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
                // Reuses the recycled card view when the StackView offers one; otherwise a new one
                // is inflated.
                if ((null == v)) {
                    LayoutInflater inflater = (LayoutInflater) ctx
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = inflater.inflate(R.layout.stack_item, null);
                }

                ImageView img_statusicon = (ImageView) v.findViewById(R.id.img_statusicon);
                img_statusicon.setImageResource(R.drawable.kr_price_quote);
                TextView txtTodayDate = (TextView) v.findViewById(R.id.tv_todaydate);
                txtTodayDate.setTypeface(tf_light);
                // COMPLEX_UNIT_PX is used because getDimension already returns a pixel size scaled
                // for the screen.
                txtTodayDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_fifteen));

                TextView txtTotalLeads = (TextView) v.findViewById(R.id.tv_totalleads);
                txtTotalLeads.setTypeface(tf_thin);

                TextView txtTodaysLeads = (TextView) v.findViewById(R.id.todayleads);
                txtTodaysLeads.setVisibility(View.VISIBLE);
                txtTodaysLeads.setTypeface(tf_regular);

                TextView txtTotalTodayLeadsLabel = (TextView) v.findViewById(R.id.todayleads_lable);
                txtTotalTodayLeadsLabel.setTypeface(tf_regular);
                txtTotalTodayLeadsLabel.setVisibility(View.VISIBLE);

                TextView txtPendingLeads = (TextView) v.findViewById(R.id.todaypendingleads);
                txtPendingLeads.setVisibility(View.VISIBLE);
                txtPendingLeads.setTypeface(tf_regular);

                TextView txtTotalPendingLeadsLabel = (TextView) v.findViewById(R.id.todaypendingleadsLabel);
                txtTotalPendingLeadsLabel.setVisibility(View.VISIBLE);
                txtTotalPendingLeadsLabel.setTypeface(tf_regular);

                // Same view id as txtTodayDate, so this is the same view; the regular typeface
                // replaces the light one set above.
                TextView txtFieldExect = (TextView) v.findViewById(R.id.tv_todaydate);
                txtFieldExect.setTypeface(tf_regular);

                // The All card sums the three statuses. For example, 2 approved, 5 pending and 1
                // rejected in total make the All card show 8.
                if (position == 0) {
                    txtTodayDate.setText("Approved Proforma");
                    txtTotalLeads.setText("" + proformaAppovedTotalCount);
                    txtTodaysLeads.setText("" + proformaAppovedTodayCount);
                    txtPendingLeads.setText("" + proformaAppovedPendingCount);

                } else if (position == 1) {
                    txtTodayDate.setText("Pending Proforma");
                    txtTotalLeads.setText("" + proformaPendingallCount);
                    txtTodaysLeads.setText("" + proformaPendingTodayCount);
                    txtPendingLeads.setText("" + proformaPendingPendingCount);

                } else if (position == 3) {
                    txtTodayDate.setText("All Proforma");
                    txtTotalLeads.setText("" + (proformaAppovedTotalCount + proformaPendingallCount + proformaRejectTotalCount));
                    txtTodaysLeads.setText("" + (proformaAppovedTodayCount + proformaPendingTodayCount + proformaRejectTodayCount));
                    txtPendingLeads.setText("" + (proformaAppovedPendingCount + proformaPendingPendingCount + proformaRejectPendingCount));

                } else if (position == 2) {
                    txtTodayDate.setText("Rejected Proforma");
                    txtTotalLeads.setText("" + proformaRejectTotalCount);
                    txtTodaysLeads.setText("" + proformaRejectTodayCount);
                    txtPendingLeads.setText("" + proformaRejectPendingCount);
                }


            } catch (NullPointerException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return v;
        }

    }

    private class StackItem {

        private String proformaType;
        private int totalCount, todaysCount, pendingCount;

        public String getProformaType() {
            return proformaType;
        }

        public void setProformaType(String proformaType) {
            this.proformaType = proformaType;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTodaysCount() {
            return todaysCount;
        }

        public void setTodaysCount(int todaysCount) {
            this.todaysCount = todaysCount;
        }

        public int getPendingCount() {
            return pendingCount;
        }

        public void setPendingCount(int pendingCount) {
            this.pendingCount = pendingCount;
        }
    }

    private void defaultColor() {

    }

    @Override
    public void onClick(View view) {


    }
}
