/*
 * Handles '/coins check <player>' by reading the named player's balance through MySQL and sending
 * it to the sender. Tab completion suggests stored player names for the second word.
 */
package com.github.zenratia.bungee.commands.subcommands;

import com.github.zenratia.api.CoinPlayer;
import com.github.zenratia.bungee.Main;
import com.github.zenratia.bungee.commands.SubCommand;
import com.github.zenratia.bungee.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class CheckCommand extends SubCommand {

	@Override
	public String getName() {
		return "check";
	}

	@Override
	public String getDescription() {
		return "Zeigt die Ingame Balance des Spielers an";
	}

	@Override
	public String getSyntax() {
		return "/coins check <player>";
	}

	@Override
	public void execute(ProxiedPlayer player, String[] args) {
		 // Needs exactly two words, e.g. '/coins check Steve' with args[1]=Steve; other counts are
		 // ignored.
		 if(args.length == 2) {
			 CoinPlayer coinPlayer = null;
			 // Lookup and message share one try, so an exception from either, including a null
			 // player on getCoins, yields the never-joined message.
			 try {
				 coinPlayer = mySQL.getCoinPlayer(args[1]);
				 player.sendMessage(Main.prefix + ChatColor.YELLOW + "Der Spieler " + ChatColor.GREEN + args[1] + ChatColor.YELLOW + " besitzt derzeit " + ChatColor.GOLD + coinPlayer.getCoins() + ChatColor.YELLOW + " coins!");
			 }catch(Exception e) {
				 player.sendMessage(Main.prefix + ChatColor.RED + "Der Spieler " + ChatColor.AQUA + args[1] + ChatColor.RED + " war noch nie auf diesem Netzwerk!");
				 e.printStackTrace();
				 return;
			 }
			 
		 }
	}

	@Override
	public List<String> getSubCommandArgs(ProxiedPlayer player, String[] args) {
		List<String> list = new ArrayList<>();
    	List<String> completions = new ArrayList<>();
    	switch(args.length) {
    		
    		// The player name is the second word here, one position earlier than for add and
    		// remove, so completion applies at args.length 2.
    		case 2: {
    			for(CoinPlayer coinPlayer : mySQL.getCoinPlayers()) {
					list.add(coinPlayer.getName());
				}
    			StringUtils.copyPartialMatches(args[1], list, completions);
				Collections.sort(completions);
				return completions;
    		}
    		default: return null;
    	}
	}

}
