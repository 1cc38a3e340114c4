/*
 * Broadcasts configured join messages to every online player when someone joins. It optionally
 * blanks the server's own join line. A first-time player gets the New-Player-Message lines. A
 * returning player gets the Join-Message of each rank under Ranks whose permission they hold,
 * unless they are still in this listener's cooldown list. convert fills in the player's names and
 * colour codes and is reused by OnQuit.
 */
package me.Torveza.RankJoin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.scheduler.BukkitRunnable;

public class OnJoin implements Listener{


	/**
	 * UUIDs of players whose rank join message went out within the last Message-Cooldown seconds.
	 * The delayed task below adds and removes them on the main thread, so no locking is used.
	 */
	ArrayList<UUID> cooldown = new ArrayList<UUID>();

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();

		if(Settings.getInstance().getConfig().getBoolean("Disable-Default-Messages")) {
			e.setJoinMessage(null);
		}

		// First joins skip the cooldown check and the rank lookup entirely.
		if(p.hasPlayedBefore() == false) {

			List<String> sList = convert(Settings.getInstance().getConfig().getStringList("New-Player-Message"), p);

			for(int msg = 0; msg<sList.size(); msg++) {
				if(Core.placeholderAPI) {
					for(Player pl : Bukkit.getOnlinePlayers()) {
						// Placeholders are resolved against each recipient, not the joining
						// player, so each viewer can see different values.
						pl.sendMessage(PlaceholderAPI.setPlaceholders(pl, sList.get(msg)));
					}
				} else {
					for(Player pl : Bukkit.getOnlinePlayers()) {
						pl.sendMessage(sList.get(msg));
					}
				}
			}

		} else {
			if(cooldown.contains(p.getUniqueId())) {
				return;
			}

			// Only top-level keys are taken, so each child of Ranks counts as one rank name.
			List<String> ranks = new ArrayList<String>(Settings.getInstance().getConfig().getConfigurationSection("Ranks").getKeys(false));

			for(int i =0; i < ranks.size(); i++) {

				String rank = ranks.get(i);

				// With PermissionDefault.FALSE, a player without an explicit rankjoin.rank.<rank>
				// grant does not match, operators included.
				Permission perm = new Permission("rankjoin.rank." + rank, PermissionDefault.FALSE);

				if(p.hasPermission(perm)) {
					cooldown.add(p.getUniqueId());
					// The delay is in ticks at 20 per second, so the default 300 seconds becomes
					// 6000 ticks before the UUID is removed again.
					new BukkitRunnable() {
						@Override
						public void run() {
							cooldown.remove(p.getUniqueId());
						}	
					}.runTaskLater(Core.plugin, 20 * Settings.getInstance().getConfig().getInt("Message-Cooldown"));

					List<String> sList = convert(Settings.getInstance().getConfig().getStringList("Ranks." + rank + ".Join-Message"), p);

					for(int msg = 0; msg<sList.size(); msg++) {
						if(Core.placeholderAPI) {
							for(Player pl : Bukkit.getOnlinePlayers()) {
								pl.sendMessage(PlaceholderAPI.setPlaceholders(pl, sList.get(msg)));
							}
						} else {
							for(Player pl : Bukkit.getOnlinePlayers()) {
								pl.sendMessage(sList.get(msg));
							}
						}
					}

				} 
			}
		}
	}

	public static List<String> convert(List<String> input, Player p) {
		List<String> newList = new ArrayList<String>();
		for (String string : input) {
			// Names are substituted before the & codes are translated. For a player named Alex,
			// "&6%player%" becomes Alex in gold.
			newList.add(ChatColor.translateAlternateColorCodes('&', string.replace("%player%", p.getName()).replace("%displayname%", p.getDisplayName())));
		}
		return newList;
	}

}
