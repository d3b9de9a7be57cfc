// A plain stand-in for Spigot's Bukkit API, which no registry serves: only what the plugin calls.
package org.bukkit.plugin.java;

/**
 * Any class loader will do here; Spigot's JavaPlugin throws unless its plugin class loader loaded
 * the subclass.
 */
public abstract class JavaPlugin {
}
