// Stand-in for Bukkit's YamlConfiguration, on SnakeYAML: a dotted path walks nested sections
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	private Map root;

	// A missing or empty file gives an empty configuration
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (FileReader reader = new FileReader(file)) {
			// Malformed YAML throws an unchecked SnakeYAML error here; Bukkit logs it and returns
			// the empty configuration.
			config.root = new Yaml().load(reader);
		} catch (IOException e) {
		}
		if (config.root == null) config.root = new LinkedHashMap<>();
		return config;
	}

	// Keys are read as text, so "0" finds the key 0
	private Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map section)) return null;
			node = null;
			for (Object name : section.keySet())
				if (key.equals(String.valueOf(name))) node = section.get(name);
		}
		return node;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/**
	 * A null value is stored here, where Bukkit removes the key.
	 */
	public void set(String path, Object value) {
		Map section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++)
			section = (Map) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		section.put(keys[keys.length - 1], value);
	}

	public void save(File file) throws IOException {
		Files.writeString(file.toPath(), new Yaml().dump(root));
	}
}
