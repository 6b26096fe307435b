/*
 * Backs a list with one row per MyTestDriveModel: a day header showing the day type, date and day
 * name, followed by five fixed slot blocks. getView inflates a row only when no recycled view is
 * offered, caches its views in a ViewHolder kept as the view's tag, then binds the model at that
 * position. Each slot block and its separator line is shown or hidden from the model's
 * availability flag. A shown slot's customer name, number and address come from that slot's data
 * model. Item ids are simply positions.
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
import com.galtenex.lmsapp.model.MyTestDriveModel;

import java.util.List;

public class MyTestDriveListAdapter extends BaseAdapter {

	private List<MyTestDriveModel> myTestDriveList;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * Shared across calls but reassigned at the start of every getView, so it only ever refers to
	 * the row being bound.
	 */
	private ViewHolder viewHolder;
	/**
	 * Same as the holder field: set to the model for the current position on each getView call and
	 * not read elsewhere.
	 */
	MyTestDriveModel myTestDriveModel;

	/**
	 * Five numbered groups: slot n, line n and the three customer text views numbered n always
	 * belong to the same booking slot.
	 */
	public class ViewHolder {
		TextView txtTDDayStatus;
		TextView txtDateValue;
		TextView txtDayName;

		LinearLayout mLLySlot1;
		LinearLayout mLLySlot2;
		LinearLayout mLLySlot3;
		LinearLayout mLLySlot4;
		LinearLayout mLLySlot5;

		LinearLayout mLLyLine1;
		LinearLayout mLLyLine2;
		LinearLayout mLLyLine3;
		LinearLayout mLLyLine4;
		LinearLayout mLLyLine5;

		TextView txtCustomerName1;
		TextView txtCustomerNumber1;
		TextView txtCustomerAddress1;

		TextView txtCustomerName2;
		TextView txtCustomerNumber2;
		TextView txtCustomerAddress2;

		TextView txtCustomerName3;
		TextView txtCustomerNumber3;
		TextView txtCustomerAddress3;

		TextView txtCustomerName4;
		TextView txtCustomerNumber4;
		TextView txtCustomerAddress4;

		TextView txtCustomerName5;
		TextView txtCustomerNumber5;
		TextView txtCustomerAddress5;

	}

	public MyTestDriveListAdapter(Context context, List<MyTestDriveModel> myTDList) {
		this.mContext = context;
		this.myTestDriveList = myTDList;
		this.mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return myTestDriveList.size();
	}

	@Override
	public Object getItem(int position) {
		return myTestDriveList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move with items if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		if (view == null) {
			// Inflating with a null parent means the root's XML layout params are not resolved
			// against the list.
			view = mLayoutInflater.inflate(R.layout.my_test_drive_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.txtTDDayStatus = (TextView) view.findViewById(R.id.txt_MyTDDayStatus);
			viewHolder.txtDateValue = (TextView) view.findViewById(R.id.txt_dateValue);
			viewHolder.txtDayName = (TextView) view.findViewById(R.id.txt_dayName);

			viewHolder.mLLySlot1 = (LinearLayout) view.findViewById(R.id.mLlySlot1);
			viewHolder.mLLySlot2 = (LinearLayout) view.findViewById(R.id.mLlySlot2);
			viewHolder.mLLySlot3 = (LinearLayout) view.findViewById(R.id.mLlySlot3);
			viewHolder.mLLySlot4 = (LinearLayout) view.findViewById(R.id.mLlySlot4);
			viewHolder.mLLySlot5 = (LinearLayout) view.findViewById(R.id.mLlySlot5);

			viewHolder.mLLyLine1 = (LinearLayout) view.findViewById(R.id.mLlyLine1);
			viewHolder.mLLyLine2 = (LinearLayout) view.findViewById(R.id.mLlyLine2);
			viewHolder.mLLyLine3 = (LinearLayout) view.findViewById(R.id.mLlyLine3);
			viewHolder.mLLyLine4 = (LinearLayout) view.findViewById(R.id.mLlyLine4);
			viewHolder.mLLyLine5 = (LinearLayout) view.findViewById(R.id.mLlyLine5);
			viewHolder.txtCustomerName1 = (TextView) view.findViewById(R.id.txt_customer_name1);
			viewHolder.txtCustomerNumber1 = (TextView) view.findViewById(R.id.txt_customer_number1);
			viewHolder.txtCustomerAddress1 = (TextView) view.findViewById(R.id.txt_customer_address1);

			viewHolder.txtCustomerName2 = (TextView) view.findViewById(R.id.txt_customer_name2);
			viewHolder.txtCustomerNumber2 = (TextView) view.findViewById(R.id.txt_customer_number2);
			viewHolder.txtCustomerAddress2 = (TextView) view.findViewById(R.id.txt_customer_address2);

			viewHolder.txtCustomerName3 = (TextView) view.findViewById(R.id.txt_customer_name3);
			viewHolder.txtCustomerNumber3 = (TextView) view.findViewById(R.id.txt_customer_number3);
			viewHolder.txtCustomerAddress3 = (TextView) view.findViewById(R.id.txt_customer_address3);

			viewHolder.txtCustomerName4 = (TextView) view.findViewById(R.id.txt_customer_name4);
			viewHolder.txtCustomerNumber4 = (TextView) view.findViewById(R.id.txt_customer_number4);
			viewHolder.txtCustomerAddress4 = (TextView) view.findViewById(R.id.txt_customer_address4);

			viewHolder.txtCustomerName5 = (TextView) view.findViewById(R.id.txt_customer_name5);
			viewHolder.txtCustomerNumber5 = (TextView) view.findViewById(R.id.txt_customer_number5);
			viewHolder.txtCustomerAddress5 = (TextView) view.findViewById(R.id.txt_customer_address5);

			// Storing the holder as the tag lets a recycled row skip all of the findViewById
			// lookups.
			view.setTag(viewHolder);
		} else {
			// A recycled view already carries its holder from the inflate branch above.
			viewHolder = (ViewHolder) view.getTag();
		}

		myTestDriveModel = myTestDriveList.get(position);
		viewHolder.txtTDDayStatus.setText(myTestDriveModel.getDayType());
		viewHolder.txtDateValue.setText(myTestDriveModel.getDateValue());
		viewHolder.txtDayName.setText(myTestDriveModel.getDayName());
		// Both branches set visibility because a recycled row keeps the previous row's state; for
		// example, reusing a row whose slot 1 was booked for a day with no slot 1 would still show
		// the old customer without the GONE branch.
		if (myTestDriveModel.getIsSlot1Available()) {
			viewHolder.mLLySlot1.setVisibility(View.VISIBLE);
			viewHolder.mLLyLine1.setVisibility(View.VISIBLE);
			// A true availability flag requires a non-null slot 1 data model, since it is
			// dereferenced three times here.
			viewHolder.txtCustomerName1.setText(
					myTestDriveModel.getSlot1DataModel().getTdCustomerName());
			viewHolder.txtCustomerNumber1.setText(
					myTestDriveModel.getSlot1DataModel().getTdCustomerNumber());
			viewHolder.txtCustomerAddress1.setText(
					myTestDriveModel.getSlot1DataModel().getTdCustomerAddress());
		} else {
			viewHolder.mLLySlot1.setVisibility(View.GONE);
			viewHolder.mLLyLine1.setVisibility(View.GONE);
		}
		// Slots 2 to 5 repeat the slot 1 pattern with their own flag, data model, block and line.
		if (myTestDriveModel.getIsSlot2Available()) {
			viewHolder.mLLySlot2.setVisibility(View.VISIBLE);
			viewHolder.mLLyLine2.setVisibility(View.VISIBLE);
			viewHolder.txtCustomerName2.setText(
					myTestDriveModel.getSlot2DataModel().getTdCustomerName());
			viewHolder.txtCustomerNumber2.setText(
					myTestDriveModel.getSlot2DataModel().getTdCustomerNumber());
			viewHolder.txtCustomerAddress2.setText(
					myTestDriveModel.getSlot2DataModel().getTdCustomerAddress());
		} else {
			viewHolder.mLLySlot2.setVisibility(View.GONE);
			viewHolder.mLLyLine2.setVisibility(View.GONE);
		}
		if (myTestDriveModel.getIsSlot3Available()) {
			viewHolder.mLLySlot3.setVisibility(View.VISIBLE);
			viewHolder.mLLyLine3.setVisibility(View.VISIBLE);
			viewHolder.txtCustomerName3.setText(
					myTestDriveModel.getSlot3DataModel().getTdCustomerName());
			viewHolder.txtCustomerNumber3.setText(
					myTestDriveModel.getSlot3DataModel().getTdCustomerNumber());
			viewHolder.txtCustomerAddress3.setText(
					myTestDriveModel.getSlot3DataModel().getTdCustomerAddress());
		} else {
			viewHolder.mLLySlot3.setVisibility(View.GONE);
			viewHolder.mLLyLine3.setVisibility(View.GONE);
		}

		if (myTestDriveModel.getIsSlot4Available()) {
			viewHolder.mLLySlot4.setVisibility(View.VISIBLE);
			viewHolder.mLLyLine4.setVisibility(View.VISIBLE);
			viewHolder.txtCustomerName4.setText(
					myTestDriveModel.getSlot4DataModel().getTdCustomerName());
			viewHolder.txtCustomerNumber4.setText(
					myTestDriveModel.getSlot4DataModel().getTdCustomerNumber());
			viewHolder.txtCustomerAddress4.setText(
					myTestDriveModel.getSlot4DataModel().getTdCustomerAddress());
		} else {
			viewHolder.mLLySlot4.setVisibility(View.GONE);
			viewHolder.mLLyLine4.setVisibility(View.GONE);
		}

		if (myTestDriveModel.getIsSlot5Available()) {
			viewHolder.mLLySlot5.setVisibility(View.VISIBLE);
			viewHolder.mLLyLine5.setVisibility(View.VISIBLE);
			viewHolder.txtCustomerName5.setText(
					myTestDriveModel.getSlot5DataModel().getTdCustomerName());
			viewHolder.txtCustomerNumber5.setText(
					myTestDriveModel.getSlot5DataModel().getTdCustomerNumber());
			viewHolder.txtCustomerAddress5.setText(
					myTestDriveModel.getSlot5DataModel().getTdCustomerAddress());
		} else {
			viewHolder.mLLySlot5.setVisibility(View.GONE);
			viewHolder.mLLyLine5.setVisibility(View.GONE);
		}
		// Hidden slots keep their old text, but it stays invisible until the next bind overwrites
		// it.
		return view;
	}

}
