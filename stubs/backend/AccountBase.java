// Stand-in for the app's web back end: what the account, contest, loyalty, order and staff routes
// of the stand-in server share (users, passwords, points, answers).
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Users live in the "users" table (accounts.json). A user's "salt" is the key the app keeps after
 * log-in and sends back with the user id; the password is kept as the SHA-256 of "pass_salt" +
 * password. Contest points are rows of the "points" table.
 */
final class AccountBase {
	/** User groups: a shopper, and the store staff (manager 5, employee 6) the app tells apart. */
	static final String GROUP_SHOPPER = "2";
	static final String GROUP_MANAGER = "5";
	static final String GROUP_EMPLOYEE = "6";

	private static final SecureRandom RANDOM = new SecureRandom();
	private static final ObjectMapper MAPPER = new ObjectMapper();

	final Db db;
	/** Builds store objects in the shape of StoreListData, as the listings do. */
	final ListingRoutes listing;

	AccountBase(BackendServer s) {
		this.db = s.db;
		this.listing = new ListingRoutes(s.db);
	}

	// ---------------------------------------------------------------- request values

	/**
	 * The request's parameters (query and form) and, when the body is a JSON object (the app's
	 * request objects), its top-level values as text.
	 */
	static Map<String, String> input(Request r) {
		Map<String, String> in = new LinkedHashMap<>(r.params());
		String body = r.body() == null ? "" : r.body().trim();
		if (body.startsWith("{")) {
			try {
				Map<?, ?> json = MAPPER.readValue(body, Map.class);
				for (Map.Entry<?, ?> e : json.entrySet())
					if (e.getValue() != null && !(e.getValue() instanceof Map) && !(e.getValue() instanceof List))
						in.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
			} catch (Exception e) {
				// not JSON after all: the parameters alone
			}
		}
		return in;
	}

	/** The JSON body as a map (empty when there is none). */
	@SuppressWarnings("unchecked")
	static Map<String, Object> jsonBody(Request r) {
		String body = r.body() == null ? "" : r.body().trim();
		if (body.startsWith("{")) {
			try {
				return MAPPER.readValue(body, Map.class);
			} catch (Exception e) {
				// not JSON
			}
		}
		return new LinkedHashMap<>();
	}

	/** A value that the app may send as empty or as the text "null" (a missing preference). */
	static String given(String v) {
		return v == null || v.trim().isEmpty() || "null".equals(v.trim()) ? null : v.trim();
	}

	/** Path segment i without a trailing ".json". */
	static String part(Request r, int i) {
		String p = r.pathPart(i);
		if (p == null)
			return null;
		return p.endsWith(".json") ? p.substring(0, p.length() - 5) : p;
	}

	// ---------------------------------------------------------------- values

