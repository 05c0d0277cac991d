// Stand-in for the app's web back end: the store staff's routes of the stand-in server (the
// store's customers, the purchases and orders list, order status changes).
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Staff users (user group 5 manager, 6 employee) belong to one store ("store_id"). A store's
 * customers are the users on its loyalty path or who ordered there. Orders are rows of "orders"
 * (see OrderRoutes); their status goes 0 pending, 1 in preparation, 2 ready, 3 done, 4 cancelled.
 */
final class StaffRoutes {
	private final AccountBase b;

	private StaffRoutes(AccountBase b) {
		this.b = b;
	}

	static void register(BackendServer s, AccountBase base) {
		StaffRoutes st = new StaffRoutes(base);
		s.route("web_services/stores_customers/", st::customers);
		s.route("user_dashboard/index", st::purchases);
		s.route("web_services/update_order_status", st::orderStatus);
	}

	/**
	 * web_services/stores_customers/STAFF.json[?search=text]: the customers of the staff's store,
	 * by name (those whose name or e-mail holds the text).
	 */
	private Object customers(Request r) {
		Map<String, Object> staff = b.user(AccountBase.given(AccountBase.part(r, 2)));
		if (staff == null || !AccountBase.isStaff(staff))
			return AccountBase.answer("0", "Only the store's staff can see its customers", new ArrayList<>());
		String storeId = AccountBase.str(staff.get("store_id"));
		String search = AccountBase.given(AccountBase.input(r).get("search"));
		Set<String> ids = new LinkedHashSet<>();
		for (Map<String, Object> s : b.db.table("subscriptions"))
			if (storeId.equals(AccountBase.str(s.get("store_id"))))
				ids.add(AccountBase.str(s.get("user_id")));
		for (Map<String, Object> o : b.db.table("orders"))
			if (storeId.equals(AccountBase.str(o.get("store_id"))))
				ids.add(AccountBase.str(o.get("user_id")));
		List<Map<String, Object>> users = new ArrayList<>();
		for (String id : ids) {
			Map<String, Object> u = b.user(id);
			if (u == null)
				continue;
			String text = (AccountBase.fullName(u) + " " + AccountBase.str(u.get("email"))).toLowerCase(Locale.ROOT);
			if (search != null && !text.contains(search.toLowerCase(Locale.ROOT)))
				continue;
			users.add(u);
		}
		users.sort(Comparator.comparing((Map<String, Object> u) -> AccountBase.str(u.get("last_name")).toLowerCase(Locale.ROOT))
				.thenComparing(u -> AccountBase.str(u.get("first_name")).toLowerCase(Locale.ROOT)));
		List<Object> data = new ArrayList<>();
		for (Map<String, Object> u : users)
			data.add(customerJson(u, storeId));
		if (data.isEmpty())
			return AccountBase.answer("0", "No customer yet", data);
		return AccountBase.ok(data);
	}

	/** One customer in the shape of CustomerListData. */
	private Map<String, Object> customerJson(Map<String, Object> u, String storeId) {
		String id = AccountBase.str(u.get("id"));
		Map<String, Object> sub = LoyaltyRoutes.subscription(b, id, storeId);
		int orders = 0;
		for (Map<String, Object> o : b.db.table("orders"))
			if (storeId.equals(AccountBase.str(o.get("store_id"))) && id.equals(AccountBase.str(o.get("user_id"))))
				orders++;
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", id);
		m.put("first_name", AccountBase.str(u.get("first_name")));
		m.put("last_name", AccountBase.str(u.get("last_name")));
		m.put("email", AccountBase.str(u.get("email")));
		m.put("phone", AccountBase.str(u.get("phone")));
		m.put("address", AccountBase.str(u.get("address")));
		m.put("city", AccountBase.str(u.get("city")));
		m.put("qrcode_id", AccountBase.str(u.get("qrcode_id")));
		m.put("level", sub == null ? "" : String.valueOf(AccountBase.integer(sub.get("level"))));
		m.put("max_level", String.valueOf(LoyaltyRoutes.topLevel(b, storeId)));
		m.put("orders", String.valueOf(orders));
		return m;
	}

	/**
	 * user_dashboard/index.json?user_id=U&salt=S: the orders and coupon purchases, newest first —
	 * the user's own, or for the store's staff (the manager view) those made at the store.
	 */
	private Object purchases(Request r) {
		Map<String, String> in = AccountBase.input(r);
		Map<String, Object> u = b.user(in.get("user_id"), in.get("salt"));
		if (u == null)
			return AccountBase.answer("0", "Please log in again", new ArrayList<>());
		boolean staff = AccountBase.isStaff(u);
		String key = staff ? "store_id" : "user_id";
		String value = AccountBase.str(u.get(staff ? "store_id" : "id"));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> o : b.db.table("orders"))
			if (value.equals(AccountBase.str(o.get(key))))
				rows.add(o);
		rows.sort(Comparator.comparing((Map<String, Object> o) -> AccountBase.str(o.get("created"))).reversed()
				.thenComparing(o -> -AccountBase.integer(o.get("id"))));
		List<Object> data = new ArrayList<>();
		for (Map<String, Object> o : rows)
			data.add(OrderRoutes.purchaseJson(b, o));
		return AccountBase.ok(data);
	}

	/**
	 * web_services/update_order_status.json?user_id&salt&order_id&status: the store's staff moves
	 * an order to another status (a coupon purchase only to pending, done or cancelled); the
	 * customer gets a message.
	 */
	private Object orderStatus(Request r) {
		Map<String, String> in = AccountBase.input(r);
		Map<String, Object> u = b.user(in.get("user_id"), in.get("salt"));
		if (u == null || !AccountBase.isStaff(u))
			return AccountBase.fail("Only the store's staff can change an order");
		Map<String, Object> o = b.db.find("orders", "id", AccountBase.given(in.get("order_id")));
		if (o == null || !AccountBase.str(u.get("store_id")).equals(AccountBase.str(o.get("store_id"))))
			return AccountBase.fail("No such order in your store");
		String status = AccountBase.str(in.get("status")).trim();
		boolean coupon = OrderRoutes.TYPE_COUPON.equals(AccountBase.str(o.get("type")));
		if (!status.matches("[0-4]") || (coupon && (status.equals("1") || status.equals("2"))))
			return AccountBase.fail("This status cannot be given to the order");
		o.put("status", status);
		Map<String, Object> store = b.db.find("stores", "id", o.get("store_id"));
		Map<String, Object> msg = new LinkedHashMap<>();
		msg.put("id", b.db.nextId("messages"));
		msg.put("user_id", AccountBase.str(o.get("user_id")));
		msg.put("title", store == null ? "Your order" : AccountBase.str(store.get("name")));
		msg.put("message", "Your order " + AccountBase.str(o.get("code")) + " is now " + STATUS_NAMES[Integer.parseInt(status)] + ".");
		msg.put("date", LocalDate.now(ListingRoutes.ZONE).toString());
		msg.put("picture", store == null ? "" : AccountBase.str(store.get("image")));
		b.db.table("messages").add(msg);
		return AccountBase.answer("1", "The order is now " + STATUS_NAMES[Integer.parseInt(status)], OrderRoutes.purchaseJson(b, o));
	}

	static final String[] STATUS_NAMES = { "pending", "in preparation", "ready", "done", "cancelled" };
}
