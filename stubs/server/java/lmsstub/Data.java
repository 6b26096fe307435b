package lmsstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JSON, clock and fixture helpers shared by the parts of the replacement server. Replies follow
 * the app's rules: "" rather than null, date-times as yyyy-MM-dd HH:mm:ss in local time.
 */
final class Data {

	static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final Pattern DAY = Pattern.compile("\\{d([+-]\\d+)\\}");

	private Data() {
	}

	static String now() {
		return LocalDateTime.now().format(STAMP);
	}

	/** The date n days from today, yyyy-MM-dd. */
	static String day(int n) {
		return LocalDate.now().plusDays(n).toString();
	}

	/**
	 * Reads a fixture file. "{origin}" becomes the server's origin and "{d+N}"/"{d-N}" the date
	 * N days from today, so a fresh start always has leads and bookings around the current day.
	 */
	static JsonObject load(Path dir, String name, String origin) throws IOException {
		String text = Files.readString(dir.resolve(name)).replace("{origin}", origin);
		Matcher m = DAY.matcher(text);
		StringBuilder out = new StringBuilder();
		while (m.find())
			m.appendReplacement(out, day(Integer.parseInt(m.group(1))));
		m.appendTail(out);
		return JsonParser.parseString(out.toString()).getAsJsonObject();
	}

	/** An object from key, value pairs; strings, numbers, booleans and JSON values are kept as such. */
	static JsonObject o(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			put(o, (String) kv[i], kv[i + 1]);
		return o;
	}

	static void put(JsonObject o, String k, Object v) {
		if (v instanceof JsonElement)
			o.add(k, (JsonElement) v);
		else if (v instanceof Number)
			o.addProperty(k, (Number) v);
		else if (v instanceof Boolean)
			o.addProperty(k, (Boolean) v);
		else
			o.addProperty(k, v == null ? "" : v.toString());
	}

	/** The value as text, as Android's getString gives it; "" when absent or null. */
	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		if (e == null || e.isJsonNull())
			return "";
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** The value as a whole number ("12", 12 and 12.0 alike); 0 when absent or not numeric. */
	static int i(JsonObject o, String k) {
		return num(s(o, k));
	}

	static int num(String v) {
		try {
			return (int) Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static boolean b(JsonObject o, String k) {
		return "true".equalsIgnoreCase(s(o, k)) || "1".equals(s(o, k));
	}

	/** The objects of a JSON array given as text (a jsonString field); a lone object counts as one. */
	static List<JsonObject> items(String text) {
		List<JsonObject> out = new ArrayList<>();
		if (text == null || text.trim().isEmpty())
			return out;
		try {
			JsonElement e = JsonParser.parseString(text);
			if (e.isJsonObject())
				out.add(e.getAsJsonObject());
			else if (e.isJsonArray())
				out.addAll(list(e.getAsJsonArray()));
		} catch (JsonParseException ex) {
			System.err.println("lmsstub: unreadable jsonString " + text);
		}
		return out;
	}

	static List<JsonObject> list(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e != null && e.isJsonArray() ? list(e.getAsJsonArray()) : new ArrayList<>();
	}

	static List<JsonObject> list(JsonArray a) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : a)
			if (e.isJsonObject())
				out.add(e.getAsJsonObject());
		return out;
	}

	static JsonArray array(Collection<?> values) {
		JsonArray a = new JsonArray();
		for (Object v : values) {
			if (v instanceof JsonElement)
				a.add((JsonElement) v);
			else if (v instanceof Number)
				a.add((Number) v);
			else
				a.add(String.valueOf(v));
		}
		return a;
	}

	/** The non-empty parts of a comma list. */
	static List<String> split(String csv) {
		List<String> out = new ArrayList<>();
		for (String p : csv.split(","))
			if (!p.trim().isEmpty())
				out.add(p.trim());
		return out;
	}
}
