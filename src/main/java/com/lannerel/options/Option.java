/*
 * Holds one named setting: its current value, the values it may take and a help text, and renders
 * it as a colored chat line that starts with the plugin prefix. The allowed values are kept as
 * plain objects and compared as text.
 */
package com.lannerel.options;

import com.lannerel.mines.MinePlugin;

import org.bukkit.ChatColor;

public class Option<A> {
    public A data;
    public String name;
    public Object[] options;
    public String info;

    public Option(String name, String info, A data, Object... options) {
        this.data = data;
        this.name = name;
        this.options = options;
        this.info = info;
    }

    @Override
    public String toString() {
        return MinePlugin.getInstance().getPrefix() + this.name + ChatColor.GOLD + " [" + ChatColor.YELLOW + this.toString(this.options) + ChatColor.GOLD + "] - " + ChatColor.YELLOW + this.info;
    }

    /**
     * Joins the values in yellow with gold commas between them and no trailing comma, so {true,
     * false} gives "true,false" with colors and an empty array gives an empty string.
     */
    private String toString(Object[] options) {
        String s = "";
        for (int i = 0; i < options.length; ++i) {
            s = s + ChatColor.YELLOW + options[i].toString();
            if (i + 1 >= options.length) continue;
            s = s + ChatColor.GOLD + ",";
        }
        return s;
    }

    public boolean containsOption(Object v) {
        for (Object o : this.options) {
            // Both sides go through String.valueOf, so a Boolean true matches the input "TRUE".
            if (String.valueOf(o).equalsIgnoreCase(String.valueOf(v))) {
                return true;
            }
        }
        return false;
    }

    public String optionsToString() {
        return this.toString(this.options);
    }
}
