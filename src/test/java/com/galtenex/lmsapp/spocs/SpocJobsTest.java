/*
 * Tests the SPOC and TL screens end to end. Each test starts the host's server, logs in with a
 * seeded mobile number, and usually enters the SPOC view through the home drawer. It then drives
 * the real views with clicks and checks both what they show and what the server returns. Every
 * click goes through click(), which ends with idle(), so posted work and requests settle before
 * the next view lookup. The server side is read through helpers: sync() replays a DSE device's
 * lead sync, team() fetches a user's team, and keys() and field() pick lms keys and single fields
 * out of those JSON replies.
 */
package com.galtenex.lmsapp.spocs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.AppHost;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.adapter.LeadDetailsAdapter;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.fragment.LandingPageFragment;
import com.galtenex.lmsapp.fragment.ParentLeadDetailsFragment;
import com.galtenex.lmsapp.model.DSEListModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The SPOC / TL view, driven from the home screen after a real login. */
@RunWith(RobolectricTestRunner.class)
public class SpocJobsTest {

	@Before
	public void setUp() {
		// Login and every lms call below depend on this server; no clock is pinned in this class.
		AppHost.startServer();
	}

	@Test
	public void enterSpocViewAndBackToMainMenu() {
		Activity home = enterSpocView("9811000001");
		// The three seeded DSEs under this SPOC show as the two-digit count 03.
		assertEquals(3, DatabaseHandler.getInstance(home).GetDSEList().getDseList().size());
		assertEquals("03", text(home, R.id.mTxtSpocsCount));
		// In SPOC view the SPOC button is gone from the layout and a main-menu button takes its
		// place. Main menu reverses both and brings back the landing page.
		assertNull(home.findViewById(R.id.mBtnSpocs));
		assertEquals(View.VISIBLE, home.findViewById(R.id.mLlyCreateDse).getVisibility());
		click(home.findViewById(R.id.mBtnMainMenu));
		assertEquals(View.VISIBLE, home.findViewById(R.id.mBtnSpocs).getVisibility());
		assertNull(home.findViewById(R.id.mBtnMainMenu));
		assertTrue(top(home) instanceof LandingPageFragment);
	}

	@Test
	public void dashboardPendingAndAllTiles() {
		Activity home = enterSpocView("9811000001");
		// Today's pending: lead 5001 (unassigned, due today); the DSEs' leads are due later.
		assertEquals(List.of("01", "Unassigned Leads (PENDING)", "00", "Assigned Leads (PENDING)", "01",
				"Scheduled test drive requests: ", "00", "Pending test drive requests: "), AppHost.visibleTexts(top(home).getView()));
		// unassigned leads arm the two-hourly reminder
		AlarmManager alarms = home.getSystemService(AlarmManager.class);
		// Matches any scheduled alarm whose repeat interval is exactly two hours, 7,200,000 ms.
		assertTrue(shadowOf(alarms).getScheduledAlarms().stream().anyMatch(a -> a.interval == 2 * AlarmManager.INTERVAL_HOUR));
		click(home.findViewById(R.id.mLlyShowAllLeads));
		// The ALL tiles count every lead, 2 unassigned and 3 assigned; only the first four texts
		// are compared.
		assertEquals(List.of("02", "Unassigned Leads (ALL)", "03", "Assigned Leads (ALL)"), AppHost.visibleTexts(top(home).getView()).subList(0, 4));
		// The VIN / booking tile needs a non-"cardekho" flavour; this build is "cardekho".
		assertEquals(View.GONE, top(home).getView().findViewById(R.id.vinLeads_layout).getVisibility());
	}

