// Stand-in for a node's default holders.
package org.bukkit.permissions;

public enum PermissionDefault {
	FALSE
}
