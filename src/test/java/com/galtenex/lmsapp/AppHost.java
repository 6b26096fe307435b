package com.galtenex.lmsapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import lmsstub.LmsServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for the start and the tests: the replacement server on a free port with the app
 * pointed at it (lms.server) and asked as another client asks it, the main looper run while the
 * app's background requests finish, the activities the app starts brought up, the login SMS
 * delivered as the device would, and what a screen shows read off its views.
 */
public final class AppHost {

	public static LmsServer server;

	private AppHost() {
	}

	/**
	 * A fresh server (fixtures loaded anew) for each test, the app pointed at it. The database
	 * handler is a singleton that would outlive the test's device, so it is dropped too, and the
	 * process-lived flag of the test-drive alarm is cleared as a new process finds it.
	 */
	public static LmsServer startServer() {
		if (server != null) {
			server.stop();
		}
		Constants.isDSENotifAlarmSet = false;
		try {
			Field instance = DatabaseHandler.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		server = new LmsServer(0);
		server.start();
		System.setProperty("lms.server", server.origin());
		return server;
	}

	/** An LMS request (parameter, then field/value pairs) as the web panel or another device sends it; the server's reply. */
	public static JsonObject lms(String... fields) {
		HashMap<String, String> params = new HashMap<>();
		params.put("parameter", fields[0]);
		for (int i = 1; i < fields.length; i += 2) {
			params.put(fields[i], fields[i + 1]);
		}
		return JsonParser.parseString(Utility.httpPostRequestToServer(server.origin() + "/getAndroidAppFeeds.do", Utility.getParams(params))).getAsJsonObject();
	}

	/** Logs in as a user would: the number typed in, the code the server sends delivered as an SMS; returns the home screen. */
	public static Activity login(String mobile) {
		Activity registration = Robolectric.buildActivity(PhoneNumberRegistrationActivity.class).setup().get();
		String before = server.lastSms(mobile);
		((EditText) registration.findViewById(R.id.et_mobile_number)).setText(mobile);
		registration.findViewById(R.id.btn_register).performClick();
		waitFor(() -> server.lastSms(mobile) != null && !server.lastSms(mobile).equals(before));
		deliverSms("5757", server.lastSms(mobile));
		return nextActivity();
	}

	/** Runs the main looper, moving the clock on, until the condition holds (background threads finish meanwhile). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the app to start its next activity and brings it up. */
	public static Activity nextActivity() {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& next[0].getComponent() != null);
		try {
			Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, next[0]).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The texts of the visible text views of a screen, in layout order. */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<>();
		collect(view, texts);
		return texts;
	}

	/** The first visible text view showing the text (spaces around it aside), or null. */
	public static TextView textView(View view, String text) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView hit = textView(((ViewGroup) view).getChildAt(i), text);
			if (hit != null) {
				return hit;
			}
		}
		return null;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Delivers an incoming SMS the way the device broadcasts it (one GSM SMS-DELIVER pdu). */
	public static void deliverSms(String from, String text) {
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		intent.putExtra("pdus", new Object[] {deliverPdu(from, text)});
		intent.putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static byte[] deliverPdu(String from, String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00); // no SMSC
		pdu.write(0x04); // SMS-DELIVER
		pdu.write(from.length());
		pdu.write(0x81); // national number
		String digits = from.length() % 2 == 0 ? from : from + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		pdu.write(0x00); // protocol id
		pdu.write(0x00); // GSM 7-bit alphabet
		pdu.writeBytes(new byte[] {0x62, 0x21, 0x71, 0x21, 0x43, 0x65, 0x00}); // time stamp
		pdu.write(text.length());
		int bits = 0;
		int acc = 0;
		for (char c : text.toCharArray()) {
			acc |= (c & 0x7F) << bits;
			bits += 7;
			while (bits >= 8) {
				pdu.write(acc & 0xFF);
				acc >>= 8;
				bits -= 8;
			}
		}
		if (bits > 0) {
			pdu.write(acc & 0xFF);
		}
		return pdu.toByteArray();
	}
}
