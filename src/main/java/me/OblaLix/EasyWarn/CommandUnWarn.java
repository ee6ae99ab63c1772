package me.OblaLix.EasyWarn;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Clears a player's stored warning level, looking the name up among online players first, then
 * offline ones.
 */
public class CommandUnWarn implements CommandExecutor {
	
	
	//// Creating instance of EasyWarn class ////
	private EasyWarn plugin;
	public CommandUnWarn(EasyWarn easywarn) {
		this.plugin = easywarn;
	}
	/////////////////////////////////////////////
	
	
	//// Method to reset level of player ////
	private void resetLevel(String target) {
		// Setting a path to null removes the key, so later getInt calls for this name read 0. The
		// warn command's reset keeps the key and stores 0 instead.
		plugin.warnedplayers.players.set(target, null);
		plugin.warnedplayers.savePlayers();
	}
	/////////////////////////////////////////
	
	
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {
		
		//// Check permissions for executing the command ////
		if(sender.hasPermission("easywarn.unwarn")) {
			//////////////////////////////////////////////////
			
			if(args.length != 1) { // If not exactly one argument was entered. Show usage.
			// Any argument count other than one returns false, so Bukkit shows the command usage.
			return false;
			}
			
			if(args.length == 1) { // If one argument was entered. Let's go!
				
				//// Get player and set variable ////
				Player target = plugin.getServer().getPlayer(args[0]);
				/////////////////////////////////////
				
				//// Is player online? ////
				if(target != null) { // If yes. Let's reset their warnings!
					
					//// Building messages string ////
					String msg_is_online = plugin.messages.Player_is_online;
					msg_is_online = msg_is_online.replace("{target}", target.getName());
					//////////////////////////////////
					
					//// Sending message to sender ////
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg_is_online));
					///////////////////////////////////
					
					//// Calling all methods ////
					resetLevel(target.getName());
					/////////////////////////////
					
					//// Building messages strings ////
					String msg_reset_target = plugin.messages.Player_reset_target;
					// The reset notice goes to the target here. The offline branch below only
					// informs the sender.
					String msg_reset_sender = plugin.messages.Player_reset_sender;
					msg_reset_sender = msg_reset_sender.replace("{target}", target.getName());
					///////////////////////////////////
					
					//// Sending messages ////
					target.sendMessage(ChatColor.translateAlternateColorCodes('&', msg_reset_target));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg_reset_sender));
					//////////////////////////
					
					return true;
					
				} else { // If not. Let's do the same with an offline player!
					
					//// Get offline player and set variable ////
					OfflinePlayer offlineTarget = plugin.getServer().getOfflinePlayer(args[0]);
					/////////////////////////////////////
					
					//// Building messages string ////
					String msg_is_offline = plugin.messages.Player_is_offline;
					// Messages use offlineTarget.getName(), but the entry removed below is keyed
					// by args[0] exactly as typed.
					msg_is_offline = msg_is_offline.replace("{target}", offlineTarget.getName());
					//////////////////////////////////
					
					//// Sending message to sender ////
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg_is_offline));
					///////////////////////////////////
					
					resetLevel(args[0]);
					
					//// Building messages string ////
					String msg_reset_sender = plugin.messages.Player_reset_sender;
					msg_reset_sender = msg_reset_sender.replace("{target}", offlineTarget.getName());
					//////////////////////////////////
					
					//// Sending messages ////
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg_reset_sender));
					//////////////////////////
					
					return true;
					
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
