// Stand-in for Bukkit's Server: one world named "world", the online players, the plugins with their
// commands, events, scheduler and services. It prints what players are told and what is logged.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final File folder;
    private final PrintStream out;
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Logger logger;
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            print("[CONSOLE] " + ChatColor.stripColor(message));
        }

        public String getName() {
            return "CONSOLE";
        }
    };

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        this.logger = createLogger("");
        Bukkit.setServer(this);
    }

    public synchronized void print(String line) {
        out.println(line);
        out.flush();
    }

    /** A logger that prints "[LEVEL] prefix message" and the stack trace of what it is given. */
    public Logger createLogger(final String prefix) {
        Logger log = Logger.getAnonymousLogger();
        log.setUseParentHandlers(false);
        log.addHandler(new Handler() {
            public void publish(LogRecord record) {
                String text = "[" + record.getLevel() + "] " + prefix + record.getMessage();
                if (record.getThrown() != null) {
                    StringWriter trace = new StringWriter();
                    record.getThrown().printStackTrace(new PrintWriter(trace));
                    text += System.lineSeparator() + trace.toString().trim();
                }
                print(text);
            }

            public void flush() {
            }

            public void close() {
            }
        });
        return log;
    }

    public Logger getLogger() { return logger; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public ServicesManager getServicesManager() { return servicesManager; }
    public CommandSender getConsoleSender() { return console; }
    /**
     * A fixed string, not the build version a real server reports.
     */
    public String getVersion() { return "StandIn 1.8.8"; }
    public File getPluginsFolder() { return new File(folder, "plugins"); }
    public File getUpdateFolderFile() { return new File(getPluginsFolder(), "update"); }

    public World getWorld(String name) {
        // Only the one world named "world" exists here, so any other name gives null, while a real
        // server has a world for each loaded level.
        return world.getName().equals(name) ? world : null;
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<Player>(players.values());
    }

    public Player getPlayerExact(String name) {
        // Bukkit matches the exact name ignoring case; this map lookup is case-sensitive, so
        // "alice" does not find "Alice".
        return players.get(name);
    }

    public Player getPlayer(UUID uuid) {
        for (Player p : players.values()) {
            if (p.getUniqueId().equals(uuid)) return p;
        }
        return null;
    }

    public void addPlayer(Player player) {
        players.put(player.getName(), player);
    }

    public int broadcastMessage(String message) {
        for (Player p : getOnlinePlayers()) p.sendMessage(message);
        console.sendMessage(message);
        return players.size();
    }

    public Inventory createInventory(Object holder, int size, String title) {
        // The holder is ignored, unlike Bukkit, where the inventory keeps it for getHolder.
        return new Inventory(size, title);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Runs a command line (no slash); an exception in the command is logged and the server goes on. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" ");
        // A real server runs tellraw as a vanilla command that sends a JSON chat component; here
        // it is only flattened to plain text by tellraw below.
        if (words[0].equalsIgnoreCase("tellraw") && words.length > 2) {
            tellraw(words[1], commandLine.trim().split(" ", 3)[2]);
            return true;
        }
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "'", e);
            return false;
        }
    }

    /** Shows the player the text of a tellraw message, then each click or suggest command in it. */
    private void tellraw(String name, String json) {
        Player player = getPlayerExact(name);
        if (player == null) return;
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        StringBuilder text = new StringBuilder(root.get("text").getAsString());
        Set<String> actions = new LinkedHashSet<String>();
        if (root.has("extra")) {
            for (JsonElement part : root.getAsJsonArray("extra")) {
                JsonObject o = part.getAsJsonObject();
                text.append(o.get("text").getAsString());
                if (o.has("clickEvent")) {
                    JsonObject click = o.getAsJsonObject("clickEvent");
                    String kind = click.get("action").getAsString().equals("run_command") ? "click" : "suggest";
                    actions.add(" [" + kind + ": " + click.get("value").getAsString() + "]");
                }
            }
        }
        for (String action : actions) text.append(action);
        player.sendMessage(text.toString());
    }

    public void tick() {
        scheduler.tick();
    }

    /** Loads a plugin jar (or classes folder) from its plugin.yml in a class loader of its own. */
    public JavaPlugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) throw new IOException(file + " has no plugin.yml");
        PluginDescriptionFile description;
        try (Reader reader = new InputStreamReader(yml.openStream(), StandardCharsets.UTF_8)) {
            description = new PluginDescriptionFile(YamlConfiguration.loadConfiguration(reader));
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        addPlugin(plugin, description, file);
        return plugin;
    }

    /** Registers a plugin and the commands its description declares. */
    public void addPlugin(JavaPlugin plugin, PluginDescriptionFile description, File file) {
        plugin.init(this, description, new File(getPluginsFolder(), description.getName()), file);
        for (String command : description.getCommands()) commands.put(command.toLowerCase(), new PluginCommand(command, plugin));
        pluginManager.addPlugin(plugin);
    }

    public void enablePlugins() {
        for (Plugin plugin : pluginManager.getPlugins()) {
            logger.info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
            try {
                ((JavaPlugin) plugin).onEnable();
            } catch (Throwable e) {
                logger.log(Level.SEVERE, "Error enabling " + plugin.getName(), e);
            }
        }
    }

    public void disablePlugins() {
        // Bukkit disables plugins in reverse load order; this stub disables them in load order.
        for (Plugin plugin : pluginManager.getPlugins()) {
            logger.info("Disabling " + plugin.getName());
            try {
                ((JavaPlugin) plugin).onDisable();
            } catch (Throwable e) {
                logger.log(Level.SEVERE, "Error disabling " + plugin.getName(), e);
            }
        }
    }
}
