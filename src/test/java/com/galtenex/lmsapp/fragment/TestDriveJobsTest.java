/*
 * Drives the test-drive work of two users, a SPOC and a DSE, against the `AppHost` server. It
 * covers the car inventory and its availability, confirming web bookings with a slot, DSE and
 * address, the DSE's steps ending in the customer's SMS code, the test-drive list with its filters
 * and alert, and which slots the picker accepts. `webBooking` posts bookings straight to the
 * server, as the dealer's website would. `localHour` moves the JVM's default zone and re-zones the
 * app's shared date formats, so "now" reads as a chosen hour of the same day. `setUp` saves the
 * zone and `restoreClock` puts it back. `top` runs the main looper before each read.
 */
package com.galtenex.lmsapp.fragment;

import static com.galtenex.lmsapp.AppHost.server;
import static com.galtenex.lmsapp.AppHost.visibleTexts;
import static com.galtenex.lmsapp.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.AppHost;
import com.galtenex.lmsapp.JobsHost;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.CruxTestDriveScheduleDetailsModel;
import com.galtenex.lmsapp.model.DSEListModel;
import com.galtenex.lmsapp.reciever.BroadcastReceiverForCruxDSEnotification;
import com.galtenex.lmsapp.spocs.CreateTestDriveInventory;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

/** Test drives: inventory, requests, execution by the DSE, my test drives, and the slot rules. */
@RunWith(RobolectricTestRunner.class)
public class TestDriveJobsTest {

	/**
	 * Reassigned on each login or notification tap, so helpers always read the newest activity.
	 */
	private Activity home;
	private TimeZone zone;

	@Before
	public void setUp() throws Exception {
		// The zone is saved before any test moves it, so `restoreClock` can put it back.
		zone = TimeZone.getDefault();
		// Re-zones the shared formats to the real zone in case an earlier test left them shifted.
		zoneFormats();
		AppHost.startServer();
	}

	@After
	public void restoreClock() throws Exception {
		TimeZone.setDefault(zone);
		zoneFormats();
	}

	@Test
	public void inventoryAddsMarksUnavailableAndAvailableRemovesAndOffersRescheduling() throws Exception {
		// No clause was needed here.
		localHour(13); // before 20:00 the date wheel starts at today, so the car is away today
		spoc();
		home.findViewById(R.id.mLlyTestDriveInventory).performClick();
		// Waits until the inventory list is on screen and its rows have loaded.
		waitFor(() -> top() instanceof TestDriveInventoryListFragment && texts().contains("Showroom demo car"));
		home.findViewById(R.id.rl_AddNew).performClick();
		waitFor(() -> top() instanceof CreateTestDriveInventory);
		// `click` climbs to the clickable row holding each label, choosing the model and then the
		// variant.
		click(top().getView(), "Venue");
		click(top().getView(), "S 1.2 Petrol");
		((EditText) home.findViewById(R.id.et_TDI_RegNo)).setText("DL 3C AB 9999");
		((EditText) home.findViewById(R.id.et_TDI_Location)).setText("Karol Bagh workshop");
		((EditText) home.findViewById(R.id.et_TDI_Comment)).setText("New demo car");
		home.findViewById(R.id.bt_TDI_Submit).performClick();
		waitFor(() -> top() instanceof TestDriveInventoryListFragment && texts().contains("New demo car"));
		// Kept and read again after each step. The later checks on `available`, `startDate` and
		// `endDate` rely on this being the server's own record, which the app's calls update.
		JsonObject car = server.testDriveCar(303);
		assertEquals("Venue S 1.2 Petrol DL 3C AB 9999 Karol Bagh workshop", car.get("model").getAsString() + " "
				+ car.get("variant").getAsString() + " " + car.get("registrationNumber").getAsString() + " " + car.get("location").getAsString());

		rowAction("New demo car", R.id.ll_MarkAvailablity);
		waitFor(() -> top() instanceof InventoryMarkAvailabilityFragment);
		// Taking the first offered date for both ends marks a one-day absence, hence start equals
		// end.
		pickDate(R.id.ll_from_date);
		pickDate(R.id.ll_to_date);
		home.findViewById(R.id.llSubmitBtn).performClick();
		waitFor(() -> top() instanceof TestDriveInventoryListFragment && texts().stream().anyMatch(t -> t.startsWith("Marked unavailable from")));
		assertFalse(car.get("available").getAsBoolean());
		assertEquals(car.get("startDate").getAsString(), car.get("endDate").getAsString());

		// On a car already marked unavailable, the same action makes it available at once, with no
		// date screen.
		rowAction("New demo car", R.id.ll_MarkAvailablity);
		waitFor(() -> car.get("available").getAsBoolean() && texts().stream().noneMatch(t -> t.startsWith("Marked unavailable")));
		rowAction("New demo car", R.id.ll_RemoveListings);
		waitFor(() -> top() instanceof InventoryMarkAvailabilityFragment);
		assertTrue(texts().contains("The car will be removed from the listing."));
		home.findViewById(R.id.llSubmitBtn).performClick();
		waitFor(() -> top() instanceof TestDriveInventoryListFragment && texts().contains("Showroom demo car") && !texts().contains("New demo car"));
		// After removal the server has no car under 303.
		assertNull(server.testDriveCar(303));

		// The Creta has the fixture's booking of tomorrow: removing it first offers that test drive for rescheduling.
		rowAction("Showroom demo car", R.id.ll_RemoveListings);
		waitFor(() -> top() instanceof InventoryMarkAvailabilityFragment);
		// The fixture's booking blocks removal; the reschedule button leads to the request pager,
		// where that one test drive waits for a new slot.
		assertTrue(texts().contains("1 Test Drives are assigned to this inventory. Please complete them to remove this inventory"));
		home.findViewById(R.id.txtRescheduleBtn).performClick();
		waitFor(() -> top() instanceof ParentPendingTestDriveRequestFragment && texts().contains("Karan Malhotra"));
		assertTrue(texts().containsAll(List.of("1 test drive(s) have to be rescheduled", "Slot 2", "Reschedule Appointment")));
	}

