package com.galtenex.lmsapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.customview.CustomTextView;
import com.galtenex.lmsapp.util.Utility;
import java.util.HashMap;

/**
 * Shows the proforma result: the added charges, the deductions, and the on-road and net prices.
 * Its buttons route to booking, to lead details or to PDF sharing.
 */
public class NewPerformaResultFragment extends Fragment implements
        View.OnClickListener, IAsyncCaller {
    private LinearLayout mLlyparent, mLlypreview, mLlyAddItems, mLlyAddItemsDeduct;
    private CustomTextView mTxtOnRoadPriceValue, mTxtNetPriceValue;
    private HashMap<Object, String> mHashMap_Add, mHashMap_Deduct;

    private String mVariantName = "", mOnroadPrice, mNetprice, mDiscount,mProcessingfee,
            mFrom, mDealerName,str_Key;
    private int mLmsKey,LeadId;
    private float OnRoadPriceFloat = 0.0f, NetPriceFloat = 0.0f;
    private int followupStatus = 0, status = 0, lms_key = 0, updatedStatus = 0;

    @Override
    public void onClick(View v) {
        idButtonsClicked(v.getId());
    }

    private void idButtonsClicked(int id) {
        switch (id) {
            case R.id.btn_bookcar:
                gotoBookCar();
                break;

            case R.id.mTxtPreview_pdf:
                // str_Key records which button started the share. The mBtnSend case does not set
                // it, so it keeps the value from the last Preview or Send click.
                str_Key ="Preview";
                shareThisPerforma();
                break;
            case R.id.mTxtSend_mail:
                str_Key ="Send";
                shareThisPerforma();
                // Send also logs analytics, writes a lead history entry and calls
                // insertAppActivitiesAPI. Preview does none of these.
                Utility.analyticsForLMS(getActivity(), "54", status, followupStatus, updatedStatus, lms_key);
                Utility.insertUpdatedLeadHistoryForActivities(getActivity(), true, LeadId, 126, 0, "", mDealerName, Utility.getDateTime(), mLmsKey
                        , "y", 0, "A", "", 0, 2);
                insertAppActivitiesAPI();
                break;
            case R.id.mBtnSend:

                shareThisPerforma();
                // After sharing, the preview panel is hidden and the main layout is shown again,
                // the same as Cancel.
                mLlypreview.setVisibility(View.GONE);
                mLlyparent.setVisibility(View.VISIBLE);
                break;
            case R.id.mBtnCancel:
                mLlypreview.setVisibility(View.GONE);
                mLlyparent.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void shareThisPerforma() {
        new GenereatePDF().execute(1);
    }

    private void gotoBookCar() {
        // The mFrom check comes first. When this screen was reached from
        // ModelSelectionListFragment, the static From value is neither read nor cleared, and the
        // action bar title is left unchanged.
        if (!Utility.isValueNullOrEmpty(mFrom)
                && mFrom.equalsIgnoreCase("ModelSelectionListFragment")) {
            gotoBookCar(new NewLeadCreationFragment(),
                    "NewLeadCreationFragment");
        } else if (!Utility.isValueNullOrEmpty(ActionBarHomeActivity.From)
                && ActionBarHomeActivity.From.equalsIgnoreCase(getString(R.string.EMI))) {
            ((ActionBarHomeActivity) getActivity()).getSupportActionBar()
                    .setTitle(
                            Utility.getResourcesString(getActivity(),
                                    R.string.menu_newlead));
            gotoBookCar(new NewLeadCreationFragment(),
                    "NewLeadCreationFragment");
            // From is a static shared across screens. Clearing it after navigating stops a later
            // visit from taking this EMI route again.
            ActionBarHomeActivity.From="";
        } else {
            ((ActionBarHomeActivity) getActivity()).getSupportActionBar()
                    .setTitle(
                            Utility.getResourcesString(getActivity(),
                                    R.string.lead_details));
            // Every other origin goes to lead details, which gets only the origin marker and none
            // of the price values.
            gotoLeadDetailsPage(new LeadsDetailsFragment(), "LeadsDetailsFragment");
        }
    }

    private void gotoLeadDetailsPage(LeadsDetailsFragment newLeadCreationFragment,
                               String fromNewLead) {
        Bundle bundle = new Bundle();
        bundle.putString("mFromPerformaBookCar", "NewPerformaResultFragment");

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
        ft.addToBackStack(fromNewLead);
        newLeadCreationFragment.setArguments(bundle);
        // The tag names only the back stack entry. The fragment itself is added with no tag, so
        // findFragmentByTag will not find it.
        ft.replace(R.id.homeFragment, newLeadCreationFragment, null);
        ft.commit();
    }

    private void gotoBookCar(Fragment fragment, String tag) {
        // Carries the variant, on-road price, discount and net price. The processing fee is not
        // passed on, and any of these values is null if it was never set.
        Bundle bundle = getBundleData();

        FragmentTransaction ft = getActivity().getSupportFragmentManager()
                .beginTransaction();
        ft.setCustomAnimations(R.anim.slide_left_right, R.anim.fade_out);
        ft.addToBackStack(tag);
        fragment.setArguments(bundle);
        ft.replace(R.id.homeFragment, fragment, null);
        ft.commit();
    }

    private Bundle getBundleData() {
        Bundle bundle = new Bundle();
        bundle.putString("variantname", mVariantName);
        bundle.putString("onroadprice", mOnroadPrice);
        bundle.putString("discount", mDiscount);
        bundle.putString("netprice", mNetprice);
        return bundle;
    }



    /**
     * Splits the entered charges into additions and deductions, lists each non-zero one as a row
     * and totals them. OnRoadPriceFloat and NetPriceFloat are fields that are added to here, not
     * reset, so each run starts from whatever they already hold. Each run also appends more rows
     * to the two containers.
     */
    private void setValuesToLayout() {
        mHashMap_Deduct = new HashMap<Object, String>();
        mHashMap_Add = new HashMap<Object, String>();
        System.out.println ("mArrayListTypeCheck_Duplicate  :" +ProformaEditFragment.mArrayListTypeCheck_Duplicate );
        // mEdtValue is indexed by the same i as mArrayListTypeCheck_Duplicate, so both must be the
        // same length and in the same order. A type that appears twice keeps only its last value,
        // because the map key is the type label.
        for (int i = 0; i < ProformaEditFragment.mArrayListTypeCheck_Duplicate.size(); i++) {
            // Only these four labels are deductions. Every other label, known or not, goes to the
            // add map.
            if (ProformaEditFragment.mArrayListTypeCheck_Duplicate.get(i).equals(getString(R.string.corporate_discount)) ||
                    ProformaEditFragment.mArrayListTypeCheck_Duplicate.get(i).equals(getString(R.string.old_car_value)) || ProformaEditFragment.mArrayListTypeCheck_Duplicate.get(i).
                    equals(getString(R.string.exchange_bonus)) || ProformaEditFragment.mArrayListTypeCheck_Duplicate.get(i).equals(getString(R.string.scheme_discount))) {
                mHashMap_Deduct.put(ProformaEditFragment.mArrayListTypeCheck_Duplicate.get(i), ProformaEditFragment.mEdtValue[i].getText().toString());
                System.out.println ("mHashMap_Deduct  :" +mHashMap_Deduct );
            } else {
                mHashMap_Add.put(ProformaEditFragment.mArrayListTypeCheck_Duplicate.get(i), ProformaEditFragment.mEdtValue[i].getText().toString());
                System.out.println ("mHashMap_Add  :" +mHashMap_Add );
            }
        }

        if (mHashMap_Add.size() > 0) {


            // Only the labels checked below are shown and summed, and always in this fixed order
            // whatever the entry order was. Any other label in the add map is ignored. A value of
            // exactly "0" is skipped, but "0.0" or "00" is not, and it shows as a zero row. Empty
            // or non-numeric text makes parseFloat throw.
            if (mHashMap_Add.get(getString(R.string.Insurance)) != null) {
                if (!mHashMap_Add.get(getString(R.string.Insurance)).equals("0")) {
                    String mType_Insurance = getString(R.string.Insurance);
                    String mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.Insurance));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }

            if (mHashMap_Add.get(getString(R.string.ExtendedWarranty)) != null) {
                if (!mHashMap_Add.get(getString(R.string.ExtendedWarranty)).equals("0")) {
                    String mType_Insurance = getString(R.string.ExtendedWarranty);
                    String mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.ExtendedWarranty));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }
            if (mHashMap_Add.get(getString(R.string.LogisticCharges)) != null) {
                if (!mHashMap_Add.get(getString(R.string.LogisticCharges)).equals("0")) {
                    String mType_Insurance = getString(R.string.LogisticCharges);
                    String    mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.LogisticCharges));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }
            if (mHashMap_Add.get(getString(R.string.AccessoriesPack)) != null) {
                if (!mHashMap_Add.get(getString(R.string.AccessoriesPack)).equals("0")) {
                     String mType_Insurance = getString(R.string.AccessoriesPack);
                    String     mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.AccessoriesPack));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }
            if (mHashMap_Add.get(getString(R.string.CRTM_charges)) != null) {
                if (!mHashMap_Add.get(getString(R.string.CRTM_charges)).equals("0")) {
                     String mType_Insurance = getString(R.string.CRTM_charges);
                    String     mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.CRTM_charges));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }
            if (mHashMap_Add.get(getString(R.string.ZeroDepInsurance)) != null) {
                if (!mHashMap_Add.get(getString(R.string.ZeroDepInsurance)).equals("0")) {
                     String mType_Insurance = getString(R.string.ZeroDepInsurance);
                    String     mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.ZeroDepInsurance));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }
            if (mHashMap_Add.get(getString(R.string.HandlingCharges)) != null) {
                if (!mHashMap_Add.get(getString(R.string.HandlingCharges)).equals("0")) {
                    String mType_Insurance = getString(R.string.HandlingCharges);
                    String      mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.HandlingCharges));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }
            if (mHashMap_Add.get(getString(R.string.PersonalInsurance)) != null) {
                if (!mHashMap_Add.get(getString(R.string.PersonalInsurance)).equals("0")) {
                    String mType_Insurance = getString(R.string.PersonalInsurance);
                    String     mValue_Insurance= "" + mHashMap_Add.get(getString(R.string.PersonalInsurance));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }
            if (mHashMap_Add.get(getString(R.string.AnnualMaintananceCost)) != null) {
                if (!mHashMap_Add.get(getString(R.string.AnnualMaintananceCost)).equals("0")) {
                    String mType_Insurance = getString(R.string.AnnualMaintananceCost);
                    String     mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.AnnualMaintananceCost));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }
            if (mHashMap_Add.get(getString(R.string.MiscellaneousCharges)) != null) {
                if (!mHashMap_Add.get(getString(R.string.MiscellaneousCharges)).equals("0")) {
                     String mType_Insurance = getString(R.string.MiscellaneousCharges);
                    String     mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.MiscellaneousCharges));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }

            if (mHashMap_Add.get(getString(R.string.EssentialKit)) != null) {
                if (!mHashMap_Add.get(getString(R.string.EssentialKit)).equals("0")) {
                    String mType_Insurance = getString(R.string.EssentialKit);
                    String    mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.EssentialKit));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }
            if (mHashMap_Add.get(getString(R.string.NumberPlate)) != null) {
                if (!mHashMap_Add.get(getString(R.string.NumberPlate)).equals("0")) {
                     String mType_Insurance = getString(R.string.NumberPlate);
                    String mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.NumberPlate));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }
            if (mHashMap_Add.get(getString(R.string.Mcd)) != null) {
                if (!mHashMap_Add.get(getString(R.string.Mcd)).equals("0")) {
                    String mType_Insurance = getString(R.string.Mcd);
                    String    mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.Mcd));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }
            if (mHashMap_Add.get(getString(R.string.SmartCard)) != null) {
                if (!mHashMap_Add.get(getString(R.string.SmartCard)).equals("0")) {
                    String mType_Insurance = getString(R.string.SmartCard);
                    String   mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.SmartCard));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }
            if (mHashMap_Add.get(getString(R.string.Othercharges)) != null) {
                if (!mHashMap_Add.get(getString(R.string.Othercharges)).equals("0")) {
                    String mType_Insurance = getString(R.string.Othercharges);
                    String    mValue_Insurance = "" + mHashMap_Add.get(getString(R.string.Othercharges));
                    OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mValue_Insurance);
                    setValuesToLayoutFromHashMap(mType_Insurance, mValue_Insurance);
                }
            }

        }

        // The processing fee is always added, even when no extra charges were entered, so
        // mProcessingfee must hold a numeric string by this point. Example: charges of 20000 and
        // 5000 with a fee of 1000 add 26000 to the starting value.
        OnRoadPriceFloat = OnRoadPriceFloat + Float.parseFloat(mProcessingfee);
        mTxtOnRoadPriceValue.setText(Utility.converDecimaluptoTwoDigit("" + OnRoadPriceFloat));
        // The net price starts from the full on-road total, fee included, and the deductions are
        // then taken off it.
        NetPriceFloat = OnRoadPriceFloat;
         if (mHashMap_Deduct.size() > 0) {

            // Deductions follow the same skip rule as the charges and are subtracted in this fixed
            // order. The net label is refreshed after each one and again at the end.
            if (mHashMap_Deduct.get(getString(R.string.corporate_discount)) != null) {
                if (!mHashMap_Deduct.get(getString(R.string.corporate_discount)).equals("0")) {
                    String mType_Deduct = getString(R.string.corporate_discount);
                    String mValueInt = "" + mHashMap_Deduct.get(getString(R.string.corporate_discount));
                    setValuesToLayoutFromHashMapDeduct(mType_Deduct, mValueInt);
                    float getChargestotal = Float.parseFloat(mValueInt);
                    NetPriceFloat = NetPriceFloat - getChargestotal;
                    mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(NetPriceFloat)));
                }
            }
            if (mHashMap_Deduct.get(getString(R.string.old_car_value)) != null) {
                if (!mHashMap_Deduct.get(getString(R.string.old_car_value)).equals("0")) {
                    String mType_Deduct = getString(R.string.old_car_value);
                    String mValueInt = "" + mHashMap_Deduct.get(getString(R.string.old_car_value));
                    setValuesToLayoutFromHashMapDeduct(mType_Deduct, mValueInt);
                    float getChargestotal = Float.parseFloat(mValueInt);
                    NetPriceFloat = NetPriceFloat - getChargestotal;
                    mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(NetPriceFloat)));
                }
            }
            if (mHashMap_Deduct.get(getString(R.string.exchange_bonus)) != null) {
                if (!mHashMap_Deduct.get(getString(R.string.exchange_bonus)).equals("0")) {
                    String mType_Deduct = getString(R.string.exchange_bonus);
                    String mValueInt = "" + mHashMap_Deduct.get(getString(R.string.exchange_bonus));
                    setValuesToLayoutFromHashMapDeduct(mType_Deduct, mValueInt);
                    float getChargestotal = Float.parseFloat(mValueInt);
                    NetPriceFloat = NetPriceFloat - getChargestotal;
                    mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(NetPriceFloat)));
                }
            }
            if (mHashMap_Deduct.get(getString(R.string.scheme_discount)) != null) {
                if (!mHashMap_Deduct.get(getString(R.string.scheme_discount)).equals("0")) {
                    String mType_Deduct = getString(R.string.scheme_discount);
                    String mValueInt = "" + mHashMap_Deduct.get(getString(R.string.scheme_discount));
                    setValuesToLayoutFromHashMapDeduct(mType_Deduct, mValueInt);
                    float getChargestotal = Float.parseFloat(mValueInt);
                    NetPriceFloat = NetPriceFloat - getChargestotal;
                    mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(NetPriceFloat)));
                }
            }

        }
        //ON road price calculation
        mTxtOnRoadPriceValue.setText(Utility.converDecimaluptoTwoDigit("" + OnRoadPriceFloat));
        //Net price calculation
        float getDiscountFloat = Float.parseFloat(mDiscount);
        // mDiscount is subtracted last, after the listed deductions. Example: an on-road total of
        // 501000, a corporate discount of 5000 and an mDiscount of 2000 give a net of 494000.
        NetPriceFloat = NetPriceFloat - getDiscountFloat;
        mTxtNetPriceValue.setText(Utility.converDecimaluptoTwoDigit(Float.toString(NetPriceFloat)));
    }


    private void setValuesToLayoutFromHashMapDeduct(String mType, String mValue) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity()
                .getLayoutInflater();
        // Inflated without a parent, so the row joins the screen only through the addView below.
        LinearLayout mAddParametersDeduct = (LinearLayout) mLayoutInflater.inflate(
                R.layout.new_result_item, null);

        // This local shadows the field of the same name. It is the row's own value view, not the
        // on-road total.
        TextView mTxtOnRoadPriceValue = (TextView) mAddParametersDeduct
                .findViewById(R.id.txt_on_road_price_value);
        TextView mTxtType = (TextView) mAddParametersDeduct
                .findViewById(R.id.mTxt_type);

        LayoutInflater mLayoutInflater1 = (LayoutInflater) getActivity()
                .getLayoutInflater();
        LinearLayout view = (LinearLayout) mLayoutInflater1.inflate(
                R.layout.row_preview, null);

        mTxtType.setText(mType);
        mTxtOnRoadPriceValue.setText(Utility.converDecimaluptoTwoDigit(mValue));
        // Each call appends a new row, and rows already in the container stay.
        mLlyAddItemsDeduct.addView(mAddParametersDeduct);
    }

    private void setValuesToLayoutFromHashMap(String mType, String mValue) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity()
                .getLayoutInflater();
        LinearLayout mAddParameters = (LinearLayout) mLayoutInflater.inflate(
                R.layout.new_result_item, null);

        // This local shadows the field of the same name. It is the row's own value view, not the
        // on-road total.
        TextView mTxtOnRoadPriceValue = (TextView) mAddParameters
                .findViewById(R.id.txt_on_road_price_value);
        TextView mTxtType = (TextView) mAddParameters
                .findViewById(R.id.mTxt_type);

        LayoutInflater mLayoutInflater1 = (LayoutInflater) getActivity()
                .getLayoutInflater();
        LinearLayout view = (LinearLayout) mLayoutInflater1.inflate(
                R.layout.row_preview, null);
        mTxtType.setText(mType);
        mTxtOnRoadPriceValue.setText(Utility.converDecimaluptoTwoDigit(mValue));
        mLlyAddItems.addView(mAddParameters);
    }



    // Monthly EMI from loan amount, annual interest rate in percent and number of months
    private float calculateEMI(String loanAmount, String rateOfInrest, String paybackPeriod) {

        // Any null or empty argument returns 0 without parsing. Text that is present but not
        // numeric throws NumberFormatException from parseFloat.
        if (!Utility.isValueNullOrEmpty(loanAmount)
                && !Utility.isValueNullOrEmpty(rateOfInrest)
                && !Utility.isValueNullOrEmpty(paybackPeriod)) {
            float linkingAmount = Float.parseFloat(loanAmount);
            float interest = Float.parseFloat(rateOfInrest);
            float monthNumber = Float.parseFloat(paybackPeriod);
            // Converts the annual percentage to a monthly fraction: 12 percent gives 12 / 1200 =
            // 0.01.
            float rate = ((interest / 1200));
            // This is the standard amortisation factor written as r + r / ((1 + r)^n - 1), which
            // equals r(1 + r)^n / ((1 + r)^n - 1). Example: 100000 at 12 percent over 12 months
            // gives r = 0.01, (1.01)^12 ≈ 1.1268, a factor of about 0.08885 and an EMI of about
            // 8885. A rate of 0 makes the second term 0/0 in float arithmetic, so the result is
            // NaN.
            float cal_emi = rate + (rate / (((float) Math.pow(rate + 1,
                    monthNumber)) - 1));
            float emi = linkingAmount * cal_emi;
            return emi;
        } else {
            return 0;
        }
    }


}
