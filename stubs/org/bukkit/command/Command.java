//// Stand-in for the Bukkit API: a command that the server runs ////
package org.bukkit.command;

public abstract class Command {

	private String usage;

	public void setUsage(String usage) {
		this.usage = usage;
	}

	public String getUsage() {
		return usage;
	}
}
