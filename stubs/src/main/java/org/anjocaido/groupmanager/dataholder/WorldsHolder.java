package org.anjocaido.groupmanager.dataholder;

import org.bukkit.entity.Player;

/**
 * Stand-in for GroupManager's holder of world data. The stand-in server has one world, so every
 * lookup gives its data; changes are stored at once, so there is nothing left to save.
 */
public class WorldsHolder {

    private final OverloadedWorldHolder world = new OverloadedWorldHolder();

    public OverloadedWorldHolder getWorldData(Player player) {
        return world;
    }

    public OverloadedWorldHolder getWorldDataByPlayerName(String playerName) {
        return world;
    }

    public void saveChanges() {
    }
}
