/*
 * Reads COINSYSTEM rows through the plugin's MySQL handle, mapping a player name to its UUID or a
 * UUID to its coins. Each value is escaped before being spliced into quotes, and null means no row
 * matched.
 */
package com.github.zenratia.bungee.utils;

import com.github.zenratia.MySQL;
import com.github.zenratia.api.CoinPlayer;
import com.github.zenratia.bungee.Main;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Utils {

	private Main plugin;
	private MySQL mySQL;

	public Utils(Main plugin) {
		setPlugin(plugin);
		this.mySQL = plugin.getMySQL();
	}

	public Integer getCoins(CoinPlayer coinPlayer) {
		return coinPlayer.getCoins();
	}

	public String getUUIDFromName(String name) {
		ResultSet rs = this.mySQL.getResult("SELECT * FROM COINSYSTEM WHERE NAME = '" + escape(name) + "'");
		try {
			// Only the first matching row counts; a SQL error is printed and also yields null.
			if (rs.next()) {
				return rs.getString("UUID");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public Integer getCoinsFromUUID(String uuid) {
		ResultSet rs = this.mySQL.getResult("SELECT * FROM COINSYSTEM WHERE UUID = '" + escape(uuid) + "'");
		try {
			if (rs.next()) {
				return rs.getInt("COINS");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// Escapes a value for use inside a single-quoted SQL string literal
	private static String escape(String value) {
		// Backslashes are doubled first, then quotes, so O'Brien becomes O''Brien.
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}

	public Main getPlugin() {
		return plugin;
	}

	public void setPlugin(Main plugin) {
		this.plugin = plugin;
	}

}
