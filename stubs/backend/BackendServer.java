// Stand-in for the app's web back end: a small JDK HTTP server on the loopback address that answers
// the URLs the app builds (base address from CallUrlList's system property) from the seed data.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import com.fasterxml.jackson.core.json.JsonWriteFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class BackendServer {
	public final Db db;
	private final HttpServer http;
	private final Map<String, Route> routes = new TreeMap<>();
	// non-ASCII characters escaped in the JSON: the app reads the answers as ISO-8859-1
	private final ObjectMapper mapper = JsonMapper.builder().enable(JsonWriteFeature.ESCAPE_NON_ASCII).build();

	private BackendServer(HttpServer http) throws IOException {
		this.http = http;
		this.db = new Db();
	}

	/** Starts the server on 127.0.0.1 (port 0: a free port) with all its routes. */
	public static BackendServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		BackendServer s = new BackendServer(http);
		http.createContext("/", s::handle);
		// one thread: the routes change the in-memory tables without locks
		http.setExecutor(Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "backend-stand-in");
			t.setDaemon(true);
			return t;
		}));
		s.route("uploads/", s::upload);
		ListingRoutes.register(s);
		AccountRoutes.register(s);
		http.start();
		return s;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	/** Adds a route for every path starting with the prefix (no leading slash); the longest prefix wins. */
	public void route(String pathPrefix, Route r) {
		synchronized (routes) {
			routes.put(pathPrefix, r);
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		BackendServer s = start(port);
		System.out.println(s.baseUrl());
		Thread.currentThread().join();
	}

	private Route find(String path) {
		synchronized (routes) {
			String best = null;
			for (String prefix : routes.keySet())
				if (path.startsWith(prefix) && (best == null || prefix.length() > best.length()))
					best = prefix;
			return best == null ? null : routes.get(best);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			Request r = new Request(ex, baseUrl());
			Route route = find(r.path());
			String lower = r.path().toLowerCase();
			if (route == null && (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")))
				route = q -> placeholderPng(q.path());
			Object answer;
			if (route == null) {
				status = 404;
				answer = Map.of("status", false, "message", "No such address: " + r.path());
			} else {
				answer = route.answer(r);
			}
			if (answer instanceof byte[]) {
				out = (byte[]) answer;
				type = "image/png";
			} else if (answer instanceof String) {
				out = ((String) answer).getBytes(StandardCharsets.UTF_8);
			} else {
				out = mapper.writeValueAsBytes(answer);
			}
		} catch (Exception e) {
			status = 500;
			out = mapper.writeValueAsBytes(Map.of("status", false, "message", String.valueOf(e)));
			e.printStackTrace();
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** An uploaded image: the placeholder (users' QR codes are AccountRoutes' "uploads/users/"). */
	private Object upload(Request r) throws Exception {
		return placeholderPng(r.path());
	}

	/** A 64x64 PNG of one solid colour, the colour taken from the path so that images differ. */
	static byte[] placeholderPng(String path) throws IOException {
		int rgb = (path.hashCode() & 0x7f7f7f) + 0x404040;
		return png(64, 64, (x, y) -> rgb);
	}

	private interface Pixels {
		int rgb(int x, int y);
	}

	private static byte[] png(int width, int height, Pixels pixels) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			for (int y = 0; y < height; y++) {
				z.write(0);
				for (int x = 0; x < width; x++) {
					int rgb = pixels.rgb(x, y);
					z.write(rgb >> 16 & 0xff);
					z.write(rgb >> 8 & 0xff);
					z.write(rgb & 0xff);
				}
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(png);
		d.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(ihdr);
		h.writeInt(width);
		h.writeInt(height);
		h.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(d, "IHDR", ihdr.toByteArray());
		chunk(d, "IDAT", raw.toByteArray());
		chunk(d, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(DataOutputStream d, String kind, byte[] data) throws IOException {
		byte[] k = kind.getBytes(StandardCharsets.US_ASCII);
		d.writeInt(data.length);
		d.write(k);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(k);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}
}
