/*
 * Handles "select [mineName]": it copies the player's current WorldEdit selection into the named
 * mine as that mine's region. Cuboid and polygonal selections are turned into the plugin's own
 * selection types. Any other shape, a missing selection, an unknown mine or a wrong argument count
 * gets its own message.
 */
package com.lannerel.pmp.cmds;

import com.lannerel.pmp.MineHandler;
import com.lannerel.pmp.PrisonMinePlugin;
import com.lannerel.pmp.mines.CubeSelection;
import com.lannerel.pmp.mines.PolygonalSelection;
import com.lannerel.pmp.mines.PrisonMine;
import com.lannerel.pmp.msg.PrisonMessages;
import com.lannerel.pmp.user.PrisonUser;
import com.lannerel.pmp.util.WorldEditHook;
import com.sk89q.worldedit.BlockVector2D;
import com.sk89q.worldedit.bukkit.selections.CuboidSelection;
import com.sk89q.worldedit.bukkit.selections.Polygonal2DSelection;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.awt.Polygon;

public class PrisonMineSelectRegion extends PrisonCommand {
    public PrisonMineSelectRegion(PrisonMinePlugin plugin) {
        super(plugin, "[mineName]");
    }

    @Override
    public boolean onCommand(PrisonUser user, String[] args) {
        PrisonMessages prisonMessages = plugin.getPrisonMessages();
        // The mine must exist before a region can be set; create runs first.
        if(args.length == 1){
            String mineName = args[0];
            MineHandler handler = plugin.getMineHandler();
            PrisonMine prisonMine = handler.getPrisonMineByName(mineName);
            if(prisonMine != null){
                // A null result is taken to mean the player has made no selection.
                Selection selection = WorldEditHook.getSelection(user);
                if(selection != null){
                    // Minimum and maximum points are Locations, so the new cube keeps the
                    // selection's world along with its corners.
                    if(selection instanceof CuboidSelection){
                        CuboidSelection cuboidSelection = (CuboidSelection) selection;
                        CubeSelection newSelection = new CubeSelection();
                        newSelection.setMin(cuboidSelection.getMinimumPoint());
                        newSelection.setMax(cuboidSelection.getMaximumPoint());
                        prisonMine.setSelection(newSelection);
                        user.sendMessage(prisonMessages.mineRegionSet);
                    }else if(selection instanceof Polygonal2DSelection){
                        Polygonal2DSelection polySelection = (Polygonal2DSelection) selection;
                        PolygonalSelection newSelection = new PolygonalSelection();
                        // The polygon holds the footprint only: each point's X becomes the
                        // polygon's x and its Z becomes the polygon's y. Points (0,0), (10,0) and
                        // (10,10) make a triangle, and the height range is stored apart from it.
                        Polygon polygon = new Polygon();
                        for (BlockVector2D vector2D : polySelection.getNativePoints()) {
                            polygon.addPoint(vector2D.getBlockX(),vector2D.getBlockZ());
                        }
                        newSelection.setPolygon(polygon);
                        // The Y range comes from the selection's extreme points; with floor 5 and
                        // top 20 the mine spans Y 5 to 20.
                        newSelection.setMaxY(polySelection.getMaximumPoint().getBlockY());
                        newSelection.setMinY(polySelection.getMinimumPoint().getBlockY());
                        // The world is set explicitly because the polygon itself has none.
                        newSelection.setWorld(polySelection.getWorld());
                        prisonMine.setSelection(newSelection);
                        user.sendMessage(prisonMessages.mineRegionSet);
                    }else{
                        // Only cuboid and polygonal selections are converted; anything else leaves
                        // the mine's region unchanged.
                        user.sendMessage(prisonMessages.mineNotSupported);
                    }
                }else{
                    user.sendMessage(prisonMessages.mineMakeSelection);
                }
            }else{
                user.sendMessage(prisonMessages.mineDoesntExist);
            }
        }else{
            sendSyntax(user);
        }
        return false;
    }
}
