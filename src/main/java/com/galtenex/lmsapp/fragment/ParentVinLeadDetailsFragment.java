/*
 * Shows a list of leads as swipeable detail pages, with a scrolling row of round buttons that acts
 * as a page strip. The leads are given as database row ids in the fragment arguments. onCreate
 * reads the arguments, and onCreateView inflates the layout and builds one button per id. It then
 * either attaches a FragmentStatePagerAdapter or, when no ids came, swaps in an empty-state
 * layout. In SEARCH mode with no ids, it posts a mobile-number search to the server; onComplete
 * stores the returned leads in SQLite, refills the id list with the new row ids and rebuilds the
 * buttons and adapter. The pager is held in a static field shared across instances.
 */
package com.galtenex.lmsapp.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.TutorialActivity;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.customview.CirclePageIndicator;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.LeadsListPraser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Utility;
import com.octo.android.robodemo.LabeledPoint;
import com.octo.android.robodemo.RoboDemo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Receives server results itself through IAsyncCaller; onCreate stores this in asyncCaller, which
 * is handed to the search task.
 */
public class ParentVinLeadDetailsFragment extends Fragment implements IAsyncCaller {
	public static final String TAG = "ParentVinLeadDetailsFragment";
	public static String FRG_NAME;
	private String from,key_spocs,openUpdateDialogDirectlyForSpokes;
	private DatabaseHandler db;
	private ArrayList<Integer> leadIdsArrayList = new ArrayList<Integer>();
	private PagerAdapter mPagerAdapter;
	/**
	 * Static, so every instance writes to the same field; each new view overwrites it in setupUI.
	 */
	public static ViewPager mPager;
	private IAsyncCaller asyncCaller;
	private CirclePageIndicator cri;
	/**
	 * Initial page index; nothing in this class assigns it, so pages open on the first lead.
	 */
	private int pos = 0;
	private String mSearchString;
	private View rootView;
	private LeadListModel mLeadsListModel;
	private HorizontalScrollView hsv_views;

