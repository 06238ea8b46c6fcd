/*
 * Checks v2 building blocks directly instead of through commands: the weighted entry map,
 * per-player message formatting, and saving mines to JSON and loading them back. A server is
 * started per test in a temporary folder so worlds, players and the plugin instance exist. A
 * Random that returns one fixed fraction makes weighted draws predictable.
 */
package com.lannerel.pmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lannerel.StandInServer;
import com.lannerel.pmp.entries.PrisonEntry;
import com.lannerel.pmp.entries.PrisonEntryMap;
import com.lannerel.pmp.file.PrisonJsonFile;
import com.lannerel.pmp.file.PrisonSave;
import com.lannerel.pmp.mines.CubeSelection;
import com.lannerel.pmp.mines.PolygonalSelection;
import com.lannerel.pmp.mines.PrisonMine;
import com.lannerel.pmp.msg.PrisonMessages;
import com.lannerel.pmp.user.PrisonUser;
import com.lannerel.pmp.util.PrisonItem;
import com.lannerel.pmp.util.PrisonTimer;

import java.awt.Polygon;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules /prisonmines rests on, with v2 enabled on the stand-in server.
 */
public class PrisonRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer s;

    @Before
    public void start() throws Exception {
        s = new StandInServer(tmp.newFolder(), "v2");
    }

    @After
    public void stop() {
        s.stop();
    }

    private static PrisonEntry entry(Material material, double percent) {
        return new PrisonEntry(new PrisonItem(material), percent);
    }

    /** A Random whose every draw is the given fraction. */
    private static Random fixed(final double fraction) {
        // Only nextDouble is overridden, so just draws made through it are fixed.
        return new Random() {
            @Override
            public double nextDouble() {
                return fraction;
            }
        };
    }

    @Test
    public void entryMapAddsRemovesAndDrawsByWeight() {
        PrisonEntryMap map = new PrisonEntryMap();
        // An empty map draws null.
        assertNull(map.random(fixed(0.5)));
        map.addEntry(entry(Material.STONE, 40));
        map.addEntry(entry(Material.COAL_ORE, 30));
        // Adding an item already present adds to its weight, 40 plus 10 is 50, instead of making a
        // second entry.
        map.addEntry(entry(Material.STONE, 10));
        assertEquals(2, map.getEntries().size());
        assertEquals(50, map.getEntryFromItem(new PrisonItem(Material.STONE)).getPercent(), 0);
        // Weights total 80, and the asserts show coal ore covers the low 30: 0.37 times 80 is
        // 29.6, still coal ore, while 0.99 times 80 is 79.2, stone.
        assertEquals(Material.COAL_ORE, map.random(fixed(0.0)).getPrisonItem().getType());
        assertEquals(Material.COAL_ORE, map.random(fixed(0.37)).getPrisonItem().getType());
        assertEquals(Material.STONE, map.random(fixed(0.99)).getPrisonItem().getType());

        // Removal subtracts the given weight, 50 minus 20 is 30; removing coal ore's full 30 drops
        // its entry, and removing an absent item changes nothing.
        map.removeEntry(entry(Material.STONE, 20));
        assertEquals(30, map.getEntryFromItem(new PrisonItem(Material.STONE)).getPercent(), 0);
        map.removeEntry(entry(Material.COAL_ORE, 30));
        assertNull(map.getEntryFromItem(new PrisonItem(Material.COAL_ORE)));
        map.removeEntry(entry(Material.GOLD_ORE, -1));
        assertEquals(1, map.getEntries().size());
    }

    @Test
    public void userMessagesFillArgumentsAndEmbeddedMessages() {
        s.run("join Steve op");
        PrisonMinePlugin plugin = PrisonMinePlugin.getPlugin();
        PrisonMessages messages = plugin.getPrisonMessages();
        PrisonUser user = plugin.getUserManager().getUser(s.player("Steve"));
        // The same user object is found by player and by UUID.
        assertEquals(user, plugin.getUserManager().getUser(s.player("Steve").getUniqueId()));
        // The second message is embedded in the first, so the unknown-command text ends with the
        // entries help command.
        user.sendMessage(messages.unknownCommand, messages.baseEntryCommand);
        HashMap<String, Object> fill = new HashMap<String, Object>();
        // Fill values are keyed by each message's string form and replace those placeholders in
        // the help line.
        fill.put("" + messages.helpCommandInfo, "timer");
        fill.put("" + messages.helpSyntaxInfo, "[mineName] [seconds]");
        user.sendMessage(messages.helpCommand, fill);
        String out = s.output();
        assertTrue(out, out.contains("[Steve] [PMP] Unknown Command! type /prisonmines entries help\n"));
        assertTrue(out, out.endsWith("[Steve] /prisonmines timer [mineName] [seconds]\n"));
    }

    @Test
    public void saveJsonRoundTripsCubeAndPolygonMines() {
        World world = s.server.getWorld("world");
        PrisonMine cube = new PrisonMine("B");
        CubeSelection box = new CubeSelection();
        // Location equality includes yaw and pitch, so the 90 and 10 on the min corner must
        // survive the round trip.
        box.setMin(new Location(world, 0, 50, 0, 90, 10));
        box.setMax(new Location(world, 4, 52, 4));
        cube.setSelection(box);
        PrisonEntryMap map = new PrisonEntryMap();
        map.addEntry(entry(Material.STONE, 60));
        cube.setEntryMap(map);
        PrisonTimer timer = new PrisonTimer();
        timer.setTicksToRun(40);
        cube.setTimer(timer);
        PrisonMine poly = new PrisonMine("P");
        PolygonalSelection polygon = new PolygonalSelection();
        // Triangle with corners (10,10), (20,10), (10,20), spanning y 60 to 61.
        polygon.setPolygon(new Polygon(new int[] { 10, 20, 10 }, new int[] { 10, 10, 20 }, 3));
        polygon.setMinY(60);
        polygon.setMaxY(61);
        polygon.setWorld(world);
        poly.setSelection(polygon);
        PrisonSave save = new PrisonSave();
        save.prisonMines.add(cube);
        save.prisonMines.add(poly);
        PrisonJsonFile file = new PrisonJsonFile(tmp.getRoot(), "save.json");
        file.save(save);

        PrisonSave loaded = new PrisonJsonFile(tmp.getRoot(), "save.json").load(PrisonSave.class);
        // Mines load in saved order, with each selection restored as its own subclass so the casts
        // hold.
        CubeSelection loadedBox = (CubeSelection) loaded.prisonMines.get(0).getSelection();
        assertEquals(box.getMax(), loadedBox.getMax());
        assertEquals(box.getMin(), loadedBox.getMin());
        assertEquals(40, loaded.prisonMines.get(0).getTimer().getTicksToRun());
        assertEquals(60, loaded.prisonMines.get(0).getEntryMap().getEntryFromItem(new PrisonItem(Material.STONE)).getPercent(), 0);
        PolygonalSelection loadedPolygon = (PolygonalSelection) loaded.prisonMines.get(1).getSelection();
        assertEquals("P", loaded.prisonMines.get(1).getName());
        // The world is restored as the same world the server holds, and the polygon keeps its
        // bounds and what it contains.
        assertEquals(world, loadedPolygon.getWorld());
        assertEquals(61, loadedPolygon.getMax().getY(), 0);
        assertTrue(loadedPolygon.contains(new org.bukkit.util.Vector(12, 60, 12)));
        assertEquals(20, loadedPolygon.getMax().getX(), 0);
    }
}
