//// Stand-in for the Bukkit server: loads the plug-in from its plugin.yml, keeps the online players and the bans, ////
//// and runs a console that reads players joining and typed commands from standard input ////
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final PrintStream out;
	private final Logger log = Logger.getLogger("Minecraft");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Set<String> banned = new HashSet<>();
	private JavaPlugin plugin;

	//// The console: it has every permission ////
	public final CommandSender console = new CommandSender() {
		public boolean hasPermission(String permission) {
			return true;
		}

		public void sendMessage(String message) {
			print("Console", message);
		}
	};

	public Server(PrintStream out) {
		this.out = out;
		log.setUseParentHandlers(false);
		for (Handler handler : log.getHandlers()) {
			log.removeHandler(handler);
		}
		log.addHandler(new Handler() {
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && server.handle(line); line = in.readLine()) {
		}
		server.stop();
	}

	//// Loads the plug-in of plugin.yml, with plugins/<name> of the working directory as its data folder ////
	public void load() throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File("plugins", description.getName()));
		plugin.onEnable();
	}

	public void stop() {
		plugin.onDisable();
	}

	//// One line of the console; false for stop ////
	public boolean handle(String line) {
		line = line.trim();
		String[] words = line.split("\\s+");
		if (line.startsWith("/")) {
			dispatch(console, line);
		} else if (words[0].equals("stop")) {
			return false;
		} else if (words[0].equals("join") && words.length > 1) {
			join(words[1], words.length > 2 && words[2].equals("op"));
		} else if (words[0].equals("quit") && words.length > 1) {
			out.println(players.remove(words[1].toLowerCase()) != null ? words[1] + " left the game." : words[1] + " is not online.");
		} else if (words.length > 1 && words[1].startsWith("/")) {
			if (getPlayer(words[0]) == null) {
				out.println(words[0] + " is not online.");
			} else {
				dispatch(getPlayer(words[0]), line.substring(line.indexOf('/')));
			}
		} else if (!line.isEmpty()) {
			out.println("Type join NAME [op], quit NAME, /command, NAME /command or stop.");
		}
		return true;
	}

	private void join(String name, boolean op) {
		if (banned.contains(name.toLowerCase())) {
			print(name, "You are banned from this server.");
		} else {
			players.put(name.toLowerCase(), new Player(this, name, op));
			out.println(name + " joined the game.");
		}
	}

	//// Runs a typed command; when its executor returns false, the sender gets its usage ////
	private void dispatch(CommandSender sender, String line) {
		String[] words = line.substring(1).split("\\s+");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public void print(String receiver, String message) {
		out.println("[" + receiver + "] " + message);
	}

	public Player getPlayer(String name) {
		// Only an exact name matches here, ignoring case, unlike Bukkit, whose getPlayer also
		// finds an online player whose name starts with the given text.
		return players.get(name.toLowerCase());
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		Player player = getPlayer(name);
		return player != null ? player : new OfflinePlayer(this, name);
	}

	/**
	 * This stub returns nothing and messages every online player, unlike Bukkit, which returns the
	 * number of recipients.
	 */
	public void broadcastMessage(String message) {
		for (Player player : new ArrayList<>(players.values())) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}

	public void kick(Player player, String reason) {
		players.remove(player.getName().toLowerCase());
		print(player.getName(), "Kicked: " + reason);
	}

	public void setBanned(String name, boolean ban) {
		if (ban) {
			banned.add(name.toLowerCase());
		} else {
			banned.remove(name.toLowerCase());
		}
	}

	//// What a player who is no op may: the permissions whose plugin.yml default is true ////
	public boolean isDefaultPermission(String permission) {
		Map<String, Object> declared = plugin.getDescription().getPermissions().get(permission);
		// A default of not op gives false here, unlike Bukkit, where such a permission is granted
		// to players who are no op.
		return declared != null && Boolean.TRUE.equals(declared.get("default"));
	}
}
