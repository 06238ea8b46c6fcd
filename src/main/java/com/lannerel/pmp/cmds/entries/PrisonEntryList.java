/*
 * Lists a mine's entries with each item's type and durability, its stored rarity, and that
 * rarity's share of the sum of all rarities. One pass sums the rarities, and a second pass prints
 * each line using that total.
 */
package com.lannerel.pmp.cmds.entries;

import com.lannerel.pmp.PrisonMinePlugin;
import com.lannerel.pmp.entries.PrisonEntry;
import com.lannerel.pmp.entries.PrisonEntryMap;
import com.lannerel.pmp.mines.PrisonMine;
import com.lannerel.pmp.user.PrisonUser;
import com.lannerel.pmp.util.PrisonItem;

public class PrisonEntryList extends EntryPrisonCommand {

	public PrisonEntryList(PrisonMinePlugin plugin) {
		super(plugin, "list", "");
	}
	
	// Rounds d to s decimal places
	private double dp(double d, int s)
	{
		// Scales by ten to the s, rounds, then scales back: dp(0.123456, 4) gives 1234.56, rounded
		// to 1235, then 0.1235.
		double m = 1.0;
		for(int i = 0; i < s; i++)m *= 10.0;
		d *= m;
		d = Math.round(d);
		d /= m;
		return d;
	}

	@Override
	public boolean onCommand(PrisonUser user, PrisonMine mine, String[] args) {
		user.sendMessage("Current Entries for " + mine.getName() + ":");
		user.sendMessage("Item - Rarity - %");
		
		PrisonEntryMap entryMap = mine.getEntryMap();
		
		if(entryMap != null)
		{
			double totalPercent = 0.0;
			
			for(PrisonEntry entry : entryMap.getEntries())
			{
				totalPercent += entry.getPercent();
			}
			for(PrisonEntry entry : entryMap.getEntries())
			{
				PrisonItem prisonItem = entry.getPrisonItem();
				double rarity = entry.getPercent();
				// The share is rounded before multiplying by 100. For rarities 1 and 3, the total
				// is 4, so the second line shows 3/4 = 0.75 as 75.0%.
				user.sendMessage(prisonItem.getType().name() + ":" + prisonItem.getDurability() + " - " + rarity + " - " + dp(rarity / totalPercent, 4) * 100.0 + "%");
			}
		}
		else user.sendMessage("no entries found");
		
		return false;
	}

}
