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
import net.md_5.bungee.api.plugin.PluginDescription;
import net.md_5.bungee.api.plugin.PluginManager;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

// Enables the plugin as the proxy does, through Main.onEnable and BungeeCord's own PluginManager,
// against the MariaDB that config.yml names, and records what players are told and the coins of each event.
public abstract class PluginTest {
	protected static PluginManager plugins;
	protected static MySQL mySQL = new MySQL();
	protected static final List<String> messages = new ArrayList<>();
	protected static final List<Integer> eventCoins = new ArrayList<>();

	@BeforeAll
	static void enable() {
		if (plugins != null) {
			return;
		}
		ProxyServer proxy = mock(ProxyServer.class);
		when(proxy.getLogger()).thenReturn(Logger.getLogger("proxy"));
		plugins = new PluginManager(proxy);
		when(proxy.getPluginManager()).thenReturn(plugins);
		when(proxy.getPluginsFolder()).thenReturn(new File("target/plugins"));
		when(proxy.getConfig()).thenReturn(mock(ProxyConfig.class));
		ProxyServer.setInstance(proxy);
		PluginDescription description = new PluginDescription();
		description.setName("CoinSystem");
		Main main = mock(Main.class, CALLS_REAL_METHODS);
		doReturn(proxy).when(main).getProxy();
		doReturn(description).when(main).getDescription();
		main.onEnable();
		Bukkit.setServer(() -> event -> eventCoins.add(((CoinPlayerCoinsUpdateEvent) event).getCoinPlayer().getCoins()));
	}

	@BeforeEach
	void clear() {
		mySQL.execute("DELETE FROM COINSYSTEM");
		messages.clear();
		eventCoins.clear();
	}

	protected static ProxiedPlayer join(String name, UUID uuid, boolean admin) {
		ProxiedPlayer player = mock(ProxiedPlayer.class);
		when(player.getName()).thenReturn(name);
		when(player.getUniqueId()).thenReturn(uuid);
		when(player.hasPermission(anyString())).thenReturn(admin);
		doAnswer(call -> messages.add(ChatColor.stripColor(call.getArgument(0)))).when(player).sendMessage(anyString());
		doAnswer(call -> messages.add(ChatColor.stripColor(BaseComponent.toPlainText((BaseComponent[]) call.getRawArguments()[0]))))
				.when(player).sendMessage(any(BaseComponent[].class));
		plugins.callEvent(new PostLoginEvent(player, null, (event, error) -> {}));
		return player;
	}

	protected static ProxiedPlayer join(String name, boolean admin) {
		return join(name, UUID.randomUUID(), admin);
	}
}
