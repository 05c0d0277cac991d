// Stand-in for the app's web back end: the account routes of the stand-in server (log-in,
// registration, salt, profile, settings, addresses, messages, loyalty subscription, invitation
// link); it also registers the contest, loyalty, order and staff routes.
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

final class AccountRoutes {
	private final AccountBase b;

	private AccountRoutes(AccountBase b) {
		this.b = b;
	}

	static void register(BackendServer s) {
		AccountBase base = new AccountBase(s);
		AccountRoutes a = new AccountRoutes(base);
		s.route("web_services/login", a::login);
		s.route("web_services/register", a::registration);
		s.route("web_services/get_salt/", a::salt);
		s.route("web_services/viewUser/", a::viewUser);
		s.route("web_services/update_user/", a::updateUser);
		s.route("UserDashboard/manage_mobile_address", a::manageAddress);
		s.route("UserDashboard/remove_mobile_address", a::removeAddress);
		s.route("web_services/viewMessages/", a::messages);
		s.route("web_services/add_user_subscription", a::addSubscription);
		s.route("subscription", a::invitation);
		s.route("uploads/users/", a::userImage);
		ContestRoutes.register(s, base);
		LoyaltyRoutes.register(s, base);
		OrderRoutes.register(s, base);
		StaffRoutes.register(s, base);
	}

	// ---------------------------------------------------------------- log-in, registration

	/** web_services/login.json: email and password; the user with id, salt and user group. */
	private Object login(Request r) {
		Map<String, String> in = AccountBase.input(r);
		Map<String, Object> u = b.userByEmail(in.get("email"));
		if (u == null || !AccountBase.passwordOk(u, in.get("password")))
			return AccountBase.fail("Wrong e-mail or password");
		return AccountBase.ok(userAnswer(u, r));
	}

	/** web_services/register.json: name, email and password; a known e-mail is refused. */
	private Object registration(Request r) {
		Map<String, String> in = AccountBase.input(r);
		String name = AccountBase.given(in.get("name"));
		String email = AccountBase.given(in.get("email"));
		String password = in.get("password");
		if (name == null || email == null || password == null || password.isEmpty())
			return AccountBase.fail("Please fill in your name, e-mail and password");
		if (!validEmail(email))
			return AccountBase.fail("Please give a valid email address.");
		if (b.userByEmail(email) != null)
			return AccountBase.fail("An account with this e-mail already exists");
		String id = b.db.nextId("users");
		int space = name.indexOf(' ');
		Map<String, Object> u = new LinkedHashMap<>();
		u.put("id", id);
		u.put("usergroupid", AccountBase.GROUP_SHOPPER);
		u.put("first_name", space < 0 ? name : name.substring(0, space));
		u.put("last_name", space < 0 ? "" : name.substring(space + 1).trim());
		u.put("email", email);
		String passSalt = AccountBase.token();
		u.put("pass_salt", passSalt);
		u.put("password", AccountBase.sha256(passSalt + password));
		u.put("salt", AccountBase.token());
		u.put("phone", "");
		u.put("address", "");
		u.put("city", "");
		u.put("radious", "0");
		u.put("contest_radious", "0");
		u.put("news_push", true);
		u.put("event_push", true);
		u.put("coupon_push", true);
		u.put("contest_push", true);
		u.put("user_profile", "");
		u.put("qrcode_id", String.format("MMVU%04d", Integer.parseInt(id)));
		u.put("facebook_id", "");
		b.db.table("users").add(u);
		return AccountBase.ok(userAnswer(u, r));
	}

	/** web_services/get_salt/ID.json: the user's key. */
	private Object salt(Request r) {
		Map<String, Object> u = b.user(AccountBase.given(AccountBase.part(r, 2)));
		if (u == null)
			return AccountBase.fail("No such user");
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("id", AccountBase.str(u.get("id")));
		data.put("salt", AccountBase.str(u.get("salt")));
		return AccountBase.ok(data);
	}

	// ---------------------------------------------------------------- profile, settings

