// Stand-in for an online player.
package org.bukkit.entity;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.permissions.Permission;

public class Player {

	private final String name;
	private final boolean playedBefore;
	private final Collection<String> permissions;

	public Player(String name, boolean playedBefore, Collection<String> permissions) {
		this.name = name;
		this.playedBefore = playedBefore;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public UUID getUniqueId() {
		// The id comes from the bare name bytes here, whereas a server gives each account its own
		// id.
		return UUID.nameUUIDFromBytes(name.getBytes());
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	public boolean hasPermission(Permission perm) {
		return permissions.contains(perm.getName());
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
