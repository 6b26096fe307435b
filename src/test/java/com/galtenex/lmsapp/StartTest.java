/*
 * Drives the app end to end under Robolectric against the fixture server that setUp starts:
 * one-time-code login, the splash screen's routing through the tour or registration, brand and
 * city registration, the splash-time sync of leads and settings, and the update dialog. Tests
 * build screens with Robolectric and follow the screens each one starts through
 * AppHost.nextActivity. They poll with AppHost.waitFor for work that finishes later on the looper.
 * Shared preferences, the DatabaseHandler singleton and the server's seed and user records carry
 * state from one step to the next, so the order of steps inside a test matters.
 */
package com.galtenex.lmsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.db.ModelDataSource;
import com.galtenex.lmsapp.fragment.LandingPageFragment;
import com.galtenex.lmsapp.model.CompareMain;
import com.galtenex.lmsapp.serverutil.CarDekhoServerUtility;
import com.galtenex.lmsapp.serverutil.ServerResponse;
import com.galtenex.lmsapp.serverutil.interfaces.IServiceCallBack;
import com.galtenex.lmsapp.serverutil.interfaces.ServerError;
import com.galtenex.lmsapp.serverutil.interfaces.ServerRequest;
import com.galtenex.lmsapp.util.Utility;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		// Runs before every test, so each test starts against the server's fixture data, such as
		// dealer user 101 and that dealer's leads.
		AppHost.startServer();
	}

	@Test
	public void otpLoginDownloadsLeadsAndOpensHome() {
		// A number the server already knows ends on the home screen, so the cast holds, and the
		// stored userId is the server's id for that dealer.
		ActionBarHomeActivity home = (ActionBarHomeActivity) AppHost.login("9811000001");
		assertEquals("101", Utility.getSharedPrefStringData(home, "userId"));
		// The home screen's first content is the landing fragment, looked up by its transaction
		// tag.
		assertTrue(home.getSupportFragmentManager().findFragmentByTag("LandingPageFragment") instanceof LandingPageFragment);
		// Drawer counts from the dealer's active fixture leads: 5001-5006 but lost 5005; 5002 hot, 5004 booked.
		assertEquals("5", text(home, R.id.counter_all_leads));
		assertEquals("1", text(home, R.id.counter_hot_leads));
		assertEquals("1", text(home, R.id.counter_bookings));
	}

	@Test
	public void appStartsAndSplashSendsANewUserThroughTheTourOnce() {
		// The manifest's application class exists before any test code runs, and it has already
		// measured a positive screen width.
		assertTrue(RuntimeEnvironment.getApplication() instanceof CompareMain);
		assertTrue(CompareMain.getInstance().getScreenWidth() > 0);
		// setup takes the splash through create, start and resume, which is where its delayed
		// navigation gets scheduled.
		Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		DatabaseHandler db = DatabaseHandler.getInstance(splash);
		// Follow-up flow seeded as the lead screen reads it (status 1, price quote requested).
		assertEquals("15$1$5$104$105$333$17$10$37", db.getStatusUpdateNew(1, 0, "Y"));
		// The row count is taken now so the second splash start below can be shown not to seed the
		// follow-up table again.
		int rows = db.getCount(splash, "leadStatusUpdate");
		// On a fresh install the first start goes to the app tour.
		Activity tour = AppHost.nextActivity();
		assertTrue(tour instanceof AppTourActivity);
		// The skip control is polled for because the tour may only inflate it after setup returns.
		AppHost.waitFor(() -> tour.findViewById(R.id.mTxtSkip) != null);
		tour.findViewById(R.id.mTxtSkip).performClick();
		assertTrue(AppHost.nextActivity() instanceof PhoneNumberRegistrationActivity);
		// A second start, after the tour was seen once, must go straight to registration.
		Robolectric.buildActivity(SplashScreenActivity.class).setup();
		assertTrue(AppHost.nextActivity() instanceof PhoneNumberRegistrationActivity);
		assertEquals(rows, db.getCount(splash, "leadStatusUpdate"));
	}

	@Test
	public void splashLeftBeforeItsDelayOpensNothing() {
		// The splash is paused, stopped and destroyed at once, so its pending delayed start must
		// not fire; a null next started activity proves that nothing was launched.
		Robolectric.buildActivity(SplashScreenActivity.class).setup().pause().stop().destroy();
		int[] ticks = {0};
		AppHost.waitFor(() -> ++ticks[0] > 40); // 4 s of the looper's clock, past the 3.35 s delay
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void emptyNumberAndWrongCodeAreRefused() {
		Activity registration = Robolectric.buildActivity(PhoneNumberRegistrationActivity.class).setup().get();
		EditText number = registration.findViewById(R.id.et_mobile_number);
		// Registering with the field empty puts the enter-your-number prompt on the field as its
		// error.
		registration.findViewById(R.id.btn_register).performClick();
		assertEquals(registration.getString(R.string.please_enter_your_phone_no), String.valueOf(number.getError()));
		number.setText("9811000002");
		registration.findViewById(R.id.btn_register).performClick();
		// Once the server has recorded an SMS for this number, the latest dialog is taken to be
		// the code-entry dialog.
		AppHost.waitFor(() -> AppHost.server.lastSms("9811000002") != null);
		Dialog otp = ShadowDialog.getLatestDialog();
		((EditText) otp.findViewById(R.id.edt_otpCode)).setText("1234567");
		otp.findViewById(R.id.btn_verify).performClick();
		String refused = registration.getString(R.string.invalid_Code_Please_try_again);
		AppHost.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
		// The refused code must leave no userId saved, which reads back as an empty string.
		assertEquals("", Utility.getSharedPrefStringData(registration, "userId"));
	}

	@Test
	public void unknownNumberRegistersWithBrandAndCity() {
		// A number the server does not know ends on brand selection instead of home.
		Activity brands = AppHost.login("9899000099");
		assertTrue(brands instanceof CarBrandsActivity);
		TextView city = brands.findViewById(R.id.txt_all_india_city);
		// The city label shows the select prompt once loaded, and pressing OK in that state must
		// be refused with a toast.
		AppHost.waitFor(() -> city.getText().toString().equals(brands.getString(R.string.city_select)));
		brands.findViewById(R.id.bt_ok).performClick();
		assertEquals(brands.getString(R.string.please_select_City), ShadowToast.getTextOfLatestToast());
		brands.findViewById(R.id.layout_city).performClick();
		// Tapping the city row opens a picker list of cities.
		ListView cities = AppHost.nextActivity().findViewById(R.id.list_brands);
		// Row 1's text is kept so it can be compared with what the brand screen shows once the
		// city is chosen.
		String picked = (String) cities.getItemAtPosition(1);
		shadowOf(cities).performItemClick(1);
		// Picking a city starts a new brand screen that shows the chosen city.
		Activity chosen = AppHost.nextActivity();
		assertEquals(picked, text(chosen, R.id.txt_all_india_city));
		ViewPager pager = chosen.findViewById(R.id.pager);
		// The brand pager is filled later; at least two pages are needed so that page 1 can be
		// selected.
		AppHost.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
		pager.setCurrentItem(1);
		String brand = text(chosen, R.id.txt_brand_name);
		chosen.findViewById(R.id.bt_ok).performClick();
		Activity home = AppHost.nextActivity();
		assertTrue(home instanceof ActionBarHomeActivity);
		assertEquals(brand, Utility.getSharedPrefStringData(home, "brandName"));
		assertEquals(picked, Utility.getSharedPrefStringData(home, "city"));
		assertEquals("tour", Utility.getSharedPrefStringData(home, ""));
		// Models for the chosen brand must already be stored locally when home opens.
		assertTrue(new ModelDataSource(home).getModelDataCountByBrand(brand) > 0);
		// The server's record for the new user id must carry the number and the city that were
		// entered.
		JsonObject user = AppHost.server.user(Integer.parseInt(Utility.getSharedPrefStringData(home, "userId")));
		assertEquals("9899000099", user.get("MobileNo").getAsString());
		assertEquals(picked, user.get("CityName").getAsString());
	}

	@Test
	public void numberAlreadyRegisteredIsRefusedAndTheBrandScreenIsNotLeftBlocked() {
		// Dealer 9811000001 already exists on the server, so registering it again from the brand
		// screen is refused.
		Activity brands = Robolectric.buildActivity(CarBrandsActivity.class,
				new Intent().putExtra("dealer_mobileNo", "9811000001").putExtra("city", "New Delhi")).setup().get();
		ViewPager pager = brands.findViewById(R.id.pager);
		AppHost.waitFor(() -> pager.getAdapter() != null);
		brands.findViewById(R.id.bt_ok).performClick();
		AppHost.waitFor(() -> ShadowToast.shownToastCount() > 0); // the server's refusal
		// After the refusal toast, no dialog may still be showing, or the screen would stay
		// blocked.
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	@Test
	public void secondStartSyncsFromTheSplashAndOpensHome() {
		Activity first = AppHost.login("9811000001");
		// Clearing the activities the login started makes the next nextActivity return what the
		// splash starts.
		shadowOf(first.getApplication()).clearNextStartedActivities();
		// Changed on the server meanwhile: a lead's customer name, the version and chat settings.
		AppHost.lms("updateCustomerDetails", "jsonString", "[{\"lms_key\":5001,\"Name\":\"Vikas K. Sharma\"}]");
		AppHost.server.user(101).addProperty("IsVinInventoryModeActive", "true");
		AppHost.server.user(101).addProperty("channelId", "ch-101");
		Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		DatabaseHandler db = DatabaseHandler.getInstance(splash);
		// The sync brings the change, the new app version the lost lead 5005.
		AppHost.waitFor(() -> "Vikas K. Sharma".equals(db.Get_Lead(db.GetLeadIdFromLmsKey(5001)).get_name())
				&& db.GetLostLeadCount() == 1);
		// Home opens after the sync, and its lost-lead counter then counts lead 5005.
		Activity home = AppHost.nextActivity();
		assertTrue(home instanceof ActionBarHomeActivity);
		assertEquals("1", text(home, R.id.countLostLeads));
		// The chat channel and VIN mode settings reach preferences asynchronously, so both are
		// polled.
		AppHost.waitFor(() -> "ch-101".equals(Utility.getSharedPrefStringData(home, "channelId")));
		AppHost.waitFor(() -> "true".equals(Utility.getSharedPrefStringData(home, "IsVinInventoryModeActive")));
	}

	@Test
	public void userWhoSyncedAndLoggedOutStartsAtRegistrationNotTheTour() {
		shadowOf(AppHost.login("9811000001").getApplication()).clearNextStartedActivities();
		Robolectric.buildActivity(SplashScreenActivity.class).setup(); // the start's lead sync
		Activity home = AppHost.nextActivity();
		// Logging out from home returns to registration.
		home.findViewById(R.id.ll_logout).performClick();
		assertTrue(AppHost.nextActivity() instanceof PhoneNumberRegistrationActivity);
		// After logout the splash must send the user to registration and not replay the tour.
		Robolectric.buildActivity(SplashScreenActivity.class).setup();
		assertTrue(AppHost.nextActivity() instanceof PhoneNumberRegistrationActivity);
	}

	@Test
	public void leadsStoredWithoutTheirDseGetItAtTheNextStart() {
		// Logs in as the second fixture dealer and keeps the shared database handle for the check
		// below.
		DatabaseHandler db = DatabaseHandler.getInstance(AppHost.login("9811000002"));
		db.getWritableDatabase().execSQL("UPDATE leadsTable SET salesOfficerId = 0"); // as an older app stored them
		Robolectric.buildActivity(SplashScreenActivity.class).setup();
		// The start's sync must give every lead a sales officer, so the count of leads still
		// lacking one drops to zero.
		AppHost.waitFor(() -> db.checkCountHavingSalesOfficerId() == 0);
	}

	@Test
	public void newerVersionOnTheServerOpensTheUpdateDialog() {
		// Raising the server's version code above the app's makes the login flow offer an update.
		AppHost.server.seed.getAsJsonObject("appVersion").addProperty("appVersionCode", 89);
		AppHost.login("9811000001");
		Dialog[] update = new Dialog[1];
		// The update dialog is recognised by its update control; the one-element array lets the
		// lambda hand the dialog out.
		AppHost.waitFor(() -> (update[0] = ShadowDialog.getLatestDialog()) != null && update[0].isShowing() && update[0].findViewById(R.id.mTxtUpdate) != null);
		assertEquals(View.VISIBLE, update[0].findViewById(R.id.mTxtCancel).getVisibility()); // not the forced one
	}

	@Test
	public void dealerWhoseBrandHasNoModelsIsToldSoAtLogin() {
		AppHost.server.user(101).addProperty("Brand", "Honda"); // not in the car catalogue
		Activity registration = Robolectric.buildActivity(PhoneNumberRegistrationActivity.class).setup().get();
		((EditText) registration.findViewById(R.id.et_mobile_number)).setText("9811000001");
		registration.findViewById(R.id.btn_register).performClick();
		AppHost.waitFor(() -> AppHost.server.lastSms("9811000001") != null);
		// Hands the received SMS to the app as if it came from sender 5757, so the code is read
		// from the message instead of typed.
		AppHost.deliverSms("5757", AppHost.server.lastSms("9811000001"));
		String noModels = registration.getString(R.string.no_models_available_for_this_brand);
		// The login must end with the no-models toast for the dealer's brand.
		AppHost.waitFor(() -> noModels.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A model feed answered with a page that is not JSON, or not answered at all, fails on the main thread. */
	@Test
	public void modelFeedNotJsonOrNotAnsweredIsReportedAsAFailure() {
		// Each reply is tried in turn: an HTML error page, then no body at all.
		for (String reply : new String[] {"<html><body>502 Bad Gateway</body></html>", null}) {
			Looper[] failedOn = new Looper[1];
			// getResponse is overridden so no network is used and the canned reply becomes the
			// response body.
			new CarDekhoServerUtility() {
				@Override
				protected ServerResponse getResponse(ServerRequest request) {
					ServerResponse response = new ServerResponse();
					response.setServerResponse(reply);
					return response;
				}
			}.syncModelsAsynchronously("Hyundai", "hyundai", new IServiceCallBack<Void>() {
				@Override
				public void onSuccess(Void result) {
				}

				@Override
				public void onFailure(ServerError error) {
					// Records which looper ran the failure callback; it stays null until failure
					// is reported.
					failedOn[0] = Looper.myLooper();
				}
			});
			AppHost.waitFor(() -> failedOn[0] != null);
			// The failure callback must have run on the main looper.
			assertEquals(Looper.getMainLooper(), failedOn[0]);
		}
	}

	/**
	 * Reads a TextView's text by id; a missing view or a view of another type throws.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
