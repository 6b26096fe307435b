/*
 * Robolectric tests drive the home activity as a user would and check the lead lists against the
 * test server AppHost runs. Some tests first change leads on that server through lms calls, as the
 * web LMS would, and then log in by mobile number, so the login's download picks up the change.
 * Screens are reached through LeadScreens: open runs a tap and waits for a new, resumed fragment
 * of the given type in the home container, and row waits for a list row to be laid out.
 * visibleTexts turns a view tree into its shown strings, which the assertions compare.
 */
package com.galtenex.lmsapp;

import static com.galtenex.lmsapp.AppHost.lms;
import static com.galtenex.lmsapp.AppHost.visibleTexts;
import static com.galtenex.lmsapp.LeadScreens.open;
import static com.galtenex.lmsapp.LeadScreens.row;
import static com.galtenex.lmsapp.LeadScreens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.fragment.AllLeadsFragment;
import com.galtenex.lmsapp.fragment.LeadTabsCountFragment;
import com.galtenex.lmsapp.fragment.LeadsListTabsFragment;
import com.galtenex.lmsapp.fragment.ParentLeadDetailsFragment;
import com.galtenex.lmsapp.util.Utility;

import java.util.Arrays;
import java.util.List;
import java.util.function.IntFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The lead lists, the day's projections, search and the actions on a list row. */
@RunWith(RobolectricTestRunner.class)
public class LeadListsTest {

	/**
	 * JUnit runs this before each test, so the server is up before any login or lms call the test
	 * makes.
	 */
	@Before
	public void setUp() {
		AppHost.startServer();
	}

	/** Opens a list as the user does and checks its title and what it shows. */
	private static void assertList(Activity home, Runnable tap, String... shown) {
		// open fails by timing out in waitFor if the tap never brings a new AllLeadsFragment to
		// the home container.
		Fragment list = open(home, tap, AllLeadsFragment.class);
		List<String> texts = visibleTexts(list.getView());
		// The toolbar title is put in front of the list's texts, so one containsAll checks both
		// the title and the rows; the list visibleTexts returns must accept add for this to work.
		texts.add(0, title(home));
		// containsAll ignores order and extra texts, and the failure message prints everything
		// that was shown.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList(shown)));
	}

	@Test
	public void categoryListsFromDrawerAndToolbar() throws InterruptedException {
		// On the web LMS Meera's booked lead is retailed and Rahul's lost lead gets a follow-up
		// date (the lists leave out leads without one). The dealer logs in, and opening the app
		// again brings the lost and retailed leads down.
		String day = Utility.getTodayDate("yyyy-MM-dd") + " 18:00:00";
		lms("getSynchronizeLmsWebAndAppLeadsUpdate", "user_id", "103", "jsonString", "[{\"lms_key\":5004,\"nextEvent\":10,\"scheduleDate\":\""
				+ day + "\"},{\"lms_key\":5005,\"nextEvent\":38,\"scheduleDate\":\"" + day + "\"}]");
		// The change is older than the login's download (the server counts in seconds), so only
		// the lost and retail download brings these two leads, not the sync after it as well.
		for (long second = System.currentTimeMillis() / 1000; System.currentTimeMillis() / 1000 == second; )
			Thread.sleep(20);
		// The wait above ends only once the clock has moved to the next second, so this login is
		// later than the server-side change by the server's own second-based count.
		AppHost.login("9811000001");
		// started drains every activity intent queued so far; with an empty action it matches
		// none, so it only clears what the login started.
		LeadScreens.started("");
		// Building the splash screen again stands for reopening the app, which the comment above
		// says is when the lost and retailed leads come down.
		Robolectric.buildActivity(SplashScreenActivity.class).setup();
		Activity home = AppHost.nextActivity();
		assertList(home, () -> home.findViewById(R.id.ll_all_leads).performClick(), "All Active Leads", "4 leads found", "Vikas Kumar", "New Lead");
		assertList(home, () -> home.findViewById(R.id.ll_hot_leads).performClick(), "Hot Leads", "1 lead found", "Sunita Rao");
		assertList(home, () -> home.findViewById(R.id.ll_view_lost).performClick(), "Lost Leads", "1 lead found", "Rahul Bansal", "Lost");
		assertList(home, () -> home.findViewById(R.id.ll_view_retail).performClick(), "Retail Leads", "1 lead found", "Meera Iyer", "Retail");
		// The toolbar's favourites item opens the same "Lead Quality" list that the drawer's
		// shortlist entry opens in shortlistAndBookings.
		assertList(home, () -> LeadScreens.toolbarMenu(home, R.id.action_favourites), "Lead Quality", "1 lead found", "Sunita Rao");
		// The toolbar's all-projections item gives the same title and count as the drawer's
		// all-leads entry on the first line of these checks.
		assertList(home, () -> LeadScreens.toolbarMenu(home, R.id.action_all_projections), "All Active Leads", "4 leads found");
	}

