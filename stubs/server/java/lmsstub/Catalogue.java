/*
 * Answers the app's read-only requests from two fixture objects the server hands in: the catalogue
 * and the exchange (used car) data. The find, brand, model and city lookups match
 * case-insensitively. Many answers come back as status true with data, or as status false with a
 * message when nothing matched. feed picks a builder by the request's parameter, and exchange
 * picks one by the path after /api/; both give null for a name they do not know. File and image
 * links are built on the server's origin. A discount counts only while Data.day(0) sorts between
 * its start and end strings.
 */
package lmsstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static lmsstub.Data.i;
import static lmsstub.Data.o;
import static lmsstub.Data.s;

/**
 * What the app only reads, answered from the fixtures: brands, models, variants with their price
 * quotes, specs and compare rows, brochures, colours, cities, discounts, service cost, VIN stock,
 * and the exchange (used car) catalogue with its valuation.
 */
final class Catalogue {

	private static final String[] FEATURE_GROUPS = {"interior", "exterior", "comfortandConvenience", "entertainment"};

	private final LmsServer srv;
	private final JsonObject cat, ex;

	Catalogue(LmsServer srv, JsonObject cat, JsonObject ex) {
		this.srv = srv;
		this.cat = cat;
		this.ex = ex;
	}

	private static JsonObject find(List<JsonObject> list, String key, String value) {
		for (JsonObject x : list)
			if (s(x, key).equalsIgnoreCase(value.trim()))
				return x;
		return null;
	}

	JsonObject brand(String name) {
		JsonObject b = find(Data.list(cat, "brands"), "oemname", name);
		return b != null ? b : find(Data.list(cat, "brands"), "link_rewrite", name);
	}

	/** A model by name, by "Brand Model", or by its link rewrite. */
	JsonObject model(String name) {
		for (JsonObject m : Data.list(cat, "models"))
			if (name.trim().equalsIgnoreCase(s(m, "carmodelname")) || name.trim().equalsIgnoreCase(s(m, "oem") + " " + s(m, "carmodelname"))
					|| name.trim().equalsIgnoreCase(s(m, "model_link_rewrite")))
				return m;
		return null;
	}

	JsonObject city(String name) {
		JsonObject c = find(Data.list(cat, "cities"), "name", name);
		return c != null ? c : find(Data.list(cat, "cities"), "slug", name);
	}

	private JsonObject variant(String id) {
		return find(Data.list(cat, "variants"), "carVariantId", id);
	}

	/** The models of a brand given by name or link rewrite. */
	private List<JsonObject> modelsOf(String oem) {
		List<JsonObject> out = new ArrayList<>();
		JsonObject brand = brand(oem);
		for (JsonObject m : Data.list(cat, "models"))
			if (brand != null && s(m, "oem").equals(s(brand, "oemname")))
				out.add(m);
		return out;
	}

	private List<JsonObject> variants(String model) {
		List<JsonObject> out = new ArrayList<>();
		JsonObject m = model(model);
		for (JsonObject v : Data.list(cat, "variants"))
			if (m != null && s(v, "model").equals(s(m, "carmodelname")))
				out.add(v);
		return out;
	}

	private static JsonObject failure(String message) {
		return o("status", false, "message", message);
	}

	JsonObject feed(LmsServer.Req r) {
		switch (r.get("parameter")) {
		case "getOemFeedsWithStatus":
			return o("status", true, "data", o("oemList", cat.get("brands")));
		case "getModelFeedsWithStatus":
			return models(r.get("oem"));
		case "getCarVariantDetailWithPriceQuote":
			return quotes(r.get("ModelName"));
		case "getModelBrochureDetailsWithStatus":
			return brochures(r.get("carmodelname"));
		case "getPopularCompareCarListVariantDataWithStatus":
			return compare(variant(r.get("variant1")), variant(r.get("variant2")), r.get("type"));
		case "getCarVariantSpecificationByCarVariantIdWithStatus":
			return specs(r.get("CarVariantId").isEmpty() ? null : variant(r.get("CarVariantId")), r.get("ModelName"));
		case "getDiscountOffersOnOemForADealerInCity":
			return brandDiscounts(r.get("oemname"));
		case "getDiscountOffersOnModelForADealerInCity":
			return modelDiscounts(r.get("ModelName"));
		default:
			return null;
		}
	}

