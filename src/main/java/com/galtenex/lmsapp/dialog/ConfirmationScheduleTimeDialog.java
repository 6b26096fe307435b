/*
 * Shows a yes/no confirmation dialog for a lead whose schedule time is being set. getInstance
 * packs the lead and the scheduling values into the fragment arguments, and onCreate unpacks them
 * into fields. onCreateDialog builds the Dialog that onCreateView and the click handlers later
 * use. The yes choice highlights itself and closes the dialog. The no choice only swaps the
 * highlight. The back image closes the dialog and logs an update-aborted analytics event.
 */
package com.galtenex.lmsapp.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;

public class ConfirmationScheduleTimeDialog extends DialogFragment {

	private String dateAndTime;
	private String comment;
	private String from;
	private int status;
	private LeadListModel leadDetails;
	private String mSelectedAddressForTestDrive2;

	/** TAGS */
	public static final String DATE_AND_TIME = "dateAndTime";
	public static final String COMMENT = "comment";
	public static final String FROM = "from";
	public static final String STATUS = "status";
	public static final String SELECTED_ADDRESS_FOR_TEST_DRIVE2 = "mSelectedAddressForTestDrive2";

	private LinearLayout ll_confirmationCall_yes,ll_confirmationCall_no;
	private ImageView img_back;
	private Dialog dialog_confirmation_yn;

	/**
	 * The keys written here must match those read in onCreate, including the literal
	 * "leadDetails", or the values come back null (or 0 for status).
	 */
	public static ConfirmationScheduleTimeDialog getInstance(LeadListModel leadDetails,String dateAndTime,
															 String comment, String from, int status, String mSelectedAddressForTestDrive2) {
		ConfirmationScheduleTimeDialog dialog = new ConfirmationScheduleTimeDialog();
		Bundle bundle = new Bundle();
		bundle.putParcelable("leadDetails", leadDetails);
		bundle.putString(DATE_AND_TIME, dateAndTime);
		bundle.putString(COMMENT, comment);
		bundle.putString(FROM, from);
		bundle.putInt(STATUS, status);
		bundle.putString(SELECTED_ADDRESS_FOR_TEST_DRIVE2, mSelectedAddressForTestDrive2);
		dialog.setArguments(bundle);
		return dialog;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is non-null only when the fragment was built through getInstance, so
		// creating it any other way fails here.
		dateAndTime = getArguments().getString(DATE_AND_TIME);
		comment = getArguments().getString(COMMENT);
		from = getArguments().getString(FROM);
		status = getArguments().getInt(STATUS);
		mSelectedAddressForTestDrive2 = getArguments().getString(SELECTED_ADDRESS_FOR_TEST_DRIVE2);
		leadDetails = getArguments().getParcelable("leadDetails");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Reads dialog_confirmation_yn, which is set in onCreateDialog. DialogFragment calls that
		// before inflating the view, so the field is already assigned here.
		dialog_confirmation_yn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View view = inflater.inflate(R.layout.dialog_confirmation_time_yes_no, null);
		initViews(view);
		return view;
	}

	private void initViews(View rootView) {
		img_back = (ImageView)rootView.findViewById(R.id.img_back);

		ll_confirmationCall_yes = (LinearLayout)rootView.findViewById(R.id.cb_yes);
		ll_confirmationCall_no = (LinearLayout)rootView.findViewById(R.id.cb_no);

		ll_confirmationCall_yes.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Marks yes as chosen by greying the no option and giving yes the highlight
				// drawable, then closes the dialog.
				ll_confirmationCall_no.setBackgroundColor(Color.GRAY);
				ll_confirmationCall_yes.setBackgroundResource(R.drawable.lets_go);
				dialog_confirmation_yn.dismiss();
			}
		});
		ll_confirmationCall_no.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Swaps the highlight to no but leaves the dialog open; only yes or back close it.
				ll_confirmationCall_no.setBackgroundResource(R.drawable.lets_go);
				ll_confirmationCall_yes.setBackgroundColor(Color.GRAY);
			}
		});
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_confirmation_yn.dismiss();

				// The abort event is logged only when a lead was supplied, passing the follow-up
				// value twice along with the status and lead key.
				if (leadDetails != null){
					Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.AN_LD_UPDATE_ABORTED),
							leadDetails.get_status(),
							leadDetails.get_fallowUp(),
							leadDetails.get_fallowUp(),
							leadDetails.get_lmsKey());
				}
			}
		});
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		// Kept in a field so that onCreateView and the click handlers act on this same Dialog
		// instance.
		dialog_confirmation_yn=new Dialog(getActivity());

		return dialog_confirmation_yn;
	}
}
