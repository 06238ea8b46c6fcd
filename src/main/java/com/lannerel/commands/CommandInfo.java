/*
 * Shows a player the details of one named mine: its name, pattern entries, reset message, reset
 * time and time until the next reset, or an error if the name is unknown. Tab completion offers
 * the names of loaded mines.
 */
package com.lannerel.commands;

import com.lannerel.mines.Mine;
import com.lannerel.mines.MinePlugin;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class CommandInfo extends CustomCommand{
  
    public void onCommand(MinePlugin pl, Player p, String[] args){
      // args[0] is the subcommand itself, so exactly one more argument, the mine name, is
      // accepted.
      if(args.length == 2){
        String name = args[1];
        if(pl.exists(name)){
          Mine mine = pl.getMine(name);
          
          p.sendMessage(pl.getPrefix() + " --- [" + ChatColor.YELLOW + "Info"+pl.getPrefix()+"] ---");
          p.sendMessage(pl.getPrefix() + "Name: " + ChatColor.YELLOW + mine.name);
          p.sendMessage(pl.getPrefix() + "Entries: " + ChatColor.YELLOW + mine.pat.toDisplayString());
          p.sendMessage(pl.getPrefix() + "ResetMessage: " + ChatColor.YELLOW + mine.resetMessage);
          p.sendMessage(pl.getPrefix() + "ResetTime: " + ChatColor.YELLOW + mine.resettime);
          p.sendMessage(pl.getPrefix() + "TimeTillReset: " + ChatColor.YELLOW + mine.getTimeTillReset());
        }else{
          p.sendMessage(pl.getErrorPrefix() + "Mine Doesnt Exists!");
        }
      }else{
        p.sendMessage(pl.getErrorPrefix() + "/mine "+ChatColor.YELLOW+"info"+pl.getPrefix()+" [name]");
      }
    }
    
    public ArrayList<String> onTabComplete(MinePlugin pl, ArrayList<String> list, String[] args) {
      if(args.length == 2){
        // This is a case-sensitive prefix test, so an empty argument lists every mine.
        for(Mine mine : pl.mines) if(mine.name.startsWith(args[1])) list.add(mine.name); 
        return list;
      }
      return list;
    }
    
}