	/** web_services/viewUser/ID/SALT.json: the profile with its subscriptions. */
	private Object viewUser(Request r) {
		Map<String, Object> u = b.user(AccountBase.part(r, 2), AccountBase.part(r, 3));
		if (u == null)
			return AccountBase.fail("Please log in again");
		b.rememberPosition(u, r);
		return AccountBase.ok(userAnswer(u, r));
	}

	/**
	 * web_services/update_user/ID.json: the posted fields among the profile (first_name,
	 * last_name, city, email, phone, address) and the settings (push flags, radii) are stored; the
	 * salt must be the user's.
	 */
	private Object updateUser(Request r) {
		Map<String, String> in = AccountBase.input(r);
		Map<String, Object> u = b.user(AccountBase.part(r, 2), in.get("salt"));
		if (u == null)
			return AccountBase.fail("Please log in again");
		String email = AccountBase.given(in.get("email"));
		if (email != null) {
			Map<String, Object> other = b.userByEmail(email);
			if (!validEmail(email) || (other != null && other != u))
				return AccountBase.fail("Please give a valid email address.");
		}
		for (String k : new String[] { "first_name", "last_name", "city", "email", "phone", "address", "radious", "contest_radious" })
			if (in.containsKey(k))
				u.put(k, in.get(k).trim());
		for (String k : new String[] { "news_push", "event_push", "coupon_push", "contest_push" })
			if (in.containsKey(k))
				u.put(k, AccountBase.isTrue(in.get(k)));
		return AccountBase.answer("1", "Your profile has been saved", userAnswer(u, r));
	}

