/*
 * Checks how lead screens react to call states. Permissions for calling and reading phone state
 * are granted before each test. Call states reach the lead detail screen as phone-state broadcasts
 * and the SPOC list through the shadow telephony manager. Two helpers find the fragment under
 * test: the resumed LeadDetailFragment nested one level inside the activity's fragments, or the
 * fragment in the home container after the main looper is idled.
 */
package com.galtenex.lmsapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.galtenex.lmsapp.AppHost;
import com.galtenex.lmsapp.JobsHost;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.spocs.AssingedUnassingedLeadsFragmentSpocs;
import com.galtenex.lmsapp.spocs.HomeScreenFragmentSpocs;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

/** Call-state handling: the duration of a call from a lead, the prompt after a call from the SPOC lead list (the prompt after calling a test-drive customer is in TestDriveJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class CallStateJobsTest {

	/**
	 * The test application, used to grant permissions, send broadcasts and read the activities it
	 * started.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		JobsHost.start();
		// Both permissions are granted up front so that dialing and listening to the call state
		// are permitted.
		shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
	}

	/**
	 * Searches only the children of the activity's top-level fragments and returns the first
	 * resumed LeadDetailFragment, failing the test when none is resumed.
	 */
	private static LeadDetailFragment shownDetail(Activity activity) {
		for (Fragment parent : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
			for (Fragment child : parent.getChildFragmentManager().getFragments()) {
				if (child instanceof LeadDetailFragment && child.isResumed()) {
					return (LeadDetailFragment) child;
				}
			}
		}
		throw new AssertionError("no lead detail shown");
	}

	private void phone(String state) {
		// Sends the system phone-state broadcast with the given state, then idles the main looper
		// so registered receivers run before this returns.
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		JobsHost.finish();
	}

	@Test
	public void callFromALeadIsTimedUntilTheLineIsFree() throws Exception {
		Activity lead = JobsHost.openLead(5002, "Sunita Rao");
		lead.findViewById(R.id.rl_call_button).performClick();
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertTrue(dial.getData().toString().endsWith("9899001002"));

		phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
		// Sleeps on the real clock for just over a second so that the duration measured between
		// off-hook and idle reaches at least 1.
		Thread.sleep(1100);
		phone(TelephonyManager.EXTRA_STATE_IDLE);

		// The duration field is private, so reflection reads it from the shown fragment.
		Field duration = LeadDetailFragment.class.getDeclaredField("callTotalDuration");
		duration.setAccessible(true);
		assertTrue(duration.getLong(shownDetail(lead)) >= 1);
		// Once the line is idle, no receiver for phone-state broadcasts may be left registered.
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)).isEmpty());

		// Back on the lead once the dialer is gone, the call button dials again.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(lead);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(lead);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		lead.findViewById(R.id.rl_call_button).performClick();
		assertEquals(Intent.ACTION_CALL, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void callFromTheSpocListStopsListeningOnceTheLineIsFree() {
		Activity home = AppHost.login("9811000001");
		home.findViewById(R.id.mBtnSpocs).performClick();
		AppHost.waitFor(() -> shown(home) instanceof HomeScreenFragmentSpocs && DatabaseHandler.getInstance(home).GetDSEList() != null);
		home.findViewById(R.id.mLlyShowAllLeads).performClick();
		shown(home).getView().findViewById(R.id.mLlyassignedLeads).performClick();
		AppHost.waitFor(() -> shown(home) instanceof AssingedUnassingedLeadsFragmentSpocs && shown(home).isResumed());
		ListView rows = shown(home).getView().findViewById(R.id.mListViewLeadDetails);
		ShadowTelephonyManager phone = shadowOf(home.getSystemService(TelephonyManager.class));
		// Two calls in a row check that the listener is registered again and removed again on each
		// call.
		for (int call = 0; call < 2; call++) {
			// The list is measured and laid out by hand so that its first row view exists to be
			// clicked.
			rows.measure(0, 0);
			rows.layout(0, 0, 1080, 4000);
			rows.getChildAt(0).findViewById(R.id.txt_lead_call).performClick();
			// Off-hook then idle, set through the shadow, reach the registered listener, which
			// must then show the after-call prompt.
			phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
			phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
			Dialog after = ShadowDialog.getLatestDialog();
			assertTrue(after.isShowing() && after.findViewById(R.id.mImgCallAgain) != null);
			after.dismiss();
			// LISTEN_NONE shows that the list stopped listening once the line was free.
			assertEquals(PhoneStateListener.LISTEN_NONE, phone.getEventFlags());
		}
	}

	private static Fragment shown(Activity home) {
		// Idles the main looper first so pending fragment transactions are committed before the
		// home container is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.homeFragment);
	}
}
