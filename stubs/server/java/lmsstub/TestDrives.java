package lmsstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static lmsstub.Data.i;
import static lmsstub.Data.o;
import static lmsstub.Data.s;

/**
 * Test drives (/testdrive/...): the dealers' demo cars with their unavailable ranges, one booking
 * per lead, and the free slots derived from both. Slots 1-5 start at 09, 11, 13, 15 and 17 h;
 * the app looks four days ahead, today first.
 */
final class TestDrives {

	static final String[] TIMES = {"", "09:00:00", "11:00:00", "13:00:00", "15:00:00", "17:00:00"};
	private static final String[] DAY_KEYS = {"today", "day_two", "day_three", "day_four"};

	private final LmsServer srv;
	private final Map<Integer, JsonObject> cars = new LinkedHashMap<>();
	private final Map<Integer, JsonObject> bookings = new LinkedHashMap<>();
	private int nextCar = 301, nextBooking = 1;

	TestDrives(LmsServer srv) {
		this.srv = srv;
	}

	void seed(List<JsonObject> inventory, List<JsonObject> booked) {
		for (JsonObject c : inventory)
			saveCar(c.deepCopy(), i(c, "dealerId"));
		for (JsonObject b : booked) {
			JsonObject l = srv.leads.lead(i(b, "leadId"));
			if (l != null)
				book(l, i(b, "inventoryId"), s(b, "date"), i(b, "slot"), i(b, "dseId"));
		}
	}

	private JsonObject saveCar(JsonObject c, int dealer) {
		int id = i(c, "inventoryId") == 0 ? nextCar : i(c, "inventoryId");
		nextCar = Math.max(nextCar, id + 1);
		JsonObject car = cars.computeIfAbsent(id, k -> o("inventoryId", String.valueOf(k), "dealerId", String.valueOf(dealer),
				"available", true, "startDate", "", "endDate", "", "optId", "", "comments", ""));
		for (String k : c.keySet())
			if (!k.equals("inventoryId") && !k.equals("dealerId") && c.get(k).isJsonPrimitive())
				car.addProperty(k, s(c, k));
		return car;
	}

	JsonObject handle(String op, LmsServer.Req r) {
		switch (op) {
		case "getavailableslotsformodelanddealer":
			return slots(srv.root(r.num("userId")), r.get("modelName"));
		case "scheduleorreschedule":
			return schedule(r);
		case "cancel":
			return cancel(r);
		case "mytestdrive":
			return mine(r.num("userId"));
		case "inventory/get":
			return inventory(r.num("userId"));
		case "inventory/createorupdate":
			return createOrUpdate(r);
		case "inventory/updateavailability":
			return availability(r);
		case "inventory/delete": {
			JsonObject car = cars.get(r.num("inventoryId"));
			if (car == null || srv.root(r.num("userId")) != i(car, "dealerId"))
				return o("status", "FAILURE", "inventoryId", r.get("inventoryId"), "message", "Inventory not found");
			cars.remove(r.num("inventoryId"));
			return o("status", "DELETED", "inventoryId", r.get("inventoryId"), "message", "Inventory deleted");
		}
		default:
			return null;
		}
	}

	JsonObject car(int id) {
		return cars.get(id);
	}

