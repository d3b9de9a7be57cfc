/*
 * Checks CoinPlayer objects from CoinPlayerManagement against the stored table. A lookup by name
 * and one by UUID must give the same name, UUID and balance, and an unknown UUID gives null. Every
 * coin change fires one recorded event, and the balance is stored only when that event is not
 * cancelled.
 */
package com.github.zenratia.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.github.zenratia.PluginTest;

import java.util.Arrays;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class CoinPlayerTest extends PluginTest {
	private final CoinPlayerManagement management = new CoinPlayerManagement();

	@Test
	void getPlayerByNameOrUuid() {
		UUID uuid = UUID.randomUUID();
		join("Miner", uuid, false);
		// The 4 coins added through this object must show up in objects fetched later by name or
		// UUID.
		management.getPlayer("Miner").addCoins(4);
		for (CoinPlayer player : Arrays.asList(management.getPlayer("Miner"), management.getPlayer(uuid))) {
			assertEquals("Miner", player.getName());
			assertEquals(uuid.toString(), player.getUniqueID());
			assertEquals(4, player.getCoins());
		}
		assertNull(management.getPlayer(UUID.randomUUID()));
	}

	@Test
	void setAddAndRemoveCoinsFireOneEventEachAndStoreTheBalanceUnlessItIsCancelled() {
		join("Miner", false);
		CoinPlayer player = management.getPlayer("Miner");
		player.setCoins(10);
		player.addCoins(5);
		player.addCoins(5);
		player.removeCoins(3);
		cancelUpdates = true;
		player.setCoins(1);
		player.addCoins(5);
		player.removeCoins(3);
		// Trace: 10, then 10+5=15, 15+5=20, 20-3=17. Once events are cancelled, 17 stays stored,
		// so the events carry 1, 17+5=22 and 17-3=14.
		assertEquals(Arrays.asList(10, 15, 20, 17, 1, 22, 14), eventCoins);
		assertEquals(17, player.getCoins());
		assertEquals(17, management.getPlayer("Miner").getCoins());
	}
}
