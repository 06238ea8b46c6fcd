/*
 * Caches one PrisonUser per player UUID and creates each user lazily on first lookup.
 */
package com.lannerel.pmp.user;

import com.lannerel.pmp.PrisonMinePlugin;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.entity.Player;

public class UserManager {

    private ArrayList<PrisonUser> prisonUsers = new ArrayList<>();
    private PrisonMinePlugin plugin;

    public UserManager(PrisonMinePlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Delegates to the UUID overload, so lookups by player and by UUID share one entry.
     */
    public PrisonUser getUser(Player player) {
        return getUser(player.getUniqueId());
    }

    public PrisonUser getUser(UUID uniqueId) {
        /*
        Creates and stores a new user when none with this id is known yet
         */
        for (PrisonUser user : prisonUsers) {
            // Linear scan; nothing here removes users, so the list grows by one for each distinct
            // id looked up.
            UUID userUUID = user.getUuid();
            if (userUUID.equals(uniqueId)) {
                return user;
            }
        }
        PrisonUser newUser = new PrisonUser(plugin, uniqueId);
        prisonUsers.add(newUser);
        return newUser;
    }


}
