/*
 * Shows a list of loan amount strings, one text view per row, each passed through
 * Utility.covertWordToPriceSmall before display.
 */
package com.galtenex.lmsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;

public class LoanAmountAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<String> mLoanAmountList;

    public LoanAmountAdapter(Context context, ArrayList<String> loanAmountLsit) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Kept by reference, so getCount and getItem read the caller's list directly.
        mLoanAmountList = loanAmountLsit;
    }

    @Override
    public int getCount() {
        return mLoanAmountList.size();
    }

    @Override
    public String getItem(int position) {
        return mLoanAmountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoanAmountViewHolder loanAmountViewHolder = null;
        if (convertView == null) {
            // Inflating with a null parent means the root layout parameters from the XML are not
            // applied. The holder is stored as the tag so recycled rows skip findViewById.
            convertView = mLayoutInflater.inflate(R.layout.loanamout_item, null);
            loanAmountViewHolder = new LoanAmountViewHolder();
            loanAmountViewHolder.mTxtLoanAmount = (TextView) convertView.findViewById(R.id.txtLoanAmount);
            convertView.setTag(loanAmountViewHolder);
        } else {
            loanAmountViewHolder = (LoanAmountViewHolder) convertView.getTag();
        }

        // Formatting happens at draw time, so the list keeps the raw strings and getItem returns
        // them unformatted.
        String lamount = Utility.covertWordToPriceSmall(getItem(position));
        loanAmountViewHolder.mTxtLoanAmount.setText(lamount);

        return convertView;
    }

    class LoanAmountViewHolder {
        private TextView mTxtLoanAmount;
    }
}
