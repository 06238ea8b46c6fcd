/*
 * Executor for the "prisonmines" command. It maps the first argument to a registered subcommand
 * and passes the remaining arguments on to it. Only players are served: the sender is turned into
 * a PrisonUser through the user manager before dispatch. Unknown or missing subcommands get the
 * unknown-command message.
 */
package com.lannerel.pmp.cmds;

import com.lannerel.pmp.PrisonMinePlugin;
import com.lannerel.pmp.cmds.entries.PrisonEntryCommandHandler;
import com.lannerel.pmp.msg.PrisonMessages;
import com.lannerel.pmp.user.PrisonUser;

import java.util.HashMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PrisonCommandHandler implements CommandExecutor {
    private PrisonMinePlugin plugin;
    /**
     * HashMap lookup is case-sensitive, so only the exact lowercase keys put below are found.
     */
    private HashMap<String, PrisonCommand> commandMap = new HashMap<String, PrisonCommand>();

    public PrisonCommandHandler(PrisonMinePlugin plugin) {
        this.plugin = plugin;
        // getCommand returns null for a command not declared in the plugin description, so
        // "prisonmines" must be declared there.
        plugin.getCommand("prisonmines").setExecutor(this);

        // The help command takes this handler instead of the plugin so that it can read the
        // command map.
        commandMap.put("help", new PrisonHelp(this));
        commandMap.put("create", new CreatePrisonMine(plugin));
        commandMap.put("list", new PrisonListMines(plugin));
        commandMap.put("remove", new RemovePrisonMine(plugin));
        commandMap.put("select", new PrisonMineSelectRegion(plugin));
        commandMap.put("timer", new PrisonMineSetTimer(plugin));
        commandMap.put("update", new UpdatePrisonPlugin(plugin));

        // A nested handler registered as an ordinary subcommand; "entries" passes its own
        // arguments on to it.
        commandMap.put("entries", new PrisonEntryCommandHandler(plugin));
    }

    public HashMap<String, PrisonCommand> getCommandMap() {
        return commandMap;
    }

    public void setCommandMap(HashMap<String, PrisonCommand> commandMap) {
        this.commandMap = commandMap;
    }

    public PrisonMinePlugin getPlugin() {
        return plugin;
    }

    public void setPlugin(PrisonMinePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
        PrisonMessages prisonMessages = plugin.getPrisonMessages();
        // Senders that are not players, such as the console, get no reply, and true is still
        // returned.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            PrisonUser user = plugin.getUserManager().getUser(player);
            if (args.length >= 1) {
                String subCommandName = args[0];
                PrisonCommand subCommand = commandMap.get(subCommandName);
                if (subCommand != null) {
                    // The subcommand name is dropped: "/prisonmines timer gold 5" gives args
                    // ["timer","gold","5"] and subArgs ["gold","5"].
                    String[] subArgs = new String[args.length - 1];
                    for (int i = 0; i < subArgs.length; i++) {
                        subArgs[i] = args[i + 1];
                    }
                    // Each subcommand answers for itself, so the server adds no usage line.
                    subCommand.onCommand(user, subArgs);
                    return true;
                }
            }
            // Reached when no argument is given or the first argument matches no key.
            user.sendMessage(prisonMessages.unknownCommand, prisonMessages.baseCommand);
        }
        // Returning true keeps Bukkit from printing the usage text from the plugin description.
        return true;
    }
}