	@Test
	public void listKeepsItsLeadsUnderALaterList() {
		// Hot leads, a lead opened from it, then all leads from the toolbar: back twice, the hot list still shows its one lead.
		Activity home = AppHost.login("9811000001");
		// The hot list is held as an instance, so it can be compared by identity once the back
		// stack returns to it.
		Fragment hot = open(home, () -> home.findViewById(R.id.ll_hot_leads).performClick(), AllLeadsFragment.class);
		assertTrue(visibleTexts(hot.getView()).contains("1 lead found"));
		open(home, () -> row(hot, 0).performClick(), ParentLeadDetailsFragment.class);
		Fragment all = open(home, () -> LeadScreens.toolbarMenu(home, R.id.action_all_projections), AllLeadsFragment.class);
		// The later list counts five leads, against one in the hot list, so a shared list would
		// show up as five when going back.
		assertTrue(visibleTexts(all.getView()).contains("5 leads found"));
		// The first back press leaves the all-leads list and the second leaves the lead's details.
		home.onBackPressed();
		home.onBackPressed();
		// The same fragment instance has to be shown again and resumed; a recreated list would
		// fail the == check.
		AppHost.waitFor(() -> LeadScreens.shown(home) == hot && hot.isResumed());
		assertTrue(visibleTexts(hot.getView()).contains("1 lead found"));
		assertEquals("Sunita Rao", visibleTexts(row(hot, 0)).get(0));
	}

	@Test
	public void shortlistAndBookings() {
		Activity home = AppHost.login("9811000001");
		Fragment shortlist = open(home, () -> home.findViewById(R.id.ll_my_favourite).performClick(), AllLeadsFragment.class);
		assertEquals("Lead Quality", title(home));
		assertTrue(visibleTexts(shortlist.getView()).containsAll(Arrays.asList("Sunita Rao", "Karan Malhotra")));
		// Tapping the warm filter takes the first shortlisted lead out, and the wait polls until
		// its name is gone from the view.
		shortlist.getView().findViewById(R.id.warm).performClick();
		AppHost.waitFor(() -> !visibleTexts(shortlist.getView()).contains("Sunita Rao"));
		assertEquals("Karan Malhotra", visibleTexts(row(shortlist, 0)).get(0));

		Fragment bookings = open(home, () -> home.findViewById(R.id.ll_bookings).performClick(), AllLeadsFragment.class);
		assertEquals("Bookings", title(home));
		assertTrue(visibleTexts(bookings.getView()).containsAll(Arrays.asList("1 booking", "Meera Iyer", "Venue / 9899001004")));
		// "Add a booking": the lead is found by name and booked from the results.
		EditText search = bookings.getView().findViewById(R.id.lead_list_edit_search);
		Fragment found = open(home, () -> {
			search.requestFocus();
			// Besides requestFocus, the shadow's current focus is set to the search box, so the
			// activity reports it as the focused view.
			shadowOf(home).setCurrentFocus(search);
			search.setText("sunita");
			// The editor action with IME_ACTION_SEARCH submits the text as the keyboard's search
			// key would, which opens a results list titled with the query.
			search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		}, AllLeadsFragment.class);
		assertEquals("Results for \"sunita\"", title(home));
		assertEquals("Sunita Rao", visibleTexts(row(found, 0)).get(0));
		// In these search results the row's call layout opens the lead's details, while in
		// rowActions the same view on an all-leads row places a call.
		Fragment detail = open(home, () -> row(found, 0).findViewById(R.id.ll_dcp_call_lead_layout).performClick(), ParentLeadDetailsFragment.class);
		AppHost.waitFor(() -> visibleTexts(detail.getView()).contains("Sunita Rao"));
	}

