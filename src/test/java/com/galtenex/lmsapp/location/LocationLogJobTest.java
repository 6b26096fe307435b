/*
 * Robolectric tests of the action log that sends the device's position and address to the server.
 * The first test shadows Geocoder so any reverse lookup returns a set address, grants fine
 * location, enables GPS, logs in and feeds a GPS fix, then checks the entry the server keeps for
 * user 102. The second test sends a history request with a HistoryScreen as caller, then an action
 * log, and checks that the screen got no extra reply. Each test calls JobsHost.start, and tearDown
 * calls JobsHost.finish.
 */
package com.galtenex.lmsapp.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.AppHost;
import com.galtenex.lmsapp.JobsHost;
import com.galtenex.lmsapp.apiCalls.ApiCalls;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.model.Model;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The location action log: the device's position and its address go to the server with the action. */
@RunWith(RobolectricTestRunner.class)
public class LocationLogJobTest {

	/** Answers every reverse lookup with the addresses the test sets. */
	@Implements(Geocoder.class)
	public static class OneAddressGeocoder {
		/**
		 * Static so a test can set it before any lookup runs; it starts empty, so a lookup with
		 * nothing set gives no address.
		 */
		static List<Address> addresses = Collections.emptyList();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// The coordinates and maxResults are ignored, so every location resolves to the same
			// list.
			return addresses;
		}
	}

	private final Context app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		// Runs after each test, whichever way it ended.
		JobsHost.finish();
	}

	@Test
	@Config(shadows = OneAddressGeocoder.class)
	public void loginIsLoggedWithWhereTheDeviceIs() {
		JobsHost.start();
		Address address = new Address(Locale.getDefault());
		address.setAddressLine(0, "Connaught Place, New Delhi");
		OneAddressGeocoder.addresses = Collections.singletonList(address);
		// Permission and the enabled GPS provider are set before login and before the fix is
		// simulated.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

		AppHost.login("9811000002");
		Location here = new Location(LocationManager.GPS_PROVIDER);
		// These coordinates are the ones the last assertion expects back as strings.
		here.setLatitude(28.6315);
		here.setLongitude(77.2167);
		here.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(here);
		// The log reaches the server asynchronously, so the test waits until user 102's tracking
		// list has an entry before reading it.
		AppHost.waitFor(() -> AppHost.lms("getUserLocationTracking", "UserId", "102").getAsJsonArray("userLocationTracking").size() > 0);

		JsonObject entry = AppHost.lms("getUserLocationTracking", "UserId", "102").getAsJsonArray("userLocationTracking").get(0).getAsJsonObject();
		assertEquals("Login", entry.get("action").getAsString());
		assertEquals("Connaught Place, New Delhi", entry.get("Area").getAsString());
		// Joining three fields compares user id and coordinates in one assertion: "102", "28.6315"
		// and "77.2167" must come back as exactly those strings to give "102 28.6315 77.2167".
		assertEquals("102 28.6315 77.2167", entry.get("UserId").getAsString() + " " + entry.get("latitude").getAsString() + " "
				+ entry.get("longitude").getAsString());
	}

	/** A screen that asked for the location history and counts the replies it gets. */
	public static class HistoryScreen extends Fragment implements IAsyncCaller {
		/**
		 * Every Model passed to onComplete is kept, so the test can count replies.
		 */
		final List<Model> replies = new ArrayList<>();

		@Override
		public void onComplete(Model model) {
			replies.add(model);
		}
	}

	@Test
	public void actionLogReplyDoesNotGoToTheLastScreenThatAskedSomething() {
		JobsHost.start();
		HistoryScreen history = new HistoryScreen();
		ApiCalls.getAllLocationLogs(app, history, 0, 10, "102");
		// Waiting for this reply first means the history request is answered before the action log
		// is sent.
		AppHost.waitFor(() -> history.replies.size() == 1);
		ApiCalls.sendActionWithLocationLogs(app, 28.6315, 77.2167, "102", "Login", "Connaught Place, New Delhi");
		AppHost.waitFor(() -> AppHost.lms("getUserLocationTracking", "UserId", "102").getAsJsonArray("userLocationTracking").size() > 0);
		// Lets pending jobs run, so a reply wrongly sent to the history screen would arrive before
		// the count is checked.
		JobsHost.settle();
		// Still one reply: the action log's answer did not reach the screen.
		assertEquals(1, history.replies.size());
	}
}