	private JsonObject models(String oem) {
		JsonArray out = new JsonArray();
		for (JsonObject m : modelsOf(oem)) {
			long[] price = prices(s(m, "carmodelname"));
			out.add(o("carmodelname", s(m, "carmodelname"), "displayCarModelName", s(m, "oem") + " " + s(m, "carmodelname"),
					"minexshowroomprice", String.valueOf(price[0]), "maxexshowroomprice", String.valueOf(price[1]), "rating", s(m, "rating"),
					"image", srv.origin() + "/files/" + s(m, "model_link_rewrite") + ".png",
					"brand_link_rewrite", s(m, "brand_link_rewrite"), "model_link_rewrite", s(m, "model_link_rewrite")));
		}
		return out.size() == 0 ? failure("No models found for " + oem) : o("status", true, "data", o("modelList", out));
	}

	/** The lowest and highest ex-showroom price of a model's variants. */
	private long[] prices(String model) {
		long[] p = {Long.MAX_VALUE, 0};
		for (JsonObject v : variants(model)) {
			p[0] = Math.min(p[0], Long.parseLong(s(v, "exShowroomPrice")));
			p[1] = Math.max(p[1], Long.parseLong(s(v, "exShowroomPrice")));
		}
		return p;
	}

	private JsonObject quotes(String model) {
		JsonArray out = new JsonArray();
		JsonObject m = model(model);
		for (JsonObject v : variants(model)) {
			JsonObject q = v.deepCopy();
			q.remove("features");
			q.addProperty("brand_link_rewrite", s(m, "brand_link_rewrite"));
			q.addProperty("model_link_rewrite", s(m, "model_link_rewrite"));
			out.add(q);
		}
		return out.size() == 0 ? failure("No price quote for " + model) : o("status", true, "data", o("dealerPriceQuote", out));
	}

	private JsonObject brochures(String model) {
		JsonObject m = model(model);
		JsonObject b = find(Data.list(cat, "brochures"), "model", m == null ? model : s(m, "carmodelname"));
		if (b == null)
			return failure("No brochure for " + model);
		List<JsonObject> vs = variants(model);
		return o("status", true, "data", o("brochureItemList", Data.array(List.of(o("sizeoffile", s(b, "sizeoffile"),
				"filepath", srv.origin() + "/files/" + s(m, "model_link_rewrite") + ".pdf", "title", s(b, "title"),
				"carvariantid", vs.isEmpty() ? "" : s(vs.get(0), "carVariantId"), "description", s(b, "description"),
				"carname", s(m, "carmodelname"), "oemname", s(m, "oem"))))));
	}

	/** The variant's feature rows: its model's, with the variant's own values over them. */
	private JsonObject features(JsonObject v) {
		JsonObject merged = model(s(v, "model")).getAsJsonObject("features").deepCopy();
		JsonObject own = v.getAsJsonObject("features");
		for (String group : merged.keySet())
			for (String k : merged.getAsJsonObject(group).keySet())
				if (own.has(k))
					merged.getAsJsonObject(group).add(k, own.get(k));
		return merged;
	}

	private static JsonArray rows(JsonObject group) {
		JsonArray out = new JsonArray();
		for (Map.Entry<String, JsonElement> e : group.entrySet())
			out.add(o("featureName", e.getKey(), "featureValue", e.getValue().getAsString()));
		return out;
	}

