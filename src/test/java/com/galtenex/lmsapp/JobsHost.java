package com.galtenex.lmsapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.util.Utility;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * For the background-job tests: the local clock the app and the server share, a lead opened
 * as its reminder opens it, and the device's alarms going off.
 */
public final class JobsHost {

	private JobsHost() {
	}

	private static String day;

	/**
	 * Makes it hh:mm local time by choosing the default time zone (the app reads Calendar and Date,
	 * the server LocalDateTime): the first time in a test on a day other than Sunday where the
	 * zones allow, nearest to UTC; later times on that same day where they can. Call before
	 * start so the fixtures' dates use it too; finish undoes it.
	 */
	public static void clockAt(int hour, int minute) {
		long utc = Math.floorMod(System.currentTimeMillis() / 60000, 1440);
		int offset = Math.floorMod(hour * 60 + minute - utc, 1440);
		TimeZone best = null;
		int bestScore = Integer.MAX_VALUE;
		for (int o : new int[] {offset, offset - 1440}) {
			if (o < -18 * 60 || o > 18 * 60) {
				continue;
			}
			TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", o < 0 ? "-" : "+", Math.abs(o) / 60, Math.abs(o) % 60)));
			boolean sunday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
			int score = (day != null && !day.equals(Utility.getCurrentDate()) ? 4000 : 0) + (sunday ? 2000 : 0) + Math.abs(o);
			if (score < bestScore) {
				best = TimeZone.getDefault();
				bestScore = score;
			}
		}
		TimeZone.setDefault(best);
		if (day == null) {
			day = Utility.getCurrentDate();
		}
	}

	/** A fresh server for the test, once the previous test's background work is over. */
	public static void start() {
		settle();
		AppHost.startServer();
	}

	/** Lets the test's background work end and puts the clock back. */
	public static void finish() {
		settle();
		day = null;
		TimeZone.setDefault(null);
	}

	/**
	 * Lets the app's background tasks finish and their results be handled, so that none of them
	 * reaches into the next test's database (the handler is a process-wide singleton).
	 */
	public static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		AppHost.waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The DSE logs in and opens the lead, as its reminder does; returns the screen showing it. */
	public static Activity openLead(int lmsKey, String name) {
		Activity home = AppHost.login("9811000002");
		int id = DatabaseHandler.getInstance(home).getLeadModelverificationForLmsKeyExist("" + lmsKey).get_id();
		Activity lead = Robolectric.buildActivity(ActionBarHomeActivity.class,
				new Intent(home, ActionBarHomeActivity.class).putExtra("LEADID", id)).setup().get();
		AppHost.waitFor(() -> AppHost.visibleTexts(lead.getWindow().getDecorView()).contains(name));
		return lead;
	}

	/** Lets the device's alarm aimed at the receiver go off; false when none is set. */
	public static boolean fireAlarm(Class<?> receiver) {
		Context app = RuntimeEnvironment.getApplication();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(receiver.getName())) {
				shadowOf(alarms).fireAlarm(alarm);
				shadowOf(Looper.getMainLooper()).idle();
				return true;
			}
		}
		return false;
	}
}
