/*
 * Handles the /easywarn command, which only answers senders with the easywarn.main permission and
 * accepts exactly one argument: "help" prints the command list and "reload" rereads the config,
 * warned players and messages. Returning false makes Bukkit print the usage text that the plugin
 * set on this command at enable time.
 */
package me.OblaLix.EasyWarn;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandEasyWarn implements CommandExecutor {

	private EasyWarn plugin;
	public CommandEasyWarn(EasyWarn easywarn) {plugin = easywarn;}
		
	/**
	 * Senders without the permission get the no-permission message and true, so no usage line is
	 * added.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {
		if (sender.hasPermission("easywarn.main")) {
			// Zero arguments, or two or more, return false and so show usage.
			if (args.length > 1) {
	           return false;
	        } else if (args.length == 0) {
	           return false;
	        } else if (args.length == 1 && args[0].equalsIgnoreCase("help")) {
		        sender.sendMessage("§6EasyWarn v" + plugin.version + " - by " + "devalpha and devbeta");
		        sender.sendMessage("§a<required> §f| §b[optional]");
		        sender.sendMessage("§e" + "/warn §a<player> <reason>");
		        sender.sendMessage("§e" + "/warnings §b[player]");
		        sender.sendMessage("§e" + "/unwarn §a<player>");	 
		        sender.sendMessage("§e" + "/bc §a<message>");	
		        sender.sendMessage("§e" + "/easywarn §a<reload §f| §ahelp>");	
	            return true;
	        } else if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
	        	// The confirmation below is read only after loadMessages has run.
	        	plugin.reloadConfig();
	        	plugin.warnedplayers.reloadPlayers();
	        	plugin.messages.loadMessages();
	        	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.messages.Admin_files_reloaded));
	            return true;	           
	        }
			// A single unrecognised argument, such as "foo", ends here and shows usage.
			return false;	
		} else {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.messages.Admin_no_permission));
			return true;	
		}
	}
}
