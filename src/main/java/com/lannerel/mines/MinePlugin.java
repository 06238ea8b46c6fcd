/*
 * Runs the mine plugin for a Bukkit server. onEnable reads mines, command signs and item prices
 * from the config, then fills the table of /mine subcommands, and onDisable writes mines and signs
 * back. onCommand and onTabComplete route the first argument to a CustomCommand by
 * case-insensitive name. The scheduler calls run() once per second to tick each mine that is set
 * up, and the event handlers let mines veto block and damage events. openInventory builds a cached
 * sell inventory per mine from its pattern entries and their configured sub items, and clicks in
 * it pay the clicker through the Vault economy at the price Worth reports.
 */
package com.lannerel.mines;

import com.lannerel.commands.CommandAddEntry;
import com.lannerel.commands.CommandAddSubItem;
import com.lannerel.commands.CommandBounds;
import com.lannerel.commands.CommandCleanUp;
import com.lannerel.commands.CommandCommandSigns;
import com.lannerel.commands.CommandCreate;
import com.lannerel.commands.CommandHelp;
import com.lannerel.commands.CommandImport;
import com.lannerel.commands.CommandInfo;
import com.lannerel.commands.CommandItemPrice;
import com.lannerel.commands.CommandList;
import com.lannerel.commands.CommandListEntries;
import com.lannerel.commands.CommandListSubItems;
import com.lannerel.commands.CommandMenu;
import com.lannerel.commands.CommandOptions;
import com.lannerel.commands.CommandParent;
import com.lannerel.commands.CommandRegionBounds;
import com.lannerel.commands.CommandRemove;
import com.lannerel.commands.CommandRemoveEntry;
import com.lannerel.commands.CommandRemoveSubItem;
import com.lannerel.commands.CommandReset;
import com.lannerel.commands.CommandResetMessage;
import com.lannerel.commands.CommandResetSpawn;
import com.lannerel.commands.CommandResetTime;
import com.lannerel.commands.CustomCommand;
import com.lannerel.mines.Pattern.Entry;
import com.lannerel.options.Options;
import com.lannerel.pmp.metrics.Metrics;
import com.lannerel.pluginmanagers.Item;
import com.lannerel.pluginmanagers.Plugins;
import com.lannerel.pluginmanagers.Worth;
import com.lannerel.pmp.updater.PrisonMinePluginUpdater;
import com.lannerel.pmp.updater.Updater;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.item.ItemInfo;
import net.milkbowl.vault.item.Items;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as its own event listener and its own repeating task; both are registered in onEnable.
 */
public class MinePlugin extends JavaPlugin implements Runnable, Listener{
	public ArrayList<Mine> mines = new ArrayList<Mine>(); //All mines on the server
	/**
	 * Keys keep their mixed case, such as setBounds, and getCustomCommand matches them ignoring
	 * case.
	 */
	HashMap<String,CustomCommand> commands = new HashMap<String,CustomCommand>(); //Custom commands that will handle everything!
	/**
	 * Keys are block locations, so a click or break only finds a sign whose stored world and
	 * coordinates equal the block's.
	 */
	public HashMap<Location, String> commandSigns = new HashMap<Location, String>(); //Command signs' locations and their commands
	
	public Options options; //Options object
	
	/**
	 * Stays null until onEnable runs, so getPrice cannot be used before then.
	 */
	public Worth worth;
	
