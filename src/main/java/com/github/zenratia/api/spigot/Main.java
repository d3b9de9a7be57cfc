/*
 * Declares no behavior of its own; JavaPlugin supplies the plugin lifecycle.
 */
package com.github.zenratia.api.spigot;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
}
