/*
 * Drives the app's lead screens under Robolectric against the replacement LMS server. After each
 * user action it checks three things: what the views show, what the phone's database holds and
 * what the server's lead record says. Every test starts from fresh fixtures via setUp and logs in
 * as a fixture user through AppHost.login. It then reaches screens with small helpers: newLead for
 * the create form, detail for a lead page opened from "All leads", local for the stored lead, and
 * type and text for fields. Work that ends after a server reply is awaited with AppHost.waitFor,
 * which turns the main looper in 100 ms steps for up to 20 seconds, so later assertions see
 * finished work.
 */
package com.galtenex.lmsapp;

import static com.galtenex.lmsapp.AppHost.visibleTexts;
import static com.galtenex.lmsapp.LeadScreens.dialogWith;
import static com.galtenex.lmsapp.LeadScreens.open;
import static com.galtenex.lmsapp.LeadScreens.row;
import static com.galtenex.lmsapp.LeadScreens.serverLead;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.fragment.AllLeadsFragment;
import com.galtenex.lmsapp.fragment.ContactsFragment;
import com.galtenex.lmsapp.fragment.LeadMoreInfofragment;
import com.galtenex.lmsapp.fragment.LeadTabsCountFragment;
import com.galtenex.lmsapp.fragment.NewLeadCreationFragment;
import com.galtenex.lmsapp.fragment.ParentLeadDetailsFragment;
import com.galtenex.lmsapp.fragment.WebViewFragment;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** A new lead, the lead detail, editing and contacting the customer, favourite and temperature. */
@RunWith(RobolectricTestRunner.class)
public class LeadEditTest {

	/**
	 * Runs before every test, so each begins with the server's fixtures loaded anew, the
	 * DatabaseHandler singleton dropped and the test-drive alarm flag cleared; without it one
	 * test's saved leads would show up in the next test's lists and counts.
	 */
	@Before
	public void setUp() {
		AppHost.startServer();
	}

	/** The create-lead screen opened by the tap, with the user's first brand chosen and its models listed. */
	static View newLead(Activity home, Runnable tap) {
		// The tap is a Runnable so the caller chooses the way into the form; the callers here use
		// the home tile, the toolbar's new-lead item and the tab on the counts screen.
		View page = open(home, tap, NewLeadCreationFragment.class).getView();
		((Spinner) page.findViewById(R.id.brand_spinner)).setSelection(1);
		ViewGroup models = page.findViewById(R.id.lly_models_list);
		// Models arrive only after the brand's list is loaded, so the page is handed back once at
		// least one model row exists; callers then use models.getChildAt(0) without a null check.
		AppHost.waitFor(() -> models.getChildCount() > 0);
		return page;
	}

