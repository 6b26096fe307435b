package lmsstub;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** How the server applies the app's sync items to a lead and its history (API.md §2.3). */
public class LeadSyncRulesTest {

	private LmsServer server;

	@Before
	public void setUp() {
		server = new LmsServer(0);
		server.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private JsonObject sync(String items) {
		return server.leads.lms(new LmsServer.Req("/getAndroidAppFeeds.do", null, "parameter=getSynchronizeLmsWebAndAppLeadsUpdate"
				+ "&user_id=102&last_updated_date=&jsonString=" + URLEncoder.encode(items, StandardCharsets.UTF_8)));
	}

	@Test
	public void itemMovesTheLeadOnKeepsOrAdvancesItsStageAndIsEchoed() {
		JsonArray echo = sync("[{\"requestUser\":\"102\",\"lms_key\":5002,\"updatedStatus\":111,\"nextEvent\":104,\"comments\":\"visit\","
				+ "\"scheduleDate\":\"2030-01-02 11:00:00\",\"uniqueLeadIdInApp\":7},"
				+ "{\"requestUser\":\"102\",\"lms_key\":5003,\"updatedStatus\":13,\"nextEvent\":17,\"scheduleDate\":\"2030-01-03 12:00:00\","
				+ "\"bookingName\":\"K M\",\"uniqueLeadIdInApp\":8},"
				+ "{\"requestUser\":\"102\",\"lms_key\":4999,\"nextEvent\":15,\"uniqueLeadIdInApp\":9}]").getAsJsonArray("updatedLeadsResponse");
		JsonObject visit = server.leads.lead(5002);
		assertEquals(2, visit.get("current_status").getAsInt()); // follow-up was a callback: the stage stays
		assertEquals(104, visit.get("lead_current_Status").getAsInt());
		assertEquals("2030-01-02 11:00:00", visit.get("scheduled_date").getAsString());
		JsonObject booking = server.leads.lead(5003);
		assertEquals(5, booking.get("current_status").getAsInt()); // a finished test drive becomes the stage
		assertEquals("K M", booking.get("booking_name").getAsString());
		assertEquals(booking.get("Last_Schedule_Date").getAsString().substring(11), "11:00:00");
		JsonObject history = server.leads.lms(new LmsServer.Req("/getAndroidAppFeeds.do", null, "parameter=getLeadHistory&lms_key=5002"))
				.getAsJsonArray("leadHistory").get(0).getAsJsonObject();
		assertEquals("visit", history.get("comments").getAsString());
		assertEquals(15, history.get("status").getAsInt());
		assertEquals("success", echo.get(0).getAsJsonObject().get("status").getAsString());
		assertEquals(8, echo.get(1).getAsJsonObject().get("uniqueLeadIdInApp").getAsInt());
		assertEquals("failure", echo.get(2).getAsJsonObject().get("status").getAsString());
	}
}
