package me.OblaLix.EasyWarn;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles the broadcast command: joins all arguments into one line and sends it to every online
 * player, after the configured prefix and color.
 */
public class CommandBC implements CommandExecutor {
	
	
	//// Creating instance of EasyWarn class ////
	private EasyWarn plugin;
	public CommandBC(EasyWarn easywarn) {
		this.plugin = easywarn;
	}
	/////////////////////////////////////////////
	
	
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {
		
		//// Check permissions for executing the command ////
		if(sender.hasPermission("easywarn.bc")) {
			//////////////////////////////////////////////////
			
			//// Get preferences from config ////
			String prefix = plugin.getConfig().getString("Broadcast.Prefix");
			String farbe = plugin.getConfig().getString("Broadcast.Color");
			/////////////////////////////////////
			
			if(args.length == 0) { // If no arguments were entered. Show usage.
				// Returning false makes Bukkit print the usage text registered for the command.
				return false;
			} 
			
			
			if(args.length > 0) { // If arguments were entered. Let's go!
				StringBuilder nachricht = new StringBuilder();
				
				for (int i = 0 ; i < args.length; i++) {
					// Each word gets a trailing space, so the broadcast ends with one. "&" codes
					// typed in the message are translated too.
					nachricht.append(args[i]).append(" ");
					}
				//// Broadcast message to all online players ////
				plugin.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', prefix) + " " + ChatColor.translateAlternateColorCodes('&', farbe) + ChatColor.translateAlternateColorCodes('&',nachricht.toString()));
				//////////////////////////////////////////////////
				return true;
				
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
