// Stand-in for the app's web back end: the loyalty-path routes of the stand-in server (a
// customer's level at a store, friends' levels, the staff validating a step).
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A store's loyalty path is a row of steps; its rewards ("levels" table) sit on some steps, the
 * last reward being the top of the path. A customer's place on it is a row of "subscriptions"
 * (user_id, store_id, level). The store is named by its "customer_id": the id of its staff
 * account (see AccountBase.storeOfCustomer).
 */
final class LoyaltyRoutes {
	private final AccountBase b;

	private LoyaltyRoutes(AccountBase b) {
		this.b = b;
	}

	static void register(BackendServer s, AccountBase base) {
		LoyaltyRoutes l = new LoyaltyRoutes(base);
		s.route("web_services/get_user_current_level", l::currentLevel);
		s.route("web_services/getFriendsLevelList", l::friendsLevels);
		s.route("web_services/validate_loyalty_step", l::validateStep);
	}

	static Map<String, Object> subscription(AccountBase b, String userId, String storeId) {
		for (Map<String, Object> s : b.db.table("subscriptions"))
			if (userId.equals(AccountBase.str(s.get("user_id"))) && storeId.equals(AccountBase.str(s.get("store_id"))))
				return s;
		return null;
	}

	/** The store's rewards in the shape of LevelDetailsData, lowest step first. */
	static List<Object> levels(AccountBase b, String storeId) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> l : b.db.table("levels"))
			if (storeId.equals(AccountBase.str(l.get("store_id"))))
				rows.add(l);
		rows.sort(Comparator.comparingInt(l -> AccountBase.integer(l.get("level"))));
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> l : rows) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", AccountBase.str(l.get("id")));
			m.put("level", String.valueOf(AccountBase.integer(l.get("level"))));
			m.put("title", AccountBase.str(l.get("title")));
			m.put("description", AccountBase.str(l.get("description")));
			out.add(m);
		}
		return out;
	}

	/** The top step of the store's path (its last reward); 0 when it has none. */
	static int topLevel(AccountBase b, String storeId) {
		int top = 0;
		for (Map<String, Object> l : b.db.table("levels"))
			if (storeId.equals(AccountBase.str(l.get("store_id"))))
				top = Math.max(top, AccountBase.integer(l.get("level")));
		return top;
	}

	/** One subscription in the shape of SubscriptionData. */
	static Map<String, Object> subscriptionJson(AccountBase b, Map<String, Object> sub, Request r) {
		String storeId = AccountBase.str(sub.get("store_id"));
		Map<String, Object> store = b.db.find("stores", "id", storeId);
		Map<String, Object> u = b.user(AccountBase.str(sub.get("user_id")));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("customer_id", b.customerIdOf(storeId));
		m.put("store_id", storeId);
		m.put("subscription_name", store == null ? "" : AccountBase.str(store.get("name")));
		m.put("store_image", store == null ? "" : AccountBase.abs(r, store.get("image")));
		m.put("qrcode_id", u == null ? "" : AccountBase.str(u.get("qrcode_id")));
		m.put("level", String.valueOf(AccountBase.integer(sub.get("level"))));
		m.put("level_details", levels(b, storeId));
		return m;
	}

	/**
	 * web_services/get_user_current_level.json?customer_id=C&qrcode_id=Q: the level of the
	 * customer with that QR code on the store's path and the store's rewards. A customer the staff
	 * scans for the first time joins the path at step 0.
	 */
	private Object currentLevel(Request r) {
		Map<String, Object> store = b.storeOfCustomer(r.param("customer_id"));
		Map<String, Object> u = b.userByQrCode(r.param("qrcode_id"));
		if (store == null)
			return AccountBase.fail("No such store");
		if (u == null)
			return AccountBase.fail("No customer has this QR code");
		String storeId = AccountBase.str(store.get("id"));
		if (!"1".equals(AccountBase.str(store.get("loyalty"))))
			return AccountBase.fail("This store has no loyalty path");
		Map<String, Object> sub = subscription(b, AccountBase.str(u.get("id")), storeId);
		if (sub == null) {
			sub = new LinkedHashMap<>();
			sub.put("user_id", AccountBase.str(u.get("id")));
			sub.put("store_id", storeId);
			sub.put("level", 0);
			b.db.table("subscriptions").add(sub);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("level", String.valueOf(AccountBase.integer(sub.get("level"))));
		data.put("user_id", AccountBase.str(u.get("id")));
		data.put("user_name", AccountBase.fullName(u));
		data.put("qrcode_id", AccountBase.str(u.get("qrcode_id")));
		data.put("customer_id", b.customerIdOf(storeId));
		data.put("store_id", storeId);
		data.put("store_name", AccountBase.str(store.get("name")));
		data.put("max_level", String.valueOf(topLevel(b, storeId)));
		data.put("level_details", levels(b, storeId));
		return AccountBase.ok(data);
	}

	/**
	 * web_services/getFriendsLevelList.json?customer_id=C&fb_ids=a,b: the levels on the store's
	 * path of the users whose Facebook ids are given.
	 */
	private Object friendsLevels(Request r) {
		Map<String, Object> store = b.storeOfCustomer(r.param("customer_id"));
		String ids = AccountBase.given(r.param("fb_ids"));
		if (store == null || ids == null)
			return AccountBase.answer("0", "No friends found", new ArrayList<>());
		Set<String> fb = new HashSet<>(Arrays.asList(ids.split(",")));
		String storeId = AccountBase.str(store.get("id"));
		List<Object> data = new ArrayList<>();
		for (Map<String, Object> u : b.db.table("users")) {
			String f = AccountBase.str(u.get("facebook_id"));
			if (f.isEmpty() || !fb.contains(f))
				continue;
			Map<String, Object> sub = subscription(b, AccountBase.str(u.get("id")), storeId);
			if (sub == null)
				continue;
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("user_id", AccountBase.str(u.get("id")));
			m.put("name", AccountBase.fullName(u));
			m.put("facebook_user_id", f);
			m.put("level", String.valueOf(AccountBase.integer(sub.get("level"))));
			data.add(m);
		}
		if (data.isEmpty())
			return AccountBase.answer("0", "No friends found", data);
		return AccountBase.ok(data);
	}

	/**
	 * web_services/validate_loyalty_step.json?qrcode_id=Q&customer_id=C: the store's staff
	 * validates one step: the customer moves on to the next step (up to the top of the path) and
	 * gets a message; prev_level and next_level tell the app the move.
	 */
	private Object validateStep(Request r) {
		Map<String, Object> staff = b.user(AccountBase.given(r.param("customer_id")));
		Map<String, Object> store = b.storeOfCustomer(r.param("customer_id"));
		Map<String, Object> u = b.userByQrCode(r.param("qrcode_id"));
		if (staff == null || !AccountBase.isStaff(staff) || store == null)
			return AccountBase.fail("Only the store's staff can validate a step");
		if (u == null)
			return AccountBase.fail("No customer has this QR code");
		String storeId = AccountBase.str(store.get("id"));
		Map<String, Object> sub = subscription(b, AccountBase.str(u.get("id")), storeId);
		if (sub == null)
			return AccountBase.fail("This customer does not follow the store's loyalty path");
		int prev = AccountBase.integer(sub.get("level"));
		int top = topLevel(b, storeId);
		if (prev >= top)
			return AccountBase.answer("0", "The customer has reached the highest level.", step(prev, prev));
		int next = prev + 1;
		sub.put("level", next);
		String reward = null;
		for (Object l : levels(b, storeId))
			if (AccountBase.integer(AccountBase.map(l).get("level")) == next)
				reward = AccountBase.str(AccountBase.map(l).get("title"));
		Map<String, Object> msg = new LinkedHashMap<>();
		msg.put("id", b.db.nextId("messages"));
		msg.put("user_id", AccountBase.str(u.get("id")));
		msg.put("title", AccountBase.str(store.get("name")));
		msg.put("message", "You reached step " + next + " of the loyalty path" + (reward == null ? "." : ": " + reward + "."));
		msg.put("date", LocalDate.now(ListingRoutes.ZONE).toString());
		msg.put("picture", AccountBase.str(store.get("image")));
		b.db.table("messages").add(msg);
		return AccountBase.answer("1", "Step validated", step(prev, next));
	}

	private static Map<String, Object> step(int prev, int next) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("prev_level", String.valueOf(prev));
		m.put("next_level", String.valueOf(next));
		return m;
	}
}
