// The plugin's main class: it loads Settings.yml and registers the listeners.
package me.Torveza.RankJoin;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {

	public static Core plugin;
	public static boolean placeholderAPI;

	@Override
	public void onEnable() {
		plugin = this;
		placeholderAPI = Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null;
		Settings.getInstance().loadConfig();
		Bukkit.getPluginManager().registerEvents(new OnJoin(), this);
		Bukkit.getPluginManager().registerEvents(new OnQuit(), this);
	}

}
