/*
 * Hosts the lead-creation flow as a ViewPager of NewLeadPagerAdapter pages with a circle
 * indicator. An optional phone number from the "number" argument is handed to the adapter through
 * its static mSelectednumber before the adapter is attached.
 */
package com.galtenex.lmsapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.NewLeadPagerAdapter;
import com.galtenex.lmsapp.customview.CirclePageIndicator;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.Utility;

public class NewLeadCreationFragment extends Fragment {

	public static final String TAG = "NewLeadCreationFragment";
	/**
	 * Static, so other code can reach the pager; each onCreateView replaces it with the new view's
	 * pager.
	 */
	public static ViewPager mViewPager;
	private NewLeadPagerAdapter adapter;
	private String mContactNum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		Bundle b = getArguments();
		if (b != null) {
			// Stays null when no number was supplied.
			mContactNum = b.getString("number", null);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_new_lead, container, false);

		sendGoogleAnalytics(Utility.getResourcesString(getActivity(),
				R.string.ga_Landing_NewLeadCreationFragment));
		getViewId(v);
		((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(
				getResources().getString(R.string.create_a_lead));
		return v;
	}

	/**
	 * To get view id fetch all view by id and set up the lead pager
	 * 
	 * @param v
	 */
	private void getViewId(View v) {
		CirclePageIndicator mCircleIndD = (CirclePageIndicator) v
				.findViewById(R.id.indicator);
		mViewPager = (ViewPager) v.findViewById(R.id.viewpager);
		// Keeps three pages on each side of the current one alive instead of destroying them while
		// swiping.
		mViewPager.setOffscreenPageLimit(3);
		adapter = new NewLeadPagerAdapter(getActivity(), this);
		if (mContactNum != null) {
			// The number is handed over once and then cleared, so a later view creation does not
			// apply it again.
			NewLeadPagerAdapter.mSelectednumber = mContactNum;
			mContactNum = null;
		}
		mViewPager.setAdapter(adapter);
		mViewPager.setCurrentItem(0);
		// Resets the adapter's static swipe position to match the pager starting at page 0.
		NewLeadPagerAdapter.swipePositionInt = 0;
		// Bound after setAdapter, so the indicator sees the page count.
		mCircleIndD.setViewPager(mViewPager);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		inflater.inflate(R.menu.landing_screen_main, menu);
	}

	/**
	 * To send google analytics
	 */
	private void sendGoogleAnalytics(String screen_name) {
		if (Utility.isNetworkAvailable(getActivity())) {
			Utility.showLog(" sendGoogleAnalytics ", "Invoked");
			GoogleAnalyticUtil.sendScreen(getActivity(), screen_name);

		}

	}
}