	/** The user and the user's loyalty subscriptions, as data.User and data.Subscription. */
	Map<String, Object> userAnswer(Map<String, Object> u, Request r) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("User", userJson(b, u, r));
		List<Object> subs = new ArrayList<>();
		for (Map<String, Object> s : b.db.table("subscriptions"))
			if (AccountBase.str(u.get("id")).equals(AccountBase.str(s.get("user_id"))))
				subs.add(LoyaltyRoutes.subscriptionJson(b, s, r));
		data.put("Subscription", subs);
		return data;
	}

	/** One user in the shape of UserData and of the profile screens' own reading of data.User. */
	static Map<String, Object> userJson(AccountBase b, Map<String, Object> u, Request r) {
		String id = AccountBase.str(u.get("id"));
		String qr = AccountBase.str(u.get("qrcode_id"));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", id);
		m.put("salt", AccountBase.str(u.get("salt")));
		m.put("user_group_id", AccountBase.str(u.get("usergroupid")));
		m.put("first_name", AccountBase.str(u.get("first_name")));
		m.put("last_name", AccountBase.str(u.get("last_name")));
		m.put("email", AccountBase.str(u.get("email")));
		m.put("phone", AccountBase.str(u.get("phone")));
		m.put("address", AccountBase.str(u.get("address")));
		m.put("city", AccountBase.str(u.get("city")));
		m.put("radious", AccountBase.str(u.get("radious")));
		m.put("contest_radious", AccountBase.str(u.get("contest_radious")));
		m.put("news_push", AccountBase.isTrue(u.get("news_push")));
		m.put("event_push", AccountBase.isTrue(u.get("event_push")));
		m.put("coupon_push", AccountBase.isTrue(u.get("coupon_push")));
		m.put("contest_push", AccountBase.isTrue(u.get("contest_push")));
		String picture = AccountBase.str(u.get("user_profile"));
		m.put("user_profile", picture.isEmpty() ? null : AccountBase.abs(r, picture));
		m.put("qrcode_id", qr);
		m.put("qrcode_image", r.base() + "uploads/users/" + qr + ".png");
		m.put("point_90", String.valueOf(b.points(id, 90)));
		m.put("total_points", String.valueOf(b.points(id, 0)));
		m.put("Won", String.valueOf(b.prizesWon(id)));
		m.put("user_level", String.valueOf(b.level(id)));
		String fb = AccountBase.str(u.get("facebook_id"));
		m.put("facebook_link", fb.isEmpty() ? "" : "yes");
		m.put("facebook_user_id", fb);
		m.put("mangopay_user_id", "");
		m.put("app_id", AccountBase.str(u.get("store_id")));
		m.put("is_employee", AccountBase.GROUP_EMPLOYEE.equals(AccountBase.str(u.get("usergroupid"))) ? "Yes" : "No");
		m.put("is_manager", AccountBase.GROUP_MANAGER.equals(AccountBase.str(u.get("usergroupid"))) ? "1" : "0");
		return m;
	}

	static boolean validEmail(String email) {
		return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	}

	// ---------------------------------------------------------------- addresses

	/**
	 * UserDashboard/manage_mobile_address.json[?user_id=U]: with an address in the body (the
	 * app's AddressesData) it is added, or changed when its addr_id is one of the user's; always
	 * answers the user's addresses and the countries.
	 */
	private Object manageAddress(Request r) {
		Map<String, String> in = AccountBase.input(r);
		Map<String, Object> u = b.user(AccountBase.given(in.get("user_id")));
		if (u == null)
			return AccountBase.fail("Please log in first");
		String userId = AccountBase.str(u.get("id"));
		if (AccountBase.given(in.get("address1")) != null || AccountBase.given(in.get("title")) != null) {
			Map<String, Object> a = address(userId, in.get("addr_id"));
			if (a == null) {
				a = new LinkedHashMap<>();
				a.put("addr_id", b.nextId("addresses", "addr_id"));
				a.put("user_id", userId);
				b.db.table("addresses").add(a);
			}
			for (String k : ADDRESS_FIELDS)
				if (in.containsKey(k))
					a.put(k, in.get(k));
			String country = AccountBase.given(in.get("country_id"));
			Map<String, Object> c = country == null ? null : b.db.find("countries", "id", country);
			if (c != null)
				a.put("country", AccountBase.str(c.get("name")));
		}
		return addressesAnswer(userId);
	}

	/** UserDashboard/remove_mobile_address.json?user_id=U with the address (its addr_id) in the body. */
	private Object removeAddress(Request r) {
		Map<String, String> in = AccountBase.input(r);
		Map<String, Object> u = b.user(AccountBase.given(in.get("user_id")));
		if (u == null)
			return AccountBase.fail("Please log in first");
		String userId = AccountBase.str(u.get("id"));
		Map<String, Object> a = address(userId, in.get("addr_id"));
		if (a == null)
			return AccountBase.fail("No such address");
		b.db.table("addresses").remove(a);
		return addressesAnswer(userId);
	}

	static final String[] ADDRESS_FIELDS = { "title", "name", "zipcode", "address1", "address2", "city", "country", "country_id",
			"telephone", "company", "intercom", "doorcode", "building" };

	private Map<String, Object> address(String userId, String addrId) {
		if (AccountBase.given(addrId) == null)
			return null;
		for (Map<String, Object> a : b.db.table("addresses"))
			if (userId.equals(AccountBase.str(a.get("user_id"))) && addrId.trim().equals(AccountBase.str(a.get("addr_id"))))
				return a;
		return null;
	}

	private Object addressesAnswer(String userId) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("Addresses", addressesOf(b, userId));
		data.put("country", countries(b));
		return AccountBase.ok(data);
	}

	/** The user's addresses in the shape of AddressesData. */
	static List<Object> addressesOf(AccountBase b, String userId) {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> a : b.db.table("addresses")) {
			if (!userId.equals(AccountBase.str(a.get("user_id"))))
				continue;
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("addr_id", AccountBase.str(a.get("addr_id")));
			m.put("user_id", userId);
			for (String k : ADDRESS_FIELDS)
				m.put(k, AccountBase.str(a.get(k)));
			out.add(m);
		}
		return out;
	}

	static List<Object> countries(AccountBase b) {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> c : b.db.table("countries")) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", AccountBase.str(c.get("id")));
			m.put("country_name", AccountBase.str(c.get("name")));
			out.add(m);
		}
		return out;
	}

	// ---------------------------------------------------------------- messages

	/** web_services/viewMessages/ID/SALT.json: the user's messages, newest first. */
	private Object messages(Request r) {
		Map<String, Object> u = b.user(AccountBase.part(r, 2), AccountBase.part(r, 3));
		if (u == null)
			return AccountBase.fail("Please log in again");
		String id = AccountBase.str(u.get("id"));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> m : b.db.table("messages"))
			if (id.equals(AccountBase.str(m.get("user_id"))))
				rows.add(m);
		rows.sort(Comparator.comparing((Map<String, Object> m) -> AccountBase.str(m.get("date"))).reversed());
		List<Object> data = new ArrayList<>();
		for (Map<String, Object> m : rows) {
			Map<String, Object> o = new LinkedHashMap<>();
			o.put("id", AccountBase.str(m.get("id")));
			o.put("title", AccountBase.str(m.get("title")));
			o.put("message", AccountBase.str(m.get("message")));
			o.put("date", AccountBase.str(m.get("date")));
			o.put("picture", AccountBase.abs(r, m.get("picture")));
			data.add(o);
		}
		if (data.isEmpty())
			return AccountBase.answer("0", "No messages", data);
		return AccountBase.ok(data);
	}

	// ---------------------------------------------------------------- loyalty subscription

	/**
	 * web_services/add_user_subscription.json?store_id=S&user_id=U: the user starts the store's
	 * loyalty path (at level 0; kept when already there); answers the user with that subscription
	 * first.
	 */
	private Object addSubscription(Request r) {
		Map<String, String> in = AccountBase.input(r);
		Map<String, Object> u = b.user(AccountBase.given(in.get("user_id")));
		String storeId = AccountBase.given(in.get("store_id"));
		Map<String, Object> store = storeId == null ? null : b.db.find("stores", "id", storeId);
		if (u == null)
			return AccountBase.fail("Please log in first");
		if (store == null || !"1".equals(AccountBase.str(store.get("loyalty"))))
			return AccountBase.fail("This store has no loyalty path");
		String userId = AccountBase.str(u.get("id"));
		Map<String, Object> sub = LoyaltyRoutes.subscription(b, userId, storeId);
		if (sub == null) {
			sub = new LinkedHashMap<>();
			sub.put("user_id", userId);
			sub.put("store_id", storeId);
			sub.put("level", 0);
			b.db.table("subscriptions").add(sub);
		}
		Map<String, Object> data = userAnswer(u, r);
		List<Object> subs = new ArrayList<>();
		subs.add(LoyaltyRoutes.subscriptionJson(b, sub, r));
		for (Object o : AccountBase.list(data.get("Subscription")))
			if (!storeId.equals(AccountBase.str(AccountBase.map(o).get("store_id"))))
				subs.add(o);
		data.put("Subscription", subs);
		return AccountBase.ok(data);
	}

	/** subscription?key=SALT&v=ID: the invitation link a user shares; names the inviting user. */
	private Object invitation(Request r) {
		Map<String, Object> u = b.user(r.param("v"), r.param("key"));
		if (u == null)
			return AccountBase.fail("This invitation is not valid");
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("invited_by", AccountBase.fullName(u));
		data.put("register", r.base() + "web_services/register.json");
		return AccountBase.answer("1", AccountBase.fullName(u) + " invites you to join", data);
	}

	// ---------------------------------------------------------------- images

	/**
	 * uploads/users/NAME.png: a user's QR code (NAME being the user's qrcode_id, as the profile
	 * and the loyalty path show it for the staff to scan) as a real QR code image; any other
	 * picture is the plain placeholder.
	 */
	private Object userImage(Request r) throws Exception {
		String name = r.path().substring(r.path().lastIndexOf('/') + 1);
		if (name.toLowerCase().endsWith(".png"))
			name = name.substring(0, name.length() - 4);
		if (b.userByQrCode(name) == null)
			return BackendServer.placeholderPng(r.path());
		BitMatrix bits = new QRCodeWriter().encode(name, BarcodeFormat.QR_CODE, 240, 240);
		BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < bits.getHeight(); y++)
			for (int x = 0; x < bits.getWidth(); x++)
				img.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xFFFFFF);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