	@Test
	public void todaysProjections() {
		Activity home = AppHost.login("9811000001");
		View counts = open(home, () -> home.findViewById(R.id.ll_todaysprojections).performClick(), LeadTabsCountFragment.class).getView();
		// Cards are dealer visit, home visit, test drive, callback, all: today Vikas is to be called.
		assertEquals(Arrays.asList("0", "0", "0", "1", "1"), cardTotals(counts));
		// The strip's second day adds a test drive, so both the test drive card and the all card
		// go up by one.
		counts.findViewById(R.id.date_item_2).performClick();
		assertEquals(Arrays.asList("0", "0", "1", "1", "2"), cardTotals(counts));
		counts.findViewById(R.id.date_item_later).performClick();
		LeadScreens.pickDate(3);
		// The strip starts at the picked day, when booked Meera is due.
		assertEquals(Utility.getSimpleDateFormat("MMM d")
				.format(new java.util.Date(System.currentTimeMillis() + 3 * 86400000L)), ((android.widget.TextView) counts.findViewById(R.id.date_num_1)).getText().toString());
		assertEquals(Arrays.asList("0", "0", "0", "1", "1"), cardTotals(counts));

		// A lead entered on the web LMS today is only on the server until the range is fetched.
		String day = Utility.getTodayDate("yyyy-MM-dd");
		// The post goes straight to the server's insert endpoint, not through the app, so the app
		// only learns of this lead when it fetches the range.
		Utility.httpPostRequestToServer(AppHost.server.origin() + "/appLeadInsertApi.do", "jsonString=[{\"user_id\":101,\"RequestId\":\"web-1\","
				+ "\"FirstName\":\"Nisha Jain\",\"MobileNumber\":\"9899001007\",\"model\":\"Creta\",\"currentStatus\":1,\"LeadSubStatus\":15,"
				+ "\"scheduleDate\":\"" + day + " 19:00:00\",\"TimeStamp\":\"" + day + " 08:00:00\"}]");
		View range = LeadScreens.toolbarAction(home, R.id.action_date_filter);
		range.performClick();
		// The range picker opens two date dialogs in turn: the start, seven days back, and then
		// the end, today.
		LeadScreens.pickDate(-7);
		LeadScreens.pickDate(0);
		// Polling on the all card's total waits for the range fetch; the fetched lead raises the
		// callback count from 1 to 2.
		AppHost.waitFor(() -> cardTotals(counts).get(4).equals("2"));
		assertEquals(Arrays.asList("0", "0", "0", "2", "2"), cardTotals(counts));
		// The range label pads the day to two digits ("MMM dd"), unlike the strip, so on the 3rd
		// of a month it reads "03" here but "3" on the strip.
		String span = Utility.getSimpleDateFormat("MMM dd").format(new java.util.Date(System.currentTimeMillis() - 7 * 86400000L))
				+ " - " + Utility.getSimpleDateFormat("MMM dd").format(new java.util.Date());
		assertEquals(span, visibleTexts(LeadScreens.toolbarAction(home, R.id.action_date_filter)).get(0));

		Fragment tabs = open(home, () -> counts.findViewById(R.id.tabs_card_callback).performClick(), LeadsListTabsFragment.class);
		AppHost.waitFor(() -> visibleTexts(tabs.getView()).contains("Nisha Jain"));
		// Only the start of the title is fixed, and the message prints the full title if it
		// differs.
		assertTrue(title(home), title(home).startsWith("Callback Leads"));
		assertTrue(visibleTexts(tabs.getView()).containsAll(Arrays.asList("2 leads found", "Nisha Jain", "Vikas Kumar")));
	}

