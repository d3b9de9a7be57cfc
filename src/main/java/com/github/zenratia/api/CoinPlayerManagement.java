/*
 * Finds CoinPlayer objects by name through MySQL, or by UUID by reading the NAME column of the
 * matching COINSYSTEM row.
 */
package com.github.zenratia.api;

import com.github.zenratia.MySQL;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

public class CoinPlayerManagement {
	MySQL mySQL = new MySQL();

	public CoinPlayer getPlayer(String name) {
		return mySQL.getCoinPlayer(name);
	}

	/**
	 * Returns null both when no row matches and when reading the result throws; the CoinPlayer
	 * constructor then looks the UUID up again from the name.
	 */
	public CoinPlayer getPlayer(UUID uuid) {
		ResultSet rs = mySQL.getResult("SELECT * FROM COINSYSTEM WHERE UUID = '" + uuid.toString() + "'");
		try {
			if (rs.next()) {
				return new CoinPlayer(rs.getString("NAME"));
			} else {
				return null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
}
