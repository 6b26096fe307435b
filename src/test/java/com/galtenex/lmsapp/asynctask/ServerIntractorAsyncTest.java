/*
 * Sends one ServerIntractorAsync request twice to an address where nothing answers, first with the
 * network reported as up and then with no active network. Every result the callback receives goes
 * into one shared list, so the second check expects a second null after the first. The first run
 * checks that neither an alert nor a still-showing loader is left behind.
 */
package com.galtenex.lmsapp.asynctask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;

import com.galtenex.lmsapp.AppHost;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.CheckVersionParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ServerIntractorAsyncTest {

	@Test
	public void failedRequestsHandTheCallerNullOnceAndOnlyOfflineShowsTheDialog() {
		System.clearProperty("lms.server");
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		List<Model> results = new ArrayList<>();
		HashMap<String, String> params = new HashMap<>();
		params.put("parameter", "getAppVersionDetails");
		// Port 1 on the loopback address normally has no listener, so the request fails without
		// leaving the machine.
		Runnable request = () -> Utility.execute(new ServerIntractorAsync(screen, "", true, "http://127.0.0.1:1/getAndroidAppFeeds.do",
				params, APIConstants.REQUEST_TYPE.POST, results::add, new CheckVersionParser()));

		// Online, but nobody answers: null, no dialog, the loader closed.
		request.run();
		AppHost.waitFor(() -> !results.isEmpty());
		// Exactly one null is handed to the callback for the failed request.
		assertEquals(Arrays.asList((Model) null), results);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Offline: the no-internet dialog, then null.
		shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		request.run();
		AppHost.waitFor(() -> results.size() > 1);
		assertEquals(Arrays.asList(null, null), results);
		assertEquals(screen.getString(R.string.no_internet_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
