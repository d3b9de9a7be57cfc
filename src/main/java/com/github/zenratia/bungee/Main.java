/*
 * BungeeCord plugin entry point. On enable it records itself for getInstance and copies the
 * bundled config.yml into the data folder on first run. It then reads host, port, database, user
 * and password from that file, connects MySQL, and registers the command manager and the player
 * listener. An I/O or SQL failure aborts enabling with an IllegalStateException, so the command
 * and listener are never registered without a database.
 */
package com.github.zenratia.bungee;

import com.github.zenratia.MySQL;
import com.github.zenratia.bungee.commands.CommandManager;
import com.github.zenratia.bungee.listener.PlayerListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.SQLException;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class Main extends Plugin {

	public static String prefix = ChatColor.GOLD + "[Coins] " + ChatColor.RESET;
	private static Main instance;
	private MySQL mySQL;

	@Override
	public void onEnable() {
		// Until this runs, getInstance returns null.
		instance = this;
		mySQL = new MySQL();
		File file = new File(getDataFolder(), "config.yml");
		try {
			if (!file.exists()) {
				// Files.copy does not create missing parent folders, so the data folder is made
				// first.
				getDataFolder().mkdirs();
				Files.copy(getResourceAsStream("config.yml"), file.toPath());
			}
			Configuration config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			mySQL.connect(config.getString("host"), config.getInt("port"), config.getString("database"),
					config.getString("user"), config.getString("password"));
		} catch (IOException | SQLException e) {
			throw new IllegalStateException("Keine Verbindung zu MySQL: " + file, e);
		}
		getProxy().getPluginManager().registerCommand(this, new CommandManager());
		getProxy().getPluginManager().registerListener(this, new PlayerListener(this));
	}

	public static Main getInstance() {
		return instance;
	}

	public MySQL getMySQL() {
		return mySQL;
	}
}
