package com.galtenex.lmsapp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.Calendar;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the lead tests read off the home screen and ask the server; a user's taps stay in the tests. */
final class LeadScreens {

	private LeadScreens() {
	}

	static Fragment shown(Activity home) {
		return ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.homeFragment);
	}

	/** Does what the user does, then waits for a new screen of that type in the home container. */
	static <T extends Fragment> T open(Activity home, Runnable tap, Class<T> type) {
		Fragment before = shown(home);
		tap.run();
		AppHost.waitFor(() -> shown(home) != before && type.isInstance(shown(home)) && shown(home).isResumed());
		return type.cast(shown(home));
	}

	/** The row at a position of a lead list, once the list has laid it out. */
	static View row(Fragment list, int position) {
		RecyclerView rows = list.getView().findViewById(R.id.allLeadsList);
		AppHost.waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
		return rows.findViewHolderForAdapterPosition(position).itemView;
	}

	/** Runs what the taps have queued on the main thread (dialog buttons post their clicks). */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String title(Activity home) {
		return String.valueOf(((AppCompatActivity) home).getSupportActionBar().getTitle());
	}

	static View toolbarAction(Activity home, int id) {
		Toolbar toolbar = home.findViewById(R.id.activity_toolbar);
		AppHost.waitFor(() -> toolbar.getMenu().findItem(id) != null && toolbar.getMenu().findItem(id).getActionView() != null);
		return toolbar.getMenu().findItem(id).getActionView();
	}

	/** Taps an item of the toolbar's menu as it is shown on the current screen. */
	static void toolbarMenu(Activity home, int id) {
		Toolbar toolbar = home.findViewById(R.id.activity_toolbar);
		AppHost.waitFor(() -> toolbar.getMenu().findItem(id) != null);
		toolbar.getMenu().performIdentifierAction(id, 0);
	}

	/** The shown dialog that holds a view with the id (progress dialogs may open over it). */
	static Dialog dialogWith(int id) {
		Dialog[] found = new Dialog[1];
		AppHost.waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d.isShowing() && d.findViewById(id) != null)
					found[0] = d;
			return found[0] != null;
		});
		return found[0];
	}

	/** Picks a day (today plus days) in the date picker the app has just opened, and confirms it. */
	static void pickDate(int days) {
		AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, days);
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** The last activity intent with this action the app started since the last look (others are passed over). */
	static Intent started(String action) {
		Intent found = null;
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
			if (action.equals(i.getAction()))
				found = i;
		return found;
	}

	/** The server's copy of the lead with this number, as the dealer (who sees every lead) gets it. */
	static JsonObject serverLead(String mobile) {
		return AppHost.lms("getLeadsByMobileNumber", "UserId", "101", "MobileNo", mobile).getAsJsonArray("leaddetails").get(0).getAsJsonObject();
	}
}
