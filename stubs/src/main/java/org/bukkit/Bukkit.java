// Stand-in for the server, with its console main.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	private static final Map<String, Player> online = new LinkedHashMap<String, Player>();
	private static final Set<String> played = new HashSet<String>();
	private static final PluginManager pluginManager = new PluginManager();
	private static final ScheduledThreadPoolExecutor mainThread = new ScheduledThreadPoolExecutor(1);

	public static Bukkit getServer() {
		return new Bukkit();
	}

	public Logger getLogger() {
		return Logger.getLogger("Server");
	}

	public static Collection<Player> getOnlinePlayers() {
		return online.values();
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	// Runs the task on the main thread after the given number of ticks, 50 ms each.
	public static void schedule(Runnable task, long ticks) {
		mainThread.schedule(task, ticks * 50, TimeUnit.MILLISECONDS);
	}

	public static void main(String[] args) throws Exception {
		new File("plugins").mkdir();
		for (String arg : args) {
			pluginManager.enablePlugin(new File(arg));
		}
		Scanner console = new Scanner(System.in);
		while (console.hasNextLine()) {
			String[] words = console.nextLine().split(" ");
			schedule(() -> command(words), 0);
		}
		// Then the server stops and drops pending tasks.
		schedule(mainThread::shutdownNow, 0);
	}

	private static void command(String[] words) {
		String name = words[1];
		if (words[0].equals("join")) {
			// Whether a name has played is kept only in this process, so each new start treats
			// every name as new, unlike a real server, which keeps it in saved player data.
			online.put(name, new Player(name, !played.add(name), Arrays.asList(words).subList(2, words.length)));
			PlayerJoinEvent event = new PlayerJoinEvent(online.get(name), name + " joined the game");
			pluginManager.callEvent(event);
			broadcast(event.getJoinMessage());
		} else if (words[0].equals("quit") && online.containsKey(name)) {
			PlayerQuitEvent event = new PlayerQuitEvent(online.get(name), name + " left the game");
			pluginManager.callEvent(event);
			broadcast(event.getQuitMessage());
			online.remove(name);
		}
	}

	private static void broadcast(String message) {
		if (message != null) {
			for (Player player : online.values()) {
				player.sendMessage(message);
			}
		}
	}
}