	private static JsonArray pairRows(JsonObject a, JsonObject b) {
		Map<String, String[]> rows = new LinkedHashMap<>();
		for (String k : a.keySet())
			rows.put(k, new String[] {s(a, k), "-"});
		for (String k : b.keySet())
			rows.computeIfAbsent(k, x -> new String[] {"-", ""})[1] = s(b, k);
		JsonArray out = new JsonArray();
		for (Map.Entry<String, String[]> e : rows.entrySet())
			out.add(o("featureName", e.getKey(), "featureValue", o("first", e.getValue()[0], "second", e.getValue()[1])));
		return out;
	}

	/** The colours as the compare screen paints them: hex codes without '#', comma-separated. */
	private String colourCodes(JsonObject v) {
		List<String> codes = new ArrayList<>();
		for (JsonObject c : Data.list(model(s(v, "model")), "colours"))
			codes.add(s(c, "hex").replace("#", ""));
		return String.join(",", codes);
	}

	private JsonObject compare(JsonObject a, JsonObject b, String type) {
		if (a == null || b == null)
			return failure("Unknown variant");
		JsonObject fa = features(a), fb = features(b);
		JsonObject data = o("model", o("first", s(a, "model"), "second", s(b, "model")),
				"variant", o("first", s(a, "variantName"), "second", s(b, "variantName")));
		if (type.equalsIgnoreCase("features")) {
			JsonObject groups = new JsonObject();
			for (String g : FEATURE_GROUPS)
				groups.add(g, pairRows(fa.getAsJsonObject(g), fb.getAsJsonObject(g)));
			data.add("features", groups);
		} else {
			data.add("standardFeatures", pairRows(fa.getAsJsonObject("standardFeatures"), fb.getAsJsonObject("standardFeatures")));
			data.add("mileageandSpecifications", pairRows(fa.getAsJsonObject("mileageandSpecifications"), fb.getAsJsonObject("mileageandSpecifications")));
			data.add("color", o("first", colourCodes(a), "second", colourCodes(b)));
		}
		return o("status", true, "data", data);
	}

	private JsonObject specs(JsonObject v, String model) {
		if (v == null && !variants(model).isEmpty())
			v = variants(model).get(0);
		if (v == null)
			return failure("No specifications found");
		JsonObject f = features(v);
		JsonObject overview = f.getAsJsonObject("overview");
		overview.addProperty("Transmission Type", s(f.getAsJsonObject("mileageandSpecifications"), "Transmission"));
		overview.addProperty("Engine CC", s(f.getAsJsonObject("mileageandSpecifications"), "Engine").replace(" cc", ""));
		overview.addProperty("Fuel Type", s(v, "fuelType"));
		long[] price = prices(s(v, "model"));
		return o("status", true, "data", o("adPriceRange", "Rs. " + price[0] + " - " + price[1], "engineAndPerformance", rows(f.getAsJsonObject("mileageandSpecifications")),
				"safetyAndFeatures", rows(f.getAsJsonObject("standardFeatures")), "overview", rows(overview)));
	}

	/** The offers running today, optionally for one model. */
	private List<JsonObject> offers(String model) {
		List<JsonObject> out = new ArrayList<>();
		String today = Data.day(0);
		for (JsonObject d : Data.list(cat, "discounts"))
			if ((model == null || s(d, "model").equals(model)) && s(d, "start").compareTo(today) <= 0 && s(d, "end").compareTo(today) >= 0)
				out.add(d);
		return out;
	}

	private JsonObject brandDiscounts(String oem) {
		JsonArray out = new JsonArray();
		for (JsonObject m : modelsOf(oem)) {
			JsonArray rows = new JsonArray();
			for (JsonObject d : offers(s(m, "carmodelname")))
				rows.add(o("VariantName", s(d, "variant").isEmpty() ? "All variants" : s(d, "variant"),
						"Description", s(d, "title") + ": " + s(d, "description") + " (Rs. " + s(d, "amount") + ")",
						"StartDate", s(d, "start"), "EndDate", s(d, "end")));
			if (rows.size() > 0)
				out.add(o("ModelName", s(m, "carmodelname"), "ModelImageUrl", srv.origin() + "/files/" + s(m, "model_link_rewrite") + ".png",
						"variantDiscountArray", rows, "brand_link_rewrite", s(m, "brand_link_rewrite"), "model_link_rewrite", s(m, "model_link_rewrite")));
		}
		return out.size() == 0 ? failure("There is No Discount Available") : o("status", true, "data", o("discounts", out));
	}

