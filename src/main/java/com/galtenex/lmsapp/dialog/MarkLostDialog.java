/*
 * Lets the user mark a lead as lost with one of two outcomes, then save or cancel. getInstance
 * packs the lead into the fragment arguments, onCreate reads it back, onCreateDialog builds the
 * window, and onCreateView inflates the layout and wires the listeners. The two option listeners
 * share mLostOrNot with the save listener. Save closes the dialog only when an option has been
 * picked and otherwise shows a toast. Cancel closes the dialog and logs an aborted update for the
 * lead.
 */
package com.galtenex.lmsapp.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.Utility;

public class MarkLostDialog extends DialogFragment {

    private Dialog dialog_lost;
    private TextView lostPurchase, lostNotPurchase;
    private ImageView cancel;
    private EditText enterComment;
    private Button save;
    /**
     * Label of the tapped option, null until one is picked; save compares it ignoring case and
     * resets it to null before closing.
     */
    private String mLostOrNot;
    private LeadListModel leadDetails;

    /**
     * The lead goes into the arguments Bundle so it survives the fragment being recreated;
     * onCreate reads it back under the same key.
     */
    public static MarkLostDialog getInstance(LeadListModel leadDetails) {
        MarkLostDialog markLostDialog = new MarkLostDialog();
        Bundle bd = new Bundle();
        bd.putParcelable("leadDetails", leadDetails);
        markLostDialog.setArguments(bd);
        return markLostDialog;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog_lost = new Dialog(getActivity());
        return dialog_lost;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        leadDetails = getArguments().getParcelable("leadDetails");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on dialog_lost already being built by onCreateDialog, which DialogFragment runs
        // before this when showing a dialog; the transparent background lets the layout's own
        // shape show.
        dialog_lost.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_lost, null);

        initViews(view);

        lostPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option highlights itself and grays the other, so only the last tapped
                // option looks selected and its label is what save checks.
                mLostOrNot = "lost purchase";
                lostPurchase.setBackgroundResource(R.drawable.lets_go);
                lostNotPurchase.setBackgroundColor(Color.GRAY);
            }
        });

        lostNotPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lostNotPurchase.setBackgroundResource(R.drawable.lets_go);
                lostPurchase.setBackgroundColor(Color.GRAY);
                mLostOrNot = "lost Not purchase";
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterComment.getText().toString();

                // Both accepted labels close the dialog the same way; with null or any other text
                // the dialog stays open and a toast asks for a choice.
                if (mLostOrNot != null && mLostOrNot.equalsIgnoreCase("lost purchase")) {
                    mLostOrNot = null;
                    dialog_lost.dismiss();
                } else if (mLostOrNot != null && mLostOrNot.equalsIgnoreCase("lost Not purchase")) {
                    mLostOrNot = null;
                    dialog_lost.dismiss();
                } else {
                    Utility.showToastMessage(getActivity(), getResources().getString(R.string.please_select_yesorno));
                }
                // Runs on every save tap, whether or not the dialog closed.
                sendAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_LeadUpdate_Mark_Lost));
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLostOrNot = "";
                dialog_lost.dismiss();
                // With no lead in the arguments, no abort event is logged.
                if (leadDetails != null) {
                        Utility.analyticsForLMS(getActivity(), String.valueOf(Constants.AN_LD_UPDATE_ABORTED), leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());

                }
            }
        });
        return view;
    }

    /**
     * Sends the screen hit only when a network is available, so taps made offline are not
     * reported.
     */
    private void sendAnalytics(String screenNAme) {
        if (Utility.isNetworkAvailable(getActivity())) {
            GoogleAnalyticUtil.sendScreen(getActivity(), screenNAme);
        }
    }

    // This view for enable and initiate UI components
    private void initViews(View view) {
        lostPurchase = view.findViewById(R.id.lostPurchase);
        lostNotPurchase = view.findViewById(R.id.lostNotPurchase);
        cancel = view.findViewById(R.id.cancel);
        enterComment = view.findViewById(R.id.enterComment);
        save = view.findViewById(R.id.save);
    }
}
