/*
 * Drives the v2 /prisonmines command end to end: each test feeds script lines to the test server,
 * which runs them as player joins, WorldEdit-style selections, held items, commands, waits and
 * block counts, and returns the console text to search. Every test starts a new server in its own
 * folder with op Steve joined; the folder is kept so a test can stop the server and start another
 * on the same files to see what survives. Mine state is also read back through the plugin's mine
 * handler to confirm what the messages claim.
 */
package com.lannerel.pmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lannerel.StandInServer;
import com.lannerel.pmp.mines.PrisonMine;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What /prisonmines does, each typed by a player on the stand-in server that enables v2 from its
 * plugin.yml.
 */
public class PrisonMinePluginTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File folder;
    private StandInServer s;

    @Before
    public void start() throws Exception {
        // Held in a field so a restart inside a test reuses the same plugin data.
        folder = tmp.newFolder();
        s = new StandInServer(folder, "v2");
        // Every command line in the scripts is typed by Steve, so he must join first.
        s.run("join Steve op");
    }

    @After
    public void stop() {
        s.stop();
    }

    private PrisonMine mine(String name) {
        return PrisonMinePlugin.getPlugin().getMineHandler().getPrisonMineByName(name);
    }

    /** Cube mine B (0..4 x 50..52 x 0..4, 60 stone and 40 coal ore) and polygonal mine P (gold ore), both on a 1 second timer. */
    private void mines() {
        // Each mine is created before its selection is applied and given a 1 second timer; B is 5
        // by 3 by 5, 75 blocks, and P is a triangle over y 60 to 61.
        s.run("Steve /prisonmines create B", "sel Steve 0 50 0 4 52 4", "Steve /prisonmines select B", "Steve /prisonmines timer B 1",
                "Steve /prisonmines entries B add STONE 60", "Steve /prisonmines entries B add COAL_ORE 40",
                "Steve /prisonmines create P", "polysel Steve 60 61 10,10 20,10 10,20", "Steve /prisonmines select P",
                "Steve /prisonmines timer P 1", "Steve /prisonmines entries P add GOLD_ORE 1");
    }

    @Test
    public void help() {
        String out = s.run("Steve /prisonmines help");
        for (String command : new String[] { "create [mineName]", "remove [mineName]", "list ", "select [mineName]", "timer [mineName] [seconds]", "update ",
                "entries [mineName] add [material/hand] [rarity]", "entries [mineName] remove [material/hand] [rarity/all]", "entries [mineName] list" }) {
            assertTrue(out, out.contains("[Steve] /prisonmines " + command));
        }
        out = s.run("Steve /prisonmines entries help");
        assertTrue(out, out.contains("[Steve] PrisonMinePlugin Entry Help:") && out.contains("/prisonmines entries [mineName] add [material/hand] [rarity]"));
    }

    @Test
    public void createListRemove() {
        // Creating B twice shows the duplicate message; listing before any selection shows each
        // mine's shape as unknown; removing C twice shows deleted then missing.
        String out = s.run("Steve /prisonmines create B", "Steve /prisonmines create B", "Steve /prisonmines create C", "Steve /prisonmines list",
                "sel Steve 0 0 0 1 1 1", "Steve /prisonmines select B", "Steve /prisonmines remove C", "Steve /prisonmines remove C", "Steve /prisonmines list");
        assertTrue(out, out.contains("[PMP] Mine created!") && out.contains("Mine already exists, please use a different name!"));
        assertTrue(out, out.contains("[Steve] B - unknown\n[Steve] C - unknown") && out.contains("Mine deleted!") && out.contains("Mine doesnt exist!"));
        // After the selection B lists as a Cube, and C is gone.
        assertTrue(out, out.endsWith("[Steve] Mines:\n[Steve] B - Cube\n"));
    }

    @Test
    public void selectRegion() {
        // Selecting before any selection, then a missing mine, then after a selection, gives the
        // three messages in turn.
        String out = s.run("Steve /prisonmines create B", "Steve /prisonmines select B", "Steve /prisonmines select X", "sel Steve 0 50 0 4 52 4",
                "Steve /prisonmines select B");
        assertTrue(out, out.contains("Please make a worldedit selection first!") && out.contains("The Mine your look for doesnt exist!") && out.contains("The Region has been set!"));
        assertEquals("CubeSelection", mine("B").getSelection().getClass().getSimpleName());
        // Selecting again with a polygon replaces the cube selection on the same mine.
        s.run("polysel Steve 60 61 10,10 20,10 10,20", "Steve /prisonmines select B");
        assertEquals("PolygonalSelection", mine("B").getSelection().getClass().getSimpleName());
    }

    @Test
    public void timer() {
        String out = s.run("Steve /prisonmines create B", "Steve /prisonmines timer B 2", "Steve /prisonmines timer X 2");
        assertTrue(out, out.contains("Mine timer has been updated to the new value!") && out.contains("The Mine your look for doesnt exist!"));
        // Seconds become ticks at 20 per second: 2 seconds is 40.
        assertEquals(40, mine("B").getTimer().getTicksToRun());
    }

    @Test
    public void entries() {
        s.run("Steve /prisonmines create B");
        String out = s.run("Steve /prisonmines entries B add STONE 60", "Steve /prisonmines entries B add COAL_ORE 40", "Steve /prisonmines entries B list");
        // The list shows each entry's weight and its share of the total: 60 of 100 is 60 percent.
        assertTrue(out, out.contains("STONE has been added to the entry list!") && out.contains("STONE:0 - 60.0 - 60.0%") && out.contains("COAL_ORE:0 - 40.0 - 40.0%"));
        // Removing 20 from stone's 60 leaves 40, all drops coal ore entirely, and lots is not a
        // number so only usage is printed; iron 10 plus stone 40 make 50, hence 20 and 80 percent.
        out = s.run("hand Steve IRON_ORE", "Steve /prisonmines entries B add hand 10", "Steve /prisonmines entries B remove STONE 20",
                "Steve /prisonmines entries B remove COAL_ORE all", "Steve /prisonmines entries B remove STONE lots", "Steve /prisonmines entries B list");
        assertTrue(out, out.contains("IRON_ORE has been added") && out.contains("COAL_ORE:0 has been removed"));
        assertTrue(out, out.contains("Correct Usage: /prisonmines entries [mineName] remove [material/hand] [rarity/all]"));
        assertTrue(out, out.contains("IRON_ORE:0 - 10.0 - 20.0%") && out.contains("STONE:0 - 40.0 - 80.0%") && !out.contains("COAL_ORE:0 - "));
        // DIAMOND is refused as not a block, NOSUCH as unknown, NOMINE as a missing mine, and the
        // last two lines lack arguments and both print usage.
        out = s.run("Steve /prisonmines entries B add DIAMOND 5", "Steve /prisonmines entries B add NOSUCH 5", "Steve /prisonmines entries NOMINE add STONE 5",
                "Steve /prisonmines entries B add", "Steve /prisonmines entries add");
        assertTrue(out, out.contains("The Item must be a Block!") && out.contains("The Material your look for doesnt exist!") && out.contains("The Mine your look for doesnt exist!"));
        // Splitting on the escaped usage text gives one more piece than matches, so 2 matches
        // means length 3.
        assertEquals(out, 2, out.split("Correct Usage: /prisonmines entries \\[mineName\\] add \\[material/hand\\] \\[rarity\\]").length - 1);
    }

    @Test
    public void refillCubeAndPolygon() {
        mines();
        // After the timers fire, counts cover B, P's layers, the layer below P, and the column at
        // P's far corner outside the triangle.
        String out = s.run("wait 0.1", "blocks 0 50 0 4 52 4", "blocks 10 60 10 20 61 20", "blocks 10 59 10 20 59 20", "blocks 20 60 20 20 61 20");
        // Pulls the stone count out of the whole multiline output.
        int stone = Integer.parseInt(out.replaceAll("(?s).*STONE:0=(\\d+).*", "$1"));
        // B's 75 blocks hold about 60 percent stone, so the window is wide, and coal ore must make
        // up the rest.
        assertTrue(out, stone > 25 && stone < 65 && out.contains("{COAL_ORE:0=" + (75 - stone) + ", STONE:0="));
        // Of the 11 by 11 by 2 = 242 blocks around P, 110 are gold ore and 132 air; the layer
        // below stays all air, as do the 2 corner blocks outside the triangle.
        assertTrue(out, out.contains("[blocks] {AIR:0=132, GOLD_ORE:0=110}") && out.contains("[blocks] {AIR:0=121}") && out.contains("[blocks] {AIR:0=2}"));
    }

    @Test
    public void minesComeBackAfterRestart() throws Exception {
        mines();
        // A new server on the same folder must load the saved mines.
        s.stop();
        s = new StandInServer(folder, "v2");
        String out = s.run("join Steve op", "Steve /prisonmines list", "wait 0.1", "blocks 0 50 0 4 52 4", "blocks 10 60 10 20 61 20");
        // B having no 75 air count shows it refilled after restart without being set up again.
        assertTrue(out, out.contains("[Steve] B - Cube") && out.contains("[Steve] P - unknown") && out.contains("{AIR:0=132, GOLD_ORE:0=110}") && !out.contains("{AIR:0=75}"));
        assertEquals(20, mine("P").getTimer().getTicksToRun());
        // Entries also survive: with stone gone, coal ore's 40 is the whole total.
        out = s.run("Steve /prisonmines entries B remove STONE all", "Steve /prisonmines entries B list");
        assertTrue(out, out.contains("COAL_ORE:0 - 40.0 - 100.0%") && !out.contains("STONE:0 - "));
    }

    @Test
    public void customMessages() throws Exception {
        // A first start writes the default messages, with the prefix kept as a placeholder.
        assertTrue(s.read("plugins/PrisonMinePlugin/messages.yml").contains("created: '%common.prefix%Mine created!'"));
        s.stop();
        // Written while stopped so the next start reads it; only one key is given.
        s.write("plugins/PrisonMinePlugin/messages.yml", "usecustommessages: true\ncommand:\n  create:\n    created: '&aFresh mine: ready!'\n");
        s = new StandInServer(folder, "v2");
        // The colour code is not printed, and the custom text replaces the default.
        assertTrue(s.run("join Steve op", "Steve /prisonmines create B").contains("[Steve] Fresh mine: ready!"));
        // Keys the custom file lacked are written back with their defaults.
        assertTrue(s.read("plugins/PrisonMinePlugin/messages.yml").contains("alreadyExist: '%common.prefix%Mine already exists"));
    }

    @Test
    public void unknownCommand() {
        assertTrue(s.run("Steve /prisonmines nosuch").contains("[Steve] [PMP] Unknown Command! type /prisonmines help"));
        // A bare command prints something rather than nothing.
        assertFalse(s.run("Steve /prisonmines").isEmpty());
    }
}
