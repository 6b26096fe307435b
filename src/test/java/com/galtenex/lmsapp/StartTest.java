package com.galtenex.lmsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.util.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		AppHost.startServer();
	}

	@Test
	public void otpLoginDownloadsLeadsAndOpensHome() {
		Activity home = AppHost.login("9811000001");
		assertTrue(home instanceof ActionBarHomeActivity);
		assertEquals("101", Utility.getSharedPrefStringData(home, "userId"));
		assertTrue(DatabaseHandler.getInstance(home).Get_Total_Leads() > 0);
	}
}
