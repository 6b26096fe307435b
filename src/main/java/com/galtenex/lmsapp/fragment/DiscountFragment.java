/*
 * Shows the discount offers for one car model in the city saved in shared preferences. onCreate
 * reads the brand, model, optional variant and link-rewrite slugs from the arguments. onCreateView
 * builds the views and starts an async server request, and the parsed Discount comes back through
 * onComplete. A true status fills the list through setDiscountDetail, while a false status clears
 * the list and opens an alert that can open a mobile discount page. When a variant name was
 * passed, only the first matching entry is shown; otherwise every entry is listed.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.model.Discount;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.DiscountPraser;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DiscountFragment extends Fragment implements IAsyncCaller {
	/**
	 * Tag for fragment
	 */
	public static final String TAG = "DiscountFragment";
	private TextView mTxtOffers;
	private LinearLayout ll_discount_data;
	/**
	 * These are static, so every instance shares them, and each onCreate overwrites them with the
	 * values from its own arguments.
	 */
	public static String brand = "", modelname = "";
	/**
	 * When variantName is null or empty, setDiscountDetail lists every variant; when it is set, it
	 * shows only the entry whose name matches.
	 */
	public String variantName = "", onRoadPrice = "", discount = "",
			brandLinkRewrite = "", modelLinkRewrite = "";
	private Dialog dialog_Alert;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The arguments bundle must be present. DiscountModelFragment.gotoSpecificModelDiscount
		// puts brand, modelname and both slugs but no "car_varaint", so variantName is null on
		// that path and all variants are listed.
		Bundle bundle = getArguments();
		brand = bundle.getString("brand");
		modelname = bundle.getString("modelname");
		variantName = bundle.getString("car_varaint");
		brandLinkRewrite = bundle.getString("brandLinkRewrite");
		modelLinkRewrite = bundle.getString("modelLinkRewrite");
		// Without this call onCreateOptionsMenu is never called for this fragment.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_model_discount,
				container, false);
		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(
				" "
						+ getActivity().getResources().getString(
								R.string.discount));
		sendGoogleAnalytics(Utility.getResourcesString(getActivity(),
				R.string.ga_Landing_DiscountFragment));
		getViewsId(rootView);
		// The request runs on every view creation, so the list is fetched again when the view is
		// rebuilt, such as on return from the back stack.
		fetchDiscount(modelname);
		return rootView;
	}

	private void fetchDiscount(String modelname) {

		// Dealer id, city name and city slug come from shared preferences, while the brand and
		// model slugs come from the fragment arguments.
		String dealerId = Utility.getSharedPrefStringData(getActivity(),
				"CardekhoDealerId");
		String city = Utility.getSharedPrefStringData(getActivity(),
				"city");
		String city_link_rewrite = Utility.getSharedPrefStringData(getActivity(),
				"city_link_rewrite");
		DiscountPraser parser = new DiscountPraser();
		// Passing this as the caller routes the parsed result to onComplete, and DiscountPraser is
		// the parser expected to turn the response into a Discount.
		Utility.execute(new ServerIntractorAsync(
				getActivity(),
				Utility.getResourcesString(getActivity(),
						R.string.please_wait),
				true,
				"https://www.cardekho.com/getCardiscountDispatchAction.do",
				ApiUtility
						.getAPIParamsForDiscountOffersOnModelsInCity(
								brandLinkRewrite, dealerId, city,city_link_rewrite, modelname,
								modelLinkRewrite), ApiUtility.REQUEST_TYPE_2,
				this, parser));

	}

	private void getViewsId(View rootView) {
		mTxtOffers = (TextView) rootView.findViewById(R.id.txt_offers);
		mTxtOffers.setText(getActivity().getResources().getString(
				R.string.offer_on)
				+ " "
				+ modelname
				+ " in "
				+ Utility.getSharedPrefStringData(getActivity(), "city"));
		ll_discount_data = (LinearLayout) rootView
				.findViewById(R.id.ll_discount_model_data);

	}

	@Override
	public void onComplete(Model object) {
		
		// A null result only shows a toast and leaves any earlier list in place.
		if (object == null) {
			
			Toast.makeText(getActivity(),
					"No Discount Available,Please Check Cardekho site",
					Toast.LENGTH_LONG).show();
		} else {
			
			// Results of any other Model type are ignored.
			if (object instanceof Discount) {
				Discount discount = (Discount) object;
				if (discount.isStatus()) {
					setDiscountDetail(discount);
				}else{
					// The list is emptied before the alert so no cards from an earlier load stay
					// behind it.
					ll_discount_data.removeAllViews();
					dispAlert();
				}
			}
		}

	}

	/**
	 * The dialog is kept in a field so the anonymous click listeners can dismiss it; each call
	 * builds a new dialog.
	 */
	private void dispAlert() {
		dialog_Alert = new Dialog(getActivity());
		dialog_Alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_Alert.setContentView(R.layout.dialog_discount);

		// A ColorDrawable with value 0 is fully transparent, so only the dialog layout's own
		// background is visible.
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
				// NEW_TASK starts the viewer for the URL in its own task, outside this activity's
				// stack.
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

	private void setDiscountDetail(Discount discount) {
		// Clearing first keeps repeated loads from stacking duplicate cards.
		ll_discount_data.removeAllViews();
		if (discount.getDiscountList() != null
				&& discount.getDiscountList().size() > 0) {
			if (!Utility.isValueNullOrEmpty(variantName)) {
				for (int i = 0; i < discount.getDiscountList().size(); i++) {
					// The comparison ignores case, so "VXI" matches "vxi". The loop stops at the
					// first match, so only one card is added.
					if (discount.getDiscountList().get(i).getVariantName()
							.equalsIgnoreCase(variantName)) {
						LinearLayout ll = (LinearLayout) getActivity()
								.getLayoutInflater().inflate(
										R.layout.discount_variant_item, null);
						TextView txt_offertitle = (TextView) ll
								.findViewById(R.id.txt_offertitle);
						TextView txt_price = (TextView) ll
								.findViewById(R.id.txt_price);
						TextView txt_discountdescriptions = (TextView) ll
								.findViewById(R.id.txt_discountdescriptions);
						TextView txt_discountenddates = (TextView) ll
								.findViewById(R.id.txt_discountenddates);
						txt_offertitle.setText(discount.getDiscountList()
								.get(i).getVariantName()
								+ " ("
								+ discount.getDiscountList().get(i)
										.getFueltype() + ")");
						txt_price.setText("Rs. "
								+ Utility.covertWordToPrice(discount
										.getDiscountList().get(i)
										.getExShowRoomPrice()) + "*");
						txt_discountdescriptions.setText(""
								+ discount.getDiscountList().get(i)
										.getDiscountDescriptions());
						// The end date is read as yyyy-MM-dd and shown as "MMM dd, yyyy". A null
						// date throws on trim and a badly formed one fails to parse, but both are
						// caught here, leaving d null and the label blank.
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd");
						Date d = null;
						try {
							d = format.parse(discount.getDiscountList().get(i)
									.getDiscountEndDates().trim());
						} catch (Exception e) {
							e.printStackTrace();
						}
						SimpleDateFormat format1 = new SimpleDateFormat(
								"MMM dd, yyyy");
						String newformat = "";

						if (d != null) {
							newformat = format1.format(d);
						}
						txt_discountenddates.setText(" " + newformat);
						ll_discount_data.addView(ll);
						break;
					} else {
						// No variant matched after checking the last entry
						if (discount.getDiscountList().size() == (i + 1)) {
							dispAlert();
						}
					}
				}
			} else {
				// With no variant filter, each entry gets a card, and a missing fuel type or price
				// is shown as "N/A" instead.
				for (int i = 0; i < discount.getDiscountList().size(); i++) {
					LinearLayout ll = (LinearLayout) getActivity()
							.getLayoutInflater().inflate(
									R.layout.discount_variant_item, null);
					TextView txt_offertitle = (TextView) ll
							.findViewById(R.id.txt_offertitle);
					TextView txt_price = (TextView) ll
							.findViewById(R.id.txt_price);
					TextView txt_discountdescriptions = (TextView) ll
							.findViewById(R.id.txt_discountdescriptions);
					TextView txt_discountenddates = (TextView) ll
							.findViewById(R.id.txt_discountenddates);
					if (!Utility.isValueNullOrEmpty(discount.getDiscountList()
							.get(i).getFueltype())) {
						txt_offertitle.setText(discount.getDiscountList()
								.get(i).getVariantName()
								+ " ("
								+ discount.getDiscountList().get(i)
										.getFueltype() + ")");
					} else {
						txt_offertitle.setText(discount.getDiscountList()
								.get(i).getVariantName() + " (N/A)");
					}
					if (!Utility.isValueNullOrEmpty(discount.getDiscountList()
							.get(i).getExShowRoomPrice())) {
						txt_price.setText("Rs. "
								+ Utility.covertWordToPrice(discount
										.getDiscountList().get(i)
										.getExShowRoomPrice()) + "*");
					} else {
						txt_price.setText("N/A");
					}
					txt_discountdescriptions.setText(""
							+ discount.getDiscountList().get(i)
									.getDiscountDescriptions());
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					Date d = null;
					try {
						d = format.parse(discount.getDiscountList().get(i)
								.getDiscountEndDates().trim());
					} catch (Exception e) {
						e.printStackTrace();
					}
					SimpleDateFormat format1 = new SimpleDateFormat(
							"MMM dd, yyyy");
					String newformat = "";

					if (d != null) {
						newformat = format1.format(d);
					}
					txt_discountenddates.setText(" " + newformat);
					ll_discount_data.addView(ll);

				}
			}
		}

	}

	/**
	 * The screen hit is sent only when a network is available, so nothing is recorded offline.
	 */
	private void sendGoogleAnalytics(String msg) {
		if (Utility.isNetworkAvailable(getActivity())) {
			GoogleAnalyticUtil.sendScreen(getActivity(), msg);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first replaces any items already in the menu with this screen's menu.
		menu.clear();
		inflater.inflate(R.menu.landing_screen_main, menu);
	}
}
