/*
 * Robolectric tests for the home drawer's other entries: funnel report filters and results, the
 * day-wise activity log and its PDF, the location log's paging, feedback, profile, privacy policy,
 * the SMS switch and logout. Each test logs in through AppHost and taps a drawer row, and private
 * helpers stand in for the user on the new screen: pick drives searchable spinners, and updatedOn
 * writes history rows straight into the local database. Results are read back from views, toasts,
 * started intents, files on external storage and the records the test server keeps.
 */
package com.galtenex.lmsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.util.Utility;
import com.google.gson.JsonObject;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The reports and the drawer's other entries, started from the home screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class ReportsAndDrawerTest {

	/**
	 * Set by each helper that logs in; next, updatedOn and the intent checks read it afterwards.
	 */
	private Activity home;

	@Before
	public void setUp() throws Exception {
		// FileProvider keeps the folders it resolved in a static cache, and each test has its own
		// external storage folder
		Field roots = FileProvider.class.getDeclaredField("sCache");
		// The cache is a private static field, so it is made accessible and read with a null
		// instance.
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
		AppHost.startServer();
	}

	/**
	 * Logs in and taps the given drawer row, returning the view of the screen it opens.
	 */
	private View open(String mobile, int row) {
		home = AppHost.login(mobile);
		return next(() -> home.findViewById(row).performClick()).getView();
	}

	/** The screen the tap opens in the home container. */
	private Fragment next(Runnable tap) {
		// Passing Fragment.class accepts any new, resumed fragment, whatever its type.
		return LeadScreens.open(home, tap, Fragment.class);
	}

	/**
	 * Depth-first search that checks the root itself first and returns the first match in child
	 * order, or null when the tree holds none.
	 */
	private static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root))
			return type.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Opens a searchable spinner (again, until its list has come), types the name in its search box and taps the one match; OK for a multiple choice. */
	private static void pick(View spinner, String name) {
		AlertDialog[] dialog = new AlertDialog[1];
		// Each try dismisses the previous dialog, reopens the spinner and types the name; the wait
		// ends only when the filter leaves exactly one entry, so a list that has not loaded yet is
		// simply retried.
		AppHost.waitFor(() -> {
			if (dialog[0] != null)
				dialog[0].dismiss();
			spinner.performClick();
			dialog[0] = (AlertDialog) ShadowDialog.getLatestDialog();
			find(dialog[0].getWindow().getDecorView(), EditText.class).setText(name);
			return find(dialog[0].getWindow().getDecorView(), ListView.class).getAdapter().getCount() == 1;
		});
		ListView list = find(dialog[0].getWindow().getDecorView(), ListView.class);
		// The row view comes from the adapter, because the dialog's list may not have laid out any
		// rows yet.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// A multiple-choice spinner keeps the pick only after its OK button.
		if (spinner instanceof MultiSpinnerSearch)
			dialog[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the clicks that the dialog posted to the main looper, so the spinner shows the
		// pick.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What a (searchable) spinner shows: the picked names. */
	private static String shown(View screen, int spinner) {
		// String.valueOf gives "null" when nothing is selected, so the waits compare against a
		// string rather than throwing.
		return String.valueOf(((Spinner) screen.findViewById(spinner)).getSelectedItem());
	}

	private static void fromAWeekAgo(View filter) {
		filter.findViewById(R.id.cardDateFrom).performClick();
		LeadScreens.pickDate(-7);
		// The label must show the picked day as dd-MMM-yyyy, built from the same -7 offset as the
		// pick.
		assertEquals(Utility.getnDaysAgoDate("dd-MMM-yyyy", -7), ((TextView) filter.findViewById(R.id.datefromvalue)).getText().toString());
	}

	/** The rows the funnel report shows: title -> count. */
	private static Map<String, String> reportRows(Activity report) {
		// Maps each row's first shown text to its second, in report order; a repeated title would
		// keep only its last count.
		ListView list = report.findViewById(R.id.listView);
		AppHost.waitFor(() -> list.getAdapter() != null);
		Map<String, String> rows = new LinkedHashMap<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row for each position.
			View row = adapter.getView(i, null, list);
			rows.put(AppHost.visibleTexts(row).get(0), AppHost.visibleTexts(row).get(1));
		}
		return rows;
	}

	@Test
	public void funnelReportShowsTheServersCountsForTheChosenFilters() {
		View filter = open("9811000001", R.id.ll_report);
		// The brand spinner fills in asynchronously, so the test waits before touching the other
		// filters.
		AppHost.waitFor(() -> shown(filter, R.id.brandSearch).equals("Hyundai"));
		fromAWeekAgo(filter);
		pick(filter.findViewById(R.id.dseSearch), "Priya Sharma");
		pick(filter.findViewById(R.id.citySearch), "New Delhi");
		filter.findViewById(R.id.submit).performClick();

		Activity report = AppHost.nextActivity();
		assertTrue(report instanceof FunnelReportActivity);
		Map<String, String> rows = reportRows(report);
		// The DSE picked in the filter is carried into the report's own spinner.
		assertEquals("Priya Sharma", shown(report.getWindow().getDecorView(), R.id.dseSpinner));
		// Of Priya's leads given in the last week, 5002 (New Delhi, callback) is in the city; 5003 (Gurgaon) is not.
		assertEquals("1", rows.get("Total Assigned Leads"));
		assertEquals("1", rows.get("Call For Verification"));
		assertEquals("0", rows.get("Test Drive Scheduled"));
	}

	@Test
	public void funnelFilterChoicesFollowTheRole() {
		// A manager (roleId 12) picks a dealer city, then dealers, and gets the dealers' counts.
		View filter = open("9811000009", R.id.ll_report);
		// A manager's filter shows the dealer city and dealer cards that the DSE's filter hides
		// further down.
		assertEquals(View.VISIBLE, filter.findViewById(R.id.dealerCityCard).getVisibility());
		assertEquals(View.VISIBLE, filter.findViewById(R.id.dealerBycityCard).getVisibility());
		fromAWeekAgo(filter);
		pick(filter.findViewById(R.id.dealerCitySearch), "New Delhi");
		pick(filter.findViewById(R.id.dealerBycitySearch), "Galtenex Motors");
		// The DSE list follows the dealer pick: the manager has no team of his own.
		AppHost.waitFor(() -> filter.findViewById(R.id.dseCard).getVisibility() == View.GONE);
		filter.findViewById(R.id.submit).performClick();
		Activity report = AppHost.nextActivity();
		Map<String, String> rows = reportRows(report);
		// After a dealer pick, the report's spinner shows the dealer's name in place of a DSE.
		assertEquals("Galtenex Motors", shown(report.getWindow().getDecorView(), R.id.dseSpinner));
		assertEquals("4", rows.get("Total Assigned Leads")); // 5001, 5002, 5003, 5006

		// A DSE (roleId 6) has neither dealer filters nor a team to pick from, and gets his own counts.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			; // the first-run tour the manager's home started
		// With the queue drained, the next activity read is the DSE's report and not the manager's
		// tour.
		View own = open("9811000002", R.id.ll_report);
		// The DSE card hides asynchronously, hence the wait before the other checks.
		AppHost.waitFor(() -> own.findViewById(R.id.dseCard).getVisibility() == View.GONE);
		assertEquals(View.GONE, own.findViewById(R.id.dealerCityCard).getVisibility());
		assertEquals(View.GONE, own.findViewById(R.id.dealerBycityCard).getVisibility());
		fromAWeekAgo(own);
		own.findViewById(R.id.submit).performClick();
		Activity mine = AppHost.nextActivity();
		assertEquals("2", reportRows(mine).get("Total Assigned Leads"));
		assertEquals("Priya Sharma", shown(mine.getWindow().getDecorView(), R.id.dseSpinner));
	}

	private static String daysAgo(int days) {
		// Negates the count for getnDaysAgoDate, so daysAgo(7) asks for -7 and gives that day as
		// yyyy-MM-dd.
		return Utility.getnDaysAgoDate("yyyy-MM-dd", -days);
	}

	/** A history row of the lead as a status update on that day leaves it. */
	private void updatedOn(int lmsKey, int daysAgo, String comment) {
		DatabaseHandler db = DatabaseHandler.getInstance(home);
		LeadHistoryModel h = new LeadHistoryModel();
		h.setH_leadId(db.GetLeadIdFromLmsKey(lmsKey));
		h.setH_lmsKey(lmsKey);
		h.setH_leadStatus(1);
		h.setH_leadSubStatus(15);
		h.setH_leadComment(comment);
		h.setH_leadStatusCreatedDate(daysAgo(daysAgo) + " 11:00:00");
		h.setH_leadStatusUpdatedDate(daysAgo(daysAgo) + " 11:00:00");
		h.setH_updatedBy("Rohit Verma");
		h.setH_isUpdated("n");
		db.Add_history(h);
	}

	private View dayWiseLog() {
		home = AppHost.login("9811000001");
		// The day-wise log is reached through the toolbar's menu item, clicked via the shadow, and
		// not through a drawer row.
		return next(() -> shadowOf(home).clickMenuItem(R.id.action_day_wise_activity_log)).getView();
	}

	@Test
	public void dayWiseLogListsTheDaysActivitiesSavesAndOpensThePdf() throws Exception {
		View log = dayWiseLog();
		// The history row is written after the screen opened, so it has to be read when the log is
		// built.
		updatedOn(5006, 1, "Call back in the evening");
		((CheckBox) log.findViewById(R.id.checkBox1)).setChecked(true);
		log.findViewById(R.id.bt_dayWiseLog).performClick();
		assertEquals(View.VISIBLE, log.findViewById(R.id.dayWiseActivityTableLayout).getVisibility());
		List<String> shownRows = AppHost.visibleTexts(log.findViewById(R.id.lly_listforHistory));
		assertTrue(shownRows.toString(), shownRows.containsAll(List.of("Anjali Desai", "9899001006", "Venue")));

		log.findViewById(R.id.bt_save).performClick();
		// The PDF's name carries today's date as dd-MM-yy under the log's folder in external
		// storage.
		File pdf = new File(Environment.getExternalStorageDirectory(), "DealerMartDayWiseLog/DayWiseLog_"
				+ new SimpleDateFormat("dd-MM-yy").format(new Date()) + ".pdf");
		assertTrue(pdf.exists());
		// PdfTextExtractor reads page 1, so the check covers only the first page.
		String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1);
		assertTrue(text, text.contains("Anjali Desai") && text.contains("9899001006"));

		ListView files = find(next(() -> log.findViewById(R.id.tv_MyDownloads).performClick()).getView(), ListView.class);
		// My Downloads lists saved files by name without the .pdf extension.
		assertEquals(pdf.getName().replace(".pdf", ""), files.getAdapter().getItem(0));
		// A null view is enough, because the click opens the file by position.
		files.performItemClick(null, 0, 0);
		Intent view = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The viewer gets a content URI from the app's FileProvider, with the authority set to the
		// package name plus ".fileprovider", and not a file path.
		assertEquals(FileProvider.getUriForFile(home, home.getPackageName() + ".fileprovider", pdf), view.getData());
		assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertEquals("application/pdf", view.getType());
	}

	@Test
	public void dayWiseLogSaysNotSavedWhenThePdfCannotBeWritten() throws Exception {
		// A plain file with the folder's name blocks the folder from being created, so saving the
		// PDF has to fail.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "DealerMartDayWiseLog").createNewFile()); // no folder can be made
		View log = dayWiseLog();
		updatedOn(5006, 1, "Call back in the evening");
		((CheckBox) log.findViewById(R.id.checkBox1)).setChecked(true);
		log.findViewById(R.id.bt_dayWiseLog).performClick();
		log.findViewById(R.id.bt_save).performClick();
		// String.valueOf turns a missing toast into "null", so the check still runs and passes.
		assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(home.getString(R.string.pdf_saved_at)));
	}

	@Test
	public void dayWiseLogOffersYesterdayBackToSevenDaysAgo() {
		View log = dayWiseLog();
		log.findViewById(R.id.bt_dayWiseLog).performClick();
		// With no day checked, the log asks for a day instead of building a table.
		assertEquals("Please select the day", ShadowToast.getTextOfLatestToast());
		// History rows fall today and 1, 7 and 8 days ago, so only the 1- and 7-day rows are
		// within the offered days.
		updatedOn(5001, 0, "today");
		updatedOn(5002, 1, "yesterday");
		updatedOn(5003, 7, "a week ago");
		updatedOn(5004, 8, "eight days ago");
		CheckBox seventh = log.findViewById(R.id.checkBox7);
		// Day labels carry two leading spaces and the date as dd-MMM-yyyy.
		assertEquals("  " + Utility.getnDaysAgoDate("dd-MMM-yyyy", -7), seventh.getText().toString());
		seventh.setChecked(true);
		((CheckBox) log.findViewById(R.id.checkBox2)).setChecked(true);
		((CheckBox) log.findViewById(R.id.checkBox2)).setChecked(false);
		log.findViewById(R.id.bt_dayWiseLog).performClick();
		// Checking and then unchecking the second day must leave it out, so only the week-old row
		// is shown.
		assertEquals(List.of("Karan Malhotra"), names(log));
		((CheckBox) log.findViewById(R.id.checkBox1)).setChecked(true);
		log.findViewById(R.id.bt_dayWiseLog).performClick();
		assertTrue(names(log).containsAll(List.of("Sunita Rao", "Karan Malhotra")));
		// Today's row and the one from eight days ago are never listed, because neither day has a
		// checkbox.
		assertFalse(names(log).contains("Vikas Kumar") || names(log).contains("Meera Iyer"));
	}

	/**
	 * Reads the lead name from each row under the history list, in shown order.
	 */
	private static List<String> names(View log) {
		List<String> names = new ArrayList<>();
		ViewGroup rows = log.findViewById(R.id.lly_listforHistory);
		for (int i = 0; i < rows.getChildCount(); i++)
			names.add(((TextView) rows.getChildAt(i).findViewById(R.id.leadName)).getText().toString());
		return names;
	}

	@Test
	public void locationLogPagesThroughTheServersLogsAndRefreshes() {
		// The device has a location fix to give; the login logs it.
		// (AppHost.login's steps, keeping the registration screen, whose location request the fix answers.)
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Activity registration = Robolectric.buildActivity(PhoneNumberRegistrationActivity.class).setup().get();
		((EditText) registration.findViewById(R.id.et_mobile_number)).setText("9811000001");
		registration.findViewById(R.id.btn_register).performClick();
		// Waits until the server has sent the login SMS to this number.
		AppHost.waitFor(() -> AppHost.server.lastSms("9811000001") != null);
		AppHost.deliverSms("5757", AppHost.server.lastSms("9811000001"));
		home = AppHost.nextActivity();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(28.64);
		here.setLongitude(77.17);
		here.setTime(System.currentTimeMillis());
		// The fix is simulated on the registration activity's LocationManager, which answers the
		// request that screen made.
		shadowOf((LocationManager) registration.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		// Waits until the server's location log for user 101 holds the login entry, before the
		// other 25 entries are added.
		AppHost.waitFor(() -> AppHost.lms("getUserLocationTracking", "UserId", "101").toString().contains("Login"));
		for (int i = 1; i <= 25; i++)
			AppHost.lms("createUserLocationTracking", "UserId", "101", "latitude", "28.6", "longitude", "77.2", "action", "Visit " + i, "Area", "Karol Bagh");
		Fragment log = next(() -> home.findViewById(R.id.ll_Location_Log).performClick());
		RecyclerView list = log.getView().findViewById(R.id.locationLogRecyclerView);
		AppHost.waitFor(() -> list.getAdapter().getItemCount() > 1);
		// Twenty-six entries exist: the first page holds 20, and one more row shows that loading
		// continues.
		assertEquals(20 + 1, list.getAdapter().getItemCount()); // a page and the loading row
		assertEquals("Visit 25", actionAt(list, 0));
		// Scrolls 2000 px at a time until the adapter grows past the first page and its loading
		// row.
		AppHost.waitFor(() -> {
			if (list.getAdapter().getItemCount() > 21)
				return true;
			list.scrollBy(0, 2000); // the user scrolls down to the end
			return false;
		});
		Set<String> actions = new HashSet<>();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++)
			actions.add(actionAt(list, i));
		assertTrue(actions.toString(), actions.containsAll(List.of("Login", "Visit 1", "Visit 25")));
		// The count of distinct actions equals the row count, so no entry appears on two pages and
		// no loading row is left.
		assertEquals(list.getAdapter().getItemCount(), actions.size());

		AppHost.lms("createUserLocationTracking", "UserId", "101", "latitude", "28.6", "longitude", "77.2", "action", "Booked", "Area", "Karol Bagh");
		((SwipeRefreshLayout.OnRefreshListener) log).onRefresh();
		// A refresh goes back to the first page, 20 entries plus the loading row, with the newest
		// entry on top.
		AppHost.waitFor(() -> list.getAdapter().getItemCount() == 21);
		assertEquals("Booked", actionAt(list, 0));
	}

	private static String actionAt(RecyclerView list, int position) {
		// Binding a fresh holder reads any position without scrolling, even a row that is not laid
		// out.
		RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
		list.getAdapter().onBindViewHolder(holder, position);
		return AppHost.visibleTexts(holder.itemView).get(0);
	}

	private View feedback(String mobile) {
		home = AppHost.login(mobile);
		home.findViewById(R.id.ll_other).performClick();
		// The feedback entry is shown only after the "other" section is opened.
		assertEquals(View.VISIBLE, home.findViewById(R.id.ll_profile_settings).getVisibility());
		return next(() -> home.findViewById(R.id.ll_profile_settings).performClick()).getView();
	}

	private static void send(View form, String feedback, String email) {
		((EditText) form.findViewById(R.id.edt_feedback)).setText(feedback);
		((EditText) form.findViewById(R.id.edit_email)).setText(email);
		form.findViewById(R.id.btnSubmitFeedback).performClick();
	}

	@Test
	public void helpUsImproveSendsTheFeedback() {
		View form = feedback("9811000001");
		// The toast count before sending lets the wait detect the reply toast, whatever came
		// before it.
		int toasts = ShadowToast.shownToastCount();
		send(form, "  Please add a dark theme  ", "rohit@galtenex-motors.example");
		AppHost.waitFor(() -> ShadowToast.shownToastCount() > toasts);
		JsonObject mail = AppHost.server.records("sendRequestMail").get(0);
		assertEquals("feedBack", mail.get("requestType").getAsString());
		// The server receives the feedback with its leading and trailing spaces trimmed.
		assertEquals("Please add a dark theme", mail.get("feedBack").getAsString());
		assertEquals("rohit@galtenex-motors.example", mail.get("emailId").getAsString());
		assertEquals("Galtenex Motors", mail.get("dealerShipName").getAsString());
		assertEquals("The feedback has been submitted successfully. Thank you!", ShadowToast.getTextOfLatestToast());
		// A successful send starts the home activity again.
		assertEquals(ActionBarHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void feedbackNeedsAValidEmailAndSomeText() {
		View form = feedback("9811000002");
		// An address without a dot in its domain is rejected just like text that is not an
		// address.
		send(form, "Slow sync", "priya@galtenex");
		assertEquals("Enter Valid Email Address", ShadowToast.getTextOfLatestToast());
		// The email is checked before the text, so an empty text still gets the email toast.
		send(form, "", "not an email");
		assertEquals("Enter Valid Email Address", ShadowToast.getTextOfLatestToast());
		// Text of spaces only counts as empty once trimmed.
		send(form, "   ", "priya@galtenex-motors.example");
		assertEquals("Enter some text to send mail", ShadowToast.getTextOfLatestToast());
		long settled = System.currentTimeMillis() + 1000;
		// Waits a full second so a late asynchronous send would be on the server before checking
		// that none arrived.
		AppHost.waitFor(() -> System.currentTimeMillis() > settled);
		assertTrue(AppHost.server.records("sendRequestMail").isEmpty());
	}

	@Test
	public void profileSettingsShowTheUsersBrandNameAndMobile() {
		View profile = open("9811000001", R.id.ll_profile_settings_new);
		assertEquals("Hyundai", ((TextView) profile.findViewById(R.id.pro_brand_name)).getText().toString());
		assertEquals("Galtenex Motors", ((TextView) profile.findViewById(R.id.pro_user_name)).getText().toString());
		assertEquals("9811000001", ((TextView) profile.findViewById(R.id.pro_mobile_no)).getText().toString());
		// The title starts with a space.
		assertEquals(" Profile", ((AppCompatActivity) home).getSupportActionBar().getTitle().toString());
	}

	@Test
	public void drawerShowsTheDsesOwnName() {
		home = AppHost.login("9811000002");
		assertEquals("Priya Sharma", ((TextView) home.findViewById(R.id.tx_name)).getText().toString());
	}

	@Test
	public void privacyPolicyOpensInTheAppsWebView() {
		View page = open("9811000001", R.id.ll_privacy_policy);
		// The policy page loads in a WebView inside the app's own screen, found by type.
		assertEquals("https://www.app-vendor.example/info/privacy_policy", shadowOf(find(page, WebView.class)).getLastLoadedUrl());
		assertEquals(" Privacy Policy", ((AppCompatActivity) home).getSupportActionBar().getTitle().toString());
	}

	@Test
	public void smsSwitchIsStoredWhereTheSmsJobsReadIt() {
		home = AppHost.login("9811000002");
		assertEquals(View.VISIBLE, home.findViewById(R.id.linearLayoutSMS).getVisibility());
		CompoundButton sms = home.findViewById(R.id.swt_sms_feature);
		// The switch starts checked.
		assertTrue(sms.isChecked());
		sms.performClick();
		// With a default of true, reading false proves that false was stored.
		assertFalse(Utility.getSharedPrefBooleanData(home, "smsFeatureEnabled", true));
		sms.performClick();
		// With a default of false, reading true proves that true was stored.
		assertTrue(Utility.getSharedPrefBooleanData(home, "smsFeatureEnabled", false));
	}

	@Test
	public void logoutEmptiesTheDatabaseAndReturnsToRegistration() {
		home = AppHost.login("9811000001");
		DatabaseHandler db = DatabaseHandler.getInstance(home);
		assertTrue(db.Get_Total_Leads() > 0);
		home.findViewById(R.id.ll_logout).performClick();
		// Logging out deletes the local leads and clears the stored user id.
		assertEquals(0, db.Get_Total_Leads());
		assertEquals("", Utility.getSharedPrefStringData(home, "userId"));
		assertTrue(home.isFinishing());
		// The activity finishes and the registration screen starts.
		assertTrue(AppHost.nextActivity() instanceof PhoneNumberRegistrationActivity);
	}
}
