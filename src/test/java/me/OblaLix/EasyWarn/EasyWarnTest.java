/*
 * Runs EasyWarn end to end through a Server that prints into one shared buffer, then checks both
 * the printed lines and the YAML files under plugins/EasyWarn. Each test wipes the plugins folder
 * and starts a fresh server. It then types console or player lines through type() and compares the
 * result with lines(). Between commands the files are read or rewritten through file(), read() and
 * edit(), so restart and reload paths see the edits. type() clears the buffer first, so each
 * returned string holds only what those lines printed.
 */
package me.OblaLix.EasyWarn;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

//// Drives EasyWarn as the console does: the stand-in server loads it from plugin.yml, lines are typed ////
class EasyWarnTest {

	/**
	 * Collects output from every server this test object starts, including a restarted one. It is
	 * decoded as UTF-8 to match the PrintStream's charset, so § survives the round trip.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	//// Each test starts in an empty server folder ////
	@BeforeEach
	void start() throws Exception {
		// Removing the whole folder means the first server of each test writes fresh default files
		// rather than seeing an earlier test's edits.
		delete(new File("plugins"));
		server = startServer();
	}

	private Server startServer() throws Exception {
		Server started = new Server(new PrintStream(out, true, UTF_8));
		// load() prints the activation lines, which stay in out until the first type() or reset.
		started.load();
		return started;
	}

	private static void delete(File file) {
		// listFiles gives null for a plain file or a missing path, which ends the recursion.
		File[] files = file.listFiles();
		if (files != null) {
			for (File inner : files) {
				delete(inner);
			}
		}
		// Children go first because File.delete fails on a non-empty folder; its result is
		// ignored, so a missing folder is no error.
		file.delete();
	}

	//// Types the lines at the console and gives back what was printed ////
	private String type(String... lines) {
		// Clearing here drops earlier output, the startup lines included.
		out.reset();
		for (String line : lines) {
			// As the tests use it, a line is "join <name>" (plus "op" for an operator), a console
			// command, or a player name followed by that player's command.
			server.handle(line);
		}
		return out.toString(UTF_8);
	}

	private static String lines(String... lines) {
		// The final "\n" matches expected output in which each message ends with a newline; with
		// no arguments this gives just "\n".
		return String.join("\n", lines) + "\n";
	}

	private static Path file(String name) {
		return Path.of("plugins", "EasyWarn", name);
	}

	private static String read(String name) throws IOException {
		return Files.readString(file(name));
	}

	private static void edit(String name, String from, String to) throws IOException {
		// Replaces every occurrence; if from is absent the file is written back unchanged and no
		// error is raised.
		Files.writeString(file(name), read(name).replace(from, to));
	}

	@Test
	void startWritesTheFilesAndStopDeactivates() throws Exception {
		// Read from out directly, since nothing has reset the buffer since load().
		assertEquals(lines("[INFO] [EasyWarn] Plugin v1.0 activated.", "[INFO] [EasyWarn] Plugin by [devalpha, devbeta]"), out.toString(UTF_8));
		assertTrue(read("config.yml").contains("Warnings: 3"));
		assertTrue(read("messages.yml").startsWith("# [EasyWarn] Plugin by"));
		assertTrue(read("messages.yml").contains("  you_were_warned: '&6Du wurdest verwarnt: &c{reason}'"));
		assertTrue(read("messages.yml").contains("  no_permission: '&cKeine Erlaubnis!'"));
		// An empty players file is the header line plus YAML for an empty map.
		assertEquals("# [EasyWarn] - Warned Players File\n{}\n", read("players.yml"));
		out.reset();
		server.stop();
		assertTrue(out.toString(UTF_8).startsWith("[INFO] [EasyWarn] Plugin v1.0 deactivated."));

		edit("messages.yml", "Du wurdest verwarnt", "Verwarnt");
		// Deleting one message line before the restart checks that the missing key is written back
		// with its default text while the edited key keeps its edit.
		edit("messages.yml", "  warnings_raised_target: '&6Dies ist deine &c{level}. &6Verwarnung!'\n", "");
		// The second server reuses out and the edited files, because start() only deleted the
		// folder before the first server.
		server = startServer();
		assertTrue(type("join Alex", "/warn Alex spam").contains("[Alex] §6Verwarnt: §cspam\n[Alex] §6Dies ist deine §c1. §6Verwarnung!\n"));
	}

	@Test
	void warnRaisesTheLevelAndTellsEveryone() throws Exception {
		type("join Alex", "join Bob");
		// With Warnings: 3, a first warning gives level 1 and 3 - 1 = 2 left. The second command
		// has no reason, so it only prints the usage.
		assertEquals(lines("[Console] §6Alex ist §aonline§6.",
				"[Alex] §6Du wurdest verwarnt: §cspam in chat",
				"[Alex] §6Dies ist deine §c1. §6Verwarnung!",
				"[Alex] §6Dir bleiben bis zum Serverbann noch §c2 §6Verwarnungen!",
				"[Console] §6Verwarnungen nun erhoeht auf §c1§6.",
				"[Console] §6Verwarnungen bis zum Serverbann: §c2",
				"[Alex] §6Alex hat die §c1. §6Verwarnung wegen §cspam in chat §6erhalten. Noch §c2 §6Verwarnungen bis zum Serverbann.",
				"[Bob] §6Alex hat die §c1. §6Verwarnung wegen §cspam in chat §6erhalten. Noch §c2 §6Verwarnungen bis zum Serverbann.",
				"[Console] §6Alex hat die §c1. §6Verwarnung wegen §cspam in chat §6erhalten. Noch §c2 §6Verwarnungen bis zum Serverbann.",
				"[Console] §e/warn <Spieler> <Grund>"),
				type("/warn Alex spam in chat", "/warn Alex"));
		assertTrue(read("players.yml").contains("\nAlex: 1\n"));
	}

	@Test
	void lastWarningKicksBansAndResetsTheLevel() throws Exception {
		// The second warning is typed in lower case yet counts for the same player, so the one
		// below reaches level 3, the limit.
		type("join Alex", "join Bob", "/warn Alex spam", "/warn alex spam");
		assertEquals(lines("[Console] §6Alex ist §aonline§6.",
				"[Alex] Kicked: caps",
				"[Bob] §cAlex wurde nach der §63. §cVerwarnung wegen §6caps §cgebannt!",
				"[Console] §cAlex wurde nach der §63. §cVerwarnung wegen §6caps §cgebannt!"),
				type("/warn Alex caps"));
		// After the ban, the stored level is 0 again, and a new join is refused.
		assertTrue(read("players.yml").contains("\nAlex: 0\n"));
		assertEquals(lines("[Alex] You are banned from this server."), type("join Alex"));
	}

	@Test
	void warnOfflineTellsOnlyTheSenderAndBansTheName() throws Exception {
		// An offline target gets no messages, and with no player online, only the console sees the
		// announcement.
		assertEquals(lines("[Console] §6Dan ist §coffline§6.",
				"[Console] §6Verwarnungen nun erhoeht auf §c1§6.",
				"[Console] §6Verwarnungen bis zum Serverbann: §c2",
				"[Console] §6Dan hat die §c1. §6Verwarnung wegen §cspam §6erhalten. Noch §c2 §6Verwarnungen bis zum Serverbann."),
				type("/warn Dan spam"));
		type("/warn Dan spam");
		assertEquals(lines("[Console] §6Dan ist §coffline§6.",
				"[Console] §cDan wurde nach der §63. §cVerwarnung wegen §6spam §cgebannt!"),
				type("/warn Dan spam"));
		assertTrue(read("players.yml").contains("\nDan: 0\n"));
		assertEquals(lines("[Dan] You are banned from this server."), type("join Dan"));
	}

	@Test
	void warningsShowsOwnAndOtherLevels() {
		type("join Alex", "join Bob", "/warn Alex spam", "/warn Dan spam");
		// "/warnings" without a name from the console is refused as not a player. The non-op
		// player is refused when asking about someone else.
		assertEquals(lines("[Alex] §6Deine Verwarnungen: §c1",
				"[Alex] §6Verwarnungen bis zum Serverbann: §c2",
				"[Console] §cNur Spieler können diesen Befehl benutzen!",
				"[Console] §6Alex ist §aonline§6.",
				"[Console] §6Aktuelle Verwarnungen von Alex: §c1",
				"[Console] §6Verwarnungen bis zum Serverbann: §c2",
				"[Console] §6Dan ist §coffline§6.",
				"[Console] §6Aktuelle Verwarnungen von Dan: §c1",
				"[Console] §6Verwarnungen bis zum Serverbann: §c2",
				"[Bob] §cKeine Erlaubnis!"),
				type("Alex /warnings", "/warnings", "/warnings Alex", "/warnings Dan", "Bob /warnings Alex"));
	}

	@Test
	void unwarnRemovesThePlayer() throws Exception {
		type("join Alex", "/warn Alex spam", "/warn Dan spam");
		assertEquals(lines("[Console] §6Alex ist §aonline§6.",
				"[Alex] §6Deine Verwarnungen wurden zurueckgesetzt!",
				"[Console] §6Die Verwarnungen von §cAlex §6wurden zurueckgesetzt!",
				"[Console] §6Dan ist §coffline§6.",
				"[Console] §6Die Verwarnungen von §cDan §6wurden zurueckgesetzt!",
				"[Console] §e/unwarn <Spieler>"),
				type("/unwarn Alex", "/unwarn Dan", "/unwarn"));
		// Unwarn removes the key itself, whereas a ban leaves the level at 0.
		assertFalse(read("players.yml").contains("Alex"));
		assertFalse(read("players.yml").contains("Dan"));
	}

	@Test
	void bcBroadcastsWithPrefixAndColor() {
		type("join Alex");
		// &l becomes §l, but &x stays as typed because x is not a colour code. The expected line
		// ends in a space after the last word.
		assertEquals(lines("[Alex] §6[Broadcast] §e§lServer &xrestart ",
				"[Console] §6[Broadcast] §e§lServer &xrestart ",
				"[Console] §e/bc [Nachricht]"),
				type("/bc &lServer &xrestart", "/bc"));
	}

	@Test
	void easywarnShowsHelpAndReloadsTheFiles() throws Exception {
		assertEquals(lines("[Console] §6EasyWarn v1.0 - by devalpha and devbeta",
				"[Console] §a<required> §f| §b[optional]",
				"[Console] §e/warn §a<player> <reason>",
				"[Console] §e/warnings §b[player]",
				"[Console] §e/unwarn §a<player>",
				"[Console] §e/bc §a<message>",
				"[Console] §e/easywarn §a<reload §f| §ahelp>",
				"[Console] §e/easywarn <help | reload>"),
				type("/easywarn help", "/easywarn"));

		type("join Alex");
		// These edits and a players.yml without its header are made while the server runs; only
		// /easywarn reload makes them count.
		edit("config.yml", "Warnings: 3", "Warnings: 5");
		edit("config.yml", "Broadcast: true", "Broadcast: false");
		edit("messages.yml", "Du wurdest verwarnt", "Verwarnt");
		Files.writeString(file("players.yml"), "Alex: 3\n");
		// Worked example: stored 3 plus one warning gives level 4, and 5 - 4 = 1 left. With
		// Broadcast: false, no announcement follows.
		assertEquals(lines("[Console] §6[EasyWarn] §2Plugin neugeladen.",
				"[Console] §6Alex ist §aonline§6.",
				"[Alex] §6Verwarnt: §cspam",
				"[Alex] §6Dies ist deine §c4. §6Verwarnung!",
				"[Alex] §6Dir bleiben bis zum Serverbann noch §c1 §6Verwarnungen!",
				"[Console] §6Verwarnungen nun erhoeht auf §c4§6.",
				"[Console] §6Verwarnungen bis zum Serverbann: §c1"),
				type("/easywarn reload", "/warn Alex spam"));
	}

	@Test
	void playersWithoutOpAreRefused() throws Exception {
		type("join Alex", "join Bob", "join Carl op", "/warn Alex spam");
		// A player without op is refused for all four commands, and the level check below shows
		// the refused warn did not count.
		assertEquals(lines("[Bob] §cKeine Erlaubnis!", "[Bob] §cKeine Erlaubnis!", "[Bob] §cKeine Erlaubnis!", "[Bob] §cKeine Erlaubnis!"),
				type("Bob /warn Alex spam", "Bob /unwarn Alex", "Bob /bc hi", "Bob /easywarn reload"));
		assertTrue(read("players.yml").contains("\nAlex: 1\n"));
		// An op player passes the same check.
		assertTrue(type("Carl /unwarn Alex").contains("[Carl] §6Die Verwarnungen von §cAlex §6wurden zurueckgesetzt!\n"));
	}
}
