package me.OblaLix.EasyWarn;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles the warn command: raises a player's stored level by one and notifies the sender, and the
 * target if online. Once the level equals Warn.Warnings it bans the player and resets the level to
 * 0.
 */
public class CommandWarn implements CommandExecutor {

	
	//// Creating instance of EasyWarn class ////
	private EasyWarn plugin;
	public CommandWarn(EasyWarn easywarn) {
		this.plugin = easywarn;
	}
	/////////////////////////////////////////////
	
	
	//// Method to get level of player ////
	private int getLevel(String target) {
		// getInt returns 0 when the name has no entry, so unknown players count as level 0.
		return plugin.warnedplayers.players.getInt(target);
	}
	///////////////////////////////////////////
	
	
	//// Method to add new player to file ////
	private void addNewPlayer(String target) {
		// New entries start at 0, so the first warning stored by levelPlayerUp is 1.
		plugin.warnedplayers.players.addDefault(target, 0);
		plugin.warnedplayers.players.options().copyDefaults();
		plugin.warnedplayers.savePlayers();
	}
	//////////////////////////////////////////////
	

	//// Method to level player up ////
	private void levelPlayerUp(String target) {
		int level = getLevel(target);
		level += 1;
		// Each change is written to players.yml at once, so the file matches memory after every
		// command.
		plugin.warnedplayers.players.set(target, level);
		plugin.warnedplayers.savePlayers();
	}
	///////////////////////////////////////

	
	//// Method to reset a player's level ////
	private void resetLevel(String target) {
		// Unlike the unwarn command, this keeps the key and stores 0.
		plugin.warnedplayers.players.set(target, 0);
		plugin.warnedplayers.savePlayers();
	}
	//////////////////////////////////////////
	
	
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {
		
		//// Check permissions for executing the command ////
		if(sender.hasPermission("easywarn.warn")) {
			//////////////////////////////////////////////////
			
			//// Get warnings and set variable ////
			int verwarnungen = plugin.getConfig().getInt("Warn.Warnings");
			///////////////////////////////////////

			if(args.length < 1) { // If no arguments were entered. Show usage.
				return false;
			}

			// A reason is required. With only a name, the else branch at the end returns false and
			// Bukkit shows the usage.
			if(args.length > 1) { // If player and reason were entered. Let's go!

				//// Get player and set variable ////
				Player target = plugin.getServer().getPlayer(args[0]);
				/////////////////////////////////////
				
				//// Create reason string ////
				String grund = "";

				// Joins the arguments after the name with single spaces and no trailing space. For
				// example, args {"name", "spam", "again"} gives "spam again".
				for(int i = 1; i < args.length; i++) {
					grund = grund + args[i];

					if ((i+1) < args.length) {
						grund = grund + " ";
					}

				} 
				//////////////////////////////
				
				//// Is player online? ////
				if(target != null) { // If yes. Let's verwarn him!
					
					//// Building string ////
					String msg_is_online = plugin.messages.Player_is_online;
					// getPlayer also matches a partial name, so target.getName() may be longer
					// than what was typed. Messages and the stored key use the full name.
					msg_is_online = msg_is_online.replace("{target}", target.getName());
					/////////////////////////
					
					//// Sending message to sender ////
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg_is_online));
					///////////////////////////////////

					//// When target's level not in file, add his name ////
					if(!plugin.warnedplayers.players.contains(target.getName())) {
						addNewPlayer(target.getName());
					}
					///////////////////////////////////////////////////////

					
					//// Calling all methods ////
					levelPlayerUp(target.getName());
					// Read back after levelPlayerUp so the value reflects the write that just
					// happened.
					int level = plugin.warnedplayers.players.getInt(target.getName());
					String level_string = String.valueOf(level);
					// Example: with Warn.Warnings 3, the first warning gives level 1 and until_ban
					// 2. The third gives level 3 and until_ban 0, which triggers the ban below.
					int until_ban = verwarnungen - level;
					String until_ban_string = String.valueOf(until_ban);
					/////////////////////////////
					
					//// Building message strings ////
					String msg_was_banned = plugin.messages.Player_was_banned;
					msg_was_banned = msg_was_banned.replace("{target}", target.getName()).replace("{reason}", grund).replace("{level}", level_string);
					
					String msg_you_were_warned = plugin.messages.Player_you_were_warned;
					msg_you_were_warned = msg_you_were_warned.replace("{reason}", grund);
					
					String msg_warnings_raised_target = plugin.messages.Player_warnings_raised_target;
					msg_warnings_raised_target = msg_warnings_raised_target.replace("{level}", level_string);
					
					String msg_warnings_raised_sender = plugin.messages.Player_warnings_raised_sender;
					msg_warnings_raised_sender = msg_warnings_raised_sender.replace("{level}", level_string);
					
					String msg_until_ban_target = plugin.messages.Player_until_ban_target;
					msg_until_ban_target = msg_until_ban_target.replace("{until_ban}", until_ban_string);
					
					String msg_until_ban_sender = plugin.messages.Player_until_ban_sender;
					msg_until_ban_sender = msg_until_ban_sender.replace("{until_ban}", until_ban_string);
					
					String msg_broadcast = plugin.messages.Player_broadcast;
					msg_broadcast = msg_broadcast.replace("{target}", target.getName()).replace("{level}", level_string).replace("{reason}", grund).replace("{until_ban}", until_ban_string);
					//////////////////////////////////////
					
					
					//// If player reached level of user defined warnings. Let's ban the target and reset his warnings. ////
					if(level == verwarnungen) {
						
						// The kick text is the raw reason without color translation. The ban flag
						// is set after the kick.
						target.kickPlayer(grund);
						target.setBanned(true);
						
						
						plugin.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', msg_was_banned));
						
						// After a ban the counter restarts at 0, so the stored level never stays
						// at the limit.
						resetLevel(target.getName());
						
						return true;

						//// If not, let's just tell him his warnings are raised ////
					} else {
						target.sendMessage(ChatColor.translateAlternateColorCodes('&',msg_you_were_warned));
						target.sendMessage(ChatColor.translateAlternateColorCodes('&', msg_warnings_raised_target));
						target.sendMessage(ChatColor.translateAlternateColorCodes('&',msg_until_ban_target));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg_warnings_raised_sender));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg_until_ban_sender));
						//////////////////////////////////////////////////////////////////////////
						
						//// Broadcasting message depending on broadcast setting in config ////
						Boolean useBroadcast = plugin.getConfig().getBoolean("Warn.Broadcast");
						// Only the non-ban path reads Warn.Broadcast. The ban announcement is
						// always broadcast.
						if(useBroadcast) {
							plugin.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&',msg_broadcast));
						}
						///////////////////////////////////////////////////////////////////////
						
						return true;
					}
					
					
					
				} else { // If not. Let's do the same with an offline player!
					
					//// Get offline player and set variable ////
					OfflinePlayer offlineTarget = plugin.getServer().getOfflinePlayer(args[0]);
					/////////////////////////////////////
					
					
					//// Building messages string ////
					String msg_is_offline = plugin.messages.Player_is_offline;
					// The offline notice shows the name as typed, while the stored level below is
					// keyed by offlineTarget.getName().
					msg_is_offline = msg_is_offline.replace("{target}", args[0]);
					//////////////////////////////////
					
					//// Sending message to sender ////
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg_is_offline));
					///////////////////////////////////

					//// When target's level not in file, add his name ////
					if(!plugin.warnedplayers.players.contains(offlineTarget.getName())) {
						addNewPlayer(offlineTarget.getName());
					}
					///////////////////////////////////////////////////////

					
					//// Calling all methods ////
					levelPlayerUp(offlineTarget.getName());
					int level = plugin.warnedplayers.players.getInt(offlineTarget.getName());
					String level_string = String.valueOf(level);
					int until_ban = verwarnungen - level;
					String until_ban_string = String.valueOf(until_ban);
					///////////////////////////////////////////////////
					
					
					//// Building messages strings ////
					String msg_was_banned = plugin.messages.Player_was_banned;
					msg_was_banned = msg_was_banned.replace("{target}", offlineTarget.getName()).replace("{reason}", grund).replace("{level}", level_string);
					
					String msg_warnings_raised_sender = plugin.messages.Player_warnings_raised_sender;
					msg_warnings_raised_sender = msg_warnings_raised_sender.replace("{level}", level_string);
					
					String msg_until_ban_sender = plugin.messages.Player_until_ban_sender;
					msg_until_ban_sender = msg_until_ban_sender.replace("{until_ban}", until_ban_string);
					
					String msg_broadcast = plugin.messages.Player_broadcast;
					msg_broadcast = msg_broadcast.replace("{target}", offlineTarget.getName()).replace("{level}", level_string).replace("{reason}", grund).replace("{until_ban}", until_ban_string);
					//////////////////////////////////////////////
					
					//// If target reached level of user defined warnings. Let's ban and reset him. ////
					if(level == verwarnungen) {
						// An offline player cannot be kicked, so only the ban flag is set. The
						// offline path sends nothing to the target.
						offlineTarget.setBanned(true);
						
						plugin.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', msg_was_banned));
						
						resetLevel(offlineTarget.getName());
						
						return true;

						//// If not, let's just raise his warnings ////
					} else {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg_warnings_raised_sender));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg_until_ban_sender));
						
						//// Broadcasting message depending on broadcast setting in config ////
						Boolean useBroadcast = plugin.getConfig().getBoolean("Warn.Broadcast");
						if(useBroadcast) {
							plugin.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&',msg_broadcast));
						}
						///////////////////////////////////////////////////////////////////////
						
						return true;
						
					}
					
				}
				
				
				
			} else {
				return false;
			}
			
		} else {

			//// If sender hasn't permission ////
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.messages.Admin_no_permission));
			return true;
			/////////////////////////////////////
		}

	}


}
