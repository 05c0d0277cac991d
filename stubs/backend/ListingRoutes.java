// Stand-in for the app's web back end: the place listings of the stand-in server (stores,
// categories, favourites, coupons, news posts, events, the four map switches, loyalty stores and
// the city autocomplete that stands in for the Places service).
package backend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Every list is filtered by distance from the posted lat/lng within the posted radius
 * ("radious"; empty or 0 = no limit), sorted by distance and cut into pages of {@link #PAGE_SIZE}
 * ("page" counts from 0; "totalpage" is the index of the last page).
 */
final class ListingRoutes {
	static final int PAGE_SIZE = 4;
	/** The stores are in Paris: opening hours are read in its time zone. */
	static final ZoneId ZONE = ZoneId.of("Europe/Paris");
	private static final String[] DAYS = { "mon", "tue", "wed", "thu", "fri", "sat", "sun" };
	private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	private final Db db;

	ListingRoutes(Db db) {
		this.db = db;
	}

	static void register(BackendServer s) {
		ListingRoutes l = new ListingRoutes(s.db);
		s.route("homes/getAllCategories", l::categories);
		s.route("stores/mobile_index", r -> l.storeList(r, false));
		s.route("favorites/mobile_index", r -> l.storeList(r, true));
		s.route("stores/view/", l::storeView);
		s.route("web_services/user_loyalty_stores/", l::loyaltyStores);
		s.route("favorites/add/", r -> l.favourite(r, true));
		s.route("favorites/remove/", r -> l.favourite(r, false));
		s.route("coupons/mobile_index", l::couponList);
		s.route("coupons/mobile_view/", l::couponView);
		s.route("posts/mobile_index", l::postList);
		s.route("posts/mobile_view/", l::postView);
		s.route("web_services/visit_news/", l::visitNews);
		s.route("events/mobile_index", l::eventList);
		s.route("events/mobile_view/", l::eventView);
		s.route("web_services/storeMapSwitch", l::storeMap);
		s.route("web_services/couponsMapSwitch", l::couponMap);
		s.route("web_services/postsMapSwitch", l::postMap);
		s.route("web_services/eventsMapSwitch", l::eventMap);
		s.route("maps/api/place/autocomplete", l::places);
	}

	// ---------------------------------------------------------------- stores

	private Object categories(Request r) {
		List<Object> data = new ArrayList<>();
		for (Map<String, Object> c : db.table("categories")) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", str(c.get("id")));
			m.put("name", str(c.get("name")));
			data.add(m);
		}
		return answer(data.isEmpty() ? "0" : "1", data, null);
	}

	/** stores/mobile_index.json and favorites/mobile_index.json (the user's favourite stores). */
	private Object storeList(Request r, boolean favouritesOnly) {
		String user = userId(r);
		if (favouritesOnly && user == null)
			return answer("0", new ArrayList<>(), 0);
		List<Map<String, Object>> stores = filterStores(r, user, favouritesOnly, radius(r, user));
		return page(r, stores, s -> storeJson(s, r, user, false));
	}

	/** The stores, filtered as the store list and its map ask (name, category, open, contest, favourite, radius). */
	private List<Map<String, Object>> filterStores(Request r, String user, boolean favouritesOnly, double radius) {
		String name = r.param("name");
		String category = r.param("category");
		boolean open = "1".equals(r.param("open"));
		boolean contest = "1".equals(r.param("contest"));
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> s : db.table("stores")) {
			if (name != null && !name.trim().isEmpty()
					&& !str(s.get("name")).toLowerCase(Locale.ROOT).contains(name.trim().toLowerCase(Locale.ROOT)))
				continue;
			if (category != null && !category.isEmpty() && !"0".equals(category) && !category.equals(str(s.get("category_id"))))
				continue;
			if (open && !isOpenNow(s))
				continue;
			if (contest && !Boolean.TRUE.equals(s.get("contest")))
				continue;
			if (favouritesOnly && !isFavourite(user, str(s.get("id"))))
				continue;
			if (!within(r, s, radius))
				continue;
			out.add(s);
		}
		out.sort(Comparator.comparingDouble(s -> distanceOrZero(r, s)));
		return out;
	}

	private Object storeView(Request r) {
		String id = stripJson(r.pathPart(2));
		Map<String, Object> s = db.find("stores", "id", id);
		if (s == null)
			return answer("0", new ArrayList<>(), 0);
		List<Object> data = new ArrayList<>();
		data.add(storeJson(s, r, userId(r), true));
		return answer("1", data, 0);
	}

	/** web_services/user_loyalty_stores/USER.json: the stores whose loyalty path the user follows. */
	private Object loyaltyStores(Request r) {
		String user = stripJson(r.pathPart(2));
		List<Map<String, Object>> stores = new ArrayList<>();
		for (Map<String, Object> s : db.table("stores"))
			if (isSubscribed(user, str(s.get("id"))))
				stores.add(s);
		stores.sort(Comparator.comparingDouble(s -> distanceOrZero(r, s)));
		return page(r, stores, s -> storeJson(s, r, user, false));
	}

	/** favorites/add/ID.json?user_id=U and favorites/remove/ID.json?user_id=U. */
	private Object favourite(Request r, boolean add) {
		String store = stripJson(r.pathPart(2));
		String user = userId(r);
		Map<String, Object> m = new LinkedHashMap<>();
		if (user == null || db.find("stores", "id", store) == null) {
			m.put("status", 0);
			m.put("errorMsg", user == null ? "Please log in first" : "No such store");
			return m;
		}
		boolean was = isFavourite(user, store);
		if (add && !was) {
			Map<String, Object> f = new LinkedHashMap<>();
			f.put("id", db.nextId("favorites"));
			f.put("user_id", user);
			f.put("store_id", store);
			db.table("favorites").add(f);
			m.put("status", 1);
			m.put("errorMsg", "Store added to your favourites");
		} else if (!add && was) {
			db.table("favorites").removeIf(f -> user.equals(str(f.get("user_id"))) && store.equals(str(f.get("store_id"))));
			m.put("status", 1);
			m.put("errorMsg", "Store removed from your favourites");
		} else {
			m.put("status", 0);
			m.put("errorMsg", add ? "This store is already in your favourites" : "This store is not in your favourites");
		}
		return m;
	}

	/**
	 * One store in the shape of the app's StoreListData. With detail, also the services, the week's
	 * opening hours, the gallery, the related posts and the loyalty subscription.
	 */
	Map<String, Object> storeJson(Map<String, Object> s, Request r, String user, boolean detail) {
		String id = str(s.get("id"));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", id);
		m.put("name", str(s.get("name")));
		m.put("category", categoryName(s));
		m.put("address", str(s.get("address")));
		m.put("distance", distanceText(r, s));
		m.put("latitude", str(s.get("latitude")));
		m.put("longitude", str(s.get("longitude")));
		m.put("open", openText(s));
		m.put("rating", str(s.get("rating")));
		m.put("contest", Boolean.TRUE.equals(s.get("contest")));
		m.put("favorite", isFavourite(user, id) ? "1" : "0");
		m.put("store_image", abs(r, s.get("image")));
		m.put("url", r.base() + "stores/view/" + id);
		m.put("description", str(s.get("description")));
		m.put("email", str(s.get("email")));
		m.put("phone", str(s.get("phone")));
		m.put("youtube_url", str(s.get("youtube_url")));
		m.put("facebook", str(s.get("facebook")));
		m.put("twitter", str(s.get("twitter")));
		m.put("google_plus", str(s.get("google_plus")));
		m.put("loylty", str(s.get("loyalty")));
		m.put("order_online", str(s.get("order_online")));
		m.put("loyalty_subscribe", isSubscribed(user, id) ? "1" : "0");
		m.put("timing", timing(s));
		List<String> gallery = new ArrayList<>();
		for (Object g : list(s.get("gallery")))
			gallery.add(abs(r, g));
		m.put("imagegallary", gallery);
		if (detail) {
			List<Object> services = new ArrayList<>();
			for (Object sid : list(s.get("services"))) {
				Map<String, Object> sv = db.find("services", "id", sid);
				if (sv == null)
					continue;
				Map<String, Object> o = new LinkedHashMap<>();
				o.put("id", str(sv.get("id")));
				o.put("eng_service", str(sv.get("eng_service")));
				o.put("fr_service", str(sv.get("fr_service")));
				o.put("icon_png", abs(r, sv.get("icon_png")));
				o.put("created", str(sv.get("created")));
				o.put("modified", str(sv.get("modified")));
				services.add(o);
			}
			m.put("services", services);
			m.put("relatedpost", relatedPosts(s, r));
		}
		return m;
	}

	/** The store's own posts first, then the other posts, nearest to the store first. */
	private List<Object> relatedPosts(Map<String, Object> store, Request r) {
		List<Map<String, Object>> posts = new ArrayList<>(db.table("posts"));
		double slat = dbl(store.get("latitude")), slng = dbl(store.get("longitude"));
		String sid = str(store.get("id"));
		posts.sort(Comparator.comparing((Map<String, Object> p) -> !sid.equals(str(p.get("store_id"))))
				.thenComparingDouble(p -> {
					Map<String, Object> ps = db.find("stores", "id", p.get("store_id"));
					return ps == null ? Double.MAX_VALUE : Geo.km(slat, slng, dbl(ps.get("latitude")), dbl(ps.get("longitude")));
				}));
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> p : posts) {
			Map<String, Object> ps = db.find("stores", "id", p.get("store_id"));
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", str(p.get("id")));
			m.put("title", str(p.get("title")));
			m.put("category", ps == null ? "" : categoryName(ps));
			m.put("distance", ps == null ? "" : distanceText(r, ps));
			m.put("picture", abs(r, p.get("picture")));
			m.put("author", str(p.get("author")));
			m.put("publish_date", appDate(p.get("publish_date")));
			out.add(m);
		}
		return out;
	}

	private Object storeMap(Request r) {
		String user = userId(r);
		boolean fav = "1".equals(r.param("favourite"));
		if (fav && user == null)
			return answer("0", new ArrayList<>(), null);
		List<Object> data = new ArrayList<>();
		for (Map<String, Object> s : filterStores(r, user, fav, radius(r, user))) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", str(s.get("id")));
			m.put("name", str(s.get("name")));
			m.put("category", categoryName(s));
			m.put("address", str(s.get("address")));
			m.put("distance", distanceText(r, s));
			m.put("latitude", str(s.get("latitude")));
			m.put("longitude", str(s.get("longitude")));
			data.add(m);
		}
		return answer(data.isEmpty() ? "0" : "1", data, null);
	}

	// ---------------------------------------------------------------- coupons

	/** The coupons on sale today of the stores within the radius (favourite stores only with filter_by=favourite). */
	private List<Map<String, Object>> filterCoupons(Request r, String user, boolean fav) {
		double radius = radius(r, user);
		LocalDate today = LocalDate.now(ZONE);
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> c : db.table("coupons")) {
			Map<String, Object> s = db.find("stores", "id", c.get("store_id"));
			if (s == null || !within(r, s, radius))
				continue;
			if (fav && !isFavourite(user, str(s.get("id"))))
				continue;
			if (today.isBefore(LocalDate.parse(str(c.get("begin_date")))) || today.isAfter(LocalDate.parse(str(c.get("end_date")))))
				continue;
			out.add(c);
		}
		out.sort(Comparator.comparingDouble(c -> distanceOrZero(r, db.find("stores", "id", c.get("store_id")))));
		return out;
	}

	private boolean favouriteFilter(Request r) {
		return "favourite".equals(r.param("filter_by")) && "1".equals(r.param("value"));
	}

	private Object couponList(Request r) {
		String user = userId(r);
		boolean fav = favouriteFilter(r);
		if (fav && user == null)
			return answer("0", new ArrayList<>(), 0);
		return page(r, filterCoupons(r, user, fav), c -> couponJson(c, r, user));
	}

	private Object couponView(Request r) {
		return view(r, "coupons", c -> couponJson(c, r, userId(r)));
	}

	/** TABLE/mobile_view/ID.json: the one row, in a list of one. */
	private Object view(Request r, String table, Json json) {
		Map<String, Object> row = db.find(table, "id", stripJson(r.pathPart(2)));
		if (row == null)
			return answer("0", new ArrayList<>(), 0);
		List<Object> data = new ArrayList<>();
		data.add(json.of(row));
		return answer("1", data, 0);
	}

	/** One coupon in the shape of CouponListData; prices are HTML text as the app shows them. */
	private Map<String, Object> couponJson(Map<String, Object> c, Request r, String user) {
		Map<String, Object> s = db.find("stores", "id", c.get("store_id"));
		double price = dbl(c.get("product_price")), paid = dbl(c.get("discount_price"));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", str(c.get("id")));
		m.put("name", str(c.get("name")));
		m.put("description", str(c.get("description")));
		m.put("coupon_image", abs(r, c.get("image")));
		m.put("category", s == null ? "" : categoryName(s));
		m.put("store_name", s == null ? "" : str(s.get("name")));
		m.put("distance", s == null ? "" : distanceText(r, s));
		m.put("product_price", money(price));
		m.put("discount_price", money(paid));
		m.put("final_discounted_price", Math.round(price <= 0 ? 0 : (price - paid) * 100 / price) + "%");
		m.put("quantity", str(c.get("quantity")));
		m.put("days", String.valueOf(Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(ZONE), LocalDate.parse(str(c.get("end_date")))))));
		m.put("url", r.base() + "coupons/view/" + str(c.get("id")));
		List<String> gallery = new ArrayList<>();
		gallery.add(abs(r, c.get("image")));
		m.put("gallery", gallery);
		List<Object> store = new ArrayList<>();
		if (s != null)
			store.add(storeJson(s, r, user, false));
		m.put("store", store);
		return m;
	}

	private Object couponMap(Request r) {
		String user = userId(r);
		boolean fav = "1".equals(r.param("favourite"));
		if (fav && user == null)
			return answer("0", new ArrayList<>(), null);
		List<Object> data = new ArrayList<>();
		for (Map<String, Object> c : filterCoupons(r, user, fav)) {
			Map<String, Object> s = db.find("stores", "id", c.get("store_id"));
			double price = dbl(c.get("product_price")), paid = dbl(c.get("discount_price"));
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", str(c.get("id")));
			m.put("name", str(c.get("name")));
			m.put("store_name", str(s.get("name")));
			m.put("address", str(s.get("address")));
			m.put("distance", distanceText(r, s));
			m.put("latitude", str(s.get("latitude")));
			m.put("longitude", str(s.get("longitude")));
			m.put("final_discounted_price", Math.round(price <= 0 ? 0 : (price - paid) * 100 / price) + "%");
			data.add(m);
		}
		return answer(data.isEmpty() ? "0" : "1", data, null);
	}

	// ---------------------------------------------------------------- news posts

	private List<Map<String, Object>> filterPosts(Request r, String user, boolean fav) {
		double radius = radius(r, user);
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> p : db.table("posts")) {
			Map<String, Object> s = db.find("stores", "id", p.get("store_id"));
			if (s == null || !within(r, s, radius))
				continue;
			if (fav && !isFavourite(user, str(s.get("id"))))
				continue;
			out.add(p);
		}
		out.sort(Comparator.comparingDouble(p -> distanceOrZero(r, db.find("stores", "id", p.get("store_id")))));
		return out;
	}

	private Object postList(Request r) {
		String user = userId(r);
		boolean fav = favouriteFilter(r);
		if (fav && user == null)
			return answer("0", new ArrayList<>(), 0);
		List<Map<String, Object>> posts = filterPosts(r, user, fav);
		@SuppressWarnings("unchecked")
		Map<String, Object> a = (Map<String, Object>) page(r, posts, p -> postJson(p, r, user));
		int unseen = 0;
		for (Map<String, Object> p : posts)
			if (!visited(user, str(p.get("id"))))
				unseen++;
		a.put("news_count", unseen);
		return a;
	}

	private Object postView(Request r) {
		Map<String, Object> p = db.find("posts", "id", stripJson(r.pathPart(2)));
		if (p == null)
			return answer("0", new ArrayList<>(), 0);
		Map<String, Object> m = postJson(p, r, userId(r));
		// the detail adds the post's store and the related posts (the store's other posts first)
		Map<String, Object> s = db.find("stores", "id", p.get("store_id"));
		List<Object> store = new ArrayList<>();
		List<Object> related = new ArrayList<>();
		if (s != null) {
			store.add(storeJson(s, r, userId(r), false));
			for (Object o : relatedPosts(s, r))
				if (!str(p.get("id")).equals(((Map<?, ?>) o).get("id")))
					related.add(o);
		}
		m.put("store", store);
		m.put("relatedpost", related);
		List<Object> data = new ArrayList<>();
		data.add(m);
		return answer("1", data, 0);
	}

	/** web_services/visit_news/POST/USER.json: counts the user's first visit and marks the post as seen by the user. */
	private Object visitNews(Request r) {
		String post = r.pathPart(2);
		String user = stripJson(r.pathPart(3));
		Map<String, Object> p = db.find("posts", "id", post);
		Map<String, Object> m = new LinkedHashMap<>();
		if (p == null) {
			m.put("status", 0);
			m.put("errorMsg", "No such news");
			return m;
		}
		if (user != null && !user.isEmpty() && !"null".equals(user) && !visited(user, post)) {
			p.put("visits", (int) dbl(p.get("visits")) + 1);
			Map<String, Object> v = new LinkedHashMap<>();
			v.put("post_id", post);
			v.put("user_id", user);
			db.table("post_visits").add(v);
		}
		m.put("status", 1);
		m.put("errorMsg", "");
		m.put("visits", p.get("visits"));
		return m;
	}

	/** One post in the shape of NewsListData. */
	private Map<String, Object> postJson(Map<String, Object> p, Request r, String user) {
		Map<String, Object> s = db.find("stores", "id", p.get("store_id"));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", str(p.get("id")));
		m.put("title", str(p.get("title")));
		m.put("description", str(p.get("description")));
		m.put("picture", abs(r, p.get("picture")));
		m.put("author", str(p.get("author")));
		m.put("publish_date", appDate(p.get("publish_date")));
		m.put("category", s == null ? "" : categoryName(s));
		m.put("distance", s == null ? "" : distanceText(r, s));
		m.put("new_news", visited(user, str(p.get("id"))) ? 0 : 1);
		return m;
	}

	private Object postMap(Request r) {
		String user = userId(r);
		boolean fav = "1".equals(r.param("favourite"));
		if (fav && user == null)
			return answer("0", new ArrayList<>(), null);
		List<Object> data = new ArrayList<>();
		for (Map<String, Object> p : filterPosts(r, user, fav)) {
			Map<String, Object> s = db.find("stores", "id", p.get("store_id"));
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", str(p.get("id")));
			m.put("title", str(p.get("title")));
			m.put("store_name", str(s.get("name")));
			m.put("address", str(s.get("address")));
			m.put("distance", distanceText(r, s));
			m.put("latitude", str(s.get("latitude")));
			m.put("longitude", str(s.get("longitude")));
			// the map's info window shows this field after "By" (its author line)
			m.put("rating", str(p.get("author")));
			m.put("publish_date", appDate(p.get("publish_date")));
			data.add(m);
		}
		return answer(data.isEmpty() ? "0" : "1", data, null);
	}

	// ---------------------------------------------------------------- events

	/** The events not over yet, within the radius of their place. */
	private List<Map<String, Object>> filterEvents(Request r, String user, boolean fav) {
		double radius = radius(r, user);
		LocalDate today = LocalDate.now(ZONE);
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> e : db.table("events")) {
			if (today.isAfter(LocalDate.parse(str(e.get("to_date")))))
				continue;
			if (!within(r, e, radius))
				continue;
			if (fav && !isFavourite(user, str(e.get("store_id"))))
				continue;
			out.add(e);
		}
		out.sort(Comparator.comparingDouble(e -> distanceOrZero(r, e)));
		return out;
	}

	private Object eventList(Request r) {
		String user = userId(r);
		boolean fav = favouriteFilter(r);
		if (fav && user == null)
			return answer("0", new ArrayList<>(), 0);
		return page(r, filterEvents(r, user, fav), e -> eventJson(e, r, user));
	}

	private Object eventView(Request r) {
		return view(r, "events", e -> eventJson(e, r, userId(r)));
	}

	/** One event in the shape of EventListData; dates as dd/MM/yyyy. */
	private Map<String, Object> eventJson(Map<String, Object> e, Request r, String user) {
		Map<String, Object> s = db.find("stores", "id", e.get("store_id"));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", str(e.get("id")));
		m.put("title", str(e.get("title")));
		m.put("description", str(e.get("description")));
		m.put("picture", abs(r, e.get("picture")));
		m.put("by", s == null ? "" : str(s.get("name")));
		m.put("category", s == null ? "" : categoryName(s));
		m.put("place_name", str(e.get("place_name")));
		m.put("address", str(e.get("address")));
		m.put("latitude", str(e.get("latitude")));
		m.put("longitude", str(e.get("longitude")));
		m.put("distance", distanceText(r, e));
		m.put("begin_date", appDate(e.get("begin_date")));
		m.put("to_date", appDate(e.get("to_date")));
		m.put("end_date", appDate(e.get("to_date")));
		m.put("begin_time", str(e.get("begin_time")));
		m.put("to_time", str(e.get("to_time")));
		m.put("video", str(e.get("video")));
		m.put("url", r.base() + "events/view/" + str(e.get("id")));
		List<String> gallery = new ArrayList<>();
		gallery.add(abs(r, e.get("picture")));
		for (Object g : list(e.get("gallery")))
			gallery.add(abs(r, g));
		m.put("gallery", gallery);
		List<Object> store = new ArrayList<>();
		if (s != null)
			store.add(storeJson(s, r, user, false));
		m.put("store", store);
		return m;
	}

	private Object eventMap(Request r) {
		String user = userId(r);
		boolean fav = "1".equals(r.param("favourite"));
		if (fav && user == null)
			return answer("0", new ArrayList<>(), null);
		List<Object> data = new ArrayList<>();
		for (Map<String, Object> e : filterEvents(r, user, fav)) {
			Map<String, Object> s = db.find("stores", "id", e.get("store_id"));
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", str(e.get("id")));
			m.put("title", str(e.get("title")));
			m.put("by", s == null ? "" : str(s.get("name")));
			m.put("address", str(e.get("address")));
			m.put("distance", distanceText(r, e));
			m.put("latitude", str(e.get("latitude")));
			m.put("longitude", str(e.get("longitude")));
			m.put("to_date", appDate(e.get("to_date")));
			data.add(m);
		}
		return answer(data.isEmpty() ? "0" : "1", data, null);
	}

	// ---------------------------------------------------------------- city autocomplete

	/** Places autocomplete (…/autocomplete/json?input=…): the seed's cities whose name starts with the input. */
	private Object places(Request r) {
		String input = r.param("input") == null ? "" : r.param("input").trim().toLowerCase(Locale.ROOT);
		List<Object> predictions = new ArrayList<>();
		// Only the rows of the seed's "cities" table are searched, by a case-insensitive prefix of
		// the whole name, unlike the Places autocomplete service, which predicts from its own
		// worldwide place data and also matches later words of a name; no API key is read here,
		// where the service refuses a request without a valid key.
		for (Map<String, Object> c : db.table("cities")) {
			String name = str(c.get("name"));
			if (input.isEmpty() || !name.toLowerCase(Locale.ROOT).startsWith(input))
				continue;
			Map<String, Object> p = new LinkedHashMap<>();
			p.put("description", name);
			// The place_id is the city name with every character other than an ASCII letter
			// dropped, unlike the service's opaque place_id values; the service's predictions also
			// carry fields such as structured_formatting, terms, matched_substrings and types,
			// which these maps leave out.
			p.put("place_id", "city-" + name.replaceAll("[^A-Za-z]", ""));
			predictions.add(p);
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("predictions", predictions);
		// A missing input gives ZERO_RESULTS here, since the empty input skips every city, whereas
		// the service answers a request without input with INVALID_REQUEST.
		m.put("status", predictions.isEmpty() ? "ZERO_RESULTS" : "OK");
		return m;
	}

	// ---------------------------------------------------------------- helpers

	interface Json {
		Object of(Map<String, Object> row);
	}

	/** The answer of a list: one page of rows; status "0" only when nothing matches at all. */
	private Object page(Request r, List<Map<String, Object>> rows, Json json) {
		int page = 0;
		try {
			page = Math.max(0, Integer.parseInt(r.param("page")));
		} catch (NumberFormatException e) {
			// no page: the first one
		}
		int last = rows.isEmpty() ? 0 : (rows.size() - 1) / PAGE_SIZE;
		List<Object> data = new ArrayList<>();
		for (int i = page * PAGE_SIZE; i < Math.min(rows.size(), (page + 1) * PAGE_SIZE); i++)
			data.add(json.of(rows.get(i)));
		return answer(rows.isEmpty() ? "0" : "1", data, last);
	}

	private static Map<String, Object> answer(String status, List<Object> data, Integer totalpage) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", status);
		if (totalpage != null)
			m.put("totalpage", totalpage);
		m.put("data", data);
		return m;
	}

	/** The posted user_id; null when absent, empty or "null". */
	static String userId(Request r) {
		String u = r.param("user_id");
		return u == null || u.trim().isEmpty() || "null".equals(u) ? null : u.trim();
	}

	/**
	 * The radius in km: the posted "radious" (or "radius"); without one, the user's saved radius;
	 * 0 or none means no limit.
	 */
	private double radius(Request r, String user) {
		String v = r.param("radious");
		if (v == null || v.trim().isEmpty())
			v = r.param("radius");
		if ((v == null || v.trim().isEmpty()) && user != null) {
			Map<String, Object> u = db.find("users", "id", user);
			if (u != null)
				v = str(u.get("radious"));
		}
		try {
			return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Distance in km from the posted position to the row's latitude/longitude; NaN without a position. */
	private static double distance(Request r, Map<String, Object> row) {
		double lat = num(r.param("lat")), lng = num(r.param("lng"));
		if (Double.isNaN(lat) || Double.isNaN(lng) || row == null)
			return Double.NaN;
		return Geo.km(lat, lng, dbl(row.get("latitude")), dbl(row.get("longitude")));
	}

	private static double distanceOrZero(Request r, Map<String, Object> row) {
		double d = distance(r, row);
		return Double.isNaN(d) ? 0 : d;
	}

	private static boolean within(Request r, Map<String, Object> row, double radius) {
		double d = distance(r, row);
		return radius <= 0 || Double.isNaN(d) || d <= radius;
	}

	static String distanceText(Request r, Map<String, Object> row) {
		double d = distance(r, row);
		return Double.isNaN(d) ? "" : String.format(Locale.US, "%.1f km", d);
	}

	private String categoryName(Map<String, Object> store) {
		Map<String, Object> c = db.find("categories", "id", store.get("category_id"));
		return c == null ? "" : str(c.get("name"));
	}

	boolean isFavourite(String user, String store) {
		if (user == null)
			return false;
		for (Map<String, Object> f : db.table("favorites"))
			if (user.equals(str(f.get("user_id"))) && store.equals(str(f.get("store_id"))))
				return true;
		return false;
	}

	/** Whether the user follows the store's loyalty path (rows of the "subscriptions" table). */
	private boolean isSubscribed(String user, String store) {
		if (user == null)
			return false;
		for (Map<String, Object> f : db.table("subscriptions"))
			if (user.equals(str(f.get("user_id"))) && store.equals(str(f.get("store_id"))))
				return true;
		return false;
	}

	private boolean visited(String user, String post) {
		if (user == null)
			return false;
		for (Map<String, Object> v : db.table("post_visits"))
			if (user.equals(str(v.get("user_id"))) && post.equals(str(v.get("post_id"))))
				return true;
		return false;
	}

	// ---------------------------------------------------------------- opening hours

	@SuppressWarnings("unchecked")
	private static List<List<String>> hoursOf(Map<String, Object> store, String day) {
		Object h = store.get("hours");
		if (!(h instanceof Map))
			return new ArrayList<>();
		Object d = ((Map<String, Object>) h).get(day);
		return d instanceof List ? (List<List<String>>) d : new ArrayList<>();
	}

	private static boolean hasHours(Map<String, Object> store) {
		for (String d : DAYS)
			if (!hoursOf(store, d).isEmpty())
				return true;
		return false;
	}

	static boolean isOpenNow(Map<String, Object> store) {
		ZonedDateTime now = ZonedDateTime.now(ZONE);
		int minute = now.getHour() * 60 + now.getMinute();
		for (List<String> span : hoursOf(store, DAYS[now.getDayOfWeek().getValue() - 1]))
			if (minute >= minutes(span.get(0)) && minute < minutes(span.get(1)))
				return true;
		return false;
	}

	/** "Open today" when open now, "Closed now" when open later or earlier today, "Closed today", or "" without hours. */
	static String openText(Map<String, Object> store) {
		if (!hasHours(store))
			return "";
		if (isOpenNow(store))
			return "Open today";
		DayOfWeek today = ZonedDateTime.now(ZONE).getDayOfWeek();
		return hoursOf(store, DAYS[today.getValue() - 1]).isEmpty() ? "Closed today" : "Closed now";
	}

	/** Seven lines, Monday first ("09:00 - 19:00", "Closed"); none when the store gave no hours. */
	private static List<String> timing(Map<String, Object> store) {
		List<String> out = new ArrayList<>();
		if (!hasHours(store))
			return out;
		for (String d : DAYS) {
			List<String> spans = new ArrayList<>();
			for (List<String> span : hoursOf(store, d))
				spans.add(span.get(0) + " - " + span.get(1));
			out.add(spans.isEmpty() ? "Closed" : String.join(", ", spans));
		}
		return out;
	}

	private static int minutes(String hhmm) {
		String[] p = hhmm.split(":");
		return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
	}

	// ---------------------------------------------------------------- values

	static String str(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	@SuppressWarnings("unchecked")
	private static List<Object> list(Object o) {
		return o instanceof List ? (List<Object>) o : new ArrayList<>();
	}

	private static double dbl(Object o) {
		double d = num(o == null ? null : String.valueOf(o));
		return Double.isNaN(d) ? 0 : d;
	}

	private static double num(String s) {
		try {
			return s == null ? Double.NaN : Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	/** A seed path made absolute on the server's base URL; absolute URLs and "" stay as they are. */
	static String abs(Request r, Object path) {
		String p = str(path);
		return p.isEmpty() || p.startsWith("http://") || p.startsWith("https://") ? p : r.base() + p;
	}

	/** "12.50 &euro;", as the app shows prices through Html.fromHtml. */
	private static String money(double v) {
		return String.format(Locale.US, "%.2f &euro;", v);
	}

	/** yyyy-MM-dd of the seed as the app's dd/MM/yyyy. */
	static String appDate(Object isoDate) {
		String s = str(isoDate);
		return s.isEmpty() ? "" : LocalDate.parse(s).format(APP_DATE);
	}

	private static String stripJson(String part) {
		if (part == null)
			return "";
		return part.endsWith(".json") ? part.substring(0, part.length() - 5) : part;
	}
}
