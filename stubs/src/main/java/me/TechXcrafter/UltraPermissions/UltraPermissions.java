package me.TechXcrafter.UltraPermissions;

import java.util.UUID;

import me.TechXcrafter.UltraPermissions.storage.objects.User;

/**
 * Stand-in for the UltraPermissions plugin: its users, whose nodes are kept in the server's
 * per-player store.
 */
public final class UltraPermissions {

    private static final UltraPermissions instance = new UltraPermissions();

    private UltraPermissions() {
    }

    public static UltraPermissions getInstance() {
        return instance;
    }

    public User getUser(UUID uuid) {
        return new User(uuid);
    }
}
