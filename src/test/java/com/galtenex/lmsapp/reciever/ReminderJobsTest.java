/*
 * Tests the app's reminder alarms under Robolectric. Each test pins the host's clock and starts
 * its job host, creates reminders through the app's own code, then fires the scheduled alarms and
 * inspects the notifications they post. The follow-up test cancels every scheduled alarm to stand
 * in for a reboot, then checks that the boot broadcast re-arms the reminders from the database.
 * The two unassigned-lead tests arm the repeating reminder by opening the SPOC view, then fire it
 * at chosen times of day. setUp and tearDown bracket every test with JobsHost.start and
 * JobsHost.finish.
 */
package com.galtenex.lmsapp.reciever;

import static com.galtenex.lmsapp.JobsHost.clockAt;
import static com.galtenex.lmsapp.JobsHost.fireAlarm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.AppHost;
import com.galtenex.lmsapp.JobsHost;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.util.Utility;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Follow-up reminders (and after a reboot), and the SPOC reminder about unassigned leads. */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobsTest {

	/**
	 * Read from the Robolectric application when each test instance is built, so every test method
	 * gets the services of its own environment.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@Before
	public void setUp() {
		// The clock is pinned to 12:00 before the host starts, so reminders built from
		// Calendar.getInstance() below fall at fixed times: two hours ahead is 14:00 and three
		// hours ahead is 15:00.
		clockAt(12, 0);
		JobsHost.start();
	}

	@After
	public void tearDown() {
		JobsHost.finish();
	}

	@Test
	public void followUpRemindersGoOffAfterRebootAndEachNotificationOpensItsLead() {
		FragmentActivity home = (FragmentActivity) AppHost.login("9811000002");
		DatabaseHandler db = DatabaseHandler.getInstance(home);
		// Two seeded leads are looked up by lms key to get their database ids. Each reminder is
		// stored under that id, and the id later picks out its notification.
		int leadId = db.getLeadModelverificationForLmsKeyExist("5002").get_id();
		int otherId = db.getLeadModelverificationForLmsKeyExist("5003").get_id();
		Calendar at = Calendar.getInstance();
		at.add(Calendar.HOUR_OF_DAY, 2);
		Utility.passHourlyAndScheduleCallBackDataToDatabase(home, leadId, at, "You need to call Sunita Rao", 15);
		// The second reminder clones the first Calendar before adding an hour, so the two stay
		// exactly one hour apart and the first stays unchanged.
		Calendar later = (Calendar) at.clone();
		later.add(Calendar.HOUR_OF_DAY, 1);
		Utility.passHourlyAndScheduleCallBackDataToDatabase(home, otherId, later, "You need to call Karan Malhotra", 15);

		// The device restarts: its alarms are gone until the app hears of the boot.
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			// Cancelling through the real AlarmManager empties the shadow's schedule, so only the
			// boot handling can put the alarms back.
			alarms.cancel(alarm.operation);
		}
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Runs the boot receiver's queued work on the main looper before the schedule is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The next alarm must be the earlier reminder. Both sides are divided by 1000, so only
		// whole seconds are compared and millisecond differences are dropped.
		assertEquals(at.getTimeInMillis() / 1000, shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime / 1000);
		// Two firings, one per reminder; each must find an alarm for the notification receiver.
		// Afterwards the stored notification list is empty and a feature-type row with value 85
		// exists.
		assertTrue(fireAlarm(MyBroadcastReceiverForNotifications.class));
		assertTrue(fireAlarm(MyBroadcastReceiverForNotifications.class));
		assertTrue(db.getalldetailsofnotification().isEmpty());
		assertTrue(db.getFeatureTypeValues().stream().anyMatch(row -> "85".equals(row.getFeatureType())));

		// Both reminders are shown; tapping each opens its own lead.
		for (Map.Entry<Integer, String> lead : Map.of(leadId, "Sunita Rao", otherId, "Karan Malhotra").entrySet()) {
			int id = lead.getKey();
			String name = lead.getValue();
			// Each notification is posted with tag "LMS" followed by the lead id, and with the id
			// itself as notification id. For lead id 42 that is tag LMS42 and id 42.
			Notification shown = shadowOf(notifications).getNotification("LMS" + id, id);
			assertEquals("You need to call " + name, shadowOf(shown).getContentText());
			Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
			// Starts the home activity from the notification's saved tap intent and waits until
			// that lead's name is on screen, so each intent is shown to open its own lead.
			Activity opened = Robolectric.buildActivity(ActionBarHomeActivity.class, tap).setup().get();
			AppHost.waitFor(() -> AppHost.visibleTexts(opened.getWindow().getDecorView()).contains(name));
		}
	}

	@Test
	public void spocViewArmsTheUnassignedLeadsReminderWhichOpensThoseLeads() {
		Activity home = AppHost.login("9811000001");
		home.findViewById(R.id.mBtnSpocs).performClick();
		// fireAlarm is retried by waitFor until it reports that an alarm for the spokes receiver
		// was fired.
		AppHost.waitFor(() -> fireAlarm(MyBroadcastReceiverNotificationsForSpokes.class));
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		// The double space is part of the text the app builds; the count shown is one unassigned
		// lead.
		assertEquals("There are  1 unassigned leads as of now. Please assign these to the executives.", shadowOf(shown).getContentText());
		assertEquals("Unassigned Leads", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("Title"));
	}

	@Test
	public void unassignedLeadsReminderOnlyFromHalfPastTenToHalfPastSix() {
		Activity home = AppHost.login("9811000001");
		home.findViewById(R.id.mBtnSpocs).performClick();
		// 10:29, 18:31, 19:00 and 09:00 fall outside the window, while 10:30 and 18:30 are its
		// inclusive edges, so at most two notifications are expected.
		int[][] times = {{10, 29}, {18, 31}, {19, 0}, {9, 0}, {10, 30}, {18, 30}};
		for (int[] time : times) {
			clockAt(time[0], time[1]);
			AppHost.waitFor(() -> fireAlarm(MyBroadcastReceiverNotificationsForSpokes.class));
		}
		List<Notification> shown = shadowOf(notifications).getAllNotifications();
		// Depends on the weekday the test runs on: 0 on a Sunday, otherwise the two edge times.
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 0 : 2, shown.size());
	}
}
