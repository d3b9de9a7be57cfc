// A plain stand-in for Spigot's Bukkit API, which no registry serves: only what the plugin calls.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();
}
