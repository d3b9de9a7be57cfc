package com.github.zenratia.api;

import com.github.zenratia.MySQL;
import com.github.zenratia.api.spigot.events.CoinPlayerCoinsUpdateEvent;
import com.github.zenratia.bungee.Main;
import com.github.zenratia.bungee.utils.Utils;

import org.bukkit.Bukkit;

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
	
	public void setCoins(int coins) {
		this.coins = coins;
		if(mySQL.hasPlayedBefore(uuid)) {
			mySQL.execute("UPDATE COINSYSTEM SET COINS = '" + coins + "' WHERE UUID = '" + uuid + "'");
			Bukkit.getPluginManager().callEvent(new CoinPlayerCoinsUpdateEvent(this));
		}	
	}
	
	public Integer getCoins() {
		return coins;
	}
	
	public void addCoins(int amount) {
		mySQL.execute("UPDATE COINSYSTEM SET COINS = '" + (coins + amount) + "' WHERE UUID = '" + uuid + "'");
		coins += amount;
		Bukkit.getPluginManager().callEvent(new CoinPlayerCoinsUpdateEvent(this));
	}
	
	public void removeCoins(int amount) {
		mySQL.execute("UPDATE COINSYSTEM SET COINS = '" + (coins - amount) + "' WHERE UUID = '" + uuid + "'");
		coins -= amount;
		Bukkit.getPluginManager().callEvent(new CoinPlayerCoinsUpdateEvent(this));
	}
	
	public String getUniqueID() {
		return uuid;
	}
	
	public String getName() {
		return name;
	}
}
