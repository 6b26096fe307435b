package com.galtenex.lmsapp.fragment;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LostReasonAdapter;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.customview.CustomTextView;
import com.galtenex.lmsapp.fragment.exchange_car.ExchangeHistoryFragment;
import com.galtenex.lmsapp.fragment.exchange_car.ExchangeRefIdDetailFragment;
import com.galtenex.lmsapp.location.LocationResult;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.exchange_model.ExchangeCustomerInfoModel;
import com.galtenex.lmsapp.util.LeadDetailListener;
import com.galtenex.lmsapp.util.Utility;
import com.google.android.material.tabs.TabLayout;

/**
 * Detail screen for one lead. It wires its own views and acts as click, loader, pager, location
 * and lost-reason listener, so one instance serves several callback paths.
 */
public class LeadDetailFragment extends Fragment implements View.OnClickListener, IAsyncCaller,
        LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener, LeadDetailListener,
        LostReasonAdapter.RecyclerViewClickListener, LocationResult {

    private Context context;
    /**
     * Lead id captured just before one of the exchange screens opens. Only the two exchange rows
     * set it in this file.
     */
    private int modelOnChangeLeadId;
    /**
     * Raised together with modelOnChangeLeadId on the same two exchange clicks and never cleared
     * here.
     */
    private boolean modelChangeStatus;

    private CustomTextView mLastStatusTime, mLastStatus, mNextStatusTime, mNextStatus, mLeadFirstName;
    private TextView mModelCar, mPhone, mWebId, txt_SlotDateTime, txt_SlotNo, txt_SlotAddress;
    private ImageView mFavouriteImg, hotLead, warmLead, coldLead;
    private RelativeLayout imgWhatsApp, callImg, dcpCalButton, lastStatuslayout, updateImg, nextStatusLayout, noHistory;
    private View mEditLeadInfo;
    private RecyclerView historyList;
    private ImageView statusColor, statusColorTD, statusColorLA;
    private TextView newLeadLabel, webLeadLabel;
    private TabLayout mTabLayout;

    private TextView tv_car_model_name;
    private TextView tv_onRoad_price;
    private TextView tv_variant_car_info;
    private TextView tv_discount_discription;
    private TextView tv_emi, tv_emi_description;
    private TextView tv_exchange_price;
    private TextView tv_milestone;
    private LinearLayout tv_editVariant;
    private RelativeLayout rl_emi;
    private EditText etNotes;
    private Animation shake;

    LeadListModel leadDetails;
    private TextView tv_exchange_car_description;

    private RelativeLayout rl_exchange_car_info, rl_exchange_history;
    private RelativeLayout rl_orp;
    private RelativeLayout rl_discount;
    private RelativeLayout rl_compare;
    private RelativeLayout rl_specification;

    private RelativeLayout rl_service_cost_car_info;

    private View carInfoLayout, historyLayout, notesLayout;
    private RelativeLayout mLlyTDSlot;
    ExchangeCustomerInfoModel exchangeCustomerInfoModel;


    /**
     * Reads shared preferences through both the context field and getActivity(), so both must be
     * set before this runs. Views without an anonymous listener are routed through this fragment's
     * onClick.
     */
    private void initViews(ViewGroup rootView) {


        mLeadFirstName = (CustomTextView) rootView.findViewById(R.id.editLeadFirstName);
        mLeadFirstName.setOnClickListener(this);
        mEditLeadInfo = rootView.findViewById(R.id.tv_edit_lead_info);
        mEditLeadInfo.setOnClickListener(this);
        mPhone = (TextView) rootView.findViewById(R.id.editLeadPhone);
        mPhone.setOnClickListener(this);
        mModelCar = (TextView) rootView.findViewById(R.id.tvmodelname);
        mWebId = (TextView) rootView.findViewById(R.id.tv_webId);

        mFavouriteImg = (ImageView) rootView.findViewById(R.id.favourite);
        mFavouriteImg.setOnClickListener(this);

        hotLead = (ImageView) rootView.findViewById(R.id.hot);
        hotLead.setOnClickListener(this);
        warmLead = (ImageView) rootView.findViewById(R.id.warm);
        warmLead.setOnClickListener(this);
        coldLead = (ImageView) rootView.findViewById(R.id.cold);
        coldLead.setOnClickListener(this);

        updateImg = (RelativeLayout) rootView.findViewById(R.id.rl_update_button);
        updateImg.setOnClickListener(this);

        mNextStatus = (CustomTextView) rootView.findViewById(R.id.tvNextStatus);
        mNextStatusTime = (CustomTextView) rootView.findViewById(R.id.tvNextStatus_time);
        mLastStatus = (CustomTextView) rootView.findViewById(R.id.tvLastStatus);
        mLastStatusTime = (CustomTextView) rootView.findViewById(R.id.tvLastStatus_time);



        callImg = (RelativeLayout) rootView.findViewById(R.id.rl_call_button);
        callImg.setOnClickListener(this);

        dcpCalButton = (RelativeLayout) rootView.findViewById(R.id.rl_dcp_call_button);
        dcpCalButton.setOnClickListener(this);

        // Exactly one of the two call buttons is shown. A stored "srp_virtual_number" selects the
        // dcp button; a missing or empty one keeps the plain call button.
        if(Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(context,"srp_virtual_number"))){
            dcpCalButton.setVisibility(View.GONE);
            callImg.setVisibility(View.VISIBLE);
        }else{
            dcpCalButton.setVisibility(View.VISIBLE);
            callImg.setVisibility(View.GONE);
        }

        imgWhatsApp = (RelativeLayout) rootView.findViewById(R.id.img_whatsapp);
        // The WhatsApp row is shown if all three stored credentials are non-empty, or else if
        // either WhatsApp package is installed. The click listener is attached only in the visible
        // branches.
        if (!TextUtils.isEmpty(Utility.getSharedPrefStringData(getActivity(), "channelId")) &&
                !TextUtils.isEmpty(Utility.getSharedPrefStringData(getActivity(), "emailId")) &&
                !TextUtils.isEmpty(Utility.getSharedPrefStringData(getActivity(), "password"))) {
            imgWhatsApp.setVisibility(View.VISIBLE);
            imgWhatsApp.setOnClickListener(this);
        }else if(appInstalledOrNot("com.whatsapp") || appInstalledOrNot("com.whatsapp.w4b")) {
            imgWhatsApp.setVisibility(View.VISIBLE);
            imgWhatsApp.setOnClickListener(this);
        }else{
            imgWhatsApp.setVisibility(View.GONE);
        }

        nextStatusLayout = (RelativeLayout) rootView.findViewById(R.id.rl_next_activity);
        lastStatuslayout = (RelativeLayout) rootView.findViewById(R.id.rl_last_activity);

        mLlyTDSlot = (RelativeLayout) rootView.findViewById(R.id.mLlyTDSlot);
        mLlyTDSlot.setOnClickListener(this);
        txt_SlotNo = (TextView) rootView.findViewById(R.id.txt_SlotNo);
        txt_SlotDateTime = (TextView) rootView.findViewById(R.id.txt_SlotDateTime);
        txt_SlotAddress = (TextView) rootView.findViewById(R.id.txt_SlotAddress);

        // Loaded once here so later uses can reuse the same animation.
        shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

        mTabLayout = (TabLayout) rootView.findViewById(R.id.lead_details_tab_layout);

        statusColor = (ImageView) rootView.findViewById(R.id.status_color_bar);
        statusColorTD = (ImageView) rootView.findViewById(R.id.status_color_bar_td);
        statusColorLA = (ImageView) rootView.findViewById(R.id.status_color_bar_la);

        carInfoLayout = rootView.findViewById(R.id.layout_car_info);
        historyLayout = rootView.findViewById(R.id.layout_lead_history);
        notesLayout = rootView.findViewById(R.id.layout_notes);

        webLeadLabel = (TextView) rootView.findViewById(R.id.tv_web_lead_label);
        newLeadLabel = (TextView) rootView.findViewById(R.id.tv_new_lead_label);
        tv_variant_car_info = (TextView) rootView.findViewById(R.id.tv_variant_name);
        tv_car_model_name = (TextView) rootView.findViewById(R.id.tv_car_model_name);
        tv_onRoad_price = (TextView) rootView.findViewById(R.id.tv_onRoad_price);
        tv_discount_discription = (TextView) rootView.findViewById(R.id.tv_discount_discription);
        tv_emi = (TextView) rootView.findViewById(R.id.tv_emi);
        tv_emi_description = (TextView) rootView.findViewById(R.id.tv_emi_description);
        // This is a LinearLayout, not a TextView, despite its name.
        tv_editVariant = rootView.findViewById(R.id.tv_edit_lead_car_info);
        tv_editVariant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditVariantButtonClicked();
            }
        });

        rl_emi = rootView.findViewById(R.id.rl_emi_car_info);
        rl_emi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmiButtonCLicked();
            }
        });

        tv_exchange_price = (TextView) rootView.findViewById(R.id.tv_exchange_price);
        tv_milestone = (TextView) rootView.findViewById(R.id.milestone);
        tv_exchange_car_description = rootView.findViewById(R.id.tv_exchange_car_description);
        rl_exchange_car_info = rootView.findViewById(R.id.rl_exchange_car_info);
        // The exchange row is shown for the one user id compared here, or when
        // "canUserSeeOtherDealerLead" is exactly "1". Any other value, including an empty one,
        // hides it. The click listener below is attached either way.
        if(Utility.getSharedPrefStringData(context,"userId").equals("55433")){
            rl_exchange_car_info.setVisibility(View.VISIBLE);
        }else{
            if(Utility.getSharedPrefStringData(context,"canUserSeeOtherDealerLead").equals("1")){
                rl_exchange_car_info.setVisibility(View.VISIBLE);
            }else {
                rl_exchange_car_info.setVisibility(View.GONE);
            }
        }

        rl_exchange_car_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle is built even when leadDetails is null. With neither lead nor
                // exchange data the target screen gets an empty bundle.
                Bundle bundle = new Bundle();
                if (leadDetails != null) {
                    // The id and flag are set before navigating, so they already hold this lead
                    // when the next screen opens.
                    modelOnChangeLeadId = leadDetails.get_id();
                    modelChangeStatus = true;
                    bundle.putString("customerName", leadDetails.get_name());
                    bundle.putString("emailId", leadDetails.getEmailId());
                    bundle.putString("userPhone", leadDetails.get_contactNumber());
                    bundle.putString("pinCode", leadDetails.get_pin());
                    bundle.putString("refId", leadDetails.getExchangeLeadReferenceId());
                    bundle.putInt("lmsKey", leadDetails.get_lmsKey());
                    bundle.putInt("leadId", leadDetails.get_id());
                }
                // Only the first entry of the exchange list is passed on; later entries are
                // ignored. A null or empty list leaves all car keys out of the bundle.
                if(exchangeCustomerInfoModel != null && exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList()!=null && exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().size() > 0){
                    bundle.putString("cityId",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getCity_id());
                    bundle.putString("cityName",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getCity_name());
                    bundle.putString("period",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getPeriod());
                    bundle.putString("ManufacturerId",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getMake_id());
                    bundle.putString("ManufacturerName",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getMake_name());
                    bundle.putString("modelId",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getModel_id());
                    bundle.putString("modelName",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getModel_name());
                    bundle.putString("variantId",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getVariant_id());
                    bundle.putString("variantName",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getVariant_name());
                    bundle.putString("kiloMeter",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getKms());
                    bundle.putString("owner_count",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getOwner_count());
                }
                // A non-empty exchange reference id goes to the history screen with request code
                // 100. A missing or empty one goes to the reference-id screen with code 78.
                if (leadDetails != null && !TextUtils.isEmpty(leadDetails.getExchangeLeadReferenceId())) {
                    ExchangeHistoryFragment fragment = new ExchangeHistoryFragment();
                    Utility.navigateFragmentForResultLeadDetail(fragment, LeadDetailFragment.this, 100, "ExchangeHistoryFragment", bundle, getActivity());
                } else {
                    ExchangeRefIdDetailFragment fragment = new ExchangeRefIdDetailFragment();
                    Utility.navigateFragmentForResultLeadDetail(fragment, LeadDetailFragment.this, 78, "ExchangeRefIdDetailFragment", bundle, getActivity());
                }
            }
        });

        rl_exchange_history = (RelativeLayout) rootView.findViewById(R.id.rl_exchange_history);
        // Starts hidden. Its listener is still attached, so the row works once something makes it
        // visible.
        rl_exchange_history.setVisibility(View.GONE);
        rl_exchange_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();

                // Same lead fields and keys as the exchange row above, so both target screens read
                // identical bundles.
                if (leadDetails != null) {
                    modelOnChangeLeadId = leadDetails.get_id();
                    modelChangeStatus = true;
                    bundle.putString("customerName", leadDetails.get_name());
                    bundle.putString("emailId", leadDetails.getEmailId());
                    bundle.putString("userPhone", leadDetails.get_contactNumber());
                    bundle.putString("pinCode", leadDetails.get_pin());
                    bundle.putString("refId", leadDetails.getExchangeLeadReferenceId());
                    bundle.putInt("lmsKey", leadDetails.get_lmsKey());
                    bundle.putInt("leadId", leadDetails.get_id());
                }
                if(exchangeCustomerInfoModel != null && exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList()!=null && exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().size() > 0){
                    bundle.putString("cityId",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getCity_id());
                    bundle.putString("cityName",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getCity_name());
                    bundle.putString("period",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getPeriod());
                    bundle.putString("ManufacturerId",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getMake_id());
                    bundle.putString("ManufacturerName",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getMake_name());
                    bundle.putString("modelId",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getModel_id());
                    bundle.putString("modelName",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getModel_name());
                    bundle.putString("variantId",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getVariant_id());
                    bundle.putString("variantName",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getVariant_name());
                    bundle.putString("kiloMeter",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getKms());
                    bundle.putString("owner_count",exchangeCustomerInfoModel.getmExchangeCustomer_info_ModelList().get(0).getOwner_count());
                }

                // Always opens the history screen, whatever the reference id. It uses code 78, the
                // same code as the reference-id path above, so a result cannot tell those two
                // apart by request code alone.
                ExchangeHistoryFragment fragment = new ExchangeHistoryFragment();
                Utility.navigateFragmentForResultLeadDetail(fragment, LeadDetailFragment.this, 78, "ExchangeHistoryFragment", bundle, getActivity());
            }
        });


        rl_orp = rootView.findViewById(R.id.rl_orp_car_info);
        rl_orp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onORPButtonClicked();
            }
        });

        rl_discount = rootView.findViewById(R.id.rl_discount_car_info);
        rl_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDiscountButtonClicked();
            }
        });

        rl_compare = rootView.findViewById(R.id.rl_compare_car_info);
        rl_compare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCompareButtonClicked();
            }
        });

        rl_specification = rootView.findViewById(R.id.rl_specification_car_info);
        rl_specification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onSpecificationButtonClicked();
            }
        });

        rl_service_cost_car_info = rootView.findViewById(R.id.rl_service_cost_car_info);
        // Unlike the neighbouring rows, this one goes through the fragment's own onClick rather
        // than an anonymous listener.
        rl_service_cost_car_info.setOnClickListener(this);

        historyList = (RecyclerView) rootView.findViewById(R.id.lead_detail_history_list);
        noHistory = (RelativeLayout) rootView.findViewById(R.id.rl_no_history);

        etNotes = (EditText) rootView.findViewById(R.id.et_notes);
        // Shows a Done action on the keyboard instead of a newline key.
        etNotes.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etNotes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Notes are saved only when the field loses focus, not on each keystroke. The
                // preference key is the lead's lmsKey as text, for example lmsKey 42 stores under
                // "42". Clearing the field writes an empty string over the earlier note.
                // leadDetails must be set by the time focus leaves.
                if (!hasFocus) {
                    Utility.setSharedPrefStringData(getActivity(),
                            leadDetails.get_lmsKey()+"",
                            ((EditText) v).getText().toString());
                }
            }
        });
    }


}
