/*
 * Opens the plugin's inventory menu for a named mine for the calling player. An unknown name, or
 * any exception from openInventory, is reported as an error message. Tab completion offers mine
 * names that match the typed prefix, with case.
 */
package com.lannerel.commands;

import com.lannerel.mines.Mine;
import com.lannerel.mines.MinePlugin;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class CommandMenu extends CustomCommand{
  
    public void onCommand(MinePlugin pl, Player p, String[] args){
      if(args.length == 2){
        String name = args[1];
        if(pl.exists(name)){
          Mine mine = pl.getMine(name);
          try{
            // Exceptions from building or opening the menu are caught so the player sees their
            // message.
            pl.openInventory(p, mine);
          }catch(Exception e){
            p.sendMessage(pl.getErrorPrefix() + e.getMessage());
          }
        }else{
          p.sendMessage(pl.getErrorPrefix() + "Mine Doesnt Exists!");
        }
      }else{
        p.sendMessage(pl.getPrefix() + "/mine "+ChatColor.YELLOW+"menu"+ChatColor.GOLD+" [name]");
      }
    }
    
    public ArrayList<String> onTabComplete(MinePlugin pl, ArrayList<String> list, String[] args) {
      if(args.length == 2){
        for(Mine mine : pl.mines) if(mine.name.startsWith(args[1])) list.add(mine.name); 
        return list;
      }
      return list;
    }
    
}
