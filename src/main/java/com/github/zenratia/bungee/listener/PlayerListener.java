/*
 * Records each player in the shared MySQL store at proxy login, keyed by UUID string. New players
 * get a row with their name, and returning players have their stored name refreshed.
 */
package com.github.zenratia.bungee.listener;

import com.github.zenratia.MySQL;
import com.github.zenratia.bungee.Main;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class PlayerListener implements Listener {

	private Main plugin;
	private MySQL mySQL;

	public PlayerListener(Main plugin) {
		setPlugin(plugin);
		// The handle is cached once here, so a null from getMySQL() at construction would make
		// every later login event throw.
		this.mySQL = plugin.getMySQL();
	}

	@EventHandler
	public void onJoin(PostLoginEvent e) {
		ProxiedPlayer pp = e.getPlayer();

		if (!this.mySQL.hasPlayedBefore(pp.getUniqueId().toString())) {
			this.mySQL.addPlayer(pp.getUniqueId().toString(), pp.getName());
		} else {
			this.mySQL.updatePlayername(pp.getUniqueId().toString(), pp.getName());
		}
	}

	public Main getPlugin() {
		return plugin;
	}

	public void setPlugin(Main plugin) {
		this.plugin = plugin;
	}

}
