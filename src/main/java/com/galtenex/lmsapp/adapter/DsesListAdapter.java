/*
 * Shows a searchable list of DSEs with their all-time and today lead counts. The constructor fills
 * both counts from the database for every model, then sorts the caller's list in place with
 * DSEAllLeadsComparator. getView draws each row with a capitalized name, the two counts and a
 * highlight on the row set by setSelectedPosition. DSENameFilter narrows the visible rows by name
 * prefix, always searching the full list in mdsesListModel and replacing only
 * mDsesListModelFilterList, which backs getCount, getItem and getView.
 */
package com.galtenex.lmsapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.DSEListModel;
import com.galtenex.lmsapp.util.DSEAllLeadsComparator;
import com.galtenex.lmsapp.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

public class DsesListAdapter extends BaseAdapter implements Filterable {

    public static String TAG = "DsesListAdapter";
    private Context mContext;
    /**
     * The list currently shown. It starts as the same object as mdsesListModel, and each filter
     * result replaces it rather than editing it.
     */
    private ArrayList<DSEListModel> mDsesListModelFilterList;
    private LayoutInflater mLayoutInflater;
    /**
     * -1 means no row is highlighted, since positions start at 0.
     */
    private int mSelectedPosition = -1;
    private DSENameFilter mDSENameFilter;
    private DatabaseHandler databaseHandler;
    private DSEListModel mDSEModel;
    /**
     * The complete list the filter searches; nothing after the constructor reassigns it.
     */
    private ArrayList<DSEListModel> mdsesListModel;

    public DsesListAdapter(Context context, ArrayList<DSEListModel> dsesListModels) {
        mContext = context;
        databaseHandler = DatabaseHandler.getInstance(mContext);
        mdsesListModel = dsesListModels;
        mDsesListModelFilterList = dsesListModels;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Runs two database count queries per DSE on the calling thread before any row is drawn.
        // The counts are set before the sort below runs, so the comparator sees them filled in.
        setTodayAndAllLeads(dsesListModels);

        // Sorts the list object the caller passed in, so the caller sees the new order too.
        Collections.sort(dsesListModels, new DSEAllLeadsComparator());
    }

    @Override
    public int getCount() {
        return mDsesListModelFilterList.size();
    }

    @Override
    public DSEListModel getItem(int position) {
        return mDsesListModelFilterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DsesViewHolder dsesViewHolder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_dses_listview, null);
            dsesViewHolder = new DsesViewHolder();
            dsesViewHolder.txtDseName = (TextView) convertView.findViewById(R.id.txt_dse_name);
            dsesViewHolder.txtDseTodayCount = (TextView) convertView.findViewById(R.id.txt_dse_today_count);
            dsesViewHolder.txtDseAllCount = (TextView) convertView.findViewById(R.id.txt_dse_assigned_count);
            convertView.setTag(dsesViewHolder);
        } else {
            dsesViewHolder = (DsesViewHolder) convertView.getTag();
        }
        // Both branches set a background because a recycled view may still carry the highlight
        // from another position.
        if (mSelectedPosition == position) {
            convertView.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#2b4758")));
        } else {
            convertView.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#20282E")));
        }

        DSEListModel dseModel = getItem(position);

        // Capitalize the first letter of each word of the name
        String dseName = null;
        String[] dseNameList = null;
        // The check uses the trimmed name while the split uses the untrimmed one. " john" has no
        // inner space once trimmed, so it goes to the single-word branch and shows "John".
        if (dseModel.getName().trim().contains(" ")) {
            dseNameList = dseModel.getName().split(" ");
        }
        if (dseNameList != null && dseNameList.length > 0) {
            dseName = "";
            for (int i = 0; i < dseNameList.length; i++) {
                // split(" ") yields an empty entry for each repeated space: "john  smith" gives
                // ["john", "", "smith"]. substring(0, 1) on such an entry would throw, so every
                // entry must pass this check first.
                if (!Utility.isValueNullOrEmpty(dseNameList[i])) {
                    dseName = dseName + "" + dseNameList[i].trim().substring(0, 1).toUpperCase() + dseNameList[i].trim().substring(1) + " ";
                }
                // The text is set once, after the last entry, with the trailing space trimmed off.
                if (i == (dseNameList.length - 1)) {
                    dsesViewHolder.txtDseName.setText(dseName.trim());
                }
            }

        } else if (dseModel.getName().trim() != null && dseModel.getName().trim().length() > 0) {
            dseName = dseModel.getName().trim().substring(0, 1).toUpperCase();
            dsesViewHolder.txtDseName.setText(dseName + "" + dseModel.getName().trim().substring(1));
        } else {
            dsesViewHolder.txtDseName.setText("");
        }

        // Appending "" turns each count into a string before it reaches setText.
        dsesViewHolder.txtDseAllCount.setText(dseModel.getLeadsAll() + "");
        dsesViewHolder.txtDseTodayCount.setText(dseModel.getLeadsToday() + "");
        return convertView;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty even when getCount is 0, so a host that relies on isEmpty to show an
        // empty view will not switch to it.
        return false;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    @Override
    public Filter getFilter() {
        if (mDSENameFilter == null)
            mDSENameFilter = new DSENameFilter();
        return mDSENameFilter;
    }

    private class DSENameFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            ArrayList<DSEListModel> tempList = new ArrayList<>();
            //constraint is the result from text you want to filter against.
            if (constraint != null && constraint.length() != 0) {
                DSEListModel dseListModel = null;
                for (int i = 0; i < mdsesListModel.size(); i++) {
                    dseListModel = mdsesListModel.get(i);
                    //add the item in the tempList if it meets the criteria.
                    if (dseListModel.getName().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                        tempList.add(dseListModel);
                    }
                }
                filterResults.values = tempList;
                filterResults.count = tempList.size();
            } else {
                synchronized (this) {
                    filterResults.values = mdsesListModel;
                    filterResults.count = mdsesListModel.size();
                }
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //add the results from the search to the customized adapter's list.
            mDsesListModelFilterList = (ArrayList<DSEListModel>) results.values;
            if (mDsesListModelFilterList != null && mDsesListModelFilterList.size() <= 0) {
                Utility.showToastMessage(mContext, Utility.getResourcesString(mContext, R.string.no_dses_found));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Formats today's date as yyyy-MM-dd with Locale.US, so the string keeps that form whatever
     * the device locale. Both queries get the same userId and date and differ only in their first
     * argument.
     */
    private void setTodayAndAllLeads(ArrayList<DSEListModel> dsesListModels) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String currentDate = simpleDateFormat.format(Calendar.getInstance().getTime());
        for (DSEListModel listModel : dsesListModels) {
            listModel.setLeadsAll(databaseHandler.getTodayAndAllLeadsCountOfDSE("allLeads", listModel.getUserId(), currentDate));
            listModel.setLeadsToday(databaseHandler.getTodayAndAllLeadsCountOfDSE("todayLeads", listModel.getUserId(), currentDate));
        }
    }

    class DsesViewHolder {
        private TextView txtDseName, txtDseTodayCount, txtDseAllCount;
    }
}
