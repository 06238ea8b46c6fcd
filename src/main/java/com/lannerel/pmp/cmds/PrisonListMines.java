/*
 * Sends a header and then one line per mine, showing its name and a shape label taken from the
 * selection type.
 */
package com.lannerel.pmp.cmds;

import com.lannerel.pmp.MineHandler;
import com.lannerel.pmp.PrisonMinePlugin;
import com.lannerel.pmp.mines.CubeSelection;
import com.lannerel.pmp.mines.PrisonMine;
import com.lannerel.pmp.msg.PrisonMessages;
import com.lannerel.pmp.user.PrisonUser;

import java.util.HashMap;

public class PrisonListMines extends PrisonCommand {
    public PrisonListMines(PrisonMinePlugin plugin) {
        super(plugin, "");
    }

    @Override
    public boolean onCommand(PrisonUser user, String[] args) {
        PrisonMessages prisonMessages = plugin.getPrisonMessages();
        MineHandler mineHandler = plugin.getMineHandler();
        user.sendMessage(prisonMessages.mineList);
        // With no mines, only the header is sent.
        for (PrisonMine prisonMine : mineHandler.getPrisonMines()) {
            HashMap<String, Object> fill = new HashMap<String, Object>();
            fill.put(prisonMessages.mineName + "", prisonMine.getName());
            fill.put(prisonMessages.mineType + "", toName(prisonMine));
            user.sendMessage(prisonMessages.mineListEntry, fill);
        }
        return false;
    }

    /**
     * Only a CubeSelection gives "Cube". Any other selection type, or no selection at all
     * (instanceof is false for null), gives "unknown".
     */
    private String toName(PrisonMine prisonMine) {
        if (prisonMine.getSelection() instanceof CubeSelection)
            return "Cube";
        return "unknown";
    }
}
