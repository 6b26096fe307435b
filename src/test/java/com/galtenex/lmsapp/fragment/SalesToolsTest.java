/*
 * Drives the sales tools as a user would, by tapping and typing on the home activity under
 * Robolectric. Each test then checks the texts the current fragment shows, the intents the app
 * starts, the PDFs it writes and the lead history rows it stores. `setUp` puts static state back
 * to a fresh process, turns on the file-Uri check, starts the server and logs in. `tap` and `type`
 * end in `settle`, so the looper and background threads have run before the next assertion reads
 * the screen. `top`, `view` and `texts` all read the fragment held in `R.id.homeFragment`, so ids
 * in dialogs or the drawer are looked up on the dialog or `home` instead.
 */
package com.galtenex.lmsapp.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.StackView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.AppHost;
import com.galtenex.lmsapp.JobsHost;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

/** The sales tools, started from the home screen's drawer or from a lead as its reminder opens it. */
@RunWith(RobolectricTestRunner.class)
public class SalesToolsTest {

	/**
	 * The activity every helper reads from; `openLead` replaces it with a new activity started
	 * from a reminder intent.
	 */
	private Activity home;

	@Before
	public void setUp() throws Exception {
		ActionBarHomeActivity.From = ""; // as in a fresh process
		// as Android does for an app whose targetSdkVersion is 24 or more (the manifest's is 34):
		// a file:// Uri handed to another app throws FileUriExposedException
		StrictMode.class.getMethod("enableDeathOnFileUriExposure").invoke(null);
		// FileProvider keeps the folders it resolved in a static cache, and each test has its own
		// external storage folder
		Field roots = FileProvider.class.getDeclaredField("sCache");
		// `sCache` is private, hence `setAccessible`. Clearing it makes `FileProvider` resolve its
		// roots again against this test's external folder, so `shared` builds the same Uri the app
		// hands out, not one rooted in an earlier test's folder.
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
		AppHost.startServer();
		home = AppHost.login("9811000001");
	}

	@After
	public void tearDown() throws Exception {
		// StrictMode's VM policy is process-wide, so the death penalty is switched off again;
		// otherwise it would carry over to tests that never turned it on.
		JobsHost.finish();
		StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
	}