	static String str(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	static double dbl(Object o) {
		try {
			return o == null ? 0 : Double.parseDouble(String.valueOf(o).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static int integer(Object o) {
		return (int) Math.round(dbl(o));
	}

	static double num(String s) {
		try {
			return s == null ? Double.NaN : Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	static boolean isTrue(Object o) {
		String s = str(o);
		return "true".equalsIgnoreCase(s) || "1".equals(s) || "yes".equalsIgnoreCase(s);
	}

	static String money(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	@SuppressWarnings("unchecked")
	static List<Object> list(Object o) {
		return o instanceof List ? (List<Object>) o : new ArrayList<>();
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> map(Object o) {
		return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
	}

	/** An image path of the seed made absolute on this server. */
	static String abs(Request r, Object path) {
		String p = str(path);
		if (p.isEmpty() || p.startsWith("http"))
			return p;
		return r.base() + (p.startsWith("/") ? p.substring(1) : p);
	}

	static String token() {
		byte[] b = new byte[12];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02x", x & 0xff));
		return sb.toString();
	}

	static String sha256(String s) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte x : d)
				sb.append(String.format("%02x", x & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- answers

	/** {"status":..,"errorMsg":..,"data":..} — the envelope the app's screens and models read. */
	static Map<String, Object> answer(String status, String errorMsg, Object data) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", status);
		m.put("errorMsg", errorMsg == null ? "" : errorMsg);
		m.put("data", data);
		return m;
	}

	static Map<String, Object> ok(Object data) {
		return answer("1", "", data);
	}

	static Map<String, Object> fail(String errorMsg) {
		return answer("0", errorMsg, null);
	}

	/** One more than the largest numeric value of the key in the table, as text. */
	String nextId(String table, String key) {
		long max = 0;
		for (Map<String, Object> row : db.table(table)) {
			try {
				max = Math.max(max, Long.parseLong(str(row.get(key))));
			} catch (NumberFormatException e) {
				// not a number: does not count
			}
		}
		return String.valueOf(max + 1);
	}

	// ---------------------------------------------------------------- users

	Map<String, Object> user(String id) {
		return id == null ? null : db.find("users", "id", id);
	}

	/** The user when the id is known and the salt is the user's key. */
	Map<String, Object> user(String id, String salt) {
		Map<String, Object> u = user(given(id));
		return u != null && salt != null && salt.equals(str(u.get("salt"))) ? u : null;
	}

	Map<String, Object> userByEmail(String email) {
		if (email == null)
			return null;
		for (Map<String, Object> u : db.table("users"))
			if (email.trim().equalsIgnoreCase(str(u.get("email"))))
				return u;
		return null;
	}

	Map<String, Object> userByQrCode(String code) {
		return given(code) == null ? null : db.find("users", "qrcode_id", code.trim());
	}

	static boolean passwordOk(Map<String, Object> u, String password) {
		return u != null && password != null && sha256(str(u.get("pass_salt")) + password).equals(str(u.get("password")));
	}

	static boolean isStaff(Map<String, Object> u) {
		String g = str(u.get("usergroupid"));
		return GROUP_MANAGER.equals(g) || GROUP_EMPLOYEE.equals(g);
	}

	static String fullName(Map<String, Object> u) {
		return (str(u.get("first_name")) + " " + str(u.get("last_name"))).trim();
	}

	/** Keeps the position the app sent with the user's request (the hall of fame's radius reads it). */
	void rememberPosition(Map<String, Object> u, Request r) {
		double lat = num(r.param("lat")), lng = num(r.param("lng"));
		if (u != null && !Double.isNaN(lat) && !Double.isNaN(lng)) {
			u.put("latitude", lat);
			u.put("longitude", lng);
		}
	}

	/**
	 * The store whose loyalty path and customers a "customer_id" names: the app sends the store
	 * staff's own user id (or, in a subscription, the staff id the server handed out); a store id
	 * is taken as it is.
	 */
	Map<String, Object> storeOfCustomer(String customerId) {
		Map<String, Object> u = user(given(customerId));
		if (u != null && isStaff(u))
			return db.find("stores", "id", u.get("store_id"));
		return db.find("stores", "id", given(customerId));
	}

	/** The staff account that stands for the store in the loyalty answers ("customer_id"). */
	String customerIdOf(String storeId) {
		for (Map<String, Object> u : db.table("users"))
			if (isStaff(u) && storeId.equals(str(u.get("store_id"))))
				return str(u.get("id"));
		return storeId;
	}

	// ---------------------------------------------------------------- points

	/** Sum of the user's points, all time (days <= 0) or over the last days. */
	int points(String userId, int days) {
		LocalDate from = days > 0 ? LocalDate.now(ListingRoutes.ZONE).minusDays(days) : null;
		int sum = 0;
		for (Map<String, Object> p : db.table("points")) {
			if (!userId.equals(str(p.get("user_id"))))
				continue;
			if (from != null && LocalDate.parse(str(p.get("date"))).isBefore(from))
				continue;
			sum += integer(p.get("points"));
		}
		return sum;
	}

	/** Points of the user in one contest. */
	int contestPoints(String userId, String contestId) {
		int sum = 0;
		for (Map<String, Object> p : db.table("points"))
			if (userId.equals(str(p.get("user_id"))) && contestId.equals(str(p.get("contest_id"))))
				sum += integer(p.get("points"));
		return sum;
	}

	void addPoints(String userId, String contestId, String storeId, String code, int points) {
		Map<String, Object> p = new LinkedHashMap<>();
		p.put("user_id", userId);
		p.put("contest_id", contestId);
		p.put("store_id", storeId);
		p.put("code", code);
		p.put("points", points);
		p.put("date", LocalDate.now(ListingRoutes.ZONE).toString());
		db.table("points").add(p);
	}

	/** Contest level 0..5 from the user's points of the last 90 days. */
	int level(String userId) {
		int p = points(userId, 90);
		int[] steps = { 50, 150, 300, 600, 1000 };
		int level = 0;
		for (int s : steps)
			if (p >= s)
				level++;
		return level;
	}

	/** How many contest prizes the user has won. */
	int prizesWon(String userId) {
		return ContestRoutes.prizesOf(this, userId).size();
	}
}
