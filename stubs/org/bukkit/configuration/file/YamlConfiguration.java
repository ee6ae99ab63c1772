//// Stand-in for the Bukkit API: a configuration read from a YAML file ////
package org.bukkit.configuration.file;

import java.io.File;

public class YamlConfiguration extends FileConfiguration {

	//// A missing file gives an empty configuration ////
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration configuration = new YamlConfiguration();
		configuration.load(file);
		return configuration;
	}
}
