//// Stand-in for the Bukkit API: a player who is online on the stand-in server ////
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {

	private final boolean op;

	public Player(Server server, String name, boolean op) {
		super(server, name);
		this.op = op;
	}

	public boolean hasPermission(String permission) {
		return op || server.isDefaultPermission(permission);
	}

	public void sendMessage(String message) {
		server.print(getName(), message);
	}

	public void kickPlayer(String message) {
		server.kick(this, message);
	}
}