	/**
	 * setText still fires the field's text watchers, which is what newLeadContactChecks relies on
	 * when a typed "5" is cleared.
	 */
	static void type(View screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Works for labels and form fields alike, since EditText is a TextView.
	 */
	static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The lead detail page opened from the "All leads" list at a row. */
	static View detail(Activity home, int position) {
		// The lead page opens in two steps, the list and then a tap on its row; for user
		// 9811000002 the tests expect position 0 to be Karan Malhotra and position 1 Sunita Rao.
		Fragment list = open(home, () -> home.findViewById(R.id.ll_all_leads).performClick(), AllLeadsFragment.class);
		Fragment parent = open(home, () -> row(list, position).performClick(), ParentLeadDetailsFragment.class);
		// The page is the parent's first child fragment, and its tab layout gets its tabs later;
		// waiting for all three tabs lets callers select tabs 1 (history) and 2 (notes) by index.
		AppHost.waitFor(() -> !parent.getChildFragmentManager().getFragments().isEmpty()
				&& parent.getChildFragmentManager().getFragments().get(0).getView() != null
				&& ((TabLayout) parent.getChildFragmentManager().getFragments().get(0).getView()
						.findViewById(R.id.lead_details_tab_layout)).getTabCount() == 3);
		// Returns the child's view because the fields, buttons and tabs the tests look up live in
		// it, not in the parent.
		return parent.getChildFragmentManager().getFragments().get(0).getView();
	}

	/**
	 * Finds the lead by mobile number through the search, then loads it afresh by local id with
	 * Get_Lead; get(0) throws if no lead has the number, so call it only once the lead is stored.
	 */
	static LeadListModel local(Activity home, String mobile) {
		DatabaseHandler db = DatabaseHandler.getInstance(home);
		return db.Get_Lead(db.getSearchLeads(mobile).get(0).get_id());
	}

	/**
	 * Polls instead of asserting once, because the toast follows a server reply handled on the
	 * main looper; a single check could still see an older toast.
	 */
	static void awaitToast(String text) {
		AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Creates a lead through the form's two pages and the more-info page. It then checks that the
	 * phone's copy, the server's copy and the reminder alarm agree.
	 */
	@Test
	public void createLeadThenMoreInfo() throws Exception {
		Activity home = AppHost.login("9811000002");
		View page = newLead(home, () -> home.findViewById(R.id.ll_create_lead).performClick());
		type(page, R.id.edcontactname, "Ravi Kapoor");
		type(page, R.id.edcontactnumber, "9876500011");
		((Spinner) page.findViewById(R.id.mSpinnerLeadSrc)).setSelection(5);
		// This field is typed right after position 5 of the lead source is chosen; it takes the
		// web address of that source.
		type(page, R.id.etWebLeads, "cars.example");
		ViewGroup models = page.findViewById(R.id.lly_models_list);
		// The first model's shown name is captured before the tap so it can be compared with the
		// server's "model" field later.
		String model = visibleTexts(models.getChildAt(0)).get(0);
		models.getChildAt(0).performClick();
		page.findViewById(R.id.btsaveandcontinue).performClick();
		// A valid first page moves the pager to item 1, the follow-up page; saveContact shows that
		// a rejected one leaves it at 0.
		assertEquals(1, NewLeadCreationFragment.mViewPager.getCurrentItem());
		page.findViewById(R.id.rdfollowcallback).performClick();
		Dialog picker = dialogWith(R.id.bt_proceed);
		// The time picker's displayed values are filled in after the dialog opens, so proceed is
		// tapped only once they exist; the slot taken is whatever the picker holds at that moment.
		AppHost.waitFor(() -> ((NumberPicker) picker.findViewById(R.id.timePicker)).getDisplayedValues() != null);
		picker.findViewById(R.id.bt_proceed).performClick();
		page.findViewById(R.id.saveButton2).performClick();
		// The empty Runnable taps nothing; saveButton2 has already moved on, and this only waits
		// for the more-info fragment and returns it.
		View more = open(home, () -> { }, LeadMoreInfofragment.class).getView();

		// Saved with the picked follow-up, given the server's key, and reminded of at that time.
		LeadListModel saved = local(home, "9876500011");
		// The scheduled date comes from the stored lead, not a fixed value, because the slot the
		// picker offered depends on the current clock.
		String when = saved.get_scheduleDate();
		assertEquals("Callback scheduled on " + Utility.getScheduledDateInAmPmFormat(when), text(page, R.id.mTxtDateDisplay));
		JsonObject onServer = serverLead("9876500011");
		// Comparing five server fields as one list shows all of them when one differs; "102" is
		// the salesOfficerId the server recorded for this login.
		assertEquals(Arrays.asList("Ravi Kapoor", model, "15", when, "102"), Arrays.asList(onServer.get("customer_name").getAsString(),
				onServer.get("model").getAsString(), onServer.get("lead_current_Status").getAsString(), onServer.get("scheduled_date").getAsString(), onServer.get("salesOfficerId").getAsString()));
		// The local row must carry the lms_key the server assigned, since that key ties the
		// phone's copy to the server record.
		assertEquals(onServer.get("lms_key").getAsInt(), saved.get_lmsKey());
		assertEquals(15, saved.get_fallowUp());
		assertEquals("false", saved.get_isAppLead()); // the web-lead source marks the lead not hot
		assertFalse(onServer.get("is_applead").getAsBoolean());
		// The first stored notification must point at the new lead's local id.
		assertEquals(saved.get_id(), DatabaseHandler.getInstance(home).getalldetailsofnotification().get(0).get_lead_id());
		// Robolectric's record of scheduled alarms; the filter below keeps only one-shot alarms
		// (interval 0), and their trigger times must be exactly the follow-up time parsed with the
		// app's own format.
		List<ScheduledAlarm> alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		// One reminder, at the follow-up; the repeating alarm beside it is today's test-drive alert.
		assertEquals(List.of(Constants.REQUIRED_DATETIME_FORMAT.parse(when).getTime()),
				alarms.stream().filter(a -> a.interval == 0).map(ScheduledAlarm::getTriggerAtMs).toList());

		type(more, R.id.etAlternateNo, "9876500012");
		type(more, R.id.etEmailId, "ravi@mail.example");
		// Submitting more info ends on the list; "3 leads found" is the two fixture leads this
		// user has (see duplicateNumberIsCaught) plus the new one.
		Fragment list = open(home, () -> more.findViewById(R.id.btn_LMI_Submit).performClick(), AllLeadsFragment.class);
		assertTrue(visibleTexts(list.getView()).contains("3 leads found"));
		// The email reaches the server after the list is already shown, so it is polled; the
		// alternate number is then checked on both server and phone.
		AppHost.waitFor(() -> serverLead("9876500011").get("Emailid").getAsString().equals("ravi@mail.example"));
		assertEquals("9876500012", serverLead("9876500011").get("alternateMobileNumber").getAsString());
		assertEquals("9876500012", local(home, "9876500011").getAlternateMobileNo());
	}

	/** Another brand picked on the form lists its own models and leaves the user's brand its models. */
	@Test
	public void anotherBrandsModelsLeaveTheOwnBrandsModels() {
		Activity home = AppHost.login("9811000002");
		View page = newLead(home, () -> home.findViewById(R.id.ll_create_lead).performClick());
		ViewGroup models = page.findViewById(R.id.lly_models_list);
		((Spinner) page.findViewById(R.id.brand_spinner)).setSelection(2); // Kia
		// Picking Kia rebuilds the model list; the wait ends when one of Kia's models appears.
		AppHost.waitFor(() -> visibleTexts(models).contains("Seltos"));
		// Kia's first row view is kept so the next wait can tell the list was rebuilt again: it
		// ends only when the first child is a different view object.
		View kia = models.getChildAt(0);
		((Spinner) page.findViewById(R.id.brand_spinner)).setSelection(1); // Hyundai again
		AppHost.waitFor(() -> models.getChildCount() > 0 && models.getChildAt(0) != kia);
		assertTrue(visibleTexts(models).containsAll(Arrays.asList("Creta", "Venue")));
	}

	/**
	 * Runs this test on an 800dp-tall screen, a Robolectric resource qualifier that applies to
	 * this method only.
	 */
	@Test
	@Config(qualifiers = "h800dp")
	public void leadDetail() {
		Activity home = AppHost.login("9811000002");
		// Position 1 is Sunita Rao's lead; the number is matched as rendered, "+91 9899001002 / ",
		// with its trailing slash and space.
		View lead = detail(home, 1);
		assertTrue(visibleTexts(lead).containsAll(Arrays.asList("Sunita Rao", "+91 9899001002 / ", "Venue", "Callback", "Price Quote Sent", "SX(O) 1.0 Turbo DCT")));
		// History from the server, kept for offline use.
		TabLayout tabs = lead.findViewById(R.id.lead_details_tab_layout);
		// Tab 1 is history; its list fills after the server answers, hence the wait before reading
		// rows.
		tabs.getTabAt(1).select();
		RecyclerView history = lead.findViewById(R.id.lead_detail_history_list);
		AppHost.waitFor(() -> history.getChildCount() > 0);
		assertTrue(visibleTexts(history).toString(), visibleTexts(history).contains("Updated By:Priya Sharma"));
		// Besides being shown, the fetched history is stored under the lead's local id with the
		// "fromApp" tag: one entry.
		int sunita = local(home, "9899001002").get_id();
		assertEquals(1, DatabaseHandler.getInstance(home).getHistoryOfLead(sunita, "fromApp").size());
		// A note stays on the phone, under the lead's key.
		tabs.getTabAt(2).select();
		EditText notes = lead.findViewById(R.id.et_notes);
		// Focusing, typing and then clearing focus mirrors a user leaving the field; the note is
		// read back right after clearFocus from shared preferences under "5002".
		notes.requestFocus();
		notes.setText("Wants a white Venue before Diwali");
		notes.clearFocus();
		assertEquals("Wants a white Venue before Diwali", Utility.getSharedPrefStringData(home, "5002"));

		// With no active network the app sees itself offline, so the second visit must take
		// history and the note from the phone.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		home.onBackPressed();
		// Back returns from the lead page to the list, then detail opens the same lead again via
		// the home tile.
		View again = detail(home, 1);
		TabLayout tabs2 = again.findViewById(R.id.lead_details_tab_layout);
		// The dot on the notes tab is visible because a note is stored for this lead.
		assertEquals(View.VISIBLE, tabs2.getTabAt(2).getCustomView().findViewById(R.id.tab_dot).getVisibility());
		tabs2.getTabAt(1).select();
		RecyclerView offline = again.findViewById(R.id.lead_detail_history_list);
		AppHost.waitFor(() -> offline.getChildCount() > 0);
		assertTrue(visibleTexts(offline).contains("Updated By:Priya Sharma"));
		tabs2.getTabAt(2).select();
		assertEquals("Wants a white Venue before Diwali", text(again, R.id.et_notes));
	}

	@Test
	public void leadDetailAsksOnlyForMissingPermissions() {
		Activity home = AppHost.login("9811000002");
		detail(home, 0);
		// The last permission request recorded on the home activity must include CALL_PHONE among
		// the permissions asked for.
		ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
		assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CALL_PHONE));
		// Once they are granted, opening a lead asks for nothing.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
		// settle lets the first visit's background tasks end and idles the looper before the page
		// is left.
		JobsHost.settle();
		home.onBackPressed();
		detail(home, 0);
		// assertSame proves no new request object was recorded, so the second visit asked for
		// nothing.
		assertSame(asked, shadowOf(home).getLastRequestedPermission());
	}

