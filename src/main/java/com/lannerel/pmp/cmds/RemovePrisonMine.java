/*
 * Handles "remove [mineName]": it deletes the mine found by case-insensitive name from the
 * handler's list and replies with fixed text.
 */
package com.lannerel.pmp.cmds;

import com.lannerel.pmp.MineHandler;
import com.lannerel.pmp.PrisonMinePlugin;
import com.lannerel.pmp.mines.PrisonMine;
import com.lannerel.pmp.user.PrisonUser;

public class RemovePrisonMine extends PrisonCommand {
    public RemovePrisonMine(PrisonMinePlugin plugin) {
        super(plugin, "[mineName]");
    }

    @Override
    public boolean onCommand(PrisonUser user, String[] args) {
        if(args.length == 1){
            String mineName = args[0];
            MineHandler handler = plugin.getMineHandler();
            // The lookup ignores case, so "remove GOLD" deletes a mine named "gold".
            PrisonMine prisonMine = handler.getPrisonMineByName(mineName);
            if(prisonMine != null){
                // Removal uses the object found above, so exactly that mine is taken out.
                handler.removePrisonMine(prisonMine);
                user.sendMessage("Mine deleted!");
            }else{
                user.sendMessage("Mine doesnt exist!");
            }
        }else{
            // Wrong argument counts print the syntax instead of removing anything.
            sendSyntax(user);
        }
        return false;
    }
}
