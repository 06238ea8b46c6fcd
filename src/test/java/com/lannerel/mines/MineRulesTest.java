/*
 * Checks the v1 mine plugin's building blocks directly, each test on a new server started in its
 * own temporary folder and stopped afterwards. Tests reach the plugin through its static instance
 * and the world by name, so both are only valid between start and stop. They cover parsing of
 * pattern and item text, weighted drawing, option defaults and saving, price lookup order, and
 * block-based rectangle containment.
 */
package com.lannerel.mines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lannerel.StandInServer;
import com.lannerel.options.Options;
import com.lannerel.pluginmanagers.Item;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules /mine rests on, with v1 enabled on the stand-in server.
 */
public class MineRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer s;
    private MinePlugin pl;
    private World world;

    @Before
    public void start() throws Exception {
        // A fresh server in a fresh folder per test keeps config and worth files from one test out
        // of the next; the plugin instance is read only after the server has enabled v1.
        s = new StandInServer(tmp.newFolder(), "v1");
        pl = MinePlugin.getInstance();
        world = s.server.getWorld("world");
    }

    @After
    public void stop() {
        s.stop();
    }

    /**
     * Passes only when parsing throws exactly the given class: a subclass fails the class
     * comparison.
     */
    private static void assertThrows(Class<? extends Exception> type, String entry) {
        try {
            Pattern.Entry.fromString(entry);
            // fail throws an AssertionError, which is an Error and not an Exception, so it escapes
            // the catch below and fails the test when parsing succeeds.
            fail(entry);
        } catch (Exception e) {
            assertEquals(entry, type, e.getClass());
        }
    }

    @Test
    public void patternEntriesParseAndRoundTrip() throws Exception {
        // Entry text is weight, percent sign, material name, colon, data value: here weight 60 of
        // wool with data 14.
        Pattern.Entry e = Pattern.Entry.fromString("60 %wool:14");
        assertEquals(60, e.per, 0);
        assertEquals(Material.WOOL, e.b);
        assertEquals(14, e.id);
        // With no percent sign the weight defaults to 1.
        assertEquals(1, Pattern.Entry.fromString("stone").per, 0);
        assertThrows(NotANumberException.class, "x%stone");
        // The test expects DIAMOND to be refused the same way as a name that matches no material.
        assertThrows(MaterialNotFoundException.class, "5%diamond");
        assertThrows(MaterialNotFoundException.class, "5%nosuch");

        // A whole pattern is comma-separated entries; the malformed middle entry is dropped
        // instead of failing the parse, and toString writes the two good entries back in the same
        // format.
        Pattern pat = Pattern.fromString("60.0%STONE:0,bad%STONE,40.0%COAL_ORE:0");
        assertEquals("60.0%STONE:0,40.0%COAL_ORE:0", pat.toString());
        // An empty string parses to a pattern with no entries rather than throwing.
        assertEquals(0, Pattern.fromString("").getEntries().size());
    }

    @Test
    public void patternDrawsByWeight() {
        // Weights 3, 0 and 1 total 4, so stone should take about 3/4 of 4000 draws, 3000; the 2800
        // to 3200 window allows for random spread, and the zero-weight dirt must never come out.
        Pattern pat = new Pattern();
        pat.add(Material.STONE, 3, (short) 0);
        pat.add(Material.DIRT, 0, (short) 0);
        pat.add(Material.COAL_ORE, 1, (short) 0);
        int stone = 0;
        for (int i = 0; i < 4000; i++) {
            Pattern.Entry e = pat.getNext();
            assertTrue(e.b != Material.DIRT);
            if (e.b == Material.STONE) stone++;
        }
        assertTrue("" + stone, stone > 2800 && stone < 3200);
    }

    @Test
    public void toItemStackForms() throws Exception {
        // The data part is read as a number and truncated, so WOOL:1.9 gives data 1; a name
        // without underscores and a bare number are also accepted.
        assertEquals(new ItemStack(Material.STONE, 1, (short) 0), pl.toItemStack("stone"));
        assertEquals(new ItemStack(Material.WOOL, 1, (short) 1), pl.toItemStack("WOOL:1.9"));
        assertEquals(Material.COAL_ORE, pl.toItemStack("coalore").getType());
        assertEquals(Material.COAL_ORE, pl.toItemStack("16").getType());
        assertEquals(new ItemStack(Material.WOOL, 1, (short) 14), pl.toItemStack("35:14"));
        try {
            // A data part that isn't a number raises NotANumberException, not a material error.
            pl.toItemStack("stone:x");
            fail();
        } catch (NotANumberException expected) {
        }
        try {
            pl.toItemStack("nosuch");
            fail();
        } catch (MaterialNotFoundException expected) {
            assertEquals("Could not find Material: nosuch", expected.getMessage());
        }
    }

    @Test
    public void optionsLoadDefaultsAndStoredValues() {
        // Values go into the config before Options reads it: a per-mine shape under options.A and
        // a global flag stored as the string yes.
        pl.getConfig().set("options.A.mineShape", "Cylinder");
        pl.getConfig().set("options.essAutoSetWarp", "yes");
        Options mine = new Options(pl, "A");
        assertEquals("Cylinder", mine.get("", "mineShape").data);
        // Keys absent from the config come back as their defaults.
        assertEquals("ResetSpawn", mine.get("", "mineResetSpawnLocation").data);
        assertEquals(true, mine.get(true, "minePvp").data);
        // A global key is not reachable through per-mine Options, so get returns null.
        assertNull(mine.get("", "essAutoSetWarp"));
        Options global = new Options(pl);
        // The stored string yes does not read as true.
        assertEquals(false, global.get(true, "essAutoSetWarp").data);
        // containsOption checks the allowed choices: the boolean option offers TRUE, while the
        // shape option offers no Sphere.
        assertTrue(global.get(true, "essAutoSetWarp").containsOption("TRUE"));
        assertFalse(mine.get("", "mineShape").containsOption("Sphere"));
        // Changing data in place and saving writes a Boolean back under the same config path.
        global.get(true, "essAutoSetWarp").data = true;
        global.save(pl);
        assertEquals(true, pl.getConfig().get("options.essAutoSetWarp"));
    }

    @Test
    public void worthFallsBackFromMineToGlobalToEssentials() throws Exception {
        // Worth file gives stone a flat price and wool a price per data value, here 7 for data 14.
        s.write("plugins/Essentials/worth.yml", "worth:\n  stone: 1.5\n  wool:\n    '14': 7\n");
        Mine a = new Mine("A");
        Item stone = new Item(Material.STONE, (short) 0);
        assertEquals(1.5, pl.worth.getItemPrice(a, stone), 0);
        // A null mine sets the global price; a mine price overrides it for that mine only, as the
        // next asserts show.
        pl.worth.setItemPrice(null, stone, 2);
        assertEquals(2, pl.worth.getItemPrice(a, stone), 0);
        pl.worth.setItemPrice(a, stone, 3);
        assertEquals(3, pl.worth.getItemPrice(a, stone), 0);
        assertEquals(2, pl.worth.getItemPrice(null, stone), 0);
        // A price of 0 clears it, so both lookups fall back to the Essentials value 1.5.
        pl.worth.setItemPrice(a, stone, 0);
        pl.worth.setItemPrice(null, stone, 0);
        assertEquals(1.5, pl.worth.getItemPrice(a, stone), 0);
        assertEquals(7, pl.worth.getItemPrice(a, new Item(Material.WOOL, (short) 14)), 0);
        // Wool data 1 has no entry at any level, giving 0.
        assertEquals(0, pl.worth.getItemPrice(a, new Item(Material.WOOL, (short) 1)), 0);
    }

    @Test
    public void rectHoldsItsBlocks() {
        // Corners may come in either order and with fractions; containment goes by block, so x
        // 10.9 and y 54.5 are inside while x 11 and y 49.9 fall outside.
        Rect r = new Rect(new Location(world, 10, 54, 10.7), new Location(world, 0, 50, 0));
        assertTrue(r.isIn(new Location(world, 0, 50, 0)) && r.isIn(new Location(world, 10.9, 54.5, 10.2)));
        assertFalse(r.isIn(new Location(world, 11, 52, 5)) || r.isIn(new Location(world, 5, 49.9, 5)));
        assertFalse(r.isIn(new Location(new World("other"), 5, 52, 5)));
        // Size counts x blocks 0 to 10 inclusive, 11; points are 11 x by 5 y (50 to 54) by 11 z (0
        // to 10, since 10.7 floors to 10), 605 in all.
        assertEquals(11, r.getSize());
        assertEquals(new java.awt.Point(5, 5), r.getCenterPoint());
        assertEquals(11 * 5 * 11, r.getPoints().size());
        // A rectangle without corners contains nothing and yields no points.
        Rect none = new Rect(null, null);
        assertFalse(none.isIn(new Location(world, 0, 0, 0)));
        assertEquals(0, none.getPoints().size());
    }
}
