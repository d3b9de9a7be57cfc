// A stand-in for the BungeeCord proxy, which no registry serves: it loads the plugin jars of
// target/ with BungeeCord's own PluginManager and plays players' logins, commands and Tab keys
// from lines "<player> <command line>" on standard input. Players named in the arguments hold
// every permission, others none. Like a real proxy, it has no Bukkit classes.
package stubs;

import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.plugin.PluginManager;

public class StandInProxy {

	public static void main(String[] args) throws Exception {
		List<String> admins = Arrays.asList(args);
		ProxyServer proxy = mock(ProxyServer.class);
		when(proxy.getLogger()).thenReturn(Logger.getLogger("Proxy"));
		PluginManager plugins = new PluginManager(proxy);
		when(proxy.getPluginManager()).thenReturn(plugins);
		when(proxy.getPluginsFolder()).thenReturn(new File("target"));
		when(proxy.getConfig()).thenReturn(mock(ProxyConfig.class));
		ProxyServer.setInstance(proxy);

		plugins.detectPlugins(proxy.getPluginsFolder());
		plugins.loadPlugins();
		plugins.enablePlugins();

		Map<String, ProxiedPlayer> players = new HashMap<>();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			String[] parts = line.split(" ", 2);
			ProxiedPlayer player = players.get(parts[0]);
			if (player == null) {
				player = player(parts[0], admins.contains(parts[0]));
				players.put(parts[0], player);
				// A real proxy's PostLoginEvent callback goes on to connect the player to a
				// server. Here the target is null and the callback does nothing, so players never
				// leave the proxy.
				plugins.callEvent(new PostLoginEvent(player, null, (event, error) -> {}));
			}
			if (parts.length < 2) {
				continue;
			}
			if (parts[1].endsWith("\t")) {
				List<String> completions = new ArrayList<>();
				plugins.dispatchCommand(player, parts[1].substring(0, parts[1].length() - 1), completions);
				System.out.println("[" + parts[0] + "] Tab: " + String.join(" ", completions));
			} else {
				plugins.dispatchCommand(player, parts[1]);
			}
		}
	}

	private static ProxiedPlayer player(String name, boolean admin) {
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		// Any player method not matched below answers with Mockito's defaults, where a real player
		// holds live connection state.
		return mock(ProxiedPlayer.class, invocation -> {
			switch (invocation.getMethod().getName()) {
			case "getName":
				return name;
			case "getUniqueId":
				return uuid;
			case "hasPermission":
				return admin;
			case "sendMessage":
				StringBuilder text = new StringBuilder();
				for (Object part : invocation.getArguments()) {
					text.append(part instanceof BaseComponent ? ((BaseComponent) part).toPlainText() : part);
				}
				System.out.println("[" + name + "] " + ChatColor.stripColor(text.toString()));
				return null;
			default:
				return RETURNS_DEFAULTS.answer(invocation);
			}
		});
	}
}
