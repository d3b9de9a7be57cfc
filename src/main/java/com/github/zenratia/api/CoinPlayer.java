/*
 * Holds one player's name, UUID and coin balance, read once through Utils when the object is
 * built, and writes balance changes back to the COINSYSTEM table. Each mutator first changes the
 * cached balance and then asks updateCancelled whether a listener vetoed it. On a veto the old
 * value is restored and nothing is written. Otherwise an UPDATE stores the new total for the UUID.
 * setCoins does this only for UUIDs that hasPlayedBefore reports.
 */
package com.github.zenratia.api;

import com.github.zenratia.MySQL;
import com.github.zenratia.api.spigot.events.CoinPlayerCoinsUpdateEvent;
import com.github.zenratia.bungee.Main;
import com.github.zenratia.bungee.utils.Utils;

public class CoinPlayer {
	private String name, uuid;
	private int coins;
	private MySQL mySQL = new MySQL();
	private Main plugin = Main.getInstance();
	private Utils utils = new Utils(plugin);
	
	public CoinPlayer(String name) {
		this.name = name;
		uuid = utils.getUUIDFromName(name);
		coins = utils.getCoinsFromUUID(uuid);	
	}
	
	/**
	 * The new value stays in memory even when hasPlayedBefore is false; in that case no event
	 * fires and nothing is written.
	 */
	public void setCoins(int coins) {
		int before = this.coins;
		this.coins = coins;
		if(mySQL.hasPlayedBefore(uuid)) {
			if(updateCancelled()) {
				this.coins = before;
				return;
			}
			mySQL.execute("UPDATE COINSYSTEM SET COINS = '" + coins + "' WHERE UUID = '" + uuid + "'");
		}	
	}
	
	public Integer getCoins() {
		return coins;
	}
	
	/**
	 * The balance changes before the event fires, so listeners calling getCoins see the new total:
	 * 100 plus 25 shows 125, and a cancel drops it back to 100.
	 */
	public void addCoins(int amount) {
		coins += amount;
		if(updateCancelled()) {
			coins -= amount;
			return;
		}
		mySQL.execute("UPDATE COINSYSTEM SET COINS = '" + coins + "' WHERE UUID = '" + uuid + "'");
	}
	
	/**
	 * Mirrors addCoins with the opposite sign; the amount is subtracted as given, so 20 minus 30
	 * leaves -10.
	 */
	public void removeCoins(int amount) {
		coins -= amount;
		if(updateCancelled()) {
			coins += amount;
			return;
		}
		mySQL.execute("UPDATE COINSYSTEM SET COINS = '" + coins + "' WHERE UUID = '" + uuid + "'");
	}
	
	// Fires the update event where Spigot's API is present (a proxy has none) and tells whether a listener cancelled it
	private boolean updateCancelled() {
		try {
			// When this class is missing, the method returns here, so CoinPlayerCoinsUpdateEvent
			// is only reached where Bukkit classes can load.
			Class.forName("org.bukkit.Bukkit");
		} catch (ClassNotFoundException e) {
			return false;
		}
		return CoinPlayerCoinsUpdateEvent.call(this);
	}
	
	public String getUniqueID() {
		return uuid;
	}
	
	public String getName() {
		return name;
	}
}
