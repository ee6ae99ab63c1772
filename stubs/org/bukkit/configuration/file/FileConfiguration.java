//// Stand-in for the Bukkit API: values under dotted paths, saved as YAML through SnakeYAML ////
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private Map<String, Object> values = new LinkedHashMap<>();
	private Map<String, Object> defaults = new LinkedHashMap<>();
	private final Options options = new Options();

	public class Options {
		private String header;
		private boolean copyDefaults;

		public Options header(String header) {
			this.header = header;
			return this;
		}

		public Options copyDefaults(boolean copyDefaults) {
			this.copyDefaults = copyDefaults;
			return this;
		}

		public boolean copyDefaults() {
			return copyDefaults;
		}
	}

	public Options options() {
		return options;
	}

	//// Reads the file, its leading # lines as the header ////
	protected void load(File file) {
		if (!file.exists()) {
			return;
		}
		try {
			String text = Files.readString(file.toPath());
			StringBuilder header = new StringBuilder();
			for (String line : text.split("\n")) {
				if (!line.startsWith("#")) {
					break;
				}
				header.append(header.length() > 0 ? "\n" : "").append(line.replaceFirst("^# ?", ""));
			}
			options.header = header.length() > 0 ? header.toString() : null;
			Map<String, Object> loaded = new Yaml().load(text);
			values = loaded != null ? loaded : new LinkedHashMap<>();
		} catch (IOException exception) {
			// An unreadable file throws here, whereas Bukkit's loadConfiguration logs the error
			// and returns an empty configuration.
			throw new UncheckedIOException(exception);
		}
	}

	public void save(File file) throws IOException {
		if (options.copyDefaults) {
			copy(defaults, "");
		}
		StringBuilder text = new StringBuilder();
		if (options.header != null) {
			for (String line : options.header.split("\n")) {
				text.append("# ").append(line).append("\n");
			}
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		text.append(new Yaml(dumper).dump(values));
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
	}

	//// Copies each default that has no value of its own ////
	private void copy(Map<?, ?> section, String prefix) {
		for (Map.Entry<?, ?> entry : section.entrySet()) {
			String path = prefix + entry.getKey();
			if (entry.getValue() instanceof Map) {
				copy((Map<?, ?>) entry.getValue(), path + ".");
			} else if (find(values, path) == null) {
				put(values, path, entry.getValue());
			}
		}
	}

	private static Object find(Map<String, Object> section, String path) {
		Object value = section;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> section, String path, Object value) {
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				if (value == null) {
					return;
				}
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	//// The value at the path, else its default ////
	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value != null ? value.toString() : null;
	}

	public String getString(String path, String def) {
		String value = getString(path);
		return value != null ? value : def;
	}

	public int getInt(String path) {
		Object value = get(path);
		// A value that is present but not a number gives 0 in this stub, while Bukkit falls back
		// to the default's number.
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	//// null removes the path ////
	public void set(String path, Object value) {
		put(values, path, value);
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	public void setDefaults(Map<String, Object> defaults) {
		this.defaults = defaults;
	}
}
