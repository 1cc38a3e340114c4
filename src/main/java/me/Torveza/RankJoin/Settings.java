/*
 * Singleton holding Settings.yml from the plugin's data folder, read by both listeners through
 * getInstance().getConfig(). loadConfig first makes sure the folder and file exist. It then writes
 * defaults only for keys that are absent, saving after each one. getConfig loads the file lazily
 * through reloadInfo the first time it is needed, and saveInfo writes the in-memory config back.
 * Every method resolves the data folder through Core.plugin, so that must be set before any call.
 */
package me.Torveza.RankJoin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Settings {
	
	String fileName = "Settings.yml";
	
	FileConfiguration config;
	File file;
	
	private static Settings instance = new Settings();
	
	public static Settings getInstance() {
		return instance;
	}

	public void loadConfig() {
		createIfNotExist();

		// Values already in the file are never overwritten, so user edits survive a restart.
		if(!getConfig().contains("Disable-Default-Messages")) {
			getConfig().set("Disable-Default-Messages", true);
			saveInfo();
		}
		
		if(!getConfig().contains("Message-Cooldown")) {
			getConfig().set("Message-Cooldown", 300);
			saveInfo();
		}
		
		if(!getConfig().contains("Ranks")) {
			List<String> join = new ArrayList<String>();
			// Empty strings become blank chat lines around the message.
			join.add("");
			join.add("&4&lGOD &8| &6%player% &ahas joined the server!");
			join.add("");
			getConfig().set("Ranks.testgroup.Join-Message", join);
			
			List<String> leave = new ArrayList<String>();
			leave.add("");
			leave.add("&4&lGOD &8| &6%player% &ahas left the server!");
			leave.add("");
			getConfig().set("Ranks.testgroup.Quit-Message", leave);
			
			saveInfo();
		}
		
		if(!getConfig().contains("New-Player-Message")) {
			List<String> join = new ArrayList<String>();
			join.add("");
			join.add("&a&lWelcome new player &e&l%player%&a&l!");
			join.add("");
			getConfig().set("New-Player-Message", join);
			
			saveInfo();
		}

		saveInfo();
		YamlConfiguration.loadConfiguration(file);
	}
	
	public void saveInfo() {
		File configSettingsFile = new File(Core.plugin.getDataFolder(), fileName);
	    // Nothing is written until a config has been loaded.
	    if (config == null || configSettingsFile == null) {
	    return;
	    }
	    try {
	        getConfig().save(configSettingsFile);
	    } catch (IOException ex) {
	        Core.plugin.getLogger().log(Level.SEVERE, "Could not save config to " + configSettingsFile, ex);
	    }
	}

	public void reloadInfo() {
	    File file = new File(Core.plugin.getDataFolder(), fileName);
	    // Replaces the in-memory config, so any changes not yet saved are discarded.
	    config = YamlConfiguration.loadConfiguration(file);
	    if (file != null) {
	        YamlConfiguration defSettingsConfig = YamlConfiguration.loadConfiguration(file);
	        config.setDefaults(defSettingsConfig);
	    }
	}

	public FileConfiguration getConfig() {
	    // The first call loads from disk, and later calls reuse the same object.
	    if (config == null) {
	        reloadInfo();
	    }
	    return config;
	}
	
	public void createIfNotExist() {
		// mkdir creates only the data folder itself, not missing parents.
		if (!Core.plugin.getDataFolder().exists()) 
			Core.plugin.getDataFolder().mkdir();
		file = new File(Core.plugin.getDataFolder(), fileName);
		if (!file.exists()) {
			try {
				// An empty file gives later loads and saves a target. Failures are logged, not
				// thrown.
				file.createNewFile();
			}
			catch(IOException e) {
				Bukkit.getServer().getLogger().severe(ChatColor.RED + "Could not create "+fileName);
			}
		}
	}
	
}
