/*
 * LmsServer: a replacement for the servers the app calls, which can't be had here: lead
 * management (/getAndroidAppFeeds.do, /getAndroidOTPFeeds.do, /appLeadInsertApi.do), the car
 * catalogue and discounts (/getIPhoneFeedsDispatchAction.do, /getCardiscountDispatchAction.do,
 * /api/v1/..., /getColorInformation.json), test-drive scheduling (/testdrive/...), exchange
 * valuation and its catalogue (/thirdParty/..., /gaadi/..., /used_car_target_price_valuation/...)
 * and click-to-call (/api/dcp/connect-dcp-call).
 *
 * It answers by path and by the `parameter` field, keeps users, leads, history, test-drive cars
 * and bookings, location logs and exchange leads in memory, and starts from the fixtures in
 * stubs/server/data (system property lms.data): the catalogue and exchange data the app only
 * reads, and the first users, leads, test-drive cars and bookings. Brochures and images are
 * served under /files/. It binds 127.0.0.1 only (Front takes the given port and relays to the
 * JDK server). No SMS goes out: each one is printed as "SMS to <mobile>: <text>" and kept for
 * lastSms.
 *
 * Start: java -cp <classes>:<gson jar> lmsstub.LmsServer [port]   (default 8089)
 */
package lmsstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import static lmsstub.Data.i;
import static lmsstub.Data.o;
import static lmsstub.Data.s;

public class LmsServer {

	/** Keys a new DSE or TL takes from its dealer. */
	private static final String[] DEALER_KEYS = {"Brand", "brandImageUrl", "brand_link_rewrite", "CityName",
			"city_link_rewrite", "DealerName", "CardekhoDealerId", "IsInventoryActive", "IsVinInventoryModeActive",
			"DelearShipMailId", "virtual_number", "call_configuration", "canUserSeeOtherDealerLead", "brandList"};
	private static final Pattern ENCODED = Pattern.compile(".*%[0-9A-Fa-f]{2}.*", Pattern.DOTALL);

	final Path dataDir = Paths.get(System.getProperty("lms.data", "stubs/server/data"));
	private final int wantedPort;
	private HttpServer http;
	private Front front;
	private String origin = "";

	final Map<Integer, JsonObject> users = new LinkedHashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, String> sms = new ConcurrentHashMap<>();
	private final List<JsonObject> locations = new ArrayList<>();
	/** Mails, calls and analytics the app reports; nothing reads them back. */
	final List<JsonObject> records = new ArrayList<>();
	final Random random = new Random();
	public JsonObject seed;
	Catalogue catalogue;
	Leads leads;
	TestDrives drives;
	private int nextUser = 101;

	public LmsServer(int port) {
		wantedPort = port;
	}

