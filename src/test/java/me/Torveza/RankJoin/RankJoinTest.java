// Tests of the plugin's jobs on a stand-in server that loads it as the start command does.
package me.Torveza.RankJoin;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ProcessBuilder.Redirect;
import java.nio.file.Files;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test runs org.bukkit.Bukkit from stubs as a child process, feeds it console lines made of
 * join or quit, a name and then permission nodes, and checks what players were sent.
 */
public class RankJoinTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	File settings;
	OutputStream in;
	BufferedReader out;

	// Starts a server with the plugins in a new folder, where Settings.yml is yml if given.
	void start(String yml, String... plugins) throws Exception {
		// A new folder for each start keeps the Settings.yml from an earlier start in the same
		// test from being read again.
		File root = folder.newFolder();
		settings = new File(root, "plugins/RankJoin/Settings.yml");
		if (yml != null) {
			settings.getParentFile().mkdirs();
			Files.write(settings.toPath(), yml.getBytes());
		}
		// The child's main enables the plugin paths in the order given, so a jar listed before
		// target/classes is already enabled when Core checks for it.
		ProcessBuilder server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), "org.bukkit.Bukkit");
		for (String plugin : plugins) {
			server.command().add(new File(plugin).getAbsolutePath());
		}
		Process process = server.directory(root).redirectError(Redirect.INHERIT).start();
		in = process.getOutputStream();
		out = new BufferedReader(new InputStreamReader(process.getInputStream(), UTF_8));
	}

	// Sends the last console lines; returns what players were sent, section signs as $.
	String end(String lines) throws Exception {
		in.write(lines.getBytes());
		// Closing the console ends the server's input loop, so it runs the queued commands, shuts
		// down and closes its output, which lets lines() finish.
		in.close();
		return out.lines().collect(Collectors.joining("\n")).replace('\u00a7', '$');
	}

	@Test
	public void enablingAddsMissingDefaultsThatJoinsAndQuitsSend() throws Exception {
		start(null, "target/classes");
		// Bo's first join is new, so Al gets the new player message; with the testgroup node, Bo's
		// quit and rejoin then give the rank lines.
		String sent = end("join Al\njoin Bo rankjoin.rank.testgroup\nquit Bo\njoin Bo rankjoin.rank.testgroup\n");
		assertTrue(new String(Files.readAllBytes(settings.toPath()), UTF_8).contains("Message-Cooldown: 300\n"));
		assertTrue(sent.contains("[Al] $a$lWelcome new player $e$lBo$a$l!\n"));
		assertTrue(sent.contains("[Al] $4$lGOD $8| $6Bo $ahas left"));
		assertTrue(sent.contains("[Al] $4$lGOD $8| $6Bo $ahas joined"));
		assertFalse(sent.contains("the game"));
		// The owner's values stay.
		start("Disable-Default-Messages: false\nRanks: {}\nNew-Player-Message: []\n", "target/classes");
		assertEquals("[Al] Al joined the game\n[Al] Al left the game\n[Al] Al joined the game", end("join Al rankjoin.rank.testgroup\nquit Al\njoin Al rankjoin.rank.testgroup\n"));
	}

	/**
	 * readLine blocks until a line comes, so the timeout fails the test if fewer lines arrive.
	 */
	@Test(timeout = 20000)
	public void ranksSendInOrderWithCooldownsOfJoinAndQuitApart() throws Exception {
		start("Message-Cooldown: 1\nNew-Player-Message: []\nRanks:\n  vip:\n    Join-Message: [vip]\n    Quit-Message: [bye]\n  mod:\n    Join-Message: [mod]\n", "target/classes");
		in.write("join Ed\nquit Ed\njoin Ed\nquit Ed\njoin Ed rankjoin.rank.mod rankjoin.rank.vip\nquit Ed\njoin Ed rankjoin.rank.mod rankjoin.rank.vip\nquit Ed\n".getBytes());
		in.flush();
		// The rankless joins and quits send nothing. The first ranked join sends vip then mod, in
		// the order of Ranks and not of the nodes, and its quit sends bye. The next ranked join
		// and quit fall inside their cooldowns.
		String sent = out.readLine() + out.readLine() + out.readLine();
		// Past both cooldowns, which began before those lines.
		Thread.sleep(1500);
		assertEquals("[Ed] vip[Ed] mod[Ed] bye[Ed] vip", sent + end("join Ed rankjoin.rank.vip\n"));
	}

	@Test
	public void placeholdersResolvePerRecipientOnlyWithThePlugin() throws Exception {
		String yml = "New-Player-Message: ['%displayname% %player_name%']\n";
		start(yml, "stubs/target/stubs-1.0.jar", "target/classes");
		// %player_name% resolves for each recipient: when Bo joins, Al sees Bo Al and Bo sees Bo
		// Bo.
		assertEquals("[Al] Al Al\n[Al] Bo Al\n[Bo] Bo Bo", end("join Al\njoin Bo\n"));
		start(yml, "target/classes");
		// A nickname may hold $ or \.
		assertEquals("[Al$1\\] Al$1\\ %player_name%", end("join Al$1\\\n"));
	}
}