	@Test
	public void testDriveUnderWayIsInTheTestDriveTab() {
		// On the web LMS Priya is on her way to Karan's test drive, due tomorrow.
		String day = Utility.getSimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
		lms("getSynchronizeLmsWebAndAppLeadsUpdate", "user_id", "102", "jsonString", "[{\"lms_key\":5003,\"nextEvent\":116,\"scheduleDate\":\""
				+ day + " 11:00:00\"}]");
		Activity home = AppHost.login("9811000002");
		View counts = open(home, () -> home.findViewById(R.id.ll_todaysprojections).performClick(), LeadTabsCountFragment.class).getView();
		counts.findViewById(R.id.date_item_2).performClick();
		Fragment tabs = open(home, () -> counts.findViewById(R.id.tabs_card_test_drive).performClick(), LeadsListTabsFragment.class);
		IntFunction<List<String>> page = tab -> {
			// The tag "android:switcher:<pager id>:<position>" is how FragmentPagerAdapter names
			// its pages. While a page or its view does not exist yet, an empty list comes back, so
			// waitFor keeps polling instead of failing on null.
			Fragment f = tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.bikes_pager + ":" + tab);
			return f == null || f.getView() == null ? List.of() : visibleTexts(f.getView());
		};
		AppHost.waitFor(() -> page.apply(LeadsListTabsFragment.TEST_DRIVE_TAB).contains("Karan Malhotra"));
		((LeadsListTabsFragment) tabs).setCurrentTab(LeadsListTabsFragment.CALLBACK_LEADS_TAB);
		// After switching to the callback tab, the test waits until that page exists and lists its
		// lead.
		AppHost.waitFor(() -> page.apply(LeadsListTabsFragment.CALLBACK_LEADS_TAB).contains("Sunita Rao"));
		// The lead whose test drive is under way shows in the test drive tab and not among the
		// callbacks.
		assertTrue(!page.apply(LeadsListTabsFragment.CALLBACK_LEADS_TAB).contains("Karan Malhotra"));
	}

	/**
	 * Reads the five count labels in card order (dealer visit, home visit, test drive, callback,
	 * all) into a fixed-size list, which equals an Arrays.asList of the expected strings, for
	 * example ["0","0","1","1","2"].
	 */
	private static List<String> cardTotals(View counts) {
		int[] ids = {R.id.tabs_count_dealer_visit, R.id.tabs_count_home_visit, R.id.tabs_count_test_drive, R.id.tabs_count_callback, R.id.tabs_count_all};
		String[] totals = new String[ids.length];
		for (int i = 0; i < ids.length; i++)
			totals[i] = ((android.widget.TextView) counts.findViewById(ids[i])).getText().toString();
		return Arrays.asList(totals);
	}

	@Test
	public void searchFromToolbar() {
		Activity home = AppHost.login("9811000002");
		open(home, () -> home.findViewById(R.id.ll_all_leads).performClick(), AllLeadsFragment.class);
		// Each pair is a query and the lead it must find: one is a lowercase name and the other a
		// run of digits, so search matches numbers as well as names.
		for (String[] q : new String[][] {{"karan", "Karan Malhotra"}, {"01002", "Sunita Rao"}}) {
			// Passing true to setQuery submits the query; toolbarAction first waits for the search
			// item's action view to exist.
			Fragment found = open(home, () -> ((SearchView) LeadScreens.toolbarAction(home, R.id.action_search)).setQuery(q[0], true), AllLeadsFragment.class);
			assertEquals("Results for \"" + q[0] + "\"", title(home));
			assertTrue(visibleTexts(found.getView()).containsAll(Arrays.asList("1 lead found", q[1])));
		}
	}

	@Test
	public void rowActions() {
		// The customer's second number was entered on the web LMS.
		lms("updateCustomerDetails", "jsonString", "[{\"lms_key\":5002,\"alternateMobileNumber\":\"9899002002\"}]");
		Activity home = AppHost.login("9811000002");
		// CALL_PHONE is granted so the dial in the two-number case can start an ACTION_CALL
		// intent.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		Fragment list = open(home, () -> home.findViewById(R.id.ll_all_leads).performClick(), AllLeadsFragment.class);
		assertEquals(Arrays.asList("Karan Malhotra", "Sunita Rao"), Arrays.asList(visibleTexts(row(list, 0)).get(0), visibleTexts(row(list, 1)).get(0)));

		// One number and a virtual number from login: the server connects the call.
		row(list, 0).findViewById(R.id.ll_dcp_call_lead_layout).performClick();
		AppHost.waitFor(() -> "Virtual calling initiated".equals(ShadowToast.getTextOfLatestToast()));
		// The server must hold a call record whose customer is the lead's number and whose agent
		// is the number the user logged in with.
		assertTrue(AppHost.server.records("").stream().anyMatch(c -> c.has("customer_number")
				&& c.get("customer_number").getAsString().equals("9899001003") && c.get("agent_number").getAsString().equals("9811000002")));
		// Two numbers: the user picks the alternate one and the phone dials it.
		row(list, 1).findViewById(R.id.ll_dcp_call_lead_layout).performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the chooser is the alternate number, labelled "Alternate - " followed by the
		// number.
		assertEquals("Alternate - 9899002002", chooser.getListView().getAdapter().getItem(1).toString());
		shadowOf(chooser).clickOnItem(1);
		// The dialled tel: URI carries the chosen number with the +91 prefix added.
		assertEquals("+919899002002", LeadScreens.started(Intent.ACTION_CALL).getData().getSchemeSpecificPart());

		row(list, 0).findViewById(R.id.img_fav_lead).performClick();
		AppHost.waitFor(() -> "Added to favourites".equals(ShadowToast.getTextOfLatestToast()));
		// A favourite made in the app is marked on the server's copy of the lead as is_hot.
		assertTrue(LeadScreens.serverLead("9899001003").get("is_hot").getAsBoolean());
		DatabaseHandler db = DatabaseHandler.getInstance(home);
		// The local lead id is found by searching the local database for the lead's mobile number.
		int karan = db.getSearchLeads("9899001003").get(0).get_id();
		assertTrue(db.getFavouriteLeads().stream().anyMatch(l -> l.get_id() == karan));

		// History comes from the server, is stored, and shows under the row.
		row(list, 0).findViewById(R.id.list_history_lly).performClick();
		AppHost.waitFor(() -> visibleTexts(row(list, 0).findViewById(R.id.leadHistoryLayout)).toString().contains("Lead created"));
		// Opening the history stores exactly one row for the lead under the "fromLMS" argument.
		assertEquals(1, db.getHistoryOfLead(karan, "fromLMS").size());
	}
}
