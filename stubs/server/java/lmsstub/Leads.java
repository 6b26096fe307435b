/*
 * Keeps leads in memory as JSON objects keyed by lms_key, alongside maps of each lead's owner, its
 * history entries, the users who have been sent it, the app requests already inserted and its
 * exchange records. lms dispatches on the request's "parameter" value to one handler per case and
 * returns null for any name it does not know. Each handler reads or changes these maps and answers
 * with a JSON object. A user sees a lead when srv.within(owner, user) holds. Every lead put in a
 * reply is a deep copy, and the user is recorded as holding it; a later sync sends any lead that
 * user can no longer see, marked isRemoved, and then forgets the user for that lead.
 */
package lmsstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static lmsstub.Data.i;
import static lmsstub.Data.o;
import static lmsstub.Data.s;

/**
 * The lead store of the replacement server: leads created, synced, edited and assigned, their
 * history, the lists the app asks for, the funnel report and the exchange leads.
 * A lead is seen by its owner and by everyone above the owner; assigning a lead makes the DSE
 * its owner, so a DSE who loses a lead gets it back once with isRemoved.
 */
final class Leads {

	private static final String TEXT = "customer_name mobile_no alternateMobileNumber Emailid pincode address cityname"
			+ " scheduled_date last_updated_date start_date retail_date buying_days test_drive_address booking_name model"
			+ " model_link_rewrite Brand brand_link_rewrite city_link_rewrite CarVariantId Last_Schedule_Date Remarks"
			+ " booking_date hot_desc webid referenceId dseName dseMobileNumber dseLeadAllocationTime"
			+ " testdrive_carScheduledDate testdrive_slotTime testdrive_status BookingAmount receivingAmount"
			+ " bookingReceiptNumber expectedDeliveryDate ProformaDetails ChassisNo ColourCode";
	private static final String NUMBERS = "current_status lead_current_Status PreviousStatus FollowUpStatus salesOfficerId"
			+ " testdrive_carInventoryId ProformaApprovalStatus VinAllotementStatus";
	/** Sync item keys and the lead keys they set. */
	private static final String[][] ITEM_FIELDS = {{"testDriveAddress", "test_drive_address"},
			{"testDriveLatitude", "testDriveLatitude"}, {"testDriveLongitude", "testDriveLongitude"},
			{"bookingDate", "booking_date"}, {"bookingName", "booking_name"}, {"tentativeDeliveryDate", "expectedDeliveryDate"},
			{"expectedDeliveryDate", "expectedDeliveryDate"}, {"chassis", "ChassisNo"}, {"bookingAmount", "BookingAmount"},
			{"colourId", "ColourCode"}, {"bookingNumber", "bookingReceiptNumber"},
			{"purchasedoemName", "purchasedoemName"}, {"purchasedmodelName", "purchasedmodelName"}, {"commentId", "lostReasonId"}};
	private static final String[] STAGES = {"Call For Verification", "Price Quote Sent", "Test Drive Requested",
			"Test Drive Scheduled", "Test Drive Completed", "Booked by Update Date", "Retail by Update Date", "Lost(Purchase)",
			"Lost(Not Purchase)", "Home Visit (Scheduled)", "Dealership Visit"};
	private static final int[][] STAGE_CODES = {{15}, {2}, {4}, {5}, {6}, {8, 76}, {10, 77}, {37, 92}, {38}, {104}, {105}};
	private static final String CREATED = "New Lead", CALL = "Call", ASSIGNED = "Assignment";

	private final LmsServer srv;
	private final Map<Integer, JsonObject> all = new LinkedHashMap<>();
	private final Map<Integer, Integer> owner = new HashMap<>();
	private final Map<Integer, Set<Integer>> seen = new HashMap<>();
	private final Map<String, Integer> requests = new HashMap<>();
	private final Map<Integer, List<JsonObject>> history = new HashMap<>();
	private final Map<Integer, List<JsonObject>> exchanges = new HashMap<>();
	private final Map<Integer, JsonObject> interest = new HashMap<>();
	private int nextKey = 5001, nextRef = 100001;

	Leads(LmsServer srv) {
		this.srv = srv;
	}

	JsonObject lead(int key) {
		return all.get(key);
	}

	void seed(List<JsonObject> fixtures) {
		for (JsonObject f : fixtures)
			add(f, i(f, "owner"), "Lead created", s(f, "start_date"));
	}

