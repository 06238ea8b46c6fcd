package com.lannerel.pmp.cmds.entries;

import com.lannerel.pmp.PrisonMinePlugin;
import com.lannerel.pmp.entries.PrisonEntry;
import com.lannerel.pmp.entries.PrisonEntryMap;
import com.lannerel.pmp.mines.PrisonMine;
import com.lannerel.pmp.msg.PrisonMessages;
import com.lannerel.pmp.user.PrisonUser;
import com.lannerel.pmp.util.PrisonItem;

import java.util.HashMap;

import org.bukkit.Material;

/**
 * Prison Mine Plugin
 * Prison Entry Add Command
 * 
 * Allows the user to add an entry to a mine
 * 
 */
public class PrisonEntryAdd extends EntryPrisonCommand
{

	public PrisonEntryAdd(PrisonMinePlugin plugin) {
		super(plugin, "add", "[material/hand] [rarity]");
	}

	@Override
	public boolean onCommand(PrisonUser user, PrisonMine mine, String[] args) {
		PrisonMessages messages = plugin.getPrisonMessages();
		if (args.length == 2) {
			// Get the material from the string
			String matterialName = args[0];
			// Get the rarity if its a number
			String rarityString = args[1];

			// The item that will be put in, the material type allows a user to
			// put in an item in their hand so we use PrisonItem because it gets
			// the durability
			PrisonItem prisonItem = null;

			if (matterialName.equalsIgnoreCase("hand")) {
				// Store the inhand as a PrisonItem
				prisonItem = new PrisonItem(user.getItemInHand());
			}
			else {
				// if its not hand its probably a material, parse the material
				Material material = null;
				try {
					material = Material.valueOf(matterialName);
				}
				catch (IllegalArgumentException e) {
					// Unknown material name, handled below
				}
				// Null if they made a typo or the material doesn't exist
				if (material == null) {
					user.sendMessage(messages.materialDoesntExist);
					return false;
				}

				// Create the prison item from material
				prisonItem = new PrisonItem(material);

			}

			// Both the "hand" item and a named material must be placeable blocks before any entry
			// is made.
			if (!prisonItem.getType().isBlock()) {
				user.sendMessage(messages.itemMustBeBlock);
				return false;
			}

			// A rarity that is not a number gets the syntax, after the item checks have passed.
			double rarity;
			try {
				rarity = Double.parseDouble(rarityString);
			}
			catch (NumberFormatException e) {
				sendSyntax(user);
				return false;
			}

			// Create the entry from the prison item and the rarity
			PrisonEntry entry = new PrisonEntry(prisonItem, rarity);

			// Get the Entry map from the mine

			PrisonEntryMap entryMap = mine.getEntryMap();

			// A mine with no entry map gets a fresh one, and it is stored back on the mine below.
			if (entryMap == null) {
				// If there isnt one, create a new entry map object
				entryMap = new PrisonEntryMap();
			}

			// Add the entry to the map
			entryMap.addEntry(entry);

			// Set the entry map in the mine
			mine.setEntryMap(entryMap);

			HashMap<String, Object> replace = new HashMap<String, Object>();
			replace.put("" + messages.itemName, prisonItem.getType());
			// Tell the user that they added successfully
			user.sendMessage(messages.entryAdd, replace);
		}
		else {
			// They didnt type in the right syntax, send them the proper syntax
			sendSyntax(user);
		}

		// Returns false on success as well as on failure.
		return false;
	}

}
