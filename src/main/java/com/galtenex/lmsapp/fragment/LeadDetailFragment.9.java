package com.galtenex.lmsapp.fragment;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import api.ApiUtility;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;

public class LeadDetailFragment
extends Fragment
implements View.OnClickListener, IAsyncCaller, LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener, LeadDetailListener, LostReasonAdapter.RecyclerViewClickListener, LocationResult {

    private DatabaseHandler db;
    LeadListModel leadDetails;
    private RecyclerView allLostReasonList;
    private boolean leadUpdatedOrNotForMarkLost;
    private Dialog dialog_lost_purchase;
    private Button btn_save;
    private int mUpdatedStatusForCompleteOfFallowups;
    private String mDealerName;
    private String mSelectedBrand,mSelectedNameForRetail, mSelectedModelForLostPurchase, mSelectedBrandLinkRewrite;
    private LinearLayout mLlyCarBrands, mLlyCarModels;
    private int lead_lost_reason;
    private int mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine;
    private String featureType;
    private String userId, ReasonItemFromSpinnerOrComment,selectedReason;

    /**
     * Builds a new lost-purchase dialog on every call and rebinds the view fields to that dialog's
     * views. It lets the user pick a brand and model, optionally switch to a list of lost reasons,
     * pick one of eleven change-of-mind reasons and save. Saving records the lead as lost locally
     * and may sync it.
     */
    private void lostPurchaseSaveBrandAndModel() {
        dialog_lost_purchase = new Dialog(getActivity());
        // Android requires window features to be requested before setContentView. The order of
        // these two calls matters.
        dialog_lost_purchase.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_lost_purchase.setContentView(R.layout.dialog_lost_purchase);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        dialog_lost_purchase.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog_lost_purchase.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog_lost_purchase.getWindow();
        // Copying the current attributes first keeps every other window setting and overrides only
        // width and height. The result is a full-width dialog as tall as its content.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        mLlyCarModels = (LinearLayout) dialog_lost_purchase.findViewById(R.id.lly_models_list);
        mLlyCarBrands = (LinearLayout) dialog_lost_purchase.findViewById(R.id.lly_brands_list);
        getBrands();
        // The stored brand and link rewrite are read after getBrands() and before getModels(). The
        // model list is requested for the brand held in preferences at the time the dialog opens.
        mSelectedBrand = Utility.getSharedPrefStringData(getActivity(), "brandName");
        mSelectedBrandLinkRewrite = Utility.getSharedPrefStringData(getActivity(), "brandLinkRewrite");
        getModels(mSelectedBrand, mSelectedBrandLinkRewrite);
        final LinearLayout llyParentBrandModel = (LinearLayout) dialog_lost_purchase.findViewById(R.id.ll_parent_save_brand_model);
        LinearLayout mLlySelectReason = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLlyReasons);
        final LinearLayout mLlyLostReason = (LinearLayout) dialog_lost_purchase.findViewById(R.id.lost_reason_layout_list);
        allLostReasonList =((RecyclerView) dialog_lost_purchase.findViewById(R.id.lost_reason_List));

         LinearLayout mLlyTapToChange = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLlyTaptoChange);
         TextView txtWhydidthecustomerchangehismind = (TextView) dialog_lost_purchase.findViewById(R.id.txt_Whydidthecustomerchangehismind);



        // Swaps the brand and model panel for the reason list. The reason set that gets loaded
        // depends on whether the brand still matches the stored one.
        mLlyTapToChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              txtWhydidthecustomerchangehismind.setVisibility(View.VISIBLE);
                llyParentBrandModel.setVisibility(View.GONE);

                // Compares against the brand saved under "brandName", which is the same preference
                // mSelectedBrand was loaded from when the dialog was built. A match loads the
                // reason list with 92 and "lostToCoDealer". A mismatch or a null mSelectedBrand
                // loads it with 37 and "lostPurchased".
                if (mSelectedBrand!=null&&mSelectedBrand.equalsIgnoreCase(Utility.getSharedPrefStringData(getActivity(), "brandName")) ){
                    setLostReasondata(92,"lostToCoDealer");
                }
                else{
                    setLostReasondata(37,"lostPurchased");
                }

                mLlyLostReason.setVisibility(View.VISIBLE);
                llyParentBrandModel.setVisibility(View.GONE);
            }
        });

        // The row setup below reads indices 0 to 10, so this array must have at least 11 entries.
        // With fewer, building the dialog throws ArrayIndexOutOfBoundsException.
        String[] ResonsToChangeMind = getActivity().getResources().getStringArray(R.array.resonsToChange);
        // reason ids, in the order of the entries of R.array.resonsToChange
        String[] id_ResonsToChangeMind = {"13","15","16","18","19","21","22","24","27","28","29"};

        // The text typed here is never validated. It is read only when saving, and then only for
        // the history message.
        final EditText enterComment = (EditText) dialog_lost_purchase.findViewById(R.id.enterComment);
        LinearLayout mLlyR1 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly1);
        LinearLayout mLlyR2 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly2);
        LinearLayout mLlyR3 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly3);
        LinearLayout mLlyR4 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly4);
        LinearLayout mLlyR5 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly5);
        LinearLayout mLlyR6 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly6);
        LinearLayout mLlyR7 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly7);
        LinearLayout mLlyR8 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly8);
        LinearLayout mLlyR9 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly9);
        LinearLayout mLlyR10 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly10);
        LinearLayout mLlyR11 = (LinearLayout) dialog_lost_purchase.findViewById(R.id.mLly11);

        TextView mTxtR1 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR1);
        TextView mTxtR2 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR2);
        TextView mTxtR3 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR3);
        TextView mTxtR4 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR4);
        TextView mTxtR5 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR5);
        TextView mTxtR6 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR6);
        TextView mTxtR7 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR7);
        TextView mTxtR8 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR8);
        TextView mTxtR9 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR9);
        TextView mTxtR10 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR10);
        TextView mTxtR11 = (TextView) dialog_lost_purchase.findViewById(R.id.mTxtR11);

        final ImageView mImgR1 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR1);
        final ImageView mImgR2 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR2);
        final ImageView mImgR3 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR3);
        final ImageView mImgR4 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR4);
        final ImageView mImgR5 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR5);
        final ImageView mImgR6 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR6);
        final ImageView mImgR7 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR7);
        final ImageView mImgR8 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR8);
        final ImageView mImgR9 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR9);
        final ImageView mImgR10 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR10);
        final ImageView mImgR11 = (ImageView) dialog_lost_purchase.findViewById(R.id.mImgR11);
        mTxtR1.setText(ResonsToChangeMind[0]);
        mTxtR2.setText(ResonsToChangeMind[1]);
        mTxtR3.setText(ResonsToChangeMind[2]);
        mTxtR4.setText(ResonsToChangeMind[3]);
        mTxtR5.setText(ResonsToChangeMind[4]);
        mTxtR6.setText(ResonsToChangeMind[5]);
        mTxtR7.setText(ResonsToChangeMind[6]);
        mTxtR8.setText(ResonsToChangeMind[7]);
        mTxtR9.setText(ResonsToChangeMind[8]);
        mTxtR10.setText(ResonsToChangeMind[9]);
        mTxtR11.setText(ResonsToChangeMind[10]);


        // The dialog opens with no check mark visible, whatever row was ticked in a previous
        // opening.
        mImgR1.setVisibility(View.GONE);
        mImgR2.setVisibility(View.GONE);
        mImgR3.setVisibility(View.GONE);
        mImgR4.setVisibility(View.GONE);
        mImgR5.setVisibility(View.GONE);
        mImgR6.setVisibility(View.GONE);
        mImgR7.setVisibility(View.GONE);
        mImgR8.setVisibility(View.GONE);
        mImgR9.setVisibility(View.GONE);
        mImgR10.setVisibility(View.GONE);
        mImgR11.setVisibility(View.GONE);

        // Every row handler hides all eleven check marks first and then shows only its own, so at
        // most one reason appears selected. It stores the id and the label from the same index,
        // which keeps the two arrays paired.
        mLlyR1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);
                mImgR11.setVisibility(View.GONE);
                // The id is stored trimmed because it is later passed to isValidCommentUpdateFlow
                // as the selected reason.
                ReasonItemFromSpinnerOrComment = id_ResonsToChangeMind[0].trim();
                selectedReason = ResonsToChangeMind[0];
                mImgR1.setVisibility(View.VISIBLE);
            }
        });

        mLlyR2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);
                mImgR11.setVisibility(View.GONE);
                ReasonItemFromSpinnerOrComment = id_ResonsToChangeMind[1].trim();
                selectedReason = ResonsToChangeMind[1];
                mImgR2.setVisibility(View.VISIBLE);
            }
        });

        mLlyR3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);
                mImgR11.setVisibility(View.GONE);
                ReasonItemFromSpinnerOrComment = id_ResonsToChangeMind[2].trim();
                selectedReason = ResonsToChangeMind[2];
                mImgR3.setVisibility(View.VISIBLE);
            }
        });

        mLlyR4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);
                mImgR11.setVisibility(View.GONE);
                ReasonItemFromSpinnerOrComment = id_ResonsToChangeMind[3].trim();
                selectedReason = ResonsToChangeMind[3];
                mImgR4.setVisibility(View.VISIBLE);
            }
        });

        mLlyR5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);
                mImgR11.setVisibility(View.GONE);
                ReasonItemFromSpinnerOrComment = id_ResonsToChangeMind[4].trim();
                selectedReason = ResonsToChangeMind[4];
                mImgR5.setVisibility(View.VISIBLE);
            }
        });

        mLlyR6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);
                mImgR11.setVisibility(View.GONE);
                ReasonItemFromSpinnerOrComment = id_ResonsToChangeMind[5].trim();
                selectedReason = ResonsToChangeMind[5];
                mImgR6.setVisibility(View.VISIBLE);
            }
        });

        mLlyR7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);
                mImgR11.setVisibility(View.GONE);
                ReasonItemFromSpinnerOrComment = id_ResonsToChangeMind[6].trim();
                selectedReason = ResonsToChangeMind[6];
                mImgR7.setVisibility(View.VISIBLE);
            }
        });

        mLlyR8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);
                mImgR11.setVisibility(View.GONE);
                ReasonItemFromSpinnerOrComment = id_ResonsToChangeMind[7].trim();
                selectedReason = ResonsToChangeMind[7];
                mImgR8.setVisibility(View.VISIBLE);
            }
        });

        mLlyR9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);
                mImgR11.setVisibility(View.GONE);
                ReasonItemFromSpinnerOrComment = id_ResonsToChangeMind[8].trim();
                selectedReason = ResonsToChangeMind[8];
                mImgR9.setVisibility(View.VISIBLE);
            }
        });

        mLlyR10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);
                mImgR11.setVisibility(View.GONE);
                ReasonItemFromSpinnerOrComment = id_ResonsToChangeMind[9].trim();
                selectedReason = ResonsToChangeMind[9];
                mImgR10.setVisibility(View.VISIBLE);
            }
        });

        mLlyR11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgR1.setVisibility(View.GONE);
                mImgR2.setVisibility(View.GONE);
                mImgR3.setVisibility(View.GONE);
                mImgR4.setVisibility(View.GONE);
                mImgR5.setVisibility(View.GONE);
                mImgR6.setVisibility(View.GONE);
                mImgR7.setVisibility(View.GONE);
                mImgR8.setVisibility(View.GONE);
                mImgR9.setVisibility(View.GONE);
                mImgR10.setVisibility(View.GONE);
                mImgR11.setVisibility(View.GONE);
                ReasonItemFromSpinnerOrComment = id_ResonsToChangeMind[10].trim();
                selectedReason = ResonsToChangeMind[10];
                mImgR11.setVisibility(View.VISIBLE);
            }
        });



        ImageView img_cancel = (ImageView) dialog_lost_purchase.findViewById(R.id.cancel);
        // This local hides the field of the same name, and the field is left unchanged by this
        // method.
        Button btn_save = (Button) dialog_lost_purchase.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // leadDetails and its get_new() value must be non-null here, or the click throws
                // before any check runs. Analytics for a new lead are sent before validation, so
                // they are sent even when the save is then rejected.
                if (leadDetails.get_new().equalsIgnoreCase("true")) {
                    getAnalyticsForLost();
                }
                // Built from an int, so this string is never null or empty. Only the non-zero test
                // below decides. For example, a lead_lost_reason of 0 gives "0", which passes the
                // empty check and is rejected by the second condition.
                String resonsToCallAgainLater = "" + lead_lost_reason;
                // Checks run in a fixed order, and the first failure ends the click with nothing
                // written. A missing model gives the please_select_model toast. A zero
                // lead_lost_reason gives the please_select_comment_category toast. A false result
                // from isValidCommentUpdateFlow leaves the dialog open without any toast from this
                // method.
                if (!Utility.isValueNullOrEmpty(mSelectedModelForLostPurchase)) {
                    if (!Utility.isValueNullOrEmpty(resonsToCallAgainLater)&&lead_lost_reason!=0) {
                        String strComment = enterComment.getText().toString();
                        // Validation uses the reason id picked from the rows, not the typed
                        // comment. The comment is only appended to the history text.
                        if (ApiUtility.isValidCommentUpdateFlow(getActivity(), ReasonItemFromSpinnerOrComment)) {
                            // The dialog is dismissed before any database write. It closes even if
                            // Update_Lead_Status then returns false. That result is passed on to
                            // the history entry rather than checked here.
                            dialog_lost_purchase.dismiss();
                            // Brand and model are stored for the lead before its status changes.
                            // They are stored even if the status update that follows returns
                            // false.
                            db.insetBrandandModel(leadDetails.get_id(), mSelectedBrand, mSelectedModelForLostPurchase, "y");
                            // For follow-up values 15, 104 and 105 the other branch records the
                            // lead's own status and last schedule date. For every other value it
                            // records the follow-up value and the schedule date. Both branches set
                            // 37 in the same two positions.
                            if (leadDetails.get_fallowUp() != 15 && leadDetails.get_fallowUp() != 104 && leadDetails.get_fallowUp() != 105) {
                                leadUpdatedOrNotForMarkLost = db.Update_Lead_Status(leadDetails.get_id(),
                                        Utility.getDateTime(),
                                        leadDetails.get_fallowUp(),
                                        37,
                                        leadDetails.get_scheduleDate(),
                                        null,
                                        Utility.getDateTime(),
                                        leadDetails.get_carModelInterestedIn(),
                                        mSelectedNameForRetail,
                                        null,
                                        null,
                                        Constants.IS_NEW,
                                        "y",
                                        Integer.parseInt("37"),
                                        mPreviousStatusForCompleteToDisplayInOffLine,
                                        mFollowUpStatusForCompleteToDisplayInOffLine
                                );
                                // The history entry receives mUpdatedStatusForCompleteOfFallowups
                                // before it is set to 13 below, so it records the value from
                                // before this save. The 13 only reaches later calls.
                                Utility.insertUpdatedLeadHistory(getActivity(), leadUpdatedOrNotForMarkLost,
                                        leadDetails.get_id(), leadDetails.get_fallowUp(),
                                        Integer.parseInt("37"),
                                        "Mark Lost with Brand " + mSelectedBrand + " And Model " + mSelectedModelForLostPurchase + " " + strComment,
                                        mDealerName,
                                        Utility.getDateTime(),
                                        leadDetails.get_lmsKey(),
                                        "y",
                                        mUpdatedStatusForCompleteOfFallowups);
                            } else {
                                leadUpdatedOrNotForMarkLost = db.Update_Lead_Status(leadDetails.get_id(), Utility.getDateTime(),
                                        leadDetails.get_status(), Integer.parseInt("37"), leadDetails.get_lastScheduleDate(), null, Utility.getDateTime(),
                                        leadDetails.get_carModelInterestedIn(), mSelectedNameForRetail, null, null, Constants.IS_NEW,
                                        "y", Integer.parseInt("37"),
                                        mPreviousStatusForCompleteToDisplayInOffLine, mFollowUpStatusForCompleteToDisplayInOffLine
                                );
                                Utility.insertUpdatedLeadHistory(getActivity(),
                                        leadUpdatedOrNotForMarkLost,
                                        leadDetails.get_id(),
                                        leadDetails.get_status(),
                                        Integer.parseInt("37"),
                                        "Mark Lost with Brand " + mSelectedBrand + " And Model " + mSelectedModelForLostPurchase + " " + strComment,
                                        mDealerName,
                                        Utility.getDateTime(),
                                        leadDetails.get_lmsKey(),
                                        "y",
                                        mUpdatedStatusForCompleteOfFallowups);
                            }
                            mUpdatedStatusForCompleteOfFallowups = 13;
                            // Reloads the lead after the local write so the screen reflects the
                            // new state.
                            new LeadDetailsTask(leadDetails.get_id()).execute();
                            // Feature type "49" is reported for a completed save, and "50" is
                            // reported for cancel. Both pass the follow-up value in two argument
                            // positions.
                            featureType = "49";
                            if (leadDetails != null) {
                                Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                            }
                            // The server sync starts only when userId is non-empty and a network
                            // is available. Otherwise the update is written locally and nothing is
                            // sent from here.
                            if (userId != null && userId.length() > 0) {
                                boolean response = Utility.isNetworkAvailable(getActivity());
                                if (response) {
                                    insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate();
                                }
                            }
                        }
                    } else {
                        Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_select_comment_category));
                    }
                } else {
                    Utility.showToastMessage(getActivity(), Utility.getResourcesString(getActivity(), R.string.please_select_model));
                }
            }
        });

        // Cancel writes nothing to the database. It only dismisses the dialog and reports feature
        // type "50" when a lead is loaded.
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_lost_purchase.dismiss();
                featureType = "50";
                if (leadDetails != null) {
                    Utility.analyticsForLMS(getActivity(), featureType, leadDetails.get_status(), leadDetails.get_fallowUp(), leadDetails.get_fallowUp(), leadDetails.get_lmsKey());
                }
            }
        });
        // Shown only after every listener is attached, so no tap can reach an unwired view.
        dialog_lost_purchase.show();
    }
}
