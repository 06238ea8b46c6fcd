/*
 * Lists the pattern entries of a named mine, each line showing the entry's position in the list
 * from getEntries and the entry's own text.
 */
package com.lannerel.commands;

import com.lannerel.mines.Mine;
import com.lannerel.mines.MinePlugin;
import com.lannerel.mines.Pattern;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class CommandListEntries extends CustomCommand{
  
    public void onCommand(MinePlugin pl, Player p, String[] args){
      // Exactly one argument after the subcommand, the mine name, is accepted.
      if(args.length == 2){
        String name = args[1];
        if(pl.exists(name)){
          Mine mine = pl.getMine(name);
          
          p.sendMessage(ChatColor.GOLD + " --- [" + ChatColor.YELLOW + "Mine " + mine.name + " Entries" + ChatColor.GOLD + "] ---");
          ArrayList<Pattern.Entry> en = mine.pat.getEntries();
          // Indexes start at 0 and follow the list order, so the numbers shown are positions in
          // getEntries.
          for(int i = 0; i < en.size(); i++){
            Pattern.Entry e = en.get(i);
            p.sendMessage("" + ChatColor.GOLD + i + ChatColor.YELLOW + " - " + ChatColor.GOLD + e.toString());
          }
        }else{
          p.sendMessage(pl.getErrorPrefix() + "Mine Doesnt Exists!");
        }
      }else{
        p.sendMessage(pl.getErrorPrefix() + "/mine "+ChatColor.YELLOW+"listEntries"+ChatColor.GOLD+" [name]");
      }
    }
    
    public ArrayList<String> onTabComplete(MinePlugin pl, ArrayList<String> list, String[] args) {
      if(args.length == 2){
        // This is a case-sensitive prefix match on mine names, so an empty argument offers all of
        // them.
        for(Mine mine : pl.mines) if(mine.name.startsWith(args[1])) list.add(mine.name);
        return list;
      }
      return list;
    }
    
}