	/** One offer row per variant, summing the offers that apply to it. */
	private JsonObject modelDiscounts(String model) {
		JsonObject m = model(model);
		JsonArray out = new JsonArray();
		for (JsonObject v : variants(model)) {
			List<String> titles = new ArrayList<>(), texts = new ArrayList<>(), remarks = new ArrayList<>();
			String start = "", end = "";
			long total = 0;
			for (JsonObject d : offers(s(m, "carmodelname"))) {
				if (!s(d, "variant").isEmpty() && !s(d, "variant").equals(s(v, "variantName")))
					continue;
				titles.add(s(d, "title"));
				texts.add(s(d, "description"));
				if (!s(d, "remarks").isEmpty())
					remarks.add(s(d, "remarks"));
				total += Long.parseLong(s(d, "amount"));
				start = start.isEmpty() || s(d, "start").compareTo(start) > 0 ? s(d, "start") : start;
				end = end.isEmpty() || s(d, "end").compareTo(end) < 0 ? s(d, "end") : end;
			}
			if (!titles.isEmpty())
				out.add(o("discountStartDates", start, "discountEndDates", end, "discountDescriptions", String.join("; ", texts),
						"totalDiscounts", String.valueOf(total), "discountRemarks", String.join("; ", remarks),
						"CarModel_Id", s(m, "model_link_rewrite"), "offerTitles", String.join(", ", titles), "OemName", s(m, "oem"),
						"exShowRoomPrice", s(v, "exShowroomPrice"), "fueltype", s(v, "fuelType"), "variantname", s(v, "variantName")));
		}
		return out.size() == 0 ? failure("There is No Discount Available") : o("status", true, "data", o("offers", out));
	}

	JsonObject variantColours(String variantId) {
		JsonObject v = variant(variantId);
		JsonArray out = new JsonArray();
		for (JsonObject c : Data.list(v == null ? new JsonObject() : model(s(v, "model")), "colours"))
			out.add(o("ColourName", s(c, "name"), "ColourCode", s(c, "code")));
		return o("Response", out);
	}

	JsonObject modelColours(LmsServer.Req r) {
		JsonArray out = new JsonArray();
		JsonObject m = model(r.get("model_link_rewrite"));
		for (JsonObject c : Data.list(m == null ? new JsonObject() : m, "colours"))
			out.add(o("Color", o("name", s(c, "name"), "hex_code", s(c, "hex"))));
		return o("data", out);
	}

	JsonObject lmsCities() {
		JsonArray out = new JsonArray();
		for (JsonObject c : Data.list(cat, "cities"))
			out.add(o("cityName", s(c, "name"), "city_link_rewrite", s(c, "slug")));
		return o("status", "success", "cities", out);
	}

	JsonObject priceQuoteCities() {
		JsonArray out = new JsonArray();
		for (JsonObject c : Data.list(cat, "cities"))
			out.add(o("id", s(c, "id"), "name", s(c, "name"), "slug", s(c, "slug"), "isPopular", i(c, "popular"),
					"stateId", i(c, "stateId"), "translatedLabel", s(c, "name")));
		return o("data", out);
	}

