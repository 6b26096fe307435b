/*
 * Feeds a ListView-style widget with one row per schedule entry. Each row shows a date, a day name
 * and five slot panels, and each panel holds a customer's name, number and address. getView
 * inflates the row layout only when no recycled view is passed in. It then caches the 22 child
 * views in a ViewHolder kept as the view's tag and binds the entry at that position. A slot panel
 * is made fully opaque and filled when its flag is true, and made fully transparent otherwise.
 */
package com.galtenex.lmsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.model.TestDriveScheduleModel;

import java.util.List;

public class TestDriveInventoryScheduleAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<TestDriveScheduleModel> scheduleList;
    /**
     * Both this field and viewHolder are overwritten on every getView call and describe only the
     * row being bound at that moment; they carry nothing that later calls depend on.
     */
    TestDriveScheduleModel tdScheduleModel;
    private ViewHolder viewHolder;

    /**
     * Holds the child-view lookups for one inflated row, so a recycled row can be rebound without
     * any findViewById calls; fields with the same suffix 1 to 5 belong to the same slot panel.
     */
    public class ViewHolder {
        TextView txtCustomerAddress1;
        TextView txtCustomerAddress2;
        TextView txtCustomerAddress3;
        TextView txtCustomerAddress4;
        TextView txtCustomerAddress5;
        TextView txtCustomerName1;
        TextView txtCustomerName2;
        TextView txtCustomerName3;
        TextView txtCustomerName4;
        TextView txtCustomerName5;
        TextView txtCustomerNumber1;
        TextView txtCustomerNumber2;
        TextView txtCustomerNumber3;
        TextView txtCustomerNumber4;
        TextView txtCustomerNumber5;
        TextView txtDateValue;
        TextView txtDayName;
        LinearLayout mLLySlot1;
        LinearLayout mLLySlot2;
        LinearLayout mLLySlot3;
        LinearLayout mLLySlot4;
        LinearLayout mLLySlot5;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so getCount, getItem and getView always
     * read its current contents; the inflater is taken from the context's system service once and
     * reused for every row.
     */
    public TestDriveInventoryScheduleAdapter(Context context, List<TestDriveScheduleModel> tdSchedulelList) {
        this.mContext = context;
        this.scheduleList = tdSchedulelList;
        this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows, and getView is then never asked for a position.
        return this.scheduleList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.scheduleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id shifts whenever entries before it are
        // added or removed.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // children are looked up once; otherwise the holder saved in the view's tag is reused.
        if (convertView == null) {
            convertView = this.mLayoutInflater.inflate(R.layout.test_drive_schedule_list_item, null);
            this.viewHolder = new ViewHolder();
            this.viewHolder.txtDateValue = (TextView) convertView.findViewById(R.id.txt_dateValue);
            this.viewHolder.txtDayName = (TextView) convertView.findViewById(R.id.txt_dayName);
            this.viewHolder.mLLySlot1 = (LinearLayout) convertView.findViewById(R.id.mLlySlot1);
            this.viewHolder.mLLySlot2 = (LinearLayout) convertView.findViewById(R.id.mLlySlot2);
            this.viewHolder.mLLySlot3 = (LinearLayout) convertView.findViewById(R.id.mLlySlot3);
            this.viewHolder.mLLySlot4 = (LinearLayout) convertView.findViewById(R.id.mLlySlot4);
            this.viewHolder.mLLySlot5 = (LinearLayout) convertView.findViewById(R.id.mLlySlot5);
            this.viewHolder.txtCustomerName1 = (TextView) convertView.findViewById(R.id.txt_customer_name1);
            this.viewHolder.txtCustomerNumber1 = (TextView) convertView.findViewById(R.id.txt_customer_number1);
            this.viewHolder.txtCustomerAddress1 = (TextView) convertView.findViewById(R.id.txt_customer_address1);
            this.viewHolder.txtCustomerName2 = (TextView) convertView.findViewById(R.id.txt_customer_name2);
            this.viewHolder.txtCustomerNumber2 = (TextView) convertView.findViewById(R.id.txt_customer_number2);
            this.viewHolder.txtCustomerAddress2 = (TextView) convertView.findViewById(R.id.txt_customer_address2);
            this.viewHolder.txtCustomerName3 = (TextView) convertView.findViewById(R.id.txt_customer_name3);
            this.viewHolder.txtCustomerNumber3 = (TextView) convertView.findViewById(R.id.txt_customer_number3);
            this.viewHolder.txtCustomerAddress3 = (TextView) convertView.findViewById(R.id.txt_customer_address3);
            this.viewHolder.txtCustomerName4 = (TextView) convertView.findViewById(R.id.txt_customer_name4);
            this.viewHolder.txtCustomerNumber4 = (TextView) convertView.findViewById(R.id.txt_customer_number4);
            this.viewHolder.txtCustomerAddress4 = (TextView) convertView.findViewById(R.id.txt_customer_address4);
            this.viewHolder.txtCustomerName5 = (TextView) convertView.findViewById(R.id.txt_customer_name5);
            this.viewHolder.txtCustomerNumber5 = (TextView) convertView.findViewById(R.id.txt_customer_number5);
            this.viewHolder.txtCustomerAddress5 = (TextView) convertView.findViewById(R.id.txt_customer_address5);
            // The tag ties the row to its holder, and the else branch depends on it: a recycled
            // row without this tag would give a null holder there.
            convertView.setTag(this.viewHolder);
        } else {
            this.viewHolder = (ViewHolder) convertView.getTag();
        }
        // The entry is bound to whichever row came in, new or recycled, so every visible field
        // below must be set on each call, or text from an earlier entry would remain.
        this.tdScheduleModel = this.scheduleList.get(position);
        this.viewHolder.txtDateValue.setText(this.tdScheduleModel.getDateValue());
        this.viewHolder.txtDayName.setText(this.tdScheduleModel.getDayName());
        // Both branches are needed because rows are recycled: without the alpha 0 branch, a row
        // reused from a day whose slot 1 was filled would still show that customer. When the flag
        // is true, getSlot1DataModel() must return non-null, because it is dereferenced three
        // times. Alpha 0 only hides the panel: it still takes up its space, and its earlier texts
        // stay set beneath.
        if (this.tdScheduleModel.getIsSlot1Available()) {
            this.viewHolder.mLLySlot1.setAlpha(1.0f);
            this.viewHolder.txtCustomerName1.setText(this.tdScheduleModel.getSlot1DataModel().getTdCustomerName());
            this.viewHolder.txtCustomerNumber1.setText(this.tdScheduleModel.getSlot1DataModel().getTdCustomerNumber());
            this.viewHolder.txtCustomerAddress1.setText(this.tdScheduleModel.getSlot1DataModel().getTdCustomerAddress());
        } else {
            this.viewHolder.mLLySlot1.setAlpha(0.0f);
        }
        // Slots 2 to 5 repeat the slot 1 rule with their own flag, data model and views; for
        // example, a day with only slots 1 and 3 flagged shows panels 1 and 3 and leaves panels 2,
        // 4 and 5 transparent.
        if (this.tdScheduleModel.getIsSlot2Available()) {
            this.viewHolder.mLLySlot2.setAlpha(1.0f);
            this.viewHolder.txtCustomerName2.setText(this.tdScheduleModel.getSlot2DataModel().getTdCustomerName());
            this.viewHolder.txtCustomerNumber2.setText(this.tdScheduleModel.getSlot2DataModel().getTdCustomerNumber());
            this.viewHolder.txtCustomerAddress2.setText(this.tdScheduleModel.getSlot2DataModel().getTdCustomerAddress());
        } else {
            this.viewHolder.mLLySlot2.setAlpha(0.0f);
        }
        if (this.tdScheduleModel.getIsSlot3Available()) {
            this.viewHolder.mLLySlot3.setAlpha(1.0f);
            this.viewHolder.txtCustomerName3.setText(this.tdScheduleModel.getSlot3DataModel().getTdCustomerName());
            this.viewHolder.txtCustomerNumber3.setText(this.tdScheduleModel.getSlot3DataModel().getTdCustomerNumber());
            this.viewHolder.txtCustomerAddress3.setText(this.tdScheduleModel.getSlot3DataModel().getTdCustomerAddress());
        } else {
            this.viewHolder.mLLySlot3.setAlpha(0.0f);
        }
        if (this.tdScheduleModel.getIsSlot4Available()) {
            this.viewHolder.mLLySlot4.setAlpha(1.0f);
            this.viewHolder.txtCustomerName4.setText(this.tdScheduleModel.getSlot4DataModel().getTdCustomerName());
            this.viewHolder.txtCustomerNumber4.setText(this.tdScheduleModel.getSlot4DataModel().getTdCustomerNumber());
            this.viewHolder.txtCustomerAddress4.setText(this.tdScheduleModel.getSlot4DataModel().getTdCustomerAddress());
        } else {
            this.viewHolder.mLLySlot4.setAlpha(0.0f);
        }
        if (this.tdScheduleModel.getIsSlot5Available()) {
            this.viewHolder.mLLySlot5.setAlpha(1.0f);
            this.viewHolder.txtCustomerName5.setText(this.tdScheduleModel.getSlot5DataModel().getTdCustomerName());
            this.viewHolder.txtCustomerNumber5.setText(this.tdScheduleModel.getSlot5DataModel().getTdCustomerNumber());
            this.viewHolder.txtCustomerAddress5.setText(this.tdScheduleModel.getSlot5DataModel().getTdCustomerAddress());
        } else {
            this.viewHolder.mLLySlot5.setAlpha(0.0f);
        }
        // The bound view is handed back so the list can show it now and pass it in again later as
        // convertView.
        return convertView;
    }
}
