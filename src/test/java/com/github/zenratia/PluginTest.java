/*
 * Its static fields belong to PluginTest itself, so every subclass shares one enabled plugin, one
 * recorder list and one flag. Before each test, clear empties the table and the recorders. join
 * then builds a mock player whose two sendMessage overloads land in messages with colours
 * stripped, and fires PostLoginEvent so the plugin's listener can store or rename that player.
 */
package com.github.zenratia;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.github.zenratia.api.spigot.events.CoinPlayerCoinsUpdateEvent;
import com.github.zenratia.bungee.Main;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginDescription;
import net.md_5.bungee.api.plugin.PluginManager;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

// Enables the plugin as the proxy does, through Main.onEnable and BungeeCord's own PluginManager,
// against the MariaDB that config.yml names, and records what players are told and the coins of each event;
// while cancelUpdates is set, the events are cancelled.
public abstract class PluginTest {
	protected static PluginManager plugins;
	/**
	 * Never connected itself; it uses the static connection that Main's MySQL.connect sets, so it
	 * only works after enable.
	 */
	protected static MySQL mySQL = new MySQL();
	protected static final List<String> messages = new ArrayList<>();
	protected static final List<Integer> eventCoins = new ArrayList<>();
	protected static boolean cancelUpdates;

	@BeforeAll
	static void enable() {
		// @BeforeAll runs once for each test class, and this guard keeps the plugin from being
		// enabled, connected and registered a second time.
		if (plugins == null) {
			plugins = enable(Main.class);
			// Every event fired through Bukkit is cast to CoinPlayerCoinsUpdateEvent, so any other
			// event type would fail here. The coins it carries are recorded before the cancel flag
			// is applied.
			Bukkit.setServer(() -> event -> {
				eventCoins.add(((CoinPlayerCoinsUpdateEvent) event).getCoinPlayer().getCoins());
				((Cancellable) event).setCancelled(cancelUpdates);
			});
		}
	}

	// Enables the plugin whose Main class is given, with a PluginManager of its own
	protected static PluginManager enable(Class<? extends Plugin> mainClass) {
		ProxyServer proxy = mock(ProxyServer.class);
		when(proxy.getLogger()).thenReturn(Logger.getLogger("proxy"));
		PluginManager plugins = new PluginManager(proxy);
		when(proxy.getPluginManager()).thenReturn(plugins);
		when(proxy.getPluginsFolder()).thenReturn(new File("target/plugins"));
		when(proxy.getConfig()).thenReturn(mock(ProxyConfig.class));
		// ProxyServer.setInstance rejects a second instance, so a later enable keeps the first
		// mock as the global proxy.
		if (ProxyServer.getInstance() == null) {
			ProxyServer.setInstance(proxy);
		}
		PluginDescription description = new PluginDescription();
		description.setName("CoinSystem");
		// Mockito builds this mock without running Plugin's constructor or init, then runs the
		// real onEnable. getProxy and getDescription are stubbed so that they give this mock proxy
		// and a named description.
		Plugin main = mock(mainClass, CALLS_REAL_METHODS);
		doReturn(proxy).when(main).getProxy();
		doReturn(description).when(main).getDescription();
		main.onEnable();
		return plugins;
	}

	@BeforeEach
	void clear() {
		// Rows are deleted but the table stays, so connect's CREATE TABLE is not needed again.
		mySQL.execute("DELETE FROM COINSYSTEM");
		messages.clear();
		eventCoins.clear();
		// Reset so that one test's cancelled updates do not carry over into the next.
		cancelUpdates = false;
	}

	protected static ProxiedPlayer join(String name, UUID uuid, boolean admin) {
		ProxiedPlayer player = mock(ProxiedPlayer.class);
		when(player.getName()).thenReturn(name);
		when(player.getUniqueId()).thenReturn(uuid);
		// Any permission string gets the same answer, so a player holds all permissions or none.
		when(player.hasPermission(anyString())).thenReturn(admin);
		doAnswer(call -> messages.add(ChatColor.stripColor(call.getArgument(0)))).when(player).sendMessage(anyString());
		// getRawArguments keeps the varargs array whole, where getArgument(0) would give only its
		// first element.
		doAnswer(call -> messages.add(ChatColor.stripColor(BaseComponent.toPlainText((BaseComponent[]) call.getRawArguments()[0]))))
				.when(player).sendMessage(any(BaseComponent[].class));
		// Always sent through the shared plugins manager, even when a test has enabled a second
		// plugin.
		plugins.callEvent(new PostLoginEvent(player, null, (event, error) -> {}));
		return player;
	}

	protected static ProxiedPlayer join(String name, boolean admin) {
		// A fresh random UUID per call, so the same name joined twice this way counts as two
		// different players.
		return join(name, UUID.randomUUID(), admin);
	}
}
