/*
 * Lists the DSEs stored in the local database and lets the user add, edit, activate or deactivate
 * them, flipping between a list panel (mRlyParent) and an entry form (mLlyCreateDSE). onCreateView
 * fills a parent spinner (the dealer first, then each TL) and draws one row per DSE. Row taps set
 * viewPosition, which the dialogs, the request builders and onComplete all read to find the
 * selected DSE. Submitting sends a createOrUpdateDseorTL request and toggling sends
 * activateOrDeactivateDseOrTL, both through ServerIntractorAsync with this fragment as the
 * callback. onComplete mirrors each successful reply into DatabaseHandler and redraws the list,
 * using get_add_edit and IscheckActivateDeActivateStr to tell which operation the reply belongs
 * to.
 */
package com.galtenex.lmsapp.spocs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.customview.FlipAnimation;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.ActivateDeactivateDSEModel;
import com.galtenex.lmsapp.model.DSEListModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.SendAddEditDSEModel;
import com.galtenex.lmsapp.parser.ActivateDeactivateDSEParser;
import com.galtenex.lmsapp.parser.SendAddEditDSEParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.Utility;
import com.galtenex.lmsapp.util.ValidateInputFields;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class CreateDSEFragmentSpocs extends Fragment implements
		IAsyncCaller, View.OnClickListener {

	public static String TAG = CreateDSEFragmentSpocs.class.getName();

	/**
	 * Static so the static flipCard can reach them; every onCreateView overwrites them with the
	 * newly inflated views.
	 */
	public static LinearLayout mLlyCreateDSE;
	public static RelativeLayout mRlyParent;
	private static ImageView mImgFloatingIcon;
	private Spinner mSpinnerTLorDealer;
	private ArrayAdapter<String> mTLorDealerAdapter;
	/**
	 * Snapshot of the DSE list read from the database; viewPosition indexes its getDseList(), and
	 * it is reloaded after every successful change.
	 */
	private DSEListModel mDSEListmodel;
	private DatabaseHandler databaseHandler;
	private Button mBtnSubmitCreateDse, mBtnCancel, mBtnOk;
	private Button mBtnOk_usercheck, mBtnCancel_usercheck;
	private EditText mEdtDseName, mEdtDseMobileNo;
	/**
	 * viewPosition is the index of the last tapped row, and later dialogs and requests act on it.
	 * leadCountOfDSE is that row's lead count, captured when its toggle is tapped, and decides
	 * whether deactivation goes straight to the server.
	 */
	private int countView, viewPosition, leadCountOfDSE = 0;
	/**
	 * get_add_edit holds "Add" or "Edit" and chooses both the request mode and the local update in
	 * onComplete; IscheckActivateDeActivateStr holds "activate" or "deActivate" for the same
	 * purpose on toggle replies.
	 */
	private String get_add_edit, IscheckActivateDeActivateStr;
	private Dialog mActivateDeactivateDialog, mCheckUserExistorNotDialog;
	private ImageView mImgActivateDeactivateClose, mImgCheckUserExistorNotClose;
	private SendAddEditDSEModel sendAddEditDSEModel;
	private ActivateDeactivateDSEModel activateDeactivateDSEModel;
	private TextView mTxtDSEUpdate, mTxtActiveDeactivate, mTxtDSEView;
	/**
	 * Stays "default" until an argument bundle sets it. Being static, the value carries over to
	 * later instances that receive no arguments.
	 */
	public static String fromStr = "default";
	private LinearLayout mLlyParent;
	/**
	 * TL rows behind the spinner; spinner position p greater than 0 maps to dSEListModel.get(p -
	 * 1), because position 0 is the dealer entry.
	 */
	private List<DSEListModel> dSEListModel;
	private String mFontPath_regular;
	private Typeface mTypeface_regular;
	/**
	 * Written only by the spinner listener and read by sendDSEData to choose parentId.
	 */
	private int mSelectedTLPosition;
	/**
	 * Leads of the last tapped DSE; unAssignLeadsAlertDialog checks it before opening the leads
	 * screen.
	 */
	private ArrayList<LeadListModel> leadListModels;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Obtained here so it is ready before onCreateView reads the TL and DSE lists.
		databaseHandler = DatabaseHandler.getInstance(getActivity());
		setHasOptionsMenu(true);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// getString returns null when the key is absent; later checks go through
			// isValueNullOrEmpty, so null is handled.
			fromStr = bundle.getString("FromOpenRightDrawer");
			Utility.showLog("fromStr", "fromStr");
			System.out.println("fromStrBundle " + fromStr);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.create_dse, null);
		// setUI must run first, because getTLListfromDB and setDataToLayout write into the views
		// it looks up.
		setUI(v);
		setTitle();
		// An empty parent name normally matches no TL, so the dealer entry at position 0 stays
		// selected.
		getTLListfromDB("");

		mDSEListmodel = databaseHandler.GetDSEList();
		if (mDSEListmodel != null) {
			setDataToLayout(mDSEListmodel);
		}

		// When opened from the right drawer, the form is shown at once in Add mode; flipCard
		// switches visibility directly in this case instead of animating.
		if (!(Utility.isValueNullOrEmpty(fromStr))
				&& fromStr.equalsIgnoreCase("FromOpenRightDrawer")) {
			Utility.showLog("fromStr", "fromStr");
			System.out.println("fromStr " + fromStr);
			flipCard();
			get_add_edit = "Add";
		}

		sendGoogleAnalytics(Utility.getResourcesString(getActivity(),
				R.string.ga_Landing_CreateDSEFragmentSpocs));
		setTypeFace();

		// Only the position is recorded; the parent it stands for is resolved when a request is
		// built.
		mSpinnerTLorDealer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long l) {
				mSelectedTLPosition = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		return v;
	}

	/**
	 * Rebuilds the spinner adapter: the dealer name from shared preferences plus " - Dealer" comes
	 * first, then each TL in dSEListModel order with each word capitalised plus " - TL". For TL
	 * names ["north team"] and parentName "North Team", the entries are "<dealer> - Dealer" and
	 * "North Team - TL", and the selection becomes 1.
	 */
	private void getTLListfromDB(String parentName) {
		dSEListModel = databaseHandler.getTLList();
		ArrayList<String> names = new ArrayList<>();
		for (int i = 0; i < dSEListModel.size(); ++i)
			names.add(dSEListModel.get(i).getName());

		mTLorDealerAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1);

		mTLorDealerAdapter.add(Utility.getSharedPrefStringData(getActivity(),
				"DealerName") + " - Dealer");

		int dropSelectedPosition = 0;
		for (int i = 0; i < names.size(); i++) {
			String[] str = null;
			// The split is done on the untrimmed name, so runs of spaces give empty pieces, which
			// the check below skips; for example "a  b" gives ["a", "", "b"] and then "A B".
			if (names.get(i).trim().contains(" ")) {
				str = names.get(i).split(" ");
			}
			if (str != null && str.length > 0) {
				String strm = "";
				for (int j = 0; j < str.length; j++) {
					if (!(Utility.isValueNullOrEmpty(str[j])))
						strm += str[j].trim().substring(0, 1).toUpperCase()
								+ str[j].trim().substring(1) + " ";

					// The label is added once, on the last piece, after the trailing space is
					// trimmed.
					if (j == str.length - 1) {
						mTLorDealerAdapter.add(strm.trim() +  " - TL");
					}
				}
			} else {
				// Single-word names only get their first letter upper-cased; a blank name adds no
				// entry.
				if (names.get(i).trim() != null
						&& names.get(i).trim().length() > 0)
					mTLorDealerAdapter.add(names.get(i).trim().substring(0, 1)
							.toUpperCase() + names.get(i).trim().substring(1) +  " - TL");
			}
			// The index is shifted by one because the dealer entry occupies position 0.
			if (parentName.equalsIgnoreCase(names.get(i).trim())) {
				dropSelectedPosition = i + 1;
			}
		}
		mSpinnerTLorDealer.setAdapter(mTLorDealerAdapter);
		mSpinnerTLorDealer.setSelection(dropSelectedPosition);
	}



	private void setTypeFace() {
		 mFontPath_regular = "fonts/Roboto-Regular.ttf";
		 // The font asset is loaded again on every call.
		 mTypeface_regular = Typeface.createFromAsset(getActivity().getAssets(), mFontPath_regular);
	}


	private void setTitle() {
		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(
				Utility.getResourcesString(getActivity(), R.string.title_dse));
	}

	/**
	 * Looks up the form and list views; the floating icon, the submit button and mRlyParent send
	 * their clicks to this fragment's onClick.
	 */
	private void setUI(View v) {
		mLlyParent = (LinearLayout) v.findViewById(R.id.mLlyParent);
		mLlyCreateDSE = (LinearLayout) v.findViewById(R.id.mLlyCreateDSE);
		mImgFloatingIcon = (ImageView) v.findViewById(R.id.mImgFloatingIcon);
		mImgFloatingIcon.setOnClickListener(this);
		mEdtDseMobileNo = (EditText) v.findViewById(R.id.mEdtDseMobileNo);
		mEdtDseName = (EditText) v.findViewById(R.id.mEdtDseName);
		mBtnSubmitCreateDse = (Button) v.findViewById(R.id.mBtnSubmitCreateDse);
		mBtnSubmitCreateDse.setOnClickListener(this);
		mSpinnerTLorDealer = (Spinner) v.findViewById(R.id.mSpinnerTLorDSE);
		mRlyParent = (RelativeLayout) v.findViewById(R.id.mRlyParent);
		mRlyParent.setOnClickListener(this);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing the menu removes the host's items while this fragment is shown;
		// setHasOptionsMenu(true) in onCreate is what makes this callback run.
		menu.clear();
	}

	/**
	 * Replies are matched by model type and then by exact message text, ignoring case. Only
	 * "success" changes the local database; the other known messages show a dialog or a toast, and
	 * any other message is ignored.
	 */
	@Override
	public void onComplete(Model obj) {
		if (obj != null) {
			if (obj instanceof SendAddEditDSEModel) {
				sendAddEditDSEModel = (SendAddEditDSEModel) obj;
				if (sendAddEditDSEModel != null) {
					if (sendAddEditDSEModel.getMessage().equalsIgnoreCase(
							"success")) {
						// Keeps the text before the first hyphen of the chosen label, so "North
						// Team - TL" becomes "North Team".
						String tlOrDse = mSpinnerTLorDealer.getSelectedItem()
								.toString().trim().split("\\-")[0].trim();

						// Position 0 (dealer) uses the logged-in user's id from shared
						// preferences, parsed as an int; any other position uses the TL at
						// position - 1. The spinner's current selection is read here rather than
						// mSelectedTLPosition.
						int parentId = 0;
						if (mSpinnerTLorDealer.getSelectedItemPosition() == 0) {
							parentId = Integer.parseInt(Utility
									.getSharedPrefStringData(getActivity(),
											"userId"));
						} else {
							parentId = dSEListModel.get(
									mSpinnerTLorDealer.getSelectedItemPosition() - 1)
									.getUserId();
						}
						if (get_add_edit.equalsIgnoreCase("Add")) {
							// The new row is stored under the user id returned by the server.
							databaseHandler.insertDSE(mEdtDseName.getText()
									.toString().trim(), mEdtDseMobileNo
									.getText().toString().trim(),
									sendAddEditDSEModel.getUserId(), tlOrDse,
									parentId);
							Utility.showToastMessage(
									getActivity(),
									Utility.getResourcesString(getActivity(),
											R.string.dse_created_successfully));
							// Reads the entry two below the top of the back stack, which assumes
							// at least two entries. If it is the pending test-drive screen, that
							// screen is popped back to; otherwise a drawer launch goes on to the
							// leads screen.
							FragmentManager fm = getActivity()
									.getSupportFragmentManager();
							FragmentManager.BackStackEntry backStackEntry = fm
									.getBackStackEntryAt(fm
											.getBackStackEntryCount() - 2);

							if (backStackEntry
									.getName()
									.equalsIgnoreCase(
											"ParentPendingTestDriveRequestFragment")) {
								getFragmentManager().popBackStackImmediate();
							} else {
								if (!(Utility.isValueNullOrEmpty(fromStr))
										&& fromStr
												.equalsIgnoreCase("FromOpenRightDrawer")) {
									Utility.navigateFragment(
											new AssingedUnassingedLeadsFragmentSpocs(),
											AssingedUnassingedLeadsFragmentSpocs.TAG,
											null, getActivity());
								}
							}

						} else if (get_add_edit
								.equalsIgnoreCase("Edit")) {
							// Updates the DSE row, then the DSE name on that user's lead rows, so
							// leads shown elsewhere carry the new name.
							databaseHandler
									.updateDSE(
											mEdtDseName.getText().toString()
													.trim(),
											mDSEListmodel.getDseList()
													.get(viewPosition)
													.getUserId(), tlOrDse,
											parentId);
							databaseHandler
									.updateDSE_Leadstable(
											mEdtDseName.getText().toString()
													.trim(),
											mDSEListmodel.getDseList()
													.get(viewPosition)
													.getUserId());
							Utility.showToastMessage(
									getActivity(),
									Utility.getResourcesString(getActivity(),
											R.string.dse_updated_successfully));
						}
						// Runs after both Add and Edit: it hides the form and redraws the list
						// from the database.
						set_UpdatedList();
					} else if (sendAddEditDSEModel
							.getMessage()
							.equalsIgnoreCase(
									"User Exists with this mobile number. Are you sure?")) {
						// The server asks for confirmation; choosing OK in that dialog resends the
						// request with mode "Add2".
						showCheckUserExistorNotDialog();
					} else if (sendAddEditDSEModel
							.getMessage()
							.equalsIgnoreCase(
									"User Exists with this mobile Number in Dealer hierarchy")) {
						Utility.showToastMessage(getActivity(), Utility
								.getResourcesString(getActivity(),
										R.string.user_exists_in_dealer_hierarchy));
						// The mobile number is cleared so that a different one is entered.
						mEdtDseMobileNo.setText("");
					} else if (sendAddEditDSEModel.getMessage().equalsIgnoreCase("Dealer Exists with this mobile Number")) {
						Utility.showToastMessage(getActivity(), sendAddEditDSEModel.getMessage());
						mEdtDseMobileNo.setText("");
					}
				}
			} else if (obj instanceof ActivateDeactivateDSEModel) {
				activateDeactivateDSEModel = (ActivateDeactivateDSEModel) obj;
				if (activateDeactivateDSEModel.getMessage().equalsIgnoreCase(
						"success")) {

					// The local row is changed only after the server reports success, then the
					// list is reloaded so the label and colours follow the new state.
					if (IscheckActivateDeActivateStr.equalsIgnoreCase("activate")) {
						databaseHandler.activateDSE(
								mDSEListmodel.getDseList().get(viewPosition)
										.getUserId());

						Utility.showToastMessage(
								getActivity(),
								Utility.getResourcesString(getActivity(),
										R.string.dse_activated_successfully));

					} else if (IscheckActivateDeActivateStr.equalsIgnoreCase("deActivate")) {
						databaseHandler.DeactivateDSE(mDSEListmodel.getDseList()
								.get(viewPosition).getUserId());
						Utility.showToastMessage(
								getActivity(),
								Utility.getResourcesString(getActivity(),
										R.string.dse_deactivated_successfully));
					}
					mDSEListmodel = databaseHandler.GetDSEList();
					if (mDSEListmodel != null)
						setDataToLayout(mDSEListmodel);
				} else {
					// One known server message is mapped to a localised string; any other failure
					// text is shown as received.
					if (activateDeactivateDSEModel.getMessage().equalsIgnoreCase("The TL above this DSE is deactivated. Pls activate the TL first,or select a different parent for this DSE.")) {
						Utility.showToastMessage(getActivity(),
								Utility.getResourcesString(getActivity(),
										R.string.tl_dse_deactivated));
					} else {
						Utility.showToastMessage(getActivity(),
								activateDeactivateDSEModel.getMessage());
					}
				}
			}
		}
	}

	/**
	 * Returns to the list without animation and reloads it, so changes saved to the database
	 * appear at once.
	 */
	private void set_UpdatedList() {
		mLlyCreateDSE.setVisibility(View.GONE);
		mLlyParent.setVisibility(View.VISIBLE);
		mRlyParent.setVisibility(View.VISIBLE);
		mDSEListmodel = databaseHandler.GetDSEList();
		if (mDSEListmodel != null)
			setDataToLayout(mDSEListmodel);
	}

	/**
	 * Rebuilds every row from scratch. For each DSE it colours the row by isActive, shows the lead
	 * count, capitalises the name and attaches click handlers that find their row through the
	 * view's tag. Handlers that go through the parameter keep this snapshot, while the update
	 * handler reads the field, which later reloads replace.
	 */
	private void setDataToLayout(final DSEListModel mDSEListmodel) {
		mLlyParent.removeAllViews();
		for (int i = 0; i < mDSEListmodel.getDseList().size(); i++) {
			// countView ends up holding the index of the row being built and is compared against
			// the last index below.
			countView = i;
			LinearLayout rowView = (LinearLayout) getActivity()
					.getLayoutInflater().inflate(R.layout.create_dse_item, null);
			TextView mTxtDseName = (TextView) rowView
					.findViewById(R.id.mTxtDseName);
			TextView mTxtMobileNumber = (TextView) rowView
					.findViewById(R.id.mTxtMobileNumber);
			TextView mTxtDSELeadCount = (TextView) rowView
					.findViewById(R.id.mTxtDSELeadCount);
			// These fields are reassigned on each pass and end up holding the last row's views;
			// the handlers rely on tags, not on these fields.
			mTxtDSEView = (TextView) rowView.findViewById(R.id.mTxtDSEView);
			mTxtActiveDeactivate = (TextView) rowView
					.findViewById(R.id.mTxtActiveDeactivate);
			mTxtDSEUpdate = (TextView) rowView.findViewById(R.id.mTxtDSEUpdate);

			// isActive 0 marks an inactive DSE: the toggle offers "activate" and the text is
			// greyed.
			if (mDSEListmodel.getDseList().get(i).getIsActive() == 0) {
				mTxtActiveDeactivate.setText(Utility.getResourcesString(
						getActivity(), R.string.activate));
				mTxtActiveDeactivate.setTextColor(Color.parseColor("#04B404"));
				mTxtDseName.setTextColor(Color.GRAY);
				mTxtMobileNumber.setTextColor(Color.GRAY);
				mTxtDSELeadCount.setTextColor(Color.GRAY);

			} else {
				mTxtActiveDeactivate.setText(Utility.getResourcesString(
						getActivity(), R.string.deactivate));
				mTxtActiveDeactivate.setTextColor(Color.parseColor("#FF0000"));
				mTxtDseName.setTextColor(Color.BLACK);
				mTxtMobileNumber.setTextColor(Color.BLACK);
				mTxtDSELeadCount.setTextColor(Color.BLACK);
			}

			final LinearLayout mLlyDSEViewUpdateAssign = (LinearLayout) rowView
					.findViewById(R.id.mLlyDSEViewUpdateAssign);

			final int userId = mDSEListmodel.getDseList().get(i).getUserId();
			// One database query per row; the final value is captured by the toggle handler as
			// leadCountOfDSE.
			final int DSELeadCount = databaseHandler
					.getLeadsCountUnderDSEForSpokes(userId);
			// Zero or less shows the no-leads text, 1 uses the singular title, and larger counts
			// the plural, for example 3 gives "3 " plus leads_title.
			if (DSELeadCount <= 0) {
				mTxtDSELeadCount.setText(Utility.getResourcesString(
						getActivity(), R.string.no_leads));
			} else if (DSELeadCount == 1) {
				mTxtDSELeadCount
						.setText(DSELeadCount
								+ " "
								+ Utility.getResourcesString(getActivity(),
										R.string.title_lead));
			} else {
				mTxtDSELeadCount
						.setText(DSELeadCount
								+ " "
								+ Utility.getResourcesString(getActivity(),
										R.string.leads_title));
			}

			String[] str = null;
			String strm = "";
			if (mDSEListmodel.getDseList().get(i).getName().trim()
					.contains(" ")) {
				str = mDSEListmodel.getDseList().get(i).getName().split(" ");
			}

			if (str != null && str.length > 0) {
				for (int j = 0; j < str.length; j++) {
					if (!(Utility.isValueNullOrEmpty(str[j])))
						strm += str[j].trim().substring(0, 1).toUpperCase()
								+ str[j].trim().substring(1) + " ";

					if (j == str.length - 1)
						mTxtDseName.setText(strm.trim());
				}
			} else {
				if (mDSEListmodel.getDseList().get(i).getName().trim() != null
						&& mDSEListmodel.getDseList().get(i).getName().trim()
								.length() > 0)
					mTxtDseName.setText(mDSEListmodel.getDseList().get(i)
							.getName().trim().substring(0, 1).toUpperCase()
							+ mDSEListmodel.getDseList().get(i).getName()
									.trim().substring(1));
			}

			mTxtMobileNumber.setText(mDSEListmodel.getDseList().get(i)
					.getMobileNo());

			mTxtDseName.setTypeface(mTypeface_regular);
			mTxtMobileNumber.setTypeface(mTypeface_regular);

			// The row index is stored as a tag so the handlers recover the position from the
			// clicked view.
			rowView.setTag(i);
			// Each row has its own set, which only ever holds that row's index: add() returns true
			// on the first tap (open the action bar) and false on the next (close it and remove
			// the index), so it acts as a toggle.
			final HashSet<Integer> loop = new HashSet<Integer>();

			// The last row hides its action bar as INVISIBLE, keeping its space; the other rows
			// use GONE and collapse.
			if (countView == (mDSEListmodel.getDseList().size() - 1)) {
				mLlyDSEViewUpdateAssign.setVisibility(View.INVISIBLE);
			} else {
				mLlyDSEViewUpdateAssign.setVisibility(View.GONE);
			}
			rowView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					viewPosition = (Integer) v.getTag();
					if (loop.add(viewPosition)) {
						mLlyDSEViewUpdateAssign.setVisibility(View.VISIBLE);
					} else {
						if (viewPosition == (mDSEListmodel.getDseList().size() - 1)) {
							mLlyDSEViewUpdateAssign
									.setVisibility(View.INVISIBLE);
						} else {
							mLlyDSEViewUpdateAssign.setVisibility(View.GONE);
						}
						loop.remove(viewPosition);
					}
					// Leads are reloaded on every row tap so that unAssignLeadsAlertDialog sees
					// the leads of this DSE.
					leadListModels = (ArrayList<LeadListModel>) databaseHandler
							.getLeadsUnderDSEForSpokes(mDSEListmodel
									.getDseList().get(viewPosition).getUserId());
				}
			});

			mTxtActiveDeactivate.setTag(i);
			mTxtActiveDeactivate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The selected row and its lead count are recorded before the dialog opens,
					// because the dialog's OK branch reads both.
					viewPosition = (Integer) view.getTag();
					leadCountOfDSE = DSELeadCount;
					showConfirmationActivateDeactivateDialog();
				}
			});

			mTxtDSEUpdate.setTag(i);
			mTxtDSEUpdate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Switches to the form directly (no flip) and fills it from the selected DSE;
					// the mobile number is made non-editable, so an edit changes only the name and
					// the parent.
					viewPosition = (Integer) v.getTag();
					mRlyParent.setVisibility(View.GONE);
					mLlyCreateDSE.setVisibility(View.VISIBLE);

					String[] str = null;
					String strm = "";
					if (CreateDSEFragmentSpocs.this.mDSEListmodel.getDseList().get(viewPosition).getName()
							.trim().contains(" ")) {
						str = CreateDSEFragmentSpocs.this.mDSEListmodel.getDseList().get(viewPosition)
								.getName().split(" ");
					}
					if (str != null && str.length > 0) {
						for (int j = 0; j < str.length; j++) {
							if (!(Utility.isValueNullOrEmpty(str[j])))
								strm += str[j].trim().substring(0, 1)
										.toUpperCase()
										+ str[j].trim().substring(1) + " ";

							if (j == str.length - 1)
								mEdtDseName.setText(strm.trim());
						}

					} else {
						if (CreateDSEFragmentSpocs.this.mDSEListmodel.getDseList().get(viewPosition)
								.getName().trim() != null
								&& CreateDSEFragmentSpocs.this.mDSEListmodel.getDseList().get(viewPosition)
										.getName().trim().length() > 0)
							mEdtDseName.setText(CreateDSEFragmentSpocs.this.mDSEListmodel.getDseList()
									.get(viewPosition).getName().trim()
									.substring(0, 1).toUpperCase()
									+ CreateDSEFragmentSpocs.this.mDSEListmodel.getDseList()
											.get(viewPosition).getName().trim()
											.substring(1));
					}
					mEdtDseMobileNo.setText(CreateDSEFragmentSpocs.this.mDSEListmodel.getDseList()
							.get(viewPosition).getMobileNo());

					mEdtDseMobileNo.setFocusable(false);
					mEdtDseMobileNo.setFocusableInTouchMode(false);
					mEdtDseMobileNo.setClickable(false);

					// roleId 28 locks the parent spinner and roleId 6 unlocks it; any other role
					// leaves the spinner as it was.
					if(CreateDSEFragmentSpocs.this.mDSEListmodel.getDseList()
							.get(viewPosition).getRoleId() == 28) {
						mSpinnerTLorDealer.setEnabled(false);
					} else if(CreateDSEFragmentSpocs.this.mDSEListmodel.getDseList().get(viewPosition).
							getRoleId() == 6) { // dse role
						mSpinnerTLorDealer.setEnabled(true);
					}

					get_add_edit = "Edit";

					// Rebuilds the spinner with the DSE's current parent preselected.
					getTLListfromDB(CreateDSEFragmentSpocs.this.mDSEListmodel.getDseList().get(viewPosition).getParentName());
				}
			});

			mTxtDSEView.setTag(i);
			mTxtDSEView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the leads screen for this DSE, keeping this fragment on the back
					// stack, or shows a toast when it has no leads.
					viewPosition = (Integer) v.getTag();
					leadListModels = (ArrayList<LeadListModel>) databaseHandler
							.getLeadsUnderDSEForSpokes(mDSEListmodel
									.getDseList().get(viewPosition).getUserId());
					if (leadListModels != null && leadListModels.size() > 0) {
						Bundle bundle = new Bundle();
						bundle.putString("Title", "DSE Leads");
						bundle.putInt("dseId", CreateDSEFragmentSpocs.this.mDSEListmodel.getDseList().get(viewPosition).getUserId());

						Utility.navigateFragmentWithoutPopUp(
								new AssingedUnassingedLeadsFragmentSpocs(),
								AssingedUnassingedLeadsFragmentSpocs.TAG,
								bundle, getActivity());
					} else {
						Utility.showToastMessage(
								getActivity(),
								Utility.getResourcesString(getActivity(),
										R.string.no_leads_for_dse));
					}
				}
			});

			mLlyParent.addView(rowView);
		}
	}

	/**
	 * Shown when deactivating a DSE that still has leads. It uses its own local dialog and
	 * listeners, so the field and the shared onClick are not involved. OK opens the leads screen
	 * with the DSE id and list model, and sends no deactivation request.
	 */
	private void unAssignLeadsAlertDialog() {
		final Dialog mActivateDeactivateDialog = new Dialog(getActivity());
		mActivateDeactivateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mActivateDeactivateDialog
				.setContentView(R.layout.alert_activate_deactivate_dse);

		mActivateDeactivateDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		mActivateDeactivateDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

		final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		final Window window = mActivateDeactivateDialog.getWindow();
		// Copies the current window attributes so that only the width and height are overridden.
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		TextView mTxtMessage = (TextView) mActivateDeactivateDialog
				.findViewById(R.id.mTxtMessage);

		mTxtMessage
				.setText(Utility.getResourcesString(getActivity(),
						R.string.un_assign_leads_under_dse));

		mActivateDeactivateDialog.show();

		Button mBtnOk = (Button) mActivateDeactivateDialog
				.findViewById(R.id.mBtnOk);

		mBtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mActivateDeactivateDialog.dismiss();

				if (leadListModels != null && leadListModels.size() > 0) {
					Bundle bundle = new Bundle();
					bundle.putString("Title", "DSE Leads");
					bundle.putInt("dseId",
							mDSEListmodel.getDseList().get(viewPosition)
									.getUserId());
					bundle.putParcelable("DSE List Model", mDSEListmodel);
					Utility.navigateFragmentWithoutPopUp(
							new AssingedUnassingedLeadsFragmentSpocs(),
							AssingedUnassingedLeadsFragmentSpocs.TAG, bundle,
							getActivity());
				} else {
					Utility.showToastMessage(
							getActivity(),
							Utility.getResourcesString(getActivity(),
									R.string.no_leads_for_dse));
				}
			}
		});

		Button mBtnCancel = (Button) mActivateDeactivateDialog
				.findViewById(R.id.mBtnCancel);
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mActivateDeactivateDialog.dismiss();
			}
		});
		ImageView mImgActivateDeactivateClose = (ImageView) mActivateDeactivateDialog
				.findViewById(R.id.mImgActivateDeactivateClose);
		mImgActivateDeactivateClose
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mActivateDeactivateDialog.dismiss();
					}
				});
	}

	/**
	 * Handles the list and form controls and the buttons of both dialogs, which all register this
	 * fragment as their listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mImgFloatingIcon:
			// Starts a fresh Add: the fields are cleared, and the mobile field and spinner that an
			// Edit may have locked are enabled again.
			get_add_edit = "Add";
			mEdtDseMobileNo.setText("");
			mEdtDseName.setText("");

			mEdtDseMobileNo.setFocusable(true);
			mEdtDseMobileNo.setFocusableInTouchMode(true);
			mEdtDseMobileNo.setClickable(true);
			mSpinnerTLorDealer.setEnabled(true);

			flipCard();
			break;
		case R.id.mImgActivateDeactivateClose:
			mActivateDeactivateDialog.dismiss();
			break;
		// OK in the confirm dialog: an inactive DSE is activated; an active one with no leads is
		// deactivated; an active one with leads opens the unassign dialog and sends no request.
		// The mode string is kept so that onComplete applies the same change locally.
		case R.id.mBtnOk:
			if (mDSEListmodel.getDseList().get(viewPosition).getIsActive() == 0) {
                setActivateOrDeactivateDSE("activate");
				IscheckActivateDeActivateStr = "activate";
			} else {
				if (leadCountOfDSE == 0) {
                    setActivateOrDeactivateDSE("deActivate");
					IscheckActivateDeActivateStr = "deActivate";
				} else {
					unAssignLeadsAlertDialog();
				}
			}
			// The confirm dialog is dismissed in all three branches.
			mActivateDeactivateDialog.dismiss();
			break;
		case R.id.mBtnCancel_usercheck:
			mCheckUserExistorNotDialog.dismiss();
			break;
		case R.id.mImgCheckUserExistorNotClose:
			mCheckUserExistorNotDialog.dismiss();
			break;
		case R.id.mBtnOk_usercheck:
			// Resends without showConfirmBox; since roleId and userId are only added for "Add" and
			// "Edit", neither is sent for "Add2".
			sendDSEData("Add2");
			mCheckUserExistorNotDialog.dismiss();
			break;
		case R.id.mBtnCancel:
			mActivateDeactivateDialog.dismiss();
			break;
		case R.id.mBtnSubmitCreateDse:
			// The name needs at least 3 characters after trimming, and the mobile number must pass
			// ValidateInputFields; focus moves to the first failing field.
			if (mEdtDseName.getText().toString().trim().length() < 3) {
				Utility.showToastMessage(getActivity(),
						Utility.getResourcesString(getActivity(),
								R.string.please_enter_valid_name));
				mEdtDseName.requestFocus();
			} else if (!ValidateInputFields.isMobileNumberValid(mEdtDseMobileNo.getText().toString())) {
				Utility.showToastMessage(
						getActivity(),
						Utility.getResourcesString(getActivity(),
								R.string.please_enter_valid_mobile_number));
				mEdtDseMobileNo.requestFocus();
			} else {
				sendDSEData(get_add_edit);
			}
			break;
		}
	}

    /**
     * Calls the API that activates or deactivates the selected DSE.
     * @param mode "activate" or "deActivate"
     */
	private void setActivateOrDeactivateDSE(String mode) {
		// Targets the DSE at viewPosition; the reply reaches onComplete as an
		// ActivateDeactivateDSEModel through this fragment as the callback.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("parameter",
                "activateOrDeactivateDseOrTL");
		map.put("user", "YOUR_API_USER");
		map.put("pass", "YOUR_API_PASSWORD");
		map.put("UserId",
				"" + mDSEListmodel.getDseList().get(viewPosition).getUserId());
		map.put("mode", mode);

		ActivateDeactivateDSEParser parser = new ActivateDeactivateDSEParser();

		// Nothing is sent once the fragment is detached, because the task needs the activity.
		if (getActivity() != null) {
			ServerIntractorAsync async = new ServerIntractorAsync(
					getActivity(),
					getActivity().getResources().getString(
							R.string.please_wait), false, ApiUtility.HOME_URL_LMS, map,
					APIConstants.REQUEST_TYPE.POST, this, parser);
			Utility.execute(async);
		}
	}

    /**
     * Sends the create or update request for a DSE.
     * @param Mode "Add", "Add2" or "Edit"
     */
	private void sendDSEData(String Mode) {

		// For "Add" the map gets showConfirmBox=true, roleId 6 and the logged-in user as userId;
		// for "Edit" it gets the selected DSE's roleId and userId; "Add2" gets none of these.
		// parentId is the logged-in user for spinner position 0 and dSEListModel.get(p - 1) for
		// any p greater than 0.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("parameter", "createOrUpdateDseorTL");
		map.put("user", "YOUR_API_USER");
		map.put("pass", "YOUR_API_PASSWORD");
		map.put("mobileNumber", mEdtDseMobileNo.getText().toString()
                .trim());
		map.put("name", mEdtDseName.getText().toString().trim());
		if (Mode.equalsIgnoreCase("Add")) {
			map.put("showConfirmBox", "true");
		}
		if (Mode.equalsIgnoreCase("Add2")) {
			// For "Add2" no showConfirmBox entry was put earlier, so this removal changes nothing.
			map.remove("showConfirmBox");
		}
		map.put("mode", Mode);

		if (Mode.equalsIgnoreCase("Add")) {
			map.put("roleId", "6");
		} else if (Mode.equalsIgnoreCase("Edit")) {
			map.put("roleId", ""
					+ mDSEListmodel.getDseList().get(viewPosition).getRoleId());
		}

		if(mSelectedTLPosition == 0) {
			map.put("parentId", ""
					+ Utility.getSharedPrefStringData(getActivity(), "userId"));
		} else if(mSelectedTLPosition > 0) {
			map.put("parentId", ""
					+ dSEListModel.get(mSelectedTLPosition-1).getUserId());
		}

		if (Mode.equalsIgnoreCase("Add")) {
			map.put("userId",
					Utility.getSharedPrefStringData(getActivity(), "userId"));
		} else if (Mode.equalsIgnoreCase("Edit")) {
			map.put("userId",
					""
							+ mDSEListmodel.getDseList().get(viewPosition)
									.getUserId());
		}

		SendAddEditDSEParser parser = new SendAddEditDSEParser();

		if (getActivity() != null) {
			ServerIntractorAsync async = new ServerIntractorAsync(
					getActivity(),
					getActivity().getResources().getString(
							R.string.please_wait), true, ApiUtility.HOME_URL_LMS, map,
					APIConstants.REQUEST_TYPE.POST, this, parser);
			Utility.execute(async);
		}
	}

	/**
	 * Static so it can be called without an instance; it works on the static panels from the
	 * latest onCreateView. When the list panel is already hidden, the animation runs in reverse to
	 * flip back.
	 */
	public static void flipCard() {
		FlipAnimation rotation = new FlipAnimation(mRlyParent, mLlyCreateDSE);
		if (mRlyParent.getVisibility() == View.GONE) {
			rotation.reverse();
			Utility.showLog("mRlyParent.getVisibility() == View.GONE " + TAG,
					"    True");
		}

		// From the right drawer the form is shown immediately, with no animation.
		if (!(Utility.isValueNullOrEmpty(fromStr))
				&& fromStr.equalsIgnoreCase("FromOpenRightDrawer")) {
			mRlyParent.setVisibility(View.GONE);
			mLlyCreateDSE.setVisibility(View.VISIBLE);
			Utility.showLog(" fromStr in Another if ", "True");
		} else {
			mRlyParent.startAnimation(rotation);
		}

	}

	/**
	 * Kept in a field so that onClick can dismiss it; its buttons and close icon send their clicks
	 * to this fragment. The message is chosen by the selected DSE's isActive value.
	 */
	private void showConfirmationActivateDeactivateDialog() {
		mActivateDeactivateDialog = new Dialog(getActivity());
		mActivateDeactivateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mActivateDeactivateDialog.setContentView(R.layout.alert_activate_deactivate_dse);

		mActivateDeactivateDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		mActivateDeactivateDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = mActivateDeactivateDialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		TextView mTxtMessage = (TextView) mActivateDeactivateDialog.findViewById(R.id.mTxtMessage);

		mImgActivateDeactivateClose = (ImageView) mActivateDeactivateDialog.findViewById(R.id.mImgActivateDeactivateClose);

		mBtnOk = (Button) mActivateDeactivateDialog.findViewById(R.id.mBtnOk);
		mBtnOk.setOnClickListener(CreateDSEFragmentSpocs.this);

		mBtnCancel = (Button) mActivateDeactivateDialog.findViewById(R.id.mBtnCancel);
		mBtnCancel.setOnClickListener(CreateDSEFragmentSpocs.this);
		mImgActivateDeactivateClose.setOnClickListener(CreateDSEFragmentSpocs.this);

		if (mDSEListmodel.getDseList().get(viewPosition).getIsActive() == 0) {
			mTxtMessage
					.setText(Utility.getResourcesString(getActivity(),
							R.string.want_to_activate));
		} else {
			mTxtMessage.setText(Utility.getResourcesString(getActivity(),
					R.string.want_to_deactivate));
		}
		mActivateDeactivateDialog.show();
	}

	/**
	 * Asks whether to go ahead when the server reports that the mobile number already exists; OK
	 * resends as "Add2" and Cancel or the close icon only dismiss the dialog.
	 */
	private void showCheckUserExistorNotDialog() {
		mCheckUserExistorNotDialog = new Dialog(getActivity());
		mCheckUserExistorNotDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mCheckUserExistorNotDialog.setContentView(R.layout.alert_check_user_exist_or_not);

		mCheckUserExistorNotDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mCheckUserExistorNotDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = mCheckUserExistorNotDialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		TextView mTxtMessage = (TextView) mCheckUserExistorNotDialog.findViewById(R.id.mTxtMessage);
		mTxtMessage.setText(Utility.getResourcesString(getActivity(), R.string.user_exists_mobile_number));

		mBtnOk_usercheck = (Button) mCheckUserExistorNotDialog.findViewById(R.id.mBtnOk_usercheck);
		mBtnOk_usercheck.setOnClickListener(CreateDSEFragmentSpocs.this);

		mBtnCancel_usercheck = (Button) mCheckUserExistorNotDialog.findViewById(R.id.mBtnCancel_usercheck);
		mBtnCancel_usercheck.setOnClickListener(CreateDSEFragmentSpocs.this);
		mImgCheckUserExistorNotClose = (ImageView) mCheckUserExistorNotDialog.findViewById(R.id.mImgCheckUserExistorNotClose);
		mImgCheckUserExistorNotClose.setOnClickListener(CreateDSEFragmentSpocs.this);

		mCheckUserExistorNotDialog.show();
	}

	/**
	 * The screen view is reported only when a network is available.
	 */
	private void sendGoogleAnalytics(String screen){
		if (Utility.isNetworkAvailable(getActivity()))
			GoogleAnalyticUtil.sendScreen(getActivity(),
					screen);
	}
}
