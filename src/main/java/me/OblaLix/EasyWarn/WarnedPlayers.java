/*
 * Keeps each warned player's level in players.yml, keyed by the name the commands pass in. The
 * commands read and change the public players config directly and call savePlayers after each
 * change so the file matches memory.
 */
package me.OblaLix.EasyWarn;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class WarnedPlayers {
	
	public WarnedPlayers(EasyWarn easywarn) {
		this.plugin = easywarn;
		loadPlayers();
	}
	
	private EasyWarn plugin;
	
	public File playersFile;
	public FileConfiguration players;
	
	public void loadPlayers() {
		playersFile = new File(plugin.getDataFolder(), "players.yml");
		players = YamlConfiguration.loadConfiguration(playersFile);
		if(!playersFile.exists()) {
			players.options().header("[EasyWarn] - Warned Players File");
			savePlayers();
		}
	}
	
	public void savePlayers() {
		try {
			players.save(playersFile);
		} catch (IOException exception) {
			exception.printStackTrace();
		} 
	}
	
	/**
	 * Reuses playersFile, so it depends on loadPlayers having set it, which the constructor does.
	 */
	public void reloadPlayers() {
		players = YamlConfiguration.loadConfiguration(playersFile);
	}
}
