/*
 * Plugin entry point that builds the shared state and wires up the commands. On enable it reads
 * the version and authors, makes sure a config file exists, and creates the WarnedPlayers and
 * Messages objects. It then binds five commands to their executors and sets each usage line from
 * messages. Executors receive this plugin and reach the shared state through its public fields, so
 * those fields are filled before any command is registered.
 */
package me.OblaLix.EasyWarn;

import java.io.File;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class EasyWarn extends JavaPlugin {
	
	public final Logger log = Logger.getLogger("Minecraft");
	public String version;
	public List<String> authors;
	
	public FileConfiguration config;
	public WarnedPlayers warnedplayers;
	public Messages messages;
	
	/**
	 * The path is relative to the server's working directory. If the file is missing,
	 * saveDefaultConfig writes the bundled default first. In both branches getConfig is cached in
	 * config with copyDefaults on.
	 */
	public void loadConfig() {

		File fileConfig = new File("plugins/EasyWarn/config.yml");
		if (fileConfig.exists()) {
			config = getConfig();
			config.options().copyDefaults(true);
		} else {
			saveDefaultConfig();
			config = getConfig();
			config.options().copyDefaults(true);
		}
	}
	
	@Override
	public void onDisable() {
		// The description is read again here so the log lines below have values.
		version = getDescription().getVersion();
		authors = getDescription().getAuthors();
		log.info("[EasyWarn] Plugin v" + version + " deactivated.");
		log.info("[EasyWarn] Plugin by " + authors);
	}

	@Override
	public void onEnable() {
		version = getDescription().getVersion();
		authors = getDescription().getAuthors();
		// The config is loaded before the helper objects are built. Messages must exist before the
		// usage lines below read its fields.
		loadConfig();
		
		warnedplayers = new WarnedPlayers(this);
		messages = new Messages(this);	
		
		getCommand("bc").setExecutor(new CommandBC(this));
		getCommand("easywarn").setExecutor(new CommandEasyWarn(this));
		getCommand("unwarn").setExecutor(new CommandUnWarn(this));
		getCommand("warn").setExecutor(new CommandWarn(this));
		getCommand("warnings").setExecutor(new CommandWarnings(this));
		
		// Usage strings have their & colour codes translated; Bukkit shows them when an executor
		// returns false. getCommand yields null for a command not declared in plugin.yml.
		getCommand("bc").setUsage(ChatColor.translateAlternateColorCodes('&', messages.Admin_command_usage_bc));
		getCommand("easywarn").setUsage(ChatColor.translateAlternateColorCodes('&', messages.Admin_command_usage_easywarn));
		getCommand("unwarn").setUsage(ChatColor.translateAlternateColorCodes('&', messages.Admin_command_usage_unwarn));
		getCommand("warn").setUsage(ChatColor.translateAlternateColorCodes('&', messages.Admin_command_usage_warn));
		getCommand("warnings").setUsage(ChatColor.translateAlternateColorCodes('&', messages.Admin_command_usage_warnings));
		
		log.info("[EasyWarn] Plugin v" + version + " activated.");
		log.info("[EasyWarn] Plugin by " + authors);
	}
	
}
