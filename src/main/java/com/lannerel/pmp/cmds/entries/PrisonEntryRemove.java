package com.lannerel.pmp.cmds.entries;

import com.lannerel.pmp.PrisonMinePlugin;
import com.lannerel.pmp.entries.PrisonEntry;
import com.lannerel.pmp.entries.PrisonEntryMap;
import com.lannerel.pmp.mines.PrisonMine;
import com.lannerel.pmp.user.PrisonUser;
import com.lannerel.pmp.util.PrisonItem;

import org.bukkit.Material;

public class PrisonEntryRemove extends EntryPrisonCommand
{

	public PrisonEntryRemove(PrisonMinePlugin plugin) {
		super(plugin, "remove", "[material/hand] [rarity/all]");
	}


	@Override
	public boolean onCommand(PrisonUser user, PrisonMine mine, String[] args)
	{
		if (args.length == 2)
		{
			// Get the material from the string
			String matterialName = args[0];
			// Get the rarity
			String rarityString = args[1];

			// The item that will be removed, the material type allows a user to
			// use an item in their hand so we use PrisonItem because it gets
			// the durability
			PrisonItem prisonItem = null;

			if (matterialName.equalsIgnoreCase("hand"))
			{
				// Store the inhand as a PrisonItem
				prisonItem = new PrisonItem(user.getItemInHand());
			} else
			{
				// if its not hand its probably a material, parse the material
				Material material = null;
				try
				{
					material = Material.valueOf(matterialName);
				} catch (IllegalArgumentException e)
				{
					// Unknown material name, handled below
				}
				// Null if they made a typo or the material doesn't exist
				if (material == null)
				{
					user.sendMessage("The material you typed in is unknown!");
					return false;
				}

				// Create the prison item from material
				prisonItem = new PrisonItem(material);

			}

			if (!prisonItem.getType().isBlock())
			{
				user.sendMessage("The block must be a block!!");
				return false;
			}

			// Get the Entry map from the mine

			PrisonEntryMap entryMap = mine.getEntryMap();

			// If the map is missing, the removal runs on an empty new map, and that map is then
			// stored on the mine.
			if (entryMap == null)
			{
				// If there isnt one, create a new entry map object
				entryMap = new PrisonEntryMap();
			}
			
			double rarity = 0.0;
			
			// "all" removes the whole rarity stored for this item
			if(rarityString.equalsIgnoreCase("all"))
			{
				// With "all", the stored entry's rarity is used; if the item has no entry, the
				// rarity stays 0.0.
				PrisonEntry entry = entryMap.getEntryFromItem(prisonItem);
				
				if(entry != null)
				{
					rarity = entry.getPercent();
				}
			}
			else
			{
				try
				{
					rarity = Double.parseDouble(rarityString);
				} catch (NumberFormatException e)
				{
					// Neither "all" nor a number: send them the proper syntax
					sendSyntax(user);
					return false;
				}
			}

			// Create the entry from the prison item and the rarity
			PrisonEntry entry = new PrisonEntry(prisonItem, rarity);
			// Remove the entry from the map
			entryMap.removeEntry(entry);

			// Set the entry map in the mine
			mine.setEntryMap(entryMap);

			// Tell the user that they removed successfully
			user.sendMessage(prisonItem.getType().name() + ":" + prisonItem.getDurability() + " has been removed to the entry list!");
		} else
		{
			// They didnt type in the right syntax, send them the proper syntax
			sendSyntax(user);
		}

		return false;
	}

}
