// Stand-in for the app's web back end: the ordering and payment routes of the stand-in server
// (take-away and delivery settings, products and options, order placement, coupon purchase,
// and the card registration and pay-in of the payment service, which go through Billing).
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stores that take orders have rows in "order_settings" (one per type: take_away, delivery) with
 * opening hours, conditions and holidays; their products ("products", in "product_categories")
 * have option groups ("product_options"). Orders are stored in "orders" (type 1 take-away,
 * 2 delivery, 3 coupon). A card payment is a row of "payments": prepared, then paid or refused by
 * {@link Billing} when the app posts the card; a paid payment pays for one order or coupon.
 */
final class OrderRoutes {
	static final String TYPE_TAKE_AWAY = "1";
	static final String TYPE_DELIVERY = "2";
	static final String TYPE_COUPON = "3";

	private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

	private final AccountBase b;

	private OrderRoutes(AccountBase b) {
		this.b = b;
	}

	static void register(BackendServer s, AccountBase base) {
		OrderRoutes o = new OrderRoutes(base);
		s.route("online_orders/online_order_setting/", o::settings);
		s.route("online_orders/online_order_list/", o::productList);
		s.route("MakeMeVIP/MMV_v2_New/GetDeliveryList.php", o::deliveryList);
		s.route("online_orders/getProductOptions", o::productOptions);
		s.route("OnlineOrders/mobile_place_order", o::placeOrder);
		s.route("online_orders/mangopay_prepare/", o::preparePayment);
		s.route("online_orders/card_registration/", o::cardRegistration);
		s.route("coupons/add_coupons_data/", o::couponData);
		s.route("coupons/purchase_coupon/", o::purchaseCoupon);
		s.route("MakeMeVIP/MMV_v2_New/BuyCoupon.php", o::buyCoupon);
	}

	// ---------------------------------------------------------------- order settings

	static String kind(String type) {
		return "delivery".equals(type) ? "delivery" : "take_away";
	}

	Map<String, Object> setting(String storeId, String kind) {
		for (Map<String, Object> s : b.db.table("order_settings"))
			if (storeId.equals(AccountBase.str(s.get("store_id"))) && kind.equals(AccountBase.str(s.get("type"))))
				return s;
		return null;
	}

	/**
	 * online_orders/online_order_setting/STORE[/delivery].json[?user_id&salt]: the store's order
	 * settings (the one asked for first) and, for a logged-in user, the user, the user's
	 * addresses and the countries.
	 */
	private Object settings(Request r) {
		String storeId = AccountBase.part(r, 2);
		String kind = "delivery".equals(AccountBase.part(r, 3)) ? "delivery" : "take_away";
		Map<String, Object> first = storeId == null ? null : setting(storeId, kind);
		if (first == null)
			return AccountBase.fail("This store takes no " + ("delivery".equals(kind) ? "delivery" : "take-away") + " order");
		List<Object> list = new ArrayList<>();
		list.add(settingJson(first));
		for (Map<String, Object> s : b.db.table("order_settings"))
			if (s != first && storeId.equals(AccountBase.str(s.get("store_id"))))
				list.add(settingJson(s));
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("StoreSettings", list);
		Map<String, String> in = AccountBase.input(r);
		Map<String, Object> u = b.user(in.get("user_id"), in.get("salt"));
		if (u != null) {
			data.put("User", AccountRoutes.userJson(b, u, r));
			data.put("Addresses", AccountRoutes.addressesOf(b, AccountBase.str(u.get("id"))));
			data.put("country", AccountRoutes.countries(b));
		}
		return AccountBase.ok(data);
	}

