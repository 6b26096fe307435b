/*
 * Shows a two-option booking dialog for one lead, which is passed in as a Parcelable. Tapping
 * either option greys the other, gives the tapped one the lets_go background and dismisses. The
 * back image dismisses and sends an aborted-update analytics event built from the lead's status,
 * follow-up and key. The Dialog made in onCreateDialog is kept in a field and used by onCreateView
 * and all three listeners.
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

public class BookingStatusDialog  extends DialogFragment {

    private ImageView img_back;
    private LeadListModel leadDetails;
    private Dialog dialog;
    private LinearLayout ll_Booking_Req, ll_Booking_Done;

    /**
     * Puts the lead into the arguments bundle so onCreate can read it back, including after the
     * fragment is recreated.
     */
    public static BookingStatusDialog getInstance(LeadListModel leadDetails) {
        BookingStatusDialog fragment = new BookingStatusDialog();
        Bundle args = new Bundle();
        args.putParcelable("leadDetails", leadDetails);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing entry leaves leadDetails null, which the back handler checks before logging.
        leadDetails = getArguments().getParcelable("leadDetails");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the field assigned in onCreateDialog, so this depends on DialogFragment creating
        // the dialog before it asks for the view.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = inflater.inflate(R.layout.dialog_bookingdone, null);
        initViews(v);
        return v;
    }

    private void initViews(View rootView) {

        img_back = (ImageView)rootView.findViewById(R.id.img_back);
        ll_Booking_Req = (LinearLayout) rootView.findViewById(R.id.ll_Booking_Req);
        ll_Booking_Done = (LinearLayout)rootView.findViewById(R.id.ll_Booking_Done);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.AN_LD_UPDATE_ABORTED),leadDetails.get_status(),leadDetails.get_fallowUp(),leadDetails.get_fallowUp(),leadDetails.get_lmsKey());
                }
            }
        });

        ll_Booking_Req.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colours change just before the dialog is dismissed; the chosen option is not
                // stored or passed on.
                ll_Booking_Done.setBackgroundColor(Color.GRAY);
                ll_Booking_Req.setBackgroundResource(R.drawable.lets_go);
                dialog.dismiss();
            }
        });

        ll_Booking_Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ll_Booking_Req.setBackgroundColor(Color.GRAY);
                ll_Booking_Done.setBackgroundResource(R.drawable.lets_go);
                dialog.dismiss();
            }
        });
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stored in the field so the view code and the listeners can dismiss this same Dialog.
        dialog = new Dialog(getActivity());

        return dialog;
    }
}
