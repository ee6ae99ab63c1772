/*
 * Holds the text of every chat message the plugin sends, as public fields that command handlers
 * read and fill in by replacing placeholders such as {target}, {level}, {reason} and {until_ban}.
 * Construction calls loadMessages, which reads messages.yml from the plugin's data folder. If that
 * file is absent, every default is written under its path and saved. Otherwise each field takes
 * the file's value, keeping its current text for any key the file lacks.
 */
package me.OblaLix.EasyWarn;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Messages {
	
	/**
	 * Java runs the field initializers below before this body, so the defaults already exist when
	 * loadMessages reads them, even though they are declared further down.
	 */
	public Messages(EasyWarn easywarn) {
		this.plugin = easywarn;
		loadMessages();
	}
	/**
	 * Used here only to find the data folder that messages.yml lives in.
	 */
	private EasyWarn plugin;
	
	
	/**
	 * Both are replaced with new objects on every loadMessages call, so code holding an older
	 * reference sees the stale file and config.
	 */
	public File messagesFile;
	public FileConfiguration messages;
	
	//// Default messages, used when messages.yml or one of its keys doesn't exist yet ////
	public String Player_level = "&6Aktuelle Verwarnungen von {target}: &c{level}";
	/**
	 * Each text keeps '&' colour codes untranslated; callers run it through
	 * ChatColor.translateAlternateColorCodes before sending.
	 */
	public String Player_level_self = "&6Deine Verwarnungen: &c{level}";
	public String Player_is_online = "&6{target} ist &aonline&6.";
	public String Player_is_offline = "&6{target} ist &coffline&6.";
	public String Player_until_ban_target = "&6Dir bleiben bis zum Serverbann noch &c{until_ban} &6Verwarnungen!";
	public String Player_until_ban_sender = "&6Verwarnungen bis zum Serverbann: &c{until_ban}";
	public String Player_was_banned = "&c{target} wurde nach der &6{level}. &cVerwarnung wegen &6{reason} &cgebannt!";
	public String Player_you_were_warned = "&6Du wurdest verwarnt: &c{reason}";
	public String Player_warnings_raised_target = "&6Dies ist deine &c{level}. &6Verwarnung!";
	public String Player_warnings_raised_sender = "&6Verwarnungen nun erhoeht auf &c{level}&6.";
	public String Player_reset_target = "&6Deine Verwarnungen wurden zurueckgesetzt!";
	public String Player_reset_sender = "&6Die Verwarnungen von &c{target} &6wurden zurueckgesetzt!";
	public String Player_broadcast = "&6{target} hat die &c{level}. &6Verwarnung wegen &c{reason} &6erhalten. Noch &c{until_ban} &6Verwarnungen bis zum Serverbann.";
	
	public String Admin_files_reloaded = "&6[EasyWarn] &2Plugin neugeladen.";
	public String Admin_command_usage_bc = "&e/<command> [Nachricht]";
	public String Admin_command_usage_easywarn = "&e/<command> <help | reload>";
	public String Admin_command_usage_unwarn = "&e/<command> <Spieler>";
	public String Admin_command_usage_warn = "&e/<command> <Spieler> <Grund>";
	public String Admin_command_usage_warnings = "&e/<command> <Spieler>";
	public String Admin_no_permission = "&cKeine Erlaubnis!";
	public String Admin_only_players = "&cNur Spieler k\u00f6nnen diesen Befehl benutzen!";
	
	
	
	//// Define path ////
	private String Player_levelPath = "Player.current_level";
	/**
	 * Each path pairs with the field of the same name minus "Path"; the dot nests keys in the
	 * YAML, e.g. "Player.is_online" becomes key is_online under section Player.
	 */
	private String Player_level_selfPath = "Player.current_level_self";
	private String Player_is_onlinePath = "Player.is_online";
	private String Player_is_offlinePath = "Player.is_offline";
	private String Player_until_ban_targetPath = "Player.until_ban_target";
	private String Player_until_ban_senderPath = "Player.until_ban_sender";
	private String Player_was_bannedPath = "Player.was_banned";
	private String Player_you_were_warnedPath = "Player.you_were_warned";
	private String Player_warnings_raised_targetPath = "Player.warnings_raised_target";
	private String Player_warnings_raised_senderPath = "Player.warnings_raised_sender";
	private String Player_reset_targetPath = "Player.reset_target";
	private String Player_reset_senderPath = "Player.reset_sender";
	private String Player_broadcastPath = "Player.broadcast";
	
	/**
	 * Admin texts go under a separate top-level Admin section, next to the Player section.
	 */
	private String Admin_files_reloadedPath = "Admin.files_reloaded";
	private String Admin_command_usage_bcPath = "Admin.command_usage_bc";
	private String Admin_command_usage_easywarnPath = "Admin.command_usage_easywarn";
	private String Admin_command_usage_unwarnPath = "Admin.command_usage_unwarn";
	private String Admin_command_usage_warnPath = "Admin.command_usage_warn";
	private String Admin_command_usage_warningsPath = "Admin.command_usage_warnings";
	private String Admin_no_permissionPath = "Admin.no_permission";
	private String Admin_only_playersPath = "Admin.only_players";
	//////////////////////
	
	public void loadMessages() {
		// The file object is rebuilt on each call, so saveMessages always writes to the path last
		// loaded.
		messagesFile = new File(plugin.getDataFolder(),"messages.yml");
		// A missing file gives an empty configuration here rather than an error, so the branch
		// below can fill it.
		messages = YamlConfiguration.loadConfiguration(messagesFile);
		// The choice depends only on whether the file exists: a file missing some keys takes the
		// else branch, and those keys are never written back to disk.
		if(!messagesFile.exists()) {
			messages.options().header("[EasyWarn] Plugin by Example Author / Color Codes: http://colors.example/mc/");
			messages.set(Player_levelPath, Player_level);
			messages.set(Player_level_selfPath, Player_level_self);
			messages.set(Player_is_onlinePath, Player_is_online);
			messages.set(Player_is_offlinePath, Player_is_offline);
			messages.set(Player_until_ban_targetPath, Player_until_ban_target);
			messages.set(Player_until_ban_senderPath, Player_until_ban_sender);
			messages.set(Player_was_bannedPath, Player_was_banned);
			messages.set(Player_you_were_warnedPath, Player_you_were_warned);
			messages.set(Player_warnings_raised_targetPath, Player_warnings_raised_target);
			messages.set(Player_warnings_raised_senderPath, Player_warnings_raised_sender);
			messages.set(Player_reset_targetPath, Player_reset_target);
			messages.set(Player_reset_senderPath, Player_reset_sender);
			messages.set(Player_broadcastPath, Player_broadcast);
			
			
			messages.set(Admin_files_reloadedPath, Admin_files_reloaded);
			messages.set(Admin_command_usage_bcPath, Admin_command_usage_bc);
			messages.set(Admin_command_usage_easywarnPath, Admin_command_usage_easywarn);
			messages.set(Admin_command_usage_unwarnPath, Admin_command_usage_unwarn);
			messages.set(Admin_command_usage_warnPath, Admin_command_usage_warn);
			messages.set(Admin_command_usage_warningsPath, Admin_command_usage_warnings);
			messages.set(Admin_no_permissionPath, Admin_no_permission);
			messages.set(Admin_only_playersPath, Admin_only_players);
			
			// Writing the file now means the next load finds it and takes the else branch.
			saveMessages();
			
		} else {
			// The fallback is the field's current value, so on a second loadMessages call a
			// removed key keeps the last loaded text, not the built-in default.
			Player_level = messages.getString(Player_levelPath, Player_level);
			Player_level_self = messages.getString(Player_level_selfPath, Player_level_self);
			Player_is_online = messages.getString(Player_is_onlinePath, Player_is_online);
			Player_is_offline = messages.getString(Player_is_offlinePath, Player_is_offline);
			Player_until_ban_target = messages.getString(Player_until_ban_targetPath, Player_until_ban_target);
			Player_until_ban_sender = messages.getString(Player_until_ban_senderPath, Player_until_ban_sender);
			Player_was_banned = messages.getString(Player_was_bannedPath, Player_was_banned);
			Player_you_were_warned = messages.getString(Player_you_were_warnedPath, Player_you_were_warned);
			Player_warnings_raised_target = messages.getString(Player_warnings_raised_targetPath, Player_warnings_raised_target);
			Player_warnings_raised_sender = messages.getString(Player_warnings_raised_senderPath, Player_warnings_raised_sender);
			Player_reset_target = messages.getString(Player_reset_targetPath, Player_reset_target);
			Player_reset_sender = messages.getString(Player_reset_senderPath, Player_reset_sender);
			Player_broadcast = messages.getString(Player_broadcastPath, Player_broadcast);
			
			Admin_files_reloaded = messages.getString(Admin_files_reloadedPath, Admin_files_reloaded);
			Admin_command_usage_bc = messages.getString(Admin_command_usage_bcPath, Admin_command_usage_bc);
			Admin_command_usage_easywarn = messages.getString(Admin_command_usage_easywarnPath, Admin_command_usage_easywarn);
			Admin_command_usage_unwarn = messages.getString(Admin_command_usage_unwarnPath, Admin_command_usage_unwarn);
			Admin_command_usage_warn = messages.getString(Admin_command_usage_warnPath, Admin_command_usage_warn);
			Admin_command_usage_warnings = messages.getString(Admin_command_usage_warningsPath, Admin_command_usage_warnings);
			Admin_no_permission = messages.getString(Admin_no_permissionPath, Admin_no_permission);
			Admin_only_players = messages.getString(Admin_only_playersPath, Admin_only_players);
			
		}
		
	}
	
	/**
	 * An IOException is only printed, never thrown, so callers cannot tell whether the file was
	 * written.
	 */
	public void saveMessages() {
		try {
			messages.save(messagesFile);
		} catch (IOException exception) {
			exception.printStackTrace();
		}
	}
}
