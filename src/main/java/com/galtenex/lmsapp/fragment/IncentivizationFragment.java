/*
 * Shows the incentive screen. onCreate stores the brand name from shared preferences in a static
 * field shared by all instances and enables the options menu, which onCreateOptionsMenu fills with
 * the landing screen menu. onCreateView inflates the layout, builds a history list of two styled
 * rows and sets the action bar title. As an IAsyncCaller it receives parsed results in onComplete,
 * where a DiscountModel with a false status opens a dialog whose button opens the mobile discount
 * page.
 */
package com.galtenex.lmsapp.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.model.DiscountModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.DiscountModelPraser;
import com.galtenex.lmsapp.util.Utility;

/**
 * use to display incentive
 */
public class IncentivizationFragment extends Fragment implements IAsyncCaller {

    public static final String TAG = "IncentivizationFragment";
    public static String brand = "";
    private TextView mTxtOffers;
    private LinearLayout mLlyHistory;
    private LinearLayout mDiscountModelLayout;

    public IncentivizationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which works because the fragment is already attached here;
        // being static, the value is overwritten by each new instance and seen by all of them.
        brand = Utility.getSharedPrefStringData(getActivity(), "brandName");
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_incentivization,
                container, false);

        // Also fills the history list, so rows are rebuilt every time the view is recreated.
        getViewsId(view);

        ((ActionBarHomeActivity) getActivity()).getSupportActionBar()
                .setTitle("Incentive");
        return view;

    }

    private void getViewsId(View rootView) {
        // Only the history container is looked up here; showActivityHistory needs it assigned
        // first.
        mLlyHistory = (LinearLayout) rootView
                .findViewById(R.id.lly_listforHistory);
        showActivityHistory();
    }

    @SuppressLint("InflateParams")
    private void showActivityHistory() {
        // Clearing first keeps each call at exactly two rows instead of stacking them on earlier
        // ones.
        mLlyHistory.removeAllViews();
        LayoutInflater mInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Loaded once per call and shared by both rows; createFromAsset throws a RuntimeException
        // if the font asset is absent.
        Typeface tvfont = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/Roboto-Regular.ttf");

        // Builds two rows; only their font is changed, so each shows whatever text the row layout
        // defines.
        for (int i = 0; i < 2; i++) {
            // Inflated with a null parent, hence the lint suppression; addView then gives each row
            // default LinearLayout parameters instead of those on the row's root.
            LinearLayout mainLayout = (LinearLayout) mInflater.inflate(
                    R.layout.row_history_incentive, null);

            TextView mCurrentBreakupMonth = (TextView) mainLayout
                    .findViewById(R.id.currentBreakupMonth);

            TextView mCurrentBreakupMoney = (TextView) mainLayout
                    .findViewById(R.id.currentBreakupMoney);

            mCurrentBreakupMonth.setTypeface(tvfont);
            mCurrentBreakupMoney.setTypeface(tvfont);

            mLlyHistory.addView(mainLayout);

        }
    }

    private void fetchDiscountsForModels() {
        String brandLinkRewrite = Utility.getSharedPrefStringData(getActivity(),
                "brandLinkRewrite");
        String dealerId = Utility.getSharedPrefStringData(getActivity(),
                "CardekhoDealerId");
        String city = Utility.getSharedPrefStringData(getActivity(),
                "city");
        String cityLinkRewrite = Utility.getSharedPrefStringData(getActivity(),
                "city_link_rewrite");
        DiscountModelPraser praser = new DiscountModelPraser();
        if (getActivity() != null) {
            Utility.execute(new ServerIntractorAsync(
                    getActivity(),
                    getActivity().getResources().getString(R.string.please_wait), true,
                    "https://www.dealer-portal.example/getCardiscountDispatchAction.do",
                    ApiUtility.getAPIParamsForDiscountOffersOnBrandInCity(brand,
                            brandLinkRewrite, dealerId, city, cityLinkRewrite),
                    ApiUtility.REQUEST_TYPE_2,
                    this, praser));
        }
    }

    @Override
    public void onComplete(Model result) {
        // Ignores null and non-discount results; a DiscountModel with a true status also does
        // nothing, only false shows the dialog.
        if (result != null) {
            if (result instanceof DiscountModel) {
                if (!((DiscountModel) result).isStatus()) {
                    dispAlert();
                }
            }
        }
    }

    private void dispAlert() {
        // Built on the current activity each time, so repeated false results open separate
        // dialogs.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_discount);
        // set transparent window background
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // window animations using style in values
        dialog.getWindow().getAttributes()
                .windowAnimations = R.style.dialog_animation;
        final ImageView close = dialog.findViewById(R.id.close);

        Button mBtnOpen = (Button) dialog.findViewById(R.id.btn_Okay);
        // The Okay button opens the discount URL from string resources in whichever app handles
        // ACTION_VIEW, in a new task, then dismisses the dialog.
        mBtnOpen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String url = getString(R.string.MOBILE_SITE_DISCOUNT_URL);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                dialog.dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only dismisses, with no navigation.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added by the activity first so only the landing screen menu items appear.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }
}
