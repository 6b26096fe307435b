package com.galtenex.lmsapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galtenex.lmsapp.JobsHost;
import com.galtenex.lmsapp.R;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Call-state handling: the duration of a call from a lead (the prompt after calling a test-drive customer is in TestDriveJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class CallStateJobsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		JobsHost.start();
		shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
	}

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
		Thread.sleep(1100);
		phone(TelephonyManager.EXTRA_STATE_IDLE);

		Field duration = LeadDetailFragment.class.getDeclaredField("callTotalDuration");
		duration.setAccessible(true);
		assertTrue(duration.getLong(shownDetail(lead)) >= 1);
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)).isEmpty());
	}
}