	@Test
	public void leadListsFiltersMultiSelectAndOpen() {
		Activity home = enterSpocView("9811000001");
		click(home.findViewById(R.id.mLlyShowAllLeads));
		click(top(home).getView().findViewById(R.id.mLlyassignedLeads));
		// All three assigned leads show before any filter is applied.
		assertEquals(3, rows(home).getCount());
		openFilters(home);
		click(top(home).getView().findViewById(R.id.mTxtFilterByModel));
		// The model strip fills later, hence the wait. Picking a model keeps two leads, and the
		// hot filter then keeps one.
		AppHost.waitFor(() -> strip(home).getChildCount() > 0);
		click(strip(home).getChildAt(indexOfText(strip(home), "Venue")));
		assertEquals(List.of("Sunita Rao", "Meera Iyer"), names(home));
		click(top(home).getView().findViewById(R.id.mTxtHotLeads));
		assertEquals(List.of("Sunita Rao"), names(home));
		click(top(home).getView().findViewById(R.id.mTxtTodaysLeads)); // "Filter by DSE"
		// Filtering by one DSE shows that DSE's two leads, in the list's own order.
		click(strip(home).getChildAt(indexOfText(strip(home), "Priya Sharma")));
		assertEquals(List.of("Karan Malhotra", "Sunita Rao"), names(home));
		// Checking the first row selects one lead, and the top check then selects every row.
		// LeadDetailsAdapter.lmskeys holds the keys in row order, 5003 then 5002.
		click(rows(home).getChildAt(0).findViewById(R.id.mLinearCheckUncheck));
		assertEquals("1 selected", text(actionBar(home), R.id.txt_lead_selected));
		click(actionBar(home).findViewById(R.id.mImgTopCheck));
		assertEquals("2 selected", text(actionBar(home), R.id.txt_lead_selected));
		assertEquals(List.of("5003", "5002"), LeadDetailsAdapter.lmskeys);
		// The second row's view link opens that lead's details fragment.
		click(rows(home).getChildAt(1).findViewById(R.id.txt_lead_view));
		assertTrue(top(home) instanceof ParentLeadDetailsFragment);
		assertTrue(AppHost.visibleTexts(top(home).getView()).contains("Sunita Rao"));
		// Unassigned, today's projections: only lead 5001 is due today.
		click(home.findViewById(R.id.mLlyHome));
		click(top(home).getView().findViewById(R.id.mLlyunassignedLeads));
		openFilters(home);
		click(top(home).getView().findViewById(R.id.mTxtTodaysLeads));
		assertEquals(List.of("Vikas Kumar"), names(home));
	}

	@Test
	public void reassignLeadMovesItFromOneDseSyncToTheOther() {
		assertTrue(keys(sync(102)).contains("5002")); // Priya's device holds lead 5002
		Activity home = enterSpocView("9811000001");
		click(home.findViewById(R.id.mLlyShowAllLeads));
		click(top(home).getView().findViewById(R.id.mLlyassignedLeads));
		// The row is found by its displayed name, so row order does not matter here.
		click(rows(home).getChildAt(names(home).indexOf("Sunita Rao")).findViewById(R.id.mLinearCheckUncheck));
		click(actionBar(home).findViewById(R.id.image_actionbar_icon));
		pickDse(home, "Aman Gupta");
		click(home.findViewById(R.id.btn_assign_leads));
		// The confirm text counts the selected leads. After OK, the success toast marks the end of
		// the server round trip.
		assertEquals("1 Lead is being assigned to Aman Gupta confirm?", text(dialog(), R.id.mTxtMessage));
		click(dialog().findViewById(R.id.mBtnOk));
		AppHost.waitFor(() -> "Lead assigned successfully".equals(ShadowToast.getTextOfLatestToast()));
		// Checked three ways: the local lead names the new DSE, user 103's sync carries 5002 with
		// salesOfficerId 103, and user 102's sync flags 5002 with isRemoved true.
		assertEquals("Aman Gupta", lead(home, 5002).getSalesOfficerName());
		assertEquals("103", field(sync(103), "5002", "salesOfficerId"));
		assertEquals("true", field(sync(102), "5002", "isRemoved"));
		assertTrue(top(home) instanceof HomeScreenFragmentSpocs);
	}

