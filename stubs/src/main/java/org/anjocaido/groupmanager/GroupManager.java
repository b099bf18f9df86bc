package org.anjocaido.groupmanager;

import org.anjocaido.groupmanager.dataholder.WorldsHolder;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the GroupManager plugin: its worlds holder gives the users whose nodes are kept in
 * the server's per-player store.
 */
public class GroupManager implements Plugin {

    private final WorldsHolder worldsHolder = new WorldsHolder();

    @Override
    public String getName() {
        return "GroupManager";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public WorldsHolder getWorldsHolder() {
        return worldsHolder;
    }
}
