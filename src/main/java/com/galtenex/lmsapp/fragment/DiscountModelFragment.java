/*
 * Lists the current discount for each model of the brand saved in shared preferences, in the saved
 * city. onCreateView binds the views, sets the title and starts an async request, and its parsed
 * DiscountModel arrives in onComplete. A true status builds one card per model, and a false status
 * opens an alert linking to a mobile discount page. Tapping a card opens DiscountFragment for that
 * model, or shows a settings dialog when there is no network.
 */
package com.galtenex.lmsapp.fragment;

import android.app.Dialog;
import android.content.Intent;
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

public class DiscountModelFragment extends Fragment implements IAsyncCaller {
	/**
	 * Tag for fragment
	 */
	public static final String TAG = "DiscountModelFragment";
	private TextView mTxtOffers;
	private LinearLayout mDiscountModelLayout;
	/**
	 * Static and filled from preferences in onCreate; it is used in the header text and also
	 * passed on in the bundle for DiscountFragment.
	 */
	public static String brand = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		brand = Utility
				.getSharedPrefStringData(getActivity(), "brandName");
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_model_discount,
				container, false);
		// The views must be bound before the fetch starts, because onComplete writes into
		// mDiscountModelLayout.
		getViewsId(rootView);
		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(
				" "
						+ getActivity().getResources().getString(
								R.string.discountlable));

		fetchDiscountsForModels();

		return rootView;
	}

	private void getViewsId(View rootView) {
		mTxtOffers = (TextView) rootView.findViewById(R.id.txt_offers);
		mTxtOffers.setText(getActivity().getResources().getString(
				R.string.offer_on)
				+ " "
				+ brand
				+ " "
				+ getActivity().getResources().getString(R.string.in)
				+ " "
				+ Utility.getSharedPrefStringData(getActivity(), "city"));
		mDiscountModelLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_discount_model_data);

	}

	private void fetchDiscountsForModels() {
		String brandLinkRewrite = Utility.getSharedPrefStringData(getActivity(),
				"brandLinkRewrite");
		String dealerId = Utility.getSharedPrefStringData(getActivity(),
				"CardekhoDealerId");
		String city = Utility.getSharedPrefStringData(getActivity(),
				"city");
		String city_link_rewrite = Utility.getSharedPrefStringData(getActivity(),
				"city_link_rewrite");

		DiscountModelPraser parser = new DiscountModelPraser();
		// The request is only started while the fragment is attached to an activity.
		if (getActivity() != null) {
			Utility.execute(new ServerIntractorAsync(
					getActivity(),
					getActivity().getResources().getString(R.string.please_wait),
					true,
					"https://www.cardekho.com/getCardiscountDispatchAction.do",
					ApiUtility
							.getAPIParamsForDiscountOffersOnBrandInCity(brand,
									brandLinkRewrite, dealerId, city,city_link_rewrite), ApiUtility.REQUEST_TYPE_2,
					this, parser));
		}

	}

	@Override
	public void onComplete(Model object) {
		Model model = object;
		// A null result or one of another type is dropped silently, so nothing on screen changes.
		if (object != null) {
			if (object instanceof DiscountModel) {
				DiscountModel modelList = (DiscountModel) model;
				if (modelList.isStatus()) {
					setDiscountDetail(modelList);
				} else {
					// A false status keeps any existing cards and shows the alert on top.
					dispAlert();
				}
			}
		}

	}
	private void dispAlert() {
		// The dialog is a final local, so the listeners below can capture and dismiss it.
		final Dialog dialog_Alert = new Dialog(getActivity());
		dialog_Alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_Alert.setContentView(R.layout.dialog_discount);

		dialog_Alert.getWindow()
				.setBackgroundDrawable(new ColorDrawable(0));
		dialog_Alert.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		ImageView closeimage = (ImageView) dialog_Alert.findViewById(R.id.close);
		Button btn_okay = (Button) dialog_Alert.findViewById(R.id.btn_Okay);
		btn_okay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String discountLink = getString(R.string.MOBILE_SITE_DISCOUNT_URL);
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(discountLink));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				dialog_Alert.dismiss();
				
				
			}
		});
		closeimage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog_Alert.dismiss();
			}
		});
		dialog_Alert.show();
		
	}

	private void setDiscountDetail(final DiscountModel discountModel) {
		mDiscountModelLayout.removeAllViews();
		if (discountModel.getDiscountModelList() != null
				&& discountModel.getDiscountModelList().size() > 0) {
			for (int i = 0; i < discountModel.getDiscountModelList().size(); i++) {
				LinearLayout ll = (LinearLayout) getActivity()
						.getLayoutInflater().inflate(
								R.layout.discount_model_item, null);
				final LinearLayout ll_discountmodel = (LinearLayout) ll
						.findViewById(R.id.ll_discountmodelitem);
				final ImageView model_iamge = (ImageView) ll
						.findViewById(R.id.model_iamge);
				TextView txt_offertitle = (TextView) ll
						.findViewById(R.id.txt_offertitle);
				TextView txt_discountdescriptions = (TextView) ll
						.findViewById(R.id.txt_discountdescriptions);
				TextView txt_discountenddates = (TextView) ll
						.findViewById(R.id.txt_discountenddates);
				// The image is loaded only for a non-empty URL; otherwise the layout's default
				// image stays.
				if (!Utility.isValueNullOrEmpty(discountModel
						.getDiscountModelList().get(i).getModelimageurls())) {
					Utility.loadImage(getActivity(), discountModel
							.getDiscountModelList().get(i).getModelimageurls(),
							model_iamge);
				}
				txt_offertitle.setText(discountModel.getDiscountModelList()
						.get(i).getModelname());
				// Only the first discount item of each model is shown, and its end date is
				// displayed as received, with a leading space and no reformatting.
				txt_discountdescriptions.setText(discountModel
						.getDiscountModelList().get(i).getDiscountItemList()
						.get(0).getDescription());
				txt_discountenddates.setText(" "
						+ discountModel.getDiscountModelList().get(i)
								.getDiscountItemList().get(0).getEndDate());
				// The image view id holds the list position for the click handler
				model_iamge.setId(i);
				// The click handler reads the position back from the image view id, so the third
				// card, with id 2, opens the model at get(2).
				ll_discountmodel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						gotoSpecificModelDiscount(discountModel
								.getDiscountModelList()
								.get(model_iamge.getId()).getModelname(),
								discountModel.getDiscountModelList()
										.get(model_iamge.getId())
										.getBrandLinkRewrite(), discountModel
										.getDiscountModelList()
										.get(model_iamge.getId())
										.getModelLinkRewrite());

					}
				});
				mDiscountModelLayout.addView(ll);
			}
		}

	}

	private void gotoSpecificModelDiscount(String modelname,
			String brandLinkRewrite, String modelLinkRewrite) {
		// These keys match those read in DiscountFragment.onCreate. No variant is put, so the next
		// screen lists all variants of the model.
		Bundle bundle = new Bundle();
		bundle.putString("brand", brand);
		bundle.putString("modelname", modelname);
		bundle.putString("brandLinkRewrite", brandLinkRewrite);
		bundle.putString("modelLinkRewrite", modelLinkRewrite);
		// The next fragment is opened only when a network is available; otherwise a settings
		// dialog with the no-internet text is shown.
		if (Utility.isNetworkAvailable(getActivity())) {
			DiscountFragment newContentFragment = new DiscountFragment();
			Utility.navigateFragment(newContentFragment,
					DiscountFragment.TAG, bundle, getActivity());
		} else {
			Utility.showSettingDialog(
					getActivity(),
					Utility.getResourcesString(getActivity(),
							R.string.no_internet_msg),
					Utility.getResourcesString(getActivity(),
							R.string.no_internet_title), 1).show();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first replaces any items already in the menu with this screen's menu.
		menu.clear();
		inflater.inflate(R.menu.landing_screen_main, menu);
	}
}
