/*
 * Robolectric tests that drive the app's lead detail screen the way a user would, against a server
 * that AppHost starts before each test. The static helpers form one path: openLead goes from the
 * splash screen through the login and the all-leads list to the detail page, and dialog, grid, tap
 * and click then act on whichever dialog is on top. settle gives queued work a fixed number of
 * wait rounds. serverLead, serverHistory and local read the lead back, so a test can assert that
 * its status code, schedule and comments match on the server, in the local database and on screen.
 * Some tests change shared state (server user properties, the default Locale, the date formats in
 * Constants), and each restores what it changed or sets it before logging in.
 */
package com.galtenex.lmsapp.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenex.lmsapp.AppHost;
import com.galtenex.lmsapp.JobsHost;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.SplashScreenActivity;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.dialog.ReScheduleWarningDialog;
import com.galtenex.lmsapp.fragment.exchange_car.ExchangeCityListFragment;
import com.galtenex.lmsapp.fragment.exchange_car.ExchangeManufacturersListFragment;
import com.galtenex.lmsapp.fragment.exchange_car.ExchangeModelListFragment;
import com.galtenex.lmsapp.fragment.exchange_car.ExchangePinCodeFragment;
import com.galtenex.lmsapp.fragment.exchange_car.ExchangeVariantListFragment;
import com.galtenex.lmsapp.fragment.exchange_car.ExchangeYearListFragment;
import com.galtenex.lmsapp.model.CompareMain;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Lead updates, driven from the lead detail as a user opens it from the
 * home screen: the status-update funnel and its dialogs, the car-of-interest card, and the
 * exchange-car valuation; results checked on screen, in the local database and on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadFunnelTest {

	@Before
	public void setUp() {
		// Each test starts the server before anything logs in. Tests that change a server user's
		// properties do it after this point and before opening the lead, so the login reads the
		// changed values.
		AppHost.startServer();
	}

	@After
	public void tearDown() {
		JobsHost.settle(); // no background work of this test reaches into the next one's database
	}

	/**
	 * Finds a fragment by its tag and waits until it is resumed and has a view, so callers can
	 * search its views at once. The one-element array lets the lambda hand the fragment out,
	 * because a lambda can only capture locals that are effectively final.
	 */
	static Fragment shown(FragmentActivity a, String tag) {
		Fragment[] f = new Fragment[1];
		AppHost.waitFor(() -> (f[0] = a.getSupportFragmentManager().findFragmentByTag(tag)) != null && f[0].isResumed() && f[0].getView() != null);
		return f[0];
	}

	/** Logs in, taps the home screen's all-leads tile and the lead's row; returns the lead's detail page. */
	static LeadDetailFragment openLead(String mobile, String name) {
		Robolectric.buildActivity(SplashScreenActivity.class).setup(); // the launcher seeds the status grid table
		AppHost.nextActivity();
		// The login returns the home activity, cast so that its support fragment manager can be
		// searched by tag.
		FragmentActivity home = (FragmentActivity) AppHost.login(mobile);
		((ViewGroup) shown(home, "LandingPageFragment").getView()).getChildAt(1).performClick();
		// Before this line, the landing page's child at index 1 was clicked, which opens the
		// all-leads list, and the list's RecyclerView is taken from it.
		RecyclerView rows = shown(home, "SearchAllLeadsFragment").getView().findViewById(R.id.allLeadsList);
		View[] row = new View[1];
		// The rows must be bound before the scan starts. With no children attached, the loop below
		// would end at once without finding a row.
		AppHost.waitFor(() -> rows.getChildCount() > 0);
		// A RecyclerView only has views for rows on screen, so each adapter position is scrolled
		// into view and the attached children are searched for the name. The loop stops at the
		// first match. If nothing matches, row[0] stays null and the click below throws a
		// NullPointerException.
		for (int p = 0; row[0] == null && p < rows.getAdapter().getItemCount(); p++) {
			rows.scrollToPosition(p);
			settle();
			for (int i = 0; i < rows.getChildCount(); i++)
				if (AppHost.visibleTexts(rows.getChildAt(i)).contains(name))
					row[0] = rows.getChildAt(i);
		}
		row[0].performClick();
		// Detail pages are child fragments of the parent details screen, and more than one child
		// can exist at a time. The wait keeps the child whose visible texts contain the name, and
		// it passes only once that child has a view.
		Fragment parent = shown(home, "ParentLeadDetailsFragment");
		LeadDetailFragment[] page = new LeadDetailFragment[1];
		AppHost.waitFor(() -> {
			for (Fragment c : parent.getChildFragmentManager().getFragments())
				if (c instanceof LeadDetailFragment && c.getView() != null && AppHost.visibleTexts(c.getView()).contains(name))
					page[0] = (LeadDetailFragment) c;
			return page[0] != null;
		});
		return page[0];
	}

	/** The dialog on top (progress dialogs come and go underneath). */
	static Dialog dialog() {
		// ShadowDialog lists dialogs in the order they were shown. Scanning from the end returns
		// the newest one still showing and skips dismissed ones such as finished progress dialogs.
		// It returns null when nothing is showing, so the helpers that chain on it then throw.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing())
				return shown.get(i);
		return null;
	}

	/**
	 * Parallel arrays: ICONS[i] is the view that tap clicks for the label read from NAMES[i]. tap
	 * relies on this pairing and on exactly three tiles.
	 */
	static final int[] ICONS = {R.id.mImgStatusIcon1, R.id.mImgStatusIcon2, R.id.mImgStatusIcon3};
	static final int[] NAMES = {R.id.mTxtStatusName1, R.id.mTxtStatusName2, R.id.mTxtStatusName3};

	/** The next statuses the update grid offers: the three big tiles, then those under "More". */
	static List<String> grid() {
		// The label order is the index space tap uses: the three tiles take indices 0 to 2, and
		// the adapter items of the "More" grid follow from index 3.
		List<String> labels = new ArrayList<>();
		for (int id : NAMES)
			labels.add(((TextView) dialog().findViewById(id)).getText().toString());
		GridView more = dialog().findViewById(R.id.gridLeadStatus);
		// Each "More" item is built through the adapter's getView with no recycled view, and its
		// first visible text is used as its label.
		for (int i = 0; i < more.getAdapter().getCount(); i++)
			labels.add(AppHost.visibleTexts(more.getAdapter().getView(i, null, more)).get(0));
		return labels;
	}

	/** Taps a tile of the update grid by its label. */
	static void tap(String label) {
		// For example, with the list asserted in the callback test, "Price Quote" is at index 4.
		// That is not a tile, so "More" is opened and the grid item at 4 - 3 = 1 is clicked.
		int i = grid().indexOf(label);
		assertTrue(label + " not in " + grid(), i >= 0);
		// The asserted list also shows that a missing label fails with the whole grid in the
		// message, not with an index error.
		if (i < 3) {
			dialog().findViewById(ICONS[i]).performClick();
		} else {
			dialog().findViewById(R.id.mLlyMore).performClick();
			((GridView) dialog().findViewById(R.id.gridLeadStatus)).performItemClick(null, i - 3, 0);
		}
		settle();
	}

	/**
	 * Clicks a view by id inside the top dialog, then settles so the next dialog or screen is in
	 * place before the test reads it.
	 */
	static void click(int id) {
		dialog().findViewById(id).performClick();
		settle();
	}

	/** Lets the screen's background work (the date wheels' filling, reloads) finish. */
	static void settle() {
		// The condition turns true only on its ninth evaluation, so this always waits the same
		// number of waitFor rounds whatever the screen is doing.
		int[] rounds = {0};
		AppHost.waitFor(() -> ++rounds[0] > 8);
	}

	/**
	 * Tests compare entry 0 of this list with the top dialog's question text.
	 */
	static List<String> texts() {
		return AppHost.visibleTexts(dialog().getWindow().getDecorView());
	}

	/** The lead as the server holds it, from a fresh sync of its owner. */
	static JsonObject serverLead(int owner, int lmsKey) {
		// A sync with an empty last-updated value and an empty "[]" item list sends nothing and
		// returns the owner's leads. The lead is picked by lms_key, or null is returned when the
		// owner has none with that key.
		for (JsonElement l : AppHost.lms("getSynchronizeLmsWebAndAppLeadsUpdate", "user_id", "" + owner, "last_updated_date", "",
				"jsonString", "[]").getAsJsonArray("leaddetails"))
			if (l.getAsJsonObject().get("lms_key").getAsInt() == lmsKey)
				return l.getAsJsonObject();
		return null;
	}

	/** The server's history of the lead, newest first. */
	static JsonArray serverHistory(int lmsKey) {
		// Tests read get(0) as the latest entry, for example the comment just submitted.
		return AppHost.lms("getLeadHistory", "lms_key", "" + lmsKey).getAsJsonArray("leadHistory");
	}

	/**
	 * Joins the date that getnDaysAgoDate gives for 1 (yyyy-MM-dd) with a time such as 11:00:00.
	 * This matches the server's scheduled_date form, so the result can be compared with it
	 * directly.
	 */
	static String tomorrow(String time) {
		return Utility.getnDaysAgoDate("yyyy-MM-dd", 1) + " " + time;
	}

	/** The time of day a lead is scheduled at, on a later day (the wheels start on the next day). */
	static String scheduledAt(JsonObject lead) {
		// yyyy-MM-dd strings sort the same as the dates they hold, so a plain string comparison
		// checks that the schedule is not earlier than the date for 1.
		String date = lead.get("scheduled_date").getAsString();
		assertTrue(date, date.compareTo(Utility.getnDaysAgoDate("yyyy-MM-dd", 1)) >= 0);
		// In "yyyy-MM-dd HH:mm:ss" the date takes positions 0 to 9 and a space takes position 10.
		// Positions 11 to 15 are HH:mm, so a value ending in " 10:00:00" yields "10:00".
		return date.substring(11, 16);
	}

	/** Turns a date or time wheel of the top dialog to an entry, as a swipe does. */
	static void wheel(int id, int index) {
		try {
			// setValueInternal is not public, so it is reached through reflection and made
			// accessible. It is called with true as its second argument, as a swipe would. Any
			// reflection failure is rethrown as an AssertionError so that the test fails.
			Method turn = net.simonvt.numberpicker.NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
			turn.setAccessible(true);
			turn.invoke(dialog().findViewById(id), index, true);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static LeadListModel local(int lmsKey) {
		// The lead is found in two steps: its lms key is mapped to the local row id, and that row
		// is loaded.
		DatabaseHandler db = DatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
		return db.Get_Lead(db.GetLeadIdFromLmsKey(lmsKey));
	}

	/**
	 * Taps the lead page's update button, which opens the first dialog of the funnel. Then it
	 * settles so that dialog() returns the new dialog.
	 */
	static void update(LeadDetailFragment lead) {
		lead.getView().findViewById(R.id.rl_update_button).performClick();
		settle();
	}

	@Test
	public void callbackIsSavedRemindedLoggedAndSynced() {
		Application app = RuntimeEnvironment.getApplication();
		// Granting fine location and turning the GPS provider on lets the app use a GPS fix. The
		// fix is only simulated after submission, and the last wait checks that the server logged
		// a tracking action for the callback.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		LeadDetailFragment lead = openLead("9811000002", "Sunita Rao");
		update(lead);
		assertEquals("Was the callback done?", texts().get(0));
		click(R.id.cb_yes);
		assertEquals(Arrays.asList("Callback", "Dealer Visit", "Home Visit", "Test Drive", "Price Quote", "Proforma", "Booking", "Retail", "Lost"), grid());
		tap("Callback");
		((EditText) dialog().findViewById(R.id.enterComment)).setText("Call after lunch");
		click(R.id.submitButton);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(28.64);
		fix.setLongitude(77.19);
		gps.simulateLocation(fix);
		// A history entry with the typed comment shows the update has reached the server. The
		// server, local lead and notification checks that follow all read state after this point.
		AppHost.waitFor(() -> serverHistory(5002).get(0).getAsJsonObject().get("comments").getAsString().equals("Call after lunch"));
		JsonObject server = serverLead(102, 5002);
		assertEquals(15, server.get("lead_current_Status").getAsInt());
		assertEquals("10:00", scheduledAt(server));
		LeadListModel mine = local(5002);
		assertEquals(15, mine.get_fallowUp());
		assertEquals(server.get("scheduled_date").getAsString(), mine.get_scheduleDate());
		DatabaseHandler db = DatabaseHandler.getInstance(app);
		assertEquals(15, db.getNotificationStatusType(mine.get_id()));
		// An empty pending-upload query means no local update is left waiting to be sent.
		assertTrue(db.Get_Leads_For_InsertUpdatedLeadsInLms().isEmpty());
		assertEquals("Call after lunch", db.getHistoryOfLead(mine.get_id(), "0").get(0).getH_leadComment());
		// The detail page itself refreshes to show the completed callback, separately from the
		// server check.
		AppHost.waitFor(() -> AppHost.visibleTexts(lead.getView()).contains("Callback Completed"));
		AppHost.waitFor(() -> AppHost.lms("getUserLocationTracking", "UserId", "102").toString().contains("\"action\":\"Callback\""));
	}

	/** The device's language (Marathi) writes its own digits; the times the update sends stay ASCII. */
	@Test
	public void callbackFromADeviceInMarathiReachesTheServerWithAsciiTimes() {
		LeadDetailFragment lead = openLead("9811000002", "Sunita Rao");
		// The device locale is saved first and restored in finally. Locale.setDefault is global to
		// the JVM, so later tests would otherwise run with Marathi digits.
		Locale device = Locale.getDefault();
		Locale.setDefault(Locale.forLanguageTag("mr-IN")); // after the login: the server shares the JVM and would write its code so
		try {
			update(lead);
			click(R.id.cb_yes);
			tap("Callback");
			((EditText) dialog().findViewById(R.id.enterComment)).setText("Call after lunch");
			click(R.id.submitButton);
			AppHost.waitFor(() -> serverHistory(5002).get(0).getAsJsonObject().get("comments").getAsString().equals("Call after lunch"));
			String updated = serverHistory(5002).get(0).getAsJsonObject().get("UpdatedDate").getAsString();
			// [0-9] matches only ASCII digits, so a timestamp written with the locale's own digits
			// fails this match.
			assertTrue(updated, updated.matches("[0-9]{4}-[0-9]{2}-[0-9]{2} [0-9]{2}:[0-9]{2}:[0-9]{2}"));
		} finally {
			Locale.setDefault(device);
		}
	}

	@Test
	public void callbackTimeFollowsTheWheelWhenTheDayChangesFromToday() throws Exception {
		// The clock is set to 14:00 before the jobs start. The ranges of the date and time wheels
		// in the comments below follow from that time.
		JobsHost.clockAt(14, 0);
		JobsHost.start();
		try {
			// Constants holds static date formats shared by the whole app. They are set to the
			// default zone before the lead opens and again after finish, so later tests get
			// formats in whatever zone is then the default.
			zoneFormats();
			LeadDetailFragment lead = openLead("9811000002", "Sunita Rao");
			update(lead);
			click(R.id.cb_yes);
			tap("Callback");
			// The time wheel moves in 15-minute steps. Index 10 from a 15:00 start is 15:00 + 150
			// min = 17:30, and the same index from tomorrow's 08:00 start is 08:00 + 150 min =
			// 10:30. The server must get 10:30, not the 17:30 picked earlier.
			wheel(R.id.datePicker, 0); // today: 15:00 on
			wheel(R.id.timePicker, 10); // 17:30
			wheel(R.id.datePicker, 1); // tomorrow: 08:00 on, so the wheel now shows 10:30
			click(R.id.submitButton);
			AppHost.waitFor(() -> scheduledAt(serverLead(102, 5002)).equals("10:30"));
		} finally {
			JobsHost.finish();
			zoneFormats();
		}
	}

	/** The app's shared date formats take the zone the test's clock is set in. */
	static void zoneFormats() throws Exception {
		// Only public fields are visited, and f.get(null) reads them as static fields. Each value
		// that is a DateFormat gets the current default TimeZone.
		for (Field f : Constants.class.getFields())
			if (f.get(null) instanceof DateFormat)
				((DateFormat) f.get(null)).setTimeZone(TimeZone.getDefault());
	}

	/** Another device of the user moves the lead on through the server (one sync item). */
	static void elsewhere(int user, int lmsKey, int nextEvent, String scheduleDate) {
		// The item has the fields one sync entry from another device needs: requesting user, lms
		// key, next event and schedule date. It is sent as a one-element JSON array in jsonString,
		// and the reply is ignored.
		JsonObject item = new JsonObject();
		item.addProperty("requestUser", "" + user);
		item.addProperty("lms_key", lmsKey);
		item.addProperty("nextEvent", nextEvent);
		item.addProperty("scheduleDate", scheduleDate);
		AppHost.lms("getSynchronizeLmsWebAndAppLeadsUpdate", "user_id", "" + user, "last_updated_date", "9", "jsonString", "[" + item + "]");
	}

	static void waitForServer(int owner, int lmsKey, int followUp) {
		// Waits on lead_current_Status because the tests treat it as the server's follow-up code.
		// The other fields are read only after this wait passes.
		AppHost.waitFor(() -> serverLead(owner, lmsKey).get("lead_current_Status").getAsInt() == followUp);
	}

	@Test
	public void homeVisitOnANewLead() {
		LeadDetailFragment lead = openLead("9811000001", "Vikas Kumar");
		update(lead);
		// A lead with no activity yet gets the buying-interest question first, and its grid has
		// fewer and differently ordered tiles than the callback lead's grid.
		assertEquals("Is the customer interested in buying a car?", texts().get(0));
		click(R.id.cb_yes); // interested in buying
		assertEquals(Arrays.asList("Callback", "Dealer Visit", "Home Visit", "Booking", "Test Drive", "Retail", "Lost"), grid());
		tap("Home Visit");
		click(R.id.bt_proceed);
		// The same code must show up in four places: the server lead, the local follow-up, the
		// local notification type and the ActivitySubStatus of the latest server history entry.
		waitForServer(101, 5001, 104);
		assertEquals("10:00", scheduledAt(serverLead(101, 5001)));
		assertEquals(104, local(5001).get_fallowUp());
		assertEquals(104, DatabaseHandler.getInstance(lead.getActivity()).getNotificationStatusType(local(5001).get_id()));
		assertEquals(104, serverHistory(5001).get(0).getAsJsonObject().get("ActivitySubStatus").getAsInt());
	}

	@Test
	public void dealershipVisitWithComment() {
		LeadDetailFragment lead = openLead("9811000001", "Anjali Desai");
		update(lead);
		click(R.id.cb_yes);
		tap("Dealer Visit");
		((EditText) dialog().findViewById(R.id.enterComment)).setText("Bring family");
		click(R.id.submitButton);
		waitForServer(101, 5006, 105);
		JsonObject server = serverLead(101, 5006);
		// The typed comment comes back as Remarks. current_status is checked apart from the
		// follow-up code, which has a different value.
		assertEquals("Bring family", server.get("Remarks").getAsString());
		assertEquals(4, server.get("current_status").getAsInt());
		assertEquals(105, local(5006).get_fallowUp());
		assertEquals(105, DatabaseHandler.getInstance(lead.getActivity()).getNotificationStatusType(local(5006).get_id()));
	}

	@Test
	public void testDriveScheduledLocallyWithoutTheTestDriveServer() {
		// This property is changed on the server user before the login, so the app starts without
		// the test-drive server. Choosing the customer radio then gives the test-drive address
		// from the customer's details, and the status stays empty because no slot was booked.
		AppHost.server.user(102).addProperty("IsInventoryActive", "false");
		LeadDetailFragment lead = openLead("9811000002", "Sunita Rao");
		update(lead);
		click(R.id.cb_yes);
		tap("Test Drive");
		click(R.id.rd_customer);
		click(R.id.submitButton);
		waitForServer(102, 5002, 5);
		JsonObject server = serverLead(102, 5002);
		assertEquals("B-44 Lajpat Nagar", server.get("test_drive_address").getAsString());
		assertEquals("", server.get("testdrive_status").getAsString());
		assertEquals(5, local(5002).get_fallowUp());
	}

	@Test
	public void pastTestDriveAskedWhetherDoneThenCompleted() {
		// The server is moved on before the app logs in, so the first sync already carries the
		// test drive at 11:00 on the date for -1. That makes the update dialog ask whether it was
		// done.
		elsewhere(102, 5003, 5, Utility.getnDaysAgoDate("yyyy-MM-dd", -1) + " 11:00:00");
		LeadDetailFragment lead = openLead("9811000002", "Karan Malhotra");
		update(lead);
		assertEquals("Was the test drive done?", texts().get(0));
		click(R.id.td_yes);
		// Answering yes does not reach the grid. The dialog switches to the completion text, and
		// the server history gets a fixed comment.
		assertEquals(lead.getString(R.string.test_drive_complete), texts().get(0));
		waitForServer(102, 5003, 6);
		assertEquals("TestDrive was Done", serverHistory(5003).get(0).getAsJsonObject().get("comments").getAsString());
		assertEquals(6, local(5003).get_fallowUp());
	}

	@Test
	public void testDriveBookedInAServerSlot() {
		LeadDetailFragment lead = openLead("9811000002", "Sunita Rao");
		// Queues an offline update for a different lead before the slot is booked. The final
		// checks show that sending this lead's update also sent the queued one: the other lead's
		// history has the comment and the pending queue is empty.
		Utility.insertUpdatedLeadHistory(lead.getActivity(), true, local(5003).get_id(), 0, Constants.CALLBACK, "Call after lunch", "",
				tomorrow("15:00:00"), 5003, "y", 13); // an update of another lead, made offline, not yet sent
		update(lead);
		click(R.id.cb_yes);
		tap("Test Drive");
		// The slot tapped here becomes 11:00 on the date tomorrow() gives, together with inventory
		// id 302 and a "Scheduled" status.
		click(R.id.day_two_slot_two);
		click(R.id.btn_select_slot);
		waitForServer(102, 5002, 5);
		JsonObject server = serverLead(102, 5002);
		assertEquals(302, server.get("testdrive_carInventoryId").getAsInt());
		assertEquals("Scheduled", server.get("testdrive_status").getAsString());
		assertEquals(tomorrow("11:00:00"), server.get("scheduled_date").getAsString());
		AppHost.waitFor(() -> local(5002).get_fallowUp() == 5);
		assertEquals("Call after lunch", serverHistory(5003).get(0).getAsJsonObject().get("comments").getAsString());
		assertTrue(DatabaseHandler.getInstance(lead.getActivity()).Get_Leads_For_InsertUpdatedLeadsInLms().isEmpty());
	}

	@Test
	public void bookingRequestedThenBooked() {
		LeadDetailFragment lead = openLead("9811000002", "Karan Malhotra");
		update(lead);
		// With cb_no the grid still includes the completion tile, which this lead's funnel offers
		// at that point.
		click(R.id.cb_no); // not confirmed: choose what next
		assertTrue(grid().contains("Test Drive Complete"));
		tap("Booking");
		click(R.id.ll_Booking_Req);
		click(R.id.rd_customer);
		click(R.id.btn_submit);
		// The booking request takes two submits; the second confirms the expected delivery.
		click(R.id.btn_submit); // expected delivery
		waitForServer(102, 5003, 17);
		JsonObject server = serverLead(102, 5003);
		assertEquals("Karan Malhotra", server.get("booking_name").getAsString());
		assertEquals(17, DatabaseHandler.getInstance(lead.getActivity()).getNotificationStatusType(local(5003).get_id()));
		// The local follow-up must reach the new code before the dialog is reopened. Otherwise the
		// second update would start from the old status.
		AppHost.waitFor(() -> local(5003).get_fallowUp() == 17);
		update(lead);
		// The new name is typed before its radio is chosen, and the server then replaces
		// booking_name while current_status keeps the booking-request value.
		tap("Booked");
		((EditText) dialog().findViewById(R.id.ed_newaddressText)).setText("Karan's father");
		click(R.id.rd_newaddress);
		click(R.id.btn_submit);
		click(R.id.btn_submit);
		waitForServer(102, 5003, 8);
		assertEquals("Karan's father", serverLead(102, 5003).get("booking_name").getAsString());
		assertEquals(17, serverLead(102, 5003).get("current_status").getAsInt());
	}

	@Test
	public void retailOfABookedCar() {
		LeadDetailFragment lead = openLead("9811000003", "Meera Iyer");
		update(lead);
		// This lead's dialog opens straight on the grid, with no yes/no question first.
		tap("Retail");
		click(R.id.rd_customer);
		((EditText) dialog().findViewById(R.id.enterComment)).setText("Delivered");
		click(R.id.btn_save);
		waitForServer(103, 5004, 10);
		assertFalse(serverLead(103, 5004).get("retail_date").getAsString().isEmpty());
		AppHost.waitFor(() -> local(5004).get_fallowUp() == 10);
		settle();
		// Once the lead is retailed, the update button shows a toast instead of a dialog. The wait
		// and settle before it make sure the local lead already holds the final status.
		update(lead);
		assertEquals("This car is already retailed", ShadowToast.getTextOfLatestToast());
	}

	/** Taps what shows the text in the top dialog (the view itself or the row around it). */
	static void clickText(String text) {
		clickText(dialog().getWindow().getDecorView(), text);
	}

	/**
	 * Asserts that the text is there, so a missing label reports what is visible. It then walks up
	 * from the text to the nearest view with a click listener, since list rows often take clicks
	 * on the row layout and not on the text.
	 */
	static void clickText(View root, String text) {
		View v = AppHost.textView(root, text);
		assertNotNull(text + " not in " + AppHost.visibleTexts(root), v);
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
		settle();
	}

	@Test
	public void lostToAnotherBrandWithModelAndReason() {
		LeadDetailFragment lead = openLead("9811000001", "Anjali Desai");
		update(lead);
		click(R.id.cb_yes);
		tap("Lost");
		// The lost path is: purchased elsewhere, save, brand list, model list, then "tap to
		// change" for the reason list. The history comment is built from brand, model and typed
		// comment, as asserted below.
		click(R.id.lostPurchase);
		click(R.id.save);
		clickText("Kia");
		clickText("Seltos");
		click(R.id.mLlyTaptoChange);
		clickText("Bought another brand");
		((EditText) dialog().findViewById(R.id.enterComment)).setText("nearer home");
		click(R.id.btn_save);
		waitForServer(101, 5006, 37);
		JsonObject server = serverLead(101, 5006);
		assertEquals("Kia", server.get("purchasedoemName").getAsString());
		assertEquals("Seltos", server.get("purchasedmodelName").getAsString());
		assertEquals("1", server.get("lostReasonId").getAsString());
		assertEquals("Mark Lost with Brand Kia And Model Seltos nearer home", serverHistory(5006).get(0).getAsJsonObject().get("comments").getAsString());
		AppHost.waitFor(() -> local(5006).get_fallowUp() == 37);
	}

	@Test
	public void lostWithoutPurchaseWithAReasonFromTheLogin() {
		LeadDetailFragment lead = openLead("9811000001", "Vikas Kumar");
		update(lead);
		click(R.id.cb_yes);
		tap("Lost");
		// Not purchasing skips the brand and model lists and goes straight to the reason. The
		// reason's id is checked as "4", and a lead marked lost answers the update button with a
		// toast.
		click(R.id.lostNotPurchase);
		click(R.id.save);
		click(R.id.mLlyTaptoChange);
		clickText("Budget issue");
		click(R.id.btn_save);
		waitForServer(101, 5001, 38);
		assertEquals("4", serverLead(101, 5001).get("lostReasonId").getAsString());
		AppHost.waitFor(() -> local(5001).get_fallowUp() == 38);
		settle();
		update(lead);
		assertEquals("This lead is marked lost", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void priceQuoteAndProformaOpenThePriceScreenForTheLeadsCar() {
		LeadDetailFragment lead = openLead("9811000002", "Sunita Rao");
		update(lead);
		click(R.id.cb_yes);
		tap("Price Quote");
		// Price Quote opens a screen, not a dialog. The screen gets the lead's lms key and shows
		// the lead's car, and it is popped so the lead page can run the Proforma path the same
		// way.
		Fragment quote = shown(lead.getActivity(), "PriceQuoteFrgament");
		assertEquals(5002, quote.getArguments().getInt("lmsKey"));
		assertTrue(AppHost.visibleTexts(quote.getView()).contains("Venue-S 1.2 Petrol"));
		lead.getActivity().getSupportFragmentManager().popBackStackImmediate();
		settle();
		update(lead);
		click(R.id.cb_yes);
		tap("Proforma");
		quote = shown(lead.getActivity(), "PriceQuoteFrgament");
		assertEquals("Sunita Rao", quote.getArguments().getString("LeadName"));
	}

	@Test
	public void outOfHoursTimeIsConfirmedAndAPendingScheduleWarnsBeforeItIsReplaced() {
		LeadDetailFragment lead = openLead("9811000002", "Sunita Rao");
		update(lead);
		click(R.id.cb_yes);
		tap("Callback");
		// Index 4 from 08:00 in 15-minute steps is 09:00 and index 44 is 19:00. Both times bring
		// up the same confirmation dialog, which shows it is a time-range check and not a one-off.
		wheel(R.id.timePicker, 4); // 09:00
		click(R.id.submitButton);
		List<String> confirm = texts();
		// cb_no must lead back to the scheduling dialog instead of closing the funnel.
		click(R.id.cb_no); // pick another time
		assertTrue(texts().contains("Schedule callback"));
		wheel(R.id.timePicker, 44); // 19:00
		click(R.id.submitButton);
		assertEquals(confirm, texts());
		click(R.id.cb_yes);
		AppHost.waitFor(() -> scheduledAt(serverLead(102, 5002)).equals("19:00"));
		settle();
		update(lead);
		click(R.id.cb_yes);
		tap("Home Visit");
		// The lead now has a callback pending, so a Home Visit first shows the reschedule warning.
		// Only after cb_yes does the server move to the new code.
		click(R.id.bt_proceed);
		assertTrue(texts().get(0), texts().get(0).endsWith(lead.getString(R.string.this_will_be_cancelled)));
		click(R.id.cb_yes);
		waitForServer(102, 5002, 104);
	}

	@Test
	public void confirmedFutureTestDriveStaysAndTheSpocIsNotOfferedToCompleteIt() {
		LeadDetailFragment lead = openLead("9811000001", "Karan Malhotra");
		update(lead);
		// For a confirmed future test drive, cb_yes only shows a toast. The server history keeps
		// its single entry, and cb_no gives a grid without test-drive completion.
		assertEquals("Test drive is scheduled. Customer appointment confirmed.", texts().get(0));
		click(R.id.cb_yes);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(lead.getString(R.string.ok_test_drive_needs_to_be_done_on)));
		assertEquals(1, serverHistory(5003).size());
		update(lead);
		click(R.id.cb_no);
		assertFalse(grid().contains("Test Drive Complete"));
		assertTrue(grid().contains("Booking"));
	}

	/** Taps a row of the lead's car card and returns the screen it opens, then goes back to the lead. */
	static Fragment carAction(LeadDetailFragment lead, int row, String tag) {
		lead.getView().findViewById(row).performClick();
		Fragment screen = shown(lead.getActivity(), tag);
		settle();
		return screen;
	}

	static void back(LeadDetailFragment lead) {
		lead.getActivity().getSupportFragmentManager().popBackStackImmediate();
		settle();
	}

	@Test
	public void carCardOpensEachToolWithTheLeadsCar() {
		LeadDetailFragment lead = openLead("9811000002", "Karan Malhotra");
		// For this user the exchange row is hidden. Each of the other rows must pass the lead's
		// car to its tool, whether as an argument, as text on the screen or, for the compare
		// screen, as an image URL kept on the Application.
		assertEquals(View.GONE, lead.getView().findViewById(R.id.rl_exchange_car_info).getVisibility()); // only for users who see other dealers' leads
		assertEquals(5003, carAction(lead, R.id.rl_orp_car_info, "PriceQuoteFrgament").getArguments().getInt("lmsKey"));
		back(lead);
		assertEquals("Creta", carAction(lead, R.id.rl_emi_car_info, "EMIOptionsFragment").getArguments().getString("modelName"));
		back(lead);
		assertTrue(AppHost.visibleTexts(carAction(lead, R.id.rl_discount_car_info, "DiscountFragment").getView()).contains("Offers on Creta in New Delhi"));
		back(lead);
		carAction(lead, R.id.rl_compare_car_info, "NewCarCompareFragment");
		assertTrue(((CompareMain) lead.getActivity().getApplication()).getImageUrl1().endsWith("/creta.png"));
		back(lead);
		assertEquals("Creta", carAction(lead, R.id.rl_specification_car_info, "NewCarModelSpecsFragment").getArguments().getString("modelName"));
		back(lead);
		assertTrue(AppHost.visibleTexts(carAction(lead, R.id.rl_service_cost_car_info, "ServiceCostFragment").getView()).contains("Hyundai Creta service schedule"));
	}

	@Test
	public void variantChangedWithinTheOwnBrand() {
		LeadDetailFragment lead = openLead("9811000002", "Karan Malhotra");
		// Within the lead's own brand, editing the car lists models, then variants. Picking one
		// updates the server's model and variant, then the local lead, then the text on the page.
		clickText(carAction(lead, R.id.tv_edit_lead_car_info, "ModelSelectionListFragment").getView(), "Venue");
		clickText(shown(lead.getActivity(), "VariantSelectionListFragment").getView(), "SX(O) 1.0 Turbo DCT");
		AppHost.waitFor(() -> serverLead(102, 5003).get("model").getAsString().equals("Venue"));
		assertEquals("SX(O) 1.0 Turbo DCT", serverLead(102, 5003).get("CarVariantId").getAsString());
		AppHost.waitFor(() -> "Venue".equals(local(5003).get_carModelInterestedIn()));
		AppHost.waitFor(() -> AppHost.visibleTexts(lead.getView()).contains("Venue"));
	}

	@Test
	public void leadOfAnotherBrandGetsAnOwnBrandCarInTheCrossBrandDialog() {
		// A server call before the login sets the lead's car to a model from another brand. The
		// edit then opens a cross-brand dialog that lists only own-brand models, and a variant
		// with its price appears once a model is picked.
		AppHost.lms("updateLeadModelDetails", "userId", "102", "jsonString", "[{\"LmsKey\":5002,\"ModelName\":\"Seltos\",\"CarVariantId\":\"HTE 1.5 Petrol\"}]");
		LeadDetailFragment lead = openLead("9811000002", "Sunita Rao");
		lead.getView().findViewById(R.id.tv_edit_lead_car_info).performClick();
		settle();
		assertEquals(Arrays.asList("Select model", "Creta", "Venue", "Submit"), texts());
		clickText("Creta");
		assertTrue(texts().contains("E 1.5 Petrol MT (P) - Rs. 1277485.00"));
		click(R.id.btn_submit);
		AppHost.waitFor(() -> serverLead(102, 5002).get("model").getAsString().equals("Creta"));
		assertEquals("Hyundai", serverLead(102, 5002).get("Brand").getAsString());
		assertEquals("Creta", local(5002).get_carModelInterestedIn());
	}

	/**
	 * Waits for a screen by tag, then settles so lists loaded in the background are filled before
	 * clickText searches them.
	 */
	static View page(LeadDetailFragment lead, String tag) {
		View v = shown(lead.getActivity(), tag).getView();
		settle();
		return v;
	}

	@Test
	public void exchangeCarValuedThroughTheWizardShowsItsPriceOnTheLead() {
		// This user flag shows the exchange row. The wizard runs through registration, city, year,
		// maker, model, variant, kilometres, owner, place and appointment, then back to the
		// reference screen to get a price.
		AppHost.server.user(101).addProperty("canUserSeeOtherDealerLead", "1");
		LeadDetailFragment lead = openLead("9811000001", "Vikas Kumar");
		lead.getView().findViewById(R.id.rl_exchange_car_info).performClick();
		View ref = page(lead, "ExchangeRefIdDetailFragment");
		((EditText) ref.findViewById(R.id.editTextRegNo)).setText("DL 03 AB 1234");
		((RecyclerView) ref.findViewById(R.id.allCity_RecyclerView)).getChildAt(0).performClick();
		settle();
		clickText(page(lead, "ExchangeCityListFragment"), "New Delhi");
		clickText(page(lead, "ExchangeYearListFragment"), "2022");
		clickText(page(lead, "ExchangeManufacturersListFragment"), "Hyundai");
		clickText(page(lead, "ExchangeBrandListFragment"), "i20");
		clickText(page(lead, "ExchangeVariantListFragment"), "Sportz 1.2 ( Petrol )");
		View km = page(lead, "ExchangeKMFormFragment");
		((TextView) km.findViewById(R.id.Variant_list_edit_text)).setText("42000");
		km.findViewById(R.id.txt_continue_btn).performClick();
		page(lead, "ExchangeOwnerFormFragment").findViewById(R.id.owner1_detail_card).performClick();
		View pin = page(lead, ExchangePinCodeFragment.TAG);
		((EditText) pin.findViewById(R.id.pincode_list_edit_search)).setText("Karol");
		settle();
		clickText(pin, "Karol Bagh, New Delhi");
		pin.findViewById(R.id.txt_pincode_continue_btn).performClick();
		((RecyclerView) page(lead, "ExchangeAppointmentFragment").findViewById(R.id.allDateSlots_RecyclerView)).getChildAt(0).performClick();
		settle();
		page(lead, "ExchangeRefIdDetailFragment").findViewById(R.id.txt_Get_Price_Ref_btn).performClick();
		// The lead view is null-checked because the page is rebuilt when the wizard returns. The
		// price range shown must equal the server's valuation, and the server's reference code
		// must be stored on the server lead and on the local lead.
		AppHost.waitFor(() -> lead.getView() != null && AppHost.visibleTexts(lead.getView()).contains("Hyundai i20 Sportz 1.2 2022"));
		JsonObject valuation = AppHost.lms("fetchExchangeData", "lmsKey", "5001").getAsJsonObject("data");
		assertTrue(AppHost.visibleTexts(lead.getView()).contains(valuation.get("priceRange").getAsString()));
		assertEquals("DL 03 AB 1234", valuation.get("regNum").getAsString());
		assertEquals(valuation.get("refCode").getAsString(), serverLead(101, 5001).get("referenceId").getAsString());
		assertEquals(valuation.get("refCode").getAsString(), local(5001).getExchangeLeadReferenceId());
	}

	@Test
	public void exchangePlacePickedAfterAServiceableOneWaitsForItsOwnCheck() {
		FragmentActivity home = (FragmentActivity) AppHost.login("9811000001");
		Bundle args = new Bundle();
		args.putString("cityId", "1");
		Utility.navigateFragment(new ExchangePinCodeFragment(), ExchangePinCodeFragment.TAG, args, home);
		View pin = shown(home, ExchangePinCodeFragment.TAG).getView();
		EditText search = pin.findViewById(R.id.pincode_list_edit_search);
		search.setText("Karol");
		settle();
		clickText(pin, "Karol Bagh, New Delhi");
		search.setText("Connaught");
		settle();
		View place = AppHost.textView(pin, "Connaught Place, New Delhi");
		while (!place.hasOnClickListeners())
			place = (View) place.getParent();
		place.performClick();
		pin.findViewById(R.id.txt_pincode_continue_btn).performClick();
		assertEquals("Please select serviceable location.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void filteredExchangeListsForwardTheTappedRowAtEachTap() {
		FragmentActivity home = (FragmentActivity) AppHost.login("9811000001");
		assertEquals("3", doubleTapMatch(home, new ExchangeCityListFragment(), "ExchangeCityListFragment", R.id.city_list_edit_search, "Noi", "Noida",
				"ExchangeYearListFragment", "cityId"));
		assertEquals("2019", doubleTapMatch(home, new ExchangeYearListFragment(), "ExchangeYearListFragment", R.id.year_list_edit_search, "19", "2019",
				"ExchangeManufacturersListFragment", "period"));
		assertEquals("12", doubleTapMatch(home, new ExchangeManufacturersListFragment(), "ExchangeManufacturersListFragment",
				R.id.manufacturers_list_edit_search, "Hon", "Honda", "ExchangeBrandListFragment", "ManufacturerId"));
		assertEquals("111", doubleTapMatch(home, new ExchangeModelListFragment(), "ExchangeBrandListFragment", R.id.model_list_edit_search, "Grand",
				"Grand i10", "ExchangeVariantListFragment", "modelId"));
		assertEquals("ZXI", doubleTapMatch(home, new ExchangeVariantListFragment(), "ExchangeVariantListFragment", R.id.Variant_list_edit_search, "ZX",
				"ZXI ( Petrol )", "ExchangeKMFormFragment", "variantName"));
	}

	/** Opens an exchange list (Hyundai, model Swift), filters it, taps the one match twice before the next screen opens; what the second tap forwarded. */
	static String doubleTapMatch(FragmentActivity home, Fragment list, String tag, int search, String typed, String match, String next, String key) {
		// Every key any list screen reads is set, so the same bundle opens the city, year, maker,
		// model and variant lists alike.
		Bundle args = new Bundle();
		args.putString("cityId", "1");
		args.putString("period", "2022");
		args.putString("ManufacturerId", "11");
		args.putString("modelId", "100");
		Utility.navigateFragment(list, tag, args, home);
		View screen = shown(home, tag).getView();
		settle();
		((TextView) screen.findViewById(search)).setText(typed);
		settle();
		View row = AppHost.textView(screen, match);
		while (!row.hasOnClickListeners())
			row = (View) row.getParent();
		// The two clicks come before any settle, so the next screen has not opened yet. The
		// returned argument shows what the second tap forwarded.
		row.performClick();
		row.performClick();
		return shown(home, next).getArguments().getString(key);
	}

	@Test
	public void userWhoSeesOtherDealersLeadsOpensTheExchangeValuationAndTheServiceCostBrands() {
		// For a user who sees other dealers' leads, the exchange row is visible. The service-cost
		// entry in the activity opens a brand list.
		LeadDetailFragment lead = openLead("9811000009", "Deepak Chawla");
		assertEquals(View.VISIBLE, lead.getView().findViewById(R.id.rl_exchange_car_info).getVisibility());
		carAction(lead, R.id.rl_exchange_car_info, "ExchangeRefIdDetailFragment");
		lead.getActivity().findViewById(R.id.ll_service_cost).performClick();
		assertTrue(AppHost.visibleTexts(page(lead, "BrandListFragment")).contains("Hyundai"));
	}

	@Test
	public void leadWithAnExchangeReferenceOpensItsHistory() {
		AppHost.server.user(102).addProperty("canUserSeeOtherDealerLead", "1");
		// The server gets an exchange valuation for the lead before the login. The exchange row
		// then opens a history screen with that registration and price range instead of the
		// wizard.
		AppHost.lms("processExchangeLead", "lmsKey", "5002", "variantId", "1200", "year", "2021", "odometer", "30000", "ownerCount", "1",
				"cityId", "1", "registrationNumber", "DL 05 CE 4321", "appointmentDate", tomorrow("10:00:00"));
		LeadDetailFragment lead = openLead("9811000002", "Sunita Rao");
		lead.getView().findViewById(R.id.rl_exchange_car_info).performClick();
		List<String> history = AppHost.visibleTexts(page(lead, "ExchangeHistoryFragment"));
		assertTrue(history.contains("Registration Number : DL 05 CE 4321"));
		assertTrue(history.contains("Price Range : 542000 - 599000"));
	}

	/** The screen that shows the reschedule warning, as the warning's target. */
	public static class Asker extends Fragment {
		/**
		 * Hold the latest result code and Intent given to onActivityResult. Each answer in the
		 * loop below overwrites them, and the test reads them right after.
		 */
		int result;
		Intent data;

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			result = resultCode;
			this.data = data;
		}
	}

	@Test
	public void rescheduleWarningHandsTheAnswerAndTheNewSlotToTheScreenThatAsked() {
		// A bare FragmentActivity holds the dialog. The headless Asker is added with commitNow so
		// it is attached before it is set as the warning's target.
		FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Asker asker = new Asker();
		home.getSupportFragmentManager().beginTransaction().add(asker, "asker").commitNow();
		// A new warning is made and shown for each answer. Yes must give RESULT_OK and no
		// RESULT_CANCELED, both must carry the slot's date and time and the status to schedule,
		// and the dialog must be removed afterwards.
		for (int answer : new int[] {R.id.cb_yes, R.id.cb_no}) {
			ReScheduleWarningDialog warning = ReScheduleWarningDialog.getInstance(null, Constants.HOME_VISIT, "12 Jan 10:00 AM",
					Constants.CALLBACK, tomorrow("11:00:00"), "after lunch", "");
			warning.setTargetFragment(asker, 1);
			warning.show(home.getSupportFragmentManager(), ReScheduleWarningDialog.TAG);
			settle();
			click(answer);
			assertEquals(answer == R.id.cb_yes ? Activity.RESULT_OK : Activity.RESULT_CANCELED, asker.result);
			assertEquals(tomorrow("11:00:00"), asker.data.getStringExtra(ReScheduleWarningDialog.DATE_AND_TIME));
			assertEquals(Constants.CALLBACK, asker.data.getIntExtra(ReScheduleWarningDialog.TO_BE_SCHEDULED_STATUS, 0));
			assertFalse(warning.isAdded());
		}
	}
}