	@Test
	public void editCustomerDetails() {
		Activity home = AppHost.login("9811000002");
		View lead = detail(home, 0);
		// The car card shows the offer the Discounts screen has for the lead's variant.
		AppHost.waitFor(() -> text(lead, R.id.tv_discount_discription).contains("Corporate discount for listed companies"));
		lead.findViewById(R.id.tv_edit_lead_info).performClick();
		View edit = dialogWith(R.id.edit_details).getWindow().getDecorView();
		// The dialog shows the number spaced as "98990 01003", though the lead is stored and found
		// as 9899001003.
		assertTrue(visibleTexts(edit).containsAll(Arrays.asList("Karan Malhotra", "98990 01003", "Gurgaon", "122002", "DLF Phase 3")));
		// Tapping edit_details puts the dialog into edit mode; btn_save is visible then, and it is
		// GONE again after a successful save.
		edit.findViewById(R.id.edit_details).performClick();
		type(edit, R.id.address, "C-12 Defence Colony");
		type(edit, R.id.pin, "110024");
		type(edit, R.id.mEdtEmailId, "karan.m@mail.example");
		type(edit, R.id.mEdtAlternateNumber, "9899002003");
		edit.findViewById(R.id.btn_save).performClick();
		// The save finishes after the server reply, so the local address is polled; the toast and
		// the hidden save button are checked only after it.
		AppHost.waitFor(() -> "C-12 Defence Colony".equals(local(home, "9899001003").get_address()));
		assertEquals("Customer details updated", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, edit.findViewById(R.id.btn_save).getVisibility());
		JsonObject onServer = serverLead("9899001003");
		assertEquals(Arrays.asList("C-12 Defence Colony", "110024", "karan.m@mail.example", "9899002003"), Arrays.asList(onServer.get("address").getAsString(),
				onServer.get("pincode").getAsString(), onServer.get("Emailid").getAsString(), onServer.get("alternateMobileNumber").getAsString()));
		LeadListModel saved = local(home, "9899001003");
		// The email is read through getEmail by local id, not from the model's fields.
		assertEquals(Arrays.asList("110024", "9899002003", "karan.m@mail.example"),
				Arrays.asList(saved.get_pin(), saved.getAlternateMobileNo(), DatabaseHandler.getInstance(home).getEmail(saved.get_id())));
	}

