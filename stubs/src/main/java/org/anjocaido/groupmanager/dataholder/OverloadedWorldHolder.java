package org.anjocaido.groupmanager.dataholder;

import org.anjocaido.groupmanager.data.User;
import org.bukkit.Bukkit;

/**
 * Stand-in for GroupManager's data of one world: its users by name.
 */
public class OverloadedWorldHolder {

    public User getUser(String userName) {
        return new User(Bukkit.getServer().getNodes(Bukkit.getOfflinePlayer(userName).getUniqueId()));
    }
}
