/*
 * Defines the chat messages the plugin sends as PrisonMessage fields, each with a config key and
 * usually a default text, and syncs their values with messages.yml. Construction calls load(). It
 * reads two flags from the file, picks each non-private message's value from either the file or
 * its default, and writes values back before saving. Many defaults are built by concatenating
 * other message fields, so their text depends on how a PrisonMessage renders as a string. Java
 * allows a field to use only fields declared above it.
 */
package com.lannerel.pmp.msg;

import com.lannerel.pmp.PrisonMinePlugin;
import com.lannerel.pmp.file.PrisonYamlFile;

import java.util.ArrayList;

import org.bukkit.configuration.file.YamlConfiguration;

public class PrisonMessages {

    /**
     * Declared before the message fields, so it is already a list, not null, when their
     * initializers run and pass this to PrisonMessage.
     */
    private ArrayList<PrisonMessage> messages = new ArrayList<>();

    /**
     * These initializers run before the constructor body, so plugin and file are still null while
     * they are built.
     */
    public PrisonMessage
            helpCommandInfo =   new PrisonMessage(this, "command"),
            helpSyntaxInfo =    new PrisonMessage(this, "syntax"),
            itemName =          new PrisonMessage(this, "itemName"),
            mineName =          new PrisonMessage(this, "mineName"),
            mineType =          new PrisonMessage(this, "mineType"),
            prefix =            new PrisonMessage(this, "common.prefix", "&6&l[&e&lPMP&6&l] &e"),
            unknownCommand =    new PrisonMessage(this, "command.unknown", (prefix + "Unknown Command! type %arg0%")),
            baseCommand =       new PrisonMessage(this, "command.base", "/prisonmines help"),
            syntaxCommand =     new PrisonMessage(this, "command.syntax", (prefix + "Correct Usage: " + helpSyntaxInfo)),
            mineAlreadyExists = new PrisonMessage(this, "command.create.alreadyExist", (prefix + "Mine already exists, please use a different name!")),
            mineCreated =       new PrisonMessage(this, "command.create.created", (prefix + "Mine created!")),
            baseEntryCommand =  new PrisonMessage(this, "command.entry.base", "/prisonmines entries help"),
            entryAdd =          new PrisonMessage(this, "command.entry.add", (prefix + "" + itemName + " has been added to the entry list!")),
            helpEntryHeader =   new PrisonMessage(this, "command.entry.help.header", "&6&lPrisonMinePlugin Entry &eHelp&6&l:"),
            helpEntryCommand =  new PrisonMessage(this, "command.entry.help.list", "&6/prisonmines &eentries &6[mineName] &e"
                    + helpCommandInfo + " &6" + helpSyntaxInfo),
            helpHeader =        new PrisonMessage(this, "command.help.header", "&6&lPrisonMinePlugin &eHelp&6&l:"),
            helpCommand =       new PrisonMessage(this, "command.help.list", "&6/prisonmines &e"
                    + helpCommandInfo + " &6" + helpSyntaxInfo),
            mineList =          new PrisonMessage(this, "command.list.header", "&6&lMines&6&l:"),
            mineListEntry =     new PrisonMessage(this, "command.list.list", "&e" + mineName + " &6&l- &e" + mineType),
            mineNotSupported =  new PrisonMessage(this, "command.selectregion.notSupported", prefix + "That mine type isnt supported yet!"),
            mineMakeSelection = new PrisonMessage(this, "command.selectregion.makeSelection", prefix + "Please make a worldedit selection first!"),
            mineRegionSet =     new PrisonMessage(this, "command.selectregion.selectionSet", prefix + "The Region has been set!"),
            mineTimerSet =      new PrisonMessage(this, "command.timer.set", prefix + "Mine timer has been updated to the new value!"),
            mineDoesntExist =   new PrisonMessage(this, "command.mine.doesntexist", prefix + "The Mine your look for doesnt exist!"),
            materialDoesntExist = new PrisonMessage(this, "command.items.unknownMaterial", prefix + "The Material your look for doesnt exist!"),
            itemMustBeBlock =   new PrisonMessage(this, "command.items.itemNotBlock", prefix + "The Item must be a Block!")

            ;


    private PrisonMinePlugin plugin;

    private PrisonYamlFile file;

    public PrisonMessages(PrisonMinePlugin plugin) {
        this.plugin = plugin;
        load();
    }

    /**
     * Can be called again to reload; each call builds a new PrisonYamlFile for messages.yml and
     * saves it at the end.
     */
    public void load() {
        file = new PrisonYamlFile(plugin, "messages.yml");

        YamlConfiguration config = file.getConfig();

        final String customPath = "usecustommessages";
        boolean useCustom = config.getBoolean(customPath, false);
        // Writing the flags back makes both appear in the saved file, either with their current
        // value or with the default false.
        config.set(customPath, useCustom);
        final String override = "disablemessageoverride";
        boolean disableOverride = config.getBoolean(override, false);

        config.set(override, disableOverride);

        for (PrisonMessage message : messages) {
            if (message.isPrivate()) {
                continue;
            }
            String key = message.getKey();
            String def = message.getDefaultValue();
            // With custom messages on, the file's value wins and the default fills in a missing
            // key; a non-string value under a key makes the cast throw ClassCastException.
            if (useCustom) {
                message.setValue((String) config.get(key, def));
            } else {
                // With custom messages off, file contents are ignored and every message takes its
                // default.
                message.setValue(def);
            }

            // Example: with useCustom false and disableOverride true, an edited key stays as
            // written in the file while the message still uses its default. With disableOverride
            // false, the default overwrites that file entry.
            if (config.contains(key) && disableOverride) {
                continue;
            }
            config.set(key, message.getValue());

        }
        file.save(config);
    }

    public PrisonMinePlugin getPlugin() {
        return plugin;
    }

    public void setPlugin(PrisonMinePlugin plugin) {
        this.plugin = plugin;
    }

    public ArrayList<PrisonMessage> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<PrisonMessage> messages) {
        this.messages = messages;
    }

    public void addMessage(PrisonMessage prisonMessage) {
        messages.add(prisonMessage);
    }

}
