/*
 * Stand-in for the platform kernel's database: pages, business objects, types and policies, held
 * in memory. Loaded once per JVM from the JSON file that the system property "stubs.data" names,
 * else from the bundled stubs-data.json. Changes live in memory only.
 */
package matrix.db;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;
import jakarta.json.JsonString;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

final class InMemoryDatabase {
	static final class StoredObject {
		final String type;
		final String name;
		final Map<String, String> attributes;

		StoredObject(JsonObject object) {
			type = object.getString("type");
			name = object.getString("name");
			attributes = strings(object.getJsonObject("attributes"));
		}
	}

	static final Map<String, String> PAGES = new ConcurrentHashMap<>();
	static final List<StoredObject> OBJECTS;
	static final Map<String, List<String>> TYPE_POLICIES;
	static final Map<String, List<String>> POLICY_STATES;

	static {
		String file = System.getProperty("stubs.data");
		try (InputStream in = file != null ? new FileInputStream(file)
				: InMemoryDatabase.class.getResourceAsStream("/stubs-data.json");
				JsonReader reader = Json.createReader(in)) {
			JsonObject data = reader.readObject();
			PAGES.putAll(strings(data.getJsonObject("pages")));
			OBJECTS = data.getJsonArray("objects").getValuesAs(StoredObject::new);
			TYPE_POLICIES = lists(data.getJsonObject("types"));
			POLICY_STATES = lists(data.getJsonObject("policies"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private InMemoryDatabase() {
	}

	private static Map<String, String> strings(JsonObject object) {
		Map<String, String> result = new HashMap<>();
		object.forEach((key, value) -> result.put(key, ((JsonString) value).getString()));
		return result;
	}

	private static Map<String, List<String>> lists(JsonObject object) {
		Map<String, List<String>> result = new HashMap<>();
		object.forEach((key, value) -> result.put(key, value.asJsonArray().getValuesAs(JsonString.class)
				.stream().map(JsonString::getString).collect(Collectors.toList())));
		return result;
	}
}
