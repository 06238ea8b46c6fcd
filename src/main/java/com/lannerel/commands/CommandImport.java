/*
 * Imports a mine defined in a MineResetLite YAML file into this plugin's list of mines. onCommand
 * checks the argument count and format name, then getMineResetLite finds the source file in the
 * sibling MineResetLite folder and copies it into this plugin's imports folder without the
 * serialization tag. It then loads the copy as YAML and builds a Mine from its bounds, reset delay
 * and composition. Each failure is thrown as an Exception, and onCommand sends its message to the
 * player.
 */
package com.lannerel.commands;

import com.lannerel.mines.Mine;
import com.lannerel.mines.MinePlugin;
import com.lannerel.mines.Rect;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandImport extends CustomCommand {

  public void onCommand(final MinePlugin pl, final Player p, final String[] args) {
    if (args.length == 3) {
      final String type = args[2];
      try {
        // The format name is compared ignoring case, but tab completion below only offers it when
        // the typed prefix matches its case.
        if (type.equalsIgnoreCase("MineResetLite")) {
          Mine mine = getMineResetLite(pl, args[1]);
          // The mine is added only after getMineResetLite returns; a thrown failure skips this
          // line and the catch below reports it.
          pl.mines.add(mine);
          p.sendMessage(pl.getPrefix() + " Imported");
        } else {
          p.sendMessage(pl.getErrorPrefix() + " Valid formats: MineResetLite");
        }
      } catch (Exception e) {
        p.sendMessage(pl.getErrorPrefix() + e.getMessage());
      }
    } else {
      p.sendMessage(pl.getErrorPrefix() + "/mine " + ChatColor.YELLOW + "import" + ChatColor.GOLD
          + " [minename] [format/plugin]");
    }
  }

  public ArrayList<String> onTabComplete(final MinePlugin pl, final ArrayList<String> list,
      final String[] args) {
    if (args.length == 3) {
      if ("MineResetLite".startsWith(args[2])) {
        list.add("MineResetLite");
      }
    }
    return list;
  }

  private Mine getMineResetLite(MinePlugin pl, String mineName) throws Exception {
    // Both paths include the name the player typed, so they are checked against their base folders
    // before anything is written.
    File mineFile = new File(pl.getDataFolder().getParent(), "MineResetLite/mines/"+mineName+".mine.yml");
    File importFile = new File(pl.getDataFolder(), "imports/"+mineName+".mine.yml");
    if (!isInside(new File(pl.getDataFolder().getParent(), "MineResetLite/mines"), mineFile)
        || !isInside(new File(pl.getDataFolder(), "imports"), importFile)) {
      throw new Exception("Failed to import! Reasion: invalid mine name '"+mineName+"'!");
    }
    // The empty import file is created before the source is checked, so it stays on disk even when
    // the mine is not found.
    importFile.getParentFile().mkdirs();
    importFile.createNewFile();
    if (mineFile.exists()) {
      Scanner scanner = new Scanner(mineFile);
      PrintWriter pw = new PrintWriter(new FileWriter(importFile));
      while (scanner.hasNext()) {
        String line = scanner.nextLine();
        // drop MineResetLite's serialization tag so the copy loads as plain YAML
        if (line.equalsIgnoreCase("  ==: com.koletar.jj.mineresetlite.Mine")) {
          continue;
        }
        pw.println(line);
      }
      scanner.close();
      pw.close();
      
      YamlConfiguration config = YamlConfiguration.loadConfiguration(importFile);
      int minX = config.getInt("mine.minX");
      int minY = config.getInt("mine.minY");
      int minZ = config.getInt("mine.minZ");
      int maxX = config.getInt("mine.maxX");
      int maxY = config.getInt("mine.maxY");
      int maxZ = config.getInt("mine.maxZ");
      int resettime = config.getInt("mine.resetDelay");
      String world = config.getString("mine.world");
      String name = config.getString("mine.name");
      
      World bukkitWorld = Bukkit.getWorld(world);
      
      // The name comes from the file's mine.name value, not the name typed in the command, so the
      // existence check and the new Mine use that stored name.
      if (!pl.exists(name)) {
        if (bukkitWorld != null) {
          Mine mine = new Mine(name);
          Location minBounds = new Location(bukkitWorld, minX, minY, minZ);
          Location maxBounds = new Location(bukkitWorld, maxX, maxY, maxZ);
          mine.bounds = new Rect(minBounds, maxBounds);
          mine.resettime = resettime;
          // Each composition key is parsed as an item, and its value is the share given to that
          // item's type and durability.
          for (String item : config.getConfigurationSection("mine.composition").getKeys(false)) {
            ItemStack stack = pl.toItemStack(item);
            double per = config.getDouble("mine.composition."+item);
            mine.pat.add(stack.getType(), per, stack.getDurability());
          }
          return mine;
        } else {
          throw new Exception("Failed to import! Reasion: couldn't find world '"+world+"'!");
        }
      } else {
        throw new Exception("Failed to import! Reasion: mine already exists with name '"+name+"'!");
      }
    } else {
      throw new Exception("Failed to import! Reasion: couldn't find mine!");
    }
  }

  /**
   * Canonical paths resolve ".." segments before the comparison. The separator added to the base
   * stops a sibling folder that shares its prefix from passing: a name of "../mines2/x" resolves
   * under MineResetLite/mines2, which starts with ".../mines" but not with ".../mines/".
   */
  private static boolean isInside(File base, File file) throws IOException {
    String basePath = base.getCanonicalPath() + File.separator;
    return file.getCanonicalPath().startsWith(basePath);
  }

}