	private List<JsonObject> carsOf(int dealer) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject c : cars.values())
			if (i(c, "dealerId") == dealer)
				out.add(c);
		return out;
	}

	/** Whether the car may be driven on the date, given its unavailable range. */
	private static boolean free(JsonObject car, String date) {
		if (car.get("available").getAsBoolean())
			return true;
		String from = s(car, "startDate"), to = s(car, "endDate");
		return !from.isEmpty() && date.compareTo(from) < 0 || !to.isEmpty() && date.compareTo(to) > 0;
	}

	private JsonObject bookingAt(int car, String date, int slot) {
		for (JsonObject b : bookings.values())
			if (i(b, "inventoryId") == car && s(b, "date").equals(date) && i(b, "slot") == slot)
				return b;
		return null;
	}

	private boolean open(JsonObject car, String date, int slot, int lead) {
		JsonObject b = bookingAt(i(car, "inventoryId"), date, slot);
		return free(car, date) && (b == null || i(b, "leadId") == lead);
	}

	private JsonObject slots(int dealer, String model) {
		List<JsonObject> matching = new ArrayList<>();
		for (JsonObject c : carsOf(dealer))
			if (s(c, "model").equalsIgnoreCase(model.trim()))
				matching.add(c);
		if (matching.isEmpty())
			return o("status", "SUCCESS", "message", "DATA NOT FOUND");
		String clock = LocalTime.now().withNano(0).toString();
		JsonObject days = new JsonObject();
		for (int d = 0; d < 4; d++) {
			JsonObject day = new JsonObject();
			for (int slot = 1; slot <= 5; slot++) {
				JsonArray ids = new JsonArray();
				if (d > 0 || TIMES[slot].compareTo(clock) > 0)
					for (JsonObject c : matching)
						if (open(c, Data.day(d), slot, -1))
							ids.add(i(c, "inventoryId"));
				day.add(String.valueOf(slot), ids);
			}
			days.add("day" + d, day);
		}
		return o("status", "SUCCESS", "message", "", "availableSlots", days);
	}

	/**
	 * Books the lead's test drive, replacing its earlier booking; car 0 takes the first free car of
	 * the lead's model. Returns the error text, or null.
	 */
	String book(JsonObject l, int carId, String date, int slot, int dse) {
		int lead = i(l, "lms_key");
		if (slot < 1 || slot > 5 || date.length() != 10)
			return "Invalid test drive date or slot";
		JsonObject car = cars.get(carId);
		if (carId == 0)
			for (JsonObject c : cars.values())
				if (car == null && s(c, "model").equalsIgnoreCase(s(l, "model")) && open(c, date, slot, lead))
					car = c;
		if (car == null)
			return "No test drive car available";
		if (!free(car, date))
			return "Test drive car is not available on " + date;
		if (!open(car, date, slot, lead))
			return "Slot already booked";
		JsonObject old = bookings.get(lead);
		bookings.put(lead, o("id", old == null ? nextBooking++ : i(old, "id"), "leadId", lead, "inventoryId", i(car, "inventoryId"),
				"date", date, "slot", slot, "dseId", dse != 0 ? dse : i(l, "salesOfficerId")));
		l.addProperty("testdrive_carInventoryId", i(car, "inventoryId"));
		l.addProperty("testdrive_carScheduledDate", date + " " + TIMES[slot]);
		l.addProperty("testdrive_slotTime", String.valueOf(slot));
		l.addProperty("testdrive_status", "Scheduled");
		giveTo(l, dse);
		return null;
	}

	/** A preferred time (no date or slot) holds no car: the lead's earlier booking is let go. */
	void release(JsonObject l, int dse) {
		cancelBooking(i(l, "lms_key"));
		l.addProperty("testdrive_carInventoryId", 0);
		l.addProperty("testdrive_carScheduledDate", "");
		l.addProperty("testdrive_slotTime", "");
		giveTo(l, dse);
	}

	/** The DSE a test drive is given to takes the lead as well, as the app records it. */
	private void giveTo(JsonObject l, int dse) {
		if (dse != 0 && dse != i(l, "salesOfficerId") && srv.user(dse) != null)
			srv.leads.giveTo(l, dse);
	}

	boolean cancelBooking(int lead) {
		return bookings.remove(lead) != null;
	}

	private JsonObject schedule(LmsServer.Req r) {
		JsonObject slot = r.json.getAsJsonObject("jsonString");
		int user = r.num("userId");
		JsonObject l = srv.leads.lead(i(slot, "leadId"));
		if (l == null)
			return o("status", "FAILURE", "message", "Lead not found");
		boolean had = bookings.containsKey(i(l, "lms_key"));
		String date = s(slot, "scheduledDate");
		String error = book(l, i(slot, "inventoryId"), date.length() > 10 ? date.substring(0, 10) : date, i(slot, "slotTime"), i(slot, "dseId"));
		if (error != null)
			return o("status", "FAILURE", "message", error);
		JsonObject b = bookings.get(i(l, "lms_key"));
		srv.leads.moveStatus(l, 5, s(l, "testdrive_carScheduledDate"), 13, "Test drive " + (had ? "rescheduled" : "scheduled"),
				"", srv.name(user));
		return o("status", had || r.num("processFlag") == 2 ? "RESCHEDULED" : "SCHEDULED", "scheduledSlotId", String.valueOf(i(b, "id")),
				"message", "Test drive booked for " + s(l, "testdrive_carScheduledDate"));
	}

	private JsonObject cancel(LmsServer.Req r) {
		JsonObject l = srv.leads.lead(r.num("leadId"));
		if (l == null)
			return o("status", "FAILURE", "leadId", r.get("leadId"), "message", "Lead not found");
		boolean had = cancelBooking(i(l, "lms_key"));
		srv.leads.moveStatus(l, 115, "", 13, r.get("cancelReason"), "", srv.name(r.num("userId")));
		l.addProperty("testdrive_status", "Cancelled");
		return o("status", had ? "CANCELLED" : "UPDATED", "leadId", r.get("leadId"),
				"message", had ? "Test drive cancelled" : "No booking; lead marked test drive cancelled");
	}

	/** The user's booked test drives: later days upcoming, today current, earlier previous. */
	private JsonObject mine(int user) {
		JsonArray upcoming = new JsonArray(), current = new JsonArray(), previous = new JsonArray();
		String today = Data.day(0);
		for (JsonObject b : bookings.values()) {
			JsonObject l = srv.leads.lead(i(b, "leadId"));
			if (l == null || !srv.leads.visibleTo(l, user))
				continue;
			int c = s(b, "date").compareTo(today);
			(c > 0 ? upcoming : c == 0 ? current : previous).add(i(b, "leadId"));
		}
		if (upcoming.size() + current.size() + previous.size() == 0)
			return o("status", "SUCCESS", "message", "DATA NOT FOUND");
		return o("status", "SUCCESS", "message", "", "leads", o("upcoming", upcoming, "Current", current, "previous", previous));
	}

	/** For each of the four days, the booked leads (or their slot numbers) of the car. */
	private JsonObject days(JsonObject car, boolean leads) {
		JsonObject out = new JsonObject();
		for (int d = 0; d < 4; d++) {
			JsonArray a = new JsonArray();
			for (int slot = 1; slot <= 5; slot++) {
				JsonObject b = bookingAt(i(car, "inventoryId"), Data.day(d), slot);
				if (b != null)
					a.add(leads ? i(b, "leadId") : slot);
			}
			out.add(DAY_KEYS[d], a);
		}
		return out;
	}

	private JsonObject inventory(int user) {
		JsonArray out = new JsonArray();
		for (JsonObject c : carsOf(srv.root(user))) {
			JsonObject item = c.deepCopy();
			item.add("leadsDetails", days(c, true));
			item.add("bookedSlots", days(c, false));
			out.add(item);
		}
		return out.size() == 0 ? o("status", "SUCCESS", "message", "DATA NOT FOUND")
				: o("status", "SUCCESS", "message", "", "testDriveInventory", out);
	}

	private JsonObject createOrUpdate(LmsServer.Req r) {
		JsonObject in = r.json.getAsJsonObject("jsonString");
		int user = r.num("userId");
		if (srv.user(user) == null)
			return o("status", "FAILURE", "message", "User not found");
		JsonObject old = cars.get(i(in, "inventoryId"));
		if (i(in, "inventoryId") != 0 && (old == null || i(old, "dealerId") != srv.root(user)))
			return o("status", "FAILURE", "message", "Inventory not found");
		JsonObject car = saveCar(in, srv.root(user));
		return o("status", "CREATED", "inventoryId", s(car, "inventoryId"), "message", old == null ? "Inventory created" : "Inventory updated");
	}

	/** available=1 clears the range; startDate/endDate set one; availableDate makes the car unavailable from that day on. */
	private JsonObject availability(LmsServer.Req r) {
		JsonObject car = cars.get(r.num("inventoryId"));
		if (car == null)
			return o("status", "FAILURE", "inventoryId", r.get("inventoryId"), "message", "Inventory not found");
		boolean on = r.get("available").equals("1");
		car.addProperty("available", on);
		car.addProperty("startDate", on ? "" : r.p.containsKey("availableDate") ? r.get("availableDate") : r.get("startDate"));
		car.addProperty("endDate", on || r.p.containsKey("availableDate") ? "" : r.get("endDate"));
		return o("status", "SUCCESS", "inventoryId", r.get("inventoryId"),
				"message", on ? "Inventory available" : "Inventory unavailable from " + s(car, "startDate"));
	}

	/** sendOTPToCustomer: a code the customer reads out to confirm the test drive feedback. */
	JsonObject customerCode(LmsServer.Req r) {
		String mobile = r.get("MobileNo").trim();
		if (mobile.isEmpty())
			return o("status", "failure", "message", "Customer mobile number missing");
		int code = 1000 + srv.random.nextInt(9000);
		srv.sendSms(mobile, code + " is your code to confirm the " + r.get("Model") + " test drive. Share it with the sales executive.");
		return o("status", "success", "VerificationCode", code, "message", "Code sent to " + mobile);
	}
}
