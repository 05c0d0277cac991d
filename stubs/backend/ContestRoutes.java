// Stand-in for the app's web back end: the contest routes of the stand-in server (contest lists,
// contest detail with its ranking, won prizes, hall of fame, boosters, QR codes that give points).
package backend;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Contests ("contests" table) run from start_date to end_date over an area (a polygon of
 * [lat, lng] points) with taking-part stores and prizes by position. Stores show QR codes
 * ("contest_qrcodes") that give points once per user; the ranking of a contest is by its points,
 * the hall of fame by the points of the last 90 days. A booster ("boosters") asks the user to
 * visit one contest store and buy in another within a day, for bonus points.
 */
final class ContestRoutes {
	static final int PAGE_SIZE = 10;
	static final int HOF_PAGE_SIZE = 10;
	static final long BOOSTER_MILLIS = Duration.ofHours(24).toMillis();
	/** Points a booster gives for each of its two stores. */
	static final int BOOSTER_POINTS = 25;

	private final AccountBase b;

	ContestRoutes(AccountBase b) {
		this.b = b;
	}

	static void register(BackendServer s, AccountBase base) {
		ContestRoutes c = new ContestRoutes(base);
		s.route("challenges/index", c::index);
		s.route("challenges/view/", c::view);
		s.route("challenges/winning_view/", c::winningView);
		s.route("challenges/hall_of_fame", c::hallOfFame);
		s.route("web_services/contest_point", c::contestPoint);
		s.route("web_services/validate_booster", c::validateBooster);
	}

	// ---------------------------------------------------------------- contest state

	static LocalDate today() {
		return LocalDate.now(ListingRoutes.ZONE);
	}

	static LocalDate start(Map<String, Object> c) {
		return LocalDate.parse(AccountBase.str(c.get("start_date")));
	}

	static LocalDate end(Map<String, Object> c) {
		return LocalDate.parse(AccountBase.str(c.get("end_date")));
	}

	static boolean running(Map<String, Object> c) {
		return !today().isBefore(start(c)) && !today().isAfter(end(c));
	}

	static boolean over(Map<String, Object> c) {
		return today().isAfter(end(c));
	}

	static List<double[]> area(Map<String, Object> c) {
		List<double[]> pts = new ArrayList<>();
		for (Object p : AccountBase.list(c.get("area"))) {
			List<Object> ll = AccountBase.list(p);
			if (ll.size() >= 2)
				pts.add(new double[] { AccountBase.dbl(ll.get(0)), AccountBase.dbl(ll.get(1)) });
		}
		return pts;
	}

	/** The plain mean of the area's points (as the app centres its map). */
	static double[] centre(Map<String, Object> c) {
		double lat = 0, lng = 0;
		List<double[]> pts = area(c);
		for (double[] p : pts) {
			lat += p[0];
			lng += p[1];
		}
		return pts.isEmpty() ? new double[] { 0, 0 } : new double[] { lat / pts.size(), lng / pts.size() };
	}

	/** Whether the position lies inside the area (ray casting). */
	static boolean inside(Map<String, Object> c, double lat, double lng) {
		List<double[]> pts = area(c);
		boolean in = false;
		for (int i = 0, j = pts.size() - 1; i < pts.size(); j = i++) {
			double[] a = pts.get(i), o = pts.get(j);
			if ((a[1] > lng) != (o[1] > lng) && lat < (o[0] - a[0]) * (lng - a[1]) / (o[1] - a[1]) + a[0])
				in = !in;
		}
		return in;
	}

	/** Distance in km from the posted position to the area's centre; NaN without a position. */
	static double distance(Request r, Map<String, Object> c) {
		double lat = AccountBase.num(r.param("lat")), lng = AccountBase.num(r.param("lng"));
		if (Double.isNaN(lat) || Double.isNaN(lng))
			return Double.NaN;
		double[] ce = centre(c);
		return Geo.km(lat, lng, ce[0], ce[1]);
	}

	static String km(double d) {
		return Double.isNaN(d) ? "" : String.format(Locale.US, "%.1f km", d);
	}

	/** "12 days 05:30" until the moment. */
	static String until(LocalDateTime to) {
		Duration d = Duration.between(ZonedDateTime.now(ListingRoutes.ZONE).toLocalDateTime(), to);
		if (d.isNegative())
			d = Duration.ZERO;
		return String.format(Locale.US, "%d days %02d:%02d", d.toDays(), d.toHoursPart(), d.toMinutesPart());
	}

