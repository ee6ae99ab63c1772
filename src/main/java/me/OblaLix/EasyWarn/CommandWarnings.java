package me.OblaLix.EasyWarn;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Shows warning levels: the sender's own level with no arguments, or a named player's level with
 * one. Both need easywarn.warnings.self, and a name also needs easywarn.warnings.others.
 */
public class CommandWarnings implements CommandExecutor {
	
	
	
	//// Creating instance of EasyWarn class ////
	private EasyWarn plugin;
	public CommandWarnings(EasyWarn easywarn) {
		this.plugin = easywarn;
	}
	/////////////////////////////////////////////
	
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		
		//// Check if sender has permission to use the command with own level ////
		if(sender.hasPermission("easywarn.warnings.self")){
			//////////////////////////////////////////////////////////////////////
			
			if (args.length == 0) { // If no arguments were entered. Let's show own level.
				
				//// If sender is not a player. ABORT!
				if(!(sender instanceof Player)) {
					// The console has no stored level of its own, so the no-argument form is
					// refused for non-players.
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.messages.Admin_only_players));
					return true;
				}
				/////////////////////////////////////
				
				//// Get warnings and set variable ////
				int verwarnungen = plugin.getConfig().getInt("Warn.Warnings");
				///////////////////////////////////////
				
				
				//// Get player and set variable ////
				Player player = (Player) sender;
				/////////////////////////////////////
				
				
				//// Calculate values and set variables ////
				int level = plugin.warnedplayers.players.getInt(player.getName());
				// Example: Warn.Warnings 3 and a stored level of 1 give until_ban 2. A name never
				// warned reads level 0 and until_ban 3.
				int until_ban = verwarnungen - level;
				String level_string = String.valueOf(level);
				String until_ban_string = String.valueOf(until_ban);
				////////////////////////////////////////////
				
				
				//// Building messages string ////
				String msg_level_self = plugin.messages.Player_level_self;
				msg_level_self = msg_level_self.replace("{level}", level_string);

				// The self view reuses the sender-side until-ban text.
				String msg_until_ban = plugin.messages.Player_until_ban_sender;
				msg_until_ban = msg_until_ban.replace("{until_ban}", until_ban_string);
				//////////////////////////////////
				
				
				//// Sending messages ////
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg_level_self));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg_until_ban));
				//////////////////////////
				
				return true;
				
			}
			
			if(args.length == 1) { // If exactly one argument was entered. Let's continue!
				
				//// Check if sender has permission to use the command with other's level ////
				if(sender.hasPermission("easywarn.warnings.others")) {
					//////////////////////////////////////////////////////////////////////////
					
					//// Get warnings and set variable ////
					int verwarnungen = plugin.getConfig().getInt("Warn.Warnings");
					///////////////////////////////////////
					
					//// Let's check if target is an online player ////
					try { // If yes. Continue!
						
						//// Get player and set variable ////
						Player target = plugin.getServer().getPlayer(args[0]);
						/////////////////////////////////////
						
						
						//// Calculate values and set variables ////
						int level = plugin.warnedplayers.players.getInt(target.getName());
						// For a name with nobody matching online, getPlayer returned null and
						// target.getName() above has already thrown, sending control to the catch
						// branch.
						int until_ban = verwarnungen - level;
						String level_string = String.valueOf(level);
						String until_ban_string = String.valueOf(until_ban);
						////////////////////////////////////////////
						
						
						//// Building messages string ////
						String msg_is_online = plugin.messages.Player_is_online;
						// getPlayer matches partial names, so the shown name may be longer than
						// what was typed.
						msg_is_online = msg_is_online.replace("{target}", target.getName());
						
						String msg_level = plugin.messages.Player_level;
						msg_level = msg_level.replace("{target}", target.getName()).replace("{level}", level_string);
						
						String msg_until_ban = plugin.messages.Player_until_ban_sender;
						msg_until_ban = msg_until_ban.replace("{until_ban}", until_ban_string);
						//////////////////////////////////
						
						
						//// Sending messages ////
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg_is_online));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg_level));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg_until_ban));
						//////////////////////////
						
						return true;

						//// If not. Let's read the level by the entered name ////
					} catch (Exception e) {
						
						//// Calculate values and set variables ////
						int level = plugin.warnedplayers.players.getInt(args[0]);
						// Here the level is looked up by the name exactly as typed, so it must
						// match the stored key to show anything but 0.
						int until_ban = verwarnungen - level;
						String level_string = String.valueOf(level);
						String until_ban_string = String.valueOf(until_ban);
						////////////////////////////////////////////
						
						
						//// Building messages string ////
						String msg_is_offline = plugin.messages.Player_is_offline;
						msg_is_offline = msg_is_offline.replace("{target}", args[0]);
						
						String msg_level = plugin.messages.Player_level;
						msg_level = msg_level.replace("{target}", args[0]).replace("{level}", level_string);
						
						String msg_until_ban = plugin.messages.Player_until_ban_sender;
						msg_until_ban = msg_until_ban.replace("{until_ban}", until_ban_string);
						//////////////////////////////////
						
						
						//// Sending messages ////
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg_is_offline));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg_level));
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg_until_ban));
						//////////////////////////
						
						return true;
						
					}
					
					
					
				} else {
					
					//// If sender hasn't permission ////
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.messages.Admin_no_permission));
					return true;
					/////////////////////////////////////
					
				}
				
			} else {
				// More than one argument returns false, so Bukkit shows the usage.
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