	@Test
	public void pendingRequestGetsSlotDseAndAddressAndIsConfirmed() throws Exception {
		// Day offsets count from today: 2 is the day after tomorrow. In the slot dialog `day_one`
		// is today and `day_two` is tomorrow, so the confirmed date below is tomorrow.
		webBooking(5006, 2, 3);
		spoc();
		top().getView().findViewById(R.id.mLlyPendingTDR).performClick();
		waitFor(() -> top() instanceof ParentPendingTestDriveRequestFragment && texts().contains("Anjali Desai"));
		assertTrue(texts().containsAll(List.of("Pending test drive requests: 1", "Select DSE", "Slot 3")));
		pickDse(top().getView(), "Aman Gupta");
		home.findViewById(R.id.ll_change_slot).performClick();
		// Waits for the slot dialog to be showing before its cells are tapped.
		Dialog slots = dialog(R.id.day_two_slot_three);
		slots.findViewById(R.id.day_two_slot_three).performClick();
		slots.findViewById(R.id.btn_select_slot).performClick();
		((EditText) home.findViewById(R.id.txt_customer_address)).setText("14 Main Road, Karol Bagh");
		home.findViewById(R.id.mLlyBtn1).performClick();
		dialog(R.id.txt_ok).findViewById(R.id.txt_ok).performClick();
		waitFor(() -> "Test drive schedule confirmed".equals(ShadowToast.getTextOfLatestToast()));

		String tomorrow = LocalDate.now().plusDays(1).toString();
		assertTrue(texts().containsAll(List.of("Aman Gupta", "Slot 3", "01:00 PM", "Test drive scheduled")));
		JsonObject lead = server.storedLead(5006);
		// Slot 3 is the 13:00 slot (01:00 PM on screen); 5 is the status after confirming.
		assertEquals(tomorrow + " 13:00:00 3 5 Aman Gupta 14 Main Road, Karol Bagh", fields(lead, "testdrive_carScheduledDate",
				"testdrive_slotTime", "lead_current_Status", "dseName", "test_drive_address"));
		CruxTestDriveScheduleDetailsModel local = DatabaseHandler.getInstance(home).getTestDriveReqDetails(5006);
		assertEquals(tomorrow + " 3 5 Aman Gupta", local.getTdScheduledDate() + " " + local.getTdScheduledSlotTime() + " "
				+ local.getSubStatus() + " " + local.getDseName());
	}