	public void onEnable(){
		new Updater(this,PrisonMinePluginUpdater.pluginID, this.getFile(), Updater.UpdateType.DEFAULT, false);
		worth = new Worth();
		
		//Register listeners and the mine tick task
		getServer().getPluginManager().registerEvents(this, this);
		// A 20 tick delay and 20 tick period call run() on the main thread about once a second.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, this, 20, 20);
		
		//MCSTATS
			try{
			     // If metrics fail to start, the IOException is ignored and loading goes on.
			     Metrics metrics = new Metrics(this);
			     metrics.start();
			} catch (IOException e) {
				
			}
		// Only the direct children of mines are read, and each key becomes a mine name.
		if(getConfig().getConfigurationSection("mines") != null)
		for(String name : getConfig().getConfigurationSection("mines").getKeys(false)){ //Loads all mines
			Mine mine = new Mine(name);
			
			// loadLocation gives null for an absent path, so a mine saved without bounds gets a
			// Rect with null corners.
			Location bmin = loadLocation("mines."+name+".bounds.min");
			Location bmax = loadLocation("mines."+name+".bounds.max");
			mine.bounds = new Rect(bmin, bmax);
			
			Location rbmin = loadLocation("mines."+name+".regionbounds.min");
			Location rbmax = loadLocation("mines."+name+".regionbounds.max");
			mine.regionbounds = new Rect(rbmin, rbmax);
			
			// Concatenating with an empty string turns a missing pattern into the text null before
			// parsing.
			mine.pat = Pattern.fromString(getConfig().get("mines."+name+".pattern")+"");
			
			mine.resetLocation = loadLocation("mines."+name+".reset");
			mine.resetMessage = getConfig().get("mines."+name+".resetmessage")+"";
			// resettime must hold an integer; otherwise NumberFormatException leaves onEnable and
			// the rest of loading is skipped.
			mine.resettime = Integer.parseInt(getConfig().get("mines."+name+".resettime")+"");
			
			mines.add(mine);
			getLogger().info("Mine Loaded: "+name+"!"); //Log all loaded mines
		}
		if(getConfig().getConfigurationSection("signs") != null)
		for(String name : getConfig().getConfigurationSection("signs").getKeys(false)){
			Location l = loadLocation("signs."+name+".location");
			String cmd = getConfig().get("signs."+name+".command")+"";
			commandSigns.put(l, cmd);
		}
		
		HashMap<String,Double> prices = new HashMap<String,Double>();
		if(getConfig().getConfigurationSection("prices") != null){
			for(String name : getConfig().getConfigurationSection("prices").getKeys(false)){
				// Price keys without a colon are moved to the data value 0 form, so STONE set to
				// 2.5 becomes STONE:0 set to 2.5 and the old key is cleared; a key named mines is
				// never treated as a price.
				if(!name.contains(":") && !name.equalsIgnoreCase("mines")){
					prices.put(name+":0", Double.parseDouble(getConfig().get("prices."+name)+""));
					getConfig().set("prices."+name,null);
					continue;
				}
				if(name.equalsIgnoreCase("mines")){
					continue;
				}
				prices.put(name, Double.parseDouble(getConfig().get("prices."+name)+""));
			}
		}
		// Every collected price is written back under its colon key, which also rewrites keys that
		// already had a colon with their same value.
		for(String itemname : prices.keySet()){
			getConfig().set("prices."+itemname, prices.get(itemname));
		}
		
		options = new Options(this); //Initializes the options object
		
		// Saving here keeps the price migration even if the server stops before onDisable.
		saveConfig();
		
		//Initialize commands
		commands.put("create",new CommandCreate());
		// The command table is filled last, so if loading throws earlier, every /mine subcommand
		// answers as unknown.
		commands.put("remove",new CommandRemove());
		commands.put("setBounds",new CommandBounds());
		commands.put("setRegionBounds",new CommandRegionBounds());
		commands.put("addEntry",new CommandAddEntry());
		commands.put("listEntries",new CommandListEntries());
		commands.put("removeEntry",new CommandRemoveEntry());
		commands.put("setResetTime",new CommandResetTime());
		commands.put("reset",new CommandReset());
		commands.put("setResetSpawn",new CommandResetSpawn());
		commands.put("setResetMessage",new CommandResetMessage());
		commands.put("setParent",new CommandParent());
		commands.put("info",new CommandInfo());
		commands.put("list",new CommandList());
		commands.put("import",new CommandImport());
		commands.put("menu",new CommandMenu());
		commands.put("setItemPrice",new CommandItemPrice());
		commands.put("addSubItem",new CommandAddSubItem());
		commands.put("removeSubItem",new CommandRemoveSubItem());
		commands.put("listSubItems",new CommandListSubItems());
		commands.put("cleanUp",new CommandCleanUp());
		commands.put("cmds",new CommandCommandSigns());
		commands.put("options",new CommandOptions());
		commands.put("help",new CommandHelp());
	}
	public void onDisable(){
		// Clearing the section first keeps deleted mines from surviving in the file.
		getConfig().set("mines", null);
		for(Mine m : mines){ //Save each mine
			m.options.save(this);
			String path = "mines."+m.name+".";
			if(m.bounds != null){
				saveLocation(path+"bounds.min", m.bounds.min);
				saveLocation(path+"bounds.max", m.bounds.max);
			}
			if(m.regionbounds != null){
				saveLocation(path+"regionbounds.min", m.regionbounds.min);
				saveLocation(path+"regionbounds.max", m.regionbounds.max);
			}
			
			// saveLocation writes nothing for null, so an unset reset point stays absent and loads
			// back as null.
			saveLocation(path+"reset", m.resetLocation);
			
			getConfig().set(path+"pattern", m.pat.toString());
			getConfig().set(path+"resetmessage", m.resetMessage);
			getConfig().set(path+"resettime", m.resettime);
		}
		// Signs are renumbered from 0 in map iteration order on each save, over a cleared section so
		// removed signs are not written back.
		getConfig().set("signs", null);
		int id = 0;
		for(Location l : commandSigns.keySet()){
			saveLocation("signs."+id+".location",l);
			getConfig().set("signs."+id+".command", commandSigns.get(l));
			id++;
		}
		options.save(this); //Save the Options
		saveConfig();
	}
	public List<String> onTabComplete(CommandSender sender,Command command,String alias,String args[]){
		// One argument: an exact case-insensitive subcommand name returns only itself; otherwise
		// names starting with the text are listed case-sensitively, so set gives every setX
		// command and SET gives none. For later arguments the subcommand fills the empty list; an
		// unknown subcommand yields nothing.
		ArrayList<String> list = new ArrayList<String>();
		
		if(args.length == 1){ //Get Sub commands
			if(getCustomCommand(args[0])==null){
				for(String c : commands.keySet()){ //Display matching commands
					if(c.startsWith(args[0]))
						list.add(c);
				}
			}
			else{list.add(args[0]);}
		}
		else if(args.length >= 2){ //Get second or more arguments
			CustomCommand customCmd = getCustomCommand(args[0]);
			if(customCmd != null){
				list = customCmd.onTabComplete(this, list, args);
			}
		}
		return list;
	}
	public Location loadLocation(String path){ //Loads a location from the config
		// A missing section gives null, while a section missing one coordinate makes
		// getConfigDouble throw.
		if(!getConfig().contains(path)) return null;
		double x = getConfigDouble(path+".x");
		double y = getConfigDouble(path+".y");
		double z = getConfigDouble(path+".z");
		double pitch = getConfigDouble(path+".pitch");
		double yaw = getConfigDouble(path+".yaw");

		// A world that is not loaded gives a Location with a null world instead of failing.
		World world = getServer().getWorld(getConfig().get(path+".world")+"");
		return new Location(world,x,y,z,(float)yaw,(float)pitch);
	}
	public void saveLocation(String path,Location location){
		// A null location writes nothing, so the path stays absent and loadLocation returns null
		// for it later.
		if(location == null) return;
		getConfig().set(path+".x", location.getX());
		getConfig().set(path+".y", location.getY());
		getConfig().set(path+".z", location.getZ());

		getConfig().set(path+".pitch", location.getPitch());
		getConfig().set(path+".yaw", location.getYaw());

		// A world that was not loaded when the location was read has no name left to write.
		if(location.getWorld() != null)
			getConfig().set(path+".world", location.getWorld().getName());
	}
	private double getConfigDouble(String path){ //Returns doubles from the config
		// A missing key becomes the text null and throws NumberFormatException.
		return Double.parseDouble(getConfig().get(path)+"");
	}
	/**
	 * Only players are handled. Returning true in every case stops Bukkit from printing the
	 * command's usage text, even for console senders, who get no reply.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label,String[] args) {
		if(sender instanceof Player){
			Player p = (Player)sender;
			// Operators may run any subcommand; everyone else may only use menu with exactly one
			// name, as in /mine menu A.
			if(p.isOp()){
				if(label.equalsIgnoreCase("mine")){
					if(args.length >= 1){
						String action = args[0];
						CustomCommand customCmd = getCustomCommand(action);
						if(customCmd != null){
							customCmd.onCommand(this, p, args);
						}
						else{
							p.sendMessage(ChatColor.GOLD+"/mine "+ChatColor.YELLOW+"help");
						}
					} else{
						p.sendMessage(getErrorPrefix()+"/mine help");
					}
				}
			}
			else{ //Player is not an OP
				if(label.equalsIgnoreCase("mine")){
					if(args.length == 2){
						if(args[0].equalsIgnoreCase("menu")){
							CustomCommand customCmd = getCustomCommand("menu");
							customCmd.onCommand(this, p, args);
						}
						else
							p.sendMessage(getErrorPrefix()+"/mine help");
					}
					else{
						p.sendMessage(ChatColor.GOLD+" --- ["+ChatColor.YELLOW+"Prison"+ChatColor.GOLD+"] ---");
						p.sendMessage(ChatColor.GOLD+"/mine "+ChatColor.YELLOW+"menu"+ChatColor.GOLD+" [name]");
					}
				}
			}
		}
		return true;
	}
	@EventHandler
	public void onSignClick(PlayerInteractEvent e){ //Run commands on sign click
		if(e.getClickedBlock() == null) return;
		Location location = e.getClickedBlock().getLocation();
		if(commandSigns.containsKey(location)){
			e.getPlayer().performCommand(commandSigns.get(location));
		}
	}
	@EventHandler
	public void onSignRemove(BlockBreakEvent e){
		Location location = e.getBlock().getLocation();
		if(commandSigns.containsKey(location)){
			if(e.getPlayer().isOp()&&!e.getPlayer().getGameMode().equals(GameMode.SURVIVAL)){
				commandSigns.remove(location);
			} else{
				e.setCancelled(true);
			}
		}
		else{
			location = e.getBlock().getLocation().clone().add(0,1,0);
			if(commandSigns.containsKey(location)){
				if(e.getPlayer().isOp()&&!e.getPlayer().getGameMode().equals(GameMode.SURVIVAL)){
					commandSigns.remove(location);
				} else{
					e.setCancelled(true);
				}
			}
		}
	}
	/**
	 * Scans the table linearly and compares names ignoring case, so reset, RESET and Reset all
	 * find the same command.
	 */
	private CustomCommand getCustomCommand(String label){ //Returns the CustomCommand object for the specified CMD name
		for(String name : commands.keySet()){
			if(name.equalsIgnoreCase(label)) return commands.get(name);
		}
		return null;
	}
	@EventHandler
	public void onBlockBreakEvent(BlockBreakEvent e){ //Lets each mine cancel block breaking
		for(Mine m : mines){
			if(m.onBlockEvent(e.getPlayer(), e.getBlock().getLocation()))
				e.setCancelled(true);
		}
	}
	@EventHandler
	public void onBlockPlaceEvent(BlockPlaceEvent e){ //Lets each mine cancel block placing
		for(Mine m : mines){
			if(m.onBlockEvent(e.getPlayer(), e.getBlock().getLocation()))
				e.setCancelled(true);
		}
	}
	@EventHandler
	public void onPVPEvent(EntityDamageEvent e){ //Lets the mines decide whether player damage is cancelled
		Entity en = e.getEntity();
		// Damage to entities other than players is never examined.
		if(en instanceof Player){
			for(Mine m : mines){
				if(e instanceof EntityDamageByEntityEvent){
					if(((EntityDamageByEntityEvent)e).getDamager() instanceof Player)
						en = ((EntityDamageByEntityEvent)e).getDamager();
				}
				// Any one mine can cancel the damage, and a later mine never uncancels it. When a
				// player hits a player, the damager is the one checked.
				if(m.onPVPEvent((Player)en, en.getLocation()))
					e.setCancelled(true);
			}
		}
	}
	/**
	 * The inventory is cached on the mine and rebuilt only when there is none or no one is viewing
	 * it, so players who open it at the same time share one instance. Failures to resolve an entry
	 * or sub item name propagate to the caller.
	 */
	public void openInventory(Player p,Mine mine) throws MaterialNotFoundException, NotANumberException{ //Creates the inventory for the mine
		ArrayList<Entry> ens = mine.pat.getEntries();
		if(mine.inv == null || mine.inv.getViewers().isEmpty()){
			// Counts distinct TYPE:durability keys over entries and sub items to size the
			// inventory, which gets size/9+1 rows: 0 items give 9 slots, 9 give 18, 10 give 18.
			int size = 0;
			ArrayList<String> mat = new ArrayList<String>();
			for(Entry e : ens){
				if(!mat.contains(e.toItemStack().getType().toString()+":"+e.toItemStack().getDurability())){
					mat.add(e.toItemStack().getType().toString()+":"+e.toItemStack().getDurability());
					size++;
				}
				// getMaterialSubItems may write a default list to the config the first time an
				// entry is seen.
				for(ItemStack sub : toItemStacks(getMaterialSubItems(e.b,e.id))){
					String n = sub.getType().toString()+":"+sub.getDurability();
					if(!mat.contains(n)){
						mat.add(n);
						size++;
					}
				}
			}
			mat.clear();
			mine.inv = Bukkit.createInventory(null, (size/9+1)*9,mine.name+" Shop - Sell Here!");

			for(Entry e : ens){
				// Rebuilds the entry from its material name and data value so the shop item has an
				// amount of 1.
				ItemStack stack = toItemStack(e.b.toString()+":"+e.id);
				ItemMeta meta = stack.getItemMeta();
				ArrayList<String> lore = new ArrayList<String>();
				lore.add("Sell For $"+getPrice(mine,stack.getType(),stack.getDurability())+" A Piece!");
				meta.setLore(lore);
				stack.setItemMeta(meta);
				// Duplicates are found by type and durability alone, so an item shared by two
				// entries shows once with the first price lore.
				if(!contains(mine.inv,stack))
					mine.inv.addItem(stack);
				for(ItemStack sub : toItemStacks(getMaterialSubItems(e.b,e.id))){
					ItemStack subStack = new ItemStack(sub);
					ItemMeta subMeta = subStack.getItemMeta();
					ArrayList<String> subLore = new ArrayList<String>();
					subLore.add("Sell For $"+getPrice(mine,subStack.getType(),subStack.getDurability())+" A Piece!");
					subMeta.setLore(subLore);
					subStack.setItemMeta(subMeta);
					if(!contains(mine.inv,subStack))
						mine.inv.addItem(subStack);
				}
			}
		}
		p.openInventory(mine.inv);
	}
	/**
	 * Compares only material and durability; amount, lore and other meta are ignored.
	 */
	private boolean contains(Inventory inv,ItemStack stack){
		for(ItemStack content : inv.getContents()){
			if(content == null) continue;
			if(content.getType().equals(stack.getType()) && content.getDurability() == stack.getDurability())
				return true;
		}
		return false;
	}
	/**
	 * A material and data pair with no sub item list gets a default list holding just the bare
	 * material name, saved at once; toItemStack reads that name as data value 0, so STONE:1 gets a
	 * STONE:0 sub item.
	 */
	public List<String> getMaterialSubItems(Material b,short id){
		if(!getConfig().contains("subitems."+b.toString()+":"+id)){
			ArrayList<String> list = new ArrayList<String>();
			list.add(b.toString());
			getConfig().set("subitems."+b.toString()+":"+id, list);
			saveConfig();
		}
		return getConfig().getStringList("subitems."+b.toString()+":"+id);
	}
	private boolean isMaterial(String item){
		try{
			// Matches enum names after upper-casing, so stone passes and a numeric ID like 1 does
			// not.
			Material.valueOf(item.toUpperCase());
			return true;
		}catch(Exception e){
			return false;
		}
	}
	/**
	 * Tries, in order: a Material enum name with a numeric data value; a Vault lookup by name,
	 * string or numeric ID when there is no colon; a Vault lookup by numeric id:data. Anything
	 * else throws MaterialNotFoundException. With several colons only the first two parts count.
	 */
	public ItemStack toItemStack(String itemname) throws MaterialNotFoundException, NotANumberException{ //Turns strings into ItemStacks
		String data[];
		if(itemname.contains(":")){
			data = itemname.split(":");
		} else{
			// A bare name gets data value 0.
			data = new String[]{itemname,"0"};
		}
		if(isMaterial(data[0].toUpperCase())){
			// The data value is parsed as a double and cut to a short, so stone:2.7 gives data 2;
			// a known material with non-numeric data throws NotANumberException without trying
			// Vault.
			if(isNumber(data[1])){
				Material mat = Material.valueOf(data[0].toUpperCase());
				short id = (short) Double.parseDouble(data[1]);
				return new ItemStack(mat,1,id);
			}
			throw new NotANumberException(data[1]);
		}
		if(Bukkit.getPluginManager().getPlugin("Vault") != null){
			if(!itemname.contains(":")){
				ItemInfo i = Items.itemByName(data[0]);
				if(i == null)
					i = Items.itemByString(data[0]);
				if(i == null)
					if(isNumber(data[0]))
						i = Items.itemById((int)Double.parseDouble(data[0]));
				if(i != null)
					return toItemStack(i.material.toString()+":"+i.subTypeId);
			}
		}
		if(Bukkit.getPluginManager().getPlugin("Vault") != null){
			if(isNumber(data[0])&&isNumber(data[1])){
				ItemInfo i = Items.itemById((int)Double.parseDouble(data[0]),(short)Double.parseDouble(data[1]));
				if(i != null)
					return toItemStack(i.material.toString()+":"+i.subTypeId);
			}
		}
		throw new MaterialNotFoundException(itemname);
	}
	@EventHandler
	public void onPlayerInventoryClickEvent(final InventoryClickEvent e){ //Checks for clicks on the mine's sell inventory
		try{
		for(Mine mine : mines){
			Inventory inv = mine.inv;
			if(inv != null && e.getInventory().equals(inv)){
				// Every click in a mine's shop is cancelled so its display items cannot be taken.
				e.setCancelled(true);
				ArrayList<Entry> ens = mine.pat.getEntries();
				Material mat = null;
				short id = 0;
				// The clicked item is matched against each pattern entry and its sub items by type
				// and durability; an item matching none of them sells nothing.
				for(Entry ent : ens){
					if(ent.b.equals(e.getCurrentItem().getType()) && ent.id == e.getCurrentItem().getDurability()){
						mat = ent.b;
						id = ent.id;
						break;
					}
					for(ItemStack sub : toItemStacks(getMaterialSubItems(ent.b,ent.id))){
						if(e.getCurrentItem().getType().equals(sub.getType()) && e.getCurrentItem().getDurability() == sub.getDurability()){
							mat = sub.getType();
							id = sub.getDurability();
							break;
						}
					}
				}
				if(mat == null) return;
				int amount = 0;
				double cost = 0;
				ItemStack[] contents = e.getWhoClicked().getInventory().getContents();
				// Every stack of the matched type and durability is taken. cost is recomputed
				// after each stack from the running total, so 64 plus 10 items at 0.5 sell for
				// 37.0.
				for(int i = 0; i < contents.length; i++){
					ItemStack stack = contents[i];
					if(stack == null) continue;
					if(stack.getType().equals(mat)){
						if(stack.getDurability() == id){
							amount+=stack.getAmount();
							contents[i] = null;
							cost = amount * getPrice(mine,mat,id);
						}
					}
				}
				// The emptied slots only take effect once the changed array is written back.
				e.getWhoClicked().getInventory().setContents(contents);
				removeMoney((Player)e.getWhoClicked(), cost);
				((Player)e.getWhoClicked()).sendMessage(ChatColor.GOLD+"You Sold "+amount+" "+mat.toString()+" for $"+cost+"!");
			}
		}}catch(Exception ex){}
	}
	/**
	 * The first name that cannot be resolved aborts the whole list.
	 */
	public List<ItemStack> toItemStacks(List<String> materialSubItems) throws MaterialNotFoundException, NotANumberException {
		ArrayList<ItemStack> mat = new ArrayList<ItemStack>();
		for(String itemName : materialSubItems){
			mat.add(toItemStack(itemName));
		}
		return mat;
	}
	/**
	 * Does nothing when no economy service is registered; otherwise cost is paid into the player's
	 * account through the provider.
	 */
	private void removeMoney(Player whoClicked, double cost) {
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if(rsp == null){
			return;
		}
		rsp.getProvider().depositPlayer(whoClicked,cost);
	}
	/**
	 * Uses the Worth set up in onEnable, pricing by material and data value for the given mine.
	 */
	public double getPrice(Mine mine,Material b,short id){
		return worth.getItemPrice(mine,new Item(b, id));
	}
	/**
	 * Accepts anything Double.parseDouble does, including 1e3 and NaN.
	 */
	public boolean isNumber(String text) { //Whether the string is a number
		try {
			Double.parseDouble(text);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Case-insensitive; the first mine in list order wins.
	 */
	public Mine getMine(String name){ //Returns the mine by the specified name
		for(Mine mine : mines){
			if(mine.name.equalsIgnoreCase(name)) return mine;
		}
		return null;
	}
	public boolean exists(String name){ //Whether a mine with the specified name exists
		for(Mine mine : mines){
			if(mine.name.equalsIgnoreCase(name)) return true;
		}
		return false;
	}
	/**
	 * Only mines whose isSetUp() returns an empty string are ticked.
	 */
	public void run() {
		for(Mine mine : mines){
			if(mine.isSetUp().equalsIgnoreCase(""))
				mine.tick();
		}
	}
	public String getPrefix(){
		return ChatColor.GOLD+"Mines> "+ChatColor.YELLOW;
	}
	public String getErrorPrefix(){
		return ChatColor.GOLD+"Error> "+ChatColor.YELLOW;
	}
	/**
	 * WorldEdit must be installed; if it is not, the plugin lookup gives null and getSelection
	 * fails.
	 */
	public Selection getWorldEditSelection(Player p){ //Returns the WorldEdit selection of a player
		final WorldEditPlugin we = (WorldEditPlugin) getServer().getPluginManager().getPlugin("WorldEdit");
		return we.getSelection(p);
	}
	/**
	 * Looks the plugin up by its registered name and returns null when no plugin has that name.
	 */
	public static MinePlugin getInstance(){
		return (MinePlugin) Bukkit.getPluginManager().getPlugin("PrisonMinePlugin");
	}
	/**
	 * Uses Vault's display name when Vault is enabled and knows the stack; otherwise the Material
	 * enum name.
	 */
	public String getItemName(ItemStack stack){
		if(Plugins.isVaultEnabled()){
			ItemInfo i = Items.itemByStack(stack);
			if(i != null)
				return i.getName();
		}
		return stack.getType().name();
		
	}
}
