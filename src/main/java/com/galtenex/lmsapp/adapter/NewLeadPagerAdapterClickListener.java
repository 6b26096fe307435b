/*
 * Validates the lead form held by a NewLeadPagerAdapter before moving the shared
 * NewLeadCreationFragment pager. Checks run in order: a model must be chosen, then lead source
 * position 5 requires the lead domain field. Next it copies name and mobile into static adapter
 * fields and reads the premium choice. If any follow-up option is checked, a scheduled date is
 * required before going to page 2, and the matching date dialog opens otherwise. An analytics
 * event is sent after every click, whichever branch ran.
 */
package com.galtenex.lmsapp.adapter;

import android.view.View;
import android.widget.RadioButton;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.fragment.NewLeadCreationFragment;
import com.galtenex.lmsapp.util.Utility;

class NewLeadPagerAdapterClickListener implements View.OnClickListener {
    /**
     * All form state is read and written directly through this adapter's fields.
     */
    final NewLeadPagerAdapter pagerAdapter;

    NewLeadPagerAdapterClickListener(final NewLeadPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onClick(View v) {
        // An empty model selection sends the pager back to page 0 instead of advancing.
        if (pagerAdapter.mSelectedModel.length() == 0) {
            NewLeadCreationFragment.mViewPager.setCurrentItem(0);
            Utility.showToastMessage(pagerAdapter.mContext, "Please Choose the Model");
        } else if (pagerAdapter.mSpinnerLeadSrc.getSelectedItemPosition() == 5 && pagerAdapter.etWebLeads.getText().toString().trim().length() == 0) {
            Utility.showToastMessage(pagerAdapter.mContext, "Please enter Lead Domain");
            pagerAdapter.etWebLeads.requestFocus();
        } else {
            // These are static fields, so the values are shared by every NewLeadPagerAdapter
            // instance.
            NewLeadPagerAdapter.str_UserName = pagerAdapter.mEdtLeadContactName.getText().toString().trim();
            NewLeadPagerAdapter.str_UserMob = pagerAdapter.mEdtLeadContactNumber.getText().toString().trim();
            int checkid = pagerAdapter.mRgInterestedInpremium.getCheckedRadioButtonId();
            // Requires a checked button in the premium group; with none checked the lookup finds
            // no view to read.
            RadioButton btn_checkedBtn = (RadioButton) pagerAdapter.mRgInterestedInpremium.findViewById(checkid);
            pagerAdapter.mInterestedInPremium = (String) btn_checkedBtn.getText();
            if (pagerAdapter.rdfollowcallback.isChecked() || pagerAdapter.rdfollowhomevisit.isChecked() || pagerAdapter.rdfollowDealervisit.isChecked()) {
                int radioId = pagerAdapter.mRgFallowUp.getCheckedRadioButtonId();
                RadioButton btn_checkedtype = (RadioButton) pagerAdapter.mRgFallowUp.findViewById(radioId);
                pagerAdapter.mFollowup = btn_checkedtype.getText().toString();
                // A date already chosen skips the dialog; otherwise mIndentityFollowUpStr picks
                // the dialog title, and any other value leaves the page unchanged with no message.
                if (pagerAdapter.mScheduledDateStr != null) {
                    NewLeadCreationFragment.mViewPager.setCurrentItem(2);
                } else if (pagerAdapter.mIndentityFollowUpStr.equals("callback")) {
                    Utility.showToastMessage(pagerAdapter.mContext, "Please select Date");
                    pagerAdapter.getDialog_ScheduleDate(pagerAdapter.mContext.getResources().getString(R.string.schedule_callback));
                } else if (pagerAdapter.mIndentityFollowUpStr.equals("homevisit")) {
                    Utility.showToastMessage(pagerAdapter.mContext, "Please select Date");
                    pagerAdapter.getDialog_ScheduleDate(pagerAdapter.mContext.getResources().getString(R.string.ScheduleHomeVisit));
                } else if (pagerAdapter.mIndentityFollowUpStr.equals("dealervisit")) {
                    Utility.showToastMessage(pagerAdapter.mContext, "Please select Date");
                    pagerAdapter.getDialog_ScheduleDate(pagerAdapter.mContext.getResources().getString(R.string.Schedule_dealership_visit));
                }
            } else {
                // With no follow-up option checked, no date is needed and the pager advances
                // straight to page 2.
                NewLeadCreationFragment.mViewPager.setCurrentItem(2);
            }
        }

        // Sent after failed validation as well as after a successful advance.
        pagerAdapter.sendAnalytics("GA_CreateLead Visit Screen");
    }
}