	@Test
	public void selectWithoutASlotKeepsThePreferredTime() throws Exception {
		webBooking(5006, 2, 3);
		spoc();
		top().getView().findViewById(R.id.mLlyPendingTDR).performClick();
		waitFor(() -> top() instanceof ParentPendingTestDriveRequestFragment && texts().contains("Anjali Desai"));
		home.findViewById(R.id.ll_change_slot).performClick();
		// "Click here" switches from slots to a preferred time; the picker's values load
		// asynchronously, so submit waits for them.
		dialog(R.id.txtClickHere).findViewById(R.id.txtClickHere).performClick();
		Dialog preferred = dialog(R.id.tdTimePicker);
		waitFor(() -> ((NumberPicker) preferred.findViewById(R.id.tdTimePicker)).getDisplayedValues() != null);
		preferred.findViewById(R.id.txtSubmit).performClick();
		home.findViewById(R.id.ll_change_slot).performClick();
		// Selecting with no slot ticked is refused with a toast, and the page keeps "No Slot" from
		// the preferred time rather than any slot.
		dialog(R.id.btn_select_slot).findViewById(R.id.btn_select_slot).performClick();
		assertEquals(home.getString(R.string.please_select_td_slot), ShadowToast.getTextOfLatestToast());
		assertTrue(texts().contains("No Slot") && !texts().contains("Slot 5"));
	}

	@Test
	public void dseReschedulesGoesOnTheWayStartsAndCompletesWithTheCustomersCode() throws Exception {
		localHour(13); // the DSE works at 13:xx: today's 15:00 slot is free and close enough to set off
		openDseTestDrive();
		// Stores an update to lead 5002 still flagged `y` locally. The checks after confirming
		// show it reached the server with the test-drive call and left the local queue empty.
		Utility.insertUpdatedLeadHistory((FragmentActivity) home, true, LeadFunnelTest.local(5002).get_id(), 0, Constants.CALLBACK,
				"Call after lunch", "", LeadFunnelTest.tomorrow("15:00:00"), 5002, "y", 13); // an update of another lead, made offline, not yet sent
		assertTrue(texts().containsAll(List.of("Schedule confirmed", "Slot 2", "Reschedule", "Cancel Appointment")));

		home.findViewById(R.id.mLlyBtn).performClick();
		// `day_one_slot_four` is today's 15:00 slot, which the 13:xx clock leaves ahead.
		Dialog slots = dialog(R.id.day_one_slot_four);
		slots.findViewById(R.id.day_one_slot_four).performClick();
		slots.findViewById(R.id.btn_select_slot).performClick();
		assertTrue(texts().containsAll(List.of("Slot 4", "03:00 PM", "Confirm Test Drive")));
		home.findViewById(R.id.mLlyBtn).performClick();
		dialog(R.id.txt_ok).findViewById(R.id.txt_ok).performClick();
		waitFor(() -> !(top() instanceof DseTestDriveDetailsFragment));
		JsonObject lead = server.storedLead(5003);
		assertEquals(LocalDate.now() + " 15:00:00 4 5", fields(lead, "testdrive_carScheduledDate", "testdrive_slotTime", "lead_current_Status"));
		// Lead 5002's remark arrived and its test-drive date is empty, hence the trailing space.
		assertEquals("Call after lunch ", fields(server.storedLead(5002), "Remarks", "testdrive_carScheduledDate"));
		assertTrue(DatabaseHandler.getInstance(home).Get_Leads_For_InsertUpdatedLeadsInLms().isEmpty());

		// Back on the lead's details, its test-drive slot row opens the details screen again, now
		// with the next step.
		waitFor(() -> home.findViewById(R.id.mLlyTDSlot) != null && home.findViewById(R.id.mLlyTDSlot).isShown());
		home.findViewById(R.id.mLlyTDSlot).performClick();
		waitFor(() -> top() instanceof DseTestDriveDetailsFragment);
		// Each step shows the next action on the same button: on the way sets 116, started sets
		// 117.
		step("I am on my way", "Start Test Drive");
		assertEquals("116", fields(lead, "lead_current_Status"));
		step("Start Test Drive", "Complete Test Drive");
		assertEquals("117", fields(lead, "lead_current_Status"));
		home.findViewById(R.id.mLlyBtn).performClick();
		Dialog feedback = dialog(R.id.imgRatingStar4);
		feedback.findViewById(R.id.imgRatingStar4).performClick();
		feedback.findViewById(R.id.imgConditionRatingStar5).performClick();
		feedback.findViewById(R.id.txtSubmit).performClick();
		Dialog code = dialog(R.id.et_OTP);
		// The code is the first four characters of the last SMS sent to the customer's number.
		String sent = server.lastSms("9899001003").substring(0, 4);
		((EditText) code.findViewById(R.id.et_OTP)).setText(sent.equals("1000") ? "1001" : "1000");
		code.findViewById(R.id.txtSubmit).performClick();
		assertEquals("Invalid OTP code", ShadowToast.getTextOfLatestToast());
		// A wrong code must leave the test drive at 117, not completed.
		assertEquals("117", fields(lead, "lead_current_Status"));
		((EditText) code.findViewById(R.id.et_OTP)).setText(sent);
		code.findViewById(R.id.txtSubmit).performClick();
		waitFor(() -> !(top() instanceof DseTestDriveDetailsFragment));
		assertEquals("6 Completed", fields(lead, "lead_current_Status", "testdrive_status"));
		assertEquals(6, DatabaseHandler.getInstance(home).getTestDriveReqDetails(5003).getSubStatus());
	}

