// Stand-in for an event listener's type.
package org.bukkit.event;

public interface Listener {
}
