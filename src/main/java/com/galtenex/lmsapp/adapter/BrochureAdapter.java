/*
 * Lists the entries of a Brochure model as rows showing a variant label and a file size. Every
 * method goes back to getBrochureList(), so rows follow that list as it stands at each call, and
 * getItemId is simply the position.
 */
package com.galtenex.lmsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.model.Brochure;

public class BrochureAdapter extends BaseAdapter {



    Brochure brochureModel;
    private LayoutInflater mLayoutInflater;
    /**
     * Kept as a field but set afresh on every getView, from the new row or the recycled row's tag.
     */
    private ViewHolder viewHolder;

    public BrochureAdapter(Context context, Brochure brochure) {
        this.brochureModel = brochure;
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return  brochureModel.getBrochureList().size();
    }
    @Override
    public Object getItem(int position) {
        return brochureModel.getBrochureList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder
    {
        TextView variantName,pdfSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null) {
            vi = mLayoutInflater.inflate(R.layout.brochure_variant_list_row, null);

            viewHolder = new ViewHolder();
            viewHolder.variantName = (TextView) vi.findViewById(R.id.txtvariant);
            viewHolder.pdfSize = (TextView) vi.findViewById(R.id.txt_varient_pdfsize);
            vi.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) vi.getTag();
        }

        // A variant id that is null or empty falls back to the car name; for example, an empty id
        // shows the car name instead.
        if(brochureModel.getBrochureList().get(position).getCarvariantid() != null &&
                !brochureModel.getBrochureList().get(position).getCarvariantid().toString().contentEquals("")){
            viewHolder.variantName.setText(brochureModel.getBrochureList().get(position).getCarvariantid());
        } else{
            viewHolder.variantName.setText(brochureModel.getBrochureList().get(position).getCarname());
        }
        viewHolder.pdfSize.setText(brochureModel.getBrochureList().get(position).getSizeoffile());

        return vi;
    }
}