	@Test
	public void addEditDeactivateAndViewDses() {
		Activity home = enterSpocView("9811000001");
		click(home.findViewById(R.id.mLlyCreateDse));
		View screen = top(home).getView();
		// Each DSE row carries its lead count; the checked DSE holds one lead.
		assertEquals("1 Lead", text(dseRow(home, "Aman Gupta"), R.id.mTxtDSELeadCount));
		// add
		click(screen.findViewById(R.id.mImgFloatingIcon));
		((EditText) screen.findViewById(R.id.mEdtDseName)).setText("Ravi Kumar");
		((EditText) screen.findViewById(R.id.mEdtDseMobileNo)).setText("9811000099");
		// Submitting a name and a new number creates the DSE. The server's team of user 101 then
		// lists the new member with parentId 101.
		click(screen.findViewById(R.id.mBtnSubmitCreateDse));
		AppHost.waitFor(() -> "DSE created successfully".equals(ShadowToast.getTextOfLatestToast()));
		// One more idle so the list is refreshed after the toast before its texts are read.
		idle();
		assertEquals("101", field(team(101), "Ravi Kumar", "parentId"));
		assertTrue(AppHost.visibleTexts(top(home).getView()).contains("Ravi Kumar"));
		// edit Neha's name
		View neha = dseRow(home, "Neha Singh");
		click(neha);
		// Clicking the row opens its panel, and update refills the same form, so only the name is
		// changed.
		click(neha.findViewById(R.id.mTxtDSEUpdate));
		((EditText) screen.findViewById(R.id.mEdtDseName)).setText("Neha Singh Rawat");
		click(screen.findViewById(R.id.mBtnSubmitCreateDse));
		AppHost.waitFor(() -> "DSE updated successfully".equals(ShadowToast.getTextOfLatestToast()));
		// The mobile number is unchanged after the rename, so the edit kept the other fields.
		assertEquals("9811000004", field(team(101), "Neha Singh Rawat", "MobileNo"));
		// deactivate her (no leads), then view Priya's leads
		neha = dseRow(home, "Neha Singh Rawat");
		click(neha);
		click(neha.findViewById(R.id.mTxtActiveDeactivate));
		click(dialog().findViewById(R.id.mBtnOk));
		AppHost.waitFor(() -> "DSE deactivated successfully".equals(ShadowToast.getTextOfLatestToast()));
		// isActive becomes "0" on the server, and the row's toggle then offers Activate.
		assertEquals("0", field(team(101), "Neha Singh Rawat", "isActive"));
		assertEquals("Activate", text(dseRow(home, "Neha Singh Rawat"), R.id.mTxtActiveDeactivate));
		// A DSE's view link opens the lead list limited to that DSE's leads.
		click(dseRow(home, "Priya Sharma").findViewById(R.id.mTxtDSEView));
		assertEquals(List.of("Karan Malhotra", "Sunita Rao"), names(home));
	}

	// ---- the rules the jobs rest on -----------------------------------------------------------

