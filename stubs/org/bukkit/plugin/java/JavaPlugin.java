//// Stand-in for the Bukkit API: the base of a plug-in, handed its description, data folder and server by the server ////
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	//// Called by the server before onEnable ////
	public void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		for (String name : description.getCommands().keySet()) {
			commands.put(name, new PluginCommand());
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	//// Copies the jar's config.yml into the data folder unless it is there ////
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) {
			return;
		}
		dataFolder.mkdirs();
		try (InputStream stream = getClass().getResourceAsStream("/config.yml")) {
			// Without config.yml in the jar, this stub throws NullPointerException, where Bukkit
			// throws IllegalArgumentException.
			Files.copy(stream, file.toPath());
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	//// Reads config.yml of the data folder, over the jar's config.yml as defaults ////
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		try (InputStream stream = getClass().getResourceAsStream("/config.yml")) {
			config.setDefaults(new Yaml().load(stream));
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}
}
