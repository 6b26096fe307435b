/*
 * Backs an AdapterView with the children of one service cost entry. getView builds the two-text
 * row only when no recycled row is passed in, then refills both texts on every call. Count and
 * items come straight from the given list.
 */
package com.galtenex.lmsapp.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenex.lmsapp.servicecost.ServiceCostModel;

import java.util.List;

/**
 * Rows of the popup listing the parts of one service cost entry: its title, and its value on the
 * right, in rupees when the entry says so. The rows are built in code.
 */
public class ServiceCostPopupAdapter extends BaseAdapter {

    private Context mContext;
    private List<ServiceCostModel.Child> mChildList;

    public ServiceCostPopupAdapter(Context context, List<ServiceCostModel.Child> childList) {
        mContext = context;
        mChildList = childList;
    }

    @Override
    public int getCount() {
        return mChildList.size();
    }

    @Override
    public ServiceCostModel.Child getItem(int position) {
        return mChildList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays with a row only while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is always one built below, so casting it and reading children 0 and 1
        // holds.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(mContext);
            // Eight dp in pixels; at density 3.0 that is 24 px.
            int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            TextView title = new TextView(mContext);
            TextView value = new TextView(mContext);
            value.setGravity(Gravity.END);
            // Zero width with weight 1 lets the title take whatever width the value leaves.
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(value, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Filled outside the null check so reused rows show this child; with isRs true and value
        // "500" the right text reads "₹ 500".
        ServiceCostModel.Child child = mChildList.get(position);
        ((TextView) row.getChildAt(0)).setText(child.getTitle());
        ((TextView) row.getChildAt(1)).setText(child.getIsRs() ? "₹ " + child.getVal() : child.getVal());
        return row;
    }
}
