/*
 * Tests the lead sync against the host's fake server. A test logs in as a DSE and changes leads on
 * the device, and through lms(...) calls on the server. It then starts a sync in one of three
 * ways: opening the splash screen, sending the connectivity broadcast, or calling
 * insertThenSyncLeads directly, and it waits for the sync to settle. The asserts check both sides:
 * what the server stored from the device's pending new leads, history and calls, and how the
 * server's assignments, moves and status changes were merged into the local database. loginAsDse
 * sets the shared db field that local() reads, so it must run before any lookup.
 */
package com.galtenex.lmsapp.serverutil;

import static com.galtenex.lmsapp.AppHost.lms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtenex.lmsapp.AppHost;
import com.galtenex.lmsapp.JobsHost;
import com.galtenex.lmsapp.SplashScreenActivity;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.LeadsListModelForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.serverutil.interfaces.IServiceCallBack;
import com.galtenex.lmsapp.serverutil.interfaces.ServerError;
import com.galtenex.lmsapp.util.Utility;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lead sync engine from the splash, from the connectivity broadcast, and its merge rules. */
@RunWith(RobolectricTestRunner.class)
public class LeadSyncJobsTest {

	/**
	 * Null until loginAsDse runs; local() reads through it.
	 */
	private DatabaseHandler db;

	@Before
	public void setUp() {
		// Starts at 11:00. The first test moves to 11:05 and the third to 11:30, so the device
		// edits carry later times than the server changes made before them.
		JobsHost.clockAt(11, 0);
		JobsHost.start();
	}

	@After
	public void tearDown() {
		JobsHost.finish();
	}

	private Activity loginAsDse() {
		Activity home = AppHost.login("9811000002");
		db = DatabaseHandler.getInstance(home);
		return home;
	}

	/**
	 * The key is passed as a string built by concatenation. A lead the device no longer holds
	 * gives null, and the first test's wait relies on that for 5003.
	 */
	private LeadListModel local(int lmsKey) {
		return db.getLeadModelverificationForLmsKeyExist("" + lmsKey);
	}

	@Test
	public void splashSendsNewLeadsHistoryAndCallsThenMergesWhatChangedOnTheServer() throws Exception {
		Activity home = loginAsDse();
		// On the device, offline, minutes later: a new lead, and a home visit noted on 5002 after a 42 s call.
		JobsHost.clockAt(11, 5);
		// The new lead has no lms key and is flagged isUpdate "y". The test later expects the
		// dealer-created list to be empty once the server has taken the lead.
		LeadListModel lead = new LeadListModel();
		lead.set_contactNumber("9899002001");
		lead.set_name("Tarun Mehta");
		lead.set_carModelInterestedIn("Creta");
		lead.set_fallowUp(15);
		lead.set_createdDate(Utility.getDateTime());
		lead.setIsUpdate("y");
		db.Add_Lead(lead);
		// A history entry on lead 5002, dated one day back, with status 104 and a 42-second call;
		// both values are checked on the server afterwards.
		Utility.insertUpdatedLeadHistoryForActivities((FragmentActivity) home, true, local(5002).get_id(), 2, 104, "Visit at home",
				"Priya Sharma", Utility.getnDaysAgoDate("yyyy-MM-dd HH:mm:ss", 1), 5002, "y", 0, "", "Attempted", 42, 1);
		// On the server: the dealer gives 5001 to this DSE, moves 5003 to another, marks 5002 cold.
		lms("assignLeadsToDse", "salesOfficerId", "102", "lmsKey", "5001");
		lms("assignLeadsToDse", "salesOfficerId", "103", "lmsKey", "5003");
		lms("updateHotScore", "lmsKey", "5002", "userId", "101", "status", "2");
		// Earlier broadcasts are cleared so the final check sees only those sent during this sync.
		shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();

		Robolectric.buildActivity(SplashScreenActivity.class).setup();
		// The sync counts as done only when all three hold: 5001 has arrived, 5003 has left, and
		// no history rows are waiting to be uploaded.
		AppHost.waitFor(() -> local(5001) != null && local(5003) == null && db.getLeadsHistoryForCallStatusUpdate().isEmpty());

		assertTrue(db.Get_Leads_created_by_Dealer().isEmpty());
		// The new lead is found on the server by its phone number under user 102. Exactly one must
		// exist, and the lms key the server gave it must now be stored on the device.
		JsonArray sent = lms("getLeadsByMobileNumber", "UserId", "102", "MobileNo", "9899002001").getAsJsonArray("leaddetails");
		assertEquals(1, sent.size());
		assertNotNull(db.getLeadModelverificationForLmsKeyExist(sent.get(0).getAsJsonObject().get("lms_key").getAsString()));
		assertTrue(db.Get_Leads_For_InsertUpdatedLeadsInLms().isEmpty());
		// The uploaded history set 5002's status on the server to 104 and carried the 42-second
		// call into its history. On the device the follow-up stays 104, while the hot score takes
		// the server's Cold.
		assertEquals(104, AppHost.server.storedLead(5002).get("lead_current_Status").getAsInt());
		assertTrue(lms("getLeadHistory", "lms_key", "5002").toString().contains("\"CallDuration\":42"));
		assertEquals(104, local(5002).get_fallowUp());
		assertEquals("Cold", local(5002).get_hotScore());
		assertEquals("Vikas Kumar", local(5001).get_name());
		// New leads are announced with the leadAdded broadcast action.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.galtenex.lmsapp.leadAdded".equals(i.getAction())));
	}

