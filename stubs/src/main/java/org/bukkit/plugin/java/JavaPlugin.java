// Stand-in for a plugin's base class and its loading.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {

	private String name;

	public static JavaPlugin load(File path) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {path.toURI().toURL()}, JavaPlugin.class.getClassLoader());
		Map<String, String> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main")).getDeclaredConstructor().newInstance();
		plugin.name = description.get("name");
		return plugin;
	}

	public void onEnable() {
	}

	public String getName() {
		return name;
	}

	public File getDataFolder() {
		return new File("plugins", name);
	}

	public Logger getLogger() {
		// A plain named logger, unlike Bukkit's plugin logger, which prefixes records with the
		// plugin name.
		return Logger.getLogger(name);
	}
}
