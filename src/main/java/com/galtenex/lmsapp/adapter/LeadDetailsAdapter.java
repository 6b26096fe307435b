/*
 * Fills a lead list with rows that show a capitalised name, car model, contact number with
 * follow-up status and sales officer, and lets the user select rows, call a lead, open its details
 * or toggle the assign drawer. All row widgets share one click listener, which finds its row
 * through the position stored as each view's tag and copies that lead into the model field.
 * Selection is kept in three places that must move together: the caller's mIsCheck array, which is
 * indexed by list position, and the static lmskeys list and hashSet_lmskeys set, which hold lead
 * keys as decimal strings. When any row is selected, the action bar becomes a selection bar with a
 * count and a select-all toggle; when none are, the host fragment restores its own bar. A call
 * registers a phone-state listener, and when the call ends that listener shows a follow-up dialog
 * for the same lead.
 */
package com.galtenex.lmsapp.adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.TutorialActivity;
import com.galtenex.lmsapp.fragment.ParentLeadDetailsFragment;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.spocs.AssingedUnassingedLeadsFragmentSpocs;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;
import com.octo.android.robodemo.LabeledPoint;
import com.octo.android.robodemo.RoboDemo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Adapter to populate leads details.
 */
public class LeadDetailsAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private LeadDetailsViewHolder leadDetailsViewHolder;
	/**
	 * Supplied by the caller and written in place, so the caller sees every change; its length
	 * must be at least the list size, because getView, getCheckedItemsCount and both select-all
	 * loops index it by position.
	 */
	private boolean[] mIsCheck;
	private ArrayList<LeadListModel> mLeadDetailsList = new ArrayList<LeadListModel>();
	/**
	 * Rebuilt on every getCheckedItemsCount call, so it holds the checked leads only as of the
	 * latest count.
	 */
	private ArrayList<LeadListModel> mSelectedLeadsList;
	private TextView txtLeadselectedCount;
	/**
	 * Static, so every adapter instance and other classes read the same selected count.
	 */
	public static int mSelectedLeadCount;
	/**
	 * Cleared and refilled with one lead id each time details are opened, then passed whole in the
	 * fragment arguments.
	 */
	private static ArrayList<Integer> leadsIdsArrayList = new ArrayList<Integer>();
	/**
	 * The lead whose row was clicked last; showLeadData and the after-call dialog read this field
	 * rather than a parameter.
	 */
	private LeadListModel model;
	private String title;
	private LeadListModel leadDetailsListModel;
	/**
	 * Parity toggle shared by the three assign-drawer clicks: starting at 1, the first click makes
	 * it 2 and opens the drawer, the next makes it 3 and closes it.
	 */
	private int flag = 1;
	/**
	 * Parity toggle for the select-all icon in the selection bar, starting at 1.
	 */
	private int flagTopView = 1;
	private ImageView imageViewDse;
	private Fragment mFragment;

	private ActionBar mActionBar;

	private static String TAG = "LeadDetailsAdapter";
	/**
	 * Static, so selections survive new adapter instances; kept in step with hashSet_lmskeys,
	 * which is used to stop duplicates when all rows are selected.
	 */
	public static List<String> lmskeys = new ArrayList<String>();
	public static HashSet<String> hashSet_lmskeys = new HashSet<>();

	private PhoneCallListener phoneListener;
	/**
	 * Set to 1 on each call click and raised after each finished call, so the follow-up dialog
	 * appears only for the first call end after a click.
	 */
	private int flagForDupicateDialogsIssue = 0;

	public LeadDetailsAdapter(Context context,
			ArrayList<LeadListModel> mLeadDetailsList, boolean[] mIsCheck,
			ActionBar mActionBar, Fragment mFragment, String title) {
		mContext = context;
		this.mLeadDetailsList = mLeadDetailsList;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mIsCheck = mIsCheck;
		this.mActionBar = mActionBar;
		this.mFragment = mFragment;
		this.title = title;

	}

	@Override
	public int getCount() {
		return mLeadDetailsList.size();
	}

	@Override
	public LeadListModel getItem(int position) {
		return mLeadDetailsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Cleared first so the holder always belongs to the row being bound, whether the view is
		// new or recycled.
		leadDetailsViewHolder = null;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_lead_details,
					null);
			leadDetailsViewHolder = new LeadDetailsViewHolder();

			leadDetailsViewHolder.mTxtLeadName = (TextView) convertView
					.findViewById(R.id.txt_lead_name);

			leadDetailsViewHolder.mTxtLeadCarModel = (TextView) convertView
					.findViewById(R.id.txt_lead_car_model);
			leadDetailsViewHolder.mTxtLeadMobileAndPresentFallowUpStatus = (TextView) convertView
					.findViewById(R.id.txt_lead_mobile_and_fallowup_status);
			leadDetailsViewHolder.mImgCheck = (ImageView) convertView
					.findViewById(R.id.image_check_or_uncheck);
			leadDetailsViewHolder.mLinearLayoutCallView = (LinearLayout) convertView
					.findViewById(R.id.ll_lead_call_view);
			leadDetailsViewHolder.mTxtCall = (TextView) convertView
					.findViewById(R.id.txt_lead_call);
			leadDetailsViewHolder.mTxtView = (TextView) convertView
					.findViewById(R.id.txt_lead_view);
			leadDetailsViewHolder.mTxtAssignDSE = (TextView) convertView
					.findViewById(R.id.txt_lead_assign_dse);
			leadDetailsViewHolder.mLinearCheckUncheck = (LinearLayout) convertView
					.findViewById(R.id.mLinearCheckUncheck);

			leadDetailsViewHolder.mTxt_sales_officer_name = (TextView) convertView
					.findViewById(R.id.txt_sales_officer_name);
			leadDetailsViewHolder.mLinearCheckUncheck = (LinearLayout) convertView
					.findViewById(R.id.mLinearCheckUncheck);

			convertView.setTag(leadDetailsViewHolder);
		} else {
			leadDetailsViewHolder = (LeadDetailsViewHolder) convertView
					.getTag();
		}

		// Stored in a field, so it always points at the row bound most recently.
		leadDetailsListModel = getItem(position);

		String[] str_name = null;
		// Only a name with an inner space is split; a name without one takes the single-word
		// branch below.
		if (leadDetailsListModel.get_name().trim().contains(" ")) {
			str_name = leadDetailsListModel.get_name().split(" ");
		}

		// Capitalize the first letter of every word of the lead name
		String name = "";
		// Example: "ravi  kumar" splits into "ravi", "" and "kumar"; the empty piece is skipped
		// and the text becomes "Ravi Kumar". The text is set only on the last index, once every
		// piece has been added.
		if (str_name != null && str_name.length > 0) {

			for (int i = 0; i < str_name.length; i++) {

				if (!Utility.isValueNullOrEmpty(str_name[i])) {

					name = name
							+ str_name[i].trim().substring(0, 1).toUpperCase()
							+ str_name[i].trim().substring(1) + " ";
				}
				if (i == str_name.length - 1) {
					leadDetailsViewHolder.mTxtLeadName.setText(name.trim());
				}
			}
		} else {
			if (leadDetailsListModel.get_name() != null
					&& leadDetailsListModel.get_name().length() > 0) {
				leadDetailsViewHolder.mTxtLeadName.setText(leadDetailsListModel
						.get_name().substring(0, 1).toUpperCase()
						+ leadDetailsListModel.get_name().substring(1));
			}
		}

		// The button label depends only on the screen title given to the constructor, not on
		// whether this lead has an officer.
		if (title.equals(mContext
				.getString(R.string.txtunassignedleads))) {

			leadDetailsViewHolder.mTxtAssignDSE.setText(mContext
					.getString(R.string.assignDSE));

		} else {

			leadDetailsViewHolder.mTxtAssignDSE.setText(mContext
					.getString(R.string.reassignDSE));
		}

		leadDetailsViewHolder.mTxtLeadCarModel
				.setText(leadDetailsListModel.get_carModelInterestedIn());

		// The status comes from getLeadFallowUpStatusCode, which writes a global before reading
		// the text, so rows must be bound one at a time.
		leadDetailsViewHolder.mTxtLeadMobileAndPresentFallowUpStatus
				.setText(leadDetailsListModel.get_contactNumber()
						+ "/"
						+ getLeadFallowUpStatusCode(leadDetailsListModel
								.get_fallowUp()));

		String str_Dse_name = "";
		// Cleared first because the view may be recycled and a lead with no officer would
		// otherwise show the previous row's name.
		leadDetailsViewHolder.mTxt_sales_officer_name.setText("");
		if (leadDetailsListModel.getSalesOfficerName() != null
				&& leadDetailsListModel.getSalesOfficerName().length() > 0) {
			String[] str_sales_name = null;

			if (leadDetailsListModel.getSalesOfficerName().trim()
					.contains(" ")) {
				str_sales_name = leadDetailsListModel.getSalesOfficerName()
						.split(" ");
			}

			// Uses the same word-capitalising rules as the lead name above.
			if (str_sales_name != null && str_sales_name.length > 0) {

				for (int i = 0; i < str_sales_name.length; i++) {

					if (!Utility.isValueNullOrEmpty(str_sales_name[i])) {

						str_Dse_name = str_Dse_name
								+ str_sales_name[i].trim().substring(0, 1)
										.toUpperCase()
								+ str_sales_name[i].trim().substring(1) + " ";
					}
					if (i == str_sales_name.length - 1) {
						leadDetailsViewHolder.mTxt_sales_officer_name
								.setText(str_Dse_name.trim());
					}
				}
			} else {
				if (leadDetailsListModel.getSalesOfficerName() != null
						&& leadDetailsListModel.getSalesOfficerName().length() > 0) {

					leadDetailsViewHolder.mTxt_sales_officer_name
							.setText(leadDetailsListModel.getSalesOfficerName()
									.substring(0, 1).toUpperCase()
									+ leadDetailsListModel
											.getSalesOfficerName().substring(1));
				}
			}
		}

		leadDetailsViewHolder.mImgCheck
				.setImageResource(R.drawable.leads_status_circle);
		// A checked row shows its call/view/assign strip. An unchecked row hides it, but the last
		// row keeps the strip's space as INVISIBLE while other rows collapse it with GONE.
		if (mIsCheck[position]) {
			leadDetailsViewHolder.mImgCheck
					.setImageResource(R.drawable.leads_status_circle_check);
			leadDetailsViewHolder.mLinearLayoutCallView.setVisibility(View.VISIBLE);

		} else {
			leadDetailsViewHolder.mImgCheck
					.setImageResource(R.drawable.leads_status_circle);
			if ((mLeadDetailsList.size() - 1) == position) {
				leadDetailsViewHolder.mLinearLayoutCallView.setVisibility(View.INVISIBLE);
			} else {
				leadDetailsViewHolder.mLinearLayoutCallView.setVisibility(View.GONE);
			}
			leadDetailsViewHolder.mLinearLayoutCallView.setPadding(0, 0, 0, 0);
		}

		// Positions are stored as tags so the shared listener can find the row; they are reset on
		// every bind because recycled views move between positions.
		leadDetailsViewHolder.mLinearCheckUncheck.setTag(position);
		leadDetailsViewHolder.mLinearCheckUncheck
				.setOnClickListener(mOnClickListener);

		leadDetailsViewHolder.mImgCheck.setTag(position);

		leadDetailsViewHolder.mTxtCall.setTag(position);
		leadDetailsViewHolder.mTxtCall.setOnClickListener(mOnClickListener);

		leadDetailsViewHolder.mTxtView.setTag(position);
		leadDetailsViewHolder.mTxtView.setOnClickListener(mOnClickListener);

		leadDetailsViewHolder.mTxtAssignDSE.setTag(position);
		leadDetailsViewHolder.mTxtAssignDSE.setOnClickListener(mOnClickListener);
		return convertView;
	}

	class LeadDetailsViewHolder {
		private TextView mTxtLeadName, mTxtLeadText, mTxtLeadCarModel,
				mTxtLeadMobileAndPresentFallowUpStatus, mTxtCall, mTxtView,
				mTxtAssignDSE, mTxt_sales_officer_name;
		private ImageView mImgCheck;
		private LinearLayout mLinearLayoutCallView, mLinearCheckUncheck;
	}

	public View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Every view routed here must carry an Integer position tag, or the cast fails.
			int selectedPosition = (Integer) v.getTag();
			model = getItem(selectedPosition);

			switch (v.getId()) {

			case R.id.image_actionbar_icon:
				// Sets the fragment's filter count to 1 and asks it to rebind its list.
				AssingedUnassingedLeadsFragmentSpocs.mIntFilterCount = 1;
				((AssingedUnassingedLeadsFragmentSpocs) mFragment)
						.setDataToListView();
				break;

			case R.id.txt_lead_assign_dse:
				flag++;

				// Even values open the right drawer and odd values close it; the same counter is
				// also moved by the selection-bar icon and the after-call dialog.
				if (flag % 2 == 0) {
					((ActionBarHomeActivity) mContext).openRightDrawer();
				} else {
					((ActionBarHomeActivity) mContext).closeDrawer();

				}

				break;

			case R.id.mLinearCheckUncheck:
				// Toggles the row and updates both key collections; removing from the list removes
				// only the first matching string.
				if (mIsCheck[selectedPosition]) {
					mIsCheck[selectedPosition] = false;

					int lmsKey = model.get_lmsKey();

					lmskeys.remove("" + lmsKey);
					hashSet_lmskeys.remove("" + lmsKey);
				} else {
					mIsCheck[selectedPosition] = true;

					lmskeys.add("" + model.get_lmsKey());
					hashSet_lmskeys.add("" + model.get_lmsKey());
					// The tutorial check runs only when a row is checked, not when it is
					// unchecked.
					displayDemoIfNeeded();
				}
				// Action bar updates come before the redraw so the count is current when the rows
				// redraw.
				showCheckedItemsCountinActionBar();
				notifyDataSetChanged();
				break;

			case R.id.txt_lead_call:

				// Set to exactly 1 so the next finished call shows the follow-up dialog once.
				flagForDupicateDialogsIssue = 0;
				flagForDupicateDialogsIssue++;
				Utility.showToastMessage(
						mContext,
						Utility.getResourcesString(mContext,
								R.string.call_clicked)
								+ model.get_contactNumber());

				TelephonyManager telephonyManager = (TelephonyManager) mContext
						.getSystemService(Context.TELEPHONY_SERVICE);

				// The listener is registered once per call and unregisters itself when the call ends.
				// Registering again during a call would add a second listener and a second dialog.
				if (phoneListener == null) {
					phoneListener = new PhoneCallListener();
					// Register the PhoneStateListener with the
					// telephony manager
					// Listen for changes to the device call state.
					telephonyManager.listen(phoneListener,
							PhoneStateListener.LISTEN_CALL_STATE);
				}

				Intent callIntent = new Intent(Intent.ACTION_CALL);

				// Number normalisation, with dial code C: a number that already starts with C is
				// used as is; "0123" loses its leading zero and becomes C123; "123" becomes C123.
				if (model
						.get_contactNumber()
						.startsWith(
								mContext.getString(R.string.country_dial_code))) {
					callIntent.setData(Uri.parse("tel:"
							+ model.get_contactNumber()));

				} else {
					if (model.get_contactNumber().startsWith("0")) {
						callIntent.setData(Uri.parse("tel:"
								+ mContext
										.getString(R.string.country_dial_code)
								+ model.get_contactNumber().substring(
										1,
										model.get_contactNumber().length())));
					} else {
						callIntent.setData(Uri.parse("tel:"
								+ mContext
										.getString(R.string.country_dial_code)
								+ model.get_contactNumber()));
					}
				}

				// Only a missing dialer activity is caught, and it is just logged; the toast above
				// has already been shown.
				try {
					mContext.startActivity(callIntent);
				} catch (ActivityNotFoundException ex) {
					ex.printStackTrace();
				}

				break;

			case R.id.txt_lead_view:
				showLeadData("LeadData");
				break;

			default:
				break;

			}

		}

	};

	private void showLeadData(String flow) {
		try {
			// Drops the selection bar and shows a plain titled bar with a fixed colour before the
			// details fragment replaces the list.
			mActionBar.setCustomView(null);
			mActionBar.setBackgroundDrawable(new ColorDrawable(Color
					.parseColor("#FA7956")));
			mActionBar.setDisplayShowTitleEnabled(true);
			mActionBar.setTitle(Utility.getResourcesString(mContext,
					R.string.lead_details));
			// Static list reused for the one lead just clicked; the fragment receives this same
			// list object in its arguments.
			leadsIdsArrayList.clear();
			leadsIdsArrayList.add(model.get_id());
			Utility.showLog("userId inside Adapter", "ID: " + model.get_id());
			if (leadsIdsArrayList.size() > 0) {
				Bundle b = new Bundle();
				b.putIntegerArrayList("leadIdsArrayList", leadsIdsArrayList);
				b.putString("from", "");
				b.putString("SearchString", "");
				b.putString("key_spocs", "removeMenu");

				// Only the after-call dialog's "more options" path passes this flow, which adds
				// the extra key that asks the details screen to open its update dialog.
				if (flow != null
						&& flow.equalsIgnoreCase("LeadDataWithUpdateFlow")) {
					b.putString("OpenUpdateDialogForSpokes",
							"OpenUpdateDialog");
				}

				FragmentTransaction transaction = ((FragmentActivity) mContext)
						.getSupportFragmentManager().beginTransaction();

				transaction.setCustomAnimations(R.anim.slide_left_right,
						R.anim.fade_out);

				ParentLeadDetailsFragment frag = new ParentLeadDetailsFragment();

				frag.setArguments(b);

				// Replaces the home container and adds the change to the back stack under the
				// spocs fragment tag, so Back returns to the list.
				transaction.replace(R.id.homeFragment, frag,
						AssingedUnassingedLeadsFragmentSpocs.TAG);

				transaction
						.addToBackStack(AssingedUnassingedLeadsFragmentSpocs.TAG);
				transaction.commit();

			} else {
				Utility.showToastMessage(
						mContext,
						Utility.getResourcesString(mContext,
								R.string.please_wait));
			}

		} catch (Exception e) {
			e.printStackTrace();
			Utility.showLog("Error is :  ", "" + e);
		}

	}

	private void showCheckedItemsCountinActionBar() {
		// getCheckedItemsCount also rebuilds mSelectedLeadsList, which is then passed to the
		// selection bar.
		mSelectedLeadCount = getCheckedItemsCount();
		if (getCheckedItemsCount() > 0) {

			setCustomActionBar_select(getCheckedItemsCount(), mSelectedLeadsList);

			// While rows are selected, the fragment's filter and model-image panels are hidden;
			// they are not shown again here when the selection empties.
			if (((AssingedUnassingedLeadsFragmentSpocs) mFragment).mLlyUnassignedleadsFilter
					.getVisibility() == View.VISIBLE) {
				((AssingedUnassingedLeadsFragmentSpocs) mFragment).mLlyUnassignedleadsFilter
						.setVisibility(View.GONE);
			}

			if (((AssingedUnassingedLeadsFragmentSpocs) mFragment).mLlyModelImages
					.getVisibility() == View.VISIBLE) {
				((AssingedUnassingedLeadsFragmentSpocs) mFragment).mLlyModelImages
						.setVisibility(View.GONE);
			}
		} else {
			((AssingedUnassingedLeadsFragmentSpocs) mFragment)
					.setCustomActionBar();
		}
	}

	private void setCustomActionBar_select(int checkedItemsCount,
			ArrayList<LeadListModel> mSelectedLeadsList) {

		View mCv;
		// A new bar view is inflated on each selection change, and txtLeadselectedCount is
		// repointed to it so selectAllLeads updates the visible copy.
		mCv = mLayoutInflater.inflate(R.layout.custom_actionbar_item_selected,
				null);

		txtLeadselectedCount = (TextView) mCv.findViewById(R.id.txt_lead_selected);
		txtLeadselectedCount.setText(checkedItemsCount + " "
				+ mContext.getResources().getString(R.string.selected));

		imageViewDse = (ImageView) mCv.findViewById(R.id.image_actionbar_icon);

		final ImageView mImgTopCheck = (ImageView) mCv.findViewById(R.id.mImgTopCheck);
		mImgTopCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flagTopView++;
				System.out.println("flagTopView " + flagTopView);
				// Trace from flagTopView = 1: the first tap makes it 2 and selects all. The next
				// tap makes it 3; if some row is unchecked, everything is selected again and the
				// counter jumps to 4, so the tap after that (5) clears all; if all rows are
				// already checked, 3 clears at once.
				if (flagTopView % 2 == 0) {
					mImgTopCheck.setImageResource(R.drawable.top_check);
					selectAllLeads();
				} else if (mSelectedLeadCount >= 0
						&& getCheckedItemsCount() != mLeadDetailsList.size()) {
					mImgTopCheck.setImageResource(R.drawable.top_check);
					selectAllLeads();
					flagTopView++;
				} else {
					// all items are selected
					mImgTopCheck.setImageResource(R.drawable.top_uncheck);
					// After clearing, the fragment restores its default bar, because the selection
					// bar no longer applies.
					deselectAllLeads();
					((AssingedUnassingedLeadsFragmentSpocs) mFragment)
							.setCustomActionBar();
				}
			}
		});

		imageViewDse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flag++;

				if (flag % 2 == 0) {
					((ActionBarHomeActivity) mContext).openRightDrawer();
				} else {
					((ActionBarHomeActivity) mContext).closeDrawer();

				}
			}
		});

		imageViewDse.setVisibility(View.VISIBLE);

		// Shows the selection bar with a fixed dark colour and keeps the drawer indicator on.
		mActionBar.setCustomView(mCv);
		mActionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#17252e")));
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(true);

		((ActionBarHomeActivity) mContext).mDrawerToggle
				.setDrawerIndicatorEnabled(true);
	}

	private void selectAllLeads() {

		for (int i = 0; i < mLeadDetailsList.size(); i++) {
			mIsCheck[i] = true;
			// Set.add returns false for a key already present, so lmskeys gets only keys that are
			// new.
			if (hashSet_lmskeys.add("" + mLeadDetailsList.get(i).get_lmsKey())) {
				lmskeys.add("" + mLeadDetailsList.get(i).get_lmsKey());
			}
		}
		// Counts every key in the static list, including any selected under other adapter
		// instances, not only this list's rows.
		mSelectedLeadCount = lmskeys.size();
		txtLeadselectedCount.setText(mSelectedLeadCount + " "
				+ mContext.getResources().getString(R.string.selected));
		notifyDataSetChanged();
	}

	/**
	 * Removes only this list's keys from the shared collections; it leaves the count label
	 * untouched, because the caller replaces the bar right after.
	 */
	private void deselectAllLeads() {
		for (int i = 0; i < mLeadDetailsList.size(); i++) {
			mIsCheck[i] = false;
			lmskeys.remove("" + mLeadDetailsList.get(i).get_lmsKey());
			hashSet_lmskeys.remove("" + mLeadDetailsList.get(i).get_lmsKey());
		}
		mSelectedLeadCount = lmskeys.size();
		notifyDataSetChanged();
	}

	/**
	 * Counts true entries in mIsCheck over the list's length and, as a side effect, refills
	 * mSelectedLeadsList with the matching leads in list order.
	 */
	public int getCheckedItemsCount() {
		int count = 0;
		mSelectedLeadsList = new ArrayList<LeadListModel>();

		for (int i = 0; i < mLeadDetailsList.size(); i++) {

			if (mIsCheck[i]) {
				count++;
				mSelectedLeadsList.add(mLeadDetailsList.get(i));
			}
		}
		return count;
	}

	/**
	 * Getting Status based on code
	 * 
	 * @param status
	 * @return
	 */
	private String getLeadFallowUpStatusCode(int status) {
		// Writes the status to a global in Constants and then reads the text built from it, so the
		// two steps must stay in this order.
		String result = "";

		Constants.FALLOWUP_STATUS = status;
		result = Utility.getFallowUpStatusStr(mContext);
		return result;
	}

	public void displayDemoIfNeeded() {

		// The tutorial counter is stored as a string preference; an empty value is first replaced
		// with "0" so parseInt below gets a number.
		if (Utility
				.getSharedPrefStringData(mContext,
						Utility.PREF_KEY_ASSINGEDUNASSINGEDLEADSFRAGMENTSPOCS_NUMBER)
				.equalsIgnoreCase("")) {
			Utility.setSharedPrefStringData(
					mContext,
					Utility.PREF_KEY_ASSINGEDUNASSINGEDLEADSFRAGMENTSPOCS_NUMBER,
					"0");
		}

		Utility.isValueNullOrEmpty(Utility
				.getSharedPrefStringData(
						mContext,
						Utility.PREF_KEY_ASSINGEDUNASSINGEDLEADSFRAGMENTSPOCS_NUMBER));
		int counterValue = Integer
				.parseInt(Utility
						.getSharedPrefStringData(
								mContext,
								Utility.PREF_KEY_ASSINGEDUNASSINGEDLEADSFRAGMENTSPOCS_NUMBER));

		// With the counter starting at 0, the tutorial runs on the first two checks (0 to 1, then
		// 1 to 2) and never after that.
		if (counterValue < 2) {

			ArrayList<LabeledPoint> models = new ArrayList<LabeledPoint>();

			models.add(new LabeledPoint(
					mFragment.getActivity(),
					0.7f,
					0.08f,
					mContext.getResources().getString(R.string.click_all_leads)));

			// RoboDemo fills the intent with the labelled point and the preference key before
			// TutorialActivity is started.
			Intent intent = new Intent(mContext, TutorialActivity.class);
			intent.putExtra("from", "main");
			RoboDemo
					.prepareDemoActivityIntent(
							intent,
							Utility.PREF_KEY_ASSINGEDUNASSINGEDLEADSFRAGMENTSPOCS_NUMBER,
							models);
			mContext.startActivity(intent);
			counterValue++;

			Utility.setSharedPrefStringData(
					mContext,
					Utility.PREF_KEY_ASSINGEDUNASSINGEDLEADSFRAGMENTSPOCS_NUMBER,
					counterValue + "");
		}
	}

	/**
	 * Registered on a call click and removed at the end of a call, so it tracks one call at a
	 * time.
	 */
	private class PhoneCallListener extends PhoneStateListener {

		/**
		 * The idle state also arrives when the listener is registered, before any call; this flag
		 * ensures only an idle that follows an off-hook state counts as a finished call.
		 */
		private boolean isPhoneCalling = false;

		String LOG_TAG = "LOGGING 123";

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			Utility.showLog("flagForDupicateDialogsIssue",
					"flagForDupicateDialogsIssue: "
							+ flagForDupicateDialogsIssue);
			if (TelephonyManager.CALL_STATE_RINGING == state) {
				// phone ringing
				Log.i(LOG_TAG, "RINGING, number: " + incomingNumber);
			}

			if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
				// active
				Log.i(LOG_TAG, "OFFHOOK");

				isPhoneCalling = true;
			}

			if (TelephonyManager.CALL_STATE_IDLE == state) {
				// run when class initial and phone call ended,
				// need detect flag
				// from CALL_STATE_OFFHOOK
				Log.i(LOG_TAG, "IDLE");

				if (isPhoneCalling) {

					Log.i(LOG_TAG, "restart app");

					// With the counter at 1 after a click, the first finished call shows the
					// dialog and raises the counter to 2, so a later idle does not show it again.
					if (flagForDupicateDialogsIssue == 1) {
						showDialogAfterCall();
					}
					flagForDupicateDialogsIssue++;
					isPhoneCalling = false;
					// The call has ended: stop listening, so the next call click registers afresh.
					((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE))
							.listen(this, PhoneStateListener.LISTEN_NONE);
					phoneListener = null;

				}

			}
		}

		private void showDialogAfterCall() {
			// The dialog acts on the adapter's model field as it is when shown, which is the lead
			// whose row was clicked last.
			final Dialog dialog_missed = new Dialog(mContext);
			dialog_missed.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_missed.setContentView(R.layout.dialof_misscall_spoke);
			dialog_missed.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));

			// Copies the window's current attributes, then widens it to the full screen width
			// while keeping the content height.
			WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
			Window window = dialog_missed.getWindow();
			wmlp.copyFrom(window.getAttributes());
			wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
			wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

			window.setAttributes(wmlp);

			ImageView mImgCallAgain = (ImageView) dialog_missed
					.findViewById(R.id.mImgCallAgain);
			TextView mTxt_assign_Lead_to_DSE = (TextView) dialog_missed
					.findViewById(R.id.assignLeadToDSE);

			// The label reads "change" when the lead already has a sales officer and "assign" when
			// it has none.
			if (model.getSalesOfficerName() != null
					&& model.getSalesOfficerName().length() > 0) {
				mTxt_assign_Lead_to_DSE
						.setText(Utility.getResourcesString(mContext,
								R.string.change_dse));
			} else {
				mTxt_assign_Lead_to_DSE.setText(Utility.getResourcesString(
						mContext, R.string.assign_lead_to_dse));
			}

			TextView mTxt_More_Options = (TextView) dialog_missed
					.findViewById(R.id.moreOptions);

			ImageView mImgClose = (ImageView) dialog_missed
					.findViewById(R.id.mImgClose);

			mImgClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog_missed.dismiss();
				}
			});

			mImgCallAgain.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog_missed.dismiss();

					// Resets the counter to 1, as the row call button does, so this new call can
					// show the dialog once more.
					flagForDupicateDialogsIssue = 0;
					flagForDupicateDialogsIssue++;

					TelephonyManager telephonyManager = (TelephonyManager) mContext
							.getSystemService(Context.TELEPHONY_SERVICE);

					if (phoneListener == null) {
						phoneListener = new PhoneCallListener();
						// Register the PhoneStateListener with the
						// telephony manager
						// Listen for changes to the device call state.
						telephonyManager.listen(phoneListener,
								PhoneStateListener.LISTEN_CALL_STATE);
					}

					Intent callIntent = new Intent(Intent.ACTION_CALL);

					// Uses the same number normalisation as the row call button: kept as is if it
					// starts with the dial code, leading zero replaced by the code, otherwise the
					// code is prefixed.
					if (model
							.get_contactNumber()
							.startsWith(
									mContext.getString(R.string.country_dial_code))) {
						callIntent.setData(Uri.parse("tel:"
								+ model.get_contactNumber()));
					} else if (model.get_contactNumber().startsWith("0")) {
						callIntent
								.setData(Uri.parse("tel:"
										+ mContext
												.getString(R.string.country_dial_code)
										+ model.get_contactNumber().substring(1)));
					} else {
						callIntent
								.setData(Uri.parse("tel:"
										+ mContext
												.getString(R.string.country_dial_code)
										+ model.get_contactNumber()));
					}

					try {
						mContext.startActivity(callIntent);
					} catch (ActivityNotFoundException ex) {
						ex.printStackTrace();
					}
				}
			});

			mTxt_assign_Lead_to_DSE
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog_missed.dismiss();

							// Moves the same shared parity counter as the row button, so the
							// drawer's open or closed state depends on every earlier toggle.
							flag++;

							if (flag % 2 == 0) {
								((ActionBarHomeActivity) mContext)
										.openRightDrawer();
							} else {
								((ActionBarHomeActivity) mContext)
										.closeDrawer();

							}
						}
					});

			mTxt_More_Options.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog_missed.dismiss();
					// Opens the lead's details with the flow that adds the update-dialog key to
					// the fragment arguments.
					showLeadData("LeadDataWithUpdateFlow");
				}
			});

			dialog_missed.show();

		}
	}

}
