/*
 * Mirrors OnJoin for quits. It optionally blanks the default quit line. Then, unless the player is
 * in this listener's own cooldown list, it broadcasts the Quit-Message of each rank whose
 * rankjoin.rank.<rank> permission they hold. Text is formatted through OnJoin.convert. There is no
 * separate first-time case.
 */
package me.Torveza.RankJoin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.scheduler.BukkitRunnable;

public class OnQuit implements Listener {

	/**
	 * Kept apart from OnJoin's list, so a join cooldown never suppresses a quit message or the
	 * reverse.
	 */
	ArrayList<UUID> cooldown = new ArrayList<UUID>();

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();

		if(Settings.getInstance().getConfig().getBoolean("Disable-Default-Messages")) {
			e.setQuitMessage(null);
		}

		// Checked once before the rank loop, so a player holding several ranks gets every matching
		// Quit-Message in one quit.
		if(cooldown.contains(p.getUniqueId())) {
			return;
		}

		List<String> ranks = new ArrayList<String>(Settings.getInstance().getConfig().getConfigurationSection("Ranks").getKeys(false));

		for(int i =0; i < ranks.size(); i++) {

			String rank = ranks.get(i);

			Permission perm = new Permission("rankjoin.rank." + rank, PermissionDefault.FALSE);

			if(p.hasPermission(perm)) {
				// Each matching rank schedules its own removal after Message-Cooldown seconds,
				// converted to ticks at 20 per second.
				cooldown.add(p.getUniqueId());
				new BukkitRunnable() {
					@Override
					public void run() {
						cooldown.remove(p.getUniqueId());
					}	
				}.runTaskLater(Core.plugin, 20 * Settings.getInstance().getConfig().getInt("Message-Cooldown"));

				List<String> sList = OnJoin.convert(Settings.getInstance().getConfig().getStringList("Ranks." + rank + ".Quit-Message"), p);

				for(int msg = 0; msg<sList.size(); msg++) {
					if(Core.placeholderAPI) {
						for(Player pl : Bukkit.getOnlinePlayers()) {
							// Placeholders are resolved per recipient, as in OnJoin.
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
