/*
 * Base class for the "/prisonmines" subcommands. It stores each one's usage text and sends it to a
 * user in the plugin's syntax message format. Subclasses implement the PrisonUser overload of
 * onCommand, which PrisonCommandHandler calls with the arguments that follow the subcommand name.
 */
package com.lannerel.pmp.cmds;

import com.lannerel.pmp.PrisonMinePlugin;
import com.lannerel.pmp.msg.PrisonMessages;
import com.lannerel.pmp.user.PrisonUser;

import java.util.HashMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public abstract class PrisonCommand implements CommandExecutor {
    /**
     * Starts empty and is set only by the three-argument constructor.
     */
    private String command = "";
    private String syntax = "Currently has no syntax";
    protected PrisonMinePlugin plugin;

    public PrisonCommand(PrisonMinePlugin plugin) {
        this.plugin = plugin;
    }

    public PrisonCommand(PrisonMinePlugin plugin, String command, String syntax) {
        this.plugin = plugin;
        this.command = command;
        this.syntax = syntax;
    }

    public PrisonCommand(PrisonMinePlugin plugin, String syntax) {
        this.plugin = plugin;
        this.syntax = syntax;
    }

    public String getSyntax() {
        return syntax;
    }

    /**
     * Returns the same stored string as getSyntax.
     */
    public String getRawSyntax() {
        return syntax;
    }

    public void setSyntax(String syntax) {
        this.syntax = syntax;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void sendSyntax(PrisonUser user) {
        PrisonMessages prisonMessages = plugin.getPrisonMessages();
        // Prefixes the base command; with syntax "[mineName]" the sent text is baseCommand
        // followed by " [mineName]".
        sendSyntax(user, prisonMessages.baseCommand + " " + getSyntax());
    }

    public void sendSyntax(PrisonUser user, String syntax) {
        PrisonMessages prisonMessages = plugin.getPrisonMessages();
        HashMap<String, Object> fill = new HashMap<String, Object>();
        // Adding "" turns helpSyntaxInfo into the String key that the message fill map uses.
        fill.put(prisonMessages.helpSyntaxInfo + "", syntax);
        user.sendMessage(prisonMessages.syntaxCommand, fill);
    }

    /**
     * The Bukkit-facing overload does nothing and returns false; real dispatch comes through
     * PrisonCommandHandler.
     */
    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
        return false;
    }

    public abstract boolean onCommand(PrisonUser user, String[] args);
}
