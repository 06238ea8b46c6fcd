// The stand-in server's console: not a Minecraft server, only enough of one to start the plugin and
// try it. Started in a server folder, it takes what plugins/update/ holds for a jar in place of that
// jar, loads each jar of plugins/, registers the WorldEdit, Vault and Essentials stand-ins, enables
// everything, then runs one action a line from standard input (see README.md) and prints what each
// player is told as "[NAME] text". Ticks run only during "wait", 20 a second. At "stop" or at the
// end of input the plugins are disabled.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;

import com.earth2me.essentials.Essentials;
import com.sk89q.worldedit.BlockVector2D;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.CuboidSelection;
import com.sk89q.worldedit.bukkit.selections.Polygonal2DSelection;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;

public class Console {
    private final Server server;
    private final World world;

    public Console(Server server) {
        this.server = server;
        this.world = server.getWorld("world");
    }

    public static void main(String[] args) throws Exception {
        Server server = start(new File(args.length > 0 ? args[0] : "."), System.out);
        new Console(server).run(new BufferedReader(new InputStreamReader(System.in)));
    }

    /** Starts a server in the folder with the jars of its plugins/ and any other plugin files given. */
    public static Server start(File folder, PrintStream out, File... plugins) throws Exception {
        Server server = new Server(folder, out);
        File pluginsFolder = server.getPluginsFolder();
        pluginsFolder.mkdirs();
        File[] updates = server.getUpdateFolderFile().listFiles();
        for (File update : updates == null ? new File[0] : updates) {
            File jar = new File(pluginsFolder, update.getName());
            if (jar.isFile()) {
                Files.move(update.toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
                server.getLogger().info("Updated " + jar.getName() + " from " + update.getParentFile().getName() + "/");
            }
        }
        server.addPlugin(new WorldEditPlugin(), new PluginDescriptionFile("WorldEdit", "6.1", WorldEditPlugin.class.getName()), null);
        server.addPlugin(new Vault(), new PluginDescriptionFile("Vault", "1.5", Vault.class.getName()), null);
        server.addPlugin(new Essentials(), new PluginDescriptionFile("Essentials", "2.0", Essentials.class.getName()), null);
        List<File> files = new ArrayList<File>();
        File[] jars = pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) files.addAll(Arrays.asList(jars));
        files.addAll(Arrays.asList(plugins));
        files.sort(null);
        for (File file : files) {
            try {
                server.loadPlugin(file);
            } catch (Exception e) {
                server.getLogger().log(Level.SEVERE, "Could not load " + file, e);
            }
        }
        server.enablePlugins();
        return server;
    }

    /** Runs the actions of each line until "stop" or the end of input, then disables the plugins. */
    public void run(BufferedReader in) throws IOException {
        String line;
        while ((line = in.readLine()) != null && perform(line)) {
        }
        server.disablePlugins();
    }

    /** Runs one action; false for "stop". A space at the end of a tab line counts: it starts a new argument. */
    public boolean perform(String line) {
        String trimmed = line.trim();
        if (trimmed.isEmpty() || trimmed.startsWith("#")) return true;
        server.print("> " + trimmed);
        String[] w = trimmed.split("\\s+");
        try {
            if (w[0].equals("stop")) return false;
            act(w, line);
        } catch (RuntimeException | InterruptedException e) {
            server.print("[error] " + e);
        }
        return true;
    }