	/**
	 * Ticks only the first price row, so the mailed PDF must carry that variant's figures and
	 * nothing from the other variant. 134900.00 in the PDF is a tenth of 1349000.
	 */
	@Test
	public void priceQuoteMailsPdfOfTickedVariants() throws Exception {
		pickModel(R.id.ll_price_quote, "Venue");
		Spinner variants = (Spinner) view(R.id.spinner_variant_type);
		// The variant list arrives asynchronously; calling `setSelection(1)` before the adapter
		// exists would select nothing.
		AppHost.waitFor(() -> variants.getAdapter() != null);
		variants.setSelection(1);
		settle();
		assertTrue(texts().containsAll(List.of("Venue-SX(O) 1.0 Turbo DCT", "1349000.00", "51262.00", "Rs 1563452.00")));
		tap(R.id.ll_sendquote);
		((ViewGroup) view(R.id.ll_price)).getChildAt(0).findViewById(R.id.mImgCheck).performClick();
		tap(R.id.mTxtSend);
		// The app wraps its mail intent in a chooser, so the mail itself is the chooser's
		// `EXTRA_INTENT`.
		Intent mail = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("PriceQuote For Venue", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The path is built the way the app names the file, with today's date in `MM-dd-yy` form.
		File pdf = new File(Environment.getExternalStorageDirectory(), "Dealer Mart/Venue PriceQuote_" + today() + ".pdf.pdf");
		assertEquals(shared(pdf), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		String text = pdfText(pdf);
		for (String s : "SX(O) 1.0 Turbo DCT 1349000.00 51262.00 134900.00".split(" "))
			assertTrue(s, text.contains(s));
		// 899000.00 is the figure the default Venue variant shows in the proforma test, so finding
		// it here would mean an unticked row went into the PDF.
		assertFalse(text.contains("899000.00"));
	}

	@Test
	public void priceQuotePreviewWithoutAPdfViewerSaysSo() {
		pickModel(R.id.ll_price_quote, "Venue");
		AppHost.waitFor(() -> ((Spinner) view(R.id.spinner_variant_type)).getAdapter() != null);
		tap(R.id.ll_sendquote);
		((ViewGroup) view(R.id.ll_price)).getChildAt(0).findViewById(R.id.mImgCheck).performClick();
		// With `checkActivities(true)`, Robolectric makes `startActivity` throw
		// `ActivityNotFoundException` when nothing resolves the intent; the toast below is the
		// app's response to that.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app here opens a PDF
		tap(R.id.mTxtpreview);
		AppHost.waitFor(() -> "Please install a PDF Viewer app from Play Store to view the PDF file".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void proformaPreviewWithoutAPdfViewerSaysSo() {
		pickModel(R.id.ll_price_quote, "Venue");
		AppHost.waitFor(() -> ((Spinner) view(R.id.spinner_variant_type)).getAdapter() != null);
		tap(R.id.txt_performa_invoice);
		tap(R.id.mLlyProceed);
		type(R.id.edt_discount, "10000");
		tap(R.id.btn_proceed);
		type(R.id.edt_loanamount, "800000");
		type(R.id.edt_processing_fee, "0");
		tap(R.id.btn_proceed);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app here opens a PDF
		tap(R.id.mTxtPreview_pdf);
		AppHost.waitFor(() -> "Please install a PDF Viewer app from Play Store to view the PDF file".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void proformaFromLeadIsMailedSyncedAndBooksTheLead() throws Exception {
		// The lead comes in through the reminder path, so `home` is a new activity from here on.
		openLead(5001);
		tap(R.id.rl_orp_car_info);
		AppHost.waitFor(() -> ((Spinner) view(R.id.spinner_variant_type)).getAdapter() != null);
		tap(R.id.ll_sendquote);
		// Lead ids in the local table differ from the LMS keys the server uses, so the local id is
		// looked up once for the history checks.
		int leadId = DatabaseHandler.getInstance(home).GetLeadIdFromLmsKey(5001);
		assertTrue(history(leadId).contains("222/144/Price Quote Sent !/y"));
		// The second row showing "Proforma Invoice" is picked (n = 1); inside it, the text view
		// with that label is clicked.
		AppHost.textView(byText(view(R.id.ll_price), "Proforma Invoice", 1), "Proforma Invoice").performClick();
		settle();
		tap(R.id.mLlyProceed);
		type(R.id.edt_discount, "20000");
		tap(R.id.btn_proceed);
		type(R.id.edt_loanamount, "1500000");
		type(R.id.edt_processing_fee, "2500");
		tap(R.id.btn_proceed);
		// 223625.00 is 12.5 % of the 1789000.00 ex-showroom price, and 20000.00 and 2500.00 are
		// the discount and fee typed above.
		assertTrue(texts().containsAll(List.of("1789000.00", "223625.00", "20000.00", "2500.00", "36 Months")));
		tap(R.id.mTxtSend_mail);
		Intent mail = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
		File pdf = new File(Environment.getExternalStorageDirectory(), "Dealer Mart/SX 1.5 Diesel AT Proforma_" + today() + ".pdf");
		assertEquals(shared(pdf), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		// The extractor breaks lines and pads spaces, so runs of whitespace are collapsed before
		// matching phrases that span cells.
		String text = pdfText(pdf).replaceAll("\\s+", " ");
		for (String s : new String[] {"Proforma Invoice for SX 1.5 Diesel AT", "Ex-Showroom Price (+) 1789000.00", "Registration Charges (+) 223625.00",
				"Discount (-) 20000.00"})
			assertTrue(s, text.contains(s));
		// Waits for the row ending in `n` while the earlier row was `y`. The server's first
		// history entry then carries sub-status 126 as well.
		AppHost.waitFor(() -> history(leadId).contains("126/0//n"));
		assertEquals(126, AppHost.lms("getLeadHistory", "lms_key", "5001").getAsJsonArray("leadHistory").get(0).getAsJsonObject().get("ActivitySubStatus").getAsInt());
		tap(R.id.btn_bookcar);
		assertTrue(top() instanceof LeadDetailFragment);
		assertTrue(texts().contains("Vikas Kumar"));
	}

	@Test
	public void savedProformaDueLaterTodayCountsForTodayAndIsMailed() {
		// At 10:00 a proforma due at 15:00 is still ahead, so it should count among today's leads
		// and not among today's pending ones.
		JobsHost.clockAt(10, 0);
		DatabaseHandler db = DatabaseHandler.getInstance(home);
		LeadListModel lead = db.Get_Lead(db.GetLeadIdFromLmsKey(5001));
		// Sets the lead's state straight in SQL, so the saved-proforma screen has an approved
		// proforma due today without going through the proforma screens.
		db.getWritableDatabase().execSQL("UPDATE leadsTable SET subStatus = ?, nextScheduledDate = ? WHERE id = ?",
				new Object[] {Constants.PROFORMA_APPROVED, Utility.getCurrentDate() + " 15:00:00", lead.get_id()});
		lead.setProformaDetails("[{\"exShowRoomPrice\": 1099900, \"netPrice\": 1277485, \"payBackPeriod\": 36}]");
		db.Add_VinProforma(lead);
		Utility.navigateFragment(new SavedProformaNewFragment(), "SavedProformaNewFragment", null, (FragmentActivity) home);
		settle();
		StackView cards = (StackView) view(R.id.stackView2);
		// The adapter is asked for card 0's view directly, because a `StackView` may not have laid
		// out its children yet.
		View approved = cards.getAdapter().getView(0, null, cards); // the Approved Proforma card
		assertEquals("1", ((TextView) approved.findViewById(R.id.todayleads)).getText().toString());
		assertEquals("0", ((TextView) approved.findViewById(R.id.todaypendingleads)).getText().toString());
		// Tapping card 0 opens the approved proformas, where `mTxtSend` mails the lead's Creta
		// proforma.
		cards.performItemClick(null, 0, 0);
		settle();
		tap(R.id.mTxtSend);
		Intent mail = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(shared(new File(Environment.getExternalStorageDirectory(), "Dealer Mart/Creta Proforma_" + today() + ".pdf")), mail.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void emiHandsLoanOverToProformaAndBooksNewLead() {
		// The drawer row belongs to the activity, not the fragment, so `home.findViewById` is used
		// here rather than `view`.
		home.findViewById(R.id.ll_emi).performClick();
		settle();
		((ListView) view(R.id.list_setloan)).performItemClick(null, 26, 0);
		settle();
		// 24376.83 is the monthly instalment P·r(1+r)^n/((1+r)^n−1) for P = 750000, r = 10.5/1200
		// = 0.00875 and n = 36; (1.00875)^36 ≈ 1.3684.
		assertTrue(texts().containsAll(List.of("7.5 L", "10.5", "36", "24376.83")));
		tap(R.id.mTxtperforma);
		Dialog picker = ShadowDialog.getLatestDialog();
		byText(picker.findViewById(R.id.lly_models_list), "Venue", 0).performClick();
		Spinner variants = picker.findViewById(R.id.spinner_variant);
		// Index 1 is selected next, so the wait lasts until the spinner holds two entries.
		AppHost.waitFor(() -> variants.getAdapter() != null && variants.getAdapter().getCount() == 2);
		variants.setSelection(1);
		settle();
		picker.findViewById(R.id.btn_submit).performClick();
		settle();
		assertTrue(texts().contains("Venue-SX(O) 1.0 Turbo DCT"));
		tap(R.id.txt_performa_invoice);
		tap(R.id.mLlyProceed);
		type(R.id.edt_discount, "10000");
		tap(R.id.btn_proceed);
		EditText loan = (EditText) view(R.id.edt_loanamount);
		// The loan from the EMI screen is carried into the proforma and locked, along with its
		// rate and period.
		assertEquals("750000", loan.getText().toString());
		assertFalse(loan.isEnabled());
		assertTrue(texts().containsAll(List.of("10.5", "36")));
		type(R.id.edt_processing_fee, "1000");
		tap(R.id.btn_proceed);
		// The shown text is parsed and compared within 0.1, matching the EMI screen's 24376.83.
		assertEquals(24376.83, Double.parseDouble(((TextView) view(R.id.txt_emi_value)).getText().toString()), 0.1);
		tap(R.id.btn_bookcar);
		assertTrue(top() instanceof NewLeadCreationFragment);
	}

	@Test
	@Config(shadows = {DeviceTabHost.class, DeviceTabSpec.class})
	public void compareTwoSlotsShowsTabsAndKeepsThePairOffline() {
		home.findViewById(R.id.ll_compare).performClick();
		settle();
		// `pickRow` walks the same list level by level. For the first car the list offers the
		// model by its full name; for the second it first offers the brand "Kia".
		tap(R.id.lyt_select_car_1);
		pickRow("Hyundai Creta");
		pickRow("SX 1.5 Diesel AT (D) - Rs. 1789000.00");
		tap(R.id.lyt_select_car_2);
		pickRow("Kia");
		pickRow("Kia Seltos");
		pickRow("GTX Plus 1.5 Diesel AT (D) - Rs. 1965000.00");
		// 1789000 and 1965000 are shown in lakh (100000): 17.89 and 19.65.
		assertTrue(texts().containsAll(List.of("Rs. 17.89 Lakh* (Ex-Showroom)", "Rs. 19.65 Lakh* (Ex-Showroom)")));
		tap(R.id.btn_compare);
		List<String> overview = texts();
		assertTrue(overview.containsAll(List.of("Creta", "SX 1.5 Diesel AT", "Seltos", "GTX Plus 1.5 Diesel AT", "Max Power", "Airbags")));
		assertEquals(3, ((ViewGroup) view(R.id.layout_colors_car1)).getChildCount());
		((TabHost) view(android.R.id.tabhost)).setCurrentTab(1);
		settle();
		assertTrue(texts().containsAll(List.of("Alloy Wheels", "17 inch", "18 inch", "Touchscreen")));
		// After going back, the network is cut. Opening the pair from the popular list must then
		// still show both cars, from data kept by the earlier comparison.
		home.onBackPressed();
		settle();
		offline();
		byText(view(R.id.popular_compare_list), "SX 1.5 Diesel AT", 0).performClick();
		settle();
		assertTrue(texts().containsAll(List.of("Creta", "Seltos", "Max Power")));
	}

	@Test
	public void specificationSectionsAndOfflineCache() {
		// Selecting variant 1 right away works here without a wait, unlike the price-quote tests;
		// the figures asserted are the Venue SX(O) Turbo's.
		pickModel(R.id.ll_specs, "Venue");
		Spinner variants = (Spinner) view(R.id.spinner_variant_type);
		variants.setSelection(1);
		settle();
		List<String> specs = texts();
		assertTrue(specs.containsAll(List.of("SX(O) 1.0 Turbo DCT (Petrol)", "998 cc", "118 bhp", "Automatic", "Airbags", "6")));
		assertTrue(AppHost.visibleTexts(view(R.id.layout_overview_content)).containsAll(List.of("14.9 Kmpl", "18.3 Kmpl", "Automatic", "998 cc", "5 Seating", "3995 mm", "1770 mm", "1617 mm")));
		tap(R.id.txt_engine_performance);
		// Tapping the engine-performance header folds that section, so its 118 bhp row is no
		// longer visible.
		assertFalse(texts().contains("118 bhp"));
		offline();
		home.onBackPressed();
		settle();
		((RecyclerView) view(R.id.model_list)).getChildAt(1).performClick();
		settle();
		((Spinner) view(R.id.spinner_variant_type)).setSelection(1);
		settle();
		assertTrue(texts().containsAll(List.of("998 cc", "118 bhp", "Airbags")));
	}

	@Test
	public void brochureIsViewedDownloadedAndMailed() throws Exception {
		pickModel(R.id.ll_brochure, "Venue");
		assertTrue(texts().containsAll(List.of("Venue Brochure", "2.1 MB")));
		((ListView) view(R.id.list_brands)).performItemClick(null, 0, 0);
		settle();
		String url = AppHost.server.origin() + "/files/venue.pdf";
		// The brochure is shown by loading a page that takes the PDF's address as its `url=`
		// parameter, so only the end of the loaded URL is checked.
		assertTrue(shadowOf((WebView) view(R.id.web_brochure)).getLastLoadedUrl().endsWith("url=" + url));
		tap(R.id.txt_download);
		Intent viewer = started(Intent.ACTION_VIEW);
		assertEquals("application/pdf", viewer.getType());
		// The download goes to the app's own Documents folder and is opened through `FileProvider`
		// with a read grant.
		File pdf = new File(home.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "venue.pdf");
		assertEquals(shared(pdf), viewer.getData());
		assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// The downloaded bytes must equal the server's brochure file, so the whole PDF arrived.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/brochure.pdf")), Files.readAllBytes(pdf.toPath()));
		// Registers a mail activity for `mailto:` so the app's view intent has an activity to
		// resolve to; its data must carry the brochure's address.
		ComponentName mailApp = new ComponentName("mail.app", "mail.app.Compose");
		shadowOf(home.getPackageManager()).addActivityIfNotPresent(mailApp);
		IntentFilter mailto = new IntentFilter(Intent.ACTION_VIEW);
		mailto.addDataScheme("mailto");
		shadowOf(home.getPackageManager()).addIntentFilterForActivity(mailApp, mailto);
		tap(R.id.txt_sendmail);
		assertTrue(started(Intent.ACTION_VIEW).getDataString().contains(url));
	}

	@Test
	public void discountsListModelsThenVariantOffers() {
		home.findViewById(R.id.ll_discount).performClick();
		settle();
		assertTrue(texts().containsAll(List.of("Offers on Hyundai in New Delhi", "Creta", "Venue",
				"Cash discount: Cash discount on all Venue variants (Rs. 30000)")));
		// The click goes on the Creta row's own item view, which opens that model's variant
		// offers.
		byText(view(R.id.ll_discount_model_data), "Creta", 0).findViewById(R.id.ll_discountmodelitem).performClick();
		settle();
		assertTrue(texts().containsAll(List.of("Offers on Creta in New Delhi", "E 1.5 Petrol MT (Petrol)", "Rs. 11.00 Lakh*",
				"Extra exchange bonus on any old car", "SX 1.5 Diesel AT (Diesel)", "Rs. 17.89 Lakh*",
				"Extra exchange bonus on any old car; Corporate discount for listed companies")));
	}

	@Test
	public void serviceCostFuelTabsAndFiveYearTotal() {
		pickModel(R.id.ll_service_cost, "Creta");
		List<String> petrol = texts();
		assertTrue(petrol.containsAll(List.of("Petrol", "Diesel", "Hyundai Creta Petrol Manual maintenance", "50000 km / 60 months",
				"Total in 5 years ₹ 23600")));
		AppHost.textView(view(R.id.fuelContainer), "Diesel").performClick();
		settle();
		// 26800 − 23600 = 3200 more over five years for the diesel automatic than for the petrol
		// manual.
		assertTrue(texts().containsAll(List.of("Hyundai Creta Diesel Automatic maintenance", "6800", "Total in 5 years ₹ 26800")));
		// Back from another tool, the rebuilt view shows the reply again, its fuel tabs once.
		home.findViewById(R.id.ll_compare).performClick();
		settle();
		// The service-cost fragment's view is rebuilt on return. It must show the kept reply
		// without asking again, and add its fuel tabs once, so "Diesel" appears exactly once.
		home.onBackPressed();
		settle();
		List<String> again = texts();
		assertTrue(again.containsAll(List.of("Hyundai Creta service schedule", "Total in 5 years ₹ 23600")));
		assertEquals(1, again.stream().filter("Diesel"::equals).count());
	}

	@Test
	public void emiLoanAndDownPaymentFigures() {
		home.findViewById(R.id.ll_emi).performClick();
		settle();
		// 3250.24 is the 36-month instalment on 1 L (100000) at 10.5 %: 6562.5 scaled down to
		// 100000, with the same factor as 24376.83.
		assertTrue(texts().containsAll(List.of("1 L", "3250.24")));
		type(R.id.ed_set_rate, "16");
		// Typing 16 changes the rate and so the instalment.
		assertFalse(texts().contains("3250.24"));
		type(R.id.ed_set_rate, "10.5");
		// `tv_youWantLess` opens the loan-amount calculator, which starts from the same 1 L loan.
		tap(R.id.tv_youWantLess);
		assertTrue(texts().containsAll(List.of("3250.24", "100000.00")));
		tap(R.id.txt_selectyourcar);
		Dialog price = ShadowDialog.getLatestDialog();
		// Submitting an empty price is refused with a toast and the dialog stays open for another
		// try.
		price.findViewById(R.id.btn_submit).performClick();
		assertEquals(home.getString(R.string.please_enter_price), ShadowToast.getTextOfLatestToast());
		assertTrue(price.isShowing());
		((EditText) price.findViewById(R.id.edt_price)).setText("1032862");
		price.findViewById(R.id.btn_submit).performClick();
		settle();
		// 206572.00 is a fifth of 1032862 taken as down payment. 72375.28 is the instalment on the
		// remaining 826290 at 9.3 % over 12 months (r = 0.00775).
		assertTrue(texts().containsAll(List.of("1,032,862", "206572.00", "9.3 %", "12 months", "72375.28")));
		tap(R.id.tv_onroadPrice);
		price = ShadowDialog.getLatestDialog();
		((EditText) price.findViewById(R.id.edt_price)).setText("0");
		price.findViewById(R.id.btn_submit).performClick();
		settle();
		assertEquals("", ((TextView) view(R.id.tv_foremi)).getText().toString());
	}

	@Test
	public void emiRateOfOnlyAPointIsRefusedOnBothScreens() {
		home.findViewById(R.id.ll_emi).performClick();
		settle();
		// A lone "." is not a rate: tapping a loan row computes nothing and `tv_youWantLess` does
		// not leave the EMI screen.
		type(R.id.ed_set_rate, ".");
		((ListView) view(R.id.list_setloan)).performItemClick(null, 26, 0);
		settle();
		assertEquals("", ((TextView) view(R.id.tv_result)).getText().toString());
		tap(R.id.tv_youWantLess);
		assertTrue(top() instanceof EMICalculatorFragment);
		type(R.id.ed_set_rate, "10.5");
		tap(R.id.tv_youWantLess);
		// The loan-amount calculator also refuses a rate of ".", so `txt_selectyourcar` opens no
		// price dialog and the screen stays.
		type(R.id.ed_set_rate, ".");
		tap(R.id.txt_selectyourcar);
		assertTrue(top() instanceof LoanamountCalculatorFragment);
	}

	@Test
	public void refusedDownPaymentLeavesTheEmiOnTheLastValidOne() {
		home.findViewById(R.id.ll_emi).performClick();
		settle();
		tap(R.id.tv_youWantLess);
		tap(R.id.txt_selectyourcar);
		Dialog price = ShadowDialog.getLatestDialog();
		((EditText) price.findViewById(R.id.edt_price)).setText("1032862");
		price.findViewById(R.id.btn_submit).performClick();
		settle();
		tap(R.id.mLyDownPaymentClick);
		Dialog down = ShadowDialog.getLatestDialog();
		((EditText) down.findViewById(R.id.edt_enter_amount)).setText("900000");
		down.findViewById(R.id.btn_submit).performClick();
		assertEquals(home.getString(R.string.please_enter_valid_downPayment), ShadowToast.getTextOfLatestToast());
		SeekBar rate = (SeekBar) view(R.id.sb_interestrate);
		// Moving the rate bar down and back up makes the screen recompute at the original rate,
		// using whatever down payment it kept.
		rate.setProgress(rate.getProgress() - 1);
		rate.setProgress(rate.getProgress() + 1);
		assertEquals("72375.28", ((TextView) view(R.id.tv_foremi)).getText().toString());
	}

	@Test
	public void proformaChecksZeroPartsAndAmountsThenBooksNewLeadFromDrawer() {
		pickModel(R.id.ll_price_quote, "Venue");
		AppHost.waitFor(() -> ((Spinner) view(R.id.spinner_variant_type)).getAdapter() != null);
		tap(R.id.txt_performa_invoice);
		List<String> parts = texts();
		// Zero-valued charges are left off the proforma, and Personal Insurance is listed once.
		assertFalse(parts.contains("Mcd (+)") || parts.contains("TCS Charges (+)"));
		assertEquals(1, parts.stream().filter("Personal Insurance (+)"::equals).count());
		assertTrue(parts.contains("1078206.00"));
		tap(R.id.mLlyProceed);
		tap(R.id.btn_proceed);
		assertEquals(home.getString(R.string.please_enter_discount), ShadowToast.getTextOfLatestToast());
		// A 600000 discount is cleared from the field with a warning toast; 10000 is kept and
		// lowers 1078206.00 to 1068206.00.
		type(R.id.edt_discount, "600000");
		assertEquals("", ((EditText) view(R.id.edt_discount)).getText().toString());
		assertEquals(home.getString(R.string.sure_on_discount_amount), ShadowToast.getTextOfLatestToast());
		type(R.id.edt_discount, "10000");
		assertTrue(texts().contains("1068206.00"));
		tap(R.id.btn_proceed);
		// A loan of 2000000 is cleared as typed; the next checks refuse rate 16 and payback 120
		// with toasts, keeping the user on the calculation screen.
		type(R.id.edt_loanamount, "2000000");
		assertEquals("", ((EditText) view(R.id.edt_loanamount)).getText().toString());
		type(R.id.edt_loanamount, "800000");
		type(R.id.edt_processing_fee, "0");
		type(R.id.edt_interest_rate, "16");
		tap(R.id.btn_proceed);
		assertEquals(home.getString(R.string.please_enter_valid_interest_rate), ShadowToast.getTextOfLatestToast());
		type(R.id.edt_interest_rate, "9");
		type(R.id.edt_payback_period, "120");
		tap(R.id.btn_proceed);
		assertEquals(home.getString(R.string.please_enter_valid_payback_period), ShadowToast.getTextOfLatestToast());
		assertTrue(top() instanceof PerformaCalculationFragment);
		type(R.id.edt_payback_period, "36");
		tap(R.id.btn_proceed);
		assertTrue(texts().containsAll(List.of("899000.00", "1067606.00", "36 Months")));
		tap(R.id.btn_bookcar);
		assertTrue(top() instanceof NewLeadCreationFragment);
	}

	@Test
	public void proformaNetPriceFollowsTheDiscountAndIsHandedOverAsShown() {
		Bundle handedOver = new Bundle();
		handedOver.putString("onroadprice", "1078206.5");
		Utility.navigateFragment(new PerformaFragment(), "PerformaFragmentNew", handedOver, (FragmentActivity) home);
		settle();
		type(R.id.edt_discount, "10000");
		// Clearing the discount must bring the net price back to the full 1078206.50, not keep the
		// last discounted figure.
		type(R.id.edt_discount, "");
		assertEquals("1078206.50", ((TextView) view(R.id.txt_netprice_value)).getText().toString());
		type(R.id.edt_discount, "10000");
		tap(R.id.btn_proceed);
		assertEquals("1068206.50", ((TextView) view(R.id.txt_net_price_value)).getText().toString());
	}

	@Test
	public void proformaRateTypedFromItsDecimalPoint() {
		Bundle handedOver = new Bundle();
		handedOver.putString("onroadprice", "1078206");
		handedOver.putString("netprice", "1068206.0");
		Utility.navigateFragment(new PerformaCalculationFragment(), "PerformaCalculationFragment", handedOver, (FragmentActivity) home);
		settle();
		type(R.id.edt_interest_rate, ".");
		assertEquals(".", ((EditText) view(R.id.edt_interest_rate)).getText().toString());
	}

	@Test
	public void proformaDiscountRowIsTakenOffWhenAChargeIsUntickedAndOnAdd() {
		pickModel(R.id.ll_price_quote, "Venue");
		AppHost.waitFor(() -> ((Spinner) view(R.id.spinner_variant_type)).getAdapter() != null);
		tap(R.id.txt_performa_invoice);
		addSchemeDiscount("Scheme Discount (-)", "10000");
		byText(view(R.id.mlyPriceLayout), "Personal Insurance (+)", 0).findViewById(R.id.mLlyCheckPrice).performClick();
		settle();
		assertEquals("1067456.00", ((TextView) view(R.id.mTxtOnroadprice)).getText().toString()); // 1078206 - 10000 - 750
		tap(R.id.mLlyAdd);
		// Adding after the scheme discount row was taken off leaves the total as it was, so the
		// 10000 is not subtracted a second time.
		assertEquals("1067456.00", ((TextView) view(R.id.mTxtOnroadprice)).getText().toString());
	}

	@Test
	public void proformaEditOfAVariantListsPersonalInsuranceOnceAndCalculateTakesDiscountsOff() {
		Bundle model = new Bundle();
		model.putString("mModelName", "Venue");
		model.putString("mModelLinkRewrite", "venue");
		Utility.navigateFragment(new VariantSelectionListFragment(), "VariantSelectionListFragment", model, (FragmentActivity) home);
		settle();
		RecyclerView variants = (RecyclerView) view(R.id.variant_list);
		AppHost.waitFor(() -> variants.getChildCount() == 2);
		variants.getChildAt(1).performClick(); // both start ticked, and a proforma takes one
		tap(R.id.variant_btn_proforma);
		// The edit screen labels its rows with spaced signs, "( + )", and must still list Personal
		// Insurance once.
		assertEquals(1, texts().stream().filter("Personal Insurance ( + )"::equals).count());
		assertEquals("1077606.00", ((TextView) view(R.id.mTxtOnroadprice)).getText().toString());
		// Calculate takes a discount row off, as the row watcher does.
		addSchemeDiscount("Scheme Discount ( - )", "10000");
		tap(R.id.mLlyAdd);
		assertEquals("1067606.00", ((TextView) view(R.id.mTxtOnroadprice)).getText().toString()); // 1077606 - 10000
		assertEquals("1067606.00", ((TextView) view(R.id.proforma_edit_net_amount)).getText().toString());
	}

	/** The device's tab host, in place of Robolectric's stand-in, which finds no TabWidget in a view not yet attached. */
	@Implements(TabHost.class)
	public static class DeviceTabHost extends ShadowViewGroup {
	}

	/**
	 * With no methods of its own, this class takes the place of Robolectric's `TabSpec` shadow, so
	 * real framework code runs for tab specs as it does for the tab host.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class DeviceTabSpec {
	}

	// ---- a user's hands and eyes

	/** Ticks Scheme Discount in the add-more dialog and types the amount into its new row, labelled as the screen labels it. */
	private void addSchemeDiscount(String rowLabel, String amount) {
		// Opens the add-more dialog; the ticked charge becomes a new row in `mlyPriceLayout`,
		// found by the label passed in.
		tap(R.id.mLlyAddMore);
		Dialog add = ShadowDialog.getLatestDialog();
		byText(add.findViewById(R.id.mLlyAddmoreParent), "Scheme Discount", 0).findViewById(R.id.mLlyCheck).performClick();
		add.findViewById(R.id.mBtnAdd).performClick();
		settle();
		((EditText) byText(view(R.id.mlyPriceLayout), rowLabel, 0).findViewById(R.id.mEdtValue)).setText(amount);
	}

	/**
	 * Each of the 15 rounds advances the main looper's clock by 100 ms and then sleeps 30 ms of
	 * real time, so work on background threads can post its results. That is about 1.5 s of looper
	 * time and 0.45 s of waiting. An interrupt fails the test.
	 */
	private void settle() {
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private Fragment top() {
		// The fragment currently shown in the activity's main container, which every screen of the
		// sales tools replaces.
		return ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.homeFragment);
	}

	private View view(int id) {
		// Looks only inside the top fragment, so dialog and drawer views need their own
		// `findViewById`.
		return top().getView().findViewById(id);
	}

	private List<String> texts() {
		return AppHost.visibleTexts(top().getView());
	}

	private void tap(int id) {
		view(id).performClick();
		settle();
	}

	private void type(int id, String text) {
		((EditText) view(id)).setText(text);
		settle();
	}

	/**
	 * Opens the tool from its drawer row, waits for the model list to fill, then clicks the row
	 * showing the model's name.
	 */
	private void pickModel(int drawerRow, String model) {
		home.findViewById(drawerRow).performClick();
		settle();
		RecyclerView models = (RecyclerView) view(R.id.model_list);
		AppHost.waitFor(() -> models.getChildCount() > 0);
		byText(models, model, 0).performClick();
		settle();
	}

	private void pickRow(String label) {
		ListView list = (ListView) view(R.id.list_brands);
		// Items are compared to the label with `equals`, so they must be the plain strings shown;
		// each matching row is clicked.
		AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (label.equals(list.getAdapter().getItem(i)))
				list.performItemClick(null, i, 0);
		settle();
	}

	/** The row (a direct child of the list) holding the n-th view showing the text. */
	private static View byText(View list, String text, int n) {
		List<View> hits = new ArrayList<>();
		for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
			View row = ((ViewGroup) list).getChildAt(i);
			if (AppHost.visibleTexts(row).contains(text))
				hits.add(row);
		}
		return hits.get(n);
	}

	/** The notification a reminder raises opens the lead, as ActionBarHomeActivity serves LEADID. */
	private void openLead(int lmsKey) {
		// `LEADID` carries the local lead id, not the LMS key, so the key is translated first.
		Intent tap = new Intent(home, ActionBarHomeActivity.class).putExtra("LEADID", DatabaseHandler.getInstance(home).GetLeadIdFromLmsKey(lmsKey));
		home = Robolectric.buildActivity(ActionBarHomeActivity.class, tap).setup().get();
		settle();
	}

	private void offline() {
		// With no active network info, the app's connectivity check sees the device as offline.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** The Uri the app's FileProvider gives the file, as handed to mail and viewer apps. */
	private Uri shared(File file) {
		// The authority is the package name plus `.fileprovider`, as the app uses when sharing.
		return FileProvider.getUriForFile(home, home.getPackageName() + ".fileprovider", file);
	}

	private static Intent started(String action) {
		// A one-slot array lets the lambda hand back the intent it found.
		Intent[] found = new Intent[1];
		AppHost.waitFor(() -> {
			Intent next;
			// Drains the queue of started activities. Intents with other actions are dropped, so a
			// later call only sees what was started after this one.
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
				if (action.equals(next.getAction()))
					return (found[0] = next) != null;
			return false;
		});
		return found[0];
	}

	/** The lead's history rows as status/next/comment/pending. */
	private List<String> history(int leadId) {
		List<String> rows = new ArrayList<>();
		try (Cursor c = DatabaseHandler.getInstance(home).getReadableDatabase().rawQuery(
				"SELECT lead_status, leadSubStatus, leadComments, isUpdated_h FROM leadHistory WHERE lead_id_h = ?", new String[] {"" + leadId})) {
			while (c.moveToNext())
				rows.add(c.getInt(0) + "/" + c.getInt(1) + "/" + (c.isNull(2) ? "" : c.getString(2)) + "/" + c.getString(3));
		}
		return rows;
	}

	private static String today() {
		// Uses the same pattern as the app's PDF file names, so the expected file exists on the
		// day the test runs.
		return DateFormat.format("MM-dd-yy", new Date()).toString();
	}

	private static String pdfText(File pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf.getPath());
		StringBuilder text = new StringBuilder();
		// PDF pages are numbered from 1; a newline keeps text from adjacent pages apart.
		for (int page = 1; page <= reader.getNumberOfPages(); page++)
			text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
		reader.close();
		return text.toString();
	}
}