	@Test
	public void afterCallingTheCustomerTheDseCancelsWithAReason() {
		openDseTestDrive();
		home.findViewById(R.id.ll_call_customer).performClick();
		// The dial intent goes out with the customer's number.
		assertEquals("tel:9899001003", shadowOf(home).getNextStartedActivity().getDataString());
		ShadowTelephonyManager phone = shadowOf(home.getSystemService(TelephonyManager.class));
		// An off-hook then idle call state reads as a finished call, after which the app asks
		// whether to reschedule or cancel.
		phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		Dialog asked = dialog(R.id.ll_cancel_appointment);
		assertTrue(visibleTexts(asked.getWindow().getDecorView()).contains(home.getString(R.string.reschedule_appointment)));
		asked.findViewById(R.id.ll_cancel_appointment).performClick();
		dialog(R.id.txt_ok).findViewById(R.id.txt_ok).performClick();
		// Reason 5 is stored as the remark "Customer requested TD cancellation" next to status
		// 115.
		Dialog reasons = dialog(R.id.llOption5);
		reasons.findViewById(R.id.llOption5).performClick();
		reasons.findViewById(R.id.txtSubmit).performClick();
		waitFor(() -> !(top() instanceof DseTestDriveDetailsFragment));
		assertEquals("115 Cancelled Customer requested TD cancellation",
				fields(server.storedLead(5003), "lead_current_Status", "testdrive_status", "Remarks"));
		assertEquals(115, DatabaseHandler.getInstance(home).getTestDriveReqDetails(5003).getSubStatus());
	}

