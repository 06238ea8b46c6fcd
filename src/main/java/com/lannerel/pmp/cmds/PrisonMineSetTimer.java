/*
 * Handles "timer [mineName] [seconds]": it gives the named mine a new timer whose length is the
 * given number of seconds converted to server ticks.
 */
package com.lannerel.pmp.cmds;

import com.lannerel.pmp.MineHandler;
import com.lannerel.pmp.PrisonMinePlugin;
import com.lannerel.pmp.mines.PrisonMine;
import com.lannerel.pmp.msg.PrisonMessages;
import com.lannerel.pmp.user.PrisonUser;
import com.lannerel.pmp.util.PrisonTimer;

public class PrisonMineSetTimer extends PrisonCommand {
    public PrisonMineSetTimer(PrisonMinePlugin plugin) {
        super(plugin, "[mineName] [seconds]");
    }

    @Override
    public boolean onCommand(PrisonUser user, String[] args) {
        PrisonMessages prisonMessages = plugin.getPrisonMessages();
        // Both a name and a seconds value are required; any other count prints the syntax.
        if(args.length == 2){
            String mineName = args[0];
            MineHandler handler = plugin.getMineHandler();
            PrisonMine prisonMine = handler.getPrisonMineByName(mineName);
            if(prisonMine != null){
                String secondsString = args[1];
                double seconds;
                try{
                    // Double parsing accepts fractions such as "2.5"; text that does not parse
                    // prints the syntax and leaves the mine's timer unchanged.
                    seconds = Double.parseDouble(secondsString);
                }catch(NumberFormatException e){
                    sendSyntax(user);
                    return false;
                }
                PrisonTimer prisonTimer = new PrisonTimer();
                // At 20 ticks per second, 2.5 seconds gives 50 ticks. The cast truncates, so 0.04
                // seconds gives 0 ticks.
                prisonTimer.setTicksToRun((int) (seconds * 20.0));
                // A fresh timer replaces any earlier one, so its count starts over.
                prisonMine.setTimer(prisonTimer);
                user.sendMessage(prisonMessages.mineTimerSet);
            }else{
                user.sendMessage(prisonMessages.mineDoesntExist);
            }
        }else{
            sendSyntax(user);
        }
        return false;
    }
}
