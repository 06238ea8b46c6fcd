/*
 * Builds either the global option set, when the mine name is empty, or a per-mine set, and loads
 * each value from the plugin config with a fallback default. Values are read under a path prefix
 * that depends on the mine name, and save writes every option back under that same prefix. get
 * finds an option by its name, ignoring case.
 */
package com.lannerel.options;

import com.lannerel.mines.MinePlugin;

import java.util.ArrayList;

public class Options {
    /**
     * list() returns this same list, so callers can change it.
     */
    ArrayList<Option<?>> options = new ArrayList<>();
    private String mine = "";

    public Options(MinePlugin pl) {
        this(pl, "");
    }

    public Options(MinePlugin pl, String mine) {
        this.mine = mine;
        // An empty name gives the two global options and any other name gives the four per-mine
        // ones; the two checks never both hold.
        if (mine.equalsIgnoreCase("")) {
            this.options.add(new Option<Boolean>("essAutoSetWarp", "essAutoSetWarp Flag sets if you want an Essentials Warp set at a Mine's ResetSpawn automatically.", this.loadBoolean(pl, "essAutoSetWarp", false), true, false));
            this.options.add(new Option<String>("defaultItemWorthPlugin", "defaultItemWorthPlugin Flag sets witch plugin you want to use for getting default Item Prices!", this.loadString(pl, "defaultItemWorthPlugin", "Essentials"), "Essentials"));
        }
        if (!mine.equalsIgnoreCase("")) {
            this.options.add(new Option<String>("mineResetSpawnLocation", "mineResetSpawnLocation Flag sets if you want the player to spawn right above the mine(Top) or at resetspawn(ResetSpawn).", this.loadString(pl, "mineResetSpawnLocation", "ResetSpawn"), "ResetSpawn", "Top"));
            this.options.add(new Option<String>("mineShape", "mineShape Flag sets the shape of the mine!", this.loadString(pl, "mineShape", "Cube"), "Cube", "Cylinder"));
            this.options.add(new Option<Boolean>("minePvp", "minePvp Flag sets if you want pvp disabled or enabled in the mine!", this.loadBoolean(pl, "minePvp", true), true, false));
            this.options.add(new Option<Boolean>("mineRegionPvp", "mineRegionPvp Flag sets if you want pvp disabled or enabled in Region Bounds!", this.loadBoolean(pl, "mineRegionPvp", true), true, false));
        }
    }

    public void save(MinePlugin pl) {
        for (Option<?> op : this.options) {
            this.save(pl, op.name, op.data);
        }
    }

    private void save(MinePlugin pl, String name, Object value) {
        // This only changes the in-memory config, and nothing here writes it to disk.
        pl.getConfig().set(this.getPath() + name, value);
    }

    private String loadString(MinePlugin pl, String name, String def) {
        if (pl.getConfig().contains(this.getPath() + name)) {
            // Any stored value is turned into text by concatenation, so a stored boolean true
            // comes back as "true".
            return pl.getConfig().get(this.getPath() + name) + "";
        }
        return def;
    }

    private boolean loadBoolean(MinePlugin pl, String name, boolean def) {
        if (pl.getConfig().contains(this.getPath() + name)) {
            return pl.getConfig().getBoolean(this.getPath() + name);
        }
        return def;
    }

    // Global options live under "options.", per-mine options under "options.<mine>."
    private String getPath() {
        // A mine named "A" gives "options.A.", so minePvp is read from "options.A.minePvp"; the
        // global set uses "options.".
        return "options." + (this.mine.equalsIgnoreCase("") ? "" : this.mine + ".");
    }

    // type only selects the generic type of the returned option
    @SuppressWarnings("unchecked")
    public <A> Option<A> get(A type, String name) {
        // The first option whose name matches, ignoring case, is returned, and null comes back
        // when none match. The cast is unchecked, so a wrong type fails only where data is used.
        for (Option<?> option : this.options) {
            if (!option.name.equalsIgnoreCase(name)) continue;
            return (Option<A>) option;
        }
        return null;
    }

    public ArrayList<Option<?>> list() {
        return this.options;
    }
}