    private void act(String[] w, String line) throws InterruptedException {
        switch (w[0]) {
        case "join":
            // Every player joins at 0, 64, 0 of the world, and as an operator only when the line
            // ends in "op". A real server puts a returning player at their saved position and a
            // new one at the world spawn.
            Player joined = new Player(w[1], w.length > 2 && w[2].equals("op"), new Location(world, 0, 64, 0));
            server.addPlayer(joined);
            server.print(w[1] + " joined the game");
            server.getPluginManager().callEvent(new PlayerJoinEvent(joined));
            break;
        case "tab":
            String typed = line.substring(line.indexOf('/') + 1);
            String[] parts = typed.split(" ", -1);
            PluginCommand command = server.getPluginCommand(parts[0]);
            List<String> completions = command == null ? null : command.tabComplete(player(w[1]), parts[0], Arrays.copyOfRange(parts, 1, parts.length));
            server.print("[tab] " + completions);
            break;
        case "tp":
            float yaw = w.length > 6 ? Float.parseFloat(w[5]) : 0, pitch = w.length > 6 ? Float.parseFloat(w[6]) : 0;
            player(w[1]).teleport(new Location(world, num(w[2]), num(w[3]), num(w[4]), yaw, pitch));
            server.print("[tp] " + w[1] + " is at " + player(w[1]).getLocation());
            break;
        case "gamemode":
            player(w[1]).setGameMode(GameMode.valueOf(w[2].toUpperCase()));
            server.print("[gamemode] " + w[1] + " is in " + player(w[1]).getGameMode());
            break;
        case "sel":
            worldEdit().setSelection(player(w[1]), new CuboidSelection(world, location(w, 2), location(w, 5)));
            printSelection(w[1]);
            break;
        case "polysel":
            List<BlockVector2D> points = new ArrayList<BlockVector2D>();
            for (int i = 4; i < w.length; i++) {
                String[] xz = w[i].split(",");
                points.add(new BlockVector2D(Integer.parseInt(xz[0]), Integer.parseInt(xz[1])));
            }
            worldEdit().setSelection(player(w[1]), new Polygonal2DSelection(world, points, Integer.parseInt(w[2]), Integer.parseInt(w[3])));
            printSelection(w[1]);
            break;
        case "setblock":
            Block set = location(w, 1).getBlock();
            setBlock(set, stack(w[4], 1));
            server.print("[setblock] " + set.getType() + ":" + set.getData() + " at " + w[1] + " " + w[2] + " " + w[3]);
            break;
        case "blocks":
            Location a = location(w, 1), b = location(w, 4);
            Map<String, Integer> counts = new TreeMap<String, Integer>();
            for (int x = a.getBlockX(); x <= b.getBlockX(); x++)
                for (int y = a.getBlockY(); y <= b.getBlockY(); y++)
                    for (int z = a.getBlockZ(); z <= b.getBlockZ(); z++) {
                        Block block = world.getBlockAt(x, y, z);
                        counts.merge(block.getType() + ":" + block.getData(), 1, Integer::sum);
                    }
            server.print("[blocks] " + counts);
            break;
        case "break":
            Block broken = location(w, 2).getBlock();
            // When the event goes through, the block only turns to air. No items drop and no tool
            // wears, unlike breaking a block in survival mode on a real server.
            if (!call("break", new BlockBreakEvent(broken, player(w[1])))) broken.setType(Material.AIR);
            break;
        case "place":
            Block placed = location(w, 2).getBlock();
            ItemStack before = new ItemStack(placed.getType(), 1, placed.getData());
            // The new block is set before the event and the old type and data are put back if a
            // plugin cancels it. The held item is never taken from the player, unlike placing a
            // block in survival mode on a real server.
            setBlock(placed, stack(w[5], 1));
            if (call("place", new BlockPlaceEvent(placed, player(w[1])))) setBlock(placed, before);
            break;
        case "click":
            call("click", new PlayerInteractEvent(player(w[1]), location(w, 2).getBlock()));
            break;
        case "hit":
            call("hit", new EntityDamageByEntityEvent(player(w[1]), player(w[2])));
            break;
        case "give":
            player(w[1]).getInventory().addItem(stack(w[2], Integer.parseInt(w[3])));
            server.print("[give] " + w[1] + ": " + contents(player(w[1]).getInventory()));
            break;
        case "hand":
            player(w[1]).getInventory().setItemInHand(stack(w[2], w.length > 3 ? Integer.parseInt(w[3]) : 1));
            server.print("[hand] " + w[1] + " holds " + player(w[1]).getItemInHand());
            break;
        case "inv":
            Player owner = player(w[1]);
            server.print("[inv] " + w[1] + ": " + contents(owner.getInventory()));
            Inventory open = owner.getOpenInventory();
            if (open != null) server.print("[inv] open '" + open.getTitle() + "': " + contents(open));
            break;
        case "invclick":
            Player clicker = player(w[1]);
            Inventory inventory = clicker.getOpenInventory() != null ? clicker.getOpenInventory() : clicker.getInventory();
            call("invclick", new InventoryClickEvent(clicker, inventory, Integer.parseInt(w[2])));
            break;
        case "balance":
            Economy economy = server.getServicesManager().getRegistration(Economy.class).getProvider();
            server.print("[balance] " + w[1] + " " + economy.getBalance(player(w[1])));
            break;
        case "wait":
            for (long ticks = Math.round(num(w[1]) * 20); ticks > 0; ticks--) {
                server.tick();
                Thread.sleep(50);
            }
            server.print("[wait] done");
            break;
        default:
            if (w.length < 2 || !w[1].startsWith("/")) throw new IllegalArgumentException("unknown action " + w[0]);
            Player typing = player(w[0]);
            typing.closeInventory();
            typing.performCommand(line.trim().substring(line.trim().indexOf('/') + 1));
        }
    }

    private void printSelection(String name) {
        com.sk89q.worldedit.bukkit.selections.Selection selection = worldEdit().getSelection(player(name));
        server.print("[sel] " + name + ": " + selection.getMinimumPoint() + " to " + selection.getMaximumPoint());
    }

    /** Hands the event to the plugins and prints whether it was cancelled. */
    private boolean call(String action, Event event) {
        server.getPluginManager().callEvent(event);
        boolean cancelled = ((Cancellable) event).isCancelled();
        server.print("[" + action + "] " + (cancelled ? "cancelled" : "done"));
        return cancelled;
    }

    private Player player(String name) {
        Player player = server.getPlayerExact(name);
        if (player == null) throw new IllegalArgumentException("no player " + name);
        return player;
    }

    private WorldEditPlugin worldEdit() {
        return (WorldEditPlugin) Bukkit.getPluginManager().getPlugin("WorldEdit");
    }

    private Location location(String[] w, int from) {
        return new Location(world, num(w[from]), num(w[from + 1]), num(w[from + 2]));
    }

    private static double num(String text) {
        return Double.parseDouble(text);
    }

    /** MATERIAL or MATERIAL:data. */
    private static ItemStack stack(String text, int amount) {
        String[] parts = text.split(":");
        return new ItemStack(Material.valueOf(parts[0].toUpperCase()), amount, parts.length > 1 ? Short.parseShort(parts[1]) : 0);
    }

    private static void setBlock(Block block, ItemStack stack) {
        block.setType(stack.getType());
        block.setData((byte) stack.getDurability());
    }

    private static String contents(Inventory inventory) {
        StringBuilder text = new StringBuilder();
        ItemStack[] items = inventory.getContents();
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) text.append(text.length() == 0 ? "" : ", ").append(slot).append("=").append(items[slot]);
        }
        return text.length() == 0 ? "empty" : text.toString();
    }
}
