package com.lannerel.pmp.cmds.entries;

import com.lannerel.pmp.cmds.PrisonCommand;
import com.lannerel.pmp.msg.PrisonMessages;
import com.lannerel.pmp.user.PrisonUser;

import java.util.HashMap;

/**
 * Prison Mine Plugin
 * Prison Entry Help Command
 * 
 * Shows prison entry command help
 * 
 */
public class PrisonEntryHelp extends PrisonCommand
{

    /**
     * Reads the handler's command map on every call, so commands added to the map later also show
     * up in help.
     */
    private PrisonEntryCommandHandler handler;

    public PrisonEntryHelp(PrisonEntryCommandHandler _handler) {
        super(_handler.getPlugin(), "help", "");
        handler = _handler;
    }

    @Override
    public boolean onCommand(PrisonUser user, String[] args) {
        PrisonMessages messages = plugin.getPrisonMessages();
        // Check to see if they just wanted the "/prisonmines entries parent"
        boolean parent = args.length > 0 && args[0].equalsIgnoreCase("parent");

        // If they just typed in the parent command then don't send the header
        if (!parent) {
            // "parent" leaves out the header so this list can be shown inside another help output.
            user.sendMessage(messages.helpEntryHeader);
        }

        // loop through all the commands in the command map
        for (String key : handler.getCommandMap().keySet()) {
            // Get the prison command from the key in the loop
            PrisonCommand cmd = handler.getCommandMap().get(key);

            // Check to see if it is an EntryPrisonCommand
            if (cmd instanceof EntryPrisonCommand) {
                // Get the syntax for the prisonmines command instead of the
                // entry command
                HashMap<String, Object> fill = new HashMap<String, Object>();
                // Put the command name into the command info
                fill.put("" + messages.helpCommandInfo, key);
                // Put the raw syntax into the syntax info of the help message
                fill.put("" + messages.helpSyntaxInfo, cmd.getRawSyntax());
                // Entry commands show their raw syntax under their own help format, not the full
                // "/prisonmines entries [mineName]" line.
                user.sendMessage(messages.helpEntryCommand, fill);

            }
            else {
                // Get the help for a normal prison command
                HashMap<String, Object> fill = new HashMap<String, Object>();
                fill.put("" + messages.helpCommandInfo, key);
                fill.put("" + messages.helpSyntaxInfo, cmd.getSyntax());

                // HashMap key order is not fixed, so commands may be listed in any order.
                user.sendMessage(messages.helpCommand, fill);
            }
        }

        return false;
    }
}
