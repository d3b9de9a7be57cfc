/*
 * Keeps one JDBC connection to MySQL and the COINSYSTEM table of player UUID, name and coins, with
 * lookups and writes over it. The connection lives in a static field, so connect must run once, on
 * any instance, before any other method, and every instance then shares it. Writes go through
 * update and prepare, which bind each value as a string parameter in the order given.
 * SQLExceptions are printed and swallowed, so a failure shows up as false, null or a shorter list,
 * not as an exception.
 */
package com.github.zenratia;

import com.github.zenratia.api.CoinPlayer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class MySQL {

	/**
	 * Static, so a MySQL created elsewhere without calling connect still works once any instance
	 * has connected.
	 */
	private static Connection connection;

	public void connect(String host, int port, String database, String user, String password) throws SQLException {
		connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, user, password);
		// UUID holds the 36-character form of UUID.toString, and NAME is capped at 16 characters.
		execute("CREATE TABLE IF NOT EXISTS COINSYSTEM (UUID VARCHAR(36) PRIMARY KEY, NAME VARCHAR(16), COINS INT)");
	}

	public void execute(String sql) {
		try (Statement statement = connection.createStatement()) {
			statement.executeUpdate(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public ResultSet getResult(String sql) {
		try {
			return connection.createStatement().executeQuery(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean hasPlayedBefore(String uuid) {
		try (PreparedStatement statement = prepare("SELECT UUID FROM COINSYSTEM WHERE UUID = ?", uuid)) {
			// True as soon as one row matches, so a stored UUID counts as having played before.
			return statement.executeQuery().next();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	public void addPlayer(String uuid, String name) {
		update("INSERT INTO COINSYSTEM (UUID, NAME, COINS) VALUES (?, ?, 0)", uuid, name);
	}

	public void updatePlayername(String uuid, String name) {
		// The values are bound in placeholder order, so the new name comes before the UUID here.
		update("UPDATE COINSYSTEM SET NAME = ? WHERE UUID = ?", name, uuid);
	}

	// Throws for a name that was never on this network
	public CoinPlayer getCoinPlayer(String name) {
		return new CoinPlayer(name);
	}

	public List<CoinPlayer> getCoinPlayers() {
		List<CoinPlayer> players = new ArrayList<>();
		// No values are passed, so nothing is bound and every stored row is read.
		try (PreparedStatement statement = prepare("SELECT NAME FROM COINSYSTEM")) {
			ResultSet rs = statement.executeQuery();
			while (rs.next()) {
				players.add(new CoinPlayer(rs.getString("NAME")));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return players;
	}

	private void update(String sql, String... values) {
		try (PreparedStatement statement = prepare(sql, values)) {
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private PreparedStatement prepare(String sql, String... values) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			// JDBC parameters count from 1, so values[0] fills the first question mark.
			statement.setString(i + 1, values[i]);
		}
		return statement;
	}
}