	/** The participants of the contest (users with points in it), best first. */
	List<Map<String, Object>> ranking(String contestId) {
		Set<String> ids = new HashSet<>();
		for (Map<String, Object> p : b.db.table("points"))
			if (contestId.equals(AccountBase.str(p.get("contest_id"))))
				ids.add(AccountBase.str(p.get("user_id")));
		List<Map<String, Object>> users = new ArrayList<>();
		for (String id : ids) {
			Map<String, Object> u = b.user(id);
			if (u != null)
				users.add(u);
		}
		users.sort(Comparator.comparingInt((Map<String, Object> u) -> -b.contestPoints(AccountBase.str(u.get("id")), contestId))
				.thenComparing(u -> AccountBase.str(u.get("id"))));
		return users;
	}

	/** The prize given for a position of the contest, or null. */
	static Map<String, Object> prize(Map<String, Object> contest, int position) {
		for (Object p : AccountBase.list(contest.get("prizes")))
			if (AccountBase.integer(AccountBase.map(p).get("position")) == position)
				return AccountBase.map(p);
		return null;
	}

	/** The prizes the user won in finished contests, latest contest first: [contest, prize, position]. */
	static List<Object[]> prizesOf(AccountBase b, String userId) {
		ContestRoutes c = new ContestRoutes(b);
		List<Object[]> out = new ArrayList<>();
		List<Map<String, Object>> contests = new ArrayList<>(b.db.table("contests"));
		contests.sort(Comparator.comparing(ContestRoutes::end).reversed());
		for (Map<String, Object> contest : contests) {
			if (!over(contest))
				continue;
			List<Map<String, Object>> rank = c.ranking(AccountBase.str(contest.get("id")));
			for (int i = 0; i < rank.size(); i++) {
				if (!userId.equals(AccountBase.str(rank.get(i).get("id"))))
					continue;
				Map<String, Object> prize = prize(contest, i + 1);
				if (prize != null)
					out.add(new Object[] { contest, prize, i + 1 });
			}
		}
		return out;
	}

	// ---------------------------------------------------------------- contest lists