	@Test
	public void connectivityBroadcastSyncsAndTellsOpenScreens() {
		loginAsDse();
		// A one-element array so the anonymous receiver can change the count from inside its
		// method.
		int[] events = new int[1];
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				events[0]++;
			}
		}, new IntentFilter("lead-sync-event"));
		lms("assignLeadsToDse", "salesOfficerId", "102", "lmsKey", "5006");

		// The system connectivity broadcast alone starts the sync. The wait needs exactly one
		// lead-sync-event, after which lead 5006, newly assigned on the server, must be stored
		// locally.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppHost.waitFor(() -> events[0] == 1);

		assertEquals("Anjali Desai", local(5006).get_name());
	}

	@Test
	public void syncKeepsNewerLocalEditsAndFilesLostLeads() throws Exception {
		loginAsDse();
		// Both 5002 and 5003 are changed on the server, and 5003 also gets a pushed update with
		// nextEvent 38 and updatedStatus 13.
		lms("updateHotScore", "lmsKey", "5002", "userId", "101", "status", "2");
		lms("updateHotScore", "lmsKey", "5003", "userId", "101", "status", "2");
		lms("getSynchronizeLmsWebAndAppLeadsUpdate", "user_id", "101", "jsonString",
				"[{\"lms_key\":5003,\"nextEvent\":38,\"updatedStatus\":13,\"requestUser\":101}]");
		// The DSE updates 5002 on the device half an hour after the server's change.
		JobsHost.clockAt(11, 30);
		// Sets lastActivityOn of 5002 to 11:30 directly in SQL, which makes the local copy newer
		// than the server's change.
		db.getWritableDatabase().execSQL("UPDATE leadsTable SET lastActivityOn = ? WHERE lms_key = 5002", new Object[] {Utility.getDateTime()});

		boolean[] done = new boolean[1];
		// Runs the sync directly. Only onSuccess sets the flag, so a failure leaves the wait
		// unfinished.
		new LeadServerUtility().insertThenSyncLeads(new IServiceCallBack<LeadsListModelForInsertingAndGettingUpdatedLeads>() {
			@Override
			public void onSuccess(LeadsListModelForInsertingAndGettingUpdatedLeads result) {
				done[0] = true;
			}

			@Override
			public void onFailure(ServerError error) {
			}
		});
		AppHost.waitFor(() -> done[0]);

		// 5002 keeps its local Hot score because its local edit is newer. 5003 takes the server's
		// Cold and follow-up 38, and is stored with isAlive 37.
		assertEquals("Hot", local(5002).get_hotScore());
		assertEquals("Cold", local(5003).get_hotScore());
		assertEquals(38, local(5003).get_fallowUp());
		assertEquals(1, android.database.DatabaseUtils.longForQuery(db.getReadableDatabase(),
				"SELECT COUNT(*) FROM leadsTable WHERE lms_key = 5003 AND isAlive = 37", null));
	}
}
