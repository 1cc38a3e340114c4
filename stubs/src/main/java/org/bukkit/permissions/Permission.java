// Stand-in for a permission node.
package org.bukkit.permissions;

public class Permission {

	private final String name;

	public Permission(String name, PermissionDefault defaultValue) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