	public void start() {
		try {
			http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
			front = new Front(wantedPort, http.getAddress().getPort());
			origin = "http://127.0.0.1:" + front.port();
			seed = Data.load(dataDir, "seed.json", origin);
			catalogue = new Catalogue(this, Data.load(dataDir, "catalogue.json", origin),
					Data.load(dataDir, "exchange.json", origin));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		leads = new Leads(this);
		drives = new TestDrives(this);
		for (JsonObject u : Data.list(seed, "users"))
			addUser(u.deepCopy());
		leads.seed(Data.list(seed, "leads"));
		drives.seed(Data.list(seed, "inventory"), Data.list(seed, "bookings"));
		http.createContext("/", this::serve);
		http.start();
	}

	public void stop() {
		try {
			if (front != null)
				front.close();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (http != null)
			http.stop(0);
	}

	public String origin() {
		return origin;
	}

	/** The last SMS "sent" to a number (login code or customer test-drive code), or null. */
	public String lastSms(String mobile) {
		return sms.get(mobile);
	}

	/** A lead and a test-drive car as the server holds them, or null (tests read them). */
	public JsonObject storedLead(int key) {
		return leads.lead(key);
	}

	public JsonObject testDriveCar(int id) {
		return drives.car(id);
	}

	public static void main(String[] args) {
		LmsServer server = new LmsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		server.start();
		System.out.println("LMS replacement server on " + server.origin() + ", data from " + server.dataDir.toAbsolutePath());
	}

	void sendSms(String mobile, String text) {
		sms.put(mobile, text);
		System.out.println("SMS to " + mobile + ": " + text);
		System.out.flush();
	}

	// ---- transport -------------------------------------------------------------------------

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			if (path.length() > 1 && path.endsWith("/"))
				path = path.substring(0, path.length() - 1);
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.startsWith("/files/")) {
				Path file = dataDir.resolve(path.endsWith(".pdf") ? "brochure.pdf" : "car.png");
				send(ex, path.endsWith(".pdf") ? "application/pdf" : "image/png", Files.readAllBytes(file));
				return;
			}
			Req r = new Req(path, ex.getRequestURI().getRawQuery(), new String(body, StandardCharsets.UTF_8));
			JsonObject reply;
			try {
				reply = route(r);
				if (reply == null) {
					System.err.println("lmsstub: no operation for " + path + " parameter=" + r.get("parameter"));
					reply = o("status", "failure", "message", "Unknown operation", "Response", "Unknown operation");
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
				reply = o("status", "failure", "message", e.toString(), "Response", e.toString());
			}
			send(ex, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** One request: the collapsed path, query and form or JSON body fields merged, and the JSON body. */
	static final class Req {
		final String path;
		final Map<String, String> p = new HashMap<>();
		JsonObject json = new JsonObject();

		Req(String path, String query, String body) {
			this.path = path;
			form(query);
			String t = body.trim();
			if (t.startsWith("{")) {
				try {
					json = JsonParser.parseString(t).getAsJsonObject();
					for (Map.Entry<String, JsonElement> e : json.entrySet())
						if (e.getValue().isJsonPrimitive())
							p.put(e.getKey(), e.getValue().getAsString());
					return;
				} catch (JsonParseException | IllegalStateException e) {
					// not JSON after all: read it as a form
				}
			}
			form(body);
		}

		private void form(String s) {
			if (s == null)
				return;
			for (String part : s.split("&")) {
				if (part.isEmpty())
					continue;
				int eq = part.indexOf('=');
				p.put(decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : decode(part.substring(eq + 1)));
			}
		}

		/** Decodes once, and once more when the app had already encoded the value itself. */
		private static String decode(String v) {
			for (int n = 0; n < 2 && (n == 0 || ENCODED.matcher(v).matches()); n++) {
				try {
					v = URLDecoder.decode(v, StandardCharsets.UTF_8);
				} catch (IllegalArgumentException e) {
					break;
				}
			}
			return v;
		}

		String get(String k) {
			String v = p.get(k);
			return v == null ? "" : v;
		}

		int num(String k) {
			return Data.num(get(k));
		}
	}

	private JsonObject route(Req r) {
		String path = r.path.toLowerCase(Locale.ROOT);
		switch (path) {
		case "/getandroidappfeeds.do":
		case "/getandroidotpfeeds.do":
		case "/testdrive/insertappactivities":
			return lms(r);
		case "/appleadinsertapi.do":
			return leads.insert(r);
		case "/getiphonefeedsdispatchaction.do":
		case "/getcardiscountdispatchaction.do":
			return catalogue.feed(r);
		case "/api/v1/model/pwaservicecost":
			return catalogue.serviceCost(r);
		case "/api/v1/cities":
			return catalogue.priceQuoteCities();
		case "/getcolorinformation.json":
			return catalogue.modelColours(r);
		case "/api/dcp/connect-dcp-call":
			return call(r);
		case "/used_car_target_price_valuation/v1/show_site_price":
			return catalogue.valuation(r);
		case "/thirdparty/api/v1/createlead":
			return leads.exchangeLead(r);
		default:
			if (path.startsWith("/testdrive/"))
				return drives.handle(path.substring("/testdrive/".length()), r);
			if (path.startsWith("/thirdparty/api/v2/") || path.startsWith("/gaadi/api/"))
				return catalogue.exchange(path, r);
			return null;
		}
	}

	/** The operations on the lead-management paths, chosen by `parameter`. */
	private JsonObject lms(Req r) {
		switch (r.get("parameter")) {
		case "generateSmsCode":
			return sendCode(r);
		case "getUserIdByMobileNumber":
			return login(r);
		case "createNewUserByMobileNumber":
			return register(r);
		case "getCities":
			return catalogue.lmsCities();
		case "getMaskingPermissionForUser":
			return o("status", "true", "mobMaskingRequired", orDefault(s(user(r.num("UserId")), "mobMaskingRequired"), "false"));
		case "getAppVersionDetails": {
			JsonObject latest = seed.getAsJsonObject("appVersion");
			boolean older = r.num("appVersionCode") < i(latest, "appVersionCode");
			return o("status", String.valueOf(!older), "Message", older ? s(latest, "Message") : "", "forceUpgrade", older && Data.b(latest, "forceUpgrade"),
					"IsVinInventoryModeActive", orDefault(s(user(r.num("userId")), "IsVinInventoryModeActive"), "false"));
		}
		case "getIntegrationCredsWithChannelId": {
			JsonObject u = userByMobile(r.get("MobileNo"));
			return o("emailId", s(u, "emailId"), "password", s(u, "password"), "channelId", s(u, "channelId"));
		}
		case "":
			return dealerId(r);
		case "updateGcmRegistrationForUser":
			return gcm(r);
		case "sendRequestMail":
			records.add(record(r));
			return o("status", "success");
		case "getTLAndDseDetails":
			return team(r.num("userId"));
		case "createOrUpdateDseorTL":
			return saveDse(r);
		case "activateOrDeactivateDseOrTL":
			return activate(r);
		case "updateUserDetails":
			return rename(r);
		case "createUserLocationTracking":
			return addLocation(r);
		case "getUserLocationTracking":
			return listLocations(r);
		case "getUserOemList":
			return brands(r);
		case "getCitiesDetails":
			return cities(r);
		case "getDealerCities":
			return dealerCities();
		case "getDealerDetailsBycityIdForUser":
			return dealersIn(r.num("cityId"));
		case "getColoursByVariantName":
			return catalogue.variantColours(r.get("carvariantid"));
		case "getVinNumberList":
			return catalogue.vins(r.get("Model"), leads.chassisNumbers());
		case "sendOTPToCustomer":
			return drives.customerCode(r);
		default:
			return leads.lms(r);
		}
	}

	private static String orDefault(String v, String d) {
		return v.isEmpty() ? d : v;
	}

	private JsonObject record(Req r) {
		JsonObject rec = o("time", Data.now(), "path", r.path);
		for (Map.Entry<String, String> e : r.p.entrySet())
			if (!e.getKey().equals("pass"))
				rec.addProperty(e.getKey(), e.getValue());
		return rec;
	}

	/** The mails, calls and analytics recorded so far with this `parameter` (tests read them). */
	public List<JsonObject> records(String parameter) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject rec : new ArrayList<>(records))
			if (s(rec, "parameter").equals(parameter))
				out.add(rec);
		return out;
	}

	// ---- users -------------------------------------------------------------------------------

	public JsonObject user(int id) {
		return users.get(id);
	}

	JsonObject userByMobile(String mobile) {
		for (JsonObject u : users.values())
			if (s(u, "MobileNo").equals(mobile.trim()))
				return u;
		return null;
	}

	int parent(int id) {
		return i(user(id), "parentId");
	}

	/** Whether user a is u or sits anywhere below u. */
	boolean within(int a, int u) {
		for (int x = a, n = 0; x != 0 && n < 32; x = parent(x), n++)
			if (x == u)
				return true;
		return false;
	}

	int root(int id) {
		int x = id;
		for (int n = 0; parent(x) != 0 && n < 32; n++)
			x = parent(x);
		return x;
	}

	/** Every user below u, nearest first. */
	List<JsonObject> below(int u) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject x : users.values())
			if (i(x, "UserId") != u && within(i(x, "UserId"), u))
				out.add(x);
		return out;
	}

	String name(int id) {
		return s(user(id), "name");
	}

	private JsonObject addUser(JsonObject u) {
		int id = i(u, "UserId");
		if (id == 0)
			id = nextUser;
		nextUser = Math.max(nextUser, id + 1);
		u.addProperty("UserId", id);
		if (!u.has("isActive"))
			u.addProperty("isActive", 1);
		if (!u.has("isEnableSpocView"))
			u.addProperty("isEnableSpocView", "false");
		inherit(u);
		users.put(id, u);
		return u;
	}

	/** A DSE or TL carries its dealer's brand, city and dealership. */
	private void inherit(JsonObject u) {
		JsonObject dealer = user(i(u, "parentId"));
		if (dealer == null)
			return;
		dealer = user(root(i(dealer, "UserId")));
		for (String k : DEALER_KEYS)
			if (dealer.has(k))
				u.add(k, dealer.get(k).deepCopy());
	}

	private JsonObject fail(String message) {
		return o("status", false, "Response", message);
	}

	private JsonObject sendCode(Req r) {
		String mobile = r.get("MobileNo").trim();
		if (!mobile.matches("\\d{10}"))
			return o("status", "failure", "Response", "Invalid Mobile Number");
		String code = String.format("%06d", random.nextInt(1_000_000));
		codes.put(mobile, code);
		sendSms(mobile, "Dear user, " + code + " is your Verification Code to complete LMS App login. Do not share it.");
		return o("status", "success");
	}

	private JsonObject login(Req r) {
		String mobile = r.get("MobileNo").trim();
		if (!mobile.matches("\\d{10}"))
			return fail("Invalid Mobile Number");
		String code = codes.get(mobile);
		if (code == null)
			return fail("SMS Authentication failed");
		if (!code.equals(r.get("smsCode").trim()))
			return fail("Invalid Code! Please try again.");
		JsonObject u = userByMobile(mobile);
		if (u == null)
			return fail("No user registered with this number");
		if (i(u, "isActive") == 0)
			return fail("User Not Having Permission To Use App");
		codes.remove(mobile);
		return profile(u);
	}

	/** Registration: a new dealer for the brand and city chosen in the app. */
	private JsonObject register(Req r) {
		String mobile = r.get("MobileNo").trim();
		if (!mobile.matches("\\d{10}"))
			return fail("Invalid Mobile Number");
		if (userByMobile(mobile) != null)
			return fail("User already registered with this number");
		JsonObject brand = catalogue.brand(r.get("Brand"));
		String brandName = brand == null ? r.get("Brand") : s(brand, "oemname");
		JsonObject u = addUser(o("name", "", "MobileNo", mobile, "roleId", "4", "parentId", 0, "Brand", brandName,
				"brand_link_rewrite", r.get("BrandLinkRewrite").isEmpty() ? s(brand, "link_rewrite") : r.get("BrandLinkRewrite"),
				"brandImageUrl", s(brand, "image_url"), "CityName", r.get("CityName"),
				"city_link_rewrite", s(catalogue.city(r.get("CityName")), "slug"), "DealerName", "",
				"IsInventoryActive", "true", "IsVinInventoryModeActive", "false", "isEnableSpocView", "true",
				"isEnableTLView", "false", "brandList", Data.array(List.of(brandName))));
		u.addProperty("CardekhoDealerId", String.valueOf(2000 + i(u, "UserId")));
		return profile(u);
	}

	private JsonObject profile(JsonObject u) {
		int id = i(u, "UserId");
		JsonObject p = u.deepCopy();
		List<String> team = new ArrayList<>();
		for (JsonObject x : below(id))
			team.add(s(x, "UserId"));
		p.addProperty("status", true);
		p.addProperty("UserId", String.valueOf(id));
		p.addProperty("parentUserId", String.valueOf(parent(id)));
		p.addProperty("dealerUserIds", String.join(",", team));
		p.addProperty("isDealerSpoc", String.valueOf(!team.isEmpty()));
		p.addProperty("dealerUserName", name(id));
		p.addProperty("isRegistered", "true");
		p.addProperty("authorization", "lms-" + id);
		p.addProperty("data", o("lostReasonsList", seed.get("lostReasonsList")).toString());
		return p;
	}

	private JsonObject dealerId(Req r) {
		JsonObject u = user(r.num("UserId"));
		return o("SiteDealerId", s(u, "CardekhoDealerId"), "UserId", s(u, "UserId"),
				"CanGenerateDetailedProforma", u != null, "status", u != null);
	}

	private JsonObject gcm(Req r) {
		JsonObject u = user(r.num("UserId"));
		if (u == null)
			return o("status", "false");
		u.addProperty("pushToken", r.p.containsKey("fcmId") ? r.get("fcmId") : r.get("GcmId"));
		return o("status", "true");
	}

	private JsonObject team(int u) {
		JsonArray out = new JsonArray();
		for (JsonObject x : below(u)) {
			int parent = i(x, "parentId");
			out.add(o("name", s(x, "name"), "userId", i(x, "UserId"), "isActive", i(x, "isActive"), "MobileNo", s(x, "MobileNo"),
					"roleId", i(x, "roleId"), "parentId", parent, "parentName", name(parent)));
		}
		return o("status", "success", "childsListDetails", out);
	}

	/** createOrUpdateDseorTL: mode Add, Add2 (add confirmed after a warning) or Edit. */
	private JsonObject saveDse(Req r) {
		String mode = r.get("mode"), mobile = r.get("mobileNumber").trim();
		JsonObject existing = userByMobile(mobile);
		int parent = r.num("parentId");
		if (mode.equalsIgnoreCase("Edit")) {
			JsonObject u = user(r.num("userId"));
			if (u == null)
				return o("status", false, "message", "User not found");
			if (existing != null && existing != u)
				return o("status", false, "message", "User Exists with this mobile Number in Dealer hierarchy");
			u.addProperty("name", r.get("name"));
			u.addProperty("MobileNo", mobile);
			if (!r.get("roleId").isEmpty())
				u.addProperty("roleId", r.get("roleId"));
			if (parent != 0 && !within(parent, i(u, "UserId")))
				u.addProperty("parentId", parent);
			return o("status", true, "message", "success", "userId", i(u, "UserId"));
		}
		if (parent == 0)
			parent = r.num("userId");
		if (user(parent) == null || !mobile.matches("\\d{10}"))
			return o("status", false, "message", user(parent) == null ? "Parent user not found" : "Invalid Mobile Number");
		if (existing != null && !mode.equalsIgnoreCase("Add2")) {
			if (root(i(existing, "UserId")) == root(parent))
				return o("status", false, "message", "User Exists with this mobile Number in Dealer hierarchy");
			if (i(existing, "parentId") == 0)
				return o("status", false, "message", "Dealer Exists with this mobile Number");
			return o("status", false, "message", "User Exists with this mobile number. Are you sure?");
		}
		if (existing != null) {
			// Add2: the user moves from another dealer to this one.
			if (i(existing, "parentId") == 0)
				return o("status", false, "message", "Dealer Exists with this mobile Number");
			existing.addProperty("name", r.get("name"));
			existing.addProperty("parentId", parent);
			existing.addProperty("isActive", 1);
			inherit(existing);
			return o("status", true, "message", "success", "userId", i(existing, "UserId"));
		}
		// A TL (any role but a DSE's 6) manages its DSEs in the SPOC view, labelled TL view.
		String tl = String.valueOf(!"6".equals(r.get("roleId")) && !r.get("roleId").isEmpty());
		JsonObject u = addUser(o("name", r.get("name"), "MobileNo", mobile, "roleId", r.get("roleId").isEmpty() ? "6" : r.get("roleId"),
				"parentId", parent, "isEnableSpocView", tl, "isEnableTLView", tl));
		return o("status", true, "message", "success", "userId", i(u, "UserId"));
	}

	private JsonObject activate(Req r) {
		JsonObject u = user(r.num("UserId"));
		if (u == null)
			return o("status", false, "message", "User not found");
		boolean on = r.get("mode").equalsIgnoreCase("activate");
		JsonObject parent = user(i(u, "parentId"));
		if (on && parent != null && i(parent, "isActive") == 0)
			return o("status", false, "message", "The TL above this DSE is deactivated. Pls activate the TL first,or select a different parent for this DSE.");
		u.addProperty("isActive", on ? 1 : 0);
		return o("status", true, "message", "success");
	}

	private JsonObject rename(Req r) {
		JsonObject u = user(r.num("user_id"));
		if (u == null)
			return o("status", "false", "message", "User not found");
		if (!r.get("name").isEmpty())
			u.addProperty("name", r.get("name"));
		if (!r.get("dealerShipName").isEmpty()) {
			int dealer = root(i(u, "UserId"));
			for (JsonObject x : users.values())
				if (root(i(x, "UserId")) == dealer)
					x.addProperty("DealerName", r.get("dealerShipName"));
		}
		return o("status", "true");
	}

	// ---- location logs, click-to-call --------------------------------------------------------

	private JsonObject addLocation(Req r) {
		if (user(r.num("UserId")) == null)
			return o("status", "failure", "message", "User not found");
		locations.add(o("Id", String.valueOf(locations.size() + 1), "UserId", r.get("UserId"), "action", r.get("action"),
				"Area", r.get("Area"), "latitude", r.get("latitude"), "longitude", r.get("longitude"), "Timestamp", Data.now()));
		return o("status", "success");
	}

	/** The user's logs, newest first, page offset (the page index the app counts from 0) of limit each. */
	private JsonObject listLocations(Req r) {
		List<JsonObject> mine = new ArrayList<>();
		for (JsonObject l : locations)
			if (s(l, "UserId").equals(r.get("UserId")))
				mine.add(l);
		Collections.reverse(mine);
		int limit = r.get("limit").isEmpty() ? mine.size() : Math.max(r.num("limit"), 0);
		int from = (int) Math.min((long) Math.max(r.num("offset"), 0) * limit, mine.size());
		return o("status", "success", "userLocationTracking", Data.array(mine.subList(from, Math.min(mine.size(), from + limit))));
	}

	private JsonObject call(Req r) {
		String virtual = s(r.json, "virtual_number");
		if (virtual.isEmpty())
			return o("code", 400, "message", o("virtual_number", Data.array(List.of("The virtual number field is required."))).toString());
		records.add(record(r));
		System.out.println("CALL " + s(r.json, "agent_number") + " -> " + s(r.json, "customer_number") + " via " + virtual);
		return o("code", 200, "message", "Connecting " + s(r.json, "agent_number") + " to " + s(r.json, "customer_number"));
	}

	// ---- report filters ----------------------------------------------------------------------

	private JsonObject brands(Req r) {
		JsonObject u = user(r.num("userId"));
		JsonElement list = u == null ? null : u.get("brandList");
		return o("status", "success", "oemList", list != null ? list : Data.array(u == null ? List.of() : List.of(s(u, "Brand"))));
	}

	/** The cities of the user's own and visible leads. */
	private JsonObject cities(Req r) {
		int u = r.num("userId");
		Set<String> names = new LinkedHashSet<>();
		names.add(s(user(u), "CityName"));
		for (JsonObject l : leads.visible(u))
			names.add(s(l, "cityname"));
		return o("status", "success", "cities", cityList(names));
	}

	private JsonArray cityList(Set<String> names) {
		JsonArray out = new JsonArray();
		for (String n : names) {
			JsonObject c = catalogue.city(n);
			if (c != null)
				out.add(o("cityId", i(c, "id"), "cityName", s(c, "name")));
		}
		return out;
	}

	private List<JsonObject> dealers() {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject u : users.values())
			if (i(u, "parentId") == 0 && "4".equals(s(u, "roleId")))
				out.add(u);
		return out;
	}

	private JsonObject dealerCities() {
		Set<String> names = new LinkedHashSet<>();
		for (JsonObject d : dealers())
			names.add(s(d, "CityName"));
		return o("status", "success", "cities", cityList(names));
	}

	private JsonObject dealersIn(int cityId) {
		JsonArray out = new JsonArray();
		for (JsonObject d : dealers())
			if (i(catalogue.city(s(d, "CityName")), "id") == cityId)
				out.add(o("string", i(d, "UserId"), "value", s(d, "DealerName").isEmpty() ? s(d, "name") : s(d, "DealerName")));
		return o("status", "success", "processWiseCount", out);
	}
}
