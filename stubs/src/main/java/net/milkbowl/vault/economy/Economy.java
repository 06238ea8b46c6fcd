// Stand-in for Vault's Economy: each player's balance, kept in memory.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class Economy {
    private final Map<UUID, Double> balances = new HashMap<UUID, Double>();

    public double getBalance(Player player) {
        Double balance = balances.get(player.getUniqueId());
        return balance == null ? 0 : balance;
    }

    /**
     * Unlike Vault's, which returns an EconomyResponse, this returns nothing.
     */
    public void depositPlayer(Player player, double amount) {
        balances.put(player.getUniqueId(), getBalance(player) + amount);
    }
}
