/*
 * Drives /coins through BungeeCord's PluginManager as a plain player or as an admin, then checks
 * stored balances and the German chat lines that PluginTest records. It covers storing and
 * renaming on join, the help text, refusal without permission, bad numbers, unknown players and
 * tab completion. One test also shows that add and remove still work when the plugin's classes
 * cannot load any org.bukkit class.
 */
package com.github.zenratia.bungee;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.zenratia.PluginTest;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;

import org.junit.jupiter.api.Test;

class CoinsCommandTest extends PluginTest {

	/**
	 * Read straight from the table through MySQL.getCoinPlayer, so this is used only for names
	 * that have joined.
	 */
	private static int coins(String name) {
		return mySQL.getCoinPlayer(name).getCoins();
	}

	// Admin runs the command lines with Miner on the network
	private static void adminRuns(String... commandLines) {
		ProxiedPlayer admin = join("Admin", true);
		join("Miner", false);
		for (String commandLine : commandLines) {
			plugins.dispatchCommand(admin, commandLine);
		}
	}

	private static List<String> tab(ProxiedPlayer player, String commandLine) {
		List<String> completions = new ArrayList<>();
		// When a list is passed, BungeeCord's dispatchCommand fills it with tab completions
		// instead of running the command.
		plugins.dispatchCommand(player, commandLine, completions);
		return completions;
	}

	@Test
	void joinStoresNewPlayerWithNoCoinsAndRenamesReturningOne() {
		UUID uuid = UUID.randomUUID();
		join("Alt", uuid, false);
		assertTrue(mySQL.hasPlayedBefore(uuid.toString()));
		assertEquals(0, coins("Alt"));
		// Same UUID under a new name, so the listener renames the stored row instead of adding
		// one, which the size of 1 confirms.
		join("Neu", uuid, false);
		assertEquals(uuid.toString(), mySQL.getCoinPlayer("Neu").getUniqueID());
		assertEquals(1, mySQL.getCoinPlayers().size());
	}

	@Test
	void coinsWithoutPermissionShowsOwnBalanceAndRefusesArguments() {
		ProxiedPlayer player = join("Miner", false);
		plugins.dispatchCommand(player, "coins");
		plugins.dispatchCommand(player, "coins add 5 Miner");
		// The bare command answers without the prefix, while the refused subcommand carries it,
		// and Miner's balance stays 0.
		assertEquals(Arrays.asList("Du besitzt derzeit 0 Coins!", "[Coins] Du hast nicht die Berechtigungen dafür!"), messages);
		assertEquals(0, coins("Miner"));
	}

	@Test
	void helpListsTheSubCommands() {
		adminRuns("coins help");
		// Only entries 1 to 3 are checked, in the order add, remove, check.
		assertEquals(5, messages.size());
		assertEquals("add - /coins add <amount> <player> (Fügt dem angegebenem Spieler coins hinzu)", messages.get(1));
		assertTrue(messages.get(2).startsWith("remove - ") && messages.get(3).startsWith("check - "));
	}

	@Test
	void addAndRemoveChangeTheBalance() {
		// 0 + 5 - 2 leaves 3.
		adminRuns("coins add 5 Miner", "coins remove 2 Miner");
		assertEquals(3, coins("Miner"));
		assertEquals(Arrays.asList("[Coins] Du hast dem Spieler Miner 5 Coins hinzugefügt!",
				"[Coins] Du hast vom Spieler Miner 2 Coins entfernt!"), messages);
	}

	@Test
	void addAndRemoveWorkOnAProxyWithoutBukkit() throws Exception {
		// Classes under com.github.zenratia are loaded again from target/classes by this loader
		// itself, org.bukkit classes are refused, and everything else is delegated to the parent.
		// The plugin therefore runs as its own copy with no Bukkit on its path.
		ClassLoader proxyLoader = new URLClassLoader(new URL[] { new File("target/classes").toURI().toURL() }, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (name.startsWith("org.bukkit.")) {
					throw new ClassNotFoundException(name);
				}
				if (!name.startsWith("com.github.zenratia.")) {
					return super.loadClass(name, resolve);
				}
				// Taking the loading lock and checking findLoadedClass keeps the same class from
				// being defined twice, which the JVM would reject.
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					return loaded != null ? loaded : findClass(name);
				}
			}
		};
		// The reloaded Main gets its own manager and its own MySQL class, whose static connection
		// is set by this second onEnable.
		PluginManager proxyPlugins = enable(proxyLoader.loadClass(Main.class.getName()).asSubclass(Plugin.class));
		// join still uses the first manager, so these logins reach the first plugin. Both copies
		// share one table, so the second copy sees both players.
		ProxiedPlayer admin = join("Admin", true);
		join("Miner", false);
		proxyPlugins.dispatchCommand(admin, "coins add 5 Miner");
		proxyPlugins.dispatchCommand(admin, "coins remove 2 Miner");
		assertEquals(3, coins("Miner"));
		assertEquals(Arrays.asList("[Coins] Du hast dem Spieler Miner 5 Coins hinzugefügt!",
				"[Coins] Du hast vom Spieler Miner 2 Coins entfernt!"), messages);
		// The reloaded classes cannot reach the Bukkit server that PluginTest installed, and no
		// coin event is recorded.
		assertTrue(eventCoins.isEmpty());
	}

	@Test
	void addAndRemoveRefuseBadNumberAndUnknownPlayer() {
		// "five" fails to parse and Nobody never joined, so neither command changes Miner's
		// balance of 0.
		adminRuns("coins add five Miner", "coins remove 1 Nobody");
		assertEquals(Arrays.asList("[Coins] 'five' ist keine gültige Zahl!",
				"[Coins] Der Spieler Nobody war noch nie auf diesem Netzwerk!"), messages);
		assertEquals(0, coins("Miner"));
	}

	@Test
	void checkShowsBalanceOrUnknownPlayer() {
		adminRuns("coins check Miner", "coins check Nobody");
		assertEquals(Arrays.asList("[Coins] Der Spieler Miner besitzt derzeit 0 coins!",
				"[Coins] Der Spieler Nobody war noch nie auf diesem Netzwerk!"), messages);
	}

	@Test
	void tabCompletesSubCommandsAndPlayerNames() {
		ProxiedPlayer admin = join("Admin", true);
		join("Miner", false);
		// An empty second word gives the three subcommands in this order, without help.
		assertEquals(Arrays.asList("add", "check", "remove"), tab(admin, "coins "));
		// "Mi" narrows the names by prefix, so Admin is left out.
		assertEquals(Arrays.asList("Miner"), tab(admin, "coins add 5 Mi"));
		assertEquals(Arrays.asList("Admin", "Miner"), tab(admin, "coins check "));
	}
}