	@Test
	public void contactTheCustomer() {
		// Aman's login gives a virtual number and chat credentials.
		Activity home = AppHost.login("9811000003");
		View lead = detail(home, 0);
		// This login has a virtual number, so the plain call button is hidden and the virtual call
		// button is used instead.
		assertEquals(View.GONE, lead.findViewById(R.id.rl_call_button).getVisibility());
		lead.findViewById(R.id.rl_dcp_call_button).performClick();
		awaitToast("Virtual calling initiated");
		Fragment chat = open(home, () -> lead.findViewById(R.id.img_whatsapp).performClick(), WebViewFragment.class);
		// The app's title bar shows the lead's name with a leading space.
		assertEquals(" Meera Iyer", LeadScreens.title(home));
		String url = chat.getArguments().getString("url");
		// The chat URL carries the customer's number with the 91 dial code and this user's chat
		// id; the login token between prefix and suffix is not checked.
		assertTrue(url, url.startsWith("https://chat-staging.example/chat-widget?ph=919899001004&cid=ch-aman-103&logintoken="));
		assertTrue(url, url.endsWith("&email=aman@galtenex-motors.example&hideHeader=1"));
	}

	@Test
	public void favouriteAndTemperature() {
		Activity home = AppHost.login("9811000002");
		View lead = detail(home, 0);
		lead.findViewById(R.id.favourite).performClick();
		// The toast is asserted at once, before any wait, while the stored favourite flag is
		// polled; on the server a favourite shows as is_hot true.
		assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
		AppHost.waitFor(() -> "true".equals(local(home, "9899001003").get_favourite()));
		assertTrue(serverLead("9899001003").get("is_hot").getAsBoolean());
		lead.findViewById(R.id.hot).performClick();
		awaitToast("Successfully Marked As Hot Lead!");
		// Marking hot sets the server's hot_desc and the phone's hot score to the same "Hot".
		assertEquals(Arrays.asList("Hot", "Hot"), Arrays.asList(serverLead("9899001003").get("hot_desc").getAsString(), local(home, "9899001003").get_hotScore()));

		lead.findViewById(R.id.favourite).performClick();
		assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
		AppHost.waitFor(() -> "false".equals(local(home, "9899001003").get_favourite()));
		// Removing the favourite turns is_hot back to false on the server.
		assertTrue(!serverLead("9899001003").get("is_hot").getAsBoolean());
		lead.findViewById(R.id.cold).performClick();
		awaitToast("Successfully Marked As Cold Lead!");
		// Cold mirrors hot: "Cold" on both sides.
		assertEquals(Arrays.asList("Cold", "Cold"), Arrays.asList(serverLead("9899001003").get("hot_desc").getAsString(), local(home, "9899001003").get_hotScore()));
	}

