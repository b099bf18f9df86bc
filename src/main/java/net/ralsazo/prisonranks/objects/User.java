/*
 * Pairs a player's UUID with a current rank and prestige. The UUID is fixed, rank and prestige
 * change through the setters, and Save persists all three.
 */
package net.ralsazo.prisonranks.objects;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class User {

    private UUID uuid;
    private Rank rank;
    private Prestige prestige;

    public User(UUID uuid, Rank rank, Prestige prestige) {
        this.uuid = uuid;
        this.rank = rank;
        this.prestige = prestige;
    }

    public UUID getUniqueID() {
        return uuid;
    }

    public Rank getRank() {
        return rank;
    }

    public Prestige getPrestige() {
        return prestige;
    }

    public OfflinePlayer getOfflinePlayer() {
        // Looked up through Bukkit on every call rather than cached.
        return Bukkit.getOfflinePlayer(uuid);
    }

    public void setRank(Rank rank) {
        this.rank = rank;
    }

    public void setPrestige(Prestige prestige) {
        this.prestige = prestige;
    }
}