	/**
	 * challenges/index.json?lat&lng[&contest=past|future][&user_id][&page]: running contests (or
	 * finished / coming ones) whose area holds the position or lies within the user's contest
	 * radius, nearest first, in pages counted from 1 ("totalpage" = number of pages).
	 */
	private Object index(Request r) {
		String kind = AccountBase.str(r.param("contest"));
		String userId = AccountBase.given(r.param("user_id"));
		Map<String, Object> u = b.user(userId);
		b.rememberPosition(u, r);
		double radius = u == null ? 0 : AccountBase.dbl(u.get("contest_radious"));
		double lat = AccountBase.num(r.param("lat")), lng = AccountBase.num(r.param("lng"));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> c : b.db.table("contests")) {
			boolean fits = "past".equals(kind) ? over(c) : "future".equals(kind) ? today().isBefore(start(c)) : running(c);
			if (!fits)
				continue;
			double d = distance(r, c);
			if (radius > 0 && !Double.isNaN(d) && d > radius && !inside(c, lat, lng))
				continue;
			rows.add(c);
		}
		rows.sort(Comparator.comparingDouble(c -> Double.isNaN(distance(r, c)) ? 0 : distance(r, c)));
		int page = Math.max(1, (int) AccountBase.dbl(r.param("page")));
		int pages = Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		List<Object> data = new ArrayList<>();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++)
			data.add(contestJson(rows.get(i), r, userId));
		Map<String, Object> m = AccountBase.answer(rows.isEmpty() ? "0" : "1", rows.isEmpty() ? "No contest found" : "", data);
		m.put("totalpage", pages);
		return m;
	}

	/** One contest in the shape of ChallengeListData: Challenge, Area and Store. */
	private Map<String, Object> contestJson(Map<String, Object> c, Request r, String userId) {
		String id = AccountBase.str(c.get("id"));
		Map<String, Object> ch = new LinkedHashMap<>();
		ch.put("id", id);
		ch.put("name", AccountBase.str(c.get("name")));
		ch.put("description", AccountBase.str(c.get("description")));
		ch.put("picture", AccountBase.abs(r, c.get("picture")));
		ch.put("distance", km(distance(r, c)));
		ch.put("prize_cnt", String.valueOf(AccountBase.list(c.get("prizes")).size()));
		Map<String, Object> first = prize(c, 1);
		ch.put("first_prize", first == null ? "" : AccountBase.str(first.get("name")));
		ch.put("start_date", AccountBase.str(c.get("start_date")));
		ch.put("end_date", AccountBase.str(c.get("end_date")));
		ch.put("str_time", until(start(c).atStartOfDay()));
		ch.put("endsin_time", until(end(c).plusDays(1).atStartOfDay()));
		List<Map<String, Object>> rank = ranking(id);
		String position = "";
		for (int i = 0; userId != null && i < rank.size(); i++)
			if (userId.equals(AccountBase.str(rank.get(i).get("id"))))
				position = String.valueOf(i + 1);
		ch.put("your_position", position);
		ch.put("winner", over(c) && !rank.isEmpty() ? AccountBase.fullName(rank.get(0)) : "");
		ch.put("participants", String.valueOf(rank.size()));

		Map<String, Object> area = new LinkedHashMap<>();
		StringBuilder coords = new StringBuilder();
		for (double[] p : area(c)) {
			if (coords.length() > 0)
				coords.append('|');
			coords.append(p[0]).append(',').append(p[1]);
		}
		area.put("challenge_id", id);
		area.put("modified_coordinates", coords.toString());

		List<Object> stores = new ArrayList<>();
		for (Object sid : AccountBase.list(c.get("stores"))) {
			Map<String, Object> s = b.db.find("stores", "id", sid);
			if (s == null)
				continue;
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", AccountBase.str(s.get("id")));
			m.put("name", AccountBase.str(s.get("name")));
			Map<String, Object> cat = b.db.find("categories", "id", s.get("category_id"));
			m.put("category", cat == null ? "" : AccountBase.str(cat.get("name")));
			m.put("address", AccountBase.str(s.get("address")));
			m.put("distance", ListingRoutes.distanceText(r, s));
			m.put("latitude", AccountBase.str(s.get("latitude")));
			m.put("longitude", AccountBase.str(s.get("longitude")));
			stores.add(m);
		}

		Map<String, Object> m = new LinkedHashMap<>();
		m.put("Challenge", ch);
		m.put("Area", area);
		m.put("Store", stores);
		return m;
	}

	// ---------------------------------------------------------------- contest detail

	/**
	 * challenges/view/ID.json[?facebook_friends=a,b]: the contest's participants, best first,
	 * with their position, points and the prize of that position (only the user's Facebook
	 * friends when given).
	 */
	private Object view(Request r) {
		String id = AccountBase.part(r, 2);
		Map<String, Object> contest = id == null ? null : b.db.find("contests", "id", id);
		if (contest == null)
			return AccountBase.fail("No such contest");
		String friends = AccountBase.given(r.param("facebook_friends"));
		Set<String> fb = friends == null ? null : new HashSet<>(Arrays.asList(friends.split(",")));
		List<Map<String, Object>> rank = ranking(id);
		List<Object> data = new ArrayList<>();
		for (int i = 0; i < rank.size(); i++) {
			Map<String, Object> u = rank.get(i);
			if (fb != null && !fb.contains(AccountBase.str(u.get("facebook_id"))))
				continue;
			Map<String, Object> prize = prize(contest, i + 1);
			Map<String, Object> m = participantJson(u, r);
			m.put("point", String.valueOf(b.contestPoints(AccountBase.str(u.get("id")), id)));
			m.put("position", String.valueOf(i + 1));
			m.put("prize_name", prize == null ? "" : AccountBase.str(prize.get("name")));
			data.add(m);
		}
		if (data.isEmpty())
			return AccountBase.answer("0", "Nobody has taken part yet", data);
		return AccountBase.ok(data);
	}

	/** A user as the contest and hall-of-fame lists show one. */
	Map<String, Object> participantJson(Map<String, Object> u, Request r) {
		String id = AccountBase.str(u.get("id"));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", id);
		m.put("name", AccountBase.fullName(u));
		m.put("city", AccountBase.str(u.get("city")));
		String picture = AccountBase.str(u.get("user_profile"));
		m.put("user_profile", picture.isEmpty() ? "" : AccountBase.abs(r, picture));
		m.put("point_90", String.valueOf(b.points(id, 90)));
		m.put("point", String.valueOf(b.points(id, 0)));
		m.put("won", String.valueOf(b.prizesWon(id)));
		m.put("user_level", String.valueOf(b.level(id)));
		return m;
	}

	// ---------------------------------------------------------------- won prizes

	/**
	 * challenges/winning_view/USER.json (the user's latest prize) or
	 * challenges/winning_view/USER/CONTEST.json (the prize of that contest), with lat/lng for the
	 * store's distance. Status 0 when the user won nothing there.
	 */
	private Object winningView(Request r) {
		String userId = AccountBase.given(AccountBase.part(r, 2));
		String contestId = AccountBase.given(AccountBase.part(r, 3));
		Map<String, Object> u = b.user(userId);
		if (u == null)
			return AccountBase.fail("Please log in first");
		for (Object[] won : prizesOf(b, userId)) {
			Map<String, Object> contest = AccountBase.map(won[0]);
			if (contestId != null && !contestId.equals(AccountBase.str(contest.get("id"))))
				continue;
			Map<String, Object> prize = AccountBase.map(won[1]);
			Map<String, Object> s = b.db.find("stores", "id", prize.get("store_id"));
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("prize_name", AccountBase.str(prize.get("name")));
			m.put("contest_name", AccountBase.str(contest.get("name")));
			m.put("contest_id", AccountBase.str(contest.get("id")));
			m.put("position", String.valueOf(won[2]));
			m.put("pickup_from", s == null ? AccountBase.str(prize.get("pickup_from")) : AccountBase.str(s.get("name")));
			m.put("address", s == null ? null : AccountBase.str(s.get("address")));
			m.put("phone", s == null ? null : AccountBase.str(s.get("phone")));
			if (s != null) {
				Map<String, Object> store = b.listing.storeJson(s, r, userId, false);
				m.put("store_id", store.get("id"));
				m.put("store_name", store.get("name"));
				m.put("store_city", city(AccountBase.str(s.get("address"))));
				m.put("store_distance", store.get("distance"));
				m.put("store_image", store.get("store_image"));
				m.put("store_category", store.get("category"));
				m.put("store_favorite", store.get("favorite"));
				m.put("store_open", store.get("open"));
				m.put("store_contest", store.get("contest"));
				m.put("store_rating", store.get("rating"));
			}
			return AccountBase.answer("1", "Congratulations, you won a prize", m);
		}
		return AccountBase.fail("No prize won");
	}

	/** The town of an address "12 Rue de Rivoli, 75004 Paris": "Paris". */
	static String city(String address) {
		int comma = address.lastIndexOf(',');
		String tail = comma < 0 ? address : address.substring(comma + 1).trim();
		return tail.replaceFirst("^\\d+\\s*", "");
	}

	// ---------------------------------------------------------------- hall of fame

	/**
	 * challenges/hall_of_fame.json?radius&lat&lng[&facebook_friends][&page]: the users ranked by
	 * their points of the last 90 days, those last seen within the radius (all without one), in
	 * pages counted from 0 ("totalpage" = index of the last page).
	 */
	private Object hallOfFame(Request r) {
		double radius = AccountBase.dbl(r.param("radius"));
		double lat = AccountBase.num(r.param("lat")), lng = AccountBase.num(r.param("lng"));
		String friends = AccountBase.given(r.param("facebook_friends"));
		Set<String> fb = friends == null ? null : new HashSet<>(Arrays.asList(friends.split(",")));
		List<Map<String, Object>> users = new ArrayList<>();
		for (Map<String, Object> u : b.db.table("users")) {
			if (AccountBase.isStaff(u))
				continue;
			if (fb != null && !fb.contains(AccountBase.str(u.get("facebook_id"))))
				continue;
			if (radius > 0 && !Double.isNaN(lat) && !Double.isNaN(lng)) {
				if (u.get("latitude") == null
						|| Geo.km(lat, lng, AccountBase.dbl(u.get("latitude")), AccountBase.dbl(u.get("longitude"))) > radius)
					continue;
			}
			users.add(u);
		}
		users.sort(Comparator.comparingInt((Map<String, Object> u) -> -b.points(AccountBase.str(u.get("id")), 90))
				.thenComparingInt(u -> -b.points(AccountBase.str(u.get("id")), 0)).thenComparing(u -> AccountBase.str(u.get("id"))));
		int page = Math.max(0, (int) AccountBase.dbl(r.param("page")));
		int last = users.isEmpty() ? 0 : (users.size() - 1) / HOF_PAGE_SIZE;
		List<Object> data = new ArrayList<>();
		for (int i = page * HOF_PAGE_SIZE; i < Math.min(users.size(), (page + 1) * HOF_PAGE_SIZE); i++) {
			Map<String, Object> m = participantJson(users.get(i), r);
			m.put("position", String.valueOf(i + 1));
			data.add(m);
		}
		Map<String, Object> m = AccountBase.answer(users.isEmpty() ? "0" : "1", users.isEmpty() ? "Nobody found" : "", data);
		m.put("totalpage", last);
		return m;
	}

	// ---------------------------------------------------------------- QR codes and boosters

	/**
	 * web_services/contest_point.json?user_id&qrcode&lat&lng: a store's contest QR code gives its
	 * points once to each user while the contest runs (errorCode 1: not a valid code, 2: already
	 * scanned). A running booster store gives its bonus too.
	 */
	private Object contestPoint(Request r) {
		Map<String, Object> u = b.user(AccountBase.given(r.param("user_id")));
		String code = AccountBase.given(r.param("qrcode"));
		Map<String, Object> qr = code == null ? null : b.db.find("contest_qrcodes", "code", code);
		Map<String, Object> contest = qr == null ? null : b.db.find("contests", "id", qr.get("contest_id"));
		Map<String, Object> store = qr == null ? null : b.db.find("stores", "id", qr.get("store_id"));
		if (u == null)
			return scanError("1", "Please log in first");
		b.rememberPosition(u, r);
		if (contest == null || store == null || !running(contest))
			return scanError("1", "This code is not valid");
		String userId = AccountBase.str(u.get("id"));
		String storeId = AccountBase.str(store.get("id"));
		boolean scanned = false;
		for (Map<String, Object> p : b.db.table("points"))
			if (userId.equals(AccountBase.str(p.get("user_id"))) && code.equals(AccountBase.str(p.get("code"))))
				scanned = true;
		int points = 0;
		if (!scanned) {
			points = AccountBase.integer(qr.get("points"));
			b.addPoints(userId, AccountBase.str(contest.get("id")), storeId, code, points);
		}
		// the store of a running booster counts as visited at its scan, even when its code gave its points before
		points += boosterDone(userId, storeId, "visited");
		if (points == 0)
			return scanError("2", "You have already scanned this code");

		Map<String, Object> s = b.listing.storeJson(store, r, userId, false);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("id", s.get("id"));
		data.put("name", s.get("name"));
		data.put("points", String.valueOf(points));
		data.put("address", s.get("address"));
		data.put("city", city(AccountBase.str(store.get("address"))));
		data.put("distance", s.get("distance"));
		data.put("store_image", s.get("store_image"));
		data.put("category", s.get("category"));
		data.put("favorite", s.get("favorite"));
		data.put("open", s.get("open"));
		data.put("contest", s.get("contest"));
		data.put("rating", s.get("rating"));
		data.put("contest_name", AccountBase.str(contest.get("name")));
		data.put("total_points", String.valueOf(b.points(userId, 0)));
		return AccountBase.answer("1", "You won " + points + " points", data);
	}

	private static Object scanError(String errorCode, String msg) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("errorCode", errorCode);
		return AccountBase.answer("0", msg, data);
	}

	/**
	 * Marks the user's running booster store as visited (a QR scan) or bought in (an order or a
	 * coupon) and gives its bonus; the points given (0 when nothing was due).
	 */
	int boosterDone(String userId, String storeId, String flag) {
		Map<String, Object> bo = runningBooster(userId);
		if (bo == null)
			return 0;
		String key = "visited".equals(flag) ? "visit_store_id" : "buy_store_id";
		String done = "visited".equals(flag) ? "visited" : "bought";
		if (!storeId.equals(AccountBase.str(bo.get(key))) || AccountBase.isTrue(bo.get(done)))
			return 0;
		bo.put(done, true);
		b.addPoints(userId, AccountBase.str(bo.get("contest_id")), storeId, "booster-" + bo.get("id") + "-" + flag, BOOSTER_POINTS);
		return BOOSTER_POINTS;
	}

	Map<String, Object> runningBooster(String userId) {
		long now = System.currentTimeMillis();
		for (Map<String, Object> bo : b.db.table("boosters"))
			if (userId.equals(AccountBase.str(bo.get("user_id"))) && now < (long) AccountBase.dbl(bo.get("started")) + BOOSTER_MILLIS) {
				Map<String, Object> c = b.db.find("contests", "id", bo.get("contest_id"));
				if (c != null && running(c))
					return bo;
			}
		return null;
	}

	/**
	 * web_services/validate_booster.json?user_id&lat&lng: the user's booster of the day (one is
	 * given when none runs: the two contest stores nearest to the user), as two stores: first the
	 * one to visit, then the one to buy in, with the time left in milliseconds and their state.
	 */
	private Object validateBooster(Request r) {
		Map<String, Object> u = b.user(AccountBase.given(r.param("user_id")));
		if (u == null)
			return AccountBase.answer("0", "Please log in first", new ArrayList<>());
		b.rememberPosition(u, r);
		String userId = AccountBase.str(u.get("id"));
		Map<String, Object> bo = runningBooster(userId);
		if (bo == null)
			bo = newBooster(userId, r);
		if (bo == null)
			return AccountBase.answer("0", "No booster store was found", new ArrayList<>());
		long remain = Math.max(0, (long) AccountBase.dbl(bo.get("started")) + BOOSTER_MILLIS - System.currentTimeMillis());
		List<Object> data = new ArrayList<>();
		data.add(boosterStore(bo, "visit_store_id", AccountBase.isTrue(bo.get("visited")) ? "visited" : "", remain, r, userId));
		data.add(boosterStore(bo, "buy_store_id", AccountBase.isTrue(bo.get("bought")) ? "buy" : "", remain, r, userId));
		return AccountBase.ok(data);
	}

	private Map<String, Object> boosterStore(Map<String, Object> bo, String key, String flag, long remain, Request r, String userId) {
		Map<String, Object> s = b.listing.storeJson(b.db.find("stores", "id", bo.get(key)), r, userId, false);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("booster_id", AccountBase.str(bo.get("id")));
		m.put("remain_time", String.valueOf(remain));
		m.putAll(s);
		m.put("store_flag", flag);
		return m;
	}

	/** A new booster in the running contest nearest to the user having at least two stores. */
	private Map<String, Object> newBooster(String userId, Request r) {
		double lat = AccountBase.num(r.param("lat")), lng = AccountBase.num(r.param("lng"));
		List<Map<String, Object>> contests = new ArrayList<>();
		for (Map<String, Object> c : b.db.table("contests"))
			if (running(c) && AccountBase.list(c.get("stores")).size() >= 2)
				contests.add(c);
		if (contests.isEmpty())
			return null;
		contests.sort(Comparator.comparingDouble(c -> Double.isNaN(distance(r, c)) ? 0 : distance(r, c)));
		Map<String, Object> contest = contests.get(0);
		List<Map<String, Object>> stores = new ArrayList<>();
		for (Object sid : AccountBase.list(contest.get("stores"))) {
			Map<String, Object> s = b.db.find("stores", "id", sid);
			if (s != null)
				stores.add(s);
		}
		if (stores.size() < 2)
			return null;
		if (!Double.isNaN(lat) && !Double.isNaN(lng))
			stores.sort(Comparator.comparingDouble(
					s -> Geo.km(lat, lng, AccountBase.dbl(s.get("latitude")), AccountBase.dbl(s.get("longitude")))));
		Map<String, Object> bo = new LinkedHashMap<>();
		bo.put("id", b.db.nextId("boosters"));
		bo.put("user_id", userId);
		bo.put("contest_id", AccountBase.str(contest.get("id")));
		bo.put("visit_store_id", AccountBase.str(stores.get(0).get("id")));
		bo.put("buy_store_id", AccountBase.str(stores.get(1).get("id")));
		bo.put("started", System.currentTimeMillis());
		bo.put("visited", false);
		bo.put("bought", false);
		b.db.table("boosters").add(bo);
		return bo;
	}
}
