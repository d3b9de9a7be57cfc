// A plain stand-in for Spigot's Bukkit API, which no registry serves: only what the plugin calls.
package org.bukkit.event;

public interface Cancellable {
	boolean isCancelled();

	void setCancelled(boolean cancel);
}
