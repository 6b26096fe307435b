/*
 * Drives the app's SMS jobs under Robolectric. Each test sets the clock with clockAt and logs in.
 * It then has the LMS server assign leads and sends a broadcast so the lead sync runs. Finally it
 * reads three results: the shadow SmsManager's last text, the leadsTable smsSent column and the
 * smsCount preference. The tests cover a lead texted at once in working hours and a lead held
 * before hours until the PendingSmsReceiver alarm sends it. They also cover the daily counter
 * reset and each gate that stops a text: SPOC view, the SMS switch, after hours and the daily cap.
 */
package com.galtenex.lmsapp.util;

import static com.galtenex.lmsapp.AppHost.lms;
import static com.galtenex.lmsapp.JobsHost.clockAt;
import static com.galtenex.lmsapp.JobsHost.fireAlarm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.SmsManager;

import com.galtenex.lmsapp.AppHost;
import com.galtenex.lmsapp.JobsHost;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.SplashScreenActivity;
import com.galtenex.lmsapp.db.DatabaseHandler;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

/** The daily SMS alarms, the text to a newly assigned lead, and the gates both keep. */
@RunWith(RobolectricTestRunner.class)
public class SmsJobsTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The shadow keeps only the last text sent, and setUp clears it, so a null here means nothing
	 * was sent during the current test.
	 */
	private final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
	private DatabaseHandler db;

	@Before
	public void setUp() {
		sms.clearLastSentTextMessageParams();
	}

	@After
	public void tearDown() {
		JobsHost.finish();
	}

	/**
	 * JobsHost must start before the login, and db comes from the home activity, so every helper
	 * that reads db needs login first. The number logged in with is the one the expected text ends
	 * with.
	 */
	private Activity login() {
		JobsHost.start();
		Activity home = AppHost.login("9811000002");
		db = DatabaseHandler.getInstance(home);
		return home;
	}

	/** The dealer gives the DSE the leads, and the connection comes back (the sync runs). */
	private void assignAndSync(String lmsKeys) {
		// lmsKeys may hold several comma-separated keys, as in 5001,5006, and all are assigned in
		// one call.
		lms("assignLeadsToDse", "salesOfficerId", "102", "lmsKey", lmsKeys);
		leadAdded(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private void leadAdded(Intent broadcast) {
		app.sendBroadcast(broadcast);
		// The wait is always on lead 5001, even when 5006 is also assigned. Idling the main looper
		// afterwards runs the work posted there before the test asserts.
		AppHost.waitFor(() -> db.getLeadModelverificationForLmsKeyExist("5001") != null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private String smsSent(int lmsKey) {
		// smsSent comes back as a string, so the tests compare it with "true" rather than a
		// boolean.
		return android.database.DatabaseUtils.stringForQuery(db.getReadableDatabase(), "SELECT smsSent FROM leadsTable WHERE lms_key = ?",
				new String[] {"" + lmsKey});
	}

	@Test
	public void newLeadSyncedInWorkingHoursIsTexted() {
		clockAt(11, 0);
		login();
		assignAndSync("5001");

		assertEquals("9899001001", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("Dear Vikas Kumar, thank you for your interest in the Creta. I am " + Utility.getSharedPrefStringData(app, Constants.DEALER_USER_NAME)
				+ " from Galtenex Motors, call me on 9811000002.", sms.getLastSentTextMessageParams().getText());
		assertEquals("true", smsSent(5001));
		// One text sent gives smsCount 1.
		assertEquals(1, Utility.getSharedPrefIntData(app, "smsCount"));
	}

	@Test
	public void leadAssignedBeforeHoursIsTextedByTheMorningAlarmAndTheCountResetsDaily() {
		clockAt(9, 15);
		login();
		assignAndSync("5001");
		// At 9:15 the sync sends nothing, so the lead stays pending until the alarm fires.
		assertNull(sms.getLastSentTextMessageParams());
		Robolectric.buildActivity(SplashScreenActivity.class).setup();

		clockAt(11, 15);
		// fireAlarm must find a PendingSmsReceiver alarm to return true. After the alarm fires at
		// 11:15, getLeadsForPendingSMS gives null, not an empty list.
		assertTrue(fireAlarm(PendingSmsReceiver.class));
		assertEquals("9899001001", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertNull(db.getLeadsForPendingSMS());
		assertEquals(1, Utility.getSharedPrefIntData(app, "smsCount"));

		// A lastSmsCounterClear date other than today makes the counter alarm reset smsCount from
		// 1 to 0 and store today's date.
		Utility.setSharedPrefStringData(app, "lastSmsCounterClear", Utility.getnDaysAgoDate("yyyy-MM-dd", -1));
		assertTrue(fireAlarm(SMSCounterAlarmReceiver.class));
		assertEquals(0, Utility.getSharedPrefIntData(app, "smsCount"));
		assertEquals(Utility.getCurrentDate(), Utility.getSharedPrefStringData(app, "lastSmsCounterClear"));
	}

	@Test
	public void noTextsInSpocViewWithTheSwitchOffAfterHoursOrOverTheDailyCap() {
		clockAt(19, 50);
		Activity home = login();
		Utility.setSharedPrefStringData(app, "isEnableSpocView", "true");
		assignAndSync("5001,5006");
		assertNull(sms.getLastSentTextMessageParams());

		// The first click turns texting off and the second turns it back on. Each later step
		// resends LEAD_ADDED_RECEIVER so the same two unsent leads are tried again.
		Utility.setSharedPrefStringData(app, "isEnableSpocView", "false");
		home.findViewById(R.id.swt_sms_feature).performClick();
		leadAdded(new Intent(Constants.LEAD_ADDED_RECEIVER));
		assertNull(sms.getLastSentTextMessageParams());

		home.findViewById(R.id.swt_sms_feature).performClick();
		// 20:10 is past the hours the send allows, while 19:55 below is still inside them.
		clockAt(20, 10);
		leadAdded(new Intent(Constants.LEAD_ADDED_RECEIVER));
		assertNull(sms.getLastSentTextMessageParams());

		clockAt(19, 55);
		// With the count at 4 only one more text fits. The count ends at 5 and exactly one of 5001
		// and 5006 is marked sent, whichever went first.
		Utility.setSharedPrefIntData(app, "smsCount", 4);
		leadAdded(new Intent(Constants.LEAD_ADDED_RECEIVER));
		assertEquals(5, Utility.getSharedPrefIntData(app, "smsCount"));
		assertEquals(1, ("true".equals(smsSent(5001)) ? 1 : 0) + ("true".equals(smsSent(5006)) ? 1 : 0));
	}
}
