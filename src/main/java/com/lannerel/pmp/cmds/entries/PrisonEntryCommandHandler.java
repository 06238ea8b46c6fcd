package com.lannerel.pmp.cmds.entries;

import com.lannerel.pmp.MineHandler;
import com.lannerel.pmp.PrisonMinePlugin;
import com.lannerel.pmp.cmds.PrisonCommand;
import com.lannerel.pmp.mines.PrisonMine;
import com.lannerel.pmp.msg.PrisonMessages;
import com.lannerel.pmp.user.PrisonUser;

import java.util.HashMap;

/**
 * Prison Mine Plugin
 * Prison Entry Command Handler
 * 
 * The command handler for the /prisonmines entries command
 * 
 */
public class PrisonEntryCommandHandler extends PrisonCommand
{
    // A hash map to store all the commands added in the constructor
    private HashMap<String, PrisonCommand> commandMap;

    /**
     * Prison Enty Command Handler Constructor
     * 
     * @param _plugin
     *            - The Plugin that created this PrisonEntryCommandHandler
     */
    public PrisonEntryCommandHandler(PrisonMinePlugin _plugin) {
        super(_plugin);

        // Initiate the command map (Hash Map)
        commandMap = new HashMap<String, PrisonCommand>();

        // Add commands to the command map below

        // Add the help command
        this.commandMap.put("help", new PrisonEntryHelp(this));

        // Add command
        this.commandMap.put("add", new PrisonEntryAdd(_plugin));

        this.commandMap.put("remove", new PrisonEntryRemove(_plugin));

        this.commandMap.put("list", new PrisonEntryList(_plugin));
    }

    /**
     * Returns the plugin that the command runs with
     * 
     * @return Returns the plugin that is connected to the command
     */
    public PrisonMinePlugin getPlugin() {
        return this.plugin;
    }

    public void setPlugin(PrisonMinePlugin plugin) {
        this.plugin = plugin;
    }

    public HashMap<String, PrisonCommand> getCommandMap() {
        return this.commandMap;
    }

    public void setCommandMap(HashMap<String, PrisonCommand> commandMap) {
        this.commandMap = commandMap;
    }

    /**
     * Routes "/prisonmines entries <command> ..." to commands that need no mine, and "/prisonmines
     * entries <mine> <command> ..." to mine commands.
     */
    @Override
    public boolean onCommand(PrisonUser user, String[] args) {
        PrisonMessages messages = plugin.getPrisonMessages();
        // See if arguments is >= 1 (includes command name)
        if (args.length >= 1) {
            // Check for command by using command map by getting the
            // beginning of the command
            String commandMapName = args[0];

            // Check to see if the command exists in the command map
            PrisonCommand prisonCommand = this.commandMap.get(commandMapName);

            // If the command is registered the prison command won't be empty
            if (prisonCommand != null) {
                // Check to see if the command is an EntryPrisonCommand
                if (prisonCommand instanceof EntryPrisonCommand) {
                    // Send the syntax of the command if they didnt specify a
                    // mine
                    prisonCommand.sendSyntax(user);
                    // An entry command typed without a mine name only gets its syntax, because it
                    // cannot run without a mine.
                    return false;
                }
                else {
                    // Make a new array with the size of 1 less to cut out the
                    // prison command (leave just the arguments)
                    String[] newArgs = new String[args.length - 1];

                    // Loops through old arguments and puts them into the new
                    // arguments
                    // The loop also finds the difference between the start of
                    // the two arrays by add +1
                    for (int i = 0; i < newArgs.length; i++) {
                        // Drops the command name, so "help parent" reaches the help command as
                        // ["parent"].
                        newArgs[i] = args[i + 1];
                    }
                    // Send the command to the correct command handler with the
                    // new arguments
                    return prisonCommand.onCommand(user, newArgs);
                }

            }
            else {
                // This means that this could be the prison mine command
                // because the first argument is not registered in the command
                // map

                // At least 2 arguments are needed: the mine name and the
                // command
                if (args.length >= 2) {
                    // Typically, the first argument should be the mine name
                    String name = args[0];
                    // Command map name is the second command arg
                    commandMapName = args[1];

                    // Check to see if the command map command exists
                    prisonCommand = this.commandMap.get(commandMapName);

                    // Check to see if it's a mine specific command
                    if (prisonCommand instanceof EntryPrisonCommand) {
                        // A mine name that matches a registered key such as "help" or "list" is
                        // taken as that command first, so such a mine can never be reached through
                        // this branch.
                        EntryPrisonCommand entryCommand =
                                (EntryPrisonCommand) prisonCommand;

                        // We need the mine handler to get a mine
                        MineHandler mineHandler = plugin.getMineHandler();

                        // We get the prison mine by the first argument in the
                        // actual command
                        PrisonMine prisonMine = mineHandler.getPrisonMineByName(name);

                        // Only reached for mine commands; an unknown second word falls through to
                        // the unknown command message below.
                        if (prisonMine != null) {
                            // Set up cutting the first two arguments off the
                            // command so we can send the command to the correct
                            // place
                            String[] newArgs = new String[args.length - 2];
                            // Drops the mine name and the command, so "A add STONE 5" passes
                            // ["STONE", "5"] to the add command.
                            for (int i = 0; i < newArgs.length; i++) {
                                // Cut the command and the mine off
                                newArgs[i] = args[i + 2];
                            }
                            // Send it to the correct command handler
                            // exclude the prison command and the name
                            return entryCommand.onCommand(user, prisonMine, newArgs);
                        }
                        else {
                            user.sendMessage(messages.mineDoesntExist);
                            return false;
                        }
                    }
                }
            }
        }

        // Send message that unknown prison mine commandd was used
        user.sendMessage(messages.unknownCommand, messages.baseEntryCommand);
        return false;
    }
}
