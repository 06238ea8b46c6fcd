package com.lannerel.mines;

import java.awt.Point;
import java.util.ArrayList;

import org.bukkit.Location;

/**
 * The box of blocks between two corners, both inclusive. A box with a missing corner holds no
 * point.
 */
public class Rect {
	public Location min;
	public Location max;

	/**
	 * The corners may be given in any order; min and max hold the lowest and highest block of each
	 * axis.
	 */
	public Rect(Location a, Location b) {
		// With a missing corner both are kept as given, and isIn and getPoints then treat the box
		// as holding no point.
		if (a == null || b == null) {
			this.min = a;
			this.max = b;
			return;
		}
		// Only whole block coordinates are kept, so fractions, yaw and pitch are dropped. Both
		// corners take the world of a.
		this.min = new Location(a.getWorld(), Math.min(a.getBlockX(), b.getBlockX()), Math.min(a.getBlockY(), b.getBlockY()), Math.min(a.getBlockZ(), b.getBlockZ()));
		this.max = new Location(a.getWorld(), Math.max(a.getBlockX(), b.getBlockX()), Math.max(a.getBlockY(), b.getBlockY()), Math.max(a.getBlockZ(), b.getBlockZ()));
	}

	public boolean isIn(Location l) {
		// Worlds are compared by reference, so a location in any other world is never inside.
		if (min == null || max == null || l == null || l.getWorld() != min.getWorld()) {
			return false;
		}
		return l.getBlockX() >= min.getBlockX() && l.getBlockX() <= max.getBlockX()
				&& l.getBlockY() >= min.getBlockY() && l.getBlockY() <= max.getBlockY()
				&& l.getBlockZ() >= min.getBlockZ() && l.getBlockZ() <= max.getBlockZ();
	}

	/**
	 * Every block location inside the box.
	 */
	public ArrayList<Location> getPoints() {
		ArrayList<Location> points = new ArrayList<Location>();
		if (min == null || max == null) {
			return points;
		}
		// Both ends are inclusive, so x 0 to 4, y 50 to 54 and z 0 to 4 gives 5 * 5 * 5 = 125
		// points.
		for (int x = min.getBlockX(); x <= max.getBlockX(); x++) {
			for (int y = min.getBlockY(); y <= max.getBlockY(); y++) {
				for (int z = min.getBlockZ(); z <= max.getBlockZ(); z++) {
					points.add(new Location(min.getWorld(), x, y, z));
				}
			}
		}
		return points;
	}

	/**
	 * The width along x in blocks, so a mine from x 0 to 10 is 11 wide.
	 */
	public int getSize() {
		// Needs both corners set.
		return max.getBlockX() - min.getBlockX() + 1;
	}

	/**
	 * The centre column as x and z.
	 */
	public Point getCenterPoint() {
		// Integer division drops the half, so x 0 to 5 gives 2.
		return new Point((min.getBlockX() + max.getBlockX()) / 2, (min.getBlockZ() + max.getBlockZ()) / 2);
	}
}
