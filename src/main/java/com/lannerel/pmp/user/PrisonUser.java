/*
 * Represents a player by UUID and sends them chat messages after placeholder expansion. The
 * PrisonMessage overloads first expand the explicit replacements. A second pass with null then
 * maps %key% for each registered message to that message's value. The String overload translates &
 * color codes and delivers the text.
 */
package com.lannerel.pmp.user;

import com.lannerel.pmp.PrisonMinePlugin;
import com.lannerel.pmp.msg.PrisonMessage;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PrisonUser {

    @SerializedName("playerUUID")
    private UUID uuid;

    private PrisonMinePlugin plugin;

    public PrisonUser(PrisonMinePlugin plugin, UUID uuid) {
        this.plugin = plugin;
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public Player getPlayer() {
        // Bukkit.getPlayer returns null for an offline player, so sendMessage, getName and
        // getItemInHand then throw NullPointerException.
        return Bukkit.getPlayer(getUuid());
    }

    public void sendMessage(String message) {
        Player player = getPlayer();
        // Color codes are translated only here, after all placeholders are filled, so codes inside
        // inserted values are translated too.
        message = ChatColor.translateAlternateColorCodes('&', message);
        player.sendMessage(message);
    }

    public void sendMessage(PrisonMessage base, PrisonMessage... args){
        String message = base.getValue();
        HashMap<String, Object> replacements = new HashMap<>();
        for (int i = 0; i < args.length; i++) {
            // Example: sendMessage(unknownCommand, baseCommand) maps %arg0% to baseCommand, so its
            // value replaces %arg0% in the unknown-command text.
            replacements.put("%arg" + i + "%", args[i]);
        }

        message = deepReplace(message, replacements);
        message = deepReplace(message, null);

        sendMessage(message);

    }


    public void sendMessage(PrisonMessage base, HashMap<String, Object> replacements){
        String message = base.getValue();
        message = deepReplace(message, replacements);
        message = deepReplace(message, null);

        sendMessage(message);
    }


    private String deepReplace(Object messageVal, HashMap<String, Object> replacements) {
        String message = toString(messageVal);

        // Without explicit replacements, every registered message is available as %key%
        if (replacements == null) {
            replacements = new HashMap<>();
            for (PrisonMessage msg : plugin.getPrisonMessages().getMessages()) {
                replacements.put("%" + msg.getKey() + "%", msg);
            }
        }

        for (String key : replacements.keySet()) {
            if (message.contains(key)) {
                // A replacement's own text is expanded with the same map before insertion, so
                // placeholders nested in it are filled too; keys are visited in HashMap order.
                String with = deepReplace(replacements.get(key), replacements);
                message = message.replace(key, with);
            }
        }
        return message;
    }

    /**
     * A PrisonMessage renders as its current value; any other object uses its own toString.
     */
    private String toString(Object key) {
        if (key instanceof PrisonMessage) {
            return ((PrisonMessage) key).getValue();
        } else {
            return key.toString();
        }
    }

    public String getName() {
        return getPlayer().getName();
    }

    public ItemStack getItemInHand() {
        return getPlayer().getItemInHand();
    }

}
