/*
 * Base for entry subcommands that act on one mine. Subclasses implement the three-argument
 * onCommand, which receives the mine already looked up and only the arguments after the mine name
 * and subcommand. The inherited two-argument onCommand only prints a stack trace and returns
 * false, so callers must use the mine-aware overload. Syntax shown to users is prefixed with the
 * entries base command and a mine placeholder.
 */
package com.lannerel.pmp.cmds.entries;

import com.lannerel.pmp.PrisonMinePlugin;
import com.lannerel.pmp.cmds.PrisonCommand;
import com.lannerel.pmp.mines.PrisonMine;
import com.lannerel.pmp.user.PrisonUser;

/**
 * Prison Mine Plugin
 * Prison Command
 * 
 * The base of the "/prisonmines entries [mine name]" command
 * 
 */
public abstract class EntryPrisonCommand extends PrisonCommand
{

    public EntryPrisonCommand(PrisonMinePlugin plugin, String command, String syntax) {
        super(plugin, command, syntax);

    }

    public EntryPrisonCommand(PrisonMinePlugin plugin, String syntax) {
        super(plugin, syntax);
        this.plugin = plugin;
    }

    public PrisonMinePlugin getPlugin() {
        return this.plugin;
    }

    public void setPlugin(PrisonMinePlugin plugin) {
        this.plugin = plugin;
    }

    public abstract boolean onCommand(PrisonUser prisonUser, PrisonMine prisonMine, String[] args);

    @Override
    public String getSyntax() {
        // Puts the mine placeholder before the inherited command name and syntax, matching the
        // argument order the handler expects.
        return "/prisonmines entries [mineName] " + super.getCommand() + " " + super.getSyntax();
    }

    @Override
    public void sendSyntax(PrisonUser user) {
        // Passes the prefixed form so users see the full command path.
        sendSyntax(user, getSyntax());
    }

    @Override
    public boolean onCommand(PrisonUser prisonUser, String[] args) {
        try {
            throw new Exception("This shouldnt run!!");
        }
        catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }

}
