/*
 * Robolectric tests for two background jobs, each run between JobsHost.start and JobsHost.finish:
 * the push token stored at login and sent to the server's user record, and feature use that is
 * queued in the local database and then sent in bulk once the lead screen resumes.
 */
package com.galtenex.lmsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;

import androidx.test.platform.app.InstrumentationRegistry;

import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.util.Utility;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push token sent at login, and usage analytics queued and sent in bulk. */
@RunWith(RobolectricTestRunner.class)
public class PushAndAnalyticsJobsTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		JobsHost.start();
	}

	@After
	public void tearDown() {
		// Runs after each test, pass or fail, closing what start set up.
		JobsHost.finish();
	}

	@Test
	public void loginStoresThePushTokenAndSendsItToTheServer() {
		AppHost.login("9811000002");
		String token = Utility.getSharedPrefStringData(app, "fcm_token");
		JsonObject user = AppHost.server.user(102);
		// The token reaches the server asynchronously, so the test polls the user's server record
		// until pushToken appears.
		AppHost.waitFor(() -> user.has("pushToken"));

		assertFalse(token.isEmpty());
		assertEquals(token, user.get("pushToken").getAsString());
	}

	@Test
	public void featureUseIsQueuedAndSentInBulkWhenHomeComesBack() {
		Activity lead = JobsHost.openLead(5002, "Sunita Rao");
		DatabaseHandler db = DatabaseHandler.getInstance(lead);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		lead.findViewById(R.id.rl_call_button).performClick();
		// The call tap queues a feature row of type "23" in the database before anything is sent.
		assertTrue(db.getFeatureTypeValues().stream().anyMatch(row -> "23".equals(row.getFeatureType())));

		// The DSE comes back from the phone app.
		Instrumentation device = InstrumentationRegistry.getInstrumentation();
		// Pausing and resuming the lead activity stands for the user leaving for the phone app and
		// coming back, which triggers the bulk send.
		device.callActivityOnPause(lead);
		device.callActivityOnResume(lead);
		// The queue is empty only after the send, so this wait covers the upload.
		AppHost.waitFor(() -> db.getFeatureTypeValues().isEmpty());

		// The server must hold an event of the same type for user 102, the user of the lead opened
		// above.
		assertTrue(AppHost.server.records("").stream().anyMatch(r -> "23".equals(r.get("TypeOfEvent").getAsString())
				&& "102".equals(r.get("UserId").getAsString())));
	}
}
