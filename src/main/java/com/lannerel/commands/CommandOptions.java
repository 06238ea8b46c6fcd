/*
 * Handles the options subcommand: it lists the global option set or one mine's option set, prints
 * a single option's info, or sets an option's value, and supplies tab completions for those forms.
 * onCommand picks the form from the argument count and keywords, looks the option up in pl.options
 * or in the named mine's options, and changes that option's data field in place. Only String and
 * Boolean options can be set here, and a value is accepted only when the option's containsOption
 * accepts it.
 */
package com.lannerel.commands;

import com.lannerel.mines.Mine;
import com.lannerel.mines.MinePlugin;
import com.lannerel.options.Option;
import com.lannerel.options.Options;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class CommandOptions extends CustomCommand {
	
	@Override
	@SuppressWarnings("unchecked")
	public void onCommand(MinePlugin pl, Player p, String[] args) {
		
		// The keyword checks come before the plain length checks, so a third argument of "list" is
		// always read as a mine listing, never as a value for a global option.
		if(args.length == 2 && args[1].equalsIgnoreCase("list")) {
			sendOptionList(null, p);
			return;
		}
		if(args.length == 3 && args[2].equalsIgnoreCase("list")) {
			Mine mine = pl.getMine(args[1]);
			if(mine != null) {
				sendOptionList(mine, p);
			} else {
				p.sendMessage(pl.getErrorPrefix() + "Unknown Mine!");
			}
			return;
		}
		
		if(args.length == 3) {
			Options ops = pl.options;
			Option<?> op = ops.get(new Object(), args[1]);
			if(op != null) {
				if(args[2].equalsIgnoreCase("info")) {
					p.sendMessage(op.toString());
				} else {
					// Options whose data is neither String nor Boolean fall through with no change
					// and no reply.
					if(op.data instanceof String) {
						Option<String> option = (Option<String>) op;
						if(option.containsOption(args[2])) {
							option.data = args[2];
							p.sendMessage(pl.getPrefix() + option.name + " was set to '" + option.data + "'!");
						} else {
							p.sendMessage(pl.getErrorPrefix() + "Value must be: " + option.optionsToString());
						}
					} else if(op.data instanceof Boolean) {
						Option<Boolean> option = (Option<Boolean>) op;
						if(option.containsOption(args[2])) {
							// containsOption has already accepted the text, and toBoolean turns
							// only a case-insensitive "true" into true, so "TRUE" sets true and
							// any other accepted text sets false.
							option.data = toBoolean(args[2]);
							p.sendMessage(pl.getPrefix() + option.name + " was set to '" + option.data + "'!");
						} else {
							p.sendMessage(pl.getErrorPrefix() + "Value must be: " + option.optionsToString());
						}
					}
				}
			} else {
				p.sendMessage(pl.getErrorPrefix() + "Unknown Option!");
			}
		} else if(args.length == 4) {
			Mine mine = pl.getMine(args[1]);
			if(mine != null) {
				Options ops = mine.options;
				Option<?> op = ops.get(new Object(), args[2]);
				if(op != null) {
					if(args[3].equalsIgnoreCase("info")) {
						p.sendMessage(op.toString());
					} else {
						if(op.data instanceof String) {
							Option<String> option = (Option<String>) op;
							if(option.containsOption(args[3])) {
								option.data = args[3];
								p.sendMessage(pl.getPrefix() + option.name + " was set to '" + option.data + "'!");
							} else {
								p.sendMessage(pl.getErrorPrefix() + "Value must be: " + option.optionsToString());
							}
						} else if(op.data instanceof Boolean) {
							Option<Boolean> option = (Option<Boolean>) op;
							if(option.containsOption(args[3])) {
								option.data = toBoolean(args[3]);
								p.sendMessage(pl.getPrefix() + option.name + " was set to '" + option.data + "'!");
							} else {
								p.sendMessage(pl.getErrorPrefix() + "Value must be: " + option.optionsToString());
							}
						}
					}
				} else {
					p.sendMessage(pl.getErrorPrefix() + "Unknown Option!");
				}
			} else {
				p.sendMessage(pl.getErrorPrefix() + "Unknown Mine!");
			}
		} else {
			sendHelp(pl, p);
		}
	}
	
	private void sendHelp(MinePlugin pl, Player p) {
		p.sendMessage(pl.getErrorPrefix() + "/mine " + ChatColor.YELLOW + "options" + ChatColor.GOLD + " list");
		p.sendMessage(pl.getErrorPrefix() + "/mine " + ChatColor.YELLOW + "options" + ChatColor.GOLD + " [flag] info");
		p.sendMessage(pl.getErrorPrefix() + "/mine " + ChatColor.YELLOW + "options" + ChatColor.GOLD + " [flag] [value]");
		p.sendMessage(pl.getErrorPrefix() + "/mine " + ChatColor.YELLOW + "options" + ChatColor.GOLD + " [minename] list");
		p.sendMessage(pl.getErrorPrefix() + "/mine " + ChatColor.YELLOW + "options" + ChatColor.GOLD + " [minename] [flag] info");
		p.sendMessage(pl.getErrorPrefix() + "/mine " + ChatColor.YELLOW + "options" + ChatColor.GOLD + " [minename] [flag] [value]");
	}
	
	private void sendOptionList(Mine mine, Player p) {
		p.sendMessage(ChatColor.GOLD + " --- [" + ChatColor.YELLOW + "Option List" + ChatColor.GOLD + "] ---");
		if(mine != null) {
			for(Option<?> op : mine.options.list()) {
				p.sendMessage(op.toString());
			}
		} else {
			for(Option<?> op : MinePlugin.getInstance().options.list()) {
				p.sendMessage(op.toString());
			}
		}
	}
	
	private boolean toBoolean(String v) {
		if(v.equalsIgnoreCase("true"))
			return true;
		else return false;
	}

	@Override
	public ArrayList<String> onTabComplete(MinePlugin pl, ArrayList<String> list, String[] args) {
		if(args.length == 2) {
			String s = args[1];
			// Matching is a case-sensitive prefix test, so an empty argument offers "list", every
			// global option name and every mine name.
			if("list".startsWith(s))
				list.add("list");
			for(Option<?> op : pl.options.list()) {
				if(op.name.startsWith(s))
					list.add(op.name);
			}
			for(Mine mine : pl.mines) {
				if(mine.name.startsWith(s))
					list.add(mine.name);
			}
		}
		if(args.length == 3) {
			String s = args[2];
			for(Option<?> op : pl.options.list()) {
				// "info" is added at most once, when args[1] names a global option.
				if(op.name.equalsIgnoreCase(args[1]) && "info".startsWith(s)) {
					list.add("info");
					break;
				}
			}
			// Each allowed value of the named global option is turned into text by string
			// concatenation and added once, skipping any text already in the list, such as "info".
			for(Option<?> op : pl.options.list()) {
				if(op.name.equalsIgnoreCase(args[1])) {
					for(Object option : op.options) {
						String st = option + "";
						if(!list.contains(st) && st.startsWith(s))
							list.add(st);
					}
				}
			}
			// When args[1] names a mine, completion offers "list" and that mine's option names;
			// values for mine options would be the fourth argument, which this method never
			// completes.
			for(Mine mine : pl.mines) {
				if(mine.name.equalsIgnoreCase(args[1])) {
					if("list".startsWith(s))
						list.add("list");
					for(Option<?> op : mine.options.list()) {
						if(op.name.startsWith(s))
							list.add(op.name);
					}
					break;
				}
			}
		}
		return list;
	}
}