	/** A new lead with every key a lead reply carries, the given fields, and its first history entry. */
	private JsonObject add(JsonObject f, int ownerId, String comment, String when) {
		JsonObject l = new JsonObject();
		l.addProperty("lms_key", 0);
		for (String k : TEXT.split(" "))
			l.addProperty(k, "");
		for (String k : NUMBERS.split(" "))
			l.addProperty(k, 0);
		for (String k : new String[] {"is_applead", "is_new", "is_hot", "isRemoved"})
			l.addProperty(k, false);
		l.addProperty("testDriveLatitude", "0.0");
		l.addProperty("testDriveLongitude", "0.0");
		for (String k : f.keySet())
			if (!k.equals("owner"))
				l.add(k, f.get(k).deepCopy());
		int key = i(l, "lms_key") == 0 ? nextKey : i(l, "lms_key");
		nextKey = Math.max(nextKey, key + 1);
		l.addProperty("lms_key", key);
		setModel(l, s(l, "model"));
		l.addProperty("city_link_rewrite", s(srv.catalogue.city(s(l, "cityname")), "slug"));
		if (s(l, "start_date").isEmpty())
			l.addProperty("start_date", Data.now());
		if (s(l, "last_updated_date").isEmpty())
			l.addProperty("last_updated_date", s(l, "start_date"));
		all.put(key, l);
		owner.put(key, ownerId);
		if (srv.parent(ownerId) != 0)
			setDse(l, ownerId, s(l, "start_date"));
		log(l, i(l, "current_status"), i(l, "lead_current_Status"), 0, comment, srv.name(ownerId), when, CREATED, 0);
		return l;
	}

	private void setModel(JsonObject l, String name) {
		JsonObject m = srv.catalogue.model(name);
		l.addProperty("model", m == null ? name : s(m, "carmodelname"));
		if (m != null) {
			l.addProperty("Brand", s(m, "oem"));
			l.addProperty("brand_link_rewrite", s(m, "brand_link_rewrite"));
			l.addProperty("model_link_rewrite", s(m, "model_link_rewrite"));
		}
	}

	private void setDse(JsonObject l, int dse, String when) {
		l.addProperty("salesOfficerId", dse);
		l.addProperty("dseName", srv.name(dse));
		l.addProperty("dseMobileNumber", s(srv.user(dse), "MobileNo"));
		l.addProperty("dseLeadAllocationTime", when);
	}

	private static void touch(JsonObject l) {
		l.addProperty("last_updated_date", Data.now());
	}

	private void log(JsonObject l, int before, int next, int updated, String comments, String by, String when,
			String category, int duration) {
		history.computeIfAbsent(i(l, "lms_key"), k -> new ArrayList<>()).add(o("UpdatedDate", when.isEmpty() ? Data.now() : when,
				"CreateDate", Data.now(), "status", before, "comments", comments, "UpdatedBy", by, "ActivitySubStatus", next,
				"updatedStatus", updated, "CommentCategory", category, "CallDuration", duration));
	}

	/**
	 * A follow-up moves the lead on as the app does locally: a finished stage (not 0, callback,
	 * home or dealership visit) becomes the main status, then the new follow-up and its date.
	 */
	void moveStatus(JsonObject l, int next, String schedule, int updated, String comments, String when, String by) {
		int old = i(l, "lead_current_Status"), main = i(l, "current_status");
		if (old != 0 && old != 15 && old != 104 && old != 105) {
			l.addProperty("current_status", old);
			l.addProperty("Last_Schedule_Date", s(l, "scheduled_date"));
		}
		l.addProperty("PreviousStatus", old);
		l.addProperty("FollowUpStatus", updated);
		l.addProperty("lead_current_Status", next);
		l.addProperty("scheduled_date", schedule);
		if (!comments.isEmpty())
			l.addProperty("Remarks", comments);
		l.addProperty("is_new", false);
		touch(l);
		log(l, old == 0 ? main : old, next, updated, comments, by, when, "", 0);
	}

	static boolean lost(JsonObject l) {
		int a = i(l, "current_status"), b = i(l, "lead_current_Status");
		return b == 114 || in(a, 37, 38, 73, 118) || in(b, 37, 38, 73, 118);
	}

	static boolean retail(JsonObject l) {
		return in(i(l, "current_status"), 10, 77) || in(i(l, "lead_current_Status"), 10, 77);
	}

	private static boolean in(int v, int... set) {
		for (int x : set)
			if (x == v)
				return true;
		return false;
	}

	boolean visibleTo(JsonObject l, int u) {
		return srv.within(owner.getOrDefault(i(l, "lms_key"), 0), u);
	}

