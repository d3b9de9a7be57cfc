/*
 * Bukkit event raised by CoinPlayer before a balance change is written, carrying the player whose
 * cached coins already hold the new value. Listeners may cancel it with setCancelled. call builds
 * a fresh event, dispatches it through the plugin manager and returns the flag, which CoinPlayer
 * uses to roll its value back.
 */
package com.github.zenratia.api.spigot.events;

import com.github.zenratia.api.CoinPlayer;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class CoinPlayerCoinsUpdateEvent extends Event implements Cancellable {
	
	/**
	 * Bukkit looks handlers up through a static HandlerList shared by all instances, returned by
	 * both getHandlers and getHandlerList.
	 */
	private static HandlerList handlers = new HandlerList();
	/**
	 * Starts false, so an event that no listener touches lets the update through.
	 */
	private boolean cancel;
	private CoinPlayer coinPlayer;

	public CoinPlayerCoinsUpdateEvent(CoinPlayer coinPlayer) {
		this.coinPlayer = coinPlayer;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
	
	public CoinPlayer getCoinPlayer() {
		return coinPlayer;
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;	
	}
	
	// Fires the event for the coin player and tells whether a listener cancelled it
	public static boolean call(CoinPlayer coinPlayer) {
		CoinPlayerCoinsUpdateEvent event = new CoinPlayerCoinsUpdateEvent(coinPlayer);
		Bukkit.getPluginManager().callEvent(event);
		return event.isCancelled();
	}
	
	public static HandlerList getHandlerList() {
		return handlers;
	}
}
