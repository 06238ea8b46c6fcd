/*
 * Prints the help header and one line per registered subcommand, reading the live command map of
 * the handler it was built with.
 */
package com.lannerel.pmp.cmds;

import com.lannerel.pmp.cmds.entries.PrisonEntryCommandHandler;
import com.lannerel.pmp.msg.PrisonMessages;
import com.lannerel.pmp.user.PrisonUser;

import java.util.HashMap;

public class PrisonHelp extends PrisonCommand {
    private PrisonCommandHandler handler;

    public PrisonHelp(PrisonCommandHandler handler) {
        super(handler.getPlugin(), "");
        this.handler = handler;
    }

    @Override
    public boolean onCommand(PrisonUser user, String[] args) {
        PrisonMessages prisonMessages = plugin.getPrisonMessages();
        user.sendMessage(prisonMessages.helpHeader);
        // HashMap iteration order is unspecified, so the order of the help lines is not fixed.
        for (String command : handler.getCommandMap().keySet()) {
            PrisonCommand cmd = handler.getCommandMap().get(command);
            // The nested entries handler lists its own commands: its "help" command is called with
            // the single argument "parent".
            if (cmd instanceof PrisonEntryCommandHandler) {
                PrisonCommand entryHelp = ((PrisonEntryCommandHandler) cmd).getCommandMap().get("help");
                entryHelp.onCommand(user, new String[]{ "parent" });
            } else {
                HashMap<String, Object> fill = new HashMap<String, Object>();
                // Each line is filled with the map key and that command's syntax; the empty syntax
                // of "list" leaves only the name.
                fill.put(prisonMessages.helpCommandInfo + "", command);
                fill.put(prisonMessages.helpSyntaxInfo + "", cmd.getSyntax());
                user.sendMessage(prisonMessages.helpCommand, fill);
            }
        }
        return false;
    }
}