	List<JsonObject> visible(int u) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject l : all.values())
			if (visibleTo(l, u))
				out.add(l);
		return out;
	}

	/** The lead as sent to user u, who from now on counts as holding it. */
	private JsonObject view(JsonObject l, int u) {
		seen.computeIfAbsent(i(l, "lms_key"), k -> new HashSet<>()).add(u);
		return l.deepCopy();
	}

	private int pending(int u) {
		int n = 0;
		String now = Data.now();
		for (JsonObject l : visible(u))
			if (!lost(l) && !retail(l) && !s(l, "scheduled_date").isEmpty() && s(l, "scheduled_date").compareTo(now) <= 0)
				n++;
		return n;
	}

	private JsonObject reply(int u, List<JsonObject> leads) {
		JsonObject user = srv.user(u);
		if (user == null)
			return o("status", "No user found for this id", "serverTime", Data.now(), "pendingCount", 0);
		JsonArray a = new JsonArray();
		for (JsonObject l : leads)
			a.add(view(l, u));
		return o("status", "success", "leaddetails", a, "serverTime", Data.now(), "pendingCount", pending(u),
				"isEnableSpocView", s(user, "isEnableSpocView"),
				"IsInventoryActive", s(user, "IsInventoryActive"), "parentUserId", String.valueOf(srv.parent(u)));
	}

	JsonObject lms(LmsServer.Req r) {
		switch (r.get("parameter")) {
		case "getActiveLeadStatus":
			return active(r);
		case "getSynchronizeLmsWebAndAppLeadsUpdate":
			return sync(r);
		case "getActiveLeadStatus2": {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject l : visible(r.num("userId"))) {
				String day = s(l, "start_date").length() >= 10 ? s(l, "start_date").substring(0, 10) : "";
				if (day.compareTo(r.get("startDate")) >= 0 && (r.get("endDate").isEmpty() || day.compareTo(r.get("endDate")) <= 0))
					out.add(l);
			}
			return reply(r.num("userId"), out);
		}
		case "getVersionDetailsAndLostRetailLeads": {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject l : visible(r.num("userId")))
				if (lost(l) || retail(l))
					out.add(l);
			return reply(r.num("userId"), out);
		}
		case "getLeadsByMobileNumber": {
			String mobile = r.get("MobileNo").trim();
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject l : visible(r.num("UserId")))
				if (s(l, "mobile_no").equals(mobile) || s(l, "alternateMobileNumber").equals(mobile))
					out.add(l);
			return reply(r.num("UserId"), out);
		}
		case "updateCustomerDetails":
			return updateCustomers(r);
		case "updateLeadModelDetails":
			return updateModels(r);
		case "markLeadAsFavourite": {
			JsonObject l = lead(r.num("LmsKey"));
			if (l == null)
				return o("success", false, "message", "Lead not found");
			l.addProperty("is_hot", "1".equals(r.get("isFavourite")));
			touch(l);
			return o("success", true);
		}
		case "updateHotScore": {
			JsonObject l = lead(r.num("lmsKey"));
			int score = r.num("status");
			if (l == null || score < 1 || score > 3)
				return o("status", false, "msg", l == null ? "Lead not found" : "Unknown score");
			l.addProperty("hot_desc", new String[] {"", "Hot", "Cold", "Warm"}[score]);
			touch(l);
			return o("status", true, "msg", "Lead marked " + s(l, "hot_desc"));
		}
		case "updateCarLeadReferenceId": {
			JsonObject l = lead(r.num("LmsKey"));
			if (l == null)
				return o("status", "false");
			l.addProperty("referenceId", r.get("referenceId"));
			touch(l);
			return o("status", "true");
		}
		case "getVinAndProformaStatus": {
			JsonObject l = lead(r.num("LmsKey"));
			return o("VinAllotementStatus", i(l, "VinAllotementStatus"), "ProformaApprovalStatus", i(l, "ProformaApprovalStatus"));
		}
		case "getDseDetailsForOldActiveLeads": {
			JsonArray out = new JsonArray();
			for (JsonObject l : visible(r.num("userId")))
				if (i(l, "salesOfficerId") != 0)
					out.add(o("lmsKey", i(l, "lms_key"), "salesOfficerId", i(l, "salesOfficerId"), "name", s(l, "dseName"),
							"MobileNo", s(l, "dseMobileNumber")));
			return o("status", "success", "dseDetails", out);
		}
		case "getLeadHistory": {
			List<JsonObject> h = new ArrayList<>(history.getOrDefault(r.num("lms_key"), List.of()));
			Collections.reverse(h);
			return o("leadHistory", Data.array(h));
		}
		case "insertLeadsIntoLeadsCallStatusLog":
			return callLog(r);
		case "insertBulkLmsAppTrackingDetails": {
			JsonArray out = new JsonArray();
			for (JsonObject item : Data.items(r.get("jsonString"))) {
				srv.records.add(item);
				out.add(o("TimeStamp", s(item, "TimeStamp"), "TypeOfEvent", s(item, "TypeOfEvent"), "status", "success"));
			}
			return o("responseString", out);
		}
		case "insertAppActivities":
			return appActivities(r);
		case "assignLeadsToDse":
			return assign(r);
		case "getLeadVinRequestCount": {
			if (srv.user(r.num("UserId")) == null)
				return o("status", "false", "Response", "User not found");
			int requested = 0, allotted = 0;
			for (JsonObject l : visible(r.num("UserId")))
				if (in(i(l, "lead_current_Status"), 120, 121) || i(l, "VinAllotementStatus") != 0) {
					requested++;
					if (!s(l, "ChassisNo").isEmpty())
						allotted++;
				}
			return o("status", "true", "VinRequestPending", requested - allotted, "VinAlloted", allotted, "TotalVinRequested", requested);
		}
		case "getFunnelReport":
			return funnel(r);
		case "addExchangeDetails":
			return addExchangeDetails(r);
		case "getCustomerInfoFromGaadi":
			return o("customer_info", Data.array(exchanges.getOrDefault(r.num("LmsKey"), List.of())));
		case "fetchExchangeData":
			return exchangeData(r.num("lmsKey"));
		case "processExchangeLead":
			return processExchangeLead(r);
		default:
			return null;
		}
	}

	/** All active (not lost, not retail) leads of the user, or of every user of a SPOC's dealership. */
	private JsonObject active(LmsServer.Req r) {
		int u = r.num("user_id");
		Set<Integer> who = new HashSet<>();
		who.add(u);
		if ("true".equalsIgnoreCase(r.get("isDealerSpoc")))
			for (String x : Data.split(r.get("dealerUserIds")))
				who.add(Data.num(x));
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject l : all.values()) {
			boolean mine = false;
			for (int x : who)
				mine |= visibleTo(l, x);
			if (mine && !lost(l) && !retail(l))
				out.add(l);
		}
		return reply(u, out);
	}

	/** Lead insert from the app: one lead per jsonString item, once per (user, RequestId). */
	JsonObject insert(LmsServer.Req r) {
		JsonArray out = new JsonArray();
		for (JsonObject item : Data.items(r.get("jsonString"))) {
			int u = i(item, "user_id");
			String request = s(item, "RequestId");
			Integer key = requests.get(u + "/" + request);
			String message = "Lead already exists";
			if (key == null && srv.user(u) == null) {
				out.add(o("LmsKey", 0, "status", "false", "RequestId", request, "Response", "Unknown user " + u, "pendingCount", 0));
				continue;
			}
			if (key == null) {
				JsonObject f = o("customer_name", s(item, "FirstName"), "mobile_no", s(item, "MobileNumber"),
						"alternateMobileNumber", s(item, "alternateMobileNumber"), "Emailid", s(item, "EmailId"),
						"pincode", s(item, "PinCode"), "address", s(item, "Address"), "cityname", s(item, "City"),
						"buying_days", s(item, "BuyerDays"), "model", s(item, "model"), "CarVariantId", s(item, "SelectedVariant"),
						"current_status", i(item, "currentStatus"), "lead_current_Status", i(item, "LeadSubStatus"),
						"scheduled_date", s(item, "scheduleDate"), "start_date", s(item, "TimeStamp"), "is_applead", !"WebLeads".equals(s(item, "LeadSource")),
						"last_updated_date", Data.now());
				key = i(add(f, u, "Lead created from app (" + s(item, "LeadSource") + ")", s(item, "TimeStamp")), "lms_key");
				requests.put(u + "/" + request, key);
				message = "Lead created";
			}
			out.add(o("LmsKey", key, "status", "true", "RequestId", request, "Response", message, "pendingCount", pending(u)));
		}
		return o("responseForInsertingLeads", out);
	}

	/** Applies the app's pending updates, then returns what changed for the user since last_updated_date. */
	private JsonObject sync(LmsServer.Req r) {
		int u = r.num("user_id");
		JsonArray results = new JsonArray();
		for (JsonObject item : Data.items(r.get("jsonString"))) {
			JsonObject l = lead(i(item, "lms_key"));
			String error = l == null ? "Lead not found" : apply(l, item);
			results.add(o("lms_key", i(item, "lms_key"), "uniqueLeadIdInApp", i(item, "uniqueLeadIdInApp"),
					"status", error == null ? "success" : "failure", "Message", error == null ? "Lead updated" : error));
		}
		String since = r.get("last_updated_date");
		List<JsonObject> changed = new ArrayList<>();
		List<JsonObject> removed = new ArrayList<>();
		for (JsonObject l : all.values()) {
			if (!since.isEmpty() && s(l, "last_updated_date").compareTo(since) < 0)
				continue;
			if (visibleTo(l, u))
				changed.add(l);
			else if (seen.getOrDefault(i(l, "lms_key"), Set.of()).contains(u))
				removed.add(l);
		}
		JsonObject reply = reply(u, changed);
		if (reply.has("leaddetails"))
			for (JsonObject l : removed) {
				seen.get(i(l, "lms_key")).remove(u);
				JsonObject gone = l.deepCopy();
				gone.addProperty("isRemoved", true);
				reply.getAsJsonArray("leaddetails").add(gone);
			}
		reply.add("updatedLeadsResponse", results);
		return reply;
	}

	/** Applies one sync item; the error text, or null when applied. */
	private String apply(JsonObject l, JsonObject item) {
		int key = i(l, "lms_key");
		int next = s(item, "nextEvent").isEmpty() ? 15 : i(item, "nextEvent");
		int updated = s(item, "updatedStatus").isEmpty() ? 13 : i(item, "updatedStatus");
		String when = s(item, "updateDateByApp");
		String by = srv.user(i(item, "requestUser")) != null ? srv.name(i(item, "requestUser")) : s(item, "updateBy");
		if (item.has("testdrive_carScheduledDate") && next != 115) {
			String date = s(item, "testdrive_carScheduledDate");
			if (date.isEmpty())
				srv.drives.release(l, i(item, "testdrive_dse_id"));
			else {
				String error = srv.drives.book(l, i(item, "testdrive_carInventoryId"), date.length() >= 10 ? date.substring(0, 10) : date,
						i(item, "testdrive_slotTime"), i(item, "testdrive_dse_id"));
				if (error != null)
					return error;
			}
		}
		String comments = next == 115 && s(item, "comments").isEmpty() ? s(item, "testDriveCancelReason") : s(item, "comments");
		moveStatus(l, next, s(item, "scheduleDate"), updated, comments, when, by);
		for (String[] f : ITEM_FIELDS) {
			String v = s(item, f[0]);
			if (item.has(f[0]) && !v.equals("null") && !(next == 10 && f[0].equals("chassis")))
				l.addProperty(f[1], v);
		}
		String stamp = when.isEmpty() ? Data.now() : when;
		if (next == 10 || next == 77)
			l.addProperty("retail_date", stamp);
		if ((next == 8 || next == 17) && s(l, "booking_date").isEmpty())
			l.addProperty("booking_date", stamp);
		if (next == 115) {
			srv.drives.cancelBooking(key);
			l.addProperty("testdrive_status", "Cancelled");
		} else if (in(next, 5, 6, 116, 117) && !s(l, "testdrive_carScheduledDate").isEmpty())
			l.addProperty("testdrive_status", next == 5 ? "Scheduled" : next == 6 ? "Completed" : next == 116 ? "On the way" : "Started");
		return null;
	}

	private JsonObject updateCustomers(LmsServer.Req r) {
		String[][] fields = {{"Name", "customer_name"}, {"MobileNo", "mobile_no"}, {"PinCode", "pincode"}, {"Address", "address"},
				{"EmailId", "Emailid"}, {"alternateMobileNumber", "alternateMobileNumber"}, {"City", "cityname"}};
		JsonArray out = new JsonArray();
		for (JsonObject item : Data.items(r.get("jsonString"))) {
			JsonObject l = lead(i(item, "lms_key"));
			if (l == null) {
				out.add(o("lms_key", i(item, "lms_key"), "status", "failure", "Message", "Lead not found"));
				continue;
			}
			for (String[] f : fields)
				if (item.has(f[0]))
					l.addProperty(f[1], s(item, f[0]));
			l.addProperty("city_link_rewrite", s(srv.catalogue.city(s(l, "cityname")), "slug"));
			if (Data.b(item, "isInterestedInExchange"))
				noteInterest(i(l, "lms_key"), item);
			touch(l);
			out.add(o("lms_key", i(l, "lms_key"), "status", "success", "Message", "Customer details updated"));
		}
		return o("responseString", out);
	}

	private JsonObject updateModels(LmsServer.Req r) {
		JsonArray out = new JsonArray();
		for (JsonObject item : Data.items(r.get("jsonString"))) {
			JsonObject l = lead(i(item, "LmsKey"));
			if (l == null) {
				out.add(o("lms_key", i(item, "LmsKey"), "Message", "Lead not found", "status", "failure"));
				continue;
			}
			setModel(l, s(item, "ModelName"));
			l.addProperty("CarVariantId", s(item, "CarVariantId"));
			touch(l);
			out.add(o("lms_key", i(l, "lms_key"), "Message", "Model updated", "status", "success"));
		}
		return o("responseString", out);
	}

	/** Call logs: each call with a duration goes into the lead's history; every item is echoed. */
	private JsonObject callLog(LmsServer.Req r) {
		JsonArray out = new JsonArray();
		for (JsonObject item : Data.items(r.get("jsonString"))) {
			JsonObject l = lead(i(item, "lmsKey"));
			if (l != null && item.has("CallDuration")) {
				int before = s(item, "CurrentStatus").isEmpty() ? i(l, "lead_current_Status") : i(item, "CurrentStatus");
				log(l, before, i(l, "lead_current_Status"), 0, (s(item, "TypeOfEvent") + " " + s(item, "CallType")).trim(),
						srv.name(i(item, "UserId")), s(item, "TimeStamp"), CALL, i(item, "CallDuration"));
			} else
				srv.records.add(item);
			out.add(o("TimeStamp", s(item, "TimeStamp"), "TypeOfEvent", s(item, "TypeOfEvent"), "lmsKey", i(item, "lmsKey"),
					"Message", "Done", "status", "Success"));
		}
		return o("responseString", out);
	}

	private JsonObject appActivities(LmsServer.Req r) {
		JsonArray out = new JsonArray();
		for (JsonObject item : Data.items(r.get("jsonString"))) {
			JsonObject l = lead(i(item, "lms_key"));
			if (l != null)
				log(l, i(l, "lead_current_Status"), s(item, "status").isEmpty() ? i(l, "lead_current_Status") : i(item, "status"), 0,
						"Activity", srv.user(i(item, "updatedBy")) != null ? srv.name(i(item, "updatedBy")) : s(item, "updatedBy"), "", CALL,
						i(item, "callDuration"));
			out.add(o("lms_key", i(item, "lms_key"), "status", l == null ? "failure" : "success",
					"Message", l == null ? "Lead not found" : "Saved", "uniqueLeadIdInApp", String.valueOf(i(item, "uniqueLeadIdInApp"))));
		}
		return o("responseString", out);
	}

	private JsonObject assign(LmsServer.Req r) {
		int dse = r.num("salesOfficerId");
		if (srv.user(dse) == null)
			return o("Status", "failure", "responseString", new JsonArray());
		JsonArray out = new JsonArray();
		for (String k : Data.split(r.get("lmsKey"))) {
			JsonObject l = lead(Data.num(k));
			if (l != null) {
				giveTo(l, dse);
				l.addProperty("is_new", true);
				log(l, i(l, "lead_current_Status"), i(l, "lead_current_Status"), 0, "Assigned to " + srv.name(dse), "", "", ASSIGNED, 0);
			}
			out.add(o("lmsKey", k, "status", l == null ? "failure" : "success"));
		}
		return o("Status", "success", "responseString", out);
	}

	/** The lead passes to the DSE a test drive was given to. */
	void giveTo(JsonObject l, int dse) {
		owner.put(i(l, "lms_key"), dse);
		setDse(l, dse, Data.now());
		touch(l);
	}

	Set<String> chassisNumbers() {
		Set<String> out = new HashSet<>();
		for (JsonObject l : all.values())
			if (!s(l, "ChassisNo").isEmpty())
				out.add(s(l, "ChassisNo"));
		return out;
	}

	// ---- funnel report -----------------------------------------------------------------------

	/** Per DSE (or per dealer) counts over the date range, brand and city filters, from lead state and history. */
	private JsonObject funnel(LmsServer.Req r) {
		String from = r.get("startDate"), to = r.get("endDate");
		Set<String> brands = new HashSet<>();
		for (String b : Data.split(r.get("brand")))
			brands.add(b.replaceAll("\\s", "").toLowerCase(Locale.ROOT));
		Set<Integer> cities = new HashSet<>();
		for (String c : Data.split(r.get("city")))
			cities.add(Data.num(c));
		List<JsonObject> scope = new ArrayList<>();
		for (JsonObject l : all.values())
			if ((brands.isEmpty() || brands.contains(s(l, "Brand").replaceAll("\\s", "").toLowerCase(Locale.ROOT)))
					&& (cities.isEmpty() || cities.contains(i(srv.catalogue.city(s(l, "cityname")), "id"))))
				scope.add(l);
		JsonArray dses = new JsonArray(), dealers = new JsonArray();
		if (r.p.containsKey("multipleDealersSelect")) {
			for (String d : Data.split(r.get("multipleDealersSelect")))
				if (srv.user(Data.num(d)) != null) {
					// A dealer row carries the dealership's name, as the dealer filter lists it.
					JsonObject dealer = row(Data.num(d), scope, from, to);
					if (!s(srv.user(Data.num(d)), "DealerName").isEmpty())
						dealer.addProperty("name", s(srv.user(Data.num(d)), "DealerName"));
					dealers.add(dealer);
				}
		} else {
			List<Integer> ids = new ArrayList<>();
			for (String d : Data.split(r.get("multipleDsesSelect")))
				ids.add(Data.num(d));
			if (ids.isEmpty())
				for (JsonObject x : srv.below(r.num("userId")))
					ids.add(i(x, "UserId"));
			if (ids.isEmpty())
				ids.add(r.num("userId"));
			for (int id : ids)
				if (srv.user(id) != null)
					dses.add(row(id, scope, from, to));
		}
		return o("status", "success", "dseWiseCount", dses, "dealerWiseCount", dealers);
	}

	private JsonObject row(int u, List<JsonObject> scope, String from, String to) {
		JsonObject counts = new JsonObject();
		int total = 0;
		int[] stage = new int[STAGES.length];
		for (JsonObject l : scope) {
			if (!visibleTo(l, u))
				continue;
			String given = s(l, "dseLeadAllocationTime").isEmpty() ? s(l, "start_date") : s(l, "dseLeadAllocationTime");
			if (given.compareTo(from) >= 0 && given.compareTo(to) <= 0)
				total++;
			for (int st = 0; st < STAGES.length; st++)
				for (JsonObject h : history.getOrDefault(i(l, "lms_key"), List.of())) {
					String when = s(h, "UpdatedDate"), cat = s(h, "CommentCategory");
					boolean status = cat.isEmpty() || cat.equals(CREATED);
					if (status && when.compareTo(from) >= 0 && when.compareTo(to) <= 0 && (in(i(h, "ActivitySubStatus"), STAGE_CODES[st])
							|| (cat.equals(CREATED) && in(i(h, "status"), STAGE_CODES[st])))) {
						stage[st]++;
						break;
					}
				}
		}
		counts.addProperty("Total Assigned Leads", total);
		for (int st = 0; st < STAGES.length; st++)
			counts.addProperty(STAGES[st], stage[st]);
		String role = s(srv.user(u), "roleId");
		return o("userId", u, "name", srv.name(u), "role", role.equals("6") ? "DSE" : role.equals("4") ? "Dealer"
				: role.equals("12") || role.equals("8") ? "Manager" : "TL", "leadWiseCount", counts);
	}

	// ---- exchange ----------------------------------------------------------------------------

	private void noteInterest(int key, JsonObject item) {
		JsonObject car = interest.computeIfAbsent(key, k -> new JsonObject());
		for (String k : new String[] {"Year", "Kilometers", "City", "Brand", "Model"})
			if (item.has(k))
				car.addProperty(k, s(item, k));
		car.addProperty("updated", Data.now());
	}

	private JsonObject addExchangeDetails(LmsServer.Req r) {
		JsonArray out = new JsonArray();
		for (JsonObject item : Data.items(r.get("jsonString"))) {
			JsonObject l = lead(i(item, "lms_key"));
			if (l != null) {
				noteInterest(i(l, "lms_key"), item);
				touch(l);
			}
			out.add(o("status", l == null ? "failure" : "success", "Message", l == null ? "Lead not found" : "Exchange details saved"));
		}
		return o("Response", out);
	}

	/** An exchange (used car) lead for a new-car lead: valued from the catalogue and kept with a reference code. */
	private JsonObject processExchangeLead(LmsServer.Req r) {
		JsonObject l = lead(r.num("lmsKey"));
		if (l == null)
			return o("response", "", "price_range", "", "msg", "Lead not found");
		JsonObject rec = exchangeRecord(i(l, "lms_key"), r.get("variantId").isEmpty() ? r.get("usedCarVariantId") : r.get("variantId"),
				r.get("year"), r.num("odometer"), Math.max(1, r.num("ownerCount")),
				r.get("cityId").isEmpty() ? r.get("usedCarCityId") : r.get("cityId"));
		String ref = s(rec, "ref_code");
		for (String[] f : new String[][] {{"registration_num", "registrationNumber"}, {"kms", "odometer"}, {"customer_name", "customerName"},
				{"owner_count", "ownerCount"}, {"user_phone", "phoneNumber"}, {"central_make_id", "usedCarMakeId"},
				{"central_model_id", "usedCarModelId"}, {"central_variant_id", "usedCarVariantId"}, {"central_city_id", "usedCarCityId"},
				{"appointment", "appointmentDate"}, {"pincode", "pincode"}, {"nearestCenter", "nearestCenter"}})
			rec.addProperty(f[0], r.get(f[1]));
		if (!r.get("appointmentDate").isEmpty())
			rec.addProperty("milestone", "Inspection scheduled");
		l.addProperty("referenceId", ref);
		touch(l);
		return o("response", o("data", o("ref_code", ref)).toString(), "price_range", s(rec, "priceRange"),
				"msg", s(rec, "priceRange").isEmpty() ? "Exchange lead created; no price for this car" : "Exchange lead created");
	}

	/** A used car valued from the exchange catalogue, kept for lead key under a new reference code. */
	private JsonObject exchangeRecord(int key, String variantId, String year, int kms, int owners, String cityId) {
		Catalogue c = srv.catalogue;
		JsonObject variant = c.exchangeVariant(variantId);
		int price = c.value(variant, Data.num(year), kms, owners);
		JsonObject model = c.exchangeItem("models", s(variant, "model"));
		JsonObject make = c.exchangeItem("makes", s(model, "make"));
		JsonObject rec = o("ref_code", "EXC" + nextRef++, "created_at", Data.now(), "grid_price", String.valueOf(price), "make_id", s(make, "id"),
				"model_id", s(model, "id"), "variant_id", s(variant, "id"), "period", year, "city_id", cityId,
				"make_name", s(make, "name"), "model_name", s(model, "name"), "variant_name", s(variant, "name"),
				"city_name", s(c.exchangeItem("cities", cityId), "name"), "priceRange", price == 0 ? "" : c.range(price),
				"milestone", "Price estimated");
		exchanges.computeIfAbsent(key, k -> new ArrayList<>()).add(rec);
		return rec;
	}

	/** /thirdparty/api/v1/createLead: an exchange lead sent straight to the valuation side. */
	JsonObject exchangeLead(LmsServer.Req r) {
		if (r.get("user_phone").isEmpty() || r.get("customer_name").isEmpty())
			return o("message", Data.array(List.of("customer_name and user_phone are required")), "data", new JsonObject());
		int key = 0;
		for (JsonObject l : all.values())
			if (s(l, "mobile_no").equals(r.get("user_phone")))
				key = i(l, "lms_key");
		JsonObject rec = exchangeRecord(key, r.get("mid_variant"), r.get("year"), r.num("kms"), 1, r.get("city_id"));
		for (String k : new String[] {"customer_name", "user_phone", "kms", "registration_num", "pincode", "nearestCenter"})
			rec.addProperty(k, r.get(k));
		rec.addProperty("appointment", r.get("appointment_date_time"));
		rec.addProperty("milestone", "Inspection scheduled");
		return o("message", Data.array(List.of("Lead created successfully")), "data", o("ref_code", s(rec, "ref_code")));
	}

	private JsonObject exchangeData(int key) {
		List<JsonObject> recs = exchanges.getOrDefault(key, List.of());
		JsonObject car = interest.get(key), l = lead(key);
		if (l == null || (recs.isEmpty() && car == null))
			return o("status", "false", "message", "No exchange details for this lead");
		if (recs.isEmpty())
			return o("data", o("retailable", retail(l), "priceRange", "", "refCode", "", "modelDetails",
					(s(car, "Brand") + " " + s(car, "Model") + " " + s(car, "Year")).trim(), "milestone", "Interested in exchange",
					"createDate", s(car, "updated"), "nextDate", "", "updateDate", s(car, "updated"), "regNum", ""));
		JsonObject last = recs.get(recs.size() - 1);
		return o("data", o("retailable", retail(l), "priceRange", s(last, "priceRange"), "refCode", s(last, "ref_code"),
				"modelDetails", s(last, "make_name") + " " + s(last, "model_name") + " " + s(last, "variant_name") + " " + s(last, "period"),
				"milestone", s(last, "milestone"), "createDate", s(last, "created_at"), "nextDate", s(last, "appointment"),
				"updateDate", s(last, "created_at"), "regNum", s(last, "registration_num")));
	}
}
