/*
 * Registers the /coins command with the aliases c and coin and routes it to AddCommand,
 * RemoveCommand and CheckCommand. These are held in one list that both tab completion and
 * execution search by a case-insensitive match on the first argument. Players with coins.cmd and
 * at least one argument get the help listing or the matching sub command. Any player giving no
 * arguments sees their own balance read through MySQL. Senders that are not a ProxiedPlayer get no
 * response.
 */
package com.github.zenratia.bungee.commands;

import com.github.zenratia.MySQL;
import com.github.zenratia.api.CoinPlayer;
import com.github.zenratia.bungee.Main;
import com.github.zenratia.bungee.commands.subcommands.AddCommand;
import com.github.zenratia.bungee.commands.subcommands.CheckCommand;
import com.github.zenratia.bungee.commands.subcommands.RemoveCommand;
import com.github.zenratia.bungee.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.api.plugin.TabExecutor;

public class CommandManager extends Command implements TabExecutor {

	private ArrayList<SubCommand> subCommands = new ArrayList<SubCommand>();
	MySQL mySQL = new MySQL();

	public CommandManager() {
		super("coins", "", new String[] { "c", "coin" });

		// List order sets the order of the help listing; tab suggestions are sorted separately.
		subCommands.add(new AddCommand());
		subCommands.add(new RemoveCommand());
		subCommands.add(new CheckCommand());
	}

	@Override
	public Iterable<String> onTabComplete(CommandSender sender, String[] args) {
		// Without coins.tab every call returns null, giving no suggestions.
		if (sender.hasPermission("coins.tab")) {
			// Only the first word is completed from sub command names, filtered against the
			// partial word by StringUtils.copyPartialMatches and then sorted.
			if (args.length == 1) {
				List<String> commands = new ArrayList<>();
				for (SubCommand subCommand : getSubCommands()) {
					commands.add(subCommand.getName());
				}

				List<String> completions = new ArrayList<>();
				StringUtils.copyPartialMatches(args[0], commands, completions);
				Collections.sort(completions);
				return completions;
			}

			else if (args.length >= 2) {
				// From the second word on, completion is passed to the sub command whose name
				// equals the first word, together with the whole argument array; an unknown first
				// word falls through to null.
				for (int i = 0; i < getSubCommands().size(); i++) {
					if (args[0].equalsIgnoreCase(getSubCommands().get(i).getName())) {
						return getSubCommands().get(i).getSubCommandArgs((ProxiedPlayer) sender, args);
					}
				}
			}
		}
		return null;
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if (sender instanceof ProxiedPlayer) {
			ProxiedPlayer player = (ProxiedPlayer) sender;
			// Permission and argument count are tested together, so a permitted player with no
			// arguments also reaches the else branch and sees their balance.
			if (player.hasPermission("coins.cmd") && args.length > 0) {

				if (args[0].equalsIgnoreCase("help")) {
					player.sendMessage("§6§m-----------------------------");
					for (SubCommand command : getSubCommands()) {
						player.sendMessage(ChatColor.GOLD + command.getName() + " §b- " + command.getSyntax()
								+ " §7(" + command.getDescription() + ")");
					}
					player.sendMessage("§6§m-----------------------------");
				} else {
					// Every sub command whose name matches runs; an unmatched first word produces
					// no message.
					for (int i = 0; i < getSubCommands().size(); i++) {
						if (args[0].equalsIgnoreCase(getSubCommands().get(i).getName())) {

							getSubCommands().get(i).execute(player, args);
						}
					}
				}
			}
			else {
				// '/coins' alone shows the balance to any player, permitted or not; arguments
				// without coins.cmd get the denial message.
				if(args.length == 0) {
					CoinPlayer coinPlayer = mySQL.getCoinPlayer(player.getName());
					player.sendMessage(ChatColor.YELLOW + "Du besitzt derzeit " + ChatColor.GOLD + coinPlayer.getCoins() + ChatColor.YELLOW + " Coins!");
				}else {
					player.sendMessage(Main.prefix + ChatColor.RED + "Du hast nicht die Berechtigungen dafür!");
				}
				
			}
		}
	}

	public ArrayList<SubCommand> getSubCommands() {
		return subCommands;
	}

}
