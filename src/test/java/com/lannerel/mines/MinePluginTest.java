/*
 * Drives the /mine commands end to end. Each test starts a fresh server in a temporary folder,
 * joins Steve with the op flag and Alex without it, then sends console lines and checks the
 * printed output, the saved files or plugin state. restart replaces the server on the same folder,
 * so anything checked after it was read back from disk. mineA and signAt build the fixtures that
 * several tests share, and stop ends each test's server.
 */
package com.lannerel.mines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lannerel.StandInServer;

import java.io.File;

import org.bukkit.Location;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What /mine does, each typed by a player on the stand-in server that enables v1 from its
 * plugin.yml.
 */
public class MinePluginTest {
    /**
     * Each test gets its own empty folder, so files written by one test never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File folder;
    private StandInServer s;

    @Before
    public void start() throws Exception {
        folder = tmp.newFolder();
        s = new StandInServer(folder, "v1");
        s.run("join Steve op", "join Alex");
    }

    @After
    public void stop() {
        s.stop();
    }

    /**
     * The old server's plugins are disabled before the new server starts on the same folder. The
     * new server is returned so a caller can chain run or read on it.
     */
    private StandInServer restart() throws Exception {
        s.stop();
        s = new StandInServer(folder, "v1");
        s.run("join Steve op", "join Alex");
        return s;
    }

    /** Mine A: bounds 0..4 x 50..54 x 0..4, region -5..9, 60% stone and 40% coal ore, spawn at 100 64 100. */
    private void mineA() {
        // The region box reaches five blocks past the bounds on x and z, five below and six above.
        // The spawn at 100 64 100 lies outside both boxes, so a reset visibly moves players.
        s.run("sel Steve 0 50 0 4 54 4", "Steve /mine create A", "Steve /mine setBounds A",
                "sel Steve -5 45 -5 9 60 9", "Steve /mine setRegionBounds A",
                "Steve /mine addEntry A 60%stone", "Steve /mine addEntry A 40%coal_ore",
                "tp Steve 100 64 100", "Steve /mine setResetSpawn A");
    }

    /** A sign at x 30 (or 31) y 65 z 30 on stone, Steve in front of it looking at it. */
    private void signAt(int x) {
        // Yaw 0 faces positive z, so Steve at z 28.5 looks at the sign at z 30; commands acting on
        // the block in view rely on this.
        s.run("setblock " + x + " 64 30 STONE", "setblock " + x + " 65 30 SIGN_POST", "tp Steve " + x + ".5 64 28.5 0 0");
    }

    /**
     * Sets one of each kind of saved setting, restarts, and reads each back through commands, the
     * config file, a sign click and plugin fields, so any setting the save skips fails here.
     */
    @Test
    public void everythingComesBackAfterRestart() throws Exception {
        mineA();
        signAt(30);
        s.run("Steve /mine setResetTime A 3", "Steve /mine setResetMessage A &6A was reset",
                "Steve /mine cmds add mine list", "Steve /mine setItemPrice stone 2",
                "Steve /mine addSubItem stone cobblestone", "Steve /mine options A mineShape Cylinder",
                "Steve /mine options essAutoSetWarp true");
        restart();
        String info = s.run("Steve /mine info A", "Steve /mine listEntries A", "Steve /mine options A list",
                "Steve /mine options list", "Steve /mine listSubItems stone", "click Alex 30 65 30");
        assertTrue(info, info.contains("ResetMessage: &6A was reset") && info.contains("ResetTime: 3"));
        assertTrue(info, info.contains("0 - Stone 60.0% (STONE:0)") && info.contains("1 - Coal Ore 40.0% (COAL_ORE:0)"));
        assertTrue(info, info.contains("mineShape [Cube,Cylinder]") && s.read("plugins/PrisonMinePlugin/config.yml").contains("mineShape: Cylinder"));
        assertTrue(info, info.contains("1 - Cobblestone") && info.contains("[Alex] /mine menu [name]"));
        // A null mine asks for the global price, which the setItemPrice without a mine name set to
        // 2.
        assertEquals(2.0, MinePlugin.getInstance().getPrice(null, org.bukkit.Material.STONE, (short) 0), 0);
        Mine a = MinePlugin.getInstance().getMine("A");
        assertEquals(new Location(s.server.getWorld("world"), 100, 64, 100), a.resetLocation);
        // The far corner of the bounds and a corner of the region are tested, so both boxes must
        // come back with their inclusive ends intact.
        assertTrue(a.bounds.isIn(new Location(s.server.getWorld("world"), 4, 54, 4)) && a.regionbounds.isIn(new Location(s.server.getWorld("world"), -5, 45, 9)));
        assertTrue((Boolean) MinePlugin.getInstance().options.get(true, "essAutoSetWarp").data);
    }