	/** One setting in the shape of StoreDetailSettings (hours, conditions and holidays as stored). */
	private static Map<String, Object> settingJson(Map<String, Object> s) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("store_id", AccountBase.str(s.get("store_id")));
		m.put("type", AccountBase.str(s.get("type")));
		m.put("special_conditions", AccountBase.str(s.get("special_conditions")));
		m.put("delivery_area", AccountBase.str(s.get("delivery_area")));
		m.put("currency", AccountBase.str(s.get("currency")));
		m.put("online_payment", AccountBase.str(s.get("online_payment")));
		m.put("hours", s.get("hours"));
		m.put("conditions", s.get("conditions"));
		m.put("holidays", s.get("holidays"));
		return m;
	}

	// ---------------------------------------------------------------- products

	/** online_orders/online_order_list/STORE[/delivery].json: the products by category. */
	private Object productList(Request r) {
		String storeId = AccountBase.part(r, 2);
		boolean delivery = "delivery".equals(AccountBase.part(r, 3));
		return products(storeId, delivery, r);
	}

	/** MakeMeVIP/MMV_v2_New/GetDeliveryList.php with store_id: the products delivered, by category. */
	private Object deliveryList(Request r) {
		return products(AccountBase.given(AccountBase.input(r).get("store_id")), true, r);
	}

	private Object products(String storeId, boolean delivery, Request r) {
		String kind = delivery ? "delivery" : "take_away";
		if (storeId == null || setting(storeId, kind) == null)
			return AccountBase.fail("This store takes no " + (delivery ? "delivery" : "take-away") + " order");
		List<Map<String, Object>> cats = new ArrayList<>();
		for (Map<String, Object> c : b.db.table("product_categories"))
			if (storeId.equals(AccountBase.str(c.get("store_id"))))
				cats.add(c);
		cats.sort(Comparator.comparingInt(c -> AccountBase.integer(c.get("position"))));
		List<Object> categories = new ArrayList<>();
		for (Map<String, Object> c : cats) {
			List<Object> products = new ArrayList<>();
			for (Map<String, Object> p : b.db.table("products"))
				if (AccountBase.str(c.get("id")).equals(AccountBase.str(p.get("category_id")))
						&& AccountBase.isTrue(p.get(delivery ? "delivery" : "take_away")))
					products.add(productJson(p, delivery, r));
			if (products.isEmpty())
				continue;
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", AccountBase.str(c.get("id")));
			m.put("category_name", AccountBase.str(c.get("name")));
			m.put("products", products);
			categories.add(m);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put(delivery ? "Delivery" : "Takeaway", categories);
		if (categories.isEmpty())
			return AccountBase.answer("0", "No product to order", data);
		return AccountBase.ok(data);
	}

	/** One product in the shape of ProductListData; type "1" take-away, "2" delivery. */
	private Map<String, Object> productJson(Map<String, Object> p, boolean delivery, Request r) {
		String storeId = AccountBase.str(p.get("store_id"));
		Map<String, Object> setting = setting(storeId, delivery ? "delivery" : "take_away");
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", AccountBase.str(p.get("id")));
		m.put("store_id", storeId);
		m.put("app_id", storeId);
		m.put("category_id", AccountBase.str(p.get("category_id")));
		m.put("type", delivery ? TYPE_DELIVERY : TYPE_TAKE_AWAY);
		m.put("product_name", AccountBase.str(p.get("name")));
		m.put("reference", AccountBase.str(p.get("reference")));
		m.put("product_description", AccountBase.str(p.get("description")));
		m.put("price", AccountBase.money(AccountBase.dbl(p.get("price"))));
		m.put("store_currency", setting == null ? "" : AccountBase.str(setting.get("currency")));
		m.put("product_main_image", AccountBase.abs(r, p.get("image")));
		m.put("has_options", AccountBase.list(p.get("options")).isEmpty() ? "0" : "1");
		return m;
	}

	/** online_orders/getProductOptions/PRODUCT.json: the product's option groups and their choices. */
	private Object productOptions(Request r) {
		String id = AccountBase.part(r, 2);
		if (id == null)
			id = AccountBase.given(AccountBase.input(r).get("product_id"));
		Map<String, Object> p = id == null ? null : b.db.find("products", "id", id);
		if (p == null)
			return AccountBase.fail("No such product");
		List<Object> groups = new ArrayList<>();
		for (Object gid : AccountBase.list(p.get("options"))) {
			Map<String, Object> g = b.db.find("product_options", "id", gid);
			if (g == null)
				continue;
			List<Object> choices = new ArrayList<>();
			for (Object ch : AccountBase.list(g.get("choices"))) {
				Map<String, Object> c = AccountBase.map(ch);
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("id", AccountBase.str(c.get("id")));
				m.put("name", AccountBase.str(c.get("name")));
				m.put("price", AccountBase.money(AccountBase.dbl(c.get("price"))));
				m.put("option_id", AccountBase.str(g.get("id")));
				choices.add(m);
			}
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", AccountBase.str(g.get("id")));
			m.put("option", AccountBase.str(g.get("name")));
			m.put("products", choices);
			groups.add(m);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("product_ids", groups);
		return AccountBase.ok(data);
	}

	/** The choice of an option group by its id, after its group: [group, choice]; null when unknown. */
	private List<Map<String, Object>> choice(Map<String, Object> product, String choiceId) {
		for (Object gid : AccountBase.list(product.get("options"))) {
			Map<String, Object> g = b.db.find("product_options", "id", gid);
			if (g == null)
				continue;
			for (Object ch : AccountBase.list(g.get("choices")))
				if (choiceId.equals(AccountBase.str(AccountBase.map(ch).get("id")))) {
					List<Map<String, Object>> out = new ArrayList<>();
					out.add(g);
					out.add(AccountBase.map(ch));
					return out;
				}
		}
		return null;
	}

	// ---------------------------------------------------------------- orders

	/**
	 * OnlineOrders/mobile_place_order.json, the cart as JSON (CartRequestData): the user, the
	 * store, the type (1 take-away, 2 delivery with the user's address), the hour and the products
	 * with their chosen options. Prices are the store's; the hour must fall on an open day outside
	 * the holidays. With is_online_payment 1 the order needs a paid pay-in of its amount; otherwise
	 * it is paid at the store.
	 */
	private Object placeOrder(Request r) {
		Map<String, Object> body = AccountBase.jsonBody(r);
		Map<String, String> in = AccountBase.input(r);
		Map<String, Object> u = b.user(AccountBase.given(in.get("user_id")));
		if (u == null)
			return AccountBase.fail("Please log in first");
		if (AccountBase.isStaff(u))
			return AccountBase.fail("The store's staff cannot place orders");
		String storeId = AccountBase.given(in.get("store_id"));
		Map<String, Object> store = storeId == null ? null : b.db.find("stores", "id", storeId);
		String type = TYPE_DELIVERY.equals(AccountBase.str(in.get("type"))) ? TYPE_DELIVERY : TYPE_TAKE_AWAY;
		String kind = TYPE_DELIVERY.equals(type) ? "delivery" : "take_away";
		Map<String, Object> setting = store == null ? null : setting(storeId, kind);
		if (setting == null)
			return AccountBase.fail("This store takes no such order");
		String userId = AccountBase.str(u.get("id"));

		LocalDateTime when = hour(in.get("hours"));
		if (when == null)
			return AccountBase.fail("Please choose an hour");
		String closed = closedReason(setting, kind, when);
		if (closed != null)
			return AccountBase.fail(closed);

		Map<String, Object> address = null;
		if (TYPE_DELIVERY.equals(type)) {
			String addrId = AccountBase.given(in.get("address"));
			for (Map<String, Object> a : b.db.table("addresses"))
				if (userId.equals(AccountBase.str(a.get("user_id"))) && AccountBase.str(a.get("addr_id")).equals(addrId))
					address = a;
			if (address == null)
				return AccountBase.fail("Please choose a delivery address");
		}

		List<Object> items = new ArrayList<>();
		double amount = 0;
		for (Object o : AccountBase.list(body.get("products"))) {
			Map<String, Object> line = AccountBase.map(o);
			Map<String, Object> p = b.db.find("products", "id", AccountBase.given(AccountBase.str(line.get("product_id"))));
			int qty = AccountBase.integer(line.get("quantity"));
			if (p == null || !storeId.equals(AccountBase.str(p.get("store_id"))) || !AccountBase.isTrue(p.get(kind)))
				return AccountBase.fail("A product of the cart is not sold here");
			if (qty <= 0)
				continue;
			double unit = AccountBase.dbl(p.get("price"));
			List<Object> options = new ArrayList<>();
			for (String cid : AccountBase.str(line.get("options")).split(",")) {
				if (cid.trim().isEmpty())
					continue;
				List<Map<String, Object>> gc = choice(p, cid.trim());
				if (gc == null)
					return AccountBase.fail("An option of the cart is not offered");
				unit += AccountBase.dbl(gc.get(1).get("price"));
				Map<String, Object> opt = new LinkedHashMap<>();
				opt.put("name", AccountBase.str(gc.get(0).get("name")) + ": " + AccountBase.str(gc.get(1).get("name")));
				opt.put("price", AccountBase.money(AccountBase.dbl(gc.get(1).get("price"))));
				opt.put("quantity", String.valueOf(qty));
				options.add(opt);
			}
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("product_id", AccountBase.str(p.get("id")));
			item.put("product_name", AccountBase.str(p.get("name")));
			item.put("price", AccountBase.money(unit));
			item.put("quantity", String.valueOf(qty));
			item.put("options", options);
			items.add(item);
			amount += unit * qty;
		}
		if (items.isEmpty())
			return AccountBase.fail("The cart is empty");
		Map<String, Object> conditions = AccountBase.map(AccountBase.map(AccountBase.map(setting.get("conditions")).get(kind)).get("conditions"));
		double minimum = AccountBase.dbl(conditions.get("deliveryminimumcost"));
		if (amount < minimum)
			return AccountBase.fail("The minimum order is " + AccountBase.money(minimum) + " " + AccountBase.str(setting.get("currency")));

		Map<String, Object> payment = null;
		if ("1".equals(in.get("is_online_payment"))) {
			payment = paidPayment(userId, AccountBase.given(in.get("payin_id")), AccountBase.given(in.get("wallet_id")));
			if (!paysFor(payment, amount))
				return AccountBase.fail("The payment of this order was not made");
		}

		Map<String, Object> order = newOrder(u, store, type, amount, AccountBase.str(setting.get("currency")));
		order.put("date", when.toLocalDate().toString());
		order.put("hours", when.toLocalTime().toString());
		order.put("message", AccountBase.str(in.get("message")));
		order.put("items", items);
		if (address != null)
			order.put("address", addressText(address));
		if (payment != null) {
			payment.put("used_by", order.get("id"));
			order.put("paid", true);
		}
		new ContestRoutes(b).boosterDone(userId, storeId, "bought");
		return AccountBase.answer("1", "Thank you! Your order has been taken into account.", orderIds(order));
	}

	/** "2027-01-15 12:30:00" (or without seconds); null when it is not an hour. */
	static LocalDateTime hour(String s) {
		if (AccountBase.given(s) == null)
			return null;
		String t = s.trim();
		try {
			String[] dt = t.split(" ");
			LocalDate d = LocalDate.parse(dt[0]);
			String[] hm = dt[1].split(":");
			return d.atTime(Integer.parseInt(hm[0]), Integer.parseInt(hm[1]));
		} catch (Exception e) {
			return null;
		}
	}

	/** Why the store takes no order for that moment (closed day, holiday, past); null when it does. */
	static String closedReason(Map<String, Object> setting, String kind, LocalDateTime when) {
		if (when.isBefore(ZonedDateTime.now(ListingRoutes.ZONE).toLocalDateTime().minusMinutes(1)))
			return "This hour is already past";
		String day = when.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
		if (AccountBase.map(setting.get("hours")).get(day) == null)
			return "Orders are not taken on this day.";
		Map<String, Object> holiday = AccountBase.map(AccountBase.map(setting.get("holidays")).get(kind));
		LocalDateTime from = hour(AccountBase.str(holiday.get("from"))), to = hour(AccountBase.str(holiday.get("to")));
		if (from != null && to != null && !when.isBefore(from) && !when.isAfter(to))
			return "The store is on holiday then";
		return null;
	}

	private Map<String, Object> newOrder(Map<String, Object> u, Map<String, Object> store, String type, double amount, String currency) {
		Map<String, Object> order = new LinkedHashMap<>();
		String id = b.db.nextId("orders");
		order.put("id", id);
		order.put("code", String.format("MMV%05d", Integer.parseInt(id)));
		order.put("user_id", AccountBase.str(u.get("id")));
		order.put("store_id", AccountBase.str(store.get("id")));
		order.put("type", type);
		order.put("status", "0");
		order.put("amount", AccountBase.money(amount));
		order.put("currency", currency);
		order.put("created", ZonedDateTime.now(ListingRoutes.ZONE).toLocalDateTime().toString());
		order.put("date", LocalDate.now(ListingRoutes.ZONE).toString());
		order.put("hours", LocalTime.now(ListingRoutes.ZONE).withSecond(0).withNano(0).toString());
		order.put("paid", false);
		b.db.table("orders").add(order);
		return order;
	}

	private static Map<String, Object> orderIds(Map<String, Object> order) {
		Map<String, Object> o = new LinkedHashMap<>();
		o.put("OrderId", AccountBase.str(order.get("id")));
		o.put("OrderCode", AccountBase.str(order.get("code")));
		o.put("order_id", AccountBase.str(order.get("id")));
		o.put("order_status", AccountBase.str(order.get("status")));
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("Order", o);
		return data;
	}

	static String addressText(Map<String, Object> a) {
		StringBuilder sb = new StringBuilder();
		for (String k : new String[] { "name", "address1", "address2", "zipcode", "city", "country" }) {
			String v = AccountBase.str(a.get(k)).trim();
			if (!v.isEmpty())
				sb.append(sb.length() == 0 ? "" : ", ").append(v);
		}
		return sb.toString();
	}

	/** One order in the shape of PurchaseListData. */
	static Map<String, Object> purchaseJson(AccountBase b, Map<String, Object> o) {
		Map<String, Object> store = b.db.find("stores", "id", o.get("store_id"));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("order_id", AccountBase.str(o.get("id")));
		m.put("order_code", AccountBase.str(o.get("code")));
		m.put("order_type", AccountBase.str(o.get("type")));
		m.put("store_id", AccountBase.str(o.get("store_id")));
		m.put("store_slug", store == null ? "" : AccountBase.str(store.get("name")).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-"));
		m.put("date", LocalDate.parse(AccountBase.str(o.get("date"))).format(APP_DATE));
		m.put("hours", AccountBase.str(o.get("hours")));
		m.put("store_name", store == null ? "" : AccountBase.str(store.get("name")));
		m.put("store_phone", store == null ? "" : AccountBase.str(store.get("phone")));
		m.put("order_status", AccountBase.str(o.get("status")));
		m.put("order_amount", AccountBase.str(o.get("amount")));
		m.put("message", AccountBase.str(o.get("message")));
		m.put("currency", AccountBase.str(o.get("currency")));
		m.put("address", AccountBase.str(o.get("address")));
		m.put("paid", AccountBase.isTrue(o.get("paid")) ? "1" : "0");
		Map<String, Object> customer = b.user(AccountBase.str(o.get("user_id")));
		m.put("customer_name", customer == null ? "" : AccountBase.fullName(customer));
		List<Object> items = new ArrayList<>();
		for (Object i : AccountBase.list(o.get("items"))) {
			Map<String, Object> it = AccountBase.map(i);
			Map<String, Object> x = new LinkedHashMap<>();
			x.put("product_name", AccountBase.str(it.get("product_name")));
			x.put("price", AccountBase.str(it.get("price")));
			x.put("quantity", AccountBase.str(it.get("quantity")));
			x.put("arryoptionsDatas", AccountBase.list(it.get("options")));
			items.add(x);
		}
		m.put("OrderItem", items);
		return m;
	}

	// ---------------------------------------------------------------- payments (Billing)

	/**
	 * online_orders/mangopay_prepare/USER.json with the payment request (PaymentFirstRequestData):
	 * prepares a card registration for the amount of the user's cart (or coupon) and hands out
	 * where to post the card.
	 */
	private Object preparePayment(Request r) {
		Map<String, String> in = AccountBase.input(r);
		Map<String, Object> u = b.user(AccountBase.given(AccountBase.part(r, 2)));
		if (u == null)
			return AccountBase.fail("Please log in first");
		String storeId = AccountBase.given(in.get("store_id"));
		Map<String, Object> store = storeId == null ? null : b.db.find("stores", "id", storeId);
		if (store == null || !"1".equals(AccountBase.str(store.get("order_online"))))
			return AccountBase.fail("This store takes no online payment");
		Map<String, Object> pay = newPayment(u, storeId, Double.NaN, "order", null);
		return AccountBase.ok(registrationData(pay, r));
	}

	private Map<String, Object> newPayment(Map<String, Object> u, String storeId, double amount, String purpose, String couponId) {
		Map<String, Object> pay = new LinkedHashMap<>();
		pay.put("id", b.db.nextId("payments"));
		pay.put("user_id", AccountBase.str(u.get("id")));
		pay.put("store_id", storeId);
		if (!Double.isNaN(amount))
			pay.put("amount", AccountBase.money(amount));
		pay.put("purpose", purpose);
		pay.put("coupon_id", couponId);
		pay.put("access_key", AccountBase.token());
		pay.put("preregistration_data", AccountBase.token());
		pay.put("paid", false);
		b.db.table("payments").add(pay);
		return pay;
	}

	/** Where and with what the app posts the card (PaymentResponseData's data, the coupon screens' data). */
	private static Map<String, Object> registrationData(Map<String, Object> pay, Request r) {
		String id = AccountBase.str(pay.get("id"));
		String url = r.base() + "online_orders/card_registration/" + id + ".json";
		String back = r.base() + "online_orders/card_registration/" + id + "/return.json";
		Map<String, Object> d = new LinkedHashMap<>();
		d.put("action", url);
		d.put("mangodata", AccountBase.str(pay.get("preregistration_data")));
		d.put("accessKeyRef", AccountBase.str(pay.get("access_key")));
		d.put("createdCardRegister", id);
		d.put("CallBackURL", back);
		d.put("return_url", back);
		return d;
	}

	/**
	 * online_orders/card_registration/ID.json: the app posts the card (data, accessKeyRef,
	 * createdCardRegister, returnURL with card_id, amount and store_id, cardNumber,
	 * cardExpirationDate, cardCvx). Billing decides; the stand-in's default refuses, so nothing is
	 * paid unless a test sets a Billing that pays.
	 */
	private Object cardRegistration(Request r) {
		Map<String, String> in = AccountBase.input(r);
		Map<String, Object> pay = b.db.find("payments", "id", AccountBase.part(r, 2));
		if (pay == null || !AccountBase.str(pay.get("access_key")).equals(in.get("accessKeyRef"))
				|| !AccountBase.str(pay.get("preregistration_data")).equals(in.get("data")))
			return AccountBase.fail("Unknown card registration");
		if (AccountBase.isTrue(pay.get("paid")))
			return AccountBase.fail("This payment is already made");
		if (pay.get("amount") == null) {
			String back = AccountBase.str(in.get("returnURL"));
			String amount = queryValue(back, "amount");
			if (AccountBase.given(amount) == null)
				return AccountBase.fail("No amount to pay");
			pay.put("amount", AccountBase.money(AccountBase.dbl(amount)));
		}
		String card = AccountBase.str(in.get("cardNumber")).replaceAll("\\s", "");
		Map<String, Object> order = new LinkedHashMap<>();
		order.put("payment_id", AccountBase.str(pay.get("id")));
		order.put("user_id", AccountBase.str(pay.get("user_id")));
		order.put("store_id", AccountBase.str(pay.get("store_id")));
		order.put("amount", AccountBase.str(pay.get("amount")));
		order.put("purpose", AccountBase.str(pay.get("purpose")));
		order.put("coupon_id", pay.get("coupon_id"));
		order.put("card_last_digits", card.length() > 4 ? card.substring(card.length() - 4) : card);
		order.put("card_expiration", AccountBase.str(in.get("cardExpirationDate")));
		if (!Billing.current.get().pay(order)) {
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("PayInID", "");
			data.put("WalletID", "");
			return AccountBase.answer("0", "The payment was refused", data);
		}
		pay.put("paid", true);
		pay.put("payin_id", "PI" + AccountBase.token());
		pay.put("wallet_id", "W" + AccountBase.str(pay.get("store_id")));
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("PayInID", pay.get("payin_id"));
		data.put("WalletID", pay.get("wallet_id"));
		return AccountBase.answer("1", "Payment made", data);
	}

	private static String queryValue(String url, String key) {
		int q = url.indexOf('?');
		if (q < 0)
			return null;
		for (String kv : url.substring(q + 1).split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0 && kv.substring(0, eq).equals(key))
				return kv.substring(eq + 1);
		}
		return null;
	}

	/**
	 * Whether the paid payment covers the amount. When the app registers a card for its cart it
	 * posts the amount in whole euros (the cents cut off), so that amount counts too.
	 */
	static boolean paysFor(Map<String, Object> payment, double amount) {
		if (payment == null)
			return false;
		double paid = AccountBase.dbl(payment.get("amount"));
		return Math.abs(paid - amount) < 0.005 || Math.abs(paid - Math.floor(amount)) < 0.005;
	}

	/** The user's paid pay-in not yet used, or null. */
	private Map<String, Object> paidPayment(String userId, String payInId, String walletId) {
		if (payInId == null)
			return null;
		for (Map<String, Object> p : b.db.table("payments"))
			if (userId.equals(AccountBase.str(p.get("user_id"))) && payInId.equals(AccountBase.str(p.get("payin_id")))
					&& (walletId == null || walletId.equals(AccountBase.str(p.get("wallet_id")))) && AccountBase.isTrue(p.get("paid"))
					&& p.get("used_by") == null)
				return p;
		return null;
	}

	// ---------------------------------------------------------------- coupons

	/**
	 * coupons/add_coupons_data/STORE.json?product_id=COUPON&user_id=U: a free coupon is the user's
	 * at once (status 1); one with a price needs a card payment (status 2 with the card
	 * registration).
	 */
	private Object couponData(Request r) {
		Map<String, String> in = AccountBase.input(r);
		Map<String, Object> u = b.user(AccountBase.given(in.get("user_id")));
		String storeId = AccountBase.part(r, 2);
		Map<String, Object> c = b.db.find("coupons", "id", AccountBase.given(in.get("product_id")));
		if (u == null)
			return AccountBase.fail("Please log in first");
		if (c == null || !AccountBase.str(c.get("store_id")).equals(storeId))
			return AccountBase.fail("No such coupon in this store");
		if (AccountBase.integer(c.get("quantity")) <= 0)
			return AccountBase.fail("This coupon is sold out");
		double price = AccountBase.dbl(c.get("discount_price"));
		if (price <= 0) {
			Map<String, Object> order = couponOrder(u, c, null);
			return AccountBase.answer("1", "The coupon is yours", orderIds(order));
		}
		Map<String, Object> pay = newPayment(u, storeId, price, "coupon", AccountBase.str(c.get("id")));
		return AccountBase.answer("2", "Please pay the coupon", registrationData(pay, r));
	}

	/** coupons/purchase_coupon/PAYIN/WALLET.json?user_id&salt: the paid coupon becomes the user's. */
	private Object purchaseCoupon(Request r) {
		Map<String, String> in = AccountBase.input(r);
		Map<String, Object> u = b.user(in.get("user_id"), in.get("salt"));
		if (u == null)
			return AccountBase.fail("Please log in again");
		Map<String, Object> pay = paidPayment(AccountBase.str(u.get("id")), AccountBase.given(AccountBase.part(r, 2)),
				AccountBase.given(AccountBase.part(r, 3)));
		if (pay == null || !"coupon".equals(AccountBase.str(pay.get("purpose"))))
			return AccountBase.fail("The payment of this coupon was not made");
		Map<String, Object> c = b.db.find("coupons", "id", pay.get("coupon_id"));
		if (c == null)
			return AccountBase.fail("No such coupon");
		Map<String, Object> order = couponOrder(u, c, pay);
		return AccountBase.answer("1", "Thank you! Your coupon is bought.", orderIds(order));
	}

	/**
	 * MakeMeVIP/MMV_v2_New/BuyCoupon.php (appId, userId, storeId, couponId, couponQty,
	 * couponAmount, mangopayPayInID, mangopayWalletID, isOnlinePayment): a coupon paid by the
	 * given pay-in becomes the user's.
	 */
	private Object buyCoupon(Request r) {
		Map<String, String> in = AccountBase.input(r);
		Map<String, Object> u = b.user(AccountBase.given(in.get("userId")));
		if (u == null)
			return AccountBase.fail("Please log in first");
		Map<String, Object> c = b.db.find("coupons", "id", AccountBase.given(in.get("couponId")));
		if (c == null)
			return AccountBase.fail("No such coupon");
		Map<String, Object> pay = paidPayment(AccountBase.str(u.get("id")), AccountBase.given(in.get("mangopayPayInID")),
				AccountBase.given(in.get("mangopayWalletID")));
		if (AccountBase.dbl(c.get("discount_price")) > 0 && !paysFor(pay, AccountBase.dbl(c.get("discount_price"))))
			return AccountBase.fail("The payment of this coupon was not made");
		Map<String, Object> order = couponOrder(u, c, pay);
		return AccountBase.answer("1", "Thank you! Your order has been taken into account.", orderIds(order));
	}

	private Map<String, Object> couponOrder(Map<String, Object> u, Map<String, Object> c, Map<String, Object> pay) {
		Map<String, Object> store = b.db.find("stores", "id", c.get("store_id"));
		double price = AccountBase.dbl(c.get("discount_price"));
		Map<String, Object> order = newOrder(u, store, TYPE_COUPON, price, "\u20ac");
		Map<String, Object> item = new LinkedHashMap<>();
		item.put("product_id", AccountBase.str(c.get("id")));
		item.put("product_name", AccountBase.str(c.get("name")));
		item.put("price", AccountBase.money(price));
		item.put("quantity", "1");
		item.put("options", new ArrayList<>());
		List<Object> items = new ArrayList<>();
		items.add(item);
		order.put("items", items);
		order.put("paid", pay != null || price <= 0);
		if (pay != null)
			pay.put("used_by", order.get("id"));
		c.put("quantity", AccountBase.integer(c.get("quantity")) - 1);
		new ContestRoutes(b).boosterDone(AccountBase.str(u.get("id")), AccountBase.str(c.get("store_id")), "bought");
		return order;
	}
}
