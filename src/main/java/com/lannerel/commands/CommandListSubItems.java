/*
 * Resolves an item name, asks the plugin for that material's sub-items and lists each one by
 * display name with a 0-based index. Any exception from parsing or lookup is reported to the
 * player as its message.
 */
package com.lannerel.commands;

import com.lannerel.mines.MinePlugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandListSubItems extends CustomCommand{
  
    public void onCommand(MinePlugin pl, Player p, String[] args){
      if(args.length == 2){
        String name = args[1];
        try{
          // The name is parsed twice, once for the type and once for the durability, both from the
          // same input.
          List<String> en = pl.getMaterialSubItems(pl.toItemStack(name).getType(), pl.toItemStack(name).getDurability());
          p.sendMessage(ChatColor.GOLD + " --- [" + ChatColor.YELLOW + name + " SubItems" + ChatColor.GOLD + "] ---");
          for(int i = 0; i < en.size(); i++){
            String e = en.get(i);
            // Each sub-item string is parsed back into a stack only to get its display name; an
            // exception here ends the list after the lines already sent.
            ItemStack stack = pl.toItemStack(e);
            
            p.sendMessage("" + ChatColor.GOLD + i + ChatColor.YELLOW + " - " + ChatColor.GOLD + pl.getItemName(stack));
          }
        }catch(Exception e){
          p.sendMessage(pl.getErrorPrefix() + e.getMessage());
        }
      }else{
        p.sendMessage(pl.getErrorPrefix() + "/mine "+ChatColor.YELLOW+"listSubItems"+ChatColor.GOLD+" [itemname]");
      }
    }
    
    @SuppressWarnings("deprecation")
    public ArrayList<String> onTabComplete(MinePlugin pl, ArrayList<String> list, String[] args) {
      if(args.length == 2){
        for(Material mat : Material.values()){
          if(mat.toString().toLowerCase().startsWith(args[1].toLowerCase())) list.add(mat.toString().toLowerCase());
        }
        return list;
      }
      return list;
    }
    
}