    @Test
    public void removedSignStaysRemoved() throws Exception {
        signAt(30);
        s.run("Steve /mine cmds add mine list");
        signAt(31);
        s.run("Steve /mine cmds add mine list");
        restart();
        // Sign 31 is set up before 30, so Steve ends up looking at 30 and only its command is
        // removed; the second restart checks that this removal was saved while 31 kept its
        // command.
        signAt(31);
        signAt(30);
        s.run("Steve /mine cmds remove");
        restart();
        assertFalse(s.run("click Alex 30 65 30").contains("[Alex] /mine menu"));
        assertTrue(s.run("click Alex 31 65 30").contains("[Alex] /mine menu"));
    }

    @Test
    public void oldPriceKeysAreMigrated() throws Exception {
        // The old-format config is written while no server runs, so the next start reads it and
        // must rewrite it: STONE: 2 becomes STONE:0: 2.0.
        s.stop();
        s.write("plugins/PrisonMinePlugin/config.yml", "prices:\n  STONE: 2\n  COAL_ORE:0: 5\n"
                + "mines:\n  W:\n    reset: {x: 1, y: 2, z: 3, pitch: 0, yaw: 0, world: nether}\n    pattern: ''\n    resettime: 5\n");
        s = new StandInServer(folder, "v1");
        String config = s.read("plugins/PrisonMinePlugin/config.yml");
        assertTrue(config, config.contains("STONE:0: 2.0") && config.contains("COAL_ORE:0: 5.0") && !config.contains("STONE: "));
        // A mine whose world is not loaded does not stop the save.
        restart().run("Steve /mine create N");
        // z: 3.0 is W's reset z, so W survived both saves alongside the new mine N.
        config = restart().read("plugins/PrisonMinePlugin/config.yml");
        assertTrue(config, config.contains("  N:") && config.contains("z: 3.0"));
    }

    @Test
    public void createRemoveListInfo() {
        String out = s.run("Steve /mine create A", "Steve /mine create A", "Steve /mine create B", "Steve /mine remove B",
                "Steve /mine remove B", "Steve /mine list", "Steve /mine info A");
        assertTrue(out, out.contains("Mine Created!") && out.contains("Mine Exists!") && out.contains("Mine Removed!") && out.contains("Mine Doesnt Exists!"));
        assertTrue(out, out.contains("[Steve] A\n") && !out.contains("[Steve] B\n") && out.contains("Name: A") && out.contains("TimeTillReset: 4m 60s"));
    }

    /**
     * The first setBounds comes before any selection and must ask for one. The corners are then
     * given high corner first, so min x 0 and max y 54 show that they are sorted.
     */
    @Test
    public void boundsComeFromTheSelection() {
        String out = s.run("Steve /mine create A", "Steve /mine setBounds A", "sel Steve 4 54 4 0 50 0",
                "Steve /mine setBounds A", "Steve /mine setRegionBounds A");
        assertTrue(out, out.contains("Make WorldEdit selection first!") && out.contains("Mine Bounds Set!") && out.contains("Mine Region Bounds Set!"));
        Rect bounds = MinePlugin.getInstance().getMine("A").bounds;
        assertEquals(0, bounds.min.getBlockX());
        assertEquals(54, bounds.max.getBlockY());
    }

    @Test
    public void entries() {
        s.run("Steve /mine create A", "Steve /mine create B");
        // The entry without a mine name prints a picker with one click suggestion per mine, and
        // index 5 does not exist among two entries.
        String out = s.run("Steve /mine addEntry A 60%stone", "Steve /mine addEntry A 40%coal_ore", "Steve /mine addEntry 50%stone",
                "Steve /mine addEntry A 50%nosuchblock", "Steve /mine removeEntry A 5", "Steve /mine listEntries A");
        assertTrue(out, out.contains("Select A Mine> A, B,  [click: /mine addEntry A 50%stone] [click: /mine addEntry B 50%stone]"));
        assertTrue(out, out.contains("Could not find Material: nosuchblock") && out.contains("Entry couldnt be removed!"));
        assertTrue(out, out.contains("0 - Stone 60.0% (STONE:0)") && out.contains("1 - Coal Ore 40.0% (COAL_ORE:0)"));
        // The accepted leftovers 2/3 and 1/3 match 80 and 40 out of 120, stone's 60 plus 20
        // against coal's 40, so either entry may be the one removed.
        out = s.run("Steve /mine addEntry A 20%stone", "Steve /mine cleanUp A", "Steve /mine removeEntry A 1", "Steve /mine listEntries A");
        assertEquals(1, MinePlugin.getInstance().getMine("A").pat.getEntries().size());
        double left = MinePlugin.getInstance().getMine("A").pat.getEntries().get(0).per;
        assertTrue(out, left == 2.0 / 3 || left == 1.0 / 3);
    }

