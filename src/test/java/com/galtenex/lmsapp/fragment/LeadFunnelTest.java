package com.galtenex.lmsapp.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenex.lmsapp.AppHost;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Utility;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import com.galtenex.lmsapp.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LeadFunnelTest {

	@Before
	public void setUp() {
		AppHost.startServer();
	}

	static Fragment shown(FragmentActivity a, String tag) {
		Fragment[] f = new Fragment[1];
		AppHost.waitFor(() -> (f[0] = a.getSupportFragmentManager().findFragmentByTag(tag)) != null && f[0].isResumed() && f[0].getView() != null);
		return f[0];
	}

	/** Logs in, taps the home screen's all-leads tile and the lead's row; returns the lead's detail page. */
	static LeadDetailFragment openLead(String mobile, String name) {
		Robolectric.buildActivity(SplashScreenActivity.class).setup(); // the launcher seeds the status grid table
		AppHost.nextActivity();
		FragmentActivity home = (FragmentActivity) AppHost.login(mobile);
		((ViewGroup) shown(home, "LandingPageFragment").getView()).getChildAt(1).performClick();
		RecyclerView rows = shown(home, "SearchAllLeadsFragment").getView().findViewById(R.id.allLeadsList);
		View[] row = new View[1];
		AppHost.waitFor(() -> {
			for (int i = 0; i < rows.getChildCount(); i++)
				if (AppHost.visibleTexts(rows.getChildAt(i)).contains(name))
					return (row[0] = rows.getChildAt(i)) != null;
			return false;
		});
		row[0].performClick();
		Fragment parent = shown(home, "ParentLeadDetailsFragment");
		LeadDetailFragment[] page = new LeadDetailFragment[1];
		AppHost.waitFor(() -> {
			for (Fragment c : parent.getChildFragmentManager().getFragments())
				if (c instanceof LeadDetailFragment && c.getView() != null && AppHost.visibleTexts(c.getView()).contains(name))
					page[0] = (LeadDetailFragment) c;
			return page[0] != null;
		});
		return page[0];
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static final int[] ICONS = {R.id.mImgStatusIcon1, R.id.mImgStatusIcon2, R.id.mImgStatusIcon3};
	static final int[] NAMES = {R.id.mTxtStatusName1, R.id.mTxtStatusName2, R.id.mTxtStatusName3};

	/** The next statuses the update grid offers: the three big tiles, then those under "More". */
	static List<String> grid() {
		List<String> labels = new ArrayList<>();
		for (int id : NAMES)
			labels.add(((TextView) dialog().findViewById(id)).getText().toString());
		GridView more = dialog().findViewById(R.id.gridLeadStatus);
		for (int i = 0; i < more.getAdapter().getCount(); i++)
			labels.add(AppHost.visibleTexts(more.getAdapter().getView(i, null, more)).get(0));
		return labels;
	}

	/** Taps a tile of the update grid by its label. */
	static void tap(String label) {
		int i = grid().indexOf(label);
		assertTrue(label + " not in " + grid(), i >= 0);
		if (i < 3) {
			dialog().findViewById(ICONS[i]).performClick();
		} else {
			dialog().findViewById(R.id.mLlyMore).performClick();
			((GridView) dialog().findViewById(R.id.gridLeadStatus)).performItemClick(null, i - 3, 0);
		}
		settle();
	}

	static void click(int id) {
		dialog().findViewById(id).performClick();
		settle();
	}

	/** Lets the screen's background work (the date wheels' filling, reloads) finish. */
	static void settle() {
		int[] rounds = {0};
		AppHost.waitFor(() -> ++rounds[0] > 8);
	}

	static List<String> texts() {
		return AppHost.visibleTexts(dialog().getWindow().getDecorView());
	}

	/** The server's answer to a request, as a second device would get it. */
	static JsonObject ask(String... params) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(AppHost.server.origin() + "/getAndroidAppFeeds.do").openConnection();
			c.setDoOutput(true);
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < params.length; i += 2)
				body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
			c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
			return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The lead as the server holds it, from a fresh sync of its owner. */
	static JsonObject serverLead(int owner, int lmsKey) {
		for (JsonElement l : ask("parameter", "getSynchronizeLmsWebAndAppLeadsUpdate", "user_id", "" + owner, "last_updated_date", "",
				"jsonString", "[]").getAsJsonArray("leaddetails"))
			if (l.getAsJsonObject().get("lms_key").getAsInt() == lmsKey)
				return l.getAsJsonObject();
		return null;
	}

	/** The server's history of the lead, newest first. */
	static JsonArray serverHistory(int lmsKey) {
		return ask("parameter", "getLeadHistory", "lms_key", "" + lmsKey).getAsJsonArray("leadHistory");
	}

	static String tomorrow(String time) {
		return Utility.getnDaysAgoDate("yyyy-MM-dd", 1) + " " + time;
	}

	static LeadListModel local(int lmsKey) {
		DatabaseHandler db = DatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
		return db.Get_Lead(db.GetLeadIdFromLmsKey(lmsKey));
	}

	static void update(LeadDetailFragment lead) {
		lead.getView().findViewById(R.id.rl_update_button).performClick();
		settle();
	}

	@Test
	public void callbackIsSavedRemindedLoggedAndSynced() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		LeadDetailFragment lead = openLead("9811000002", "Sunita Rao");
		update(lead);
		assertEquals("Was the callback done?", texts().get(0));
		click(R.id.cb_yes);
		tap("Callback");
		((EditText) dialog().findViewById(R.id.enterComment)).setText("Call after lunch");
		click(R.id.submitButton);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(28.64);
		fix.setLongitude(77.19);
		gps.simulateLocation(fix);
		AppHost.waitFor(() -> serverHistory(5002).get(0).getAsJsonObject().get("comments").getAsString().equals("Call after lunch"));
		JsonObject server = serverLead(102, 5002);
		assertEquals(15, server.get("lead_current_Status").getAsInt());
		assertEquals(tomorrow("10:00"), server.get("scheduled_date").getAsString().substring(0, 16));
		LeadListModel mine = local(5002);
		assertEquals(15, mine.get_fallowUp());
		assertEquals(server.get("scheduled_date").getAsString(), mine.get_scheduleDate());
		DatabaseHandler db = DatabaseHandler.getInstance(app);
		assertEquals(15, db.getNotificationStatusType(mine.get_id()));
		assertTrue(db.Get_Leads_For_InsertUpdatedLeadsInLms().isEmpty());
		assertEquals("Call after lunch", db.getHistoryOfLead(mine.get_id(), "0").get(0).getH_leadComment());
		AppHost.waitFor(() -> AppHost.visibleTexts(lead.getView()).contains("Callback Completed"));
		AppHost.waitFor(() -> ask("parameter", "getUserLocationTracking", "UserId", "102").toString().contains("\"action\":\"Callback\""));
	}
}
