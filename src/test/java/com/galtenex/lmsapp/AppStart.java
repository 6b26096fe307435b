package com.galtenex.lmsapp;

import android.app.Activity;
import android.widget.EditText;

import lmsstub.LmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way a user does, with Robolectric as the device: the launcher, the tour, the
 * login with the code the replacement server sends, and the home screen, printing what each screen
 * shows. Run it with the README's start command (-Dtest=AppStart); -Dlms.mobile picks the number.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		LmsServer server = AppHost.startServer();
		String mobile = System.getProperty("lms.mobile", "9811000001");
		Activity screen = show(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
		screen = show(AppHost.nextActivity());
		if (screen instanceof AppTourActivity) {
			Activity tour = screen;
			AppHost.waitFor(() -> tour.findViewById(R.id.mTxtSkip) != null);
			tour.findViewById(R.id.mTxtSkip).performClick();
			screen = show(AppHost.nextActivity());
		}
		((EditText) screen.findViewById(R.id.et_mobile_number)).setText(mobile);
		screen.findViewById(R.id.btn_register).performClick();
		AppHost.waitFor(() -> server.lastSms(mobile) != null);
		System.out.println("   (SMS arrives: " + server.lastSms(mobile) + ")");
		AppHost.deliverSms("5757", server.lastSms(mobile));
		show(AppHost.nextActivity());
	}

	private static Activity show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		for (String text : AppHost.visibleTexts(screen.getWindow().getDecorView())) {
			System.out.println("   " + text.replace('\n', ' '));
		}
		return screen;
	}
}
