// A plain stand-in for Spigot's Bukkit API, which no registry serves: only what the plugin calls.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	private static Server server;

	/**
	 * Can be set again here; Bukkit throws on a second setServer.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}
}
