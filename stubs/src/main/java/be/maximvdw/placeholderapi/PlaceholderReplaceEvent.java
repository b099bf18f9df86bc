package be.maximvdw.placeholderapi;

import org.bukkit.OfflinePlayer;

/**
 * Stand-in for MVdWPlaceholderAPI's PlaceholderReplaceEvent: the player a placeholder is replaced
 * for.
 */
public class PlaceholderReplaceEvent {

    private final OfflinePlayer player;

    public PlaceholderReplaceEvent(OfflinePlayer player) {
        this.player = player;
    }

    public OfflinePlayer getOfflinePlayer() {
        return player;
    }
}
