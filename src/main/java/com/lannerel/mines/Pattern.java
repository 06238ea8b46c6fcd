/*
 * Keeps a weighted list of block entries that a mine draws from when refilling. Entries come from
 * comma-separated text in "percent%material:data" form. getNext picks one at random in proportion
 * to its percentage. toString writes entries back in a similar comma form, and toDisplayString in
 * readable form with Vault names where available.
 */
package com.lannerel.mines;

import java.util.ArrayList;
import java.util.Random;

import net.milkbowl.vault.item.ItemInfo;
import net.milkbowl.vault.item.Items;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Pattern implements Cloneable {
	private ArrayList<Entry> pattern;
	private Random ran = new Random();

	public Pattern() {
		pattern = new ArrayList<Entry>();
	}

	public void add(Material b, double per, short id) {
		pattern.add(new Entry(per, b, id));
	}

	public ArrayList<Entry> getEntries() {
		// Returns the live list, so changes made through it alter this pattern.
		return this.pattern;
	}

	public boolean remove(int i) {
		if (i >= pattern.size()) {
			return false;
		}
		pattern.remove(i);
		return true;
	}

	// weighted random pick, each entry weighted by its percentage
	public Entry getNext() {
		// Weights are percentages times 100 as ints, and a draw in [0, total) is scaled back. With
		// STONE 70 and COAL 30 the draw n runs from 0.00 to 99.99, and n up to 70 picks STONE.
		// Percentages need not sum to 100. An empty pattern or a zero total makes nextInt throw
		// IllegalArgumentException.
		int totalper = 0;
		for (Entry e : pattern) {
			totalper += (e.per * 100);
		}
		double n = (ran.nextInt(totalper) / 100.0);
		for (Entry e : pattern) {
			n -= e.per;
			if (n <= 0) {
				return e;
			}
		}

		return null;
	}

	public static class Entry {
		public double per;
		public Material b;
		public short id;

		public Entry(double per, Material b, short id) {
			this.per = per;
			this.b = b;
			this.id = id;
		}

		public static Entry fromString(String string) throws MaterialNotFoundException, NotANumberException {
			// Spaces are stripped, and without % the percentage defaults to 1. The whole text
			// after % goes to toItemStack, so "50%STONE:1" gives percentage 50 and item text
			// "STONE:1". The colon split only supplies the material name for the error.
			string = string.replaceAll(" ", "");
			String[] split = string.contains("%") ? string.split("%") : new String[] { "1", string };
			String strn = split[0];
			String[] data = split[1].contains(":") ? split[1].split(":") : new String[] { split[1], "0" };
			String mats = data[0];

			if (!isNumber(strn)) { throw new NotANumberException("Percentage must be a number and it got '" + strn + "'!"); }
			double per = Double.parseDouble(strn);

			ItemStack item = MinePlugin.getInstance().toItemStack(split[1]);

			if (item.getType().isBlock()) { return new Entry(per, item.getType(), item.getDurability()); }

			throw new MaterialNotFoundException(mats + " as Block");
		}

		private static boolean isNumber(String strn) {
			try {
				Double.parseDouble(strn);
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		public boolean eqauls(Object o) {
			if (o instanceof Entry) {
				Entry e = (Entry) o;
				if (e.b.equals(b) && e.id == id && e.per == per) {
					return true;
				}
			}
			return false;
		}

		public ItemStack toItemStack() {
			return new ItemStack(b, 1, id);
		}

		@Override
		public String toString() {
			String name = b.name();
			if (Bukkit.getPluginManager().getPlugin("Vault") != null) {
				ItemInfo i = Items.itemByType(b, id);
				if (i != null) {
					name = i.getName();
				}
			}
			return name + " " + per + "% (" + b.toString() + ":" + id + ")";
		}
	}

	public static Pattern fromString(String string) {
		Pattern pat = new Pattern();
		if (string.equalsIgnoreCase("")) {
			return pat;
		}
		String[] matAsString;
		matAsString = string.contains(",") ? string.split(",") : new String[] { string };

		for (int i = 0; i < matAsString.length; i++) {
			String s = matAsString[i];

			// An entry that fails to parse is printed and skipped, so the rest of the list still
			// loads.
			try {
				Entry e = Entry.fromString(s);
				pat.add(e.b, e.per, e.id);
			} catch (MaterialNotFoundException e) {
				e.printStackTrace();
			} catch (NotANumberException e) {
				e.printStackTrace();
			}

		}
		return pat;
	}

	@Override
	public String toString() {
		String string = "";
		for (Entry en : pattern) {
			string += en.per + "%" + en.b.toString() + ":" + en.id + ",";
		}
		if (string.length() > 0) {
			string = string.substring(0, string.length() - 1);
		}
		return string;
	}

	@Override
	public Pattern clone() {
		// Entries are rebuilt through add, so the copy shares no Entry objects with this pattern.
		Pattern pat = new Pattern();
		for (Entry e : this.pattern) {
			pat.add(e.b, e.per, e.id);
		}
		return pat;
	}

	public String toDisplayString() {
		String string = "";
		for (Entry en : pattern) {
			string += en.toString() + ",";
		}
		if (string.length() > 0) {
			string = string.substring(0, string.length() - 1);
		}
		return string;
	}
}
