/*
 * Handles '/coins remove <amount> <player>', the counterpart of AddCommand. It finds the named
 * player through MySQL and subtracts the parsed amount with CoinPlayer.removeCoins, where a Spigot
 * listener may cancel the change. Then it confirms to the sender. Completion suggests stored
 * player names for the third word.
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
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class RemoveCommand extends SubCommand {

	@Override
	public String getName() {
		return "remove";
	}

	@Override
	public String getDescription() {
		return "Entfernt Coins vom angegebenen Player";
	}

	@Override
	public String getSyntax() {
		return "/coins remove <amount> <player>";
	}

	@Override
	public void execute(ProxiedPlayer player, String[] args) {
		// '/coins remove 20 Steve' gives args[1]=20 and args[2]=Steve; any other word count does
		// nothing.
		if(args.length == 3) {
			CoinPlayer coinPlayer = null;
			// An exception from the lookup ends the command with the never-joined message before
			// any amount is parsed.
			try {
				coinPlayer = mySQL.getCoinPlayer(args[2]);
			}catch(Exception e) {
				player.sendMessage(Main.prefix + ChatColor.RED + "Der Spieler " + ChatColor.AQUA + args[2] + ChatColor.RED + " war noch nie auf diesem Netzwerk!");
				e.printStackTrace();
				return;
			}
			try {
				// The amount is parsed before removeCoins, so an invalid number leaves the balance
				// untouched; a negative one such as -5 passes parsing and raises the balance by 5.
				coinPlayer.removeCoins(Integer.parseInt(args[1]));
				player.sendMessage(new ComponentBuilder(Main.prefix).append("Du hast vom Spieler ").color(ChatColor.YELLOW).append(args[2]).color(ChatColor.GREEN).append(" " + args[1]).color(ChatColor.WHITE).append(" Coins entfernt!").color(ChatColor.GOLD).create());
			}catch(NumberFormatException e) {
				player.sendMessage(Main.prefix + ChatColor.RED + "'" + args[1] + "' ist keine gültige Zahl!");
				return;
			}
		}
	}

	@Override
	public List<String> getSubCommandArgs(ProxiedPlayer player, String[] args) {
		List<String> list = new ArrayList<>();
    	List<String> completions = new ArrayList<>();
    	switch(args.length) {
    		
    		// Names are offered only for the third word, filtered against what was typed and
    		// sorted; the amount word gets no suggestions.
    		case 3: {
    			for(CoinPlayer coinPlayer : mySQL.getCoinPlayers()) {
					list.add(coinPlayer.getName());
				}
    			StringUtils.copyPartialMatches(args[2], list, completions);
				Collections.sort(completions);
				return completions;
    		}
    		default: return null;
    	}
	}

}