	/** Service schedule of a model, one fuel tab per fixture entry, from its rows [km, months, cost, Free/Paid]. */
	JsonObject serviceCost(LmsServer.Req r) {
		JsonObject m = model(r.get("modelSlug"));
		JsonArray fuels = new JsonArray();
		String name = m == null ? "" : s(m, "oem") + " " + s(m, "carmodelname");
		for (JsonObject sc : Data.list(cat, "serviceCost")) {
			if (m == null || !s(sc, "model").equalsIgnoreCase(s(m, "model_link_rewrite")))
				continue;
			JsonArray list = new JsonArray();
			int total = 0, n = 0, years = 0;
			for (JsonElement e : sc.getAsJsonArray("services")) {
				JsonArray row = e.getAsJsonArray();
				int km = row.get(0).getAsInt(), months = row.get(1).getAsInt(), cost = row.get(2).getAsInt();
				String kind = row.get(3).getAsString();
				total += cost;
				years = Math.max(years, (months + 11) / 12);
				list.add(o("child", Data.array(List.of(o("title", "Service cost", "isRs", true, "val", String.valueOf(cost)))),
						"kilometersMonths", km + " km / " + months + " months", "serviceText", "Service " + ++n, "fuelName", s(sc, "fuel"),
						"transMission", s(sc, "transmission"), "year", (months + 11) / 12, "paymentTypeClass", kind.toLowerCase(Locale.ROOT),
						"costTitle", "Cost", "paymentType", kind, "cost", String.valueOf(cost), "serviceSubTitle", "Periodic maintenance",
						"serviceType", kind + " Service", "monthTitle", "Months", "months", String.valueOf(months),
						"kilometers", String.valueOf(km), "kilometerTitle", "Kms"));
			}
			JsonObject costs = o("totalServiceCost", String.valueOf(total), "totalCostText", "Total",
					"title", name + " " + s(sc, "fuel") + " " + s(sc, "transmission") + " maintenance", "year", years,
					"heading", Data.array(List.of("Service", "Kms / Months", "Cost")), "list", list);
			fuels.add(o("text", s(sc, "fuel"), "maintenanceCosts", costs));
		}
		if (fuels.size() == 0)
			return failure("No service cost for " + r.get("modelSlug"));
		return o("data", o("serviceCostDetail", o("title", name + " Service Cost", "heading", name + " service schedule",
				"pageTitle", name + " Service Cost", "disclaimerPart1", "Costs are indicative and may vary by city.",
				"disclaimerPart2", "Taxes extra.", "disclaimerPart3", "Labour and parts as per the maker's schedule.",
				"fuelTypes", fuels)));
	}

	/** VIN stock of a model; VINs already on a lead count as Allocated. */
	JsonObject vins(String model, Set<String> allocated) {
		JsonObject out = o("Central", new JsonArray(), "Dealer Stock", new JsonArray(), "Allocated", new JsonArray());
		for (JsonObject v : Data.list(cat, "vins"))
			if (s(v, "model").equalsIgnoreCase(model.trim()))
				out.getAsJsonArray(allocated.contains(s(v, "vin")) ? "Allocated" : s(v, "section"))
						.add(o("Vin Number", s(v, "vin"), "VinKey", s(v, "key")));
		return out;
	}

	// ---- exchange catalogue ------------------------------------------------------------------

	JsonObject exchangeItem(String list, String id) {
		return find(Data.list(ex, list), "id", id);
	}

	JsonObject exchangeVariant(String id) {
		return exchangeItem("variants", id);
	}

	/** A used car's price: its new price less 12% a year of age, for the kilometres driven and each earlier owner. */
	int value(JsonObject variant, int year, int kms, int owners) {
		if (variant == null || year <= 0)
			return 0;
		double v = i(variant, "price") * Math.pow(0.88, Math.max(0, LocalDate.now().getYear() - year));
		v *= Math.max(0.6, 1 - kms / 500000.0);
		v *= Math.max(0.7, 1 - 0.05 * (owners - 1));
		return (int) Math.round(v / 1000) * 1000;
	}

	String range(int price) {
		return (Math.round(price * 0.95 / 1000) * 1000) + " - " + (Math.round(price * 1.05 / 1000) * 1000);
	}

