/*
 * Handles "create [mineName]": it makes a new, empty mine under the given name unless a mine with
 * that name already exists.
 */
package com.lannerel.pmp.cmds;

import com.lannerel.pmp.MineHandler;
import com.lannerel.pmp.PrisonMinePlugin;
import com.lannerel.pmp.mines.PrisonMine;
import com.lannerel.pmp.msg.PrisonMessages;
import com.lannerel.pmp.user.PrisonUser;

public class CreatePrisonMine extends PrisonCommand {
    public CreatePrisonMine(PrisonMinePlugin plugin) {
        super(plugin, "[mineName]");
    }

    @Override
    public boolean onCommand(PrisonUser user, String[] args) {
        PrisonMessages prisonMessages = plugin.getPrisonMessages();
        // Any count other than exactly one argument prints the syntax, so "create a b" makes no
        // mine.
        if(args.length == 1){
            String mineName = args[0];
            // "help", in any case, is refused as a mine name and the method returns without
            // sending a message.
            if(mineName.equalsIgnoreCase("help")){
                return false;
            }else{
                MineHandler handler = plugin.getMineHandler();
                // Duplicate detection uses the case-insensitive lookup, so "create Gold" fails
                // when "gold" already exists.
                if(handler.getPrisonMineByName(mineName) == null){
                    PrisonMine prisonMine = new PrisonMine(mineName);
                    handler.addPrisonMine(prisonMine);
                    user.sendMessage(prisonMessages.mineCreated);
                }else{
                    user.sendMessage(prisonMessages.mineAlreadyExists);
                }
            }
        }else{
            sendSyntax(user);
        }
        // Every path returns false, and PrisonCommandHandler ignores the result.
        return false;
    }
}