    @Test
    public void resetSettings() throws Exception {
        // The warp option is on before mineA runs, so its setResetSpawn writes an Essentials warp
        // at x 100.
        s.run("Steve /mine options essAutoSetWarp true", "Steve /mine create B");
        mineA();
        String out = s.run("Steve /mine setResetTime A 1", "Steve /mine setResetMessage A &6A was reset", "Steve /mine setParent B A", "Steve /mine info B");
        assertTrue(out, out.contains("ResetTime set to 1 minutes!") && out.contains("Reset Message Spawn Set to \u00a76A was reset".replace("\u00a76", "")));
        // Parented to A, B shows A's reset time and entries while its own reset message stays
        // none.
        assertTrue(out, out.contains("ResetMessage: none") && out.contains("ResetTime: 1") && out.contains("Entries: Stone 60.0% (STONE:0),Coal Ore 40.0% (COAL_ORE:0)"));
        assertTrue(s.read("plugins/Essentials/warps.yml").contains("x: 100.0"));
    }

    @Test
    public void resetFillsTheBoundsAndMovesPlayers() {
        // E has bounds and a spawn but no entries, so its reset is refused before anything is
        // filled.
        s.run("Steve /mine create E", "sel Steve 0 0 0 1 1 1", "Steve /mine setBounds E", "Steve /mine setResetSpawn E");
        assertTrue(s.run("Steve /mine reset E").contains("No Block Entries Found"));
        mineA();
        s.run("Steve /mine setResetMessage A &PRISONNAME was reset", "tp Alex 2 52 2");
        String out = s.run("Steve /mine reset A", "blocks 0 50 0 4 54 4");
        assertTrue(out, out.contains("[Alex] A was reset") && out.contains("Mine A Reset!"));
        int stone = Integer.parseInt(out.replaceAll("(?s).*STONE:0=(\\d+).*", "$1"));
        // The 5 by 5 by 5 bounds hold 125 blocks; 60% of them is 75 stone, and the range 50 to 100
        // allows for the random draw.
        assertTrue(out, stone > 50 && stone < 100 && out.contains("COAL_ORE:0="));
        assertEquals(100, s.player("Alex").getLocation().getBlockX());

        // With the Cylinder shape the corner 0 50 0 stays air while 2 50 0, the middle of an edge,
        // is refilled; the Top spawn puts Alex at y 55, one above the top layer.
        s.run("Steve /mine options A mineShape Cylinder", "Steve /mine options A mineResetSpawnLocation Top",
                "setblock 0 50 0 AIR", "setblock 2 50 0 AIR", "tp Alex 2 52 2", "Steve /mine reset A");
        assertTrue(s.run("blocks 0 50 0 0 50 0").contains("AIR:0=1"));
        assertFalse(s.run("blocks 2 50 0 2 50 0").contains("AIR"));
        assertEquals(55, s.player("Alex").getLocation().getBlockY());
    }

    @Test
    public void timedReset() {
        mineA();
        s.run("Steve /mine setResetTime A 1");
        // 61 * 20 = 1220 ticks is 61 seconds at 20 ticks a second, one second past the one-minute
        // reset time.
        s.ticks(61 * 20);
        assertFalse(s.run("blocks 0 50 0 4 54 4").contains("AIR"));
    }

    @Test
    public void importFromMineResetLite() throws Exception {
        // X is complete, Y has no file and W names a world that is not loaded, covering the three
        // import outcomes checked below.
        s.write("plugins/MineResetLite/mines/X.mine.yml", "mine:\n  ==: com.koletar.jj.mineresetlite.Mine\n  minX: 20\n  minY: 50\n"
                + "  minZ: 20\n  maxX: 22\n  maxY: 51\n  maxZ: 22\n  resetDelay: 3\n  world: world\n  name: X\n  composition:\n"
                + "    STONE:0: 0.7\n    IRON_ORE:0: 0.3\n");
        s.write("plugins/MineResetLite/mines/W.mine.yml", "mine:\n  world: nether\n  name: W\n");
        String out = s.run("Steve /mine import X MineResetLite", "Steve /mine import Y MineResetLite",
                "Steve /mine import W MineResetLite", "Steve /mine listEntries X");
        assertTrue(out, out.contains("Imported") && out.contains("couldn't find mine!") && out.contains("couldn't find world 'nether'!"));
        assertTrue(out, out.contains("0 - Stone 0.7% (STONE:0)") && out.contains("1 - Iron Ore 0.3% (IRON_ORE:0)"));
        Mine x = MinePlugin.getInstance().getMine("X");
        assertEquals(3, x.resettime);
        assertEquals(3, x.bounds.getSize());
    }

