/*
 * Holds one mine's settings and timer. tick advances a seconds and minutes count and calls reset
 * once resettime minutes pass. reset announces the reset and moves players standing inside bounds
 * according to mineResetSpawnLocation. It then refills the bounds from the pattern, either wholly
 * or as a cylinder per mineShape. The event hooks answer block-edit and PvP queries from
 * regionbounds and bounds.
 */
package com.lannerel.mines;

import com.lannerel.options.Options;

import java.awt.Point;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Mine {

	private int seconds = 0;
	private int minutes = 0;
	public int resettime = 5;
	public Pattern pat;
	public Rect bounds;
	public Rect regionbounds;
	public String name;
	public Location resetLocation;
	public String resetMessage = ChatColor.GOLD + "[" + ChatColor.YELLOW + "&PRISONNAME" + ChatColor.GOLD + "] " + ChatColor.YELLOW + "Mine Reset!";
	public Inventory inv;
	public Options options;

	public Mine(String name) {
		this.pat = new Pattern();
		this.name = name;
		options = new Options(MinePlugin.getInstance(), name);
	}

	public void tick() {
		// Each call counts one second, so with resettime 5 the reset fires on the 300th call, and
		// resettime 0 makes every call reset.
		seconds++;
		if (seconds >= 60) {
			seconds = 0;
			minutes++;
		}
		if (minutes >= resettime) {
			minutes = 0;
			reset();
		}
	}

	public void reset() {
		if (!resetMessage.equalsIgnoreCase("none")) {
			// The placeholder is replaced before & becomes §, since the placeholder itself starts
			// with &.
			Bukkit.broadcastMessage(resetMessage.replace("&PRISONNAME", name).replace("&", "§"));
		}

		for (Player p : Bukkit.getOnlinePlayers()) {
			if (bounds.isIn(p.getLocation())) {
				// Only players inside the mine bounds are moved; any option value other than
				// ResetSpawn or Top leaves them in place.
				if (options.get("", "mineResetSpawnLocation").data.equalsIgnoreCase("ResetSpawn")) {
					p.teleport(resetLocation);
				}
				if (options.get("", "mineResetSpawnLocation").data.equalsIgnoreCase("Top")) {
					Location l = p.getLocation().clone();
					l.setY(this.bounds.max.getBlockY() + 1);
					p.teleport(l);
				}
			}
		}

		String shape = options.get("", "mineShape").data;
		if (shape.equalsIgnoreCase("Cylinder")) {
			// A column is filled when its x/z distance from the centre point is below size plus
			// 0.5: with getSize() 10, size is 5 and columns closer than 5.5 blocks are filled.
			int size = this.bounds.getSize() / 2;
			Point center = this.bounds.getCenterPoint();
			for (Location l : bounds.getPoints()) {
				Point p = new Point(l.getBlockX(), l.getBlockZ());
				double distance = p.distance(center);
				if (distance < size + 0.5) {
					Pattern.Entry e = pat.getNext();
					l.getBlock().setType(e.b);
					l.getBlock().setData((byte) e.id);
				}
			}
		} else {

			for (Location l : bounds.getPoints()) {
				Pattern.Entry e = pat.getNext();
				l.getBlock().setType(e.b);
				l.getBlock().setData((byte) e.id);
			}
		}
	}

	public String isSetUp() {
		if (pat.getEntries().size() == 0) {
			return "No Block Entries Found";
		}
		if (bounds == null) {
			return "No Bounds Set";
		}
		if (resettime == 0) {
			return "Reset Time Cant Be Set To 0 minutes!";
		}
		if (resetLocation == null) {
			return "Reset Location must be set!";
		}
		return "";
	}

	public String getTimeTillReset() {
		// With minutes 0, seconds 0 and resettime 5 this reads "4m 60s".
		int minutesleft = resettime - minutes - 1;
		int secondsleft = 60 - seconds;
		return minutesleft + "m " + secondsleft + "s";
	}

	public boolean onBlockEvent(Player p, Location b) {
		// Returns true to block the edit: inside the region but outside the mine itself, for
		// non-operators. A mine without bounds yet holds no point.
		if (this.regionbounds != null && this.regionbounds.isIn(b) && (this.bounds == null || !this.bounds.isIn(b)) && !p.isOp()) {
			return true;
		}
		return false;
	}

	public boolean onPVPEvent(Player p, Location b) {
		// Region points that are also inside the mine fail this test and fall to the mine branch.
		if (this.regionbounds != null && this.regionbounds.isIn(b) && (this.bounds == null || !this.bounds.isIn(b))) {
			return this.options.get(true, "mineRegionPvp").data;
		} else if (this.bounds != null && this.bounds.isIn(b)) {
			return this.options.get(true, "minePvp").data;
		} else {
			return false;
		}

	}

}