	// ---- the rules these jobs rest on

	/** Taps "Save and continue" and returns the toast it gives; the form stays on its first page. */
	private static String saveContact(View page, String name, String number) {
		type(page, R.id.edcontactname, name);
		type(page, R.id.edcontactnumber, number);
		// Reset so the latest toast is null when the tap raises none, instead of one left over
		// from an earlier check.
		ShadowToast.reset();
		page.findViewById(R.id.btsaveandcontinue).performClick();
		// Each rejected save must keep the pager on the contact page.
		assertEquals(0, NewLeadCreationFragment.mViewPager.getCurrentItem());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void newLeadContactChecks() {
		// Logs in first so the session is stored; the home activity built next then starts with
		// the handed-in number.
		AppHost.login("9811000002");
		// A number handed in (a contact shared to the app) opens the form with it, dial code and
		// separators dropped.
		Activity home = Robolectric.buildActivity(ActionBarHomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ActionBarHomeActivity.class).putExtra("number", "+91 98765-00013")).setup().get();
		// Waits for the form to be both shown and resumed before its view is read.
		AppHost.waitFor(() -> LeadScreens.shown(home) instanceof NewLeadCreationFragment && LeadScreens.shown(home).isResumed());
		View page = LeadScreens.shown(home).getView();
		// "+91 98765-00013" arrives here as "9876500013".
		assertEquals("9876500013", text(page, R.id.edcontactnumber));
		type(page, R.id.edcontactnumber, "5");
		assertEquals("mobile numbers start with 9, 8 or 7", "", text(page, R.id.edcontactnumber));

		open(home, () -> home.findViewById(R.id.ll_all_leads).performClick(), AllLeadsFragment.class);
		// This time the form is reached from the toolbar's new-lead item while the lead list is on
		// screen.
		page = newLead(home, () -> LeadScreens.toolbarMenu(home, R.id.action_newlead));
		// Checks run in turn: a name of only a space, a two-letter name, no number, a five-digit
		// number, and then valid contact details with no model tapped, since newLead chooses a
		// brand but no model.
		assertEquals("Please enter the contact name", saveContact(page, " ", "9876500013"));
		assertEquals("Please enter a valid contact name", saveContact(page, "Ra", "9876500013"));
		assertEquals("Please enter the contact number", saveContact(page, "Ravi Kapoor", ""));
		assertEquals("Please enter a valid contact number", saveContact(page, "Ravi Kapoor", "98765"));
		assertEquals("Please choose a model", saveContact(page, "Ravi Kapoor", "9876500013"));
	}

