/*
 * Sends the player a header and then the name of each loaded mine, one per line, in the order of
 * pl.mines. Any extra argument gets the usage message instead. Tab completion offers nothing.
 */
package com.lannerel.commands;

import com.lannerel.mines.Mine;
import com.lannerel.mines.MinePlugin;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class CommandList extends CustomCommand{

  
    public void onCommand(MinePlugin pl, Player p, String[] args){
      if(args.length == 1){
        p.sendMessage(ChatColor.GOLD + " --- [" + ChatColor.YELLOW + "Mine List" + ChatColor.GOLD + "] ---");
        for (Mine mine: pl.mines) {
          p.sendMessage(mine.name);
        }
        return;
      }
      p.sendMessage(pl.getErrorPrefix() + "/mine " + ChatColor.YELLOW + "list");
    }
    
    public ArrayList<String> onTabComplete(MinePlugin pl, ArrayList<String> list, String[] args) {
      return list;
    }
    
}
