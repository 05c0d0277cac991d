// Stand-in for the app's web back end: the stand-in server's in-memory data, loaded from the seed files.
package backend;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Tables of rows (plain maps) loaded from the JSON files in {@link #FILES}: each top-level key of a
 * file is a table. Changes stay in memory while the server runs.
 */
public final class Db {
	public static final String[] FILES = { "seed.json", "accounts.json" };

	private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();

	Db() throws IOException {
		ObjectMapper mapper = new ObjectMapper();
		for (String name : FILES) {
			Map<String, Object> file = null;
			try (InputStream in = Db.class.getResourceAsStream("/backend/" + name)) {
				if (in != null)
					file = mapper.readValue(in, Map.class);
			}
			if (file == null) {
				File f = new File("stubs/backend/" + name);
				if (f.isFile())
					file = mapper.readValue(Files.readAllBytes(f.toPath()), Map.class);
			}
			if (file == null)
				continue;
			for (Map.Entry<String, Object> e : file.entrySet()) {
				if (!(e.getValue() instanceof List))
					continue;
				List<Map<String, Object>> rows = table(e.getKey());
				for (Object row : (List<?>) e.getValue())
					if (row instanceof Map)
						rows.add(castRow(row));
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> castRow(Object row) {
		return (Map<String, Object>) row;
	}

	/** The rows of a table; an empty table is made when it is missing. */
	public synchronized List<Map<String, Object>> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** The first row whose key holds the value (compared as text, so 3 matches "3"); null when none. */
	public synchronized Map<String, Object> find(String table, String key, Object value) {
		if (value == null)
			return null;
		for (Map<String, Object> row : table(table)) {
			Object v = row.get(key);
			if (v != null && String.valueOf(v).equals(String.valueOf(value)))
				return row;
		}
		return null;
	}

	/** One more than the largest numeric "id" of the table, as text. */
	public synchronized String nextId(String table) {
		long max = 0;
		for (Map<String, Object> row : table(table)) {
			try {
				max = Math.max(max, Long.parseLong(String.valueOf(row.get("id"))));
			} catch (NumberFormatException e) {
				// ids that are not numbers do not count
			}
		}
		return String.valueOf(max + 1);
	}
}
