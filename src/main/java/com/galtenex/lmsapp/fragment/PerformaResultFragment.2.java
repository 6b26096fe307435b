package com.galtenex.lmsapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.util.Utility;
import java.util.HashMap;

/**
 * Shows the proforma price breakdown (added charges and deductions), handles
 * the preview / send actions and navigates to the lead screens.
 */
public class PerformaResultFragment extends Fragment implements View.OnClickListener,IAsyncCaller {

    private String mVariantName = "", mOnroadPrice, mDiscount, mNetprice;
    private String mFrom, mProcessingfee;
    private float OnRoadPriceFloat = 0.0f, NetPriceFloat = 0.0f;
    private HashMap<Object, String> mHashMap_Add, mHashMap_Deduct;
    private LinearLayout mLlyAddItems, mLlyAddItemsDeduct, mLlyparent, mLlypreview;
    private String mDealerName;
    private int LeadId;
    private int mLmsKey, updatedStatus = 0;
    private int followupStatus = 0, status = 0, lms_key = 0;



    /**
     * Splits the entered proforma items into charges and deductions, sums them and renders one row
     * per non-zero item. ProformaTest.mArrayListTypeCheck_Duplicate and ProformaTest.mEdtValue
     * must line up by index, because the label at position i takes its value from mEdtValue[i].
     * Labels are matched against localized string resources, so list entries must use the same
     * resource text.
     */
    private void setValuesToLayout() {
        mHashMap_Deduct = new HashMap<>();
        mHashMap_Add = new HashMap<>();
        int i;


        System.out.println("mArrayListTypeCheck_Duplicate  :" + ProformaTest.mArrayListTypeCheck_Duplicate);

        for (i = 0; i < ProformaTest.mArrayListTypeCheck_Duplicate.size(); i++) {


            {
                // Only these four labels count as deductions; any other label goes to the add map.
                // A label that appears twice keeps only its last value, because it is a map key.
                if (ProformaTest.mArrayListTypeCheck_Duplicate.get(i).equals(getString(R.string.corporate_discount)) ||
                        ProformaTest.mArrayListTypeCheck_Duplicate.get(i).equals(getString(R.string.old_car_value)) ||
                        ProformaTest.mArrayListTypeCheck_Duplicate.get(i).equals(getString(R.string.exchange_bonus)) ||
                        ProformaTest.mArrayListTypeCheck_Duplicate.get(i).equals(getString(R.string.scheme_discount))) {
                    mHashMap_Deduct.put(ProformaTest.mArrayListTypeCheck_Duplicate.get(i), ProformaTest.mEdtValue[i].getText().toString() + "");
                    System.out.println("mHashMap_Deduct  :" + mHashMap_Deduct);
                } else {
                    mHashMap_Add.put(ProformaTest.mArrayListTypeCheck_Duplicate.get(i), ProformaTest.mEdtValue[i].getText().toString() + "");
                    System.out.println("mHashMap_Add  :" + mHashMap_Add);
                }
            }

        }

        // Charges are shown and summed in this fixed order, whatever the list order. A label in
        // the add map that is not checked below is neither shown nor added to the total.
        if (mHashMap_Add.size() > 0) {

            // Only the exact string "0" is skipped, so "0.00" still produces a row. Blank or
            // non-numeric text makes Float.parseFloat throw NumberFormatException.
            if (mHashMap_Add.get(getString(R.string.Insurance)) != null && !mHashMap_Add.get(getString(R.string.Insurance)).equals("0")) {

                String[] key_Insurance = {getString(R.string.Insurance)};
                String[] value_Insurance = {mHashMap_Add.get(getString(R.string.Insurance)) + ""};
                // This adds onto the field, which is zero only at construction, so each call to
                // setValuesToLayout adds to the previous total.
                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_Insurance[0]);
                setValuesToLayoutFromHashMap(key_Insurance[0], value_Insurance[0]);
            }
            if (mHashMap_Add.get(getString(R.string.ExtendedWarranty)) != null && !mHashMap_Add.get(getString(R.string.ExtendedWarranty)).equals("0")) {

                String[] key_ExtendedWarranty = {getString(R.string.ExtendedWarranty)};
                String[] value_ExtendedWarranty = {mHashMap_Add.get(getString(R.string.ExtendedWarranty)) + ""};
                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_ExtendedWarranty[0]);

                setValuesToLayoutFromHashMap(key_ExtendedWarranty[0], value_ExtendedWarranty[0]);

            }
            if (mHashMap_Add.get(getString(R.string.LogisticCharges)) != null && !mHashMap_Add.get(getString(R.string.LogisticCharges)).equals("0")) {

                String[] key_LogisticCharges = {getString(R.string.LogisticCharges)};
                String[] value_LogisticCharges = {mHashMap_Add.get(getString(R.string.LogisticCharges)) + ""};

                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_LogisticCharges[0]);