	private LinearLayout ll;
	private TextView[] btns;
	private int noOfBtns;
	private LinearLayout.LayoutParams lp;
	/**
	 * Side length in pixels of the enlarged selected button, set in initButton before any
	 * btnAction call.
	 */
	private int layoutParamsForUniqueInt;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		asyncCaller = this;
		db = DatabaseHandler.getInstance(getActivity());
		Bundle args = getArguments();
		// This id list drives both the button count and the adapter's page count;
		// insertLeadsInSqlite later clears and refills this same list.
		leadIdsArrayList = args.getIntegerArrayList("leadIdsArrayList");
		mSearchString = args.getString("SearchString");
		from = args.getString("from");
		key_spocs = args.getString("key_spocs");
		openUpdateDialogDirectlyForSpokes = args
				.getString("OpenUpdateDialogForSpokes");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Any fragment tagged LandingPageFragment still attached to the activity is removed before
		// this view is built.
		Fragment landingPage = getActivity().getSupportFragmentManager().findFragmentByTag("LandingPageFragment");
		if(landingPage!=null){
			getActivity().getSupportFragmentManager().beginTransaction().remove(landingPage).commit();
		}
		try {
			rootView = inflater.inflate(
					R.layout.fragment_activity_leads_details, container, false);
			((ActionBarHomeActivity) getActivity()).getSupportActionBar()
			.setTitle(" "+getActivity().getResources().getString(R.string.lead_details));

			// setupUI must run first, because initButton, the adapter and setTab all use the views
			// it looks up in rootView.
			setupUI();
			initButton();
			// With no ids, rootView is replaced by the empty layout, while mPager, cri and
			// hsv_views keep the views found in the first inflation.
			if (leadIdsArrayList.size() <= 0) {
				Utility.showLog("inside parent details else ", "lead Ids size "
						+ leadIdsArrayList.size());
				rootView = inflater.inflate(
						R.layout.empty_layout, container, false);
				TextView txt_empty_name = (TextView) rootView
						.findViewById(R.id.txt_empty_name);
				String txtEmpty = Utility.getResourcesString(getActivity(),
						R.string.empty_leads);

				// The text defaults to empty_leads, and from picks a more specific one, compared
				// case-insensitively; a null or empty from keeps the default.
				if (!Utility.isValueNullOrEmpty(from)
						&& from.equalsIgnoreCase("ALL_PROJECTIONS")) {
					txtEmpty = Utility.getResourcesString(getActivity(),
							R.string.empty_leads);
				} else if (!Utility.isValueNullOrEmpty(from)
						&& from.equalsIgnoreCase("SEARCH")) {
					// When online, the search result arrives later through onComplete; until then
					// the default empty text is shown.
					if (Utility.isNetworkAvailable(getActivity()))
						getSearchLeadsFromLMS();
					else {
						Utility.showToastMessage(
								getActivity(),
								Utility.getResourcesString(getActivity(),
										R.string.network_nt_avail));
						txtEmpty = Utility.getResourcesString(getActivity(),
								R.string.empty_search);
					}
				} else if (!Utility.isValueNullOrEmpty(from)
						&& from.equalsIgnoreCase("FAVOURITES")) {
					txtEmpty = Utility.getResourcesString(getActivity(),
							R.string.empty_favorites);
				}
				txt_empty_name.setText(txtEmpty);
			} else {
				try {
				Utility.showLog("inside parent details",
						"lead Ids size " + leadIdsArrayList.size());
				// Instantiate the PagerAdapter and attach it to the ViewPager.
				mPagerAdapter = new ScreenSlidePagerAdapter(
						getChildFragmentManager());
				// The adapter must be set before setCurrentItem so the index is valid. btnAction
				// is called by hand because setTab registers the page listener only afterwards.
				mPager.setAdapter(mPagerAdapter);
				mPager.setCurrentItem(pos);
				btnAction(pos);
				cri.setViewPager(mPager);
				
				}catch (IllegalStateException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		
			if (leadIdsArrayList.size() > 0) {
				displayDemoIfNeeded();
			}
			// Runs for the empty layout too, where mPager still refers to the pager from the first
			// inflation.
			setTab();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drop the shared pager only when it belongs to this instance's view.
		if (mPager != null && cri != null && mPager.getRootView() == cri.getRootView()) {
			mPager = null;
		}
	}

	// Create one round button per lead.
	private void initButton() {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		// Both dimensions must be within 500x850 pixels: 480x800 gives 40, while 720x1280 gives
		// 75.
		if (width <= 500 && height <= 850) {
			layoutParamsForUniqueInt = 40;
		} else {
			layoutParamsForUniqueInt = 75;
		}

		ll = (LinearLayout) rootView.findViewById(R.id.btnLay);
		// Up to 17 buttons are centred across the full width; with more, the row keeps the
		// layout's own parameters.
		if (leadIdsArrayList.size() <= 17) {
			FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			fParams.gravity = Gravity.CENTER;
			ll.setLayoutParams(fParams);
		}
		noOfBtns = leadIdsArrayList.size();
		// Indexes in btns match pager positions, and btnAction relies on noOfBtns matching the
		// adapter count.
		btns = new TextView[noOfBtns];

		for (int i = 0; i < noOfBtns; i++) {

			btns[i] = new TextView(getActivity());
			btns[i].setBackgroundResource(R.drawable.rounded_cell_red);
			btns[i].setTextSize(15f);

			// Unselected buttons are 20x20 pixel dots with a 3-pixel margin.
			lp = new LinearLayout.LayoutParams(20,20);
			lp.setMargins(3, 3, 3, 3);
			btns[i].setLayoutParams(lp);
			btns[i].setGravity(Gravity.CENTER);
			ll.addView(btns[i]);
		}
	}

	private void setTab() {
		// Set listener when page change.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
				// Any scroll state change, including settling back to idle, makes the button strip
				// visible.
				hsv_views.setVisibility(View.VISIBLE);
			}

			public void onPageSelected(int arg0) {
				btnAction(arg0);
			}
		});

	}

	// Highlight the button of the selected page.
	private void btnAction(int pos) {
		// Negative positions are ignored. Callers must pass a position below noOfBtns, since btns
		// is indexed directly.
		if (pos >= 0) {
			// Reset all buttons to the small rounded cell-red design.
			for (int i = 0; i < noOfBtns; i++) {
				btns[i].setText("");
				lp = new LinearLayout.LayoutParams(20,20);
				lp.setMargins(3, 3, 3, 3);
				btns[i].setLayoutParams(lp);
				btns[i].setBackgroundResource(R.drawable.rounded_cell_red);
				btns[i].setGravity(Gravity.CENTER);
			}
			// Enlarge and number the selected button.
			lp = new LinearLayout.LayoutParams(layoutParamsForUniqueInt, layoutParamsForUniqueInt);
			lp.setMargins(3, 3, 3, 3);
			btns[pos].setLayoutParams(lp);
			// Shows the 1-based page number, so position 0 reads "1".
			btns[pos].setText((pos + 1) + "");
			btns[pos].setGravity(Gravity.CENTER);
			btns[pos].setTextSize(15f);

			btns[pos].setBackgroundResource(R.drawable.rounded_celll);
			btns[pos].setFocusable(true);
			btns[pos].setFocusableInTouchMode(true);
			btns[pos].requestFocus();
			btns[pos].requestFocus(pos);
			btns[pos].setSelectAllOnFocus(isInLayout());

			// Scroll so that the selected button is centered.
			final Display display = getActivity().getWindowManager().getDefaultDisplay();
			final int width = display.getWidth();
			
			// Places the button's centre at the screen centre. For example, left 500 and width 75
			// on a 720-pixel screen gives 500 - 360 + 37 = 177. Left and width come from the last
			// layout pass, so they reflect the size before the change just above.
			int scrollAmount = (btns[pos].getLeft() - width / 2 + btns[pos]
					.getWidth() / 2);

			hsv_views.smoothScrollTo(scrollAmount, 0);

			Animation myFadeInAnimation;

			myFadeInAnimation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.grow_from_middle_pagination);
			// This duration overrides any duration defined in the animation resource.
			myFadeInAnimation.setDuration(300);

			// Start animating.
			btns[pos].startAnimation(myFadeInAnimation);
			// Depends on the total count, not on pos: with 120 leads, even page 1 shows its number
			// at 11f so that three-digit numbers fit.
			if (noOfBtns > 99) {
				btns[pos].setTextSize(11f);
			}
		}
	}

	/**
	 * Runs the tutorial once only. The preference flag is set right after the tutorial activity
	 * starts, so later calls skip it.
	 */
	private void displayDemoIfNeeded() {
		// If launching for the first time, show a demo to the user

		if (!Utility.getSharedPrefBooleanData(getActivity(),
				Utility.PREF_KEY_PARENTLEAD_FRAGMENT)) {
			// Demo steps to the tutorial demo activity
			ArrayList<LabeledPoint> steps = new ArrayList<LabeledPoint>();

			Display display = getActivity().getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width = size.x;
			int height = size.y;
			if (width <= 500 && height <= 850) {
				// The point is given as fractions of the screen, 0.84 across and 0.30 down; both
				// screen-size branches add the same point.
				steps.add(new LabeledPoint(getActivity(), 0.84F, 0.30F, getString(R.string.tap_favourite)));

			} else {
				steps.add(new LabeledPoint(getActivity(), 0.84F, 0.30F, getString(R.string.tap_favourite)));

			}
			Intent i = new Intent(getActivity(), TutorialActivity.class);
			i.putExtra("from", "main");

			// Transfer the steps to the tutorial demo activity
			RoboDemo.prepareDemoActivityIntent(i,
					Utility.PREF_KEY_PARENTLEAD_FRAGMENT, steps);
			// The intent carries the steps and preference key added by RoboDemo, plus from set to
			// "main".
			startActivity(i);
			Utility.setSharedPrefBooleanData(getActivity(),Utility.PREF_KEY_PARENTLEAD_FRAGMENT, true);
		}
	}

	private void setupUI() {
		// Looks up views in the current rootView, so it must run after inflation. It replaces the
		// static pager for all instances.
		mPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		cri = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
		hsv_views = (HorizontalScrollView) rootView.findViewById(R.id.hsv_views);
	}

	/**
	 * Sends a POST to the LMS home URL with a wait dialog; the parsed result comes back to
	 * onComplete through asyncCaller.
	 */
	private void getSearchLeadsFromLMS() {
		String vinUserId = Utility.getSharedPrefStringData(getActivity(),
				"userId");
		String mobileNo = Utility.getSharedPrefStringData(getActivity(),
				"dealer_mobileNo");	
		HashMap<String, String> httpParams = new HashMap<String, String>();
		httpParams.put("parameter", "getLeadsByMobileNumber");
		httpParams.put("user", "<API_USER>");
		httpParams.put("pass", "<API_PASSWORD>");
		httpParams.put("UserId", vinUserId);
		// MobileNo carries the searched number, while MobileNumber carries the dealer number saved
		// in preferences.
		httpParams.put("MobileNo", mSearchString);
		httpParams.put("MobileNumber", mobileNo);
		
		LeadsListPraser mPraser = new LeadsListPraser();
		ServerIntractorAsync returnValues = new ServerIntractorAsync(
				getActivity(), getResources().getString(R.string.please_wait),
				true, ApiUtility.HOME_URL_LMS, httpParams,
				APIConstants.REQUEST_TYPE.POST, asyncCaller, mPraser);
		Utility.execute(returnValues);
	}

	// on sync complete of any api data come here.
	@Override
	public void onComplete(Model model) {

		// Only a LeadListModel with a non-empty top-level car model field triggers a refresh, and
		// one with an empty field is dropped. Any other model has its message shown as a toast.
		if (model instanceof LeadListModel) {
			mLeadsListModel = (LeadListModel) model;
			if (!Utility.isValueNullOrEmpty(mLeadsListModel.get_carModelInterestedIn())) {
				insertLeadsInSqlite(mLeadsListModel);
			}
		} else {
			Utility.showToastMessage(getActivity(), model.getMessage());
		}
	}

	// Insert all leadListModel data in sqlite.
	private void insertLeadsInSqlite(LeadListModel mLeadsListMdel) {
		ArrayList<LeadListModel> mLeadsList = (ArrayList<LeadListModel>) mLeadsListMdel
				.getLeadsList();
		// The id list is emptied before the old search rows are deleted, so the buttons and
		// adapter rebuilt below see only the new ids.
		leadIdsArrayList.clear();
		
		// before inserting clear previous search leads from DB.
		db.deleteSeachLeadsFromLMS();
		if (mLeadsList != null && mLeadsList.size() > 0) {
			for (int i = 0; i < mLeadsList.size(); i++) {

				String vinnumber = mLeadsList.get(i).get_contactNumber();
				String name = mLeadsList.get(i).get_name();
				String lead_new = mLeadsList.get(i).get_new();
				String fav = mLeadsList.get(i).get_favourite();
				String modelName = mLeadsList.get(i).get_carModelInterestedIn();
				String car_linkRewrite = mLeadsList.get(i).get_carModelInterestedIn_LinkRewrite();
				String carVariant = mLeadsList.get(i).get_carVariant();
				int status = mLeadsList.get(i).get_status();
				String isInterestedInBuyingCar = mLeadsList.get(i).get_isInterestedInBuyingCar();
				String buyingDays = mLeadsList.get(i).get_buyingDays();
				int fallowUp = mLeadsList.get(i).get_fallowUp();
				String pin = mLeadsList.get(i).get_pin();
				String city = mLeadsList.get(i).get_city();
				String address = mLeadsList.get(i).get_address();
				String lastUpdate = mLeadsList.get(i).get_lastUpdatedDate();
				String scheduleDate = mLeadsList.get(i).get_scheduleDate();
				String mreminderDate = mLeadsList.get(i).get_scheduleDate();
				int managerId = mLeadsList.get(i).getSalesManagerId();
				String manager_name = mLeadsList.get(i).getSalesOfficerName();
				String manager_mobileNo = mLeadsList.get(i).getSalesOfficerMobileNo();
				int lms_key = mLeadsList.get(i).get_lmsKey();
				String _testDriveAdress = mLeadsList.get(i).get_testDriveAdress();
				String bookingName = mLeadsList.get(i).get_bookingName();
				String _isAppLead = mLeadsList.get(i).get_isAppLead();
				String _email = mLeadsList.get(i).getEmailId();
				String _brandName = mLeadsList.get(i).getBrandName();
				String _brandLinkRewrite = mLeadsList.get(i).getBrandLinkRewrite();
				int previousStatusForComplete = mLeadsList.get(i).getPrevious_status_for_Complete();
				int leadStatusForComplete = mLeadsList.get(i).getFollowup_status_for_Complete();
				// Each result is copied into a fresh model, with the current time in milliseconds
				// passed as the last argument.
				LeadListModel leadsModel = new LeadListModel(vinnumber, 
						name, modelName, car_linkRewrite,
						carVariant, status,
						isInterestedInBuyingCar, buyingDays, fallowUp, pin,
						city, address, lastUpdate, scheduleDate, 1, fav,
						lead_new, lms_key, "n", 2, mreminderDate,
						_testDriveAdress, bookingName,
						_isAppLead, _email, previousStatusForComplete,
						leadStatusForComplete, _brandName,_brandLinkRewrite, managerId,
						manager_name, manager_mobileNo,"","",String.valueOf(Calendar.getInstance().getTimeInMillis()));
				// Add_Lead returns the inserted row id, which becomes this lead's page id.
				int __id = db.Add_Lead(leadsModel);
				Utility.showLog("inserted ID", __id + "");
				leadIdsArrayList.add(__id);
			}
		}
		// refresh buttons of tab
		initButton();
		// With no results, the old adapter stays attached. A new adapter is built and the strip
		// re-highlighted at pos only when ids exist.
		if (leadIdsArrayList.size() > 0) {
		// refresh adapter
		mPagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		mPager.setCurrentItem(pos);
		btnAction(pos);

		// Bind the indicator to the adapter
		cri.setViewPager(mPager);
		
		}
	}

	// Adapter for showing Leads.
	private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			// Each page gets the row id at its position, the total count and the pager's current
			// item at creation time. For pages built off-screen, that current item differs from i.
			return LeadDetailFragment.newInstance(leadIdsArrayList.get(i), leadIdsArrayList.size(),mPager.getCurrentItem(),null,null,null,false,false,null);
		}

		@Override
		public int getCount() {
			// The count follows the live id list, so it changes as soon as insertLeadsInSqlite
			// clears or refills that list.
			if (leadIdsArrayList != null && leadIdsArrayList.size() > 0)
				return leadIdsArrayList.size();
			else
				return 0;
		}
	}

}