    @Test
    public void menuSellsWhatThePlayerCarries() {
        mineA();
        // Alex's stone is in two stacks, 64 and 10, and one click sells both: 74 at $2 is $148,
        // and the coal in slot 2 stays.
        s.run("Steve /mine setItemPrice stone 2", "give Alex STONE 64", "give Alex STONE 10", "give Alex COAL_ORE 1",
                "Steve /mine addEntry A 5%wool:1", "Steve /mine addEntry A 5%wool:14", "give Alex WOOL:1 3", "give Alex WOOL:14 2");
        String out = s.run("Alex /mine menu A", "inv Alex", "invclick Alex 0", "balance Alex", "inv Alex", "Alex /mine list");
        assertTrue(out, out.contains("0=STONE:0 x1 [Sell For $2.0 A Piece!]") && out.contains("You Sold 74 STONE for $148.0!"));
        assertTrue(out, out.contains("[balance] Alex 148.0") && out.contains("[inv] Alex: 2=COAL_ORE:0 x1") && out.contains("[Alex] /mine menu [name]"));
        // Two entries of one material: the clicked data value is the one sold.
        out = s.run("Alex /mine menu A", "invclick Alex 4", "inv Alex");
        assertTrue(out, out.contains("You Sold 2 WOOL for $0.0!") && out.contains("3=WOOL:1 x3\n"));
    }

    @Test
    public void pricesOfMineThenGlobalThenEssentials() throws Exception {
        // Coal ore has no mine or global price, so its 4 comes from Essentials; A's own stone
        // price of 3 beats the global 2, which B shows.
        s.write("plugins/Essentials/worth.yml", "worth:\n  coal_ore: 4\n");
        mineA();
        String out = s.run("Steve /mine setItemPrice stone 2", "Steve /mine setItemPrice A stone 3", "Steve /mine create B",
                "Steve /mine addEntry B 1%stone", "Alex /mine menu A", "inv Alex", "Alex /mine menu B", "inv Alex");
        assertTrue(out, out.contains("Price for 'Stone' set to '2.0'!") && out.contains("Price for 'Stone' set to '3.0' for mine 'A'!"));
        assertTrue(out, out.contains("0=STONE:0 x1 [Sell For $3.0 A Piece!], 1=COAL_ORE:0 x1 [Sell For $4.0 A Piece!]"));
        assertTrue(out, out.contains("0=STONE:0 x1 [Sell For $2.0 A Piece!]"));
    }

    @Test
    public void subItemsShowInTheShopAndSell() {
        mineA();
        // Stone cannot be its own subitem. Cobblestone at price 1 sells 5 for $5, and after the
        // removal stone's list ends with stone itself at index 0.
        String out = s.run("Steve /mine addSubItem stone cobblestone", "Steve /mine addSubItem stone stone", "Steve /mine listSubItems stone",
                "Steve /mine setItemPrice cobblestone 1", "Steve /mine addSubItem coal_ore wool:14", "Steve /mine setItemPrice wool:14 3",
                "give Alex COBBLESTONE 5", "Alex /mine menu A", "inv Alex", "invclick Alex 1",
                "Steve /mine removeSubItem stone 1", "Steve /mine listSubItems stone");
        assertTrue(out, out.contains("Added SubItem 'Cobblestone' to 'Stone'!") && out.contains("Cant add itself as a subitem!") && out.contains("1 - Cobblestone"));
        assertTrue(out, out.contains("1=COBBLESTONE:0 x1 [Sell For $1.0 A Piece!]") && out.contains("You Sold 5 COBBLESTONE for $5.0!"));
        assertTrue(out, out.contains("3=WOOL:14 x1 [Sell For $3.0 A Piece!]"));
        assertTrue(out, out.contains("Removed subitem 'Cobblestone' from 'Stone'!") && out.endsWith("[Steve] 0 - Stone\n"));
    }

