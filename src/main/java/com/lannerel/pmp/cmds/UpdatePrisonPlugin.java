/*
 * Handles "update" by announcing the update to the whole server and then asking the plugin's
 * updater to update.
 */
package com.lannerel.pmp.cmds;

import com.lannerel.pmp.PrisonMinePlugin;
import com.lannerel.pmp.user.PrisonUser;

import org.bukkit.Bukkit;

public class UpdatePrisonPlugin extends PrisonCommand {
    public UpdatePrisonPlugin(PrisonMinePlugin plugin) {
        super(plugin, "");
    }

    @Override
    public boolean onCommand(PrisonUser user, String[] args) {
        // Any arguments are ignored, and the broadcast goes out before the updater is called.
        Bukkit.broadcastMessage(user.getName()+" is updating PrisonMinePlugin!");
        plugin.getUpdater().update();
        return false;
    }
}
