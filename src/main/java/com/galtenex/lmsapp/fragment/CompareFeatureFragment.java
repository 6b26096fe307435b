/*
 * Shows a side-by-side feature comparison of two cars, with one row per feature in four sections:
 * interior, exterior, comfort and entertainment. The model comes from one of three places: a field
 * set before the view is built, a server request whose parsed result arrives in onComplete, or,
 * when offline, a JSON record stored locally and parsed by the same parser. setData then passes
 * the car names and a capped list of "value for money" features to the NewCarCompareResultFragment
 * found by tag, and rebuilds each section's rows. The application object, cast to CompareMain,
 * supplies the car names for the request and is given this fragment in onResume and null in
 * onDestroy.
 */
package com.galtenex.lmsapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.ApiUtility;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.CompareDataSource;
import com.galtenex.lmsapp.model.CompareDBModel;
import com.galtenex.lmsapp.model.CompareFeature;
import com.galtenex.lmsapp.model.CompareMain;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.CompareFeatureParser;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompareFeatureFragment extends Fragment implements
		IAsyncCaller {

	public static final String TAG = "CompareFeatureFragment";

	private CompareMain mCompareMain;

	/**
	 * When this is set before onCreateView runs, the fragment shows it directly and skips loading.
	 */
	public CompareFeature mCompareFeature;

	private LinearLayout mLytInteriorContent, mLytExteriorContent,
			mLytComfortContent, mLytEnterterimentContent;

	/**
	 * Set only by setCarNameData when the tagged result fragment is found. setData calls that
	 * method before it reads valueForMoneyOverviewList from this field.
	 */
	NewCarCompareResultFragment compareFragment;
	/**
	 * Features found on this fragment instance that are standard on the first car and not
	 * available on the second. setData fills the list only while it is empty, so a later setData
	 * call does not add them a second time.
	 */
	private List<CompareFeature> valueForMoneyList = new ArrayList<CompareFeature>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_compare_feature,
				container, false);

		// The application object must be a CompareMain, because getFeatureData reads both car
		// names and their link values from it.
		mCompareMain = (CompareMain) getActivity().getApplication();
		getViewsById(view);
		// A model that is already present is shown at once, and only a missing one triggers a
		// server or database load.
		if (mCompareFeature != null) {
			setData();
		} else {
			getFeatureData();
		}
		return view;
	}

	private void getViewsById(View rootView) {

		mLytInteriorContent = (LinearLayout) rootView
				.findViewById(R.id.lyt_interior_content);
		mLytExteriorContent = (LinearLayout) rootView
				.findViewById(R.id.lyt_exterior_content);
		mLytComfortContent = (LinearLayout) rootView
				.findViewById(R.id.lyt_comfort_content);
		mLytEnterterimentContent = (LinearLayout) rootView
				.findViewById(R.id.lyt_enterteriment_content);
	}

	/**
	 * Loads the feature comparison from the server, or from the local
	 * database when no network is available.
	 */
	private void getFeatureData() {
		String url = "https://www.autocompare.example//getIPhoneFeedsDispatchAction.do";
		// These parameters are sent with the request, and their "variant1" and "variant2" entries
		// also act as the keys for the offline database lookup.
		HashMap<String, String> params = ApiUtility
				.getAPIParamsForCompareFeaturesData(
						mCompareMain.getCarName1(),
						mCompareMain.getcarName1_LinkReWrite(),
						mCompareMain.getCarName2(),
						mCompareMain.getcarName2_LinkReWrite());

		CompareFeatureParser parser = new CompareFeatureParser();
		if (Utility.isNetworkAvailable(getActivity())) {
			// The request runs through ServerIntractorAsync with this parser and with this
			// fragment as its caller, so the parsed result comes back through onComplete rather
			// than being returned here.
			Utility.execute(new ServerIntractorAsync(getActivity(),
					getResources().getString(R.string.please_wait), true, url,
					params, ApiUtility.REQUEST_TYPE_2, this, parser));
		} else {

			CompareDataSource compareDataSource = new CompareDataSource(
					getActivity());
			// The same "connect to internet" toast appears whether the local table is empty or no
			// stored row matches the two variants.
			if (compareDataSource.getCompareDataCount() > 0) {

				try {
					CompareDBModel compareDBModel = compareDataSource
							.selectData(params.get("variant1"),
									params.get("variant2"));
					if (compareDBModel != null
							&& compareDBModel.getFeatures() != null) {
						// The stored features column holds the same JSON shape as the server
						// response, so one parser serves both paths and setData sees the same
						// model either way.
						mCompareFeature = (CompareFeature) parser
								.parse(new JSONObject(compareDBModel
										.getFeatures()));
						setData();
					} else {
						Utility.showToastMessage(
								getActivity(),
								Utility.getResourcesString(
										getActivity(),
										R.string.no_records_found_Please_connect_to_internet));
					}
				} catch (JSONException e) {
					// When the stored JSON is malformed, only a stack trace is printed and the
					// user sees neither a toast nor any rows.
					e.printStackTrace();
				}
			} else {
				Utility.showToastMessage(
						getActivity(),
						Utility.getResourcesString(
								getActivity(),
								R.string.no_records_found_Please_connect_to_internet));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mCompareMain.setCompareFeature(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mCompareMain != null) {
			// The null check covers an onDestroy that runs before onCreateView has set
			// mCompareMain.
			mCompareMain.setCompareFeature(null);
		}
	}

	@Override
	public void onComplete(Model result) {
		// A null result, a result whose status is false, or any Model that is not a CompareFeature
		// is dropped without a message.
		if (result != null && result.isStatus()) {
			if (result instanceof CompareFeature) {
				mCompareFeature = (CompareFeature) result;
				setData();
			}
		}
	}

	private void setData() {

		if (mCompareFeature != null) {

			setCarNameData();

			// fill value for money features only once, and only while
			// the overview list still has room
			if (valueForMoneyList.size() == 0
					&& compareFragment.valueForMoneyOverviewList.size() < 10) {
				// Example: if the overview list already holds 7 entries, setValueForMoneyData can
				// add at most 3 more before its cap check stops it.
				setValueForMoneyData();
			}

			// Each section clears its layout before adding rows, so calling setData again replaces
			// the rows rather than repeating them. A section whose list is null or empty keeps
			// whatever rows it had before.
			setInteriorData();
			setExteriorData();
			setComfortData();
			setEnterterimentData();
		} else {
			Utility.showToastMessage(getActivity(), Utility.getResourcesString(
					getActivity(), R.string.data_Not_Found));
		}
	}

	private void setCarNameData() {
		Fragment fragment = getActivity().getSupportFragmentManager()
				.findFragmentByTag("NewCarCompareResultFragment");
		// instanceof is also false when no fragment has the tag, and in that case compareFragment
		// keeps its earlier value.
		if (fragment instanceof NewCarCompareResultFragment) {
			compareFragment = (NewCarCompareResultFragment) fragment;
			compareFragment.setTextOfCar(mCompareFeature.getFirstModelName(),
					mCompareFeature.getSecondModelName(),
					mCompareFeature.getFistVairantName(),
					mCompareFeature.getSecondVariantName());
		}
	}

	/**
	 * Chooses how each car's value at index i is shown. "Standard" or "Yes" hides the text and
	 * shows the green check. "Not Available", "No", "-" or an empty string shows the cross. Any
	 * other value is written as text, for example "6 Speakers". Matching is exact and
	 * case-sensitive, so "yes" appears as text. Both values must be non-null because equals is
	 * called on them.
	 */
	private void setImageOrText(List<CompareFeature> featureList,
			TextView txtCar1Feature, ImageView imgCar1Feature,
			TextView txtCar2Feature, ImageView imgCar2Feature, int i) {

		if ((featureList.get(i).getFirst()).equals("Standard")
				|| (featureList.get(i).getFirst()).equals("Yes")) {

			txtCar1Feature.setVisibility(View.GONE);
			imgCar1Feature.setVisibility(View.VISIBLE);
			imgCar1Feature.setImageResource(R.drawable.check_green);

		} else if ((featureList.get(i).getFirst()).equals("Not Available")
				|| (featureList.get(i).getFirst()).equals("No")
				|| (featureList.get(i).getFirst()).equals("-")
				|| (featureList.get(i).getFirst()).equals("")) {

			txtCar1Feature.setVisibility(View.GONE);
			imgCar1Feature.setVisibility(View.VISIBLE);
			imgCar1Feature.setImageResource(R.drawable.cross_feature);
		} else {
			txtCar1Feature.setText(featureList.get(i).getFirst());
		}
		if ((featureList.get(i).getSecond()).equals("Standard")
				|| (featureList.get(i).getSecond()).equals("Yes")) {
			txtCar2Feature.setVisibility(View.GONE);
			imgCar2Feature.setVisibility(View.VISIBLE);
			imgCar2Feature.setImageResource(R.drawable.check_green);

		} else if ((featureList.get(i).getSecond()).equals("Not Available")
				|| (featureList.get(i).getSecond()).equals("No")
				|| (featureList.get(i).getSecond()).equals("-")
				|| (featureList.get(i).getSecond()).equals("")) {

			txtCar2Feature.setVisibility(View.GONE);
			imgCar2Feature.setVisibility(View.VISIBLE);
			imgCar2Feature.setImageResource(R.drawable.cross_feature);

		} else {

			txtCar2Feature.setText(featureList.get(i).getSecond());
		}
	}

	/**
	 * Builds one compare_result_row per interior feature. When the static
	 * NewCarCompareResultFragment.hideFeatures flag is set, a row is added only if the two values
	 * differ ignoring case. For example, "Standard" against "standard" is hidden, while "Standard"
	 * against "Not Available" is shown. Rows are still inflated and filled for features that end
	 * up hidden.
	 */
	public void setInteriorData() {

		if (mCompareFeature.getInteriorList() != null
				&& mCompareFeature.getInteriorList().size() > 0) {

			mLytInteriorContent.removeAllViews();

			List<CompareFeature> tempList = new ArrayList<CompareFeature>();

			tempList = mCompareFeature.getInteriorList();

			for (int i = 0; i < tempList.size(); i++) {

				View view = getActivity().getLayoutInflater().inflate(
						R.layout.compare_result_row, null, false);

				TextView txtCar1Feature = (TextView) view
						.findViewById(R.id.txtview_car1_feature);
				ImageView imgCar1Feature = (ImageView) view
						.findViewById(R.id.img_car1_feature);
				TextView txtCar2Feature = (TextView) view
						.findViewById(R.id.txtview_car2_feature);
				ImageView imgCar2Feature = (ImageView) view
						.findViewById(R.id.img_car2_feature);
				TextView txtfeaureName = (TextView) view
						.findViewById(R.id.txtview_feaureName);

				setImageOrText(tempList, txtCar1Feature, imgCar1Feature,
						txtCar2Feature, imgCar2Feature, i);

				txtfeaureName.setText(tempList.get(i).getFeatureName());

				// This comparison ignores case, while setImageOrText does not, so two values that
				// differ only in case are hidden here but would be drawn differently if shown.
				if (NewCarCompareResultFragment.hideFeatures) {
					if (!tempList.get(i).getFirst()
							.equalsIgnoreCase(tempList.get(i).getSecond())) {
						mLytInteriorContent.addView(view);
					}
				} else {
					mLytInteriorContent.addView(view);
				}
			}
		}
	}

	/**
	 * Works the same way as setInteriorData, but for the exterior list and its own layout.
	 */
	public void setExteriorData() {

		if (mCompareFeature.getExteriorList() != null
				&& mCompareFeature.getExteriorList().size() > 0) {

			mLytExteriorContent.removeAllViews();

			List<CompareFeature> tempList = new ArrayList<CompareFeature>();

			tempList = mCompareFeature.getExteriorList();

			for (int i = 0; i < tempList.size(); i++) {

				View view = getActivity().getLayoutInflater().inflate(
						R.layout.compare_result_row, null, false);

				TextView txtCar1Feature = (TextView) view
						.findViewById(R.id.txtview_car1_feature);
				ImageView imgCar1Feature = (ImageView) view
						.findViewById(R.id.img_car1_feature);
				TextView txtCar2Feature = (TextView) view
						.findViewById(R.id.txtview_car2_feature);
				ImageView imgCar2Feature = (ImageView) view
						.findViewById(R.id.img_car2_feature);
				TextView txtfeaureName = (TextView) view
						.findViewById(R.id.txtview_feaureName);

				setImageOrText(tempList, txtCar1Feature, imgCar1Feature,
						txtCar2Feature, imgCar2Feature, i);
				txtfeaureName.setText(tempList.get(i).getFeatureName());

				if (NewCarCompareResultFragment.hideFeatures) {
					if (!tempList.get(i).getFirst()
							.equalsIgnoreCase(tempList.get(i).getSecond())) {
						mLytExteriorContent.addView(view);
					}
				} else {
					mLytExteriorContent.addView(view);
				}
			}
		}
	}

	/**
	 * Works the same way as setInteriorData, but for the entertainment list and its own layout.
	 */
	public void setEnterterimentData() {

		if (mCompareFeature.getEntertainmentList() != null
				&& mCompareFeature.getEntertainmentList().size() > 0) {

			mLytEnterterimentContent.removeAllViews();

			List<CompareFeature> tempList = new ArrayList<CompareFeature>();

			tempList = mCompareFeature.getEntertainmentList();

			for (int i = 0; i < tempList.size(); i++) {

				View view = getActivity().getLayoutInflater().inflate(
						R.layout.compare_result_row, null, false);

				TextView txtCar1Feature = (TextView) view
						.findViewById(R.id.txtview_car1_feature);
				ImageView imgCar1Feature = (ImageView) view
						.findViewById(R.id.img_car1_feature);
				TextView txtCar2Feature = (TextView) view
						.findViewById(R.id.txtview_car2_feature);
				ImageView imgCar2Feature = (ImageView) view
						.findViewById(R.id.img_car2_feature);
				TextView txtfeaureName = (TextView) view
						.findViewById(R.id.txtview_feaureName);

				setImageOrText(tempList, txtCar1Feature, imgCar1Feature,
						txtCar2Feature, imgCar2Feature, i);
				txtfeaureName.setText(tempList.get(i).getFeatureName());

				if (NewCarCompareResultFragment.hideFeatures) {
					if (!tempList.get(i).getFirst()
							.equalsIgnoreCase(tempList.get(i).getSecond())) {
						mLytEnterterimentContent.addView(view);
					}
				} else {
					mLytEnterterimentContent.addView(view);
				}
			}
		}
	}

	/**
	 * Works the same way as setInteriorData, but for the comfort and convenience list and its own
	 * layout.
	 */
	public void setComfortData() {
		if (mCompareFeature.getComfortandConvenienceList() != null
				&& mCompareFeature.getComfortandConvenienceList().size() > 0) {

			mLytComfortContent.removeAllViews();

			List<CompareFeature> tempList = new ArrayList<CompareFeature>();

			tempList = mCompareFeature.getComfortandConvenienceList();

			for (int i = 0; i < tempList.size(); i++) {

				View view = getActivity().getLayoutInflater().inflate(
						R.layout.compare_result_row, null, false);

				TextView txtCar1Feature = (TextView) view
						.findViewById(R.id.txtview_car1_feature);
				ImageView imgCar1Feature = (ImageView) view
						.findViewById(R.id.img_car1_feature);
				TextView txtCar2Feature = (TextView) view
						.findViewById(R.id.txtview_car2_feature);
				ImageView imgCar2Feature = (ImageView) view
						.findViewById(R.id.img_car2_feature);
				TextView txtfeaureName = (TextView) view
						.findViewById(R.id.txtview_feaureName);

				setImageOrText(tempList, txtCar1Feature, imgCar1Feature,
						txtCar2Feature, imgCar2Feature, i);
				txtfeaureName.setText(tempList.get(i).getFeatureName());

				if (NewCarCompareResultFragment.hideFeatures) {
					if (!tempList.get(i).getFirst()
							.equalsIgnoreCase(tempList.get(i).getSecond())) {
						mLytComfortContent.addView(view);
					}
				} else {
					mLytComfortContent.addView(view);
				}
			}
		}
	}

	/**
	 * Collects features that are standard on the first car but not
	 * available on the second one.
	 */
	private void setValueForMoneyData() {

		List<CompareFeature> tempList = new ArrayList<CompareFeature>();

		// The sections are scanned in a fixed order: interior, exterior, comfort, then
		// entertainment. Earlier sections therefore win places under the cap. All four lists must
		// be non-null, because none is checked before use.
		tempList = mCompareFeature.getInteriorList();

		for (int i = 0; i < tempList.size(); i++) {

			// stop once both lists together hold 10 features
			if ((compareFragment.valueForMoneyOverviewList.size() + valueForMoneyList
					.size()) >= 10) {
				break;
			}

			CompareFeature model = tempList.get(i);
			// Unlike setImageOrText, this match ignores case, so "standard" and "NOT AVAILABLE"
			// count as a match.
			if (model.getFirst().equalsIgnoreCase("Standard")
					&& model.getSecond().equalsIgnoreCase("Not Available")) {
				valueForMoneyList.add(model);
			}
		}

		tempList = mCompareFeature.getExteriorList();

		for (int i = 0; i < tempList.size(); i++) {

			// stop once both lists together hold 10 features
			if ((compareFragment.valueForMoneyOverviewList.size() + valueForMoneyList
					.size()) >= 10) {
				break;
			}

			CompareFeature model = tempList.get(i);
			if (model.getFirst().equalsIgnoreCase("Standard")
					&& model.getSecond().equalsIgnoreCase("Not Available")) {
				valueForMoneyList.add(model);
			}
		}

		tempList = mCompareFeature.getComfortandConvenienceList();

		for (int i = 0; i < tempList.size(); i++) {

			// stop once both lists together hold 10 features
			if ((compareFragment.valueForMoneyOverviewList.size() + valueForMoneyList
					.size()) >= 10) {
				break;
			}

			CompareFeature model = tempList.get(i);
			if (model.getFirst().equalsIgnoreCase("Standard")
					&& model.getSecond().equalsIgnoreCase("Not Available")) {
				valueForMoneyList.add(model);
			}
		}

		tempList = mCompareFeature.getEntertainmentList();

		for (int i = 0; i < tempList.size(); i++) {

			// stop once both lists together hold 10 features
			if ((compareFragment.valueForMoneyOverviewList.size() + valueForMoneyList
					.size()) >= 10) {
				break;
			}

			CompareFeature model = tempList.get(i);
			if (model.getFirst().equalsIgnoreCase("Standard")
					&& model.getSecond().equalsIgnoreCase("Not Available")) {
				valueForMoneyList.add(model);
			}
		}

		// The result fragment is called only when something was found. When nothing was found, the
		// list stays empty and the next setData call scans all four sections again.
		if (valueForMoneyList.size() > 0) {
			compareFragment.setValueForMoneyFeaturesData(valueForMoneyList);
		}
	}
}