                setValuesToLayoutFromHashMap(key_LogisticCharges[0], value_LogisticCharges[0]);

            }
            if (mHashMap_Add.get(getString(R.string.AccessoriesPack)) != null && !mHashMap_Add.get(getString(R.string.AccessoriesPack)).equals("0")) {

                String[] key_AccessoriesPack = {getString(R.string.AccessoriesPack)};

                String[] value_AccessoriesPack = {mHashMap_Add.get(getString(R.string.AccessoriesPack)) + ""};

                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_AccessoriesPack[0]);


                setValuesToLayoutFromHashMap(key_AccessoriesPack[0], value_AccessoriesPack[0]);

            }
            if (mHashMap_Add.get(getString(R.string.CRTM_charges)) != null && !mHashMap_Add.get(getString(R.string.CRTM_charges)).equals("0")) {

                String[] key_CRTM_charges = {getString(R.string.CRTM_charges)};

                String[] value_CRTM_charges = {mHashMap_Add.get(getString(R.string.CRTM_charges)) + ""};

                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_CRTM_charges[0]);


                setValuesToLayoutFromHashMap(key_CRTM_charges[0], value_CRTM_charges[0]);

            }
            if (mHashMap_Add.get(getString(R.string.ZeroDepInsurance)) != null && !mHashMap_Add.get(getString(R.string.ZeroDepInsurance)).equals("0")) {

                String[] key_ZeroDepInsurance = {getString(R.string.ZeroDepInsurance)};

                String[] value_ZeroDepInsurance = {mHashMap_Add.get(getString(R.string.ZeroDepInsurance)) + ""};

                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_ZeroDepInsurance[0]);

                setValuesToLayoutFromHashMap(key_ZeroDepInsurance[0], value_ZeroDepInsurance[0]);

            }
            if (mHashMap_Add.get(getString(R.string.HandlingCharges)) != null && !mHashMap_Add.get(getString(R.string.HandlingCharges)).equals("0")) {

                String[] key_HandlingCharges = {getString(R.string.HandlingCharges)};

                String[] value_HandlingCharges = {mHashMap_Add.get(getString(R.string.HandlingCharges)) + ""};
                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_HandlingCharges[0]);

                setValuesToLayoutFromHashMap(key_HandlingCharges[0], value_HandlingCharges[0]);


            }
            if (mHashMap_Add.get(getString(R.string.PersonalInsurance)) != null && !mHashMap_Add.get(getString(R.string.PersonalInsurance)).equals("0")) {

                String[] key_PersonalInsurance = {getString(R.string.PersonalInsurance)};


                String[] value_PersonalInsurance = {mHashMap_Add.get(getString(R.string.PersonalInsurance)) + ""};
                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_PersonalInsurance[0]);

                setValuesToLayoutFromHashMap(key_PersonalInsurance[0], value_PersonalInsurance[0]);

            }

            if (mHashMap_Add.get(getString(R.string.AnnualMaintananceCost)) != null && !mHashMap_Add.get(getString(R.string.AnnualMaintananceCost)).equals("0")) {

                String[] key_AnnualMaintananceCost = {getString(R.string.AnnualMaintananceCost)};


                String[] value_AnnualMaintananceCost = {mHashMap_Add.get(getString(R.string.AnnualMaintananceCost)) + ""};
                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_AnnualMaintananceCost[0]);


                setValuesToLayoutFromHashMap(key_AnnualMaintananceCost[0], value_AnnualMaintananceCost[0]);

            }
            if (mHashMap_Add.get(getString(R.string.MiscellaneousCharges)) != null && !mHashMap_Add.get(getString(R.string.MiscellaneousCharges)).equals("0")) {

                String[] key_MiscellaneousCharges = {getString(R.string.MiscellaneousCharges)};

                String[] value_MiscellaneousCharges = {mHashMap_Add.get(getString(R.string.MiscellaneousCharges)) + ""};
                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_MiscellaneousCharges[0]);


                setValuesToLayoutFromHashMap(key_MiscellaneousCharges[0], value_MiscellaneousCharges[0]);
            }
            if (mHashMap_Add.get(getString(R.string.EssentialKit)) != null && !mHashMap_Add.get(getString(R.string.EssentialKit)).equals("0")) {

                String[] key_EssentialKit = {getString(R.string.EssentialKit)};


                String[] value_EssentialKit = {mHashMap_Add.get(getString(R.string.EssentialKit)) + ""};
                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_EssentialKit[0]);


                setValuesToLayoutFromHashMap(key_EssentialKit[0], value_EssentialKit[0]);

            }
            if (mHashMap_Add.get(getString(R.string.NumberPlate)) != null && !mHashMap_Add.get(getString(R.string.NumberPlate)).equals("0")) {

                String[] key_NumberPlate = {getString(R.string.NumberPlate)};

                String[] value_NumberPlate = {mHashMap_Add.get(getString(R.string.NumberPlate)) + ""};
                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_NumberPlate[0]);


                setValuesToLayoutFromHashMap(key_NumberPlate[0], value_NumberPlate[0]);
            }
            if (mHashMap_Add.get(getString(R.string.Mcd)) != null && !mHashMap_Add.get(getString(R.string.Mcd)).equals("0")) {

                String[] key_Mcd = {getString(R.string.Mcd)};

                String[] value_Mcd = {mHashMap_Add.get(getString(R.string.Mcd)) + ""};
                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_Mcd[0]);


                setValuesToLayoutFromHashMap(key_Mcd[0], value_Mcd[0]);

            }

            if (mHashMap_Add.get(getString(R.string.SmartCard)) != null && !mHashMap_Add.get(getString(R.string.SmartCard)).equals("0")) {

                String[] key_SmartCard = {getString(R.string.SmartCard)};


                String[] value_SmartCard = {mHashMap_Add.get(getString(R.string.SmartCard)) + ""};
                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_SmartCard[0]);


                setValuesToLayoutFromHashMap(key_SmartCard[0], value_SmartCard[0]);
            }
            if (mHashMap_Add.get(getString(R.string.Othercharges)) != null && !mHashMap_Add.get(getString(R.string.Othercharges)).equals("0")) {

                String[] key_Othercharges = {getString(R.string.Othercharges)};

                String[] value_Othercharges = {mHashMap_Add.get(getString(R.string.Othercharges)) + ""};
                OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(value_Othercharges[0]);


                setValuesToLayoutFromHashMap(key_Othercharges[0], value_Othercharges[0]);

            }
        }
        // The processing fee is added after the listed charges and before the net price is seeded,
        // so it is part of both totals. A null or non-numeric fee throws. Example: Insurance
        // 20000, HandlingCharges 5000 and a fee of 1500 give an on-road price of 26500.
        OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mProcessingfee);
        mTxtOnRoadPriceValue.setText(Utility.converDecimaluptoTwoDigit(OnRoadPriceFloat + ""));

        // The net price starts from the full on-road total, fee included.
        NetPriceFloat = OnRoadPriceFloat;


        // Each non-zero deduction is listed and subtracted in this fixed order. The net text is
        // refreshed after each one and is overwritten again at the end.
        if (mHashMap_Deduct.size() > 0) {

            if (mHashMap_Deduct.get(getString(R.string.corporate_discount)) != null && !mHashMap_Deduct.get(getString(R.string.corporate_discount)).equals("0")) {
                String[] key_corporate_discount = {getString(R.string.corporate_discount)};

                String[] value_corporate_discount = {mHashMap_Deduct.get(getString(R.string.corporate_discount)) + ""};

                setValuesToLayoutFromHashMapDeduct(key_corporate_discount[0], value_corporate_discount[0]);

                float otherDisc = Float.parseFloat(value_corporate_discount[0]);


                NetPriceFloat = NetPriceFloat - otherDisc;
                mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(NetPriceFloat)));
            }

            if (mHashMap_Deduct.get(getString(R.string.old_car_value)) != null && !mHashMap_Deduct.get(getString(R.string.old_car_value)).equals("0")) {

                String[] key_old_car_value = {getString(R.string.old_car_value)};

                String[] value_old_car_value = {mHashMap_Deduct.get(getString(R.string.old_car_value)) + ""};

                setValuesToLayoutFromHashMapDeduct(key_old_car_value[0], value_old_car_value[0]);

                float otherDisc = Float.parseFloat(value_old_car_value[0]);

                NetPriceFloat = NetPriceFloat - otherDisc;
                mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(NetPriceFloat)));
            }
            if (mHashMap_Deduct.get(getString(R.string.exchange_bonus)) != null && !mHashMap_Deduct.get(getString(R.string.exchange_bonus)).equals("0")) {

                String[] key_exchange_bonus = {getString(R.string.exchange_bonus)};

                String[] value_exchange_bonus = {mHashMap_Deduct.get(getString(R.string.exchange_bonus)) + ""};

                setValuesToLayoutFromHashMapDeduct(key_exchange_bonus[0], value_exchange_bonus[0]);

                float otherDisc = Float.parseFloat(value_exchange_bonus[0]);
                NetPriceFloat = NetPriceFloat - otherDisc;
                mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(NetPriceFloat)));
            }
            if (mHashMap_Deduct.get(getString(R.string.scheme_discount)) != null && !mHashMap_Deduct.get(getString(R.string.scheme_discount)).equals("0")) {

                String[] key_scheme_discount = {getString(R.string.scheme_discount)};

                String[] value_scheme_discount = {mHashMap_Deduct.get(getString(R.string.scheme_discount)) + ""};

                setValuesToLayoutFromHashMapDeduct(key_scheme_discount[0], value_scheme_discount[0]);

                float otherDisc = Float.parseFloat(value_scheme_discount[0]);
                NetPriceFloat = NetPriceFloat - otherDisc;
                mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(NetPriceFloat)));
            }


        }

        mTxtOnRoadPriceValue.setText(Utility.converDecimaluptoTwoDigit(OnRoadPriceFloat+""));

        // mDiscount is always subtracted, after the four deductions, even when no deduction was
        // entered. Example: on-road 26500, corporate discount 3000, old car value 2000 and
        // mDiscount 1000 give 26500 - 3000 - 2000 - 1000 = 20500.
        NetPriceFloat = NetPriceFloat - (Float.parseFloat(mDiscount));
        // Float.toString switches to exponent form from 10^7 upward, for example "1.0E7", and a
        // float holds whole amounts exactly only up to 16,777,216.
        mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(NetPriceFloat)));
    }

    /**
     * Adds one label/value row to the deductions container. It needs an attached activity and
     * mLlyAddItemsDeduct already set up. Inflating with a null parent drops the row root's
     * layout_* attributes, so addView applies default layout params.
     */
    private void setValuesToLayoutFromHashMapDeduct(String key_value, String value) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getLayoutInflater();
        LinearLayout mLlyContent = (LinearLayout) layoutInflater.inflate(R.layout.result_item, null);

        TextView mTxtOnRoadPriceValue = (TextView) mLlyContent.findViewById(R.id.txt_on_road_price_value);
        TextView mTxtOnRoadPrice = (TextView) mLlyContent.findViewById(R.id.mTxt_type);

        layoutInflater = (LayoutInflater) getActivity().getLayoutInflater();
        LinearLayout mTableRow_fixed = (LinearLayout) layoutInflater.inflate(R.layout.row_preview, null);

        mTxtOnRoadPrice.setText(key_value);
        mTxtOnRoadPriceValue.setText(Utility.converDecimaluptoTwoDigit(value));
        mLlyAddItemsDeduct.addView(mLlyContent);
    }

    /**
     * Same as the deduction row builder, but it appends to the charges container mLlyAddItems.
     */
    private void setValuesToLayoutFromHashMap(String key_value, String value) {


        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getLayoutInflater();


        LinearLayout mLlyContent = (LinearLayout) layoutInflater.inflate(R.layout.result_item, null);

        TextView mTxtOnRoadPriceValue = (TextView) mLlyContent.findViewById(R.id.txt_on_road_price_value);
        TextView mTxtOnRoadPrice = (TextView) mLlyContent.findViewById(R.id.mTxt_type);

        layoutInflater = (LayoutInflater) getActivity().getLayoutInflater();
        LinearLayout mTableRow_fixed = (LinearLayout) layoutInflater.inflate(R.layout.row_preview, null);


        mTxtOnRoadPrice.setText(key_value);
        mTxtOnRoadPriceValue.setText(Utility.converDecimaluptoTwoDigit(value));
        mLlyAddItems.addView(mLlyContent);
    }

    //Calculate The EMI VALUE
    private float calculateEMI(String mLoanamount2, String mInterestrate2, String mPaybackperiod2) {
        // Computes the standard EMI. The form (r + r/((1+r)^n - 1)) * P equals P*r*(1+r)^n /
        // ((1+r)^n - 1). Any null or empty input returns 0.
        float P, r, n, EMI;

        if (Utility.isValueNullOrEmpty(mLoanamount2) || Utility.isValueNullOrEmpty(mInterestrate2) ||
                Utility.isValueNullOrEmpty(mPaybackperiod2)) {
        } else {
            // Loan Amount i.e. P
            P = Float.parseFloat(mLoanamount2);

            // Interest i.e. r (monthly rate)
            r = Float.parseFloat(mInterestrate2);
            // Converts an annual percentage into a monthly fraction, so n is a number of months.
            // Example: P=100000, rate 12 gives r=0.01; with n=12, (1.01)^12≈1.126825, so EMI≈(0.01
            // + 0.01/0.126825)*100000≈8884.88. A rate of 0 makes r/((1+r)^n - 1) become 0/0, so
            // the result is NaN.
            r = r / 1200;

            // Tenure i.e. n
            n = Float.parseFloat(mPaybackperiod2);
            EMI = (r + r / (((float) Math.pow((r + 1), n)) - 1)) * P;
            return EMI;
        }
        return 0;
    }


    private TextView mTxtNetPriceValue, mTxtOnRoadPriceValue;

    /**
     * str_Key must be set before shareThisPerforma, because it marks the action as "Preview" or
     * "Send". mBtnSend does not set it and reuses whatever the last button left.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bookcar:
                gotoBookCar();
                break;

            case R.id.mTxtPreview_pdf:
                str_Key = "Preview";
                shareThisPerforma();

                break;

            // Only the send-mail action logs analytics event "54", writes lead history for LeadId
            // with activity id 126 and calls insertAppActivitiesAPI.
            case R.id.mTxtSend_mail:
                str_Key = "Send";
                shareThisPerforma();
                Utility.analyticsForLMS(getActivity(), "54", status, followupStatus, updatedStatus, lms_key);
                Utility.insertUpdatedLeadHistoryForActivities(getActivity(), true, LeadId, 126, 0, "", mDealerName, Utility.getDateTime(), mLmsKey, "y", 0, "A", "", 0, 2);
                insertAppActivitiesAPI();
                break;


            // Cancel and send both hide the preview panel and show the main layout again.
            case R.id.mBtnCancel:
                mLlypreview.setVisibility(View.GONE);
                mLlyparent.setVisibility(View.VISIBLE);
                break;



            case R.id.mBtnSend:
                shareThisPerforma();
                mLlypreview.setVisibility(View.GONE);
                mLlyparent.setVisibility(View.VISIBLE);
                break;

        }
    }

    private void shareThisPerforma() {

        downloadBrandAndModelImage();

    }

    private String str_Key;

    /**
     * The branches are checked in this order. mFrom from the price-quote list wins before
     * ActionBarHomeActivity.From is looked at. Every other case opens the lead details for LeadId.
     */
    private void gotoBookCar() {
        if (!Utility.isValueNullOrEmpty(mFrom) && mFrom.equalsIgnoreCase("PriceQuoteModelsListFragment")) {
            gotoBookCar(new NewLeadCreationFragment(), "NewLeadCreationFragment");
        } else if (ActionBarHomeActivity.From.equalsIgnoreCase("fromLandingPage")) {
            ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(Utility.getResourcesString(getActivity(), R.string.menu_newlead));
            gotoBookCar(new NewLeadCreationFragment(), "NewLeadCreationFragment");
            // From is cleared after use so that a later visit does not take this branch again. The
            // mFrom branch leaves it unchanged.
            ActionBarHomeActivity.From = "";
        } else if (!Utility.isValueNullOrEmpty(ActionBarHomeActivity.From) && ActionBarHomeActivity.From.equalsIgnoreCase(getString(R.string.EMI))) {
            ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(Utility.getResourcesString(getActivity(), R.string.menu_newlead));
            gotoBookCar(new NewLeadCreationFragment(), "NewLeadCreationFragment");
            ActionBarHomeActivity.From = "";
        } else {
            ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(Utility.getResourcesString(getActivity(), R.string.lead_details));

            gotoLeadDetailsPage(new LeadDetailFragment(), "LeadsDetailsFragment");

        }
    }

    /**
     * Overload for LeadsDetailsFragment. The call in gotoBookCar passes a LeadDetailFragment, so
     * the compiler binds that call to the other overload. The tag names only the back-stack entry;
     * the fragment itself gets a null tag.
     */
    private void gotoLeadDetailsPage(LeadsDetailsFragment leadsDetailsFragment, String tag) {

        Bundle bundle = new Bundle();
        bundle.putString("mFromPerformaBookCar", "PerformaResultFragment");
        bundle.putInt("key", LeadId);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
        fragmentTransaction.addToBackStack(tag);
        leadsDetailsFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.homeFragment, leadsDetailsFragment, null);
        fragmentTransaction.commit();
    }

    /**
     * Passes only the source marker and LeadId as "key", with no price data.
     */
    private void gotoLeadDetailsPage(LeadDetailFragment leadsDetailsFragmentV2, String tag) {

        Bundle bundle = new Bundle();
        bundle.putString("mFromPerformaBookCar", "PerformaResultFragment");
        bundle.putInt("key", LeadId);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
        fragmentTransaction.addToBackStack(tag);
        leadsDetailsFragmentV2.setArguments(bundle);
        fragmentTransaction.replace(R.id.homeFragment, leadsDetailsFragmentV2, null);
        fragmentTransaction.commit();
    }

    //creating lead: goto the given fragment with the price details
    private void gotoBookCar(Fragment newLeadCreationFragment, String tag) {
        // Arguments are attached before commit, because setArguments is not allowed once the
        // fragment is added and its state is saved.
        Bundle bundle = getBundleData();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
        fragmentTransaction.addToBackStack(tag);
        newLeadCreationFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.homeFragment, newLeadCreationFragment, null);
        fragmentTransaction.commit();
    }

    /**
     * Carries the string fields handed to this fragment, not OnRoadPriceFloat or NetPriceFloat
     * computed in setValuesToLayout.
     */
    private Bundle getBundleData() {
        Bundle bundle = new Bundle();
        bundle.putString("variantname", mVariantName);
        bundle.putString("onroadprice", mOnroadPrice);
        bundle.putString("discount", mDiscount);
        bundle.putString("netprice", mNetprice);
        return bundle;
    }
}
