/*
 * Contract for each /coins sub command. It has a name matched against the first argument and help
 * texts for the listing. It runs the command and supplies completions, receiving the full argument
 * array with the sub command name at index 0. Each instance creates its own MySQL helper for
 * subclasses.
 */
package com.github.zenratia.bungee.commands;

import com.github.zenratia.MySQL;

import java.util.List;

import net.md_5.bungee.api.connection.ProxiedPlayer;

public abstract class SubCommand {
	protected MySQL mySQL = new MySQL();
	
	public abstract String getName();

	public abstract String getDescription();

	public abstract String getSyntax();

	public abstract void execute(ProxiedPlayer player, String[] args);

	public abstract List<String> getSubCommandArgs(ProxiedPlayer player, String[] args);
	
}
