/*
 * Shows two parallel string lists as rows of a name and a price, with the price formatted through
 * Utility.converDecimaluptoTwoDigit. Row i reads name i and cost i; the names list alone sets the
 * count, so the cost list must be at least as long.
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

public class AllPriceQuoteAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> mNamesList;
    private ArrayList<String> mCostList;
    private LayoutInflater mLayoutInflater;


    public AllPriceQuoteAdapter(Context context, ArrayList<String>
            mValuesList, ArrayList<String> mPriceList) {
        mContext = context;
        mNamesList = mValuesList;
        mCostList = mPriceList;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return mNamesList.size();
    }
    @Override
    public Object getItem(int i) {
        // getItem and getItemId return fixed values; getView reads the lists directly by position.
        return null;
    }
    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        PricelistHolder pricelistHolder = null;
        // New rows inflate and store a holder in the tag; recycled rows reuse that holder and skip
        // the view lookups.
        if(view == null){
            view = mLayoutInflater.inflate(R.layout.proforma_item, null);
            pricelistHolder = new PricelistHolder();
            pricelistHolder.mTextName = (TextView) view.findViewById(R.id.mTextName);
            pricelistHolder.mTextPrice = (TextView) view.findViewById(R.id.mTextPrice);
            view.setTag(pricelistHolder);
        }
        else{
            pricelistHolder = (PricelistHolder) view.getTag();
        }
        pricelistHolder.mTextName.setText(""+ mNamesList.get(position));
        pricelistHolder.mTextPrice.setText(""+ Utility.converDecimaluptoTwoDigit(mCostList.get(position)));
        return view;
    }
    private String getFloatString(float value) {
        return Float.toString(value);
    }
    private float getStringFloat(String textValue) {
        return Float.parseFloat(textValue);
    }
    class PricelistHolder{
        TextView mTextPrice, mTextName;
    }

}