	/** The phone's contacts, as the contacts provider hands them out: name and number rows. */
	public static class PhoneBook extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		/**
		 * Ignores the uri, columns, filter and order and returns the same three rows each time, so
		 * the narrowing to one row seen below is done by the app, not the provider.
		 */
		@Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(new String[] {Phone.DISPLAY_NAME, Phone.NUMBER});
			// Two rows share a name to show that each namesake keeps its own number.
			rows.addRow(new Object[] {"Anil Mehta", "98110 22334"});
			rows.addRow(new Object[] {"Anil Mehta", "98110 44556"});
			rows.addRow(new Object[] {"Sunita Rao", "98110 55667"});
			return rows;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String where, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	@Test
	public void contactIsPickedFromThePhoneBookOnceItIsAllowed() {
		// Registered under the contacts authority so the app's contact queries reach PhoneBook.
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		Activity home = AppHost.login("9811000002");
		ContactsFragment contacts = open(home, () -> Utility.navigateFragment(new ContactsFragment(), ContactsFragment.TAG, null, (FragmentActivity) home), ContactsFragment.class);
		// The first visit asks for READ_CONTACTS before listing anything.
		assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		// Granting on the shadow does not deliver a result, so the fragment's permission callback
		// is called directly with a granted result.
		contacts.onRequestPermissionsResult(0, new String[] {Manifest.permission.READ_CONTACTS}, new int[] {PackageManager.PERMISSION_GRANTED});
		ListView list = contacts.getView().findViewById(R.id.list_brands);
		assertEquals(3, list.getCount());
		type(contacts.getView(), R.id.edit_text_search, "Sun");
		AppHost.waitFor(() -> list.getCount() == 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Tapping the filtered row stores the choice in ContactsFragment's static fields, which
		// are read here.
		assertEquals("Sunita Rao 98110 55667", ContactsFragment.mSelectedName + " " + ContactsFragment.mSelectedNumber);
		// Allowed now, so the next visit lists them straight away; the second of two namesakes gives its own number.
		contacts = open(home, () -> Utility.navigateFragment(new ContactsFragment(), ContactsFragment.TAG, null, (FragmentActivity) home), ContactsFragment.class);
		ListView all = contacts.getView().findViewById(R.id.list_brands);
		assertEquals(3, all.getCount());
		// Row 1 is the second Anil Mehta, whose number differs from row 0's.
		all.performItemClick(all.getChildAt(1), 1, 1);
		assertEquals("Anil Mehta 98110 44556", ContactsFragment.mSelectedName + " " + ContactsFragment.mSelectedNumber);
	}

	@Test
	public void duplicateNumberIsCaught() {
		Activity home = AppHost.login("9811000002");
		// Opens the counts screen and starts the form from its own create-lead tab.
		View counts = open(home, () -> home.findViewById(R.id.ll_todaysprojections).performClick(), LeadTabsCountFragment.class).getView();
		View page = newLead(home, () -> counts.findViewById(R.id.tabs_create_lead).performClick());
		ViewGroup models = page.findViewById(R.id.lly_models_list);
		// Creta and Venue are found by each row's first visible text; a missing model leaves its
		// variable null, and the click below then throws.
		View creta = null, venue = null;
		for (int i = 0; i < models.getChildCount(); i++) {
			String name = visibleTexts(models.getChildAt(i)).get(0);
			if (name.equals("Creta"))
				creta = models.getChildAt(i);
			if (name.equals("Venue"))
				venue = models.getChildAt(i);
		}
		// Sunita's number with another model: the user is asked, and "No" clears the number.
		creta.performClick();
		// Sunita's number with Creta, a model she does not have: the app asks before going on.
		saveContact(page, "Sunita R", "9899001002");
		View ask = dialogWith(R.id.cb_no).getWindow().getDecorView();
		assertEquals("A lead with this mobile number already exists. Do you want to continue?", text(ask, R.id.textViewAlertMessage));
		ask.findViewById(R.id.cb_no).performClick();
		// "No" empties the number field on the form.
		assertEquals("", text(page, R.id.edcontactnumber));
		// Her number with her model: "Yes" opens her lead instead of a new one.
		venue.performClick();
		// The same number with Venue, her own model, gives the stronger message that number and
		// model both exist.
		saveContact(page, "Sunita R", "9899001002");
		View same = dialogWith(R.id.cb_yes).getWindow().getDecorView();
		assertEquals("A lead with this mobile number and model name already exists. Do you want to continue?", text(same, R.id.textViewAlertMessage));
		// "Yes" opens her existing lead page instead of saving a new lead.
		Fragment existing = open(home, () -> same.findViewById(R.id.cb_yes).performClick(), ParentLeadDetailsFragment.class);
		AppHost.waitFor(() -> visibleTexts(existing.getView()).contains("Sunita Rao"));
		// Still only the two fixture leads are stored, so nothing was added.
		assertEquals(2, DatabaseHandler.getInstance(home).Get_Total_Leads());
	}

	@Test
	public void offlineLeadAndMoreInfoChecks() {
		Activity home = AppHost.login("9811000002");
		View page = newLead(home, () -> home.findViewById(R.id.ll_create_lead).performClick());
		// The network is cut after newLead has already listed the models, so the form can still be
		// filled in.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		((ViewGroup) page.findViewById(R.id.lly_models_list)).getChildAt(0).performClick();
		type(page, R.id.edcontactname, "Ravi Kapoor");
		type(page, R.id.edcontactnumber, "9876500011");
		page.findViewById(R.id.btsaveandcontinue).performClick();
		// Offline the lead waits on the phone for the sync, and more info opens at once.
		View more = open(home, () -> page.findViewById(R.id.saveButton2).performClick(), LeadMoreInfofragment.class).getView();
		LeadListModel saved = local(home, "9876500011");
		// Saved offline, the lead has no server key (0) and is flagged "y" to be sent later.
		assertEquals(Arrays.asList(0, "y"), Arrays.asList(saved.get_lmsKey(), saved.getIsUpdate()));

		// Three bad submissions in turn: the same number as the mobile, a five-digit number, and
		// an email without a domain; each gives its toast and keeps the page.
		type(more, R.id.etAlternateNo, "9876500011");
		more.findViewById(R.id.btn_LMI_Submit).performClick();
		assertEquals("Alternate number must be different from the mobile number", ShadowToast.getTextOfLatestToast());
		type(more, R.id.etAlternateNo, "12345");
		more.findViewById(R.id.btn_LMI_Submit).performClick();
		assertEquals("Please enter a valid contact number", ShadowToast.getTextOfLatestToast());
		type(more, R.id.etAlternateNo, "9876500012");
		type(more, R.id.etEmailId, "ravi@mail");
		more.findViewById(R.id.btn_LMI_Submit).performClick();
		assertEquals("Please enter a valid email", ShadowToast.getTextOfLatestToast());
		// None of those rejected submissions stored the alternate number.
		assertTrue(Utility.isValueNullOrEmpty(local(home, "9876500011").getAlternateMobileNo()));
		type(more, R.id.etEmailId, "ravi@mail.example");
		open(home, () -> more.findViewById(R.id.btn_LMI_Submit).performClick(), AllLeadsFragment.class);
		assertEquals("9876500012", local(home, "9876500011").getAlternateMobileNo());
		// Asked the way the web panel asks, the server has no lead with this number yet.
		assertEquals(0, AppHost.lms("getLeadsByMobileNumber", "UserId", "101", "MobileNo", "9876500011").getAsJsonArray("leaddetails").size());
	}

	@Test
	public void customerEditChecks() {
		Activity home = AppHost.login("9811000002");
		View lead = detail(home, 0);
		lead.findViewById(R.id.tv_edit_lead_info).performClick();
		View edit = dialogWith(R.id.edit_details).getWindow().getDecorView();
		edit.findViewById(R.id.edit_details).performClick();
		// Each row holds email, name, alternate number and the expected toast; rows 1 and 2 show a
		// bad email is reported even when the name is filled, and row 4 shows the number is
		// checked once email and name pass.
		String[][] wrong = {{"", "Karan Malhotra", "", "please Enter valid Email!"}, {"karan@mail", "Karan Malhotra", "", "please Enter valid Email!"},
				{"karan.m@mail.example", "", "", "please Enter Name!"}, {"karan.m@mail.example", "Karan Malhotra", "98990", "Please enter a valid contact number"}};
		for (String[] w : wrong) {
			type(edit, R.id.mEdtEmailId, w[0]);
			type(edit, R.id.edt_name, w[1]);
			type(edit, R.id.mEdtAlternateNumber, w[2]);
			edit.findViewById(R.id.btn_save).performClick();
			assertEquals(w[3], ShadowToast.getTextOfLatestToast());
		}
		// After only failed saves the dialog stays in edit mode, and the server's email is still
		// empty.
		assertEquals(View.VISIBLE, edit.findViewById(R.id.btn_save).getVisibility());
		assertEquals("", serverLead("9899001003").get("Emailid").getAsString());
	}

	@Test
	public void contactWithoutVirtualNumberOrChat() {
		Activity home = AppHost.login("9811000002");
		// A login that gives no virtual number; the phone has the messenger app.
		Utility.setSharedPrefStringData(home, "srp_virtual_number", "");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		// Registers a messenger package with an activity that handles https view links, so the app
		// finds an app for its chat link.
		ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo messenger = new PackageInfo();
		messenger.packageName = "com.whatsapp";
		messenger.applicationInfo = new ApplicationInfo();
		messenger.applicationInfo.packageName = "com.whatsapp";
		apps.installPackage(messenger);
		ComponentName chat = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
		apps.addActivityIfNotPresent(chat);
		IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
		links.addCategory(Intent.CATEGORY_DEFAULT);
		links.addDataScheme("https");
		apps.addIntentFilterForActivity(chat, links);

		View lead = detail(home, 0);
		assertEquals(View.GONE, lead.findViewById(R.id.rl_dcp_call_button).getVisibility());
		lead.findViewById(R.id.rl_call_button).performClick();
		// With no virtual number, the ordinary call goes out as ACTION_CALL to the number with
		// +91.
		assertEquals("+919899001003", LeadScreens.started(Intent.ACTION_CALL).getData().getSchemeSpecificPart());
		lead.findViewById(R.id.img_whatsapp).performClick();
		Intent open = LeadScreens.started(Intent.ACTION_VIEW);
		assertEquals("com.whatsapp", open.getPackage());
		// The chat link carries the customer's number with +91 and a text of "."; the started
		// intent is aimed at the messenger's package.
		assertEquals("https://api.whatsapp.com/send?phone=+919899001003&text=.", open.getDataString());
	}
}