	JsonObject valuation(LmsServer.Req r) {
		int price = value(exchangeVariant(r.get("variant_id")), r.num("year"), r.num("kms"), Math.max(1, r.num("owner_count")));
		if (price == 0)
			return o("errors", Data.array(List.of("No price for this car")), "message", "No price for this car");
		return o("grid_price", String.valueOf(price), "message", "Estimated price Rs. " + range(price));
	}

	JsonObject exchange(String path, LmsServer.Req r) {
		JsonArray out = new JsonArray();
		switch (path.substring(path.indexOf("/api/") + 5)) {
		case "v2/cities":
			for (JsonObject c : Data.list(ex, "cities"))
				out.add(o("name", s(c, "name"), "text", s(c, "name"), "slug", s(c, "slug"), "class_name_", "", "id", s(c, "id"), "mid", s(c, "mid")));
			return o("data", out);
		case "v2/years/list":
			for (int y = LocalDate.now().getYear() - 1; y > LocalDate.now().getYear() - 16; y--)
				out.add(o("period", String.valueOf(y)));
			return o("data", new JsonObject(), "years", out);
		case "v2/manufacturers/list":
			for (JsonObject m : Data.list(ex, "makes"))
				out.add(o("id", s(m, "id"), "name", s(m, "name"), "priority", s(m, "priority"), "p", s(m, "priority"),
						"imgUrl", srv.origin() + "/files/make-" + s(m, "id") + ".png"));
			return o("data", new JsonObject(), "manufacturers", out);
		case "v2/manufacturer_models/list":
			for (JsonObject m : Data.list(ex, "models"))
				if (s(m, "make").equals(r.get("manufacturer_id")))
					out.add(o("id", s(m, "id"), "name", s(m, "name"), "car_image", srv.origin() + "/files/model-" + s(m, "id") + ".png"));
			return o("data", new JsonObject(), "manufacturer_models", out);
		case "v2/variants/list":
			for (JsonObject v : Data.list(ex, "variants"))
				if (s(v, "model").equals(r.get("manufacturer_model_id")))
					out.add(o("id", s(v, "id"), "name", s(v, "name"), "cd_fuel_id", s(v, "fuelId"), "cd_fuel_type", s(v, "fuel"),
							"year", o("id", r.get("period"), "period", r.get("period"), "mid_variant", s(v, "id"),
									"mid_make", r.get("manufacturer_id"), "mid_model", s(v, "model"))));
			return o("data", out);
		case "v2/location/autocomplete":
			for (JsonObject p : Data.list(ex, "places"))
				if (s(p, "city").equals(r.get("cityId")) && s(p, "description").toLowerCase(Locale.ROOT).contains(r.get("input").toLowerCase(Locale.ROOT).trim()))
					out.add(o("description", s(p, "description"), "place_id", s(p, "place_id")));
			return o("data", out);
		case "v2/location/reverse-geocode": {
			JsonObject p = find(Data.list(ex, "places"), "place_id", r.get("placeId"));
			return o("data", p == null ? new JsonObject() : o("pincode", s(p, "pincode"), "formatted_address", s(p, "description")));
		}
		case "v1/check_serviceable_pincode": {
			JsonObject c = exchangeItem("cities", r.get("cityId"));
			boolean ok = c != null && r.get("pincode").matches("\\d{6}") && r.get("pincode").startsWith(s(c, "prefix"));
			return o("data", o("pincode_status", String.valueOf(ok), "city_id", s(c, "id"), "city_name", s(c, "name")));
		}
		case "v2/time_slots": {
			JsonObject c = exchangeItem("cities", r.get("cityId"));
			for (int d = 1; d <= 4; d++) {
				LocalDate day = LocalDate.now().plusDays(d);
				for (String t : new String[] {"10:00:00", "13:00:00", "16:00:00"})
					out.add(o("day", day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH), "visible_date",
							String.valueOf(day.getDayOfMonth()), "month", day.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH),
							"date_time", day + " " + t));
			}
			return o("slots", c == null ? new JsonArray() : out, "store_id", s(c, "store"));
		}
		default:
			return null;
		}
	}
}
