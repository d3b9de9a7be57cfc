package com.github.zenratia.api.spigot.events;

import com.github.zenratia.api.CoinPlayer;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class CoinPlayerCoinsUpdateEvent extends Event implements Cancellable {
	
	private static HandlerList handlers = new HandlerList();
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
	
	public static HandlerList getHandlerList() {
		return handlers;
	}
}