    @Test
    public void commandSigns() {
        signAt(30);
        // Alex breaking the sign or the stone under it, and Steve breaking the sign before his
        // gamemode change, are cancelled: three in all.
        String out = s.run("Steve /mine cmds add mine list", "click Alex 30 65 30", "break Alex 30 65 30", "break Alex 30 64 30", "break Steve 30 65 30");
        assertTrue(out, out.contains("Sign command set to: /mine list") && out.contains("[Alex] /mine menu [name]"));
        assertEquals(3, out.split("\\[break\\] cancelled").length - 1);
        // In creative mode Steve's break of the supporting stone goes through and leaves no sign
        // to click. Turned to yaw 180, Steve has no block in view.
        out = s.run("gamemode Steve creative", "break Steve 30 64 30", "click Alex 30 65 30", "setblock 30 65 30 SIGN_POST",
                "Steve /mine cmds add mine list", "Steve /mine cmds remove", "click Alex 30 65 30", "tp Steve 30.5 64 28.5 180 0", "Steve /mine cmds remove");
        assertTrue(out, out.contains("[break] done") && !out.contains("[Alex]") && out.contains("Sign command removed!") && out.contains("No Block In View"));
    }

    @Test
    public void options() {
        s.run("Steve /mine create A");
        // Options without a mine name are global. Sphere is not an allowed mineShape, nosuch is
        // unknown, and B was never created.
        String out = s.run("Steve /mine options list", "Steve /mine options essAutoSetWarp info", "Steve /mine options essAutoSetWarp true",
                "Steve /mine options A list", "Steve /mine options A mineShape Cylinder", "Steve /mine options A mineShape Sphere",
                "Steve /mine options nosuch true", "Steve /mine options B list");
        assertTrue(out, out.contains("essAutoSetWarp [true,false]") && out.contains("defaultItemWorthPlugin [Essentials]") && out.contains("essAutoSetWarp was set to 'true'!"));
        assertTrue(out, out.contains("minePvp [true,false]") && out.contains("mineShape was set to 'Cylinder'!") && out.contains("Value must be: Cube,Cylinder"));
        assertTrue(out, out.contains("Unknown Option!") && out.contains("Unknown Mine!"));
    }

    @Test
    public void regionProtectionAndPvp() {
        // C, created first, has no bounds yet: it holds no point and A still decides.
        s.run("Steve /mine create C");
        mineA();
        // At 7 52 7, inside the region but outside the bounds, Alex may neither break nor place;
        // inside the bounds he may, as may Steve at 7 52 7 and anyone outside the mine.
        String out = s.run("break Alex 7 52 7", "place Alex 7 52 7 DIRT", "break Alex 2 52 2", "place Alex 2 52 2 DIRT", "break Steve 7 52 7", "break Alex 50 52 50");
        // The replaceAll drops every line not starting with [break] or [place], leaving the six
        // results in order.
        assertEquals("[break] cancelled [place] cancelled [break] done [place] done [break] done [break] done", out.replaceAll("(?m)^(?!\\[(break|place)\\]).*\\n", "").trim().replace("\n", " "));
        // B, created after A, lies elsewhere: A's options still decide inside A. Alex hits, so Alex's place counts.
        s.run("sel Steve 30 20 30 33 22 33", "Steve /mine create B", "Steve /mine setBounds B", "tp Steve 2 52 2", "tp Alex 2 52 3");
        assertTrue(s.run("hit Alex Steve").contains("[hit] cancelled"));
        assertTrue(s.run("Steve /mine options A minePvp false", "hit Alex Steve").contains("[hit] done"));
        assertTrue(s.run("tp Alex 7 52 7", "hit Alex Steve").contains("[hit] cancelled"));
        assertTrue(s.run("Steve /mine options A mineRegionPvp false", "hit Alex Steve").contains("[hit] done"));
        assertTrue(s.run("tp Alex 31 21 31", "hit Alex Steve").contains("[hit] cancelled"));
        assertTrue(s.run("tp Alex 50 52 50", "hit Alex Steve").contains("[hit] done"));
    }

    @Test
    public void helpPages() {
        // Pages 0 to 4 exist, and only pages 0 to 3 link to a next page.
        for (int page = 0; page <= 4; page++) {
            String out = s.run("Steve /mine help " + page);
            assertTrue(out, out.contains("Help - Page " + page) && out.contains("[suggest: /mine "));
            assertEquals(out, page < 4, out.contains("Next Page> [click: /mine help " + (page + 1) + "]"));
        }
        assertTrue(s.run("Steve /mine help 9").contains("Unknown Page!"));
        assertTrue(s.run("Steve /mine help x").contains("Page Number Must Be a Number!"));
    }

    @Test
    public void tabCompletion() {
        s.run("Steve /mine create A");
        assertTrue(s.run("tab Steve /mine cr").contains("[tab] [create]"));
        assertTrue(s.run("tab Steve /mine addEntry A 50%coal").contains("50%coal_ore"));
        assertTrue(s.run("tab Steve /mine reset ").contains("[tab] [A]"));
    }
}