	/** A TL (roleId 28) gets the TL view, without the create-DSE entries and with the unassigned tile disabled. */
	@Test
	public void tlViewHidesCreateDseAndDisablesUnassigned() {
		// With row null, field reads the top-level userId of the reply, which is the new TL's id.
		// It becomes the parentId that puts an existing DSE under this TL.
		String tl = field(AppHost.lms("createOrUpdateDseorTL", "mode", "Add", "mobileNumber", "9811000050", "name", "Tarun Lal",
				"roleId", "28", "parentId", "101", "userId", "101"), null, "userId");
		AppHost.lms("createOrUpdateDseorTL", "mode", "Edit", "mobileNumber", "9811000002", "name", "Priya Sharma",
				"roleId", "6", "parentId", tl, "userId", "102");
		// Logging in as the TL labels the drawer button TL View.
		Activity home = AppHost.login("9811000050");
		assertEquals("TL View", text(home, R.id.mBtnSpocs));
		click(home.findViewById(R.id.mBtnSpocs));
		// Same wait and idle as enterSpocView, done inline because the button label is checked
		// before the click.
		AppHost.waitFor(() -> top(home) instanceof HomeScreenFragmentSpocs && DatabaseHandler.getInstance(home).GetDSEList() != null);
		idle();
		// Only the one DSE moved under the TL is counted. Both create-DSE entries are gone, and
		// the unassigned tile is disabled.
		assertEquals("01", text(home, R.id.mTxtSpocsCount));
		assertEquals(View.GONE, home.findViewById(R.id.mLlyCreateDse).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.mLlyCreateDse_right).getVisibility());
		assertFalse(top(home).getView().findViewById(R.id.mLlyunassignedLeads).isEnabled());
	}

	/** A number held in another dealership asks first and moves the user on OK (Add2); one in this dealership is refused. */
	@Test
	public void addingAnExistingNumberAsksThenMovesTheUser() {
		// A user in another dealership is created, and its UserId serves as both parent and
		// requester for a DSE holding a second number.
		String other = field(AppHost.lms("createNewUserByMobileNumber", "MobileNo", "9822000001", "CityName", "Mumbai",
				"Brand", "Hyundai"), null, "UserId");
		AppHost.lms("createOrUpdateDseorTL", "mode", "Add", "mobileNumber", "9822000002", "name", "Sameer Khan",
				"roleId", "6", "parentId", other, "userId", other);
		Activity home = enterSpocView("9811000001");
		click(home.findViewById(R.id.mLlyCreateDse));
		View screen = top(home).getView();
		click(screen.findViewById(R.id.mImgFloatingIcon));
		((EditText) screen.findViewById(R.id.mEdtDseName)).setText("Dev Arora");
		((EditText) screen.findViewById(R.id.mEdtDseMobileNo)).setText("9811000003"); // Aman, already here
		// A number already under this SPOC is refused with a toast, and the number box is cleared.
		click(screen.findViewById(R.id.mBtnSubmitCreateDse));
		AppHost.waitFor(() -> "A user with this mobile number exists in the dealer hierarchy".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", ((EditText) screen.findViewById(R.id.mEdtDseMobileNo)).getText().toString());
		((EditText) screen.findViewById(R.id.mEdtDseName)).setText("Sameer Khan");
		((EditText) screen.findViewById(R.id.mEdtDseMobileNo)).setText("9822000002");
		// A number held in another dealership raises a dialog instead. Until it is confirmed, the
		// team of 101 has no such member, so parentId reads null.
		click(screen.findViewById(R.id.mBtnSubmitCreateDse));
		AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("A user with this mobile number already exists", text(dialog(), R.id.mTxtMessage));
		assertNull(field(team(101), "Sameer Khan", "parentId"));
		// The dialog's own OK button, mBtnOk_usercheck, moves the user, after which parentId is
		// 101.
		click(dialog().findViewById(R.id.mBtnOk_usercheck));
		AppHost.waitFor(() -> "DSE created successfully".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("101", field(team(101), "Sameer Khan", "parentId"));
	}

	/** Deactivating a DSE who still has leads offers her leads for reassignment instead, and leaves her active. */
	@Test
	public void deactivatingADseWithLeadsOpensHerLeads() {
		Activity home = enterSpocView("9811000001");
		click(home.findViewById(R.id.mLlyCreateDse));
		View priya = dseRow(home, "Priya Sharma");
		click(priya); // opens the row's view / update / deactivate panel
		click(priya.findViewById(R.id.mTxtActiveDeactivate));
		// The first OK confirms deactivation. Because the DSE still has leads, a second dialog
		// appears, and its OK opens those two leads while the DSE stays active.
		click(dialog().findViewById(R.id.mBtnOk));
		assertEquals(home.getString(R.string.un_assign_leads_under_dse), text(dialog(), R.id.mTxtMessage));
		click(dialog().findViewById(R.id.mBtnOk));
		assertEquals(List.of("Karan Malhotra", "Sunita Rao"), names(home));
		assertEquals("1", field(team(101), "Priya Sharma", "isActive"));
	}

	/** A DSE created from the assign drawer of a lead list leads back to that list, her name ready in the drawer. */
	@Test
	public void creatingADseFromTheAssignDrawerReturnsToTheList() {
		Activity home = enterSpocView("9811000001");
		click(home.findViewById(R.id.mLlyShowAllLeads));
		click(top(home).getView().findViewById(R.id.mLlyunassignedLeads));
		// A lead is selected before the drawer opens, so the create-DSE entry is reached from a
		// live selection.
		click(rows(home).getChildAt(0).findViewById(R.id.mLinearCheckUncheck));
		click(actionBar(home).findViewById(R.id.image_actionbar_icon));
		// The right drawer's create-DSE entry opens the same form; after submit the app returns to
		// the lead list fragment.
		click(home.findViewById(R.id.mLlyCreateDse_right));
		View screen = top(home).getView();
		((EditText) screen.findViewById(R.id.mEdtDseName)).setText("Ravi Kumar");
		((EditText) screen.findViewById(R.id.mEdtDseMobileNo)).setText("9811000099");
		click(screen.findViewById(R.id.mBtnSubmitCreateDse));
		AppHost.waitFor(() -> top(home) instanceof AssingedUnassingedLeadsFragmentSpocs);
		idle();
		assertEquals(List.of("Vikas Kumar"), names(home)); // reopened without arguments: today's pending
		// The action bar shows the list title rather than a selected count.
		assertEquals("Unassigned Leads", text(actionBar(home), R.id.txt_lead_selected));
		assertEquals("101", field(team(101), "Ravi Kumar", "parentId"));
	}

	/** The right drawer's assign needs a DSE picked, then at least one lead selected; otherwise nothing is sent. */
	@Test
	public void assignNeedsADseAndASelectedLead() {
		Activity home = enterSpocView("9811000001");
		click(home.findViewById(R.id.mLlyShowAllLeads));
		click(top(home).getView().findViewById(R.id.mLlyunassignedLeads));
		click(rows(home).getChildAt(0).findViewById(R.id.mLinearCheckUncheck));
		click(actionBar(home).findViewById(R.id.image_actionbar_icon));
		// Assigning with no DSE picked only raises a toast.
		click(home.findViewById(R.id.btn_assign_leads));
		assertEquals("Please select one DSE", ShadowToast.getTextOfLatestToast());
		pickDse(home, "Neha Singh");
		// The drawer is closed and reopened through ActionBarHomeActivity's static drawer layout,
		// so the lead can be unselected while the drawer is shut.
		ActionBarHomeActivity.mDrawerLayout.closeDrawers();
		click(rows(home).getChildAt(0).findViewById(R.id.mLinearCheckUncheck)); // unselect again
		ActionBarHomeActivity.mDrawerLayout.openDrawer(home.findViewById(R.id.mLlyRight)); // swiped open
		idle();
		click(home.findViewById(R.id.btn_assign_leads));
		// With a DSE picked but no lead selected, only a toast appears. No confirm dialog shows,
		// both unassigned leads remain, and user 104's sync holds no leads.
		assertEquals("Please select leads", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog() != null && dialog().isShowing());
		assertEquals(2, DatabaseHandler.getInstance(home).GetUnAssignedLeads().size());
		assertTrue(keys(sync(104)).isEmpty());
	}

	/** The assign drawer's DSE search: a name matching nobody empties the list, clearing the box brings every DSE back. */
	@Test
	public void clearingTheDseSearchShowsEveryDseAgain() {
		Activity home = enterSpocView("9811000001");
		click(home.findViewById(R.id.mLlyShowAllLeads));
		click(top(home).getView().findViewById(R.id.mLlyunassignedLeads));
		click(rows(home).getChildAt(0).findViewById(R.id.mLinearCheckUncheck));
		click(actionBar(home).findViewById(R.id.image_actionbar_icon));
		ListView dses = home.findViewById(R.id.Listview_right);
		EditText search = home.findViewById(R.id.edt_dse_search);
		// Zz matches no DSE, so the list empties; an empty box brings back all three.
		search.setText("Zz");
		AppHost.waitFor(() -> dses.getAdapter().getCount() == 0);
		search.setText("");
		AppHost.waitFor(() -> dses.getAdapter().getCount() == 3);
	}

	/** Leads fetched from the server on the list's refresh are the ones it then shows. */
	@Test
	public void refreshShowsTheLeadsFetchedFromTheServer() {
		Activity home = enterSpocView("9811000001");
		// Here the unassigned tile is clicked straight from the SPOC home, which opens today's
		// pending list.
		click(top(home).getView().findViewById(R.id.mLlyunassignedLeads));
		assertEquals(List.of("Vikas Kumar"), names(home)); // today's pending
		((AssingedUnassingedLeadsFragmentSpocs) top(home)).setDataToListView();
		AppHost.waitFor(() -> names(home).size() > 1);
		// The refreshed list must show as many leads as the server's active leads for user 101.
		assertEquals(keys(AppHost.lms("getActiveLeadStatus", "user_id", "101")).size(), names(home).size());
	}

	// ---- helpers -------------------------------------------------------------------------------

	/** Logs in and presses the drawer's SPOC button; returns once the DSE list has arrived and the SPOC home shows. */
	private static Activity enterSpocView(String mobile) {
		Activity home = AppHost.login(mobile);
		click(home.findViewById(R.id.mBtnSpocs));
		AppHost.waitFor(() -> top(home) instanceof HomeScreenFragmentSpocs && DatabaseHandler.getInstance(home).GetDSEList() != null);
		// One more idle after the wait, so views filled once the DSE list arrives are in place
		// before the caller reads them.
		idle();
		return home;
	}

	/** Lets the main looper and the requests it started come to rest. */
	private static void idle() {
		// The condition becomes true only on its sixteenth evaluation, so waitFor keeps evaluating
		// at least that many times. The counter is held in an array so the lambda can change it.
		int[] n = {0};
		AppHost.waitFor(() -> ++n[0] > 15);
	}

	private static void click(View v) {
		// A null lookup fails with the message "clickable null" instead of a NullPointerException.
		assertTrue("clickable " + v, v != null);
		v.performClick();
		idle();
	}

	/** Taps the list's filter icon until its filter bar shows (its open / closed parity is shared by all lists). */
	private static void openFilters(Activity home) {
		// Capped at two taps, since two taps of a toggle bring it back to where it began.
		// Visibility is rechecked after each click's idle.
		for (int i = 0; i < 2 && top(home).getView().findViewById(R.id.mLlyUnassignedleadsFilter).getVisibility() != View.VISIBLE; i++)
			click(actionBar(home).findViewById(R.id.image_actionbar_filter));
	}

	private static Fragment top(Activity home) {
		// The fragment currently in the homeFragment container, which each screen in these tests
		// replaces.
		return ((AppCompatActivity) home).getSupportFragmentManager().findFragmentById(R.id.homeFragment);
	}

	private static View actionBar(Activity home) {
		// The custom action bar view, which holds the selection text and the check, filter and
		// assign icons.
		return ((AppCompatActivity) home).getSupportActionBar().getCustomView();
	}

	private static Dialog dialog() {
		// The latest dialog even after it is dismissed, which is why callers check isShowing where
		// that matters.
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Object in, int id) {
		// Looks the id up in an activity, dialog or view, whichever in is, and reads the result as
		// a TextView.
		View v = in instanceof Activity ? ((Activity) in).findViewById(id) : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	private static ListView rows(Activity home) {
		ListView list = top(home).getView().findViewById(R.id.mListViewLeadDetails);
		list.measure(0, 0);
		// A list that has never been measured and laid out has no child rows. Laying it out 1080
		// by 4000 pixels makes it build its visible rows.
		list.layout(0, 0, 1080, 4000);
		return list;
	}

	private static List<String> names(Activity home) {
		List<String> out = new ArrayList<>();
		ListView list = rows(home);
		// Reads each built row's lead name, in on-screen order.
		for (int i = 0; i < list.getChildCount(); i++)
			out.add(text(list.getChildAt(i), R.id.txt_lead_name));
		return out;
	}

	private static LinearLayout strip(Activity home) {
		return top(home).getView().findViewById(R.id.mLlyModelImages);
	}

	private static int indexOfText(LinearLayout strip, String text) {
		for (int i = 0; i < strip.getChildCount(); i++)
			if (AppHost.visibleTexts(strip.getChildAt(i)).contains(text))
				return i;
		// Fails with every visible text of the strip when no child shows the wanted text.
		throw new AssertionError(text + " not in " + AppHost.visibleTexts(strip));
	}

	private static View dseRow(Activity home, String name) {
		// DSE rows are children of mLlyParent, found by the name they display.
		LinearLayout list = top(home).getView().findViewById(R.id.mLlyParent);
		return list.getChildAt(indexOfText(list, name));
	}

	private static void pickDse(Activity home, String name) {
		ListView dses = home.findViewById(R.id.Listview_right);
		// Clicks each item whose DSEListModel name equals name, through the shadow so the list's
		// item listener runs. With no match, nothing is clicked.
		for (int i = 0; i < dses.getAdapter().getCount(); i++)
			if (name.equals(((DSEListModel) dses.getAdapter().getItem(i)).getName()))
				shadowOf(dses).performItemClick(i);
		idle();
	}

	private static LeadListModel lead(Activity home, int lmsKey) {
		// Only assigned leads are searched; an unknown key gives null.
		for (LeadListModel l : DatabaseHandler.getInstance(home).GetAssignedLeads())
			if (l.get_lmsKey() == lmsKey)
				return l;
		return null;
	}

	/** A DSE device's lead sync with nothing to push: every lead it holds, and those taken from it. */
	private static JsonObject sync(int user) {
		// An empty last_updated_date and an empty jsonString array request the whole state while
		// pushing nothing.
		return AppHost.lms("getSynchronizeLmsWebAndAppLeadsUpdate", "user_id", "" + user, "last_updated_date", "", "jsonString", "[]");
	}

	private static JsonObject team(int user) {
		return AppHost.lms("getTLAndDseDetails", "userId", "" + user);
	}

	private static List<String> keys(JsonObject reply) {
		List<String> out = new ArrayList<>();
		// A reply without leaddetails gives an empty list.
		for (JsonElement l : reply.has("leaddetails") ? reply.getAsJsonArray("leaddetails") : new JsonArray())
			out.add(l.getAsJsonObject().get("lms_key").getAsString());
		return out;
	}

	/**
	 * A field of the reply (row null), or of the row of its lead / user list whose lms_key or name
	 * is row; null when there is no such row or field.
	 */
	private static String field(JsonObject reply, String row, String name) {
		JsonObject found = row == null ? reply : null;
		// Lead replies use leaddetails, and any other reply is read as a team reply with
		// childsListDetails.
		String list = reply.has("leaddetails") ? "leaddetails" : "childsListDetails";
		if (row != null && reply.has(list))
			for (JsonElement e : reply.getAsJsonArray(list)) {
				JsonObject x = e.getAsJsonObject();
				// A row matches by lms_key when it has one, otherwise by name. The loop keeps
				// going, so the last match wins.
				if (row.equals(x.has("lms_key") ? x.get("lms_key").getAsString() : x.get("name").getAsString()))
					found = x;
			}
		// Gives null when no row matched or the field is missing. For example, a team member not
		// yet added reads null for parentId.
		return found == null || !found.has(name) ? null : found.get(name).getAsString();
	}
}
