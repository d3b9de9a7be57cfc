// A plain stand-in for Spigot's Bukkit API, which no registry serves: only what the plugin calls.
package org.bukkit.event;

public abstract class Event {
	public abstract HandlerList getHandlers();
}
