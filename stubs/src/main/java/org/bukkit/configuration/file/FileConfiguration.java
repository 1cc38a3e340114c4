// Stand-in for a configuration of nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {

	private Map<String, Object> values = new LinkedHashMap<String, Object>();
	private FileConfiguration defaults;

	// A missing or empty file has no values.
	void load(File file) {
		try {
			Map<String, Object> loaded = new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
			if (loaded != null) {
				values = loaded;
			}
		} catch (IOException e) {
		}
	}

	private Object get(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public void set(String path, Object value) {
		Map<String, Object> section = values;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
		}
		section.put(keys[keys.length - 1], value);
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<Object>) value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public FileConfiguration getConfigurationSection(String path) {
		FileConfiguration section = new FileConfiguration();
		// A value that is not a map throws ClassCastException here, where Bukkit gives null; the
		// section also gets no defaults to fall back on.
		section.values = (Map<String, Object>) get(path);
		return section.values == null ? null : section;
	}

	/**
	 * The deep flag is ignored and only this section's top-level keys come back, unlike Bukkit,
	 * which includes nested paths when deep is true.
	 */
	public Set<String> getKeys(boolean deep) {
		return values.keySet();
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.write(file.toPath(), new Yaml(options).dump(values).getBytes("UTF-8"));
	}
}