	@Test
	public void myTestDrivesSplitByDayFilterByDseAndModelAndOpenFromTodaysNotice() throws Exception {
		// Day 0 books today's slot 5, so Anjali falls under Current and the fixture's booking for
		// tomorrow under Upcoming.
		webBooking(5006, 0, 5);
		spoc();
		home.findViewById(R.id.mLlyMyTestDrive).performClick();
		waitFor(() -> top() instanceof MyTestDriveFragment && texts().contains("Karan Malhotra"));
		List<String> all = texts();
		// The section labels carry a leading space. The chain of `indexOf` checks puts each
		// customer between the right headers.
		assertTrue(all.indexOf(" Upcoming") < all.indexOf("Karan Malhotra") && all.indexOf("Karan Malhotra") < all.indexOf(" Current")
				&& all.indexOf(" Current") < all.indexOf("Anjali Desai") && all.indexOf("Anjali Desai") < all.indexOf(" Previous"));

		((ActionBarHomeActivity) home).mActionBar.getCustomView().findViewById(R.id.image_actionbar_filter).performClick();
		// Ticking Priya Sharma hides Anjali and keeps Karan; ticking again clears the filter
		// before filtering by model.
		home.findViewById(R.id.mTxtFilterByDse).performClick();
		View filters = home.findViewById(R.id.mLlyModelImages);
		click(filters, "Priya Sharma");
		waitFor(() -> !texts().contains("Anjali Desai"));
		assertTrue(texts().contains("Karan Malhotra"));
		click(filters, "Priya Sharma");
		home.findViewById(R.id.mTxtFilterByModel).performClick();
		// The Venue filter keeps only Anjali's Venue booking and hides Karan's Creta.
		click(filters, "Venue");
		waitFor(() -> !texts().contains("Karan Malhotra"));
		assertTrue(texts().contains("Anjali Desai"));

		// Today's test-drive alert, armed at login, goes off and its notification is tapped.
		assertTrue(JobsHost.fireAlarm(BroadcastReceiverForCruxDSEnotification.class));
		// The alarm's notification counts today's test drives, here only Anjali's.
		Notification notice = shadowOf(home.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		assertEquals("You have 1 Test Drive scheduled for today", shadowOf(notice).getContentText());
		// The activity is rebuilt from the intent the notification's `PendingIntent` holds, as a
		// tap would start it.
		home = Robolectric.buildActivity(ActionBarHomeActivity.class, shadowOf(notice.contentIntent).getSavedIntent()).setup().get();
		waitFor(() -> top() instanceof MyTestDriveFragment);
		assertTrue(texts().containsAll(List.of(" Current", "Anjali Desai", "Slot 5")));
		assertFalse(texts().contains("Karan Malhotra"));
	}

	@Test
	public void slotsLeaveOutBookedSlotsAndUnavailableCarsAndACancelledSlotIsOfferedAgain() throws Exception {
		localHour(13); // today's 17:00 slot still lies ahead
		// Lead 5001 holds tomorrow+1 slot 1 and lead 5006 tomorrow slot 3; both wait for the SPOC.
		webBooking(5001, 2, 1);
		webBooking(5006, 1, 3);
		spoc();
		home.findViewById(R.id.mLlyTestDriveInventory).performClick();
		waitFor(() -> top() instanceof TestDriveInventoryListFragment);
		// Row "SX(O) 1.0 Turbo DCT" is the Venue, car 302, and taking the first dates marks it
		// away for today.
		rowAction("SX(O) 1.0 Turbo DCT", R.id.ll_MarkAvailablity);
		waitFor(() -> top() instanceof InventoryMarkAvailabilityFragment);
		pickDate(R.id.ll_from_date);
		pickDate(R.id.ll_to_date);
		home.findViewById(R.id.llSubmitBtn).performClick();
		waitFor(() -> top() instanceof TestDriveInventoryListFragment && !server.testDriveCar(302).get("available").getAsBoolean());
		assertEquals(LocalDate.now().toString(), server.testDriveCar(302).get("endDate").getAsString());

		home.findViewById(R.id.mLlyHome).performClick();
		waitFor(() -> top() != null && top().getView() != null && top().getView().findViewById(R.id.mLlyPendingTDR) != null);
		top().getView().findViewById(R.id.mLlyPendingTDR).performClick();
		waitFor(() -> top() instanceof ParentPendingTestDriveRequestFragment && texts().contains("Pending test drive requests: 2"));
		// The Creta's slot 2 tomorrow is the fixture's booking of lead 5003; the Venue is away today.
		assertEquals("- 1", offered(5001, R.id.day_two_slot_two, R.id.day_two_slot_one));
		// For 5006, today's slot 5 is refused because the Venue is away today, while tomorrow's
		// slot 5 is accepted.
		assertEquals("- 5", offered(5006, R.id.day_one_slot_five, R.id.day_two_slot_five));

		// A preferred time instead of a slot: the lead is set for then, and the held slot is let go.
		View venue = page(5006);
		venue.findViewById(R.id.ll_change_slot).performClick();
		dialog(R.id.txtClickHere).findViewById(R.id.txtClickHere).performClick();
		Dialog preferred = dialog(R.id.tdTimePicker);
		waitFor(() -> ((NumberPicker) preferred.findViewById(R.id.tdTimePicker)).getDisplayedValues() != null);
		preferred.findViewById(R.id.txtSubmit).performClick();
		pickDse(venue, "Neha Singh");
		home.findViewById(R.id.mLlyBtn1).performClick();
		dialog(R.id.txt_ok).findViewById(R.id.txt_ok).performClick();
		waitFor(() -> "Test drive schedule confirmed".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject venueLead = server.storedLead(5006);
		// The preferred time puts the lead at 10:00 tomorrow with an empty slot number.
		assertTrue(venueLead.get("scheduled_date").getAsString().startsWith(LocalDate.now().plusDays(1) + " 10:00"));
		assertEquals(" Neha Singh", fields(venueLead, "testdrive_slotTime", "dseName"));

		home.findViewById(R.id.mLlyHome).performClick();
		waitFor(() -> top() != null && top().getView() != null && top().getView().findViewById(R.id.mLlySchdTDR) != null);
		top().getView().findViewById(R.id.mLlySchdTDR).performClick();
		waitFor(() -> top() instanceof ParentPendingTestDriveRequestFragment && texts().contains("Karan Malhotra"));
		// `mLlyBtn2` cancels Karan's scheduled test drive; reason 3 adds no remark to the checks
		// below.
		home.findViewById(R.id.mLlyBtn2).performClick();
		dialog(R.id.txt_ok).findViewById(R.id.txt_ok).performClick();
		Dialog reasons = dialog(R.id.llOption3);
		reasons.findViewById(R.id.llOption3).performClick();
		reasons.findViewById(R.id.txtSubmit).performClick();
		waitFor(() -> "Test drive has been cancelled".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("115 Cancelled", fields(server.storedLead(5003), "lead_current_Status", "testdrive_status"));
		assertEquals(115, DatabaseHandler.getInstance(home).getTestDriveReqDetails(5003).getSubStatus());

		home.findViewById(R.id.mLlyHome).performClick();
		waitFor(() -> top() != null && top().getView() != null && top().getView().findViewById(R.id.mLlyPendingTDR) != null);
		top().getView().findViewById(R.id.mLlyPendingTDR).performClick();
		waitFor(() -> top() instanceof ParentPendingTestDriveRequestFragment && texts().contains("Pending test drive requests: 1"));
		// With lead 5003 cancelled, tomorrow's slot 2 is now accepted ("2"), and
		// `day_three_slot_one` is refused.
		assertEquals("2 -", offered(5001, R.id.day_two_slot_two, R.id.day_three_slot_one));
	}

	@Test
	public void carScheduleShowsItsBookingsOnly() throws Exception {
		webBooking(5001, 1, 3); // Vikas books the Creta tomorrow at 13:00, after Karan's slot 2
		home = AppHost.login("9811000001");
		Bundle args = new Bundle();
		args.putString("ModelName", "Creta");
		args.putString("VariantName", "SX 1.5 Diesel AT");
		args.putString("InventoryId", "301");
		// `Day2Leads` lists the lead ids booked on the car's second day; the screen must show only
		// those customers.
		args.putString("Day2Leads", "[5003,5001]");
		Fragment schedule = new InventoryTestDriveScheduleFragment();
		schedule.setArguments(args);
		((FragmentActivity) home).getSupportFragmentManager().beginTransaction().replace(R.id.homeFragment, schedule).commitNow();
		ListView days = home.findViewById(R.id.tdInventoryScheduleListView);
		// The list is measured and laid out by hand so its adapter makes rows; 6000 px of height
		// gives every day a row to read.
		days.measure(0, 0);
		days.layout(0, 0, 1080, 6000);
		assertTrue(texts().toString(), texts().containsAll(List.of("Karan Malhotra", "Vikas Kumar")));
		assertFalse(texts().contains("Test Customer"));
	}

	@Test
	public void carMarkedUnavailableFromTheDayAfterItsScheduleAsLabelled() {
		home = AppHost.login("9811000001");
		Bundle args = new Bundle();
		args.putString("InventoryId", "301");
		Fragment schedule = new InventoryTestDriveScheduleFragment();
		schedule.setArguments(args);
		FragmentActivity activity = (FragmentActivity) home;
		// `top` is called after each navigation for its looper idle, which runs the pending
		// fragment transaction.
		Utility.navigateFragmentWithoutPopUp(schedule, "schedule", null, activity);
		top();
		Utility.navigateFragmentWithoutPopUp(new Fragment(), "other", null, activity);
		top();
		// Popping back rebuilds the schedule's view, and its label must still end with the fourth
		// day's date (today + 3) in `DATE_FORMAT_3`.
		activity.getSupportFragmentManager().popBackStackImmediate(); // back to the schedule: its view is made again
		LocalDate day4 = LocalDate.now().plusDays(3);
		String shown = Constants.DATE_FORMAT_3.format(java.sql.Date.valueOf(day4));
		TextView label = home.findViewById(R.id.txt_mark_car_unavailable);
		assertTrue(label.getText().toString(), label.getText().toString().endsWith(shown));
		label.performClick();
		// The toast and the server's `startDate` both name that same fourth day.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith(shown));
		assertEquals(day4.toString(), server.testDriveCar(301).get("startDate").getAsString());
	}

	// ---- helpers: the screens as a user reaches them

	/** For the request page of the lead: per slot cell, the slot number it takes when tapped, or "-" when refused. */
	private String offered(int lead, int... cells) {
		// Before each tap, `txt_selected_date` is cleared, so an empty text after the tap means
		// the cell was refused. Otherwise its last character is the slot number, as in "- 1".
		page(lead).findViewById(R.id.ll_change_slot).performClick();
		Dialog slots = dialog(cells[0]);
		StringBuilder out = new StringBuilder();
		for (int cell : cells) {
			TextView chosen = slots.findViewById(R.id.txt_selected_date);
			chosen.setText("");
			slots.findViewById(cell).performClick();
			String text = chosen.getText().toString();
			out.append(out.length() > 0 ? " " : "").append(text.isEmpty() ? "-" : text.substring(text.length() - 1));
		}
		// Dismissed so the next `dialog` call waits for a newly shown dialog rather than finding
		// this one.
		slots.dismiss();
		return out.toString();
	}

	/** Turns the request pager to the lead's page. */
	private View page(int lead) {
		// Scans the pager's fragments in order until one holds the lead. `get` throws when the
		// lead has no page.
		int page = 0;
		while (((PendingTestDriveRequestFragment) ParentPendingTestDriveRequestFragment.adapterFragments.get(page)).testDriveScheduleDetailsModel.getLeadId() != lead) {
			page++;
		}
		// No animation; `top` then idles the looper so the page's view exists before it is
		// returned.
		ParentPendingTestDriveRequestFragment.mPager.setCurrentItem(page, false);
		top();
		return ParentPendingTestDriveRequestFragment.adapterFragments.get(page).getView();
	}

	/** Picks the DSE in the right drawer the request page opens. */
	private void pickDse(View page, String name) {
		page.findViewById(R.id.txt_Select_DSE).performClick();
		ListView dses = home.findViewById(R.id.Listview_right);
		int row = 0;
		// Rows are matched by DSE name and clicked through the shadow; `btn_assign_leads` closes
		// the drawer with that DSE chosen.
		while (!((DSEListModel) dses.getAdapter().getItem(row)).getName().equals(name)) {
			row++;
		}
		shadowOf(dses).performItemClick(row);
		home.findViewById(R.id.btn_assign_leads).performClick();
	}

	/** The DSE opens the lead with the fixture's booking (All Leads, the lead, its test-drive slot). */
	private void openDseTestDrive() {
		home = AppHost.login("9811000002");
		waitFor(() -> top() instanceof LandingPageFragment);
		((ViewGroup) top().getView()).getChildAt(1).performClick();
		waitFor(() -> top() instanceof AllLeadsFragment);
		click(top().getView(), "Karan Malhotra");
		waitFor(() -> home.findViewById(R.id.mLlyTDSlot) != null && home.findViewById(R.id.mLlyTDSlot).isShown());
		home.findViewById(R.id.mLlyTDSlot).performClick();
		waitFor(() -> top() instanceof DseTestDriveDetailsFragment);
	}

	private void spoc() {
		home = AppHost.login("9811000001");
		home.findViewById(R.id.mBtnSpocs).performClick();
		// The SPOC home is ready once the top fragment carries the DSE list in its arguments.
		waitFor(() -> top() != null && top().getArguments() != null && top().getArguments().containsKey("DSE List Model"));
	}

	/** The customer books on the dealer's website: the slot is held, the request waits for the SPOC. */
	private static void webBooking(int lead, int day, int slot) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.origin() + "/testdrive/scheduleOrReschedule").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// A booking with no DSE and no car is held for the given day and slot and waits for
			// the SPOC; the reply must say SCHEDULED.
			out.write(("{\"userId\":101,\"processFlag\":1,\"jsonString\":{\"leadId\":" + lead + ",\"scheduledDate\":\""
					+ LocalDate.now().plusDays(day) + "\",\"slotTime\":" + slot + ",\"inventoryId\":0,\"dseId\":0}}").getBytes(StandardCharsets.UTF_8));
		}
		assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("SCHEDULED"));
	}

	/**
	 * The device's clock shows this hour of the same day: the zone moves (app and server share the JVM's),
	 * and the app's shared date formats, made once in the zone of the time, follow it as on a device set so.
	 */
	private static void localHour(int hour) throws Exception {
		ShadowAlarmManager.reset(); // its first use notes the zone it puts back after each test: let that be the true one
		ZonedDateTime now = ZonedDateTime.now();
		// Shifts the offset by the hours between now and the wanted hour, keeping minutes and the
		// date. At 09:20 in +05:30 with hour 13 the offset becomes 19800 + 4·3600 = 34200 s
		// (+09:30), so the clock reads 13:20.
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(now.getOffset().getTotalSeconds() + (hour - now.getHour()) * 3600)));
		zoneFormats();
	}

	private static void zoneFormats() throws Exception {
		// Every public field of `Constants` holding a `java.text.DateFormat` is re-zoned, since
		// those formats keep the zone they were made with.
		for (Field f : Constants.class.getFields()) {
			if (f.get(null) instanceof DateFormat) {
				((DateFormat) f.get(null)).setTimeZone(TimeZone.getDefault());
			}
		}
	}

	private void step(String button, String next) {
		// Checks the button shows this step before pressing it, then waits until the server's
		// reply turns it into the next step.
		assertEquals(button, ((TextView) home.findViewById(R.id.txtBtn)).getText().toString());
		home.findViewById(R.id.mLlyBtn).performClick();
		waitFor(() -> next.equals(((TextView) home.findViewById(R.id.txtBtn)).getText().toString()));
	}

	/** Opens a date dialog of the availability screen and takes the date it offers first. */
	private void pickDate(int field) {
		home.findViewById(field).performClick();
		// Waits for the date wheel's values before proceeding, so the first offered date is the
		// one taken.
		Dialog d = dialog(R.id.bt_proceed);
		waitFor(() -> ((NumberPicker) d.findViewById(R.id.datePicker)).getDisplayedValues() != null);
		d.findViewById(R.id.bt_proceed).performClick();
	}

	private void rowAction(String rowText, int action) {
		// Climbs from the row's text to the nearest ancestor that holds the action. A hidden
		// action is first revealed by tapping the row.
		waitFor(() -> AppHost.textView(top().getView(), rowText) != null);
		View row = AppHost.textView(top().getView(), rowText);
		while (row.findViewById(action) == null) {
			row = (View) row.getParent();
		}
		if (!row.findViewById(action).isShown()) {
			click(top().getView(), rowText);
		}
		row.findViewById(action).performClick();
	}

	private static String fields(JsonObject o, String... keys) {
		// Values are joined with single spaces; numbers come out as their digits, so a status of 5
		// reads "5".
		return Arrays.stream(keys).map(k -> o.get(k).getAsString()).collect(Collectors.joining(" "));
	}

	private Fragment top() {
		// Runs everything posted to the main looper first, so a pending transaction or reply is
		// applied before the container is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.homeFragment);
	}

	private List<String> texts() {
		return visibleTexts(top().getView());
	}

	private static Dialog dialog(int withView) {
		// Matches only a showing dialog that contains the given view, so an older or dismissed
		// dialog is not returned.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(withView) != null);
		return ShadowDialog.getLatestDialog();
	}

	/** Taps the view a user taps to reach this text: its nearest clickable ancestor. */
	private static void click(View root, String text) {
		waitFor(() -> AppHost.textView(root, text) != null);
		View v = AppHost.textView(root, text);
		// Climbs to the nearest clickable ancestor, since a label's text view often takes no
		// clicks itself.
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}
}
